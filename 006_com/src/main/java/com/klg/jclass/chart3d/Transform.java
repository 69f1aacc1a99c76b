package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point4d;

/**
 * Computes the transformations on the underlying data points so that they can
 * be drawn properly in the plot area.
 *
 */
public class Transform
implements Serializable {


    /******************************
     * Constants
     ******************************/

    /**
     * Defines the spacing amount in pixels between the edge of the
     * drawing area and the plot cube.
     */
    public static final double EDGE_PAD = 8;

    /****** NUMBERS USED IN GETTING THE PROCESSING ORDER ********/
    static public final int FACE_ON            =  0;
    /**
     * Edge values are bit flags, combined with OR in calcProcessingOrder.
     */
    static public final int EDGE_XMAX          =  1;
    static public final int EDGE_XMIN          =  2;
    static public final int EDGE_YMAX          =  4;
    static public final int EDGE_YMIN          =  8;
    static public final int EDGE_ZMAX          = 16;
    static public final int EDGE_ZMIN          = 32;
    /**
     * Corner values are OR-ed edge pairs: 5 = XMAX | YMAX, 6 = XMIN | YMAX, 9 = XMAX | YMIN and 10
     * = XMIN | YMIN.
     */
    static public final int CORNER_XMAX_YMAX   =  5;
    static public final int CORNER_XMIN_YMAX   =  6;
    static public final int CORNER_XMAX_YMIN   =  9;
    static public final int CORNER_XMIN_YMIN   = 10;
    /************ TRANSFORM TYPES FOR ROTATION ROUTINE ************/
    static public final int ROTATE_NONE    = 1;
    static public final int ROTATE_90      = 2;
    static public final int ROTATE_180     = 3;
    static public final int ROTATE_270     = 4;


    /******************************
     * Attributes
     ******************************/

    /** Absolute matrix */
    protected Matrix4d absolute           = new Matrix4d();
    /** Rotation matrix */
    protected Matrix4d rotation           = new Matrix4d();
    /** Perspective matrix */
    protected Matrix4d perspective        = new Matrix4d();
    /** Screen matrix */
    protected Matrix4d screen             = new Matrix4d();
    /** View matrix */
    protected Matrix4d view               = new Matrix4d();
    /** Text View matrix, for text labels */
    protected Matrix4d textView           = new Matrix4d();

    /** Inverse Absolute matrix */
    protected Matrix4d iAbsolute          = new Matrix4d(); // transforms screen points to data points
    /** Inverse Rotation matrix */
    protected Matrix4d iRotation          = new Matrix4d();
    /** Inverse Screen matrix */
    protected Matrix4d iScreen            = new Matrix4d();

    /**
     * Contains the eye position in the x, y and z directions (this is a little
     * tricky to explain but have an example:  for user viewing the chart from
     * the front, then the eye will be on the z axis above the chart;  therefore,
     * the eye x and y positions will be zero (0), and the eye z position will be
     * twice the area's perspective value.
     */
    protected Point4d eyePosition      = null;
    /** Viewport */
    protected JCBox currentViewport    = null;
    /** Reference to the parent area object. */
    protected JCChart3dArea area         = null;

    /**
     * Contains the processing order, which is used in rendering the points.
     * @see #calcProcessingOrder
     */
    protected int processingOrder      = 0;

    /**
     * Keep this fixed so serialized instances stay readable.
     */
    static final long serialVersionUID = -5542417106751358122L;


    /******************************
     * Constructors
     ******************************/

    /** Constructs a Transform object. */
    public Transform() {
        // Matrix4d() starts all zero. Identity lets the getters and computeViewMatrix give usable
        // matrices before the first full computation.
        absolute.setIdentity();
        rotation.setIdentity();
        perspective.setIdentity();
        screen.setIdentity();
        view.setIdentity();
        textView.setIdentity();
        iAbsolute.setIdentity();
        iRotation.setIdentity();
        iScreen.setIdentity();
    }
    /** 
     * Constructs a Transform object.
     * @param area The chart area to which it belongs
     */
    public Transform(JCChart3dArea area) {
        // this() sets the identity matrices before the area is attached.
        this();
        this.area = area;
    }


    /******************************
     * Property Get/Set methods
     ******************************/

    /**
     * Returns the area to which it belongs.
     * @return The chart area to which it belongs
     */
    public JCChart3dArea getChart3dArea() { return area; }
    /**
     * Sets the area to which it belongs.
     * @param area The chart area to which it belongs
     */
    public void setChart3dArea(JCChart3dArea area) { this.area = area; }

    /**
     * Returns the absolute transform matrix.
     * @return The absolute transform matrix.
     */
    public Matrix4d getAbsolute() { return absolute; }
    /**
     * Returns the rotation transform matrix.
     * @return The rotation transform matrix.
     */
    public Matrix4d getRotation() { return rotation; }
    /**
     * Returns the perspective transform matrix.
     * @return The perspective transform matrix.
     */
    public Matrix4d getPerspective() { return perspective; }
    /**
     * Returns the screen transform matrix.
     * @return The screen transform matrix.
     */
    public Matrix4d getScreen() { return screen; }
    /**
     * Returns the view transform matrix.
     * @return The view transform matrix.
     */
    public Matrix4d getView() { return view; }
    /**
     * Returns the text-view transform matrix.
     * @return The text-view transform matrix.
     */
    public Matrix4d getTextView() { return textView; }
    /**
     * Returns the inverse absolute transform matrix.
     * @return The inverse absolute transform matrix.
     */
    public Matrix4d getInverseAbsolute() { return iAbsolute; }
    /**
     * Returns the inverse rotation transform matrix.
     * @return The inverse rotation transform matrix.
     */
    public Matrix4d getInverseRotation() { return iRotation; }
    /**
     * Returns the inverse screen transform matrix.
     * @return The inverse screen transform matrix.
     */
    public Matrix4d getInverseScreen() { return iScreen; }
    /**
     * Returns the eye position.
     * @return The eye position.
     */
    public Point4d getEyePosition() {
        // Before computeTransformations this returns a fresh zero point that is not stored, so
        // changes made to it are lost.
        if (eyePosition == null)
            return new Point4d();
        return eyePosition;
    }

    /**
     * Returns the viewport.
     * @return The viewport.
     */
    public JCBox getCurrentViewport() { return currentViewport; }

    /**
     * Returns the processing order.
     * @return The processing order.
     * @see #calcProcessingOrder
     */
    protected int getProcessingOrder() { return processingOrder; }


    /******************************
     * Static methods
     ******************************/

    /**
     * Rotates the transformation matrix 90, 180, or 270 degrees around the
     * coord System axis.  The value of the coordinate doesn't matter.
     *
     * @param m The matrix to rotate.
     * @param rotate The rotation to apply, which can be one of ROTATE_NONE,
     * ROTATE_90, ROTATE_180, or ROTATE_270.
     * @param axis <ul><li>1 means X
     *                 <li>2 means Y
     *                 <li>3 means Z
     *             </ul>
     */
    public static void rotateMatrix(Matrix4d m, int rotate, int axis) {
        // Each case gives the same result as the angle overload with doFast at 90, 180 or 270
        // degrees. It only swaps and negates columns, so there is no sine or cosine rounding. Only
        // the two columns other than the axis change, and the translation column is kept. Other
        // rotate or axis values leave m unchanged.
        double t;
        if (rotate == ROTATE_NONE) // rotate none!?
            return;

        // 4, 3, 2 and 1 refer to the transposition of the coordinate System depending on which axis and how much rotation
        switch(axis) {
        /**** x axis ****/
        case 1:
            // Example: ROTATE_90 about x makes column 1 the old column 2, and column 2 the negated
            // old column 1.
            if (rotate == ROTATE_90) {
                // 2
                t        = -m.m01;
                m.m01    = m.m02;
                m.m02    = t;
                t        = -m.m11;
                m.m11    = m.m12;
                m.m12    = t;
                t        = -m.m21;
                m.m21    = m.m22;
                m.m22    = t;
                t        = -m.m31;
                m.m31    = m.m32;
                m.m32    = t;
            } else if (rotate == ROTATE_270) {
                // 4
                t        = m.m01;
                m.m01    = -m.m02;
                m.m02    = t;
                t        = m.m11;
                m.m11    = -m.m12;
                m.m12    = t;
                t        = m.m21;
                m.m21    = -m.m22;
                m.m22    = t;
                t        = m.m31;
                m.m31    = -m.m32;
                m.m32    = t;
            } else if (rotate == ROTATE_180) {
                // 3
                m.m01 = - m.m01;
                m.m02 = -m.m02;
                m.m11 = -m.m11;
                m.m12 = -m.m12;
                m.m21 = -m.m21;
                m.m22 = -m.m22;
                m.m31 = -m.m31;
                m.m32 = -m.m32;
            }
            break;

            /**** Y axis ****/
        case 2:
            if (rotate == ROTATE_90) {
                // 2
                t        = m.m00;
                m.m00    = -m.m02;
                m.m02    = t;
                t        = m.m10;
                m.m10    = -m.m12;
                m.m12    = t;
                t        = m.m20;
                m.m20    = -m.m22;
                m.m22    = t;
                t        = m.m30;
                m.m30    = -m.m32;
                m.m32    = t;
            } else if (rotate == ROTATE_180) {
                // 3
                m.m00 = -m.m00;
                m.m02 = -m.m02;
                m.m10 = -m.m10;
                m.m12 = -m.m12;
                m.m20 = -m.m20;
                m.m22 = -m.m22;
                m.m30 = -m.m30;
                m.m32 = -m.m32;
            } else if (rotate == ROTATE_270) {
                // 4
                t        = -m.m00;
                m.m00    = m.m02;
                m.m02    = t;
                t        = -m.m10;
                m.m10    = m.m12;
                m.m12    = t;
                t        = -m.m20;
                m.m20    = m.m22;
                m.m22    = t;
                t        = -m.m30;
                m.m30    = m.m32;
                m.m32    = t;
            }
            break;

            /**** Z axis ****/
        case 3:
            if (rotate == ROTATE_90) {
                // 2
                t        = -m.m00;
                m.m00    = m.m01;
                m.m01    = t;
                t        = -m.m10;
                m.m10    = m.m11;
                m.m11    = t;
                t        = -m.m20;
                m.m20    = m.m21;
                m.m21    = t;
                t        = -m.m30;
                m.m30    = m.m31;
                m.m31    = t;
            } else if (rotate == ROTATE_180) {
                // 3
                m.m00 = -m.m00;
                m.m01 = -m.m01;
                m.m10 = -m.m10;
                m.m11 = -m.m11;
                m.m20 = -m.m20;
                m.m21 = -m.m21;
                m.m30 = -m.m30;
                m.m31 = -m.m31;
            } else if (rotate == ROTATE_270) {
                // 4
                t = m.m00;
                m.m00 = -m.m01;
                m.m01 = t;
                t = m.m10;
                m.m10 = -m.m11;
                m.m11 = t;
                t = m.m20;
                m.m20 = -m.m21;
                m.m21 = t;
                t = m.m30;
                m.m30 = -m.m31;
                m.m31 = t;
            }
            break;
        }
    } // End rotateMatrix(Matrix4d, int, int)


    /**
     * Performs a left multiplication on the given matrix with the new rotation.
     *
     * @param m The matrix to rotate.
     * @param angle The degrees through which to rotate the matrix.
     * @param axis <ul><li>1 :  X-direction
     *                  <li>2 :  Y-direction
     *                  <li>3 :  z-direction
     *             </ul>
     * @param doFast Whether to update the matrix elements directly instead of
     *               multiplying by a separate rotation matrix.
     */
    public static void rotateMatrix(Matrix4d m, double angle, int axis,
                                    boolean doFast) {
        // The angle is in degrees, and zero returns at once. The axis must be 1, 2 or 3.
        if (angle == 0.0) return;
        Matrix4d rotationMatrix;

        angle = JCChart3dUtil.degToRad(angle);
        double s        = Math.sin(angle);
        double c        = Math.cos(angle);
        if (doFast) {
            double t;
            switch (axis) {
            // Each pair replaces columns 1 and 2 with m times a rotation about x. t keeps the old
            // column value because the second line still needs it. The results equal the rotX and
            // mul path below, and likewise for y and z.
            case 1:
                /* DO THE X AXIS */
                t        =  m.m01;
                m.m01    =  c * t + s * m.m02;
                m.m02    =  c * m.m02 - s * t;

                t        =  m.m11;
                m.m11    =  c * t + s * m.m12;
                m.m12    =  c * m.m12 - s * t;

                t        =  m.m21;
                m.m21    =  c * t + s * m.m22;
                m.m22    =  c * m.m22 - s * t;

                t        =  m.m31;
                m.m31    =  c * t + s * m.m32;
                m.m32    =  c * m.m32 - s * t;

                break;
            case 2:
                /* DO THE Y AXIS */
                t        =  m.m00;
                m.m00    =  c * t - s * m.m02;
                m.m02    =  c * m.m02 + s * t;

                t        =  m.m10;
                m.m10    =  c * t - s * m.m12;
                m.m12    =  c * m.m12 + s * t;

                t        =  m.m20;
                m.m20    =  c * t - s * m.m22;
                m.m22    =  c * m.m22 + s * t;

                t        =  m.m30;
                m.m30    =  c * t - s * m.m32;
                m.m32    =  c * m.m32 + s * t;

                break;
            case 3:
                /* DO THE Z AXIS */
                t = m.m00;
                m.m00 =  c * t + s * m.m01;
                m.m01 =  c * m.m01 - s * t;

                t = m.m10;
                m.m10 =  c * t + s * m.m11;
                m.m11 =  c * m.m11 - s * t;

                t = m.m20;
                m.m20 =  c * t + s * m.m21;
                m.m21 =  c * m.m21 - s * t;

                t = m.m30;
                m.m30 =  c * t + s * m.m31;
                m.m31 =  c * m.m31 - s * t;

                break;
            }
        } else {
            rotationMatrix = new Matrix4d();
            switch (axis) {
            case 1:
                rotationMatrix.rotX(angle);
                break;
            case 2:
                rotationMatrix.rotY(angle);
                break;
            case 3:
                rotationMatrix.rotZ(angle);
                break;
            }
            // mul sets m to m times the rotation, so the new rotation acts on points before the
            // existing matrix does.
            m.mul(rotationMatrix);
        }
    } // End rotateMatrix(Matrix4d, double, int, boolean)


    /**
     * Performs a left multiplication on the given matrix with the new scale.
     *
     * @param m The matrix to scale.
     * @param dx Scaling factor in the x-direction
     * @param dy Scaling factor in the y-direction
     * @param dz Scaling factor in the z-direction
     */
    public static void scaleMatrix(Matrix4d m,
                                   double dx, double dy, double dz) {
        // Shortcut when at least two factors are 1: only the remaining factor's column is scaled,
        // which equals multiplying by the diagonal scale matrix. All three at 1 changes nothing.
        // Example: (1, -1, 1) negates only column 1.
        if (dx == 1 && dy == 1
            || dx == 1 && dz == 1
            || dy == 1 && dz == 1) {
            if (dy == -1) {
                m.m01 = -m.m01;
                m.m11 = -m.m11;
                m.m21 = -m.m21;
                m.m31 = -m.m31;
            } else if (dy != 1) {
                m.m01 *= dy;
                m.m11 *= dy;
                m.m21 *= dy;
                m.m31 *= dy;
            } else if (dx != 1) {
                m.m00 *= dx;
                m.m10 *= dx;
                m.m20 *= dx;
                m.m30 *= dx;
            } else if (dz != 1) {
                m.m02 *= dz;
                m.m12 *= dz;
                m.m22 *= dz;
                m.m32 *= dz;
            }
        } else {
            // Otherwise m becomes m times diag(dx, dy, dz, 1), which scales columns 0 to 2 and
            // leaves the translation column alone.
            Matrix4d scaleMatrix = new Matrix4d();
            scaleMatrix.setIdentity();
            scaleMatrix.m00 = dx;
            scaleMatrix.m11 = dy;
            scaleMatrix.m22 = dz;
            m.mul(scaleMatrix);
        }
    } // End scaleMatrix(Matrix4d, double, double, double)


    /**
     * Performs a left multiplication on the given matrix with the new translation.
     *
     * @param m The matrix to translate.
     * @param dx Magnitude by which to translate the matrix in the x-direction
     * @param dy Magnitude by which to translate the matrix in the y-direction
     * @param dz Magnitude by which to translate the matrix in the z-direction
     */
    public static void translateMatrix(Matrix4d m,
                                       double dx, double dy, double dz) {
        // Adds dx, dy and dz times columns 0, 1 and 2 to column 3, the same as m times a
        // translation matrix. Zero steps are skipped.
        if (dx != 0) {
            m.m03 += m.m00 * dx;
            m.m13 += m.m10 * dx;
            m.m23 += m.m20 * dx;
            m.m33 += m.m30 * dx;
        }
        if (dy != 0) {
            m.m03 += m.m01 * dy;
            m.m13 += m.m11 * dy;
            m.m23 += m.m21 * dy;
            m.m33 += m.m31 * dy;
        }
        if (dz != 0) {
            m.m03 += m.m02 * dz;
            m.m13 += m.m12 * dz;
            m.m23 += m.m22 * dz;
            m.m33 += m.m32 * dz;
        }
    } // End translateMatrix(Matrix4d, double, double, double)


    /**
     * Transforms the specified point using the given transform.  Passes
     * the results into the point3d's projected values.
     *
     * @param t The transformation matrix.
     * @param p The point to transform.
     */
    public static void transformPoint(Matrix4d t, Point4d p) {
        // project divides x, y and z by w. Of the matrices built here, only perspective makes w
        // differ from 1. With eye distance d equal to twice the perspective value, w = 1 - z/d, so
        // a point at z = d/2 gets w = 0.5 and doubles in size. w reaches 0 at the eye.
        t.transform(p);
        p.project(p);
    } // End transformPoint(Matrix4d, Point4d)



    /******************************
     * Class methods
     ******************************/

    /**
     * Adjust the viewport as specified in the user's `user_viewport'.
     *
     * @param vp The viewport object containing the original viewport extents.
     *           The x, y, width and height attributes will be
     *           adjusted from the given viewport.
     * @param scale The scale value as set by the user
     * @param horizontalShift The horizontal shift value as set by the user
     * @param verticalShift The vertical shift value as set by the user
     */
    public void adjustForUserViewport(JCBox vp, double scale, double horizontalShift,
                                double verticalShift) {
        // Apply the shift
        vp.x += vp.width * horizontalShift;
        // Shifts are fractions of the viewport's own width and height.
        vp.y += vp.height * verticalShift;
        // Apply the scale
        vp.width = vp.width / scale;
        // Dividing by scale shrinks the viewport, so the screen matrix maps it larger. A scale of
        // 2 draws the plot twice as big.
        vp.height = vp.height / scale;
    } // End adjustForUserViewport(JCBox, double, double, double)



    /********************************
     * Instance methods
     ********************************/

    /**
     * Gets the eye position.
     *
     * @return The eye position.
     */
    public Point4d computeEyePosition() {
        // The eye sits on z at twice the perspective value in rotated space. The inverse rotation
        // maps it back to normalized cube coordinates, where calcProcessingOrder compares it with
        // the dataport bounds. iRotation keeps w at 1, so projecting changes nothing, but
        // iRotation must be computed first.
        Point4d p = new Point4d(0, 0, 2.0 * area.getView3d().getPerspective(), 1.0);
        transformPoint(iRotation, p);
        return p;
    } // End computeEyePosition()


    /**
     * Computes the absolute matrix, which has to be recalculated whenever the
     * plot cube is changed to prevent distortion of the plot when rectangular
     * dimensions are used.
     * @param dataport The dataport for which to compute the matrix.
     */
    protected void computeAbsoluteMatrix(JCBox dataport) {
        boolean isProj = area.getChart3d().isProjection();
        JCPlotCube plotcube = area.getPlotCube();

        double xScale = plotcube.getXNormalizedScale();
        double yScale = plotcube.getYNormalizedScale();
        double zScale = plotcube.getZNormalizedScale();
        // Maps the dataport onto -scale..+scale on each axis. Example: x = 0, width = 10 and
        // xScale = 1 give sx = 0.2 and dx = -1, so 0 goes to -1 and 10 to +1.
        double sx = 2.0 * xScale / dataport.width;
        double sy = 2.0 * yScale / dataport.height;
        // A zero depth would divide by zero; a scale of 1 leaves z unscaled and only shifts it.
        double sz = dataport.depth == 0.0 ? 1.0 : 2.0 * zScale / dataport.depth;
        double dx = -xScale - dataport.x * sx;
        double dy = -yScale - dataport.y * sy;
        double dz = -zScale - dataport.z * sz;

        absolute.setIdentity();
        absolute.m00 = sx;
        absolute.m11 = sy;
        // In projection mode the z row is zero, so every point lands on z = 0. The inverse also
        // zeroes z, so z cannot be recovered.
        absolute.m22 = isProj? 0.0 : sz;
        absolute.m03 = dx;
        absolute.m13 = dy;
        absolute.m23 = isProj? 0.0 : dz;

        iAbsolute.setIdentity();
        // Inverse of the diagonal map: x = (X - dx) / sx.
        iAbsolute.m00 = 1.0 / sx;
        iAbsolute.m11 = 1.0 / sy;
        iAbsolute.m22 = isProj? 0.0 : 1.0 / sz;
        iAbsolute.m03 = -dx / sx;
        iAbsolute.m13 = -dy / sy;
        iAbsolute.m23 = isProj? 0.0 : -dz / sz;
    }


    /**
     * Computes the rotation matrix, which is used everywhere.
     */
    public void computeRotationMatrix() {
        boolean isProj = area.getChart3d().isProjection();
        JCView3d view3d = area.getView3d();
        Matrix4d mTmp = new Matrix4d();

        // Calculate rotation matrix using current rotation values
        rotation.setIdentity();
        // In projection mode both rotation and iRotation stay identity.
        if (!isProj) {
            rotateMatrix(rotation, -90.0, 1, true); // 90 degrees on x axis on z is up
            rotateMatrix(rotation, view3d.getXRotation(), 1, false);
            rotateMatrix(rotation, view3d.getYRotation(), 2, false);
            rotateMatrix(rotation, view3d.getZRotation(), 3, false);
        }

        // Calculate inverse rotation
        iRotation.setIdentity();
        if (! isProj) {
            // Rotations here multiply on the right, so the inverse applies the negated angles in
            // reverse order. It ends with the +90 about x that undoes the first step of the
            // forward matrix.
            rotateMatrix(iRotation, -view3d.getZRotation(), 3, false);
            rotateMatrix(iRotation, -view3d.getYRotation(), 2, false);
            rotateMatrix(iRotation, -view3d.getXRotation(), 1, false);
            rotateMatrix(iRotation, 90.0, 1, true);
        }
    } // End computeRotationMatrix()


    /**
     * Computes the perspective matrix, to simulate the the effects of the
     * aritist’s perspective theory (things farther away from the eye appear
     * smaller).
     */
    protected void computePerspectiveMatrix() {
        // In projection mode perspective stays identity, so w stays 1 and nothing shrinks with
        // depth.
        perspective.setIdentity();
        if (! area.getChart3d().isProjection())
            perspective.m32 = -1.0 / (2.0 * area.getView3d().getPerspective());
    } // End computePerspectiveMatrix()


    /**
     * Calculates the screen matrix for mapping to screen points.
     */
    protected void computeScreenMatrix() {
        // Works on a copy, so the user scale and shift never alter currentViewport.
        JCBox viewport = new JCBox(currentViewport.x, currentViewport.y,
                                    currentViewport.width, currentViewport.height);
        JCViewport userViewport = area.getViewport();
        adjustForUserViewport(viewport, userViewport.getScale(), userViewport.getHorizontalShift(),
                             userViewport.getVerticalShift());

        screen.setIdentity();
        iScreen.setIdentity();

        if (area == null)
            return;
        Rectangle rect = area.getDrawingArea();

        // Calculate the area to work within
        double newWidth = rect.getWidth();
        double newHeight = rect.getHeight();

        // Work within the constraints of the drawing area
        double scale, tempScale;
        // Preserve the shape of the plot cube
        if ((newWidth / viewport.width)*viewport.height < newHeight) {
            scale = newWidth;
            tempScale = viewport.width;
        } else {
            scale = newHeight;
            tempScale = viewport.height;
        }
        // EDGE_PAD is taken off only when the area is larger than it, so the scale stays positive.
        if (scale <= EDGE_PAD)
            scale /= tempScale;
        else
            scale = (scale - EDGE_PAD) / tempScale;
        // Get scales in x and y directions
        double sx = scale;
        // Screen y grows downward, so y is flipped.
        double sy = -sx;
        // Centers the viewport. In the example above with viewport.x = -1, dx = 196 + (400 - 392)
        // / 2 = 200, the middle of a 400-pixel area at x 0, leaving 4 pixels on each side.
        double dx = rect.getX() - viewport.x * sx + (newWidth  - viewport.width  * sx) / 2.0;
        double dy = rect.getY() - viewport.y * sy + (newHeight - viewport.height * sy) / 2.0;

        // Negate sy for screen drawing;  set matrix values
        screen.m00 = sx;
        screen.m11 = sy;
        screen.m03 = dx;
        screen.m13 = dy;
        iScreen.m00 = 1.0 / sx;
        iScreen.m11 = 1.0 / sy;
        iScreen.m03 = -dx / sx;
        iScreen.m13 = -dy / sy;
    } // End computeScreenMatrix()


    /**
     * Calculate the transformation matrices for general use.
     *
     * @param gc The graphics context for which to compute transforms.
     */
    public void computeTransformations(Graphics gc) {
        // Order matters. The eye position needs iRotation from this step, and calcAnno must fill
        // currentViewport and dataport before the screen and absolute matrices read them. The view
        // matrix multiplies all of them, so it comes last.
        computeRotationMatrix();
        eyePosition = computeEyePosition();
        computePerspectiveMatrix();
        // Compute the viewport and dataport
        JCBox dataport = new JCBox(); currentViewport = new JCBox();
        area.getAnno().calcAnno(gc, currentViewport, dataport);
        computeScreenMatrix();
        // This is dependent on the plot cube
        computeAbsoluteMatrix(dataport);
        // Calculate the VIEW matrix
        computeViewMatrix();
    } // End computeTransformations(Graphics)


    /**
     * Computes the view matrix, which will be used to calculate the final
     * drawing position of objects by mapping from absolute coordinates to the
     * drawing area.
     */
    protected void computeViewMatrix() {
        // textView is screen times perspective times rotation, without the absolute step, so text
        // positions given to it must already be in normalized cube coordinates. view is built from
        // it, so textView has to be recomputed first.
        textView.mul(screen, perspective);
        textView.mul(rotation);
        // A data point passes through absolute, then rotation, perspective and screen, because the
        // rightmost matrix acts first.
        view.mul(textView, absolute);
    } // End computeViewMatrix()


    /*
     * Calculates the processing order to get around clipping problems. Basically
     * the processing order is a reference to the position of the view of the user
     * with regard to the plot cube.  If, say, the user’s view is from the front, y is max, z is max,
     * x is min and the view is face on.  uhhh...  Edges and vertices should have
     * their own processing orders.
     */
    protected void calcProcessingOrder() {
        // Needs computeTransformations to have run, because eyePosition is read directly and
        // absolute must hold the current dataport mapping.
        processingOrder = FACE_ON;

        JCAxis xAxis = area.getAxis(1);
        JCAxis yAxis = area.getAxis(2);
        JCAxis zAxis = area.getAxis(3);

        // Get dataport values transformed
        double normXMin = xAxis.getDataportMin() * absolute.m00 + absolute.m03;
        // Uses only the x and y diagonal and translation terms of absolute, which puts the bounds
        // in the same normalized space as the eye. An eye beyond the max sets the MAX flag and an
        // eye beyond the min sets the MIN flag. An eye between them sets neither.
        double normXMax = xAxis.getDataportMax() * absolute.m00 + absolute.m03;
        double normYMin = yAxis.getDataportMin() * absolute.m11 + absolute.m13;
        double normYMax = yAxis.getDataportMax() * absolute.m11 + absolute.m13;

        //********* ASSUMES THEIR ALWAYS PERSPECTIVE ******
        if (eyePosition.x >= normXMax)
            processingOrder |= EDGE_XMAX;
        if (eyePosition.x <= normXMin)
            processingOrder |= EDGE_XMIN;
        if (eyePosition.y >= normYMax)
            processingOrder |= EDGE_YMAX;
        if (eyePosition.y <= normYMin)
            processingOrder |= EDGE_YMIN;

        // Get the z component of the z min face to test vs. eye
        ScreenPoint zpts0 = new ScreenPoint();
        // Three corners of the z-min face, in the order (xMax, yMin), (xMin, yMin), (xMin, yMax).
        // Their winding on screen drives the backfacing test.
        JCChart3dUtil.getScreenPoint(area.getChart3d(), xAxis.getDataportMax(), yAxis.getDataportMin(),
                                   zAxis.getDataportMin(), zAxis.getMin(), zpts0);
        ScreenPoint zpts1 = new ScreenPoint();
        JCChart3dUtil.getScreenPoint(area.getChart3d(), xAxis.getDataportMin(), yAxis.getDataportMin(),
                                   zAxis.getDataportMin(), zAxis.getMin(), zpts1);
        ScreenPoint zpts2 = new ScreenPoint();
        JCChart3dUtil.getScreenPoint(area.getChart3d(), xAxis.getDataportMin(), yAxis.getDataportMax(),
                                   zAxis.getDataportMin(), zAxis.getMin(), zpts2);

        // z is decided by whether the z-min face is backfacing, not by the eye. Exactly one of
        // EDGE_ZMIN and EDGE_ZMAX is always set.
        if (JCChart3dUtil.gridBackfacing(zpts0, zpts1, zpts2))
            processingOrder |= EDGE_ZMIN;
        else
            processingOrder |= EDGE_ZMAX;
    }

}
