/*
 * Adds reading and writing of single cells to the default grid data source, addressed by x and y
 * index. Both index forms funnel into the int-pair methods, which check bounds against each row
 * separately, since rows may differ in length. Out-of-range reads return the hole value;
 * out-of-range writes return false and change nothing. A successful write fires a grid event for
 * just that cell. All four methods expect zValues to be set.
 */
package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.EditableChart3dDataModel;
import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;

/**
 * This class is intended for use with 3d charts. It implements the default
 * editable 3d grid data source interface.
 */
public class
JCEditable3dGridDataSource
extends JCDefault3dGridDataSource
implements EditableChart3dDataModel {

    /**
     * Default constructor.
     */
    public
    JCEditable3dGridDataSource() {
        super( null, null, null, null );
    }

    /**
     * Constructor.
     */
    public
    JCEditable3dGridDataSource( String name, double[] xGrid,
                                      double[] yGrid, double[][] zVals ) {
        super( name, xGrid, yGrid, zVals );
    }

    /* EditableChart3dDataModel interface methods */
    public double getZValue(int xIndex, int yIndex) {
        // With rows of lengths 3 and 2, (0,2) returns a stored value but (1,2) returns the hole
        // value.
        if ( (xIndex < 0) || (xIndex >= zValues.length) || (zValues[xIndex] == null) ||
             (yIndex < 0) || (yIndex >= zValues[xIndex].length) )
            return( getHoleValue() );
        else
            return( zValues[xIndex][yIndex] );
    }

    public double getZValue(JCData3dIndex index) {
        // Null and non-grid index types are treated as a hole.
        if ( (index == null) || !(index instanceof JCData3dGridIndex) )
            return( getHoleValue() );
        else {
            JCData3dGridIndex gridIndex = (JCData3dGridIndex) index;
            int xIndex = gridIndex.getX();
            int yIndex = gridIndex.getY();
            return( getZValue( xIndex, yIndex ) );
        }
    }

    public boolean setZValue(JCData3dIndex index, double newValue) {
        // Null and non-grid index types are rejected without any change.
        if ( (index == null) || !(index instanceof JCData3dGridIndex) )
            return( false );
        else {
            JCData3dGridIndex gridIndex = (JCData3dGridIndex) index;
            int xIndex = gridIndex.getX();
            int yIndex = gridIndex.getY();
            return( setZValue( xIndex, yIndex, newValue ) );
        }
    }

    public boolean setZValue(int xIndex, int yIndex, double newValue) {
        if ( (xIndex < 0) || (xIndex >= zValues.length) || (zValues[xIndex] == null) ||
             (yIndex < 0) || (yIndex >= zValues[xIndex].length) )
            return( false );
        else {
            zValues[ xIndex ][ yIndex ] = newValue;
            int evType = 9;
            // Event type 9 carries the exact cell, unlike the whole-array setters, which pass -100
            // for both axes.
            fireChart3dDataEvent( new Chart3dGridDataEvent( this, evType,
                                                      new JCData3dGridIndex( xIndex, yIndex ) ) );
            return( true );
        }
    }

}
