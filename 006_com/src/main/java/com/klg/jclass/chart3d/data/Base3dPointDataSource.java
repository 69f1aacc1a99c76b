package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.Chart3dPointDataModel;
import com.klg.jclass.chart3d.JCData3dPointIndex;
import com.klg.jclass.chart3d.LabelledChart3dPointDataModel;
import com.klg.jclass.chart3d.event.Chart3dPointDataEvent;
import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * 3-D Point DataModels based on this class give meaning to the
 * indexes on each axis, allow for the possibility of adding
 * data points that may change over the life of the
 * chart, and discern "holes" at points where data is
 * unknown (empty) or undefined (contains NaN).
 */
public class
Base3dPointDataSource
extends Base3dDataSource
implements Chart3dPointDataModel, LabelledChart3dPointDataModel,
           Cloneable, Serializable {
    protected Point3d[][] points;
    protected String dataSourceName;

    protected JCListenerList chartDataListeners;

    /** The labels of each series. */
    protected String[] seriesLabels;

    /**
     * Constructor.
     */
    public
    Base3dPointDataSource( String name, Point3d[][] points ) {
        if ( name != null )
            dataSourceName = name;
        // The array is kept as given, so changes made through the caller's reference fire no
        // event.
        this.points = points;

        int evType = 2;
        JCData3dPointIndex index = new JCData3dPointIndex( -100, -100 );

        fireChart3dDataEvent( new Chart3dPointDataEvent( this, evType, index ) );
    }

    public void
    setDataSourceName( String name ) {
        dataSourceName = name;

        int evType = 1;
        JCData3dPointIndex index = new JCData3dPointIndex( -100, -100 );

        fireChart3dDataEvent( new Chart3dPointDataEvent( this, evType, index ) );
    }

    public String
    getDataSourceName() {
        return dataSourceName;
    }

    /** 
     * @param points The points to use.
     */
    public void
    setPoints( Point3d[][] points ) {
        this.points = points;

        int evType = 3;
        JCData3dPointIndex index = new JCData3dPointIndex( -100, -100 );

        fireChart3dDataEvent( new Chart3dPointDataEvent( this, evType, index ) );
    }

    /**
     * This returns the stored array itself, so changes made through it fire no event.
     */
    public Point3d[][] getPoints() {
        return points;
    }

    public int getNumSeries() {
        // This counts series, including null ones.
        if ( points == null )
            return 0;
        else
            return points.length;
    }

    /**
     * @return The labels of each series.
     */
    public String[]
    getSeriesLabels() { 
        return seriesLabels; 
    }
    /**
     * Sets the labels of each series.
     * @param seriesLabels The labels to use.
     */
    public void
    setSeriesLabels( String[] seriesLabels ) { 
        this.seriesLabels = seriesLabels; 
        int evType = 11;
        JCData3dPointIndex index = new JCData3dPointIndex( -100, -100 );
        fireChart3dDataEvent( new Chart3dPointDataEvent( this, evType, index ) );
    }

    /**
     * Method to create a deep clone of this object
     */
    public Object clone() {
        // The outer array, each series array and each Point3d are copied, so edits to the copy
        // never reach this object. Null series stay null.
        Base3dPointDataSource obj = null;

        try {
            obj = (Base3dPointDataSource) super.clone();

            if ( points != null ) {
                obj.points = points.clone();
                for (int i = 0; i < points.length; i++) {
                    if ( points[i] != null ) {
                        obj.points[i] = points[i].clone();
                        for (int j = 0; j < points[i].length; j++)
                            if ( points[i][j] != null )
                                obj.points[i][j] = new Point3d( points[i][j] );
                    }
                }
            }
            if ( this.seriesLabels != null )
                obj.seriesLabels = this.seriesLabels.clone();

            // Listeners are not carried over, so the copy's events reach none of the original's
            // listeners.
            obj.chartDataListeners = null;

            return obj;

        } catch (CloneNotSupportedException ce) {
            throw new RuntimeException("Base3dPointDataSource does not support cloneable.");
        }
    }
}
