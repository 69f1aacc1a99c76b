package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;

public abstract class Chart3dData extends TrackChange
{
  protected Chart3dDataView dataView = null;

  /**
   * Double.MAX_VALUE serves as the default hole value. The z extents below use the same value
   * while no z range has been found.
   */
  protected double                     holeValue    = Double.MAX_VALUE;
  protected String                     name         = null;
  protected boolean                    dataOK       = false;

  protected Chart3dDataModel           dataSource   = null;
  protected Chart3dDataHandler         dataHandler  = null;
  protected double                     dataMin      = Double.MAX_VALUE;
  protected double                     dataMax      = Double.MAX_VALUE;
  protected ScreenPoint[][] screenPoints = null;

  Chart3dData()
  {
  }

  Chart3dData(Chart3dDataView dataView)
  {
    this.dataView = dataView;
  }
  
  /**
   * Returns the parent view, if any.
   *
   * @see #setDataView
   */
  public Chart3dDataView getDataView()
  {
    return dataView;
  }

  /**
   * Assign the parent view.
   *
   * @param dataView  the parent. Can be null.
   * @see #getDataView
   */
  public void setDataView(Chart3dDataView dataView)
  {
    this.dataView = dataView;
  }
  
  /**
   * Returns null or the data set name.
   * @see #setName
   */
  public String getName()
  {
    return name;
  }

  /**
   * Set the name associated with this data object.
   *
   * @param name the data name.
   * @see #getName
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Returns true if the assigned data object is OK. This property is normally managed
   * by the data object.
   */
  public boolean isDataOK()
  {
    return dataOK;
  }

  protected void setDataOK(boolean dataOK)
  {
    this.dataOK = dataOK;
  }

  /**
   * Get the hole value. By default an elevation value that is a hole is specified with the 
   * double value<code>Double.MAX_VALUE</code>.
   */
  public double getHoleValue()
  {
    return holeValue;
  }

  /**
   * Set the elevation hole value.
   */
  protected void setHoleValue(double holeValue)
  {
    this.holeValue = holeValue;
  }

  /**
   * Get the minimum Z value associated with this data object.
   */
  public double getDataMin()
  {
    return dataMin;
  }

  protected void setDataMin(double dataMin)
  {
    this.dataMin = dataMin;
  }

  /**
   * Get the maximum Z value associated with this data object.
   */
  public double getDataMax()
  {
    return dataMax;
  }

  protected void setDataMax(double dataMax)
  {
    this.dataMax = dataMax;
  }

  /**
   * Returns the {@link Chart3dDataModel} source of this data object. 
   */
  public Chart3dDataModel getDataSource()
  {
    return dataSource;
  }

  /**
   * Returns the {@link Chart3dDataHandler} data handler of this
   * data object. 
   */
  public Chart3dDataHandler getDataHandler()
  {
    return dataHandler;
  }

  public ScreenPoint[][] getScreenPoints()
  {
    return screenPoints;
  }

  @Override
  public String toString()
  {
    String s = getName();
    // With no name, the localized default text is returned.
    if (s == null)
      s =  LocaleBundle.string("Unnamed Data Object");
    return s;
  }

  /**
   * Finds and returns the index within values that is closest value.
   * @param value  the value for which a match is desired
   * @param values the array of values to compare against
   * @param count  the number of values to consider
   */
  public int getClosestPoint(double value, double[] values, int count)
  {
    // Linear scan of the first min(count, values.length) entries; a null array or no entries gives
    // 0. Ties keep the earlier index, so 15 against {0, 10, 20} gives 1.
    if (values == null)
      return 0;
    double dist     = Double.MAX_VALUE;
    int index 		= 0;
    double newDist  = 0;

    for (int i = 0; i < Math.min(count,values.length) ; i++)
    {
      newDist = Math.abs(values[i] - value);
      if (newDist < dist)
      {
        index 		= i;
        dist 	= newDist;
      }
    }
    return index;
  }

  /**
   * Binary search over values[0..size-1], which must be ascending. Returns the index of an exact
   * match, otherwise the index of the largest value below value. Below the range it returns 0 and
   * above it size-1. With values {0, 10, 20}: 14 gives 1, -5 gives 0 and 25 gives 2. For size 0 or
   * 1, values is never read.
   */
  public int getPointIndex(double value, double[] values, int size)
  {
    if (size <= 1)
      return 0;

    // binary search
    int mid;
    int lo = 0;
    int hi = size - 1;

    while (lo <= hi) 
    {
      mid = (lo + hi) / 2;

      if (values[mid] < value)
        lo = mid + 1;
      else if (values[mid] > value)
        hi = mid - 1;
      else	
        return mid;	// match
    }
    // not a match; closest is...
    if (lo == size) // larger value
      return lo - 1;				
    // Here lo is the insertion point, so values[lo-1] < value < values[lo]; step back to the lower
    // neighbour.
    if (lo > 0)
      if (values[lo] > value) 
        return lo - 1;	
    return Math.max(Math.min(lo, size-1),0);
  }

  /**
   * Smallest gap between neighbouring values, or Double.MAX_VALUE when the data is not OK or there
   * are no values. With {0, 2, 3, 7} the gaps are 2, 1 and 4, so the result is 1.
   */
  public double getMinStep(double[] numbers, int numValues)
  {
    double step, minStep = Double.MAX_VALUE;

    if ((!dataOK) || numbers == null || numValues < 1)
      return minStep;

    // A lone value stands in for the step. If it is so small that adding it to 1.0 changes
    // nothing, which includes 0, then 1.0 is used instead.
    if (numValues == 1)
    {
      minStep = numbers[0];
      if (minStep + 1.0 == 1.0) // too small
        minStep = 1.0;
      return minStep;
    }

    minStep = numbers[1] - numbers[0];
    for (int i=1;i<numValues-1; i++)
    {
      step =  numbers[i+1] - numbers[i];
      if (minStep > step)
        minStep = step;
    }
    return minStep;
  }

  protected void checkValidZExtents()
  {
    double min, max;
    // axis 3 is the z axis
    JCAxis axis = dataView.getChart3d().getChart3dArea().getAxis(3);

    min = axis.getMin();
    axis.min.setValidValue(dataMin,true);
    max = axis.getMax();
    axis.max.setValidValue(dataMax,false);
  }

  @Override
  public void setChanged(boolean changed, int flags)
  {
    // The incoming change is merged first and the merged state is passed to the view. It is then
    // reset with updateFlags(false, 0) whether or not a view is attached.
    updateFlags(changed, flags);

    if (dataView != null)
      dataView.setChanged(this.changed, changedFlag);
    updateFlags(false, 0);
  }

  /**
   * Precompute the screen points for this data object.
   */
  public abstract void precomputePoints();

  /**
   * Calculate the annotation limits.
   */
  protected abstract void calcAnnoLimits();
}
