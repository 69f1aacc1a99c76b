package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCBarChartFormat;

/** Save the JCBarChartFormat for a JCBarChart.
  */
public class JCBarChartFormatPropertySave implements PropertySaveModel  {

	/** The format being considered. */
	protected JCBarChartFormat format			= null;

	/** The default format being used. */
	protected JCBarChartFormat defaultFormat	= null;


/* Operations *****************************************************/


	/** Saves the JCBarChartFormat.
	  *	@param persistor ptr to persistor
	  *	@param prefix prefix for properties
	  */
	public void saveProperties( PropertyPersistorModel persistor, String prefix )	{
		// Both the source and the default must be set. Otherwise only a message is printed and
		// nothing is written.
		if ( format == null || defaultFormat == null ) {
			System.out.println( "FAILURE: No bar format set" );
		}
		else {
			// Each value is written only when it differs from the default, so a format equal to
			// the default writes no properties.
			if ( format.is100Percent() != defaultFormat.is100Percent() )	{
				persistor.writeProperty(
					prefix + "100Percent", new Boolean(format.is100Percent())
				);
			}
			if ( format.getClusterWidth() != defaultFormat.getClusterWidth() )	{
				persistor.writeProperty(
					prefix + "clusterWidth", new Integer(format.getClusterWidth())
				);
			}
			if ( format.getClusterOverlap() != defaultFormat.getClusterOverlap() )	{
				persistor.writeProperty(
					prefix + "clusterOverlap", new Integer(format.getClusterOverlap())
				);
			}
		}
	}

	/** Sets the default set of properties.
	  * @param obj the default JCBarChartFormat
	  */
	public void setDefault( Object obj )	{
		// Objects of any other type are ignored and leave the previous default in place.
		if ( obj instanceof JCBarChartFormat )	{
			defaultFormat = (JCBarChartFormat)obj;
		}
	}

	/** Sets the object from which to save properties.
	  * @param obj the source JCBarChartFormat
	  */
	public void setSource( Object obj )	{
		if ( obj instanceof JCBarChartFormat )	{
			format = (JCBarChartFormat)obj;
		}
	}

}

/* JCBarChartFormatPropertySave */
