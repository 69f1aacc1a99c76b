/*
 * Draws the circular background of a gauge and converts between screen points and scale values.
 * The radius comes from the parent's bounds minus the combined insets and from the gauge type. The
 * range, tick and pick code all measure from the gauge's arc bounds, with the center one radius in
 * from their corner. Components added without a constraint get a RadialConstraint with
 * Double.MAX_VALUE for both numbers. Setters store the new value and call redraw, which rebuilds
 * every tick's labels and repaints, but only while the gauge is showing and has repainting
 * enabled.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.io.Serializable;
import java.util.Enumeration;

/**
 * Displays a circular scale.
 */
public class JCCircularScale extends JCAbstractScale implements Serializable {
    static final long serialVersionUID = 6835510720826476109L;

    protected double startAngle;
    protected double stopAngle = 360;
    protected JCCircularGauge gauge;
    /**
     * Lower bound on the shorter side before the gauge type turns it into a radius.
     */
    protected double minSize = 50;
    /**
     * When set, the background fills the gauge type's own start and sweep instead of this scale's
     * angles.
     */
    protected boolean paintCompleteBackground = false;

    /**
     * Default constructor.
     */
    public JCCircularScale(JCCircularGauge circularGauge) {
        super(circularGauge);
        gauge = circularGauge;
        setLayout(new RadialLayout());
        setForeground(Color.white);
    }

    /**
     * Primary constructor.
     */
    public JCCircularScale(JCCircularGauge parent, JCScale.Direction d, double min, double max,double start, double stop, Color c) {
        super(parent, d, min, max, c);

        this.gauge = parent;
        this.startAngle = start;
        this.stopAngle = stop;

        setLayout(new RadialLayout());
    }

    /**
    * Uses the size of the parent's bounds.
    */
    public Dimension getPreferredSize() {
        return new Dimension(getParent().getBounds().width, getParent().getBounds().height );
    }

    /**
     * Add a Component that conforms to a RadialConstraint constraint.
     */
    public Component add(Component c) {
        this.add(c, new RadialConstraint(getGauge(), Double.MAX_VALUE, Double.MAX_VALUE));
        return c;
    }

    /**
     * Add a Component that conforms to a RadialConstraint constraint.
     */
    public Component add(Component c, int index) {
        this.add(c, new RadialConstraint(getGauge(), Double.MAX_VALUE, Double.MAX_VALUE), index);
        return c;
    }

    public void paintComponent(Graphics g) {
        double s = startAngle;
        double e = stopAngle;

        super.paintComponent(g);

	    Graphics g2 = g.create();

        int x = gauge.getArcBounds().x;
        int y = gauge.getArcBounds().y;
        int _width = gauge.getArcBounds().width;
        int _height = gauge.getArcBounds().height;

        // The arc box shrinks by zoomFactor about its center: a 200-pixel box at 0.5 moves in 50
        // pixels and becomes 100 wide.
        x = x + (_width - (int)(_width*zoomFactor)) /2;
        y = y + (_height - (int)(_height*zoomFactor)) /2;

        int width = (int)(_width*zoomFactor);
        int height = (int)(_height*zoomFactor);

        int sweep = 0;

        if (getPaintCompleteBackground()) {
            s = gauge.getGaugeType().getStartAngle();
            sweep = gauge.getGaugeType().getSweepAngle();
        } else {
            // A stop at or before the start is moved on one turn, so arcAngle gets a stop beyond
            // the start.
            if (s >= e) {
                e += 360d;
            }
            sweep = (int) GaugeUtil.arcAngle(s,e);
        }

        g2.fillArc(x, y, width, height, (int)s , sweep);

        g2.dispose();
    }

    /**
     * Returns the value of the cursor.
     */
    public double pick(Point p) {
        double r = 0d;
        double s = startAngle;
        double e = stopAngle;
        boolean full = false;

        // A stop at or before the start wraps one turn, as in painting, so the stop lies after the
        // start; equal angles give a span of 360 degrees.
        if (s >= e) {
            e = e + 360d;
            full = true;
        }

        // The cursor angle is measured about a center one radius in from the arc bounds' corner,
        // so p is first made relative to that corner.
        double cursor_radius = getRadius();

        double cursor_center_x = cursor_radius;

        double cursor_center_y = cursor_radius;

        double cursor_angle = (GaugeUtil.pointToAngle((p.x-gauge.getArcBounds().x), (p.y-gauge.getArcBounds().y), cursor_center_x, cursor_center_y));

        // Angles before the start wrap one turn to match the wrapped stop: a start of 300 and a
        // point at 30 degrees gives 390, inside 300..420.
        if (cursor_angle < s) {
            cursor_angle = cursor_angle + 360d;
        }
        double dValue = GaugeUtil.angleToValue(cursor_angle, min, max, s, e);

        // Clockwise scales mirror the value back within min..max, undoing the mirroring used when
        // ranges and ticks are painted.
        if (getDirection().equals(JCScale.Direction.CLOCKWISE)) {
            dValue = max - dValue + min;
        }

        return dValue;
    }

    /**
     * Returns the scale's insets added to its parent's.
     */
    protected Insets getScaleInsets() {
        Insets parentInsets = getParent().getInsets();
        Insets insets = getInsets();
        return new Insets(insets.top + parentInsets.top, insets.left + parentInsets.left,
                          insets.bottom + parentInsets.bottom, insets.right + parentInsets.right);
    }

    public double getRadius() {
        int width = getParent().getBounds().width;
        int height =  getParent().getBounds().height;
        Insets insets = getScaleInsets();

        width = width - (insets.left + insets.right);
        height = height - (insets.top + insets.bottom);

        // The shorter side, never below minSize, is halved for a full circle; gauge types other
        // than full and half circles use it as the radius unchanged.
        double r = Math.max(minSize, Math.min(width,height)) ;

        // Half-circle types ignore minSize. For example, width 300 and height 100 is cut down to
        // 201, the first width whose integer half is not above the height, which gives a radius of
        // 100.
        JCCircularGauge.GaugeType type = gauge.getGaugeType();

        if (type.equals(JCCircularGauge.GaugeType.FULL_CIRCLE)) {
            r = r/2;
        } else if ((type.equals(JCCircularGauge.GaugeType.TOP_HALF_CIRCLE)) || (type.equals(JCCircularGauge.GaugeType.BOTTOM_HALF_CIRCLE))) {
            //width = 2 x height
            while((width/2)>height) {
                width--;
            }
            r = width/2;
        } else if ((type.equals(JCCircularGauge.GaugeType.LEFT_HALF_CIRCLE)) || (type.equals(JCCircularGauge.GaugeType.RIGHT_HALF_CIRCLE))) {
            //height = 2 x width
            while((height/2)>width) {
                height--;
            }
            r = height/2;
        }
        return r;
    }

    public double getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(double i) {
        startAngle= i;
        redraw();
    }

    public double getStopAngle() {
        return stopAngle;
    }

     public void setStopAngle(double i) {
        stopAngle= i;
        redraw();
    }

    public JCCircularGauge getGauge() {
        return gauge;
    }

    public JCCircularGauge getCircularGauge() {
        return gauge;
    }

    public double getExtent() {
        return zoomFactor;
    }

    public void setExtent(double d) {
        // Values outside 0..1 are clamped, so 1.5 stores 1 and -0.2 stores 0.
        if (d > 1) d = 1;
        else if (d < 0) d = 0;
        zoomFactor = d;
        redraw();
    }

    public boolean getPaintCompleteBackground() {
        return paintCompleteBackground;
    }

    public void setPaintCompleteBackground(boolean state) {
        paintCompleteBackground = state;
        redraw();
    }

    public void redraw() {
        // Each tick is redrawn with its labels recomputed before this scale repaints.
        if (gauge.getRepaintEnabled() && gauge.isShowing()) {
            Enumeration e = gauge.getTicks().elements();
            while (e.hasMoreElements()) {
                JCAbstractTick tick = (JCAbstractTick)e.nextElement();
                tick.redraw(true);
            }
            repaint();
        }
    }
}
