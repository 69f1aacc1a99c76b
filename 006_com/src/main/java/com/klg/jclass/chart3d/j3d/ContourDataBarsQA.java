/*
 * Replaces each bar of a grid chart with flat outline quads, one for every contour level the bar
 * passes through. The constructor passes its arguments to the inherited createDataBars.
 * createDataBar builds the shape for one bar: it walks the contour levels between the bar's origin
 * and its value, and for each level it adds one DataBarContourQA through addContourLine. It then
 * wraps all the quads in a single JCShape3D, drawn as lines in the foreground color.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCBar;
import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCContourLevels;

import java.util.ArrayList;

import javax.media.j3d.ColoringAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

/**
 * Data bars drawn as contour outlines built from DataBarContourQA quads.
 */
public class ContourDataBarsQA extends JCDataBars {
	public ContourDataBarsQA(JCBar barFormat, Matrix4d absolute, Chart3dGridData data,
        	boolean fUseForegroundColor, Color3f foregroundColor, boolean fSolid) {
		super(barFormat, data);
		createDataBars(barFormat, absolute, data, fUseForegroundColor, foregroundColor, fSolid );
	}


    /**
     * Add a contour line to the datapoint.
     */
    private void addContourLine ( Matrix4d absolute, ArrayList contourArrayList,
                    ArrayList contourStyles, JCContour contour,
                    double[] contourValue, int contourIndex, double x, double y,
                    	  double xWidth, double yWidth) {

      // The quad color depends only on the level index, so a given level gets the same zone color
      // on every bar.
      Color3f clr3f = getZoneColor( contourIndex );

       // Add a contour line..
       Point3d origin = new Point3d(x,y,contourValue[contourIndex]);
       // The origin is built in data coordinates at the level's height and then moved into scene
       // coordinates by absolute, so xWidth and yWidth are applied in scene units.
       absolute.transform(origin);
       DataBarContourQA dataBarContourQA = new DataBarContourQA( origin, xWidth, yWidth, clr3f);
       contourArrayList.add(dataBarContourQA);
    }


	protected JCShape3D createDataBar(Matrix4d absolute, double x, double y, double zValue, double zOrigin,
				Color3f barColor, double xWidth, double yWidth, Color3f foregroundColor,
				boolean fSolid, int index) {
		DataBarContourQA dataBarContourQA = null;
		ArrayList lineArray = new ArrayList();
		JCShape3D line = null;
		Point3d origin = null;
		Color3f clr3f = null;
		double barHeight = 0;

      //Get the contour levels for this Chart3dDataView
      JCContourLevels contourLevels = contour.getContourLevels();
      int numLevels = contourLevels.getNumLevelsInternal();
      // The walks below stop at the first level past the bar's end, so they rely on this array
      // running from low to high.
      double[] contourValue = contourLevels.getLevels();

      //Get the contour styles for this
      ArrayList contourStyles = contour.getContourStyles();

		// For a rising bar, levels below the origin are skipped and the walk stops at the first
		// level at or above the value. Example: levels 0, 10, 20, 30 with origin 5 and value 25
		// skip 0, add 10 and 20, and stop at 30.
		if (zValue >= zOrigin ) {
			for ( int i = 0; i < numLevels; i++ ) {
				if (contourValue[i]<zOrigin)
					continue;
				if (contourValue[i]>=zValue)
					break;
            addContourLine( absolute, lineArray, contourStyles, contour, contourValue, i, x, y, xWidth, yWidth );
			}
		}
		else {
			// For a falling bar, the walk runs from the top level down. Example: levels -20, -10,
			// 0, 10 with origin 5 and value -15 skip 10, add 0 and -10, and stop at -20.
			for ( int i = numLevels-1; i >= 0; i-- ) {
				if (contourValue[i] > zOrigin)
					continue;
				if (contourValue[i] <= zValue)
					break;
            addContourLine( absolute, lineArray, contourStyles, contour, contourValue, i, x, y, xWidth, yWidth );
			}
		}


      // A bar that crosses no level yields null rather than an empty shape.
      if ( lineArray.size() == 0 )
         return null;

	  // The first quad seeds the shape, and each further quad becomes another geometry of the same
	  // Shape3D.
	  line = new JCShape3D( (DataBarContourQA) lineArray.get(0) );
	  int listLength = lineArray.size();
		for ( int i = 1; i < listLength; i++ ) {
			line.addGeometry( (DataBarContourQA) lineArray.get(i) );
		}

      line.setUserData( new Integer( index ) );

      JCAppearance appearance = new JCAppearance();
      JCPolygonAttributes pa = new JCPolygonAttributes();
      // Line mode draws only the four edges of each quad, which gives the outline look.
      pa.setPolygonMode( JCPolygonAttributes.POLYGON_LINE );
      appearance.setPolygonAttributes( pa );

    	JCRenderingAttributes renderAttrib = new JCRenderingAttributes();
		renderAttrib.setVisible( true );
		appearance.setRenderingAttributes( renderAttrib );

    	JCMaterial material = new JCMaterial( foregroundColor, 5.0f );
    	// With lighting off, the material is not shaded by scene lights.
    	material.setLightingEnable( false );

    	JCColoringAttributes colorAttrib = new JCColoringAttributes();
       colorAttrib.setColor( foregroundColor );
	   colorAttrib.setShadeModel( ColoringAttributes.SHADE_FLAT );

		appearance.setMaterial( material );
		appearance.setColoringAttributes( colorAttrib );
		line.setAppearance( appearance );

      return line;
	}
}
