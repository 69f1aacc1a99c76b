/*
 * Builds the screen rectangles that enclose each drawn high-low line, for image-map hot spots, and
 * can record the data point behind each one. Series are taken in pairs, and a pair is used only
 * when both series are visible and report nonzero maxXIndex and maxYIndex. Each point that passes
 * the ImageMapRules filters and the hole and log checks becomes a rectangle of fixed width
 * spanning its clamped y values.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.FastHiloChartDraw;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSHiloChartDraw extends FastHiloChartDraw implements DrawableBounding, Serializable {
    /**
     * Returns null for missing rules or on any exception; otherwise it returns a Vector of
     * Rectangles, which may be empty.
     */
    public List getBoundingShapeList(ImageMapRules imr, Map chartPointMap) {
	if (imr == null) return null;

	JCDataIndex dataIndex = null;

	int mapType = imr.getMapType();
	imr.getDataView();
	ChartDataViewSeries series = imr.getSeries();
	int plotPoint = imr.getPoint();

	Vector ret = new Vector();

	double holeValue = dataObject.getHoleValue();

	boolean xLog = xaxis.isLogarithmic();
	boolean yLog = yaxis.isLogarithmic();

	Point originPoint = chartArea.location();
	Rectangle drawArea = chartArea.getDrawingArea();

	// With an odd count the last series is unused; for example, 5 series give pairs 0-1 and 2-3.
	int maxLoop = seriesList.size() / 2;

	//index of the first series pair to use
	int interiorLoop = 0;
	boolean skip_first_series = false;
	if (skip_first_series) {
	    interiorLoop = 1;
	}

	try {
	    for (int count = interiorLoop; count < maxLoop; count++) {
		int lowPointTrueIndex = Integer.MAX_VALUE;
		int highPointTrueIndex = Integer.MAX_VALUE;

		int curItemIndex = 2 * count;

		int traverseIndex;

		//decide if both series contain a valid data index and are visible.
		boolean saneIndices = true;
		boolean seriesVisible = true;
		for (traverseIndex = 0; traverseIndex < 2; traverseIndex++) {
		    ChartDataViewSeries internalSeries = seriesList.get(curItemIndex);
		    if (!internalSeries.isVisible()) {
			seriesVisible = false;
			break;
		    }
		    if ((internalSeries.maxXIndex() == 0) || (internalSeries.maxYIndex() == 0)) {
			saneIndices = false;
			break;
		    }
		    lowPointTrueIndex = Math.min(lowPointTrueIndex, internalSeries.getFirstPoint());
		    // The range runs from the smallest first point to the smallest last point of the pair.
		    highPointTrueIndex = Math.min(highPointTrueIndex, internalSeries.getLastPoint());

		    curItemIndex++;
		}
		if (!seriesVisible || !saneIndices) {
		    continue;
		}

		int baseItemIndex = 2 * count;
		for (traverseIndex = lowPointTrueIndex; traverseIndex <= highPointTrueIndex; traverseIndex++) {
		    //only the default map type is handled
		    if ((mapType != 0)
			) {
			continue;
		    }

		    //if a series is specified and it is not this one, skip it
		    if ((series != null) &&
			(series != seriesList.get(baseItemIndex))
			) {
			continue;
		    }

		    //if a point is specified, then check to see its it
		    if ((plotPoint >= 0)
			) {
			if (plotPoint != traverseIndex) {
			    continue;
			}
		    }


		    //skip holes and non-positive values on logarithmic axes
		    double firstValue = seriesList.get(baseItemIndex).getX(traverseIndex);
		    // The second series' x only takes part in the hole and log checks; the rectangle is
		    // placed at the first series' x.
		    double secondValue = seriesList.get(baseItemIndex + 1).getX(traverseIndex);

		    double firstYValue = seriesList.get(baseItemIndex).getY(traverseIndex);
		    double secondYValue = seriesList.get(baseItemIndex + 1).getY(traverseIndex);

		    // One bad value in either series drops the whole point.
		    if ((firstValue == holeValue) ||
			(secondValue == holeValue) ||
			(firstYValue == holeValue) ||
			(secondYValue == holeValue) ||
			(xLog) && ((firstValue <= 0) || (secondValue <= 0)) ||
			(yLog) && ((firstYValue <= 0) || (secondYValue <= 0))
			) {
			continue;
		    }

		    if ((firstValue <= xlim.max) && (firstValue >= xlim.min)) {
			// A point is kept unless both y values lie above the maximum or both lie below the
			// minimum. For example, with limits 10 to 40, values 5 and 50 pass and clamp to 10 and
			// 40, while 45 and 50 are skipped.
			if ((firstYValue <= ylim.max) || (secondYValue <= ylim.max)) {
			    if ((firstYValue >= ylim.min) || (secondYValue >= ylim.min)) {
				firstYValue = Math.min(ylim.max, firstYValue);
				firstYValue = Math.max(ylim.min, firstYValue);
				secondYValue = Math.min(ylim.max, secondYValue);
				secondYValue = Math.max(ylim.min, secondYValue);

				int xPixel = xaxis.toPixel(firstValue, drawFront);
				int yLowPixel = yaxis.toPixel(firstYValue, drawFront);
				int yHighPixel = yaxis.toPixel(secondYValue, drawFront);


				int symbolSize = imr.getPlotRadius();

				dataIndex = new JCDataIndex(dataObject, seriesList.get(baseItemIndex), baseItemIndex, traverseIndex);
				Rectangle target = null;
				// The smaller pixel and the absolute difference are used, so it does not matter
				// which series is the high one. With radius 3, the rectangle is 7 pixels across
				// and centred on the x pixel.
				if (!inverted) {
				    target = new Rectangle(xPixel - symbolSize + drawArea.x + originPoint.x,
							   Math.min(yHighPixel, yLowPixel) - symbolSize + drawArea.y + originPoint.y,
							   (symbolSize * 2) + 1,
							   Math.abs(yHighPixel - yLowPixel) + (2 * symbolSize)
						);
				} else {
				    target = new Rectangle(Math.min(yHighPixel, yLowPixel) - symbolSize + drawArea.x + originPoint.x,
							   xPixel - symbolSize + drawArea.y + originPoint.y,
							   Math.abs(yHighPixel - yLowPixel) + (2 * symbolSize),
							   (symbolSize * 2) + 1
						);
				}


				if (chartPointMap != null) {
				    chartPointMap.put(target, dataIndex);
				}
				ret.addElement(target);
			    }
			}
		    }
		}
	    }
	    return ret;
	} catch (Exception e) {
	    // Any partial list is discarded and null is returned.
	    e.printStackTrace(System.out);
	    return null;
	}
    }

    /**
     * Nothing is prepared here; getBoundingShapeList reads all it needs on each call.
     */
    public void initializeBoundingCalcs() {
    }
}
