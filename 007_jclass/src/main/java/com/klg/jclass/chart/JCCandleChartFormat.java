package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * The JCCandleChartFormat class provides the styles for
 * objects of Candle or HLC chart type.
 * @see JCChartTypeFormat
 */
public class JCCandleChartFormat
    implements JCChartTypeFormat, Serializable
{

    //The series index to place the rising candle style.

    static final int RISING_CANDLE_INDEX = 1;

    //The series index to place the falling candle style.

    static final int FALLING_CANDLE_INDEX = 2;

    //The series index to place the candle outline style.

    static final int CANDLE_OUTLINE_INDEX = 3;

    //Whether rising candles are rendered differently from falling candles.

    protected boolean complex = false;

    //The parent object to propagate any general changes to.

    protected ChartDataView parent = null;

    /**
     * Create a new JCCandleChartFormat formatter object with default values.
     */
    public JCCandleChartFormat()
    {
        ;
    }

    /**
     * Create a new JCCandleChartFormat formatter object with default values.
     * and parent 'cdv'.
     */
    public JCCandleChartFormat( ChartDataView cdv )
    {
        parent = cdv;
    }

    /**
    * Get the JCChartStyle used to draw candle outlines.
    * @param cdvSet the ChartDataView index.
    * @return the JCChartStyle
    * @see JCChartStyle
    */
    public JCChartStyle getCandleOutlineStyle( int cdvSet )
    {
        JCChartStyle jccs = null;
        // Without a parent there is no style table, so null is returned.
        if( parent != null )
        {
            // Each data set owns getNumSeriesPerData consecutive styles: offset 0 is the hilo
            // line, 1 rising, 2 falling and 3 the outline. For example, with 4 series per data and
            // cdvSet 2, the outline is style 11.
            jccs = parent.getChartStyle( cdvSet * parent.getNumSeriesPerData() +
                                         CANDLE_OUTLINE_INDEX );
        }
        return jccs;
    }

    /**
    * Get the JCChartStyle used to draw falling candles.
    * @param cdvSet the ChartDataView index.
    * @return the JCChartStyle
    * @see JCChartStyle
    */
    public JCChartStyle getFallingCandleStyle( int cdvSet )
    {
        JCChartStyle jccs = null;
        if( parent != null )
        {
            jccs = parent.getChartStyle( cdvSet * parent.getNumSeriesPerData() +
                                         FALLING_CANDLE_INDEX );
        }
        return jccs;
    }

    /**
    * Get the JCChartStyle used to draw the high-low-close line.
    * @param cdvSet the ChartDataView index.
    * @return the JCChartStyle
    * @see JCChartStyle
    */
    public JCChartStyle getHiloStyle( int cdvSet )
    {
        JCChartStyle jccs = null;
        // The hilo style sits at offset 0 of the data set's block, so no index constant is added.
        if( parent != null )
            jccs = parent.getChartStyle( cdvSet * parent.getNumSeriesPerData() );
        return jccs;
    }

    /**
    * Return the parent data view, or null if none is set.
    */
    public com.klg.jclass.chart.ChartDataView getParent()
    {
        return (parent);
    }

    /**
    * Get the JCChartStyle used to draw rising candles.
    * @param cdvSet the ChartDataView index.
    * @return the JCChartStyle
    * @see JCChartStyle
    */
    public JCChartStyle getRisingCandleStyle( int cdvSet )
    {
        JCChartStyle jccs = null;
        if( parent != null )
        {
            jccs = parent.getChartStyle( cdvSet * parent.getNumSeriesPerData() +
                                         RISING_CANDLE_INDEX );
        }
        return jccs;
    }

    /**
    * Determines if the rising candles are rendered differently
    * from the falling candles.
    */
    public boolean isComplex()
    {
        return complex;
    }

    /**
    * Set the JCChartStyle used to draw candle outlines.
    * @param cdvSet the ChartDataView index.
    * @param jccs JCChartStyle used for candle outlines.
    * @see JCChartStyle
    */
    public void setCandleOutlineStyle( int cdvSet, JCChartStyle jccs )
    {
        // Without a parent the style is silently dropped.
        if( parent != null )
        {
            parent.setChartStyle( cdvSet * parent.getNumSeriesPerData() +
                                  CANDLE_OUTLINE_INDEX, jccs );
        }
    }

    /**
    * Set to true to render rising candles differently
    * from falling candles.
    */
    public void setComplex( boolean isComplex )
    {
        if( complex == isComplex )
            return;
        complex = isComplex;
        // The change flag passed here (34) differs from the value 2 used by the other formats.
        if( parent != null )
            parent.setChanged( true, 34 );
    }

    /**
    * Set the JCChartStyle used to draw falling candles.
    * @param cdvSet the ChartDataView index.
    * @param jccs JCChartStyle used for falling candles.
    * @see JCChartStyle
    */
    public void setFallingCandleStyle( int cdvSet, JCChartStyle jccs )
    {
        if( parent != null )
        {
            parent.setChartStyle( cdvSet * parent.getNumSeriesPerData() +
                                  FALLING_CANDLE_INDEX, jccs );
        }
    }

    /**
    * Set the JCChartStyle used to draw the high-low-close line.
    * @param cdvSet the ChartDataView index.
    * @param jccs JCChartStyle used for the high-low-close line.
    * @see JCChartStyle
    */
    public void setHiloStyle( int cdvSet, JCChartStyle jccs )
    {
        if( parent != null )
        {
            parent.setChartStyle( cdvSet * parent.getNumSeriesPerData(), jccs );
        }
    }

    /**
    * Set the parent dataview.
    */
    public void setParent( ChartDataView cdv )
    {
        parent = cdv;
    }

    /**
    * Set the JCChartStyle used to draw rising candles.
    * @param cdvSet the ChartDataView index.
    * @param jccs JCChartStyle used for rising candles.
    * @see JCChartStyle
    */
    public void setRisingCandleStyle( int cdvSet, JCChartStyle jccs )
    {
        if( parent != null )
        {
            parent.setChartStyle( cdvSet * parent.getNumSeriesPerData() +
                                  RISING_CANDLE_INDEX, jccs );
        }
    }
}
