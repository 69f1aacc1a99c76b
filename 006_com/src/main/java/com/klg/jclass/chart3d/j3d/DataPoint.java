/*
 * Places one data marker in the scene under a transform group. There are three ways to build the
 * marker: a sphere built here, a Java3D Primitive given a new colored appearance, or a Shape3D
 * used with its own appearance. In each case, the index object is stored as user data on the
 * marker's shape, with pick reporting and full intersection picking enabled. The sphere gets a
 * translation only. The other two markers go through applyTransform, which also scales them and
 * turns them 90 degrees about x.
 */
package com.klg.jclass.chart3d.j3d;

import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.picking.PickTool;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * DataPoint subclasses JCTransformGroup which sets the capability of
 * setting transform - so the Shape3D object (coming as Primitive or Shape3D)
 * is directly below the TransformGroup.
 */
class DataPoint extends JCTransformGroup {

	/**
	 * Builds a sphere of the given radius. Its material color has shininess 64, vertex colors are
	 * ignored, and it is moved to Pt with no rotation or scale.
	 */
	public DataPoint( double radius, Point3d Pt, Color3f color, Object index ) {

		// Do an Appearance just for Sphere
		Appearance appearance = new Appearance();
		JCMaterial material = new JCMaterial( color, 64.0f );
		appearance.setMaterial( material );

    	JCRenderingAttributes renderAttrib = new JCRenderingAttributes();
		renderAttrib.setIgnoreVertexColors( true );
		renderAttrib.setVisible( true );
		appearance.setRenderingAttributes( renderAttrib );

    	JCColoringAttributes colorAttrib = new JCColoringAttributes();
		colorAttrib.setColor( color );
	   	colorAttrib.setShadeModel( ColoringAttributes.NICEST );

		appearance.setColoringAttributes( colorAttrib );

		Sphere sphere = new Sphere( (float) radius, Primitive.GENERATE_NORMALS, appearance );
		sphere.getShape().setUserData( index );
		sphere.getShape().setCapability( Shape3D.ENABLE_PICK_REPORTING );
		PickTool.setCapabilities( sphere.getShape(), PickTool.INTERSECT_FULL );

		Transform3D sphereXform = new Transform3D();
		sphereXform.set( new Vector3d( Pt ) );
		setTransform( sphereXform );

		addChild( sphere );
	  }

	/**
	 * The primitive's existing appearance is replaced. Only its first shape carries the index and
	 * pick settings, and size is used as the scale factor.
	 */
	public DataPoint( Primitive dataPointObject, double size, Point3d pt, Color3f color, Object index ) {

		Appearance appearance = new Appearance();

    	JCColoringAttributes colorAttrib = new JCColoringAttributes();
		colorAttrib.setColor( color );
	   	colorAttrib.setShadeModel( ColoringAttributes.NICEST );
		appearance.setColoringAttributes( colorAttrib );

		JCMaterial material = new JCMaterial( color, 64.0f );
		appearance.setMaterial( material );

		dataPointObject.setAppearance( appearance );
		dataPointObject.getShape(0).setUserData( index );
		dataPointObject.getShape(0).setCapability( Shape3D.ENABLE_PICK_REPORTING );
		PickTool.setCapabilities( dataPointObject.getShape(0), PickTool.INTERSECT_FULL );

		applyTransform( size, pt );

		addChild( dataPointObject );
	  }

  /**
   * The shape keeps the appearance it already has; only the index, the pick settings and the
   * transform are added.
   */
  public DataPoint( Shape3D dataPointObject, double scale, Point3d pt, Object index ) {

    dataPointObject.setUserData( index );
    dataPointObject.setCapability( Shape3D.ENABLE_PICK_REPORTING );
    PickTool.setCapabilities( dataPointObject, PickTool.INTERSECT_FULL );

    applyTransform( scale, pt );

    addChild( dataPointObject );
  }

  protected void applyTransform( double scale, Point3d pt ) {
    // set the translation and scale of the TransformGroup,
    // rotating the object 90 degrees about the x axis
    Transform3D t3d = new Transform3D();
    // Setting a Vector3d first resets the transform to a pure translation. The rotation and scale
    // calls that follow keep this translation, so this order is required.
    t3d.set( new Vector3d( pt ) );
    // Rotating +90 degrees about x maps the object's +y direction onto +z, so a y-aligned shape
    // ends up along the chart's z axis.
    t3d.setRotation(new AxisAngle4d(1.0d, 0.0d, 0.0d, Math.PI/2.0d));
    // Applies a uniform scale while keeping the rotation and translation already set.
    t3d.setScale( scale );
    setTransform( t3d );
  }

}
