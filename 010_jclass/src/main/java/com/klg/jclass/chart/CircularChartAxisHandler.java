/*
 * Abstract axis handler shared by polar and radar charts. It finds the radial axis and converts
 * between angle/radius and screen positions around the centre in polarAxisParams. It turns a
 * screen offset into an angle in the chart's unit and draws tick marks. Subclasses supply the
 * pixel/data conversions and getScaledValue, which radial ticks use.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

abstract class CircularChartAxisHandler
    extends AxisHandler
{
  /**
   * Returns null for charts that are neither polar nor radar, and for an angular axis that has no
   * other axis.
   */
  protected JCAxis getRadialAxis() {
    JCAxis rAxis = null;
    if (parent.isPolar() || parent.isRadar()) {
      if(parent.i_vertical)
        rAxis = parent;
      else if (parent.otherAxis != null)
        rAxis = parent.otherAxis;
    }
    return rAxis;
  }

  /**
   * dy is negated in the angle, so up-right offsets give angles between 0 and π/2; for example,
   * dx=1 and dy=-1 give π/4 before the origin base is subtracted. The angle is then bounded and
   * converted from radians to the chart's unit. A zero offset returns Double.MAX_VALUE.
   */
  protected double calcThetaAngle(double dx, double dy) {
    double theta;
    double originBase = parent.polarAxisParams.getOriginBase(2);
    if (dx > 0) {
      if(dy < 0)
          theta = -Math.atan(dy/dx);
      else
          theta = 6.283185307179586 - Math.atan(dy/dx);
    } else if(dx < 0) {
      theta = Math.PI - Math.atan(dy/dx);
    } else {
        if(dy < 0)
      theta = 1.5707963267948966;
        else if(dy > 0)
      theta = 4.71238898038469;
        else
      return Double.MAX_VALUE;
    }
    theta = JCChartUtil.boundAngle(2, theta - originBase);
    theta = JCChartUtil.convertAngle(2, 
        parent.chartArea.getAngleUnit(), theta);
    return theta; 
  };

  protected JCDataCoord toScreenLocationPolar (double theta, 
        double radius, boolean convertDataToPixel) {
    PolarAxisParams polarAxisParams=parent.polarAxisParams;
    // Negated so that angles turn opposite to the downward screen y direction.
    double angleRadians = -(theta + polarAxisParams.originBase);
    double x = radius*Math.cos(angleRadians);
    double y = radius*Math.sin(angleRadians);
    if (convertDataToPixel) {
        JCAxis rAxis = parent.i_vertical ? parent : parent.otherAxis;
        double scaleFactor = scale;
        // A reversed radial axis flips the scaled point through the centre.
        if ((parent.isPolar() || parent.isRadar()) && rAxis.isReversed())
          scaleFactor *= -1;
        x *= scaleFactor;
        y *= scaleFactor;
    }
    x += polarAxisParams.xCenter;
    y += polarAxisParams.yCenter;
    return new JCDataCoord(x, y);
  }

  /**
   * Returns (angle, radius) of a point tickExtent pixels to the side of the axis at scaledValue,
   * packed into the x and y of the coordinate.
   */
  private DoubleCoord getTickEndPoint(double tickExtent, double scaledValue) {
    double angle = 0;
    double r = Math.sqrt(tickExtent*tickExtent + scaledValue*scaledValue);
    if (r != 0)
        angle = Math.asin(tickExtent/r);
    return new DoubleCoord(angle, r);
  }

  protected void drawTickPolar(Graphics gc, JCValueLabel label) {
    if (label == null)
        return;

    JCAnno anno = label.getAnno();
    if (anno != null && anno.getDrawTicks()) {
        double value =  label.getValue();
        double innerExtent = getInnerExtent(anno);
        double outerExtent = getOuterExtent(anno);

        // set annotation tick color
        Color save = gc.getColor();
        Color tickColor = getTickColor(anno);
        boolean colorsNotEqual = tickColor != null && !tickColor.equals(save);
        if (colorsNotEqual) {
            gc.setColor(tickColor);
        }

        // Radial ticks outside min–max are skipped, and the colour is restored before returning.
        // The inner extent lies on the +angle side of the axis line and the outer extent on the
        // −angle side.
        if (parent.i_vertical) {
          if (value > parent.max.value || value < parent.min.value) {
            if (colorsNotEqual) {
              gc.setColor(save);
            }
            return;
          }
          double scaledValue = getScaledValue(value);
          double annoAngle = parent.yAxisAngle;
          DoubleCoord coord1 = getTickEndPoint(innerExtent, scaledValue);
          DoubleCoord coord2 = getTickEndPoint(outerExtent, scaledValue);
          Point startPoint = parent.toPixelPolar(annoAngle + coord1.x, coord1.y, false);
          Point endPoint = parent.toPixelPolar(annoAngle - coord2.x, coord2.y, false);
          gc.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        } else {           
          // Angular ticks run radially from radius minus inner extent to radius plus outer extent.
          double angleRadians = JCChartUtil.convertAngle(parent.chartArea.getAngleUnit(), 
              2, value);
          Point startPoint = parent.toPixelPolar(angleRadians,
                   parent.polarAxisParams.radius - innerExtent, false);
          Point endPoint = parent.toPixelPolar(angleRadians, 
              parent.polarAxisParams.radius + outerExtent, false);
          gc.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }

        if (colorsNotEqual) {
            gc.setColor(save);
        }
    }
  }

  protected void drawTickMark(Graphics gc, JCValueLabel label, int axisLoc) {
    // No tick is drawn on a radar angular axis.
    if (parent.isPolar() || (parent.isRadar() && parent.i_vertical)) {
        drawTickPolar(gc, label);
    }
  }

  void getAnnoExtent(Dimension dimension, double value, int precision) {
    getAnnotationExtent (dimension, value, precision);
  }

  /*
   * If it's a Radar plot, then make tick labels on the radial axis only
   */
  protected void makeTickLabels(JCAnno tick) {
    // A radar angular axis gets no tick labels here; its spoke labels come from
    // makeValueAnnotations.
    if(!parent.isRadar() || parent.i_vertical) {
      axisScaleHandler.makeTickLabels(tick);
    }
  }

  abstract Point toPixelPolar(double theta, double radius, boolean convertDataToPixel);
  abstract JCDataCoord toDataPolar(int pixelX, int pixelY);
  abstract double getScaledValue(double value);
}
