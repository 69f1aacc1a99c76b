/*
 * Writes only those settings of a chart data view series that differ from a default series.
 * setSource and setDefault must both supply a ChartDataViewSeries before saveProperties is called;
 * otherwise it prints a failure message and writes nothing. Each key is the given prefix plus a
 * suffix such as visible or label, the same keys ChartDataViewSeriesPropertyLoad reads.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartStyle;

public class ChartDataViewSeriesPropertySave implements PropertySaveModel {
    protected ChartDataViewSeries series = null;
    protected ChartDataViewSeries defaultSeries = null;

    public ChartDataViewSeriesPropertySave() {
    }

    public void saveProperties(PropertyPersistorModel persistor, String propertyname) {
        if (series == null || defaultSeries == null) {
            System.out.println("FAILURE: no data view series set");
            return;
        }

        // The style is compared with a newly built JCChartStyle, not with the default series'
        // style.
        PropertySaveFactory.save(persistor, series.getStyle(), new JCChartStyle(), propertyname);

        // ChartDataViewSeries
        if (series.isVisible() != defaultSeries.isVisible()) {
            persistor.writeProperty(propertyname + "visible", new Boolean(series.isVisible()));
        }
        if (series.isIncluded() != defaultSeries.isIncluded()) {
            persistor.writeProperty(propertyname + "included", new Boolean(series.isIncluded()));
        }
        if (series.isVisibleInLegend() != defaultSeries.isVisibleInLegend()) {
            persistor.writeProperty(propertyname + "visibleInLegend", new Boolean(series.isVisibleInLegend()));
        }
        if (series.getFirstPoint() != defaultSeries.getFirstPoint()) {
            persistor.writeProperty(propertyname + "firstPoint", new Integer(series.getFirstPoint()));
        }
        // lastPoint is decided by the series' own is-default flag rather than by comparison with
        // the default series.
        if (!series.getLastPointIsDefault()) {
            persistor.writeProperty(propertyname + "lastPoint", new Integer(series.getLastPoint()));
        }
        // Labels are compared by reference, so an equal string held in a different object is still
        // written.
        if (series.getLabel() != defaultSeries.getLabel()) {
            persistor.writeProperty(propertyname + "label", series.getLabel());
        }
    }

    public void setDefault(Object obj) {
        if (obj instanceof ChartDataViewSeries) {
            this.defaultSeries = (ChartDataViewSeries) obj;
        }
    }

    public void setSource(Object obj) {
        if (obj instanceof ChartDataViewSeries) {
            this.series = (ChartDataViewSeries) obj;
        }
    }
}
