/*
 * Reads pie chart format settings under a prefix into the JCPieChartFormat set through setSource,
 * passing each current value as the converter default. The other-slice label and style use the
 * nested prefix prefix + "other.". The style is handed to PropertyLoadFactory.load with that
 * nested prefix.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.JCTypeConverter;

public class JCPieChartFormatPropertyLoad implements PropertyLoadModel {
    protected JCPieChartFormat format = null;
    
    public void setSource(Object o) {
	if (o instanceof JCPieChartFormat)
	    format = (JCPieChartFormat)o;
    }
    public void loadProperties(PropertyAccessModel p, String prefix) throws DataFileException {
	if (format == null) {
	    System.out.println("FAILURE: No pie format set");
	    return;
	}
	String pval;
	pval = p.getProperty(prefix + "minSlices");
	format.setMinSlices(JCTypeConverter.toInt(pval, format.getMinSlices()));
	pval = p.getProperty(prefix + "explodeOffset");
	format.setExplodeOffset(JCTypeConverter.toInt(pval, format.getExplodeOffset()));
	String[] strings;
	int[] values;
	strings = JCChartEnumMappings.thresholdMethod_strings;
	values = JCChartEnumMappings.thresholdMethod_values;
	pval = p.getProperty(prefix + "thresholdMethod");
	format.setThresholdMethod(JCTypeConverter.toEnum(pval, "thresholdMethod",
							 strings, values, 
							 format.getThresholdMethod()));
	pval = p.getProperty(prefix + "thresholdValue");
	format.setThresholdValue(JCTypeConverter.toDouble(pval, format.getThresholdValue()));		  
	strings = JCChartEnumMappings.sortOrder_strings;
	values = JCChartEnumMappings.sortOrder_values;
	pval = p.getProperty(prefix + "sortOrder");
	format.setSortOrder(JCTypeConverter.toEnum(pval, "sortOrder",
						   strings, values, 
						   format.getSortOrder()));
	pval = p.getProperty(prefix + "startAngle");
	format.setStartAngle(JCTypeConverter.toDouble(pval, format.getStartAngle()));

	// With a prefix of "pie.", this reads "pie.other.label"; if the key is absent, the existing
	// label stays.
	pval = p.getProperty(prefix + "other" + "." + "label");
	if (pval != null)
	    format.setOtherLabel(pval);
	
	// The other-slice style is loaded last, from keys under the same nested prefix as the label.
	PropertyLoadFactory.load(p, format.getOtherStyle(), prefix + "other" + ".");
    }
}
