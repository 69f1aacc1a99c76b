package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * Root class of the graph primitive Draw hierarchy.
 */
public abstract class Draw implements Serializable
{
    /**
     * Created lazily by the first drop line, then reset and reused on later calls.
     */
    protected ScreenPoint originPoint = null;
    protected Chart3dDataView dataView = null;

    /** Mapping given with dataSource, could be null if no mapping. */
    protected Mapping mapping = null;

    Draw () {}

    Draw (Chart3dDataView dataView)
    {
        this.dataView = dataView;
    }

    /**
     * Draw the primitive.
     */
    protected abstract void draw(Graphics graphics);

    /**
     * Draw the 2d points of the primitive.
     */
    protected abstract void draw2dPoints(Graphics graphics);

    /**
     * Returns the Chart3dDataView object that given the data of this Draw object.
     */

    public Chart3dDataView getDataView()
    {
        return this.dataView;
    }

    /**
     * Returns the Mapping object of this Draw object. It could be null.
     */
    public Mapping getMapping()
    {
        return this.mapping;
    }

    /**
     * Render a line from the point supplied down to the base plane using the data
     * value.
     */
    protected void renderDropLine (Graphics graphics,
                                               ScreenPoint point, JCLineStyle lineStyle,
                                               double yIndex, double xIndex)
    {
        JCChart3d chart3d = dataView.getChart3d();
        JCChart3dArea chart3dArea = chart3d.getChart3dArea();
        JCAxis axis = chart3dArea.getAxis(3);
        JCScatter scatter = chart3dArea.getScatter();

        // No drop lines are drawn in projection mode or when the scatter has them turned off.
        if (!chart3d.isProjection() && scatter.hasDropLines() )
        {
            int	lineWidth = lineStyle.getWidth();
            int	linePattern = lineStyle.getPattern();

            // A zero width or zero pattern draws nothing, so the graphics state is left untouched.
            if (lineWidth > 0 && linePattern != 0)
            {
                if (originPoint == null)
                    originPoint = new ScreenPoint();
                else
                    originPoint.reset();
    
                // Must stay paired with resetGraphics below so this line style does not carry over
                // into later drawing.
                lineStyle.updateGraphics(graphics);

                // The origin of axis 3 supplies both of the last two coordinates, giving the
                // base-plane end of the line.
                JCChart3dUtil.getScreenPoint(chart3d, yIndex, xIndex,
                                             axis.getOrigin(), axis.getOrigin(),
                                             originPoint);

                graphics.drawLine(point.getXPixel(), point.getYPixel(),
                                   originPoint.getXPixel(), originPoint.getYPixel());

                lineStyle.resetGraphics(graphics);
            }
        }

    }

    /**
     * Render a point of a scatter series.
     */
    protected void renderPoint (Graphics graphics,
                         JCSymbolStyle symbolStyle, JCLineStyle lineStyle,
                         ScreenPoint point, double yIndex, double xIndex)
    {
        JCChart3dArea	chart3dArea = dataView.getChart3d().getChart3dArea();
        // By default the drop line goes first, so the symbol is painted over it.
        boolean isPlotFirst = true;

        // Any null argument draws nothing and leaves the point unmarked.
        if (point == null || lineStyle == null || symbolStyle == null)
            return;

        int processingOrder = chart3dArea.getTransform().getProcessingOrder();

        // For some ascending processing orders the drop line is drawn after the symbol
        if ((processingOrder & 0x20) != 0)
        {
            switch (processingOrder & 0xf)
            {
                case 0:
                case 1:
                case 2:
                case 4:
                case 8:
                    isPlotFirst = false;
            }
        }

        if (isPlotFirst)
            renderDropLine(graphics, point, lineStyle, yIndex, xIndex);

        // The point is marked drawn even when no symbol is painted.
        if (symbolStyle.getSize() > 0 && symbolStyle.getShape() != null)
            symbolStyle.draw(graphics, point.getXPixel(), point.getYPixel());

        point.setDrawn(true);

        if (!isPlotFirst)
            renderDropLine(graphics, point, lineStyle, yIndex, xIndex);
    }

    /**
     * Sets the Mapping object of this Draw object. It could be null.
     */
    public void setMapping(Mapping mapping)
    {
        this.mapping = mapping;
    }

}
