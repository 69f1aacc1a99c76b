/*
 * Base for renderers of a data view. It holds the view and a mapping and offers helpers that draw
 * one point's symbol and drop line. Subclasses provide draw and draw2dPoints.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.io.Serializable;

/**
* Abstract base class for drawing the data of a data view.
* 
* All subclasses must know how to draw themselves.
*/
public abstract class Draw implements Serializable {

    /**
     * Made on first use by renderDropLine and reset on later calls, so one instance serves every
     * drop line.
     */
    protected ScreenPoint originPoint = null;
    /**
     * Dereferenced by both render helpers; it stays null after the no-argument constructor.
     */
    protected Chart3dDataView dataView = null;
    protected Mapping mapping = null;

    Draw() {
    }
    
    Draw(Chart3dDataView dataView) {
        this.dataView = dataView;
    }

    public Chart3dDataView getDataView() {
        return dataView;
    }

    public Mapping getMapping() {
        return mapping;
    }
    
    public void setMapping(Mapping mapping) {
        this.mapping = mapping;
    }

    /**
     * Draws only outside projection mode, when drop lines are on and the line has positive width
     * and a nonzero pattern. The far end is the screen point that JCChart3dUtil.getScreenPoint
     * gives for x, y and the axis-3 origin.
     */
    protected void renderDropLine(Graphics gc, ScreenPoint pt,
                             JCLineStyle lineStyle, double x, double y) {
        JCChart3d chart3d = dataView.getChart3d();
        JCChart3dArea area = chart3d.getChart3dArea();
        JCAxis zAxis = area.getAxis(3);
        JCScatter scatter = area.getScatter();

        if (!chart3d.isProjection() && scatter.hasDropLines() &&
                    lineStyle.getWidth() > 0 &&
                    lineStyle.getPattern() != 0) {

            if (originPoint == null) {
                originPoint = new ScreenPoint();
            } else {
                originPoint.reset();
            }

            lineStyle.updateGraphics(gc);
            JCChart3dUtil.getScreenPoint(chart3d, x, y,
                    zAxis.getOrigin(), zAxis.getOrigin(),
                    originPoint);
            gc.drawLine(pt.getXPixel(), pt.getYPixel(), 
                    originPoint.getXPixel(), originPoint.getYPixel());
            lineStyle.resetGraphics(gc);
        }
    }

	/**
    * Renders the point with its symbol and drop line, then marks
    * the ScreenPoint as drawn.
    */
    protected void renderPoint(Graphics gc, JCSymbolStyle symbolStyle,
                             JCLineStyle lineStyle, ScreenPoint pt,
                             double x, double y) {

        JCChart3dArea area = dataView.getChart3d().getChart3dArea();
        // area is read before this check, so dataView must be non-null even when the method
        // returns early.
        if (pt == null || lineStyle == null || symbolStyle == null) return;

        boolean dropLineLast = false;
        int order = area.getTransform().getProcessingOrder();
        // With bit 0x20 set and low bits 0, 1, 2, 4 or 8, the drop line is painted after the
        // symbol and so over it; otherwise it is painted first.
        if ((order & 0x20) != 0) {
            switch (order & 0x0F) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 8:
                dropLineLast = true;
                break;
            default:
                dropLineLast = false;
                break;
            }
        }
        if (!dropLineLast){
           renderDropLine(gc, pt, lineStyle, x, y);
        }
        // A symbol with zero size or shape NONE is skipped, but the point is still marked drawn.
        if (symbolStyle.getSize() > 0 &&
                    symbolStyle.getShape() != JCSymbolStyle.NONE) {
            symbolStyle.draw(gc, pt.getXPixel(), pt.getYPixel());
        }

        pt.setDrawn(true);

        if(dropLineLast){
           renderDropLine(gc, pt, lineStyle, x, y);
        }
    }

    protected abstract void draw(Graphics gc);

    protected abstract void draw2dPoints(Graphics gc);

}
