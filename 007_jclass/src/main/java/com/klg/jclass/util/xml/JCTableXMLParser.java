/*
 * Turns XML table data into row and column vectors for a JCTablePopulator. readAndParse validates
 * the input against the embedded DTD and builds a DOM tree. readTableData then walks that tree
 * twice: first to count rows and columns and detect labels, then to collect the label and cell
 * values. DTDResolver serves the DTD from the JCTableDataDTD string. Text that parses as a number
 * is stored as a Double; any other text is stored as a String.
 */
package com.klg.jclass.util.xml;

import com.sun.xml.parser.Resolver;
import com.sun.xml.parser.ValidatingParser;
import com.sun.xml.tree.TreeWalker;
import com.sun.xml.tree.XmlDocument;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Parses an XML document for the table as per JCTableDataDTD below
 * and uses a JCTablePopulator to actually populate the table data.
 */
public
class JCTableXMLParser implements Serializable {

  /**
   * When true, readTableData prints each column label, row label and cell value to standard output
   * as it is read.
   */
  protected boolean isDebug = false;

  /** DTD data source */
  public final static String JCTableDataDTD =
   "<!-- DTD for JClass LiveTable data source -->\n" +
   "<!ELEMENT JCTableData (ColumnLabel*, Row+) >\n" +
   "\n" +
   "<!ELEMENT Row (RowLabel?, Cell*) >\n" +
   "\n" +
   "<!ELEMENT Cell (#PCDATA)>\n" +
   "<!ELEMENT RowLabel (#PCDATA)>\n" +
   "<!ELEMENT ColumnLabel (#PCDATA)>\n" +
   "\n";

  /**
   * For example, "3.5" gives Double 3.5, while "abc" throws NumberFormatException inside and comes
   * back unchanged as the String "abc".
   */
  private Object cvtToTableValue(String str) {
    try {
      return new Double(str);
    } catch (NumberFormatException e) {
      return str;
    }
  }

  /**
   * Parse and validation failures are logged to standard error and rethrown as IOException. The
   * populator is called only when a tree was built.
   */
  public void readAndParse(Reader inRdr, JCTablePopulator tablePop)
		throws IOException 
  {
    InputSource inSrc = new InputSource(inRdr);
    XmlDocument tree = null;
    try {
      XmlDocumentBuilder builder = new XmlDocumentBuilder();
      ValidatingParser parser = new ValidatingParser();
      // Gives the parser a base URI for relative references, and the URI that JCXMLErrorPrinter
      // prints in its reports.
      inSrc.setSystemId("file:/"+ "template.xml");
      parser.setErrorHandler(new JCXMLErrorPrinter());
      parser.setEntityResolver(new DTDResolver());
      parser.setDocumentHandler(builder);
      // The handlers must already be set here, because the parse runs as one pass.
      parser.parse(inSrc);
      tree = builder.getDocument();
    } catch (SAXParseException e) {
      e.printStackTrace(System.err);
      throw new IOException("XML Parsing Error");
    } catch (SAXException e) {
      e.printStackTrace(System.err);
      throw new IOException("XML Error");
    }
    catch (IOException exc) {
      exc.printStackTrace(System.err);
      throw exc;
    }

    if ( tree == null )
      return;

    readTableData(tree, tablePop);
  }

  private void readTableData(XmlDocument tree, 
			     JCTablePopulator layoutPop) 
       throws IOException {
    TreeWalker walker = new TreeWalker(tree);
    
    // Merges adjacent text nodes, so that each label's or cell's first child holds its whole text
    // when getFirstChild reads it below.
    Element curNode = walker.getNextElement(XML_DS); 
    curNode.normalize();
    
    int numDataRows = 0, numColumns = 0;
    boolean isRowLabels = false;
    boolean isColLabels = false;
    int i=0, j=0;

    i=0;
    // The walker scans the whole document, so i ends as the total number of ColumnLabel elements.
    curNode = walker.getNextElement(XML_DS_COLUMNLABEL); 
    while (curNode != null) {
      curNode = walker.getNextElement(XML_DS_COLUMNLABEL);
      i++;
    }
    if ( i>0 ) isColLabels = true;
    numColumns = Math.max(numColumns,i);
    // Resets the walker so the row search starts again from the document's beginning.
    walker.reset();

    // get each row
    curNode = walker.getNextElement(XML_DS_ROW);    
    while (curNode != null ) {
      numDataRows ++;
      // Confines the cell count to this Row's subtree, so cells of later rows are not counted.
      TreeWalker rowWalker = new TreeWalker(curNode);

      // count # columns for this row
      j=0;
      Element cellNode = rowWalker.getNextElement(XML_DS_ROW_CELL); 
      while (cellNode != null ) {
	cellNode = rowWalker.getNextElement(XML_DS_ROW_CELL);
	j++;
      }
      // For example, 3 column labels and rows of 2 and 4 cells give 4 columns.
      numColumns = Math.max(numColumns,j);

      // Once any row has a RowLabel, every row gets a row-label entry (null when it has none),
      // keeping rowLabelsV aligned with the data rows.
      if ( !isRowLabels ) {
	rowWalker.reset();
	Node labelNode = rowWalker.getNextElement(XML_DS_ROWLABEL); 
	if (labelNode != null ) isRowLabels = true; 
      }

      curNode = walker.getNextElement(XML_DS_ROW);
    }
    i=0; j=0;
    // The second pass re-walks the tree from the start to collect values.
    walker.reset();
    Object curVal;
    Node valNode;
    Vector dataVector = new Vector(), rowLabelsV = new Vector(), columnLabelsV = new Vector();
    
    // get column labels
    if ( isColLabels ) {
      curNode = walker.getNextElement(XML_DS_COLUMNLABEL); 
      i = 0;
      while ( curNode != null ) {
	curVal = null;
	if ( curNode != null) {
	  valNode = curNode.getFirstChild();
	  // A column label without a text child becomes "", whereas a row label or cell without one
	  // becomes null.
	  if (valNode != null && (valNode instanceof Text) ) {
	    curVal = cvtToTableValue(((Text)valNode).getNodeValue());
	  } else {
	    curVal = "";
	  }	 
	}
	columnLabelsV.addElement(curVal);
	if ( isDebug ) System.out.println("Column Label "+i+" is "+curVal);
	i++;
	curNode = walker.getNextElement(XML_DS_COLUMNLABEL); 
      }
    }
    
    walker.reset();
    // all the rownumber rows in root node
    for ( int rownum = 0; rownum<numDataRows; rownum++) {
      curNode = walker.getNextElement(XML_DS_ROW);
      // Stops early if fewer Row elements are found than the first pass counted.
      if ( curNode == null ) break; // something is wrong
      TreeWalker rowWalker = new TreeWalker(curNode);

      // get label for row
      if ( isRowLabels ) {
	curVal = null;
	curNode = rowWalker.getNextElement(XML_DS_ROWLABEL); 
	if (curNode != null ) {
	  valNode = curNode.getFirstChild();
	  if (valNode != null && (valNode instanceof Text) ) {
	    curVal = cvtToTableValue(((Text)valNode).getNodeValue());
	  }
	} else {
	  curVal = null;
	}
	
	rowLabelsV.addElement(curVal);
	if ( isDebug ) System.out.println("Row Label "+rownum+" is "+curVal); 
      }    
      
      Vector curRowVec = new Vector();
      curVal = null;

      // rowWalker is not reset after the RowLabel lookup. The DTD puts RowLabel before the Cells,
      // so continuing from there still reaches every cell.
      curNode = curNode = rowWalker.getNextElement(XML_DS_ROW_CELL);    
      i=0;
      while (curNode != null ) {
	curVal = null;
	if ( curNode == null ) {
	} else {
	  valNode = curNode.getFirstChild();
	  if (valNode != null && (valNode instanceof Text) ) {
	    curVal = cvtToTableValue(((Text)valNode).getNodeValue());
	  } 
	}
	
	// Rows are not padded to numColumns, so each row vector keeps its own length.
	curRowVec.addElement(curVal);
	if ( isDebug ) System.out.println("Value at row "+rownum+" col "+i+" is "+curVal);
	i++;
	curNode = rowWalker.getNextElement(XML_DS_ROW_CELL);

      }
      
      dataVector.addElement(curRowVec);
    }
    // numDataRows and numColumns come from the first pass, not from the collected vectors.
    layoutPop.setTableData(dataVector, rowLabelsV, columnLabelsV, 
			   numDataRows, numColumns);
  }
  static class DTDResolver extends Resolver {
    public DTDResolver() {}

    public InputSource resolveEntity(String publicId, String systemId) 
	throws SAXException, IOException {
      // Any system id containing this name is served the embedded DTD. Every other external entity
      // resolves to empty input, so nothing outside is read.
      if (systemId.indexOf("JCTableData.dtd") != -1) {
	return new InputSource(new StringReader(JCTableXMLParser.JCTableDataDTD));
      } else
	// other external entities are not fetched
	return new InputSource(new StringReader(""));
    }
  }
  /**
   * These element names must match the names declared in JCTableDataDTD.
   */
  public final static String XML_DS = "JCTableData";
  public final static String XML_DS_COLUMNLABEL = "ColumnLabel";
  public final static String XML_DS_ROWLABEL = "RowLabel";
  public final static String XML_DS_ROW = "Row";
  public final static String XML_DS_ROW_CELL = "Cell";

}
