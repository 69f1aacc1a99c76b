/*
 * Carries a title's font and text between a Swing title component and a bean property editor.
 * setWrapperValues reads them from a component, and setPropertyValues writes them back to one.
 * toString emits the two quoted values in the order the two-string constructor takes them.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Font;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * This object is used to hold the values that can be used to set the
 * properties of a title component.
 */
public class TitleWrapper implements Serializable {
    public Font font;
    public String text;

    /**
     * Fallback used by the no-argument constructor and whenever a component reports a null font.
     */
    public Font default_font = new Font("helvetica", Font.PLAIN, 12);
    public String prefix;

    /**
     * Creates a TitleWrapper with default values.
     */
    public TitleWrapper() {
	font = default_font;
	prefix = "";
    }

    /**
     * Creates a TitleWrapper with text values.
     */
    public TitleWrapper(String fontString,
                        String textString) {
        font = JCSwingTypeConverter.toFont(fontString);
	text = new String(textString);
	prefix = "";
    }

    /**
     * Initialize TitleWrapper with values from a title component.
     */
    public void setWrapperValues(JComponent title) {
        // Only a JLabel supplies text; for any other component the text set earlier is kept, and a
        // null text becomes an empty string below.
        if (title instanceof JLabel) {
            JLabel label = (JLabel) title;
            text = label.getText();
        }
        if (text == null){
            text = new String("");
        }

        font = title.getFont();
        if (font == null) {
            font = default_font;
        }
    }

    /**
     * Set title component values from TitleWrapper.
     */
    public void setPropertyValues(JComponent title) {
        if (title instanceof JLabel) {
            JLabel label = (JLabel) title;
            label.setText(text);
        }

        // The font is set only when it differs, so an unchanged title gets no redundant setFont
        // call.
        if (!font.equals(title.getFont())) {
            title.setFont(font);
        }
    }

    public String toString(){
	String s = "";

	s += "\"" + JCSwingTypeConverter.fromFont(font) + "\"";
	s += ",";
	s += "\"" + text + "\"";

	return s;
    }

    public boolean equals(Object obj){
        boolean eq = true;

	if(obj instanceof TitleWrapper){
	    TitleWrapper compareAW = (TitleWrapper)obj;

            // Each field is compared null-safely: two nulls count as equal, and one null against a
            // value does not.
            if(compareAW.font != null && font != null){
                if(!compareAW.font.equals(font)){
                    eq = false;
                }
            } else if(compareAW.font != font){
                eq = false;
            }

            if(compareAW.text != null && text != null){
                if(!compareAW.text.equals(text)){
                    eq = false;
                }
            } else if(compareAW.text != text){
                eq = false;
            }
	} else {
	    eq = false;
	}

	return eq;
    }
}
