package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Color;
import java.util.ArrayList;

import javax.vecmath.Matrix4d;

public class Chart3dGridData extends Chart3dData
{
  // data points
  protected double[] xGrid = null;
  protected double[] yGrid = null;
  protected double[][] zValues = null;

  // data metrics
  protected int numX = 0;
  protected int numY = 0;

  protected JCChart3dStyle chartStyle = null;

  protected String[] xLabels = null;
  protected String[] yLabels = null;
  protected ArrayList xLabelsArrayList = null;
  protected ArrayList yLabelsArrayList = null;
  protected GridLimits gridLimits = new GridLimits(this,false);

  protected double minXStep = 0.0;
  protected double minYStep = 0.0;


  /**
   * Default no-argument constructor, should not normally be used, preferred constructor 
   * is {@link #Chart3dGridData(Chart3dDataView,Chart3dGridDataModel)}.
   */
  public Chart3dGridData()
  {
    super();
    this.dataHandler = new Chart3dGridDataHandler(this);
    this.chartStyle = new JCChart3dStyle(new JCLineStyle(1,Color.blue,1), new JCSymbolStyle(JCSymbolStyle.getDefaultShape(null),Color.orange,6));
    // With no source every array is null, so the data starts out not OK.
    processData();
  }

  /**
   * Preferred constructor.
   *
   * @param  dataView data view object to which this set belongs.
   * @param  data models the elevation data. Ensure the 
   *         {@link Chart3dGridData data} hole value given by 
   *         {@link Chart3dGridData#getHoleValue getHoleValue()} is set approriately.
   *
   */
  public Chart3dGridData(Chart3dDataView dataView, Chart3dGridDataModel data)
  {
    super(dataView);
    // The handler must exist before setDataSource, which returns early without one.
    this.dataHandler = new Chart3dGridDataHandler(this);
    this.chartStyle = new JCChart3dStyle(new JCLineStyle(1,Color.blue,1), new JCSymbolStyle(JCSymbolStyle.getDefaultShape(null),Color.orange,6));
    this.chartStyle.addParent(dataView);

    setDataSource(data);
  }
  
  /**
   * Returns the number of X values in the grid.
   */
  public int getNumX()
  {
    return this.numX;
  }

  /**
   * Returns the number of Y values in the grid.
   */
  public int getNumY()
  {
    return this.numY;
  }

  /**
   * Returns the ith index x-grid value.
   * @param i the index
   * @exception IndexOutOfBoundsException when the index is invalid.
   */
  public double getX(int i)
  {
    // A null grid gives Double.MAX_VALUE, the same value as the default hole.
    if (xGrid == null)
      return Double.MAX_VALUE;
    return xGrid[i];
  }

  /**
   * Returns the ith index y-grid value.
   * @param i the index
   * @exception IndexOutOfBoundsException when the index is invalid.
   */
  public double getY(int i)
  {
    if (yGrid == null)
      return Double.MAX_VALUE;
    return yGrid[i];
  }

  /**
   * Returns the X-grid values.
   */
  public double[] getXGrid()
  {
    return xGrid;
  }

  /**
   * Used by data provider to update underlying data.
   */
  protected void setXGrid(double[] xGrid)
  {
    this.xGrid = xGrid;
    processData();
  }

  /**
   * Returns the y-grid values.
   */
  public double[] getYGrid()
  {
    return yGrid;
  }

  /**
   * Used by data provider to update underlying data.
   */
  protected void setYGrid(double[] yGrid)
  {
    this.yGrid = yGrid;
    processData();
  }

  /**
   * Returns the xy-index z-value.
   * @param x main index
   * @param y secondary index
   * @returns the z value, or <code>Double.MAX_VALUE</code> if no z values are set.
   * @exception IndexOutOfBoundsException when either of the indices are invalid.
   */
  public double getZValue(int x, int y) 
  {
    if (zValues == null || zValues[x] == null)
      return Double.MAX_VALUE;
    return zValues[x][y];
  }

  /**
   * Returns the z-grid values.
   */
  public double[][] getZValues()
  {
    return zValues;
  }

  /**
   * Used by data provider to update underlying data.
   */
  protected void setZValues(double[][] zValues)
  {
    this.zValues = zValues;
    processData();
  }

  /**
   * Returns any labels assigned to the x values.
   *
   * @see #setXLabels
   */
  public String[] getXLabels()
  {
    return this.xLabels;
  }

  /**
   * Set labels to correspond with x values; dataView is set to changed.
   *
   * @param xLabels array of strings corresponding to the x values.
   * @see #getXLabels
   */
  public void setXLabels(String[] xLabels)
  {
    this.xLabels = xLabels;
    setChanged(true,2);
  }

  /**
   * Returns an ArrayList of any labels assigned to the x values.
   *
   * @see #setXLabelsArrayList
   */
  public ArrayList getXLabelsArrayList()
  {
    return this.xLabelsArrayList;
  }

  /**
   * Set labels to correspond with x values; dataView is set to changed.
   *
   * @param xLabelsArrayList ArrayList of strings corresponding to the x values.
   * @see #getXLabelsArrayList
   */
  public void setXLabelsArrayList(ArrayList xLabelsArrayList)
  {
    this.xLabelsArrayList = xLabelsArrayList;
    setChanged(true,2);
  }

  /**
   * Returns any labels assigned to the y values.
   *
   * @see #setYLabels
   */
  public String[] getYLabels()
  {
    return this.yLabels;
  }

  /**
   * Set labels to correspond with y values; dataView is set to changed.
   *
   * @param yLabels array of strings corresponding to the y values.
   * @see #getYLabels
   */
  public void setYLabels(String[] yLabels)
  {
    this.yLabels = yLabels;
    setChanged(true,2);
  }

  /**
   * Returns an ArrayList of any labels assigned to the y values.
   *
   * @see #setYLabelsArrayList
   */
  public ArrayList getYLabelsArrayList()
  {
    return this.yLabelsArrayList;
  }

  /**
   * Set labels to correspond with y values; dataView is set to changed.
   *
   * @param yLabelsArrayList ArrayList of strings corresponding to the y values.
   * @see #getYLabelsArrayList
   */
  public void setYLabelsArrayList(ArrayList yLabelsArrayList)
  {
    this.yLabelsArrayList = yLabelsArrayList;
    setChanged(true,2);
  }

  public void setChartStyle(JCChart3dStyle chartStyle)
  {
    // The same style is ignored, so there is no re-parenting and no change notice.
    if (this.chartStyle == chartStyle)
      return;

    this.chartStyle = chartStyle;
    if (this.chartStyle != null)
      this.chartStyle.addParent(dataView);

    setChanged(true, 33);
  }

  public JCChart3dStyle getChartStyle()
  {
    return chartStyle;
  }

  protected void setAllXYZValues(double[] xGrid, double[] yGrid, double[][] zValues)
  {
    this.xGrid 	 = xGrid;
    this.yGrid 	 = yGrid;
    this.zValues = zValues;
    processData();
  }

  protected void setDataSource(Chart3dGridDataModel dataSource)
  {
    this.dataSource = dataSource;
    // Clearing the source also drops the grids, hole value and name, but the labels are kept.
    if (dataSource == null)
    {
      xGrid 	= null;
      yGrid 	= null;
      zValues = null;
      holeValue = Double.MAX_VALUE;
      name = null;
      processData();
      return;
    }

    if (this.dataHandler == null)
      return;

    dataHandler.reset(dataSource);

    // Labels from a labelled model replace any set earlier, after the handler reset.
    if (dataSource instanceof LabelledChart3dGridDataModel)
    {
      LabelledChart3dGridDataModel lModel = (LabelledChart3dGridDataModel) dataSource;
      this.xLabels = lModel.getXLabels();
      this.yLabels = lModel.getYLabels();
    }
  }

  public GridLimits getGridLimits()
  {
    return gridLimits;
  }

  public double getMinXStep()
  {
    return minXStep;
  }

  public double getMinYStep()
  {
    return minYStep;
  }

  public int getXClosest(double xVal)
  {
    return getClosestPoint(xVal, xGrid, numX);
  }

  public int getYClosest(double yVal)
  {
    return getClosestPoint(yVal, yGrid, numY);
  }

  /**
   * Counts are clipped to what every array can supply: numX = min(xGrid.length, zValues.length),
   * numY = min(yGrid.length, length of each of the first numX rows). With xGrid of 4, yGrid of 5
   * and rows of 5, 4 and 6 this gives numX 3 and numY 4. Those rows must be non-null. A null
   * zValues leaves both counts at 0.
   */
  protected void processData()
  {
    this.numY = 0;
    this.numX = 0;
    if (zValues != null)
    {
      if (xGrid != null)
        this.numX = xGrid.length;
      if (yGrid != null)
        this.numY = yGrid.length;
      this.numX = Math.min(this.numX, zValues.length);
      for (int i=0; i< this.numX; i++)
        this.numY = Math.min(this.numY, zValues[i].length);
    }

    // Data is OK only with at least one point each way and strictly ascending grids; equal
    // neighbours fail too.
    dataOK = true;
    if (numX < 1 || numY < 1)
      dataOK = false;

    for (int i=1 ; dataOK && i<numX ; i++)
      if (xGrid[i-1] >= xGrid[i])
        dataOK = false;

    for (int i=1 ; dataOK && i<numY; i++)
      if (yGrid[i-1] >= yGrid[i])
        dataOK = false;

    // Must run after dataOK is set, since getMinStep returns Double.MAX_VALUE for data that is not
    // OK.
    minXStep = getMinStep(xGrid, numX);
    minYStep = getMinStep(yGrid, numY);
  }

  protected boolean matchData(Chart3dGridData data)
  {
    // Both sides must be OK and the same size; grid values are compared for exact double equality.
    if ( (!dataOK) || data == null || (!data.isDataOK()))
      return false;

    if (numX != data.getNumX() || numY != data.getNumY())
      return false;

    for (int i=0;i<numX;i++)
    {
      if (xGrid[i] != data.getX(i))
        return false;
    }

    for (int i=0;i<numY; i++)
    {
      if (yGrid[i] != data.getY(i))
        return false;
    }

    return true;
  }

  /**
   * Z range over the cells inside gridLimits, both ends included. A cell is skipped if it holds
   * this data's hole value. When data is given, a cell is also skipped if data holds its own hole
   * value at the same indices, so data must cover that range.
   */
  protected void computeZLimits(Chart3dGridData data, double oldMin, double oldMax)
  {
    if ( (!dataOK) || (data != null && (!data.isDataOK())))
    {
      dataMin = Double.MAX_VALUE;
      dataMax = Double.MAX_VALUE;
      return;
    }

    boolean considerValue = true;

    int iStart = gridLimits.xOffset, iEnd = gridLimits.xLast;
    int jStart = gridLimits.yOffset, jEnd = gridLimits.yLast;
    double zMin = Double.MAX_VALUE;
    double zMax = Double.MAX_VALUE;

    for (int i = iStart; i <= iEnd; i++)
    {
      for (int j = jStart; j <= jEnd; j++)
      {
        considerValue = (zValues[i][j] != getHoleValue());
        if (considerValue && data != null)
          considerValue = (data.zValues[i][j] != data.getHoleValue());
        if (considerValue)
        {
          // The first usable value seeds both ends.
          if (zMin == Double.MAX_VALUE)
          {
            zMin = zValues[i][j];
            zMax = zValues[i][j];
          }
          else if (zValues[i][j] > zMax)
            zMax = zValues[i][j];
          else if (zValues[i][j] < zMin)
            zMin = zValues[i][j];
        }
      }
    }

    // data ok but no z values i.e. a legend context i.e. hole values only
    if (zMin == Double.MAX_VALUE)
    {
      // Every cell in range was a hole: keep the previous extents, or fall back to 0..1 if there
      // were none.
      if (oldMin == Double.MAX_VALUE)
      {
        zMin = 0;
        zMax = 1.0;		// a range of 0 - 1
      }
      else
      {
        zMin = oldMin;
        zMax = oldMax;
      }
    }
    dataMin = zMin;
    dataMax = zMax;
  }	

  /**
   * Does nothing unless this data is OK and zoneData is non-null, even when zoneData itself is not
   * OK.
   */
  protected void calcLimits(Chart3dGridData zoneData)
  {
    if (!dataOK || zoneData == null)
      return;

    if (zoneData.isDataOK())
    {
      // Zone data that is OK must have the same grid sizes and exactly equal grid values.
      // Otherwise it is marked not OK before the exception.
      if (!matchData(zoneData))
      {
        zoneData.setDataOK(false);
        throw new IllegalArgumentException( LocaleBundle.string("Elevation data and Zone data do not match!"));
      }
    }

    JCChart3dArea area = dataView.getChart3d().getChart3dArea();

    // axes 1, 2 and 3 are x, y and z
    JCAxis axis;
    axis = area.getAxis(JCAxis.AXIS_X);
    axis.min.setValue(xGrid[0]);	
    axis.max.setValue(xGrid[numX-1]);

    axis = area.getAxis(JCAxis.AXIS_Y);
    axis.min.setValue(yGrid[0]);	
    axis.max.setValue(yGrid[numY-1]);

    // compute valid grid ranges
    gridLimits.assignGridValues(this);
    if (zoneData.isDataOK())
    {
      // The zone data is given the same index range as this data.
      GridLimits zoneGridLimits = zoneData.getGridLimits();
      zoneGridLimits.setXOffset(gridLimits.getXOffset());
      zoneGridLimits.setYOffset(gridLimits.getYOffset());
      zoneGridLimits.setXLast(gridLimits.getXLast());
      zoneGridLimits.setYLast(gridLimits.getYLast());
    }

    axis = area.getAxis(JCAxis.AXIS_Z);
    // The current z axis extents are the fallback when every cell in range is a hole.
    computeZLimits(null, axis.getMin(), axis.getMax());
    checkValidZExtents();
    axis.checkLimits(dataMin, dataMax);

    dataView.getContour().getContourLevels().calcLimits(dataView, this, zoneData);
  }

  @Override
  public void precomputePoints()
  {
    JCChart3dArea area = dataView.getChart3d().getChart3dArea();
    ScreenPoint sp;
    double x,y,z;
    boolean allocate = false;

    // Points are reused while the grid size is unchanged; a new array is made otherwise. Only
    // cells inside gridLimits are filled, so after reallocation the rest stay null.
    if (screenPoints == null || screenPoints.length != numX || screenPoints[0].length != numY)
    {
      allocate = true;
      screenPoints = new ScreenPoint[numX][numY];
    }

    for (int i= gridLimits.getXOffset() ; i<= gridLimits.getXLast() ; i++)
    {
      for (int j= gridLimits.getYOffset() ; j<= gridLimits.getYLast() ; j++)
      {
        x = xGrid[i];
        y = yGrid[j];
        z = zValues[i][j];
        sp = null;

        if (allocate)
        {
          sp = new ScreenPoint();
        }
        else
        {
          sp = screenPoints[i][j];
          if (sp == null)
            sp = new ScreenPoint();
          else
            sp.reset();
        }
        // Holes are found by exact equality with the hole value.
        sp.setHoleValue(z == getHoleValue());
        JCChart3dUtil.getScreenPoint(dataView.getChart3d(),x,y,z,dataMin, sp);
        screenPoints[i][j] = sp;
      }
    }
    area.getSurface().computeMeshFiltering(dataView);
  }

  @Override
  protected void calcAnnoLimits()
  {
    if (!dataOK)
      return;

    double xMin, xMax, yMin, yMax, zMin, zMax;
    JCChart3dArea area = dataView.getChart3d().getChart3dArea();

    JCAxis xAxis = area.getAxis(JCAxis.AXIS_X);
    JCAxis yAxis = area.getAxis(JCAxis.AXIS_Y);
    JCAxis zAxis = area.getAxis(JCAxis.AXIS_Z);

    xMin = xGrid[gridLimits.getXOffset()];
    yMin = yGrid[gridLimits.getYOffset()];
    xMax = xGrid[gridLimits.getXLast()];
    yMax = yGrid[gridLimits.getYLast()];
    zMin = zAxis.getMin();
    zMax = zAxis.getMax();

    if (area.getChart3d().isProjection() == false)
    {
      JCBar bar = area.getBar();

      if (dataView.getChartType() == JCChart3d.BAR)
      {
        // Bar charts get 5% of the span on each side, plus half the smallest step when the format
        // is 1. For x from 0 to 10 with minXStep 2 that is 0.5 + 1 = 1.5, giving -1.5 to 11.5.
        double val = (xMax - xMin) * .05;
        if (bar.getXFormat() == JCBar.FIXED)
          val += minXStep/2;

        xMin -= val;	xMax += val;

        val = (yMax- yMin)*.05;
        if (bar.getYFormat() == JCBar.FIXED)
          val += minYStep/2;

        yMin -= val;	yMax += val;

        // The z range is widened to include the axis origin.
        zMin  = Math.min(zMin,zAxis.getOrigin());
        zMax = Math.max(zMax,zAxis.getOrigin());

      }
      else if (dataView.getChartType() == JCChart3d.SCATTER)
      {
        JCScatter scatter = area.getScatter();
        if (scatter.hasDropLines())
        {
          zMin = Math.min(zMin,zAxis.getOrigin());
          zMax = Math.max(zMax,zAxis.getOrigin());
        }
      }
    }

    // The x and y annotation ranges only grow beyond the axes' current extents, never shrink
    // inside them.
    xMin = Math.min(xAxis.getMin(),xMin);
    yMin = Math.min(yAxis.getMin(),yMin);

    xMax = Math.max(xAxis.getMax(),xMax);
    yMax = Math.max(yAxis.getMax(),yMax);

    xAxis.setAnnoMin(xMin);	xAxis.setAnnoMax(xMax); xAxis.setAnnoStep(0.0);
    yAxis.setAnnoMin(yMin);	yAxis.setAnnoMax(yMax); yAxis.setAnnoStep(0.0);
    zAxis.setAnnoMin(zMin);	zAxis.setAnnoMax(zMax); zAxis.setAnnoStep(0.0);
  }

  // find the grid index represented by value t
  public int getGridIndex(double t, boolean isXArray, boolean transform)
  {
    int index, offset, last, chartType, barFormat;
    int count;
    JCChart3dArea area;
    Matrix4d absolute;
    double[] grid;
    JCBar bar;

    chartType    = dataView.getChartType();	
    count 	     = (isXArray ? numX     : numY);
    grid 			 = (isXArray ? xGrid    : yGrid);
    area  		   = dataView.getChart3d().getChart3dArea();
    bar          = area.getBar();

    if (transform)
    {
      // Maps t back to data units by undoing the diagonal scale (m00, m11) and translation (m03,
      // m13) of the absolute transform.
      absolute = area.getTransform().getAbsolute();
      if (isXArray)
        t = (t - absolute.m03)/absolute.m00;
      else
        t = (t - absolute.m13)/absolute.m11;
    }		
    // Lower neighbour from the binary search; the branch below decides whether to round up.
    index  = getPointIndex(t, grid, count);
    offset = (isXArray ? gridLimits.getXOffset() : gridLimits.getYOffset());
    last   = (isXArray ? gridLimits.getXLast()   : gridLimits.getYLast());

    barFormat  = (isXArray ? bar.getXFormat() : bar.getYFormat());

    if ((chartType == JCChart3d.BAR && barFormat == JCBar.FIXED) || 
        (chartType == JCChart3d.SCATTER))
    {
      // The last point has no upper neighbour to compare with.
      if (index > count-2)
        index = count - 1;  // grid value > max x, y:
      else if (t+t > grid[index]+grid[index+1])
        index++;
      index = JCChart3dUtil.clamp(index,offset, last);	
    }
    else
    {
      // Clamping to last-1 keeps index+1 within the limits.
      if (transform 
          || 
          chartType == JCChart3d.BAR )
        index = JCChart3dUtil.clamp(index,offset,last-1);
      else
        index = JCChart3dUtil.clamp(index,offset,last);
    }    
    return index;
  }

}
