package com.klg.jclass.higrid;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCImageCellRenderer;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The JCHiGrid Table cell renderer.
 *
 */
public class TableNodeRenderer extends JCImageCellRenderer implements HiGridNodeRenderer
{
	static final long serialVersionUID = 6400676461571545997L;

	/**
	 * Constructor
	 */
	public TableNodeRenderer()
	{
	}

	// Implementation of HiGridNodeRenderer interface.
	/**
	 * The default drawing method. The value is expected to be a NodeStatus.
	 * @param gc The drawing area.
	 * @param cellFormat The cell formating.
	 * @param value The cell value.
	 * @param selected Whether the cell is selected.
	 */
	public void draw(Graphics gc, JCCellInfo cellFormat, Object value, boolean selected)
	{
		// A value that is not a NodeStatus throws ClassCastException; null passes through and only
		// the background is painted.
		draw(gc, cellFormat, (NodeStatus) value, selected);
	}

	public void draw(Graphics gc, JCCellInfo cellFormat, NodeStatus nodeStatus, boolean selected)
	{
		// Prepare the drawing area
		Point p = ((CellFormat) cellFormat).getTranslationOffset();
		// Moves the origin back by the translation offset so the total area, given in untranslated
		// coordinates, can be clipped and have its background prepared; the clip must be set after
		// this move because setClip uses the current translation.
		gc.translate(-p.x, -p.y);
		Rectangle totalArea = ((CellFormat) cellFormat).getTotalArea();
		gc.setClip(totalArea);
		RowFormat.prepareDrawingArea(gc, (CellFormat) cellFormat, totalArea, selected);
		// Restores the cell translation before clipping to the drawing area; swapping these two
		// steps would clip the wrong rectangle.
		gc.translate(p.x, p.y);
		gc.setClip(cellFormat.getDrawingArea());

		// Draw Cell Image
		if (nodeStatus != null)
		{
			Image iconImage = nodeStatus.getImage();
			if (iconImage != null)
			{
				Point offset = getAlignmentOffset(cellFormat, iconImage);
				gc.setFont(cellFormat.getFont());
				gc.setColor(selected ? cellFormat.getSelectedForeground() : cellFormat.getForeground());
				// The cell background fills transparent pixels, and this renderer is the image
				// observer for images still loading.
				gc.drawImage(iconImage, offset.x, offset.y, cellFormat.getBackground(), this);
			}
		}
	}
}
