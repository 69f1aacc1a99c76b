/*
 * Draws a small box preview for View3DEditor and lets the user change the editor's depth,
 * elevation and rotation by dragging over it. The values live only in the parent's text fields.
 * The getters parse those fields, and the setters write them back and call
 * parent.setSelectedValue(true), which clamps the values, rewrites the fields and repaints this
 * panel. paintComponent draws a centered red square and two side faces offset by calculateDeltas.
 * mousePressed snapshots the press point and the starting values, and mouseDragged applies the
 * drag distance to that snapshot.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartUtil;
import com.klg.jclass.chart.JCFillStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class View3DCube 
    extends    JPanel
    implements MouseListener, MouseMotionListener
{
/**
 * Owning editor; its text fields and checkbox are the only source of the values read and written
 * here.
 */
protected View3DEditor parent;
/**
 * Screen offset from the front face to the back face, recomputed by calculateDeltas on every
 * paint.
 */
protected int deltaX, deltaY;

/**
 * Read from the checkbox once per press, so one drag keeps a single mode even if the checkbox
 * changes during it.
 */
protected boolean inDepthChange = false;
/**
 * first is the press point, or null when no drag is active or the fields did not parse. last is
 * the latest drag point and is used only to skip repeated positions.
 */
protected java.awt.Point
            first,
            last;
protected int firstDepth, 
            firstElevation,
            firstRotation;
/**
 * Space on each side of the square less an 8 pixel margin. paintComponent sets it, and
 * mouseDragged reuses it to turn pixels into degrees.
 */
protected int scaleWidth, scaleHeight;

//------------------------------------------------------------------------
View3DCube(View3DEditor editor) 
{
    parent = editor;
    setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
    addMouseListener(this);
    addMouseMotionListener(this);
}

private int getDepth()
{
    // Throws NumberFormatException on non-numeric text; paintComponent and mousePressed catch it.
    return Integer.parseInt(parent.textDepth.getText());
}

private void setDepth(int iValue)
{
    parent.textDepth.setText(Integer.toString(iValue));
    // Routing through setSelectedValue(true) clamps the value and rewrites all three fields, so
    // depth 600 ends up as 500.
    parent.setSelectedValue(true);
}

private int getElevation()
{
    return Integer.parseInt(parent.textElevation.getText());
}

private void setElevation(int iValue)
{
    parent.textElevation.setText(Integer.toString(iValue));
    parent.setSelectedValue(true);
}

private int getRotation()
{
    return Integer.parseInt(parent.textRotation.getText());
}

private void setRotation(int iValue)
{
    parent.textRotation.setText(Integer.toString(iValue));
    parent.setSelectedValue(true);
}

private boolean getChangeDepth()
{
    return parent.cbDepth.isSelected();
}

public void paintComponent(Graphics gc)
{
    if (gc == null)
        return;

    super.paintComponent(gc);

    // Draws on a copy so the dispose calls below release only the copy and not the caller's
    // graphics.
    gc = gc.create();

    Rectangle r=null;
    r = getBounds( r );

    int cWidth = r.width / 3;
    int cHeight = r.height / 3;
    boolean wide = ( cWidth > cHeight );
    Color outlineColor = Color.black;

    // The front face is a square one third of the smaller side. A 300x240 panel gives an 80x80
    // square at (110,80).
    cWidth = cHeight = Math.min(cWidth, cHeight);

    Rectangle ri = new Rectangle((r.width-cWidth)/2, (r.height-cHeight)/2,
                                  cWidth,             cHeight);

    JCFillStyle fs = new JCFillStyle( Color.red, 1 );
    fs.fillOutlineRect(gc, ri.x,   ri.y, ri.width, ri.height, outlineColor );

    // For the 300x240 example, scaleWidth is 110-8 = 102 and scaleHeight is 80-8 = 72.
    scaleWidth = (r.width-ri.width)/2 - 8;
    scaleHeight = (r.height-ri.height)/2 - 8;
    try {
        calculateDeltas( scaleWidth, scaleHeight );
    } catch (NumberFormatException e) {
        // Unparseable text draws a flat square instead of failing the paint.
        deltaX = deltaY = 0;
    }

    // bail if there is no depth
    if (deltaX == 0 && deltaY == 0)
    {
        gc.dispose();
        return;
    }

    // Point 0 is an absolute corner of the front square. Points 1 to 3 are steps: out by the
    // delta, along the edge, and back by the delta, which outlines one side face.
    Point[] points = new Point[4];

    // do the top/bottom
    if (deltaY < 0)
        points[0] = new Point(ri.x, ri.y);
    else
        points[0] = new Point(ri.x, ri.y+ri.height);
    points[1] = new Point(deltaX,   deltaY);
    points[2] = new Point(ri.width, 0);
    points[3] = new Point(-deltaX, -deltaY);

    Polygon poly = JCChartUtil.pointsToPolygon(points);
    if (deltaY <= 0)    // look-out.
        fs.fillOutlinePolygonHighlight( gc, poly, outlineColor );
    else
        fs.fillOutlinePolygonShadow( gc, poly, outlineColor );

    // do the left/right
    if (deltaX < 0)
        points[0] = new Point(ri.x, ri.y);
    else
        points[0] = new Point(ri.x+ri.width, ri.y);
    points[1] = new Point(deltaX,   deltaY);
    points[2] = new Point(0, ri.height);
    points[3] = new Point(-deltaX, -deltaY);

    poly = JCChartUtil.pointsToPolygon(points);
    if (deltaX <= 0)    // look-out.
        fs.fillOutlinePolygonHighlight( gc, poly, outlineColor );
    else
        fs.fillOutlinePolygonShadow( gc, poly, outlineColor );
    gc.dispose();
}

/**
 * Example: depth 40, elevation 30, rotation 30, rwidth 102. dImpact is 0.5, and dwidth is
 * 102/(1+0.5*0.866*0.5), about 83.8. dDepth is about 41.9, deltaX = (int)18.15 = 18, and deltaY =
 * (int)-20.96 = -20, since the cast truncates toward zero.
 */
void calculateDeltas( int rwidth, int rheight )
{
    // Without an editor there is nothing to read, so the previous deltas are kept.
    if (parent == null)
        return;

    int depth = getDepth();
    int elevation = getElevation();
    int rotation = getRotation();

    double dRotation = JCChartUtil.degToRad( rotation );
    double dElevation = JCChartUtil.degToRad( elevation );

    double sin_rotation   = Math.sin( dRotation );
    double sin_elevation  = Math.sin( dElevation );
    double cos_elevation  = Math.cos( dElevation );

    // The dImpact value tries to reflect graphically what happens
    // to the real cube as the rotation is made larger. Keep in mind 
    // when the cube is drawn as if in the sky, its shadow must still fit 
    // in its drawing space.
    double dImpact = (double)depth / 80;

    // The floor of 1 keeps the base width positive when the margin is tiny or negative.
    double dwidth = JCChartUtil.max(1.0, rwidth);   // width is supplied
    // A larger sideways turn shrinks the base width, which keeps the shifted face inside the
    // margin.
    dwidth = dwidth / (1 + JCChartUtil.abs(sin_rotation) * cos_elevation * dImpact);
    // Setup the depth delta, calculated by dwidth, as its directly related.
    double dDepth = dwidth * dImpact;

    // The (reverse) of the change in Y is the elevation, and the change
    // in X is the rotation.
    deltaX = (int) (dDepth * sin_rotation * cos_elevation);
    deltaY = (int) (-dDepth * sin_elevation);

    // clamp the deltas to the available width and height
    int wh = rwidth;
    // Clamp so the back face never reaches past the margin given by the caller.
    if (Math.abs(deltaX) > wh)
        deltaX = (deltaX < 0 ? -wh : wh);

    wh = rheight;
    if (Math.abs(deltaY) > wh)
        deltaY = (deltaY < 0 ? -wh : wh);
}

//------------------------------------------------------------------------
/**
 *
 * region: mouse events
 */

public void mousePressed(MouseEvent event)
{
    // Snapshot the mode and the values so the whole drag is measured against this press.
    inDepthChange = getChangeDepth();

    first = new Point(event.getX(), event.getY());
    last = null;

    try {
        firstDepth = getDepth();
        firstElevation = getElevation();
        firstRotation = getRotation();
    } catch (NumberFormatException e) {
        // A null press point disables dragging until the next press.
        first = null;
    }
}

public void mouseClicked(MouseEvent event) { }

public void mouseReleased(MouseEvent event) 
{
    first = null;
}

public void mouseEntered(MouseEvent event) { }

public void mouseExited(MouseEvent event) { }

public void mouseDragged(MouseEvent event) 
{
    if (first == null)
        return;

    int x = event.getX();
    int y = event.getY();

    // The first drag event only records a position and changes no value.
    if (last == null)
    {
        last = new Point(x, y);
        return;
    }
    else if (x == last.x && y == last.y)
        return;

    // Offsets are taken from the press point, not from the previous event, so the result depends
    // only on where the pointer is now.
    int dy = (y - first.y);
    int dx = (x - first.x);
    last.x = x;
    last.y = y;

    if (inDepthChange)
    {
        int newDepth = firstDepth;
        // Each pixel dragged downward adds 1 to depth, and setDepth then clamps it to 0..500.
        newDepth += dy;
        setDepth( newDepth );
    }
    else
    {
        // One margin width of pointer travel equals 90 degrees. With scaleHeight 72, dragging down
        // 36 pixels adds 45 to elevation, and dragging right lowers rotation.
        double xscale = 90.0/scaleWidth;
        double yscale = 90.0/scaleHeight;
        int newElevation = firstElevation;
        int newRotation = firstRotation;
        newElevation = (int)((double)newElevation + (double)dy*yscale);
        newRotation  = (int)((double)newRotation  -  (double)dx*xscale);

        setElevation( newElevation );
        setRotation( newRotation );
    }
}

public void mouseMoved(MouseEvent event) { }
}
