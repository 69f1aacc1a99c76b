/*
 * Holds one projected grid point: its pixel coordinates plus hidden, hole and drawn flags, each
 * mutable through a plain setter. ProcessGrid reads the pixels to draw mesh lines and uses the
 * hole flag to break them. reset returns an instance to its default state so it can be reused.
 */
package com.klg.jclass.chart3d;

import java.io.Serializable;

public class ScreenPoint implements Serializable {


    //---------------------------------------------------------------------
    //    Constructor:
    //-----------------
    
    public ScreenPoint()
        {
        super();
        }
        
    /**
     * The three flags start false.
     */
    public ScreenPoint(int xPixel, int yPixel)
        {
        this();
        this.xPixel = xPixel;
        this.yPixel = yPixel;
        }

    /**
     * Sets the same values as the field initializers, so a reset point matches one built with the
     * no-argument constructor.
     */
    public void reset()
        {
        xPixel = 0;
        yPixel = 0;
        hidden = false;
        holeValue = false;
        drawn = false;
        }

    //---------------------------------------------------------------------
    //    Access Methods:
    //-------------------

    public void                    setXPixel(int xPixel)            { this.xPixel = xPixel;                                     }
    public int                    getXPixel()                        { return xPixel;                                             }
        
    public void                    setYPixel(int yPixel)            { this.yPixel = yPixel;                                     }
    public int                    getYPixel()                        { return yPixel;                                             }

    public void                    setHidden(boolean hidden)         { this.hidden = hidden;                                     }
    public boolean                isHidden()                         { return hidden;                                             }

    public void                    setHoleValue(boolean holeValue) { this.holeValue = holeValue;                               }
    /**
     * A true value makes drawFastMesh end the current mesh line at this point and skip the point.
     */
    public boolean                isHoleValue()                     { return holeValue;                                         }
        
    public void                    setDrawn(boolean drawn)            { this.drawn = drawn;                                       }
    public boolean                isDrawn()                         { return drawn;                                             }


    //---------------------------------------------------------------------
    //    Instance Variables:
    //-----------------------

    protected int                xPixel = 0;
    protected int                yPixel = 0;
    protected boolean            hidden = false;
    protected boolean           holeValue = false;
    protected boolean            drawn = false;

    //---------------------------------------------------------------------
    //    toString:
    //-------------
    public String toString() 
        {
        // Lists all five fields, e.g. "xPixel:3 yPixel:7 hole:false hidden:false drawn:false".
        return "xPixel:" + xPixel + " yPixel:" + yPixel + " hole:" + holeValue + " hidden:" + hidden + " drawn:" + drawn; //NOTRANS
        }

}
