/*
 * Edits how a chart label is placed: its anchor, its x and y offset, and the preferred width and
 * height of its component. init builds two panels of editors plus a button that resets the size.
 * setObject copies the label's current values into the editors and caches the component's
 * preferred size in currentPS. propertyChanged and actionPerformed write changes back to the label
 * and then call the no-argument setObject. Both return at once until a JCChartLabel has been
 * bound.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Listens to its editors through propertyChanged and to the reset button through actionPerformed.
 */
public class ChartLabelLocationPage extends JPropertyPage
        implements ActionListener {

    private JEnumEditor anchorCombo;
    private JIntegerEditor xoffset;
    private JIntegerEditor yoffset;
    private JIntegerEditor widthField;
    private JIntegerEditor heightField;
    private JButton resetSizeButton;
    private JCChartLabel target;
    /**
     * The size last read from or written to the label's component. It starts as -1 by -1 and stays
     * that way if the bound label has no component. Width and height edits pair the new value with
     * the other dimension kept here.
     */
    private Dimension currentPS =
            new Dimension(-1, -1);

    public void init() {
        super.init();

        setToolTipText(getPageTitle());

        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 3));
        JPanel labelControl = new JPanel();
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        labelControl.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        labelControl.setLayout(gridbag);

        // REMAINDER makes each editor that gets these constraints end its row, so each
        // label/editor pair sits on its own line.
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(5, 10, 5, 10);
        constraints.weightx = 1.0;

        add(labelControl);
        labelControl.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key252") + ":"));
        anchorCombo = new JEnumEditor(JCChartEnumMappings.chartLabelAnchor_i18n_strings,
                JCChartEnumMappings.chartLabelAnchor_values);
        anchorCombo.addPropertyChangeListener(this);
        gridbag.setConstraints(anchorCombo, constraints);
        labelControl.add(anchorCombo);

        labelControl.add(new JLabel("X " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key253") + ":"));
        xoffset = new JIntegerEditor(4);
        // Offsets may be negative, down to -9999.
        xoffset.setMinimum(-9999);
        xoffset.addPropertyChangeListener(this);
        gridbag.setConstraints(xoffset, constraints);
        labelControl.add(xoffset);

        labelControl.add(new JLabel("Y " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key253") + ":"));
        yoffset = new JIntegerEditor(4);
        yoffset.setMinimum(-9999);
        yoffset.addPropertyChangeListener(this);
        gridbag.setConstraints(yoffset, constraints);
        labelControl.add(yoffset);

        add(labelControl);
        JPanel labelLocation = new JPanel();
        labelLocation.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // Width and height are given REMAINDER constraints too, so they sit on separate rows under
        // one layout object. The reset button takes the row after the blank label.
        labelLocation.setLayout(gridbag);
        labelLocation.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key116") + ":"));
        widthField = new JIntegerEditor(4);
        widthField.addPropertyChangeListener(this);
        gridbag.setConstraints(widthField, constraints);
        labelLocation.add(widthField);

        labelLocation.add(new JLabel("  " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key125") + ":"));
        heightField = new JIntegerEditor(4);
        heightField.addPropertyChangeListener(this);
        gridbag.setConstraints(heightField, constraints);
        labelLocation.add(heightField);

        labelLocation.add(new JLabel(""));
        labelLocation.add(resetSizeButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key254")));
        resetSizeButton.addActionListener(this);

        add(labelLocation);

    }

    public Object getObject() {
        return target;
    }

    public void setObject(Object source) {
        if (source instanceof JCChartLabel) {
            target = (JCChartLabel) source;

            // The anchor is passed to the enum editor as an Integer, matching the Integer that
            // propertyChanged reads back.
            anchorCombo.setValue(new Integer(target.getAnchor()));

            Point offset = target.getOffset();

            xoffset.setValue(new Integer(offset.x));
            yoffset.setValue(new Integer(offset.y));

            // Width and height are refreshed only when the label has a component; otherwise the
            // fields and currentPS keep their old values.
            JComponent comp = target.getComponent();
            if (comp != null) {
                currentPS = comp.getPreferredSize();
                widthField.setValue(new Integer(currentPS.width));
                heightField.setValue(new Integer(currentPS.height));
            }
        }
    }

    public void propertyChanged(Object source, Object value) {
        if (target == null) {
            return;
        }

        if (source == anchorCombo) {
            int anchor = ((Integer) value).intValue();
            target.setAnchor(anchor);


        } else if (source == xoffset || source == yoffset) {
            // Like the pixel fields, an offset edit is paired with the other field's current value
            // before being sent as one Point.
            int val1, val2;
            if (source == xoffset) {
                val1 = ((Integer) value).intValue();
                val2 = ((Integer) yoffset.getValue()).intValue();
            } else {
                val1 = ((Integer) xoffset.getValue()).intValue();
                val2 = ((Integer) value).intValue();
            }

            target.setOffset(new Point(val1, val2));

        } else if (source == widthField || source == heightField) {
            int val1, val2;
            // The edited dimension is paired with the cached one. For example, with currentPS at
            // 80x20, entering a width of 120 applies 120x20. Entering 80 again matches the cache,
            // so nothing is written.
            if (source == widthField) {
                val1 = ((Integer) value).intValue();
                val2 = currentPS.height;
            } else {
                val1 = currentPS.width;
                val2 = ((Integer) value).intValue();
            }

            JComponent comp = target.getComponent();
            if (comp != null) {
                if (currentPS.width != val1 || currentPS.height != val2) {
                    currentPS = new Dimension(val1, val2);
                    // Passes a copy, so the component and currentPS never hold the same Dimension
                    // object. setChanged(true, 2) is then raised on the label.
                    comp.setPreferredSize(new Dimension(currentPS));
                    target.setChanged(true, 2);
                }
            }
        }

        // Every source, including ones that match no branch, reloads the editors from the label.
        setObject();
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (target == null) {
            return;
        }

        if (source == resetSizeButton) {
            JComponent comp = target.getComponent();
            if (comp != null) {
                // A null preferred size makes Swing compute the size from the component again.
                // That size is then read back into currentPS, so later width or height edits start
                // from it.
                comp.setPreferredSize((Dimension) null);
                target.setChanged(true, 2);
                currentPS = comp.getPreferredSize();
            }
        }

        setObject();
    }

    /**
     * Shows the page alone in a window for testing, with no label bound. The frame is made 200
     * pixels wider and 100 taller than the page's preferred size.
     */
    public static void main(String args[]) {

        JFrame frame;

        try {
            Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame) newclass.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }

        frame.setTitle(getPageTitle());

        ChartLabelLocationPage chartLabelLocationPage = new ChartLabelLocationPage();
        chartLabelLocationPage.setBackground(Color.lightGray);
        chartLabelLocationPage.init();

        frame.getContentPane().add(chartLabelLocationPage);
        frame.pack();
        Dimension bigness = chartLabelLocationPage.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }

    /**
     * Title from the resource bundle; init also uses it as the page tooltip.
     */
    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key256");
    }

    public static String getPageName() {
        return "ChartLabelLocationPage";
    }

}
