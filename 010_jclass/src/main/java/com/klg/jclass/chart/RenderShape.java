package com.klg.jclass.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 A concrete subclass of {@link ProcessShape}.
 RenderShape uses {@link java.awt.Graphics Graphics} objects
 to do the drawing.
 */
public class RenderShape implements ProcessShape,
  Serializable {

    /**
     * gc receives fills, symbols and text, and lineGC receives lines, arcs, circles and shape
     * outlines. The one-argument constructor points both at the same Graphics.
     */
    protected Graphics gc = null;
    protected Graphics lineGC = null;
    protected JCLineStyle lStyle = null;
    protected JCFillStyle fStyle = null;
    protected JCSymbolStyle sStyle = null;
    /**
     * When false, symbol coordinates are truncated to int before drawing, so 10.9 is drawn at 10.
     */
    protected boolean usingDoublePixels = false;
    protected int chartType = -1;

    /**
     Constructs a RenderShape object.

     @param gc the object to render output to.
     @param lineGC the object to render line drawing to.
     @param usingDoublePixels           true to draw symbols at double-precision coordinates.
     */
    public RenderShape(Graphics gc, Graphics lineGC,
      boolean usingDoublePixels) {
        // This constructor leaves all three styles null. Fill, symbol and style-based line calls
        // do nothing until styles are set.
        this.gc = gc;
        this.lineGC = lineGC;
        this.usingDoublePixels = usingDoublePixels;
    }

    /**
     Constructs a RenderShape object.
     @param gc the object to render output to.
     @param lStyle the line style to use.
     @param fStyle the fill style to use.
     @param sStyle the symbol style to use.
     */
    public RenderShape(Graphics gc,
      JCLineStyle lStyle, JCFillStyle fStyle, JCSymbolStyle sStyle) {
        // Chaining first sets lineGC before setLineStyle runs, because setLineStyle only pushes
        // the style into lineGC when lineGC is non-null.
        this(gc);
        setLineStyle(lStyle);
        setFillStyle(fStyle);
        setSymbolStyle(sStyle);
    }

    /**
     Constructs a RenderShape object.
     @param gc the object to render output to.
     @param cStyle the chart style to use.
     */
    public RenderShape(Graphics gc, JCChartStyle cStyle) {
        this(gc);
        // setChartStyle assigns the style fields directly, so, unlike setLineStyle, it never calls
        // updateGraphics on lineGC.
        setChartStyle(cStyle);
    }

    /**
     Constructs a RenderShape object.
     @param gc the object to render line and shape output to.
     */
    public RenderShape(Graphics gc) {
        this.gc = gc;
        this.lineGC = gc;
    }

    /**
     Returns the shape type for this object.
     Always returns 0.
     */
    public int getShapeType() {
        return 0;
    }

    /**
     Returns the current Graphics object for drawing shapes.
     */
    public Graphics getGC() {
        return gc;
    }

    /**
     Returns the current Graphics object for drawing lines.
     */
    public Graphics getLineGC() {
        return lineGC;
    }

    /**
     Sets the chart type associated with this object.
     */
    public void setChartType(int ctype) {
        chartType = ctype;
    }


    /**
     Sets the style to use when drawing a line.
     */
    public void setLineStyle(JCLineStyle lStyle) {
        this.lStyle = lStyle;
        // The style is applied to lineGC at once. A style set while lineGC is null is stored but
        // not applied here.
        if (lStyle != null && lineGC != null) {
            lStyle.updateGraphics(lineGC);
        }
    }

    /**
     Gets the current style to use when drawing a line.
     */
    public JCLineStyle getLineStyle() {
        return lStyle;
    }

    /**
     Sets the style to use when filling shapes or arcs.
     */
    public void setFillStyle(JCFillStyle fstyle) {
        fStyle = fstyle;
    }

    /**
     Gets the current style to use when filling shapes or arcs.
     */
    public JCFillStyle getFillStyle() {
        return fStyle;
    }

    /**
     Sets the style for drawing symbols.
     */
    public void setSymbolStyle(JCSymbolStyle s) {
        this.sStyle = s;
    }

    public JCSymbolStyle getSymbolStyle() {
        return sStyle;
    }

    /**
     Takes the line, fill and symbol styles from the given chart style.
     */
    public void setChartStyle(JCChartStyle cs) {
        // A null chart style leaves all three current styles unchanged.
        if (cs != null) {
            lStyle = cs.getLineStyle();
            fStyle = cs.getFillStyle();
            sStyle = cs.getSymbolStyle();
        }
    }

    /**
     Tags the data object for later reference.
     */
    public void tagData(JCDataIndex di) {
    }

    /**
     Tags the data object for later reference.
     @param pointIndex the point in <code>series</code> represented by this shape.
     @param series the series to tag.
     @param seriesIndex the offset of the series within the DataView.
     */
    public void tagData(int pointIndex,
      ChartDataViewSeries series, int seriesIndex) {
    }

    /**
     Tags the data object for later reference.
     @param pointIndex1 the first point for this line segment.
     @param pointIndex2 the second point for this line segment.
     @param series the series to tag.
     @param seriesIndex the offset of the series within the DataView.
     */
    public void tagDataLine(int pointIndex1, int pointIndex2,
      ChartDataViewSeries series, int seriesIndex) {
    }

    /**
     Update all of the fill orientation attributes at once.
     Sets the fill orientation to the new orientation and sets the
     fill bounding area to the rectangle provided by "bounds".

     @param bounds the bounding rectangle for the fill.
     @param newOrient the new fill orientation.
     */
    public void updateFillOrientation(Rectangle2D bounds, int newOrient) {
        if (fStyle != null) {
            fStyle.updateFillOrientation(bounds, newOrient);
        }
    }

    /**
     Restore the fill orientation attributes for all drawing in
     subsequent calls to the actual fill operation (fillPolygon, fillArc).
     */
    public void resetFillOrientation() {
        if (fStyle != null) {
            fStyle.resetFillOrientation();
        }
    }

    /**
     Fills the Shape s using the current style.
     */
    public void fillPolygon(Shape s) {
        if (gc != null && fStyle != null) {
            fStyle.fillPolygon(gc, s);
        }
    }

    /**
     Fills the shadow of the Shape s using the current style.
     */
    public void fillPolygonShadow(Shape s) {
        if (gc != null && fStyle != null) {
            fStyle.fillPolygonShadow(gc, s);
        }
    }

    /**
     Fills and outlines the polygon s using the current style.
     */
    public void fillOutlinePolygon(Shape s) {
        // Shapes that are not Polygons are ignored by every fillOutline variant.
        if (fStyle != null && gc != null && (s instanceof Polygon)) {
            Polygon p = (Polygon) s;
            fStyle.fillPolygon(gc, p);
            // The outline is drawn after the fill so the fill cannot paint over it, and
            // resetGraphics runs after each outline.
            if (lStyle != null) {
                fStyle.drawOutlinePolygon(gc, p, lStyle);
                lStyle.resetGraphics(gc);
            }
        }
    }

    /**
     Fills the Shape s with color,
     and outlines the Shape s using the current style.
     */
    public void fillOutlinePolygon(Shape s, Color color) {
        if (fStyle != null && gc != null && (s instanceof Polygon)) {
            Polygon p = (Polygon) s;
            fStyle.fillOutlinePolygon(gc, p, color);
        }
    }

    /**
     Fills polygon s and outlines the portion of it between the
     start and end points provided, using the current style.
     */
    public void fillOutlinePolygon(Shape s, int start, int end) {
        if (fStyle != null && gc != null && (s instanceof Polygon)) {
            Polygon p = (Polygon) s;
            fStyle.fillPolygon(gc, p);
            if (lStyle != null) {
                fStyle.drawOutlineLine(gc, p, start, end, lStyle);
                lStyle.resetGraphics(gc);
            }
        }
    }

    /**
     Fills and outlines a partial polygon.
     @see Polygon
     */
    public void fillOutlinePartialPolygon(Shape s) {
        if (fStyle != null && gc != null && (s instanceof Polygon)) {
            Polygon p = (Polygon) s;
            // lStyle may be null here and is passed through unchanged. The reset is only called
            // when a line style exists.
            fStyle.fillOutlinePartialPolygon(gc,
              p, lStyle);
            if (lStyle != null) {
                lStyle.resetGraphics(gc);
            }
        }
    }

    /**
     Fills the arc defined by angle1 and angle2.
     The starting point and extents are specified by <code>x, y, width, height</code>.

     @param x the bounding rectangle x origin for the arc.
     @param y the bounding rectangle y origin for the arc.
     @param width the bounding rectangle width for the arc.
     @param height the bounding rectangle height for the arc.
     @param angle1 the starting position of the arc, in degrees.
     @param angle2 the total amount of turn through which the arc should be drawn, starting at angle1 and increasing or decreasing.
     */
    public void fillArc(double x, double y, double width, double height,
      double angle1, double angle2) {
        if (gc != null && fStyle != null) {
            fStyle.fillArc(gc, x, y, width, height, angle1, angle2);
        }
    }

    /**
     Fills the shadow of the arc.
     The arc is defined by the <code>x, y, width height</code> and
     min and max degrees.
     @param x the <i>x</i> coordinate of the arc.
     @param y the <i>y</i> coordinate of the arc.
     @param width the width of the arc.
     @param height the height of the arc.
     @param angle1 the position of the starting angle.
     @param angle2 the total angle to which the arc should be drawn.
     */
    public void fillArcShadow(double x, double y, double width, double height,
      double angle1, double angle2) {
        if (gc != null && fStyle != null) {
            fStyle.fillArcShadow(gc, x, y, width, height, angle1, angle2);
        }
    }

    /**
     Fills the ring between two points around a center.
     @param p1 the point on the inner edge of the ring.
     @param p2 the point on the outer edge of the ring.
     @param x_org the <i>x</i> origin.
     @param y_org the <i>y</i> origin.
     */
    public void fillArcRegion(Point p1, Point p2, double x_org, double y_org) {
        // gc is not null-checked here and is cast to Graphics2D below, so it must be a non-null
        // Graphics2D.
        if (p1 == null || p2 == null || fStyle == null) {
            return;
        }

        // The ring is drawn as one circle, stroked with a pen as wide as the gap between the two
        // distances.
        double dist1 = p2.distance(x_org, y_org);
        double dist2 = p1.distance(x_org, y_org);
        ((Graphics2D) gc).setStroke(new BasicStroke(
          (float) Math.abs(dist1 - dist2), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));

        // The circle is centred on the mean distance. Distances 60 and 40 give a 20-pixel stroke
        // on radius 50, covering 40 to 60.
        double radius = (dist1 + dist2) / 2.;
        double x = x_org - radius;
        double y = y_org - radius;
        double width = 2 * radius;
        double height = 2 * radius;
        double angleStart = 0.0;
        double angleExtent = 360.0;

        Arc2D.Double arc = new Arc2D.Double(x, y, width, height, angleStart, angleExtent, Arc2D.OPEN);

        // force drawing of background
        Color bg = fStyle.getBackground();
        // For this pattern, when a background colour exists, the background is stroked first at
        // the same width so the pattern is drawn over it.
        if (fStyle.getPattern() == 11 &&
          bg != null) {
            gc.setColor(bg);
            ((Graphics2D) gc).draw(arc);
        }

        // Despite its name, this takes the larger distance, so the fill anchor is the ring's outer
        // bounding square.
        double innerRadius = Math.max(dist1, dist2);

        x = x_org - innerRadius;
        y = y_org - innerRadius;
        width = 2 * innerRadius;
        height = 2 * innerRadius;

        Rectangle2D.Double outerBound = new Rectangle2D.Double(x, y, width, height);
        fStyle.updateAnchorRect(outerBound);
        fStyle.updateGraphics((Graphics2D) gc);
        ((Graphics2D) gc).draw(arc);
        // The anchor is cleared after drawing, and the stroke becomes a plain 1.0 BasicStroke
        // rather than whatever gc held before the call.
        fStyle.updateAnchorRect(null);

        fStyle.resetGraphics((Graphics2D) gc);
        ((Graphics2D) gc).setStroke(new BasicStroke(1.0F));
    }

    /**
     Draws the JCSymbolStyle object.
     */
    public void drawSymbol(double x, double y, Color c) {
        if (gc != null && sStyle != null) {
            if (usingDoublePixels) {
                sStyle.draw(gc, x, y, c);
            } else {
                sStyle.draw(gc, (int) x, (int) y, c);
            }
        }
    }

    /**
     Draws a line starting and ending at the provided points.
     Uses the line format set via setLineStyle().
     */
    public void drawLine(double x1, double y1, double x2, double y2) {
        if (lineGC != null && lStyle != null) {
            lStyle.drawLine(lineGC, x1, y1, x2, y2);
        }
    }

    /**
     Draws a line in the given color.
     */
    public void drawLine(Line2D.Double line, Color c) {
        Graphics2D g2d = (Graphics2D) lineGC;
        if (g2d != null && line != null) {
            // The colour is changed only when c is non-null and differs from the current one. A
            // null c keeps lineGC's current colour, and a new colour stays set afterwards.
            if (c != null && !g2d.getColor().equals(c)) {
                g2d.setColor(c);
            }
            g2d.draw(line);
        }
    }

    /**
     Draws the arc defined by angle1 and angle2.
     The starting point and extents are provided by x, y, width, height.

     Uses the line format set via setLineStyle().
     */
    public void drawArc(double x, double y, double width, double height,
      double angle1, double angle2) {
        if (lineGC != null && lStyle != null) {
            lStyle.drawArc(lineGC, x, y, width, height, angle1, angle2);
        }
    }

    /**
     Draws the circle defined by x, y, radius.
     @param x the x coordinate of the center of the circle.
     @param y the y coordinate of the center of the circle.
     @param radius the radius of the circle.
     */
    public void drawCircle(double x, double y, double radius) {
        if (lineGC != null && lStyle != null) {
            // Centre and radius are truncated to int, so a radius of 4.9 draws as 4.
            lStyle.drawCircle(lineGC, (int) x, (int) y, (int) radius);
        }
    }

    /**
     Draws the Shape s using the current line style.
     */
    public void drawShape(Shape s) {
        if (s != null && lineGC != null && lStyle != null) {
            lStyle.drawShape(lineGC, s);
        }
    }

    /**
     Draws a string.
     */
    public void drawString(String s, int x, int y) {
        if (gc != null) {
            gc.drawString(s, x, y);
        }
    }

    public void setColor(Color c) {
        if (gc != null) {
            gc.setColor(c);
        }
    }

    /**
     * When gc and lineGC are the same object, the clip is set only once.
     */
    public void setClip(Shape s) {
        if (gc != null) {
            gc.setClip(s);
        }
        if ((lineGC != null) && (lineGC != gc)) {
            lineGC.setClip(s);
        }
    }

    /**
     * gc's clip takes precedence, and lineGC's is returned only when gc is null.
     */
    public Shape getClip() {
        if (gc != null) {
            return gc.getClip();
        }
        if (lineGC != null) {
            return lineGC.getClip();
        }
        return null;
    }

    /**
     * Always true; this renderer does no clip test of its own.
     */
    public boolean isWithinClip() {
        return true;
    }

    public FontMetrics getFontMetrics() {
        if (gc != null) {
            return gc.getFontMetrics();
        }
        return null;
    }

}
