package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCContourStyle;
import com.sun.j3d.utils.picking.PickTool;

import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Geometry;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;

/**
 * Groups one mesh shape and one shape per contour level for a single grid. Every shape is tagged
 * with MESH_DATA_SURFACE and starts hidden until a visibility setter turns it on.
 */
public class JCMeshDataSurface extends JCBranchGroup {

	// the user data associated with all elements of
	// this data surface so that the data surface can be identified
	// from the pick canvas
	protected static final int MESH_DATA_SURFACE = 101;

	// default line width for mesh and contour lines
	protected static final float DEFAULT_LINEWIDTH = 1.0f;

	// color attributes for this Mesh data surface.
	private JCColoringAttributes colorAttrib = null;

	// shape representing this grid
	private JCShape3D gridMesh = null;

	// shapes representing the contours of this grid
	private JCShape3D[] contourLines = null;

	// constructor

	public JCMeshDataSurface(Matrix4d aMatrix, Chart3dGridData gridData,
			JCContour contour, Color3f color, int index) {

		super(index);

		// Style i is paired with contour array i, so this list must hold at least as many entries
		// as getContourGeometry returns.
		ArrayList aList = contour.getContourStyles();

		// create a basic data surface
		DataSurfaceLA displayGrid = new DataSurfaceLA(aMatrix, gridData,
				contour);

		// create mesh lines representing the grid
		gridMesh = createGridMesh(displayGrid.getGridGeometry(), contour, color,
				index);
		// Capabilities must be set before compile() at the end of this constructor, because Java
		// 3D rejects capability changes on compiled nodes.
		gridMesh.setCapability(Shape3D.ENABLE_PICK_REPORTING);
		PickTool.setCapabilities(gridMesh, PickTool.INTERSECT_FULL);
		addChild(gridMesh);

		// create contours for data surface
		LineArray cntrArrays[] = displayGrid.getContourGeometry();

		// Has one slot per contour array. A null array leaves its slot null, and every setter and
		// getter below skips null slots.
		contourLines = new JCShape3D[cntrArrays.length];

		for (int i = 0; i < cntrArrays.length; i++) {
			// if there is stuff to create the contour lines
			if (cntrArrays[i] != null) {
				// create contour lines for this surface
				contourLines[i] = createContourLines(i, cntrArrays[i],
						(JCContourStyle) aList.get(i), color, index);

				// add contour lines to appear next to the mesh of the surface
				contourLines[i]
						.setCapability(Shape3D.ENABLE_PICK_REPORTING);
				PickTool.setCapabilities(contourLines[i],
						PickTool.INTERSECT_FULL);
				addChild(contourLines[i]);
			}
		}

		// compile for better performance
		compile();
	}

	// create the contour lines for this surface shell
	private JCShape3D createContourLines(int contourIndex, Geometry geom,
			JCContourStyle style, Color3f color, int index) {

		// appearance: no light, normal line width, no line
		// antialiasing, initially hidden

		Appearance appearance = new JCAppearance();

		// Lighting is off so the line color comes only from ColoringAttributes and does not change
		// with scene lights.
		Material material = new JCMaterial();
		material.setLightingEnable(false);
		appearance.setMaterial(material);

		LineAttributes lineAttrib = new JCLineAttributes();
		lineAttrib.setLineWidth(DEFAULT_LINEWIDTH);
		lineAttrib.setLineAntialiasingEnable(false);
		appearance.setLineAttributes(lineAttrib);

		RenderingAttributes render = new JCRenderingAttributes();
		// Created hidden; setContourLinesVisible(true) or setMeshSurfaceVisible(true) makes it
		// show.
		render.setVisible(false);
		appearance.setRenderingAttributes(render);

		// create coloring attributes for this surface
		ColoringAttributes colorAttrib = new JCColoringAttributes();

		// set color attributes
		colorAttrib.setColor(color);

		// add color attribute to local appearance
		appearance.setColoringAttributes(colorAttrib);

		// add contours attributes to contours
		JCShape3D contourShape = null;
		// The user data tag lets a pick on the canvas identify this shape as part of a mesh data
		// surface.
		contourShape = new JCShape3D(geom,
		appearance,
				MESH_DATA_SURFACE, // set the user data
		index);

		return contourShape;
	}

	// create the surface shell
	private JCShape3D createGridMesh(Geometry geom, JCContour contour,
			Color3f color, int index) {

		// appearance: no light, normal line width, no line
		// antialiasing, initially hidden
		Appearance appearance = new JCAppearance();

		Material material = new JCMaterial();
		material.setLightingEnable(false);
		appearance.setMaterial(material);

		LineAttributes lineAttrib = new JCLineAttributes();
		lineAttrib.setLineWidth(DEFAULT_LINEWIDTH);
		lineAttrib.setLineAntialiasingEnable(false);
		appearance.setLineAttributes(lineAttrib);

		RenderingAttributes render = new JCRenderingAttributes();
		render.setVisible(false);
		appearance.setRenderingAttributes(render);

		// create coloring attributes for this surface
		ColoringAttributes colorAttrib = new JCColoringAttributes();

		// set color attributes
		colorAttrib.setColor(color);

		// add color attribute to local appearance
		appearance.setColoringAttributes(colorAttrib);

		// create mesh lines for this surface
		JCShape3D mesh = null;
		mesh = new JCShape3D(geom,
		appearance,
				MESH_DATA_SURFACE, // set user data
		index);

		return mesh;
	}

	//--------------------------getters------------------------

	public int getContourLinePattern(int contourIndex) {
		// A negative index returns 0, as does a slot left null. An index at or past the array
		// length throws ArrayIndexOutOfBoundsException.
		int retVal = 0;
		if (contourIndex >= 0) {
			retVal = getLinePattern(contourLines[contourIndex]);
		}
		return retVal;

	}

	/**
	 * Returns 0 when the shape or its line attributes are missing.
	 */
	private int getLinePattern(JCShape3D shape) {
		int retVal = 0;
		if (shape != null) {
			JCAppearance app = (JCAppearance) shape.getAppearance();
			LineAttributes lAtt = (JCLineAttributes) app.getLineAttributes();
			if (lAtt != null) {
				retVal = lAtt.getLinePattern();
			}
		}
		return retVal;
	}

	public int getMeshLinePattern() {
		return getLinePattern(gridMesh);
	}

	//-----setters---------

	// set dash pattern for contour lines
	public void setContourLinePattern(int dash) {

		// Applies the same dash to every contour level; null slots are skipped inside
		// setLinePattern.
		for (int i = 0; i < contourLines.length; i++) {
			setLinePattern(contourLines[i], dash);
		}
	}

	// set line width for surface contours
	protected void setContourLineWidth(float width) {

		for (int i = 0; i < contourLines.length; i++) {
			setLineWidth(contourLines[i], width);
		}
	}

	// set visibility of surface contours
	public void setContourLinesVisible(boolean display) {

		for (int i = 0; i < contourLines.length; i++) {
			setShape3DVisible(contourLines[i], display);
		}
	}

	// set zoned color property of surface contour lines
	public void setContourLinesZoned(boolean val) {

		if (contourLines == null) {
			return;
		}
		else {
			for (int i = 0; i < contourLines.length; i++) {
				showLineZoneColors(val, contourLines[i]);
			}
		}
	}

	private void setLinePattern(JCShape3D shape, int dash) {
		if (shape == null) {
			return;
		}

		JCAppearance app = (JCAppearance) shape.getAppearance();
		JCLineAttributes lAtt = (JCLineAttributes) app.getLineAttributes();
		if (lAtt != null) {
			lAtt.setLinePattern(dash);
			app.setLineAttributes(lAtt);
			shape.setAppearance(app);
		}
	}

	private void setLineWidth(JCShape3D shape, float width) {
		if (shape == null) {
			return;
		}

		JCAppearance app = (JCAppearance) shape.getAppearance();
		JCLineAttributes lAtt = (JCLineAttributes) app.getLineAttributes();
		if (lAtt != null) {
			lAtt.setLineWidth(width);
			app.setLineAttributes(lAtt);
			shape.setAppearance(app);
		}
	}

	// set mesh dash pattern
	public void setMeshLinePattern(int dash) {
		setLinePattern(gridMesh, dash);
	}

	// set mesh line width
	public void setMeshLineWidth(float width) {
		setLineWidth(gridMesh, width);
	}

	// set mesh visibility to the given value
	public void setMeshSurfaceVisible(boolean display) {
		setShape3DVisible(gridMesh, display);
	}

	// set zoned color property of surface mesh
	public void setMeshSurfaceZoned(boolean val) {
		if (gridMesh != null) {
			showLineZoneColors(val, gridMesh);
		}
	}

	// make given shape visible or hide it.
	private void setShape3DVisible(JCShape3D shape, boolean display) {
		if (shape == null) {
			return;
		}

		JCAppearance app = (JCAppearance) shape.getAppearance();
		JCRenderingAttributes rAtt = (JCRenderingAttributes) app.getRenderingAttributes();
		if (rAtt != null) {
			rAtt.setVisible(display);
			app.setRenderingAttributes(rAtt);
			shape.setAppearance(app);
		}
	}

	/**
	 * zoned true lets per-vertex colors show. false ignores them, so the single ColoringAttributes
	 * color set at creation is drawn.
	 */
	private void showLineZoneColors(boolean zoned, JCShape3D shape) {
		if (shape == null) {
			return;
		}
		JCAppearance app = (JCAppearance) shape.getAppearance();
		JCRenderingAttributes rAtt = (JCRenderingAttributes) app.getRenderingAttributes();
		if (rAtt != null) {
			rAtt.setIgnoreVertexColors(!zoned);
			app.setRenderingAttributes(rAtt);
		}
		shape.setAppearance(app);
	}

}
