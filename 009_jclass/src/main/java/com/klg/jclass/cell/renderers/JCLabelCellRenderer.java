package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;

/**
 *  This class is an implementation of JCCellRenderer
 *  that uses a JLabel to draw the cell value.
 **/
public class JCLabelCellRenderer
	extends JLabel
	implements JCComponentCellRenderer
{

	public JCLabelCellRenderer()
	{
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
		// Null sets empty text so the previous cell's text does not persist on this shared label.
		if (value != null)
		{
			if (value instanceof String)
			{
				setText((String)value);
			}
			else
			{
				setText(value.toString());
			}
		}
		else
		{
			setText("");
		}

		setFont(cellInfo.getFont());
		setBackground(focus
			? cellInfo.getSelectedBackground()
			: cellInfo.getBackground());
		setForeground(focus
			? cellInfo.getSelectedForeground()
			: cellInfo.getForeground());

		// These are passed straight to JLabel, which throws IllegalArgumentException for values
		// outside its accepted SwingConstants.
		setHorizontalAlignment(cellInfo.getHorizontalAlignment());
		setVerticalAlignment(cellInfo.getVerticalAlignment());

		return this;
	}
}
