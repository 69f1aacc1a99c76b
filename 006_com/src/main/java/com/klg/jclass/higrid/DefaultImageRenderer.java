/*
 * Paints an image into a grid cell. The Object entry point casts its data to Image and passes a
 * null component. The five-argument draw fills the image's own rectangle with a background colour
 * at the offset from getAlignmentOffset, then draws the image there.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCImageCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

/**
* A HiGrid class. 
*/
public class DefaultImageRenderer
    extends JCImageCellRenderer
{
    static final long serialVersionUID = -7580581022278497610L;

  public void draw(Graphics gc,
		   JCCellInfo cellFormat,
		   Object data,
		   boolean selected)
    {
        draw(gc, cellFormat,(Image) data, selected, null);
    }

  public void draw(Graphics gc,
		   JCCellInfo cellFormat,
		   Image data,
		   boolean selected,
		   Component c)
    {
	Image image = data;
	if (image == null)
        {
	    return;
	}

        Point x = getAlignmentOffset( cellFormat, image );

        Color backgroundColor;
        // With no component, the colour follows the cell's selection state. A supplied component's
        // background is used whether or not the cell is selected.
        if (c == null)
        {
            backgroundColor = selected ? cellFormat.getSelectedBackground() : 
                                         cellFormat.getBackground();
        }
        else
        {
            backgroundColor = c.getBackground();
        }
	gc.setColor(backgroundColor);
	// Only the image's bounds are filled, not the whole cell.
	gc.fillRect(x.x, x.y, image.getWidth(this), image.getHeight(this));
	gc.setFont(cellFormat.getFont());
	gc.setColor(selected ? cellFormat.getSelectedForeground() : 
                cellFormat.getForeground());
	gc.drawImage(image, x.x, x.y, backgroundColor, this);
    }
}
