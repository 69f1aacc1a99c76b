package com.klg.jclass.chart;

import java.util.Map;
import java.util.Vector;

/**
 * An object that records preliminary information about a JCChart object's
 * client-side image map; this information is used to generate the file that 
 * constitutes the client-side image map.
 */
public class Mapper {
	/**
	 * The shapes of the components in a client-side image map, in the order of 
	 * drawing.
	 */
	protected Vector<Object> shapesInDrawingOrder = null;
	/**
	 * The hashtable that store the shapes along with information about the JCChart
	 * object's underlying data.
	 */
	protected Map<Object, Object> hash = null;
	/**
	 * The Dataindex object that stores information about the ChartDataView object
	 * used by the server to generate the server-side image map.
	 */
	protected JCDataIndex currentDataIndex = null;

    /**
     * The data view that shapes are restricted to, or null for no restriction.
     */
    protected ChartDataView restrictedDataView = null;

    /**
     * The series that shapes are restricted to, or -1 for no restriction.
     */
    protected int restrictedSeries = -1;

    /**
     * The point that shapes are restricted to, or -1 for no restriction.
     */
    protected int restrictedPoint = -1;
/**
 * This is an internal method.
 */
public Mapper(Map<Object, Object> h) {
	shapesInDrawingOrder = new Vector<Object>();
	// h must be non-null. It is stored as given, so the caller's map receives the entries.
	if (h == null) {
		throw new IllegalArgumentException("Null hash table set on mapper");
	}
	hash = h;
}
	/**
	 * This is an internal method.
     *
	 * Add a shape to the shapes list.
	 *
	 * @param shape The shape to add.
	 */
	public void addShape(Object shape) {
		// Shapes whose current data index falls outside the restriction are dropped from both the
		// drawing list and the map.
		if (this.hasValidDataIndex()) {
			return;
		}
	
		shapesInDrawingOrder.add(shape);
		addToHash(shape);
	}
	
	/**
	 * This is an internal method.
     * 
	 * Checks the restricted settings against the current DataIndex.
     * 
	 * @return True if the current DataIndex lies outside the restricted data view,
	 * 	series or point.
	 */
	public boolean hasValidDataIndex() {
        // A true result means outside the restriction, which is the case addShape skips. Data
        // view, series and point are checked in that order, and null or -1 means no restriction. A
        // null current index always gives false.
        boolean validDataIndex = false;

        if (this.currentDataIndex == null) {
            validDataIndex = false;
        } else if (this.restrictedDataView != null &&
                this.restrictedDataView != this.currentDataIndex.getDataView()) {
            validDataIndex = true;
        } else if (this.restrictedSeries != -1 &&
                this.restrictedSeries != this.currentDataIndex.getSeriesIndex()) {
            validDataIndex = true;
        } else if (this.restrictedPoint != -1 &&
                this.restrictedPoint != this.currentDataIndex.getPoint()) {
            validDataIndex = true;
        } else {
            validDataIndex = false;
        }
	
		return(validDataIndex);
	}

	/**
	 * This is an internal method.
     *
	 * Add the given label and shape to the shapes hashtable. This
	 * is used when the hashtables values needs to be the label and 
	 * not the index the label is bound too.
	 *
	 * @param shape The shape to add.
	 * @param label	The label value values.
	 */
	public void addLabelShape(Object shape, JCValueLabel label) {

		// Bypasses the restriction check and maps the shape to the label rather than to a data
		// index.
		shapesInDrawingOrder.add(shape);
		hash.put(shape, label);
	}

	/**
     * Add the shape to the hashtable.  
     *
     * @param shape The shape to add.
     */
	public void addToHash(Object shape) {
		// With no current index the shape still stays in the drawing list, but gets no map entry.
		if (shape == null || currentDataIndex == null) {
			return;
		} 
		hash.put(shape, currentDataIndex);
	}
	/**
     * 
     * @return A vector of shapes in order of drawing.
     */
	
	public Vector<Object> getShapeList() {
		// The live vector, not a copy.
		return shapesInDrawingOrder;
	}
	/**
     * This sets the dataIndex.
     *
     * @param index The index to place in the dataIndex.
     */
	public void setDataIndex(JCDataIndex index) {
		this.currentDataIndex = index;
	}
	
	/**
     * 
     * @return dataIndex
     */
	public JCDataIndex getDataIndex() {
		return currentDataIndex;
	}

	public ChartDataView getRestrictedDataView() {
		return restrictedDataView;
	}
	public void setRestrictedDataView(ChartDataView restrictedDataView) {
		this.restrictedDataView = restrictedDataView;
	}
	public int getRestrictedSeries() {
		return restrictedSeries;
	}
	public void setRestrictedSeries(int restrictedSeries) {
		this.restrictedSeries = restrictedSeries;
	}
	public int getRestrictedPoint() {
		return restrictedPoint;
	}
	public void setRestrictedPoint(int restrictedPoint) {
		this.restrictedPoint = restrictedPoint;
	}

}
