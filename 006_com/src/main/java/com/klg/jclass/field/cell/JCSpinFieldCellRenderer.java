/*
 * Renders cell values with a spin field. getRendererComponent sets up this one instance for each
 * cell with the cell's data type, value, font and colours, which change with selection, and
 * returns it. The border is removed so the field fills the cell.
 */
package com.klg.jclass.field.cell;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCValidator;

import java.awt.Component;

public class JCSpinFieldCellRenderer extends JCSpinField implements JCComponentCellRenderer
{
	public JCSpinFieldCellRenderer()
	{
		super();

		setBorder(null);
	}

	public JCSpinFieldCellRenderer(Class c, JCValidator v)
	{
		super(c, v);
		setBorder(null);
	}

	public Component getRendererComponent(JCCellInfo cellInfo, Object o, boolean selected)
	{
		// When the cell gives no data type, the class set for the previous cell stays in place.
		if(cellInfo.getDataType() != null)
		{
			field.setClass(cellInfo.getDataType());
		}
		setValue(o);
		setFont(cellInfo.getFont());
		setBackground(selected ? cellInfo.getSelectedBackground() : cellInfo.getBackground());
		setForeground(selected ? cellInfo.getSelectedForeground() : cellInfo.getForeground());
		return this;
	}
}
