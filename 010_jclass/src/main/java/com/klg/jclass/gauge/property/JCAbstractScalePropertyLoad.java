/*
 * Restores a gauge scale from stored properties. The inherited component properties are loaded
 * first, then image-map info, min and max, zoom factor, back image and an optional fill style.
 * Subclasses supply the concrete range and tick objects through getRange and getTick.
 * loadTicksAndRanges reads a list of prefixes stored under a name and sends each one to the tick
 * or range loader, which adds new children to the scale or reuses existing ticks.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractScale;
import com.klg.jclass.gauge.JCRange;
import com.klg.jclass.gauge.JCScale;
import com.klg.jclass.gauge.JCTick;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyUtil;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class JCAbstractScalePropertyLoad extends ComponentPropertyLoad
{

	protected JCAbstractScale scale = null;

	public void setSource( Object o )
	{
		super.setSource( o );
		if ( o instanceof JCAbstractScale )
		{
			scale = (JCAbstractScale) o;
		}
	}

	public void loadProperties( PropertyAccessModel prop, String name ) throws JCIOException
	{

		// Inherited component properties are applied before the scale-specific ones.
		super.loadProperties( prop, name );

		ImageMapInfo info = new ImageMapInfo();
		PropertyLoadFactory.load( prop, info, name + "image-map-info." );
		if ( !info.isEmpty() )
		{
			scale.setImageMapInfo( info );
		}

		String pval = null;

		// min and max properties
		pval = prop.getProperty( name + "min" );
		if ( pval != null )
		{
			// Min is set before max; the text fallbacks are 0 and 100.
			scale.setMin( JCTypeConverter.toDouble( pval, 0 ) );
		}

		pval = prop.getProperty( name + "max" );
		if ( pval != null )
		{
			scale.setMax( JCTypeConverter.toDouble( pval, 100 ) );
		}

		// zoom factor
		pval = prop.getProperty( name + "zoomFactor" );
		if ( pval != null )
		{
			double zoomFactor = JCTypeConverter.toDouble( pval, 1 );
			scale.setZoomFactor( zoomFactor );
		}

		PortableImage pImage = loadImageFileProperties( prop, name + "back." );
		scale.setPortableImage( pImage );

		// fill style
		pval = prop.getProperty( name + "hasFillStyle" );
		// Only presence is checked, so a hasFillStyle key with any value, even "false", causes a
		// fill style to be loaded.
		if ( pval != null )
		{
			// The starting style that the stored fill properties are loaded into.
			JCFillStyle fs = new JCFillStyle( Color.black, 1 );
			PropertyLoadFactory.load( prop, fs, name + "fill." );
			scale.setFillStyle( fs );
		}
	}

	protected abstract JCRange getRange( JCScale scale );

	protected abstract JCTick getTick( JCScale scale );

	protected void loadTicksAndRanges( PropertyAccessModel prop, String name ) throws JCIOException
	{
		String prefix;
		// The stored object must be an ArrayList of String prefixes; any other non-null type fails
		// the cast with a ClassCastException.
		ArrayList scaleComponents = (ArrayList) prop.getPropertyObject( name );
		if ( scaleComponents != null )
		{
			Iterator comps = scaleComponents.iterator();
			while ( comps.hasNext() )
			{
				prefix = (String) comps.next();
				if ( prefix != null )
				{
					// Any prefix containing "tick" anywhere, such as "tick0.", loads a tick; every
					// other prefix is treated as a range.
					if ( prefix.indexOf( "tick" ) >= 0 )
					{
						loadTick( prop, prefix );
					}
					else
					{
						loadRange( prop, prefix );
					}
				}
			}
		}
	}

	protected void loadRange( PropertyAccessModel prop, String name ) throws JCIOException
	{
		if ( name != null )
		{
			JCRange range = getRange( scale );
			// Each range is created and added to the scale before its properties are loaded into
			// it.
			scale.addRange( range, 0 );
			PropertyLoadFactory.load( prop, range, name );
		}
	}

	protected void loadTick( PropertyAccessModel prop, String name ) throws JCIOException
	{
		if ( name != null )
		{
			int tickNum = PropertyUtil.getPropertyIndex( name, "tick" );
			// A negative index means no tick number could be read from the prefix, so the entry is
			// ignored.
			if ( tickNum < 0 )
			{
				return;
			}

			JCTick tick;

			// tickNum is treated as 1-based. For example, with two existing ticks, tickNum 3
			// creates and adds a new tick, while tickNum 2 reuses ticks.get(1).
			if ( tickNum > scale.getTicks().size() )
			{
				tick = getTick( scale );
				scale.addTick( tick, 0 );
			}
			else
			{
				tick = scale.getTicks().get( tickNum - 1 );
			}
			PropertyLoadFactory.load( prop, tick, name );
		}
	}
}
