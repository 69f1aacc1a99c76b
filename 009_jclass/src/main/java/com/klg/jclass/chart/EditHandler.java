/*
 * Lets the user drag a chart data point to a new value: start picks the point under the press and
 * checks that its data source is editable, animate redraws the drag, and end turns the release
 * pixel into a data value and writes it. The picked index and drawable are kept between calls, so
 * start must run first; any failed check leaves drawable null, and the later calls then do
 * nothing.
 */
package com.klg.jclass.chart;

import java.awt.Point;

class EditHandler extends ActionHandler {
    ChartDraw drawable = null;
    JCDataIndex di = null;

    void start(int x, int y) {
	drawable = null;
	di = parent.pick(new Point(x,y), null, -1);
	if (di == null || di.dataView == null || di.series == null)
	    return;
	ChartDataModel ds = di.dataView.getDataSource();
	// Only an EditableChartDataModel source can take a new value, so any other source ends the
	// edit with drawable still null.
	if (ds == null || !(ds instanceof EditableChartDataModel))
	    return;
	drawable = parent.getDrawable(di.series.getParent());
	if (drawable == null)
	    return;
	// Chart type 11 cannot be edited
	if (drawable.dataObject.getChartType() == 11) {
	    drawable = null;
	    return;
	}
	drawable.startEdit(di);
    }

    void animate(int x, int y) {
	if (di == null || drawable == null)
	    return;
	drawable.showEdit(di, x, y);
    }

    void reanimate(int x, int y) {
	animate(x,y);
    }

    void end(int x, int y) {
	if (di == null || drawable == null)
	    return;
	int chartType = drawable.dataObject.getChartType();
	// Chart types 2, 3 and 4 use polar/radar axis scaling
	boolean polarRadar = (chartType == 2 ||
	    chartType == 3 ||
	    chartType == 4);
	// When endEdit returns Integer.MIN_VALUE, nothing is written and no event is sent.
	int point = drawable.endEdit(di, x, y);
	if (point == Integer.MIN_VALUE)
	    return;
	if (chartType == 10 &&
	    ((JCBarChartFormat)drawable.dataObject.getChartFormat()).
	    is100Percent()) {
	    // A 100-percent bar axis holds a percentage of the point's total, so it is scaled back: 50
	    // on the axis with ytotal 200 gives 100.
	    double dat = drawable.dataObject.getYAxis().toData(point);
	    dat = dat * ((SBarChartDraw)drawable).ytotal[di.point] / 100.0;
	    di.series.editPoint(di.point,dat);
	}
	else if (polarRadar) {
	    JCAxis yaxis = di.series.getParent().getYAxis();
	    double newY = Double.MAX_VALUE;
	    // The scaled pixel is an offset from the axis minimum, or from the maximum when reversed;
	    // a log axis adds it to log10 of that end and raises ten to the sum, so min 10 and offset
	    // 1 give 100.
	    double scaledPoint = yaxis.applyPixelToDataScaling(point);
	    if (yaxis.isLogarithmic()) {
	        if (yaxis.isReversed())
	            newY = JCChartUtil.log10(yaxis.max.value) + scaledPoint;
	        else
	            newY = scaledPoint + JCChartUtil.log10(yaxis.min.value);
	        newY = Math.pow(10D, newY);
	    }
	    else {
	        if (yaxis.isReversed())
	            newY = yaxis.max.value + scaledPoint;
	        else
	            newY = scaledPoint + yaxis.min.value;
	    }
	    di.series.editPoint(di.point, newY);
	}
	else {
	    di.series.editPoint(di.point,
				di.series.getParent().getYAxis().toData(point));
	}
	JCChart chart = getChart();
	if (chart != null)
	    chart.sendEvent(null);
    }
}
