package iu.ducret.MicrobeJ;

/**
 * A saved chart: the chart parameters (CHART id included) under a name. A ".graph" file is a
 * Java-serialized Template.
 */
public class Template extends Property {

	private static final long serialVersionUID = 1L;

	public Template(String name, Property parameters) {
		super(name, parameters, true);
	}
}
