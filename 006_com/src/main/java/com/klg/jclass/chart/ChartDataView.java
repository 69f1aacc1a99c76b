package com.klg.jclass.chart;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.util.JCName;
import com.klg.jclass.util.io.OutputDataProperties;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Main container of data series that are to be displayed on a chart.
 * The JCChartArea contains a list of ChartDataViews.
 * Each ChartDataView has a set of series.
 * Each series has a set of points.
 * Each ChartDataView may display one type of chart 
 * (specifying one of the predefined chart types, see setChartType()).
 * JCChart can manage one or more ChartDataViews,
 * but some chart types (Bar, Line, Area, etc.) cannot be mixed on one
 * ChartArea (see JCChartArea.setMixable()), so each ChartDataView in
 * the ChartArea must be of the same type.
 * <p>
 * The data for this ChartDataView comes from a ChartDataModel.
 * <p>
 * A ChartDataView is usually created implicitly (when some JCChart's
 * add() method is called). However, you may wish to manage the ChartDataViews
 * explicitly. To do this you must call JCChart.setManualUpdate(true).
 * You can hide a ChartDataView by using setVisible().
 * <p>
 * Each ChartDataView has a name which is accessed using setName() and getName().
 * If a name is not explicitly set then a unique one is generated.
 * You may alter the order of the ChartDataViews using setDrawingOrder();
 * upon JCChart update() the ChartArea will move this ChartDataView
 * to the corresponding position in the list of dataviews in the ChartArea.
 **/
public class ChartDataView implements Changeable, ChartDataListener, Serializable, JCName
{
  protected Vector series = new Vector();
  public final static int PICK_FOCUS_LOCAL = -1;
  public final static int PICK_FOCUS_XY    = 0;
  public final static int PICK_FOCUS_X     = 1;
  public final static int PICK_FOCUS_Y     = 2;

  public final static String ERRMSG_INVALID_SERIES_INDEX = "Invalid ChartDataViewSeries index";
  private double[] xvalues = null;
  protected boolean batched = false;
  protected boolean fastUpdate = false;
  protected boolean bufferPlotData = true;
  /**
   * Data equal to this value, compared exactly, is treated as a hole and skipped in ranges and
   * totals.
   */
  protected double holeValue = Double.MAX_VALUE;
  protected int chartType = 0;
  protected String name = null;
  protected int drawingOrder = -1;
  protected boolean drawFrontPlane = true;
  protected ChartDataModel dataSource = null;
  protected JCAxis xaxis = null;
  protected JCAxis yaxis = null;
  protected List pointLabels = new Vector();
  protected boolean inverted = false;
  protected int pickFocus = PICK_FOCUS_XY;
  protected boolean visibleInLegend = true;
  protected boolean visibleInLegendChanged = false;
  private Vector styles = new Vector();
  protected boolean autoLabel = false;
  protected JCLineStyle outlineStyle = null;
  protected JCDrawableColorHandler colorHandler;
  protected OutputDataProperties outputDataProperties;
  protected transient DataHandler dataHandler;
  private transient Object transientData = null;
  protected boolean visible = true;
  protected boolean changed = true;
  protected int changedFlag = 0;
  protected boolean allowPick = true;
  protected double step = 1.0;
  protected JCChart chart = null;

  /**
   * Both stay null until calcLimits runs and are nulled again by clearLimits.
   */
  protected MinMax xLimits, yLimits;

  // To support multiple language locales on JCChart
  protected Locale locale = Locale.getDefault();

  // Must be in index of chart type.
  public static final String[] format_class_names =
  {
    null,
    null,
    "com.klg.jclass.chart.JCPolarRadarChartFormat",
    "com.klg.jclass.chart.JCPolarRadarChartFormat",
    "com.klg.jclass.chart.JCPolarRadarChartFormat",
    "com.klg.jclass.chart.JCHiloChartFormat",
    "com.klg.jclass.chart.JCHLOCChartFormat",
    "com.klg.jclass.chart.JCCandleChartFormat",
    "com.klg.jclass.chart.JCAreaChartFormat",
    "com.klg.jclass.chart.JCBarChartFormat",
    "com.klg.jclass.chart.JCBarChartFormat",
    "com.klg.jclass.chart.JCPieChartFormat",
    "com.klg.jclass.chart.JCAreaChartFormat",
    null,
    "com.klg.jclass.chart.JCHistogramChartFormat"
  }; 
  /**
   * Cache of format objects keyed by the remapped chart type.
   */
  protected Hashtable formatClassHashtable = new Hashtable();

  /**
   * Constructs an empty ChartDataView.
   * @see #setDataSource
   * @see #setChartType
   * @see #setParent
   **/
  public ChartDataView ()
  {
    this( Locale.getDefault() );
  }

  /**
   * Constructor invoked from JCChartArea
   **/
  ChartDataView (JCChart parent)
  {
    this( parent.getLocale() );
    setParent( parent );
  }


  /**
   * Constructor
   **/
  ChartDataView (Locale locale)
  {
    this.locale = locale;
    setChartType( 0 );
    // The static counter makes each generated name unique within the running JVM.
    name = JCChartBundle.string("com.klg.jclass.chart.Key26", locale) + (++dataViewNum);
  }

  protected static int dataViewNum = 0;

  /**
   * Sets the parent JCChart for this ChartDataView
   * Normally this is set automatically when the
   * ChartDataView is added to a chart.
   */
  public void setParent(JCChart parent)
  {
    chart = parent;
    // The locale follows the parent chart, replacing any locale set earlier.
    if (chart != null)
      locale = chart.getLocale();

    if (chart != null && chart.getChartArea() != null)
    {
      // Keeps the current axes only if they belong to the new chart's area; otherwise the area's
      // first x and y axes are used.
      if (xaxis == null || !chart.getChartArea().getXAxes().contains(xaxis))
        xaxis = chart.getChartArea().getXAxis(0);
      if (yaxis == null || !chart.getChartArea().getYAxes().contains(yaxis))
        yaxis = chart.getChartArea().getYAxis(0);
    }
    setChanged(true, 2, false);
  }

  /**
   * Gets the parent JCChart for this ChartDataView
   */
  public JCChart getParent()
  {
    return chart;
  }

  /**
   * Sets the Locale for this ChartDataView and its components.
   */
  public void setLocale(Locale locale)
  {
    if (locale == null)
    {
      // A null locale falls back to the default locale.
      locale = Locale.getDefault();
    }
    this.locale = locale;

    setChanged(true, 1);
  }

  /**
   * Gets the Locale for this ChartDataView
   */
  public Locale getLocale()
  {
    return locale;
  }

  /**
   * Requests the ChartDataView to draw to the Graphics area
   */
  void draw(Graphics gr)
  {
  }


  /**
   * Project a point to a new value
   **/
  boolean editPoint(ChartDataViewSeries ser, int pointIndex, double newValue)
  {
    // With no source the edit counts as accepted. A source that is not editable refuses it, and a
    // series that is not in this view throws.
    if (dataSource == null)
      return true;
    if (!(dataSource instanceof EditableChartDataModel))
      return false;
    int seriesIndex = series.indexOf(ser);

    if (seriesIndex == -1)
      throw new RuntimeException("Bad row in editPoint!");

    return getDataHandler().editPoint(seriesIndex, pointIndex, newValue);
  }


  /**
   * Implement the ChartDataListener interface.
   **/
  public void chartDataChange(ChartDataEvent evt)
  {
    // A null event is ignored and does not mark the view changed.
    if (evt == null)
      return;
    switch (evt.getType())
    {
      case 0:
        getDataHandler().reloadPoint(evt.getSeriesIndex(), evt.getPointIndex());
        break;
      case 1:
        getDataHandler().reloadSeries(evt.getSeriesIndex());
        break;
      case 2:
        getDataHandler().addSeries();
        break;
      case 3:
        getDataHandler().insertSeries(evt.getSeriesIndex());
        break;
      case 5:
        getDataHandler().removeSeries(evt.getSeriesIndex());
        break;
      case 6:
        getDataHandler().reloadAllPointLabels();
        break;
      case 7:
        getDataHandler().reloadPointLabel(evt.getPointIndex());
        break;
      case 8:
        getDataHandler().reloadAllSeriesLabels();
        break;
      case 9:
        getDataHandler().reloadSeriesLabel(evt.getSeriesIndex());
        break;
      case 10:
        getDataHandler().reloadDataSourceName();
        break;
      case 11:
        // For this event the series-index field is the count of newly appended points.
        // checkNewPoints and doFastUpdate both read it that way.
        getDataHandler().appendData();
        
        int ct = getChartType();
        // The fast path is tried only when fastUpdate is on, the chart is displayable, the type is
        // 0, 1 or 8, and no new point leaves an auto-scaled axis range.
        if (fastUpdate && chart.isDisplayable() &&
            (ct == 0 ||
             ct == 1 ||
	     ct == 8) &&
            checkNewPoints(evt.getSeriesIndex()))
        {
          boolean success = doFastUpdate(evt.getPointIndex(), evt.getSeriesIndex());
          // A successful fast update returns without setChanged, so no full update is queued. On
          // failure, control falls through to the normal change at the end of the method.
          if (success)
            // can leave now -- it's been handled
            return;
          // Otherwise, fall through to the normal stuff
        }
        break;
      case 12:
        getDataHandler().reset();
        break;
      case 13:
        getDataHandler().reload();
        break;
      case 14:
        getDataHandler().changeChartType(evt.getSeriesIndex());
        break;
      case 15:
        getDataHandler().reloadHoleValue();
        break;
      default:
        // Any type not listed, including 4, throws rather than being ignored.
        throw new RuntimeException("Unkwown event type: " + evt.getType());
    }
    setChanged(true, 34);
  }

  /**
   * Implements fast update for one and two dimensional charts
   * @param column column of data to handle
   */
  public boolean doFastUpdate(int column, int row)
  {
    boolean success = false;
    ChartDraw d = chart.getChartArea().getDrawable(this);
    if (d != null)
    {
      // Try to implement the fast update
      Graphics gc1 = null;
      try
      {
        // Recalculates and draws points column through column+row-1; for example, column 10 and
        // row 3 cover points 10 to 12.
        d.recalc(column, column+row-1);
        gc1 = chart.getChartArea().getGraphics();

        // Set the origin of the graphics object
        Rectangle rect = chart.getChartArea().getDrawingArea();
        // Translating to the drawing area and clipping keeps the partial draw inside the plot
        // area.
        gc1.translate(rect.x, rect.y);
        
        Rectangle drawClipRect = chart.getChartArea().clipForDrawing();
        gc1.clipRect(drawClipRect.x, drawClipRect.y, drawClipRect.width, drawClipRect.height);
        d.draw(gc1,column, column+row-1);
        success = true;
      }
      catch (Exception e)
      {
        // Just ignore it
      }
      finally
      {
        if (gc1 != null)
          gc1.dispose();
      }
    }
    if (success)
    {
      chart.firePaint();
    }
    return success;
  }


  // Check to see whether new points will fall in range of the x- and y-axes.
  public boolean checkNewPoints(int npoints)
  {
    for (int i = 0; i < series.size(); i++)
    {
      ChartDataViewSeries s = getSeries(i);
      int maxj = s.maxIndex();
      // Only the last npoints entries of each series are examined; for example, maxIndex 99 and
      // npoints 3 check 97 to 99.
      for (int j = maxj - npoints + 1; j <= maxj; j++)
      {
        // Check x-axis
        double x = s.getX(j);
        // Hole values are exempt from the range check because they are not drawn.
        if (x != holeValue)
        {
          // Only bounds that are still defaults matter: a new point outside an auto-computed range
          // means the axis must rescale. Explicitly set bounds are not checked.
          if ((xaxis.getMaxIsDefault() && x > xaxis.getMax()) ||
            (xaxis.getMinIsDefault() && x < xaxis.getMin()))
            return false;
        }
        // Check y-axis
        double y = s.getY(j);
        if (y != holeValue)
        {
          if ((yaxis.getMaxIsDefault() && y > yaxis.getMax()) ||
            (yaxis.getMinIsDefault() && y < yaxis.getMin()))
            return false;
        }
      }
    }
    return true;
  }

  /**
   * Specifies a value that is used by the data to mean
   * "don't bother drawing this value".  Defaults to Double.MAX_VALUE.
   **/
  public double getHoleValue()
  {
    return holeValue;
  }

  /**
   * Specifies a value that is used by the data to mean
   * "don't bother drawing this value".  Defaults to Double.MAX_VALUE.
   **/
  public void setHoleValue(double val)
  {
    holeValue = val;
    setChanged(true, 130);
  }

  /**
   * Determines whether a chart view update should be
   * deferred until the current batch operation completes.
   * I.e. If batched is true, the chart's update() method will be
   * called only when the current batch operation completes.
   * Useful for minimizing the number of updates
   * made for micro-level changes. */
  public boolean isBatched()
  {
    return batched;
  }

  /**
   * @see #isBatched()
   */
  public void setBatched(boolean isBatched)
  {
    // Turning batching off flushes any change that was held back while batching was on.
    if (batched == isBatched)
      return;
    
    batched = isBatched;
    if (!batched)
      propagateChange();
  }

  /**
   * Determines whether fast updating should be allowed.
   * JCChart will use the fast update logic only if this property is set.
   *
   * @return whether fast updating should be allowed.
   */
  public boolean getFastUpdate()
  {
    return fastUpdate;
  }

  /**
   * @see #getFastUpdate
   */
  public void setFastUpdate(boolean fast)
  {
    if (fastUpdate == fast) 
    {
      return;
    }

    fastUpdate = fast;
  }

  /**
   * Controls if draw commands are buffered when drawing the plot data.
   * When false, draw commands for each series are performed on the destination
   * device immediately.
   * When true, draw commands for each series are saved and are performed
   * in a big block when drawing completes. This is the DEFAULT.
   *
   * @return whether plot data should be buffered during drawing
   */
  public boolean getBufferPlotData()
  {
    return bufferPlotData;
  }

  /**
   * @see #getBufferPlotData
   */
  public void setBufferPlotData(boolean buffer)
  {
    if (bufferPlotData == buffer) 
    {
      return;
    }

    bufferPlotData = buffer;
  }

  
  /**
   * Determines the type of this ChartDataView.
   **/
  public int getChartType() 
  {
    return chartType;
  }

  /**
   * Specifies the type of this ChartDataView.
   * If the type is modified, this ChartDataView is removed from the 
   * JCChart.  It is brought back again when the JCChart is next
   * updated.
   * <p>
   * Note that you must manually set the axes if more than one CDV are shown.
   * @see #getSeries     
   * @see #setXAxis 
   * @see #setYAxis 
   **/
  public void setChartType(int tp)
  {
    // Returns immediately when the type does not change. The constructor's setChartType(0)
    // therefore does nothing, because chartType starts at 0.
    if (chartType == tp)
      return;

    // Restores the x-axis annotation method saved when the bar (9/10) or histogram (14) type was
    // applied. This must happen before the new type possibly saves it again.
    if (xaxis != null)
      xaxis.annotationMethod = xaxis.savedXAxisAnnotationMethod;

    switch (tp)
    {
      case 0:	// fall through
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 14:
      {
        // This switch looks at the previous type; chartType is not reassigned until after it.
        // Leaving types 2, 3, 4 or 11 makes both axes visible again.
        switch (chartType)
        {
          case 2:
          case 3:
          case 4:
          case 11:
            // need to put X and/or Y axes visible for future
            if (yaxis != null)
            {
              yaxis.setVisible(true);
              yaxis.setChanged(true, 2, false);
            }
            if (xaxis != null)
            {
              xaxis.setVisible(true);
              xaxis.setChanged(true, 2, false);
            }
            break;
          case 9:
          case 10:
          case 14:
            if (xaxis != null)
              xaxis.setChanged(true, 2, false);
            break;
        }
        chartType = tp;
        // Called for its side effect of creating and caching the format object for the new type.
        getChartFormat(chartType);
        
        JCChartArea area = chart == null ? null : chart.getChartArea(); 
        
        switch (chartType)
        {
          case 0:
          case 1:
          case 5:
          case 6:
          case 7:
            if (yaxis!=null && xaxis!=null)
            {
              boolean yaxis_changed = false;
              if( yaxis.getOriginPlacementIsDefault() && yaxis.originPlacement.value != 0 )
              {
                yaxis.originPlacement.value = 0;
                yaxis_changed = true;
              }
              if( yaxis.getPlacementIsDefault() && yaxis.placement.value != 0 )
              {
                yaxis.placement.value = 0;
                yaxis_changed = true;
              }
              if (yaxis_changed)
                yaxis.setChanged(true, 2, false);
  
              if (xaxis.getPlacementIsDefault() && xaxis.placement.value != 0)
              {
                xaxis.placement.value = 0;
                xaxis.setChanged(true, 2, false);
              }
            }
            break;
  
          case 8:
          case 12:
            if (yaxis!=null && xaxis!=null)
            {
              boolean yaxis_changed = false;
              // Automatically reposition the axis to the side
              if( yaxis.getPlacementIsDefault() )
              {
                yaxis.placement.value = 1;
                yaxis_changed = true;
              }
              if( yaxis.getOriginPlacementIsDefault() )
              {
                yaxis.originPlacement.value = 3;
                yaxis_changed = true;
              }
              if (yaxis_changed)
                yaxis.setChanged(true, 2, false);
  
              if (xaxis.getPlacementIsDefault())
                xaxis.placement.value = 5;
              xaxis.placementAxis = yaxis;
              xaxis.setChanged(true, 2, false);
            }
            break;
  
          case 9:
          case 10:
            if (yaxis!=null && xaxis!=null)
            {
              xaxis.savedXAxisAnnotationMethod = xaxis.annotationMethod;
              xaxis.placementAxis = yaxis;
              
              // only change annotation method if all x axes use value annotation
              boolean allValueAnnotationMethods = true;
              // The annotation method becomes 3 only if every x axis in the area still uses method
              // 0. A user-chosen method on any axis blocks the change.
              if (area != null)
                for (int i=0;i<area.getXAxes().size();i++)
                  if (area.getXAxis(i).annotationMethod != 0)
                  {
                    allValueAnnotationMethods = false;
                    break;
                  }

              if (allValueAnnotationMethods)
                xaxis.annotationMethod = 3;
              
              // Placement is overridden only while it is still the default, so explicit user
              // settings survive a type change.
              if( xaxis.getPlacementIsDefault() )
                xaxis.placement.value = 5;
              xaxis.setChanged(true, 2, false);
  
              boolean yaxis_changed = false;
              // Automatically reposition the axis to the side
              if( yaxis.getPlacementIsDefault() )
              {
                yaxis.placement.value = 1;
                yaxis_changed = true;
              }
              if( yaxis.getOriginPlacementIsDefault() )
              {
                yaxis.originPlacement.value = 3;
                yaxis_changed = true;
              }
              if (yaxis_changed)
                yaxis.setChanged(true, 2, false);
            }
            break;
          case 14:
            if (yaxis!=null && xaxis!=null)
            {
              xaxis.savedXAxisAnnotationMethod = xaxis.annotationMethod;
              xaxis.placementAxis = yaxis;
              // only change annotation method if all x axes use value annotation
              boolean allValueAnnotationMethods = true;
              if (area != null)
                for (int i=0;i<area.getXAxes().size();i++)
                  if (area.getXAxis(i).annotationMethod != 0)
                  {
                    allValueAnnotationMethods = false;
                    break;
                  }

              if (allValueAnnotationMethods)
                xaxis.annotationMethod = 0;

              if( xaxis.getPlacementIsDefault() )
                xaxis.placement.value = 5;
              xaxis.setChanged(true, 2, false);

              boolean yaxis_changed = false;
              // Automatically reposition the axis to the side
              if( yaxis.getPlacementIsDefault() )
              {
                yaxis.placement.value = 1;
                yaxis_changed = true;
              }
              if( yaxis.getOriginPlacementIsDefault() )
              {
                yaxis.originPlacement.value = 3;
                yaxis_changed = true;
              }
              if (yaxis_changed)
                yaxis.setChanged(true, 2, false);
            }
            break;
        }
        if (area != null)
        {
          // Removing the drawable makes the chart area build a new one for the new type on its
          // next update. The cached transient data belongs to the old drawable and is dropped with
          // it.
          area.removeDrawable(this);
        }
	transientData = null;
        setChanged(true, 34);
        break;
      }
      default:
        // Types outside the listed set, such as 13, throw. In that case the x-axis annotation
        // method has already been restored.
        throw new IllegalArgumentException("Invalid chart type");
    }
  }

  /**
   * Determines the name of this ChartDataView as it appears
   * in the legend and in the property sheet.
   **/
  public String getName()
  {
    return name;
  }

  /**
   * @see #getName
   **/
  public void setName(String nm)
  {
    // A null name keeps the current name but still flags a change.
    if (name != null && name.equals(nm))
      return;

    if (nm != null)
      name = nm;
    setChanged(true, 33);
  }

  /**
   * Determines this ChartDataView's drawing order.
   **/
   public int getDrawingOrder() 
   {
     return drawingOrder;
   }

  /**
   * @see #getDrawingOrder
   **/
  public void setDrawingOrder(int neword) 
  {
    // The drawing order must be a valid index into the chart's original list of data views. With
    // no parent, only negative values are rejected.
    if (neword < 0 || (chart!=null && neword >= chart.getOriginalDataView().size()))
      throw new IllegalArgumentException("DrawingOrder property for ChartDataView is out of range");
    drawingOrder = neword;
    setChanged(true, 17);
  }

  public boolean getDrawFrontPlane()
  {
    return drawFrontPlane;
  }

  public void setDrawFrontPlane(boolean front)
  {
    drawFrontPlane = front;
    setChanged(true, 2);
  }

  /**
   * Gets the data source for this ChartDataView.
   **/
  public ChartDataModel getDataSource() 
  {
    return dataSource;
  }

  /**
   * Sets the data source for this ChartDataView.
   **/
  public void setDataSource(ChartDataModel src)
  {
    // The old source must be unregistered before dataSource is overwritten, or it would keep
    // sending events to this view.
    boolean oldBatched = false;
    if (dataSource instanceof ChartDataManageable)
      ((ChartDataManageable) dataSource).getChartDataManager().removeChartDataListener(this);
    dataSource = src;

    if (dataSource == null)
    {
      // With no source, the series, the auto labels and the x array are all cleared, and the
      // change propagates immediately.
      series = new Vector();
      if( autoLabel && chart != null )
        chart.getChartLabelManager().clearAutoLabels(this);
      setX(null);
      setChanged(true, 162);
      return;
    }
    else
    {
      // Batching suppresses an update for each reload step. Restoring the old setting at the end
      // calls propagateChange once if that setting was false.
      oldBatched = isBatched();
      setBatched(true);
      getDataHandler().reset();
      getDataHandler().reloadAllPointLabels();
      getDataHandler().reloadAllSeriesLabels();
      getDataHandler().reloadDataSourceName();
      if (src instanceof ChartDataManageable)
        ((ChartDataManageable) src).getChartDataManager().addChartDataListener(this);
      // The handler has already loaded the data at this point. Sources that are neither editable
      // nor manageable are then dropped, so editPoint and later events treat the view as having no
      // source.
      if (!(dataSource instanceof EditableChartDataModel) &&
	  !(dataSource instanceof ChartDataManageable))
        dataSource = null;

      if (autoLabel && chart != null )
        chart.getChartLabelManager().generateAutoLabels(this);
    }
    // Passes false so that the change is not pushed up here; the setBatched call below does the
    // single propagation.
    setChanged(true, 162, false);
    setBatched (oldBatched);
  }

  /**
   * Determines the point label of the <code>index</code> data point
   * in this ChartDataView.
   **/
  public String getPointLabel(int index) 
  {
    if (index < 0 || index >= pointLabels.size())
      throw new IllegalArgumentException("Invalid point label index");
    return (String)pointLabels.get(index);
  }

  /**
   * Sets the point label of the <code>index</code> data point in this ChartDataView.
   *
   * @see #setPointLabels
   **/
  public void setPointLabel(int index, String label)
  {
    if (index < 0 || index >= pointLabels.size())
      throw new IllegalArgumentException("Invalid point label index");
    pointLabels.set(index, label);
    setChanged(true, 130);
  }

  /**
   * Determines the point labels for the ChartDataView. 
   * @see #setPointLabels
   **/
  public List getPointLabels() 
  {
    // Returns the live list, so changes to it bypass change notification.
    return pointLabels;
  }

  /**
   * Get the number of point labels
   */
  public int getNumPointLabels()
  {
    return pointLabels.size();
  }

  /**
   * Sets the point labels for the ChartDataView.
   * @see #setPointLabel
   **/
  public void setPointLabels(List labels)
  {
    pointLabels = labels;
    setChanged(true, 130);
  }

  // *** SERIES ***

  /**
   * Determines the list of series for this ChartDataView.  
   **/
  public List getSeries()
  {
    // Returns a copy; changing it does not change this view's series.
    return new Vector(series); 
  }

  /**
   * Returns the series at a given index in this ChartDataView.
   **/
  public ChartDataViewSeries getSeries(int index)
  {
    if (index < 0 || index >= series.size())
      throw new IllegalArgumentException(ERRMSG_INVALID_SERIES_INDEX);
    return (ChartDataViewSeries)series.get(index);
  }

  /**
   * Sets the series for this ChartDataView.
   * @see #getSeries
   **/
  public void setSeries(List newseries)
  {
    // Auto labels are removed before the series are replaced and regenerated after, so labels
    // match the new series.
    if ( autoLabel && chart != null )
      chart.getChartLabelManager().removeAutoLabels(this);      
    // The list is copied, so later changes to the caller's list do not affect this view.
    if (newseries == null)
      series = new Vector();
    else
      series = new Vector(newseries);
    if ( autoLabel && chart != null )
      chart.getChartLabelManager().generateAutoLabels(this);      
    
    if (chart != null)
    {
      if( chartType == 11 )
      	((JCPieChartFormat)getChartFormat()).getOtherStyle();
        
      // Creating each series' style here makes the defaults exist before drawing.
      for( int i=0; i<series.size(); i++ )
        // Force callback to initialize for each series
        getChartStyle(i);
    }

    setChanged(true, 162);
  }

  /**
   * Replaces the ChartDataViewSeries at index number 'index' with
   * the one passed in.  
   **/
  public void setSeries(int index, ChartDataViewSeries s)
  {
    // Note: No check to see if the new series object already
    // exists in the chart
    if (index < 0 || index >= series.size())
      throw new IllegalArgumentException(ERRMSG_INVALID_SERIES_INDEX);
    series.set(index, s);
    if ( autoLabel && chart != null )
    {
      for (int j=0; j <= s.maxIndex( ); j++)
        chart.getChartLabelManager().setAutoLabelText(this, index, j);
    }
    setChanged(true, 162);
  }

  /**
   * Adds a ChartDataViewSeries to this ChartDataView at the given index.  
   **/
  public ChartDataViewSeries addSeries(int index)
  {
    ChartDataViewSeries s = null;
    // The index is clamped to 0..size rather than rejected.
    if (index < 0)
      index = 0;
    if (index > series.size())
      index = series.size();
    s = new ChartDataViewSeries();
    s.init(null, null, this);
    s.setDrawingOrder(index);
    series.add(index, s);
    if ( autoLabel && chart != null )
      chart.getChartLabelManager().addAutoLabels(this, index, -1);      
    setChanged(true, 2);
    return s;
  }

  /**
   * Adds a ChartDataViewSeries to this ChartDataView 
   **/
  public void addSeries(ChartDataViewSeries s) 
  {
    s.setDrawingOrder(series.size());
    series.add(s);
    if ( autoLabel && chart != null )
      chart.getChartLabelManager().addAutoLabels(this, series.size()-1, -1);      
    setChanged(true, 2);
  }

  /**
   * Removes a series from this Data View at the given index.
   **/
  public void removeSeries(int index) 
  {
    if (index < 0 || index >= series.size())
      throw new IllegalArgumentException(ERRMSG_INVALID_SERIES_INDEX);

    series.remove(index);
    if ( autoLabel && chart != null )
      chart.getChartLabelManager().removeAutoLabels(this, index, -1);      
    setChanged(true, 2);
  }

  /**
   * Returns the index in the series of the series with "name" as
   * the name. Returns -1 if not found.
   **/
  public int getSeriesIndex(String name)
  {
    try {
      for (int i = 0; i < series.size(); i++)
      {
        ChartDataViewSeries s = (ChartDataViewSeries)series.get(i);
        // A null name makes equals throw. That is caught here and reported as -1.
        if (name.equals(s.getName()))
          return i;
      }
    }
    catch (Exception e) { }
    return -1;
  }

  /**
   * Returns the index in the series that series "s" occupies.
   * Returns -1 if not found.
   **/
  public int getSeriesIndex(ChartDataViewSeries srs)
  {
    return series.indexOf(srs);
  }

  /**
   * Returns a JCChartTypeFormat object associated with this ChartDataView.
   **/
  public JCChartTypeFormat getChartFormat() 
  {
    return getChartFormat(chartType);
  }

  /**
   * Returns a JCChartTypeFormat object associated with this ChartDataView.
   **/
  public JCChartTypeFormat getChartFormat(int type) 
  {
    JCChartTypeFormat fmt = getExistingChartFormat(type);
    if (fmt != null)
      return fmt;

    // Types 10 and 12 are remapped before the cache lookup, so they share one cached object with 9
    // and 8. Changing a 10 format therefore also affects 9.
    if (type == 10)
      type = 9; // shares the bar format.
    else if (type == 12)
      type = 8; // shares the area format.
    
    // Type 0 and out-of-range types have no format. Table entries that are null also yield null.
    if ((type <= 0) || (type >= format_class_names.length))
        return null;

    String fmtName = format_class_names[type];
    if (fmtName != null)
    {
      // Reflection failures are swallowed and leave fmt null, so callers must handle a null
      // format.
      try {
      fmt = (JCChartTypeFormat)Class.forName(fmtName).newInstance();
      fmt.setParent(this);
      formatClassHashtable.put(new Integer(type), fmt);
      } catch (Exception e) {}
    }
    return fmt;
  }

  /**
   * Returns a JCChartTypeFormat object associated with this ChartDataView that is currently being used.
   **/
  public JCChartTypeFormat getExistingChartFormat(int type) 
  {
    if (type == 10)
      type = 9; // shares the bar format.
    else if (type == 12)
      type = 8; // shares the area format.
    
    // Unlike getChartFormat, this method never creates a format; it only returns what is cached.
    if ((type < 0) || (type >= format_class_names.length))
        return null;

    if (format_class_names[type] != null)
      return (JCChartTypeFormat) formatClassHashtable.get(new Integer(type));
    else
      return null;
  }

  /**
   * Gets the ChartDataView's XAxis.
   **/
  public JCAxis getXAxis()
  {
    return xaxis;
  }

  /**
   * Sets the XAxis for this ChartDataView.
   **/
  public void setXAxis(JCAxis ax)
  {
    xaxis = ax;
    setChanged(true, 130);
  }

  /**
   * Gets the ChartDataView's YAxis.
   **/
  public JCAxis getYAxis()
  {
    return yaxis;
  }

  /**
   * Sets the YAxis for this ChartDataView.
   **/
  public void setYAxis(JCAxis ax)
  {
    yaxis = ax;
    setChanged(true, 130);
  }

  // *** HELPER METHODS ***

  /**
   * Maps a pixel to a valid logical value.
   **/
  public JCDataCoord map(int x, int y) 
  {
    Rectangle r1 = chart.getChartArea().getDrawingArea();
    Point l = chart.getChartArea().getLocation();
    // Converts a component pixel into one relative to the plot drawing area before mapping it to
    // data.
    x -= (r1.x + l.x);
    y -= (r1.y + l.y);

    // Any coordinate with no axis to map it stays at holeValue.
    JCDataCoord ret = new JCDataCoord(holeValue, holeValue);

    if (chartType == 2)
    {
      if( yaxis != null )
      {
        JCDataCoord dataValue = yaxis.toDataPolar(x, y);
        ret.x = dataValue.getX();
        ret.y = dataValue.getY();
      }
    }
    else
    {
      if ( xaxis != null )
        ret.x = xaxis.i_vertical? xaxis.toData(y) : xaxis.toData(x);
      if ( yaxis != null )
        ret.y = yaxis.i_vertical? yaxis.toData(y) : yaxis.toData(x);
    }
    return ret;
  }

  /**
   * Retreives the coordinates for this data pt. 
   **/
  public Point unmap(double xval, double yval)
  {
    Rectangle r1 = chart.getChartArea().getDrawingArea();
    Point l = chart.getChartArea().getLocation();
    Point p = new Point(r1.x + l.x, r1.y + l.y);

    if (chartType == 2)
    {
      if( yaxis != null )
      {
        // Translate x val (Taking into account chart angle unit)
        // to radians value, and translate the y point
        Point pnt = yaxis.toPixelPolar( JCChartUtil.convertAngle(chart.getChartArea().getAngleUnit(),
                                                                 2, xval),
                                        yval, true);
        p.x += pnt.x;
        p.y += pnt.y;
      }
    }
    else
    {
      if ( xaxis != null )
      {
        if (xaxis.i_vertical)
          p.y += xaxis.toPixel(xval);
        else
          p.x += xaxis.toPixel(xval);
      }
      if ( yaxis != null )
      {
        if (yaxis.i_vertical)
          p.y += yaxis.toPixel(yval);
        else
          p.x += yaxis.toPixel(yval);
      }
    }
    return p;
  }


  public JCDataCoord coordToDataCoord(int x, int y) 
  {
    return map(x, y);
  }

  public Point dataCoordToCoord(double xval, double yval)
  {
    return unmap(xval, yval);
  }

  public Point dataIndexToCoord(JCDataIndex di)
  {
    Point p = chart.unpick(this, di.point, di.seriesIndex);
    return p;
  }
  
  public JCDataIndex coordToDataIndex(int x, int y, int focus)
  {
    Point l = chart.getChartArea().getLocation();
    // Picking expects a point relative to the chart area, so only the area location is subtracted.
    return chart.getChartArea().pick(new Point(x - l.x, y - l.y), this, focus);
  }
  
  public boolean is3DChartType()
  {
    if (chartType == 9 ||
	chartType == 10)
      return true;
    else
      return false;
  }

  /**
   * Returns the number of series contained in this object.
   **/
  public int getNumSeries() 
  {
    return series == null ? 0 : series.size();
  }

  /**
   * Overrides object method
   */
  public String toString()
  {
    String s = getName();
    return (s==null ? JCChartBundle.string("com.klg.jclass.chart.Key142", locale) : s);
  }

  // =====================================================================
  // 			PACKAGE METHODS
  // =====================================================================

  void calcXMinMax(MinMax x)
  {
    // Step is reset so that series can report the smallest x spacing. It replaces the axis step
    // only if it is set, non-zero and smaller.
    step = Double.MAX_VALUE;
    for (int i = 0; i < series.size(); i++)
    {
      ChartDataViewSeries s = (ChartDataViewSeries)series.get(i);
      if (s.isIncluded())
      {
	s.getXMinMax(x);
	s.calcStep(this);
      }
    }
    if (step != Double.MAX_VALUE && step != 0 && step < xaxis.step)
      xaxis.step = step;

    // If no series produced a step, the axis step falls back to 1.
    if (xaxis.step == Double.MAX_VALUE)
    {
      xaxis.step = 1;
    }
  }

  
  /**
   * Get data min and max values. Will not take into account StackedArea chart types
   * special treatment.
   * @param y 
   */
  void calcYMinMax(MinMax y)
  {
    for (int i = 0; i < series.size(); i++)
    {
      ChartDataViewSeries s = (ChartDataViewSeries)series.get(i);
      if (s.isIncluded())
      {
        s.getYMinMax(y);
      }
    }
  }

  
  
  /**
   * Get data min and max values for stacked chart types taking into account stacked data in positive
   * and negative directions.
   * 
   * @param y 
   */
  private void calcYMinMaxOfTotals(MinMax y)
  {
    // Calculate the min and max of the ChartArea but take into account
    // the fact that it is a stacked subtype
    Point firstLast = getFirstLast();

    // No visible series, or no common point range, leaves y untouched.
    if (firstLast == null)
      return;

    int nseries = series.size();
    MinMax newmm = new MinMax();
    for (int i = firstLast.x; i <= firstLast.y; i++)
    {
      // Each point's totals start at 0, with positive and negative values summed separately. For
      // example, the values 3, -2 and 5 give a range of -2 to 8, so a zero baseline is always
      // included.
      MinMax totalmm = new MinMax(0, 0);
      for (int j = 0; j < nseries; j++)
      {
        ChartDataViewSeries s = (ChartDataViewSeries) series.get(j);
        if (s.isIncluded())
        {
          double val = s.getY(i);
          // Hole values are left out of the stacked totals.
          if (val != holeValue)
          {
            if (val >= 0)
            {
              totalmm.max += val;
            }
            else
            {
              totalmm.min += val;
            }
          }
        }
      }
      newmm.union(totalmm);
    }
    y.union(newmm);
  }
  

  /**
   * Get the limits in data coordinates for drawing.
   */
  void getDataBounds(MinMax xLimits, MinMax yLimits)
  {
    boolean
      is_polar = (chartType == 2),
      is_radar = (chartType == 3) ||
                 (chartType == 4),
      polar_or_radar = is_polar || is_radar,
      is_HLOC_or_candle = (chartType == 6) ||
                          (chartType == 7);
   
    // if x and y unbounded get bounds on them
    if (xLimits.min == Double.MAX_VALUE &&
        xLimits.max == -Double.MAX_VALUE)
      calcXMinMax(xLimits);
      
    if (yLimits.min == Double.MAX_VALUE &&
        yLimits.max == -Double.MAX_VALUE)
      calcYMinMax(yLimits);

    // still unbounded? set them to nothing
    if (xLimits.min == Double.MAX_VALUE &&
        xLimits.max == -Double.MAX_VALUE)
    {
      xLimits.min = -Double.MAX_VALUE;
      xLimits.max = Double.MAX_VALUE;
    }
    if (yLimits.min == Double.MAX_VALUE &&
        yLimits.max == -Double.MAX_VALUE)
    {
      yLimits.min = -Double.MAX_VALUE;
      yLimits.max = Double.MAX_VALUE;
    }
      
    // HLOC and candle views are widened by one tick spacing on each side; for example, data from 0
    // to 10 with spacing 2 becomes -2 to 12.
    if (is_HLOC_or_candle)
    {
      double inc = JCChartUtil.abs(xaxis.getTickSpacing());
      xLimits.min -= inc;
      xLimits.max += inc;
    }

    // set the limits from the x axis
    if ((!xaxis.min.isDefault && xaxis.min.value > xLimits.min) ||
        (xaxis.formula != null && xaxis.formula.getOriginator() != null &&
	 xaxis.min.value > xLimits.min) ||
        polar_or_radar)
      xLimits.min = xaxis.min.value;
    if ((!xaxis.max.isDefault && xaxis.max.value < xLimits.max) ||
        (xaxis.formula != null && xaxis.formula.getOriginator() != null &&
	 xaxis.max.value < xLimits.max) ||
        polar_or_radar)
      xLimits.max = xaxis.max.value;

    // set the limits from the y axis
    if ((!yaxis.min.isDefault && yaxis.min.value > yLimits.min) ||
        (yaxis.formula != null && yaxis.formula.getOriginator() != null &&
	 yaxis.min.value > yLimits.min) ||
        polar_or_radar)
      yLimits.min = yaxis.min.value;

    // A negative polar radius is folded into a magnitude; for example, -8 to 5 becomes 0 to 8. The
    // explicit y maximum is applied after this fold.
    if (is_polar && yLimits.min < 0)
    {
      if (JCChartUtil.abs(yLimits.min) > yLimits.max)
        yLimits.max = JCChartUtil.abs(yLimits.min);
      yLimits.min = 0;
    }
    if ((!yaxis.max.isDefault && yaxis.max.value < yLimits.max) ||
        (yaxis.formula != null && yaxis.formula.getOriginator() != null &&
	 yaxis.max.value < yLimits.max) ||
        polar_or_radar)
      yLimits.max = yaxis.max.value;
  }

  /**
   * Get the position of the primary origin in data coordinates.
   */
  DoubleCoord getOrigin(MinMax xLimits, MinMax yLimits, boolean primary)
  {
    // For a non-primary origin the result is simply the lower-left corner of the limits.
    DoubleCoord rval = new DoubleCoord(xLimits.min, yLimits.min);
    if (!primary)
      return rval;

    int unit = chart.getChartArea().getAngleUnit();
    if (xaxis.origin.isDefault)
    {
      if (chartType != 2 &&
          chartType != 3 &&
          chartType != 4)
      {
        switch (xaxis.originPlacement.value)
        {
          case 0:
	    // Placement 0 uses 0 when it lies inside the range and falls back to the minimum
	    // otherwise. For example, -5 to 10 gives 0, and 2 to 10 gives 2.
	    if (xLimits.min <=0 && xLimits.max >=0)
	      rval.x = 0.0;
	    else
	      rval.x = xLimits.min;
            break;
          case 1:
            rval.x = xLimits.min;
            break;
          case 2:
            rval.x = xLimits.max;
            break;
          case 3:
            rval.x = 0.0;
            break;
        }
      }
      else
      {
        // polar and radar charts: origin angle depends on the angle unit
        switch(unit)
        {
          // 90 degrees, PI/2 radians and 100 grads are the same quarter turn, so the polar origin
          // angle does not depend on the unit.
          case 1: // degrees
            rval.x = 90.0;
            break;
          case 2: // radians
            rval.x = Math.PI / 2;
            break;
          case 3: // grads
            rval.x = 100.0;
            break;
        }
      }
    }
    else
      rval.x = JCChartUtil.boundAngle(unit, xaxis.origin.value);

    if (chartType == 10 ||
        chartType == 12)
    {
      // For types 10 and 12 the y origin is 0, raised to the range minimum on a logarithmic axis
      // when that minimum is above 0.
      if (yaxis.logarithmic)
	rval.y = JCChartUtil.max(yLimits.min, 0.0);
      else
	rval.y = 0.0;
    }
    else if (chartType == 2 ||
             chartType == 3 ||
             chartType == 4)
    {
      if (yaxis.reversed)
	rval.y = yLimits.min;
      else
	rval.y = yLimits.max;
    }
    else
    {
      if (yaxis.origin.isDefault)
        switch (yaxis.originPlacement.value)
        {
          case 0:
	  // Types 8 and 9 on a linear axis use 0 even when 0 lies outside the y range.
	  if ((chartType == 8 ||
	       chartType == 9) &&
	      !yaxis.logarithmic)
	    rval.y = 0.0;
	  else
	    if (yLimits.min <=0 && yLimits.max >=0)
	      rval.y = 0.0;
	    else
	      rval.y = yLimits.min;
	  break;
        case 1:
	  rval.y = yLimits.min;
          break;
        case 2:
	  rval.y = yLimits.max;
          break;
        case 3:
	  rval.y = 0.0;
          break;
	}
      else
	rval.y = yaxis.origin.value;
    }

    return rval;
  }

  /**
   * Clear the values calculated by calcLimits.
   */

  void clearLimits()
  {
    if (xaxis != null)
      {
  	xaxis.clearLimits();
        // Resetting the axis step to MAX_VALUE lets the next calcXMinMax tighten it from scratch.
        xaxis.step = Double.MAX_VALUE;
      }

    if (yaxis != null)
      {
  	yaxis.clearLimits();
        yaxis.step = Double.MAX_VALUE;
      }

    // The limits stay null until calcLimits runs again, so getXLimits and getYLimits can return
    // null.
    xLimits = null;
    yLimits = null;
  }
  
  /**
   * Calculate the limit values for X and Y, but only if an
   * axis is defined for X and Y.
   */
  void calcLimits()
  {
    if (xaxis != null)
    {
      xLimits = new MinMax();
      calcXMinMax(xLimits);
      xaxis.setLimits(xLimits);
    }

    if (yaxis != null)
    {
      yLimits = new MinMax();

      boolean is100Percent = false;
      switch (chartType)
      {
        case 10:
          // The casts rely on getChartFormat returning bar and area formats for types 10 and 12
          // respectively.
          is100Percent = ((JCBarChartFormat)getChartFormat()).is100Percent();
          break;
        case 12:
          is100Percent = ((JCAreaChartFormat)getChartFormat()).is100Percent();
          break;
      }
      
      if (chartType == 10 ||
          chartType == 12) 
      {
        calcYMinMaxOfTotals(yLimits);
        // In 100-percent mode only the sign of the totals matters. A range of -30 to 250 becomes
        // -100 to 100, and 5 to 40 becomes 0 to 100.
        if (is100Percent)
        {
          if (yLimits.min < 0)
            yLimits.min = -100;
          else
            yLimits.min = 0;
          if (yLimits.max > 0)
            yLimits.max = 100;
          else
            yLimits.max = 0;
        }
      }
      else
      {
        calcYMinMax(yLimits);
      }

      yaxis.setLimits( yLimits );
    }
  }

  /**
   * Returns the limits for the X axis MinMax object. X Must be defined for 
   * this method to work. 
   */
  public MinMax getXLimits()
  {
    return xLimits;
  }

  /**
   * Returns the limits for the Y axis MinMax object. Y Must be defined for 
   * this method to work.
   */
  public MinMax getYLimits()
  {
    return yLimits;
  }

  /**
   * Copies the current data limits into x and y, where they have been calculated.
   */
  void getDataBoundValues(MinMax x,MinMax y)
  {
    // Arguments are left untouched for any limits not yet calculated.
    if (xLimits != null)
      x.reset(xLimits);
    if (yLimits != null)
      y.reset(yLimits);
  }

  // =====================================================================
  // 			PROTECTED/PRIVATE METHODS
  // =====================================================================

  /**
   * Indicates whether a property have changed and hence
   * whether a ChartDraw needs to be reconfigured.
   **/
  public boolean isChanged()
  {
    return getChanged();
  }

  /**
   * Indicates whether the changed flag is part of the given
   * change flag.
   **/
  public boolean isChanged(int mask)
  {
    return getChanged(mask);
  }

  /**
   * Returns whether this ChartDataView has changed.
   */
  public boolean getChanged()
  {
    return changed;
  }

  public boolean getChanged(int mask)
  {
    if ((changedFlag & mask) == mask)
      return true;
    else 
      return false;
  }

  protected void setChanged(boolean b)
  {
    changed = b;
  }

  /**
   * Sets whether the ChartDraw needs to be reconfigured.
   * The flag is a combination of change flags.
   **/
  public void setChanged( boolean b, int cf)
  {
    // Clearing (b false) replaces changedFlag with cf, while setting ORs cf into the existing
    // bits. Only setting marks the axes, chart area and legend and pushes the change upward.
    changed = b;
    if( !changed )
    {
      changedFlag = cf;
      return;
    }
    changedFlag |= cf;
    markAsChanged(cf);
    propagateChange();
  }

  // Upward propagation of the change

  private void propagateChange()
  {
    // Propagation stops while this view or the chart is batched, or while there is no parent. The
    // flags stay set, so a later setBatched(false) or chart update still sees them.
    if (!changed) return;
    if (isBatched()) return;
    if (chart == null) return; // disconnected from parent - nevermind!
    if (chart.isBatched()) return;

    // Configurable drawables should inspect these values during configure()
    // and may reset them if continuing to remain unconfigured
    chart.update();
    // This runs after chart.update(), so the configure pass still sees changed and changedFlag.
    // Clearing them first would hide the pending change from the drawables.
    setChanged(false, 0);  
  }

  private void markAsChanged(int cf)
  {
    // Mark the appropriate axes as changed
    int axisCF = 0;
    // The 0x80 bit takes precedence over 0x40. For example, cf 130 (0x82) gives the axes flag 2
    // and the chart area 130 & 3 = 2, and cf 33 (0x21) gives the legend 2 and the area 1.
    if ((cf & 0x80) > 0)
      axisCF |= 2;
    else if ((cf & 0x40) > 0)
      axisCF |= 1;

    if (axisCF != 0)
    {
      if (xaxis != null)
	xaxis.setChanged(true, axisCF, false);
      if (yaxis != null)
	yaxis.setChanged(true, axisCF, false);
    }

    if (chart != null && chart.getChartArea() != null)
      chart.getChartArea().setChanged(true, (cf & 3), false);

    // As with the axes, 0x20 wins over 0x10. For example, cf 162 (0xA2) marks the axes 2, the
    // legend 2 and the area 2.
    int legendCF = 0;
    if ((cf & 0x20) > 0)
      legendCF |= 2;
    else if ((cf & 0x10) > 0)
      legendCF |= 1;

    if (legendCF != 0 && chart != null && chart.getLegend() != null)
      chart.getLegend().setChanged(true, legendCF, false);
  }

  public void setChanged(boolean b, int cf, boolean updateParent)
  {
    // Returns early when the state is already set and every bit of cf is already present. Axes and
    // the chart area call back into this view, so without this check those calls would recurse.
    if (changed == b && (changedFlag & cf) == cf)
      return;	// No recursive method calls when the state is not changing

    if (updateParent)
      setChanged(b, cf);
    else
    {
      changed = b;
      if (changed)
      {
	changedFlag |= cf;
        markAsChanged(cf);
      }
      else
	changedFlag = cf;
    }
  }

  // This method will obtain the first and last points
  // for all series in the Dataview.  i.e. The first point 
  // corresponds to the highest series (starting row) 
  // first point.

  /**
   * For all visible series obtain the common range of points.
   * @return the first (x) and last (y) point, or null if there is none
   */
  
  public Point getFirstLast()
  {
    if (series == null)
      return null;
    int f = -1;
    int l = Integer.MAX_VALUE;
    int minSize=Integer.MAX_VALUE;
    for (int i=0; i < series.size(); i++)
    {
      ChartDataViewSeries s = (ChartDataViewSeries)series.get(i);
      if (s.isVisible())
      {
	// Takes the latest first point and the earliest last point over the visible series, then clips
	// to the smallest maxIndex. For example, A (2..20, max 15) and B (5..30, max 25) give (5, 15).
	if (f < s.getFirstPoint())
	  f = s.getFirstPoint();
	if (l > s.getLastPoint())
	  l = s.getLastPoint();
	int indx = s.maxIndex();
	if(minSize > indx)
	{
	  minSize = indx;
	}
      }
    }
    if (minSize == Integer.MAX_VALUE)
    {
      // No visible series
      return null;
    }
    else
    {
      if (f > minSize)
	return null;
      if (l > minSize)       
	l = minSize;
      if (f > l)
	return null;
    	else 
         return new Point(f, l);
    }
  }
  
  
  // Return number of visible dataseries inside the dataview from all of
  // the dataseries.  This is useful if the user has decided to hide/show
  // Any of the series.
  
  public int getVisibleDataSeries()
  {
    int rval = 0;

    for (int i=0; i < series.size(); i++)
    {
      ChartDataViewSeries s = (ChartDataViewSeries)series.get(i);
      if (s.isVisible())
      {
	rval +=1;
      }
    }
    return rval;
  }

  // Cache data that can be calculated now and used in
  // the draw operation (pie charts only).

  public void calcTransientData()
  {  
    // Transient data is precomputed only for type 11.
    boolean pieType = (getChartType() == 11);

    if (pieType)
    {
      ChartDraw pie = chart.getChartArea().getDrawable(this);
      if (pie != null)
        pie.calcTransientData();
    }
  }


  /**
   * Inverts the axes on this ChartDataView.
   */
  public void setInverted(boolean inv)
  {
    int change_value = 0;

    if (inverted == inv)
      return;
    
    inverted = inv;
    if (xaxis != null)
    {
      // Inverting swaps orientation: x becomes vertical and y horizontal.
      xaxis.vertical = inv;
      xaxis.i_vertical = inv;
    }
    if (yaxis != null)
    {
      yaxis.vertical = !inv;
      yaxis.i_vertical = !inv;
    }

    change_value = 130;
    
    // Types 5, 6 and 7 also flag the legend; for example, 130 | 0x20 = 162.
    if (chartType == 5
        || chartType == 6
        || chartType == 7)
      change_value |= 0x20;
    setChanged(true, change_value);
  }

  public boolean isInverted()
  {
    return inverted;
  }

  // *** */
  // *** PICK FOCUS ***
  // *** */
  public void setPickFocus (int foc)
  {
    pickFocus = foc;
  }

  public int getPickFocus()
  {
    return pickFocus;
  }

  // *** */
  // *** VISIBLE IN LEGEND ***
  // *** */
  public boolean isVisibleInLegend()
  {
    return visibleInLegend;
  }

  public void setVisibleInLegend(boolean shn)
  {
    if (shn == visibleInLegend)
      return;

    visibleInLegend = shn;
    visibleInLegendChanged = true;
    setChanged(true, 34);
  }

  public boolean hasVisibleInLegendChanged()
  {
    return visibleInLegendChanged;
  }

  public void setVisibleInLegendChanged(boolean changed)
  {
    visibleInLegendChanged = changed;
  }

  // *** */
  // *** AUTO-LABEL ***
  // *** */
  public boolean getAutoLabel()
  {
    return autoLabel;
  }

  public void setAutoLabel(boolean auto)
  {
    if (autoLabel == auto)
      return;

    autoLabel = auto;

    if (chart != null)
    {
      if (autoLabel)
        chart.getChartLabelManager().generateAutoLabels(this);
      else
        chart.getChartLabelManager().removeAutoLabels(this);
    }
    setChanged(true, 2);
  }

  // *** */
  // *** OUTLINE STYLE ***
  // *** */
  public Color getOutlineColor()
  {
    // Falls back to the chart area foreground without creating a style object.
    if (outlineStyle == null)
      if (chart != null && chart.getChartArea() != null)
	return chart.getChartArea().getForeground();
      else
	return null;

    return outlineStyle.getColor();
  }

  public void setOutlineColor(Color c)
  {
    // A first outline setting creates a style with width 1 and pattern 1 around the given value.
    if (outlineStyle == null)
      outlineStyle = new JCLineStyle (1, c, 1);
    else
    {
      // The comparison is by reference, so an equal but distinct Color still counts as a change.
      if (outlineStyle.getColor()==c)
	return;
      outlineStyle.setColor(c);
    }
    setChanged(true, 34);
  }

  public int getOutlineWidth()
  {
    if (outlineStyle != null)
      return outlineStyle.getWidth();
    else
      return 1;
  }

  public void setOutlineWidth(int width)
  {
    if (outlineStyle == null)
    {
      Color color = Color.black;

      if (chart != null && chart.getChartArea() != null)
        color = chart.getChartArea().getForeground();
      outlineStyle = new JCLineStyle (width, color, 1);
    }
    else
    {
      if (outlineStyle.getWidth()== width)
	return;
      outlineStyle.setWidth(width);
    }
    setChanged(true, 34);
  }

  public int getOutlinePattern()
  {
    if (outlineStyle != null)
      return outlineStyle.getPattern();
    else
      return 1;
  }

  public void setOutlinePattern(int pattern)
  {
    if (outlineStyle == null)
    {
      Color color = Color.black;

      if (chart != null && chart.getChartArea() != null)
	color = chart.getChartArea().getForeground();
      
      outlineStyle = new JCLineStyle(1, color,pattern);
    }
    else
    {
      if (outlineStyle.getPattern()== pattern)
	return;
      outlineStyle.setPattern(pattern);
    }
    setChanged(true, 34);
  }

  public int getOutlineJoin()
  {
    if (outlineStyle != null)
      return outlineStyle.getJoin();
    else
      return 0;
  }

  public void setOutlineJoin(int join)
  {
    if (outlineStyle == null)
    {
      Color color = Color.black;

      if (chart != null && chart.getChartArea() != null)
	color = chart.getChartArea().getForeground();
      
      outlineStyle = new JCLineStyle(1, color,
                                      1, 0, join);
    }
    else
    {
      if (outlineStyle.getJoin()== join)
	return;
      outlineStyle.setJoin(join);
    }
    setChanged(true, 34);
  }

  public int getOutlineCap()
  {
    if (outlineStyle != null)
      return outlineStyle.getCap();
    else
      return 0;
  }

  public void setOutlineCap(int cap)
  {
    if (outlineStyle == null)
    {
      Color color = Color.black;

      if (chart != null && chart.getChartArea() != null)
	color = chart.getChartArea().getForeground();
      
      outlineStyle = new JCLineStyle(1, color,
                                      1, cap, 0);
    }
    else
    {
      if (outlineStyle.getCap()== cap)
	return;
      outlineStyle.setCap(cap);
    }
    setChanged(true, 34);
  }

  public JCLineStyle getOutlineStyle()
  {
    // Unlike the getters above, this one creates and keeps a default style.
    if (outlineStyle == null)
    {
      Color color = Color.black;
      
      if (chart != null && chart.getChartArea() != null)
	color = chart.getChartArea().getForeground();
      outlineStyle = new JCLineStyle(1, color,
				      1);
    }
    return outlineStyle;
  }

  public void setOutlineStyle(JCLineStyle lineStyle)
  {
    outlineStyle= lineStyle;
    setChanged(true, 34);
  }

  public void setChartStyle(int index, JCChartStyle value)
  {
    // index may equal the list size, which appends the style.
    if (index < 0 || index > styles.size())
      throw new IllegalArgumentException("Invalid ChartStyle index in ChartDataView.");
    
    value.addParent(this);
    if (index < styles.size())
    	styles.set(index, value);
    else
    	styles.add(index, value);
    setChanged(true, 33);
  }
  
  public JCChartStyle getChartStyle(int index)
  {
    JCChartStyle temp_cs;

    if (index < 0)
      throw new IllegalArgumentException("ChartStyle index must be positive");

    if (index >= styles.size())
    {
      // Pads the list with nulls so that any non-negative index is valid. Missing styles are
      // created on demand.
      while (index >= styles.size()) 
        styles.add(null);
    }

    JCChartStyle[] cs = new JCChartStyle[1];
    cs[0] = (JCChartStyle)styles.get(index);
    if (cs[0] == null)
    {
      temp_cs = new JCChartStyle();

      // makeDefault is given the parent chart, which is null before the view is attached.
      cs[0] = JCChartStyle.makeDefault(chart, this);
      styles.set(index, cs[0]);
      temp_cs = null;
    }
    return cs[0];
  }

  public List getChartStyle()
  {
    if( styles == null || styles.size() == 0)
      return null;

    return new Vector(styles);
  }

  public void setChartStyle(List cs)
  {
    styles = new Vector(); 
    if (cs != null)
    {
      for(Iterator i=cs.iterator(); i.hasNext(); )
      {
        JCChartStyle thisCS = (JCChartStyle) i.next();
        thisCS.addParent(this);
        styles.add(thisCS);
      }
      setChanged(true, 33);
    }
  }

  /**
   * Used to color this chart scheme. 
   *<p>
   *	Note that if colorHandler is non-NULL then the chartStyle have no effect on the 
   * coloring of this drawable.
   * @param dch, the new coloring object.
   * @see JCDrawableColorHandler
   */
  public void setColorHandler(JCDrawableColorHandler dch)
  {
    if (colorHandler == dch)
      return;
    colorHandler = dch;
    setChanged(true, 33);
  }
  
  /**
   * Get the current object that colors this drawable.<p>
   * @return the current object that colors this drawable. 
   * @see #setColorHandler
   */
  public JCDrawableColorHandler getColorHandler()
  {
    return colorHandler;
  }

  // *** */
  // *** OUTPUT DATA PROPERTIES ***
  // *** */
  /**
   * @return the object describing the format of the output data.
   */
  public OutputDataProperties getOutputDataProperties()
  {
     return outputDataProperties;
  }

  /**
   * @param outputDataProperties sets the object used to describe the output data format.
   */
  public void setOutputDataProperties(OutputDataProperties outputDataProperties)
  {
     this.outputDataProperties = outputDataProperties;
  }

  public double[] getXArrayCopy()
  {
    if (xvalues == null)
      return null;

    // Returns a copy; getX hands out the internal array.
    double[] xarr = new double[xvalues.length];
    System.arraycopy(xvalues, 0, xarr, 0, xvalues.length);
    return xarr;
  }

  double[] getX()
  {
    return xvalues;
  }

  void setX(double[] x)
  {
    xvalues = x;
  }

  public boolean isArrayData()
  {
    if (xvalues != null)
      return true;
    else
    {
      return false;
    }
  }

  // Re-register as a listener of the data source after deserialization
  private void readObject(ObjectInputStream in)
  {
    // Listener registration is not part of the stream, so it is redone here. dataHandler is
    // transient and is recreated lazily by getDataHandler. Any exception is printed and swallowed,
    // leaving a partly read object.
    try{
      in.defaultReadObject();
      if (dataSource != null && dataSource instanceof ChartDataManageable)
        ((ChartDataManageable)dataSource).getChartDataManager().addChartDataListener(this);
    } catch (Exception ex) { ex.printStackTrace(System.out); }
  }


  Object getTransientData()
  {
    return transientData;
  }

  void setTransientData(Object ntd)
  {
    transientData = ntd;
    if (chart != null && chart.getLegend() != null)
      chart.getLegend().setChanged(true, 2, false);
  }

  // Get Number of Series per Data point
  public int getNumSeriesPerData()
  {
    // Type 5 uses 2 series per data point, and types 6 and 7 use 4.
    int n = 1;
    switch (chartType)
    {
    case 5:
      n = 2;
      break;
    case 6:
      n = 4;
      break;
    case 7:
      n = 4;
      break;
    }
    return n;
  }

  // *** VISIBLE ***
  public void setVisible(boolean showing)
  {
    if (visible == showing)
      return;
    visible = showing;
    
    // The resulting flag is 2, or 34 (2 | 0x20) when the legend must update too.
    int cf = 2;
    // Legend visibility follows view visibility until it has been set directly through
    // setVisibleInLegend.
    if (!visibleInLegendChanged) 
    {
      visibleInLegend = showing;
      cf |= 0x20;
    }
    setChanged(true, cf);
  }
  
  public boolean isVisible()
  {
    return visible;
  }

  /**
   * outputData outputs data to the output stream.
   * @param stream, the Output stream
   */
  public void outputData(OutputStream stream)
  {
    String dataString = ChartDataSourceUtil.buildDataSourceString(getDataSource());
    if (dataString != null)
    {
      try
      {
        DataOutputStream outputDataStream = new DataOutputStream(stream);
        // The stream is flushed but not closed, so the caller keeps ownership. IO errors are
        // printed, not thrown.
        outputDataStream.writeBytes(dataString);
        outputDataStream.flush();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Forces changed and changedFlag 2 only for the duration of defaultWriteObject, so the stream
   * holds a view that will be reconfigured after reading. The live flags are then put back.
   */
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    // force everything to get updated before saving out
    boolean oldChanged = changed;
    changed = true;
    int oldChangedFlag = changedFlag;
    changedFlag = 2;
    out.defaultWriteObject();
    changed = oldChanged;
    changedFlag = oldChangedFlag;
  }

  protected DataHandler getDataHandler()
  {
    // Created lazily because the field is transient and is null after deserialization.
    if (dataHandler == null)
    {
      dataHandler = new DataHandler(this);
    }
    return dataHandler;
  }

  /**
   * Return the bounds for all of the series in the current dataview.
   * If some series in the dataview are visible then return the
   * farthest limit of the x values for the visible series.
   */
  protected static int[] getFirstLastPoints(ChartDataView dv)
  {
    if (dv == null) return null;
    
    List seriesList = dv.getSeries();
    if(null == seriesList) return null;

    ChartDataViewSeries series = null;
    // Unlike getFirstLast, there is no clipping to series size here. With no visible series the
    // result is {MIN_VALUE, MAX_VALUE}.
    int firstPoint = Integer.MIN_VALUE;
    int lastPoint = Integer.MAX_VALUE;
    for (int i=0;i < seriesList.size();i++)
    {
      series = (ChartDataViewSeries) seriesList.get(i);
      if (series == null || !series.isVisible()) continue;

	int index = series.getFirstPoint();
	if (index > firstPoint) firstPoint = index;
      
	index = series.getLastPoint();
	if (index < lastPoint) lastPoint = index;
    }

    int[] limits = new int[2];
    limits[0] = firstPoint;
    limits[1] = lastPoint;
    return limits;
  }


  
  /**
   * @returns true if this dataview is doing double-precision drawing in its Graphics object.
   */
  public boolean isUsingDoublePixels()
  {
    // Double-precision pixels are used only for types 0 and 1, and only when the chart uses them.
    if (chart != null && (chartType == 0 || chartType == 1))
      return chart.isUsingDoublePixels();
    return false;
  }


}
