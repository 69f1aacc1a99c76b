/*
 * Builds one box-shaped bar per grid value for a mesh chart: the constructor lets the base class
 * walk the data through createDataBars, which calls back createDataBar for each bar. Each bar
 * spans from its origin z to its value z after both ends are moved into scene space, and is drawn
 * either filled or as a wireframe in one flat, unlit color.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCBar;

import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

public class JCMeshDataBars extends JCDataBars {

    public JCMeshDataBars(JCBar barFormat, Matrix4d absolute, Chart3dGridData data,
                        boolean fUseForegroundColor, Color3f foregroundColor, boolean fSolid) {
        super(barFormat,  data);
        createDataBars(barFormat, absolute, data, fUseForegroundColor, foregroundColor, fSolid);
    }

    @Override
    protected JCShape3D createDataBar(Matrix4d absolute, double x, double y, double zValue, double zOrigin, Color3f barColor, double xWidth, double yWidth,
                                      Color3f foregroundColor, boolean fSolid, int index) {

        JCBarQA dataBarQA = null;
        JCShape3D dataBar = null;
        Point3d barOrigin = null;
        Point3d barTopCorner = null;
        Color3f clr3f = null;
        double zHeight = 0.0;

        // transform to absolute 3d coordinates
        barOrigin = new Point3d(x, y, zOrigin);
        absolute.transform(barOrigin);

        // transform to absolute 3d coordinates
        barTopCorner = new Point3d(x, y, zValue);
        absolute.transform(barTopCorner);

        // Height is measured in scene space; when it is negative the value lies below the origin,
        // so the box is built from the top corner with the positive height instead, keeping its
        // size non-negative. With origin z 0.2 and value z -0.1, zHeight is -0.3 and the box rises
        // 0.3 from -0.1.
        zHeight = barTopCorner.z - barOrigin.z;

        if (zHeight >= 0) {
            // Without a given color, bars above the origin use the elevation's shaded top color
            // and bars below use its shaded bottom color.
            if (barColor == null)
                barColor = new Color3f(dataView.getElevation().getShadedTopColor());
            dataBarQA = new JCBarQA(barOrigin, xWidth, yWidth, zHeight, barColor);
        } else {
            if (barColor == null)
                barColor = new Color3f(dataView.getElevation().getShadedBottomColor());
            dataBarQA = new JCBarQA(barTopCorner, xWidth, yWidth, -zHeight, barColor);
        }
         
        dataBar = new JCShape3D(dataBarQA.getGeometryArray());
        // Tags the shape with its grid index so it can be matched to its data value.
        dataBar.setUserData(new Integer(index));
        // create and set appearance
        JCAppearance appearance = new JCAppearance();
        

        JCPolygonAttributes pa = new JCPolygonAttributes();

        // Filled bars flip back-face normals and take the base class's polygon offset, which
        // shifts their depth values away from coplanar geometry; otherwise only the edges are
        // drawn.
        if (fSolid) {
            pa.setPolygonMode(PolygonAttributes.POLYGON_FILL);
            pa.setBackFaceNormalFlip(true);
            pa.setPolygonOffsetFactor(this.polygonOffsetFactor);
            pa.setPolygonOffset(this.polygonOffset);
        }
        else
            pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);

        appearance.setPolygonAttributes(pa);
        JCRenderingAttributes renderAttrib = new JCRenderingAttributes();
        renderAttrib.setVisible(true);
        appearance.setRenderingAttributes(renderAttrib);

        // Lighting is off and shading is flat, so each bar shows the single coloring color and the
        // material's shininess has no visible effect.
        JCMaterial material = new JCMaterial(barColor, 5.0f);
        material.setLightingEnable(false);
        JCColoringAttributes colorAttrib = new JCColoringAttributes();
        colorAttrib.setColor(barColor);
        colorAttrib.setShadeModel(ColoringAttributes.SHADE_FLAT);
        appearance.setMaterial(material);
        appearance.setColoringAttributes(colorAttrib);
        dataBar.setAppearance(appearance);

        return dataBar;
    }
}
