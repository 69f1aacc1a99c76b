/*
 * Polygon base for gauge shapes such as tick styles, adding a bounding box that is computed lazily
 * and then cached.
 */
package com.klg.jclass.gauge;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

public abstract class JCPolygon extends Polygon implements Serializable
{
    static final long serialVersionUID = -2201114721090353435L;
    
    protected Rectangle boundingBox;
    
    public JCPolygon(int[] xpoints, int[] ypoints, int numPoints)
    {
        super(xpoints, ypoints, numPoints);
    }
    
    public JCPolygon()
    {
        super();
    }
    
    /**
     * The box is built on the first call and reused afterwards; x and y hold the minimum corner,
     * while the width and height fields hold the right and bottom edges rather than sizes: points
     * spanning -10 to 10 give (-10, -10, 10, 10).
     */
    public Rectangle getExtrema()
    {
        if (boundingBox == null)
        {
            Rectangle bounds  = getBounds();
            boundingBox = new Rectangle(bounds.x, bounds.y, bounds.x+bounds.width, bounds.y+bounds.height);
        }
        return boundingBox;
    }
}
