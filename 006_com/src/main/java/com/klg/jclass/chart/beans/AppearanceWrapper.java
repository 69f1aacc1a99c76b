/*
 * Serializable value object holding one chart element's appearance: colors, visibility, opacity,
 * axis bounding and a border string. AppearanceEditor reads and writes its public fields directly.
 * It uses thisobj to choose which controls to show, and prefix to title its panel. toString and
 * the six-argument constructor share one field order, so the text form round-trips through the
 * editor's setAsText.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.io.Serializable;

public class AppearanceWrapper implements Serializable {
    public Color background; // of the Chart, PlotArea, FooterLabel, TwinAxis, whatever
    public Color foreground; // of the Chart, PlotArea, FooterLabel, TwinAxis, whatever
    public boolean visible; // of the Chart, PlotArea, FooterLabel, TwinAxis, whatever
    public boolean opaque;
    public boolean axisbounding; // PlotArea only
    public String border;
    public int thisobj;
    public String prefix;

    public int bw_def   = 0;
    
    public AppearanceWrapper() {}

    /**
     * Colors arrive as strings and are converted here. thisobj -1 and an empty prefix select the
     * editor layout that has the visibility checkbox and the border editor.
     */
    public AppearanceWrapper(String background, String foreground, 
			     boolean visible, boolean opaque, 
			     String border, boolean axisbounding) {
	this.background = JCSwingTypeConverter.toColor(background);
	this.foreground = JCSwingTypeConverter.toColor(foreground);
	this.visible = visible;
	this.opaque = opaque;
	this.border = border;
	this.axisbounding = axisbounding;
	thisobj = -1;
	prefix = "";
    }

    public void setWrapperValues(Object obj) {
    }

    public void setPropertyValues(Object obj) {
    }
    
    /**
     * Colors and border are written inside double quotes, and booleans are written bare, in the
     * constructor's argument order.
     */
    public String toString() {
	String s = "";
	s += "\"";
	s += JCSwingTypeConverter.fromColor(background);
	s += "\"";
	s += ",";
	s += "\"";
	s += JCSwingTypeConverter.fromColor(foreground);
	s += "\"";
	s += ",";
	s += visible;
	s += ",";
	s += opaque;
	s += ",";
	s += "\"";
	s += border;
	s += "\"";
	s += ",";
	s += axisbounding;
	return s;
    }

    /**
     * Compares the six appearance fields, treating two nulls as equal. thisobj, prefix and bw_def
     * are ignored, so wrappers for different elements can be equal.
     */
    public boolean equals(Object obj) {
	boolean eq = true;
	if (obj instanceof AppearanceWrapper) {
	    AppearanceWrapper compareAW = (AppearanceWrapper) obj;

	    if ((compareAW.background != null) && (background != null)){
		if (!compareAW.background.equals(background))
		    eq = false;
	    } else if (compareAW.background != background) {
		eq = false;
	    }

	    if ((compareAW.foreground != null) && (foreground != null)){
		if (!compareAW.foreground.equals(foreground))
		    eq = false;
	    } else if (compareAW.foreground != foreground) {
		eq = false;
	    }
	    if ((compareAW.border != null) && (border != null)){
		if (!compareAW.border.equals(border))
		    eq = false;
	    } else if (compareAW.border != border) {
		eq = false;
	    }
	    if (compareAW.visible != visible) {
		eq = false;
	    }
	    if (compareAW.opaque != opaque) {
		eq = false;
	    }
	    if (compareAW.axisbounding != axisbounding) {
		eq = false;
	    }
	} else {
	    eq = false;
	}
	return eq;
    }

}
