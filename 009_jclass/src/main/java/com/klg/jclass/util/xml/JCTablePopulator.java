package com.klg.jclass.util.xml;

import java.util.Vector;

/**
 * Receives the table data that JCTableXMLParser reads.
 */
public interface JCTablePopulator {

    /**
     * @param tableData the rows, each a Vector of cell values (Double for numbers, else String)
     * @param rowLabelData the row labels, empty when the data has none
     * @param columnLabelData the column labels, empty when the data has none
     * @param nRows the number of rows
     * @param nColumns the largest number of cells or column labels
     */
    public void setTableData(Vector tableData, Vector rowLabelData, Vector columnLabelData,
			     int nRows, int nColumns);
}
