package com.klg.jclass.chart3d;

import javax.vecmath.Matrix4d;

/**
 * The JCSurface class contains information about the drawing of
 * the surface, or skin, of the chart. It is accessed by
 * using the method getSurface in the JCChart3d class.
 * <p>
 * Note: This information applies for elevation charts only.
 *
 * @see JCChart3d
 *
 */
public class JCSurface extends ParentTrackChange {
    /**  @undocumented */
    static final long serialVersionUID = -5542417106751358122L;

    /**
     * The default minimum spread (in pixels) between mesh x and y lines.
     */
    public static final double PIXEL_SPREAD = 10;

    protected boolean solid = false;
    protected boolean xMeshShowing = true;
    protected boolean yMeshShowing = true;
    protected int xMeshFilter = 0;
    protected int yMeshFilter = 0;
    /**
     * One flag per grid row (index y), set by computeMeshFiltering. True means that row's x mesh
     * line is drawn. The array is null until computed and whenever meshing does not apply.
     */
    protected boolean[] xMesh = null;
    /**
     * One flag per grid column (index x), filled the same way for the y mesh lines.
     */
    protected boolean[] yMesh = null;

/**
 * Constructs a JCSurface object with default attribute values.
 */
  public JCSurface() {
  }
/**
 * Constructs a JCSurface object and sets the attributes.
 * @param solid Whether the surface is filled with color.
 * @param xMeshShowing Whether the x mesh lines are drawn.
 * @param yMeshShowing Whether the y mesh lines are drawn.
 * @param xMeshFilter The skip factor for the x mesh lines.
 * @param yMeshFilter The skip factor for the y mesh lines.
 */
  public JCSurface(boolean solid, boolean xMeshShowing, boolean yMeshShowing, int xMeshFilter, int yMeshFilter) {
    this.solid = solid;
    this.xMeshShowing = xMeshShowing;
    this.yMeshShowing = yMeshShowing;
    this.xMeshFilter = xMeshFilter;
    this.yMeshFilter = yMeshFilter;
  }

/**
 * Gets whether the surface is filled with color.
 * @return True means the surface is filled, false means it is not; the default is false.
 */
  public boolean isSolid() {
    return solid;
  }
/**
 * Sets whether the surface is to be filled with color.
 * @param newSolid Can be true or false; the default is false (not filled).
 */
  public void setSolid(boolean newSolid) {
    if (solid == newSolid) {
      return;
    }
    solid = newSolid;
    callParentSetChanged(true, 2);
  }

/**
 * Gets whether the x mesh lines are drawn.
 * @return True means the x mesh lines are drawn, false means they are not; the default is true (drawn).
 */
  public boolean isXMeshShowing() {
    return xMeshShowing;
  }
/**
 * Sets whether the x mesh lines are to be drawn.
 * @param newXMeshShowing Can be true or false; the default is true (drawn).
 */
  public void setXMeshShowing(boolean newXMeshShowing) {
    if (xMeshShowing == newXMeshShowing) {
      return;
    }
    xMeshShowing = newXMeshShowing;
    callParentSetChanged(true, 1);
  }

/**
 * Gets whether the y mesh lines are drawn.
 * @return True means the y mesh lines are drawn, false means they are not; the default is true (drawn).
 */
  public boolean isYMeshShowing() {
    return yMeshShowing;
  }
/**
 * Sets whether the y mesh lines are to be drawn.
 * @param newYMeshShowing Can be true or false; the default is true (drawn).
 */
  public void setYMeshShowing(boolean newYMeshShowing) {
    if (yMeshShowing == newYMeshShowing) {
      return;
    }
    yMeshShowing = newYMeshShowing;
    callParentSetChanged(true, 1);
  }

/**
 * Gets the skip factor for the x mesh lines.
 * @return The skip factor for the x mesh lines.
 */
  public int getXMeshFilter() {
    return xMeshFilter;
  }
/**
 * Sets the skip factor for the x mesh lines.
 * @param newXMeshFilter The skip factor for the x mesh lines; the default is 0.
 * A value of 0 means that the proper setting for the attribute
 * is computed automatically.
 */
  public void setXMeshFilter(int newXMeshFilter) {
    if (xMeshFilter == newXMeshFilter) {
      return;
    }
    xMeshFilter = newXMeshFilter;
    callParentSetChanged(true, 1);
  }

/**
 * Gets the skip factor for the y mesh lines.
 * @return The skip factor for the y mesh lines.
 */
  public int getYMeshFilter() {
    return yMeshFilter;
  }
/**
 * Sets the skip factor for the y mesh lines.
 * @param newYMeshFilter The skip factor for the y mesh lines; the default is 0.
 * A value of 0 means that the proper setting for the attribute
 * is computed automatically.
 */
  public void setYMeshFilter(int newYMeshFilter) {
    if (yMeshFilter == newYMeshFilter) {
      return;
    }
    yMeshFilter = newYMeshFilter;
    callParentSetChanged(true, 1);
  }

/**
 * @undocumented
 */
  public boolean[] getXMesh() {
    return xMesh;
  }
/**
 * @undocumented
 */
  public boolean[] getYMesh() {
    return yMesh;
  }

/**
 * @undocumented
 */
  public void computeMeshFiltering(Chart3dDataView dv) {
    int                 filter;
    Chart3dData         elevData = dv.getElevationData();
    JCChart3dArea       ca = dv.getChart3d().getChart3dArea();

    //Clear all
    filter = 0;
    // Cleared first so an early return leaves both arrays null instead of keeping values from an
    // earlier layout. Callers of getXMesh and getYMesh must handle null.
    xMesh = null;
    yMesh = null;

    //Nothing to do if no grid
    if(!dv.getElevation().isMeshed() ||
       dv.getChartType() != JCChart3d.SURFACE ||
       !(elevData instanceof Chart3dGridData)) {
      // Mesh flags are built only for chart type 0 with meshed elevation backed by grid data.
      return;
    }

    //First compute the x lines
    Chart3dGridData gridData = (Chart3dGridData)elevData;
    GridLimits      gridLimits = gridData.getGridLimits();

    //Set up to get the screen box
    Transform       tform = ca.getTransform();
    JCBox           viewport = tform.getCurrentViewport();
    Matrix4d        screenMatrix = tform.getScreen();

    //Get the upper and lower corners in viewport (front corners)
    int ulx = (int)(viewport.x *screenMatrix.m00 + screenMatrix.m03);
    int uly = (int)((viewport.y + viewport.height) *screenMatrix.m11 + screenMatrix.m13);

    //Compute the width and height
    int width = (int)(viewport.width * screenMatrix.m00);
    // The negation gives a positive pixel height when m11 is negative, as for a screen whose y
    // grows downward.
    int height = (int)(-viewport.height * screenMatrix.m11);

    //Make the mesh setup container
    xMesh = new boolean[gridData.getNumY()];


    //Figure the spread
    if(xMeshShowing) {
      //Set up to filter the y's
      filter = xMeshFilter;
      if(xMeshFilter == 0) {
        // Rows that fit within PIXEL_SPREAD pixels are skipped. Example: 200 px over 50 rows is 4
        // px per row; 10 / 4 = 2.5, truncated to 2, so every second row is drawn.
        filter = (int)(PIXEL_SPREAD / ((double)height / gridLimits.getNumY()));
        // Zero, negative or fractional results become 1, which draws every row.
        filter = Math.max(1, filter);
      }
      if(filter == 1) {
        // A filter of 1 marks the whole array, including rows outside the grid limits.
        JCChart3dUtil.booleanfill(xMesh, true);
      }
      else {
        //Figure out the y's
        for(int y = gridLimits.getYOffset(); y<=gridLimits.getYLast(); y+=filter) {
          xMesh[y] = true;
        }
        // The last row is always drawn, even when the step skips over it, so the mesh closes at
        // the far edge.
        xMesh[gridLimits.getYLast()] = true;
      }
    }

    //Do the y pass now
    yMesh = new boolean[gridData.getNumX()];
    if(yMeshShowing) {
      //Set up to filter the x's
      filter = yMeshFilter;
      if(yMeshFilter == 0) {
        // Same rule across columns, using the pixel width.
        filter = (int)(PIXEL_SPREAD / ((double)width / gridLimits.getNumX()));
        filter = Math.max(1, filter);
      }
      if(filter == 1) {
        JCChart3dUtil.booleanfill(yMesh, true);
      }
      else {
        //Figure out the x's
        for(int x = gridLimits.getXOffset(); x<=gridLimits.getXLast(); x+=filter) {
          yMesh[x] = true;
        }
        // Same closing line for the last column.
        yMesh[gridLimits.getXLast()] = true;
      }
    }
  }
}
