/*
 * Writes one chart data view series to a property persistor, emitting most attributes only where
 * the series differs from a default series given through setDefault. Both setSource and setDefault
 * must receive a ChartDataViewSeries first; otherwise saveProperties prints a failure line and
 * writes nothing. After its own attributes, the series style, an optional hole style and, for XML
 * output only, each data threshold are handed to PropertySaveFactory, all inside one
 * chart-data-view-series element.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataThreshold;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

import java.util.List;

/**
 * This class implements the PropertySaveModel interface so it can
 * be linked to the Property file IO facilities of the chart package
 */

public class ChartDataViewSeriesPropertySave implements PropertySaveModel {

    /**
     * Stays null, and saving is skipped, unless setSource received a ChartDataViewSeries;
     * setSource ignores any other type.
     */
    protected ChartDataViewSeries series = null;
    protected ChartDataViewSeries defaultSeries = null;

    public void setSource(Object o) {
        if (o instanceof ChartDataViewSeries) {
            series = (ChartDataViewSeries)o;
        }
    }

    public void setDefault(Object def) {
        if (def instanceof ChartDataViewSeries) {
            defaultSeries = (ChartDataViewSeries)def;
        }
    }

    /**
     * Always true, so saveProperties never stops early through this check.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        return true;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        if (series != null && defaultSeries != null)
        {
            if (!checkProperties(prop))
                return;
            // The returned indent is used only for the series' own attributes; the nested style
            // and threshold saves below use the caller's tab.
            int newTab = prop.writeBegin("chart-data-view-series", tab);
            if (series.getName() != null)
                prop.writeProperty(name, "name", newTab, prop.expandText(series.getName()));
            if (series.isVisible() != defaultSeries.isVisible())
                prop.writeProperty(name, "visible", newTab, series.isVisible());
            if (series.isIncluded() != defaultSeries.isIncluded())
                prop.writeProperty(name, "included", newTab, series.isIncluded());
            if (series.isVisibleInLegend() != defaultSeries.isVisibleInLegend())
                prop.writeProperty(name, "visibleInLegend", newTab, series.isVisibleInLegend());
            if (series.getFirstPoint() != defaultSeries.getFirstPoint())
                prop.writeProperty(name, "firstPoint", newTab, new Integer(series.getFirstPoint()));
            // lastPoint depends on the series' own is-default flag, not on a comparison with
            // defaultSeries as the fields above do.
            if (!series.getLastPointIsDefault())
                prop.writeProperty(name, "lastPoint", newTab, new Integer(series.getLastPoint()));
            // label is written on every save, unlike the conditional attributes around it.
            prop.writeProperty(name, "label", newTab, prop.expandText(series.getLabel()));
            if (series.getTrackLabel() != null) {
                prop.writeProperty(name, "trackLabel", newTab, prop.expandText(series.getTrackLabel()));
            }
            prop.writeEnd(null, tab, true, true);

            // the default
            JCChartStyle defStyle = new JCChartStyle();

            // now save series style
            PropertySaveFactory.save(prop, series.getStyle(), defStyle, name, tab);

            // is there a hole style defined?
            JCChartStyle holeStyle = series.getHoleStyle();
            if (holeStyle != null) {
                if (prop.getType().equals("HTML")) {
                    // the hole style has to be written as a separate hasHoleStyle=true property for HTML.
                    prop.writeProperty(name, "hasHoleStyle", tab, Boolean.TRUE);
                }
                // Hole style entries use the series name with "hole." appended and are compared
                // against the same fresh JCChartStyle default as the main style.
                PropertySaveFactory.save(prop, holeStyle, defStyle, name+"hole.", tab);
            }

            List<JCDataThreshold> thresholds = series.getDataThresholds();

            // Only XML will support data thresholds
            if (thresholds.size() > 0 && prop.getType().equals("XML")) {
                int count = 0;
                for (JCDataThreshold threshold: thresholds) {
                    // Each threshold gets its own prefix from a running counter: with name "s."
                    // the first two become "s.data-threshold0." and "s.data-threshold1.", each
                    // compared against a newly built JCDataThreshold.
                    PropertySaveFactory.save(prop, threshold, new JCDataThreshold(), name + "data-threshold" + count++ + ".", tab);
                }
            }

            prop.writeEnd("chart-data-view-series", tab, true, false);
        } else {
            System.out.println("FAILURE: no data view series set");
        }
    }

}
