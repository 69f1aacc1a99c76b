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
 *  A Lightweight image renderer.
 *
 * @see JCLightCellRenderer
 */
public class JCImageCellRenderer implements JCLightCellRenderer, ImageObserver {
    protected Utilities utilities                = new Utilities();
    protected boolean   drawClipArrowOutline = true;

    /**
     * Only Image values are drawn; anything else, including null, leaves the cell blank.
     */
    public void draw(Graphics gc, JCCellInfo cellInfo, Object value, boolean isSelected)
    {
	if (value == null || !(value instanceof Image)) return;
	Rectangle cell_size = cellInfo.getDrawingArea();
	gc.setFont(cellInfo.getFont());
	gc.setColor(isSelected ? cellInfo.getSelectedForeground() : cellInfo.getForeground());
     
 	Point offset = getAlignmentOffset(cellInfo, value);
	gc.drawImage( (Image)value, offset.x, offset.y, this );

	Dimension dm = getPreferredSize(gc, cellInfo,value);

	// Clip arrows appear only when the image overflows the drawing area in either direction and
	// clip hints are set.
	if ((dm.width > cell_size.width || dm.height > cell_size.height) && (cellInfo.getClipHints() != 0) ) {
	    utilities.drawClipArrows(gc, cellInfo, dm, 4, drawClipArrowOutline);
	}
    }

    /**
     * The value must be an Image, or the casts throw ClassCastException. With an area 100 wide and
     * an image 40 wide, RIGHT gives x=60 and CENTER gives x=30. A larger image gives a negative
     * offset, so its left or top edge is cut. LEFT, TOP and other values keep 0.
     */
    public Point getAlignmentOffset(JCCellInfo cellInfo, Object value)
    { 
	Point offset = new Point( 0, 0 ); 
	int align = cellInfo.getHorizontalAlignment(); 
	if (align == SwingConstants.RIGHT) { 
	    offset.x += cellInfo.getDrawingArea().width-( (Image)value).getWidth( this ); 
	} 
	else if (align == SwingConstants.CENTER) { 
	    offset.x += ( cellInfo.getDrawingArea().width-( (Image)value).getWidth( this ) ) / 2;
	} 

	align = cellInfo.getVerticalAlignment(); 
	if (align == SwingConstants.CENTER) { 
	    offset.y += ( cellInfo.getDrawingArea().height - ( (Image)value).getHeight(this) ) / 2; 
	} 
	else if (align == SwingConstants.BOTTOM) { 
	    offset.y += cellInfo.getDrawingArea().height - ( (Image)value).getHeight(this); 
	}
	return offset; 
    }


    /**
     * Returns the preferred size of the cell, which is the size of the image.
     * Returns null if the value is not an <code>Image</code>.
     * @param gc the graphics context on which to draw the cell.
     * @param info the CellInfo with details for this cell: Font, alignment, etc.
     * @param value the value to render.
     * @return the preferred size of the value in its drawing area.
     *
     */
    public Dimension getPreferredSize(Graphics gc, JCCellInfo info, Object value) {
	// Image.getWidth and getHeight return -1 while a dimension is still unknown, so the size can
	// be negative.
	if (value == null || !(value instanceof Image)) return null;
	Image img = (Image) value;
        Dimension d = new Dimension(img.getWidth(this), img.getHeight(this));
        return d;
    }

    /**
     * Updates are always reported as still wanted, but nothing is repainted here.
     */
    public boolean imageUpdate(Image img, int flags, int x, int y, int width, int height )
    {
	return true;

    }
}
