package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;

/**
 * This class is intended for use with 3d charts. It implements the default
 * 3d grid data source interface.
 */
public class JCDefault3dGridDataSource extends Base3dGridDataSource {

    /**
     * Default constructor.
     */
    public JCDefault3dGridDataSource() {
        super( null, null, null, null );
    }

    /**
     * Constructor.
     */
    public JCDefault3dGridDataSource( String name, double[] xGrid,
                                      double[] yGrid, double[][] zVals ) {
        super( name, xGrid, yGrid, zVals );
    }


    /**
     * Get the double[] for the given d_index
     */
    public double[]
    getZArray(int d_index) {
        // This returns the stored row, so edits through it fire no event. zValues must be non-null
        // and d_index must be in range.
        return( zValues[d_index] );
    }


    /**
     * This replaces one row, and the new row may have a different length. zValues must be non-null
     * and xIndex must be in range.
     */
    public void
    setZArray( int xIndex, double[] vals ) {
        zValues[xIndex] = vals;

        int evType = 10;
        JCData3dGridIndex index = new JCData3dGridIndex( xIndex, -100 );

        fireChart3dDataEvent( new Chart3dGridDataEvent( this, evType, index ) );
    }


    public int
    getXGridSize() {
        // Only the field is read, so this is 0 while the grid is unset, even though getXGrid would
        // build a default.
        if ( xGrid == null )
            return 0;
        else
            return xGrid.length;
    }

    public int
    getYGridSize() {
        if ( yGrid == null )
            return 0;
        else
            return yGrid.length;
    }

}
