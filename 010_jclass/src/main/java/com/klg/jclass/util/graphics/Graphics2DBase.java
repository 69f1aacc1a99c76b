package com.klg.jclass.util.graphics;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCEnvironment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Graphics2DBase is a Graphics2D paint context (used by the Java 2D
 * rendering system) that writes its output to an OutputStream.
 */
public abstract class Graphics2DBase
        extends Graphics2D
        implements Cloneable {

    protected OutputStream os;

    // Has the output been completed?
    protected boolean finished = false;

    // The clipping shape and flag.
    protected Shape clip = new Rectangle2D.Double();
    protected boolean clipSet = false;

    // The scaling, rotation, and translation transform.
    protected AffineTransform transform = new AffineTransform();

    // The translation part of the transform.
    protected Point translation = new Point(0, 0);

    protected boolean underline = false;
    protected boolean subscript = false;

    // The current font.
    protected Font currentFont;

    // The current color.
    protected Color currentColor;

    // The current stroke.
    protected Stroke currentStroke = new BasicStroke();
    protected boolean dashMode = false;

    /**
     * Set by fillShape from the path being filled and left in place afterwards.
     */
    protected int windingRule = GeneralPath.WIND_NON_ZERO;

    // flag for if the font needs to be set.
    protected boolean fontChanged = true;

    // flag for if the color needs to be set.
    protected boolean colorChanged = true;

    // flag for if the stroke needs to be set.
    protected boolean strokeChanged = true;

    // Fonts already loaded into the output.
    protected Hashtable<String, String> loadedFonts = new Hashtable<String, String>();

    // Buffer for output text.
    protected Buffer out = new Buffer();

    // Maximum number of floating point digits in output strings
    protected int maxDecimalDigits = 4;
    protected DecimalFormat decimalFormat = new DecimalFormat();

    // For nested graphics contexts.
    protected boolean isFrameGraphics = false;
    protected Graphics parent = null;

    // static variable keeping track of which Graphics context is the
    // current one for the page and for each frame root.
    protected static Map<Graphics, Graphics> contextMap = new Hashtable<Graphics, Graphics>();

    /**
     * Cleared by dispose so repeated calls, including the one from finalize, do nothing.
     */
    protected boolean isLive = true;

    // used to enable/disable current context tracking; defaults to true.
    protected boolean contextUsed = true;

    private java.awt.Component component = null;

    /**
     * The possible values of storeFontMetricInfo.
     */
    public static final int NOT_NEEDED = 0;
    public static final int POSSIBLE = 1;
    public static final int NOT_POSSIBLE = 2;
    
    /**
     * Fixed once at class load from the running Java version. The static block only ever chooses
     * NOT_NEEDED or NOT_POSSIBLE.
     */
    protected static int storeFontMetricInfo;

    static {
        storeFontMetricInfo = 0;
        if (JCEnvironment.getJavaVersion() >= 150) {
            storeFontMetricInfo = NOT_POSSIBLE;
        }
        else {
            storeFontMetricInfo = NOT_NEEDED;
        }
    }

    /**
     * Constructor for the graphics context.  Sets the initial color and
     * prepares the decimal format used for output.
     *
     * @param os  OutputStream to draw into
     */
    public Graphics2DBase( OutputStream os ) {
        this.os = os;
        // currentColor starts null, so this always stores black and sets colorChanged.
        setColor( new Color( 0, 0, 0 ) );
        // The separator is forced to '.' so numbers come out the same whatever the default locale,
        // some of which use a comma.
        DecimalFormatSymbols dfs = decimalFormat.getDecimalFormatSymbols( );
        dfs.setDecimalSeparator( '.' );
        decimalFormat.setDecimalFormatSymbols( dfs );
        // Whole numbers keep the point: 3.0 is written as "3.", not "3".
        decimalFormat.setDecimalSeparatorAlwaysShown( true );
        // Grouping is off so 12345.5 is written as "12345.5", not "12,345.5".
        decimalFormat.setGroupingUsed( false );

    }
    
    public void setComponent(java.awt.Component component) {
        this.component = component;
    }
    
    public java.awt.Component getComponent() {
        return this.component;
    }

    /**
     * Static method which determines whether font metric information
     * should be stored.
     * 
     * @return 0: NOT_NEEDED 
     *         1: POSSIBLE
     *         2: NOT_POSSIBLE 
     */
    protected static int getStoreFontMetricInfo() {
        return storeFontMetricInfo;
    }

    /**
     * Covers width + 1 by height + 1 pixels: left and top edges in the first color, bottom and
     * right in the second. Raised puts the brighter color top-left. The previous paint is restored
     * at the end because setColor replaces it.
     */
    public void draw3DRect(int x, int y, int width, int height,
                           boolean raised) {
        Paint p = getPaint();
        Color c = getColor();

        Color brighter = c.brighter();
        Color darker = c.darker();

        setColor( raised ? brighter : darker);
        fillRect(x, y, 1, height + 1);
        fillRect(x + 1, y, width - 1, 1);
        setColor( raised ? darker : brighter);
        fillRect(x + 1, y + height, width, 1);
        fillRect(x + width, y, 1, height);

        setPaint(p);
    }

    /**
     * Covers exactly width by height: a 1-pixel frame around an interior of width - 2 by height -
     * 2. For width 10, the interior is 8 wide starting at x + 1.
     */
    public void fill3DRect(int x, int y, int width, int height,
                           boolean raised) {
        Paint p = getPaint();
        Color c = getColor();

        Color brighter = c.brighter();
        Color darker = c.darker();

        if (!raised) {
            setColor(darker);
        } else if (p != c) {
            setColor(c);
        }

        fillRect(x + 1, y + 1, width - 2, height - 2);
        setColor( raised ? brighter : darker);
        fillRect(x, y, 1, height);
        fillRect(x + 1, y, width - 2, 1);
        setColor( raised ? darker : brighter);
        fillRect(x + 1, y + height - 1, width - 1, 1);
        fillRect(x + width - 1, y, 1, height - 1);

        setPaint(p);
    }

    /**
     * Shape types not listed here, such as Area or Path2D.Double, draw nothing. Paths are iterated
     * with an identity transform, so coordinates pass through unchanged.
     */
    public void draw(Shape s) {
        if (s instanceof java.awt.geom.GeneralPath ||
            s instanceof java.awt.geom.Line2D) {
            drawLine(s.getPathIterator(new AffineTransform()));
        }
        else if (s instanceof Rectangle2D) {
            drawRect((Rectangle2D) s);
        }
        else if (s instanceof RoundRectangle2D) {
            drawRoundRect((RoundRectangle2D) s);
        }
        else if (s instanceof Polygon) {
            drawPolygon((Polygon) s);
        }
        else if (s instanceof Arc2D) {
            drawArc((Arc2D) s);
        }
        else if (s instanceof Ellipse2D) {
            drawOval((Ellipse2D) s);
        }
    }

    /**
     * GeneralPath has its own class name, so it never reaches the Path2D name check. Shape types
     * not listed here fill nothing.
     */
    public void fill(Shape s) {
        if (s instanceof java.awt.geom.GeneralPath ||
            s instanceof java.awt.geom.Line2D) {
            fillShape(s);
        }
         else if (isPath2D(s)) {
          fillPath2D(s);
        }
        else if (s instanceof Rectangle2D) {
            fillRect((Rectangle2D)s);
        }
        else if (s instanceof RoundRectangle2D) {
            fillRoundRect((RoundRectangle2D)s);
        }
        else if (s instanceof Polygon) {
            fillPolygon((Polygon) s);
        }
        else if (s instanceof Arc2D) {
            fillArc((Arc2D) s);
        }
        else if (s instanceof Ellipse2D) {
            fillOval((Ellipse2D) s);
        }
    }
    
    /**
     * Matches only the exact class Path2D.Float by name, not Path2D.Double or subclasses. This
     * keeps any Path2D reference out of this class.
     */
    private boolean isPath2D(Shape s) {
        if (s == null) return false;
        return s.getClass().getName().equals("java.awt.geom.Path2D$Float");
    }
    
    /**
     * Any failure, including a shape that is not a Path2D.Float, yields WIND_EVEN_ODD rather than
     * an exception.
     */
    public int getWindingRuleForPath2D(Shape s) {
        int fillRule = GeneralPath.WIND_EVEN_ODD;
        try {
            // looked up reflectively so the class also loads where Path2D is missing
            Class<?> c = Class.forName("java.awt.geom.Path2D$Float");
            Method wr =  c.getMethod("getWindingRule", (Class<?>[]) null);
            Object o = wr.invoke(s,  (Object[]) null);
            return ((Integer)o).intValue();
        }
        catch (Exception e) {
            return fillRule;
        }
    }
    
    public void fillPath2D(Shape s) {
        fillShape(s, true);
    }
    
    /**
     * The path is flattened to one Polygon, and its winding rule is stored before fillPolygon so
     * the polygon fill can read it from windingRule. The field keeps that value afterwards, so
     * later polygon fills use it until it is set again.
     */
    private void fillShape(Shape s, boolean isPath2D) {
        PathIterator pi = s.getPathIterator(new AffineTransform());  
        Polygon p = com.klg.jclass.util.graphics.GraphicsUtil.getPolygonFromPathIterator(pi);
        int fillRule = GeneralPath.WIND_NON_ZERO;
        if (isPath2D) {
            fillRule = getWindingRuleForPath2D(s);
        }
        else if (s instanceof GeneralPath) {
            fillRule = ((GeneralPath)s).getWindingRule();
        }
        windingRule = fillRule;
        fillPolygon(p);
    }
    
    public void fillShape(Shape s) {
        fillShape(s, false);
    }

    public boolean drawImage(Image img, AffineTransform xform,
                             ImageObserver obs) {
        JCDebug.print("JCGraphics",  "Call to unimplemented drawImage(Image, AffineTransform, ImageObserver)\n");
        return true;
    }

    public void drawImage(BufferedImage img, BufferedImageOp op,
                          int x, int y) {
        JCDebug.print("JCGraphics",  "Call to unimplemented drawImage(BuffferedImage, BufferedImageOp, int, int)\n");
    }

    public void drawRenderedImage(RenderedImage img,
                                  AffineTransform xform) {
        JCDebug.print("JCGraphics",  "Call to unimplemented drawRenderedImage(RenderedImage, AffineTransform)\n");
    }

    public void drawRenderableImage(RenderableImage img,
                                    AffineTransform xform) {
        JCDebug.print("JCGraphics",  "Call to unimplemented drawRenderableImage(RenderableImage, AffineTransform)\n");
    }

    /**
     * Draws a String of text in the current font and color.  Handles the
     * Java 2D specific functions such as laying out the string.
     *
     * @param iterator  text
     * @param x x co-ordinate of the bottom left corner (in the specified coordinate system)
     * @param y y co-ordinate of the bottom left corner (in the specified coordinate system)
     */
    public void drawString(AttributedCharacterIterator iterator,
                           int x, int y) {
        drawString(iterator, (float) x, (float) y);
    }

    /**
     *
     * @param iterator AttributedCharacterIterator
     * @param x float
     * @param y float
     */
    public void drawString(AttributedCharacterIterator iterator,
                           float x, float y) {
        doString(iterator, x, y);
    }

    /**
     * Text is drawn as filled outlines rather than as font text, so it goes through fill().
     */
    public void drawGlyphVector(GlyphVector g, float x, float y) {
        fill(g.getOutline(x, y));
    }

    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        JCDebug.print("JCGraphics",  "Call to unimplemented hit(Rectangle, Shape, boolean)\n");
        return true;
    }

    public GraphicsConfiguration getDeviceConfiguration() {
        JCDebug.print("JCGraphics",  "Call to unimplemented getDeviceConfiguration()\n");
        return null;
    }

    public void setComposite(Composite comp) {
        JCDebug.print("JCGraphics",  "Call to unimplemented setComposite(Composite)\n");
    }

    /**
     * A GradientPaint is reduced to its first color, and other Paint types are ignored, leaving
     * the color unchanged. getPaint returns the color, so the gradient is not read back.
     */
    public void setPaint(Paint paint) {
        if (paint instanceof Color) {
            setColor((Color) paint);
        }
        else if (paint instanceof GradientPaint) {
            setColor(((GradientPaint)paint).getColor1());
        }
    }

    /**
     *
     * @param s Stroke
     */
    public void setStroke(Stroke s) {
        // An equal stroke leaves strokeChanged alone so the stroke is not set again.
        if (!currentStroke.equals(s)) {
            currentStroke = s;
            strokeChanged = true;
        }
    }

    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        JCDebug.print("JCGraphics",  "Call to unimplemented setRenderingHint(Key, Object)\n");
    }

    public Object getRenderingHint(RenderingHints.Key hintKey) {
        JCDebug.print("JCGraphics",  "Call to unimplemented getRenderingHint(Key)\n");
        return null;
    }

    public void setRenderingHints(Map<?, ?> hints) {
        JCDebug.print("JCGraphics",  "Call to unimplemented setRenderingHints(Map)\n");
    }

    public void addRenderingHints(Map<?, ?> hints) {
        JCDebug.print("JCGraphics",  "Call to unimplemented addRenderingHints(Map)\n");
    }

    public RenderingHints getRenderingHints() {
        JCDebug.print("JCGraphics",  "Call to unimplemented getRenderingHints()\n");
        return null;
    }

    public void translate(int x, int y) {
        JCDebug.print("JCGraphics",  "Call to unimplemented translate(int, int)\n");
    }

    public void translate(double tx, double ty) {
        JCDebug.print("JCGraphics",  "Call to unimplemented translate(double, double)\n");
    }

    public void rotate(double theta) {
        JCDebug.print("JCGraphics",  "Call to unimplemented rotate(double)\n");
    }

    public void rotate(double theta, double x, double y) {
        JCDebug.print("JCGraphics",  "Call to unimplemented rotate(double, double, double)\n");
    }

    public void scale(double sx, double sy) {
        JCDebug.print("JCGraphics",  "Call to unimplemented scale(double, double)\n");
    }

    public void shear(double shx, double shy) {
        JCDebug.print("JCGraphics",  "Call to unimplemented shear(double, double)\n");
    }

    public void transform(AffineTransform tx) {
        JCDebug.print("JCGraphics",  "Call to unimplemented transform(AffineTransform)\n");
    }

    /**
     * Stores the given object itself, so later changes to tx, or to the value returned by
     * getTransform, alter this context.
     */
    public void setTransform(AffineTransform tx) {
        transform = tx;
    }

    public AffineTransform getTransform() {
        return transform;
    }

    /**
     * Combines only the transforms of frame roots on the parent chain; other contexts contribute
     * nothing. Each ancestor's transform is preconcatenated, so it applies after the nearer one.
     * Returns null when no frame root is on the chain.
     */
    public AffineTransform getCumulativeTransform() {
        Graphics2DBase tmpContext = this;
        AffineTransform tmpTransform = null;

        while (tmpContext != null) {
            if (tmpContext.isFrameGraphics) {
                if (tmpTransform == null) {
                    // Cloned so preConcatenate never alters a context's own transform.
                    tmpTransform = (AffineTransform) tmpContext.getTransform().clone();
                }
                else {
                    tmpTransform.preConcatenate(tmpContext.getTransform());
                }
            }

            tmpContext = (Graphics2DBase) tmpContext.parent;
        }
        return tmpTransform;
    }

    public Paint getPaint() {
        return getColor();
    }

    public Composite getComposite() {
        JCDebug.print("JCGraphics",  "Call to unimplemented getComposite()\n");
        return null;
    }

    public void setBackground(Color color) {
        JCDebug.print("JCGraphics",  "Call to unimplemented setBackgroundColor(Color)\n");
    }

    public Color getBackground() {
        JCDebug.print("JCGraphics",  "Call to unimplemented getBackground()\n");
        return null;
    }

    public Stroke getStroke() {
        return currentStroke;
    }

    public void clip(Shape s) {
        JCDebug.print("JCGraphics",  "Call to unimplemented clip(Shape)\n");
    }

    /**
     * Identity transform, no antialiasing and no fractional metrics; a new instance is made on
     * each call.
     */
    public FontRenderContext getFontRenderContext() {
        FontRenderContext frc = new FontRenderContext(new AffineTransform(),
                false, false);
        return frc;
    }

    /**
     * Paints the outline of the specified rectangle using the current color and font.
     *
     * @param x The x-coordinate of the rectangle to draw
     * @param y The y-coordinate of the rectangle to draw
     * @param width The width of the rectangle to draw
     * @param height The height of the rectangle to draw
     */
    public void drawRect(int x, int y, int width, int height) {
        draw(new Rectangle2D.Double(x, y, width, height));
    }

    /**
     * Paints the interior of the specified rectangle using the current color and font.
     *
     * @param x The x-coordinate of the rectangle to draw
     * @param y The y-coordinate of the rectangle to draw
     * @param width The width of the rectangle to draw
     * @param height The height of the rectangle to draw
     */
    public void fillRect(int x, int y, int width, int height) {
        fill(new Rectangle2D.Double(x, y, width, height));
    }

    /**
     * Paints a filled rectangle with rounded edges using the current color and font.
     * @param x The x-coordinate of the rectangle to draw
     * @param y The y-coordinate of the rectangle to draw
     * @param width The width of the rectangle to draw
     * @param height The height of the rectangle to draw
     * @param arcWidth The horizontal diameter of the arc at the four corners
     * @param arcHeight The vertical diameter of the arc at the four corners
     */
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        fill(new RoundRectangle2D.Double(x, y, width, height, arcWidth, arcHeight));
    }

    /**
     * Paints the outline of a rectangle with rounded edges using the current color and font.
     * @param x The x-coordinate of the rectangle to draw
     * @param y The y-coordinate of the rectangle to draw
     * @param width The width of the rectangle to draw
     * @param height The height of the rectangle to draw
     * @param arcWidth The horizontal diameter of the arc at the four corners
     * @param arcHeight The vertical diameter of the arc at the four corners
     */
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        draw(new RoundRectangle2D.Double(x, y, width, height, arcWidth, arcHeight));
    }

    /**
     * Paints the outline of the specified arc.
     * @param x The x-coordinate of the oval to draw
     * @param y The y-coordinate of the oval to draw
     * @param width The width of the oval to draw
     * @param height The height of the oval to draw
     * @param startAngle The beginning angle.
     * @param arcAngle The angular extent of the arc, relative to the start angle.
     */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        draw(new Arc2D.Double(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN));
    }

    /**
     * Fills in the area occupied by the specified arc.
     * @param x The x-coordinate of the oval to draw
     * @param y The y-coordinate of the oval to draw
     * @param width The width of the oval to draw
     * @param height The height of the oval to draw
     * @param startAngle The beginning angle.
     * @param arcAngle The angular extent of the arc, relative to the start angle.
     */
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        fill(new Arc2D.Double(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    /**
     * Creates a new graphics context whose parent is this graphics.
     * The transform and clip are copied, and all settings are marked
     * as changed so they are written out again.
     */
    public Graphics create() {
        // A shallow clone is the starting point; the transform and clip are replaced below so the
        // child's changes to them stay in the child.
        Graphics2DBase g2d;
        try {
            g2d = (Graphics2DBase) clone();
        }
        catch (CloneNotSupportedException e) {
            // Returns null, not an exception, if cloning is refused.
            return null;
        }

        // children of a frame root start with an identity transform,
        // others copy the transform
        if (isFrameGraphics) {
            g2d.transform = new AffineTransform();
        }
        else {
            g2d.transform = new AffineTransform(transform);
        }

        // clone the clip too
        if (clip instanceof GeneralPath) {
            g2d.clip = (Shape) ((GeneralPath) clip).clone();
        }
        else if (clip instanceof Rectangle2D) {
            g2d.clip = (Rectangle2D) ((Rectangle2D) clip).clone();
        }
        else {
            // Other clip shapes are shared with the parent, not copied.
            g2d.clip = clip;
        }

        // set various flags
        g2d.fontChanged = true;
        g2d.colorChanged = true;
        g2d.strokeChanged = true;
        // The parent link forms the chain used by getPageRoot, getFrameRoot and buildParentArray.
        g2d.parent = this;
        // A child is never a frame root, even when cloned from one; setFrameRoot must be called on
        // it.
        g2d.isFrameGraphics = false;
        g2d.component = component;

        return g2d;
    }

    /**
     * Creates a new graphics context for the output.  Unlike create(),
     * the settings of this context are not copied.
     */
    public abstract Graphics newGraphics();

    public Graphics create(int x, int y, int width, int height) {
        Graphics graph = create();

        graph.translate(x, y);
        graph.clipRect(0, 0, width, height);
        return graph;
    }

    /**
     * Returns the current drawing color of the graphics context.
     */
    public Color getColor() {
        return currentColor;
    }

    /**
     * Sets the current color of the graphics context to the
     * specified color.  All subsequent graphics operations using
     * this graphics context will use this specified color.
     *
     * @param color the current color.
     */
    public void setColor(Color color) {
        // null is always stored and always flags a change. An equal color is ignored so it is not
        // set again.
        if (color == null || !color.equals(currentColor)) {
            currentColor = color;
            colorChanged = true;
        }
    }

    public void setPaintMode() {
        JCDebug.print("JCGraphics",  "Call to unimplemented setPaintMode()\n");
    }

    public void setXORMode(Color xorColor) {
        JCDebug.print("JCGraphics",  "Call to unimplemented setXORMode(Color)\n");
    }

    /**
     * Returns the current drawing font, defaulting to TimesRoman 12.
     * @see        java.awt.Font
     * @see #setFont
     */
    public Font getFont() {
        // Lazy default. setFont is called so the subclass sees this font like any other font
        // change.
        if (currentFont == null) {
            currentFont = Font.decode("TimesRoman-12");
            setFont(currentFont);
        }
        return currentFont;
    }

    /**
     * Gets the font metrics for the current font.
     *
     * @return   the font metrics for the current font.
     * @see        java.awt.Font
     */
    public FontMetrics getFontMetrics() {
        return getFontMetrics(getFont());
    }

    /**
     * Gets the bounding rectangle of the current clipping area.
     *
     * @return the bounding rectangle of the current clipping area.
     */
    public Rectangle getClipBounds() {
        // With no clip set, the initial empty rectangle gives 0, 0, 0, 0.
        return clip.getBounds();
    }

    /**
     * Not implemented; only logs a debug message.
     *
     * @param x the x-coordinate of the new clip rectangle.
     * @param y the y-coordinate of the new clip rectangle.
     * @param width the width of the new clip rectangle.
     * @param height the height of the new clip rectangle.
     */
    public void clipRect(int x, int y, int width, int height) {
        JCDebug.print("JCGraphics",  "Call to unimplemented clipRect(int, int, int, int)\n");
    }

    /**
     * Returns the current clipping area.
     *
     * @see        Rectangle
     * @see        Shape
     * @see        GeneralPath
     * @see #setClip
     */
    public Shape getClip() {
        return clip;
    }

    /**
     * Sets the current clip to the Rectangular dimensions provided.
     * @param x   x coordinate of top left of clip rect
     * @param y   y coordinate of top left of clip rect
     * @param width  width of clip rect
     * @param height height of clip rect
     * @see #getClip
     * @see #clipRect
     */
    public void setClip(int x, int y, int width, int height) {
        setClip((Shape) (new Rectangle2D.Double(x, y, width, height)));
    }

    /**
     * Sets the current clipping area.  Only <code>Rectangle2D</code>
     * shapes are supported; any other shape throws an
     * IllegalArgumentException.
     * @param clip a class implementing the Shape interface describing
     *   the clip.
     * @see #getClip
     * @see #clipRect
     */
    public void setClip(Shape clip) {
        // null and non-rectangular shapes fail this test and throw.
        if (clip instanceof Rectangle2D) {
            Rectangle2D rect = (Rectangle2D) clip;
            setClipPW(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        }
        else {
            throw new IllegalArgumentException("setClip:  only Rectangles are supported");
        }
    }

    public abstract void setClipPW(double x, double y, double width, double height);

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        JCDebug.print("JCGraphics",  "Call to unimplemented copyArea(int, int, int, int, int, int)\n");
    }

    public void clearRect(int x, int y, int width, int height) {
        JCDebug.print("JCGraphics",  "Call to unimplemented clearRect(int, int, int, int)\n");
    }

    /**
     * Paints the outline of an oval using the current color and font.
     * @param x The x-coordinate of the oval to draw
     * @param y The y-coordinate of the oval to draw
     * @param width The width of the oval to draw
     * @param height The height of the oval to draw
     */
    public void drawOval(int x, int y, int width, int height) {
        // An oval is a full 360 degree arc, so it reaches drawArcPW rather than a separate oval
        // primitive.
        draw(new Arc2D.Double(x, y, width, height, 0, 360, Arc2D.CHORD));
    }

    /**
     * Draws the area occupied by the outlined Ellipse.
     *
     * @param e  Ellipse to draw
     */
    protected void drawOval(Ellipse2D e) {
        draw(new Arc2D.Double(e.getX(), e.getY(), e.getWidth(),
                              e.getHeight(), 0, 360, Arc2D.CHORD));
    }

    /**
     * Fills in the area occupied by the specified oval.
     * @param x The x-coordinate of the oval to draw
     * @param y The y-coordinate of the oval to draw
     * @param width The width of the oval to draw
     * @param height The height of the oval to draw
     */
    public void fillOval(int x, int y, int width, int height) {
        fill(new Arc2D.Double(x, y, width, height, 0, 360, Arc2D.CHORD));
    }

    /**
     * Draws the area occupied by the filled Ellipse.
     *
     * @param e  Ellipse to draw
     */
    protected void fillOval(Ellipse2D e) {
        fill(new Arc2D.Double(e.getX(), e.getY(), e.getWidth(),
                              e.getHeight(), 0, 360, Arc2D.CHORD));
    }

    public void drawPolygon(Polygon p) {
        drawPolygon(p.xpoints, p.ypoints, p.npoints);
    }

    public void fillPolygon(Polygon p) {
        fillPolygon(p.xpoints, p.ypoints, p.npoints);
    }

    /**
     * Draws the specified characters using the current color and font.  The y argument specifies the baseline of the text.
     *
     * @param chars  the characters to be drawn.
     * @param offset the index of the first character to draw.
     * @param length the number of characters to draw.
     * @param x   the x coordinate of the first character in the string.
     * @param y   the y coordinate of the baseline of the string.
     */
    public void drawChars(char[] chars, int offset, int length, int x, int y) {
        drawString(new String(chars, offset, length), x, y);
    }

    /**
     * Draws the specified bytes using the current color and font.  The y argument specifies the baseline of the text.
     *
     * @param bytes  the bytes to be drawn.
     * @param offset the index of the first byte to draw.
     * @param length the number of bytes to draw.
     * @param x   the x coordinate of the first character in the string.
     * @param y   the y coordinate of the baseline of the string.
     */
    public void drawBytes(byte[] bytes, int offset, int length, int x, int y) {
        // Bytes are decoded with the platform default charset.
        drawString(new String(bytes, offset, length), x, y);
    }

    /**
     * Draws the specified image at its own size, without a background color.
     */
    public boolean drawImage(Image img, int x, int y, ImageObserver obs) {
        // Image.getWidth and getHeight return -1 while the image size is not yet known.
        return drawImage(img, x, y, img.getWidth(obs), img.getHeight(obs), null, obs);
    }

    /**
     * Draws the specified image in the specified rectangle, without a background color.
     */
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver obs) {
        return drawImage(img, x, y, width, height, null, obs);
    }

    /**
     * Draws the specified image at its own size with the specified background color (bgcolor).
     */
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver obs) {
        return drawImage(img, x, y, img.getWidth(obs), img.getHeight(obs), bgcolor, obs);
    }

    public boolean drawImage(Image img, int x1, int x2, int y1, int y2, int x3, int y3, int x4, int y4, ImageObserver obs) {
        return true;
    }

    public boolean drawImage(Image img, int x1, int x2, int y1, int y2, int x3, int y3, int x4, int y4, Color bgcolor, ImageObserver obs) {
        return true;
    }

    /**
     * Ends this context if it is the one active for its frame, and updates contextMap so a later
     * updateContext starts from a consistent state. isLive is cleared at the end, so this runs at
     * most once even though finalize also calls it. A frame root must be on the parent chain;
     * getFrameRoot throws otherwise.
     */
    public void dispose() {
        Graphics prevContext = null;
        Graphics newContext = null;

        if (!isLive) {
            return;
        }

        Graphics pageRoot = getPageRoot();
        Graphics frameRoot = getFrameRoot();

        if (contextMap.containsKey(pageRoot)) {
            prevContext = contextMap.get(pageRoot);
        }

        // Only continue if the page's current frame is our frame root
        if (prevContext == frameRoot) {

            // Same rule as in updateContext: a page root that is its own current frame has no
            // separate frame-level entry.
            if (pageRoot != prevContext && contextMap.containsKey(prevContext)) {
                newContext = contextMap.get(prevContext);
            }

            if (this == prevContext) {
                // this is the frame root: end the nested context first,
                // then this one
                if (newContext != null && newContext != frameRoot) {
                    ((Graphics2DBase) newContext).endContext();
                }
                endContext(); // for this
                // Removes the chain of entries starting at the frame root, so no entry keeps
                // pointing at this disposed context.
                removeContext(prevContext);
                
                // set page root to this parent
                if (this != pageRoot) {
                    // this != pageRoot guarantees parent is non-null, which Hashtable requires for
                    // a value. When this is the page root, removeContext has already dropped the
                    // page entry and nothing is put back.
                    contextMap.put(pageRoot, parent);
                }
            }
            else if (newContext == this) {
                // this is the current context of the frame root
                endContext(); // for newContext
                // The frame root maps to itself to mark that none of its children is current.
                // removeContext relies on this self-link to stop.
                contextMap.put(frameRoot, frameRoot);
            }
        }

        component = null;

        isLive = false;
    }
    
    /**
     * Removes context and, first, every context reached by following its entries, stopping at a
     * missing, null or self-referencing entry. Example: P maps to F and F maps to C.
     * removeContext(P) removes C's entry if present, then F's, then P's.
     */
    private void removeContext(Graphics context) {
        Graphics parent;
        
        if (contextMap.containsKey(context)) {
            parent = contextMap.get(context);
            
            if (parent != null && parent != context) {
                removeContext(parent);
            }
        }
        
        contextMap.remove(context);
    }

    /**
     * Relies on the isLive guard in dispose so an already disposed context is not processed again.
     */
    public void finalize() {
        dispose();
    }

    /**
     * Returns the parameters of the graphics context.
     */
    public String toString() {
        return (getClass().getName() + "[" + "font=" + getFont() + "," + "color=" + getColor() + "]");
    }

    /**
     * Always true, so callers never skip drawing because of the clip.
     */
    public boolean hitClip(int x, int y, int width, int height) {
        return true;
    }

    /**
     * Returns the smallest rectangle enclosing the current clip.
     */
    public Rectangle getClipBounds(Rectangle r) {
        // The int casts truncate toward zero: x -0.5 becomes 0 and width 10.9 becomes 10. The
        // passed rectangle is filled in and returned.
        Rectangle2D tmp = clip.getBounds2D();
        r.x = (int) tmp.getX();
        r.y = (int) tmp.getY();
        r.width = (int) tmp.getWidth();
        r.height = (int) tmp.getHeight();
        return r;
    }

    /**
     * Draws as much of the specified characters as possible using the current color and font.  The y argument specifies the baseline of the text.
     *
     * @param str the characters to be drawn.
     * @param x   the x coordinate of the first character in the string.
     * @param y   the y coordinate of the baseline of the string.
     */
    public void drawString(String str, int x, int y) {
        drawString(str, (float) x, (float) y);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        draw(new Line2D.Double(x1, y1, x2, y2));
    }

    /**
     * Clears the text and sets the position; size and width keep their previous values.
     */
    protected void initializeOutString(float x, float y) {
        out.x = x;
        out.y = y;
        out.text.delete(0, out.text.length());
    }

    /**
     * Each call writes one line: the string in the platform default charset, then '\n'. After
     * setFinishedOutput(true), nothing is written.
     */
    protected void output(String s) throws IOException {
        if (finished) { // if finished, then don't bother outputting
            return;
        }

        os.write(s.getBytes());
        os.write('\n');
    }

    /**
     * Walks the path segment by segment, keeping the current point in lastPt and the subpath start
     * in firstPt. The dash phase is passed into each segment method and its result is carried to
     * the next. An override can therefore continue a dash pattern across segment joins; the
     * versions here return it unchanged.
     */
    protected void drawLine(PathIterator s) {
        Point2D.Double lastPt = new Point2D.Double();

        // start of the current sub path
        Point2D.Double firstPt = new Point2D.Double();
        float dashPhase = 0;
        float patternLength = 0;

        // A non-null stroke must be a BasicStroke to read its dash settings.
        if (currentStroke != null) {
            dashPhase = ( (BasicStroke) currentStroke).getDashPhase();
            float[] dashes = ( (BasicStroke) currentStroke).getDashArray();

            // patternLength is the sum of the dash array, e.g. {4, 2} gives 6. It stays 0 for a
            // solid stroke.
            if (dashes != null) {
                for (int b = 0; b < dashes.length; b++) {
                    patternLength += dashes[b];
                }
            }
        }

        while (!s.isDone()) {
            // Six floats hold up to three points, the most currentSegment returns, which happens
            // for a cubic.
            float[] coords = new float[6];
            int type = s.currentSegment(coords);

            switch (type) {
                // move to
                case PathIterator.SEG_MOVETO:
                    lastPt.setLocation(coords[0], coords[1]);
                    firstPt.setLocation(coords[0], coords[1]);
                    break;

                    // draw line to
                case PathIterator.SEG_LINETO:
                    dashPhase = drawLinearSegment(lastPt, coords[0], coords[1], patternLength, dashPhase);
                    break;

                    // close current sub path
                case PathIterator.SEG_CLOSE:
                    // Closes back to the last MOVETO point, not to the first point of the whole
                    // path.
                    dashPhase = drawLinearSegment(lastPt, firstPt.getX(), firstPt.getY(), patternLength, dashPhase);
                    break;

                case PathIterator.SEG_QUADTO:
                    dashPhase = drawQuadraticSegment(lastPt, coords[0], coords[1], coords[2], coords[3],
                                                     patternLength, dashPhase);
                    break;

                    // cubic curves are not drawn
                case PathIterator.SEG_CUBICTO: // curve to
                    lastPt.setLocation(coords[4], coords[5]);
                    break;
            }
            s.next();
        }
    }

    /**
     * Updates lastPt in place so the caller's current point follows the path.
     */
    protected float drawLinearSegment(Point2D.Double lastPt, double x, double y, float patternLength, float dashPhase) {
        drawLinePW(lastPt.getX(), lastPt.getY(), x, y);

        // set the last point to be the one just created
        lastPt.setLocation(x, y);

        return dashPhase;
    }

    public abstract void drawLinePW(double x1, double y1, double x2, double y2);

    protected float drawQuadraticSegment(Point2D.Double lastPt, double x1, double y1,
                                         double x2, double y2, float patternLength, float dashPhase) {
        drawQuadraticPW(lastPt.getX(), lastPt.getY(), x1, y1, x2, y2);

        lastPt.setLocation(x2, y2);

        return dashPhase;

    }
    
    /**
     * Draws only the straight chord from the start to the end point. The control point (x1, y1) is
     * ignored unless a subclass overrides this.
     */
    public void drawQuadraticPW(double x0, double y0, double x1, double y1, double x2, double y2) {
        drawLinePW(x0, y0, x2, y2);
    }

    protected void drawRect(Rectangle2D r) {
        drawRectPW(r.getX(), r.getY(), r.getWidth(), r.getHeight());

    }

    public abstract void drawRectPW(double x, double y, double width, double height);

    protected void drawArc(Arc2D a) {
        drawArcPW(a.getX(), a.getY(), a.getWidth(), a.getHeight(), a.getAngleStart(), a.getAngleExtent(),
                a.getArcType());
    }

    public abstract void drawArcPW(double x, double y, double width, double height, double startAngle,
            double endAngle, int arcType);
    
    protected void drawRoundRect(RoundRectangle2D r) {
        drawRoundRectPW(r.getX(), r.getY(), r.getWidth(), r.getHeight(), r.getArcWidth(), r.getArcHeight());
    }

    /**
     * Fills the area occupied by the specified Arc.
     */
    protected void fillArc(Arc2D a) {
        fillArcPW(a.getX(), a.getY(), a.getWidth(), a.getHeight(), a.getAngleStart(), a.getAngleExtent(),
                a.getArcType());
    }

    public abstract void fillArcPW(double x, double y, double width, double height, double startAngle,
            double endAngle, int arcType);

    protected void fillRect(Rectangle2D r) {
        fillRectPW(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public abstract void fillRectPW(double x, double y, double width, double height);

    protected void fillRoundRect(RoundRectangle2D r) {
        fillRoundRectPW(r.getX(), r.getY(), r.getWidth(), r.getHeight(), r.getArcWidth(), r.getArcHeight());
    }

    /**
     * Sets state from the attributes of the run at the iterator's current position. Every key must
     * be a TextAttribute, and any key other than FONT, UNDERLINE, SUPERSCRIPT or SIZE throws
     * RuntimeException. SIZE derives from whatever font is current when it is reached, so with
     * both FONT and SIZE present the result follows the key set's iteration order.
     */
    protected void doAttributes(AttributedCharacterIterator aci) {
        Set keys;
        TextAttribute key;

        // Reset per run so a run without these keys does not inherit them from the previous run.
        underline = false;
        subscript = false;

        keys = aci.getAttributes().keySet();

        for (Iterator i = keys.iterator(); i.hasNext(); ) {
            key = (TextAttribute) i.next();
            if (key.equals(TextAttribute.FONT)) {
                setFont((Font) (aci.getAttributes().get(key)));
            }
            else if (key.equals(TextAttribute.UNDERLINE)) {
                if (aci.getAttributes().get(key) == TextAttribute.UNDERLINE_ON) {
                    underline = true;
                }
            }
            else if (key.equals(TextAttribute.SUPERSCRIPT)) {
                if (TextAttribute.SUPERSCRIPT_SUB.equals(aci.getAttributes().get(key))) {
                    subscript = true;
                }
            }
            else if (key.equals(TextAttribute.SIZE)) {
                float f;
                int j;
                Object size = aci.getAttributes().get(key);
                Font newFont;

                if (size instanceof Integer) {
                    j = ( (Integer) size).intValue();
                    newFont = getFont().deriveFont(getFont().getStyle(), j);
                }
                else if (size instanceof Float) {
                    f = ( (Float) size).floatValue();
                    newFont = getFont().deriveFont(getFont().getStyle(), f);
                }
                else {
                    // Returning here stops processing, so keys after SIZE in the set are not
                    // applied to this run.
                    System.out.println("Unknown type for attribute SIZE");
                    return;
                }
                setFont(newFont);
            }
            else {
                throw new RuntimeException("only FONT/SIZE/UNDERLINE/SUPERSCRIPT supported");
            }
        }
    }

    /**
     * Splits the text at attribute run boundaries. At each run start, the text collected so far is
     * drawn with the previous run's attributes and x is advanced by its width. Only then are the
     * new run's attributes applied. The last run is drawn after the loop. Fonts set by attributes
     * stay current afterwards, while underline and subscript are cleared. An empty iterator draws
     * an empty string.
     */
    protected void doString(AttributedCharacterIterator aci, float x, float y) {
        StringBuffer buf = new StringBuffer(aci.getEndIndex());

        for (char c = aci.first(); c != CharacterIterator.DONE; c = aci.next()) {
            if (aci.getIndex() == aci.getRunStart()) {
                if (buf.length() > 0) {
                    drawString(buf.toString(), x, y);
                    // Measured before doAttributes so the width is that of the font the text was
                    // just drawn in.
                    x += getFontMetrics().getStringBounds(buf.toString(), this).getWidth();
                    buf.delete(0, buf.length());
                }
                doAttributes(aci);
            }
            buf.append(c);
        }

        drawString(buf.toString(), x, y);
        underline = false;
        subscript = false;
    }

    /**
     * Set the OutputStream of the graphics context.
     */
    public void setOutputStream(OutputStream os) {
        this.os = os;
    }

    /**
     * Get the OutputStream of the graphics context.
     */
    public OutputStream getOutputStream() {
        return os;
    }

    /**
     * Defines the maximum number of decimal digits used by the floating
     * point format when creating the output strings.  The default is
     * four decimal digits.
     */
    public void setMaxDecimalDigits(int numDigits) {
        // Not checked here. DecimalFormat treats a negative maximum as 0, and with 0 digits 2.25
        // is written as "2.".
        this.maxDecimalDigits = numDigits;
    }

    /**
     * Returns the number of decimal digits for the floating point
     * format used when creating output strings.  The default is four
     * decimal digits.
     */
    public int getMaxDecimalDigits() {
        return maxDecimalDigits;
    }

    /**
     * Returns a String representing the decimal, which does not
     * include any more decimal digits than what is defined by
     * getMaxDecimalDigits().  A negative zero is written as "0.".
     */
    public String truncateDecimalDigits(double d) {
        // Applied on every call so a later setMaxDecimalDigits takes effect. With 4 digits,
        // 12345.678912 gives "12345.6789" and 2.0 gives "2.".
        decimalFormat.setMaximumFractionDigits(maxDecimalDigits);

        String s =  decimalFormat.format(d);
        // Small negatives that round to zero, such as -0.00001 with 4 digits, format as "-0.".
        if ("-0.".equals( s )) {
            s = "0.";
        }
        return s;
    }

    public String truncateDecimalDigits(float f) {
        decimalFormat.setMaximumFractionDigits(maxDecimalDigits);

        String s =  decimalFormat.format(f);
        if ("-0.".equals( s )) {
            s = "0.";
        }
        return s;
    }

    /**
     * When calling fill(), the winding rule may need to be set to
     * something other than the default.
     */
    protected void setWindingRule(int windingRule) {
        this.windingRule = windingRule;
    }

    /**
     * Returns the winding rule used for filling.
     *
     * Set by setWindingRule
     */
    protected int getWindingRule() {
        return windingRule;
    }

    /**
     * Find the topmost graphics context (page)
     */
    protected Graphics getPageRoot() {
        if (parent == null) {
            return this;
        }

        return ( (Graphics2DBase) parent).getPageRoot();
    }

    /**
     * Find the nearest frame root
     */
    protected Graphics getFrameRoot() {
        if (isFrameGraphics) {
            return this;
        }

        // A context with no frame root on its parent chain cannot take part in context tracking.
        // updateContext, dispose and isContextCurrent all call this and throw in that case.
        if (parent == null) {
            throw new IllegalArgumentException("no frame root for graphics");
        }

        return ( (Graphics2DBase) parent).getFrameRoot();
    }

    /**
     * Sets this graphics context to be a frame root.  Contexts will be
     * created for each frame root, so that the coordinate system will
     * reset to the frame root.
     */
    public void setFrameRoot() {
        isFrameGraphics = true;
    }

    /**
     * Returns true if this graphics context is a frame root.
     */
    public boolean isFrameRoot() {
        return isFrameGraphics;
    }

    /**
     * Sets the state of the context.  If true, keeps track of the
     * current context that is the most active.  If false,
     * updateContext() does nothing.
     */
    public void setContextUsed(boolean contextUsed) {
        this.contextUsed = contextUsed;
    }

    /**
     * Returns true if the context is used.
     *
     * @see #setContextUsed
     */
    public boolean isContextUsed() {
        return contextUsed;
    }

    /**
     * Check to see if we are the current context that the OutputStream is pointed to
     */
    protected boolean isContextCurrent() {
        // True only when both levels point at this: the page's current frame is this context's
        // frame root, and that frame's current context is this.
        Graphics pageRoot = getPageRoot();
        Graphics frameRoot = getFrameRoot();
        Graphics oldContext;
        Graphics prevContext;

        // if page root graphics context has been set, then we are
        // under a page
        if (!contextMap.containsKey(pageRoot)) {
            return false;
        }

        // if we've set the page graphics context, then we need to
        // have set the frame root context
        if (!contextMap.containsKey(frameRoot)) {
            return false;
        }

        // if we have a frame root + page context set, then check and
        // see if they match us
        oldContext = contextMap.get(frameRoot);
        prevContext = contextMap.get(pageRoot);

        // if current frame graphics and current page graphics are
        // most active, OK
        return oldContext == this && prevContext == frameRoot;
    }

    /**
     * Updates this context to be the new current context.  Handles
     * end contexts for all contexts that need a close.
     */
    protected void updateContext() {
        // sanity check -- if context is not supposed to be used, then
        // don't even bother updating.
        if (!isContextUsed()) {
            return;
        }

        // contextMap holds two kinds of entries. A page root maps to the frame root that is
        // current on that page, and a frame root maps to the context that is current inside that
        // frame. A frame root maps to itself when none of its children is current.
        Graphics pageRoot = getPageRoot();
        Graphics frameRoot = getFrameRoot();
        Graphics prevContext = null;
        Graphics newContext = null;

        if (contextMap.containsKey(pageRoot)) {
            prevContext = contextMap.get(pageRoot);

            // When the page root is also the current frame root, its one map entry holds the
            // page-level value. The frame-level lookup is skipped and newContext stays null.
            if (pageRoot != prevContext && contextMap.containsKey(prevContext)) {
                newContext = contextMap.get(prevContext);
            }
        }

        // Already current on both levels, so nothing is started or ended and the change flags are
        // left as they are.
        if (this == newContext && frameRoot == prevContext) {
            // this is set as the current context, done, OK
            return;
        }

        if (prevContext == null) {
            // no previous context, set the page root and frame root
            // and start the frame root context ONLY if not equal to this
            contextMap.put(pageRoot, frameRoot);
            if (this != frameRoot) {
                ((Graphics2DBase) frameRoot).startContext();
            }

        }
        else if (frameRoot == prevContext) {
            // same frame root: end the previous current context if it
            // is neither the frame root nor null

            if (newContext != prevContext && newContext != null) {
                ((Graphics2DBase) newContext).endContext();
            }
        }
        else {
            // have to close previous one
            if (prevContext != pageRoot) {

                // want to find the previous parent in the tree where
                // the frameroot and prevContext match
                Graphics parents[] = ((Graphics2DBase) frameRoot).buildParentArray();
                // Both arrays run from the page root down: index 0 is the topmost context and the
                // last index is the context the array was built from.
                Graphics goodParents[] = ((Graphics2DBase) prevContext).buildParentArray();
                int a;

                // Example: parents [P, A, B, F] and goodParents [P, C] first differ at index 1, so
                // a becomes 0 after the decrement. C is ended, then A and B are started in that
                // order. If one array is a prefix of the other, the loop stops at the shorter
                // length and a ends as that length minus one.
                for (a = 0; a < parents.length && a < goodParents.length; a++) {
                    if (parents[a] != goodParents[a]) {
                        break;
                    }
                }

                // last index where parents and goodParents are the same
                a--;

                // The old frame's current child is ended before the old frame chain itself, so
                // contexts close innermost first.
                if (newContext != prevContext && newContext != null) {
                    ((Graphics2DBase) newContext).endContext();
                }

                // Ends the old chain deepest first, down to just below the last shared ancestor.
                for (int b = goodParents.length - 1; b > a; b--) {
                    ((Graphics2DBase) goodParents[b]).endContext();
                }

                // Starts the new chain top-down, the reverse of the end order. The loop stops
                // before the last element, which is the new frame root itself.
                for (int b = a + 1; b < parents.length - 1; b++) {
                    ((Graphics2DBase) parents[b]).startContext();
                }
            }
            if (this != frameRoot) {
                ((Graphics2DBase) frameRoot).startContext();
            }
            // The page points at the new frame root only after the old frame's contexts have been
            // ended.
            contextMap.put(pageRoot, frameRoot);
        }

        // Now set this context as the "current" context, after all
        // start/end context calls above.
        contextMap.put(frameRoot, this);

        // push/pop/setup stuff for this context
        startContext();

        // The newly current context starts with fresh output state, so color, font and stroke are
        // all flagged to be set again.
        colorChanged = true;
        fontChanged = true;
        strokeChanged = true;
    }

    /**
     * Generate an array of parent graphics contexts.
     *
     * @return Graphics[]
     */
    protected Graphics[] buildParentArray() {
        return buildParentArray(1);
    }

    /**
     * Generate a array of contexts starting at the "top".  Used for
     * updateContext, because we only want to push the correct
     * contexts and end the correct contexts.  The ones that are in
     * the same tree mean that you only need to do the diff, and not
     * do the end of frame then start of frame.
     *
     * @param level int
     * @return Graphics[]
     */
    protected Graphics[] buildParentArray(int level) {
        // Recurses to the top first. The top context allocates an array as long as the depth
        // reached, and each context on the way back stores itself counting from the end. For a
        // chain P -> A -> B, B.buildParentArray(1) reaches P with level 3. P goes to index 0, A to
        // 3 - 2 = 1 and B to 3 - 1 = 2, giving [P, A, B].
        Graphics[] g;

        if (parent != null) {
            g = ( (Graphics2DBase) parent).buildParentArray(level + 1);
            g[g.length - level] = this;
        }
        else {
            g = new Graphics[level];
            g[0] = this;
        }
        return g;
    }

    /**
     * Defines if the current output stream is finished.  When true,
     * will disable any further output.
     */
    public boolean isFinishedOutput() {
        return finished;
    }

    /**
     * Marks the output as finished; no further output is written.
     */
    public void setFinishedOutput(boolean finished) {
        this.finished = finished;
    }

    // start/end contexts for frame root
    public abstract void startContext();

    protected class Buffer {

        public StringBuffer text = new StringBuffer();

        public int size;

        public double width;

        public double x;

        public double y;
    }

    public abstract void endContext();

    public abstract void drawRoundRectPW(double x, double y, double width, double height, double arcWidth, double arcHeight);

    public abstract void fillRoundRectPW(double x, double y, double width, double height, double arcWidth, double arcHeight);
}
