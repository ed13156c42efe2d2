/*
 * Builds a Swing form that edits one JFreeChart axis in place and writes each control change
 * straight back to that axis. Extra LUT and range-slider controls appear only when the axis is a
 * ScaleAxis. setAxis fills every control from the axis while the loading flag is raised, so the
 * combo-box listeners that fire on programmatic selection do not write the loaded values back. It
 * also registers the panel as the axis' change listener, so axisChanged keeps the unit and range
 * text fields in step with the axis. User edits flow from the event handlers through
 * setLowerBound, setUpperBound, setRange, updateFont and updateAxisColor into the axis, its paint
 * scale and the optional parent display, while refreshControls recomputes which fields are enabled
 * after each toggle that affects them.
 */
package iu.ducret.MicrobeJ;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;

/**
 * This panel lists options about a given <code>Axis</code>
 */
public class AxisPanel extends JPanel implements ColorSelectorListener, AxisChangeListener
{
    /**
     * Fonts last chosen for the axis label and the tick labels. labelFont is kept apart from the
     * axis so updateFont can restore the real font after it has installed a zero-size copy while
     * the label color is inactive.
     */
    private Font labelFont, tickFont;
    /**
     * Selectors built on the label color, tick color and background color buttons. Each reports to
     * selectColor, which re-applies all three at once.
     */
    private final ColorSelector axisLabelColor1, axisTickColor1, backgroundColor;
    /**
     * One chooser shared by the label and tick font buttons. Each handler seeds it with its own
     * current font before opening it, so the two fonts do not leak into each other.
     */
    private JFontChooser fontChooser;
    /**
     * Axis currently edited and listened to. It is assigned at the end of setAxis, after the
     * controls have been filled from the new axis.
     */
    private Axis aAxis;
    /**
     * Typed views of the same axis object. Each is null unless the axis is an instance of that
     * type, and setAxis clears all of them before testing again, so the handlers use a null check
     * as their type test.
     */
    private ValueAxis vAxis;
    private CategoryAxis cAxis;
    private NumberAxis nAxis;
    private ScaleAxis sAxis;
    /**
     * Flags that mirror vAxis and nAxis being set. refreshControls reads them to enable the auto
     * checkboxes and the unit and range fields.
     */
    private boolean valueAxis, numberAxis;
    /**
     * Same object as rSlider, cast once in the constructor to reach the double-valued range API.
     */
    private final RangeSlider rangeSlider;
    /**
     * Display that owns this panel. It may be null, and every use in this class checks for that
     * before calling it.
     */
    private final ResultChartDisplay parent;
    /**
     * True while setAxis fills the controls. The item and orientation handlers skip their writes
     * while it is set, because JComboBox.setSelectedIndex and setSelectedItem fire item and action
     * events even when called from code.
     */
    private boolean loading;

    /**
     * Creates new form AxisPanel
     * @param display the display
     * @param aAxis the axis
     */
    public AxisPanel(ResultChartDisplay display, Axis aAxis)
    {
        // Must run first: it creates every control that the following lines restyle and wrap,
        // including rSlider, which the cast below expects to be a RangeSlider.
        initComponents();
        this.parent = display;
        fontChooser = new JFontChooser();

        tAxisLabel1.setUI(new MicrobeJTextUI());
        tUnitValue1.setUI(new MicrobeJTextUI());
        tRangeValue1.setUI(new MicrobeJTextUI());
        tRangeValue2.setUI(new MicrobeJTextUI());
        tBin.setUI(new MicrobeJTextUI());

        // The color selectors are built on the generated buttons and registered before setAxis
        // runs, since setAxis seeds them from the axis paints.
        axisLabelColor1 = new ColorSelector(bAxisLabelColor1);
        axisLabelColor1.addColorSelectorListener(this);
        axisTickColor1 = new ColorSelector(bTickLabelColor1);
        axisTickColor1.addColorSelectorListener(this);

        bAxisLabelFont1.setUI(new MicrobeJButtonUI());
        bAxisLabelFont1.setIcon(MJ.getIcon("font"));
        bTickLabelFont1.setUI(new MicrobeJButtonUI());
        bTickLabelFont1.setIcon(MJ.getIcon("font"));

        cbAxis.setUI(new MicrobeJCheckBoxUI());
        cbAxisTickLabel1.setUI(new MicrobeJCheckBoxUI());
        cbAxisTickMark1.setUI(new MicrobeJCheckBoxUI());
        cbUnitAuto1.setUI(new MicrobeJCheckBoxUI());
        cbRangeAuto1.setUI(new MicrobeJCheckBoxUI());
        cbVisible.setUI(new MicrobeJCheckBoxUI());

        jTickLabelOrientation.setUI(new MicrobeJComboBoxUI());
        // The generated lists of these combo boxes are replaced here by arrays from ResultChart,
        // ProfilePaintScale and ScaleAxis, so their indexes follow those arrays. cbLutMode keeps
        // its generated two-entry list.
        jTickLabelOrientation.setModel(new DefaultComboBoxModel(ResultChart.TICK_LABEL_ORIENTATION_NAME));
        cbBackground.setUI(new MicrobeJComboBoxUI());
        cbBackground.setModel(new DefaultComboBoxModel(ProfilePaintScale.LUT_BACKGROUND_MODE));
        cbLocation.setUI(new MicrobeJComboBoxUI());
        cbLocation.setModel(new DefaultComboBoxModel(ScaleAxis.AXIS_LOCATION_NAME));
        jLut.setUI(new MicrobeJComboBoxUI());
        jLut.setModel(new DefaultComboBoxModel(ResultChart.getLutTitle()));
        cbLutMode.setUI(new MicrobeJComboBoxUI());
        cbLutBackground.setUI(new MicrobeJCheckBoxUI());

        // The cast holds because initComponents assigns a RangeSlider to the JSlider field
        // rSlider.
        rangeSlider = (RangeSlider) rSlider;
        rangeSlider.setUI(new MicrobeJRangeSliderUI(rangeSlider));

        lAxis.setIcon(MJ.getIcon("tickaxis"));
        lTickLabel.setIcon(MJ.getIcon("label"));
        lTickMark.setIcon(MJ.getIcon("tickmark"));
        lUnitAuto.setIcon(MJ.getIcon("automatic"));
        lRangeAuto.setIcon(MJ.getIcon("automatic"));

        backgroundColor = new ColorSelector(bPlotBackgroundColor);
        backgroundColor.addColorSelectorListener(this);
        // Starts disabled; refreshControls, run at the end of setAxis, enables it only when the
        // background combo box is on index 0.
        backgroundColor.setEnabled(false);

        // Called last so that every selector, the slider and the parent reference exist before the
        // controls are filled from the axis.
        setAxis(aAxis);
    }

    /**
     * Set the axis to listen
     * @param axis the axis
     */
    public final void setAxis(Axis axis)
    {
        // Raised for the whole fill so the combo-box handlers ignore the selections made below. It
        // is lowered only after refreshControls has run.
        loading = true;
        // Clears the typed views and flags so that, for example, a category axis loaded after a
        // scale axis does not keep a stale sAxis or enabled range fields.
        cAxis = null;
        vAxis = null;
        nAxis = null;
        sAxis = null;
        valueAxis = false;
        numberAxis = false;
        // The scale panel stays hidden and orientation stays disabled unless the axis tests below
        // turn them back on. Index 2 is the third entry of the orientation list installed in the
        // constructor.
        jPanelScale.setVisible(false);
        jTickLabelOrientation.setEnabled(false);
        jTickLabelOrientation.setSelectedIndex(2);

        // With a null axis the controls keep their previous contents, aAxis becomes null, and
        // refreshControls disables the value-axis fields because both flags were just cleared.
        if(axis != null) {
            // The change listener moves from the previous axis to the new one, so axisChanged
            // reports only the axis now being edited.
            if (this.aAxis != null) {
                this.aAxis.removeChangeListener(this);
            }
            axis.addChangeListener(this);

            tAxisLabel1.setText(axis.getLabel());
            labelFont = axis.getLabelFont();
            tickFont = axis.getTickLabelFont();
            cbVisible.setSelected(axis.isVisible());
            cbAxis.setSelected(axis.isAxisLineVisible());
            cbAxisTickLabel1.setSelected(axis.isTickLabelsVisible());
            cbAxisTickMark1.setSelected(axis.isTickMarksVisible());

            // axis labelPaint and tick label color
            Paint labelPaint = axis.getLabelPaint();
            Paint tickLabelPaint = axis.getTickLabelPaint();
            // The selectors can only show a plain Color. A gradient or other Paint leaves the
            // selector at its previous color.
            if(labelPaint instanceof Color) {
                axisLabelColor1.setColor((Color) labelPaint);
            }
            if(tickLabelPaint instanceof Color) {
                axisTickColor1.setColor((Color) tickLabelPaint);
            }

            // fill options
            if (axis instanceof CategoryAxis) {
                cAxis = (CategoryAxis) axis;
                jTickLabelOrientation.setEnabled(true);
                jTickLabelOrientation.setSelectedIndex(
                        ResultChart.getTickLabelOrientationIndex(cAxis.getCategoryLabelPositions()));
            } else if (axis instanceof ValueAxis) {
                valueAxis = true;
                vAxis = (ValueAxis) axis;
                // The NumberAxis and ScaleAxis tests are independent, so an axis of both types
                // fills both the tick unit field and the scale panel.
                if (axis instanceof NumberAxis) {
                    numberAxis = true;
                    nAxis = (NumberAxis) axis;
                }
                if (axis instanceof ScaleAxis) {
                    jPanelScale.setVisible(true);
                    sAxis = (ScaleAxis) axis;
                    boolean integer = sAxis.isScaleInteger();
                    // An integer scale moves the slider thumbs in steps of 1; any other scale
                    // moves them in steps of 0.01.
                    rangeSlider.setIncrement(integer? 1 : 0.01);
                    // The raw bounds give both the slider extent and the starting thumb positions,
                    // so the whole span starts selected. For example, raw bounds 0 and 255 give a
                    // slider from 0 to 255 with the thumbs at 0 and 255.
                    double min = sAxis.getRawLowerBound();
                    double max = sAxis.getRawUpperBound();
                    // The listener added for a previous scale axis goes first, so it neither sets
                    // the range of this axis while the slider loads nor piles up.
                    for (ChangeListener l : rangeSlider.getChangeListeners()) {
                        rangeSlider.removeChangeListener(l);
                    }
                    rangeSlider.setDoubleMinimum(min);
                    rangeSlider.setDoubleMaximum(max);
                    rangeSlider.setLowerDoubleValue(min);
                    rangeSlider.setUpperDoubleValue(max);
                    // From here on, every thumb move calls setRange with both thumb values. That
                    // changes the axis and, through axisChanged, the range text fields.
                    rangeSlider.addChangeListener(new ChangeListener() {
                        @Override
                        public void stateChanged(ChangeEvent e) {
                            RangeSlider slider = (RangeSlider)e.getSource();
                            setRange(slider.getLowerDoubleValue(), slider.getUpperDoubleValue());
                        }
                    });

                    // These selections fire item events, which the loading flag turns into no-ops.
                    // The checkbox is set without an action event, so its handler does not run
                    // during the fill either.
                    jLut.setSelectedItem(sAxis.getPaintScale().getLut());
                    tBin.setText(Integer.toString(sAxis.getPaintScale().getBin()));
                    cbBackground.setSelectedIndex(sAxis.getPaintScale().getBackgroundMode());
                    cbLutMode.setSelectedIndex(sAxis.getPaintScale().getLutMode());
                    cbLutBackground.setSelected(sAxis.getPaintScale().isBackgroundIncluded());
                    cbLocation.setSelectedIndex(sAxis.getLegendLocation());
                    if(parent != null) {
                        backgroundColor.setColor(parent.getBackgroundColor());
                    }
                }
                // Read for every value axis, not just scale axes, so the auto checkboxes reflect
                // the axis before refreshControls decides which fields they unlock.
                cbUnitAuto1.setSelected(vAxis.isAutoTickUnitSelection());
                cbRangeAuto1.setSelected(vAxis.isAutoRange());
            }
            // Fills the unit and range text fields from the axis. It does nothing for a category
            // axis.
            updateValuesFromAxis();
        }
        // Set only after the controls are filled. With a null argument it becomes null, and the
        // handlers guarded on aAxis then stop writing.
        aAxis = axis;
        // Passing true also pushes the background-color state to the parent display, which the
        // no-argument form skips.
        refreshControls(true);
        loading = false;
    }

    /**
     * Updates the parameters from the axes
     */
    public void updateValuesFromAxis()
    {
        // Only value axes have numeric bounds. The tick unit size is shown only for a NumberAxis,
        // so for any other value axis the unit field keeps its old text.
        if(vAxis != null) {
            if (nAxis != null) tUnitValue1.setText(Property.toString(nAxis.getTickUnit().getSize()));
            tRangeValue1.setText(Property.toString(vAxis.getLowerBound()));
            tRangeValue2.setText(Property.toString(vAxis.getUpperBound()));
        }
    }

    /**
     * Sets the background color
     * @param color the Color
     */
    public void setBackgroundColor(Color color)
    {
        // Inbound path for the background: it updates the selector and the scale's default
        // background but does not call back into the parent, unlike updateAxisColor.
        backgroundColor.setColor(color);
        if(sAxis != null) {
            sAxis.getPaintScale().setDefaultBackgroundColor(color);
        }
    }

    @Override
    public void selectColor(Color color) {
        // Whichever selector changed, every color is re-applied from all three selectors, together
        // with the label font.
        updateAxisColor();
    }

    /**
     * Sets the color of the axis
     */
    public void updateAxisColor()
    {
        // Pushes the tick and label paints, then re-applies the label font, because the label
        // color selector's active state decides whether the label is drawn at its real size.
        if(aAxis != null) {
            aAxis.setTickLabelPaint(axisTickColor1.getColor());
            aAxis.setLabelPaint(axisLabelColor1.getColor());
            updateFont();
        }
        // The background color goes to the parent and to the scale's default, so both stay equal
        // to the selector.
        if(parent != null) {
            parent.setBackgroundColor(backgroundColor.getColor());
            if(sAxis != null) {
                sAxis.getPaintScale().setDefaultBackgroundColor(backgroundColor.getColor());
            }
        }
    }

    /**
     * Applies the same background rule as refreshControls(true): index 0 of the background combo
     * box enables the manual color and tells the parent the plot background color is active. It
     * does nothing without a parent.
     */
    public void updateBackgroundColorControls()
    {
        if(parent != null) {
            backgroundColor.setEnabled(cbBackground.getSelectedIndex() == 0    );
            parent.setPlotBackgroundColorActive(cbBackground.getSelectedIndex() == 0);
        }
    }

    /**
     * Updates the label font, using a zero size if the label color is not active
     */
    public void updateFont()
    {
        if(aAxis != null) {
            // An inactive label color hides the label by installing a zero-point copy of labelFont
            // with the same name and style. labelFont itself is untouched, so re-activating
            // restores it; for example, a 12-point bold label becomes 0-point bold and then
            // 12-point bold again. This relies on labelFont having been read from the axis in
            // setAxis.
            if(axisLabelColor1.isActive()) {
                aAxis.setLabelFont(labelFont);
            }
            else {
                Font f = new Font(labelFont.getName(), labelFont.getStyle(), 0);
                aAxis.setLabelFont(f);
            }
        }
    }

    @Override
    public void axisChanged(AxisChangeEvent event) {
        // Any change to the axis, including those this panel makes through the slider or the bound
        // fields, refreshes the unit and range text fields.
        updateValuesFromAxis();
    }

    /**
     * Updates the availability of all the controls
     */
    public void refreshControls() { refreshControls(false); }

    /**
     *
     * @param override override parent background color information
     */
    public void refreshControls(boolean override)
    {
        // The unit field needs a NumberAxis, visible tick marks and auto unit off. The range
        // fields need a value axis with auto range off. For example, a NumberAxis with tick marks
        // shown and auto unit checked leaves the unit field disabled.
        cbUnitAuto1.setEnabled(numberAxis);
        cbRangeAuto1.setEnabled(valueAxis);
        tUnitValue1.setEnabled(numberAxis && cbAxisTickMark1.isSelected() && !cbUnitAuto1.isSelected());
        tRangeValue1.setEnabled(valueAxis && !cbRangeAuto1.isSelected());
        tRangeValue2.setEnabled(valueAxis && !cbRangeAuto1.isSelected());

        backgroundColor.setEnabled(cbBackground.getSelectedIndex() == 0);
        // Only override=true also informs the parent. The no-argument form used by the checkbox
        // handlers leaves the parent's background state as it was.
        if(override) {
            if (parent != null) {
                parent.setPlotBackgroundColorActive(cbBackground.getSelectedIndex() == 0);
            }
        }
    }

    /**
     * Sets the range
     * @param min the minimum of the range
     * @param max the maximum of the range
     */
    public void setRange(double min, double max)
    {
        // Sets both bounds at once, as given by the slider thumbs. When the panel holds a category
        // axis, vAxis is null and the call has no effect.
        if(vAxis != null) {
            vAxis.setRange(min, max);
        }
    }

    /**
     * Sets the lower bound of the axe
     */
    public void setLowerBound()
    {
        if(vAxis != null) {
            // A typed value below the slider minimum widens the slider downward so the lower thumb
            // can sit on it. For example, with a slider from 0 to 100, the text "-10" moves both
            // the minimum and the thumb to -10 before the axis lower bound is set. The slider is
            // updated even for value axes whose scale panel is hidden.
            double value = Property.toDouble(tRangeValue1.getText());
            if (value < rangeSlider.getDoubleMinimum()) {
                rangeSlider.setDoubleMinimum(value);
            }
            rangeSlider.setLowerDoubleValue(value);
            vAxis.setLowerBound(value);
        }
    }

    /**
     * Sets the upper bound of the axe
     */
    public void setUpperBound()
    {
        if(vAxis != null) {
            // Upper-end counterpart of setLowerBound. For example, with a slider from 0 to 100,
            // the text "150" raises the maximum to 150, moves the upper thumb there, then sets the
            // axis upper bound.
            double value = Property.toDouble(tRangeValue2.getText());
            if (value > rangeSlider.getDoubleMaximum()) {
                rangeSlider.setDoubleMaximum(value);
            }
            rangeSlider.setUpperDoubleValue(value);
            vAxis.setUpperBound(value);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates all controls, then builds each sub-panel's GroupLayout. The panels end up
        // stacked as: label header, label row, options header, tick and range options, then the
        // scale panel.
        jPanel13 = new JPanel();
        jLabel4 = new JLabel();
        cbVisible = new JCheckBox();
        jPanel8 = new JPanel();
        jLabel16 = new JLabel();
        tAxisLabel1 = new JTextField();
        bAxisLabelColor1 = new JButton();
        bAxisLabelFont1 = new JButton();
        jPanel15 = new JPanel();
        jLabel23 = new JLabel();
        jPanel16 = new JPanel();
        jLabel18 = new JLabel();
        tUnitValue1 = new JTextField();
        cbRangeAuto1 = new JCheckBox();
        jLabel22 = new JLabel();
        tRangeValue1 = new JTextField();
        cbUnitAuto1 = new JCheckBox();
        jLabel21 = new JLabel();
        bTickLabelFont1 = new JButton();
        cbAxisTickLabel1 = new JCheckBox();
        cbAxisTickMark1 = new JCheckBox();
        bTickLabelColor1 = new JButton();
        lTickMark = new JLabel();
        lUnitAuto = new JLabel();
        lRangeAuto = new JLabel();
        tRangeValue2 = new JTextField();
        jLabel19 = new JLabel();
        cbAxis = new JCheckBox();
        lAxis = new JLabel();
        lTickLabel = new JLabel();
        jLabel24 = new JLabel();
        jTickLabelOrientation = new JComboBox<>();
        jPanelScale = new JPanel();
        rSlider = new RangeSlider();
        jPanel2 = new JPanel();
        jLabel20 = new JLabel();
        tBin = new JTextField();
        jLut = new JComboBox<>();
        cbLutBackground = new JCheckBox();
        jLabel26 = new JLabel();
        cbBackground = new JComboBox<>();
        bPlotBackgroundColor = new JButton();
        jLabel27 = new JLabel();
        cbLutMode = new JComboBox<>();
        jPanel1 = new JPanel();
        jLabel28 = new JLabel();
        cbLocation = new JComboBox<>();
        jLabel1 = new JLabel();

        // Font style 1 is Font.BOLD and 0 is Font.PLAIN. The bold size-12 fonts mark section
        // headers and the plain size-10 fonts the option rows.
        jLabel4.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabel4.setText("Label");

        cbVisible.setMargin(new Insets(0, 0, 0, 0));
        // The visibility checkbox shares the header row with the section title and toggles the
        // whole axis.
        cbVisible.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbVisibleActionPerformed(evt);
            }
        });

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cbVisible, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
        );
        jPanel13Layout.setVerticalGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbVisible, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                )
        );

        jPanel8.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        jLabel16.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel16.setText("Label:");

        tAxisLabel1.setHorizontalAlignment(JTextField.RIGHT);
        tAxisLabel1.setText("X");
        // The label text reaches the axis from the key-release handler on Enter and from the
        // focus-lost handler.
        tAxisLabel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tAxisLabel1ActionPerformed(evt);
            }
        });
        tAxisLabel1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tAxisLabel1FocusLost(evt);
            }
        });
        tAxisLabel1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tAxisLabel1KeyReleased(evt);
            }
        });

        bAxisLabelColor1.setMargin(new Insets(0, 0, 0, 0));
        bAxisLabelColor1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bAxisLabelColor1ActionPerformed(evt);
            }
        });

        bAxisLabelFont1.setMargin(new Insets(0, 0, 0, 0));
        bAxisLabelFont1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bAxisLabelFont1ActionPerformed(evt);
            }
        });

        // In the label row, the text field stretches between the fixed 40-pixel caption and the
        // two 20-pixel color and font buttons.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(tAxisLabel1)
                .addGap(2, 2, 2)
                .addComponent(bAxisLabelColor1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(bAxisLabelFont1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
        );
        jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tAxisLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bAxisLabelColor1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bAxisLabelFont1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5))
        );

        jLabel23.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabel23.setText("Options");

        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel15Layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel15Layout.setVerticalGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel15Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        jPanel16.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));

        jLabel18.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel18.setText("Unit:");

        tUnitValue1.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        tUnitValue1.setHorizontalAlignment(JTextField.RIGHT);
        // The unit field is applied only on Enter. It has no focus listener, unlike the range
        // fields.
        tUnitValue1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tUnitValue1ActionPerformed(evt);
            }
        });
        tUnitValue1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tUnitValue1KeyReleased(evt);
            }
        });

        cbRangeAuto1.setMargin(new Insets(0, 0, 0, 0));
        cbRangeAuto1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbRangeAuto1ActionPerformed(evt);
            }
        });

        jLabel22.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel22.setText("Range:");

        tRangeValue1.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        tRangeValue1.setHorizontalAlignment(JTextField.RIGHT);
        // The lower range field applies its value through setLowerBound, both on Enter and when
        // focus leaves the field.
        tRangeValue1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tRangeValue1FocusLost(evt);
            }
        });
        tRangeValue1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tRangeValue1ActionPerformed(evt);
            }
        });
        tRangeValue1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tRangeValue1KeyReleased(evt);
            }
        });

        cbUnitAuto1.setMargin(new Insets(0, 0, 0, 0));
        cbUnitAuto1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbUnitAuto1ActionPerformed(evt);
            }
        });

        jLabel21.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel21.setText("Tick:");

        bTickLabelFont1.setMargin(new Insets(0, 0, 0, 0));
        bTickLabelFont1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bTickLabelFont1ActionPerformed(evt);
            }
        });

        cbAxisTickLabel1.setMargin(new Insets(0, 0, 0, 0));
        cbAxisTickLabel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbAxisTickLabel1ActionPerformed(evt);
            }
        });

        cbAxisTickMark1.setMargin(new Insets(0, 0, 0, 0));
        cbAxisTickMark1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbAxisTickMark1ActionPerformed(evt);
            }
        });

        bTickLabelColor1.setMargin(new Insets(0, 0, 0, 0));
        bTickLabelColor1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bTickLabelColor1ActionPerformed(evt);
            }
        });

        lTickMark.setFont(new Font("Tahoma", 0, 10)); // NOI18N

        lUnitAuto.setFont(new Font("Tahoma", 0, 10)); // NOI18N

        lRangeAuto.setFont(new Font("Tahoma", 0, 10)); // NOI18N

        tRangeValue2.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        tRangeValue2.setHorizontalAlignment(JTextField.RIGHT);
        // The upper range field applies its value through setUpperBound, on Enter and on focus
        // loss.
        tRangeValue2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tRangeValue2FocusLost(evt);
            }
        });
        tRangeValue2.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tRangeValue2KeyReleased(evt);
            }
        });

        jLabel19.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel19.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel19.setText("-");

        cbAxis.setMargin(new Insets(0, 0, 0, 0));
        cbAxis.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbAxisActionPerformed(evt);
            }
        });

        lAxis.setFont(new Font("Tahoma", 0, 10)); // NOI18N

        lTickLabel.setFont(new Font("Tahoma", 0, 10)); // NOI18N

        jLabel24.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel24.setText("Orient.:");

        jTickLabelOrientation.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jTickLabelOrientation.setModel(new DefaultComboBoxModel<>(new String[] { "+90°", "+45°", "Standard", "-45°", "-90°" }));
        jTickLabelOrientation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTickLabelOrientationActionPerformed(evt);
            }
        });

        GroupLayout jPanel16Layout = new GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        // The options panel rows are: tick toggles with the tick color button, orientation, unit
        // with its auto checkbox, and the range pair with its auto checkbox. The tick font button
        // and the auto icons sit in a right-hand column.
        jPanel16Layout.setHorizontalGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel16Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel16Layout.createSequentialGroup()
                        .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(cbAxis, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(lAxis, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1)
                        .addComponent(cbAxisTickMark1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(lTickMark, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1)
                        .addComponent(cbAxisTickLabel1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(lTickLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(4, 4, 4)
                        .addComponent(bTickLabelColor1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel16Layout.createSequentialGroup()
                        .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel16Layout.createSequentialGroup()
                                .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(jTickLabelOrientation, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel16Layout.createSequentialGroup()
                                .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(tRangeValue1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(tRangeValue2))
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel16Layout.createSequentialGroup()
                                .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(tUnitValue1)))
                        .addGap(4, 4, 4)
                        .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbUnitAuto1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbRangeAuto1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(bTickLabelFont1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lRangeAuto, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addComponent(lUnitAuto, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5))
        );
        jPanel16Layout.setVerticalGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel16Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbAxisTickLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbAxisTickMark1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bTickLabelFont1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lTickMark, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbAxis, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lAxis, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bTickLabelColor1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lTickLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTickLabelOrientation, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lRangeAuto, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbUnitAuto1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tUnitValue1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbRangeAuto1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tRangeValue2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tRangeValue1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lUnitAuto, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5))
        );

        // The matte border has no top edge, so this panel joins the options panel above it. It
        // holds the range slider and the LUT settings.
        jPanelScale.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(204, 204, 204)));

        rSlider.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        jPanel2.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(204, 204, 204)));

        jLabel20.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel20.setText("Lut:");

        tBin.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        tBin.setHorizontalAlignment(JTextField.RIGHT);
        // Holds the bin count, applied as an integer on Enter or when focus leaves the field.
        tBin.setToolTipText("Set the number of bin");
        tBin.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tBinFocusLost(evt);
            }
        });
        tBin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tBinActionPerformed(evt);
            }
        });
        tBin.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tBinKeyReleased(evt);
            }
        });

        jLut.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        // LUT changes reach the paint scale through the item listener, which acts on SELECTED
        // events outside loading.
        jLut.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jLutItemStateChanged(evt);
            }
        });
        jLut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jLutActionPerformed(evt);
            }
        });

        cbLutBackground.setToolTipText("if checked the background is included in the Scale Axis");
        cbLutBackground.setMargin(new Insets(0, 0, 0, 0));
        cbLutBackground.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbLutBackgroundActionPerformed(evt);
            }
        });

        jLabel26.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel26.setText("Backg.:");

        cbBackground.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        cbBackground.setModel(new DefaultComboBoxModel<>(new String[] { "default", "lut" }));
        cbBackground.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbBackgroundItemStateChanged(evt);
            }
        });
        cbBackground.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbBackgroundActionPerformed(evt);
            }
        });

        bPlotBackgroundColor.setMargin(new Insets(0, 0, 0, 0));

        jLabel27.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel27.setText("Mode:");

        cbLutMode.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        // cbLutMode keeps this list, so setLutMode receives index 0 for "normal" and 1 for
        // "inverted".
        cbLutMode.setModel(new DefaultComboBoxModel<>(new String[] { "normal", "inverted" }));
        cbLutMode.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbLutModeItemStateChanged(evt);
            }
        });
        cbLutMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbLutModeActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(204, 204, 204)));

        jLabel28.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        jLabel28.setText("Loc:");

        cbLocation.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        cbLocation.setModel(new DefaultComboBoxModel<>(new String[] { "default", "lut" }));
        cbLocation.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbLocationItemStateChanged(evt);
            }
        });
        cbLocation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbLocationActionPerformed(evt);
            }
        });

        // A click on this label is routed to jLabel1MouseClicked.
        jLabel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(cbLocation, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbLocation, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(41, Short.MAX_VALUE))
        );

        // The LUT panel has three rows: LUT with the bin field, mode, and background with its
        // color button and include checkbox. The location panel sits below them and spans the full
        // width.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(cbBackground, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(jLut, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(cbLutMode, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(4, 4, 4)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tBin, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(bPlotBackgroundColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(cbLutBackground, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                .addGap(5, 5, 5))
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLut, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tBin, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbLutMode, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbBackground, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(bPlotBackgroundColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbLutBackground, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanelScaleLayout = new GroupLayout(jPanelScale);
        jPanelScale.setLayout(jPanelScaleLayout);
        // The slider fills the width between 5-pixel margins, with a preferred width of 287
        // pixels; the LUT panel below it spans the full width.
        jPanelScaleLayout.setHorizontalGroup(jPanelScaleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(rSlider, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                .addGap(5, 5, 5))
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelScaleLayout.setVerticalGroup(jPanelScaleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(rSlider, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );

        // Vertically, trailing alignment puts the options header level with the bottom of the
        // label header block. Below that come the options panel and the scale panel, and only the
        // scale panel stretches to take extra height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelScale, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel13, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel8, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel15, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(5, 5, 5))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(22, 22, 22))
                    .addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanelScale, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void tAxisLabel1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_tAxisLabel1KeyReleased
        // Only Enter commits the label; other keys just edit the field. Losing focus commits it
        // too.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER && aAxis != null) {
            aAxis.setLabel(tAxisLabel1.getText());
        }
    }//GEN-LAST:event_tAxisLabel1KeyReleased

    private void bAxisLabelFont1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bAxisLabelFont1ActionPerformed
        // The chooser opens on the label's current font. updateFont applies the choice, so a label
        // whose color is inactive stays at zero size.
        fontChooser.setSelectedFont(labelFont);
        int changed = fontChooser.showDialog(bAxisLabelFont1);
        // Only OK applies the chosen font. Any other result leaves labelFont and
        // the axis unchanged.
        if (changed == JOptionPane.OK_OPTION) {
            labelFont = fontChooser.getSelectedFont();
            updateFont();
        }
    }//GEN-LAST:event_bAxisLabelFont1ActionPerformed

    private void tUnitValue1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_tUnitValue1KeyReleased
        // On Enter, the text is parsed into a new NumberTickUnit of that size; for example, "0.5"
        // asks for a tick every 0.5 axis units. It requires a NumberAxis.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER && nAxis != null) {
            nAxis.setTickUnit(new NumberTickUnit(Property.toDouble(tUnitValue1.getText())));
        }
    }//GEN-LAST:event_tUnitValue1KeyReleased

    private void cbRangeAuto1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbRangeAuto1ActionPerformed
        if(vAxis != null)  {
            // After auto range is switched, refreshControls enables or disables the two range
            // fields to match.
            vAxis.setAutoRange(cbRangeAuto1.isSelected());
        }
        refreshControls();
    }//GEN-LAST:event_cbRangeAuto1ActionPerformed

    private void tRangeValue1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_tRangeValue1KeyReleased
        // Commits the lower bound on Enter; focus loss commits it through a separate handler.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setLowerBound();
        }
    }//GEN-LAST:event_tRangeValue1KeyReleased

    private void cbUnitAuto1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbUnitAuto1ActionPerformed
        // The flag is written to the ValueAxis, although refreshControls enables this checkbox
        // only for a NumberAxis. The refresh then sets whether the unit field is enabled.
        if(vAxis != null)  {
            vAxis.setAutoTickUnitSelection(cbUnitAuto1.isSelected());
        }
        refreshControls();
    }//GEN-LAST:event_cbUnitAuto1ActionPerformed

    private void bTickLabelFont1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bTickLabelFont1ActionPerformed
        // The chooser opens on the tick font. Unlike the label font, there is no zero-size
        // substitution; tick label visibility has its own checkbox.
        fontChooser.setSelectedFont(tickFont);
        int changed = fontChooser.showDialog(bTickLabelFont1);
        // Only OK applies the chosen tick font. The axis is updated only when
        // one is set.
        if (changed == JOptionPane.OK_OPTION) {
            tickFont = fontChooser.getSelectedFont();

            if(aAxis != null) {
                aAxis.setTickLabelFont(tickFont);
            }
        }
    }//GEN-LAST:event_bTickLabelFont1ActionPerformed

    private void cbAxisTickLabel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbAxisTickLabel1ActionPerformed
        // Shows or hides the tick labels without touching the tick marks.
        if(aAxis != null) {
            aAxis.setTickLabelsVisible(cbAxisTickLabel1.isSelected());
        }
    }//GEN-LAST:event_cbAxisTickLabel1ActionPerformed

    private void cbAxisTickMark1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbAxisTickMark1ActionPerformed
        if(aAxis != null) {
            // Re-applies the tick label checkbox along with the tick marks. refreshControls then
            // runs because the unit field is enabled only while tick marks are shown.
            aAxis.setTickMarksVisible(cbAxisTickMark1.isSelected());
            aAxis.setTickLabelsVisible(cbAxisTickLabel1.isSelected());
            refreshControls();
        }
    }//GEN-LAST:event_cbAxisTickMark1ActionPerformed

    private void bTickLabelColor1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bTickLabelColor1ActionPerformed
    }//GEN-LAST:event_bTickLabelColor1ActionPerformed

    private void tRangeValue2KeyReleased(KeyEvent evt) {//GEN-FIRST:event_tRangeValue2KeyReleased
        // Commits the upper bound on Enter.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setUpperBound();
        }
    }//GEN-LAST:event_tRangeValue2KeyReleased

    private void tRangeValue1FocusLost(FocusEvent evt) {//GEN-FIRST:event_tRangeValue1FocusLost
        // Commits the lower bound when focus leaves the field, so tabbing away also applies the
        // typed value.
        setLowerBound();
    }//GEN-LAST:event_tRangeValue1FocusLost

    private void tRangeValue2FocusLost(FocusEvent evt) {//GEN-FIRST:event_tRangeValue2FocusLost
        // Commits the upper bound when focus leaves the field.
        setUpperBound();
    }//GEN-LAST:event_tRangeValue2FocusLost

    private void bAxisLabelColor1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bAxisLabelColor1ActionPerformed

    }//GEN-LAST:event_bAxisLabelColor1ActionPerformed

    private void tAxisLabel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tAxisLabel1ActionPerformed

    }//GEN-LAST:event_tAxisLabel1ActionPerformed

    private void tAxisLabel1FocusLost(FocusEvent evt) {//GEN-FIRST:event_tAxisLabel1FocusLost
        // Losing focus commits the label text, with the same effect as pressing Enter.
        if(aAxis != null) {
            aAxis.setLabel(tAxisLabel1.getText());
        }
    }//GEN-LAST:event_tAxisLabel1FocusLost

    private void tUnitValue1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tUnitValue1ActionPerformed

    }//GEN-LAST:event_tUnitValue1ActionPerformed

    private void cbAxisActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbAxisActionPerformed
        if(aAxis != null) {
            // Shows or hides the axis line, then recomputes which controls are enabled.
            aAxis.setAxisLineVisible(cbAxis.isSelected());
            refreshControls();
        }
    }//GEN-LAST:event_cbAxisActionPerformed

    private void jTickLabelOrientationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTickLabelOrientationActionPerformed
        // The loading check matters here because setAxis calls setSelectedIndex, which fires this
        // action event. ResultChart maps the selected index back to label positions.
        if(cAxis != null && !loading)  {
            cAxis.setCategoryLabelPositions(ResultChart.getTickLabelOrientation(jTickLabelOrientation.getSelectedIndex()));
        }
    }//GEN-LAST:event_jTickLabelOrientationActionPerformed

    private void tRangeValue1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tRangeValue1ActionPerformed

    }//GEN-LAST:event_tRangeValue1ActionPerformed

    private void jLutActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jLutActionPerformed

    }//GEN-LAST:event_jLutActionPerformed

    private void jLutItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jLutItemStateChanged
        // Only SELECTED events act, since a change of item fires DESELECTED for the old item and
        // SELECTED for the new one. The selected item string names the LUT passed to the paint
        // scale.
        if(evt.getStateChange() == ItemEvent.SELECTED  && sAxis != null && !loading) {
            sAxis.getPaintScale().setLut((String)jLut.getSelectedItem());
        }
    }//GEN-LAST:event_jLutItemStateChanged

    private void tBinFocusLost(FocusEvent evt) {//GEN-FIRST:event_tBinFocusLost
        if(sAxis != null) {
            // Integer.parseInt throws NumberFormatException for text that is not a plain integer,
            // such as "2.5" or an empty field, and the bin count then stays as it was.
            sAxis.getPaintScale().setBin(Integer.parseInt(tBin.getText()));
        }
    }//GEN-LAST:event_tBinFocusLost

    private void tBinActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tBinActionPerformed

    }//GEN-LAST:event_tBinActionPerformed

    private void tBinKeyReleased(KeyEvent evt) {//GEN-FIRST:event_tBinKeyReleased
        // Enter variant of the bin update, with the same integer parsing.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER && sAxis != null) {
            sAxis.getPaintScale().setBin(Integer.parseInt(tBin.getText()));
        }
    }//GEN-LAST:event_tBinKeyReleased

    private void cbVisibleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbVisibleActionPerformed
        if(aAxis != null) {
            // Hides or shows the whole axis, not just its label.
            aAxis.setVisible(cbVisible.isSelected());
        }
    }//GEN-LAST:event_cbVisibleActionPerformed

    private void cbBackgroundItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbBackgroundItemStateChanged
        if(evt.getStateChange() == ItemEvent.SELECTED  && sAxis != null && !loading) {
            // Sets the background mode by index. refreshControls(true) then enables the color
            // button for index 0 and tells the parent, and the parent recolors the graph.
            sAxis.getPaintScale().setBackgroundMode(cbBackground.getSelectedIndex());
            refreshControls(true);
            if(parent != null) {
                parent.updateGraphColor();
            }
        }
    }//GEN-LAST:event_cbBackgroundItemStateChanged

    private void cbBackgroundActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbBackgroundActionPerformed

    }//GEN-LAST:event_cbBackgroundActionPerformed

    private void cbLutModeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbLutModeItemStateChanged
        if(evt.getStateChange() == ItemEvent.SELECTED  && sAxis != null && !loading) {
            // Sets the LUT mode by index: 0 for normal, 1 for inverted.
            sAxis.getPaintScale().setLutMode(cbLutMode.getSelectedIndex());
        }
    }//GEN-LAST:event_cbLutModeItemStateChanged

    private void cbLutModeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbLutModeActionPerformed

    }//GEN-LAST:event_cbLutModeActionPerformed

    private void cbLutBackgroundActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbLutBackgroundActionPerformed
        // Listens to action events only, and setSelected in setAxis does not fire one, so this
        // handler does not run while the controls load.
        if(sAxis != null) {
            sAxis.getPaintScale().setBackgroundIncluded(cbLutBackground.isSelected());
        }
    }//GEN-LAST:event_cbLutBackgroundActionPerformed

    private void cbLocationItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbLocationItemStateChanged
        if(evt.getStateChange() == ItemEvent.SELECTED  && sAxis != null && !loading) {
            // The index follows the order of ScaleAxis.AXIS_LOCATION_NAME, installed as this combo
            // box's model in the constructor.
            sAxis.setLegendLocation(cbLocation.getSelectedIndex());
        }
    }//GEN-LAST:event_cbLocationItemStateChanged

    private void cbLocationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbLocationActionPerformed

    }//GEN-LAST:event_cbLocationActionPerformed

    private void jLabel1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
        if(sAxis != null) {
        }
    }//GEN-LAST:event_jLabel1MouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton bAxisLabelColor1;
    private JButton bAxisLabelFont1;
    private JButton bPlotBackgroundColor;
    private JButton bTickLabelColor1;
    private JButton bTickLabelFont1;
    private JCheckBox cbAxis;
    private JCheckBox cbAxisTickLabel1;
    private JCheckBox cbAxisTickMark1;
    /**
     * These combo boxes are declared with raw types, and the constructor replaces their models
     * with Object-array models.
     */
    private JComboBox cbBackground;
    private JComboBox cbLocation;
    private JCheckBox cbLutBackground;
    private JComboBox cbLutMode;
    private JCheckBox cbRangeAuto1;
    private JCheckBox cbUnitAuto1;
    private JCheckBox cbVisible;
    private JLabel jLabel1;
    private JLabel jLabel16;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel4;
    private JComboBox jLut;
    private JPanel jPanel1;
    private JPanel jPanel13;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel2;
    private JPanel jPanel8;
    private JPanel jPanelScale;
    private JComboBox jTickLabelOrientation;
    private JLabel lAxis;
    private JLabel lRangeAuto;
    private JLabel lTickLabel;
    private JLabel lTickMark;
    private JLabel lUnitAuto;
    /**
     * Declared as a JSlider but created as a RangeSlider in initComponents; the rangeSlider field
     * is the typed view of the same object.
     */
    private JSlider rSlider;
    private JTextField tAxisLabel1;
    private JTextField tBin;
    private JTextField tRangeValue1;
    private JTextField tRangeValue2;
    private JTextField tUnitValue1;
    // End of variables declaration//GEN-END:variables
}
