/*
 * Polygon attributes whose mode and offset stay readable and writable once live, drawing both
 * polygon faces.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.PolygonAttributes;

public class JCPolygonAttributes extends PolygonAttributes {
	public JCPolygonAttributes() {
		super();

		setCapability(ALLOW_MODE_READ);
		setCapability(ALLOW_MODE_WRITE);
		setCapability(ALLOW_OFFSET_READ);
		setCapability(ALLOW_OFFSET_WRITE);
		// Culling is off so back-facing polygons still render.
		setCullFace(PolygonAttributes.CULL_NONE);
	}
}
