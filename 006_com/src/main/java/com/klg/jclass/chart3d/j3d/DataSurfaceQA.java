package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.GridLimits;
import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCContourLevels;
import com.klg.jclass.chart3d.JCContourStyle;
import com.klg.jclass.chart3d.JCFillStyle;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;

/**
*   Class used to create the surface rectangles for the surface models. A single
*   colour can be used, or a zoning can be applied based on which zone the colour of
*   the cell belongs to.
*/
public class DataSurfaceQA
{
	// An instance variable for the JCContour object
	private JCContour contour = null;
	// An instance variable for the JCContourLevels object
	private JCContourLevels contourLevels = null;
	// An instance variable for an ArrayList of JCContourStyle objects
	private ArrayList contourStyles = null;
	/** An instance variable for the QuadArray object */
	private QuadArray quadArray = null; 

	/**
	* Creates an object that encapsulates the quad array and colour information for a surface.
	* The contour attribute is optional.  If provided it will cause a zoning of the surface
	* based on the zone method of the JCContour.
	* @param absolute An absolute scaling Matrix4d object.
	* @param data The Chart3dGridData object that contains the X & Y grid and the associated Z values.
	* @param color The Color3f data used to set the colour of the surface if zoning is not used; otherwise
	*        ignored.
	* @param contour An optional JCContour object that is used to provide a zoned view glued to the surface.
	*        Zoning can use the average Z value of a cell or the Z value of its first corner.
	*        May be null.
	*/
	public DataSurfaceQA(Matrix4d absolute, Chart3dGridData data, Color3f color, JCContour contour)
	{	
		// Save the JCContour info as well as related contour info
		if (contour != null) {
			// The contour fields are set only when a contour is given; getContourColor3f returns
			// null while they are unset.
			this.contour			= contour;
			this.contourStyles		= contour.getContourStyles();
			this.contourLevels		= contour.getContourLevels();
		}
	
		GridLimits gridLimits = data.getGridLimits();
		double[] xGrid    = data.getXGrid();
		double[] yGrid    = data.getYGrid();
		double[][] zValues= data.getZValues();
		double holeValue  = data.getHoleValue();
		
		// Get the number of quads in the x and y directions. 
		int nxQuads       = gridLimits.getNumX()-1;
		int nyQuads       = gridLimits.getNumY()-1;
	
		Point3d pnt;
		// Both tables are indexed from the grid offset, so pnts[i][j] holds grid point (initX+i,
		// initY+j).
		Point3d pnts[][]          = new Point3d[nxQuads+1][nyQuads+1];

		// Get the texture coordinates.
		TexCoord2f texCoords[][]  = new TexCoord2f[nxQuads+1][nyQuads+1];
		// Define the points in 3-space.
		int initX = gridLimits.getXOffset();
		int initY = gridLimits.getYOffset();
		
		for(int i=0; i < nxQuads+1; i++) {
			for(int j=0; j < nyQuads+1; j++) {
				pnt = new Point3d(xGrid[initX+i], yGrid[initY+j], zValues[initX+i][initY+j]);
				pnts[i][j] = new Point3d(pnt);

				// u runs from 0 to 1 along x and v runs from 1 down to 0 along y. With nxQuads =
				// nyQuads = 4, i = 1 and j = 1 give (0.25, 0.75).
				texCoords[i][j] = new TexCoord2f((float)i/(float)nxQuads, 1-(float)j/(float)nyQuads);
			}
		}

		// Create storage as data is determined.
		ArrayList pntList  = new ArrayList();	// Point3d
		ArrayList clrList  = new ArrayList();	// Color3f
		ArrayList txtrList = new ArrayList();	// TexCoord2f
		
		// Extract the colors.
		Color3f cellColor = null;
		int vertexCount = 0;
		for(int i=0; i < nxQuads; i++) {
			
			for(int j=0; j < nyQuads; j++) {
				// Cannot draw the grid elements with missing data.
				try {
					// The hole test takes absolute grid indices. A cell with any hole corner adds
					// nothing.
					if(!containsHoleValue(initX+i, initY+j, zValues, holeValue)) {
						// Load up the information for a single cell.
						pntList.add(new Point3d(pnts[i][j]));
						txtrList.add(texCoords[i][j]);
						pntList.add(new Point3d(pnts[i+1][j]));
						txtrList.add(texCoords[i+1][j]);
						pntList.add(new Point3d(pnts[i+1][j+1]));
						txtrList.add(texCoords[i+1][j+1]);
						pntList.add(new Point3d(pnts[i][j+1]));
						txtrList.add(texCoords[i][j+1]);
							
						/*****************************************
						* If contour info is available, use it.
						* Note that we are saying that the first
						* option is no zoning == null contour.
						*/
						if (contour == null) {
							cellColor = color;
						} else if (contour.getZoneMethod() == JCContour.ZONE_CELLS_AVERAGE) {
							// Zone method 2 colours the cell by the mean corner height, and method
							// 3 by corner (i,j) alone. Any other method keeps the flat colour, as
							// a null contour does.
							cellColor = colorAverageZValue(pnts, i, j);							
						} else if (contour.getZoneMethod() == JCContour.ZONE_CELLS_CORNER) {
							cellColor = getContourColor3f(pnts[i][j].z);
						} else {
							cellColor = color;
						}

						// Each vertex gets its own colour, so clrList stays parallel to pntList
						// and every quad is a single colour.
						for (int k = 0; k < 4; k++) {
							clrList.add(new Color3f(cellColor));
						}
					}

				} catch (ArrayIndexOutOfBoundsException e) {
					// Only the current cell is skipped. An out-of-range read in the hole test
					// throws before any point of the cell is added.
					System.out.println("Caught an ArrayIndexOutOfBoundsException!");
					continue;
				}
			}
		}
			
		// Store the ArrayList values in an array.
		int nPoints = pntList.size();
		// The three arrays have the same length because every cell adds four entries to each list.
		Point3d pnts2[] = new Point3d[nPoints];
		pntList.toArray(pnts2);
		
		TexCoord2f txtr[] = new TexCoord2f[nPoints];
		txtrList.toArray(txtr);
		
		Color3f clrs[] = new Color3f[nPoints];
		clrList.toArray(clrs);
	
		// Scale the quads
		for( int i=0;i<nPoints;i++ ) {
			// The transform works in place on the copies held in the lists, so pnts and the
			// texture coordinates stay in data units.
			absolute.transform(pnts2[i]);
		}
			
		// Need to load up the texture coordinates.
		float textureCoord[] = new float[2*nPoints];
		// Texture coordinates are interleaved u,v pairs, two floats per vertex.
		int k = 0;
		for(int i=0; i < nPoints; i++) {
			textureCoord[k++] = txtr[i].x;
			textureCoord[k++] = txtr[i].y;
		}
		
		// Define the quads.
		GeometryInfo gi = new GeometryInfo(GeometryInfo.QUAD_ARRAY);
		gi.setCoordinates( pnts2 );
		gi.setColors( clrs );
		gi.setTextureCoordinates2( textureCoord );
		NormalGenerator ng = new NormalGenerator();
		// Normals are built from the scaled coordinates, so they match the drawn shape.
		ng.generateNormals( gi );
		this.quadArray = (QuadArray) gi.getGeometryArray();
	}
	
	/**
	* Determine if the hole value is contained by the x,y index pairs.
	* @param i Index in the x-direction.
	* @param j Index in the y-direction.
	* @param zValue A double[][] object that contains the grid Z values.
	* @param holeValue A value indicating a missing z value.
	* @return A boolean indicating if the cell contains the hole value.
	*/
	private boolean containsHoleValue(int i, int j, double[][] zValue, double holeValue)
	{
		// Exact comparison with the hole value. Reads at i+1 and j+1 mean that i and j must not
		// index the last row or column.
		boolean containsHole = ((zValue[i][j] == holeValue) 
			|| (zValue[i+1][j] == holeValue) 
			|| (zValue[i+1][j+1] == holeValue) 
			|| (zValue[i][j+1] == holeValue));
		return containsHole;
	}
	
	/**
	* Get the color associated with the z value range for the contour.
	*/
	private Color3f getContourColor3f(double z) 
	{
		if(contour == null) return null;
		/*
		*  Get the contour style for the performed algorithm.
		*/
		int level                  = contourLevels.getLevelFromValue(z);
		int contourStyleIndex      = contour.contourIndex(level);
		JCContourStyle contourStyle= (JCContourStyle)contourStyles.get(contourStyleIndex);
		JCFillStyle fillStyle      = contourStyle.getFillStyle();
		Color color                = fillStyle.getColor();
		return new Color3f(color);
	}

	/**
	* Get the Color3f object.
	* @param pnts A Point3d[][].
	* @param i The x-index offset.
	* @param j The y-index offset.
	* @return The Color3f object to be used for the next quad.
	*/
	private Color3f colorAverageZValue(Point3d pnts[][], int i, int j) 
	{
		// Mean of the four corner heights; for example, 1, 2, 3 and 6 give 3.0.
		double averageZ = (pnts[i][j].z + pnts[i+1][j].z + pnts[i+1][j+1].z + pnts[i][j+1].z)/4.0D;
		return getContourColor3f(averageZ);
	}
	
	/**
	* Return the GeometryArray - the QuadArray.
	*/
	public GeometryArray getGeometryArray() 
	{
		return quadArray;
	}
}
