package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;

/**
 * This class adjusts the grid data while drawing the surface.
 */
class GridDataAdjust {
	
	  private double xValue;
	  private double yValue;
	  private double radiusOfInfluence;
	  
	  private double[] xGrid = null;
	  private double[] yGrid = null; 
	  private double[][] zValues = null;
	  
	  /*
	   * Constructor
	   */
	  protected GridDataAdjust(Chart3dGridData grid, double xVal, double yVal, double rInfluence) {
		  super();
		  xValue = xVal;
		  yValue = yVal;
		  radiusOfInfluence = rInfluence;
		  // These are the grid's own arrays. adjustGridData writes into the array returned by
		  // getZValues, which must be at least xGrid.length by yGrid.length.
		  xGrid = grid.getXGrid();
		  yGrid = grid.getYGrid();
		  zValues = grid.getZValues();
	  }
	
	  /*
	   * Change z values according to given point xValue,yValue, and 
	   * adjustedZ value, decaying exponentially with distance
	   */
	  protected void adjustGridData(double adjustedZ) {
		  // Each node gets adjustedZ * exp(-r / radiusOfInfluence), where r is its distance from
		  // (xValue, yValue). With adjustedZ 2 and radius 1, the node at the point gains 2, and a
		  // node 1 away gains about 0.74.
		  for (int x = 0; x < xGrid.length; x++) {
			   double xi = xGrid[x];
			   double xx = Math.abs(xi - xValue);
			   double xx2 = xx * xx;
			   for (int y = 0; y < yGrid.length; y++) {
					double yi = yGrid[y];
					double yy = Math.abs(yi - yValue);
					double yy2 = yy * yy;
					double rr = Math.sqrt (xx2 + yy2);
		            // A radius of zero adds nothing away from the point and NaN at a node exactly
		            // on it.
		            double g = adjustedZ * Math.exp(-rr / radiusOfInfluence);
		            zValues[x][y] = zValues[x][y] + g;
			   }
		  }
	  }
	  
	  
}
