/*
 * Writes a gauge scale's properties: background and opacity through an inherited helper, min and
 * max every time, and the zoom factor only when it differs from the default scale. Unbounded min
 * and max values are replaced with finite ones before writing. saveComponents separately writes
 * each child range and tick under numbered prefixes, with subclasses supplying the type string and
 * the default range and tick.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractScale;
import com.klg.jclass.gauge.JCRange;
import com.klg.jclass.gauge.JCTick;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.awt.Component;

public abstract class JCAbstractScalePropertySave extends ComponentPropertySave
{
	protected JCAbstractScale scale = null;
	protected JCAbstractScale defaultScale = null;

	public void setSource( Object o )
	{
		super.setSource( o );
		if ( o instanceof JCAbstractScale )
		{
			scale = (JCAbstractScale) o;
		}
	}

	public void setDefault( Object def )
	{
		super.setDefault( def );
		if ( def instanceof JCAbstractScale )
		{
			defaultScale = (JCAbstractScale) def;
		}
	}

	public boolean checkProperties()
	{
		return true;
	}

	public void saveProperties( PropertyPersistorModel prop, String name, int tab ) throws JCIOException
	{
		if ( scale == null || defaultScale == null )
		{
			return;
		}
		if ( prop == null )
		{
			return;
		}

		// background and opaque
		writeBackgroundAndOpaque( prop, name, tab );

		// min and max properties
		double min = scale.getMin();
		double max = scale.getMax();
		if ( min == -Double.MAX_VALUE )
		{
			min = Math.min( 0, max );
		}
		if ( max == Double.MAX_VALUE )
		{
			max = Math.max( min, 100 );
		}
		prop.writeProperty( name, "min", tab, new Double( min ) );
		prop.writeProperty( name, "max", tab, new Double( max ) );

		// zoom factor
		if ( scale.getZoomFactor() != defaultScale.getZoomFactor() )
		{
			prop.writeProperty( name, "zoomFactor", tab, new Double( scale.getZoomFactor() ) );
		}

	}

	protected void saveComponents( PropertyPersistorModel prop, String name, int tab ) throws JCIOException
	{
		int rangeCount = 0;
		int tickCount = 0;
		String componentName;
		Component c;
		Object def;
		JCRange defRange = null;
		JCTick defTick = null;

		Component[] components = scale.getComponents();
		// Children are walked from last to first, with separate counters. For example, [tick,
		// range, tick] gives the last tick "tick0.", the range "<type>-range0." and the first tick
		// "tick1.".
		for ( int i = components.length - 1; i >= 0; i-- )
		{
			c = components[ i ];
			if ( c instanceof JCRange )
			{
				if ( defRange == null )
				{
					// Each default is created lazily and at most once, and only if such a child
					// exists.
					defRange = createRange();
				}
				def = defRange;
				componentName = getTypeString() + "-range" + ( rangeCount++ ) + ".";

			}
			else if ( c instanceof JCTick )
			{
				if ( defTick == null )
				{
					defTick = createTick();
				}
				def = defTick;
				componentName = "tick" + ( tickCount++ ) + ".";
			}
			else
			{
				// Other child components are skipped without using up a number.
				continue;
			}

			PropertySaveFactory.save( prop, c, def, name + componentName, tab );
		}
	}

	protected abstract String getTypeString();

	protected abstract JCRange createRange();

	protected abstract JCTick createTick();
}
