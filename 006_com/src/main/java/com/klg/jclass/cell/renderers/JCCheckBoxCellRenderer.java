package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Component;

import javax.swing.JCheckBox;

/**
*  Checkbox renderer. 
*/
public class JCCheckBoxCellRenderer extends JCheckBox implements JCComponentCellRenderer {

    /**
    * Constructor.
    */
    public JCCheckBoxCellRenderer()
    {
	// The default label is a single space rather than the text passed to the other constructor.
	setText(" ");
    }

    /**
    * Constructor
    */
    public JCCheckBoxCellRenderer(String s)
    {
	setText(s);
    }
    
    /**
    * Returns the component used to draw the cell. 
    * @param info the CellInfo with details for this cell: Font, alignment, etc.
    * @param value a <code>Boolean</code>, or a <code>Number</code> that is checked when greater than zero
    * @param is_selected true if value is selected; false otherwise
    */
    public Component getRendererComponent(JCCellInfo info, Object value, boolean is_selected )
    {
	// The component is shared by every cell, so a null clears the box. A value of any other type
	// leaves the previous cell's checked state in place.
	if (value==null){
	    setSelected(false);
	} 
	else if (value instanceof Boolean){ 
	    Boolean b = (Boolean)value;
	    setSelected(b.booleanValue());
	} 
	else if (value instanceof Number){
	    Number n = (Number)value;
	    // intValue truncates, so 0.7 stays unchecked, 3 is checked, and negatives are unchecked.
	    setSelected(n.intValue()>0);
	}
	setFont(info.getFont());
	setBackground(is_selected?info.getSelectedBackground():info.getBackground());
	setForeground(is_selected?info.getSelectedForeground():info.getForeground());
	return this;
    }


}
