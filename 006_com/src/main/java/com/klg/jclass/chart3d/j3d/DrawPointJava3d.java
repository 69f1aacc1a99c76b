/*
 * Draws point data in a Java 3D chart. If the point data is not valid, draw() returns and the plot
 * cube's existing groups are left in place. Otherwise it clears the plot cube and adds one
 * JCDataPoints group built from the chart area's absolute transform and foreground color.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.DrawPoint;

import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;

/**
 * The DrawPointJava3d class implements the methods for drawing the points for
 * the Chart3d using the Java 3D API.
 */
public class DrawPointJava3d extends DrawPoint 
{
    DrawPointJava3d() {
        super();
    }

    DrawPointJava3d(Chart3dDataView view) {
        super(view);
    }
	  
    public void draw() {
        Chart3dPointData sd = getPointData();
        if (!sd.isDataOK()) return;
        JCChart3dAreaJava3d a = (JCChart3dAreaJava3d) dataView.getChart3d().getChart3dArea();
        if ((JCPlotCubeJava3d) a.getPlotCube() != null)
            ((JCPlotCubeJava3d) a.getPlotCube()).removeAllDataGroups();
        createScatterPoints(a);
    }

    // foreground color, no zones
    private void createScatterPoints(JCChart3dAreaJava3d a) {
         Matrix4d mat = a.getTransform().getAbsolute();
         JCDataPoints points = new JCDataPoints(mat, getPointData(),new Color3f(a.getForeground()));
         ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(points);
    }
 
}
