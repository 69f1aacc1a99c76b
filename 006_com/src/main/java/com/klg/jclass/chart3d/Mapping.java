package com.klg.jclass.chart3d;

import java.awt.Point;

import javax.vecmath.Point3d;

/** This interface specifies mapping information for pick and unPick operations.
    Implementations of this convert Point3D to Pixel.
*/
public interface Mapping
{

	/**
	 * map and unmap convert between a pixel position and a 3D point; pick and unpick convert
	 * between a pixel position and a data index.
	 */
	public Mapping createMapping(Chart3dData data);

	public Chart3dData getData();

	public Point3d map(int x, int y);

	public JCData3dIndex pick(int x, int y);

	/** unmaps a 3D point to 2D space.
	    @return a 2D point
	*/
	public Point unmap(Point3d point);

	public Point unpick(JCData3dIndex index);

}
