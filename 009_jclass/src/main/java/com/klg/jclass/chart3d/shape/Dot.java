/*
 * Draws the dot symbol as a filled circle of diameter size. Its bounding box starts size/2 to the
 * left of and above the origin.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;
import java.io.Serializable;

public class Dot extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("dot");
	}

	public void draw(Graphics gc, int xorg, int yorg) {
		gc.fillOval(xorg - size / 2, yorg - size / 2, size, size);
	}
}
