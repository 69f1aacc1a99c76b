package com.klg.jclass.table;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

/** This class represents a range of cells to be passed to the clipboard.
  * The cell range can be accessed as an <code>Object </code>. This
  * object will be a <code>Vector</code> of <code>Vector</code>s,
  * containing the data of each cell.
  *
  */
public class CellRangeFlavor implements Transferable, ClipboardOwner {

    protected JCTable table;
    protected JCCellRange cr;
    protected DataFlavor flavor;
    protected Vector cells;


    /**
     * Creates a new <code>CellRangeFlavor</code>. The
     * <code>getTransferData()</code> method returns a Vector of
     * Vectors of cell values. Each vector in the returned Vector
     * corresponds to a row range as implemented by the
     * <code>JCCellRange</code>.
     *
     * @param table The table to copy from.
     * @param cr The range containing cells to copy.
     * @see JCCellRange
     */
    public CellRangeFlavor(JCTable table, JCCellRange cr) {
        this.table = table;
        this.cr = cr;

        // This is the only flavor offered; any other flavor is reported as unsupported.
        flavor = new DataFlavor(JCCellRange.class, "CellRange");
        cells = new Vector();

        // Integer.MAX_VALUE ends are resolved against the table's counts and written back into the
        // caller's range.
        if (cr.end_row == Integer.MAX_VALUE) cr.end_row = table.getNumRows() - 1;
        if (cr.end_column == Integer.MAX_VALUE) cr.end_column= table.getNumColumns() - 1;

        DataViewModel dvm = table.getDataView();
        // Values are read from the data view once, here. Later edits to the table are not
        // reflected in the transfer.
        for (int r = cr.start_row; r <= cr.end_row; r++) {
            Vector row = new Vector();

            for (int c = cr.start_column; c <= cr.end_column; c++) {
                row.addElement(dvm.getObject(r, c));
            }

            cells.addElement(row);
        }
    }

    /** For internal use only.
     */
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { flavor };
    }


    /** For internal use only.
     * @param f
     */
    public boolean isDataFlavorSupported(DataFlavor f) {
        return f.equals(flavor);
    }

    /** For internal use only.
     * @param f
     * @throws UnsupportedFlavorException
     */
    public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
        if (f.equals(flavor)) {
            return cells;
        }
        else {
            throw new UnsupportedFlavorException(f);
        }
    }

    /** For internal use only.
     * @param clipboard
     * @param contents
     */    
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        // After ownership is lost, getTransferData returns null for the supported flavor.
        cells = null;
    }
}
