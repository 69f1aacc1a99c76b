/*
 * Saves a JCChartStyle as an element holding its line, fill and symbol sub-styles, each compared
 * with the matching sub-style of a default style. Both setSource and setDefault must receive
 * JCChartStyle instances; otherwise a failure message is printed and nothing is written.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

public class JCChartStylePropertySave
	implements PropertySaveModel
{
	protected JCChartStyle		style = null;
	protected JCChartStyle		defaultStyle = null;

	public void setSource( Object o )
	{
		if( o instanceof JCChartStyle )
			this.style = (JCChartStyle)o;
	}

	public void setDefault( Object def )
	{
		if( def instanceof JCChartStyle )
			this.defaultStyle = (JCChartStyle)def;
	}

	public boolean checkProperties( PropertyPersistorModel prop )
	{
		return true;
	}

	public void saveProperties( PropertyPersistorModel prop, String name,
		int tab ) throws JCIOException
	{
		if( this.style == null || this.defaultStyle == null )
		{
			System.out.println( "FAILURE: No style set " );
			return;
		}

		if( !checkProperties( prop ) )
			return;

		// The element name is taken from the last segment of name, which must contain a '.'.
		// Example: "env.hole." becomes "env.hole", then "hole", which selects "hole-style";
		// "data.series." gives "series", which keeps "chart-style".
		String lastField = name.substring( 0, name.lastIndexOf( "." ) );
		int dotIndex = lastField.lastIndexOf( "." );
		if( dotIndex >= 0 )
			lastField = lastField.substring( dotIndex + 1 );

		String elementName = "chart-style";
		if( lastField.equals( "hole" ) )
			elementName = "hole-style";

		// The indent that writeBegin returns is not used, so the sub-styles are written at the
		// same tab as this element.
		prop.writeBegin( elementName, tab );
		prop.writeEnd( null, tab, true, true );

		PropertySaveFactory.save( prop, this.style.getLineStyle(),
										this.defaultStyle.getLineStyle(),
										name + "line.", tab);
		PropertySaveFactory.save( prop, this.style.getFillStyle(),
										this.defaultStyle.getFillStyle(),
										name + "fill.", tab);
		PropertySaveFactory.save( prop, this.style.getSymbolStyle(),
										this.defaultStyle.getSymbolStyle(),
										name + "symbol.", tab);

		prop.writeEnd( elementName, tab, true, false );
	}
}
