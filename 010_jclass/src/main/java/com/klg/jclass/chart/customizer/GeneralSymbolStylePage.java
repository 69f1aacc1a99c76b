/*
 * Edits one JCSymbolStyle: updatePropertyEditors fills the colour, size and shape editors from a
 * style or resets them on null, and propertyChanged writes each change back to symbolStyle and
 * calls updateChart. symbolStyle is never set here, so edits are dropped until a subclass assigns
 * it.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCSymbolStyle;

import java.awt.Color;

public class GeneralSymbolStylePage extends SymbolStylePage {

    protected JCSymbolStyle symbolStyle = null;
    
    protected void updatePropertyEditors(JCSymbolStyle sStyle){
	if(sStyle != null){
	    pointColor.setValue(sStyle.getColor());
	    pointWidth.setValue(new Integer(sStyle.getSize()));
	    symbolShape.setValue(new Integer(sStyle.getShape()));
	} else {
	    resetEditors();
	}
    }

    protected void updateChart() {
    }
    
    public void propertyChanged(Object source, Object value) {
	if(value == null) {
	    return;
	}
	if (source == pointColor) {
	    if(symbolStyle != null){
		symbolStyle.setColor((Color)value);
	    }
	} else if (source == pointWidth) {
	    if(symbolStyle != null){
		symbolStyle.setSize(((Integer)value).intValue());
	    }
	} else if (source == symbolShape) {
	    if(symbolStyle != null){
		symbolStyle.setShape(((Integer)value).intValue());
	    }
	}
	updateChart();
    }
}
