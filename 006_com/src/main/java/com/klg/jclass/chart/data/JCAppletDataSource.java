package com.klg.jclass.chart.data;

import java.applet.Applet;
import java.io.IOException;
import java.io.StringReader;

/**
 * This class is used to load data from a Java Applet. The
 * JCAppletDataSource can parse a <code>DATA</code> parameter or any other
 * parameter, if specified.
 */

public class JCAppletDataSource extends JCInputStreamDataSource {
    /**
     * Constructor for the JCAppletDataSource. Uses the <code>DATA</code>
     * parameter to load the data.
     * 
     * @param applet The Applet from which data is loaded.
     * @exception java.io.IOException Thrown if a <code>DATA</code> parameter is
     *                not found.
     */
    public JCAppletDataSource(Applet applet) throws IOException {
        // A null interpreter makes ctor(Reader) fall back to JCDefaultDataInterpreter.
        this(applet, (JCDataInterpreter) null);
    }

    /**
     * Constructor for the JCAppletDataSource. Uses the <code>DATA</code>
     * parameter to load the data.
     * 
     * @param applet The Applet from which data is loaded.
     * @param ipr The JCDataInterpreter.
     * @exception java.io.IOException Thrown if a <code>DATA</code> parameter is
     *                not found.
     */
    public JCAppletDataSource(Applet applet, JCDataInterpreter ipr) throws IOException {
        // The parameter's own text is the data. It is parsed in memory through a StringReader, so
        // no file or URL is opened.
        String s = applet.getParameter("DATA");
        if (s == null) throw new IOException("No DATA tag");
        System.out.println("1:Parsing data from:" + s);
        StringReader sr = new StringReader(s);
        // Set the interpreter before ctor(sr). ctor(Reader) creates JCDefaultDataInterpreter only
        // when this field is still null.
        interpreter = ipr;
        ctor(sr);
    }

    /**
     * Constructor for the JCAppletDataSource. Uses the parameter named
     * <code>param</code> to load the data.
     * 
     * @param applet The Applet from which data is loaded.
     * @param param The parameter name.
     * @exception java.io.IOException Thrown if a parameter with the name is not
     *                found.
     */
    public JCAppletDataSource(Applet applet, String param) throws IOException {
        this(applet, param, (JCDataInterpreter) null);
    }

    /**
     * Constructor for the JCAppletDataSource. Uses the parameter named
     * <code>param</code> to load the data.
     * 
     * @param applet The Applet from which data is loaded.
     * @param param The parameter name.
     * @param ipr The JCDataInterpreter.
     * @exception java.io.IOException Thrown if a parameter with the name is not
     *                found.
     */
    public JCAppletDataSource(Applet applet, String param, JCDataInterpreter ipr) throws IOException {
        // A parameter that is present but empty is not rejected here; it is handed to the
        // interpreter, which reports the format error.
        String s = applet.getParameter(param);
        if (s == null) throw new IOException("No " + param + " tag");
        System.out.println("2:Parsing data from: " + s);
        StringReader sr = new StringReader(s);
        interpreter = ipr;
        ctor(sr);
    }
}
