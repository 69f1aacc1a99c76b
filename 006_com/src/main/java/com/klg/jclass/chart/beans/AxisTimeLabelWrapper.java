/*
 * Holds, for each axis radio slot, the time-label settings of a JCAxis: a base Date, a format
 * string with its default flag, and a time-unit code. Slots are read from an axis with
 * setWrapperValue and written back with setPropertyValue. The three-string constructor fills every
 * slot through inherited helpers, and toString emits the three groups in the same order. Only the
 * format has a default flag, so the base date and unit are always applied as stored.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.util.Date;

/**
 * <b>Purpose:</b> Wraps JCAxis properties allowing each Wrapper to store a copy of
 * all the radio values. This allows users to set values for each different radio
 * then apply them all at once.
 *
 */
public class AxisTimeLabelWrapper extends RadioAxisWrapper
{
    /**
     * Parallel arrays indexed by radio slot, all sized together by setWrapperArraySize; base dates
     * start out null.
     */
    public Date[] timebase;
    public String[] timeformat;
    public long[] timeunit;

    public boolean[] timeformat_isdef;

    public AxisTimeLabelWrapper() {}

    public AxisTimeLabelWrapper(final int size)
    {
        setWrapperArraySize(size);
    }

    /**
     * Dates, flagged strings and enum names each use their own inherited helper. The unit helper
     * also receives the timeUnit name and value tables from JCChartEnumMappings, which toString
     * uses as well.
     */
    public AxisTimeLabelWrapper(final String timebaseString, final String timeformatString, final String timeunitString)
    {
        setWrapperArraySize(MultiChart.AXIS_RADIO_NAMES.length);
        setWrapperDateValues(timebase, new RadioSeries(timebaseString));
        setWrapperStringIsDefValues(timeformat, timeformat_isdef, new RadioSeries(timeformatString));
        setWrapperEnumValues(timeunit, new RadioSeries(timeunitString), JCChartEnumMappings.timeUnit_strings,
                JCChartEnumMappings.timeUnit_values, "AxisTimeLabelUnit", 1000L);
    }

    /**
     * Replaces the four arrays with new ones of the given length, so stored slots are lost. Dates
     * and formats become null, and units become zero.
     */
    public void setWrapperArraySize(final int size)
    {
        timebase = new Date[size];
        timeformat = new String[size];
        timeunit = new long[size];
        timeformat_isdef = new boolean[size];
    }
    
    public void setWrapperValue(final int index, final JCAxis axis)
    {
        timebase[index] = axis.getTimeBase();
        timeformat[index] = axis.getTimeFormat();
        timeunit[index] = axis.getTimeUnit();
        timeformat_isdef[index] = axis.getTimeFormatIsDefault();
    }
    
    /**
     * The base date is set unconditionally, and only the format honours a default flag. Only the
     * setTimeUnit call is guarded, so an exception from setTimeBase or setTimeFormat propagates to
     * the caller.
     */
    public void setPropertyValue(final int index, final JCAxis axis)
    {
        axis.setTimeBase(timebase[index]);
        if(timeformat_isdef[index]) axis.setTimeFormatIsDefault(timeformat_isdef[index]);
        else axis.setTimeFormat(timeformat[index]);

        try
        {
            axis.setTimeUnit(timeunit[index]);
        }
        catch(Exception e)
        {
            // The axis rejected the unit; keep the stored value in sync with the axis.
            timeunit[index] = axis.getTimeUnit();
        }
    }
    
    public String toString()
    {
        String s = "";
        s += dateValuesToString(timebase);
        s += ",";
        s += stringIsDefValuesToString(timeformat, timeformat_isdef);
        s += ",";
        s += enumValuesToString(timeunit, JCChartEnumMappings.timeUnit_strings, JCChartEnumMappings.timeUnit_values);
        return s;
    }
    
    /**
     * Compares units with ==, and base dates with Date.equals after null checks, so two null dates
     * match. Formats are compared as in the scale wrapper: a set default flag on either side
     * reduces the check to the flags; otherwise the strings are compared null-safely. A null array
     * matches only a null array.
     */
    public boolean equals(Object obj)
    {
        boolean eq = true;
        
        if(obj instanceof AxisTimeLabelWrapper)
        {
            AxisTimeLabelWrapper compareWrap = (AxisTimeLabelWrapper)obj; 

            if(compareWrap.timeunit != null && this.timeunit != null)
            {
                int i;
                for(i = 0; i < compareWrap.timeunit.length; i++) 
                {
                    if(compareWrap.timeunit[i] != this.timeunit[i]) eq = false;
                }
            }
            else if(compareWrap.timeunit != this.timeunit) eq = false;

            if(compareWrap.timebase != null && this.timebase != null)
            {
                int i;
                for(i = 0; i < compareWrap.timebase.length; i++) 
                {
                    if(compareWrap.timebase[i] != null && this.timebase[i] != null)
                    {
                        if(!compareWrap.timebase[i].equals(this.timebase[i])) eq = false;
                    }
                    else
                    {
                        if(compareWrap.timebase[i] != this.timebase[i]) eq = false;
                    }
                }
            }
            else if(compareWrap.timebase != this.timebase) eq = false;

            if(compareWrap.timeformat != null && this.timeformat != null)
            {
                int i;
                for(i = 0; i < compareWrap.timeformat.length; i++) 
                {
                    if(compareWrap.timeformat_isdef[i] || this.timeformat_isdef[i])
                    {
                        if(compareWrap.timeformat_isdef[i] != this.timeformat_isdef[i]) eq = false;
                    }
                    else
                    {
                        if(compareWrap.timeformat[i] != null && this.timeformat[i] != null)
                        {
                            if(!compareWrap.timeformat[i].equals(this.timeformat[i])) eq = false;
                        }
                        else
                        {
                            if(compareWrap.timeformat[i] != this.timeformat[i]) eq = false;
                        }
                    }
                }
            }
            else if(compareWrap.timeformat != this.timeformat) eq = false;
        }
        else eq = false;

        return eq;
    }

}
