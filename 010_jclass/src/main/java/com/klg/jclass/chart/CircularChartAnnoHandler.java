/*
 * Places and filters the annotation labels of polar and radar charts. Labels come either from a
 * data view's point labels or, on a radar chart's angular axis, one per spoke. layout() then
 * positions each label's ChartText around the circle, going through layoutPolar to the radial-axis
 * or angular-axis placement chosen by parent.i_vertical. On a polar angular axis,
 * checkValueAnnotations hides labels that overlap their neighbour and then runs layout again.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCUtil;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * @hidden
 */
class CircularChartAnnoHandler
    extends AnnotationHandler
{
  /**
   * Pixel gap between the circle's radius and an angular-axis label; each call to
   * layoutPolarThetaAxis overwrites it with that label's extent.
   */
  int thetaAxisLabelOffset = 4;

  CircularChartAnnoHandler(JCAxis ax) { super(ax); }

  CircularChartAnnoHandler(AnnotationHandler annoHandler) {super (annoHandler); }

  /**
   * Builds the box that encloses every label from firstVisibleLabel to lastVisibleLabel, and
   * records which label set each of the four edges. Returns null when either index lies outside
   * valueLabels, which covers an empty list. Example: labels spanning x 10–40 and 30–70 give x=10
   * and width=60, with the first as min X and the second as max X.
   */
  protected AnnoBoundsInfo getPolarAnnotationBounds() {
    AnnoBoundsInfo boundsInfo = null;
    int left = Integer.MAX_VALUE;
    int top = Integer.MAX_VALUE;
    int right = Integer.MIN_VALUE;
    int bottom = Integer.MIN_VALUE;
    JCValueLabel vlMinBoundsX = null, vlMaxBoundsX = null;
    JCValueLabel vlMinBoundsY = null, vlMaxBoundsY = null;
    int first = firstVisibleLabel();
    int last = lastVisibleLabel();
    if (first < 0 || first >= valueLabels.size() ||
        last  < 0 || last  >= valueLabels.size())
    {
      return boundsInfo;
    }
    for (int i = first; i <= last; i++) {
      JCValueLabel vl = valueLabels.elementAt(i);
      // Recalculate first so that left, top, width and height reflect the current text and
      // rotation.
      vl.label.recalc();
      if (left > vl.label.left.value) {
        left = vl.label.left.value;
        vlMinBoundsX = vl;
      }
      if (top > vl.label.top.value) {
        top = vl.label.top.value;
        vlMinBoundsY = vl;
      }
      if (right < vl.label.left.value + vl.label.width.value) {
        right = vl.label.left.value+vl.label.width.value;
        vlMaxBoundsX = vl;
      }
      if (bottom < vl.label.top.value + vl.label.height.value) {
        bottom = vl.label.top.value+vl.label.height.value;
        vlMaxBoundsY = vl;
      }
    }
    boundsInfo = new AnnoBoundsInfo();
    boundsInfo.x = left;
    boundsInfo.y = top;
    boundsInfo.width = right - left;
    boundsInfo.height = bottom - top;
    boundsInfo.valueLabelMinBoundsX = vlMinBoundsX;
    boundsInfo.valueLabelMaxBoundsX = vlMaxBoundsX;
    boundsInfo.valueLabelMinBoundsY = vlMinBoundsY;
    boundsInfo.valueLabelMaxBoundsY = vlMaxBoundsY;
    return boundsInfo;
  }

  /**
   * Length of a full turn in the given unit code: 2 gives 2π, 3 gives 400, and any other code
   * gives 360.
   */
  protected double getCircumference(int angleUnit) {
    double circumference;
    switch (angleUnit) {
      case 2: // radians
          circumference = 6.283185307179586;
        break; 
      case 3: // grads
          circumference = 400.0;
        break;
      default:
          circumference = 360.0;
    }
    return circumference;
  }

  /**
   * Recalculates before placement because both layouts read the label's width and height;
   * i_vertical means the parent is the radial axis.
   */
  private void layoutPolar(ChartText cl, double value, int labelExtent) {
    cl.recalc();
    if (parent.i_vertical) 
      layoutPolarRAxis(cl, value, labelExtent);
    else
      layoutPolarThetaAxis(cl, value, labelExtent);
  }

  /**
   * The value becomes a pixel distance along the axis, measured from min, or from max when the
   * radial axis is reversed, with log10 applied first on a log axis. The label point sits
   * labelExtent pixels to the side of the axis line, so it is expressed in polar form: r1 is the
   * hypotenuse and angle1 the angular offset. Example: extent 4 and scaled value 3 give r1=5 and
   * angle1=asin(0.8)≈0.927 rad.
   */
  private void layoutPolarRAxis(ChartText cl, double value, int labelExtent) {
    double scaledValue;
    Point pnt = null;
    JCAxis rAxis = parent.i_vertical ? parent : parent.otherAxis;
    JCAxis thetaAxis = parent.i_vertical ? parent.otherAxis : parent;

    // Get the r value and apply the scaling used in draw set up 
    if (parent.isLogarithmic()) {
      double logValue = JCChartUtil.log10(value);
      if (rAxis.isReversed()) {
        double logMax = JCChartUtil.log10(parent.max.value);
        scaledValue = parent.applyDataToPixelScaling(logMax)
            - parent.applyDataToPixelScaling(logValue);
      } else {
        double logMin = JCChartUtil.log10(parent.min.value);
        scaledValue = parent.applyDataToPixelScaling(logValue) 
            - parent.applyDataToPixelScaling(logMin);
      }
    }
    else if (rAxis.isReversed()) 
      scaledValue = parent.applyDataToPixelScaling(parent.max.value)
          - parent.applyDataToPixelScaling(value);
    else
      scaledValue = parent.applyDataToPixelScaling(value)
          - parent.applyDataToPixelScaling(parent.min.value);

    // Get angle of the axis and its placement relative to the quadrant 
    // boundaries          
    double axisAngle = parent.yAxisAngle;
    // The anchor branches below choose placement by which band this ratio falls in: up to 0.0625,
    // up to 0.4375, up to 0.5625, up to 0.9375, or above.
    double angleRatio = JCChartUtil.getAngleRatio(2, 
          axisAngle, parent.polarAxisParams.originBase);

    // Calculate the length and the angle of the line from the r axis to the 
    // label point
    double r1 = Math.sqrt(labelExtent*labelExtent + scaledValue*scaledValue);
    double angle1 = 0.0;
    // Skips asin when extent and scaled value are both zero, which would divide by zero; angle1
    // then stays 0.
    if (r1 != 0) {
      angle1 = Math.asin(labelExtent / r1);
      // A reversed angular axis runs the other way, so the side offset swaps sign.
      if (thetaAxis.reversed)
        angle1 = -angle1;
    }

    // Place the label according to the anchor and the axis angle
    switch (anchor) {
      // Anchor 1 offsets with -angle1 except in the 0.5625–0.9375 band. The text is then centred
      // horizontally, centred vertically, or hung above the point, depending on the band.
      case 1: {
        if (angleRatio <= .0625) {
          pnt = parent.toPixelPolar(axisAngle-angle1, r1, false);
          double textOffset = cl.getWidth()/2;
          pnt.x -= (int)Math.round(textOffset);
        } else if ((angleRatio > .0625) && (angleRatio < .4375)) {
          pnt = parent.toPixelPolar(axisAngle-angle1, r1, false);
          pnt.y -= (cl.getHeight()/2);
        } else if ((angleRatio >= .4375) && (angleRatio <= .5625)) {
          pnt = parent.toPixelPolar(axisAngle-angle1, r1, false);
          double textOffset = cl.getWidth()/2;
          pnt.x -= (int)Math.round(textOffset);
          pnt.y -= cl.getHeight();
        } else if ((angleRatio > .5625) && (angleRatio < .9375)) {
          pnt = parent.toPixelPolar(axisAngle+angle1, r1, false);
          pnt.y -= (cl.getHeight()/2);
        } else if (angleRatio >= .9375) {
          pnt = parent.toPixelPolar(axisAngle-angle1, r1, false);
          double textOffset = cl.getWidth()/2;
          pnt.x -= (int)Math.round(textOffset);
        }
        break;
      }
      // Anchor 2 uses the opposite side offset from anchor 1 and shifts the text by its full width
      // in the two side bands, so the text ends at the point.
      case 2: {
        if (angleRatio <= .0625) {
          pnt = parent.toPixelPolar(axisAngle+angle1, r1, false);
          double textOffset = cl.getWidth()/2;
          pnt.x -= (int)Math.round(textOffset);
          pnt.y -= cl.getHeight();
        } else if ((angleRatio > .0625) && (angleRatio < .4375)) {
          pnt = parent.toPixelPolar(axisAngle+angle1, r1, false);
          double textOffset = cl.getWidth();
          pnt.x -= (int)Math.round(textOffset);
          pnt.y -= (cl.getHeight()/2);
        } else if ((angleRatio >= .4375) && (angleRatio <= .5625)) {
          pnt = parent.toPixelPolar(axisAngle+angle1, r1, false);
          double textOffset = cl.getWidth()/2;
          pnt.x -= (int)Math.round(textOffset);
        } else if ((angleRatio > .5625) && (angleRatio < .9375)) {
          pnt = parent.toPixelPolar(axisAngle-angle1, r1, false);
          double textOffset = cl.getWidth();
          pnt.x -= (int)Math.round(textOffset);
          pnt.y -= (cl.getHeight()/2);
        } else if (angleRatio >= .9375) {
          pnt = parent.toPixelPolar(axisAngle+angle1, r1, false);
          double textOffset = cl.getWidth()/2;
          pnt.x -= (int)Math.round(textOffset);
          pnt.y -= cl.getHeight();
        }
        break;
      }
      // Any other anchor puts the label on the axis line at distance r1 and centres it on that
      // point.
      default: {
        pnt = parent.toPixelPolar(axisAngle, r1, false);
        double textOffset = cl.getWidth()/2;
        pnt.x -= (int)Math.round(textOffset);
        pnt.y -= (cl.getHeight()/2);
      }
    }    
    cl.setLocation(pnt.x, pnt.y);
  }

  /**
   * Projects the label to the circle's radius plus the label extent, after converting the value
   * from the chart's angle unit to radians (code 2). The ratio then sets the offsets. Example with
   * height 10: ratio 0 gives yOffset (int)(20*-0.25)=-5, which centres the text vertically; ratio
   * 0.25 gives -10, which lifts the text fully above the point.
   */
  private void layoutPolarThetaAxis(ChartText cl, double value, int labelExtent) {
    thetaAxisLabelOffset = labelExtent;
    double annoHeight = cl.getHeight();
    double xOffset, yOffset;
    double angleRadians = JCChartUtil.convertAngle(parent.chartArea.getAngleUnit(),
          2, value);
    PolarAxisParams params = parent.polarAxisParams;
    Point pnt = parent.toPixelPolar(angleRadians, 
        (int)Math.round(params.radius) + thetaAxisLabelOffset, false);
    JCAxis thetaAxis = parent.i_vertical ? parent.otherAxis : parent;
    // The negated angle feeds only the ratio; the point was already projected from the unnegated
    // angle.
    if (thetaAxis.isReversed())
      angleRadians = -angleRadians;    
    double angleRatio = JCChartUtil.getAngleRatio(2, 
        angleRadians, params.originBase);
    // Text is centred horizontally for ratios below 0.25 or above 0.75, starts at the point
    // exactly at those two values, and ends at the point for ratios strictly between them.
    if ((angleRatio <= .25) || (angleRatio >= .75)) {
      if (angleRatio <= .25)
        yOffset = (int)(2*annoHeight*(-angleRatio - .25));
      else
        yOffset = (int)(2*annoHeight*(1-angleRatio) - (annoHeight/2));        
      if ((angleRatio < .25) || (angleRatio > .75))
        xOffset = -cl.getWidth()/2; 
      else
        xOffset = 0;
    }
    else {
      if (angleRatio <= .5) 
        yOffset = (int)(2*annoHeight*(-1 + angleRatio) + annoHeight/2);
      else
        yOffset = (int)(2*annoHeight*(angleRatio - .75));
      xOffset = -cl.getWidth(); 
    }
    cl.setLocation((int)(pnt.x + xOffset), (int)(pnt.y + yOffset));
  }

  /**
   * Replaces valueLabels only when dv and its limits are non-null; otherwise the existing list is
   * kept. The index range is capped at the last point label. Null point labels are skipped. Each
   * label's value is series 0's x at that index.
   */
  private void makePointLabelsRadar(ChartDataView dv) {
    if (dv != null) {
        int limits[] = ChartDataView.getFirstLastPoints(dv);
        if (limits != null) {
        valueLabels = new Vector<JCValueLabel>();
        ChartDataViewSeries series = dv.getSeries(0);
        int maxIndex = Math.min(limits[1], dv.getPointLabels().size()-1);
        for (int i=limits[0]; i<=maxIndex; i++) {
            String label = dv.getPointLabels().get(i);
            if (label != null) {
                String shortLabel = JCUtil.truncateString(parent.getGraphics(), parent.getParentChart(), label, maxAnnotationWidth,
                                                   truncateMode, useEllipsisWhenTruncating, TextRenderer.isHTML(label));
                // When truncation shortened the label and a short label exists at this index, that
                // short label is used instead, truncated with mode 5 and no ellipsis.
                if (!label.equals(shortLabel) &&
                    dv.getShortPointLabels().size() > i) {
                    // truncated - see if the developer provided a replacement
                    String userSuppliedShortLabel = dv.getShortPointLabel(i);
                    if (userSuppliedShortLabel != null) {
                        boolean isHTML = TextRenderer.isHTML(userSuppliedShortLabel);
                        shortLabel = JCUtil.truncateString(parent.getGraphics(), parent.getParentChart(), userSuppliedShortLabel, maxAnnotationWidth,
                                                      5, false, isHTML);
                    }
                }
                // Keeps both short and full text; the data index records the view and the point
                // index.
                JCValueLabel vl = new JCValueLabel(series.getX(i), shortLabel, label, parent);
                vl.setDataIndex(new JCDataIndex(dv, null, -1, i));
                // Without annotation ticks, the axis's default ticks are attached to the label.
                if(!parent.useAnnoTicks) vl.anno = parent.getDefaultTicks();
                vl.label.setRotation(parent.annotationRotation);
                vl.setParent(parent);
                valueLabels.addElement(vl);
            }
        }
        }
    }
  }

  /**
   * Appends one label per spoke, whose value is the spoke's angle in the chart's unit and whose
   * text is the spoke index; all labels share annoObj. Clearing the list is left to the caller.
   */
  private void makeValueAnnotationsRadar(ChartDataView dv, JCAnno annoObj) {
    if (dv != null) {
        int nSpokes = ChartDataView.getNumRadarSpokes(dv);
        for (int i=0; i<nSpokes; i++) {
        int angleUnit = parent.getChartArea().getAngleUnit();
        double radarAngle = JCChartUtil.getRadarAngle(angleUnit, nSpokes, i, false);
        JCValueLabel vl = new JCValueLabel(radarAngle, Integer.toString(i), parent);
        vl.setParent(parent);
        vl.setAnno(annoObj);
        valueLabels.addElement(vl);
        }
    }
  }

  /**
   * -1 signals that font metrics were unavailable, so callers fall back to the full height.
   */
  private int getFontAscent(ChartText ct) {
    int ascent = -1;
    FontMetrics pFont = ct.getFontMetrics(ct.getFont());
    if (pFont != null)
        ascent = pFont.getAscent();
    return ascent;
  }

  /**
   * Compares only the ascent band below each label's top, so descenders do not count as overlap; a
   * null or hidden label never overlaps.
   */
  private boolean isOverlapping(ChartText ct1, ChartText ct2) {
    boolean fOverlap = false;
    if (ct1 != null && ct1.visible) {
        if (ct2 != null && ct2.visible) {
        int ascent = getFontAscent(ct1);
        if (ascent < 0)
            ascent = ct1.getHeight();
        Rectangle rect1 = new Rectangle(ct1.getLeft(), ct1.getTop(), ct1.getWidth(), ascent);
        ascent = getFontAscent(ct2);
        if (ascent < 0)
            ascent = ct2.getHeight();
        Rectangle rect2 = new Rectangle(ct2.getLeft(), ct2.getTop(), ct2.getWidth(), ascent);
        fOverlap = rect1.intersects(rect2);
        }
    }
    return fOverlap;
    }

    /**
     * Hides label j+1 when it overlaps a visible label j. Once hidden, a label is not compared
     * with the one after it. Other axes use the superclass check.
     */
    protected void checkValueAnnotations() {
        if (parent.isPolar() && !parent.i_vertical) {
            for (int j=0; j<valueLabels.size()-1; j++ ) {
            JCValueLabel vl1 = valueLabels.elementAt(j);
            ChartText ct1 = vl1.getChartText();
            if (ct1.visible) {
              JCValueLabel vl2 = valueLabels.elementAt(j+1);
                ChartText ct2 = vl2.getChartText();
                if (ct2.visible) {
                if (isOverlapping(ct1,ct2)) {
                    ct2.visible = false;
                }
            }
            }
        }
        layout();
        } else {
            super.checkValueAnnotations();
        }
    }

  /*
   * Lays out the labels of polar and radar plots.
   */
  protected void layout() {
    int arraySize = valueLabels.size();
    for(int i=0; i<arraySize; i++) {
      JCValueLabel vl = valueLabels.elementAt(i);
      JCAnno annoObj = vl.getAnno();
      // Extent used when the label has no annotation object.
      int labelExtent = 4;
      if (annoObj != null) {
        labelExtent = annoObj.getLabelExtent();
      }
      // Skips values of zero or below on a logarithmic axis, since their log is undefined; radar
      // and polar angular axes are exempt.
      if (parent.isLogarithmic() && vl.value <= 0 &&
          ((!parent.isPolar() && !parent.isRadar()) || parent.i_vertical))
      {
           continue;
      }
      if (parent.isPolar() || (parent.isRadar() && parent.i_vertical)) {
        layoutPolar(vl.label, vl.value, labelExtent);
      } else if (parent.isRadar() && !parent.i_vertical) {
        int angleUnit = parent.chartArea.getAngleUnit();
        double radarAngle = JCChartUtil.getRadarAngle(angleUnit, arraySize, i, false);
        layoutPolar(vl.label, radarAngle, labelExtent);
      }
    }
  }

    protected void checkUserProvidedAnnotations() {
        checkUserProvidedLabels();
    }

    protected void makePointLabels(ChartDataView dv) {
        makePointLabelsRadar(dv);
    }

    protected void makeValueAnnotations(ChartDataView dv) {
        if (parent.isRadar() && !parent.i_vertical) {
            valueLabels = new Vector<JCValueLabel>(); // remove existing labels
            makeValueAnnotationsRadar(dv, parent.getDefaultLabels());
        } else 
            super.makeValueAnnotations(dv);        
    }

    protected void makeAllInRangeLabelsVisible() {
        // Polar and radar angular labels get their visibility reset to each label's own drawLabel
        // flag.
        if (parent.isPolarRadar() && !parent.i_vertical) {
            for (int i=0; i<valueLabels.size(); i++) {
                JCValueLabel vl = valueLabels.elementAt(i);
                ChartText ct = vl.getChartText();
                ct.visible = vl.drawLabel;
            }
        } else {
            super.makeAllInRangeLabelsVisible();
        }
    }
}
