/*
 * Converts between pixel positions on the chart's Java 3D canvas and data points or indices. This
 * base class keeps the data, chart, canvas and scene branch group, but its map, unmap, pick and
 * unpick all return null. createMapping is the factory: it reads the canvas and scene branch group
 * from the chart's virtual universe and returns a MapPickGrid for grid data, a MapPickPoint for
 * point data, or null for anything else. The no-argument constructor leaves every reference null,
 * so setCanvas3D and setBranchGroup have to supply them.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.Mapping;

import java.awt.Dimension;
import java.awt.Point;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.vecmath.Point3d;

public
class MapPick implements Mapping
{

protected float tolerance                     = 1.0f;

protected JCChart3dJava3d chart3d        = null;
protected Canvas3D canvas3D                   = null;
protected BranchGroup branchGroup             = null;
protected Chart3dDataView dataView            = null;
protected Chart3dData data                   = null;

public
MapPick()
{
}

public
MapPick(Chart3dData data)
{
    this.data     = data;

    // Takes the canvas from the chart's virtual universe; branchGroup stays null until
    // setBranchGroup is called.
    Chart3dDataView dataView          = data.getDataView();
    chart3d           = (JCChart3dJava3d)dataView.getChart3d();
    JCChart3dAreaJava3d area        = (JCChart3dAreaJava3d)chart3d.getChart3dArea();
    JC3DUniverse vu              = area.getChart3dUniverse().getVirtualUniverse();
    canvas3D                         = vu.getCanvas3D();
}

public
MapPick(Chart3dData data, Canvas3D canvas3D, BranchGroup branchGroup)
{
    Chart3dDataView dataView   = data.getDataView();
    chart3d                    = (JCChart3dJava3d)dataView.getChart3d();
    this.data                  = data;

    this.canvas3D              = canvas3D;
    this.branchGroup           = branchGroup;
}

public
void setCanvas3D(Canvas3D canvas3D)
{
    this.canvas3D = canvas3D;
}

/**
 * Both ends of the range are included, so x equal to the width still counts; canvas3D must be set
 * first.
 */
protected
boolean isWithinCanvas3DLimits(int xPixel, int yPixel)
{
    Dimension size                = canvas3D.getSize();

    if ((xPixel >= 0 && xPixel <= size.width)  &&
        (yPixel >= 0 && yPixel <= size.height)) {
        return true;
    } else {
        return false;
    }
}

public
void setBranchGroup(BranchGroup branchGroup)
{
    this.branchGroup = branchGroup;
}

public
Point3d map(int xPixel, int yPixel)
{
    //NEEDS TO BE OVERRIDEN IN CHILD
    return null;
}

public
Point unmap(Point3d point)
{
    // Returns null early when data is missing or not valid; after that check the base version
    // still returns null.
    if (data == null || !data.isDataOK()) {
        return null;
    }

    //NEEDS TO BE OVERRIDEN IN CHILD

    return null;
}

public
JCData3dIndex pick(int xPixel, int yPixel)
{
    //NEEDS TO BE OVERRIDEN IN CHILD

    return null;
}

public
Point unpick(JCData3dIndex dataIndex)
{
    //NEEDS TO BE OVERRIDEN IN CHILD

    return null;
}

public
Chart3dData getData()
{
    return data;
}

/**
 * Reads only the argument, not this object's fields; null data gives null, and the new mapping
 * gets the universe's canvas and scene branch group.
 */
public
Mapping createMapping(Chart3dData data)
{
    if (data == null) {
        return null;
    }

    Chart3dDataView dataView  = data.getDataView();
    JCChart3dJava3d chart3d              = (JCChart3dJava3d)dataView.getChart3d();
    JCChart3dAreaJava3d area        = (JCChart3dAreaJava3d)chart3d.getChart3dArea();
    JC3DUniverse vu              = area.getChart3dUniverse().getVirtualUniverse();

    if (data instanceof Chart3dGridData)
        return new MapPickGrid(data, vu.getCanvas3D(), vu.getSceneBranchGroup());
    else if (data instanceof Chart3dPointData)
        return new MapPickPoint(data, vu.getCanvas3D(), vu.getSceneBranchGroup());
    else
        return null;
}

public
void setTolerance(float tolerance)
{
    this.tolerance = tolerance;
}

} // end class MapPick
