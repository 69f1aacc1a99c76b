/*
 * Writes a candle format's complex flag, candle width mode and percentage width, comparing each to
 * a default format and writing only those that differ. setSource and setDefault must both have
 * been called. checkProperties decides whether any of the three differs, and saveProperties writes
 * nothing at all, not even the enclosing block, when none does.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

public class JCCandleChartFormatPropertySave
    implements PropertySaveModel {
    protected JCCandleChartFormat format = null;
    protected JCCandleChartFormat defaultFormat = null;

    public JCCandleChartFormatPropertySave() {}

    public void setSource(Object o) {
	if (o instanceof JCCandleChartFormat) {
	    format = (JCCandleChartFormat)o;
	}
    }

    public void setDefault(Object def) {
	if (def instanceof JCCandleChartFormat) {
	    defaultFormat = (JCCandleChartFormat)def;
	}
    }

    /**
     * Returns false when either format is missing, so saving is skipped in that case as well as
     * when nothing differs.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        if (format == null || defaultFormat == null)
            return false;

        if (format.isComplex() != defaultFormat.isComplex() ||
            format.getCandleWidthMode() != defaultFormat.getCandleWidthMode() ||
            format.getPercentageWidth() != defaultFormat.getPercentageWidth())
            return true;

	return false;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
	throws JCIOException
    {
	if (format == null || defaultFormat == null) {
	    System.out.println("FAILURE: No candle format set");
	    return;
	}
        if (checkProperties(prop) == false)
            return;

	// writeBegin opens the "candle-format" block and returns the indent used for the properties
	// written inside it.
	int newTab = prop.writeBegin("candle-format", tab);

        if (format.isComplex() != defaultFormat.isComplex())
            prop.writeProperty(name, "complex", newTab, format.isComplex());

	// The enum int is turned back into its name with the same tables the loader reads, so a saved
	// mode loads back to the same value.
	String[] strings = JCChartEnumMappings.widthMode_strings;
	int[] values = JCChartEnumMappings.widthMode_values;

	if (format.getCandleWidthMode() != defaultFormat.getCandleWidthMode())
	    prop.writeProperty(name, "candleWidthMode", newTab, JCTypeConverter.fromEnum(format.getCandleWidthMode(), strings, values));
 	if (format.getPercentageWidth() !=  defaultFormat.getPercentageWidth())
            prop.writeProperty(name, "percentageWidth", newTab, format.getPercentageWidth());

	prop.writeEnd(null, tab, true, false);
    }
}
