/*
 * Supplies logarithmic-axis scaling on top of BaseAxisScaleHandler, working on the shared parent
 * axis. fixBounds turns user-set bounds that cannot be shown on a log scale back to defaults,
 * logging a localized message to the chart's error log and returning true. calcPrecision sets a
 * default precision of 0 and then clamps the precision. makeTickLabels emits labels at powers of
 * ten or at one to nine times each power, limited to the axis bounds. range and translate work in
 * decades (log10 units), and format treats its value as an exponent.
 */
package com.klg.jclass.chart;

import java.util.List;

class LogAxisScaleHandler extends BaseAxisScaleHandler {
    public boolean fixBounds() {
        boolean modified = super.fixBounds();
        if(parent == null) return modified;
     
	// A non-positive max has no logarithm, so the user value is dropped and the axis goes back to
	// its default max.
	if(!parent.max.isDefault && parent.max.value <= 0.0) {
	    String s = JCChartBundle.string("com.klg.jclass.chart.Key104",
                                            parent.locale);
	    s += JCChartBundle.string("com.klg.jclass.chart.Key130",
                                      parent.locale);
	    JCChart chart = parent != null ? parent.getParentChart(): null;
	    if(chart != null) 
		chart.getErrorLog().logErrorMessage(s);
	    parent.max.isDefault = true;
	    modified = true;
	}
	
	// The same rule for a non-positive user-set min.
	if(!parent.min.isDefault && parent.min.value <= 0.0) {
	    String s = JCChartBundle.string("com.klg.jclass.chart.Key106",
                                            parent.locale);
	    s += JCChartBundle.string("com.klg.jclass.chart.Key132",
                                      parent.locale);
	    
	    JCChart chart = parent != null ? parent.getParentChart(): null;
	    if(chart != null) 
		chart.getErrorLog().logErrorMessage(s);
	    parent.min.isDefault = true;
	    modified = true;
	}
	
	if(!parent.min.isDefault && !parent.max.isDefault) {
	    double amin = JCChartUtil.log10(parent.min.value);
	    double amax = JCChartUtil.log10(parent.max.value);
	    
	    // A log difference below Double.MIN_VALUE means max is not above min, for example 10 and
	    // 10 give 0; only max is reset to default.
	    if((amax - amin) < Double.MIN_VALUE) {
		String s = JCChartBundle.string("com.klg.jclass.chart.Key7",
                                                parent.locale);
		s += JCChartBundle.string("com.klg.jclass.chart.Key130",
                                          parent.locale);
		
		JCChart chart = parent != null ? parent.getParentChart(): null;
		if(chart != null) 
		    chart.getErrorLog().logErrorMessage(s);
		parent.max.isDefault = true;
		modified = true;
	    }
	}
        return modified;
    }

    public void calcPrecision() {
        if(parent == null) return;
        if(parent.precision.isDefault) {
            // For annotation method 2 or when no data limits exist, the default labels also get
            // precision 0; otherwise 0 is pushed to the annotations' default precision.
            if(parent.getAnnotationMethod() == 2 ||
                    parent.dataLimits == null) {
                parent.precision.value = 0;   // Use exponent
                parent.getDefaultLabels().precision.value = 0;
            } else {
                int prec = 0;
                parent.precision.value = prec;
                parent.updateAnnoDefPrecision(prec);
            }
        }
        // The clamp to the axis precision limits applies even when precision was set by the user.
        int prec = JCChartUtil.clamp(parent.getPrecision(), parent.getMinPrecision(), parent.getMaxPrecision());
        parent.setPrecisionInternal(prec);
    }
    
    public void updateAnnoObject(JCAnno anno) {   
        // Increment 0 is passed on because log ticks step by decades, not by a fixed increment.
        updateAnnoObject(anno, parent.min.value, parent.max.value, 0); 
    }
    public void makeTickLabels(JCAnno anno) {
        if(anno == null) return; 
        List<JCValueLabel> valueLabels = parent.getAnnotations();
        double amax = anno.getStopValueIsDefault() ? 
                                parent.max.value :
                                anno.getStopValue();
        double amin = anno.getStartValueIsDefault() ? 
                                parent.min.value :
                                anno.getStartValue();
        // Fallback range is 0.1 to 1; a negative min becomes a tenth of max, so amax 500 gives
        // amin 50.
        if(amax <= 0.0) { amax = 1.0; amin = 0.1; } /* invalid max - should have been found/fixed in fixbounds*/
        else if(amin < 0.0) amin = amax/10.0;
    
        // Correct the logarithms at a high precision to keep rounding errors out of the exponent range
        final int MAX_PRECISION = 10; 
        // Rounding at 10 digits keeps an exact power of ten from landing just below its integer
        // exponent, where floor or ceil would add an extra decade.
        double log10_amin = JCChartUtil.precCorrect(MAX_PRECISION, JCChartUtil.log10(amin));
        double log10_amax = JCChartUtil.precCorrect(MAX_PRECISION, JCChartUtil.log10(amax));
        
        // Floor and ceil widen to whole decades: amin 3 and amax 450 give exponents 0 to 3, that
        // is 1, 10, 100 and 1000.
        int ilog1 = JCChartUtil.ifloor(log10_amin);
        int ilog2 = JCChartUtil.iceil(log10_amax);
        
        for(int i = ilog1; i<=ilog2; i++) {
            double pnum = JCChartUtil.pow10(i);
            // Type 10 gives one label per power within the bounds, built from the exponent so its
            // text comes from logFormat; setAnno then copies the annotation's tick, label and
            // colour settings.
            if(anno.getType() == 10) {
                if((pnum < parent.min.value) || 
                   (pnum > parent.max.value) ||
                    isDuplicateLabel(anno, pnum)) continue;
                  
                JCValueLabel tickLabel = new JCValueLabel(parent, i, anno.getPrecision());
		        tickLabel.setAnno(anno);
                valueLabels.add(tickLabel);
            } else {
                // Other types label one to nine times each power, so pnum 10 gives 10, 20 up to
                // 90, skipping values outside the axis bounds.
                for(int j=1; j<10; j++) {
                    double val = j*pnum;
                    if((val < parent.min.value) || 
                        (val > parent.max.value) ||
                        isDuplicateLabel(anno, val)) continue;
                    JCValueLabel tickLabel = new JCValueLabel(anno, val);
                    valueLabels.add(tickLabel);     
                }
            }
        }   
    }  
    public double range() {
        if (parent == null)
            return Double.MAX_VALUE;
        // Counts whole decades spanned: min 3 and max 450 give 3 minus 0, which is 3.
        int min = JCChartUtil.ifloor(JCChartUtil.log10(parent.min.value));
        int max = JCChartUtil.iceil(JCChartUtil.log10(parent.max.value));        
        return max - min;
    }
    
    /**
     * t is in decades, so bounds are multiplied by 10 to the t: min 10 and max 100 with t 1 become
     * 100 to 1000.
     */
    public void translate(double t) {
        if (parent == null) return;
        double lmin = JCChartUtil.log10(parent.min.value);
        double lmax = JCChartUtil.log10(parent.max.value);
        if (parent.reversed) {
            t = -t;
        }
        parent.min.value = Math.pow(10, lmin + t);
        parent.max.value = Math.pow(10, lmax + t);
    }
    
    /**
     * The value is cast to an int exponent, dropping any fraction, and the precision argument is
     * not used.
     */
    public String format(double value, int precision) {
        return JCChartUtil.logFormat((int)value);
    }
}
