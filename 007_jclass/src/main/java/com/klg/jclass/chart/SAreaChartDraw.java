/*
 * Draws stacked area charts. recalc reads the format, hole value, first/last point range and y
 * axis from the data view, then allocates work arrays and has ChartDrawUtil.calcStackingInfo fill
 * them with stacked values, as percentages when the format is 100-percent, before running the
 * inherited recalc. getYVals hands those stacked values, not the raw series data, to the inherited
 * code. startEdit records the axis orientation, and endEdit uses it to turn a mouse position into
 * a new y pixel.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;

public class SAreaChartDraw extends AreaChartDraw {

    JCAreaChartFormat areaFormat;
    double ysum[];
    double ysum_neg[];
    double ytotal[];
    double ywork[][];
    boolean editInverted;

    public SAreaChartDraw() {
	super();
        editInverted = false;
    }

    public void draw(Graphics g, int xswitch, int yswitch, boolean front) {
        // The caller's front flag is ignored, and the superclass always receives false.
        super.draw(g, xswitch, yswitch, false);
    }

    protected double[] getYVals(ChartDataViewSeries series) {
        // Rows of ywork follow each series' position in its parent. ywork exists only after a
        // recalc that had series and a first/last range.
        return ywork[series.getParent().getSeriesIndex(series)];
    }

    public JCDataIndex pick(Point pointToPick, int opt_height) {
        return pick(pointToPick, opt_height, true);
    }

    public void recalc(int xswitch, int yswitch, int width) {

        areaFormat = (JCAreaChartFormat) dataObject.getChartFormat();
        holeValue = dataObject.getHoleValue();
        firstLast = dataObject.getFirstLast();
        yaxis = dataObject.getYAxis();

        if (width == -1) {
            seriesList = dataObject.getSeries();
        }
        if (seriesList == null) return;

        int nSeries = seriesList.size();
        if (nSeries == 0 || firstLast == null) return;

        // The range is inclusive: first 2 and last 5 give 4 points.
        int length = firstLast.y - firstLast.x + 1;

        // allocate work arrays
        ytotal = new double[length];
        ysum = new double[length];
        ysum_neg = new double[length];
        ywork = new double[nSeries][length];

        // preprocess data to calculate percentages and stacking values
        ChartDrawUtil.calcStackingInfo(ysum, ysum_neg, ytotal, ywork, firstLast.x,
            firstLast.y, seriesList, areaFormat.is100Percent(),
            holeValue, yaxis.dataLimits, yaxis);

        super.recalc(xswitch, yswitch, width);
    }

    void startEdit(JCDataIndex editPoint) {
        if (editPoint == null || editPoint.dataView != dataObject) return;
        editInverted = editPoint.dataView.getXAxis().vertical;
	super.startEdit(editPoint);
    }

    int endEdit(JCDataIndex editPoint, int mouseX, int mouseY) {
        // Returns -1 when there is no edit point or the point belongs to another view.
        if (editPoint == null || editPoint.dataView != dataObject) return -1;

	int newY, transformedY, tmp;

	chartArea.drawRubberLine(prev, last);
	chartArea.drawRubberLine(last, next);

	// calculate the new y value and return it
        transformedY = yaxis.toPixel(editPoint.series.getY(editPoint.point), drawFront);
        // The column is offset by firstLast.x because the work arrays start at the first drawn
        // point.
        tmp = yaxis.toPixel(ywork[editPoint.series.getParent().getSeriesIndex(editPoint.series)][editPoint.point - firstLast.x], drawFront);

	// tmp becomes the distance from the stacked point's pixel to the mouse, and the raw value's
	// pixel moves by that same amount. For example, not inverted, stacked pixel 100 and mouse y -
	// r.y = 80 give tmp 20, so raw pixel 150 becomes newY 130.
	if (editInverted)
	    tmp = ((mouseX - r.x) - tmp);
	else
            tmp -= (mouseY - r.y);
	if (editInverted) {
	    newY = transformedY + tmp;
	} else {
	    newY = transformedY - tmp;
	}
	return newY;
    }
}
