/*
 * Writes a page table as structured markup rather than pixels. draw acts only when given a Markup
 * graphics, and only for a marker covering the whole table. It opens the markup table with the
 * table's column count, emits the header table's rows first when headers exist, then the body
 * rows, and closes the table. outputRows walks each row's cell list and opens one markup cell per
 * unspanned cell or per span origin. Each cell is filled from its frame, or from the table data
 * model when it has no frame.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.Markup;
import com.klg.jclass.table.TableDataModel;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Iterator;

public class TableMarker extends Render implements Cloneable, FlowMarker {

    protected JCPageTable table;
    /**
     * Starting row and column of the marked part; -1 for both means the whole table, which is the
     * only case draw outputs.
     */
    protected int firstRow;
    protected int firstColumn;
    protected JCTextStyle style;
    protected int alignment;

    public TableMarker() {
        this(null, null, -1, -1);
    }

    public TableMarker(JCPageTable table) {
        this(table, null, -1, -1);
    }

    public TableMarker(JCPageTable table, JCTextStyle style) {
        this(table, style, -1, -1);
    }

    public TableMarker(JCPageTable table, int row, int column) {
        this(table, null, -1, -1);
    }

    public TableMarker(JCPageTable table, JCTextStyle style, int row, int column) {
        this.table = table;
        this.style = style;
        this.firstRow = row;
        this.firstColumn = column;
    }

    public JCPageTable getTable() {
        return table;
    }

    public void setTable(JCPageTable table) {
        this.table = table;
    }

    public int getAlignment() {
        return table.getAlignment();
    }

    public boolean isAtomic() {
        return true;
    }

    public void draw(Graphics2D gc) {
        if (!(gc instanceof Markup))
            return; //this render only draws with Markup Graphics2D

        if (this.firstRow != -1 || this.firstColumn != -1)
            return; //for now only full tables

        Markup mo = (Markup)gc;

        mo.startTable(table.getColumnCount());

        if (table.hasHeaders()) {
            JCPageTable headerTable = table.getHeaders();
            outputRows(mo, headerTable);
        }

        outputRows(mo, table);

        mo.endTable();
    }

    private void outputRows(Markup mo, JCPageTable tbl) {
        // r and c count grid positions, including those skipped inside spans, so they match the
        // data model's row and column indices; both are incremented before use, starting from -1.
        int r = -1;
        int c = -1;

        TableDataModel tdm = tbl.getTableData();

        Iterator rli = tbl.getRowList().iterator();

        while (rli.hasNext()) {
            r++;
            c = -1;
            mo.startRow();

            JCPageTable.Row row = (JCPageTable.Row)rli.next();

            // A null row still yields an empty row element, which keeps later row numbers aligned.
            if (row == null) {
                mo.endRow();
            }
            else {
                Iterator cli = row.getCellList().iterator();
                while (cli.hasNext()) {
                    c++;
                    JCPageTable.Cell cell = (JCPageTable.Cell)cli.next();
                    if (cell == null || !cell.isSpanned()) {
                        mo.startCell("left", tbl.isHeader());
                    }
                    else {
                        Point origin = cell.getSpanOrigin();
                        // Positions covered by a span but not at its top-left origin are skipped,
                        // so a span of 2 rows by 3 columns yields one cell carrying those spans
                        // instead of six cells.
                        if (origin.y != r || origin.x != c) {
                            continue;
                        }
                        mo.startCell("left", tbl.isHeader(), cell.getSpanRows(), cell.getSpanColumns());
                    }
                    if (cell != null && cell.getFrameRaw() != null) {
                        cell.getFrameRaw().draw((Graphics2D)mo);
                    }
                    else {
                        if (tdm != null) {
                            Object contents = tdm.getTableDataItem(r,c);
                            // With no data item the cell is closed here and the loop continues, so
                            // the endCell below is not reached a second time.
                            if (contents == null) {
                               mo.endCell(tbl.isHeader());
                               continue;
                            }
                            ((Graphics2D)mo).drawString(contents.toString(), 0.0f, 0.0f);
                        }
                    }
                    mo.endCell(tbl.isHeader());
                }
                mo.endRow();
            }
        }
    }

    public Object clone() {
        TableMarker new_marker = (TableMarker) super.clone();
        return new_marker;
    }

}
