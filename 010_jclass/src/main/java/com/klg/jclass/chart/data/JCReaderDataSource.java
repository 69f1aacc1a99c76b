package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.Reader;

/**
* A class that provides data input from a Reader. 
* 
* Data is read from a {@link java.io.Reader Reader}, and interpreted by a 
* {@link com.klg.jclass.chart.data.JCDataInterpreter JCDataInterpreter}. An 
* example use of this class with 
* {@link com.klg.jclass.chart.data.JCXMLDataInterpreter JCXMLDataInterpreter} is shown below:
*
* <br><br><b>JCReaderDataSource usage</b>
*
* <PRE>
* // Create a reader.
* Reader r=new FileReader("XMLData.xml");
* JCXMLDataInterpreter jcxmldi=new JCXMLDataInterpreter();
* JCReaderDataSource jcrds=new JCReaderDataSource(r, jcxmldi);
* r.close();
*
* //Get the x and y arrays.
* double[][] xvals=jcrds.getXValues();
* double[][] yvals=jcrds.getYValues();
* </PRE>
*/
public class JCReaderDataSource extends JCInputStreamDataSource {

    /**
     * Creates a new JCReaderDataSource with a Reader Object.
     * @param rd    The Reader to use in the JCReaderDataSource.
     * @exception java.io.IOException 
     */
    public JCReaderDataSource(Reader rd) throws IOException {
        // All data is read here, during construction. The Reader is not closed here, so the caller
        // closes it, as in the usage example.
        ctor(rd);
    }

    /**
     * Creates a new JCReaderDataSource with a Reader Object and 
     * JCDataInterpreter.
     * @param rd    The Reader to use in the JCReaderDataSource.
     * @param ipr   The JCDataInterpreter to use in the JCReaderDataSource.
     * @exception java.io.IOException 
     */
    public JCReaderDataSource(Reader rd, JCDataInterpreter ipr) throws IOException {
        // The interpreter has to be in place before ctor reads, so super(ipr) must run first.
        super(ipr);
        ctor(rd);
    }
    
    /**
     * Constructor for subclasses that read the data themselves.
     * No data is read here; the subclass constructor is expected to
     * call <code>ctor</code> with its Reader.
     * @exception java.io.IOException 
     */
    protected JCReaderDataSource() throws IOException {
    }

    /**
     * Constructor for subclasses that read the data themselves,
     * using the given JCDataInterpreter.
     * No data is read here; the subclass constructor is expected to
     * call <code>ctor</code> with its Reader.
     * @param ipr   The JCDataInterpreter type to use in the 
     *              JCReaderDataSource.
     * @exception java.io.IOException 
     */
    protected JCReaderDataSource(JCDataInterpreter ipr) 
            throws IOException {
        // Only the interpreter is stored. No data is read until the subclass calls ctor with its
        // Reader.
        super(ipr);
    }

}
