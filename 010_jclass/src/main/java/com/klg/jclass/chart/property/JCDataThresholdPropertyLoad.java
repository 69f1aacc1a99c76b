/*
 * Loads a JCDataThreshold: the shared threshold properties are read first through the superclass,
 * then its optional chart style under the same key prefix. setSource must first receive a
 * JCDataThreshold; otherwise a failure message is printed.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataThreshold;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;

public class JCDataThresholdPropertyLoad
	extends JCAbstractThresholdPropertyLoad
{
	protected JCDataThreshold		threshold = null;

	public void setSource( Object o )
	{
		super.setSource( o );
		if( o instanceof JCDataThreshold )
			this.threshold = (JCDataThreshold)o;
	}

	public void loadProperties( PropertyAccessModel prop, String name )
		throws JCIOException
	{
		if( this.threshold == null )
		{
			System.out.println( "FAILURE: No data threshold set" );
			return;
		}

		super.loadProperties( prop, name );

		// A "hasChartStyle" key with any value loads into the existing style and marks it as not
		// the default. If the key is absent, the threshold's style is cleared to null.
		String pval = prop.getProperty( name + "hasChartStyle" );
		if( pval != null )
		{
			JCChartStyle chartStyle = this.threshold.getChartStyle();
			if( chartStyle != null )
			{
				PropertyLoadFactory.load( prop, chartStyle, name );
				this.threshold.setChartStyleDefault( false );
			}
		}
		else
			this.threshold.setChartStyle( null );
	}
}
