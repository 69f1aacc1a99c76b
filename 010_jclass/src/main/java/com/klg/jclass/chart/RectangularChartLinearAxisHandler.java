package com.klg.jclass.chart;

import java.awt.Dimension;
import java.util.Date;
import java.util.List;

/**
 * Linear data-to-pixel mapping for rectangular axes: pixel = scale * value + shift, with time
 * exclusions squeezed out first.
 */
class RectangularChartLinearAxisHandler extends RectangularChartAxisHandler implements LinearAxisHandler{
    RectangularChartLinearAxisHandler(){
        super();
        axisScaleHandler = new LinearAxisScaleHandler();
    }

	protected double toData(int v) {
		// Vertical axes count pixels up from the bottom: height 200, shift 0, scale 2 and pixel
		// 150 give (200 - 150) / 2 = 25.
		double dataValue = (parent.i_vertical) ? (parent.getHeight() - v - shift) / scale : (v - shift) / scale;
        if (parent.hasTimeExclusions()) {
            dataValue = adjustValueAddExclusions(parent.min.value, parent.max.value, dataValue);
        }
		return dataValue;
	}
	
	protected double toScreenLocation(double v) {
		return toScreenLocationInternal(v, ClusterAdjustment.NONE);
	}
	
    /**
     * An excluded time maps to Double.MAX_VALUE, and callers must test for it. The exclusion test
     * only runs when adjust is NONE.
     */
    protected double toScreenLocationInternal(double v, ClusterAdjustment adjust) {
        if (parent.hasTimeExclusions()) {
            long unit = parent.getTimeUnit();
            if (adjust == ClusterAdjustment.NONE) {
                AnnotationHandler annoHandler = parent.getAnnotationHandler();
                Date date = annoHandler.dataToTime(v, unit);
                // Round to a whole second before testing for exclusion.
                annoHandler.getDateFormatter().roundTime(date, 1000L, JCChartDateFormat.AdjustType.ZERO);
                if (isTimeExcluded(date))
                    return Double.MAX_VALUE;
            }
            double axisMin = parent.getMin();
            // Move the axis minimum forward past any excluded time
            axisMin = adjustValueForward(axisMin, parent.getMax());
            double DSTcorrection = getDaylightSavingsTimeCorrection(axisMin, v, unit, true);

            v = adjustValueRemExclusions(axisMin, v, adjust);
            v += DSTcorrection;
        }

        
		return scale * v + shift;
	}

	
	protected int toPixel(double v) {
		return toPixelInternal(v, ClusterAdjustment.NONE);
	}

    protected int toPixelInternal(double v, ClusterAdjustment adjust) {
		v = toScreenLocationInternal(v, adjust);
        // The MAX_VALUE marker passes on as Integer.MAX_VALUE.
        if (v == Double.MAX_VALUE)
            return Integer.MAX_VALUE;
		// Round half up. Negatives use floor because a cast truncates toward zero: -2.3 + 0.5 =
		// -1.8 must become -2, not -1.
		v += 0.5;
        int iv;
        if (v >= 0) {
            iv = (int) v;
        } else {
            iv = (int) Math.floor(v);
        }
		return (parent.i_vertical) ? parent.getHeight() - iv : iv;
	}
    
    protected double toPixelDouble(double v) {
		v = toScreenLocation(v);
        if (v == Double.MAX_VALUE)
            return v;
		return (parent.i_vertical) ? parent.getHeight() - v : v;
	}
	

	protected void calcParams() {
        if (parent == null) return;

		int chartType = parent.chartType;

		boolean barCharts = chartType == JCChart.BAR || chartType == JCChart.STACKING_BAR;
		boolean hiloCharts = chartType == JCChart.HILO || chartType == JCChart.HILO_OPEN_CLOSE;
		boolean candleCharts = chartType == JCChart.CANDLE;
		boolean timelineCharts = chartType == JCChart.TIMELINE;

        MinMax dataLimits = parent.dataLimits;
        // finding the Min and Max of the data in this axis.
		double dataMin = (dataLimits == null) ? 0.0 : dataLimits.min;
		double dataMax = (dataLimits == null) ? 100.0 : dataLimits.max;

        // Setting lmin and lmax to be the min and max amongst the data. We will use them later for computing other parameters
		double lmin = dataMin;
		double lmax = dataMax;

        // Initializing the increment to be the value previously computed
		DerivedDouble nSpacing = parent.numSpacing;
		double inc = nSpacing.value;
        // Initializing the tick spacing to be the value previously computed
		DerivedDouble tSpacing = parent.tickSpacing;
		double tik = tSpacing.value;

		// calculating the precision and reloop if changes need to be made
		do {
			calcPrecision();
		} while (axisScaleHandler.fixBounds());

        // Taking note of the max and min in the data. Necessary when computing constraints on bar sizes.        
		double maxOriginal = lmax;
		double minOriginal = lmin;
		
        // Getting the precision previously computed
		int tprec = parent.getPrecision();

        // Computing the floor of the minimum value in the data and rounding it to the precision calculated above
        lmin = JCChartUtil.precFloor(tprec, lmin);
        // Computing the ceiling of the maximum value in the data and rounding it to the precision calculated above        
		lmax = JCChartUtil.precCeil(tprec, lmax);

		// When the min and max of the axis are very close, the max will be equal to the min.
		// This next bit of code it to handle that degenerate case - by setting it up with a difference
		// of a fraction that is rounded off.
		if (lmax <= lmin) {
			tprec = parent.getPrecision();
            if (parent.max.isDefault) {
                // raising the max above the min if the max is default
                do {
                    lmax = lmin + JCChartUtil.pow10(-tprec);
                    tprec--;
                } while (lmax <= lmin);
            } else {
                // otherwise lowering the min below the max
                do {
                    lmin = lmax - JCChartUtil.pow10(-tprec);
                    tprec--;
                } while (lmax <= lmin);
            }
		}

        // using the user's minimum value if one was set.
		lmin = parent.min.isDefault ? lmin : parent.min.value;
        // Similarly using the user's maximum value if one was set.
		lmax = parent.max.isDefault ? lmax : parent.max.value;

        // Calculating the origin of the axis from its min and max
        double org = calcOrigin(lmin, lmax);

		// If the user hasnt mentioned the min (or max) default to the min (or max) of lmin and org      
        double minReal = parent.min.isDefault ? JCChartUtil.min(lmin, org) : lmin;
        double maxReal = parent.max.isDefault ? JCChartUtil.max(lmax, org) : lmax;
		boolean pass = false;
		
        // Getting which annotation method it is.
		int annoMethod = parent.getAnnotationMethod();
		// At most two passes. pass becomes true once aligning moved an end and one increment could
		// be trimmed from each end while still covering the data.
		for (int retryCount = 0; retryCount < 2 && !pass; retryCount++) {
            // Calculating the min and max used.
            double minUsed = LinearAxisUtil.calcMinUsed(parent, lmin, org);
            double maxUsed = LinearAxisUtil.calcMaxUsed(parent, lmax, org);
			
			lmin = minUsed;
			lmax = maxUsed;

            // this is the error term that will be used later in this function
			double error = 0.5 * JCChartUtil.pow10(-parent.getPrecision() - 1);
			
            // Resetting the increment and the tick spacing
			inc = nSpacing.value;
			tik = tSpacing.value;			
            
			// Calculating the largest annotation size on this axis 
            int annoSize = calcMaxAnnoSize(lmin, lmax);
            
			// if user has specified neither increment nor tickSpacing, compute both
			if (nSpacing.isDefault && tSpacing.isDefault) {
        
                if (parent.getAnnotationRotation() == 4) {
                    annoSize = calcRotatedAnnoSpacing(lmin, lmax);
                }
                // Ticks that fit along the axis: 400 pixels with 30-pixel labels and gap 8 give
                // 400 / 40 = 10. Zero size or no room falls back to an increment of 1.
                int numTicks = (annoSize == 0) ? 0 : parent.pixelLength() / (annoSize + parent.gap + 2);
				
                // determining the range of values on the axis.
                double sz = JCChartUtil.abs(maxUsed-minUsed);
				if (numTicks <= 0) {
					inc = 1;
					tik = 1;
				} else {
                    double tmp = sz / numTicks;
                    // calcTik gives the tick spacing and the increment
					DoubleCoord r = JCChartUtil.calcTik(tmp, parent.getPrecision(), sz, parent.isAnnotateToRange());
					tik = r.x;
					inc = r.y;
				}
			} else if (tSpacing.isDefault) {
				inc = JCChartUtil.precCorrect(parent.getPrecision(), inc);
				double nSpc = nSpacing.value;
				// With annotation method 0 the ticks fall at half the increment.
				tik = (annoMethod == 0) ? (nSpc / 2.0) : nSpc;
			} else if (nSpacing.isDefault) {
                // If the increment is default, just setting the increment equal to twice the tick spacing.
                // Following which, we correct the precision
				inc = 2 * tik;
				inc = JCChartUtil.precCorrect(parent.getPrecision(), inc);
			}
			
			if (inc != 0.0) {
                // Aligning the min and max of the axis to the increment
                if (chartType != JCChart.TIMELINE) {
                    lmin = LinearAxisUtil.updateMinValue(lmin, org, inc);
                    lmax = LinearAxisUtil.updateMaxValue(lmax, org, inc);
                    // This is the degenerate case in which the maximum and minimum end up to be very close - and to
                    // be pretty much the same - if that happens, we set the max to be equal to the min + increment
                    if (JCChartUtil.abs(lmax - lmin) < error) {
                        lmax = lmin + inc;
                    }
                }
            } else if (JCChartUtil.abs(lmax - lmin) < error) {
                // Another degenerate case, just setting the max to be min + 1 - This will be
                // the default spacing between max and min...
                lmax = lmin + 1;
            }

            if (JCChartUtil.abs(lmin - minUsed) > error || JCChartUtil.abs(lmax - maxUsed) > error) {
                pass = true;
                // Trimming one increment from each end if the range still covers the data
                if (lmax - inc >= maxReal) {
					lmax = lmax - inc;
				} else {
                    // Otherwise another pass is needed.
					pass = false;
				}
				if (lmin + inc <= minReal) {
					lmin = lmin + inc;
				} else {
					pass = false;
				}
			}
		}

        // For a horizontal time-based axis, use the data limits directly.
		if (!parent.i_vertical && annoMethod == 2) {
			lmin = dataMin;
			lmax = dataMax;
			// Equal limits are pushed one unit apart on each side: min 5 becomes 4 to 6.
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
		
        MinMax originalDataLimits = parent.originalDataLimits;
        if (dataLimits != null && originalDataLimits != null)
            if (((annoMethod == 3) && (parent.isPrimary || timelineCharts)) ||
                (parent.isPrimary && (barCharts || hiloCharts || candleCharts))) {

                double new_min1 = minOriginal;
                double new_max1 = maxOriginal;
				
				double origDataMin = 0.0;
				double origDataMax = 100.0;
				
				if (originalDataLimits != null) {
					origDataMin = originalDataLimits.min;
					origDataMax = originalDataLimits.max;
				}

				if (parent.min.isDefault)
					new_min1 = origDataMin - parent.step / 2.0;
				if (parent.max.isDefault)
					new_max1 = origDataMax + parent.step / 2.0;

                // Widen min and max by half a step where needed
                if (new_min1 < dataLimits.min) {
                    lmin = JCChartUtil.min(minOriginal, new_min1);
                    minReal = lmin;
                }
                if (new_max1 > dataLimits.max) {
					lmax = JCChartUtil.max(maxOriginal, new_max1);
					maxReal = lmax;
				}
            }

        // Both ends are moved off excluded time, and the real limits follow them.
        if (parent.hasTimeExclusions()) {
            lmin = adjustValueForward(lmin, lmax);
            lmax = adjustValueBackward(lmax, lmin);
            minReal = lmin;
            maxReal = lmax;
        }

        LinearAxisUtil.setAxisMinMax(parent, lmin, lmax, minReal, maxReal);

        // The origin is recomputed from the final limits, since setAxisMinMax may change them.
        org = calcOrigin(parent.min.value, parent.max.value);
		if (parent.origin.isDefault)
			parent.origin.value = org;

		if (tSpacing.isDefault) {
			tSpacing.value = tik;
        }
		
        if (nSpacing.isDefault) {
			nSpacing.value = inc;
        }
	
        List<JCGrid> gridList = parent.getGridList();
        // The first grid's increment follows the annotation increment while it is left at its
        // default.
        if (gridList.size() > 0) {
            JCGrid gridObj = gridList.get(0);
            if (gridObj != null && gridObj.getIncrementIsDefault())
				gridObj.incrementValue.value = nSpacing.value;
        }
    }
    
	protected void calcTransformation() {
		// A length of at least 1 keeps the transformation defined for a zero-length axis.
		int length = Math.max(parent.pixelLength(), 1);
        computeTransformation(parent.min.value, parent.max.value, length);
	}

    private int calcMaxAnnoSize(double min, double max) {
        Dimension d = new Dimension();
        if (parent.getAnnotationRotation() != 4 || parent.getAnnotationMethod() == 0) {
            getAnnoExtent(d, max, parent.getPrecision());
            getAnnoExtent(d, min, parent.getPrecision());
        } else {
            d = parent.getAnnotationHandler().getMaxRotatedAnnoDimensions();
        }

        // Side effect: the axis is resized across its length to fit the widest label plus half a
        // tick.
        if (parent.i_vertical) {
			int width = (parent.visible) ? d.width + 1 + parent.tickLength / 2 : 0;
			parent.setSize(width, parent.getHeight());
		} else {
			int height = (parent.visible) ? d.height + 1 + parent.tickLength / 2 : 0;
			parent.setSize(parent.getWidth(), height);
		}

        // Returns the label size along the axis: height for vertical axes, width for horizontal
        // ones.
        return (parent.i_vertical) ? d.height : d.width;
	}
}
