/*
 * Keeps a data view's contour levels in one of two modes: in default mode they are spread evenly
 * between min and max, and otherwise they are an explicit array. numLevelsInternal holds the
 * effective count, which is numLevels in default mode and the array length otherwise. Every setter
 * that changes the levels calls callParentSetChanged(true, 290). calcLevels reads min and max,
 * which only calcLimits assigns, so the limits must be computed first.
 */
package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.util.JCNumberUtil;

/**
 * Holds the contour levels of a data view. The levels are either computed
 * by default from the data limits or set explicitly.
 */

public class JCContourLevels extends ParentFormatter {

	public static final int DEFAULT_NUM_LEVELS = 10;

	protected boolean isDefault = true; // default

	protected double levels[] = null;

	protected int numLevels = DEFAULT_NUM_LEVELS;

	protected int numLevelsInternal = numLevels;

	/**
	 * min and max start at Double.MAX_VALUE, and getLevels treats that value as meaning the limits
	 * are not computed yet.
	 */
	protected double min = Double.MAX_VALUE;

	protected double max = Double.MAX_VALUE;

	public JCContourLevels() {
		super();
	}

	public JCContourLevels(int num) {
		super();
		if (num < 0) {
			num = 0;
			String errStr = LocaleBundle.string("Invalid value. NumLevels must be non-negative.");
			throw new IllegalArgumentException(errStr);
		}
		numLevels = num;
		setNumLevelsInternal();
	}

	public JCContourLevels(double levels[]) {
		super();
		this.levels = levels;
		isDefault = false;
		setNumLevelsInternal();
	}

	public double[] getLevels() {

		// With no levels and no computed limits, the first parent is cast to Chart3dDataView and
		// its calcDefaults is called before the field is returned.
		if ((levels == null) && (min == Double.MAX_VALUE)) {
			Chart3dDataView dataView = (Chart3dDataView) parents.get(0);
			dataView.calcDefaults();
		}

		return levels;
	}

	public void setLevels(double levels[]) {
		if (this.levels == levels)
			return;

		this.levels = levels;
		isDefault = false;

		setNumLevelsInternal();

		// nDigits returns minus the floor of log10, so 0.25 gives 1 and 12 gives -1. Starting from
		// 0, levels {0.25, 12} give nfrac 1 and setNFrac(2).
		int nfrac = 0;
		// use the 'finer' precision
		if (levels != null) {
			for (int i = 0; i < levels.length; i++) {
				nfrac = Math.max(JCChart3dUtil.nDigits(levels[i]), nfrac);
			}
		}

		setNFrac(Math.max(0, nfrac + 1));

		callParentSetChanged(true, 290);
	}

	/**
	 * This method is for internal use only.
	 */

	public int getNumLevelsInternal() {
		return numLevelsInternal;
	}

	private void setNumLevelsInternal() {
		if (isDefault)
			numLevelsInternal = numLevels;
		else
			numLevelsInternal = ( (levels == null) ? 0 : levels.length);
	}

	public int getNumLevels() {
		return numLevels;

	}

	public void setNumLevels(int num) {
		if (numLevels == num)
			return;

		if (num < 0) {
			num = 0;
			String errStr = LocaleBundle.string("Invalid value. NumLevels must be non-negative.");
			throw new IllegalArgumentException(errStr);
		}

		numLevels = num;
		setNumLevelsInternal();

		if (isDefault) {
			callParentSetChanged(true, 290);
		}
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean yn) {

		if (isDefault == yn) {
			return;
		}

		isDefault = yn;
		setNumLevelsInternal();
		callParentSetChanged(true, 290);
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	public void addLevel(double val) {

		isDefault = false;
		int n = (levels == null) ? 0 : levels.length;
		double newLevels[] = new double[n + 1];

		int i, j;
		// The loop copies the smaller levels and assumes the array is sorted. For {1,3}, adding 3
		// stops at i=1 and skips the duplicate, and copyOf then trims the result back to length 2.
		for (i = 0; (i < n) && (levels[i] < val); i++) {
			newLevels[i] = levels[i];
		}

		j = i;
		// insert the value unless it is already a level
		if ((i >= n) || (levels[i] != val))
			newLevels[j++] = val;

		for (; i < n; i++) {
			newLevels[j++] = levels[i];
		}

		levels = (j == newLevels.length) ? newLevels : java.util.Arrays.copyOf(newLevels, j);
		setNumLevelsInternal();
		callParentSetChanged(true, 290);
	}

	public void removeLevel(int index) {

		int n = (levels == null) ? 0 : levels.length;
		if ( ( (n == 0) || (index < 0) || (index > n - 1)))
			return;

		isDefault = false;
		if (n <= 1) {
			levels = null;
			setNumLevelsInternal();
			callParentSetChanged(true, 290);
			return;
		}

		double newLevels[] = new double[n - 1];
		for (int i = 0; i < n - 1; i++) {
			newLevels[i] = (i < index) ? levels[i] : levels[i + 1];
		}

		levels = newLevels;
		setNumLevelsInternal();
		callParentSetChanged(true, 290);
	}

	public void removeLevel(double desc) {
		int n = (levels == null) ? 0 : levels.length;
		if (n == 0)
			return;

		int index = -1;
		double smallestDiff = Double.MAX_VALUE;

		// Finds the nearest level. Because the test is a strict <, a tie keeps the lower index.
		for (int i = 0; i < n; i++) {
			double diff = Math.abs(levels[i] - desc);

			if (diff < smallestDiff) {
				smallestDiff = diff;
				index = i;
			}
		}
		if (index >= 0)
			removeLevel(index);

	}

	public int getLevelFromValue(double val) {

		int i;
		// Returns the index of the first level that is at least val, or numLevelsInternal when val
		// is above every level. For {10,20}, 15 gives 1 and 25 gives 2.
		for (i = 0; (i < numLevelsInternal) && !(val <= levels[i]); i++) {
		}

		return i;
	}

	protected void calcLimits(Chart3dDataView dataView, Chart3dGridData plotDataNumZones,
			Chart3dGridData plotDataWeights) {

		if ( (dataView == null) || (plotDataNumZones == null) || (plotDataWeights == null))
			return;

		// Usable weights data supplies the limits. Otherwise the zone data does, and bar charts
		// widen the range to include the Z axis origin.
		if (plotDataWeights.isDataOK()) {
			plotDataWeights.computeZLimits(plotDataNumZones, min, max);
			min = plotDataWeights.getDataMin();
			max = plotDataWeights.getDataMax();
		} else {
			min = plotDataNumZones.getDataMin();
			max = plotDataNumZones.getDataMax();

			if (dataView.getChartType() == JCChart3d.BAR) {
				JCChart3dArea area = dataView.getChart3d().getChart3dArea();
				JCAxis zAxis = area.getAxis(JCAxis.AXIS_Z);
				double orig = zAxis.getOrigin();
				min = Math.min(min, orig);
				max = Math.max(max, orig);
			}
		}
	}

	/**
	 * This method assigns values to the levels field.
	 */

	protected void calcLevels() {

		// Computes default set of levels.

		setNumLevelsInternal(); // set numLevelsInternal since min and max
		// should be accurate.
		if (isDefault == false)
			return;

		levels = null;
		if (numLevelsInternal == 0)
			return;

		// Equal limits produce no levels, leaving levels null with a count of 0.
		if (min == max) {
			numLevelsInternal = 0;
			return;
		}

		levels = new double[numLevelsInternal];

		// Dividing into count+1 gaps keeps min and max themselves out of the levels. For min 0,
		// max 10 and 4 levels, the spacer is 2 and the levels are 2, 4, 6, 8.
		double spacer = (max - min) / (numLevelsInternal + 1);
		int nfrac = 0;

		// use the 'finer' precision
		if (1.0 + spacer == 1) /* check for precision problems */
		{
			// When the spacer is too small to change 1.0, precision comes from whichever limit is
			// nonzero.
			if (min == 0)
				nfrac = JCChart3dUtil.nDigits(max);
			else
				nfrac = JCChart3dUtil.nDigits(min);
		} else {
			nfrac = JCChart3dUtil.nDigits(spacer);
		}
		setNFrac(Math.max(0, nfrac + 1));

		for (int i = 0; i < numLevelsInternal; i++) {
			levels[i] = min + (i + 1) * spacer;
			// Formatting to getNFrac() digits and parsing back rounds each level to the displayed
			// precision.
			String numstring = JCNumberUtil.format(levels[i], getNFrac());
			levels[i] = Double.valueOf(numstring).doubleValue();
		}
	}
}
