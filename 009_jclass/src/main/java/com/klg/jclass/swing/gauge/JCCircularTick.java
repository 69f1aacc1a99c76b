/*
 * Draws tick marks and value labels around a JCCircularScale. Tick marks are painted directly in
 * paintComponent, at angles mapped from values between the scale's start and stop angles. Labels
 * are child components placed by RadialLayout, each with a RadialConstraint built from the label
 * extent and an angle. Labels are rebuilt by redrawLabels on every reshape and on redraw(true),
 * and automatic tick spacing is recalculated from the arc length before both painting and
 * labelling. Clockwise scales mirror each value within min..max before mapping it to an angle.
 */
package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Draws ticks for the JCCircularScale.
 */
public class JCCircularTick extends JCAbstractTick implements java.io.Serializable {
    static final long serialVersionUID = 8728930458871001670L;

    /**
     * The scale as a circular scale; the same object as the base class's scale.
     */
    protected JCCircularScale scale;

    /**
      * Constructor.
      */
    public JCCircularTick(JCCircularScale scale) {
        super(scale, scale.getMin(), scale.getMax());
        this.scale = scale;
        setLayout(new RadialLayout() );
    }

    public JCCircularTick(JCCircularScale scale, boolean automatic, double startValue, double stop, double step, boolean drawLabels, int precision, double labelExtent, boolean painted, boolean showStartAndStop, double innerExtent, double outerExtent, double tickWidth, Color tickColor, JCTickStyle ts, Font f, Color fc) {

        super(scale, automatic, startValue, stop, step,drawLabels,precision,labelExtent,painted,showStartAndStop, innerExtent, outerExtent,tickWidth,tickColor,ts,f,fc);
        this.scale = scale;

        setLayout(new RadialLayout() );
    }

    /**
     * Calculates the ticks for the length of the arc that the labels lie on.
     */
    protected void calcTicks(Graphics g) {
        double s = scale.getStartAngle();
        double e = scale.getStopAngle();
        if (s >= e) e += 360d;
        // The length passed on is the angular span, wrapped one turn when the stop is not after
        // the start, times the radius, and scaled by labelExtent when labels are drawn.
        calcTicks(g, (int)(GaugeUtil.toRadians(e - s) * scale.getRadius() * (drawLabels ? labelExtent : 1.0)));
    }

    /**
    * Uses the preferred size of the scale.
    */
    public Dimension getPreferredSize() {
        return scale.getPreferredSize();
    }

    public void reshape(int x, int y, int width, int height) {
        super.reshape(x,y,width,height);
        redrawLabels();
    }

    public void redrawLabels() {
        // With labels on, all children are removed first, so repeated calls do not stack duplicate
        // labels.
        if (!drawLabels) return;
        else removeAll();

        double min = scale.getMin();
        double max = scale.getMax();
        double r = 0.0D;

        double cx = scale.getGauge().getArcBounds().x+scale.getRadius();
        double cy = scale.getGauge().getArcBounds().y+scale.getRadius();
        r = scale.getRadius();
        double s = scale.getStartAngle();
        double e = scale.getStopAngle();

        if (automatic) {
            // getGraphics returns null while the component is not displayable, and automatic steps
            // are then left as they were.
            Graphics g = getGraphics();
            if (g != null) {
                calcTicks(g);
                g.dispose();
            }
        }

        // On a full turn with automatic steps, the loop stops at stopValue, whose label would fall
        // on the start label. The second test also catches a j that differs from stopValue only by
        // rounding.
        boolean full = (s == e);

        if (s >= e) {
            e += 360d;
        }

        int precision = this.precision;

        double v = Math.max(0d,labelExtent);

        for (double j=startValue; j <= stopValue && j <= max; j+=incrementValue) {
            // A zero increment would never advance j, so labelling ends here.
            if (incrementValue == 0d) {
                return;
            }

            // Values below the scale minimum get no label, but the loop goes on.
            if (j < min) {
                continue;
            }

            if (full && automatic) {
                if (j == stopValue) {
                    return;
                } else if (Math.abs(stopValue-j)+1.0 == 1.0) {
                    return;
                }
            }

            double tv = j;

            if (scale.getDirection() == JCScale.Direction.CLOCKWISE) {
                tv = max - j + min;
            }

            // The label angle is measured from zero over the wrapped span, unlike tick marks,
            // which use the start and stop angles themselves.
            double angle = GaugeUtil.valueToAngle(tv,min,max,0d,GaugeUtil.arcAngle(s,e));
            RadialConstraint rc = new RadialConstraint(scale.getGauge(),v,angle);

            JComponent label;
            if (labelGenerator != null)
                label = labelGenerator.makeLabel(this, j, rc);
            else {
                String ls = JCNumberUtil.format(j,precision);
                label = new JLabel(ls);
                label.setFont(getFont());
                label.setForeground(fontColor);
            }
            // Each label gets its preferred size before it is added with its constraint.
            label.setSize(label.getPreferredSize());
            add(label, rc);
        }
    }

    protected void drawTick(Graphics g, double t, double imr, double omr) {
        double cx = scale.getGauge().getArcBounds().x+scale.getRadius();
        double cy = scale.getGauge().getArcBounds().y+scale.getRadius();
        double d = omr-imr;

        // Circle and polygon ticks are centered on the midpoint radius: inner 80 and outer 100
        // give d 20 and r 90. The y offset is subtracted because screen y grows downward.
        double r = imr + d/2;

        int x = (int)cx+(int)(r*Math.cos(GaugeUtil.toRadians(t)));
        int y = (int)cy-(int)(r*Math.sin(GaugeUtil.toRadians(t)));

        Graphics g2 = g.create();

        g2.setColor(tickColor);

        if (tickStyle == JCTickStyle.CIRCLE) {

            g2.fillArc(x-(int)(d/2),y-(int)(d/2),(int)d,(int)d,0,360);

    	} else {
            // The polygon is scaled so its x span becomes the tick length d and its y span the
            // tick width, then rotated to the tick angle and drawn at the point.
            double xExtent = tickStyle.getExtrema().x - tickStyle.getExtrema().width;
            double yExtent = tickStyle.getExtrema().y - tickStyle.getExtrema().height;

            double xs = d/xExtent;
            double ys = (getTickWidth()/yExtent);

            Polygon p = GaugeUtil.scale(tickStyle, Math.abs(xs), Math.abs(ys));
            p = GaugeUtil.rotate(p, t);
            g2.translate(x, y);
            g2.fillPolygon(p);

        }

        g2.dispose();
    }

    public void paintComponent(Graphics g) {
        boolean full = false;

        super.paintComponent(g);

        if (automatic) {
            calcTicks(g);
        }

        double min = scale.getMin();
        double max = scale.getMax();

        double cx = scale.getGauge().getArcBounds().x+scale.getRadius();
        double cy = scale.getGauge().getArcBounds().y+scale.getRadius();

        double r = scale.getRadius();

        double s = scale.getStartAngle();
        double e = scale.getStopAngle();

        JCScale.Direction direction = scale.getDirection();

        // Negative extents are clamped to zero and swapped if needed, so inner never exceeds outer
        // before both become pixels: 0.9 and 0.8 on a radius of 100 give 80 and 90.
        double outer_r = Math.max(0, outerExtent);
        double inner_r = Math.max(0, innerExtent);
        double v = Math.max(0d,labelExtent);

        if (inner_r > outer_r) {
            double t = outer_r;
            outer_r = inner_r;
            inner_r = t;
        }

        outer_r = outer_r*r;
        inner_r = inner_r*r;

        for (double j=startValue; j <= stopValue && j <= max; j+=incrementValue) {
            if (incrementValue == 0) {
                return;
            } else if (j < min) {
                continue;
            } else if (full && automatic) {
                if (j == stopValue){
                    return;
                } else if (Math.abs(stopValue-j)+1.0 == 1.0) {
                    return;
                }
            }

            double tv = j;
            if (direction == JCScale.Direction.COUNTERCLOCKWISE) {
                tv = j;
            } else {
                tv = max - j + min;
            }

            double t = GaugeUtil.valueToAngle(tv,min,max,s,e);
            double ta = GaugeUtil.toRadians(t);

            // Equal radii would give zero-length ticks, so nothing is drawn.
            if (drawTicks && (outer_r != inner_r)) {
                if (tickStyle == JCTickStyle.LINE) {
                    Graphics g2 = g.create();
                    g2.setColor(tickColor);

                    g2.drawLine((int)cx+(int)(inner_r*Math.cos(ta)),(int)cy-(int)(inner_r*Math.sin(ta)),
                                (int)cx+(int)(outer_r*Math.cos(ta)),(int)cy-(int)(outer_r*Math.sin(ta)));

                    g2.dispose();
                } else {
                    drawTick(g, t, inner_r, outer_r);
                }
            }
        }
    }

    public void redraw(boolean calcLabels) {
        // Labels are rebuilt only when asked; revalidate lets the layout place the new label
        // children before the marks are repainted.
        if (scale.getGauge().getRepaintEnabled()) {
            if (calcLabels)
                redrawLabels();
            revalidate();
            repaint();
        }
    }
}
