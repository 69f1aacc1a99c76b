package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.event.Chart3dDataEvent;
import com.klg.jclass.chart3d.event.Chart3dDataListener;
import com.klg.jclass.chart3d.event.Chart3dDataManager;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;
import com.klg.jclass.chart3d.event.Chart3dPointDataEvent;
import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point4d;
import javax.vecmath.Vector2d;

/**
 *  <p>The <code>Chart3dDataView</code> class contains the information
 *  necessary to draw a type of data.</p> 
 *
 *  <p><code>coordToDataCoord()</code> returns a <code>Point3d</code> in units of 
 *     the coordinate system of the data in the data view.
 *     <code>dataCoordToCoord()</code> returns a 2D screen <code>Point</code>.
 *     <code>coordToDataIndex()</code> returns a <code>JCData3dIndex</code>
 *     corresponding to the input screen coordinate.  This index is into
 *     the elevation data.  Finally, <code>dataIndexToCoord()</code>
 *     returns a 2D screen <code>Point</code> for the input 
 *     <code>JCData3dIndex</code>.
 *  </p>
 *
 *  <p><code>gridValue()</code> returns the z value on the current grid of
 *  the input x,y point.  It returns the holeValue if the x,y point is
 *  not within the current grid.
 *  </p>
 *
 *  <p>
 *  <code>dragZValue()</code> returns the holeValue if the dragged point
 *  is a hole.  It returns the unchanged z value if the input drag
 *  <code>Point</code> cannot be mapped to the plane.
 *  </p>
 */
public class Chart3dDataView extends TrackChange implements Chart3dDataListener {

    static final long serialVersionUID = -5542417106751358122L;

    /**
     *  This represents a meshed view where all cells in the grid
     *  are separated with a line.
     */
    public final static int MESHED  = 1;
    /**
     *  This represents a view where the surface is shaded.
     */
    public final static int SHADED  = 2;
    /**
     *  This represents a zoned view.
     *  @see #CONTOURED
     */
    public final static int ZONED   = 4;
    /**
     *  This represents a contoured view.
     *  @see #ZONED
     */
    public final static int CONTOURED   = 8;

    protected JCChart3d chart3d = null;

    /** 
     *  This holds the elevation data source.
     */
    protected Chart3dDataModel elevationDataSource = null;
    /** 
     *  This holds the geometric data.
     */
    protected Chart3dData elevationData = new Chart3dGridData(this, null);
    /**
     *  This holds the color or zone data source.
     *  The separation of the color data from the geometric data allows
     *  the geometric data and the color data to come from different
     *  data models.
     */
    protected Chart3dGridDataModel zoneDataSource = null;
    /**
     *  This holds the color or zone grid data.
     */
    protected Chart3dGridData zoneData = new Chart3dGridData(this, null);
    /** 
     *  The chart type 
     *  <code>(SURFACE|BAR|SCATTER)</code>.
     */
    protected int       chartType = 0;

    /** 
     * The elevation which controls the colors of <code>chartType</code>
     * and <code>SHADED</code>.
     */
    protected JCElevation elevation = null;
    /**
     *  The contour which controls the zone and contour color properties.
     */
    protected JCContour contour = null;
    /** 
     *  the name to display in the legend.
     */
    protected String    name = null;
    /** 
     *  a list of the user-specified grid colors.
     */
    protected ArrayList gridColors = null;

    /**
     * The draw objects to draw the data.
     */
    protected Draw draw = null;

    /**
     * The mapping information.
     */
    protected Mapping mapping = null;

    /**
     * defines how the data is harvested from a data source.
     * @see #setElevationDataSource(Chart3dDataModel)
     * @see #setZoneDataSource(Chart3dGridDataModel)
     */
    protected Chart3dDataHandler dataHandler = null;
    /**
     * The value <code>true</code> if the chart should draw the data.
     * @see #chartType     
     */
    protected boolean dataDrawn = false;
    /**
     * The logical ORed value of 
     * <code>MESHED</code>, <code>SHADED</code>, <code>ZONED</code>, and
     * <code>CONTOURED</code>.
     * @see #chartType
     * @see #MESHED 
     * @see #SHADED 
     * @see #ZONED  
     * @see #CONTOURED
     */
    protected int drawCode = 0;
    /**
     * The value <code>true</code> if default limits have been calculated.
     */
    protected boolean defaultsCalculated    = false;
    /**
     * This is the id number of the data view.
     */
    protected int dataViewId = -1;
    /**
     * The value <code>TRUE</code> if this component should not 
     * <code>update()</code> its parent component.
     */
    protected boolean batched = false;
    /**
     * This defines how far user mouse dragging will affect along
     * the plane.  
     */
    protected double radiusOfInfluence = 0.000001;
    /**
     * This defines how user mouse dragging will be scaled along
     * the Z-axis.
     */
    protected double mouseEditScaleFactor = 0.01;

    /**
     *  Default constructor.
     */
    public Chart3dDataView() {
    }

    /**
     *  Constructor with <code>chart3d</code> and <code>dataViewId</code>.
     *  @param chart3d the parent <code>JCChart3d</code>.
     *  @param dataViewId the value which serves as an id of the dataView.
     *    The default is <code>-1</code>.
     */
    public Chart3dDataView(JCChart3d chart3d, int dataViewId) {
        this.chart3d = chart3d;
        this.dataViewId = dataViewId;
    }

    /**
     *  Constructor with <code>chart3d</code>, <code>dataViewId</code> and 
     *  <code>chartType</code>.
     *  @param chart3d the parent <code>JCChart3d</code>.
     *  @param dataViewId the value which serves as an id of the dataView.
     *  @param chartType the chart type of the data.  It can be <code>SURFACE</code>, 
     *     <code>BAR</code> or <code>SCATTER</code>.  The default is
     *     <code>SURFACE</code>.
     */
    public Chart3dDataView(JCChart3d chart3d, int dataViewId, int chartType) {
        this.chart3d = chart3d;
        this.dataViewId = dataViewId;
        this.chartType = chartType;
    }

    /**
     *  Gets the parent <code>JCChart3d</code>.
     *  @return  the parent <code>JCChart3d</code>. 
     */
    public JCChart3d getChart3d() {
        return chart3d;
    }

    /**
     *  Sets the parent <code>JCChart3d</code>.
     *  @param chart3d Input parent <code>JCChart3d</code> which the dataView belongs to
     */
    public void setChart3d(JCChart3d chart3d) {
        if (this.chart3d == chart3d) {
            return;
        }
        this.chart3d = chart3d;
        // Flag 290 (0x122) also destroys the computed contours and marks the legend.
        setChanged(true, 290);
    }

    /**
     *  Gets the elevation data model.
     *  
     *  @return the elevation data model.
     */
    public Chart3dDataModel getElevationDataSource() {
        return this.elevationDataSource;
    }

    /**
     *  Sets the elevation data.  If the data is <code>null</code>, the 
     *  property becomes an empty data of <code>Chart3dGridData</code> type.
     *  Every call to this method (regardless of the argument) 
     *  marks the data as changed.
     *  
     *  @param model set the elevation data model.
     */
    public void setElevationDataSource(Chart3dDataModel model) {
        // Detaches from the old source first, so its events no longer reach this view after the
        // swap.
        if (elevationDataSource instanceof Chart3dDataManager) {
            ((Chart3dDataManager)elevationDataSource).removeChart3dDataListener(this);
        }
        // Batching keeps the intermediate changes from updating the chart. The change marked at
        // the end is flushed when the previous batch state is restored, but only if that state was
        // unbatched.
        boolean oldBatched = isBatched();
        setBatched(true);
        elevationDataSource = model;
        if (model == null) {
            elevationData = new Chart3dGridData(this, (Chart3dGridDataModel)null);
        } else {
            if (model instanceof Chart3dGridDataModel) {
                Chart3dGridDataModel gridModel = (Chart3dGridDataModel)model;
                // An existing grid data object is reused and rebound rather than replaced when the
                // model kind still matches. Switching between grid and point models builds a new
                // data object.
                if ((elevationData != null) && !(elevationData instanceof Chart3dPointData)) {
                    Chart3dGridData gridData = (Chart3dGridData)elevationData;
                    gridData.setDataSource(gridModel);
                } else {
                    elevationData = new Chart3dGridData(this, gridModel);
                }
            } else if (model instanceof Chart3dPointDataModel) {
                Chart3dPointDataModel pointModel = (Chart3dPointDataModel)model;
                if ((elevationData != null) && !(elevationData instanceof Chart3dGridData)) {
                    Chart3dPointData pointData = (Chart3dPointData)elevationData;
                    pointData.setDataSource(pointModel);
                } else {
                    elevationData = new Chart3dPointData(this, pointModel);
                }
            } else {
                throw new IllegalArgumentException(LocaleBundle.string("Invalid value for elevationDataSource in Chart3dDataView. Unrecognized data model."));
            }
            // Only a non-null model that is a Chart3dDataManager gets this view as a listener,
            // mirroring the removal above.
            if (elevationDataSource instanceof Chart3dDataManager) {
                ((Chart3dDataManager)elevationDataSource).addChart3dDataListener(this);
            }
        }

        // the data has been updated
        setChanged(true, 290, false);
        setBatched(oldBatched);
    }

    /**
     *  Gets the elevation data.  It is generated
     *  from the elevationDataSource.
     *
     *  @return the elevation data.
     */
    public Chart3dData getElevationData() {
        return elevationData;
    }

    /**
     *  Gets the zone data model.
     *  
     *  @return the data.
     */
    public Chart3dGridDataModel getZoneDataSource() {
        return zoneDataSource;
    }

    /**
     *  Sets the zone data.  If the data is <code>null</code>, the property 
     *  becomes an empty data of <code>Chart3dGridData</code> type.
     *  Every call to this method (regardless of the argument) 
     *  marks the data as changed.
     *  
     *  @param model set the data.
     */
    public void setZoneDataSource(Chart3dGridDataModel model) {
        if (zoneDataSource instanceof Chart3dDataManager) {
            ((Chart3dDataManager)zoneDataSource).removeChart3dDataListener(this);
        }
        boolean oldBatched = isBatched();
        setBatched(true);
        zoneDataSource = model;
        if (model == null) {
            zoneData = new Chart3dGridData(this, (Chart3dGridDataModel)null);
        } else {
            // Unlike the elevation path, the zone data object is reused whenever it exists, since
            // it is always grid data.
            if (zoneData == null) {
                zoneData = new Chart3dGridData(this, model);
            } else {
                zoneData.setDataSource(model);
            }
            if (zoneDataSource instanceof Chart3dDataManager) {
                ((Chart3dDataManager)zoneDataSource).addChart3dDataListener(this);
            }
        }

        // the data has been updated
        setChanged(true, 290, false);
        setBatched(oldBatched);
    }

    /**
     *  Gets the zone data.  It is generated
     *  from the zoneDataSource.
     *
     *  @return the zone data.
     */
    public Chart3dGridData getZoneData() {
        return zoneData;
    }

    /**
     *  Gets the internal flag <code>dataDrawn</code> used to draw the elevation data.
     * 
     *  @return <code>true</code> if the elevation data is drawn, <code>false</code> otherwise.
     */
    public boolean isDataDrawn() {
        return dataDrawn;
    }

    /**
     *  Gets the code which switches between <code>MESHED</code>,
     *  <code>SHADED</code>, <code>CONTOURED</code>, and 
     *  <code>ZONED</code>.  This code may have more than one of the values
     *  logical ORed together.
     * 
     *  <p><code>drawCode</code> is determined by the
     *  <code>elevation</code> and <code>contour</code> properties.</p>
     * 
     *  @return the <code>drawCode</code> property.
     */
    public int getDrawCode() {
        return drawCode;
    }

    /**
     *  Gets the ID of the dataView.
     * 
     *  @return the <code>dataViewId</code> property.
     */
    public int getDataViewId() {
        return dataViewId;
    }

    /**
     *  Sets the ID of the dataView.
     *  @param dataViewId Input number to serve the id of the dataView.
     */
    public void setDataViewId(int dataViewId) {
        if (this.dataViewId == dataViewId) {
            return;
        }
        this.dataViewId = dataViewId;
        // Flag 33 (0x21) marks the area with 1 and the legend with 2.
        setChanged(true, 33);
    }
    
    /** 
     *  Gets the chart type
     *  <code>(SURFACE|BAR|SCATTER)</code>.
     *  @return the chart type. 
     */
    public int getChartType() {
        return chartType;
    }

    /**
     *  Sets the chart type to be drawn.  It can be 
     *  <code>JCChart3d.SURFACE</code>, <code>JCChart3d.BAR</code>,
     *  or <code>JCChart3d.SCATTER</code>.
     *  @param ct Input specifies the chart type to be drawn.  The default is 
     *    <code>JCChart3d.SURFACE</code>.
     */
    public void setChartType(int ct) {
        // A call with the current value returns before validation, so it never throws. Valid
        // values are 0, 1 and 2.
        if (chartType == ct) {
            return;
        }
        if ((ct < 0) || (ct >= 3)) {
            throw new IllegalArgumentException(LocaleBundle.string("Invalid value.  It must be one of JCChart3d.SURFACE, JCChart3d.BAR, or JCChart3d.SCATTER."));
        }

        chartType = ct;
        
        // the chart type has changed
        setChanged(true, 34);         
    }

    /** 
     *  <p> Gets the name associated with this dataView that will be displayed in the
     *  legend.  </p>
     *  @return the name of the dataView that appears in the legend. 
     */
    public String getName() {
        return name;
    }

    /** 
     *  <p> Sets the name associated with this dataView that will be displayed in the
     *  legend.  <code>null</code>
     *  is a valid input.  Default is <code>null</code>.</p>
     *  @param n Input name of the dataView which appears in the legend.
     */
    public void setName(String n) {
        // A reference comparison, so an equal but distinct string still marks the legend changed.
        // Flag 32 is 0x20, which reaches the legend and gives the area 0.
        if (name == n) {
            return;
        }
        name = n;                      
        // the name has changed
        setChanged(true, 32);
    }

    /**
     *  Gets a list of the user-specified grid colors.
     *  
     *  <p>This does not return a copy of the <code>ArrayList</code>, so use 
     *  with caution.</p>
     *  
     *  @return the list of grid colors.
     */
    public ArrayList getGridColors() {
        return gridColors;
    }

    /**
     *  <p> Sets a list of the user-specified grid colors.
     *  This may be set to <code>null</code>.  Duplicate indices and
     *  entries without a color are filtered out.</p>
     *  @param gc Input <code>ArrayList</code> of grid colors.
     */
    public void setGridColors(ArrayList gc) {
        // The caller's list itself is stored and filterGridColors removes entries from it in
        // place, so the caller sees the filtered list.
        gridColors = gc;

        // get rid of bad JCGridColor from gridColors
        filterGridColors();
        // Flag 1 reaches only the area: it clears no contours and leaves the legend unchanged.
        setChanged(true, 1);  // only need to update area
                              // and not preprocess.
    }

    /**
     *  <p> Method to get the grid color defined by <code>x</code>
     *  and <code>y</code>.  It returns the specified color.
     *  An index value of <code>-100</code> matches 
     *  any value of the index.  This will return <code>null</code>
     *  if the color is not found.  If several matching colors are found,
     *  the one with the largest position in the list is returned.
     *  </p>
     *  @param x index to specify.
     *  @param y index to specify.
     *  @return the <code>JCGridColor</code> with indices <code>(x,y)</code>.
     */
    public JCGridColor findGridColor(int x, int y) {
        if ((gridColors == null) || (gridColors.size() == 0)) {
            return null;
        }

        JCGridColor returnGridColor = null;
        // Scanning from the end makes the most recently added match win. A stored -100 matches any
        // query index; the query itself is compared literally.
        for (int i = gridColors.size() - 1; (returnGridColor == null) && (i >= 0); i--) {
            JCGridColor gridColor = (JCGridColor)gridColors.get(i);
            int curX = gridColor.dataIndex.getX();
            int curY = gridColor.dataIndex.getY();
            if (((curX == -100) || (curX == x)) &&
                ((curY == -100) || (curY == y)) ) {
                returnGridColor = gridColor;
                break;
            }
        }
    
        return returnGridColor;
    }        

    /**
     *  <p> Internal method to remove the grid color defined by 
     *  <code>x</code> and <code>y</code> among the first
     *  <code>n</code> elements in <code>gridColors</code>.</p>
     *  @param x index to specify.
     *  @param y index to specify.
     *  @param n the range to check among.
     *  @param callSetChanged if the value is <code>true</code>,
     *    this calls <code>setChanged</code> in order to
     *    make the changes show up.
     *  @return <code>true</code> if the grid color is found and removed.
     */
    protected boolean removeGridColor(int x, int y, int n, boolean callSetChanged) {
        if ((gridColors == null) || (gridColors.size() == 0)) {
            return false;
        }

        // Only the first n entries are searched, backwards, and at most one entry is removed.
        // Indices are matched exactly, so -100 here matches only a stored -100. With n <= 0
        // nothing is removed.
        n = Math.min(n, gridColors.size());
        for (int i = n - 1; i >= 0; i--) {
            JCGridColor gridColor = (JCGridColor)gridColors.get(i);
            JCData3dGridIndex dataIndex = gridColor.getDataIndex();
            if (dataIndex.getX() == x && dataIndex.getY() == y) {
                gridColors.remove(i);
                if (callSetChanged) {
                    // a grid color has been removed
                    setChanged(true, 1);     
                }
                return true;
            }
        }

        return false;    
    }
    
    /**
     *  <p> Removes the grid color with the input index pair from
     *  the list of grid colors.</p>
     *  @param x the <code>x</code> index to remove.
     *  @param y the <code>y</code> index to remove.
     *  @return <code>true</code> if the grid color is found and removed.
     */
    public boolean removeGridColor(int x, int y) {
        if (gridColors == null) {
            return false; 
        }
        return removeGridColor(x, y, gridColors.size(), true);
    }

    /**
     *  <p> Adds a <code>JCGridColor</code>.  This will remove
     *  an existing user-specified color with the same indices.
     *  Negative index values other than <code>-100</code> cause an
     *  <code>IllegalArgumentException</code>.
     *  </p>
     *
     *  @param x The x index of the data to check or set.
     *  @param y The y index of the data to check or set.
     *  @param c The color to check or set.
     */
    public void addGridColor(int x, int y, Color c) {
        addGridColor(new JCGridColor(x, y, c));
    }

    /**
     *  <p> Adds the input <code>JCGridColor</code> element.  This will remove
     *  an existing user-specified color with the same indices.
     *  Negative index values other than <code>-100</code> cause an
     *  <code>IllegalArgumentException</code>.  If the color of the
     *  element is <code>null</code>, only the existing color is removed.
     *  </p>
     *
     *  <p>If the <code>JCGridColor</code> is <code>null</code>, the 
     *  method will have no effect.</p>
     *
     *  @param gc Input <code>JCGridColor</code> to add.
     */
    public void addGridColor(JCGridColor gc) {
        if (gc == null) {
            return;
        }
        int x = gc.getX();
        int y = gc.getY();
        // && binds tighter than ||, so each index may be -100 or non-negative.
        if ((x < 0) && (x != -100) ||
            (y < 0) && (y != -100) ) {
            throw new IllegalArgumentException(LocaleBundle.string("Invalid x or y index"));
        }

        if (gridColors == null) {
            gridColors = new ArrayList();
        }

        // Removing any existing entry for the same index pair first keeps at most one entry per
        // pair. A null color therefore acts as a delete and still marks the view changed.
        removeGridColor(gc.getX(), gc.getY(), gridColors.size(), false);
        if (gc.getColor() != null) {
            gridColors.add(gc);
            gc.parent = this;
        }

        // a new grid color has been added
        setChanged(true, 1);
    }

    /**
     *  Updates <code>gridColors</code> so that there are no 
     *  internal duplicates and all points are valid.  This is 
     *  normally called internally.
     */
    protected void filterGridColors() {
        if (gridColors == null) {
            return; 
        }

        // Invariant: entries before index n have been checked and carry no repeated index pair.
        // Element 0 is kept only if it has a color.
        int n = 0;
        while (n < gridColors.size()) {
            
            // check each index
            JCGridColor gridColor = (JCGridColor)gridColors.get(n);
            JCData3dGridIndex dataIndex = gridColor.getDataIndex();

            // remove bad index
            if (n == 0) {
                if (gridColor.getColor() == null) {
                    gridColors.remove(n);
                } else {
                    n++;
                }
                continue;
            }

            // remove duplicate grid index
            if (removeGridColor(dataIndex.getX(), dataIndex.getY(), n, false)){ 
                if (gridColor.getColor() == null) {
                    // remove bad gridColor
                    gridColors.remove(--n);
                }
            } else if (gridColor.getColor() == null) {
                // remove bad gridColor
                gridColors.remove(n);
            } else {
                // Not advanced after a removal, because the list shifted and index n already holds
                // the next unchecked entry.
                n++;
            }
        }

        // set the parent of each child JCGridColor
        for (int i = 0; i < gridColors.size(); i++) {
            JCGridColor gridColor = (JCGridColor)gridColors.get(i);
            gridColor.parent = this;
        }
    }  

    /**
     *  Gets the objects holding the elevation data to be drawn.
     */
    public Draw getDraw() {
        return draw;
    }

    /** 
     *  Gets the elevation which controls the colors of 
     *  <code>chartType</code> and <code>SHADED</code>.
     * 
     *  @return the elevation color model.
     */
    public JCElevation getElevation() {
        return elevation;
    }

    /** 
     *  Sets the elevation to <code>JCElevation</code>.  This 
     *  cannot be <code>null</code>.
     * 
     * @param e Input <code>JCElevation</code>  to set.
     */
    public void setElevation(JCElevation e) {
        // Passing the same instance is a no-op. Otherwise the new elevation gets this view as a
        // parent before the view is marked changed.
        if (elevation == e) {
            return;
        }
        if (e != null) {
            elevation = e;
            elevation.addParent(this);              
            // the elevation object has changed
            setChanged(true, 34);
        } else {
            // no way to unset an elevation.
            throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
        }
    }

    /**
     *  Gets the contour which controls the zone and contour color properties.
     * 
     *  @return the contour.
     */
    public JCContour getContour() {
        return contour;
    }

    /** 
     *  Sets the contour object.  This cannot be <code>null</code>.
     * 
     * @param c Input <code>JCContour</code> to set.
     */
    public void setContour(JCContour c) {
        if (contour == c) {
            return;
        }
        if (c != null) {
            contour = c;
            // Nothing is marked changed here.
            contour.setDataView(this);
        } else {
            // no way to unset a contour.
            throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
        }
    }

    /**
     *  Gets the mapping object containing optional complex mappings 
     *  to coordinates, data, and index space.
     * 
     *  @return the mapping object containing optional complex mappings 
     *    to coordinates, data, and index space.
     */
    public Mapping getMapping() {
        return mapping;
    }

    /**
     *  Sets the mapping object containing optional complex mappings 
     *  to coordinates, data, and index space.
     * 
     *  @param m the mapping object containing optional complex mappings 
     *    to coordinates, data, and index space.
     */
    public void setMapping(Mapping m) {
        // Nothing is marked changed here. The new mapping reaches the draw in createDraw only when
        // the draw's mapping is missing or bound to other data.
        mapping = m;
    }

    /**
     *  Gets the flag indicating that changes don't propagate
     *  to its parent component.
     *  @return  the internal flag indicating that changes don't propagate
     *    to its parent component.
     */
    public boolean isBatched() {
        return batched;
    }

    /**
     *  Sets the flag indicating that changes don't propagate
     *  to it parent component, if any.  This overrides 
     *  the default behavior for <code>TrackChange</code>.
     *  @param b <code>true</code> if this component should not
     *    propagate itself to its parent, <code>false</code> otherwise
     */
    public void setBatched(boolean b) {
        if (batched == b) {
            return;
        }
        batched = b;
        if (!batched) {
            // Leaving batch mode flushes any change that was recorded while batched.
            propagateChange();
        }
    }

    /**
     * Handle the Chart3dDataEvent.
     * @param event - the Chart3dDataEvent
     */
    public void chart3dDataChange(Chart3dDataEvent event) {

        if (event == null) {
            return;
        }

        Object src = event.getSource();
        if (src == null) {
            return;
        }

        Chart3dGridData gridData = null;
        Chart3dPointData pointData = null;
        // Events are routed to the data object fed by the source, and events of the other kind are
        // ignored below. When one grid model feeds both elevation and zone, only the elevation
        // data's handler sees its events.
        if (src instanceof Chart3dGridDataModel) {
            Chart3dGridDataModel gridModel = (Chart3dGridDataModel)src;
            if ((gridModel == elevationDataSource) && (elevationData instanceof Chart3dGridData)) {
                gridData = (Chart3dGridData)elevationData;
            } else if (gridModel == zoneDataSource) {// doesn't check type of zoneData or if it is null
                gridData = zoneData;
            }
        } else if (src instanceof Chart3dPointDataModel) {
            Chart3dPointDataModel pointModel = (Chart3dPointDataModel)src;  
            if ((pointModel == elevationDataSource) && (elevationData instanceof Chart3dPointData)) {
                pointData = (Chart3dPointData)elevationData;
            }
        }

        Chart3dDataHandler dataHandler = null;
        if (gridData != null) {
            if (event instanceof Chart3dPointDataEvent) {
                return;
            }
            dataHandler = gridData.getDataHandler();
        }
        if (pointData != null) {
            if (event instanceof Chart3dGridDataEvent) {
                return;
            }
            dataHandler = pointData.getDataHandler();
        }

        // The view is marked changed only when the handler reports that it handled the event.
        if (dataHandler != null && dataHandler.handleEvent((Chart3dDataModel)src, event)) {
            // make sure that the drawing of contours is recomputed
            setChanged(true, 290);
        }
    }

    /**
     *  <P>Method to set/clear the chart component as changed.</P>
     * 
     *  @param b when flag is <code>true</code>, the component was changed.
     *  @param cf the change flags.
     */
    public void setChanged(boolean b, int cf) {

        changed = b;
        if (!changed) { // no need to propogate type of change
            changedFlag = cf;
            return;
        }

        // Setting accumulates flags until a successful propagation clears them through
        // setChanged(false, 0).
        changedFlag |= cf;

        // change the showing component
        markAsChanged(cf);
        propagateChange();
    }

    private void propagateChange() {
        if (!changed) {
            return;
        }
        if (isBatched()) {
            return;
        }

        // The pending change stays set when this view or the chart is batched, or when there is no
        // chart. It is flushed when batching ends or on the next propagating setChanged.
        if ((chart3d != null) && !chart3d.isBatched()) {
            // the showing component will recalc the limits
            // if necessary.
            chart3d.update();
            setChanged(false, 0);
            return;
        }
    }

    private void markAsChanged(int cf) {

        // calculate the user changes
        if (chart3d != null && chart3d.getChart3dArea() != null) {
            // Only the low two bits go to the area. Worked example for 290 (0x122): the area gets
            // 2, bit 0x100 destroys the contours and bit 0x20 gives the legend 2.
            chart3d.getChart3dArea().setChanged(true, cf & 3, false);
        }

        // clear the calculated contours - the values may have changed
        if (((cf & 0x100) > 0) && (contour != null)) {
            contour.destroyContours();
        }

        // propagate the legend settings
        int legendCF = 0;
        // Bit 0x20 takes precedence over 0x10, so the legend receives 2 or 1, never both. Example:
        // 34 (0x22) gives the area 2 and the legend 2 and leaves the contours; 33 gives the area 1
        // and the legend 2; 1 reaches only the area.
        if ((cf & 0x20) > 0) {
            legendCF |= 2;
        } else if ((cf & 0x10) > 0) {
            legendCF |= 1;
        }
        if ((legendCF != 0) && (chart3d != null) && (chart3d.getLegend() != null)) {
            chart3d.getLegend().setChanged(true, legendCF, false);
        }
    }

    public void setChanged(boolean b, int cf, boolean updateParent) {
        // Returns early only when the state already equals b and every bit of cf is already in
        // changedFlag. Example: with changedFlag 0x122, a call with (true, 0x20) does nothing, but
        // (true, 0x40) proceeds.
        if ((changed == b) && ((changedFlag & cf) == cf)) {
            return;
        }
        if (updateParent) {
            setChanged(b, cf);
        } else {
            // Unlike the two-argument form, this path never calls propagateChange. The chart is
            // updated later, by setBatched(false) or by the next propagating setChanged.
            changed = b;
            if (changed) {
                changedFlag |= cf;
                markAsChanged(cf);
            } else {
                // Clearing replaces the accumulated flags with cf instead of masking them.
                changedFlag = cf;
            }
        }        
    }

    /**
     *  Computes the maximum and minimum of the elevation data.
     */
    public void computeDataLimits() {
        // don't do it if data has a problem.
        if ((elevationDataSource != null) && !elevationData.isDataOK()) {
            return;
        }
        if ((zoneDataSource != null) && !zoneData.isDataOK()) {
            return;
        }

        defaultsCalculated = false;
        if (elevationData instanceof Chart3dPointData) {
            Chart3dPointData pointData = (Chart3dPointData)elevationData;
            pointData.calcLimits();
        } else {
            Chart3dGridData gridData = (Chart3dGridData)elevationData;
            // Grid limits take the zone data into account; point limits ignore it.
            gridData.calcLimits(zoneData);
        }
    }

    /**
     *  Internally computes whether the data is drawn.  This is based
     *  on values of the <code>JCElevation</code> and <code>JCContour</code>
     *  objects.
     */
    protected void computeDataDrawn() {
        drawCode = 0;
        // elevation and, below, chart3d must be non-null here. contour is optional.
        if (elevation.isMeshed()) {
            drawCode |= MESHED;
        }
        if (elevation.isShaded()) {
            drawCode |= SHADED;
        }

        // get the value from the JCContour object
        if (contour != null) {
            if (contour.isZoned()) {
                drawCode |= ZONED;
            }
            if (contour.isContoured()) {
                drawCode |= CONTOURED;
            }
        }

        // Determine if the data can be drawn
        if (chart3d.isProjection()) {
            // MESHED and SHADED together are 3, so drawCode >= ZONED holds exactly when the ZONED
            // or CONTOURED bit is set. Example: MESHED|SHADED alone (3) draws nothing in
            // projection mode.
            dataDrawn = (drawCode >= ZONED);
        } else {
            dataDrawn = drawCode != 0;
        }
        // point data is only drawn for chart type 2
        dataDrawn = dataDrawn && ((chartType == 2) || elevationData instanceof Chart3dGridData);
    }    

    /**
     *  Calculates the default limits by finding the min and max of
     *  the values for each dimension.
     */
    public void calcDefaults() {
        // Order matters: limits first, then drawCode, then contour levels, which depend on both.
        // contour must be non-null when grid data is drawn.
        computeDataLimits();
        computeDataDrawn();
        if (elevationData.isDataOK() && isDataDrawn()) {
            // generate levels for the array
            if (elevationData instanceof Chart3dGridData) {
                contour.getContourLevels().calcLevels();                    
            }
        }
    }

    /**
     *  Internal method to create a <code>Draw</code> object 
     *  if one has not yet been created or does not fit the
     *  elevation data.  This calls the mapping 
     *  <code>createMapping</code> method, if a mapping exists.
     */
    public void createDraw() {
        boolean isGridData = elevationData instanceof Chart3dGridData;
        if (draw == null) {
            if (isGridData) {
                draw = new DrawGrid(this);
            } else {
                draw = new DrawPoint(this);
            }
        } else {
            // The draw object is replaced when the elevation data switches between grid and point,
            // so DrawGrid always goes with grid data and DrawPoint with point data.
            if (isGridData && (draw instanceof DrawPoint)) {
                draw = new DrawGrid(this);
            }
            if (!isGridData && (draw instanceof DrawGrid)) {
                draw = new DrawPoint(this);
            }
        }

        // The mapping is rebuilt when the draw has none or it belongs to another data object.
        // Without a mapping template the draw is left as it is.
        if ((draw.getMapping() == null) || (draw.getMapping().getData() != elevationData)) {
            if (mapping == null) {
                return;
            }
            draw.setMapping(mapping.createMapping(elevationData));
        }
    }

    /**
     *  Internal method to calculate the processing before
     *  the data is drawn.
     */
    protected void doPreprocessing() {
        if (!isDataDrawn()) {
            return;
        }

        createDraw();

        // The processing order and grid regions are computed only for the 3D view. In projection
        // mode they are skipped.
        if (!chart3d.isProjection()) {
            chart3d.getChart3dArea().getTransform().calcProcessingOrder();

            if (elevationData instanceof Chart3dGridData) {
                DrawGrid drawGrid = (DrawGrid)draw;
                drawGrid.getGridRegion().calcRegions();
            }
        }

        // precompute the points unless only contours are drawn
        // for chart type 0, and the contours if zones or contours are drawn
        if ((chartType != 0) || (drawCode != CONTOURED)) {
            elevationData.precomputePoints();
        }
        // Contours are computed whenever the ZONED or CONTOURED bit is set and the chart type is
        // not 2.
        if ((chartType != 2) && (drawCode >= ZONED)) {
            contour.precompContours();
        }

    }

    /**
     *  Draws the graph.  After <code>doPreprocessing()</code>
     *  is called, this calls the appropriate <code>draw</code>
     *  method according to the chart type.
     *  @param gc draws the elevation data.
     */
    protected void drawGraph(Graphics gc) {
        
        boolean zMinBackFacing = false;
        boolean zMaxBackFacing = false;

        JCChart3dArea area = getChart3d().getChart3dArea();
        Anno anno = area.getAnno();
        Cube cube = area.getCube();
        JCPlotCube plotCube = area.getPlotCube();

        boolean isGridData = elevationData instanceof Chart3dGridData;
        if (chart3d.isProjection()) {
            // In projection mode, valid zone data alone is enough to draw.
            if (isDataDrawn() && (elevationData.isDataOK() || zoneData.isDataOK())) {
                doPreprocessing();

                // draw the bounding cube
                plotCube.drawBoundingBox(gc, true);

                // Point-style output covers all point data and grid data drawn as chart type 2.
                // Zones and contours are drawn only for the other grid charts.
                boolean drawPoints = !isGridData || (chartType == 2);
                if (!drawPoints) {
                    JCContour contour = getContour();
                    contour.draw2dZones(gc);
                    contour.drawContours(gc);
                }
                // draw the annos
                anno.draw2dAnno(gc);
                plotCube.drawGridLines(gc);

                // draw the bounding cube
                plotCube.drawBoundingBox(gc, false);

                // Points are drawn last so they sit above the grid lines and the front of the
                // bounding box.
                if (drawPoints) {
                    draw.draw2dPoints(gc);
                }
            }
        } else if (elevationData.isDataOK()) {

            // The back-facing state of the two z faces decides whether each projection is painted
            // before the data, and so sits behind it, or after it.
            if ((chartType == 0) && plotCube.hasProjections()) {
                zMinBackFacing = cube.faceBackfacing(4);
                zMaxBackFacing = cube.faceBackfacing(5);
            }
            doPreprocessing();

            // draw the annos
            anno.draw3dAnno(gc);

            // draw the bounding cube
            plotCube.drawBoundingBox(gc, true);

            // draw the projections
            if (chartType == 0 && isGridData) {
                // Back-facing projections are painted before the data so the surface covers them.
                if (plotCube.hasFloorProjection() && zMinBackFacing) {
                    plotCube.drawProjection(gc, true);
                }
                if (plotCube.hasCeilingProjection() && zMaxBackFacing) {
                    plotCube.drawProjection(gc, false);
                }
            }

            plotCube.drawGridLines(gc);
            if (isDataDrawn()) {
                draw.draw(gc);
            }

            // draw the projections
            if (chartType == 0 && isGridData) {
                // Front-facing projections are painted after the data and their edges redrawn, so
                // they overlay it.
                if (plotCube.hasCeilingProjection() && !zMaxBackFacing) {
                    plotCube.drawProjection(gc, false);
                    plotCube.finishEdges(gc);
                }
                if (plotCube.hasFloorProjection() && !zMinBackFacing) {
                    plotCube.drawProjection(gc, true);
                    plotCube.finishEdges(gc);
                }
            }

        }
    }

    /**
     *  <p> Maps a <code>Point</code> in chart coordinates to a <code>Point3d</code>
     *  in data coordinates using the mapping of the <code>Draw</code> object.</p>
     *  @param x Input <code>x</code> location.
     *  @param y Input <code>y</code> location.
     *  @return the 3D data coordinates.
     */
    public Point3d map(int x, int y) {
        Rectangle drawingArea = chart3d.getChart3dArea().getDrawingArea();
        Point l = chart3d.getChart3dArea().getLocation();
        // make the location relative to the drawing area
        x -= drawingArea.x + l.x;
        y -= drawingArea.y + l.y;
        createDraw();
        // Needs a mapping on the draw; createDraw supplies one only when mapping is set.
        return draw.getMapping().map(x, y);
    }

    /**
     *  <p> Maps a <code>Point3d</code> in data coordinates to a <code>Point</code>
     *  in chart coordinates using the mapping of the <code>Draw</code> object.</p>
     *  @param point Input <code>Point3d</code> to map.
     *  @return the 2D point, or <code>null</code> if the mapping fails.
     */
    public Point unmap(Point3d point) {
        Rectangle drawingArea = chart3d.getChart3dArea().getDrawingArea();
        Point l = chart3d.getChart3dArea().getLocation();
        createDraw();
        Point p = draw.getMapping().unmap(point);
        // A null result from the mapping is passed through without the offset.
        if (p != null) {
            // make the location relative to the chart
            p.x += drawingArea.x + l.x;
            p.y += drawingArea.y + l.y;
        }
        return p;
    }

    /**
     *  <p> Maps a <code>Point</code> in chart coordinates to a <code>Point3d</code> in data coordinates.</p>
     *
     *  @param xx Input <code>x</code> location of the mouse.
     *  @param yy Input <code>y</code> location of the mouse.
     *  @return the 3D data coordinates (units in data points).
     */
    public Point3d coordToDataCoord(int xx, int yy) {
        return map(xx, yy);
    }

    /** 
     *  <p> Maps a <code>Point3d</code> to the appropriate chart <code>Point</code>.</p>
     *
     *  @param pt Input <code>Point3d</code> to map.
     *  @return a 2D point corresponding to the <code>Point3d</code>.
     *  @see #coordToDataCoord(int, int)
     */
    public Point dataCoordToCoord(Point3d pt) {
        return unmap(pt);
    }

    /** 
     *  <p> Maps a <code>JCData3dIndex</code> in the elevation data to the appropriate 
     *      <code>Point</code> in the chart component.</p>
     *
     *  @param index Input <code>JCData3dIndex</code> to map.
     *  @return 2D coordinate of the point.
     *  @see #coordToDataIndex(int, int)
     */
    public Point dataIndexToCoord(JCData3dIndex index) {
        return chart3d.unpick(this, index);
    }

    /** 
     *  <p> <code>coordToDataIndex</code> returns the point on the chart being 
     *      hit by the mouse.</p>
     *
     *  @param xx Input <code>x</code> location of the mouse.
     *  @param yy Input <code>y</code> location of the mouse.
     *  @return the data index.
     */
    public JCData3dIndex coordToDataIndex(int xx,int yy) {   
        Point l = chart3d.getChart3dArea().getLocation();
        // pick receives coordinates relative to the chart area. The drawing-area offset is not
        // removed, unlike in map().
        return chart3d.getChart3dArea().pick(new Point(xx - l.x, yy - l.y), this);
    }

    /**
     *  Returns the z-value of a point on the mapped plane of the input 
     *  data and index which best corresponds to the drag point. 
     *  If the point cannot be mapped to the plane, the unchanged z value
     *  is returned.  If the <code>index</code> and <code>data</code> types
     *  don't match, this throws an <code>IllegalArgumentException</code>.
     *  The hole value is returned when the value at the index is the
     *  <code>holeValue</code> of the data.
     *
     *  @param data The data to reference.
     *  @param index The index of the point.
     *  @param x Input <code>x</code> location of the mouse.
     *  @param y Input <code>y</code> location of the mouse.
     *  @return the z-value found by the dragging point on the plane
     *        containing the point defined by the index.
     */
    public double dragZValue(Chart3dData data, JCData3dIndex index, 
            int x, int y) {

        if (data == null || !data.isDataOK() || index == null) {
            throw new IllegalArgumentException(LocaleBundle.string("Bad data or index"));
        }

        // also throw exception if data and index don't match
        boolean isGridData = data instanceof Chart3dGridData;
        // A grid data object requires a JCData3dGridIndex and any other data requires a non-grid
        // index. A mismatch would fail on the casts below.
        if ((isGridData && !(index instanceof JCData3dGridIndex)) ||
            (!isGridData && (index instanceof JCData3dGridIndex))) {
            throw new IllegalArgumentException(LocaleBundle.string("Data and index do not match"));
        }

        // Only the chart area location is removed here, not the drawing-area offset that map()
        // also subtracts.
        Point caLocation = chart3d.getChart3dArea().getLocation();
        x -= caLocation.x;
        y -= caLocation.y;
    
        // first, get the plane defined by the input point
        double xValue = Double.MAX_VALUE;
        double yValue = Double.MAX_VALUE;
        double zValue = data.getHoleValue();

        if (isGridData) {
            Chart3dGridData gridData = (Chart3dGridData)data;
            JCData3dGridIndex gridIndex = (JCData3dGridIndex)index;
            int xIndex = gridIndex.getX();
            int yIndex = gridIndex.getY();
            // The index must lie inside the grid; the point branch below applies the same rule to
            // series and point numbers.
            if (xIndex < 0 || xIndex >= gridData.getNumX() ||
                yIndex < 0 ||yIndex >= gridData.getNumY()) {
                throw new IllegalArgumentException(LocaleBundle.string("Invalid x or y index"));
            }
            xValue = gridData.getX(xIndex);
            yValue = gridData.getY(yIndex);
            zValue = gridData.getZValue(xIndex, yIndex);
        } else {
            Chart3dPointData pointData = (Chart3dPointData)data;
            JCData3dPointIndex pointIndex = (JCData3dPointIndex)index;
            int series = pointIndex.getSeries();
            int point = pointIndex.getPoint();
            if (series < 0 || series >= pointData.getNumSeries() ||
                point < 0 || point >= pointData.getSeries(series).getNumPoints()) {
                throw new IllegalArgumentException(LocaleBundle.string("Bad series or point value."));
            }
            Point3d pointXYZ = pointData.getSeries(series).getPoint(point);
            xValue = pointXYZ.x;
            yValue = pointXYZ.y;
            zValue = pointXYZ.z;
        }

        // An exact comparison with the hole value. A hole has no z to drag, so it is returned as
        // is.
        if (zValue == data.getHoleValue()) {
            return zValue;
        }

        JCChart3dArea area = data.getDataView().getChart3d().getChart3dArea();
        JCAxis zAxis = area.getAxis(3);
        Transform transform = area.getTransform();

        // map two points up and down the Z-axis to get the line
        Point4d pt = new Point4d(xValue, yValue, zAxis.getMin(), 1.0);
        Transform.transformPoint(transform.getView(), pt);
        Point point0 = new Point((int)Math.round(pt.x), 
                                 (int)Math.round(pt.y));
        pt.set(xValue, yValue, zAxis.getMax(), 1.0);
        Transform.transformPoint(transform.getView(), pt);
        Point point1 = new Point((int)Math.round(pt.x), 
                                 (int)Math.round(pt.y));
        Point point2 = new Point(x, y);

        // Example: point0=(0,0), point1=(0,100) and a drag at (30,40) give vec1=(0,100),
        // vec2=(30,40), dot=4000, len²=10000 and factor 0.4. The projected point is then (0,40),
        // 40% of the way up the screen line.
        Vector2d vec1 = new Vector2d(point1.x - point0.x, point1.y - point0.y);
        Vector2d vec2 = new Vector2d(point2.x - point0.x, point2.y - point0.y);
        
        double v1_dot_v2 = vec1.dot(vec2);
        double len_v1_sq = (vec1.x * vec1.x + vec1.y * vec1.y);
                          
        // the z-axis maps to a single point
        if (1.0 + len_v1_sq == 1.0) {
            return zValue;
        }
        
        // calculate the point on the line v1
        double factor = v1_dot_v2 / len_v1_sq;
        double[] projectedPoint = new double[2];
        projectedPoint[0] = factor * vec1.x + point0.x;
        projectedPoint[1] = factor * vec1.y + point0.y;


        Matrix4d view = transform.getView();
        double maxValue = 0.0;
        int maxIndex = -1;
        // find the screen coordinate with the largest z coefficient
        for (int i = 0; i < 2; i++) {
            // Each screen coordinate s of a homogeneous point P satisfies s*(row3 . P) = row_i .
            // P, so (s*m3j - m_ij) are the coefficients of x, y, z and 1 in a plane equation. The
            // loop keeps the screen axis whose z coefficient has the largest magnitude, so the
            // division below uses the best-conditioned denominator.
            double value = Math.abs(projectedPoint[i] * view.m32 - view.getElement(i,2));
            if (maxValue < value) {
                maxValue = value; 
                maxIndex = i;
            }
        }

        // Both z coefficients are negligible, so z cannot be solved from either screen axis and
        // the stored z is returned unchanged. The 1.0 + v == 1.0 test treats anything below double
        // precision relative to 1 as zero.
        if (maxIndex < 0 || maxValue + 1.0 == 1.0) {
            return zValue;
        }

        // use the basic equation Ax + By + Cz + D = 0 to solve for z
        // to minimize the numerical issues, choose x or y by using 
        // those with the greatest magnitude denominator.
        double valProj = projectedPoint[maxIndex];
        double value0 = valProj * view.m30 - view.getElement(maxIndex,0);
        double value1 = valProj * view.m31 - view.getElement(maxIndex,1);
        double value2 = valProj * view.m32 - view.getElement(maxIndex,2);
        double value3 = valProj * view.m33 - view.getElement(maxIndex,3);

        // Solves c0*x + c1*y + c2*z + c3 = 0 for z, holding the data point's own x and y fixed.
        // The drag therefore only moves the point vertically.
        return zValue = -(value0 * xValue + 
                          value1 * yValue +
                          value3) / value2;

    }

    /**
     * Returns the z-value interpolated on the grid at x,y.
     * This will return the holeValue if the point is outside the grid
     * bounds or if the facet containing the point has a hole.
     * 
     * @param data The data to reference.
     * @param x Input <code>x</code> coordinate.
     * @param y Input <code>y</code> coordinate.
     * @return the interpolated point on the grid, 
     *         which will be the holeValue if the point is not on the grid.
     */
    public double gridValue(Chart3dGridData data, double x, double y) {

        if (data == null || !data.isDataOK()) {
            throw new IllegalArgumentException(LocaleBundle.string("Bad data or index"));
        }

        int numX = data.getNumX();
        int numY = data.getNumY();
        double z = data.getHoleValue();
        // The range test uses the first and last grid values as the bounds, and the edges
        // themselves count as inside.
        if (x < data.getX(0) || x > data.getX(numX - 1) ||
            y < data.getY(0) || y > data.getY(numY - 1)) {
            return z;
        }

        // calculate the indices
        int xIndex = data.getPointIndex(x, data.getXGrid(), numX);
        int yIndex = data.getPointIndex(y, data.getYGrid(), numY);

        // protect the boundaries of the data range 
        // as the interpolation requires the next neighbors
        if (xIndex + 1 == numX) {
            xIndex--;
        }
        if (yIndex + 1 == numY) {
            yIndex--;
        }
        // A hole at any corner of the facet makes the interpolated value meaningless, so the hole
        // value is returned.
        if (JCChart3dUtil.holeInFacet(data, xIndex, yIndex)) {
            return z;
        } 

        z = JCChart3dUtil.biLinearInterp(data, xIndex, yIndex, x, y);
        return z;
    }

    /**
     * Sets the radius of influence.
     * 
     * @param radius The radius of influence in transformed space.
     */
    public void setRadiusOfInfluence(double radius) {
        // Stored without validation.
        this.radiusOfInfluence = radius;
    }

    /**
     * Returns the radius of influence in transformed space.
     */
    public double getRadiusOfInfluence() {
        return radiusOfInfluence;
    }

    /**
     * Sets the scaling factor for mouse editing of z values.
     * 
     * @param scaleFactor The z value scale factor.
     */
    public void setMouseEditScaleFactor(double scaleFactor) {
        // Stored without validation.
        this.mouseEditScaleFactor = scaleFactor;
    }

    /**
     * Returns the scaling factor for mouse editing of z values.
     */
    public double getMouseEditScaleFactor() {
        return mouseEditScaleFactor;
    }
}
