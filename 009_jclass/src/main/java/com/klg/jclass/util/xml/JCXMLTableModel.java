package com.klg.jclass.util.xml;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.table.DefaultTableModel;

/**
 * The JCXMLTableModel uses a JCTableXMLParser to read XML TableData and
 * populate itself by completing all pertinent fields.  It uses delegation
 * to call setTableData after parsing the table data.
 *
 */
public class JCXMLTableModel extends DefaultTableModel implements JCTablePopulator {
	protected JCTableXMLParser parser = new JCTableXMLParser();
	
	public JCXMLTableModel(InputStream is) throws IOException {
		super();
		readFromStream(is);
	}
	
	public JCXMLTableModel() throws IOException {
		super();
	}

	// -----------------------------------------------------------
	// Reading and parsing of table data.
	// -----------------------------------------------------------
	/**
	 * readFromStream takes an input stream.  It reads the stream 
	 * and  parses XML data to obtain all pertinent table parameters.
	 */
	protected void readFromStream(InputStream is) throws IOException {
		// read the stream in the encoding named by the XML declaration,
		// otherwise letting JISAutoDetect detect the Japanese encoding
		BufferedInputStream in = new BufferedInputStream(is);
		Reader r = new BufferedReader(new InputStreamReader(in, detectEncoding(in)));
		read(r);
	}

	private static String detectEncoding(BufferedInputStream in) throws IOException {
		byte[] buf = new byte[1024];
		in.mark(buf.length);
		int n = 0, c;
		while (n < buf.length && (c = in.read(buf, n, buf.length - n)) > 0) {
			n += c;
		}
		in.reset();
		String head = new String(buf, 0, n, "ISO-8859-1");
		int end = head.indexOf("?>");
		if (!head.startsWith("<?xml") || end < 0) {
			return "JISAutoDetect";
		}
		Matcher m = Pattern.compile("encoding\\s*=\\s*[\"']([A-Za-z][A-Za-z0-9._-]*)[\"']")
				.matcher(head.substring(0, end));
		if (!m.find()) {
			return "UTF-8";
		}
		return Charset.isSupported(m.group(1)) ? m.group(1) : "JISAutoDetect";
	}
	
	/**
	 * read takes a Reader input stream.  It reads the stream 
	 * and  parses XML data to obtain all pertinent table parameters.
	 */
	public void read(Reader r) throws IOException {
		parser.readAndParse(r, this);
	}
	
	
	// -----------------------------------------------------------
	// JCTablePopulator implementation
	// -----------------------------------------------------------
	@Override
	public void setTableData(Vector tableData, Vector rowLabelData, Vector columnLabelData, int nRows, int nColumns) {
		setDataVector(tableData, columnLabelData);
	}
}
