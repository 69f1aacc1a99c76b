package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * A container for information setting rendering styles,
 * such as color, patterns, and images.
 */
public
class JCFillStyle
    extends JCStyle
{
    protected Color                     color = null;
    protected Color backgroundColor = null;
    protected int                       pattern = SOLID;
    protected int                       colorIndex = 0;
    protected Image                     image = null;
    /**
     * anchorRect and orientation position the texture in makeFillPaint. orientation is one of TOP
     * through TOP_RIGHT, or 0 for none.
     */
    protected Rectangle                 anchorRect = null;
    protected int                       orientation = 0;
    protected TexturePaint              customPaint = null;
    protected java.awt.Paint            fillPaint = null;
    /**
     * These are the paints for the brighter and darker variants. Like fillPaint, they are reused
     * between draws only for SOLID.
     */
    protected java.awt.Paint            hiFillPaint = null;
    protected java.awt.Paint            shFillPaint = null;
    protected BufferedImage             buffImage = null;   // cache for fillPaint

    public final static int TOP         = 1;
    public final static int BOTTOM      = 2;
    public final static int LEFT        = 3;
    public final static int RIGHT       = 4;
    public final static int CENTER      = 5;
    public final static int BOTTOM_LEFT = 6;
    public final static int TOP_LEFT    = 7;
    public final static int BOTTOM_RIGHT = 8;
    public final static int TOP_RIGHT   = 9;


    //// fill types


    /**
     * A fill style constant: no fill.
     * @see #SOLID
     * @see #setImage
     */
    public final static int NONE        = 0;

    /**
     * A fill style constant: solid fill. 
     * @see #NONE
     * @see #PER_25
     * @see #PER_50
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     */
    public final static int SOLID       = 1;

    /**
     * A fill style constant: 25 percent fill (75% transparent). 
     * @see #NONE
     * @see #SOLID
     * @see #PER_50
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     */
    public final static int PER_25      = 2;

    /**
     * A fill style constant: 50 percent fill (50% transparent). 
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     */
    public final static int PER_50      = 3;

    /**
     * A fill style constant: 75 percent fill (25% transparent). 
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_50
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     */
    public final static int PER_75      = 4;

    /**
     * A fill style constant: horizontal stripe pattern. 
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_50
     * @see #PER_75
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     */
    public final static int HORIZ_STRIPE = 5;

    /**
     * A fill style constant: vertical stripe pattern. 
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_50
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     */
    public final static int VERT_STRIPE = 6;

    /**
     * A fill style constant: diagonal stripe pattern from lower left to
     * upper right at 45 degree angle.
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_50
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     */
    public final static int STRIPE_45 = 7;

    /**
     * A fill style constant: diagonal stripe pattern from lower right to
     * upper left at 135 degrees.
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_50
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     */
    public final static int STRIPE_135 = 8;

    /**
     * A fill style constant: diagonally crossed hatched pattern.
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_50
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     */
    public final static int DIAG_HATCHED = 9;

    /**
     * A fill style constant: vertically and horizontally crossed hatched 
     * pattern.
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_50
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     */
    public final static int CROSS_HATCHED = 10;

    /**
     * A fill style constant: fill the user defined image.
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_50
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_STACK
     * @see #CUSTOM_PAINT
     * @see #setImage
     */
    public final static int CUSTOM_FILL = 11;

    /**
     * A fill style constant: stack (tile) the user defined image across the 
     * entire <i>Renderable</i> element.
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_50
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_PAINT
     * @see #setImage
     */
    public final static int CUSTOM_STACK = 12;

    /**
     * A fill style constant: use a custom <code>TexturePaint</code>. 
     * @see #NONE
     * @see #SOLID
     * @see #PER_25
     * @see #PER_50
     * @see #PER_75
     * @see #HORIZ_STRIPE
     * @see #VERT_STRIPE
     * @see #STRIPE_45
     * @see #STRIPE_135
     * @see #DIAG_HATCHED
     * @see #CROSS_HATCHED
     * @see #CUSTOM_FILL
     * @see #CUSTOM_STACK
     * @see #setCustomPaint
     */
    public final static int CUSTOM_PAINT = 13;


    //// fill type pixel patterns


    public final static String [] PER_25_PIXELS = {
        "C C C C C C C C C C C C C C C C ",
        "                                ",
        "C C C C C C C C C C C C C C C C ",
        "                                ",
        "C C C C C C C C C C C C C C C C ",
        "                                ",
        "C C C C C C C C C C C C C C C C ",
        "                                ",
        "C C C C C C C C C C C C C C C C ",
        "                                ",
        "C C C C C C C C C C C C C C C C ",
        "                                ",
        "C C C C C C C C C C C C C C C C ",
        "                                ",
        "C C C C C C C C C C C C C C C C ",
        "                                ",
    };


    public final static String [] PER_50_PIXELS = {
        "C C C C C C C C C C C C C C C C ",
        " C C C C C C C C C C C C C C C C",
        "C C C C C C C C C C C C C C C C ",
        " C C C C C C C C C C C C C C C C",
        "C C C C C C C C C C C C C C C C ",
        " C C C C C C C C C C C C C C C C",
        "C C C C C C C C C C C C C C C C ",
        " C C C C C C C C C C C C C C C C",
        "C C C C C C C C C C C C C C C C ",
        " C C C C C C C C C C C C C C C C",
        "C C C C C C C C C C C C C C C C ",
        " C C C C C C C C C C C C C C C C",
        "C C C C C C C C C C C C C C C C ",
        " C C C C C C C C C C C C C C C C",
        "C C C C C C C C C C C C C C C C ",
        " C C C C C C C C C C C C C C C C",
    };


    public final static String [] PER_75_PIXELS = {
        "CCC CCC CCC CCC CCC CCC CCC CCC ",
        "C CCC CCC CCC CCC CCC CCC CCC CC",
        "CCC CCC CCC CCC CCC CCC CCC CCC ",
        "C CCC CCC CCC CCC CCC CCC CCC CC",
        "CCC CCC CCC CCC CCC CCC CCC CCC ",
        "C CCC CCC CCC CCC CCC CCC CCC CC",
        "CCC CCC CCC CCC CCC CCC CCC CCC ",
        "C CCC CCC CCC CCC CCC CCC CCC CC",
        "CCC CCC CCC CCC CCC CCC CCC CCC ",
        "C CCC CCC CCC CCC CCC CCC CCC CC",
        "CCC CCC CCC CCC CCC CCC CCC CCC ",
        "C CCC CCC CCC CCC CCC CCC CCC CC",
        "CCC CCC CCC CCC CCC CCC CCC CCC ",
        "C CCC CCC CCC CCC CCC CCC CCC CC",
        "CCC CCC CCC CCC CCC CCC CCC CCC ",
        "C CCC CCC CCC CCC CCC CCC CCC CC",
    };


    public final static String [] HORIZ_STRIPE_PIXELS = {
        "                                ",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "                                ",
        "                                ",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "                                ",
        "                                ",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "                                ",
        "                                ",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "                                ",
    };


    public final static String [] VERT_STRIPE_PIXELS = {
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
        "CC  CC  CC  CC  CC  CC  CC  CC  ",
    };


    public final static String [] STRIPE_45_PIXELS = {
        "   CC      CC      CC      CC   ",
        "  CC      CC      CC      CC    ",
        " CC      CC      CC      CC     ",
        "CC      CC      CC      CC      ",
        "C      CC      CC      CC      C",
        "      CC      CC      CC      CC",
        "     CC      CC      CC      CC ",
        "    CC      CC      CC      CC  ",
        "   CC      CC      CC      CC   ",
        "  CC      CC      CC      CC    ",
        " CC      CC      CC      CC     ",
        "CC      CC      CC      CC      ",
        "C      CC      CC      CC      C",
        "      CC      CC      CC      CC",
        "     CC      CC      CC      CC ",
        "    CC      CC      CC      CC  ",
    };


    public final static String [] STRIPE_135_PIXELS = {
        "C      CC      CC      CC      C",
        "CC      CC      CC      CC      ",
        " CC      CC      CC      CC     ",
        "  CC      CC      CC      CC    ",
        "   CC      CC      CC      CC   ",
        "    CC      CC      CC      CC  ",
        "     CC      CC      CC      CC ",
        "      CC      CC      CC      CC",
        "C      CC      CC      CC      C",
        "CC      CC      CC      CC      ",
        " CC      CC      CC      CC     ",
        "  CC      CC      CC      CC    ",
        "   CC      CC      CC      CC   ",
        "    CC      CC      CC      CC  ",
        "     CC      CC      CC      CC ",
        "      CC      CC      CC      CC",
    };


    public final static String [] DIAG_HATCHED_PIXELS = {
        "CC      CC      CC      CC      ",
        "CCC    CCCC    CCCC    CCCC    C",
        "  CC  CC  CC  CC  CC  CC  CC  CC",
        "   CCCC    CCCC    CCCC    CCCC ",
        "    CC      CC      CC      CC  ",
        "   CCCC    CCCC    CCCC    CCCC ",
        "  CC  CC  CC  CC  CC  CC  CC  CC",
        "CCC    CCCC    CCCC    CCCC    C",
        "CC      CC      CC      CC      ",
        "CCC    CCCC    CCCC    CCCC    C",
        "  CC  CC  CC  CC  CC  CC  CC  CC",
        "   CCCC    CCCC    CCCC    CCCC ",
        "    CC      CC      CC      CC  ",
        "   CCCC    CCCC    CCCC    CCCC ",
        "  CC  CC  CC  CC  CC  CC  CC  CC",
        "CCC    CCCC    CCCC    CCCC    C",
    };


    public final static String [] CROSS_HATCHED_PIXELS = {
        "CC      CC      CC      CC      ",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CC      CC      CC      CC      ",
        "CC      CC      CC      CC      ",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CC      CC      CC      CC      ",
        "CC      CC      CC      CC      ",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CC      CC      CC      CC      ",
        "CC      CC      CC      CC      ",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
        "CC      CC      CC      CC      ",
    };


    //////////////////////////////
    // public methods
    /**
     * Create a new <code>JCFillStyle</code> with the given color and pattern. 
     * @param color the fill color
     * @param pattern the fill pattern
     */
    public JCFillStyle(Color color, int pattern)
    {
        super();
        this.color = color;
        this.pattern = pattern;

        // color and pattern must be assigned before this call because the tile is built from both.
        // backgroundColor is still null here, so blank cells come out transparent.
        this.buffImage = makeBufferedImage();
        this.fillPaint = null;
        this.hiFillPaint = null;
        this.shFillPaint = null;
    }


    public static JCFillStyle makeDefault(JCChart3d c1)
    {
        JCFillStyle fs = new JCFillStyle(getDefaultColor(c1, FILL_STYLE), getDefaultPattern());

        // colorIndex is set one below the chart's fill color index, wrapping 0 to the last entry.
        // A chart index of 3 gives 2, and 0 gives defaultColors.length - 1. With no chart it stays
        // 0.
        int colorIndex = 0;
        if (c1 != null) {
            colorIndex = c1.getFillColorIndex();
            if (colorIndex == 0)
                colorIndex = defaultColors.length - 1;
            else
                --colorIndex;
        }
        fs.colorIndex = colorIndex;
        return fs;
    }


    // === Rendering support ================================
    public boolean updateGraphics(Graphics gc)
    {
    // NONE returns false so callers skip both the fill and resetGraphics.
    if (pattern == NONE)
            return false;
        Graphics2D gc2D = (Graphics2D)gc;

	    // For a stacked image the paint on gc is left unchanged. isCustomStackable tests the same
	    // condition.
	    if (pattern == CUSTOM_STACK && image != null)
		    return true;

    if (pattern == CUSTOM_PAINT) {
        if (customPaint != null)
            fillPaint = makeFillPaint(customPaint.getImage(), color, anchorRect, orientation);
        else
            fillPaint = color;
    }
    else if (pattern != SOLID || fillPaint == null) {
            fillPaint = makeFillPaint(buffImage, color, anchorRect, orientation);
    }

    gc2D.setPaint(fillPaint);

        return true;
    }


    public boolean updateGraphicsToShadow(Graphics gc)
    {
    if (pattern == NONE)
            return false;

        Color shadowColor = JCChart3dUtil.darker(color);
        Graphics2D gc2D = (Graphics2D)gc;

	    if (pattern == CUSTOM_STACK && image != null)
		    return true;

        if (pattern == CUSTOM_PAINT) {
            if (customPaint != null)
                shFillPaint = makeFillPaint(customPaint.getImage(), shadowColor, anchorRect, orientation);
            else
                shFillPaint = shadowColor;
        }
	    else if (pattern != SOLID || shFillPaint == null) {
		    // A user image keeps its own colors, so the shadow reuses the cached tile. Generated
		    // patterns are redrawn in the shadow color, which makes a new image on every call.
		    if (pattern == CUSTOM_FILL)
			    shFillPaint = makeFillPaint(buffImage, shadowColor, anchorRect, orientation);
		    else {
                BufferedImage buffShadowImage = makeBufferedImage(shadowColor);
                shFillPaint = makeFillPaint(buffShadowImage, shadowColor, anchorRect, orientation);
		    }
	    }

	    gc2D.setPaint(shFillPaint);
        return true;
    }


    public boolean updateGraphicsToHighlight(Graphics gc)
    {
    if (pattern == NONE)
            return false;

        Color highColor = JCChart3dUtil.brighter(color);
        Graphics2D gc2D = (Graphics2D)gc;

	    if (pattern == CUSTOM_STACK && image != null)
		    return true;

    if (pattern == CUSTOM_PAINT) {
        if (customPaint != null)
            hiFillPaint = makeFillPaint(customPaint.getImage(), highColor, anchorRect, orientation);
        else
            hiFillPaint = highColor;
    }
	    else if (pattern != SOLID || hiFillPaint == null) {
		    // This is the same split as in the shadow case, using the brighter color.
		    if (pattern == CUSTOM_FILL)
			    hiFillPaint = makeFillPaint(buffImage, highColor, anchorRect, orientation);
		    else {
                BufferedImage buffHighlightImage = makeBufferedImage(highColor);
                hiFillPaint = makeFillPaint(buffHighlightImage, highColor, anchorRect, orientation);
		    }
	    }

	    gc2D.setPaint(hiFillPaint);
        return true;
    }



    public void resetGraphics(Graphics gc)
    {
            Graphics2D gc2D = (Graphics2D)gc;
            // On a Graphics2D, setColor also replaces the texture paint set earlier, so later
            // drawing uses the plain fill color.
            gc2D.setColor(color);
    }


    //=============================================================================================
    // rendering support
    //=============================================================================================


    /**
     * Set the rectangle and orientation used to anchor the fill texture.
     */
    public void updateFillOrientation(Rectangle range, int orientation)
    {
        // The rectangle is kept by reference, so later changes to it move the anchor of paints
        // built afterwards.
        this.anchorRect = range;
        this.orientation = orientation;
    }

    public void resetFillOrientation()
    {
        // Orientation 0 turns anchoring off, and makeFillPaint then anchors the texture at the
        // device origin.
        this.anchorRect = null;
        this.orientation = 0;
    }


    public void fillRect(Graphics gc, int x, int y, int width, int height)
    {
    if (updateGraphics(gc)) {
        gc.fillRect(x, y, width, height);
        resetGraphics(gc);
    }
    }


    // tile the image inside the rectangle, vertically or (when reverseTess is set) horizontally
    public void fillImageRect(Graphics gc, int x, int y, int width, int height, boolean useFill, boolean reverseTess)
    {
	    if (image == null)
		    return;

        // An image size is -1 while still unknown. Such an image, or one with a zero side, draws
        // nothing.
        int iHeight = image.getHeight(null);
        int iWidth = image.getWidth(null);
        if (iHeight <= 0 || iWidth <= 0)
            return;

        // The clip goes on a copy so the caller's clip is not narrowed. The copy is disposed at
        // the end.
        Graphics tempGC = gc.create();
	    tempGC.clipRect(x, y, width, height);

        if (!reverseTess) {
            int draw_y = 0;
            // The column of tiles is centered across the width, so width 40 and a 16-pixel image
            // give draw_x = x + 12. An image wider than the rectangle gives a negative offset and
            // is clipped on both sides.
            int draw_x = x + ((width - iWidth) / 2);
            if (useFill) {
                // Tiles run upward from the bottom edge. The loop stops once a tile would start at
                // or above y, and the extra draw after it places that last tile there, so the clip
                // shows only its lower part. With y 0, height 40 and a 16-pixel image, tiles land
                // at 24, 8 and -8.
                for (draw_y = y + height - iHeight;  draw_y > y;  draw_y -= iHeight)
                    tempGC.drawImage(image, draw_x, draw_y, null);
                tempGC.drawImage(image, draw_x, draw_y, null);
	        }
            else {
    	        // Tiles run downward from one pixel below y, and the last one is cut by the clip
    	        // at the bottom. With y 0, height 40 and a 16-pixel image, tiles land at 1, 17 and
    	        // 33.
    	        for (draw_y = y + 1;  draw_y < y + height;  draw_y += iHeight)
                    tempGC.drawImage(image, draw_x, draw_y, null);
            }
        }

        else {
		    int draw_x = 0;
            int draw_y = y + ((height - iHeight) / 2);
            if (useFill) {
		        // Here filling runs left to right from one pixel after x, the opposite direction
		        // to the vertical fill case.
		        for (draw_x = x + 1;  draw_x < (x + width);  draw_x += iWidth)
			        tempGC.drawImage(image, draw_x, draw_y, null);
            }
            else { 
                // Tiles run leftward from the right edge, and the extra draw after the loop adds a
                // partial tile at the left. With x 0, width 40 and a 16-pixel image, tiles land at
                // 24, 8 and -8.
                for (draw_x = x + width - iWidth;  draw_x > x;  draw_x -= iWidth)
                    tempGC.drawImage(image, draw_x, draw_y, null);
                tempGC.drawImage(image, draw_x, draw_y, null);
            }

        }

        tempGC.dispose();
    }


    public void fillOutlineRect(Graphics gc, int x, int y, int width, int height)
    {
        fillOutlineRect(gc, x, y, width, height, null);
    }


    public void fillOutlineRect(Graphics gc, int x, int y, int width, int height, Color lineColor)
    {
    // fillRect restores the fill color on gc before the outline is drawn over the edges.
    fillRect(gc, x, y, width, height);
        drawOutlineRect(gc, x, y, width, height, lineColor);
    }


    public void drawOutlineRect(Graphics gc, int x, int y, int width, int height, Color lineColor)
    {
        if (lineColor == null) {
            lineColor = calcOutlineColor();
        }
        // The color is changed only when it differs, and it is left set to the outline color
        // afterwards.
        if (!(gc.getColor().equals(lineColor))) 
            gc.setColor(lineColor);
        gc.drawRect(x, y, width, height);
    }


    public void fillPolygon(Graphics gc, Polygon p)
    {
    if (updateGraphics(gc)) {
		    gc.fillPolygon(p);
		    resetGraphics(gc);
	    }
    }


    public void fillOutlinePolygon(Graphics gc, Polygon p, Color lineColor)
    {
        fillPolygon(gc, p);
        drawOutlinePolygon(gc, p, lineColor);
    }


    public void drawOutlinePolygon(Graphics gc, Polygon p, Color lineColor)
    {
        if (lineColor == null) {
            lineColor = calcOutlineColor();
        }
        if (!(gc.getColor().equals(lineColor))) 
            gc.setColor(lineColor);
        gc.drawPolygon(p);
    }


    public void drawOutlineLine(Graphics gc, Polygon p, int start, int end, Color lineColor)
    {
        if (lineColor == null) {
            lineColor = calcOutlineColor();
        }
        if (!(gc.getColor().equals(lineColor))) 
            gc.setColor(lineColor);
        // This draws edges from start to start+1 up to end-1 to end, so end must be below npoints.
        // For example, start 0 and end 2 draw two edges.
        for (int i = start; i < end; ++i) {
            gc.drawLine(p.xpoints[i], p.ypoints[i], p.xpoints[i+1], p.ypoints[i+1]);
        }
    }

 
    // the closing edge is drawn in the current color, the other edges in the outline color
    public void fillOutlinePartialPolygon(Graphics gc, Polygon p, Color lineColor)
    {
        fillPolygon(gc, p);

        // This edge is drawn before the outline color is set, so it takes the color resetGraphics
        // left, which is the fill color unless the pattern is NONE. p needs at least one point.
        gc.drawLine(p.xpoints[0], p.ypoints[0], p.xpoints[p.npoints-1], p.ypoints[p.npoints-1]);
        if (lineColor == null) {
            lineColor = calcOutlineColor();
        }
        if (!(gc.getColor().equals(lineColor))) 
            gc.setColor(lineColor);
        for (int i = 0; i < p.npoints-1; ++i) {
            gc.drawLine(p.xpoints[i], p.ypoints[i], p.xpoints[i+1], p.ypoints[i+1]);
        }
    }

  
    public void fillPolygonShadow(Graphics gc, Polygon p)
    {
    if (updateGraphicsToShadow(gc)) {
		    gc.fillPolygon(p);
		    resetGraphics(gc);
	    }
    }


    public void fillPolygonHighlight(Graphics gc, Polygon p)
    {
    if (updateGraphicsToHighlight(gc)) {
		    gc.fillPolygon(p);
		    resetGraphics(gc);
	    }
    }


    public void fillOutlinePolygonShadow(Graphics gc, Polygon p)
    {
        fillOutlinePolygonShadow(gc, p, null);
    }


    public void fillOutlinePolygonShadow(Graphics gc, Polygon p, Color lineColor)
    {
        fillPolygonShadow(gc, p);
        drawOutlinePolygon(gc, p, lineColor);
    }


    public void fillOutlinePolygonHighlight(Graphics gc, Polygon p)
    {
        fillOutlinePolygonHighlight(gc, p, null);
    }


    public void fillOutlinePolygonHighlight(Graphics gc, Polygon p, Color lineColor)
    {
        fillPolygonHighlight(gc, p);
        drawOutlinePolygon(gc, p, lineColor);
    }


    Color calcOutlineColor()
    {
        Color lineColor = JCChart3dUtil.darker(color);

        // This is a reference comparison: the brighter color is used only when darker hands back
        // the very same Color object, giving an outline distinct from the fill in that case.
        if (lineColor == color) {
            lineColor = JCChart3dUtil.brighter(color);
        }
        return lineColor;
    }
    
    public void fillArc(Graphics gc, int x, int y, int width, int height, int start, int size)
    {
	if (updateGraphics(gc)) {
        gc.fillArc(x, y, width, height, start, size);
        resetGraphics(gc);
	}
    }


    public void fillArcShadow(Graphics gc, int x, int y, int width, int height, int start, int size)
    {
	if (updateGraphicsToShadow(gc)) {
        gc.fillArc(x, y, width, height, start, size);
        resetGraphics(gc);
	}
    }




    //=============================================================================================
    // property accessors
    //=============================================================================================

    /**
     * Return the foreground color used by this <code>JCFillStyle</code> object.
     * @return the fill foreground color
     */
    public Color getColor()
    {
        return this.color;
    }


    /**
     * Set the foreground color of this <code>JCFillStyle</code> object.
     * @param color the fill foreground color
     */
    public void setColor(Color color)
    {
        this.color = color;

	// For the image and custom-paint patterns the color does not enter any tile, and their paints
	// are rebuilt on each draw anyway, so nothing is reset.
	if (pattern != CUSTOM_FILL && pattern != CUSTOM_STACK && pattern != CUSTOM_PAINT) {
	    this.buffImage = makeBufferedImage();
	    this.fillPaint = null;
	    this.hiFillPaint = null;
	    this.shFillPaint = null;
	}
        setChanged(true, 17);
    }

    public Color getBackground()
    {
        return this.backgroundColor;
    }


    public void setBackground(Color color)
    {
        this.backgroundColor = color;

	// The same rule applies as in setColor: only generated pattern tiles use the background color.
	if (pattern != CUSTOM_FILL && pattern != CUSTOM_STACK && pattern != CUSTOM_PAINT) {
	    this.buffImage = makeBufferedImage();
	    this.fillPaint = null;
	    this.hiFillPaint = null;
	    this.shFillPaint = null;
	}

        setChanged(true, 17);
    }


    /**
     * Return the fill pattern used by this <code>JCFillStyle</code> object. The default fill pattern is <code>SOLID</code>.
     * @return the fill pattern
     */
    public int getPattern()
    {
        return pattern;
    }


    /**
     * Set the fill pattern of this <code>JCFillStyle</code> object.
     * @param pattern the fill pattern
     */
    public void setPattern(int pattern)
    {
	// Setting the current pattern again does nothing and fires no change.
	if (this.pattern == pattern)
            return;

	switch (pattern) {
	    case CUSTOM_FILL:
		this.pattern = pattern;
		// A null image leaves buffImage null, and the fill then falls back to the plain color.
		this.buffImage = makeBufferedImage(this.image);
		this.fillPaint = null; 
		this.hiFillPaint = null;
		this.shFillPaint = null;
		break;
	    case CUSTOM_STACK:
		this.pattern = pattern;
		this.fillPaint = null; 
		this.hiFillPaint = null;
		this.shFillPaint = null;
		break;
	    // CUSTOM_PAINT paints are rebuilt on each draw, so there is no cache to clear.
	    case CUSTOM_PAINT:
		this.pattern = pattern;
		break;
	    case NONE:
	    case SOLID:
	    case PER_25:
	    case PER_50:
	    case PER_75:
	    case HORIZ_STRIPE:
	    case VERT_STRIPE:
	    case STRIPE_45:
	    case STRIPE_135:
	    case DIAG_HATCHED:
	    case CROSS_HATCHED:
		this.pattern = pattern;
        // NONE and SOLID get a null buffImage here. The other patterns regenerate their tile in
        // the current colors.
        this.buffImage = makeBufferedImage();
        this.fillPaint = null; 
        this.hiFillPaint = null;
        this.shFillPaint = null;
		break;
            default:
                // An unknown value leaves the pattern unchanged and fires no change.
                throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Must be one of NONE, SOLID, PER_25, PER_50, PER_75, HORIZ_STRIPE, VERT_STRIPE, STRIPE_45, STRIPE_135, DIAG_HATCHED, CROSS_HATCHED, CUSTOM_FILL, or CUSTOM_STACK."));
		}

        setChanged(true, 33);
    }


    /**
     * Return the <code>TexturePaint</code> used by this <code>JCFillStyle</code> object.
     * @return the <code>TexturePaint</code>
     */
    public TexturePaint getCustomPaint()
    {
        return customPaint;
    }

    /**
     * Set the <code>TexturePaint</code> for this <code>JCFillStyle</code> object. 
     * It is used when the pattern is <code>CUSTOM_PAINT</code>; the pattern itself 
     * is not changed.
     * @param customPaint the custom <code>TexturePaint</code>
     */
    public void setCustomPaint(TexturePaint customPaint)
    {
        // This is an identity comparison, so an equal but distinct TexturePaint still counts as a
        // change.
        if (this.customPaint == customPaint)
                    return;

        this.customPaint = customPaint;
        if (pattern == CUSTOM_PAINT)
            this.buffImage = null;
          
        setChanged(true, 33);
    }


    /**
     * Return the fill image used by this <code>JCFillStyle</code> object.
     * @return the fill image used
     */
    public Image getImage()
    {
        return image;
    }


    /**
     * Set the fill image of this <code>JCFillStyle</code> object. 
     * @param image the fill image
     */
    public void setImage(Image image)
    {
        this.image = image;
        if (this.image != null) {
            // An image whose size is unknown or zero is stored as null, so after this check a
            // non-null image has a positive size.
            int iHeight = image.getHeight(null);
            int iWidth = image.getWidth(null);
            if (iHeight <= 0 || iWidth <= 0)
                this.image = null;
        }
        // Only the image patterns depend on the image. For other patterns it is simply kept, ready
        // for a later setPattern(CUSTOM_FILL).
        if((pattern == CUSTOM_FILL) || (pattern == CUSTOM_STACK)) {
            this.buffImage = makeBufferedImage(this.image);
            this.fillPaint = null;
            this.hiFillPaint = null;
            this.shFillPaint = null;
        }

        setChanged(true, 33);
    }


    /**
     * Set the fill image of this <code>JCFillStyle</code> object. 
     * @param file the fill image path
     */
    public void setImage(String file)
    {
        // ImageIcon waits for loading to finish, so the size check in setImage sees the real size.
        // A path that cannot be loaded ends up stored as null.
        Image teximage = (new ImageIcon(file)).getImage();
        setImage(teximage);
    }


    public int getColorIndex()
    {
	   return colorIndex;
    }


    //////////////////////////////
    // implementation methods
    //////////////////////////////
    static int getDefaultPattern()
    {
        return SOLID;
    }


    /**
     * Create and return a BufferedImage of the pattern set for this <code>JCFillStyle</code> object
     */
    public BufferedImage makeBufferedImage()
    { 
        return makeBufferedImage(this.color);
    }


    public BufferedImage makeBufferedImage(Color useFgColor)
    { 
        // no pattern image for NONE or SOLID
        if (pattern == NONE || pattern == SOLID) 
            return null;

        // Each pixel table has 16 rows of 32 characters, matching the 32 by 16 size given here, so
        // a table of another size needs both changed. 'C' cells take the foreground color and
        // blank cells take the background.
        JCIconCreator ic = new JCIconCreator(32, 16);
        ic.setColor('C', useFgColor);
        Color useBgColor = this.backgroundColor;
        if (useBgColor == null) {
            // With no background color set, blank cells are fully transparent and whatever lies
            // underneath shows through the pattern.
            useBgColor = new Color((float)0.0, (float)0.0, (float)0.0, (float)0.0);
        }
        ic.setColor(' ', useBgColor);

        String[] pixels = null;
        switch (pattern) {
            case CUSTOM_PAINT:
            case CUSTOM_FILL:
            case CUSTOM_STACK:
                return null;
            case JCFillStyle.PER_25:
                pixels = PER_25_PIXELS;
                break;
            case JCFillStyle.PER_50:
                pixels = PER_50_PIXELS;
                break;
            case JCFillStyle.PER_75:
                pixels = PER_75_PIXELS;
                break;
            case JCFillStyle.HORIZ_STRIPE:
                pixels = HORIZ_STRIPE_PIXELS;
                break;
            case JCFillStyle.VERT_STRIPE:
                pixels = VERT_STRIPE_PIXELS;
                break;
            case JCFillStyle.STRIPE_45:
                pixels = STRIPE_45_PIXELS;
                break;
            case JCFillStyle.STRIPE_135:
                pixels = STRIPE_135_PIXELS;
                break;
            case JCFillStyle.DIAG_HATCHED:
                pixels = DIAG_HATCHED_PIXELS;
                break;
            case JCFillStyle.CROSS_HATCHED:
                pixels = CROSS_HATCHED_PIXELS;
                break;
        }

	    if (pixels == null ) {
	        return null;
	    }

        ic.setPixels(pixels);
        Image im = ic.getIcon().getImage();

        return makeBufferedImage(im);
    }


    // create a bufferedImage if there is something big enough to create one from 
    public BufferedImage makeBufferedImage(Image im)
    { 
	if (im == null)
	    return null;
        int imageWidth = im.getWidth(null);
        int imageHeight = im.getHeight(null);

        // A size of -1 means the image's size is not yet known, and then no copy is made.
        if (imageWidth < 0 || imageHeight < 0)
            return null;

        // TexturePaint needs a BufferedImage. Copying into ARGB keeps the transparency of the
        // blank cells.
        BufferedImage bufferedImage =
            new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D bufferedImageGC = bufferedImage.createGraphics();
        bufferedImageGC.drawImage(im, 0, 0, null);
        bufferedImageGC.dispose();
            
        return bufferedImage;
    }


    // fill paint from the cached pattern image and the foreground color
    public java.awt.Paint makeFillPaint()
    {
	    return makeFillPaint(this.buffImage, this.color, null, 0);
    }


    // fill paint for the given image and color, anchored by orientation inside anchorRect
    public java.awt.Paint makeFillPaint(BufferedImage useImage, Color useFgColor, Rectangle anchorRect, int orientation)
    {
        // don't draw anything for interior of areas, bars, etc. if pattern is set to NONE
        if (pattern == NONE)
            return null;

        if (pattern == JCFillStyle.SOLID)
            return useFgColor;

	    // When there is no tile image, the fill falls back to the plain color.
	    if(useImage == null)
	        return useFgColor;

        int imageWidth = useImage.getWidth();
        int imageHeight = useImage.getHeight();

	    Rectangle r = null;

	    // position the texture anchor inside anchorRect according to the orientation
	    if(anchorRect != null && orientation != 0) {
	        // The offsets center the tile inside the anchor rectangle. With anchorRect (10, 20,
	        // 100, 50) and a 32 by 16 image, hoffset is 34 and voffset is 17, so CENTER anchors at
	        // (44, 37) and BOTTOM_RIGHT at (78, 54).
	        int hoffset = (anchorRect.width-imageWidth)/2;
	        int voffset = (anchorRect.height-imageHeight)/2;
	        switch (orientation) {
		        case TOP:  // top
		            r = new Rectangle(anchorRect.x + hoffset, anchorRect.y, imageWidth, imageHeight);
		            break;
		        case BOTTOM:  // bottom
		            r = new Rectangle(anchorRect.x + hoffset, anchorRect.y+anchorRect.height-imageHeight, imageWidth, imageHeight);
		            break;
		        case LEFT:
		            r = new Rectangle(anchorRect.x, anchorRect.y + voffset, imageWidth, imageHeight);
		            break;
		        case RIGHT:
		            r = new Rectangle(anchorRect.x + anchorRect.width - imageWidth, anchorRect.y + voffset, imageWidth, imageHeight);
		            break;
		        case CENTER: // center
		            r = new Rectangle(anchorRect.x + hoffset, anchorRect.y + voffset, imageWidth, imageHeight);
		            break;
		        case BOTTOM_LEFT: //bottom left
		            r = new Rectangle(anchorRect.x, anchorRect.y + anchorRect.height - imageHeight, imageWidth, imageHeight);
		            break;
		        case TOP_LEFT: //top left
		            r = new Rectangle(anchorRect.x, anchorRect.y, imageWidth, imageHeight);
		            break;
		        case BOTTOM_RIGHT: //bottom right
		            r = new Rectangle(anchorRect.x + anchorRect.width - imageWidth, anchorRect.y + anchorRect.height-imageHeight, imageWidth, imageHeight);
		            break;
		        case TOP_RIGHT: //top right
		            r = new Rectangle(anchorRect.x + anchorRect.width - imageWidth, anchorRect.y, imageWidth, imageHeight);
		            break;    
		        default: // none
		            r = null;
	        }
	    }
	    else 
	        r = new Rectangle(0, 0, imageWidth, imageHeight); 

	    return (java.awt.Paint) (new TexturePaint(useImage, r));
    }


   protected boolean isCustomStackable()
       {
        // This is the same condition under which the updateGraphics methods leave the paint
        // untouched.
        if (pattern == CUSTOM_STACK && image != null)
            return true;
        else 
            return false;
        }
}
