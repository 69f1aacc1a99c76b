/*
 * Loads a JCChartLabel's settings from a PropertyAccessModel once setSource has bound the label.
 * The label's component is loaded first through PropertyLoadFactory under the same prefix. Then
 * text, anchor, attach method, coord, offset, flags and the data attach point are read. Every
 * value except the text uses the label's current value as its fallback.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/** Load the JCChartLabel for a JCChart.
  */
public class JCChartLabelPropertyLoad implements PropertyLoadModel {

	/** The label being considered. */
	protected JCChartLabel label	= null;

/* Operations *****************************************************/


	/** Load the JCChartLabel.
	  */
	public void loadProperties( PropertyAccessModel accessor, String prefix ) {
		// Reached when setSource was never given a JCChartLabel; only a message is printed.
		if ( label == null )	{
			System.out.println( "FAILURE: No label set" );
		}
		else	{
			// The component shares the prefix, so its keys and the label's keys live in one
			// namespace.
			PropertyLoadFactory.load( accessor, label.getComponent(), prefix );

			String	text	= "";

			text    = accessor.getProperty( prefix+"text" );
			// The text has no fallback: an absent key passes null to setText.
			label.setText( text );

			text    = accessor.getProperty( prefix+"anchor" );
			// Names are mapped through the JCChartEnumMappings tables, with the current anchor as
			// the default.
			label.setAnchor( JCTypeConverter.toEnum(text, "anchor", JCChartEnumMappings.chartLabelAnchor_strings, JCChartEnumMappings.chartLabelAnchor_values, label.getAnchor()) );

			text    = accessor.getProperty( prefix+"attachMethod" );
			label.setAttachMethod( JCTypeConverter.toEnum(text, "AttachMethod", JCChartEnumMappings.attachMethod_strings, JCChartEnumMappings.attachMethod_values, label.getAttachMethod()) );

			text    = accessor.getProperty( prefix+"coord" );
			// coord and offset are parsed as points by JCSwingTypeConverter.
			label.setCoord( JCSwingTypeConverter.toPoint( text, label.getCoord() ) );

			text    = accessor.getProperty( prefix+"offset" );
			label.setOffset( JCSwingTypeConverter.toPoint( text, label.getOffset() ) );

			text    = accessor.getProperty( prefix+"connected" );
			label.setConnected( JCTypeConverter.toBoolean( text, label.isConnected() ) );

			text    = accessor.getProperty( prefix+"dwellLabel" );
			label.setDwellLabel( JCTypeConverter.toBoolean( text, label.isDwellLabel() ) );

			// DataCoord
			JCDataCoord     dc          = label.getDataCoord();
			// X and Y are kept apart so either can be overridden alone. With a current value of
			// (2, 3) and only dataAttachY=5 present, the result is (2, 5).
			double          dattachX    = dc.getX();
			double          dattachY    = dc.getY();

			text    = accessor.getProperty( prefix+"dataAttachX" );
			dattachX = JCTypeConverter.toDouble( text, dattachX );

			text    = accessor.getProperty( prefix+"dataAttachY" );
			dattachY = JCTypeConverter.toDouble( text, dattachY );

			// A new JCDataCoord is set every time, even when neither key exists.
			label.setDataCoord( new JCDataCoord( dattachX, dattachY ) );
		}
	}

	/**	Sets the object from which to load properties.
	  * @param obj the label to load properties into
	  */
	public void setSource( Object obj )	{
		// Any other type leaves the earlier label in place.
		if ( obj instanceof JCChartLabel )	{
			label = (JCChartLabel)obj;
		}
	}

}

/* JCChartLabelPropertyLoad */
