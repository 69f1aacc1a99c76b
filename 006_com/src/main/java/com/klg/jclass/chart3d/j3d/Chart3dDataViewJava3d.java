package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.DrawGrid;
import com.klg.jclass.chart3d.DrawPoint;
import com.klg.jclass.chart3d.Transform;

import java.awt.Graphics;

/**
 * JCChart3d Java3D Data View class.
 */
public class Chart3dDataViewJava3d extends Chart3dDataView {


   /**
    * Constructor. Calls
    * Chart3dDataView ( Chart3d chart3d, int dataViewId, int chartType )
    * @param chart3d
    * @param dataViewId
    * @param chartType
    * @see com.klg.jclass.chart3d.Chart3dDataView
    */
   protected Chart3dDataViewJava3d ( JCChart3dJava3d chart3d,
                                     int dataViewId,
                                     int chartType ) {
      // The cast assumes the chart's area is a JCChart3dAreaJava3d; any other area type throws
      // ClassCastException here.
      super ( chart3d, dataViewId, chartType );
      area = (JCChart3dAreaJava3d)chart3d.getChart3dArea();
   }

   /**
    * Constructor using chart type 0.
    * @param chart3d JCChart3d object this Chart3dDataView is in
    * @param dataViewId Index of the Chart3dDataView in the data view arraylist
    * @see com.klg.jclass.chart3d.Chart3dDataView
    */
   protected Chart3dDataViewJava3d ( JCChart3dJava3d chart3d, int dataViewId ) {
      super ( chart3d, dataViewId, 0 );
      area = (JCChart3dAreaJava3d)chart3d.getChart3dArea();
   }


   /**
    * createDraw: makes sure the Draw object matches the kind of elevation
    * data (grid or point) and, if a Mapping is available, that the Draw
    * object has a mapping for the current elevation data.
    *
    */
   public void createDraw() {
      // The Draw is rebuilt whenever the data kind changes, so a grid always gets a DrawGridJava3d
      // and point data a DrawPointJava3d. createDataObject's casts depend on this.
      boolean isGridData = (elevationData instanceof Chart3dGridData);

      if (draw == null) {
         if (isGridData) {
            draw = new DrawGridJava3d( this );
         }
         else {
            draw = new DrawPointJava3d( this );
         }
      }
      else if (isGridData && draw instanceof DrawPoint) {
         // Grid data with a point Draw left from earlier point data: replace it.
         draw = new DrawGridJava3d( this );
      }
      else if (!isGridData && draw instanceof DrawGrid) {
         draw = new DrawPointJava3d( this );
      }
      // The mapping is compared to the data by identity, so a new data object with equal values
      // still gets a new mapping.
      if (draw.getMapping() == null || draw.getMapping().getData() != elevationData) {
         // Without a mapping factory the Draw keeps whatever mapping it had, which may be null.
         if (mapping == null) {
            return;
         }
         draw.setMapping(mapping.createMapping( elevationData ));
      }
   }

   /**
    * Here we just call createDraw.
    *
    */
   protected void doPreprocessing() {
      createDraw();
   }


   /**
    * Tells whether or not the chart3D is in recomputing state
    */
   public boolean isBusy() {
   	// "Busy" is the canvas's wait-render flag. DataAdjustmentAxis reads and sets the same flag.
   	return area.getChart3dUniverse().getVirtualUniverse().getCanvas3D().getWaitRenderFlag();
   }

   /**
    * Sets the busy flag for the chart3D
    */
   public void setBusyFlag( boolean fBusy ) {
      area.getChart3dUniverse().getVirtualUniverse().getCanvas3D().setWaitRenderFlag( fBusy );
   }
   
	/**
    * Recalculates the chart area and computes its transformations.
    */
   protected void computeTransformations() {
      // This local shadows the area field and re-reads it from the chart.
      JCChart3dAreaJava3d area = (JCChart3dAreaJava3d) chart3d.getChart3dArea();

      //recalculate all J3d axis methods but only take transformations from one
      area.recalc();
      // With no transform the recalculation still happens, but no transformations are computed.
      Transform transform = area.getTransform();

      if ( transform != null ) {
         Graphics g = chart3d.getChart3dArea().getGraphics();
         transform.computeTransformations( g );
         if ( g != null )
            g.dispose();
      }
   }

   /**
    * createDataObject:  does the work to manage createObject
    *
    * If this is a grid (instanceof Chart3dGridData) call draw() on the DrawGridJava3d
    * Otherwise call draw() on the DrawPointJava3d
    *
    */
   protected void createDataObject() {

      // Preprocessing runs first so the Draw matches the data kind before the casts below.
      doPreprocessing();

      boolean isGridData = ( elevationData instanceof Chart3dGridData );

      // These casts hold only because createDraw has just matched the Draw type to elevationData.
      if ( isGridData )
         ( (DrawGridJava3d) draw ).draw();
      else
         ( (DrawPointJava3d) draw ).draw();

   }

   /**
    * Computes the transformations and then creates the data objects.
    */
   public void createDataViewObject( ) {
      // Transformations are refreshed first; createDataObject does not recompute them itself.
      computeTransformations();
      createDataObject( );
   }
   
   protected JCChart3dAreaJava3d area = null;

}
