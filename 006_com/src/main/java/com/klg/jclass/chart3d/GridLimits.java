package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * The GridLimits object contains the limits for the visible portion of the
 * 3D Grid (dataport). These limits restrict data points to a certain
 * displayable range, allowing the chart to be zoomed and scrolled. Note
 * that the limits are calculated to meet the outer boundaries (only the
 * data points for the visible range are displayed).
 * 
 * @see Chart3dGridData
 */
public class GridLimits implements Serializable {

    /**
     * Offsets and last indices point into the data's x/y grid arrays. After assignGridValues,
     * numX/numY hold the count of visible points (last - offset + 1), not the full grid size.
     */
    protected int xOffset;      // Visible start x index.
    protected int yOffset;      // Visible start y index.
    protected int xLast;        // Visible last x index.
    protected int yLast;        // Visible last y index.
    protected int numX;         // Number of points on X axis.
    protected int numY;         // Number of points on Y axis.

    protected Chart3dGridData  data = null;

    // Constructors
    public GridLimits() { 
    	this.assignGridValues(null);  }
    /**
     * With assignValues false the data reference is kept but every limit stays at zero.
     */
    public GridLimits( Chart3dGridData data, boolean assignValues ) { 
      this.data = data;
	  if (assignValues)
	  	this.assignGridValues(data); 
      else this.assignGridValues(null);
    }
    
    public int getXOffset()
    {
    	return xOffset;
    }
    
    protected void setXOffset(int value)
    {
    	xOffset = value;
    }
    
    public int getYOffset()
    {
    	return yOffset;
    }

    protected void setYOffset(int value)
    {
    	yOffset = value;
    }
    
    public int getXLast()
    {
    	return xLast;
    }
    
    protected void setXLast(int value)
    {
    	xLast = value;
    }

    public int getYLast()
    {
    	return yLast;
    }
    
    protected void setYLast(int value)
    {
    	yLast = value;
    }

    public int getNumX()
    {
    	return numX;
    }
    
    protected void setNumX(int value)
    {
    	numX = value;
    }

    public int getNumY()
    {
    	return numY;
    }

    protected void setNumY(int value)
    {
    	numY = value;
    }
    
    protected Chart3dGridData getGridData()
    {
    	return data;
    }
    
    protected void setGridData(Chart3dGridData value)
    {
    	data = value;
		// Replacing the data recomputes all limits at once.
		this.assignGridValues(value);
    }
    
		protected void assignGridValues( Chart3dGridData data ) {

      // Reset all limits to zero if we have a null pointer.
      if( data == null ) {
        xOffset = 0;
        yOffset = 0;
        xLast = 0;
        yLast = 0;
        numX = 0;
        numY = 0;
        return;
      }

      // Get chart3d_area at the bottom of all this mess.
      JCChart3dArea ca =
        data.getDataView().getChart3d().getChart3dArea();

      // Calculates the absolute values of the left, right, bottom and top
      // of the 3D grid or the slice to be seen.  
      double left   = ca.getAxis(JCAxis.AXIS_X).getMin();
      double right  = ca.getAxis(JCAxis.AXIS_X).getMax();
      double bottom = ca.getAxis(JCAxis.AXIS_Y).getMin();
      double top    = ca.getAxis(JCAxis.AXIS_Y).getMax();
                
			// Go get the Data grib line arrays.
      double[] xgrid = data.getXGrid();
      double[] ygrid = data.getYGrid();
			// numX/numY hold the full grid sizes only until the end of this method, where they are
			// overwritten with the visible counts.
			numX = data.getNumX();
			numY = data.getNumY();

      // Get the index entries into the above arrays of the point closest
      // to "left", to the left of it. In the case where left is lower
      // then entry zero of the arrays, the value is minus one (-1).
      xOffset = data.getPointIndex( left, xgrid, numX );
      yOffset = data.getPointIndex( bottom, ygrid, numY );

      // Get the array index of the point to the right or directly below
      // the threshold.
      xLast = data.getPointIndex( right, xgrid, numX );
      yLast = data.getPointIndex( top, ygrid, numY );

      // If the grid point doesn't match the upper limit exactly, extend
      // the last index by one point (but not past the end of the grid).
      if( 1.0 + (xgrid[xLast] - right) != 1.0 )
          xLast = Math.min(xLast + 1, numX-1);
      if( 1.0 + (ygrid[yLast] - top) != 1.0 )
          yLast = Math.min( yLast + 1, numY-1 );

      // For chart type 0, and chart type 1 with non-FIXED bars, make sure
      // the visible range spans at least two grid points.
      //
      int ct = data.getDataView().getChartType();
      // Here the visible range must span at least two grid points. Example: numX 10 and xOffset =
      // xLast = 5 gives xLast 6, while both at 9 gives xOffset 8.
      if( (ct == 0 ||
                (ct == 1 &&
                 (ca.getBar().getXFormat() !=
                  JCBar.FIXED))) &&
                (xLast <= xOffset) ) {
          // Back up xOffset 1 if at the last x point, else advance xLast.
          if( xLast == numX-1 )
              xOffset = xLast - 1;
          else
              xLast = xOffset + 1;
      }
      if( (ct == 0 ||
                (ct == 1 &&
                 (ca.getBar().getYFormat() !=
                  JCBar.FIXED))) &&
                (yLast <= yOffset) ) {
          // Back up yOffset 1 if at the last y point, else advance yLast.
          if( yLast == numY-1 )
              yOffset = yLast - 1;
          else
              yLast = yOffset + 1;
      }

			// if limits extend past the edge of the data, then
			// make the variables respect this relationship
          xOffset = Math.max( xOffset, 0 );
          yOffset = Math.max( yOffset, 0 );

			xLast = Math.min( xLast, numX-1 );
			yLast = Math.min( yLast, numY-1 );

			// Now calculate the number of points.
			numX = xLast - xOffset + 1;
			numY = yLast - yOffset + 1;

    }

}
