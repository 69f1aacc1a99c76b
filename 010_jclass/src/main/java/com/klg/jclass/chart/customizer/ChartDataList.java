/*
 * Lists the series of a chart data view as tree nodes in an outlined property page, and passes the
 * view or the selected series to the page's editor. A JCChart given to setObject is replaced by
 * its first data view.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

public class ChartDataList extends OutlinedPropertyPage
  {
private ChartDataView          view   = null;
protected static String[] seriesOutline = {"DataViewDataPage",null};


/**
The source parameter should be a ChartDataView object to use
as the model, or a JCChart, whose first dataview will be edited.
****/
  public void
  setObject(Object source)
    {
    // Recurses with data view 0, so the data view branch below does the work.
    if (source instanceof JCChart) {
      setObject( ((JCChart)source).getDataView(0)  );
      }
    else {
    if (source instanceof ChartDataView) {
      view = (ChartDataView) source;
      if (view != null) {
      // The title shows the series count. Each series gets a node labelled with its name, or with
      // a default label plus its index when the name is null or empty, so an unnamed third series
      // ends in 2.
      int numSets = view.getNumSeries();

      String label = ""+numSets+ " " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138")+":";
      title.setText(label);
      int i = 0;
      for (i=0; i<numSets; ++i) {
              ChartDataViewSeries series = view.getSeries(i);
              label = series.getName();
              if (label == null || label.equals("")) label = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138") + i;
              setNode( tree.getRoot(), label, i, series);
      }
      // After the loop i equals the series count, so one more node with no label and no data
      // follows the last series.
      setNode( tree.getRoot(), null, i, null);
      }
      } else if (source instanceof ChartDataViewSeries) {

      } else {
    // For any other object the editor is given the view, then the selected node's data when there
    // is any.
    if (view != null && editor != null) {
      editor.setObject(view);
      Object ud = getSelectedData();
      if (ud != null)
              editor.setObject(ud);
      }
      }

    initSelection(true);
    }
    }


  public String[] getOutlineDesc(){
  return seriesOutline;
  }

  public Object getObject(){
  return view;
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
          // Uses the custom frame class when it can be loaded and otherwise falls back to a plain
          // JFrame.
          Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
          frame = (JFrame) frameClass.newInstance();
        }catch (Exception ex){
          System.out.println(ex);
          frame = new JFrame();
        }

        frame.setTitle(ChartDataList.getPageTitle());
            ChartDataList chartDataList = new ChartDataList();

        chartDataList.setBackground (Color.lightGray);
        chartDataList.init();
    chartDataList.setObject(new JCChart());
        frame.getContentPane ().add (chartDataList);
        frame.pack ();

        Dimension bigness = chartDataList.getPreferredSize();
        frame.setSize (bigness.width + 200, bigness.height + 100);
        frame.setVisible(true);
        }

public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key176");
}

public static String getPageName() {
        return "ChartDataList";
}
  }
