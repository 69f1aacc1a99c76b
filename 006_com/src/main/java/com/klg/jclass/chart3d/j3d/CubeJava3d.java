package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Cube;

/**
 * The plot cube of a Java3D chart: which faces and edges of the cube show, and which edges are
 * annotated. The chart area is set when the cube is given to it.
 */
public class CubeJava3d extends Cube {

	public CubeJava3d(JCChart3dJava3d chart3d) {
		super(chart3d.getChart3dArea());
	}
}
