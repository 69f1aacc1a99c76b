/*
 * Reads a JCDataRange's bounds and its two inclusion flags from a PropertyAccessModel, setting
 * each value only when its key is present. setSource must first receive a JCDataRange; otherwise a
 * failure message is printed.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCDataRange;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

public class JCDataRangePropertyLoad
	implements PropertyLoadModel
{
	protected JCDataRange		dataRange = null;

	public void setSource( Object o )
	{
		if( o instanceof JCDataRange )
			this.dataRange = (JCDataRange)o;
	}

	public void loadProperties( PropertyAccessModel prop, String name )
		throws JCIOException
	{
		if( this.dataRange == null )
		{
			System.out.println( "FAILURE: No data range set" );
			return;
		}

		// Every key is optional. If only "max" is present, min and both flags keep their current
		// values, and the current value is also passed as the conversion fallback.
		String pval = prop.getProperty( name + "min" );
		if( pval != null )
			this.dataRange.setMin( JCTypeConverter.toDouble(
										pval, this.dataRange.getMin() ) );

		pval = prop.getProperty( name + "max" );
		if( pval != null )
			this.dataRange.setMax( JCTypeConverter.toDouble(
										pval, this.dataRange.getMax() ) );

		// The inclusion flags are converted with toBoolean, with the range's current flag as the
		// fallback.
		pval = prop.getProperty( name + "minValueIncluded" );
		if( pval != null )
		{
			boolean mvi = JCTypeConverter.toBoolean( pval,
										this.dataRange.isMinValueIncluded() );
			this.dataRange.setMinValueIncluded( mvi );
		}

		pval = prop.getProperty( name + "maxValueIncluded" );
		if( pval != null )
		{
			boolean mvi = JCTypeConverter.toBoolean( pval,
										this.dataRange.isMaxValueIncluded() );
			this.dataRange.setMaxValueIncluded( mvi );
		}
	}
}
