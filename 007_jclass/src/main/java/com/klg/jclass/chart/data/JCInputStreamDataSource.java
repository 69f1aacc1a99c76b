package com.klg.jclass.chart.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * A JCInputStreamDataSource implements getting data from a standard Java
 * InputStream object.
 * <p>
 * The default data format looks like:
 * <blockquote>
 *<pre>
 *# Comments start with a '#' and go to the end of line
 *[Debug] Array|General ['Dataset Name']
 *NumberOfSeries NumberOfPoints [t]
 *[Hole HoleValue]
 *.
 *(If General, optionally)
 *Labels 'PointLabel1' ... 'PointLabeln'
 *(If General, for each series)
 *['Series Label'] NumberOfPoints
 *XValue_1 YValue_1 ... XValue_n YValue_n  (transposed)
 *XValue_1 ... XValue_n YValue_1 ... YValue_n  (non transposed)
 *.
 *(If Array, transposed)
 *['XLabel' 'Series Label 1' ... 'Series Label n']
 *['PointLabel_1'] XValue_1 YValue_1.1 ... YValue_1.n
 *['PointLabel_2'] XValue_2 ...
 *.
 *(If Array, non transposed)
 *['PointLabel_1' ... 'PointLabel_n']
 *['XLabel'] XValue_1 ... XValue_n
 *['Series Label 1'] YValue_1.1 ... YValue_1.n
 *
 *</pre></blockquote>
 * <p>
 * The values are separated by spaces, tabs or newlines. Exponentials may be
 * used by suffixing with 'e' or 'E'. If there is a missing value you may use
 * the token HOLE, which is read as the hole value.
 * <p>
 * The complete implementation of this is found in JCDefaultDataInterpreter
 *@see com.klg.jclass.chart.data.JCDefaultDataInterpreter
 */
public class JCInputStreamDataSource extends BaseDataSource
{
	
	JCDataInterpreter interpreter = null;

	// used by subclasses that call ctor themselves
	protected JCInputStreamDataSource() throws IOException
	{
	}

	protected JCInputStreamDataSource(JCDataInterpreter dsb) throws IOException
	{
		interpreter = dsb;
	}

	public JCInputStreamDataSource(InputStream is) throws IOException
	{
		ctor(is);
	}

	public JCInputStreamDataSource(InputStream is, JCDataInterpreter dsb)
	throws IOException
	{
		interpreter = dsb;
		ctor(is);
	}
	
	/** Subclassable ctor */
	protected void ctor(InputStream binstream) throws IOException
	{
		BufferedReader binReader = new BufferedReader(new InputStreamReader(binstream));
		ctor(binReader);
	}

	protected void ctor(Reader binReader) throws IOException
	{
		// initializing default interpreter
		if (interpreter == null)
		{
			try {
				interpreter = (JCDataInterpreter)
					Class.forName("com.klg.jclass.chart.data.JCDefaultDataInterpreter").newInstance();
			} catch(Exception e) {
				e.printStackTrace();
				interpreter = null;
				return;
			}
		}
		interpreter.setBaseDataSource(this);
		interpreter.ctor(binReader);
	}
}
