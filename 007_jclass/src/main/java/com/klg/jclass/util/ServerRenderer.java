package com.klg.jclass.util;

import com.klg.jclass.chart.JCChart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ServerRenderer {

//--------------------------------------------------------------------
/**
 * Create a new image and return it.  If the local environment permits,
 * it is created as a BufferedImage, otherwise an Image is created via
 * a temporary Frame.
 * @param width width of the image
 * @param height height of the image
 * @param imageType the BufferedImage type of the image
 * @return an image created locally
 */
public static Image createNewImage(int width, int height, int imageType) {

    Image image;
    try {
        // The constructor throws for a non-positive width or height or an unknown imageType, and
        // those cases fall back to an image created by a frame.
        image = new BufferedImage(width, height, imageType);
    } catch (Exception e) {       
        Frame f = new Frame();
        // The frame needs a native peer, or createImage returns null.
        f.addNotify();
        try {
            image = f.createImage(width, height);
        } finally {
            f.dispose();
        }
    }
    return image;
}
//--------------------------------------------------------------------
/**
 * Create a new image the size of a component and return it.  If the local
 * environment permits, it is created as a BufferedImage, otherwise an Image
 * is created via a temporary Frame.
 * @param component the component whose size the image takes
 * @param imageType the BufferedImage type of the image
 * @return an image created locally
 */
public static Image createNewImage(Component component, int imageType) {

    Image image;
    int width = component.getSize().width;
    int height = component.getSize().height;
    image = ServerRenderer.createNewImage(width, height, imageType); 
    return image;
  
}
//---------------------------------------------------------------------
/** 
 * @exclude
 */
public static void paintComponent( Graphics g, Component comp) {

    if (!(comp instanceof ServerRenderable))
        return;
    ServerRenderable sr = (ServerRenderable)comp;
    // the renderable holds the graphics while painting and is reset to null afterwards
    sr.setGraphics(g);
    // Layout runs first so the children have bounds before they are painted.
    comp.doLayout();
    comp.paint(g);
    // Children are painted separately after the component itself, each one relative to its own
    // bounds.
    ServerRenderer.paintComponentAndChildren(g, comp);
    sr.setGraphics(null);
}
//---------------------------------------------------------------------
/** 
 * Recursively paints the container and any of its children
 * @param g the graphics context to paint to
 * @param parent the parent whose children to paint
 */
protected static void paintComponentAndChildren( Graphics g, Component parent) {

    if (parent instanceof Container) {
        Container cont = (Container)parent;
        // Children are walked from the last index down, so index 0, which is topmost in AWT order,
        // is painted last and ends up on top.
        for (int i = cont.getComponentCount()-1; i >= 0; --i) {
            Component child = cont.getComponent(i);
            if (!child.isVisible())
                continue;
            Rectangle rect = child.getBounds();
            // Each child paints in its own coordinates, and the translate is undone below so the
            // next sibling starts from the parent's origin.
            g.translate(rect.x, rect.y);

            // panels are laid out and their children painted instead of the panel itself
            if (child instanceof JPanel) {
                child.doLayout();
                paintComponentAndChildren( g, child);
            } else
                child.paint(g);

            g.translate(-rect.x, -rect.y);
        }
    } else
        return;
}
//---------------------------------------------------------------------
/**
 * Snapshot the parent and return the snapshot.
 * @param parent the Component that we want to get an image from
 * @return an image of the parent
 */
public static Image snapshot(Component parent) {

    Image img = createNewImage(parent, BufferedImage.TYPE_INT_ARGB);
    snapshot(parent, img);
    return img;
    
}
//---------------------------------------------------------------------
/**
 * Snapshot the component and put the snapshot in the passed image.
 * @param comp the Component that we want to get an image from
 * @param img the image to paint into
 * @return true if the component is a ServerRenderable, false otherwise
 */
public static boolean snapshot(Component comp, Image img) {

    if (!(comp instanceof ServerRenderable))
        return false;
    ServerRenderable sr = (ServerRenderable)comp;

    // A null image paints nothing but still returns true.
    if (img != null) {
        if (comp instanceof JCChart)
            ((JCChart) comp).performInit();

        Graphics g = img.getGraphics();
        // The clip keeps painting within the component's size even when the image is larger.
        g.setClip(0, 0, comp.getSize().width, comp.getSize().height);

        sr.serverPaint(g);
        g.dispose();
    }
    return true;
    
}
//---------------------------------------------------------------
}
