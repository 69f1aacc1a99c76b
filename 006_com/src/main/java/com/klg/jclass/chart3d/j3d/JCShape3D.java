/*
 * A Shape3D that, for every constructor, grants read and write access to geometry, appearance,
 * appearance override and collision bounds, and records an integer object type.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.Shape3D;

class JCShape3D extends Shape3D {
  private int objectType=-1;
  protected JCShape3D() {
    super();
    // The field initializer has already run, so the three shorter constructors pass -1 through
    // init. Only the four-argument constructor sets any other object type.
    init(objectType);
  }

  protected JCShape3D(Geometry geom) {
    super(geom);
    init(objectType);
  }

  protected JCShape3D(Geometry geom, Appearance app) {
    super(geom, app);
    init(objectType);
  }

  protected JCShape3D(Geometry geom, Appearance app, int objectType) {
    super(geom, app);
    init(objectType);
  }

  private void init(int objectType) {
    setCapability(ALLOW_GEOMETRY_READ);
    setCapability(ALLOW_GEOMETRY_WRITE);
    setCapability(ALLOW_APPEARANCE_READ);
    setCapability(ALLOW_APPEARANCE_WRITE);
    setCapability(ALLOW_APPEARANCE_OVERRIDE_READ);
    setCapability(ALLOW_APPEARANCE_OVERRIDE_WRITE);
    setCapability(ALLOW_COLLISION_BOUNDS_READ);
    setCapability(ALLOW_COLLISION_BOUNDS_WRITE);
    this.objectType=objectType;
  }

  protected int getObjectType() { return objectType; }
}
