/*
 * Draws a single scatter symbol for one grid point when a facet is processed. Points outside the
 * grid limits, or already drawn, hole or hidden, are skipped. With drop lines on and a
 * non-normalized viewport, points whose drop line misses the drawing area are also skipped. Styles
 * come from the contour level of the point's value, or from the data's chart style, and drawing is
 * left to drawGrid.renderPoint.
 */
package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
	Handles drawing the points in a grid at the element
	@see Facet
*/
public class ScatterFacet extends FacetAbstract
{
	protected transient Graphics gc = null;

	ScatterFacet()
		{}

	ScatterFacet(DrawGrid drawGrid, Graphics gc)
	{
		super(drawGrid);
		this.gc = gc;
	}

	@Override
	public void processFacet(int x, int y, int edges)
	{
		Chart3dGridData data = drawGrid.getGridData();
		ScreenPoint[][] screenPoints = data.getScreenPoints();
		GridLimits gridLimits = data.getGridLimits();
		JCChart3dStyle chartStyle;
		Chart3dDataView dataView = data.getDataView();
		JCChart3dArea area = dataView.getChart3d().getChart3dArea();

		if (x < gridLimits.getXOffset() || x > gridLimits.getXLast() || y < gridLimits.getYOffset() || y > gridLimits.getYLast())
			return;
		if (screenPoints == null)
			return;
		ScreenPoint sp = screenPoints[x][y];
		if (sp.isDrawn() || sp.isHoleValue() || sp.isHidden())
			return;

		// skip the point when its drop line lies outside the drawing area
		if (!area.getViewport().isNormalized() && area.getScatter().hasDropLines())
		{
			ScreenPoint zp = new ScreenPoint();
			JCAxis axis = area.getAxis(3);
			// zp is the screen position of the same x and y at axis 3's origin, clamped by its
			// minimum; the drop line runs from sp to zp.
			JCChart3dUtil.getScreenPoint(area.getChart3d(), data.getX(x), data.getY(y), axis.getOrigin(), axis.getMin(), zp);
			int x1 = Math.min(sp.getXPixel(), zp.getXPixel()), y1 = Math.min(sp.getYPixel(), zp.getYPixel()), x2 = Math.max(sp.getXPixel(), zp.getXPixel()), y2 = Math.max(sp.getYPixel(), zp.getYPixel());
			// The added 1 keeps the rectangle non-empty when both ends share a pixel column, for
			// example sp (10,20) and zp (10,50) give x 10, y 20, width 1, height 31.
			Rectangle rect = new Rectangle(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
			if (!rect.intersects(area.getDrawingArea()))
				return;
		}

		Chart3dGridData zoneData = dataView.getZoneData();
		JCContour contour = dataView.getContour();
		JCContourLevels contourLevels = contour.getContourLevels();
		JCLineStyle lineStyle = null;
		JCSymbolStyle symbolStyle = null;

		if (contour.isContoured() || contour.isZoned())
		{
			double value = data.getZValue(x, y);
			// When the zone data is valid, its z value chooses the contour level in place of the
			// plotted z value.
			if (zoneData.isDataOK())
				value = zoneData.getZValue(x, y);
			int level = contourLevels.getLevelFromValue(value);
			JCContourStyle contourStyle = contour.getContourStyleFromLevel(level);
			// A level with no contour style leaves the point undrawn.
			if (contourStyle == null)
				return;
			symbolStyle = contourStyle.getSymbolStyle();
			lineStyle = contourStyle.getLineStyle();
		}
		else
		{
			chartStyle = data.getChartStyle();
			if (chartStyle == null)
				return;
			symbolStyle = chartStyle.getSymbolStyle();
			lineStyle = chartStyle.getLineStyle();
		}
		drawGrid.renderPoint(gc, symbolStyle, lineStyle, sp, data.getX(x), data.getY(y));
	}
}
