package com.klg.jclass.chart.property.xml;

import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.xml.JCAbstractXMLStringAccessor;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;

import org.xml.sax.InputSource;

/**
 *	This class allows the developer to set properties on a JClass Chart from an XML
 *	string.
 */
public class JCXMLStringAccessor extends JCAbstractXMLStringAccessor
{
//Constructor
    /**
     *  Constructor.
     */
    public JCXMLStringAccessor()
    {
        super();
    }


    /**
     *  Constructor.
     */
    public JCXMLStringAccessor(Component cmp)
    {
        super(cmp);
    }

    /**
     *  Constructor.
     */
    public JCXMLStringAccessor(Component cmp, LoadProperties optionalData)
    {
        super(cmp, optionalData);
    }

    /**
    *	Parses the properties held by the source string.
    *	@param source The source of the data - usually a String.
    *	@throws IOException If there was an error reading the source.
    */
    @Override
    public void getProperties(Object source) throws java.io.IOException
    {
		if (source == null)
        {
			throw new JCParseException("Cannot parse null object");
        }
		
		// Cleared first so that a non-String argument leaves null rather than a table from an
		// earlier call.
		this.source = null;
		
		// Only Strings are parsed. Any other non-null type is silently ignored.
		if (source instanceof String)
		{
			BufferedReader br = new BufferedReader( 
					new StringReader((String)source));

			// create an input source from the String
			InputSource is = new InputSource(br);

			// A fresh table is set before each parse, so earlier results are never mixed in.
			this.source = new Hashtable<Object, Object>();
			ChartHandler.parseXMLSource(this, is, true);
		}
    }


}
