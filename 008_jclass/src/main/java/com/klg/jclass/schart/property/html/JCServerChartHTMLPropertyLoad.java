package com.klg.jclass.schart.property.html;

import com.klg.jclass.chart.property.DataFileException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.chart.property.html.JCChartHTMLPropertyLoad;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.schart.property.ServletAccessModel;
import com.klg.jclass.util.JCTypeConverter;

import java.io.IOException;

import javax.servlet.ServletContext;

/**
 * Loads HTML properties for JCServerChart. JCServerChart
 * has a paramFile property that sets additional parameters. This parameter
 * file can be on the server-side and accessed by the servlet container.
 *
 */
public class JCServerChartHTMLPropertyLoad extends JCChartHTMLPropertyLoad {
    /**
     * The source JCServerChart
     */
    protected JCServerChart schart = null;
    
    /**
     * Sets the source component.
     */
    public void setSource(Object s) {
	super.setSource(s);
	if (s instanceof JCServerChart)
	    this.schart = (JCServerChart)s;
    }
    
    // Sets the chart size from the width and height properties, keeping the current value for a missing one.
    protected void loadWidthHeight(PropertyAccessModel pam, String prefix) {
	String width = pam.getProperty(prefix+"width");
	String height = pam.getProperty(prefix+"height");
	if (width != null || height != null) {
	    schart.setSize(JCTypeConverter.toInt(width,schart.getSize().width),
			   JCTypeConverter.toInt(height,schart.getSize().height));
	}
    }
    
    /**
     * Load properties from a file specified by the paramFile param.
     */
    protected void loadPropertiesFromFile(PropertyAccessModel pam, String prefix)
	throws com.klg.jclass.util.io.JCIOException {

	JCServletHTMLFileAccessor ftpam;
	String fileName = pam.getProperty("paramFile");
        ServletContext sc = null;
	if (fileName == null)
	    return;

        if (pam instanceof ServletAccessModel)
            sc = ((ServletAccessModel)pam).getServletContext();

        try {
            ftpam = new JCServletHTMLFileAccessor(fileName,sc,schart);
        } catch (IOException e) {
            throw new com.klg.jclass.util.io.JCIOException(e.getMessage(), e);
        }

	loadProperties(ftpam,prefix);
    }
}
