package com.klg.jclass.chart.model;

import com.klg.jclass.util.ImageMapInfo;

/**
 * The data of one data view: its points, handed out by a DataIterator, and the properties of
 * the view they make. The sub-interfaces add what each kind of chart needs.
 */
public interface DataSet {
    public String getName();

    /**
     * Returns the chart type of the view (the JCChart type constants).
     */
    public int getChartType();

    public DataIterator getDataIterator();

    /**
     * Returns the value that marks a hole in the data.
     */
    public Number getHoleValue();

    public DataOrder getDataOrder();

    public ImageMapInfo getLegendImageMap();
}
