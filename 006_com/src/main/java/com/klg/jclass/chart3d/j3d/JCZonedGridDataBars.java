/*
 * Builds each data bar of a gridded 3D chart as a column of stacked box segments, split wherever a
 * contour level falls between zero and the bar's value. Each segment takes the fill color of the
 * contour style for its level. The constructor hands everything to the parent class. The parent
 * supplies the contour, polygon offset and coloring fields that createDataBar reads.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCBar;
import com.klg.jclass.chart3d.JCContourLevels;
import com.klg.jclass.chart3d.JCContourStyle;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

/**
 * A bar variant whose body is divided into color bands by contour level rather than drawn as one
 * solid box.
 */
public class JCZonedGridDataBars

    extends JCDataBars
{
    public JCZonedGridDataBars(JCBar aBar, Matrix4d aBarMatrix, Chart3dGridData aData, Color3f aEdgeColor, int aDataIndex)
    {
        // The false argument is passed to the parent constructor's boolean parameter, and the grid
        // data is passed through unchanged.
        super(aBar, aBarMatrix, aData, aEdgeColor, false, aDataIndex);
    }

    /**
     * The value y is bar height in data units, and it is mapped through aBarMatrix along with x
     * and z. The bar starts at data height 0. Each segment's geometry is gathered into one shape,
     * so a single pick through the user data identifies the whole column.
     */
    protected JCShape3D createDataBar(Matrix4d aBarMatrix, double x, double z, double y, Color3f aBarColor, double aBarHalfXSize, double aBarHalfZSize, Color3f aEdgeColor, boolean isBarBase, int aDataIndex) 
    {
	JCShape3D dataBarsShape3D = null;
	ArrayList dataBarGeometries = new ArrayList(); 
	JCBarTA bar = null;
	Point3d positionBarBase = null;
	Point3d positionBarTop = null;
	double barHeight = 0, barHeight2 = 0;
	boolean topFace = false;
	boolean bottomFace = true;

	JCContourLevels levels = contour.getContourLevels();
	int numLevels = levels.getNumLevels();
	double []lv = levels.getLevels();
	  
	Color clr;
	ArrayList styles = contour.getContourStyles();
	// The style for level 0 sets the initial color, which matters only if the loop below never
	// runs because there are no levels.
	JCContourStyle srs = (JCContourStyle)styles.get(contour.contourIndex(0));
	clr = srs.getFillStyle().getColor();
	Color3f levelColor = new Color3f( clr );


	positionBarBase = new Point3d(x, z, 0.0);
	aBarMatrix.transform(positionBarBase);

	// Positive bars walk the levels upward from zero, and negative bars walk them downward.
	if( y >= 0 )
	  {
	    // create the Bars using contour information
	    for (int i = 0; i < numLevels; i++)
	      {
		srs = (JCContourStyle)styles.get(contour.contourIndex(i));
		clr = srs.getFillStyle().getColor();
		levelColor = new Color3f( clr );

		// the color of the level that stops the loop is used for the top segment
		if (lv[i] >= y)
		    break;
		    
		// Levels below zero cannot split a bar that rises from zero. For example, with levels -10,
		// 0, 10, 20 and y = 15, -10 is skipped and segments 0 to 0 and 0 to 10 are made. Level 20
		// then breaks the loop, and the segment from 10 to 15 takes level 20's color.
		if (lv[i] < 0)
		    continue;

		positionBarTop = new Point3d(x, z, lv[i]);
		aBarMatrix.transform(positionBarTop);
		    
		barHeight = positionBarTop.z - positionBarBase.z;
		bar = new JCBarTA(positionBarBase, aBarHalfXSize,
					  aBarHalfZSize, barHeight, 
					  levelColor, topFace, bottomFace);
		dataBarGeometries.add(bar.getGeometryArray());

		positionBarBase = positionBarTop;

		// Only the first segment gets a bottom face, so inner boundaries between stacked segments
		// are not drawn.
		topFace = bottomFace = false;
	    }

	    // Complete the rest of the bar
	    positionBarTop = new Point3d(x, z, y);
	    aBarMatrix.transform(positionBarTop);

	    barHeight2 = positionBarTop.z - positionBarBase.z;

	    bar = new JCBarTA(positionBarBase, aBarHalfXSize,
				      aBarHalfZSize, barHeight2, 
				      levelColor, true, false);

	    dataBarGeometries.add(bar.getGeometryArray());
	  }
       	else
	  {
	    // The levels are scanned from highest to lowest so the segments stack downward from zero
	    // toward the negative value.
	    for( int i=numLevels-1; i >= 0; i-- )
	      {
		srs = (JCContourStyle)styles.get( contour.contourIndex(i) );
		clr = srs.getFillStyle().getColor();
		levelColor = new Color3f( clr );

		if( lv[i] <= y )
		  break;
		    
		// Positive levels lie above a bar that hangs down from zero, so they are skipped.
		if( lv[i] > 0 )
		  continue;

		positionBarTop = new Point3d(x, z, lv[i] );
		aBarMatrix.transform(positionBarTop);
		    
		barHeight = positionBarTop.z - positionBarBase.z;
		// barHeight is negative here, so the box is anchored at the lower point and given a
		// positive height up to the previous base.
		bar = new JCBarTA(positionBarTop, aBarHalfXSize,
				      aBarHalfZSize, -barHeight, levelColor, topFace, bottomFace );
		dataBarGeometries.add(bar.getGeometryArray( ) );
		positionBarBase = positionBarTop;
		topFace = bottomFace = false;
	      }

	    //
	    // Complete the rest of the bar
	    //
	    positionBarTop = new Point3d(x, z, y);
	    aBarMatrix.transform(positionBarTop);

	    barHeight2 = positionBarTop.z - positionBarBase.z;
	    // The last segment gets a top face and uses the color of the level that ended the loop.
	    bar = new JCBarTA(positionBarBase, aBarHalfXSize, aBarHalfZSize, barHeight2, levelColor, true, false );

	    dataBarGeometries.add(bar.getGeometryArray( ) );
	  }
	    
	//
	// Set Geometry. Each contour interval adds its own geometry
	// to form a column.
	//
	dataBarsShape3D = new JCShape3D((TriangleArray)dataBarGeometries.get(0));
	// Each contour interval becomes a separate geometry on the same shape, so the column shares
	// one appearance.
	int n = dataBarGeometries.size( );
	for( int i=1; i<n; i++ )
	  {
	    dataBarsShape3D.addGeometry( (TriangleArray)dataBarGeometries.get(i) );
	  }

	dataBarsShape3D.setUserData(new Integer(aDataIndex));

	//
	// Set Appearance
	//

	Appearance appearance = new JCAppearance();

	// PolygonAttributes
	PolygonAttributes pa = new JCPolygonAttributes();
	// Line polygon mode renders only the edges of the triangles in the edge color, not filled
	// faces.
	pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
	pa.setPolygonOffset( polygonOffset );
	appearance.setPolygonAttributes(pa);
	
	//Rendering Attributes
	RenderingAttributes ra = new JCRenderingAttributes();
	ra.setVisible(true);
	appearance.setRenderingAttributes(ra);
	
	//Material
	Material material = new JCMaterial(aEdgeColor, 5.0f);
	// With lighting disabled, the edge color set through the coloring attributes is drawn as is,
	// without shading by lights.
	material.setLightingEnable(false);
	appearance.setMaterial(material);

	//
	// Set Coloring attributes in JCAppearance
	//
	colorAttrib = new JCColoringAttributes();
	colorAttrib.setColor(aEdgeColor);
	colorAttrib.setShadeModel(ColoringAttributes.SHADE_FLAT);

	appearance.setColoringAttributes(colorAttrib);

	dataBarsShape3D.setAppearance(appearance);

	return dataBarsShape3D;
    }    
}
