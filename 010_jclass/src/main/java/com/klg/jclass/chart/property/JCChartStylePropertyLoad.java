/*
 * Loads a JCChartStyle's line, fill and symbol sub-styles from a PropertyAccessModel, reading keys
 * under name plus "line.", "fill." and "symbol.". setSource must first receive a JCChartStyle;
 * otherwise loadProperties prints a failure message and loads nothing.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

public class JCChartStylePropertyLoad
	implements PropertyLoadModel
{
	protected JCChartStyle		style = null;

	public void setSource( Object o )
	{
		if( o instanceof JCChartStyle )
			this.style = (JCChartStyle)o;
	}

	public void loadProperties( PropertyAccessModel prop, String name )
		throws JCIOException
	{
		if( this.style == null )
		{
			System.out.println( "FAILURE: No style set" );
			return;
		}

		// Each sub-style is taken from the style and loaded in place; none is replaced.
		PropertyLoadFactory.load( prop, this.style.getLineStyle(),
										name + "line." );
		PropertyLoadFactory.load( prop, this.style.getFillStyle(),
										name + "fill." );
		PropertyLoadFactory.load( prop, this.style.getSymbolStyle(),
										name + "symbol.");
	}
}
