package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

public class JCTransform {
    private Transform3D currXform = null;
    private TransformGroup ViewerTG = null;
    private TransformGroup transformGroup = null;
    private double x_angle=0.0;
    private double y_angle=0.0;
    private Transform3D transformX =null;
    private Transform3D transformY =null;
    private double y_factor;
    private double x_factor;

    public JCTransform(TransformGroup ViewerTG) {
        this.ViewerTG = ViewerTG;
        transformX = new Transform3D();
        transformY = new Transform3D();
        currXform = new Transform3D();
        x_factor = 0.1;
        y_factor = 0.1;
        }

    public void setTransformGroup(TransformGroup tg) {
        transformGroup = tg;
        }

    /**
     * Vertical motion turns about X and horizontal motion turns about Y. With a factor of 0.1, a
     * dx of 10 gives a Y rotation of 1.0 radian. The rotation is applied in the viewer's frame and
     * keeps the current translation.
     */
    public void Rotate(double dx, double dy) {
        if (transformGroup == null) {
            System.out.println("transformGroup is null!!");
            return;
            }

        // Each call applies only the new increment, not a running total.
        x_angle = dy * y_factor;
        y_angle = dx * x_factor;

        transformX.rotX(x_angle);
        transformY.rotY(y_angle);

        // save the possible modified current translation component
        // so that it does not get trashed by the new transform
        transformGroup.getTransform(currXform);
        Matrix4d mat = new Matrix4d();
        currXform.get(mat);
        // Translation is cleared so the rotation happens about the origin. The saved matrix
        // restores it afterwards.
        currXform.setTranslation(new Vector3d(0.0, 0.0, 0.0));

        // take into account the ViewPlatform Transform Group
        Transform3D VPTG_T3D = null;
        if (ViewerTG != null) {
            VPTG_T3D = new Transform3D();
            // get the current transform matrix
            ViewerTG.getTransform(VPTG_T3D);
            // only the rotation of the viewer is used,
            // so its translation is zeroed out
            VPTG_T3D.setTranslation(new Vector3d(0.0, 0.0, 0.0));
            // invert it so it may be used in the rotation matrix
            // computation
            VPTG_T3D.invert();
            // pre-pend the inverted viewer rotation onto the currXform
            currXform.mul(VPTG_T3D, currXform);
            }

        // Multiplication order matters. The X increment is applied first and the Y increment after
        // it.
        currXform.mul(transformX, currXform);
        currXform.mul(transformY, currXform);

        // take into account the ViewPlatform Transform Group
        if (ViewerTG != null) {
            // Inverting again gives back the original viewer rotation. This undoes the earlier
            // pre-multiply, so the increment ends up expressed in viewer space.
            VPTG_T3D.invert();
            // pre-pend the viewer rotation onto the currXform
            currXform.mul(VPTG_T3D, currXform);
            }

        // restore the saved translation component
        Vector3d translation = new Vector3d(mat.m03, mat.m13, mat.m23);
        currXform.setTranslation(translation);

        transformGroup.setTransform(currXform);
    }
}
