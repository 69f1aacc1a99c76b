package com.klg.jclass.chart.data;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/** 
 * A JCDataSource which implements reading from a URL.
 */
public class JCURLDataSource extends JCInputStreamDataSource
{
    /** 
     * Create a new JCURLDataSource.
     */
    public JCURLDataSource(String url) throws MalformedURLException, IOException
    {
    	super((new URL(url)).openStream());
    }

    /** 
     * Create a new JCURLDataSource.
     */
    public JCURLDataSource(String url, JCDataInterpreter interpreter) 
	throws MalformedURLException, IOException
    {
    	super((new URL(url)).openStream(), interpreter);
    }

    /** 
     * Create a new JCURLDataSource.
     */
    public JCURLDataSource(String protocol, String host, String file) 
	throws MalformedURLException, IOException
    {
    	super((new URL(protocol, host, file)).openStream());
    }

    /** 
     * Create a new JCURLDataSource.
     */
    public JCURLDataSource(String protocol, String host, String file, 
	JCDataInterpreter interpreter) throws MalformedURLException, IOException
    {
    	super((new URL(protocol, host, file)).openStream(), interpreter);
    }

    /** 
     * Create a new JCURLDataSource.
     */
    public JCURLDataSource(String host, String file)
	throws MalformedURLException, IOException
    {
    	super((new URL("http", host, file)).openStream());
    }

    /** 
     * Create a new JCURLDataSource.
     */
    public JCURLDataSource(String host, String file, JCDataInterpreter interpreter)
	throws MalformedURLException, IOException
    {
    	super((new URL("http", host, file)).openStream(), interpreter);
    }

    /** 
     * Create a new JCURLDataSource.
     */
    public JCURLDataSource(URL context, String file)
	throws MalformedURLException, IOException
    {
    	super(((new URL(context, file)).openStream()));
    }

    /** 
     * Create a new JCURLDataSource.
     */
    public JCURLDataSource(URL context, String file, JCDataInterpreter interpreter)
	throws MalformedURLException, IOException
    {
    	super(((new URL(context, file)).openStream()), interpreter);
    }

}
