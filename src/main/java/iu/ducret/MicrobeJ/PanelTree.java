package iu.ducret.MicrobeJ;

import ij.gui.Overlay;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base of the panels of the result window. Each has a tool bar button, enabled when the result
 * holds the data the panel shows.
 */
public class PanelTree extends JPanel {

	protected ResultModel model;
	private JButton button;
	private static final long serialVersionUID = 1L;

	/**
	 * Built once, with the icon and tip of the panel.
	 */
	public JButton getToolBarButton() {
		if (button == null) {
			button = new JButton(MJ.getIcon(getIcon()));
			button.setToolTipText(getTipLabel());
		}
		return button;
	}

	public JButton getButton() {
		return getToolBarButton();
	}

	/**
	 * Told when the result window shows (true) or hides the panel; a hook for subclasses.
	 */
	public void setActive(boolean active) {
	}

	/**
	 * Refreshes the display; copes with no model yet.
	 */
	public void updatePanel() {
	}

	/**
	 * Keeps the model and enables the button when the panel has data to show.
	 */
	public void updatePanel(ResultModel model) {
		this.model = model;
		getToolBarButton().setEnabled(isPanelActive(model));
	}

	public void updatePanelDisplay() {
	}

	public void updateSelection() {
	}

	public void setToOverlay(Overlay overlay, ImPlus image) {
	}

	public void setOverlayVisible(boolean visible) {
	}

	public void close() {
	}

	public String getIcon() {
		return "default";
	}

	public String getTipLabel() {
		return "";
	}

	public boolean isPanelActive(ResultModel model) {
		return model != null;
	}
}
