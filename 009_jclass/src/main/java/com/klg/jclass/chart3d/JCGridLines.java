package com.klg.jclass.chart3d;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point4d;

/**
 * Class represents the grid lines of a 3D chart.
 */
public class JCGridLines implements Serializable
{
    /**
     * Indicates NO_PLANE (0).
     */
    public static final int NO_PLANE   = 0;
    /**
     * Indicates XY plane (1).
     */
    public static final int XY_PLANE   = 1;
    /**
     * Indicates XZ plane (2).
     */
    public static final int XZ_PLANE   = 2;
    /**
     * Indicates YZ plane (4).
     */
    public static final int YZ_PLANE   = 4;
    /**
     * Indicates all planes (7).
     */
    public static final int ALL_PLANES = 7;
    /**
     * Bit mask in which XY_PLANE, XZ_PLANE and YZ_PLANE can be ORed together. ALL_PLANES is 1|2|4
     * = 7.
     */
    protected int       planeMask = NO_PLANE;
    protected JCLineStyle lineStyle = null;
    protected JCAxis        axis      = null;
    // A set of temporary line points used to speed up
    // recalculation.
    protected Point4d data1 = null;
    /**
     * Allocated on the first draw and reused for every grid line, so no new pair is created per
     * line.
     */
    protected Point4d data2 = null;

    /**
     * Default constructor.
     */
    public JCGridLines ()
    {
      // give it a black line style by default
      lineStyle = new JCLineStyle(1, Color.black, 1);
    }

    /**
     * Constructor designating the axis and planes to display gridlines on.
     * It uses the default line style.
     * @param planeMask One or more of JCGridLines.XY_PLANE,
     * JCGridLines.YZ_PLANE, JCGridLines.XZ_PLANE. You can OR these
     * values to show grid lines on different planes.
     */
    public JCGridLines (JCAxis axis, int planeMask)
    {
      this();
      // The line style reports to the axis, not to this object.
      lineStyle.parent = axis;
      this.axis = axis;
      this.planeMask = planeMask;
    }

    /**
     * Constructor designating the axis, planes, and line style to display gridlines on.
     * @param planeMask One or more of JCGridLines.XY_PLANE,
     * JCGridLines.YZ_PLANE, JCGridLines.XZ_PLANE. You can OR these
     * values to show grid lines on different planes.
     */
    public JCGridLines (JCAxis axis, int planeMask, JCLineStyle lineStyle)
    {
      // This constructor does not call this(), so lineStyle must be non-null.
      this.axis = axis;
      this.planeMask = planeMask;
      this.lineStyle = lineStyle;
      this.lineStyle.parent = axis;
    }

    /**
     * Returns the plane mask that controls on which planes
     * gridlines are displayed. The mask is a combination
     * of JCGridLines.XY_PLANE, JCGridLines.XZ_PLANE and
     * JCGridLines.YZ_PLANE.
     */
    public int getPlaneMask ()
    {
      return planeMask;
    }

    /**
     * Sets the plane mask. The plane mask specifies on which planes
     * gridlines are displayed.
     * @param planeMask A combination of JCGridLines.XY_PLANE,
     * JCGridLines.XZ_PLANE and JCGridLines.YZ_PLANE.
     */
    public void setPlaneMask (int planeMask)
    {
      if (this.planeMask == planeMask) return;
      this.planeMask = planeMask;
      setChanged(true, 1);
    }

    /**
     * Required for JavaBeans property get/set pattern.
     */
    public JCLineStyle getLineStyle ()
    {
        return lineStyle;
    }

    /**
     * Required for JavaBeans property get/set pattern.
     */
    public void setLineStyle (JCLineStyle lineStyle)
    {
      if (this.lineStyle == lineStyle) return;
      this.lineStyle = lineStyle;
      this.lineStyle.parent = axis;
      setChanged(true, 1);
    }

    /**
     * Required for JavaBeans property get/set pattern.
     * Returns the axis these grid lines are for.
     */
    public JCAxis getAxis ()
    {
        return axis;
    }

    /**
     * Required for JavaBeans property get/set pattern.
     * Sets the axis these grid lines are for.
     */
    public void setAxis (JCAxis axis)
    {
      if (this.axis == axis) return;
      this.axis = axis;
      // Keeps the line style reporting to the new axis.
      if (lineStyle != null) {
        lineStyle.parent = axis;
      }
      setChanged(true, 2);
    }

    //-----------------------------------------------------------------
    // non-public interface
     protected void setChanged (boolean b, int changeFlag) {
       // Without an axis, changes are not reported.
       if (axis != null) {
         axis.callParentSetChanged(b,changeFlag);
       }
     }

    // draws grid line for 1 plane of an axis
    protected void drawSingleGridLine (Graphics gc, Matrix4d ctm,
        double value,
        int faceFlag, // axis position mask
        Point3d p)          // point on face needed to determine grid plane
    {
        // The axis must be set before drawing.
        int axisId = axis.getAxisId();
      
        if (data1 == null) {
            data1 = new Point4d();
            data2 = new Point4d();
        }

      
        boolean draw = false;
        // Endpoints at -1 and 1 span the scaled box along the free direction, and p fixes the
        // coordinate that places the line on the face. A w of 1 makes them homogeneous points for
        // ctm. Only the first matching plane is drawn per call.
        if (axisId == 1) {
            // x axis on the XY plane
            if ((faceFlag & 0xc) > 0 && (planeMask & XY_PLANE) > 0)  {
                data1.set(value, -1, p.z, 1);
                data2.set(value, 1,  p.z, 1);
                draw = true;
            } else if ((faceFlag & 0x30) > 0 && (planeMask & XZ_PLANE) > 0) {
                // x axis on the XZ plane
                data1.set(value, p.y, -1, 1);
                data2.set(value, p.y,  1, 1);
                draw = true;
            }
        } else if (axisId == 2) {
            // y axis on the XY plane
            if ((faceFlag & 3) > 0 && (planeMask & XY_PLANE) > 0)  {
                data1.set(-1, value, p.z, 1);
                data2.set(1,  value, p.z, 1);
                draw = true;
            } else if ((faceFlag & 0x30) > 0 && (planeMask & YZ_PLANE) > 0) {
                // y axis on the YZ plane
                data1.set(p.x, value, -1, 1);
                data2.set(p.x, value, 1,  1);
                draw = true;
            }
        } else if (axisId == 3) {
            // z axis on the XZ plane
            if ((faceFlag & 3) > 0 && (planeMask & XZ_PLANE) > 0)  {
                data1.set(-1, p.y, value, 1);
                data2.set(1,  p.y, value, 1);
                draw = true;
            } else if ((faceFlag & 0xc) > 0 && (planeMask & YZ_PLANE) > 0) {
                // z axis on the YZ plane
                data1.set(p.x, -1, value, 1);
                data2.set(p.x, 1,  value, 1);
                draw = true;
            }
        }
        if (draw) {
            // transformPoint writes its result back into data1, whose x and y are then rounded to
            // the nearest pixel.
            Transform.transformPoint(ctm, data1);
            int x1 = (int)Math.round(data1.x);
            int y1 = (int)Math.round(data1.y);
            Transform.transformPoint(ctm, data2);
            int x2 = (int)Math.round(data2.x);
            int y2 = (int)Math.round(data2.y);
            gc.drawLine(x1,y1,x2,y2);
        }
    }

    /**
     * Draws one grid line per qualifying major value label on the face given by faceFlag and p.
     * Nothing is drawn when the style is missing, its width is <= 0 or its pattern is 0.
     */
    protected void drawGridFace (Graphics gc, Matrix4d ctm,
        int faceFlag, // axis position mask
        Point3d p)          // point on face needed to determine grid plane
    {
      // if not drawing anything, just return now.
      if (lineStyle == null || lineStyle.getWidth()<=0 ||
        lineStyle.getPattern() == 0) return;
      // The range test below also stops a span too small to change 1.0 in double arithmetic, such
      // as 1e-20, and a zero span, either of which would break the scaling.
      double min = axis.getDataportMin();
      double max = axis.getDataportMax();
      // don't draw anything if the range is negligible
      if (1+(max-min) == 1)
        return;

      // configure graphics
      lineStyle.updateGraphics(gc);

      // Grid lines sit only at value labels, so with no labels nothing is drawn.
      ArrayList valueLabels  = axis.getAnnoHandler().getValueLabels();
      if (valueLabels == null || valueLabels.size() == 0) {
        lineStyle.resetGraphics(gc);
        return;
      }
      // iterate through value labels drawing grid lines
      // at the appropriate locations.
      for (int i=0; i<valueLabels.size(); i++) {
        JCValueLabel vLabel = (JCValueLabel)valueLabels.get(i);
        double value = vLabel.getValue();
        // Minor ticks, values on or outside the dataport bounds, and values outside the annotation
        // range get no line. With annotation method 2 and combined labels, labels whose tick is
        // not drawn are skipped too.
        if (vLabel.isMinorTick() ||
           value<=min  || value>=max ||
           value < axis.getAnnoMin() || value > axis.getAnnoMax() ||
           (axis.getAnnotationMethod() == 2 &&
           axis.isCombineLabels() && vLabel.isTickDrawn() == false) )
          continue;
        // convert to the value this point would have in scaled space
        double newValue = 2*(value-min) / (max - min) - 1;
        // The value has been mapped from [min, max] to [-1, 1]. With min 0 and max 10, a value of
        // 2.5 gives 2*2.5/10-1 = -0.5.
        drawSingleGridLine(gc, ctm, newValue, faceFlag, p);
      }
      // reset/restore gc
      lineStyle.resetGraphics(gc);
    }
}
