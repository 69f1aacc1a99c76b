/*
 * Paints AWT component trees onto a caller-supplied Graphics, such as one taken from an offscreen
 * image. Each public paint method acts only on ServerRenderable components. It hands the component
 * the Graphics through setGraphics, lays it out and paints it, then walks the visible children
 * with the Graphics translated and clipped to each child, and finally clears the stored Graphics.
 * snapshot fills an ARGB image of the component's size through serverPaint.
 */
package com.klg.jclass.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class ServerRenderer {
	
    public static void paintComponent(Graphics igc, Component c) {
    	if (!(c instanceof ServerRenderable)) {
    		return;
    	}
    	
		ServerRenderable sr = (ServerRenderable)c;
		sr.setGraphics(igc);
		paintComponentAndChildren(igc, c);
		sr.setGraphics(null);
	}
	
    /**
     * Children are painted from the last index down to 0, so index 0, which AWT treats as topmost,
     * is drawn last and ends up on top.
     */
    static protected void paintComponentAndChildren(Graphics igc, Component c) {
    	c.doLayout();
		c.paint(igc);
		if (c instanceof Container) {
			Container container = (Container)c;

			// getClipBounds returns null when no clip is set; the component's own bounds then
			// stand in for the parent clip.
			Rectangle oldClipRect = igc.getClipBounds();
			Rectangle parentClip = (oldClipRect != null) ? oldClipRect : new Rectangle(c.getSize());

			int n = container.getComponentCount();
			for(int i = n-1; i >= 0; i--) {
				Component child = container.getComponent(i);
				if (child.isVisible()) {
					Rectangle bounds = child.getBounds();
					// If the old clip is smaller than our clip we need to use the old clip
					// (which could be an offscreen printing area!)
					int clipWidth;
					// Only the right and bottom edges are clamped to the parent clip. Example:
					// with a clip at x 0 and width 100, a child at x 80 with width 50 gets
					// clipWidth 20. A child at x 120 gets -20 and is skipped.
					if(bounds.x + bounds.width <= parentClip.x + parentClip.width) {		
						clipWidth = bounds.width;
					} else {
						clipWidth = parentClip.x + parentClip.width - bounds.x;
					}
					int clipHeight;
					if(bounds.y + bounds.height <= parentClip.y + parentClip.height) {
						clipHeight = bounds.height;
					} else {
						clipHeight = parentClip.y + parentClip.height - bounds.y;
					}
					if(clipWidth > 0 && clipHeight > 0) {
						igc.translate(bounds.x, bounds.y);
						igc.setClip(0, 0, clipWidth, clipHeight);
						paintComponentAndChildren(igc, child);
						igc.translate(-bounds.x, -bounds.y);
					}
				}
			}

			// Need to reset the clip
			igc.setClip(oldClipRect);
		}
	}

    public static void paintContainer(Graphics igc, Container c) {
    	if (!(c instanceof ServerRenderable)) {
    		return;
    	}
    	
		ServerRenderable sr = (ServerRenderable)c;
		sr.setGraphics(igc);
		paintContainerAndChildren(igc, c);
		sr.setGraphics(null);
    }

    /**
     * Unlike paintComponentAndChildren, each child is clipped to its full bounds regardless of the
     * parent's clip, and leaf children are painted with no doLayout.
     */
    static protected void paintContainerAndChildren(Graphics igc, Container c) {
    	c.doLayout();
    	
		c.paint(igc);
		Rectangle oldClipRect = igc.getClipBounds();
			int n = c.getComponentCount();
			for(int i = n-1; i >= 0; i--){
				Component child = c.getComponent(i);
				if (child.isVisible()) {
					Rectangle bounds = child.getBounds();
    				igc.translate(bounds.x, bounds.y);
    				igc.setClip(0, 0, bounds.width, bounds.height);
					if (child instanceof Container) {
						paintContainerAndChildren(igc, (Container)child);
					} else {
						child.paint(igc);
					}
    				igc.translate(-bounds.x, -bounds.y);
				}
			}
		// Need to reset the clip
		igc.setClip(oldClipRect);
    }

    /**
     * Child containers go through paintContainer, so any that are not ServerRenderable are left
     * unpainted.
     */
    public static void paintTopLevelContainer(Graphics igc, ServerJPanel c) {
    	if (!(c instanceof ServerRenderable)) {
    		return;
    	}
    	
		ServerRenderable sr = (ServerRenderable)c;
		sr.setGraphics(igc);
		
    	c.doLayout();
		c.paint(igc);
		Rectangle oldClipRect = igc.getClipBounds();
			int n = c.getComponentCount();
			for(int i = n-1; i >= 0; i--){
				Component child = c.getComponent(i);
				if (child.isVisible()) {
					Rectangle bounds = child.getBounds();
    				igc.translate(bounds.x, bounds.y);
    				igc.setClip(0, 0, bounds.width, bounds.height);
					if (child instanceof Container) {
						paintContainer(igc, (Container)child);
					} else {
						child.paint(igc);
					}
    				igc.translate(-bounds.x, -bounds.y);
				}
			}
		// Need to reset the clip
		igc.setClip(oldClipRect);

		sr.setGraphics(null);
    }

    /**
     * The image is returned even when c is not ServerRenderable, and in that case nothing is drawn
     * into it.
     */
    public static Image snapshot(Component c) {
        Image img = createNewImage(c, BufferedImage.TYPE_INT_ARGB);
        snapshot(c, img);
        return img;
    }
	
    
    public static Image createNewImage(Component c, int imagetype) {
    	return createNewImage(c.getSize().width, c.getSize().height, imagetype);
    }
    
    /**
     * BufferedImage throws IllegalArgumentException for a non-positive width or height. In the
     * fallback, addNotify makes the temporary Frame displayable, which createImage needs.
     */
    public static Image createNewImage(int width, int height, int imagetype) {
        Image bi;
        // Fall back to an image created by an invisible frame if a
        // BufferedImage cannot be created.
	    try {
	        bi = new BufferedImage(width, height, imagetype);
	    } catch ( Exception e ) {
	        Frame frame = new Frame();
	        frame.addNotify();
	        bi = frame.createImage(width, height );
	        frame.dispose();
	    }
	    
	    return bi;
    }
    

    /**
     * Returns false only for components that are not ServerRenderable. A null image is skipped but
     * still returns true.
     */
    public static boolean snapshot(Component c, Image image) {
    	if (!(c instanceof ServerRenderable)) {
    		return false;
    	}
    	
        ServerRenderable sr = (ServerRenderable)c;

        if (image != null) {
            Graphics igc = image.getGraphics();
            igc.setClip(0, 0, c.getSize().width, c.getSize().height);
            sr.serverPaint(igc);
            igc.dispose();
        }
        return true;
    }
	

}
