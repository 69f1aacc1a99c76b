package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Component;

import javax.swing.JCheckBox;

/**
 *  This class is an implementation of JCCellRenderer
 *  that paints a JCheckBox for use when displaying boolean values in a cell.
 *  It ignores the cell text.
 **/
public class JCCheckBoxCellRenderer
	extends JCheckBox
	implements JCComponentCellRenderer
{

/**
* Constructs a renderer with a single space for text.
**/

	public JCCheckBoxCellRenderer()
	{
		setText(" ");
	}


/**
* Constructs a renderer with a string for the checkbox's label.
* @param s The string to use for the checkbox label.
**/

	public JCCheckBoxCellRenderer(String s)
	{
		setText(s);
	}


/**
 * This method returns the renderer component to use in place of the actual cell's value.
 * @param cellInfo Contains the cell parameters (color, font, etc) for this cell.
 * @param value Contains the value for this cell.
 * @return The cell renderer to use to draw this cell.
 **/

	public Component getRendererComponent(JCCellInfo cellInfo,
		Object value, boolean focus)
	{

		// Null or any other type leaves the check state from the previous cell, because the same
		// component is returned for every cell.
		if (value != null && value instanceof Boolean)
		{
			setSelected(((Boolean)value).booleanValue());
		}
		else if (value != null && value instanceof Number)
		{
			// The number is truncated to int first, so 0.9 renders unchecked, 2 checked, and any
			// negative unchecked.
			setSelected(((Number)value).intValue() > 0);
		}

		setFont(cellInfo.getFont());
		// Focus selects the selected colors rather than the normal ones.
		setBackground(focus
			? cellInfo.getSelectedBackground()
			: cellInfo.getBackground());
		setForeground(focus
			? cellInfo.getSelectedForeground()
			: cellInfo.getForeground());
		return this;
	}
}
