/*
 * Computes row heights and column widths for a JCTable and writes them into the table's
 * CellLayoutModel. calcRowHeights and calcColumnWidths, plus the label and reset wrappers that
 * call them, first turn range markers into explicit indexes. They then size the label row or
 * column, reset the layout, and apply a base size followed by per-position sizes through
 * setPixelHeight and setPixelWidth. Those two methods turn each CellSize pixel value into a
 * concrete pixel count, clamped to its min and max. Measured sizes come from embedded components
 * or cell renderers and need a Graphics from the table; without one the helpers return zero and
 * set the table's recalc flag. Font heights are kept in a static cache keyed by Font, shared by
 * every table.
 */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.JCLightCellRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * CellSizeHandler should be the Centralized location for maintaining CellSizeModel
 * and CellLayoutModel consistency
 */

class CellSizeHandler {
    
    // cached font heights
    static Hashtable cachedFontHeights = null;

    /**
     * Passing -1 as both start and end row makes the range a single row, so calcRowHeights takes
     * its single-row path and sizes only the label row over the given columns, without resetting
     * the other rows.
     */
    protected static boolean calcColumnLabelHeight(JCTable table, int start_column, int end_column) {
        return calcRowHeights(table, -1, -1, start_column, end_column);
    }

    /**
     * Widths are computed before heights. Passing -1 with Integer.MAX_VALUE makes each calc method
     * cover the label row or column plus every data row and column.
     */
    protected static void resetDimensions(JCTable table) {
        // While repaint is disabled nothing is measured; the recalc flag records that the sizes
        // are stale.
        if (table.repaint_enabled == false) {
            table.setRecalcRequired(true);
            return;
        }
        if (table.getNumRows() == 0 || table.getNumColumns() == 0) {
            return;
        }
        // recalculate all column widths and row heights, including the labels
        calcColumnWidths(table, -1, Integer.MAX_VALUE, -1, Integer.MAX_VALUE);
        calcRowHeights(table, -1, Integer.MAX_VALUE, -1, Integer.MAX_VALUE);
    }

    /**
     * recalc row heights in cell range between start_row and end_row
     * range is inclusive.
     * 
     * @return true if heights did change
     */
    protected static boolean calcRowHeights(JCTable table, int start_row, int end_row, int start_column, int end_column) {
        // The result ORs together the change flags of every setPixelHeight call made here, so it
        // is true if any written height differs from what the layout held before.
        boolean changed = false;
        if (table.repaint_enabled == false) {
            table.setRecalcRequired(true);
            return changed;
        }
        if (table.getNumRows() == 0 || table.getNumColumns() == 0) {
            return changed;
        }
        // expand the special range markers to explicit ranges
        if (start_row == -998) {
            // -998 widens the row range to run from -1 through the last row, and -997 below makes
            // it run from 0 through the last row; both discard the end_row that was passed.
            // Columns are expanded the same way.
            start_row = -1;
            end_row = table.getNumRows() - 1;
        } else if (start_row == -997) {
            start_row = 0;
            end_row = table.getNumRows() - 1;
        }
        if (start_column == -998) {
            start_column = -1;
            end_column = table.getNumColumns() - 1;
        } else if (start_column == -997) {
            start_column = 0;
            end_column = table.getNumColumns() - 1;
        }
        // Integer.MAX_VALUE as an end index is clamped to the last index. For example, with 10
        // rows, start -1 and end MAX_VALUE cover rows -1 through 9.
        if (end_row == Integer.MAX_VALUE) {
            end_row = table.getNumRows() - 1;
        }
        if (end_column == Integer.MAX_VALUE) {
            end_column = table.getNumColumns() - 1;
        }
        // With a single row only that row's height is computed and written, and the layout rows
        // are not reset. For example, (-1, -1) from calcColumnLabelHeight touches only the label
        // height.
        if (start_row == end_row) { // single row set, starts/end needed for height setting
            return setPixelHeight(table, start_row, start_row, end_row, start_column, end_column);
        }

        // The label row goes through setCellLayoutHeight's start == -1 branch, which writes only
        // the label height even though end_row is larger.
        if (start_row == -1) { // reset column labels
            changed |= setPixelHeight(table, start_row, start_row, end_row, start_column, end_column);
        }
        // After the layout rows are reset, the call with row -997 reads the CellSize kept for -997
        // and writes the result to rows 0 through end_row as a base height. The loop below then
        // overwrites rows that carry their own size.
        table.getCellLayout().resetRows();
        changed |= setPixelHeight(table, -997, 0, end_row, start_column, end_column);
        // run through those rows that need to recalc
        List rowHeightList = table.getRowHeightValues();
        // Each PositionCellSize names a position that has its own size. A non-negative row is
        // recomputed and written alone, replacing the base height set above.
        Iterator it = rowHeightList.iterator();
        while (it.hasNext()) {
            PositionCellSize pcs = (PositionCellSize) it.next();
            int row = pcs.position;
            if (row >= 0) {
                changed |= setPixelHeight(table, row, row, row, start_column, end_column);
            } else if (row == -998 || row == -997) {
                CellSize cell_size = table.getRowCellSize(row);
                int pixel_height = cell_size.getPixelValue();
                if (pixel_height == 33001 || pixel_height == 33002) {
                    for (int i = start_row; i <= end_row; i++) {
                        changed |= setPixelHeight(table, i, i, i, start_column, end_column);
                    }
                }
            }
        }
        return changed;
    }

    // helper function that does the bulk of the work
    protected static boolean setPixelHeight(JCTable table, int row, int start_row, int end_row, int start_column, int end_column) {
        // row picks which CellSize is read and which current layout height it is compared against.
        // start_row and end_row pick where the result is written, and the column range limits what
        // is measured.
        boolean changed = false;
        // For example, a text height offset of 2 adds 4 pixels to every computed or measured
        // height.
        int offset = table.getTextHeightOffset() * 2; // consider text offsets
        CellLayoutModel cellLayout = table.getCellLayout();
        CellSize cell_size = table.getRowCellSize(row);
        int current_height = cellLayout.getHeight(row);
        int pixel_height = cell_size.getPixelValue();
        // Hidden rows, and the label row when labels are not displayed, get 0 and skip the min/max
        // clamp below.
        if (cell_size.isHidden()) {
            pixel_height = 0;
        } else if (row == -1 && table.isColumnLabelDisplay() == false) {
            pixel_height = 0;
        } else {
            switch (pixel_height) {
                // -999 multiplies the character value by the font height of the cell at (row,
                // start_column). For example, 2 chars with font height 15 and offset 4 give 34.
                // Math.max keeps the result non-negative.
                case -999:
                    pixel_height = Math.max(0, cell_size.getCharValue() * (getFontHeight(table, row, start_column)) + offset);
                    break;
                // 33000 keeps a non-negative height already in the layout, and computes from the
                // character value only when the layout holds a negative height.
                case 33000:
                    if (current_height < 0) {
                        pixel_height = Math.max(0, cell_size.getCharValue() * (getFontHeight(table, row, start_column)) + offset);
                    } else {
                        pixel_height = current_height;
                    }
                    break;
                case 33001: {
                    // For the -998 and -997 sizes the measured maximum spans rows -1 or 0 through
                    // end_row; for any other row only that row is measured.
                    if (row == -998) {
                        pixel_height = getVariableCellHeight(table, -1, end_row, start_column, end_column, offset);
                    } else if (row == -997) {
                        pixel_height = getVariableCellHeight(table, 0, end_row, start_column, end_column, offset);
                    } else {
                        pixel_height = getVariableCellHeight(table, row, row, start_column, end_column, offset);
                    }
                    break;
                }
                case 33002: {
                    // Uses the same row choices as 33001, but the columns measured are chosen by
                    // the table's variable_estimate_count.
                    if (row == -998) {
                        pixel_height = getVariableEstimateCellHeight(table, -1, end_row, start_column, end_column, offset);
                    } else if (row == -997) {
                        pixel_height = getVariableEstimateCellHeight(table, 0, end_row, start_column, end_column, offset);
                    } else {
                        pixel_height = getVariableEstimateCellHeight(table, row, row, start_column, end_column, offset);
                    }
                    break;
                }
                default:
                    // pixel_height is already set.
            } // end switch statement
            // Clamps the height to the range from min to max. For example, min 10, max 100 and a
            // computed 120 give 100. If min exceeds max, the outer Math.min lets max win.
            pixel_height = Math.min(cell_size.getMaxValue(), Math.max(cell_size.getMinValue(), pixel_height));
        } // end if hidden
        // The comparison uses the height read before the write, so the method reports whether this
        // call changed the layout.
        if (current_height != pixel_height) {
            changed = true;
        }
        setCellLayoutHeight(cellLayout, start_row, end_row, pixel_height);
        return changed;
    }

    /**
     * For each row it takes the tallest cell across the columns, adds the offset, and keeps the
     * largest result. An empty range (start > end) returns 0.
     */
    protected static int getVariableCellHeight(JCTable table, int start_row, int end_row, int start_column, int end_column, int offset) {
        int pixel_height = 0;
        for (int i = start_row; i <= end_row; i++) {
            int height = getLargestCellHeight(table, start_column, end_column, i);
            pixel_height = Math.max(pixel_height, height + offset);
        }
        return pixel_height;
    }

    /**
     * variable_estimate_count picks the columns measured per row. -998 measures the requested
     * columns, -1 the label column, -997 every data column, -996 the visible columns plus the
     * row's label cell, and any other value N columns -1 through N, clamped to the column count.
     * For the label row, a start column of -1 is raised to 0 by getLargestCellHeight, so the -1
     * choice yields 0 there.
     */
    protected static int getVariableEstimateCellHeight(JCTable table, int start_row, int end_row, int start_column, int end_column, int offset) {
        int final_height = 0;
        int pixel_height = 0;
        for (int i = start_row; i <= end_row; i++) {
            if (table.variable_estimate_count == -998) {
                pixel_height = getLargestCellHeight(table, start_column, end_column, i);
            } else if (table.variable_estimate_count == -1) {
                pixel_height = getLargestCellHeight(table, -1, -1, i);
            } else if (table.variable_estimate_count == -997) {
                pixel_height = getLargestCellHeight(table, 0, table.getNumColumns() - 1, i);
            } else if (table.variable_estimate_count == -996) {
                JCCellRange span = table.getCellAreaHandler().getVisibleCells();
                // The visible span supplies only data columns here, so the label cell of the row
                // is measured separately and the larger height is kept.
                pixel_height = Math.max(getCellHeight(table, i, -1), getLargestCellHeight(table, span.start_column, span.end_column, i));
            } else {
                pixel_height = getLargestCellHeight(table, -1, table.variable_estimate_count, i);
            }
            // The offset is added per row before comparing, so the result is the largest row
            // height plus the offset.
            pixel_height += offset;
            final_height = Math.max(final_height, pixel_height);
        }
        return final_height;
    }

    /**
     * A start of -1 writes only the label height and ignores end_row; any other start writes the
     * same height to every row in the range.
     */
    protected static void setCellLayoutHeight(CellLayoutModel cellLayout, int start_row, int end_row, int pixel_height) {
        if (start_row == -1) {
            cellLayout.setHeight(start_row, pixel_height); // special case for label height setting
        } else {
            cellLayout.setHeight(start_row, end_row, pixel_height); // range of rows
        }
    }

    /**
     * Tells whether the table can give a Graphics yet. The one obtained to find out is disposed.
     */
    private static boolean hasGraphics(JCTable table) {
        Graphics g = table.getGraphics();
        if (g == null) {
            return false;
        }
        // Only the availability of a Graphics matters, so the one obtained is released at once.
        g.dispose();
        return true;
    }

    /**
     * An embedded component's preferred height takes precedence over the renderer. Without a
     * Graphics it returns 0 and flags a recalc, so later calls can measure again.
     */
    protected static int getCellHeight(JCTable table, int row, int column) {
        if (!hasGraphics(table)) {
            // mark for recalc since the size cannot be determined yet
            table.setRecalcRequired(true);
            return 0;
        }
        Component comp = table.getComponent(row, column);
        if (comp != null) {
            return comp.getPreferredSize().height;
        }
        // Without a component, the data object and the renderer chosen for it by the data view
        // decide the size.
        Object o = table.getDataView().getObject(row, column);
        JCCellRenderer cr = table.getDataView().getCellRenderer(row, column, o);
        return getCellHeight(table, row, column, o, cr);
    }

    /**
     * It takes its own Graphics and releases it in the finally block, so every return after the
     * null check disposes it.
     */
    protected static int getCellHeight(JCTable table, int row, int column, Object data, JCCellRenderer cr) {
        Graphics g = table.getGraphics();
        if (g == null) {
            // mark for recalc since the size cannot be determined yet
            table.setRecalcRequired(true);
            return 0;
        }
        try {
        TableCellInfoModel ci = table.getCellAreaHandler().getTableCellInfo();
        // The cell info is initialized for this cell before a renderer measures it, because
        // renderers size from it and the text fallback takes its font.
        ci.initialize(table, data, row, column);
        Dimension d = null;
        if (cr instanceof JCLightCellRenderer) {
            JCLightCellRenderer lcr = (JCLightCellRenderer) cr;
            d = lcr.getPreferredSize(g, ci, data);
        } else if (cr instanceof JCComponentCellRenderer) {
            JCComponentCellRenderer ccr = (JCComponentCellRenderer) cr;
            // A component renderer builds its component for the cell's current selection state, so
            // the preferred height can differ between selected and unselected cells.
            Component c = ccr.getRendererComponent(ci, data, table.isSelected(row, column));
            d = c.getPreferredSize();
        }
        // Renderers of neither kind fall back to text: line count times font height. For example,
        // "a\nb" with a font height of 16 gives 32.
        if (d == null) {
            if (g.getFontMetrics() != null) {
                return getHeight(g.getFontMetrics(ci.getFont()), (data == null) ? "" : data.toString());
            }
        }
        return d.height;
        } finally {
            g.dispose();
        }
    }

    /**
     * Counts one line plus one per newline, so a trailing newline adds a line: "a\n" counts 2.
     * Null or empty text gives 0.
     */
    protected final static int getHeight(FontMetrics fm, String s) {
        if (s == null || s.length() == 0)
            return 0;
        int lines = 1;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\n') {
                lines++;
            }
        }
        return (fm.getHeight() * lines);
    }

    /**
     * Returns the tallest measurable cell in the row over the column range, or 0 when none is
     * measured.
     */
    protected final static int getLargestCellHeight(JCTable table, int start_column, int end_column, int row) {
        if (!hasGraphics(table)) {
            // mark for recalc since the size cannot be determined yet
            table.setRecalcRequired(true);
            return 0;
        }
        int max_height = 0;
        // For the label row, a start column of -1 is raised to 0 so column -1 is not measured
        // there. Data rows keep -1 and include their label cell.
        if (row < 0 && start_column < 0) {
            start_column = 0;
        }
        // The end column is clamped to the data view's column count, so an open-ended range like
        // MAX_VALUE is safe to loop over.
        int columns = table.getDataView().getNumColumns();
        if (end_column >= columns) {
            end_column = columns - 1;
        }
        for (int c = start_column; c <= end_column; c++) {
            // don't consider spanned cells in auto calcing sizes.
            JCCellRange cr;
            // A cell in a span covering more than one row is skipped, because its height belongs
            // to the span and not this row. For example, a span over rows 3 to 4 leaves that
            // column out for both rows.
            if (table.spanHandler == null
                || (cr = table.getSpannedRange(row, c)) == null
                || cr.start_row == cr.end_row) {
                max_height = Math.max(max_height, getCellHeight(table, row, c));
            }
        }
        return max_height;
    }

    /**
     * Like calcColumnLabelHeight with axes swapped: -1 as both start and end column selects the
     * single-column path for the label column.
     */
    protected static boolean calcRowLabelWidth(JCTable table, int start_row, int end_row) {
        return calcColumnWidths(table, start_row, end_row, -1, -1);
    }

    /**
     * recalc column widths in cell range between start_column and end_column
     * range is inclusive
     * 
     * @return true if widths did change
     */
    protected static boolean calcColumnWidths(JCTable table, int start_row, int end_row, int start_column, int end_column) {
        // Mirrors calcRowHeights with rows and columns swapped. One difference: the base call
        // measures rows start_row through end_row, while the height version starts its base at row
        // 0.
        boolean changed = false;
        if (table.repaint_enabled == false) {
            table.setRecalcRequired(true);
            return false;
        }
        if (table.getNumRows() == 0 || table.getNumColumns() == 0) {
            return false;
        }
        // expand the special range markers to explicit ranges
        if (start_row == -998) {
            start_row = -1;
            end_row = table.getNumRows() - 1;
        } else if (start_row == -997) {
            start_row = 0;
            end_row = table.getNumRows() - 1;
        }
        if (start_column == -998) {
            start_column = -1;
            end_column = table.getNumColumns() - 1;
        } else if (start_column == -997) {
            start_column = 0;
            end_column = table.getNumColumns() - 1;
        }
        if (end_row == Integer.MAX_VALUE) {
            end_row = table.getNumRows() - 1;
        }
        if (end_column == Integer.MAX_VALUE) {
            end_column = table.getNumColumns() - 1;
        }
        // With a single column only that column's width is computed and written, and the layout
        // columns are not reset.
        if (start_column == end_column) { // single column set
            return setPixelWidth(table, start_column, start_row, end_row, start_column, end_column);
        }
        // The label column is written through setCellLayoutWidth's start == -1 branch, so only its
        // width changes.
        if (start_column == -1) { // reset row labels
            changed |= setPixelWidth(table, start_column, start_row, end_row, start_column, end_column);
        }

        // After the columns are reset, the -997 CellSize gives every column from 0 through
        // end_column a base width. The loop below then overwrites columns that have their own
        // size.
        table.getCellLayout().resetColumns();
        changed |= setPixelWidth(table, -997, start_row, end_row, 0, end_column);
        // run through those columns that need to recalc
        List columnWidthList = table.getColumnWidthValues();
        Iterator it = columnWidthList.iterator();
        while (it.hasNext()) {
            PositionCellSize pcs = (PositionCellSize) it.next();
            int column = pcs.position;
            if (column >= 0) {
                changed |= setPixelWidth(table, column, start_row, end_row, column, column);
            } else if (column == -998 || column == -997) {
                CellSize cell_size = table.getColumnCellSize(column);
                int pixel_width = cell_size.getPixelValue();
                if (pixel_width == 33001 || pixel_width == 33002) {
                    for (int i = start_column; i <= end_column; i++) {
                        changed |= setPixelWidth(table, i, start_row, end_row, i, i);
                    }
                }
            }
        }
        return changed;
    }

    // this function does the bulk of the work
    protected static boolean setPixelWidth(JCTable table, int column, int start_row, int end_row, int start_column, int end_column) {
        // column picks the CellSize and the current width compared against. The row range limits
        // what is measured, and start_column and end_column pick where the width is written.
        boolean changed = false;
        int offset = table.getTextWidthOffset() * 2; // consider text offsets
        CellLayoutModel cellLayout = table.getCellLayout();
        CellSize cell_size = table.getColumnCellSize(column);
        int current_width = table.getCellLayout().getWidth(column);
        int pixel_width = cell_size.getPixelValue();
        if (cell_size.isHidden()) {
            pixel_width = 0;
        } else if (column == -1 && table.isRowLabelDisplay() == false) {
            pixel_width = 0;
        } else {
            switch (pixel_width) {
                case -999:
                    // -999 multiplies the character value by the width of 'W' in the font of the
                    // cell at (start_row, column). For example, 8 chars with a 'W' width of 11 and
                    // offset 4 give 92.
                    pixel_width = Math.max(0, cell_size.getCharValue() * (getFontWidth(table, start_row, column)) + offset);
                    break;
                case 33000:
                    if (current_width < 0) {
                        pixel_width = Math.max(0, cell_size.getCharValue() * (getFontWidth(table, start_row, column)) + offset);
                    } else {
                        pixel_width = current_width;
                    }
                    break;
                case 33001: {
                    // For the -998 and -997 sizes the widest cell is sought over columns -1 or 0
                    // through end_column; otherwise only this column is measured.
                    if (column == -998) {
                        pixel_width = getVariableCellWidth(table, start_row, end_row, -1, end_column, offset);
                    } else if (column == -997) {
                        pixel_width = getVariableCellWidth(table, start_row, end_row, 0, end_column, offset);
                    } else {
                        pixel_width = getVariableCellWidth(table, start_row, end_row, column, column, offset);
                    }
                    break;
                }
                case 33002: {
                    if (column == -998) {
                        pixel_width = getVariableEstimateCellWidth(table, start_row, end_row, -1, end_column, offset);
                    } else if (column == -997) {
                        pixel_width = getVariableEstimateCellWidth(table, start_row, end_row, 0, end_column, offset);
                    } else {
                        pixel_width = getVariableEstimateCellWidth(table, start_row, end_row, column, column, offset);
                    }
                    break;
                }
                default:
                    // pixel_width is already set.
            } // end switch statement
            // Clamped into the min to max range as for heights, so max wins when the two conflict.
            pixel_width = Math.min(cell_size.getMaxValue(), Math.max(cell_size.getMinValue(), pixel_width));
        } // end if hidden
        if (current_width != pixel_width) {
            changed = true;
        }
        setCellLayoutWidth(cellLayout, start_column, end_column, pixel_width);
        return changed;
    }

    /**
     * For each column it takes the widest cell over the row range, adds the offset, and keeps the
     * largest result. An empty column range gives 0.
     */
    protected static int getVariableCellWidth(JCTable table, int start_row, int end_row, int start_column, int end_column, int offset) {
        int pixel_width = 0;
        for (int i = start_column; i <= end_column; i++) {
            int width = getLargestCellWidth(table, start_row, end_row, i);
            pixel_width = Math.max(pixel_width, width + offset);
        }
        return pixel_width;
    }

    /**
     * variable_estimate_count picks the rows measured per column, as in the height version with
     * axes swapped: -998 the requested rows, -1 the label row, -997 every data row, -996 the
     * visible rows plus the column's label cell, and N rows -1 through N.
     */
    protected static int getVariableEstimateCellWidth(JCTable table, int start_row, int end_row, int start_column, int end_column, int offset) {
        int final_width = 0;
        int pixel_width = 0;
        for (int i = start_column; i <= end_column; i++) {
            if (table.variable_estimate_count == -998) {
                pixel_width = getLargestCellWidth(table, start_row, end_row, i);
            } else if (table.variable_estimate_count == -1) {
                pixel_width = getLargestCellWidth(table, -1, -1, i);
            } else if (table.variable_estimate_count == -997) {
                pixel_width = getLargestCellWidth(table, 0, table.getNumRows() - 1, i);
            } else if (table.variable_estimate_count == -996) {
                JCCellRange span = table.getCellAreaHandler().getVisibleCells();
                // The visible span covers data rows only, so the column's label cell is measured
                // separately and the wider value kept.
                pixel_width = Math.max(getCellWidth(table, -1, i), getLargestCellWidth(table, span.start_row, span.end_row, i));
            } else {
                pixel_width = getLargestCellWidth(table, -1, table.variable_estimate_count, i);
            }
            pixel_width += offset;
            final_width = Math.max(final_width, pixel_width);
        }
        return final_width;
    }

    /**
     * A start of -1 writes only the label column width and ignores end_column; any other start
     * writes the width to the whole range.
     */
    protected static void setCellLayoutWidth(CellLayoutModel cellLayout, int start_column, int end_column, int pixel_width) {
        if (start_column == -1) {
            cellLayout.setWidth(start_column, pixel_width); // special case for label width setting
        } else {
            cellLayout.setWidth(start_column, end_column, pixel_width); // range of columns
        }
    }

    /**
     * An embedded component's preferred width takes precedence. Without a Graphics it returns 0
     * and sets the recalc flag.
     */
    protected static int getCellWidth(JCTable table, int row, int column) {
        if (!hasGraphics(table)) {
            // We should mark for recalc here since we cannot determine the size.
            table.setRecalcRequired(true);
            return 0;
        }
        Component comp = table.getComponent(row, column);
        if (comp != null) {
            return comp.getPreferredSize().width;
        }
        Object o = table.getDataView().getObject(row, column);
        JCCellRenderer cr = table.getDataView().getCellRenderer(row, column, o);
        return getCellWidth(table, row, column, o, cr);
    }

    /**
     * It takes a Graphics and disposes it in the finally block on every path after the null check.
     */
    protected static int getCellWidth(JCTable table, int row, int column, Object data, JCCellRenderer cr) {
        Graphics g = table.getGraphics();
        if (g == null) {
            // We should mark for recalc here since we cannot determine the size.
            table.setRecalcRequired(true);
            return 0;
        }
        try {
        TableCellInfoModel ci = table.getCellAreaHandler().getTableCellInfo();
        ci.initialize(table, data, row, column);
        Dimension d = null;
        if (cr instanceof JCLightCellRenderer) {
            JCLightCellRenderer lcr = (JCLightCellRenderer) cr;
            d = lcr.getPreferredSize(g, ci, data);
        } else if (cr instanceof JCComponentCellRenderer) {
            JCComponentCellRenderer ccr = (JCComponentCellRenderer) cr;
            Component c = ccr.getRendererComponent(ci, data, table.isSelected(row, column));
            d = c.getPreferredSize();
        }
        // Text fallback: the width of the widest line in the cell's font.
        if (d == null) {
            return getWidth(g.getFontMetrics(ci.getFont()), (data == null) ? "" : data.toString());
        }
        return d.width;
        } finally {
            g.dispose();
        }
    }

    /**
     * Returns the widest measurable cell in the column over the row range, or 0 when none is
     * measured.
     */
    protected static final int getLargestCellWidth(JCTable table, int start_row, int end_row, int column) {
        if (!hasGraphics(table)) {
            // mark for recalc since the size cannot be determined yet
            table.setRecalcRequired(true);
            return 0;
        }
        int max_width = 0;
        // For the label column, a start row of -1 is raised to 0 so row -1 is skipped there. Data
        // columns keep -1 and include their label cell.
        if (column < 0 && start_row < 0) {
            start_row = 0;
        }
        // The end row is clamped to the data view's row count, so MAX_VALUE ends are safe.
        int rows = table.getDataView().getNumRows();
        if (end_row >= rows) {
            end_row = rows - 1;
        }
        for (int r = start_row; r <= end_row; r++) {
            // don't consider spanned cells in auto calcing sizes.
            JCCellRange cr;
            // Cells in a span covering more than one column are skipped, because their width
            // belongs to the span.
            if (table.spanHandler == null
                || (cr = table.getSpannedRange(r, column)) == null
                || cr.start_column == cr.end_column) {
                max_width = Math.max(max_width, getCellWidth(table, r, column));
            }
        }
        return max_width;
    }

    /**
     * Splits the text at each newline and keeps the widest piece. For example, "ab\nlonger"
     * measures "longer", and a trailing newline measures an empty final piece. Null or empty text
     * gives 0.
     */
    protected final static int getWidth(FontMetrics fm, String s) {
        if (s == null || s.length() == 0)
            return 0;
        int end;
        if (s.indexOf('\n') != -1) {
            int start = 0;
            int width = 0;
            while ((end = s.indexOf('\n', start)) != -1) {
                width = Math.max(width, fm.stringWidth(s.substring(start, end)));
                start = end + 1;
            }
            // This measures the text after the last newline, which the loop does not reach.
            return (Math.max(width, fm.stringWidth(s.substring(start, s.length()))));
        }
        return fm.stringWidth(s);
    }

    /**
     * Unlike getCellHeight and getCellWidth, this does not look for an embedded component; it goes
     * straight to the renderer.
     */
    protected static Dimension getCellDimensions(JCTable table, int row, int column) {
        if (!hasGraphics(table)) {
            // We should mark for recalc here since we cannot determine the size.
            table.setRecalcRequired(true);
            return new Dimension(0, 0);
        }
        Object o = table.getDataView().getObject(row, column);
        JCCellRenderer cr = table.getDataView().getCellRenderer(row, column, o);
        return getCellDimensions(table, row, column, o, cr);
    }

    /**
     * Measures both axes in one pass with one Graphics, which is disposed in the finally block.
     */
    protected static Dimension getCellDimensions(JCTable table, int row, int column, Object data, JCCellRenderer cr) {
        Graphics g = table.getGraphics();
        if (g == null) {
            // We should mark for recalc here since we cannot determine the size.
            table.setRecalcRequired(true);
            return new Dimension(0, 0);
        }
        try {
        TableCellInfoModel ci = table.getCellAreaHandler().getTableCellInfo();
        ci.initialize(table, data, row, column);
        Dimension d = null;
        if (cr instanceof JCLightCellRenderer) {
            JCLightCellRenderer lcr = (JCLightCellRenderer) cr;
            d = lcr.getPreferredSize(g, ci, data);
        } else if (cr instanceof JCComponentCellRenderer) {
            JCComponentCellRenderer ccr = (JCComponentCellRenderer) cr;
            Component c = ccr.getRendererComponent(ci, data, table.isSelected(row, column));
            d = c.getPreferredSize();
        }
        if (d == null) {
            FontMetrics fm = g.getFontMetrics(ci.getFont());
            String text = (data == null) ? "" : data.toString();
            // Without a renderer size, width and height come from the same text and font, using
            // the widest line and the line count.
            return new Dimension(getWidth(fm, text), getHeight(fm, text));
        } else
            return d;
        } finally {
            g.dispose();
        }
    }
    
    /**
     * A null font gives 0, so a -999 size then reduces to the offset. Heights are cached per Font
     * in a static table shared by all tables and never evicted, so the first table's metrics for a
     * font are reused later.
     */
    protected static int getFontHeight(JCTable table, int row, int column) {
        Font font = table.getCellStyle(row, column).getFont();
        if(font == null)
            return 0;
        
        if (cachedFontHeights == null) {
            cachedFontHeights = new Hashtable();
        }
        Object fn = cachedFontHeights.get(font);
        if (fn != null && fn instanceof Integer)
            return ((Integer) fn).intValue();

        int rval = table.getFontMetrics(font).getHeight();
        cachedFontHeights.put(font, new Integer(rval));
        return rval;
    }    
    
    /**
     * The width of 'W' is looked up each call; unlike font heights, it is not cached.
     */
    protected static int getFontWidth(JCTable table, int row, int column) {
        Font font = table.getCellStyle(row, column).getFont();
        if(font == null)
            return 0;
        
        return table.getFontMetrics(font).charWidth('W');
    }    
}
