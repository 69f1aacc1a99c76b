/*
 * Base for axis scaling and drawing, made by makeAxisHandler as a log or linear subclass bound to
 * a JCAxis whose bounds, tick length and font it reads. Subclasses supply the data-to-pixel
 * mapping, range and label formatting, and this class uses them to draw ticks at annotation values
 * and to measure the largest annotation label.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

abstract class AxisHandler {
    JCAxis parent = null;

    double scale = 1.0;
    double shift;

    /**
     * Picks the subclass from parent.logarithmic; if loading fails it returns null and no parent
     * is set.
     */
    static AxisHandler makeAxisHandler (JCAxis parent) {
        AxisHandler handler = null;
        try {
            if (parent.logarithmic) {
                handler = (AxisHandler) Class.forName("com.klg.jclass.chart.LogAxisHandler").newInstance();
            } else {
                handler = (AxisHandler) Class.forName("com.klg.jclass.chart.LinearAxisHandler").newInstance();
            }
        } catch (Exception e) {
            handler = null;
        }

        if (handler != null) {
            handler.setParent(parent);
        }
        return handler;
    }

    void setParent(JCAxis parent) {
	this.parent = parent;
    }

    /**
     * Draws a tick centred on the axis line, half of tickLength on each side; with tickLength 7
     * the integer halves are 3, so the tick spans 6 pixels. For a horizontal axis, y is the x
     * position.
     */
    protected void drawTick(Graphics g, int axisLine, int y) {
	if (parent.vertical) {
	    g.drawLine(axisLine - (parent.tickLength / 2), y,
		axisLine + (parent.tickLength / 2), y);
	} else {
	    g.drawLine(y, axisLine - (parent.tickLength / 2), y,
		axisLine + (parent.tickLength / 2));
	}
    }

    void drawTicks(Graphics g) {
	int off = parent.linePosition();
	Vector vals = parent.getAnnotations();
	int i;
	for (i = 0; i < vals.size(); i++) {
	    JCValueLabel cv = (JCValueLabel) vals.elementAt(i);
	    /*
	     * Only draw a tick if the annotation text is
	     * visible. E.g. in a picture annotation method
	     * we don't want to have the ticks appear.
	     */
	    if (cv.getChartText().isVisible()) {
		int y = parent.toPixel(cv.value);
		drawTick(g, off, y);
	    }
	}
    }

    abstract double range();

    /**
     * Returns true only when both bounds were set manually and min is not below max; it then
     * reports the error and marks max as default again.
     */
    boolean fixBounds() {
	/*
	 * If min and max not manually set, don't bother fixing them.
	 */
	if (parent.min.isDefault || parent.max.isDefault) {
	    return false;
	}
	if (parent.min.value >= parent.max.value) {
	    String errormsg = JCChartBundle.string("com.klg.jclass.chart.Key105");
            errormsg += JCChartBundle.string("com.klg.jclass.chart.Key130");
	    ErrorDialog.raise(parent, errormsg);

	    parent.max.isDefault = true;
	    return true;
	}
	return false;
    }

    abstract void calcPrecision();
    abstract void calcParams();
    abstract void calcTransformation();

    abstract double toData(int where);

    abstract int toPixel(double where);

    abstract String format(double pixel, int decimalPlaces);

    /**
     * Widens d to cover this label's size and never shrinks it, so calling it for each label
     * leaves the largest extent. If graphics or metrics are unavailable, or the label generator
     * returns null, d is left unchanged.
     */
    void getAnnoExtent(Dimension d, double pixel, int decimalPlaces) {
	JCChart chart = parent.getParentChart();
	FontMetrics fm = null;
	try {
	    Graphics g = chart.getGraphics();
	    try {
		fm = g.getFontMetrics(parent.getFont());
	    } finally {
		if (g != null) {
		    g.dispose();
		}
	    }
	} catch (Exception e) {
	    return;
	}
	if (fm == null) {
	    return;
	}
	Dimension sextent;

	if (parent.labelGenerator != null) {
	    Object obj = parent.labelGenerator.makeLabel(pixel, decimalPlaces);
	    if (obj == null) {
		return;
	    }
	    if (obj instanceof ChartText) {
		ChartText ct = (ChartText) obj;
		ct.setParentChart(parent.getParentChart());
		sextent = new Dimension(ct.getWidth(),
		    ct.getHeight());
	    } else {
	    	String s = (obj instanceof String) ? (String)obj : obj.toString();
	        sextent = new Dimension(fm.stringWidth(s),
		    fm.getHeight());
	    }
	} else {
	    String s = format(pixel, decimalPlaces);
	    sextent = new Dimension(fm.stringWidth(s), fm.getHeight());
	}

	// Any non-zero rotation swaps width and height, so a 40x12 label counts as 12 wide and 40
	// high.
	if (parent.annotationRotation == 0) {
	    if (d.width < sextent.width) {
		d.width = sextent.width;
	    }
	    if (d.height < sextent.height) {
		d.height = sextent.height;
	    }
	} else {
	    if (d.width < sextent.height) {
		d.width = sextent.height;
	    }
	    if (d.height < sextent.width) {
		d.height = sextent.width;
	    }
	}
    }

    abstract void translate(double where);
}
