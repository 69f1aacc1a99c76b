package com.klg.jclass.chart.data;

import java.applet.Applet;
import java.io.IOException;
import java.io.StringReader;

/**
 * Extends JCInputStreamDataSource class, reading the data
 * from an Applet parameter.
 */
public class JCAppletDataSource extends JCInputStreamDataSource {

    /**
     * Constructor.  
     * The default parameter name "DATA" is used.
     */
    public JCAppletDataSource(Applet applet) throws IOException {
	this(applet,(JCDataInterpreter)null);
    }

    /**
     * Constructor.
     * The default parameter name "DATA" is used.
     *
     * @param applet the applet
     * @param ipr the input stream data interpreter.
     */
    public JCAppletDataSource(Applet applet,JCDataInterpreter ipr)
       throws IOException	{

	// A missing parameter throws IOException before any parsing starts.
	String s = applet.getParameter("DATA");
	
	if (s == null) {
	    throw new IOException("No DATA tag");
	}
	
	// The whole parameter value is printed to standard output on every construction.
	System.out.println("1:Parsing data from:"+ s);
	StringReader sr  = new StringReader(s);
	// Assigned before ctor(sr) runs. A null interpreter is passed through unchanged.
	interpreter = ipr;
	ctor(sr);	
    }

   /**
    * Constructor
    *
    * @param applet the Applet
    * @param param parameter name as a String
    */
    public JCAppletDataSource(Applet applet,String param)
	throws IOException {
	this(applet,param,(JCDataInterpreter)null);
    }

    /**
     * Constructor
     *
     * @param applet the Applet
     * @param param parameter name as a String
     * @param ipr the input stream data interpreter.
     */
    public JCAppletDataSource(Applet applet,String param,JCDataInterpreter ipr)
	throws IOException	{
	
	// The parameter name is used as given. A null name or a missing parameter ends in IOException.
	String s = applet.getParameter(param);
	if (s == null) {
	    throw new IOException("No " + param +  " tag");
	}
	
	System.out.println("2:Parsing data from: " + s);
	StringReader sr  = new StringReader(s);
	interpreter = ipr;
	ctor(sr); 
    }
}
