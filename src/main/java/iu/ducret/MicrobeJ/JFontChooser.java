package iu.ducret.MicrobeJ;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.drjekyll.fontchooser.FontChooser;

public class JFontChooser extends FontChooser {
	private static final long serialVersionUID = 1L;

	/**
	 * Shows this panel in a modal OK/Cancel dialog; 0 (JOptionPane.OK_OPTION) on OK.
	 */
	public int showDialog(Component parent) {
		return JOptionPane.showConfirmDialog(parent, this, "Font", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
	}
}
