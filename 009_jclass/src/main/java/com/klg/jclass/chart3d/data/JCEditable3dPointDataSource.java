/*
 * Wraps a jagged Point3d array, one row per series, as an editable point data model. Every
 * accessor first checks the series and point indexes against the inherited points array. If either
 * is out of range, getters return null or the hole value and setters return false without firing
 * anything. A successful setter changes the data in place, then fires a Chart3dPointDataEvent of
 * type 5 that carries the point index.
 */
package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.EditableChart3dDataModel;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.JCData3dPointIndex;
import com.klg.jclass.chart3d.event.Chart3dPointDataEvent;

import javax.vecmath.Point3d;

/**
 * Standard implementation of a point DataSource that can be edited.
 */
public class JCEditable3dPointDataSource extends JCDefault3dPointDataSource implements EditableChart3dDataModel {
/**
 * Constructs an empty <code>JCEditable3dPointDataSource</code>.
 */
public JCEditable3dPointDataSource() {
    super((String) null, (Point3d[][]) null);
}
/**
 * Constructs a <code>JCEditable3dPointDataSource</code> with the specified data.
 */
public JCEditable3dPointDataSource(String n, Point3d[][] p) {
    super(n, p);
}
/**
 * {@inheritDoc}
 */
public Point3d getPoint(int series, int point) {
    // The series test runs first, so points[series] is only read for a valid row; series 2 in a
    // 2-series array returns null at once.
    if (series >= 0 && series < points.length &&
        point >= 0 && point < points[series].length) {
        return points[series][point];
    }
    return null;
}
/**
 * {@inheritDoc}
 */
public boolean setPoint(int series, int point, Point3d p) {
    if (series >= 0 && series < points.length &&
        point >= 0 && point < points[series].length) {
        // The given Point3d is stored as-is, so later changes the caller makes to that object
        // alter the data without firing an event.
        points[series][point] = p;
        int type = 5;
        JCData3dPointIndex index = new JCData3dPointIndex(series, point);
        fireChart3dDataEvent(new Chart3dPointDataEvent(this, type, index));
        return true;
    }
    return false;
}
/**
 * {@inheritDoc}
 */
public double getZValue(JCData3dIndex index) {
    // Only a JCData3dPointIndex can address this data; null or any other index type yields the
    // hole value.
    if (index == null || !(index instanceof JCData3dPointIndex)) {
        return getHoleValue();
    }
    JCData3dPointIndex pointDataIndex = (JCData3dPointIndex) index;
    int series = pointDataIndex.getSeries();
    int point = pointDataIndex.getPoint();
    if (series >= 0 && series < points.length &&
        point >= 0 && point < points[series].length) {
        Point3d p = points[series][point];
        return p.z;
    }
    return getHoleValue();
}
/**
 * {@inheritDoc}
 */
public boolean setZValue(JCData3dIndex index, double newval) {
    if (index == null || !(index instanceof JCData3dPointIndex)) {
        return false;
    }
    JCData3dPointIndex pointDataIndex = (JCData3dPointIndex) index;
    int series = pointDataIndex.getSeries();
    int point = pointDataIndex.getPoint();
    if (series >= 0 && series < points.length &&
        point >= 0 && point < points[series].length) {
        Point3d p = points[series][point];
        // Changes the stored Point3d itself, so a reference obtained earlier from getPoint sees
        // the new z.
        p.z = newval;
        int type = 5;
        fireChart3dDataEvent(new Chart3dPointDataEvent(this, type, pointDataIndex));
        return true;
    }
    return false;
}

}
