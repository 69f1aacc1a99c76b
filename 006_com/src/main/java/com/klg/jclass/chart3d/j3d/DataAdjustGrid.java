/*
 * Applies a mouse-driven z change to grid data. For chart type 0, the change is spread over every
 * grid cell with an exponential fall-off from the picked x, y. For any other type, only the grid
 * cell closest to the picked point is changed. The z values are updated in the array obtained from
 * gridData, and cells equal to the hole value are left untouched.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;

public class DataAdjustGrid extends DataAdjust {

   protected int chartType = -1;
   protected Chart3dGridData gridData = null;
   protected double xValue;
   protected double yValue;
   protected double radiusOfInfluence;
   protected double scaleFactor = 1.0;
   protected int xIndex;
   protected int yIndex;

   protected double[] xGrid = null;
   protected double[] yGrid = null;
   protected double[][] zValues = null;

   public DataAdjustGrid(Chart3dGridData gridData, double xVal, double yVal, double radius) {

      xGrid = gridData.getXGrid();
      yGrid = gridData.getYGrid();
      zValues = gridData.getZValues();
      this.gridData = gridData;

      Chart3dDataView dataView = gridData.getDataView();
      chartType = dataView.getChartType();
      holeValue = gridData.getHoleValue();
      double range = (gridData.getDataMax() - gridData.getDataMin());

      // The data's z range times the view's edit factor converts a raw delta into data units.
      // Example: a range of 100 and a factor of 0.01 give 1.0.
      scaleFactor = range * dataView.getMouseEditScaleFactor();

      if (chartType == 0) {
         xValue = xVal;
         yValue = yVal;
         // A radius of zero or less is raised to 1e-8 so the decay never divides by zero; at that
         // size the change practically reaches only a cell lying exactly on the picked point.
         if (radius <= 0) {radius = 1e-8;}
         radiusOfInfluence = radius;
      }
      else {
         xIndex = gridData.getXClosest(xVal);
         yIndex = gridData.getYClosest(yVal);
      }
   }

   public void adjustData(double deltaZ) {
      if (chartType == 0) {

         // spread the change over all grid points, decaying with distance
         for (int i=0; i<xGrid.length; i++) {
            double deltaX = Math.abs(xGrid[i] - xValue);
            double deltaXSquared = deltaX * deltaX;
            for (int j=0; j<yGrid.length; j++) {
               if (zValues[i][j]!=holeValue) {
                  double deltaY = Math.abs(yGrid[j] - yValue);
                  double distance = Math.sqrt(deltaXSquared + deltaY*deltaY);
                  // Example: with scaleFactor 1, deltaZ 2, and a cell exactly one radius away, the
                  // cell gains 2·e^-1 ≈ 0.74.
                  double zFunction = (scaleFactor * deltaZ) * Math.exp(-distance/radiusOfInfluence);
                  zValues[i][j] += zFunction;
               }
            }
         }
      }
      else {
         if (zValues[xIndex][yIndex] != holeValue) {
            zValues[xIndex][yIndex] += deltaZ * scaleFactor;
         }
      }
   }
}
