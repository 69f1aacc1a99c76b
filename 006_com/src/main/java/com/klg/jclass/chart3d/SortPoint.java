/*
 * Pairs a series index and a point index with a distance to the eye, as a mutable value holder. No
 * comparison is defined here, so any ordering by distance must read getDistanceToEye.
 */
package com.klg.jclass.chart3d;

import java.io.Serializable;

public class SortPoint implements Serializable {


    //---------------------------------------------------------------------
    //    Constructor:
    //-----------------
    
    public SortPoint()
        {
        // Keeps the defaults: series and point stay -1 and the distance stays Double.MAX_VALUE.
        super();
        }
        
    public SortPoint(int series, int point, double distanceToEye)
        {
        this();
        this.series = series;
        this.point = point;
        this.distanceToEye = distanceToEye;
        }


    //---------------------------------------------------------------------
    //    Access Methods:
    //-------------------

    public void                    setSeries(int series)            {this.series         = series;     }
    public int                    getSeries()                     {return series;                     }
        
    public void                    setPoint(int point)                {this.point          = point;     }
    public int                    getPoint()                         {return point;                         }

    public void                    setDistanceToEye(double distanceToEye) {this.distanceToEye  = distanceToEye;}
    public double                getDistanceToEye()                 {return distanceToEye;                 }

    //---------------------------------------------------------------------
    //    Instance Variables:
    //-----------------------

    protected int                series = -1;
    protected int                point = -1;
    /**
     * Double.MAX_VALUE is greater than any finite distance, so an instance left unset sorts as the
     * farthest in an ascending numeric order on this field.
     */
    protected double            distanceToEye = Double.MAX_VALUE;


    //---------------------------------------------------------------------
    //    toString:                                                        
    //-------------                                                        
    public String toString()
        {
        // For example, the no-argument constructor gives "series:-1 point:-1
        // distanceToEye:1.7976931348623157E308".
        return    "series:"        + series + 
                " point:"             + point +
                " distanceToEye:" + distanceToEye ; //NOTRANS
        }

}
