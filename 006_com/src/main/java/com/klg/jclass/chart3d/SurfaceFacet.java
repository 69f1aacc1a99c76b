/*
 * Draws one grid cell of a 3D surface chart as a quadrilateral, or as four triangles, and draws
 * the solid walls (skirts) that drop from the surface to the z-axis minimum. processFacet is
 * called once per cell with a region code. It takes the cell's four corner ScreenPoints from the
 * shared data grid and packs their hole flags into an 8-bit code. It then culls cells that miss
 * the drawing area, sends hole-free cells down the plain, edge or corner path, and drops skirts
 * along edges next to holes. drawSolid separately draws the outer skirts and an optional floor for
 * a whole GridRegion. Polygons go through fillPointArrays and the xPoints/yPoints buffers to the
 * DrawFacet, whose Graphics also receives skirt and mesh lines directly.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
* Draw a quadrilateral piece of a surface.  
*
*/

public class SurfaceFacet extends FacetAbstract {

/**
 * Corner 0 hole code: bit 0x01 is its hole bit, and 0x80 falls in edge mask D. Corner 0 touches
 * edges A and D, so a hole there suppresses both of those skirts.
 */
public static final int	FP_0_CODE		= 0x81;

/**
 * Corner 1 (x, y+1): hole bit 0x02 lies in edge mask B and 0x10 in edge mask A, the two edges
 * meeting at this corner.
 */
public static final int	FP_1_CODE		= 0x12;

/**
 * Corner 2 (x+1, y+1): hole bit 0x04 lies in edge mask C and 0x20 in edge mask B.
 */
public static final int	FP_2_CODE		= 0x24;

/**
 * Corner 3 (x+1, y): hole bit 0x08 lies in edge mask D and 0x40 in edge mask C.
 */
public static final int	FP_3_CODE		= 0x48;

/**
 * Keeps only the four per-corner hole bits, so the result is 0 exactly when no corner is a hole.
 */
public static final int	FP_H_CODE		= 0x0f;

/**
 * Edge A runs from corner 0 to corner 1 (column x). The skirt along it is dropped only if neither
 * bit of this mask is set in the facet code.
 */
public static final int	FP_A_CODE		= 0x11;

/**
 * Edge B runs from corner 1 to corner 2 (row y+1).
 */
public static final int	FP_B_CODE		= 0x22;

/**
 * Edge C runs from corner 2 to corner 3 (column x+1).
 */
public static final int	FP_C_CODE		= 0x44;

/**
 * Edge D runs from corner 3 to corner 0 (row y).
 */
public static final int	FP_D_CODE		= 0x88;

/**
 * Upper-nibble mask holding the four skirt-suppression bits. These bits come from corner holes,
 * neighbourTest and the region code; processFacet applies the same 0xf0 mask to sCode.
 */
public static final int	FP_S_CODE		= 0xf0;

/**
 * Receives every polygon and supplies the Graphics context. Each drawing method returns at once
 * when it is null.
 */
protected DrawFacet	drawFacet = null;

/**
 * Leaves drawFacet null, so any drawing call on such an instance does nothing.
 */
SurfaceFacet() {}

/**
*
* @param drawGrid
* @param drawFacet
*/
public SurfaceFacet(DrawGrid drawGrid, DrawFacet drawFacet) {
	super(drawGrid);
	this.drawFacet = drawFacet;
}

/**
 * Loads the first spts.length points into xPoints/yPoints through fillPointArrays, then passes
 * those arrays to the DrawFacet. The arrays are overwritten by the next fill, so the draw must
 * come right after.
 */
protected void drawFacetFromScreenPoints(ScreenPoint[] spts, int holeCode, int x, int y) {
	if (drawFacet == null)	return;

	fillPointArrays(spts, spts.length);
	drawFacet.draw(xPoints, yPoints, spts.length, holeCode, x, y);
}

/**
 * Handles one cell whose lower corner is grid point (x, y). It returns early for cells outside the
 * grid limits or already marked drawn, and for cells whose screen box misses the drawing area. The
 * region code edges picks how a hole-free cell is drawn (1 plain, 2-5 edge, 6-9 corner) and which
 * skirt edges the region suppresses.
 */
public void processFacet(int x, int y, int edges) {
	ScreenPoint[][]	screenPoints = data.getScreenPoints();
	GridLimits		gridLimits = data.getGridLimits();
	Chart3dDataView dataView = data.getDataView();
	JCChart3dArea arDraw = dataView.getChart3d().getChart3dArea();
	JCSurface sfDraw = arDraw.getSurface();

	int			fCode;
	int			sCode;
	int			holeCode;

	// test for edge of grid
	if (x < gridLimits.getXOffset() || x > gridLimits.getXLast() ||
	    y < gridLimits.getYOffset() || y > gridLimits.getYLast())
		return;

	// skip facet if already drawn
	if (screenPoints[x][y].isDrawn())
		return;

	// fill in array of screen points (array indexed as edge points)
	ScreenPoint[] s = new ScreenPoint[4];
	// Corners go around the cell in order (x,y), (x,y+1), (x+1,y+1), (x+1,y). The edge masks A to
	// D, the index rotations passed below and the mesh-index arithmetic all depend on this order.
	s[0]	= screenPoints[x][y];
	s[1] = screenPoints[x][y+1];
	s[2] = screenPoints[x+1][y+1];
	s[3] = screenPoints[x+1][y];

	// run facet through bad data filter
	// holeCode is between 0 (all valid values) and 15 (all bad)
	fCode = 0;
	// Each hole corner sets its hole bit plus one skirt-suppression bit. With only corner 2 a
	// hole, fCode is 0x24 and holeCode is 0x04.
	if (s[0].isHoleValue())	fCode |= FP_0_CODE;
	if (s[1].isHoleValue()) fCode |= FP_1_CODE;
	if (s[2].isHoleValue()) fCode |= FP_2_CODE;
	if (s[3].isHoleValue()) fCode |= FP_3_CODE;
	holeCode = fCode & FP_H_CODE;

	// skip facets whose bounds miss the drawing area
	if (!arDraw.getViewport().isNormalized()) {
		// Screen-space bounding box of the four corners; culling is only done when the viewport is
		// not normalized.
		int x1 = JCChart3dUtil.min4(s[0].getXPixel(), s[1].getXPixel(),
		    s[2].getXPixel(), s[3].getXPixel());
		int y1 = JCChart3dUtil.min4(s[0].getYPixel(), s[1].getYPixel(),
		    s[2].getYPixel(), s[3].getYPixel());
		int x2 = JCChart3dUtil.max4(s[0].getXPixel(), s[1].getXPixel(),
		    s[2].getXPixel(), s[3].getXPixel());
		int y2 = JCChart3dUtil.max4(s[0].getYPixel(), s[1].getYPixel(),
		    s[2].getYPixel(), s[3].getYPixel());
		Rectangle rect = new Rectangle(x1, y1, x2 - x1, y2 - y1);

		// A solid surface with a hole will drop skirts down to the z minimum. The box is therefore
		// widened to include the floor points below each corner, so visible skirts are not culled.
		if (sfDraw.isSolid() && (holeCode != 0)) {
			// use bounding rectangle to calculate with z min included
			ScreenPoint[] z = new ScreenPoint[4];
			z[0] = makeZMinPoint(x, y);
			z[1] = makeZMinPoint(x+1, y);
			z[2] = makeZMinPoint(x+1, y+1);
			z[3] = makeZMinPoint(x, y+1);

			x1 = JCChart3dUtil.min4(z[0].getXPixel(), z[1].getXPixel(),
			     z[2].getXPixel(), z[3].getXPixel());
			y1 = JCChart3dUtil.min4(z[0].getYPixel(), z[1].getYPixel(),
			     z[2].getYPixel(), z[3].getYPixel());
			x2 = JCChart3dUtil.max4(z[0].getXPixel(), z[1].getXPixel(),
			     z[2].getXPixel(), z[3].getXPixel());
			y2 = JCChart3dUtil.max4(z[0].getYPixel(), z[1].getYPixel(),
			     z[2].getYPixel(), z[3].getYPixel());
			Rectangle zrect = new Rectangle(x1, y1, x2 - x1, y2 - y1);

			Rectangle brect = JCChart3dUtil.computeBoundingRectangle(rect, zrect);

			rect.setBounds(brect);
		}

		// Cells whose box misses the drawing area return here without being marked drawn.
		if (!rect.intersects(arDraw.getDrawingArea()))
			return;
	}

	// skirt edges suppressed by the region type
	sCode = 0x00;

	// For each edge and corner region, the (i,j,k,l) arguments rotate the corner order, and sCode
	// holds the skirt bits that region suppresses. Any other edges value draws no surface here but
	// still reaches the skirt step.
	switch (edges) {
	case 1:
		// Plain cells are drawn whole with no self-occlusion test. A cell containing a hole gets
		// no surface in any case, only skirts.
		if (holeCode == 0)
			drawFacetFromScreenPoints(s, holeCode, x, y);
		break;
	case 2:
		// sCode only affects skirts, and only when the surface is solid; it is merged into fCode
		// after neighbourTest.
		sCode = FP_D_CODE;
		drawEdgeRegionFacet(s, 0, 1, 2, 3, holeCode, x, y);
		break;
	case 3:
		sCode = FP_B_CODE;
		drawEdgeRegionFacet(s, 2, 3, 0, 1, holeCode, x, y);
		break;
	case 4:
		sCode = FP_A_CODE;
		drawEdgeRegionFacet(s, 1, 2, 3, 0, holeCode, x, y);
		break;
	case 5:
		sCode = FP_C_CODE;
		drawEdgeRegionFacet(s, 3, 0, 1, 2, holeCode, x, y);
		break;
	case 6:
		sCode = FP_A_CODE | FP_D_CODE;
		// Corner regions suppress two adjacent skirt edges and test both pairs of opposite sides
		// for crossing.
		drawCornerRegionFacet(s, 1, 2, 3, 0, holeCode, x, y);
		break;
	case 7:
		sCode = FP_A_CODE | FP_B_CODE;
		drawCornerRegionFacet(s, 2, 3, 0, 1, holeCode, x, y);
		break;
	case 8:
		sCode = FP_C_CODE | FP_D_CODE;
		drawCornerRegionFacet(s, 0, 1, 2, 3, holeCode, x, y);
		break;
	case 9:
		sCode = FP_B_CODE | FP_C_CODE;
		drawCornerRegionFacet(s, 3, 0, 1, 2, holeCode, x, y);
		break;
	default:
		break;
	}

	if (arDraw.getSurface().isSolid()) {
		// Adds suppression bits for grid borders and for neighbouring hole points, then the
		// region's suppressed edges.
		fCode = neighbourTest(fCode, x, y);
		fCode = fCode | (sCode & 0xf0);

		// Skirts are dropped only when the cell itself has a hole corner, because neighbourTest
		// and sCode set only upper bits.
		if ((fCode & 0x0f) != 0) {
			// Each edge gets a skirt only when both of its corners are valid and it is not
			// suppressed. With only corner 2 a hole (fCode 0x24), edges A (0x24 & 0x11 = 0) and D
			// (0x24 & 0x88 = 0) get skirts, while B and C are skipped.
			if ((fCode & 0x11) == 0)
				dropSkirt(x, y, x, y+1);
			if ((fCode & 0x22) == 0)
				dropSkirt(x, y+1, x+1, y+1);
			if ((fCode & 0x44) == 0)
				dropSkirt(x+1, y, x+1, y+1);
			if ((fCode & 0x88) == 0)
				dropSkirt(x, y, x+1, y);
		}
	}

	// show finished with point
	s[0].setDrawn(true);
}

/**
 * Returns the low bit, so the result is 0 or 1, which the mesh-index expressions add directly to x
 * or y.
 */
protected int isOdd(int i) {
	return (i & 1);	// return 0 if even and 1 if odd
}

/**
 * Draws a hole-free cell in an edge region. If the projected sides j-k and l-i cross, the quad has
 * folded into a bow-tie on screen. It is then split into four triangles that share the cell
 * centre, each with its own mesh-line flag; otherwise the quad is drawn as is.
 */
protected void drawEdgeRegionFacet(ScreenPoint[] spts, int i, int j, int k, int l, int holeCode, int x, int y) {
	if (drawFacet == null)	return;

	Chart3dDataView dataView = data.getDataView();
	JCChart3dArea arDraw = dataView.getChart3d().getChart3dArea();
	JCSurface sfDraw = arDraw.getSurface();
	boolean[] xMesh = sfDraw.getXMesh();
	boolean[] yMesh = sfDraw.getYMesh();
	ScreenPoint[]	tri;

	// facets containing hole values are not drawn here
	if (holeCode != 0)
		return;

	// if contour using zoned colors, ignore self-occlusion test
	if (dataView.getContour().isZoned()) {
		// Zoned contour cells are always drawn as a single quad, so the triangle split cannot
		// break up the colour zones.
		drawFacetFromScreenPoints(spts, holeCode, x, y);
		return;
	}

	//  test for self-occlusion on triangulated facet
	if (testSelfOcclude(
	    spts[j].getXPixel(), spts[j].getYPixel(),
	    spts[k].getXPixel(), spts[k].getYPixel(),
	    spts[l].getXPixel(), spts[l].getYPixel(),
	    spts[i].getXPixel(), spts[i].getYPixel())     ) {

		// draw four triangles around the quad center
		tri = new ScreenPoint[3];
		// The shared apex is the projected average of the cell's x, y and z values, not the screen
		// midpoint of the corners.
		tri[0] = quadCenter(x, y);
		tri[1] = spts[j];
		tri[2] = spts[k];
		// The mesh flag depends on the grid line under side j-k. Sides from an odd corner (1 to 2,
		// 3 to 0) have constant y, so xMesh is indexed by y plus the low bit of k/2. For example
		// j=1, k=2 gives xMesh[y+1]. Sides from an even corner have constant x, so yMesh is
		// indexed by x plus the low bit of j/2. For example j=2 gives yMesh[x+1].
		drawFacet.setDrawMeshLine(dataView.getElevation().isMeshed() &&
		    ( isOdd(j)!=0 ? xMesh[y+isOdd(k/2)]:yMesh[x+isOdd(j/2)] ));
		drawFacetFromScreenPoints(tri, holeCode, x, y);

		tri[1] = spts[i];
		tri[2] = spts[j];
		drawFacet.setDrawMeshLine(dataView.getElevation().isMeshed() &&
		    ( isOdd(i)!=0 ? xMesh[y+isOdd(j/2)]:yMesh[x+isOdd(i/2)] ));
		drawFacetFromScreenPoints(tri, holeCode, x, y);

		tri[1] = spts[k];
		tri[2] = spts[l];
		drawFacet.setDrawMeshLine(dataView.getElevation().isMeshed() &&
		    ( isOdd(k)!=0 ? xMesh[y+isOdd(l/2)]:yMesh[x+isOdd(k/2)] ));
		drawFacetFromScreenPoints(tri, holeCode, x, y);

		tri[1] = spts[l];
		tri[2] = spts[i];
		drawFacet.setDrawMeshLine(dataView.getElevation().isMeshed() &&
		    ( isOdd(l)!=0 ? xMesh[y+isOdd(i/2)]:yMesh[x+isOdd(l/2)] ));
		drawFacetFromScreenPoints(tri, holeCode, x, y);

	} else {
		// draw the plain quad
		drawFacetFromScreenPoints(spts, holeCode, x, y);

	}
}

/**
 * Same as drawEdgeRegionFacet, but the quad is split when either pair of opposite sides crosses:
 * i-j against l-k, or j-k against i-l.
 */
protected void drawCornerRegionFacet(ScreenPoint[] spts, int i, int j, int k, int l, int holeCode, int x, int y) {
	if (drawFacet == null)	return;

	Chart3dDataView dataView = data.getDataView();
	JCChart3dArea arDraw = dataView.getChart3d().getChart3dArea();
	JCSurface sfDraw = arDraw.getSurface();
	boolean[] xMesh = sfDraw.getXMesh();
	boolean[] yMesh = sfDraw.getYMesh();
	ScreenPoint[]	tri;

	// facets containing hole values are not drawn here
	if (holeCode != 0)
		return;

	// if contour using zoned colors, ignore self-occlusion test
	if (dataView.getContour().isZoned()) {
		drawFacetFromScreenPoints(spts, holeCode, x, y);
		return;
	}

	//  test for self-occlusion on triangulated facet
	if ( testSelfOcclude(
	    spts[i].getXPixel(), spts[i].getYPixel(),
	    spts[j].getXPixel(), spts[j].getYPixel(),
	    spts[k].getXPixel(), spts[k].getYPixel(),
	    spts[l].getXPixel(), spts[l].getYPixel())  ||  testSelfOcclude(
	    spts[j].getXPixel(), spts[j].getYPixel(),
	    spts[k].getXPixel(), spts[k].getYPixel(),
	    spts[l].getXPixel(), spts[l].getYPixel(),
	    spts[i].getXPixel(), spts[i].getYPixel())     ) {

		// draw four triangles around the quad center
		tri = new ScreenPoint[3];
		tri[0] = quadCenter(x, y);
		tri[1] = spts[i];
		tri[2] = spts[j];
		drawFacet.setDrawMeshLine(dataView.getElevation().isMeshed() &&
		    ( isOdd(i)!=0 ? xMesh[y+isOdd(j/2)]:yMesh[x+isOdd(i/2)] ));
		drawFacetFromScreenPoints(tri, holeCode, x, y);

		tri[1] = spts[j];
		tri[2] = spts[k];
		drawFacet.setDrawMeshLine(dataView.getElevation().isMeshed() &&
		    ( isOdd(j)!=0 ? xMesh[y+isOdd(k/2)]:yMesh[x+isOdd(j/2)] ));
		drawFacetFromScreenPoints(tri, holeCode, x, y);

		tri[1] = spts[k];
		tri[2] = spts[l];
		drawFacet.setDrawMeshLine(dataView.getElevation().isMeshed() &&
		    ( isOdd(k)!=0 ? xMesh[y+isOdd(l/2)]:yMesh[x+isOdd(k/2)] ));
		drawFacetFromScreenPoints(tri, holeCode, x, y);

		tri[1] = spts[l];
		tri[2] = spts[i];
		drawFacet.setDrawMeshLine(dataView.getElevation().isMeshed() &&
		    ( isOdd(l)!=0 ? xMesh[y+isOdd(i/2)]:yMesh[x+isOdd(l/2)] ));
		drawFacetFromScreenPoints(tri, holeCode, x, y);

	} else {
		// draw the plain quad
		drawFacetFromScreenPoints(spts, holeCode, x, y);
	}
}

/**
 * Builds the centre vertex from the midpoints of the cell's x and y data values and the mean of
 * its four z values, then projects it through getScreenPoint.
 */
protected ScreenPoint quadCenter(int x, int y) {
	return(
	    getScreenPoint(
	      (data.getX(x) + data.getX(x + 1))/2.0,
	      (data.getY(y) + data.getY(y + 1))/2.0,
	      (data.getZValue(x, y  ) +
	       data.getZValue(x, y+1) +
	       data.getZValue(x+1, y+1) +
	       data.getZValue(x+1, y)) / 4.0    	     )
           );
}

/**
 * Projects the data x and y of grid point (x, y) at the z-axis minimum; this is the floor point
 * where skirts end.
 */
protected ScreenPoint makeZMinPoint(int x, int y) {
	Chart3dDataView dataView = data.getDataView();
	JCChart3dArea arDraw = dataView.getChart3d().getChart3dArea();
	JCAxis zAxis = arDraw.getAxis(JCAxis.AXIS_Z);

	return (
	    getScreenPoint(data.getX(x), data.getY(y), zAxis.getMin())
	       );
}

// tests whether segment (x1,y1)-(x2,y2) intersects segment (x4,y4)-(x3,y3)
protected boolean testSelfOcclude
    (long x1, long y1, long x2, long y2, long x3, long y3, long x4, long y4) {

	// Bounding-box rejection comes first, then a parametric test. For (0,0)-(10,10) against
	// (0,10)-(10,0), d = 100 and e = 100 both lie within [0, f = 200], so the segments cross at
	// their midpoints. Long arithmetic keeps the cross products of pixel differences from
	// overflowing.
	long Ax, Ay, Bx, By;
	long Cx, Cy;
	long d, e, f;
	long x1lo, x1hi, y1lo, y1hi;

	// A is the direction of the first segment; B runs from (x4,y4) to (x3,y3), the reverse of the
	// order in which the second segment's points are passed.
	Ax = x2 - x1;
	Bx = x3 - x4;

	if (Ax < 0) {
		x1lo = x2;
		x1hi = x1;
	} else {
		x1hi = x2;
		x1lo = x1;
	}

	// The sign of Bx decides which of x3 and x4 is the low end of the second segment's x range.
	// Disjoint ranges cannot intersect.
	if (Bx > 0) {
		if (x1hi < x4 || x3 < x1lo)
			return false;
	} else {
		if (x1hi < x3 || x4 < x1lo)
			return false;
	}

	Ay = y2 - y1;
	By = y3 - y4;

	if (Ay < 0) {
		y1lo = y2;
		y1hi = y1;
	} else {
		y1hi = y2;
		y1lo = y1;
	}

	if (By > 0) {
		if (y1hi < y4 || y3 < y1lo)
			return false;
	} else {
		if (y1hi < y3 || y4 < y1lo)
			return false;
	}

	// C is the offset from (x3,y3) to (x1,y1). d/f and e/f are the intersection parameters along
	// each segment, and each must lie in [0, 1].
	Cx = x1 - x3;
	Cy = y1 - y3;
	d = By * Cx - Bx * Cy;			// alpha numerator
	f = Ay * Bx - Ax * By;			// shared denominator
	// The comparisons are mirrored for negative f, so no division is needed. When f is 0 the
	// segments are parallel, and the test passes only if both numerators are 0, that is, for
	// collinear segments.
	if (f > 0) {
		if (d < 0 || d > f)
			return false;
	} else {
		if (d > 0 || d < f)
			return false;
	}
	e = Ax * Cy - Ay * Cx; 			// beta numerator
	if (f > 0) {
		if (e < 0 || e > f)
			return false;
	} else {
		if (e > 0 || e < f)
			return false;
	}

	// Touching endpoints count as an intersection, since the bounds are inclusive.
	return true;
}


/**
 * Sets a suppression bit for each edge that lies on the grid border or beside a neighbouring
 * column or row holding a hole point. The comparisons against the limits keep the x-1, y-1, x+2
 * and y+2 lookups inside the limits.
 */
protected int neighbourTest(int fCode, int x, int y) {
	ScreenPoint[][] screenPoints = data.getScreenPoints();
	GridLimits		gridLimits = data.getGridLimits();

	// drop skirt at grid edge or next to a hole
	if (x <= gridLimits.getXOffset()) {
		// 0x10 is edge A's upper bit (column x side).
		fCode |= 0x10;
	} else if (screenPoints[x-1][y  ].isHoleValue()	||
	    screenPoints[x-1][y+1].isHoleValue()	){
		fCode |= 0x10;
	} 

	if (y <= gridLimits.getYOffset()) {
		// 0x80 is edge D's upper bit (row y side).
		fCode |= 0x80;
	} else if (screenPoints[x  ][y-1].isHoleValue()	||
	           screenPoints[x+1][y-1].isHoleValue()	  ){
		fCode |= 0x80;
	}

	if (x >= gridLimits.getXLast() - 1) {
		// 0x40 is edge C's upper bit (column x+1 side); x+2 is read only when x is below XLast-1.
		fCode |= 0x40;
	} else if (screenPoints[x+2][y  ].isHoleValue()    ||
	           screenPoints[x+2][y+1].isHoleValue()        ) {
		fCode |= 0x40;
	}

	if (y >= gridLimits.getYLast() - 1) {
		// 0x20 is edge B's upper bit (row y+1 side).
		fCode |= 0x20;
	} else if (screenPoints[x  ][y+2].isHoleValue()    ||
	           screenPoints[x+1][y+2].isHoleValue()        ) {
		fCode |= 0x20;
	}

	return fCode;
}

/**
 * Draws one wall between two adjacent grid points that share either x or y. It fills or erases the
 * wall, draws its top and bottom lines, and then draws each vertical side when a mesh line falls
 * there or the side forms an outline.
 */
protected void dropSkirt(int x1, int y1, int x2, int y2) {
	ScreenPoint[]	sp = new ScreenPoint[4];
	ScreenPoint[][] screenPoints = data.getScreenPoints();
	GridLimits		gridLimits = data.getGridLimits();
	Chart3dDataView dataView = data.getDataView();
	JCElevation elevation = dataView.getElevation();
	JCChart3dArea arDraw = dataView.getChart3d().getChart3dArea();
	JCSurface sfDraw = arDraw.getSurface();

	int	ta, tb, tc;
	boolean draw1;
	boolean draw2;

	if (drawFacet == null)	return;

	// Wall vertices in order: floor below point 1, surface at point 1, surface at point 2, floor
	// below point 2. fillPointArrays needs them in this order to produce a simple polygon.
	sp[1] = screenPoints[x1][y1];
	sp[2] = screenPoints[x2][y2];
	sp[0] = makeZMinPoint(x1, y1);
	sp[3] = makeZMinPoint(x2, y2);

	fillPointArrays(sp, sp.length);

	Graphics gc = drawFacet.getGC();

	// Shaded walls are filled with the bottom colour. Otherwise, an opaque wall is erased so
	// surfaces behind it are hidden.
	if (elevation.isShaded()) {
		gc.setColor(elevation.getShadedBottomColor());
		gc.fillPolygon(xPoints, yPoints, 4);
	} else {
		if (!dataView.getElevation().isTransparent()) {
			drawFacet.polyErase(xPoints, yPoints, 4, 0);
		}
	}

	// Bottom edge (floor to floor) and top edge (surface to surface) are always drawn.
	gc.setColor(elevation.getMeshBottomColor());
	gc.drawLine(sp[0].getXPixel(), sp[0].getYPixel(), sp[3].getXPixel(), sp[3].getYPixel());
	gc.drawLine(sp[1].getXPixel(), sp[1].getYPixel(), sp[2].getXPixel(), sp[2].getYPixel());

	// draw1 and draw2 record whether the verticals at point 1 and point 2 have been drawn, so the
	// outline step below does not draw them twice.
	draw1 = draw2 = false;
	if (elevation.isMeshed()) {

		// draw the mesh lines on the sides if user wants them
		if (x1 == x2 && sfDraw.isXMeshShowing()) {
			boolean[] xMesh = sfDraw.getXMesh();
			if (xMesh[y1]) {
				// draw the left
				gc.drawLine(sp[0].getXPixel(), sp[0].getYPixel(),
				    sp[1].getXPixel(), sp[1].getYPixel());
				draw1 = true;
			} 
			if (xMesh[y2]) {
				// draw the right
				gc.drawLine(sp[3].getXPixel(), sp[3].getYPixel(),
				    sp[2].getXPixel(), sp[2].getYPixel());
				draw2 = true;
			}
		}

		if (y1 == y2 && sfDraw.isYMeshShowing()) {
			boolean[] yMesh = sfDraw.getYMesh();
			if (yMesh[x1]) {
				// draw the left
				gc.drawLine(sp[0].getXPixel(), sp[0].getYPixel(),
				    sp[1].getXPixel(), sp[1].getYPixel());
				draw1 = true;
			} 
			if (yMesh[x2]) {
				// draw the right
				gc.drawLine(sp[3].getXPixel(), sp[3].getYPixel(),
				    sp[2].getXPixel(), sp[2].getYPixel());
				draw2 = true;
			}
		}
	}

	// Both verticals are already drawn, so the outline checks below are skipped.
	if (draw1 && draw2)
		return;

	// A missing vertical is still drawn as an outline when the point beyond it along the wall is
	// off the grid or a hole. It is also drawn when neither point on either side across the wall
	// (within the limits) is a hole.
	if (x1 == x2) {		// same x value, check y values
		ta = x1 - 1;
		tc = x1 + 1;

		if (!draw1) {
			tb = y1 - 1;
			if (tb < gridLimits.getYOffset() ||
			    screenPoints[x1][tb].isHoleValue() ||
			    ! ( ( ta >= gridLimits.getXOffset() &&
			          screenPoints[ta][y1].isHoleValue() ) ||
			        ( tc <= gridLimits.getXLast() &&
			          screenPoints[tc][y1].isHoleValue() )    )  )

				gc.drawLine(sp[0].getXPixel(), sp[0].getYPixel(),
				    sp[1].getXPixel(), sp[1].getYPixel());
		}

		if (!draw2) {
			tb = y2 + 1;
			if (tb > gridLimits.getYLast() ||
			    screenPoints[x1][tb].isHoleValue() ||
			    ! ( ( ta >= gridLimits.getXOffset() &&
			          screenPoints[ta][y2].isHoleValue() ) ||
			        ( tc <= gridLimits.getXLast() &&
			          screenPoints[tc][y2].isHoleValue() )    )  )

				gc.drawLine(sp[3].getXPixel(), sp[3].getYPixel(),
				    sp[2].getXPixel(), sp[2].getYPixel());
		}

	} else {			// same y value, check x values
		// Mirror of the branch above for a wall along x, with neighbours taken along y.
		ta = y1 - 1;
		tc = y1 + 1;

		if (!draw1) {
			tb = x1 - 1;
			if (tb < gridLimits.getXOffset() ||
			    screenPoints[tb][y1].isHoleValue() ||
			    ! ( ( ta >= gridLimits.getYOffset() &&
			          screenPoints[x1][ta].isHoleValue() ) ||
			        ( tc <= gridLimits.getYLast() &&
			          screenPoints[x1][tc].isHoleValue() )    )  )

				gc.drawLine(sp[0].getXPixel(), sp[0].getYPixel(),
				    sp[1].getXPixel(), sp[1].getYPixel());
		}

		if (!draw2) {
			tb = x2 + 1;
			if (tb > gridLimits.getXLast() ||
			    screenPoints[tb][y1].isHoleValue() ||
			    ! ( ( ta >= gridLimits.getYOffset() &&
			          screenPoints[x2][ta].isHoleValue() ) ||
			        ( tc <= gridLimits.getYLast() &&
			          screenPoints[x2][tc].isHoleValue() )    )  )

				gc.drawLine(sp[3].getXPixel(), sp[3].getYPixel(),
				    sp[2].getXPixel(), sp[2].getYPixel());
		}
	}
}

/**
 * Draws the outer wall along row y from column xBegin to xEnd. A column joins a wall segment only
 * when both its row-y point and its inner-row (yp) point are valid. Holes split the wall into
 * separate polygons, and mesh verticals are added where y-mesh lines are shown.
 */
protected void drawXSkirt(int y, int yp, int xBegin, int xEnd) {
	ScreenPoint[][] screenPoints = data.getScreenPoints();
	Chart3dDataView dataView = data.getDataView();
	JCElevation elevation = dataView.getElevation();
	JCChart3dArea arDraw = dataView.getChart3d().getChart3dArea();
	int	pp, firstPoint, lastPoint;
	boolean idle;

	if (drawFacet == null)	return;

	Graphics gc = drawFacet.getGC();

	if (elevation.isShaded() || elevation.isMeshed()) {
		// Largest polygon: floor plus surface at the start, one surface point per inner column,
		// then surface plus floor at the end. For xBegin 0 and xEnd 4 that is 7 entries.
		ScreenPoint[] sp = new ScreenPoint[xEnd - xBegin + 3];

		// draw the outer polygon
		idle = true;
		firstPoint = xBegin - 1;
		lastPoint	 = xBegin - 1;
		pp	   	 = 0;
		// Scans between idle and active states. A run of valid columns opens at its first column
		// and is closed by the first hole or by reaching xEnd. xEnd itself never opens a run, so
		// every open run is closed.
		for (int i = xBegin; i <= xEnd; i++)
			if (idle) {
				if (i != xEnd &&
				    ! screenPoints[i][y].isHoleValue() &&
				    ! screenPoints[i][yp].isHoleValue()) {

					// initialize start one back since include bottom
					// switch to active mode after first point
					firstPoint = i;
					sp[pp++] = makeZMinPoint(i, y);	
					sp[pp++] = screenPoints[i][y];
					idle  = false;
				}
			} else {
				if (i != xEnd &&
				    ! screenPoints[i][y].isHoleValue() &&
				    ! screenPoints[i][yp].isHoleValue()   ) {

					// bank up all points in quiet areas
					sp[pp++] = screenPoints[i][y];
				} else {
					// on first hole or end, get last point in polygon
					if (screenPoints[i][y].isHoleValue() ||
					    screenPoints[i][yp].isHoleValue())
						lastPoint = i - 1;
					else
						lastPoint = i;

					// if only one point in that range, don't draw
					if (firstPoint != lastPoint) {
						// close up polygon then draw it
						sp[pp++] = screenPoints[lastPoint][y];
						// When a hole closed the run, lastPoint is the previous column, whose
						// surface point was already added. When xEnd closed it, lastPoint is xEnd,
						// whose surface point is new.
						sp[pp++] = makeZMinPoint(lastPoint, y);
						fillPointArrays(sp, pp);

						// Single-column runs (firstPoint equal to lastPoint) never reach here,
						// since they would make a zero-width polygon.
						if (elevation.isShaded()) {
							gc.setColor(elevation.getShadedBottomColor());
							gc.fillPolygon(xPoints, yPoints, pp);
						} else if (elevation.isMeshed() && !elevation.isTransparent()) {
							drawFacet.polyErase(xPoints, yPoints, pp, 0);
						}
						gc.setColor(elevation.getMeshBottomColor());
						gc.drawPolygon(xPoints, yPoints, pp);
					}
	
					// re-initialize
					pp = 0;
					// The buffer restarts at index 0 for the next run; firstPoint is set again
					// when the next run opens.
					idle = true;
				}
			}
	}

	// add mesh lines if necessary
	if (elevation.isMeshed()) {
		JCSurface sfDraw = arDraw.getSurface();

		// xEnd is included, so the last column of the region gets its vertical too.
		for (int i = xBegin; i <= xEnd; i++) {
			boolean[] yMesh = sfDraw.getYMesh();
			if (!sfDraw.isYMeshShowing() ||
			    !yMesh[i] ||
			    screenPoints[i][y].isHoleValue() ||
			    screenPoints[i][yp].isHoleValue())  {

				continue;
			}

			// Columns with no valid neighbour on the row sit between holes and get no vertical.
			if (! (	(i > xBegin && !screenPoints[i-1][y].isHoleValue()) ||
				   	 (i < xEnd && !screenPoints[i+1][y].isHoleValue()	  )	)  ) {
				continue;
			}

			ScreenPoint dp0 = makeZMinPoint(i, y);	
			ScreenPoint dp1 = screenPoints[i][y];

			gc.setColor(elevation.getMeshBottomColor());
			gc.drawLine(dp0.getXPixel(), dp0.getYPixel(), dp1.getXPixel(), dp1.getYPixel());
		}
	}
}

/**
 * Mirror of drawXSkirt along column x from row yBegin to yEnd, with xp as the inner column checked
 * for holes and x-mesh lines indexed by row.
 */
protected void drawYSkirt(int x, int xp, int yBegin, int yEnd) {
	ScreenPoint[][] screenPoints = data.getScreenPoints();
	Chart3dDataView dataView = data.getDataView();
	JCElevation elevation = dataView.getElevation();
	JCChart3dArea arDraw = dataView.getChart3d().getChart3dArea();
	int	pp, firstPoint, lastPoint;
	boolean idle;

	if (drawFacet == null)	return;

	Graphics gc = drawFacet.getGC();

	if (elevation.isShaded() || elevation.isMeshed()) {
		// Same sizing as in drawXSkirt: yEnd - yBegin + 3 slots fit one full-length run.
		ScreenPoint[] sp = new ScreenPoint[yEnd - yBegin + 3];

		// draw the outer polygon
		idle = true;
		firstPoint = yBegin - 1;
		lastPoint	 = yBegin - 1;
		pp	   	 = 0;
		for (int i = yBegin; i <= yEnd; i++)
			if (idle) {
				if (i != yEnd &&
				    ! screenPoints[x][i].isHoleValue() &&
				    ! screenPoints[xp][i].isHoleValue()) {

					// initialize start one back since include bottom
					// switch to active mode after first point
					firstPoint = i;
					sp[pp++] = makeZMinPoint(x, i);	
					sp[pp++] = screenPoints[x][i];
					idle  = false;
				}
			} else {
				if (i != yEnd &&
				    ! screenPoints[x][i].isHoleValue() &&
				    ! screenPoints[xp][i].isHoleValue()   ) {

					// bank up all points in quiet areas
					sp[pp++] = screenPoints[x][i];
				} else {
					// on first hole or end, get last point in polygon
					if (screenPoints[x][i].isHoleValue() ||
					    screenPoints[xp][i].isHoleValue())
						lastPoint = i - 1;
					else
						lastPoint = i;

					// if only one point in that range, don't draw
					if (firstPoint != lastPoint) {
						// close up polygon then draw it
						sp[pp++] = screenPoints[x][lastPoint];
						sp[pp++] = makeZMinPoint(x, lastPoint);
						fillPointArrays(sp, pp);

						if (elevation.isShaded()) {
							gc.setColor(elevation.getShadedBottomColor());
							gc.fillPolygon(xPoints, yPoints, pp);
						} else if (elevation.isMeshed() && !elevation.isTransparent()) {
							drawFacet.polyErase(xPoints, yPoints, pp, 0);
						}
						gc.setColor(elevation.getMeshBottomColor());
						gc.drawPolygon(xPoints, yPoints, pp);
					}
	
					// re-initialize
					pp = 0;
					idle = true;
				}
			}
	}

	// add mesh lines if necessary
	if (elevation.isMeshed()) {
		JCSurface sfDraw = arDraw.getSurface();

		for (int i = yBegin; i <= yEnd; i++) {
			boolean[] xMesh = sfDraw.getXMesh();
			if (!sfDraw.isXMeshShowing() ||
			    !xMesh[i] ||
			    screenPoints[x][i].isHoleValue() ||
			    screenPoints[xp][i].isHoleValue())  {

				continue;
			}

			if (! (	(i > yBegin && !screenPoints[x][i-1].isHoleValue()) ||
				   	 (i < yEnd && !screenPoints[x][i+1].isHoleValue()	  )	)  ) {
				continue;
			}

			ScreenPoint dp0 = makeZMinPoint(x, i);	
			ScreenPoint dp1 = screenPoints[x][i];

			gc.setColor(elevation.getMeshBottomColor());
			gc.drawLine(dp0.getXPixel(), dp0.getYPixel(), dp1.getXPixel(), dp1.getYPixel());
		}
	}
}

/**
 * Draws the floor under every hole-free cell of the region at the z minimum: shaded fill or opaque
 * background fill, then mesh lines along each side whose grid line is shown.
 */
protected void drawBottomOfSkirt(int xBegin, int xEnd, int yBegin, int yEnd) {
	ScreenPoint[] sp = new ScreenPoint[4];
	data.getScreenPoints();
	Chart3dDataView dataView = data.getDataView();
	JCChart3dArea arDraw = dataView.getChart3d().getChart3dArea();
	int x, y;

	if (drawFacet == null)	return;

	for (x = xBegin; x <= xEnd; x++) {
		for (y = yBegin; y <= yEnd; y++) {
			// Cells with any hole corner get no floor patch.
			if (JCChart3dUtil.holeInFacet(data, x, y))
				continue;

			sp[0] = makeZMinPoint(x, y);
			sp[1] = makeZMinPoint(x, y + 1);
			sp[2] = makeZMinPoint(x + 1, y + 1);	
			sp[3] = makeZMinPoint(x + 1, y);

			fillPointArrays(sp, sp.length);

			JCElevation elevation = dataView.getElevation();
			Graphics gc = drawFacet.getGC();

			if (elevation.isShaded()) {
				gc.setColor(elevation.getShadedBottomColor());
				gc.fillPolygon(xPoints, yPoints, 4);
			}

			// add mesh lines if necessary
			if (elevation.isMeshed()) {
				// An unshaded, opaque mesh floor is painted with the plot cube background so it
				// hides what lies behind it.
				if (!elevation.isShaded() && !elevation.isTransparent()) {
					gc.setColor(arDraw.getPlotCube().getDrawBackground());
					gc.fillPolygon(xPoints, yPoints, 4);
				}

				JCSurface sfDraw = arDraw.getSurface();
				boolean[] xMesh = sfDraw.getXMesh();
				boolean[] yMesh = sfDraw.getYMesh();

				// Floor sides use the same mapping as surface facets: sides of constant y (3 to 0,
				// 1 to 2) follow xMesh[y] and xMesh[y+1], and sides of constant x follow yMesh[x]
				// and yMesh[x+1].
				boolean drawX1 = sfDraw.isXMeshShowing() && xMesh[y];
				boolean drawX2 = sfDraw.isXMeshShowing() && xMesh[y+1];
				boolean drawY1 = sfDraw.isYMeshShowing() && yMesh[x];
				boolean drawY2 = sfDraw.isYMeshShowing() && yMesh[x+1];
				gc.setColor(elevation.getMeshBottomColor());
				// When all four sides are shown, one closed polygon replaces four separate lines.
				if (drawX1 && drawX2 && drawY1 && drawY2)
					gc.drawPolygon(xPoints, yPoints, 4);
				else {
					if (drawX1)
						gc.drawLine(sp[3].getXPixel(), sp[3].getYPixel(),
						    sp[0].getXPixel(), sp[0].getYPixel());
					if (drawX2)
						gc.drawLine(sp[1].getXPixel(), sp[1].getYPixel(),
						    sp[2].getXPixel(), sp[2].getYPixel());
					if (drawY1)
						gc.drawLine(sp[0].getXPixel(), sp[0].getYPixel(),
						    sp[1].getXPixel(), sp[1].getYPixel());
					if (drawY2)
						gc.drawLine(sp[2].getXPixel(), sp[2].getYPixel(),
						    sp[3].getXPixel(), sp[3].getYPixel());
				}
			}
		}
	}
}

/**
 * Draws the outer walls of a grid region on the sides chosen by the transform's processing order.
 * If bit 0x20 of that order is set, it also draws the floor.
 */
protected void drawSolid(GridRegion gridRegion) {
	Chart3dDataView dataView = data.getDataView();
	JCChart3dArea arDraw = dataView.getChart3d().getChart3dArea();

	// skirts are only drawn for solid surfaces of chart type 0
	if (!arDraw.getSurface().isSolid() || dataView.getChartType() != JCChart3d.SURFACE) {
		return;
	}

	int xBegin = gridRegion.getXBegin();
	int xEnd = gridRegion.getXEnd();
	int yBegin = gridRegion.getYBegin();
	int yEnd = gridRegion.getYEnd();

	// Low bits 0x01/0x02 choose the wall at the far or near x column, and 0x04/0x08 the wall at
	// the far or near y row. The combined values draw one wall of each kind. Any other value, such
	// as 0x03, draws no side wall.
	switch (arDraw.getTransform().getProcessingOrder() & 0x0f) {
	case 0x01:
		// Region ends are cell indices, so the far wall sits at point column xEnd+1 and scans rows
		// yBegin to yEnd+1. xEnd is passed as the inner column for hole checks.
		drawYSkirt(xEnd + 1, xEnd, yBegin, yEnd + 1);
		break;

	case 0x02:
		drawYSkirt(xBegin, xBegin + 1, yBegin, yEnd + 1);
		break;

	case 0x04:
		// Far y-row wall at point row yEnd+1, with row yEnd as the inner row, spanning columns
		// xBegin to xEnd+1.
		drawXSkirt(yEnd + 1, yEnd, xBegin, xEnd + 1);
		break;

	case 0x05:
		drawXSkirt(yEnd + 1, yEnd, xBegin, xEnd + 1);
		drawYSkirt(xEnd + 1, xEnd, yBegin, yEnd + 1);
		break;

	case 0x06:
		drawXSkirt(yEnd + 1, yEnd, xBegin, xEnd + 1);
		drawYSkirt(xBegin, xBegin + 1, yBegin, yEnd + 1);
		break;

	case 0x08:
		drawXSkirt(yBegin, yBegin + 1, xBegin, xEnd + 1);
		break;

	case 0x09:
		drawXSkirt(yBegin, yBegin + 1, xBegin, xEnd + 1);
		drawYSkirt(xEnd + 1, xEnd, yBegin, yEnd + 1);
		break;

	case 0x0a:
		drawXSkirt(yBegin, yBegin + 1, xBegin, xEnd + 1);
		drawYSkirt(xBegin, xBegin + 1, yBegin, yEnd + 1);
		break;

	default:
		break;
	}

	// draw bottom of skirt when processing order flag 0x20 is set
	if ((arDraw.getTransform().getProcessingOrder() & 0x20) != 0)
		 drawBottomOfSkirt(xBegin, xEnd, yBegin, yEnd);
}

}
