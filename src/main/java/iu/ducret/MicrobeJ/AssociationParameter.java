/*
 * Serializable object built from a Parameter, keeping no state of its own.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

public class AssociationParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	public AssociationParameter(Parameter parameter) {
	}
}
