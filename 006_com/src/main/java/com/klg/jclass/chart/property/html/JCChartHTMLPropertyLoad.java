package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCChartPropertyLoad;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.util.io.JCIOException;

public class JCChartHTMLPropertyLoad extends JCChartPropertyLoad
{
    /**
     * Loads the properties from the file named by the paramFile property, if present.
     * @param prop	The prop stream or equivalent.
     * @param name	The name of the property.	
     * @throws 		com.klg.jclass.util.io.JCIOException upon IO Error
     */ 
    protected void loadPropertiesFromFile(PropertyAccessModel prop, String name) throws JCIOException
    {
 	// With no paramFile property, nothing is loaded and no error is raised.
 	String fileName = prop.getProperty("paramFile");
	
	if (fileName != null)
	{
	    PropertyAccessModel pam = null;
	    pam = new JCHTMLFileAccessor(chart);
	    try { pam.getProperties(fileName); }
	    catch (Exception e)
	    {
		// Any read or parse failure is rethrown as JCIOException, keeping the cause.
		throw new JCIOException(e.getMessage(), e);
	    }
	    // Runs only after the whole file parsed, using the same name prefix.
	    loadProperties(pam, name);
	}
	
    }
 
}
