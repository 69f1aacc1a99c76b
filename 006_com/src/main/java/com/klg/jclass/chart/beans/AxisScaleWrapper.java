/*
 * Holds, for each axis radio slot, a snapshot of five scale settings of a JCAxis (min, max, number
 * spacing, tick spacing and precision), each paired with a flag saying whether the axis default is
 * used for it. Slots are filled from an axis with setWrapperValue, pushed back with
 * setPropertyValue, or built from five strings through inherited RadioSeries helpers. toString
 * writes the same five groups in constructor order. All ten arrays share one length, set by
 * setWrapperArraySize, and every index-based method relies on it.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;

/**
 * <b>Purpose:</b> Wraps JCAxis properties allowing each Wrapper to store a copy of
 * all the radio values. This allows users to set values for each different radio
 * then apply them all at once.
 *
 */
public class AxisScaleWrapper extends RadioAxisWrapper
{
    /**
     * Value arrays are indexed by radio slot and run parallel to the matching _isdef arrays below.
     * When a slot's flag is true, setPropertyValue and equals ignore its stored value.
     */
    public double[] min;
    public double[] max;
    public double[] numspacing;
    public double[] tickspacing;
    public int[] precision;

    /**
     * True marks a slot whose setting is taken as the axis default rather than the stored number.
     */
    public boolean[] min_isdef;
    public boolean[] max_isdef;
    public boolean[] numspacing_isdef;
    public boolean[] tickspacing_isdef;
    public boolean[] precision_isdef;

    /**
     * Leaves every array null, so setWrapperArraySize must be called before setWrapperValue or
     * setPropertyValue, which index the arrays directly.
     */
    public AxisScaleWrapper() {}

    public AxisScaleWrapper(final int size)
    {
        setWrapperArraySize(size);
    }

    public AxisScaleWrapper(final String minString, final String maxString, final String numSpacingString,
            final String tickSpacingString, final String precisionString)
    {
        // The arrays must exist before the inherited helpers receive them, so sizing comes first.
        // Precision uses the int variant of the helper because its array is int[].
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        setWrapperDoubleIsDefValues(min, min_isdef, new RadioSeries(minString));
        setWrapperDoubleIsDefValues(max, max_isdef, new RadioSeries(maxString));
        setWrapperDoubleIsDefValues(numspacing, numspacing_isdef, new RadioSeries(numSpacingString));
        setWrapperDoubleIsDefValues(tickspacing, tickspacing_isdef, new RadioSeries(tickSpacingString));
        setWrapperIntIsDefValues(precision, precision_isdef, new RadioSeries(precisionString));
    }

    /**
     * Replaces all ten arrays with new ones of the given length, so any stored slots are lost.
     * Numbers start at zero and default flags at false.
     */
    public void setWrapperArraySize(final int size)
    {
        min = new double[size];
        max = new double[size];
        numspacing = new double[size];
        tickspacing = new double[size];
        precision = new int[size];
        
        min_isdef = new boolean[size];
        max_isdef = new boolean[size];
        numspacing_isdef = new boolean[size];
        tickspacing_isdef = new boolean[size];
        precision_isdef = new boolean[size];
    }
    
    /**
     * Copies the axis's current scale settings and default flags into slot index. The index must
     * be below the array size, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public void setWrapperValue(final int index, final JCAxis axis)
    {
        min[index] = axis.getMin();
        max[index] = axis.getMax();
        numspacing[index] = axis.getNumSpacing();
        tickspacing[index] = axis.getTickSpacing();
        precision[index] = axis.getPrecision();

        min_isdef[index] = axis.getMinIsDefault();
        max_isdef[index] = axis.getMaxIsDefault();
        numspacing_isdef[index] = axis.getNumSpacingIsDefault();
        tickspacing_isdef[index] = axis.getTickSpacingIsDefault();
        precision_isdef[index] = axis.getPrecisionIsDefault();
    }
    
    /**
     * For each setting, a true flag calls the axis's matching IsDefault setter with true and skips
     * the stored number; otherwise the stored number is set explicitly. For example, min_isdef
     * false and min 10 results in setMin(10).
     */
    public void setPropertyValue(final int index, final JCAxis axis)
    {
        if(min_isdef[index]) axis.setMinIsDefault(min_isdef[index]);
        else axis.setMin(min[index]);
        if(max_isdef[index]) axis.setMaxIsDefault(max_isdef[index]);
        else axis.setMax(max[index]);
        if(numspacing_isdef[index]) axis.setNumSpacingIsDefault(numspacing_isdef[index]);
        else axis.setNumSpacing(numspacing[index]);
        if(tickspacing_isdef[index]) axis.setTickSpacingIsDefault(tickspacing_isdef[index]);
        else axis.setTickSpacing(tickspacing[index]);
        if(precision_isdef[index]) axis.setPrecisionIsDefault(precision_isdef[index]);
        else axis.setPrecision(precision[index]);
    }
    
    /**
     * Joins the five per-setting strings with commas in the order min, max, numspacing,
     * tickspacing, precision, which matches the parameter order of the five-string constructor.
     */
    public String toString()
    {
        String s = "";
        s += doubleIsDefValuesToString(min, min_isdef);
        s += ",";
        s += doubleIsDefValuesToString(max, max_isdef);
        s += ",";
        s += doubleIsDefValuesToString(numspacing, numspacing_isdef);
        s += ",";
        s += doubleIsDefValuesToString(tickspacing, tickspacing_isdef);
        s += ",";
        s += intIsDefValuesToString(precision, precision_isdef);
        return s;
    }
    
    /**
     * Compares setting by setting without stopping at the first mismatch. Within a slot, if either
     * side's default flag is set, only the flags are compared, so two defaulted slots holding min
     * 0 and min 5 are equal; otherwise the numbers must match. A null array equals only a null
     * array on the other side. Loops run over the other wrapper's array length.
     */
    public boolean equals(Object obj)
    {
        boolean eq = true;
        
        if(obj instanceof AxisScaleWrapper)
        {
            AxisScaleWrapper compareWrap = (AxisScaleWrapper)obj; 

            if(compareWrap.min != null && this.min != null)
            {
                int i;
                for(i = 0; i < compareWrap.min.length; i++) 
                {
                    if(compareWrap.min_isdef[i] || this.min_isdef[i])
                    {
                        if(compareWrap.min_isdef[i] != this.min_isdef[i]) eq = false;
                    }
                    else
                    {
                        if(compareWrap.min[i] != this.min[i]) eq = false;
                    }
                }
            }
            else if(compareWrap.min != this.min) eq = false;
            
            if(compareWrap.max != null && this.max != null)
            {
                int i;
                for(i = 0; i < compareWrap.max.length; i++) 
                {
                    if(compareWrap.max_isdef[i] || this.max_isdef[i])
                    {
                        if(compareWrap.max_isdef[i] != this.max_isdef[i]) eq = false;
                    }
                    else
                    {
                        if(compareWrap.max[i] != this.max[i]) eq = false;
                    }
                }
            }
            else if(compareWrap.max != this.max) eq = false;

            if(compareWrap.tickspacing != null && this.tickspacing != null)
            {
                int i;
                for(i = 0; i < compareWrap.tickspacing.length; i++) 
                {
                    if(compareWrap.tickspacing_isdef[i] || this.tickspacing_isdef[i])
                    {
                        if(compareWrap.tickspacing_isdef[i] != this.tickspacing_isdef[i]) eq = false;
                    }
                    else
                    {
                        if(compareWrap.tickspacing[i] != this.tickspacing[i]) eq = false;
                    }
                }
            }
            else if(compareWrap.tickspacing != this.tickspacing) eq = false;

            if(compareWrap.numspacing != null && this.numspacing != null)
            {
                int i;
                for(i = 0; i < compareWrap.numspacing.length; i++) 
                {
                    if(compareWrap.numspacing_isdef[i] || this.numspacing_isdef[i])
                    {
                        if(compareWrap.numspacing_isdef[i] != this.numspacing_isdef[i]) eq = false;
                    }
                    else
                    {
                        if(compareWrap.numspacing[i] != this.numspacing[i]) eq = false;
                    }
                }
            }
            else if(compareWrap.numspacing != this.numspacing) eq = false;

            if(compareWrap.precision != null && this.precision != null)
            {
                int i;
                for(i = 0; i < compareWrap.precision.length; i++) 
                {
                    if(compareWrap.precision_isdef[i] || this.precision_isdef[i])
                    {
                        if(compareWrap.precision_isdef[i] != this.precision_isdef[i]) eq = false;
                    }
                    else
                    {
                        if(compareWrap.precision[i] != this.precision[i]) eq = false;
                    }
                }
            }
            else if(compareWrap.precision != this.precision) eq = false;
        }
        else eq = false;

        return eq;
    }

}
