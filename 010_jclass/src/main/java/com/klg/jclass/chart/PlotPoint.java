/*
 * Holds a point's pixel position, its draw and validity flags and its data index; setPoint copies
 * all of them from another point.
 */
package com.klg.jclass.chart;

/**
 * For internal use only.
 *
 */
    public class PlotPoint {
    protected double px;        /* pixel coordinates for this point */
    protected double py;
    protected boolean drawPoint = false;
    protected boolean valid = false;
    protected JCDataIndex dataIndex = null;

    public PlotPoint() {
    }

    public PlotPoint( PlotPoint p ) {
        setPoint( p );
    }

    public void setPoint( PlotPoint p ) {
        // A null source is ignored, so every current value stays as it was.
        if ( p == null ) return;
        px = p.px;
        py = p.py;
        drawPoint = p.drawPoint;
        valid = p.valid;
        dataIndex = p.dataIndex;
    }
}
