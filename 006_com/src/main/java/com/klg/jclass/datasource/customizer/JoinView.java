package com.klg.jclass.datasource.customizer;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Draws the join between two table views of the SQL diagram as a line from the side of the
 * parent view to the facing side of the child view.
 */
class JoinView {

    /**
     * Half the width of the band around the line in which a click selects the join.
     */
    static final int HALF_WIDTH = 4;

    Join join;
    TableView parent, child;

    JoinView(Join join, TableView parent, TableView child) {
        this.join = join;
        this.parent = parent;
        this.child = child;
    }

    /**
     * Sets from and to to the ends of the line: the middle of the facing sides of the two
     * views, or of their top and bottom sides when one lies above the other.
     */
    void getLocations(Point from, Point to) {
        Rectangle p = parent.getBounds();
        Rectangle c = child.getBounds();
        if (p.x + p.width <= c.x) {
            from.setLocation(p.x + p.width, p.y + p.height / 2);
            to.setLocation(c.x, c.y + c.height / 2);
        } else if (c.x + c.width <= p.x) {
            from.setLocation(p.x, p.y + p.height / 2);
            to.setLocation(c.x + c.width, c.y + c.height / 2);
        } else if (p.y + p.height <= c.y) {
            from.setLocation(p.x + p.width / 2, p.y + p.height);
            to.setLocation(c.x + c.width / 2, c.y);
        } else {
            from.setLocation(p.x + p.width / 2, p.y);
            to.setLocation(c.x + c.width / 2, c.y + c.height);
        }
    }

    /**
     * The band around the line, for finding the join under the mouse.
     */
    Polygon getPolygon() {
        Point from = new Point();
        Point to = new Point();
        getLocations(from, to);
        double dx = to.x - from.x, dy = to.y - from.y;
        double length = Math.max(1, Math.sqrt(dx * dx + dy * dy));
        int ox = (int) Math.round(-dy / length * HALF_WIDTH);
        int oy = (int) Math.round(dx / length * HALF_WIDTH);
        Polygon polygon = new Polygon();
        polygon.addPoint(from.x + ox, from.y + oy);
        polygon.addPoint(to.x + ox, to.y + oy);
        polygon.addPoint(to.x - ox, to.y - oy);
        polygon.addPoint(from.x - ox, from.y - oy);
        return polygon;
    }
}
