package com.klg.jclass.chart;

import java.awt.Point;

// ======================================================================
// class to handle editing of points
// ======================================================================
public class EditHandler extends ActionHandler {
    /**
     * Both fields are set by start() and stay null unless the pick hit an editable point, so
     * animate() and end() do nothing in that case.
     */
    protected ChartDraw drawable = null;
    protected JCDataIndex di = null;

    protected EditHandler () {}

    protected void start(int x, int y) {
	drawable = null;
	// Reset first so a previous drag's target is never reused when this pick misses or fails a
	// check.
	di = parent.pick(new Point(x, y), null, -1);
	if (di!=null && di.dataView!=null && di.series!=null) {
	    // try to edit this point
	    ChartDataModel ds = di.dataView.getDataSource();
	    // Only data sources implementing EditableChartDataModel can be edited; for any other
	    // source drawable stays null.
	    if (ds!=null && ds instanceof EditableChartDataModel) {
		drawable = parent.getDrawable(di.series.getParent());
		if (drawable==null)
		    return;
		// chart type PIE is not editable
		if (drawable.dataObject.getChartType() == JCChart.PIE)
		{
		    drawable = null;
		    return;
		}
		drawable.startEdit(di);
	    }
	}
    }

    protected void animate(int x, int y) {
	if (di!=null && drawable!=null) {
	    drawable.showEdit(di, x, y);
        }
    }

    /**
     * Redrawing the pending edit uses the same path as the first animation.
     */
    protected void reanimate(int x, int y) {
	animate(x, y);
    }

    protected void end(int x, int y) {
	if (di!=null && drawable!=null) {
	    ChartDataView dataView = drawable.dataObject; 
	    int chartType = dataView.getChartType();

	    boolean polarRadar = (chartType == JCChart.POLAR || 
				  chartType == JCChart.RADAR ||
				  chartType == JCChart.AREA_RADAR );
	    // Integer.MIN_VALUE from endEdit means no value was produced; nothing is written and no
	    // event is sent.
	    int point = drawable.endEdit(di, x, y);
	    if (point == Integer.MIN_VALUE)
		return;
	    JCChartTypeFormat chartFormat = dataView.getChartFormat();
	    JCAxis yAxis = dataView.getYAxis();
	    
	    // The casts rely on chart type STACKING_BAR always pairing with a JCBarChartFormat and an
	    // SBarChartDraw. In percent mode the axis value is a percentage of this point's total,
	    // e.g. axis 25 with ytotal 80 gives 25 * 80 / 100 = 20.
	    if ((chartType == JCChart.STACKING_BAR) && 
		((JCBarChartFormat)chartFormat).is100Percent()) {
		// convert to real data value here
		double axis_value = yAxis.toData(point);
		double dat = axis_value * ((SBarChartDraw)(drawable)).ytotal[di.point]/100.;
		
		di.series.editPoint(di.point, dat);
	    }
	    else if ((chartType == JCChart.STACKING_AREA) && 
		     ((JCAreaChartFormat)chartFormat).is100Percent()) {
		// convert to real data value here
		double axis_value = yAxis.toData(point);
		double dat = axis_value * ((SAreaChartDraw)(drawable)).ytotal[di.point]/100.;
		
		di.series.editPoint(di.point, dat);		
	    }
	    else if (polarRadar) {
		double newY;
		double scaledPoint = yAxis.applyPixelToDataScaling(point);
		if (yAxis.isLogarithmic()) {
		    if (yAxis.isReversed()) {
			newY = JCChartUtil.log10(yAxis.max.value) + scaledPoint;
		    } else {
			newY = scaledPoint + JCChartUtil.log10(yAxis.min.value);
		    }
		    newY = Math.pow(10., newY);
		} else {
		    if (yAxis.isReversed()) {
			newY = yAxis.max.value + scaledPoint;
		    } else {
			newY = scaledPoint + yAxis.min.value;
		    }
		}
		di.series.editPoint(di.point, newY);
	    }
	    else
	    {
		// convert to real data value here
		double axis_value = yAxis.toData(point);
		
		di.series.editPoint(di.point, axis_value);
	    }
	    
	    // send the chart event
	    JCChart chart = getChart();
	    if (chart != null) { 
		chart.sendEvent(null);
	    }
	}
    }
} // end EditHandler
