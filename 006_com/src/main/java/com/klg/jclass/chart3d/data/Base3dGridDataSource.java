package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.Chart3dGridDataModel;
import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.LabelledChart3dGridDataModel;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;
import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;

/**
 * 3-D Grid DataModels based on this class give meaning to the
 * indexes on each axis, allow for the possibility of adding
 * data point grid that may change over the life of the
 * chart, and discern "holes" at indexes where data is
 * unknown (empty) or undefined (contains NaN).
 */
public class
Base3dGridDataSource
extends Base3dDataSource
implements Chart3dGridDataModel, LabelledChart3dGridDataModel,
           Cloneable, Serializable {
    protected double[] xGrid = null;
    protected double[] yGrid = null;
    protected double[][] zValues = null;
    protected String dataSourceName = null;

    protected JCListenerList chartDataListeners;

    /** The labels of each x-element, in array index order. */
    protected String[] xLabels;
    /** The labels of each y-element, in array index order. */
    protected String[] yLabels;

    /**
     * Constructor.
     */
    public
    Base3dGridDataSource( String name,
                                double[] xAxisValues,
                                double[] yAxisValues,
                                double[][] zValues ) {
        if ( name != null )
            dataSourceName = name;
        // The arrays are stored as given, not copied, so changes made through the caller's
        // references fire no event.
        this.xGrid = xAxisValues;
        this.yGrid = yAxisValues;
        this.zValues = zValues;

        int evType = 2;
        JCData3dGridIndex index = new JCData3dGridIndex( -100, -100 );

        fireChart3dDataEvent( new Chart3dGridDataEvent( this, evType, index ) );
    }

    public void
    setDataSourceName( String name ) {
        dataSourceName = name;

        int evType = 1;
        JCData3dGridIndex index = new JCData3dGridIndex( -100, -100 );

        fireChart3dDataEvent( new Chart3dGridDataEvent( this, evType, index ) );
    }

    public String
    getDataSourceName() {
        return dataSourceName;
    }

    public void
    setXGrid( double[] vals ) {
        xGrid = vals;

        int evType = 6;
        JCData3dGridIndex index = new JCData3dGridIndex( -100, -100 );

        fireChart3dDataEvent( new Chart3dGridDataEvent( this, evType, index ) );
    }

    public double[]
    getXGrid() {
        // With no x grid set, a default of 0..n-1 is built from the row count and stored; 3 rows
        // give {0, 1, 2}. Because it is stored, it keeps that length after setZValues until
        // setXGrid(null) clears it.
        if ( ( xGrid == null ) && ( zValues != null ) ) {
            xGrid = new double[ zValues.length ];
            for ( int i = 0; i < xGrid.length; i++ )
                xGrid[i] = (double) i;
        }
        return xGrid;
    }

    public void
    setYGrid( double[] vals ) {
        yGrid = vals;

        int evType = 8;
        JCData3dGridIndex index = new JCData3dGridIndex( -100, -100 );

        fireChart3dDataEvent( new Chart3dGridDataEvent( this, evType, index ) );
    }

    public double[]
    getYGrid() {
        // The default y grid covers the longest row: rows of length 4 and 6 give {0, 1, 2, 3, 4,
        // 5}. It is stored in the same way as the x grid.
        if ( ( yGrid == null ) && ( zValues != null ) ) {
            int maxLength = 0;
            for ( int i = 0; i < zValues.length; i++ )
                if ( ( zValues[i] != null ) && ( zValues[i].length > maxLength ) )
                    maxLength = zValues[i].length;

            yGrid = new double[ maxLength ];
            for ( int i = 0; i < maxLength; i++ )
                yGrid[i] = (double) i;
        }
        return yGrid;
    }

    public void
    setZValues( double[][] vals ) {
        zValues = vals;

        int evType = 11;
        JCData3dGridIndex index = new JCData3dGridIndex( -100, -100 );

        fireChart3dDataEvent( new Chart3dGridDataEvent( this, evType, index ) );
    }

    public double[][]
    getZValues() {
        return zValues;
    }

    public int
    getNumX() {
        // This counts rows, including any null rows.
        if ( zValues == null )
            return 0;
        else
            return zValues.length;
    }

    public int
    getNumY() {
        // Only columns present in every row count, so the shortest row decides: rows of 4 and 6
        // give 4. A null row, an empty zValues or a null zValues gives 0.
        if ( ( zValues == null ) || ( zValues.length == 0 ) )
            return 0;

        int minLength = Integer.MAX_VALUE;

        for ( int i = 0; i < zValues.length; i++ ) {
            if ( zValues[i] == null ) {
                return 0;
            }
            else if ( zValues[i].length < minLength )
                minLength = zValues[i].length;
        }
        return minLength;
    }

    /**
     * @return the labels of each x-element, in array index order.
     */
    public String[]
    getXLabels() { 
        return xLabels; 
    }
    /**
     * Sets the labels of each x-element, in array index order.
     * @param xLabels The labels to use.
     */
    public void
    setXLabels( String[] xLabels ) { 
        this.xLabels = xLabels; 
        int evType = 13;
        JCData3dGridIndex index = new JCData3dGridIndex( -100, -100 );
        fireChart3dDataEvent( new Chart3dGridDataEvent( this, evType, index ) );
    }
    /**
     * @return the labels of each y-element, in array index order.
     */
    public String[]
    getYLabels() { 
        return yLabels; 
    }
    /**
     * Sets the labels of each y-element, in array index order.
     * @param yLabels The labels to use.
     */
    public void
    setYLabels( String[] yLabels ) { 
        this.yLabels = yLabels; 
        int evType = 15;
        JCData3dGridIndex index = new JCData3dGridIndex( -100, -100 );
        fireChart3dDataEvent( new Chart3dGridDataEvent( this, evType, index ) );
    }

    /**
     * Method to create a deep clone of this object
     */
    public Object clone() {
        // Each array level is copied, so edits to the copy's values never reach this object. Label
        // strings are shared.
        Base3dGridDataSource obj = null;

        try {
            obj = (Base3dGridDataSource) super.clone();
            
            if ( xGrid != null ) { obj.xGrid = xGrid.clone(); }
            if ( yGrid != null ) { obj.yGrid = yGrid.clone(); }
            if ( zValues != null ) {
                obj.zValues = zValues.clone();
                for (int i = 0; i < zValues.length; i++)
                    if ( zValues[i] != null)
                        obj.zValues[i] = zValues[i].clone();
            }
            if ( this.xLabels != null )
                obj.xLabels = this.xLabels.clone();
            if ( this.yLabels != null )
                obj.yLabels = this.yLabels.clone();

            // The copy starts without the original's listeners, so its events do not reach them.
            obj.chartDataListeners = null;

            return obj;

        } catch (CloneNotSupportedException ce) {
            throw new RuntimeException("Base3dGridDataSource does not support cloneable.");
        }
    }
}
