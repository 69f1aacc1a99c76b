/*
 * Builds a tetrahedron's geometry once, in the constructor: four corner points and four colors are
 * expanded into twelve triangle vertices, one flat-colored face per group of three, then normals
 * are generated and the result is kept as the TriangleArray that getGeometryArray returns.
 */
package com.klg.jclass.chart3d.shape3d;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

//Creates a tetrahedron from four triangles
class TetrahedralGeom {

// tetrahedron composed of four triangles.
    //             *
    //       *     *
    //   *           *
    // *               *
    //*******************

protected TetrahedralGeom() {

  Point3f v[] = new Point3f[4];
  Color3f c[] = new Color3f[4];

  // The four points are alternate corners of the cube spanning -1 to 1, so every edge has the same
  // length, 2√2.
  v[0] = new Point3f(+1.0f, +1.0f, +1.0f);
  v[1] = new Point3f(+1.0f, -1.0f, -1.0f);
  v[2] = new Point3f(-1.0f, -1.0f, +1.0f);
  v[3] = new Point3f(-1.0f, +1.0f, -1.0f);

  c[0] = new Color3f(1.0f, 0.0f, 0.0f);
  c[1] = new Color3f(0.0f, 1.0f, 0.0f);
  c[2] = new Color3f(0.0f, 0.0f, 1.0f);
  c[3] = new Color3f(1.0f, 1.0f, 0.0f);

  Point3f []Verticies = new Point3f[12];
  Color3f []Colors = new Color3f[12];
  // Each group of three entries is one face; its vertex order sets which way the generated normal
  // points, so reordering flips that face's lighting.
  Verticies[0] = v[2]; Colors[0] = c[0];
  Verticies[1] = v[1]; Colors[1] = c[0];
  Verticies[2] = v[0]; Colors[2] = c[0];

  Verticies[3] = v[3]; Colors[3] = c[1];
  Verticies[4] = v[2]; Colors[4] = c[1];
  Verticies[5] = v[0]; Colors[5] = c[1];

  Verticies[6] = v[1]; Colors[6] = c[2];
  Verticies[7] = v[2]; Colors[7] = c[2];
  Verticies[8] = v[3]; Colors[8] = c[2];

  Verticies[9]  = v[1]; Colors[9]  = c[3];
  Verticies[10] = v[3]; Colors[10] = c[3];
  Verticies[11] = v[0]; Colors[11] = c[3];

  GeometryInfo gi = new GeometryInfo(GeometryInfo.TRIANGLE_ARRAY);
  gi.setCoordinates(Verticies);
  gi.setColors(Colors);
  NormalGenerator ng = new NormalGenerator();
  ng.generateNormals(gi); // Generate normals
  triangleArray = (TriangleArray)gi.getGeometryArray();

} // end of TetrahedralGeom()

  protected TriangleArray  getGeometryArray() {
    return triangleArray;
  }

  private TriangleArray  triangleArray = null;

}
