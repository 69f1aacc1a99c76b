package com.klg.jclass.util.xml;

import com.klg.jclass.util.io.JCParseException;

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
 * Reads a JCTableData XML document, validating it against its DTD, and hands rows, row labels and
 * column labels to a JCTablePopulator.
 */
public class JCTableXMLParser
    implements Serializable
{
    /*
     * XML tag names.
     */
    public static final String XML_DS = "JCTableData";
    public static final String XML_DS_COLUMNLABEL = "ColumnLabel";
    public static final String XML_DS_ROWLABEL = "RowLabel";
    public static final String XML_DS_ROW = "Row";
    public static final String XML_DS_ROW_CELL = "Cell";    
    
    protected boolean isDebug = false;
    
    /**
     * Parse the XML describing a JCTable from a Reader
     * and pass the resulting data to the populator.
     * @param r Reader holding the XML document describing the data model.
     * @param pop The populator for the JCTable. 
     */
    public void readAndParse(Reader r,JCTablePopulator pop)
	throws IOException,
		   JCParseException
    {
	InputSource input = new InputSource(r);
	
	// create a validating parser
	Document xml = null;
	try
	{
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    // Validation needs the DTD, which the entity resolver set below loads from the classpath.
	    factory.setValidating(true);
	    // do not load external general entities from the document
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    // do not load external parameter entities either
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setXIncludeAware(false);
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    // A system id is needed so relative URIs in the DTD can be resolved; the resolver also
	    // matches the DTD name against this id.
	    input.setSystemId("file:/template.xml"); // resolve relative URIs in DTD
	    builder.setErrorHandler(new JCXMLErrorPrinter());
        // The DTD is looked up as a resource through the populator's class, so it must be on that
        // class's classpath.
        builder.setEntityResolver(new JCXMLDTDResolver("JCTableData.dtd",pop.getClass()));
	    
	    // parse
	    xml = builder.parse(input);	    
	}
	catch (ParserConfigurationException e) 
	{
	    // Every failure is printed to System.err first. Parser errors are wrapped in
	    // JCParseException, while IOException is rethrown unchanged.
	    e.printStackTrace(System.err);
	    throw new JCParseException("XML Parser Configuration Error",e);
	} 
	catch (SAXParseException e) 
	{
	    e.printStackTrace(System.err);
	    throw new JCParseException("XML Parsing Error",e);
	} 
	catch (SAXException e) 
	{
	    e.printStackTrace(System.err);
	    throw new JCParseException("XML Error",e);
	} 
	catch (IOException e) 
	{
	    e.printStackTrace(System.err);
	    throw e;
	}
	if (xml == null) return;

	// At this point, all we should have is the TABLEDATA node
	readTableData(xml,pop);	
    }

    protected void readTableData(Document xml,JCTablePopulator pop)
	throws IOException
    {	
	NodeList dataNodeList = xml.getElementsByTagName(XML_DS); 
	Node tableDataNode = dataNodeList.item(0);
        tableDataNode.normalize();
	
	// Determine how big the table is
	
	int nrows = 0;
	int ncolumns = 0;
	boolean hasRowLabels = false;
	boolean hasColumnLabels = false;
	
	// Find out if we have Column Labels
	NodeList colLabelNodeList = ((Element)tableDataNode).getElementsByTagName(XML_DS_COLUMNLABEL);
	int ncollabels = colLabelNodeList.getLength();
	if (ncollabels > 0)
	    hasColumnLabels = true;
	// The column count is the larger of the label count and the widest row. For example, 3 labels
	// and rows of 2 and 4 cells give 4. Shorter rows keep their shorter vectors.
	ncolumns = Math.max(ncolumns,ncollabels);
	
	// Row data and row labels
	
	NodeList rowNodeList = ((Element)tableDataNode).getElementsByTagName(XML_DS_ROW);
	for (int i=0; i < rowNodeList.getLength(); i++)
	{
	    Node rowNode = rowNodeList.item(i);
	    nrows++;
	    NodeList rowCellNodeList = ((Element)rowNode).getElementsByTagName(XML_DS_ROW_CELL);
	    int nvalues = rowCellNodeList.getLength();
	    ncolumns = Math.max(ncolumns,nvalues);
	    NodeList rowLabelNodeList = ((Element)rowNode).getElementsByTagName(XML_DS_ROWLABEL);
	    // If any row has a label, every row gets a row label entry, null where absent, so
	    // rowLabelV stays index-aligned with rowV.
	    if (!hasRowLabels && rowLabelNodeList.getLength() > 0)
		hasRowLabels = true;
	}
	
	// Collect the data, row labels and column labels
	
	Object value = null;
	Vector rowV = new Vector();
	Vector rowLabelV = new Vector();
	Vector colLabelV = new Vector();
	Vector v = null;
	
	// Process Column Labels if any
	if (hasColumnLabels)
	{
	    int col = 0;
	    for (int i=0; i < colLabelNodeList.getLength(); i++)
	    {
		Node colLabelNode = colLabelNodeList.item(i);
		value = null;
		if (colLabelNode != null)
		{
		    colLabelNode = colLabelNode.getFirstChild();
		    if (colLabelNode != null && colLabelNode instanceof Text)
		    {
			value = cvtToTableValue(colLabelNode.getNodeValue());
		    }
		    else
		    {
			// A column label without a text first child becomes "". A missing row label or empty
			// cell becomes null instead.
			value = "";
		    }
		}
		colLabelV.addElement(value);
		if (isDebug)
		{
		    System.out.println("Column Label "+col+" is "+value);
		}
		col++;
	    }
	}

	// Process Row Data and Row Labels
	
	for (int row = 0; row < rowNodeList.getLength(); row++)
	{
	    Node rowNode = rowNodeList.item(row);
	    if (rowNode == null)
		break;
	
	    if (hasRowLabels)
	    {
		value = null;
		NodeList rowLabelNodeList = ((Element)rowNode).getElementsByTagName(XML_DS_ROWLABEL);
		// Only the first RowLabel in a row is used. Any others are ignored.
		Node rowLabelNode = rowLabelNodeList.item(0);  // Should only be one
		if (rowLabelNode != null)
		{
		    rowLabelNode = rowLabelNode.getFirstChild();
		    if (rowLabelNode != null && rowLabelNode instanceof Text)
		    {
			value = cvtToTableValue(rowLabelNode.getNodeValue());
		    }
		}
		else
		{
		    value = null;
		}
		rowLabelV.addElement(value);
		if (isDebug)
		{
		    System.out.println("Row Label "+row+" is "+value);
		}		
	    }
	    
	    // Loop through all columns in the current row
	    
	    v = new Vector();
	    Node valueNode = null;
	    int col = 0;
	    NodeList valueNodeList = ((Element)rowNode).getElementsByTagName(XML_DS_ROW_CELL);
	    for (int j=0; j < valueNodeList.getLength(); j++)
	    {
		valueNode = valueNodeList.item(j);
		value = null;
		if (valueNode != null)
		{
		    valueNode = valueNode.getFirstChild();
		    if (valueNode != null && valueNode instanceof Text)
		    {
			value = cvtToTableValue(valueNode.getNodeValue());
		    }
		}

		v.addElement(value);
		if (isDebug)
		{
		    System.out.println("Value at row "+row+" col "+col+" is "+value);
		}		
		col++;
	    }
	    	    
	    rowV.addElement(v);  // Add the column data vector to the row
	}
	
	pop.setTableData(rowV,rowLabelV,colLabelV,nrows,ncolumns);
    }
    
    /**
     * Text that parses as a Double becomes a Double, so "3" gives 3.0. Anything else, such as
     * "abc", stays a String.
     */
    protected Object cvtToTableValue(String value)
    {
	Object cvtValue;
	// try and guess what kind of data this is
	try
	{
	    Double d = new Double(value);
	    cvtValue = d;
	}
	catch (NumberFormatException e)
	{
	    cvtValue = value;  // a string, at least
	}

	return cvtValue;
    }
}
