package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * This class is used by the contour to improve performance of pixel filling. 
 * Each color in the ColorMap is assigned its own bin. After line segments are
 * generated for each contour cell, a ColorBin is activated for the cell's
 * shade color. The line segments then form closed, convex polygons which are
 * then rendered in the color bins. The contents of the color bins are emptied
 * when full or flushed at the end of display processing to draw any remaining
 * cells. The size of each bin (number of cells) is currently set to 100.
 *
 * 
 * @see JCContour
 * 
 */

public class ColorBin implements Serializable {

    /**
     * Capacity of one bin before it must be drawn.
     */
    public static final int MAX_BIN_SIZE = 100;

    protected int binSize = 0;
    protected Object[] fill = new Object[MAX_BIN_SIZE];
    protected Graphics gc = null;
    protected int level = -1;

    protected JCContour contour = null;

    /**
     * Create an instance of this class so that we can access flushBin.
     *  
     * @param contour The instance of JCContour calling this method.
     * @param gc The graphics context to paint to.
     * @param level The level of the contour at which this is occuring.
     */
    ColorBin(JCContour contour, Graphics gc, int level){
	this.contour = contour;
	this.gc = gc;
	this.level = level;
    }

    /**
     * Add an object to this colorbin.
     */
    public void addObjectToBin(Object obj){

	// A full bin is drawn before adding. The 101st object is drawn later as entry 0 of the next
	// batch.
	if(binSize == MAX_BIN_SIZE)
	    flushBin();

	fill[binSize] = obj;
	binSize++;

    }

    /**
     * Returns the size of the bin.
     */
    public int getBinSize(){
	return binSize;
    }

    /**
     * Returns the list of objects contained in the bin.
     */
    public Object[] getFill(){
    // This is the internal array. Entries at binSize and beyond are stale.
    return fill;
    }

    /**
     * Draw all shapes in this bin, then empty the bin.
     */
    protected void flushBin(){

	// The fill style is set once per flush, for this bin's level.
	contour.setFillStyle(gc,level);

	for(int i=0; i<binSize; i++){

	    Object obj = fill[i];

	    // Objects that are neither Rectangle nor Polygon are skipped without drawing.
	    if(obj instanceof Rectangle){
		Rectangle r = (Rectangle) obj;
		gc.fillRect(r.x,r.y,r.width,r.height);		
	    }else if(obj instanceof Polygon){
		Polygon p = (Polygon) obj;
		gc.fillPolygon(p);
	    }
	}

	// Only the count is reset. Old entries stay until they are overwritten.
	binSize = 0;
    }

}
