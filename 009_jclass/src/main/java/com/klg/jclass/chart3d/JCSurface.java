package com.klg.jclass.chart3d;

import javax.vecmath.Matrix4d;

/**
 *  The JCSurface class controls the appearance of a surface chart. JCSurface provides control
 *  over the surface and mesh properties.  JCSurface is used with JCChart3d.
 *  <p />
 *  Normally a surface chart is a solid filled surface, but it can be plotted
 *  with visible lines at grid points to see the cell edges. This is called a mesh. These
 *  mesh lines can be set to appear along a regular interval of the grid or at all of the grid points.
 */
public class JCSurface extends ParentTrackChange {
	/**
	 * The same value appears in JCView3d and JCViewport.
	 */
	static final long serialVersionUID = -5542417106751358122L;
	/**
	 * Pixel spacing used to compute the mesh interval when a mesh filter of 0 is set.
	 * @see #setXMeshFilter
	 * @see #setYMeshFilter
	 */
	public static final double PIXEL_SPREAD=10;;

	protected boolean solid   = false;

	protected boolean xMeshShowing = true;
	protected boolean yMeshShowing = true;
	/**
	 * 0 means the spacing is derived from the viewport's pixel size in computeMeshFiltering; 1
	 * marks every grid line; N above 1 marks every Nth line.
	 */
	protected int xMeshFilter = 0;
	protected int yMeshFilter = 0;


	/** Flags marking which grid lines are meshed; filled by computeMeshFiltering. */
	protected boolean[] xMesh = null;
	/**
	 * Both arrays stay null until computeMeshFiltering runs, and are null again after any call
	 * that ends early.
	 */
	protected boolean[] yMesh = null;



	/**
	 * Constructs an JCSurface object with default settings.
	 * @see #JCSurface(boolean, boolean, boolean, int, int)
	 */
	public JCSurface() {
	}

	/**
	 * Constructs an JCSurface object with settings passed
	 * @see #setSolid
	 * @see #setYMeshShowing
	 * @see #setXMeshShowing
	 * @see #setXMeshFilter
	 * @see #setYMeshFilter
	 */
	public
	JCSurface(boolean solid,
		boolean xMeshShowing,
		boolean yMeshShowing,
		int xMeshFilter,
		int yMeshFilter) {

		this.solid = solid;
		this.xMeshShowing   = xMeshShowing;
		this.yMeshShowing   = yMeshShowing;
		this.xMeshFilter   = xMeshFilter;
		this.yMeshFilter   = yMeshFilter;
	}


	/**
	 * Whether the surface is solid.
	 * @return Returns the solid.
	 * @see #setSolid
	 */
	public boolean isSolid() {
		return solid;
	}

	/**
	 * Sets whether to draw a solid surface (default is <code>false</code>).
	 * <p>
	 * @param solid   <code>true</code> to draw a solid surface<br>
	 *          <code>false</code> otherwise.
	 *<!-- END META -->
	 * @see #isSolid()
	*/
	public void setSolid(boolean solid) {
		 if (this.solid == solid){
			return;
		}

		this.solid = solid;
		// The solid flag reports change code 2, while the mesh setters below report code 1.
		callParentSetChanged(true,2);
	}


	/**
	 * Specifies whether the mesh lines that appear along the  X axis are visible.
	 * @return Returns the xMeshShowing.
	 * @see #setXMeshShowing
	 * @see #setXMeshFilter
	 */
	public boolean isXMeshShowing() {
		return xMeshShowing;
	}

	/**
	 * Sets whether the mesh lines that appear along the  X axis are visible.
	 * <p>
	 * @param xMeshShowing   <code>true</code> to display mesh lines along the X axis<br>
	 *                 <code>false</code> to prevent the mesh lines from being used.
	 *<!-- END META -->
	 * @see #isXMeshShowing
	 * @see #getXMeshFilter
	*/
	public void setXMeshShowing(boolean xMeshShowing) {
		if (this.xMeshShowing == xMeshShowing){
			return;
		}
		this.xMeshShowing = xMeshShowing;
		callParentSetChanged(true, 1);
	}

	/**
	 * Specifies whether the mesh lines that appear along the Y axis are visible.
	 * @return Returns the yMeshShowing.
	 * @see #setYMeshShowing
	 * @see #setYMeshFilter
	 */
	public boolean isYMeshShowing() {
		return yMeshShowing;
	}

	/**
	 * Sets whether the mesh lines that appear along the Y axis are visible.
	 * <p>
	 * @param yMeshShowing   <code>true</code> to display mesh lines along the Y axis<br>
	 *                 <code>false</code> to prevent the mesh lines from being used.
	 *<!-- END META -->
	 * @see #isYMeshShowing
	 * @see #getYMeshFilter
	*/
	public void setYMeshShowing(boolean yMeshShowing) {
		if (this.yMeshShowing == yMeshShowing){
			return;
		}
		this.yMeshShowing = yMeshShowing;
		callParentSetChanged(true, 1);
	}

	/**
	 * Specifies how often mesh lines appear along the X axis.
	 * @return Returns the xMeshFilter.
	 * @see #setXMeshFilter
	 * @see #isXMeshShowing
	 */
	public int getXMeshFilter() {
		return xMeshFilter;
	}

	/**
	 * Sets how often mesh lines appear along the X axis.
	 * Set the filter to 1 to have a mesh at every surface grid  line.
	 * Set the filter to 0 to have a mesh at regular intervals  based on the viewable size of the plot.
         * Set the filter greater than 1 to have a mesh every Nth grid point, where N is the value specified.
	 * <p>
	 * @param xMeshFilter   integer to filter mesh lines along the X axis<br>
	 *                      0 to filter based on viewable plot size<br>
	 *                      1 to filter based on every surface grid point<br>
	 *                      greater than 1 to filter every nth grid line
	 *<!-- END META -->
	 * @see #getXMeshFilter
	 * @see #isXMeshShowing
	*/
	public void setXMeshFilter(int xMeshFilter) {
		if (this.xMeshFilter == xMeshFilter){
			return;
		}

		this.xMeshFilter = xMeshFilter;
		callParentSetChanged(true, 1);
	}

	/**
	 * Specifies how often mesh lines appear along the Y axis.
	 * @return Returns the yMeshFilter.
	 * @see #setYMeshFilter
	 * @see #isYMeshShowing
	 */
	public int getYMeshFilter() {
		return yMeshFilter;
	}

	/**
	 * Sets how often mesh lines appear along the Y axis.
	 * Set the filter to 1 to have a mesh at every surface grid  line.
	 * Set the filter to 0 to have a mesh at regular intervals  based on the viewable size of the plot.
         * Set the filter greater than 1 to have a mesh every Nth grid point, where N is the value specified.
	 * <p>
	 * @param yMeshFilter   integer to filter mesh lines along the Y axis<br>
	 *                      0 to filter based on viewable plot size<br>
	 *                      1 to filter based on every surface grid point<br>
	 *                      greater than 1 to filter every nth grid line
	 *<!-- END META -->
	 * @see #getYMeshFilter
	 * @see #isYMeshShowing
	*/
	public void setYMeshFilter(int yMeshFilter) {
		if (this.yMeshFilter == yMeshFilter){
			return;
		}

		this.yMeshFilter = yMeshFilter;
		callParentSetChanged(true, 1);
	}

	/**
	 * Returns the live array, not a copy. It is null when meshing does not apply to the current
	 * view.
	 */
	public boolean[] getXMesh(){
		return xMesh;
	}

	public boolean[] getYMesh(){
		return yMesh;
	}


	/**
	 * Find meshed points.
	 * @param chart3dDataView
	 */
	public void computeMeshFiltering(Chart3dDataView chart3dDataView){
		Chart3dData data  = chart3dDataView.getElevationData();
		JCChart3dArea area  = chart3dDataView.getChart3d().getChart3dArea();
		GridLimits gl;
		Matrix4d m ;
		JCBox vp;

		// Cleared first so that every early return leaves no flags from an earlier layout behind.
		xMesh = null;
		yMesh = null;

		int dim = data instanceof Chart3dGridData ?
			2 : 1;

		// Only meshed elevations of chart type 0 with grid data get mesh flags.
		if (!chart3dDataView.getElevation().isMeshed() ||
			chart3dDataView.getChartType() != 0 ||
			dim != 2){
			return;
		}

		gl = ((Chart3dGridData)data).getGridLimits();
		Transform tr = area.getTransform();
		vp = tr.getCurrentViewport();
		m = tr.getScreen();
		// Maps the viewport into screen pixels through the scale and translation terms of the
		// screen matrix.
		int xStart = (int) (vp.x * m.m00 + m.m03);
		int yStart = (int) ((vp.y + vp.height) * m.m11 + m.m13);
		int xw     = (int) (vp.width * m.m00);
		// Negated so that a negative y scale in the matrix still gives a positive pixel height.
		int yw     = (int) (-vp.height * m.m11);
		int mv;
		int i;

		// X mesh lines are counted along the Y grid, so this array is sized and stepped by Y
		// counts and the pixel height yw.
		xMesh = new boolean[((Chart3dGridData)data).getNumY()];
		if (xMeshShowing) {
			mv = xMeshFilter;
			if (mv == 0) {
				// Thins the lines so they are about PIXEL_SPREAD pixels apart. For example, yw 200
				// over 40 lines is 5 px each, so 10 / 5 gives every 2nd line. Lines already wider
				// than 10 px give 0, which is raised to 1.
				mv = (int) (PIXEL_SPREAD / ((double) yw / (gl.getNumY())));
				if (mv < 1) {
					mv = 1;
				}
			}
			// A step of 1 marks every entry of the array, not just the lines from offset to last.
			if (mv == 1) {
				JCChart3dUtil.booleanfill(xMesh, true);
			}
			else {
				// Starts at the grid's Y offset, so marked lines are counted from the first
				// visible line rather than from index 0.
				for (i = gl.getYOffset(); i <= gl.getYLast(); i += mv) {
					xMesh[i] = true;
				}
				// The last line is always marked so the mesh closes at the far edge even when the
				// step skips past it.
				xMesh[gl.getYLast()] = true;
			}
		}

		// Mirrors the block above, with X counts and the pixel width xw.
		yMesh = new boolean[((Chart3dGridData)data).getNumX()];
		if (yMeshShowing) {
			mv = yMeshFilter;
			if (mv == 0) {
				mv = (int) (PIXEL_SPREAD / ((double) xw / (gl.getNumX())));
				if (mv < 1) {
					mv = 1;
				}
			}
			if (mv == 1) {
				JCChart3dUtil.booleanfill(yMesh, true);
			}
			else {
				for (i = gl.getXOffset(); i <= gl.getXLast(); i += mv) {
					yMesh[i] = true;
				}
				yMesh[gl.getXLast()] = true;
			}
		}
	}

	
}
