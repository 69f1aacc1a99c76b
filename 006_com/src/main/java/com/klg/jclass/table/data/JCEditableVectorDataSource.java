package com.klg.jclass.table.data;

import com.klg.jclass.table.EditableTableDataModel;

import java.io.Serializable;
import java.util.Vector;

/**
	An extension to JCVectorDataSource which allows editing of
	the data.
	<P>
	@see JCVectorDataSource
**/
public class JCEditableVectorDataSource extends JCVectorDataSource implements EditableTableDataModel, Serializable {

    public JCEditableVectorDataSource() {
    }

    /**
     * All arguments are passed unchanged to JCVectorDataSource.
     */
    public JCEditableVectorDataSource(int r, int c,
                                        Vector rowLabels, Vector columnLabels, Vector data) {
        super(r, c, rowLabels, columnLabels, data);
    }

    /**
          Changes the data item at the specified row and column.
    */
    public boolean setTableDataItem(Object value, int row, int column) {
            setCell(row, column, value);
            return true;
    }
}
