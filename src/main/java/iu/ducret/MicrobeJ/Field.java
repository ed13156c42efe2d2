/*
 * A label paired with a flag marking it as an operator; both are fixed at construction.
 */
package iu.ducret.MicrobeJ;

public class Field {
	private final String label;
	private final boolean operator;

	public Field(String label, boolean operator) {
		this.label = label;
		this.operator = operator;
	}

	public String getLabel() {
		return label;
	}

	public boolean isOperator() {
		return operator;
	}
}
