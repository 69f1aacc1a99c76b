/*
 * Draws a vertical line through the origin, from size/2 above to hsize below, the same vertical
 * arm the cross uses.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;
import java.io.Serializable;

public class VerticalLine extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("vertical line");
	}

	public void draw(Graphics gc, int xorg, int yorg) {
		gc.drawLine(xorg, yorg - size / 2, xorg, yorg + hsize);
	}
}
