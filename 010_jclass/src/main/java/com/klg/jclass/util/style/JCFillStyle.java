package com.klg.jclass.util.style;

import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Point;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Fill settings for chart areas: a color, a pattern, and optional image or paint. Built-in
 * patterns are cached as a 32x16 tile in buffImage. Every paint cache is rebuilt or cleared
 * whenever the color, background, pattern or image changes. GRADIENT fills run from the color to
 * a second color across the anchor rectangle, or across the shape when no anchor is set.
 */
public class JCFillStyle extends JCStyle {

    protected Color color = null;
    protected Color backgroundColor = null;
    protected int pattern = SOLID;
    protected int colorIndex;
    protected Image image = null;
    protected java.awt.Rectangle anchorRect = null;
    protected int orientation = NONE;
    protected TexturePaint customPaint = null;
    protected java.awt.Paint fillPaint = null;
    protected java.awt.Paint hiFillPaint = null;
    protected java.awt.Paint shFillPaint = null;
    /**
     * Not serialized, so it is null after deserialization until a setter rebuilds it. Until then,
     * makeFillPaint falls back to the plain color.
     */
    protected transient BufferedImage buffImage = null;
    protected com.klg.jclass.util.io.OutputProperties outputProperties;

    /**
     * Added to width and height only by the integer fillArc, fillArcShadow and fillCircle methods.
     * The double fillArc variants ignore it.
     */
    protected int fillCorrection = 0;

    /** The orientation used when a fill sets none of its own. */
    protected int fillOrientation = NONE;
    /** How an image fill is laid out, one of the IMAGE_ constants. */
    protected int imageLayoutHint = IMAGE_TILED;
    /** Where an IMAGE_ABSOLUTE image starts, relative to the anchor rectangle. */
    protected Point imagePosition = null;
    protected Color color2 = null;
    protected int gradientStyle = GRADIENT_HORIZONTAL;
    /**
     * The width in pixels of each band, for outputs that draw a gradient as bands of color.
     */
    protected int ribbonSize = 10;
    /** The bounds of the shape being filled, for a gradient without an anchor. */
    protected transient Rectangle2D shapeBounds = null;

    /**
     * The opacity, from 0 to 0xFF, of all fills; fills that need a see-through color are left
     * out while it is below 0xFF.
     */
    protected static int alpha = 0xFF;

    // Fill style orientation constants
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int CENTER = 5;
    public static final int BOTTOM_LEFT = 6;
    public static final int TOP_LEFT = 7;
    public static final int BOTTOM_RIGHT = 8;
    public static final int TOP_RIGHT = 9;

    // Fill style pattern constants
    public static final int NONE = 0; // invisible
    public static final int SOLID = 1;
    public static final int PER_25 = 2; // 25%
    public static final int PER_50 = 3; // 50%
    public static final int PER_75 = 4; // 75%
    public static final int HORIZ_STRIPE = 5;
    public static final int VERT_STRIPE = 6;
    public static final int STRIPE_45 = 7;
    public static final int STRIPE_135 = 8;
    public static final int DIAG_HATCHED = 9;
    public static final int CROSS_HATCHED = 10;
    public static final int CUSTOM_FILL = 11;
    public static final int CUSTOM_STACK = 12;
    public static final int CUSTOM_PAINT = 13;
    public static final int GRADIENT = 14;

    // Image layout constants
    /** The image is stretched over the anchor rectangle. */
    public static final int IMAGE_SCALED = 0;
    /** The image repeats from the anchor, placed by the fill orientation. */
    public static final int IMAGE_TILED = 1;
    /** The image is centered in the anchor rectangle and repeats from there. */
    public static final int IMAGE_CENTERED = 2;
    /** The image starts at the image position within the anchor rectangle. */
    public static final int IMAGE_ABSOLUTE = 3;

    // Gradient style constants
    public static final int GRADIENT_HORIZONTAL = 0;
    public static final int GRADIENT_VERTICAL = 1;
    public static final int GRADIENT_DIAGONAL = 2;
    public static final int GRADIENT_ANTI_DIAGONAL = 3;

    /**
     * Each table has 16 rows of 32 characters, matching the JCIconCreator(32, 16) size used in
     * makeBufferedImage(Color). 'C' pixels take the foreground color and ' ' pixels the
     * background.
     */
    public static final String[] PER_25_PIXELS = new String[]{"C C C C C C C C C C C C C C C C ", // 0
            "                                ", // 1
            "C C C C C C C C C C C C C C C C ", // 2
            "                                ", // 3
            "C C C C C C C C C C C C C C C C ", // 4
            "                                ", // 5
            "C C C C C C C C C C C C C C C C ", // 6
            "                                ", // 7
            "C C C C C C C C C C C C C C C C ", // 8
            "                                ", // 9
            "C C C C C C C C C C C C C C C C ", // 10
            "                                ", // 11
            "C C C C C C C C C C C C C C C C ", // 12
            "                                ", // 13
            "C C C C C C C C C C C C C C C C ", // 14
            "                                ", // 15
    };
    public static final String[] PER_50_PIXELS = new String[]{"C C C C C C C C C C C C C C C C ", // 0
            " C C C C C C C C C C C C C C C C", // 1
            "C C C C C C C C C C C C C C C C ", // 2
            " C C C C C C C C C C C C C C C C", // 3
            "C C C C C C C C C C C C C C C C ", // 4
            " C C C C C C C C C C C C C C C C", // 5
            "C C C C C C C C C C C C C C C C ", // 6
            " C C C C C C C C C C C C C C C C", // 7
            "C C C C C C C C C C C C C C C C ", // 8
            " C C C C C C C C C C C C C C C C", // 9
            "C C C C C C C C C C C C C C C C ", // 10
            " C C C C C C C C C C C C C C C C", // 11
            "C C C C C C C C C C C C C C C C ", // 12
            " C C C C C C C C C C C C C C C C", // 13
            "C C C C C C C C C C C C C C C C ", // 14
            " C C C C C C C C C C C C C C C C", // 15
    };
    public static final String[] PER_75_PIXELS = new String[]{"CCC CCC CCC CCC CCC CCC CCC CCC ", // 0
            "C CCC CCC CCC CCC CCC CCC CCC CC", // 1
            "CCC CCC CCC CCC CCC CCC CCC CCC ", // 2
            "C CCC CCC CCC CCC CCC CCC CCC CC", // 3
            "CCC CCC CCC CCC CCC CCC CCC CCC ", // 4
            "C CCC CCC CCC CCC CCC CCC CCC CC", // 5
            "CCC CCC CCC CCC CCC CCC CCC CCC ", // 6
            "C CCC CCC CCC CCC CCC CCC CCC CC", // 7
            "CCC CCC CCC CCC CCC CCC CCC CCC ", // 8
            "C CCC CCC CCC CCC CCC CCC CCC CC", // 9
            "CCC CCC CCC CCC CCC CCC CCC CCC ", // 10
            "C CCC CCC CCC CCC CCC CCC CCC CC", // 11
            "CCC CCC CCC CCC CCC CCC CCC CCC ", // 12
            "C CCC CCC CCC CCC CCC CCC CCC CC", // 13
            "CCC CCC CCC CCC CCC CCC CCC CCC ", // 14
            "C CCC CCC CCC CCC CCC CCC CCC CC", // 15
    };
    public static final String[] HORIZ_STRIPE_PIXELS = new String[]{"                                ", // 0
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 1
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 2
            "                                ", // 3
            "                                ", // 4
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 5
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 6
            "                                ", // 7
            "                                ", // 8
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 9
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 10
            "                                ", // 11
            "                                ", // 12
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 13
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 14
            "                                ", // 15
    };
    public static final String[] VERT_STRIPE_PIXELS = new String[]{"CC  CC  CC  CC  CC  CC  CC  CC  ", // 0
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 1
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 2
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 3
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 4
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 5
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 6
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 7
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 8
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 9
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 10
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 11
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 12
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 13
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 14
            "CC  CC  CC  CC  CC  CC  CC  CC  ", // 15
    };
    public static final String[] STRIPE_45_PIXELS = new String[]{"   CC      CC      CC      CC   ", // 0
            "  CC      CC      CC      CC    ", // 1
            " CC      CC      CC      CC     ", // 2
            "CC      CC      CC      CC      ", // 3
            "C      CC      CC      CC      C", // 4
            "      CC      CC      CC      CC", // 5
            "     CC      CC      CC      CC ", // 6
            "    CC      CC      CC      CC  ", // 7
            "   CC      CC      CC      CC   ", // 8
            "  CC      CC      CC      CC    ", // 9
            " CC      CC      CC      CC     ", // 10
            "CC      CC      CC      CC      ", // 11
            "C      CC      CC      CC      C", // 12
            "      CC      CC      CC      CC", // 13
            "     CC      CC      CC      CC ", // 14
            "    CC      CC      CC      CC  ", // 15
    };
    public static final String[] STRIPE_135_PIXELS = new String[]{"C      CC      CC      CC      C", // 0
            "CC      CC      CC      CC      ", // 1
            " CC      CC      CC      CC     ", // 2
            "  CC      CC      CC      CC    ", // 3
            "   CC      CC      CC      CC   ", // 4
            "    CC      CC      CC      CC  ", // 5
            "     CC      CC      CC      CC ", // 6
            "      CC      CC      CC      CC", // 7
            "C      CC      CC      CC      C", // 8
            "CC      CC      CC      CC      ", // 9
            " CC      CC      CC      CC     ", // 10
            "  CC      CC      CC      CC    ", // 11
            "   CC      CC      CC      CC   ", // 12
            "    CC      CC      CC      CC  ", // 13
            "     CC      CC      CC      CC ", // 14
            "      CC      CC      CC      CC", // 15
    };
    public static final String[] DIAG_HATCHED_PIXELS = new String[]{"CC      CC      CC      CC      ", // 0
            "CCC    CCCC    CCCC    CCCC    C", // 1
            "  CC  CC  CC  CC  CC  CC  CC  CC", // 2
            "   CCCC    CCCC    CCCC    CCCC ", // 3
            "    CC      CC      CC      CC  ", // 4
            "   CCCC    CCCC    CCCC    CCCC ", // 5
            "  CC  CC  CC  CC  CC  CC  CC  CC", // 6
            "CCC    CCCC    CCCC    CCCC    C", // 7
            "CC      CC      CC      CC      ", // 8
            "CCC    CCCC    CCCC    CCCC    C", // 9
            "  CC  CC  CC  CC  CC  CC  CC  CC", // 10
            "   CCCC    CCCC    CCCC    CCCC ", // 11
            "    CC      CC      CC      CC  ", // 12
            "   CCCC    CCCC    CCCC    CCCC ", // 13
            "  CC  CC  CC  CC  CC  CC  CC  CC", // 14
            "CCC    CCCC    CCCC    CCCC    C", // 15
    };
    public static final String[] CROSS_HATCHED_PIXELS = new String[]{"CC      CC      CC      CC      ", // 0
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 1
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 2
            "CC      CC      CC      CC      ", // 3
            "CC      CC      CC      CC      ", // 4
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 5
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 6
            "CC      CC      CC      CC      ", // 7
            "CC      CC      CC      CC      ", // 8
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 9
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 10
            "CC      CC      CC      CC      ", // 11
            "CC      CC      CC      CC      ", // 12
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 13
            "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC", // 14
            "CC      CC      CC      CC      ", // 15
    };

    /**
     * The pattern is not validated here as it is in setPattern. buffImage must be built after
     * color and pattern are assigned, since makeBufferedImage reads both.
     */
    public JCFillStyle(Color c, int p) {
        color = c;
        pattern = p;
        buffImage = makeBufferedImage();
        // completely initialize this
        fillPaint = null;
        hiFillPaint = null;
        shFillPaint = null;
    }

    /**
     * A pattern in color on the second color, patternColor, instead of a transparent background.
     */
    public JCFillStyle(Color c, int p, Color patternColor) {
        backgroundColor = patternColor;
        color = c;
        pattern = p;
        buffImage = makeBufferedImage();
    }

    /**
     * A GRADIENT fill from color1 to color2.
     * @param gradientStyle one of the GRADIENT_ constants
     */
    public JCFillStyle(Color color1, Color color2, int gradientStyle) {
        color = color1;
        this.color2 = color2;
        pattern = GRADIENT;
        this.gradientStyle = gradientStyle;
    }

    public static int getAlpha() {
        return alpha;
    }

    /**
     * Returns false only for NONE, so callers skip both the fill and resetGraphics. The Graphics
     * must be a Graphics2D or the cast throws.
     */
    public boolean updateGraphics(Graphics gc) {
        if (pattern == NONE) {
            return false;
        }

        java.awt.Graphics2D gc2D = (java.awt.Graphics2D) gc;
        if (!gc.getColor().equals(color)) {
            gc.setColor(color);
        }
        // A CUSTOM_STACK style with an image sets only the color here, because its content is
        // drawn by fillImageRect. A CUSTOM_STACK style without an image falls through and gets a
        // paint like other patterns.
        if (pattern != CUSTOM_STACK || image == null) {
            if (pattern == GRADIENT) {
                fillPaint = makeGradientPaint(color, color2);
            } else if (pattern == CUSTOM_PAINT) {
                if (customPaint != null) {
                    fillPaint = makeFillPaint(customPaint.getImage(), color, anchorRect, orientation);
                } else {
                    fillPaint = color;
                }
            } else if (pattern == SOLID && fillPaint != null) {
                // reuse the cached solid paint
            } else {
                fillPaint = makeFillPaint(buffImage, color, anchorRect, orientation);
            }
            gc2D.setPaint(fillPaint);
        }
        return true;
    }

    public boolean updateGraphicsToShadow(Graphics gc) {
        if (pattern == NONE) {
            return false;
        }

        // Same rules as updateGraphics, but with a darker color and a separate cache. This keeps
        // the shadow paint from overwriting fillPaint.
        Color shadowColor = darker(color);
        java.awt.Graphics2D gc2D = (java.awt.Graphics2D) gc;
        if (pattern == JCFillStyle.CUSTOM_STACK && image != null) {
            // use no pattern when we're doing custom stack thing
        } else {
            if (pattern == GRADIENT) {
                shFillPaint = makeGradientPaint(shadowColor, color2 == null ? null : darker(color2));
            } else if (pattern == JCFillStyle.CUSTOM_PAINT) {
                if (customPaint != null) {
                    shFillPaint = makeFillPaint(customPaint.getImage(), shadowColor, anchorRect, orientation);
                } else {
                    shFillPaint = shadowColor;
                }
            } else if (pattern == JCFillStyle.SOLID && shFillPaint != null) {
                // reuse the cached solid paint
            } else {
                // A CUSTOM_FILL tile takes its colors from the user image, so the cached tile is
                // reused. Built-in patterns need a new tile drawn in the shadow color, because
                // buffImage holds the normal color. For SOLID that tile is null, and makeFillPaint
                // returns the plain color.
                if (pattern == JCFillStyle.CUSTOM_FILL) {
                    shFillPaint = makeFillPaint(buffImage, shadowColor, anchorRect, orientation);
                } else {
                    shFillPaint = makeFillPaint(makeBufferedImage(shadowColor), shadowColor, anchorRect, orientation);
                }
            }
            gc2D.setPaint(shFillPaint);
        }
        return true;
    }

    public boolean updateGraphicsToHighlight(Graphics gc) {
        if (pattern == NONE) {
            return false;
        }
        // Mirrors updateGraphicsToShadow, using a brighter color and the hiFillPaint cache.
        Color highlightColor = brighter(color);
        java.awt.Graphics2D gc2D = (java.awt.Graphics2D) gc;
        if (pattern == JCFillStyle.CUSTOM_STACK && image != null) {
            // use no pattern when we're doing custom stack thing
        } else {
            if (pattern == GRADIENT) {
                hiFillPaint = makeGradientPaint(highlightColor, color2 == null ? null : brighter(color2));
            } else if (pattern == JCFillStyle.CUSTOM_PAINT) {
                if (customPaint != null) {
                    hiFillPaint = makeFillPaint(customPaint.getImage(), highlightColor, anchorRect, orientation);
                } else {
                    hiFillPaint = highlightColor;
                }
            } else if (pattern == JCFillStyle.SOLID && hiFillPaint != null) {
                // reuse the cached solid paint
            } else {
                if (pattern == JCFillStyle.CUSTOM_FILL) {
                    hiFillPaint = makeFillPaint(buffImage, highlightColor, anchorRect, orientation);
                } else {
                    hiFillPaint = makeFillPaint(makeBufferedImage(highlightColor), highlightColor, anchorRect, orientation);
                }
            }
            gc2D.setPaint(hiFillPaint);
        }
        return true;
    }

    /**
     * Graphics2D.setColor also replaces the current Paint. This removes any TexturePaint left
     * behind by the updateGraphics methods.
     */
    public void resetGraphics(Graphics gc) {
        // back to solid color
        java.awt.Graphics2D gc2D = (java.awt.Graphics2D) gc;
        gc2D.setColor(color);
    }

    public void updateFillOrientation(java.awt.Rectangle rect, int newOrient) {
        anchorRect = rect;
        orientation = newOrient;
    }

    public void updateFillOrientation(Rectangle2D rect, int newOrient) {
        updateFillOrientation(rect == null ? null : rect.getBounds(), newOrient);
    }

    /**
     * Sets the rectangle that patterns, images and gradients are laid out in, keeping the
     * orientation; null lays them out from the origin again.
     */
    public void updateAnchorRect(Rectangle2D rect) {
        anchorRect = (rect == null) ? null : rect.getBounds();
    }

    public int getFillOrientation() {
        return fillOrientation;
    }

    /**
     * Sets where a pattern or image is placed in the anchor rectangle when a fill gives no
     * orientation: one of NONE, TOP, BOTTOM, LEFT, RIGHT, CENTER, BOTTOM_LEFT, TOP_LEFT,
     * BOTTOM_RIGHT and TOP_RIGHT.
     */
    public void setFillOrientation(int fillOrientation) {
        if (fillOrientation < NONE || fillOrientation > TOP_RIGHT) {
            throw new IllegalArgumentException("Invalid value for fillOrientation in JCFillStyle.");
        }
        this.fillOrientation = fillOrientation;
        fillPaint = null;
        hiFillPaint = null;
        shFillPaint = null;
        setChanged(true, 33);
    }

    public int getImageLayoutHint() {
        return imageLayoutHint;
    }

    /**
     * Sets how an image fill is laid out: IMAGE_SCALED, IMAGE_TILED, IMAGE_CENTERED or
     * IMAGE_ABSOLUTE.
     */
    public void setImageLayoutHint(int hint) {
        if (hint < IMAGE_SCALED || hint > IMAGE_ABSOLUTE) {
            throw new IllegalArgumentException("Invalid value for imageLayoutHint in JCFillStyle.");
        }
        imageLayoutHint = hint;
        setChanged(true, 33);
    }

    public Point getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(Point position) {
        imagePosition = position;
        setChanged(true, 33);
    }

    /**
     * Makes this a GRADIENT fill from c1 to c2.
     * @param style one of the GRADIENT_ constants
     */
    public void setGradientPaint(Color c1, Color c2, int style) {
        color = c1;
        color2 = c2;
        gradientStyle = style;
        pattern = GRADIENT;
        buffImage = null;
        fillPaint = null;
        hiFillPaint = null;
        shFillPaint = null;
        setChanged(true, 33);
    }

    public int getGradientStyle() {
        return gradientStyle;
    }

    public int getRibbonSize() {
        return ribbonSize;
    }

    public void setRibbonSize(int ribbonSize) {
        this.ribbonSize = ribbonSize;
        setChanged(true, 33);
    }

    /**
     * Returns the paint of a gradient from c1 to c2 (c1 when c2 is null) across the anchor
     * rectangle, or across the shape being filled.
     */
    protected java.awt.Paint makeGradientPaint(Color c1, Color c2) {
        Rectangle2D r = (anchorRect != null) ? anchorRect : shapeBounds;
        if (c2 == null || r == null) {
            return c1;
        }
        double x1 = r.getX(), y1 = r.getY(), x2 = r.getMaxX(), y2 = r.getMaxY();
        switch (gradientStyle) {
            case GRADIENT_VERTICAL:
                x2 = x1;
                break;
            case GRADIENT_ANTI_DIAGONAL:
                double t = y1;
                y1 = y2;
                y2 = t;
                break;
            case GRADIENT_DIAGONAL:
                break;
            default:
                y2 = y1;
        }
        return new GradientPaint((float) x1, (float) y1, c1, (float) x2, (float) y2, c2);
    }

    /**
     * Records the bounds of the shape about to be filled and readies the graphics.
     */
    private boolean updateGraphics(Graphics gc, Shape shape) {
        shapeBounds = (shape == null) ? null : shape.getBounds2D();
        boolean fill = updateGraphics(gc);
        shapeBounds = null;
        return fill;
    }

    public void resetFillOrientation() {
        anchorRect = null;
        // 0 is NONE, which makes makeFillPaint anchor tiles at the origin again.
        orientation = 0;
    }

    public void fillRect(Graphics gc, int x, int y, int width, int height) {
        if (updateGraphics(gc, new java.awt.Rectangle(x, y, width, height))) {
            gc.fillRect(x, y, width, height);
            resetGraphics(gc);
        }
    }

    public void fillRect(Graphics gc, double x, double y, double width, double height) {
        Rectangle2D r = new Rectangle2D.Double(x, y, width, height);
        if (updateGraphics(gc, r)) {
            ((Graphics2D) gc).fill(r);
            resetGraphics(gc);
        }
    }

    /**
     * Tiles the image inside the rectangle. The clip is applied to a copy of the context, so the
     * caller's clip stays unchanged.
     */
    public void fillImageRect(Graphics gc, int x, int y, int width, int height,
            boolean positive, boolean inverted) {
        if (image == null) {
            return;
        }

        int iHeight = image.getHeight(null);
        int iWidth = image.getWidth(null);

        // An image with no known size would give a tile step of zero or less, and the loops below
        // would never end.
        if (iHeight <= 0 || iWidth <= 0) {
            return;
        }

        Graphics tempGC = gc.create();

        tempGC.clipRect(x, y, width, height);

        // Not inverted: the column is centered horizontally and stacks vertically. Positive runs
        // upward from the bottom edge; otherwise it runs downward from y + 1.
        if (!inverted) {
            int draw_x = x + (width - iWidth) / 2;
            if (positive) {
                int draw_y = y + height - iHeight;
                // The loop stops once a tile reaches the top edge, and one more tile is drawn
                // there so the clip cuts the top partial tile. Example: y = 0, height = 50,
                // iHeight = 20 draws at 30, 10 and -10.
                while (draw_y > y) {
                    tempGC.drawImage(image, draw_x, draw_y, null);
                    draw_y -= iHeight;
                }
                tempGC.drawImage(image, draw_x, draw_y, null);
            } else {
                int draw_y = y + 1;
                while (draw_y < y + height) {
                    tempGC.drawImage(image, draw_x, draw_y, null);
                    draw_y += iHeight;
                }
            }
        } else // inverted
        {
            // Inverted: the row is centered vertically and runs along x. Positive runs left to
            // right from x + 1; otherwise it runs right to left from the right edge, with a final
            // clipped tile as above.
            int draw_y = y + (height - iHeight) / 2;
            if (positive) {
                int draw_x = x + 1;
                while (draw_x < x + width) {
                    tempGC.drawImage(image, draw_x, draw_y, null);
                    draw_x += iWidth;
                }
            } else {
                int draw_x = x + width - iWidth;
                while (draw_x > x) {
                    tempGC.drawImage(image, draw_x, draw_y, null);
                    draw_x -= iWidth;
                }
                tempGC.drawImage(image, draw_x, draw_y, null);
            }
            // end inverted
        }
        tempGC.dispose();
    }

    public void fillOutlineRect(Graphics gc, int x, int y, int width, int height) {
        fillOutlineRect(gc, x, y, width, height, (Color) null);
    }

    public void fillOutlineRect(Graphics gc, int x, int y, int width, int height, Color localColor) {
        if (localColor == null) {
            localColor = calcOutlineColor();
        }
        // The outline default is a line of width 1 in the given or computed color. The Color
        // overloads below build the same line style.
        fillOutlineRect(gc, x, y, width, height, new JCLineStyle(1, localColor, 1));
    }

    public void fillOutlineRect(Graphics gc, int x, int y, int width, int height, JCLineStyle lstyle) {
        fillRect(gc, x, y, width, height);
        drawOutlineRect(gc, x, y, width, height, lstyle);
    }

    public void drawOutlineRect(Graphics gc, int x, int y, int width, int height, Color localColor) {
        if (localColor == null) {
            localColor = calcOutlineColor();
        }
        drawOutlineRect(gc, x, y, width, height, new JCLineStyle(1, localColor, 1));
    }

    public void drawOutlineRect(Graphics gc, int x, int y, int width, int height, JCLineStyle lstyle) {
        if (lstyle != null) {
            lstyle.drawRect(gc, x, y, width, height);
        }
    }

    public void fillPolygon(Graphics gc, Polygon poly) {

        if (updateGraphics(gc, poly)) {
            gc.fillPolygon(poly);
            resetGraphics(gc);
        }
    }

    public void fillPolygon(Graphics gc, java.awt.Shape shape) {
        if (updateGraphics(gc, shape)) {
            ((java.awt.Graphics2D) gc).fill(shape);
            resetGraphics(gc);
        }
    }

    public void fillOutlinePolygon(Graphics gc, Polygon poly, Color localColor) {
        if (localColor == null) {
            localColor = calcOutlineColor();
        }
        fillOutlinePolygon(gc, poly, new JCLineStyle(1, localColor, 1));
    }

    public void fillOutlinePolygon(Graphics gc, Polygon poly, JCLineStyle lstyle) {
        fillPolygon(gc, poly);
        drawOutlinePolygon(gc, poly, lstyle);
    }

    public void drawOutlinePolygon(Graphics gc, Polygon poly, Color localColor) {
        if (localColor == null) {
            localColor = calcOutlineColor();
        }
        drawOutlinePolygon(gc, poly, new JCLineStyle(1, localColor, 1));
    }

    public void drawOutlinePolygon(Graphics gc, Polygon poly, JCLineStyle lstyle) {
        drawOutlineLine(gc, poly, 0, 0, lstyle);
    }

    public void drawOutlineLine(Graphics gc, Polygon poly, int start, int end, Color localColor) {
        if (localColor == null) {
            localColor = calcOutlineColor();
        }
        drawOutlineLine(gc, poly, start, end, new JCLineStyle(1, localColor, 1));
    }

    /**
     * Draws the edges from vertex start to vertex end. When end <= start, the path wraps through
     * the closing edge. Example with 4 points, start 2 and end 1: edges 2-3, 3-0, then 0-1. With
     * start = end = 0, every edge is drawn, including the closing edge. The wrapping branch needs
     * at least one point and end <= npoints - 1.
     */
    public void drawOutlineLine(Graphics gc, Polygon poly, int start, int end, JCLineStyle lstyle) {
        if (lstyle == null) {
            return;
        }

        if (end <= start) {
            for (int i = start; i < poly.npoints - 1; i++) {
                lstyle.drawLine(gc, (double) poly.xpoints[i], (double) poly.ypoints[i], (double) poly.xpoints[i + 1], (double) poly.ypoints[i + 1]);
            }
            lstyle.drawLine(gc, (double) poly.xpoints[poly.npoints - 1], (double) poly.ypoints[poly.npoints - 1], (double) poly.xpoints[0], (double) poly.ypoints[0]);
            for (int i = 0; i < end; i++) {
                lstyle.drawLine(gc, (double) poly.xpoints[i], (double) poly.ypoints[i], (double) poly.xpoints[i + 1], (double) poly.ypoints[i + 1]);
            }
        } else {
            // Without wrapping, the closing edge from the last point to the first is never drawn,
            // even if end is larger than the point count.
            for (int i = start; i < end && i < poly.npoints - 1; i++) {
                lstyle.drawLine(gc, (double) poly.xpoints[i], (double) poly.ypoints[i], (double) poly.xpoints[i + 1], (double) poly.ypoints[i + 1]);
            }
        }
    }

    /**
     * This method will fill a polygon and draw only some of it's outline.  The
     * border will not be drawn where there was previously an outline.  For example,
     * on a stacked column, you want the top of a column segment to use the
     * JCChartArea's outline style and you want the other 3 sides to use the outline
     * style of the segment itself.
     *
     * @param gc         the Graphics context
     * @param poly       the Polygon to fill and outline
     * @param localColor color to use to draw outline, or null for a computed one
     */
    public void fillOutlinePartialPolygon(Graphics gc, Polygon poly, Color localColor) {
        if (localColor == null) {
            localColor = calcOutlineColor();
        }
        fillOutlinePartialPolygon(gc, poly, new JCLineStyle(1, localColor, 1));
    }

    /**
     * The closing edge from the last point back to the first is drawn in the context's current
     * color. After fillPolygon that is this style's fill color, so the edge blends into the fill.
     * The remaining edges are then drawn with lstyle as an open chain.
     */
    public void fillOutlinePartialPolygon(Graphics gc, Polygon poly, JCLineStyle lstyle) {
        fillPolygon(gc, poly);
        if (lstyle == null) {
            return;
        }

        // lstyle belongs to the caller. Its color and pattern are changed only for the closing
        // edge and are restored before the other edges are drawn.
        Color lsColor = lstyle.getColor();
        int lsPattern = lstyle.getPattern();
        Color gcColor = gc.getColor();
        if (!lsColor.equals(gcColor)) {
            lstyle.setColor(gcColor);
        }
        // Forced to pattern 1 for the closing edge, whatever the caller's line style uses.
        lstyle.setPattern(1);
        lstyle.drawLine(gc, (double) poly.xpoints[0], (double) poly.ypoints[0], (double) poly.xpoints[poly.npoints - 1], (double) poly.ypoints[poly.npoints - 1]);
        lstyle.setPattern(lsPattern);
        if (!lsColor.equals(gcColor)) {
            lstyle.setColor(lsColor);
        }
        for (int i = 0; i < poly.npoints - 1; i++) {
            lstyle.drawLine(gc, (double) poly.xpoints[i], (double) poly.ypoints[i], (double) poly.xpoints[i + 1], (double) poly.ypoints[i + 1]);
        }
    }

    public void fillPolygonShadow(Graphics gc, Polygon poly) {
        if (updateGraphicsToShadow(gc)) {
            gc.fillPolygon(poly);
            resetGraphics(gc);
        }
    }

    public void fillPolygonShadow(Graphics gc, java.awt.Shape shape) {
        if (updateGraphicsToShadow(gc)) {
            ((java.awt.Graphics2D) gc).fill(shape);
            resetGraphics(gc);
        }

    }

    public void fillPolygonHighlight(Graphics gc, Polygon poly) {
        if (updateGraphicsToHighlight(gc)) {
            gc.fillPolygon(poly);
            resetGraphics(gc);
        }
    }

    public void fillOutlinePolygonShadow(Graphics gc, Polygon poly) {
        fillOutlinePolygonShadow(gc, poly, null);
    }

    public void fillOutlinePolygonShadow(Graphics gc, Polygon poly, Color localColor) {
        fillPolygonShadow(gc, poly);
        drawOutlinePolygon(gc, poly, localColor);
    }

    public void fillOutlinePolygonHighlight(Graphics gc, Polygon poly) {
        fillOutlinePolygonHighlight(gc, poly, null);
    }

    public void fillOutlinePolygonHighlight(Graphics gc, Polygon poly, Color localColor) {
        fillPolygonHighlight(gc, poly);
        drawOutlinePolygon(gc, poly, localColor);
    }

    /**
     * If darkening leaves the color unchanged, the brighter color is used instead, so the outline
     * still differs from the fill.
     */
    Color calcOutlineColor() {
        Color localColor;
        localColor = darker(color);
        if (localColor.equals(color)) {
            localColor = brighter(color);
        }
        return localColor;
    }

    /**
     * A darker shade, for shadows and outlines.
     */
    static Color darker(Color c) {
        return new Color(Math.max((int) (c.getRed() * 0.7), 0), Math.max((int) (c.getGreen() * 0.7), 0),
                         Math.max((int) (c.getBlue() * 0.7), 0), c.getAlpha());
    }

    /**
     * A brighter shade, for highlights and outlines; black becomes dark gray.
     */
    static Color brighter(Color c) {
        int r = c.getRed(), g = c.getGreen(), b = c.getBlue();
        int min = 3;
        if (r == 0 && g == 0 && b == 0) {
            return new Color(min * 20, min * 20, min * 20, c.getAlpha());
        }
        return new Color(Math.min((int) (Math.max(r, min) / 0.7), 255), Math.min((int) (Math.max(g, min) / 0.7), 255),
                         Math.min((int) (Math.max(b, min) / 0.7), 255), c.getAlpha());
    }

    public void fillArc(Graphics gc, int x, int y, int width, int height, int startAngle, int arcAngle) {
        if (updateGraphics(gc)) {
            gc.fillArc(x, y, width + fillCorrection, height + fillCorrection, startAngle, arcAngle);
            resetGraphics(gc);
        }
    }

    public void fillArcShadow(Graphics gc, int x, int y, int width, int height, int startAngle, int arcAngle) {
        if (updateGraphicsToShadow(gc)) {
            gc.fillArc(x, y, width + fillCorrection, height + fillCorrection, startAngle, arcAngle);
            resetGraphics(gc);
        }
    }

    public void fillArc(Graphics gc, double x, double y, double width, double height, double startAngle, double arcAngle) {
        if (updateGraphics(gc, new Rectangle2D.Double(x, y, width, height))) {
            java.awt.Graphics2D gc2D = (java.awt.Graphics2D) gc;
            gc2D.fill(new java.awt.geom.Arc2D.Double(x, y, width, height, startAngle, arcAngle, java.awt.geom.Arc2D.PIE));
            resetGraphics(gc);
        }
    }

    public void fillArcShadow(Graphics gc, double x, double y, double width, double height, double startAngle, double arcAngle) {
        if (updateGraphicsToShadow(gc)) {
            java.awt.Graphics2D gc2D = (java.awt.Graphics2D) gc;
            gc2D.fill(new java.awt.geom.Arc2D.Double(x, y, width, height, startAngle, arcAngle, java.awt.geom.Arc2D.PIE));
            resetGraphics(gc);
        }
    }

    public void fillCircle(Graphics gc, int xCenter, int yCenter, int radius) {
        if (updateGraphics(gc)) {
            // For example, radius 10 with a correction of 1 gives a 21-pixel box anchored at
            // center minus 10.
            int diameter = 2 * radius + fillCorrection;
            gc.fillArc(xCenter - radius, yCenter - radius, diameter, diameter, 0, 360);
            resetGraphics(gc);
        }
    }

    /**
     * Sets a correction for rendering issues with areas smaller than 1 pixel and
     * edges that share a boundary.
     *
     * @param nPixels the number of pixels added to the width and height of
     *                filled integer arcs and circles.
     */
    public void setFillCorrection(int nPixels) {
        this.fillCorrection = nPixels;
    }

    /**
     * This method returns the size of the area correction being applied to compensate
     * for rendering problems with edges.
     */
    public int getFillCorrection() {
        return fillCorrection;
    }

    public java.awt.Color getColor() {
        return color;
    }

    /**
     * Built-in pattern tiles are drawn in this color, so they and the cached paints must be
     * rebuilt. Custom patterns take their pixels from an image or a TexturePaint, so they keep
     * their tile.
     */
    public void setColor(java.awt.Color clr) {
        color = clr;
        if (pattern != CUSTOM_FILL && pattern != CUSTOM_STACK && pattern != CUSTOM_PAINT) {
            buffImage = makeBufferedImage();
            // can't use old Paint objects
            fillPaint = null;
            hiFillPaint = null;
            shFillPaint = null;
        }
        setChanged(true, 17);
    }

    /**
     * Get the background color used when creating patterns.
     *
     * @return The background color.
     * @see #setBackground
     */
    public java.awt.Color getBackground() {
        return backgroundColor;
    }

    /**
     * Set the background color to use when creating patterns.  Most color
     * patterns have a background color.
     * <br>
     * If no background is set, patterns use a transparent background.
     *
     * @see #getBackground
     */
    public void setBackground(java.awt.Color clr) {
        backgroundColor = clr;
        if (pattern != CUSTOM_FILL && pattern != CUSTOM_STACK && pattern != CUSTOM_PAINT) {
            buffImage = makeBufferedImage();
            // can't use old Paint objects
            fillPaint = null;
            hiFillPaint = null;
            shFillPaint = null;
        }
        setChanged(true, 17);
    }

    public int getPattern() {
        return pattern;
    }

    /**
     * Setting the current pattern again returns early without marking the style changed.
     */
    public void setPattern(int pat) {
        if (pat == pattern) {
            return;
        }

        switch (pat) {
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
                pattern = pat;
                buffImage = makeBufferedImage();
                fillPaint = null;  // may need to use a new image
                hiFillPaint = null;
                shFillPaint = null;
                break;
            case CUSTOM_FILL:
                pattern = pat;
                // The user image is copied into an ARGB tile. This tile is null if no image is
                // set, and then the fill falls back to the plain color.
                buffImage = makeBufferedImage(image);
                fillPaint = null;  // may need to use a new image
                hiFillPaint = null;
                shFillPaint = null;
                break;
            case CUSTOM_STACK:
                pattern = pat;
                // The tile follows the image as in setImage, so with no image the plain color is
                // used.
                buffImage = makeBufferedImage(image);
                fillPaint = null;  // may need to use a new image
                hiFillPaint = null;
                shFillPaint = null;
                break;
            // CUSTOM_PAINT keeps buffImage and the caches, because updateGraphics builds its paint
            // from customPaint on every call.
            case CUSTOM_PAINT:
                pattern = pat;
                break;
            case GRADIENT:
                pattern = pat;
                buffImage = null;
                fillPaint = null;
                hiFillPaint = null;
                shFillPaint = null;
                break;
            default:
                throw new IllegalArgumentException(
                        "Invalid value for Pattern in JCFillStyle.  " +
                        "Must be one of NONE, SOLID, PER_25, PER_50, PER_75, " +
                        "HORIZ_STRIPE, VERT_STRIPE, STRIPE_45, STRIPE_135, " +
                        "DIAG_HATCHED, CROSS_HATCHED, CUSTOM_FILL, or " +
                        "CUSTOM_STACK, CUSTOM_PAINT or GRADIENT.");
        }

        setChanged(true, 33);
    }

    public java.awt.TexturePaint getCustomPaint() {
        return customPaint;
    }

    public void setCustomPaint(java.awt.TexturePaint paint) {
        if (paint == customPaint) {
            return;
        }
        // Under CUSTOM_PAINT the old tile is dropped because CUSTOM_PAINT draws from customPaint's
        // own image. The equality check compares object identity only.
        if (pattern == CUSTOM_PAINT) {
            buffImage = null;
        }
        customPaint = paint;
        setChanged(true, 33);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image img) {
        image = img;
        // With a null observer, a size the image does not yet know comes back as -1. Such images
        // are dropped, so fillImageRect and makeBufferedImage only see usable sizes.
        if (image != null) {
            int iHeight = image.getHeight(null);
            int iWidth = image.getWidth(null);
            if (iHeight <= 0 || iWidth <= 0) {
                image = null;
            }
        }
        // Only the custom image patterns build their tile from this image. Other patterns keep
        // theirs.
        if (pattern == CUSTOM_FILL || pattern == CUSTOM_STACK) {
            buffImage = makeBufferedImage(image);
            // can't use old Paint objects
            fillPaint = null;
            hiFillPaint = null;
            shFillPaint = null;
        }
        setChanged(true, 33);
    }

    public void setImage(String fileName) {
        // ImageIcon loads the image before returning, so setImage can check its size. A file that
        // cannot be read yields no usable size, and the image ends up null.
        Image thisImage = new javax.swing.ImageIcon(fileName).getImage();
        this.setImage(thisImage);
    }

    public OutputProperties getOutputProperties() {
        return outputProperties;
    }

    public void setOutputProperties(OutputProperties outputProperties) {
        this.outputProperties = outputProperties;
    }

    /**
     * Returns the index of the color to use as a fill color
     * Intended for subclassers - NOT for our general user set
     * @see JCFillStyle
     * @return int
     */
    public int getColorIndex() {
        return colorIndex;
    }

    /**
     * Make a java.awt.image.BufferedImage out of the current pattern
     * in the current color for this fill style.  It's already been
     * made and saved, so this should only be needed if you are working
     * with a Paint/TexturePaint directly.
     *
     * @return the new image, or <code>null</code> if no image was made
     * @see #makeBufferedImage
     */
    public BufferedImage makeBufferedImage() {
        return makeBufferedImage(color);
    }

    /**
     * Make a java.awt.image.BufferedImage out of the current pattern
     * in the desired color for this fill style.
     *
     * @param useFgColor Make an image in this color instead of the color currently set for this JCFillStyle
     * @return the new image, or <code>null</code> if no image was made
     * @see #makeBufferedImage
     */
    public BufferedImage makeBufferedImage(Color useFgColor) {
        // NONE needs no paint, and SOLID paints with the Color itself. The custom patterns have no
        // table, so they also return null below.
        if (NONE == pattern || SOLID == pattern) {
            return null;
        }

        JCIconCreator ic = new JCIconCreator(32, 16);

        ic.setColor('C', useFgColor);
        Color useBgColor = backgroundColor;
        if (useBgColor == null) {
            // If no background is set, the tile uses a fully transparent background, so the area
            // under the shape shows through the gaps.
            useBgColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
        }
        ic.setColor(' ', useBgColor);
        String[] pixels = null;

        switch (pattern) {
            case PER_25:
                pixels = PER_25_PIXELS;
                break;
            case PER_50:
                pixels = PER_50_PIXELS;
                break;
            case PER_75:
                pixels = PER_75_PIXELS;
                break;
            case HORIZ_STRIPE:
                pixels = HORIZ_STRIPE_PIXELS;
                break;
            case VERT_STRIPE:
                pixels = VERT_STRIPE_PIXELS;
                break;
            case STRIPE_45:
                pixels = STRIPE_45_PIXELS;
                break;
            case STRIPE_135:
                pixels = STRIPE_135_PIXELS;
                break;
            case DIAG_HATCHED:
                pixels = DIAG_HATCHED_PIXELS;
                break;
            case CROSS_HATCHED:
                pixels = CROSS_HATCHED_PIXELS;
                break;
        }

        if (pixels == null) {
            return null;
        }

        ic.setPixels(pixels);

        java.awt.Image im = ic.getIcon().getImage();

        return makeBufferedImage(im);
    }

    /**
     * Make a java.awt.image.BufferedImage out of the java.awt.Image passed in.
     *
     * @param im the image to copy
     * @return the new image, or <code>null</code> if none could be made
     * @see #makeBufferedImage
     */
    public BufferedImage makeBufferedImage(Image im) {
        if (im == null) {
            return null;
        }
        // A width or height of -1 means the size is not known yet, and no copy is made.
        int iw = im.getWidth(null);
        int ih = im.getHeight(null);
        if (iw >= 0 && ih >= 0) {
            // Copied into ARGB so transparent pattern pixels stay transparent in the TexturePaint.
            BufferedImage bi = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D biGC = bi.createGraphics();
            biGC.drawImage(im, 0, 0, null);
            biGC.dispose();
            return bi;
        }

        return null;
    }

    public java.awt.Paint makeFillPaint() {
        return makeFillPaint(buffImage, color, null, NONE);
    }

    /**
     * Create a Paint using the specified BufferedImage, fill color,
     * anchor rectangle and orientation.
     *
     * @param useImage  the BufferedImage
     * @param useFgColor the fill color
     * @param anchor    the anchor rectangle
     * @param orientation the orientation
     * @return The created Paint object.
     */
    public java.awt.Paint makeFillPaint(BufferedImage useImage, Color useFgColor, java.awt.Rectangle anchor, int orientation) {
        if (pattern == NONE) {
            return null;
        }
        if (pattern == SOLID) {
            // just return color as a Paint, no BufferedImage needed
            return useFgColor;
        }
        if (useImage == null) {
            // no pattern image available, e.g. a custom fill without an image
            return useFgColor;
        }

        // The anchor places one tile relative to anchorRect, and TexturePaint repeats the tile
        // from there, so the pattern lines up with the shape. Example: anchor x = 10, width 100,
        // tile width 32 gives hoffset 34, and CENTER starts the tile at x = 44.
        int iw = useImage.getWidth();
        int ih = useImage.getHeight();
        java.awt.Rectangle r = null;
        if (orientation == NONE) {
            orientation = fillOrientation;
        }
        if (anchor != null && pattern == CUSTOM_FILL && imageLayoutHint != IMAGE_TILED) {
            // The image is laid out in the anchor rectangle and repeats from there.
            if (imageLayoutHint == IMAGE_SCALED) {
                r = new java.awt.Rectangle(anchor);
            } else if (imageLayoutHint == IMAGE_CENTERED) {
                r = new java.awt.Rectangle(anchor.x + (anchor.width - iw) / 2, anchor.y + (anchor.height - ih) / 2, iw, ih);
            } else {
                Point p = (imagePosition == null) ? new Point() : imagePosition;
                r = new java.awt.Rectangle(anchor.x + p.x, anchor.y + p.y, iw, ih);
            }
            return new java.awt.TexturePaint(useImage, r);
        }
        if (anchor != null && orientation != NONE) {
            int hoffset = (anchor.width - iw) / 2;
            int voffset = (anchor.height - ih) / 2;
            switch (orientation) {
                case TOP:
                    r = new java.awt.Rectangle(hoffset + anchor.x, anchor.y, iw, ih);
                    break;
                case BOTTOM:
                    r = new java.awt.Rectangle(hoffset + anchor.x, anchor.y + anchor.height - ih, iw, ih);
                    break;
                case LEFT:
                    r = new java.awt.Rectangle(anchor.x, voffset + anchor.y, iw, ih);
                    break;
                case RIGHT:
                    r = new java.awt.Rectangle(anchor.x + anchor.width - iw, voffset + anchor.y, iw, ih);
                    break;
                case CENTER:
                    r = new java.awt.Rectangle(hoffset + anchor.x, voffset + anchor.y, iw, ih);
                    break;
                case BOTTOM_LEFT:
                    r = new java.awt.Rectangle(anchor.x, anchor.y + anchor.height - ih, iw, ih);
                    break;
                case TOP_LEFT:
                    r = new java.awt.Rectangle(anchor.x, anchor.y, iw, ih);
                    break;
                case BOTTOM_RIGHT:
                    r = new java.awt.Rectangle(anchor.x + anchor.width - iw, anchor.y + anchor.height - ih, iw, ih);
                    break;
                case TOP_RIGHT:
                    r = new java.awt.Rectangle(anchor.x + anchor.width - iw, anchor.y, iw, ih);
                    break;
                default:
                    r = null;
            }
        } else {
            // Without an anchor, tiles start at the origin, so adjacent shapes share one
            // continuous pattern.
            r = new java.awt.Rectangle(0, 0, iw, ih);
        }

        return new java.awt.TexturePaint(useImage, r);
    }

    /**
     * True exactly when updateGraphics leaves the paint alone and the area is meant to be drawn
     * with fillImageRect.
     */
    protected boolean isCustomStackable() {
        if (pattern == CUSTOM_STACK && image != null) {
            return true;
        }
        return false;
    }
}
