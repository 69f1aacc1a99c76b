package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.RuntimeLicenseException;
import com.klg.jclass.util.graphics.GraphicsUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * JCCircularScale is a core object of the gauge model. It
 * stores the properties that are common to all JCCircularScale objects:
 * min, max, start angle, stop angle, direction, background, etc.
 */
public class JCCircularScale extends JCAbstractScale implements Serializable {

    // ================= Start Property Info ==================

    static final long serialVersionUID = 6835510720826476109L;

    protected double startAngle = 0;
    protected double stopAngle = 360;
    protected double minSize = 8;

    protected boolean paintCompleteBackground = false;
    protected boolean allSpaceUsed = false;

    // ================= End Property Info ==================

    /**
     * Create a circular scale in the given circular gauge.
     */
    public JCCircularScale(JCCircularGauge gauge) {
    	super(gauge);
    	JCCircularGauge.GaugeType type = gauge.getGaugeType();
    	// Quarter-circle gauge types turn on allSpaceUsed. The other constructors leave it false.
    	if (type == JCCircularGauge.GaugeType.LOWER_LEFT_QUARTER_CIRCLE ||
    		type == JCCircularGauge.GaugeType.LOWER_RIGHT_QUARTER_CIRCLE ||
    		type == JCCircularGauge.GaugeType.UPPER_LEFT_QUARTER_CIRCLE ||
    		type == JCCircularGauge.GaugeType.UPPER_RIGHT_QUARTER_CIRCLE) {
    		setAllSpaceUsed(true);
    	}
    setLayout(new com.klg.jclass.gauge.RadialLayout());

    	setBackground(Color.white);
    	GaugeUtil.createLegendPopulatorRenderer(gauge, this);
    }

    /**
     * Create a circular scale in the given circular gauge with
     * the given min and max values.
     */
    public JCCircularScale(JCCircularGauge gauge, double min, double max) {
	super(gauge, min, max);

    	setLayout(new com.klg.jclass.gauge.RadialLayout());
    	setBackground(Color.white);
    	GaugeUtil.createLegendPopulatorRenderer(gauge, this);
    }

    /**
     * Create a circular scale in the given gauge with the given
     * parameters.
     */
    public JCCircularScale(JCCircularGauge gauge, JCAbstractScale.Direction direction,
			   double min, double max,
			   double startAngle, double stopAngle,
			   Color background) {
    	super(gauge, direction, min, max, background);
    	this.startAngle = startAngle;
    	this.stopAngle = stopAngle;
    	setLayout(new com.klg.jclass.gauge.RadialLayout());
    	GaugeUtil.createLegendPopulatorRenderer(gauge, this);
    }

    public Dimension getPreferredSize() {
	// Fills the parent's whole size, so a parent must be set before this is called.
	return new Dimension(getParent().getBounds().width, getParent().getBounds().height);
    }

    /**
     * Add the given component to the circular scale.
     */
    public Component add(Component c) {
	add(c, new RadialConstraint(this.getGauge(), Double.MAX_VALUE,
				    Double.MAX_VALUE));
	return c; // return the component
    }

    /**
     * Add the given component to the circular scale at a given index.
     */
    public Component add(Component c, int index) {
	add(c, new RadialConstraint(this.getGauge(), Double.MAX_VALUE,
				    Double.MAX_VALUE), index);
	return c; // return the component
    }

/**
     * Paints the circular scale.
     */
    public void paintComponent(Graphics g) {
        if (!isVisible()) {
            return;
        }
        
        JCCircularGauge cgauge = getCircularGauge();
        
    Graphics2D g2S = (Graphics2D)g;
	  Rectangle clipS = g.getClipBounds();
	  Font fontS = new Font("Dialog", Font.BOLD, 10); // fixed size
	  // When the license check fails, the clip area shows a message panel instead of the gauge,
	  // and painting stops.
	  if (Redir.isValid() != JCGauge.getValue()) {

	      boolean expired = (Redir.isExpired() != JCGauge.getValue());
	      boolean eval = (Redir.isEval() != JCGauge.getValue());
	      boolean expiredEval = eval && expired;
	      Color background = Color.black;
	      Color foreground = Color.yellow;

	      if (expiredEval) {
		  background = Color.magenta;
		  foreground = Color.white;
	      }

	      g2S.setColor(background);
	      g2S.fillRect(clipS.x, clipS.y, clipS.width, clipS.height);
	      g2S.setColor(foreground);
	      g2S.setFont(fontS);
	      FontMetrics fm = g2S.getFontMetrics();

	      String[] messages = Redir.getLicenseExceptionMessage();
	      int count = 0;
	      for (String message : messages) {
	    	  if (message != null) {
	    		  count++;
	    	  }
	      }

	      String text = LocaleBundle.string("Invalid License");
	      Rectangle textBounds = fm.getStringBounds(text, g2S).getBounds();
	      float xText = (float)((clipS.width - textBounds.getWidth())/2.0);
			float dyText = (float)(textBounds.getHeight()*2.0);
			// The panel has count + 2 lines spaced dyText apart, which is twice the text height.
			// Starting (count + 1) / 2 spacings above the middle centers the block. With count 2
			// and height 12, the first line is 36 above the middle.
			float yText = (float)(clipS.height/2.0) - dyText*(float)((count + 1)/2.0);
	      g2S.drawString(text, xText, yText);
	      String text2 = LocaleBundle.string("@@COMPANY_HOMEPAGE@@");
	      textBounds = fm.getStringBounds(text2, g2S).getBounds();
	      xText = (float)((clipS.width - textBounds.getWidth())/2.0);
	      yText += dyText;
	      g2S.drawString(text2, xText, yText);
	      for (String message : messages) {
	    	  if (message != null) {
	    		  textBounds = fm.getStringBounds(message, g2S).getBounds();
	    		  xText = (float)((clipS.width - textBounds.getWidth())/2.0);
	    		  yText += dyText;
	    		  g2S.drawString(message, xText, yText);
	    	  }
	      }
	      // Hides the child components so that only the message panel stays visible.
	      makeComponentsInvisible();
	      g2S.dispose();
	      if (JCGauge.generateLicenseExceptions) {
		  // The flag is set before throwing, so later paints skip the throw and only return.
		  if (!JCGauge.licenseExceptionThrown) {
		      JCGauge.licenseExceptionThrown = true;
		      // Only the exception text changes. The panel already drew the original title.
		      if (expired) {
			  text = LocaleBundle.string("Expired time limited copy");
		      }
		      throw new RuntimeLicenseException(text, text2, messages);
		  }
	      } else {
		  JCGauge.printErrorMessages(text, text2, messages);
	      }
	      return;
	  }

	  Object rhSave = null;
	  RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
          if (rpParent != null) {
	      rhSave = GraphicsUtil.setAntiAliasing(g2S, rpParent.getAntiAliasing());
          }
          
    	double start_angle, stop_angle;
    	double arc_angle;
    	
    	start_angle = GaugeUtil.normalizeAngle(startAngle);
    	stop_angle = GaugeUtil.normalizeAngle(stopAngle);

    	// Paints the full sweep of the gauge type and ignores this scale's start and stop angles.
    	if(getPaintCompleteBackground()) {
    		start_angle = cgauge.getGaugeType().getStartAngle();
    		arc_angle = cgauge.getGaugeType().getSweepAngle();
    	} else {
    	    // Equal angles give a full turn. Start 270 and stop 90 become 270 and 450.
    	    if(start_angle >= stop_angle) stop_angle += 360.0;
    	    arc_angle = GaugeUtil.arcAngle(start_angle, stop_angle);
    	}

	double xGauge;
	double yGauge;
	double wGauge;
	double hGauge;
	Rectangle2D.Double bounds = cgauge.getArcBounds();
	Rectangle2D.Double arcDrawingBounds = cgauge.getArcDrawingBounds(bounds);
	xGauge = bounds.x;
	yGauge = bounds.y;
	wGauge = bounds.width;
	hGauge = bounds.height;
    	Arc2D.Double arc;

    	// PIE closes the arc through the center, so the fill covers the whole wedge.
    	arc = new Arc2D.Double(xGauge, yGauge, wGauge, hGauge, start_angle, arc_angle, Arc2D.PIE);

        // Background, fill style and image are painted only when the scale is opaque.
        if(this.isOpaque()){
	    Color background = this.getBackground();
	    if(background != null) {
	        g2S.setColor(background);
	        g2S.fill(arc);
	    }
	    
	    if (fillStyle != null)	{
		fillStyle.updateAnchorRect(arcDrawingBounds);
		fillStyle.fillArc(g2S, xGauge, yGauge, wGauge, hGauge, start_angle, arc_angle);
		fillStyle.updateAnchorRect(null);
	    }

    	    GaugeUtil.drawImage(g2S, image, arcDrawingBounds, arc, true);
        }

	if (rpParent != null && rhSave != null) {
	    g2S.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
	}

	// A watermark is drawn only when the license is eval or development and not expired. Eval
	// takes precedence.
	if( ( (Redir.isEval() != JCGauge.getValue()) ||
	      (Redir.isDevelopmentLicense() != JCGauge.getValue()) ) &&
	    (Redir.isExpired() == JCGauge.getValue())) {

	    if (Redir.isEval() != JCGauge.getValue()) {
		StringBuffer text = new StringBuffer();
	        text.append( "E" ); text.append( "V" ); text.append( "A" ); text.append( "L" ); text.append( "U" );
	        text.append( "A" ); text.append( "T" ); text.append( "I" ); text.append( "O" ); text.append( "N" );
	        text.append( " " );
	        text.append( "C" ); text.append( "O" ); text.append( "P" ); text.append( "Y" ); text.append( "   " );
		drawRotatedWatermark(g2S, -15d, new String(text));
	    } else {
		StringBuffer text = new StringBuffer();
	        text.append( "D" ); text.append( "E" ); text.append( "V" ); text.append( "E" ); text.append( "L" );
	        text.append( "O" ); text.append( "P" ); text.append( "M" ); text.append( "E" ); text.append( "N" );
	        text.append( "T" );
		drawDevelopmentWatermark(g2S, new String(text));
	    }
	}
    }

    /**
     * setGraphicsState applies a set of rendering hints for the graphics state.
     * <p>
     * You would usually call this method prior to <em>several</em> drawString() operations,
     * which will use the same settings unless you change them yourself.
     * <p>
     * @param gc The graphics instance to apply the rendering hints.
     * @param font The font to use in this graphics instance
     * @return The original graphics context composite element
     * @see Graphics2D#getComposite()
     * @see #drawRotatedWatermark(Graphics2D gc, double angle, String s)
     * @see #drawDevelopmentWatermark(Graphics2D gc, String s)
     */
    private Composite setGraphicsState(Graphics2D gc, Font font) {
	// Replaces the clip with the ellipse inside the arc bounds. Callers save and restore the old
	// clip themselves.
	Rectangle2D.Double bounds = getCircularGauge().getArcBounds();
	Ellipse2D.Float ellipse = new Ellipse2D.Float();
	ellipse.setFrame(bounds.x, bounds.y, bounds.width, bounds.height);
	//Clip to the circular shape
	gc.setClip(ellipse);

	// Turn font antialiasing on
	gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

	// Select a random color for the drawing
	Color watermarkColor =
		new Color( (int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255));
	// A new random color is chosen on every call, so the watermark color changes with each paint.
	gc.setColor(watermarkColor);
	// Create a semi transparent composite element
	AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);
	// Store current composite, so we can restore it later
	Composite oldComposite = gc.getComposite();
	// Apply it to this graphics
	gc.setComposite(ac);
	// Set the font
	gc.setFont(font);
	// Return the original composite
	return oldComposite;
    }

    /**
     * drawRotatedWatermark draws the given text in the given graphics context.
     *
     * The given text will be drawn rotated the number of degrees passed as angle.
     * @param gc The graphics object to use as drawing surface
     * @param angle The number of degrees of rotation
     * @param watermarkText The string to paint
     * @see Math#toRadians(double)
     * @see Graphics2D#rotate(double)
     * @see Graphics2D#drawString(String,int,int)
     */
    private void drawRotatedWatermark(Graphics2D gc, double angle, String watermarkText) {

	// Save the current clipped shape
	Shape oldClip = gc.getClip();
	// Get the rectangle that bounds our clipping area
	Rectangle clip = gc.getClipBounds();

	// Read before setGraphicsState replaces the clip, so these are the caller's clip bounds.
	int w = clip.width;
	int h = clip.height;

	Object sv = gc.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

	// Set the font
	Font font = new Font("serif", Font.BOLD, 25);

	// Only the composite is returned. The antialiasing hint and the clip are restored from sv and
	// oldClip.
	Composite oldComposite =  setGraphicsState(gc, font);
	// Rotate our drawing "surface" around its origin.
	gc.rotate(Math.toRadians(angle)); //Rotate the graphics context

	//Get font information
	FontMetrics fm = gc.getFontMetrics();
	// Getting the width of the watermark text, so we can use it to determine
	// the text width so that it is repeated enough to ensure that we fill the
	// whole clipped area.
	Rectangle wmTextBounds = fm.getStringBounds(watermarkText, gc).getBounds();
	int watermarkTextWidth = (int) wmTextBounds.getWidth();

	StringBuffer s = new StringBuffer();
	int displayedTextWidth = 0;
	// Runs at least once, then repeats the text until the line is at least 1.5 times the clip
	// width, so rotated lines still reach across.
	do {
	    s.append(watermarkText);
	    displayedTextWidth += watermarkTextWidth;
	} while(displayedTextWidth < w * 1.5);

	// Each pass adds the ascent before drawing and the descent plus leading afterwards, so lines
	// are one font height apart. Lines are drawn until y passes 1.5 times the clip height.
	float x = 0, y = 0;
	// Now that we have the "string", which width is at least 1.5 times wider than
	// the component width, we proceed to actually do the drawing, line by line,
	// using the font height as the line spacing
	for( ;y < 1.5 * h; y+=(fm.getDescent() + fm.getLeading())) {
	    // By adding to Y each loop turn we give room to the characters
	    // that go below the drawing line
	    gc.drawString(s.toString(),x, y += fm.getAscent());
	}
	// Rotation is about the graphics origin, and undoing it here keeps the later restores
	// unrotated.
	gc.rotate(Math.toRadians(- angle)); //Restore the unrotated graphics context
	// Restore the composite, so we can continue drawing
	gc.setComposite(oldComposite);
	if (sv != null) {
	    gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, sv);
	}
	// Reset the clipping area
	gc.setClip(oldClip);
    }

    /**
     * drawDevelopmentWatermark writes the watermarkText horizontally centered,
     * at a random height, in the given graphics context.
     *
     * It is used for development copies.
     * @param gc The graphics object to use as drawing surface
     * @param watermarkText The string to paint
     * @see Graphics2D#drawString(String,int,int)
     */
    private void drawDevelopmentWatermark(Graphics2D gc, String watermarkText) {

	// Save the current clipped shape
	Shape oldClip = gc.getClip();
	// Get the rectangle that bounds our clipping area
	Rectangle clip = gc.getClipBounds();

	int w = clip.width;
	int h = clip.height;

	Object sv = gc.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

	// The font size depends on the width of the clipping area
	int fontsize = (int)(w*0.1);

	// The font size is a tenth of the clip width, so a 300-wide clip gives 30.
	Font font = new Font("serif", Font.BOLD, fontsize);

	Composite oldComposite =  setGraphicsState(gc, font);

	//Get font information
	FontMetrics fm = gc.getFontMetrics();

	// Getting the width of the watermark text, so we can use it to center
	// the text horizontally.
	Rectangle wmTextBounds = fm.getStringBounds(watermarkText, gc).getBounds();
	int watermarkTextWidth = (int) wmTextBounds.getWidth();

	float x = 0, y = 0;
	// First, find horizontal center
	int working_width = w - watermarkTextWidth;
	// Text wider than the clip is left-aligned at 0 instead of centered.
	if (working_width < 0) {
	    x = 0;
	}
	else {
	    x = working_width/2;
	}
	// Then pick a random vertical position inside the available height
	int working_height = h - (fm.getAscent() + fm.getAscent());
	// Two ascents are reserved. The baseline falls between the ascent and the ascent plus
	// working_height - 1, or sits at the ascent when there is no room.
	if (working_height <= 0) {
	    y = fm.getAscent();
	} else {
	    // Math.abs turns a negative remainder positive, since Random.nextInt can be negative.
	    y = fm.getAscent() + Math.abs(new Random().nextInt() % working_height);
	}
	gc.drawString(watermarkText, x, y);
	gc.setComposite(oldComposite);
	if (sv != null) {
	    gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, sv);
	}
	// Reset the clipping area
	gc.setClip(oldClip);
    }

    /**
     * The body is empty, so a call to update draws nothing.
     */
    public void update(Graphics g){

    }

    /////////////////////////////////////////////////////////////
    //
    // Helper methods
    //
    ////////////////////////////////////////////////////////////
    Dimension getMaximumScaleSize() {
	return new Dimension(25731,76489);
    }

    /**
     * Return the value represented by the point (x,y). This method will
     * always return a value - either the pick_value, or a boundary (min or
     * max). If a value outside of the boundaries is desired, you should
     * call this method over the boundaries, or implement your own method
     * that does not use this one.
     */
    public double pick(Point p) {


    	double tmpStartAngle = GaugeUtil.normalizeAngle(startAngle);
    	double tmpStopAngle = GaugeUtil.normalizeAngle(stopAngle);
        double angle, value;
        boolean reversed = direction.equals(JCAbstractScale.Direction.BACKWARD);

    	JCCircularGauge cgauge = getCircularGauge();
		Rectangle2D.Double bounds = cgauge.getArcBounds();

        double x, y, radius;

        // A stop at or before the start is moved up a turn, as in painting. Equal angles mean a full circle.
        if(tmpStartAngle >= tmpStopAngle) {
            tmpStopAngle += 360;
        }

        // The point is made relative to the arc bounds, which is the frame pointToAngle is given.
        x = (double)p.x - bounds.x;
        y = (double)p.y - bounds.y;

        radius = getRadius();

        angle = GaugeUtil.pointToAngle(x, y, radius, radius);


	double original_angle = angle;
        // Angles below the start are moved up a turn to match the wrapped stop angle. With start
        // 300, a point at 10 degrees becomes 370.
        if(angle < tmpStartAngle) {
            angle += 360;
        }
        value = GaugeUtil.angleToValue(angle, min, max, tmpStartAngle, tmpStopAngle);

        if(reversed) {
            // A backward scale mirrors the value, as JCCircularRange does when painting.
            value = max - value + min;
        }

        // Outside the sweep, the nearest end wins, and ties go to the start end. On a backward
        // scale the start end is max.
        if(!inBounds(value)) {
            // calculate distance from start_angle and end_angle and calculate value accordingly
            // default to min value (clamp at min value), if in doubt
	    double distance_to_min = GaugeUtil.distanceBetweenAngles(original_angle, tmpStartAngle);
	    double distance_to_max = GaugeUtil.distanceBetweenAngles(original_angle, tmpStopAngle);

            if(reversed) {
		value = (distance_to_min <= distance_to_max) ? max : min;
            } else {
		value = (distance_to_min <= distance_to_max) ? min : max;
            }
        }
        return value;
    }

    protected Insets getScaleInsets() {
        Container parent = getParent();
        if(parent != null) {
            Insets insets = getInsets();
            Insets parent_insets = parent.getInsets();

            // Each side takes the larger of the scale's and the parent's inset.
            int top = Math.max(parent_insets.top, insets.top);
            int left = Math.max(parent_insets.left, insets.left);
            int bottom = Math.max(parent_insets.bottom, insets.bottom);
            int right = Math.max(parent_insets.right, insets.right);

            return new Insets(top, left, bottom, right);
        } else {
            return getInsets();
        }
    }

    public double getRadius() {

        Rectangle bounds = getGauge().getGaugeArea().getBounds();

        int width = bounds.width;
        int height = bounds.height;

        Insets insets = getScaleInsets();
        width -= insets.left + insets.right;
        height -= insets.top + insets.bottom;

        // The result is never below minSize, which is 8 unless changed.
        double radius = Math.max(minSize, Math.min(width, height));

		JCCircularGauge.GaugeType gaugeType = getCircularGauge().getGaugeType();

        if(gaugeType.equals(JCCircularGauge.GaugeType.FULL_CIRCLE)) {
            radius = radius/2.;
        } else if(gaugeType.equals(JCCircularGauge.GaugeType.TOP_HALF_CIRCLE)
            || gaugeType.equals(JCCircularGauge.GaugeType.BOTTOM_HALF_CIRCLE)) {
            while(width/2 > height) width--;
            // Width shrinks until half of it fits the height. Width 400 and height 150 stop at
            // 301, giving a radius of 150.5. Quarter-circle types keep the smaller side unhalved.
            radius = width/2.;
        } else if(gaugeType.equals(JCCircularGauge.GaugeType.LEFT_HALF_CIRCLE)
            || gaugeType.equals(JCCircularGauge.GaugeType.RIGHT_HALF_CIRCLE)) {
            while(height/2 > width) height--;
            radius = height/2.;
        }
        // Zoom is applied last, after the fit to the gauge type.
        radius *= this.zoomFactor;
        return radius;
    }

    // BEGIN: Property Management

    /**
     * Returns the start angle for the circular scale.
     */
    public double getStartAngle() {
	return startAngle;
    }

    /**
     * Sets the start angle for the circular scale. The angle value is
     * in degrees.
     *
     * @param startAngle in degrees
     */
    public void setStartAngle(double startAngle) {
        this.startAngle = startAngle;
        redraw();
    }

    /**
     * Returns the stop angle for the circular scale.
     */
    public double getStopAngle() {
	return stopAngle;
    }

    /**
     * Sets the stop angle for the circular scale. The angle value is
     * in degrees.
     *
     * @param stopAngle in degrees
     */
    public void setStopAngle(double stopAngle) {
        this.stopAngle = stopAngle;
        redraw();
    }


    /**
     * Return the circular gauge.
     */
    public JCCircularGauge getCircularGauge() {
	return (JCCircularGauge)getGauge();
    }

    public boolean getPaintCompleteBackground() {
	return paintCompleteBackground;
    }

    public boolean isAllSpaceUsed() {
        return allSpaceUsed;
    }

    public void setAllSpaceUsed(boolean allSpaceUsed) {
        this.allSpaceUsed = allSpaceUsed;
        redraw();
    }

    /**
     * Sets whether or not the Scale should paint the entire arc of the circular gauge type.
     */
    public void setPaintCompleteBackground(boolean paint) {
    	paintCompleteBackground = paint;
    	redraw();
    }

    // END: Property Management

    /**
     * Tells the scale that it should redraw itself, if needed.
     */
    public void redraw() {

    	// Nothing is done while the scale has no size.
    	if ((getWidth() <= 0) || (getHeight() <= 0)) {
    		return;
    	}

        if((gauge != null) && (gauge.getRepaintEnabled()) ) {

            Vector<JCTick> ticks = this.gauge.getTicks();
            if(ticks != null) {
                Enumeration<JCTick> e = ticks.elements();
                while(e.hasMoreElements()) {
                    // Every tick in the gauge must be a JCCircularTick, or this cast throws.
                    JCCircularTick tick = (JCCircularTick)e.nextElement();
                    tick.redraw(true);
                }
            }
            gauge.repaint();
        }
    }

    /**
     * Sets every component of the gauge to invisible, except the gauge area,
     * the circular scales in the gauge area and this scale itself.
     */
    private void makeComponentsInvisible() {
    	JCGauge gauge = getGauge(); 
    	for ( int i = 0; i < gauge.getComponentCount(); i++ ) {
    		java.awt.Component component = gauge.getComponent( i );
    		// Hides the gauge's children except the gauge area, then the area's children except
    		// circular scales, then every child of this scale.
    		if ( ! ( component instanceof com.klg.jclass.gauge.JCGaugeArea ) ){
    			component.setVisible( false );
    		}
    	}

    	com.klg.jclass.gauge.JCGaugeArea gaugeArea = getGauge().getGaugeArea();
    	for ( int i = 0; i < gaugeArea.getComponentCount(); i++ ) {
    		java.awt.Component component = gaugeArea.getComponent( i );
    		if ( ! ( component instanceof com.klg.jclass.gauge.JCCircularScale ) ){
    			component.setVisible( false );
    		}
    	}

    	for ( int i = 0; i < getComponentCount(); i++ ) {
    		getComponent( i ).setVisible( false );
    	}
    }

}
