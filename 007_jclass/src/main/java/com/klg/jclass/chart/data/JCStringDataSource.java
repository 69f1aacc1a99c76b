package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.StringReader;

/**
  * A String data source interprets the contents of the String
  * based on its DataInterpreter.  By default,
  * the contents of the String are interpreted by the default
  * data interpreter.
  */
public class JCStringDataSource extends JCInputStreamDataSource
{

    /**
     * Create a new JCStringDataSource using the default interpreter.
     *
     * @param	str	the data string
     */
    public JCStringDataSource(String str)
    throws IOException
    {
	this(str, null);
    }

    /**
     * @param	str	the data in the string
     * @param	interpreter	the interpreter which will parse the data
     */
    public JCStringDataSource(String str, JCDataInterpreter interpreter)
    throws IOException
    {
	if (str == null)
	{
	    throw new IOException("Null string for this data source");
	}

	// StringReaders don't need to be closed
	StringReader r = new StringReader(str);
	this.interpreter = interpreter;
	ctor(r);
    }
}
