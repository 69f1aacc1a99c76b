/*
 * Builds the screen rectangles that enclose each drawn candle, for use as image-map hot spots, and
 * can record which data point each rectangle belongs to. Series are taken in consecutive groups of
 * four (high, low, open, close), and a group is used only when all four are visible and report
 * nonzero maxXIndex and maxYIndex. Each point is filtered by the map type, series and point index
 * held in the ImageMapRules, clipped to the axis limits, converted to pixels through the axes and
 * padded by the rules' plot radius. No state is kept between calls.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.FastCandleChartDraw;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSCandleChartDraw extends FastCandleChartDraw implements DrawableBounding, Serializable {
    /**
     * Returns null when there is no series list or no rules, or when any exception is thrown;
     * otherwise it returns a Vector of Rectangles, which is empty when nothing qualifies. A null
     * chartPointMap only skips recording each rectangle against its JCDataIndex.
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
	// Both offsets are added to every rectangle's position, on top of the pixel values that the
	// axes return.
	Point originPoint = chartArea.location();
	Rectangle drawArea = chartArea.getDrawingArea();

	boolean xLog = xaxis.isLogarithmic();
	boolean yLog = yaxis.isLogarithmic();

	double xUpper = xlim.max;
	double xLower = xlim.min;
	double yUpper = ylim.max;
	double yLower = ylim.min;

	// Integer division means series past the last full group are ignored; for example, 10 series
	// give groups 0-3 and 4-7, and series 8 and 9 get no rectangles.
	int maxLoop = seriesList.size() / 4;

	try {
	    for (int count = 0; count < maxLoop; count++) {
		int lowPointTrueIndex = Integer.MAX_VALUE;
		int highPointTrueIndex = Integer.MAX_VALUE;

		int curItemIndex = 4 * count;

		//decide if all four series contain a valid data index and are visible.
		int interiorLoop;
		boolean saneIndices = true;
		boolean seriesVisible = true;
		for (interiorLoop = 0; interiorLoop < 4; interiorLoop++) {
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
		    // The traversal runs from the smallest first point to the smallest last point of the
		    // four series; for example, first points 0 and 2 with last points 9 and 5 give indices
		    // 0 to 5.
		    highPointTrueIndex = Math.min(highPointTrueIndex, internalSeries.getLastPoint());
		    curItemIndex++;
		}
		if (!seriesVisible || !saneIndices) {
		    continue;
		}

		//compute the rising and falling candle widths for this group of series.
		int width = 0;
		int rWidth = 0;

		// A missing style leaves that width at 0, so the rectangle is then only as wide as its
		// padding.
		if (isComplex) {
		    JCChartStyle thisStyle = cf.getRisingCandleStyle(count);
		    if (thisStyle != null) {
			width = thisStyle.getSymbolSize();
		    }

		    thisStyle = cf.getFallingCandleStyle(count);
		    if (thisStyle != null) {
			rWidth = thisStyle.getSymbolSize();
		    }
		} else {
		    JCChartStyle thisStyle = cf.getHiloStyle(count);

		    if (thisStyle != null) {
			width = thisStyle.getSymbolSize();
			rWidth = width;
		    }
		}


		int baseItemIndex = 4 * count;
		for (int traverseIndex = lowPointTrueIndex; traverseIndex <= highPointTrueIndex; traverseIndex++) {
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

		    // The group's first series supplies the x value and the high; low, open and close
		    // follow in order. The first series also stands for the group in the series filter and
		    // in the JCDataIndex.
		    double xValue = seriesList.get(baseItemIndex).getX(traverseIndex);
		    double highYValue = seriesList.get(baseItemIndex).getY(traverseIndex);
		    double lowYValue = seriesList.get(baseItemIndex + 1).getY(traverseIndex);
		    double openYValue = seriesList.get(baseItemIndex + 2).getY(traverseIndex);
		    double closeYValue = seriesList.get(baseItemIndex + 3).getY(traverseIndex);

		    boolean isLoringLoHi = true;
		    boolean isLoringOpen = true;

		    // The open/close body is dropped if any of its values is a hole or cannot sit on a
		    // logarithmic axis; the high/low line is judged separately below.
		    if ((closeYValue == holeValue) ||
			(openYValue == holeValue) ||
			(xValue == holeValue) ||
			(xLog && (xValue <= 0)) ||
			(yLog && (closeYValue <= 0)) ||
			(yLog && (openYValue <= 0))
			) {
			isLoringOpen = false;
		    }

		    // Rising candles (close above open) use width; equal or falling candles use rWidth.
		    int tSize = width;
		    if (openYValue >= closeYValue) {
			tSize = rWidth;
		    }

		    if ((lowYValue == holeValue) ||
			(highYValue == holeValue) ||
			(xValue == holeValue) ||
			(xLog && (xValue <= 0)) ||
			(yLog && (highYValue <= 0)) ||
			(yLog && (lowYValue <= 0))
			) {
			isLoringLoHi = false;
		    }


		    //find the absolute maxima of the y values
		    if (xValue <= xUpper && xValue >= xLower) {
			// A part lying wholly above or wholly below the y range is dropped, while one that
			// only crosses a limit is clamped; for example, low 5 and high 50 with limits 10 to 40
			// become 10 and 40.
			if (isLoringLoHi) {
			    if (((highYValue > yUpper) && (lowYValue > yUpper)) || ((highYValue < yLower) && (lowYValue < yLower))) {
				isLoringLoHi = false;
			    }
			}
			if (isLoringOpen) {
			    if (((closeYValue > yUpper) && (openYValue > yUpper)) || ((closeYValue < yLower) && (openYValue < yLower))) {
				isLoringOpen = false;
			    }
			}


			if (isLoringLoHi) {
			    lowYValue = Math.min(yUpper, lowYValue);
			    lowYValue = Math.max(yLower, lowYValue);
			    highYValue = Math.min(yUpper, highYValue);
			    highYValue = Math.max(yLower, highYValue);
			}
			if (isLoringOpen) {
			    closeYValue = Math.min(yUpper, closeYValue);
			    closeYValue = Math.max(yLower, closeYValue);
			    openYValue = Math.min(yUpper, openYValue);
			    openYValue = Math.max(yLower, openYValue);
			}

			// If neither part survives, minY stays at Double.MAX_VALUE and the check below skips
			// the point.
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

			Rectangle target;
			// Not inverted, with xPixel 100, tSize 10, radius 3, drawArea.x 20 and origin x 5, the
			// left edge is 100 - 5 - 3 + 20 + 5 = 117 and the width is 10 + 6 + 1 = 17. When
			// inverted, the x pixel and candle width move to the rectangle's y and height.
			if (!inverted) {
			    target = new Rectangle(xPixel - (tSize / 2) - symbolSize + drawArea.x + originPoint.x,
						   Math.min(yHighPixel, yLowPixel) - symbolSize + drawArea.y + originPoint.y,
						   tSize + (2 * symbolSize) + 1,
						   Math.abs(yHighPixel - yLowPixel) + (2 * symbolSize)
				);
			} else {
			    target = new Rectangle(Math.min(yHighPixel, yLowPixel) - symbolSize + drawArea.x + originPoint.x,
						   xPixel - (tSize / 2) - symbolSize + drawArea.y + originPoint.y,
						   Math.abs(yHighPixel - yLowPixel) + (2 * symbolSize),
						   tSize + (2 * symbolSize) + 1
				);
			}


			if (chartPointMap != null) {
			    chartPointMap.put(target, dataIndex);
			}
			ret.addElement(target);
		    }
		}
	    }
	    return ret;
	} catch (Exception e) {
	    // Any partial list is discarded, so callers see the same null as for missing input.
	    e.printStackTrace(System.out);
	    return null;
	}
    }

    /**
     * Nothing is prepared here; getBoundingShapeList reads everything it needs on each call.
     */
    public void initializeBoundingCalcs() {
    }
}
