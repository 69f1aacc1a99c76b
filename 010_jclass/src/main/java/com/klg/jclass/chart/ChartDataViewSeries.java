/*
 * Holds one chart series: its y values, optional x values of its own (or else the parent view's
 * shared x array), a visible point range, display flags, labels, data thresholds and image-map
 * info. Most setters store the new value and then call setChanged(true, flag) on the parent so the
 * view can react; while parent is null nothing is notified. Index lookups, min/max scans and step
 * finding all read x through the same fallback, and they skip values that the x axis reports as
 * holes. For area charts, y values computed by the area chart format are cached in yCalcValues,
 * and that cache is dropped whenever the y data changes. Style and hole style are not stored in
 * the series but looked up in the parent by this series' index.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCName;
import com.klg.jclass.util.JCUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * As a LegendEntry, the series supplies its legend text, draw type and legend visibility through
 * getLabel, getDrawType and isVisibleInLegend.
 */
public class ChartDataViewSeries implements Serializable, JCName, LegendEntry
{
  protected ChartDataView	parent	= null;
  private double[]		xvalues;
  private double[]		yvalues;
  /**
   * Cache of calculated y values for area charts; null means not computed, and editPoint and setY
   * reset it to null.
   */
  private double[]		yCalcValues	= null;
  private String[]		dataLabels	= null;
  private String		trackLabel	= null;

  /**
   * Integer.MAX_VALUE marks a series created without y data; getFirstPoint turns it into 0 once
   * both x and y arrays exist.
   */
  protected int			firstPoint;
  /**
   * While isDefault is true, checkLastPoint keeps value equal to maxIndex(), so the range grows
   * and shrinks with the data; an explicit setLastPoint clears the flag.
   */
  protected DerivedInt		lastPoint	= new DerivedInt(0, true);

  protected String		name;
  /**
   * Starts at -1, which makes the default label built in getLabel end in 0 until an order is set.
   */
  protected int			drawingOrder	= -1;
  protected boolean		visible		= true;
  protected boolean		visibleInLegend	= true;

  protected boolean		included	= true;

  protected String		label;

  protected ImageMapInfo[]	pointImageMapInfo;
  protected ImageMapInfo	seriesImageMapInfo;
  protected ImageMapInfo	legendImageMapInfo;

  protected Locale		locale		= Locale.getDefault();

  protected List<JCDataThreshold>	dataThresholds	= new Vector<JCDataThreshold>();
  protected boolean		dataThresholdEntireValue	= false;

  //used to generate nice default names
  protected static int		dataViewSeriesNum	= 0;

  // attaches this series to the given data view and assigns a default name
  void init(double[] x, double[] y, ChartDataView dataView)
  {
    this.parent = dataView;

    // Thresholds added while the series had no parent were given a null parent, so they are
    // attached to the new view here.
    if (dataThresholds.size() > 0)
    {
      for (JCDataThreshold threshold : dataThresholds)
      {
        if (threshold != null)
        {
          threshold.setParent(dataView);
        }
      }
    }

    // The locale must be set before the default name is built below, because that name is looked
    // up in the bundle with this locale.
    this.setLocale(parent.getLocale());

    this.xvalues = x;
    this.yvalues = y;
    if (y == null)
    {
      // With no y data both ends of the range hold the MAX_VALUE sentinel; getLastPoint still
      // reports -1 until data exists.
      firstPoint = Integer.MAX_VALUE;
      lastPoint.value = Integer.MAX_VALUE;
      lastPoint.isDefault = true;
    }
    else
    {
      firstPoint = 0;
      lastPoint.value = maxIndex();
      lastPoint.isDefault = true;
    }
    // On the third call of init in the process, for example, the name is the bundle string
    // followed by 3.
    name = JCChartBundle.string("com.klg.jclass.chart.Key27", locale) + (++dataViewSeriesNum);
  }

  /**
   * Leaves the series detached; init attaches it to a view later.
   */
  public ChartDataViewSeries()
  {
    this.parent = null;
    this.xvalues = null;
    this.yvalues = null;
  }

  /**
   * Unlike init, this constructor needs a non-null view, gives no default name and does not
   * reparent thresholds.
   */
  ChartDataViewSeries(double[] x, double[] y, ChartDataView org)
  {
    this.parent = org;
    this.setLocale(parent.getLocale());
    this.xvalues = x;
    this.yvalues = y;
    if (y == null)
    {
      firstPoint = Integer.MAX_VALUE;
      lastPoint.value = Integer.MAX_VALUE;
      lastPoint.isDefault = true;
    }
    else
    {
      firstPoint = 0;
      lastPoint.value = maxIndex();
      lastPoint.isDefault = true;
    }
  }

  protected void setLocale(Locale locale)
  {
    if (locale == null)
    {
      // A null locale falls back to the JVM default, so getLocale never returns null.
      locale = Locale.getDefault();
    }
    this.locale = locale;
  }

  protected Locale getLocale()
  {
    return locale;
  }

  public void editPoint(int index, double newValue)
  {
    // The parent may refuse the edit; the value is written only when it returns true. The write
    // goes into the y array the series holds, which is the same array that was passed to init, the
    // constructor or setY.
    if (parent.editPoint(this, index, newValue))
    {
      yvalues[index] = newValue;
      // Any edit invalidates the cached area values, so they are recomputed on the next getYMinMax
      // or getCalculatedY.
      yCalcValues = null;
      parent.setChanged(true, 2);
    }
  }

  public int getFirstPoint()
  {
    // Replaces the no-data sentinel with 0 once the series has data, so callers never see
    // MAX_VALUE after data arrives.
    if ((firstPoint == Integer.MAX_VALUE) && (getX() != null) && (getY() != null))
    {
      firstPoint = 0;
    }
    return firstPoint;
  }

  public void setFirstPoint(int point)
  {
    // Valid range is 0 to maxIndex() inclusive; the value is not compared with the last point.
    if ((point < 0) || (point > maxIndex()))
    {
      throw new IllegalArgumentException("FirstPoint value does not address a point in the data series");
    }
    if (firstPoint != point)
    {
      firstPoint = point;
      if (parent != null)
      {
        parent.setChanged(true, 130);
      }
    }
  }

  public int getLastPoint()
  {
    // Returns -1 with no data; otherwise it clamps or refreshes the stored value before returning
    // it.
    if ((getX() == null) || (getY() == null))
    {
      return -1;
    }
    checkLastPoint();
    return lastPoint.value;
  }

  public boolean getLastPointIsDefault()
  {
    return lastPoint.isDefault;
  }

  public void setLastPoint(int point)
  {
    if ((point < 0) || (point > maxIndex()))
    {
      throw new IllegalArgumentException("LastPoint value does not address a point in the data series");
    }
    // A call with the current value still counts as a change while the value is the default,
    // because it pins the range end and clears isDefault.
    if (lastPoint.value != point || lastPoint.isDefault)
    {
      lastPoint.value = point;
      lastPoint.isDefault = false;
      if (parent != null)
      {
        parent.setChanged(true, 130);
      }
    }
  }

  public void setLastPointIsDefault(boolean b)
  {
    lastPoint.isDefault = b;
    if (parent != null)
    {
      parent.setChanged(true, 130);
    }
  }

  /**
   * Worked example: with 10 points, maxIndex() is 9. An explicit 12 left from larger data is cut
   * to 9. A default value becomes 9. An explicit 5 stays 5.
   */
  private void checkLastPoint()
  {
    final int max = maxIndex();
    if (lastPoint.value > max)
    {
      lastPoint.value = max;
    }
    else if (lastPoint.isDefault)
    {
      lastPoint.value = max;
    }
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public void setName(String nm)
  {
    name = nm;
  }

  @Override
  public ChartDataView getParent()
  {
    return this.parent;
  }

  public JCChartStyle getStyle()
  {
    if (parent == null)
    {
      return null;
    }
    // The style lives in the parent's per-series list; -1 means the parent does not contain this
    // series.
    int i = parent.getSeriesIndex(this);
    if (i < 0)
    {
      return null;
    }
    return parent.getChartStyle(i);
  }

  public void setStyle(JCChartStyle st)
  {
    if (parent == null)
    {
      return;
    }
    int i = parent.getSeriesIndex(this);
    parent.setChartStyle(i, st);
  }

  public JCChartStyle getHoleStyle()
  {
    if (parent == null)
    {
      return null;
    }
    int i = parent.getSeriesIndex(this);
    if (i < 0)
    {
      return null;
    }
    return parent.getHoleStyle(i);
  }

  public void setHoleStyle(JCChartStyle st)
  {
    if (parent == null)
    {
      return;
    }
    int i = parent.getSeriesIndex(this);
    parent.setHoleStyle(i, st);
  }

  public int getDrawingOrder()
  {
    return drawingOrder;
  }

  public void setDrawingOrder(int neword)
  {
    if (drawingOrder != neword)
    {
      drawingOrder = neword;

      if (parent != null)
      {
        parent.setChanged(true, 17);
      }
    }
  }

  public boolean isVisible()
  {
    return visible;
  }

  public void setVisible(boolean shn)
  {
    if (shn == visible)
    {
      return;
    }
    visible = shn;

    if (parent != null)
    {
      parent.setChanged(true, 162);
    }
  }

  @Override
  public boolean isVisibleInLegend()
  {
    return visibleInLegend;
  }

  public void setVisibleInLegend(boolean vil)
  {
    if (vil == visibleInLegend)
    {
      return;
    }
    visibleInLegend = vil;

    if (parent != null)
    {
      parent.setChanged(true, 32);
    }
  }

  @Override
  public int getDrawType()
  {
    if (parent == null)
    {
      return 0;
    }

    // Bar, stacking bar, area, stacking area, area radar and pie types map to 1; every other type
    // maps to 4; a detached series gives 0.
    int chartType = parent.getChartType();

    boolean barChart = ((chartType == JCChart.BAR) || (chartType == JCChart.STACKING_BAR));
    boolean areaChart = ((chartType == JCChart.AREA) || (chartType == JCChart.STACKING_AREA) || (chartType == JCChart.AREA_RADAR));
    boolean pieChart = (chartType == JCChart.PIE);

    if (barChart || areaChart || pieChart)
    {
      return 1;
    }
    else
    {
      return 4;
    }
  }

  // sets/get whether or not this series is included in drawing
  public boolean isIncluded()
  {
    return included;
  }

  public void setIncluded(boolean inc)
  {
    if (inc == included)
    {
      return;
    }
    included = inc;

    if (parent != null)
    {
      parent.setChanged(true, 130);
    }
  }

  public void setLabel(String lab)
  {
    // Null-safe equality check, so setting the same label (both null, or equal strings) sends no
    // change notice.
    if (label == null)
    {
      if (lab == null)
      {
        return;
      }
    }
    else if (label.equals(lab))
    {
      return;
    }
    label = lab;
    if (parent != null)
    {
      parent.setChanged(true, 32);
    }
  }

  @Override
  public String getLabel()
  {
    // The default is built once and stored in label, so a later drawingOrder change does not
    // renumber it. For example, drawingOrder 2 gives the bundle string followed by 3.
    if (label == null)
    {
      label = JCChartBundle.string("com.klg.jclass.chart.Key127", locale) + (drawingOrder + 1);
    }
    return label;
  }

  public List<JCDataThreshold> getDataThresholds()
  {
    return dataThresholds;
  }

  public JCDataThreshold getDataThreshold(int index)
  {
    if ((index >= 0) && (index < dataThresholds.size()))
    {
      return dataThresholds.get(index);
    }
    throw new IllegalArgumentException("Invalid data threshold index");
  }

  public int getNumDataThresholds()
  {
    return dataThresholds.size();
  }

  public void addDataThreshold(JCDataThreshold dataThreshold)
  {
    if (dataThreshold == null)
    {
      return;
    }

    // Each added threshold gets back-links to the view and to this series; a null argument is
    // ignored without notification.
    dataThreshold.setParent(parent);
    dataThreshold.setSeries(this);
    dataThresholds.add(dataThreshold);
    if (parent != null)
    {
      parent.setChanged(true, 162);
    }
  }

  public void addDataThreshold(int index, JCDataThreshold dataThreshold)
  {
    if (dataThreshold == null)
    {
      return;
    }

    // index may equal size(), which appends at the end as the List contract allows.
    if ((index < 0) || (index > dataThresholds.size()))
    {
      throw new IllegalArgumentException("Invalid data threshold index");
    }
    dataThreshold.setParent(parent);
    dataThreshold.setSeries(this);
    dataThresholds.add(index, dataThreshold);
    if (parent != null)
    {
      parent.setChanged(true, 162);
    }
  }

  public void removeDataThreshold(JCDataThreshold dataThreshold)
  {
    if (dataThreshold == null)
    {
      return;
    }

    // The back-links are cleared even when the threshold was not in the list, and the parent is
    // notified in either case.
    dataThresholds.remove(dataThreshold);
    dataThreshold.setParent(null);
    dataThreshold.setSeries(null);
    if (parent != null)
    {
      parent.setChanged(true, 162);
    }
  }

  public JCDataThreshold removeDataThreshold(int index)
  {
    if ((index < 0) || (index >= dataThresholds.size()))
    {
      throw new IllegalArgumentException("Invalid data threshold index");
    }

    JCDataThreshold dataThreshold = dataThresholds.remove(index);
    if (dataThreshold != null)
    {
      dataThreshold.setParent(null);
      dataThreshold.setSeries(null);
    }
    if (parent != null)
    {
      parent.setChanged(true, 162);
    }
    return dataThreshold;
  }

  public void removeAllDataThresholds()
  {
    // Links are cleared before the list is emptied, so no removed threshold keeps pointing at this
    // series.
    for (JCDataThreshold dataThreshold : dataThresholds)
    {
      if (dataThreshold != null)
      {
        dataThreshold.setParent(null);
        dataThreshold.setSeries(null);
      }
    }
    dataThresholds.clear();
    if (parent != null)
    {
      parent.setChanged(true, 162);
    }
  }

  public boolean isDataThresholdEntireValue()
  {
    return dataThresholdEntireValue;
  }

  public void setDataThresholdEntireValue(boolean entireValue)
  {
    dataThresholdEntireValue = entireValue;
    if (parent != null)
    {
      parent.setChanged(true, 130);
    }
  }

  public ImageMapInfo[] getPointImageMapInfo()
  {
    return pointImageMapInfo;
  }

  public void setPointImageMapInfo(ImageMapInfo[] pointImageMapInfo)
  {
    this.pointImageMapInfo = pointImageMapInfo;
  }

  public ImageMapInfo getSeriesImageMapInfo()
  {
    return seriesImageMapInfo;
  }

  public void setSeriesImageMapInfo(ImageMapInfo seriesImageMapInfo)
  {
    this.seriesImageMapInfo = seriesImageMapInfo;
  }

  public ImageMapInfo getLegendImageMapInfo()
  {
    return legendImageMapInfo;
  }

  public void setLegendImageMapInfo(ImageMapInfo legendImageMapInfo)
  {
    this.legendImageMapInfo = legendImageMapInfo;
  }

  @Override
  public String toString()
  {
    String s = getName();
    return ((s == null) ? JCChartBundle.string("com.klg.jclass.chart.Key143", locale) : s);
  }

  /**
   * Despite the name this is a count, the length of the x array in use; it is 0 when neither the
   * series nor the parent has x values.
   */
  public int maxXIndex()
  {
    int pmax = 0;
    if (parent != null)
    {
      double[] xarray = parent.getX();
      if (xarray != null)
      {
        pmax = xarray.length;
      }
    }
    return ((xvalues == null) ? pmax : xvalues.length);
  }

  public int maxYIndex()
  {
    return ((yvalues == null) ? 0 : yvalues.length);
  }

  public int maxIndex()
  {
    // Last index usable in both arrays: with 5 x values and 8 y values it is min(5,8)-1 = 4. Empty
    // data also gives 0, because of the max with 0.
    return Math.max(0, Math.min(maxXIndex(), maxYIndex()) - 1);
  }

  protected void getXMinMax(MinMax x)
  {
    if ((x == null) || (parent == null))
    {
      return;
    }

    JCAxis xaxis = parent.getXAxis();
    // Log scaling is applied only on a logarithmic axis that is neither polar nor radar.
    boolean isLog = (xaxis != null) && xaxis.isLogarithmic() && !xaxis.isPolar() && !xaxis.isRadar();

    double[] xvals = ((xvalues == null) ? parent.getX() : xvalues);
    double holeValue = parent.getHoleValue();

    if (xvals != null)
    {
      for (double xv : xvals)
      {
        if (xaxis == null || !xaxis.skipValue(xv, holeValue))
        {
          // x values that the axis marks as holes are not counted toward the range.
          x.setMinMax(xv, holeValue, isLog);
        }
      }
    }
  }

  /*
	The goal here is to find a reasonable step!
*/
  protected void calcStep(ChartDataView cdv)
  {
    if (cdv == null)
    {
      return;
    }

    // Uses the series' own x values, or the view's shared ones when it has none.
    double[] ar = ((xvalues == null) ? cdv.getX() : xvalues);
    if ((ar == null) || (ar.length == 0))
    {
      return;
    }

    JCAxis xaxis = cdv.getXAxis();
    double holeValue = cdv.getHoleValue();

    // xOld moves only past values that are kept. For x = {1, hole, 4, 6}, the hole is skipped
    // while xOld stays 1, so the gaps measured are 3 and then 2.
    double xOld = ar[0];
    for (int i = 1; i < ar.length; i++)
    {
      double xNew = ar[i];
      if (xaxis != null)
      {
        if (xaxis.skipValue(xOld, holeValue))
        {
          xOld = xNew;
          continue;
        }
        if (xaxis.skipValue(xNew, holeValue))
        {
          continue;
        }
      }

      double diff = xNew - xOld;
      if (diff < 0)
      {
        diff = -diff;
      }
      // Only lowers cdv.step, so across series sharing cdv it holds the smallest non-zero gap;
      // repeated x values (gap 0) are ignored.
      if ((diff < cdv.step) && (diff != 0))
      {
        cdv.step = diff;
      }
      xOld = xNew;
    }

    // If no gap lowered the step from Double.MAX_VALUE, for example with a single x value, it
    // falls back to 1.
    if (cdv.step == Double.MAX_VALUE)
    {
      cdv.step = 1;
    }
  }

  protected void getYMinMax(MinMax y)
  {
    if ((y == null) || (parent == null))
    {
      return;
    }

    JCAxis xaxis = parent.getXAxis();
    JCAxis yaxis = parent.getYAxis();
    double holeValue = parent.getHoleValue();


    // The x array is read only to test each point for an x hole; limiting the loops to the shorter
    // length keeps the two arrays in step.
    double[] xarray = ((xvalues == null) ? parent.getX() : xvalues);
    if (xarray == null)
    {
      return;
    }

    boolean isYLog = (yaxis != null) && yaxis.isLogarithmic();
    // For chart type AREA the range comes from values the area format calculates. These are cached in
    // yCalcValues for getCalculatedY; a null result leaves the range untouched.
    if ((parent.getChartType() == JCChart.AREA) && (xaxis != null) && (yaxis != null))
    {
      // The format returned for this chart type is cast to the area format.
      JCAreaChartFormat format = (JCAreaChartFormat)parent.getChartFormat(8);
      yCalcValues = format.getCalculatedYValues(this, xaxis, yaxis, holeValue);
      if (yCalcValues == null)
      {
        return;
      }
      int length = Math.min(yCalcValues.length, xarray.length);
      for (int i = 0; i < length; i++)
      {
        if (!xaxis.skipValue(xarray[i], holeValue))
        {
          y.setMinMax(yCalcValues[i], holeValue, isYLog);
        }
      }
    }
    else if (yvalues != null)
    {
      // In all other cases the raw y values are scanned, paired with their x value.
      int length = Math.min(yvalues.length, xarray.length);
      for (int i = 0; i < length; i++)
      {
        if (xaxis == null || !xaxis.skipValue(xarray[i], holeValue))
        {
          y.setMinMax(yvalues[i], holeValue, isYLog);
        }
      }
    }
  }

  public double getX(int i)
  {
    if (parent == null)
    {
      // A detached series returns MAX_VALUE; out-of-range indexes return the view's hole value.
      return Double.MAX_VALUE;
    }

    double xval = parent.getHoleValue();
    double[] xarray = ((xvalues == null) ? parent.getX() : xvalues);
    if ((i < 0) || (i >= xarray.length))
    {
      // out of bounds : return the hole/skip value
    }
    else
    {
      xval = xarray[i];
    }
    return xval;
  }

  public double getY(int i)
  {
    if (parent == null)
    {
      return Double.MAX_VALUE;
    }

    // Like getX(int), an index outside the y array yields the view's hole value.
    double yval = parent.getHoleValue();
    if ((i < 0) || (i >= yvalues.length))
    {
      // out of bounds : return the hole/skip value
    }
    else
    {
      yval = yvalues[i];
    }
    return yval;
  }

  public double getCalculatedY(int i)
  {
    if (parent == null)
    {
      return Double.MAX_VALUE;
    }

    int chartType = parent.getChartType();
    JCAxis yAxis = parent.getYAxis();
    boolean isYLog = (yAxis != null) && yAxis.isLogarithmic();

    boolean isArea = (chartType == JCChart.AREA) || (chartType == JCChart.STACKING_AREA);
    // Calculated values replace y only for chart types AREA and STACKING_AREA, at a y hole, when the hole style
    // has a fill; otherwise the raw y is returned.
    if (!isArea || !isYHole(i, isYLog))
    {
      return getY(i);
    }

    JCChartStyle holeStyle = getHoleStyle();
    if ((holeStyle == null) || (holeStyle.getFillStyle() == null))
    {
      return getY(i);
    }

    double holeValue = parent.getHoleValue();
    // Fills the cache here when getYMinMax has not already done so.
    if (yCalcValues == null)
    {
      JCAreaChartFormat format = (JCAreaChartFormat)parent.getChartFormat();
      yCalcValues = format.getCalculatedYValues(this, parent.getXAxis(), yAxis, holeValue);
    }
    double yval = holeValue;
    if ((yCalcValues == null) || (i < 0) || (i >= yCalcValues.length))
    {
      // out of bounds : return the hole/skip value
    }
    else
    {
      yval = yCalcValues[i];
    }
    return yval;
  }

  protected double[] getX()
  {
    // Falls back to the view's shared x array; null only when both are absent.
    return (xvalues == null) ? ((parent == null) ? null : parent.getX()) : xvalues;
  }

  protected double[] getY()
  {
    return yvalues;
  }

  /**
   * Returns null when the series uses the view's shared x values, unlike getX(), which would
   * return the shared array.
   */
  public double[] getXArrayCopy()
  {
    if (xvalues == null)
    {
      return null;
    }
    else
    {
      double[] xarr = new double[xvalues.length];
      System.arraycopy(xvalues, 0, xarr, 0, xvalues.length);
      return xarr;
    }
  }

  public double[] getYArrayCopy()
  {
    if (yvalues == null)
    {
      return null;
    }
    else
    {
      double[] yarr = new double[yvalues.length];
      System.arraycopy(yvalues, 0, yarr, 0, yvalues.length);
      return yarr;
    }
  }

  protected void setX(double[] x)
  {
    xvalues = x;
    // Changing the data length may move the last point, so it is re-clamped.
    checkLastPoint();
  }

  protected void setY(double[] y)
  {
    yvalues = y;
    // New y data invalidates the calculated values before the last point is re-clamped.
    yCalcValues = null;
    checkLastPoint();
  }

  public int getX(double x)
  {
    // Index of the x value nearest to x. For {1, 3, 5} and x = 4, the distances are 3, 1 and 1;
    // the strict comparison keeps the first tie, giving 1.
    return getPoint(x, getX());
  }

  public int getY(double y)
  {
    return getPoint(y, yvalues);
  }

  protected int getPoint(double v, double[] arr)
  {
    /*
		Return the point which is the closest to the given value,
		by going through all the points and testing them.
	*/

    if (arr == null)
    {
      // A null array yields 0, the same as a match at the first point.
      return 0;
    }

    int match = 0;
    double dist = Double.MAX_VALUE;
    for (int i = 0; i < arr.length; i++)
    {
      double newDist = Math.abs(arr[i] - v);
      if (newDist < dist)
      {
        dist = newDist;
        match = i;
      }
    }
    return match;
  }

  protected boolean hasYHoles(double holeValue, boolean isLogarithmic)
  {
    if (yvalues == null)
    {
      return false;
    }

    for (double yval : yvalues)
    {
      // A value is a hole when it equals holeValue, or when the axis is logarithmic and the value
      // is zero or negative, since it cannot be plotted on a log scale.
      if (yval == holeValue || isLogarithmic && (yval <= 0.0D))
      {
        return true;
      }
    }

    return false;
  }

  protected boolean isYHole(int pointIndex, boolean isLogarithmic)
  {
    if (yvalues == null || (pointIndex < 0) || (pointIndex >= yvalues.length))
    {
      return false;
    }

    // A detached series compares against MAX_VALUE as the hole value.
    double holeValue = (parent == null) ? Double.MAX_VALUE : parent.getHoleValue();
    double yValue = yvalues[pointIndex];
    return (yValue == holeValue) || (isLogarithmic && (yValue <= 0.0D));
  }

  protected double[] getNormalizedYValues(boolean isLogarithmic, boolean copy)
  {
    double holeValue = (parent == null) ? Double.MAX_VALUE : parent.getHoleValue();
    // With no holes, the stored array itself is returned unless copy is requested. With holes, a
    // new array is always built. For example, {2, hole, -1} on a log axis becomes {2, MAX_VALUE,
    // MAX_VALUE}.
    if (!hasYHoles(holeValue, isLogarithmic))
    {
      return copy ? getYArrayCopy() : yvalues;
    }

    double[] normYValues = new double[yvalues.length];
    for (int i = 0; i < normYValues.length; i++)
    {
      if (yvalues[i] == holeValue || (isLogarithmic && (yvalues[i] <= 0.0)))
      {
        normYValues[i] = Double.MAX_VALUE;
      }
      else
      {
        normYValues[i] = yvalues[i];
      }
    }

    return normYValues;
  }

  public String[] getDataLabels()
  {
    return dataLabels;
  }

  public String getDataLabel(int index)
  {
    String dataLabel = null;
    // Returns null when there are no labels or the index is outside them.
    if ((dataLabels != null) && (index >= 0) && (index < dataLabels.length))
    {
      dataLabel = dataLabels[index];
    }

    return (dataLabel);
  }

  public void setDataLabels(String[] dataLabels)
  {
    this.dataLabels = dataLabels;
    if (parent != null)
    {
      parent.setChanged(true, 130);
    }
  }

  public String getTrackLabel()
  {
    return trackLabel;
  }

  public void setTrackLabel(String trackLabel)
  {
    this.trackLabel = trackLabel;
    if (parent != null)
    {
      parent.setChanged(true, 130);
    }
  }

  protected int booleanHashCode(boolean value)
  {
    // Same constants as Boolean.hashCode.
    return (value ? 1231 : 1237);
  }

  @Override
  public int hashCode()
  {
    // Uses a subset of the fields equals compares; drawingOrder, the point range and parent are
    // left out, so objects that are equal still share a hash.
    int result = 17;
    result = 37 * result + booleanHashCode(visible);
    result = 37 * result + booleanHashCode(visibleInLegend);
    result = 37 * result + booleanHashCode(included);
    result = 37 * result + booleanHashCode(dataThresholdEntireValue);
    result = 37 * result + ((name == null) ? (0) : (name.hashCode()));
    result = 37 * result + ((label == null) ? (0) : (label.hashCode()));
    result = 37 * result + ((trackLabel == null) ? (0) : (trackLabel.hashCode()));
    result = 37 * result + Arrays.hashCode(getX());
    result = 37 * result + Arrays.hashCode(getY());
    result = 37 * result + Arrays.hashCode(yCalcValues);
    result = 37 * result + Arrays.hashCode(dataLabels);
    result = 37 * result + Arrays.hashCode(pointImageMapInfo);
    result = 37 * result + ((seriesImageMapInfo == null) ? (0) : (seriesImageMapInfo.hashCode()));
    result = 37 * result + ((legendImageMapInfo == null) ? (0) : (legendImageMapInfo.hashCode()));
    result = 37 * result + dataThresholds.hashCode();
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    boolean eq = false;

    // Requires the exact same runtime class, so a subclass instance never equals a base instance.
    if ((obj == null) || !obj.getClass().equals(this.getClass()))
    {
      return eq;
    }
    ChartDataViewSeries cdvs = (ChartDataViewSeries)obj;
    if (cdvs == this)
    {
      eq = true;
    }
    else if (visible == cdvs.isVisible() && visibleInLegend == cdvs.isVisibleInLegend()
            && included == cdvs.isIncluded() && dataThresholdEntireValue == cdvs.isDataThresholdEntireValue()
            && drawingOrder == cdvs.getDrawingOrder() && firstPoint == cdvs.getFirstPoint()
            && lastPoint.value == cdvs.getLastPoint() && lastPoint.isDefault == cdvs.getLastPointIsDefault()
            && parent == cdvs.getParent()
            && JCUtil.equalStrings(name, cdvs.getName())
            && JCUtil.equalStrings(label, cdvs.getLabel())
            && JCUtil.equalStrings(trackLabel, cdvs.getTrackLabel())
            && Arrays.equals(getX(), cdvs.getX())
            && Arrays.equals(getY(), cdvs.getY())
            && Arrays.equals(yCalcValues, cdvs.yCalcValues)
            && Arrays.equals(dataLabels, cdvs.getDataLabels())
            && Arrays.equals(pointImageMapInfo, cdvs.getPointImageMapInfo())
            && ImageMapInfo.equalImageMapInfo(seriesImageMapInfo, cdvs.getSeriesImageMapInfo())
            && ImageMapInfo.equalImageMapInfo(legendImageMapInfo, cdvs.getLegendImageMapInfo())
            && dataThresholds.equals(cdvs.getDataThresholds()))
    {
      eq = true;
    }
    return eq;
  }
}
