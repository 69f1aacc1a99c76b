package com.klg.jclass.util.xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * JCXMLTableModel is a Swing table model that is populated
 * by reading the contents of an XML file.  
 */
public class JCXMLTableModel extends DefaultTableModel implements JCTablePopulator 
{
  protected JCTableXMLParser parser;

  public JCXMLTableModel() throws IOException {
        this.parser = new JCTableXMLParser();
  }
  /**
   * Create a new JCXMLTableModel by reading/parsing the contents
   * of the inStream.
   * @param inStream the input stream to read XML from
   * @exception IOException  if there are problems reading the stream
   */
  public JCXMLTableModel(InputStream inStream) throws IOException {
    this();
    readFromStream(inStream);
  }

  public void read(Reader inReader) throws IOException {
        this.parser.readAndParse(inReader, this);
  }

  protected void readFromStream(InputStream inStream) throws IOException {
    // Decodes the stream with the platform default charset.
    BufferedReader inFile = new BufferedReader(new InputStreamReader(inStream));
      read(inFile);
  }

  // JCTablePopulator implementation:
  public void setTableData(Vector tableData, Vector rowLabels,
			   Vector colLabels, int rows, int cols) {
    // Row labels and the row and column counts are ignored. DefaultTableModel takes the column
    // count from colLabels and pads or truncates each row to it. If there are no ColumnLabel
    // elements, the model has no columns.
    setDataVector(tableData, colLabels);
  }

}
