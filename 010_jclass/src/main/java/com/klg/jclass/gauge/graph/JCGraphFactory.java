/*
 * Loads a JCGraph from an XML property source and saves a JCGraph to an XML target. Loading checks
 * the source type, then reads the properties and builds a loader for the graph. Saving builds a
 * persistor and a saver and always disposes of the persistor afterwards. XML is the only accepted
 * format code; any other code throws IllegalArgumentException. main builds a sample graph, shows
 * it in a frame and writes it to save.xml.
 */
package com.klg.jclass.gauge.graph;

import com.klg.jclass.gauge.property.PropertyLoadFactory;
import com.klg.jclass.gauge.property.PropertySaveFactory;
import com.klg.jclass.gauge.property.xml.JCXMLFileAccessor;
import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.property.xml.JCXMLFilePersistor;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;

public class JCGraphFactory {

    static public final int XML = 1;

    static public JCGraph updateGraph(JCGraph graph, Object inputSource, LoadProperties loadProps, int type) throws IOException {

	// A null source fails every instanceof test, so it is rejected here with
	// IllegalArgumentException.
	if ( !(inputSource instanceof String) && 
	     !(inputSource instanceof URL) &&
	     !(inputSource instanceof InputStream) &&
	     !(inputSource instanceof Reader) ) {
	    throw new IllegalArgumentException("Bad input source.  Must be one of String, URL, InputStream, or Reader ");
	}

	if (loadProps == null) loadProps = new LoadProperties();

	PropertyAccessModel pam;
	PropertyLoadModel loader;

	switch (type) {
	case XML:
	    // Properties are read from the source before the graph is attached to the accessor and a
	    // loader is chosen for it. A null graph is replaced by a new one, and a null loader leaves
	    // that graph without loaded properties.
	    pam = new JCXMLFileAccessor(null, loadProps);
	    pam.getProperties(inputSource);
	    if (graph == null) graph = new JCGraph();
	    pam.setComponent(graph);
	    loader = PropertyLoadFactory.makeLoader(graph, pam);
	    if (loader != null) loader.loadProperties(pam, null);
	    return graph;
	default:
	    String s = LocaleBundle.string("Bad Input Type");
	    throw new IllegalArgumentException(s);
	}
    }

    static public JCGraph makeGraph(Object inputSource, LoadProperties loadProps, int type) throws IOException {
	// Same path as updateGraph, always starting from a fresh JCGraph.
	return updateGraph(null, inputSource, loadProps, type);
    }

    static public void saveGraph(JCGraph graph, Object outputTarget, int type, boolean printErrors) throws IOException {

	// A null graph is silently ignored, before the target is even checked.
	if (graph == null) return;

	if ( !(outputTarget instanceof String) && 
	     !(outputTarget instanceof OutputStream) &&
	     !(outputTarget instanceof Writer) ) {
	    throw new IllegalArgumentException("Bad outputTarget.  Must be one of String, OutputStream, or Writer.");
	}

	PropertyPersistorModel ppm;
	PropertySaveModel saver;
	JCGraph defaultGraph;    

	switch (type) {
	case XML:
	    ppm = new JCXMLFilePersistor(outputTarget, graph);
	    ppm.setPrintErrors(printErrors);
	    // A freshly constructed graph is passed to makeSaver together with the graph being saved.
	    defaultGraph = new JCGraph();
	    try {
		saver = PropertySaveFactory.makeSaver(graph, defaultGraph, PropertySaveFactory.getPackage(), ppm.getSubDirectory(), ppm.getType());
		if (saver != null) saver.saveProperties(ppm, null, 0);
	    } finally {
		// Disposes of the persistor even when makeSaver or saveProperties throws, and the
		// exception still reaches the caller.
		ppm.dispose();
	    }
	    return;
	default:
	    String s = LocaleBundle.string("Bad Output Type");
	    throw new IllegalArgumentException(s);
	}
    }

    public static void main(String[] args){
	JCDebug.println("main", "JCIndicatorGaugeFactory.main()");

	JCGraph graph = null;
	JCExitFrame f;
	FileOutputStream fos = null;
	File file;

	int type=XML;
    
	try{
	    graph = new JCGraph();
	} catch (Exception e) {
	    e.printStackTrace();
	    System.exit(0);
	}
    
	Dimension dim = new Dimension(graph.getWidth(), graph.getHeight());
	// Sets the maximum to 4, above every sample value, which peak at 3.8.
	graph.setMaxValue(4d);
	graph.addValues(new double[]{1d,2.4d,3.8d,2.2d,1.1d,3.4d,2.9d,2.7d,1.9d});
	System.out.println(graph.getMaxValue());
	graph.setPreferredSize(dim);
	f = new JCExitFrame("Test");
	f.getContentPane().add(graph);
	f.pack();
	f.setVisible(true);

	try{
	    file=new File("save.xml");
	    fos=new FileOutputStream(file);
	    System.out.println(file.getAbsolutePath());
	    saveGraph(graph, fos, type, true);
	    fos.close();
	} catch (Exception e) { 
	    e.printStackTrace();
	} finally {
	    // Closes the stream if opening succeeded, including when saveGraph threw before the close
	    // in the try block ran.
	    if (fos != null) {
		try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
	    }
	}
    } /* main */
}
