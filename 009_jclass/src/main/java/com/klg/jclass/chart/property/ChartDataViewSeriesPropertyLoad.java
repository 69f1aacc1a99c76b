/*
 * Applies stored settings to the ChartDataViewSeries given through setSource, which must happen
 * before loadProperties; style keys are read from the series prefix itself, so they sit beside the
 * series' own keys rather than under a sub-prefix.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.util.JCTypeConverter;

/**
 * Loads the properties of a ChartDataViewSeries.
 *
 * @see PropertyLoadFactory
 */


public class ChartDataViewSeriesPropertyLoad implements PropertyLoadModel {


    protected ChartDataViewSeries series = null;


    public void setSource( Object o ) {
        if( o instanceof ChartDataViewSeries ) {
            series = (ChartDataViewSeries)o;
        }
    }
    //------------------------------------------------------------------------------
    public void loadProperties( PropertyAccessModel prop, String prefix ) throws DataFileException {
        // chart style
        PropertyLoadFactory.load( prop, series.getStyle(), prefix );

        String pval = prop.getProperty( prefix + "visible" );
        series.setVisible( JCTypeConverter.toBoolean( pval, series.isVisible() ) );

        pval = prop.getProperty( prefix + "included" );
        series.setIncluded( JCTypeConverter.toBoolean( pval, series.isIncluded() ) );

        pval = prop.getProperty( prefix + "visibleInLegend" );
        series.setVisibleInLegend( JCTypeConverter.toBoolean( pval, series.isVisibleInLegend() ) );

        pval = prop.getProperty( prefix + "firstPoint" );
        // firstPoint and lastPoint are set only when their keys exist, so an absent key never
        // calls the setter.
        if( pval != null ) {
            series.setFirstPoint( JCTypeConverter.toInt( pval, series.getFirstPoint() ) );
        }

        pval = prop.getProperty( prefix + "lastPoint" );
        if( pval != null ) {
            series.setLastPoint( JCTypeConverter.toInt( pval, series.getLastPoint() ) );
        }


        pval = prop.getProperty( prefix + "label" );
        // The label is set only when present and different from the current one.
        if( pval != null && !pval.equals( series.getLabel() ) )  {
            series.setLabel( pval );
        }

    }

}
