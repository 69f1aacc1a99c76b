package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.cell.Utilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.SwingConstants;

/**
 *  This is an implementation of JCCellRenderer that paints an Image object in a cell.
 **/
public class JCImageCellRenderer
	implements JCLightCellRenderer, ImageObserver
{

	/**
	* If the image doesn't fit in the cell, do we draw the clip-arrow
	* outline?
	**/
	protected boolean drawClipArrowOutline = true;


	protected Utilities utilities = new Utilities();


/**
* Constructs a default JCImageCellRenderer.
* By default, this renderer does not resize images.
**/
	public JCImageCellRenderer()
	{
	}


/**
 * This method draws the image onto the cell.
 * @param g The Graphics object to use for the paint operation.
 * @param cellInfo Contains the cell parameters (color, font, etc) for this cell.
 * @param value Contains an Image to paint.
 * @param focus boolean value indicating if the cell has focus.
 **/

	public void draw(Graphics g, JCCellInfo cellInfo, Object value, boolean focus)
	{
		// Null and non-Image values paint nothing.
		if (value == null || !(value instanceof Image))
		{
			return;
		}

		Rectangle cell_size = cellInfo.getDrawingArea();

		g.setFont(cellInfo.getFont());
		// This color stays set on g for the clip arrows drawn below.
		g.setColor(focus
					? cellInfo.getSelectedForeground()
					: cellInfo.getForeground());

		Point offset = getAlignmentOffset(cellInfo, value);

		// The image is drawn at its own size, not scaled to the cell.
		g.drawImage((Image)value, offset.x, offset.y, this);

		Dimension ps = getPreferredSize(g, cellInfo, value);
		// Arrows appear only when the image exceeds the drawing area in either dimension and the
		// clip hints are nonzero. While an image's size is unknown, getWidth and getHeight return
		// -1, so it never triggers arrows.
		if ((ps.width > cell_size.width || ps.height > cell_size.height)
			&& cellInfo.getClipHints() != 0)
		{
			Utilities.drawClipArrows(g, cellInfo, ps, 4, drawClipArrowOutline);
		}

	}


/**
* This method returns the point at which to draw the image based on the
* alignment of the cell.
* @param cellInfo Contains the cell parameters (color, font, etc) for this cell.
* @param value Contains an Image to paint.
* @return A point corresponding to the draw start.
**/

	public Point getAlignmentOffset(JCCellInfo cellInfo, Object value)
	{
		// Offsets start at 0,0 and are not shifted by the drawing area's x,y. For example, an area
		// 100 wide and an image 40 wide give x 30 for CENTER and 60 for RIGHT. An image wider than
		// the area gives a negative offset.
		Point offset = new Point(0, 0);

		int align = cellInfo.getHorizontalAlignment();
		if (align == SwingConstants.RIGHT)
		{
			offset.x += cellInfo.getDrawingArea().width - ((Image)value).getWidth(this);
		}
		else if (align == SwingConstants.CENTER)
		{
			offset.x += (cellInfo.getDrawingArea().width - ((Image)value).getWidth(this)) / 2;
		}

		align = cellInfo.getVerticalAlignment();
		if (align == SwingConstants.CENTER)
		{
			offset.y += (cellInfo.getDrawingArea().height - ((Image)value).getHeight(this)) / 2;
		}
		else if (align == SwingConstants.BOTTOM)
		{
			offset.y += cellInfo.getDrawingArea().height - ((Image)value).getHeight(this);
		}

		return offset;
	}


/**
 * This method calculates the preferred size of the image in the cell.
 * @param g The Graphics object to use for the paint operation.
 * @param cellInfo Contains the cell parameters (color, font, etc) for this cell.
 * @param value Contains an Image to paint.
 * @return A dimension with the preferred size.
 **/

	public Dimension getPreferredSize(Graphics g, JCCellInfo cellInfo, Object value)
	{
		if (value == null || !(value instanceof Image))
		{
			// Callers must handle null for non-Image values.
			return null;
		}

		Image img = (Image)value;
		return new Dimension(img.getWidth(this), img.getHeight(this));
	}


/**
* Interface implementation.  Always returns true.
**/

	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
	{
		// No flag changes anything. Returning true asks for further updates, which are ignored.
		switch(infoflags) {
			case ALLBITS:
				break;
			case HEIGHT:
				break;
			case WIDTH:
				break;
			default:
				break;
		}
		return true;
	}

}
