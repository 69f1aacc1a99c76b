/*
 * Loads chart properties from an XML file whose path comes from the source's xmlFile property,
 * parsing that file and feeding the result back into loadProperties.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.property.DataFileException;
import com.klg.jclass.chart.property.JCChartPropertyLoad;
import com.klg.jclass.chart.property.PropertyAccessModel;

import java.io.IOException;

public class JCChartXMLPropertyLoad extends JCChartPropertyLoad {
  protected void loadPropertiesFromFile(PropertyAccessModel src, String prefix)
    throws IOException, DataFileException {
    String file = src.getProperty("xmlFile");
    // With no xmlFile property, nothing further is loaded.
    if(file != null) {
	JCXMLFileAccessor fileSrc = new JCXMLFileAccessor(file, chart);
	loadProperties(fileSrc, prefix);
    }
  }
  
}
