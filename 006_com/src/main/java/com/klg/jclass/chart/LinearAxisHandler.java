package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 *	This is the axis handler for linear axes.
 */
class LinearAxisHandler extends AxisHandler {

	/**
	 *	LinearAxisHandler.toData - Convert a pixel position to a data value. 
	 */
	double toData(int v) {	
		// Inverse of toPixel. Vertical axes count from the bottom edge. Example: height 200, v
		// 150, shift 10, scale 2 gives (200 - 150 - 10) / 2 = 20.
		return ((parent.i_vertical) ?
				 (parent.getHeight() - v - shift) / scale :
				 (v - shift) / scale);		
	}

	/**
	 *	LinearAxisHandler.toDataPolar - Return the data coordinates of the point 
	 *	specified by the x- and y-pixel coordinates relative to the specified 
	 *	axis.
	 */
	protected JCDataCoord toDataPolar(int x, int y) {
		double dx = (double)(x - parent.polarAxisParams.xCenter);
		double dy = (double)(y - parent.polarAxisParams.yCenter);
		double pixelDistance, r, theta;

		JCAxis rAxis = getRadialAxis();
		if (rAxis == null) {
			return null;	// No radial-axis!!		
		}
		pixelDistance = Math.sqrt((double)(dx * dx + dy * dy));
		r = Double.MAX_VALUE;
		if (rAxis.isReversed()) {
			// On a reversed axis scale is negative, so dividing by -scale yields a positive
			// distance in data units, measured down from max.
			r = rAxis.max.value - (pixelDistance / (-scale));
		}
		else {
			r = (pixelDistance / scale) + rAxis.min.value;
		}
		// Get theta in radians
		theta = calcThetaAngle(dx,dy);		
		return new JCDataCoord(theta, r);
	}
	
	protected double toScreenLocation(double v)  {
		return scale * v + shift;		
	}

	/**
	 *	LinearAxisHandler.toPixel - Convert a point. 
	 */
	int toPixel(double v) { 
		// Adding 0.5 and then truncating rounds half up. Negative values need floor, because a
		// plain cast truncates toward zero. Example: -2.3 + 0.5 = -1.8 casts to -1, but floor
		// gives -2.
		v = toScreenLocation(v) + 0.5;
		int iv;
		if (v >= 0.0) {
			iv = (int) v;
		} else {
			iv = (int) Math.floor(v);
		}
		return (parent.i_vertical ? parent.getHeight() - iv : iv);	
	}

	/**
	 *	AxisHandler.toPixelDouble - Convert a point, return floating point. 
	 */
	double toPixelDouble(double v) {
		v = toScreenLocation(v);
		return (parent.i_vertical ?
				parent.getHeight() - v : v); 
	}

	/**
	 * Return the correct radius value used in radial axis calculations.
	 */
	private double polarSubtractMinimum(double r) {
		JCAxis rAxis;
		rAxis = parent.i_vertical ? parent : parent.otherAxis;
		if (rAxis.isReversed()) {
			r = rAxis.max.value - r;
		} else {
			boolean fMinNegative = rAxis.dataLimits.min<0;
			// When the data minimum is negative, this adds min.value instead of subtracting it.
			r -= fMinNegative ? -rAxis.min.value : rAxis.min.value;
		}
		return r;
	}

	/**
	 * Return the correct radius value used in radial axis calculations.
	 */
	private double radarSubtractMinimum(double r) {
		JCAxis rAxis;
		rAxis = parent.i_vertical ? parent : parent.otherAxis;
		if (rAxis.isReversed()) {
			r = rAxis.max.value - r;
		} else {
			r -= rAxis.min.value;
		}
		return r;
	}

	/**
	 *	LinearAxisHandler.toPixelPolar - Return the pixel position of the point 
	 *	specified by the data-parameters. 
	 */
	protected Point toPixelPolar(double theta, double r, boolean convertDataToPixel) {
		JCAxis thetaAxis;

		// conversion required is rAxis only
		if (convertDataToPixel) {
			if (parent.isPolar()) {
				r = polarSubtractMinimum(r);
			} else {
				r = radarSubtractMinimum(r);
			}
		}

		thetaAxis = parent.i_vertical ? parent.otherAxis : parent;	
		
		// A reversed angular axis runs the other way round
		if (thetaAxis.isReversed()) {
			theta *= -1;
		}
		
		JCDataCoord screenLocation = 
			toScreenLocationPolar(theta, r, convertDataToPixel);		

		double X = screenLocation.getX();
		// Coordinates below the center are rounded up toward it, and others are rounded half up.
		// Example: center 100, X 99.7 gives 100; X 100.4 gives 100.
		int iX = X < parent.polarAxisParams.xCenter ? 
							 (int) Math.ceil(X) : (int) Math.round(X);
		double Y = screenLocation.getY();		
		int iY = Y < parent.polarAxisParams.yCenter ? 
							 (int) Math.ceil(Y) : (int) Math.round(Y);
		
		return new Point(iX, iY);
	}
	
	/**
	 *	LinearAxisHandler.calcParams - Calculates chart parameters and assigns
	 *	them to variables of JCAxis based on the parameters supplied in the
	 *	DataLimit and Annotation method and the chart type.
	 */ 
	void calcParams() {
		boolean 
			barCharts = (parent.chartType == 9 || 
						 parent.chartType == 10),
			hiloCharts = (parent.chartType == 5 ||
						  parent.chartType == 6),
			candleCharts = (parent.chartType == 7),
			polarChart = (parent.chartType == 2),
			polarRadar = (parent.chartType == 2 || 
						  parent.chartType == 3 ||
						  parent.chartType == 4),
			histogramCharts = (parent.chartType == 14);

		double tik, inc;
		int annoSize;
		double org, lmax, lmin;
		double maxval = Double.MAX_VALUE;
		
		// With no data limits, the range defaults to 0..100.
		double dataMin = (parent.dataLimits == null ? 0 : parent.dataLimits.min);
		double dataMax =  (parent.dataLimits == null ? 100 : parent.dataLimits.max);
		// following are used to convert data limits to final min/max
		double dlmax, dlmin;
		
		// Calculate max. value for polar vertical axis
		if  (polarChart && parent.i_vertical) {
			if (parent.isReversed()) {
				maxval = (parent.dataLimits == null ? 100 : parent.dataLimits.max);
			} 			
			else {
				// Uses the largest magnitude so negative radii still fit. Example: data -30..20
				// gives 30.
				maxval = Math.max(Math.abs(dataMin), Math.abs(dataMax));
			}	
		}

		// Determine the data limits used for polar/radar axes
		if (polarRadar && !parent.i_vertical ) {
			// we always want the angular axis to go from 0 to 2PI
			// (angle unit 2 is radians)
			dlmin = 0; 
			dlmax = 
				JCChartUtil.convertAngle(
					2, 
                    parent.chartArea.getAngleUnit(), 
					6.283185307179586);			
		} 
		else if (polarChart && parent.i_vertical) {
			double yMinValue = dataMin;
			if (!parent.isReversed() && yMinValue < 0) {
				yMinValue = 0;
			}
			dlmin = yMinValue; 
			dlmax = maxval;
		} 
		else {
			dlmin = dataMin; 
			dlmax = dataMax;
		}
		
		if (polarChart && parent.i_vertical) {
			if (!parent.isReversed()) {
				// These adjustments must happen here, because setRange
				// may adjust min/max values set by user
				if (dlmax < 0) {	
					// Both limits are negative, so they are mirrored and swapped. Example: (-50,
					// -10) becomes (10, 50).
					double tmp = dlmin; 
					dlmin = Math.abs(dlmax); 
					dlmax = Math.abs(tmp);
				} else {			
					// A mixed-sign range becomes (0, largest magnitude). Example: (-30, 20)
					// becomes (0, 30).
					double dlminAbs = Math.abs(dlmin);
					if (dlminAbs > dlmax)
						dlmax = dlminAbs;
					if (dlmin < 0)
						dlmin = 0;	  
					// given (negative,positive), if [negative] > [positive]
					// set to (0, negative)
				}
			}
		}

		lmax = dlmax; 
		lmin = dlmin;

		org = 0;
		inc = parent.numSpacing.value;	
		tik = parent.tickSpacing.value;
		
		if (polarRadar) {
			if (!parent.i_vertical) {	// angular axis - no origin, numSpacing
				parent.min.value = 0;
				parent.setMinIsDefault(true);
				int angleUnit = parent.chartArea.getAngleUnit();
				double maxValue = 
					JCChartUtil.convertAngle(
						2, 
						angleUnit, 6.283185307179586);
				parent.max.value = maxValue;
				parent.setMaxIsDefault(true);
			} 				
			else {
				// radius axis
				if (polarChart && parent.i_vertical) {
					// the max  must be applied correctly for polar axis
					// to allow for denormalized radii.
					// The min must not apply for polar axis, because
					// polar cannot support negative radii
					if (parent.min.value < 0  && !parent.isReversed()) {
						// Constrain min to allow only positive values
						// for polar charts
						parent.min.value = 0;
						parent.setMinIsDefault(true);
					} else if (parent.min.value > dataMin) {
						// if the min was set programmatically to something 
						// greater than dataMin, set min to dataMin
						if (dataMin < 0  && !parent.isReversed()) {
							parent.min.value = 0;
						} else {
							parent.min.value = dataMin;
						}
						parent.setMinIsDefault(true);
					} else {
						if ( (dataMin < 0) && (dataMax < 0) && !parent.isReversed() ) {
							parent.min.value = 0;
							parent.setMinIsDefault(true);
						}
					}
					// The polar radius maximum may be raised to maxval, but is never lowered here.
					if (parent.max.value < maxval) {
						//Allow denormalized radii for polar axis only
						parent.max.value = maxval;
						parent.setMaxIsDefault(true);
					}
				} else { // radar
					if (parent.min.value > dataMin) {
						parent.min.value = dataMin;
						parent.setMinIsDefault(true);
					}
					if (parent.max.value < dataMax) {
						parent.max.value = dataMax;
						parent.setMaxIsDefault(true);
					}
				}
			}
		} 

		//calculate the nice min and max and numeric spacing of the range

		boolean changed = false;	
		int tprec;
		double minReal, maxReal;

		// Repeats until fixBounds returns false; it ends only when fixBounds stops reporting a
		// change.
		do {
			calcPrecision();
		} while (fixBounds());	

		// save raw min max in case there's a format problem...
		double maxOrig = lmax;
		double minOrig = lmin;

		tprec = parent.getPrecision();
		lmin = JCChartUtil.precFloor(tprec, dlmin);
		lmax = JCChartUtil.precCeil(tprec, dlmax);

		// if format of min/max is bad, adjust min/max
		if (lmax <= lmin) {
			// Rounding collapsed the range. The bound the user did not set is widened by one unit
			// at the current precision, with precision loosened each pass. Example: precision 2
			// first adds 0.01.
			tprec = parent.getPrecision();
			if (parent.max.isDefault) {
				do {
					lmax = lmin + JCChartUtil.pow10(-tprec);
					tprec--;
				} while (lmax <= lmin);
			} else {
				do {
					lmin = lmax - JCChartUtil.pow10(-tprec);
					tprec--;
				} while (lmax <= lmin);
			}
		}
		
		// User-set bounds always override the computed ones.
		lmin = parent.min.isDefault ? lmin : parent.min.value;
		lmax = parent.max.isDefault ? lmax : parent.max.value;
		
		org = calcOrigin(lmin,lmax);
		
		// A default bound is widened to include the origin.
		minReal = parent.min.isDefault ? JCChartUtil.min(lmin, org) : lmin;
		maxReal = parent.max.isDefault ? JCChartUtil.max(lmax, org) : lmax;

		// bound correction is tried at most twice, in extreme rounding cases it will fail..
		double error = 0;
		boolean pass = false;		
		for (int itCount = 0; (itCount < 2 && !pass); itCount++) {
			// this check has to be done, trying to get precision right..
			lmin = JCChartUtil.precFloor(parent.getPrecision(),lmin);
			lmax = JCChartUtil.precCeil(parent.getPrecision(),lmax);
			lmin = parent.min.isDefault ? 	lmin : parent.min.value;
			lmax = parent.max.isDefault ? 	lmax : parent.max.value;
			
			//calculate nice axis values for min, max and inc
			double minUsed = parent.min.isDefault ? JCChartUtil.min(lmin, org) : lmin;
			double maxUsed = parent.max.isDefault ? JCChartUtil.max(lmax, org) : lmax;
			lmin = minUsed;
			lmax = maxUsed;

			// Half a unit one digit past the precision. Example: precision 2 gives 0.0005.
			error = 0.5 * JCChartUtil.pow10(-parent.getPrecision()-1);

			inc = parent.numSpacing.value;
			tik = parent.tickSpacing.value; 

			// Start main changes for nice numbers 
			annoSize = calcMaxAnnoSize(lmin, lmax);
			if (parent.numSpacing.isDefault && parent.tickSpacing.isDefault ||
				(polarChart && !parent.i_vertical)) 
			{
				double tmp;
				int	 numTicks = 0;
				// total # of tics along axis
				if (polarRadar && parent.i_vertical) {
					if (useAnnoWidthForRAxisTickCalculation()) {
						// The extra 2 pixels keep labels apart. Example: radius 150 and annoSize
						// 28 give 5 ticks.
						numTicks = (annoSize == 0) ?
									  0 : (int)parent.polarAxisParams.radius / (annoSize + 2);
					}
					else {
						//tick calculations for steeply angled radius axes
						double rAxisAngle = 
							JCChartUtil.boundAngle(2,
											parent.yAxisAngle + parent.polarAxisParams.originBase);

						double yVector = Math.sin(rAxisAngle) * parent.polarAxisParams.radius;
						// the length of radius-axis has to be >=0 always
						numTicks = (annoSize == 0) ?
									  0 : (int) Math.abs(yVector) / (annoSize + 2);

					}
					
				} else if (polarChart) {
					// The number of ticks on the angular axis is always
					// based on the circumference; annoSize is ignored.
					if (parent.polarAxisParams.radius > 0) {
						// Adjust number of ticks according to radius because 
						// it will be noticable when smaller
						double circumference =
							2 * parent.polarAxisParams.radius * Math.PI;
						// One tick per 40 pixels of circumference. Example: radius 100 gives 628 /
						// 40 = 15.
						numTicks = (int)(circumference / 40);
					}
				} else {
					// Allow for overlap of 2 pixels
					if (parent.annotationRotation == 4) {
						// This calculation is used to determine the number of ticks
						annoSize = calcRotatedAnnoSpacing(lmin, lmax);
					}
					numTicks = (annoSize == 0) ? 0 : parent.pixelLength() / (annoSize + 2);
				}
				
				double sz = JCChartUtil.abs(maxUsed - minUsed);

				// Falls back to spacing 1 when annotations do not fit at all.
				if (numTicks <= 0) {	// In case annotations will not fit
					inc = tik = 1;
				} else if (polarChart && !parent.i_vertical) {	// polar angular axis
					// Use 4 small ticks inside each numeric spacing.
					if (parent.chartArea.getAngleUnit() == 2) {
						// Hopefully try to end up with only {2,4,8,16} ticks
						while ((32 % numTicks != 0) && numTicks > 1) {
							numTicks--;
						}
					}

					tmp = sz / (numTicks * 4);// 4 small ticks in inc spacing
					if (parent.chartArea.getAngleUnit() == 2) {
						// In radians we can't have nice round default ticks
					} else {
						// reduce the number of ticks until the tick spacing is
						// a whole multiple of 5 or 10 that divides the range
						int tmp_ival = (int)tmp;
						// Lowers numTicks until the spacing is an integer, divides the range, and
						// is a multiple of 5 or 10. Example: 360 degrees with 15 ticks gives 6,
						// 7.5 and 9 on the way down, then stops at 9 ticks with spacing 10.
						while ((tmp - tmp_ival != 0. || sz % tmp        != 0. 
							|| ((tmp_ival % 5 != 0) && (tmp_ival % 10 != 0)))
							&& (numTicks > 1)) { 								
								numTicks--;
								tmp = sz / (numTicks * 4); 
								tmp_ival = (int)tmp;
						}
					}
					tik = tmp;
					// calculate inc values
					int tmp_ival;
					// Each label spans 1, 2, 3 or 4 tick spacings depending on numTicks. Example:
					// 9 ticks is odd and divisible by 3, so inc = 3 * tik.
					if (numTicks < 4)
						tmp_ival = 1;
					else if (numTicks%2 == 1) {
						if (numTicks%3 == 0)
							tmp_ival = 3;
						else
							tmp_ival = 1;
					} else if (numTicks > 4 && numTicks % 4 == 0)
					{
						tmp_ival = 4;
					} else
						tmp_ival = 2;
					
					inc = tik * tmp_ival;
				} else { // Non-polar (polar radial axis too)
					tmp = sz / numTicks;
					DoubleCoord r = JCChartUtil.calcTik(tmp, parent.getPrecision());
					tik = r.x;
					inc = r.y;
				}
			} // End of if auto-calculate number spacing
			  //else get the user-specified numSpacing from JCAxis and get
			  // the tick spacing accordingly
			  // If tickSpacing is NOT default ....use as is
			else if (parent.tickSpacing.isDefault) { 							
				// Auto calc tickSpacing as half of numSpacing
				inc                 = JCChartUtil.precCorrect(parent.getPrecision(), inc);
				// Tick spacing defaults to half the numbering spacing.
				tik      = parent.numSpacing.value / 2;
			} else if (parent.numSpacing.isDefault) {
				// Numbering spacing defaults to twice the tick spacing.
				inc                 = 2*tik;
				inc                 = JCChartUtil.precCorrect(parent.getPrecision(), inc);
			}

			if (inc != 0) {	// offset calculation
				// Snaps lmin down and lmax up to whole multiples of inc counted from org. When
				// lmin is off-grid, floor(tmp - 1) goes one extra increment below. Example: org 0,
				// inc 10, lmin 23 gives tmp 2.3 and lmin 10; lmax 87 gives 90. The pull-back below
				// trims the extra increment.
				double tmp = (lmin - org) / inc;
				if (tmp != Math.floor(tmp)) {
					lmin = org + (Math.floor(tmp - 1) * inc);
				} else {
					lmin = org + (Math.floor(tmp) * inc);
				}
				tmp = (lmax - org) / inc;
				if (tmp != Math.floor(tmp)) {
					lmax = org + (Math.floor(tmp + 1) * inc);
				} else {
					lmax = org + (Math.floor(tmp) * inc);
				}

				// If following condition true, need to make max axis value > min axis value.
				if (JCChartUtil.abs(lmax - lmin) < error) {
					lmax = lmin + inc;
				}
			}
			// safety clause when there is no increment
			else if (JCChartUtil.abs(lmax - lmin) < error) {
				// hacking for stability at all cost
				lmax = lmin + 1;
			}

			// Pull back bounds that overshoot the real range by a full increment
			if (JCChartUtil.abs(lmin - minUsed) > error 
				|| JCChartUtil.abs(lmax - maxUsed) > error) {
				// pass stays true only if both bounds could be pulled back inside the real range;
				// otherwise the loop makes its second and last attempt.
				pass = true;
				if ((lmax - inc) >= maxReal)
					lmax -= inc;
				else
					pass = false;

				if ((lmin + inc) <= minReal)
					lmin += inc;
				else
					pass = false;
			}			
		} // retrying to reset lmin, lmax

		// Well, if the above failed, and 2 possibly separate floats are at their
		// limits of range, then ditch nice.
		if (!parent.i_vertical &&	(parent.annotationMethod == 2 || polarRadar)) {
			// The nice rounding is discarded and raw data limits are used. Equal limits are spread
			// around the value. Example: 5..5 becomes 4..6.
			lmin = dlmin;
			lmax = dlmax;				
			if (lmax <= lmin) {
				tprec = 0;
				do {
					lmax = lmin + JCChartUtil.pow10(tprec);
					lmin = lmin - (lmax - lmin);
					tprec++;
				} while (lmax <= lmin);
			}
			minReal = lmin;
			maxReal = lmax;
		}

		if (parent.dataLimits != null && (parent.annotationMethod == 3 ||
				(parent.isPrimary && (barCharts || hiloCharts || candleCharts)))) {
			double new_min1,new_max1; 
			new_min1        = minOrig;
			new_max1        = maxOrig;

			if (parent.min.isDefault) {
				// Leaves half a step of room at each end. Example: data 1..5 with step 1 gives
				// 0.5..5.5.
				new_min1 = dlmin - parent.step/2;
			}
			if (parent.max.isDefault) {
				new_max1 = dlmax + parent.step/2;
			}
			minReal      = JCChartUtil.min(minOrig,new_min1);
			maxReal      = JCChartUtil.max(maxOrig,new_max1);
			lmin = minReal;
			lmax = maxReal;
		}
		if (parent.dataLimits != null && (parent.annotationMethod == 3 ||
				(parent.isPrimary && histogramCharts)))
		{
			double new_min1, new_max1;
			new_min1 = minOrig;
			new_max1 = maxOrig;
			if (parent.min.isDefault) {
				new_min1 = dlmin;
			}
			if (parent.max.isDefault) {
				// Histograms extend only the right end, by a full step. Example: 1..5 becomes
				// 1..6.
				new_max1 = dlmax + parent.step;
			}
			// need to set min and max for bar left side start, right side end separately
			minReal      = JCChartUtil.min(minOrig,new_min1);
			maxReal      = JCChartUtil.max(maxOrig,new_max1);
			lmin = minReal;
			lmax = maxReal;
		}

		// End main changes for nice numbers 

		if (parent.visible) {	
			// Visible axes take the snapped nice bounds; hidden ones take the real range.
			if (parent.min.isDefault) {
				parent.min.value = lmin;
			}
			if (parent.max.isDefault) {
				parent.max.value = lmax;
			}
		} else {	// extend/shrink to give appearance of nice numbers..
			if (parent.min.isDefault) {
				parent.min.value = minReal;
			}
			if (parent.max.isDefault) {
				parent.max.value = maxReal;
			}
		}

		// Calculate origin again - so if user didn't change anything it will be same as last
		// origin, unless user overrides min or max 
		org = calcOrigin(parent.min.value, parent.max.value);
		
		//needs to set only if its default
		if (parent.origin.isDefault) {  
			parent.origin.value = org;
		}
		// Do not check for default when Tick mark spacing or numSpacing is set for polar angular axis
		if (parent.tickSpacing.isDefault || (polarChart  && !parent.i_vertical))
		{
			parent.tickSpacing.value = tik;
		}
		if (parent.numSpacing.isDefault || (polarChart && !parent.i_vertical))
		{
			parent.numSpacing.value  = inc;
		}
		if (parent.gridSpacing.isDefault) {
			parent.gridSpacing.value = parent.numSpacing.value;
		}
	}
	
	/**
	 * AxisHandler.calcTransformation - Calculates the scale change and 
	 * translate shift.
	 */
	void calcTransformation() {
		// Length is at least 1, so scale is never zero.
		int
			length    = Math.max(parent.pixelLength(), 1),
			start     = parent.pixelStart();

		double
			amin      = parent.min.value, 
			amax      = parent.max.value,
			err       = JCChartUtil.calcError(parent.getPrecision());

		if (parent.reversed) {
			// A reversed axis gets a negative scale, and shift is anchored on amax so that amax
			// maps to start. Example: start 10, length 200, range 0..100 gives scale 2 and shift
			// 10; reversed gives scale -2 and shift 210, so 100 maps to 10 and 0 maps to 210.
			length = -length;
		}	
		
		// sets the scale to 1 so that calculation of UserSetList or JCAxis.getMinValue
		// works correctly whenever min==max for an axis 
		if( Math.abs(amax - amin) < Math.min(1.0e-8, err) ) { 
			scale = 1;
			shift = 0;
			return;
		}
		
		scale = (double)(length) / (amax - amin);
		
		if (length < 0) {
			shift = start - (amax * scale);	
		}	else {
			shift = start - (amin * scale);
		}
	}

	boolean fixBounds() {
		return super.fixBounds();
	}

	/**
	 * LinearAxisHandler.drawTicks -  Draw the ticks on a linear axis. 
	 * Uses the base-class method when annotation is not automatic and 
	 * the tick spacing is default.
	 */
	void drawTicks(Graphics gc) {
		// Non-automatic annotation with default tick spacing is drawn by the base class.
		if (parent.annotationMethod != 0 && 
			parent.tickSpacing.isDefault) {
			super.drawTicks(gc);
			return;
		}

		double err = JCChartUtil.calcError(parent.getPrecision());
		if (parent.tickSpacing.value <= err) {
			return;
		}

		int	   axisLoc = parent.linePosition();
		double inc     = JCChartUtil.abs(parent.tickSpacing.value);
		inc            = (inc < err)? 2*err : inc;	
		
		double v = parent.firstInc(inc);

		// Check for a loop condition
		if (v + inc == v) {
			return;
		}		
		// Now draw the ticks
		int	maxTicks = parent.pixelLength() * 2;
		int i = 0;
		// The err margin keeps a tick that sits exactly on max despite rounding.
		while (i < maxTicks && v <= parent.max.value + err) {
			drawTickMark(gc, v, axisLoc);
			v += inc;
			i++;
		}
	}

	/**
	 * LinearAxisHandler.format - Format double values for placement 
	 * on axis.
	 */
	String format(double value, int precision) {
		return JCChartUtil.format(value, precision);
	}


	void calcPrecision() {
		if (parent.precision.isDefault == true) {	
			if (parent.annotationMethod == 2 || 
				parent.dataLimits == null) {
				parent.precision.value = 0;
			} else if (!parent.numSpacing.isDefault) {
				parent.precision.value = JCChartUtil.tickBasedPrecision(parent.numSpacing.value);
			} else { 
				double lmin = (parent.min.isDefault ? 
								  parent.dataLimits.min : parent.min.value);
				double lmax = (parent.max.isDefault ? 
								  parent.dataLimits.max : parent.max.value);
				// An empty or inverted range takes its precision from lmax alone.
				if (lmax <= lmin) { // Handles case when lmin = lmax
					parent.precision.value = JCChartUtil.nicePrecision(lmax);
				} else {
					parent.precision.value = JCChartUtil.nicePrecision(lmax - lmin);
				}
			}
		} 
		// Precision is clamped to plus or minus getMaxPrecision().
		int prec = 
			JCChartUtil.clamp(parent.getPrecision(), -parent.getMaxPrecision(), parent.getMaxPrecision());    	
		parent.setPrecisionInternal(prec);
	}

	/**
	 * LinearAxisHandler.range - Return range as double. 
	 */
	double range() {
		return parent.max.value - parent.min.value;
	}

	/**
	 * LinearAxisHandler.translate - Translate the axis.
	 */
	void translate(double t) {
		// A reversed axis shifts its bounds the opposite way.
		if (parent.reversed) { 
			t =	-t; 
		} 
		parent.min.value += t; 
		parent.max.value += t;
	}
	
	/**
	 * LinearAxisHandler.useAnnoWidthForRAxisTickCalculation - Determine whether 
	 * widths of annotations or of heights of annotations should be used in 
	 * determining the number of tick marks on the radius-axis.
	 */
	private boolean useAnnoWidthForRAxisTickCalculation() {
		double 
			angleRatio = JCChartUtil.getAngleRatio(2, 
				parent.yAxisAngle, parent.polarAxisParams.originBase, false),
			ANGLE_DELTA = .125;

		// True for ratios below 0.125, above 0.875, or between 0.375 and 0.625.
		if (angleRatio < ANGLE_DELTA || 
			angleRatio > (1.0D - ANGLE_DELTA) ||
			angleRatio > .375 && angleRatio < .625) {

			return true;
		}
		return false;
	}
	
	/**
	 * LinearAxisHandler.calcMaxAnnoSize - Calculate maximum annotation size 
	 * based on the extent of max and min values and associated heights.
	 */
	private int calcMaxAnnoSize(double min, double max) {
		int maxAnnoSize = -1;
		Dimension d = new Dimension();
		if (parent.getAnnotationRotation() == 4 && 
			parent.getAnnotationMethod() != 0) {
			// getAnnoExtent does not take into account that the font-size
			// can change due to the angle of rotation, so the rotated
			// dimensions come from the annotation handler.
			d = parent.getAnnotationHandler().getMaxRotatedAnnoDimensions();
		} else {
			getAnnoExtent(d, max, parent.getPrecision());	
			getAnnoExtent(d, min, parent.getPrecision());	
		}
		if (!parent.isPolar() && !parent.isRadar()) {
			if (parent.i_vertical) {
				// Side effect: the axis is resized to fit the annotation plus half the tick
				// length.
				parent.setSize(d.width + 1 + parent.tickLength/2, parent.getHeight());
			} else {
				parent.setSize(parent.getWidth(), d.height + 1 + parent.tickLength/2);
			}
			maxAnnoSize = parent.i_vertical ? d.height: d.width;
		}
		else {
			if (useAnnoWidthForRAxisTickCalculation()) {
				maxAnnoSize = d.width;
			}
			else {
				maxAnnoSize = d.height;
			}
		}

		return maxAnnoSize;
	}
	
	private double calcOrigin(double min, double max){
		double rval = 0;
		if(parent.origin.isDefault){
			switch (parent.originPlacement.value){
				case 0:
					// Placement 0 uses zero when the range straddles it, otherwise min. Unknown
					// placements yield 0.
					if(min <=0 && max >=0){
						rval = 0;
					}else{//quick fix for custom/user min/max
						rval = min;
					}
					break;
				case 1:
					rval = min;
					break;
				case 2:
					rval = max;
					break;
				case 3:
					rval = 0;
					break;				
			}									
		}else{
			rval = parent.origin.value;
		}
		return rval;
	}
}
