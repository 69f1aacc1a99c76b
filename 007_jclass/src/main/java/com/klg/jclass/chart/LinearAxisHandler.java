/*
 * Computes the scale of a linear chart axis and converts between data values and pixels.
 * calcParams, which calls calcPrecision in a loop, fills in each axis property still flagged
 * isDefault on parent: precision, min, max, origin, and tick, number and grid spacing. It also
 * resizes the axis to fit its annotations. calcTransformation then turns min, max and the pixel
 * extent into the scale and shift fields that toPixel, toData and drawTicks rely on, so it needs
 * the settled limits. translate moves both limits without touching scale or shift.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Dimension;
import java.awt.Graphics;

class LinearAxisHandler extends AxisHandler {

    /**
     * Measures the annotation size of both end values into one Dimension. It sets the axis
     * thickness to that size plus one pixel and half the tick length, and returns the extent along
     * the axis, which calcParams uses as the space per label.
     */
    private int calcMaxAnnoSize(double min, double max) {

        Dimension d = new Dimension();
        getAnnoExtent(d, max, parent.precision.value);
        getAnnoExtent(d, min, parent.precision.value);

        if (parent.vertical) {
            parent.setSize(d.width + 1 + parent.tickLength / 2, parent.getHeight());
        }
        else {
            parent.setSize(parent.getWidth(), d.height + 1 + parent.tickLength / 2);
        }
        return parent.vertical ? d.height : d.width;
    }

    private double calcOrigin(double min, double max) {
        double res = 0.0;

        if (parent.origin.isDefault) {
            // originPlacement codes: 1 uses min, 2 uses max, 3 uses zero even outside the range,
            // and 0 uses zero when the range contains it and min otherwise. An unknown code leaves
            // 0.0. Example: min 5, max 20 with code 0 gives 5.
            switch (parent.originPlacement.value) {
                case 1:
                    res = min;
                    break;
                case 2:
                    res = max;
                    break;
                case 3:
                    res = 0.0;
                    break;
                case 0:
                    // zero if it lies within the range, otherwise min
                    if (min <= 0.0 && max >= 0.0) {
                        res = 0.0;
                    }
                    else {
                        res = min;
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            res = parent.origin.value;
        }
        return res;
    }

    /**
	 * Calculate the parameters which are necessary to transform from data to
	 * pixels.
	 */
    void calcParams() {

        // With no data limits the axis falls back to 0..100.
        double dataMin = parent.dataLimits != null ? parent.dataLimits.min  : 0.0;
        double dataMax = parent.dataLimits != null ? parent.dataLimits.max  : 100.0;
        double min = dataMin;
        double max = dataMax;
        double origin = 0.0;

        DoubleCoord tmpDC;
        double numSpacing = parent.numSpacing.value;
        double tickSpacing = parent.tickSpacing.value;

        boolean isBar3D = parent.chartType == 9
                          || parent.chartType == 10;
        boolean isBar = parent.chartType == 5 || parent.chartType == 6;
        boolean isScatter = parent.chartType == 7;
        boolean isPie = parent.chartType == 2
                        || parent.chartType == 3
                        || parent.chartType == 4;

        // disable the automatic calculation of min, max under axis's constraints because we
        // use min and max for angle range in PIE.
        if (isPie && !parent.vertical) {
            parent.min.value = 0.0;
            parent.max.value = JCNumberUtil.convertAngle(1, parent.chartArea.getAngleUnit(),
                    360.0);
        }

        boolean fixMinMax = false;
        // calcPrecision is repeated for as long as fixBounds returns true.
        do {
            calcPrecision();
        } while (fixBounds());
        // min and max still hold the raw data limits here; these copies feed the half-step padding
        // near the end.
        double srcMax = max;
        double srcMin = min;

        int binaryMagnitude = parent.precision.value;
        // round the data limits to the axis precision
        double binaryPrecMin = JCNumberUtil.precFloor(binaryMagnitude, dataMin );
        double binaryPrecMax = JCNumberUtil.precCeil(binaryMagnitude, dataMax );

        // An empty range after rounding is widened by 10^-count, with count dropping each pass so
        // the step grows tenfold until the limits differ. Example: precision 2 and data 5..5 gives
        // max 5.01. When the user fixed max, min is lowered instead.
        if (binaryPrecMax <= binaryPrecMin ) {
            int count = parent.precision.value;
            if (parent.max.isDefault) {
                do {
                    binaryPrecMax = binaryPrecMin + JCNumberUtil.pow10(-count);
                    count--;
                }while (binaryPrecMax <= binaryPrecMin );
            } else {
                do {
                    binaryPrecMin = binaryPrecMax - JCNumberUtil.pow10(-count);
                    count--;
                }while (binaryPrecMax <= binaryPrecMin );
            }

        }

        if (isPie) {
            binaryPrecMax = parent.max.value;
        }

        min = parent.min.isDefault ? binaryPrecMin  : parent.min.value;
        max = parent.max.isDefault ? binaryPrecMax  : parent.max.value;

        origin = calcOrigin(min, max);
        // These limits stretch only to include the origin. They become the stored limits of a
        // hidden axis and mark how far the alignment below may pull the ends back in.
        double unvisibleMin = parent.min.isDefault ? JCNumberUtil.min(min , origin) 
                                                   : min ;
        double unvisibleMax = parent.max.isDefault ? JCNumberUtil.max(max , origin) 
                                                   : max ;

        boolean ok = false;
        // At most two passes; a second one runs only when the first pass overshot and could not
        // pull both ends back by one step.
        for (int pass = 0; pass < 2 && !ok; pass++) {
            min = JCNumberUtil.precFloor(parent.precision.value, min );
            max = JCNumberUtil.precCeil(parent.precision.value, max );

            if (isPie) {
                max = parent.max.value;
            }

            // if one of the limits wasn't set by user, then okay, use my values.
            min = parent.min.isDefault ? min  : parent.min.value;
            max = parent.max.isDefault ? max  : parent.max.value;

            double min1 = parent.min.isDefault ? JCNumberUtil.min(min , origin) : min ;
            double max1 = parent.max.isDefault ? JCNumberUtil.max(max , origin) : max ;
            min = min1;
            max = max1;
            
            // this represents precision of .5 * 10^-prec (which will be 
            // min or max shown on axis)
            double smallestIncr = .5 * JCNumberUtil.pow10(-(parent.precision.value + 1));

            // we always need to calculate this
            parent.pixelLength();

            numSpacing = parent.numSpacing.value;
            tickSpacing = parent.tickSpacing.value;

            // default computation can only be done when both numSpacing and tickSpacing are automatic.
            int maxAnnoSize = calcMaxAnnoSize(min, max);

            if (parent.numSpacing.isDefault && parent.tickSpacing.isDefault) {
                // calcMaxAnnoSize resizes the axis, so the length is read again
                int numTicks = maxAnnoSize != 0 ? parent.pixelLength() / (maxAnnoSize + 2) : 0;
                double range = JCNumberUtil.abs(max1 - min1);

                if (numTicks <= 0) {
                    numSpacing = 0.0;
                    tickSpacing = 0.0;
                }
                // to make pie ticks look nice..
                else if (isPie) {
                    double ns;
                    if (parent.chartArea.getAngleUnit() == 2) {
                        // In angle unit 2, numTicks is reduced until it divides 90; for example 7
                        // becomes 6.
                        while (((360 / 4) % numTicks) != 0 && numTicks > 1) {
                            numTicks--;
                        }
                    }
                    // Each label slot is split into four tick steps.
                    ns = range / (numTicks * 4);
                    if (parent.chartArea.getAngleUnit() != 2) {
                        double fraction = ns - (int) ns;
                        int    wholePart = (int) ns;
                        // For other units numTicks drops until the tick step is a whole number,
                        // divides the range exactly and is a multiple of 5. Range 360 with 7 ticks
                        // gives 12.86; retried with 6 ticks it gives 15, which passes.
                        while ((fraction != 0.0 || (range % ns) != 0.0)
                        || ((wholePart % 5) != 0 && (wholePart % 10) != 0)) {
                            if (numTicks > 1) {
                                numTicks--;
                            }
                            else {
                                break;
                            }
                            ns = range / (numTicks * 4);
                            fraction = ns - (int) ns;
                            wholePart = (int) ns;
                        }
                    }

                    tickSpacing = ns;
                    // The number spacing is a multiple of the tick step chosen from numTicks.
                    // Below 4 it is the same step; odd multiples of 3 triple it and other odd
                    // values double it. Even values above 4 that divide by 4 quadruple it, and the
                    // rest double it, so 6 ticks of 15 give labels every 30.
                    if (numTicks < 4) {
                        numSpacing = tickSpacing;
                    }
                    else if ((numTicks % 2) == 1) {
                        numSpacing = ((numTicks % 3) == 0) ? tickSpacing * 3  : tickSpacing * 2.0;
                    }
                    else {
                        numSpacing = numTicks > 4 && (numTicks % 4) == 0 ? tickSpacing * 4.0  : tickSpacing * 2.0;
                    }
                }
                // set the tick and number spacing
                else {
                    double denom = range / numTicks;
                    // calcTik returns the tick spacing in x and the number spacing in y for the
                    // raw step.
                    tmpDC = JCChartUtil.calcTik(denom, parent.precision.value);
                    tickSpacing = tmpDC.x;
                    numSpacing = tmpDC.y;
                }
            }
            // if tickSpacing is not specified, then set it to half the numSpacing. 
            else if (parent.tickSpacing.isDefault) {
                // numSpacing is set, but tickSpacing is automatic.
                numSpacing = JCNumberUtil.precCorrect(parent.precision.value, numSpacing);
                // Halves the user's unrounded numSpacing, not the rounded local copy.
                tickSpacing = parent.numSpacing.value / 2.0;
            }
            /*
             * And this is the case where tickSpacing is explicity set by the
             * user, and numSpacing is not.
             */
            else if (parent.numSpacing.isDefault) {
                // round the number spacing to the axis precision
                numSpacing = 2.0 * tickSpacing;
                numSpacing = JCNumberUtil.precCorrect(parent.precision.value, numSpacing);
            }

            // align min and max to multiples of numSpacing from the origin.
            if (numSpacing != 0.0) {
                // Snaps min down and max up to multiples of numSpacing measured from origin; an
                // exact multiple stays put. For a non-multiple min, the floor of delta - 1 lands
                // one step lower: origin 0, spacing 10 and min -23 give -40 here, while max 87
                // gives 90.
                double delta = (min - origin) / numSpacing;
                if (delta != Math.floor(delta)) {
                    min = origin + Math.floor(delta - 1.0) * numSpacing;
                }
                else {
                    min = origin + Math.floor(delta) * numSpacing;
                }
                delta = (max - origin) / numSpacing;
                if (delta != Math.floor(delta)) {
                    max = origin + Math.floor(delta + 1.0) * numSpacing;
                }
                else {
                    max = origin + Math.floor(delta) * numSpacing;
                }

                // A range narrower than smallestIncr is widened by one number step, or by 1.0 when
                // the spacing is zero.
                double n = JCNumberUtil.abs(max - min);
                if (n < smallestIncr) {
                    max = min + numSpacing;
                }
            }

            else {
                double n = JCNumberUtil.abs(max - min);
                if (n < smallestIncr) {
                    max = min + 1.0;
                }
            }

            // run a quick check to see if we should reiterate, i.e. move max
            // and min down within the original limit. No need to reiterate if 
            // we already did.
            if (JCNumberUtil.abs(min - min1) > smallestIncr 
            || JCNumberUtil.abs(max - max1) > smallestIncr) {
                ok = true;
                // move one numSpacing down
                if (max - numSpacing >= unvisibleMax) {
                    max -= numSpacing;
                }
                else {
                    ok = false;
                }
                
                // move one numSpacing up
                if (min + numSpacing <= unvisibleMin) {
                    min += numSpacing;
                }
                else {
                    ok = false;
                }
            }
        }

        // horizontal axes annotated by increment, and pie angle axes,
        // use the raw data limits.
        if (!parent.vertical) {
            // Increment-annotated horizontal axes and pie angle axes drop the alignment and use
            // the raw data limits. An empty range grows symmetrically, so 5..5 becomes 4..6 on the
            // first pass.
            if (parent.annotationMethod == 2 || isPie) {
                min = dataMin;
                max = dataMax;

                if (max <= min) {
                    int count = 0;
                    do {
                        max = min + JCNumberUtil.pow10(count);
                        min = min - (max - min);
                        count++;
                    } while (max <= min);
                }

                unvisibleMin = min;
                unvisibleMax = max;
            }
        }
        // widen the limits by half a step so the end values are not on the axis ends
        if (parent.dataLimits != null 
        && (parent.annotationMethod == 3 
        || (parent.isPrimary) && (isBar3D || isBar || isScatter))) {
            // srcMin and srcMax are the raw data limits, so each default end is padded by half of
            // parent.step: data 1..5 with step 1 gives 0.5..5.5. Taking the min and max keeps the
            // result from ending inside the data.
            double paddedMin  = srcMin;
            double paddedMax  = srcMax;
            
            if (this.parent.min.isDefault) {
                paddedMin = dataMin - parent.step / 2.0;
            }
    
            if (this.parent.max.isDefault) {
                paddedMax = dataMax + parent.step / 2.0;
            }
            min = JCNumberUtil.min(srcMin, paddedMin);
            unvisibleMin = min;
            max = JCNumberUtil.max(srcMax, paddedMax);
            unvisibleMax = max;
        }
        
        // Only ends still flagged isDefault are written; a visible axis keeps the aligned limits,
        // and a hidden one keeps the data-plus-origin limits.
        if (parent.visible) {
            if (parent.min.isDefault) {
                parent.min.value = min;
            }
            if (parent.max.isDefault) {
                parent.max.value = max;
            }
        }
        else {
            if (parent.min.isDefault) {
                parent.min.value = unvisibleMin;
            }
            if (parent.max.isDefault) {
                parent.max.value = unvisibleMax;
            }
        }

        // The origin is recomputed from the final stored limits, which may differ from those used
        // during alignment.
        origin = calcOrigin(parent.min.value, parent.max.value);

        if (parent.origin.isDefault) {
            parent.origin.value = origin;
        }

        // set the appropriate ticks.
        if (parent.tickSpacing.isDefault) {
            parent.tickSpacing.value = tickSpacing;
        }
        if (parent.numSpacing.isDefault) {
            parent.numSpacing.value = numSpacing;
        }
        if (parent.gridSpacing.isDefault) {
            // Grid lines follow the label spacing unless grid spacing was set separately.
            parent.gridSpacing.value = parent.numSpacing.value;
        }
    }

    /**
	 * Computes the axis precision.
	 */
    void calcPrecision() {

        // Only a default precision is computed here; a user value is still clamped below.
        if (parent.precision.isDefault) {

            // Method 2 axes and axes without data limits use precision 0. A user numSpacing sets
            // precision from that spacing; otherwise it follows the range, or max alone when the
            // range is empty or inverted.
            if (parent.annotationMethod != 2 && parent.dataLimits != null) {

                if (!parent.numSpacing.isDefault) {
                    parent.precision.value = JCNumberUtil.tickBasedPrecision(parent.numSpacing.value);
                }
                else {
                    double min = parent.min.isDefault ? parent.dataLimits.min  : parent.min.value;
                    double max = parent.max.isDefault ? parent.dataLimits.max  : parent.max.value;

                    if (max <= min) {
                        parent.precision.value = JCNumberUtil.nicePrecision(max);
                    }
                    else {
                        parent.precision.value = JCNumberUtil.nicePrecision(max - min);
                    }
                }
            }
            else {
                parent.precision.value = 0;
            }
        }

        // clamp to the axis's maximum precision
        parent.precision.value = JCNumberUtil.clamp(
                                    parent.precision.value,
                                    -parent.getMaxPrecision(),
                                    parent.getMaxPrecision());
    }

    void calcTransformation() {

        int axisLen = parent.pixelLength();
        // Length is clamped to at least one pixel so the scale is never zero.
        axisLen = Math.max(axisLen, 1);

        int axisStart = parent.pixelStart();
        double dMin = parent.min.value;
        double dMax = parent.max.value;
        int prec = parent.precision.value;
        double epsilon = JCNumberUtil.calcError(prec);
        
        // Reversal negates the length, making scale negative and anchoring shift at dMax instead
        // of dMin.
        if (parent.reversed) {
            axisLen = -axisLen;
        }

        // A range smaller than both 1e-8 and the precision error gets an identity mapping instead
        // of a division by almost zero.
        if (Math.abs(dMax - dMin) < Math.min(0.00000001, epsilon)) {
            scale = 1.0;
            shift = 0.0;
        }
        else {
            // linear coordinate system
            scale = axisLen / (dMax - dMin);
    
            // Example: start 50, length 200 and limits 0..100 give scale 2 and shift 50. Reversed,
            // scale is -2 and shift is 250, so 0 maps to 250 and 100 to 50.
            if (axisLen < 0) {
                shift = axisStart - dMax * scale;
            }
            else {
                shift = axisStart - dMin * scale;
            }
        }
    }
    
    /**
	 * Draw tick marks on the JCAxis, based on tick and numSpacing.
	 */
    void drawTicks(Graphics g) {

        // Non-zero annotation methods with automatic tick spacing leave tick placement to
        // AxisHandler.
        if (parent.annotationMethod != 0 && parent.tickSpacing.isDefault) {
            super.drawTicks(g);
        }
        else {
        
            // check for no-op first
            double epsilon = JCNumberUtil.calcError(parent.precision.value);
            // A spacing at or below the precision error draws nothing, which also keeps the loop
            // below from stepping by a negligible amount.
            if (parent.tickSpacing.value  <= epsilon) {
                return;
            }
            
            int where = parent.linePosition();
            double ts = JCNumberUtil.abs(parent.tickSpacing.value);
            ts = ts >= epsilon ? ts  : epsilon * 2.0;
            // Starts at the position from firstInc and adds epsilon to max, so a tick landing on
            // max is still drawn despite rounding.
            for (double val = parent.firstInc(ts); val <= parent.max.value + epsilon; val += ts) {
                int pos = parent.toPixel(val);
                drawTick(g, where, pos);
            }
        }
    }

    boolean fixBounds() {
        return super.fixBounds();
    }

    String format(double val, int prec) {

        return JCNumberUtil.format(val, prec);
    }

    double range() {

        return parent.max.value - parent.min.value;
    }

    /**
     * Inverse of toPixel without its half-pixel rounding; vertical pixels are counted from the
     * bottom, hence the flip against height.
     */
    double toData(int pixelVal) {
        if (!parent.vertical) {
            return (pixelVal - shift) / scale;
        }
        else {
            return (parent.getHeight() - pixelVal - shift) / scale;
        }
    }

    int toPixel(double value) {

        double tmpD = value;
        // Adding 0.5 and truncating rounds to the nearest pixel; negatives use floor, so -0.3
        // gives -1 where a cast would give 0.
        tmpD = tmpD * scale + shift + 0.5;

        // round toward negative infinity for negative values
        int retVal;
        if (tmpD >= 0.0) {
            retVal = (int) tmpD;
        }
        else {
            retVal = (int) Math.floor(tmpD);
        }

        // Pixel y grows downward, so vertical positions are flipped against the axis height.
        if (parent.vertical) {
            retVal = parent.getHeight() - retVal;
        }

        return retVal;
    }

    void translate(double amountIn) {
        double amount = amountIn;
        // On a reversed axis the amount is negated before both limits shift by it; scale and shift
        // are not updated here.
        if (parent.reversed) {
            amount = -amount;
        }
        parent.min.value += amount;
        parent.max.value += amount;
    }
}
