package com.klg.jclass.chart.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A subclass of JCInputStreamDataSource providing a wrapper around a FileInputStream.
 */
public class JCFileDataSource extends JCInputStreamDataSource {
	/** Constructor that builds from a file-specified 'fname' and a null interpreter */
	public JCFileDataSource(String fname) throws IOException {
		// The implicit super() is the protected no-argument constructor, which reads nothing. All
		// reading happens in ctor.
		InputStream inputStream = new FileInputStream(fname);
		// The stream is closed after ctor finishes, even if it throws.
		try {
			this.ctor(inputStream);
		} finally {
			inputStream.close();
		}
	}

	/** Constructor that builds from the file-specified 'fname' and a JCDataInterpreter */
	public JCFileDataSource(String fname,JCDataInterpreter dataInterpreter) throws IOException {
		InputStream inputStream = new FileInputStream(fname);
		// The interpreter must be set before ctor, which uses the field and creates a default
		// interpreter only when it is null.
		this.interpreter = dataInterpreter;
		try {
			this.ctor(inputStream);
		} finally {
			inputStream.close();
		}
	}
	/**
	 * Constructor that builds from the file-specified 'fname',
	 * a JCDataInterpreter and a character encoding.
	 * @param fname the path of the file to be read
	 * @param dataInterpreter the {@link
	 * com.klg.jclass.chart.data.JCDataInterpreter} to be applied
	 * @param charsetName the character encoding to be applied
	 */
	public JCFileDataSource(String fname, JCDataInterpreter dataInterpreter, String charsetName) throws IOException {
		InputStream inputStream = new FileInputStream(fname);
		try {
			this.interpreter = dataInterpreter;
			// A null name is rejected before ctor, which passes this name to InputStreamReader.
			if (charsetName == null) {
				throw new IllegalArgumentException("charsetName cannot be null");
			}
			this.charsetName = charsetName;
			this.ctor(inputStream);
		} finally {
			inputStream.close();
		}
	}

	/** Constructor that builds from file 'f' with a null interpreter */
	public JCFileDataSource(File f) throws IOException {
		// Same as the name-based constructor, but opens the given File.
		InputStream inputStream = new FileInputStream(f);
		try {
			this.ctor(inputStream);
		} finally {
			inputStream.close();
		}
	}

	/** Constructor that builds from file 'f' with a JCDataInterpreter */
	public JCFileDataSource(File f,JCDataInterpreter dataInterpreter) throws IOException {
		InputStream inputStream = new FileInputStream(f);
		// Set before ctor for the same reason as in the name-based constructors.
		this.interpreter = dataInterpreter;
		try {
			this.ctor(inputStream);
		} finally {
			inputStream.close();
		}
	}
	/**
	 * Constructor that builds from file 'f', a
	 * JCDataInterpreter and a character encoding.
	 * @param f the file to be read
	 * @param dataInterpreter the {@link
	 * com.klg.jclass.chart.data.JCDataInterpreter} to be applied
	 * @param charsetName the character encoding to be applied
	 */
	public JCFileDataSource(File f, JCDataInterpreter dataInterpreter, String charsetName) throws IOException {
		InputStream inputStream = new FileInputStream(f);
		try {
			this.interpreter = dataInterpreter;
			if (charsetName == null) {
				throw new IllegalArgumentException("charsetName cannot be null");
			}
			this.charsetName = charsetName;
			this.ctor(inputStream);
		} finally {
			inputStream.close();
		}
	}
}
