package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.util.JCTypeConverter;

/** Load the JCCandleChartFormat for a JCCandleChart.
 */
public class JCCandleChartFormatPropertyLoad implements PropertyLoadModel  {

    /** The format being considered. */
    protected JCCandleChartFormat format            = null;

/* Operations *****************************************************/

    /** Load the JCCandleChartFormat.
     *  @param accessor points to accessor
     *  @param prefix prefix for properties
     */
    public void loadProperties( PropertyAccessModel accessor, String prefix )   {
        if ( format == null )   {
            System.out.println( "FAILURE: No candle format set" );
        }
        else    {
            int                 i;
            String              name    = "";
            // Series are grouped spd at a time, and each group is one candle at index i/spd.
            // Example: with spd 4 and 8 series, candles 0 and 1 load under "series1" and "series2"
            // (numbering starts at 1).
            int				    spd     = format.getParent().getNumSeriesPerData();
            for ( i = 0; i < format.getParent().getNumSeries(); i += spd )   {
                String prefix0 = prefix+"series"+(i/spd+1);
                // Each candle has four styles, each read under its own sub-prefix of the series
                // prefix.
                PropertyLoadFactory.load(accessor, format.getCandleOutlineStyle(i/spd), prefix0+".outline.");
                PropertyLoadFactory.load(accessor, format.getRisingCandleStyle(i/spd),  prefix0+".rising.");
                PropertyLoadFactory.load(accessor, format.getFallingCandleStyle(i/spd), prefix0+".falling.");
                PropertyLoadFactory.load(accessor, format.getHiloStyle(i/spd),          prefix0+".hilo.");
            }
            name        = accessor.getProperty( prefix+"complex" );
            // The current complex flag is passed as the fallback for an absent or unconvertible
            // value.
            format.setComplex( JCTypeConverter.toBoolean( name, format.isComplex() ) );
        }
    }

    /** Sets the object from which to load properties.
     * @param obj the format to load into
     */
    public void setSource( Object obj ) {
        if ( obj instanceof JCCandleChartFormat )    {
            format = (JCCandleChartFormat)obj;
        }
    }

}

/* JCCandleChartFormatPropertyLoad */
