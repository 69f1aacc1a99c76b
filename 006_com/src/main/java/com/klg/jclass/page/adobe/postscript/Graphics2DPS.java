package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.EPSImage;
import com.klg.jclass.page.Graphics2DBase;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.StringTokenizer;

/**
 * A Graphics2D class that outputs PostScript for java.awt.Graphics2D.
 */

public class Graphics2DPS extends Graphics2DBase {
    /**
     * Whether the current font has already been written
     * to the output in this context. Cleared when a context
     * ends or a new graphics is created, so that the font is
     * written again before text is drawn.
     */
    boolean fontWritten = false;

    /**
     * Upper-case hex digits, indexed by a 4-bit nibble, used for the image data.
     */
    protected static final char[] hd =
        { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    protected int readAheadAmount = 1000;

    /**
     * In this class the printer is used only to choose the euro sign's byte.
     */
    protected JCPostScriptPrinter printer = null;

    public Graphics2DPS(OutputStream os) {
        super(os);
    }

    public Graphics2DPS(OutputStream os, JCPostScriptPrinter printer) {
        super(os);
        this.printer = printer;
    }

    /**
     * Draws the specified string at the specified location. The string is 
     * rendered in the Font and color attributes in the 
     * <code>Graphics2D</code> context. The 
     * baseline of the leftmost character is at position (x,&nbsp;y) in the 
     * destination drawable.
     * @param string the string to be drawn.
     * @param x, y coordinates where the String
     * should be drawn.
     */
    public void drawString(String string, float x, float y) {
        // An empty or null string returns before any color or font is written.
        if (string == null || string.equals("")) {
            return;
        }
        updateContext();
        y = -y;
        CharMetricPS previousChar = null;
        outputCurrentColor();

        FontPS font = (FontPS) getFont();
        if (!fontWritten)
            outputFont(font);

        initializeOutString(x, y);
        for (int i = 0; i < string.length(); i++) {
            CharMetricPS currentChar = font.getCharMetric(string.charAt(i));
            if (currentChar == null) {
                appendToOutString(string.charAt(i), 0);
                previousChar = null;
                continue;
            }
            if (previousChar != null) {
                // A non-zero kern flushes the text so far, then moves the next start point by the
                // kern amount, converted to points at the font size.
                PairKern kern = previousChar.getKernByName(currentChar.getName());
                if (kern != null && kern.xAmount != 0) {
                    printOutString();
                    out.x += FontMetricsPS.asPoints(kern.xAmount, font.getSize());
                }
            }
            double xWidth = FontMetricsPS.asPoints(currentChar.getWx(), font.getSize());
            appendToOutString(string.charAt(i), xWidth);
            previousChar = currentChar;
        }
        printOutString();
        // Out of the for do we need to underline yet?
        if (underline) {
            // The underline runs from the original x to out.x, which printOutString has advanced
            // to the end of the drawn text.
            double underlineWidth =
                FontMetricsPS.asPoints(font.getUnderlineThickness(), font.getSize());
            setStroke(new BasicStroke((float) underlineWidth));
            y =
                (float) (-y
                    - FontMetricsPS.asPoints(font.getUnderlinePosition(), font.getSize()));
            drawLinePW(x, y, out.x, y);
        }
    }

    /**
     * translating the coordinate system by (x&nbsp;,&nbsp;y). 
     * @param x the x-coordinate
     * @param y the y-coordinate
     */
    public void translate(int x, int y) {
        translate((double) x, (double) y);
    }

    /**
     * translating the coordinate system by (x&nbsp;,&nbsp;y)
     * where x and y are in double precision. 
     * @param x the x-coordinate
     * @param y the y-coordinate
     */
    public void translate(double x, double y) {
        transform.translate(x, y);
        // The clip is kept in user space, so it is shifted the opposite way. Nothing is written
        // when no context is current, because the next startContext writes the full transform.
        double clipX = clip.getX() - x;
        double clipY = clip.getY() - y;
        double clipWidth = clip.getWidth();
        double clipHeight = clip.getHeight();
        clip.setRect(clipX, clipY, clipWidth, clipHeight);
        clipSet = true;
        if (isContextCurrent()) {
            y = -y;
            output(
                ("" + truncateDecimalDigits(x) + " " + truncateDecimalDigits(y) + " translate"));
        }
    }

    /**
     * scales the coordinate system by (x&nbsp;,&nbsp;y).
     * x and y can be any double value given with respect  
     * to the use space co-ordinates. 
     * @param x the scaled value in x-coordinate
     * @param y the scaled value in y-coordinate
     */
    public void scale(double x, double y) {
        transform.scale(x, y);
        // A zero scale factor makes these clip values infinite or NaN.
        double clipX = clip.getX() / x;
        double clipY = clip.getY() / y;
        double clipWidth = clip.getWidth() / x;
        double clipHeight = clip.getHeight() / y;
        clip.setRect(clipX, clipY, clipWidth, clipHeight);
        clipSet = true;
        if (isContextCurrent()) {
            output(("" + truncateDecimalDigits(x) + " " + truncateDecimalDigits(y) + " scale"));
        }
    }

    /**
     * Rotates the co-ordinate system by theta radians.
     * Rotating the system rotates the x and y axes by theta.
     * @param theta the angle of rotation in radians.
     */
    public void rotate(double theta) {
        transform.rotate(theta);
        // The clip is kept in user space, so it is turned the opposite way and replaced by the
        // bounds of the turned rectangle.
        Rectangle2D rotatedClip =
            AffineTransform.getRotateInstance(-theta).createTransformedShape(clip).getBounds2D();
        clip.setRect(rotatedClip);
        clipSet = true;
        // Because y is flipped, a Java rotation turns the other way in PostScript. The angle is
        // mirrored as 2π - θ and written in degrees, so θ = π/2 is written as 270.
        theta = 2 * Math.PI - theta;
        theta = Math.toDegrees(theta);
        if (isContextCurrent()) {
            output((truncateDecimalDigits(theta) + " " + " rotate"));
        }
    }

    /**
     * Rotates the co-ordinate system by theta radians about the 
     * origin (x&nbsp;,&nbsp;y). Rotating the system rotates the 
     * x and y axes by theta.
     * @param theta the angle of rotation in radians.
     * @param x the x-origin about which to rotate
     * @param y the y-origin about which to rotate
     */
    public void rotate(double theta, double x, double y) {
        // The order matters: the rotation happens about (x, y) only when the origin is moved there
        // first and back afterwards.
        translate(x, y);
        rotate(theta);
        translate(-x, -y);
    }

    /**
     * Intersects the clipping area with the specified rectangle.
     * @param x, y, width, height coordinates of the rectangle for
     * the clipping area.
     */
    public void clipRect(int x, int y, int width, int height) {
        clipRect((double) x, (double) y, (double) width, (double) height);
    }

    /**
     * Intersects the clipping area with the specified rectangle.
     * @param x, y, width, height coordinates of the rectangle for
     * the clipping area.
     */
    public void clipRect(double x, double y, double width, double height) {
        // The first clip replaces the default rectangle, and later ones intersect with it.
        // Rectangles that do not overlap give a zero or negative width or height.
        if (clipSet) {
            Rectangle2D intersectionRect = new Rectangle2D.Double();
            Rectangle2D.intersect(clip, new Rectangle2D.Double(x, y, width, height), intersectionRect);
            clip = intersectionRect;
        } else {
            clip.setRect(x, y, width, height);
            clipSet = true;
        }
        if (isContextCurrent()) {
            output(
                ""
                    + truncateDecimalDigits(clip.getX())
                    + " "
                    + truncateDecimalDigits(-clip.getY())
                    + " "
                    + truncateDecimalDigits(clip.getWidth())
                    + " "
                    + truncateDecimalDigits(-clip.getHeight())
                    + " rc");
        }
    }

    /**
      * Draws a sequence of connected lines. 
      * The figure is defined by the x and y coordinates 
      * arrays.  <code>nPoints</code> gives the total number 
      * of points.
      */
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        updateContext();
        outputCurrentColor();
        setLineStroke();
        // xPoints[0] and yPoints[0] are read even when nPoints is 0, so empty arrays throw.
        output("newpath " + xPoints[0] + " " + (-yPoints[0]) + " moveto");
        for (int i = 1; i < nPoints; i++) {
            output("" + xPoints[i] + " " + (-yPoints[i]) + " lineto");
        }
        output("stroke");
    }

    /**
      * Draws the outline of the closed polygon defined by the
      * x and y coordinates arrays.
      */
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        printPolygon(xPoints, yPoints, nPoints, "stroke");
    }

    /**
      * Fills the polygon defined by the x and y coordinates 
      * arrays.  <code>nPoints</code> gives the total number of points.
      * The interior of the polygon is filled using the current color.
      * 
      * @param xPoints an array of x co-ordinates
      * @param yPoints an array of y co-ordinates
      * @param nPoints total number of vertices of the polygon
      */
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        printPolygon(xPoints, yPoints, nPoints, "fill");
    }

    /**
     * Draws the specified image with its top-left corner at (x,&nbsp;y) in this
     * graphics context's coordinate space. EPS images are embedded
     * directly; other images are written as hex-encoded color image data.
     * 
     * @param img the specified image to be drawn.
     * @param x, y, width, height - the location and size of the image
     * @param bgcolor the background color to paint under the 
     * non-opaque portions of the image.
     * @param observer object to be notified as more of the image is 
     * converted.
     * @return <code>true</code> if the image was written; 
     * <code>false</code> otherwise.
     */
    public boolean drawImage(
            Image img, int x, int y, int width, int height,
            Color bgcolor, ImageObserver observer) {
        updateContext();
        if (img instanceof EPSImage) {
            return drawEPSImage((EPSImage) img, x,  y,  width,  height, bgcolor, observer);
        } else {
            return drawJavaImage(img, x,  y,  width,  height, bgcolor, observer);
        }
    }

    /**
     * Sets the graphics context's font to the specified font.
     * We overwrite this so that we output the PostScript
     * font matching the requested java.awt.Font
     * 
     * @param font the font to set the context to.
     */
    public void setFont(Font font) {
        updateContext();
        if (!(font instanceof FontPS) ) {
            font = FontPS.getNativeFont(font);
        }
        // The font is written again whenever it has not been written in the current context,
        // because grestore discards the font set inside the frame.
        if ((currentFont != null)
                && fontWritten
                && currentFont.equals(font)
                && currentFont.getStyle() == font.getStyle()
                && currentFont.getSize() == font.getSize()) {
            return;
        }
        currentFont = font;
        outputFont(font);
    }

    protected void outputFont(Font font) {
        String name = font.getName();
        int size = font.getSize();
        // if its Symbol or ZapfDingbats, you don't
        // need to re-encode It.
        if (name.equals("Symbol") || name.equals("ZapfDingbats")) {
            output("/" + name + " " + size + " sf");
        } else {
            // if we've already downloaded the font with this name, 
            // don't re-load it.
            if (!loadedFonts.contains(name)) {
                loadedFonts.put(name, name);
                output("/" + name + "-ISOLatin1 /" + name + " iso");
            }
            output("/" + name + "-ISOLatin1 " + size + " sf");
        }
        fontWritten = true;
    }

    /**
     * Returns the font metrics for the specified font. 
     * @param font the specified font. This parameter cannot be <code>null</code>.
     * @return  a font metrics object 
     * @see         		java.awt.FontMetrics
     * @see         		java.awt.Font
     * @see                     java.awt.Graphics#getFont
     */
    public FontMetrics getFontMetrics(Font font) {
        if (!(font instanceof FontPS) ) {
            font = FontPS.getNativeFont(font);
        }
        // Metrics come from the PostScript font data, not from AWT.
        FontMetrics fm = new FontMetricsPS((FontPS) font);
        return fm;
    }

    /**
     * Create a new graphics context
     * @see #endContext
     */
    public void startContext() {
        // The concat writes the whole accumulated transform with its y translation negated, then
        // the clip. strokeChanged forces the line width and dash to be written again inside the
        // new frame.
        output("gsave % frame begin");
        double[] matrix = new double[6];
        transform.getMatrix(matrix);
        output("["
            + truncateDecimalDigits(matrix[0])
            + " "
            + truncateDecimalDigits(matrix[1])
            + " "
            + truncateDecimalDigits(matrix[2])
            + " "
            + truncateDecimalDigits(matrix[3])
            + " "
            + truncateDecimalDigits(matrix[4])
            + " "
            + truncateDecimalDigits(-1 * matrix[5])
            + "] concat");
        output(
            ""
                + truncateDecimalDigits(clip.getX())
                + " "
                + truncateDecimalDigits(-clip.getY())
                + " "
                + truncateDecimalDigits(clip.getWidth())
                + " "
                + truncateDecimalDigits(-clip.getHeight())
                + " rc");
        strokeChanged = true;
    }

    /**
     * Closes the current graphics context.  This method should be called when 
     * this graphics frame is finished.
     * @see #startContext
     */
    public void endContext() {
        output("grestore % frame end");
        // grestore discards the font and color set inside the frame, so they must be written again
        // before the next drawing.
        fontWritten = false;
        colorChanged = true;
    }

    /**
      * Draws the outline of the specified arc.
      */
    public void drawArcPW(
        double x,
        double y,
        double width,
        double height,
        double startAngle,
        double arcAngle,
        int closure) {
        updateContext();
        setLineStroke();
        outputCurrentColor();
        output("newpath");
        outputEllipticArc(x, y, width / 2.0, height / 2.0, startAngle, arcAngle);
        output("stroke");
    }

    /**
      * Fills an arc of the specified rectangle
      */
    public void fillArcPW(double x,
        double y,
        double width,
        double height,
        double startAngle,
        double arcAngle,
        int closure) {
        updateContext();
        outputCurrentColor();
        output("newpath");
        // Need to reset starting point to arc center.
        output("" + truncateDecimalDigits(x + width/2.0) + " " + truncateDecimalDigits(- (y + height/2.0)) + " moveto");
        outputEllipticArc(x, y, width / 2.0, height / 2.0, startAngle, arcAngle);
        output("closepath fill");
    }

    /**
     * Java arc angles run counter-clockwise from three o'clock on screen. With y flipped,
     * PostScript's arc angles match them, so angles pass through unchanged. An ellipse is drawn as
     * a unit circle under a translate and scale. Both are undone before the caller writes stroke
     * or fill, so line width is not distorted. A zero radius makes the 1/semiMajor scales
     * infinite.
     */
    protected void outputEllipticArc(
        double x,
        double y,
        double semiMajorX,
        double semiMajorY,
        double startAngle,
        double arcSweep) {
        // Negative sweeps are drawn clockwise.
        String arcWord = arcSweep >= 0.0 ? " arc" : " arcn";
        double endAngle = startAngle + arcSweep;

        if (semiMajorX == semiMajorY) {
            output(
                ""
                    + truncateDecimalDigits(x + semiMajorX)
                    + " "
                    + truncateDecimalDigits(-(y + semiMajorY))
                    + " "
                    + truncateDecimalDigits(semiMajorX)
                    + " "
                    + truncateDecimalDigits(startAngle)
                    + " "
                    + truncateDecimalDigits(endAngle)
                    + arcWord);
        } else {
            //Translate to 0, 0
            output(
                ""
                    + truncateDecimalDigits(x + semiMajorX)
                    + " "
                    + truncateDecimalDigits(-(y + semiMajorY))
                    + " translate");
            //Scale to a circle
            output(
                ""
                    + truncateDecimalDigits(semiMajorX)
                    + " "
                    + truncateDecimalDigits(semiMajorY)
                    + " scale");
            //Draw path
            output(
                "0 0 1 "
                    + truncateDecimalDigits(startAngle)
                    + " "
                    + truncateDecimalDigits(endAngle)
                    + arcWord);
            //Return to normal scale
            output(
                ""
                    + truncateDecimalDigits(1.0 / semiMajorX)
                    + " "
                    + truncateDecimalDigits(1.0 / semiMajorY)
                    + " scale");
            //Return to normal position
            output(
                ""
                    + truncateDecimalDigits(-(x + semiMajorX))
                    + " "
                    + truncateDecimalDigits(y + semiMajorY)
                    + " translate");
        }
    }

    /**
     * Sets the current clipping area to the specified rectangle,
     * intersected with the parent's clip if one is set.
     * @param x, y, width, height coordinates of the clip rectangle
     */
    public void setClipPW(final double x,  final double y, final double width, final double height) {
        double updatedX = x;
        double updatedY = y;
        double updatedWidth = width;
        double updatedHeight = height;
        boolean current = isContextCurrent();
        if(current) {
            // PostScript can only narrow a clip inside a gsave. Closing the context lets the new
            // clip replace the old one, and startContext below writes it again when the context is
            // reopened.
            endContext();
        }

        if(parent != null && ((Graphics2DPS)parent).clipSet) {
            Rectangle2D intersectionRect = new Rectangle2D.Double();
            Rectangle2D parentRect = (Rectangle2D) parent.getClip();

            // Can't go global coordinates to local space if it is not invertible
            try {
                AffineTransform inverseTransform = null;

                if(((Graphics2DBase) parent).isFrameRoot()) {
                    // The parent's clip is in the parent's space. The inverse transforms bring it
                    // into this graphics' space so it can be intersected with the new rectangle.
                    // If the transform cannot be inverted, the catch below intersects the two
                    // rectangles without any conversion.
                    inverseTransform = transform.createInverse();
                } else {
                    // Get a copy of the parent's transform, not just a reference to it,
                    // since this driver may change a transform's internals directly
                    AffineTransform parentTransform = (AffineTransform)((Graphics2D)parent).getTransform().clone();
                	if(parentTransform.isIdentity()) {
                		inverseTransform = transform.createInverse();
                	} else {
	                    inverseTransform = transform.createInverse();
	                    inverseTransform.concatenate(parentTransform);
                	}
                }

                Shape transformedParentShape = inverseTransform.createTransformedShape(parentRect);

                Rectangle2D.intersect(transformedParentShape.getBounds2D(), 
                                      new Rectangle2D.Double(x, y, width, height), 
                                      intersectionRect);

            } catch (NoninvertibleTransformException nte) {
                Rectangle2D.intersect(parentRect, 
                                      new Rectangle2D.Double(x, y, width, height), 
                                      intersectionRect);    
            }

            updatedX = intersectionRect.getX();
            updatedY = intersectionRect.getY();
            updatedWidth = intersectionRect.getWidth();
            updatedHeight = intersectionRect.getHeight();
        } 

        clip.setRect(updatedX, updatedY, updatedWidth, updatedHeight);
        clipSet = true;
        if(current) {
            startContext();
        }
    }
    /**
      * Fills the specified rectangle.
      */
    public void fillRectPW(double x, double y, double width, double height) {
        updateContext();
        outputCurrentColor();
        output(""
            + truncateDecimalDigits(x)
            + " "
            + truncateDecimalDigits(-y)
            + " "
            + truncateDecimalDigits(width)
            + " "
            + truncateDecimalDigits(-height)
            + " rf");
    }

    /**
     * Draws the outline of the specified rectangle.
     */
    public void drawRectPW(double x, double y, double width, double height) {
        updateContext();
        outputCurrentColor();
        setLineStroke();
        output(""
            + truncateDecimalDigits(x)
            + " "
            + truncateDecimalDigits(-y)
            + " "
            + truncateDecimalDigits(width)
            + " "
            + truncateDecimalDigits(-height)
            + " rs");
    }
    /**
     * Draws a line, using the current color, between the points
     * <code>(x1,&nbsp;y1)</code> and <code>(x2,&nbsp;y2)</code> 
     * in this graphics context's coordinate system. 
     * @param x1   the first point's <i>x</i> coordinate.
     * @param y1   the first point's <i>y</i> coordinate.
     * @param x2   the second point's <i>x</i> coordinate.
     * @param y2   the second point's <i>y</i> coordinate.
     */
    public void drawLinePW(double x1, double y1, double x2, double y2) {
        updateContext();
        outputCurrentColor();
        setLineStroke();
        output(""
            + truncateDecimalDigits(x1)
            + " "
            + truncateDecimalDigits(-y1)
            + " "
            + truncateDecimalDigits(x2)
            + " "
            + truncateDecimalDigits(-y2)
            + " dla");
    }

    /**
      * Draws an outlined round-cornered rectangle using this graphics context's current color.
      *
      * @param x the x coordinate of the rectangle to be drawn.
      * @param y the y coordinate of the rectangle to be drawn.
      * @param width the width of the rectangle to be drawn.
      * @param height the height of the rectangle to be drawn.
      * @param arcWidth the horizontal diameter of the arc at the four corners.
      * @param arcHeight the vertical diameter of the arc at the four corners.
      */
    public void drawRoundRectPW(
        double x,
        double y,
        double width,
        double height,
        double arcWidth,
        double arcHeight) {
        // drawRRect expects y and height already negated into PostScript space.
        drawRRect(x, -y, width, -height, arcWidth, arcHeight, "stroke");
    }

    /**
      * Fills the specified rounded corner rectangle with the current color.
      *
      * @param x the x coordinate of the rectangle to be filled.
      * @param y the y coordinate of the rectangle to be filled.
      * @param width the width of the rectangle to be filled.
      * @param height the height of the rectangle to be filled.
      * @param arcWidth the horizontal diameter to use for the round corners.
      * @param arcHeight the vertical diameter to use for the round corners.
      */
    public void fillRoundRectPW(
        double x,
        double y,
        double width,
        double height,
        double arcWidth,
        double arcHeight) {
        drawRRect(x, -y, width, -height, arcWidth, arcHeight, "fill");
    }

    public void flushLoadedFonts() {
        // After clearing, the next use of each font writes its re-encoding again.
        loadedFonts.clear();
    }

    /**
     * epsfOutputFile copies a file, unchanged to output.
     *
     * @param  source - stream from input file.
     */
    public void epsfOutputFile(BufferedReader source) {
        String line = "";
        try {
            // The %%EOF line ends the copy and is not written.
            while ((line = source.readLine()) != null && !line.equals("%%EOF"))
                output(line);
        } catch (IOException e) {
            System.out.println(e.toString());
        }
    }

    public boolean drawEPSImage(
            final EPSImage img,
            int x,
            int y,
            int width,
            int height,
            final Color  bgcolor,
            final ImageObserver observer) {
        output("PFBeginEpsf");
        y = -y;
        height = -height;
        // After the negations, (x, y + height) is the bottom-left corner of the target in
        // PostScript space, which is where the EPS origin must sit. -height in the scale below is
        // therefore positive.
        output("" + x + " " + (y + height) + " translate");
        Rectangle2D r2d = getEPSBBox(img.getInputSource());
        double llx = r2d.getX();
        double lly = r2d.getY();
        double urx = r2d.getWidth();
        double ury = r2d.getHeight();
        output(""
            + truncateDecimalDigits(width / (urx - llx))
            + " "
            + truncateDecimalDigits(-height / (ury - lly))
            + " scale");
        // The scale makes the bounding box fill the target, and this translate moves its
        // lower-left corner to the origin. For example, a bounding box of 50 50 250 150 drawn 400
        // by 200 gives a scale of 2 by 2, then a shift of -50 -50.
        output("" + truncateDecimalDigits(-llx) + " " + truncateDecimalDigits(-lly) + " translate");
        output("%%BeginDocument");
        epsfOutputFile(img.getInputSource());
        output("%%EndDocument");
        output("PFEndEpsf");
        return true;
    }

    /**
     *  Add another character and its width to the outstring
     *  accumulation.
     *
     * @param code - unicode of character
     * @param width - default string width of character
     * @see java.awt.Font
     */
    protected void appendToOutString(char code,  double width) {
        String specials = "\\()";
      char escape_char = '\\';

        // Shortcut for average characters
      if (code >= ' ' && code <= '~') {

            // This character was special, pre-backslash
            if (specials.indexOf(code) != -1) {
                out.text.append(escape_char);
            }
      out.text.append(code);
        } else {

            if (code <= 0x00ff) {
                // Codes up to 0xff always fit in three octal digits, with 0xff being \377.
                out.text.append(octal3(code));
            } else if (code == 0x20ac) {

                // The euro sign is mapped into the single-byte encoding
                if (printer != null && printer.getCharacterEncoding() == 1) {
                    out.text.append(octal3((char) 0x80));
                } else {
                    out.text.append(octal3((char) 0xa4));
                }
            } else {
                // Characters above 0xff, other than the euro sign, are written as a space.
                System.err.println("Warning: expecting single-byte character, found multi-byte character 0x" + Integer.toHexString(code));
                out.text.append(octal3(' '));
            }
        }
        out.width += width;
    }

     /**
      *  Returns the character as its three digit octal escape.
      *
      * @param code - unicode character to map into one value byte, MSB=0
      */
      protected String octal3(char code) {
        // The code is left-padded to three digits, so 0xE9 becomes \351.
        StringBuffer sb = new StringBuffer(Integer.toOctalString(code));
        int length = sb.length();
        for(int i = length; i<3;i++){
          sb.insert(0,0);
        }
        sb.insert(0,'\\');
        return sb.toString();
    }

    /**
     *  Print out the new text we were hoping to show.
     */
    protected void printOutString() {

        StringBuffer string = new StringBuffer("(");
        string.append(out.text.toString());
        string.append(") ");
        string.append(truncateDecimalDigits(out.x));
        string.append(" ");
        string.append(truncateDecimalDigits(out.y));
        string.append(" st");
        output(string.toString());
        // Each flush advances out.x past the text just written, so the next piece starts where
        // this one ended.
        out.x += out.width;
        out.width = 0;
        // reset the string accumulator.
        out.text.delete(0, out.text.length());
    }

    /**
     * Output the a setrgbcolor command if the color has changed.
     *
     */

    protected void outputCurrentColor() {
        // The color is written only when it has changed. Alpha is dropped, and 128 becomes about
        // 0.502.
        if (!colorChanged) {
            return;
        }
        Color c = getColor();
        String s =
            ""
                + truncateDecimalDigits(((double) c.getRed()) / 255.0)
                + " "
                + truncateDecimalDigits(((double) c.getGreen()) / 255.0)
                + " "
                + truncateDecimalDigits(((double) c.getBlue()) / 255.0)
                + " setrgbcolor";
        output(s);
        colorChanged = false;
    }

    /**
      * Fills or strokes the Polygon defined by the x and y coordinates 
      * arrays.  <code>nPoints</code> gives the total number of points.
      *
      * @param xPoints an array of x co-ordinates
      * @param yPoints an array of y co-ordinates
      * @param nPoints total number of vertices of the polygon
      * @param strokeOrFill the PostScript operator that strokes
      * or fills the polygon.
     */
    protected void printPolygon(int[] xPoints, int[] yPoints, int nPoints, String strokeOrFill) {
        updateContext();
        outputCurrentColor();
        setLineStroke();
        int x, y;
        // Print a polygon
        output("newpath " + xPoints[0] + " " + (-yPoints[0]) + " moveto");
        for (int i = 1; i < nPoints; i++) {
            x = xPoints[i];
            y = -yPoints[i];
            output("" + x + " " + y + " lineto");
        }
        //If they said fill without non-zero winding, use even-odd fill.
        if (strokeOrFill.equals("fill") && getWindingRule() != 1) {
            strokeOrFill = "eofill";
        }
        output("closepath " + strokeOrFill);
    }

    /**
      * Fills or strokes the specified round-cornered rectangle.
      *
      * @param x the x coordinate of the rectangle to be filled.
      * @param y the y coordinate of the rectangle to be filled.
      * @param width the width of the rectangle to be filled.
      * @param height the height of the rectangle to be filled.
      * @param arcWidth the horizontal diameter to use for the round corners.
      * @param arcHeight the vertical diameter to use for the round corners.
      * @param strokeOrFill the PostScript operator that strokes or fills the shape.
     */

    protected void drawRRect(
        double x,
        double y,
        double width,
        double height,
        double arcWidth,
        double arcHeight,
        String strokeOrFill) {

        double scaleFactor = 1;
        updateContext();
        outputCurrentColor();
        setLineStroke();
        // arct takes a radius, so the corner diameters are halved.
        arcWidth = arcWidth / 2.0;
        arcHeight = arcHeight / 2.0;
        // With unequal corners the y axis is scaled by arcHeight / arcWidth, so circular arct
        // corners come out elliptical. y and height are divided by the same factor so the
        // rectangle still lands in place. For example, with arcWidth 10 and arcHeight 20 the
        // factor is 2, and y of -100 becomes -50, which "1 2 scale" maps back to -100. An arcWidth
        // of 0 with a non-zero arcHeight gives an infinite factor.
        if (arcHeight != arcWidth) {
            scaleFactor = arcHeight / arcWidth;
            output("1 " + truncateDecimalDigits(scaleFactor) + " scale");
            y = y / scaleFactor;
            height = height / scaleFactor;
        }
        output("newpath");
        output("" + truncateDecimalDigits(x + arcWidth) + " " + truncateDecimalDigits(y) + " moveto");
        output(""
            + truncateDecimalDigits(x + width)
            + " "
            + truncateDecimalDigits(y)
            + " "
            + truncateDecimalDigits(x + width)
            + " "
            + truncateDecimalDigits(y + height)
            + " "
            + truncateDecimalDigits(arcWidth)
            + " arct");
        output(""
            + truncateDecimalDigits(x + width)
            + " "
            + truncateDecimalDigits(y + height)
            + " "
            + truncateDecimalDigits(x)
            + " "
            + truncateDecimalDigits(y + height)
            + " "
            + truncateDecimalDigits(arcWidth)
            + " arct");
        output(""
            + truncateDecimalDigits(x)
            + " "
            + truncateDecimalDigits(y + height)
            + " "
            + truncateDecimalDigits(x)
            + " "
            + truncateDecimalDigits(y)
            + " "
            + truncateDecimalDigits(arcWidth)
            + " arct");
        output(""
            + truncateDecimalDigits(x)
            + " "
            + truncateDecimalDigits(y)
            + " "
            + truncateDecimalDigits(x + width)
            + " "
            + truncateDecimalDigits(y)
            + " "
            + truncateDecimalDigits(arcWidth)
            + " arct");
        output("closepath " + strokeOrFill);
        if (arcHeight != arcWidth) {
            output("1 " + truncateDecimalDigits(1.0 / scaleFactor) + " scale");
        }
    }

    /**
     * Sets PostScript line thickness in points.
     * Also sets dash pattern, if one exists.
     */

    protected void setLineStroke() {
        if (strokeChanged) {
            // Any stroke other than BasicStroke fails this cast. dashMode makes the solid-line
            // reset get written only once after a dashed stroke.
            BasicStroke basicStroke = (BasicStroke) currentStroke;
            float width = basicStroke.getLineWidth();
            output(truncateDecimalDigits(width) + " setlinewidth");
            float[] dashArray = basicStroke.getDashArray();
            float dashPhase = basicStroke.getDashPhase();
            if (dashArray != null) {
                output("[");
                for (int i = 0; i < dashArray.length; i++) {
                    output(" " + truncateDecimalDigits(dashArray[i]) + " ");
                }
                output("] ");
                output(String.valueOf(dashPhase).toString());
                output(" setdash");
                dashMode = true;
            } else {
                if (dashMode) {
                    output("[] 0 setdash");
                    dashMode = false;
                }
            }
        }
        strokeChanged = false;
    }

    /**
     * Writes the PostScript prolog needed to draw a color image,
     * defining 'colorimage' in terms of 'image' if the printer
     * does not provide it.
     *
     * @param xdim width of the image in pixels
     */
    protected void emitColorImageProlog(int xdim) {
        output("% Color picture");
        // Fixme: can we REALLY assume these are only 8-bits per color?
        output("% define string to hold a scanline's worth of data");
        // pix holds one scanline at three bytes per pixel, matching what readhexstring reads for
        // each row.
        output("/pix " + (xdim * 3));
        output(" string def");
        output("% define space for color conversions");
        // And is this defining space for ONE scan line?
        output("/grays " + xdim);
        output(" string def  % space for gray scale line");
        output("/npixls 0 def");
        output("/rgbindx 0 def");
        output("% define 'colorimage' if it isn't defined");
        output("%   ('colortogray' and 'mergeprocs' come from xwd2ps");
        output("%     via xgrab)");
        output("/colorimage where   % do we know about 'colorimage'?");
        output("{ pop }           % yes: pop off the 'dict' returned");
        output("{                 % no:  define one");
        output("/colortogray {  % define an RGB->I function");
        output("/rgbdata exch store    % call input 'rgbdata'");
        output("rgbdata length 3 idiv");
        output("/npixls exch store");
        output("/rgbindx 0 store");
        output("0 1 npixls 1 sub {");
        output("grays exch");
        output("rgbdata rgbindx       get 20 mul    % Red");
        output("rgbdata rgbindx 1 add get 32 mul    % Green");
        output("rgbdata rgbindx 2 add get 12 mul    % Blue");
        output("add add 64 idiv      % I = .5G + .31R + .18B");
        output("put");
        output("/rgbindx rgbindx 3 add store");
        output("} for");
        output("grays 0 npixls getinterval");
        output("} bind def");
        output("");
        output("% Utility procedure for colorimage operator.");
        output("% This procedure takes two procedures off the");
        output("% stack and merges them into a single procedure.");
        output("");
        output("/mergeprocs { % def");
        output("dup length");
        output("3 -1 roll");
        output("dup");
        output("length");
        output("dup");
        output("5 1 roll");
        output("3 -1 roll");
        output("add");
        output("array cvx");
        output("dup");
        output("3 -1 roll");
        output("0 exch");
        output("putinterval");
        output("dup");
        output("4 2 roll");
        output("putinterval");
        output("} bind def");
        output("");
        output("/colorimage { % def");
        output("pop pop     % remove 'false 3' operands");
        output("{colortogray} mergeprocs");
        output("image");
        output("} bind def");
        output("} ifelse          % end of 'false' case");
    }

    protected boolean drawJavaImage(
        Image img,
        int x,
        int y,
        int width,
        int height,
        Color bgcolor,
        ImageObserver observer) {
        output("%doImage");

        int imgWidth = img.getWidth(null);
        int imgHeight = img.getHeight(null);

        int clipWidth = (int) clip.getWidth();
        int clipHeight = (int) clip.getHeight();
        // Only when the image is drawn at its natural size is it cropped to the clip size. Just
        // the top-left clipWidth by clipHeight pixels are then grabbed and written.
        if ((width == imgWidth && height == imgHeight) && (clipWidth < width || clipHeight < height)) {

            imgWidth = Math.min(clipWidth, imgWidth);
            imgHeight = Math.min(clipHeight, imgHeight);

            width = imgWidth;
            height = imgHeight;
        }

        int[] pixels = new int[imgWidth * imgHeight];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, imgWidth, imgHeight, pixels, 0, imgWidth);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println("interrupted waiting for pixels!");
            return false;
        }
        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println("image fetch aborted or errored");
            return false;
        }
        // gsave and the temporary dictionary keep the prolog's definitions, translate and scale
        // from outliving this image.
        output("gsave");
        output("% build a temporary dictionary");
        output("20 dict begin");
        emitColorImageProlog(pg.getWidth());
        output("% lower left corner");
        y = -y;
        output("" + x + " " + y + " translate");
        // A zero width or height falls back to the grabbed pixel size.
        if (width == 0 || height == 0) {
            height = pg.getHeight();
            width = pg.getWidth();
        }
        output("% size of image");
        output("" + width + " " + height + " scale");
        output(pg.getWidth() + " " + pg.getHeight());
        output(" 8");
        // The negative height in the image matrix maps the first row of pixel data to the top of
        // the unit square.
        output("[" + pg.getWidth() + " 0 0 -" + pg.getHeight() + " 0 " + 0 + "]");
        output("{currentfile pix readhexstring pop}");
        output("false 3 colorimage");
        output("");

        // read in pixels.
        int offset = 0;
        int sleepyet = 0;
        int charsPerRow = 72;
        char scanLine[] = new char[charsPerRow + 1];
        int h = pg.getHeight();
        int w = pg.getWidth();
        int n;
        for (int i = 0; i < h; i++) {
            offset = 0;
            sleepyet++;
            for (int j = 0; j < w; j++) {
                n = pixels[i * w + j];
                // Each pixel becomes six hex digits, two each for red, green and blue. Alpha is
                // dropped. Since 72 is a multiple of 6, a line holds exactly 12 pixels and offset
                // never runs past the 73-character buffer.
                scanLine[offset++] = hd[(n & 0xf00000) >> 20];
                scanLine[offset++] = hd[(n & 0x0f0000) >> 16];
                scanLine[offset++] = hd[(n & 0x00f000) >> 12];
                scanLine[offset++] = hd[(n & 0x000f00) >> 8];
                scanLine[offset++] = hd[(n & 0x0000f0) >> 4];
                scanLine[offset++] = hd[(n & 0x00000f)];

                if (offset >= charsPerRow) {
                    String s = String.copyValueOf(scanLine, 0, offset);
                    output(s);
                    // The pause only happens when a full 72-character line is written and more
                    // than five rows have passed since the last one.
                    if (sleepyet > 5) {
                        // Pause briefly every few rows while writing image data
                        try {
                            Thread.sleep(15);
                        } catch (InterruptedException e) {
                        }
                        sleepyet = 0;
                    }
                    offset = 0;
                }
            }
            // Every image row ends its own output line even when shorter than 72 characters, so no
            // line mixes two rows.
            if (offset != 0) {
                String s = String.copyValueOf(scanLine, 0, offset);
                output(s);
            }
        }
        output("");
        output("end");
        output("grestore");
        return true;
    }

    /**
     * The returned rectangle holds urx and ury in its width and height slots, not a real width and
     * height, and drawEPSImage relies on that. mark/reset rewinds the reader so epsfOutputFile can
     * copy the file from its start. If the bounding box line lies more than readAheadAmount
     * characters in, reset fails, the IOException is caught and the RuntimeException below is
     * thrown.
     */
    protected Rectangle2D getEPSBBox(BufferedReader reader) {
        String bbox = "%%BoundingBox:";
        String line = "";
        try {
            // readAheadAmount is the mark limit in characters.
            reader.mark(readAheadAmount);
            while ((line = reader.readLine()) != null) {
                // A "(atend)" bounding box gives no numbers here, so the search goes on to a later
                // bounding box line. start + 1 skips the single character after the colon. A line
                // with fewer than four numbers throws from nextToken.
                if (line.indexOf(bbox) > -1 && line.indexOf("(atend)") == -1) {
                    int start = line.indexOf(bbox) + bbox.length();
                    StringTokenizer st = new StringTokenizer(line.substring(start + 1, line.length()));
                    double llx = Double.valueOf(st.nextToken()).doubleValue();
                    double lly = Double.valueOf(st.nextToken()).doubleValue();
                    double urx = Double.valueOf(st.nextToken()).doubleValue();
                    double ury = Double.valueOf(st.nextToken()).doubleValue();
                    reader.reset();
                    return new Rectangle2D.Double(llx, lly, urx, ury    );
                }
            }
        } catch (IOException e) {
            System.out.println(e.toString());
            e.printStackTrace();
        }
        throw new RuntimeException("Bounding box not set for EPS image");
    }

    /**
     * Create a new Graphics that can change font.
     * Reset fontWritten in our new context
     */

    public Graphics create() {
        Graphics newGC = super.create();
        ((Graphics2DPS)newGC).fontWritten = false;
        return newGC;
    }

}
