/*
 * Builds the diamond as four polygon vertices at left, top, right and bottom, each size/2 from the
 * origin, and BaseShape.draw fills it. Until resize is called with a nonzero size, no vertices
 * exist and nothing is drawn.
 */
package com.klg.jclass.chart3d.shape;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.io.Serializable;

public class Diamond extends BaseShape implements Serializable
{
	public String getName() {
		return LocaleBundle.string("diamond");
	}

	public void resize(int size) {
		if (this.size == size) return;
		this.size = size;
		x = new int[4];
		y = new int[4];

		int base = this.size / 2;
		x[0] =  -base;
		y[0] =  0;
		x[1] =    0;
		y[1] = -base;
		x[2] =  base;
		y[2] =  0;
		x[3] =    0;
		y[3] =  base;
	}
}
