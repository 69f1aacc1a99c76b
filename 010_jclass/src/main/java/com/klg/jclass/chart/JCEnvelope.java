package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * Draws a band between two y boundaries over one shared x array. The band is split into separate
 * runs wherever an x value or either y value is invalid against the hole value. Consecutive runs
 * can optionally be joined with the hole style.
 */
public class JCEnvelope extends JCAbstractThreshold {

  protected double[]            xValues      = null;
  protected double[][]          yValues      = null;
  protected JCChartStyle        holeStyle    = null;
  protected boolean             drawnWithData = false;

  private JCChartArea           area;   // the current chart area, set in calcValues
  private JCAxis                axis;   // the value axis, set in calcValues
  private JCAxis                oppositeAxis; // the opposite axis, set in calcValues

  public JCEnvelope() {
  }

  /**
   * Creates a new JCEnvelope with the specified label, ChartStyle and visibleInLegend values.
   */
  public JCEnvelope(String label, JCChartStyle chartStyle, boolean visibleInLegend) {
	  this.label = label;
	  this.chartStyle = chartStyle;
	  this.chartStyleDefault = false;
      this.visibleInLegend = visibleInLegend;
  }


  public double[] getXValues() {
    return xValues;
  }

  /**
   * Sets the x values of the envelope. These should not decrease; equal values are allowed.
   *
   * @param xValues the new x values.
   *
   * @see #getXValues()
   * @see #setYValues(double[][])
   */
  public void setXValues(double[] xValues) {
    this.xValues = xValues;
    // Listeners are only told when the envelope is attached to a parent; a detached envelope just
    // keeps the array.
    if(parent != null) parent.setChanged(true, 34);
  }

  public double[][] getYValues() {
    return yValues;
  }

  /**
   * Sets the y values of the envelope. The first two arrays are used, one for each boundary. The limits
   * can cross.
   *
   * @param yValues the new y values.
   *
   * @see #getYValues()
   * @see #setXValues(double[])
   */
  public void setYValues(double[][] yValues) {
    this.yValues = yValues;
    if(parent != null) parent.setChanged(true, 34);
  }

  public JCChartStyle getHoleStyle() {
    return holeStyle;
  }

  /**
   * Sets the style of the "hole" between the end of each chunk of data and the beginning of the next. When X values
   * become invalid or Y values become invalid, the two segment ends on each side with valid points are connected with
   * this style. A hole is never drawn if this style is null. Only the line and fill style are used - not the symbol
   * style.
   * @param holeStyle  the hole style for this threshold.
   */
  public void setHoleStyle(JCChartStyle holeStyle) {
    this.holeStyle = holeStyle;
    if(parent != null) parent.setChanged(true, 34);
  }

  /**
   * Sets whether the envelope is drawn with the data.
   * @param drawnWithData if true the envelope is drawn with the data.
   */
  public void setDrawnWithData(boolean drawnWithData) {
    this.drawnWithData = drawnWithData;
    if(parent != null) parent.setChanged(true, 34);
  }

  /**
   * Returns whether the envelope is drawn with the data.
   * @return true if the envelope is drawn with the data.
   */
  public boolean isDrawnWithData() {
    return drawnWithData;
  }

  /**
   * Fill takes priority: a style with both a non-zero fill pattern and a visible line returns 1,
   * not 4.
   */
  public int getDrawType() {
    JCChartStyle   cs = getChartStyle();
    if (cs == null) return 0; // 0 when nothing is drawn, 4 for line or symbol, 1 for fill

    JCFillStyle fStyle = cs.getFillStyle();
    if (fStyle != null && fStyle.getPattern() != 0) return 1;

    JCLineStyle lStyle = cs.getLineStyle();
    if (lStyle != null && lStyle.getPattern() != 0 && lStyle.getWidth() > 0) return 4;

    JCSymbolStyle sStyle = cs.getSymbolStyle();
    if (sStyle != null && sStyle.getShape() != 0 && sStyle.getSize() > 0) return 4;

    return 0;
  }

  /**
   * Adjusts the min and max values for this threshold. For a y axis all y values of both boundaries
   * are used. For an x axis the x values are used if they are valid; nothing is adjusted for an x axis
   * when the axis is polar or radar.
   */
  protected void adjustMinMax(MinMax limits, boolean isYAxis) {

    if (limits == null || parent == null) return;
    calcValues();
    if (axis == null) return;
    // The x range is left alone for polar and radar axes; only the y pass adjusts limits there.
    if (!isYAxis && (axis.isPolar() || axis.isRadar())) return;
    boolean isLogarithmic = axis.isLogarithmic();

    double holeValue = getHoleValue();

    if (isYAxis) {
      if (yValues != null)
        for (int i=0; i<Math.min(yValues.length,2); i++) {
          double[] yVals = yValues[i];
          // Only the first two arrays count, matching what is drawn. A null boundary is skipped
          // rather than ending the pass.
          if (yVals != null) for (double yValue : yVals) limits.setMinMax(yValue, holeValue, isLogarithmic);
        }
    } else {
      // A decreasing or all-invalid x array contributes nothing, because it would not be drawn
      // either.
      if (checkXValues(xValues, getHoleValue())) {
        for (double xValue : xValues) limits.setMinMax(xValue, holeValue, isLogarithmic);
      }
    }
  }



  /**
   * Copies the axes and chart area of the parent data view to local settings (area, axis and oppositeAxis),
   * and computes the default chart style if needed.
   */
  private void calcValues() {
      if (parent == null ) return;

      // The default style is built lazily. An envelope constructed with an explicit style has
      // chartStyleDefault false, so a null style stays null.
      if (chartStyle == null && chartStyleDefault)  {
        chartStyle = calcDefaultChartStyle();
      }

      // The envelope's value axis is the data view's y axis; x values are transformed through the
      // opposite axis.
      axis = parent.getYAxis();
      oppositeAxis = parent.getXAxis();

      area = null;
      if (axis != null) area = axis.getChartArea();
      // Falls back to the chart's own area when the axis has none.
      if (area == null) {
        JCChart chart = parent.getParent();
        if (chart != null) {
         area = chart.getChartArea();
        }
      }
   }

  /**
   * Static method that returns whether the X array has at least one valid value and its valid values
   * never decrease. Equal values are allowed.
   */
  public static boolean checkXValues(double[] xVals, double holeValue) {
    // Invalid entries are skipped, so they neither break nor establish the order. For example, {1,
    // hole, 3} passes, {2, hole, 1} fails, and {hole, hole} fails for lack of a valid value.
    if (xVals == null) return false;
    if (xVals.length < 1) return false;
    double prevValue = xVals[0];
    boolean prevValid = isValid(prevValue,holeValue);
    int numValues = prevValid ? 1 : 0;
    for (int i=1; i<xVals.length; i++) {
      double curValue = xVals[i];
      if (isValid(curValue, holeValue)) {
        numValues++;
        if (prevValid && prevValue > curValue) return false;
        prevValue = curValue;
        prevValid = true;
      }
    }
    return numValues >= 1;
  }

  /**
   * Returns endIndex - startIndex + 1 points; start 2 and end 4 give 3. Both indices must lie
   * within xValues and values.
   */
  protected Point[] transformLimitArray(double[] values, int startIndex, int endIndex) {
    if (xValues == null || values == null) return null;
    if (startIndex > endIndex) return null;
    int curPoint = 0;
    Point[] path = new Point[endIndex - startIndex + 1];
    for (int i=startIndex; i<=endIndex; i++) {
      double xValue = xValues[i];
      double yValue = values[i];
      path[curPoint] = getPoint(xValue, yValue);
      curPoint++;
    }
    return path;
  }

  protected Point getPoint(double xValue, double yValue) {
    // Points are projected onto the front plane only when the chart is not 3D.
    boolean drawFront = !area.draw3D;
    int curPixelX = transform(xValue, oppositeAxis, drawFront);
    int curPixelY = transform(yValue, axis, drawFront);
    // For a non-vertical value axis the pixel coordinates are swapped, which turns the chart
    // sideways.
    return axis.i_vertical ? new Point(curPixelX, curPixelY) : new Point(curPixelY,curPixelX);
  }

  /**
   * Draws the line symbol and/or fill items of this threshold. Performs clipping so that the line (hence the fill)
   * cannot extend into an axis.
   *
   */
  protected void draw(Graphics gc) {
    calcValues();
    if (area == null || parent == null || axis == null) return;
    int chartType = parent.getChartType();
    // Only chart types PLOT and SCATTER_PLOT draw envelopes; pick() applies the same test.
    if (chartType != JCChart.PLOT && chartType != JCChart.SCATTER_PLOT) return;

    // First, draw the fill with basic clipping to keep the polygon from extending outside.
    drawWithClip(gc, 0, true);
    // next, draw the line and symbol with a clip widened by half the symbol size.

    JCSymbolStyle symbolStyle = chartStyle == null ? null : chartStyle.getSymbolStyle();
    int symbolPad = 0;
    // Rounds up, so a symbol of size 7 widens the clip by 4 pixels and edge symbols are not cut in
    // half.
    if (symbolStyle != null && symbolStyle.getShape() != 0) symbolPad = (symbolStyle.getSize()+1) / 2;
    drawWithClip(gc, symbolPad, false);
  }

  protected void drawWithClip(Graphics gc, int symbolPad, boolean doFill) {
    // A DefineShape target gets a child context that is disposed afterwards. Other targets get
    // their saved clip restored, so the caller's clip survives either way.
    boolean isFlash = gc instanceof DefineShape;
    Graphics g = isFlash ? gc.create() : gc;

    Shape saveClip = g.getClip();
    Rectangle fillClip = area.clipForDrawing(symbolPad);
    // clipRect intersects with any clip already set; it does not replace it.
    g.clipRect(fillClip.x, fillClip.y, fillClip.width, fillClip.height);
    ProcessShape processShape = new RenderShape(g, g, parent.isUsingDoublePixels());
    processEnvelope(processShape, doFill, false);
    if (isFlash) {
      g.dispose();
    } else {
      g.setClip(saveClip);
    }
  }

  protected JCPickItem pick(Point pt) {
    calcValues();
    if (area == null || parent == null || axis == null) return null;

    // A pick focus of 3 never picks an envelope.
    if (pickFocus == 3) return null;

    int chartType = parent.getChartType();
    if (chartType != JCChart.PLOT && chartType != JCChart.SCATTER_PLOT) return null;

    // make the point relative to the chart area
    Point location = area.getLocation();
    int px = pt.x - location.x;
    int py = pt.y - location.y;

    Picker picker = new Picker(px, py, pickFocus);
    ProcessShape processShape = new PickShape(picker, false, axis.i_vertical);
    // Forcing the fill pass builds the band polygon even without a fill style, so a point inside
    // the band can still be hit.
    processEnvelope(processShape, true, true);

    JCPickItem pickItem = null;
    // Only a distance of zero or less, meaning on or inside the shape, counts as a hit.
    if (picker.distance <= 0)
      pickItem = new JCPickItem(this, area, 0);

    return pickItem;
  }

  protected void processEnvelope(ProcessShape processShape, boolean doFill, boolean force) {
    if (processShape == null) return;

    if (!checkXValues(xValues, getHoleValue())) return;
    // At least two boundary arrays are required; any further arrays are ignored.
    if (yValues == null || yValues.length < 2) return;
    if (chartStyle == null) return;
    JCLineStyle  lineStyle = chartStyle.getLineStyle();
    JCFillStyle fillStyle = chartStyle.getFillStyle();
    JCSymbolStyle symbolStyle = chartStyle.getSymbolStyle();
    if (lineStyle == null && fillStyle == null && symbolStyle == null) return;
    if (!doFill && lineStyle == null && symbolStyle == null) return;
    if (doFill && fillStyle == null && !force) return;

    double[] yStart = yValues[0];
    double[] yEnd   = yValues[1];
    if (yStart == null || yEnd == null) return;
    // Uses the shortest of the three arrays, so extra tail values in any one of them are ignored.
    int size = Math.min(xValues.length, Math.min(yStart.length, yEnd.length));
    if (size == 0) return;

    int startIndex = 0;
    int endIndex = 0;
    Point[] startPath = null;
    Point[] endPath = null;
    boolean done = false;

    while (!done) {
      boolean found = false;
      // first, move the startIndex up to the first index where x and both y values are valid
      for (int j=startIndex;j<size; j++) {
        if (isValid(xValues[j],getHoleValue()) && isValid(yStart[j],getHoleValue()) && isValid(yEnd[j],getHoleValue())) {
          startIndex = j;
          found = true;
          break;
        }
      }
      // draw the symbol and hole
      Point lastStart = null;
      Point lastEnd = null;
      if (startPath != null && endPath != null) {
        lastStart = startPath[startPath.length - 1];
        lastEnd = endPath[endPath.length - 1];
      }

      // Hole joins are drawn only between two real runs: never before the first run and never
      // after the last.
      if (found && lastStart != null && lastEnd != null && holeStyle != null) {
        startPath = new Point[2];
        endPath = new Point[2];
        startPath[0] = lastStart;
        endPath[0] = lastEnd;
        startPath[1] = getPoint(xValues[startIndex], yStart[startIndex]);
        endPath[1] = getPoint(xValues[startIndex], yEnd[startIndex]);
        processSegment(processShape, startPath, endPath, holeStyle, true, false, doFill); // line and fill
      }

      // The previous run's last symbols were held back by passing isLastSegment false. They are
      // drawn here, after the hole, so they sit on top of the hole line.
      if (lastStart != null && lastEnd != null && symbolStyle != null) {
        startPath = new Point[1];
        endPath = new Point[1];
        startPath[0] = lastStart;
        endPath[0] = lastEnd;
        processSegment(processShape, startPath, endPath, chartStyle, false, true, doFill); // symbol
      }

      // now, if we didn't find it, we are done
      if (!found) {
        done = true;
        continue;
      }

      // now, move the end index up to the first bad pair
      found = false;
      for (int j=startIndex+1; j<size; j++) {
        if (!isValid(xValues[j],getHoleValue()) || !isValid(yStart[j],getHoleValue()) || !isValid(yEnd[j],getHoleValue())) {
          // j starts at startIndex + 1, so endIndex is never below startIndex. A one-point run
          // yields one-point paths that draw symbols only.
          endIndex = j - 1;
          found = true;
          break;
        }
      }
      if (!found) {
        endIndex = size - 1;
        done = true;
      }

      // now we have the valid range and process its segment
      startPath = transformLimitArray(yStart, startIndex, endIndex);
      endPath = transformLimitArray(yEnd, startIndex, endIndex);
      processSegment(processShape, startPath, endPath, chartStyle, false, done, doFill); // line and fill
      // This points at the invalid entry; the next search skips past it.
      startIndex = endIndex + 1;
    }
  }

  protected void processSegment(ProcessShape processShape, Point[] startPath, Point[] endPath, JCChartStyle cs, boolean isHoleSegment, boolean isLastSegment, boolean doFill) {
    processShape.setChartStyle(cs);
    JCLineStyle  lineStyle = cs.getLineStyle();
    JCFillStyle fillStyle = cs.getFillStyle();
    JCSymbolStyle symbolStyle = cs.getSymbolStyle();

    // The polygon runs along the start path and then back along the end path to close the band.
    // Crossing limits give a self-intersecting polygon.
    boolean havePolygon = startPath.length > 1 && endPath.length > 1;
    if (havePolygon) {
      Polygon p = new Polygon();
      for (Point pnt : startPath) if (pnt != null) p.addPoint(pnt.x, pnt.y);
      for (int i=endPath.length-1; i >= 0; i--) if (endPath[i] != null) p.addPoint(endPath[i].x, endPath[i].y);
      if (doFill && (fillStyle != null || processShape instanceof PickShape)) {
        // The fill anchor is set to this polygon's bounds only for the duration of the fill, then
        // cleared.
        if (fillStyle != null) fillStyle.updateAnchorRect(p.getBounds());
        processShape.fillPolygon(p);
        if (fillStyle != null) fillStyle.updateAnchorRect(null);
      }
      // Lines are drawn only on the non-fill pass, so they end up over the fill.
      if (lineStyle != null && !doFill) {
        processEnvelopeLine(processShape, startPath, cs, true, isLastSegment);
        processEnvelopeLine(processShape, endPath, cs, true, isLastSegment);
      }
    }
    // symbols are drawn for non-hole segments; the last point's symbol only on the last segment
    if (symbolStyle != null && !isHoleSegment && !doFill) {
        processEnvelopeLine(processShape, startPath, cs, false, isLastSegment);
        processEnvelopeLine(processShape, endPath, cs, false, isLastSegment);
    }
  }

  protected void processEnvelopeLine(ProcessShape processShape, Point[] path, JCChartStyle chartStyle, boolean drawLine, boolean drawLastSymbol) {
    if (path == null || path.length == 0 || chartStyle == null) return;
    JCLineStyle lineStyle = chartStyle.getLineStyle();
    if (drawLine && lineStyle != null && path.length > 1) {
      GeneralPath gp = new GeneralPath();
      // path[0] must be non-null; later null points are skipped.
      Point start = path[0];
      gp.moveTo(start.x, start.y);
      for (int i=1; i<path.length; i++) {
        Point p = path[i];
        if (p != null) gp.lineTo(p.x, p.y);
      }
      processShape.drawShape(gp);
    }
    JCSymbolStyle symbolStyle = chartStyle.getSymbolStyle();
    if (!drawLine && symbolStyle != null) {
       // Leaving out the last point keeps a run's end symbol from being drawn twice, since
       // processEnvelope draws it after the hole.
       int end = drawLastSymbol ? path.length : path.length - 1;
       for (int i=0; i<end; i++) {
         Point p = path[i];
         if (p != null) processShape.drawSymbol(p.x, p.y, null);
       }
    }
  }
}
