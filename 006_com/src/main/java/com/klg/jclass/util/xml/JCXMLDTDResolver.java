/*
 * Resolves DTD references to copies stored as classpath resources under /com/klg/jclass/xml-dtd/.
 * A system id containing the configured DTD name loads that name; any other system id loads its
 * last path segment, but only if that segment ends in .dtd or .DTD. createInputSource turns a File
 * into an InputSource whose system id is a file: URL with forward slashes.
 */
package com.klg.jclass.util.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class JCXMLDTDResolver implements EntityResolver
{
    protected String jclassDTDName = "";
    protected Class resolvingClass = null;

    public JCXMLDTDResolver(String jclassDTDName)
    {
	super();
	this.jclassDTDName = jclassDTDName;
    }

    public JCXMLDTDResolver(String jclassDTDName,Class resolvingClass)
    {
	this(jclassDTDName);
	this.resolvingClass = resolvingClass;
    }

    public InputSource resolveEntity(String publicId, String systemId)
	throws SAXException, IOException
    {
	// The lookup class is filled in on the first call and kept for later ones.
	if (resolvingClass == null)
	{
	    resolvingClass = this.getClass();
	}

	if (jclassDTDName != null && 
	    !jclassDTDName.equals("") && 
	    systemId != null && 
	    systemId.indexOf(jclassDTDName) != -1)
	{
	    URL resourceURL = resolvingClass.getResource("/com/klg/jclass/xml-dtd/"+jclassDTDName);
	    if (resourceURL != null)
	    {
		try
		{
		    InputSource inSource = new InputSource(resourceURL.openStream());
		    // The original system id is kept so relative references inside the DTD still resolve
		    // against it.
		    inSource.setSystemId(systemId);
		    return inSource;
		}
		catch (IOException ioe)
		{
		    ioe.printStackTrace();
		    return null;
		}
	    }
	    else
	    {
		System.err.println("Warning: /com/klg/jclass/xml-dtd/"+jclassDTDName+" not found on classpath");
	    }
	}
	else if (systemId != null && !systemId.equals(""))
	{
	    String dtdName = "";
	    // "dtds/Foo.dtd" gives "Foo.dtd"; a system id ending in "/" is kept whole and then fails
	    // the .dtd check.
	    if (systemId.lastIndexOf("/") < systemId.length()-1)
	    {
		dtdName = systemId.substring(systemId.lastIndexOf("/")+1);
	    }
	    else
	    {
		dtdName = systemId;
	    }
	    dtdName = dtdName.trim();
	    if (dtdName.endsWith(".dtd") || dtdName.endsWith(".DTD"))
	    {
	    URL resourceURL = resolvingClass.getResource("/com/klg/jclass/xml-dtd/"+dtdName);
	    if (resourceURL != null)
	    {
		try
		{
		    InputSource inSource = new InputSource(resourceURL.openStream());
		    inSource.setSystemId(systemId);
		    return inSource;
		}
		catch (IOException ioe)
		{
		    ioe.printStackTrace();
		    return null;
		}
	    }
	    else
	    {
		System.err.println("Warning: /com/klg/jclass/xml-dtd/"+dtdName+" not found on classpath");
	    }
	    }
	}

	// A null return tells the SAX parser to open the system id itself.
	return null;
    }

    /**
     *  For conversion of a File to a URI
     */
    public static InputSource createInputSource(File file)
	throws IOException
    {
	InputSource retval = new InputSource(new FileInputStream(file));
	String path = file.getAbsolutePath();
	if (File.separatorChar != '/')
	{
	    path = path.replace(File.separatorChar,'/');
	}
	// On Windows, "C:\a\b.xml" becomes "/C:/a/b.xml", which gives the system id
	// "file:/C:/a/b.xml".
	if (!path.startsWith("/"))
	{
	    path = "/" + path;
	}
	if (!path.endsWith("/"))
	{
	    if (file.isDirectory())
	    {
		path += "/";
	    }
	}
	retval.setSystemId("file:" + path);
	return retval;
    }  
}
