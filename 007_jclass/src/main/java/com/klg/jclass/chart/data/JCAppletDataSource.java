package com.klg.jclass.chart.data;

import java.applet.Applet;
import java.io.IOException;
import java.io.StringReader;

/**
 * A data source object suitable for use with JCChart which can read
 * data from an <APPLET> tag.  Arrays of doubles and point and series
 * labels are dynamically managed within this class, but implementors  
 * need only process the getXSeries() and getYSeries() results.
 * Contents of an <APPLET> tag must look like this:
 * <PRE>
 * &lt;EMBED type="application/x-java-applet;version=1.1"
 * 	width="400"height="200" align="baseline"
 * 		pluginspage="http://java.sun.com/products/plugin/"
 * 		DATA="
 * 		ARRAY 2 4
 * 		'' 'one' 'two' 'three' 'four'
 * 		'a' 1.0 2.0 3.0 4.0 
 * 		'b' 1 2 3 4"  
 * &lt;PARAM NAME="DATA" VALUE = "
 * 		ARRAY 2 4
 * 		'' 'one' 'two' 'three' 'four'
 * 		'a' 1.0 2.0 3.0 4.0 
 * 		'b' 1 2 3 4"> 
 * &lt;/EMBED>
 * &lt;NOEMBED>
 * &lt;APPLET code="D:\jclass\lib\jcchart_plaf.jar"
 * 		name="JCChart"
 * 		width=300 height=200
 * 		archive="D:\jclass\lib\jcchart_plaf.jar"
 * 		mayscript="mayscript">
 * &lt;PARAM NAME="DATA" VALUE = "
 * 		ARRAY 2 4
 * 		'' 'one' 'two' 'three' 'four'
 * 		'a' 1.1 2.3 4.5 4.9
 * 		'b' 2.0 4 6.8 8.6">
 * &lt;/APPLET>
 * &lt;/NOEMBED>
 * </PRE>
 */
public class JCAppletDataSource extends JCInputStreamDataSource {

    /**
     * Read data data from the "DATA" parameter of the specified Applet.
     * @param a the Applet to read data from
     * @exception java.io.IOException thrown if no parameter is present or the data is irreconcilable
     */
    public JCAppletDataSource(Applet a) throws IOException {
		// The cast selects this constructor; a bare null would be ambiguous between the
		// JCDataInterpreter and String overloads.
		this(a, (JCDataInterpreter)null);
    }

    /**
     * Read data data from the "DATA" parameter of the specified Applet.
     * @param a the Applet to read data from
     * @param di the interpreter to use
     * @exception java.io.IOException thrown if no parameter is present or the data is irreconcilable
     */
    public JCAppletDataSource(Applet a, JCDataInterpreter di) throws IOException {
		String data = a.getParameter("DATA");
		String errMsg = "No DATA tag";
		
		// A missing parameter becomes an IOException; the message names the tag.
		if (data == null)
		    throw new IOException(errMsg);
		
		// The whole parameter text is printed to standard output on each construction.
		System.out.println("1:Parsing data from:"+data);
		StringReader sr = new StringReader(data);
		// The interpreter must be set before ctor(sr), which reads the text.
		this.interpreter = di;		
		ctor(sr);
    }

    // tag is the PARAM name of the data array
    /**
     * Read data data from the named parameter of the specified Applet.
     * @param a the Applet to read data from
     * @param tag the name of the PARAM tag to read
     * @exception java.io.IOException thrown if no parameter is present or the data is irreconcilable
     */
    public JCAppletDataSource(Applet a, String tag) throws IOException {
		this (a, tag, null);
    }

    /**
     * Read data data from the named parameter of the specified Applet.
     * @param a the Applet to read data from
     * @param tag the name of the PARAM tag to read
     * @param di the interpreter to use
     * @exception java.io.IOException thrown if no parameter is present or the data is irreconcilable
     */
    public JCAppletDataSource(Applet a, String tag, JCDataInterpreter di) throws IOException {
		String data = a.getParameter(tag);
		// The message is built before the null check, so it is available for the exception below.
		String errMsg = "No " + tag + " tag";
		
		if (data == null)
		    throw new IOException(errMsg);
		
		System.out.println("2:Parsing data from: "+data);
		StringReader sr =new StringReader(data);
		this.interpreter = di;
		ctor(sr);
    }
}
