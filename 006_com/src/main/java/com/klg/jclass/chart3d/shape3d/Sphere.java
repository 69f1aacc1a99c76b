package com.klg.jclass.chart3d.shape3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.chart3d.shape.Dot;

import javax.media.j3d.Shape3D;

/**
* Class representing a Dot element JControl symbol and implements Dot interface
*/
public class Sphere extends Dot implements JCSymbolShape3d {

  public String getName() {
    return LocaleBundle.string("sphere");
  }

	/**
	* Returns a Sphere 3D shape
	*/
	public Shape3D getSymbolShape() {
	  Shape3D symbol;
	  com.sun.j3d.utils.geometry.Sphere sphere;
    sphere = new com.sun.j3d.utils.geometry.Sphere();
    // Index 0 holds all of the sphere's geometry.
    symbol = sphere.getShape(0);
	  // Clone to detach from the Sphere group before handing the shape out.
	  symbol = (Shape3D)symbol.cloneNode(true);
	  return symbol;
	}

}
