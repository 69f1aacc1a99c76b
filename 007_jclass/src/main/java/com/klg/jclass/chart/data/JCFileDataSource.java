package com.klg.jclass.chart.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A JCDataSource which implements reading from a file.
 */
public class JCFileDataSource extends JCInputStreamDataSource
{
    /**
     * Create a new JCFileDataSource.
     * @param f File to read.
     */
    public JCFileDataSource(File f) throws FileNotFoundException, IOException
    {
		super(new FileInputStream(f));
    }

    /**
     * Create a new JCFileDataSource.
     * @param f File to read.
     * @param interpreter JCDataInterpreter to interpret the contents.
     */
    public JCFileDataSource(File f, JCDataInterpreter interpreter) 
	throws FileNotFoundException, IOException
    {
		super(new FileInputStream(f), interpreter);
    }

    /**
     * Create a new JCFileDataSource. The contents of the file
     * will be interpreted by the JCDefaultDataInterpreter.
     * @param fname Name of the file to read.
     */
    public JCFileDataSource(String fname) throws FileNotFoundException, IOException
    {
		super(new FileInputStream(fname));
    }

    /**
     * Create a new JCFileDataSource.
     * @param fname Name of the file to read.
     * @param interpreter JCDataInterpreter to interpret the contents.
     */
    public JCFileDataSource(String fname, JCDataInterpreter interpreter) 
    throws FileNotFoundException, IOException
    {
		super(new FileInputStream(fname), interpreter);
    }
}
