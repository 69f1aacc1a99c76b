package com.klg.jclass.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** 
 * ServerRenderer provides several static methods to get snapshots of any part of the
 * component hierarchy.
 */
public class ServerRenderer {

    /**
     * Prepare the component for snapshot.  Set the graphics context and lay out the component.
     * @param igc the graphics context for displaying the component.
     * @param c the component we want to take the snapshot of.
     * @see  com.klg.jclass.util.ServerRenderable
     */
    public static void paintComponent(Graphics igc, Component c) {
	// Components that do not implement ServerRenderable are skipped and nothing is drawn for them.
	if (!(c instanceof ServerRenderable)) return;
	ServerRenderable sr = (ServerRenderable)c;
	// The component holds the graphics context only during layout and painting. It is cleared
	// again at the end of this method.
	sr.setGraphics(igc);

	c.doLayout();
	c.paint(igc);
	// The component paints itself first, so its children are drawn over it.
	paintComponentAndChildren(igc, c);
	sr.setGraphics(null);
    }

    /**
     * Protected function to lay out and snapshot a component and its children.
     */
    protected static void paintComponentAndChildren(Graphics igc, Component c) {
	if (!(c instanceof Container)) return;
	Container container = (Container)c;
	Rectangle bounds = null;
	int clipWidth = 0, clipHeight = 0;
	// The caller's clip is saved here and restored after the loop, so this method leaves the clip
	// as it found it.
	Rectangle oldClipRect = igc.getClipBounds();
	Rectangle parentClip = (oldClipRect != null) ? oldClipRect : new Rectangle(c.getSize());
	// Children are painted from the last index down to index 0, so the lowest index ends up on
	// top, matching AWT stacking order.
	for (int i=container.getComponentCount() - 1; i >= 0; i--) {
	    Component child = ((Container)c).getComponent(i);
	    if (!child.isVisible()) continue;
	    bounds = child.getBounds();
	    // The child's clip is trimmed to the parent clip's width and height, measured from the
	    // clip origin. For example, with a clip width of 100 and a child at x=80 with width 40,
	    // the clip width is 40 - (40+80-100) = 20.
	    if (bounds.x + bounds.width <= parentClip.width) {
		clipWidth = bounds.width;
	    } else {
		clipWidth = bounds.width - (bounds.width + bounds.x - parentClip.width);
	    }
	    if (bounds.y + bounds.height <= parentClip.height) {
		clipHeight = bounds.height;
	    } else {
		clipHeight = bounds.height - (bounds.height + bounds.y - parentClip.height);
	    }
	
	    // Translating lets the child paint in its own coordinates. The translation is undone after
	    // the child is painted.
	    igc.translate(bounds.x, bounds.y);
	    igc.setClip(0, 0, clipWidth, clipHeight);
	    // Only JPanels are laid out and recursed into. Every other component, including other
	    // containers, paints itself with paint().
	    if (child instanceof JPanel) {
		child.doLayout();
		paintComponentAndChildren(igc, child);
	    } else {
		child.paint(igc);
	    }
	    igc.translate(-bounds.x, -bounds.y);
	}
	igc.setClip(oldClipRect);
    }

    /**
     * Prepare the container for snapshot.
     * @param igc the graphics context for displaying the component.
     * @param c the container we want to take the snapshot of.
     * @see  com.klg.jclass.util.ServerRenderable
     */
    public static void paintContainer(Graphics igc, Container c) {
	if (!(c instanceof ServerRenderable)) return;
	ServerRenderable sr = (ServerRenderable)c;
	sr.setGraphics(igc);
	paintContainerAndChildren(igc, c);
	sr.setGraphics(null);
    }

    /**
     * Protected function to lay out and snapshot a container and its children.
     */
    protected static void paintContainerAndChildren(Graphics igc, Container c) {
	// Unlike paintComponentAndChildren, this recurses into every Container and clips each child to
	// its full bounds without trimming to the parent's clip.
	c.doLayout();
	c.paint(igc);
	Rectangle bounds = null;
	Rectangle oldClipRect = igc.getClipBounds();
	for (int i=c.getComponentCount() - 1; i >= 0; i--) {
	    Component child = c.getComponent(i);
	    if (!child.isVisible()) continue;
	    bounds = child.getBounds();
	    
	    igc.translate(bounds.x, bounds.y);
	    igc.setClip(0, 0, bounds.width, bounds.height);
	    if (child instanceof Container)
		paintContainerAndChildren(igc, (Container)child);
	    else
		child.paint(igc);
	    igc.translate(-bounds.x, -bounds.y);
	}
	igc.setClip(oldClipRect.x, oldClipRect.y, oldClipRect.width, oldClipRect.height);
    }

    /**
     * Paints the top level container and its children to the given graphics context.
     * @param igc the graphics context for displaying the main container.
     * @param c the top level container we want to take a snapshot of.
     * @see  com.klg.jclass.util.ServerRenderable
     */
    public static void paintTopLevelContainer(Graphics igc, ServerJPanel c) {
	if (!(c instanceof ServerRenderable)) return;
	ServerRenderable sr = (ServerRenderable)c;
	sr.setGraphics(igc);

	c.doLayout();
	c.paint(igc);
	Rectangle bounds = null;
	Rectangle oldClipRect = igc.getClipBounds();
	for (int i=c.getComponentCount() - 1; i >= 0; i--) {
	    Component child = ((Container)c).getComponent(i);
	    if (!child.isVisible()) continue;
	    bounds = child.getBounds();
	    
	    igc.translate(bounds.x, bounds.y);
	    igc.setClip(0, 0, bounds.width, bounds.height);
	    // Child containers go through paintContainer, which draws nothing for a child that is not
	    // ServerRenderable.
	    if (child instanceof Container)
		paintContainer(igc, (Container)child);
	    else
		child.paint(igc);
	    igc.translate(-bounds.x, -bounds.y);
	}
	igc.setClip(oldClipRect.x, oldClipRect.y, oldClipRect.width, oldClipRect.height);
	sr.setGraphics(null);
    }

    /**
     * Snapshot a component and return the image.  The image type 
     * will be INT_ARGB.
     * <p>This is quite specific to the charting components.
     * Probably won't work well with others.
     * @param c the component we want to take the snapshot of.
     */
    public static Image snapshot(Component c) {
	Image img = createNewImage(c, BufferedImage.TYPE_INT_ARGB);
	snapshot(c, img);
	return img;
    }

    /**
     * Create a BufferedImage of the given type.  If we can't create a BufferedImage
     * (running jdk1.1 for instance) then we just create a regular image.
     * @param c the component of interest.
     * @param imagetype the type of image as defined in BufferedImage.
    */
    public static Image createNewImage(Component c, int imagetype) {
	return createNewImage(c.getSize().width, c.getSize().height, imagetype);
    }

    /**
     * Create a BufferedImage of the given type.  If we can't create a BufferedImage
     * (running jdk1.1 for instance) then we just create a regular image.
     * @param width the width of the image.
     * @param height the height of the image.
     * @param imagetype the type of image as defined in BufferedImage.
     */
    public static Image createNewImage(int width, int height, int imagetype) {
        Image bi;
        try {
        	// If constructing the BufferedImage throws any Exception, the image comes from a Frame
        	// instead.
        	bi = new BufferedImage(width, height, imagetype);
        } catch (Exception e) {
        	Frame frame = new Frame();
        	// addNotify creates the Frame's peer. Without a peer, createImage returns null.
        	frame.addNotify();
        	bi = frame.createImage(width, height);
        	frame.dispose();
        }
        return bi;
    }

    /**
     * Snapshot a component and store the image in the given image.
     * <p>This is quite specific to the charting components.
     * Probably won't work well with others.
     * @param c the component we want to take the snapshot of.
     * @param image the image that will contain the snapshot.
     */
    public static boolean snapshot(Component c, Image image) {
        // componet has to implement ServerRenderable
        if (!(c instanceof ServerRenderable)) return false;
        ServerRenderable sr = (ServerRenderable)c;
        // A null image paints nothing, but the method still returns true.
        if (image != null) {
            Graphics igc = image.getGraphics();
            // Painting is limited to the component's own size.
            igc.setClip(0, 0, c.getSize().width, c.getSize().height);
    
            // paint the component to the graphics                  
            sr.serverPaint(igc);
            igc.dispose();
        }
        // A true result only means the component is ServerRenderable, not that anything was
        // painted.
        return true;
    }
}
