package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * The <CODE>JCData3dContourIndex</CODE> contains a record of a particular
 * contour in 3D chart of JCChart. It includes the <CODE>DataView</CODE>,
 * the index of the contour style used to draw the contour range,
 * and the lower and upper range values.
 * @see JCData3dIndex
 * @see JCData3dLabelIndex
 * @see JCData3dPointIndex
 */
public class JCData3dContourIndex extends JCData3dIndex implements Serializable {

	/**
	 * Default constructor. Does nothing.
	 */
	public JCData3dContourIndex() {}

	/**
	 * Creates <CODE>JCData3dContourIndex</CODE> object for the give dataview
	 * styleIndex and range values.
	 * @param dataView The dataview for the contour.
	 * @param styleIndex The contour style index.
	 * @param lowerVal The lower value for the contour.
	 * @param upperVal The upper value for the contour.
	 */
	public JCData3dContourIndex(Chart3dDataView dataView, int styleIndex,
								double lowerVal, double upperVal) {
		super(dataView);
		contourStyleIndex = styleIndex;
		this.upperContourRangeValue = upperVal;
		this.lowerContourRangeValue = lowerVal;
	}

	/**
	 * Creates <CODE>JCData3dContourIndex</CODE> object for the given dataview.
	 * @param dataView The dataview for the contour.
	 */
	public JCData3dContourIndex(Chart3dDataView dataView) {
		super(dataView);
	}

	/**
	 * Get the index of the contour style within the ContourStyle 
	 * array.
	 */
	public int getContourStyleIndex() {
		return contourStyleIndex;
	}

	/**
	 * Set the index of the contour style within the ContourStyle
	 * array.
	 * @param cI The contour style index for this contour.
	 */
	public void setContourStyleIndex(int cI) {
		// A change is reported only when the value actually differs; the two range setters follow
		// the same rule.
		if (contourStyleIndex == cI)
			return;
		contourStyleIndex = cI;
		setChanged(true, 1);
	}

	/**
	 * Get the upper range value of the contour range.
	 */
	public double getUpperContourRangeValue() {
		return upperContourRangeValue;
	}
	
	/**
	 * Set the upper range value of the contour range.
	 * @param cI The upper range value.
	 */
	public void setUpperContourRangeValue(double cI) {
		if (upperContourRangeValue == cI)
			return;
		upperContourRangeValue = cI;
		setChanged(true, 1);
	}
	
	/**
	 * Get the lower range value of the contour range value.
	 */
	public double getLowerContourRangeValue() {
		return lowerContourRangeValue;
	}

	/**
	 * Set the lower range value of the contour range value.
	 * @param cI The lower range value.
	 */
	public void setLowerContourRangeValue(double cI) {
		if (lowerContourRangeValue == cI)
			return;
		lowerContourRangeValue = cI;
		setChanged(true, 1);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (obj instanceof JCData3dContourIndex) {
			JCData3dContourIndex di = (JCData3dContourIndex)obj;
			// The data view must be the same instance, and the range values are compared with ==,
			// so a NaN bound never matches.
			if (dataView == di.dataView
				&& contourStyleIndex == di.contourStyleIndex
				&& upperContourRangeValue == di.upperContourRangeValue 
				&& lowerContourRangeValue == di.lowerContourRangeValue)
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * -1 means no contour style is assigned yet.
	 */
	protected int contourStyleIndex = -1;
	/**
	 * The range defaults to the whole finite double span, from -Double.MAX_VALUE to
	 * Double.MAX_VALUE, so an unset bound places no limit.
	 */
	protected double lowerContourRangeValue = -Double.MAX_VALUE;
	protected double upperContourRangeValue = Double.MAX_VALUE;
}
