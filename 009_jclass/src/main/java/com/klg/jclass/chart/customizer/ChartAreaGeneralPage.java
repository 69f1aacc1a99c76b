/*
 * Edits the general settings of a chart area: visibility, fast action, font and angle unit. init
 * builds one labeled editor per setting with this page as the listener. setObject takes a chart or
 * a chart area, stores the area and loads its current values. propertyChanged routes each edit to
 * the matching setter on that area, and getObject returns the stored area.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ChartAreaGeneralPage extends JPropertyPage {
  
    // Chart Area
    private JBooleanEditor visibleCheck;
    private JBooleanEditor fastActionCheck;
    private JFontEditor areaFont;
    private JEnumEditor angleUnitCombo;

    /**
     * Area being edited; null until setObject gets a JCChart or JCChartArea, and kept unchanged
     * when a later source is of another type.
     */
    private JCChartArea chartArea = null;

    public void init() {
        super.init();
        setToolTipText(getPageTitle());
        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Labels use GridBagLayout defaults and each editor ends its row through REMAINDER, giving
        // label-then-editor rows; setConstraints copies the shared object, so it can be reused.
        c.insets = new Insets(5, 5, 5, 5);
        c.weightx = 1.0;

        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key27")+":"));
        visibleCheck = new JBooleanEditor("");
        visibleCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(visibleCheck, c);
        this.add(visibleCheck);

        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key127")+":"));
        fastActionCheck = new JBooleanEditor("");
        fastActionCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(fastActionCheck, c);
        this.add(fastActionCheck);

        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112")+":"));
        areaFont = new JFontEditor();
        areaFont.addPropertyChangeListener(this);
        gridbag.setConstraints(areaFont, c);
        this.add(areaFont);

        this.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key62")+":"));
        // The combo is built from the localized names and the values that JCChartEnumMappings
        // provides for angle units.
        angleUnitCombo = new JEnumEditor(
            JCChartEnumMappings.angleUnit_i18n_strings, 
            JCChartEnumMappings.angleUnit_values);
        angleUnitCombo.addPropertyChangeListener(this);
        gridbag.setConstraints(angleUnitCombo, c);
        this.add(angleUnitCombo);
    }

    public Object getObject() {
        return chartArea;
    }

    public void setObject(Object source) {
        if (source instanceof JCChart) {
            // For a chart, the page works on that chart's area.
            chartArea = ((JCChart)source).getChartArea();
        } else if (source instanceof JCChartArea) {
            chartArea = (JCChartArea)source;
        }
        // Editors are loaded only when an area is known; otherwise they keep whatever they showed
        // before.
        if(chartArea != null) {
            visibleCheck.setValue(new Boolean(chartArea.isVisible()));
            fastActionCheck.setValue(new Boolean(chartArea.getFastAction()));
            areaFont.setValue(chartArea.getFont());
            int angleUnit = chartArea.getAngleUnit();
            angleUnitCombo.setValue(new Integer(angleUnit));
        }          
    }

    public void propertyChanged(Object source, Object value) {
        // Edits are ignored when no area is set or the value is null.
        if(chartArea == null || value == null) { return; }
        // Dispatch goes first by the value's type, then by source: a Boolean can come from either
        // checkbox, an Integer only changes the angle unit, and any other value is taken as a Font
        // only when it comes from the font editor. Example: an Integer sent by the font editor
        // changes nothing.
        if (value instanceof Boolean) {
            boolean toggle = ((Boolean)value).booleanValue();
            if(source == visibleCheck) {
               chartArea.setVisible(toggle);
            } else if(source == fastActionCheck) {
               chartArea.setFastAction(toggle);
            }
        } else if (value instanceof Integer) {
            if(source == angleUnitCombo) {
               chartArea.setAngleUnit(((Integer)value).intValue());
            }
        } else if(source == areaFont) {
            chartArea.setFont((Font)value);
        }
    }

    /**
     * Runs the page alone in a frame; no area is passed to setObject, so propertyChanged returns
     * at once for every edit made there.
     */
    public static void main(String args[]) {
        JFrame frame;

        try {
            Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)customFrameClass.newInstance(); 
        } catch(Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());

        ChartAreaGeneralPage chartAreaGeneralPage = new ChartAreaGeneralPage();
        chartAreaGeneralPage.setBackground(Color.lightGray);
        chartAreaGeneralPage.init();
        frame.getContentPane().add(chartAreaGeneralPage);
        frame.pack();
        Dimension bigness = chartAreaGeneralPage.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }

    public static String getPageTitle() {
        return(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key128"));
    }

    public static String getPageName() {
        return("ChartAreaGeneralPage");
    }

}
