package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChartEnumMappings;

/**
* Contains data for editing the "Type", "XAxis", "YAxis" properties in Multi Chart
*/
public class MultiDataChartWrapper extends RadioDataWrapper {
    /**
     * Parallel arrays with one slot per data radio. Index i in each array describes the same data
     * view.
     */
    public int[] charttype,xaxis,yaxis;
/**
* Constructor
*/
    public MultiDataChartWrapper ()  {
        super();
    }
/**
* Constructor
* @param size   the size of the array to make
*/
    public MultiDataChartWrapper (int size) {
        super();
        setWrapperArraySize(size);
    }
/**
* Constructor
* @param charttype_str  CSValues seperated by spaces with the "Type" Data
* @param xaxis_str  CSValues seperated by spaces with the "XAxis" Data
* @param yaxis_str  CSValues seperated by spaces with the "YAxis" Data
*/
    public MultiDataChartWrapper (String charttype_str, String xaxis_str, String yaxis_str)  {
        super();
		// Always sized to the number of data radios, however many values the three strings hold.
		setWrapperArraySize(MultiChart.DATA_RADIO_NAMES.length);
        setWrapperEnumValues(charttype, new RadioSeries(charttype_str),  
                             JCChartEnumMappings.chartType_strings,JCChartEnumMappings.chartType_values, "AxisPlacement", 0);
		// The axis arrays hold radio IDs from MultiChart.AXIS_RADIO_IDS, not chart enum values, so
		// toString prints them with radioIDValuesToString.
		setWrapperRadioIDValues(xaxis, new RadioSeries(xaxis_str),  
                             MultiChart.AXIS_RADIO_IDS);
		setWrapperRadioIDValues(yaxis, new RadioSeries(yaxis_str),  
                             MultiChart.AXIS_RADIO_IDS);
    }
/**
* Sets the size of all arrays to "size"
* @param size   the size of the array to make
*/
    public void setWrapperArraySize(int size) {
        charttype = new int[size];
		xaxis = new int[size];
		yaxis = new int[size];
    }
/**
* Used to initialize values
* @param index index in the arrays to look at
* @param dataview   the dataview to get values from
*/
    public void setWrapperValue(int index, ChartDataView dataview) {
        // Only the chart type is read from the data view. xaxis and yaxis keep the values they
        // already had.
        charttype[index] = dataview.getChartType();
    }
/**
* Updates the "index" of the dataviews to it's value
* @param index index in the arrays to use 
* @param dataview   the dataview to update
*/
    public void setPropertyValue(int index, ChartDataView dataview)  {
        dataview.setChartType(charttype[index]);
    }
/**
* Prints out the data in the wrapper to a string
*/
	public String toString()  {
		String s = "";
		// Three comma-separated groups in the order type, x axis, y axis, which is the argument
		// order of the three-string constructor.
		s += enumValuesToString(charttype, 
                JCChartEnumMappings.chartType_strings,JCChartEnumMappings.chartType_values);
		s += ",";
		s += radioIDValuesToString(xaxis,MultiChart.AXIS_RADIO_IDS);
		s += ",";
		s += radioIDValuesToString(yaxis,MultiChart.AXIS_RADIO_IDS);
		return s;
	}
/**
* Checks for equality
* @param obj Object to see if this is equal to
* @return boolean true if the objects are equal
*/
	public boolean equals(Object obj)  {
		boolean eq = true;
		int i;
		if (obj instanceof MultiDataChartWrapper) {
			MultiDataChartWrapper compareWrap = (MultiDataChartWrapper)obj;
			// If either array is null, the two count as equal only when both are null. Otherwise
			// they are compared element by element over the other wrapper's length.
			if (compareWrap.charttype != null && charttype != null) {
				for (i=0; i<compareWrap.charttype.length; i++) {
					if (compareWrap.charttype[i] != charttype[i])
						eq = false;
				}
			} else {
				if (compareWrap.charttype != charttype)
					eq = false;
			}
			if (compareWrap.xaxis != null && xaxis != null) {
				for (i=0; i<compareWrap.xaxis.length; i++) {
					if (compareWrap.xaxis[i] != xaxis[i])
						eq = false;
				}
			} else {
				if (compareWrap.xaxis != xaxis)
					eq = false;
			}
			if (compareWrap.yaxis != null && yaxis != null) {
				for (i=0; i<compareWrap.yaxis.length; i++) {
					if (compareWrap.yaxis[i] != yaxis[i])
						eq = false;
				}
			} else {
				if (compareWrap.yaxis != yaxis)
					eq = false;
			}
		}else
			eq = false;
		return eq;
	}
}
