/*
 * Supplies linear-axis scaling on top of BaseAxisScaleHandler, reading and writing the bounds,
 * spacing and annotations of the shared parent axis. calcPrecision sets each annotation's default
 * precision from its own increment or from the axis range. updateAnnoObject picks the increment
 * that is passed on with the axis bounds, and makeTickLabels then steps from start to stop, adding
 * a JCValueLabel to the axis annotation list for each value not already present. range and
 * translate measure and shift the bounds in data units.
 */
package com.klg.jclass.chart;

import java.util.List;

class LinearAxisScaleHandler extends BaseAxisScaleHandler {
    
    public void calcPrecision() {    
        if(parent == null || parent.getAnnotationList() == null) return;
        if(parent.chartType == JCChart.POLAR && !parent.i_vertical)
            return; // min and max have already been set, annotation precision will be set automatically
    
        // Default bounds come from the data limits when they exist; otherwise the current bound
        // values are used.
        double lmin = parent.min.isDefault && parent.dataLimits != null ? parent.dataLimits.min : parent.min.value;
        double lmax = parent.max.isDefault && parent.dataLimits != null ? parent.dataLimits.max : parent.max.value;
        // When max is not above min the difference is meaningless, so max alone sets the
        // magnitude: min 5 and max 5 give delta 5, not 0.
        double delta = lmax <= lmin ? lmax : lmax - lmin;
        int prec = JCChartUtil.nicePrecision(delta);
        
        List<JCAnno> annoList = parent.getAnnotationList();
        for(JCAnno tickObj : annoList) {
            if(tickObj != null) {
                // Precision: if increment set and not default, calculate precision based on increment, 
                // otherwise calc from range as usual
                if(!tickObj.getIncrementIsDefault())
                    tickObj.defPrecision = JCChartUtil.tickBasedPrecision(tickObj.getIncrementValue());
                else
                    tickObj.defPrecision = JCChartUtil.clamp(prec, parent.getMinPrecision(), parent.getMaxPrecision());
                // defPrecision always tracks the data, but it only replaces the precision when no
                // explicit precision was set.
                if(tickObj.getPrecisionIsDefault())
                    tickObj.precision.value = tickObj.defPrecision;
            }
        }
    }
    
    public void updateAnnoObject(JCAnno anno) {
        if(anno != null) {
            int type = anno.getType();
            // Type 10 annotations use the numbering spacing; every other type uses the tick
            // spacing.
            double increment = type == 10 ? 
                parent.numSpacing.value :
                parent.tickSpacing.value;
            updateAnnoObject(anno, parent.min.value, parent.max.value, increment); 
        }   
    }
    public void makeTickLabels(JCAnno anno) {
        if(anno == null) return; 
        List<JCValueLabel> valueLabels = parent.getAnnotations();
        double increment = anno.getIncrementValue();
        if(anno.getStartValueIsDefault())
            anno.startValue.value = parent.firstInc(increment);
        double startValue = anno.getStartValue();
        double stopValue = anno.getStopValue(); 
        double err = JCChartUtil.calcError(anno.getPrecision());  
        // An increment within the precision error is treated as zero, which would otherwise loop
        // without moving.
        if(JCChartUtil.abs(increment) <= err) // zero within error allowance, no spacing
            return;  
            
        // With large magnitudes the addition can be lost to rounding: 1e20 plus 1 still equals
        // 1e20, so stepping would never advance.
        if(startValue + increment == startValue) // increment too small to advance the value
            return;
        
        parent.scientificNotation = isUsingScientificNotation();
        // Caps the loop at twice the axis pixel length: a 300-pixel axis yields at most 600
        // labels.
        int maxTicks = parent.pixelLength() * 2;
        int count = 0; // just in case of a runaway increment
            
        if(startValue <= stopValue && increment > 0) {
            // Adding err lets a final value that overshoots the stop through accumulated rounding
            // still be labelled.
            for(double d = startValue; d<= stopValue+err && count < maxTicks; d += increment, count++) {
                if(!isDuplicateLabel(anno, d)){
                    JCValueLabel tickLabel = new JCValueLabel(anno, d);
                    valueLabels.add(tickLabel);         
                }
            }
        }
        else if(startValue >= stopValue && increment < 0) {
            // Mirror of the ascending loop for a descending start, stop and negative increment.
            for(double d = startValue; d>= stopValue-err && count < maxTicks; d += increment, count++) {
                if(!isDuplicateLabel(anno, d)){
                    JCValueLabel tickLabel = new JCValueLabel(anno, d);
                    valueLabels.add(tickLabel);         
                }
            }      
        }    
    }
    public double range() { 
        double r = Double.MAX_VALUE;
        if(parent != null)
            r = parent.max.value - parent.min.value;
        
        return r;
    }
    
    /**
     * Both bounds move by the same amount, keeping the range: min 0 and max 10 with t 2 become 2
     * to 12, or -2 to 8 when reversed.
     */
    public void translate(double t) {
        if (parent == null) return;
        if (parent.isReversed()) {
            t = -t;
        }
        parent.min.value = parent.min.value + t;
        parent.max.value = parent.max.value + t;
    }
    public String format(double value, int precision) {
        return JCChartUtil.format(value, precision);
    }
}
