/*
 * Draws the circle symbol as a full 360-degree arc outline. Its bounding box is size-1 wide and
 * high and starts size/2 to the left of and above the origin.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;
import java.io.Serializable;

public class Circle extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("circle");
	}

	public void draw(Graphics gc, int xorg, int yorg) {
		gc.drawArc(xorg - size / 2, yorg - size / 2, size - 1, size - 1, 0, 360);
	}
}
