package com.klg.jclass.chart.data;

import java.applet.Applet;
import java.io.IOException;
import java.io.StringReader;

/**
 * Applet version of a DataSource.
 * Specifying the "DATA" parameter to the applet creates a data source.
 * For example,
 * <pre>
 * &lt;APPLET ...&gt;
 * &lt;PARAM NAME="DATA" VALUE="GENERAL 2 5
 *     'series one' 3
 *     1 2 3
 *     2.9 4.1 5.5
 *     'series two' 2
 *     1 2
 *     0.1 0.2
 * "&gt;
 * &lt;/APPLET&gt;
 * </pre>
 *
 * <P>
 * In this example, the "DATA" tag is set to text which specifies
 * X Y data in the same format that is read from a data file.
 */
//=============================================================================
public class JCAppletDataSource extends JCInputStreamDataSource {
    //=============================================================================
    //-----------------------------------------------------------------------------
    //                       CONSTRUCTOR
    //-----------------------------------------------------------------------------
    //=============================================================================

    //==============================================================================
    /**
     * Default datasource in "DATA" through the given applet.
     */
    //==============================================================================
    public JCAppletDataSource( Applet applet) throws IOException {
        // The class example's header says 5 points while its series have 3 and 2; in GENERAL data
        // each series' own count governs.
        this( applet, (JCDataInterpreter)null );
    }

    //==============================================================================
    /**
     * Default datasource in "DATA" through the given applet.
     */
    //==============================================================================
    public JCAppletDataSource( Applet applet, JCDataInterpreter ipr ) throws IOException {
        // A missing parameter is an IOException, not an empty data source.
        String s = applet.getParameter("DATA");
        if (s == null) throw new IOException("No DATA tag");
        StringReader sr = new StringReader(s);
        // The interpreter is assigned before ctor(sr) runs, so reading sees the given one. It is
        // null for the one- and two-argument forms that pass none.
        interpreter = ipr;
        ctor(sr);
    }

    //==============================================================================
    /**
     * datasource in parametrized tag through the given applet.
     */
    //==============================================================================
    public JCAppletDataSource( Applet applet, String param ) throws IOException {
        this( applet, param, null );
    }

    //==============================================================================
    /**
     * datasource in tag through given applet.
     */
    //==============================================================================
    public JCAppletDataSource( Applet applet, String param, JCDataInterpreter ipr ) throws IOException {
        String s = applet.getParameter(param);
        // The message names the requested parameter so the caller can tell which tag was absent.
        if (s == null) throw new IOException("No "+param+" tag");
        StringReader sr = new StringReader(s);
        interpreter = ipr;
        ctor(sr);
    }

}
