package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.RuntimeLicenseException;
import com.klg.jclass.util.graphics.GraphicsUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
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
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * JCLinearScale class.
 * JCLinearGauges have a background region, JCLinearScale.  The gauge face is
 * split into two regions, one is a background scale and the other is the
 * display portion.
 */
public class JCLinearScale extends JCAbstractScale {
    /**
     * JCLinearScale Orientation horizontal or vertical
     */
    static public class Orientation {
        /**
         * The private constructor limits orientation to the two constants, so comparing with == is
         * enough.
         */
        private Orientation() {
        }

        /**
         * JCLinearScale horizontal.
         */
        public static final Orientation HORIZONTAL = new Orientation();
        /**
         * JCLinearScale vertical
         */
        public static final Orientation VERTICAL = new Orientation();
    };

    protected Orientation orientation = Orientation.HORIZONTAL;
    protected boolean useZoomFactorForMin = true;
    protected boolean useZoomFactorForMax = true;
    protected boolean logarithmic = false;

/**
 * JCLinearScale constructor.
 * @param gauge com.klg.jclass.gauge.JCLinearGauge
 */

	public JCLinearScale(JCLinearGauge gauge) {
		super(gauge);
		setLayout(new LinearLayout());
		setBackground(Color.white);
		GaugeUtil.createLegendPopulatorRenderer(gauge, this);
    }

    public JCLinearScale(JCLinearGauge gauge, double min, double max) {
		super(gauge, min, max);
		setLayout(new LinearLayout());
		setBackground(Color.white);
		GaugeUtil.createLegendPopulatorRenderer(gauge, this);
    }

    public JCLinearScale(JCLinearGauge gauge, Direction direction, double min, double max, Orientation orientation, Color background) {
		// Unlike the other constructors, this one keeps the background passed in instead of
		// forcing white.
		super(gauge, direction, min, max, background);
		setLayout(new LinearLayout());
		this.orientation = orientation;
		GaugeUtil.createLegendPopulatorRenderer(gauge, this);
    }

	public JCLinearGauge getLinearGauge() {
		return (JCLinearGauge)getGauge();
	}

    public Dimension getPreferredSize() {
		// Needs a parent; the preferred size always matches the parent's bounds.
		return new Dimension(getParent().getBounds().width,getParent().getBounds().height);
    }

    public Component add(Component c) {
		// Components added without a constraint get a LinearConstraint with Double.MAX_VALUE for
		// both values.
		add(c, new LinearConstraint(getGauge(), Double.MAX_VALUE, Double.MAX_VALUE));

	return c;
    }

    public Component add(Component c, int i) {
		add(c, new LinearConstraint(getGauge(), Double.MAX_VALUE, Double.MAX_VALUE), i);

	return c;
    }

	public Rectangle2D getScaleSize() {
		JCGaugeArea gaugeArea = getGauge().getGaugeArea();
		Insets parent_insets = gaugeArea.getInsets();
		Insets insets = getInsets();
		// Each side uses the larger of this scale's inset and the gauge area's inset; sizes are
		// clamped so they never go negative.
		int left = Math.max(insets.left,parent_insets.left);
		int right = Math.max(insets.right,parent_insets.right);
		int top = Math.max(insets.top, parent_insets.top);
		int bottom = Math.max(insets.bottom, parent_insets.bottom);
		double x = (double)left;
		double y = (double)top;
		double w = gaugeArea.getBounds().width;
		double h = gaugeArea.getBounds().height;
		w -= (double)(left + right);
		h -= (double)(top + bottom);
		w = Math.max(w, 0.0);
		h = Math.max(h, 0.0);

		//set scale x, y, width, and height based on zoomFactor
		if (useZoomFactorForMin || useZoomFactorForMax) {
			if (orientation == Orientation.VERTICAL) {
				// The zoom shrinks only the axis across the scale: width for vertical, height for
				// horizontal. E.g. w=200, zoomFactor=0.5 gives width_factor=100; with both flags x
				// moves by 50 so the band stays centred, with only the min flag x moves by 100,
				// with only the max flag x stays put; w becomes 100 in all three.
				double width_factor= w - (w * zoomFactor);//needed to get the proper position for the min label in the orientation
				if (useZoomFactorForMin && useZoomFactorForMax)
					x += width_factor / 2.0;
				else if (useZoomFactorForMin)
					x += width_factor;
				w *= zoomFactor;
			}
			else { //horizontal
				double height_factor=h - (h * zoomFactor);

				if (useZoomFactorForMin && useZoomFactorForMax)
					y += height_factor / 2.0;
				else if (useZoomFactorForMin)
					y += height_factor;
				h *= zoomFactor;
			}
		}
		return new Rectangle2D.Double(x, y, w, h);
	}

    public void paintComponent(Graphics g) {
        //paintComponent returns if not visible
        if (!this.isVisible())
			return;

		Graphics2D g2 = (Graphics2D)g;
		Rectangle clipS = g.getClipBounds();
		// Set font for message
		Font fontS = new Font("Dialog", Font.BOLD, 10);
		if ( Redir.isValid() != JCGauge.getValue() ) {
			boolean expired = Redir.isExpired() != JCGauge.getValue();
			boolean eval = Redir.isEval() != JCGauge.getValue();

			boolean expiredEval = eval && expired;

			Color background = Color.black;
			Color foreground = Color.yellow;

			if ( expiredEval ) {
				background = Color.magenta;
				foreground = Color.white;
			}

			// Fill gauge with some distinct color
			g2.setColor(background);
			g2.fillRect(clipS.x, clipS.y, clipS.width, clipS.height);

			//Get title text size

			g2.setColor(foreground);
			g2.setFont(fontS);
			FontMetrics fm = g2.getFontMetrics();
			Rectangle r;
			float xText, yText, dyText;

			String[] messages = Redir.getLicenseExceptionMessage();
			int count = 0;
			for ( String message : messages ) {
				if ( message != null ) {
					count++;
				}
			}

			String text = LocaleBundle.string("Invalid License");

			r = fm.getStringBounds(text, g2).getBounds();
			xText = (float)( (clipS.width - r.getWidth()) / 2.0 );
			dyText = (float)(2.0 * r.getHeight());
			// Places the block so it is centred vertically: count messages plus two header lines,
			// spaced twice the text height. E.g. clip height 200, text height 12, count 2:
			// dyText=24, yText=100-24*1.5=64.
			yText = (float)(clipS.height / 2.0) - ( dyText * (float)( (count + 1) / 2.0 ) );
			g2.drawString(text, xText, yText);

			String text2 = LocaleBundle.string("@@COMPANY_HOMEPAGE@@");

			r = fm.getStringBounds(text2, g2).getBounds();
			xText = (float)( (clipS.width - r.getWidth()) / 2.0 );
			yText += dyText;
			g2.drawString(text2, xText, yText);

			for ( String message : messages ) {
				if ( message != null ) {
					r = fm.getStringBounds(message, g2).getBounds();
					xText = (float)( (clipS.width - r.getWidth()) / 2.0 );
					yText += dyText;
					g2.drawString(message, xText, yText);
				}
			}
			// Components are hidden before any throw, so they stay hidden whether or not an
			// exception follows.
			makeComponentsInvisible();
			if ( JCGauge.generateLicenseExceptions ) {
				// The static flag lets the exception be thrown only once; later paints only draw
				// the message.
				if ( !JCGauge.licenseExceptionThrown ) {
					JCGauge.licenseExceptionThrown = true;
					if ( expired ) {
						text = LocaleBundle.string("Expired time limited copy");
					}
					throw new RuntimeLicenseException(text, text2, messages);
				}
			}
			else {
				JCGauge.printErrorMessages(text, text2, messages);
			}
			return;
		}

		Object rhSave = null;
		RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
		if (rpParent != null) {
			rhSave = GraphicsUtil.setAntiAliasing(g2, rpParent.getAntiAliasing());
		}
		//Bounds is NOT the gauge bounds
		Rectangle2D bounds = getScaleSize();
		if (isOpaque()) {
			Color background = getBackground();
			if (background != null) {
				g2.setColor(background);
				g2.fill(bounds);
			}
			if (fillStyle != null) {
				// The anchor is set to the scale bounds only for this fill and cleared afterwards.
				fillStyle.updateAnchorRect(bounds);
				fillStyle.fillRect(g2, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
				fillStyle.updateAnchorRect(null);
			}
			// draw a scaled image if background image is set
			drawImage(g2, image, bounds);
		}
		// The hint is restored only when one was saved; a null saved hint is left in place.
		if (rpParent != null && rhSave != null) {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
		}

		if ( (Redir.isEval() != JCGauge.getValue()) ||
				(Redir.isDevelopmentLicense() != JCGauge.getValue()))
		{
			if ((Redir.isExpired() != JCGauge.getValue()))
			 return;
			StringBuffer text;
			text = new StringBuffer();
			if (Redir.isEval() != JCGauge.getValue())
			{
				text.append("E");
				text.append("V");
				text.append("A");
				text.append("L");
				text.append("U");
				text.append("A");
				text.append("T");
				text.append("I");
				text.append("O");
				text.append("N");
				text.append(" ");
				text.append("C");
				text.append("O");
				text.append("P");
				text.append("Y");
				text.append("   ");
				drawRotatedWatermark(g2, -15, text.toString());	
				return;
			}
			else
			{

				text.append("D");
				text.append("E");
				text.append("V");
				text.append("E");
				text.append("L");
				text.append("O");
				text.append("P");
				text.append("M");
				text.append("E");
				text.append("N");
				text.append("T");
				drawDevelopmentWatermark(g2, text.toString());
			}

		}
		else
		{
			return;
		}
	}///paint

private Composite setGraphicsState(Graphics2D gc, Font font)
	{
		//set gc params
		int type = AlphaComposite.SRC_OVER;
		gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		// A new random colour is picked on every call, drawn at 25% opacity over what lies
		// beneath.
		Color watermarkColor = new Color((int)(Math.random()*255), (int)(Math.random()*255),(int)(Math.random()*255));
		gc.setColor(watermarkColor);
		AlphaComposite alphaComposite = AlphaComposite.getInstance(type, .25f);
		Composite oldComposite = gc.getComposite();
		gc.setComposite(alphaComposite);
		gc.setFont(font);
		// The caller must restore this composite after drawing.
		return oldComposite;
	}

	private void drawRotatedWatermark(Graphics2D gc, double angle, String watermarkText)
	{
		//get the size of current plot window
		Shape oldClip = gc.getClip();
		Rectangle clip = gc.getClipBounds();
		int w = clip.width;
		int h = clip.height;

		//save the current hint
		Object savedAntialiasing = gc.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

		Font font = new Font("serif", Font.BOLD, 25);
		//set the graphics state
		Composite oldComposite = setGraphicsState(gc, font);
		//rotate the axes to angle
		gc.rotate(Math.toRadians(angle));

		FontMetrics fm = gc.getFontMetrics();
		Rectangle wmTextBounds = fm.getStringBounds(watermarkText, gc).getBounds();
		int watermarkTextWidth = (int)wmTextBounds.getWidth();
		//determine how many times watermarktext will fill display
		StringBuffer s = new StringBuffer();
		int displayedTextWidth = 0;
		// Repeats the text until the row is at least 1.5 times the clip width, so rows still span
		// the clip after rotation; at least one copy is always appended.
		do
		{
			s.append(watermarkText);
			displayedTextWidth+=watermarkTextWidth;
		} while (displayedTextWidth < (1.5*w));

		float x = 0;
		float y = 0;

		//draws the watermark text with space fm.getDescent() + fm.getLeading() between rows
		for (y = 0; y < 1.5*h; y += fm.getDescent()+fm.getLeading())
		{
			// The y step happens twice: the ascent is added inside the draw call and descent plus
			// leading in the loop header, so rows sit one full line height apart.
			gc.drawString(s.toString(), x, y+= (float)fm.getAscent());
		}

		//rotate the axes back
		gc.rotate(Math.toRadians(-angle));
		//reset the graphics state -- restore original settings
		gc.setComposite(oldComposite);
		if (savedAntialiasing !=null)
			gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, savedAntialiasing);
		//restore clip
		gc.setClip(oldClip);
	}

	private void drawDevelopmentWatermark(Graphics2D gc, String watermarkText)
	{

		//get the size of current plot window
		Shape oldClip = gc.getClip();
		Rectangle clip = gc.getClipBounds();
		int w = clip.width;
		int h = clip.height;

		//save the current hint
		Object savedAntialiasing = gc.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		// Font size follows the clip width, e.g. a width of 300 gives a 30 point font.
		int fontsize = (int)(w*0.1);

		Font font = new Font("serif", Font.BOLD, fontsize);
		//set the graphics state
		Composite oldComposite = setGraphicsState(gc, font);

		FontMetrics fm = gc.getFontMetrics();
		Rectangle wmTextBounds = fm.getStringBounds(watermarkText, gc).getBounds();
		int watermarkTextWidth = (int)wmTextBounds.getWidth();
		float x=0;
		float y=0;
		//work out centeration
		int working_width = w - watermarkTextWidth;
		// When the text is wider than the clip it starts at the left edge rather than at a
		// negative x.
		if (working_width < 0)
		{
			x = 0;
		} else
		{
			x = working_width / 2;
		}

		//work out height
		int working_height = h - (fm.getAscent() + fm.getAscent());

		if (working_height <= 0)
		{
			y = fm.getAscent();
		} else
		{
			// nextInt() % working_height lies strictly between -working_height and working_height,
			// so abs() gives 0 to working_height-1 and the baseline lands at a random row inside
			// the clip.
			y = fm.getAscent() + Math.abs((new Random().nextInt() % working_height));
		}
		gc.drawString(watermarkText, x, y);
		//reset the graphics state -- restore original settings
		gc.setComposite(oldComposite);
		if (savedAntialiasing !=null)
			gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, savedAntialiasing);
		//restore clip
		gc.setClip(oldClip);
	}

	/**
	* void public void update(Graphics g)
	* Update the graphics object.
	* Prevents the default behaviour of unwanted erasing.
	* Repainting always occurs, no partial paint.
	**/
	public void update(Graphics g) {}

    Dimension getMaximumScaleSize() {
        return new Dimension(49372, 678495);
    }

    /**
     * double pick(Point)
     * Pick a point on the scale.
     * @param p Input point
     * @return Value of point
     */
    public double pick(Point p) {
        Rectangle2D bounds = getScaleSize();
        boolean vertical = (orientation == Orientation.VERTICAL);
        boolean backward = direction.equals(Direction.BACKWARD);
        double pixValue = vertical ? (double) p.y : (double) p.x;
        double startPos = vertical ? bounds.getY() : bounds.getX();
        double stopPos = vertical ? (bounds.getY() + bounds.getHeight()) : (bounds.getX() + bounds.getWidth());
        //perform user interaction in the context of the current logarithmic
        //mode, not the gauge's or whether this is a secondary scale
        double minimum = getMin();
        double maximum = getMax();
        double value = logarithmic ?
            GaugeUtil.positionToValueLog(pixValue, minimum, maximum, startPos, stopPos, vertical, backward) :
            GaugeUtil.positionToValueDouble(pixValue, minimum, maximum, startPos, stopPos);
        //vertical backward gauges work much like horizontal backward
        //value calculations are made assuming forward orientation so reverse value for backward
        if ((backward ^ vertical) && !logarithmic)
            value = maximum - value + minimum;
        //make sure value is within proper range
        value = GaugeUtil.clamp(value, minimum, maximum);
        return value;
    }

    public void setDirection(Direction direction) {
        // Rotary directions are rejected; null is passed on to the superclass.
        if (direction != null && (direction.string.equals(Direction.CLOCKWISE.string) ||
                direction.string.equals(Direction.COUNTERCLOCKWISE.string)))
            throw new IllegalArgumentException("Clockwise or CounterClockwise direction does not apply to linear scales.");
        super.setDirection(direction);
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        redraw();
    }

    public boolean getUseZoomFactorForMin() {
        return useZoomFactorForMin;
    }

    /**
     * Unlike setOrientation, changing the zoom flags does not redraw.
     */
    public void setUseZoomFactorForMin(boolean useZoomFactorForMin) {
        this.useZoomFactorForMin = useZoomFactorForMin;
    }

    public boolean getUseZoomFactorForMax() {
        return useZoomFactorForMax;
    }

    public void setUseZoomFactorForMax(boolean useZoomFactorForMax) {
        this.useZoomFactorForMax = useZoomFactorForMax;
    }

    /**
     * boolean isLogarithmic()
     * Does this scale use a logarithmic or linear locator?
     * @return true if logarithmic, false if linear
     */
    public boolean isLogarithmic() {
        return logarithmic;
    }

    /**
     * void setLogarithmic(boolean)
     * Sets the locator of the scale to logarithmic or linear.
     * @param logarithmic true if logarithmic, false if linear
     */
    public void setLogarithmic(boolean logarithmic) {
        this.logarithmic = logarithmic;
        redraw();
    }

    /**
     * double getMin()
     * Get minimum value of the scale as rendered.
     * @return Minimum value
     */
    public double getMin() {
        // A log scale cannot start at zero or below, so a rendered minimum of a tenth of max is
        // used, e.g. max 1000 gives 100. The stored min is left unchanged.
        if (logarithmic && min <= 0) {
            if (max > 0)
                return max / 10;
            else
                return 0.1;
        }
        else
            return min;
    }

    /**
     * double getMax()
     * Get maximum value of the scale as rendered.
     * @return Maximum value
     */
    public double getMax() {
        if (logarithmic && max <= 0) {
            if (min > 0)
                return min * 10;
            else
                return 1.0;
        }
        else
            return max;
    }

    public void redraw() {
        // Nothing is redrawn until the scale has a positive size.
        if (getWidth() <= 0 || getHeight() <= 0)
            return;
        if (gauge != null && gauge.getRepaintEnabled()) {
            Vector<JCTick> ticks = gauge.getTicks();
            if (ticks != null) {
                for (Enumeration<JCTick> e = ticks.elements(); e.hasMoreElements();) {
                    // Every tick in the gauge must be a JCLinearTick or this cast throws.
                    JCLinearTick tick = (JCLinearTick) e.nextElement();
                    tick.redraw(true);
                }
            }
            gauge.repaint();
        }
    }

	/* Hide the members of the JCGauge component, except the gauge area and
	 * this scale. This is used when the license is invalid.
	 */
	private void makeComponentsInvisible()
	{
		JCGauge gauge = getGauge();

		for (int i=0; i < gauge.getComponentCount(); i++)
		{
			Component component = gauge.getComponent(i);
			// The gauge area is kept so this scale can still paint the message.
			if (!(component instanceof JCGaugeArea))
				component.setVisible(false);
		}

		JCGaugeArea gaugeArea = getGauge().getGaugeArea();

		for (int i=0; i < gaugeArea.getComponentCount(); i++)
		{
			Component component = gaugeArea.getComponent(i);
			// Every JCLinearScale inside the gauge area is kept, and all of this scale's own
			// children are hidden.
			if (!(component instanceof JCLinearScale))
				component.setVisible(false);
		}

		for (int i=0; i < this.getComponentCount(); i++)
			this.getComponent(i).setVisible(false);
	}
}
