/*
 * Draws one straight segment between two stored points as a non-opaque Swing component. It uses
 * the line style when one is set and the graphics context's current settings otherwise, and it
 * draws nothing until both endpoints have been set.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Represents a line to a JCChartLabel.
 */
@SuppressWarnings({"unchecked", "serial"})
public class JCChartLabelLine extends javax.swing.JComponent implements Serializable {
    protected Point p1 = null;
    protected Point p2 = null;
    protected JCLineStyle lineStyle = null;
    protected JCChartLabel chartLabel = null;

    public JCChartLabelLine() {
	// set opaque == false so that we can become transparent
	// when necessary.
	setOpaque(false);
    }

    public JCChartLabelLine(JCChartLabel chartLabel) {
	this();
	this.chartLabel = chartLabel;
    }

    public void setStartPoint(Point p) {
        p1 = p;
    }

    public void setEndPoint(Point p) {
	p2 = p;
    }

    public JCLineStyle getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(JCLineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public JCChartLabel getChartLabel() {
        return chartLabel;
    }

    public void setChartLabel(JCChartLabel chartLabel) {
        this.chartLabel = chartLabel;
    }

    public void paintComponent(Graphics gc)
    {
	super.paintComponent(gc);
	// If either endpoint is still null, the line has not been placed, so painting stops after the
	// superclass pass.
	if (p1 == null || p2 == null) {
	    return;
	}
	if (lineStyle != null) {
	    // The draw and the resetGraphics call both run only when updateGraphics returns true, so
	    // the reset is always paired with a successful update.
	    if (lineStyle.updateGraphics(gc) == true) {
		lineStyle.drawLine(gc, p1.x, p1.y, p2.x, p2.y);
		lineStyle.resetGraphics(gc);
	    }
	} else {
	    gc.drawLine(p1.x, p1.y, p2.x, p2.y);
	}
    }
}
