package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
 * Object used to index a contour range in the 3d chart data model.
 */
 public class JCData3dContourIndex extends JCData3dIndex implements Serializable
{
     /**
      * -1 means no style has been chosen. The range defaults to the full double span, so every
      * finite value lies inside it.
      */
     protected int contourStyleIndex = -1;
    protected double lowerContourRangeValue  = -Double.MAX_VALUE;
    protected double upperContourRangeValue  = Double.MAX_VALUE;

    /**
     * Default constructor.
     */
    public JCData3dContourIndex ()
    {
    }

    /**
     * Constructor.
     */
    public JCData3dContourIndex (Chart3dDataView dataView)
    {
      super(dataView);
    }

    /**
     * Constructor.
     */
    public JCData3dContourIndex (Chart3dDataView dataView,
                    int styleIndex, double lowerVal, double upperVal)
    {
      super(dataView);
      this.contourStyleIndex = styleIndex;
      // Arguments come lower first, then upper, and nothing checks that lower <= upper.
      this.upperContourRangeValue = upperVal;
      this.lowerContourRangeValue = lowerVal;
    }

    /**
     * Returns the index of the contour style.
     */
    public int getContourStyleIndex ()
    {
      return contourStyleIndex;
    }

    /**
     * Sets the index of the contour style.
     */
    public void setContourStyleIndex (int index)
    {
      // Setting the value it already holds sends no change.
      if (contourStyleIndex == index) return;
      this.contourStyleIndex = index;
      setChanged(true, 1);
    }

    /**
     * Returns the upper range value of a given range.
     */
    public double getUpperContourRangeValue ()
    {
      return upperContourRangeValue;
    }

    /**
     * Sets the upper range value of a given range.
     */
    public void setUpperContourRangeValue (double value)
    {
      if (upperContourRangeValue == value) return;
      this.upperContourRangeValue = value;
      setChanged(true, 1);
    }

    /**
     * Returns the lower range value of a given range.
     */
    public double getLowerContourRangeValue ()
    {
      return lowerContourRangeValue;
    }

    /**
     * Sets the lower range value of a given range.
     */
    public void setLowerContourRangeValue (double value)
    {
      if (lowerContourRangeValue == value) return;
      this.lowerContourRangeValue = value;
      setChanged(true, 1);
    }


    /**
     * Data views are compared by identity and bounds with ==, so an index whose bound is NaN never
     * equals itself.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o instanceof JCData3dContourIndex) {
            JCData3dContourIndex di = (JCData3dContourIndex)o;
            return (dataView == di.dataView &&
                contourStyleIndex == di.contourStyleIndex &&
                upperContourRangeValue == di.upperContourRangeValue &&
                lowerContourRangeValue == di.lowerContourRangeValue);
        } else {
            return false;
        }
    }

      
        
}
