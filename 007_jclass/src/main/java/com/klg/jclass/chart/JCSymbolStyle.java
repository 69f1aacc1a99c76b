/*
 * Describes how a chart data point's marker is drawn: a shape code, a color, a pixel size and an
 * optional JCShape that draws itself. draw picks the fill color first. It then either hands off to
 * the custom shape, resized to the requested size, or draws a built-in shape itself with AWT
 * Graphics calls centred on (x, y). The setters ignore unchanged values and otherwise call
 * setChanged from JCStyle. makeDefault reads and advances the parent chart's symbol color and
 * shape counters, so successive calls cycle through default colors and shapes.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.Graphics;

public class JCSymbolStyle extends JCStyle {

    /**
     * Shape code set by setShape or setCustomShape; draw switches on it only when customShape is
     * null.
     */
    protected int shape = DOT;
    /**
     * Position of this style's color in the default color cycle; in the shown code only
     * makeDefault assigns it.
     */
    protected int colorIndex;
    /**
     * Kept apart from shape: setShape stores the raw requested code here, and makeDefault
     * overwrites it with the position in the default shape cycle.
     */
    protected int shapeIndex = DOT;
    protected Color color = null;
    protected int size = 6;
    /**
     * When non-null this object draws the symbol in place of the built-in switch; setShape creates
     * one for TRIANGLE and DIAMOND.
     */
    protected JCShape customShape = null;

    // Shape
    public static final int NONE = 0;

    public static final int DOT = 1;

    public static final int BOX = 2;

    public static final int TRIANGLE = 3;

    public static final int DIAMOND = 4;

    public static final int STAR = 5;

    public static final int VERT_LINE = 6;

    public static final int HORIZ_LINE = 7;

    public static final int CROSS = 8;

    public static final int CIRCLE = 9;

    public static final int SQUARE = 10;

    public static final int OTHER = 11;

    /**
     * Highest code in the default shape cycle used by getDefaultShape and makeDefault; OTHER lies
     * above it and is never picked by the cycle.
     */
    public static final int LAST = 10;

    /**
	 * JCSymbolStyle constructor 
	 */
    public JCSymbolStyle(int shapeIn, Color colorIn, int sizeIn) {

        // Goes through setShape so TRIANGLE and DIAMOND get their JCShape; because shape starts as
        // DOT, passing DOT returns early and keeps the initial field values.
        setShape(shapeIn);
        this.color = colorIn;
        this.size = sizeIn;
    }

    public void draw(Graphics g, int x, int y) {

        draw(g, x, y, size, null);
    }

    public void draw(Graphics g, int x, int y, int size) {

        draw(g, x, y, size, null);
    }

    /**
     * A non-null colFill overrides the style color for this call only; the color field is not
     * changed.
     */
    public void draw(Graphics g, int x, int y, int symbolsize, Color colFill) {

        Color colToDraw = null;
        if (colFill != null) {
            colToDraw = colFill;
        }
        else {
            colToDraw = color;
        }
        g.setColor(colToDraw);

        if (customShape != null) {
            // The custom shape is resized in place on every call, so its stored size follows
            // whichever size was drawn last.
            customShape.resize(symbolsize);
            customShape.draw(g, x, y);
        }
        else {

            boolean isEven = (symbolsize % 2 == 0 ? true : false);

            // extra is the reach right of or below the centre. Size 6 gives 3 to the left and 2 to
            // the right, 6 pixels in all; size 7 gives 3 and 3, 7 pixels, matching the oval's
            // footprint.
            int extra = (isEven ? (symbolsize - 1) / 2 : symbolsize / 2);

            // diagonal lengths of star symbol made up of radial 4 lines 
            // from center.
            int linelen = (int) (symbolsize / 2.8284271247461903 );

            switch (shape) {
                case DOT:
                    g.fillOval(x - (symbolsize / 2), y - (symbolsize / 2), symbolsize, symbolsize);
                    break;

                case BOX:
                    g.fillRect(x - (symbolsize / 2), y - (symbolsize / 2), symbolsize, symbolsize);
                    break;
    
                // symbol is drawn in a box of (size) points high. For "even" diameter symbols, 
                // the circle is drawn up and to the left of middle, so there is a problem with 
                // centers. Vertical and horizontal lines offset in the negative direction 
                // to account for this. Odd diameter lines centre the same as circle.

                case STAR:
                    g.drawLine(x - (symbolsize / 2), y, x + extra, y);
                    g.drawLine(x, y - (symbolsize / 2), x, y + extra);
                    g.drawLine(x - linelen, y - linelen, x + linelen, y + linelen);
                    g.drawLine(x - linelen, y + linelen, x + linelen, y - linelen);
                    break;
    
                case VERT_LINE:
                    g.drawLine(x, y - (symbolsize / 2), x, y + extra);
                    break;
    
                case HORIZ_LINE:
                    g.drawLine(x - (symbolsize / 2), y, x + extra, y);
                    break;
    
                case CROSS:
                    g.drawLine(x, y - (symbolsize / 2), x, y + extra);
                    g.drawLine(x - (symbolsize / 2), y, x + extra, y);
                    break;
    
                case CIRCLE:
                    // Width and height are size - 1 because drawArc and drawRect cover one pixel
                    // more than their width and height, unlike the fill calls above.
                    g.drawArc(x - symbolsize / 2, y - symbolsize / 2, symbolsize - 1, symbolsize - 1,
                        0, 360);
                    break;
    
                case SQUARE:
                    // draw a square around it.
                    g.drawRect(x - symbolsize / 2, y - symbolsize / 2, symbolsize - 1, symbolsize - 1);
                    break;
    
                // TRIANGLE and DIAMOND do not reach this switch after setShape, since it gives
                // them a custom shape; NONE, OTHER without a custom shape, and any other code draw
                // nothing.
                default:
                    // NONE
                    break;
            }
        }
    }

    public void draw(Graphics g, int x, int y, Color colFill) {

        draw(g, x, y, size, colFill);
    }

    public Color getColor() {

        return color;
    }

    public int getColorIndex() {

        return colorIndex;
    }

    public JCShape getCustomShape() {

        return customShape;
    }

    /**
     * Picks the next color from defaultColors using the parent's counter and stores the advanced
     * counter back; a null parent yields the first color and changes no state. The stored counter
     * must already be within the table.
     */
    static Color getDefaultColor(JCChart parent) {

        Color color = null;
        if (parent == null) {
            color = defaultColors[0];
        }
        else {
            int colorIndex = parent.getSymbolColorIndex();
            color = defaultColors[colorIndex++];

            // reset to 0 if outsize of legit range
            if (colorIndex >= defaultColors.length) {
                colorIndex = 0;
            }

            // alter the color and colorIndex if the color ends up being the
            // same as the plotarea background color
            if (parent != null && parent.getChartArea() != null) {
                // When the picked color is close to the plot background, the following color is
                // used instead and the counter advances a second time, so it still points past the
                // color handed out.
                if (JCNumberUtil.colorsNear(color, parent.getChartArea().getPlotArea().getBackground())) {
                    color = defaultColors[colorIndex++];

                    // reset to 0 if outsize of legit range
                    if (colorIndex >= defaultColors.length) {
                        colorIndex = 0;
                    }
                }
            }
            parent.setSymbolColorIndex(colorIndex);
        }

        return color;
    }

    /**
     * Returns the parent's current shape counter and stores the next one, wrapping past LAST back
     * to 1: a stored 10 returns SQUARE and leaves 1. A null parent gives DOT. Because the wrap
     * restarts at 1, NONE is not produced after a wrap.
     */
    static int getDefaultShape(JCChart parent) {

        int shapeIndex = 0;
        if (parent == null) {
            shapeIndex = 1;
        }
        else {
            int outShapeIndex = parent.getSymbolShapeIndex();
            shapeIndex = outShapeIndex++;

            // reset to start of range if outside of legit range
            if (outShapeIndex > LAST) {
                outShapeIndex = 1;
            }
            parent.setSymbolShapeIndex(outShapeIndex);
        }

        return shapeIndex;
    }

    public int getShape() {

        return shape;
    }

    /**
	 * Returns the symbol size.
	 * 
	 * @return int
	 */
    public int getSize() {

        return size;
    }

    /**
     * Java evaluates the constructor arguments left to right, so the shape counter advances before
     * the color counter. The recorded indices are recovered by stepping each advanced counter back
     * by one with wrap-around: a color counter of 0 means the last table entry, and a shape
     * counter of 1 means LAST. Stepping back one still names the color actually used, even when
     * the background check skipped a color.
     */
    public static JCSymbolStyle makeDefault(JCChart parent) {

        JCSymbolStyle rs = new JCSymbolStyle(getDefaultShape(parent), getDefaultColor(parent), 6);
        int shapeIdx = 1, colorIdx = 0;

        if (parent != null) {
            colorIdx = parent.getSymbolColorIndex();
            colorIdx = colorIdx == 0 ? defaultColors.length - 1 : --colorIdx;

            shapeIdx = parent.getSymbolShapeIndex();
            shapeIdx = shapeIdx == 1 ? LAST : --shapeIdx;
        }
        rs.colorIndex = colorIdx;
        rs.shapeIndex = shapeIdx;

        return rs;
    }

    /**
	 *Fires internal "change" Event
	 * 
	 * @param newColor  New Symbol color
	 */
    public void setColor(Color newColor) {

        // Compares references, so an equal but distinct Color still counts as a change.
        if (this.color == newColor) {
            return;
        }
        this.color = newColor;
        setChanged(true, 17);
    }

    /**
	 * Fires internal "change" Event
	 * 
	 * @param shape  custom shape style
	 */
    public void setCustomShape(JCShape shape) {

        if (customShape == shape) {
            return;
        }
        // Clearing the custom shape sets shape to NONE, so nothing is drawn until setShape is
        // called; shapeIndex keeps its old value.
        if (shape == null) {
            this.shape = NONE;
        }
        else {
            this.shape = OTHER;
        }
        this.customShape = shape;
        setChanged(true, 17);
    }

    /**
	 * Fires internal "change" Event
	 * 
	 * @param newShape  New Symbol shape
	 */
    public void setShape(int newShape) {

        if (this.shape == newShape) {
            return;
        }
        // shapeIndex is written before the code is validated, so an invalid code still changes it
        // while the exception leaves shape and customShape as they were.
        shapeIndex = newShape;
        switch (newShape) {
            case NONE:
            case DOT:
            case BOX:
            case STAR:
            case VERT_LINE:
            case HORIZ_LINE:
            case CROSS:
            case CIRCLE:
            case SQUARE:
            case OTHER:
                this.shape = newShape;
                this.customShape = null;
                break;
            // Triangles and diamonds have no case in draw's switch; they are drawn only through
            // these JCShape objects.
            case TRIANGLE:
                this.shape = newShape;
                this.customShape = new Triangle();
                break;
            case DIAMOND:
                this.shape = newShape;
                this.customShape = new Diamond();
                break;
            default:
                throw new IllegalArgumentException("Invalid value for Shape in JCSymbolStyle.");
        }
        setChanged(true, 17);
    }

    /**
	 * Fires internal "Redraw" Event
	 * 
	 * @param newSize  New Symbol Size
	 */
    public void setSize(int newSize) {

        if (this.size == newSize) {
            return;
        }
        this.size = newSize;
        setChanged(true, 18);
    }
}
