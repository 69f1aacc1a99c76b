/*
 * Applies stored properties to the gauge range given to setSource, reading keys built as name plus
 * a property name. Each setting is changed only when its key is present, so a missing key keeps
 * the range's current value. Numeric text is converted with a fixed fallback (0, or 100 for the
 * outer extent). The back image is the one exception: it is assigned on every call.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractRange;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

public abstract class JCAbstractRangePropertyLoad extends ComponentPropertyLoad
{

	/**
	 * Set only through setSource; loadProperties uses it without a null check, so a range must be
	 * set first.
	 */
	protected JCAbstractRange range = null;

	public void setSource( Object o )
	{
		super.setSource( o );
		if ( o instanceof JCAbstractRange )
		{
			range = (JCAbstractRange) o;
		}
	}

	public void loadProperties( PropertyAccessModel prop, String name ) throws JCIOException
	{
		// Loaded into a fresh object and installed only if something was read, so the range's
		// existing image-map info is kept otherwise.
		ImageMapInfo info = new ImageMapInfo();
		PropertyLoadFactory.load( prop, info, name + "image-map-info." );
		if ( !info.isEmpty() )
		{
			range.setImageMapInfo( info );
		}

		String pval = null;

		// innerExtent
		pval = prop.getProperty( name + "innerExtent" );
		if ( pval != null )
		{
			range.setInnerExtent( JCTypeConverter.toDouble( pval, 0 ) );
		}

		// outerExtent
		pval = prop.getProperty( name + "outerExtent" );
		if ( pval != null )
		{
			range.setOuterExtent( JCTypeConverter.toDouble( pval, 100 ) );
		}

		// start and stop values
		pval = prop.getProperty( name + "startValue" );
		if ( pval != null )
		{
			range.setStartValue( JCTypeConverter.toDouble( pval, 0 ) );
		}
		pval = prop.getProperty( name + "stopValue" );
		if ( pval != null )
		{
			range.setStopValue( JCTypeConverter.toDouble( pval, 0 ) );
		}

		// background
		pval = prop.getProperty( name + "background" );
		if ( pval != null )
		{
			// The current background is the fallback, so colour text that cannot be parsed leaves
			// the background as it was.
			Color bg = JCSwingTypeConverter.toColor( pval, range.getBackground() );
			range.setBackground( bg );
		}

		// rangeName
		pval = prop.getProperty( name + "name" );
		if ( pval != null )
		{
			range.setRangeName( pval );
		}

		pval = prop.getProperty( name + "visible" );
		if ( pval != null )
		{
			// The current visibility is the fallback for text that cannot be converted.
			range.setVisible( JCTypeConverter.toBoolean( pval, range.isVisible() ) );
		}

		// Unlike the keyed properties, this is assigned unconditionally, so whatever is loaded
		// under the "back." prefix replaces the range's current image.
		PortableImage pImage = loadImageFileProperties( prop, name + "back." );
		range.setPortableImage( pImage );
	}
}
