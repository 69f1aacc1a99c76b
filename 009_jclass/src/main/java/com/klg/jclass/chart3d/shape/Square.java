/*
 * Fills a square of side size-1 whose top-left corner sits size/2 to the left of and above the
 * origin. For size 7 it covers offsets -3 to +2.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;
import java.io.Serializable;

public class Square extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("square");
	}

	public void draw(Graphics gc, int xorg, int yorg) {
		gc.fillRect(xorg - size / 2, yorg - size / 2, size - 1, size - 1);
	}
}
