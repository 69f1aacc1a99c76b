package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartStyle;

/**
 * This class saves {@link com.klg.jclass.chart.ChartDataViewSeries ChartDataViewSeries} objects.
 */
public class ChartDataViewSeriesPropertySave implements PropertySaveModel
{
    protected ChartDataViewSeries series = null;
    protected ChartDataViewSeries defaultSeries = null;

    /** 
     * Sets the current source object.
     * @param o The ChartDataViewSeries to save the properties of.  If o is not an instance of ChartDataViewSeries,
     * this method does nothing.
     */
    public void setSource(Object o) { if (o instanceof ChartDataViewSeries) series = (ChartDataViewSeries) o; }

    /** 
     * Set the default object.
     * @param o The default ChartDataViewSeries to use.  If o is not an instance of ChartDataViewSeries,
     * this method does nothing.
     */
    public void setDefault(Object o) { if (o instanceof ChartDataViewSeries) defaultSeries = (ChartDataViewSeries) o; }

    /**  Checks whether any property differs from the default and therefore needs to be saved. */
    public boolean checkProperties(PropertyPersistorModel prop)
    {
	if (series == null || defaultSeries == null) return false;
	// Name and label are compared by reference, so an equal string held in a different object
	// still counts as a change.
	if (series.getName() != defaultSeries.getName() || 
	    series.isVisible() != defaultSeries.isVisible() || 
	    series.isIncluded() != defaultSeries.isIncluded() || 
	    series.isVisibleInLegend() != defaultSeries.isVisibleInLegend() || 
	    series.getFirstPoint() != defaultSeries.getFirstPoint() || 
	    !( series.getLastPointIsDefault() ) || 
	    series.getLabel() != defaultSeries.getLabel())
	    return true;

	// If no field differs, the series is saved only when its style differs from a new
	// JCChartStyle.
	return PropertySaveFactory.check(prop, series.getStyle(), new JCChartStyle());
    }
    
    /** 
     * Saves the ChartDataViewSeries properties.
     * @param prop  The PropertyPersistor
     * @param name  The namespace to use on the properties
     * @param tab   The number of tabs to use for any properties or objects that are written to the file
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
    {
	if (series == null || defaultSeries == null)
	{
	    System.out.println("FAILURE: no data view series set"); return;
	}

	// When nothing differs, not even the series element is written.
	if (!checkProperties(prop)) return;
	int newTab = prop.writeBegin("chart-data-view-series", tab);
	if (series.getName() != defaultSeries.getName())
	    prop.writeProperty(name, "name", newTab, series.getName());
	if (series.isVisible() != defaultSeries.isVisible())
	    prop.writeProperty(name, "visible", newTab, new Boolean(series.isVisible()));
	if (series.isIncluded() != defaultSeries.isIncluded())
	    prop.writeProperty(name, "included", newTab, new Boolean(series.isIncluded()));
	if (series.isVisibleInLegend() != defaultSeries.isVisibleInLegend()) 
	    prop.writeProperty(name, "visibleInLegend", newTab, new Boolean(series.isVisibleInLegend()));
	if (series.getFirstPoint() != defaultSeries.getFirstPoint())
	    prop.writeProperty(name, "firstPoint", newTab, new Integer(series.getFirstPoint()));
	if (!series.getLastPointIsDefault())
	    prop.writeProperty(name, "lastPoint", newTab, new Integer(series.getLastPoint()));
	if (series.getLabel() != defaultSeries.getLabel())
	    prop.writeProperty(name, "label", newTab, prop.expandText(series.getLabel()));
	prop.writeEnd(null, tab, true, true);
	// The style shares the series' name prefix and is written after the attribute list is closed.
	PropertySaveFactory.save(prop, series.getStyle(), new JCChartStyle(), name, tab);
	prop.writeEnd("chart-data-view-series", tab, true, false);
    }
}
