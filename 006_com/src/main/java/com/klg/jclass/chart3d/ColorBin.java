package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * An object to temporarily hold Java2D objects with like colors.
 * The objects are grouped according to their color so that they
 * can be filled together with a single fill style change on the
 * <code>Graphics</code> object.
 */
public class ColorBin implements Serializable
{
	/** Maximum number of items in the bin */
	public static final int MAX_BIN_SIZE = 100;
	
	/** The current number of items in the bin */
	protected int binSize;
	
	/** The bin (array) of Java2D objects that have the same fill color */
	protected Object fill[] = new Object[MAX_BIN_SIZE];
		
	/** The graphics context used to fill the objects of this bin */
	protected Graphics gc = null;
	
	/** The contour level of this color bin */
	protected int level = -1;
	
	/** The parent contour object */
	protected JCContour contour = null;
	
	/** Constructor
	 * @param contour the parent contour object
	 * @param gc the graphics context
	 * @param lev the contour chart level (rather than the Java2D object
	 * used for filling the color bin)
	 */
	ColorBin( JCContour contour, Graphics gc, int lev )
	{
		this.binSize = 0;
		this.contour = contour;
		this.gc = gc;
		level = lev;
	}
	
	/**
	 * Add the Java2D object (polygon, rectangle etc.) to the color bin.
	 * @param obj the Java2D object
	 */
	protected void addObjectToBin( Object obj )
	{
		// flush the bin if it is full
		if( binSize == MAX_BIN_SIZE )
			flushBin();
		
		// add the object to the fill
		fill[ binSize ] = obj;
		binSize++;
	}
	
	/**
	 * Draw all the objects in the bin and reset the bin;
	 * changes the Graphics fill style to the style of the level
	 */
	protected void flushBin()
	{
		// set the fill style of the Graphics object to the style of the level
		contour.setFillStyle( gc, level );
		
		// draw the objects
		for( int i = 0; i < binSize; i++ )
		{
			Object obj = fill[ i ];
			// Only Rectangle and Polygon are drawn. Other objects are skipped but still cleared
			// with the rest.
			if( obj instanceof Rectangle )
			{
				Rectangle rect = ( Rectangle ) obj;
				gc.fillRect( rect.x, rect.y, rect.width, rect.height );
			}
			else if( obj instanceof Polygon )
			{
				Polygon poly = ( Polygon ) obj;
				gc.fillPolygon( poly );
			}
		}
		
		// References past binSize stay in the array until later adds overwrite them.
		binSize = 0;	// reset the bin
	}
}
