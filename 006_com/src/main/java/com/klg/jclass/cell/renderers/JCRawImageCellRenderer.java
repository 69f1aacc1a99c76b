package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 *  A renderer that handles both images (Image objects) and raw images 
 *  (byte [] objects with Image data).
 *
 * @see JCScaledImageCellRenderer
 */
public class JCRawImageCellRenderer extends JCScaledImageCellRenderer {
    protected Canvas component = new Canvas();

    public JCRawImageCellRenderer()
    {
    }


    /**
     * Draws the value, first converting raw image data to an <code>Image</code>.
     * @param gc the graphics context on which to draw the cell.
     * @param cellInfo the CellInfo with details for this cell: Font, alignment, etc.
     * @param value an <code>Image</code> or a byte array with image data.
     * @param is_selected true if value is selected; false otherwise.
     */
    public void draw(Graphics gc, JCCellInfo cellInfo, Object value, boolean is_selected)
    {
	// Any non-null value that is not an Image is cast to byte[], so other types throw
	// ClassCastException. The icon is rebuilt on every draw, with nothing cached.
	if (value != null && !(value instanceof Image)) {
	    ImageIcon icon = JCIconCreator.getIcon((byte [])value);
	    value = icon.getImage();
	}
	super.draw(gc, cellInfo, value, is_selected );
    }


    /**
     * Returns the preferred size of the cell, first converting raw image
     * data to an <code>Image</code>.
     * @param gc the graphics context on which to draw the cell.
     * @param info the CellInfo with details for this cell: Font, alignment, etc.
     * @param value an <code>Image</code> or a byte array with image data.
     * @return the preferred size of the value.
     *
     */
    public Dimension getPreferredSize(Graphics gc, JCCellInfo info, Object value)
    {
	// This uses the same conversion as draw, so the size reported matches the image actually
	// drawn.
	if (value != null && !(value instanceof Image)) {
	    ImageIcon icon = JCIconCreator.getIcon((byte [])value);
	    value = icon.getImage();
	}
	return super.getPreferredSize(gc, info, value);
    }


}
