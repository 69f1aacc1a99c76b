package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.JCData3dPointIndex;
import com.klg.jclass.chart3d.event.Chart3dPointDataEvent;

import javax.vecmath.Point3d;

/**
 * This class is intended for use with Chart 3D. It implements the default
 * 3d point data source interface.
 */
public class JCDefault3dPointDataSource extends Base3dPointDataSource {

    /**
     * Default constructor.
     */
    public JCDefault3dPointDataSource() {
        super( null, null );
    }

    /**
     * Constructor.
     */
    public JCDefault3dPointDataSource( String name, Point3d[][] points ) {
        super( name, points );
    }

    /**
     * This returns the stored series array, so edits through it fire no event.
     */
    public Point3d[] getSeries(int seriesIndex) {
        return points[seriesIndex];
    }

    /**
     * This replaces one series in place. points must be non-null and seriesIndex must be in range.
     */
    public void setSeries(int seriesIndex, Point3d[] vals) {
        points[seriesIndex] = vals;

        int evType = 6;
        JCData3dPointIndex index = new JCData3dPointIndex( seriesIndex, -100 );

        fireChart3dDataEvent( new Chart3dPointDataEvent( this, evType, index ) );
    }
}
