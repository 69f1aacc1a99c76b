package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.label.JCLabel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

/**
  * JCLinearRange is the horizontal or vertical bar that can
  * be used to indicate a range of values in a JCLinearScale.
  *
  * @see         JCGauge
  * @see         JCAbstractScale
  * @see         JCLinearScale
  */

public class JCLinearRange extends JCAbstractRange {

  /**
    * foregroundImage holds the portable image that will be used as
    * the foreground image for this range if it is set. If the value is null,
    * there is no foreground image. The foreground image is drawn if the mask
    * is set using setForegroundCoverage.
    */
  protected PortableImage foregroundImage;

  /**
    * foregroundFillStyle holds the fill style that will be used
    * to fill the range. If the value is null, the foreground color specified
    * for the range is used. The foreground fill style is drawn if the mask
    * is set using setForegroundCoverage.
    */
  protected JCFillStyle foregroundFillStyle = null;


  /**
    * foregroundCoverage defines what percentage of the background image is
    * covered by the foreground image. The default is 0. If the value
    * is 0, the foreground image is not drawn. If the value is 1, the foreground
    * image covers the JCLinearRange completely. Values between 0 and 1 represent
    * a percentage coverage.
    */
  protected double foregroundCoverage = 0.0;


  /**
    * maskOrientation is JCLinearScale.Orientation.HORIZONTAL if the foreground
    * mask style is horizontal and JCLinearScale.Orientation.VERTICAL if the
    * foreground mask style is vertical.
    */
  protected JCLinearScale.Orientation maskOrientation = JCLinearScale.Orientation.HORIZONTAL;



  /**
    * Constructor
    */
  public JCLinearRange(JCLinearScale scale) {
    super(scale);
  }


  /**
    * Constructs a JCLinearRange object with the given parameters.
    */
  public JCLinearRange(Color background, JCLinearScale scale,
                       double innerExtent, double outerExtent,
                       double startValue, double stopValue) {
    super(background, scale, innerExtent, outerExtent, startValue, stopValue);
  }

  protected JCLinearScale getLinearScale() {
    // The cast succeeds as long as the scale is a JCLinearScale, which both constructors require.
    return (JCLinearScale) getScale();
  }


  @Override
  public Dimension getPreferredSize() {
    return getLinearScale().getPreferredSize();
  }

  /**
   * Returns the range rectangle in pixels within bounds. Start and stop are first clamped to the
   * scale's min and max. The extents are fractions of the bounds across the scale axis. For
   * example, height 40 with inner 0.25 and outer 0.75 gives y = boundsY + 10 and h = 20.
   */
  public Rectangle2D getLinearRangeSize(JCLinearScale lscale, Rectangle2D bounds) {
    JCLinearScale.Orientation orientation = lscale.getOrientation();
    boolean vertical = (orientation == JCLinearScale.Orientation.VERTICAL);
    JCAbstractScale.Direction direction = lscale.getDirection();
    boolean backward = direction.equals(JCAbstractScale.Direction.BACKWARD);
    double lin_min = lscale.getMin();
    double lin_max = lscale.getMax();
    double start_value = GaugeUtil.clamp(startValue, lin_min, lin_max);
    double stop_value = GaugeUtil.clamp(stopValue, lin_min, lin_max);

    // Reverse if backward (otherwise valueToPosition would reverse)
    if (backward ^ vertical) {
      // The pixel coords for a HORIZONTAL scale should already be flipped
      // and VERTICAL scale shouldn't have any problems either.
      if (!lscale.isLogarithmic()) {
        // Values are mirrored about the scale midpoint only when exactly one of backward or
        // vertical holds. With min 0 and max 100, start 30 and stop 60 become 70 and 40. Log
        // scales are not mirrored here; valueToPositionLog receives both flags instead.
        stop_value = lin_max - stop_value + lin_min;
        start_value = lin_max - start_value + lin_min;
      }
    }

    if (this.image != null && this.image.getImage() != null) {
      if (innerExtent > 1.0) {
        innerExtent = 1.0;
      }
      if (outerExtent > 1.0) {
        outerExtent = 1.0;
      }
    }

    double boundsX = bounds.getX();
    double boundsWidth = bounds.getWidth();
    double boundsY = bounds.getY();
    double boundsHeight = bounds.getHeight();
    double startPos, stopPos;

    // Determine drawing positions
    if (vertical) {
      // A vertical scale maps values along y and a horizontal scale along x.
      startPos = boundsY;
      stopPos = boundsY + boundsHeight;
    } else {
      startPos = boundsX;
      stopPos = boundsX + boundsWidth;
    }

    // Determine positions of range
    double rangeStart, rangeStop;
    if (lscale.isLogarithmic()) {
      rangeStart = GaugeUtil.valueToPositionLog(start_value, lin_min, lin_max, startPos, stopPos, vertical, backward);
      rangeStop  = GaugeUtil.valueToPositionLog(stop_value,  lin_min, lin_max, startPos, stopPos, vertical, backward);
    } else {
      rangeStart = GaugeUtil.valueToPositionDouble(start_value, lin_min, lin_max, startPos, stopPos);
      rangeStop  = GaugeUtil.valueToPositionDouble(stop_value,  lin_min, lin_max, startPos, stopPos);
    }

    // Just calculate the bounding box of the range
    double x, y, w, h;
    if (vertical) {
      y = rangeStart;
      h = rangeStop - y;
      // The extents are fractions of the cross-axis size of bounds.
      x = boundsX + boundsWidth * innerExtent;
      w = boundsWidth * (outerExtent - innerExtent);
      // In the mirrored cases rangeStop lies below rangeStart, so the origin moves to rangeStop
      // and the span is negated to stay positive.
      if (!backward) {
        // reverse direction of y and h
        y = rangeStop;
        h = -h;
      }
    } else {
      x = rangeStart;
      w = rangeStop - x;
      y = boundsY + boundsHeight * innerExtent;
      h = boundsHeight * (outerExtent - innerExtent);
      if (backward) {
        // reverse direction of x and w
        x = rangeStop;
        w = -w;
      }
    }

    Rectangle2D rangeBounds = new Rectangle2D.Double(x, y, w, h);

    return rangeBounds;
  }


  @Override
  public void paintComponent(Graphics g) {
    JCLinearScale lscale = this.getLinearScale();
    double lin_min = lscale.getMin();
    double lin_max = lscale.getMax();
    // A range lying wholly outside the scale clamps both ends to the same limit. The start >= stop
    // test below then skips it, as it does a range given stop before start.
    double start_value = GaugeUtil.clamp(startValue, lin_min, lin_max);
    double stop_value = GaugeUtil.clamp(stopValue, lin_min, lin_max);

    // Check that painting is needed
    if (!isVisible() || lin_min >= lin_max || innerExtent >= outerExtent || start_value >= stop_value) {
      return;
    }

    Graphics2D g2 = (Graphics2D)g;
    Object rhSave = null;

    RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
    if (rpParent != null) {
      rhSave = GraphicsUtil.setAntiAliasing(g2, rpParent.getAntiAliasing());
    }

    // Range geometry is derived from the scale's own drawing area, so the range follows any resize
    // of the scale.
    Rectangle2D bounds = getLinearRangeSize(lscale, lscale.getScaleSize());
    drawBackgroundForeground(g, bounds);

    if (rpParent != null && rhSave != null) {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
    }
  }

  @Override
  public void redraw() {
    // The whole gauge is repainted, and only when the range is attached to a gauge with repainting
    // enabled. Otherwise the change shows at the next paint.
    JCGauge gauge = getLinearScale().getGauge();

    if ((gauge != null) && (gauge.getRepaintEnabled())) {
      gauge.repaint();
    }
  }






  /**
    * Returns the <code>PortableImage</code> object that will be used as
    * the foreground image for this range if it has been set. If a
    * foreground image has not been set, null is returned.
    */
  public PortableImage getPortableForegroundImage() {
    return foregroundImage;
  }


  public void setPortableForegroundImage(PortableImage image) {
    this.foregroundImage = image;
    redraw();
  }


  public void setForegroundImage(Image image) {
    if (foregroundImage == null) {
      // The wrapper is created on first use. Afterwards the same PortableImage object is kept and
      // only its image is swapped.
      foregroundImage = new PortableImage(image);
    } else {
      foregroundImage.setImage(image);
    }
    redraw();
  }


  public void setForegroundImage(URL url) {
    // A null URL leaves the current foreground image in place.
    if (url == null) return;

    ImageIcon imageIcon = new ImageIcon(url);
    // Only an image that finished loading replaces the current one. A failed or aborted load
    // changes nothing and triggers no redraw.
    if (imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE) {
      setForegroundImage(imageIcon.getImage());
    }
  }


  public Image getForegroundImage() {
    return foregroundImage == null ? null : foregroundImage.getImage();
  }


  public OutputProperties getForegroundImageOutputProperties()
  {
    if (foregroundImage == null) {
      // An empty wrapper is created so output properties can be read or set before any image
      // exists.
      foregroundImage = new PortableImage();
    }
    return foregroundImage.getOutputProperties();
  }


  public void setForegroundImageOutputProperties(OutputProperties outProps)
  {
    if (foregroundImage == null) {
      foregroundImage = new PortableImage();
    }
    foregroundImage.setOutputProperties(outProps);
  }


  /**
    * Return the foreground fill style.
    */
  public JCFillStyle getForegroundFillStyle() {
    return this.foregroundFillStyle;
  }

  /**
    * Set the foreground fill style for this range. The foreground
    * will be drawn using this fill style, if the foreground coverage is
    * set. A value of null signifies that the fill style is not used,
    * and the foreground color specified for the range is used instead.
    */
  public void setForegroundFillStyle(JCFillStyle foregroundFillStyle) {
    // Unlike the image and coverage setters, this one does not call redraw. The new style appears
    // at the next repaint.
    this.foregroundFillStyle = foregroundFillStyle;
  }

  /**
    * Sets the percent coverage of the foreground image (between
    * 0 and 1). The default is 0. If the value is 0, the foreground image
    * is not drawn. If the value is 1, the foreground image covers the
    * JCLinearRange completely. Values between 0 and 1 represent a
    * percentage coverage.
    * <p>
    * The foreground image and foreground fill style serve as a layer,
    * and the mask defines which portion of the background is drawn.
    *
    * @see #setMaskOrientation
    */
  public void setForegroundCoverage(double coverage) {
    if ((coverage < 0) ||
         (coverage > 1)) {
      String s = LocaleBundle.string("Foreground coverage must be between 0 and 1");
      throw new IllegalArgumentException(s);
    } else {
      foregroundCoverage = coverage;
      redraw();
    }
  }


  /**
    * Returns the percent coverage of the foreground image.
    *
    * @see #setForegroundCoverage
    */
  public double getForegroundCoverage() {
    return foregroundCoverage;
  }


  /**
    * Sets the orientation of the mask. If value is
    * JCLinearScale.Orientation.HORIZONTAL (the default) the mask is horizontal
    * and the portion specified by setForegroundCoverage of the foreground
    * image, measured from left to right, is visible.
    * JCLinearScale.Orientation.VERTICAL specifies that a vertical mask
    * is used.
    *
    * @see #setForegroundCoverage
    */
  public void setMaskOrientation(JCLinearScale.Orientation orientation) {
    // A null orientation is rejected too, since it matches neither constant.
    if (orientation != JCLinearScale.Orientation.HORIZONTAL &&
        orientation != JCLinearScale.Orientation.VERTICAL) {
      String s = LocaleBundle.string("Mask orientation must be one of JCLinearScale.Orientation.HORIZONTAL or JCLinearScale.Orientation.VERTICAL");
      throw new IllegalArgumentException(s);
    }
    maskOrientation = orientation;
    redraw();
  }

  /**
    * Returns Orientation.HORIZONTAL if the foreground mask style is
    * horizontal and Orientation.VERTICAL if the foreground mask style
    * is vertical. If a mask has not been set, return Orientation.HORIZONTAL.
    * @see #setMaskOrientation
    */
  public JCLinearScale.Orientation getMaskOrientation() {
    return maskOrientation;
  }


  /**
    * Draw the background and foreground in the given bounds.
    */
  protected void drawBackgroundForeground( Graphics g, Rectangle2D bounds )
  {
    // Null arguments or a negative size draw nothing. getLinearRangeSize already turns reversed
    // spans positive.
    if ( g == null ) return;
    if ( bounds == null ) return;
    if ( bounds.getWidth() < 0 ) return;
    if ( bounds.getHeight() < 0 ) return;

    ImageObserver observer = null;
    double x = bounds.getX();
    double y = bounds.getY();
    double width = bounds.getWidth();
    double height = bounds.getHeight();
    // Drawing uses a copy, so color and clip changes stay off the caller's Graphics. The copy is
    // disposed at the end.
    Graphics2D gc = (Graphics2D) g.create();

    // Draw background.

    boolean backgroundImageUsed = image != null &&
                                  image.getImage() != null;
    boolean scaling = ( backgroundImageUsed &&
                        image.isImageScaled() );

    // The layers are painted in order: background color, fill style, background image, then the
    // clipped foreground on top.
    Color background = getBackground();
    if ( background != null )
    {
        gc.setColor( background );
        gc.fill( new Rectangle2D.Double( x, y, width, height ) );
    }
    if ( this.fillStyle != null )
    {
        // The fill style is anchored to this range only while filling, then released.
        this.fillStyle.updateAnchorRect( bounds );
        this.fillStyle.fillRect( gc, x, y, width, height );
        this.fillStyle.updateAnchorRect( null );
    }

    if ( backgroundImageUsed )
    {
        Image backImage = image.getImage();
        // The range is the ImageObserver, so it repaints as the image loads.
        observer = this;

        if ( !scaling )
        {
          // Draw the background image in the center of the bounds.
          // Clip the drawing if the image is larger than the bounds.
          width = backImage.getWidth( observer );
          height = backImage.getHeight( observer );
          if ( width > 0 && height > 0 ) {
            // An unscaled image is centered on the bounds. For example, a 120-wide image over
            // bounds at x 10 with width 100 starts at x 0 and overhangs 10 on each side.
            x = x - ( width - bounds.getWidth() ) / 2;
            y = y - ( height - bounds.getHeight() ) / 2;
          }
        }

        // A size of 0 or less means the image is not ready. It is skipped, and the bounds size is
        // restored for the foreground step.
        if ( width > 0 && height > 0 )
        {
            // Draw backgroundimage.
            gc.drawImage( backImage, (int)x, (int)y,
                          (int)width, (int)height, observer );
        }
        else
        {
            // Restore width, height.
            width = bounds.getWidth();
            height = bounds.getHeight();
        }
    }

    if ( foregroundCoverage > 0 )
    {
      // Set a clip before drawing the foreground image or fillstyle.

      // Save the old clip.
      Shape oldClip = gc.getClip();

      Rectangle2D newClip;
      if ( maskOrientation == JCLinearScale.Orientation.HORIZONTAL )
          newClip = new Rectangle2D.Double( x, y, width * foregroundCoverage, height );
      else
          newClip = new Rectangle2D.Double( x, y, width, height * foregroundCoverage );

      // Set the new clip.
      gc.clip( newClip );
      boolean drawForeground = true;
      Color foregroundColor = getForeground();

      if ( foregroundImage != null && foregroundImage.getImage() != null )
      {
          Image foreImage = foregroundImage.getImage();
          if ( observer == null ) observer = this;

          // When a background image is used, its scaling flag also governs the foreground image.
          if ( !backgroundImageUsed ) scaling = foregroundImage.isImageScaled();
          if ( !scaling )
          {
              // Draw the foreground image in the center of the bounds.
              // Clip the drawing if the image is larger than the bounds.
              x = bounds.getX();
              y = bounds.getY();
              width = foreImage.getWidth( observer );
              height = foreImage.getHeight( observer );
              if ( width > 0 && height > 0 ) {
                x = x - ( width - bounds.getWidth() ) / 2;
                y = y - ( height - bounds.getHeight() ) / 2;
              }
          }

          if ( width > 0 && height > 0 )
          {
              // A drawn foreground image takes the place of the foreground fill style and color.
              drawForeground = false;
              // Draw the image. If the foreground color has been set use it.
              if ( foregroundColor != null ) {
                // The foreground color fills the image's transparent pixels, as the bgcolor
                // argument of drawImage does.
                gc.drawImage( foreImage, (int)x, (int)y, (int)width, (int)height, foregroundColor, observer );
              } else {
                gc.drawImage( foreImage, (int)x, (int)y, (int)width, (int)height, observer );
              }
          }
          else
          {
              // Restore width, height.
              width = bounds.getWidth();
              height = bounds.getHeight();
          }
      }
      if ( drawForeground )
      {
          Rectangle2D.Double foreRect = new Rectangle2D.Double( x, y, width, height );
          // A foreground fill style takes precedence over the foreground color. With neither set,
          // only the clip is applied.
          if ( foregroundFillStyle != null )
          {
              foregroundFillStyle.updateAnchorRect( foreRect );
              foregroundFillStyle.fillRect( gc, x, y, width, height );
              foregroundFillStyle.updateAnchorRect( null );
          }
          else if ( foregroundColor != null )
          {
              gc.setColor( foregroundColor );
              gc.fill( foreRect );
          }
      }

      // Restore the old clip.
      gc.setClip( oldClip );
    }

    gc.dispose();
  }
}
