package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Axis handler that maps values through log10, so bounds must stay positive and are widened to
 * whole decades.
 */
class LogAxisHandler extends AxisHandler
{
    /**
     * Calculates minimum and maximum values based on original set or default
     * or, if these limits has not been set, based on the total range of the
     * data set.  Sets appropriate axis point size based on whether the axis 
     * is displayed horizontally or vertically.
     */
    void calcParams()
    {
	double min,max;
	int minPow,maxPow;
	int localMin,localMax;
	int i;
	int logInc = 0;	// Pixels needed per annotated step
	Dimension anno;
	anno = new Dimension();
	// Without data limits the axis falls back to 1 to 100, which is decades 0 to 2.
	min = parent.dataLimits != null ? parent.dataLimits.min : 1.0;
	max = parent.dataLimits != null ? parent.dataLimits.max : 100.0;
	minPow = 0;
	maxPow = 0;
	localMin = 0;
	localMax = 0;
	i = 0;
       
        // If user has explicitly set min & max to zero for
	// automatically calculated min & max, this will have
	// to be changed to min!=0 and max!=0 and check for
	//user min&max values.

        // Changing min & max may have affected nice precision so recalculate
        do
        {
            // fixBounds may reset a user bound to default, which changes the inputs of
            // calcPrecision, so both steps repeat until no adjustment is made.
            calcPrecision();
        }
        while(fixBounds());

	min = parent.min.isDefault ? min : parent.min.value;
	max = parent.max.isDefault ? max : parent.max.value;

	// Bounds are rounded outward to whole decades: min 3 gives minPow 0, and max 450 gives maxPow
	// 3.
	minPow = JCNumberUtil.ifloor(JCNumberUtil.log10(min));
	maxPow = JCNumberUtil.iceil(JCNumberUtil.log10(max));

        // If vertical axis of line chart and origin is zero
        // reset to minPow so real numbers will be seen
        if (parent.vertical)
        {
            // Set origin to minimum, but allow one step down.
            // Also, if something less than minPow has been set, use it.
            if (parent.origin.isDefault || parent.origin.value <= 0.0)
	    {
                if (parent.chartType == 9 ||
		    parent.chartType == 10 ||
		    parent.chartType == 12 ||
		    parent.chartType == 8)
                {
                    minPow--;
                }
            }
	    else if (!parent.origin.isDefault && parent.origin.value > 0.0)
	    {
		// A positive user origin may stretch a default bound to reach its decade; a bound the user
		// set explicitly is never moved.
		int potentialMinPow =
		    JCNumberUtil.ifloor(JCNumberUtil.log10(parent.origin.value));
		if (potentialMinPow < minPow && parent.min.isDefault)
		    minPow = potentialMinPow;
		if (potentialMinPow > maxPow && parent.max.isDefault)
		    maxPow = potentialMinPow;
	    }
        }
	else if (!parent.origin.isDefault && parent.origin.value > 0.0)
	{
	    int potentialMinPow =
		JCNumberUtil.ifloor(JCNumberUtil.log10(parent.origin.value));
	    if (potentialMinPow < minPow && parent.min.isDefault)
		minPow = potentialMinPow;
	    if (potentialMinPow > maxPow && parent.max.isDefault)
		maxPow = potentialMinPow;
	}
        // Pick appropriate setting for AxisPoint.logIncrement (loop variable
	// "i").  Starting at 1, try each increment, and see if
	// # of resulting points is less than available pixels.  Pick
	// first increment (in decades) to satisfy this.
        for (i = 1; i <= 5; i++)
        {
            // If the conditional at the bottom of this loop is satisfied,
            // localMin & localMax will contain the minimum and maximum
            // values.
            localMin = minPow;
            localMax = maxPow;

            // Adjust to fit bounds of axis with selected increment.
	    boolean maxAbsBigger = JCNumberUtil.abs(localMax) > JCNumberUtil.abs(localMin);
	    // Pads the span until it divides evenly by i, growing the end with the larger magnitude
	    // first and then alternating. With minPow -1, maxPow 2 and i 2, the span is 3, so localMax
	    // becomes 3 and the span becomes 4.
	    while ((localMax - localMin) % i != 0)
            {
		if (maxAbsBigger)
		    localMax++;
		else
		    localMin--;
                maxAbsBigger = !maxAbsBigger;
            }
	    // Both end labels are measured into the same Dimension before the pixels per step are
	    // derived.
	    getAnnoExtent(anno,localMax,parent.precision.value);
	    getAnnoExtent(anno,localMin,parent.precision.value);

	    if(parent.vertical)
	    {
		if (parent.annotationRotation != 0)
		    /* eg 5.0e-3 15 wide 4 high.  So allow more than rotation of tickLabel.*/
		    logInc = anno.width +  anno.width /2;
		else
		    logInc = anno.height * 2;
	    }
	    else
	    {
		if (parent.annotationRotation != 0)
		    logInc = anno.height * 2;
		else
		    logInc = anno.width  + anno.width/2;
	    }

            // Accepts i when the annotated steps fit the axis. For example, 4 decades at i 2 with
            // logInc 30 need 60 pixels.
            if ( ((localMax - localMin)/i) * logInc < parent.pixelLength())
                break;
        }

	// If no increment up to five decades fits, i ends at 6.
	if (i <= 5)
	    parent.logIncrement = i;
	else
	{
            // OK ... we've found potentially misleading case.
            // The total number of pixels available is less than 5 pixels/decade.
            // but fonts for annotation are too large.
	    localMin = minPow;
	    localMax = maxPow;

            // In this case, potentially offensive solution is effectively to
            // make logInc = total number of decades.  This will work especially
            // if entire axis total range scale is small.  Better to generate
            // no annotation than bad annotation.
            parent.logIncrement = Math.max((localMax -localMin),1);
	}

        // Use what we got for minPow and maxPow to set real min and
        // max values
	if (parent.min.isDefault)
	    parent.min.value = JCNumberUtil.pow10(localMin);
	if (parent.max.isDefault)
	    parent.max.value = JCNumberUtil.pow10(localMax);

	if ( (parent.vertical) &&
	     (parent.chartType == 2 ||
	      parent.chartType == 3 ||
	      parent.chartType == 4) )
	{
	    // For these vertical chart types the origin always becomes the axis maximum, overriding
	    // any user origin.
	    parent.origin.value = parent.max.value;
	}
	else if (!parent.origin.isDefault && parent.origin.value > 0.0)
	{
	    // Pass
	}
	else
	{
	    // Reset originplacement if no origin specified
	    switch (parent.originPlacement.value)
	    {
	    // Placements 0, 1 and 3 put the origin at min and 2 puts it at max; any other value leaves
	    // the origin as it was.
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
	
	// Calculate and set the size of the axis - the size
        // it takes up on the chart image.
	if (parent.vertical)
	    parent.setSize(1+(parent.annotationRotation != 0 ? logInc : anno.width)+parent.tickLength/2,parent.getHeight());
        else
	    parent.setSize(parent.getWidth(),1+anno.height+parent.tickLength/2);
    }


    /**
     * Picks decimal places from the decade span of the bounds unless the user set them; the result
     * is always clamped to plus or minus getMaxPrecision().
     */
    void calcPrecision()
    {
	double lower,upper;

	if (!parent.precision.isDefault)
	    // Will end up here if user set value
	{
	    // Pass
	}
	else if ( parent.annotationMethod == 2
		  || parent.dataLimits == null)
	    // Will end up here if data is non-plottable strings from a
	    // point label.
	{
	    parent.precision.value = 0;
	}
	else 
	{
	    lower = JCNumberUtil.log10((parent.min.isDefault ? parent.dataLimits.min :
				parent.min.value));
	    // A zero bound gives negative infinity from log10, so it is treated as decade zero to keep
	    // nicePrecision finite.
	    if (lower == Double.NEGATIVE_INFINITY)
		lower =0.0;
	    upper = JCNumberUtil.log10((parent.max.isDefault ? parent.dataLimits.max :
				parent.max.value));
	    if (upper == Double.NEGATIVE_INFINITY)
		upper =0.0;

	    // When the span is empty or inverted, precision comes from the magnitude of the upper
	    // decade alone.
	    if (upper <= lower)
                parent.precision.value = JCNumberUtil.nicePrecision(Math.abs(upper));
            else
                parent.precision.value = JCNumberUtil.nicePrecision(upper - lower);
	}

        // This is designed to catch the cases where either the min or 
        // max values set by the user get in the way of taking nice 
        // commas out of the data values.
        parent.precision.value = JCNumberUtil.clamp(parent.precision.value,
					  -parent.getMaxPrecision(),
					  parent.getMaxPrecision());

    }

    /**
     * Determine the scale and shift of axis.
     */
    void calcTransformation()
    {
        // Maps log10 of a value linearly onto pixels. With min 1, max 1000, length 300 and start
        // 0, scale is 100 and the value 100 lands at pixel 200.
        int length = parent.pixelLength();
        int start = parent.pixelStart();
        double min = JCNumberUtil.log10(parent.min.value);
        double max = JCNumberUtil.log10(parent.max.value);

	double error = JCNumberUtil.calcError(parent.precision.value);

        // A reversed axis uses a negative length, and shift is anchored at max so that max lands
        // at start.
        if (parent.reversed)
            length = -length;
        
        // A log span below the precision error would divide by nearly zero, so an identity mapping
        // is used instead.
        if (Math.abs(max - min) < error)
        {
            scale = 1.0;
            shift = 0.0;
        }
        else
        {
	    scale = length / (max - min);
	    if ( length < 0 )
		shift = start - scale * max;
	    else
		shift = start - scale * min;
        }
    }

    void drawTicks(Graphics g)
    {
	// Only when annotation method 0 or explicit tick spacing is in effect are ticks drawn here, at
	// 1 to 9 times each power of ten.
	if ( ( parent.annotationMethod != 0 )
	     && parent.tickSpacing.isDefault  )
	{
	    super.drawTicks(g);
	    return;
	}
	
        int linePos;
	int ipow, jpow;
	double max, min;
	double cur;
	int x;

	linePos = parent.linePosition();
	max = parent.max.value;
	min = parent.min.value;
	// Non-positive bounds have no logarithm, so 0.1 to 1, or one decade below max, stands in to
	// keep ipow and jpow finite.
	if( max <= 0.0 )
	{
	    max = 1.0;
	    min = 0.1;
	}
	else
	    min = parent.min.value <= 0.0 ? max/10.0 : parent.min.value;
        
	ipow = JCNumberUtil.ifloor(JCNumberUtil.log10(min));
	jpow = JCNumberUtil.iceil(JCNumberUtil.log10(max));
        
	for (int i = ipow; i <= jpow; i++)
	{
	    cur = JCNumberUtil.pow10(i);
	    
	    for (int j = 1; j < 10; j++)
	    {
		// Ticks are filtered against the real bounds, not the substituted ones.
		if((cur*j >= parent.min.value) && (cur*j <= parent.max.value))
		{
		    x = parent.toPixel(cur * j);
		    drawTick(g,linePos,x);
		}
	    }
	}
    }

    /**
     * Ensure that the axis is set sensibly for a logarithmic axis.
     * @return true if any adjustments were made.
     */
    boolean fixBounds()
    {
        // Non-positive or non-increasing user bounds are reported and reverted to default; true
        // makes calcParams recompute precision.
        boolean result = super.fixBounds();

        if ((!parent.max.isDefault) && (parent.max.value <= 0.0))
        {
            String message = JCChartBundle.string("com.klg.jclass.chart.Key104");
            message += JCChartBundle.string("com.klg.jclass.chart.Key130");
            ErrorDialog.raise(parent,message);
            parent.max.isDefault = true;
            result = true;
        }
        if ((!parent.min.isDefault) && (parent.min.value <= 0.0))
        {
            String message = JCChartBundle.string("com.klg.jclass.chart.Key106");
            message += JCChartBundle.string("com.klg.jclass.chart.Key132");
            ErrorDialog.raise(parent,message);
            parent.min.isDefault = true;
            result = true;
        }
        
        if ((!parent.min.isDefault) && (!parent.max.isDefault))
        {
            double min = JCNumberUtil.log10(parent.min.value);
            double max = JCNumberUtil.log10(parent.max.value);
            // Equal bounds are rejected, and only max is reset to default.
            if (max-min < Double.MIN_VALUE)
            {
                String message = JCChartBundle.string("com.klg.jclass.chart.Key7");
                message += JCChartBundle.string("com.klg.jclass.chart.Key130");
                ErrorDialog.raise(parent,message);
                parent.max.isDefault = true;
                result = true;
            }

        }
        return result;
    }

    /**
     * Get the appropriate text corresponding to the desired number.
     * @param number the number to format
     * @param prec The # of digits after the decimal place desired.
     */
    String format(double number, int prec)
    {
	// Here number is a decade exponent truncated toward zero; prec is ignored.
	return JCNumberUtil.logFormat((int)number);
    }

    /**
     * Return the range for the axis.
     */
    double range()
    {
	int min, max;
      
	min = JCNumberUtil.ifloor(JCNumberUtil.log10(parent.min.value));
	max = JCNumberUtil.iceil(JCNumberUtil.log10(parent.max.value));

	// Span in whole decades, rounded outward: bounds 5 and 2000 give 4.
	return(max - min);
    }

    /**
     * Convert a pixel value to a number in data units.
     * @param number the pixel value to convert
     */
    double toData(int number)
    {
        int pval = 0;
        // Vertical pixel rows grow downward, so the position is measured from the bottom; toPixel
        // applies the same flip.
        if (parent.vertical)
            pval = parent.getHeight() - number;
        else
            pval = number;

	// Inverse of toPixel: undoes the shift and scale, then raises 10 to the result.
	return Math.pow(10.0,(pval-shift)/scale);
    }

    /**
     * Converts a number of data units to an appropriate pixel value.
     * @param number the data value to convert
     */
    int toPixel(double number)
    {
        // Non-positive values have no logarithm and are drawn at the axis minimum.
        if (number <= 0.0)
            number = parent.min.value;

	// Adding 0.5 before flooring rounds to the nearest pixel.
	int pval = JCNumberUtil.ifloor(scale * JCNumberUtil.log10(number) +
		      shift + 0.5);

        if (parent.vertical)
            return (parent.getHeight() - pval);
        else
            return pval;
    }

    /**
     * Adjust the axis values by a set amount.
     */
    void translate(double amount)
    {
        // The amount is in decades, so 1 multiplies both bounds by ten.
        double min = JCNumberUtil.log10(parent.min.value);
        double max = JCNumberUtil.log10(parent.max.value);
        if (parent.reversed)
            amount = - amount;
	parent.min.value = Math.pow(10.0,min+amount);
	parent.max.value = Math.pow(10.0,max+amount);
    }
}
