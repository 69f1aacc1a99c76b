/*
 * Maps an axis's data values to screen positions and back, and draws the axis's tick marks and
 * measures its annotation labels. A factory picks a logarithmic or linear subclass by reflection
 * from the axis settings and ties it to its parent axis. All the shared code here reads its
 * settings from that parent: bounds, tick length, polar parameters and annotation rotation.
 * Subclasses supply the value-to-pixel transform through the abstract methods, while the polar
 * code here multiplies radii by scale. drawTicks sends each visible annotation to a polar,
 * double-precision or integer tick; getAnnoExtent and calcRotatedAnnoSpacing size the labels to
 * find the room they need.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.Vector;

abstract class AxisHandler {
    JCAxis parent = null;
    double shift;
    /**
     * Multiplies radii in the polar code here, per data unit on a linear axis and per unit of
     * log10 on a log one; 1.0 leaves radii unscaled.
     */
    double scale = 1.0;

    void setParent(JCAxis p) {
        parent = p;
    }

    /**
     * The log handler is chosen only for a logarithmic axis that is either off a polar or radar
     * chart or is the vertical (radial) one, so a logarithmic angular axis gets linear handling.
     * If the class fails to load or instantiate, null is returned with no parent set.
     */
    static AxisHandler makeAxisHandler(JCAxis ax) {
        AxisHandler rval = null;
        try {
            String name = null;
            if (ax.logarithmic && (!(ax.isPolar() || ax.isRadar()) || ax.i_vertical)) {
                name = "com.klg.jclass.chart.LogAxisHandler";
            } else {
                name = "com.klg.jclass.chart.LinearAxisHandler";
            }
            rval = (AxisHandler) Class.forName(name).newInstance();
        }
        catch (Exception e) {
            rval = null;
        }
        if (rval != null)
            rval.setParent(ax);
        return rval;
    }

    /**
     * Returns the radial (y)axis
     * @return JCAxis
     */
    protected JCAxis getRadialAxis() {
        // Stays null on a non-polar, non-radar chart, or for a horizontal axis with no other axis.
        JCAxis rAxis = null;
        if (parent.isPolar() || parent.isRadar()) {
            if (parent.i_vertical) rAxis = parent;
            else if (parent.otherAxis != null) rAxis = parent.otherAxis;
        }
        return rAxis;
    }

    abstract double toData(int pixel);

    abstract JCDataCoord toDataPolar(int pixelX, int pixelY);

    abstract int toPixel(double value);

    abstract double toPixelDouble(double value);

    abstract Point toPixelPolar(double angle, double radius, boolean convertDataToPixel);

    abstract void calcParams();

    abstract void calcTransformation();

    /**
     * Only when both bounds are user-set and min >= max (for example min 5, max 5) does it show
     * the localized error and reset max to default; true tells the caller the bounds were changed.
     */
    boolean fixBounds() {
        if (!(parent.min.isDefault || parent.max.isDefault) &&
                (parent.min.value >= parent.max.value)) {
            String s;
            s = JCChartBundle.string("com.klg.jclass.chart.Key105", parent.locale);
            s += JCChartBundle.string("com.klg.jclass.chart.Key130", parent.locale);
            ErrorDialog.raise(parent, s);
            parent.max.isDefault = true;
            return true;
        }
        return false;
    }

    /**
     * Screen y grows downward, so the atan result is negated to measure counterclockwise: dx 1, dy
     * -1 (up-right) gives pi/4, dx 1, dy 1 gives 7pi/4, and dx -1, dy -1 gives 3pi/4.
     */
    protected double calcThetaAngle(double dx, double dy) {
        // Angle units: 2 is radians
        double originBase = parent.polarAxisParams.getOriginBase(2);
        double theta;
        if (dx > 0) {
            if (dy < 0)
                theta = -Math.atan(dy / dx);
            else
                theta = 2 * Math.PI - (Math.atan(dy / dx));
        }
        else if (dx < 0) {
            theta = Math.PI - Math.atan(dy / dx);
        } else if (dy < 0) {
            theta = Math.PI / 2;
        } else if (dy > 0) {
            theta = 3 * Math.PI / 2;
        } else {
            // A point exactly at the center has no angle, so Double.MAX_VALUE is returned as a
            // marker instead of a bounded angle.
            return (Double.MAX_VALUE);
        }
        // The origin base is removed and the angle wrapped before it is converted to the chart's
        // angle unit.
        theta = JCChartUtil.boundAngle(2, theta - originBase);
        theta = JCChartUtil.convertAngle(2, parent.chartArea.getAngleUnit(), theta);
        return theta;
    }

    JCDataCoord toScreenLocationPolar(double theta, double radius, boolean convertDataToPixel) {
        // The angle on the unit circle includes the origin base offset.
        double angleRadians = -(theta + parent.polarAxisParams.originBase);
        double x = radius * Math.cos(angleRadians);
        double y = radius * Math.sin(angleRadians);
        if (convertDataToPixel) {
            // With theta 0, origin base 0, radius 10 and scale 2, x becomes 20 and y 0 before the
            // center is added; a reversed radial axis would give x -20.
            JCAxis rAxis = (parent.i_vertical)  ? parent : parent.otherAxis;
            double scaleFactor = scale;
            if (parent.isPolar() || parent.isRadar()) {
                // A reversed radial axis flips the scale
                if (rAxis.isReversed())
                    scaleFactor = scaleFactor * -1.0;
            }
            x = x * scaleFactor;
            y = y * scaleFactor;
        }

        // The center of a circle, essentially the axis origin in
        // the screen coordinate.
        x += parent.polarAxisParams.xCenter;
        y += parent.polarAxisParams.yCenter;
        return(new JCDataCoord(x, y));
    }

    protected void drawTickMark(Graphics gc, double value, int axisLoc) {
        // Polar axes and the radial axis of a radar chart get polar ticks, and cartesian axes get
        // straight ticks; the angular axis of a radar chart reaches neither branch and draws no
        // ticks.
        if (parent.isPolar() || (parent.isRadar() && parent.i_vertical)) {
            drawTickPolar(gc, value);
        }
        else if (!parent.isRadar() || parent.i_vertical) {
            if (parent.usingDoublePixels) {
                double pixOff = parent.toPixelDouble(value);
                drawTick(gc, axisLoc, pixOff);
            } else {
                int pixOff = parent.toPixel(value);
                drawTick(gc, axisLoc, pixOff);
            }
        }
    }

    void drawTicks(Graphics gc) {
        // Pixel position of the axis line across its own direction; each tick is centered on it.
        int axisLoc = parent.linePosition();
        Vector ans = parent.getAnnotations();
        for (int i = 0; i < ans.size(); i++) {
            JCValueLabel vl = (JCValueLabel) ans.elementAt(i);
            if (vl.getChartText().isVisible())
                drawTickMark(gc, vl.value, axisLoc);
        }
    }

    /**
     * The tick crosses the axis line, tickLength/2 on each side, at pixLoc along the axis.
     */
    protected void drawTick(Graphics gc, int axisLoc, int pixLoc) {
        if (parent.i_vertical) {
            gc.drawLine(axisLoc - parent.tickLength/2, pixLoc,
                        axisLoc + parent.tickLength/2, pixLoc);
        }
        else  {
            gc.drawLine(pixLoc, axisLoc - parent.tickLength/2,
                        pixLoc, axisLoc + parent.tickLength/2);
        }

    }

    protected void drawTick(Graphics gc, int axisLoc, double pixLoc) {
        // The cast requires a Graphics2D context so the tick can be placed at a fractional pixel.
        Graphics2D g2 = (Graphics2D) gc;

        if (parent.i_vertical) {
            g2.draw(new Line2D.Double((axisLoc - parent.tickLength/2),
                                    pixLoc,
                                    (axisLoc + parent.tickLength/2),
                                    pixLoc));
        }
        else  {
            g2.draw(new Line2D.Double(pixLoc, (axisLoc - parent.tickLength/2),
                        pixLoc, (axisLoc + parent.tickLength/2)));
        }
    }


    protected void drawTickPolar(Graphics gc, double value) {

        Point startPoint = null;
        Point endPoint = null;
        // ToPixelPolar needs angle with Radians.
        if (parent.i_vertical) {
            // Pixel distance from the center along the radial axis; a reversed axis measures from
            // max instead of min.
            double scaledValue = 0;
            if (parent.isLogarithmic()) {
                if (parent.isReversed())
                    scaledValue = scale * (-JCChartUtil.log10(value) + JCChartUtil.log10(parent.max.value));
                else
                    scaledValue = scale * (JCChartUtil.log10(value) - JCChartUtil.log10(parent.min.value));
            }
            else {
                if (parent.isReversed())
                    scaledValue = scale * (parent.max.value - value);
                else
                    scaledValue = scale * (value - parent.min.value);
           }


            double annoAngle = parent.yAxisAngle;
            double tickOffset = parent.tickLength/2;
            // Both ends of the tick sit at r1 = hypot(tickOffset, scaledValue) and at angles plus
            // or minus asin(tickOffset/r1), so each is tickOffset off the axis line at distance
            // scaledValue along it. For example, offset 3 and distance 4 give r1 5 and angle1
            // about 0.6435 radians.
            double r1 = Math.sqrt(tickOffset*tickOffset + scaledValue*scaledValue);
            double angle1 = 0;
            // At the center r1 is 0, so angle1 stays 0 rather than dividing by zero.
            if (r1 != 0) {
                angle1 = Math.asin(tickOffset/r1);
            }
            // false is passed because r1 is already in pixels.
            startPoint = parent.toPixelPolar(annoAngle + angle1, r1, false);
            endPoint = parent.toPixelPolar(annoAngle - angle1, r1, false);
            gc.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }
        else {
            // An angular tick straddles the outer circle, half a tick length inside and half
            // outside, at the value's angle in radians.
            double angleRadians = JCChartUtil.convertAngle(parent.chartArea.getAngleUnit(), 2, value);
            startPoint = parent.toPixelPolar(angleRadians, parent.polarAxisParams.radius - parent.tickLength/2.0, false);
            endPoint = parent.toPixelPolar(angleRadians, parent.polarAxisParams.radius + parent.tickLength/2.0, false);
            gc.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }
    }

    abstract String format(double value, int ndigits);

    abstract double range();

    abstract void translate(double offset);

    abstract void calcPrecision();

    Dimension getAnnoDimension(double value, int precision) {
        JCChart chart = parent.getParentChart();
        FontMetrics pFont=null;

        // Metrics come from the chart's graphics, which are disposed in finally, or else from the
        // toolkit; any exception is swallowed, and null is returned when no metrics were obtained.
        try {
            Graphics g = chart.getGraphics();
            if (g!=null) {
                try {
                    pFont = g.getFontMetrics(parent.getFont());
                } finally {
                    g.dispose();
                }
            }
            else
                pFont = chart.getToolkit().getFontMetrics(parent.getFont());
        }
        catch (Exception ex) {
        }
        if (pFont==null)
            return null;

        String s;
        Dimension dim;

        // Check LabelGenerator
        if (parent.labelGenerator != null) {
            // A null label yields no size; a ChartText is measured by its own width and height
            // once attached to the chart, and any other object is measured as its string in the
            // axis font.
            Object o = parent.labelGenerator.makeLabel(value, precision);
            if (o == null)
                return null;
            else if (o instanceof ChartText) {
                ChartText c = (ChartText) o;
                c.setParentChart(parent.getParentChart());
                dim = new Dimension(c.getWidth(), c.getHeight());
            } else {
                s = (o instanceof String) ?
                     (String) o : o.toString();
                dim = new Dimension(pFont.stringWidth(s), pFont.getHeight());
            }
        } else {
            // Without a label generator the subclass formats the value, and its string width and
            // font height are used.
            s = format(value, precision);
            dim = new Dimension(pFont.stringWidth(s), pFont.getHeight());
        }
        return dim;
    }

    void getAnnoExtent(Dimension extent, double value, int precision) {
        // The extent only grows to hold the largest label seen; a label that cannot be measured
        // leaves it unchanged.
        Dimension dim = getAnnoDimension(value, precision);
        if (dim == null)
            return;
        // Codes 0 and 2, and code 4 on a polar or radar chart, keep width and height as they are.
        if ( (parent.annotationRotation == 4 &&
             (parent.isPolar() || parent.isRadar())) ||
             parent.annotationRotation == 0 ||
            parent.annotationRotation == 2) {
                if (extent.width < dim.width)
                    extent.width = dim.width;
                if (extent.height < dim.height)
                    extent.height = dim.height;
        }
        else if (parent.annotationRotation == 1 ||
                parent.annotationRotation == 3) {
            // Codes 1 and 3 swap the axes, so a 40x12 label needs at least 12 wide and 40 tall.
            if (extent.width < dim.height)
                extent.width = dim.height;
            if (extent.height < dim.width)
                extent.height = dim.width;
        }
        else {
            int localWidth = 0, localHeight = 0;
            // Any other rotation uses the label's projected width and height at the rotation angle
            // in radians.
            double theta = parent.getAnnotationRotationAngle(2);
            XYProjection proj = parent.getAnnotationHandler().getXYProjection(dim.width, dim.height, theta);
            localWidth = (int) (Math.round(proj.x1 + proj.x2));
            if (extent.width < localWidth)
                extent.width = localWidth;

            localHeight = (int) (Math.round(proj.y1 + proj.y2));
            if (extent.height< localHeight)
                extent.height = localHeight;

        }
    }

    protected int calcRotatedAnnoSpacing(double lmin, double lmax) {
        Dimension d = null;
        int annoSpacing = 0;
        int maxAnnoSpacing = 0;
        // Need angle in radians
        double theta = parent.getAnnotationRotationAngle(2);
        AnnotationHandler handler = parent.getAnnotationHandler();

        Vector userValueLabels = handler.userValueLabels;
        // With annotation method 0 or no user labels, only the labels for lmin and lmax are
        // measured and the larger spacing is kept; otherwise every user label's text size is used.
        // The result is 0 when nothing could be measured.
        if ((parent.getAnnotationMethod() == 0)
                || ((userValueLabels == null) || (userValueLabels.size() <= 0))) {
            d = getAnnoDimension(lmin, parent.getPrecision());
            if (d != null) {
                annoSpacing = handler.calcRotatedAnnoSpacing(d.width, d.height, theta);
                maxAnnoSpacing = annoSpacing;
            }

            d = getAnnoDimension(lmax, parent.getPrecision());
            if (d != null) {
                annoSpacing = handler.calcRotatedAnnoSpacing(d.width, d.height, theta);
                maxAnnoSpacing = Math.max(annoSpacing, maxAnnoSpacing);
            }

        }
        else {
            JCValueLabel vl;
            ChartText cl;
            for (int i = 0; i < userValueLabels.size(); i++) {
                vl = (JCValueLabel) userValueLabels.elementAt(i);
                cl = vl.getChartText();
                annoSpacing = handler.calcRotatedAnnoSpacing(cl.width.value, cl.height.value, theta);
                maxAnnoSpacing = Math.max(annoSpacing, maxAnnoSpacing);
            }
        }
        return maxAnnoSpacing;
    }
}
