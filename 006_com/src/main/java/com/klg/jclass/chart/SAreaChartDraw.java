package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 * This class represents a Stacked Area plot.
 */
public class SAreaChartDraw extends AreaChartDraw {
   /**
    * An array of the total of all the Y data points in each series.
    */
   double[] ytotal;
   /**
    * An array of the sum of all the positive Y data points in each series.
    */
   double[] ysum;
   /**
    * An array of the sum of all the negative Y data points in each series.
    */
   double[] ysum_neg;
   /**
    * A 2-dimensional array of the stacked Y values of the data points in each series.
    */
   double[][] ywork;
   /**
    * Set on each recalc from the data view's chart format; read there only for its 100-percent
    * setting.
    */
   JCAreaChartFormat areaFormat;

   /**
    * Rebuilds all stacking arrays before the base recalc. When seriesIndex is not -1, the series
    * list from the previous call is kept.
    */
   public void recalc(int startPoint, int endPoint, int seriesIndex) {
      areaFormat = (JCAreaChartFormat) dataObject.getChartFormat();
      holeValue = dataObject.getHoleValue();
      firstLast = dataObject.getFirstLast();
      yaxis = dataObject.getYAxis();
      if (seriesIndex == -1) { // refresh sets for all series.
         seriesList = dataObject.getSeries();
      }
      if (seriesList == null) {
         return;
      }

      int nsets = seriesList.size();
      if (nsets == 0 || firstLast == null) {
         /*
          * This can happen if seriesList is set but never initialized (i.e. no data
          * points are in any series of the chart data view).
          */
         return;
      }

      // Point count covers the inclusive first..last range. For example, first 3 and last 7 give 5
      // points. Arrays below are indexed by point - firstLast.x.
      int npoints = (int)(firstLast.y - firstLast.x + 1);

      ytotal = new double[npoints];
      ysum = new double[npoints];
      ysum_neg = new double[npoints];
      ywork = new double[nsets][npoints];

      ChartDrawUtil.calcStackingInfo(ysum, ysum_neg, ytotal, ywork, 
		firstLast.x, firstLast.y, seriesList, areaFormat.is100Percent(), 
		holeValue, yaxis.dataLimits, yaxis);

      // Runs after ywork is filled, so anything the base class reads through getYVals sees the
      // current stack.
      super.recalc(startPoint, endPoint, seriesIndex);
   }

   // Returns the stacked Y values of the given series.
   protected double[] getYVals(ChartDataViewSeries dv) {
      // The row is chosen by the series' index within its parent. This needs a prior recalc that
      // got past its early returns.
      return ywork[dv.getParent().getSeriesIndex(dv)];
   }

   /**
     Draw all elements of this SAreaChartDraw object.
   */
   public void draw(Graphics gc, int startPoint, int endPoint, boolean forward) {
      // The forward argument is ignored; stacked areas are always drawn with forward false.
      super.draw(gc, startPoint, endPoint, false);
   }

   /**
    * Override method to ensure search will be done in the right order.
    * This search goes from the back of the chart to the front so picking
    * doesn't get confused by overlapping areas.
    */
   public JCDataIndex pick(Point pt, int focus) {
      // Passing true makes the search run from the back of the chart to the front.
      return pick(pt, focus, true);
   }
   boolean editInverted = false; // Behavior in inverted charts.
   /**
    *  Start editing a point using the mouse/keyboard.
    */
   void startEdit(JCDataIndex di) {
      if (di==null || di.dataView != dataObject) {
         return;
      }
      // When the X axis is vertical, the drag is measured along x instead of y in endEdit.
      editInverted = di.dataView.getXAxis().i_vertical;
      super.startEdit(di);
   }
   /**
    *  Update the position of a point after being edited using the mouse/keyboard.
    */
   int endEdit(JCDataIndex di, int x, int y) {
      if (di==null || di.dataView != dataObject) {
         return -1;
      }
      chartArea.drawRubberLine(prev, last);
      chartArea.drawRubberLine(last, next);

      // the Y point pixel
      int point_pos = yaxis.toPixel(di.series.getY(di.point), drawFront);

      // the height of the work point (work pixel)
      int work_pos = yaxis.toPixel(
            getYVals(di.series)[(int)(di.point-firstLast.x)],
            drawFront);
      // the new height of the work point.
      int newh = editInverted? (x-r.x) - work_pos : work_pos - (y-r.y);
      // the new height of the Y point.
      int off = editInverted ? point_pos + newh : point_pos - newh;
      // The series' own point moves by the same pixel amount as its stacked top. Example: work_pos
      // 100, point_pos 140, mouse at y - r.y = 80 gives newh 20 and off 120. Returns -1 for an
      // index from another view.
      return off;
   }

	// here we must define 2 polygons at each call, 1 for the upper part,
	// the other for the lower part.

   protected void defineAreaShapes(DefineShape defShape, 
			Graphics gc, JCFillStyle fstyle, boolean inverted, 
			AreaPolygon thisAP, ChartDataViewSeries series) {

		// The polygon holds the upper edge, then the lower edge in reverse. The upper edge of
		// point i (counted from startPoint) is at index i+1 and its lower edge at endPolyIndex -
		// i. For 4 points, endPolyIndex is 8, with upper edges at 1..4 and lower at 8..5.
		int endPolyIndex = (thisAP.endPoint - thisAP.startPoint + 1) * 2;
		// Each pass splits one segment k..k+1 at its midpoint. A polygon with startPoint equal to
		// endPoint defines no shapes.
		for (int k=(int)thisAP.startPoint; k < thisAP.endPoint; k++) {

         if (!inverted) {
				//       2
				//       |
				//       P2--------P3
				//      / |\         |
				//    P1--|-\--------P4
				//     \  |  \       |
				//      \_|___\_____\|
            int x1 = (int)thisAP.poly.xpoints[k-thisAP.startPoint + 1];
            int y1 = (int)thisAP.poly.ypoints[k-thisAP.startPoint + 1];
            int x2 = (int)thisAP.poly.xpoints[k-thisAP.startPoint + 2];
            int y2 = (int)thisAP.poly.ypoints[k-thisAP.startPoint + 2];
            int yb1 = (int)thisAP.poly.ypoints
				[endPolyIndex - (k-thisAP.startPoint)];
            int yb2 = (int)thisAP.poly.ypoints
				[endPolyIndex - (k-thisAP.startPoint) - 1];

            // let's find the right point. we know the X value
            // so we need to find the Y that is on the line P1P2. 
            double rise = (double)(y2-y1)/(x2-x1);
            // For x1=10, x2=20, y1=50, y2=30: rise is -2, xmid is 15 and ymid is 40. If x1 equals
            // x2, rise is infinite or NaN, but x1 - xmid is 0 and the cast of NaN gives 0, so ymid
            // stays y1.
            int xmid = x1 + (int)((x2-x1)/2.0);
            int ymid = y1 - (int)(rise * (x1 - xmid));
            double brise = (double)(yb2-yb1)/(x2-x1);
            int ybmid = yb1 - (int)(brise* (x1 - xmid));
            
            // P1, P2, P3, P4
            Polygon shapePoly = new Polygon();
            shapePoly.addPoint(x1, yb1);
            shapePoly.addPoint(x1, y1);
            shapePoly.addPoint(xmid, ymid);
            shapePoly.addPoint(xmid, ybmid);
            // The left half of the segment is picked as point k.
            defShape.beginShape(new JCDataIndex(k, series));
            fstyle.fillPolygon(gc, shapePoly);
            defShape.endShape(false);

            // P3, P4, P5, P6
            shapePoly = new Polygon();
            shapePoly.addPoint(xmid, ybmid);
            shapePoly.addPoint(xmid, ymid);
            shapePoly.addPoint(x2, y2);
            shapePoly.addPoint(x2, yb2);
            // The right half of the segment is picked as point k+1.
            defShape.beginShape(new JCDataIndex(k+1, series));
            fstyle.fillPolygon(gc, shapePoly);
            defShape.endShape(false);

         } else {

            // Same split with x and y swapped; here the lower edge is read from xpoints.
            int x1 = (int)thisAP.poly.xpoints[k-thisAP.startPoint + 1];
            int y1 = (int)thisAP.poly.ypoints[k-thisAP.startPoint + 1];
            int x2 = (int)thisAP.poly.xpoints[k-thisAP.startPoint + 2];
            int y2 = (int)thisAP.poly.ypoints[k-thisAP.startPoint + 2];
            int xb1 = (int)thisAP.poly.xpoints
				[endPolyIndex - (k-thisAP.startPoint)];
            int xb2 = (int)thisAP.poly.xpoints
				[endPolyIndex - (k-thisAP.startPoint) - 1];

            // let's find the right point. we know the Y value
            // so we need to find the X that is on the line P1P2.
            double rise = (double)(x2-x1)/(y2-y1);
            int ymid = y1 + (int)((y2-y1)/2.0);
            // If y1 equals y2, the same NaN-to-0 cast leaves xmid at x1.
            int xmid = x1 - (int)(rise * (y1 - ymid));
            double brise = (double)(xb2-xb1)/(y2-y1);
            int xbmid = xb1 - (int)(brise * (y1 - ymid));
            
            // P1, P2, P3, P4
            Polygon shapePoly = new Polygon();
            shapePoly.addPoint(xb1, y1);
            shapePoly.addPoint(x1, y1);
            shapePoly.addPoint(xmid, ymid);
            shapePoly.addPoint(xbmid, ymid);
            defShape.beginShape(new JCDataIndex(k, series));
            fstyle.fillPolygon(gc, shapePoly);
            defShape.endShape(false);

            // P3, P4, P5, P6
            shapePoly = new Polygon();
            shapePoly.addPoint(xbmid, ymid);
            shapePoly.addPoint(xmid, ymid);
            shapePoly.addPoint(x2, y2);
            shapePoly.addPoint(xb2, y2);
            defShape.beginShape(new JCDataIndex(k+1, series));
            fstyle.fillPolygon(gc, shapePoly);
            defShape.endShape(false);

         } 
      } // end of for loop
   } 
}
