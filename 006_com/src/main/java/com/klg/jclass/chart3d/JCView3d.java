package com.klg.jclass.chart3d;

import com.klg.jclass.util.JCNumberUtil;

/**
 * The <code>JCView3d</code> class stores the 3d rendering parameters which define the rotation of
 * the 3d chart for drawing its objects.
 * 
 */
public class JCView3d extends ParentTrackChange {
	static final long serialVersionUID = -5542417106751358122L;

	/**
	 * The minimum perspective value.
	 */
	public static final double MIN_PERSPECTIVE = 1.0;

	/**
	 * The maximum perspective value.
	 */
	public static final double MAX_PERSPECTIVE = 500.0;

	/**
	 * The perspective value.
	 */
	protected double perspective = 2.5;

	/**
	 * The x rotation.
	 */
	protected double xRotation = 45.0;

	/**
	 * The y rotation.
	 */
	protected double yRotation = 0.0;

	/**
	 * The z rotation.
	 */
	protected double zRotation = 45.0;

	/**
	 * Construct the 3d view parameters.
	 * 
	 */
	public JCView3d() {
	}

	/**
	 * Construct the 3d attributes specifying all its internal values.
	 */
	public JCView3d(double p, double xrot, double yrot, double zrot) {
		// The constructor stores the perspective as given. Only setPerspective clamps it to
		// MIN_PERSPECTIVE to MAX_PERSPECTIVE.
		perspective = p;
		xRotation = xrot;
		yRotation = yrot;
		zRotation = zrot;
	}

	/**
	 * Return the perspective value.
	 * 
	 * @return the perspective value.
	 */
	public double getPerspective() {
		return perspective;
	}

	/**
	 * Return the x rotation value.
	 * 
	 * @return the x rotation value
	 */
	public double getXRotation() {
		return xRotation;
	}

	/**
	 * Return the y rotation value.
	 * 
	 * @return the y rotation value
	 */
	public double getYRotation() {
		return yRotation;
	}

	/**
	 * Return the z rotation value.
	 * 
	 * @return the z rotation value
	 */
	public double getZRotation() {
		return zRotation;
	}

	/**
	 * Set the perspective value.
	 * 
	 * @param p
	 *            the perspective value
	 */
	public void setPerspective(double p) {
		// The clamp comes before the comparison. For example, with perspective at 500,
		// setPerspective(900) clamps to 500 and sends no change.
		p = JCNumberUtil.clamp(p, MIN_PERSPECTIVE, MAX_PERSPECTIVE);
		if (perspective == p) {
			return;
		}
		perspective = p;
		callParentSetChanged(true, 2);
	}

	/**
	 * Set the x rotation value.
	 * 
	 * @param i
	 *            the x rotation value to set
	 */
	public void setXRotation(double i) {
		if (xRotation == i) {
			return;
		}
		xRotation = i;
		callParentSetChanged(true, 2);
	}

	/**
	 * Set the x, y, z rotation values all at once.
	 * 
	 * @param x
	 *            the x rotation value
	 * @param y
	 *            the y rotation value
	 * @param z
	 *            the z rotation value
	 */
	public void setXYZRotation(double x, double y, double z) {
		// Unlike the single-axis setters, this always notifies, even when all three values are
		// unchanged.
		xRotation = x;
		yRotation = y;
		zRotation = z;
		callParentSetChanged(true, 2);
	}

	/**
	 * Set the y rotation value.
	 * 
	 * @param i
	 *            the y rotation value to set
	 */
	public void setYRotation(double i) {
		if (yRotation == i) {
			return;
		}
		yRotation = i;
		callParentSetChanged(true, 2);
	}

	/**
	 * Set the z rotation value.
	 * 
	 * @param i
	 *            the z rotation value to set
	 */
	public void setZRotation(double i) {
		if (zRotation == i) {
			return;
		}
		zRotation = i;
		callParentSetChanged(true, 2);
	}
}
