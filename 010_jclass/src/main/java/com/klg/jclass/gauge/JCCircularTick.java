package com.klg.jclass.gauge;

import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import javax.swing.JComponent;

public class JCCircularTick
extends JCAbstractTick
implements Serializable
{
	static final long serialVersionUID = -5247737898082678005L;

	////////////////////// Constructor(s) //////////////////////

	/** Constructor */
	public JCCircularTick(JCCircularScale scale)
	{
		super(scale, scale.getMin(), scale.getMax());
		setLayout(new RadialLayout());
	}

	/** Constructor */
	public JCCircularTick(
										JCCircularScale scale,
										boolean autoEnabled, double startValue, double stopValue, double increment, boolean precisionUseDefault,
										int precision, double width, boolean drawLabels,
										boolean drawTicks, double labelExtent,
										double innerExtent, double outerExtent,
										Color tickColor, JCTickStyle tickStyle,
										Font labelFont, Color labelColor)
	{
		super(
			scale,
			autoEnabled, startValue, stopValue, increment, precisionUseDefault,
			precision, width, drawLabels, drawTicks, labelExtent,
			innerExtent, outerExtent,
			tickColor, tickStyle,
			labelFont, labelColor
		);
		setLayout(new RadialLayout());
	}


	////////////////////// Public(s) //////////////////////

	/** Returns the JCCircularScale associated with this tick. */
	public JCCircularScale getCircularScale()
	{
		return (JCCircularScale)getScale();
	}

    /** Returns the preferred size of this component.
     * @return the preferred size
     */
	public Dimension getPreferredSize()
	{
		return getCircularScale().getPreferredSize();
	}

    /** Sets the location and size.
     * @param x the X position of the top left corner
     * @param y the Y position of the top left corner
     * @param w the width
     * @param h the height
     */
	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, y, w, h);
		// Label positions depend on the component size, so they are rebuilt on every bounds
		// change.
		redrawLabels();
	}

	/** Calculate the ticks, given the specific JCCircularScale properties. */
	public void calcCircularTicks(Graphics g)
	{
		JCCircularScale cscale = getCircularScale();

		double start_angle	= GaugeUtil.normalizeAngle(cscale.getStartAngle());
		double stop_angle	= GaugeUtil.normalizeAngle(cscale.getStopAngle());
		double radius_size	= cscale.getRadius();

		// If start_angle is >= stop_angle, need to increment the stop_angle.
		// Note: if start_angle == stop_angle, then we assume that an ENTIRE
		// circle is to be drawn!
		if (start_angle >= stop_angle) stop_angle += 360.0;


		// Calc the difference between start and stop angles.
		// We must add 360 here if start==stop.
		double diff = (stop_angle == start_angle) ? 360.0 : Math.abs(stop_angle - start_angle);

		double extent = (drawLabels) ? labelExtent : 1.0;
		// Arc length in pixels available to the labels, passed to calcTicks, for example a 90
		// degree arc of radius 100 at extent 1.0 gives about 157.
		int width = (int)(GaugeUtil.toRadians(diff) * radius_size * extent);

		// Calculate the ticks (in their specific surroundings).
		calcTicks(g, width);
	}

	////////////////////// JCAbstractTick members //////////////////////

	/**
	* Draws the labels.
	*/
	public void redrawLabels()
	{
		JCCircularScale cscale = getCircularScale();
		JCAbstractScale.Direction direction = cscale.getDirection();

		if (!drawLabels) return;

		// Old labels are cleared so repeated calls do not stack duplicates.
		removeAll();

		double circ_min		= cscale.getMin();
		double circ_max		= cscale.getMax();
		double circ_start	= GaugeUtil.normalizeAngle(cscale.getStartAngle());
		double circ_stop	= GaugeUtil.normalizeAngle(cscale.getStopAngle());

		// If start_angle is >= stop_angle, need to increment the stop_angle.
		// Note: if start_angle == stop_angle, then we assume that an ENTIRE
		// circle is to be drawn!
		boolean start_equal_stop = (circ_start == circ_stop);

		if (circ_start >= circ_stop) circ_stop += 360.0;

		// For JCAbstractTick - perform the calculations needed to determine where the ticks go.
		if (automatic)
		{
			Graphics g = getGraphics();
			// getGraphics returns null while the component is not displayable; the tick values
			// from the last calculation are then used.
			if (g != null)
			{
				try { calcCircularTicks(g); } finally { g.dispose(); }
			}
		}


		double label_extent = Math.max(0.0, labelExtent);

		// The loop also stops when incrementValue is zero, which would otherwise never advance; a
		// negative increment still leaves it running, so callers must keep the increment positive.
		for (double value = startValue; (value <= stopValue) && (value <= circ_max) && (incrementValue != 0); value+=incrementValue)
		{
			// Skip if less than start value of the scale.
			if (value < circ_min) continue;

			// On a full circle the last label would sit on top of the first one,
			// so stop there (allowing for rounding errors).
			if (start_equal_stop && automatic && (value == stopValue || 1.0 + Math.abs(stopValue - value) == 1.0)) break;

			// Compute the value to use taking in account the direction
			double value_used = value;
			// BACKWARD mirrors the value within the scale range, for example with min 0 and max
			// 100 a value of 30 is placed where 70 would be.
			if (direction.equals(JCAbstractScale.Direction.BACKWARD))
				value_used = circ_max - value + circ_min;

			// Convert the value into an angle. Do not normalize!
			double angle = GaugeUtil.valueToAngle(value_used, circ_min, circ_max, 0.0, GaugeUtil.arcAngle(circ_start, circ_stop));

			// The label angle runs from 0 to the arc span, not from circ_start.
			RadialConstraint constraint = new RadialConstraint(cscale.getCircularGauge(), label_extent, angle); 
			// Use a label generator if defined.
			JComponent label = (labelGenerator != null)
				? labelGenerator.makeLabel(this, value, constraint)
				: generateLabel(value);

			if (label != null)
			{
				// Each label is given its preferred size before it is added so the layout has a
				// size to position.
				label.setSize(label.getPreferredSize());
				add(label, constraint);
			}
		}

		doLayout();
	}

	/**
	* Paints the ticks.
	*/
	public void paintComponent(Graphics g)
	{
		JCCircularScale cscale = getCircularScale();
		JCAbstractScale.Direction direction = cscale.getDirection();
		Rectangle2D.Double bounds = cscale.getCircularGauge().getArcBounds();

		Graphics2D g2 = (Graphics2D)g;

		// Anti-aliasing
		Object rhSave = null;
		RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
		// The previous antialiasing hint is kept so it can be restored once the ticks are drawn.
		if (rpParent != null) rhSave = GraphicsUtil.setAntiAliasing(g2, rpParent.getAntiAliasing());

		super.paintComponent(g2);

		// Automatic ticks are recomputed on every paint before startValue, stopValue and
		// incrementValue are read below.
		if (automatic) calcCircularTicks(g2);
		
		double circ_min		= cscale.getMin();
		double circ_max		= cscale.getMax();

		// Negative extents are clamped to zero, and an inner extent that is not below the outer
		// one draws nothing.
		double inner_extent = Math.max(0.0, innerExtent);
		double outer_extent = Math.max(0.0, outerExtent);

		// Various checks for validity.
		if (!isVisible() ||
			circ_min >= circ_max ||
			inner_extent >= outer_extent ||
			startValue > stopValue ||
			incrementValue <= 0.0 ||
			tickWidth <= 0.0)
		{
			if (rpParent != null && rhSave != null) g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
			return;
		}

		double radius_size	= cscale.getRadius();

		// The arc centre lies one radius in from the top left corner of the arc bounds.
		double x_orig = bounds.x + radius_size;
		double y_orig = bounds.y + radius_size;

		double circ_start	= GaugeUtil.normalizeAngle(cscale.getStartAngle());
		double circ_stop	= GaugeUtil.normalizeAngle(cscale.getStopAngle());

		// Set up for drawing the geometry.
		Color geom_color							= tickColor;
		double scaled_inner_extent	= inner_extent * radius_size;
		double scaled_outer_extent	= outer_extent * radius_size; 

		// Draw the ticks
		for (double value = startValue; (value <= stopValue) && (value <= circ_max); value+=incrementValue)
		{
			// Skip if less than start value of the scale.
			if (value < circ_min) continue;

			if (drawTicks)
			{
				if (tickStyle == JCTickStyle.LINE)
				{
					// Compute the value to use taking in account the direction
					double value_used = value;
					if (direction.equals(JCAbstractScale.Direction.BACKWARD))
						value_used = circ_max - value + circ_min;

					// Unlike the label angle, this angle is absolute, running from circ_start to
					// circ_stop.
					double angle = GaugeUtil.valueToAngle(value_used, circ_min, circ_max, circ_start, circ_stop);

					// Calculate the cosine and sine values once - they're used twice each.
					double radians	= GaugeUtil.toRadians(angle);
					double cosr			= Math.cos(radians);
					double sinr			= Math.sin(radians);

					g2.setColor(geom_color);

					// Compute the line (x,y) pairs and draw it.
					double x_inner = x_orig + (scaled_inner_extent * cosr);
					// Sine is subtracted because screen y grows downward, so angles run
					// counterclockwise from the positive x axis.
					double y_inner = y_orig - (scaled_inner_extent * sinr);
					double x_outer = x_orig + (scaled_outer_extent * cosr);
					double y_outer = y_orig - (scaled_outer_extent * sinr);

					Line2D.Double line = new Line2D.Double(x_inner, y_inner, x_outer, y_outer);
					// Line ticks are always one pixel wide; tickWidth is used only by the polygon
					// styles.
					g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
					g2.draw(line);
				}
				else
				if (tickStyle == JCTickStyle.CIRCLE)
					GaugeUtil.drawCircleForCircularScale(g2, cscale, geom_color, value, inner_extent, outer_extent);
				else
					GaugeUtil.drawCircularPolygon(g2, cscale, geom_color, inner_extent, outer_extent, tickWidth, value, reversed, true, tickStyle);
			}
		}

		if (rpParent != null && rhSave != null) g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
	}

	public void redraw(boolean redrawLabels)
	{
		JCGauge gauge = getCircularScale().getGauge();
		// Nothing is rebuilt or repainted without a gauge or while repainting is disabled.
		if (gauge == null || !gauge.getRepaintEnabled())
			return;

		if (redrawLabels) redrawLabels();

		revalidate();
		gauge.repaint();
	}
}
