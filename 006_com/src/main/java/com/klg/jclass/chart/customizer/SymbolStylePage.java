/*
 * Edits the symbol color, size and shape of a JCChartStyle through three editors stacked in a grid
 * bag layout. setObject stores the style and copies its values into the editors. propertyChanged
 * writes each edited value back to the stored style, and does nothing while no style is set or the
 * value is null. setObject writes into the editors that init creates, so init must run before it.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class SymbolStylePage extends JPropertyPage {

    protected JColorEditor pointColor;

    /**
     * Holds the symbol size as an Integer.
     */
    protected JIntegerEditor pointWidth;

    /**
     * Built from JCChartEnumMappings' parallel tables of localized shape names and shape values.
     */
    protected JEnumEditor symbolShape;

    /**
     * Null until setObject receives a JCChartStyle; any other argument leaves it unchanged.
     */
    private JCChartStyle chartStyle = null;

    /**
     * Init the properties of this panel.
     */
    public void init() {
        super.init();

        setToolTipText(getPageTitle());

        // General Selection Panel

        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // Leaves 10 pixels above and at the sides of each component, and 5 pixels below.
        constraints.insets = new Insets(10, 10, 5, 10);
        constraints.weightx = 1.0d;

        // Large label above and combo box below
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key115") + ":"));
        pointColor = new JColorEditor();
        pointColor.addPropertyChangeListener(this);
        // Every editor gets REMAINDER constraints, so the next label begins a new grid row.
        gridbag.setConstraints(pointColor, constraints);
        add(pointColor);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key160") + ":"));
        pointWidth = new JIntegerEditor();
        pointWidth.addPropertyChangeListener(this);
        gridbag.setConstraints(pointWidth, constraints);
        add(pointWidth);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key161") + ":"));
        symbolShape = new JEnumEditor(JCChartEnumMappings.shape_i18n_strings, JCChartEnumMappings.shape_values);
        symbolShape.addPropertyChangeListener(this);
        gridbag.setConstraints(symbolShape, constraints);
        add(symbolShape);
    }

    /**
     * Set the target object for this property page.
     *
     * @param target
     *            Should be a JCChartStyle
     */
    public void setObject(Object target) {
        if (target instanceof JCChartStyle) {
            // Store the target
            chartStyle = (JCChartStyle) target;

            pointColor.setValue(chartStyle.getSymbolColor());
            // Size and shape are boxed as Integer because the editors take objects.
            pointWidth.setValue(new Integer(chartStyle.getSymbolSize()));
            symbolShape.setValue(new Integer(chartStyle.getSymbolShape()));
        }
    }

    /**
     * Get the target object associated with this PropertyPage.
     *
     * @return Object the target JCChartStyle object
     */
    public Object getObject() {
        return chartStyle;
    }

    /**
     * Blanks the editors: no color, size 0, and -1 for the shape enum editor.
     */
    protected void resetEditors() {
        // Only the editors change; chartStyle keeps its reference.
        pointColor.setValue(null);
        pointWidth.setValue(new Integer(0));
        symbolShape.setValue(new Integer(-1));
    }

    /**
     * Listen to the updates for this page.
     *
     * @param source
     *            target for the property update.
     * @param val
     *            property that was changed.
     */
    public void propertyChanged(Object source, Object val) {
        // Null values are dropped before the casts below, so a cleared color is never written to
        // the style.
        if (val == null) {
            return;
        }

        if (source == pointColor) {
            if (chartStyle != null) {
                // Casts assume each editor delivers its own type: a Color from the color editor
                // and an Integer from the other two.
                chartStyle.setSymbolColor((Color) val);
            }
        } else if (source == pointWidth) {
            if (chartStyle != null) {
                chartStyle.setSymbolSize(((Integer) val).intValue());
            }
        } else if (source == symbolShape) {
            if (chartStyle != null) {
                chartStyle.setSymbolShape(((Integer) val).intValue());
            }
        }
    }

    /**
     * Test harness that shows the page without a target, so the editors keep their initial values.
     */
    public static void main(String args[]) {
        JFrame frame;
        try {
            Class cf = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame) cf.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());

        SymbolStylePage symbolStylePage = new SymbolStylePage();
        symbolStylePage.setBackground(Color.lightGray);
        symbolStylePage.init();
        frame.getContentPane().add(symbolStylePage);
        frame.pack();
        Dimension bigness = symbolStylePage.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }

    public static String getPageTitle() {
        // The localized title is also used as the page's tooltip in init.
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key159");
    }

    public static String getPageName() {
        return "SymbolStylePage";
    }
}
