/*
 * Reads a JCDataIndex's point and series index from a PropertyAccessModel under the given key
 * prefix. setSource must first receive a JCDataIndex; otherwise a failure message is printed and
 * nothing changes.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

public class JCDataIndexPropertyLoad
	implements PropertyLoadModel
{
	protected JCDataIndex		index = null;

	public void setSource( Object o )
	{
		if( o instanceof JCDataIndex )
			this.index = (JCDataIndex)o;
	}

	public void loadProperties( PropertyAccessModel prop, String name )
		throws JCIOException
	{
		if( this.index == null )
		{
			System.out.println( "FAILURE: No index set" );
			return;
		}

		// The current value is passed to toInt as the fallback, so it is what toInt uses if the
		// key cannot be converted.
		String pval = prop.getProperty( name + "point" );
		this.index.setPoint( JCTypeConverter.toInt( pval, this.index.getPoint() ) );

		pval = prop.getProperty( name + "seriesIndex" );
		// The match against the data format name ignores case, so any casing of that name maps
		// back to -10.
		String other = JCChartEnumMappings.data_format_strings[1];
		// a series index of -10 is stored under the data format name
		if( pval != null && pval.equalsIgnoreCase( other ) )
			this.index.setSeriesIndex( -10 );
		else
			this.index.setSeriesIndex( JCTypeConverter.toInt( pval, this.index.getSeriesIndex() ) );
	}
}
