/*
 * Builds one bar of a grid-data bar chart as a Java 3D shape. The constructor passes its arguments
 * to the superclass. The overridden createDataBar projects the bar's base and top through the view
 * matrix and builds box geometry between them. It then attaches an appearance with rendering,
 * polygon, material and flat coloring settings and tags the shape with the caller's user data.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCBar;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

public class JCGridDataBars
extends JCDataBars
{

    public JCGridDataBars( JCBar bars, Matrix4d viewMatrix, Chart3dGridData gridData, Color3f fillColor,
                           boolean drawWireframe, int userData )
    {
		super( bars, 
               viewMatrix, 
               gridData,
			   fillColor,
			   drawWireframe,
               userData );
    }


    protected JCShape3D createDataBar( Matrix4d viewMatrix, double x, double y, double z, Color3f fillColor,
                                       double barWidth, double barDepth, Color3f outlineColor,
                                       boolean drawWireframe, int userData )
    {
	    JCShape3D boxShape = null;
        Point3d p3a = null;
        Point3d p3b = null;

        // The base sits at z = 0, so the bar's height is measured from the x-y plane to the data
        // value.
        p3a = new Point3d( x, y, 0.0d );
        //
        //Convert the Point3d p3a to image coords.
        //Use the basic Matrix4d object that was created for the axis drawing.
        viewMatrix.transform( p3a );

        p3b = new Point3d( x, y, z );
        viewMatrix.transform( p3b );

        // For example, a base at transformed z = 2 with a top at z = 5 gives delZ = 3, and the box
        // starts at p3a. A top at z = -1 gives delZ = -3, and the box starts at p3b with height 3.
        // The height passed on is therefore never negative.
        double delZ = p3b.z - p3a.z;

        JCBarQA barQA;
        if( delZ >= 0.0 )
        {
            //
            //data bar grows positively above the x-y plane
	        barQA = new JCBarQA( p3a, barWidth, barDepth, delZ, fillColor );
        }
        else
        {
            //
            //data bar grows negatively below the x-y plane
            barQA = new JCBarQA( p3b, barWidth, barDepth, -delZ, fillColor );
        }

        boxShape = new JCShape3D( barQA.getGeometryArray() );
        boxShape.setUserData( new Integer( userData ) );

       	Appearance quadAppearance = new JCAppearance();

        PolygonAttributes polyAttrib = new JCPolygonAttributes();

        if( drawWireframe )
            polyAttrib.setPolygonMode( PolygonAttributes.POLYGON_FILL );
        else
        {
            polyAttrib.setPolygonMode( PolygonAttributes.POLYGON_LINE );
            polyAttrib.setPolygonOffset( polygonOffset );
        }
        quadAppearance.setPolygonAttributes( polyAttrib );


        RenderingAttributes rendAttrib = new JCRenderingAttributes();
        rendAttrib.setVisible( true );
        quadAppearance.setRenderingAttributes( rendAttrib );

        Material material = new JCMaterial( fillColor, 5.0f );
		// Lighting is off, so the bar's visible color comes from the flat-shaded coloring
		// attributes set below.
		material.setLightingEnable( false );

        // colorAttrib is a field, and each call replaces it, so it holds the attributes of the
        // most recently created bar.
        colorAttrib = new JCColoringAttributes();
        colorAttrib.setColor( fillColor );
        colorAttrib.setShadeModel( ColoringAttributes.SHADE_FLAT );


        quadAppearance.setMaterial( material );
        quadAppearance.setColoringAttributes( colorAttrib );

        boxShape.setAppearance( quadAppearance );

        return boxShape;
    }

}
