/*
 * Adds loading of a ChartText's text, rotation and adjust to the region loader. The same source
 * object fills both the region and text fields, region attributes load first, and then the text
 * attributes load. Rotation names come from a different table when the property source is XML.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

public class ChartTextPropertyLoad extends ChartInteriorRegionPropertyLoad {
protected ChartText text = null;

  public void setSource( Object o ) {
    // The superclass stores the same object as its region.
    super.setSource(o);
    if (o instanceof ChartText)
      text = (ChartText) o;
  }

  public void loadProperties( PropertyAccessModel prop, String name )
         throws DataFileException {
	  super.loadProperties(prop, name);
	  // The superclass has already run, so region attributes are applied even when no text is set.
	  if (text == null) {
	      System.out.println("FAILURE: No text set");
	      return;
	  }
	  String pval = prop.getProperty(name + "text");
	  if (pval != null)
	      text.setText(pval);
	  String[] strings;
	  int[] values;
	  // XML uses its own rotation name table but shares the value table.
	  boolean isXML = prop.getType().equals( "XML" );
	  strings = isXML ? JCChartEnumMappings.rotation_xml_strings :
		JCChartEnumMappings.rotation_strings;
	  values = JCChartEnumMappings.rotation_values;
	  pval = prop.getProperty(name + "rotation");
	  // Rotation and adjust are converted even when their keys are absent, with the current value
	  // as fallback.
	  text.setRotation( JCTypeConverter.toEnum( pval,
		"titleRotation", strings, values, text.getRotation() ) );
	  pval = prop.getProperty(name + "adjust");
	  strings = JCChartEnumMappings.adjust_strings;
	  values = JCChartEnumMappings.adjust_values;
	  text.setAdjust( JCTypeConverter.toEnum( pval,
		"titleAdjust", strings, values, text.getAdjust() ) );
  }
}
