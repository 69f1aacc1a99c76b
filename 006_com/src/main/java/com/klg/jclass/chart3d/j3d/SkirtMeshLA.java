/*
 * Builds a Java 3D line array that outlines the skirt hanging from a grid surface down to the
 * transformed minimum of the z axis. The constructor has the chart's surface compute mesh
 * filtering, reads its two mesh flag arrays, and transforms every grid point in the visible window
 * into verts. It then walks each cell of that window. It uses containsHoleValue to test whether a
 * cell touches a hole, and appends point pairs for vertical edges and floor edges. Each
 * consecutive pair becomes one single-colored segment, which getGeometryArray returns.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.GridLimits;
import com.klg.jclass.chart3d.JCAxis;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

/**
* Builds the mesh lines of the skirt below a grid surface.
*/
public class SkirtMeshLA {

    /**
     * Indexed by absolute y grid index; a true entry lets floor and wall lines that run along x at
     * that y index be drawn.
     */
    private boolean[] xMesh = null;
    /**
     * Indexed by absolute x grid index; a true entry lets lines that run along y at that x index,
     * and vertical edges there, be drawn.
     */
    private boolean[] yMesh = null;
    /**
     * Stays null when the constructor returns early with fewer than two points.
     */
    private LineArray lineArray = null;

    public SkirtMeshLA(Matrix4d absolute, Chart3dGridData gridData,
            Color3f color) {

        // Recomputes the surface's mesh flags for this data view; the two reads right after depend
        // on it having run first.
        gridData.getDataView().getChart3d().getChart3dArea().
                                  getSurface().computeMeshFiltering(
                                  gridData.getDataView());
        xMesh = gridData.getDataView().getChart3d().getChart3dArea().
                                  getSurface().getXMesh();
        yMesh = gridData.getDataView().getChart3d().getChart3dArea().
                                  getSurface().getYMesh();
        // The limits pick a window of the full data arrays. verts is indexed relative to that
        // window, while z, the mesh flags and the hole test use absolute indices offset by initX
        // and initY.
        GridLimits gl = gridData.getGridLimits();
        double[] x = gridData.getXGrid();
        double[] y = gridData.getYGrid();
        double[][] z = gridData.getZValues();

        // Any z equal to this value marks a missing data point.
        double hole = gridData.getHoleValue();

        int initX = gl.getXOffset();
        int initY = gl.getYOffset();
        int nx = gl.getNumX();
        int ny = gl.getNumY();

        Point3d[][] verts = new Point3d[nx][ny];

        // Add points to skirt point list.
        // axis 3 is the z axis
        JCAxis zAxis = gridData.getDataView().getChart3d().
                                     getChart3dArea().getAxis(3);
        // Only the transformed z of the axis minimum is kept; every floor point reuses a vertex's
        // transformed x and y with this z.
        Point3d origPnt = new Point3d(0.0, 0.0, zAxis.getMin());
        absolute.transform(origPnt);
        double originZ = origPnt.z;  // transformed Z of the axis minimum

        for (int i = 0; i < nx; i++) {
            for (int j = 0; j < ny; j++) {

                // Example: with initX 2 and initY 1, verts[0][0] holds x[2], y[1], z[2][1] after
                // transformation.
                Point3d pnt = new Point3d(x[initX+i], y[initY+j], z[initX+i][initY+j]);
                absolute.transform(pnt);
                verts[i][j] = new Point3d(pnt);
            }
        }

        // Points are added strictly in pairs, so each pair forms one segment and the total stays
        // even.
        ArrayList pntList = new ArrayList();
        int iCount = 0;

        // Loops run over cells, not points, so i stops at nx-2 and j at ny-2; cell (i,j) spans
        // verts i..i+1 by j..j+1.
        for (int i = 0; i < nx -1; i++) {
            for (int j = 0; j < ny -1; j++) {

                // An index error in any step abandons the remaining steps of this cell only,
                // prints a message, and the walk continues with the next cell.
                try {

                // Skirt to left of first column of chart
                // OR Insert skirt between two "void" points.
                if ((j == 0 &&
                      !containsHoleValue(initX+i, initY+j, z, hole)) ||
                     (initY+j-1 > -1) &&
                      containsHoleValue(initX+i, initY+j-1, z, hole) &&
                     !containsHoleValue(initX+i, initY+j, z, hole) ||
                     (initY+j-1 > -1) &&
                      containsHoleValue(initX+i, initY+j, z, hole) &&
                     !containsHoleValue(initX+i, initY+j-1, z, hole)) {

                    // The enclosing test fires for a hole-free cell in the first cell column, or
                    // when this cell and the one at j-1 differ in touching a hole; the initY+j-1
                    // check keeps that neighbour lookup at index zero or above.
                    if (yMesh[initX+i]) {
                        // draw frontside skirt
                        pntList.add(new Point3d(verts[i  ][j  ].x, verts[i  ][j  ].y, originZ));
                        // Vertical edge from the floor straight up to the surface vertex.
                        pntList.add(verts[i  ][j  ]);
                    }
                    if (xMesh[initY+j]) {
                        // draw bottom skirt
                        pntList.add(new Point3d(verts[i  ][j  ].x, verts[i  ][j  ].y, originZ));
                        // Floor edge along x at y index j, from row i to row i+1.
                        pntList.add(new Point3d(verts[i+1][j  ].x, verts[i+1][j  ].y, originZ));
                    }
                }

                // Skirt to right of last column of chart
                if ((j == ny-2  &&
                     !containsHoleValue(initX+i, initY+j, z, hole))) {

                    // Fires for a hole-free cell in the last cell column, so edges sit on the far
                    // grid line j+1 rather than j.
                    if (yMesh[initX+i]) {
                        // draw frontside skirt
                        pntList.add(new Point3d(verts[i  ][j+1].x, verts[i  ][j+1].y, originZ));
                        pntList.add(verts[i  ][j+1]);
                    }
                    // Uses initY+j+1 because this floor edge lies on that y grid line.
                    if (xMesh[initY+j+1]) {
                        // draw top skirt
                        pntList.add(new Point3d(verts[i  ][j+1].x, verts[i  ][j+1].y, originZ));
                        pntList.add(new Point3d(verts[i+1][j+1].x, verts[i+1][j+1].y, originZ));
                    }
                }

                // Skirt to backside of first row of chart
                // OR Insert skirt between two "void" points.
                if ((i == 0  &&
                     !containsHoleValue(initX+i, initY+j, z, hole)) ||
                    (initX+i-1 > -1) &&
                     containsHoleValue(initX+i-1, initY+j, z, hole) &&
                    !containsHoleValue(initX+i, initY+j, z, hole) ||
                    (initX+i-1 > -1) &&
                     !containsHoleValue(initX+i-1, initY+j, z, hole) &&
                    containsHoleValue(initX+i, initY+j, z, hole)) {

                    // Same pattern along the other direction: a hole-free cell in the first cell
                    // row, or this cell and the one at i-1 differing in hole status.
                    if (xMesh[initY+j]) {
                        // draw bottom skirt
                        pntList.add(new Point3d(verts[i  ][j  ].x, verts[i  ][j  ].y, originZ));
                        pntList.add(verts[i  ][j  ]);
                    }
                    // Floor edge along y at x index i, from column j+1 back to column j.
                    if (yMesh[initX+i]) {
                        // draw left skirt
                        pntList.add(new Point3d(verts[i  ][j+1].x, verts[i  ][j+1].y, originZ));
                        pntList.add(new Point3d(verts[i  ][j  ].x, verts[i  ][j  ].y, originZ));
                    }
                }

                // Skirt behind last row of chart
                if (i == nx-2 &&
                    !containsHoleValue(initX+i, initY+j, z, hole)) {
                    // Fires for a hole-free cell in the last cell row, placing edges on grid line
                    // i+1.
                    if (xMesh[initY+j]) {
                        // draw top skirt
                        pntList.add(new Point3d(verts[i+1][j  ].x, verts[i+1][j  ].y, originZ));
                        pntList.add(verts[i+1][j  ]);
                    }
                    // Uses initX+i+1 because this floor edge lies on that x grid line.
                    if (yMesh[initX+i+1]) {
                        // draw right skirt
                        pntList.add(new Point3d(verts[i+1][j+1].x, verts[i+1][j+1].y, originZ));
                        pntList.add(new Point3d(verts[i+1][j  ].x, verts[i+1][j  ].y, originZ));
                    }
                }

                // Insert left/right base lines between adjacent cells without holes
                if (((initX+i-1 > -1) &&
                     !containsHoleValue(initX+i-1, initY+j, z, hole) &&
                     !containsHoleValue(initX+i, initY+j, z, hole)) &&
                     yMesh[initX+i]) {
                    // Interior floor line along y at x index i, drawn only where this cell and the
                    // one at i-1 are both hole-free and that line's flag is set.
                    pntList.add(new Point3d(verts[i][j+1].x, verts[i][j+1].y, originZ));
                    pntList.add(new Point3d(verts[i][j  ].x, verts[i][j  ].y, originZ));
                }

                // Insert front/back base lines between adjacent cells without holes
                if (((initY+j-1 > -1) &&
                     !containsHoleValue(initX+i, initY+j-1, z, hole) &&
                     !containsHoleValue(initX+i, initY+j, z, hole)) &&
                     xMesh[initY+j]) {
                    // Interior floor line along x at y index j, drawn where this cell and the one
                    // at j-1 are both hole-free.
                    pntList.add(new Point3d(verts[i  ][j  ].x, verts[i  ][j  ].y, originZ));
                    pntList.add(new Point3d(verts[i+1][j  ].x, verts[i+1][j  ].y, originZ));
                }
                } catch (ArrayIndexOutOfBoundsException e) {
                    System.out.println("Caught an ArrayIndexOutOfBoundsException!");
                }


            }
        }
        int nPoints = pntList.size();
        // Leaves lineArray null, for example when every cell touches a hole or the window has
        // fewer than two rows or columns.
        if (nPoints < 2) return;

        Point3d[] pnts = new Point3d[nPoints];
        pntList.toArray(pnts);

        // Need to make a colors array for the skirt geometry info.
        Color3f[] clrs = new Color3f[nPoints];
        // The COLOR_3 format needs one color per vertex, so the single color is repeated for every
        // point.
        for (int i = 0; i < nPoints; i++) {
            clrs[i] = new Color3f(color);
        }

        // The vertex count is the list size; LineArray joins vertices 0-1, 2-3 and so on.
        lineArray = new LineArray(nPoints, LineArray.COORDINATES |
                                              LineArray.COLOR_3);

        lineArray.setCoordinates(0, pnts);
        lineArray.setColors(0, clrs);
        // These read capabilities let the count, format and coordinates be queried once the
        // geometry is live or compiled.
        lineArray.setCapability(LineArray.ALLOW_COUNT_READ);
        lineArray.setCapability(LineArray.ALLOW_FORMAT_READ);
        lineArray.setCapability(LineArray.ALLOW_COORDINATE_READ);
    }

    /**
     * Reports whether any of the four corners of the cell whose low corner is (x, y), in absolute
     * indices, equals the hole value exactly; x+1 and y+1 must also be valid indices.
     */
    private boolean containsHoleValue(int x, int y, double[][] zValue,
                double holeValue) {

        if ((zValue[x  ][y] == holeValue) ||
            (zValue[x+1][y] == holeValue) ||
            (zValue[x+1][y+1] == holeValue) ||
            (zValue[x  ][y+1] == holeValue)) {
            return(true);
        }
        else {
           return(false);
        }
    }

    /**
     * Returns the lines built by the constructor, or null when it returned early.
     */
    public GeometryArray getGeometryArray() {
        return lineArray;
    }

}
