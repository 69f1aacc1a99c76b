package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.GridLimits;
import com.klg.jclass.chart3d.JCBar;
import com.klg.jclass.chart3d.JCContour;
import com.klg.jclass.chart3d.JCContourLevels;
import com.klg.jclass.chart3d.JCContourStyle;
import com.klg.jclass.chart3d.JCFillStyle;
import com.klg.jclass.chart3d.JCGridColor;
import com.sun.j3d.utils.picking.PickTool;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.PolygonAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

/**
 * This is the abstract base class for extended JCShape3D classes
 *	used for Data Bars.
 */
public abstract class JCDataBars extends JCBranchGroup
{
	protected static final float DEFAULT_SHININESS		 		= 5.0f;
	protected static final float DEFAULT_POLYGON_OFFSET			 = 1.0f;
	protected static final float DEFAULT_POLYGON_OFFSET_FACTOR = 1.0f;

	protected float polygonOffset = DEFAULT_POLYGON_OFFSET;
	protected float polygonOffsetFactor = DEFAULT_POLYGON_OFFSET_FACTOR;
	protected Chart3dDataView dataView = null;			// associated data view object
	protected int nXBars = 0;	// number of bars in the x direction
	protected int nYBars = 0;	// number of bars in the y direction
	protected GridLimits gridLimits = null;	// endpoints of data used to draw data bars
	protected JCContour contour = null;
	protected JCContourLevels contourLevels = null;
	protected ArrayList contourStyles = null;
	protected JCShape3D [][]dataBars = null;

	/**
	 * Create the Data Bars from the given grid data.
	 */
	public JCDataBars(JCBar barFormat, Chart3dGridData gd)
	{
		this.dataView = gd.getDataView();
		this.contour = dataView.getContour();
		this.contourLevels = contour.getContourLevels();
		this.contourStyles = contour.getContourStyles();
		gridLimits = gd.getGridLimits();

		// Format 2 gives one bar fewer than grid points on that axis. For example, 5 X points give
		// 4 bars.
		if (barFormat.getXFormat() == 2)
			nXBars = gridLimits.getNumX() - 1;
		else nXBars = gridLimits.getNumX();

		if (barFormat.getYFormat() == 2)
			nYBars = gridLimits.getNumY() - 1;
		else nYBars = gridLimits.getNumY();
	}

	/**
	 * Draw the bars in the data bars object using the grid data.
	 */
	protected void createDataBars(JCBar barFormat, Matrix4d absolute, Chart3dGridData gd,
								  boolean fUseForegroundColor, Color3f foregroundColor,
								  boolean fSolid)
	{
		// Bars and their colors are taken from the grid data. Hole cells and null results from
		// createDataBar leave a null entry, and the group is compiled at the end.
		Vector3d vx, vy;

		double [] xGrid = gd.getXGrid();
		double [] yGrid = gd.getYGrid();
		double [][]zValues = gd.getZValues();
		double holeValue = gd.getHoleValue();
		double xFullWidth = gd.getMinXStep();
		double yFullWidth = gd.getMinYStep();

		// Sized to the full grid and indexed relative to the grid offset.
		dataBars = new JCShape3D[gridLimits.getNumX()][gridLimits.getNumY()];

		// Calculate the width boundaries.
		double xWidth = xFullWidth * (barFormat.getXSpacing() / 100.0);
		double yWidth = yFullWidth * (barFormat.getYSpacing() / 100.0);
		
		// Make sure any objects scaled the same as the data chart.
		vx = new Vector3d(xWidth, 0, 0);
		// Only the widths go through the absolute transform, by taking the transformed vector's
		// length. The x and y positions below are passed in data units.
		absolute.transform(vx);
		xWidth = vx.length();
		vy = new Vector3d(0, yWidth, 0);
		absolute.transform(vy);
		yWidth = vy.length();

		double x = 0, y = 0;
		Color3f clr3f = null;
		double zOrigin = dataView.getChart3d().getChart3dArea().getAxis(3).getOrigin();

		int index = 0;
		int yOffset = gridLimits.getYOffset();
		int xOffset = gridLimits.getXOffset();
		for (int j = yOffset; j < yOffset+nYBars; j++)
		{
			for (int i = xOffset; i < xOffset+nXBars; i++)
			{
				// Cells equal to the hole value get no bar.
				if (zValues[i][j] != holeValue)
				{
					// Set the current bar to the left and right edges of the bar.
					if (barFormat.getXFormat() == 2)
					{
						// Format 2 places the bar a full step before the grid point. Otherwise the
						// bar is centered, starting half a step before.
						x = xGrid[i] - (xFullWidth);
					}
					else
					{
						x = xGrid[i] - (xFullWidth / 2.0);
					}

					// Set the current bar to the front and back of the bar.
					if (barFormat.getYFormat() == 2)
					{
						y = yGrid[j] + (yFullWidth);
					}
					else
					{
						y = yGrid[j] + (yFullWidth / 2.0);
					}

					// The color may be null when neither a zone color nor a grid color applies.
					if (fUseForegroundColor) clr3f = foregroundColor;
					else clr3f = getBarColor(i, j);

					dataBars[i-xOffset][j-yOffset] = createDataBar(absolute, x, y, zValues[i][j], zOrigin,
												   clr3f, xWidth, yWidth, foregroundColor,
												   fSolid, index);
					if (dataBars[i-xOffset][j-yOffset] != null)
					{
						dataBars[i-xOffset][j-yOffset].setCapability(JCShape3D.ENABLE_PICK_REPORTING);
						PickTool.setCapabilities(dataBars[i-xOffset][j-yOffset], PickTool.INTERSECT_FULL);
						addChild(dataBars[i-xOffset][j-yOffset]);
					}
				}
				// Increments for holes too, so index = (j-yOffset)*nXBars + (i-xOffset).
				index++;
			}
		}

		compile();
	}

	/**
	 * Abstract method to create a bar.
	 */
	protected abstract JCShape3D createDataBar(Matrix4d absolute, double x, double y, double z,
											   double z0, Color3f clr3f, double xWidth, double yWidth,
											   Color3f foregroundColor, boolean fSolid, int index);

	/**
	 * Get a Color3f containing the color for the corresponding
	 *	contour zone of the given z value.
	 */
	protected Color3f getContourColor3f(double z)
	{
		int level = contourLevels.getLevelFromValue(z);
		return getZoneColor(level);
	}

	/**
	 * Get a Color3f containing the color for the corresponding
	 *	contour zone of the given zone index.
	 */
	protected Color3f getZoneColor(int index)
	{
		// The zone index is mapped through contourIndex to a position in the style list. Each call
		// returns a new Color3f.
		int contourStyleIndex = contour.contourIndex(index);

		JCContourStyle contourStyle = (JCContourStyle)contourStyles.get(contourStyleIndex);
		JCFillStyle fillStyle = contourStyle.getFillStyle();
		Color color = fillStyle.getColor();
		return new Color3f(color);
	}

	/**
	 * Get the color of the given data point.
	 */
	protected Color3f getBarColor(int x, int y)
	{
		Color3f clr3f = null;
		Chart3dGridData zoneData = dataView.getZoneData();
		// Zone colors take precedence. Grid colors are used only when zone data is unusable or
		// contouring is not zoned.
		if (zoneData.isDataOK() && contour.isZoned())
		{
			clr3f = getContourColor3f(zoneData.getZValue(x, y));
		}
		else
		{
			// Find out whether or not a grid color has been set
			//   for this grid cell.  If it has, use it.
			JCGridColor gridColor = dataView.findGridColor(x, y);
			if (gridColor != null)
			{
				Color color = gridColor.getColor();
				if (color != null)
				{
					clr3f = new Color3f(color);
				}
			}
		}
		return clr3f;
	}

	/**
	 * Sets the rendering attributes for the Data Bar surfaces
	 * so they will render contour colors (colors which vary across
	 * polygon surfaces) or simple polygon-colored fills.
	 *	<p>
	 * Setting contour coloring to true allows contour zone colors
	 * to be used, and ignores the X-Z or XY plane grid colors.
	 * Setting contour coloring to false allows polygon grid color
	 * fills and bypasses the contour layers.<br>
	 */
	private void showDataBarsZoneColors(boolean fZoned, JCShape3D bar)
	{
		// The appearance must carry JCRenderingAttributes, because the result is cast and used
		// without a null check. Vertex colors are ignored when not zoned.
		if (bar == null) return;

		Appearance app = bar.getAppearance();
		JCRenderingAttributes renderAttrib = (JCRenderingAttributes)app.getRenderingAttributes();
		renderAttrib.setIgnoreVertexColors(!fZoned);
	}

	/**
	 * Enable/disable the lighting for data bars.
	 */
	public void setDataBarsLit(boolean fLit)
	{
		// Requires createDataBars to have run, because dataBars is used without a null check.
		for (int x = 0; x < nXBars; x++)
		{
			for (int y = 0; y < nYBars; y++)
			{
				if (dataBars[x][y] != null)
				{
					JCAppearance app = (JCAppearance)dataBars[x][y].getAppearance();
					JCMaterial m = (JCMaterial)app.getMaterial();
					m.setLightingEnable(fLit);
				}
			}
		}
	}

	/**
	 * Switch between zoned colors and solid colors.
	 */
	public void showDataBarsZoned(boolean fZoned)
	{
		if (dataBars == null) return;

		for (int x = 0; x < nXBars; x++)
		{
			for (int y = 0; y < nYBars; y++)
			{
				showDataBarsZoneColors(fZoned, dataBars[x][y]);
			}
		}
	}

	/**
	 * Set the visible rendering attribute on the given Shape3D object.
	 */
	private void setShape3DVisible(JCShape3D shape, boolean fVisible)
	{
		if (shape == null) return;

		JCAppearance app = (JCAppearance)shape.getAppearance();
		JCRenderingAttributes renderAttrib = (JCRenderingAttributes)app.getRenderingAttributes();
		if (renderAttrib != null)
			renderAttrib.setVisible(fVisible);
	}

	/**
	 * Set the bars to be visible or not visible.
	 */
	public void setDataBarsVisible(boolean fVisible)
	{
		if (dataBars == null) return;

		for (int x = 0; x < nXBars; x++)
		{
			for (int y = 0; y < nYBars; y++)
			{
				setShape3DVisible(dataBars[x][y], fVisible);
			}
		}
	}

	/**
	 * Set the specular color, which is the color of the light
	 *	reflected off the object.
	 */
	public void setSpecularColor(Color3f specularColor)
	{
		if (dataBars == null) return;

		for (int x = 0; x < nXBars; x++)
		{
			for (int y = 0; y < nYBars; y++)
			{
				if (dataBars[x][y] != null)
				{
					JCAppearance app = (JCAppearance)dataBars[x][y].getAppearance();
					JCMaterial m = (JCMaterial)app.getMaterial();
					if (m != null)
						m.setSpecularColor(specularColor);
				}
			}
		}
	}

	/**
	 * Get the specular color into the given Color3f argument.
	 */
	public void getSpecularColor(Color3f specularColor)
	{
		// Reads bar [0][0] only. If that cell is a hole, or has no material, the argument is left
		// unchanged.
		if (dataBars == null || dataBars[0][0] == null) return;

		JCAppearance app = (JCAppearance)dataBars[0][0].getAppearance();
		JCMaterial m = (JCMaterial)app.getMaterial();
		if (m != null)
			m.getSpecularColor(specularColor);
	}

	/**
	 * Set the emissive color, which is the color that the object emits
	 * on it's own.
	 */
	public void setEmissiveColor(Color3f emissiveColor)
	{
		if (dataBars == null) return;

		for (int x = 0; x < nXBars; x++)
		{
			for (int y = 0; y < nYBars; y++)
			{
				if (dataBars[x][y] != null)
				{
					JCAppearance app = (JCAppearance)dataBars[x][y].getAppearance();
					JCMaterial m = (JCMaterial)app.getMaterial();
					if (m != null)
						m.setEmissiveColor(emissiveColor);
				}
			}
		}
	}

	/**
	 * Get the emissive color into the given Color3f argument.
	 */
	public void getEmissiveColor(Color3f emissiveColor)
	{
		if (dataBars == null || dataBars[0][0] == null) return;

		JCAppearance app = (JCAppearance)dataBars[0][0].getAppearance();
		JCMaterial m = (JCMaterial)app.getMaterial();
		if (m != null)
			m.getEmissiveColor(emissiveColor);
	}

	/**
	 * Set the ambient color, which is the color of the object when
	 * it is not directly illuminated.
	 */
	public void setAmbientColor(Color3f ambientColor)
	{
		if (dataBars == null) return;

		for (int x = 0; x < nXBars; x++)
		{
			for (int y = 0; y < nYBars; y++)
			{
				if (dataBars[x][y] != null)
				{
					JCAppearance app = (JCAppearance)dataBars[x][y].getAppearance();
					JCMaterial m = (JCMaterial)app.getMaterial();
					if (m != null)
						m.setAmbientColor(ambientColor);
				}
			}
		}
	}

	/**
	 * Get the ambient color into the given Color3f argument.
	 */
	public void getAmbientColor(Color3f ambientColor)
	{
		if (dataBars == null || dataBars[0][0] == null) return;

		JCAppearance app = (JCAppearance)dataBars[0][0].getAppearance();
		JCMaterial m = (JCMaterial)app.getMaterial();
		if (m != null)
			m.getAmbientColor(ambientColor);
	}

	/**
	 * Set the shininess.  This will be further constrained between 1.0 and 128.0.
	 */
	public void setShininess(float shininess)
	{
		if (dataBars == null) return;

		for (int x = 0; x < nXBars; x++)
		{
			for (int y = 0; y < nYBars; y++)
			{
				if (dataBars[x][y] != null)
				{
					JCAppearance app = (JCAppearance)dataBars[x][y].getAppearance();
					JCMaterial m = (JCMaterial)app.getMaterial();
					if (m != null)
						m.setShininess(shininess);
				}
			}
		}
	}

	/**
	 * Returns the shininess of the color.
	 */
	public float getShininessColor()
	{
		// Falls back to DEFAULT_SHININESS when bar [0][0] or its material is absent.
		float shininess = DEFAULT_SHININESS;
		if (dataBars == null || dataBars[0][0] == null) return shininess;

		JCAppearance app = (JCAppearance)dataBars[0][0].getAppearance();
		JCMaterial m = (JCMaterial)app.getMaterial();
		if (m != null)
			shininess = m.getShininess();
		return shininess;
	}

	/**
	 * Set data bars to be transparent or not.
	 */
	public void setTransparent(boolean flag)
	{
		if (dataBars == null) return;

		for (int x = 0; x < nXBars; x++)
		{
			for (int y = 0; y < nYBars; y++)
			{
				if (dataBars[x][y] != null)
				{
					JCAppearance app = (JCAppearance)dataBars[x][y].getAppearance();

					PolygonAttributes pa = app.getPolygonAttributes();

					if (pa == null)
					{
						pa = new PolygonAttributes();
						app.setPolygonAttributes(pa);
					}

					// Transparent here means wireframe with zero offsets. Turning it off restores
					// fill, back-face normal flipping and the stored offsets.
					if (flag)
					{
						pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
						pa.setPolygonOffsetFactor(0);
						pa.setPolygonOffset(0);
					}
					else
					{
						pa.setPolygonMode(PolygonAttributes.POLYGON_FILL);
						pa.setBackFaceNormalFlip(true);
						pa.setPolygonOffsetFactor(polygonOffsetFactor);
						pa.setPolygonOffset(polygonOffset);
					}
				}
			}
		}
	}

} // end of JCDataBars class
