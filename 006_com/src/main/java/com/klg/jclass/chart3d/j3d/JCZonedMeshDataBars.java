/*
 * Builds an outlined bar for one data point and cuts it at each contour level into line-array
 * segments coloured by zone, in the same way as the filled zoned bars but with a top and a bottom
 * flag passed to each segment. The constructor always passes fSolid false to the inherited
 * createDataBars, which calls createDataBar back for each bar. Segments stack outward from the
 * origin. The piece at the low end gets the bottom flag and the piece at the high end gets the top
 * flag. A zero-height piece at the origin takes the origin's flag when the walk stops before any
 * cut. All pieces are merged into one line-mode shape.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCBar;
import com.klg.jclass.chart3d.JCContourLevels;

import java.util.ArrayList;

import javax.media.j3d.LineArray;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

public
class JCZonedMeshDataBars extends JCDataBars
{

public
JCZonedMeshDataBars(JCBar barFormat, Matrix4d absolute, Chart3dGridData gridData, boolean fUseForegroundColor, Color3f foregroundColor)
{
    super(barFormat, gridData);

    createDataBars(barFormat, absolute, gridData, fUseForegroundColor, foregroundColor, false);

}

protected
JCShape3D createDataBar(Matrix4d absolute, double x, double y, double zValue, double zOrigin, Color3f barColor, double xWidth, double yWidth, Color3f foregroundColor, boolean fSolid, int index)
{

    JCBarLA dataBarLA             = null;
    ArrayList dataBarArrayList    = new ArrayList();
    JCShape3D dataBar             = null;
    Point3d barOrigin             = null;
    Color3f clr3f                 = null;
    double zHeight                = 0.0;

    JCContourLevels contourLevels  = contour.getContourLevels();
    int numLevels                  = contourLevels.getNumLevelsInternal();
    double[] contourValue          = contourLevels.getLevels();

    barOrigin                   = new Point3d(x, y, zOrigin);
    absolute.transform(barOrigin);

    if (zValue >= zOrigin) {
        // Upward: fBottom starts true so that only the first segment built carries the bottom
        // flag; the top flag is saved for the last piece.
        boolean fTop              = false;
        boolean fBottom           = true;
        Point3d barTopCorner      = null;
        for (int i = 0; i < numLevels; i++) {
            // get appropriate style and color
            if (contourValue[i] < zOrigin) {
                continue;
            }
            clr3f = getZoneColor(i);
            if (contourValue[i] >= zValue) {
                // close off the top of the bar
                if (dataBarArrayList.size() == 0) {
                    // create this section of the bar
                    dataBarLA = new JCBarLA(barOrigin, xWidth, yWidth, 0.0, clr3f, false, true);
                    // With no segment yet, the bottom flag goes to a zero-height piece at the
                    // origin; because the list is then not empty, the last piece is built with its
                    // bottom flag off.
                    dataBarArrayList.add(dataBarLA.getGeometryArray());
                }
                break;
            } else {
                // create this section of the bar
                barTopCorner = new Point3d(x, y, contourValue[i]);
                absolute.transform(barTopCorner);

                zHeight = barTopCorner.z-barOrigin.z;
                dataBarLA = new JCBarLA(barOrigin, xWidth, yWidth, zHeight, clr3f, fTop, fBottom);
                fBottom = false;
                dataBarArrayList.add(dataBarLA.getGeometryArray());
                barOrigin = barTopCorner;
            }
        }

        // Reached when no level was at or above the origin; the top zone's colour is used instead.
        if (clr3f == null) {
            clr3f = getZoneColor(numLevels-1);
        }
        // get the last segment of the bar
        barTopCorner = new Point3d(x, y, zValue);
        absolute.transform(barTopCorner);

        zHeight = barTopCorner.z-barOrigin.z;
        // The last piece always gets the top flag, and the bottom flag only if it is the only
        // piece. Example: levels 10, 20, zOrigin 0, zValue 5: the walk breaks at 10 after adding a
        // zero-height bottom piece in zone 0, then 0 to 5 is drawn in zone 0 with the top flag
        // only.
        dataBarLA = new JCBarLA(barOrigin, xWidth, yWidth, zHeight, clr3f, true, dataBarArrayList.size() == 0);
        dataBarArrayList.add(dataBarLA.getGeometryArray());
    } else {
        // find the first contour level at or above the bar origin
        int k = 0;
        // The loop has an empty body and only moves k to the first level at or above zOrigin,
        // clamped to the top index if there is none.
        for (k = 0; k < numLevels && !(contourValue[k] >= zOrigin); k++);

        if (k >= numLevels) {
            k = numLevels-1;
        }

        // Downward the roles flip: the first segment, at the origin, gets the top flag, and the
        // last piece, at zValue, gets the bottom flag.
        boolean fTop               = true;
        boolean fBottom            = false;
        Point3d barBottomCorner    = null;

        if (k != 0) {
            for (int i = k-1; i >= 0; i--) {
                // get appropriate style and color
                clr3f = getZoneColor(i+1);
                if (contourValue[i] <= zValue) {
                    // The walk stopped before any cut, so the top flag goes to a zero-height piece
                    // at the origin.
                    if (dataBarArrayList.size() == 0) {
                        // create this section of the bar
                        dataBarLA = new JCBarLA(barOrigin, xWidth, yWidth, 0.0, clr3f, true, false);
                        dataBarArrayList.add(dataBarLA.getGeometryArray());
                    }
                    break;
                } else if (contourValue[i] > zOrigin) {
                    continue;
                } else {
                    // create this section of the bar
                    barBottomCorner = new Point3d(x, y, contourValue[i]);
                    absolute.transform(barBottomCorner);

                    zHeight = barOrigin.z - barBottomCorner.z;
                    dataBarLA = new JCBarLA(barBottomCorner, xWidth, yWidth, zHeight, clr3f, fTop, fBottom);
                    fTop = false;
                    dataBarArrayList.add(dataBarLA.getGeometryArray());
                    barOrigin = barBottomCorner;
                }
            }
        } else {
            clr3f = getZoneColor(0);
            // No level lies below the origin, so zone 0 is used, and a zero-height piece takes the
            // top flag; the single long piece built next carries only the bottom flag.
            dataBarLA = new JCBarLA(barOrigin, xWidth, yWidth, 0.0, clr3f, fTop, fBottom);
            dataBarArrayList.add(dataBarLA.getGeometryArray());
        }

        // get the last segment of the bar
        barBottomCorner = new Point3d(x, y, zValue);
        absolute.transform(barBottomCorner);

        zHeight = barOrigin.z - barBottomCorner.z;
        dataBarLA = new JCBarLA(barBottomCorner, xWidth, yWidth, zHeight, clr3f, false, true);
        dataBarArrayList.add(dataBarLA.getGeometryArray());
    }

    // combine the different segments of the bar into one Shape3D
    dataBar = new JCShape3D((LineArray)dataBarArrayList.get(0));
    int listLength = dataBarArrayList.size();
    for (int i = 1; i < listLength; i++) {
        dataBar.addGeometry((LineArray)dataBarArrayList.get(i));
    }
    dataBar.setUserData(new Integer(index));

    // build an Appearance node for the bar
    JCAppearance appearance = new JCAppearance();

    // polygon attributes for an outlined shape
    JCPolygonAttributes pa       = new JCPolygonAttributes();
    // Always outlined; there are no back-face or polygon offset settings here, unlike the filled
    // bars.
    pa.setPolygonMode(JCPolygonAttributes.POLYGON_LINE);
    appearance.setPolygonAttributes(pa);

    // make the bar visible
    JCRenderingAttributes renderAttrib = new JCRenderingAttributes();
    renderAttrib.setVisible(true);

    appearance.setRenderingAttributes(renderAttrib);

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
