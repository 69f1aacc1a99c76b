/*
 * Writes a chart axis to a property persistor, emitting mostly settings that differ from a default
 * axis, then handing nested objects to other savers. setSource and setDefault must both supply
 * JCAxis instances before saveProperties runs. The two fields they fill are read by every helper
 * below. saveProperties opens an "axis" block and writes scalar settings in a fixed order. It then
 * ends that part with writeEnd(null, ...) and saves the inherited region properties, title,
 * formula, value labels, grids, annotations, time exclusions and image-map info before closing the
 * block. Subclasses supply the type/name header and the grid and annotation sections.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCGrid;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCTimeExclusion;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Save the properties for the JCAxis object to a file.
 */
public abstract class JCAxisPropertySave extends ChartInteriorRegionPropertySave
{
	/**
	 * Axis being saved. setSource sets it only when given a JCAxis; any other object leaves the
	 * earlier value. The comparison helpers below dereference it, so it must be set before they
	 * run.
	 */
	protected JCAxis axis = null;
	/**
	 * Reference axis that most settings are compared against; such a setting is written only when
	 * it differs from this axis.
	 */
	protected JCAxis defaultAxis = null;
	
	public void setSource(Object o)
	{
		super.setSource(o);
		if (o instanceof JCAxis)
		{
			axis = (JCAxis)o;
		}
	}

	public void setDefault(Object def)
	{
		super.setDefault(def);
		if (def instanceof JCAxis)
		{
			defaultAxis = (JCAxis)def;
		}
	}
	
	/**
	 * This overload takes no persistor and returns true regardless of state; saveProperties
	 * instead asks super.checkProperties(prop) about the inherited region properties.
	 */
	public boolean checkProperties()
	{
		return true;
	}
	
	/** Check if the grid line style of the JCGrid is default. */
	protected boolean isDefaultGridLineStyle(JCGrid cg)
	{
		// A null grid counts as default. Otherwise its style is compared with a default style
		// built for this axis, so axis must already be set.
		boolean fDefault = true;
		if (cg != null)
		{
			JCLineStyle ls = cg.getGridStyle().getLineStyle();
			JCLineStyle defLineStyle = JCGrid.makeDefaultLineStyle(axis);
			fDefault = (JCGrid.equivalentGridLineStyles(ls, defLineStyle, axis));

		}
		return fDefault;
	}
	
	/** Returns true if the grid has a property that is not default. */
	protected boolean checkGridProperties(JCGrid cg)
	{
		// A null grid yields false. Any one of start, stop, increment or line style being
		// non-default is enough to return true.
		return ((cg != null) && ((!cg.getStartValueIsDefault()) ||
			(!cg.getStopValueIsDefault()) ||
			(!cg.getIncrementIsDefault()) ||
			(!isDefaultGridLineStyle(cg))));
	}
	
	/** Returns true if the annotation has a property that is not default. */
	protected boolean checkAnnoProperties(JCAnno anno)
	{
		// A null annotation reports no differences.
		if (anno == null)
			return false;
		// For annotation types other than 10 and 20, axis spacing takes no part and this flag
		// stays true.
		boolean	fDefAxisIncrement = true;
		// annotation type codes 10 and 20
		if (anno.getType() == 10)
			fDefAxisIncrement = axis.getNumSpacingIsDefault();
		else if (anno.getType() == 20)
			fDefAxisIncrement = axis.getTickSpacingIsDefault();

		// Besides the annotation's own flags, these also count as non-default: axis-level
		// precision, ticks turned off, and tick or label colours that differ from the axis
		// foreground. Example: a red label colour on an axis with a black foreground returns true
		// even when every IsDefault flag holds.
		return ((!anno.getStartValueIsDefault()) ||
			(!anno.getStopValueIsDefault()) ||
			(!anno.getIncrementIsDefault()) ||
			(!fDefAxisIncrement) ||
			(!anno.getPrecisionIsDefault()) ||
			(!axis.getPrecisionIsDefault()) ||
			(!anno.getLabelExtentIsDefault()) ||
			(!anno.getInnerExtentIsDefault()) ||
			(!anno.getOuterExtentIsDefault()) ||
			(!anno.getDrawLabelsIsDefault()) ||
			(!anno.getDrawTicks()) ||
			(!anno.getTickColor().equals(axis.getForeground())) ||
			(!anno.getLabelColor().equals(axis.getForeground())));
	}
	
	public void saveProperties(PropertyPersistorModel prop, String name, int tab)
		throws JCIOException
	{
		// Both source and default must be set; otherwise a message is printed and nothing is
		// written.
		if ((axis == null) || (defaultAxis == null))
		{
			System.out.println("FAILURE: No axis set");
			return;
		}
		// Scalar settings below are written at newTab, one level inside the axis block.
		int newTab = prop.writeBegin("axis", tab);
		// Names beginning with "x" are passed to saveTypeAndName as x axes, so "x1" is one and
		// "y2" is not.
		boolean		isXAxis = name.startsWith("x");
		saveTypeAndName(prop, name, isXAxis, newTab);

		if (axis.isVertical() != defaultAxis.isVertical())
			prop.writeProperty(name, "vertical", newTab, axis.isVertical());

		if (axis.isLogarithmic() != defaultAxis.isLogarithmic())
			prop.writeProperty(name, "logarithmic", newTab,
				axis.isLogarithmic());

		boolean isXML = prop.getType().equals("XML");
		// XML output uses its own rotation names; both name arrays map through the same
		// annRotation_values.
		String[] strings = (isXML ?
			JCChartEnumMappings.annRotation_xml_strings :
			JCChartEnumMappings.annRotation_strings);
		int[] values = JCChartEnumMappings.annRotation_values;
		int annoRot = axis.getAnnotationRotation();
		if (annoRot != defaultAxis.getAnnotationRotation())
			prop.writeProperty(name, "annotationRotation", newTab,
				JCTypeConverter.fromEnum(annoRot, strings, values));

		double angle = axis.getAnnotationRotationAngle(1);
		if (angle != defaultAxis.getAnnotationRotationAngle(1))
			prop.writeProperty(name, "annotationRotationAngle", newTab,
				new Double(angle));

		int annoMethod = axis.getAnnotationMethod();
		if (axis.getLabelGenerator() != null)
		{
			// generated labels are saved as value labels
			annoMethod = 1;
		}
		strings = JCChartEnumMappings.annotationMethod_strings;
		values = JCChartEnumMappings.annotationMethod_values;
		// Unlike the neighbouring settings, the annotation method is written unconditionally, even
		// when it matches the default.
		prop.writeProperty(name, "annotationMethod", newTab,
			JCTypeConverter.fromEnum(annoMethod, strings, values));

		if (axis.isAnnotationVisible() != defaultAxis.isAnnotationVisible())
			prop.writeProperty(name, "annotationVisible", newTab,
				axis.isAnnotationVisible());

		if (axis.isAnnotateToRange() != defaultAxis.isAnnotateToRange())
			prop.writeProperty(name, "annotateToRange", newTab,
				axis.isAnnotateToRange());

		strings = JCChartEnumMappings.placement_strings;
		values = JCChartEnumMappings.placement_values;
		if (!axis.getPlacementIsDefault())
			prop.writeProperty(name, "placement", newTab,
				JCTypeConverter.fromEnum(axis.getPlacement(), strings,
					values));

		JCAxis pAxis = axis.getPlacementAxis();
		if (pAxis != null)
		{
			// The placement axis is written by name whenever one is set, with no comparison
			// against the default.
			prop.writeProperty(name, "placementAxis", newTab,
				prop.expandText(pAxis.getName()));
		}

		if (axis.isReversed() != defaultAxis.isReversed())
			prop.writeProperty(name, "reversed", newTab, axis.isReversed());

		if (axis.getPlacementLocation() != defaultAxis.getPlacementLocation())
			prop.writeProperty(name, "placementLocation", newTab,
				new Double(axis.getPlacementLocation()));

		if (axis.getGap() != defaultAxis.getGap())
			prop.writeProperty(name, "gap", newTab, new Integer(axis.getGap()));

		if (axis.isTimeBaseSet)
		{
			// The time base is written whenever the axis flags it as set, even if it equals the
			// default; fromDate receives the Date's toString form as its fallback text.
			Date tb = axis.getTimeBase();
			String dateString = JCTypeConverter.fromDate(tb, "" + tb);
			prop.writeProperty(name, "timeBase", newTab,
				prop.expandText(dateString));
		}

		strings = JCChartEnumMappings.timeUnit_strings;
		// Time units map to long values, so the long[] form of fromEnum is used.
		long[] lValues = JCChartEnumMappings.timeUnit_values;
		if (axis.getTimeUnit() != defaultAxis.getTimeUnit())
			prop.writeProperty(name, "timeUnit", newTab,
				JCTypeConverter.fromEnum(axis.getTimeUnit(), strings, lValues));

		if (!axis.getTimeFormatIsDefault())
			prop.writeProperty(name, "timeFormat", newTab,
				prop.expandText(axis.getTimeFormat()));

		TimeZone tz = axis.getTimeZone();
		String tzID = tz.getID();
		TimeZone defaultTZ = defaultAxis.getTimeZone();
		// Time zones are compared by ID only.
		if (!tzID.equals(defaultTZ.getID()))
		{
			prop.writeProperty(name, "timeZone", newTab, tzID);
		}
		
		boolean skipWeekends = axis.getSkipWeekends();
		if (skipWeekends != defaultAxis.getSkipWeekends())
		{
			prop.writeProperty(name, "skipWeekends", newTab, skipWeekends);
		}

		
		// after timeunit and timeformat
		if (!axis.getMinIsDefault())
		{
			prop.writeProperty(name, "min", newTab, new Double(axis.getMin()));
		}

		if (!axis.getMaxIsDefault())
		{
			prop.writeProperty(name, "max", newTab, new Double(axis.getMax()));
		}

		boolean b = axis.getUsePrecisionCalculatedBoundsForInvisibleAxis();
		if (b != defaultAxis.getUsePrecisionCalculatedBoundsForInvisibleAxis())
			prop.writeProperty(name, "usePrecisionCalculatedBoundsForInvisibleAxis",
				newTab, b);

		b = axis.getShowGridLinesOnInvisibleAxis();
		if (b != defaultAxis.getShowGridLinesOnInvisibleAxis())
			prop.writeProperty(name, "showGridLinesOnInvisibleAxis", newTab, b);

		if (!axis.getOriginIsDefault())
			prop.writeProperty(name, "origin", newTab, new Double(axis.getOrigin()));

		strings = JCChartEnumMappings.originPlacement_strings;
		values = JCChartEnumMappings.originPlacement_values;
		if (!axis.getOriginPlacementIsDefault())
			prop.writeProperty(name, "originPlacement", newTab, JCTypeConverter.fromEnum(axis.getOriginPlacement(), strings, values));

		if (axis.isEditable() != defaultAxis.isEditable())
			prop.writeProperty(name, "editable", newTab, axis.isEditable());

		boolean dropOverlappingLabels = axis.getDropOverlappingLabels();
		if (dropOverlappingLabels
		!= defaultAxis.getDropOverlappingLabels())
			prop.writeProperty(name, "dropOverlappingLabels", newTab,
				dropOverlappingLabels);
		
		boolean dropTicksForHiddenLabels = axis.getDropTicksForHiddenLabels();
		if (dropTicksForHiddenLabels
		!= defaultAxis.getDropTicksForHiddenLabels())
			prop.writeProperty(name, "dropTicksForHiddenLabels", newTab,
				dropTicksForHiddenLabels);
		
		saveAxisGridProperties(prop, name, newTab);

		// The label and tick flags are considered only when the annotation list differs from the
		// plain two-entry default.
		if (isNonDefaultAnnotation())
		{
			boolean fDefaultLabels = true;
			// useDefaultLabels is written as false when no default labels exist and true when they
			// exist unchanged; customised default labels write nothing here.
			if ((axis.getDefaultLabels() == null) || isDefaultAnno(axis.getDefaultLabels()))
			{
				fDefaultLabels = (axis.getDefaultLabels() != null);
				prop.writeProperty(name, "useDefaultLabels", newTab, fDefaultLabels);
			}
			boolean fDefaultTicks = true;
			// Same rule for ticks: false when missing, true when present and unchanged, nothing
			// when customised.
			if ((axis.getDefaultTicks() == null) || isDefaultAnno(axis.getDefaultTicks()))
			{
				fDefaultTicks = (axis.getDefaultTicks() != null);
				prop.writeProperty(name, "useDefaultTicks", newTab, fDefaultTicks);
			}
		}
		// For any annotation method other than 0, useAnnoTicks records whether the axis tick
		// spacing was set explicitly.
		if (axis.getAnnotationMethod() != 0)
		{
			boolean useAnnoTicks = !axis.getTickSpacingIsDefault();
			prop.writeProperty(name, "useAnnoTicks", newTab, useAnnoTicks);
		}
		if (isNonDefaultGrid())
		{
			boolean fDefaultGrid = true;
			// The initial true is overwritten; the flag is simply whether a default grid exists.
			fDefaultGrid = (axis.getDefaultGrid() != null);
			prop.writeProperty(name, "useDefaultGrid", newTab, fDefaultGrid);
		}

		// Header settings end here. The saves that follow are nested objects, closed by the final
		// writeEnd("axis").
		prop.writeEnd(null, tab, true, true);
		// Inherited region properties are saved one tab level deeper, and only when the superclass
		// reports a difference.
		if (super.checkProperties(prop))
		{
			super.saveProperties(prop, name, tab + PropertySaveFactory.tabIncrement);
		}

		// Title and formula are compared against the default axis's own title and formula, under
		// prefixes such as "x1title.".
		PropertySaveFactory.save(prop, axis.getTitle(), defaultAxis.getTitle(),
			name + "title.", tab);

		PropertySaveFactory.save(prop, axis.getFormula(), defaultAxis.getFormula(),
			name + "formula.", tab);

		JCValueLabel[] vl;
		// When a label generator exists, its generated labels replace the explicit value labels,
		// matching the annotationMethod override above.
		if (axis.getLabelGenerator() != null)
		{
			vl = axis.getGeneratedValueLabels();
		}
		else
		{
			vl = axis.getValueLabels();
		}
		saveValueLabels(prop, name, tab + PropertySaveFactory.tabIncrement, vl);

		saveGridProperties(prop, name, tab, newTab);
		saveAnnoProperties(prop, name, tab, newTab);

		List<JCTimeExclusion> exclusions = axis.getTimeExclusions();		
		if (exclusions.size() > 0)
		{
			// Null entries and weekend exclusions are skipped, and count numbers only the saved
			// ones. Example: [weekend, A, null, B] saves A as "time-exclusion0." and B as
			// "time-exclusion1.", leaving count at 2.
			int		count = 0;
			for (JCTimeExclusion exclusion : exclusions)
			{
				if (exclusion != null)
				{
					if (!exclusion.isSkipWeekend()) // if not a weekend exclusion
					{
						PropertySaveFactory.save(prop, exclusion, 
							new JCTimeExclusion(), name + "time-exclusion" + count++ + ".", tab);
					}
				}
			}
			// HTML output also records how many exclusions were written, under numThresholds.
			if (prop.getType().equals("HTML"))
			{
				prop.writeProperty(name, "numThresholds", newTab, ""+count);
			}
		}

		// Image-map info is compared against a fresh ImageMapInfo rather than against the default
		// axis.
		PropertySaveFactory.save(prop, axis.getImageMapInfo(), 
			new ImageMapInfo(), name + "imageMapInfo.", tab);

		prop.writeEnd("axis", tab, true, false);
	}

	protected abstract void saveTypeAndName(PropertyPersistorModel prop, 
		String name, boolean isXAxis, int newTab);

	protected abstract void saveAxisGridProperties(PropertyPersistorModel prop, 
		String name, int tab);

	/**
	 * Inverse of checkAnnoProperties, so a null annotation counts as default here.
	 */
	private boolean isDefaultAnno(JCAnno tickObj)
	{
		return !checkAnnoProperties(tickObj);
	}

	private boolean isNonDefaultAnnotation()
	{
		// See if there is any difference
		List<JCAnno> annoList = axis.getAnnotationList();
		// True when the list is missing, does not hold exactly two entries, or either the default
		// labels or the default ticks are missing or customised.
		if ((annoList == null) || (annoList.size() != 2) || checkDefaultLabels() ||
			checkDefaultTicks())
		{
			return true;
		}
		return false;
	}

	private boolean checkDefaultLabels()
	{
		// Get axis labels
		boolean fNonDefault = false;
		// Missing default labels count as non-default, the same as customised ones.
		JCAnno annoObj = axis.getDefaultLabels();
		if ((annoObj == null) || !isDefaultAnno(annoObj))
		{
			fNonDefault = true;
		}
		return fNonDefault;
	}

	private boolean checkDefaultTicks()
	{
		// Get axis ticks
		boolean fNonDefault = false;
		JCAnno tickObj = axis.getDefaultTicks();
		if ((tickObj == null) || !isDefaultAnno(tickObj))
		{
			fNonDefault = true;
		}
		return fNonDefault;
	}

	private boolean isNonDefaultGrid()
	{
		// See if there is any difference
		List<JCGrid> gridList = axis.getGridList();
		// Any count other than exactly one grid, a null grid, or a grid with non-default settings
		// counts as a difference.
		if ((gridList == null) || (gridList.size() != 1))
			return true;
		JCGrid gridObj = gridList.get(0);
		if ((gridObj == null) || checkGridProperties(gridObj))
			return true;
		return false;
	}

	// Checks for annotation settings for increment
	protected boolean isDefaultIncrement(JCAnno tickObj)
	{
		// A null annotation counts as default. For types 10 and 20 the matching axis spacing must
		// also be default; other types rely only on the annotation's own increment flag.
		boolean fDefault = true;
		if (tickObj != null)
		{
			fDefault = tickObj.getIncrementIsDefault();
			if (tickObj.getType() == 10)
				fDefault = (fDefault && axis.getNumSpacingIsDefault());
			else if (tickObj.getType() == 20)
				fDefault = (fDefault && axis.getTickSpacingIsDefault());
		}
		return fDefault;
	}

	// Checks for annotation settings for precision
	protected boolean isDefaultPrecision(JCAnno tickObj)
	{
		// Both the annotation's and the axis's precision must be default; a null annotation counts
		// as default.
		boolean fDefault = true;
		if (tickObj != null)
			fDefault = (tickObj.getPrecisionIsDefault() && axis.getPrecisionIsDefault());

		return fDefault;
	}

	protected abstract void saveGridProperties(PropertyPersistorModel prop, 
		String prefix, int tab, int newTab)
		throws JCIOException;

	protected abstract void saveAnnoProperties(PropertyPersistorModel prop, 
		String prefix, int tab, int newTab);

	protected void saveValueLabels(PropertyPersistorModel prop, String prefix, int tab, 
			JCValueLabel[] valueLabels)
	{
		// Null or empty arrays write nothing.
		if ((valueLabels == null) || (valueLabels.length == 0))
			return;
		
		if (prop.getType().equals("HTML"))
		{
			// HTML packs all labels into one semicolon-separated string of value;text pairs.
			// Example: (1.0,"a"),(2.0,"b") gives "1.0;a;2.0;b". If the last text were empty, the
			// string would end "2.0;;" instead.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < valueLabels.length; i++)
			{
				// Null entries are skipped and add no separator.
				if (valueLabels[i] != null)
				{
					String s = (valueLabels[i].getValue()) + "";
					sb.append(s);
					sb.append(";");
					String str = prop.expandText(valueLabels[i].getText());
					sb.append(str);
					if ((i != valueLabels.length-1) || 
						str == null || str.length() == 0)
					{
						sb.append(";");
					}
				}
			}
			
			prop.writeProperty(prefix, "valueLabels", tab, new String(sb));
		}
		else
		{
			for (int i = 0; i < valueLabels.length; i++)
			{
				if (valueLabels[i] == null)
					continue;
	
				// Other formats write one value-label element per non-null label, holding its
				// value, any image-map URL or extra, and the label text.
				int newTab = prop.writeBegin("value-label", tab);
	
				prop.writeProperty(prefix, "value", newTab, 
					new Double(valueLabels[i].getValue()));
	
				ImageMapInfo info = valueLabels[i].getImageMapInfo();
				boolean nonEmpty = (!ImageMapInfo.isEmpty(info));
				if (nonEmpty)
				{
					String str = info.getUrl();
					if ((str != null) && (str.length() > 0))
						prop.writeProperty(prefix, "imageMapURL", newTab, str);
	
					String extra = info.getExtra();
					if ((extra != null) && (extra.length() > 0))
						prop.writeProperty(prefix, "imageMapExtra", newTab,
							extra);
				}
				// The presence of image-map data sets the layout. With it, the text is written at
				// tab with a trailing newline and the end is written at tab. Without it, both are
				// written with indent 0.
				prop.writeEnd(null, tab, nonEmpty, true);
	
				String sval = prop.expandText(valueLabels[i].getText());
				if (nonEmpty)
					prop.writeString(sval + "\n", tab);
				else
					prop.writeString(sval, 0);
	
				prop.writeEnd("value-label",
					(nonEmpty ? tab : 0), true, false);
			}
		}
	}
}
