/*
 * Appearance subclass whose constructor grants read and write capabilities for material,
 * rendering, coloring, line, texture, texture-attribute and polygon-attribute components, so
 * callers can get or replace them later.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Appearance;

/**
 * Convenience class that sets appropriate capabilities for a Java 3D Appearance.
 * @see <code>Appearance</code>
 */
public class JCAppearance extends Appearance {
	public JCAppearance() {
		super();
		// Java 3D lets capability bits change only before an object is live or compiled, so they
		// are all set here.
		this.setCapability(ALLOW_MATERIAL_READ);
		this.setCapability(ALLOW_MATERIAL_WRITE);
		this.setCapability(ALLOW_RENDERING_ATTRIBUTES_READ);
		this.setCapability(ALLOW_RENDERING_ATTRIBUTES_WRITE);
		this.setCapability(ALLOW_COLORING_ATTRIBUTES_READ);
		this.setCapability(ALLOW_COLORING_ATTRIBUTES_WRITE);
		this.setCapability(ALLOW_LINE_ATTRIBUTES_READ);
		this.setCapability(ALLOW_LINE_ATTRIBUTES_WRITE);
		this.setCapability(ALLOW_TEXTURE_READ);
		this.setCapability(ALLOW_TEXTURE_WRITE);
		this.setCapability(ALLOW_TEXTURE_ATTRIBUTES_READ);
		this.setCapability(ALLOW_TEXTURE_ATTRIBUTES_WRITE);
		this.setCapability(ALLOW_POLYGON_ATTRIBUTES_READ);
		this.setCapability(ALLOW_POLYGON_ATTRIBUTES_WRITE);
	}
}
