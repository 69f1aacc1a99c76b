package com.klg.jclass.chart;

import java.awt.Shape;
import java.util.Map;
import java.util.Vector;

/**
 *  Model for mapping coordinates to objects.  Uses a Map to store
 *  Actual Objects to coordinates.
 */
public class Mapper implements PieTagModel {

	/** store reference to the PieData */
	protected PieData pieData = null;
	/**
	 * Returned as-is by getShapeList; this class never adds to it.
	 */
	protected Vector shapesInDrawingOrder = null;
	protected Map hash = null;
	protected JCDataIndex currentDataIndex = null;

    public Mapper(Map hashTable) { this(null, hashTable); }

	public Mapper(PieData pd, Map hashTable) {
		shapesInDrawingOrder = new Vector();
		hash = hashTable;
		pieData = pd;
	}

	public void addToHash(Shape shape) {
		// Each shape maps to the index last passed to setDataIndex, null before any. Re-adding a
		// shape overwrites its entry.
		hash.put(shape, currentDataIndex);
	}

	/**
	 *  Sets the reference to point to the piedata.
	 */
	public void setPieData(PieData pd) {
		pieData = pd;
	}

	/**
	 *  Gets the reference to the pie chart data.
	 */
	public PieData getPieData() {
		return pieData;
	}

	/**
	 *  Sets the data index for this point.
	 */
	public void setDataIndex(JCDataIndex index) {
		//set the indexes
		currentDataIndex = index;
	}

	public Vector getShapeList(){
		return shapesInDrawingOrder;
	}

}
