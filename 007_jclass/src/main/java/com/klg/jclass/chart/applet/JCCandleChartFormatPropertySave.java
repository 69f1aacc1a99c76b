package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCCandleChartFormat;

/** Save the JCCandleChartFormat for a JCCandleChart.
  */
public class JCCandleChartFormatPropertySave implements PropertySaveModel  {

	/** The format being considered. */
	protected JCCandleChartFormat format			= null;

	/** The default format being used. */
	protected JCCandleChartFormat defaultFormat		= null;

/* Operations *****************************************************/


	/** Saves the JCCandleChartFormat.
	  *	@param persistor ptr to persistor
	  *	@param prefix prefix for properties
	  */
	public void saveProperties( PropertyPersistorModel persistor, String prefix )	{
		// Both the source and the default are needed; otherwise nothing is written.
		if ( format == null || defaultFormat == null ) {
			System.out.println( "FAILURE: No candle format set" );
		}
		else {
			// Only the complex flag is saved here, and only when it differs from the default.
			if ( format.isComplex() != defaultFormat.isComplex() )	{
				persistor.writeProperty( prefix+"complex",
					new Boolean(format.isComplex())
				);
			}
		}
	}

	/**	Sets the default set of properties.
	  * @param obj the default JCCandleChartFormat
	  */
	public void setDefault( Object obj )	{
		// Objects of any other type are ignored and leave the previous default in place.
		if ( obj instanceof JCCandleChartFormat )	{
			defaultFormat = (JCCandleChartFormat)obj;
		}
	}

	/** Sets the object from which to save properties.
	  * @param obj the source JCCandleChartFormat
	  */
	public void setSource( Object obj )	{
		if ( obj instanceof JCCandleChartFormat )	{
			format = (JCCandleChartFormat)obj;
		}
	}

}

/* JCCandleChartFormatPropertySave */
