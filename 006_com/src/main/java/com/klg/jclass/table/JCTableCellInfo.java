package com.klg.jclass.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A view of one cell's formatting. initialize must run first, because every getter reads table or
 * style.
 */
public class JCTableCellInfo
    implements     TableCellInfoModel, Serializable {

    protected      JCTable table;
    protected      int row, column;
    protected      CellStyleModel style;
    protected      Object data;
    protected      Insets margin_insets, border_insets;
    private        Rectangle drawing_area = new Rectangle();

    /**
     * Initializes the cell info using the table's style for the cell.
     */
    @Override
    public void initialize(JCTable table, Object cellData, int row, int column) {
        initialize(table, cellData, row, column, null);
    }

    @Override
    public void initialize(JCTable table, Object cellData, int row, int column, CellStyleModel style) {
        this.table = table;
        this.row = row;
        this.column = column;
        // A null style means the table's own style for this cell is used.
        if (style == null)
            this.style = table.getCellStyle(row, column);
        else
            this.style = style;
        data = cellData;
    }

    /**
     * Get the CellStyle object containing the cell format.
     */
    @Override
    public CellStyleModel getCellStyle() {
        return style;
    }

    /**
     * Gets the background color.
     */
    @Override
    public Color getBackground() {
        // A non-zero repeat cycles through the style's color list. If that list is null, the plain
        // style color is used.
        int repeat = style.getRepeatBackground();
        if (repeat != 0) {
            Color bg = getRepeatColor(row, column, repeat, style.getRepeatBackgroundColors());
            if (bg != null)
                return bg;
        }
        return style.getBackground();
    }

    /**
     * Gets the foreground color.
     */
    @Override
    public Color getForeground() {
        int repeat = style.getRepeatForeground();
        if (repeat != 0) {
            Color fg = getRepeatColor(row, column, repeat, style.getRepeatForegroundColors());
            if (fg != null)
                return fg;
        }
        return style.getForeground();
    }

    /**
     * Gets the selected background color.
     */
    @Override
    public Color getSelectedBackground() {
        Color color = getSelectedColor(table.getSelectedBackgroundMode());
        return ((color != null) ? color : getBackground());
    }

    /**
     * Gets the selected foreground color.
     */
    @Override
    public Color getSelectedForeground() {
        Color color = getSelectedColor(table.getSelectedForegroundMode());
        return ((color != null) ? color : getForeground());
    }

    /**
     * Mode 0 and 1 use the table's selection colors, 2 and 3 use this cell's own colors. Any other
     * mode gives null, so callers fall back to the unselected color.
     */
    protected Color getSelectedColor(int mode) {
        if (mode == 0)
            return table.getSelectedBackground();
        else if (mode == 1)
            return table.getSelectedForeground();
        else if (mode == 2)
            return getBackground();
        else if (mode == 3)
            return getForeground();
        else
            return null;
    }

    /**
     * Returns the font.
     */
    @Override
    public Font getFont() {
        return style.getFont();
    }

    /**
     * Returns the font metrics.
     */
    public FontMetrics getFontMetrics() {
        return table.getFontMetrics(style.getFont());
    }

    /**
     * Gets the horizontal alignment.
     */
    @Override
    public int getHorizontalAlignment() {
        return style.getHorizontalAlignment();
    }

    /**
     * Gets the vertical alignment.
     */
    @Override
    public int getVerticalAlignment() {
        return style.getVerticalAlignment();
    }

    /**
     * Gets the cell margin insets.
     */
    @Override
    public Insets getMarginInsets() {
        int mh = table.getMarginHeight();
        int mw = table.getMarginWidth();
        // The cached Insets is rebuilt only when the table margins change. The left field holds
        // the width and the top field holds the height. Callers share the cached object.
        if (margin_insets == null || (margin_insets.left != mw || margin_insets.top != mh)) {
            margin_insets = new Insets(mh, mw, mh, mw);
        }
        return margin_insets;
    }

    /**
     * Returns the border insets.
     */
    @Override
    public Insets getBorderInsets() {
        int bw = table.getCellBorderWidth();
        if (border_insets == null || (border_insets.left != bw)) {
            border_insets = new Insets(bw, bw, bw, bw);
        }
        return border_insets;
    }

    /**
     * Returns the border style.
     */
    @Override
    public int getBorderStyle() {
        return 0;
    }

    /**
     * Returns the area to paint.
     */
    @Override
    public Rectangle getDrawingArea() {
        // The returned Rectangle is the reused drawing_area field. x and y are relative to the
        // cell, not the table. Example: border 1, margin 2 on a 50x20 cell gives x=3, y=3, width
        // 44, height 14.
        Rectangle r = table.getCellAreaHandler().getBounds(row, column, drawing_area);

        Insets border_insets = getBorderInsets();
        Insets margin_insets = getMarginInsets();

        r.x = border_insets.left + margin_insets.left;
        r.y = border_insets.top + margin_insets.top;
        r.width -= (border_insets.left + margin_insets.left + border_insets.right + margin_insets.right);
        r.height -= (border_insets.top + margin_insets.top + border_insets.bottom + margin_insets.bottom);

        return r;
    }

    /**
     * Returns true if the cell is editable.
     */
    @Override
    public boolean isEditable() {
        return style.isEditable();
    }

    /**
     * Returns true if the cell is traversable.
     */
    @Override
    public boolean isEnabled() {
        return style.isTraversable();
    }

    /**
     * Returns true if the text in the editor component should be selected
     * when the cell is entered.
     */
    @Override
    public boolean getSelectAll() {
        return false;
    }

    /**
     * Gets the clip hints.
     */
    @Override
    public int getClipHints() {
        return style.getClipHints();
    }

    /**
     * Get the data type of the information.
     */
    @Override
    public Class getDataType() {
        // Precedence: the style's type, then the table's column class, then the runtime class of
        // the data, else null.
        Class cl = style.getDataType();
        if (cl != null)
            return cl;

        cl = table.getColumnClass(column);
        if (cl != null)
            return cl;

        else if (data != null)
            return data.getClass();
        else
            return null;
    }

    /**
     * Returns the JCTable.
     */
    @Override
    public JCTable getTable() {
        return table;
    }

    /**
     * Returns the row.
     */
    @Override
    public int getRow() {
        return row;
    }

    /**
     * Returns the column.
     */
    @Override
    public int getColumn() {
        return column;
    }

    /**
     * Returns the cell border model.
     */
    @Override
    public CellBorderModel getCellBorder() {
        return style.getCellBorder();
    }

    /**
     * Returns an int indicating what cell edges to apply the cell border to.
     */
    @Override
    public int getCellBorderSides() {
        return style.getCellBorderSides();
    }

    /**
     * repeat 1 cycles by row; any other non-zero value cycles by column. The array must not be
     * empty, because length 0 makes the modulo throw ArithmeticException.
     */
    protected Color getRepeatColor(int row, int column, int repeat, Color[] list) {
        if (list != null) {
            int length = list.length;
            int mod_num = ((repeat == 1) ? row : column);
            // Negative indices wrap to the end. Example: length 3, row -1 gives (3 - 1) % 3 = 2,
            // and row -3 gives 3 % 3 = 0.
            int index = (mod_num < 0) ? (length - (-1 * mod_num % length)) % length : mod_num % length;
            return list[index];
        }
        return null;
    }

}
