/*
 * Fills an upright rectangle hsize wide and size-1 tall, centred horizontally by hsize/2. For size
 * 7 that gives a rectangle 3 pixels wide and 6 pixels tall.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.Graphics;
import java.io.Serializable;

public class Rectangle extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("rectangle");
	}

	public void draw(Graphics gc, int xorg, int yorg) {
		gc.fillRect(xorg - hsize / 2, yorg - size / 2, hsize, size - 1);
	}
}
