/*
 * Writes a ChartDataViewSeries' settings, comparing each against a default series, and skips the
 * series entirely when checkProperties finds nothing to write. checkProperties and saveProperties
 * test the same fields, so any difference that causes the element to be written is also written
 * inside it. Style differences are judged against a fresh JCChartStyle, not against the default
 * series' style.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartStyle;

public class ChartDataViewSeriesPropertySave implements PropertySaveModel {

    protected ChartDataViewSeries series = null;
    protected ChartDataViewSeries defaultSeries = null;

    public void setSource( Object o ) {
        if( o instanceof ChartDataViewSeries ) {
            series = (ChartDataViewSeries)o;
        }
    }

    public void setDefault( Object defaultObj ) {
        if( defaultObj instanceof ChartDataViewSeries ) {
            defaultSeries = (ChartDataViewSeries)defaultObj;
        }
    }

    /**
     * Returns false when source or default is missing; otherwise true if any scalar differs or the
     * style check against a new JCChartStyle reports changes.
     */
    public boolean checkProperties( PropertyPersistorModel prop ) {
        if( series == null || defaultSeries == null ) {
            return false;
        }
        if( series.isVisible() != defaultSeries.isVisible() ||
                series.isIncluded() != defaultSeries.isIncluded() ||
                series.isVisibleInLegend() != defaultSeries.isVisibleInLegend() ||
                series.getFirstPoint() != defaultSeries.getFirstPoint() ||
                !series.getLastPointIsDefault() ||
                series.getLabel() != defaultSeries.getLabel() )
            return true;

        return PropertySaveFactory.check( prop, series.getStyle(), new JCChartStyle() );
    }

    public void saveProperties( PropertyPersistorModel prop, String prefix, int tab ) {
        if( series == null || defaultSeries == null ) {
            System.out.println( "FAILURE: no data view series set" );
            return;
        }

        // An unchanged series produces no output at all, so no empty chart-data-view-series
        // element is written.
        if( !checkProperties( prop ) )
            return;

        int newTab = prop.writeBegin( "chart-data-view-series", tab );

        if( series.isVisible() != defaultSeries.isVisible() ) {
            prop.writeProperty( prefix, "visible", newTab, new Boolean( series.isVisible() ) );
        }

        if( series.isIncluded() != defaultSeries.isIncluded() ) {
            prop.writeProperty( prefix, "included", newTab, new Boolean( series.isIncluded() ) );
        }

        if( series.isVisibleInLegend() != defaultSeries.isVisibleInLegend() ) {
            prop.writeProperty( prefix, "visibleInLegend", newTab, new Boolean( series.isVisibleInLegend() ) );
        }

        if( series.getFirstPoint() != defaultSeries.getFirstPoint() ) {
            prop.writeProperty( prefix, "firstPoint", newTab, new Integer( series.getFirstPoint() ) );
        }

        // lastPoint is written whenever the series reports a non-default last point, without
        // consulting defaultSeries.
        if( !series.getLastPointIsDefault() ) {
            prop.writeProperty( prefix, "lastPoint", newTab, new Integer( series.getLastPoint() ) );
        }

        if( series.getLabel() != defaultSeries.getLabel() ) {
            prop.writeProperty( prefix, "label", newTab, prop.expandText( series.getLabel() ) );
        }

        prop.writeEnd( null, tab, true, true );

        // Style is saved under the series prefix itself, the same prefix the loader reads style
        // keys from.
        PropertySaveFactory.save( prop, series.getStyle(), new JCChartStyle(), prefix, tab );
        prop.writeEnd( "chart-data-view-series", tab, true, false );

    }
}
