package com.klg.jclass.util.swing;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * Keeps the free space of an area as a list of rectangles: it starts as the whole area, and
 * removing a rectangle replaces each free rectangle it overlaps by the largest pieces of it left
 * above, below, left and right of the removed one. The list then holds the largest free
 * rectangles, which may overlap one another.
 */
public class JCRectUtil {

    /**
     * Starts a list with the whole area free.
     */
    public static void rlInit(Rectangle area, Vector list) {
        list.removeAllElements();
        list.addElement(new Rectangle(area));
    }

    /**
     * Removes a rectangle from the free space of in, putting the result in out, which may be
     * the same list.
     */
    public static void rlRemove(Rectangle cut, Vector in, Vector out) {
        Vector result = new Vector();
        for (int i = 0; i < in.size(); i++) {
            Rectangle r = (Rectangle)in.elementAt(i);
            if (!r.intersects(cut)) {
                addMaximal(result, r);
                continue;
            }
            if (cut.y > r.y)
                addMaximal(result, new Rectangle(r.x, r.y, r.width, cut.y - r.y));
            if (cut.y + cut.height < r.y + r.height)
                addMaximal(result, new Rectangle(r.x, cut.y + cut.height, r.width,
                                                 r.y + r.height - cut.y - cut.height));
            if (cut.x > r.x)
                addMaximal(result, new Rectangle(r.x, r.y, cut.x - r.x, r.height));
            if (cut.x + cut.width < r.x + r.width)
                addMaximal(result, new Rectangle(cut.x + cut.width, r.y,
                                                 r.x + r.width - cut.x - cut.width, r.height));
        }
        out.removeAllElements();
        for (int i = 0; i < result.size(); i++)
            out.addElement(result.elementAt(i));
    }

    /**
     * Adds r unless a rectangle of the list holds it, dropping those that r holds.
     */
    private static void addMaximal(Vector list, Rectangle r) {
        if (r.width <= 0 || r.height <= 0)
            return;
        for (int i = list.size() - 1; i >= 0; i--) {
            Rectangle o = (Rectangle)list.elementAt(i);
            if (o.contains(r))
                return;
            if (r.contains(o))
                list.removeElementAt(i);
        }
        list.addElement(r);
    }

    /**
     * The rectangle of the list with the largest area, or null for an empty list.
     */
    public static Rectangle largestRect(Vector list) {
        Rectangle best = null;
        for (int i = 0; i < list.size(); i++) {
            Rectangle r = (Rectangle)list.elementAt(i);
            if (best == null || r.width * r.height > best.width * best.height)
                best = r;
        }
        return best;
    }
}
