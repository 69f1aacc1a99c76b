package com.klg.jclass.page;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * A graphics context that writes the structure of the flow (paragraphs,
 * line breaks, tables, rules, images) as markup, rather than drawing the laid
 * out pages. Renders that carry structure draw themselves through this
 * interface when the context implements it.
 * @see com.klg.jclass.page.render.FlowMarker
 */
public interface Markup {

    /** Starts a line in the same paragraph. */
    public void newLine();

    /** Starts a paragraph. */
    public void newParagraph();

    /** Starts a table of the given number of columns. */
    public void startTable(int columns);

    public void endTable();

    public void startRow();

    public void endRow();

    /**
     * Starts a cell with the given horizontal alignment ("left", "center" or "right");
     * header cells are marked as such.
     */
    public void startCell(String align, boolean header);

    /**
     * Starts a cell that spans the given number of rows and columns.
     */
    public void startCell(String align, boolean header, int rows, int columns);

    public void endCell(boolean header);

    /** Writes a horizontal rule of the given length in points. */
    public void hRule(int points);

    /** Writes a horizontal rule of the given fraction, from 0.0 to 1.0, of the width. */
    public void hRule(double percent);

    /**
     * Writes the image at the given size. Either alignment may be null: the
     * horizontal one ("left", "center", "right") places an image on its own, the
     * vertical one ("top", "middle", "bottom") an image within a line.
     */
    public void outputImage(Image image, int width, int height, Color background,
                            ImageObserver observer, String horizontal, String vertical);
}
