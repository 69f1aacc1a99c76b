/*
 * Serializable record for one legend entry: recalc fills its view, series, seriesIndex, symbol,
 * contents and sizes, and painting reads pos plus symbolPos or textPos while picking uses
 * pickRectangle, else pos and dim.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public class JCLegendItem implements Serializable {

    public Point pos = new Point(0, 0);
    public Point symbolPos = new Point(0, 0);
    public Point textPos = new Point(0, 0);

    public Dimension dim;
    public Dimension symbolDim;
    public Dimension textDim;

    public Rectangle pickRectangle;

    public ChartDataView view;
    public ChartDataViewSeries series;
    public int seriesIndex = -1;
    public Object symbol; // Image or null
    public Object contents; // String or ChartText
}
