/*
 * Reads gauge properties from an XML file path, URL, byte stream or character reader. It wraps the
 * input in a SAX InputSource and hands it to GaugeHandler, which fills a fresh table. Streams this
 * class opens are closed after parsing; streams and readers from the caller are left open. main
 * shows the whole cycle: parse into the accessor, build a loader with PropertyLoadFactory and
 * apply it to a gauge, show it, then save it with an XML file persistor against a newly
 * constructed gauge.
 */
package com.klg.jclass.gauge.property.xml;

import com.klg.jclass.gauge.JCCircularGauge;
import com.klg.jclass.gauge.property.PropertyLoadFactory;
import com.klg.jclass.gauge.property.PropertySaveFactory;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.property.xml.JCAbstractXMLFileAccessor;
import com.klg.jclass.util.property.xml.JCXMLFilePersistor;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;

import org.xml.sax.InputSource;

/**
 * Loads (read-only) property settings from an XML based source.
 */
public class JCXMLFileAccessor extends JCAbstractXMLFileAccessor {

    public JCXMLFileAccessor() {
        super();
    }


    /**
     * Uses a new LoadProperties instance alongside the given component.
     */
    public JCXMLFileAccessor(Component component) {
        super(component, new LoadProperties());
    }


    public JCXMLFileAccessor(Component component, LoadProperties loadProperties) {
        super(component, loadProperties);
    }

    /**
     * An argument of any other type leaves inputSource null, so nothing is parsed and the earlier
     * table is kept.
     */
    public void getProperties(Object o) throws IOException {

	if (o == null) {
	    throw new JCParseException("Cannot parse null object");
	}

	InputSource inputSource = null;
	InputStream stream = null;

	// streams opened here are closed again after parsing
	boolean streamCreated = false;
        
	// A String is treated as a file path, not as XML text.
	if (o instanceof String) {
	    stream = new FileInputStream((String)o);
	    streamCreated = true;
	    inputSource = new InputSource(stream);
	} else if (o instanceof URL) {
	    stream = ((URL)o).openStream();
	    streamCreated = true;
	    inputSource = new InputSource(stream);
	} else if (o instanceof InputStream) {
	    inputSource = new InputSource((InputStream)o);
	} else if (o instanceof Reader) {
	    inputSource = new InputSource((Reader)o);
	}

	try {
	if (inputSource != null) {
	    // The table is replaced only right before a parse, so each successful call starts from an
	    // empty table.
	    source = new Hashtable<>();
	    GaugeHandler.parseXMLSource(this, inputSource, true);
	}
	} finally {
	// Runs even when parsing throws, so streams this method opened are always released.
	if (streamCreated) {
	    stream.close();
	}
	}
    }


    /**
     * Runs the full cycle end to end: read XML, load into a gauge, display it, then save to
     * another file.
     */
    public static void main(String[] args) {


	JCCircularGauge gauge = new JCCircularGauge();
	JCXMLFileAccessor accessor = new JCXMLFileAccessor(gauge);


	try {
	    // getResource returns null if output.xml is not found beside the class; getProperties then
	    // throws a parse exception, which is printed, and the run continues.
	    accessor.getProperties(accessor.getClass().getResource("output.xml"));
	} catch (Exception e) {
	    e.printStackTrace();
	}

	// The loader is chosen by the gauge's class hierarchy, independent of the accessor passed
	// next.
	PropertyLoadModel loader = PropertyLoadFactory.makeLoader(gauge);
	try {
	    loader.loadProperties(accessor, "circular-gauge");
	} catch (Exception e) {
	    e.printStackTrace();
	}

	JCExitFrame f = new JCExitFrame("Test");
	f.getContentPane().setLayout(new GridLayout(1,1));
	f.getContentPane().add(gauge);
	f.pack();
	f.setVisible(true);


    PropertyPersistorModel ppm = null;

    try {
        // If the persistor cannot be created, ppm stays null; makeSaver then returns null and
        // saving is skipped.
        ppm = new JCXMLFilePersistor("output1.xml", gauge);
    } catch (Exception e) {
        e.printStackTrace();
    }

    // A newly constructed gauge is the default the saver compares against.
    PropertySaveModel saver = PropertySaveFactory.makeSaver(gauge, new JCCircularGauge(), ppm);

    if (saver != null) {
        try {
            // A null tag and a starting tab of 0 are passed for the top-level element.
            saver.saveProperties(ppm, null, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Disposes the persistor even when saving fails.
                ppm.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    }
}
