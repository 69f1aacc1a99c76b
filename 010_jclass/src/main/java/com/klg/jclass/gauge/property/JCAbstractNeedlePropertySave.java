/*
 * Writes a gauge needle's settings to a property persistor, comparing them with a default needle
 * so that most settings are written only when they differ. Both setSource and setDefault must have
 * received needle objects before saveProperties runs, or nothing at all is written. The value and
 * the indicator style are written every time, and the name whenever it is non-null. Image-map info
 * and fill style go into nested sections through PropertySaveFactory, and a flag tracks which form
 * the closing writeEnd call must take.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractNeedle;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCIndicatorStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public abstract class JCAbstractNeedlePropertySave extends ComponentPropertySave
{

	/**
	 * Assigned only when setSource is given a JCAbstractNeedle; any other object leaves it
	 * unchanged.
	 */
	protected JCAbstractNeedle needle = null;
	/**
	 * Baseline for comparison: a setting equal to this needle's setting is left out of the output.
	 */
	protected JCAbstractNeedle defaultNeedle = null;

	public void setSource( Object o )
	{
		super.setSource( o );
		if ( o instanceof JCAbstractNeedle )
		{
			needle = (JCAbstractNeedle) o;
		}
	}

	public void setDefault( Object def )
	{
		super.setDefault( def );
		if ( def instanceof JCAbstractNeedle )
		{
			defaultNeedle = (JCAbstractNeedle) def;
		}
	}

	public boolean checkProperties( PropertyPersistorModel prop )
	{
		return true;
	}

	public void saveProperties( PropertyPersistorModel prop, String name, int tab ) throws JCIOException
	{
		// For example, if setDefault received an object that is not a needle, this returns before
		// even the begin section is written.
		if ( needle == null || defaultNeedle == null )
		{
			return;
		}

		// The returned indent is used for every property inside the needle section.
		int newTab = prop.writeBegin( "needle", tab );

		if ( needle.getName() != null )
		{
			prop.writeProperty( name, "name", newTab, needle.getName() );
		}

		// values
		prop.writeProperty( name, "value", newTab, new Double( needle.getValue() ) );

		// orientation
		if ( needle.isReversed() != defaultNeedle.isReversed() )
		{
			prop.writeProperty( name, "reversed", newTab, needle.isReversed() );
		}

		// Widths are compared with !=, so a NaN width never equals the default and is always
		// written.
		if ( needle.getNeedleWidth() != defaultNeedle.getNeedleWidth() )
		{
			prop.writeProperty( name, "width", newTab, new Double( needle.getNeedleWidth() ) );
		}

		if ( needle.getInnerExtent() != defaultNeedle.getInnerExtent() )
		{
			prop.writeProperty( name, "innerExtent", newTab, new Double( needle.getInnerExtent() ) );
		}

		if ( needle.getOuterExtent() != defaultNeedle.getOuterExtent() )
		{
			prop.writeProperty( name, "outerExtent", newTab, new Double( needle.getOuterExtent() ) );
		}

		writeUI( prop, name, "color", newTab, JCSwingTypeConverter.fromColor( needle.getColor() ) );

		if ( needle.isVisible() != defaultNeedle.isVisible() )
		{
			prop.writeProperty( name, "visible", newTab, needle.isVisible() );
		}

		// pointer style
		JCIndicatorStyle indicatorStyle = needle.getIndicatorStyle();
		String[] strings = JCGaugeEnumMappings.indicatorStyle_strings;
		JCIndicatorStyle[] sValues = JCGaugeEnumMappings.indicatorStyles;
		// Written even when it matches the default; the style is turned into text using the
		// parallel name and value arrays.
		prop.writeProperty( name, "style", newTab, JCTypeConverter.fromMatchListObject( indicatorStyle, strings, sValues ) );

		JCAbstractNeedle.InteractionType interactionType = needle.getInteractionType();
		// Interaction types are compared by reference, and the enum text is written only when they
		// differ.
		if ( interactionType != defaultNeedle.getInteractionType() )
		{
			strings = JCGaugeEnumMappings.needleInteraction_xml_strings;
			JCAbstractNeedle.InteractionType[] tValues = JCGaugeEnumMappings.needleInteraction;
			prop.writeProperty( name, "interactionType", newTab, JCTypeConverter.fromMatchListObject( interactionType, strings, tValues ) );
		}

		// Records whether the needle section has already been ended to make room for nested
		// sections, so the final writeEnd call uses the right form.
		boolean partial = false;
		// ImageMapInfo
		ImageMapInfo info = needle.getImageMapInfo();
		if ( info != null && !info.isEmpty() )
		{
			// Ends the current needle section before the image-map properties are written at the
			// outer indent.
			prop.writeEnd( null, tab, true, true );
			// A new, empty ImageMapInfo acts as the default for comparison.
			PropertySaveFactory.save( prop, info, new ImageMapInfo(), "image-map-info.", tab );
			partial = true;
		}

		// JCFillStyle
		int tabIncrement = PropertySaveFactory.tabIncrement;

		JCFillStyle fillstyle = needle.getFillStyle();
		if ( fillstyle != null )
		{
			// The section is ended at most once, so it is skipped here if the image-map block
			// already ended it.
			if ( !partial )
			{
				prop.writeEnd( null, tab, true, true );
			}
			// The comparison default uses the needle's foreground colour, and these properties are
			// written one tabIncrement deeper than the needle section.
			PropertySaveFactory.save( prop, fillstyle, new JCFillStyle( needle.getForeground(), 1 ), name + "fill.", tab + tabIncrement );
			if ( prop.getType().equals( "HTML" ) )
			{
				// Only HTML output gets this flag; the scale loader in this package loads a fill
				// style only when a hasFillStyle key is present.
				prop.writeProperty( name, "hasFillStyle", tab, Boolean.TRUE );
			}
			partial = true;
		}

		// After nested sections the closing call names "needle"; otherwise it passes null.
		if ( partial )
		{
			prop.writeEnd( "needle", tab, true, false );
		}
		else
		{
			prop.writeEnd( null, tab, true, false );
		}

	}

}
