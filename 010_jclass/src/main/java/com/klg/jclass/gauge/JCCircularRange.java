/*
 * Draws a band-shaped arc on a circular scale that covers the part of the scale between the
 * range's start and stop values. The band reaches from innerExtent to outerExtent, both given as
 * fractions of the scale's radius. paintComponent reads min, max, radius and angles from the
 * owning JCCircularScale, then clamps the values and, for a backward scale, swaps and mirrors
 * them. It converts the values to angles and strokes one open arc, layering background color, then
 * fill style, then image. redraw asks the owning gauge to repaint only when repainting is enabled.
 */
package com.klg.jclass.gauge;

import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.label.JCLabel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;
import java.io.Serializable;

/**
 * JCCircularRange represents a Range on a JCCircularScale object.
 */
public class JCCircularRange extends JCAbstractRange implements Serializable {

	static final long serialVersionUID = -3498488049576531605L;

	/**
     * Create a range for the given circular scale.
     */
    public JCCircularRange(JCCircularScale scale) {
	super(scale);
    }

    public JCCircularRange(Color background, com.klg.jclass.gauge.JCCircularScale scale, double innerExtent, double outerExtent, double startValue, double stopValue) {
	super(background, scale, innerExtent, outerExtent, startValue, stopValue);
    }

    /**
     * Sets the range's background.
     *
     * @param fg the new foreground color.
     */
    public void setForeground(Color fg) {
        // Foreground and background are one property here, so setting either one changes what the
        // other returns.
        setBackground(fg);
    }

    /**
     * Returns the range's background color.
     *
     * @return the range's background color.
     */
    public Color getForeground() {
        return getBackground();
    }

    /**
     * Returns the circular scale that this range is in.
     *
     * @return the circular scale that this range is in.
     */
    public JCCircularScale getCircularScale() {
    	return ((JCCircularScale)getScale());
    }

    /**
     * Returns the preferred size of the range.
     */
    public Dimension getPreferredSize() {
    	return getCircularScale().getPreferredSize();
    }

    public void paintComponent(java.awt.Graphics g) {
	  JCCircularScale cscale = getCircularScale();

	  double circ_min = cscale.getMin();
	  double circ_max = cscale.getMax();
	  double radius_size = cscale.getRadius();
	  double circ_start = GaugeUtil.normalizeAngle(cscale.getStartAngle());
	  double circ_stop = GaugeUtil.normalizeAngle(cscale.getStopAngle());

	  // Clamping keeps the band on the scale: with min 0 and max 100, a startValue of -10 is drawn
	  // from 0.
	  double start_value = GaugeUtil.clamp(startValue, circ_min, circ_max);
	  double stop_value = GaugeUtil.clamp(stopValue, circ_min, circ_max);

	  Color background = getBackground();
	  boolean hasImage = (image != null && image.getImage() != null);
	  // Returns without drawing when the range is hidden or the scale has no span. It also returns
	  // when the band has no thickness, nothing is left after clamping, or there is neither a
	  // color nor an image to paint.
	  if(!this.isVisible() ||
	     (circ_min >= circ_max) ||
	     (innerExtent >= outerExtent) ||
	     (start_value >= stop_value) ||
	     (background == null && !hasImage))
	      return;  // skip if nothing to do

	  Graphics2D g2d = (Graphics2D)g;
	  Object rhSave = null;
	  RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
	  if (rpParent != null) {
	      // rhSave holds the previous antialiasing hint so it can be restored once drawing ends.
	      rhSave = GraphicsUtil.setAntiAliasing(g2d, rpParent.getAntiAliasing());
	  }

	  // The following equation will reverse the range for us.
	  if(cscale.getDirection().equals(JCAbstractScale.Direction.BACKWARD)) {
	      double temp = start_value;
	      start_value = stop_value;
	      stop_value = temp;
	      // For min 0 and max 100, the range 20..30 is first swapped to 30..20 and then mirrored
	      // to 70..80. The band thus sits at the mirrored end while start stays below stop.
	      stop_value = circ_max - stop_value + circ_min;
	      start_value = circ_max - start_value + circ_min;
        }
	  double start_angle = GaugeUtil.valueToAngle(start_value, circ_min, circ_max, circ_start, circ_stop);
	  double stop_angle = GaugeUtil.valueToAngle(stop_value, circ_min, circ_max, circ_start, circ_stop);

	  JCCircularGauge circularGauge = cscale.getCircularGauge();
	  Rectangle2D.Double bounds = circularGauge.getArcBounds();

	  double inner_extent = innerExtent * radius_size;
	  double outer_extent = outerExtent * radius_size;

	  // A start angle at or past the stop angle means the arc wraps past 0 degrees. For example,
	  // 300 to 30 becomes 300 to 390, giving a positive sweep of 90.
	  if(start_angle >= stop_angle) {
	      stop_angle += 360;
	  }

	   // calculate the range shape.
	  double xOrigin = bounds.x + radius_size;
	  double yOrigin = bounds.y + radius_size;
	  double x = xOrigin - outer_extent;
	  double y = yOrigin - outer_extent;
	  double outerDiameter = 2 * outer_extent;
	  Rectangle2D.Double r = new Rectangle.Double(x, y, outerDiameter, outerDiameter);
	  Rectangle2D.Double arcBounds = circularGauge.getArcDrawingBounds(r);
	  // The band thickness is used as the stroke width, and the arc follows the band's centerline.
	  // With radius 100 and extents 0.5 and 0.9, the width is 40 and the arc diameter is 180 - 40
	  // = 140. The stroke therefore covers radii 50 to 90.
	  double width = outer_extent - inner_extent;
	  // Butt caps make the band end exactly at the start and stop angles rather than overshooting
	  // them.
	  g2d.setStroke(new BasicStroke((float)(width), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
	  double arcX = x + (width/2.);
	  double arcY = y + (width/2.);
	  double arcDiameter = outerDiameter - width;
	  Arc2D.Double arcShape = new Arc2D.Double(arcX,
						   arcY,
						   arcDiameter,
						   arcDiameter,
						   start_angle,
						   stop_angle - start_angle,
						   Arc2D.OPEN);

	  if(background != null) {
	      g2d.setColor(background);
	      g2d.draw(arcShape);
	  }

	  // draw the range fill style if any
		if (fillStyle != null)	{
			Color fsBackground = fillStyle.getBackground();
			// A custom-pattern fill first lays down its own background color under the pattern.
			if (fillStyle.getPattern() == JCFillStyle.CUSTOM_FILL && fsBackground != null)	{
				g2d.setColor(fsBackground);
				g2d.draw (arcShape);
			}
			// The anchor rectangle is set only while this arc is drawn and is cleared afterwards
			// so it does not carry over to other painting.
			fillStyle.updateAnchorRect (arcBounds);
			fillStyle.updateGraphics(g2d);
			g2d.draw(arcShape);
			fillStyle.updateAnchorRect(null);
		}

	  if(hasImage) {
	      GaugeUtil.drawImage(g2d, image, arcBounds, arcShape, false);
	  }

	  if (rpParent != null && rhSave != null) {
	      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
	  }
    }

    /**
     * Tells the range that it should redraw itself, if needed.
     */
    public void redraw() {
    	// A null gauge or disabled repainting makes this a no-op.
    	JCGauge gauge = getCircularScale().getGauge();
    	if((gauge != null) && (gauge.getRepaintEnabled())) {
    		gauge.repaint();
    	}
    }

    protected void drawImage(Graphics g, PortableImage image, Rectangle bounds) {
	if (image == null || image.getImage() == null) {
	    return;
	}
	ImageObserver observer = this;
	Image backImage = image.getImage();
	// A scaled image is stretched to the bounds. Otherwise it is drawn at its natural size,
	// centred on the bounds: with bounds x 10 and width 100, an image 140 wide starts at x -10.
	if(image.isImageScaled()) {
	    g.drawImage(backImage, bounds.x, bounds.y,
		     bounds.width, bounds.height,
		    observer);
	} else {
	    int width = backImage.getWidth(observer);
	    int height = backImage.getHeight(observer);
	    // A size of zero or less means the image size is not yet known, so nothing is drawn.
	    if(width > 0 && height > 0) {
		int x = bounds.x - (width - bounds.width)/2;
		int y = bounds.y - (height - bounds.height)/2;
		g.drawImage(backImage, x, y, width, height,
			    observer);
	    }
	}

    }
}
