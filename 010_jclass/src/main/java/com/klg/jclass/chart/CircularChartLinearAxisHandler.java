package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.util.List;

/**
 * Handles a linear radial or theta axis of a circular chart. When i_vertical is set, parent is the
 * radial axis; otherwise parent is the theta axis and otherAxis is the radial axis.
 */
class CircularChartLinearAxisHandler extends CircularChartAxisHandler
    implements LinearAxisHandler
{
CircularChartLinearAxisHandler()
{
	super();
	axisScaleHandler = new LinearAxisScaleHandler();
}

protected double getScaledValue(double value)
{
	// Gives the pixel distance from the axis minimum, or from the maximum when the axis is
	// reversed. For example, scale 2, min 10 and value 15 give 10 pixels.
	if (parent.isReversed())
		return scale * (parent.max.value - value);
	return scale * (value - parent.min.value);
}

protected JCDataCoord toDataPolar(int x, int y)
{
	// translate
	double dx = x - parent.polarAxisParams.xCenter;
	double dy = y - parent.polarAxisParams.yCenter;
	JCAxis rAxis = getRadialAxis();
	// Callers must handle a null result when there is no radial axis.
	if (rAxis == null) {
		return null;
	}

	double r;

	double pixelDistance = Math.sqrt(dx*dx+dy*dy);
	if (rAxis.isReversed()) {
		r = rAxis.max.value-pixelDistance/-scale;
	} else {
		// This is the inverse of getScaledValue. For example, a distance of 10 pixels with scale 2
		// and min 10 gives r = 15.
		r = pixelDistance/scale + rAxis.min.value;
	}

	double theta = calcThetaAngle(dx, dy);

	return new JCDataCoord(theta, r);
}

protected Point toPixelPolar(double theta, double r, boolean convertDataToPixel)
{
	if (convertDataToPixel) {
		// For polar chart subtract 0 for the polarAxis value
		if (parent.isPolar()) {
			r = polarSubtractMinimum(r); 
		} else {
			// Radar charts must account for radialAxisAngle when drawing values on the grids.
			// Subtract the minValue of the radialAxis.
			r = radarSubtractMinimum(r);
		}
	}
	// A reversed theta axis is drawn by mirroring the angle.
	JCAxis thetaAxis = (parent.i_vertical) ? parent.otherAxis : parent;
	if (thetaAxis.isReversed()) {
			theta *= -1;
	}
	JCDataCoord screenLocation = toScreenLocationPolar(theta, r, convertDataToPixel);
	// Coordinates below the center are rounded up and the others to nearest, so both sides round
	// toward the center. With center 100, 99.4 gives 100 and 100.4 gives 100.
	int iX = (int)(screenLocation.getX() < parent.polarAxisParams.xCenter ?
				  Math.ceil(screenLocation.getX()) : Math.round(screenLocation.getX()));
	int iY = (int)(screenLocation.getY() < parent.polarAxisParams.yCenter ?
				  Math.ceil(screenLocation.getY()) : Math.round(screenLocation.getY()));
	return new Point(iX, iY);
}

/**
 * When the data minimum is negative, the axis minimum is added instead of subtracted. With min 2
 * and r 5, the result is 3 for non-negative data and 7 for negative data.
 */
private double polarSubtractMinimum(double r)
{
	JCAxis rAxis = (parent.i_vertical) ? parent : parent.otherAxis;
	if (rAxis.isReversed()) {
		r = rAxis.max.value - r;
	} else {
		boolean fMinNegative = (rAxis.dataLimits.min < 0.);
		r -= (fMinNegative ? -rAxis.min.value : rAxis.min.value);
	}
	return r;
}

/**
 * Reversed radar axes measure from the maximum. Other radar axes measure from the minimum.
 */
private double radarSubtractMinimum(double r)
{
	JCAxis rAxis = (parent.i_vertical) ? parent : parent.otherAxis;
	if (rAxis.isReversed()) {
		r = rAxis.max.value - r;
	} else {
		r -= rAxis.min.value;
	}
	return r;
}

/**
 * This applies only to the theta axis. A full turn runs from 0 to 2π, a half range from -π to π,
 * and both are converted from unit 2 to the chart's angle unit.
 */
private void setDefaultThetaMinMax()
{
	// setup the theta axis
	if (!parent.i_vertical) {
		int angleUnit = parent.chartArea.getAngleUnit();
		double minReal = parent.isHalfRange() ? JCChartUtil.convertAngle(2, angleUnit, -Math.PI) : 0;
		double maxReal = parent.isHalfRange() ? Math.PI : 2*Math.PI;
		maxReal = JCChartUtil.convertAngle(2, angleUnit, maxReal);

		parent.setMinIsDefault(true);
		parent.setMaxIsDefault(true);
		LinearAxisUtil.setAxisMinMax(parent, minReal, maxReal, minReal, maxReal);
	}
}

/**
 * Sets min, max, origin, tick spacing and number spacing. The radial axis sizes its ticks from
 * label size and radius; the theta axis uses fixed angular divisions.
 */
protected void calcParams()
{
	double lmin, lmax; // outer limit coordinates
	double dlmin, dlmax;
	double error;	// fuzz
	double inc, tik; // increment and tick sizes
	int tprec;	// limit precision
	int annoSize;
	double org;

	DoubleCoord r;

	MinMax dataLimits = parent.dataLimits;
	// With no data limits, a range of 0 to 100 is assumed.
	double dataMin = (dataLimits == null) ? 0.0d: dataLimits.min;
	double dataMax = (dataLimits == null) ? 100.0d : dataLimits.max;
	
	double maxAxisValue = Double.MAX_VALUE;
	if (parent.i_vertical) {
		// If isReversed, show the entire axis and let max-min decide otherwise show the data
		if (parent.isReversed()) {
			maxAxisValue = (dataLimits ==null) ? 100.0 :  dataLimits.max;
		} else {
			// The radius must reach the farthest value on either side of zero. For example, data
			// from -30 to 20 gives 30.
			maxAxisValue = Math.max(Math.abs(dataMin), Math.abs(dataMax));
		}
	}
	JCChartArea area = parent.chartArea;
	if (!parent.i_vertical) {
		dlmin = 0;
		dlmax=JCChartUtil.convertAngle(2, area.getAngleUnit(), 2*Math.PI);
	} else {
		dlmin = dataMin;
		dlmax = maxAxisValue;

		if (parent.chartType == JCChart.POLAR && parent.i_vertical && dlmin < 0.0) {
			if (!parent.isReversed()) {
				dlmin = 0;
			}
		}
	}

	boolean polarChart = parent.chartType == JCChart.POLAR;
	if (polarChart && parent.i_vertical && !parent.isReversed()) {
		if (dlmax < 0) {	// All values below axis
			double tmp = dlmin;
			dlmin = Math.abs(dlmax);
			dlmax = Math.abs(tmp);
		} else {	// Values above and below axis
			double dlminAbs = Math.abs(dlmin);
			if (dlminAbs > dlmax) {
				dlmax = dlminAbs;
			}
			if (dlmin < 0) {
				dlmin = 0;
			}
		}
	}

	lmin = dlmin;
	lmax = dlmax;

	inc = parent.numSpacing.value;
	tik = parent.tickSpacing.value;
	if (!parent.i_vertical) {
		setDefaultThetaMinMax();
	} else if (polarChart) {
		
		// On a non-reversed polar radial axis the minimum never goes below 0. A minimum above the
		// data is pulled down to the data, or to 0 if the data is negative.
		if (parent.min.value < 0.0 && !parent.isReversed()) {
			parent.min.value = 0.0;
			parent.setMinIsDefault(true);
		} else if (parent.min.value > dataMin) {
			if (dataMin < 0.0 && !parent.isReversed()) {
				parent.min.value = 0.0;
			} else {
				parent.min.value = dataMin;
			}
			parent.setMinIsDefault(true);
		} else if (dataMin < 0.0 && dataMax < 0 && !parent.isReversed()) {
			parent.min.value = 0.0;
			parent.setMinIsDefault(true);
		}

		// The maximum is only ever raised to cover the data, never lowered.
		if (parent.max.value < maxAxisValue) {
			parent.max.value = maxAxisValue;
			parent.setMaxIsDefault(true);
		}

	} else {	// radar/linear chart
		// Radar axes only widen to include the data; user limits that already cover it are kept.
		if (parent.min.value > dataMin) {
			parent.min.value = dataMin;
			parent.setMinIsDefault(true);
		}
		if (parent.max.value < dataMax) {
			parent.max.value = dataMax;
			parent.setMaxIsDefault(true);
		}
	}

	// Make start and end of range have sufficient precision:
	// First, calculate min & max heights of 0.1-spaced
	// labels, then correct for user-specified spacings.
	do {
		// Repeats until fixBounds reports no further change to the bounds.
		calcPrecision();
	} while (axisScaleHandler.fixBounds());

	double maxOrig = lmax;
	double minOrig = lmin;
	tprec = parent.getPrecision();
	lmin = JCChartUtil.precFloor(tprec, dlmin);
	lmax = JCChartUtil.precCeil(tprec, dlmax);

	// In case the range is too small, we'll increase the precision
	// (and/or adjust the limits).
	if (lmax <= lmin) {
			tprec = parent.getPrecision();
			if (parent.max.isDefault) {
				do {
					lmax = lmin+JCChartUtil.pow10(-tprec);
					tprec--;
				} while (lmax <= lmin);
			} else {
				do {
					lmin = lmax-JCChartUtil.pow10(-tprec);
					tprec--;
				} while (lmax <= lmin);
			}
	}

	// Limits the user set explicitly override the computed ones.
	lmin = parent.min.isDefault  ? lmin : parent.min.value;
	lmax = parent.max.isDefault  ? lmax : parent.max.value;

	org = calcOrigin(lmin, lmax);

	// Insure that the origin is contained inside the plot area
	// if the limits are automatically calculated.
	double minReal = parent.min.isDefault ? JCChartUtil.min(lmin, org) : lmin;
	double maxReal = parent.max.isDefault ?  JCChartUtil.max(lmax, org) : lmax;

	boolean pass = false;
	PolarAxisParams polarAxisParams = parent.polarAxisParams;
	if (parent.i_vertical) {

		// Since increment/tick calculation depends on size of
		// annotation, which in turn depends on the limits, we
		// have to iterate to converge on a result.
		for (int retryCount = 0; retryCount < 2 && !pass; retryCount++) {
			double minUsed = LinearAxisUtil.calcMinUsed(parent, lmin, org);
			double maxUsed = LinearAxisUtil.calcMaxUsed(parent, lmax, org);
			lmin = minUsed;
			lmax = maxUsed;

			error = 0.5 * JCChartUtil.pow10(-parent.getPrecision() - 1);

			inc = parent.numSpacing.value;
			tik = parent.tickSpacing.value;
			annoSize = calcMaxAnnoSize(lmin, lmax);
	

		if (parent.numSpacing.isDefault && parent.tickSpacing.isDefault) {

			int numTicks = 0;
			if (parent.i_vertical) {
				if (useAnnoWidthForRAxisTickCalculation()) {
					// Leaves 2 pixels between labels. For example, radius 200 and label size 18
					// give 10 ticks; a zero label size gives 0 ticks, and spacing falls back to 1.
					numTicks = (annoSize == 0) ? 0 : (int)polarAxisParams.radius / (annoSize + 2);
				} else {
					// Uses the vertical projection of the radius, since label height limits the
					// ticks when the axis runs more vertically.
					double rAxisAngle = JCChartUtil.boundAngle(2, parent.yAxisAngle + polarAxisParams.originBase);
					double yVector = Math.sin(rAxisAngle) * polarAxisParams.radius;
					numTicks = (annoSize == 0) ? 0 : (int)Math.abs(yVector) / (annoSize + 2);
				}
			}

			double sz = JCChartUtil.abs(maxUsed - minUsed);
			if (numTicks <= 0) {
				inc = 1;
				tik = 1;
			} else {
				/* Otherwise, make sure that the tick spacing
				* is such that we have about the right number of
				* ticks, and that they are well represented
				* by the precision with which we are working.
				*/
		
				double tmp = (sz/numTicks);
				r = JCChartUtil.calcTik(tmp, parent.getPrecision());
				tik = r.x;
				inc = r.y;
			}

		} else if (parent.tickSpacing.isDefault) {

			inc = JCChartUtil.precCorrect(parent.getPrecision(), inc);
			// With only the number spacing set, ticks fall halfway between numbers.
			tik = parent.numSpacing.value / 2.0;

		} else if (parent.numSpacing.isDefault) {

			// With only the tick spacing set, a number goes on every second tick.
			inc = 2.0*tik;
			inc = JCChartUtil.precCorrect(parent.getPrecision(), inc);
		}
		/*
		* If the increment is near zero, then we have trouble
		* making sure that there is just one marker.  In this case
		* set the minimum, maximum, and increment to some
		* arbitrary values.
		*/

		if (inc != 0) {
			lmin = LinearAxisUtil.updateMinValue(lmin, org, inc);
			lmax = LinearAxisUtil.updateMaxValue(lmax, org, inc);

			// A range that collapsed below the fuzz is reopened to one increment.
			if (JCChartUtil.abs(lmax-lmin) < error)
				lmax = lmin+inc;
		} else if (JCChartUtil.abs(lmax-lmin) < error)
			lmax = lmin+1;

		// After all spacings and intervals have been resolved, check
		// for any annotations that may go off the end. If so, update
		// one of the limits and indicate that we should retry.

		if (JCChartUtil.abs(lmin - minUsed)  > error ||
			JCChartUtil.abs(lmax - maxUsed)  > error) {
			// If possible, readjust but don't allow the
			// axis to shrink
			pass = true;
			if (lmax - inc >= maxReal) {
				lmax -= inc;
			} else {
				pass = false;
			}
			if (lmin+inc <= minReal) {
				lmin += inc;
			} else {
				pass = false;
			}
		}
	}	// end for

	} else if (polarChart) {

		// Theta axis of a polar chart
		int ascent = 13;
		FontMetrics fm = getFontMetrics();
		if(fm != null){
			ascent = fm.getAscent();
		}
		
		double labelExtent = 4;	// used when labels are not drawn
		JCAnno tickObj = parent.getDefaultLabels();
		if (tickObj != null && tickObj.getDrawLabels()) {
			labelExtent = tickObj.getLabelExtent();
		}
		double radius = polarAxisParams.radius + labelExtent;
		
		// This is the smallest angle that keeps adjacent labels apart. For example, ascent 13 and
		// radius 200 give about 0.198 rad, which makes numTicks 62.
		double minAngleIncrement = Math.acos(1.0-0.3*ascent/radius);

		int numTicks = 2*(int)((2*Math.PI)/minAngleIncrement);
		numTicks = Math.max(1, numTicks);

		// The tick count must divide n, so ticks fall on the same angles as the n source ticks.
		int n = 64;		// number of source ticks
		if (area.getAngleUnit() == 1) {
			n = 144;
		} else if (area.getAngleUnit() == 3) {
			n = 80;
		}

		// find close factor
		for (; (n%numTicks) != 0 && numTicks > 1; numTicks--) {
			// empty
		}
		tik= (JCChartUtil.convertAngle(2, area.getAngleUnit(), 2*Math.PI)/numTicks);
		inc = 2*tik;

	}
	if (!parent.i_vertical && parent.getAnnotationMethod() == 2) {

		lmin=dlmin;
		lmax=dlmax;
		// Widens a degenerate range around the value. For example, 5 to 5 becomes 4 to 6.
		if (lmax <= lmin) {
			tprec = 0;
			do {
				lmax = lmin+JCChartUtil.pow10(tprec);
				lmin -= (lmax-lmin);
				tprec++;
			} while (lmax <= lmin);
		}

		minReal=lmin;
		maxReal=lmax;
	}

	// Default limits are padded by half a step. For example, data from 1 to 5 with step 1 gives
	// 0.5 to 5.5, and the range is never narrower than the unpadded one.
	if (dataLimits != null && parent.getAnnotationMethod() == 3) {

		double new_min1 = minOrig;
		double new_max1 = maxOrig;

		if (parent.min.isDefault) {
			new_min1 = dlmin - parent.step/2.0;
		}

		if (parent.max.isDefault) {
			new_max1 = dlmax + parent.step/2.0;
		}
		lmin = minReal=JCChartUtil.min(minOrig, new_min1);
		lmax = maxReal=JCChartUtil.max(maxOrig, new_max1);

	}
	if (!parent.i_vertical) {	// radar or polar axis
		setDefaultThetaMinMax();
	} else {
		LinearAxisUtil.setAxisMinMax(parent, lmin, lmax, minReal, maxReal);
	}
	// Must calculate origin one more time with
	// the actual, user-specified min/max values.
	org = calcOrigin(parent.min.value, parent.max.value);

	if (parent.origin.isDefault) {
		 parent.origin.value = org;
	}

	if (parent.tickSpacing.isDefault) {
		parent.tickSpacing.value = tik;
	}

	if (parent.numSpacing.isDefault) {
		parent.numSpacing.value = inc;
	}

	// update the gridlines since the grid.inc may have changed
	List<JCGrid> gridList = parent.getGridList();
	if(gridList.size() > 0){
		JCGrid gridObj = gridList.get(0);
		if(gridObj != null && gridObj.getIncrementIsDefault()){
			gridObj.incrementValue.value = parent.numSpacing.value;
		}
	}
}
 
private boolean useAnnoWidthForRAxisTickCalculation()
{
	// Width is used when the radial axis lies within an eighth of a turn
	// of horizontal; otherwise height is used.
	double originBase = parent.polarAxisParams.originBase;
	double angleRatio = JCChartUtil.getAngleRatio(2, parent.yAxisAngle, originBase);
	final double ANGLE_DELTA = .125;
	// For example, a ratio of 0.5 (the axis pointing the opposite way) uses width, and 0.25 uses
	// height.
	if (angleRatio < ANGLE_DELTA ||
		(angleRatio > (ANGLE_DELTA * 7)) || (angleRatio > (ANGLE_DELTA * 3) && angleRatio < (ANGLE_DELTA * 5))) {
		// Use width for calculations.
		return true;
	} else {
		// Use height.
		return false;
	}
}

private int calcMaxAnnoSize(double min, double max)
{
	Dimension d = new Dimension();

	// Rotation 4 with annotation method other than 0 takes the rotated sizes from the annotation
	// handler.
	if (parent.getAnnotationRotation() == 4
	&& parent.getAnnotationMethod() != 0) {
		d = parent.getAnnotationHandler().getMaxRotatedAnnoDimensions();
	} else {
		getAnnoExtent(d, max, parent.getPrecision());
		getAnnoExtent(d, min, parent.getPrecision());
	}
	int maxAnnoSize;
	if (useAnnoWidthForRAxisTickCalculation()) {
		maxAnnoSize = d.width;
	} else {
		maxAnnoSize = d.height;
	}

	return maxAnnoSize;
}


protected void calcTransformation()
{
	if (!parent.i_vertical) {
		return;
	}

	int length = (int)Math.rint(parent.polarAxisParams.radius);
	computeTransformation(parent.min.value, parent.max.value, length);
}	

@Override
public void makeTickLabels(JCAnno tick) {
	super.makeTickLabels(tick);
	
	// Hide the label at a full turn, since it coincides with the label at 0
	PolarAxisParams polarAxisParams = parent.getPolarAxisParams();
	if (parent.isPolar() && !parent.i_vertical && polarAxisParams != null && !polarAxisParams.isPolarHalfRange()) {
		List<JCValueLabel> valueLabels = parent.getAnnotations();
		int maxLabelIndex = parent.getAnnotationHandler().getMaxVisibleLabel();
		if (maxLabelIndex >= 0 && maxLabelIndex < valueLabels.size()) {
			JCValueLabel maxVisibleLabel = valueLabels.get(maxLabelIndex);
			double radianValue = JCChartUtil.convertAngle(parent.chartArea.getAngleUnit(), 2, maxVisibleLabel.value);
			// Rounding lets a full turn converted from another unit compare equal to 2π despite
			// floating-point error.
			radianValue = JCChartUtil.precCorrect(5, radianValue);	// Round to precision of 5 digits
			double M_2PI = JCChartUtil.precCorrect(5, Math.PI * 2);
			
			maxVisibleLabel.label.visible = (radianValue != M_2PI);	// Exclude (360 == 360)
		}
	}
}

}
