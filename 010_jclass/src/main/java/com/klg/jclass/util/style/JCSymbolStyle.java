package com.klg.jclass.util.style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Defines the type of symbols used to draw data points on charts.
 * You can modify the contents of this class to change how
 * given symbols appear.
 */
public class JCSymbolStyle
extends JCStyle
{
    protected int           shape = DOT;
    protected int           colorIndex;
    protected int           shapeIndex = DOT;
    protected Color         color = null;
    protected int           size = 6;

    protected JCShape       customShape = null;
    protected int           spacing = 0;

    /** No symbol. */
    public static final int NONE = 0;
    /** A dot (filled circle). */
    public static final int DOT = 1;
    /** A box (filled square). */
    public static final int BOX = 2;
    /** A triangle. */
    public static final int TRIANGLE = 3;
    /** A diamond. */
    public static final int DIAMOND = 4;
    /** A star. */
    public static final int STAR = 5;
    /** A vertical line. */
    public static final int VERT_LINE = 6;
    /** A horizontal line. */
    public static final int HORIZ_LINE = 7;
    /** A cross. */
    public static final int CROSS = 8;
    /** A circle (outline). */
    public static final int CIRCLE = 9;
    /** A square (outline). */
    public static final int SQUARE = 10;
    /** An installed symbol. */
    public static final int OTHER = 11;

    /**
     * The highest built-in shape value used when cycling through
     * default shapes.
     */
    public static final int LAST = SQUARE;

    /**
     * tp goes through setShape, so TRIANGLE and DIAMOND get their custom shapes and an unknown
     * value throws IllegalArgumentException. Because shape already starts at DOT, passing DOT
     * returns early and sends no change notification.
     */
    public JCSymbolStyle(int tp, Color c, int sz) {
        setShape(tp);
        color = c;
        size = sz;
    }

    /**
     * Draws a symbol at the given point.  The point specifies the location
     * of the center of the symbol, using chart coordinates.  The color of
     * the symbol is the color of this style.
     * @param gc the Graphics context into which the symbol is drawn.
     * @param x the x coordinate of the center of the symbol.
     * @param y the y coordinate of the center of the symbol.
     */
    public void draw(Graphics gc, double x, double y) {
        // x and y are double here, so this reaches the Graphics2D overload that applies the
        // stroke.
        draw(gc, x, y, size, null);
    }

    /**
     * Draws an integer symbol at the given point.  The point specifies the location
     * of the center of the symbol, using chart coordinates.  The color of
     * the symbol is the color of this style.
     * @param gc the Graphics context into which the symbol is drawn.
     * @param x the x coordinate of the center of the symbol.
     * @param y the y coordinate of the center of the symbol.
     */
    public void draw(Graphics gc, int x, int y) {
        draw(gc, x, y, size, null);
    }

    /**
     * Draws an integer symbol at the given point.  The point specifies the location
     * of the center of the symbol, using chart coordinates.
     * @param gc the Graphics context into which the symbol is drawn.
     * @param x the x coordinate of the center of the symbol.
     * @param y the y coordinate of the center of the symbol.
     * @param c the color of the symbol drawn.  If null, the symbol's color attribute
     * is used instead.
     */
    public void draw(Graphics gc, int x, int y, Color c) {
        draw(gc, x, y, size, c);
    }

    /**
     * Draws a symbol at the given point.  The point specifies the location
     * of the center of the symbol, using chart coordinates.
     * @param gc the Graphics context into which the symbol is drawn.
     * @param x the x coordinate of the center of the symbol.
     * @param y the y coordinate of the center of the symbol.
     * @param c the color of the symbol drawn.  If null, the symbol's color attribute
     * is used instead.
     */
    public void draw(Graphics gc, double x, double y, Color c) {
        draw(gc, x, y, size, c);
    }

    /**
     * Draws an integer symbol at the given point.  The point specifies the location
     * of the center of the symbol, using chart coordinates.  The color of
     * the symbol is the color of this style.
     * @param gc the Graphics context into which the symbol is drawn.
     * @param x the x coordinate of the center of the symbol.
     * @param y the y coordinate of the center of the symbol.
     * @param sz the size of the symbol.
     */
    public void draw(Graphics gc, int x, int y, int sz) {
        draw(gc, x, y, sz, null);
    }

    /**
     * Draws an integer symbol at the given point.  The point specifies the location
     * of the center of the symbol, using chart coordinates.
     * @param gc the Graphics context into which the symbol is drawn.
     * @param x the x coordinate of the center of the symbol.
     * @param y the y coordinate of the center of the symbol.
     * @param sz the size of the symbol.
     * @param c the color of the symbol drawn.  If null, the symbol's color attribute
     * is used instead.
     */
    public void draw(Graphics gc, int x, int y, int sz, Color c) {
	Color thisColor = (c != null) ? c : color;
        gc.setColor(thisColor);
        // A custom shape overrides shape. It is resized to sz on every call, so it keeps the size
        // it was last drawn at.
        if (customShape != null) {
            customShape.resize(sz);
            customShape.draw(gc, x,y);
            return;
        }
        // hsize makes each line cover exactly sz pixels, since drawLine includes both ends: sz 7
        // spans x-3 to x+3, and sz 6 spans x-3 to x+2.
        boolean even = (sz %2 ==0);
        int hsize = sz/2;
        if (even) hsize = (sz - 1)/2;
    // Half the size divided by sqrt(2), used for the diagonal arms of the star.
    int delta = (int)(sz / 2.8284271247461903);
        switch (shape) {
            case NONE :
                break;
            case DOT :
                gc.fillOval(x-sz/2, y-sz/2, sz, sz);
                break;
            case CIRCLE :
                // Outline calls paint width+1 pixels, so sz-1 keeps CIRCLE and SQUARE the same sz
                // pixels wide as DOT and BOX.
                gc.drawArc(x-sz/2, y-sz/2, sz-1, sz-1, 0, 360);
                break;
            case BOX :
                gc.fillRect(x-sz/2, y-sz/2, sz, sz);
		break;
            case SQUARE :
                gc.drawRect(x-sz/2, y-sz/2, sz-1, sz-1);
                break;
            case CROSS :
                gc.drawLine(x, y-sz/2, x, y+hsize);
                gc.drawLine(x-sz/2, y, x+hsize, y);
		break;
            case STAR :
                gc.drawLine(x-sz/2, y, x+hsize, y);
		gc.drawLine(x, y-sz/2, x, y+hsize);
		// The diagonal arms reach delta each way; sz 6 gives delta 2, close to the reach of the
		// straight arms.
		gc.drawLine(x-delta, y-delta, x+delta, y+delta);
		gc.drawLine(x-delta, y+delta, x+delta, y-delta);
		break;
            case HORIZ_LINE :
                gc.drawLine(x-sz/2, y, x+hsize, y);
		break;
            case VERT_LINE :
                gc.drawLine(x, y-sz/2, x, y+hsize);
		break;
            // TRIANGLE and DIAMOND are drawn through their custom shapes above. OTHER with no
            // custom shape lands here and draws nothing.
            default :
                break;
        }
        return;
    }

    /**
     * Draws a symbol at the given point using double coordinates and
     * this style's stroke.
     * @param gc the Graphics context into which the symbol is drawn.
     * @param x the x coordinate of the center of the symbol.
     * @param y the y coordinate of the center of the symbol.
     * @param sz the size of the symbol.
     * @param c the color of the symbol drawn.  If null, the symbol's color attribute
     * is used instead.
     */
    public void draw(Graphics gc, double x, double y, int sz, Color c) {
	Color thisColor = (c != null) ? c : color;
        gc.setColor(thisColor);
        // Custom shapes return before the stroke is set, so they draw with whatever stroke gc
        // already has.
        if (customShape != null) {
            customShape.resize(sz);
            customShape.draw(gc, x,y);
            return;
        }
        boolean even = (sz %2 ==0);
        int hsize = sz/2;
        if (even) hsize = (sz - 1)/2;
        // Half the size divided by sqrt(2), used for the diagonal arms of the star.
        int delta = (int)(sz / 2.8284271247461903);
        // gc must be a Graphics2D or this cast throws ClassCastException. The stroke stays set on
        // gc after this method returns.
        Graphics2D g2d = (Graphics2D) gc;
        g2d.setStroke(basicStroke);
        switch (shape) {
            case NONE :
                break;
            case DOT :
                g2d.fill(new java.awt.geom.Ellipse2D.Double(x-sz/2.0, y-sz/2.0, sz, sz));
                break;
            case CIRCLE :
                // A full 360 degree OPEN arc still closes into a complete circle.
                g2d.draw(new java.awt.geom.Arc2D.Double(x-sz/2.0, y-sz/2.0, sz-1, sz-1, 0, 360, java.awt.geom.Arc2D.OPEN));
                break;
            case BOX :
                g2d.fill(new java.awt.geom.Rectangle2D.Double(x-sz/2.0, y-sz/2.0, sz, sz));
		break;
            case SQUARE :
                g2d.draw(new java.awt.geom.Rectangle2D.Double(x-sz/2.0, y-sz/2.0, sz-1, sz-1));
                break;
            case CROSS :
                // The start uses sz/2.0 but the end uses the integer hsize, which keeps the extent
                // of the integer path: sz 6 spans x-3.0 to x+2.
                g2d.draw(new java.awt.geom.Line2D.Double(x, y-sz/2.0, x, y+hsize));
                g2d.draw(new java.awt.geom.Line2D.Double(x-sz/2.0, y, x+hsize, y));
		break;
            case STAR :
                g2d.draw(new java.awt.geom.Line2D.Double(x-sz/2.0, y, x+hsize, y));
		g2d.draw(new java.awt.geom.Line2D.Double(x, y-sz/2.0, x, y+hsize));
		g2d.draw(new java.awt.geom.Line2D.Double(x-delta, y-delta, x+delta, y+delta));
		g2d.draw(new java.awt.geom.Line2D.Double(x-delta, y+delta, x+delta, y-delta));
		break;
            case HORIZ_LINE:
                g2d.draw(new java.awt.geom.Line2D.Double(x-sz/2.0, y, x+hsize, y));
		break;
            case VERT_LINE :
                g2d.draw(new java.awt.geom.Line2D.Double(x, y-sz/2.0, x, y+hsize));
		break;
            default :
                break;
        }
        return;
    }

    /**
     * Return the integer representing the symbol to draw.
     */
    public int getShape() {return shape;}

    /**
     * Set the type of symbol for this style.
     * @param tp the symbol, one of NONE, DOT, BOX, TRIANGLE, DIAMOND, STAR,
     * VERT_LINE, HORIZ_LINE, CROSS, CIRCLE, SQUARE, OTHER.
     */
    public void setShape(int tp) {
        // Repeating the current shape does nothing. So setShape(OTHER) keeps a custom shape
        // installed by setCustomShape, while switching from another shape to OTHER clears it.
        if (shape == tp)
            return;
        shapeIndex = tp;
        switch (tp) {
            case NONE :
            case DOT :
            case BOX :
            case STAR :
            case HORIZ_LINE :
            case VERT_LINE :
            case CROSS :
            case CIRCLE :
            case SQUARE :
            case OTHER :
                shape = tp;
                customShape = null;
                break;
            case TRIANGLE :
                shape = tp;
                customShape = new Triangle();
                break;
            case DIAMOND :
                shape = tp;
                customShape = new Diamond();
                break;
            default :
                throw new IllegalArgumentException("Invalid value for Shape in JCSymbolStyle.");

        }
        // Shape and colour changes report code 17. Size, stroke width and spacing changes report
        // 18.
        setChanged(true, 17);
    }

    /**
     * Return the color of this symbol style.
     */
    public Color getColor() {return color;}

    /**
     * Set the display color of this symbol style.
     */
    public void setColor(Color clr) {
        // This compares by reference, so a distinct but equal Color still counts as a change.
        if (color == clr)
            return;
        color = clr;
        setChanged(true, 17);
    }

    /**
     * Return the size (in pixels, actually the diameter) of this symbol style.
     */
    public int getSize() { return size;}
    /**
     * Set the size (in pixels, actually the diameter) of this symbol style.
     */
    public void setSize(int sz) {
        if (size == sz)
            return;
        size = sz;
	setChanged(true, 18);
    }

    /**
     * Return the colour index used to generate this color style.
     */
    public int getColorIndex() {return colorIndex;}
    /**
     * Returns the current user-defined shape in use for this style.
     */
    public JCShape getCustomShape() {
        return customShape;
    }
    /**
     * Allows the symbol used to be customized.
     * Specify <code>null</code> to remove the custom shape.
     */
    public void setCustomShape(JCShape ns) {
        if (customShape == ns)
            return;
	// Removing the custom shape sets NONE rather than restoring the earlier built-in shape, so the
	// style then draws nothing. shapeIndex is left unchanged.
	shape = (ns == null) ? JCSymbolStyle.NONE : JCSymbolStyle.OTHER;
        customShape = ns;
        setChanged(true, 17);
    }

    /**
     * Set the stroke width used when drawing symbols with double coordinates.
     */
    public void setStrokeWidth(double lineWidth) {
        // This always reports a change, even for the same width. Only the double-coordinate draw
        // applies this stroke.
        basicStroke = new BasicStroke((float) lineWidth);
        setChanged(true, 18);
    }

    public double getStrokeWidth() {
        return basicStroke.getLineWidth();
    }

    /**
     * A default BasicStroke is one pixel wide.
     */
    private BasicStroke basicStroke = new BasicStroke();

    /**
     * Sets the spacing, in pixels, around the symbol.
     */
    public void setSpacing(final int spacing) {
        this.spacing = spacing;
        setChanged(true, 18);
    }

    public int getSpacing() {
        return spacing;
    }

}
