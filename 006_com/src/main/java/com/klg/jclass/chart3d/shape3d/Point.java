/*
 * Builds the point chart symbol as a Shape3D holding one coordinate-only vertex at the origin,
 * with a localized name.
 */
package com.klg.jclass.chart3d.shape3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.chart3d.shape.Dot;

import javax.media.j3d.PointArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3f;

/**
 * Class representing a Dot element JControl symbol
 */
public class Point extends Dot implements JCSymbolShape3d {

  public Point() {
    super();
  }

  public String getName() {
    return LocaleBundle.string("point");
  }

  /**
   * Returns a Point 3D shape
   */
  public Shape3D getSymbolShape() {
     PointArray pArray = new PointArray(1,PointArray.COORDINATES);
     Point3f[] coords = new Point3f[1];
     coords[0] = new Point3f(0, 0, 0);
     pArray.setCoordinates(0, coords);
     // The shape is newly made and has no parent, so unlike the other symbols it needs no clone.
     return new Shape3D(pArray);
  }
}
