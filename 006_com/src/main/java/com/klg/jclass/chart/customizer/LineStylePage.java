/*
 * Builds a property page that edits the line attributes of a JCChartStyle: color, width, pattern,
 * join and cap. init creates the five editors and registers the page as a listener on each.
 * setObject accepts only a JCChartStyle, keeps it, and loads its current values into the editors.
 * propertyChanged compares its source to each editor field and calls the matching setter on the
 * kept style. main builds a standalone test frame, and the static methods give the page its title
 * and name.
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

public class LineStylePage extends JPropertyPage {
    protected JColorEditor lineColor;
    protected JIntegerEditor lineWidth;
    protected JEnumEditor linePattern;
    protected JEnumEditor lineJoin;
    protected JEnumEditor lineCap;
    /**
     * Stays null until setObject receives a JCChartStyle, and each branch of propertyChanged
     * checks it before writing.
     */
    private JCChartStyle chartStyle = null;


    /**
     * Initialize GUI: line color, width, pattern, join and cap editors.
     */
    public void init() {
        super.init();
        setToolTipText(getPageTitle());
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout        gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        // Every editor gets REMAINDER and ends its row, while labels keep the default one-cell
        // constraints, so each row is a label followed by its editor.
        constraints.anchor=GridBagConstraints.WEST;
        constraints.gridwidth=GridBagConstraints.REMAINDER;
        constraints.insets=new Insets(10,10,5,10);
        constraints.weightx=1;

        // This label variable is reused for the width label below.
        JLabel sample = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key115")+":");
        add(sample);

        lineColor = new JColorEditor();
        lineColor.addPropertyChangeListener(this);
        gridbag.setConstraints(lineColor, constraints);
        add(lineColor);

        sample = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key116")+":");
        add(sample);

        lineWidth=new JIntegerEditor();
        lineWidth.addPropertyChangeListener(this);
        gridbag.setConstraints(lineWidth, constraints);
        add(lineWidth);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key117")+":"));
        // The pattern, join and cap editors map chart display strings to int constants, and their
        // values are exchanged as Integer objects.
        linePattern=new JEnumEditor(JCChartEnumMappings.linePattern_i18n_strings,
                                    JCChartEnumMappings.linePattern_values);
        linePattern.addPropertyChangeListener(this);
        gridbag.setConstraints(linePattern, constraints);
        add(linePattern);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key54")+":"));
        lineJoin=new JEnumEditor(JCChartEnumMappings.lineJoin_i18n_strings,
                                    JCChartEnumMappings.lineJoin_values);
        lineJoin.addPropertyChangeListener(this);
        gridbag.setConstraints(lineJoin, constraints);
        add(lineJoin);
        
         add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key55")+":"));
        lineCap=new JEnumEditor(JCChartEnumMappings.lineCap_i18n_strings,
                                    JCChartEnumMappings.lineCap_values);
        lineCap.addPropertyChangeListener(this);
        gridbag.setConstraints(lineCap, constraints);
        add(lineCap);
    }

    public void setObject(Object source) {
        // Objects of any other type are ignored, so the previously edited style and the editor
        // contents stay as they were.
        if(source instanceof JCChartStyle){
            chartStyle = (JCChartStyle)source;
            lineColor.setValue(chartStyle.getLineColor());
            // The int getters are boxed for the editors, and propertyChanged unboxes the values
            // again with intValue.
            lineWidth.setValue(new Integer(chartStyle.getLineWidth()));
            linePattern.setValue(new Integer(chartStyle.getLinePattern()));
            lineJoin.setValue(new Integer(chartStyle.getLineJoin()));
            lineCap.setValue(new Integer(chartStyle.getLineCap()));
        }
    }

    public Object getObject() {
        return chartStyle;
    }

    public void propertyChanged(Object source, Object value) {
        // Null values are ignored, so an editor cannot clear a style property.
        if(value==null)
          return;

        // Dispatch is by identity against the editor fields. A source that matches none of them is
        // silently ignored.
        if(source == lineColor){
            if(chartStyle!= null)
                chartStyle.setLineColor((Color)value);
        }
        else if(source == lineWidth){
            if(chartStyle!= null)
                chartStyle.setLineWidth(((Integer)value).intValue());
        }
        else if(source == linePattern){
            if(chartStyle!= null)
                chartStyle.setLinePattern(((Integer)value).intValue());
        }
        else if(source == lineJoin){
            if(chartStyle!= null)
                chartStyle.setLineJoin(((Integer)value).intValue());
        }
        else if(source == lineCap){
            if(chartStyle!= null)
                chartStyle.setLineCap(((Integer)value).intValue());
        }
    }

  /**
   * Main program test harness.
   */
    public static void main(String [] args) {

        JFrame frame = null;

        try {
            Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            // If the custom frame class cannot be loaded, instantiated or cast, a plain JFrame is
            // used instead.
            frame= (JFrame)newclass.newInstance();
        } catch(Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());
        LineStylePage lsp = new LineStylePage();
        lsp.setBackground(Color.lightGray);
        lsp.init();
        frame.getContentPane().add(lsp);
        frame.pack();
        Dimension bigness = lsp.getPreferredSize();
        // The frame is padded beyond the page's preferred size: 200 pixels wider and 100 pixels
        // taller.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }
    
    public static String getPageTitle(){
      return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key118");
    }
    
    public static String getPageName(){
      return "LineStylePage";
    }
}
