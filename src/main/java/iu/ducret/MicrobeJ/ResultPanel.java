/*
 * Hosts eleven result views for one Result in a single layered pane, with a toolbar that switches
 * between them. The constructor stacks every panel in the pane and names each toolbar button with
 * its 1-based index, so one shared listener can map a click back to its panel. Only one panel is
 * shown at a time: the chosen one is moved to the origin and raised, while the rest are parked off
 * to the right. Selection, overlay and activity calls go only to the first list panel, whereas
 * updatePanel, close and resizing reach every panel.
 */
package iu.ducret.MicrobeJ;

import ij.gui.Overlay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ResultPanel extends PanelTree implements ComponentListener {

    private Overlay overlay;
    public Result result;
    public String title;
    /**
     * List order fixes the button order and the index stored in each button's name.
     */
    private final ArrayList<PanelTree> panels;
    private final PanelTree mainPanel;
    /**
     * Null until the constructor's final setActivePanel call.
     */
    private PanelTree activePanel;

    /**
     * White marks the selected toolbar button and gray marks the others.
     */
    public static Color GRAY_BACKGROUND = new Color(240, 240, 240);
    public static Color WHITE_BACKGROUND = new Color(255, 255, 255);

    public ResultPanel(Result result) {
	// Must run first, because the title label and layered pane used below are created there.
	initComponents();
	this.result = result;
	String jLabelText = "";
	// A null result leaves the title empty, and every panel still receives null.
	if (this.result != null) {
	    jLabelText = this.result.getName();
	}
	this.jLabelTitle.setText(jLabelText);
	mainPanel = new EditListPanelResult(this.result, false);
	panels = new ArrayList<>();
	panels.add(mainPanel);
	panels.add(new ResultStatPanel(this.result, false));
	panels.add(new ResultTestStatPanel(this.result, false));
	panels.add(new ResultGraphPanel(this.result, false));
	panels.add(new ResultGraphProfilePanel(this.result, false));
	panels.add(new ResultProfilePanel(this.result, false));
	panels.add(new ResultProfilePlotPanel(this.result, false));
	panels.add(new ResultShapePanel(this.result, false));
	panels.add(new ResultBacteriaPanel(this.result, false));
	panels.add(new ResultHeatMapPanel(this.result, false));
	panels.add(new ResultTreePanel(this.result, false));
	ActionListener actionListener = new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o instanceof JButton) {
		    // A button named "3" maps to panels.get(2); the range check ignores indexes outside
		    // the list.
		    int i = Integer.parseInt(((JButton) o).getName()) - 1;
		    if (i >= 0 && i < panels.size()) {
			setActivePanel(panels.get(i));
		    }
		}
	    }
	};
	int i = 0;
	for (PanelTree panel : panels) {
	    // All panels share one layer; visibility is handled by position and moveToFront, not by
	    // layer.
	    this.jLayeredPane1.add(panel, JLayeredPane.DEFAULT_LAYER);
	    JButton b = panel.getToolBarButton();
	    b.setName(Integer.toString(i + 1));
	    b.addActionListener(actionListener);
	    i++;
	}
	// Lets componentResized give every panel the pane's current size.
	this.jLayeredPane1.addComponentListener(this);
	setButtons();
	// activePanel is still null here, so the call always goes through and hides all other panels.
	setActivePanel(mainPanel);
    }

    /**
     * Replaces the toolbar layout with one row of buttons, each fixed at 22 px with a 2 px gap
     * after it.
     */
    public final void setButtons() {
	GroupLayout layout = new GroupLayout(this.toolbar);
	this.toolbar.setLayout(layout);
	GroupLayout.SequentialGroup h = layout.createSequentialGroup();
	GroupLayout.ParallelGroup v = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
	for (PanelTree panel : panels) {
	    h.addComponent(panel.getToolBarButton(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE);
	    h.addGap(2, 2, 2);
	    v.addComponent(panel.getToolBarButton(), GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE);
	}
	// A trailing gap (minimum 0, preferred 86) grows to take the rest of the row.
	h.addGap(0, 86, Short.MAX_VALUE);
	layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(h));
	layout.setVerticalGroup(v);
    }

    /**
     * A hidden panel is moved to x = 5000 rather than made invisible; only a panel being shown is
     * moved to the origin, raised and refreshed.
     */
    public void setPanelVisible(PanelTree panel, boolean visible) {
	panel.setActive(visible);
	if (visible) {
	    panel.setLocation(0, 0);
	    this.jLayeredPane1.moveToFront(panel);
	    panel.updatePanel();
	} else {
	    panel.setLocation(5000, 0);
	}
    }

    public final void setActivePanel(PanelTree panel) {
	// Null or the current panel does nothing, so clicking the active button again does not refresh
	// it.
	if (panel != null && !panel.equals(this.activePanel)) {
	    for (PanelTree p : panels) {
		boolean shouldBeActive = panel.equals(p);
		setPanelVisible(p, shouldBeActive);
		p.getButton().setBackground(shouldBeActive ? WHITE_BACKGROUND : GRAY_BACKGROUND);
	    }
	    this.activePanel = panel;
	}
    }

    @Override
    public void updatePanelDisplay() {
    }

    @Override
    public void updateSelection() {
	if (mainPanel != null) {
	    mainPanel.updateSelection();
	}
    }

    @Override
    public void updatePanel() {
	// Needs a non-null result, because its model is read here.
	ResultModel model = result.getModel();
	for (PanelTree panel : panels) {
	    panel.updatePanel(model);
	}
	// The active panel is refreshed last, after every panel has received the model.
	this.activePanel.updatePanel();
    }

    @Override
    public void setToOverlay(Overlay o, ImPlus ip) {
	if (mainPanel != null) {
	    mainPanel.setToOverlay(o, ip);
	}
    }

    @Override
    public void setActive(boolean active) {
	super.setActive(active);
	if (mainPanel != null) {
	    mainPanel.setActive(active);
	}
    }

    @Override
    public void setOverlayVisible(boolean visible) {
	super.setOverlayVisible(visible);
	if (mainPanel != null) {
	    mainPanel.setOverlayVisible(visible);
	}
    }

    @Override
    public void close() {
	for (PanelTree panel : panels) {
	    panel.close();
	}
    }

    public void setHeading(String h) {
	if (mainPanel != null) {

	}
    }

    public void addSelectedParticle(Object[] l) {
	if (mainPanel != null) {

	}
    }

    public void setSelectedParticle(Object[] l) {
	if (mainPanel != null) {

	}
    }

    /**
     * Copies the pane's size to every panel, including parked ones, then revalidates and repaints.
     */
    public void updatePanelDimension() {
	Dimension panelSize = jLayeredPane1.getSize();
	for (PanelTree panel : panels) {
	    panel.setSize(panelSize);
	}
	this.validate();
	this.repaint();
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentResized(ComponentEvent e) {
	updatePanelDimension();
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    /**
     * Builds the title label, toolbar and layered pane; the toolbar layout set here is replaced
     * later by setButtons.
     */
    private void initComponents() {
	this.jPanel21 = new JPanel();
	this.jToggleButton1 = new JToggleButton();
	this.toolbar = new JPanel();
	this.jLayeredPane1 = new JLayeredPane();
	this.jLabelTitle = new JLabel();

	GroupLayout jPanel21Layout = new GroupLayout(this.jPanel21);
	this.jPanel21.setLayout(jPanel21Layout);
	jPanel21Layout.setHorizontalGroup(
		jPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 100, Short.MAX_VALUE)
	);
	jPanel21Layout.setVerticalGroup(
		jPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 100, Short.MAX_VALUE)
	);
	this.jToggleButton1.setText("jToggleButton1");

	GroupLayout toolbarLayout = new GroupLayout(this.toolbar);
	this.toolbar.setLayout(toolbarLayout);
	toolbarLayout.setHorizontalGroup(
		toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 359, Short.MAX_VALUE)
	);
	toolbarLayout.setVerticalGroup(
		toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 22, Short.MAX_VALUE)
	);

	GroupLayout jLayeredPane1Layout = new GroupLayout(this.jLayeredPane1);
	this.jLayeredPane1.setLayout(jLayeredPane1Layout);
	jLayeredPane1Layout.setHorizontalGroup(
		jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 646, Short.MAX_VALUE)
	);
	jLayeredPane1Layout.setVerticalGroup(
		jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 362, Short.MAX_VALUE)
	);

	this.jLabelTitle.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
	this.jLabelTitle.setForeground(new java.awt.Color(153, 153, 153));
	// The result name shows right-aligned, in gray bold, beside the toolbar.
	this.jLabelTitle.setHorizontalAlignment(SwingConstants.RIGHT);

	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGap(0, 0, 0)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(this.jLayeredPane1)
					.addGroup(layout.createSequentialGroup()
						.addComponent(this.toolbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.jLabelTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				)
			)
	);
	// The toolbar and title share one 22 px row, then a 2 px gap, and the layered pane takes the
	// remaining height.
	layout.setVerticalGroup(
		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addGap(0, 0, 0)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(this.toolbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(this.jLabelTitle, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(2, 2, 2)
				.addComponent(this.jLayeredPane1)
				.addGap(0, 0, 0))
	);
    }

    private JLabel jLabelTitle;
    private JLayeredPane jLayeredPane1;
    private JPanel jPanel21;
    private JToggleButton jToggleButton1;
    private JPanel toolbar;
}
