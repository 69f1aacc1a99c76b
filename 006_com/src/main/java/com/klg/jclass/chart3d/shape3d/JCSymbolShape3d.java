package com.klg.jclass.chart3d.shape3d;

import javax.media.j3d.Shape3D;

/**
 * A symbol that draws the points of a scatter chart in Java3D.
 */
public interface JCSymbolShape3d {
	/**
	 * Return the shape of the symbol, centered on the origin.
	 *
	 * @return the symbol shape
	 */
	public Shape3D getSymbolShape();
}
