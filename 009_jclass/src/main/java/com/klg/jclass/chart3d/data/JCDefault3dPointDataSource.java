package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.JCData3dPointIndex;
import com.klg.jclass.chart3d.event.Chart3dPointDataEvent;

import javax.vecmath.Point3d;

/**
 * JCDefault3dPointDataSource is a point data source. It allows one
 * component to set values which another component can obtain and then modify to 
 * exchange values between the components.
 * 
 * If the data could be changed by some other external component, it is very important to fire
 * events after any update is made.
 */
public class JCDefault3dPointDataSource
    extends Base3dPointDataSource
{

  /**
   * Construct an empty default data source for 3d point values.
   */
  public JCDefault3dPointDataSource() {
    // The cast selects the constructor that takes a Point3d[][] array.
    super(null,(Point3d[][]) null);
  }

  /**
   * Construct a default data source for 3d point values.
   * 
   * @param name Descriptor for the series data.
   * @param points The 3d points of each series.
   */
  public JCDefault3dPointDataSource(String name, Point3d[][] points) {
    super(name, points);
  }

  /**
   * Returns the 3d points for the specified series index.
   */
  public Point3d[] getSeries(int index) {
    // Returns the stored series itself. Edits to it fire no event.
    return this.points[index];
  }

  /**
   * Sets the 3d points for the specified series index
   * and fires a data event for that series.
   */
  public void setSeries(int seriesIndex, Point3d[] values) {
    // Stored by reference and before the event, so listeners read the new series.
    this.points[seriesIndex] = values;
    int type = 6;
    JCData3dPointIndex index = new JCData3dPointIndex(seriesIndex, -100);
    fireChart3dDataEvent(new Chart3dPointDataEvent(this, type, index));
  }
}
