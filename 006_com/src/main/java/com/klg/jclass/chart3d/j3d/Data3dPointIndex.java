package com.klg.jclass.chart3d.j3d;

/**
 *
 * This class will be used for storing the series index and 
 * the point index.
 *
 *
 */
class Data3dPointIndex {
    
    /**
     * Both indices start at -1, but the only constructor always overwrites them with the caller's
     * values.
     */
    protected int seriesIndex = -1;
    protected int pointIndex  = -1;

    protected Data3dPointIndex( int sIndex, int pIndex ) {
        seriesIndex = sIndex;
        pointIndex = pIndex;
    }//end Data3dPointIndex()

    /**
     * this will return the point index of the pick
     *
     * @return    int
     */
    protected int getPoint() {
        return pointIndex;
    }//end getPoint()

    /**
     * this method will return the series index of the pick.
     *  
     * @return    int
     */
    protected int getSeries() {
        return seriesIndex;
    }//end getSeries()
    
}//end class Data3dPointIndex
