/*
 * Parses a validating DOM from XML table data, then walks it into vectors that a JCTablePopulator
 * receives through setTableData. readAndParse builds the document, routes the DTD look-up to class
 * path resources found through the populator's class, and reports parse problems on standard
 * error. readTableData then counts rows and columns in one pass and gathers labels and cell values
 * in a second. Each label or cell text passes through cvtToTableValue, so numeric text arrives as
 * Double and other text as String.
 */
package com.klg.jclass.util.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Responsible for reading and parsing JClass table data.
 *
 */
public class JCTableXMLParser implements Serializable {
	public static final String XML_DS = "JCTableData";
	public static final String XML_DS_COLUMNLABEL = "ColumnLabel";
	public static final String XML_DS_ROWLABEL = "RowLabel";
	public static final String XML_DS_ROW = "Row";
	public static final String XML_DS_ROW_CELL = "Cell";

	/**
	 * When true, readTableData prints each label and cell value to standard output as it is read.
	 */
	protected boolean isDebug = false;

	// -----------------------------------------------------------
	// Reading and Parsing of the table data
	// -----------------------------------------------------------	
	/**
	 * Parses the XML data and calls setTableData on the populator object passed in.
	 */
	public void readAndParse(Reader reader, JCTablePopulator populator) throws IOException {
		InputSource input = new InputSource(reader);

		//  Build a Document
		Document xml = null;

		// Every failure is printed to standard error and rethrown as an IOException, so callers
		// see one exception type; SAXParseException must be caught ahead of its superclass
		// SAXException or its clause could never be reached.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Validation problems go to the error printer set below, which only prints, so
			// recoverable validation errors do not stop the parse.
			factory.setValidating(true);
			// external general entities are not needed for table data; the DTD is still resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			input.setSystemId("file:/template.xml");		// need a dummy system ID for dtd look-up
			builder.setErrorHandler(new JCXMLErrorPrinter());
			// Passing the populator's class makes the DTD resource load through that class's
			// resource look-up rather than the resolver's own.
			builder.setEntityResolver(new JCXMLDTDResolver("JCTableData.dtd", populator.getClass()));
			xml = builder.parse(input);
		} catch (ParserConfigurationException e) {
			e.printStackTrace(System.err);
			throw new IOException("XML Parser Configuration Error");
		} catch (SAXParseException e) {
			e.printStackTrace(System.err);
			throw new IOException("XML Parsing Error");		
		} catch (SAXException e) {
			e.printStackTrace(System.err);
			throw new IOException("XML Error");	
		} catch (IOException e) {
			e.printStackTrace(System.err);
			throw e;
		}
		
		if (xml == null) return;

		readTableData(xml, populator);
	}


	// -----------------------------------------------------------
	// JCTableData parsing
	// -----------------------------------------------------------
	/**
	 * Reads and parses XML nodes to get the table data.
	 */
	protected void readTableData(Document xml, JCTablePopulator populator) throws IOException {
		NodeList nl = xml.getElementsByTagName(XML_DS);
		Node n = nl.item(0);
		// Merging adjacent text nodes lets getFirstChild below return a label's or cell's whole
		// text rather than a fragment of it.
		n.normalize();

		int nrows = 0;
		int ncolumns = 0;
		boolean hasRowLabels = false;
		boolean hasColumnLabels = false;

		// check if there are ColumnLabels, RowLabels
		NodeList colLabelNodeList = ((Element)n).getElementsByTagName(XML_DS_COLUMNLABEL);
		int ncollabels = colLabelNodeList.getLength();
		if (ncollabels > 0) {
			hasColumnLabels = true;
		}
		// The column count is the larger of the column label count and the longest row's cell
		// count; e.g. 3 labels and rows of 2 and 4 cells give 4.
		ncolumns = Math.max(ncolumns, ncollabels);
		NodeList rowNodeList = ((Element)n).getElementsByTagName(XML_DS_ROW);

		for (int i = 0; i < rowNodeList.getLength(); i++) {
			Node row = rowNodeList.item(i);
			nrows++;
			NodeList rowValuesNodeList = ((Element)row).getElementsByTagName(XML_DS_ROW_CELL);
			int nvalues = rowValuesNodeList.getLength();
			ncolumns = Math.max(ncolumns, nvalues);
			NodeList rowLabelsNodeList = ((Element)row).getElementsByTagName(XML_DS_ROWLABEL);
			// One RowLabel in any row turns on row labels for every row, so the label vector below
			// stays aligned with the rows.
			if (! hasRowLabels && rowLabelsNodeList.getLength() > 0) {
				hasRowLabels = true;
			}
		}

		Object o = null;
		Vector v;	
		Vector rowV = new Vector();
		Vector rowLabelV = new Vector();
		Vector colLabelV = new Vector();

		if (hasColumnLabels) {
			int col = 0;
			for (int i = 0; i < colLabelNodeList.getLength(); i++) {
				Node label = colLabelNodeList.item(i);
				o = null;
				if (label != null) {
					label = label.getFirstChild();
					if (label != null && label instanceof Text) {
						o = cvtToTableValue(label.getNodeValue());
					} else {
						// A column label with no text child becomes an empty string, while a cell
						// without text below stays null.
						o = "";
					}
				}
				colLabelV.addElement(o);
				if (isDebug) System.out.println ("Column Label " + col + " is " + o);
				col++;
			}
		}

		for (int row = 0; row < rowNodeList.getLength(); row++) {
			Node rowNode = rowNodeList.item(row);
			
			if (rowNode == null) {
				break;
			}

			// Each row adds exactly one label entry, null when that row has no label, so rowLabelV
			// holds one entry per row.
			if (hasRowLabels) {
				o = null;
				NodeList rowLabelNodeList = ((Element)rowNode).getElementsByTagName(XML_DS_ROWLABEL);
				Node rowLabel = rowLabelNodeList.item(0);
				if (rowLabel != null) {
					rowLabel = rowLabel.getFirstChild();
					if (rowLabel != null && rowLabel instanceof Text) {
						o = cvtToTableValue(rowLabel.getNodeValue());
					} 
				} else {
					o = null;
				}
				rowLabelV.addElement(o);
				if (isDebug) System.out.println ("Row Label " + row + " is " + o);
			}

			v = new Vector();

			Node value = null;
			int col = 0;
			NodeList rowAttributeValueNodeList = ((Element)rowNode).getElementsByTagName(XML_DS_ROW_CELL);
			for (int j = 0; j < rowAttributeValueNodeList.getLength(); j++) {
				value = rowAttributeValueNodeList.item(j);
				o = null;
				if (value != null) {
					value = value.getFirstChild();
					if (value != null && value instanceof Text) {
						o = cvtToTableValue(value.getNodeValue());
					} 
				}
				v.addElement(o);
				if (isDebug) System.out.println ("Value at row " + row + " col " + col + " is " + o);
				col++;
			}
			// Rows are not padded, so an inner vector may hold fewer than ncolumns values.
			rowV.addElement(v);
		}
		
		// nrows equals the number of Row elements, and rowLabelV is empty unless some row had a
		// label.
		populator.setTableData(rowV, rowLabelV, colLabelV, nrows, ncolumns);
	}
	
	/**
	 * Try to cvt the value to a number, else set as string
	 */
	protected Object cvtToTableValue(String value) {
		try {
			// Double parsing trims surrounding whitespace, so " 12 " becomes 12.0 while "abc"
			// falls through to the String return; text such as "NaN" also parses as a Double.
			Double d = new Double(value);
			return (Object) d;
		} catch (NumberFormatException e) {
		}
		return value;		
	}
		

}
