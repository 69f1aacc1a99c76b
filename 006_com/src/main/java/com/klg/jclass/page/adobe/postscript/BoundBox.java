package com.klg.jclass.page.adobe.postscript;

/**
 * A bounding box from font metrics, in AFM units: lower left and upper right corners.
 */
public class BoundBox {
	public int llx;
	public int lly;
	public int urx;
	public int ury;
}
