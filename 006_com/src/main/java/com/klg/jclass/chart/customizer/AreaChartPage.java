/*
 * Customizer page with one checkbox that shows and edits the 100-percent flag of a data view's
 * JCAreaChartFormat. setObject picks the view, either the first data view of a JCChart or a
 * ChartDataView passed directly, and loads the checkbox from its format. propertyChanged writes
 * the checkbox value back to that same format. init must run before setObject, because setObject
 * uses the checkbox that init creates.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAreaChartFormat;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class AreaChartPage extends JPropertyPage {
  /**
   * Checkbox bound to the format's 100-percent flag; it is created in init, so it is null until
   * then.
   */
  private JBooleanEditor is100PercentCheck;

  /**
   * Data view being edited. It stays null until setObject receives a JCChart or a ChartDataView,
   * and it keeps its previous value for any other argument.
   */
  private ChartDataView view = null;
  
//
// Initialization
//

  public void init() {
    super.init();
    setToolTipText( getPageTitle() );
    GridBagConstraints constraints = new GridBagConstraints();
    GridBagLayout gridbag = new GridBagLayout();
    setLayout(gridbag);
    setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets(10, 10, 5, 10);
    constraints.weightx = 1.0;
    
    add(new JLabel(JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key177")+":"));
    is100PercentCheck = new JBooleanEditor("");
    // The page listens to its own editor, so a click comes back through propertyChanged.
    is100PercentCheck.addPropertyChangeListener(this);
    // A REMAINDER width makes the checkbox end its grid row, so the label added before it with
    // default constraints sits to its left.
    gridbag.setConstraints(is100PercentCheck, constraints);
    add(is100PercentCheck);    
  }

//
// Parameters passing methods
//

  public void setObject(Object obj) {
    if (obj instanceof JCChart) {
      // Only the first data view (index 0) of a chart is edited.
      view = ((JCChart)obj).getDataView(0);
    } else if (obj instanceof ChartDataView) {
      view = (ChartDataView)obj;
    }
    
    // only area (8) and stacked area (12) charts have an area format
    if (view != null && 
        (view.getChartType() == JCChart.AREA || view.getChartType() == JCChart.STACKING_AREA)) {
        
      JCAreaChartFormat format = (JCAreaChartFormat)view.getChartFormat();
      // With a null format, the checkbox keeps its previous value and enabled state.
      if (format != null) {
        is100PercentCheck.setValue(new Boolean(format.is100Percent()));
        is100PercentCheck.setEnabled(true);
      }      
            
    } else {
      // Any other chart type, or no view at all, disables the checkbox.
      is100PercentCheck.setEnabled(false);
    }

  }


//
// Processing methods
//

  public void propertyChanged(Object source, Object value) {
    if (view == null) return;
    // The chart type is checked again here because it can change after setObject ran, and the cast
    // to JCAreaChartFormat below relies on it.
    if (view.getChartType() != JCChart.AREA && view.getChartType() != JCChart.STACKING_AREA) return;
    if (source == is100PercentCheck) {
      boolean is100Percent = ((Boolean) value).booleanValue();
      ((JCAreaChartFormat)view.getChartFormat()).set100Percent(is100Percent);
    }
  }
  
//
// Main method for testing
//

  public static void main(String[] args) {
    JFrame f;
    try{
        // The customizer frame class is loaded by name; any failure, such as the class not being
        // found, falls back to a plain JFrame.
        Class fClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
        f = (JFrame)fClass.newInstance();
    } catch(Exception ex){
        System.out.println(ex);
        f = new JFrame();
    }

    f.setTitle(getPageTitle() );
    AreaChartPage panel = new AreaChartPage();
    panel.setBackground(Color.lightGray);
    panel.init();
    
    // Chart type AREA makes the test page start with the checkbox enabled.
    panel.setObject(new JCChart(JCChart.AREA));    
    
    f.getContentPane().add(panel);
    f.pack();
    Dimension d = panel.getPreferredSize();
    // The packed size is padded by 200 pixels of width and 100 of height.
    f.setSize(d.width + 200, d.height + 100);
    f.show();

  }

  public static String getPageTitle() {
    return JCustomizerBundle.string( "com.klg.jclass.chart.customizer.Key346");
  }
  public static String getPageName() {
    return "AreaChartPage";
  }

}// End AreaChartPage
