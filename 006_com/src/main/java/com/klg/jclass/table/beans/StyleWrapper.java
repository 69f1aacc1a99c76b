/*
 * Wraps an array of cell-range style entries and turns it into Java source text that rebuilds the
 * same array, for use as a property initializer. getJavaInitializationString frames a constructor
 * call around the text that makeArrayString builds for each entry. Each entry's value is cast to
 * JCLiveCellStyle, and its colors, font, flags, alignments and border settings are written as
 * constructor arguments.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.CellRangeValue;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.io.Serializable;

public class StyleWrapper implements Serializable {

	public CellRangeValue[] styles = null;

    public StyleWrapper(CellRangeValue[] styles) {
        this.styles = styles;
    }

    public String toString() {
  		// Returns a fixed placeholder text rather than describing the styles.
  		return "...";
    }

	public String getJavaInitializationString() {
		return "new "+this.getClass().getName()+"(\n\t\t"+
			"new com.klg.jclass.table.CellRangeValue[] {\n\t\t\t"+
			makeArrayString()+
  		"})";
	}

	/**
	 * The styles array must be non-null, and each entry's value must be a JCLiveCellStyle, for the
	 * casts below to succeed.
	 */
	protected String makeArrayString() 
	{
		String s = "";
  		for (int i=0; i<styles.length; i++) 
  		{
  			// A comma and a newline-tab indent follow every entry except the last, so two entries
  			// A and B come out as A, then a new indented line, then B.
  			s += 
  			"new com.klg.jclass.table.CellRangeValue("+
				styles[i].start_row+", "+
				styles[i].start_column+", "+
				styles[i].end_row+", "+
				styles[i].end_column+", "+
				"new com.klg.jclass.table.beans.JCLiveCellStyle("+
					"\""+JCSwingTypeConverter.fromColor(((JCLiveCellStyle)styles[i].value).getForeground())+"\", "+
					"\""+JCSwingTypeConverter.fromColor(((JCLiveCellStyle)styles[i].value).getBackground())+"\", "+
					"\""+JCSwingTypeConverter.fromFont(((JCLiveCellStyle)styles[i].value).getFont())+"\", "+
					((JCLiveCellStyle)styles[i].value).isEditable()+", "+
					((JCLiveCellStyle)styles[i].value).isTraversable()+", "+
					((JCLiveCellStyle)styles[i].value).getHorizontalAlignment()+", "+
					((JCLiveCellStyle)styles[i].value).getVerticalAlignment()+", "+
					((JCLiveCellStyle)styles[i].value).getCellBorderType()+", "+
					((JCLiveCellStyle)styles[i].value).getCellBorderSides()+", "+
					((JCLiveCellStyle)styles[i].value).getClipHints()+", "+
					((JCLiveCellStyle)styles[i].value).getCellBorderColorMode()+", "+
					"\""+JCSwingTypeConverter.fromColor(((JCLiveCellStyle)styles[i].value).getCellBorderColor())+"\"))"+
				(i<styles.length-1 ? ",\n\t\t\t" : "");
  		}
  		return s;
	}


}
