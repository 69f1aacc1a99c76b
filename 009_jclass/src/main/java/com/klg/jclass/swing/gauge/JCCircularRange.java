/*
 * Paints one value range of a circular scale as a filled ring segment between two radii.
 * paintComponent maps the range's start and stop values to angles on the parent JCCircularScale
 * and fills the outer arc. It then overpaints a smaller arc in the scale's foreground color, so
 * only a band is left. The two inner-arc compensators widen that inner arc at its ends, and their
 * setters repaint only while the gauge allows repainting.
 */
package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * A circular range for use on a JCCircularScale.
 * @see JCCircularScale
 * @see JCRange
 */
public class JCCircularRange extends JCRange implements Serializable {
    static final long serialVersionUID = -3410957533581346635L;

    /**
     * Degrees subtracted from the inner arc's start angle; the stop compensator is added to the
     * inner arc's sweep, so together they let the inner fill reach past the band's ends.
     */
    protected int innerArcStartCompensator;
    protected int innerArcStopCompensator;

    /**
    * Default constructor.
    *
    * @param color the color for this range.
    * @param scale parent scale for this range.
    * @param startValue start value of the range.
    * @param stopValue stop value of the range.
    * @param outerExtent outer extent of the range.
    * @param innerExtent inner extent of the range.
    *
    */
    public JCCircularRange(Color color, JCCircularScale scale, double startValue, double stopValue, double outerExtent, double innerExtent) {
        super(color, scale, startValue, stopValue, outerExtent, innerExtent);
    }

    /**
     * Uses the preferred size of the scale.
     */
    public Dimension getPreferredSize() {
        return scale.getPreferredSize();
    }

    public int getInnerArcStartCompensator() {
        return innerArcStartCompensator;
    }

    public void setInnerArcStartCompensator(int i) {
        innerArcStartCompensator = i;
        redraw();
    }

    public int getInnerArcStopCompensator() {
        return innerArcStopCompensator;
    }

    public void setInnerArcStopCompensator(int i) {
        innerArcStopCompensator = i;
        redraw();
    }

    public void paintComponent(Graphics g) {
        JCCircularScale scale = (JCCircularScale)this.scale;

        double min = scale.getMin();
        double max = scale.getMax();
        double r = scale.getRadius();
        double s = scale.getStartAngle();
        double e = scale.getStopAngle();

        double sv = startValue;
        double ev = stopValue;

        // A clockwise scale mirrors the values within min..max and swaps the ends: with min 0, max
        // 100 and a range of 20 to 50, sv becomes 50 and ev becomes 80.
        if (scale.getDirection() == JCScale.Direction.CLOCKWISE) {
            sv = max - stopValue + min;
            ev = max - startValue + min;
        }

        double sa = GaugeUtil.valueToAngle(sv,min,max,s,e);
        double ea = GaugeUtil.valueToAngle(ev,min,max,s,e);

        boolean upper = (sa > ea);

        double inner_r = Math.min(innerExtent, outerExtent)*r;
        double outer_r = Math.max(innerExtent, outerExtent)*r;

        // A stop angle at or before the start wraps one turn so the sweep is positive; equal
        // angles give a full 360-degree band.
        if (sa >= ea) {
            ea += 360d;
        }

        double sweep = ea-sa;

	    Graphics g2 = g.create();
        double cx = scale.getGauge().getArcBounds().x+scale.getRadius();
        double cy = scale.getGauge().getArcBounds().y+scale.getRadius();

        int x = (int)(cx-outer_r);
        int y = (int)(cy-outer_r);
        int width = (int)(2*outer_r);
        int height = (int)(2*outer_r);

        // The box shrinks by the scale's extent about the same center: a 180-pixel box at extent
        // 0.5 moves in 45 pixels and becomes 90 wide.
        x =(int)(x+(width-(width*scale.getExtent()))/2);
        y =(int)(y+(height-(height*scale.getExtent()))/2);
        width =(int)(width*scale.getExtent());
        height =(int)(height*scale.getExtent());


        int ix = (int)(cx-inner_r);
        int iy = (int)(cy-inner_r);

        int iwidth = (int)(2*inner_r);
        int iheight = (int)(2*inner_r);

        ix = (int)(ix+(iwidth-(iwidth*scale.getExtent()))/2);
        iy = (int)(iy+(iheight-(iheight*scale.getExtent()))/2);
        iwidth = (int)(iwidth*scale.getExtent());
        iheight = (int)(iheight*scale.getExtent());


        g2.clipRect(x, y, width, height);
        // The outer arc uses whatever color the graphics already has; the scale's foreground is
        // set only afterwards, for the inner arc.
        g2.fillArc(x, y, width, height, (int)sa, (int)sweep);
        g2.setColor(scale.getForeground());

        if (!upper) {
            g2.fillArc(ix, iy, iwidth, iheight, (int)(sa-innerArcStartCompensator), (int)(sweep+innerArcStopCompensator));
        } else {
            g2.fillArc(ix, iy, iwidth, iheight, (int)(sa-innerArcStartCompensator), (int)(sweep+innerArcStopCompensator));
        }

        g2.dispose();
    }

    public void redraw() {
        if (((JCCircularScale)scale).getGauge().getRepaintEnabled()) {
            repaint();
        }
    }
}
