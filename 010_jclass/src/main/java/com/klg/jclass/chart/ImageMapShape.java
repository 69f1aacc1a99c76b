/*
 * Implements ProcessShape to record hit regions for an image map instead of painting. Filled
 * polygons, flattened pie arcs, symbol circles and, when a clip is set, label clip shapes are each
 * translated by offset and passed to the Mapper. tagData forwards the current data index to the
 * mapper, while line, outline, colour and most style calls do nothing. getShapeType reports
 * SERIES, which routes GeneralPathPlotChartDraw to its parent's drawing path. clipTrapezoid trims
 * a trapezoid polygon against min and max corner points, working on a copy of it.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.Circle;
import com.klg.jclass.util.graphics.GraphicsUtil;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class ImageMapShape implements ProcessShape, Serializable
{
    /**
     * These are values kept in mapType; drawSymbol compares mapType with DEFAULT, which has the
     * same value 0 as POINT.
     */
    public static final int POINT = 0;
    public static final int CLUSTER = 1;
    public static final int SERIES = 2;

    /**
     * These are values kept in mapMethod.
     */
    public static final int DEFAULT = 0;
    public static final int AREA_CENTER = 1;
    public static final int AREA_FORWARD = 2;

    protected Mapper mapper = null;
    /**
     * Records only whether the last fill style was null; the style itself is not kept.
     */
    protected boolean fillStyleNull = true;
    protected Shape clipShape = null;
    protected Point offset = null; //a calc with respect to the chart
    protected boolean inverted = false;
    protected int chartType = -1;
    protected int mapType = 0;
    protected int mapMethod = DEFAULT;
    /**
     * Radius in pixels of the circle recorded for each symbol.
     */
    protected int plotRadius = 10;

    /**
     * The constructors chain: this form sets the shared fields, the five-argument form adds
     * mapType, and the seven-argument form adds mapMethod and plotRadius.
     */
    public ImageMapShape(Mapper m, Point offset, boolean inverted, int chartType)
    {
        this.mapper = m;
        this.offset = offset;
        this.inverted = inverted;
        this.chartType = chartType;
    }

    public ImageMapShape(Mapper m, Point offset, boolean inverted, int mapType,
        int chType)
    {
        this(m, offset, inverted, chType);
        this.mapType = mapType;
    }

    public ImageMapShape(Mapper m, Point offset, boolean inverted, int mapType,
        int method, int plotRadius, int chType)
    {
        this(m, offset, inverted, mapType, chType);
        this.mapMethod = method;
        this.plotRadius = plotRadius;
    }

    public int getShapeType()
    {
        // Always returns SERIES, so GeneralPathPlotChartDraw passes this sink to the
        // FastPlotChartDraw path rather than building GeneralPaths.
        return SERIES;
    }

    public void setChartType(int type)
    {
        chartType = type;
    }

    public void setLineStyle(JCLineStyle lineStyle)
    {
    }

    public void setFillStyle(JCFillStyle fillStyle)
    {
        fillStyleNull = fillStyle == null;
    }

    public void setSymbolStyle(JCSymbolStyle symbolStyle)
    {
    }

    public void setChartStyle(JCChartStyle style)
    {
    }

    public void tagData(JCDataIndex dataIndex)
    {
        // Passes the index straight to the mapper; no shape is recorded here.
        mapper.setDataIndex(dataIndex);
    }

    public void tagData(int pointIndex, ChartDataViewSeries series, int seriesIndex)
    {
        mapper.setDataIndex(new JCDataIndex(pointIndex, series, seriesIndex));
    }

    public void tagDataLine(int startPointIndex, int endPointIndex, ChartDataViewSeries series,
        int seriesIndex)
    {
        // A line segment is tagged with the index of its start point.
        tagData(startPointIndex, series, seriesIndex);
    }

    public void updateFillOrientation(Rectangle2D rect, int newOrient)
    {
    }

    public void resetFillOrientation()
    {
    }

    public void fillPolygon(Shape shape)
    {
        if (mapper != null)
        {
 
            // Translates by the chart offset and rebuilds the shape as a Polygon from the moved
            // path; without an offset the shape is passed as given, and a null shape still reaches
            // addShape.
            if (shape != null && offset != null)
            {
                AffineTransform at = new AffineTransform();
                at.setToTranslation(offset.x, offset.y);
                PathIterator path = shape.getPathIterator(at);
                shape = GraphicsUtil.getPolygonFromPathIterator(path);
            }
            mapper.addShape(shape);
        }
    }

    public void fillPolygonShadow(Shape shape)
    {
        fillPolygon(shape);
    }

    public void fillOutlinePolygon(Shape shape)
    {
        fillPolygon(shape);
    }

    public void fillOutlinePolygon(Shape shape, Color c)
    {
        fillOutlinePolygon(shape);
    }

    public void fillOutlinePolygon(Shape shape, int x, int w)
    {
        fillOutlinePolygon(shape);
    }

    public void fillOutlinePartialPolygon(Shape shape)
    {
        fillOutlinePolygon(shape);
    }

    public void fillArc(double x, double y, double width, double height, double startAngle, double arcAngle)
    {
        double curveCoords[] = new double[6];

        // Default flatness does not bode well for producing tasteful arcs.
        // Use a small fraction of the smaller bound dimension as the flatness.
        double flatness = 0.02;

        // Do the work
        if (mapper != null)
        {
            // Worked example: a 100 by 60 arc gives a flatness of 0.02 * 60 = 1.2 pixels, computed
            // from the size before it is enlarged.
            flatness = Math.min(width, height) * flatness;
            // Better safe than sorry ...
            flatness = Math.max(0., flatness);

            // Get something that will fill the path.
            width = (width * 1.02);
            // Growing by 2% and shifting back by 1% of the new size keeps the pie roughly centred:
            // a width of 100 becomes 102 and x moves left by 1.02.
            height = (height * 1.02);
            x -= (width * 0.02 / 2.);
            y -= (height * 0.02 / 2.);

            // PIE closure adds both radii, so the region covers the whole wedge and not just the
            // rim.
            Arc2D.Double shape = new Arc2D.Double(x, y, width, height, startAngle, arcAngle, Arc2D.PIE);

            // Now get the path ...
            PathIterator pathIterator = shape.getPathIterator(offset != null ? AffineTransform.getTranslateInstance(offset.x, offset.y) : null, flatness);

            // Now put the path into a polygon
            Polygon polygon = new Polygon();

            while (!pathIterator.isDone())
            {
                int type = pathIterator.currentSegment(curveCoords);
                /*
                 * Note: the path is flattened, so only PathIterator.SEG_MOVETO,
                 * PathIterator.SEG_LINETO and PathIterator.SEG_CLOSE are expected.
                 */

                switch(type)
                {
                    case PathIterator.SEG_CLOSE:
                        // handled correctly automatically
                        break;
                    case PathIterator.SEG_LINETO:
                    case PathIterator.SEG_MOVETO:
                        // Coordinates are rounded to whole pixels, and each MOVETO or LINETO adds
                        // one polygon vertex.
                        polygon.addPoint((int)Math.round(curveCoords[0]), (int)Math.round(curveCoords[1]));
                        break;

                    default:
                        System.out.println("ImageMapShape.fillArc()  Bad PathIterator enum!");
                }
                pathIterator.next();
            }
            // The whole wedge is recorded as one polygon region.
            mapper.addShape(polygon);
        }

    }

    public void fillArcShadow(double x, double y, double width, double height, double startAngle, double arcAngle)
    {
        fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillArcRegion(Point c1, Point c2, double xcen, double ycen)
    {

    }

    public void drawLine(double x1, double y1, double x2, double y2)
    {

    }

    public void drawLine(Line2D.Double line, Color c)
    {
    }

    public void drawShape(Shape s)
    {
    }

    public void drawSymbol(double px, double py, Color highlight)
    {
        if (mapper != null)
        {
            // Circles are recorded only in DEFAULT map mode or for timeline charts, and the
            // highlight colour plays no part.
            if ((mapType == DEFAULT) || (chartType == JCChart.TIMELINE))
            {
                Point delta = (offset != null ? offset : new Point(0, 0));
                // Coordinates are truncated to int before the offset is added, so (12.7, 5.2) with
                // offset (3, 4) gives a circle centred at (15, 9).
                Object shape = new Circle((int)px +delta.x, (int)py +delta.y, plotRadius);

                mapper.addShape(shape);
            }
        }
    }

    public void drawArc(double x, double y, double width, double h, double startAngle, double arcAngle)
    {
    }

    public void drawCircle(double x, double y, double r)
    {
    }

    public Polygon clipTrapezoid(Polygon oldpoly, Point min, Point max, boolean inverted)
    {
        if (oldpoly == null)
            return null;

        //Copy the poly so the source polygon is not modified
        Polygon poly = new Polygon();
        for (int i=0; i < oldpoly.npoints; i++)
            poly.addPoint(oldpoly.xpoints[i], oldpoly.ypoints[i]);

        //Clip the line
        poly = clipTrapezoidLine(poly, 1, poly.npoints-2, min, false, inverted);
        if (poly != null)
            poly = clipTrapezoidLine(poly, 1, poly.npoints-2, max, true, inverted);

        //Clip the baseline
        if (poly != null)
            poly = clipTrapezoidLine(poly, 0, poly.npoints-1, min, false, inverted);
        if (poly != null)
            poly = clipTrapezoidLine(poly, 0, poly.npoints-1, max, true, inverted);

        return poly;
    }

    /**
     * Clips the edge between point1 and point2 against one corner point, first along x at pt.x and
     * then along y at pt.y, with over choosing whether values above (max) or below (min) are cut.
     * When inverted, the axes are swapped by aliasing the arrays, so the edits below write
     * straight into poly.
     */
    public Polygon clipTrapezoidLine(Polygon poly, int point1, int point2,
        Point pt, boolean over, boolean inverted)
    {
        if (poly == null)
            return null;

        int xpts[];
        int ypts[];
        if (!inverted)
        {
            xpts = poly.xpoints;
            ypts = poly.ypoints;
        }
        else
        {
            xpts = poly.ypoints;
            ypts = poly.xpoints;
        }

        //Figure out which point is left/right
        int p1,p2;
        // p1 becomes the end on the side being clipped, which is the smaller x for a min clip and
        // the larger x for a max clip, and p2 becomes the other end.
        if (xpts[point1] < xpts[point2])
        {
            p1 = (over ? point2 : point1);
            p2 = (over ? point1 : point2);
        }
        else
        {
            p1 = (over ? point1 : point2);
            p2 = (over ? point2 : point1);
        }

        //Handle the clip point against one of the points
        if (over == true ? xpts[p1] > pt.x : xpts[p1] < pt.x) //line extends past the endpoint
        {
            // When both ends lie past the limit, nothing of this edge remains, so the whole
            // polygon is dropped.
            if (over == true ? xpts[p2] > pt.x : xpts[p2] < pt.x) //point is completely out of range
                return null; //completely not visible

            //Find equivalent y for this x point when line is extended
            ypts[p1] = (ypts[p2]-ypts[p1])*(pt.x-xpts[p1])/(xpts[p2]-xpts[p1]) + ypts[p1];
            // Together with the line above, this moves p1 onto the clip line by integer
            // interpolation: with p1 (0,0), p2 (10,20) and pt.x 5, the new y is 20*5/10 = 10 and x
            // becomes 5, and the division truncates.
            xpts[p1] = pt.x;
        }

        //Possible points to add
        int newxpoint = -1;
        // The value -1 marks that no crossing point was found.
        int newypoint = -1;

        //Now adjust the other line to fit onto this poly
        if (over == true ? (ypts[p1] > pt.y && ypts[p2] > pt.y) : (ypts[p1] < pt.y && ypts[p2] < pt.y)) // totally past the part of the poly
        {
            // With both ends past pt.y, the edge is flattened onto the limit.
            ypts[p1] = pt.y;
            ypts[p2] = pt.y;
        }
        else if (over == true ? (ypts[p1] > pt.y || ypts[p2] > pt.y) : (ypts[p1] < pt.y || ypts[p2] < pt.y))
        {
            //This is the new point to add on this line part of the clip
            newxpoint = (xpts[p2]-xpts[p1])*(pt.y-ypts[p1])/(ypts[p2]-ypts[p1]) + xpts[p1];
            // The crossing x comes from the same integer interpolation along y, and only the end
            // lying past the limit is then moved onto pt.y.
            newypoint = pt.y;

            if (over == true ? (ypts[p1] > pt.y) : ypts[p1] < pt.y)
            {
                ypts[p1] = pt.y;
            }
            else if (over == true ? ypts[p2] > pt.y : ypts[p2] < pt.y)
            {
                ypts[p2] = pt.y;
            }
        }

        //Add the line to the poly
        if (newxpoint >= 0 && newypoint >= 0)
        {
            boolean addedPoint = false;
            Polygon newPoly = new Polygon();
            for (int i=0; i < poly.npoints; i++)
            {
                newPoly.addPoint(poly.xpoints[i], poly.ypoints[i]);
                // The crossing point is inserted once, after the first of p1 or p2 met in index
                // order, skipping index 0; when inverted its coordinates are swapped back into
                // polygon order.
                if ((i == p1 || i == p2) && i != 0 && addedPoint == false) //Make sure there is only one added point
                {
                    if (!inverted)
                        newPoly.addPoint(newxpoint, newypoint);
                    else
                        newPoly.addPoint(newypoint, newxpoint);
                    addedPoint = true;
                }
            }
            poly = newPoly;
        }

        return poly;
    }

    /**
     * The text itself is not recorded; only the current clip shape, if any, becomes a region.
     */
    public void drawString(String s, int x, int y)
    {
        //If there is a clip shape, then assume we need a polygon when checking this label location
        if (clipShape != null)
            fillPolygon(clipShape);
    }

    public void setColor(Color c)
    {
    }

    public void setClip(Shape clip)
    {
        //This can be used for clipping labels
        clipShape = clip;
    }

    public Shape getClip()
    {
        return clipShape;
    }

    public boolean isWithinClip()
    {
        return true;
    }
    public FontMetrics getFontMetrics()
    {
        // This sink has no font, so callers always receive null.
        return null;
    }
}
