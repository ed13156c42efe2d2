package iu.ducret.MicrobeJ;

import java.util.ArrayList;

/**
 * The particles detected so far.
 */
public class ListOfParticle extends ArrayList<Feature> {
	private static final long serialVersionUID = 1L;
}
