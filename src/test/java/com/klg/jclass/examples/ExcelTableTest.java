/*
 * Fills a two-by-two data source, shows it in an ExcelTable, copies the whole block to the system
 * clipboard, and pastes it with its top-left corner at cell (1,1). All the Swing work runs in one
 * invokeAndWait block. The results are stored in an array and checked afterwards.
 */
package com.klg.jclass.examples;

import static org.junit.Assert.assertEquals;

import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Copy a block of cells to the clipboard as tab-separated text, and paste it
 * back at another cell, growing the table.
 */
public class ExcelTableTest {

    @Test
    public void copiesAndPastesThroughTheClipboard() throws Exception {
        // Slot 0 holds the clipboard text, or the exception thrown while reading it; slot 1 holds
        // the size and two sample cells.
        final Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            JCEditableVectorDataSource ds = new JCEditableVectorDataSource();
            ds.setNumColumns(2);
            for (int r = 0; r < 2; r++) {
                Vector v = new Vector();
                v.add("a" + r);
                v.add("b" + r);
                ds.addRow(Integer.MAX_VALUE, null, v);
            }
            ExcelTable table = new ExcelTable(ds);
            JFrame frame = new JFrame();
            frame.getContentPane().add(table);
            frame.setSize(300, 150);
            frame.setVisible(true);
            frame.validate();
            // The selection spans rows 0 to 1 and columns 0 to 1, which is every cell.
            table.setSelection(0, 0, 1, 1);
            table.copySelectionToClipBoard();
            try {
                result[0] = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            } catch (Exception e) {
                result[0] = e;
            }
            // With the current cell at (1,1), the pasted 2x2 block covers rows 1 to 2 and columns
            // 1 to 2. The table grows to 3x3, with a0 at (1,1) and b1 at (2,2).
            table.traverse(1, 1, false, false);
            table.pasteSelectionFromClipBoard();
            frame.dispose();
            result[1] = ds.getNumRows() + "x" + ds.getNumColumns() + " " + ds.getTableDataItem(1, 1)
                + " " + ds.getTableDataItem(2, 2);
        });
        // Tabs separate cells, and a newline ends every row, including the last.
        assertEquals("a0\tb0\na1\tb1\n", result[0]);
        assertEquals("3x3 a0 b1", result[1]);
    }
}
