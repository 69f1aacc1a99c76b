/*
 * Writes a JCAxis as properties that JCAxisPropertyLoad can read back, mostly only where they
 * differ from a default. Plain fields are compared with the axis given to setDefault. Min, max,
 * precision, the spacings and the origin instead use the axis's own IsDefault flags. The grid line
 * style, title and formula go to PropertySaveFactory under matching nested prefixes, each paired
 * with the default axis's counterpart. setSource and setDefault must both receive axes before
 * saving, and the superclass gets each object first.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.JCTypeConverter;

import java.util.Date;

/**
 * Property APIs for JCAxis.
 */
public class JCAxisPropertySave extends ChartInteriorRegionPropertySave
{
    protected JCAxis axis = null;
    protected JCAxis defaultAxis = null;

    public void saveProperties(PropertyPersistorModel model, String prefix)
    {
	// Superclass properties are written before the null check, so they are saved even when the
	// axis or its default is missing.
	super.saveProperties(model, prefix);
	if (axis == null || defaultAxis == null)
	{
	    System.out.println("FAILURE: No axis set");
	    return;
	}

	if (axis.isVertical() != defaultAxis.isVertical())
	    model.writeProperty(prefix + "vertical", new Boolean(axis.isVertical()));
	if (axis.isLogarithmic() != defaultAxis.isLogarithmic())
	    model.writeProperty(prefix + "logarithmic", new Boolean(axis.isLogarithmic()));
	if (axis.getAnnotationRotation() != defaultAxis.getAnnotationRotation())
	    model.writeProperty(prefix + "annotationRotation", 
		JCTypeConverter.fromEnum(axis.getAnnotationRotation(), JCChartEnumMappings.annRotation_strings, JCChartEnumMappings.annRotation_values));
	// The annotation method that is written can differ from the axis's own method. The later
	// time-settings branch tests this saved value, so what is written stays consistent with what a
	// loader will see.
	int savedAnnotationMethod = axis.getAnnotationMethod();
	if (axis.getLabelGenerator() != null) {
	    // generated labels are saved as plain value labels
	    savedAnnotationMethod = 1;
	}
	if (savedAnnotationMethod != defaultAxis.getAnnotationMethod())
	    model.writeProperty(prefix + "annotationMethod", 
		JCTypeConverter.fromEnum(savedAnnotationMethod, JCChartEnumMappings.annotationMethod_strings, JCChartEnumMappings.annotationMethod_values));
	// Placement is decided by the axis's IsDefault flag, not by the default axis, so an explicitly
	// set placement that equals the default is still written.
	if (axis.getPlacementIsDefault() == false) {
	    model.writeProperty(prefix + "placement", 
		JCTypeConverter.fromEnum(axis.getPlacement(), JCChartEnumMappings.placement_strings, JCChartEnumMappings.placement_values));
	}
	// Axis objects are compared by identity; a change to null writes nothing, so a loader keeps
	// whatever placement axis it already has.
	if (axis.getPlacementAxis() != defaultAxis.getPlacementAxis()) {
	    if (axis.getPlacementAxis() != null) {
		model.writeProperty(prefix + "placementAxis", 
		    axis.getPlacementAxis().getName());
	    }
	}
	if (axis.isReversed() != defaultAxis.isReversed()) {
	    model.writeProperty(prefix + "reversed", new Boolean(axis.isReversed()));
	}
	if (axis.getPlacementLocation() != defaultAxis.getPlacementLocation()) {
	    model.writeProperty(prefix + "placementLocation", new Double(axis.getPlacementLocation()));
	}
	if (axis.getGap() != defaultAxis.getGap()) {
	    model.writeProperty(prefix + "gap", new Integer(axis.getGap()));
	}
	// time settings only matter for time annotation
	if (savedAnnotationMethod == 2) {
	    // Dates are compared by reference, so an equal but distinct Date object is still written;
	    // the date's toString text is passed as the fallback to fromDate.
	    if (axis.getTimeBase() != defaultAxis.getTimeBase()) {
		Date date = axis.getTimeBase();
		model.writeProperty(prefix + "timeBase", 
		    JCTypeConverter.fromDate(date, date+""));
	    }
	    if (axis.getTimeUnit() != defaultAxis.getTimeUnit()) {
		model.writeProperty(prefix + "timeUnit", 
		    JCTypeConverter.fromEnum(axis.getTimeUnit(), JCChartEnumMappings.timeUnit_strings, JCChartEnumMappings.timeUnit_values));
	    }
	    // The time format uses the axis's own IsDefault flag rather than the default axis.
	    if (axis.getTimeFormatIsDefault() == false) {
		model.writeProperty(prefix + "timeFormat", axis.getTimeFormat());
	    }
	}
	// These values are written only when the axis reports them as not default, whatever the
	// default axis holds.
	if (axis.getMinIsDefault() == false) {
	    model.writeProperty(prefix + "min", new Double(axis.getMin()));
	}
	if (axis.getMaxIsDefault() == false) {
	    model.writeProperty(prefix + "max", new Double(axis.getMax()));
	}
	if (axis.getPrecisionIsDefault() == false) {
	    model.writeProperty(prefix + "precision", new Integer(axis.getPrecision()));
	}
	if (axis.getTickSpacingIsDefault() == false) {
	    model.writeProperty(prefix + "tickSpacing", new Double(axis.getTickSpacing()));
	}
	if (axis.getNumSpacingIsDefault() == false) {
	    model.writeProperty(prefix + "numSpacing", new Double(axis.getNumSpacing()));
	}
	if (axis.getOriginIsDefault() == false) {
	    model.writeProperty(prefix + "origin", new Double(axis.getOrigin()));
	}
	if (axis.getOriginPlacementIsDefault() == false) {
	    model.writeProperty(prefix + "originPlacement", 
		JCTypeConverter.fromEnum(axis.getOriginPlacement(), JCChartEnumMappings.originPlacement_strings, JCChartEnumMappings.originPlacement_values));
	}
	if (axis.isGridVisible() != defaultAxis.isGridVisible()) {
	    model.writeProperty(prefix + "grid.visible", new Boolean(axis.isGridVisible()));
	}
	if (axis.getGridSpacingIsDefault() == false) {
	    model.writeProperty(prefix + "grid.spacing", new Double(axis.getGridSpacing()));
	}
	// The grid line style is compared with the default axis's grid line style under the same
	// "grid." prefix the loader uses.
	PropertySaveFactory.save(model, axis.getGridStyle().getLineStyle(), 
	    defaultAxis.getGridStyle().getLineStyle(), prefix + "grid.");
	// When a label generator is present, its generated labels are saved instead of the stored
	// ones, which matches the annotation method forced above.
	JCValueLabel[] labels;
	if (axis.getLabelGenerator() != null) {
	    labels = axis.getGeneratedValueLabels();
	} else {
	    labels = axis.getValueLabels();
	}
	// Labels are written whenever there are any, without comparing them with the default axis.
	if (labels != null && labels.length > 0) {
	    StringBuffer label = new StringBuffer();

	    // Builds the value;text pairs that the loader splits; for example, the labels (0.0, "Low")
	    // and (10.0, "High") give "0.0;Low;10.0;High", and null entries are skipped.
	    for (int i = 0; i < labels.length; i++) {
		if (labels[i] != null) {
		    label.append(labels[i].getValue()+"");
		    label.append(";");
		    label.append(labels[i].getText());
		    if (i != (labels.length-1)) {
			label.append(";");
		    }
		}
	    }
	    model.writeProperty(prefix + "valueLabels", new String(label));
	}
	if (axis.isEditable() != defaultAxis.isEditable()) {
	    model.writeProperty(prefix + "editable", new Boolean(axis.isEditable()));
	}

	// Child classes
	PropertySaveFactory.save(model, axis.getTitle(), defaultAxis.getTitle(), prefix + "title.");
	// The title and formula savers receive both the live child objects and the default axis's
	// child objects under nested prefixes matching the loader's.
	PropertySaveFactory.save(model, axis.getFormula(), defaultAxis.getFormula(), prefix + "formula.");
    }

    /**
     * The superclass receives the default first; sources that are not a JCAxis are ignored here.
     */
    public void setDefault(Object source)
    {
	super.setDefault(source);
	if (source instanceof JCAxis) {
	    defaultAxis = (JCAxis)source;
	}
    }

    public void setSource(Object source)
    {
	super.setSource(source);
	if (source instanceof JCAxis) {
	    axis = (JCAxis)source;
	}
    }
}
