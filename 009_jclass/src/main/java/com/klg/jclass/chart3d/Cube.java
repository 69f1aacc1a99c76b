/*
 * Works out, for the frame box whose eight corners sit at ±1 on each axis, which of its six faces
 * are visible and which of its twelve edges are drawn and annotated from the current eye position.
 * calc3DAnnoEdges drives the work. It transforms the corners into cubePoints, classifies the eye
 * with findViewPosition, and hands that code to calcFace, calcEdge or calcCorner. Each of these
 * rewrites the shared faceVisible, drawEdge and annotateEdge arrays, and then edge groups of
 * hidden axes are cleared. An area must be set before any method that reads its transform or plot
 * cube runs.
 */
package com.klg.jclass.chart3d;

import java.io.Serializable;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point4d;

/**
* Class used to do visibility culling and annotation calculations
* for the frame box.
*/
public class Cube implements Serializable {

    static final long serialVersionUID = -5542417106751358122L;

    /**
     * Edges parallel to x, numbered 0 to 3; bit 1 of the index is the y sign and bit 0 the z sign,
     * a layout calcEdge relies on.
     */
    public static final int YNEG_ZNEG = 0;
    public static final int YNEG_ZPOS = 1;
    public static final int YPOS_ZNEG = 2;
    public static final int YPOS_ZPOS = 3;

    /**
     * Edges parallel to y, numbered 4 to 7; bit 1 of the index is the x sign and bit 0 the z sign.
     */
    public static final int XNEG_ZNEG = 4;
    public static final int XNEG_ZPOS = 5;
    public static final int XPOS_ZNEG = 6;
    public static final int XPOS_ZPOS = 7;
    
	/**
	 * Edges parallel to z, numbered 8 to 11; bit 1 of the index is the x sign and bit 0 the y
	 * sign.
	 */
	public static final int XNEG_YNEG = 8;
	public static final int XNEG_YPOS = 9;
	public static final int XPOS_YNEG = 10;
	public static final int XPOS_YPOS = 11;
	
    /**
     * Face indices: LEFT and RIGHT hold the corners with x = -1 and x = +1, BOTTOM and TOP y = -1
     * and +1, FAR and NEAR z = -1 and +1.
     */
    public static final int FACE_LEFT = 0;
    public static final int FACE_RIGHT = 1;
    public static final int FACE_BOTTOM = 2;
    public static final int FACE_TOP = 3;
    public static final int FACE_FAR = 4;
    public static final int FACE_NEAR = 5;
    public static final int NUM_POINTS = 8;
    public static final int NUM_EDGES = 12;
    public static final int NUM_FACES = 6;
    public static final int NUM_POINTS_IN_FACE = 4;

    /**
     * A MAX bit means the scaled eye coordinate on that axis is at least +1 and a MIN bit means at
     * most -1; neither bit means the eye lies between the two faces; each MASK covers both bits of
     * one axis.
     */
    public static final int VP_XMAX = 0x01;
    public static final int VP_XMIN = 0x02;
    public static final int VP_YMAX = 0x04;
    public static final int VP_YMIN = 0x08;
    public static final int VP_ZMAX = 0x10;
    public static final int VP_ZMIN = 0x20;
    public static final int VP_XMASK = 0x03;
    public static final int VP_YMASK = 0x0C;
    public static final int VP_ZMASK = 0x30;

    /**
     * Corner coordinates; faces, edges and cubePoints all index into this order.
     */
    protected static final double[][] points = {
        {-1,-1,-1}, {-1,-1,+1}, {-1,+1,+1}, {-1,+1,-1},
        {+1,+1,-1}, {+1,+1,+1}, {+1,-1,+1}, {+1,-1,-1}};
        
    // Point indices of each face
    protected static final int[][] faces = {
        {0, 1, 2, 3},
        {4, 5, 6, 7},
        {0, 7, 6, 1},
        {2, 5, 4, 3},
        {0, 3, 4, 7},
        {1, 6, 5, 2}};        
        
    // Point indices of each edge
    protected static final int[][] edges = {{0,7},{1,6},{3,4},{2,5},
        			{0,3},{1,2},{7,4},{6,5},
        			{0,1},{3,2},{7,6},{4,5}};

    // Edge indices meeting at each point
	protected static final int[][] pointEdges = {
		{0,2,8},{0,3,9},
		{4,7,9},{4,6,8},
		{5,6,10},{5,7,11},
		{1,3,11},{1,2,10}
		};
    /**
     * Indexed by the FACE_ constants and rewritten by every calc method.
     */
    protected boolean[] faceVisible = null;
    /**
     * These two edge arrays are indexed by the edge numbering above.
     */
    protected boolean[] annotateEdge = null;
    protected boolean[] drawEdge = null;
    /**
     * Holds the raw corners with w = 1 until calc3DAnnoEdges overwrites them with transformed
     * ones.
     */
    protected Point4d[] cubePoints = null;
    /**
     * Read by faceBackfacing, findViewPosition and calc3DAnnoEdges; it stays null after the
     * no-argument constructor until setChart3dArea runs.
     */
    protected JCChart3dArea area = null;

    public Cube() {
        faceVisible = new boolean[NUM_FACES];
        annotateEdge = new boolean[NUM_EDGES];
        drawEdge = new boolean[NUM_EDGES];
        cubePoints = new Point4d[NUM_POINTS];
        for(int i=0;i<NUM_POINTS;i++){
            cubePoints[i] = new Point4d(points[i][0],points[i][1],points[i][2],1);
        }
    }

    public Cube(JCChart3dArea area) {
        this();
        this.area = area;
    }
    
    public JCChart3dArea getChart3dArea() {
    	return this.area;
    }
    
    public void setChart3dArea(JCChart3dArea area) {
    	this.area = area;
    }
    /**
     * Getters return the live arrays rather than copies, so later calculations show through in
     * place.
     */
    protected Point4d[] getCubePoints() {
        return cubePoints;
    }

    protected boolean[] getFaceVisible() {
        return faceVisible;
    }

    public boolean[] getAnnotateEdge() {
        return annotateEdge;
    }

    protected boolean[] getDrawEdge() {
        return drawEdge;
    }

    /**
     * Transforms face i's corners through the text-view matrix scaled by the plot cube's
     * normalized scales, then rounds them to integer screen coordinates for
     * JCChart3dUtil.backfacing; i must be a FACE_ constant.
     */
    protected boolean faceBackfacing(int i) {
        Point4d pt = new Point4d();
        int[] xPoints = new int[NUM_POINTS_IN_FACE];
        int[] yPoints = new int[NUM_POINTS_IN_FACE];
        Transform transform = area.getTransform();
        Matrix4d ctm = new Matrix4d(transform.getTextView());
        JCPlotCube plotcube = area.getPlotCube();
        Transform.scaleMatrix(ctm, plotcube.getXNormalizedScale(),
                    plotcube.getYNormalizedScale(),
                    plotcube.getZNormalizedScale());
        for(int j=0;j<NUM_POINTS_IN_FACE;j++){
	   		int n = faces[i][j];
            pt.set(points[n][0],points[n][1],points[n][2],1);
            Transform.transformPoint(ctm,pt);

	// Store the points in reverse order
            int k = NUM_POINTS_IN_FACE - j - 1;
            // With k = 3 - j, face LEFT's corners 0, 1, 2, 3 land in slots 3, 2, 1, 0, so
            // backfacing sees the opposite winding to the faces table.
            xPoints[k] = (int) Math.round(pt.x);
            yPoints[k] = (int) Math.round(pt.y);
        }    
        return (JCChart3dUtil.backfacing(xPoints,yPoints));
    }

    /**
     * Dividing by the normalized scales puts the eye in the box's ±1 frame. With all scales 1, an
     * eye at (2, 0.5, -3) sets VP_XMAX and VP_ZMIN, giving 0x21, while an eye inside the box gives
     * 0.
     */
    protected int findViewPosition() {
        Point4d eyePosition = area.getTransform().getEyePosition();
        JCPlotCube plotcube = area.getPlotCube();
        double vp_x = eyePosition.x / plotcube.getXNormalizedScale();
        double vp_y = eyePosition.y / plotcube.getYNormalizedScale();
        double vp_z = eyePosition.z / plotcube.getZNormalizedScale();
        int vp_code = 0;
        if (vp_x >= 1) vp_code |= VP_XMAX;
        if (vp_x <= -1) vp_code |= VP_XMIN;
        if (vp_y >= 1) vp_code |= VP_YMAX;
        if (vp_y <= -1) vp_code |= VP_YMIN;
        if (vp_z >= 1) vp_code |= VP_ZMAX;
        if (vp_z <= -1) vp_code |= VP_ZMIN;
        return vp_code;
    }

    /**
     * True only when both of the edge's endpoints are among the face's four corners; edge must be
     * 0 to 11.
     */
    protected boolean edgeInFace(int face, int edge) {
        boolean p1_code = false;
        boolean p2_code = false;
        for(int i=0;i<NUM_POINTS_IN_FACE;i++){
            p1_code = p1_code || (faces[face][i] == edges[edge][0]);
            p2_code = p2_code || (faces[face][i] == edges[edge][1]);
        }
        return (p1_code && p2_code);
    }

    /**
     * Handles an eye that is outside on one axis. It annotates the four edges around the face on
     * the eye's side and clears that face. For VP_XMAX these are edges 6, 7, 10 and 11, all at x =
     * +1, and FACE_RIGHT.
     */
    protected void calcFace(int vp_code) {
        // The reset matters because each case below changes only four annotate flags and one face.
        for(int i=0;i<=11;i++){
            annotateEdge[i] = false;
            drawEdge[i] = true;
        }
        for(int i=0;i<=5;i++) faceVisible[i] = true;
        switch(vp_code) {
        	case VP_XMAX:
            			  annotateEdge[6] = true;
                          annotateEdge[7] = true;
                          annotateEdge[10] = true;
                          annotateEdge[11] = true;
			      faceVisible[FACE_RIGHT] = false;
			      break;
        	case VP_XMIN:
                          annotateEdge[4] = true;
                          annotateEdge[5] = true;
                          annotateEdge[8] = true;
                          annotateEdge[9] = true;
			      faceVisible[FACE_LEFT] = false;
			      break;
            case VP_YMAX:
                          annotateEdge[2] = true;
                          annotateEdge[3] = true;
                          annotateEdge[9] = true;
                          annotateEdge[11] = true;
			      faceVisible[FACE_TOP] = false;
			      break;

         	case VP_YMIN:
            			  annotateEdge[0] = true;
                          annotateEdge[1] = true;
                          annotateEdge[8] = true;
                          annotateEdge[10] = true;
			      faceVisible[FACE_BOTTOM] = false;
			      break;
            case VP_ZMAX:
                          annotateEdge[1] = true;
                          annotateEdge[3] = true;
                          annotateEdge[5] = true;
                          annotateEdge[7] = true;
			      faceVisible[FACE_NEAR] = false;
			      break;

            case VP_ZMIN:
                          annotateEdge[0] = true;
                          annotateEdge[2] = true;
                          annotateEdge[4] = true;
                          annotateEdge[6] = true;
			      faceVisible[FACE_FAR] = false;
			      break;
        }

    }

    /**
     * Handles an eye that is outside on two axes. The edges parallel to the inside axis form the
     * group. d_code is the group position of the edge on the eye's side of both outside axes, and
     * a_code is the diagonally opposite edge.
     */
    protected void calcEdge(int vp_code) {
        int d_code = 0, a_code;
        int edge = -1;
        // x inside. Only MAX bits are read, since a clear MAX bit on an outside axis means its MIN
        // bit is set. Example: an eye beyond y = +1 and z = +1 gives vp_code 0x14, d_code 3 and
        // a_code 0. Edges 1 and 2 are annotated, edges 0 to 2 are drawn, and TOP and NEAR, the
        // faces holding edge 3, are hidden.
        if ((vp_code & 0x03) == 0) {
            d_code |= (vp_code & 0x04) >> 1;
            d_code |= (vp_code & 0x10) >> 4;
            a_code = (~d_code) & 0x03;
            for(int i=0;i<=3;i++){
                annotateEdge[i] = (i & 0x03) != d_code && (i & 0x03) != a_code;
                drawEdge[i] = (i & 0x03) != d_code;
		if((i & 0x03) == d_code){
		  edge = i;
		}
            }
            // y-parallel edges are annotated on the eye's z side and z-parallel edges on its y
            // side.
            for(int i=4;i<=7;i++){
                annotateEdge[i] = (i & 0x01) == (d_code & 0x01);
                drawEdge[i] = true;
            }
            for(int i=8;i<=11;i++){
                annotateEdge[i] = (i & 0x01) == d_code >> 1;
                drawEdge[i] = true;
            }
        } else if ((vp_code & 0x0C) == 0) {
            // y inside: d_code keeps the x side in bit 1 and the z side in bit 0, matching the
            // numbering of edges 4 to 7.
            d_code |= (vp_code & 0x01) << 1;
            d_code |= (vp_code & 0x10) >> 4;
            a_code = (~d_code) & 0x03;
            for(int i=4;i<=7;i++){
                annotateEdge[i] = (i & 0x03) != d_code && (i & 0x03) != a_code;
                drawEdge[i] = (i & 0x03) != d_code;
		if((i & 0x03) == d_code){
		  edge = i;
		}
            }
            // x-parallel edges are annotated on the eye's z side and z-parallel edges on its x
            // side.
            for(int i=0;i<=3;i++){
                annotateEdge[i] = (i & 0x01) == (d_code & 0x01);
                drawEdge[i] = true;
            }
            for(int i=8;i<=11;i++){
                annotateEdge[i] = (i & 0x02) == (d_code & 0x02);
                drawEdge[i] = true;
            }
        } else if ((vp_code & 0x30) == 0) {
            // z inside: d_code keeps the x side in bit 1 and the y side in bit 0, matching the
            // numbering of edges 8 to 11.
            d_code |= (vp_code & 0x01) << 1;
            d_code |= (vp_code & 0x04) >> 2;
            a_code = (~d_code) & 0x03;
            for(int i=8;i<=11;i++){
                annotateEdge[i] = (i & 0x03) != d_code && (i & 0x03) != a_code;
                drawEdge[i] = (i & 0x03) != d_code;
		if((i & 0x03) == d_code){
		  edge = i;
		}
            }
            for(int i=0;i<=3;i++){
                // Shifting d_code's y bit to bit 1 lines it up with the y bit of edges 0 to 3.
                annotateEdge[i] = (i & 0x02) == (d_code & 0x01) << 1;
                drawEdge[i] = true;
            }
            for(int i=4;i<=7;i++){
                annotateEdge[i] = (i & 0x02) == (d_code & 0x02);
                drawEdge[i] = true;
            }
        }
	// With a two-axis code, as calc3DAnnoEdges passes, one branch runs and its loop visits all
	// four d_code values, so edge is set; its two faces are hidden.
	for(int i=0;i<=5;i++){
	  faceVisible[i] = !edgeInFace(i,edge);
	}
    }

    /**
     * Edges touching either corner lose annotation. Edges and faces touching max_pt are dropped as
     * well, which removes the three edges and three faces that meet there.
     */
    protected void calcCorner(int min_pt, int max_pt) {
        for(int i=0;i<=11;i++){
            annotateEdge[i] = (edges[i][0] != min_pt)
                && (edges[i][1] != min_pt)
                && (edges[i][0] != max_pt)
                && (edges[i][1] != max_pt);
            drawEdge[i] = (edges[i][0] != max_pt) &&
                            (edges[i][1] != max_pt);
        }
        for(int i=0;i<=5;i++){
            faceVisible[i] = faces[i][0] != max_pt && faces[i][1] != max_pt &&
                faces[i][2] != max_pt && faces[i][3] != max_pt;
        }
    }

    /**
     * Computes the view-dependent flags for the 3D case. It builds a matrix from a y flip, the
     * perspective and the rotation, scaled to the plot cube, and tracks the corners with the least
     * and greatest transformed z.
     */
    protected void calc3DAnnoEdges() {
        double zmin, zmax;
        int min_pt = -1, max_pt = -1;
        Transform transform = area.getTransform();
	    Matrix4d ctm = new Matrix4d();
	    ctm.setIdentity();
	    // m11 = -1 turns the identity into a y flip before perspective and rotation are multiplied
	    // onto it.
	    ctm.m11 = -1;
	    ctm.mul(transform.getPerspective());
	    ctm.mul(transform.getRotation());
        JCPlotCube plotcube = area.getPlotCube();
        Transform.scaleMatrix(ctm, plotcube.getXNormalizedScale(),
                    plotcube.getYNormalizedScale(),
                    plotcube.getZNormalizedScale());
        zmin = java.lang.Double.MAX_VALUE;
        zmax = java.lang.Double.MIN_VALUE;
        for(int i=0;i<NUM_POINTS;i++){
            // Each corner is reset from points first, so repeated calls do not compound the
            // transform.
            cubePoints[i].set(points[i][0],points[i][1],points[i][2],1);
            Transform.transformPoint(ctm,cubePoints[i]);

            if (zmin > cubePoints[i].z) {
                zmin = cubePoints[i].z;
                min_pt = i;
            }
            if (zmax < cubePoints[i].z) {
                zmax = cubePoints[i].z;
                max_pt = i;
            }
        }
        int vp_code = findViewPosition();
        // x, y and z add 1, 2 and 4 when the eye is outside on that axis. So 1, 2 or 4 means one
        // axis, 3, 5 or 6 two axes, and 7 three. At 0 no case runs and the arrays keep earlier
        // values.
        int v_code = 0;
        if ((vp_code & VP_XMASK) != 0) ++v_code;
        if ((vp_code & VP_YMASK) != 0) v_code += 2;
        if ((vp_code & VP_ZMASK) != 0) v_code += 4;

        switch (v_code) {
            case 1:
            case 2:
            case 4: calcFace(vp_code);
                break;
            case 3:
            case 5:
            case 6: calcEdge(vp_code);
                break;
            case 7: calcCorner(min_pt,max_pt);
                break;
        }

        // These clears must follow the dispatch, since every calc method rewrites all twelve edge
        // flags; axes 1, 2 and 3 clear edges 0–3, 4–7 and 8–11.
        if(!area.getAxis(1).isShowing()){
            for(int i=0;i<=3;i++){
                annotateEdge[i] = false;
                drawEdge[i] = false;
            }
        }
        if(!area.getAxis(2).isShowing()){
            for(int i=4;i<=7;i++){
                annotateEdge[i] = false;
                drawEdge[i] = false;
            }
        }
        if(!area.getAxis(3).isShowing()){
            for(int i=8;i<=11;i++){
                annotateEdge[i] = false;
                drawEdge[i] = false;
            }
        }
    }

    /**
     * Only FACE_NEAR stays visible, and the edge flags are not touched.
     */
    protected void calc2DAnnoEdges() {
        for(int i=0;i<=5;i++){
            faceVisible[i] = (i == FACE_NEAR);
        }
    }

}
