package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.io.Serializable;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point4d;
import javax.vecmath.Vector3d;

public class DrawGrid extends Draw implements Serializable
{
    public static final double AB_EPSILON = 0.000000000001;
    protected GridRegion			gridRegion;
    protected ProcessGrid			processGrid;
    protected DrawFacetFactory		drawFacetFactory;
    //these vectors are used repeatedly in rayIntersectTriangle
    protected Vector3d N, V0V1, V0V2, V0, V1, V2;

    public DrawGrid()
    {
    	gridRegion = new GridRegion( this );
    	processGrid = new ProcessGrid( this );
    	drawFacetFactory = null;

    	N = null;
    	V0V1 = null;
    	V0V2 = null;
    	V0 = null;
    	V1 = null;
    	V2 = null;
    }

    public DrawGrid( Chart3dDataView dataView )
    {
    	super( dataView );
    	gridRegion = new GridRegion( this );
    	processGrid = new ProcessGrid( this );
    	drawFacetFactory = null;

    	N = null;
    	V0V1 = null;
    	V0V2 = null;
    	V0 = null;
    	V1 = null;
    	V2 = null;
    }

    public Chart3dGridData getGridData()
    {
    	if ( dataView != null )
    		return (Chart3dGridData) dataView.getElevationData();
    	return null;
    }

    public GridRegion getGridRegion()
    {
    	return gridRegion;
    }

    public ProcessGrid getProcessGrid()
    {
    	return processGrid;
    }

    @Override
    protected void draw( Graphics gc )
    {
    	int type = dataView.getChartType();
    	JCChart3dArea area = dataView.getChart3d().getChart3dArea();
    	JCElevation elev = dataView.getElevation();
    	JCSurface surf = area.getSurface();
    	JCBar bar = area.getBar();
    	Chart3dGridData data = getGridData();
    	int numXPts = data.getNumX();
    	int numYPts = data.getNumY();
    	//there is a minimum number of points that need to be present in
    	//order to create gridded data.
    	if ( type == JCChart3d.SURFACE )
    	{
    		// A surface needs at least a 2 by 2 grid to form one cell.
    		if ( numXPts < 2 || numYPts < 2 )
    			return;
    	}
    	else if ( type == JCChart3d.BAR )
    	{
    		// Only a bar direction in format 2 needs two values. Other formats and other chart
    		// types can draw from a single point.
    		if ( (bar.getXFormat() == JCBar.HISTOGRAM && numXPts < 2)
    				|| (bar.getYFormat() == JCBar.HISTOGRAM && numYPts < 2) )
    			return;
    	}
    	else
    	{
    		if ( numXPts < 1 || numYPts < 1 )
    			return;
    	}
    	// (drawCode & ~4) == 1 ignores the 4 bit and asks whether 1 is the only other bit set.
    	if ( type == JCChart3d.SURFACE )
    	{
    		//check if we can toss out all the work and do a quick drawing of the
    		// mesh.
    		int drawCode = dataView.getDrawCode();
    		//only a mesh is requested but no mesh is showing, return immediately
    		if ( (drawCode & ~4) == 1
    				&& !surf.isXMeshShowing() && !surf.isYMeshShowing() )
    			return;
    		//just drawing a mesh
    		else if ( drawCode == 1 )
    		{
    			//if they want a transparent surface that can been looked through
    			// it can be done fast if both top and bottom color are the same
    			//(no reflection of light)
    			if ( surf.isSolid() == false
    					&& elev.isTransparent() == true
    					&& elev.getMeshTopColor().equals( elev.getMeshBottomColor() ) == true )
    			{
    				processGrid.drawFastMesh( gc );
    				return;
    			}
    		}
    	}
    	Facet facet = null;
    	switch( dataView.getChartType() )
    	{
    		case JCChart3d.SURFACE:
    			// The factory is kept while the chart stays type 0 and dropped when another type
    			// draws, so a new one is made after switching back.
    			if ( drawFacetFactory == null )
    				drawFacetFactory = new DrawFacetFactory();
    			facet = new SurfaceFacet( this, drawFacetFactory.createDrawFacet( this, gc ) );
    			break;
    		case JCChart3d.BAR:
    			facet = new BarFacet( this, gc );
    			drawFacetFactory = null;
    			break;
    		case JCChart3d.SCATTER:
    			facet = new ScatterFacet( this, gc );
    			drawFacetFactory = null;
    			break;
    		default:  					//should never get here
    			return;
    	}
    	processGrid.setFacet( facet );
    	processGrid.processGridRegion( gridRegion );
    	if ( dataView.getChartType() == JCChart3d.SURFACE )
    	{
    		// The solid part is drawn only after the grid region has been processed.
    		if ( area.getSurface().isSolid() == true )
    		{
    			SurfaceFacet surfaceFacet = (SurfaceFacet) facet;
    			surfaceFacet.drawSolid( gridRegion );
    		}
    	}
    }

    @Override
    protected void draw2dPoints( Graphics gc )
    {
		Chart3dGridData data = getGridData();
    	GridLimits gridLimits = data.getGridLimits();
    	ScreenPoint[][] drawPts = data.getScreenPoints();
    	Chart3dDataView dv = data.getDataView();
    	Chart3dGridData zData = dv.getZoneData();
    	JCContour contour = dv.getContour();
    	JCContourLevels contourLevels = contour.getContourLevels();
    	JCContourStyle contourStyle = null;
		JCLineStyle lineStyle = null;
		JCSymbolStyle symbolStyle = null;

    	if ( !data.isDataOK() )  //make sure there is valid data before proceeding.
    		return;

    	JCChart3dStyle chartStyle = data.getChartStyle();
		for ( int xIndx = gridLimits.getXOffset(); xIndx <= gridLimits.getXLast(); xIndx++ )
		{
    		for ( int yIndx = gridLimits.getYOffset(); yIndx <= gridLimits.getYLast(); yIndx++ )
    		{
    			ScreenPoint cornerPt = drawPts[xIndx][yIndx];
    			if ( cornerPt.isDrawn() || cornerPt.isHoleValue() )
    				continue;
    			if ( !contour.isContoured() && !contour.isZoned() )
    			{
    				// A missing chart style ends the whole loop, not just this point.
    				if ( chartStyle == null )
    					return;
    				symbolStyle = chartStyle.getSymbolStyle();
    				lineStyle = chartStyle.getLineStyle();
    			}
    			else
    			{
    				double cVal = data.getZValue( xIndx, yIndx );
    				// Valid zone data replaces the point's own z when choosing the contour level.
    				// A level without a style leaves the point undrawn.
    				if ( zData.isDataOK() )
    					cVal = zData.getZValue( xIndx, yIndx );
    				int levelIndx = contourLevels.getLevelFromValue( cVal );
    				contourStyle = contour.getContourStyleFromLevel( levelIndx );
    				if ( contourStyle == null )
    					continue;
    				symbolStyle = contourStyle.getSymbolStyle();
    				lineStyle = contourStyle.getLineStyle();
    			}
    			renderPoint( gc, symbolStyle, lineStyle, cornerPt, data.getX( xIndx ), data.getY( yIndx ) );
    		}
    	}
    }

    //translate the grid coordinate into transform space
    protected double cubeSpace( Matrix4d transform, Chart3dGridData grid, int xIndx, boolean isX )
    {
    	// Only the diagonal scale and the translation column are applied, so x depends on grid x
    	// alone and y on grid y alone. The index is an x or y index, as isX says.
    	double value = Double.MAX_VALUE;
    	if( isX )
    	{
    		value = transform.m00 * grid.getX( xIndx ) + transform.m03;
    	}
    	else
    	{
    		value = transform.m11 * grid.getY( xIndx ) + transform.m13;
    	}
    	return value;
    }

    public Point4d findAbsolutePoint( Chart3dGridData data, Matrix4d transform, int xIndx, int yIndx )
    {
    	Point4d pt = new Point4d();
    	pt.x = cubeSpace( transform, data, xIndx, true );
    	pt.y = cubeSpace( transform, data, yIndx, false );
    	pt.z = data.getZValue( xIndx, yIndx ) * transform.m22 + transform.m23;
    	pt.w = 1.0f;  //transformPoint requires this
    	return pt;
    }


    /**
     * Tests the ray against the triangle V0p, V1p, V2p.  The ray is intersected
     * with the plane of the triangle, the hit point is stored in intersect and
     * projected onto the coordinate plane dominated by the triangle's normal,
     * and its barycentric coordinates decide whether it lies inside.  Only a hit
     * closer than the current distance in indx is accepted; its distance is
     * then stored in indx.
     */
    protected boolean rayIntersectTriangle( Point3d rayS1, Vector3d rDir, Point4d V0p, Point4d V1p,
    	Point4d V2p, Point3d intersect, JCData3dGridIndex indx )
    {
    	double d;

    	Vector3d vOrig;
    	double u0, u1, u2, v0, v1, v2;

    	// The scratch vectors are fields made on the first ray test, so overlapping calls on one
    	// instance would overwrite each other's values.
    	if ( N == null )
    	{
    		N = new Vector3d();
    		V0V1 = new Vector3d();
    		V0V2 = new Vector3d();
    		V0 = new Vector3d();
    		V1 = new Vector3d();
    		V2 = new Vector3d();
    	}
    	V0.set( V0p.x, V0p.y, V0p.z );
    	V1.set( V1p.x, V1p.y, V1p.z );
    	V2.set( V2p.x, V2p.y, V2p.z );

    	V0V1.sub( V1, V0 );
    	V0V2.sub( V2, V0 );
    	N.cross( V0V1, V0V2 );

    	// N is not normalized. A zero dot product means the ray runs parallel to the plane, and a
    	// degenerate triangle gives a zero N and also returns here.
    	d = N.dot( rDir );
    	if( d == 0.0 )
    	{
    		//no intersection
    		return false;
    	}

    	//distance along the ray to the plane of the triangle
    	vOrig = new Vector3d( rayS1 );
    	d = (N.dot( V0 ) - N.dot( vOrig ) ) / d;

    	// d is a multiple of rDir, not a length, so distances kept in indx compare only between
    	// tests that share one rDir. At or below zero the plane lies at or behind rayS1.
    	if( d <= 0.0 )
    	{
    		//no intersection
    		return false;
    	}

    	//project onto the x/y, x/z or y/z plane depending on which normal
    	//component is largest, then do the inside test in 2 dimensions.
    	intersect.scaleAdd( d, rDir, rayS1 );

    	// intersect has already been written, so after a rejected triangle it holds that
    	// triangle's plane hit. This is why testFacet rebuilds the point from indx's distance at
    	// the end.
    	N.absolute();  //abs

    	// The dropped axis is the largest normal component. The 2D determinant u1*v2 - v1*u2
    	// equals that component up to sign, so it is nonzero once d was nonzero.
    	if( N.z > N.x && N.z > N.y )
    	{
    		u0 = intersect.y - V0.y;
    		u1 = V1.y - V0.y;
    		u2 = V2.y - V0.y;
    		v0 = intersect.x - V0.x;
    		v1 = V1.x - V0.x;
    		v2 = V2.x - V0.x;
    	}
    	else
    	{
    		if( N.y > N.x )
    		{
        		u0 = intersect.x - V0.x;
        		u1 = V1.x - V0.x;
        		u2 = V2.x - V0.x;
        		v0 = intersect.z - V0.z;
        		v1 = V1.z - V0.z;
        		v2 = V2.z - V0.z;
    		}
    		else
    		{
        		u0 = intersect.y - V0.y;
        		u1 = V1.y - V0.y;
        		u2 = V2.y - V0.y;
        		v0 = intersect.z - V0.z;
        		v1 = V1.z - V0.z;
        		v2 = V2.z - V0.z;
    		}

    	}
		//barycentric coordinates of the hit point within the projected triangle
        double alpha = (u0 * v2 - v0 * u2) / (u1 * v2 - v1 * u2);
        double beta = (u1 * v0 - v1 * u0) / (u1 * v2 - v1 * u2);
        // AB_EPSILON lets a hit on a shared edge count for the triangles on either side, so a ray
        // along a seam is not lost between neighbours. For example, alpha -1e-13 with beta 0.5
        // still counts as inside.
        boolean intersected = alpha >= -AB_EPSILON && beta >= -AB_EPSILON && (alpha + beta) <= ( 1.0 + AB_EPSILON) ;

    	//if more than 1 triangle intersects our ray keep the one with the
    	//smallest distance.
    	if( intersected && indx.getDistance() > d)
    	{
    		// indx must start each pick with a distance larger than any expected hit. Each
    		// accepted triangle lowers it, so a later triangle or cell must be strictly closer to
    		// replace it, and an equal distance keeps the earlier one.
    		indx.setDistance( d );
    		return true;
    	}
    	//didn't intersect or not the one
    	return false;
    }

    protected boolean rayTestBar( Chart3dGridData data, Point3d rayS1, Vector3d rDir, int xIndx, int yIndx,
    	Point3d curntIntrPt, JCData3dGridIndex indx )
    {
        Point4d	B[] = new Point4d [4];
        boolean bIntrsctd = false;
        JCChart3dArea area = data.getDataView().getChart3d().getChart3dArea();
        Transform transObj = area.getTransform();
        Matrix4d transform = transObj.getAbsolute();

        Point4d[] T = JCChart3dUtil.constructBarPlane( data, xIndx, yIndx );

        //set the depth of the top of the bar
        Point4d replacePt = T[ 0 ];
        replacePt.z = data.getZValue( xIndx, yIndx );
        replacePt = T[ 1 ];
        replacePt.z = data.getZValue( xIndx, yIndx );
        replacePt = T[ 2 ];
        replacePt.z = data.getZValue( xIndx, yIndx );
        replacePt = T[ 3 ];
        replacePt.z = data.getZValue( xIndx, yIndx );

        //transform to the screen
        Transform.transformPoint( transform, T[ 0 ] );
        Transform.transformPoint( transform, T[ 1 ] );
        Transform.transformPoint( transform, T[ 2 ] );
        Transform.transformPoint( transform, T[ 3 ] );

        // The bottom corners are copied after the top ones are transformed. They share the top's
        // screen x and y, and only z is replaced by the axis origin's transformed depth.
        B[ 0 ] = new Point4d( T[ 0 ] );
        B[ 1 ] = new Point4d( T[ 1 ] );
        B[ 2 ] = new Point4d( T[ 2 ] );
        B[ 3 ] = new Point4d( T[ 3 ] );

        //use the depth from the axis to find the other 4 points
        double depth = area.getAxis( 3 ).getOrigin();

        replacePt = B[ 0 ];
        replacePt.z = depth * transform.m22 + transform.m23;
        replacePt = B[ 1 ];
        replacePt.z = depth * transform.m22 + transform.m23;
        replacePt = B[ 2 ];
        replacePt.z = depth * transform.m22 + transform.m23;
        replacePt = B[ 3 ];
        replacePt.z = depth * transform.m22 + transform.m23;

        // On booleans |= still calls the right side after a hit, so every face is tested and indx
        // ends with the nearest one.
        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, T[ 0 ], T[ 1 ],
            T[ 2 ], curntIntrPt, indx );
        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, T[ 0 ], T[ 3 ],
            T[ 2 ], curntIntrPt, indx );

        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, B[ 0 ], B[ 1 ],
            B[ 2 ], curntIntrPt, indx );
        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, B[ 0 ], B[ 2 ],
            B[ 3 ], curntIntrPt, indx );

        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, B[ 0 ], B[ 1 ],
            T[ 1 ], curntIntrPt, indx );
        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, B[ 0 ], T[ 0 ],
            T[ 1 ], curntIntrPt, indx );

        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, B[ 1 ], B[ 2 ],
            T[ 2 ], curntIntrPt, indx );
        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, B[ 1 ], T[ 1 ],
            T[ 2 ], curntIntrPt, indx );

        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, B[ 2 ], B[ 3 ],
            T[ 3 ], curntIntrPt, indx );
        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, B[ 2 ], T[ 2 ],
            T[ 3 ], curntIntrPt, indx );

        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, B[ 3 ], B[ 0 ],
            T[ 0 ], curntIntrPt, indx );
        bIntrsctd |= rayIntersectTriangle( rayS1, rDir, B[ 3 ], T[ 3 ],
            T[ 0 ], curntIntrPt, indx );

        return bIntrsctd;
    }

    /** are we testing a surface facet or a scatter facet (same facet really) **/
    protected boolean rayTestFacet( Chart3dGridData data, Point3d rayS1, Vector3d rDir, int xIndx, int yIndx,
    	Point3d curntIntrPt, JCData3dGridIndex indx )
    {
    	JCChart3dArea area = data.getDataView().getChart3d().getChart3dArea();
        Transform transObj = area.getTransform();
        Matrix4d transform = transObj.getAbsolute();

        //the 4 corners of the grid cell plus its center point
        Point4d[] g = new Point4d[5];
        boolean isItr = false;
    	// The corners run around the cell from g[1] at (xIndx, yIndx), so xIndx+1 and yIndx+1 must
    	// be valid indices.
    	g[ 1 ] = findAbsolutePoint( data, transform, xIndx, yIndx );
    	g[ 2 ] = findAbsolutePoint( data, transform, xIndx, yIndx+1 );
    	g[ 3 ] = findAbsolutePoint( data, transform, xIndx+1, yIndx+1 );
    	g[ 0 ] = findAbsolutePoint( data, transform, xIndx+1, yIndx );
    	//center point on grid
    	g[ 4 ] = new Point4d();
    	// The centre takes x and y from the diagonal g[1] to g[3] and z from all four corners. The
    	// four fan triangles meet at one point even when the cell is not planar.
    	g[ 4 ].x = (g[ 1 ].x + g[ 3 ].x )/2;
    	g[ 4 ].y = (g[ 1 ].y + g[ 3 ].y )/2;
    	g[ 4 ].z = (g[ 0 ].z + g[ 1 ].z + g[ 2 ].z + g[ 3 ].z)/4;
    	g[ 4 ].w = 1.0f;

        isItr |= rayIntersectTriangle( rayS1, rDir, g[ 0 ], g[ 1 ], g[ 4 ], curntIntrPt, indx );
        isItr |= rayIntersectTriangle( rayS1, rDir, g[ 1 ], g[ 2 ], g[ 4 ], curntIntrPt, indx );
        isItr |= rayIntersectTriangle( rayS1, rDir, g[ 2 ], g[ 3 ], g[ 4 ], curntIntrPt, indx );
        isItr |= rayIntersectTriangle( rayS1, rDir, g[ 3 ], g[ 0 ], g[ 4 ], curntIntrPt, indx );

        //check whether the surface has the solid option
        // turned on.
        if ( dataView.getChartType() == JCChart3d.SURFACE
        		&& area.getSurface().isSolid() )
        {
            //test the solid bottom and sides
        	Point4d[] B = JCChart3dUtil.constructBarPlane( data, xIndx, yIndx );
        	// The transformed z is replaced by the cube bottom below, so only the transformed x
        	// and y of these corners are used.
        	B[ 0 ].z = 0;
        	B[ 1 ].z = 0;
        	B[ 2 ].z = 0;
        	B[ 3 ].z = 0;
        	Transform.transformPoint( transform, B[ 0 ] );
        	Transform.transformPoint( transform, B[ 1 ] );
        	Transform.transformPoint( transform, B[ 2 ] );
        	Transform.transformPoint( transform, B[ 3 ] );
	        //drop all the bar to the bottom of cube
	        double cubeDepth = -area.getPlotCube().getZNormalizedScale();
        	B[ 0 ].z = cubeDepth;
        	B[ 1 ].z = cubeDepth;
        	B[ 2 ].z = cubeDepth;
        	B[ 3 ].z = cubeDepth;

	        isItr |= rayIntersectTriangle( rayS1, rDir, B[ 0 ], B[ 1 ], B[ 2 ], curntIntrPt, indx );
	        isItr |= rayIntersectTriangle( rayS1, rDir, B[ 0 ], B[ 2 ], B[ 3 ], curntIntrPt, indx );

	        // Each side wall joins a bottom edge to the matching top edge of the surface cell.
	        isItr |= rayIntersectTriangle( rayS1, rDir, B[ 0 ], B[ 1 ], g[ 1 ], curntIntrPt, indx );
	        isItr |= rayIntersectTriangle( rayS1, rDir, B[ 0 ], g[ 0 ], g[ 1 ], curntIntrPt, indx );

	        isItr |= rayIntersectTriangle( rayS1, rDir, B[ 1 ], B[ 2 ], g[ 2 ], curntIntrPt, indx );
	        isItr |= rayIntersectTriangle( rayS1, rDir, B[ 1 ], g[ 1 ], g[ 2 ], curntIntrPt, indx );

	        isItr |= rayIntersectTriangle( rayS1, rDir, B[ 2 ], B[ 3 ], g[ 3 ], curntIntrPt, indx );
	        isItr |= rayIntersectTriangle( rayS1, rDir, B[ 2 ], g[ 2 ], g[ 3 ], curntIntrPt, indx );

	        isItr |= rayIntersectTriangle( rayS1, rDir, B[ 3 ], B[ 0 ], g[ 0 ], curntIntrPt, indx );
	        isItr |= rayIntersectTriangle( rayS1, rDir, B[ 3 ], g[ 3 ], g[ 0 ], curntIntrPt, indx );
        }
        return isItr;
    }

    protected boolean testFacet( Chart3dGridData data, Point3d rayS1, Vector3d rDir, int xIndx, int yIndx,
    	Point3d curntIntrPt, JCData3dGridIndex indx )
    {
    	Chart3dDataView dv = data.getDataView();
    	GridLimits gridLimits = data.getGridLimits();
    	JCChart3dArea area = dv.getChart3d().getChart3dArea();
        int chartType = dv.getChartType();
        // Holes are found by exact equality with the hole value.
        if( chartType == JCChart3d.BAR || (chartType == JCChart3d.SCATTER && area.getScatter().hasDropLines()) )
        {
        	//are we a hole?, skip to next x,y point (no need to trace ray)
        	if ( data.getZValue( xIndx, yIndx ) == data.getHoleValue() )
        		return false;
            if ( !rayTestBar( data, rayS1, rDir, xIndx, yIndx, curntIntrPt, indx ) )
            	return false;
        }
        else if( chartType == JCChart3d.SURFACE ||
        		(chartType == JCChart3d.SCATTER && !area.getScatter().hasDropLines() ) )
        {
        	if( chartType == JCChart3d.SCATTER )
        	{
        		//clip the test to the grid size of our data
        		xIndx = JCChart3dUtil.clamp( xIndx, gridLimits.getXOffset(), gridLimits.getXLast() - 1 );
        		yIndx = JCChart3dUtil.clamp( yIndx, gridLimits.getYOffset(), gridLimits.getYLast() - 1 );
        	}
        	if ( JCChart3dUtil.holeInFacet( data, xIndx, yIndx ) )
        		return false;
            if ( !rayTestFacet( data, rayS1, rDir, xIndx, yIndx, curntIntrPt, indx ) )
            	return false;
        }
        //scale the size of the direction vector by the distance to our point.
        curntIntrPt.scaleAdd( indx.getDistance(), rDir, rayS1 );
        // curntIntrPt was just rebuilt from the nearest accepted distance, since the triangle
        // tests also write it for hits they reject.
        return true;
    }

    /**
     * Returns the parameter along a1-a2 at which it crosses the line b1-b2 in
     * the x/y plane, or Double.MAX_VALUE if the lines are parallel or the
     * crossing lies outside b1-b2.
     */
    protected double lineIntersect2D( Point3d a1, Point3d a2, Point3d b1, Point3d b2 )
    {
        double Ax = a2.x - a1.x;
        double Ay = a2.y - a1.y;
        double Bx = b1.x - b2.x;
        double By = b1.y - b2.y;
        double Cx = a1.x - b1.x;
        double Cy = a1.y - b1.y;
    
        // z is ignored. The result is a fraction of a1 to a2 and is not limited to 0..1.
        double determinant = Ay * Bx - Ax * By;
        // Adding 1.0 treats any determinant below about 1.1e-16 in magnitude as zero, not only an
        // exact 0.
        if ( 1.0 + determinant == 1.0 )//don't want to divide by 0
            return Double.MAX_VALUE;   //the lines are parallel
    
        // The 0.01 slack at each end keeps a crossing at a cell corner that rounding puts just
        // past the edge's end. For example, a1 (0,0), a2 (2,0), b1 (1,-1) and b2 (1,1) give
        // determinant 4, sigma_a 0.5 and t 0.5, the point (1,0).
        double sigma_a = (Ax * Cy - Ay * Cx) / determinant;
        //we really only need to know if sigma_a lies within 0--1
        if ( -.01 > sigma_a || sigma_a > 1.01 )
            return Double.MAX_VALUE;   //no intersection inside limits
    
        double t = (By * Cx - Bx * Cy) / determinant;

        return t;	
    }

    //walk the grid cell by cell along the ray until a facet is hit or the
    //ray leaves the grid
    public boolean gridSurfaceIntersect( Point4d rayP1, Point4d rayP2,
    	Point4d xyzValue, JCData3dGridIndex i )
    {
    	Chart3dGridData data = getGridData();
    	Chart3dDataView dv = data.getDataView();
    	JCChart3dArea area = dv.getChart3d().getChart3dArea();
    	JCBar bar = area.getBar();
    	GridLimits gridLimits = data.getGridLimits();
        Transform transObj = area.getTransform();
        Matrix4d transform = transObj.getAbsolute();

        //ray source point 1 is the origin of the search, rDir points to the
       	//second ray point.
        Point3d rayS1 = new Point3d();
        Vector3d rDir = new Vector3d();
        Point3d gridP1 = new Point3d();
        Point3d gridP2 = new Point3d();
        Point3d curntIntrPt = new Point3d();
        double sigra;

        //we need the minimum grid x and y (in screen space) so that we can
        //project out the outer boundary to check for ray line intersections
        int xBegin = gridLimits.getXOffset();
        int yBegin = gridLimits.getYOffset();
        int xEnd   = gridLimits.getXLast();
        int yEnd   = gridLimits.getYLast();
        //all charts are colored in from xBegin/yBegin to XEnd/yEnd
        //with a bar chart, this has to change.
        int xHistogram = 1;
        int yHistogram = 1;
        double	xHistComp = 0, yHistComp = 0;
        if ( dv.getChartType() == JCChart3d.BAR )
        {
        	if( bar.getXFormat() == JCBar.FIXED )
        	{
        		xHistComp = transform.m00 * data.getMinXStep();
        		xHistComp /= 2.00f;
        		xHistogram = 0;
        	}
        	if( bar.getYFormat() == JCBar.FIXED )
        	{
        		yHistComp = transform.m11 * data.getMinYStep();
        		yHistComp /= 2.00f;
        		yHistogram = 0;
        	}
        }
        //these values will be used for the surface intersection test
        rayS1.project( rayP1 );
        // With rDir still zero, every <= 0 and >= 0 test below passes on the first pass. All four
        // outer edges are therefore measured before the direction is known.
        rDir.set( 0.0f, 0.0f, 0.0f );                       //cache a 0 direction
        gridP1.set( rayS1 );										//cache the ray point
        gridP2.project( rayP2 );				 					//cache the second ray point
 
	    //edges of the current cell
		Point3d gridYmin = new Point3d();
		Point3d gridYmax = new Point3d();
		Point3d gridXmin = new Point3d();
		Point3d gridXmax = new Point3d();

        boolean begin = true;
        int	currXindx = 0;
        int currYindx = 0;

        // Each pass measures the edges of the cell from xBegin/yBegin to xEnd/yEnd. The first pass
        // uses the whole grid limits, so its edges are the outer boundary.
        while ( true )
		{
        	//we need the neighbors so we can graft a boundary
        	gridYmin.x = cubeSpace( transform, data, xBegin, true );
        	gridYmax.x = cubeSpace( transform, data, xEnd, true );
        	gridXmin.y = cubeSpace( transform, data, yBegin, false );
        	gridXmax.y = cubeSpace( transform, data, yEnd, false );
        	// In histogram bar formats the inner edges lie halfway to the neighbouring x values,
        	// and the outermost edges lie xHistComp beyond the end values. For example, x values
        	// 1.0 and 2.0 give an edge at 1.5, and with m00 0.5 and a minimum x step of 2,
        	// xHistComp is 0.5.
        	if( xHistogram == 0 )
        	{
        		//this is the minimum x value
        		if( xBegin <= gridLimits.getXOffset() )
        			gridYmin.x -= xHistComp;
        		else
        		{
        			gridYmin.x += cubeSpace( transform, data, xBegin - 1, true );
        			gridYmin.x /= 2;
        		}
        		if( xEnd >= gridLimits.getXLast() )
        			gridYmax.x += xHistComp;
        		else
        		{
        			gridYmax.x += cubeSpace( transform, data, xEnd + 1, true );
        			gridYmax.x /= 2;
        		}
        	}
        	//should now have back to back and histogram centered
        	if( yHistogram == 0 )
        	{
        		if( yBegin <= gridLimits.getYOffset() )
            		gridXmin.y -= yHistComp;
        		else
        		{
        			gridXmin.y += cubeSpace( transform, data, yBegin - 1, false );
        			gridXmin.y /= 2;
        		}
        		if( yEnd >= gridLimits.getYLast() )
        			gridXmax.y += yHistComp;
        		else
        		{
        			gridXmax.y += cubeSpace( transform, data, yEnd + 1, false );
        			gridXmax.y /= 2;
        		}
        	}
        	sigra = Double.MAX_VALUE;  //the closest edge intersect scalar, invalid
        	double sigLID = 0; 		   //intersect scalar of the edge being tested
        	int side = 0;              //edge crossed first, 0 if none
           	// After the first pass only edges facing the direction of travel are tested, and both
           	// edges on an axis with zero travel. The smallest parameter among them is the edge the
           	// ray leaves through, measured along gridP1 to gridP2.
           	if ( rDir.x <= 0.0f )
           	{
           		gridXmin.x = gridXmax.x = gridYmin.x;
           		sigLID = lineIntersect2D( gridP1, gridP2, gridXmin, gridXmax );
           		if ( sigra > sigLID )
           		{
           			sigra = sigLID;
           			side = 1;
           		}
           	}
           	if ( rDir.x >= 0.0f )
           	{
           		gridXmin.x = gridXmax.x = gridYmax.x;
           		sigLID = lineIntersect2D( gridP1, gridP2, gridXmin, gridXmax );
           		if ( sigra > sigLID )
           		{
           			sigra = sigLID;
           			side = 2;
           		}
           	}
           	if ( rDir.y <= 0.0f )
           	{
           		gridYmin.y = gridYmax.y = gridXmin.y;
           		sigLID = lineIntersect2D( gridP1, gridP2, gridYmin, gridYmax );
           		if ( sigra > sigLID )
           		{
           			sigra = sigLID;
           			side = 3;
           		}
           	}
           	if ( rDir.y >= 0.0f )
           	{
           		gridYmin.y = gridYmax.y = gridXmax.y;
           		sigLID = lineIntersect2D( gridP1, gridP2, gridYmin, gridYmax );
           		if ( sigra > sigLID )
           		{
           			sigra = sigLID;
           			side = 4;
           		}
           	}
            if ( begin )
            {
            	// rDir has to be set here, after the first edge tests and before testFacet,
            	// because the triangle tests measure distance in multiples of it from rayS1.
            	begin = false;
            	//we need this to get the scaler cached away
                rDir.sub( gridP2, gridP1 );
                //if the ray starts outside the grid, move the start point onto
                //the grid edge it crosses first.
                if( side != 0 && !( gridYmin.x < gridP1.x &&
                                    gridP1.x < gridYmax.x &&
                                    gridXmin.y < gridP1.y &&
                                    gridP1.y < gridXmax.y ) )
                {
                    // sigra is a fraction of gridP1 to gridP2, so this step puts gridP1 on that
                    // edge. Only x and y move because only they choose the grid index.
                    gridP1.x += sigra * rDir.x;
                    gridP1.y += sigra * rDir.y;
                }
                //the start point gives our first x, y offset into the grid.
                currXindx = data.getGridIndex( gridP1.x, true, true );
                currYindx = data.getGridIndex( gridP1.y, false, true );
                xBegin = currXindx;
                yBegin = currYindx;
            }
            else
            {
            	//step to the neighbor across the edge the ray leaves through
            	switch ( side )
            	{
            		case 1:
            			currXindx = currXindx - 1;
            			break;
            		case 2:
            			currXindx = currXindx + 1;
            			break;
            		case 3:
            			currYindx = currYindx - 1;
            			break;
            		case 4:
            			currYindx = currYindx + 1;
            			break;
            		// Side 0 means no forward edge was crossed within its limits, and the walk
            		// ends without a hit.
            		default:
            			return false;
            	}
            }
            // This tests the cell whose edges were just measured. currXindx/currYindx already name
            // the next cell, so the start cell is tested a second time on the second pass.
            if ( testFacet( data, rayS1, rDir, xBegin, yBegin, curntIntrPt, i ) )
            {
            	xyzValue.set( curntIntrPt );
            	xyzValue.w = 1;
            	i.setX( xBegin );
            	i.setY( yBegin );
            	return true;
            }
            xBegin = currXindx;
            yBegin = currYindx;
            // With a histogram value of 1 a cell spans index i to i+1, so the last cell starts at
            // getXLast() - 1. In histogram bar formats a cell is the single index i and may start
            // at getXLast().
            xEnd = currXindx + xHistogram;
            yEnd = currYindx + yHistogram;
            //stop once the next cell lies outside the grid
            if( xBegin < gridLimits.getXOffset() || xEnd > gridLimits.getXLast() ||
                yBegin < gridLimits.getYOffset() || yEnd > gridLimits.getYLast() )
                return false;
		}
    }
}
