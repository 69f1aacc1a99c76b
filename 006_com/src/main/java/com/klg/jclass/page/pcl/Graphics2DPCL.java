/*
 * Renders Java 2D drawing calls as printer command text on an output stream. Every coordinate has
 * the base_x/base_y origin offset added and is then multiplied by DECIPOINT to give decipoints.
 * Shapes pass through setupGraphics, which enters GL2 mode with the current clip and sends stroke
 * and grey level; the shape's own commands follow, and cleanupGraphics ends the sequence. Text and
 * raster images leave GL2 mode first and are written in the other mode. Colours become grey levels
 * through convertRGBToGrey and the greyscale table. Text, line and fill grey, the font and the
 * symbol set are each re-sent only when they differ from what was last sent or a context restart
 * forces it.
 */
package com.klg.jclass.page.pcl;

import com.klg.jclass.page.EPSImage;
import com.klg.jclass.page.Graphics2DBase;
import com.klg.jclass.page.JCUnit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Cloneable through clone, which gives the copy its own transform and clip rectangle.
 */
public class Graphics2DPCL extends Graphics2DBase implements Cloneable {

    /**
     * Origin offset in points, added to every x and y before conversion to decipoints;
     * initialiseClip sets it from the page origin and translate adds to it.
     */
    protected double base_x;
    protected double base_y;

    /**
     * Colour last sent for text, lines and fills, kept apart so that switching between text,
     * outlines and fills re-sends only what differs; null until first use.
     */
    protected Color currentTextColor;
    protected Color currentLineColor;
    protected Color currentFillColor;
    /**
     * Force the matching colour to be re-sent even when it is equal to the cached one;
     * outputGraphicsColor and outputTextColor set them from the shared colorChanged flag.
     */
    protected boolean textColorChanged;
    protected boolean lineColorChanged;
    protected boolean fillColorChanged;

    /**
     * Symbol set last sent by outputFontDefinition, so it is repeated only when a typeface needs a
     * different one.
     */
    protected String symbolSet;

    /**
     * May be null; when present it holds the GL2 mode flag and the page size used to restore the
     * picture frame after an image.
     */
    protected JCPCLPrinter printer;
    /**
	 * Scale factor from points to decipoints.
	 */
    protected static double DECIPOINT;
    /**
     * Passed to adjustPoint with every converted coordinate.
     */
    protected boolean landscapeMode;
    /**
     * When true, the next setFont or drawString re-sends the font definition even if the font is
     * unchanged; startContext sets it.
     */
    protected boolean resetFont;
    /**
	 * Lookup table mapping shading percentages to grey levels.
	 */
    protected static int[] greyscale;

    /**
     * Modes for setClipInternal: MOVE replaces the clip, INTERSECT clamps the new rectangle to the
     * current clip.
     */
    protected static final int MOVE = 0;
    protected static final int INTERSECT = 1;
    protected static final int PUSH = 0;
    protected static final int REPLACE = 1;

    static {
        DECIPOINT = 10.0;
        // Each shading value maps to the lowest value of its band, for example 30 to 21 and 99 to
        // 81, so only a few distinct levels reach the printer.
        int[] table = new int[101];
        table[0] = 0;
        table[1] = 1;
        table[2] = 1;
        table[3] = 3;
        table[4] = 3;
        table[5] = 3;
        table[6] = 3;
        table[7] = 3;
        table[8] = 3;
        table[9] = 3;
        table[10] = 3;
        table[11] = 11;
        table[12] = 11;
        table[13] = 11;
        table[14] = 11;
        table[15] = 11;
        table[16] = 11;
        table[17] = 11;
        table[18] = 11;
        table[19] = 11;
        table[20] = 11;
        table[21] = 21;
        table[22] = 21;
        table[23] = 21;
        table[24] = 21;
        table[25] = 21;
        table[26] = 21;
        table[27] = 21;
        table[28] = 21;
        table[29] = 21;
        table[30] = 21;
        table[31] = 21;
        table[32] = 21;
        table[33] = 21;
        table[34] = 21;
        table[35] = 21;
        table[36] = 36;
        table[37] = 36;
        table[38] = 36;
        table[39] = 36;
        table[40] = 36;
        table[41] = 36;
        table[42] = 36;
        table[43] = 36;
        table[44] = 36;
        table[45] = 36;
        table[46] = 36;
        table[47] = 36;
        table[48] = 36;
        table[49] = 36;
        table[50] = 36;
        table[51] = 36;
        table[52] = 36;
        table[53] = 36;
        table[54] = 36;
        table[55] = 36;
        table[56] = 56;
        table[57] = 56;
        table[58] = 56;
        table[59] = 56;
        table[60] = 56;
        table[61] = 56;
        table[62] = 56;
        table[63] = 56;
        table[64] = 56;
        table[65] = 56;
        table[66] = 56;
        table[67] = 56;
        table[68] = 56;
        table[69] = 56;
        table[70] = 56;
        table[71] = 56;
        table[72] = 56;
        table[73] = 56;
        table[74] = 56;
        table[75] = 56;
        table[76] = 56;
        table[77] = 56;
        table[78] = 56;
        table[79] = 56;
        table[80] = 56;
        table[81] = 81;
        table[82] = 81;
        table[83] = 81;
        table[84] = 81;
        table[85] = 81;
        table[86] = 81;
        table[87] = 81;
        table[88] = 81;
        table[89] = 81;
        table[90] = 81;
        table[91] = 81;
        table[92] = 81;
        table[93] = 81;
        table[94] = 81;
        table[95] = 81;
        table[96] = 81;
        table[97] = 81;
        table[98] = 81;
        table[99] = 81;
        table[100] = 100;
        greyscale = table;
    }

    /**
     * Without a printer, isGL2Mode always returns false, so each shape enters and leaves GL2 mode,
     * and images do not restore the picture frame. Null colours and true change flags make the
     * first text, line and fill each send their grey level.
     */
    public Graphics2DPCL(OutputStream os) {
        super(os);
        printer = null;
        base_x = 0.0;
        base_y = 0.0;
        currentTextColor = null;
        currentLineColor = null;
        currentFillColor = null;
        textColorChanged = true;
        lineColorChanged = true;
        fillColorChanged = true;
        symbolSet = new String("");
        landscapeMode = false;
        resetFont = true;
    }

    /**
     * Same starting state as the other constructor, but GL2 mode is tracked on the given printer
     * and stays open between shapes.
     */
    public Graphics2DPCL(OutputStream os, JCPCLPrinter printer) {
        super(os);
        this.printer = printer;
        base_x = 0.0;
        base_y = 0.0;
        currentTextColor = null;
        currentLineColor = null;
        currentFillColor = null;
        textColorChanged = true;
        lineColorChanged = true;
        fillColorChanged = true;
        symbolSet = new String("");
        landscapeMode = false;
        resetFont = true;
    }

    /**
     * The copy gets its own AffineTransform and clip rectangle, so translate, scale and clipRect
     * on it do not move the original's; returns null if cloning is refused.
     */
    public Object clone() {
        Graphics2DPCL gc;
        try {
            gc = (Graphics2DPCL) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
        gc.transform = new AffineTransform(this.transform);
        gc.clip = (Rectangle2D) this.clip.clone();
        return gc;
    }

    /**
     * Skips null or empty text, and text whose anchor point lies outside the clip bounds. Only the
     * start point is tested, so a string that starts inside may run past the clip. Characters
     * collect in the run buffer with their escapement widths, and the buffer is flushed before
     * each kerning step so the next run starts at the kerned x.
     */
    public void drawString(String string, float x, float y) {
        if ((string == null) || string.equals(""))
            return;
        char c;
        int index = 0;
        int end_index = string.length();
        CharSetEntryPCL last_char = null;
        // Brings the context up to date before the clip bounds and font are read.
        updateContext();
        Rectangle2D bounds = this.getClipBounds();
        if ((x < bounds.getX()) || (y < bounds.getY()) || (x > (bounds.getX() + bounds.getWidth())) || (y > (bounds.getY() + bounds.getHeight())))
            return;
        // Text is written outside GL2 mode, so a shape left open by a printer-backed context is
        // closed first.
        if (isGL2Mode())
            exitGl2Mode();
        outputTextColor();
        FontPCL font = (FontPCL) this.getFont();
        // The font definition is sent when resetFont forces it or when the font differs from the
        // last one sent.
        if (resetFont || currentFont == null || !currentFont.equals(font)) {
            outputFontDefinition(font);
            resetFont = false;
            currentFont = font;
        }
        if (underline)
            output("");
        // Converts to decipoints after adding the origin offset; for example, x 72 with base_x 36
        // gives 1080.
        x = (float) ((base_x + x) * DECIPOINT);
        y = (float) ((base_y + y) * DECIPOINT);
        CharSetEntryPCL char_data;
        initializeOutString(x, y);
        FontMetricsPCL fontMetrics = new FontMetricsPCL(font);
        for (index = 0; index < end_index; index++) {
            c = string.charAt(index);
            char_data = font.getCharMetric(c);
            // A kern pair is looked up only when the previous character has kerns. A nonzero value
            // flushes the pending text and moves out.x by the kern in decipoints, which may be
            // negative.
            if ((last_char != null) && (last_char.getKerns().size() > 0)) {
                Integer key = new Integer(char_data.getIndex());
                KernPairPCL kern = last_char.getKernPair(key);
                if ((kern != null) && (kern.kernValue != 0)) {
                    printOutString();
                    double deciWidth = fontMetrics.convertToDecipoints(kern.kernValue, font.getSize());
                    out.x += deciWidth;
                }
            }
            // Escapement is scaled by the font size into decipoints and added to out.width, which
            // printOutString then adds to out.x.
            double width = fontMetrics.convertToDecipoints(char_data.metrics.getHorizontalEscapement(), font.getSize());
            appendToOutString(c, width);
            last_char = char_data;
        }
        // Flushes the last run, which holds at least the final character.
        printOutString();
        if (underline)
            output("");
    }

    public void translate(int x, int y) {
        this.translate((double) x, (double) y);
    }

    /**
     * Moves the transform origin and shifts the clip the opposite way so it covers the same page
     * area. For example, a clip at (0,0) becomes (-10,-20) after translate(10,20), while base_x
     * and base_y grow by 10 and 20.
     */
    public void translate(double x, double y) {
        transform.translate(x, y);
        double clipX = clip.getX() - x;
        double clipY = clip.getY() - y;
        double clipWidth = clip.getWidth();
        double clipHeight = clip.getHeight();
        clip.setRect(clipX, clipY, clipWidth, clipHeight);
        translateInternal(x, y);
    }

    /**
     * Divides the clip by the factors so it keeps its page area in the scaled space; for example,
     * scale(2,2) turns a 100 by 100 clip into 50 by 50. base_x, base_y and DECIPOINT are left as
     * they are.
     */
    public void scale(double x, double y) {
        transform.scale(x, y);
        double clipX = clip.getX() / x;
        double clipY = clip.getY() / y;
        double clipWidth = clip.getWidth() / x;
        double clipHeight = clip.getHeight() / y;
        clip.setRect(clipX, clipY, clipWidth, clipHeight);
    }

    protected void restoreTranslation() {
        ;
    }

    public void clipRect(int x, int y, int width, int height) {
        this.clipRect((double) x, (double) y, (double) width, (double) height);
    }

    /**
     * Narrows the current clip to its overlap with the rectangle, through setClipInternal in
     * INTERSECT mode.
     */
    public void clipRect(double x, double y, double width, double height) {
        setClipInternal(x, y, width, height, INTERSECT);
    }

    protected void restoreClip() {
        ;
    }

    /**
     * In GL2 mode, sends the clip corners in decipoints: x1,y1 is the left edge at the bottom (top
     * plus height) and x2,y2 is the right edge at the top, with x values shifted by adjustPoint.
     * In every mode the rectangle is stored by reference.
     */
    protected void setCurrentClip(Rectangle2D clip) {
        if (isGL2Mode()) {
            double x1, x2, y1, y2;
            x1 = (clip.getX() + base_x) * DECIPOINT;
            x2 = x1 + (clip.getWidth() * DECIPOINT);
            y2 = (clip.getY() + base_y) * DECIPOINT;
            y1 = y2 + (clip.getHeight() * DECIPOINT);
            x1 = adjustPoint(x1, y1, landscapeMode);
            x2 = adjustPoint(x2, y2, landscapeMode);
            output(new StringBuilder("").append(truncateDecimalDigits(x1)).append(" ").append(truncateDecimalDigits(y1)).append(" ").append(truncateDecimalDigits(x2)).append(" ").append(truncateDecimalDigits(y2)).toString());
        }
        this.clip = clip;
    }

    /**
     * A plain Font is converted to its FontPCL counterpart. The method returns without output when
     * that font matches the current one and no reset is pending; otherwise it records the font,
     * sets fontChanged and sends the definition. GL2 mode is left first.
     */
    public void setFont(Font f) {
        updateContext();
        if (isGL2Mode())
            exitGl2Mode();
        if (!(f instanceof FontPCL)) {
            f = FontPCL.getNativeFont(f);
        }
        if (((currentFont != null) && currentFont.equals(f)) && !this.resetFont)
            return;
        resetFont = false;
        currentFont = f;
        fontChanged = true;
        outputFontDefinition(f);
    }

    /**
     * Builds the font selection from the typeface's style bits: bit 0x40 puts the
     * characters-per-inch value before the size, and bits 4 and 2 each choose one of two
     * fragments. The typeface selection string ends the command, which is sent in one output call
     * after any symbol set change. f must be a FontPCL.
     */
    private void outputFontDefinition(Font f) {
        FontPCL font = (FontPCL) f;
        TypeFacePCL typeface = font.getTypeface();
        if (!symbolSet.equals(typeface.symbol.latin1Set)) {
            output(new StringBuilder("").append(typeface.symbol.latin1Set).toString());
            symbolSet = new String(typeface.symbol.latin1Set);
        }
        String fontSetting;
        if ((typeface.getStyle() & 0x40) == 0) {
            fontSetting = new String("");
        } else {
            fontSetting = new String(new StringBuilder("").append(font.getCharsPerInch()).append("").toString());
        }
        fontSetting = new StringBuilder(String.valueOf(fontSetting)).append(font.getSize()).append("").toString();
        if ((typeface.getStyle() & 4) == 0) {
            fontSetting = new StringBuilder(String.valueOf(fontSetting)).append("").toString();
        } else {
            fontSetting = new StringBuilder(String.valueOf(fontSetting)).append("").toString();
        }
        if ((typeface.getStyle() & 2) == 0) {
            fontSetting = new StringBuilder(String.valueOf(fontSetting)).append("").toString();
        } else {
            fontSetting = new StringBuilder(String.valueOf(fontSetting)).append("").toString();
        }
        fontSetting = new StringBuilder(String.valueOf(fontSetting)).append(typeface.general.typefaceSelectionString).append("").toString();
        output(fontSetting);
    }

    /**
     * Sends the first point on its own, then printPoly sends points 1 to nPoints-1; coordinates
     * are truncated to whole decipoints. The arrays must hold at least one point.
     */
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        setupGraphics(false);
        int x = xPoints[0];
        int y = yPoints[0];
        x = (int) ((base_x + x) * DECIPOINT);
        y = (int) ((base_y + y) * DECIPOINT);
        x = (int) adjustPoint(x, y, landscapeMode);
        output(new StringBuilder("").append(x).append("").append(y).append("").toString());
        printPoly(xPoints, yPoints, nPoints);
        cleanupGraphics();
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        boolean fill = true;
        printPolygon(xPoints, yPoints, nPoints, fill);
    }

    /**
     * Non-PCL fonts are replaced by their native PCL counterpart, the same conversion setFont
     * uses.
     */
    public FontMetrics getFontMetrics(Font font) {
        if (!(font instanceof FontPCL)) {
            font = FontPCL.getNativeFont(font);
        }
        return new FontMetricsPCL((FontPCL) font);
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        boolean fill = false;
        printPolygon(xPoints, yPoints, nPoints, fill);
    }

    /**
     * EPS images are not rasterised here: a light grey rectangle fills their area and the caller's
     * colour is restored afterwards. Other images go to drawJavaImage.
     */
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        updateContext();
        if (img instanceof EPSImage) {
            Color c = getColor();
            setColor(Color.lightGray);
            fillRect(x, y, width, height);
            setColor(c);
            return true;
        } else {
            return drawJavaImage(img, x, y, width, height, bgcolor, observer);
        }
    }

    /**
     * Makes the next text or shape re-send its font and all three colours, in case the printer
     * state no longer matches the cache.
     */
    public void startContext() {
        resetFont = true;
        colorChanged = true;
    }

    public void endContext() {
        ;
    }

    /**
     * In INTERSECT mode each edge is clamped to the current clip; for example, clip (0,0,100,100)
     * and rectangle (-10,20,50,200) give (0,20,40,80). The clip object is updated in place and
     * sent to the printer only while the context is current.
     */
    protected void setClipInternal(double x, double y, double width, double height, int intersectClip) {
        if (intersectClip == INTERSECT) {
            if (clip.getX() > x) {
                width -= clip.getX() - x;
                x = clip.getX();
            }
            if (clip.getY() > y) {
                height -= clip.getY() - y;
                y = clip.getY();
            }
            if ((x + width) > (clip.getX() + clip.getWidth())) {
                width = (clip.getX() + clip.getWidth()) - x;
            }
            if ((y + height) > (clip.getY() + clip.getHeight())) {
                height = (clip.getY() + clip.getHeight()) - y;
            }
        }
        clip.setRect(x, y, width, height);
        if (isContextCurrent())
            setCurrentClip(clip);
    }

    /**
     * Adds to the existing offsets, so nested translates accumulate.
     */
    protected void translateInternal(double x, double y) {
        base_x += x;
        base_y += y;
    }

    /**
     * A zero width or height is drawn as a straight line. The centre is the bounding box corner
     * plus half its size, in decipoints. For an ellipse, a scale derived from height over width is
     * sent and y is divided by it, so the arc is drawn as a circle of radius semiMajorX in the
     * scaled space. A sweep under 360 degrees sends the start point, centre and sweep; a full turn
     * sends centre and radius.
     */
    public void drawArcPW(double x, double y, double width, double height, double startAngle, double arcAngle, int type) {
        boolean elliptic;
        double factor = 1;
        double semiMajorX = width / 2;
        double semiMajorY = height / 2;
        elliptic = (width != height) ? true : false;
        if (width == 0) {
            drawLinePW(x, y + semiMajorY, x, y - semiMajorY);
            return;
        }
        if (height == 0) {
            drawLinePW(x + semiMajorX, y, x - semiMajorX, y);
            return;
        }
        setupGraphics(false);
        x = (x + base_x + semiMajorX) * DECIPOINT;
        y = (y + base_y + semiMajorY) * DECIPOINT;
        semiMajorX *= DECIPOINT;
        semiMajorY *= DECIPOINT;
        x = adjustPoint(x, y, landscapeMode);
        // For example, width 100 and height 50 give factor 0.5, so the centre y is doubled before
        // it is sent.
        if (elliptic) {
            factor = height / width;
            output(new StringBuilder("").append(factor * 1.411111).append("").toString());
            y = y / factor;
        }
        if (Math.abs(arcAngle) < 360.) {
            // The start angle is converted from degrees to radians for the start point.
            double rad = startAngle / 180.0 * Math.PI;
            double sX = x + semiMajorX * Math.cos(rad);
            // y was divided by the factor above, so the start point is taken from the unscaled
            // centre and divided once below.
            double sY = y * factor + semiMajorY * Math.sin(rad);
            if (elliptic)
                sY /= factor;
            output(new StringBuilder("").append(truncateDecimalDigits(sX)).append("").append(truncateDecimalDigits(sY)).append("").append(truncateDecimalDigits(x)).append("").append(truncateDecimalDigits(y)).append("").append(truncateDecimalDigits(arcAngle)).append("").toString());
        } else {
            output(new StringBuilder("").append(truncateDecimalDigits(x)).append("").append(truncateDecimalDigits(y)).append("").append(truncateDecimalDigits(semiMajorX)).append("").toString());
        }
        if (elliptic)
            output("");
        cleanupGraphics();
    }

    /**
     * Uses the same centre, degenerate-line and ellipse scaling steps as drawArcPW, but sets up a
     * fill. It sends the centre, then the radius with the start and sweep angles negated. A zero
     * width or height still draws an outline line.
     */
    public void fillArcPW(double x, double y, double width, double height, double startAngle, double arcAngle, int type) {
        boolean elliptic;
        double semiMajorX = width / 2;
        double semiMajorY = height / 2;
        elliptic = (width != height) ? true : false;
        if (width == 0) {
            drawLinePW(x, y + semiMajorY, x, y - semiMajorY);
            return;
        }
        if (height == 0) {
            drawLinePW(x + semiMajorX, y, x - semiMajorX, y);
            return;
        }
        setupGraphics(true);
        x = (x + base_x + semiMajorX) * DECIPOINT;
        y = (y + base_y + semiMajorY) * DECIPOINT;
        semiMajorX *= DECIPOINT;
        semiMajorY *= DECIPOINT;
        x = adjustPoint(x, y, landscapeMode);
        if (elliptic) {
            double factor = height / width;
            output(new StringBuilder("").append(factor * 1.411111).append("").toString());
            y = y / factor;
        }
        output(new StringBuilder("").append(truncateDecimalDigits(x)).append("").append(truncateDecimalDigits(y)).append("").toString());
        if (Math.abs(arcAngle) < 360.) {
            output(new StringBuilder("").append(semiMajorX).append("").append(-startAngle).append("").append(-arcAngle).append("").toString());
        } else {
            output(new StringBuilder("").append(semiMajorX).append("").toString());
        }
        if (elliptic)
            output("");
        cleanupGraphics();
    }

    /**
     * Scales position and size to decipoints and adds the origin offset only to the position,
     * which equals (x + base_x) * DECIPOINT; only x passes through adjustPoint.
     */
    public void fillRectPW(double x, double y, double width, double height) {
        setupGraphics(true);
        x *= DECIPOINT;
        y *= DECIPOINT;
        width *= DECIPOINT;
        height *= DECIPOINT;
        x = (base_x * DECIPOINT) + x;
        y = (base_y * DECIPOINT) + y;
        x = adjustPoint(x, y, landscapeMode);
        output(new StringBuilder("").append(truncateDecimalDigits(x)).append("").append(truncateDecimalDigits(y)).append("").append(truncateDecimalDigits(width)).append("").append(truncateDecimalDigits(height)).append("").toString());
        cleanupGraphics();
    }

    public void setClipPW(double x, double y, double width, double height) {
        setClipInternal(x, y, width, height, MOVE);
    }

    /**
     * Same conversion as fillRectPW, but the outline stroke is set up instead of the fill colour.
     */
    public void drawRectPW(double x, double y, double width, double height) {
        setupGraphics(false);
        x *= DECIPOINT;
        y *= DECIPOINT;
        width *= DECIPOINT;
        height *= DECIPOINT;
        x = (base_x * DECIPOINT) + x;
        y = (base_y * DECIPOINT) + y;
        x = adjustPoint(x, y, landscapeMode);
        output(new StringBuilder("").append(truncateDecimalDigits(x)).append("").append(truncateDecimalDigits(y)).append("").append(truncateDecimalDigits(width)).append("").append(truncateDecimalDigits(height)).append("").toString());
        cleanupGraphics();
    }

    /**
     * Both end points get the origin offset and decipoint scaling, and their x values are shifted
     * by adjustPoint.
     */
    public void drawLinePW(double x1, double y1, double x2, double y2) {
        setupGraphics(false);
        x1 = (x1 + base_x) * DECIPOINT;
        y1 = (y1 + base_y) * DECIPOINT;
        x2 = (x2 + base_x) * DECIPOINT;
        y2 = (y2 + base_y) * DECIPOINT;
        x1 = adjustPoint(x1, y1, landscapeMode);
        x2 = adjustPoint(x2, y2, landscapeMode);
        output(new StringBuilder("").append(truncateDecimalDigits(x1)).append("").append(truncateDecimalDigits(y1)).append("").append(truncateDecimalDigits(x2)).append("").append(truncateDecimalDigits(y2)).append("").toString());
        cleanupGraphics();
    }

    /**
     * Delegates to drawRRect, whose mode string decides between outline and fill handling.
     */
    public void drawRoundRectPW(double x, double y, double width, double height, double arcWidth, double arcHeight) {
        drawRRect(x, y, width, height, arcWidth, arcHeight, "");
    }

    public void fillRoundRectPW(double x, double y, double width, double height, double arcWidth, double arcHeight) {
        drawRRect(x, y, width, height, arcWidth, arcHeight, "");
    }

    /**
     * Clears the printer's flag before sending the exit command; without a printer only the
     * command is sent.
     */
    protected void exitGl2Mode() {
        if (printer != null)
            printer.isGL2Mode = false;
        output("");
    }

    /**
     * Makes the page origin the drawing origin: the clip starts at (0,0) with the page's size,
     * while base_x and base_y carry the page offset.
     */
    protected void initialiseClip(Rectangle2D pageSize) {
        double x, y, width, height;
        x = pageSize.getX();
        y = pageSize.getY();
        width = pageSize.getWidth();
        height = pageSize.getHeight();
        base_x = x;
        base_y = y;
        clip.setRect(0, 0, width, height);
    }

    /**
     * The width accumulates until printOutString advances out.x by it.
     */
    protected void appendToOutString(char code, double width) {
        out.text.append(code);
        out.width += width;
    }

    /**
     * Only x changes, shifted by a fixed 180 decipoints; callers keep their own y.
     */
    protected double adjustPoint(double x, double y, boolean landscape) {
        x = (x - 180);
        return x;
    }

    /**
     * Writes the position and pending text straight to the stream, encoded as ISO-8859-1 and
     * followed by a newline; an IOException is printed and ignored. The run then moves out.x to
     * its end and is cleared for the next run of the same string.
     */
    protected void printOutString() {
        double x = out.x;
        double y = out.y;
        x = adjustPoint(x, y, landscapeMode);
        try {
            String str = new String(new StringBuilder("").append(truncateDecimalDigits(x)).append("").append(truncateDecimalDigits(y)).append("").append((Object) out.text).toString());
            os.write(str.getBytes("ISO-8859-1"));
            os.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
        out.x += out.width;
        out.width = 0.0;
        out.text.delete(0, out.text.length());
    }

    /**
     * The shared colorChanged flag is copied to all three per-use flags before it is cleared, so a
     * colour change re-sends text, line and fill grey once each. Line and fill colours are cached
     * separately. For lines, full shading (100, for example black) uses a separate command instead
     * of the number.
     */
    protected void outputGraphicsColor(boolean fill) {
        if (this.colorChanged) {
            textColorChanged = true;
            lineColorChanged = true;
            fillColorChanged = true;
            colorChanged = false;
        }
        Color c = getColor();
        if (fill) {
            if (c.equals(currentFillColor) && !fillColorChanged)
                return;
            currentFillColor = c;
            fillColorChanged = false;
        } else {
            if (c.equals(currentLineColor) && !lineColorChanged)
                return;
            currentLineColor = c;
            lineColorChanged = false;
        }
        // Channels are scaled to 0..1 for convertRGBToGrey.
        double red = ((double) c.getRed()) / 255;
        double green = ((double) c.getGreen()) / 255;
        double blue = ((double) c.getBlue()) / 255;
        int grey = convertRGBToGrey(red, green, blue);
        if (fill) {
            output(new StringBuilder("").append(grey).append("").toString());
        } else {
            if (grey == 100)
                output("");
            else
                output(new StringBuilder("").append(grey).append("").toString());
        }
    }

    /**
     * Same caching as outputGraphicsColor, but against currentTextColor and textColorChanged.
     */
    protected void outputTextColor() {
        if (this.colorChanged) {
            textColorChanged = true;
            lineColorChanged = true;
            fillColorChanged = true;
            colorChanged = false;
        }
        Color c = getColor();
        if (c.equals(currentTextColor) && !textColorChanged)
            return;
        currentTextColor = c;
        textColorChanged = false;
        double red = ((double) c.getRed()) / 255.0;
        double green = ((double) c.getGreen()) / 255.0;
        double blue = ((double) c.getBlue()) / 255.0;
        int grey = this.convertRGBToGrey(red, green, blue);
        output(new StringBuilder("").append(grey).append("").toString());
    }

    /**
     * Weights the channels by NTSC luminance, turns the brightness into a shading percentage and
     * quantises it through greyscale. For example, pure red gives 0.3, shading 70 and level 56,
     * and white gives 0. Inputs must lie in 0..1 or the index leaves the table.
     */
    protected int convertRGBToGrey(double red, double green, double blue) {
        float ntsc_grey;
        ntsc_grey = (float) (.3 * red + .59 * green + .11 * blue);
        int shading = 100 - (Math.round(ntsc_grey * 100));
        return greyscale[shading];
    }

    /**
     * Records GL2 mode on the printer, sends the setup commands, then the clip, which
     * setCurrentClip sends because the flag is already set. Without a printer the flag stays
     * false, so no clip is sent.
     */
    protected void enterGl2Mode(Rectangle2D clip_path) {
        if (printer != null)
            printer.isGL2Mode = true;
        output("");
        output("");
        output("");
        output("");
        setCurrentClip(clip_path);
    }

    /**
     * Runs only when strokeChanged is set. The width in points becomes millimetres, so 1 point
     * gives about 0.353; zero width has its own command. Only the first dash length is used, sent
     * as twice its millimetre value, and dashMode makes the reset to a solid line happen once
     * after dashes. The stroke must be a BasicStroke.
     */
    protected void setLineStroke() {
        if (!strokeChanged)
            return;
        float widthInPoints = ((BasicStroke) currentStroke).getLineWidth();
        double widthInMM = JCUnit.getAsCentimeters(JCUnit.POINTS, widthInPoints) * 10.0;
        if (widthInMM == 0.0)
            output("");
        else
            output(new StringBuilder("").append(truncateDecimalDigits(widthInMM)).append("").toString());
        float[] dashArray = ((BasicStroke) currentStroke).getDashArray();
        ((BasicStroke) currentStroke).getDashPhase();
        if (dashArray != null) {
            double patternLengthInMM = JCUnit.getAsCentimeters(JCUnit.POINTS, dashArray[0]) * 20.0;
            output(new StringBuilder("").append(truncateDecimalDigits(patternLengthInMM)).append("").toString());
            dashMode = true;
        } else if (dashMode) {
            output("");
            dashMode = false;
        }
        strokeChanged = false;
    }

    /**
     * Computes corner coordinates inset by radius and the far edges, and sends five path commands
     * with full double precision instead of truncateDecimalDigits.
     */
    protected void traceRectanglePath(double x, double y, double width, double height, double radius) {
        double x1 = x + radius;
        double y1 = y + radius;
        double y2 = y + height - radius;
        double x2 = x + width - radius;
        double y3 = y + height;
        double x3 = x + width;
        output(new StringBuilder("").append(x1).append("").append(y).append("").toString());
        output(new StringBuilder("").append((x1)).append("").append(y1).append("").append("").toString());
        output(new StringBuilder("").append(x).append("").append(y2).append("").append("").append(x1).append("").append(y2).append("").toString());
        output(new StringBuilder("").append(x2).append("").append(y3).append("").append("").append(x2).append("").append(y2).append("").toString());
        output(new StringBuilder("").append((x3)).append("").append(y1).append("").append("").append(x2).append("").append(y1).append("").toString());
    }

    /**
     * Non-positive arc sizes fall back to a plain rectangle. For unequal arcs, the vertical scale
     * arcHeight/arcWidth is sent and y and height are divided by it, so the corners trace as
     * circles of radius arcWidth; the inverse scale is sent after the path. For example, arcs 20
     * and 10 halve to 10 and 5, factor 0.5 doubles y and height, the radius is 100 decipoints, and
     * 2.0 is sent afterwards.
     */
    public void drawRRect(double x, double y, double width, double height, double arcWidth, double arcHeight, String strokeOrFill) {
        double factor;
        if ((arcWidth <= 0) || (arcHeight <= 0)) {
            if (strokeOrFill.equals("")) {
                drawRectPW(x, y, width, height);
            } else {
                fillRectPW(x, y, width, height);
            }
            return;
        }
        // The corners are traced from their radius, so the corner diameters are halved.
        arcWidth = arcWidth / 2.0;
        arcHeight = arcHeight / 2.0;
        setupGraphics(strokeOrFill.equals(""));
        x = (x + base_x) * DECIPOINT;
        y = (y + base_y) * DECIPOINT;
        width *= DECIPOINT;
        height *= DECIPOINT;
        x = adjustPoint(x, y, landscapeMode);
        if (arcWidth != arcHeight) {
            factor = arcHeight / arcWidth;
            output(new StringBuilder("").append(factor).append("").toString());
            y = y / factor;
            height = height / factor;
        }
        traceRectanglePath(x, y, width, height, arcWidth * DECIPOINT);
        // The mode string is sent after the path to stroke or fill it.
        output(strokeOrFill);
        if (arcWidth != arcHeight) {
            factor = arcWidth / arcHeight;
            output(new StringBuilder("").append(factor).append("").toString());
        }
        cleanupGraphics();
    }

    /**
     * Starts at index 1 because callers send point 0 themselves; fewer than two points sends
     * nothing here.
     */
    protected void printPoly(int[] xPoints, int[] yPoints, int nPoints) {
        int x, y;
        for (int i = 1; i < nPoints; i++) {
            x = xPoints[i];
            y = yPoints[i];
            x = (int) ((base_x + x) * DECIPOINT);
            y = (int) ((base_y + y) * DECIPOINT);
            x = (int) adjustPoint(x, y, landscapeMode);
            output(new StringBuilder("").append(x).append("").append(y).append("").toString());
        }
    }

    /**
     * Fills choose their closing command by winding rule, even-odd or non-zero, while outlines end
     * with their own command.
     */
    protected void printPolygon(int[] xPoints, int[] yPoints, int nPoints, boolean fill) {
        setupGraphics(fill);
        int x = xPoints[0];
        int y = yPoints[0];
        x = (int) ((base_x + x) * DECIPOINT);
        y = (int) ((base_y + y) * DECIPOINT);
        x = (int) adjustPoint(x, y, landscapeMode);
        output(new StringBuilder("").append(x).append("").append(y).append("").append("").toString());
        printPoly(xPoints, yPoints, nPoints);
        if (fill) {
            if (this.getWindingRule() == GeneralPath.WIND_EVEN_ODD)
                output("");
            else
                output("");
        } else {
            output("");
        }
        cleanupGraphics();
    }

    /**
     * The order matters: the context must be current before the clip bounds are read, GL2 mode is
     * entered with those bounds, and then the stroke (outlines only) and grey level are sent
     * inside it.
     */
    protected void setupGraphics(boolean fill) {
        if (!isContextCurrent()) {
            updateContext();
        }
        if (!isGL2Mode()) {
            Rectangle2D r = this.getClipBounds();
            enterGl2Mode(r);
        }
        if (!fill) {
            setLineStroke();
        }
        outputGraphicsColor(fill);
    }

    /**
     * With a printer, GL2 mode stays open between shapes and is left only by text, fonts and
     * images; without one it is left after every shape.
     */
    protected void cleanupGraphics() {
        if (printer == null) {
            exitGl2Mode();
        }
    }

    /**
     * Sends the run's starting column, row and length. j is one past the run, so j 5 with length 3
     * starts at column 2.
     */
    protected void terminateRun(final int j, final int runLength, final int i) {
        output(new StringBuilder("").append((j - runLength)).append("").append(i).append("").append(runLength).append("").toString());
    }

    /**
     * Grabs all pixels synchronously and returns false on interrupt or abort. It sends the target
     * rectangle in decipoints, then the source width and height, then each row as grey runs.
     * Consecutive pixels of equal grey form one run, and a grey value is sent only when it differs
     * from the last one sent, even across rows.
     */
    protected boolean drawJavaImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        int imgWidth = img.getWidth(null);
        int imgHeight = img.getHeight(null);
        int[] pixels = new int[imgWidth * imgHeight];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, imgWidth, imgHeight, pixels, 0, imgWidth);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println("");
            return false;
        }
        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println("");
            return false;
        }
        if (isGL2Mode())
            exitGl2Mode();
        x = (int) ((base_x + x) * DECIPOINT);
        y = (int) ((base_y + y) * DECIPOINT);
        width = (int) ((double) width * DECIPOINT);
        height = (int) ((double) height * DECIPOINT);
        output(new StringBuilder("").append(width).append("").append(height).append("").toString());
        x = (int) adjustPoint(x, y, landscapeMode);
        output(new StringBuilder("").append(x).append("").append(y).append("").toString());
        output("");
        output("");
        output("");
        output(new StringBuilder("").append(pg.getWidth()).append("").append(pg.getHeight()).append("").toString());
        output("");
        // oldGrey starts outside the level range, so the first pixel always sends its grey.
        int pixel, runLength, grey, oldGrey = -2;
        int w = pg.getWidth();
        int h = pg.getHeight();
        int i, j;
        for (i = 0; i < h; i++) {
            runLength = 0;
            for (j = 0; j < w; j++) {
                // PixelGrabber fills the array with packed ARGB; only the colour bytes are read
                // and alpha is ignored.
                pixel = pixels[i * w + j];
                int red = (pixel >> 16) & 0xff;
                int green = (pixel >> 8) & 0xff;
                int blue = pixel & 0xff;
                grey = convertRGBToGrey(red / 255.0, green / 255.0, blue / 255.0);
                if (grey == -1) {
                    if (runLength > 0) {
                        terminateRun(j, runLength, i);
                        runLength = 0;
                    }
                    continue;
                }
                // For example, a row with levels 0, 0, 56 sends 0, a run at column 0 of length 2,
                // then 56 and a run at column 2 of length 1.
                if (grey != oldGrey) {
                    if (runLength > 0) {
                        terminateRun(j, runLength, i);
                        runLength = 0;
                    }
                    StringBuffer cc = new StringBuffer("");
                    cc.append(grey);
                    output(cc.toString());
                    oldGrey = grey;
                }
                runLength++;
            }
            // j equals w here, so the closing run ends at the row's end.
            if (runLength > 0)
                terminateRun(j, runLength, i);
        }
        output("");
        // Without a printer there is no page size to set the picture frame back to.
        if (printer == null)
            return true;
        StringBuffer po = new StringBuffer();
        po.append("");
        // The frame size is the page's far corner, origin plus extent, in decipoints.
        double frame_width = this.printer.currentPageSize.getX() + this.printer.currentPageSize.getWidth();
        po.append((int) (frame_width * DECIPOINT));
        po.append("");
        double frame_height = this.printer.currentPageSize.getY() + this.printer.currentPageSize.getHeight();
        po.append((int) (frame_height * DECIPOINT));
        po.append("");
        output(po.toString());
        return true;
    }

    /**
     * The flag lives on the printer, so all contexts sharing one printer share the mode.
     */
    protected boolean isGL2Mode() {
        if ((printer != null) && printer.isGL2Mode)
            return true;
        return false;
    }
}
