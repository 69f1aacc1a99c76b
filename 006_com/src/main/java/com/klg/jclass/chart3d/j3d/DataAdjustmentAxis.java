/*
 * Lets the user edit the first data view's elevation data along a vertical pick line. The
 * constructor draws a red, non-pickable line through the picked point and adds it to the plot
 * cube. It then converts the point into data coordinates and picks DataAdjustGrid or
 * DataAdjustPoint to match the data type. Each setZCoord call raises the canvas wait-render flag,
 * which isBusy reports, then applies the change and rebuilds the data view's objects.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.Transform;

import javax.media.j3d.Appearance;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

public class DataAdjustmentAxis {

   private JCChart3dJava3d chart3d = null;
   private JCPlotCubeJava3d plotCube = null;
   private DataAdjust dataAdjust = null;
   private Chart3dData data = null;
   private Chart3dDataViewJava3d dataView = null;
   private JCChart3dAreaJava3d area = null;
   private JCContour contour = null;
   private double zStartPoint = 3;
   private double zEndPoint = -3;
   private Color3f axisColor = null;

   public DataAdjustmentAxis( JCChart3dJava3d chart3d, Point3d pt, double radiusOfInfluence ) {
      this.chart3d = chart3d;
      area = (JCChart3dAreaJava3d)chart3d.getChart3dArea();
      plotCube = (JCPlotCubeJava3d)area.getPlotCube();
      //Draw a vertical line from the plot cube
      JCBranchGroup bg = new JCBranchGroup();
		// The line is built from the values zStartPoint and zEndPoint hold at this moment, which
		// are the field initial values 3 and -3.
		Point3d start = new Point3d( pt.x, pt.y, zStartPoint );
		Point3d end = new Point3d( pt.x, pt.y, zEndPoint );
      axisColor = new Color3f(1f,0f,0f);
		ZLine zLine = new ZLine( start, end, axisColor );
      Appearance appearance = new Appearance();
 	  JCShape3D axis = new JCShape3D( zLine, appearance );
 	  axis.setPickable( false );
      bg.addChild( axis );
      plotCube.addPickAxis( bg );     

      dataView = (Chart3dDataViewJava3d)chart3d.getDataView( 0 );
      data = dataView.getElevationData();
      
      Transform transform = area.getTransform();
      Matrix4d iAbsolute = transform.getInverseAbsolute();
      // This transforms the caller's Point3d in place, so the caller's pt holds data coordinates
      // after construction; the line above was built before the change.
      iAbsolute.transform(pt);
      // Any elevation data that is not grid data is cast to Chart3dPointData.
      if (data instanceof Chart3dGridData) {
         dataAdjust = new DataAdjustGrid((Chart3dGridData) data, pt.x, pt.y, radiusOfInfluence);
      }
      else {
         dataAdjust = new DataAdjustPoint((Chart3dPointData) data, pt.x, pt.y, radiusOfInfluence);
      }
      contour = dataView.getContour();
   }
   
   /**
    * Tells whether or not the chart3D is in recomputing state
    */
   public boolean isBusy() {
   	return area.getChart3dUniverse().getVirtualUniverse().getCanvas3D().getWaitRenderFlag();
   }

   //adjust the data and regenerate the dataview
   public void setZCoord(double deltaZ) {
    	// The flag is set before the data changes, so isBusy reads true while the view is being
    	// rebuilt.
    	area.getChart3dUniverse().getVirtualUniverse().getCanvas3D().setWaitRenderFlag( true );
      dataAdjust.adjustData(deltaZ);
      dataView.createDataViewObject();
   }

   //adjust the z line graphics
   public void setStartPointZCoord(double zCoord) {
      // Only stores the value returned by getStartPointZCoord; the line is not rebuilt here.
      zStartPoint = zCoord;
   }
   
   public double getStartPointZCoord() {
   	return zStartPoint;
  	}
   
   public void setEndPointZCoord(double zCoord) {
      zEndPoint = zCoord;
   }
   
   public double getEndPointZCoord() {
   	return zEndPoint;
  	}

   public void setAxisColor( Color3f color ) {
      axisColor = color;     
   }
   
   public Color3f getAxisColor() {
      return axisColor;     
   }   
}
