package com.klg.jclass.chart.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * This class is used for data-sets found in/from an InputStream. It reads all the data
 * from the inputStream using the specified data-interpreter (JCDefaultDataInterpreter
 * when one is not specified via the constructors).
 */
public class JCInputStreamDataSource
  extends BaseDataSource
{
	/** For internal use during construction */
	protected JCDataInterpreter interpreter = null;

	/**
	 * The character encoding to be used when reading data from a byte stream.
	 */
	protected String charsetName = "JISAutoDetect";

	/**
	 * Constructor that builds from the 'inputStream', using a null interpreter
	 */
	public JCInputStreamDataSource(InputStream inputStream) throws IOException {
		// The interpreter is null here, so ctor(Reader) creates the default one.
		this.ctor(inputStream);
	}

	/**
	 * Constructor that builds from the 'inputStream', using the JCDataInterpreter
	 */
	public JCInputStreamDataSource(InputStream inputStream,JCDataInterpreter dataInterpreter) throws IOException {
		// Set before ctor, because ctor uses this field to decide whether to create a default
		// interpreter.
		this.interpreter = dataInterpreter;
		this.ctor(inputStream);
	}

	/**
	 * Constructor that builds from the 'inputStream' using the
	 * 'dataInterpreter' and a character encoding.
	 * @param inputStream the stream to read the datasource from
	 * @param dataInterpreter the {@link com.klg.jclass.chart.data.JCDataInterpreter}
	 * to be applied
	 * @param charsetName the character encoding to be applied
	 */
	public JCInputStreamDataSource(InputStream inputStream, JCDataInterpreter dataInterpreter, String charsetName) throws IOException {
		this.interpreter = dataInterpreter;
		// Rejected here because ctor passes this name to InputStreamReader and compares it against
		// the default.
		if (charsetName == null) {
			throw new IllegalArgumentException("charsetName cannot be null");
		}
		this.charsetName = charsetName;
		this.ctor(inputStream);
	}

	/** to be used only from derived classes! */
	protected JCInputStreamDataSource() throws IOException {}
	/** to be used only from derived classes! */
	protected JCInputStreamDataSource(JCDataInterpreter dataInterpreter) throws IOException {
		this.interpreter = dataInterpreter;
	}
	/**
	 * to be used only from derived classes!
	 */
	protected JCInputStreamDataSource(JCDataInterpreter dataInterpreter, String charsetName) throws IOException {
		this.interpreter = dataInterpreter;
		if (charsetName == null) {
			throw new IllegalArgumentException("charsetName cannot be null");
		}
		this.charsetName = charsetName;
	}

	/**
	 * Returns the {@link JCDataInterpreter} used to interpret the datasource.
	 */
	public JCDataInterpreter getInterpreter(){
		return interpreter;
	}

	/**
	 * Sets the {@link JCDataInterpreter} used to interpret the
	 * datasource.
	 * @param interpreter the {@link JCDataInterpreter} used to interpret the
	 * datasource.
	 */
	public void setInterpreter(JCDataInterpreter interpreter){
		this.interpreter = interpreter;
	}

	/**
	 * Returns the name of the character encoding to be applied when
	 * reading the data.
	 */
	public String getCharsetName(){
		return charsetName;
	}

	/**
	 * Sets the name of the character encoding to be applied when
	 * reading the data.
	 * @param charsetName the character encoding to be applied
	 */
	public void setCharsetName(String charsetName){
		if (charsetName == null) {
			throw new IllegalArgumentException("charsetName cannot be null");
		}
		this.charsetName = charsetName;
	}

	/** to be used only from derived classes to build from an InputStream */
	protected void ctor(InputStream inputStream) throws IOException {
		Reader r;
		try {
			// If the runtime rejects the default "JISAutoDetect" name, reading falls back to the
			// platform default charset. Any other unsupported name is thrown to the caller.
			r = new BufferedReader(new InputStreamReader(inputStream, charsetName));
		} catch (UnsupportedEncodingException e) {
			if (!charsetName.equals("JISAutoDetect"))
				throw e;
			r = new BufferedReader(new InputStreamReader(inputStream));
		} catch (UnsupportedOperationException e) {
			// Same fallback rule for runtimes that signal the unsupported charset with this
			// exception.
			if (!charsetName.equals("JISAutoDetect"))
				throw e;
			r = new BufferedReader(new InputStreamReader(inputStream));
		}
		this.ctor(r);
	}

	/** to be used only from derived classes to build from a Reader */
	protected void ctor(Reader r) throws IOException {
		if (interpreter == null) {
			try {
				// create the default interpreter reflectively
				String name = "com.klg.jclass.chart.data.JCDefaultDataInterpreter";
				// The default interpreter is looked up by class name at run time.
				Class interpreterClass = Class.forName(name);

				interpreter = (JCDataInterpreter) interpreterClass.newInstance();
			} catch (Exception e) {
				// On any failure the trace is printed and the source is left without interpreted
				// data. No exception reaches the caller.
				e.printStackTrace();
				interpreter = null;
				return;
			}
		}
		// The interpreter is bound to this source before it reads, so what it produces is stored
		// here.
		interpreter.setBaseDataSource(this);
		interpreter.ctor(r);
	}
}
