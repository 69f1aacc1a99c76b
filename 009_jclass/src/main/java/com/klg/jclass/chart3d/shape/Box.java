/*
 * Draws the box symbol as a square outline of side size, centred on the origin by offsetting its
 * left and top edges by size/2.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;
import java.io.Serializable;

public class Box extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("box");
	}

	public void draw(Graphics gc, int xorg, int yorg) {
		gc.drawRect(xorg - size / 2, yorg - size / 2, size, size);
	}
}
