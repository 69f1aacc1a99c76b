package com.klg.jclass.chart3d;

import com.klg.jclass.util.JCNumberUtil;

/**
 * Class for representing the contour levels on a contour chart.
 */
public class JCContourLevels
	extends ParentFormatter
{
	protected boolean  isDefault = true;
	protected double[] levels = null;
	/**
	 * numLevels can be smaller than levels.length (see addLevel), so the code reads only the first
	 * min(levels.length, numLevels) entries.
	 */
	protected int      numLevels = 10;

	/**
	 * MAX_VALUE in min means the limits have not been computed yet.
	 */
	protected double   min = Double.MAX_VALUE, max = Double.MAX_VALUE;
	
	public JCContourLevels()
	{
		super();
	}
	public JCContourLevels(int num)
	{
		super();
		numLevels = num;
	}
	/**
	 * Create a new JCContourLevels with a custom set of levels
	 * in the passed array.
	 * @param v a list of levels, in increasing order.
	 */
	public JCContourLevels(double[] v)
	{
		super();
		levels = v;
		numLevels = (levels == null) ? 0 : levels.length;
		isDefault = false;
	}
	/**
	 * Retrieve the contour levels.
	 * @return an array of doubles indicating the contour level values.
	 */
	public double[] getLevels()
	{
		if (levels == null)
		{ 
			if (min == Double.MAX_VALUE)
			{
				// The first parent must be a Chart3dDataView; computing its defaults is expected
				// to fill levels. The result can still be null.
				Chart3dDataView dataView = (Chart3dDataView) parents.get(0);
				dataView.calcDefaults();
			}
			if(isDefault && (levels == null))
				numLevels = 0;
		}
		return levels;
	}
	/**
	 * Set the contour levels.
	 * @param vec the contour levels as an array of doubles.
	 */
	public void setLevels(double[] vec)
	{
		if(levels == vec) return;
		levels = vec;
		numLevels = (levels == null) ? 0 : levels.length;
		isDefault = false;
		// nfrac comes from the level that needs the most fraction digits, plus one: {0.5, 2.25}
		// gives nDigits 1 and 0, so NFrac is 2.
		int nfrac = 0;
		if (levels != null)
			for (int i = 0; i < levels.length; i++)
				nfrac = Math.max(JCChart3dUtil.nDigits(levels[i]), nfrac) ;
		setNFrac(Math.max(0, nfrac + 1));
		callParentSetChanged(true, 290);
	}
	/**
	 * Gets the number of contour levels.
	 * @return the number of contour levels.
	 */
	public int getNumLevels()
	{
		return numLevels;
	}
	/**
	 * Sets the number of contour levels.
	 * Has no effect unless the default levels are used.
	 * @param num the number of contour levels.
	 */
	public void setNumLevels(int num)
	{
		// Only has an effect while default levels are used; negative counts are clamped to 0.
		if(numLevels == num) return;
		if (isDefault)
		{
			numLevels = Math.max(0, num);
			callParentSetChanged(true, 290);
		}
	}
	/**
	 * Returns whether or not these are default levels or user-set.
	 * @return true if these are the default levels, false if they were overridden by the user.
	 */
	public boolean isDefault()
	{
		return isDefault;
	}
	/**
	 * Sets whether or not we use default levels or what is in our custom set.
	 * @param b set to true to make the default levels be used.
	 */
	public void setDefault(boolean b)
	{
		if(isDefault == b) return;
		// Levels are not recomputed here; a switch to custom levels with none set leaves levels
		// null.
		isDefault = b;
		callParentSetChanged(true, 290);
		
		//if user sets from Yes to No and they haven't set levels
		//yet, then the levels list will be null
	}
	/**
	 * Get minimum contour level value.
	 * @return minimum contour level value.
	 */
	public double getMin()
	{
		return min;
	}
	/**
	 * Get maximum contour level value.
	 * @return maximum contour level value.
	 */
	public double getMax()
	{
		return max;
	}
	/**
	 * Add a level to the list, by default it will be inserted
	 * between the two levels rather than appended at the end
	 * of the list.
	 * @param v the contour level value.
	 */
	public void addLevel(double v)
	{
		isDefault = false;

		// Increase the array
		int n = Math.min(((levels == null ) ? 0 : levels.length), numLevels);
		double newlevels[] = new double[n + 1];
		// Update the new array
		int i = 0;
		while ((i < n) && (levels[i] < v)) // Search for where to insert
		{
			newlevels[i] = levels[i];
			i++;
		}

		int newLevelIndex = 0;
		newLevelIndex = i;

		// Insert the new value unless it is already present
		if ((i >= n) || (levels[i] != v))
		{
			newlevels[newLevelIndex++] = v;
		}

		for (; i < n; i++)
		{
			newlevels[newLevelIndex++] = levels[i];
		}

		// Update all variables
		levels = newlevels;
		numLevels = newLevelIndex;
		callParentSetChanged(true, 290);
	}
	/**
	 * Removes a user-set level from the list.
	 * @param pos the position in the list to remove (0 for the first level, etc.).
	 */
	public void removeLevel(int pos)
	{
		// A position out of range is ignored. Removing the only level sets levels to null and
		// notifies parents.
		int n = Math.min(((levels == null ) ? 0 : levels.length), numLevels);

		if (n == 0)
			return;

		if ((pos < 0) || (pos > n-1))
			return;

		isDefault = false;

		if (n <= 1)
		{
			//this is the case where last level in the
			//levels array is being removed,
			levels = null;
			numLevels = 0;
			callParentSetChanged(true, 290);
			return;
		}

		double[] templevels = new double[n-1];
		for (int i=0; i<n-1; i++)
			templevels[i] = (i<pos) ? levels[i] : levels[i+1];

		levels = templevels;
		numLevels =  n-1;
		callParentSetChanged(true, 290);
	}
	/**
	 * Removes a user-set level from the contour list.
	 * @param dval the value of the contour level to remove.
	 */
	public void removeLevel(double dval)
	{
		int n = Math.min(((levels == null ) ? 0 : levels.length), numLevels);
		if (n==0) return;

		double delta;
		double smallestDelta= Double.MAX_VALUE;
		int i,indexSmallestDelta=-1;

		// Picks the nearest level by absolute distance, with no tolerance, keeping the first on
		// ties. With {1, 5}, removing 2.9 removes 1.
		for (i=0; i<n; i++)
		{
			delta = Math.abs(levels[i]-dval);
			if (delta < smallestDelta)
			{
				smallestDelta = delta;
				indexSmallestDelta = i;
			}
		}

		if (indexSmallestDelta >= 0)
			removeLevel(indexSmallestDelta);
	}
	/**
	 * Returns the index of the first level that is not less than the
	 * specified value, or the number of levels if there is none.
	 * @param val the value to look up.
	 */
	public int getLevelFromValue(double val)
	{
		int i;

		// levels must hold at least numLevels entries. With {1, 2, 3}, a value of 2 gives 1 and a
		// value of 4 gives 3.
		for (i=0; i<numLevels; i++)
		{
			if (val<=levels[i])
				return i;
		}

		return i;
	}

	/**
	 * Calculate the minimum's and maximum's for recalculating default levels
	 * when dataView's gridData or zoneData changes.
	 * @exclude from manual
	 */
	protected void calcLimits(Chart3dDataView dv, Chart3dGridData gridData,
	  Chart3dGridData zoneData)
	{
		if ( (dv == null) || (gridData == null) || (zoneData == null) )
			return;

		if (zoneData.isDataOK() )
		{	
            // The zone data receives the current limits and then supplies the new ones.
            zoneData.computeZLimits(gridData, min, max);
			min = zoneData.getDataMin();
			max = zoneData.getDataMax();
		}
		else
		{
			min = gridData.getDataMin();
			max = gridData.getDataMax();        
			// For chart type 1 the range is widened to include the origin of axis 3: data from 5
			// to 9 with origin 0 gives 0 to 9.
			if(dv.getChartType() == 1)
			{
				JCChart3dArea chart3dArea = dv.getChart3d().getChart3dArea();
				double origin = chart3dArea.getAxis(3).getOrigin();
				min = Math.min(min, origin);
				max = Math.max(max, origin);          
			}
		}
	}

	/**
	 * Calculate the default safe levels
	 * @exclude from manual
	 */
	protected void calcLevels()
	{
		// Custom levels are never recomputed; only numLevels is brought back in line with them.
		if(!isDefault)
		{
			numLevels = (levels == null) ? 0 : levels.length;
			return;
		}
		levels     = null;
		if (numLevels == 0)
			return;
		if (min == max)
		{
			numLevels  = 0;
			return;
		}
		levels = new double[numLevels];

		// numLevels levels spaced evenly and strictly inside (min, max). min 0, max 10 and 4
		// levels give an interval of 2, levels 2, 4, 6, 8 and NFrac 1.
		double interval = (max-min)/(numLevels+1);
		int nfrac = 0;
		// An interval too small to change 1 takes its precision from max when min is zero, to
		// avoid the zero sentinel, and from min otherwise.
		if ((1 + interval == 1))
		{
			if (min == 0.0)
				nfrac = JCChart3dUtil.nDigits(max);
			else
				nfrac = JCChart3dUtil.nDigits(min);
		}
		else
		{
			nfrac = JCChart3dUtil.nDigits(interval);
		}
		setNFrac(Math.max(0, nfrac + 1));
		for (int i = 0; i < numLevels ; i++)
		{
			levels[i] = min + (i+1)*interval;
            // Each level is rounded to getNFrac() fraction digits by a round trip through its text
            // form.
            String temp = JCNumberUtil.format(levels[i], getNFrac());
			levels[i] = (Double.valueOf(temp)).doubleValue();
		}
	}
}
