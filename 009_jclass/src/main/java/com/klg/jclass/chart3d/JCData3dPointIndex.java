package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * Object used to index a point in the 3d chart data model.
 */
 public class JCData3dPointIndex extends JCData3dIndex implements Serializable
{
  /**
   * -1 marks a series or point that has not been set.
   */
  protected int series         = -1;
  protected int point  = -1;

  /**
   * Default constructor.
   */
  public JCData3dPointIndex ()
  {
  }

  /**
   * Constructor taking the series and point.
   */
  public JCData3dPointIndex (int series, int point)
  {
    // This constructor leaves the data view null, so equals then matches only other indexes whose
    // view is also null.
    this.series = series;
    this.point = point;
  }

  /**
   * Constructor taking the data view, series and point.
   */
  public JCData3dPointIndex (Chart3dDataView dataView, int series, int point)
  {
    super(dataView);
    this.series = series;
    this.point = point;
  }

  /**
   * Returns the series of the object to index.
   *
   * @return The series of the object to index.
   */
  public int getSeries ()
  {
    return series;
  }

  /**
   * Sets the series of the object to index.
   */
  public void setSeries (int series)
  {
    // The setters in this class send no change.
    this.series = series;
  }

  /**
   * Returns the point of the object to index.
   *
   * @return The point of the object to index.
   */
  public int getPoint ()
  {
    return point;
  }

  /**
   * Sets the point of the object to index.
   */
  public void setPoint (int point)
  {
    this.point = point;
  }

    public boolean equals(Object o) {
        if (o == null) return false;
        if (o instanceof JCData3dPointIndex) {
            JCData3dPointIndex di = (JCData3dPointIndex)o;
            return (dataView == di.dataView &&
                series == di.series && point == di.point);
        } else {
            return false;
        }
    }
}
