/*
 * Turns each contour line of a JCContour into its own Java 3D shape of outline-drawn triangles,
 * with every point passed through the given transform and given one color. The shapes are kept in
 * an array indexed by contour line and added as children of this group, which is compiled once the
 * loop ends. The public methods later walk that array to change the polygon offset or visibility
 * of every shape, skipping null entries.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.ContourLine;
import com.klg.jclass.chart3d.ContourSegment;
import com.klg.jclass.chart3d.JCContour;
import com.sun.j3d.utils.picking.PickTool;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

/**
 * Builds one line-mode shape per contour line with at least two points, drawn with a polygon offset so the lines stay
 * visible over the surface they lie on.
 */
public class ContourSurfaceTA extends JCBranchGroup {

    /**
     * Slot j holds the shape for contour line j. It stays null when that line has fewer than two
     * segment points, and the whole array stays null when there are no contour lines.
     */
    private JCShape3D[] contourTA = null;

    /**
     * Applied to every shape at construction; setPolygonOffset replaces it afterwards.
     */
    static final protected float DEFAULT_POLYGON_OFFSET = -5.0f;

    public ContourSurfaceTA( Matrix4d transform, JCContour contour, Color3f col, int contourIndex ) {
    	super( contourIndex );
        GeometryArray ta = null;
        ArrayList al = null;
        ArrayList contourLine = contour.getContourLines();
        // Returning here skips compile and leaves contourTA null, so the setters below then do
        // nothing.
        if (contourLine == null) return;
        int len = contourLine.size();
        contourTA = new JCShape3D[len];
        Point3d[] pts = null;
        Color3f[] colors = null;
        for (int j=0; j <len; j++) {
          LinkedList ctrLine = ((ContourLine)contourLine.get(j)).getSegments();
          int cLen = ctrLine.size(); // number of contour segments
          ContourSegment[] ctrSeg = new ContourSegment[cLen];
          ctrLine.toArray( ctrSeg );
          al = new ArrayList();  // points used
          ArrayList colArray = new ArrayList(); // colors used
          pts = null;
          colors = null;
          // Each adjacent pair of points yields one triangle (p_i, p_i+1, p_i+1). It is
          // degenerate, so in line mode it draws just the edge p_i to p_i+1. For example, 4
          // segment points give 3 triangles and 9 vertices.
          for (int i=0; i<cLen-1; i++) {
            Point3d pt = new Point3d(ctrSeg[i].getPoint());
            // Transforming a copy leaves the segment's own point unchanged.
            transform.transform( pt );
            Color3f c = new Color3f(col);
            al.add( pt );
            colArray.add(c);
      
            pt = new Point3d(ctrSeg[i+1].getPoint());
            transform.transform( pt );
            c = new Color3f(col);
            al.add(pt);
            colArray.add(c);

            // The second point is repeated to fill the triangle's third vertex.
            al.add(pt);
            colArray.add(c);
      
          }//end for
          pts = new Point3d[al.size()];
          colors = new Color3f[colArray.size()];
          al.toArray(pts);
          colArray.toArray(colors);
          // A line with 0 or 1 segment points produces no pairs, so its slot stays null.
          if (pts.length == 0) continue; // no vertices, so this contour line gets no shape
          ta = new TriangleArray(pts.length, GeometryArray.COORDINATES 
                                         | GeometryArray.COLOR_3);
          ta.setCoordinates(0,pts);
          ta.setColors(0,colors);
          Appearance ap = new JCAppearance();
          PolygonAttributes pa = ((JCAppearance)ap).getPolygonAttributes();
          if (pa == null) {
           pa = new PolygonAttributes();
           }
      
          pa.setCullFace(PolygonAttributes.CULL_NONE);
          // Line mode with no culling shows the segments from either side of the surface.
          pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
          pa.setPolygonOffset(DEFAULT_POLYGON_OFFSET);
          if ( (ap.getPolygonAttributes()) == null ) {
             ap.setPolygonAttributes(pa);
             }

          contourTA[j] = new JCShape3D(ta, ap);

          contourTA[j].setCapability(Shape3D.ENABLE_PICK_REPORTING);

      // Lets pick tests intersect the actual geometry of this shape.
      PickTool.setCapabilities( contourTA[j], PickTool.INTERSECT_FULL ) ;

          addChild(contourTA[j]);

        }
       
      compile();
    } //end constructor

    /**
     * Reads the offset from the first shape only, which assumes setPolygonOffset keeps all shapes
     * equal. Returns 0 when there are no shapes, the first shape is missing, or no polygon attributes.
     */
    public float getPolygonOffset() {
        float offset = 0.0f;

        if (contourTA != null && contourTA.length > 0 && contourTA[0] != null) {
            Appearance appearance = ((Shape3D)contourTA[0]).getAppearance();
            PolygonAttributes attr = appearance.getPolygonAttributes();

            if (attr != null) {
                offset = attr.getPolygonOffset();
            }
        }

        return offset;
    }

    public void setContourSurfaceVisible( boolean flag ) {
        if (contourTA == null) return;
        int len = contourTA.length;
        for (int i=0; i<len; i++) {
          setShape3DVisible( contourTA[i], flag );
        }
    }


    public void setPolygonOffset(float offset) {
        if (contourTA == null) return;
        int len = contourTA.length;
        for (int i=0; i<len; i++) {
          setPolygonOffset(contourTA[i], offset);
        }
    }
    
    /**
     * Uses the same create-if-missing pattern as the constructor, then assigns the appearance back
     * to the shape.
     */
    private void setPolygonOffset(JCShape3D shape, float offset) {
        if (shape == null) return;
        Appearance appear = ((Shape3D)shape).getAppearance();
        PolygonAttributes attr = appear.getPolygonAttributes();

        if (attr == null) {
           attr = new PolygonAttributes();
           }

        attr.setPolygonOffset(offset);

        if(appear.getPolygonAttributes() == null ) {
           appear.setPolygonAttributes(attr);
           }
        ((Shape3D)shape).setAppearance(appear);
    }    

    /**
     * Has an effect only when the appearance already has rendering attributes. Otherwise
     * visibility is left as it is.
     */
    private void setShape3DVisible( JCShape3D shape, boolean flag ) {
        Appearance appear = null;
        RenderingAttributes attr = null;
        
        if (shape == null) {
            return;
        }
        appear = (JCAppearance)((Shape3D)shape).getAppearance();
        attr = (JCRenderingAttributes)appear.getRenderingAttributes();

        if (attr != null) {        
          attr.setVisible(flag);
          appear.setRenderingAttributes(attr);
          ((Shape3D)shape).setAppearance(appear);
        }  
    }

} // end class ContourSurfaceTA
