/*
 * Converts screen pixels on an elevation grid into data coordinates and picks grid points under a
 * pixel. When the chart is in projection mode, map derives x and y from the pixel and interpolates
 * z within the grid facet, and pick uses the nearest on-screen grid point. Otherwise both cast a
 * ray from the eye through the pixel and intersect it with the surface through DrawGrid. For
 * non-bar charts, pick goes through gridPointSelect, which keeps taking the nearest unhidden
 * screen point and tests whether a ray to it reaches it first. This search depends on the hidden
 * flags in the shared screen-point array, which gridPointSelect clears first and then sets on each
 * rejected point.
 */
package com.klg.jclass.chart3d.j2d;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.Draw;
import com.klg.jclass.chart3d.DrawGrid;
import com.klg.jclass.chart3d.GridLimits;
import com.klg.jclass.chart3d.JCChart3dArea;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCChart3dUtil;
import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.ScreenPoint;
import com.klg.jclass.chart3d.Transform;

import java.awt.Point;
import java.awt.Rectangle;

import javax.vecmath.Point3d;
import javax.vecmath.Point4d;

/**
 * Used as a general mapping and pick function to convert a 
 * screen co-ordinate back to data co-ordinates and to select
 * a point on the grid of an Elevation surface given a pixel.
 */
public class MapPickGrid
    extends MapPick
{
    /**
     * gridPointSelect accepts a candidate only when the distance that gridSurfaceIntersect stores
     * is at least 1.0 minus this tolerance, so a value a hair under 1.0 from rounding still
     * passes.
     */
    public static final double T_EPSILON=0.0000000001;
    
	/**
	 * Constructs a default MapPickGrid.
	 */
	public MapPickGrid()
	{
		super();
	}
	
	/**
	 * Constructs a MapPickGrid using the data as gridData.
	 */
	public MapPickGrid(Chart3dData data)
	{
		super( data );
    }
    
	/**
	 * Find the closest point on the grid to the given pixel
	 * but store the point's index. The grid points are checked
	 * for hidden faces and holes. The closest point is the 
	 * shortest distance on the xy plane using the visible 
	 * facets and not on the z axis. 
	 * 
	 * @param xPixel      the pixel x co-ordinate
	 * @param yPixel      the pixel y co-ordinate
	 * @param index       the index of the grid point
	 * @return true if the closest point was found. 
	 */
	protected boolean findClosestPoint( int xPixel, int yPixel, JCData3dGridIndex index )
	{
	    Chart3dGridData gridData=(Chart3dGridData) data;
	    GridLimits limits=gridData.getGridLimits();

	    // Returns false without touching the index when the data is not ready or no index is
	    // given.
	    if( gridData!=null && gridData.isDataOK() && index!=null )
	    {
	        ScreenPoint[][] sp=getScreenPoints();
	        Chart3dDataView dataView=gridData.getDataView();
	        JCChart3dArea area=dataView.getChart3d().getChart3dArea();
	        Rectangle rect=area.getDrawingArea();
	        double distance=Double.MAX_VALUE;
	        
	        for( int i=limits.getXOffset(); i<=limits.getXLast(); ++i )
	        {
	            for( int j=limits.getYOffset(); j<=limits.getYLast(); ++j )
	            {
	                ScreenPoint p=sp[i][j];
	                // Points hidden by gridPointSelect are skipped, so calling again after hiding
	                // the last winner yields the next-nearest point.
	                if( p.isHoleValue() || p.isHidden() )
	                {
	                    continue;
	                }
	                
	                int x=p.getXPixel();
	                int y=p.getYPixel();
	                // Points whose pixel falls outside the drawing area are marked hidden, so
	                // later calls in the same search skip them at once.
	                if( rect.contains( x, y ) )
	                {
	                    double curDistance=calcDist( xPixel, yPixel, x, y );
	                    // Because the test is <=, ties go to the point visited later: two points
	                    // both at distance 5 leave the index on the one with the larger i, or the
	                    // larger j within the same i.
	                    if( curDistance<=distance )
	                    {
	                        distance=curDistance;
	                        index.setDistance( curDistance );
	                        index.setX( i );
	                        index.setY( j );
	                    }
	                }
	                else
	                {
	                    p.setHidden( true );
	                }
	            }
	        }
	        
	        if( distance!=Double.MAX_VALUE )
	        {
	            return( true );
	        }
	    }
	    return( false );
	}
    
    public Point3d map( int xPixel, int yPixel )
    {
      if (!(data instanceof Chart3dGridData))
      {
        return null;
      }

      Chart3dGridData gridData = (Chart3dGridData) data;

      if (gridData != null && gridData.isDataOK())
      {
        Chart3dDataView dataView = gridData.getDataView();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();

        // A point made of three largest doubles means no mapping; it is returned like this when
        // the pixel lies outside the plot or the ray misses the surface.
        Point3d mapPoint = new Point3d(Double.MAX_VALUE,
          Double.MAX_VALUE, Double.MAX_VALUE);

        if (dataView.getChart3d().isProjection())
        {
          GridLimits limits = gridData.getGridLimits();

          double xMin = gridData.getX(limits.getXOffset());
          double xMax = gridData.getX(limits.getXLast());
          double yMin = gridData.getY(limits.getYOffset());
          double yMax = gridData.getY(limits.getYLast());
          // The code then reads mapPoint.x and mapPoint.y as filled by interpolateXY and uses the
          // returned rectangle as the pixel bounds, with both edges counted as inside.
          Rectangle rect = interpolateXY(xPixel, yPixel, xMin, yMin,
            xMax, yMax, mapPoint);
          if (xPixel < rect.x || xPixel > rect.x + rect.width ||
            yPixel < rect.y || yPixel > rect.y + rect.height)
          {
            mapPoint.set(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
          }
          else
          {
            int xIndex = gridData.getPointIndex(mapPoint.x,
                  gridData.getXGrid(), gridData.getNumX());

            int yIndex = gridData.getPointIndex(mapPoint.y,
                  gridData.getYGrid(), gridData.getNumY());
            // An index on the last grid line is moved back by one so that index+1 is still a valid
            // facet corner: with 10 x values, index 9 becomes 8 and the facet spans 8 to 9.
            if( (xIndex+1)==gridData.getNumX() )
            {
                xIndex--;
            }
            if( (yIndex+1)==gridData.getNumY() )
            {
                yIndex--;
            }
            // A facet containing a hole yields the grid's hole value as z instead of an
            // interpolated height.
            if (!JCChart3dUtil.holeInFacet(gridData, xIndex, yIndex))
              mapPoint.z = JCChart3dUtil.biLinearInterp(gridData, xIndex,
                yIndex, mapPoint.x, mapPoint.y);
            else
              mapPoint.z = gridData.getHoleValue();
          }
        }
        else
        {
          Transform transform = area.getTransform();

          Point4d rayOrigin = transform.computeEyePosition();
          // The pixel is taken at screen depth 0 with w=1 and carried back through the inverse
          // screen and rotation transforms, so it forms a ray from the eye position.
          Point4d rayPoint = new Point4d(xPixel, yPixel, 0, 1);
          Transform.transformPoint(transform.getInverseScreen(), rayPoint);
          Transform.transformPoint(transform.getInverseRotation(), rayPoint);

          Point4d res = new Point4d();

          Draw draw = dataView.getDraw();
          if (!(draw instanceof DrawGrid))
          {
            return null;
          }
          DrawGrid drawGrid = (DrawGrid) draw;
          JCData3dGridIndex gridIndex = new JCData3dGridIndex(dataView,
            -1, -1);
          boolean onSurface = drawGrid.gridSurfaceIntersect(rayOrigin,
            rayPoint, res, gridIndex);

          if (onSurface)
          {
            // The hit point is taken back through the inverse absolute transform; project then
            // divides by w to give the 3D data point.
            Transform.transformPoint(transform.getInverseAbsolute(), res);

            mapPoint.project(res);
          }
        }

        return mapPoint;
      }
      else
      {
        return null;
      }
    }
    
    /**
     * This method selects the point on the grid given the xPixel
     * and yPixel points. For each point, nearest to the xPixel,
     * yPixel point, it is checked whether the pixel and grid point
     * intersect, if not the next nearest grid point is checked.
     * The index of the point is returned in the JCData3dIndex.
     * 
     * @param xPixel      the input x pixel
     * @param yPixel      the input y pixel
     * @return true if a point was found false if a point was 
     *         not found
     */
    protected boolean gridPointSelect( int xPixel, int yPixel, JCData3dGridIndex index )
    {
        // pick calls this only after it has checked that the data is a Chart3dGridData and is OK.
        Chart3dGridData gridData=(Chart3dGridData) data;
        Chart3dDataView dataView=gridData.getDataView();
        GridLimits limits=gridData.getGridLimits();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();
        Transform transform = area.getTransform();
        ScreenPoint[][] sp=getScreenPoints();
        Draw draw=dataView.getDraw();
        if (!(draw instanceof DrawGrid))
        {
            return false;
        }
        DrawGrid drawGrid=(DrawGrid) draw;
        
        // Every grid point is made eligible again before the search, since earlier searches leave
        // points hidden.
        for( int i=limits.getXOffset(); i<=limits.getXLast(); ++i )
        {
            for( int j=limits.getYOffset(); j<=limits.getYLast(); ++j )
            {
                sp[i][j].setHidden( false );
            }
        }
        
        Point4d rayOrigin=transform.computeEyePosition();
        Point4d res=new Point4d();
        JCData3dGridIndex tempIndex=new JCData3dGridIndex();

        // Each pass hides the point it just rejected, so the set of candidates shrinks and the
        // loop ends with false once no visible point is left.
        while( findClosestPoint( xPixel, yPixel, index ) )
        {
            int xIndex=index.getX();
            int yIndex=index.getY();
            // The ray aims at the candidate's own absolute position, so a hit at that distance
            // means nothing closer to the eye blocks it.
            Point4d rayPoint=drawGrid.findAbsolutePoint(gridData, transform.getAbsolute(), xIndex, yIndex);
            // The distance is reset before each test so a value left from the previous candidate
            // cannot decide this one.
            tempIndex.setDistance( Double.MAX_VALUE );
            boolean pickable = drawGrid.gridSurfaceIntersect(rayOrigin, rayPoint, res, tempIndex);
            double t=tempIndex.getDistance();
            if( pickable && t>=(1.0-T_EPSILON))
            {
                return( true );
            }
            sp[xIndex][yIndex].setHidden( true );            
        }
        return( false );
    }

    public JCData3dIndex pick(int xPixel,int yPixel)
    {
      if (!(data instanceof Chart3dGridData))
      {
        return null;
      }

      Chart3dGridData gridData = (Chart3dGridData) data;

      if (gridData != null && gridData.isDataOK())
      {
        Chart3dDataView dataView=gridData.getDataView();
        JCChart3dArea area=dataView.getChart3d().getChart3dArea();
        JCData3dGridIndex gridIndex=new JCData3dGridIndex(dataView,-1,-1);

        // Projection charts use the nearest screen point, bar charts use a direct ray hit, and all
        // other charts use the occlusion-checked search.
        if (dataView.getChart3d().isProjection())
        {
          // The result is ignored: if no point is found, the index keeps the -1, -1 it was built
          // with.
          findClosestPoint(xPixel, yPixel, gridIndex);
        }
        else if(dataView.getChartType() == JCChart3d.BAR)
        {
          Transform transform = area.getTransform();
          Point4d rayOrigin = transform.computeEyePosition();
          Point4d rayPoint = new Point4d(xPixel, yPixel, 0, 1);
          Transform.transformPoint(transform.getInverseScreen(), rayPoint);
          Transform.transformPoint(transform.getInverseRotation(), rayPoint);
          Point4d res = new Point4d();

          Draw draw = dataView.getDraw();
          if (!(draw instanceof DrawGrid))
          {
            return null;
          }
          DrawGrid drawGrid = (DrawGrid) draw;
          // The hit flag is ignored; the index holds whatever the intersection wrote, or stays at
          // -1, -1.
          drawGrid.gridSurfaceIntersect(rayOrigin, rayPoint, res, gridIndex);
        }
        else 
        {
          if (!gridPointSelect( xPixel, yPixel, gridIndex))
          {
            // A failed search can leave the last rejected point in the index, so it is reset to
            // -1, -1 to report no pick.
            gridIndex.setX(-1); 
            gridIndex.setY(-1);
          }
        }
        return(gridIndex);
      }
      else
      {
        return null;
      }
    }
    
    public Point unpick(JCData3dIndex index)
    {
        // (-1, -1) is returned for non-grid data, data that is not OK, or an index outside the
        // grid.
        Point pickPoint=new Point( -1, -1 );
        if (!(data instanceof Chart3dGridData) || !(index instanceof JCData3dGridIndex))
        {
            return( pickPoint );
        }
        Chart3dGridData gridData=(Chart3dGridData) data;
        JCData3dGridIndex gridIndex=(JCData3dGridIndex) index;
        if( gridData!=null && gridData.isDataOK() && gridIndex!=null )
        {
            ScreenPoint[][] sp=getScreenPoints();
            int xIndex=gridIndex.getX();
            int yIndex=gridIndex.getY();
            if( xIndex>=0 && xIndex<gridData.getNumX() && yIndex>=0 && yIndex<gridData.getNumY() )
            {
                ScreenPoint p=sp[xIndex][yIndex];
                pickPoint.setLocation( p.getXPixel(),      p.getYPixel() );
            }
            // The distance is set to 0 whenever the data is OK, even when the index was out of
            // range and no pixel was set.
            index.setDistance( 0 );
        }
        return( pickPoint );
    }
}
