/*
 * Reads an axis's settings from a property source and applies them to the JCAxis given through
 * setSource. Each key is the caller's prefix plus a property name, such as name + "min". The
 * superclass's region properties load first, then the axis fields. The grid line style, title and
 * formula are then handed to PropertyLoadFactory under the sub-prefixes "grid.", "title." and
 * "formula.". Every read passes the axis's current value to JCTypeConverter as the fallback, so
 * setSource must be called before loadProperties.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class JCAxisPropertyLoad extends ChartInteriorRegionPropertyLoad {

	/**
	 * Stays null until setSource receives a JCAxis, and loadProperties stops early while it is
	 * null.
	 */
	protected JCAxis axis = null;

	/**
	 * Passes the source to the superclass first so its state is set, then keeps a typed reference
	 * when the object is an axis.
	 */
	public void setSource (Object o) {
		super.setSource (o);
		if (o instanceof JCAxis) axis = (JCAxis) o;
	}

    public void loadProperties (PropertyAccessModel prop, String name) throws JCIOException {
		super.loadProperties (prop, name);
		// By this point the superclass has already applied its region properties, even when no
		// axis is set.
		if (axis == null) {System.out.println ("FAILURE: No axis set"); return;}

        String pval = prop.getProperty(name + "vertical");
		axis.setVertical (JCTypeConverter.toBoolean (pval, axis.isVertical ()));

		pval = prop.getProperty(name + "logarithmic");
		axis.setLogarithmic (JCTypeConverter.toBoolean (pval, axis.isLogarithmic ()));

		// The source type picks the rotation name table: XML sources use annRotation_xml_strings
		// and others use annRotation_strings. Both share annRotation_values, so either name form
		// maps to the same int.
		boolean isXML = prop.getType ().equals ("XML");
        String[] strings = isXML ? JCChartEnumMappings.annRotation_xml_strings : JCChartEnumMappings.annRotation_strings;
		int     [] values  = JCChartEnumMappings.annRotation_values;

		pval = prop.getProperty(name + "annotationRotation");
		axis.setAnnotationRotation (JCTypeConverter.toEnum (pval, "annotationRotation", strings, values, axis.getAnnotationRotation ()));

        pval = prop.getProperty(name + "annotationRotationAngle");
		// Only the angle at index 1 is read, and only when the key is present.
		if (pval != null) {
			double def = axis.getAnnotationRotationAngle (1);
			axis.setAnnotationRotationAngle (1, JCTypeConverter.toDouble (pval, def));
		}
		
		strings = JCChartEnumMappings.annotationMethod_strings;
		values  = JCChartEnumMappings.annotationMethod_values;

		pval = prop.getProperty (name + "annotationMethod");
		axis.setAnnotationMethod (JCTypeConverter.toEnum (pval, "annotationMethod", strings, values, axis.getAnnotationMethod ()));

		strings = JCChartEnumMappings.placement_strings;
		values  = JCChartEnumMappings.placement_values;

		pval = prop.getProperty (name + "placement");
        // From here most setters are guarded by a null check, so an absent key leaves the property
        // untouched instead of setting it again to its current value.
        if (pval != null) axis.setPlacement (JCTypeConverter.toEnum (pval, "Placement", strings, values, axis.getPlacement ()));

		pval = prop.getProperty (name + "placementAxis");
        if (pval != null) {
			// The value is an axis name, resolved through the axis's chart area. The placement
			// axis is replaced only when the lookup returns a different object, and that includes
			// a null result.
			JCAxis plax = axis.getChartArea ().findAxisByName (pval);
			if (plax != axis.getPlacementAxis ()) axis.setPlacementAxis (plax);
		}

		pval = prop.getProperty (name + "reversed");
		axis.setReversed (JCTypeConverter.toBoolean (pval, axis.isReversed ()));

		pval = prop.getProperty (name + "placementLocation");
        if (pval != null) axis.setPlacementLocation (JCTypeConverter.toDouble (pval, axis.getPlacementLocation ()));

		pval = prop.getProperty (name + "gap");
		axis.setGap (JCTypeConverter.toInt (pval, axis.getGap ()));

		pval = prop.getProperty (name + "timeBase");
        if (pval != null) axis.setTimeBase (JCTypeConverter.toDate (pval, axis.getTimeBase ()));

		strings = JCChartEnumMappings.timeUnit_strings;
		// Time units map to long values, so this uses the long[] form of toEnum.
		long[] lValues = JCChartEnumMappings.timeUnit_values;

		pval = prop.getProperty (name + "timeUnit");
        if (pval != null) axis.setTimeUnit (JCTypeConverter.toEnum (pval, "timeUnit", strings, lValues, axis.getTimeUnit ()));

		pval = prop.getProperty (name + "timeFormat");
        if (pval != null) axis.setTimeFormat (pval);

		pval = prop.getProperty (name + "min");
        if (pval != null) axis.setMin (JCTypeConverter.toDouble (pval, axis.getMin ()));

		pval = prop.getProperty (name + "max");
        if (pval != null) axis.setMax (JCTypeConverter.toDouble (pval, axis.getMax ()));

		pval = prop.getProperty (name + "precision");
        if (pval != null) axis.setPrecision (JCTypeConverter.toInt (pval, axis.getPrecision ()));
		
		pval = prop.getProperty (name + "tickSpacing");
        if (pval != null) axis.setTickSpacing (JCTypeConverter.toDouble (pval, axis.getTickSpacing ()));

		pval = prop.getProperty (name + "numSpacing");
        if (pval != null) axis.setNumSpacing (JCTypeConverter.toDouble (pval, axis.getNumSpacing ()));

		pval = prop.getProperty (name + "origin");
        if (pval != null) axis.setOrigin (JCTypeConverter.toDouble (pval, axis.getOrigin ()));

		strings = JCChartEnumMappings.originPlacement_strings;
		values  = JCChartEnumMappings.originPlacement_values;

		pval = prop.getProperty (name + "originPlacement");
        if (pval != null) axis.setOriginPlacement (JCTypeConverter.toEnum (pval, "originPlacement", strings, values, axis.getOriginPlacement ()));

		pval = prop.getProperty (name + "grid.visible");
        if (pval != null) axis.setGridVisible (JCTypeConverter.toBoolean (pval, axis.isGridVisible ()));

		pval = prop.getProperty (name + "grid.spacing");
        if (pval != null) axis.setGridSpacing (JCTypeConverter.toDouble (pval, axis.getGridSpacing ()));

		// Grid line style keys sit under name + "grid." and are loaded into the axis's existing
		// grid line style object.
		PropertyLoadFactory.load (prop, axis.getGridStyle ().getLineStyle (), name + "grid.");

		// value labels come either as a "value;text;value;text..." string or as an array
		Object o = prop.getPropertyObject (name + "valueLabels");
		if (o != null) {
			if (o instanceof String) {
				pval = (String) o;
				String[] sArr = JCTypeConverter.toStringList (pval, ';');
				double val;
				// Tokens pair up as value then text, so "1;Low;5;High" adds the labels (1.0,
				// "Low") and (5.0, "High"). The bound i+1 < length drops a trailing unpaired
				// token, and 0.0 is the fallback passed for each value.
				for (int i=0; i+1<sArr.length; i+=2) {
					val = JCTypeConverter.toDouble (sArr[i], 0.0);
					axis.addValueLabel (new JCValueLabel (val, sArr[i+1]));
				}
			} else {
				// An array replaces the axis's labels, unlike the string form, which appends
				// through addValueLabel. Any other object type is ignored.
				if (o instanceof JCValueLabel[]) axis.setValueLabels ((JCValueLabel[]) o);

           }
        }
		pval = prop.getProperty (name + "editable");
		axis.setEditable (JCTypeConverter.toBoolean (pval, axis.isEditable ()));

        // Title and formula load last, each under its own sub-prefix of name.
        PropertyLoadFactory.load (prop, axis.getTitle (), name + "title.");
        PropertyLoadFactory.load (prop, axis.getFormula (), name + "formula.");
    }
}
