package com.klg.jclass.chart;

import java.awt.Point;

/**
 * This handler finds the point clicked and forwards the movements
 * to the drawable for editing.
 */

class EditHandler extends ActionHandler {
    ChartDraw drawable = null;
    JCDataIndex di;

    EditHandler() {
	super();
	di = null;
    }

    void animate(int x, int y) {
	if (di != null && drawable != null) {
	    drawable.showEdit(di, x, y);
	}
    }

    void end(int x, int y) {
	if (di != null && drawable != null) {
	    int h = drawable.endEdit(di, x, y);
            // chart type 10 is a stacking bar chart
            if ((drawable.dataObject.getChartType() == 10) &&
                ((JCBarChartFormat) drawable.dataObject.getChartFormat()).is100Percent()) {
                double t = drawable.dataObject.getYAxis().toData(h);
                // A 100% stacked bar axis holds percentages, so the value is scaled back by the
                // column total: 25 on the axis with a total of 200 gives 50.
                t = t * ((SBarChartDraw)drawable).ytotal[di.point] / 100.0;
		di.series.editPoint(di.point, t);
            } else {
		di.series.editPoint(di.point,
				    di.series.getParent().getYAxis().toData(h));
	    }
	    // notify chart that one or more properties has changed
	    JCChart chart = getChart();
	    if (chart !=null) {
	        chart.sendEvent(null);
	    }
        }
    }

    /**
     * A repeated drag is handled exactly like a new move.
     */
    void reanimate(int x, int y) {
	animate(x, y);
    }

    void start(int x, int y) {
	drawable = null;
	// If any lookup below fails, drawable stays null, and animate and end then do nothing.
	di = parent.pick(new Point(x, y), null, -1);
	if (di == null || di.dataView == null || di.series == null)
	    return;
	ChartDataModel ds = di.dataView.getDataSource();
	// Editing is allowed only when the source is an EditableChartDataModel.
	if (ds == null || (!(ds instanceof EditableChartDataModel)))
	    return;
	drawable = parent.getDrawable(di.series.getParent());
	if (drawable == null) return;
	if (drawable.dataObject.getChartType()==11) {
	    drawable = null; // no edit points for pie plots
	    return;
	}
	drawable.startEdit(di);
    }
}
