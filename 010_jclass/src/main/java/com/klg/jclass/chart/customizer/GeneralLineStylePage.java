/*
 * Abstract base for pages that edit one JCLineStyle. updatePropertyEditors copies its colour,
 * width, pattern, join and cap into the inherited editors, or resets them when given null.
 * propertyChanged writes each editor change back to lineStyle and then calls updateChart. Neither
 * method sets lineStyle, so a subclass must assign it before edits have any effect.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCLineStyle;

import java.awt.Color;

public abstract class GeneralLineStylePage extends LineStylePage {

    protected JCLineStyle lineStyle = null;
    
    protected void updatePropertyEditors(JCLineStyle lStyle){
	if(lStyle != null){
	    lineColor.setValue(lStyle.getColor());
	    lineWidth.setValue(new Integer(lStyle.getWidth()));
	    linePattern.setValue(new Integer(lStyle.getPattern()));
	    lineJoin.setValue(new Integer(lStyle.getJoin()));
	    lineCap.setValue(new Integer(lStyle.getCap()));
	} else {
	    resetEditors();
	}
    }

    protected void updateChart() {
    }
    
    public void propertyChanged(Object source, Object value) {
	// A null value returns before updateChart, so nothing is written or refreshed.
	if(value == null) {
	    return;
	}
	if (source == lineColor) {
	    if(lineStyle != null){
		lineStyle.setColor((Color)value);
	    }
	} else if (source == lineWidth) {
	    if(lineStyle != null){
		lineStyle.setWidth(((Integer)value).intValue());
	    }
	} else if (source == linePattern) {
	    if(lineStyle != null){
		lineStyle.setPattern(((Integer)value).intValue());
	    }
	} else if (source == lineJoin) {
	    if(lineStyle != null){
		lineStyle.setJoin(((Integer)value).intValue());
	    }
	} else if (source == lineCap) {
	    if(lineStyle != null){
		lineStyle.setCap(((Integer)value).intValue());
	    }
	}
	updateChart();
    }
}
