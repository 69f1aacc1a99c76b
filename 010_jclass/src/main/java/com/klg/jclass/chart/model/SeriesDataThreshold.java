package com.klg.jclass.chart.model;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.util.ImageMapInfo;

/**
 * The SeriesDataThresholds is like the DataThreshold class only each value in 
 * the series has a different data range.
 *
 */
public class SeriesDataThreshold extends AbstractThreshold {
		
	/**
	 * The expected value of this DataThreshold within the provided value range.
	 */
	public SimplePointIterator values = null;
	

	// METHODS
	
	/**
	 * Creates the SeriesDataThreshold with the corresponding label, chart style
	 * and series DataThreshold values
	 * @param label  the name of the Threshold that may be displayed in the Legend
	 * @param chartStyle the chart style used to display this Threshold
	 * @param drawnInLegend indicates if this threshold should be represented
	 * 		in the legend
	 * @param includedInDataBounds indicates if this threshold is included in
	 * 		the data bounds calculation
	 * @param legendImageMapInfo the image map information for the legend entry
	 * @param values This is used if you are using a data set.
	 */
	public SeriesDataThreshold(String label, JCChartStyle chartStyle,
							 boolean drawnInLegend, boolean includedInDataBounds,
							 ImageMapInfo legendImageMapInfo,
							 SimplePointIterator values) {
	
		// The superclass takes the label, style, legend flag, data-bounds flag and image-map info.
		// Only the value iterator is handled in this class.
		super(label, chartStyle, drawnInLegend, includedInDataBounds, legendImageMapInfo);
		
		// The iterator is stored by reference, not copied, so changes made through it by the
		// caller are seen here.
		this.values = values;
	}
	
	
	/**
	 * Creates an empty SeriesDataThreshold.
	 */
	public SeriesDataThreshold() {
		// empty constructor
	}


	/**
	 * Get the values for this threshold
	 */
	public SimplePointIterator getValues() {
		return this.values;
	}
	
	
	/**
	 * Set the values for this threshold
	 */
	public void setValues(SimplePointIterator values) {
		// Null is accepted and stored with no check. It is also the state after the empty
		// constructor.
		this.values = values;
	}
	
}
