/*
 * Applies stored properties to the gauge tick given to setSource, reading keys formed as name plus
 * a property name. A setting changes only when its key is present. Most converters get the tick's
 * current value as the fallback, so text that cannot be converted leaves that setting unchanged.
 * Image-map info and the font are loaded through shared helpers, and the font is always assigned
 * last. If no tick has been set, a message is printed to standard output and nothing is loaded.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractTick;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCTickStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

public abstract class JCAbstractTickPropertyLoad extends ComponentPropertyLoad implements PropertyLoadModel
{

	/**
	 * Assigned only when setSource receives a JCAbstractTick; it stays null otherwise, which
	 * loadProperties checks.
	 */
	protected JCAbstractTick tick = null;

	public void setSource( Object o )
	{
		super.setSource( o );
		if ( o instanceof JCAbstractTick )
		{
			tick = (JCAbstractTick) o;
		}
	}

	public void loadProperties( PropertyAccessModel prop, String name ) throws JCIOException
	{
		if (tick == null) {
			System.out.println("FAILURE: No JCAbstractTick set");
			return;
		}

		String pval;

		// tick name
		pval = prop.getProperty( name + "name" );
		if ( pval != null )
		{
			tick.setName( pval );
		}

		// Automatic
		pval = prop.getProperty( name + "automatic" );
		if ( pval != null )
		{
			// The current automatic flag is the fallback for text that cannot be converted.
			tick.setAutomatic( JCTypeConverter.toBoolean( pval, tick.getAutomatic() ) );
		}

		// ImageMapInfo
		ImageMapInfo info = new ImageMapInfo();
		// Loaded into a fresh object and installed only if non-empty, so the tick's existing
		// image-map info is kept when nothing is stored.
		PropertyLoadFactory.load( prop, info, name + "image-map-info." );
		if ( !info.isEmpty() )
		{
			tick.setImageMapInfo( info );
		}

		// start, stop, increment, and precision
		pval = prop.getProperty( name + "startValue" );
		if ( pval != null )
		{
			tick.setStartValue( JCTypeConverter.toDouble( pval, tick.getStartValue() ) );
		}

		pval = prop.getProperty( name + "stopValue" );
		if ( pval != null )
		{
			tick.setStopValue( JCTypeConverter.toDouble( pval, tick.getStopValue() ) );
		}

		pval = prop.getProperty( name + "incrementValue" );
		if ( pval != null )
		{
			// A missing or unconvertible increment keeps the tick's current increment.
			double incr = JCTypeConverter.toDouble( pval, tick.getIncrementValue() );
			tick.setIncrementValue( incr );
		}

		pval = prop.getProperty( name + "precisionUseDefault" );
		if ( pval != null )
		{
			// The default-precision flag is applied before the explicit precision value below.
			boolean precisionUseDefault = JCTypeConverter.toBoolean( pval, tick.getPrecisionUseDefault() );
			tick.setPrecisionUseDefault( precisionUseDefault );
		}

		pval = prop.getProperty( name + "precision" );
		if ( pval != null )
		{
			// Converted as an int, with the current precision as the fallback.
			tick.setPrecision( JCTypeConverter.toInt( pval, tick.getPrecision() ) );
		}

		// tick width
		pval = prop.getProperty( name + "width" );
		if ( pval != null )
		{
			// The stored key is "width", but it sets the tick width.
			tick.setTickWidth( JCTypeConverter.toDouble( pval, tick.getTickWidth() ) );
		}

		// tick orientation
		pval = prop.getProperty( name + "reversed" );
		if ( pval != null )
		{
			tick.setReversed( JCTypeConverter.toBoolean( pval, tick.isReversed() ) );
		}

		// draw labels and ticks
		pval = prop.getProperty( name + "drawLabels" );
		if ( pval != null )
		{
			tick.setDrawLabels( JCTypeConverter.toBoolean( pval, tick.getDrawLabels() ) );
		}

		pval = prop.getProperty( name + "drawTicks" );
		if ( pval != null )
		{
			tick.setDrawTicks( JCTypeConverter.toBoolean( pval, tick.getDrawTicks() ) );
		}

		// label extent
		pval = prop.getProperty( name + "labelExtent" );
		if ( pval != null )
		{
			tick.setLabelExtent( JCTypeConverter.toDouble( pval, tick.getLabelExtent() ) );
		}

		// inner and outer extents
		pval = prop.getProperty( name + "innerExtent" );
		if ( pval != null )
		{
			tick.setInnerExtent( JCTypeConverter.toDouble( pval, tick.getInnerExtent() ) );
		}

		pval = prop.getProperty( name + "outerExtent" );
		if ( pval != null )
		{
			tick.setOuterExtent( JCTypeConverter.toDouble( pval, tick.getOuterExtent() ) );
		}

		// color
		pval = prop.getProperty( name + "color" );
		if ( pval != null )
		{
			// Unlike fontColor below, this uses the one-argument toColor, so the current tick
			// colour is not passed as a fallback.
			tick.setTickColor( JCSwingTypeConverter.toColor( pval ) );
		}

		// puts the appropriate value into the tick style
		pval = prop.getProperty( name + "style" );
		if ( pval != null )
		{
			Object tickStyle;
			String[] strings = JCGaugeEnumMappings.tickStyle_strings;
			JCTickStyle[] values =  JCGaugeEnumMappings.tickStyles;
			// The text is looked up using the parallel name and style arrays. The cast below
			// assumes the result is a JCTickStyle or null.
			tickStyle = JCTypeConverter.toMatchListObject( pval, strings, values );
			tick.setTickStyle( (JCTickStyle) tickStyle );
		}

		// font color
		pval = prop.getProperty( name + "fontColor" );
		if ( pval != null )
		{
			// The current font colour is the fallback for colour text that cannot be parsed.
			Color fontColor = JCSwingTypeConverter.toColor( pval, tick.getFontColor() );
			tick.setFontColor( fontColor );
		}

		// This runs even when no font keys exist, so whatever loadFont returns for the "font."
		// prefix replaces the tick's current font.
		tick.setFont( loadFont( prop, name + "font.", tick ) );

	}
}
