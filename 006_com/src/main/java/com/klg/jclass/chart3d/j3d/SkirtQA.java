/*
 * Builds a Java 3D quad array of filled skirt walls and floor beneath a grid surface, using the
 * same cell walk and hole test as the line version but emitting four-point faces. The constructor
 * transforms the visible window of grid points. For each cell it appends wall quads along the
 * window border and between cells whose hole status differs, plus a floor quad under every
 * hole-free cell, all reaching down to the transformed z-axis minimum. The points get one color
 * each and pass through GeometryInfo, where NormalGenerator adds normals before the result is kept
 * for getGeometryArray.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.GridLimits;
import com.klg.jclass.chart3d.JCAxis;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

/**
* Builds the filled skirt below a grid surface as quads.
*/
public class SkirtQA {

    /**
     * Set once by the constructor and handed out unchanged by getGeometryArray.
     */
    private QuadArray quadArray = null;

    public SkirtQA(Matrix4d absolute, Chart3dGridData gridData,
            Color3f color) {
        // The limits pick a window of the data arrays; verts uses window indices, z and the hole
        // test use absolute ones.
        GridLimits gl = gridData.getGridLimits();
        double[] x = gridData.getXGrid();
        double[] y = gridData.getYGrid();
        double[][] z = gridData.getZValues();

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
        Point3d origPnt = new Point3d(0.0, 0.0, zAxis.getMin());
        absolute.transform(origPnt);
        // Every floor point reuses a vertex's transformed x and y with this z.
        double originZ = origPnt.z;  // transformed Z of the axis minimum

        for (int i = 0; i < nx; i++) {
            for (int j = 0; j < ny; j++) {

                Point3d pnt = new Point3d(x[initX+i], y[initY+j], z[initX+i][initY+j]);
                absolute.transform(pnt);
                verts[i][j] = new Point3d(pnt);
            }
        }

        // Points are added four at a time, and each group of four is read as one quad.
        ArrayList pntList = new ArrayList();
        int iCount = 0;

        // Cell loops: cell (i,j) spans verts i..i+1 by j..j+1, so i and j stop one short of nx and
        // ny.
        for (int i = 0; i < nx -1; i++) {
            for (int j = 0; j < ny -1; j++) {

                // An index error skips the rest of this cell, prints a message, and the walk moves
                // on.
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
                    // draw frontside skirt
                    pntList.add(verts[i][j]);
                    // Wall quad order runs along the top edge, then back along the floor, so the
                    // four corners go around the face.
                    pntList.add(verts[i+1][j]);
                    pntList.add(new Point3d(verts[i+1][j].x, verts[i+1][j].y, originZ));
                    pntList.add(new Point3d(verts[i][j].x, verts[i][j].y, originZ));
                }

                // Skirt to right of last column of chart
                if ((j == ny-2  &&
                     !containsHoleValue(initX+i, initY+j, z, hole))) {
                    // draw backside skirt
                    pntList.add(verts[i][j+1]);
                    // Wall on the far grid line j+1 for a hole-free cell in the last cell column.
                    pntList.add(verts[i+1][j+1]);
                    pntList.add(new Point3d(verts[i+1][j+1].x, verts[i+1][j+1].y, originZ));
                    pntList.add(new Point3d(verts[i][j+1].x, verts[i][j+1].y, originZ));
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
                    // draw backside skirt
                    pntList.add(verts[i][j]);
                    // Wall along the y direction at x index i, for the first cell row or where
                    // this cell and the one at i-1 differ in hole status.
                    pntList.add(verts[i][j+1]);
                    pntList.add(new Point3d(verts[i][j+1].x, verts[i][j+1].y, originZ));
                    pntList.add(new Point3d(verts[i][j].x, verts[i][j].y, originZ));
                }

                // Skirt behind last row of chart
                if (i == nx-2  &&
                    !containsHoleValue(initX+i, initY+j, z, hole)) {
                    // draw backside skirt
                    pntList.add(verts[i+1][j]);
                    // Wall on grid line i+1 for a hole-free cell in the last cell row.
                    pntList.add(verts[i+1][j+1]);
                    pntList.add(new Point3d(verts[i+1][j+1].x, verts[i+1][j+1].y, originZ));
                    pntList.add(new Point3d(verts[i+1][j].x, verts[i+1][j].y, originZ));
                }

                // Bottom face under each cell without holes
                if (!containsHoleValue(initX+i, initY+j, z, hole)) {
                    // Floor quad at the z-axis minimum under the whole cell, corners taken in
                    // order around it.
                    pntList.add(new Point3d(verts[i  ][j  ].x, verts[i  ][j  ].y, originZ));
                    pntList.add(new Point3d(verts[i+1][j  ].x, verts[i+1][j  ].y, originZ));
                    pntList.add(new Point3d(verts[i+1][j+1].x, verts[i+1][j+1].y, originZ));
                    pntList.add(new Point3d(verts[i  ][j+1].x, verts[i  ][j+1].y, originZ));
                }

                } catch (ArrayIndexOutOfBoundsException e) {
                    System.out.println("Caught an ArrayIndexOutOfBoundsException!");
                }
            }
        }
        // A multiple of four, since every branch adds exactly four points.
        int nPoints = pntList.size();
        Point3d[] pnts = new Point3d[nPoints];
        pntList.toArray(pnts);
        
        // Need to make a colors array for the skirt geometry info.
        Color3f[] clrs = new Color3f[nPoints];
        for (int i = 0; i < nPoints; i++) {
            clrs[i] = new Color3f(color);
        }

        // QUAD_ARRAY makes GeometryInfo read each run of four coordinates as one quad.
        GeometryInfo gi = new GeometryInfo(GeometryInfo.QUAD_ARRAY);
        gi.setCoordinates(pnts);
        gi.setColors(clrs);
        NormalGenerator ng = new NormalGenerator();
        // Computes normals from the quad faces so the skirt can be lit.
        ng.generateNormals(gi);

        quadArray = (QuadArray)gi.getGeometryArray();
    }

    /**
     * Reports whether any of the cell's four corners, with low corner (x, y) in absolute indices,
     * equals the hole value exactly.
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

    public GeometryArray getGeometryArray() {
        return quadArray;
    }

}
