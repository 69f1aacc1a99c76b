/*
 * Tracks running minimum and maximum values per axis. Each min starts at Double.MAX_VALUE, which
 * the check methods treat as "nothing recorded yet": the first value sets both min and max, and
 * later values only widen the range. For example, checkXExtents with 5, then 2, then 9 gives xMin
 * 2 and xMax 9. The setters overwrite a bound directly, and the four-argument constructor leaves z
 * at its initial values.
 */
package com.klg.jclass.chart3d;

import java.io.Serializable;

public class Extents implements Serializable
{
	// this class is used to hold the extents for the vectors
 	protected double xMin = Double.MAX_VALUE;
 	protected double xMax = Double.MIN_VALUE;
 	protected double yMin = Double.MAX_VALUE;
 	protected double yMax = Double.MIN_VALUE;
 	protected double zMin = Double.MAX_VALUE;
 	protected double zMax = Double.MIN_VALUE;
 	
  public Extents()
  {
	}

  public Extents(double xMin, double xMax, double yMin, double yMax)
  {
    this.xMin = xMin;
    this.xMax = xMax;
    this.yMin = yMin;
    this.yMax = yMax;
	}

  public Extents(double xMin, double xMax, double yMin, double yMax, double zMin, double zMax)
  {
    this.xMin = xMin;
    this.xMax = xMax;
    this.yMin = yMin;
    this.yMax = yMax;
    this.zMin = zMin;
    this.zMax = zMax;
	}

  protected void checkXExtents(double x)
  {
  	// Because of the else-if chain a single value changes at most one bound; after the first value
  	// this is enough, since no value can be both below min and above max.
  	if (xMin == Double.MAX_VALUE)
  	{
  		xMin = x;
  		xMax = x;
  	}
  	else if (x < xMin)
  	{
      xMin = x;
    }
  	else if (x > xMax)
  	{
      xMax = x;
    }
	}

  protected void checkXYExtents(double x, double y)
  {
    checkXExtents(x);
    checkYExtents(y);
	}

  protected void checkXYZExtents(double x, double y, double z)
  {
    checkXExtents(x);
    checkYExtents(y);
    checkZExtents(z);
  }

  protected void checkYExtents(double y)
  {
  	if (yMin == Double.MAX_VALUE)
  	{
  		yMin = y;
  		yMax = y;
  	}
  	else if (y < yMin)
  	{
	 	 	yMin = y;
  	}
  	else if (y > yMax)
  	{
  		yMax = y;
  	}
	}

  protected void checkZExtents(double z)
  {
    if (zMin == Double.MAX_VALUE)
    {
      zMin = z;
      zMax = z;
    }
    else if (z < zMin)
    {
      zMin = z;
  	}
    else if (z > zMax)
    {
      zMax = z;
    }
  }

  protected double getXMax()
  {
    return xMax;
	}

  protected double getXMin()
  {
    return xMin;
  }
  
  protected double getYMax()
  {
  	return yMax;
  }
  
  protected double getYMin()
  {
  	return yMin;
	}

    protected double getZMax() {
      return zMax;
    }

    protected double getZMin() {
      return zMin;
    }

    /**
     * Setting a min back to Double.MAX_VALUE makes the next check on that axis restart from the
     * checked value.
     */
    protected void setXMax(double x)
  {
    xMax = x;
  	}

  protected void setXMin(double x)
  {
    xMin = x;
  	}

  protected void setYMax(double y)
  {
    yMax = y;
  }
  
  protected void setYMin(double y)
  {
    yMin = y;
  }

  protected void setZMax(double z)
  {
    zMax = z;
  }

  protected void setZMin(double z)
  {
    zMin = z;
  }
}
