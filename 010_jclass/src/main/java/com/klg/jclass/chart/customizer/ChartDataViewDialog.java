/*
 * Edits a single chart data view in an add/remove dialog and can show it in a preview chart below
 * the editor. setModel records the parent chart, whose 3D settings the preview copies when
 * showPreview first builds it, and setObject hands the view to the editor and to any existing
 * preview.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

public class ChartDataViewDialog extends JAddRemoveDialog
  {
private JCChart preview = null;
private JCChart chart = null;
private ChartDataView view = null;

/**
The source parameter should be the ChartDataView to be edited.
****/
  public void	setObject(Object source)
    {
		// Null, and any object that is not a ChartDataView, is ignored and leaves the current
		// view.
		if (source == null)
			return;
    if (source instanceof ChartDataView) {
      view = (ChartDataView) source;
      editor.setObject(source);
      if (preview != null) {
          preview.setDataView(0, view);
      }
      }
    }

    /**
     * Call this before the first showPreview so that the preview copies this chart's depth,
     * rotation and elevation; later calls do not change a preview that already exists.
     */
    public void	setModel(Object source) {
        if( source instanceof JCChart)
            chart = (JCChart) source;
    }

  public Object getValue()
    {
    return view;
    }

public boolean hasPreview() {
  return true;
}

    public void
    showPreview()
        {
        // The preview is built once and kept; later calls only set the current view as its first
        // data view.
        if (preview == null) {
            // create a preview chart
            preview = new JCChart();
            if (chart != null) { // copy depth, rotation, elevation parameters from parent chart
                JCChartArea chartArea = chart.getChartArea();
                preview.getChartArea().setDepth(chartArea.getDepth());
                preview.getChartArea().setRotation(chartArea.getRotation());
                preview.getChartArea().setElevation(chartArea.getElevation());
            }
            add("South",preview);
            resizeFrame(this);
        }
        preview.setDataView(0,view);
        }

    /**
     * Stand-alone test application
     */
    public static
    void
        main (String args[])
        {
        JFrame frame = null;

        try{
          Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
          frame = (JFrame) frameClass.newInstance();
        }catch (Exception ex){
          System.out.println(ex);
          frame = new JFrame();
        }

        frame.setTitle(ChartDataViewDialog.getPageTitle());
        ChartDataViewDialog chartDataViewDialog = new ChartDataViewDialog();

        chartDataViewDialog.setBackground (Color.lightGray);
        chartDataViewDialog.init();
        frame.getContentPane ().add (chartDataViewDialog);
        frame.pack ();

        Dimension bigness = chartDataViewDialog.getPreferredSize();
        frame.setSize (bigness.width + 200, bigness.height + 100);
        frame.setVisible(true);
        }

public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key300");
}

public static String getPageName() {
        return "ChartDataViewDialog";
}
  }
