/*
 * Finds, across all series, the first non-hole point whose x and y both lie within a tiny
 * tolerance of the picked position. It keeps that point and adds scaled z changes to it. If no
 * point matches, adjustData does nothing.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.Chart3dPointSeries;
import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCChart3dArea;

import javax.vecmath.Point3d;

public class DataAdjustPoint extends DataAdjust {

   protected Chart3dPointData pointData = null;
   protected Point3d point3d = null;
   protected double scaleFactor = 1.0;

   public DataAdjustPoint(Chart3dPointData pointData, double xVal, double yVal, double radius) {

      this.pointData = pointData;
      JCChart3dArea area = pointData.getDataView().getChart3d().getChart3dArea();
      holeValue = pointData.getHoleValue();
      double range = (pointData.getDataMax() - pointData.getDataMin());

      scaleFactor = range * pointData.getDataView().getMouseEditScaleFactor();

	   Point3d tmp;
	   Chart3dPointSeries pointSeries;

      JCAxis xAxis = area.getAxis( 1 );
      JCAxis yAxis = area.getAxis( 2 );
      // The tolerance is one millionth of each axis range. Example: an axis from 0 to 100 gives
      // 0.0001.
      double errX = (xAxis.getMax() - xAxis.getMin()) / 1000000.0;
      double errY = (yAxis.getMax() - yAxis.getMin()) / 1000000.0;

      for ( int series=0; series < pointData.getNumSeries(); series++ ) {
         pointSeries = pointData.getSeries( series );
         pointSeries.getChartStyle();
         for ( int point = 0; point < pointSeries.getNumPoints(); point++ ) {
         	tmp = pointSeries.getPoint(point);
            // A point at the right position with the hole value is passed over, and the search
            // goes on to later points.
            if (isEqual( tmp, xVal, yVal, errX, errY )) {
               if (tmp.z != holeValue) {
	               point3d = tmp;
	               return;
               }
            }
         }
      }
   }

   public void adjustData(double deltaZ) {
      // The change is added to the z of the Point3d returned by getPoint during the search.
      if (point3d != null)
         point3d.z += (deltaZ * scaleFactor);
   }

   protected boolean isEqual( Point3d pnt, double xValue, double yValue,
                              double errX, double errY ) {
      if (pnt.x >= (xValue-errX) && pnt.x <= (xValue+errX) &&
          pnt.y >= (yValue-errY) && pnt.y <= (yValue+errY)) {
         return true;
      }
      return false;
   }
}
