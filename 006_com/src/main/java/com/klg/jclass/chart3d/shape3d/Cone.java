/*
 * Builds the cone chart symbol by merging the Java 3D cone's body and cap geometry into one
 * Shape3D and returning a deep clone, with a localized name.
 */
package com.klg.jclass.chart3d.shape3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.chart3d.shape.Triangle;

import javax.media.j3d.Shape3D;

/**
* Class representing a Triangle/Cone element JControl symbol
*/
public class Cone extends Triangle implements JCSymbolShape3d {

  public Cone() {
    super();
  }

  public String getName() {
    return LocaleBundle.string("cone");
  }

	/**
	* Returns a Cone 3D shape
	*/
	public Shape3D getSymbolShape() {
	  Shape3D symbol;
	  com.sun.j3d.utils.geometry.Cone cone;
	  Shape3D tmpShape;
	  cone = new com.sun.j3d.utils.geometry.Cone();
	  symbol = cone.getShape(1);
	  tmpShape = cone.getShape(0);
	  symbol.addGeometry(tmpShape.getGeometry());
	  // The clone has no parent, so it can be attached to another scene graph.
	  symbol = (Shape3D)symbol.cloneNode(true);
	  return symbol;
	}

}
