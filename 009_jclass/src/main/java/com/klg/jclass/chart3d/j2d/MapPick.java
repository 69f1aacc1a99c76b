package com.klg.jclass.chart3d.j2d;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.JCChart3dArea;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.Mapping;
import com.klg.jclass.chart3d.ScreenPoint;
import com.klg.jclass.chart3d.Transform;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Point4d;

/**
 * Maps screen points to 3D points, and vice-versa.
 */
public class MapPick implements Mapping, Serializable {
  protected Chart3dData data = null;


  public MapPick() {
  }

  public MapPick(Chart3dData data) {
    this.data = data;
  }


  /**
   * Euclidean distance, for example (0,0) to (3,4) gives 5.0. The squares are summed in int, so
   * the result holds only while diffx²+diffy² fits in an int.
   */
  protected double calcDist(int i, int j, int x, int y) {
    int diffx = x - i;
    int diffy = y - j;
    int value = ((diffx * diffx) + (diffy * diffy));
    double dist = Math.sqrt(value);
    return dist;
  }

  // Interpolates the data coordinates of a pixel between the projected
  // min and max points, and returns the screen rectangle they span.
  protected Rectangle interpolateXY(int x, int y, double minx, 
      double miny, double maxx, double maxy, Point3d uv) {
    // With no data, or data not OK, this returns null and uv is left untouched.
    if (!(data == null || !data.isDataOK())) {
        JCChart3dArea c3da =
            data.getDataView().getChart3d().getChart3dArea();
        Transform trans = c3da.getTransform();
        
        Point4d minPoint = new Point4d(minx, miny, 0, 1);
        Point4d maxPoint = new Point4d(maxx, maxy, 0, 1);
        Transform.transformPoint(trans.getView(), minPoint);
        int sx1 = (int) Math.round(minPoint.x);
        int sy1 = (int) Math.round(minPoint.y);
        Transform.transformPoint(trans.getView(), maxPoint);
        int sx2 = (int) Math.round(maxPoint.x);
        int sy2 = (int) Math.round(maxPoint.y);
        double rangex = maxx - minx;
        double rangey = maxy - miny;
	
        // Linear interpolation: with minx=0, maxx=10, sx1=100, sx2=200 and x=150, uv.x=5. Screen y
        // grows downward, hence sy1 - y. If both ends project to the same pixel column or row, the
        // result is infinite or NaN.
        uv.x = (x - sx1) * (rangex) / (sx2 - sx1) + minx;
        uv.y = (sy1 - y) * (rangey) / (sy1 - sy2) + miny;

        // The rectangle is normalized so width and height are never negative, whichever way the
        // projection runs.
        int startx = (sx1 < sx2) ? sx1 : sx2;
        int starty = (sy1 < sy2) ? sy1 : sy2;
        int sx_range = Math.abs(sx2 - sx1);
        int sy_range = Math.abs(sy2 - sy1);
        return new Rectangle(startx, starty, sx_range, sy_range);
    }
    return null;
  }

  protected ScreenPoint[][] getScreenPoints() {
    if (data == null) {
       return null;
    }
    
    // Screen points are computed on first need, then read again.
    ScreenPoint[][] scp = data.getScreenPoints();
    if (scp == null) {
     data.precomputePoints();
     scp = data.getScreenPoints();
    }
    return scp;
  }

  /**
   * Maps pixel coordinates to the 3D dataset.
   * @return Null
   */
  public Point3d map(int x, int y) {
   return null;
  }

  /**
   * Finds the pixel coordinate that corresponds to
   * a specific 3D coordinate.
   */
  public Point unmap(Point3d uv3d) {
    if (!(data == null || !data.isDataOK())) {
        JCChart3dArea c3da =
            data.getDataView().getChart3d().getChart3dArea();
        Transform trans = c3da.getTransform();

        Point4d pt = new Point4d(uv3d.x, uv3d.y, uv3d.z, 1);
        Transform.transformPoint(trans.getView(), pt);
	
        // The projected position is rounded to the nearest pixel.
        int i=(int)Math.round(pt.x), j=(int)Math.round(pt.y);
        return new Point(i, j); 
       } else {
       return null;
       }
  }

  /**
   * @return Null
   */
  public JCData3dIndex pick(int x, int y) {
      return null;
  }
	
  /**
   * @return Null
   */
  public Point unpick(JCData3dIndex dindex) {
      return null;		
  }

  /**
   * Returns the Chart3dData object to which this object maps.
   */
  public Chart3dData getData() { return data; }

  /**
   * Create a Mapping object for the data specified.
   * @param data  The Chart3dData object to which the Mapping should interpolate.
   */
  public Mapping createMapping(Chart3dData data) {
    // Only grid and point data get a mapping. Any other type, or null, gives null.
    if (data == null) {
      return null;
    }
    if (data instanceof Chart3dGridData) {
      return new MapPickGrid(data);
    } else if (data instanceof Chart3dPointData) {
      return new MapPickPoint(data);
    }
    return null;
  }
}
