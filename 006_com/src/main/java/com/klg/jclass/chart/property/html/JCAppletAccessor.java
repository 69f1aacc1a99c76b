package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.applet.Applet;
import java.awt.Component;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Reads properties from applet parameters. Writing is not supported and set calls are ignored.
 */
public class JCAppletAccessor implements PropertyAccessModel
{
    protected Applet applet;
    protected LoadProperties loadProperties;
    protected Component component;
    
    public JCAppletAccessor(Applet applet, Component component)
    {
	this.applet = applet;
	this.component = component;
	loadProperties = new LoadProperties();
    }

    public JCAppletAccessor(Applet applet, Component component, LoadProperties loadProperties)
    {
	this.applet = applet;
	this.component = component;
	this.loadProperties = loadProperties;
    }
  
   /**
    * type must match the sub-directory name below
    * and must be the same name as used for the properties loader,
    * saver, and document
    *
    * @return the type of this object
    */
    public String getType()
    {
	// Must match getSubDirectory: savers are looked up in sub-package "html" with names ending
	// "HTMLPropertySave".
	return "HTML";
    }

    /**
     * sub-directory must match the PropertyPersistor type
     *
     * @return the sub-directory name
     */
    public String getSubDirectory()
    {
	return "html";
    }

    public Applet getApplet()
    {
	return applet;
    }

    public void getProperties(Object o) throws IOException, JCParseException
    {
	// we already have the properties - this is a no-op.
    }
    
    public String getProperty(String key)
    {
	// Without an applet, every key reads as absent.
	if (applet == null) { return null; }
	// The bare key is tried first. Only when it is absent is the component-qualified form
	// "componentName.key" tried.
	String rval = applet.getParameter(key);
	if (rval == null && component != null) 
	{ 
	    rval = applet.getParameter(component.getName() + "." + key); 
	}

	// processText runs on every result, including null from a missing parameter.
	rval = ChartDataSourceUtil.processText(rval);

	return rval;
    }

    public Object getPropertyObject(String key)
    {
	return this.getProperty(key);
    }
    
    public void setProperty(String key, String value)
    {
	// setting properties is not allowed in an applet
    }
    
    public void setPropertyObject(String key, Object value)
    {
	// setting properties is not allowed in an applet
    }
    
    public URL getPropertyURL(String key, OutputProperties outputProperties) throws MalformedURLException
    {
	// "image.fileName" wins over "image", and an empty value counts as missing. key is joined with
	// no separator, so "header." gives "header.image.fileName".
	String fileName = this.getProperty(key + "image.fileName");
	if (fileName == null || fileName.length() == 0)
	{ 
	    fileName = this.getProperty(key + "image"); 
	    if (fileName == null || fileName.length() == 0)
	    {
		return null;
	    }
	}
	
	if (outputProperties != null)
	{
	    outputProperties.setPropertyName(fileName);
	    outputProperties.setFileAccess(1);
	}
	
	URL  url = applet.getDocumentBase();
	// A relative file name resolves against the page holding the applet.
	return new URL(url, fileName);
    }
    
    public void setLoadProperties(LoadProperties loadProperties)
    {
	this.loadProperties = loadProperties;
    }
    
    public LoadProperties getLoadProperties()
    {
	return loadProperties;
    }

}
