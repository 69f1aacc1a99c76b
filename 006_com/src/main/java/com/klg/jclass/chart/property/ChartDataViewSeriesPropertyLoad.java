package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * This class handles loading of {@link com.klg.jclass.chart.ChartDataViewSeries ChartDataViewSeries} objects.  Note
 * that ChartDataViewSeries are typically saved directly under a  parent ChartDataView namespace.  Since
 * PropertyLoadFactory handles class instantiation automatically, this implies a hierarchical namespace for the
 * ChartDataViewSeries.
 *
 */
public class ChartDataViewSeriesPropertyLoad implements PropertyLoadModel
{
    protected ChartDataViewSeries series = null;

    /** Set the source object for the properties.  The source object must be a ChartDataViewSeries. */
    public void setSource(Object o)
    {
	if (o instanceof ChartDataViewSeries)
	    series = (ChartDataViewSeries)o;
    }
    
    /** Load the ChartDataViewSeries properties.
     * @param prop  The property accessor
     * @param name  The base namespace
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException
    {
	// A series must be set through setSource before loading. Keys that are absent leave the
	// current values unchanged.
	String pval;
	pval = prop.getProperty(name + "name");
	if (pval != null) series.setName(pval);
	pval = prop.getProperty(name + "visible");
	// Absent or unparseable booleans fall back to the series' current value.
	series.setVisible(JCTypeConverter.toBoolean(pval, series.isVisible()));
	pval = prop.getProperty(name + "included");
	series.setIncluded(JCTypeConverter.toBoolean(pval, series.isIncluded()));
	pval = prop.getProperty(name + "visibleInLegend");
	series.setVisibleInLegend(JCTypeConverter.toBoolean(pval, series.isVisibleInLegend()));
	pval = prop.getProperty(name + "firstPoint");
	// An unparseable number keeps the current first or last point.
	if (pval != null) series.setFirstPoint(JCTypeConverter.toInt(pval, series.getFirstPoint()));
	pval = prop.getProperty(name + "lastPoint");
	if (pval != null) series.setLastPoint(JCTypeConverter.toInt(pval, series.getLastPoint()));	
	pval = prop.getProperty(name + "label");
	// The label is set only when it differs from the current one.
	if (pval != null && !pval.equals(series.getLabel())) series.setLabel(pval);
    }
}
