package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.Shape3D;

/**
 * Shape whose capabilities are set in every constructor. Its object type defaults to -1.
 */
class JCShape3D extends Shape3D {
  private int objectType=-1;
  protected JCShape3D() {
    super();
    // The first three constructors pass the field's own default, so objectType stays -1.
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
    setCapability(12);
    setCapability(13);
    setCapability(14);
    setCapability(15);
    setCapability(18);
    setCapability(19);
    setCapability(16);
    setCapability(17);
    this.objectType=objectType;
  }

  protected int getObjectType() { return objectType; }
}
