package com.klg.jclass.chart3d;

import java.awt.Graphics;
import java.awt.Rectangle;

/* this class is called by the Graphics iterator
   this class does the actual drawing
   for contour only, need a few surface items
   for scatter points, need contour items
*/

public class ScatterFacet extends FacetAbstract {

    protected Graphics gc = null;

    ScatterFacet() {

    }

    ScatterFacet(DrawGrid grid, Graphics g) {

        super(grid);
        this.gc = g;
    }


    /**
     * Draws one scatter symbol for grid cell (x, y). Cells outside the grid limits are ignored
     * silently, so callers can pass ranges wider than the grid.
     */
    public void processFacet(int x, int y, int flags) {
        Chart3dGridData zoneData = drawGrid.getGridData();
        ScreenPoint[][] screenPoints = zoneData.getScreenPoints();
        GridLimits screenGridLimits = zoneData.getGridLimits();
        Chart3dDataView dataView = zoneData.getDataView();
        JCChart3d chart3d = dataView.getChart3d();
        JCChart3dArea chart3dArea = chart3d.getChart3dArea();

        ScreenPoint point;
        JCSymbolStyle symbolStyle = null;
        JCLineStyle lineStyle = null;

        if ((x < screenGridLimits.getXOffset()) || (x > screenGridLimits.getXLast()) ||
                (y < screenGridLimits.getYOffset()) || (y > screenGridLimits.getYLast())) {
            return;
        }

        if (screenPoints == null) {
            return;
        }

        point = screenPoints[x][y];

        /* If already drawn, or a hole do nothing */
        if (point.isDrawn() || point.isHoleValue() || point.isHidden()) {
            return;
        }

        /* if we are in 2d mode and the area doesn't intersect, do not draw */
        if (!chart3dArea.getViewport().isNormalized() &&
            (chart3dArea.getScatter().hasDropLines())) {
            /* get 2d point for drop line and test it */
            ScreenPoint point2d = new ScreenPoint();
            JCAxis axis = chart3dArea.getAxis(3);
            JCChart3dUtil.getScreenPoint(chart3dArea.getChart3d(), zoneData.getX(x), zoneData.getY(y), axis.getOrigin(),axis.getMin(), point2d);
            int dsLeft = Math.min(point.getXPixel(), point2d.getXPixel());
            int dsTop = Math.min(point.getYPixel(), point2d.getYPixel());
            int dsRight = Math.max(point.getXPixel(), point2d.getXPixel());
            int dsBot = Math.max(point.getYPixel(), point2d.getYPixel());
            if(!new Rectangle(dsLeft, dsTop, dsRight-dsLeft+1, dsBot-dsTop+1).intersects(chart3dArea.getDrawingArea())) {
                return;
            }
        }

        Chart3dGridData zValueData = dataView.getZoneData();
        JCContour jcContour = dataView.getContour();

        /* now retrieve the JCSymbolStyle and JCLineStyle */
        if (jcContour.isContoured() || jcContour.isZoned()) {
            JCContourLevels contourLevels = jcContour.getContourLevels();
            // Starts from this grid's own z value. The data view's zone data replaces it only when
            // that data reports isDataOK.
            double dataViewZValue = zoneData.getZValue(x, y);
            if(zValueData.isDataOK()) {
               dataViewZValue = zValueData.getZValue(x, y);
            }
            int level = contourLevels.getLevelFromValue(dataViewZValue);

            JCContourStyle contourStyle = jcContour.getContourStyleFromLevel(level);
            // A level with no contour style draws nothing for this point.
            if(contourStyle == null)
                 return;

            symbolStyle = contourStyle.getSymbolStyle();
            lineStyle = contourStyle.getLineStyle();
        } else {
            /* not contoured, so just retrieve points symbol style */
            JCChart3dStyle chart3dStyle = zoneData.getChartStyle();
            // Without a chart style the point is not drawn.
            if (chart3dStyle == null) {
                return;
            } else {
                symbolStyle = chart3dStyle.getSymbolStyle();
                lineStyle = chart3dStyle.getLineStyle();
            }
        }

        /* finally draw the point */
        drawGrid.renderPoint(gc, symbolStyle,
                             lineStyle, point, zoneData.getX(x), zoneData.getY(y));
    }
}
