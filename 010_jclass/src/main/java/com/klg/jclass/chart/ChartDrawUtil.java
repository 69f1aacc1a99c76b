package com.klg.jclass.chart;

import java.util.List;

public class ChartDrawUtil
{
    // size of work-arrays is last-first+1
    static void calcStackingInfo(double[]                  ysum,
                                 double[]                  ysum_neg,
                                 double[]                  ytotal,
                                 double[][]                ywork,
                                 int                       firstPoint,
                                 int                       lastPoint,
                                 List<ChartDataViewSeries>    seriesList,
                                 boolean                   is_100_percent,
                                 double                    holeValue,
                                 JCAxis                    yAxis)
    {
        // not interested if there's nothing to measure
        int nsets = seriesList.size();
        boolean     yLog = yAxis.isLogarithmic();
        double      origin = yAxis.getOrigin();

        // All work arrays are indexed from firstPoint, so they need lastPoint-firstPoint+1
        // entries, and ywork needs one row per series. With no series, nothing is written.
        for (int i = firstPoint; i <= lastPoint && nsets != 0; i++)
        {
            int     thisIndex = i - firstPoint;

            ysum[thisIndex] = 0.0;
            ysum_neg[thisIndex] = 0.0;

            if (is_100_percent)
            {
                // ytotal is reset and filled only in 100% mode. Otherwise it is not read.
                ytotal[thisIndex] = 0.0;
                for (int j = 0; j < nsets; j++)
                {
                    // check to see if this point should be ignored
                    ChartDataViewSeries thisSeries = seriesList.get(j);

                    double    xp = thisSeries.getX(i),
                            yp;

                    // Holes are skipped before reading y, so they add nothing to the total.
                    if (xp == holeValue || thisSeries.isYHole(i, yLog))
                        continue;

                    yp = thisSeries.getY(i);
                    // Values are measured from the axis origin. For example, with origin 10, y=25
                    // gives 15 and y=4 gives -6, which adds 6 to the total.
                    yp = (yp == origin) ? 0.0 : (yp - origin);

                    // A series that is not included is left out of the total, but a hidden one
                    // that is included still counts.
                    if (thisSeries.isIncluded())
                        ytotal[thisIndex] += Math.abs(yp);
                }

                // if total is 0, we'll get a divide by zero later
                if (ytotal[thisIndex] == 0.0)
                    ytotal[thisIndex] = 1.0;

            } // end of is_100_percent

            // for each series at this index
            for (int j = 0; j < seriesList.size(); j++)
            {
                ChartDataViewSeries thisSeries = seriesList.get(j);

                if (!thisSeries.isIncluded() || !thisSeries.isVisible())
                {
                    // MAX_VALUE tells the caller that this point is not drawn.
                    ywork[j][thisIndex] = Double.MAX_VALUE;
                    continue;
                }

                double    xp = thisSeries.getX(i),
                        yp = thisSeries.getY(i);

                yp = (yp == origin) ? 0.0 : (yp - origin);

                // check to see if this point should be ignored
                if (xp == holeValue || thisSeries.isYHole(i, yLog))
                {
                    ywork[j][thisIndex] = Double.MAX_VALUE;
                    continue;
                }

                // Zero stacks on the positive side.
                boolean  y_negative = (yp < 0.0);

                // accumulate and divide if 100%
                if (y_negative)
                {
                    // Negative and positive values build separate stacks. For example, with origin
                    // 10 and values 3, -2, 5, the results are 13, 8, 18. In 100% mode with a total
                    // of 10, they are 30, -20, 80.
                    ysum_neg[thisIndex] += Math.min(0.0, yp);
                    ywork[j][thisIndex] = (is_100_percent) ? ysum_neg[thisIndex] / ytotal[thisIndex] * 100.0
                                                           : ysum_neg[thisIndex] + origin;
                }
                else                // positive num
                {
                    ysum[thisIndex] += Math.max(0.0, yp);
                    ywork[j][thisIndex] = (is_100_percent) ? ysum[thisIndex] / ytotal[thisIndex] * 100.0
                                                           : ysum[thisIndex] + origin;
                }

            } // for second         

        } // for first
    }

    /** @param ysum The y-values of this series added to the sum of the y-values
     of the series preceding this one for an area chart
     @param ysum_neg Same as above except for negative values
     @param ytotal Total height of the y-values at x
     @param ywork y-values for this series
     @param firstPoint The index of the first point to check
     @param lastPoint The index of the last point to check
     @param dataView The ChartDataView containing the series
    */
    static void calcStackingAreaInfo(double[]          ysum,
                                     double[]          ysum_neg,
                                     double[]          ytotal,
                                     double[][]        ywork,
                                     int               firstPoint,
                                     int               lastPoint,
                                     ChartDataView     dataView)
    {
        // not interested if there's nothing to measure
        if (dataView == null)
            return;

        JCAxis xAxis = dataView.getXAxis(), yAxis = dataView.getYAxis();

        if (xAxis == null || yAxis == null)
            return;

        // area chart format
        JCAreaChartFormat   areaFormat = (JCAreaChartFormat)dataView.getChartFormat(8);
        boolean is_100_percent = areaFormat.is100Percent();
        List<ChartDataViewSeries>   seriesList = dataView.getSeries();
        double              holeValue = dataView.getHoleValue();

        double yp,
               origin = yAxis.getOrigin(),
               total = 0.0;

        int  i  = 0,
             j  = 0, 
             k  = 0, 
             size = 0;

        // With no series there is nothing to stack, and the arrays are left untouched.
        int nsets = seriesList.size();

        if (nsets == 0)
            return;

        ChartDataViewSeries thisSeries = null;

        // First pass: store each series' origin-relative values in ywork and add them to ytotal.
        // ytotal is only added to, never reset, so the caller must pass it zeroed.
        for (j = 0; j < nsets; j++)
        {        
            thisSeries = seriesList.get(j);

            // get y values (using calculated y values if applicable)
            double    yVals[] = areaFormat.getCalculatedYValues(thisSeries, dataView.getXAxis(), yAxis, holeValue);

            // now we got this series' y values calculated, let's put them
            // in a work array so we don't mess up the series' y's
            for (i = firstPoint; i <= lastPoint; i++)
            {
                int     thisIndex = i - firstPoint;

                // check to see if this point should be ignored
                if (xAxis.skipValue(thisSeries.getX(i), holeValue))
                    continue;

                // yVals is indexed by the absolute point index, while the work arrays are offset
                // by firstPoint.
                yp = yVals[i];
                yp = (yp == origin) ? 0.0 : (yp - origin);

                // Included but hidden series still count towards the total, so the visible stacks
                // may not reach 100.
                if (thisSeries.isIncluded())
                    ytotal[thisIndex] += Math.abs(yp);

                // MAX_VALUE marks a point that is not stacked. The second pass skips it.
                ywork[j][thisIndex] = Double.MAX_VALUE;
                if (!thisSeries.isIncluded() || !thisSeries.isVisible())
                    continue;

                ywork[j][thisIndex] = yp;
            }
        }

        // now we got the y work array set, time for the fun part

        origin = (is_100_percent) ? 0.0 : origin;  // if it's 100%, don't use axis origin.

        // accumulate for all... and possibly divide by total
        for (i = firstPoint; i <= lastPoint; i++)
        {
            // From here on, origin is 0.0 in 100% mode, so results are percentages, not axis
            // positions.
            int thisIndex = i - firstPoint;

            ysum[thisIndex] = 0.0;
            ysum_neg[thisIndex] = 0.0;

            // for each series at this index
            for (j = 0; j < nsets; j++)
            {
                thisSeries = seriesList.get(j);

                // check to see if this point should be ignored
                if (xAxis.skipValue(thisSeries.getX(i), holeValue))
                    continue;
                
                // if yWork (value) == MAX_VALUE, series not stacked as they are not
                // included/visible.
                if (ywork[j][thisIndex] == Double.MAX_VALUE)
                    continue;

                // Earlier points in this series already hold stacked positions from this pass, so
                // the backward search compares them with origin. Later points still hold
                // origin-relative values from the first pass, so the forward search compares them
                // with 0.0. In 100% mode origin is 0.0, so both searches use the same test.
                yp = ywork[j][thisIndex];

                // default value
                boolean  y_negative = false;

                // for y == 0, take the sign from the nearest non-zero neighbouring point
                if (yp == 0.0)
                {
                    // look backwards first
                    for (k = thisIndex - 1; k >= 0 && (ywork[j][k] == origin || xAxis.skipValue(thisSeries.getX(k + firstPoint), holeValue)); k--)
                        ;
                    if (k >= 0)
                        y_negative = (ywork[j][k] < origin);

                    if (k < 0)  // nothing found before this point, look forwards
                    {
                        for (k = thisIndex + 1, size = ywork[j].length; k < size &&
                                                                        (ywork[j][k] == 0.0 || xAxis.skipValue(thisSeries.getX(k + firstPoint), holeValue)); k++)
                            ;
                        if (k < size)
                            y_negative = ywork[j][k] < 0.0;
                    }
                }

                // Only an exact zero can join the negative stack, and only when its nearest usable
                // neighbour is negative. Any non-zero value keeps its own sign.
                y_negative = (y_negative) ? (yp <= 0.0) : (yp < 0.0);

                // accumulate and divide if 100%
                if (y_negative)
                    ysum_neg[thisIndex] += Math.min(0.0, yp);
                else                // positive num
                    ysum[thisIndex] += Math.max(0.0, yp);

                // When the 100% total is zero, the plain sums are used instead. origin is 0.0 in
                // 100% mode, so the result is the raw sum.
                total = ytotal[thisIndex];

                // on 100% chart
                if (is_100_percent && (total != 0.0))
                {
                    // is this a positive series or negative series
                    if (y_negative)
                        ywork[j][thisIndex] = ysum_neg[thisIndex] / total * 100.0;
                    else
                        ywork[j][thisIndex] = ysum[thisIndex] / total * 100.0;
                }
                else
                {
                    if (y_negative)
                        ywork[j][thisIndex] = ysum_neg[thisIndex] + origin;
                    else
                        ywork[j][thisIndex] = ysum[thisIndex] + origin;
                }

            } // for second         
        } // for first
    }

} // class ChartDrawUtil
