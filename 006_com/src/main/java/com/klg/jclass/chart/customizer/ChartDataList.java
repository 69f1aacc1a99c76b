package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * The ChartDataList page lists the series of a chart's first
 * data view in this customizer application.<p>
 */
public class ChartDataList extends OutlinedPropertyPage {

    // -----------------------------------------------------------------------
    // PRIVATE DATA
    // -----------------------------------------------------------------------

    private ChartDataView view = null;

    /**
     * Returns a string array representing the desired tree hierarchy.
     */
    public String[] getOutlineDesc() {
        return seriesOutline;
    }

    /**
     *  Overriding object property methods
     */
    public Object getObject() {
        return view;
    }

    public void setObject(Object o) {

        // Check to see whether this is a new chart being set.
        if (o instanceof JCChart) {
        // A chart is reduced to its first data view (index 0) and passed back in, so all list
        // filling happens in the ChartDataView branch.
        setObject(((JCChart)o).getDataView(0));

        } else {
        // Check to see whether data objects are being updated or added.
        if (o instanceof ChartDataView) {
        view = (ChartDataView)o;

        if (view != null){
            int i, numSeries = view.getNumSeries();
            String name;
            ChartDataViewSeries series;
            // The title shows the series count, for example "3 " followed by the bundle label and
            // a colon.
            String text = numSeries+" "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138")+":";
            title.setText(text);
            for (i = 0; i < numSeries; i++) {
            series = view.getSeries(i);
            name   = series.getName();
            // An unnamed or empty-named series is labelled with the bundle string plus its
            // zero-based index, so the third such series ends in "2".
            if (name == null || name.equals("")) { // ids starting at 0
                name = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138") + i;
            }
            setNode(
                tree.getRoot(),
                name,
                i,
                series
            );
            }

            // Here i equals numSeries, so this call uses the index one past the last series, with
            // no name and no data.
            setNode(tree.getRoot(), null, i, null);
        }
        } else if (!(o instanceof ChartDataViewSeries)) {
        // Series objects need no editor update.
        if (view != null && editor != null) {
            // Set the object for a possible datalist editor
            editor.setObject(view);

            // The editor first gets the whole view, then the selected item if one is selected.
            Object selectedObject = getSelectedData();
            if (selectedObject != null) {
                editor.setObject(selectedObject);
            }
        }
        }

        // Runs for any object except a JCChart. For a chart, it runs inside the recursive call
        // instead.
        initSelection(true);
        }
    }

    // ========================================================================
    // MAIN method signature for independent testing and running
    // ========================================================================
    public static void main(String[] args) {
        JFrame frame;

        try {
            Class  classCustomFrame =
                Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");

            frame                   = (JFrame)classCustomFrame.newInstance();

        } catch (Exception e) {
            System.out.println(e);
            frame = new JFrame();
        }

        frame.setTitle(getPageTitle());

        ChartDataList chartDataList = new ChartDataList();

        chartDataList.setBackground(Color.lightGray);
        chartDataList.init();
        chartDataList.setObject(new JCChart());

        frame.getContentPane().add(chartDataList);
        frame.pack();

        Dimension dim = chartDataList.getPreferredSize();

        frame.setSize(dim.width + 200, dim.height + 100);
        frame.show();
    }

    // ========================================================================
    // getPageTitle() method for title/info for JDialog/JFrame
    // ========================================================================

    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key176");
    }


    /**
     * Returns "ChartDataList" as the internal name for this page.
     */
    public static String getPageName() {
        return "ChartDataList";
    }

}
