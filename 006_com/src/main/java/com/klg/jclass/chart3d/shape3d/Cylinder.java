/*
 * Builds the cylinder chart symbol by merging the Java 3D cylinder's body, top and bottom geometry
 * into one Shape3D and returning a deep clone, with a localized name.
 */
package com.klg.jclass.chart3d.shape3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.chart3d.shape.Rectangle;

import javax.media.j3d.Shape3D;

/**
* Class representing a Rectangle element JControl symbol
*/
public class Cylinder extends Rectangle implements JCSymbolShape3d {

  public String getName() {
    return LocaleBundle.string("cylinder");
  }

	/**
	* Returns a Cylinder 3D shape
	*/
	public Shape3D getSymbolShape() {
	  com.sun.j3d.utils.geometry.Cylinder cylinder;
	  Shape3D symbol;
	  Shape3D tmpShape;
	  // Radius 1 and height 3 give a symbol 2 units wide and 3 tall.
	  cylinder = new com.sun.j3d.utils.geometry.Cylinder(1.0f, 3.0f);
	  symbol = cylinder.getShape(1);
	  tmpShape = cylinder.getShape(0);
	  symbol.addGeometry(tmpShape.getGeometry());
	  tmpShape = cylinder.getShape(2);
	  symbol.addGeometry(tmpShape.getGeometry());
	  symbol = (Shape3D)symbol.cloneNode(true);
	  return symbol;
	}

}
