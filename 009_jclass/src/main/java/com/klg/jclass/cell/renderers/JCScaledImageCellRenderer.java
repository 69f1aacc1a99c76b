package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.SwingConstants;

/**
 *  This is an implementation of JCCellRenderer  that paints an Image object in a cell,
 *  scaling the image if necessary.
 *
 **/
public class JCScaledImageCellRenderer
	implements JCLightCellRenderer, ImageObserver
{

/**
* Constructs a  default JCScaledImageCellRenderer.  This renderer
* scales images to the cell's drawing area.
**/

	public JCScaledImageCellRenderer()
	{
	}


/**
 * This method draws the image onto the cell.
 * @param g The Graphics object to use for the paint operation.
 * @param cellInfo Contains the cell parameters (color, font, etc) for this cell.
 * @param value Contains an instance of Image.
 * @param focus boolean value indicating if the cell has focus.
 **/

	public void draw(Graphics g, JCCellInfo cellInfo, Object value, boolean focus)
	{

		// Only null is skipped. Any other non-Image value throws ClassCastException.
		if (value == null)
		{
			return;
		}

		g.setFont(cellInfo.getFont());
		g.setColor(focus
					? cellInfo.getSelectedForeground()
					: cellInfo.getForeground());

		Rectangle drawing_area = cellInfo.getDrawingArea();

		// The alignment offset is used only when the image is strictly smaller than the area in
		// both dimensions. Otherwise the image starts at 0,0.
		Point offset = new Point(0, 0);
		if ((((Image)value).getWidth(this) < drawing_area.width) &&
			(((Image)value).getHeight(this) < drawing_area.height))
		{
				offset = getAlignmentOffset(cellInfo, value);
		}

		// The image is always stretched to exactly the area's width and height, ignoring its
		// aspect ratio.
		g.drawImage((Image)value, offset.x, offset.y,
			drawing_area.width, drawing_area.height, this);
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
		// For example, an area 50 high and an image 20 high give y 15 for CENTER and 30 for
		// BOTTOM. TOP, LEFT and any other value keep 0.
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
 * @param value Contains the value of the cell.
 * @return A dimension with the preferred size.
 **/

	public Dimension getPreferredSize(Graphics g, JCCellInfo cellInfo, Object value)
	{
		// Non-Image values throw ClassCastException here rather than returning null.
		if (value == null)
		{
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
