/*
 * Writes a gauge range's properties under a name prefix and indent. The extents are written only
 * when they differ from the default range's. The start and stop values are always written, and the
 * name whenever it is non-null. Background and visibility go through inherited helpers. If either
 * range is unset or prop is null, nothing is written, and no begin or end section is written
 * around these properties.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractRange;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public abstract class JCAbstractRangePropertySave extends ComponentPropertySave
{

	protected JCAbstractRange range = null;
	/**
	 * Assigned by setDefault only when it is given a JCAbstractRange; the extents are compared
	 * against it.
	 */
	protected JCAbstractRange defaultRange = null;

	public void setSource( Object o )
	{
		super.setSource( o );
		if ( o instanceof JCAbstractRange )
		{
			range = (JCAbstractRange) o;
		}
	}

	public void setDefault( Object def )
	{
		super.setDefault( def );
		if ( def instanceof JCAbstractRange )
		{
			defaultRange = (JCAbstractRange) def;
		}
	}

	public boolean checkProperties()
	{
		return true;
	}

	public void saveProperties( PropertyPersistorModel prop, String name, int tab ) throws JCIOException
	{
		if ( range == null || defaultRange == null || prop == null )
		{
			return;
		}

		// range name
		String rangeName = range.getRangeName();
		if ( rangeName != null )
		{
			prop.writeProperty( name, "name", tab, rangeName );
		}

		// Inner and Outer Extents.
		if ( range.getInnerExtent() != defaultRange.getInnerExtent() )
		{
			prop.writeProperty( name, "innerExtent", tab, new Double( range.getInnerExtent() ) );
		}

		if ( range.getOuterExtent() != defaultRange.getOuterExtent() )
		{
			prop.writeProperty( name, "outerExtent", tab, new Double( range.getOuterExtent() ) );
		}

		// Range start and stop values.
		prop.writeProperty( name, "startValue", tab, new Double( range.getStartValue() ) );
		// Start and stop are written even when they equal the default, so a loader always receives
		// both.
		prop.writeProperty( name, "stopValue", tab, new Double( range.getStopValue() ) );

		// The colour is converted to text before being handed to the inherited writeUI helper.
		writeUI( prop, name, "background", tab, JCSwingTypeConverter.fromColor( range.getBackground() ) );

		writeVisible( prop, name, tab );

	}
}
