/*
 * Holds the action bound to each of five mouse modifier states plus the chart's allow-user-changes
 * flag. setWrapperValues reads them from a JCChart's existing event triggers, and
 * setPropertyValues writes them back. toString produces six comma-separated fields in constructor
 * order, so the text form feeds back into the six-argument constructor. -1 marks a modifier that
 * has no trigger.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

import java.io.Serializable;

/**
 * This object is used to hold the values that can be used to set the
 * properties of mouse triggers.
 */
public class TriggerWrapper implements Serializable {
    /**
     * Actions bound to each modifier; -1 means no action.
     */
    public int norm_action, shift_action, ctrl_action, alt_action, meta_action;
    /**
     * Mirrors the chart's allow-user-changes setting; setPropertyValues applies it
     * unconditionally.
     */
    public boolean allow;

    /**
     * Creates a TriggerWrapper with default values.
     */
    public TriggerWrapper() {
    }


    /**
     * Creates a TriggerWrapper with text values.
     */
    public TriggerWrapper(String normString,
                          String shiftString,
                          String ctrlString,
			  String altString,
			  String metaString,
                          boolean allowBoolean) {
	// Each name is looked up in trigger_strings and mapped to the trigger_values entry at the same
	// position. The last argument, -1, is the same value setWrapperValues records when a modifier
	// has no trigger.
	norm_action = JCTypeConverter.toEnum(normString, "Trigger",
                               JCChartEnumMappings.trigger_strings,
                               JCChartEnumMappings.trigger_values,
                               -1);
	shift_action = JCTypeConverter.toEnum(shiftString, "Trigger",
                                JCChartEnumMappings.trigger_strings,
                                JCChartEnumMappings.trigger_values,
                                -1);
	ctrl_action = JCTypeConverter.toEnum(ctrlString, "Trigger",
                               JCChartEnumMappings.trigger_strings,
                               JCChartEnumMappings.trigger_values,
                               -1);
	alt_action = JCTypeConverter.toEnum(altString, "Trigger",
                              JCChartEnumMappings.trigger_strings,
                              JCChartEnumMappings.trigger_values,
                              -1);
	meta_action = JCTypeConverter.toEnum(metaString, "Trigger",
                              JCChartEnumMappings.trigger_strings,
                              JCChartEnumMappings.trigger_values,
                              -1);
	allow = allowBoolean;
    }


    /**
     * Initialize TriggerWrapper with values from JCChart.
     * Modifiers: 0 none, 1 shift, 2 ctrl, 8 alt, 4 meta.
     */
    public void setWrapperValues(JCChart chart) {
	EventTrigger et = null;

        // Each modifier is queried separately; when the chart has no trigger for it, the action is
        // reset to -1 rather than left as before, so a reused wrapper carries no stale action.
        if ((et = chart.findMatchingTrigger(0)) != null ) {
	    norm_action = et.getAction();
        } else {
	    norm_action = -1;
        }

        if ((et = chart.findMatchingTrigger(1)) != null ) {
	    shift_action = et.getAction();
        } else {
	    shift_action = -1;
        }

        if ((et = chart.findMatchingTrigger(2)) != null ) {
	    ctrl_action = et.getAction();
        } else {
	    ctrl_action = -1;
        }

        if ((et = chart.findMatchingTrigger(8)) != null ) {
	    alt_action = et.getAction();
        } else {
	    alt_action = -1;
        }

        if ((et = chart.findMatchingTrigger(4)) != null ) {
	    meta_action = et.getAction();
        } else {
	    meta_action = -1;
        }

	allow = chart.getAllowUserChanges();
    }


    /**
     * Set JCChart values from TriggerWrapper.
     */
    public void setPropertyValues(JCChart chart)
    {
	EventTrigger et = null;

        // Only triggers that already exist are changed; a modifier with no matching trigger is
        // skipped, so its stored action is not applied and no trigger is created for it.
        if ((et = chart.findMatchingTrigger(0)) != null ) {
	    et.setAction(norm_action);
        }
        if ((et = chart.findMatchingTrigger(1)) != null ) {
	    et.setAction(shift_action);
        }
        if ((et = chart.findMatchingTrigger(2)) != null ) {
	    et.setAction(ctrl_action);
        }
        if ((et = chart.findMatchingTrigger(8)) != null ) {
	    et.setAction(alt_action);
        }
        if ((et = chart.findMatchingTrigger(4)) != null ) {
	    et.setAction(meta_action);
        }

	chart.setAllowUserChanges(allow);
    }


    public String toString(){
	String s = "";

	// Produces five quoted action names followed by an unquoted true or false.
	// TriggerEditor.setAsText requires exactly these six fields, and getJavaInitializationString
	// pastes the same text in as constructor arguments.
	s += "\"" + JCTypeConverter.fromEnum(norm_action,
                                JCChartEnumMappings.trigger_strings,
                                JCChartEnumMappings.trigger_values) + "\"";
	s += ",";
	s += "\"" + JCTypeConverter.fromEnum(shift_action,
                                JCChartEnumMappings.trigger_strings,
                                JCChartEnumMappings.trigger_values) + "\"";
	s += ",";
	s += "\"" + JCTypeConverter.fromEnum(ctrl_action,
                                JCChartEnumMappings.trigger_strings,
                                JCChartEnumMappings.trigger_values) + "\"";
	s += ",";
	s += "\"" + JCTypeConverter.fromEnum(alt_action,
                                JCChartEnumMappings.trigger_strings,
                                JCChartEnumMappings.trigger_values) + "\"";
	s += ",";
	s += "\"" + JCTypeConverter.fromEnum(meta_action,
                                JCChartEnumMappings.trigger_strings,
                                JCChartEnumMappings.trigger_values) + "\"";
	s += ",";
	s += allow;

	return s;
    }


    public boolean equals(Object obj){
        boolean eq = true;

	// Two wrappers are equal only when all five actions and the allow flag match; any other object
	// type compares unequal.
	if(obj instanceof TriggerWrapper){
	    TriggerWrapper compareAW = (TriggerWrapper)obj;

	    if(compareAW.norm_action != norm_action){
		eq = false;
	    }

	    if(compareAW.shift_action != shift_action){
		eq = false;
	    }

	    if(compareAW.ctrl_action != ctrl_action){
		eq = false;
	    }

	    if(compareAW.alt_action != alt_action){
		eq = false;
	    }

	    if(compareAW.meta_action != meta_action){
		eq = false;
	    }

	    if(compareAW.allow != allow){
		eq = false;
	    }
	} else {
	    eq = false;
	}

	return eq;
    }
}
