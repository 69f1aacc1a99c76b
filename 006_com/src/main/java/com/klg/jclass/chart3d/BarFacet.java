/*
 * Draws one grid cell of a 3D chart as a box-shaped bar that runs from the value axis origin up or
 * down to the cell's z value. processFacet is the entry point for each cell. It checks the cell,
 * builds its corner plane, projects a top ring and a bottom ring of four screen points, and drops
 * bars whose screen box misses the drawing area. It then turns an edge code into at most two side
 * faces and calls drawBar. drawBar picks a painting scheme from the data view's draw code and
 * paints through drawBarStyle, drawShadedBar, drawBarFace and drawBarContour. For contour bands,
 * planeToScreen reprojects the same plane array at each level, overwriting its z values. All
 * output goes to the Graphics held in gc.
 */
package com.klg.jclass.chart3d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.vecmath.Point4d;

/**
 * Relies on drawGrid, getScreenPoint, fillPointArrays and the xPoints/yPoints arrays, none of
 * which are declared here; the polygon calls read xPoints/yPoints right after fillPointArrays is
 * given a ring of points.
 */
public class BarFacet extends FacetAbstract {
    // face codes
    public static final int FACE_NONE = -1;
    /**
     * FACE_A to FACE_D are the four side faces and index the rows of faceCorner: A uses ring
     * corners 1 and 2, B uses 2 and 3, C uses 3 and 0, D uses 0 and 1. FACE_H (the ring passed as
     * top) and FACE_L (the ring passed as bottom) have no row, so drawBarFace handles them before
     * it indexes the table.
     */
    public static final int FACE_A = 0;
    public static final int FACE_B = 1;
    public static final int FACE_C = 2;
    public static final int FACE_D = 3;
    public static final int FACE_H = 4;
    public static final int FACE_L = 5;

    // face -> corner pair association, used in determining point pairs
    protected static final int faceCorner[][] = { { 1, 2 },
            { 2, 3 },
            { 3, 0 },
            { 0, 1 } };

    /**
     * Style codes chosen by the switch in drawBarFace; drawBar passes them through drawBarStyle or
     * straight to drawBarFace.
     */
    public static final int BAR_MESH = 0;
    public static final int BAR_FILLED = 1;
    public static final int BAR_FILL_MESH = 2;
    public static final int BAR_ERASE = 3;
    public static final int BAR_ERASE_MESH = 4;
    public static final int BAR_SIDES = 5;
    public static final int BAR_CONTOUR = 6;

    /**
     * Every drawing method dereferences this with no null check, so it has to be set, which only
     * the two-argument constructor does.
     */
    protected transient Graphics gc = null;

    /**
     * Leaves gc null, so any draw call fails until gc is given a value.
     */
    public BarFacet() {
        super();
    }

    public BarFacet(DrawGrid drawGrid, Graphics gc) {
        super(drawGrid);
        this.gc = gc;
    }

    /**
     * Returns null when the plane has fewer than four corners; otherwise returns four screen
     * points whose x and y come from the plane and whose z is zValue, in the same corner order as
     * the plane.
     */
    protected ScreenPoint[] planeToScreen(Point4d plane[], double zValue) {
        if (plane.length < 4) {
            return null;
        }
        ScreenPoint[] spts = new ScreenPoint[4];
        for (int i = 0; i < 4; i++) {
            // Writes zValue into the caller's plane, so the plane keeps the last z it was
            // projected at; drawBar's level loops rely on reusing the same array for each level.
            plane[i].z = zValue;
            spts[i] = getScreenPoint(plane[i].x, plane[i].y, plane[i].z);
        }
        return spts;
    }

    /**
     * Paints one face of a bar, whose corners are taken from the top and bottom rings, in the
     * given style; the current gc colour or fill, set by the caller, is used unless the style sets
     * its own.
     */
    protected void drawBarFace(ScreenPoint[] top, ScreenPoint[] bottom,
                               int fCode, int style) {
        Chart3dGridData data = drawGrid.getGridData();
        Chart3dDataView dataView = data.getDataView();
        JCElevation elevation = dataView.getElevation();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();
        JCPlotCube plotCube = area.getPlotCube();

        // Callers pass FACE_NONE when fewer than two side faces are visible, so it means "draw
        // nothing" rather than being an error.
        if (fCode == FACE_NONE) {
            return;
        }

        ScreenPoint[] face;

        // retrieve the face for display; top and bottom faces that are
        // turned away are skipped
        int i = 0, j = 0;
        // The top cap is taken from the first three points of the top ring and is skipped when
        // gridBackfacing reports it as back-facing.
        if (fCode == FACE_H) {
            face = top;
            if (JCChart3dUtil.gridBackfacing(face[0], face[1], face[2])) {
                return;
            }
        } else if (fCode == FACE_L) {
            // The test is the reverse of the top cap's: the bottom cap is drawn only when its own
            // ring tests as back-facing, because it is seen from the other side.
            face = bottom;
            if (!JCChart3dUtil.gridBackfacing(face[0], face[1], face[2])) {
                return;
            }
        } else {
            // Builds a closed quad from bottom corner i, bottom corner j, top corner j, top corner
            // i. For example FACE_B uses corners 2 and 3, giving bottom[2], bottom[3], top[3],
            // top[2].
            face = new ScreenPoint[4];
            i = faceCorner[fCode][0];
            j = faceCorner[fCode][1];
            face[0] = bottom[i]; // bottom
            face[1] = bottom[j];
            face[2] = top[j]; // mirror top
            face[3] = top[i]; // mirror top
        }

        // Width-1 fill in the plot cube's background colour, used only by the erase styles to
        // blank a face before outlines go on top.
        JCFillStyle fillStyle = new JCFillStyle(plotCube.getDrawBackground(), 1);

        // Loads the face corners into the point arrays that every polygon call in the switch below
        // reads.
        fillPointArrays(face, 4);
        switch (style) {
            case BAR_MESH: // drawPolygon
                gc.drawPolygon(xPoints, yPoints, 4);
                break;
            case BAR_SIDES: // drawLine for vertical faces
                // For the caps, i and j stay 0, so there would be no pair of vertical edges to
                // draw.
                if (fCode == FACE_H || fCode == FACE_L) {
                    break;
                }
                // Draws only the two vertical edges of the side face, at corner j and then at
                // corner i, from the bottom ring to the top ring.
                gc.drawLine(bottom[j].getXPixel(), bottom[j].getYPixel(),
                        top[j].getXPixel(), top[j].getYPixel());
                gc.drawLine(bottom[i].getXPixel(), bottom[i].getYPixel(),
                        top[i].getXPixel(), top[i].getYPixel());
                break;
            case BAR_FILLED: // fillPolygon
                gc.fillPolygon(xPoints, yPoints, 4);
                break;
            case BAR_FILL_MESH: // fillPolygon then drawPolygon
                gc.fillPolygon(xPoints, yPoints, 4);
                gc.setColor(area.getForeground());
                gc.drawPolygon(xPoints, yPoints, 4);
                // FALL THROUGH TO ERASE
            case BAR_ERASE: // fillPolygon with the background color
            case BAR_ERASE_MESH: // same, then outline with the mesh color
                // Switches gc to the background fill before the polygon is filled, which erases
                // whatever lay behind the face.
                fillStyle.updateGraphics(gc);
                gc.fillPolygon(xPoints, yPoints, 4);
                // The erase-and-mesh style adds an outline in the elevation's top mesh colour
                // after the background fill.
                if (style == BAR_ERASE_MESH) {
                    gc.setColor(elevation.getMeshTopColor());
                    gc.drawPolygon(xPoints, yPoints, 4);
                }
                break;
            case BAR_CONTOUR: // draw contour lines
                // The caps are left out here as well; only one segment between two face points is
                // drawn for a side face.
                if (fCode == FACE_H || fCode == FACE_L) {
                    break;
                }
                gc.drawLine(face[i].getXPixel(), face[i].getYPixel(),
                        face[j].getXPixel(), face[j].getYPixel());
                break;
            default:
                break; // do nothing
        }
    }

    // draws the contour edge of 1 or 2 side faces
    protected void drawBarContour(ScreenPoint[] spts, int f0, int f1) {
        // Draws, on one ring of screen points, the edge segment of f0 and then of f1, using their
        // faceCorner pairs. This is the visible outline where a horizontal plane at that ring's
        // height meets the visible sides. f1 is looked at only when f0 is not FACE_NONE.
        if (f0 == FACE_NONE) {
            return;
        }

        int i = faceCorner[f0][0];
        int j = faceCorner[f0][1];
        gc.drawLine(spts[i].getXPixel(), spts[i].getYPixel(),
                spts[j].getXPixel(), spts[j].getYPixel());

        if (f1 == FACE_NONE) {
            return;
        }

        i = faceCorner[f1][0];
        j = faceCorner[f1][1];
        gc.drawLine(spts[i].getXPixel(), spts[i].getYPixel(),
                spts[j].getXPixel(), spts[j].getYPixel());
    }

    // draw the top, bottom, and up to 2 side faces of a bar
    protected void drawBarStyle(ScreenPoint[] top, ScreenPoint[] bottom,
                                int f0, int f1, int style) {
        // Draws the top cap, the bottom cap and both side faces in one style. Each cap decides for
        // itself, through its back-facing test, whether it is drawn, and a FACE_NONE side is
        // skipped.
        drawBarFace(top, bottom, FACE_H, style);
        drawBarFace(top, bottom, FACE_L, style);
        drawBarFace(top, bottom, f0, style);
        drawBarFace(top, bottom, f1, style);
    }

    protected void drawShadedBar(ScreenPoint[] top, ScreenPoint[] bottom,
                                 int f0, int f1,
                                 boolean above, JCGridColor gridColor) {
        Chart3dGridData data = drawGrid.getGridData();
        JCElevation elevation = data.getDataView().getElevation();

        Color topColor, bottomColor;
        // A grid colour found for the cell takes priority and is used for both top and bottom;
        // otherwise the elevation's shaded top and bottom colours apply.
        if (gridColor != null && gridColor.getColor() != null) {
            topColor = bottomColor = gridColor.getColor();
        } else {
            topColor = elevation.getShadedTopColor();
            bottomColor = elevation.getShadedBottomColor();
        }
        // Only one colour is set, and it is used for every face of this bar: the top colour when
        // the bar rises above the origin, the bottom colour when it hangs below. Only the order in
        // which the caps are drawn differs.
        if (above) {
            gc.setColor(topColor);
            drawBarFace(top, bottom, FACE_L, BAR_FILLED);
            drawBarFace(top, bottom, FACE_H, BAR_FILLED);
        } else {
            gc.setColor(bottomColor);
            drawBarFace(top, bottom, FACE_H, BAR_FILLED);
            drawBarFace(top, bottom, FACE_L, BAR_FILLED);
        }

        // Side faces are drawn after the caps with the same colour.
        drawBarFace(top, bottom, f0, BAR_FILLED);
        drawBarFace(top, bottom, f1, BAR_FILLED);
    }

    // draws a single bar according to the data view's draw code
    protected void drawBar(int x, int y, int f0, int f1,
                           Point4d plane[],
                           ScreenPoint[] top, ScreenPoint[] bottom) {
        // Paints one bar using the ring of the larger z as hi and the ring of the smaller z as lo.
        // high and low keep those rings, because the level loops overwrite hi and lo.
        Chart3dGridData data = drawGrid.getGridData();
        Chart3dDataView dataView = data.getDataView();
        Chart3dGridData zoneData = dataView.getZoneData();
        JCElevation elevation = dataView.getElevation();
        JCContour contour = dataView.getContour();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();
        JCPlotCube plotCube = area.getPlotCube();

        double value = data.getZValue(x, y);
        // The bar's far end is the cell value, and its near end is the origin of axis 3, the same
        // origin processFacet used to project the bottom ring.
        double zOrigin = area.getAxis(3).getOrigin();

        ScreenPoint[] hi;
        ScreenPoint[] high;
        ScreenPoint[] lo;
        ScreenPoint[] low;

        double minValue, maxValue;
        boolean above;

        // For a value below the origin the rings swap roles. For example, with origin 0 and value
        // -3, hi is the bottom ring at z 0, lo is the top ring at z -3, minValue is -3, maxValue
        // is 0, and above is false.
        if (value < zOrigin) {
            hi = bottom;
            high = bottom;
            lo = top;
            low = top;
            minValue = value;
            maxValue = zOrigin;
            above = false;
        } else {
            hi = top;
            high = top;
            lo = bottom;
            low = bottom;
            minValue = zOrigin;
            maxValue = value;
            above = true;
        }

        // The mesh colour follows the side of the origin the bar lies on.
        Color meshColor = (above) ? elevation.getMeshTopColor() :
            elevation.getMeshBottomColor();

        // Width-1 line in the plot cube's foreground colour; it is reset onto gc before drawing
        // and again after the contour-line passes.
        JCLineStyle lineStyle = new JCLineStyle(1, plotCube
                .getDrawForeground(), 1);
        JCFillStyle fillStyle = new JCFillStyle(Color.white, 1);

        // zoned bars map the draw code to a simpler one
        boolean zoneBar = zoneData.isDataOK() && contour.isZoned();
        int drawCode = dataView.getDrawCode();
        double zValue = 0D;
        // Zoned bars take one colour level from the zone grid's value at the same cell instead of
        // banding the bar by its own height.
        if (zoneBar) {
            // find the zone value
            zValue = zoneData.getZValue(x, y);
            // With zoning, the banded codes drop to a single-colour scheme: 4, 6, 12 and 14 become
            // 2 (filled), 5 and 13 become 1 (mesh), and 7 and 15 become 3 (filled with mesh).
            // Other codes are kept.
            switch (dataView.getDrawCode()) {
                case 4:
                case 6:
                case 12:
                case 14:
                    drawCode = 2;
                    break;
                case 5:
                case 13:
                    drawCode = 1;
                    break;
                case 7:
                case 15:
                    drawCode = 3;
                    break;
                default: // nothing to do
                    break;
            }
        }

        JCGridColor gridColor = null;
        // A per-cell grid colour is looked up only for shaded, unzoned bars; otherwise gridColor
        // stays null and drawShadedBar falls back to the elevation colours.
        if (elevation.isShaded() && !zoneBar) {
            gridColor = dataView.findGridColor(x, y);
        }
        boolean isTransparent = elevation.isTransparent();

        JCContourLevels contourLevels = contour.getContourLevels();
        double levels[] = contourLevels.getLevels();
        // Only the first nLevels entries of levels are read by the loops below.
        int nLevels = contourLevels.getNumLevelsInternal();

        // Puts gc into a known line and fill state before any case draws.
        lineStyle.resetGraphics(gc);
        fillStyle.resetGraphics(gc);

        switch (drawCode) {
            case 1:
                // mesh only
                if (!isTransparent) {
                    // Opaque bars are first blanked with the background so that the mesh lines do
                    // not show what is behind them.
                    drawBarStyle(hi, lo, f0, f1, BAR_ERASE);
                }

                if (zoneBar) {
                    contour.setZLineColor(gc,
                            contourLevels.getLevelFromValue(zValue));
                } else {
                    gc.setColor(meshColor);
                }

                // A transparent bar is drawn as a full wireframe: both rings as polygons plus all
                // four vertical edges, whether or not they face the viewer.
                if (isTransparent) {
                    fillPointArrays(hi, 4);
                    gc.drawPolygon(xPoints, yPoints, 4);
                    fillPointArrays(lo, 4);
                    gc.drawPolygon(xPoints, yPoints, 4);
                    gc.drawLine(lo[0].getXPixel(), lo[0].getYPixel(), hi[0].getXPixel(), hi[0].getYPixel());
                    gc.drawLine(lo[1].getXPixel(), lo[1].getYPixel(), hi[1].getXPixel(), hi[1].getYPixel());
                    gc.drawLine(lo[2].getXPixel(), lo[2].getYPixel(), hi[2].getXPixel(), hi[2].getYPixel());
                    gc.drawLine(lo[3].getXPixel(), lo[3].getYPixel(), hi[3].getXPixel(), hi[3].getYPixel());
                } else {
                    drawBarStyle(hi, lo, f0, f1, BAR_MESH);
                }
                break;
            case 2:
                // filled only
                if (zoneBar) {
                    // The fill comes from the contour level that contains the zone value.
                    contour.setFillStyle(gc,
                            contourLevels.getLevelFromValue(zValue));
                    drawBarStyle(hi, lo, f0, f1, BAR_FILLED);
                } else {
                    // An unzoned filled bar uses shading.
                    drawShadedBar(hi, lo, f0, f1, above, gridColor);
                }
                break;
            case 3:
                // filled with mesh
                if (zoneBar) {
                    contour.setFillStyle(gc,
                            contourLevels.getLevelFromValue(zValue));
                    drawBarStyle(hi, lo, f0, f1, BAR_FILLED);
                } else {
                    drawShadedBar(hi, lo, f0, f1, above, gridColor);
                }
                // set the mesh color
                gc.setColor(meshColor);
                // The mesh outline goes over the fill, so the fill has to be drawn first.
                drawBarStyle(hi, lo, f0, f1, BAR_MESH);
                break;
            case 4:
            case 6: {
                // the sides are filled per contour level
                // skip min levels
                int i = 0;
                // Skips levels below the bar's base, assuming ascending levels. For example, with
                // levels {0,10,20,30} and a bar from 5 to 25, i stops at 1, so the base band and
                // the bottom cap use style 1.
                while (i < nLevels && minValue > levels[i]) {
                    i++;
                }
                contour.setFillStyle(gc, i);
                // The bottom cap takes the colour of the band that holds the bar's base.
                drawBarFace(hi, lo, FACE_L, BAR_FILLED);
                // fill in the side faces from base to top
                while (i < nLevels && levels[i] < maxValue) {
                    // convert plane to screen bounding corners
                    hi = planeToScreen(plane, levels[i]);
                    // Each pass fills the side faces of the band from lo up to the level i ring.
                    // In the example, this fills 5–10 with style 1 and 10–20 with style 2, then
                    // stops because 30 is not below 25.
                    contour.setFillStyle(gc, i);
                    drawBarFace(hi, lo, f0, BAR_FILLED);
                    drawBarFace(hi, lo, f1, BAR_FILLED);
                    // The ring just drawn becomes the base of the next band.
                    lo = hi;
                    i++;
                }
                // The last band runs from the last crossed level up to high and uses the first
                // level at or above the top (3 in the example, which gives 20–25). The top cap
                // shares that colour.
                contour.setFillStyle(gc, i);
                drawBarFace(high, lo, f0, BAR_FILLED);
                drawBarFace(high, lo, f1, BAR_FILLED);
                drawBarFace(high, lo, FACE_H, BAR_FILLED);
                break;
            }
            case 5: {
                // the side edges are colored per contour level
                if (isTransparent) {
                    // In transparent mode, faces A and C together cover corners 1, 2, 3 and 0, so
                    // the BAR_SIDES calls draw all four vertical edges.
                    f0 = FACE_A;
                    f1 = FACE_C;
                } else {
                    drawBarStyle(hi, lo, f0, f1, BAR_ERASE);
                }
                // skip min levels
                int i = 0;
                while (i < nLevels && minValue > levels[i]) {
                    i++;
                }
                // The base outline takes the colour of the band that holds the base.
                contour.setZLineColor(gc, i);
                if (isTransparent) {
                    fillPointArrays(lo, 4);
                    gc.drawPolygon(xPoints, yPoints, 4);
                } else {
                    // When opaque, only the visible base segments and the bottom cap's outline are
                    // drawn.
                    drawBarContour(low, f0, f1);
                    drawBarFace(hi, lo, FACE_L, BAR_MESH);
                }
                // draw the side edges from base to top
                while (i < nLevels && levels[i] < maxValue) {
                    // convert plane to screen bounding corners
                    hi = planeToScreen(plane, levels[i]);
                    contour.setZLineColor(gc, i);
                    // Each band's vertical edges are coloured by its level, so the colour changes
                    // where each contour level crosses the bar.
                    drawBarFace(hi, lo, f0, BAR_SIDES);
                    drawBarFace(hi, lo, f1, BAR_SIDES);
                    lo = hi;
                    i++;
                }
                // The last segment up to high uses the colour of the first level at or above the
                // top.
                contour.setZLineColor(gc, i);
                drawBarFace(high, lo, f0, BAR_SIDES);
                drawBarFace(high, lo, f1, BAR_SIDES);
                if (isTransparent) {
                    fillPointArrays(high, 4);
                    gc.drawPolygon(xPoints, yPoints, 4);
                } else {
                    // The top outline is drawn from the unmodified high ring, because hi now holds
                    // a level ring.
                    drawBarContour(high, f0, f1);
                    drawBarFace(high, low, FACE_H, BAR_MESH);
                }
                break;
            }
            case 7: {
                // the sides are filled per contour level, then meshed
                // skip min levels
                int i = 0;
                // Same banding as codes 4 and 6, except that the first band's sides are filled
                // before the loop starts; the loop then fills that band again in the same colour.
                while (i < nLevels && minValue > levels[i]) {
                    i++;
                }
                contour.setFillStyle(gc, i);
                drawBarFace(hi, lo, f0, BAR_FILLED);
                drawBarFace(hi, lo, f1, BAR_FILLED);
                drawBarFace(hi, lo, FACE_L, BAR_FILLED);
                // fill in the side faces from base to top
                while (i < nLevels && levels[i] < maxValue) {
                    // convert plane to screen bounding corners
                    hi = planeToScreen(plane, levels[i]);
                    contour.setFillStyle(gc, i);
                    drawBarFace(hi, lo, f0, BAR_FILLED);
                    drawBarFace(hi, lo, f1, BAR_FILLED);
                    lo = hi;
                    i++;
                }
                contour.setFillStyle(gc, i);
                drawBarFace(high, lo, f0, BAR_FILLED);
                drawBarFace(high, lo, f1, BAR_FILLED);
                drawBarFace(high, lo, FACE_H, BAR_FILLED);
                // draw mesh
                gc.setColor(meshColor);
                // high and low are used because the loop has overwritten hi and lo with level
                // rings.
                drawBarStyle(high, low, f0, f1, BAR_MESH);
                break;
            }
            case 8:
                // draw the contour lines
                lineStyle.updateGraphics(gc);
                // The opaque erase pass below draws with this colour state too, so the colour is
                // set before it.
                gc.setColor(meshColor);
                // set the background
                if (!isTransparent) {
                    drawBarStyle(hi, lo, f0, f1, BAR_ERASE);
                }
                // Only levels strictly inside the bar's z range give a line; a level equal to the
                // base or the top is skipped.
                for (int i = 0; i < nLevels; i++) {
                    double lev = levels[i];

                    // only draw if within Z values of bar height
                    if (minValue < lev && lev < maxValue) {
                        // convert the Z-plane of the contour line level to screen bounding coords
                        hi = planeToScreen(plane, lev);
                        contour.setLineStyle(gc, i);
                        // Transparent bars get the whole level ring; opaque bars get only the
                        // segments on their visible sides.
                        if (isTransparent) {
                            fillPointArrays(hi, 4);
                            gc.drawPolygon(xPoints, yPoints, 4);
                        } else {
                            drawBarContour(hi, f0, f1);
                        }
                    }
                }
                // Undoes the per-level line styles so that later drawing starts from the width-1
                // foreground line.
                lineStyle.resetGraphics(gc);
                break;
            case 9:
                // draw the mesh
                if (!isTransparent) {
                    // Blanks the faces and outlines them in the top mesh colour before the zone or
                    // mesh colour outline is drawn.
                    drawBarStyle(hi, lo, f0, f1, BAR_ERASE_MESH);
                }
                if (zoneBar) {
                    contour.setZLineColor(gc,
                            contourLevels.getLevelFromValue(zValue));
                } else {
                    gc.setColor(meshColor);
                }
                drawBarStyle(hi, lo, f0, f1, BAR_MESH);
                // Contour lines use the base line style, adjusted per level by setLineStyle.
                lineStyle.updateGraphics(gc);
                for (int i = 0; i < nLevels; i++) {
                    double lev = levels[i];

                    // only draw if within Z values of bar height
                    if (minValue < lev && lev < maxValue) {
                        // convert the Z-plane of the contour line level to screen bounding coords
                        hi = planeToScreen(plane, lev);
                        contour.setLineStyle(gc, i);
                        if (isTransparent) {
                            fillPointArrays(hi, 4);
                            gc.drawPolygon(xPoints, yPoints, 4);
                        } else {
                            drawBarContour(hi, f0, f1);
                        }
                    }
                }
                lineStyle.resetGraphics(gc);
                break;
            case 10:
                if (zoneBar) {
                    contour.setFillStyle(gc,
                            contourLevels.getLevelFromValue(zValue));
                    drawBarStyle(hi, lo, f0, f1, BAR_FILLED);
                } else {
                    drawShadedBar(hi, lo, f0, f1, above, gridColor);
                }
                // The top mesh colour is set before the contour lines, for both bars above and
                // below the origin.
                gc.setColor(elevation.getMeshTopColor());
                // draw the contour lines
                for (int i = 0; i < nLevels; i++) {
                    double lev = levels[i];

                    // only draw if within Z values of bar height
                    if (minValue < lev && lev < maxValue) {
                        // convert the Z-plane of the contour line level to screen bounding coords
                        hi = planeToScreen(plane, lev);
                        contour.setLineStyle(gc, i);
                        // Over a filled bar only the visible segments of each level ring are
                        // drawn, even in transparent mode.
                        drawBarContour(hi, f0, f1);
                    }
                }
                lineStyle.resetGraphics(gc);
                break;
            case 11:
                if (zoneBar) {
                    contour.setFillStyle(gc,
                            contourLevels.getLevelFromValue(zValue));
                    drawBarStyle(hi, lo, f0, f1, BAR_FILLED);
                } else {
                    drawShadedBar(hi, lo, f0, f1, above, gridColor);
                }
                // draw the contour lines
                for (int i = 0; i < nLevels; i++) {
                    double lev = levels[i];

                    // only draw if within Z values of bar height
                    if (minValue < lev && lev < maxValue) {
                        // convert the Z-plane of the contour line level to screen bounding coords
                        hi = planeToScreen(plane, lev);
                        contour.setLineStyle(gc, i);
                        drawBarContour(hi, f0, f1);
                    }
                }
                lineStyle.resetGraphics(gc);
                // draw mesh
                gc.setColor(meshColor);
                // The mesh is drawn last, so that it lies over both the fill and the contour
                // lines.
                drawBarStyle(high, low, f0, f1, BAR_MESH);
                break;
            case 12:
            case 14: {
                // the sides are filled per contour level with contour lines
                // skip min levels
                int i = 0;
                while (i < nLevels && minValue > levels[i]) {
                    i++;
                }
                contour.setFillStyle(gc, i);
                drawBarFace(hi, lo, FACE_L, BAR_FILLED);
                // The first band's lower boundary is the bar's base, not a level, so there is no
                // line to redraw after it.
                boolean first = true;
                // fill in the side faces from base to top
                while (i < nLevels && levels[i] < maxValue) {
                    // convert plane to screen bounding corners
                    hi = planeToScreen(plane, levels[i]);
                    contour.setFillStyle(gc, i);
                    drawBarFace(hi, lo, f0, BAR_FILLED);
                    drawBarFace(hi, lo, f1, BAR_FILLED);
                    // Filling band i can paint over the line at its lower boundary, so that line,
                    // which is level i-1, is drawn again in its own style.
                    if (i > 0 && !first) {
                        // redraw the previous line, which the fill covered
                        contour.setLineStyle(gc, i - 1);
                        drawBarContour(lo, f0, f1);
                    }
                    first = false;
                    lo = hi;
                    i++;
                }
                contour.setFillStyle(gc, i);
                drawBarFace(high, lo, f0, BAR_FILLED);
                drawBarFace(high, lo, f1, BAR_FILLED);
                drawBarFace(high, lo, FACE_H, BAR_FILLED);
                // the visible top-line segment must be done here
                if (i > 0) {
                    // The loop never redraws the line at the last crossed level, because no band
                    // above it is filled inside the loop, so it is drawn after the final fill.
                    contour.setLineStyle(gc, i - 1);
                    drawBarContour(lo, f0, f1);
                }
                lineStyle.resetGraphics(gc);
                break;
            }
            case 13: {
                // the side edges are colored per contour level with contour lines
                if (isTransparent) {
                    // As in code 5, faces A and C make transparent bars show all four vertical
                    // edges.
                    f0 = FACE_A;
                    f1 = FACE_C;
                } else {
                    drawBarStyle(hi, lo, f0, f1, BAR_ERASE);
                }
                // skip min levels
                int i = 0;
                while (i < nLevels && minValue > levels[i]) {
                    i++;
                }
                contour.setZLineColor(gc, i);
                if (isTransparent) {
                    fillPointArrays(lo, 4);
                    gc.drawPolygon(xPoints, yPoints, 4);
                } else {
                    drawBarContour(low, f0, f1);
                    drawBarFace(hi, lo, FACE_L, BAR_MESH);
                }
                // draw the side edges from base to top
                while (i < nLevels && levels[i] < maxValue) {
                    // convert plane to screen bounding corners
                    hi = planeToScreen(plane, levels[i]);
                    contour.setZLineColor(gc, i);
                    drawBarFace(hi, lo, f0, BAR_SIDES);
                    drawBarFace(hi, lo, f1, BAR_SIDES);
                    // draw the contour line
                    contour.setLineStyle(gc, i);
                    // The level line is drawn right after its band's edges, as a full ring when
                    // transparent or as the visible segments when opaque.
                    if (isTransparent) {
                        fillPointArrays(hi, 4);
                        gc.drawPolygon(xPoints, yPoints, 4);
                    } else {
                        drawBarContour(hi, f0, f1);
                    }
                    lo = hi;
                    i++;
                }
                // Drops the level line style before the last segment, so that only the z colour
                // applies to the top edges.
                lineStyle.resetGraphics(gc);
                contour.setZLineColor(gc, i);
                drawBarFace(high, lo, f0, BAR_SIDES);
                drawBarFace(high, lo, f1, BAR_SIDES);
                if (isTransparent) {
                    fillPointArrays(high, 4);
                    gc.drawPolygon(xPoints, yPoints, 4);
                } else {
                    drawBarContour(high, f0, f1);
                    // draw the top outline
                    drawBarFace(high, low, FACE_H, BAR_MESH);
                }
                break;
            }
            case 15: {
                // the sides are filled per contour level with contour lines and mesh
                // skip min levels
                int i = 0;
                while (i < nLevels && minValue > levels[i]) {
                    i++;
                }
                contour.setFillStyle(gc, i);
                drawBarFace(hi, lo, FACE_L, BAR_FILLED);
                boolean first = true;

                // fill in the side faces from base to top
                while (i < nLevels && levels[i] < maxValue) {
                    // convert plane to screen bounding corners
                    hi = planeToScreen(plane, levels[i]);
                    contour.setFillStyle(gc, i);
                    drawBarFace(hi, lo, f0, BAR_FILLED);
                    drawBarFace(hi, lo, f1, BAR_FILLED);
                    // Unlike codes 12 and 14, each level line is drawn as soon as its band is
                    // filled, and the line below is redrawn as well.
                    contour.setLineStyle(gc, i);
                    drawBarContour(hi, f0, f1);
                    if (i > 0 && !first) {
                        // redraw the previous line, which the fill covered
                        contour.setLineStyle(gc, i - 1);
                        drawBarContour(lo, f0, f1);
                    }
                    first = false;
                    lo = hi;
                    i++;
                }
                contour.setFillStyle(gc, i);
                drawBarFace(high, lo, f0, BAR_FILLED);
                drawBarFace(high, lo, f1, BAR_FILLED);
                drawBarFace(high, lo, FACE_H, BAR_FILLED);
                // the visible top-line segment must be done here
                if (i > 0) {
                    contour.setLineStyle(gc, i - 1);
                }
                // Draws the line at lo after the final band; its style is changed only when i is
                // above 0.
                drawBarContour(lo, f0, f1);
                lineStyle.resetGraphics(gc);
                // draw mesh
                gc.setColor(meshColor);
                drawBarStyle(high, low, f0, f1, BAR_MESH);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void processFacet(int x, int y, int edges) {
        // Draws the bar for cell (x, y) at most once. edges says which side faces are visible,
        // coded 1 to 9. Cells outside the scan limits, a null point grid, hole values, already
        // drawn cells and off-screen bars all return early without marking the cell.
        Chart3dGridData data = drawGrid.getGridData();
        ScreenPoint[][] screenPoints = data.getScreenPoints();
        GridLimits gridLimits = data.getGridLimits();
        Chart3dDataView dataView = drawGrid.getDataView();
        JCChart3dArea area = dataView.getChart3d().getChart3dArea();

        // check if within scan limits
        if (x < gridLimits.getXOffset() || x > gridLimits.getXLast() ||
                y < gridLimits.getYOffset() || y > gridLimits.getYLast()) {
            return;
        }
        // Without projected screen points there is nothing to draw.
        if (screenPoints == null) {
            return;
        }

        // A cell already marked drawn or marked as a hole is skipped.
        ScreenPoint sp = screenPoints[x][y];

        // only draw if this point is good and has not already been drawn
        if (sp.isDrawn() || sp.isHoleValue()) {
            return;
        }

        // compute the top and bottom face corners of the bar
        Point4d plane[] = JCChart3dUtil.constructBarPlane(data, x, y);
        // The top ring sits at the cell value and the bottom ring at axis 3's origin; drawBar
        // later works out which of the two is higher.
        ScreenPoint[] top = planeToScreen(plane, data.getZValue(x, y));
        ScreenPoint[] bottom = planeToScreen(plane,
                area.getAxis(3).getOrigin());

        // skip bars whose bounding rectangle lies outside the drawing area
        if (!area.getViewport().isNormalized()) {
            // When the viewport is not normalized, the pixel bounding box of each ring is
            // computed, and the two boxes are combined into brect.
            int x1 = JCChart3dUtil.min4(top[0].getXPixel(), top[1].getXPixel(),
                    top[2].getXPixel(), top[3].getXPixel());
            int y1 = JCChart3dUtil.min4(top[0].getYPixel(), top[1].getYPixel(),
                    top[2].getYPixel(), top[3].getYPixel());
            int x2 = JCChart3dUtil.max4(top[0].getXPixel(), top[1].getXPixel(),
                    top[2].getXPixel(), top[3].getXPixel());
            int y2 = JCChart3dUtil.max4(top[0].getYPixel(), top[1].getYPixel(),
                    top[2].getYPixel(), top[3].getYPixel());
            // top rectangle
            Rectangle rect = new Rectangle(x1, y1, x2 - x1, y2 - y1);
            // process the bottom
            x1 = JCChart3dUtil.min4(bottom[0].getXPixel(), bottom[1].getXPixel(),
                    bottom[2].getXPixel(), bottom[3].getXPixel());
            y1 = JCChart3dUtil.min4(bottom[0].getYPixel(), bottom[1].getYPixel(),
                    bottom[2].getYPixel(), bottom[3].getYPixel());
            x2 = JCChart3dUtil.max4(bottom[0].getXPixel(), bottom[1].getXPixel(),
                    bottom[2].getXPixel(), bottom[3].getXPixel());
            y2 = JCChart3dUtil.max4(bottom[0].getYPixel(), bottom[1].getYPixel(),
                    bottom[2].getYPixel(), bottom[3].getYPixel());
            // bottom rectangle
            Rectangle zrect = new Rectangle(x1, y1, x2 - x1, y2 - y1);
            Rectangle brect = JCChart3dUtil.computeBoundingRectangle(rect, zrect);
            // Bars whose combined box does not overlap the drawing area are dropped before any
            // drawing happens.
            if (!brect.intersects(area.getDrawingArea())) {
                return;
            }
        }
        // Maps the edge code to side faces: 1 gives none, 2 gives D, 3 gives B, 4 gives A, 5 gives
        // C, 6 gives A and D, 7 gives A and B, 8 gives C and D, and 9 gives B and C. With code 1
        // only the caps are drawn.
        switch (edges) {
            case 1:
                drawBar(x, y, FACE_NONE, FACE_NONE, plane, top, bottom);
                break;
            case 2:
                drawBar(x, y, FACE_D, FACE_NONE, plane, top, bottom);
                break;
            case 3:
                drawBar(x, y, FACE_B, FACE_NONE, plane, top, bottom);
                break;
            case 4:
                drawBar(x, y, FACE_A, FACE_NONE, plane, top, bottom);
                break;
            case 5:
                drawBar(x, y, FACE_C, FACE_NONE, plane, top, bottom);
                break;
            case 6:
                drawBar(x, y, FACE_A, FACE_D, plane, top, bottom);
                break;
            case 7:
                drawBar(x, y, FACE_A, FACE_B, plane, top, bottom);
                break;
            case 8:
                drawBar(x, y, FACE_C, FACE_D, plane, top, bottom);
                break;
            case 9:
                drawBar(x, y, FACE_B, FACE_C, plane, top, bottom);
                break;
            // Unknown codes draw nothing, but the cell is still marked as drawn below.
            default: // do absolutely nothing
                break;
        }
        // Marks the cell so that later calls for it return at the isDrawn check.
        sp.setDrawn(true);
    }
}// end class BarFacet
