/*
 * Identifies one data point by data view, series index and point index, and also carries a
 * distance and an attached object. A series index or point of -1 means unset. Setting a series
 * fills in its view and index. Setting the view or the index looks up the series once both are
 * known.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Represents a series and point index in a ChartDataView.
 */
public class JCDataIndex implements Serializable
{

        protected Object obj = null;

	protected ChartDataView dataView = null;
	protected ChartDataViewSeries series = null;
	protected int seriesIndex = -1;
	protected int point = -1;
	/**
	 * Starts at the largest int, so any real measured distance compares as smaller.
	 */
	protected int distance = Integer.MAX_VALUE;

public JCDataIndex() {}

public JCDataIndex(int p, ChartDataViewSeries s)
{
	point = p;
	series = s;
	if (s != null) {
		seriesIndex = s.getParent().getSeriesIndex(s);
		dataView = s.getParent();
	}
}


public JCDataIndex(ChartDataView dv, ChartDataViewSeries s,
	int i, int p)
{
	dataView = dv;
	point = p;
	series = s;
	seriesIndex = i;
}

// package method
JCDataIndex(int p, ChartDataViewSeries s, int i)
{
	// Leaves the view null, so getSeries cannot resolve a series from the index until setDataView
	// is called.
	point = p;
	series = s;
	seriesIndex = i;
}


public ChartDataViewSeries getSeries()
{
    // Resolves lazily; a failed lookup is swallowed and yields null.
    if (series == null && dataView != null && seriesIndex >= 0) {
        try {
            series = dataView.getSeries(seriesIndex);
        } catch (Exception e) {
            series = null;
        }
    }
    return series;
}

public void setSeries(ChartDataViewSeries s)
{
	series = s;
	// s must not be null here, unlike in the two-argument constructor.
	seriesIndex = s.getParent().getSeriesIndex(s);
	dataView = s.getParent();
}


public ChartDataView getDataView()
{
	return dataView;
}

public void setDataView(ChartDataView view)
{
	dataView = view;
	if (dataView != null && seriesIndex >= 0)
		series = dataView.getSeries(seriesIndex);
}

public int getSeriesIndex()
{
	return seriesIndex;
}

public void setSeriesIndex(int index)
{
	seriesIndex = index;
	if (dataView != null && index >= 0)
		series = dataView.getSeries(index);
}


public int getPoint()
{
	return point;
}

public void setPoint(int p)
{
	point = p;
}

public int getDistance()
{
	return distance;
}

public void setDistance(int dist)
{
	distance=dist;
}

public Object getObject()
{
    return obj;
}

public void setObject(Object object)
{
    obj = object;
}

public boolean equals(Object o)
{
	if(o == null)
		return false;

        if (o instanceof JCDataIndex) {
                JCDataIndex di = (JCDataIndex)o;
                // Equality ignores the series object, distance and attached object, and compares
                // views by identity.
                if (dataView == di.dataView && seriesIndex == di.seriesIndex &&
                        point == di.point)
                        return true;
                else
                        return false;
        }
        else
                return false;
}

public int hashCode()
{
	// Uses the same fields as equals; for example series 2, point 5 and no view give 20005.
	return (dataView == null ? 0 : dataView.hashCode()) + (10000 * seriesIndex) + point;
}

public String toString()
{
	return "JCDataIndex: point "+point+" series "+seriesIndex+" dataview "+dataView;
}
}
