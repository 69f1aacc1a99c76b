package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataView;

/**
* Contains data for editing the "Misc" properties in Multi Chart
*/
public class MultiDataMiscWrapper extends RadioDataWrapper {
    /**
     * Parallel arrays indexed by data radio. setWrapperArraySize always replaces all four
     * together, so they share one length.
     */
    public boolean[] showing,showinglegend,drawfront,autolabel;
/**
* Constructor
*/
    public MultiDataMiscWrapper ()  {
        super();
    }
/**
* Constructor
* @param size   the size of the arrays to make
*/
    public MultiDataMiscWrapper (int size) {
        super();
        setWrapperArraySize(size);
    }
/**
* Constructor
* @param showing_str  CSValues seperated by spaces with the "Showing" Data
* @param showinglegend_str  CSValues seperated by spaces with the "ShowingLegend" Data
* @param drawfront_str  CSValues seperated by spaces with the "DrawOnFront" Data
* @param autolabel_str CSValues seperated by spaces with the "AutoLabel" Data
*/
    public MultiDataMiscWrapper (String showing_str, String showinglegend_str, String drawfront_str, String autolabel_str)  {
        super();
		// Always sized to the data radio count, whatever the strings hold.
		setWrapperArraySize(MultiChart.DATA_RADIO_NAMES.length);
        // Each string fills one array. The order must match the four groups written by toString.
        setWrapperBooleanValues(showing, new RadioSeries(showing_str));
		setWrapperBooleanValues(showinglegend, new RadioSeries(showinglegend_str));
		setWrapperBooleanValues(drawfront, new RadioSeries(drawfront_str));
		setWrapperBooleanValues(autolabel, new RadioSeries(autolabel_str));
    }
/**
* Sets the size of all arrays to "size"
* @param size   the size of the arrays to make
*/
    public void setWrapperArraySize(int size) {
        // All four arrays are replaced, so earlier values are dropped and every slot starts false.
        showing = new boolean[size];
		showinglegend = new boolean[size];
		drawfront = new boolean[size];
        autolabel = new boolean[size];
    }
/**
* Used to initialize values
* @param index index in the arrays to look at
* @param dataview   the dataview to get values from
*/
    public void setWrapperValue(int index, ChartDataView dataview) {
        // Reads the same four data view settings that setPropertyValue writes, so reading and then
        // writing leaves the view as it was.
        showing[index] = dataview.isVisible();
		showinglegend[index] = dataview.isVisibleInLegend();
		drawfront[index] = dataview.getDrawFrontPlane();
        autolabel[index] = dataview.getAutoLabel();
    }
/**
* Updates the "index" of the dataviews to it's value
* @param index index in the arrays to use 
* @param dataview   the dataview to update
*/
    public void setPropertyValue(int index, ChartDataView dataview)  {
        dataview.setVisible(showing[index]);
		dataview.setVisibleInLegend(showinglegend[index]);
		dataview.setDrawFrontPlane(drawfront[index]);
        dataview.setAutoLabel(autolabel[index]);
    }
/**
* Prints out the data in the wrapper to a string
*/
	public String toString()  {
		String s = "";
		// Four comma-separated groups: showing, legend, front plane, auto label.
		s += booleanValuesToString(showing);
		s += ",";
		s += booleanValuesToString(showinglegend);
		s += ",";
		s += booleanValuesToString(drawfront);
		s += ",";
        s += booleanValuesToString(autolabel);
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
		if (obj instanceof MultiDataMiscWrapper) {
			MultiDataMiscWrapper compareWrap = (MultiDataMiscWrapper)obj;
			// Null arrays compare equal only to null. Otherwise the arrays are compared element by
			// element over the other wrapper's length.
			if (compareWrap.showing != null && showing != null) {
				for (i=0; i<compareWrap.showing.length; i++) {
					if (compareWrap.showing[i] != showing[i])
						eq = false;
				}
			} else {
				if (compareWrap.showing != showing)
					eq = false;
			}
			if (compareWrap.showinglegend != null && showinglegend != null) {
				for (i=0; i<compareWrap.showinglegend.length; i++) {
					if (compareWrap.showinglegend[i] != showinglegend[i])
						eq = false;
				}
			} else {
				if (compareWrap.showinglegend != showinglegend)
					eq = false;
			}
			if (compareWrap.drawfront != null && drawfront != null) {
				for (i=0; i<compareWrap.drawfront.length; i++) {
						if (compareWrap.drawfront[i] != drawfront[i])
							eq = false;
					}
				} else {
					if (compareWrap.drawfront != drawfront)
						eq = false;
				}
			if (compareWrap.autolabel != null && autolabel != null) {
				for (i=0; i<compareWrap.autolabel.length; i++) {
					if (compareWrap.autolabel[i] != autolabel[i])
						eq = false;
				}
			} else {
				if (compareWrap.autolabel != autolabel)
					eq = false;
			}
		}else
			eq = false;
		return eq;
	}
}
