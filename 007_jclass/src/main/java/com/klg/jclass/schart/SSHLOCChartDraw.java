/*
 * Builds the screen rectangles that enclose each drawn high-low-open-close bar, for image-map hot
 * spots, and can record the data point behind each one. Series come in groups of four (high, low,
 * open, close), and a group is used only when all four are visible and report nonzero maxXIndex
 * and maxYIndex. Points that pass the ImageMapRules filters have their y values checked for holes,
 * log axes and axis limits, and are then converted to pixels. The rectangle is padded by the plot
 * radius and widened by the group's tick size.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.FastHLOCChartDraw;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSHLOCChartDraw extends FastHLOCChartDraw implements DrawableBounding, Serializable {
    /**
     * Returns null for a missing series list or missing rules, or on any exception; otherwise it
     * returns a Vector of Rectangles, which may be empty.
     */
    public List getBoundingShapeList(ImageMapRules imr, Map chartPointMap) {
	if (seriesList == null) return null;
	if (imr == null) return null;

	JCDataIndex dataIndex = null;

	int mapType = imr.getMapType();
	imr.getDataView();
	ChartDataViewSeries series = imr.getSeries();
	int plotPoint = imr.getPoint();

	Vector ret = new Vector();

	Point originPoint = chartArea.location();
	Rectangle drawArea = chartArea.getDrawingArea();

	double xUpper = xlim.max;
	double xLower = xlim.min;
	double yUpper = ylim.max;
	double yLower = ylim.min;

	boolean xLog = xaxis.isLogarithmic();
	boolean yLog = yaxis.isLogarithmic();

	// Any x or y value equal to this marker counts as missing.
	double holeValue = dataObject.getHoleValue();

	boolean skip_first_series = false;

	int tickSize;

	// Integer division means leftover series beyond a multiple of four get no rectangles.
	int maxLoop = seriesList.size() / 4;

	//index of the first series group to use
	int interiorLoop = skip_first_series ? 1 : 0;

	try {
	    // Because skip_first_series is fixed at false, groups start at index 0.
	    for (int count = interiorLoop; count < maxLoop; count++) {
		// The tick size is read per group and sets how far the rectangle reaches on each side of
		// the x pixel.
		tickSize = hlocf.getTickSize(count);
		int baseItemIndex = 4 * count;
		int traverseIndex;

		//decide if all four series contain a valid data index and are visible.
		boolean saneIndices = true;
		boolean seriesVisible = true;
		int lowPointTrueIndex = Integer.MAX_VALUE;
		int highPointTrueIndex = Integer.MAX_VALUE;

		int curItemIndex = 4 * count;

		for (traverseIndex = 0; traverseIndex < 4; traverseIndex++) {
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
		    // The point range runs from the smallest first point to the smallest last point of the
		    // four series.
		    highPointTrueIndex = Math.min(highPointTrueIndex, internalSeries.getLastPoint());

		    curItemIndex++;
		}

		if (!saneIndices || !seriesVisible) {
		    continue;
		}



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


		    double xValue = seriesList.get(baseItemIndex).getX(traverseIndex);
		    double highYValue = seriesList.get(baseItemIndex).getY(traverseIndex);
		    double lowYValue = seriesList.get(baseItemIndex + 1).getY(traverseIndex);
		    double openYValue = seriesList.get(baseItemIndex + 2).getY(traverseIndex);
		    double closeYValue = seriesList.get(baseItemIndex + 3).getY(traverseIndex);

		    boolean isLoringLoHi = true;
		    boolean isLoringOpen = true;
		    boolean isLoringClose = true;

		    // Open and close are validated separately from each other and from high/low, so a bar
		    // can keep its line while losing either tick.
		    if ((xValue == holeValue) || (highYValue == holeValue) ||
			(lowYValue == holeValue)
			|| (xLog && (xValue <= 0)) ||
			(yLog && (highYValue <= 0)) ||
			(yLog && (lowYValue <= 0))
			) {
			isLoringLoHi = false;
		    }
		    if ((xValue == holeValue) || (openYValue == holeValue)
			|| (xLog && (xValue <= 0)) ||
			(yLog && (openYValue <= 0))
			) {
			isLoringOpen = false;
		    }
		    if ((xValue == holeValue) || (closeYValue == holeValue)
			|| (xLog && (xValue <= 0)) ||
			(yLog && (closeYValue <= 0))
			) {
			isLoringClose = false;
		    }


		    //find the absolute maxima/minima of the y values
		    if (xValue <= xUpper && xValue >= xLower) {
			if (isLoringLoHi) {
			    if (((highYValue > yUpper) && (lowYValue > yUpper)) || ((highYValue < yLower) && (lowYValue < yLower))) {
				isLoringLoHi = false;
			    }
			}

			// An open or close tick outside the y range is dropped outright and never clamped,
			// while the high/low line is dropped only when both ends lie on the same side.
			if (isLoringOpen) {
			    if ((openYValue > yUpper) || (openYValue < yLower)) {
				isLoringOpen = false;
			    }
			}
			if (isLoringClose) {
			    if ((closeYValue > yUpper) || (closeYValue < yLower)) {
				isLoringClose = false;
			    }
			}


			//clamp the high and low values to the axis limits
			if (isLoringLoHi) {
			    lowYValue = Math.min(yUpper, lowYValue);
			    lowYValue = Math.max(yLower, lowYValue);
			    highYValue = Math.min(yUpper, highYValue);
			    highYValue = Math.max(yLower, highYValue);
			}

			// If nothing survives, minY stays at Double.MAX_VALUE and the check below skips the
			// point.
			double minY = Double.MAX_VALUE;
			double maxY = -Double.MAX_VALUE;
			if (isLoringLoHi) {
			    minY = Math.min(lowYValue, minY);
			    minY = Math.min(highYValue, minY);
			    maxY = Math.max(lowYValue, maxY);
			    maxY = Math.max(highYValue, maxY);
			}
			if (isLoringOpen) {
			    minY = Math.min(openYValue, minY);
			    maxY = Math.max(openYValue, maxY);
			}
			if (isLoringClose) {
			    minY = Math.min(closeYValue, minY);
			    maxY = Math.max(closeYValue, maxY);
			}


			//skip the point when no y value could be drawn
			if (minY == Math.abs(Double.MAX_VALUE))  {
			    continue;
			}
			if (maxY == Math.abs(Double.MAX_VALUE))  {
			    continue;
			}


			int xPixel = xaxis.toPixel(xValue, drawFront);
			int yLowPixel = yaxis.toPixel(minY, drawFront);
			int yHighPixel = yaxis.toPixel(maxY, drawFront);

			int symbolSize = imr.getPlotRadius();



			dataIndex = new JCDataIndex(dataObject, seriesList.get(baseItemIndex), baseItemIndex, traverseIndex);


			Rectangle target = null;
			if (!inverted) {
			    // With xPixel 100, tickSize 4, radius 3, drawArea.x 20 and origin x 5, the left
			    // edge is 100 - 4 - 3 + 20 + 5 = 118 and the width is 6 + 1 + 8 = 15, centred on
			    // the bar. When inverted, these move to the rectangle's y and height.
			    target = new Rectangle(xPixel - tickSize - symbolSize + drawArea.x + originPoint.x,
						   Math.min(yHighPixel, yLowPixel) - symbolSize + drawArea.y + originPoint.y,
						   (symbolSize * 2) + 1 + (2 * tickSize),
						   Math.abs(yHighPixel - yLowPixel) + (2 * symbolSize)
				);
			} else {
			    target = new Rectangle(Math.min(yHighPixel, yLowPixel) - symbolSize + drawArea.x + originPoint.x,
						   xPixel - symbolSize - tickSize + drawArea.y + originPoint.y,
						   Math.abs(yHighPixel - yLowPixel) + (2 * symbolSize),
						   (symbolSize * 2) + 1 + (2 * tickSize)
				);
			}



			// The same rectangle is used as the map key and added to the returned list.
			if (chartPointMap != null) {
			    chartPointMap.put(target, dataIndex);
			}
			ret.addElement(target);
		    }
		}
	    }
	    return ret;
	} catch (Exception e) {
	    // Any partial list is discarded, so callers get null, just as for missing input.
	    e.printStackTrace(System.out);
	    return null;
	}
    }

    /**
     * Nothing is prepared here; each call of getBoundingShapeList reads what it needs.
     */
    public void initializeBoundingCalcs() {
    }
}
