/*
 * Builds one pickable Java 3D shape for a chart's solid data surface, and lets callers change its
 * material, visibility and zone coloring afterwards. The constructor picks the surface geometry by
 * zoning method and sets up an appearance with two-sided polygons, rendering attributes, an unlit
 * material and coloring attributes. It then adds a skirt when the chart surface is solid, and
 * compiles the group. The later setters and getters reach the same shape through its appearance,
 * so they depend on the constructor having installed a JCMaterial and JCRenderingAttributes there.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCChart3dArea;
import com.klg.jclass.chart3d.JCContour;
import com.sun.j3d.utils.picking.PickTool;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.PolygonAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;

public class JCSolidDataSurface extends JCBranchGroup {
    /**
     * Passed to the JCShape3D constructor to tag this shape as the solid data surface.
     */
    protected static final int SOLID_DATA_SURFACE = 100;
    protected static final float DEFAULT_SHININESS = 5.0f;

    /**
     * Built by the constructor; most accessors below do nothing, or return a default, while it is
     * null.
     */
    private JCShape3D solidSurface = null;

    private void showSolidSurfaceZoneColors(boolean fZoned, JCShape3D surface) {
        Appearance app = surface.getAppearance();
        JCRenderingAttributes renderAttrib =
            (JCRenderingAttributes) app.getRenderingAttributes();
        // With vertex colors ignored, Java 3D colors the surface from the material or coloring
        // attributes, which hold the single foreground color; honoring them shows the per-vertex
        // zone colors carried by the geometry.
        renderAttrib.setIgnoreVertexColors(!fZoned);
    }

    public void setSolidSurfaceShaded(boolean fShaded) {
        JCAppearance app = (JCAppearance) solidSurface.getAppearance();
        JCMaterial m = (JCMaterial) app.getMaterial();
        // Shading follows the material's lighting flag: lit when true, plain unlit color when
        // false, as the constructor starts.
        m.setLightingEnable(fShaded);
    }

    public void setSolidSurfaceZoned(boolean fZoned) {
        if (solidSurface == null) return;
        showSolidSurfaceZoneColors(fZoned, solidSurface);
    }

    private void setShape3DVisible(JCShape3D shape, boolean fVisible) {
        if (shape == null) return;
        JCAppearance app =
            (JCAppearance) shape.getAppearance();
        JCRenderingAttributes renderAttrib =
            (JCRenderingAttributes) app.getRenderingAttributes();
        // A shape with no rendering attributes keeps its current visibility instead of failing.
        if (renderAttrib != null) {
            renderAttrib.setVisible(fVisible);
        }
    }

    public void setSolidSurfaceVisible(boolean fVisible) {
        setShape3DVisible(solidSurface, fVisible);
    }

    public void setSpecularColor(Color3f specularColor) {
        if (solidSurface == null) return;
        JCAppearance app = (JCAppearance) solidSurface.getAppearance();
        JCMaterial m = (JCMaterial) app.getMaterial();
        if (m != null) {
            m.setSpecularColor(specularColor);
        }
    }

    public void getSpecularColor(Color3f specularColor) {
        if (solidSurface == null) return;
        JCAppearance app = (JCAppearance) solidSurface.getAppearance();
        JCMaterial m = (JCMaterial) app.getMaterial();
        if (m != null) {
            m.getSpecularColor(specularColor);
        }
    }

    public void setEmissiveColor(Color3f emissiveColor) {
        if (solidSurface == null) return;
        JCAppearance app = (JCAppearance) solidSurface.getAppearance();
        JCMaterial m = (JCMaterial) app.getMaterial();
        if (m != null) {
            m.setEmissiveColor(emissiveColor);
        }
    }

    public void getEmissiveColor(Color3f emissiveColor) {
        if (solidSurface == null) return;
        JCAppearance app = (JCAppearance) solidSurface.getAppearance();
        JCMaterial m = (JCMaterial) app.getMaterial();
        if (m != null) {
            m.getEmissiveColor(emissiveColor);
        }
    }

    public void setAmbientColor(Color3f ambientColor) {
        if (solidSurface == null) return;
        JCAppearance app = (JCAppearance) solidSurface.getAppearance();
        JCMaterial m = (JCMaterial) app.getMaterial();
        if (m != null) {
            m.setAmbientColor(ambientColor);
        }
    }

    public void getAmbientColor(Color3f ambientColor) {
        if (solidSurface == null) return;
        JCAppearance app = (JCAppearance) solidSurface.getAppearance();
        JCMaterial m = (JCMaterial) app.getMaterial();
        if (m != null) {
            m.getAmbientColor(ambientColor);
        }
    }

    public void setShininess(float shininess) {
        if (solidSurface == null) return;
        JCAppearance app = (JCAppearance) solidSurface.getAppearance();
        JCMaterial m = (JCMaterial) app.getMaterial();
        if (m != null) {
            m.setShininess(shininess);
        }
    }

    public float getShininessColor() {
        // Falls back to the same default the constructor uses when there is no surface or no
        // material.
        float shininess = DEFAULT_SHININESS;
        if (solidSurface != null) {
            JCAppearance app = (JCAppearance) solidSurface.getAppearance();
            JCMaterial m = (JCMaterial) app.getMaterial();
            if (m != null) {
                shininess = m.getShininess();
            }
        }
        return shininess;
    }

    public JCSolidDataSurface(Matrix4d absolute, Chart3dGridData data,
        JCContour contour, Color3f foregroundColor) {
        Geometry surfaceGeometry;
        GeometryArray skirtGeometry = null;

        // Contour zoning uses the TA builder, which takes no foreground color; every other zoning
        // method uses the QA builder with the foreground color.
        if (contour.getZoneMethod() == JCContour.ZONE_CONTOURS) {
            DataSurfaceTA surface = new DataSurfaceTA(absolute, data, contour);
            surfaceGeometry = surface.getGeometryArray();
        } else {
            DataSurfaceQA surface = new DataSurfaceQA(absolute, data,
                foregroundColor, contour);
            surfaceGeometry = surface.getGeometryArray();
        }

        JCAppearance appearance = new JCAppearance();
        PolygonAttributes pa = appearance.getPolygonAttributes();
        if (pa == null)  {
          pa = new PolygonAttributes();
          appearance.setPolygonAttributes(pa);
        }
        // Draws both faces and flips back-face normals, so the underside stays visible and lit the
        // same way when the chart is rotated.
        pa.setCullFace(PolygonAttributes.CULL_NONE);
        pa.setBackFaceNormalFlip(true);
        // Pushes the filled polygons slightly back in depth so lines or points drawn at the same
        // depth are not lost to z-fighting.
        pa.setPolygonOffsetFactor(1.0f);
        pa.setPolygonOffset(1.0f);

        JCRenderingAttributes renderAttrib = new JCRenderingAttributes();
        renderAttrib.setVisible(true);
        appearance.setRenderingAttributes(renderAttrib);

        JCMaterial material = new JCMaterial(foregroundColor,
            DEFAULT_SHININESS);
        // Starts unlit; setSolidSurfaceShaded(true) turns lighting on.
        material.setLightingEnable(false);
        JCColoringAttributes colorAttrib = new JCColoringAttributes();
        colorAttrib.setColor(foregroundColor);
        colorAttrib.setShadeModel(ColoringAttributes.NICEST);
        appearance.setMaterial(material);
        appearance.setColoringAttributes(colorAttrib);
        solidSurface = new JCShape3D(surfaceGeometry, appearance,
            SOLID_DATA_SURFACE);

        // This call must come after solidSurface is created, because setSolidSurfaceZoned returns
        // early while it is null.
        setSolidSurfaceZoned(true);

        Chart3dDataView dataView = data.getDataView();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();
        if (area.getSurface().isSolid()) {
            // only add a skirt if the surface is solid
            SkirtQA skirt = new SkirtQA(absolute, data, foregroundColor);
            skirtGeometry = skirt.getGeometryArray();
            // The skirt becomes extra geometry of the same shape, so it shares the appearance and
            // every setter above affects it too.
            solidSurface.addGeometry(skirtGeometry);
        }

        // Capabilities are set before compile because Java 3D only allows capability bits to
        // change before a node is compiled or live; INTERSECT_FULL lets picks test the actual
        // geometry.
        solidSurface.setCapability(JCShape3D.ENABLE_PICK_REPORTING);
        PickTool.setCapabilities(solidSurface, PickTool.INTERSECT_FULL);

        addChild(solidSurface);
        compile();
    }
}
