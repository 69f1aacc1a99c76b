/*
 * Base for symbol shapes: subclasses either fill the x/y offset polygon through draw, or override
 * draw to paint directly around the origin.
 */
package com.klg.jclass.chart3d.shape;

import java.awt.Graphics;
import java.io.Serializable;

public abstract class BaseShape implements JCSymbolShape, Serializable
{
	protected int size = 0;
	/**
	 * Extent to the right of or below the centre. Size 7 gives 3 and size 6 gives 2, so size/2 +
	 * hsize + 1 always equals size.
	 */
	int hsize;
	protected int x[];
	protected int y[];
	
	public abstract String getName();
	
	public void resize(int size) {
		this.size = size;
		boolean even = (size % 2 == 0);
		hsize = size / 2;
		if (even) hsize = (size-1)/2;
	}

	public void draw(Graphics gc, int xorg, int yorg) {
		if (x == null || y == null || x.length == 0 || y.length == 0) return;
		int localx[] = new int[x.length];
		int localy[] = new int[y.length];
		for (int i=0; i < localx.length; i++) {
			localx[i] =  x[i] + xorg;
			localy[i] =  y[i] + yorg;
	    }
		gc.fillPolygon(localx, localy, localx.length);
    }
}
