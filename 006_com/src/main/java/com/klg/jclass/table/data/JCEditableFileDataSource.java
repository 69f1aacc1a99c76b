package com.klg.jclass.table.data;

import com.klg.jclass.table.EditableTableDataModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
	An extension to JCInputStreamDataSource for reading from file, or
	resource, but which allows editing of the data.
	To use:
	<TD><TT><PRE>
        try {
	    JCTable table = new JCTable();
	    table.setModel(new JCEditableFileDataSource("/sales.dat"));
	    table.setModel(new JCEditableFileDataSource(new File("/sales.dat")));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
	</PRE></TT></TD>
	<P>
	By default, this data source reads the file and guesses
	the data format as with JCTable.setModel(String).
**/
public class JCEditableFileDataSource extends JCFileDataSource implements EditableTableDataModel {

    /**
     * The file is read and its format guessed here. A missing file throws FileNotFoundException.
     */
    public JCEditableFileDataSource(String fname) throws FileNotFoundException, IOException {
        super(fname);
    }

    public JCEditableFileDataSource(File f) throws FileNotFoundException, IOException {
        super(f);
    }

    /**
        Changes the data item at the specified row and column.
    */
    public boolean setTableDataItem(Object value, int row, int column) {
        // Returns true whenever setCell returns normally.
        setCell(row, column, value);
        return true;
    }

}
