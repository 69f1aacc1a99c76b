/*
 * Accessor that parses HTML-typed properties from an in-memory string rather than a file,
 * reporting the same type and sub-directory as the other HTML classes.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCStringAccessor;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.io.IOException;

public class JCHTMLStringAccessor extends JCStringAccessor
{
  
    public JCHTMLStringAccessor()
    {
	super();
    }
    
    public JCHTMLStringAccessor(Component c)
    {
	super(c);
    }

    public JCHTMLStringAccessor(Component c, LoadProperties loadProperties)
    {
	super(c, loadProperties);
    }
    
    public void getProperties(Object o) throws IOException, JCParseException
    {
	if (o == null)
	{ 
	    throw new JCParseException("Cannot parse null object"); 
	}

	// Only String arguments are parsed; any other non-null type leaves source null without an
	// error.
	source = null;
	if (o instanceof String) { source = findProperties((String)o); }
    }
    
    public String getType()
    {
	return "HTML";
    }
    
    public String getSubDirectory()
    {
	return "html";
    }
    
}
