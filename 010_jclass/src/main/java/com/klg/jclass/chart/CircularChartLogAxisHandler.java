/*
 * Maps a logarithmic radial axis of a circular chart between data values and pixels, and picks its
 * decade bounds and label spacing. getScaledValue and toPixelPolar turn a value into its log10
 * distance from the axis minimum, or from the maximum when reversed, and toScreenLocationPolar
 * places that around the center. toDataPolar inverts this by raising 10 to the pixel distance over
 * scale. calcParams works only on the radial axis: it widens limits to whole powers of ten, picks
 * the smallest decade step whose labels fit in the radius, and writes the results onto the axis.
 * calcTransformation reads the bounds calcParams sets.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Point;

class CircularChartLogAxisHandler extends CircularChartAxisHandler
    implements LogAxisHandler
{
CircularChartLogAxisHandler()
{
	super();
    axisScaleHandler = new LogAxisScaleHandler();
}

protected double getScaledValue(double value)
{
	double scaledValue;
	if (parent.isReversed()) {
		// Example: scale 50, max 1000 and value 10 give 50 * (3 - 1) = 100 pixels.
		scaledValue= scale * (-JCChartUtil.log10(value)  + JCChartUtil.log10(parent.max.value));
	} else {
		scaledValue =  scale * (JCChartUtil.log10(value) - JCChartUtil.log10(parent.min.value));
	}
	return scaledValue;
}
 
protected JCDataCoord toDataPolar(int x, int y)
{
	double r, theta;

	// translate
	double dx = x - parent.polarAxisParams.xCenter;
	double dy = y - parent.polarAxisParams.yCenter;

	JCAxis rAxis = getRadialAxis();
	if (rAxis == null) {
		return null;
	}

	double pixelDistance = Math.sqrt(dx*dx+dy*dy);
	if (rAxis.isReversed()) {
		// Inverse of getScaledValue: reversed, with max 1000, scale 50 and distance 100, this
		// gives 10^(3 - 2) = 10.
		r = Math.pow(10, JCChartUtil.log10(rAxis.max.value)-pixelDistance/scale);
	} else {
		r = Math.pow(10, pixelDistance/scale + JCChartUtil.log10(rAxis.min.value));
	}

	theta = calcThetaAngle(dx, dy);

	return new JCDataCoord(theta, r);
}

protected Point toPixelPolar(double theta, double r, boolean convertDataToPixel)
{
	if (convertDataToPixel) {
		JCAxis rAxis = (parent.i_vertical) ? parent : parent.otherAxis;
		if (rAxis.isReversed()) {
			// A non-positive value or bound has no logarithm, so the point is put at distance 0.
			if (r > 0 && rAxis.max.value > 0) {
				r = JCChartUtil.log10(rAxis.max.value) - JCChartUtil.log10(r);
			} else {
				r = 0;
			}
		} else {
			if (r > 0 && rAxis.min.value > 0) {
				r = JCChartUtil.log10(r) - JCChartUtil.log10(rAxis.min.value);
			} else {
				r = 0;
			}
		}
	}

	JCAxis thetaAxis = (parent.i_vertical) ? parent.otherAxis : parent;
	if (thetaAxis.isReversed()) {
			// Negating theta runs the angles the other way for a reversed theta axis.
			theta *= -1;
	}
	JCDataCoord screenLocation = toScreenLocationPolar(theta, r, convertDataToPixel);

	// Coordinates left of or above the center are rounded up, the others to the nearest pixel.
	int iX = (int)(screenLocation.getX() < parent.polarAxisParams.xCenter ?
				  Math.ceil(screenLocation.getX()) : Math.round(screenLocation.getX()));
	int iY = (int)(screenLocation.getY() < parent.polarAxisParams.yCenter ?
				  Math.ceil(screenLocation.getY()) : Math.round(screenLocation.getY()));

	return new Point(iX, iY);
}

protected void calcParams()
{
	if (!parent.i_vertical) {	// Don't calculate anything for theta
		return;
	}

	double lmin;	// extreme limit parameters
	double lmax;	// extreme limit parameters

	int startMax;
	int startMin;

	int logMax = 0;
	int logMin = 0;

	int logInc;

	lmin = parent.dataLimits == null ? 1.0 : parent.dataLimits.min;
	lmax = parent.dataLimits == null ? 100.0 : parent.dataLimits.max;

	// fixBounds runs first, so a user bound it resets to default is not used below.
	do {
		calcPrecision();
	} while (axisScaleHandler.fixBounds());

	lmin = parent.min.isDefault ? lmin : parent.min.value;
	lmax = parent.max.isDefault ? lmax : parent.max.value;

	final int MAX_PRECISION = 10;
	// Rounding the logs to 10 digits first keeps a value that is slightly off a whole number from
	// moving a whole decade; e.g. 5 and 2000 give startMin 0 and startMax 4.
	startMin = JCChartUtil.ifloor(JCChartUtil.precCorrect(MAX_PRECISION, JCChartUtil.log10(lmin)));
	startMax = JCChartUtil.iceil(JCChartUtil.precCorrect(MAX_PRECISION, JCChartUtil.log10(lmax)));

	if (parent.i_vertical) {
		if (!parent.origin.isDefault && parent.origin.value > 0.0) {

			// A user origin outside the range pulls only a default bound out to its decade.
			int logOrg = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
			if (logOrg < startMin && parent.min.isDefault) {
				startMin = logOrg;
			}
			if (logOrg > startMax && parent.max.isDefault) {
				startMax = logOrg;
			}
		}
	} else {
		if (!parent.origin.isDefault && parent.origin.value > 0.0) {
			int logOrg = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
			if (logOrg < startMin && parent.min.isDefault) {
				startMin = logOrg;
			}
			if (logOrg > startMax && parent.max.isDefault) {
				startMax = logOrg;
			}
		}

	}

	int annoSize = 0;

	Dimension d = new Dimension();	// annotation extent
	int pixelLength = (int) Math.round(parent.polarAxisParams.radius);

	// Tries decade steps 1 to 5, widening the range alternately at the top and the bottom until
	// the step divides it; e.g. logMin 0, logMax 3, logInc 2 gives logMax 4.
	for (logInc = 1; logInc <= 5; logInc++) {
		logMin = startMin;
		logMax = startMax;
		boolean on_top = (JCChartUtil.abs(logMax) > JCChartUtil.abs(logMin));
		while (((logMax - logMin) % logInc) != 0) {
			if (on_top) {
				logMax++;
			} else {
				logMin--;
			}
			on_top = !on_top;
		}

		if (parent.annotationRotation == 4) {
			annoSize = calcRotatedAnnoSpacing(logMin, logMax);		
		} else {
		        getAnnoExtent(d, logMax, parent.getPrecision());
		        getAnnoExtent(d, logMin, parent.getPrecision());
	        	
			if (parent.i_vertical) {
				annoSize = (parent.annotationRotation == 0)
				? d.height * 2 : d.width + d.width / 2;
			} else {
				annoSize = (parent.annotationRotation == 0)
				? d.width + d.width / 2 : d.height * 2;
			}
		}
		// Stops at the first step whose labels, annoSize pixels each, fit within the radius.
		if ((((logMax - logMin) / logInc) * annoSize) < pixelLength) {
			break;
		}
	}
	
	if (logInc <= 5) {
		parent.tickSpacing.value = (JCChartUtil.pow10(logInc));
	} else {
		// No step fitted, so logInc is 6 here; the unwidened range is used and one spacing of at
		// least a decade spans it.
		logMin = startMin;
		logMax = startMax;
		parent.tickSpacing.value = JCChartUtil.pow10(Math.max((logMax - logMin), 1));
	}
	parent.numSpacing.value = (parent.tickSpacing.value);

	if (parent.min.isDefault) {
		parent.min.value = (JCChartUtil.pow10(logMin));
	}

	if (parent.max.isDefault) {
		parent.max.value = (JCChartUtil.pow10(logMax));
	}
	
	if (parent.i_vertical) {
		// make origin always the max
		parent.origin.value = parent.max.value;
	}

	if (parent.i_vertical) {
		// Sizes the axis to hold the widest label plus half a tick.
		parent.setSize(annoSize +1 + parent.tickLength / 2, parent.getHeight());
	} else {
		parent.setSize(parent.getWidth(), d.height +1 + parent.tickLength / 2);
	}
	
}

protected void calcTransformation()
{
	if (!parent.i_vertical) {
		return;
	}

	int length = (int)Math.rint(parent.polarAxisParams.radius);
	// The transformation is linear in log10 space, from the minimum to the maximum over the radius
	// in pixels.
	computeTransformation(JCChartUtil.log10(parent.min.value), JCChartUtil.log10(parent.max.value), length);
}	

}
