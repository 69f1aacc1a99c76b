package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.property.xml.JCAbstractXMLFileAccessor;
import com.klg.jclass.util.property.xml.JCXMLFilePersistor;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;

import org.xml.sax.InputSource;

/**
 *	This class allows the developer to set properties on a JClass Chart from an XML
 *	file, URL, stream or reader.
 */
public class JCXMLFileAccessor extends JCAbstractXMLFileAccessor
{
//Constructor
    /**
     *  Constructor.
     */
    public JCXMLFileAccessor()
    {
        super();
    }


    /**
     *  Constructor.
     */
    public JCXMLFileAccessor(Component cmp)
    {
        super(cmp, new LoadProperties());
    }

    /**
     *  Constructor.
     */
    public JCXMLFileAccessor(Component cmp, LoadProperties optionalData)
    {
        super(cmp, optionalData);
    }

    /**
    *	Parses the properties held by the source.
	*	@param source An InputStream, Reader, String (filename), or URL.
    *	@throws IOException If there was an error reading from the stream.
    */
    @Override
    public void getProperties(Object source) throws java.io.IOException
    {
		// A null source is rejected up front, so a null never reaches the type checks below.
		if (source == null)
        {
			throw new JCParseException("Cannot parse null object");
        }

		InputSource is = null;
		java.io.InputStream stream = null;
        boolean streamWasCreated = false;
        
		// Any type other than String, URL, InputStream or Reader leaves is null, so nothing is
		// parsed and no error is raised.
		if (source instanceof String)
        {
			// open the file to get at data source
			streamWasCreated = true;
			// The String is a file path, resolved against the working directory. If the file is
			// missing, this throws before the try block, so there is nothing to close.
			stream = new FileInputStream((String)source);
			is = new InputSource(stream);
		} else if (source instanceof URL) {
			// open URL connection to get at data source
			streamWasCreated = true;
			// If the connection fails, this throws before the try block, so no stream is left
			// open.
			stream = ((URL)source).openStream();
			is = new InputSource(stream);
		} else if (source instanceof InputStream) {
			// create an input source from InputStream
			is = new InputSource((InputStream)source);
		} else if (source instanceof Reader) {
			// create an input source from Reader
			is = new InputSource((Reader)source);
		}
	
		try
		{
			// avoid further SAX parsing if stream is null
			if (is != null)
			{
				// A fresh table replaces any from an earlier call before each parse.
				this.source = new Hashtable<Object, Object>();
				ChartHandler.parseXMLSource(this, is, true);
			}
		}
		finally
		{
			// Only streams opened here are closed. InputStreams and Readers supplied by the caller
			// stay open for the caller to close.
			if (streamWasCreated)
	        {
	            stream.close();
	        }
		}
    }



    /**
     * Demo run: loads xml/chart.xml into a chart, shows it, then writes its properties to
     * xml/output.xml. Both paths are relative to the working directory.
     */
    public static void main(String argv[]) {
        String[] debugTags = {"chartHandler","xmlDataHandler"};
        JCDebug.setEnabled(true);
        JCDebug.setTags(debugTags);

        JCChart chart = new JCChart();
        chart.setPreferredSize (new Dimension (600, 400));   // Set the size of the Chart component

        JCXMLFileAccessor accessor = new JCXMLFileAccessor(chart);
        try {
            // A read failure is only printed, and the run goes on with whatever the accessor
            // holds.
            accessor.getProperties("xml/chart.xml");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // call the appropriate loader
        PropertyLoadModel loader = PropertyLoadFactory.makeLoader(chart);
        try {
            loader.loadProperties(accessor, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // put up a frame and show the chart file
        JCExitFrame f = new JCExitFrame ("Test");
        f.getContentPane().add(chart);
        f.pack();
        f.setVisible(true);

        // output
        PropertyPersistorModel output = null;
        try {
            output = new JCXMLFilePersistor ("xml/output.xml", chart);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // ask for a saver
        PropertySaveModel saver = PropertySaveFactory.makeSaver(chart, new JCChart(), output);// Get a property saver to export the format
        // makeSaver may return null, in which case nothing is written.
        if(saver != null) {
            try {
                saver.saveProperties (output, null, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    output.dispose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



}
