/*
 * Saves a JCDataThreshold as a "chart-data-threshold" element. The shared threshold properties are
 * written one indent deeper by the superclass, then the optional chart style follows, compared
 * with JCChartStyle.makeDefault(null). Both source and default must be JCDataThreshold instances.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataThreshold;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

public class JCDataThresholdPropertySave
	extends JCAbstractThresholdPropertySave
{
	protected JCDataThreshold		threshold = null;
	protected JCDataThreshold		defaultThreshold = null;

	public void setSource( Object o )
	{
		super.setSource( o );
		if( o instanceof JCDataThreshold )
			this.threshold = (JCDataThreshold)o;
	}

	public void setDefault( Object def )
	{
		super.setDefault( def );
		if( def instanceof JCDataThreshold )
			this.defaultThreshold = (JCDataThreshold)def;
	}

	public boolean checkProperties( PropertyPersistorModel prop )
	{
		return true;
	}

	public void saveProperties( PropertyPersistorModel prop, String name,
		int tab ) throws JCIOException
	{
		if( this.threshold == null || this.defaultThreshold == null )
		{
			System.out.println( "FAILURE: No data threshold set" );
			return;
		}

		// Both the object and the default are also passed to the superclass setters, which the
		// superclass save at this step relies on.
		int newTab = prop.writeBegin( "chart-data-threshold", tab );

		super.saveProperties( prop, name, newTab );
		prop.writeEnd( null, tab, true, true );

		// The chart style uses the threshold's own prefix with nothing appended, so its keys look
		// like name + "line.", matching what the loader reads.
		JCChartStyle chartStyle = this.threshold.getChartStyle();
		if( chartStyle != null )
		{
			PropertySaveFactory.save( prop, chartStyle,
					JCChartStyle.makeDefault( null ), name, tab );
		}

		prop.writeEnd( "chart-data-threshold", tab, true, false );
	}
}
