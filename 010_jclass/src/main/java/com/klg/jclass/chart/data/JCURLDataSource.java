package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
* A class that provides data input from a URL. 
* 
* Data is read from a {@link java.net.URL URL}, and interpreted by a 
* {@link com.klg.jclass.chart.data.JCDataInterpreter JCDataInterpreter}. An 
* example use is shown below:
*
* <br><br><b>JCURLDataSource usage</b>
*
* <PRE>
* // Create a URL.
* URL local = this.getClass().getResource("XMLData.xml");
*
* // Create a URL data source.
* JCXMLDataInterpreter jcxmldi=new JCXMLDataInterpreter();
* JCURLDataSource jcurlds=new JCURLDataSource(local.toString(), jcxmldi);
*
* //Get the x and y arrays.
* double[][] xvals=jcurlds.getXValues();
* double[][] yvals=jcurlds.getYValues();
* </PRE>
*/
public class JCURLDataSource extends JCInputStreamDataSource {

    /**
     * Creates a new JCURLDataSource with a String for the URL.
     * @param str   A String of the URL to use for the 
     *              JCURLDataSource.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(String str) throws IOException {
        // A malformed string fails here with MalformedURLException, an IOException, before any
        // stream is opened.
        URL localurl = new URL(str);
        // The connection is opened during construction, so a source that cannot be reached makes
        // the constructor throw.
        InputStream in = localurl.openStream();
        // All data is read and interpreted before the constructor returns. Later changes at the
        // URL are not seen.
        try {
            ctor(in);
        } finally {
            // The stream is closed whether or not ctor returns normally.
            in.close();
        }
    }

    /**
     * Creates a new JCURLDataSource with a String for the URL and the 
     * JCDataInterpreter type to use.
     * @param str   A String of the URL to use for the JCURLDataSource.
     * @param ipr   The JCDataInterpreter type to use in the 
     *              JCURLDataSource.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(String str, JCDataInterpreter ipr) 
            throws IOException {
        // The interpreter is set before reading, so ctor parses with ipr rather than the default
        // interpreter.
        super(ipr);
        URL localurl = new URL(str);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }
    
    /**
     * Creates a new JCURLDataSource with a String for the URL, as well as the 
     * JCDataInterpreter type and the charset to use.
     * @param str   A String of the URL to use for the JCURLDataSource.
     * @param ipr   The JCDataInterpreter type to use in the 
     *              JCURLDataSource.
     * @param charsetName   The name of the charset to use while reading from 
     *                      the stream.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(String str, JCDataInterpreter ipr, 
            String charsetName) throws IOException {
        // The charset name goes to the superclass before reading, so the stream is decoded with it
        // rather than a default charset.
        super(ipr, charsetName);
        URL localurl = new URL(str);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }

    /**
     * Creates a new JCURLDataSource with a hostname and a String of the 
     * filename to use for the URL.
     * @param host  The hostname for the JCURLDataSource.
     * @param file  The filename for the JCURLDataSource.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(String host, String file) throws IOException {
        // The protocol is always http in this constructor. Use the three-string form for any other
        // scheme.
        URL localurl = new URL("http", host, file);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }

    /**
     * Creates a new JCURLDataSource with a hostname and a String of the 
     * filename to use for the URL, as well as the JCDataInterpreter 
     * type to use.
     * @param host  The hostname for the JCURLDataSource.
     * @param file  The filename for the JCURLDataSource.
     * @param ipr   The JCDataInterpreter type to use in the JCURLDataSource.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(String host, String file, JCDataInterpreter ipr) 
            throws IOException {
        super(ipr);
        // The protocol is fixed to http here, as in the two-string constructor.
        URL localurl = new URL("http", host, file);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }
    
    /**
     * Creates a new JCURLDataSource with a hostname and a String of the 
     * filename to use for the URL, as well as the JCDataInterpreter 
     * type and the charset to use.
     * @param host  The hostname for the JCURLDataSource.
     * @param file  The filename for the JCURLDataSource.
     * @param ipr   The JCDataInterpreter type to use in the JCURLDataSource.
     * @param charsetName   The name of the charset to use while reading from 
     *                      the stream.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(String host, String file, JCDataInterpreter ipr, 
            String charsetName) throws IOException {
        super(ipr, charsetName);
        // The protocol is fixed to http, and the charset given to super decodes the stream.
        URL localurl = new URL("http", host, file);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }

    /**
     * Creates a new JCURLDataSource with a protocol, hostname, and a String of 
     * the filename to use for the URL.
     * @param prot  The protocol for the JCURLDataSource.
     * @param host  The hostname for the JCURLDataSource.
     * @param file  The filename for the JCURLDataSource.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(String prot, String host, String file) 
            throws IOException {
        // The protocol name must be one the URL class has a handler for. Otherwise
        // MalformedURLException is thrown here.
        URL localurl = new URL(prot, host, file);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }

    /**
     * Creates a new JCURLDataSource with a protocol, hostname, and a String of 
     * the filename to use for the URL, as well as the JCDataInterpreter 
     * type to use.
     * @param prot  The protocol for the JCURLDataSource.
     * @param host  The hostname for the JCURLDataSource.
     * @param file  The filename for the JCURLDataSource.
     * @param ipr   The JCDataInterpreter type to use in the JCURLDataSource.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(String prot, String host, String file, 
            JCDataInterpreter ipr) throws IOException {
        super(ipr);
        // Same as the three-string form, but parsing uses ipr.
        URL localurl = new URL(prot, host, file);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }
    
    /**
     * Creates a new JCURLDataSource with a protocol, hostname, and a String of 
     * the filename to use for the URL, as well as the JCDataInterpreter 
     * type and the charset to use.
     * @param prot  The protocol for the JCURLDataSource.
     * @param host  The hostname for the JCURLDataSource.
     * @param file  The filename for the JCURLDataSource.
     * @param ipr   The JCDataInterpreter type to use in the JCURLDataSource.
     * @param charsetName   The name of the charset to use while reading from 
     *                      the stream.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(String prot, String host, String file, 
            JCDataInterpreter ipr, String charsetName) throws IOException {
        super(ipr, charsetName);
        // The protocol, host and file build the URL. The charset was already given to super.
        URL localurl = new URL(prot, host, file);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }

    /**
     * Creates a new JCURLDataSource with an URL base and a String of 
     * the filename to use for the URL.
     * @param base  The URL base for the JCURLDataSource.
     * @param file  The filename for the JCURLDataSource.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(URL base, String file) throws IOException {
        // file is resolved against base as a relative reference, so a plain name replaces the last
        // path segment of base. An absolute file replaces base entirely.
        URL localurl = new URL(base, file);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }

    /**
     * Creates a new JCURLDataSource with an URL base and a String of 
     * the filename to use for the URL, as well as the JCDataInterpreter 
     * type to use.
     * @param base  The URL base for the JCURLDataSource.
     * @param file  The filename for the JCURLDataSource.
     * @param ipr   The JCDataInterpreter type to use in the JCURLDataSource.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(URL base, String file, JCDataInterpreter ipr) 
            throws IOException {
        super(ipr);
        // Relative resolution against base works as in the two-argument form, but the result is
        // parsed with ipr.
        URL localurl = new URL(base, file);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }
    
    /**
     * Creates a new JCURLDataSource with an URL base and a String of 
     * the filename to use for the URL, as well as the JCDataInterpreter 
     * type and the charset to use.
     * @param base  The URL base for the JCURLDataSource.
     * @param file  The filename for the JCURLDataSource.
     * @param ipr   The JCDataInterpreter type to use in the JCURLDataSource.
     * @param charsetName   The name of the charset to use while reading from 
     *                      the stream.
     * @exception java.io.IOException 
     */
    public JCURLDataSource(URL base, String file, JCDataInterpreter ipr, 
            String charsetName) throws IOException {
        super(ipr, charsetName);
        // Relative resolution works as above. The charset given to super decodes the stream.
        URL localurl = new URL(base, file);
        InputStream in = localurl.openStream();
        try {
            ctor(in);
        } finally {
            in.close();
        }
    }
 
}
