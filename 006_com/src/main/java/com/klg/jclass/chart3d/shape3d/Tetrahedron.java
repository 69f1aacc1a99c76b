package com.klg.jclass.chart3d.shape3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.chart3d.shape.Diamond;

import javax.media.j3d.Shape3D;

/**
* Class representing a Diamond element JControl symbol and implements Diamond interface
*/
public class Tetrahedron extends Diamond implements JCSymbolShape3d {

  public String getName() {
    return LocaleBundle.string("tetrahedron");
  }

	/**
	* Returns a Tetrahedron 3D shape
	*/
	public Shape3D getSymbolShape() {
    // New geometry is built on every call, so returned shapes never share a TriangleArray.
    TetrahedralGeom symbol = new TetrahedralGeom();
    return new Shape3D(symbol.getGeometryArray());
	}

}
