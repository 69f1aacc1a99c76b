package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 *  A LegendEntry represents a single entry in the Legend.
 * <p/>
 * It holds the data index of the entry together with the
 * style of its series and the style used to draw it.
 *<!-- END META -->
 *
 */
public class LegendEntry implements Serializable {

		
	/**
	 * The runtime type of this index decides the format used by toString.
	 */
	protected JCData3dIndex dataIndex = null;
	/**
	* The style used to draw this entry.
	*/
	protected Object drawStyle = null; 					
	/** The style of the series */
	protected Object parentStyle = null; 
	
	
	/** 
	 * Create a LegendEntry 
	 */
	public LegendEntry(JCData3dIndex dataIndex, Object parentStyle) {
		// drawStyle stays null with this constructor.
		this.dataIndex = dataIndex;
		this.parentStyle = parentStyle;
	}

	/** 
	 * Create a LegendEntry 
	 */
	public LegendEntry(JCData3dIndex dataIndex, Object parentStyle, Object drawStyle) {
		this.dataIndex = dataIndex;
		this.parentStyle = parentStyle;
		this.drawStyle = drawStyle;
	}

	
	/**
 	* LegendEntry <code>toString</code> operation.
	* 
 	* @return The LegendEntry as a String.
	* 
	*
	*<!-- END META -->
	*/
	@Override
	public String toString() {
		String rval;

		// A null index, or any type other than contour or point, falls through to the generic form
		// at the end.
		if (dataIndex instanceof JCData3dContourIndex) {
			JCData3dContourIndex contourIndex = (JCData3dContourIndex)dataIndex;
			
			rval = "LegendEntry:  "
				+ "level "            + contourIndex.getContourStyleIndex()
				+ " "
				+ "minimum"       + " "  + contourIndex.getLowerContourRangeValue()
				+ " "
				+ "maximum"       + " "  + contourIndex.getUpperContourRangeValue()
				+ " "
				+ "parent style"       + " "  + parentStyle 
				+ " "
				+ "draw style"       + " "  + drawStyle;
		} else if (dataIndex instanceof JCData3dPointIndex){
			JCData3dPointIndex pointIndex = (JCData3dPointIndex)dataIndex;
			rval = "LegendEntry:  "
			+ "series "            + pointIndex.getSeries()
			+ " "
			+ "point"             + " "  + pointIndex.getPoint()
			+ " "
			+ "parent style"             + " "  + parentStyle
			+ " "
			+ "draw style"             + " "  + drawStyle;
		}else{
			rval = "LegendEntry:  "
				+ "parent style"             + " "  + parentStyle
				+ " "
				+ "draw style"             + " "  + drawStyle;
		}
		
		return rval;
	}
}
