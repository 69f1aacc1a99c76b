package com.klg.jclass.util.xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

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
		// read the stream, letting JISAutoDetect detect the Japanese encoding
		Reader r = new BufferedReader(new InputStreamReader(is, "JISAutoDetect"));
		read(r);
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
