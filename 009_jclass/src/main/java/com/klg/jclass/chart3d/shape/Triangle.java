/*
 * Builds an upward-pointing triangle as three polygon vertices, and BaseShape.draw fills it. The
 * apex sits size/2 above the origin, and the base corners sit size/2 below and size/2 to either
 * side.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.io.Serializable;

public class Triangle extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("triangle");
	}

	public void resize(int size) {
		if (this.size == size) return;
		this.size = size;
		x = new int[3];
		y = new int[3];

		int base = this.size / 2;
		x[0] =  -base;
		y[0] =  base;
		x[1] =    0;
		y[1] = -base;
		x[2] =  base;
		y[2] =  base;
	}
}
