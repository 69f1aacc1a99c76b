package com.klg.jclass.chart;

import java.awt.Point;

/**
 * One segment of a stacking bar as laid out for drawing: the series it comes from and the corners
 * of its 3D faces.
 */
class SBarVal
{
	int nset_index;
	Point side_point0 = new Point();
	Point side_point2 = new Point();
	Point top_point = new Point();
}
