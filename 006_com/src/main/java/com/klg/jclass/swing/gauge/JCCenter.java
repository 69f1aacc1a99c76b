package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.image.ImageObserver;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 *  JCCenter is the center of a JCCircularScale.
 *  It draws a filled disc or an image, clipped to the center shape.
 */
public class JCCenter extends JComponent implements Serializable {
    static final long serialVersionUID = -1082954384206749087L;

    protected JCCircularScale scale;
    protected Image image;
    protected Color foreground = Color.black;
    protected boolean scaleImage = true;
    /**
     * Fraction of the scale radius, not pixels.
     */
    protected double radius = 0.1;

    /** Creates a JCCenter. */
    public JCCenter(JCCircularScale scale) {
	this.scale = scale;
	setForeground(foreground);
    }


    /** Creates a custom JCCenter. */
    public JCCenter(JCCircularScale scale, Color foreground, double radius) {
	this.scale = scale;
	this.radius = radius;
	setForeground(foreground);
    }


    /** Creates a custom image JCCenter. */
    public JCCenter(JCCircularScale scale, Color foreground, Image image) {
	this.scale = scale;
	this.image = image;
	setForeground(foreground);
    }


    // Section: Graphics

    /**
     * Paints the center of the JCCircularScale.
     * @param g The graphics context used for drawing.
     * @see javax.swing.JComponent
     */
    public void paintComponent(Graphics g) {
	if (isVisible()) {
	    // Nothing is drawn without a scale, with an empty or inverted range, or with neither a
	    // disc nor an image.
	    if (scale == null || scale.getMin() >= scale.getMax() ||
		(radius <= 0 && image == null)) {
		return;
	    }

	    // Drawing goes to a copy so the translation and clip stay off g.
	    Graphics gc = g.create();
	    Rectangle bounds = getBounds();
            // After this shift, coordinates from getBounds, used here and in getCenterShape, land
            // on this component's own origin.
            gc.translate(-bounds.x, -bounds.y);
	    Shape oldClip = g.getClip();
	    Shape shape = getCenterShape();
	    gc.setClip(shape);

	    if (image != null) {
		if (scaleImage) {
		    drawImage(gc, image, bounds);
		} else {
		    drawImage(gc, image, bounds);
		}
	    } else {
		gc.fillArc(bounds.x, 
                           bounds.y, 
                           getWidth(), 
                           getHeight(), 
                           0, 
                           360);
	    }

	    // Restore the original clip
	    g.setClip(oldClip);
	    gc.dispose();
	}
    }


    /** Returns the preferred size for this JCCenter. */
    public Dimension getPreferredSize() {
	// The product is truncated before doubling: a scale radius of 155 with radius 0.1 gives 15, so
	// 30 pixels square. A null scale throws here.
	int diameter = (int)(scale.getRadius() * radius) * 2;
	return new Dimension(diameter, diameter);
    }


    protected void drawImage(Graphics g, Image image, Rectangle bounds) {
	// Use an ImageObserver that is never shown; transparent
	// pixels are drawn in the foreground color.
	ImageObserver observer = new JLabel();
	if (scaleImage) {
	    g.drawImage(image, 
                        bounds.x, 
                        bounds.y,
			bounds.width, 
                        bounds.height,
			getForeground(),
			observer);
	} else {
	    // An unscaled image is drawn from the component origin.
	    g.drawImage(image, bounds.x, bounds.y, getForeground(), observer);
	}
    }

    protected void drawDisc(Graphics g) {
	int startAngle = 0;
	int arcAngle = 360;
	g.fillArc(0, 0, getWidth(), getHeight(), 
		  startAngle, arcAngle);
    }


    /** Returns the JCCircularScale which contains this JCCenter. */
    public JCCircularScale getScale() {
	return scale;
    }

    /** Sets the radius of the center as a fraction of the scale radius;
     *  values at or below 0 become 0. */
    public void setRadius(double radius) {
	// Zero or negative input stores 0. Without an image, paintComponent then draws nothing.
	if (radius <= 0) {
	    radius = 0;
	}
	// Preferred size depends on radius, so the layout is redone below.
	this.radius  = radius;
	// Size has now changed.
	revalidate();
    }

    /** Gets the current radius of center ring. 
     * @return Current percentage of radius.
     */
	public double getRadius() {
		return radius;
	}

    /** Returns the image for this center. */
    public Image getImage() {
	return image;
    }

    /** Sets the image for this center. */
    public void setImage(Image image) {
	this.image = image;
	redraw();
    }

    /** Returns whether to scale the image. */
    public boolean getScaleImage() {
	return scaleImage;
    }

    /** Sets whether to scale the image. */
    public void setScaleImage(boolean scaleImage) {
	this.scaleImage = scaleImage;
	redraw();
    }

    /** Triggers a repaint if repainting is enabled on the gauge. */
    public void redraw() {
	// Requires a scale and its gauge. No repaint is queued while the gauge has repainting
	// disabled.
	if(scale.getGauge().getRepaintEnabled()) {
	    repaint();
	}
    }

    /** Returns the clip shape of the center.  */
    protected Shape getCenterShape() {
	Shape shape = null;
	JCCircularGauge cgauge = scale.getCircularGauge();

	// If stop is not past start after normalizing, 360 is added so the sweep runs forward across
	// 0: start 300 and stop 60 become 300 to 420.
	double start_angle = GaugeUtil.normalizeAngle(scale.getStartAngle());
	double stop_angle  = GaugeUtil.normalizeAngle(scale.getStopAngle());
	if (scale.getPaintCompleteBackground()) {
	    start_angle = cgauge.getGaugeType().getStartAngle();
	}
	if (start_angle >= stop_angle) {
	    stop_angle += 360;
	}
	Rectangle bounds = getBounds();

	// Generate shape based on type of gauge
	if (cgauge.getGaugeType() == JCCircularGauge.GaugeType.FULL_CIRCLE ||
	    cgauge.getGaugeType() == JCCircularGauge.GaugeType.TOP_HALF_CIRCLE ||
	    cgauge.getGaugeType() == JCCircularGauge.GaugeType.LEFT_HALF_CIRCLE) {
	    // Full Circle or Simple Case
	    Ellipse2D.Double ellipse = new Ellipse2D.Double();
	    // Full-circle, top-half and left-half gauges clip to the plain ellipse of the bounds.
	    ellipse.setFrame(bounds.x, bounds.y, 
			     getWidth(), getHeight());
	    shape = ellipse;
	} else {
	    // Complex Case
	    Polygon op = new Polygon();
	    // Need closed contour of pie slice

	    // First segment is along the center arc (in polar coordinates)

	    // Radius of the center in pixels
	    double df = 3.0;
	    // op stores polar pairs, with x as the radius in pixels and y as the angle in degrees,
	    // both truncated to int. Angles step by df and then end exactly at stop_angle: 0 to 10
	    // gives 0, 3, 6, 9, 10.
	    double centerRadius = radius * scale.getRadius();
	    double angle;
	    for (angle = start_angle;
		 angle < stop_angle; angle += df) {
		op.addPoint((int)centerRadius, (int)angle);
	    }
	    op.addPoint((int)centerRadius, (int)stop_angle);

	    int maxWidth = 
		cgauge.getGaugeArea().getBounds().width;
	    int maxHeight = 
		cgauge.getGaugeArea().getBounds().height;

	    int xOrigin = bounds.x + getWidth() / 2;
	    int yOrigin = bounds.y + getHeight() / 2;

	    // Find cartesian coordinates endpoints
	    int i, x, y;
	    Polygon xyContour = new Polygon();
	    // The contour starts and ends at the centre, which closes a pie slice.
	    xyContour.addPoint(xOrigin, yOrigin);
	    for (i = 0; i < op.npoints; i++) {
		// Convert to Cartesian coordinates
		// Clip to edge of bounding box -- don't allow
		// gauge to overflow box
		int xpoint = op.xpoints[i];
		double radians = GaugeUtil.toRadians(op.ypoints[i]);
		x = xOrigin + (int)(xpoint * Math.cos(radians));
		// Subtracted because screen y grows downward while angles run counterclockwise.
		y = yOrigin - (int)(xpoint * Math.sin(radians));
		// Only the right and bottom edges are limited, to the gauge area's width and height.
		if (x > maxWidth) {
		    x = maxWidth;
		}
		if (y > maxHeight) {
		    y = maxHeight;
		}
		xyContour.addPoint(x, y);
	    }
	    xyContour.addPoint(xOrigin, yOrigin);
	    shape = xyContour;
	}
	return shape;
    }
}
