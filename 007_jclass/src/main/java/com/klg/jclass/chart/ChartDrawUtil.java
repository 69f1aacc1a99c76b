/*
 * Computes, for each point from beginPt to endPt, the running stacked value of every series,
 * keeping positive and negative values in separate stacks. With stack100, each stacked value
 * becomes a percentage of the point's total absolute magnitude. Results go into
 * stacker[series][point - beginPt].
 */
package com.klg.jclass.chart;

import java.util.List;

public class ChartDrawUtil {

	// determine the cumulative stacked value of each series at each position
	static void calcStackingInfo(double[] positiveStack, double[] negativeStack, 
			double[] total, double[][] stacker,
			int beginPt, int endPt, List data, boolean stack100, 
			double holeValue, MinMax range, JCAxis yAxis) {

		int numSeries = data.size();
		// Output arrays are indexed from zero at beginPt, so they need endPt - beginPt + 1 slots;
		// an empty series list skips all work.
		for (int p = beginPt; p <= endPt && numSeries != 0; p++) {
			int index = p - beginPt;
			positiveStack[index] = 0;
			negativeStack[index] = 0;
			// need to calculate the total magnitude of this point
			if (stack100) {
				total[index] = 0;
				// calculate the total for this point for all the included series
				for (int s = 0; s < numSeries; s++) {
					ChartDataViewSeries r = ((ChartDataViewSeries)data.get(s));
					double x = r.getX(p);
					double v = r.getY(p);
					if (x == holeValue || v == holeValue || (v<= 0 && yAxis.logarithmic)) {
						continue;
					}
					if (stack100 && r.isIncluded()) {
						total[index] += Math.abs(v);
					}
					if (!r.isVisible()) {
						continue;
					}
				}
				// A zero total becomes 1 so the percentage division stays finite.
				if (total[index] == 0) {
					total[index] = 1;
				}
			}
			for (int s = 0; s < data.size();s++) {
				ChartDataViewSeries r = ((ChartDataViewSeries)data.get(s));
				if (!r.isIncluded() || !r.isVisible()) {
					// Double.MAX_VALUE marks an unplotted entry in stacker.
					stacker[s][index] = Double.MAX_VALUE;
					continue;
				}
				double x = r.getX(p);
				double v = r.getY(p);
				if (x == holeValue || v == holeValue || (v<= 0 && yAxis.logarithmic)) {
					stacker[s][index] = Double.MAX_VALUE;
					continue;
				}                
				// Example with stack100 and values 3, -2, 5: the total is 10, so the stacked
				// values are 30, -20 and 80.
				boolean negVal = (v < 0);
				if (negVal) {
					negativeStack[index] += Math.min(0, v);
					stacker[s][index] = stack100 ? negativeStack[index] /
							total[index]*100 : negativeStack[index];
							if (stacker[s][index] <= range.max) {
							}
				} else {
					positiveStack[index] += Math.max(0, v);
					stacker[s][index] = stack100 ? positiveStack[index] /
							total[index]*100 : positiveStack[index];
							if (stacker[s][index] >= range.min) {
							}
				}
			}
		}        
	}

}
