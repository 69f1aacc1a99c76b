/*
 * Draws a plus-shaped cross through the origin. Each arm reaches size/2 toward the left or top and
 * hsize toward the right or bottom, so size 6 spans offsets -3 to +2, which is six pixels.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;
import java.io.Serializable;

public class Cross extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("cross");
	}

	public void draw(Graphics gc, int xorg, int yorg) {
		gc.drawLine(xorg, yorg - size / 2, xorg, yorg + hsize);
		gc.drawLine(xorg - size / 2, yorg, xorg + hsize, yorg);
	}
}
