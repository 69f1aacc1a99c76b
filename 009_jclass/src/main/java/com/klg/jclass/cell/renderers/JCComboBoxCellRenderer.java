package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 *  This class is an implementation of JCCellRenderer
 *  for use when assigning a JComboBox as a cell renderer.
 **/
public class JCComboBoxCellRenderer
	extends JComboBox
	implements JCComponentCellRenderer
{

	/**
	 * When null, the cell value is selected as an item. Otherwise an Integer cell value is looked
	 * up here, and its position becomes the selected index.
	 */
	protected int[] values = null;

/**
* Constructs a renderer with the default JComboBox.
**/

	public JCComboBoxCellRenderer()
	{
		values = null;
	}


/**
* Constructs a renderer whose JComboBox holds the given items.
* The cell value is selected directly as an item of the JComboBox.
* @param objs The object array to use for setting the JComboBox's items.
**/

	public JCComboBoxCellRenderer(Object[] objs)
	{
		this(objs, null);
	}


/**
* Constructs a renderer whose JComboBox holds the given items.
* The renderer will assume that integer values in a cell are entries
* of the values array, and will select the item at the index where
* the value is found.
* @param objs The object array to use for setting the JComboBox's items.
* @param values An int array of values corresponding to the objects in the JComboBox.
**/

	public JCComboBoxCellRenderer(Object[] objs, int[] values)
	{
		super(objs);
		this.values = values;
	}


/**
 * This method returns the renderer component to use in place of the actual cell's value.
 * @param cellInfo Contains the cell parameters (color, font, etc) for this cell.
 * @param value Contains the value for this cell.
 * @return The cell renderer to use to draw this cell.
 **/

	public Component getRendererComponent(JCCellInfo cellInfo, Object value, boolean focus)
	{
		if (values == null)
		{
			// A value equal to the current item (or null when no item is selected) is not set again.
			if (getSelectedItem() == null ? value != null : !getSelectedItem().equals(value))
			{
				setSelectedItem(value);
			}
		}
		else
		{
			// Non-Integer values, including null, keep the previous cell's selection.
			if (value != null && value instanceof Integer)
			{
				// A value not in values gives -1, which clears the selection.
				setSelectedIndex(getIndexFromValue((Integer)value));
			}
		}

		setFont(cellInfo.getFont());
		setBackground(focus
			? cellInfo.getSelectedBackground()
			: cellInfo.getBackground());
		setForeground(focus
			? cellInfo.getSelectedForeground()
			: cellInfo.getForeground());
		return this;
	}


	/**
	 * Returns the position of the first entry equal to v; for example, values {10, 20, 30} and v
	 * 20 give 1. Returns -1 when absent, and v itself when values is null.
	 */
	private int getIndexFromValue(int v)
	{
		if (values == null)
		{
			return v;
		}

		for (int i = 0; i < values.length; i++)
		{
			if (values[i] == v)
			{
				return i;
			}
		}
		return -1;

	}

}
