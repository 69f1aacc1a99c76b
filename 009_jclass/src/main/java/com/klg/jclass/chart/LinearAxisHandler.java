package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

class LinearAxisHandler extends AxisHandler {

    LinearAxisHandler() {}

    double toData(int v) {
        if (parent.vertical) {
            return (parent.getHeight()-v - shift)/scale;
        } else {
            return (v - shift)/scale;
        }
    }

    protected JCDataCoord toDataPolar(int x, int y) {
        
        double dx = x - parent.polarAxisParams.xCenter;
        double dy = y - parent.polarAxisParams.yCenter;

        JCAxis rAxis = getRadialAxis();
        if (rAxis == null) {
            // Without a radial axis, no data coordinate can be produced, so null is returned.
            return null;
        }
        // use pixel version of toScreenLocation since we are dealing
        // with pixel values (not data).
        double pixelDistance = (double)Math.sqrt(dx*dx + dy*dy);
        double r = Double.MAX_VALUE;
        if (rAxis.isReversed()) {
            // scale is negative on a reversed axis (calcTransformation negates the length), so
            // dividing by -scale gives a positive distance, measured down from max.
            r = rAxis.max.value - (pixelDistance/-scale);
        } else {
            r = (pixelDistance/scale) + rAxis.min.value;
        }
        double theta = calcThetaAngle(dx,dy);
        return new JCDataCoord(theta,r);
    }

    protected double toScreenLocation(double v) {
        return v*scale + shift;
    }

    int toPixel(double v) {
        // Adds 0.5 and then floors, which rounds to the nearest pixel. A plain int cast truncates
        // toward zero, so -2.3 + 0.5 = -1.8 would become -1 instead of -2; that is why negatives
        // use Math.floor.
        v = toScreenLocation(v) + 0.5;
        int iv;
        if ( v >= 0)
            iv = (int)v;
        else
            iv = (int)Math.floor(v);
        return parent.vertical ?
            parent.getHeight() - iv : iv;
    }

    double toPixelDouble(double v) {
        v = toScreenLocation(v);
        return parent.vertical ?
            parent.getHeight() - v : v;
    }

    private double polarSubtractMinimum(double r) {
        // find the correct axis for retrieving min and max
        JCAxis rAxis = (parent.vertical) ? parent : parent.otherAxis;
        if (rAxis.isReversed()) {
            r = rAxis.max.value - r;
        } else {
            // When the data minimum is negative, min.value is added instead of subtracted.
            boolean fMinNegative = (rAxis.dataLimits.min < 0.0) ? true : false;
            r = r - ((fMinNegative) ? -rAxis.min.value : rAxis.min.value);
        }
        return r;
    }

    private double radarSubtractMinimum(double r) {
        // find the correct axis for retrieving min and max
        JCAxis rAxis = (parent.vertical) ? parent : parent.otherAxis;
        if (rAxis.isReversed()) {
            r = rAxis.max.value - r;
        } else {
            r = r - rAxis.min.value;
        }
        return r;
    }

    protected Point toPixelPolar(double theta, double r,
                                 boolean convertDataToPixel) {
        if (convertDataToPixel) {
            if (parent.isPolar()) {
                r = polarSubtractMinimum(r);
            } else {
                // in radar
                r = radarSubtractMinimum(r);
            }
        }

        JCAxis thetaAxis = (parent.vertical) ? parent.otherAxis : parent;
        // A reversed theta axis runs the angle in the opposite direction.
        if (thetaAxis.isReversed()) {
            theta *= -1.0;
        }

        JCDataCoord screenLocation = toScreenLocationPolar(theta,r,
                                                      convertDataToPixel);
        double value = screenLocation.getX();
        // Coordinates below the centre are rounded up with ceil, toward the centre; coordinates at
        // or beyond it are rounded to the nearest pixel.
        int iX = (value < parent.polarAxisParams.xCenter) ?
            (int)Math.ceil(value) : (int)Math.round(value);

        value = screenLocation.getY();
        int iY = (value < parent.polarAxisParams.yCenter) ?
            (int)Math.ceil(value) : (int)Math.round(value);

        return new Point(iX, iY);
    }

    //
    // set min, max, origin, tick, number and grid spacing
    //
    void calcParams() {
    	    boolean barCharts = (parent.chartType == 9)
                 || (parent.chartType == 10);
	    boolean hiloCharts = (parent.chartType == 5)
                 || (parent.chartType == 6);
	    boolean candleCharts = (parent.chartType == 7);
        boolean polarChart = (parent.chartType == 2);
        boolean polarRadar = ((parent.chartType == 2)   ||
                              (parent.chartType == 3)   ||
                              (parent.chartType == 4));
        // Without data limits, the range defaults to 0..100.
        double dataMin = (parent.dataLimits == null ) ? 0.0 : parent.dataLimits.min;
        double dataMax = (parent.dataLimits == null ) ? 100.0 : parent.dataLimits.max;
        double minVal;
        double maxVal;
        double maxAxisValue = Double.MAX_VALUE;

        // calculate currently neccesary information for polar charts
        if (polarChart && parent.vertical) {
            if (parent.isReversed()) {
                maxAxisValue = (parent.dataLimits == null ) ? 100.0 : parent.dataLimits.max;
            } else {
                // The radial maximum is the largest magnitude, so negative values are plotted by
                // their distance from the centre.
                maxAxisValue = Math.max(Math.abs(dataMin), Math.abs(dataMax));
            }
        }


        // define the global minimum and maximum for the dataset.
        if ((polarRadar) && (!parent.vertical)) {
            // we are in the theta axis of polarRadar data
            minVal = 0;
            // The theta axis always spans one full turn: 2*PI converted from unit 2 into the
            // chart's angle unit.
            maxVal = JCChartUtil.convertAngle(2,
                                              parent.chartArea.getAngleUnit(),
                                              2*Math.PI);
        } else if ((polarChart) && (parent.vertical)) {
            // we are in the radius of polar data
            // if reversed is not set, then a negative min becomes 0
            // and the max is the absolute max of the data.
            minVal = dataMin;
            if ( !(parent.isReversed()) && (minVal < 0)) {
                minVal = 0;
            }
            maxVal = maxAxisValue;
        } else { 
            minVal = dataMin;
            maxVal = dataMax;
        }

        // if the polar chart is not reversed, make the radial bounds
        // positive: the max covers the absolute value of the min,
        // and a negative min becomes 0.
        if (( polarChart)&&(parent.vertical)&&!(parent.isReversed())) {
            if (maxVal < 0) {
                double tmp = minVal;
                minVal = Math.abs(maxVal);
                maxVal = Math.abs(tmp);
            } else {
                double dlminAbs = Math.abs(minVal);
                if (dlminAbs > maxVal) {
                    maxVal = dlminAbs;
                }
                if (minVal < 0 ) {
                    minVal = 0;
                }
            }
        }

        double lmin = minVal;
        double lmax = maxVal;
        double org = 0.0;

        double inc = parent.numSpacing.value;
        double tik = parent.tickSpacing.value;

        if (polarRadar) {
            if (!parent.vertical) {
                // theta axis
                parent.min.value = 0.0;
                parent.setMinIsDefault(true);
                int angleUnit = parent.chartArea.getAngleUnit();
                double maxValue = JCChartUtil.convertAngle(
                                                    2,
                                                    angleUnit,
                                                    2*Math.PI);
                parent.max.value = maxValue;
                parent.setMaxIsDefault(true);
            } else { // vertical axis
                if (polarChart && parent.vertical) {
                    if ((parent.min.value < 0) && !(parent.isReversed())) {
                        // clamp the parent min value to zero
                        parent.min.value = 0;
                        parent.setMinIsDefault(true);
                    } else if (parent.min.value > dataMin) {
                        // if the parent minimum is greater than
                        // the dataMin, clamp it to the data minimum,
                        // or to zero if that is negative and reverse
                        // is not set
                        if (dataMin < 0 && !(parent.isReversed())) {
                            parent.min.value = 0;
                        } else {
                            parent.min.value = dataMin;
                        }
                        parent.setMinIsDefault(true);
                        
                    // this is for charts that do not have positive data.
                    } else if ((dataMin < 0) && (dataMax <0) && !(parent.isReversed())) {
                        // clamp the min to zero
                        parent.min.value = 0;
                        parent.setMinIsDefault(true);
                    }

                    // The radial maximum is never left below the largest data magnitude.
                    if (parent.max.value < maxAxisValue) {
                        parent.max.value = maxAxisValue;
                        parent.setMaxIsDefault(true);
                    }

                } else {
                    // not polar chart
                    if (parent.min.value > minVal) {
                        parent.min.value = minVal;
                        parent.setMinIsDefault(true);
                    }
                    if (parent.max.value < maxVal) {
                        parent.max.value = maxVal;
                        parent.setMaxIsDefault(true);
                    }
                }
            } // end vertical axis.
        } // end radar

        boolean changed = false;
        // Precision is derived from the bounds, so it is recomputed each time fixBounds reports it
        // changed them.
        do {
            calcPrecision();
        } while (fixBounds());

        double maxOrig = lmax;
        double minOrig = lmin;

        /* fix bounds (in case this chart's min & max is out-of-precision) */
        int tprec = parent.getPrecision();
        lmin = JCChartUtil.precFloor(tprec, minVal);
        lmax = JCChartUtil.precCeil(tprec, maxVal);
        // A degenerate range is widened by 10^-precision, ten times more on each try, until lmax >
        // lmin. The default bound is the one that moves: with both at 5 and precision 0, lmax
        // becomes 6.
        if (lmax <= lmin) {
            tprec = parent.getPrecision();
            if (parent.max.isDefault){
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

        lmin = (parent.min.isDefault) ? lmin : parent.min.value;
        lmax = (parent.max.isDefault) ? lmax : parent.max.value;

	org = calcOrigin(lmin, lmax);
        // Default bounds are stretched to include the origin.
        double minReal = (parent.min.isDefault) ? JCChartUtil.min(lmin, org) : lmin;
        double maxReal = (parent.max.isDefault) ? JCChartUtil.max(lmax, org) : lmax;

        double error = 0.0;
        boolean pass = false;
        int retryCount = 0;
        int retryCountMax = 2;

        do {

	    /* adjust to the precision.  We typically need to do 2 passes 
               if the actual value changes */
            lmin = JCChartUtil.precFloor(parent.getPrecision(), lmin);
            lmax = JCChartUtil.precCeil(parent.getPrecision(), lmax);
            lmin = (parent.min.isDefault) ? lmin : parent.min.value;
            lmax = (parent.max.isDefault) ? lmax : parent.max.value;
	    double minUsed = (parent.min.isDefault) ? JCChartUtil.min(lmin, org) : lmin;
	    double maxUsed = (parent.max.isDefault) ? JCChartUtil.max(lmax, org) : lmax;
	    lmin = minUsed;
	    lmax = maxUsed;
            // Half a unit one digit past the precision: precision 2 gives 0.0005.
            error = 0.5 * JCChartUtil.pow10(-parent.getPrecision() - 1);
            inc = parent.numSpacing.value;
            tik = parent.tickSpacing.value;

            /*
             * Calculate the size of the annos -- may resize the axis
             * to fit the text.
             */
            int annoSize = calcMaxAnnoSize(lmin, lmax);

	    if (
		((parent.numSpacing.isDefault) && (parent.tickSpacing.isDefault))
		|| (polarChart) && !(parent.vertical)
		) {
		int numTicks = 0;

		if (polarRadar && parent.vertical) {
                    if (useAnnoWidthForRAxisTickCalculation()) {
                        // for snapped charts, use the width of the anno.
                        numTicks = (annoSize == 0) ? 0
                            : ((int)parent.polarAxisParams.radius / (annoSize + 2));
                    } else {
                        // use the vertical extent of the radial axis
                        double rAxisAngle = JCChartUtil.boundAngle(
                                    2,
                                    parent.polarAxisParams.rAxisAngle +
                                    parent.polarAxisParams.originBase);
                        double yVector = parent.polarAxisParams.radius *
                                         Math.sin(rAxisAngle);

                        numTicks = (annoSize == 0) ? 0
                                        : ((int)Math.abs(yVector)) / (annoSize + 2);
                    }

                } else if (polarChart) {
                    //start by having a tick every 40 pixels around circumference
                    if (parent.polarAxisParams.radius > 0) {
                        double circumference = 2*parent.polarAxisParams.radius*Math.PI;
                        // A radius of 100 gives a circumference of about 628, and so 15 ticks.
                        numTicks = (int)(circumference / 40.0);
                    }
                } else {
                    // Each label gets annoSize + 2 pixels. For example, 300 pixels and 13-pixel
                    // labels give 20 ticks.
                    numTicks = (annoSize == 0) ? 0
                               : parent.pixelLength() / (annoSize + 2);
                }
		double sz = JCChartUtil.abs(maxUsed - minUsed);
		// If there is no room or the label size is zero, the spacing falls back to 1.
		if (numTicks <= 0) {
		    inc = 1.0;
		    tik = 1.0;
		} else {
		    if ( (polarChart) && !(parent.vertical) ) {
                        if (parent.chartArea.getAngleUnit() == 2){
                            // For angle unit 2, numTicks is reduced to a divisor of 32. For
                            // example, 15 drops to 8.
                            while (32 % numTicks != 0 && numTicks > 1)
                                { numTicks--; }
                        }
                            
                        // Each label segment is split into four tick intervals.
                        double tmp_val = sz / (numTicks * 4);
                        if (parent.chartArea.getAngleUnit() != 2){
			        int tmp_ival = (int)tmp_val;
        
			        // Decreases numTicks until the tick is a whole number that divides sz and is a
			        // multiple of 5. With sz 360 and 15 ticks, this ends at 9 ticks with tik 10.
			        // Line 364 then picks 3, so inc is 30.
			        while ( ((tmp_val - tmp_ival != 0.0) || (sz%tmp_val != 0.0) // fractional? 
				    || ((tmp_ival % 5 != 0) && (tmp_ival % 10 != 0))) // not mult of 5 or 10?
				        && (numTicks > 1))
			        { numTicks--; tmp_val = sz / (numTicks * 4); tmp_ival = (int)tmp_val; }
                        }
			tik = tmp_val;
			int tmp_ival;
			if (numTicks < 4)
			    tmp_ival = 1;
			else if (numTicks % 2 == 1)
			    if (numTicks % 3 == 0)
				tmp_ival = 3;
			    else
				tmp_ival = 1;
			else if ((numTicks > 4) && (numTicks % 4 == 0))
			    tmp_ival = 4;
			else
			    tmp_ival = 2;
			inc = tik * tmp_ival;
		    } else {
			double tmp = sz / numTicks;
			// calcTik returns the tick spacing in x and the label spacing in y.
			DoubleCoord r = JCChartUtil.calcTik(tmp, parent.getPrecision());
			tik = r.x;
			inc = r.y;
		    }
		}
	    } else if (parent.tickSpacing.isDefault) {
		inc = JCChartUtil.precCorrect(parent.getPrecision(), inc);
		// When only the label spacing is set, ticks fall at half of it; line 387 does the reverse.
		tik = parent.numSpacing.value / 2.0;
	    } else if (parent.numSpacing.isDefault) {
		inc = tik * 2.0;
		inc = JCChartUtil.precCorrect(parent.getPrecision(), inc);
	    }

            /* Adjust min & max to hit ticks in the case
             * that numSpacing was set manually
             * Assuming: tick spacing, axismin, axismax are all set manually and they all conflict
             * good resolution would be: generate warning and then fix spacing
             *                      and axis min/max are respected
             * this following algorithm keeps the inc and simply adjusts
             * the bounds of the axis forcing a labelled tick at min and max
             */
	    if (inc != 0) {
		// Snaps both bounds outward onto multiples of inc counted from org. A non-multiple moves
		// one extra step: with org 0 and inc 10, lmin 23 gives floor(2.3 - 1) = 1, so lmin becomes
		// 10. lmax 87 gives floor(9.7) = 9, so lmax becomes 90. Exact multiples stay as they are.
		double tmp = (lmin - org) / inc;
		if (tmp != Math.floor(tmp))
		    lmin = org + inc * Math.floor(tmp - 1);
		else
		    lmin = org + inc * Math.floor(tmp);

		tmp = (lmax - org) / inc;
		if (tmp != Math.floor(tmp))
		    lmax = org + inc * Math.floor(tmp + 1);
		else
		    lmax = org + inc * Math.floor(tmp);

		// A range that snapping collapsed is widened by one step.
		if (JCChartUtil.abs(lmax - lmin) < error)
		    lmax = lmin + inc;
	    } else {
		if (JCChartUtil.abs(lmax - lmin) < error)
		    lmax = lmin + 1;
	    }

	    // If snapping left the used range by more than error, each bound is pulled back one inc
	    // where the real range still fits. pass stays true only when both bounds could move.
	    // Otherwise the loop retries, at most retryCountMax passes in total.
	    if (JCChartUtil.abs(lmin - minUsed) > error
		|| JCChartUtil.abs(lmax - maxUsed) > error) {
		/* bounds moved off the used range: pull them back one step
		   where the real range still fits */
		pass = true;
		if (lmax - inc >= maxReal)
		    lmax -= inc;
		else
		    pass = false;

		if (lmin + inc <= minReal)
		    lmin += inc;
		else
		    pass = false;
	    }

        } while (++retryCount < retryCountMax && !pass);

        // Annotation method 2 and polar/radar theta axes use the data bounds rather than
        // tick-aligned ones.
        if ((!parent.vertical)
            && ((parent.annotationMethod == 2) || polarRadar)) {
            /* use the data bounds directly */
            lmin = minVal;
            lmax = maxVal;
            // A degenerate data range is widened on both sides: with both at 5, the bounds become
            // 4 and 6.
            if (lmax <= lmin) {
                tprec = 0;
                do {
                    lmax = lmin + JCChartUtil.pow10(tprec);
                    lmin -= lmax - lmin;
                    tprec++;
                } while (lmax <= lmin);
            }
            minReal = lmin;
            maxReal = lmax;
        }


        /*
         * allow for bar, hilo and candle charts.
         */
        if ( (parent.dataLimits != null) 
            && (parent.annotationMethod == 3
		|| (parent.isPrimary
                     && (barCharts || hiloCharts || candleCharts))))
        {
	   // Bar, hilo and candle charts are padded by half a step so the edge items are fully
	   // visible. For example, data 1..5 with step 1 gives 0.5..5.5.
	   double new_min1 = minOrig;
	   double new_max1 = maxOrig;
            /*
             * if the minimum is default, then make sure we can see the bars fully
             */
            if (parent.min.isDefault)
                new_min1 = minVal - parent.step / 2.0;
            if (parent.max.isDefault)
                new_max1 = maxVal + parent.step / 2.0;
	    lmin = minReal = JCChartUtil.min(minOrig, new_min1);
	    lmax = maxReal = JCChartUtil.max(maxOrig, new_max1);
        }

        // An invisible axis keeps the real bounds instead of the tick-aligned ones.
        if (parent.visible) {
            if (parent.min.isDefault)
                parent.min.value = lmin;
            if (parent.max.isDefault)
                parent.max.value = lmax;
        } else {
            /*
             * if the axis is invisible, use the real bounds instead of
             * the tick-aligned ones
             */
            if (parent.min.isDefault)
                parent.min.value = minReal;
            if (parent.max.isDefault)
                parent.max.value = maxReal;
        }

	// The origin is recomputed from the final bounds, since they may have moved.
	org = calcOrigin(parent.min.value, parent.max.value);
        if (parent.origin.isDefault)
            parent.origin.value = org;

	/* the polar theta axis always takes the computed spacing */
        if ((parent.tickSpacing.isDefault) || ((polarChart) && !(parent.vertical)))
            parent.tickSpacing.value = tik;

        if ((parent.numSpacing.isDefault)
            || ((polarChart) && !(parent.vertical)))
            parent.numSpacing.value = inc;

        if (parent.gridSpacing.isDefault)
            parent.gridSpacing.value = parent.numSpacing.value;
    }


    //
    // set axis->scale, axis->shift
    //
    void calcTransformation() {
        // At least one pixel, so the scale never becomes zero.
        int length = java.lang.Math.max(parent.pixelLength(), 1);
        int start  = parent.pixelStart();
        double amin       = parent.min.value;
        double amax       = parent.max.value;
        double err = JCChartUtil.calcError(parent.getPrecision());

        if (parent.reversed)
            length = -length;

        // A near-empty range gets an identity transform instead of a division by almost zero.
        if (java.lang.Math.abs(amax - amin) < java.lang.Math.min(0.00000001, err)) {
            scale = 1;
            shift = 0;
            return;
        }

        // For example, start 50, length 200 and range 0..100 give scale 2 and shift 50. Reversed,
        // this gives scale -2 and shift 250, so the value 0 maps to pixel 250.
        scale = length / (amax - amin);

        if (length < 0)
            shift = start - amax*scale;
        else
            shift = start - amin*scale;
    }


    boolean fixBounds() {
        return super.fixBounds();
    }

    void drawTicks(Graphics gc) {
        // draw the ticks based on tickSpacing unless it is left at its default
        if ( (parent.annotationMethod != 0) && parent.tickSpacing.isDefault ){
            super.drawTicks(gc);
	    return;
	}
        
        double err = JCChartUtil.calcError(parent.getPrecision());

        if ( parent.tickSpacing.value <= err ){
            return;
        }

        int axisLoc = parent.linePosition();

        double tmpSpacing = parent.tickSpacing.value;
        double inc = JCChartUtil.abs(tmpSpacing);
	inc = (inc < err) ? err * 2.0 : inc;
	double v = parent.firstInc(inc);
	/* make sure we are not in a loop where inc is too small */
	if (v + inc  == v) {
	    return;
	}
        
        // Caps the drawn ticks at twice the pixel length.
        int maxTicks = parent.pixelLength() * 2;
	int count = 0;
        while (count < maxTicks && v <= parent.max.value + err) {
            drawTickMark( gc, v, axisLoc );
            v += inc;
	    count++;
        }
    }


    String format(double value, int precision) {
        return JCChartUtil.format(value, precision);
    }


    void calcPrecision() {
        // Precision is 0 for annotation method 2 or when there are no data limits. Otherwise it
        // comes from the label spacing if that was set, or from the range. The result is always
        // clamped to ±getMaxPrecision().
        if (parent.precision.isDefault) {
            if (parent.annotationMethod == 2
                    || parent.dataLimits == null)
                parent.precision.value = 0;
            else {
                if (!parent.numSpacing.isDefault)
                    parent.precision.value = JCChartUtil.tickBasedPrecision(parent.numSpacing.value);
                else {
                    double lmin = (parent.min.isDefault)
                        ? parent.dataLimits.min : parent.min.value;
                    double lmax = (parent.max.isDefault)
                        ? parent.dataLimits.max : parent.max.value;

                    if ( lmax <= lmin )
                        parent.precision.value = JCChartUtil.nicePrecision(lmax); /* inaccurate precision */
                    else
                        parent.precision.value = JCChartUtil.nicePrecision(lmax - lmin);
                }
            }
        }
	int prec = JCChartUtil.clamp(parent.getPrecision(), -parent.getMaxPrecision(), parent.getMaxPrecision());
        parent.setPrecisionInternal(prec);
    }


    double range() {
        return parent.max.value - parent.min.value;
    }


    void translate(double t) {
        // On a reversed axis a shift moves the bounds the other way.
        if (parent.reversed)
            t = -t;
        parent.min.value += t;
        parent.max.value += t;
    }

    private boolean useAnnoWidthForRAxisTickCalculation() {
        double angleRatio = JCChartUtil.getAngleRatio(2,
                                                      parent.polarAxisParams.rAxisAngle,
                                                      parent.polarAxisParams.originBase,
                                                      false);
        final double ANGLE_DELTA = .05;
        // True when the ratio lies within 0.05 of 0, 0.5 or 1.
        return (angleRatio < ANGLE_DELTA || angleRatio > (1 - ANGLE_DELTA) ||
                (angleRatio > .45 && angleRatio < .55));
    }

    /**
     * @return for snapped polar/radar axes the width of the anno,
     *         otherwise the height (or width for horizontal axes) of the anno
     */
    private int calcMaxAnnoSize(double min, double max) {

        int maxAnnoSize = -1;

        /*
         * 1. Get max min vertical Annotation Rect (bounding box)
         */
        Dimension d = new Dimension();
        getAnnoExtent(d, max, parent.getPrecision());
        getAnnoExtent(d, min, parent.getPrecision());

        if (!parent.isPolar() && !parent.isRadar()) {
            /* 2. The size of the axis is enough to fit annotation
             */
            if (parent.vertical) {
                // Side effect: cartesian axes are resized to fit the widest label plus half a
                // tick.
                parent.setSize(d.width + 1 + parent.tickLength / 2, parent.getHeight());
            } else {
                parent.setSize(parent.getWidth(), d.height + 1 + parent.tickLength / 2);
            }

            maxAnnoSize = (parent.vertical) ? d.height : d.width;

        } else if (useAnnoWidthForRAxisTickCalculation()) {
            // for snapped charts, use the width of the anno.
            maxAnnoSize = d.width;
        } else {
            // otherwise use the height of the anno
            maxAnnoSize = d.height;
        }
        
        return maxAnnoSize;
    }

    private double calcOrigin(double min, double max){
	double rval = 0.0;
        if (parent.origin.isDefault) {
            switch (parent.originPlacement.value) {
            case 0: // automatic
                // For example, -5..20 gives origin 0, while 3..20 gives 3. An explicit origin
                // always wins.
                if ((min <= 0.0) && (max >= 0.0)) {
                    rval = 0.0;
                } else {
                    rval = min;
                }
                break;
                
            case 1: // min
                rval = min;
                break;
                
            case 2: // max
                rval = max;
                break;
                
            case 3: // zero
                rval = 0.0;
                break;

            }
            
        } else {
            rval = parent.origin.value;
        }
	return rval;
    }
}
