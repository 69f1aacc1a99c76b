/*
 * Maps data values to pixels on a base-10 logarithmic chart axis, and chooses the axis bounds and
 * tick spacing. Values pass through log10 and the inherited scale and shift, and pixels are
 * flipped on vertical axes because screen y grows downward. calcParams works in whole powers of
 * ten and writes min, max, origin, tick spacing and the axis size to the parent.
 * calcTransformation reads the min and max that calcParams leaves there.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;

class RectangularChartLogAxisHandler extends RectangularChartAxisHandler
	implements LogAxisHandler {

    RectangularChartLogAxisHandler() {
	axisScaleHandler = new LogAxisScaleHandler();
    }

    protected double toData(int v) {

	if (parent.i_vertical) {
	    v = parent.getHeight() - v;
	}
       // This inverts toPixel: the exponent is (v - shift) / scale. With scale 100 and shift 0,
       // pixel 200 gives 10^2 = 100.
       return Math.pow(10, (v - shift)/scale);
    }

    protected int toPixel(double v) {

	// log10 is undefined for non-positive values, so these are drawn at the axis minimum.
	if (v <= 0.0) v = parent.min.value;

	// Adding 0.5 before flooring rounds to the nearest pixel. With scale 50 and shift 10, the
	// value 100 gives 50*2+10+0.5 = 110.5, which floors to 110.
	int iv = JCChartUtil.ifloor(scale * JCChartUtil.log10(v) + shift + 0.5);

	return parent.i_vertical ? parent.getHeight() - iv : iv;
    }

    protected int toPixelInternal(double v, AxisHandler.ClusterAdjustment adjust) {
	return toPixel(v);
    }

    protected double toPixelDouble(double v) {
	if (v <= 0.0) v = parent.min.value;

	// This is the same mapping as toPixel, without rounding or flooring.
	double iv = scale * JCChartUtil.log10(v) + shift;

	return parent.i_vertical ? parent.getHeight() - iv : iv;
    }

    protected void calcParams() {
	/*
	 * Do computations in terms of the powers of ten.
	 * When finished, set parent's values appropriately.
	 * The object of the calculation is to compute the tick spacing.
	 */
	int logInc, startMin, startMax, logMin = 0, logMax = 0,
	    annoSize = 0, MAX_PRECISION = 10;

	double lmin, lmax;

	Dimension d = new Dimension();
	int pixelLength = parent.pixelLength();

	// With no data limits, the axis defaults to two decades, 1 to 100.
	lmin = parent.dataLimits == null ? 1 : parent.dataLimits.min;
	lmax = parent.dataLimits == null ? 100 : parent.dataLimits.max;

	// fixBounds runs first, so a user bound it resets to default is not used below.
	do {
	    calcPrecision();
	} while (axisScaleHandler.fixBounds());

	// Bounds set by the user replace the data limits.
	lmin = parent.min.isDefault ? lmin : parent.min.value;
	lmax = parent.max.isDefault ? lmax : parent.max.value;

	// Correct precision problems

	startMin = JCChartUtil.ifloor(JCChartUtil.precCorrect(MAX_PRECISION, JCChartUtil.log10(lmin)));
	startMax = JCChartUtil.iceil(JCChartUtil.precCorrect(MAX_PRECISION, JCChartUtil.log10(lmax)));

	// Pad starting min and max to accomodate origin

	if (parent.i_vertical) {
	    if (parent.origin.isDefault ||
		parent.origin.value <= 0.0) {
		// Chart types BAR, STACKING_BAR, STACKING_AREA and AREA get an extra decade below the data
		if (parent.chartType == JCChart.BAR ||
		    parent.chartType == JCChart.STACKING_BAR ||
		    parent.chartType == JCChart.STACKING_AREA ||
		    parent.chartType == JCChart.AREA) {
		    startMin--;
		}
	    }
	    else if (!parent.origin.isDefault &&
		parent.origin.value > 0.0) {
		// A positive explicit origin widens any default bound so that the origin's decade is
		// included.
		int logOrg = JCChartUtil.ifloor(
		    JCChartUtil.log10(parent.origin.value));
		if (logOrg < startMin && parent.min.isDefault) startMin = logOrg;
		if (logOrg > startMax && parent.max.isDefault) startMax = logOrg;
	    }
	}
	else {
	    if (!parent.origin.isDefault && parent.origin.value > 0.0) {
		int logOrg = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
		if (logOrg < startMin && parent.min.isDefault) startMin = logOrg;
		if (logOrg > startMax && parent.max.isDefault) startMax = logOrg;
	    }
	}

	/*
	 * Determine the best increment which will fit all values
	 */

	for (logInc = 1; logInc <= 5; logInc++) {

	    logMin = startMin;
	    logMax = startMax;

	    // Widening alternates between the ends, starting at the end with the larger absolute
	    // exponent. For 0..3 with logInc 2, the span 3 is odd, so logMax becomes 4.
	    boolean on_top = JCChartUtil.abs(logMax) > JCChartUtil.abs(logMin) ? true : false;

	    // Widen the range until its length is a multiple of inc

	    while ((logMax - logMin) % logInc != 0) {
		if (on_top)
		    logMax++;
		else
		    logMin--;
		on_top = !on_top;
	    }

	    int annotationRotation = parent.getAnnotationRotation();
	    if (annotationRotation == 4) {
		annoSize = calcRotatedAnnoSpacing(logMin, logMax);
	    }
	    else {
		getAnnoExtent(d, logMax, parent.getPrecision());
		getAnnoExtent(d, logMin, parent.getPrecision());
		// annoSize is the room one label takes along the axis: 2*height for unrotated labels on a
		// vertical axis, and 1.5*width for unrotated labels on a horizontal axis.
		boolean noRotation = (annotationRotation == 0) ? true : false;
		if(parent.i_vertical)
		    annoSize = noRotation ? 2*d.height : d.width + d.width / 2; 
		else  
		    annoSize = noRotation ? d.width + d.width / 2 : 2*d.height;                  
	    }

	    // The first step whose label count times annoSize fits in the axis length is chosen.
	    if ((logMax - logMin) / logInc * annoSize < pixelLength) {
		break;
	    }
	}

	// If no step up to 5 fits, the loop ends with logInc 6. The unpadded range then becomes one
	// step of at least one decade.
	if (logInc <= 5) {
	    parent.tickSpacing.value = JCChartUtil.pow10(logInc);
	}
	else {
	    logMin = startMin;
	    logMax = startMax;
	    int diff = Math.max(logMax - logMin, 1);
	    parent.tickSpacing.value = JCChartUtil.pow10(diff);
	}

	parent.numSpacing.value = parent.tickSpacing.value;

	if (parent.min.isDefault) parent.min.value = JCChartUtil.pow10(logMin);
	if (parent.max.isDefault) parent.max.value = JCChartUtil.pow10(logMax);
	// Placements 0, 1 and 3 put the origin at the minimum, placement 2 puts it at the maximum, and
	// other placements leave it unchanged.
	if (parent.origin.isDefault || parent.origin.value <= 0.0) {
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

	if (parent.i_vertical) {
	    // Axis thickness is the label size plus 1 plus half the tick length, or 0 when the axis is
	    // hidden.
	    int width = parent.visible ? (parent.getAnnotationRotation() == 0 ? d.width : annoSize) + 1 + parent.tickLength / 2 : 0; 
	    parent.setSize(width, parent.getHeight());
	}
	else {
	    int height = parent.visible ? d.height + 1 + parent.tickLength / 2 : 0; 
	    parent.setSize(parent.getWidth(), height);    	
	}
    }

    protected void calcTransformation() {
	int length = parent.pixelLength();

	// Feeding in the exponents makes pixel position linear in log10 of the value.
	computeTransformation(JCChartUtil.log10(parent.min.value),
			      JCChartUtil.log10(parent.max.value),
			      length);
    }
}
