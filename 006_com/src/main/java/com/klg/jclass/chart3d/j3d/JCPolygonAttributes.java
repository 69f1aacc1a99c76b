package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.PolygonAttributes;

public class JCPolygonAttributes extends PolygonAttributes {
	public JCPolygonAttributes() {
		super();

		setCapability(2);
		setCapability(3);
		setCapability(4);
		setCapability(5);
		// Both faces are drawn by default until a caller sets another cull mode.
		setCullFace(PolygonAttributes.CULL_NONE);
	}
}
