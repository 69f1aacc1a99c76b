package com.klg.jclass.gauge;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;
import com.klg.jclass.util.graphics.JCFont;
import com.klg.jclass.util.graphics.JCFontMetrics;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * The filled pie-shaped centre of a circular scale. It is drawn with the fill style if one is set,
 * otherwise with the background colour, and then the image is drawn on top.
 */
public class JCCenter extends JComponent implements Serializable
{
    //Serialization
    static final long serialVersionUID = -1082954384206749087L;
    
    protected JCCircularScale scale;
    protected PortableImage image;
    protected double radius = 0.1;
 
    protected ImageMapInfo imageMapInfo = null;
    protected JCFillStyle fillStyle = null;


    public JCCenter(JCCircularScale scale)
    {
        this.scale = scale;
        setOpaque(true);
        // Defaults to black. setBackground is overridden and calls redraw, so the scale must
        // already be attached to a gauge here.
        setBackground(Color.black);
    }

    public JCCenter(JCCircularScale scale, Color background, double radius)
    {
        this.scale = scale;
        this.radius = radius;
        setOpaque(true);
        setBackground(background);
    }

    /**
     * The image becomes part of the fill style only. The image field stays null, so getImage
     * returns null for a centre built this way.
     */
    public JCCenter(JCCircularScale scale, Color background, Image image)
    {
        this.scale = scale;
        if (image != null)
        {
            JCFillStyle fs = new JCFillStyle(background, JCFillStyle.CUSTOM_FILL);
            fs.setImage(image);
            fs.setImageLayoutHint(JCFillStyle.IMAGE_SCALED);
            fs.setFillOrientation(JCFillStyle.CENTER);
            fillStyle = fs;
        }
        setOpaque(true);
        setBackground(background);
    }

    /**
     * Foreground and background are one property here. Setting either one recolours the centre and
     * requests a repaint.
     */
    public void setForeground(Color fg)
    {
        setBackground(fg);
    }

    
    public Color getForeground()
    {
        return getBackground();
    }
    
    public void setBackground(Color bg)
    {
        super.setBackground(bg);
        redraw();
    }

    public void paintComponent(Graphics g)
    {
        // Nothing is painted when hidden, when the scale range is empty or inverted, or when there
        // is neither a radius nor an image.
        if (!isVisible() || scale == null || scale.getMin() >= scale.getMax() ||
                (radius <= 0.0 && image == null))
        {
            return;
        }

        boolean hasImage = image != null && image.getImage() != null;
        Color background = getBackground();

        if (background == null && !hasImage && fillStyle == null)
        {
            return;
        }

        // Drawing happens on a copy, so the anti-aliasing change does not leak to the caller's
        // Graphics.
        Graphics2D g2d = (Graphics2D)g.create();
        RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
        if (rpParent != null)
        {
            GraphicsUtil.setAntiAliasing(g2d, rpParent.getAntiAliasing());
        }
        double start_angle = GaugeUtil.normalizeAngle(scale.getStartAngle());
        double stop_angle = GaugeUtil.normalizeAngle(scale.getStopAngle());
        double arc_angle;

        if (scale.getPaintCompleteBackground())
        {
            // This cast assumes the gauge is a JCCircularGauge whenever the complete background is
            // painted.
            JCCircularGauge cgauge = (JCCircularGauge) scale.getGauge();
            start_angle = cgauge.getGaugeType().getStartAngle();
            arc_angle = cgauge.getGaugeType().getSweepAngle();
        }
        else
        {
            // Makes the sweep positive when it crosses 0 degrees. For example, a start of 300 and
            // a stop of 60 become 300 to 420.
            if (start_angle >= stop_angle) stop_angle += 360;
            arc_angle = GaugeUtil.arcAngle(start_angle, stop_angle);
        }

        Rectangle bounds = getBounds();
        double width = bounds.width;
        double height = bounds.height;
        Arc2D.Double arc = new Arc2D.Double(0.0, 0.0, width, height, start_angle, arc_angle, Arc2D.PIE);
        Rectangle2D.Double boundingRect = new Rectangle2D.Double(0.0, 0.0, width, height);

        if (fillStyle != null)
        {
            // The fill is anchored to the component bounds only for this call, and the anchor is
            // cleared afterwards.
            fillStyle.updateAnchorRect(boundingRect);
            fillStyle.fillArc(g2d, 0.0, 0.0, width, height, start_angle, arc_angle);
            fillStyle.updateAnchorRect(null);
        }
        else if (background != null)
        {
            g2d.setColor(background);
            g2d.fill(arc);
        }

        if (hasImage)
        {
            GaugeUtil.drawImage(g2d, image, boundingRect, arc, true);
        }
        g2d.dispose();
    }

    /**
     * Returns the preferred size of the component, based on the
     * scale's radius and the radius property.
     */
    public Dimension getPreferredSize()
    {
        // radius is a fraction of the scale radius. For example, a scale radius of 100 and radius
        // 0.1 give a diameter of 20. The product is truncated before it is doubled.
        int diameter = ((int) (scale.getRadius() * radius)) * 2;
        return new Dimension(diameter, diameter);
    }

    //--------------------------------------------------------------------------------
    //  Property accessor methods
    //--------------------------------------------------------------------------------

    /**
     * Returns the scale this center is associated with.
     */
    public JCCircularScale getScale()
    {
        return scale;
    }


    /**
     * Sets the value of the <B>radius</B> property.
     * This property represents the radius of the center pane.
     * Values of zero or less are treated as zero.
     *
     * @param radius  The new value of the property.
     *
     * @jcs.setter iconName
     */
    public void setRadius(double radius)
    {
        if (radius <= 0)
        {
            radius = 0.0;
        }

        this.radius = radius;
        // The preferred size depends on radius, so layout is invalidated as well as repainted.
        revalidate();
        redraw();
    }

    /**
     * Returns the value of the <B>radius</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter iconName
     */
    public double getRadius()
    {
        return radius;
    }


    /**
     * Return the PortableImage used for the centre of this
     * gauge (if image specified instead of color).
     *
     * @return   The PortableImage object used for the centre.
     * @see #setImage
     * @see #getImage
     */
    public PortableImage getPortableImage()
    {
        return image;
    }

    public void setPortableImage(PortableImage image)
    {
        this.image = image;
        redraw();
    }

    /**
     * Return the image used for the centre of this gauge (if image
     * specified instead of color).
     *
     * @return   The Image object used for the centre.
     * @see #setImage
     * @see #getPortableImage
     */
    public Image getImage()
    {
        if (image == null)
        {
            return null;
        }

        return image.getImage();
    }


    /**
     * Set the image to use for the centre pane.
     *
     * @param   image   The Image object to use.
     */
    public void setImage(Image image)
    {
        // An existing PortableImage is reused, so its scaling and output settings survive the
        // image change.
        if (this.image == null)
        {
            this.image = new PortableImage(image);
        }
        else
        {
            this.image.setImage(image);
        }

        redraw();
    }

    /**
     * Set the image to use for the centre pane using a URL to the image file.
     * The image is only used if it loads completely.
     *
     * @param   url     The URL to this image file.
     */
    public void setImage(URL url)
    {
        if (url != null)
        {
            ImageIcon imageIcon = new ImageIcon(url);

            // ImageIcon loads the image while it is being constructed. A null URL or an incomplete
            // load leaves the current image unchanged and requests no redraw.
            if (imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE)
            {
                setImage(imageIcon.getImage());
            }
        }
    }


    /**
     * Returns (the property) value of whether the image is scaled or not.
     *
     * @return   The value of the property.
     */
    public boolean isImageScaled()
    {
        if (image == null)
        {
            // Creating an empty PortableImage makes image non-null, which disables
            // paintComponent's early return for radius <= 0. hasImage still checks the wrapped
            // Image.
            image = new PortableImage();
        }

        return image.isImageScaled();
    }


    /**
     * Set the (property) value of whether the image should be scaled.
     *
     * @param    imageScaled   Should the image be scaled.
     *
     * @see #setImage
     * @see #isImageScaled
     */
    public void setImageScaled(boolean imageScaled)
    {
        if (image == null)
        {
            image = new PortableImage();
        }

        image.setImageScaled(imageScaled);
        redraw();
    }

    /**
     * Get the output properties for the center image.
     * @return output properties for the center image.
     *
     */
    public OutputProperties getImageOutputProperties()
    {
        if (image == null)
        {
            image = new PortableImage();
        }

        return image.getOutputProperties();
    }

    /**
     * Set the output properties for the center image.
     *
     * @param outputProperties   output properties for the center image.
     */
    public void setImageOutputProperties(OutputProperties outputProperties)
    {
        if (image == null)
        {
            image = new PortableImage();
        }

        // No redraw is requested for output properties.
        image.setOutputProperties(outputProperties);
    }

    /**
     * Returns (the property) value of whether the image should be scaled.
     *
     * @return   The value of the property.
     *
     * @see #setImage
     * @see #getImage
     * @see #setScaleImage
     */
    public boolean getScaleImage()
    {
        return isImageScaled();
    }


    /**
     * Sets the (property) value of whether image should be scaled.
     *
     * @param scaleImage  Should the image be scaled.
     *
     * @see #setImage
     * @see #getImage
     * @see #getScaleImage
     */
    public void setScaleImage(boolean scaleImage)
    {
        setImageScaled(scaleImage);
    }

    public void redraw()
    {
        // The scale's gauge must be non-null. Repaints are skipped while the gauge has repainting
        // disabled.
        JCGauge gauge = scale.getGauge();

        if (gauge.getRepaintEnabled())
        {
            gauge.repaint();
        }
    }

    /**
     * Set the image map information class.
     * @param   info    The new class to use.
     */
    public void setImageMapInfo(ImageMapInfo info)
    {
        this.imageMapInfo = info;
    }

    /**
     * Return the image map information class.
     */
    public ImageMapInfo getImageMapInfo()
    {
        return imageMapInfo;
    }

    /**
     * Return the fill style for this component.
     * @return the JCFillStyle being used (can be null)
     */
    public JCFillStyle getFillStyle()
    {
        return fillStyle;
    }

    /**
     * Set the fill style for this component.  When set, it is used
     * instead of the background color.
     *
     * @param fillStyle The JCFillStyle to use
     */
    public void setFillStyle(JCFillStyle fillStyle)
    {
        // No redraw is requested here, so the new fill shows on the next repaint.
        this.fillStyle = fillStyle;
    }

    /**
     * Get the FontMetrics for the given font. For a JCFont that provides
     * its own font metrics, the encoder font metrics are returned.
     * @param font the font to measure
     * @return A FontMetrics object for the font.
     */
    public FontMetrics getFontMetrics(Font font)
    {
        if (font instanceof JCFont)
        {
            JCFont jcFont = (JCFont)font;
            JCFontMetrics fm = jcFont.getJCFontMetrics();
            if (fm != null)
            {
                return fm.getEncoderFontMetrics();
            }
        }
        return super.getFontMetrics(font);
    }
}
