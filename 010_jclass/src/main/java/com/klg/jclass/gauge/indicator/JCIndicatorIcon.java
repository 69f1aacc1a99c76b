package com.klg.jclass.gauge.indicator;

import com.klg.jclass.gauge.JCGauge;
import com.klg.jclass.gauge.Redir;
import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.RuntimeLicenseException;
import com.klg.jclass.util.io.PortableImage;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * <code>JCIndicatorIcon</code> is an icon used to represent a gauge component.
 * As a JCGauge object can have many components, it is sometimes useful
 * to store information about those components.  This is the purpose
 * of the JCIndicatorIcon class.  This information includes: color, bounds,
 * shape, value, image, text, font and foreground color.  A JCIndicatorIcon
 * object also has methods that allow you to paint the gauge component
 * itself on JCGauge object.
 */
public class JCIndicatorIcon implements Cloneable, Serializable {
    
    /**
     * The shape of the JCIndicatorIcon to display as a rectangle.
     */
    public static final int SHAPE_RECTANGLE = 0;
    
    /**
     * The shape of the JCIndicatorIcon to display as an Oval.
     */
    public static final int SHAPE_OVAL      = 1;
    
    /**
     * The shape of the JCIndicatorIcon to display as an Triangle.
     */
    public static final int SHAPE_TRIANGLE  = 2;
    
    /**
     * The shape of the JCIndicatorIcon to display as an Square.
     */
    public static final int SHAPE_SQUARE    = 3;
    
    /**
     * The shape of the JCIndicatorIcon to display as an Circle.
     */
    public static final int SHAPE_CIRCLE    = 4;
    
    /**
     * The shape of the JCIndicatorIcon to display as an Star.
     */
    public static final int SHAPE_STAR      = 5;
    
    /**
     * The shape of the JCIndicatorIcon to display as an Octagon.
     */
    public static final int SHAPE_OCTAGON   = 6;
    
    /**
     * The shape of the JCIndicatorIcon to display as an Diamond.
     */
    public static final int SHAPE_DIAMOND   = 7;
    
    /**
     * The shape of the JCIndicatorIcon to display as an Inverted Triangle.
     */
    public static final int SHAPE_INVERTED_TRIANGLE = 8;
    
    /**
     * The shape of the JCIndicatorIcon to display as a custom shape.
     */
    public static final int SHAPE_CUSTOM = 9;
    /**
     * A null colour skips the fill, and only an image (if any) is drawn.
     */
    protected Color color     = Color.black;
    protected Rectangle bounds   = null;
    protected int         shape    = SHAPE_RECTANGLE;
    protected Object      value    = null;
    protected GeneralPath customShape = null;
    
    /**
     * Defines the size on how the indicator icon shape is drawn.
     * <BR><B>SCALE</B> The indicator icon is stretched or compressed to fill the drawing area
     * and to position the drawing area in the center.
     * <BR><B>PRESERVE_ASPECT_RATIO</B> The indicator icon is scaled without
     * distorting the shape to fill as much of the drawing area as possible
     * and to position the drawing area in the center.
     * <BR><B>ACTUAL_SIZE</B> The indicator icon is scaled to its defined
     * Coordinate space and centered in the drawing area.
     */
    public enum ShapeSizes { 
        SCALE,
        PRESERVE_ASPECT_RATIO,
        ACTUAL_SIZE
    }
    
    protected ShapeSizes customShapeSizePolicy = ShapeSizes.SCALE;
    protected boolean     imageScaled = true;
    protected PortableImage  image       = null;
    protected String    text        = null;
    protected Color     foreground  = Color.gray;
    protected Font      font        = new Font( "Dialog", Font.BOLD, 10 );
    /**
     * parent supplies the padding and draws images. When it is null, the padding is 0 and images
     * are skipped.
     */
    protected JCBaseIndicatorGauge parent = null;
    
    /**
     * Create a JCIndicatorIcon object with a rectangle shape.
     * @param parent The JCBaseIndicatorGauge object that contains the JCIndicatorIcon object.
     */
    public JCIndicatorIcon(JCBaseIndicatorGauge parent) {
        this(SHAPE_RECTANGLE, parent);
    }
    
    /**
     * Create a JCIndicatorIcon object.
     * @param shape The shape of the JCIndicatorIcon object.
     * @param parent The JCBaseIndicatorGauge object that contains the JCIndicatorIcon object.
     */
    public JCIndicatorIcon(int shape, JCBaseIndicatorGauge parent) {
        this.parent = parent;
        // Only the constants from SHAPE_RECTANGLE to SHAPE_CUSTOM are accepted.
        if (shape < SHAPE_RECTANGLE || shape > SHAPE_CUSTOM)  {
            String s = LocaleBundle.string("Invalid shape");
            throw new IllegalArgumentException(s);
        }
        this.shape = shape;
    }
    
    /**
     * Return the color of the JCIndicatorIcon object.
     * @return The color of the JCIndicatorIcon object.
     */
    public Color getColor() {
        return color;
    } 
    
    /**
     * Set the color of the JCIndicatorIcon object.
     * @param color The color of the JCIndicatorIcon object.
     */
    public void setColor(Color color) {
        this.color = color;
    } 
    
    /**
     * Return the bounds of the JCIndicatorIcon object.
     * @return The bounds of the JCIndicatorIcon object.
     */
    public Rectangle getBounds() {
        return bounds;
    } 
    
    /**
     * Set the bounds of the JCIndicatorIcon object.
     * @param bounds The bounds of the JCIndicatorIcon object.
     */
    protected void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    /** 
     * Get the shape of the JCIndicatorIcon object.
     * @return The shape of the JCIndicatorIcon object.
     */
    public int getShape() {
        return shape;
    }
    
    /** 
     * Set the shape of the JCIndicatorIcon object.
     * @param shape The shape of the JCIndicatorIcon object.
     */
    public void setShape(int shape) {
        if (shape < SHAPE_RECTANGLE || shape > SHAPE_CUSTOM) {
            String s = LocaleBundle.string("Invalid shape");
            throw new IllegalArgumentException(s);
        }
        this.shape = shape;
    }
    
    /**
     * Return the JCIndicatorIcon objects GeneralPath.
     * @return The JCIndicatorIcon objects GeneralPath.
     */
    public GeneralPath getCustomShape() { 
        return customShape; 
    }
    
    /**
     * Sets the objects GeneralPath.
     * @param value The JCIndicatorIcon objects GeneralPath.
     */
    public void setCustomShape(GeneralPath value) { 
        customShape = value; 
        // The shape becomes SHAPE_CUSTOM even for a null path, and that path draws nothing.
        shape = SHAPE_CUSTOM;
    }
    
    /**
     * Return the shape size policy the JCIndicatorIcon object uses for 
     * its custom shape.
     * @return the shape size policy the JCIndicatorIcon object 
     * uses for its custom shape.
     */
    public ShapeSizes getCustomShapeSizePolicy() { 
        return customShapeSizePolicy; 
    }

    /** 
     * Set the shape size policy the JCIndicatorIcon object uses for 
     * its custom shape.
     * @param policy The shape size policy the JCIndicatorIcon object 
     * uses for its custom shape.
     */
    public void setCustomShapeSizePolicy(ShapeSizes policy) { 
        customShapeSizePolicy = policy; 
    }
    
    /**
    * Return the value of the JCIndicatorIcon object.
    * @return The value of the JCIndicatorIcon object.
    */
    public Object getValue() {
        return value;
    } 
    
    /**
     * Set the value of the JCIndicatorIcon object.
     * @param value The value of the JCIndicatorIcon object.
     */
    public void setValue(Object value) {
        this.value = value;
    } 
    
    /** 
     * Get the image of the JCIndicatorIcon object.
     * @return The image of the JCIndicatorIcon object.
     */
    public PortableImage getPortableImage() {
        return image;
    } 
    
    /** 
     * Set the image of the JCIndicatorIcon object.
     * @param image The image of the JCIndicatorIcon object.
     */
    public void setPortableImage(PortableImage image) {
        this.image = image;
    } 
    
    /** 
     * Get whether or not the image of the JCIndicatorIcon object will
     * be scaled.
     * @return Whether or not the image of the JCIndicatorIcon object will
     * be scaled.
     */
    public boolean isImageScaled() {
        return imageScaled;
    }
    
    /** 
     * Set whether or not the image of the JCIndicatorIcon object will
     * be scaled.
     * @param imageScaled Whether or not the image of the JCIndicatorIcon object will
     * be scaled.
     */
    public void setImageScaled(boolean imageScaled) {
        this.imageScaled = imageScaled;
    }
    
    /**
     * Return the text displayed in the center of the JCIndicatorIcon object.
     * @return The text displayed in the center of the JCIndicatorIcon object.
     */
    public String getText() {
        return text;
    } 
    
    /**
     * Set the text displayed in the center of the JCIndicatorIcon object.
     * @param text The text displayed in the center of the JCIndicatorIcon object.
     */
    public void setText(String text) {
        this.text = text;
    } 
    
    /**
     * Return the text foreground color of the JCIndicatorIcon object.
     * @return The text foreground color of the JCIndicatorIcon object.
     */
    public Color getForeground() {
        return foreground;
    }
    
    /**
     * Set the text foreground color of the JCIndicatorIcon object.
     * @param foreground The text foreground color of the JCIndicatorIcon object.
     */
    public void setForeground(Color foreground) {
        // Null restores the default gray.
        if (foreground == null)
           foreground = Color.gray;
        this.foreground = foreground;
    }
    
    /**
     * Return the font of the JCIndicatorIcon object.
     * @return The font of the JCIndicatorIcon object.
     */
    public Font getFont() {
        return font;
    }
    
    /**
     * Set the font of the JCIndicatorIcon object.
     * @param font The font of the JCIndicatorIcon object.
     */
    public void setFont(Font font) {
        // Null restores the default 10-point bold Dialog font.
        if (font == null)
           font = new Font( "Dialog", Font.BOLD, 10 );
        this.font = font;
    }

    /**
     * Paint the JCIndicatorIcon object icon.
     * @param g The graphics context of the JCIndicatorIcon object.
     * @param blink If true, the shape is not painted, only the text.
     */
    protected void paint(Graphics g, boolean blink) {
        // When Redir.isValid() differs from getRValue(), the gauge area is overwritten with a
        // licence message and no shape or text is drawn. Otherwise the shape is drawn unless
        // blinking, and the text is always drawn.
        Graphics2D g2d = (Graphics2D)g;
        Rectangle clipS = g2d.getClipBounds();
        Font fontS = new Font("Dialog", Font.BOLD, 10);
        if(Redir.isValid() != getRValue()) {
            boolean expired = Redir.isExpired() != getRValue();
            boolean eval = Redir.isEval() != getRValue();
            boolean expiredEval = eval && expired;
            Color background = Color.black;
            Color foreground = Color.yellow;
            if (expiredEval) {
                background = Color.magenta;
                foreground = Color.white;
            } 
            g2d.setColor(background);
            g2d.fillRect(clipS.x, clipS.y, clipS.width, clipS.height);
            g2d.setColor(foreground);
            g2d.setFont(fontS);
            FontMetrics fm = g2d.getFontMetrics();
            String[] messages = Redir.getLicenseExceptionMessage();
            int count = 0;
            for(String message : messages) {
                if(message != null)
                    count++;
            }

            String text = LocaleBundle.string("Invalid License");
            Rectangle textBounds = fm.getStringBounds(text, g2d).getBounds();

            // Each line is centred on its own width relative to the clip, not to the icon bounds.
            float xText = (float)((clipS.width  - textBounds.getWidth())/2.0);
            float dyText = (float)(2 * textBounds.getHeight());
            // The block of count + 2 lines is roughly centred on the clip height. For example,
            // with clip height 200, line height 12 (so dyText is 24) and count 2, the first
            // baseline is 100 - 24 * 1.5 = 64, and the following lines fall at 88, 112 and 136.
            float yText = (float)(clipS.height/2.0) - dyText*(float)((count+1)/2.0);
            g2d.drawString(text, xText, yText);
            
            String text2 = LocaleBundle.string("@@COMPANY_HOMEPAGE@@");
            textBounds = fm.getStringBounds(text2, g2d).getBounds();
            xText = (float)((clipS.width  - textBounds.getWidth())/2.0);            
            yText += dyText;
            g2d.drawString(text2, xText, yText);
            
            for(String message : messages) {
                if(message != null) {
                    textBounds = fm.getStringBounds(message, g2d).getBounds();
                    xText = (float)((clipS.width  - textBounds.getWidth())/2.0);
                    yText += dyText;
                    g2d.drawString(message, xText, yText);
                }
            }
            // The graphics context passed in is disposed here, so nothing after this point may
            // draw with it.
            g2d.dispose();

            // The exception is raised at most once, because a static flag shared by all gauges
            // guards it. Later paints only redraw the message.
            if (JCGauge.generateLicenseExceptions) {
                if (!JCGauge.licenseExceptionThrown) {
                    JCGauge.licenseExceptionThrown = true;
                    // Only the headline changes for an expired copy. The second line and the
                    // detail messages are passed on unchanged.
                    if (expired) {
                        text = LocaleBundle.string("Expired time limited copy");
                    }
                    throw new RuntimeLicenseException(text, text2, messages);
                }
            } else {
                // Without exceptions enabled, the messages are printed on every paint that reaches
                // this branch.
                JCGauge.printErrorMessages(text, text2, messages);
            }            
            return;
        }
        
        if (!blink) {
            // Padding is taken from every side. Bounds of 50x30 with padding 5 give a 40x20
            // rectangle at (x+5, y+5). A padding of at least half the smaller side leaves nothing
            // to draw, although the text is still drawn.
            int padding = (parent != null) ? parent.getPadding() : 0;

            // bounds must already be set, because a null value fails here. Empty bounds are
            // replaced by the clip, and the field keeps that clip, so drawText also uses it.
            if (bounds.width <= 0 || bounds.height <= 0) {
                bounds = clipS;
            }

            // A fresh rectangle is built because some draw methods shrink their argument in place,
            // and bounds must stay unchanged.
            Rectangle drawRect = new Rectangle(bounds.x + padding,
                                               bounds.y + padding,
                                               bounds.width - (2 * padding),
                                               bounds.height - (2 * padding));

            if (drawRect.width > 0 && drawRect.height > 0) {
                switch (shape) {
                    case SHAPE_RECTANGLE:
                        drawRectangle(g2d, drawRect);
                        break;
                    case SHAPE_OVAL:
                        drawOval(g2d, drawRect);
                        break;
                    case SHAPE_TRIANGLE:
                        drawTriangle(g2d, drawRect);
                        break;
                    case SHAPE_SQUARE:
                        drawSquare(g2d, drawRect);
                        break;
                    case SHAPE_CIRCLE:
                        drawCircle(g2d, drawRect);
                        break;
                    case SHAPE_STAR:
                        drawStar(g2d, drawRect);
                        break;
                    case SHAPE_OCTAGON:
                        drawOctagon(g2d, drawRect);
                        break;
                    case SHAPE_DIAMOND:
                        drawDiamond(g2d, drawRect);
                        break;
                    case SHAPE_INVERTED_TRIANGLE:
                        drawInvertedTriangle(g2d, drawRect);
                        break;
                    case SHAPE_CUSTOM:
                        // A custom shape with no path draws nothing, but the text below is still
                        // drawn.
                        if (customShape != null) {
                            GeneralPath p = checkGeneralPathSize(customShape, drawRect);
                            drawGeneralPath(g2d, drawRect, p);
                        }
                        break;
                    // Any shape value outside the named constants falls back to a rectangle.
                    default:
                        drawRectangle(g2d, drawRect);
                        break;
                }
            }
        }
        drawText(g2d);
    }
    
    /*
    *
    * Method to draw JCIndicatorIcon object text.
    *
    * @param g2 Graphics object.
    */
    protected void drawText(Graphics2D g2) {
        // Null or empty text draws nothing.
        if (text == null || text.length() == 0) {
            return;
        }
        if (bounds.width <= 0 || bounds.height <= 0) {
            return;
        }

        g2.setFont(font);
        FontRenderContext frc = g2.getFontRenderContext();
        g2.setColor(foreground);
        TextLayout tl = new TextLayout(text, font, frc);
        
        Rectangle2D r = tl.getBounds();
        // Subtracting r.getX() removes the glyphs' left bearing, so the ink, not the advance box,
        // is centred. The text uses the unpadded bounds.
        double x = bounds.x - r.getX() + ((bounds.width - r.getWidth()) / 2.);
        // r.getY() is negative because the ink lies above the baseline. With a height of 40 and
        // r.getY() of -10, the baseline lands 25 below bounds.y, which centres ink that is 10
        // pixels tall.
        double y = bounds.y          + ((bounds.height - r.getY()) / 2.);
        
        tl.draw(g2, (float)x, (float)y);        
    }
    
    /*
    *
    * Method to draw a star shape.
    *
    * @param g2d Graphics object.
    * @param drawRect Rectangle that specifies bounds of the star shape.
    */
    private void drawStar(Graphics2D g2d, Rectangle drawRect) {
        GeneralPath p = new GeneralPath();
        // The five edges cross one another, and the non-zero rule fills the inner pentagon.
        // Even-odd filling would leave it hollow.
        p.setWindingRule(GeneralPath.WIND_NON_ZERO);
        // Points come from integer division. In a 100x90 rectangle the path runs through (5,90),
        // (50,0), (95,90), (0,30) and (100,30), relative to the origin.
        p.moveTo(drawRect.x + drawRect.width / 20, drawRect.y + drawRect.height);
        p.lineTo(drawRect.x + drawRect.width / 2, drawRect.y);
        p.lineTo(drawRect.x + (drawRect.width - (drawRect.width / 20)), drawRect.y + drawRect.height);
        p.lineTo(drawRect.x, drawRect.y + (drawRect.height/3));
        p.lineTo(drawRect.x + drawRect.width, drawRect.y + (drawRect.height/3));
        p.closePath();
        drawGeneralPath(g2d, drawRect, p);
    }
    
    /*
    *
    * Method to draw Octagon.
    *
    * @param g2d Graphics object.
    * @param drawRect Rectangle that specifies bounds of the octagon shape.
    */
    private void drawOctagon(Graphics2D g2d, Rectangle drawRect) {
        // The octagon is drawn in a centred square cut from drawRect, which is changed in place.
        createSquareDrawRect(drawRect);
        
        GeneralPath p = new GeneralPath();
        // Thirds are taken with integer division, so a side of 100 gives cuts at 33 and 66, and
        // the far cut is one pixel wider.
        p.moveTo(drawRect.x + 2 * (drawRect.width / 3), drawRect.y);
        p.lineTo(drawRect.x + drawRect.width / 3, drawRect.y);
        p.lineTo(drawRect.x, drawRect.y + drawRect.height / 3);
        p.lineTo(drawRect.x, drawRect.y + 2 * (drawRect.height / 3));
        p.lineTo(drawRect.x + drawRect.width / 3, drawRect.y + drawRect.height);
        p.lineTo(drawRect.x + 2 * (drawRect.width / 3), drawRect.y + drawRect.height);
        p.lineTo(drawRect.x + drawRect.width, drawRect.y + 2 * (drawRect.height / 3));
        p.lineTo(drawRect.x + drawRect.width, drawRect.y + drawRect.height / 3);
        p.closePath();

        drawGeneralPath(g2d, drawRect, p);
    }
    
    /*
    *
    * Method to draw Diamond.
    *
    * @param g2 Graphics object.
    * @param drawRect Rectangle that specifies bounds of the diamond shape.
    */
    private void drawDiamond(Graphics2D g2, Rectangle drawRect) {
        GeneralPath p = new GeneralPath();
        p.moveTo(drawRect.x + drawRect.width / 2, drawRect.y);
        p.lineTo(drawRect.x, drawRect.y + drawRect.height / 2);
        p.lineTo(drawRect.x + drawRect.width / 2, drawRect.y + drawRect.height);
        p.lineTo(drawRect.x + drawRect.width, drawRect.y + drawRect.height / 2);
        p.closePath();

        drawGeneralPath(g2, drawRect, p);
    }
    
    /*
    *
    * Method to draw circle.
    *
    * @param g2 Graphics object.
    * @param drawRect Rectangle that specifies bounds of the circle shape.
    */
    private void drawCircle(Graphics2D g2, Rectangle drawRect) {
        // A circle is an oval in the centred square, so it stays round in a non-square rectangle.
        createSquareDrawRect(drawRect);
        
        if (color != null) {
	        g2.setColor(color);
			g2.fillOval(drawRect.x, drawRect.y, drawRect.width, drawRect.height);     
		}
		
        // The image fills drawRect and is masked by the ellipse. The previous clip is restored so
        // the text is not cut to the shape.
        if (image != null && image.getImage() != null && parent != null) {
            Shape oldClip = g2.getClip();
            Shape s = new Ellipse2D.Double(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
            g2.setClip(s);
            parent.drawImage(g2, image, drawRect, null);
            g2.setClip(oldClip);
        }
    }
    
    /*
    * Method to create a square to draw a shape.
    *
    * @param drawRect Rectangle that specifies bounds that will be used to contstruct 
    *        a sqaure.
    */
    private void createSquareDrawRect(Rectangle drawRect) {
        // This shrinks the longer side to the shorter one and centres it, changing the argument.
        // For example, 100x60 becomes 60x60 with x moved right by 20.
        if (drawRect.width < drawRect.height) {
            drawRect.y += (drawRect.height - drawRect.width) / 2;
            drawRect.height = drawRect.width;
        } else {
            drawRect.x += (drawRect.width - drawRect.height) / 2;
            drawRect.width = drawRect.height;
        }
    }
    
    /*
    *
    * Method to draw square.
    *
    * @param g Graphics object.
    * @param drawRect Rectangle that specifies bounds of the square shape.
    */
    private void drawSquare(Graphics2D g, Rectangle drawRect) {
        createSquareDrawRect(drawRect);
        
        if (color != null) {
            g.setColor(color);
            g.fillRect(drawRect.x, drawRect.y, drawRect.width, drawRect.height);      
        }
        
        renderImageToClip(g, drawRect);
    }
    
    /*
    * 
    * Method to draw image in clip area.
    *
    * @param g Graphics object.
    * @param drawRect Rectangle that specifies bounds to hold image.
    */
    private void renderImageToClip(Graphics2D g, Rectangle drawRect) {
        // The image is drawn over the fill colour. With a null colour only the image shows.
        // Nothing is drawn without a parent, because the parent draws the image.
        if (image != null && image.getImage() != null && parent != null) {
        	Shape oldClip = g.getClip();
        	g.setClip(drawRect);
            parent.drawImage(g, image, drawRect, null); 
        	g.setClip(oldClip);      	
        }
    }
    
    /*
    * 
    * Method to check the size of the custom shape.
    *
    * @param genPath Shape to check.
    * @param drawRect Rectangle that is used to determine what to do with the shape.
    * @return GeneralPath that may have it's size changed.
    */
    private GeneralPath checkGeneralPathSize(GeneralPath genPath, Rectangle drawRect) {
        // Work on a copy so the stored customShape is never transformed. Otherwise each paint
        // would scale and move it again.
        GeneralPath generalPath = (GeneralPath)genPath.clone();
        Rectangle customShapeBounds = generalPath.getBounds();

        // SCALE stretches each axis on its own. A path with bounds 10x20 at (0,0) in a 100x100
        // drawRect at (10,10) is scaled by 10 and 5, which makes it 100x100. It is then moved by
        // (10,10).
        if(customShapeSizePolicy.equals(ShapeSizes.SCALE)) {
            double xFactor = (double)drawRect.width/customShapeBounds.width;
            double yFactor = (double)drawRect.height/customShapeBounds.height;

            AffineTransform at = new AffineTransform();
            at.scale(xFactor, yFactor);
            generalPath.transform(at);

            // Scaling is about the origin, so it also moves the path. The bounds are measured
            // again before centring.
            customShapeBounds = generalPath.getBounds();

            // This is the offset between the two centres. It is an integer because getBounds
            // rounds, so centring is exact only to a pixel.
            int x = (drawRect.x + drawRect.width/2) - (customShapeBounds.x+ customShapeBounds.width/2);
            int y = (drawRect.y + drawRect.height/2) - (customShapeBounds.y + customShapeBounds.height/2);

            at = new AffineTransform();
            at.translate(x, y);
            generalPath.transform(at);
        }
        else if (customShapeSizePolicy.equals(ShapeSizes.PRESERVE_ASPECT_RATIO)) {
            double xFactor = (double)drawRect.width/customShapeBounds.width;
            double yFactor = (double)drawRect.height/customShapeBounds.height;

            // The smaller factor keeps the whole path inside drawRect. The same 10x20 path is
            // scaled by 5 to 50x100, then moved right by 35 to centre it.
            double aFactor = (xFactor < yFactor) ? xFactor : yFactor;

            AffineTransform at = new AffineTransform();
            at.scale(aFactor, aFactor);
            generalPath.transform(at);

            customShapeBounds = generalPath.getBounds();

            int x = (drawRect.x + drawRect.width/2) - (customShapeBounds.x+ customShapeBounds.width/2);
            int y = (drawRect.y + drawRect.height/2) - (customShapeBounds.y + customShapeBounds.height/2);

            at = new AffineTransform();
            at.translate(x, y);
            generalPath.transform(at);
        }
        else {
            // ACTUAL_SIZE only moves the path's centre to the centre of drawRect. A path larger
            // than drawRect extends past it.
            int x = (drawRect.x + drawRect.width/2) - (customShapeBounds.x+ customShapeBounds.width/2);
            int y = (drawRect.y + drawRect.height/2) - (customShapeBounds.y + customShapeBounds.height/2);

            AffineTransform at = new AffineTransform();
            at.translate(x, y);
            generalPath.transform(at);
        }
        return generalPath;
    }
    
    /*
    *
    * Method to draw general path.
    *
    * @param g2d Graphics object
    * @param generalpath GeneralPath object 
    */
    private void drawGeneralPath(Graphics2D g2d, Rectangle drawRect, GeneralPath generalpath) {
    	// The path is filled and also used as the image clip. drawRect gives the image placement,
    	// so the image is masked to the path's outline.
    	if (color != null) {
            g2d.setColor(color);
            g2d.fill(generalpath);        
    	}
    	
        if (image != null && image.getImage() != null && parent != null) {
            Shape oldClip = g2d.getClip();
            g2d.setClip(generalpath);
            parent.drawImage(g2d, image, drawRect,  null);
            g2d.setClip(oldClip);      
        }
    }
    
    
     /*
    * 
    * Method to draw a triangle shape.
    *
    * @param g Graphics object.
    * @param drawRect This rectangle is used to frame the triangle.
    */
    private void drawTriangle(Graphics2D g, Rectangle drawRect) {
        GeneralPath p = new GeneralPath();
        p.moveTo(drawRect.x + drawRect.width / 2, drawRect.y);
        p.lineTo(drawRect.x, drawRect.y + drawRect.height);
        p.lineTo(drawRect.x + drawRect.width, drawRect.y + drawRect.height);
        p.closePath();

        drawGeneralPath(g, drawRect, p);
    }

    /*
    *
    * Method to draw INVERTED_TRIANGLE shape.
    *
    * @param g Graphics object.
    * @param drawRect This rectangle is used to frame the triangle. 
    */
    private void drawInvertedTriangle(Graphics2D g, Rectangle drawRect) {
        GeneralPath p = new GeneralPath();
        p.moveTo(drawRect.x, drawRect.y);
        p.lineTo(drawRect.x + drawRect.width / 2, drawRect.y + drawRect.height);
        p.lineTo(drawRect.x + drawRect.width, drawRect.y);
        p.closePath();

        drawGeneralPath(g, drawRect, p);
    }

    /*
    *
    * Method to draw an oval shape icon.
    *
    * @param g2 Graphics object.
    * @param drawRect This rectangle is used to frame the oval.
    */
    private void drawOval(Graphics2D g2, Rectangle drawRect) {
	    if (color != null) {
	        g2.setColor(color);
	        g2.fillOval(drawRect.x, drawRect.y, drawRect.width, drawRect.height);    
		}
		
        if (image != null && image.getImage() != null && parent != null) {        	
			Shape oldClip = g2.getClip();
			Shape s = new Ellipse2D.Double(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
			g2.setClip(s);
            parent.drawImage(g2, image, drawRect, null); 
			g2.setClip(oldClip);      	
		}        
    }

    /*
    *
    * Method to draw a rectangle shape icon.
    *
    * @param g Graphics object.
    * @param drawRect This rectangle is used to frame the rectangle.
    */
    private void drawRectangle(Graphics2D g, Rectangle drawRect) {
        if (color != null) {
            g.setColor(color);
            g.fillRect(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
        }
			
        renderImageToClip(g, drawRect);
    }

    /*  
     * Returns a copy of this JCIndicatorIcon object.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        JCIndicatorIcon icon = (JCIndicatorIcon) super.clone();
        // The copy belongs to no gauge. Until it is attached, it draws no image and uses zero
        // padding.
        icon.parent = null;
        // The bounds Rectangle is shared with the original, not copied, so changing it through
        // getBounds affects both. The custom path and size policy are also shared through
        // super.clone().
        icon.setBounds(this.bounds);
        icon.setColor(this.color);
        icon.setFont(this.font);
        icon.setForeground(this.foreground);
        icon.setImageScaled(this.imageScaled);
        if (image != null) {
            // Only the image is copied deeply.
            icon.setPortableImage((PortableImage)image.clone());
        }
        // This goes through setShape, so a shape value outside the named constants makes cloning
        // throw IllegalArgumentException.
        icon.setShape(this.shape);
        icon.setText(this.text);
        icon.setValue(this.value);
        return icon;
    }
    
    /*
    * 
    * @return Value representing whether the license is valid.
    */
    private static int curValue = 0;
    protected static int getRValue() {
        // The result is computed once and cached in a static field for every instance. Zero means
        // it has not been computed yet.
        if(curValue == 0) {
            long val= Redir.getTimeValue(); 
            long px = 1;
            // Step up in tens past the square root, then down by ones to the integer square root.
            // For a value of 50, px goes 1, then 11, then back to 7.
            while(px*px <= val)
                px+= 10;
            while(px*px > val)
                px-= 1;

            // sum of at most 11 divisors of val up to its integer square root
            long sum = 0;
            int count = 1;
            int ix2 = 2;
            while(count < 12 && ix2 <= px) {
                if(val % (long)(ix2) == 0) {
                    sum+= (long)(ix2);
                    count++;
                }
                ix2++;}

            curValue = (sum == 0) ? (int)(val % 100L + 19L) : (int)sum;
        }
        return curValue;
    }
    
}
