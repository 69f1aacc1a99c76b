package com.klg.jclass.higrid;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

/**
 * A graphics context that draws nothing. RowTree.displayRuntimeTree passes it through the rows
 * as it would a real one, and RowFormat then measures and hit-tests the rows instead of
 * drawing them, recording the results in the public fields:
 * operation 1 finds where the data cell <code>cell</code> lies, 2 where the indicator cell
 * <code>cell</code> lies, 3 which cell lies under <code>mouse</code>, and 4 counts the rows that
 * fit the grid area.
 */
public class NullGraphics extends Graphics {

    /** The operation, 1 to 4 as above. */
    public int operation;

    /** The cell looked for (1, 2) or found (3), with its position in the grid area. */
    public CellPosition cell;

    /** The point to hit-test; its y becomes local to each row as the rows are passed. */
    public Point mouse;

    /** The height of the grid area, and the height of the rows passed so far. */
    public int gridAreaHeight;
    public int gridAreaRowsHeight = 0;

    /** True once the operation has its answer. */
    public boolean finishedOperation = false;

    /** Whether the current row fits wholly in the grid area. */
    public boolean fullyVisible = false;

    /** Operation 4: the number of rows that fit wholly. */
    public int numberOfGridAreaRows = 0;

    /** Operation 3: 0 for no cell, 1 for an indicator cell, 2 for a data cell. */
    public int cellLocation = 0;

    /** Operation 3: whether the point lies on a column divider, and which. */
    public boolean overColumnDivider = false;
    public int columnX;
    public int columnIndex;
    public CellFormat resizeFormat;

    /** Operation 3: whether the point lies on the bottom edge of a row, and how far above it. */
    public boolean overRowDivider = false;
    public int rowYOffset;

    /** Operation 3: whether the point lies on the folder icon of a record. */
    public boolean overFolderIcon = false;

    protected HiGrid grid;
    protected Color color = Color.black;
    protected Font font;
    protected Rectangle clip;

    /**
     * @param operation the operation, 1 to 4
     * @param grid the grid whose rows are passed
     * @param cell the cell to locate (operations 1 and 2), or null
     * @param mouse the point to hit-test (operation 3); it is copied
     */
    public NullGraphics(int operation, HiGrid grid, CellPosition cell, Point mouse) {
        this.operation = operation;
        this.grid = grid;
        if (cell == null) {
            cell = new CellPosition();
            cell.point = new Point(0, 0);
        }
        this.cell = cell;
        this.mouse = new Point(mouse);
        this.gridAreaHeight = grid.getGridArea().getSize().height;
        this.font = grid.getFont();
    }

    public Graphics create() { return this; }
    public void translate(int x, int y) {}
    public Color getColor() { return color; }
    public void setColor(Color c) { color = c; }
    public void setPaintMode() {}
    public void setXORMode(Color c1) {}
    public Font getFont() { return font; }
    public void setFont(Font font) { this.font = font; }
    public FontMetrics getFontMetrics(Font f) { return grid.getFontMetrics(f); }
    public Rectangle getClipBounds() { return clip == null ? null : new Rectangle(clip); }
    public void clipRect(int x, int y, int width, int height) {}
    public void setClip(int x, int y, int width, int height) { clip = new Rectangle(x, y, width, height); }
    public Shape getClip() { return getClipBounds(); }
    public void setClip(Shape clip) { this.clip = clip == null ? null : clip.getBounds(); }
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {}
    public void drawLine(int x1, int y1, int x2, int y2) {}
    public void fillRect(int x, int y, int width, int height) {}
    public void clearRect(int x, int y, int width, int height) {}
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {}
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {}
    public void drawOval(int x, int y, int width, int height) {}
    public void fillOval(int x, int y, int width, int height) {}
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {}
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {}
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {}
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {}
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {}
    public void drawString(String str, int x, int y) {}
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {}
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) { return true; }
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) { return true; }
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) { return true; }
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) { return true; }
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) { return true; }
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) { return true; }
    public void dispose() {}
}
