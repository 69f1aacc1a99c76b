package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
*This handles calculations for a logarithmic axis.
*/  
class LogAxisHandler extends AxisHandler {

    /** turn a pixel location into a data value */
    double toData(int v) {
	// Vertical pixels grow downward, so measure from the bottom, mirroring the flip in toPixel.
	if (parent.vertical)          // 0 is at top
	    v = parent.getHeight() - v;           // flip the data

	// Inverse of toPixelDouble: pixel = scale*log10(v) + shift, so v = 10^((pixel - shift)/scale).
	// With scale 100 and shift 0, pixel 200 gives 100.
	return Math.pow(10.0, (v - shift)/scale);	    
    }

    protected JCDataCoord toDataPolar(int x, int y) {

	double dx = x - parent.polarAxisParams.xCenter;
	double dy = y - parent.polarAxisParams.yCenter;

	JCAxis rAxis = getRadialAxis();
	if (rAxis == null)
	    return null;
	
	double pixelDistance =  Math.sqrt(dx*dx + dy*dy);
	double logVal = Double.MAX_VALUE;

	// On a reversed axis scale is negative, so pixelDistance / -scale is a positive number of
	// decades counted down from log10(max).
	if (rAxis.isReversed())
	    logVal = JCChartUtil.log10(rAxis.max.value) - pixelDistance / -scale;
	else
	    logVal = pixelDistance / scale + JCChartUtil.log10(rAxis.min.value);

	// logVal is in decades, so undo the log to get the radius value.
	double r = Math.pow(10.0, logVal);
	double theta = calcThetaAngle(dx,dy);
	return new JCDataCoord (theta, r);
    }
    
    /** turn a data value into a pixel location */
    int toPixel (double v) {
	// A log is undefined for v <= 0, so such values are drawn at the axis minimum.
	if (v <=0)			    // invalid, so pick min
	    v = parent.min.value;

	// Adding .5 before the floor rounds to the nearest pixel, so 12.5 becomes 13.
	int iv = JCChartUtil.ifloor(scale*JCChartUtil.log10(v) + shift + .5);	

	return parent.vertical ? parent.getHeight() - iv : iv;
    }

    /** turn a data value into a pixel location */
    double toPixelDouble (double v) {
	if (v <=0)			    // invalid, so pick min
	    v = parent.min.value;
	double iv  = scale*JCChartUtil.log10(v) + shift;

	return parent.vertical ? parent.getHeight() - iv : iv;
    }

    protected Point toPixelPolar(double theta, double r, boolean convertDataToPixel) {

	int iX, iY;

	if (convertDataToPixel) {

	    // In polar mode the vertical axis is the radial one. The radius becomes decades from the
	    // inner end. A non-positive radius or bound puts the point at the center.
	    JCAxis rAxis = parent.vertical ? parent : parent.otherAxis;

	    if (rAxis.isReversed())
		if (r > 0 && rAxis.max.value > 0)
		    r = JCChartUtil.log10(rAxis.max.value) - JCChartUtil.log10(r);
		else
		    r = 0;
	    else
		if (r > 0 && rAxis.min.value > 0)
		    r = JCChartUtil.log10(r) - JCChartUtil.log10(rAxis.min.value);
		else
		    r = 0;
	}


	JCAxis thetaAxis = parent.vertical ? parent.otherAxis : parent;
	
	// A reversed angle axis runs the other way round.
	if (thetaAxis.isReversed())
	    theta *= -1.0;  
	
	JCDataCoord screenLocation = toScreenLocationPolar(theta, r, convertDataToPixel);

	double value = screenLocation.getX();

	// Below the center the value is rounded up, toward the center; at or above it, it is rounded
	// to nearest.
	if (value < parent.polarAxisParams.xCenter)
	    iX = (int)Math.ceil(value);	    // inline JCChartUtil.iceil
	else
	    iX = (int)Math.round(value);	// inline JCChartUtil.iround
	
	value = screenLocation.getY();
	
	if (value < parent.polarAxisParams.yCenter)
	    iY = (int)Math.ceil(value);	    // inline JCChartUtil.iceil
	else
	    iY = (int)Math.round(value);	// inline JCChartUtil.iround
	
	return new Point(iX, iY);

    }

    /** horizontal: compute width of axis
        vertical: compute height of axis */
    void calcParams () {
	// The angle axis of a polar or radar chart gets no log layout here.
	if ((parent.isPolar() || parent.isRadar()) && !parent.vertical)
	    return;

	int startMin, startMax;  // beginning and ending tick values
	// Without data limits the range defaults to 1..100, i.e. decades 0 to 2.
	double lmin = parent.dataLimits == null ? 1.0 : parent.dataLimits.min;
	double lmax = parent.dataLimits == null ? 100.0 : parent.dataLimits.max;

	startMin = startMax = 0;

	// 1. use the looked up min/max if they weren't specified
	lmin = parent.min.isDefault ? lmin : parent.min.value;
	lmax = parent.max.isDefault ? lmax : parent.max.value;
	
	// 2. get started w/ easy values
	startMin = JCChartUtil.ifloor (JCChartUtil.log10(lmin));
	// Widen to whole decades: 3..450 gives startMin 0 and startMax 3.
	startMax = JCChartUtil.iceil (JCChartUtil.log10(lmax));
	// 3. fine-tune
	do {
	    // try to figure out some precision requirements
	    calcPrecision ();
	} while (fixBounds());

	// consider the origin when adjusting our axis bounds
	int logMin = 0;
	int logMax = 0;
	int logOrg = 0;
	int logInc = 0;

	if (parent.vertical) {
	    // the origin is figured into how the max and min values are calculated
	    if (parent.origin.isDefault || (parent.origin.value <= 0.0)) {
		// figure out the simple cases.  Take care of situations when
		// the origin is defined, but is less than or equal to 0
		if (parent.chartType == 9 ||
		    parent.chartType == 10 ||
		    parent.chartType == 12 ||
		    parent.chartType == 8) {
		    // For these chart types the default range gets one extra decade below.
		    startMin --;  // Allow for min-1.
		}
	    }
	    else if (!parent.origin.isDefault && (parent.origin.value > 0)) {
		// A positive origin pulls default bounds out to its decade. Bounds the user set are never
		// moved.
		logOrg = JCChartUtil.ifloor (JCChartUtil.log10(parent.origin.value));
		if ((logOrg < startMin) && (parent.min.isDefault)) {
		    startMin = logOrg;
		}
		if ((logOrg > startMax) && (parent.max.isDefault)) {
		    startMax = logOrg;
		}
	    }
	} else if (!parent.origin.isDefault && (parent.origin.value > 0)) {
	    logOrg = JCChartUtil.ifloor (JCChartUtil.log10(parent.origin.value));
	    if ((logOrg < startMin) && (parent.min.isDefault)) {
		startMin = logOrg;
	    }
	    if ((logOrg > startMax) && (parent.max.isDefault)) {
		startMax = logOrg;
	    }
	}

	// Now that we know a precision, choose the tick spacing
	int annoSize = 0;
	Dimension d = new Dimension ();
	// Polar and radar charts use the radius as the available length.
	int pixelLength = ((parent.isPolar() || parent.isRadar()) ? (int) Math.round (parent.polarAxisParams.radius)
					   : parent.pixelLength ());
	// try increments of 1 to 5 decades until the annotations fit
	for (logInc = 1; logInc <= 5; logInc++) {
	    // set up starting values
	    logMin = startMin;
	    logMax = startMax;   
	    // pad max, min so they're evenly divisible by logInc
	    boolean on_top = (JCChartUtil.abs (logMax) > JCChartUtil.abs (logMin));
	    // Pad the span to a multiple of logInc, alternating ends, starting at the end with the
	    // larger magnitude. logInc 2 with 0..3 pads the top to 0..4.
	    while ((logMax - logMin) % logInc != 0)  {
		if (on_top) {
		    logMax++;
		}
		else {
		    logMin--;
		}
		on_top = !on_top;
	    }
	    // long axis space = number of annotations * per-annotation space
	    getAnnoExtent(d, logMax, parent.getPrecision());
	    getAnnoExtent(d, logMin, parent.getPrecision());
	    if (parent.vertical) {
		// Per-label space is twice the height unrotated, or one and a half widths rotated.
		annoSize = (parent.annotationRotation == 0 ? d.height*2 :
			    d.width+d.width/2);
	    }
	    else {
		annoSize = (parent.annotationRotation == 0 ? d.width+d.width/2 :
			    d.height*2);
	    }
	    // Labels fit if count * size < length. A span of 4 decades, logInc 1 and annoSize 30 need
	    // 120 px.
	    if ((logMax - logMin)/logInc * annoSize < pixelLength) {
		break;
	    }
        }
	// If no increment fit, the loop exits with logInc at 6.
	if (logInc <= 5) {
	    parent.logIncrement = logInc;
	}
	else {
	    // nothing fit -- fall back to the unpadded values
	    logMin = startMin;
	    logMax = startMax;   
	    // One increment spans the whole range, at least one decade.
	    parent.logIncrement = Math.max(logMax - logMin, 1);
	}
	
	// set default max and mins
	if (parent.min.isDefault)
	    parent.min.value = JCChartUtil.pow10 (logMin);
	// Default bounds always land on powers of ten.
	if (parent.max.isDefault)
	    parent.max.value = JCChartUtil.pow10 (logMax);
	
	// if the origin isn't usable, place it according to the origin placement
	if (parent.vertical && 
	    (parent.chartType == 2 ||
	     parent.chartType == 3 ||
	     parent.chartType == 4))
	    parent.origin.value = parent.max.value;
	else if (parent.origin.isDefault || (parent.origin.value <= 0.0)) {
	    // Placement 2 puts the origin at max; 0, 1 and 3 put it at min; any other value leaves it
	    // unchanged.
	    switch (parent.originPlacement.value) {
	    case 0:
	    case 1:
	    case 3:
		parent.origin.value = parent.min.value;
		break;
	    case 2:
		parent.origin.value = parent.max.value;
		break;
	    default:
		break;
	    }
	}

	// set the calculated size
	if (parent.vertical) {
	    // Thickness is the label extent plus half a tick plus one pixel.
	    parent.setSize ((parent.annotationRotation == 0 ? d.width : annoSize)
			    + 1 + parent.tickLength/2, parent.getHeight());
	} else {
	    parent.setSize (parent.getWidth(), 
		            d.height  + 1 + parent.tickLength/2);
	}
    }

    /** figure out precision requirements */
    void calcPrecision() {
	// Precision is only derived when defaulted, but is always clamped below.
	if (parent.precision.isDefault) {
	    if (parent.annotationMethod == 2
		|| parent.dataLimits == null) {
		// the value is unused in this case
		parent.precision.value = 0;
	    }
	    else {
		double lmin = JCChartUtil.log10(parent.min.isDefault ? parent.dataLimits.min
						    : parent.min.value);
		// A negative-infinity log, as from a zero bound, counts as decade 0.
		if (lmin == Double.NEGATIVE_INFINITY)
		    lmin = 0;
		// this is a log axis so look at multiples, not actual range
		double lmax = JCChartUtil.log10(parent.max.isDefault ? 
											     parent.dataLimits.max : parent.max.value);
		if (lmax == Double.NEGATIVE_INFINITY)
		    lmax = 0;
		// Precision follows the span in decades. If max is not above min, it uses |lmax| instead.
		if (lmax <= lmin)
		    parent.precision.value = JCChartUtil.nicePrecision (Math.abs(lmax));
		else
		    parent.precision.value = JCChartUtil.nicePrecision (lmax - lmin);
	    }
	}
	int prec = JCChartUtil.clamp(parent.getPrecision(), -parent.getMaxPrecision(),
										      parent.getMaxPrecision());
	parent.setPrecisionInternal(prec);
    }


    /** compute the transformation parameters, based on the other 
	parameters 
    */
    void calcTransformation() {

        // start by setting up scale and shift
        // far end - near end
        int length = (parent.isPolarRadar() && parent.vertical) ? (int) Math.rint(parent.polarAxisParams.radius) : parent.pixelLength();
        int start = parent.pixelStart();

        // need to calculate w/ logs
        double amin = JCChartUtil.log10(parent.min.value);
        double amax = JCChartUtil.log10(parent.max.value);

        // scale and shift for logs
	double err = JCChartUtil.calcError(parent.getPrecision());

	// handle reverse by reversing length
	if (parent.reversed)
	    length = -length;

	// if the range is "negligible", don't bother to scale
	if (Math.abs(amax - amin) < err) {
	    // A near-zero decade span would divide by almost nothing, so an identity transform is
	    // used.
	    scale = 1;
	    shift = 0;
	    return;
	}
        // Pixels per decade: 400 px over 1..10000 (4 decades) gives 100.
        scale = length/(amax - amin);

        // When reversed, max maps to the start pixel.
        if (length < 0) {
            // reverse reference point
            shift = start - amax * scale;
        } 
        else {
           shift = start - amin * scale;
        }

    }

    /** 
     * make the min/max range sane 
     */
    boolean fixBounds() {
        // The base checks run first; log-specific checks follow.
        boolean modified = super.fixBounds();

        // A log axis needs positive bounds. A non-positive explicit bound is reported and reverts
        // to default.
        if (! parent.max.isDefault && parent.max.value <= 0) {
   	    String s = JCChartBundle.string("com.klg.jclass.chart.Key104");
   	    s += JCChartBundle.string("com.klg.jclass.chart.Key130");
   	    ErrorDialog.raise(parent, s);
            parent.max.isDefault = true;
            modified = true;
       }

        if (! parent.min.isDefault && parent.min.value <= 0) {
   	    String s = JCChartBundle.string("com.klg.jclass.chart.Key106");
   	    s += JCChartBundle.string("com.klg.jclass.chart.Key132");
   	    ErrorDialog.raise(parent, s);
            parent.min.isDefault = true;
            modified = true;
       }
  
        if (!parent.min.isDefault && ! parent.max.isDefault) {
            double amin = JCChartUtil.log10(parent.min.value);
            double amax = JCChartUtil.log10(parent.max.value);

            // Explicit max must exceed min in log terms, otherwise max reverts to default.
            if (amax - amin < Double.MIN_VALUE) {
   	        String s = JCChartBundle.string("com.klg.jclass.chart.Key7");
   	        s += JCChartBundle.string("com.klg.jclass.chart.Key130");
   	        ErrorDialog.raise(parent, s);
                parent.max.isDefault = true;
                modified = true;
            }
        }

        return modified;
    }

    /** draw the tick marks on this axis.  This requires some tweaking
	to adapt the code from JCAxis */
    void drawTicks (Graphics gc) {

	// Non-value annotations with default spacing use the base tick drawing.
	if (parent.annotationMethod != 0 &&
	    parent.tickSpacing.isDefault) {
	    // use the default tick drawing for non-value annotations
	    super.drawTicks (gc);
	    return;
	}

	int axisLoc = parent.linePosition();
	
	// draw x axis, major tick marks
	double amax = parent.max.value;
	double amin = parent.min.value;
	
	// With no positive max, fall back to the single decade 0.1..1.
	if (amax <= 0) {
	    // bogus max, this is unusual, so use some defaults
	    amax = 1.0;
	    amin = .1;
	}
	else {
	    // also, they may have fixed the min, but not the max...
	    amin = parent.min.value > 0 ? parent.min.value : amax/10.0;
	}
	
	int ilog1 = JCChartUtil.ifloor (JCChartUtil.log10(amin));
	int ilog2 = JCChartUtil.iceil (JCChartUtil.log10(amax));
	// Ticks go at 1..9 times each power of ten inside min..max. 2..300 gives 2–9, 10–90 and
	// 100–300.
	for (int i = ilog1; i <= ilog2; i++) {
	    double pnum = JCChartUtil.pow10 (i);
	    for (int j = 1; j < 10; j++) {
		double val = j*pnum;
		if (val < parent.min.value ||
		    val > parent.max.value) {
		    continue;
		}
		drawTickMark(gc, val, axisLoc);
	    }
	}
    }

    String format(double value, int precision) {
	// The value is truncated to an int and precision is ignored.
	return JCChartUtil.logFormat((int) value);
    }

    /**
     * return the range of this axis 
     */
    double range() {
        // The range is in whole decades: 5..2000 spans 0 to 4, giving 4.
        int startMin = JCChartUtil.ifloor (JCChartUtil.log10(parent.min.value));
        int startMax = JCChartUtil.iceil (JCChartUtil.log10(parent.max.value));
	
        return startMax - startMin;
     }

    /** translate this axis */
    void translate(double t) {
        // Shifting by t decades multiplies both bounds by 10^t: with t=1, 1..100 becomes 10..1000.
        // A reversed axis shifts the other way.
        double lmin = JCChartUtil.log10(parent.min.value);
	double lmax = JCChartUtil.log10(parent.max.value);

	if (parent.reversed)
	   t = -t;
	parent.min.value = Math.pow(10.0, lmin+t);
	parent.max.value = Math.pow(10.0, lmax+t);
    }
}
