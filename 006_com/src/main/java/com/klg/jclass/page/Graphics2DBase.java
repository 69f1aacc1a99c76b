package com.klg.jclass.page;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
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
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.AttributedCharacterIterator;
import java.util.Hashtable;
import java.util.Map;

/**
 * The base of the Graphics2D classes that write a page description language
 * (PostScript, PDF, PCL, HTML) to an output stream instead of drawing pixels.
 * <p>
 * It keeps the state that Graphics2D defines (transform, clip, color, stroke,
 * font) and reduces the drawing methods to a few primitives in points
 * (the <i>PW</i> methods) that each language writes.
 * <p>
 * All the graphics created from one another share one output and write to it
 * one context at a time: a context is this graphics' transform and clip, set
 * up by {@link #startContext} and closed by {@link #endContext}. A graphics
 * calls {@link #updateContext} before it writes, which closes the context of
 * the graphics that wrote last and opens its own.
 */
public abstract class Graphics2DBase extends Graphics2D implements Cloneable {

    /**
     * The text accumulated by drawString before it is written: its start point,
     * its width so far and its characters.
     */
    public static class OutString {
        public double x;
        public double y;
        public double width;
        public StringBuffer text = new StringBuffer();
    }

    /**
     * What all the graphics created from one another share: which of them has
     * its context open, and whether the output is finished.
     */
    protected static class SharedState {
        protected Graphics2DBase current;
        protected boolean finished;
    }

    /** A clip large enough to clip nothing on a page. */
    protected static final double NO_CLIP = 100000.0;

    protected OutputStream os;
    protected SharedState shared = new SharedState();
    /** The graphics this one was created from, or null. */
    protected Graphics parent;
    protected boolean frameRoot = false;

    protected AffineTransform transform = new AffineTransform();
    /** The clip, in the user space of this graphics. */
    protected Rectangle2D clip = new Rectangle2D.Double(-NO_CLIP / 2, -NO_CLIP / 2, NO_CLIP, NO_CLIP);
    /** Whether the clip was set, rather than being the default that clips nothing. */
    protected boolean clipSet = false;

    protected Color color = Color.black;
    protected boolean colorChanged = true;
    protected Color background = Color.white;
    protected Paint paint = Color.black;
    protected Composite composite = AlphaComposite.SrcOver;
    protected RenderingHints hints = new RenderingHints(null);

    protected Stroke currentStroke = new BasicStroke(1.0f);
    protected boolean strokeChanged = true;
    /** Whether a dash pattern was written, so that a solid line must reset it. */
    protected boolean dashMode = false;

    protected Font currentFont;
    protected boolean fontChanged = true;
    /** Fonts already loaded into the output, shared by the graphics created from one another. */
    protected Hashtable loadedFonts = new Hashtable();
    /** Whether the text being drawn is underlined, from the attributes of the text. */
    protected boolean underline = false;
    /** The winding rule of the shape being filled; GeneralPath.WIND_NON_ZERO for polygons. */
    protected int windingRule = PathIterator.WIND_NON_ZERO;

    protected OutString out = new OutString();

    public Graphics2DBase(OutputStream os) {
        this.os = os;
    }

    //----------------------------------------------------------------------
    // The primitives each language writes

    /**
     * Writes what sets up this graphics' transform and clip in the output.
     */
    public abstract void startContext();

    /**
     * Writes what closes the context opened by startContext.
     */
    public abstract void endContext();

    public abstract void drawLinePW(double x1, double y1, double x2, double y2);

    public abstract void drawRectPW(double x, double y, double width, double height);

    public abstract void fillRectPW(double x, double y, double width, double height);

    public abstract void drawRoundRectPW(double x, double y, double width, double height,
                                         double arcWidth, double arcHeight);

    public abstract void fillRoundRectPW(double x, double y, double width, double height,
                                         double arcWidth, double arcHeight);

    /**
     * Draws the outline of an arc; angles are in degrees, and closure is one of the
     * Arc2D types.
     */
    public abstract void drawArcPW(double x, double y, double width, double height,
                                   double startAngle, double arcAngle, int closure);

    public abstract void fillArcPW(double x, double y, double width, double height,
                                   double startAngle, double arcAngle, int closure);

    /**
     * Replaces the clip with the given rectangle.
     */
    public abstract void setClipPW(double x, double y, double width, double height);

    //----------------------------------------------------------------------
    // Output and contexts

    public void setOutputStream(OutputStream os) {
        this.os = os;
    }

    public OutputStream getOutputStream() {
        return os;
    }

    /**
     * Once output is finished, nothing more is written, not even the end of an open context.
     */
    public void setFinishedOutput(boolean finished) {
        shared.finished = finished;
    }

    public boolean isFinishedOutput() {
        return shared.finished;
    }

    /**
     * Writes the string and a newline to the output, one byte a character (ISO-8859-1).
     */
    protected void output(String string) {
        if (shared.finished) {
            return;
        }
        try {
            os.write(string.getBytes("ISO-8859-1"));
            os.write('\n');
        } catch (IOException e) {
            throw new PrintException(e.toString());
        }
    }

    /**
     * Returns the number with at most three decimals and no exponent, as page
     * description languages read it: 1.0 gives "1", 0.50049 gives "0.5".
     */
    protected String truncateDecimalDigits(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        BigDecimal d = new BigDecimal(value).setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        if (d.signum() == 0) {
            return "0";
        }
        return d.toPlainString();
    }

    protected String truncateDecimalDigits(float value) {
        return truncateDecimalDigits((double) value);
    }

    /**
     * Whether the context open in the output is this graphics' context.
     */
    public boolean isContextCurrent() {
        return shared.current == this;
    }

    /**
     * Makes this graphics' context the one open in the output, closing the
     * context of the graphics that wrote last.
     */
    public void updateContext() {
        if (shared.current == this) {
            return;
        }
        if (shared.current != null) {
            shared.current.endContext();
        }
        shared.current = this;
        // The new context starts from the state outside all contexts, so color and stroke are
        // written again before they are used.
        colorChanged = true;
        strokeChanged = true;
        startContext();
    }

    /**
     * Writes the context again after the transform changed in a way the
     * language has no shorter form for.
     */
    protected void restartContext() {
        if (isContextCurrent()) {
            endContext();
            colorChanged = true;
            strokeChanged = true;
            startContext();
        }
    }

    /**
     * Marks this graphics as the root of a frame: its clip is given in the
     * frame's own space, and the clips of graphics created from it are
     * intersected with it in that space.
     */
    public void setFrameRoot() {
        frameRoot = true;
    }

    public boolean isFrameRoot() {
        return frameRoot;
    }

    /**
     * Starts accumulating text at the given point.
     */
    protected void initializeOutString(float x, float y) {
        out.x = x;
        out.y = y;
        out.width = 0;
        out.text.setLength(0);
    }

    public int getWindingRule() {
        return windingRule;
    }

    //----------------------------------------------------------------------
    // Graphics: creation and disposal

    /**
     * Creates a graphics that shares this one's output, with a copy of its
     * transform, clip, color, stroke and font.
     */
    public Graphics create() {
        Graphics2DBase g;
        try {
            g = (Graphics2DBase) clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
        g.parent = this;
        g.frameRoot = false;
        g.transform = new AffineTransform(transform);
        g.clip = (Rectangle2D) clip.clone();
        g.hints = (RenderingHints) hints.clone();
        g.out = new OutString();
        g.colorChanged = true;
        g.strokeChanged = true;
        return g;
    }

    /**
     * Closes this graphics' context if it is open.
     */
    public void dispose() {
        if (isContextCurrent()) {
            endContext();
            shared.current = null;
        }
    }

    //----------------------------------------------------------------------
    // State

    public Color getColor() {
        return color;
    }

    public void setColor(Color c) {
        if (c == null) {
            return;
        }
        color = c;
        paint = c;
        colorChanged = true;
    }

    public void setPaint(Paint p) {
        if (p instanceof Color) {
            setColor((Color) p);
        } else if (p != null) {
            paint = p;
        }
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaintMode() {
    }

    public void setXORMode(Color c) {
    }

    public void setBackground(Color c) {
        background = c;
    }

    public Color getBackground() {
        return background;
    }

    public void setComposite(Composite comp) {
        composite = comp;
    }

    public Composite getComposite() {
        return composite;
    }

    public void setStroke(Stroke s) {
        currentStroke = s;
        strokeChanged = true;
    }

    public Stroke getStroke() {
        return currentStroke;
    }

    public Font getFont() {
        return currentFont;
    }

    public void setRenderingHint(RenderingHints.Key key, Object value) {
        hints.put(key, value);
    }

    public Object getRenderingHint(RenderingHints.Key key) {
        return hints.get(key);
    }

    public void setRenderingHints(Map m) {
        hints = new RenderingHints(null);
        hints.putAll(m);
    }

    public void addRenderingHints(Map m) {
        hints.putAll(m);
    }

    public RenderingHints getRenderingHints() {
        return (RenderingHints) hints.clone();
    }

    public FontRenderContext getFontRenderContext() {
        return new FontRenderContext(null, false, true);
    }

    public GraphicsConfiguration getDeviceConfiguration() {
        return null;
    }

    //----------------------------------------------------------------------
    // Transform

    public void translate(int x, int y) {
        translate((double) x, (double) y);
    }

    public void translate(double x, double y) {
        transform.translate(x, y);
        clip.setRect(clip.getX() - x, clip.getY() - y, clip.getWidth(), clip.getHeight());
        restartContext();
    }

    public void scale(double sx, double sy) {
        transform(AffineTransform.getScaleInstance(sx, sy));
    }

    public void rotate(double theta) {
        transform(AffineTransform.getRotateInstance(theta));
    }

    public void rotate(double theta, double x, double y) {
        translate(x, y);
        rotate(theta);
        translate(-x, -y);
    }

    public void shear(double shx, double shy) {
        transform(AffineTransform.getShearInstance(shx, shy));
    }

    /**
     * Concatenates the transform; the clip is mapped into the new user space.
     */
    public void transform(AffineTransform tx) {
        transform.concatenate(tx);
        try {
            clip = tx.createInverse().createTransformedShape(clip).getBounds2D();
        } catch (NoninvertibleTransformException e) {
        }
        restartContext();
    }

    public void setTransform(AffineTransform tx) {
        try {
            AffineTransform change = tx.createInverse();
            change.concatenate(transform);
            clip = change.createTransformedShape(clip).getBounds2D();
        } catch (NoninvertibleTransformException e) {
        }
        transform = new AffineTransform(tx);
        restartContext();
    }

    public AffineTransform getTransform() {
        return new AffineTransform(transform);
    }

    //----------------------------------------------------------------------
    // Clip

    public Shape getClip() {
        return (Rectangle2D) clip.clone();
    }

    public Rectangle getClipBounds() {
        return clip.getBounds();
    }

    public void setClip(int x, int y, int width, int height) {
        setClipPW(x, y, width, height);
    }

    /**
     * Only the bounds of the shape clip; a null shape clips nothing.
     */
    public void setClip(Shape s) {
        if (s == null) {
            setClipPW(-NO_CLIP / 2, -NO_CLIP / 2, NO_CLIP, NO_CLIP);
            clipSet = false;
            return;
        }
        Rectangle2D r = s.getBounds2D();
        setClipPW(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public void clipRect(int x, int y, int width, int height) {
        clipRect((double) x, (double) y, (double) width, (double) height);
    }

    /**
     * Intersects the clip with the rectangle.
     */
    public void clipRect(double x, double y, double width, double height) {
        if (clipSet) {
            Rectangle2D r = new Rectangle2D.Double();
            Rectangle2D.intersect(clip, new Rectangle2D.Double(x, y, width, height), r);
            setClipPW(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        } else {
            setClipPW(x, y, width, height);
        }
    }

    public void clip(Shape s) {
        if (s == null) {
            return;
        }
        Rectangle2D r = s.getBounds2D();
        clipRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        if (onStroke) {
            s = currentStroke.createStrokedShape(s);
        }
        return transform.createTransformedShape(s).intersects(rect);
    }

    //----------------------------------------------------------------------
    // Shapes

    public void drawLine(int x1, int y1, int x2, int y2) {
        drawLinePW(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int width, int height) {
        drawRectPW(x, y, width, height);
    }

    public void fillRect(int x, int y, int width, int height) {
        fillRectPW(x, y, width, height);
    }

    /**
     * Fills the rectangle with the background color.
     */
    public void clearRect(int x, int y, int width, int height) {
        Color c = getColor();
        setColor(background);
        fillRectPW(x, y, width, height);
        setColor(c);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        drawRoundRectPW(x, y, width, height, arcWidth, arcHeight);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        fillRoundRectPW(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawOval(int x, int y, int width, int height) {
        drawArcPW(x, y, width, height, 0, 360, Arc2D.OPEN);
    }

    public void fillOval(int x, int y, int width, int height) {
        fillArcPW(x, y, width, height, 0, 360, Arc2D.PIE);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        drawArcPW(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        fillArcPW(x, y, width, height, startAngle, arcAngle, Arc2D.PIE);
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
    }

    /**
     * Rectangles, round rectangles, lines, ellipses and arcs are drawn by the
     * primitives; other shapes as their line segments, curves flattened.
     */
    public void draw(Shape s) {
        if (s instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) s;
            drawRectPW(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        } else if (s instanceof RoundRectangle2D) {
            RoundRectangle2D r = (RoundRectangle2D) s;
            drawRoundRectPW(r.getX(), r.getY(), r.getWidth(), r.getHeight(),
                            r.getArcWidth(), r.getArcHeight());
        } else if (s instanceof Line2D) {
            Line2D l = (Line2D) s;
            drawLinePW(l.getX1(), l.getY1(), l.getX2(), l.getY2());
        } else if (s instanceof Ellipse2D) {
            Ellipse2D e = (Ellipse2D) s;
            drawArcPW(e.getX(), e.getY(), e.getWidth(), e.getHeight(), 0, 360, Arc2D.OPEN);
        } else if (s instanceof Arc2D) {
            Arc2D a = (Arc2D) s;
            drawArcPW(a.getX(), a.getY(), a.getWidth(), a.getHeight(),
                      a.getAngleStart(), a.getAngleExtent(), a.getArcType());
        } else if (s != null) {
            double[] c = new double[6];
            double startX = 0, startY = 0, lastX = 0, lastY = 0;
            for (PathIterator pi = s.getPathIterator(null, 0.5); !pi.isDone(); pi.next()) {
                switch (pi.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    startX = lastX = c[0];
                    startY = lastY = c[1];
                    break;
                case PathIterator.SEG_LINETO:
                    drawLinePW(lastX, lastY, c[0], c[1]);
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case PathIterator.SEG_CLOSE:
                    if (lastX != startX || lastY != startY) {
                        drawLinePW(lastX, lastY, startX, startY);
                    }
                    lastX = startX;
                    lastY = startY;
                    break;
                default:
                }
            }
        }
    }

    /**
     * Rectangles, round rectangles, ellipses and arcs are filled by the
     * primitives; other shapes as polygons, one for each subpath, with the
     * shape's winding rule.
     */
    public void fill(Shape s) {
        if (s instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) s;
            fillRectPW(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        } else if (s instanceof RoundRectangle2D) {
            RoundRectangle2D r = (RoundRectangle2D) s;
            fillRoundRectPW(r.getX(), r.getY(), r.getWidth(), r.getHeight(),
                            r.getArcWidth(), r.getArcHeight());
        } else if (s instanceof Ellipse2D) {
            Ellipse2D e = (Ellipse2D) s;
            fillArcPW(e.getX(), e.getY(), e.getWidth(), e.getHeight(), 0, 360, Arc2D.PIE);
        } else if (s instanceof Arc2D) {
            Arc2D a = (Arc2D) s;
            fillArcPW(a.getX(), a.getY(), a.getWidth(), a.getHeight(),
                      a.getAngleStart(), a.getAngleExtent(), a.getArcType());
        } else if (s != null) {
            PathIterator pi = s.getPathIterator(null, 0.5);
            int savedRule = windingRule;
            windingRule = pi.getWindingRule();
            double[] c = new double[6];
            int[] xs = new int[16];
            int[] ys = new int[16];
            int n = 0;
            for (; !pi.isDone(); pi.next()) {
                int type = pi.currentSegment(c);
                if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_CLOSE) {
                    if (n > 2) {
                        fillPolygon(xs, ys, n);
                    }
                    n = 0;
                }
                if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO) {
                    if (n == xs.length) {
                        int[] nx = new int[n * 2];
                        int[] ny = new int[n * 2];
                        System.arraycopy(xs, 0, nx, 0, n);
                        System.arraycopy(ys, 0, ny, 0, n);
                        xs = nx;
                        ys = ny;
                    }
                    xs[n] = (int) Math.round(c[0]);
                    ys[n] = (int) Math.round(c[1]);
                    n++;
                }
            }
            if (n > 2) {
                fillPolygon(xs, ys, n);
            }
            windingRule = savedRule;
        }
    }

    //----------------------------------------------------------------------
    // Text

    public void drawString(String str, int x, int y) {
        drawString(str, (float) x, (float) y);
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        drawString(iterator, (float) x, (float) y);
    }

    /**
     * Draws the text run by run. A run takes the FONT attribute, or the current
     * font at the SIZE attribute, and UNDERLINE_ON underlines it.
     */
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        Font base = getFont();
        char c = iterator.first();
        while (c != AttributedCharacterIterator.DONE) {
            int limit = iterator.getRunLimit();
            Map attributes = iterator.getAttributes();
            StringBuffer run = new StringBuffer();
            while (c != AttributedCharacterIterator.DONE && iterator.getIndex() < limit) {
                run.append(c);
                c = iterator.next();
            }
            Font font = (Font) attributes.get(TextAttribute.FONT);
            if (font == null) {
                font = base;
                Object size = attributes.get(TextAttribute.SIZE);
                if (font != null && size instanceof Number) {
                    font = FontBase.deriveFont(font, ((Number) size).floatValue());
                }
            }
            if (font != null) {
                setFont(font);
            }
            underline = TextAttribute.UNDERLINE_ON.equals(attributes.get(TextAttribute.UNDERLINE));
            String text = run.toString();
            drawString(text, x, y);
            underline = false;
            x += (float) getFontMetrics(getFont()).getStringBounds(text, this).getWidth();
        }
        if (base != null) {
            setFont(base);
        }
    }

    public void drawGlyphVector(GlyphVector g, float x, float y) {
        if (g instanceof GlyphVectorBase) {
            setFont(g.getFont());
            drawString(((GlyphVectorBase) g).string, x, y);
        } else {
            fill(g.getOutline(x, y));
        }
    }

    //----------------------------------------------------------------------
    // Images

    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return drawImage(img, x, y, img.getWidth(observer), img.getHeight(observer), null, observer);
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return drawImage(img, x, y, img.getWidth(observer), img.getHeight(observer), bgcolor, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return drawImage(img, x, y, width, height, null, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
    }

    /**
     * Draws the source area as an image of its own, scaled into the destination area.
     */
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        int w = Math.abs(sx2 - sx1);
        int h = Math.abs(sy2 - sy1);
        if (w == 0 || h == 0) {
            return true;
        }
        BufferedImage part = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = part.createGraphics();
        g.drawImage(img, 0, 0, w, h, sx1, sy1, sx2, sy2, observer);
        g.dispose();
        return drawImage(part, Math.min(dx1, dx2), Math.min(dy1, dy2),
                         Math.abs(dx2 - dx1), Math.abs(dy2 - dy1), bgcolor, observer);
    }

    /**
     * Draws the image in the bounds that the transform gives it.
     */
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        int w = img.getWidth(obs);
        int h = img.getHeight(obs);
        Rectangle2D r = new Rectangle2D.Double(0, 0, w, h);
        if (xform != null) {
            r = xform.createTransformedShape(r).getBounds2D();
        }
        return drawImage(img, (int) r.getX(), (int) r.getY(), (int) r.getWidth(), (int) r.getHeight(), null, obs);
    }

    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        if (op != null) {
            img = op.filter(img, null);
        }
        drawImage(img, x, y, null);
    }

    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        BufferedImage image;
        if (img instanceof BufferedImage) {
            image = (BufferedImage) img;
        } else {
            image = new BufferedImage(img.getColorModel(), img.copyData(null),
                                      img.getColorModel().isAlphaPremultiplied(), null);
        }
        drawImage(image, xform, null);
    }

    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        drawRenderedImage(img.createDefaultRendering(), xform);
    }
}
