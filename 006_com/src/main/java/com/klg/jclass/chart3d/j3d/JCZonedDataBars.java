/*
 * Builds one 3D bar for a data point and cuts its height at each contour level into stacked
 * segments, each coloured by its zone, whether the bar rises above or hangs below its origin. The
 * constructor hands the work to the inherited createDataBars, which calls createDataBar back for
 * each bar. createDataBar reads the levels from the inherited contour field and the colours from
 * getZoneColor. It builds the segments outward from the origin, each one starting where the last
 * ended, then merges them into one shape that fSolid makes filled or outlined.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCBar;
import com.klg.jclass.chart3d.JCContourLevels;

import java.util.ArrayList;

import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

public
class JCZonedDataBars extends JCDataBars
{

public
JCZonedDataBars(JCBar barFormat, Matrix4d absolute, Chart3dGridData gridData, boolean fUseForegroundColor, Color3f foregroundColor, boolean fSolid)
{
    super(barFormat, gridData);

    createDataBars(barFormat, absolute, gridData, fUseForegroundColor, foregroundColor, fSolid);

}

protected
JCShape3D createDataBar(Matrix4d absolute, double x, double y, double zValue, double zOrigin, Color3f barColor, double xWidth, double yWidth, Color3f foregroundColor, boolean fSolid, int index)
{

    JCBarQA dataBarQA             = null;
    ArrayList dataBarArrayList    = new ArrayList();
    JCShape3D dataBar             = null;
    Point3d barOrigin             = null;
    Color3f clr3f                 = null;
    double zHeight                = 0.0;

    JCContourLevels contourLevels  = contour.getContourLevels();
    int numLevels                  = contourLevels.getNumLevelsInternal();
    double[] contourValue          = contourLevels.getLevels();
    contour.getContourStyles();

    // The origin and every cut point go through the absolute transform before heights are
    // subtracted, so each segment height is in transformed z, not data z.
    barOrigin                   = new Point3d(x, y, zOrigin);
    absolute.transform(barOrigin);

    // Upward bar: the walk stops at the first level at or above zValue, so the levels are treated
    // as ascending, and the span below level i gets zone i. Example: levels 10, 20, 30, zOrigin 0,
    // zValue 25 give 0 to 10 in zone 0 and 10 to 20 in zone 1; the break at 30 leaves zone 2 for
    // the last piece, 20 to 25.
    if (zValue >= zOrigin) {
        Point3d barTopCorner      = null;
        for (int i = 0; i < numLevels; i++) {
            // get appropriate style and color
            clr3f = getZoneColor(i);
            if (contourValue[i] >= zValue) {
                break;
            } else if (contourValue[i] < zOrigin) {
                // Levels below the origin cut nothing, though their colour has already been read
                // above.
                continue;
            } else {
                // create this section of the bar
                barTopCorner = new Point3d(x, y, contourValue[i]);
                absolute.transform(barTopCorner);

                zHeight = barTopCorner.z-barOrigin.z;
                dataBarQA = new JCBarQA(barOrigin, xWidth, yWidth, zHeight, clr3f);
                dataBarArrayList.add(dataBarQA);
                barOrigin = barTopCorner;
            }
        }

        // get the last segment of the bar
        barTopCorner = new Point3d(x, y, zValue);
        absolute.transform(barTopCorner);

        zHeight = barTopCorner.z-barOrigin.z;
        // The last piece takes its colour from the final loop pass: the level that stopped the
        // walk, or the top level if none did.
        dataBarQA = new JCBarQA(barOrigin, xWidth, yWidth, zHeight, clr3f);
        dataBarArrayList.add(dataBarQA);
    } else {
        // find the first contour level at or above the bar origin
        int k = 0;
        // The loop has an empty body and only moves k to the first level at or above zOrigin; if
        // there is none, k is clamped to the top index.
        for (k = 0; k < numLevels && !(contourValue[k] >= zOrigin); k++);

        if (k >= numLevels) {
            k = numLevels-1;
        }

        Point3d barBottomCorner    = null;

        if (k != 0) {
            // Downward bar: the walk runs from k-1 toward index 0, and the segment below level i
            // gets zone i+1. Example: levels 10, 20, 30, zOrigin 25, zValue 15 give k 2 and a 20
            // to 25 piece in zone 2; the walk then stops at 10, leaving zone 1 for the last piece,
            // 15 to 20.
            for (int i = k-1; i >= 0; i--) {
                // get appropriate style and color
                clr3f = getZoneColor(i+1);
                if (contourValue[i] <= zValue) {
                    break;
                } else if (contourValue[i] > zOrigin) {
                    continue;
                } else {
                    // create this section of the bar
                    barBottomCorner = new Point3d(x, y, contourValue[i]);
                    absolute.transform(barBottomCorner);

                    zHeight = barOrigin.z - barBottomCorner.z;
                    // Pieces below the origin are anchored at their lower corner, and height is
                    // origin z minus bottom z, so it stays positive.
                    dataBarQA = new JCBarQA(barBottomCorner, xWidth, yWidth, zHeight, clr3f);
                    dataBarArrayList.add(dataBarQA);
                    barOrigin = barBottomCorner;
                }
            }
        } else {
            // With no level under the origin, the whole bar is one piece in zone 0.
            clr3f = getZoneColor(0);
        }

        // get the last segment of the bar
        barBottomCorner = new Point3d(x, y, zValue);
        absolute.transform(barBottomCorner);

        zHeight = barOrigin.z - barBottomCorner.z;
        dataBarQA = new JCBarQA(barBottomCorner, xWidth, yWidth, zHeight, clr3f);
        dataBarArrayList.add(dataBarQA);

    }

    // combine the different segments of the bar into one Shape3D
    dataBar = new JCShape3D(((JCBarQA)dataBarArrayList.get(0)).getGeometryArray());
    int listLength = dataBarArrayList.size();
    for (int i = 1; i < listLength; i++) {
        dataBar.addGeometry(((JCBarQA)dataBarArrayList.get(i)).getGeometryArray());
    }
    dataBar.setUserData(new Integer(index));

    // build an Appearance node for the bar
    JCAppearance appearance = new JCAppearance();

    // polygon attributes for a filled or an outlined shape
    JCPolygonAttributes pa       = new JCPolygonAttributes();
    // Solid bars flip back-face normals and apply the inherited polygon offset values; outlined
    // bars only draw edges.
    if (fSolid) {
        pa.setPolygonMode(JCPolygonAttributes.POLYGON_FILL);
        pa.setBackFaceNormalFlip(true);
        pa.setPolygonOffsetFactor(polygonOffsetFactor);
        pa.setPolygonOffset(polygonOffset);
    } else {
        pa.setPolygonMode(JCPolygonAttributes.POLYGON_LINE);
    }
    appearance.setPolygonAttributes(pa);

    // make the bar visible
    JCRenderingAttributes renderAttrib = new JCRenderingAttributes();
    renderAttrib.setVisible(true);

    appearance.setRenderingAttributes(renderAttrib);

    // Lighting is off, and both the material and the flat-shaded coloring attributes take
    // foregroundColor; the zone colours are passed only to the segment constructors.
    JCMaterial material           = new JCMaterial(foregroundColor, 5.0f);
    material.setLightingEnable(false);
    JCColoringAttributes colorAttrib = new JCColoringAttributes();
    colorAttrib.setColor(foregroundColor);
    colorAttrib.setShadeModel(JCColoringAttributes.SHADE_FLAT);
    appearance.setMaterial(material);
    appearance.setColoringAttributes(colorAttrib);
    // set the appearance in the Shape3D that will be returned
    dataBar.setAppearance(appearance);

    return dataBar;

}

}
