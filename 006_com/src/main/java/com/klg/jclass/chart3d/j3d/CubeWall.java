package com.klg.jclass.chart3d.j3d;

import com.sun.j3d.utils.picking.PickTool;

import javax.media.j3d.Geometry;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * One cube wall: a transform group holding a filled face, an outline face and a branch group for
 * added objects.
 */
class CubeWall {

   /**
    * Only the filled face gets a polygon offset. It is pushed back in depth so the outline face
    * over it is drawn without depth fighting.
    */
   protected final static float DEFAULT_POLYGON_OFFSET = 1.0f;
   protected final static float DEFAULT_POLYGON_OFFSET_FACTOR = 1.0f;
   protected Vector3d imageRotationAxis = null;
   protected Vector3d eulerAngles = null;
   protected Vector3d translation = null;
   protected JCBranchGroup bg = null;
   protected JCTransformGroup tg = null;
   protected JCShape3D filledCubeFace = null;
   protected JCShape3D outlineCubeFace = null;
   private double imageRotationAngle = 0.0;

   /**
    * Constructor
    */
   protected CubeWall( Vector3d imageRotationAxis, Vector3d eulerAngles,
                       Vector3d translation, Color3f fillColor, Color3f outlineColor ) {

      this.imageRotationAxis = imageRotationAxis;
      this.eulerAngles = eulerAngles;
      this.translation = translation;

      // bg sits under tg, so added objects share the wall's transform with the faces.
      bg = new JCBranchGroup();

      tg = new JCTransformGroup();
      //freshly-constructed wall have no Transform info,
      //rely on the Object-calling methods to supply correct info.
      tg.addChild( bg );
      // This must come after tg exists, because createFace adds the faces to tg.
      createWall( fillColor, outlineColor );
   }

   /**
    * We create two separate Shape3D leaf nodes for the cube face - one
    * which is the polygon with a filled texture, and another one which is the
    * polygon with Appearance using POLYGON_LINE polygon-mode.
    */
   protected void createWall( Color3f fillColor, Color3f outlineColor ) {
      // Each face has its own SquareQA. Only the filled face's geometry is rotated or flipped by
      // the texture methods.
      Geometry geom = new SquareQA( fillColor );
      filledCubeFace = new JCShape3D( geom );

      createFace( filledCubeFace, fillColor, JCPolygonAttributes.POLYGON_FILL,
                  DEFAULT_POLYGON_OFFSET, DEFAULT_POLYGON_OFFSET_FACTOR);

      geom = new SquareQA( outlineColor );
      outlineCubeFace = new JCShape3D( geom );

      createFace( outlineCubeFace, outlineColor, JCPolygonAttributes.POLYGON_LINE,
                  0.0f, 0.0f);

   }

   /**
    * Called by createWall(), two Shape3Ds representing wall face which are
    * created there.
    */
   private void createFace( JCShape3D face, Color3f color, int polygonMode,
                            float polygonOffset, float polygonOffsetFactor ) {
      JCAppearance appearance = new JCAppearance();
      // Capabilities are set while the node is not yet live. Java3D refuses capability changes on
      // live or compiled nodes.
      appearance.setCapability( JCAppearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ );
      appearance.setCapability( JCAppearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE );

   	Material m = new Material();
       m.setLightingEnable( false );
      appearance.setMaterial( m );

      JCRenderingAttributes renderAttrib = new JCRenderingAttributes();
      // Vertex colors are ignored so the ColoringAttributes color wins over the SquareQA
      // per-vertex colors.
      renderAttrib.setIgnoreVertexColors( true );
      appearance.setRenderingAttributes( renderAttrib );

      JCColoringAttributes colorAttrib = new JCColoringAttributes();
      colorAttrib.setColor( color );
      appearance.setColoringAttributes( colorAttrib );

      //set PolygonMode, PolygonOffset on the surface
      PolygonAttributes pa = new PolygonAttributes();
      pa.setCapability( PolygonAttributes.ALLOW_CULL_FACE_READ );
      pa.setCapability( PolygonAttributes.ALLOW_CULL_FACE_WRITE );
      pa.setCapability( PolygonAttributes.ALLOW_NORMAL_FLIP_READ );
      pa.setCapability( PolygonAttributes.ALLOW_NORMAL_FLIP_WRITE );

      pa.setPolygonMode( polygonMode );
      pa.setPolygonOffsetFactor( polygonOffsetFactor );
      pa.setPolygonOffset( polygonOffset );
      appearance.setPolygonAttributes( pa );

      //set default transparency - 100% opacity
      TransparencyAttributes ta = new TransparencyAttributes();
      ta.setCapability( TransparencyAttributes.ALLOW_MODE_READ );
      ta.setCapability( TransparencyAttributes.ALLOW_MODE_WRITE );
      ta.setCapability( TransparencyAttributes.ALLOW_VALUE_READ );
      ta.setCapability( TransparencyAttributes.ALLOW_VALUE_WRITE );
      ta.setCapability( TransparencyAttributes.ALLOW_BLEND_FUNCTION_READ );
      ta.setCapability( TransparencyAttributes.ALLOW_BLEND_FUNCTION_WRITE );
      appearance.setTransparencyAttributes( ta );

      face.setAppearance( appearance );

      face.setCapability( JCShape3D.ENABLE_PICK_REPORTING );

      PickTool.setCapabilities( face, PickTool.INTERSECT_FULL );

      // Faces go under tg, not bg, so clearObjects never removes them.
      tg.addChild( face );
   }


   /**
    * If the image rotation angle is a multiple of 90 degrees, rotates the
    * texture coordinates of the filled face one position for each
    * 90 degree turn; otherwise does nothing.
    * @param angle the rotation angle in DEGREES of the image.
    */
   protected void setImageAngle( double angle ) {
      // The remainder is exactly 0 only for multiples of 90: 180 gives 0, 45 gives 45, 135 gives
      // -45. For other angles the stored angle stays unchanged.
      double remainder = Math.IEEEremainder( angle, 90.0 );
      if ( remainder != 0.0 )
         return;

      imageRotationAngle = angle;

      //Move the texture co-ordinates one position in the Texture->TexCoord array
      //for each 90 degree rotation (plus sign) of the image.
      int nTurns = (int) Math.abs( angle / 90.0 );
      SquareQA squareQA = (SquareQA) filledCubeFace.getGeometry();
      squareQA.rotateTextureCoordinates( nTurns, (angle > 0.0) );
   }


   protected double getImageAngle() {
      return imageRotationAngle;
   }

   /**
    * Flips the texture coordinates about an axis.
    */
   protected void flipTextureCoordinates( int axis ) {
      SquareQA squareQA = (SquareQA) filledCubeFace.getGeometry();
      squareQA.flipTextureCoordinates( axis );
   }

   /**
    * Adds an object branch group to this wall.
    */
   protected void addObject( JCBranchGroup bgObject ) {
      bg.addChild( bgObject );
   }

   /**
    * Removes all object branch groups added to this wall.
    */
   protected void clearObjects() {
      // Only the added object groups are removed; the faces stay.
      bg.removeAllChildren();
   }

}
