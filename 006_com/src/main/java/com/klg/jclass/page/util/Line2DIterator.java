/*
 * Walks a Line2D as a two-step path: at index 0 it yields a move to (x1, y1), and at any later
 * index a line to (x2, y2). Each currentSegment call reads the line's current coordinates into the
 * shared currentData buffer as floats. If a transform was supplied, the point goes through it;
 * otherwise the point is copied straight into the caller's array. Callers loop on isDone,
 * currentSegment and next, in that order.
 */
package com.klg.jclass.page.util;

/**
 * Iterates over the two points of a Line2D: a move to the start point,
 * followed by a line to the end point.
 */
public class Line2DIterator implements PathIterator
{

    protected Line2D line;
    /**
     * Segment index: 0 for the start point, 1 for the end point, and 2 or more once iteration is
     * over.
     */
    protected int currentSeg;
    protected int currentType;
    /**
     * Number of floats in one point; dataSize/2 gives the point count of 1 handed to the
     * transform.
     */
    protected int dataSize = 2;
    protected float[] currentData = new float[dataSize];
    protected AffineTransform trans;

    public Line2DIterator(Line2D line)
    {
        this(line, null);
    }

    public Line2DIterator(Line2D line, AffineTransform trans)
    {
        this.line = line;
        this.trans = trans;
        currentData = new float[2];
        currentSeg = 0;
    }

    public boolean isDone()
    {
        // Indexes 0 and 1 are the only two segments, so the path is finished once next has been
        // called twice.
        if (currentSeg < 2) {
            return false;
        }
        return true;
    }

    public void next()
    {
        currentSeg++;
    }

    public int currentSegment(double[] coords)
    {

        // Any index other than 0 falls to the end point, so calling this after isDone turns true
        // still returns the line-to.
        if (currentSeg == 0) {
            currentType = SEG_MOVETO;
            currentData[0] = (float)line.getX1();
            currentData[1] = (float)line.getY1();
        }
        else {
            currentType = SEG_LINETO;
            currentData[0] = (float)line.getX2();
            currentData[1] = (float)line.getY2();
        }

        if (trans != null) {
            // Only the first two slots of coords are written, so the caller's array must hold at
            // least two values.
            trans.transform(currentData, 0, coords, 0, dataSize/2);
        } else {
            coords[0] = currentData[0];
            coords[1] = currentData[1];
        }

        return currentType;
    }

    public int currentSegment(float[] coords)
    {

        if (currentSeg == 0) {
            currentType = SEG_MOVETO;
            currentData[0] = (float)line.getX1();
            currentData[1] = (float)line.getY1();
        }
        else {
            currentType = SEG_LINETO;
            currentData[0] = (float)line.getX2();
            currentData[1] = (float)line.getY2();
        }

        if (trans != null) {
            trans.transform(currentData, 0, coords, 0, dataSize/2);
        } else {
            coords[0] = currentData[0];
            coords[1] = currentData[1];
        }

        return currentType;
    }

    public int getWindingRule()
    {
        return WIND_NON_ZERO;
    }
}
