package com.klg.jclass.gauge;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.graphics.JCFont;
import com.klg.jclass.util.graphics.JCFontMetrics;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.label.JCLabel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.io.Serializable;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * <p>Title: JCAbstractScale </p>
 * <p>Description: JClass Gauge - Abstract base class for scale components.</p>
 */
public abstract class JCAbstractScale extends JComponent implements JCScale
{
    /**
     * Fixed so that serialized scales stay readable while the class shape stays compatible.
     */
    static final long serialVersionUID = -1015210021570456430L;

    //-----------------------------------------------------------------
    // protected
    protected JCGauge gauge;
    /**
     * Defaults are direction FORWARD, a range of 0 to 100 and a full zoom of 1.
     */
    protected Direction direction = Direction.FORWARD;
    protected double min = 0, max = 100;
    protected double zoomFactor = 1;
    /**
     * Ticks and ranges live both in these vectors and as child components. The add and remove
     * methods keep the two in step.
     */
    protected Vector<JCTick> ticks = new Vector<JCTick>();
    protected Vector<JCRange> ranges = new Vector<JCRange>();
    protected PortableImage image = null;
    protected ImageMapInfo imageMapInfo = null;
    protected JCFillStyle fillStyle = null;

	//-----------------------------------------------------------------
	// Direction class -- enumerated type for scale directions.
	// BACKWARD matches CLOCKWISE and FORWARD matches COUNTERCLOCKWISE.
	//-----------------------------------------------------------------
	public static class Direction implements Serializable
	{
		/**
		 * Four instances but two directions: BACKWARD/CLOCKWISE and FORWARD/COUNTERCLOCKWISE are
		 * aliases that equals(Direction) treats as the same. They are still distinct objects, so
		 * == tells them apart.
		 */
		public final static Direction BACKWARD = new Direction("backward");
		public final static Direction CLOCKWISE = new Direction("clockwise");
		public final static Direction FORWARD = new Direction("forward");
		public final static Direction COUNTERCLOCKWISE = new Direction("counterclockwise");
		String string;
		private Direction(String s)
		{ 
			string = s;
		}  
		/**
		 * Compares the name strings, then accepts the alias pairs. A null argument throws
		 * NullPointerException.
		 */
		public boolean equals (Direction d)
		{ 
			boolean is_equal = d.string.equals(string);
		if ( !is_equal ) 
		{
			if (d.string.equals(BACKWARD.string) && string.equals(CLOCKWISE.string))
                is_equal = true;
			else if (d.string.equals(CLOCKWISE.string) && string.equals(BACKWARD.string))
                is_equal = true;
			else if (d.string.equals(FORWARD.string) && string.equals(COUNTERCLOCKWISE.string))
                is_equal = true;
			else if (d.string.equals(COUNTERCLOCKWISE.string) && string.equals(FORWARD.string))
                is_equal = true;
		}
		return is_equal;
		}
	}
    
    //-----------------------------------------------------------------
    /**
     * Construct a scale for <I>gauge</I> with a default background color.
     */
    public JCAbstractScale(JCGauge gauge)
    {
        // A 1x1 grid makes every tick and range child fill the whole scale area.
        setLayout(new GridLayout(1, 1)); 
        setOpaque(true);
        this.gauge = gauge;
    }

    //-----------------------------------------------------------------

    /**
     * Construct a scale for <I>gauge</I> that falls between
     * a <I>min</I> value and <I>max</I> value.
     */
     public JCAbstractScale(JCGauge gauge, double min, double max)
    {
        setLayout(new GridLayout(1, 1)); 
        setOpaque(true);
        this.gauge = gauge;
        this.min = min;
        this.max = max;
    }

    //-----------------------------------------------------------------
    /**
     * Construct a scale for <I>gauge</I>, running in <I>direction</I>, that
     * falls between a <I>min</I> value and <I>max</I> value. The background
     * color of the new scale is <I>background</I>.
     */
    public JCAbstractScale(JCGauge  gauge,
                           Direction direction,
                           double   min,
                           double   max,
                           Color    background)
    {
        // setBackground calls redraw, so a subclass's redraw override runs here before its own
        // constructor finishes. Direction, min and max still hold their defaults at that point.
        this.gauge = gauge;
        setLayout(new GridLayout(1, 1)); 
        setOpaque(true);
        setBackground(background);
        this.direction = direction;
        this.min = min;
        this.max = max;
    }

    //-----------------------------------------------------------------

    /** {@inheritDoc} */
    public JCGauge getGauge()
    {
        return gauge;
    }

	//-----------------------------------------------------------------

    /** {@inheritDoc} */
    public void setForeground(Color fg)
    {
        // A scale has one color: foreground reads and writes the background.
        setBackground(fg);
    }

    /** {@inheritDoc} */
    public Color getForeground()
    {
        return getBackground();
    }

    /** {@inheritDoc} */
    public void setBackground(Color bg)
    {
        super.setBackground(bg);

        redraw();
    }

    /** {@inheritDoc} */
    public void setBorder(Border border)
    {
        super.setBorder(border);
        
        redraw();
    }

    //-----------------------------------------------------------------

    /** {@inheritDoc} */
    public Direction getDirection()
    {
        return direction;
    }

    /** {@inheritDoc} */
    public void setDirection(Direction direction)
    {
        // Null keeps the current direction but still redraws.
        if (direction != null)
        {
            this.direction = direction;
        }
        redraw();
    }

	//-----------------------------------------------------------------

    /** {@inheritDoc} */
    public double getMax()
    {
        return this.max;
    }

    /** {@inheritDoc} */
    public void setMax(double value)
    {
        // Not checked against min. With min above max, inBounds is false for every value.
        max = value; 
        redraw();
    }

	//-----------------------------------------------------------------

    /** {@inheritDoc} */
    public double getMin()
    {
        return this.min;
    }

    /** {@inheritDoc} */
    public void setMin(double value)
    {
        min = value;
        redraw();
    }

    //-----------------------------------------------------------------

    /** {@inheritDoc} */
    public double getExtent()
    {
        // Extent is the zoom factor under another name and is clamped the same way.
        return getZoomFactor();
    }
    /** {@inheritDoc} */
    public void setExtent(double value)
    {
        setZoomFactor(value);
    }

	//-----------------------------------------------------------------

    /** {@inheritDoc} */
    public double getZoomFactor()
    {
        return zoomFactor;
    }

    /** {@inheritDoc} */
    public void setZoomFactor(double value)
    {
        // Clamped to 0..1: 1.5 becomes 1.0 and -0.2 becomes 0.0. NaN fails both tests and is
        // stored unchanged.
        if (value > 1.0)
        {
            value = 1.0;
        }
        else if (value < 0.0)
        {
            value = 0.0;
        }
        zoomFactor = value;
        redraw();
    }

	//-----------------------------------------------------------------

    /** {@inheritDoc} */
    public Vector<JCTick> getTicks()
    {
        return ticks;
    }

    /**
     * Adds a tick to this scale at component index 0.
     *
     * @param tick the tick to add to the scale
     */
    public void addTick(JCTick tick)
    {
        // Index 0 makes the tick the first child. Swing paints lower indexes last, so the new tick
        // draws over the others.
        addTick(tick, 0);
    }

    /**
     * Add a tick to the scale at the given component index.
     */
    public void addTick(JCTick tick, int index)
    {
        // The vector always appends; index affects only component order, so vector order and paint
        // order can differ.
        ticks.addElement(tick);
        add((Component)tick, index);
    }

    /**
     * Remove a tick from the scale.
     */
    public void removeTick(JCTick tick)
    {
        // Only ticks held by this scale are removed; others are ignored.
        if ( ticks.contains(tick))
        {
            ticks.removeElement(tick);
            remove((Component)tick);
        }
    }

	//-----------------------------------------------------------------

    /** {@inheritDoc} */
    public Vector<JCRange> getRanges()
    {
        return ranges;
    }

    /** {@inheritDoc} */
    public void addRange(JCRange range)
    {
        // An index of -1 appends the range as the last child. It is painted first, under ticks
        // added at index 0.
        addRange(range, -1);
    }

    /** {@inheritDoc} */
    public void addRange(JCRange range, int index)
    {
        ranges.addElement(range);
        add((Component)range, index);
    }

    /** {@inheritDoc} */
    public void removeRange(JCRange range)
    {
        if ( ranges.contains(range) )
        {
            ranges.removeElement(range);
            remove((Component)range);
        }
    }

	//-----------------------------------------------------------------

    /** {@inheritDoc} */
    public boolean inBounds(double value)
    {
        // Inclusive at both ends: with min 0 and max 100, both 0 and 100 are in bounds.
        return (value >= getMin() && value <= getMax());
    }

    //-----------------------------------------------------------------
    
    /**
     * Returns the portable image, or null if none has been set.
     */
    public PortableImage getPortableImage() 
    {
        return image;
    }

    /**
     * Sets the portable image of this scale.
     */
    public void setPortableImage(PortableImage image)
    {
        this.image = image;
        redraw();
    }

    /**
     * Returns the image, or null if an image has not been set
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
     * Sets the image of this scale.
     * @param image the image of the scale.
     */
    public void setImage(Image image) 
    {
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
     * Sets the image of this scale, loaded from a URL. The image is only
     * set if it loads completely.
     * @param url the location of the image.
     */
    public void setImage(URL url)
    {
        if (url != null)
        {
            ImageIcon imageIcon = new ImageIcon(url);
            if (imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE)
            {
                setImage(imageIcon.getImage());
            }
        }
    }

    //-----------------------------------------------------------------

    /**
     * Returns whether the image is scaled.
     */
    public boolean isImageScaled() 
    {
        // Even this getter creates an empty holder, so getPortableImage no longer returns null
        // afterwards.
        if (image == null)
        {
            image = new PortableImage();
        }
        return image.isImageScaled();
    }
    
    /**
     * Sets whether the image is scaled.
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
    //-----------------------------------------------------------------

    /**
     * Returns the output properties of the image.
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
     * Sets the output properties of the image.
     */
    public void setImageOutputProperties(OutputProperties outputProperties) 
    {
        if (image == null)
        {
            image = new PortableImage();
        }
        image.setOutputProperties(outputProperties);
    }
    
    // ----------------------------------------------------------------
    // Draws the image stretched to r if scaled, otherwise centered on r.
    protected void drawImage(Graphics gc, PortableImage image, Rectangle2D r) 
    {
        if (image == null || image.getImage() == null)
        {
            return;
        }
        ImageObserver observer = this;
        Image realImage = image.getImage();
        if (image.isImageScaled())
        {
            gc.drawImage(realImage, (int)r.getX(), (int)r.getY(), (int)r.getWidth(), (int)r.getHeight(), observer);
        }
        else // image is not scaled
        {
            // Sizes are -1 while not yet known to the observer. Nothing is drawn until both are
            // positive.
            int width = realImage.getWidth(observer);
            int height = realImage.getHeight(observer);
            if (width <= 0 || height <= 0)
            {
                return;
            }
            // Centers the image at natural size on r, overhanging equally on each side. A 100-wide
            // image on r at x 10, width 60 gives x = 10 - (100 - 60) / 2 = -10.
            double x = r.getX() - (((double)width - r.getWidth()) / 2.0);
            double y = r.getY() - (((double)height - r.getHeight()) / 2.0);
            // The cast to int truncates toward zero.
            gc.drawImage(realImage, (int)x, (int)y, width, height, observer);
        }
    }
    

    //-----------------------------------------------------------------
    /** {@inheritDoc} */
    protected void paintChildren (final Graphics gc) 
    {
        // Child ticks and ranges paint only when the scale has a gauge that is not in server
        // paint. A scale without a gauge shows no children.
        if ( gauge != null && !gauge.inServerPaint)
        {
            super.paintChildren(gc);
        }
    }
    //-----------------------------------------------------------------
    
    /** {@inheritDoc} */
    public abstract double pick(Point p);

    //-----------------------------------------------------------------
    /**
     * Called after a property change; does nothing here.
     */
    public void redraw()
    {
    }

	//-----------------------------------------------------------------

    /** {@inheritDoc} */
    public FontMetrics getFontMetrics(Font fnt)
    {
        // A JCFont with its own metrics uses its encoder metrics. Every other font falls through
        // to the component's normal metrics.
        if (fnt instanceof JCFont)
        {
            JCFont f = (JCFont) fnt;
            JCFontMetrics fm = f.getJCFontMetrics();
            if (fm != null)
            {
                return fm.getEncoderFontMetrics();
            }
        }

        return super.getFontMetrics(fnt);
    }

    //-----------------------------------------------------------------
    //  image map
    //-----------------------------------------------------------------
    /**
     * Sets the image map info of this scale.
     */
    public void setImageMapInfo(ImageMapInfo info)
    {
        imageMapInfo = info;
    }
    /**
     * Returns the image map info of this scale.
     */
    public ImageMapInfo getImageMapInfo()
    {
        return imageMapInfo;
    }

    //-----------------------------------------------------------------
    //  fill style
    //-----------------------------------------------------------------
    /**
     * Gets the fill style used for this scale.
     * @return the fill style
     */
    public JCFillStyle getFillStyle()
    {
        return fillStyle;
    }

    /**
     * Sets the fill style used for this scale.
     * @param style the fill style
     */
    public void setFillStyle(JCFillStyle style)
    {
        fillStyle = style;
    }

	//-----------------------------------------------------------------

}
