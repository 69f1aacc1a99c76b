package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;

import java.awt.Component;

/**
 *  This class extends JCLabelCellRenderer
 *  for use when the cell value can contain HTML formatting.  It is identical
 *  to JCLabelCellRenderer in functionality,
 *  except it ensures that the &lt;html&gt; tag is placed in the JLabel's text string.
 *
 **/
public class JCHTMLCellRenderer
	extends JCLabelCellRenderer
{

	public JCHTMLCellRenderer()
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
		// Null is passed through unchanged so the label shows empty text instead of a bare tag.
		if (value == null)
		{
			return super.getRendererComponent(cellInfo, value, focus);
		}

		// Only the opening tag is prefixed. For example, "<b>x</b>" becomes "<html><b>x</b>". A
		// value that already starts with <html> gets a second tag.
		StringBuffer sb = new StringBuffer("<html>");
		sb.append(value);

		return super.getRendererComponent(cellInfo, sb.toString(), focus);
	}

}
