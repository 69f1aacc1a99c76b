package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.EditableChart3dDataModel;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.JCData3dPointIndex;
import com.klg.jclass.chart3d.event.Chart3dPointDataEvent;

import javax.vecmath.Point3d;

/**
 * Editable point-series data source. Cells are addressed as points[series][point], and each
 * successful edit fires a point data event with the edited index.
 */
public class JCEditable3dPointDataSource 
    extends JCDefault3dPointDataSource
    implements EditableChart3dDataModel
{
    // ////////////////////////////////////////
    // constructors
    /**
	 * Do nothing constructor
	 */
    public JCEditable3dPointDataSource() 
    {
        super(null,null);
    }

    /**
     * Set up a data source from an array of point series
     */
    public JCEditable3dPointDataSource(
        String labelName,
        Point3d[][] values) 
    {
        super(labelName, values);
    }

    // ////////////////////////////////////////
    
    /**
	 * Get point from the data model  
	 * @param series index of the series
	 * @param point index of the point
	 * @return the point, or null if an index is out of range
	 */
	public Point3d getPoint(int series, int point)
    {
        // An out-of-range series or point returns null instead of throwing. A stored null entry
        // also returns null, so callers cannot tell the two apart.
        if((series<0) || (series>=points.length))
            return null;

        if ((point<0) || (point>=points[series].length))
            return null;

        return points[series][point];  
    }

	/**
	 * Set point in the data model
	 * @param series index of the series
	 * @param point index of the point to be set
	 * @param value point (x,y,z)
	 * @return success or failure
	 */   
    public boolean setPoint(int series, int point, Point3d value)
    {
        if((series<0) || (series>=points.length))
            return false;

        if ((point<0) || (point>=points[series].length))
            return false;
        
        // Stores the passed reference. Later changes made through that object alter the data
        // without firing an event.
        points[series][point]=value;
        
        int type = 5;
        JCData3dPointIndex index = new JCData3dPointIndex(series, point);
        // Listeners are notified only after the array is updated, so they read the new value.
        fireChart3dDataEvent(new Chart3dPointDataEvent(this, type, index));

        return true;
    }

    // ////////////////////////////////////////
    public double getZValue(JCData3dIndex index)
    {
        // A null index, a non-point index or an out-of-range index yields the hole value, so it
        // reads as missing data.
        if((index==null)||(!(index instanceof JCData3dPointIndex)))
            return getHoleValue();

        JCData3dPointIndex pindex = (JCData3dPointIndex)index;

        int series = pindex.getSeries();
        int point = pindex.getPoint();

        if((series<0) || (series>=points.length))
            return getHoleValue();

        if ((point<0) || (point>=points[series].length))
            return getHoleValue();

        Point3d thispoint=points[series][point];
        if(thispoint==null)
            return getHoleValue();

		return thispoint.z;
    }

    @Override
    public boolean setZValue(JCData3dIndex index, double newValue)
    {
        if((index==null)||(!(index instanceof JCData3dPointIndex)))
            return false;

        JCData3dPointIndex pindex = (JCData3dPointIndex)index;

        int series = pindex.getSeries();
        int point = pindex.getPoint();

        if((series<0) || (series>=points.length))
            return false;

        if ((point<0) || (point>=points[series].length))
            return false;

        Point3d thispoint=points[series][point];
        if(thispoint==null)
            return false;
        
        // Modifies the stored Point3d in place, so a caller holding the object from getPoint sees
        // the new z.
        thispoint.z=newValue;
        
        int type = 5;
        fireChart3dDataEvent(new Chart3dPointDataEvent(this, type, pindex));

        return true;
    }
    
}
