package com.klg.jclass.util.graphics;

import com.klg.jclass.util.RenderProperties;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Graphics2D;
import java.awt.geom.PathIterator;

/**
 * Drawing helpers shared by the components.
 */
public class GraphicsUtil {

    /**
     * Sets the anti-aliasing hint of the graphics and returns the hint it had, for the caller to
     * put back. The setting is 0 (the default: nothing changes and null is returned), 1 (on) or
     * 2 (off).
     */
    public static Object setAntiAliasing(Graphics2D g, int antiAliasing) {
	if (g == null || antiAliasing == 0) return null;
	Object save = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			   antiAliasing == 1 ? RenderingHints.VALUE_ANTIALIAS_ON
			   : RenderingHints.VALUE_ANTIALIAS_OFF);
	return save;
    }

    /**
     * Returns the component itself or its nearest ancestor that holds rendering settings, or null.
     */
    public static RenderProperties getRenderPropertiesParent(Component c) {
	for (; c != null; c = c.getParent()) {
	    if (c instanceof RenderProperties) return (RenderProperties) c;
	}
	return null;
    }

    /**
     * Returns the part of bounds, given in the component's own coordinates, that lies inside the
     * component's insets.
     */
    public static Rectangle getDrawingArea(Container c, Rectangle bounds) {
	Insets in = c.getInsets();
	return new Rectangle(bounds.x + in.left, bounds.y + in.top,
			     Math.max(0, bounds.width - in.left - in.right),
			     Math.max(0, bounds.height - in.top - in.bottom));
    }

    /**
     * Returns the bounds of the screen that shows the component, or of the default screen.
     */
    public static Rectangle getScreenBounds(Component c) {
	GraphicsConfiguration gc = (c == null) ? null : c.getGraphicsConfiguration();
	if (gc == null) {
	    gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
		.getDefaultConfiguration();
	}
	return gc.getBounds();
    }

    /**
     * Flattens the path into a polygon of its points, curves reduced to their end points.
     */
    public static Polygon getPolygonFromPathIterator(PathIterator pi) {
	Polygon p = new Polygon();
	double[] coords = new double[6];
	for (; !pi.isDone(); pi.next()) {
	    int type = pi.currentSegment(coords);
	    if (type == PathIterator.SEG_CLOSE) continue;
	    int last = (type == PathIterator.SEG_QUADTO) ? 2 : (type == PathIterator.SEG_CUBICTO) ? 4 : 0;
	    p.addPoint((int) Math.round(coords[last]), (int) Math.round(coords[last + 1]));
	}
	return p;
    }
}
