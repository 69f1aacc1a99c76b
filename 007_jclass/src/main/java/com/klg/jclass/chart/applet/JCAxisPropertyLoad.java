/*
 * Applies stored properties to a JCAxis after the inherited region properties have been loaded. It
 * then hands the grid line style, title and formula to PropertyLoadFactory under the nested
 * prefixes "grid.", "title." and "formula.". Each key that is absent from the model is either
 * skipped by a null check or passed to a converter whose default is the axis's current value.
 * setSource must supply a JCAxis first, and the superclass receives the same source before this
 * class does.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.JCTypeConverter;

/**
 * Property APIs for JCAxis.
 */
public class JCAxisPropertyLoad extends ChartInteriorRegionPropertyLoad
{
    protected JCAxis axis = null;

    public void loadProperties(PropertyAccessModel model, String prefix)
    {
	// Superclass loading runs before the null check, so inherited properties are applied even when
	// no axis has been set.
	super.loadProperties(model, prefix);
	if (axis == null)
	{
	    System.out.println("FAILURE: No axis set");
	    return;
	}
	String stringVal;
	
	// When the key is missing, toBoolean returns its second argument, so the axis is re-set to its
	// own current value.
	stringVal = model.getProperty(prefix + "vertical");
	axis.setVertical(JCTypeConverter.toBoolean(stringVal, axis.isVertical()));
	stringVal = model.getProperty(prefix + "logarithmic");
	axis.setLogarithmic(JCTypeConverter.toBoolean(stringVal, axis.isLogarithmic()));
	stringVal = model.getProperty(prefix + "annotationRotation");
	// Enum names are mapped to ints through the paired string and value tables, with the current
	// rotation passed as the default.
	axis.setAnnotationRotation(JCTypeConverter.toEnum(stringVal, "annotationRotation",
	    JCChartEnumMappings.annRotation_strings, JCChartEnumMappings.annRotation_values,
	    axis.getAnnotationRotation()));
	stringVal = model.getProperty(prefix + "annotationMethod");
	axis.setAnnotationMethod(JCTypeConverter.toEnum(stringVal, "annotationMethod",
	    JCChartEnumMappings.annotationMethod_strings, JCChartEnumMappings.annotationMethod_values,
	    axis.getAnnotationMethod()));
	stringVal = model.getProperty(prefix + "placement");
	// Unlike the keys above, this one is guarded by a null check, so setPlacement is called only
	// when the key is present.
	if (stringVal != null) {
	    axis.setPlacement(JCTypeConverter.toEnum(stringVal, "Placement",
		JCChartEnumMappings.placement_strings, JCChartEnumMappings.placement_values,
		axis.getPlacement()));
	}
	stringVal = model.getProperty(prefix + "placementAxis");
	if (stringVal != null) {
	    // The name is resolved in the axis's own chart area, and the setter runs only when the
	    // result differs from the current placement axis. If findAxisByName returns null while a
	    // placement axis is set, that null is passed on to the setter.
	    JCAxis axis1 = axis.getChartArea().findAxisByName(stringVal);
	    if (axis1 != axis.getPlacementAxis()) {
		axis.setPlacementAxis(axis1);
	    }
	}
	stringVal = model.getProperty(prefix + "reversed");
	axis.setReversed(JCTypeConverter.toBoolean(stringVal, axis.isReversed()));
	stringVal = model.getProperty(prefix + "placementLocation");
	if (stringVal != null) {
	    axis.setPlacementLocation(JCTypeConverter.toDouble(stringVal, axis.getPlacementLocation()));
	}
	stringVal = model.getProperty(prefix + "gap");
	axis.setGap(JCTypeConverter.toInt(stringVal, axis.getGap()));

	// The time keys are read whatever the annotation method is, while the saver writes them only
	// under the time-annotation branch.
	stringVal = model.getProperty(prefix + "timeBase");
	if (stringVal != null) {
	    axis.setTimeBase(JCTypeConverter.toDate(stringVal, axis.getTimeBase()));
	}
	stringVal = model.getProperty(prefix + "timeUnit");
	if (stringVal != null) {
	    axis.setTimeUnit(JCTypeConverter.toEnum(stringVal, "timeUnit",
		JCChartEnumMappings.timeUnit_strings, JCChartEnumMappings.timeUnit_values,
		axis.getTimeUnit()));
	}
	stringVal = model.getProperty(prefix + "timeFormat");
	if (stringVal != null) {
	    axis.setTimeFormat(stringVal);
	}

	// From here on, each numeric key is applied only when it is present, with the axis's current
	// value as the converter's default.
	stringVal = model.getProperty(prefix + "min");
	if (stringVal != null) {
	    axis.setMin(JCTypeConverter.toDouble(stringVal, axis.getMin()));
	}
	stringVal = model.getProperty(prefix + "max");
	if (stringVal != null) {
	    axis.setMax(JCTypeConverter.toDouble(stringVal, axis.getMax()));
	}
	stringVal = model.getProperty(prefix + "precision");
	if (stringVal != null) {
	    axis.setPrecision(JCTypeConverter.toInt(stringVal, axis.getPrecision()));
	}
	stringVal = model.getProperty(prefix + "tickSpacing");
	if (stringVal != null) {
	    axis.setTickSpacing(JCTypeConverter.toDouble(stringVal, axis.getTickSpacing()));
	}
	stringVal = model.getProperty(prefix + "numSpacing");
	if (stringVal != null) {
	    axis.setNumSpacing(JCTypeConverter.toDouble(stringVal, axis.getNumSpacing()));
	}
	stringVal = model.getProperty(prefix + "origin");
	if (stringVal != null) {
	    axis.setOrigin(JCTypeConverter.toDouble(stringVal, axis.getOrigin()));
	}
	stringVal = model.getProperty(prefix + "originPlacement");
	if (stringVal != null) {
	    axis.setOriginPlacement(JCTypeConverter.toEnum(stringVal, "originPlacement",
		JCChartEnumMappings.originPlacement_strings, JCChartEnumMappings.originPlacement_values,
		axis.getOriginPlacement()));
	}
	stringVal = model.getProperty(prefix + "grid.visible");
	if (stringVal != null) {
	    axis.setGridVisible(JCTypeConverter.toBoolean(stringVal, axis.isGridVisible()));
	}
	stringVal = model.getProperty(prefix + "grid.spacing");
	if (stringVal != null) {
	    axis.setGridSpacing(JCTypeConverter.toDouble(stringVal, axis.getGridSpacing()));
	}
	// The grid line style is read under a nested prefix; for example, the prefix "axis." gives
	// keys starting with "axis.grid.".
	PropertyLoadFactory.load(model, axis.getGridStyle().getLineStyle(), prefix + "grid.");
	// valueLabels holds values and texts in turn, separated by ';'. For example, "0;Low;10;High"
	// adds the labels (0.0, "Low") and (10.0, "High") to those the axis already has.
	stringVal = model.getProperty(prefix + "valueLabels");
	if (stringVal != null) {
	    String[] stringVals = JCTypeConverter.toStringList(stringVal, ';');
	    double value;
	    // Stepping by two while i + 1 < length drops a trailing value that has no text, so
	    // "0;Low;5" adds only one label.
	    for (int i = 0; i + 1 < stringVals.length; i+=2)
	    {
		// The default of 0.0 is passed to the converter for each value entry.
		value = JCTypeConverter.toDouble(stringVals[i], 0.0);
		axis.addValueLabel(new JCValueLabel(value, stringVals[i+1]));
	    }
	}
	stringVal = model.getProperty(prefix + "editable");
	axis.setEditable(JCTypeConverter.toBoolean(stringVal, axis.isEditable()));
	
	// Child classes
	PropertyLoadFactory.load(model, axis.getTitle(), prefix + "title.");
	// The formula's keys become prefix + "formula.multiplier" and so on, which matches the names
	// JCAxisFormulaPropertyLoad reads.
	PropertyLoadFactory.load(model, axis.getFormula(), prefix + "formula.");
    }

    public void setSource(Object source)
    {
	// The superclass receives the source first; sources that are not a JCAxis leave the axis field
	// unchanged.
	super.setSource(source);
	if (source instanceof JCAxis) {
	    axis = (JCAxis)source;
	}
    }
}
