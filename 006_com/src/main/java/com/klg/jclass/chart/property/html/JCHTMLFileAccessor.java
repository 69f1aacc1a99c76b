/*
 * Accessor for HTML property files. getProperties reads a file path, InputStream or Reader fully
 * into a string and passes it to the inherited findProperties, whose result is stored in source.
 * The type "HTML" and sub-directory "html" are the values PropertySaveFactory uses to find the
 * HTML saver classes.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCFileAccessor;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class JCHTMLFileAccessor extends JCFileAccessor
{
  
    public JCHTMLFileAccessor()
    {
	super();
    }
    
    public JCHTMLFileAccessor(Component c)
    {
	super(c);
    }

    public JCHTMLFileAccessor(Component c, LoadProperties loadProperties)
    {
	super(c, loadProperties);
    }

    public void getProperties(Object o) throws IOException, JCParseException
    {
	if (o == null)
	{ 
	    throw new JCParseException("Cannot parse null object"); 
	}

	// Clearing source first means an unsupported argument type leaves it null instead of holding
	// an earlier result.
	source = null;
	if (o instanceof String)         { source = findProperties(loadFile((String)o)); }
	else if (o instanceof InputStream) { source = findProperties(loadFile((InputStream)o)); }
	else if (o instanceof Reader)      { source = findProperties(loadFile((Reader)o)); }
    }
    
    public String getType()
    {
	return "HTML";
    }
    
    public String getSubDirectory()
    {
	return "html";
    }

    /**
     * Load the file <I>fileName</I> into a String.
     *
     * @param fileName Name of file to load, full path.
     * @return        Contents of file as a string.
     * @exception IOException If errors occur
     */
    protected static String loadFile(String fileName) throws IOException
    {
	InputStream    stream = null;
	stream = new FileInputStream(fileName);
	if (stream == null) { return ""; }
	
	// The stream this method opens is closed in finally, even when reading fails.
	try
	{
	    return loadFile(stream);
	}
	finally
	{
	    stream.close();
	}
    }

    /**
     * Helper method for getting a string from an input stream
     */
    protected static String loadFile(InputStream stream) throws IOException
    {
	if (stream == null) { return null; }
	
	BufferedReader data = null;
	InputStreamReader isr = null;
	
	// JISAutoDetect is tried first, and the platform default charset is used when the runtime
	// lacks it. The caller's stream is not closed here.
	try
	{
	  // Get the InputStreamReader with JISAutoDetect 
	  isr = new InputStreamReader(new BufferedInputStream(stream), "JISAutoDetect");
	  // Get the BufferedReader 
	  data = new BufferedReader(isr);
	} catch (UnsupportedEncodingException uee)
	{
	  isr = new InputStreamReader(new BufferedInputStream(stream));
	  data = new BufferedReader(isr);
	}

	return loadFile(data);
    }
    
    /**
     * Helper method for getting a string from a reader
     */
    protected static String loadFile(Reader reader) throws IOException
    {
	if (reader == null) { return null; }
	StringBuffer sb = new StringBuffer();
	BufferedReader data = null;
	// An existing BufferedReader is reused rather than wrapped again.
	if (reader instanceof BufferedReader)
	{
	    data = (BufferedReader)reader;
	}
	else
	{
	    data = new BufferedReader(reader);
	}
	// readLine strips line terminators and each line is re-ended with "\n", so "a\r\nb" becomes
	// "a\nb\n" and empty input gives "". The reader is left open.
	for (String s = data.readLine(); s != null; s = data.readLine())
	{
	    sb.append(s);
            sb.append("\n");
	}
	return new String(sb);
    }
    
}
