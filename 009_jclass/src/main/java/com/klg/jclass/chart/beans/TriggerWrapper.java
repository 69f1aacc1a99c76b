/*
 * Holds one trigger action code for each modifier case (none, shift, ctrl, alt, meta) plus an
 * allow flag, and copies them between this holder and a JCChart. setWrapperValues reads the
 * chart's matching triggers into the fields. setPropertyValues writes the fields back onto
 * whichever triggers the chart already has, and neither method adds or removes triggers. The
 * string constructor and toString both go through the same JCChartEnumMappings trigger tables, so
 * the names toString emits line up with the constructor's five string parameters and its flag.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

import java.io.Serializable;

public class TriggerWrapper
    implements Serializable
{

/**
 * TriggerWrapper contains the action values mapped to EventTriggers.
 */
public TriggerWrapper()
{
}

/**
 * TriggerWrapper contains the action values mapped to Event Triggers.
 */
public TriggerWrapper( String normString, String shiftString, String ctrlString,
    String altString, String metaString, boolean allowBoolean )
{
    // Each name goes through the trigger string and value tables; the trailing -1 matches the code
    // setWrapperValues stores when a modifier has no trigger.
    norm_action = JCTypeConverter.toEnum( normString, "Trigger", 
                              JCChartEnumMappings.trigger_strings, 
                              JCChartEnumMappings.trigger_values, -1 );
    shift_action = JCTypeConverter.toEnum( shiftString, "Trigger", 
                               JCChartEnumMappings.trigger_strings, 
                               JCChartEnumMappings.trigger_values, -1 );
    ctrl_action = JCTypeConverter.toEnum( ctrlString, "Trigger", 
                              JCChartEnumMappings.trigger_strings, 
                              JCChartEnumMappings.trigger_values, -1 );
    alt_action = JCTypeConverter.toEnum( altString, "Trigger", 
                             JCChartEnumMappings.trigger_strings, 
                             JCChartEnumMappings.trigger_values, -1 );
    meta_action = JCTypeConverter.toEnum( metaString, "Trigger", 
                              JCChartEnumMappings.trigger_strings, 
                              JCChartEnumMappings.trigger_values, -1 );

    allow = allowBoolean;
}

// Modifier masks: 0 none, 1 shift, 2 ctrl, 8 alt, 4 meta
public void setWrapperValues(JCChart chart)
{
    EventTrigger et = null;

    // The argument is the modifier mask. A null result means the chart has no trigger for it, and
    // -1 is stored so the field never keeps an action left over from an earlier read.
    if ( (et = chart.findMatchingTrigger( 0 )) != null)
        norm_action = et.getAction();
    else
        norm_action = -1;

    if ( (et = chart.findMatchingTrigger( 1 )) != null)
        shift_action = et.getAction();
    else
        shift_action = -1;

    if ( (et = chart.findMatchingTrigger( 2 )) != null)
        ctrl_action = et.getAction();
    else
        ctrl_action = -1;

    if ( (et = chart.findMatchingTrigger( 8 )) != null)
        alt_action = et.getAction();
    else
        alt_action = -1;

    if ( (et = chart.findMatchingTrigger( 4 )) != null)
        meta_action = et.getAction();
    else
        meta_action = -1;
    // allow mirrors the chart's user-change setting so it round-trips with the trigger actions.
    allow = chart.getAllowUserChanges();
}

public void setPropertyValues(JCChart chart)
{
    EventTrigger et = null;

    // Only triggers that already exist are updated, and a field without a matching trigger is
    // dropped. On an unchanged chart, a -1 read by setWrapperValues is therefore never written
    // back.
    if ( (et = chart.findMatchingTrigger( 0 )) != null)
        et.setAction(norm_action);

    if ( (et = chart.findMatchingTrigger( 1 )) != null)
        et.setAction(shift_action);
         
    if ( (et = chart.findMatchingTrigger( 2 )) != null)
        et.setAction(ctrl_action);
         
    if ( (et = chart.findMatchingTrigger( 8 )) != null)
        et.setAction(alt_action);
         
    if ( (et = chart.findMatchingTrigger( 4 )) != null)
        et.setAction(meta_action);

    // Applied after all five trigger actions are set.
    chart.setAllowUserChanges(allow);
}

/**
 * The action value for events without modifiers.
 */
public int norm_action;

/**
 * The action value for events with shift down.
 */
public int shift_action;

/**
 * The action value for events with ctrl down.
 */
public int ctrl_action;

/**
 * The action value for events with alt down.
 */
public int alt_action;

/**
 * The action value for events with meta down.
 */
public int meta_action;

/**
 * The boolean valued property allow.
 */
public boolean allow;

/**
 * Builds five quoted action names followed by the bare flag, for example "a","b","c","d","e",true
 * with placeholder names. The order is the constructor's parameter order: norm, shift, ctrl, alt,
 * meta, allow.
 */
public String toString()
{
    String s = "";

    s += "\""+JCTypeConverter.fromEnum( norm_action,
                                JCChartEnumMappings.trigger_strings,
                                JCChartEnumMappings.trigger_values )+"\"";
    s+=",";
    s += "\""+JCTypeConverter.fromEnum( shift_action,
                              JCChartEnumMappings.trigger_strings,
                              JCChartEnumMappings.trigger_values )+"\"";
    s+=",";
    s += "\""+JCTypeConverter.fromEnum( ctrl_action,
                              JCChartEnumMappings.trigger_strings,
                              JCChartEnumMappings.trigger_values )+"\"";
    s+=",";
    s += "\""+JCTypeConverter.fromEnum( alt_action,
                              JCChartEnumMappings.trigger_strings,
                              JCChartEnumMappings.trigger_values )+"\"";
    s+=",";
    s += "\""+JCTypeConverter.fromEnum( meta_action,
                              JCChartEnumMappings.trigger_strings,
                              JCChartEnumMappings.trigger_values )+"\"";
    s+=",";
    s += allow;

  return s;
}

/**
 * All six fields must match. Any other type gives false, and so does null, because instanceof is
 * false for null.
 */
public boolean equals(Object obj)
{
    boolean eq = true;

    if ( obj instanceof TriggerWrapper )
    {
        TriggerWrapper compareAW = (TriggerWrapper) obj;

        if ( compareAW.norm_action != norm_action )
            eq = false;
        if ( compareAW.shift_action != shift_action )
            eq = false;
        if ( compareAW.ctrl_action != ctrl_action )
            eq = false;
        if ( compareAW.alt_action != alt_action )
            eq = false;
        if ( compareAW.meta_action != meta_action )
            eq = false;
        if ( compareAW.allow != allow )
            eq = false;
    }
    else
        eq = false;
    return eq;
}
}
