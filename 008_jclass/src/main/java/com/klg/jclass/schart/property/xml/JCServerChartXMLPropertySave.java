/*
 * Writes a server chart's width and height as XML properties, each only when it differs from the
 * default chart's. setSource and setDefault supply the two charts that saveWidthHeight reads.
 */
package com.klg.jclass.schart.property.xml;

import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.xml.JCChartXMLPropertySave;
import com.klg.jclass.schart.JCServerChart;

import java.awt.Dimension;

/**
 * Use this class to save XML properties for a JCServerChart.
 */
public class JCServerChartXMLPropertySave extends JCChartXMLPropertySave {
    
    protected JCServerChart schart = null;
    /**
     * The chart whose size counts as the default; a dimension equal to it is not written.
     */
    protected JCServerChart defaultSChart = null;
    
    public void setSource(Object s) {
	super.setSource(s);
	if (s instanceof JCServerChart)
	    this.schart = (JCServerChart)s;
    }
    
    public void setDefault(Object s) {
	super.setDefault(s);
	if (s instanceof JCServerChart)
	    this.defaultSChart = (JCServerChart)s;
    }
    
    protected void saveWidthHeight(PropertyPersistorModel ppm, String prefix, int writeDefaults) {
	Dimension size = schart.getSize();
	Dimension defSize = defaultSChart.getSize();
	// For a size of 400x300 against a default of 400x200, only height 300 is written.
	if (size.width != defSize.width) {
	    ppm.writeProperty(prefix,"width",writeDefaults,new Integer(size.width));
	}
	if (size.height != defSize.height) {
	    ppm.writeProperty(prefix,"height",writeDefaults,new Integer(size.height));
	}
    }
}
