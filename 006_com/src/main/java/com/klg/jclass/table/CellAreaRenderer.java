package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.JCLightCellRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * Paints the cell areas of a JCTable: frame borders first, then each visible area clipped to its
 * bounds, then each cell's background, border, contents and focus outline. The last border colour
 * and its highlight and shadow are kept, so they are only recomputed when the colour changes.
 */
public class CellAreaRenderer implements Serializable {
    protected JCTable table;
    protected CellAreaHandler cellAreaHandler;

    protected Color borderColor;
    protected Color borderShadowColor;
    protected Color borderHighlightColor;
    
    /**
     * Built on the first dashed focus outline and reused after that. Being transient, it is null
     * after deserialization and gets rebuilt when next needed.
     */
    protected transient BasicStroke dashedStroke = null;


    /** For internal use only.
     * @param cellAreaHandler
     */    
    public CellAreaRenderer(CellAreaHandler cellAreaHandler) {
        this.cellAreaHandler = cellAreaHandler;
        // The table is read from the handler once, so the handler must already be attached to its
        // table.
        this.table = cellAreaHandler.getTable();
    }


    /**
     * The frame border is drawn before the areas, so cell painting lands on top of it.
     */
    public void paintComponent(Graphics gc) {
        drawFrameBorder(gc);

        Rectangle clipBounds = gc.getClipBounds();
        // Areas that miss the current clip are skipped, so a partial repaint only touches the
        // areas it meets.
        for (int i = 0; i < cellAreaHandler.areas.size(); i++) {
            CellArea area = (CellArea)cellAreaHandler.areas.elementAt(i);
            if (area.isVisible() &&
                    area.intersects(clipBounds)) {
                paintArea(gc, area);
            }
        }

        // This runs after all areas are painted, so the editor is redrawn over the cells just
        // painted beneath it.
        if (table.getEditWidthPolicy() == 2) {
            // force the editor to be repainted
            Component editor = table.getEditingComponent();
            if (editor != null) {
                editor.repaint();
            }
        }
    }



    /**
     * Narrows the clip to the area, maps the clip corners to a cell range, shifts the origin for
     * the area type, paints, then undoes the shift. The caller's clip is restored on every path
     * after clipRect.
     */
    protected void paintArea(Graphics gc, CellArea area) {
        if(!area.isVisible()) return;

        Rectangle clip = gc.getClipBounds();
        Rectangle bounds = area.getBounds();
        // An empty or negative size returns before clipRect, so the caller's clip is still intact
        // here.
        if (bounds.width > 0 && bounds.height > 0) {
            gc.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        else {
            // nothing to paint, short-circuit
            return;
        }

        // After clipRect, this is the intersection of the caller's clip and the area bounds.
        Rectangle r = gc.getClipBounds();

        int realER = area.getEndRow();
        int realEC = area.getEndColumn();

        // Corners are sampled one pixel inside the clip. For a clip at x=40 with width 60, columns
        // are looked up at 41 and 99.
        int sr = cellAreaHandler.getRow(r.x + 1, r.y + 1);
        int sc = cellAreaHandler.getColumn(r.x + 1, r.y + 1);
        int er = cellAreaHandler.getRow(r.x + r.width - 1, r.y + r.height - 1);
        int ec = cellAreaHandler.getColumn(r.x + r.width - 1, r.y + r.height - 1);

        // clipRect has already narrowed the clip, so it must be restored before this early return.
        if (sr == -999 || sc == -999) {
            gc.setClip(clip);
            return;
        }

        // An end index of -999 or Integer.MAX_VALUE falls back to the area's own last row or
        // column.
        if (er == -999 || er == Integer.MAX_VALUE) er = realER;
        if (ec == -999 || ec == Integer.MAX_VALUE) ec = realEC;

    // translate to the scroll origin of the area
        if (area.getType() == CellArea.CELL) {
            gc.translate(cellAreaHandler.cellOrigin.x, cellAreaHandler.cellOrigin.y);
        }
        else if (area.getType() == CellArea.FROZENCOLUMN || area.getType() == CellArea.ROWLABEL) {
            gc.translate(0, cellAreaHandler.cellOrigin.y);
        }
        else if (area.getType() == CellArea.FROZENROW || area.getType() == CellArea.COLUMNLABEL) {
            gc.translate(cellAreaHandler.cellOrigin.x, 0);
        }

        // Translated above by type: 0 shifts both axes, 3 and 6 only y, 1 and 2 only x, and any
        // other type not at all. The block after painting must undo exactly the same shift.
        paintRange(gc, sr, sc, er, ec);

        // almost finished, except for selection drags
        // these are simple special cases, so I do a more simple repaint here
        // check if selection border was drawn for drag_row/drag_col and if not, repaint that
        // make sure drag_row/col are inside the clip area
        if (cellAreaHandler.DRAGGING) {
// Values -999 and -1 are both skipped. When a drag row qualifies, the drag column is not checked
// at all.
if (cellAreaHandler.drag_row != -999 && cellAreaHandler.drag_row != -1 &&
      (cellAreaHandler.drag_row < sr || cellAreaHandler.drag_row > er)) {
    paintRange(gc, cellAreaHandler.drag_row, sc, cellAreaHandler.drag_row, ec);
}
else if (cellAreaHandler.drag_column != -999 && cellAreaHandler.drag_column != -1 &&
      (cellAreaHandler.drag_column < sc || cellAreaHandler.drag_column > ec)) {
    paintRange(gc, sr, cellAreaHandler.drag_column, er, cellAreaHandler.drag_column);
}
        }

        if (area.getType() == CellArea.CELL) {
            gc.translate(-cellAreaHandler.cellOrigin.x, -cellAreaHandler.cellOrigin.y);
        }
        else if (area.getType() == CellArea.FROZENCOLUMN || area.getType() == CellArea.ROWLABEL) {
            gc.translate(0, -cellAreaHandler.cellOrigin.y);
        }
        else if (area.getType() == CellArea.FROZENROW || area.getType() == CellArea.COLUMNLABEL) {
            gc.translate(-cellAreaHandler.cellOrigin.x, 0);
        }

        // Restores the caller's clip, which clipRect narrowed at the top.
        gc.setClip(clip);
    }



    /**
     * Bounds are inclusive; an end before the start paints no cells, but the two range events
     * still fire. Per-cell events are suppressed, and the range events fire only when paint
     * listeners exist.
     */
    protected void paintRange(Graphics gc, int start_row, int start_column, int end_row, int end_column) {
        if (gc == null) return;

        if (table.paintListeners != null) {
            table.fireJCPaintEvent(new JCPaintEvent(table, 0,
                start_row, start_column, end_row, end_column));
        }
        // One Rectangle is reused for every cell; paintCell overwrites it from getBounds each
        // time.
        Rectangle r = new Rectangle();

        for (int row = start_row; row <= end_row; row++) {
            for (int col = start_column; col <= end_column; col++) {
                /*do not notify*/
                paintCell(gc, row, col, false, r);
            }
        }

        if (table.paintListeners != null) {
            table.fireJCPaintEvent(new JCPaintEvent(table, 1,
                start_row, start_column, end_row, end_column));
        }

    }


    /**
     * Convenience forms: notify defaults to true and a fresh Rectangle is supplied.
     */
    protected void paintCell(Graphics gc, int row, int column) {
        paintCell(gc, row, column, true, new Rectangle());
    }

    protected void paintCell(Graphics gc, int row, int column, boolean notify) {
        paintCell(gc, row, column, notify, new Rectangle());
    }

    /**
     * Hidden rows or columns, cells without bounds, and non-controlling cells of a span paint
     * nothing here. r is overwritten, and on the renderer path it is moved to the drawing area.
     */
    protected void paintCell(Graphics gc, int row, int column, boolean notify, Rectangle r) {
        if (table.isRowHidden(row) || table.isColumnHidden(column)) return;

        // Save off the clip region in case the client changes it.
        Rectangle clip = gc.getClipBounds();

        r = cellAreaHandler.getBounds(row, column, r);
        if (r == null) return;

        // The full cell rectangle is saved because r is later moved to the drawing area, and the
        // focus outline needs the full size.
        int fx = r.x;
        int fy = r.y;
        int fw = r.width;
        int fh = r.height;

        JCCellRange spannedRange = null;

        // Get the range for this cell if it is inside a spanned cell.
        if (table.spanHandler != null) {
            spannedRange = table.spanHandler.getSpannedRange(row, column);

            // If the cell we are drawing in is spanned,
            // continue unless it is controlling
            if (spannedRange != null && !table.spanHandler.isControllingCell(spannedRange, row, column)) {
                // spanned range is not the top left, only draw the spanning cell
                // to prevent flicker

                // Make sure the controlling cell is not obscured by other spans...
                Rectangle b = table.getCellLayout().getBounds(spannedRange.start_row, spannedRange.start_column);
                CellArea area = cellAreaHandler.find(spannedRange.start_row, spannedRange.start_column);
                if (area != null) {
                    b.x += (area.getX() - area.getStandardOffsetX());
                    b.y += (area.getY() - area.getStandardOffsetY());

                    // The controlling cell is repainted only when its scroll-adjusted position
                    // lies left of or above the clip, since a range starting inside the span would
                    // not include it.
                    if (b.x < clip.x || b.y < clip.y) {
                        // This form notifies paint listeners for the controlling cell.
                        paintCell(gc, spannedRange.start_row, spannedRange.start_column);
                    }
                }

                return;
            }
        }

        // Get data via dataView
        Object data = table.getDataView().getObject(row, column);

        // Registered CellDisplayListeners get a chance to alter what is to be displayed
        if (table.cellDisplayListeners != null) {
            // Whatever display data the listener leaves on the event replaces data for both
            // cellInfo and the renderer.
            JCCellDisplayEvent ev = new JCCellDisplayEvent(table, row, column, data);
            table.fireJCCellDisplayEvent(ev);

            // check the displayData that may have been set by the listener
            data = ev.getDisplayData();
        }

        if (notify) {
            table.fireJCPaintEvent(new JCPaintEvent(table, 0, row, column, row, column));
        }

        // Initialized for this cell before anything reads it, so it describes only the current
        // cell.
        TableCellInfoModel cellInfo = cellAreaHandler.getTableCellInfo();

        // Get the immutable cell information
        cellInfo.initialize(table, data, row, column);

        // Get the cell renderer
        JCCellRenderer renderer = table.getDataView().getCellRenderer(row, column, data);

        // Try to paint the background
        boolean selected = table.isSelected(row, column);

        // determine how to show the current cell (for use later as well)
        int focusIndicator = table.getFocusIndicator();
        int thinSides = 0;

        // For the controlling cell of a span, the thin sides come from the span's bottom-right
        // cell.
        if (spannedRange == null) {
            thinSides = cellAreaHandler.determineThinSides(row, column);
        }
        else {
            thinSides = cellAreaHandler.determineThinSides(spannedRange.end_row, spannedRange.end_column);
        }

        // Set the background color (taking into account cell selection, and row selection)
        if (table.isCurrentCell(row, column) &&
              focusIndicator == 1 &&
              table.getFocusColor() != null) {
            gc.setColor(table.getFocusColor());
        }
        else {
            if (selected) {
                gc.setColor(cellInfo.getSelectedBackground());
            }
            else {
                gc.setColor(cellInfo.getBackground());
            }
        }
        // The focus colour wins only for the current cell, with focus indicator 1 and a non-null
        // focus colour. Otherwise the selected or plain background is used.
        gc.fillRect(r.x, r.y, r.width, r.height);

        CellBorderModel cellBorder = cellInfo.getCellBorder();
        if (cellBorder != null) {
            // Mode 1, or mode 0 with no colour set, uses the background; mode 2 uses the
            // foreground; any other case keeps the style colour. Selection picks the selected
            // variant.
            int mode = cellInfo.getCellStyle().getCellBorderColorMode();
            Color plainColor = cellInfo.getCellStyle().getCellBorderColor();
            if ((plainColor == null && mode == 0) ||
                    mode == 1) {
                if (selected) {
                    plainColor = cellInfo.getSelectedBackground();
                }
                else {
                    plainColor = cellInfo.getBackground();
                }
            }
            else if (mode == 2) {
                if (selected) {
                    plainColor = cellInfo.getSelectedForeground();
                }
                else {
                    plainColor = cellInfo.getForeground();
                }
            }

            // This is a reference comparison, so any different Color object, even an equal one,
            // recomputes the pair. White and black get fixed pairs because Color.brighter() cannot
            // lighten white and Color.darker() cannot darken black.
            if (plainColor != borderColor) {
                if (plainColor.equals(Color.white)) {
                    borderHighlightColor = TableCellInfoModel.WHITE_BRIGHTER;
                    borderShadowColor = TableCellInfoModel.WHITE_DARKER;
                }
                else if (plainColor.equals(Color.black)) {
                    borderHighlightColor = TableCellInfoModel.BLACK_BRIGHTER;
                    borderShadowColor = TableCellInfoModel.BLACK_DARKER;
                }
                else {
                    borderHighlightColor = plainColor.brighter();
                    borderShadowColor = plainColor.darker();
                }
                borderColor = plainColor;
            }

            // The border sides are the cell's own sides OR'd with the thin sides.
            cellBorder.drawBackground(gc, table.getCellBorderWidth(),
                cellInfo.getCellBorderSides()|thinSides,
                r.x, r.y, r.width, r.height,
                borderHighlightColor, borderShadowColor, borderColor);

        }

        // Double check for a component renderer
        Component component = table.getComponent(row, column);
        if (component != null) {
            CellArea area = table.getCellAreaHandler().find(row, column);
            // A component that is not yet a child of this cell's area is moved into it.
            if (area != component.getParent()) {
                area.add(component);
            }

            if(!component.isVisible()) component.setVisible(true);

            // determine if we are dragging, and the cells are frozen
            Rectangle rorig = new Rectangle();
            int startRow, startColumn;
            // While dragging, the area's start row and column are mapped through drag_rows and
            // drag_columns when those maps exist.
            if (cellAreaHandler.DRAGGING && cellAreaHandler.drag_rows != null) {
                startRow = cellAreaHandler.drag_rows[area.getStartRow()];
            } else {
                startRow = area.getStartRow();
            }
            if (cellAreaHandler.DRAGGING && cellAreaHandler.drag_columns != null) {
                startColumn = cellAreaHandler.drag_columns[area.getStartColumn()];
            } else {
                startColumn = area.getStartColumn();
            }
            rorig = cellAreaHandler.getBounds(startRow, startColumn, rorig);

            int x = r.x;
            int y = r.y;

            if (area.isHorizontalScrollable()) {
                x -= area.getStandardOffsetX() - cellAreaHandler.cellOrigin.x;
                rorig.x -= area.getStandardOffsetX();
            }
            if (area.isVerticalScrollable()) {
                y -= area.getStandardOffsetY() - cellAreaHandler.cellOrigin.y;
                rorig.y -= area.getStandardOffsetY();
            }
            int xoffset = rorig.x;
            int yoffset = rorig.y;
            int bw = table.getComponentBorderWidth();

            // The standard offsets cancel. The result is x = r.x - rorig.x + bw, plus cellOrigin.x
            // when horizontally scrollable. For r.x=150, rorig.x=100, cellOrigin.x=-20 and bw=1,
            // this gives 31. Width and height shrink by 2*bw.
            component.setBounds(x + bw - xoffset, y + bw - yoffset, r.width - (2 * bw), r.height - (2 * bw));
            component.validate();
            // Hook that does nothing here.
            forcePaintComponent(component, gc, r.x, r.y, r.width, r.height);
        }
        else {
            // r moves to the drawing area: its origin is offset by da.x and da.y, and its size is
            // replaced by da's.
            Rectangle da = cellInfo.getDrawingArea();
            r.x += da.x;
            r.y += da.y;
            r.width  = da.width;
            r.height = da.height;

            // set the clip region and call the renderers draw method
            gc.clipRect(r.x, r.y, r.width, r.height);

            // Exceptions from draw are swallowed, so the inverse translate below still runs.
            if (renderer instanceof JCLightCellRenderer) {
                gc.translate(r.x, r.y);
                try {
                    ((JCLightCellRenderer)renderer).draw(gc, cellInfo, data, selected);
                }
                catch (Exception e) {
                    // A renderer shouldn't throw an exception, but make sure it doesn't ruin our day
                }
                gc.translate(-r.x, -r.y);
            }
            else if (renderer instanceof JCComponentCellRenderer) {
                JCComponentCellRenderer cr = (JCComponentCellRenderer)renderer;
                Component comp = cr.getRendererComponent(cellInfo, data, selected);
                try {
                    table.cellRendererPane.paintComponent(gc, comp, table, r.x, r.y, r.width, r.height, true);
                }
                catch (Exception e) {
                    // A renderer shouldn't throw an exception, but make sure it doesn't ruin our day
                }
            }

            if (notify) {
                table.fireJCPaintEvent(new JCPaintEvent(table, 1, row, column, row, column));
            }

            gc.setClip(clip);
        }

        // Draw focus indicator outlines
        if ((thinSides & 0x10) == 0) {
            // Without the 0x10 bit the outline grows one pixel wider, and without 0x20 one pixel
            // taller. A 60x20 cell with neither bit set is outlined as 61x21.
            fw++;
        }
        if ((thinSides & 0x20) == 0) {
            fh++;
        }

        // Outlines are drawn after the content, so they sit on top. Only values 2, 3 and 4 draw
        // one here.
        if (table.isCurrentCell(row, column)) {
            if (focusIndicator == 2) {
                drawTable3FocusRectangle(gc, fx, fy, fw, fh);
            }
            else if (focusIndicator == 3) {
                drawThinFocusRectangle(gc, fx, fy, fw, fh);
            }
            else if (focusIndicator == 4) {
                drawDashedFocusRectangle(gc, fx, fy, fw, fh);
            }
        }
    }


    // Allows you to do something to force the cell renderer to paint.
    /** For internal use only.
     * @lg.internal
     * @param component
     * @param gc
     * @param x
     * @param y
     * @param width
     * @param height
     */    
    protected void forcePaintComponent(Component component, Graphics gc, int x, int y, int width, int height) {
    }

    /** For internal use only.
     * @param gc
     */    
    public void drawFrameBorder(Graphics gc) {
        // Does nothing without a frame border. Each existing label or cell rectangle gets a frame
        // grown by frame_width on every side. With frame_width 2 around a 100x50 rectangle, the
        // frame is 104x54, drawn from x-2, y-2.
        Color bg;
        CellBorderModel cellBorder;
        int dfw;
        bg = table.getBackground();
        cellBorder = table.getFrameBorder();
        if (cellBorder == null) return;

        int frame_width = table.getFrameBorderWidth();
        dfw = 2 * frame_width;
        if (cellAreaHandler.rowLabelRect != null) {
            cellBorder.drawBackground(gc, frame_width, 15,
                cellAreaHandler.rowLabelRect.x - frame_width, cellAreaHandler.rowLabelRect.y - frame_width,
                cellAreaHandler.rowLabelRect.width + dfw, cellAreaHandler.rowLabelRect.height + dfw,
                bg.brighter(), bg.darker(), bg);
        }
        if (cellAreaHandler.columnLabelRect != null) {
            cellBorder.drawBackground(gc, frame_width, 15,
                cellAreaHandler.columnLabelRect.x - frame_width, cellAreaHandler.columnLabelRect.y - frame_width,
                cellAreaHandler.columnLabelRect.width + dfw, cellAreaHandler.columnLabelRect.height + dfw,
                bg.brighter(), bg.darker(), bg);
        }
        if (cellAreaHandler.cellRect != null) {
            cellBorder.drawBackground(gc, frame_width, 15,
                cellAreaHandler.cellRect.x - frame_width, cellAreaHandler.cellRect.y - frame_width,
                cellAreaHandler.cellRect.width + dfw, cellAreaHandler.cellRect.height + dfw,
                bg.brighter(), bg.darker(), bg);
        }
    }

    /** For internal use only.
     * @param gc
     * @param x
     * @param y
     * @param width
     * @param height
     */    
    public void drawTable3FocusRectangle(Graphics gc, int x, int y, int width, int height) {
        // Without a focus colour, the darker cell foreground is used. drawRect covers width+1
        // pixels, so width-3 starting at x+1 ends at x+width-2. The second rectangle sits one
        // pixel further in.
        Color focusColor = table.getFocusColor();
        if (focusColor == null) {
            focusColor = cellAreaHandler.getTableCellInfo().getForeground().darker();
        }

        gc.setColor(focusColor);
        gc.drawRect(x + 1, y + 1, width - 3, height - 3);
        gc.drawRect(x + 2, y + 2, width - 5, height - 5);
    }


    /** For internal use only.
     * @param gc
     * @param x
     * @param y
     * @param width
     * @param height
     */    
    public void drawThinFocusRectangle(Graphics gc, int x, int y, int width, int height) {
        // Same colour fallback and geometry as the outer rectangle of the Table3 style.
        Color focusColor = table.getFocusColor();
        if (focusColor == null) {
            focusColor = cellAreaHandler.getTableCellInfo().getForeground().darker();
        }

        gc.setColor(focusColor);
        gc.drawRect(x + 1, y + 1, width - 3, height - 3);
    }

    /** For internal use only.
     * @param gc
     * @param x
     * @param y
     * @param width
     * @param height
     */    
    public void drawDashedFocusRectangle(Graphics gc, int x, int y, int width, int height) {
        Color focusColor = table.getFocusColor();
        if (focusColor == null) {
            focusColor = cellAreaHandler.getTableCellInfo().getForeground().darker();
        }

        // Requires a Graphics2D. The dash is 1 pixel on and 3 off, and the caller's stroke is
        // restored afterwards.
        Graphics2D g2 = (Graphics2D)gc;
        g2.setColor(focusColor);
        Stroke stroke = g2.getStroke();
        if (dashedStroke == null) {
            float[] dash = {1.0f,3.0f};
            dashedStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dash, 0.0f);
        }
        g2.setStroke(dashedStroke);
        Rectangle2D rect = new Rectangle2D.Float(x + 1, y + 1, width - 3, height - 3);
        g2.draw(rect);
        g2.setStroke(stroke);
    }

    /** For internal use only.
     * @param gc
     */    
    public void drawSelectionBorder(Graphics gc) {
    }

    /**
     * Redraw a range of cells.
     * @param cr A range of rows and columns containing cells to be redrawn.
     */
    public void repaintRange(JCCellRange cr) {
        repaintRange(cr.start_row, cr.start_column, cr.end_row, cr.end_column);
    }

    /**
     * Redraw a range of cells.
     * @param start_row The first row containing the cells to be redrawn.
     * @param start_column The first column containing cells to be redrawn.
     * @param end_row The last row containing cells to be redrawn.
     * @param end_column The last column containing cells to be redrawn.
     */
    public void repaintRange(int start_row, int start_column, int end_row, int end_column) {
        // An end of Integer.MAX_VALUE means up to the last row or column.
        if (end_row == Integer.MAX_VALUE) {
            end_row = table.getNumRows() - 1;
        }
        if (end_column == Integer.MAX_VALUE) {
            end_column = table.getNumColumns() - 1;
        }

        // During interactive resizing, the range is widened to take in whole spans.
        if (table.spanHandler != null && table.resize_interactive) {
            JCCellRange cr = table.spanHandler.getCompleteRange(start_row, start_column, end_row, end_column);
            start_row = cr.start_row;
            start_column = cr.start_column;
            end_row = cr.end_row;
            end_column = cr.end_column;
        }

        for (int a = 0; a < cellAreaHandler.areas.size(); a++) {
            CellArea area = (CellArea)cellAreaHandler.areas.elementAt(a);

            // Each overlapping area is clipped to its part of the range, and areas that do not
            // overlap are skipped.
            if (start_row > area.end_row || end_row < area.start_row ||
                start_column > area.end_column || end_column < area.start_column)
                continue;

            int sr = Math.max(area.start_row, start_row);
            int sc = Math.max(area.start_column, start_column);
            int er = Math.min(area.end_row, end_row);
            int ec = Math.min(area.end_column, end_column);

            Rectangle startRect = cellAreaHandler.getBounds(sr, sc);
            if (startRect == null) {
                // A cell without bounds is treated as a rectangle at 0,0, so the repaint region
                // stretches to the origin.
                startRect = new Rectangle(0, 0, 0, 0);
            }
            Rectangle endRect   = cellAreaHandler.getBounds(er, ec);
            if (endRect == null) {
                endRect = startRect;
            }
            int x1 = Math.min(startRect.x, endRect.x);
            int y1 = Math.min(startRect.y, endRect.y);
            // x2 and y2 are a width and a height, not coordinates. A start cell at 10,20 sized
            // 50x20 and an end cell at 110,60 sized 50x20 give x1=10, x2=150, y1=20, y2=60.
            int x2 = Math.max(startRect.x + startRect.width,  endRect.x + endRect.width)  - x1;
            int y2 = Math.max(startRect.y + startRect.height, endRect.y + endRect.height) - y1;

            // compensate for scrolled labels
            if (area.isHorizontalScrollable()) {
                x1 += cellAreaHandler.cellOrigin.x;
            }
            if (area.isVerticalScrollable()) {
                y1 += cellAreaHandler.cellOrigin.y;
            }

            table.repaint(x1, y1, x2, y2);
        }
    }

    /**
     * Redraw the contents of the cell specified by
     * the row argument and the column argument.
     *
     * @param row The row of the target cell.
     * @param column The column of the target cell.
     */
    public void repaintCell(int row, int column) {
        repaintCell(row, column, false);
    }


    public void repaintCell(int row, int column, boolean useStore) {
        // A spanned cell repaints its whole span, and useStore is not applied then.
        if (table.spanHandler != null) {
            JCCellRange cr = table.spanHandler.getSpannedRange(row, column);
            if (cr != null) {
                repaintRange(cr);
                return;
            }
        }

        Rectangle r = cellAreaHandler.getBounds(row, column);
        CellArea area = cellAreaHandler.find(row, column);

        // A cell outside every area causes no repaint.
        if (area == null) return;
        if (area.isHorizontalScrollable()) {
            r.x += cellAreaHandler.cellOrigin.x;
        }
        if (area.isVerticalScrollable()) {
            r.y += cellAreaHandler.cellOrigin.y;
        }

        // The cell is painted straight into the stored image, using the same per-type origin shift
        // as paintArea, before the table repaint is requested.
        if (useStore && table.store_image_enabled && table.store_image != null) {
            Graphics gc = table.store_image.getGraphics();

            // translate to the scroll origin of the area
            int dx = 0;
            int dy = 0;
            if (area.getType() == CellArea.CELL) {
                dx = table.cellAreaHandler.cellOrigin.x;
                dy = table.cellAreaHandler.cellOrigin.y;
            }
            else if (area.getType() == CellArea.FROZENCOLUMN || area.getType() == CellArea.ROWLABEL) {
                dy = table.cellAreaHandler.cellOrigin.y;
            }
            else if (area.getType() == CellArea.FROZENROW || area.getType() == CellArea.COLUMNLABEL) {
                dx = table.cellAreaHandler.cellOrigin.x;
            }

            gc.translate(dx, dy);
            try {
                paintCell(gc, row, column, false);
                gc.translate(-dx, -dy);
            }
            finally {
                gc.dispose();
            }
        }

        table.repaint(r.x, r.y, r.width, r.height);
    }
}
