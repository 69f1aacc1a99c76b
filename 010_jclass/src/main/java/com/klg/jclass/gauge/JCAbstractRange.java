package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.graphics.JCFont;
import com.klg.jclass.util.graphics.JCFontMetrics;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.Serializable;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * <p>Title: JCAbstractRange </p>
 * <p>Description: JClass Gauge - Abstract base class for JCRange.</p>
 */
public abstract class JCAbstractRange extends JComponent implements JCRange, JCGaugeLegendEntry, Serializable
{
    //-----------------------------------------------------------------
    // protected
    protected JCScale scale;
    protected double innerExtent = 0.0;
    protected double outerExtent = 1.0;
    protected double startValue = 0.0;
    protected double stopValue = 0.0;
    protected String rangeName = null;
    protected boolean visibleInLegend = true;
    /**
     * Shared by every range in the program, so default names count up across all scales: the first
     * range built is "Range 0", the next "Range 1".
     */
    protected static int rangeCounter = 0;
    protected PortableImage image = null;
    protected ImageMapInfo imageMapInfo = null;
    protected JCFillStyle fillStyle = null;

    //-----------------------------------------------------------------
    /**
     * Creates a range on <I>scale</I> covering the scale's minimum to
     * maximum value.
     * @throws IllegalArgumentException if <I>scale</I> is null
     */
    public JCAbstractRange(JCScale scale)
    {
        // A range cannot exist without a scale. The default name and span below are read from it,
        // and the legend setters reach the gauge through it.
        if (scale == null)
        {
            String s = LocaleBundle.string("Range must have non-null scale");
            throw new IllegalArgumentException(s);
        }
        this.scale = scale;
        // The counter moves on even if the name is replaced later, so default names can skip
        // numbers.
        this.rangeName    = "Range " + rangeCounter++;
        // The default span is the scale's whole range at construction time. Later changes to the
        // scale's min or max are not followed.
        this.startValue   = scale.getMin();
        this.stopValue    = scale.getMax();
    }

    /**
     * Creates a range on <I>scale</I> with the given <I>background</I>
     * color, inner and outer extents, and start and stop values.
     */
	public JCAbstractRange(Color   background,
                           JCScale scale,
                           double  innerExtent,
                           double  outerExtent,
                           double  startValue,
                           double  stopValue)
    {
        // Runs the null check and takes a default name first. The assignments below then overwrite
        // the start and stop values copied from the scale.
        this(scale);
        setBackground(background);
        this.innerExtent = innerExtent;
        this.outerExtent = outerExtent;
        this.startValue  = startValue;
        this.stopValue   = stopValue;
    }

    //-----------------------------------------------------------------
    //  Scale access
    //-----------------------------------------------------------------
    /** {@inheritDoc} */
    public JCScale getScale()
    {
        return scale;
    }

    //-----------------------------------------------------------------
    //  Extent
    //-----------------------------------------------------------------
    /** {@inheritDoc} */
    public double getInnerExtent()
    {
        return innerExtent;
    }

    /** {@inheritDoc} */
    public void setInnerExtent(double innerExtent)
    {
        // Equal values are skipped to avoid needless redraws. NaN never equals itself, so setting
        // NaN always gets through and redraws.
        if (this.innerExtent == innerExtent)
        {
            return;
        }
        this.innerExtent = innerExtent;
        redraw();
    }

    /** {@inheritDoc} */
    public double getOuterExtent()
    {
        return outerExtent;
    }

    /** {@inheritDoc} */
    public void setOuterExtent(double outerExtent)
    {
        if (this.outerExtent == outerExtent)
        {
            return;
        }
        this.outerExtent = outerExtent;
        redraw();
    }

    //-----------------------------------------------------------------
    //  Start and Stop values
    //-----------------------------------------------------------------
    /** {@inheritDoc} */
    public double getStartValue()
    {
        return startValue;
    }

    /** {@inheritDoc} */
    public void setStartValue(double startValue)
    {
        if (this.startValue == startValue)
        {
            return;
        }
        this.startValue = startValue;
        redraw();
    }

    /** {@inheritDoc} */
    public double getStopValue()
    {
        return stopValue;
    }

    /** {@inheritDoc} */
    public void setStopValue(double stopValue)
    {
        if (this.stopValue == stopValue)
        {
            return;
        }
        this.stopValue = stopValue;
        redraw();
    }

    //-----------------------------------------------------------------
    //  Name
    //-----------------------------------------------------------------
    /** {@inheritDoc} */
    public String getRangeName()
    {
        return rangeName;
    }

    /** {@inheritDoc} */
    public void setRangeName(String rangeName)
    {
        // A null current name never matches, so any set from null goes ahead. Setting null over a
        // name also goes ahead, since equals(null) is false.
        if (this.rangeName != null && this.rangeName.equals(rangeName))
        {
            return;
        }
        this.rangeName = rangeName;
        // The legend is invalidated only when the scale is attached to a gauge. A scale without a
        // gauge just redraws.
        JCGauge gauge = scale.getGauge();
        if (gauge != null)
        {
            JCLegend legend = gauge.getLegend();
            legend.invalidate();
        }
        redraw();
    }

    /** {@inheritDoc} */
    public String getLegendLabel()
    {
        return getRangeName();
    }

    /** {@inheritDoc} */
    public Color getLegendColor()
    {
        Color background = getBackground();
        // A legend swatch needs a color, so an unset background falls back to black.
        return (background == null)? Color.black : background;
    }

    /** {@inheritDoc} */
    public JCFillStyle getLegendFillStyle()
    {
        return fillStyle;
    }

    /** {@inheritDoc} */
    public boolean isVisibleInLegend()
    {
        return visibleInLegend;
    }

    /**
     * Sets whether this range is shown in the gauge's legend.
     * @param visibleInLegend true to show the range in the legend
     */
    public void setVisibleInLegend(boolean visibleInLegend)
    {
        if (this.visibleInLegend == visibleInLegend)
        {
            return;
        }
        this.visibleInLegend = visibleInLegend;
        // Refreshes the legend the same way as for the name, since visibility changes which
        // entries the legend lists.
        JCGauge gauge = scale.getGauge();
        if (gauge != null)
        {
            JCLegend legend = gauge.getLegend();
            legend.invalidate();
        }
        redraw();
    }

    //-----------------------------------------------------------------
    //  image
    //-----------------------------------------------------------------
    /**
     * Returns the portable image, or null if none has been set.
     */
    public PortableImage getPortableImage() 
    {
        return image;
    }

    /**
     * Sets the portable image of this range.
     */
    public void setPortableImage(PortableImage image)
    {
        this.image = image;
        redraw();
    }

    //-----------------------------------------------------------------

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
     * Sets the image of this range.
     * @param image the image of the range.
     */
    public void setImage(Image image) 
    {
        // The first image creates the PortableImage holder. Later calls reuse it, so its scaling
        // and output settings carry over to the new image.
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
     * Sets the image of this range, loaded from a URL. The image is only
     * set if it loads completely.
     * @param url the location of the image.
     */
    public void setImage(URL url)
    {
        if (url != null)
        {
            ImageIcon imageIcon = new ImageIcon(url);
            // ImageIcon loads during construction. A failed or aborted load leaves the current
            // image untouched, and a null url is ignored.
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
        // Even this getter creates an empty holder, so afterwards getPortableImage no longer
        // returns null.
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

    //-----------------------------------------------------------------
    //  redraw
    //-----------------------------------------------------------------
    /**
     * Called after a property change; does nothing here.
     */
    public void redraw()
    {
    }

    //-----------------------------------------------------------------
    //  image map
    //-----------------------------------------------------------------
    /**
     * Sets the image map info of this range.
     */
    public void setImageMapInfo(ImageMapInfo info)
    {
        imageMapInfo = info;
    }
    /**
     * Returns the image map info of this range.
     */
    public ImageMapInfo getImageMapInfo()
    {
        return imageMapInfo;
    }

    //-----------------------------------------------------------------
    //  fill style
    //-----------------------------------------------------------------
    /**
     * Gets the fill style used for this range.
     * @return the fill style
     */
    public JCFillStyle getFillStyle()
    {
        return fillStyle;
    }

    /**
     * Sets the fill style used for this range.
     * @param style the fill style
     */
    public void setFillStyle(JCFillStyle style)
    {
        fillStyle = style;
    }

    //-----------------------------------------------------------------

    /** {@inheritDoc} */
    public FontMetrics getFontMetrics(Font fnt)
    {
        // A JCFont supplies its own encoder metrics when it has them. Any other font, or a JCFont
        // without metrics, uses the component's normal metrics.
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
}
