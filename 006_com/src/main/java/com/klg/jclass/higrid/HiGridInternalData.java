package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataTableModel;

import java.io.Serializable;

/**
 * What a grid keeps on each data table it shows (DataTableModel.setInternalData, keyed by
 * the grid): the summary table that computes the table's footer and detail section rows, and
 * the order in which the grid sorted the table's rows.
 */
public class HiGridInternalData implements Serializable {

    static final long serialVersionUID = 5283907634474402180L;

    protected DataTableModel dataTable;
    protected SortData sortData;

    public HiGridInternalData() {
    }

    /** The summary table (a SummaryDataTable) of the data table. */
    public DataTableModel getDataTable() {
        return dataTable;
    }

    public void setDataTable(DataTableModel dataTable) {
        this.dataTable = dataTable;
    }

    /** The sort order of the table's rows, or null while unsorted. */
    public SortData getSortData() {
        return sortData;
    }

    public void setSortData(SortData sortData) {
        this.sortData = sortData;
    }
}
