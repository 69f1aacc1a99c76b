package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 *  This is an implementation of JCCellRenderer that paints a byte array as an image.
 *  Cell values assigned to this renderer must be byte arrays.
 **/
public class JCRawImageCellRenderer
	extends JCScaledImageCellRenderer
{


	protected Canvas component = new Canvas();


/**
* Creates a default JCRawImageCellRenderer.
**/

	public JCRawImageCellRenderer()
	{
	}


/**
 * This method draws the image onto the cell.
 * @param g The Graphics object to use for the paint operation.
 * @param cellInfo Contains the cell parameters (color, font, etc) for this cell.
 * @param value Contains an byte array representing an Image.
 * @param focus boolean value indicating if the cell has focus.
 **/

	public void draw(Graphics g, JCCellInfo cellInfo, Object value, boolean focus)
	{
		// Any non-null, non-Image value is cast to byte[], so other types throw
		// ClassCastException. The bytes are decoded again on every draw.
		if (value != null && !(value instanceof Image))
		{
			ImageIcon ii = JCIconCreator.getIcon((byte[])value);
			value = ii.getImage();
		}

		// The superclass draws the decoded image stretched to the drawing area.
		super.draw(g, cellInfo, value, focus);
	}



/**
 * This method calculates the preferred size of the image in the cell.
 * @param g The Graphics object to use for the paint operation.
 * @param cellInfo Contains the cell parameters (color, font, etc) for this cell.
 * @param value Contains an byte array representing an Image.
 * @return A dimension with the preferred size.
 **/

	public Dimension getPreferredSize(Graphics g, JCCellInfo cellInfo, Object value)
	{
		// Decoding here is separate from draw, so a size query followed by a paint decodes the
		// same array twice.
		if (value != null && !(value instanceof Image))
		{
			ImageIcon ii = (JCIconCreator.getIcon((byte[])value));
			value = ii.getImage();
		}

		return super.getPreferredSize(g, cellInfo, value);
	}

}
