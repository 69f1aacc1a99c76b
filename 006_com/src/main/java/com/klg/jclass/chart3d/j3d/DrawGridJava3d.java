/*
 * Builds the Java 3D data groups that show grid data in the chart area's plot cube. draw() first
 * checks that the grid has enough points for the chart type and returns early if not. It then
 * removes the plot cube's data groups and calls the builder for a scatter, surface or bar chart.
 * Each builder reads the chart area's absolute transform and foreground color, and the elevation
 * and contour flags of the inherited dataView. From these it picks, configures and adds group
 * objects in the order the code marks as first and afterward.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.DrawGrid;
import com.klg.jclass.chart3d.JCBar;

import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;

/**
* The DrawGridJava3d class creates 3D charts using JavaTM 3D. 
*/
public class DrawGridJava3d extends DrawGrid
{
    protected DrawGridJava3d() {
        super();
    }

    protected DrawGridJava3d(Chart3dDataView view) {
        super(view);
    }
 
    /**
     * An early return happens before the plot cube is cleared, so groups from an earlier draw stay
     * in place. For example, a surface grid of 1 by 5 points returns at the surface check.
     */
    public void draw() {
        int type = dataView.getChartType();
        JCChart3dAreaJava3d a = (JCChart3dAreaJava3d) dataView.getChart3d().getChart3dArea();
        dataView.getElevation();
        a.getSurface();
        JCBar bar = a.getBar();

        Chart3dGridData grid = getGridData();
        int numX = grid.getNumX();
        int numY = grid.getNumY();
        // first check if data exists
        if (type == 0)  // surface
        {
          if ((numX < 2) || (numY < 2)) return;
        }
        else if (type == 1)  // bar
        {
          // A bar chart needs at least two points along an axis only when that axis's format is 2.
          // With any other format, that axis passes with any count, including zero.
          if (((bar.getXFormat() == 2) && (numX < 2)) ||
              ((bar.getYFormat() == 2) && (numY < 2))) return;
        }
        else  // point scatter
        {
          // Every type other than 0 and 1 is checked here. A type that matches no case in the
          // switch below still clears the plot cube and then adds nothing.
          if ((numX < 1) || (numY < 1)) return;
        }
         
        // The plot cube's existing data groups are removed before the builders add new ones.
        if ((JCPlotCubeJava3d) a.getPlotCube() != null)
          ((JCPlotCubeJava3d) a.getPlotCube()).removeAllDataGroups();

        // The chart type is read a second time here. It selects the builder that matches the check
        // already passed above.
        switch (dataView.getChartType()) {
        case 2:
            createScatterPoints(a);
            break;
        case 0:
            createDataSurface(a);
            break;
        case 1:
            createDataBars(a);
            break;
        }
    }

    /**
     * Decides which bar groups to add. If the view is transparent but not meshed, no filled bars
     * are added, and only a contour group can appear. If the view is opaque, a filled group is
     * always added, followed by a mesh group when meshed.
     */
    private void createDataBars(JCChart3dAreaJava3d a) {
        Matrix4d mat = a.getTransform().getAbsolute();
         Chart3dGridData gd = getGridData();
         JCBar b = a.getBar();
         gd.getGridLimits();
         if (dataView.getElevation().isTransparent()) {  // draw transparent part first
             if (dataView.getElevation().isMeshed()) {
                  if (dataView.getContour().isZoned()) {
                      // If the zone data checks out, JCMeshDataBars draws zoned bars. Otherwise
                      // JCZonedMeshDataBars is used with default contour zones. In this
                      // transparent branch the constructors get false as their last argument,
                      // while the opaque branch passes true.
                      if (dataView.getZoneData().isDataOK()) {
                            // multizoned
                            JCMeshDataBars surf = new JCMeshDataBars(b, mat, 
                                    gd, false, new Color3f(a.getForeground()), false);
                            surf.showDataBarsZoned(true);
                            ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(surf);
                      } else {
                           // default contour zones
                           JCZonedMeshDataBars surf = new JCZonedMeshDataBars(b, mat, 
                                                gd, false, new Color3f(a.getForeground()));
                            surf.showDataBarsZoned(true);
                            ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(surf);
                      }
                  } else {  // single barColor as foreground color
                      JCMeshDataBars surf = new JCMeshDataBars(b, mat, 
                                gd, false, new Color3f(a.getForeground()), false);
                      surf.showDataBarsZoned(false);
                      ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(surf);
                  }
             } 
        } else {  // transparent not selected
            if (dataView.getContour().isZoned()) {
                if (dataView.getZoneData().isDataOK()) {
                   JCMeshDataBars surf = new JCMeshDataBars(b, mat, 
                            gd, false, new Color3f(a.getForeground()), true);
                   surf.showDataBarsZoned(true);
                    // Bars are lit only when the elevation is shaded, and the same rule holds in
                    // every opaque branch.
                    surf.setDataBarsLit(dataView.getElevation().isShaded());
                   ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(surf);
                } else {
                    // default contour zones
                    JCZonedDataBars surf = new JCZonedDataBars(b, mat, 
                                                 gd, false, new Color3f(a.getForeground()), true);
                    // This branch is reached only when isZoned() is true, so the value passed here
                    // is always true.
                    surf.showDataBarsZoned(dataView.getContour().isZoned()); 
                    surf.setDataBarsLit(dataView.getElevation().isShaded());
                    ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(surf);
                }
            } else {  // single barColor as foreground color
              JCMeshDataBars surf = new JCMeshDataBars(b, mat, 
                        gd, false, new Color3f(a.getForeground()), true);
              surf.showDataBarsZoned(false);
              surf.setDataBarsLit(dataView.getElevation().isShaded());
             ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(surf);
            }
           // The mesh overlay is a separate JCMeshDataBars whose fourth argument is true. It is
           // added after the filled group.
           if (dataView.getElevation().isMeshed()) { // draw mesh afterward
             JCMeshDataBars meshSurf = new JCMeshDataBars(b, mat, gd, true, 
                                                          new Color3f(a.getForeground()), false);
             meshSurf.showDataBarsZoned(false);
             ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(meshSurf);
           }
        }

        // The contour group is zoned only when the view is both zoned and transparent. For
        // example, a zoned opaque view gets unzoned contours.
        if (dataView.getContour().isContoured()) { // draw contours afterward
              ContourDataBarsQA c = new ContourDataBarsQA(b, mat, 
                            gd, false, new Color3f(a.getForeground()), false);
              c.showDataBarsZoned(((dataView.getContour().isZoned()) && 
                                       (dataView.getElevation().isTransparent())));
              ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(c);
          }
     }

     /**
      * Adds one JCDataPoints group. It takes the view's contour settings and its zoned flag
      * directly.
      */
     private void createScatterPoints(JCChart3dAreaJava3d a) {
         Matrix4d mat = a.getTransform().getAbsolute();
         Chart3dGridData gd = getGridData();
         JCDataPoints points = new JCDataPoints(mat, gd, dataView.getContour(), 
                                               new Color3f(a.getForeground()), 
                                               dataView.getContour().isZoned());
         ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(points);
    }

      /*
       * Creates a surface graph with colorable data stripes.
       * Optional contour lines can be drawn as well.
       */
      private void createDataSurface(JCChart3dAreaJava3d a) {
          Matrix4d mat = a.getTransform().getAbsolute();
          Chart3dGridData gd = getGridData();
          JCZonedMeshSurface meshSurface = null;
          // A single JCZonedMeshSurface handles both the mesh and the contour lines. It is created
          // if either one is on, and each part's visibility follows its own flag.
          if ((dataView.getElevation().isMeshed()) ||  // draw meshed surface first
                  (dataView.getContour().isContoured())) {
                meshSurface = new JCZonedMeshSurface(mat, gd, dataView.getContour(), 
                                                         new Color3f(a.getForeground()));
                meshSurface.setContourLinesVisible(dataView.getContour().isContoured());
                meshSurface.setMeshSurfaceVisible(dataView.getElevation().isMeshed());
                // use zones if transparent chosen
                boolean fZoned = dataView.getContour().isZoned() & dataView.getElevation().isTransparent();
                meshSurface.setMeshSurfaceZoned(fZoned);  
                meshSurface.setContourLinesZoned(fZoned);
                ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(meshSurface);
          }
          // A transparent surface gets no solid group, so its mesh and contour lines stay
          // pickable.
          if (!dataView.getElevation().isTransparent()) {  // draw solid surface afterward
                    JCSolidDataSurface surface = new JCSolidDataSurface(mat,gd,dataView.getContour(),
                                                                   new Color3f(a.getForeground()));
                    surface.setSolidSurfaceShaded(dataView.getElevation().isShaded());
                    surface.setSolidSurfaceZoned(dataView.getContour().isZoned());
                    ((JCPlotCubeJava3d)a.getPlotCube()).addDataGroup(surface);
                  // Disable picking for mesh and contour lines over the solid surface
                if (meshSurface != null) {
                    meshSurface.setMeshPickable(false);
                    meshSurface.setContourLinesPickable(false);
                }
          }
     }

}
