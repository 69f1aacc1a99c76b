/*
 * Decides, for a cube spanning -1 to 1 on each axis, which of its six faces to show, which of its
 * twelve edges to draw and which edges to annotate, based on where the chart's eye lies. Static
 * tables give the eight corners and the corner indices of each face and each edge; the face and
 * edge constants index these tables. calc3DAnnoEdges transforms the corners and turns the eye
 * position into side flags with findViewPosition. It then calls calcFace, calcEdge or calcCorner
 * depending on how many axes the eye lies beyond, and finally clears the edges of any axis that is
 * not showing. Results are kept in the shared faceVisible, drawEdge and annotateEdge arrays, which
 * the getters return directly.
 */
package com.klg.jclass.chart3d;

import java.io.Serializable;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point4d;

/**
 * The view point is vp[x,y,z].
 * Face number is 0 to 5.
 * Edge number is 0 to 11.
 */

public class Cube implements Serializable
{
// Serial Version UID

	static final long serialVersionUID = -5542417106751358122L;

//------------------------------------------------------------------------------
// Constants

	// defines for 12 edges numbers
	public static final int YNEG_ZNEG = 0; 
	/**
	 * Edges 0 to 3 run along x; in their index, bit 1 marks the +y side and bit 0 the +z side, and
	 * calcEdge relies on this.
	 */
	public static final int YNEG_ZPOS = 1; 
	public static final int YPOS_ZNEG = 2;
	public static final int YPOS_ZPOS = 3;
	/**
	 * Edges 4 to 7 run along y; after masking with 3, bit 1 marks +x and bit 0 marks +z.
	 */
	public static final int XNEG_ZNEG = 4;
	public static final int XNEG_ZPOS = 5;
	public static final int XPOS_ZNEG = 6;
	public static final int XPOS_ZPOS = 7;
	/**
	 * Edges 8 to 11 run along z; after masking with 3, bit 1 marks +x and bit 0 marks +y.
	 */
	public static final int XNEG_YNEG = 8;
	public static final int XNEG_YPOS = 9;
	public static final int XPOS_YNEG = 10;
	public static final int XPOS_YPOS = 11;

	// defines for 6 face numbers
	public static final int FACE_LEFT = 0; 
	/**
	 * In order, the faces are the sides x=-1, x=+1, y=-1, y=+1, z=-1 and z=+1 of the corner table.
	 */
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
	 * Each bit marks one side of the cube that the eye lies beyond. The MAX and MIN bits of one
	 * axis exclude each other, and each MASK covers both bits of one axis.
	 */
	public static final int VP_XMAX = 1;
	public static final int VP_XMIN = 2;
	public static final int VP_YMAX = 4;
	public static final int VP_YMIN = 8;
	public static final int VP_ZMAX = 16;
	public static final int VP_ZMIN = 32;
	public static final int VP_XMASK = 3;
	public static final int VP_YMASK = 12;
	public static final int VP_ZMASK = 48;

	/**
	 * Corners 0 to 3 have x=-1 and corners 4 to 7 have x=+1.
	 */
	protected static final double points[][] = 
	{	
		// left face
		{ -1,-1,-1 }, // 0
		{ -1,-1, 1 }, // 1
		{ -1, 1, 1 }, // 2
		{ -1, 1,-1 }, // 3
    // right face
		{  1, 1,-1 }, // 4
		{  1, 1, 1 }, // 5
		{  1,-1, 1 }, // 6
		{  1,-1,-1 }, // 7
	};

	/**
	 * Each row holds the four corner indices of one face, in the order that faceBackfacing
	 * reverses before its winding test.
	 */
	protected static final int faces[][] =
	{
		// Face 0
		{ 0, 1, 2, 3 }, 
		// Face 1
		{ 4, 5, 6, 7 }, 
		// Face 2
		{ 0, 7, 6, 1 }, 
		// Face 3
		{ 2, 5, 4, 3 }, 
		// Face 4
		{ 0, 3, 4, 7 }, 
		// Face 5
		{ 1, 6, 5, 2 }, 
	};

	/**
	 * Each row holds the two corner indices of one edge, in the same order as the edge constants.
	 */
	protected static final int edges[][] =
	{
		{ 0, 7 }, 
		{ 1, 6 }, 
		{ 3, 4 }, 
		{ 2, 5 }, 
		{ 0, 3 }, 
		{ 1, 2 }, 
		{ 7, 4 }, 
		{ 6, 5 }, 
		{ 0, 1 }, 
		{ 3, 2 }, 
		{ 7, 6 }, 
		{ 4, 5 } 
	};

	// edges meeting at each cube point
	protected static final int pointEdges[][] =
	{
		{0, 2, 8},
		{0, 3, 9},
		{4, 7, 9},
		{4, 6, 8},
		{5, 6, 10},
		{5, 7, 11},
		{1, 3, 11},
		{1, 2, 10},
	};

//------------------------------------------------------------------------------
// Attributes

	protected boolean faceVisible [] = null;  // six faces to show or not
	protected boolean annotateEdge[] = null;  // for drawing values along edges
	protected boolean drawEdge	  [] = null;  // for edge lines
	/**
	 * Holds the untransformed corners with w=1 after construction, and the transformed corners
	 * after calc3DAnnoEdges; indices match the points table.
	 */
	protected Point4d cubePoints[] = null;

	/**
	 * Supplies the transform, plot cube and axes. It must be set before faceBackfacing,
	 * findViewPosition or calc3DAnnoEdges is called, because each of them dereferences it.
	 */
	protected JCChart3dArea area = null;


//------------------------------------------------------------------------------
// Construction

	public Cube() 
	{
		super();

		faceVisible =  new boolean[6];
		annotateEdge = new boolean[12];
		drawEdge     = new boolean[12];

		cubePoints = new Point4d[8];

		// Setting w to 1 lets each corner be multiplied by a 4x4 matrix.
		for ( int i=0; i<8; i++ ) {
			cubePoints[i] = new Point4d( points[i][0], 
									     points[i][1], 
									     points[i][2], 1 );
		}

	}

	public Cube( JCChart3dArea area ) {
		this();
		this.area = area;
	}

	public JCChart3dArea getChart3dArea() {
		return area;
	}

	public void setChart3dArea( JCChart3dArea area ) {
		this.area = area;
	}

	/**
	 * These getters return the live arrays, so callers see every later recalculation.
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
	 * This method determines if a face of a Cube is backfacing or not once it 
	 * has been rotated.
	 */
	protected boolean faceBackfacing( int face ) 
	{
		Point4d pt = new Point4d();
		int[] xPoints = new int[4];		
		int[] yPoints = new int[4];		

		Transform transform = area.getTransform();
		// Copying the text-view matrix keeps the scaling below from changing the transform's own
		// matrix.
		Matrix4d ctm = new Matrix4d( transform.getTextView() );

		JCPlotCube plotcube = area.getPlotCube();

		Transform.scaleMatrix( ctm, 
							   plotcube.getXNormalizedScale(),
							   plotcube.getYNormalizedScale(),
							   plotcube.getZNormalizedScale() );

		for ( int i = 0; i < 4; i++ )
		{
			int n = faces[face][i]; 
			pt.set( points[n][0], points[n][1], points[n][2], 1 );
			Transform.transformPoint( ctm, pt );	
			// Corners are stored in reverse order, so the i=0 corner lands in slot 3 and the
			// winding is walked the other way round.
			int j = ( 4 - i ) - 1;
			xPoints[j] = (int)Math.round( pt.x );
			yPoints[j] = (int)Math.round( pt.y );
		}

		return JCChart3dUtil.backfacing( xPoints, yPoints );
	}


	/**
	 * Returns a combination of the VP_* flags telling on which sides of the
	 * unit cube the eye position lies, after dividing it by the plot cube's
	 * normalized scales.
	 */
	protected int findViewPosition()
	{                                
		Point4d eyePosition = area.getTransform().getEyePosition();
		JCPlotCube plotcube = area.getPlotCube();

		// Dividing by the normalized scales puts the eye in the cube's coordinates. With eye (2,
		// 0.5, -3) and all scales 1, only VP_XMAX and VP_ZMIN are set, giving 1|32 = 33.
		double vp_x = eyePosition.x / plotcube.getXNormalizedScale(); 
		double vp_y = eyePosition.y / plotcube.getYNormalizedScale(); 
		double vp_z = eyePosition.z / plotcube.getZNormalizedScale(); 

		int vp_code = 0;
	
		if ( vp_x >= 1 )
			vp_code |= VP_XMAX;

		if ( vp_x <= -1 )
			vp_code |= VP_XMIN;

		if ( vp_y >= 1 )
			vp_code |= VP_YMAX;

		if ( vp_y <= -1 )
			vp_code |= VP_YMIN;

		if ( vp_z >= 1 )
			vp_code |= VP_ZMAX;

		if ( vp_z <= -1 )
			vp_code |= VP_ZMIN;

		return ( vp_code );
	}                                

	/**
	 * Returns true only when both endpoints of the edge are among the face's four corners, that
	 * is, when the edge lies on that face.
	 */
	protected boolean edgeInFace( int face, int edge )
	{        
		boolean p1_code = false;
		boolean p2_code = false;
		for (int i = 0 ; i < 4; ++i ) {
			p1_code = p1_code || faces[face][i] == edges[edge][0];
			p2_code = p2_code || faces[face][i] == edges[edge][1];
		}
		if (p1_code && p2_code )
			return true;
		return false;
	}

	protected void calcFace( int vp_code )
	{
		// Starting state: nothing is annotated, every edge is drawn and every face is shown.
		for ( int i=0; i<=11; i++ ) {
			annotateEdge[i] = false;
			drawEdge[i] = true;
		}
		for ( int i=0; i<=5; i++ )
			faceVisible[i] = true;

		// Only single-bit codes change anything here. For example, VP_XMAX hides FACE_RIGHT and
		// annotates the four edges lying on x=+1.
		switch ( vp_code )	{
			case VP_XMAX:
			annotateEdge[XPOS_ZNEG] = true;
			annotateEdge[XPOS_ZPOS] = true;
			annotateEdge[XPOS_YNEG] = true;
			annotateEdge[XPOS_YPOS] = true;
			faceVisible[FACE_RIGHT] = false;
			break;

			case VP_XMIN:
			annotateEdge[XNEG_ZNEG] = true;
			annotateEdge[XNEG_ZPOS] = true;
			annotateEdge[XNEG_YNEG] = true;
			annotateEdge[XNEG_YPOS] = true;
			faceVisible[FACE_LEFT] = false;
			break;

			case VP_YMAX:
			annotateEdge[YPOS_ZNEG] = true;
			annotateEdge[YPOS_ZPOS] = true;
			annotateEdge[XNEG_YPOS] = true;
			annotateEdge[XPOS_YPOS] = true;
			faceVisible[FACE_TOP] = false;
			break;

			case VP_YMIN:
			annotateEdge[YNEG_ZNEG] = true;
			annotateEdge[YNEG_ZPOS] = true;
			annotateEdge[XNEG_YNEG] = true;
			annotateEdge[XPOS_YNEG] = true;
			faceVisible[FACE_BOTTOM] = false;
			break;

			case VP_ZMAX:
			annotateEdge[YNEG_ZPOS] = true;
			annotateEdge[YPOS_ZPOS] = true;
			annotateEdge[XNEG_ZPOS] = true;
			annotateEdge[XPOS_ZPOS] = true;
			faceVisible[FACE_NEAR] = false;
			break;

			case VP_ZMIN:
			annotateEdge[YNEG_ZNEG] = true;
			annotateEdge[YPOS_ZNEG] = true;
			annotateEdge[XNEG_ZNEG] = true;
			annotateEdge[XPOS_ZNEG] = true;
			faceVisible[FACE_FAR] = false;
			break;
		}
	}

	/**
	 * Handles an eye that lies beyond the cube on exactly two axes. The nearest edge along the
	 * remaining axis is left undrawn, and both faces that contain that edge are hidden.
	 */
	protected void calcEdge( int vp_code )
	{
		int edge = -1;
		int d_code = 0x000;
		// This branch means x is within range, so the eye lies beyond the cube in y and z.
		if ( ( vp_code & VP_XMASK ) == 0 ) {
			// d_code is the index of the x-running edge on the eye's side. With eye y above and z
			// below, YMAX gives 2 and ZMAX gives nothing, so d_code = 2 (YPOS_ZNEG).
			d_code |= ( vp_code & VP_YMAX ) >> 1;
			d_code |= ( vp_code & VP_ZMAX ) >> 4;
			// a_code is the diagonally opposite edge; for d_code 2 it is 1. Only the two remaining
			// x edges are annotated.
			int a_code = ~d_code & 0x3;
			for ( int i=0; i<=3; i++ ) {
				annotateEdge[i] = ( ( i & 0x3 ) != d_code )
									&& ( ( i & 0x3 ) != a_code );
				drawEdge[i] = (( i & 0x3 ) != d_code);
				if ( ( i & 0x3 ) == d_code ) 
					edge = i;
			}

			for ( int i=4; i<=7; i++ ) {
				// A y-running edge is annotated when its z bit matches the eye's z side.
				annotateEdge[i] = ( ( i & 0x1 ) ==  ( d_code & 0x1 ) );
				drawEdge[i] = true;
			}

			for ( int i=8; i<=11; i++ ) {
				// A z-running edge is annotated when its y bit matches the eye's y side.
				annotateEdge[i] = ( ( i & 0x1 ) ==  ( d_code >> 1) );
				drawEdge[i] = true;
			}
		}
		else {
			// This branch is the same scheme with y within range: d_code picks among edges 4 to 7
			// using the x and z sides.
			if ( ( vp_code & VP_YMASK ) == 0 ) {
				d_code |=  ( vp_code & VP_XMAX ) << 1;
				d_code |=  ( vp_code & VP_ZMAX ) >> 4;
				int a_code = ~d_code & 0x3;
				for ( int i=4; i<=7; i++ ) {
					annotateEdge[i] = ( ( i & 0x3 ) != d_code )
										&& ( ( i & 0x3 ) != a_code );
					drawEdge[i] = (( i & 0x3 ) != d_code);
					if ( ( i & 0x3 ) == d_code ) 
						edge = i;
				}

				for ( int i=0; i<=3; i++ ) {
					annotateEdge[i] = ( ( i & 0x1 ) ==  ( d_code & 0x1 ) );
					drawEdge[i] = true;
				}

				for ( int i=8; i<=11; i++ ) {
					annotateEdge[i] = ( ( i & 0x2 ) ==  ( d_code & 0x2 ) );
					drawEdge[i] = true;
				}
			}
			else {
				// This branch is the same scheme with z within range: d_code picks among edges 8
				// to 11 using the x and y sides.
				if ( ( vp_code & VP_ZMASK ) == 0 ) {
					d_code |=  ( vp_code & VP_XMAX ) << 1;
					d_code |=  ( vp_code & VP_YMAX ) >> 2;
					int a_code = ~d_code & 0x3;
					for ( int i=8; i<=11; i++ ) {
						annotateEdge[i] = ( ( i & 0x3 ) != d_code )
											&& ( ( i & 0x3 ) != a_code );
						drawEdge[i] = (( i & 0x3 ) != d_code);
						if ( ( i & 0x3 ) == d_code ) 
							edge = i;
					}

					for ( int i=0; i<=3; i++ ) {
						annotateEdge[i] = 
								( ( i & 0x2 ) ==  (( d_code & 0x1 ) << 1) );
						drawEdge[i] = true;
					}

					for ( int i=4; i<=7; i++ ) {
						annotateEdge[i] = ( ( i & 0x2 ) ==  ( d_code & 0x2 ) );
						drawEdge[i] = true;
					}

				}
			}
		}

		// This assumes exactly one axis mask is zero, which is the only way calc3DAnnoEdges calls
		// this method, so edge has been set to 0 to 11.
		for ( int i=0; i<=5; i++ ) 
			faceVisible[i] = ( !edgeInFace( i,edge ) );
	}

	/**
	 * Annotates edges that touch neither extreme corner. It stops drawing the three edges at
	 * max_pt and hides the three faces that contain it. When the two corners are opposite, six
	 * edges remain annotated.
	 */
	protected void calcCorner( int min_pt, int max_pt )
	{
		for ( int i=0; i<=11; i++ ) {
			annotateEdge[i] = ( ( edges[i][0] != min_pt )
								&& ( edges[i][1] != min_pt )
								&& ( edges[i][0] != max_pt )
								&& ( edges[i][1] != max_pt ) );
			drawEdge[i] = ( edges[i][0] != max_pt )
								&& ( edges[i][1] != max_pt );
		}

		for ( int i=0; i<=5; i++ ) {
			faceVisible[i] = ( ( faces[i][0] != max_pt )
								&& ( faces[i][1] != max_pt )
								&& ( faces[i][2] != max_pt )
								&& ( faces[i][3] != max_pt ) );
		}
	}

	// This is called for the 3D chart

	protected void calc3DAnnoEdges()
	{
		Transform transform = area.getTransform();		
		Matrix4d ctm = new Matrix4d();
		ctm.setIdentity();
		// Negating m11 flips y before perspective and rotation are applied.
		ctm.m11 = -1.0;
		
		ctm.mul( transform.getPerspective() );
		ctm.mul( transform.getRotation() );

		JCPlotCube plotcube = area.getPlotCube();

		Transform.scaleMatrix( ctm, 
							   plotcube.getXNormalizedScale(),
							   plotcube.getYNormalizedScale(),
							   plotcube.getZNormalizedScale() );

		// find out which data point is the most negative and most positive z
		double zmin = Double.MAX_VALUE;
		double zmax = -Double.MAX_VALUE;

		int max_pt = -1;
		int min_pt = -1;

		for ( int i = 0; i < 8; i++ ) {
			cubePoints[i].set( points[i][0],
							   points[i][1],
							   points[i][2], 1 );

			// This also overwrites cubePoints with the transformed corners, which getCubePoints
			// exposes.
			Transform.transformPoint( ctm, cubePoints[i] );	

			// Strict comparisons mean that, on ties, the lowest corner index is kept.
			if ( zmin > cubePoints[i].z ) { 
				zmin = cubePoints[i].z;
				min_pt = i;
			}
			if ( zmax < cubePoints[i].z ) {
				zmax = cubePoints[i].z;
				max_pt = i;
			}		
		}
		int vp_code = findViewPosition();

		// One, two or three counts the axes the eye lies beyond. For the code 33 above, x gives 1
		// and z gives 4, so v_code = 5 and calcEdge is used.
		int v_code = 0;
		if ( ( vp_code & VP_XMASK ) != 0 ) v_code ++;
		if ( ( vp_code & VP_YMASK ) != 0 ) v_code += 2;
		if ( ( vp_code & VP_ZMASK ) != 0 ) v_code += 4;

		switch ( v_code ) {
			case 0: // Inside the cube
				// With the eye inside the cube, the arrays keep whatever the previous call left;
				// in a new Cube they are all false.
				break;
			case 1: // Along X
				calcFace( vp_code );
				break;
			case 2: // Along Y
				calcFace( vp_code );
				break;
			case 3: // XY edge
				calcEdge( vp_code );
				break;
			case 4: // Along Z axis
				calcFace( vp_code  );
				break;
			case 5: // ZX edge
				calcEdge( vp_code );
				break;
			case 6: // ZY edge
				calcEdge( vp_code );
				break;
			case 7: // corner
				calcCorner( min_pt, max_pt );
				break;
		}	

		// Edges 0 to 3, which run along x, are turned off when axis 1 is hidden. Axes 2 and 3 do
		// the same below for the y-running and z-running edges.
		if ( !area.getAxis(1).isShowing() ) {
			for ( int i=0; i<=3; i++ ) {
				annotateEdge[i] = false;
				drawEdge[i] = false;
			}
		}

		if ( !area.getAxis(2).isShowing() ) {
			for ( int i=4; i<=7; i++ ) {
				annotateEdge[i] = false;
				drawEdge[i] = false;
			}
		}

		if ( !area.getAxis(3).isShowing() ) {
			for ( int i=8; i<=11; i++ ) {
				annotateEdge[i] = false;
				drawEdge[i] = false;
			}
		}
	}

	// This is called for the 2D chart
	protected void calc2DAnnoEdges()
	{
		// Only the z=+1 face is shown here; the edge arrays are left unchanged.
		for ( int i=0; i<=5; i++ ) {
			faceVisible[i] = ( i == FACE_NEAR );
		}
	}

}
