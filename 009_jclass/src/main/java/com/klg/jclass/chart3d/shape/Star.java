/*
 * Draws an eight-armed star from a horizontal line, a vertical line and two diagonals. The
 * horizontal and vertical lines match the cross arms, and the diagonals reach delta each way from
 * the origin.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;
import java.io.Serializable;

public class Star extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("star");
	}

	public void draw(Graphics gc, int xorg, int yorg) {
		// half the size projected onto a 45 degree diagonal: size / (2 * sqrt(2))
		int delta = (int)((double)size / 2.8284271247461903);

		gc.drawLine(xorg - size / 2, yorg, xorg + hsize, yorg);
		gc.drawLine(xorg, yorg - size / 2, xorg, yorg + hsize);
		gc.drawLine(xorg - delta, yorg - delta, xorg + delta, yorg + delta);
		gc.drawLine(xorg - delta, yorg + delta, xorg + delta, yorg - delta);
	}
}
