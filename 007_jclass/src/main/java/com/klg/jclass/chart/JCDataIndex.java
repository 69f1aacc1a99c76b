package com.klg.jclass.chart;

import java.io.Serializable;

/** Container for indices to point in data view.
  * The index consists of two parts: the ChartDataViewSeries (or series index
  * in the ChartDataView) and the point (or row) index in the series. If the
  * ChartDataViewSeries instance is used then it contains a reference to the
  * ChartDataView it belongs to so this reference may not be set explicitly.
  * If the instance of ChartDataViewSeries isn't initialised when the index of
  * the series in the ChartDataView is set, then both should be set consistently:
  * first, the reference to the ChartDataView should be initialised and then the
  * index of series in the ChartDataView.
  *
  */

public class JCDataIndex implements Serializable
{
	protected Object	obj		 = null;
	protected ChartDataView	dataView = null;
	protected ChartDataViewSeries	series = null;
	protected int		seriesIndex	= -1;
	protected int		point 	= -1;
	/**
	 * Starts at the largest int, so any distance set later is no greater than the default.
	 */
	protected int		distance = Integer.MAX_VALUE;

/** Default constructor.
  */
public	JCDataIndex (){}

/** This constructor is for index created from a ChartDataViewSeries instance.
  * The ChartDataView and the series index are taken from the series' parent.
  * The parameters are the point index in the series and the series itself.
  * Order is important, first point then series.
  */
public JCDataIndex (int pointIndex, ChartDataViewSeries newSeries)
{
	point =pointIndex;
	series =newSeries;
	// With a null series, the index stays -1 and the view stays null.
	if (series != null)
	{
		seriesIndex =series.getParent().getSeriesIndex(series);
		dataView =series.getParent();
	}
}

/** This constructor should not be called outside of com.klg.jclass.chart
  */
JCDataIndex (int pointIndex, ChartDataViewSeries newSeries, int index)
{
	point =pointIndex;
	series =newSeries;
	// The view is left null here, so getSeries cannot resolve the series from this index, and
	// equals only matches other indices without a view.
	seriesIndex =index;
}

/** The primary constructor. It should always be used if index is created from
  * ChartDataView. This can be a problem to obtain ChartDataViewSeries instance
  * if it is referenced inside of ChartDataView.
  */
public JCDataIndex (ChartDataView newDataView, ChartDataViewSeries newSeries, int index,
	int pointIndex)
{
	dataView	=newDataView;
	point		=pointIndex;
	series		=newSeries;
	seriesIndex	=index;
}

/** This method should be preferred over the == (two references can point to
  * different instances of the JCDataIndex but mean the same object).
  */
public boolean equals(Object other)
{
	if (other == null) return false;
	if (other instanceof JCDataIndex)
	{
		JCDataIndex that = (JCDataIndex) other;
		// Only the view reference, series index and point decide equality; the cached series, the
		// associated object and the distance are ignored, so indices built by different
		// constructors can still be equal.
		if (
			this.dataView == that.dataView &&
			this.seriesIndex == that.seriesIndex &&
			this.point == that.point) return true;
		else return false;
	}
	else return false;
}

/** Returns a hash code consistent with equals: it is built from the view
  * reference, the series index and the point.
  */
public int hashCode()
{
	int h = System.identityHashCode(dataView);
	h = 31 * h + seriesIndex;
	h = 31 * h + point;
	return h;
}

/** Returns the reference to ChartDataView which is used in the index.
  */
public ChartDataView getDataView()
{
	return dataView;
}

/** This method is Jclass extension and is not supposed to be used in common
  * code.
  */
public int getDistance()
{
	return distance;
}

/** Returns the object associated with this index.
  */
public Object getObject()
{
	return obj;
}

/** Returns the index (row) of the point in the series.
  */
public int getPoint()
{
	return point;
}

/** Returns the instance of ChartDataViewSeries from ChartDataView. Note that if
  * ChartDataView is used with wrapped data source then the instance of
  * ChartDataViewSeries may not exist for such data source and the
  * ChartDataViewSeries may be taken from the ChartDataView using its index.
  * When working with the instance of ChartDataViewSeries then JCDataIndex
  * should be created with the JCDataIndex (int point, ChartDataViewSeries entry)
  * constructor.
  */
public ChartDataViewSeries getSeries()
{
	// Resolves the series lazily from the view and caches it; if the lookup throws, series stays
	// null and the lookup is retried on the next call.
	if (series == null && dataView !=null && seriesIndex >= 0)
	{
		try
		{
			series = dataView.getSeries(seriesIndex);
		}
		catch (Exception ex){ series = null; }
	}
	return series;
}

/** Returns the index of the ChartDataViewSeries in the ChartDataView or -1.
  */
public int getSeriesIndex()
{
	return seriesIndex;
}

/** This method can be used to update the ChartDataView when new data source is
  * set to ChartDataView. Index created with one ChartDataView will not be valid
  * for another one.
  */
public void	setDataView (ChartDataView newDataView)
{
	dataView = newDataView;
	// Setting a null view, or having no index yet, leaves the previously cached series untouched.
	if (dataView !=null && seriesIndex >= 0)
		series =dataView.getSeries(seriesIndex);
}

/** This method is Jclass extension and is not supposed to be used in common
  * code.
  */
public void setDistance(int newDistance)
{
	distance = newDistance;
}

/** Sets the object associated with this index.
  */
public void setObject(Object newObject)
{
	obj = newObject;
}

/** This method sets the index of the point in the ChartDataViewSeries
  */
public void setPoint(int pointIndex)
{
	point = pointIndex;
}

/** Prefered way to initialise series pointer inside of the JCDataIndex instance.
  */
public void setSeries(ChartDataViewSeries newSeries)
{
	series = newSeries;
	// A null series throws NullPointerException here, before any field but series has changed.
	seriesIndex = series.getParent().getSeriesIndex(newSeries);
	dataView = series.getParent();
}

/** Sets the index of the ChartDataViewSeries in the ChartDataView. If the
  * ChartDataView is set, the series is taken from it using this index.
  */
public void setSeriesIndex(int index)
{
	seriesIndex = index;
	// A negative index, or no view, keeps whatever series was cached before.
	if (dataView != null && index >=0)
		series =dataView.getSeries(index);
}

}
