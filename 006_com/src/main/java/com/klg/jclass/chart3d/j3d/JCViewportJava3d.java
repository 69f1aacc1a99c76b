package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.JCChart3dUtil;
import com.klg.jclass.chart3d.JCViewport;

import javax.vecmath.Vector3d;

/**
 * Define the scaling and panning of a 3D chart inside the chart area.
 */
public class JCViewportJava3d extends JCViewport {

  private JCChart3dAreaJava3d area = null;

  public JCViewportJava3d(JCChart3dAreaJava3d area) {
    this.area = area;
  }

  /**
    * Set the scale factor of the viewport.
    * @param scale the scale factor between 1/30 and 30
    */
  @Override
  public void setScale(double scale) {
    if (this.scale == scale) {
	return;
    }
    // Values outside 1/30 to 30 are clamped. For example, 50 is stored as 30.
    this.scale = JCChart3dUtil.clamp(scale, 1/30.0, 30);
    // Marks the viewport as no longer normalized after a user change.
    this.normalized = false;
    ((JCPlotCubeJava3d) area.getPlotCube()).setScale(this.scale);
  }

  /**
    * Set the horizontal shift "x value".
    * @param horizontalShift the amount to shift.
    */
  @Override
  public void setHorizontalShift(double horizontalShift) {
    if (this.horizontalShift == horizontalShift) {
	return;
    }
    this.horizontalShift = horizontalShift;
    this.normalized = false;
    // Both shifts are applied together and negated. For example, a horizontal shift of 2 with a
    // vertical shift of 0.5 translates the cube by (-2, -0.5, 0).
    Vector3d shift = new Vector3d(-horizontalShift, -verticalShift, 0);
    ((JCPlotCubeJava3d) area.getPlotCube()).translate(shift);
  }

  /**
    * Set the vertical shift "y value".
    * @param verticalShift the amount to shift.
    */
  @Override
  public void setVerticalShift(double verticalShift) {
    if (this.verticalShift == verticalShift) {
	return;
    }
    this.verticalShift = verticalShift;
    this.normalized = false;
    Vector3d shift = new Vector3d(-horizontalShift, -verticalShift, 0);
    ((JCPlotCubeJava3d) area.getPlotCube()).translate(shift);
  }
}
