package com.klg.jclass.chart.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * This class is used to load data from a java.io.InputStream.
 * 
 * @see com.klg.jclass.chart.data.JCAppletDataSource
 * @see com.klg.jclass.chart.data.JCDataInterpreter
 * @see com.klg.jclass.chart.data.JCDefaultDataInterpreter
 */

public class JCInputStreamDataSource
        extends BaseDataSource {
    /**
     * A null value here means the default interpreter is created by ctor(Reader).
     */
    JCDataInterpreter interpreter = null;

    /**
     * Constructor for the JCInputStreamDataSource.
     * 
     * @param i The InputStream from which data is obtained.
     * @exception java.io.IOException Thrown if the InputStream cannot be read
     *                or parsed.
     */
    public JCInputStreamDataSource(InputStream i) throws IOException {
        ctor(i);
    } // JCInputStreamDataSource(InputStream)

    /**
     * Constructor for the JCInputStreamDataSource.
     * 
     * @param i The InputStream from which data is obtained.
     * @param p Interpreter for parsing input data.
     * @exception java.io.IOException Thrown if the InputStream cannot be read
     *                or parsed.
     */
    public JCInputStreamDataSource(InputStream i, JCDataInterpreter p)
            throws IOException {
        interpreter = p;
        ctor(i);
    } // JCInputStreamDataSource(InputStream, JCDataInterpreter)

    /**
     * For Client use.
     *  
     */
    protected JCInputStreamDataSource() throws IOException {
        // The protected constructors read nothing, so a subclass must call ctor itself, as
        // JCAppletDataSource does.
        super();
    } // JCInputStreamDataSource()

    /**
     * For Client use.
     *  
     */
    protected JCInputStreamDataSource(JCDataInterpreter p) throws IOException {
        interpreter = p;
    } // JCInputStreamDataSource()

    /**
     * For internal use only.
     */
    protected void ctor(InputStream i) throws IOException {
        Reader r = null;
        try {
            // This uses the JISAutoDetect decoder. If the runtime lacks it, the platform default
            // charset is used instead.
            r = new BufferedReader(new InputStreamReader(i,
                    "JISAutoDetect"));
        } catch (UnsupportedEncodingException use) {
            r = new BufferedReader(new InputStreamReader(i));
        }
        ctor(r);
    } // ctor(InputStream)

    /**
     * For internal use only.
     */
    protected void ctor(Reader r) throws IOException {
        // The interpreter must be linked to this source before its ctor runs, because the default
        // interpreter writes the parsed arrays, labels, name and hole value straight into this
        // source.
        if (interpreter == null) {
            try {
                // the default interpreter is loaded by name
                String name = "com.klg.jclass.chart.data.JCDefaultDataInterpreter";
                interpreter = (JCDataInterpreter) Class.forName(name)
                        .newInstance();

            } catch (Exception e) {
                // give a warning here.
                e.printStackTrace();
                interpreter = null;
                // If the default interpreter cannot be created, the stack trace is printed and the
                // constructor returns normally with no data loaded.
                return;
            }
        }

        // setup the interpreter to read data from it - requires the access to
        // the dataSource functions - which is why there are a number of
        // 'set**()' functions that pass values back to the dataSource.
        interpreter.setBaseDataSource(this);

        // finally get the interpreter to load the data. call now required to
        // load data according to specific format
        interpreter.ctor(r);
    } // ctor(Reader)

} // JCInputStreamDataSource
