package com.klg.jclass.chart3d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.vecmath.Point3d;

/**
 * This class is used by the contour chart to store the intersections 
 * between contour lines and the sides of the contour cell. The contents
 * of the arraylist vary based on the number of intersections of the
 * cell.
 *
 * 
 * @see JCContour
 * 
 */

public class ContourCell implements Comparator, Serializable {

    /**
     * Positions 0..3 index the corners lists. SIDE itself selects the separate side list.
     */
    public static final int SIDE = 4;

    protected boolean hole = false;
    protected int nIntersections = 0;
    protected ArrayList[] corners = new ArrayList[4];
    protected ArrayList side = null;
    /**
     * addIntersection does not set this. Callers must set it themselves.
     */
    protected Intersection newIntersection = null;

    /**
     * Create a new ContourCell.
     */
    ContourCell(){
    super();
    }

    /**
     * Sets this cell to a hole cell.
     */
    protected void setHole(boolean b){
	hole = b;
    }

    /**
     * Determines if this is a hole cell.
     */
    protected boolean isHole(){
	return hole;
    }

    /**
     * Add a new intersection to this contour cell.
     */
    protected void addIntersection(Intersection i, int position){

	// Out-of-range positions are ignored and not counted.
	if(position < 0 || position > SIDE)
	    return;

	if(position == SIDE){
	    if(side == null)
		side = new ArrayList();
	    side.add(i);
	}else{
	    if(corners[position] == null)
		corners[position] = new ArrayList();

	    corners[position].add(i);
	}

	// The count covers all five lists together.
	nIntersections++;
    }

    /**
     * Return the number of intersections in this cell.
     */
    public int getNIntersections(){
	return nIntersections;
    }

    /**
     * Get the intersection that was just added.
     */
    protected Intersection getNewIntersection(){
	return newIntersection;
    }

    /**
     * Set the newly added intersection.
     */
    protected void setNewIntersection(Intersection i){
	newIntersection=i;
    }

    /**
     * Get the intersections found in this contourcell.
     *
     * @param position The side of the cell for which the intersections are desired.
     */
    public ArrayList getIntersectionList(int position){

	// Returns null for an out-of-range position or for a list that never received an intersection.
	if(position <0 || position > SIDE)
	    return null;

	if(position == SIDE){
	    return side;
	}else{
	    return corners[position];
	}
    }

    /**
     * Sort the intersections based on their segment points.
     */
    protected void sortIntersectionLists(){

	for(int i=0; i<corners.length; i++){
	    // Lists of 0 or 1 entries need no sort.
	    if(corners[i] != null && corners[i].size()>1)
		Collections.sort(corners[i],this);
	}

	if(side != null && side.size() > 1)
	    Collections.sort(side,this);
    }

    /**
     * Interface method to sort the intersection lists.
     *
     * @param o0 The first object to compare.
     * @param o1 The second object to compare.
     */
    public int compare(Object o0, Object o1){
	
	Intersection i0 = (Intersection)o0;
	Intersection i1 = (Intersection)o1;
	
	ContourSegment sPoint0 = i0.getSegment2();
	ContourSegment sPoint1 = i1.getSegment2();
	
	Point3d p0 = sPoint0.getPoint();
	Point3d p1 = sPoint1.getPoint();
	
	int ret = 0;
	
	// Order depends on side2 of the second argument and uses each segment2 point. Side 0 sorts y
	// ascending, 1 sorts x descending, 2 sorts y descending and 3 sorts x ascending. Any other
	// value returns 0, which keeps the existing order.
	switch(i1.side2){
	case 0:
	    if(p0.y < p1.y){ret=-1;}else if(p0.y > p1.y){ret = 1;}
	break;
	case 1:
	    if(p0.x > p1.x){ret = -1;}else if(p0.x < p1.x){ret=1;}
	break;
	case 2:
	    if(p0.y > p1.y){ret = -1;}else if(p0.y < p1.y){ret=1;}
	break;
	case 3:
	    if(p0.x < p1.x){ret = -1;}else if(p0.x > p1.x){ret=1;}
	break;
	}

    return ret;
    }


}
