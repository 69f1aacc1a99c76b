package com.klg.jclass.chart3d.shape3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.chart3d.shape.Rectangle;
import com.sun.j3d.utils.geometry.Box;

import javax.media.j3d.Shape3D;

/**
* Class representing a Rectangle element JControl symbol
*/
public class Cube extends Rectangle implements JCSymbolShape3d {

  public Cube() {
    super();
  }

  public String getName() {
    return LocaleBundle.string("cube");
  }

	/**
	* Returns a Cube 3D shape
	*/
	public Shape3D getSymbolShape() {
	  Shape3D symbol;
	  Shape3D tmpShape;
	  Box box;
	  box = new Box();
	  // merge all six faces of the box into one shape
	  symbol = box.getShape(4);
	  // Shape 4 is the base. The other five indices each appear once, so no face is added twice.
	  tmpShape = box.getShape(5);
	  symbol.addGeometry(tmpShape.getGeometry());
	  tmpShape = box.getShape(0);
	  symbol.addGeometry(tmpShape.getGeometry());
	  tmpShape = box.getShape(1);
	  symbol.addGeometry(tmpShape.getGeometry());
	  tmpShape = box.getShape(3);
	  symbol.addGeometry(tmpShape.getGeometry());
	  tmpShape = box.getShape(2);
	  symbol.addGeometry(tmpShape.getGeometry());
	  // getShape returns a child of the Box group. Cloning detaches the merged result so callers
	  // can add it to their own scene graph.
	  symbol = (Shape3D)symbol.cloneNode(true);
	  return symbol;
	}

}
