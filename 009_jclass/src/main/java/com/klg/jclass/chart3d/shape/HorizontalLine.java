/*
 * Draws a horizontal line through the origin, from size/2 on the left to hsize on the right, which
 * covers size pixels once resize has set hsize.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;
import java.io.Serializable;

public class HorizontalLine extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("horizontal line");
	}

	public void draw(Graphics gc, int xorg, int yorg) {
		gc.drawLine(xorg - size / 2, yorg, xorg + hsize, yorg);
	}
}
