package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.JCView3d;
import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.chart3d.Transform;

import java.awt.Graphics;

import javax.vecmath.Vector3d;

/**
 * Defines the view in 3D space of a 3D chart.
 * The viewer's position and the scaling, translation, and rotation
 * of the 3D chart can be specified.
 */
public class JCView3dJava3d extends JCView3d {

    private JCChart3dAreaJava3d area = null;

    JCView3dJava3d(JCChart3dAreaJava3d area) {
        this.area = area;
    }

    JCView3dJava3d(JCChart3dAreaJava3d area, double perspective, double xRotation, double yRotation, double zRotation) {
        super(perspective, xRotation, yRotation, zRotation);
        this.area = area;
    }

    /**
     * Rotates the plot cube. Only with PREVIEW_FULL are the transformations recomputed
     * and the 3D annotation redrawn. Otherwise all annotation is removed from the cube.
     */
    private void updateRotation() {
        ((JCPlotCubeJava3d) area.getPlotCube()).rotate(xRotation, yRotation, zRotation);

        int previewMethod = area.getViewport().getPreviewMethod();
        if (previewMethod == JCViewport.PREVIEW_FULL) {
	    Transform transform = area.getTransform();
	    if (transform != null) {
		Graphics g = area.getChart3d().getGraphics();
		transform.computeTransformations(g);
		if (g != null)
		    g.dispose();
	    }
            Graphics g = area.getGraphics();
            area.getAnno().draw3dAnno(g);
            if (g != null)
                g.dispose();

        } else {
            // remove annotation
            ((JCPlotCubeJava3d) area.getPlotCube()).removeAllAnnotation();
        }
    }

    /**
     * Measures the cube's z translation before and after the perspective change, and moves the fog
     * distance by the difference. For example, z going from -5 to -8 adjusts the fog by 3.
     */
    public void initPerspective(double perspective) {
        super.setPerspective(perspective);
        Vector3d trans1 = new Vector3d();
        ((JCPlotCubeJava3d) area.getPlotCube()).getTranslation(trans1);
        ((JCPlotCubeJava3d) area.getPlotCube()).setPerspective();
        Vector3d trans2 = new Vector3d();
        ((JCPlotCubeJava3d) area.getPlotCube()).getTranslation(trans2);
        double delta = trans1.z - trans2.z;
        area.getChart3dUniverse().getVirtualUniverse().adjustFogDistance((float) delta);
    }

    @Override
    public void setXRotation(double xRotation) {
        // An unchanged angle returns early, which skips the cube rotation and the annotation
        // rework. The comparison is exact on doubles.
        if (this.xRotation == xRotation) {
	    return;
        }

        this.xRotation = xRotation;
        updateRotation();
    }

    @Override
    public void setYRotation(double yRotation) {
        if (this.yRotation == yRotation) {
	    return;
        }

        this.yRotation = yRotation;
        updateRotation();
    }

    @Override
    public void setZRotation(double zRotation) {
        if (this.zRotation == zRotation) {
	    return;
        }

        this.zRotation = zRotation;
        updateRotation();
    }
}
