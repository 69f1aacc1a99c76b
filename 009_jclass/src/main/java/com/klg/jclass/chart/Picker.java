package com.klg.jclass.chart;

/**
 *  Default implementation of a pickable.
 */
public class Picker implements PieTagModel {
	
	/**
	 *  Stores the reference to the PieData, necessary for calculating the
	 *  pie data.
	 */
	PieData pieData = null;

        int distance;
        int set;
        int point;
        int tag_set;
        int tag_point;
        int pix_x;
        int pix_y;

	/**
	 *  Main constructor.
	 *
	 *  @param x the x pixel coordinate.
	 *  @param y the y pixel coordinate.
	 *  @param pieData the current piedata
	 */
	public Picker(int x, int y, PieData pieData) {
		pix_x = x;
		pix_y = y;
		// The first shape tested always becomes closest. -1 marks no set or point picked.
		distance = Integer.MAX_VALUE;
		set = -1;
		tag_set = -1;
		point = -1;
		tag_point = -1;
		this.pieData = pieData;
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
		tag_set = index.getSeriesIndex();
		tag_point = index.getPoint();
	}
}
