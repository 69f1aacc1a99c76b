/*
 * Builds a property page that edits a chart legend's visibility, anchor, orientation and font.
 * init must run first: it creates the four editors and registers the page as a listener on each.
 * setObject then finds the legend, either taken from a JCChart or given directly as a JCLegend,
 * and loads its current values into the editors. propertyChanged writes an edited value back to
 * the legend through the setter that matches the source editor. The static title and name methods
 * and main give the page a label and a standalone test frame.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class LegendGeneralPage extends JPropertyPage {

   /**
    * The editor fields stay null until init runs, so setObject must not be called before init.
    */
   private JBooleanEditor visibleCheck=null;
   private JEnumEditor anchorCombo;
   private JEnumEditor orientCombo;
   private JFontEditor legendFont=null;
   /**
    * Stays null until setObject receives a chart or a legend, and propertyChanged ignores every
    * edit while it is null.
    */
   private JCLegend legend;
   

    public void init() {
        super.init();
        setToolTipText(getPageTitle());
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout         gridbag = new GridBagLayout();
        setLayout(gridbag);
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        // Labels are added with plain add and get the layout's default one-cell constraints, while
        // each editor gets REMAINDER and ends the row, so every row holds a label and then its
        // editor.
        constraints.anchor=GridBagConstraints.WEST;
        constraints.gridwidth=GridBagConstraints.REMAINDER;
        constraints.insets=new Insets(10,10,5,10);
        constraints.weightx=1;

        // legend visibility
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key27")+":"));
        visibleCheck=new JBooleanEditor("");
        visibleCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(visibleCheck, constraints);
        add(visibleCheck);

        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key168")+":"));
        // The anchor editor is built from the legend's anchor display strings and values, and its
        // value is exchanged as an Integer in setObject and propertyChanged.
        anchorCombo=new JEnumEditor(JCLegendEnumMappings.anchor_i18n_strings,
                                    JCLegendEnumMappings.anchor_values);
        anchorCombo.addPropertyChangeListener(this);
        gridbag.setConstraints(anchorCombo, constraints);
        add(anchorCombo);
        
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key169")+":"));
        orientCombo=new JEnumEditor(JCLegendEnumMappings.orientation_i18n_strings,
                                    JCLegendEnumMappings.orientation_values);
        orientCombo.addPropertyChangeListener(this);
        gridbag.setConstraints(orientCombo, constraints);
        add(orientCombo);

        // legend font
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112")+":"));
        legendFont=new JFontEditor();
        legendFont.addPropertyChangeListener(this);
        gridbag.setConstraints(legendFont, constraints);
        add(legendFont);


    }

    public Object getObject() {
        return legend;
    }

    public void setObject(Object source) {
       
        // Any other source type leaves the previous legend in place, and a chart whose getLegend
        // returns null clears it so that no editor is refreshed.
        if(source instanceof JCChart)
          legend=((JCChart)source).getLegend();
        else if(source instanceof JCLegend)
          legend=(JCLegend)source;

        if(legend!=null){
           // The primitive getters are boxed because the editors take object values, and
           // propertyChanged unboxes them again.
           visibleCheck.setValue(new Boolean(legend.isVisible()));
           anchorCombo.setValue(new Integer(legend.getAnchor()));
           orientCombo.setValue(new Integer(legend.getOrientation()));
           legendFont.setValue(legend.getFont());
        }
        
    }    
    
     /**
     * Determine what has changed and act on it.
     * @param source Source of the change (can be compared to internal
     * objects)
     * @param value New value
     */
    public void propertyChanged(Object source, Object value) {
        // A null value is dropped, so no editor can clear a legend property through this page.
        if (legend == null || value == null) {
            return;
        }
        if(source == visibleCheck){
           boolean toggle=((Boolean)value).booleanValue();
           legend.setVisible(toggle);
        }
        else if (source == anchorCombo) {
            // If setAnchor throws, the message is printed to standard output and the page carries
            // on. The same applies to orientation below.
            try {
                legend.setAnchor( ((Integer)value).intValue());     
            } catch (Exception ex) {
                System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key170")+": "+ex.getMessage());
            }

        } 
        else if (source == orientCombo) {
            try {
                legend.setOrientation( ((Integer)value).intValue());             
            } catch (Exception ex) {
                System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key170")+": "+ex.getMessage());
            }
            
        } 
        else if (source == legendFont) {
            legend.setFont((Font)value);
        }
    }
    

  /**
   * Main program test harness.
   */
    public static void main(String [] args) {

        JFrame frame = null;

        try {
            // The test harness tries a custom frame class by reflection. Any failure, such as a
            // missing class or one that is not a JFrame, falls back to a plain JFrame.
            Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame= (JFrame)newclass.newInstance();
        } catch(Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }

        frame.setTitle(getPageTitle());
        LegendGeneralPage lega = new LegendGeneralPage();
        lega.setBackground(Color.lightGray);
        lega.init();
        frame.getContentPane().add(lega);
        frame.pack();
        Dimension bigness = lega.getPreferredSize();
        // The frame is padded around the page's preferred size, so a 300 by 200 page gives a 500
        // by 300 frame.
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }
    
    public static String getPageTitle(){
      return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key171");
    }
    
    public static String getPageName(){
      // Returns a fixed literal rather than reading the class name at run time.
      return "LegendGeneralPage";
    }

}
