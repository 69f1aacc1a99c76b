/*
 * Saves a JCDataRange as a "data-range" element that holds only the values differing from a
 * default range. Both setSource and setDefault must receive JCDataRange instances. checkProperties
 * always returns true here, so the element is written even when nothing differs.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCDataRange;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

public class JCDataRangePropertySave
	implements PropertySaveModel
{
	protected JCDataRange		dataRange = null;
	protected JCDataRange		defaultDataRange = null;

	public void setSource( Object o )
	{
		if( o instanceof JCDataRange )
			this.dataRange = (JCDataRange)o;
	}

	public void setDefault( Object def )
	{
		if( def instanceof JCDataRange )
			this.defaultDataRange = (JCDataRange)def;
	}

	public boolean checkProperties( PropertyPersistorModel prop )
	{
		return true;
	}

	public void saveProperties( PropertyPersistorModel prop, String name,
		int tab ) throws JCIOException
	{
		if( this.dataRange == null || this.defaultDataRange == null )
		{
			System.out.println( "FAILURE: No data range set" );
			return;
		}

		if( !checkProperties( prop ) )
			return;

		int newTab = prop.writeBegin( "data-range", tab );

		// The bounds are compared as exact doubles, so even a tiny change causes min or max to be
		// written.
		if( this.dataRange.getMin() != this.defaultDataRange.getMin() )
			prop.writeProperty( name, "min", newTab,
							new Double( this.dataRange.getMin() ) );
		if( this.dataRange.getMax() != this.defaultDataRange.getMax() )
			prop.writeProperty( name, "max", newTab,
							new Double( this.dataRange.getMax() ) );

		// The inclusion flags are compared and written one at a time, reusing one local for both.
		boolean mvi = this.dataRange.isMinValueIncluded();
		if( mvi != this.defaultDataRange.isMinValueIncluded() )
			prop.writeProperty( name, "minValueIncluded", newTab, mvi );

		mvi = this.dataRange.isMaxValueIncluded();
		if( mvi != this.defaultDataRange.isMaxValueIncluded() )
			prop.writeProperty( name, "maxValueIncluded", newTab, mvi );

		prop.writeEnd( null, tab, true, false );
	}
}
