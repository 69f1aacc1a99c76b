package com.klg.jclass.chart3d;

/**
 *  The JCView3D class specifies the view in which a 3d chart is displayed.  Use the View3d class
 *  to rotate the chart in three dimensions and to adjust the perspective.   JCView3D is used with JCChart3d.
 *  <p />
 *  JCView3D specifies the angles of rotation around the x, y and z axes.
 *  The perspective adjusts the depth of view of the chart. The perspective is clamped to a minimum value of 1.0
 *  and a maximum of 500.0.
 */
public class JCView3d extends ParentTrackChange {
	static final long serialVersionUID = -5542417106751358122L;

	// Start View3d class API
	public static final double MIN_PERSPECTIVE = 1.0;
	public static final double MAX_PERSPECTIVE = 500.0;
	/**
	 * Constructs an JCView3d object with default settings.
	 * @see #JCView3d(double, double, double, double)
	 */
	public JCView3d() {
	}

	/**
	 * Constructs an JCView3d object with the specified settings.
	 * <p/>
	 * @param perspective The number of chart widths away the virtual eye is placed from the chart.
	 * Setting this to a smaller value moves the eye closer to the chart, causing more foreshortening.  Setting this
	 * to a larger value moves the eye farther from the chart and results in less foreshortening.
	 * The default is 2.5.
	 * @param xRotation The angle of rotation (in degrees) about the chart's X axis.  The default is 45.0
	 * @param yRotation The angle of rotation (in degrees) about the chart's Y axis.  The default is 0.0
	 * @param zRotation The angle of rotation (in degrees) about the chart's Z axis.  The default is 45.0.
	 * @see #setPerspective(double)
	 * @see #setXRotation(double)
	 * @see #setYRotation(double)
	 * @see #setZRotation(double)
	 */
	public JCView3d(double perspective,
	                double xRotation,
			        double yRotation,
			        double zRotation) {

		// The constructor stores perspective without the clamping that setPerspective applies.
		this.perspective = perspective;
		this.xRotation   = xRotation;
		this.yRotation   = yRotation;
		this.zRotation   = zRotation;
	}

	public void setPerspective(double perspective){
                // Clamped before the comparison, so a value that clamps to the current one is a
                // no-op. For example, 900 while at 500 does nothing.
                perspective = JCChart3dUtil.clamp(perspective, MIN_PERSPECTIVE, MAX_PERSPECTIVE);
		if (this.perspective == perspective){
			return;
		}


		this.perspective = perspective;
		callParentSetChanged(true,2);
	}



	public double getPerspective(){
		return perspective;
	}

	public void setXRotation(double xRotation){
		if (this.xRotation == xRotation)
			return;


		this.xRotation = xRotation;


		callParentSetChanged(true,2);
	}

	public double getXRotation(){
		return xRotation;
	}

	public void setYRotation(double yRotation){
		if (this.yRotation == yRotation)
			return;


		this.yRotation = yRotation;
		callParentSetChanged(true,2);
	}

	public double getYRotation(){
		return yRotation;
	}

	public void setZRotation(double zRotation){
		if (this.zRotation == zRotation)
			return;


		this.zRotation = zRotation;
		callParentSetChanged(true,2);
	}

	public double getZRotation(){
		return zRotation;
	}


	/**
	 * Has no equality check and always reports a change, even when all three angles are unchanged.
	 */
	public void setXYZRotation(double xRotation, double yRotation, double zRotation){
		this.xRotation = xRotation;
		this.yRotation = yRotation;
		this.zRotation = zRotation;

		callParentSetChanged( true,2);
	}


	/**
	 * Defaults: an eye 2.5 chart widths away, turned 45 degrees about X and about Z.
	 */
	protected double perspective = 2.5;
	protected double xRotation   = 45;
	protected double yRotation   = 0;
	protected double zRotation   = 45;
	// End View3d class API
}
