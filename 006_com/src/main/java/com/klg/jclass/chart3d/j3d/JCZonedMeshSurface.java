/*
 * Builds a Java 3D group of line shapes for a zoned mesh surface: one shape for the mesh grid,
 * which also gets a skirt outline when the chart's surface is solid and the elevation is opaque,
 * and one shape for each contour level. The geometry comes from a DataSurfaceLA built once in the
 * constructor. Each non-null piece gets its own appearance and pick capabilities and is attached
 * as a child, and then the group is compiled. Every shape starts hidden and coloured with
 * foregroundColor. The public setters change visibility, picking, width, pattern and whether
 * per-vertex zone colours show, by editing the attribute objects in each shape's appearance and
 * passing over absent shapes.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCChart3dArea;
import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCContourStyle;
import com.sun.j3d.utils.picking.PickTool;

import java.util.ArrayList;

import javax.media.j3d.Geometry;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;

public
class JCZonedMeshSurface extends JCBranchGroup
{
protected static final int ZONED_MESH_DATA_SURFACE       = 0x66;

protected static final float DEFAULT_LINEWIDTH           = 1.0f;

/**
 * Appearance attributes.
 */
private JCColoringAttributes colorAttrib         = null;

/**
 * The mesh lines.
 */
private JCShape3D meshLines               = null;

/**
 * The contour lines.
 */
private JCShape3D[] contourLines          = null;

public
JCZonedMeshSurface(Matrix4d absolute, Chart3dGridData gridData, JCContour contour, Color3f foregroundColor)
{
    // contourStyles is read by contour level below, so it must hold an entry for every level that
    // has contour geometry.
    ArrayList contourStyles     = contour.getContourStyles();

    DataSurfaceLA surface       = new DataSurfaceLA(absolute, gridData, contour);
    Geometry meshGeom           = surface.getMeshGeometry();
    if (meshGeom != null) {
        meshLines               = createMeshLines(meshGeom, contour, foregroundColor);

        Chart3dDataView dataView      = gridData.getDataView();
        JCChart3dArea area            = dataView.getChart3d().getChart3dArea();
        if (area.getSurface() != null && area.getSurface().isSolid() &&
            dataView.getElevation().isTransparent() == false) {
            SkirtMeshLA skirtMeshLines  = new SkirtMeshLA(absolute, gridData, foregroundColor);
            Geometry geom               = skirtMeshLines.getGeometryArray();
            meshLines.addGeometry(geom);
        }

        // Pick capabilities are set before compile so that picking can still be switched and
        // reported afterwards; INTERSECT_FULL prepares the shape for pick tests against its
        // geometry.
        meshLines.setCapability(JCShape3D.ALLOW_PICKABLE_READ);
        meshLines.setCapability(JCShape3D.ALLOW_PICKABLE_WRITE);
        meshLines.setCapability(JCShape3D.ENABLE_PICK_REPORTING);
        PickTool.setCapabilities(meshLines, PickTool.INTERSECT_FULL);

        addChild(meshLines);
    }

    Geometry[] contourGeom      = surface.getContourGeometry();
    if (contourGeom != null) {
        // The array has the same length as the geometry array; levels with null geometry keep a
        // null shape, and every setter below allows for that.
        contourLines            = new JCShape3D[contourGeom.length];
        for (int i=0; i<contourGeom.length; i++) {
            if (contourGeom[i] != null) {
                contourLines[i]     = createContourLines(i, contourGeom[i], (JCContourStyle)contourStyles.get(i), foregroundColor);

                contourLines[i].setCapability(JCShape3D.ALLOW_PICKABLE_READ);
                contourLines[i].setCapability(JCShape3D.ALLOW_PICKABLE_WRITE);
                contourLines[i].setCapability(JCShape3D.ENABLE_PICK_REPORTING);
                PickTool.setCapabilities(contourLines[i], PickTool.INTERSECT_FULL);

                addChild(contourLines[i]);
            }
        }

    }

    // compile runs once, after all children have been attached.
    compile();
}

private
JCShape3D createMeshLines(Geometry geometry, JCContour contour, Color3f foregroundColor)
{
    JCAppearance appearance = new JCAppearance();
    JCMaterial m            = new JCMaterial();
    m.setLightingEnable(false);
    appearance.setMaterial(m);

    JCLineAttributes lineAttrib  = new JCLineAttributes();
    lineAttrib.setLineWidth(DEFAULT_LINEWIDTH);
    lineAttrib.setLineAntialiasingEnable(false);

    appearance.setLineAttributes(lineAttrib);

    JCRenderingAttributes renderAttrib = new JCRenderingAttributes();
    // The shape starts hidden; setMeshSurfaceVisible(true) is needed to show it.
    renderAttrib.setVisible(false);
    appearance.setRenderingAttributes(renderAttrib);

    JCColoringAttributes colorAttrib = new JCColoringAttributes();
    // This colour is drawn whenever vertex colours are ignored; see showLineZoneColors.
    colorAttrib.setColor(foregroundColor);
    appearance.setColoringAttributes(colorAttrib);

    JCShape3D shape               = new JCShape3D(geometry, appearance, ZONED_MESH_DATA_SURFACE);

    return shape;
}

private
JCShape3D createContourLines(int level, Geometry geometry, JCContourStyle contourStyle, Color3f foregroundColor)
{
    // Gives each contour level the same hidden, foreground-coloured, unit-width line appearance as
    // the mesh lines.
    JCAppearance appearance = new JCAppearance();
    JCMaterial m            = new JCMaterial();
    m.setLightingEnable(false);
    appearance.setMaterial(m);

    JCLineAttributes lineAttrib  = new JCLineAttributes();
    lineAttrib.setLineWidth(DEFAULT_LINEWIDTH);
    lineAttrib.setLineAntialiasingEnable(false);

    appearance.setLineAttributes(lineAttrib);

    JCRenderingAttributes renderAttrib = new JCRenderingAttributes();
    renderAttrib.setVisible(false);
    appearance.setRenderingAttributes(renderAttrib);

    JCColoringAttributes colorAttrib = new JCColoringAttributes();
    colorAttrib.setColor(foregroundColor);
    appearance.setColoringAttributes(colorAttrib);

    JCShape3D shape               = new JCShape3D(geometry, appearance, ZONED_MESH_DATA_SURFACE);

    return shape;
}

/**
 * When zoned, the vertex colours in the geometry are drawn; otherwise they are ignored and the
 * coloring attribute's foregroundColor shows. A null shape, or one with no rendering attributes,
 * is left alone.
 */
private
void showLineZoneColors(boolean fZoned, JCShape3D lines)
{
    if (lines == null) {
        return;
    }

    JCAppearance app                    = (JCAppearance)lines.getAppearance();
    JCRenderingAttributes renderAttrib  = (JCRenderingAttributes)app.getRenderingAttributes();

    if (renderAttrib != null) {
        renderAttrib.setIgnoreVertexColors(!fZoned);
    }
}

public
void setMeshSurfaceZoned(boolean fZoned)
{
    if (meshLines != null) {
        showLineZoneColors(fZoned, meshLines);
    }
}

public
void setContourLinesZoned(boolean zoned)
{
    if (contourLines != null) {
        for (int i=0; i<contourLines.length; i++)
            showLineZoneColors(zoned, contourLines[i]);
    }
}

public
void setMeshPickable(boolean fPickable)
{
    if (meshLines != null) {
        meshLines.setPickable(fPickable);
    }
}

public
void setContourLinesPickable(boolean fPickable)
{
    if (contourLines != null) {
        for (int i=0; i<contourLines.length; i++) {
            if (contourLines[i] != null)
                contourLines[i].setPickable(fPickable);
        }
    }
}

/**
 * Visibility is switched through the rendering attributes rather than by removing children, so the
 * group keeps its shapes.
 */
private
void setShape3DVisible(JCShape3D shape, boolean fVisible)
{
    if (shape == null)
        return;
    JCAppearance app                    = (JCAppearance)shape.getAppearance();
    JCRenderingAttributes renderAttrib  = (JCRenderingAttributes)app.getRenderingAttributes();

    if (renderAttrib != null) {
        renderAttrib.setVisible(fVisible);
    }
}


public
void setMeshSurfaceVisible(boolean fVisible)
{
    setShape3DVisible(meshLines, fVisible);
}

public
void setContourLinesVisible(boolean fVisible)
{
    if (contourLines == null)
        return;
    for (int i=0; i<contourLines.length; i++) {
        setShape3DVisible(contourLines[i], fVisible);
    }
}

/**
 * Does nothing for a null shape or an appearance with no line attributes; the contour variant
 * below applies one width to every level.
 */
private
void setLineWidth(JCShape3D shape, float lineWidth)
{
    if (shape == null)
        return;
    JCAppearance app        = (JCAppearance)shape.getAppearance();
    JCLineAttributes lineAttrib  = (JCLineAttributes)app.getLineAttributes();

    if (lineAttrib != null) {
        lineAttrib.setLineWidth(lineWidth);
    }
}

public
void setMeshLineWidth(float lineWidth)
{
    setLineWidth(meshLines, lineWidth);
}

protected
void setContourLineWidth(float lineWidth)
{
    if (contourLines == null)
        return;
    for (int i=0; i<contourLines.length; i++) {
        setLineWidth(contourLines[i], lineWidth);
    }
}

private
void setLinePattern(JCShape3D shape, int linePattern)
{
    if (shape == null)
        return;
    JCAppearance app        = (JCAppearance)shape.getAppearance();
    JCLineAttributes lineAttrib  = (JCLineAttributes)app.getLineAttributes();

    if (lineAttrib != null) {
        lineAttrib.setLinePattern(linePattern);
    }
}


public
void setMeshLinePattern(int linePattern)
{
    setLinePattern(meshLines, linePattern);
}

/**
 * Returns 0 when the shape or its line attributes are absent.
 */
private
int getLinePattern(JCShape3D shape)
{
    int linePattern= 0;
    if (shape != null) {
         JCAppearance app        = (JCAppearance)shape.getAppearance();
        JCLineAttributes lineAttrib  = (JCLineAttributes)app.getLineAttributes();

        if (lineAttrib != null) {
            linePattern = lineAttrib.getLinePattern();
        }
    }

    return linePattern;
}

public
int getMeshLinePattern()
{
    return  getLinePattern(meshLines);
}

/**
 * level must be below the number of contour shapes; a negative level, a missing array or a null
 * shape gives 0.
 */
public
int getContourLinePattern(int level)
{
    int linePattern = 0;
    if (level >= 0 && contourLines != null) {
        linePattern = getLinePattern(contourLines[level]);
    }

    return linePattern;
}

public
void setContourLinePattern(int linePattern)
{
    if (contourLines == null)
        return;
    for (int i=0; i<contourLines.length; i++) {
        setLinePattern(contourLines[i], linePattern);
    }
}


}
