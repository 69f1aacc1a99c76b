/*
 * Restores legend settings from property keys under a prefix, after the superclass has loaded the
 * component-level properties. Enumerated and boolean values fall back to the legend's current
 * values when their keys are missing, and image-map info and fill style are applied only when
 * present. Per-column settings come from numbered "legend-column" sub-prefixes, with the count
 * taken from "legendColumnCount". The prefix is used exactly as given, so it must already end with
 * a dot if one is needed.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.LegendColumn;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;

public class JCLegendPropertyLoad
    extends ComponentPropertyLoad
{

    protected JCLegend legend = null;

    public void setSource(Object source)
    {
	super.setSource(source);
	if (source instanceof JCLegend) {
	    legend = (JCLegend)source;
	}
    }

    public void loadProperties(PropertyAccessModel prop, String name)
	throws JCIOException
    {
	// Runs before the null check below, so component properties are loaded even when no legend has
	// been set.
	super.loadProperties(prop, name);

	if (legend == null) {
	    System.out.println("FAILURE: No legend set");
	    return;
	}

	// anchor
	String [] strings = JCLegendEnumMappings.anchor_strings;
	int [] values = JCLegendEnumMappings.anchor_values;
	String pval = prop.getProperty(name+"anchor");
	// The current anchor is the fallback, so a missing or unrecognized value keeps it; orientation
	// below works the same way.
	legend.setAnchor(JCTypeConverter.toEnum(pval, "Anchor", strings, values, legend.getAnchor()));

	// orientation
	strings = JCLegendEnumMappings.orientation_strings;
	values = JCLegendEnumMappings.orientation_values;
	pval = prop.getProperty(name+"orientation");
	legend.setOrientation(JCTypeConverter.toEnum(pval, "Orientation", strings, values, legend.getOrientation()));

	// itemTextToolTipEnabled
	pval = prop.getProperty(name+"itemTextToolTipEnabled");
	boolean defBoolVal = legend.isItemTextToolTipEnabled();
	legend.setItemTextToolTipEnabled(JCTypeConverter.toBoolean(pval, defBoolVal));

	// useEllipsisWhenTruncating
	pval = prop.getProperty(name+"useEllipsisWhenTruncating");
	defBoolVal = legend.useEllipsisWhenTruncating();
	legend.setUseEllipsisWhenTruncating(JCTypeConverter.toBoolean(pval, defBoolVal));

	// A fresh info object is filled and installed only if loading put data into it, so an existing
	// image map stays when no keys match.
	ImageMapInfo info = new ImageMapInfo();
	PropertyLoadFactory.load(prop, info, name+"image-map-info.");
	if (!info.isEmpty())
	{
	    legend.setImageMapInfo(info);
	}

	// = fill style
	pval = prop.getProperty(name+"hasFillStyle");
	// Only the presence of the flag matters; its value is never inspected. The fill is loaded over
	// a black starting style.
	if (pval != null)
	{
	    JCFillStyle fs = new JCFillStyle(Color.black, 1);
	    PropertyLoadFactory.load(prop, fs, name+"fill.");
	    legend.setFillStyle(fs);
	}

	// = LegendColumn
	pval = prop.getProperty(name + "legendColumnCount");
	if ( pval != null ) {

		// A non-numeric count makes the Integer constructor throw NumberFormatException.
		int numLegendColumns = new Integer(pval).intValue();

		for (int i=0; i<numLegendColumns; i++) {

			// For example, prefix "legend." gives "legend.legend-column0." for the first column.
			String newName = name + "legend-column" + i + ".";

			LegendColumn legendColumn = new LegendColumn();
			PropertyLoadFactory.load(prop, legendColumn, newName);

			pval = prop.getProperty(newName + "column");
			if (pval != null) {
				// The column index falls back to 0 when unparsable, and negative values are
				// clamped to 0.
				int col = Math.max( JCTypeConverter.toInt(pval, 0), 0);
				legend.setMaxItemTextWidth(legendColumn.getMaxItemTextWidth(), col);
				legend.setItemTextAlignment(legendColumn.getItemTextAlignment(), col);
		        legend.setTruncateMode(legendColumn.getTruncateMode(), col);
			}
			else {
				// Without a column key, the loaded settings go through the setters that take no
				// column index.
				legend.setMaxItemTextWidth(legendColumn.getMaxItemTextWidth());
				legend.setItemTextAlignment(legendColumn.getItemTextAlignment());
		        legend.setTruncateMode(legendColumn.getTruncateMode());
			}
		}
	}

    }

}
