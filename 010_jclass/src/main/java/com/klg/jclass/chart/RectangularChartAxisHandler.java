/*
 * Shared tick drawing and label sizing for rectangular axes. drawTickMark requires a label whose
 * annotation has ticks enabled. It converts the label's value to a pixel offset along the axis, as
 * an int or a double depending on parent.usingDoublePixels. It draws the tick only when the value
 * lies within the axis min and max, widened by a tolerance; with time exclusions, the max is first
 * moved backward. Each drawTick overload draws a line across the axis at that offset. Subclasses
 * supply the data-to-pixel conversions.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

abstract class RectangularChartAxisHandler extends AxisHandler {
	protected void drawTickMark(Graphics gc, JCValueLabel label, int axisLoc) {
        // No label, cannot draw a tick mark, so just return
        if (label == null)
            return;

        JCAnno anno = label.getAnno();
        if (anno == null || ! (anno.getDrawTicks()))
            return;

        boolean timeLabels = (parent.getAnnotationMethod() == 2);
        double adjustedMaxValue = parent.max.value;

        if (parent.hasTimeExclusions())
            adjustedMaxValue = adjustValueBackward(parent.max.value, parent.min.value);
            
		// The tolerance lets a label that sits at an axis end after rounding still get a tick;
		// with annotation method 2 it is zero.
		double err = (timeLabels) ? 0 : JCChartUtil.calcError(anno.getPrecision());

		double value = label.getValue();
        if (parent.hasTimeExclusions()) {
            // With time exclusions the value is corrected at precision 5 before the range test and
            // the conversion.
            value = JCChartUtil.precCorrect(5, value);
        }
        
		if (parent.usingDoublePixels) {
			double pixOff = parent.toPixelDouble(value);
            if (value >= parent.min.value - err && value <= adjustedMaxValue + err) {
				drawTick(gc, axisLoc, pixOff, anno);
			}
		} else {
			int pixOff = parent.toPixel(value);
            if (value >= parent.min.value - err && value <= adjustedMaxValue + err) {
				drawTick(gc, axisLoc, pixOff, anno);
			}
		}	
	}
	/*
	 * This method draws a tick on the screen, in either horizontal or vertical orientation
	 */

	protected void drawTick(Graphics gc, int axisLoc, int pixLoc, JCAnno tick) {
		// Retrieving the crucial dimensions     
	    int innerExtent = (int) Math.round(getInnerExtent(tick));
	    int outerExtent = (int) Math.round(getOuterExtent(tick));
		// Negating both extents moves the tick to the other side of the axis, with inner and outer
		// swapped.
		if (parent.isReversed()) {
			innerExtent *= -1;
			outerExtent *= -1;
		}
		Color save = gc.getColor();
        Color tickColor = getTickColor(tick);
        // The colour is switched only when a tick colour is set and differs from the current one,
        // and only then restored afterwards.
        boolean colorsNotEqual = tickColor != null && !tickColor.equals(save);
        if (colorsNotEqual) {
			gc.setColor(tickColor);
		}
		Graphics2D g2d = (Graphics2D)gc;
		// Vertical axis example: axisLoc 50, inner 3, outer 5 gives a line from x 53 to x 45 at y
		// pixLoc.
		if (parent.i_vertical) {
            // draw horizontal line
			g2d.drawLine(axisLoc + innerExtent, pixLoc, axisLoc - outerExtent, pixLoc);
		} else {
            // draw vertical line
			g2d.drawLine(pixLoc, axisLoc - innerExtent, pixLoc, axisLoc + outerExtent);
		} 
		// replacing previous color
        if (colorsNotEqual) {
			gc.setColor(save);
		}		
	}
    
    /**
     * Same as the int version, but the extents are not rounded and the line is drawn as a Line2D,
     * so the position can fall between pixels.
     */
    protected void drawTick(Graphics gc, int axisLoc, double pixLoc, JCAnno tick) {
        // Retrieving the crucial dimensions
        double innerExtent = getInnerExtent(tick);
        double outerExtent = getOuterExtent(tick);
        if (parent.isReversed()) {
            innerExtent *= -1;
            outerExtent *= -1;
        }

        Color save = gc.getColor();
        Color tickColor = getTickColor(tick);
        boolean colorsNotEqual = tickColor != null && !tickColor.equals(save);
        if (colorsNotEqual) {
            gc.setColor(tickColor);
        }
        Graphics2D g2d = (Graphics2D)gc;

        if (parent.i_vertical) {
            // draw horizontal line
            g2d.draw(new Line2D.Double(axisLoc + innerExtent, pixLoc, axisLoc - outerExtent, pixLoc));
        } else {
            // draw vertical line
            g2d.draw(new Line2D.Double(pixLoc, axisLoc - innerExtent, pixLoc, axisLoc + outerExtent));
        }
        // replacing previous color
        if (colorsNotEqual) {
            gc.setColor(save);
        }
    }
     
    protected abstract double toData(int pixel);

    protected abstract double toPixelDouble(double value);

    protected abstract int toPixel(double value);

    protected abstract int toPixelInternal(double value, ClusterAdjustment adjust);

    /**
     * Only grows p, never shrinks it, so repeated calls leave p as the largest extent over the
     * values given; a null label dimension leaves p unchanged.
     */
    protected void getAnnoExtent(Dimension p, double v, int prec) {
		Dimension dim = getAnnoDimension(v, prec);
		if (dim == null) {
			return;
		}
		if (parent.getAnnotationRotation() == 4) {
			double theta = parent.getAnnotationRotationAngle(2);
            AnnotationHandler annotationHandler = parent.getAnnotationHandler();
            XYProjection proj = annotationHandler.getXYProjection(dim.width, dim.height, theta);
            
            // For rotation 4 the space needed is the bounding box of the rotated label: the summed
            // x projections give the width and the summed y projections give the height, each
            // rounded.
            int localWidth = (int) Math.round(proj.x1 + proj.x2);
			if (p.width < localWidth) {
				p.width = localWidth;
			}
            int localHeight = (int) Math.round(proj.y1 + proj.y2);
			if (p.height < localHeight) {
				p.height = localHeight;
			} 
		}else {
			// Other rotations are measured by the inherited unrotated extent.
			getAnnotationExtent(p, v, prec);
		}
	
	}
    
}
