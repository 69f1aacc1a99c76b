/*
 * Applies applet parameters to a chart data view series. setSource stores the target series.
 * loadProperties first hands the series' style to PropertyLoadFactory, then reads the series
 * flags, point range and label. Each key is the given prefix followed by a suffix. setSource must
 * be called with a ChartDataViewSeries before loading.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.util.JCTypeConverter;

public class ChartDataViewSeriesPropertyLoad implements PropertyLoadModel {
    protected ChartDataViewSeries series = null;

    public ChartDataViewSeriesPropertyLoad() {
    }

    public void loadProperties(PropertyAccessModel accessor, String propertyname) {
        PropertyLoadFactory.load(accessor, series.getStyle(), propertyname);

        // The three boolean flags are converted without a null check, and the series' current
        // value is passed as the converter's fallback.
        String value = accessor.getProperty(propertyname + "visible");
        series.setVisible(JCTypeConverter.toBoolean(value, series.isVisible()));

        value = accessor.getProperty(propertyname + "included");
        series.setIncluded(JCTypeConverter.toBoolean(value, series.isIncluded()));

        value = accessor.getProperty(propertyname + "visibleInLegend");
        series.setVisibleInLegend(JCTypeConverter.toBoolean(value, series.isVisibleInLegend()));

        value = accessor.getProperty(propertyname + "firstPoint");
        if (value != null) {
            series.setFirstPoint(JCTypeConverter.toInt(value, series.getFirstPoint()));
        }

        value = accessor.getProperty(propertyname + "lastPoint");
        if (value != null) {
            series.setLastPoint(JCTypeConverter.toInt(value, series.getLastPoint()));
        }

        value = accessor.getProperty(propertyname + "label");
        // The label is replaced only when the key is present and its text differs from the current
        // label.
        if (value != null && !value.equals(series.getLabel())) {
            series.setLabel(value);
        }
    }

    public void setSource(Object obj) {
        if (obj instanceof ChartDataViewSeries) {
            this.series = (ChartDataViewSeries) obj;
        }
    }
}
