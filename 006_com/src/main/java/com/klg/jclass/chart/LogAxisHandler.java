package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Helper class for log axes
 */
class LogAxisHandler extends AxisHandler 
{
    /**
     * Convert a pixel position to a data position
     *
     * @param   v       pixel position
     * @return          data position
     */
    double toData(int v)
    {
        // Vertical axes grow upward while pixel rows grow downward, so the pixel is measured from
        // the bottom before the inverse transform.
        if (parent.i_vertical)
        {
            v = parent.getHeight() - v;
        }
        // Inverse of toPixelDouble: pixel = scale * log10(v) + shift, so v = 10^((pixel - shift) /
        // scale). With scale 100 and shift 0, pixel 200 gives 100.
        return Math.pow(10.0D, (v - shift) / scale);
    }


    /*
     * toDataPolar()
     *
     * Transforms a screen location to the corresponding
     * data point in the polar coordinate system.
     *
     */
    protected JCDataCoord toDataPolar(int x, int y)
    {
        double  r;
        double  theta;
        double  logVal;

        double  dx = x - parent.polarAxisParams.xCenter;
        double  dy = y - parent.polarAxisParams.yCenter;
        
        JCAxis  rAxis;
        
        // Callers must handle a null result when there is no radial axis.
        if ((rAxis = getRadialAxis()) == null)
            return null;            // Really should be an assertion
            
        // Radius of the pick in pixels, measured from the polar center.
        double pixelDistance = Math.sqrt(dx*dx + dy*dy);        
        logVal = Double.MAX_VALUE;
        // On a reversed axis calcTransformation makes scale negative, so pixelDistance / -scale is
        // a positive decade count taken down from log10(max). Otherwise decades are counted up
        // from log10(min): with min 1, scale 50 and distance 100, logVal is 2 and r is 100.
        if (rAxis.isReversed())
            logVal = JCChartUtil.log10(rAxis.max.value) - 
                     pixelDistance/-scale;
        else
            logVal = pixelDistance/scale + JCChartUtil.log10(rAxis.min.value);
        r = Math.pow(10.0, logVal);            
            
        theta = calcThetaAngle(dx, dy);
                   
        return new JCDataCoord(theta, r);
    }

    /**
     * Convert a data position to a pixel position
     *
     * @param   v       data position
     * @return        pixel position
     */
    int toPixel(double v)
    {
        // A value of zero or less has no logarithm, so it is pinned to the axis minimum.
        if (v <= 0)
        {
            v = parent.min.value;   // cannot handle negatives so simulate AXIS_MODE_DATAPOINTS
        }
        // Adding 0.5 before the floor rounds to the nearest pixel, with halves going up: 12.5
        // becomes 13.
        int iv = JCChartUtil.ifloor((scale * JCChartUtil.log10(v) + shift) + 0.5);
        return (parent.i_vertical ? parent.getHeight() - iv : iv);
    }


    /**
     * Convert a data position to a pixel position
     *
     * @param   v       data position
     * @return        pixel position
     */
    double toPixelDouble(double v)
    {
        // Same pinning and transform as toPixel, without rounding.
        if (v <= 0)
        {
            v = parent.min.value;   // cannot handle negatives so simulate AXIS_MODE_DATAPOINTS
        }
        double iv = scale * JCChartUtil.log10(v) + shift;
        return (parent.i_vertical ? parent.getHeight() - iv : iv);
    }

    /*
     * toPixelPolar()
     *
     * Transforms the specified magnitude and magnitude axis to
     * the corresponding screen location.
     *
     *      r       The magnitude, which may or may not correspond
     *              to one of the magnitude axis data values, depending
     *              on the value of the convertDataToPixel parameter.
     *
     *      theta   A theta value as specified relative to the *axis
     *              object* !
     *
     *      convertDataToPixel  true    r is a data value corresponding
     *                                  to a magnitude axis data value
     *
     *                          false   r is simply a pixel offset from
     *                                  the magnitude axis origin 
     */
    protected Point toPixelPolar(double theta, double r, boolean convertDataToPixel)
    {
        // Turns r into decades from the radial origin. Unreversed, this is log10(r) - log10(min):
        // with min 1 and r 1000 it is 3. Reversed, it is counted down from max. A non-positive r
        // or bound puts the point at the center.
        if (convertDataToPixel)
        {
            // The vertical axis of the pair is always taken as the radial axis.
            JCAxis  rAxis = parent.i_vertical ? parent : parent.otherAxis;
     
            if (rAxis.isReversed())
            {
                if ((r > 0) && (rAxis.max.value > 0))
                {
                    r = JCChartUtil.log10(rAxis.max.value) - JCChartUtil.log10(r);
                }
                else
                    r = 0.0;                    // *** out of range
            }
            else
            {
                if ((r > 0) && (rAxis.min.value > 0))
                    r = JCChartUtil.log10(r) - JCChartUtil.log10(rAxis.min.value);
                else
                    r = 0.0;                    // *** out of range
            }
        }

        // Radial axis is normalized to the appropriate rule
        // depending on whether this is the r or theta axis.

        JCAxis  thetaAxis = parent.i_vertical ? parent.otherAxis : parent;
       
        // A reversed theta axis runs the other way, so the angle is negated.
        if (thetaAxis.isReversed())
            theta *= -1;
          
        JCDataCoord screenLocation = toScreenLocationPolar(theta, r, 
                                        convertDataToPixel);
        
        // Use a ceiling function for rounding for values left of and above
        // the center and use standard rounding for the other values.
        
        int iX;
        double value = screenLocation.getX();
        iX = ((value < parent.polarAxisParams.xCenter)?
            (int)Math.ceil(value): (int)Math.round(value));
        int iY;
        value = screenLocation.getY();
        iY = ((value < parent.polarAxisParams.yCenter)?
            (int)Math.ceil(value): (int)Math.round(value));
        return new Point(iX, iY);
    }

    /**
     * Calculate drawing parameters
     */
    void calcParams() {
        // For polar and radar charts, only the vertical (radial) handler computes parameters. The
        // horizontal one returns and keeps its current values.
        if (parent.isPolar() || parent.isRadar()) {
            if (!parent.i_vertical) {
                // Leave the tick spacing for the magnitude axis; don't calculate 
                // anything related to the polar axis.
                return;
            }
        }
        int startMin = 0, startMax = 0, min = 0, max = 0;
        int origin = 0;
        int step = 0;
        int maxStep = 5;
        Dimension d;
        int annoSize = 0;
        
        // With no data limits the range defaults to 1..100, which is decades 0..2.
        double lmin = (parent.dataLimits == null) ? 1.0 : parent.dataLimits.min;
        double lmax = (parent.dataLimits == null) ? 100.0 : parent.dataLimits.max;

        // An explicit min or max overrides the data limits.
        lmin = parent.min.isDefault ? lmin : parent.min.value;
        lmax = parent.max.isDefault ? lmax : parent.max.value;
        
        // Bounds widen to whole decades. For 3..450, startMin is 0 and startMax is 3.
        startMin = JCChartUtil.ifloor(JCChartUtil.log10(lmin));
        startMax = JCChartUtil.iceil(JCChartUtil.log10(lmax));

        // fixBounds may reset min or max to default, which changes the precision inputs. Repeat
        // until it reports no change.
        do {
            calcPrecision();
        } while (fixBounds());

        // Vertical axes have slightly different handling than horizontal axes

        if (parent.i_vertical) {
            if (parent.origin.isDefault  ||  parent.origin.value <= 0) {
                // These chart types get a base (bottom) line 1 unit further
                // down than we would normally chart, so that the data starting
                // at the minimum value remains visible.

                if (parent.chartType == 9  ||
                    parent.chartType == 10 ||
                    parent.chartType == 12 ||
                    parent.chartType == 8)
                {
                    --startMin;
                }
            }
            else {
                // There is a specified origin

                if (!parent.origin.isDefault  &&  parent.origin.value > 0)
                {
                    // Setup the default min/max values

                    origin = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));

                    // Adjust the min and max

                    if (origin < startMin  &&  parent.min.isDefault)
                    {
                        // The origin only widens a bound the user left at default.
                        startMin = origin;
                    }
                    if (origin > startMax  &&  parent.max.isDefault)
                    {
                        startMax = origin;
                    }
                }
            }
        }
        else {
            // If we have a base specified, use the range to calculate the
            // new minimum and maximum values

            if (!parent.origin.isDefault  &&  parent.origin.value > 0)
            {
                // Compute the origin value

                origin = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));

                // Adjust the min and max

                if (origin < startMin  &&  parent.min.isDefault)
                {
                    startMin = origin;
                }
                if (origin > startMax  &&  parent.max.isDefault)
                {
                    startMax = origin;
                }
            }
        }

        // Calculate the best step size allowed

        d = new Dimension();
        // Polar and radar axes span the radius instead of the full axis length.
        int pixelLength = ((parent.isPolar() || parent.isRadar())?
            (int)Math.round(parent.polarAxisParams.radius): parent.pixelLength());
        
        // If we are using rotated annotations, we need to do a good guess-timate
        // at the real size:
            
        for (step = 1; step <= maxStep; ++step)
        {
            // We will only use multiples of our step sizes in most
            // cases.  (This prevents a start value of 7 with a step
            // value of 2 from looking silly.)

            min = startMin;
            max = startMax;

            // Each pass changes the span by one, so the loop ends once the span divides by step.
            // The side with the larger absolute value grows first. With 0..3 and step 2, max
            // becomes 4.
            for (boolean on_top = JCChartUtil.abs(max) > JCChartUtil.abs(min);
                 ((max - min) % step) != 0; on_top = !on_top)
            {
                // Extend the min and max to be a multiple of step,
                // alternating between extending top and bottom so we
                // don't throw one way off balance.  This keeps things
                // symmetrical, which simulates most graphing packages
                // and is generally accepted as an aesthetic layout.

                if (on_top)
                {
                    ++max;
                }
                else
                {
                    --min;
                }
            }

            // Rotation 4 uses its own spacing estimate. Otherwise the labels at both ends are
            // measured and the size along the axis is padded: height * 2 or width * 1.5.
            if (parent.annotationRotation == 4)
                annoSize = calcRotatedAnnoSpacing(min, max);
            else
            {
                getAnnoExtent(d, max, parent.getPrecision());
                getAnnoExtent(d, min, parent.getPrecision());
                
                if (parent.i_vertical)  
                    annoSize = (parent.annotationRotation == 0)?
                        d.height*2: d.width + d.width/2;
                else
                    annoSize = (parent.annotationRotation == 0)?
                        d.width + d.width/2: d.height*2;
            }

            // Find the first step where the longest annotation will fit 
            // inside the pixel area.  If there is no such step in the
            // search space, use linear annotation spacing.

            if (((max - min) / step) * annoSize < pixelLength)
                {
                break;
                }
            }

        // Exceeding maxStep means no step fitted. The unextended decades are then used with one
        // increment covering the whole span, so only the end labels remain.
        if (step <= maxStep)
            {
            parent.logIncrement = step;
            }
        else
            {
            // Use a linear series to keep the annotations spaced out

            min = startMin;
            max = startMax;
            parent.logIncrement = Math.max(max - min, 1); // don't allow zero increment!
            }

        // Remember these values

        if (parent.min.isDefault)
            {
            // The decade exponents become real values: 0 gives 1 and 3 gives 1000. Only bounds
            // left at default are written.
            parent.min.value = JCChartUtil.pow10(min);        // convert to real values
            }

        if (parent.max.isDefault)
            {
            parent.max.value = JCChartUtil.pow10(max);        // convert to real values
            }

        // For these chart types on a vertical axis, the origin is always the top of the range.
        if (parent.i_vertical &&
            (parent.chartType == 2 ||
             parent.chartType == 3 ||
             parent.chartType == 4))
            parent.origin.value = parent.max.value;
        else if (parent.origin.isDefault  ||  parent.origin.value <= 0)
        {
            // Placements 0, 1 and 3 anchor the origin at min and 2 at max. Any other value leaves
            // the origin unchanged.
            switch (parent.originPlacement.value)
            {
            case 0:
            case 1:
            case 3:
                parent.origin.value = parent.min.value;
                break;
            case 2:
                parent.origin.value = parent.max.value;
                break;
            }
        }

        if (parent.i_vertical)
            {
            // Axis thickness comes from the label size plus half a tick. The horizontal case uses
            // the label height measured in the last pass.
            parent.setSize(((parent.annotationRotation == 0) ? d.width : annoSize)
                           + 1 + parent.tickLength/2, parent.getHeight());
            }
        else
            {
            parent.setSize(parent.getWidth(), d.height + 1 + parent.tickLength/2);
            }
    }

    /**
     * Calculate suggested precision
     */
    void calcPrecision()
    {
        // fix up the precision
        if (parent.precision.isDefault)
        {
            // Precision falls to 0 when annotationMethod is 2 or there are no data limits.
            if (parent.annotationMethod == 2 ||
                parent.dataLimits == null)
            {
                parent.precision.value = 0;        // no precision with no data-limits
            }
            else
            {
                double lmin = JCChartUtil.log10((parent.min.isDefault)
                    ? parent.dataLimits.min : parent.min.value);
                // Negative infinity from log10 is replaced by 0 so the span below stays finite.
                if (lmin == Double.NEGATIVE_INFINITY)
                    lmin = 0.0;
                double lmax = JCChartUtil.log10((parent.max.isDefault)
                    ? parent.dataLimits.max : parent.max.value);
                if (lmax == Double.NEGATIVE_INFINITY)
                    lmax = 0.0;
                // An empty or inverted span takes its precision from the magnitude of lmax alone.
                if (lmax <= lmin) {
                    parent.precision.value = JCChartUtil.nicePrecision(Math.abs(lmax));
                }
                else {
                    parent.precision.value = JCChartUtil.nicePrecision(lmax - lmin);
                }
            }
        }

        // Whatever the source, precision ends up within plus or minus getMaxPrecision().
        int prec = JCChartUtil.clamp(parent.getPrecision(),-parent.getMaxPrecision(),
                                                           parent.getMaxPrecision());
        parent.setPrecisionInternal(prec);
    }

    /**
     * Calculate scale and shift constants
     */
    void calcTransformation()
    {

        // The radial axis of a polar or radar chart maps across the radius.
        int         length = parent.isPolarRadar() && parent.i_vertical? (int)Math.rint(parent.polarAxisParams.radius):
            parent.pixelLength();
        int            start = parent.pixelStart();
        double        err;

        double amin = JCChartUtil.log10(parent.min.value);
        double amax = JCChartUtil.log10(parent.max.value);

        err = JCChartUtil.calcError(parent.getPrecision());

        if (parent.reversed)
        {
            // A negative length makes scale negative, so pixels run from max toward min.
            length = -length;            // flip the scale
        }

        // A span within the precision's error tolerance would make scale huge or infinite, so an
        // identity transform is used.
        if (Math.abs(amax - amin) < err)
        {
            scale = 1.0;
            shift = 0.0;
            return;
        }

        // NB: shift is in pixels
        scale = length / (amax - amin);
        if (length < 0)
        {
            // Reversed: max lands on the start pixel.
            shift = start - amax * scale;
        }
        else
        {
            shift = start - amin * scale;
        }
    }

    /**
     * Fix min and max.
     *
     * @return        true if min or max are changed
     */
    boolean fixBounds()
    {
        // The base checks run first. Any reset here returns true so that calcParams recomputes.
        boolean modified = super.fixBounds();
        // An explicit bound of zero or less is reported and dropped back to default.
        if (!parent.max.isDefault && parent.max.value <= 0)
        {
            String s = JCChartBundle.string("com.klg.jclass.chart.Key104", parent.locale);

            s += JCChartBundle.string("com.klg.jclass.chart.Key130", parent.locale);

            ErrorDialog.raise(parent, s);

            parent.max.isDefault = true;
            modified = true;
        }

        if (!parent.min.isDefault && parent.min.value <= 0)
        {
            String s = JCChartBundle.string("com.klg.jclass.chart.Key106", parent.locale);

            s += JCChartBundle.string("com.klg.jclass.chart.Key132", parent.locale);

            ErrorDialog.raise(parent, s);

            parent.min.isDefault = true;
            modified = true;
        }

        if (!parent.min.isDefault && !parent.max.isDefault)
        {
            double amin = JCChartUtil.log10(parent.min.value);
            double amax = JCChartUtil.log10(parent.max.value);
            // Double.MIN_VALUE is the smallest positive double, so this rejects max at or below
            // min, including equal bounds.
            if (amax - amin < Double.MIN_VALUE)
            {
                String s = JCChartBundle.string("com.klg.jclass.chart.Key7", parent.locale);

                s += JCChartBundle.string("com.klg.jclass.chart.Key130", parent.locale);

                ErrorDialog.raise(parent, s);

                parent.max.isDefault = true;
                modified = true;
            }
        }

        return modified;
    }

    /**
     * Draw ticks
     */
    void drawTicks(Graphics g)
    {
        // When annotationMethod is not 0 and tick spacing is default, ticks follow the annotations
        // only.
        if (parent.annotationMethod != 0 &&
            parent.tickSpacing.isDefault)
        {
            // Draw default ticks -- one for each (labeled) annotation
            super.drawTicks(g);
            return;
        }

        double      amin, amax, val, pnum;
        int         ilog1, ilog2, axisLoc = parent.linePosition();

        // Calculate the min and max values
        
        amax = parent.max.value;
        amin = parent.min.value;
        // With max at or below zero, a single decade 0.1..1 is scanned. The filter below still
        // checks each tick against the real bounds.
        if(amax <= 0 ) 
        {
            // all values must be negative.
            amin = amax = 1;
            amin /= 10;
        } else {
            // A non-positive min is replaced by max / 10 so its logarithm is finite.
            amin = parent.min.value > 0? parent.min.value : amax / 10;
        }

        ilog1 = JCChartUtil.ifloor(JCChartUtil.log10(amin));
        ilog2 = JCChartUtil.iceil(JCChartUtil.log10(amax));

        // Draw from min to max

        for (int i = ilog1; i <= ilog2; i++)    // one decade per pass
        {
            // Each decade gets ticks at 1..9 times its base. For 2..300 the candidates run 1..9,
            // 10..90, 100..900 and 1000..9000, and the filter keeps 2 through 300.
            pnum = JCChartUtil.pow10(i);        // calculate real value

            // Draw the ticks from 1 to 9 times the decade value

            for (int j = 1; j < 10; ++j)
            {
                val = j * pnum;
                if (val < parent.min.value || val > parent.max.value)
                {
                    continue;
                }
                drawTickMark(g, val, axisLoc);
            }
        }
    }

    /**
     * Compute the annotation label for a value to a given precision
     *
     * @param   v       data position
     * @param   precision   precision
     * @return        formatted string
     */
    String format(double v, int precision)
    {
        return JCChartUtil.logFormat((int)v);
    }

    /**
     * Return the axis range (max - min)
     */
    double range()
    {
        // Whole decades covering the axis: 5..2000 spans decades 0..4, so the range is 4.
        int startMin = JCChartUtil.ifloor(JCChartUtil.log10(parent.min.value));
        int startMax = JCChartUtil.iceil(JCChartUtil.log10(parent.max.value));
        return (double)(startMax - startMin);
    }

    /**
     * Translate the axis down (moving the min/max up or down as necessary)
     */
    void translate(double t)
    {
        // Shifting in log space keeps max / min fixed: 1..100 moved by t = 1 becomes 10..1000. A
        // reversed axis moves the other way.
        double lmin = JCChartUtil.log10(parent.min.value);
        double lmax = JCChartUtil.log10(parent.max.value);

        if (parent.reversed)
        {
            t = -t;
        }

        parent.min.value = Math.pow(10.0, lmin + t);
        parent.max.value = Math.pow(10.0, lmax + t);
    }
}
