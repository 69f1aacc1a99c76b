/*
 * Writes an axis's settings to a property persistor, emitting mostly values that differ from a
 * default axis or that the axis reports as not default. saveProperties opens an "axis" element and
 * lets the subclass write the type, name and grid attributes through the two abstract hooks. It
 * then writes the scalar settings, followed by the superclass's region properties, title, formula,
 * value labels and grid line style as nested content, and finally closes the element. Both
 * setSource and setDefault must supply a JCAxis before saving. Value labels are written as one
 * delimited string for HTML or as separate elements otherwise.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.JCTypeConverter;

import java.util.Date;

public abstract class JCAxisPropertySave extends ChartInteriorRegionPropertySave {

	/**
	 * The axis being written. defaultAxis is the reference whose values decide which properties
	 * are skipped as unchanged.
	 */
	protected JCAxis axis        = null;
	protected JCAxis defaultAxis = null;

	public void setSource (Object o) {
		super.setSource (o);
		if (o instanceof JCAxis) axis = (JCAxis) o;
	}

	public void setDefault (Object def) {
		super.setDefault (def);
		if (def instanceof JCAxis) defaultAxis = (JCAxis) def;
	}

	/**
	 * Subclasses write the type and name, told whether the prefix starts with "x", and the grid
	 * settings, both at the element's inner indent.
	 */
	protected abstract void saveTypeAndName (PropertyPersistorModel prop, String name, boolean isXAxis, int newTab);
	protected abstract void saveGridProperties (PropertyPersistorModel prop, String name, int newTab);

	/**
	 * Always true; the property-by-property filtering happens in saveProperties.
	 */
	public boolean checkProperties () {
		return true;
	}

	public void saveProperties (PropertyPersistorModel prop, String name, int tab) {
		// Both objects are needed because most properties are compared against the default axis.
		if (axis == null || defaultAxis == null) {System.out.println ("FAILURE: No axis set"); return;}

        // writeBegin returns the indent for properties inside the axis element, and newTab is used
        // for every attribute up to the first writeEnd.
        int newTab = prop.writeBegin ("axis", tab);

		// The test is case-sensitive, so only a prefix starting with a lower-case "x" counts as an
		// x axis.
		boolean isXAxis = name.startsWith ("x");
		saveTypeAndName (prop, name, isXAxis, newTab);

		if (axis.isVertical () != defaultAxis.isVertical ())
                            prop.writeProperty(name, "vertical", newTab, new Boolean (axis.isVertical ()));

		if (axis.isLogarithmic () != defaultAxis.isLogarithmic ())
                            prop.writeProperty(name, "logarithmic", newTab, new Boolean (axis.isLogarithmic ()));

		// Rotation names follow the persistor type, matching the XML or non-XML table the loader
		// picks for the same type.
		boolean isXML = prop.getType ().equals ("XML");

        String[] strings = isXML ? JCChartEnumMappings.annRotation_xml_strings : JCChartEnumMappings.annRotation_strings;
		int     [] values  = JCChartEnumMappings.annRotation_values;

		if (axis.getAnnotationRotation () != defaultAxis.getAnnotationRotation ())
                prop.writeProperty(name, "annotationRotation", newTab, JCTypeConverter.fromEnum (axis.getAnnotationRotation (), strings, values));

		// Only the angle at index 1 is compared and written, the same index the loader reads.
		double angle = axis.getAnnotationRotationAngle (1);
		if (angle != defaultAxis.getAnnotationRotationAngle (1))
                prop.writeProperty(name, "annotationRotationAngle", newTab, new Double (angle));

		int annoMethod = axis.getAnnotationMethod ();
		// generated labels are written out as plain value labels
		if (axis.getLabelGenerator () != null) annoMethod = 1;
		strings = JCChartEnumMappings.annotationMethod_strings;
		values  = JCChartEnumMappings.annotationMethod_values;

		if (annoMethod != defaultAxis.getAnnotationMethod ())
                prop.writeProperty(name, "annotationMethod", newTab, JCTypeConverter.fromEnum (annoMethod, strings, values));

		strings = JCChartEnumMappings.placement_strings;
		values  = JCChartEnumMappings.placement_values;

		// Placement, min, max, precision, spacings, origin and origin placement ask the axis
		// whether the value is still its default instead of comparing with defaultAxis.
		if (!axis.getPlacementIsDefault ())
            prop.writeProperty(name, "placement", newTab, JCTypeConverter.fromEnum (axis.getPlacement (), strings, values));

		JCAxis pAxis = axis.getPlacementAxis ();
		// The placement axis is written by name whenever one is set, with no default comparison,
		// and the loader resolves that name back through the chart area.
		if (pAxis != null) prop.writeProperty(name, "placementAxis", newTab, prop.expandText (pAxis.getName ()));

		if (axis.isReversed () != defaultAxis.isReversed ())
                            prop.writeProperty(name, "reversed", newTab, new Boolean (axis.isReversed ()));

		if (axis.getPlacementLocation () != defaultAxis.getPlacementLocation ())
                prop.writeProperty(name, "placementLocation", newTab, new Double (axis.getPlacementLocation ()));

		if (axis.getGap () != defaultAxis.getGap ())
                            prop.writeProperty(name, "gap", newTab, new Integer (axis.getGap ()));

		// time settings are only written for time-based annotation
		if (annoMethod == 2) {
			if (axis.getTimeBase () != defaultAxis.getTimeBase ()) {
                            Date tb = axis.getTimeBase ();
                            // The date's own toString text is passed to fromDate as the fallback
                            // string.
                            String dateString = JCTypeConverter.fromDate(tb, tb + "");
				prop.writeProperty(name, "timeBase", newTab, prop.expandText(dateString));
				}

			strings = JCChartEnumMappings.timeUnit_strings;
			long[] lValues = JCChartEnumMappings.timeUnit_values;

			if (axis.getTimeUnit () != defaultAxis.getTimeUnit ())
                prop.writeProperty(name, "timeUnit", newTab, JCTypeConverter.fromEnum (axis.getTimeUnit (), strings, lValues));

			if (!axis.getTimeFormatIsDefault ())
                prop.writeProperty(name, "timeFormat", newTab, prop.expandText (axis.getTimeFormat ()));
		}

		if (!axis.getMinIsDefault ())
                            prop.writeProperty(name, "min", newTab, new Double (axis.getMin ()));

		if (!axis.getMaxIsDefault ())
                            prop.writeProperty(name, "max", newTab, new Double (axis.getMax ()));

		if (!axis.getPrecisionIsDefault ())
                            prop.writeProperty(name, "precision", newTab, new Integer (axis.getPrecision ()));
		
		if (!axis.getTickSpacingIsDefault ())
                            prop.writeProperty(name, "tickSpacing", newTab, new Double (axis.getTickSpacing ()));

		if (!axis.getNumSpacingIsDefault ())
                prop.writeProperty(name, "numSpacing", newTab, new Double (axis.getNumSpacing ()));

		if (!axis.getOriginIsDefault ())
                prop.writeProperty(name, "origin", newTab, new Double (axis.getOrigin ()));

		strings = JCChartEnumMappings.originPlacement_strings;
		values  = JCChartEnumMappings.originPlacement_values;

		if (!axis.getOriginPlacementIsDefault ())
                prop.writeProperty(name, "originPlacement", newTab, JCTypeConverter.fromEnum (axis.getOriginPlacement (), strings, values));

		if (axis.isEditable () != defaultAxis.isEditable ())
                            prop.writeProperty(name, "editable", newTab, new Boolean (axis.isEditable ()));

        // Grid settings are still among the axis element's own properties, so they are written
        // before that part is ended.
        saveGridProperties (prop, name, newTab);

        // Ends the property part of the axis element. The items after this are written as nested
        // content, passed the outer tab, and closed by the final writeEnd("axis").
        prop.writeEnd (null, tab, true, true);

        // The superclass's region properties are written one indent deeper, and only when its
        // checkProperties(prop) returns true.
        if (super.checkProperties (prop)) super.saveProperties (prop, name, tab + PropertySaveFactory.tabIncrement);
		PropertySaveFactory.save (prop, axis.getTitle (), defaultAxis.getTitle (), name + "title.", tab);
		PropertySaveFactory.save (prop, axis.getFormula (), defaultAxis.getFormula (), name + "formula.", tab);

        JCValueLabel[] vl;

		// With a label generator, the labels it produced are saved, and the loader reads them back
		// as ordinary value labels.
		if (axis.getLabelGenerator () != null) vl = axis.getGeneratedValueLabels ();
		else                                   vl = axis.getValueLabels ();

        saveValueLabels (prop, name, tab + PropertySaveFactory.tabIncrement, vl);

        PropertySaveFactory.save (prop,                          axis.getGridStyle ().getLineStyle (),
                                  defaultAxis.getGridStyle ().getLineStyle (),
								  name + "grid.",
								  tab);

        prop.writeEnd ("axis", tab, true, false);
	}

	/**
	 * Writes nothing for a null or empty array, and null entries inside it are skipped in both
	 * formats.
	 */
	protected void saveValueLabels (PropertyPersistorModel prop, String name, int tab, JCValueLabel[] valueLabels) {
		if ((valueLabels == null) || (valueLabels.length == 0)) return;

		if (prop.getType().equals ("HTML")) {
			// HTML stores all labels in one "value;text;value;text..." property
			StringBuffer sb = new StringBuffer ();

			// For the labels (1.0, "Low") and (5.0, "High") this builds "1.0;Low;5.0;High": a
			// separator follows every value, and one follows the text unless the label is at the
			// last index. This is the form the loader splits on ';'.
			for (int i=0; i<valueLabels.length; i++) {
				if (valueLabels[i] != null) {
					sb.append (valueLabels[i].getValue ());
					sb.append (";");
					sb.append (prop.expandText (valueLabels[i].getText ()));
					if (i != (valueLabels.length-1)) sb.append (";");
					}
				}
			prop.writeProperty(name, "valueLabels", tab, new String (sb));
		} 
		else {
			for (int i=0; i<valueLabels.length; i++) {
				if (valueLabels[i] != null) {
                    // Each label becomes its own value-label element: the numeric value as a
                    // property, then the text as the element body, then the closing tag.
                    int newTab = prop.writeBegin ("value-label", tab);

					prop.writeProperty(name, "value", newTab, new Double (valueLabels[i].getValue ()));
					prop.writeEnd (null, tab, false, true);
					prop.writeString (prop.expandText (valueLabels[i].getText ()), 0);
					prop.writeEnd ("value-label", 0, true, false);
					}
				}
			}
		}
}
