package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point4d;

/**
 * Object managing the transformations necessary to display
 * a chart3d.
 *
 * A class to handle all the transformation work for the chart3d component.
 * It defines the following transformations:
 *
 * absolute - transforms from x,y,z data coords to [-1, 1]
 *
 * rotation - rotates coordinates to the nominal axis frame for
 *            subsequent processing.
 *
 * perspective - translates to the eye's coordinate system
 *           and provides perspective.
 * <p>
 * screen - transforms to the screen viewport.
 * <p>
 * view - composite of absolute, perspective, screen and rotation matrices.
 * <p>
 * Beware! Matrix multiplication is not a commutative operation, that means
 * that usually a*b != b*a
 */
public class Transform implements Serializable {

  /**
   * The constant used to pad the pixel size of the data region when displayed
   * in the viewport.  This results in some space around the chart3d.
   */
  public static final double  EDGE_PAD   = 8;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be front facing. In view coordinates.
   *
   * In view coordinates here the tridimensional plot region appears upside down,
   * so that y=0 appears at the top of the viewing rectangle and when y increases
   * the region is observed from bottom to the top.
   */
  public static final int FACE_ON            = 0;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be x right facing. In view coordinates.
   */
  public static final int EDGE_XMAX          = 1;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be x left facing. In view coordinates.
   */
  public static final int EDGE_XMIN          = 2;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be y back facing. In view coordinates.
   */
  public static final int EDGE_YMAX          = 4;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be y front facing. In view coordinates.
   */
  public static final int EDGE_YMIN          = 8;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be z up facing. In view coordinates.
   */
  public static final int EDGE_ZMAX          = 16;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be z down facing. In view coordinates.
   */
  public static final int EDGE_ZMIN          = 32;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be right back (x right facing and y back facing).
   * In view coordinates.
   */
  public static final int CORNER_XMAX_YMAX    = EDGE_XMAX | EDGE_YMAX;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be left back (x left facing and y back facing).
   * In view coordinates.
   */
  public static final int CORNER_XMIN_YMAX   = EDGE_XMIN | EDGE_YMAX;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be right forward (x right facing and  y forward
   * facing). In view coordinates.
   */
  public static final int CORNER_XMAX_YMIN   = EDGE_XMAX | EDGE_YMIN;

  /**
   * The observer position which defines the part of the plot box from which it
   * appears to be left forward (x left facing and y forward facing).
   * In view coordinates.
   */
  public static final int CORNER_XMIN_YMIN   = EDGE_XMIN | EDGE_YMIN;

  /**
   * The rotation angle.
   */
  public static final int ROTATE_NONE        = 1;

  /**
   * The rotation angle.
   */
  public static final int ROTATE_90          = 2;

  /**
   * The rotation angle.
   */
  public static final int ROTATE_180         = 3;

  /**
   * The rotation angle.
   */
  public static final int ROTATE_270         = 4;

  /**
   * Fixed so saved charts keep deserializing; changing it makes older streams fail with
   * InvalidClassException.
   */
  static final long serialVersionUID = -5542417106751358122L;

  //a chart3d that must be the aree container of this ctx object.
  //The need for this is due to the fact that after a deserialization
  //the transform object cannot be referred statically to the chart3d being displayed.
  protected JCChart3dArea           area = null;

  protected Matrix4d absolute         = new Matrix4d();

  protected Matrix4d rotation         = new Matrix4d();

  protected Matrix4d perspective      = new Matrix4d();

  protected Matrix4d screen           = new Matrix4d();

  protected Matrix4d view             = new Matrix4d();

  protected Matrix4d textView         = new Matrix4d();

  protected Matrix4d iAbsolute        = new Matrix4d();

  protected Matrix4d iRotation        = new Matrix4d();

  protected Matrix4d iScreen          = new Matrix4d();

  protected Point4d  eyePosition      = null;

  protected JCBox currentViewport   = null;

  protected int   processingOrder   = 0;

  /**
   * Default constructor, required by serialization.
   */
  public Transform() {
    // new Matrix4d() is all zeros in vecmath, so each matrix is reset to identity; getters then
    // return identity before the first computeTransformations.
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
   * Create a new transfomation context between the data coordinates
   * to be displayed and a chart3d area.
   * @param ch3dA The container of the 3d model
   */
  public Transform(JCChart3dArea ch3dA) {
    this();
    area = ch3dA;
  }

  /**
   * Provides access to the 3dChart that it's using this context.
   * @return The chart3d component containing the data to be transformed.
   * @see #setChart3dArea(JCChart3dArea)
   **/
  public JCChart3dArea getChart3dArea() {
    return area;
  }

  /**
   * Set the 3dChart that it's using this context.
   * @param ch3dA The chart3d component containing the data to be transformed.
   * @see #getChart3dArea()
   **/
  public void setChart3dArea(JCChart3dArea ch3dA) {
    area = ch3dA;
  }

  /**
   * Get the absolute transforamtion between data coordinates and [-1,1] cube.
   * @return The transformation matrix.
   */
  public Matrix4d getAbsolute() {
    // The live field, not a copy; the next computeAbsoluteMatrix overwrites any edits.
    return absolute;
  }

  /**
   * Get the rotation transformation between the data coordinates and nominal axes.
   * @return The transformation matrix.
   */
  public Matrix4d getRotation() {
    return rotation;
  }

  /**
   * Get the perspective transformation between the nominal axes and the eye's system.
   * @return The transformation matrix.
   */
  public Matrix4d getPerspective() {
    return perspective;
  }

  /**
   * Get the viewport scaling between the eye system and screen coordinates.
   * @return The transformation matrix.
   */
  public Matrix4d getScreen() {
    return screen;
  }

  /**
   * Get the overall trannsformation from data to screen coordinates (absolute*perspective*rotation*screen).
   * @return The transformation matrix.
   */
  public Matrix4d getView() {
    return view;
  }

  /**
   * Get the overall trannsformation from text coordinates to screen coordinates (perspective*rotation*screen).
   * @return The transformation matrix.
   */
  public Matrix4d getTextView() {
    return textView;
  }

  /**
   * Get the inverse absolute transform.
   * @return The transformation matrix.
   */
  public Matrix4d getInverseAbsolute() {
    return iAbsolute;
  }

  /**
   * Get the inverse rotation transform.
   * @return The transformation matrix.
   */
  public Matrix4d getInverseRotation() {
    return iRotation;
  }

  /**
   * Get the inverse screen transform.
   * @return The transformation matrix.
   */
  public Matrix4d getInverseScreen() {
    return iScreen;
  }

  /**
   * Get the position of the eye in data coords.
   * @return The coordinate position (CTX coords).
   */
  public Point4d getEyePosition() {
    // Never returns null; before computeTransformations the caller gets a fresh origin point, and
    // changes to it are not kept.
    if (eyePosition == null) {
      return new Point4d();
    }
    return eyePosition;
  }

  /**
   * Get the current viewport being imaged.
   * @return viewport;
   */
  public JCBox getCurrentViewport() {
    return currentViewport;
  }

  /**
   * Get the order in which the planes should be processed (i.e. viewed eye outwards).
   * @return Order in which the planes should be processed (i.e. viewed eye outwards).
  */
  protected int getProcessingOrder() {
    return processingOrder;
  }

  /**
   * Apply the specified rotation to a 4x4 matrix.  This is used for
   * a few special transformations and would not normally be used externally.
   * @param m The matrix to transform
   * @param rotate The rotation specified by one of the ROTATE_x constants.
   * @param axis The axis the rotation applies to (1 = x, 2 = y, 3 = z).
   */
  public static void rotateMatrix(Matrix4d m, int rotate, int axis) {
    if (rotate == ROTATE_NONE) {
      return;
    }
    switch (axis) {
    case 1: // x axis
      if (rotate == ROTATE_90) {
        // Quarter turns have sine and cosine of exactly 0 or 1, so columns are swapped and negated
        // instead of multiplied. For ROTATE_90 about x, new column 1 is old column 2 and new
        // column 2 is minus old column 1. A rotate value other than the four constants leaves m
        // unchanged.
        double hold = -m.m01;
        m.m01 = m.m02;
        m.m02 = hold;

        hold = -m.m11;
        m.m11 = m.m12;
        m.m12 = hold;

        hold = -m.m21;
        m.m21 = m.m22;
        m.m22 = hold;

        hold = -m.m31;
        m.m31 = m.m32;
        m.m32 = hold;
      } else if (rotate == ROTATE_270) {
        double hold = m.m01;
        m.m01 = -m.m02;
        m.m02 = hold;

        hold = m.m11;
        m.m11 = -m.m12;
        m.m12 = hold;

        hold = m.m21;
        m.m21 = -m.m22;
        m.m22 = hold;

        hold = m.m31;
        m.m31 = -m.m32;
        m.m32 = hold;
      } else if (rotate == ROTATE_180) {
        m.m01 = -m.m01;
        m.m02 = -m.m02;
        m.m11 = -m.m11;
        m.m12 = -m.m12;
        m.m21 = -m.m21;
        m.m22 = -m.m22;
        m.m31 = -m.m31;
        m.m32 = -m.m32;
      }
      break;
    case 2: // y axis
      if (rotate == ROTATE_90) {
        double hold = m.m00;
        m.m00 = -m.m02;
        m.m02 = hold;

        hold = m.m10;
        m.m10 = -m.m12;
        m.m12 = hold;

        hold = m.m20;
        m.m20 = -m.m22;
        m.m22 = hold;

        hold = m.m30;
        m.m30 = -m.m32;
        m.m32 = hold;
      } else if (rotate == ROTATE_180) {
        m.m00 = -m.m00;
        m.m02 = -m.m02;
        m.m10 = -m.m10;
        m.m12 = -m.m12;
        m.m20 = -m.m20;
        m.m22 = -m.m22;
        m.m30 = -m.m30;
        m.m32 = -m.m32;
      } else if (rotate == ROTATE_270) {
        double hold = -m.m00;
        m.m00 = m.m02;
        m.m02 = hold;

        hold = -m.m10;
        m.m10 = m.m12;
        m.m12 = hold;

        hold = -m.m20;
        m.m20 = m.m22;
        m.m22 = hold;

        hold = -m.m30;
        m.m30 = m.m32;
        m.m32 = hold;
      }
      break;
    case 3: // z axis
      if (rotate == ROTATE_90) {
        double hold = -m.m00;
        m.m00 = m.m01;
        m.m01 = hold;

        hold = -m.m10;
        m.m10 = m.m11;
        m.m11 = hold;

        hold = -m.m20;
        m.m20 = m.m21;
        m.m21 = hold;

        hold = -m.m30;
        m.m30 = m.m31;
        m.m31 = hold;
      } else if (rotate == ROTATE_180) {
        m.m00 = -m.m00;
        m.m01 = -m.m01;
        m.m10 = -m.m10;
        m.m11 = -m.m11;
        m.m20 = -m.m20;
        m.m21 = -m.m21;
        m.m30 = -m.m30;
        m.m31 = -m.m31;
      } else if (rotate == ROTATE_270) {
        double hold = m.m00;
        m.m00 = -m.m01;
        m.m01 = hold;

        hold = m.m10;
        m.m10 = -m.m11;
        m.m11 = hold;

        hold = m.m20;
        m.m20 = -m.m21;
        m.m21 = hold;

        hold = m.m30;
        m.m30 = -m.m31;
        m.m31 = hold;
      }
      // Case 3 falls through to here, which only breaks.
      default:
        break;
    }
  }

  /**
   * Apply the specified rotation to a 4x4 matrix.
   * @param m The matrix to transform
   * @param angle The rotation specified in degrees.
   * @param doFast Use an optimized (specialized) matrix multiplication.
   * @param axis The axis the rotation applies to (1 = x, 2 = y, 3 = z).
   */
  public static void rotateMatrix(Matrix4d m, double angle, int axis, boolean doFast) {
    if (angle == 0.0) {
      return;
    }
    // Angle is in degrees; zero returns before any trigonometry.
    double radAngle = JCChart3dUtil.degToRad(angle);
    double s = Math.sin(radAngle);
    double c = Math.cos(radAngle);

    if (doFast) {
      double hold;
      switch (axis) {
      case 1: // x axis
        // Each pair is the right product m * Rx(angle) limited to the two columns it changes, so
        // the fast path matches rotX followed by m.mul; columns 0 and 3 are untouched. The y and z
        // cases follow the same rule with rotY and rotZ.
        hold   = m.m01;
        m.m01  = c * hold + s * m.m02;
        m.m02 = c * m.m02 - s * hold;
        hold   = m.m11;
        m.m11  = c * hold + s * m.m12;
        m.m12 = c * m.m12 - s * hold;
        hold   = m.m21;
        m.m21  = c * hold + s * m.m22;
        m.m22 = c * m.m22 - s * hold;
        hold   = m.m31;
        m.m31  = c * hold + s * m.m32;
        m.m32 = c * m.m32 - s * hold;
        break;
      case 2: // y axis
        hold   = m.m00;
        m.m00  = c * hold - s * m.m02;
        m.m02 = c * m.m02 + s * hold;

        hold   = m.m10;
        m.m10  = c * hold - s * m.m12;
        m.m12 = c * m.m12 + s * hold;

        hold   = m.m20;
        m.m20  = c * hold - s * m.m22;
        m.m22 = c * m.m22 + s * hold;

        hold   = m.m30;
        m.m30  = c * hold - s * m.m32;
        m.m32 = c * m.m32 + s * hold;
        break;
      case 3: // z axis
        hold   = m.m00;
        m.m00  = c * hold + s * m.m01;
        m.m01 = c * m.m01 - s * hold;

        hold   = m.m10;
        m.m10  = c * hold + s * m.m11;
        m.m11 = c * m.m11 - s * hold;

        hold   = m.m20;
        m.m20  = c * hold + s * m.m21;
        m.m21 = c * m.m21 - s * hold;

        hold   = m.m30;
        m.m30  = c * hold + s * m.m31;
        m.m31 = c * m.m31 - s * hold;
        default:
          break;
      }
    } else {
      Matrix4d rot = new Matrix4d();

      switch (axis) {
      case 1: // x axis
        rot.rotX(radAngle);
        break;
      case 2: // y axis
        rot.rotY(radAngle);
        break;
      case 3: // z axis
        rot.rotZ(radAngle);
        default:
          break;
      }
      m.mul(rot);
    }
  }

  /**
   * Scale the matrix.
   * @param m The matrix to transform
   * @param sx The x scaling factor.
   * @param sy The y scaling factor.
   * @param sz The z scaling factor.
   */
  public static void scaleMatrix(Matrix4d m, double sx, double sy, double sz) {
    // at most one factor differs from 1: scale only the matching column
    if ( (sx == 1 && sy == 1) || (sx == 1 && sz == 1) || (sy == 1 && sz == 1)) {
      // Reached when at least two factors equal 1, so only one column needs scaling; if sy differs
      // from 1, sx and sz are both 1. A factor of -1 is a plain sign flip, and all three equal to
      // 1 changes nothing.
      if (sy == -1) {
        m.m01 = -m.m01;
        m.m11 = -m.m11;
        m.m21 = -m.m21;
        m.m31 = -m.m31;
      } else if (sy != 1) {
        m.m01 *= sy;
        m.m11 *= sy;
        m.m21 *= sy;
        m.m31 *= sy;
      } else if (sx != 1) {
        m.m00 *= sx;
        m.m10 *= sx;
        m.m20 *= sx;
        m.m30 *= sx;
      } else if (sz != 1) {
        m.m02 *= sz;
        m.m12 *= sz;
        m.m22 *= sz;
        m.m32 *= sz;
      }

    } else {
      // General case: right-multiply by diag(sx, sy, sz, 1), the same result the column scaling
      // gives.
      Matrix4d scm = new Matrix4d();
      scm.setIdentity();
      scm.m00 = sx;
      scm.m11 = sy;
      scm.m22 = sz;
      m.mul(scm);
    }
  }

  /**
   * Translate the matrix.
   * @param m The matrix to transform
   * @param tx The x translation.
   * @param ty The y translation.
   * @param tz The z translation.
   */
  public static void translateMatrix(Matrix4d m, double tx, double ty, double tz) {
    // Equivalent to m = m * T(tx, ty, tz): the translation column gains each axis column times its
    // offset, so the shift happens in m's input coordinates, before m's own mapping. Zero offsets
    // are skipped.
    if (tx != 0) {
      m.m03 += m.m00 * tx;
      m.m13 += m.m10 * tx;
      m.m23 += m.m20 * tx;
      m.m33 += m.m30 * tx;
    }
    if (ty != 0) {
      m.m03 += m.m01 * ty;
      m.m13 += m.m11 * ty;
      m.m23 += m.m21 * ty;
      m.m33 += m.m31 * ty;
    }
    if (tz != 0) {
      m.m03 += m.m02 * tz;
      m.m13 += m.m12 * tz;
      m.m23 += m.m22 * tz;
      m.m33 += m.m32 * tz;
    }
  }

  /**
   * Transform the specified point using the specified matrix.
   * @param m The matrix to transform
   * @param p The point to transform.
   */
  public static void transformPoint(Matrix4d m, Point4d p) {
    // Transform the point.
    m.transform(p);
    // Normalize the projection.
    p.project(p);
  }

  /**
   * Adjust the viewport bounds based on the user specified viewport.
   * @param vp The viewport to alter
   * @param scale The view scaling that is to be applied to the viewport.
   * @param horizontalShift Horizontal offset as fraction of scaled data width.
   * @param verticalShift Vertical offset as fraction of scaled data height.
   */

  public void adjustForUserViewport(JCBox vp, double scale, double horizontalShift,
                             double verticalShift) {
    // The shift uses the unscaled size, so it must come before the division. Example: width 2,
    // scale 2, shift 0.1 moves x by 0.2 and halves width to 1, zooming in twice. Scale must be
    // nonzero.
    vp.x += vp.width * horizontalShift;
    vp.y += vp.height * verticalShift;
    vp.width /= scale;
    vp.height /= scale;
  }

  /**
   * Compute the location of the eye from the perpective.
   * @return A point coordinate.
   */

  public Point4d computeEyePosition() {
    // Assume centered on data in x and y.
    Point4d p = new Point4d(0, 0, 2 * area.getView3d().getPerspective(), 1);

    // Rotate point back to data coordinates.
    transformPoint(iRotation, p);
    // The eye sits on the view z axis at twice the perspective distance, matching the perspective
    // matrix. Mapped back through iRotation it lands in the frame the absolute matrix produces,
    // where calcProcessingOrder compares it with the axis bounds. computeRotationMatrix must run
    // first.
    return (p);
  }

  //The dataport (DP) is a virtual box (parallelepiped) holding the local chart3d data,
  //which the absolute matrix maps into the [-1,1] cube scaled by the plot cube's
  //normalized scales.
  protected void computeAbsoluteMatrix(JCBox dataport) {

    boolean isProj = area.getChart3d().isProjection();

    // Scale factors from [-1,1] cube to 3d box.
    JCPlotCube p = area.getPlotCube();
    double xs = p.getXNormalizedScale();
    double ys = p.getYNormalizedScale();
    double zs = p.getZNormalizedScale();

    // Maps the dataport onto [-s, s] per axis. Example: dataport x = 0, width 10, xs = 1 gives gx
    // = 0.2 and tx = -1, so 0 maps to -1 and 10 to 1. Width and height must be nonzero; only a
    // zero depth falls back to a scale of 1.
    double gx = 2 * xs / dataport.width;
    double gy = 2 * ys / dataport.height;
    double gz = (dataport.depth == 0) ? 1.0 : 2 * zs / dataport.depth;

    // Offsets.
    double tx = -xs - dataport.x * gx;
    double ty = -ys - dataport.y * gy;
    double tz = -zs - dataport.z * gz;

    // Transfer function data->eye coordinates.
    absolute.setIdentity();
    absolute.m00 = gx;
    absolute.m11 = gy;
    // In projection mode the z row is zeroed, flattening every point to z = 0; the inverse zeroes
    // z too, so z cannot be recovered.
    absolute.m22 = ( (isProj) ? 0 : gz);
    absolute.m03 = tx;
    absolute.m13 = ty;
    absolute.m23 = ( (isProj) ? 0 : tz);

    // Inverse absolute transform.
    iAbsolute.setIdentity();
    // Inverse of scale then offset: x = (x' - tx) / gx, written as x' / gx - tx / gx.
    iAbsolute.m00 = 1.0d / gx;
    iAbsolute.m11 = 1.0d / gy;
    iAbsolute.m22 = ( (isProj) ? 0 : 1.0d / gz);
    iAbsolute.m03 = -tx / gx;
    iAbsolute.m13 = -ty / gy;
    iAbsolute.m23 = ( (isProj) ? 0 : -tz / gz);
  }

  /**
   * Compute the rotation transformation matrix and its inverse.
   */
  public void computeRotationMatrix() {
    boolean isProj = area.getChart3d().isProjection();

    JCView3d view3d = area.getView3d();

    Matrix4d rotz = new Matrix4d();

    // Compute the overall rotation.
    rotation.setIdentity();

    // In projection mode both rotation and its inverse stay identity.
    if (!isProj) {
      // Rotate from alignment to data coordinate rotations.
      rotateMatrix(rotation, -90, 1, true);
  
      // Apply axes rotations.
      rotateMatrix(rotation, view3d.getXRotation(), 1, false);
      rotateMatrix(rotation, view3d.getYRotation(), 2, false);
      rotateMatrix(rotation, view3d.getZRotation(), 3, false);
    }

    // Compute the inverse rotation.
    iRotation.setIdentity();

    if (!isProj) {
      // invert axes rotations.
      rotateMatrix(iRotation, -view3d.getZRotation(), 3, false);
      rotateMatrix(iRotation, -view3d.getYRotation(), 2, false);
      rotateMatrix(iRotation, -view3d.getXRotation(), 1, false);
  
      //invert 90° rotation
      rotateMatrix(iRotation, 90, 1, true);
    }

  }

  protected void computePerspectiveMatrix() {
    perspective.setIdentity();
    if (!area.getChart3d().isProjection()) {
      // With eye distance e = 2 * perspective, w becomes 1 - z / e. For perspective 5, a point at
      // z = 0 keeps w = 1 and one at z = 5 gets w = 0.5, so projecting doubles it; a point at z =
      // 10, the eye plane, gets w = 0. In projection mode the matrix stays identity.
      perspective.m32 = -1.0 / (2 * area.getView3d().getPerspective());
    }
  }

  protected void computeScreenMatrix() {
    // A copy, so the user scale and shift leave currentViewport itself unchanged.
    JCBox      viewport  = new JCBox(currentViewport.x, currentViewport.y, currentViewport.width, currentViewport.height);
    JCViewport userViewport = area.getViewport();
    adjustForUserViewport(viewport, userViewport.getScale(),
    userViewport.getHorizontalShift(),
    userViewport.getVerticalShift());

    screen.setIdentity();
    iScreen.setIdentity();
    
    if (area == null) {
    	return;
    }
    
    Rectangle rect = area.getDrawingArea();
    double    areaW = rect.getWidth();
    double areaH = rect.getHeight();

    double fscale, ps;

    // Pick the limiting side. For a 400 x 300 area and a 2 x 2 viewport, 400 / 2 * 2 = 400 is not
    // below 300, so height limits and fscale = (300 - 8) / 2 = 146.
    if (areaW / viewport.width * viewport.height < areaH) {
      fscale = areaW;
      ps = viewport.width;
    } else {
      fscale = areaH;
      ps = viewport.height;
    }

    // The pad is subtracted only when the area is larger than it, so any area wider than zero
    // still yields a positive scale.
    if (fscale <= EDGE_PAD) {
      fscale /= ps;
    } else {
      fscale = (fscale - EDGE_PAD) / ps;
    }

    // Scale to fit pixel area.
    double xscale = fscale;
    // Negative so y grows upward in the view but downward in pixels; iScreen.m11 is negative as
    // well.
    double yscale = -fscale; // 2D Y-Axis is inverted.

    // Center the viewport in the screen viewport.
    double tx = rect.getX() - viewport.x * xscale + (areaW-viewport.width*xscale)/2;
    double ty = rect.getY() - viewport.y * yscale + (areaH-viewport.height*yscale)/2;

    screen.m00 = xscale;
    screen.m11 = yscale;
    screen.m03 = tx;
    screen.m13 = ty;

    // Inverse screen transform.
    iScreen.m00 = 1 / xscale;
    iScreen.m11 = 1 / yscale;
    iScreen.m03 = -tx / xscale;
    iScreen.m13 = -ty / yscale;
  }

  public void computeTransformations(Graphics g) {
    // Order matters: the eye position needs iRotation, the screen matrix needs currentViewport and
    // the absolute matrix needs viewport, both passed to calcAnno first, and the view matrix needs
    // all four.
    computeRotationMatrix();

    eyePosition = computeEyePosition();

    // Compute the view transformation from the perspective.
    computePerspectiveMatrix();

    // Get annotation and viewport requirements of the view3d.
    JCBox viewport  = new JCBox();
    currentViewport = new JCBox();
    area.getAnno().calcAnno(g, currentViewport, viewport);

    // Compute the screen matrix.
    computeScreenMatrix();

    // Get the absolute transformation from the data coordinates to view port.
    computeAbsoluteMatrix(viewport);

    computeViewMatrix();
  }

  protected void computeViewMatrix() {
    // The product is screen * perspective * rotation, and view adds absolute on the right, so a
    // point is mapped by absolute first and by screen last. Both targets are overwritten by mul,
    // so repeated calls do not accumulate.
    textView.mul(screen, perspective);
    textView.mul(rotation);
    view.mul(textView, absolute);
  }

  protected void calcProcessingOrder() {
    processingOrder = 0;

    JCAxis xAxis = area.getAxis(1),
           yAxis = area.getAxis(2),
           zAxis = area.getAxis(3);

     // The transforms are used to determine which planes 
     // are visibe for each axis.
     // The order (either eye outwards or in), will be determined by the
     // orientation of the plot box.
    double xA1 = absolute.m03 + absolute.m00 * xAxis.getDataportMin(),
           xA2 = absolute.m03 + absolute.m00 * xAxis.getDataportMax(),
           yA1 = absolute.m13 + absolute.m11 * yAxis.getDataportMin(),
           yA2 = absolute.m13 + absolute.m11 * yAxis.getDataportMax();

    // Determine if front or back facing x planes are closest to the eye
    // position.
    if (eyePosition.x >= xA2) {
      // The x bounds are mapped through absolute into the same frame as the eye. An eye beyond the
      // upper bound sees the XMAX face; between the bounds neither x bit is set. The y tests work
      // the same way. Needs eyePosition, so computeTransformations must run first.
      processingOrder |= EDGE_XMAX;
    }

    if (eyePosition.x <= xA1) {
      processingOrder |= EDGE_XMIN;
    }

    // Determine if front or back facing y planes are closest to the eye
    // position.
    if (eyePosition.y >= yA2) {
      processingOrder |= EDGE_YMAX;
    }
    if (eyePosition.y <= yA1) {
      processingOrder |= EDGE_YMIN;
    }

    // Determine position of projection plane with respect to grid.
    ScreenPoint pts0 = new ScreenPoint(); 
    JCChart3dUtil.getScreenPoint(area.getChart3d(), xAxis.getDataportMax(), yAxis.getDataportMin(), zAxis.getDataportMin(), zAxis.getMin(), pts0);

    ScreenPoint pts1 = new ScreenPoint(); 
    JCChart3dUtil.getScreenPoint(area.getChart3d(), xAxis.getDataportMin(), yAxis.getDataportMin(), zAxis.getDataportMin(), zAxis.getMin(), pts1);

    ScreenPoint pts2 = new ScreenPoint(); 
    JCChart3dUtil.getScreenPoint(area.getChart3d(), xAxis.getDataportMin(), yAxis.getDataportMax(), zAxis.getDataportMin(), zAxis.getMin(), pts2);

    // Exactly one z bit is always set, unlike x and y.
    if (JCChart3dUtil.gridBackfacing(pts0, pts1, pts2)) {
      processingOrder |= EDGE_ZMIN;
    } else {
      processingOrder |= EDGE_ZMAX;
    }
  }

}
