/*
 * Walks row nodes downward through the grid and re-renders each summary row whose values changed,
 * stopping once the summed heights of the visited rows pass a given height. next subtracts each
 * row's height from the remaining budget and checks the row; find and done report completion once
 * the budget is negative.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataTableModel;

import java.util.Enumeration;
import java.util.Vector;

class SummaryRefreshWalk implements Walkable {

    /**  @serial  */
    static final long serialVersionUID = 3128056133926266838L;

    private HiGrid grid;
    /**
     * Remaining height budget; it can go below zero by up to one row's height.
     */
    private int height;
    private boolean found;

    public SummaryRefreshWalk(HiGrid grid, int height) {
        this.grid = grid;
        this.height = height;

        found = false;
    }

    public boolean getDownward() {
        return true;
    }

    public boolean done() {
        return found;
    }

    public void next(RowNode rowNode) {
        if (rowNode != null) {
            // A row is still processed while the budget is zero or more. With a budget of 40 and
            // rows of 20, the third row is refreshed and leaves -20.
            if (height >= 0) {
                height -= rowNode.getHeight();
                refreshSummaryRow(rowNode);
            }
        }
    }

    public void previous(RowNode rowNode) {
    }

    public boolean find(RowNode rowNode) {
        if (height < 0)
            found = true;
        return found;
    }

    private void refreshSummaryRow(RowNode rowNode) {
        RowFormat rowFormat = rowNode.getRowFormat();
        if (rowFormat instanceof FooterFormat || rowFormat instanceof BeforeDetailsFormat || rowFormat instanceof AfterDetailsFormat) {
            if (isSummaryDataChanged(grid, rowNode)) {
                grid.refreshRow(rowNode);
            }
        }
    }

    /**
     * Reaches the SummaryDataTable through the grid's internal data on the row's table and checks
     * each data cell in turn. The first changed cell ends the loop, so later cells are not
     * rechecked on this pass.
     */
    private boolean isSummaryDataChanged(HiGrid grid, RowNode rowNode) {
        DataTableModel dataTable = rowNode.getDataTableModel();
        HiGridInternalData internalData = (HiGridInternalData) dataTable.getInternalData(grid);
        SummaryDataTable summaryDataTable = (SummaryDataTable) internalData.getDataTable();

        RowFormat rowFormat = rowNode.getRowFormat();

        Vector cells = rowFormat.getDataFormats();
        Enumeration e = cells.elements();

        while (e.hasMoreElements()) {
            CellFormat cellFormat = (CellFormat) e.nextElement();
            String name = cellFormat.getName();

            if (summaryDataTable.isResultDataChanged(grid, dataTable, rowFormat, rowNode, name))
                return true;
        }
        return false;
    }
}
