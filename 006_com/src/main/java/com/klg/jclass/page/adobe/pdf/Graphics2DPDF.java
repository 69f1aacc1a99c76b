/*
 * Turns Java 2D drawing calls into PDF page-content operators and sends every line through a
 * shared JCPDFPrinter, which also owns object numbering, stream offsets and the font, image and
 * contents lists. Most drawing methods first call updateContext, then emit the colour through
 * outputCurrentColor and, for stroked shapes, the pen through setLineStroke, each only when it
 * changed, and finally the path operators with every y negated, because callers work y-down and
 * PDF is y-up. Transform and clip live in the inherited transform and clip fields: scale,
 * translate, rotate and clipRect update them and emit a cm or clip only while a context is
 * current, and startContext replays them after each q. Text becomes a kerned TJ array built in the
 * inherited out buffer, and Java images are written as deflated, ASCII85-encoded image XObjects
 * that split the current contents stream in two.
 */
package com.klg.jclass.page.adobe.pdf;

import com.klg.jclass.page.EPSImage;
import com.klg.jclass.page.Graphics2DBase;
import com.klg.jclass.page.adobe.postscript.CharMetricPS;
import com.klg.jclass.page.adobe.postscript.FontMetricsPS;
import com.klg.jclass.page.adobe.postscript.FontPS;
import com.klg.jclass.page.adobe.postscript.PairKern;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;

public class Graphics2DPDF extends Graphics2DBase {
    /**
     * Sink for all output and holder of the document-wide state that setFont, loadFont and
     * drawJavaImage read and change (font lists, object and image counters, stream offsets).
     */
    protected JCPDFPrinter printer;
	protected static final char [] hd =
			{'0', '1', '2', '3', '4', '5', '6', '7',
			 '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Last colour written with RG. Together with lineColorChanged it lets outputCurrentColor skip
     * repeated colour operators; the flag starts true so the first stroke always writes its
     * colour.
     */
    protected Color currentLineColor = null;
    protected boolean lineColorChanged = true;
    /**
     * Last colour written with rg, cached apart from the stroke colour because PDF keeps the two
     * separately. fillColorChanged starts true for the same reason as lineColorChanged.
     */
    protected Color currentFillColor = null;
    protected boolean fillColorChanged = true;

    public Graphics2DPDF (OutputStream os, JCPDFPrinter p) {

        super(os);
        printer = p;
    }

    /**
     * Writes one BT/ET text object: Td moves to the baseline start, and each character is escaped
     * into out.text and its width added to out.width. Kerning pairs split the string with a number
     * inside the TJ array. When underline is set, a line is drawn afterwards from x to out.x, the
     * point where printOutString left the pen.
     */
    public void drawString(String string, float x, float y){
        if(string == null || string.equals("")){
            return;
        }
        updateContext();

        // The y value is flipped once here, so Td and initializeOutString get PDF coordinates. The
        // underline code below flips it back before calling drawLinePW, which negates it again.
        y = -y;

        //
        // Look for PairKerning
        //
        CharMetricPS prevChar = null;

        // Text is painted with the fill colour, so the rg cache is used and not the stroke one.
        outputCurrentColor("rg");
        initializeOutString(x, y);
        printer.textPresent = true;

        output("BT");

        StringBuffer location = new StringBuffer();
        location.append(x);
        location.append(" ");
        location.append(y);
        location.append(" Td");
        output(location.toString());

        FontPS font = (FontPS) getFont();
        // Emits the Tf operator for the current font on every call. It throws
        // IllegalArgumentException when the printer has no abbreviation for the font name.
        loadFont(getFont().getName());

        for (int i = 0; i < string.length(); i++) {
            CharMetricPS thisChar;

            thisChar = font.getCharMetric( string.charAt(i) );
            // A character with no metric adds zero width and resets prevChar, so no kerning is
            // looked up across it.
            if (thisChar == null) {
                appendToOutString(string.charAt(i), 0);
                prevChar = null;
                continue;
            }

            if(prevChar != null){
                PairKern kern = prevChar.getKernByName( thisChar.getName() );

                // A nonzero kern closes the current string and inserts the negated amount.
                // Example: "AV" with a kern of -80 builds the text A)80(V, which printOutString
                // wraps as [(A)80(V)]TJ. A positive TJ number pulls the next glyph left, so the
                // letters move closer.
                if (kern != null && kern.xAmount != 0) {
                    endTextSegment();
                    addKerning(kern.xAmount);
                }
            }
            // Widths from the metrics are in text space; appendToOutString turns them into points
            // at the current font size before adding them to out.width.
            appendToOutString(string.charAt(i), thisChar.getWx());
            prevChar = thisChar;
        }
        printOutString();
        output("ET");

        if (underline) {
            // BasicStroke's width is the pen-width. i.e. half above,
            // half below the linepath.
            double underlineWidth = FontMetricsPS.asPoints(font.getUnderlineThickness(),
                                    font.getSize());
            // This replaces the current stroke, so any later stroked shapes use the underline
            // width until the stroke is set again.
            setStroke(new BasicStroke((float)underlineWidth));
            // The value is turned back to the caller's y-down coordinate and offset by the
            // underline position, converted to points, so drawLinePW can negate it like any other
            // caller coordinate.
            y = (float) (-y - FontMetricsPS.asPoints(font.getUnderlinePosition(),
                                                     font.getSize()));
            drawLinePW(x, y, out.x, y);
        }
    }

    /**
     * Escapes one character for a PDF literal string. Printable ASCII passes through, except that
     * backslash and both parentheses get a backslash. Other codes up to 0xFF become three-digit
     * octal escapes. The euro sign is written as byte 0x80, that is \200. Anything else prints a
     * warning and becomes a space. Example: '(' gives \( and 0xE9 gives \351.
     */
    protected void appendToOutString(char code, double width) {
        String specials = "\\()";
        char escape_char = '\\';
        if (code >= ' ' && code <= '~') {
            if (specials.indexOf(code) != -1) {
                out.text.append(escape_char);
            }
            out.text.append(code);
        } else if (code <= '\377') {
            out.text.append(octal3(code));
        } else if (code == 0x20ac) {
            out.text.append(octal3((char)0x80));
        } else {
            // Other characters outside the single-byte range are replaced by a space
            System.err.println("Warning: expecting single-byte character, found multi-byte character 0x"+
                               Integer.toHexString(code));
            out.text.append(octal3(' '));
        }
        // Expect the width parameter to be in text space.
        out.width += FontMetricsPS.asPoints(width, getFont().getSize());
    }

    protected void printOutString() {
        // Reserve room for the "[(" prefix and the ")]TJ" suffix.
        int length = out.text.length() + 7;
        StringBuffer buf = new StringBuffer(length);

        buf.append("[(");
        buf.append(out.text.toString());
        buf.append(")]TJ");

        output(buf.toString());
        // Moves out.x past the text just written and clears the width, so the underline ends at
        // the right point and a further run would start there.
        out.x += out.width;
        out.width = 0d;
    }

    /**
     * Must be followed by addKerning, which reopens the string. Otherwise the TJ array would hold
     * an unbalanced parenthesis.
     */
    protected void endTextSegment() {
        out.text.append(")");
    }

    /**
     * Writes the kern amount negated, then opens a new string segment for the following glyphs.
     */
    protected void addKerning(int kerning) {
        out.text.append(-kerning);
        out.text.append("(");
    }

    /**
     * strokeOrFill must be "RG" for stroke; any other value is treated as fill and written as
     * given. Example: Color(255,128,0) as fill gives components 1, about 0.502 and 0, passed
     * through truncateDecimalDigits and followed by rg.
     */
    protected void outputCurrentColor(String strokeOrFill) {
        Color c = getColor();

        //
        // Only output if the color actually changed.
        //
        if (strokeOrFill.equals("RG")) {  
            // Stroke operator
            if (c.equals(currentLineColor) && !lineColorChanged) {
                return;
            }
            currentLineColor = c;
            lineColorChanged = false;
        } else {
            // Fill operator
            if (c.equals(currentFillColor) && !fillColorChanged) {
                return;
            }
            currentFillColor = c;
            fillColorChanged = false;
        }
        double r = c.getRed() / 255d;
        double g = c.getGreen() / 255d;
        double b = c.getBlue() / 255d;

        output(truncateDecimalDigits(r) + " " +
               truncateDecimalDigits(g) + " " +
               truncateDecimalDigits(b) + " " +
               strokeOrFill);

        // Also clears the inherited colorChanged flag, because the colour has now been written.
        colorChanged = false;
    }

    /**
     * Emits an open path: a move to the first point, a line to each later point, then a stroke.
     * xPoints and yPoints must hold at least one element. With nPoints of 1 the result is a lone
     * move followed by S.
     */
    public void drawPolyline(int[] xPoints, int yPoints[], int nPoints) {
    	updateContext();
        outputCurrentColor("RG");
        setLineStroke();

        output(xPoints[0] + " " + -yPoints[0] + " m");

        for(int i = 1; i < nPoints; i++){
            output(xPoints[i] + " " + -yPoints[i] + " l");
        }
        output("S");
    }

    public void drawPolygon(int[] xPoints, int yPoints[], int nPoints) {
    	printPolygon(xPoints, yPoints, nPoints, "S");
    }

    public void fillPolygon(int[] xPoints, int yPoints[], int nPoints) {
    	printPolygon(xPoints, yPoints, nPoints, "f");
    }

    /**
     * Shared by drawPolygon and fillPolygon. The path is closed with h before painting, so the
     * last point joins the first whether the polygon is stroked or filled.
     */
    protected void printPolygon(int[] xPoints,
                                int yPoints[],
                                int nPoints,
                                String strokeOrFill){
    	updateContext();

        // A stroked polygon needs the stroke colour and a filled one needs the fill colour, so the
        // paint operator picks which colour cache is checked.
        String s = (strokeOrFill.equals("S") ? "RG" : "rg");
        outputCurrentColor( s );
        setLineStroke();

        output(xPoints[0] + " " + -yPoints[0] + " m");
        for (int i = 1; i < nPoints; i++) {
            int x = xPoints[i];
            int y = -yPoints[i];
            output(x + " " + y + " l");
        }

        // Winding rule 1 uses the even-odd fill operator
        if (strokeOrFill.equals("f") && getWindingRule() == 1) {
            strokeOrFill = "f*";
        }
        // Stroking keeps plain S; only the fill operator can change to its even-odd form above.
        output("h " + strokeOrFill);
    }
    
    /**
     * Records the font only; no Tf is written here. drawString writes Tf through loadFont. A font
     * equal to the current one with the same style and size is skipped, and a new font is added to
     * the printer's fontList once before being listed for this page.
     */
    public void setFont(Font font) {
    	updateContext();

        // Non-PostScript fonts are swapped for their PostScript version so the metric and kerning
        // lookups in drawString can cast to FontPS.
        if (!(font instanceof FontPS)) {
            font = FontPS.getNativeFont(font);
        }

        if (currentFont != null && currentFont.equals(font) &&
            currentFont.getStyle() == font.getStyle() &&
            currentFont.getSize() == font.getSize()) {
            return;
        }
        currentFont = font;
        fontChanged = true;

        String name = font.getName();
        int fontSize = font.getSize();
        Object o = printer.fontList.get(name);

        if (o == null) {
            printer.addFontToList((FontPS) font);
        }

        String abbrev = printer.getFontAbbreviation(name);
        printer.pageFontList.put(name, name);
    }

    /**
     * Metrics come from the PostScript font data through FontMetricsPS, matching the widths
     * drawString uses for layout.
     */
    public java.awt.FontMetrics getFontMetrics(Font font){
        if (!(font instanceof FontPS)) {
            font = FontPS.getNativeFont(font);
        }

        return new FontMetricsPS((FontPS) font);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height,
                             Color bgcolor, ImageObserver observer) {
    	updateContext();

        // EPS images are not embedded. A light grey rectangle of the requested size is filled
        // instead, and the caller's colour is restored afterwards.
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
     * Opens a saved graphics state and replays the whole stored transform and clip into it. The
     * translation y is negated for PDF. The clip is a re rectangle with negated y and height,
     * followed by W n, which clips without painting. Example: a transform of translate(10,20) is
     * written as 1 0 0 1 10 -20 cm.
     */
    public void startContext(){
        output("q");

        //
        // Copy all the old transforms to the new
        // context
        //
        double [] matrix = new double[6];
        transform.getMatrix(matrix);
        output(  truncateDecimalDigits(matrix[0]) + " " +
                 truncateDecimalDigits(matrix[1]) + " " +
                 truncateDecimalDigits(matrix[2]) + " " +
                 truncateDecimalDigits(matrix[3]) + " " +
                 truncateDecimalDigits(matrix[4]) + " " +
                 truncateDecimalDigits((-1.)*matrix[5]) + " cm");

        output(truncateDecimalDigits(clip.getX())+" "+
               truncateDecimalDigits(-clip.getY())+" "+
               truncateDecimalDigits(clip.getWidth())+" "+
               truncateDecimalDigits(-clip.getHeight())+" "+
               "re W n");
        //
        // Force colors and stroke to be written again in the new context
        //
        lineColorChanged = true;
        fillColorChanged = true;
        strokeChanged = true;
    }

    /**
     * Q restores the state saved by startContext, dropping its transform, clip and colours. The
     * stroke flag is not reset here because startContext resets it when the next context opens.
     */
    public void endContext(){
        output("Q");

        //
        // Since we've discarded all the current state,we
        // need to set the flags so we know to set the state
        // on the next graphics operation
        //
        lineColorChanged = true;
        fillColorChanged = true;
    }

    
    /**
     * Strokes an elliptical arc whose bounding box is x, y, width, height, with angles in degrees
     * counter-clockwise. The centre is computed and flipped to PDF space, the pen moves to the
     * arc's start, and traceArcPath appends the curves. Example: box 0,0,100,50 with start 0 gives
     * centre (50,-25) and start point (100,-25).
     */
    public void drawArcPW(double x, double y, double width, double height,
                          double startAngle, 
                          double arcAngle, int closure){
        updateContext();
        setLineStroke();
        outputCurrentColor( "RG" );

        double semiMajorX = width/2.;
        double semiMajorY = height/2.;
        x += semiMajorX;
        y = -(y + semiMajorY); // old y down coord system

        // Initial angle is where we need to start the arc from

        double rad;
        // A negative sweep starts at its lower end, matching traceArcPath, which turns such arcs
        // into positive sweeps from startAngle+arcAngle.
        if (arcAngle < 0f) {
            rad = (startAngle + arcAngle) / 180.0 * Math.PI;
        } else {
            rad = startAngle / 180.0 * Math.PI;
        }
        double x0 = x + semiMajorX * Math.cos(rad);
        double y0 = y + semiMajorY * Math.sin(rad);

        output(  truncateDecimalDigits(x0) + " " +
                 truncateDecimalDigits(y0) + " " +
                 "m" );

        traceArcPath(x, y, semiMajorX, semiMajorY, startAngle, arcAngle );

        output("S");
    }

    /**
     * Fills a pie slice: the path moves to the centre, runs a line to the arc's start, follows the
     * arc, and h closes it back to the centre before f fills it.
     */
    public void fillArcPW(double x, double y, double width, double height,
                          double startAngle, double arcAngle, int closure ){
        updateContext();
        outputCurrentColor( "rg" );

        double semiMajorX = width/2.;
        double semiMajorY = height/2.;
        x += semiMajorX;
        y = -(y + semiMajorY); // old y down coord system

        // Initial angle is where we need to start the arc from

        double rad;
        if (arcAngle < 0f) {
            rad = (startAngle + arcAngle) / 180.0 * Math.PI;
        } else {
            rad = startAngle / 180.0 * Math.PI;
        }
        double x0 = x + semiMajorX * Math.cos(rad);
        double y0 = y + semiMajorY * Math.sin(rad);

        output(  truncateDecimalDigits(x) + " " +
                 truncateDecimalDigits(y) + " " +
                 "m" + " " +
                 truncateDecimalDigits(x0) + " " +
                 truncateDecimalDigits(y0) + " " +
                 "l" );

        traceArcPath(x, y, semiMajorX, semiMajorY, startAngle, arcAngle );

        output("h f");
    }

    /**
     * Sets the clip to the given rectangle, limited by the parent's clip when the parent has one.
     * Any open context is closed first and reopened at the end, so startContext writes the new
     * clip into a fresh q block.
     */
    public void setClipPW(double x, double y, double width, double height) {
        boolean current = isContextCurrent();
        if (current) {
            endContext();
        }
        // The parent's clip is in the parent's space. It is mapped into this object's space
        // through the inverse of this transform, concatenated with the parent's transform when
        // that is not identity, and then intersected with the requested rectangle by bounding box.
        if (parent != null && ((Graphics2DPDF)parent).clipSet) {
            Rectangle2D intersectionRect = new Rectangle2D.Double();
            Rectangle2D parentRect = (Rectangle2D)parent.getClip();            
            try {
                AffineTransform inverseTransform;
                if (((Graphics2DBase)parent).isFrameRoot()) {
                    // frame span
                    inverseTransform = transform.createInverse();
                } else {
                    // need to take into account parent xform
                    AffineTransform parentTransform = 
                        (AffineTransform)((Graphics2D)parent).getTransform().clone();
                    // An identity parent transform adds nothing, so it is handled like the
                    // frame-root case.
                    if (parentTransform.isIdentity()) {
                        // frame span
                        inverseTransform = transform.createInverse();
                    }
                    else {
                        // within frame
                        inverseTransform = transform.createInverse();
                        inverseTransform.concatenate(parentTransform);
                    }
                }
                Shape transformedParentShape = inverseTransform.
                createTransformedShape(parentRect);
                Rectangle2D.intersect(transformedParentShape.getBounds2D(), 
                        new Rectangle2D.Double(x,y,width,height), 
                        intersectionRect);
            } catch (NoninvertibleTransformException nte) {
                // If this transform cannot be inverted, the parent rectangle is intersected as it
                // stands, with no mapping.
                Rectangle2D.intersect(parentRect, 
                        new Rectangle2D.Double(x,y,width,height), 
                        intersectionRect);
            }
            x = intersectionRect.getX();
            y = intersectionRect.getY();
            width = intersectionRect.getWidth();
            height = intersectionRect.getHeight();
        }
        // The clip is kept in this object's user space; startContext maps it through the transform
        // when it writes it.
        clip.setRect(x,y,width,height);
        clipSet = true;
        if (current) {
            startContext();
        }
    }

    public void fillRectPW(double x, double y, double width, double height) {
    	printRect(x, y, width, height, "f");
    }

    public void drawRectPW(double x, double y, double width, double height) {
    	printRect(x, y, width, height, "S");
    }

    /**
     * Both end points are negated for PDF, and the move, line and stroke operators go out on one
     * line.
     */
    public void drawLinePW(double x1, double y1, double x2, double y2) {
    	updateContext();

        outputCurrentColor( "RG" );
        setLineStroke();

        output( truncateDecimalDigits(x1) + " " +
                truncateDecimalDigits(-y1) + " " +
                "m" + " " +
                truncateDecimalDigits(x2) + " " +
                truncateDecimalDigits(-y2) + " " +
                "l S");
    }

    public void drawRoundRectPW(double x, double y, double width, double height, double arcWidth, double arcHeight) {
        drawRRect(x,y,width,height,arcWidth, arcHeight,"S");
    }

    public void fillRoundRectPW(double x, double y, double width, double height, double arcWidth, double arcHeight){
        drawRRect(x,y,width,height,arcWidth, arcHeight,"f");
    }

    /**
     * Builds a rounded rectangle from four cubic corner curves and up to four straight edges, then
     * closes it with h. The arc sizes are diameters and are halved to radii. Corner control points
     * sit 0.448 of the radius from the corner along each side. Example: arcWidth 20 gives radius
     * 10, and the upper-left curve runs from (x+10,y) through (x+4.48,y) and (x,y-4.48) to
     * (x,y-10).
     */
    protected void drawRRect(double x, double y, double width, double height, double arcWidth, double arcHeight, String strokeOrFill) {
    	updateContext();
        // Only y is flipped, so the shape extends downward from here by subtracting height.
        y = -y;

        String s = (strokeOrFill.equals("S") ? "RG" : "rg");
        outputCurrentColor( s );
        setLineStroke();
        // The corners are drawn with their radius, half the given diameter.
        arcWidth = arcWidth / 2.0;
        arcHeight = arcHeight / 2.0;

        double cpConstX = arcWidth * 0.448;
        double cpConstY = arcHeight * 0.448;

        //
        // Upper left corner.
        //

        output( truncateDecimalDigits(x+arcWidth) + " " +
                truncateDecimalDigits(y) + " " +
                "m" );

        output( truncateDecimalDigits(x+cpConstX) + " " +
                truncateDecimalDigits(y) + " " +
                truncateDecimalDigits(x) + " " +
                truncateDecimalDigits(y-cpConstY) + " " +
                truncateDecimalDigits(x) + " " +
                truncateDecimalDigits(y-arcHeight) + " " +
                "c" );

        //
        // Left edge if necessary
        //

        if(height > arcHeight * 2){
            // A straight edge is needed only when the side is longer than two radii; otherwise the
            // two corner curves meet directly.
            output( truncateDecimalDigits(x) + " " +
                    truncateDecimalDigits(y-height+arcHeight) + " " +
                    "l" );
        }

        //
        // Lower left
        //

        output( truncateDecimalDigits(x) + " " +
                truncateDecimalDigits(y-height+cpConstY) + " " +
                truncateDecimalDigits(x+cpConstX) + " " +
                truncateDecimalDigits(y-height) + " " +
                truncateDecimalDigits(x+arcWidth) + " " +
                truncateDecimalDigits(y-height) + " " +
                "c" );

        //
        // Bottom edge
        //

        if(width > arcWidth * 2){
            output( truncateDecimalDigits(x+width-arcWidth) + " " +
                    truncateDecimalDigits(y-height) + " " +
                    "l");
        }

        //
        // Lower right
        //

        output( truncateDecimalDigits(x+width-cpConstX) + " " +
                truncateDecimalDigits(y-height) + " " +
                truncateDecimalDigits(x+width) + " " +
                truncateDecimalDigits(y-height+cpConstY) + " " +
                truncateDecimalDigits(x+width) + " " +
                truncateDecimalDigits(y-height+arcHeight) + " " +
                "c" );

        //
        // Right edge
        //

        if(height > arcHeight * 2){
            output( truncateDecimalDigits(x+width) + " " +
                    truncateDecimalDigits(y-arcHeight) + " " +
                    "l" );
        }

        //
        // Upper right
        //

        output( truncateDecimalDigits(x+width) + " " +
                truncateDecimalDigits(y-cpConstY) + " " +
                truncateDecimalDigits(x+width-cpConstX) + " " +
                truncateDecimalDigits(y) + " " +
                truncateDecimalDigits(x+width-arcWidth) + " " +
                truncateDecimalDigits(y) + " " +
                "c h" );


        // The paint operator is written on its own, after the final curve and the h that closes
        // the path.
        output(strokeOrFill);
    }

    /**
     * Scales the stored transform and divides the stored clip by the same factors, so the clip
     * keeps covering the same device area in the new user space. Example: scale(2,2) turns clip
     * 0,0,100,100 into 0,0,50,50. Outside a context only the fields change, and startContext
     * replays them later.
     */
    public void scale(double x, double y) {
        transform.scale( x , y );

        double clipX = clip.getX()/x;
        double clipY = clip.getY()/y;
        double clipWidth = clip.getWidth()/x;
        double clipHeight = clip.getHeight()/y;
        clip.setRect(clipX,clipY,clipWidth,clipHeight);
        clipSet = true;

        if (isContextCurrent()) {
            output( truncateDecimalDigits(x)+" 0 0 "+
                    truncateDecimalDigits(y)+" 0 0 cm");
        }
    }
    /**
     * Moves the origin and shifts the stored clip the opposite way. Example: translate(10,20)
     * turns clip 0,0,100,100 into -10,-20,100,100 and, inside a context, writes 1 0 0 1 10 -20 cm.
     */
    public void translate(double x, double y){
        transform.translate(x,y);

        double clipX = clip.getX()-x;
        double clipY = clip.getY()-y;
        double clipWidth = clip.getWidth();
        double clipHeight = clip.getHeight();
        clip.setRect(clipX,clipY,clipWidth,clipHeight);
        clipSet = true;

        if (isContextCurrent()) {
            output("1 0 0 1 "+truncateDecimalDigits(x)+" "+truncateDecimalDigits(-y)+" cm");
        }
    }
    public void translate(int x, int y){
        translate( (double)x, (double)y);
    }
    public void rotate(double theta){
        transform.rotate(theta);
        // The clip is kept in user space, so it is turned the opposite way and replaced by the
        // bounds of the turned rectangle.
        Rectangle2D rotatedClip =
            AffineTransform.getRotateInstance(-theta).createTransformedShape(clip).getBounds2D();
        clip.setRect(rotatedClip);
        clipSet = true;
        //
        // PDF coordinate system is y-up, whereas our system is y-down
        // so we must transpose the sign of theta
        //
        theta = 2 * Math.PI - theta;
        if (isContextCurrent()) {
            output(truncateDecimalDigits(Math.cos(theta)) + " " +
                truncateDecimalDigits(Math.sin(theta)) + " " +
                truncateDecimalDigits(-1.* Math.sin(theta)) + " " +
                truncateDecimalDigits(Math.cos(theta)) + " " +
                " 0 0 cm");
        }
    }
    /**
     * Translating to the pivot, rotating, then translating back turns the drawing about (x, y)
     * instead of the origin. Each step updates the clip and, inside a context, writes its own cm.
     */
    public void rotate(double theta, double x, double y){
        translate(x, y);
        rotate(theta);
        translate(-x,-y);
    }

    //
    // All coordinates are TOP, LEFT.
    // The new clip is the intersection with the current clip, if one is set.
    //
    public void clipRect(int x, int y, int width, int height) {
        clipRect((double) x, (double) y, (double) width, (double) height);
    }

    /**
     * An existing clip is narrowed to its intersection with the new rectangle; the first clip is
     * stored as given. Inside a context the result is written at once as a re W n clip.
     */
    public void clipRect(double x, double y, double width, double height){
        if (clipSet) {
             Rectangle2D intersectionRect = new Rectangle2D.Double();
             Rectangle2D.intersect(clip, new Rectangle2D.Double(x,y,width,height), intersectionRect);
             clip = intersectionRect;
        } else {
            clip.setRect(x,y,width,height);
            clipSet = true;
        }
        if (isContextCurrent()) {
            output(truncateDecimalDigits(clip.getX())+" "+
               truncateDecimalDigits(-clip.getY())+" "+
               truncateDecimalDigits(clip.getWidth())+" "+
               truncateDecimalDigits(-clip.getHeight())+" "+
               "re W n");
        }
    }

    /**
     * Writes the line width and dash pattern only when strokeChanged is set, and currentStroke
     * must be a BasicStroke. dashMode remembers that a dash was written, so a later solid stroke
     * writes [] 0 d once to cancel it. The flag is cleared after any call, even when nothing was
     * written.
     */
    protected void setLineStroke(){
        if (strokeChanged) {
            float width = ((BasicStroke)currentStroke).getLineWidth();
            output(truncateDecimalDigits(width) + " w");

            float[] dashArray = ((BasicStroke)currentStroke).getDashArray();
            float dashPhase = ((BasicStroke)currentStroke).getDashPhase();
            if(dashArray != null){
                output("[ ");
                for(int i = 0; i < dashArray.length; i++){
                    output(truncateDecimalDigits(dashArray[i]) + " " );
                }
                output("] ");
                output( String.valueOf(dashPhase).toString() );
                output(" d");
                dashMode = true;
            } else if(dashMode) {
                output("[] 0 d");
                dashMode = false;
            }
        }
        strokeChanged = false;
    }

    /**
     * Looks up the font's resource abbreviation, marks the font as used on this page, and writes
     * the Tf operator at the current font size.
     */
    protected  void loadFont(String fontName){
        String abbrev = printer.getFontAbbreviation(fontName);
        if (abbrev != null) {
            printer.pageFontList.put(fontName, fontName);
            output("/" + abbrev + " " + getFont().getSize() + " Tf");
        } else {
            throw new IllegalArgumentException("Font not found "+fontName);
        }
    }

    /**
     * Appends cubic Bézier segments for an elliptical arc, starting from a current point the
     * caller has already set at startAngle. The arc is split at multiples of 90°: a partial first
     * piece up to the next quadrant boundary, whole quarters with fixed control offsets, then a
     * partial last piece.
     */
    public void traceArcPath(double x, double y, double semiMajorX, double semiMajorY, double startAngle, double arcAngle ) {
        double x0=0.;
        double x1=0.;
        double x2=0.;
        double x3=0.;
        double y0=0.;
        double y1=0.;
        double y2=0.;
        double y3=0.;

        //
        // If arcAngle is negative, flip the sign, but decrease the
        // startAngle appropriately
        //
        if (arcAngle < 0) {
            startAngle += arcAngle;
            arcAngle = -arcAngle;
        }
        // If the arcAngle is smaller than a threshold, then we'll just
        // draw a line to the end point of the arc
        if (Math.abs(arcAngle) < .001) { // thresh is arbitrary
            double rad = (startAngle + arcAngle) / 180.0 * Math.PI;
            x0 = x + semiMajorX * Math.cos(rad);
            y0 = y + semiMajorY * Math.sin(rad);
            output( truncateDecimalDigits(x0) + " " + truncateDecimalDigits(y0) + " l" );
            return;
        }
        // A zero or negative horizontal axis flattens the arc to a vertical line to the end
        // height. The next check does the same for the vertical axis.
        if (semiMajorX <= 0) {
            double rad = (startAngle + arcAngle) / 180.0 * Math.PI;
            y0 = y + semiMajorY * Math.sin(rad);
            output( truncateDecimalDigits(x) + " " + truncateDecimalDigits(y0) + " l" );
            return;
        }
        if (semiMajorY <= 0) {
            double rad = (startAngle + arcAngle) / 180.0 * Math.PI;
            x0 = x + semiMajorX * Math.cos(rad);
            output( truncateDecimalDigits(x0) + " " + truncateDecimalDigits(y) + " l" );
            return;
        }

        // These fixed offsets are used for whole quarter segments. computeControlPointFactor(90)
        // gives 4/3(√2−1), about 0.5523, so these offsets agree with that factor.
        double x_cp_offset = 0.5522848 * semiMajorX;
        double y_cp_offset = 0.5522848 * semiMajorY;

        // Scale the bezier control point distance by the ratio of
        // the axes for non circular arcs
        double axis_ratio = semiMajorX / semiMajorY;
        double x_ratio_square = axis_ratio;
        double y_ratio_square = 1. / x_ratio_square;

        double rad = startAngle / 180.0 * Math.PI;
        x0 = x + semiMajorX * Math.cos(rad);
        y0 = y + semiMajorY * Math.sin(rad);
        // Theta is the (endpoint) quadrant of the arc
        double theta = ((int)startAngle)/90 * 90;

        //
        // The first segment is drawn any time the start angle is
        // not an exact multiple of 90
        //
        if (Math.abs(theta - startAngle) > 0.001) {
            if (startAngle > 0.) {
                theta += 90;
            }
            double endAngle = startAngle + arcAngle;
            if (endAngle > theta) {
                endAngle = theta;
            }

            rad = endAngle / 180.0 * Math.PI;
	    x3 = x + semiMajorX * Math.cos(rad);
	    y3 = y + semiMajorY * Math.sin(rad);

            // compute control points to x3,y3
            double angle = endAngle - startAngle;
            double cp_factor = computeControlPointFactor(angle);
            // Control points run along the tangent. On a circle that is the radius vector (x0-x,
            // y0-y) turned 90°, scaled by the factor; axis_ratio stretches it for an ellipse.
            x1 = x0 - cp_factor * x_ratio_square * (y0 - y );
            y1 = y0 + cp_factor * y_ratio_square * (x0 - x);
            x2 = x3 + cp_factor * x_ratio_square * (y3 - y);
            y2 = y3 - cp_factor * y_ratio_square * (x3 - x);
            drawSegment(x1, y1, x2, y2, x3, y3);

            x0 = x3;
            y0 = y3;
        }

        //
        // Draw any segments whose end point is at 0, 90, 180, etc.
        //
        double endAngle = startAngle + arcAngle;
        // Each pass draws one full quarter from theta to theta+90. The modulus picks the tangent
        // directions at that axis point. Example: theta 0 goes from (x+a, y) through (x+a, y+κb)
        // and (x+κa, y+b) to (x, y+b).
        while (theta + 90 <= endAngle) {
            int modulus = (int)theta % 360;
            if (modulus == 0) {
                // right most point
                x1 = 0.;
                y1 = y_cp_offset;
                x2 = x_cp_offset;
                y2 = 0.;
            } else if (modulus == 90 || modulus == -270) {
                // top most point
                x1 = -x_cp_offset;
                y1 = 0.;
                x2 = 0.;
                y2 = y_cp_offset;
            } else if (modulus == 180 || modulus == -180) {
                // left most point
                x1 = 0.;
                y1 = -y_cp_offset;
                x2 = -x_cp_offset;
                y2 = 0.;
            } else if (modulus == 270 || modulus == -90) {
                // bottom most point
                x1 = x_cp_offset;
                y1 = 0.;
                x2 = 0.;
                y2 = -y_cp_offset;
            }
            theta += 90.;
            rad = theta / 180.0 * Math.PI;
            x3 = x + semiMajorX * Math.cos(rad);
            y3 = y + semiMajorY * Math.sin(rad);
            x1 += x0;
            y1 += y0;
            x2 += x3;
            y2 += y3;
            drawSegment(x1, y1, x2, y2, x3, y3);
            x0 = x3;
            y0 = y3;
        }

        //
        // Draw in any remaining segments
        //
        if (theta < endAngle && Math.abs(theta - endAngle) > 0.001) {
            rad = endAngle / 180.0 * Math.PI;
            x3 = x + semiMajorX * Math.cos(rad);
            y3 = y + semiMajorY * Math.sin(rad);

            double angle = endAngle - theta;
            double cp_factor = computeControlPointFactor(angle);
            x1 = x0 - cp_factor * x_ratio_square * (y0 - y );
            y1 = y0 + cp_factor * y_ratio_square * (x0 - x);
            x2 = x3 + cp_factor * x_ratio_square * (y3 - y);
            y2 = y3 - cp_factor * y_ratio_square * (x3 - x);
            drawSegment(x1, y1, x2, y2, x3, y3);
            x0 = x3;
            y0 = y3;
        }
    }

    /**
     * Example: 90 gives half-angle 45° and factor 4/3·(1−0.7071)/0.7071 ≈ 0.5523; 30 gives about
     * 0.1755.
     */
    protected double computeControlPointFactor(double angle) {
        // Control point distance factor for a bezier approximating
        // a circular arc of the given angle (in degrees).
        double rad = angle / 2 / 180.0 * Math.PI;
        double factor = (4./3.) * (1 - Math.cos(rad)) / Math.sin(rad);
        return factor;
    }

    protected void drawSegment(double x1, double y1, double x2, double y2, double x3, double y3)
    {
        // output a single bezier segment of an arc
        // control point 1, control point 2, end point 3
        output( truncateDecimalDigits(x1) + " " +
                truncateDecimalDigits(y1) + " " +
                truncateDecimalDigits(x2) + " " +
                truncateDecimalDigits(y2) + " " +
                truncateDecimalDigits(x3) + " " +
                truncateDecimalDigits(y3) + " " +
                "c" );
    }

    /**
     * Shared by the rectangle fill and draw methods. The negative height makes re extend downward
     * from the flipped top edge, matching the caller's top-left origin.
     */
    protected void printRect(double x, double y, double width, double height, String strokeOrFill) {
    	updateContext();
        y = -y;

        String s = (strokeOrFill.equals("S") ? "RG" : "rg");
        outputCurrentColor( s );
        setLineStroke();

        output( truncateDecimalDigits(x) + " " +
                truncateDecimalDigits(y) + " " +
                truncateDecimalDigits(width) + " " +
                truncateDecimalDigits(-height) + " " +
                "re " +
                strokeOrFill);
    }

    protected void output(String string){
        printer.output(string);
    }

    /**
     * Ends the current contents stream after placing the image, writes the image as its own
     * XObject, and opens a new contents stream that later drawing appends to. Each /Length is an
     * indirect reference to objectNumber+1, so the length object must be the next one written
     * after its stream.
     */
    protected boolean drawJavaImage(Image img, int x, int y, int width, int height,
                                    Color bgcolor, ImageObserver observer) {
        long streamStart = 0L;
        long contentsStart = 0L;

        int imgWidth  = img.getWidth(null);
        int imgHeight = img.getHeight(null);

        int clipWidth = (int) clip.getWidth();
        int clipHeight = (int) clip.getHeight();
        // At natural size with a smaller clip, the image is cropped to the clip size from its
        // top-left, since the pixels are grabbed from 0,0.
        if (width == imgWidth && height == imgHeight && 
                (clipWidth < width || clipHeight < height)) {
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

        // This is the image's lower-left corner in PDF space. The cm maps the unit square onto it.
        // Example: x 10, y 20, width 100, height 50 gives 100 0 0 50 10 -70 cm.
        y = -y-height;
        output("q");
        output( width+" 0 0 "+height+" "+x+" "+y+" cm");
    	output("0 0 1 1 re W n");
    	// The reference uses the current imageNumber; the dictionary below writes the same name
    	// and only then increments the counter.
    	output("/Im"+printer.imageNumber+" Do");
        output("Q");

    	// Now output the stream length 
        int streamLength = (int) (printer.getCurrentOffset() - printer.getStreamStart());
    	output("endstream\nendobj");

        // Stream length object
    	printer.storeObjectReference( ++printer.objectNumber, printer.getCurrentOffset() );
    	output(printer.objectNumber+" 0 obj\n"+streamLength+"\nendobj");

        // Image XObject
        printer.storeObjectReference( ++printer.objectNumber, printer.getCurrentOffset() );
    	printer.imagePresent = true;
        printer.xObjectList.add( new Integer(printer.objectNumber) );

        output(printer.objectNumber+" 0 obj\n<<");

        //
        // Write the XObject dictionary
        //
        output("/Type /XObject\n/Subtype /Image");
        output("/Name /Im"+printer.imageNumber++);
        output("/Width "+imgWidth+"\n/Height "+imgHeight);
        output("/BitsPerComponent 8");
        output("/ColorSpace /DeviceRGB");
        output("/Filter [ /ASCII85Decode /FlateDecode ]");
    	output("/Length "+(printer.objectNumber+1)+" 0 R\n>>");
        output("stream");
        streamStart = printer.getCurrentOffset();

    	ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
    	// Deflate runs first and its output is ASCII85-encoded. The decode order in /Filter,
    	// ASCII85 then Flate, undoes them in reverse.
    	DeflaterOutputStream compressor = new DeflaterOutputStream(new Ascii85OutputStream(byteArray));

    	int offset = 0;
    	int bytesPerRow = imgWidth * 3;
    	byte [] scanLine = new byte[bytesPerRow];
    	int h = pg.getHeight();
    	int w = pg.getWidth();
        // Pixels arrive as packed ARGB ints, row-major with width w. Alpha is dropped and three
        // RGB bytes per pixel fill one scan line before it is compressed.
        for(int i = 0; i < h; i++){
            offset = 0;
            for(int j = 0; j < w; j++){
                int n = pixels[(i * w) + j];
    			scanLine[offset++] = (byte) ((n & 0x00FF0000) >> 16);
    			scanLine[offset++] = (byte) ((n & 0x0000FF00) >> 8);
    			scanLine[offset++] = (byte) (n & 0x000000FF);
            }
    	    try {
        		compressor.write(scanLine);
    	    } catch (IOException e){
    	    }
        }

    	try {
    		compressor.finish();
    		compressor.close();
    	} catch (IOException e) {
    	}

        //
        // Write the compressed, Ascii85 encoded data to the printer
        // in lines of 72 characters
        //
        int bufferSize = byteArray.size();
    	String compressedData = byteArray.toString();
        // The strict < leaves the last chunk 1 to 72 characters long. Example: 144 characters
        // output as two lines of 72.
        for(offset = 0; (offset + 72) < bufferSize; offset+=72){
            output(compressedData.substring(offset, offset + 72));
        }

        // Output the last line, which will be remainder of 72 chars
        // depending on the size of the image data
        output(compressedData.substring(offset));

        // Now output the stream length 
        // Note: reduce stream length by 1 to offset the additional CR that
        // is added before the "endstream"
        streamLength = (int) (printer.getCurrentOffset() - streamStart - 1);
        output("endstream\nendobj");

        // Stream length object
        printer.storeObjectReference( ++printer.objectNumber, printer.getCurrentOffset() );
        output(printer.objectNumber+" 0 obj\n"+streamLength+" \nendobj");

        // New contents stream object
        printer.storeObjectReference( ++printer.objectNumber, printer.getCurrentOffset() );
        printer.contentsList.add( new Integer(printer.objectNumber) );
        StringBuffer cs = new StringBuffer();
        cs.append(printer.objectNumber);
        cs.append(" 0 obj\n<< /Length ");
        cs.append(printer.objectNumber+1);
        cs.append(" 0 R >>\nstream");
        output(cs.toString());
        printer.setStreamStart();

    	return true;
    }

    /**
     * Pads the octal form to three digits and adds the backslash. Example: code 10 gives 12, then
     * 012, then \012.
     */
    protected String octal3(char code) {
        StringBuffer sb = new StringBuffer(Integer.toOctalString(code));
        int length = sb.length();
        for (int i=length; i< 3; i++) {
            sb.insert(0, 0);
        }
        sb.insert(0, '\\');
        return sb.toString();
    }
}
