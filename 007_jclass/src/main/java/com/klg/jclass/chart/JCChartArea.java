/*
 * Lays out and paints a chart's plot region. It holds the x and y axis lists, a table that maps
 * each visible data view to a ChartDraw, and a plotRect placed inside chartAreaRect. recalc drives
 * the computation: it resets the margins, derives the 3D offsets, computes data limits, axis
 * parameters and annotations, and then calls layoutChartArea. layoutChartArea shrinks plotRect to
 * make room for axis thickness, annotation overhang and symbol padding. paintComponent then draws
 * the backplane, grids, axes and data in a fixed layering chosen by pieFirst and draw3D, restoring
 * the clip after each layer. Property setters route through setChanged, which can recalculate and
 * repaint the parent unless the parent chart is batched. Interactive actions run through an
 * ActionHandler with rubber-band feedback drawn in XOR mode.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class JCChartArea extends ChartRegion {
    /**
     * Whether an axis is laid out horizontally or vertically depends on its vertical flag, not on
     * which list holds it; getHorizVertAxes sorts by that flag, setXAxes forces it false and
     * setYAxes forces it true.
     */
    protected Vector<JCAxis> xaxes = new Vector<JCAxis>();
    protected Vector<JCAxis> yaxes = new Vector<JCAxis>();

    /**
     * Only values that JCNumberUtil.validUnit accepts are stored here; setAngleUnit throws for any
     * other value.
     */
    protected int angleUnit = 1;
    /**
     * The action axes must be members of xaxes or yaxes, and the setters check their orientation.
     * reset returns their min and max to default.
     */
    protected JCAxis horizActionAxis;
    protected JCAxis vertActionAxis;

    /**
     * When set, a one-pixel outline is drawn around the backplane, and clipToEntirePlotRect insets
     * the data clip by one pixel so that data stays inside that outline in 2D.
     */
    protected boolean axisBoundingBox = false;
    /**
     * Only the pair matters: when both fastAction and inAction are true, recalc skips anchors and
     * annotations, layout skips annotation placement, and painting skips grids, annotations and
     * titles.
     */
    protected boolean fastAction = false;
    protected boolean inAction = false;

    /**
     * The setters clamp depth to 0..MAX_DEPTH and elevation and rotation to plus or minus their
     * maximums; calc3D turns all three into deltaX and deltaY.
     */
    protected int depth = 0;
    protected int elevation = 0;
    protected int rotation = 0;

    /**
     * ensureDrawables adds an entry for each visible view that lacks a matching one and drops
     * entries for hidden views. clearDrawables can null the table, and ensureDrawables rebuilds
     * it.
     */
    private transient Hashtable<ChartDataView, ChartDraw> drawables = new Hashtable<ChartDataView, ChartDraw>();
    public transient Hashtable axisHashtable;

    /**
     * Each side of plotArea has a value and an isDefault flag. Fixed sides pin plotRect, while
     * default sides are zeroed by resetPlotArea and rewritten at the end of layoutChartArea.
     */
    private PlotArea plotArea = new PlotArea(this);
    /**
     * chartAreaRect comes from getDrawingArea. plotRect starts at the left and top margins, so it
     * is relative to the origin of the drawing area, which matches the translation paintComponent
     * applies.
     */
    protected Rectangle chartAreaRect = new Rectangle(0, 0, 0, 0);
    public Rectangle plotRect = new Rectangle(0, 0, 0, 0);

    /**
     * These are pixel offsets for 3D depth. calc3D computes them and checkDeltaValues clamps each
     * one so its magnitude is at most plotRect's width or height.
     */
    public int deltaX = 0;
    public int deltaY = 0;
    /**
     * calc3D sets draw3D only when a disqualifying visible view exists and at least one delta is
     * nonzero. adjustPlotRectForAxes then overlaps same-side axes instead of stacking them.
     */
    public boolean draw3D = false;
    public boolean hasBar = false;
    /**
     * ensureDrawables clears this and sets pieFirst whenever the first visible view has type 11;
     * every axis drawing step in paintComponent is skipped while it is false.
     */
    protected boolean axisDrawOkay = false;
    public boolean pieFirst = false;
    /**
     * drawBackplane rebuilds this rectangle on each paint. The 3D path of paintComponent then uses
     * it for the bounding-box outline and for the grid clip.
     */
    protected Rectangle backplane;
    /**
     * This is half the largest symbol size, rounded up; for example, a symbol size of 7 gives
     * (7+1)/2 = 4 pixels of padding.
     */
    protected int symbolPad = 0;
    /**
     * The handler is non-null only between startAction and endAction or cancel. paintComponent
     * reanimates it after each paint.
     */
    protected transient ActionHandler handler = null;
    protected transient boolean saveDBState = false;
    /**
     * When set through setGraphics, this context takes precedence in getGraphics and
     * drawRubberBand; each use works on a copy made by create.
     */
    private Graphics prevSetGraphics = null;


    /**
     * These bound the clamps in setElevation, setRotation (both symmetric about zero) and setDepth
     * (from 0).
     */
    public static final int MAX_ELEVATION = 45;
    public static final int MAX_ROTATION = 45;
    public static final int MAX_DEPTH = 500;

    /**
     * rbGC is non-null only during the tail of paintComponent, so handler.reanimate draws its
     * rubber band onto the graphics just painted.
     */
    protected Graphics rbGC = null;
    /**
     * showAction records the latest pointer position here, and paintComponent passes it to
     * reanimate after a repaint.
     */
    protected Point last = new Point(0,0);
    /**
     * While super.setBounds runs, this flag makes repaint a no-op; setBounds then recalculates on
     * its own.
     */
    protected boolean inSuperReshape = false;

    public static final String ERRMSG_INVALID_XAXIS_INDEX = "Invalid X axis index";
    public static final String ERRMSG_INVALID_YAXIS_INDEX = "Invalid Y axis index";

    /**
     * Builds a default area with one horizontal axis at index 0 of xaxes and one vertical axis at
     * index 0 of yaxes, and makes them the action axes.
     */
    public JCChartArea() {
        setOpaque(false);

        // The parent found here is handed to both new axes; setParentOnAxes can later reassign it
        // on every axis.
        JCChart parent = (JCChart) getParent();
        JCAxis xAxis = new JCAxis(this, false, 0);
        xAxis.setParentChart(parent);
        xAxis.setName(JCChartBundle.string("com.klg.jclass.chart.Key28"));
        JCAxis yAxis = new JCAxis(this, true, 0);
        yAxis.setParentChart(parent);
        yAxis.setName(JCChartBundle.string("com.klg.jclass.chart.Key29"));
        xaxes.add(xAxis);
        yaxes.add(yAxis);
        // The axes must already be in the lists before this call, because the action-axis setters
        // reject any axis found in neither xaxes nor yaxes.
        setHorizActionAxis(xAxis);
        setVertActionAxis(yAxis);
    }

    /**
     * Inserts at index and shifts later axes up by one. The parent chart is set before insertion
     * so the axis is complete once it is in the list.
     */
    private void addAxis(int index, List axes, JCAxis axis) {
        JCChart parent = (JCChart) getParent();
        axis.setParentChart(parent);
        axes.add(index, axis);
    }

    /**
     * Builds a draw object for the view's current chart type. A null view is ignored.
     */
    private void addDrawable(ChartDataView dv) {
        if (dv == null)  {
            return;
        }


        // An existing entry whose type still matches is discarded and rebuilt, so the table never
        // holds two draw objects for one view.
        if (hasMatchingDrawable(dv)) {
            removeDrawable(dv);
        }
        ChartDraw cd = ChartDraw.makeDrawObject(dv);
        drawables.put(dv, cd);
    }

    /**
     * Applies the same deltas to every axis, using paint order 0, which means no placement filter.
     */
    private void adjust(List axes, int dLeft, int dTop, int dWidth, int dHeight) {
        adjust(axes, dLeft, dTop, dWidth, dHeight, 0);
    }

    /**
     * Adds the deltas to each axis's bounds; for example, an axis at (10,20,300,40) with dLeft 5
     * and dWidth -5 becomes (15,20,295,40). A nonzero paintOrder limits the change to axes whose
     * adjusted placement equals it. Callers pass 1 when the left or bottom edge of plotRect moves
     * and 2 when the right or top edge moves.
     */
    private void adjust(List axes, int dLeft, int dTop, int dWidth, int dHeight,
                        int paintOrder) {
        if (axes == null) {
            return;
        }
        // With all deltas zero no bounds would change, so the loop is skipped.
        if (dLeft == 0 && dTop == 0 && dWidth == 0 && dHeight == 0) {
            return;
        }
        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (paintOrder == 0 || paintOrder == a.getAdjustedRealPlacement()) {
                int left = a.getLeft() + dLeft;
                int top = a.getTop() + dTop;
                int width = a.getWidth() + dWidth;
                int height = a.getHeight() + dHeight;
                a.setBounds(left, top, width, height);
            }
        }
    }

    /**
     * Shrinks plotRect on default sides so that annotation overhang stays inside the chart area.
     * For horizontal axes the minor extent overhangs the left edge and the major extent the right.
     * For vertical axes the major extent overhangs the bottom and the minor extent the top. Each
     * per-kind extent is the maximum over all axes of that kind.
     */
    private void adjustForExtents(List horzAxes, List vertAxes) {
        Extents horzExt = new Extents();
        Extents vertExt = new Extents();

        findMaxExtents(horzAxes, horzExt);
        findMaxExtents(vertAxes, vertExt);

        // This is the overhang beyond the left margin; for example, a minor extent of 30 with
        // plotRect.x at 20 gives dx 10. plotRect moves right 10 and narrows 10, horizontal axes do
        // the same, and vertical axes with placement 1 move right 10.
        int dx = horzExt.minor - plotRect.x;

        if (dx > 0 && plotArea.left.isDefault) {
            plotRect.width -= dx;
            plotRect.x += dx;
            adjust(horzAxes, dx, 0, -dx, 0);
            adjust(vertAxes, dx, 0, 0, 0, 1);
        }
        // The space to the right of plotRect is the chart width minus its right edge; only the
        // part of the overhang beyond that space is taken.
        dx = horzExt.major - (chartAreaRect.width - plotRect.x - plotRect.width);
        if (dx > 0 && plotArea.right.isDefault) {
            plotRect.width -= dx;
            adjust(horzAxes, 0, 0, -dx, 0);
            adjust(vertAxes, -dx, 0, 0, 0, 2);
        }
        // This is the bottom overhang beyond the space below plotRect. When positive, vertical
        // axes shorten by dy and horizontal axes with placement 1 move up by dy.
        int dy = vertExt.major - (chartAreaRect.height - plotRect.y - plotRect.height);
        if (dy > 0 && plotArea.bottom.isDefault) {
            plotRect.height -= dy;
            adjust(vertAxes, 0, -dy, 0, -dy);
            adjust(horzAxes, 0, -dy, 0, 0, 1);
        }
        // This is the top overhang beyond plotRect.y. When positive, plotRect and the vertical
        // axes move down and shorten by dy, and horizontal axes with placement 2 move down with
        // the top edge.
        dy = vertExt.minor - plotRect.y;
        if (dy > 0 && plotArea.top.isDefault) {
            plotRect.y += dy;
            plotRect.height -= dy;
            adjust(vertAxes, 0, dy, 0, -dy);
            adjust(horzAxes, 0, dy, 0, 0, 2);
        }
    }

    /**
     * Within this method only the axes' adjustForOrthoExtent calls can change plotRect; the copy
     * taken first detects whether they did.
     */
    private void adjustForOrthoExtents(List horzAxes, List vertAxes) {
        Rectangle oldPlotRect = new Rectangle(plotRect.x, plotRect.y,
                                              plotRect.width, plotRect.height);
        int i;
        for (i=0; i<horzAxes.size(); i++) {
            JCAxis a = (JCAxis) horzAxes.get(i);
            a.adjustForOrthoExtent();
        }
        for (i=0; i<vertAxes.size(); i++) {
            JCAxis a = (JCAxis) vertAxes.get(i);
            a.adjustForOrthoExtent();
        }
        // If plotRect is unchanged, the axes and origins laid out earlier are still valid.
        if (plotRect.equals(oldPlotRect)) {
            return;
        }
        // Axes are stretched to follow the new plotRect; for example, if y moved from 40 to 50 and
        // height went from 200 to 190, vertical axes move down 10 and shorten 10. Origins are laid
        // out again afterwards because they depend on the new bounds.
        adjust(vertAxes, 0, plotRect.y-oldPlotRect.y, 0, plotRect.height - oldPlotRect.height);
        adjust(horzAxes, plotRect.x-oldPlotRect.x, 0, plotRect.width - oldPlotRect.width, 0);
        layoutOrigins(horzAxes);
        layoutOrigins(vertAxes);
    }

    /**
     * Guarantees at least symbolPad pixels between plotRect and each default edge of the chart
     * area, so the padded clip from clipForDrawing stays inside the area. Fixed sides are never
     * moved.
     */
    private void adjustForSymbols(List horzAxes, List vertAxes) {
        if (getPlotArea().getLeftIsDefault()) {
            // For example, with symbolPad 4, plotRect.x 1 and chartAreaRect.x 0, the gap is 1, so
            // dx is 3 and the left edge moves in by 3.
            int dx = symbolPad - (plotRect.x - chartAreaRect.x);
            if (dx > 0) {
                plotRect.x += dx;
                plotRect.width -= dx;
                adjust(horzAxes, dx, 0, -dx, 0);
                adjust(vertAxes, dx, 0, 0, 0, 1);
            }
        }
        if (getPlotArea().getRightIsDefault()) {
            // The gap on the right is the chart area's right edge minus plotRect's right edge;
            // only a shortfall against symbolPad moves the edge.
            int dx = symbolPad - (chartAreaRect.x + chartAreaRect.width -
                                  plotRect.x - plotRect.width);
            if (dx > 0) {
                plotRect.width -= dx;
                adjust(horzAxes, 0, 0, -dx, 0);
                adjust(vertAxes, -dx, 0, 0, 0, 2);
            }
        }
        if (getPlotArea().getTopIsDefault()) {
            // The same rule at the top: a gap smaller than symbolPad pushes plotRect down,
            // shortens the vertical axes and moves horizontal axes with placement 2 down with the
            // edge.
            int dy = symbolPad - (plotRect.y - chartAreaRect.y);
            if (dy > 0) {
                plotRect.y += dy;
                plotRect.height -= dy;
                adjust(vertAxes, 0, dy, 0, -dy);
                adjust(horzAxes, 0, dy, 0, 0 , 2);
            }
        }
        if (getPlotArea().getBottomIsDefault()) {
            // The same rule at the bottom: a gap smaller than symbolPad shortens plotRect and the
            // vertical axes and moves horizontal axes with placement 1 up.
            int dy = symbolPad - (chartAreaRect.y + chartAreaRect.height -
                                  plotRect.y - plotRect.height);
            if (dy > 0) {
                plotRect.height -= dy;
                adjust(vertAxes, 0, -dy, 0, -dy);
                adjust(horzAxes, 0, -dy, 0, 0, 1);
            }
        }
    }

    /**
     * Reserves room for axis thickness in two passes. The first pass grows each visible axis to
     * its annotation ortho extent and totals thickness per side. The second pass positions the
     * axes outward from plotRect's original edges. Default sides of plotRect then shrink by the
     * totals. When pieFirst is true, every axis is skipped and plotRect is untouched apart from
     * pinned fixed edges.
     */
    private void adjustPlotRectForAxes(List axes) {
        if (axes == null) {
            return;
        }

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int i;

        for (i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (!a.visible || pieFirst) {
                continue; // don't do invisible axes
            }

            // Thickness is summed in 2D because same-side axes sit side by side; in 3D it is the
            // maximum because they overlap. For example, left axes 30 and 40 wide give left = 70
            // in 2D and 40 in 3D.
            if (a.vertical) {
                // if the ortho extent is greater than the axis width then resize
                // the axis.
                if (a.annoHandler.extents.ortho > a.getWidth()) {
                    a.setSize(a.annoHandler.extents.ortho, a.getHeight());
                }
                if (a.isLeftSide()) {
                    if (draw3D) {
                        left = Math.max(left, a.getWidth());
                    } else {
                        left += a.getWidth();
                    }
                } else if (a.isRightSide()) {
                    if (draw3D) {
                        right = Math.max(right, a.getWidth());
                    } else {
                        right += a.getWidth();
                    }
                }
            } else {
                // if the ortho extent is greater than the axis height then resize
                // the axis.
                if (a.annoHandler.extents.ortho > a.getHeight()) {
                    a.setSize(a.getWidth(), a.annoHandler.extents.ortho);
                }

                if (a.isTopSide()) {
                    if (draw3D) {
                        top = Math.max(top, a.getHeight());
                    } else {
                        top += a.getHeight();
                    }
                } else if (a.isBottomSide()) {
                    if (draw3D) {
                        bottom = Math.max(bottom, a.getHeight());
                    } else {
                        bottom += a.getHeight();
                    }
                }
            }
        }
        // A fixed left or top margin pins plotRect's corner to that margin before the axes are
        // placed against it.
        if (!getPlotArea().getLeftIsDefault()) {
            plotRect.x = getPlotArea().getLeft();
        }
        if (!getPlotArea().getTopIsDefault()) {
            plotRect.y = getPlotArea().getTop();
        }
        int ll = plotRect.x;
        // rl is the right limit: plotRect's right edge when the right side is default, or the
        // chart width minus the fixed right margin otherwise. lb, below, follows the same rule for
        // the bottom.
        int rl = (getPlotArea().getRightIsDefault() ? plotRect.x +
                  plotRect.width : chartAreaRect.width - getPlotArea().getRight());

        int lt = plotRect.y;
        int lb = (getPlotArea().getBottomIsDefault() ? plotRect.y + plotRect.height :
                  chartAreaRect.height - getPlotArea().getBottom());
        for (i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (!a.visible || pieFirst) {
                continue;
            }

            if (a.vertical) {
                if (a.isLeftSide()) {
                    if (getPlotArea().getLeftIsDefault()) {
                        if (draw3D) {
                            // In 3D each left axis is right-aligned at ll + left, so every left
                            // axis ends on the same x.
                            a.setLocation(ll + left - a.getWidth(), a.getTop());
                        } else {
                            // In 2D the left axes are placed left to right in list order starting
                            // at the old plot edge; for example, widths 30 and 40 give x = 0 and x
                            // = 30 when ll starts at 0.
                            a.setLocation(ll, a.getTop());
                            ll += a.getWidth();
                        }
                    } else {
                        if (draw3D) {
                            a.setLocation(ll - a.getWidth(), a.getTop());
                        } else {
                            // With a fixed left margin, the axes fill the band [ll - left, ll)
                            // just outside the pinned edge, each one starting where the previous
                            // one ended.
                            a.setLocation(ll - left, a.getTop());
                            ll += a.getWidth();
                        }
                    }
                } else if (a.isRightSide()) {
                    if (getPlotArea().getRightIsDefault()) {
                        if (draw3D) {
                            // With a default right side, the band [rl - right, rl) lies inside the
                            // old plot edge, which the later shrink hands over to the axes.
                            a.setLocation(rl - right, a.getTop());
                        } else {
                            a.setLocation(rl - right, a.getTop());
                            rl += a.getWidth();
                        }
                    } else {
                        if (draw3D) {
                            // With a fixed right margin, the axes start at the pinned edge and
                            // extend outward.
                            a.setLocation(rl, a.getTop());
                        } else {
                            a.setLocation(rl, a.getTop());
                            rl += a.getWidth();
                        }
                    }
                }
            } else {
                if (a.isTopSide()) {
                    if (getPlotArea().getTopIsDefault()) {
                        if (draw3D) {
                            // Top axes mirror the left side: in 3D they are bottom-aligned at lt +
                            // top, and in 2D they stack downward from lt.
                            a.setLocation(a.getLeft(), lt + top - a.getHeight());
                        } else {
                            a.setLocation(a.getLeft(), lt);
                            lt += a.getHeight();
                        }
                    } else {
                        if (draw3D) {
                            a.setLocation(a.getLeft(), lt - a.getHeight());
                        } else {
                            a.setLocation(a.getLeft(), lt - top);
                            lt += a.getHeight();
                        }
                    }
                } else if (a.isBottomSide()) {
                    if (getPlotArea().getBottomIsDefault()) {
                        if (draw3D) {
                            // Bottom axes mirror the right side, filling the band [lb - bottom,
                            // lb) above the old bottom edge when that side is default.
                            a.setLocation(a.getLeft(),
                                          lb - bottom);
                        } else {
                            a.setLocation(a.getLeft(),
                                          lb - bottom);
                            lb += a.getHeight();
                        }
                    } else {
                        if (draw3D) {
                            a.setLocation(a.getLeft(), lb);
                        } else {
                            a.setLocation(a.getLeft(), lb);
                            lb += a.getHeight();
                        }
                    }
                }
            }
        }
        // The shrink happens after positioning because the second pass measured from the original
        // edges; shrinking first would offset every axis by the reserved thickness.
        if (getPlotArea().getLeftIsDefault()) {
            plotRect.x += left;
            plotRect.width -= left;
        }
        if (getPlotArea().getRightIsDefault()) {
            plotRect.width -= right;
        }
        if (getPlotArea().getTopIsDefault()) {
            plotRect.y += top;
            plotRect.height -= top;
        }
        if (getPlotArea().getBottomIsDefault()) {
            plotRect.height -= bottom;
        }
    }

    /**
    Perform 3D calculations.
    */
    private void calc3D() {
        // The projection size x is the width divided by (1 + |sin rotation| * cos elevation *
        // depth/100). For example, width 400, rotation 30, elevation 30 and depth 20 give x ≈
        // 368.1 and x*dep ≈ 73.6, so deltaX = (int)(73.6*0.5*0.866) = 31 and deltaY = (int)(-36.8)
        // = -36.
        double ra = JCNumberUtil.degToRad(rotation);
        double re = JCNumberUtil.degToRad(elevation);
        double srot = Math.sin(ra);
        double sel = Math.sin(re);
        double cel = Math.cos(re);
        double dep = depth / (double)100.0;
        // The width is raised to at least 1 so that a zero-size component still gives a positive
        // base.
        double x = JCNumberUtil.max((double)(1.0), getSize().width);
        x /= ((double)1.0 + (JCNumberUtil.abs(srot) * cel * dep));
        double xdep = x * dep;

        deltaX = (int)(xdep * srot * cel);
        deltaY = (int)(-xdep * sel);
        // The clamp uses the plotRect from the previous layout; recalc clamps again after the new
        // layout and lays out again if that clamp changed anything.
        checkDeltaValues();

        // The loop ends at the first visible view whose type is outside {0, 1, 5, 6, 7, 8, 12}. A
        // type 11 view counts only when it is the first visible view; later type 11 views are let
        // through.
        boolean setHasBar = true;
        boolean first = true;
        JCChart parent = (JCChart) getParent();
        if (parent != null) {
            List dataView = parent.getDataView();
            if (dataView != null) {
                Iterator iter = dataView.iterator();
                while (iter.hasNext()) {
                    ChartDataView dv = (ChartDataView) iter.next();
                    if (!dv.isVisible()) {
                        continue;
                    }
                    int type = dv.getChartType();
                    if (type != 0 && type != 1 && type != 12 && type != 8
                        && type != 5 && type != 6 && type != 7
                        && (type != 11 || first)) {
                        setHasBar = false;
                        break;
                    }
                    if (first) {
                        first = false;
                    }
                }
            }
        }

        // Zero depth makes both deltas 0, so 3D is off regardless of the views.
        boolean valid = !((deltaX == 0) && (deltaY == 0));
        hasBar = !setHasBar;
        draw3D = !setHasBar && valid;
    }

    /**
     * Called by recalc after calcAxisParams, because anchors use the axis parameters computed
     * there.
     */
    void calcAnchors(List axes) {
        if (axes == null) {
            return;
        }
        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            a.calcAnchors();
        }
    }

    private void calcAnnotationExtents(List axes) {
        if (axes == null) {
            return;
        }

        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            a.calcAnnotationExtents();
        }
    }

    /**
     * Runs in two passes: every axis first computes its own parameters, and only then do axes with
     * a formula call calcRelatedParams, so those calls see the parameters of all axes in the list.
     */
    private void calcAxisParams(List axes) {
        if (axes == null) {
            return;
        }

        boolean fchanged = false;

        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (a.formula != null) {
                fchanged = true;
            }
            a.calcAxisParams(true);
        }

        // Without any formula axis, the second pass is skipped.
        if (!fchanged) {
            return;
        }

        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (a.formula != null) {
                a.formula.calcRelatedParams();
            }
        }
    }

    /**
     * When pieFirst is true, only one type 11 drawable is recalculated: the first one found in
     * Hashtable enumeration order, which is not insertion order. Otherwise every drawable that is
     * not type 11 is recalculated.
     */
    private void calcGraphExtents() {
        if (pieFirst) {
            Enumeration e = drawables.keys();
            while (e.hasMoreElements()) {
                ChartDataView dv = (ChartDataView) e.nextElement();
                if (dv.getChartType() == 11) {
                    ChartDraw cd = (ChartDraw) drawables.get(dv);
                    cd.recalc();
                    return;
                }
            }
        } else {
            Enumeration e = drawables.keys();
            while (e.hasMoreElements()) {
                ChartDataView dv = (ChartDataView) e.nextElement();
                if (dv.getChartType() != 11) {
                    ChartDraw cd = (ChartDraw) drawables.get(dv);
                    cd.recalc();
                }
            }
        }
    }

    /**
     * Limits on every view are cleared first, so views skipped below keep no stale limits.
     */
    void calcLimits() {
        clearLimits();
        JCChart parent = (JCChart) getParent();
        if (parent == null) {
            return;
        }
        // With pieFirst, only the first visible type 11 view in original order gets limits;
        // otherwise every visible view that is not type 11 does.
        if (pieFirst) {
            Iterator iter = parent.getOriginalDataView().iterator();
            while (iter.hasNext()) {
                ChartDataView dv = (ChartDataView) iter.next();
                if (dv.isVisible() && dv.getChartType() == 11) {
                    dv.calcLimits();
                    return;
                }
            }
        } else {
            Iterator iter = parent.getOriginalDataView().iterator();
            while (iter.hasNext()) {
                ChartDataView dv = (ChartDataView) iter.next();
                if (dv.getChartType() != 11 && dv.isVisible() == true) {
                    dv.calcLimits(); // in ChartDataView
                }
            }
        }
    }

    private void calcTransformation(List axes) {
        if (axes == null) {
            return;
        }
        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            a.calcTransformation();
        }
    }

    /**
     * Drops the action and requests change type 2, which recalculates and repaints the parent
     * unless it is batched.
     */
    void cancel() {
        handler = null;
        inAction = false;
        setChanged(true, 2);
    }

    void checkAnnotations(List axes) {
        if (axes == null) {
            return;
        }
        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            a.checkAnnotations();
        }
    }

    /**
    Ensure that deltaX and deltaY are within the drawing area.
    Return true if the values were changed to fit.
    */
    private boolean checkDeltaValues() {
        // Clamps each delta's magnitude to plotRect's width or height and keeps its sign; for
        // example, deltaX -500 with width 300 becomes -300. An empty or negative plotRect leaves
        // both deltas as they are and reports no change.
        boolean changed = false;

        if (plotRect.width <= 0 || plotRect.height <= 0) {
            return changed;
        }
        int i = plotRect.width;
        if (Math.abs(deltaX) > i) {
            deltaX = deltaX >= 0 ? i : -i;
            changed = true;
        }
        i = plotRect.height;
        if (Math.abs(deltaY) > i) {
            deltaY = deltaY >= 0 ? i : -i;
            changed = true;
        }
        return changed;
    }

    /**
     * The table is null until the next ensureDrawables call that finds a parent.
     */
    void clearDrawables() {
        drawables = null;
    }

    void clearLimits() {
        JCChart parent = (JCChart) getParent();
        if (parent == null) {
            return;
        }
        Iterator iter = parent.getOriginalDataView().iterator();
        while (iter.hasNext()) {
            ChartDataView dv = (ChartDataView) iter.next();
            dv.clearLimits();
        }
    }

    /**
        Update clip to factor in symbol padding.  Add 1 to the plotRec height
        and width so that data points that coincide with the major/minor ticks
        on the axes are drawn properly.
     */
    Rectangle clipForDrawing() {
        // For example, with symbolPad 4, plotRect (50,20,300,200) and a 400x260 area, the result
        // is (46,16,309,209). The width is min(300+1+8, 400-46). The origin is held at 0 or more
        // and the size trimmed so the clip never leaves the chart area.
        int spad2 = (symbolPad * 2);
        int x = Math.max(0, plotRect.x - (spad2/2));
        int y = Math.max(0, plotRect.y - (spad2/2));
        int width = Math.min(plotRect.width + 1 + spad2, chartAreaRect.width - x);
        int height = Math.min(plotRect.height + 1 + spad2, chartAreaRect.height - y);
        return new Rectangle(x, y, width, height);
    }

    private Rectangle clipToEntirePlotRect() {
        int x, y, width, height;
        // With a 2D bounding box, the clip is inset one pixel inside the outline drawBackplane
        // draws at plotRect; for example, (50,20,300,200) becomes (51,21,299,199). Otherwise the
        // clip is plotRect widened by one pixel, as in clipForDrawing.
        boolean b = (axisBoundingBox && (!draw3D));
        if (b) {
            x = plotRect.x + 1;
            y = plotRect.y + 1;
            width = plotRect.width - 1;
            height = plotRect.height - 1;
        } else {
            x = plotRect.x;
            y = plotRect.y;
            width = plotRect.width + 1;
            height = plotRect.height + 1;
        }

        x = Math.max(0, x);
        y = Math.max(0, y);
        width = Math.min(width, chartAreaRect.width - x);
        height = Math.min(height, chartAreaRect.height - y);
        return new Rectangle(x, y, width, height);
    }

    /**
     * Draws every visible axis; the non-3D path of paintComponent calls this after grids and most
     * data.
     */
    private void drawAxes(Graphics g, List axes) {
        if (axes == null) {
            return;
        }

        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (a.visible) {
                a.draw(g);
            }
        }
    }

    private void drawAxisAnnotationsAndTitle(Graphics g, List axes) {
        if (axes == null) {
            return;
        }

        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (a.visible) {
                a.drawAnnotationsAndTitle(g);
            }
        }
    }

    /**
     * The whole backplane is skipped when the chart has exactly one data view and its type is 11.
     */
    private void drawBackplane(Graphics g) {
        JCChart parent = (JCChart) getParent();
        if (parent == null) {
            return;
        }
        boolean b = ((parent.getOriginalDataView().size() == 1) &&
                     ((ChartDataView) parent.getOriginalDataView().get(0)).
                     getChartType() == 11);
        if (b) {
            return;
        }

        boolean polarbp = false;
        if (polarbp) {
            throw new RuntimeException("Polar backplane not implemented");
        } else {
            JCFillStyle fs = null;
            // The plot background is filled only when this component is opaque; otherwise only the
            // bounding-box outline, if any, is drawn.
            if (isOpaque()) {
                fs = new JCFillStyle(plotArea.getBackground(), 1);
            }
            int x = plotRect.x;
            int y = plotRect.y;
            int width = plotRect.width;
            int height = plotRect.height;
            if ((draw3D || axisBoundingBox)
                && (!pieFirst)) {
                // In 3D the backplane sits at the far end of the depth offset. For example,
                // plotRect (50,20,300,200) with deltaX 31 and deltaY -36 gives (81,20,269,164):
                // positive deltas move the corner, and both magnitudes shrink the size, never
                // below 0.
                if (draw3D) {
                    if (deltaX > 0) {
                        x += deltaX;
                    }
                    if (deltaY > 0) {
                        y += deltaY;
                    }
                }
                int dx = draw3D ? JCNumberUtil.abs(deltaX)
                    : 0;
                int dy = draw3D ? JCNumberUtil.abs(deltaY)
                    : 0;
                width = Math.max(0, width - dx);
                height = Math.max(0, height - dy);
                if (fs != null) {
                    fs.fillRect(g, x, y, width, height);
                }
                if (axisBoundingBox) {
                    g.setColor(plotArea.getForeground());
                    g.drawRect(x, y, width, height);
                }
                // The rectangle is kept for paintComponent's 3D path, which outlines it and clips
                // the grids just inside it.
                backplane = new Rectangle(x, y, width, height);
            } else {
                if (fs != null) {
                    fs.fillOutlineRect(g, x, y, width,
                        height, fs.getColor());
                }
                backplane = new Rectangle(x, y, width, height);
            }
        }
    }

    /**
     * Back-plane axes are those whose isBar is false; in 3D they are drawn before any data, and
     * the isBar axes are drawn after the 3D data by drawFpAxes.
     */
    private void drawBpAxes(Graphics g, List axes) {
        if (axes == null) {
            return;
        }
        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (a.visible && a.isBar() == false) {
                a.draw(g);
            }
        }
    }

    private void drawBpAxisAnnotationsAndTitle(Graphics g, List axes) {
        if (axes == null) {
            return;
        }

        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (a.visible && a.isBar() == false) {
                a.drawAnnotationsAndTitle(g);
            }
        }
    }

    /**
     * Front axes are those whose isBar is true; paintComponent draws them over the 3D data but
     * under data flagged drawFront.
     */
    private void drawFpAxes(Graphics g, List axes) {
        if (axes == null) {
            return;
        }

        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (a.visible && a.isBar()==true) {
                a.draw(g);
            }
        }
    }

    private void drawFpAxisAnnotationsAndTitle(Graphics g, List axes) {
        if (axes == null) {
            return;
        }
        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (a.visible && a.isBar()==true) {
                a.drawAnnotationsAndTitle(g);
            }
        }
    }

    /**
     * Draws the rubber band in XOR mode, so drawing the same rectangle again erases it. The
     * corners are normalized so width and height are never negative. A degenerate band with equal
     * x or y is not drawn.
     */
    void drawRubberBand(Point startPoint, Point currentPoint) {
        if (startPoint == null) {
            return;
        }
        if (startPoint.x == currentPoint.x ||
            startPoint.y == currentPoint.y) {
            return;
        }

        int currentx = (int) currentPoint.x;
        int currenty = (int) currentPoint.y;
        int anchorx = (int) startPoint.x;
        int anchory = (int) startPoint.y;
        if (rbGC == null && getParent() == null) {
            return;
        }
        // The graphics come from rbGC during a paint, otherwise from a setGraphics context,
        // otherwise from the component. Each is copied so the dispose below leaves the source
        // open.
        Graphics g = rbGC != null ? rbGC.create()
            : (prevSetGraphics != null ? prevSetGraphics.create() : super.getGraphics());
        int temp;
        if ((anchorx - currentx) > 0) {
            temp = anchorx;
            anchorx = currentx;
            currentx = temp;
        }
        if ((anchory - currenty) > 0) {
            temp = anchory;
            anchory = currenty;
            currenty = temp;
        }

        // The second pass in black, offset by one pixel, keeps the band visible over both light
        // and dark backgrounds.
        g.setXORMode(Color.white);
        g.drawRect(anchorx, anchory, currentx - anchorx, currenty - anchory);

        g.setXORMode(Color.black);
        g.drawRect(anchorx + 1, anchory + 1, currentx - anchorx, currenty - anchory);
        g.dispose();
    }

    /**
     * Like drawRubberBand, draws an XOR line and its one-pixel offset twin, so a second identical
     * call erases the line.
     */
    void drawRubberLine(Point startPoint, Point currentPoint) {
        if (startPoint == null || currentPoint == null) {
            return;
        }
        if (getParent() == null) {
            return;
        }
        Graphics g = getGraphics().create();
        g.setXORMode(Color.white);
        g.drawLine((int)startPoint.x, (int)startPoint.y,
                   (int)currentPoint.x, (int)currentPoint.y);
        g.setXORMode(Color.black);
        g.drawLine((int)startPoint.x+1, (int)startPoint.y+1,
                   (int)currentPoint.x+1, (int)currentPoint.y+1);
        g.dispose();
    }

    /**
     * The handler is cleared before end runs; paintComponent reanimates only while a handler is
     * set, so the finished action is not redrawn.
     */
    void endAction(int x, int y) {
        if (handler == null) {
            return;
        }
        ActionHandler h = handler;
        handler = null;
        h.end(x, y);
    }

    /**
     * Syncs the drawable table with the parent's data views in original order and recomputes
     * pieFirst and axisDrawOkay on every call. pieFirst is set only when the first visible view
     * has type 11.
     */
    private void ensureDrawables() {
        JCChart parent = (JCChart) getParent();
        if (parent == null) {
            return;
        }
        if (drawables == null) {
            drawables = new Hashtable<ChartDataView, ChartDraw>();
        }

        axisDrawOkay = true;
        pieFirst = false;

        int dvCount = 0;
        Iterator iter = parent.getOriginalDataView().iterator();
        while (iter.hasNext()) {
            ChartDataView dv = (ChartDataView) iter.next();
            if (dv.isVisible() == true) {
                ++dvCount;
            }

            if (dv.isVisible() && dvCount == 1 && dv.getChartType() == 11) {
                pieFirst = true;
                axisDrawOkay = false;
            }
            // A view whose drawable has a stale chart type counts as unmatched here, so a visible
            // view gets a fresh draw object for its new type.
            if (!hasMatchingDrawable(dv) && dv.isVisible() == true) {
                addDrawable(dv);
            } else if (hasMatchingDrawable(dv) && dv.isVisible() == false) {
                removeDrawable(dv);
            }
        }
        return;
    }

    /**
    Find one of the supplied axes based on the axis name.
    @return a JCAxis of the matching name.  If no axis matches,
            null is returned.
    */
    public JCAxis findAxisByName(String name) {
        // X axes are searched before y axes; with duplicate names the first match in list order
        // wins.
        JCAxis axis = findAxisByName(name, true);
        if (axis == null) {
            axis = findAxisByName(name, false);
        }
        return axis;
    }

    /**
    Find one of the supplied axes by its name.
    @param name The name of the axis to be returned.
    @param xAxisArray true to search the x axes, false to search the y axes.
    @return a JCAxis of the matching name.  If no axis matches,
            null is returned.
    */
    protected JCAxis findAxisByName(String name, boolean xAxisArray) {
        // Entries that are not JCAxis instances are skipped rather than failing the cast.
        List axes = xAxisArray ? xaxes : yaxes;
        if (axes == null) {
            return null;
        }
        for (ListIterator iter = axes.listIterator(); iter.hasNext(); ) {
            Object obj = iter.next();
            if (!(obj instanceof JCAxis)) {
                continue;
            }
            if (name.equals(((JCAxis)obj).getName())) {
                return (JCAxis)obj;
            }
        }
        return null;
    } // end of findAxisByName

    /**
     * Takes the maximum of each component separately, so major, minor and ortho may come from
     * different axes. Where no axis exceeds them, ext keeps its starting values.
     */
    private void findMaxExtents(List axes, Extents ext) {
        if (axes == null) {
            return;
        }

        for (int i=0; i < axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            Extents e = a.getExtents();
            if (e != null) {
                if (e.major > ext.major) {
                    ext.major = e.major;
                }
                if (e.minor > ext.minor) {
                    ext.minor = e.minor;
                }
                if (e.ortho > ext.ortho) {
                    ext.ortho = e.ortho;
                }
            }
        }
    }

    public ActionHandler getActionHandler() {
        return handler;
    }

    public int getAngleUnit() {
        return angleUnit;
    }

    public boolean getAxisBoundingBox() {
        return axisBoundingBox;
    }

    /**
     * Scans every series of every view in getDataView, including hidden ones. It returns 0 when
     * there is no parent.
     */
    protected int getBiggestSymbolSize() {
        int ret = 0;

        JCChart parent = (JCChart) getParent();
        if (parent != null) {
            List dataView = parent.getDataView();
            for (int i = 0; i < dataView.size(); i++) {
                ChartDataView dv = (ChartDataView) dataView.get(i);
                List series = dv.getSeries();
                for (int j = 0; j < series.size(); j++) {
                    ChartDataViewSeries dvs = (ChartDataViewSeries) series.get(j);
                    JCChartStyle st = dvs.getStyle();
                    ret = Math.max(ret, st.getSymbolSize());
                }
            }
        }
        return ret;
    }

    /**
    Obtain the changed flag for this object.
    */
    public boolean getChanged() {
        // True when either the inherited flag is set or isDirty finds a changed data object or
        // axis.
        if (!super.getChanged() && !isDirty()) {
            return false;
        }
        return true;
    }

    public Rectangle getChartAreaRect() {
        return chartAreaRect;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    public int getDepth() {
        return depth;
    }

    public boolean getDraw3D() {
        return draw3D;
    }


    /**
     * Returns null when the stored draw object's type no longer matches its view. Paint and pick
     * then skip that view until ensureDrawables replaces the entry.
     */
    public ChartDraw getDrawable(ChartDataView dv) {
        ChartDraw cd = null;
        if (drawables != null && drawables.containsKey(dv)) {
            cd = (ChartDraw) drawables.get(dv);
            if (cd.chartType != cd.dataObject.getChartType()) {
                cd = null;
            }
        }
        return cd;
    }


    public int getElevation() {
        return elevation;
    }

    public boolean getFastAction() {
        return fastAction;
    }

    /**
    Get the Graphics context for the chart.
    */
    public Graphics getGraphics() {
        // A graphics given to setGraphics takes precedence over the component's own. A copy is
        // returned, so the caller can dispose it without disposing the graphics given to setGraphics.
        if (prevSetGraphics == null) {
            return super.getGraphics();
        }
        return prevSetGraphics.create();
    }

    public boolean getHasBar() {
        return hasBar;
    }

    public JCAxis getHorizActionAxis() {
        return horizActionAxis;
    }

    /**
     * Both lists receive x axes first and then y axes, each in list order, sorted only by the
     * vertical flag.
     */
    private void getHorizVertAxes(List horizAxes, List vertAxes) {
        for (int i=0; i<xaxes.size(); i++) {
            JCAxis a = (JCAxis) xaxes.get(i);
            if (a.vertical) {
                vertAxes.add(a);
            } else {
                horizAxes.add(a);
            }
        }

        for (int i=0; i<yaxes.size(); i++) {
            JCAxis a = (JCAxis) yaxes.get(i);
            if (a.vertical) {
                vertAxes.add(a);
            } else {
                horizAxes.add(a);
            }
        }
    }

    public boolean getInAction() {
        return inAction;
    }

    /**
        Get the minimum size of the ChartArea object.  This must be done by
        checking the preferred size.
    */
     public Dimension getMinimumSize() {
        // The minimum size is the preferred size, which is never smaller than 100 by 100.
        return getPreferredSize();
    }

    /**
     * Recreated lazily if null, so callers always receive a PlotArea.
     */
    public PlotArea getPlotArea() {
        if (plotArea == null) {
            plotArea = new PlotArea(this);
        }
        return plotArea;
    }

    public Rectangle getPlotRect() {
        return plotRect;
    }

    /**
    Get the preferred size for ChartArea.  Falls back to 100 x 100 when
    the default preferred size is empty.
    */
    public Dimension getPreferredSize() {
        JCChart parent = (JCChart) getParent();
        // Besides syncing the drawables, this call refreshes pieFirst and axisDrawOkay.
        ensureDrawables();

        Dimension preferredSize = super.getPreferredSize();

        if (preferredSize == null) {
            preferredSize = new Dimension(0, 0);
        }
        if (preferredSize == null || preferredSize.width <= 0 ||
            preferredSize.height <= 0) {
            preferredSize = new Dimension();
            preferredSize.width = 100;
            preferredSize.height = 100;
        }
        return preferredSize;
    }

    public int getRotation() {
        return rotation;
    }

    public JCAxis getVertActionAxis() {
        return vertActionAxis;
    }

    public List getXAxes() {
        return xaxes;
    }

    public JCAxis getXAxis(int index) {
        if (xaxes == null) {
            return null;
        }
        // An out-of-range index throws from Vector.get.
        return (JCAxis) xaxes.get(index);
    }

    public List getYAxes() {
        return yaxes;
    }

    public JCAxis getYAxis(int index) {
        if (yaxes == null) {
            return null;
        }
        return (JCAxis) yaxes.get(index);
    }

    /**
     * True only when an entry exists and its draw object's type still equals the view's type. The
     * table must be non-null here.
     */
    boolean hasMatchingDrawable(ChartDataView dv) {
       if (drawables.containsKey(dv)) {
            ChartDraw cd = (ChartDraw) drawables.get(dv);
            if (cd.chartType == cd.dataObject.getChartType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for types 9 and 10. paintComponent uses this to find the view whose axes drive
     * preDraw3DAxes.
     */
    private boolean is3DChartType(int type) {
        if (type == 9 || type == 10) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isDirty() {
        // The table is synced first so that hidden views no longer count as dirty.
        ensureDrawables();
        Enumeration e = drawables.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            ChartDraw cd = (ChartDraw) drawables.get(key);
            if (cd.dataObject.isChanged()) {
                return true;
            }
        }
        for (int i=0; i<xaxes.size(); i++) {
            if (((JCAxis) xaxes.get(i)).isChanged()) {
                return true;
            }
        }
        for (int i=0; i<yaxes.size(); i++) {
            if (((JCAxis) yaxes.get(i)).isChanged()) {
                return true;
            }
        }
        return false;
    }

    boolean isXAxis(JCAxis axis) {
        return xaxes.contains(axis);
    }

    void layoutAnnotations(List axes) {
        if (axes == null) {
            return;
        }
        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            a.layoutAnnotations();
        }
    }

    private void layoutAxes(List axes, boolean doLayoutAxis) {
        if (axes == null) {
            return;
        }
        for (int i=0; i<axes.size(); i++) {
            JCAxis axis = (JCAxis) axes.get(i);
            axis.layoutAxis(doLayoutAxis);
        }
    }

    /**
     * Runs in a fixed order. plotRect starts as the chart area minus the margins. Axis thickness
     * is reserved, and the axes are laid out once. Annotation overhang and symbol padding are then
     * absorbed, and the axes are laid out again. Origins follow, then ortho extents, and finally
     * annotation placement on the settled plotRect.
     */
    public void layoutChartArea() {
        resetPlotArea();

        // Padding is taken before layout because adjustForSymbols needs it.
        symbolPad = (getBiggestSymbolSize() + 1) / 2;

        int width = chartAreaRect.width - plotArea.left.value - plotArea.right.value;
        int height = chartAreaRect.height - plotArea.top.value - plotArea.bottom.value;
        // Default margins were zeroed by resetPlotArea, so a 400x300 area with all sides default
        // starts as (0,0,400,300).
        plotRect = new Rectangle(plotArea.left.value, plotArea.top.value, width,
                                 height);

        // With pieFirst, no axis is laid out and plotRect stays the area minus the margins.
        if (!pieFirst) {
            Vector horzAxes = new Vector<JCAxis>();
            Vector vertAxes = new Vector<JCAxis>();
            getHorizVertAxes(horzAxes, vertAxes);

            adjustPlotRectForAxes(xaxes);
            adjustPlotRectForAxes(yaxes);

            layoutAxes(xaxes, false);
            layoutAxes(yaxes, false);

            adjustForExtents(horzAxes, vertAxes);
            adjustForSymbols(horzAxes, vertAxes);

            layoutAxes(xaxes, true);
            layoutAxes(yaxes, true);

            layoutOrigins(xaxes);
            layoutOrigins(yaxes);

            adjustForOrthoExtents(horzAxes, vertAxes);

            // do last because it uses plotRect
            if (!inAction || !fastAction) {
                layoutAnnotations(xaxes);
                layoutAnnotations(yaxes);
                checkAnnotations(xaxes);
                checkAnnotations(yaxes);
            }
        }

        // Default margins are written back from the final plotRect; for example, plotRect
        // (70,10,320,250) in 400x300 gives a bottom of 300-10-250 = 40 and a right of 400-70-320 =
        // 10.
        if (plotArea.top.isDefault) {
            plotArea.top.value = (int) plotRect.y;
        }
        if (plotArea.left.isDefault) {
            plotArea.left.value = (int) plotRect.x;
        }
        if (plotArea.bottom.isDefault) {
            plotArea.bottom.value = chartAreaRect.height - (int) plotRect.y -
                (int) plotRect.height;
        }
        if (plotArea.right.isDefault) {
            plotArea.right.value = chartAreaRect.width - (int) plotRect.x -
                (int) plotRect.width;
        }
    }

    private void layoutOrigins(List axes) {
        if (axes == null) {
            return;
        }
        for (int i=0; i<axes.size(); i++) {
            JCAxis axis = (JCAxis) axes.get(i);
            axis.layoutOrigin();
        }
    }

    private void makeAnnotations(List axes) {
        if (axes == null) {
            return;
        }

        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            a.makeAnnotations();
        }
    }

    /**
    Paint the chart area: backplane, grids, axes and data.
    @param raw_g The Graphics object for the canvas on which to draw the data.
    */
    public void paintComponent(Graphics raw_g) {
        // Paints nothing without a parent, without graphics, or while hidden.
        if (getParent() == null) {
            return;
        }
        if (raw_g == null) {
            return;
        }
        if (!isVisible()) {
            return;
        }

        super.paintComponent(raw_g);
        // A copy is drawn on, so the translation and clips never reach the caller's graphics; it
        // is disposed at the end.
        Graphics g = raw_g.create();

        Rectangle rect = getDrawingArea();
        // The translation puts the origin at the drawing area, which is the frame plotRect and the
        // clip rectangles use.
        g.translate(rect.x, rect.y);
        // Each layer intersects its own clip and then restores this one, so the clip of one layer
        // never narrows the next.
        Rectangle oClip = g.getClipBounds();
        Graphics save = g;
        // Axes and annotations are clipped to the whole chart area, since they lie outside
        // plotRect.
        Rectangle caClip = new Rectangle(0, 0, chartAreaRect.width, chartAreaRect.height);

        JCChart parent = (JCChart) getParent();
        try {
            // Draw backplane -- Clip to the plotRect, but add 1 to the
            // height and width so that data points that coincide with
            // the major/minor ticks on the axes are painted.
            Rectangle r = clipForDrawing();
            save.clipRect(r.x, r.y, r.width, r.height);
            drawBackplane(save);
            save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
            Rectangle r1 = clipToEntirePlotRect();
            // With pieFirst, only type 11 views are drawn, inside r1; no backplane axes or grids
            // are painted.
            if (pieFirst) {
                ensureDrawables();
                Iterator iter = parent.getOriginalDataView().iterator();
                while (iter.hasNext()) {
                    ChartDataView dv = (ChartDataView) iter.next();
                    ChartDraw target = getDrawable(dv);
                    if (target == null) {
                        continue;
                    }
                    if (dv.getChartType() == 11) {
                        save.clipRect(r1.x, r1.y, r1.width, r1.height);
                        target.draw(save);
                        save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                    }
                }
            } else if (draw3D) {
                ensureDrawables();
                JCAxis ax = null;
                JCAxis ay = null;
                // The axes come from the first view of type 9 or 10 in original order. Without
                // one, ax and ay stay null, so preDraw3DAxes and the troughs draw nothing.
                Iterator iter = parent.getOriginalDataView().iterator();
                while (iter.hasNext()) {
                    ChartDataView dv = (ChartDataView) iter.next();
                    if (is3DChartType(dv.getChartType())) {
                        ax = dv.getXAxis();
                        ay = dv.getYAxis();
                        break;
                    }
                }

                // Draw outline of axes.
                if (axisDrawOkay) {
                    save.clipRect(r1.x, r1.y, r1.width, r1.height);
                    preDraw3DAxes(save, ax, ay);
                    save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                    if (axisBoundingBox) {
                        save.clipRect(r.x, r.y, r.width, r.height);
                        save.setColor(plotArea.getForeground());
                        save.drawRect(backplane.x, backplane.y, backplane.width,
                                      backplane.height);
                        save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                    }
                    // Draw axis gridlines, etc.
                    save.clipRect(backplane.x + 1, backplane.y + 1, backplane.width - 1,
                                  backplane.height - 1);
                    if (!fastAction || !inAction) {
                        preDrawGrids(save, xaxes);
                        preDrawGrids(save, yaxes);
                    }

                    save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);

                    // Draw outline trough, if appropriate
                    save.clipRect(r1.x, r1.y, r1.width, r1.height);
                    if (ax != null && ax.visible == true) {
                        ax.preDrawOutlineTrough(save);
                    }
                    if (ay != null && ay.visible == true) {
                        ay.preDrawOutlineTrough(save);
                    }
                    save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                }

                if (axisDrawOkay) {
                    save.clipRect(caClip.x, caClip.y, caClip.width, caClip.height);
                    drawBpAxes(save, xaxes);
                    drawBpAxes(save, yaxes);

                    // Draw axis annotations and title.
                    if (!fastAction || !inAction) {
                        drawBpAxisAnnotationsAndTitle(save, xaxes);
                        drawBpAxisAnnotationsAndTitle(save, yaxes);
                    }
                    save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                }

                iter = parent.getOriginalDataView().iterator();
                while (iter.hasNext()) {
                    ChartDataView dv = (ChartDataView) iter.next();
                    ChartDraw target = getDrawable(dv);
                    if (target == null) {
                        continue;
                    }
                    if (dv.getChartType() != 11 &&
                        !target.drawFront &&
                        !dv.is3DChartType()) {
                        // Types 0 and 1 are drawn with the symbol-padded clip r; other types use
                        // the tighter r1.
                        if (dv.getChartType() == 0 ||
                            dv.getChartType() == 1) {
                            save.clipRect(r.x, r.y, r.width, r.height);
                            target.draw(save);
                            save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                        } else {
                            save.clipRect(r1.x, r1.y, r1.width, r1.height);
                            target.draw(save);
                            save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                        }
                    }
                }

                // Draw data from 3D chart types.
                iter = parent.getOriginalDataView().iterator();
                while (iter.hasNext()) {
                    ChartDataView dv = (ChartDataView) iter.next();
                    ChartDraw target = getDrawable(dv);
                    if (target == null) {
                        continue;
                    }
                    if (dv.getChartType() != 11 &&
                        dv.is3DChartType()) {
                        if (dv.getChartType() == 0 ||
                            dv.getChartType() == 1) {
                            save.clipRect(r.x, r.y, r.width, r.height);
                            target.draw(save);
                            save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                        } else {
                            save.clipRect(r1.x, r1.y, r1.width, r1.height);
                            target.draw(save);
                            save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                        }
                    }
                }

                if (axisDrawOkay) {
                    save.clipRect(caClip.x, caClip.y, caClip.width, caClip.height);
                    drawFpAxes(save, xaxes);
                    drawFpAxes(save, yaxes);

                    // Draw axis annotations and title.
                    if (!fastAction || !inAction) {
                        drawFpAxisAnnotationsAndTitle(save, xaxes);
                        drawFpAxisAnnotationsAndTitle(save, yaxes);
                    }
                    save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                }

                // Draw drawFront data
                iter = parent.getOriginalDataView().iterator();
                while (iter.hasNext()) {
                    ChartDataView dv = (ChartDataView) iter.next();
                    ChartDraw target = getDrawable(dv);
                    if (target == null) {
                        continue;
                    }
                    if (dv.getChartType() != 11 &&
                        !dv.is3DChartType() && target.drawFront) {
                        if (dv.getChartType() == 0 ||
                            dv.getChartType() == 1) {
                            save.clipRect(r.x, r.y, r.width, r.height);
                            target.draw(save);
                            save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                        } else {
                            save.clipRect(r1.x, r1.y, r1.width, r1.height);
                            target.draw(save);
                            save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                        }
                    }
                }

            } else { // non-3D
                // Draw axis gridlines, etc.
                if (axisDrawOkay && (!fastAction || !inAction)) {
                    save.clipRect(r1.x, r1.y, r1.width, r1.height);
                    preDrawGrids(save, xaxes);
                    preDrawGrids(save, yaxes);
                    save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                }

                ensureDrawables();
                save.clipRect(r1.x, r1.y, r1.width, r1.height);
                Iterator iter = parent.getOriginalDataView().iterator();
                while (iter.hasNext()) {
                    ChartDataView dv = (ChartDataView) iter.next();
                    ChartDraw target = (ChartDraw)drawables.get(dv);
                    if (target == null) {
                        continue;
                    }

                    if ((dv.getChartType() != 11) &&
                        (dv.getChartType() != 0) &&
                        (dv.getChartType() != 1)) {
                        target.draw(save);
                    }
                }
                save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);

                if (axisDrawOkay) {
                    save.clipRect(caClip.x, caClip.y, caClip.width, caClip.height);
                    drawAxes(save, xaxes);
                    drawAxes(save, yaxes);

                    // Draw axis annotations and title.
                    if (!fastAction || !inAction) {
                        drawAxisAnnotationsAndTitle(save, xaxes);
                        drawAxisAnnotationsAndTitle(save, yaxes);
                    }
                    save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
                }

                save.clipRect(r.x, r.y, r.width, r.height);
                iter = parent.getOriginalDataView().iterator();
                while (iter.hasNext()) {
                    ChartDataView dv = (ChartDataView) iter.next();
                    ChartDraw target = (ChartDraw)drawables.get(dv);
                    if (target == null) {
                        continue;
                    }

                    if (dv.getChartType() != 11) {
                        if (dv.getChartType() == 0 ||
                            dv.getChartType() == 1) {
                            target.draw(save);
                        }
                    }
                }
                save.setClip(oClip.x, oClip.y, oClip.width, oClip.height);
            }

        } catch (Exception ex) {
            // A drawing failure is printed to standard output; the graphics copy is still disposed
            // and the rest of the method still runs.
            ex.printStackTrace(System.out);
        }
        if (g != null) {
            g.dispose();
        }
        // While rbGC is set, reanimate redraws the active rubber band on the graphics just
        // painted, which would otherwise have covered it.
        rbGC = (Graphics) raw_g; // for rubber banding
        if (handler != null) {
            handler.reanimate(last.x, last.y);
        }
        rbGC = null;

        JCChart chart = (JCChart) getParent();
        if (chart.hasChartLabelManager()) {
            JCChartLabelManager clm = chart.getChartLabelManager();
            clm.recalcChangedChartLabels();
        }
        // This clears the change flags of the area, its drawables' data objects and every axis
        // without starting another repaint.
        setChanged(false, 0);
    }

    /**
     * Returns the data point nearest p. With pickDv set, only that view is tried. Otherwise three
     * passes run over the views in reverse original order: drawFront non-3D views, then 3D-type
     * views, then the rest. A propId of -1 means each view's own pick focus.
     */
    JCDataIndex pick(Point p, ChartDataView pickDv, int propId) {
        JCDataIndex dd = null;
        JCDataIndex dtmp = null;
        JCChart parent = (JCChart) getParent();
        if (parent == null) {
            return dd;
        }
        ChartDraw target;

        if (pickDv != null) {
            target = getDrawable(pickDv);
            if (target != null) {
                dd = target.pick(p, propId != -1 ? propId : pickDv.getPickFocus());
            }
            if (dd != null) {
                dd.obj = this;
                dd.dataView = pickDv;
            }
            return dd;
        } else {
            List pickOrderedDVs = parent.getOriginalDataView();
            ListIterator iter = pickOrderedDVs.listIterator(pickOrderedDVs.size());

            // pick drawFront data of non-3D chart types
            while (iter.hasPrevious()) {
                ChartDataView dv = (ChartDataView) iter.previous();
                target = getDrawable(dv);
                if (target == null) {
                    continue;
                }
                if (!dv.is3DChartType() && (target.drawFront)) {
                    // pickOne replaces the current best only when strictly closer, so on a tie the
                    // earlier pass or the later view in the list wins.
                    dd = pickOne(target, p, propId, dd);
                }
            }

            // pick ChartDataView objects of 3D chart types
            iter = pickOrderedDVs.listIterator(pickOrderedDVs.size());
            while (iter.hasPrevious()) {
                ChartDataView dv = (ChartDataView) iter.previous();
                target = getDrawable(dv);
                if (target == null) {
                    continue;
                }
                if (dv.is3DChartType()) {
                    dd = pickOne(target, p, propId, dd);
                }
            }

            // pick all other ChartDataView objects
            iter = pickOrderedDVs.listIterator(pickOrderedDVs.size());
            while (iter.hasPrevious()) {
                ChartDataView dv = (ChartDataView) iter.previous();
                target = getDrawable(dv);
                if (target == null) {
                    continue;
                }
                if (!target.drawFront && !dv.is3DChartType()) {
                    dd = pickOne(target, p, propId, dd);
                }
            }
        }
        return dd;
    }

    /**
     * The candidate is tagged with this area and its data view before comparing. For example, a
     * best distance of 5 and a candidate at 3 give the candidate; a candidate at 5 keeps the
     * current best.
     */
    private JCDataIndex pickOne(ChartDraw target, Point p, int propId,
                                JCDataIndex dd) {
        JCDataIndex dtmp;

        dtmp = target.pick(p, propId != -1 ? propId : target.dataObject.getPickFocus());
        if (dtmp != null) {
            dtmp.obj = this;
            dtmp.dataView = target.dataObject;
        }
        if (dd == null) {
            dd = dtmp;
        } else if (dtmp == null ? false : dd.distance > dtmp.distance) {
            dd = dtmp;

        }
        return dd;
    }

    private void preDraw3DAxes(Graphics g, JCAxis ax, JCAxis ay) {
        if (ax == null || ay == null) {
            return;
        }
        // ortho records whether the x axis is drawn vertically, which flips the placement tests
        // below.
        boolean ortho = ax.vertical;
        int a1sloc = ax.getPlacement();
        int a2sloc = ay.getPlacement();

        // Resolve origin (5) and value (4) placements to the min (1) or
        // max (2) edge where they coincide with it.
        if (a1sloc == 5) {
            if (ay.getOrigin() == ay.getMax()) {
                a1sloc = 2;
            } else if (ay.getOrigin() == ay.getMin()) {
                a1sloc = 1;
            }
        } else if (a1sloc == 4) {
            if (ax.getPlacementLocation() == ay.getMax()) {
                a1sloc = 2;
            } else if (ax.getPlacementLocation() == ay.getMin()) {
                a1sloc = 1;
            }
        }
        if (a2sloc == 5) {
            if (ax.getOrigin() == ax.getMax()) {
                a2sloc = 2;
            } else if (ax.getOrigin() == ax.getMin()) {
                a2sloc = 1;
            }
        } else if (a2sloc == 4) {
            if (ay.getPlacementLocation() == ax.getMax()) {
                a2sloc = 2;
            } else if (ay.getPlacementLocation() == ax.getMin()) {
                a2sloc = 1;
            }
        }

        // The y placement is resolved against the x range, so reversing x swaps which edge is min
        // and which is max; the x placement likewise follows ay's reversal.
        if (ax.isReversed()) {
            if (a2sloc == 1) {
                a2sloc =  2;
            } else if (a2sloc == 2) {
                a2sloc = 1;
            }
        }
        if (ay.isReversed()) {
            if (a1sloc == 1) {
                a1sloc = 2;
            } else if (a1sloc == 2) {
                a1sloc = 1;
            }
        }

        // prepare visible axes for drawing
        if (ax.visible) {
            // Each visible axis calculates its drawing data before any preDraw call below uses it.
            ax.preDrawCalc();
        }
        if (ay.visible) {
            ay.preDrawCalc();
        }

        // The drawing order depends on the direction of the depth offset; for example, deltaX 31
        // and deltaY -36 take this branch. When either axis lies on an edge, the placements decide
        // which axis is drawn first. Otherwise y is drawn in two calls around x.
        if (deltaX >= 0 && deltaY < 0) {
            if (a2sloc == 1 || a2sloc == 2 ||
                a1sloc == 1 || a1sloc == 2) {
                if (a2sloc != 2 && (a2sloc == 1
                    || (ortho ? a1sloc != 1 : a1sloc == 2))) {
                    if (ay.visible) {
                        ay.preDraw(g, true, false);
                    }
                    if (ax.visible) {
                        ax.preDraw(g, true, false);
                    }
                } else {
                    if (ax.visible) {
                        ax.preDraw(g, true, false);
                    }
                    if (ay.visible) {
                        ay.preDraw(g, true, false);
                    }
                }
            } else {
                // a2sloc is not MIN or MAX and a1sloc is not MIN or MAX
                if (ay.visible) {
                    ay.preDraw(g, false, true);
                }
                if (ax.visible) {
                    ax.preDraw(g, true, false);
                }
                if (ay.visible) {
                    ay.preDraw(g, false, false);
                }
            }
        } else if (deltaX < 0 && deltaY >= 0) {
            if (a2sloc == 1 || a2sloc == 2 ||
                a1sloc == 1 || a1sloc == 2) {
                if (a2sloc != 1 && (a2sloc == 2
                    || (ortho ? a1sloc == 1 : a1sloc != 2))) {
                    if (ay.visible) {
                        ay.preDraw(g, true, false);
                    }
                    if (ax.visible) {
                        ax.preDraw(g, true, false);
                    }
                } else {
                    if (ax.visible) {
                        ax.preDraw(g, true, false);
                    }
                    if (ay.visible) {
                        ay.preDraw(g, true, false);
                    }
                }
            } else {
                if (ax.visible) {
                    ax.preDraw(g, false, false);
                }
                if (ay.visible) {
                    ay.preDraw(g, true, false);
                }
                if (ax.visible) {
                    ax.preDraw(g, false, true);
                }
            }
        } else {
            // When both deltas share a direction, x is drawn before y with no split.
            if (ax.visible) {
                ax.preDraw(g, true, false);
            }
            if (ay.visible) {
                ay.preDraw(g, true, false);
            }
        }
    }

    /**
     * Grids of visible axes only; paintComponent sets the clip first, so the lines stay inside the
     * plot.
     */
    private void preDrawGrids(Graphics g, List axes) {
        if (axes == null) {
            return;
        }
        for (int i=0; i<axes.size(); i++) {
            JCAxis a = (JCAxis) axes.get(i);
            if (a.visible) {
                a.drawGrid(g);
            }
        }
    }

    public void recalc() {
        if (getParent() == null) {
            return;
        }

        // Nothing is recalculated while the area is unchanged and valid in the AWT sense.
        if (!isChanged() && isValid()) {
            return;
        }

        // The drawables are synced before the size check so that pieFirst is current even when the
        // component has no size yet.
        ensureDrawables();

        if (getSize().width <= 0 || getSize().height <= 0) {
            return;
        }
        // The calculation order matters: margins reset, 3D deltas, data limits, axis parameters,
        // then anchors, annotations and their extents. Each step uses the results of the previous
        // ones. A failure is printed, and layout still runs on whatever was computed.
        try {
            resetPlotArea();
            calc3D();
            calcLimits();
            calcAxisParams(xaxes);
            calcAxisParams(yaxes);

            if (!inAction || !fastAction) {
                calcAnchors(xaxes);
                calcAnchors(yaxes);
                // only calculate if fastAction flag is not set and we are not in
                // action.
                if (!inAction || !fastAction) {
                    makeAnnotations(xaxes);
                    makeAnnotations(yaxes);
                    calcAnnotationExtents(xaxes);
                    calcAnnotationExtents(yaxes);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }

        layoutChartArea();
        // calc3D clamped the deltas against the old plotRect; if the new, smaller plotRect forces
        // another clamp, the layout is redone with the clamped values.
        if (checkDeltaValues()) {
            layoutChartArea();
        }

        calcGraphExtents();
        // Chart labels are marked for recalculation only outside a fast action; paintComponent
        // recalculates the marked ones.
        if (!inAction || !fastAction) {
            JCChart chart = (JCChart) getParent();
            if (chart.hasChartLabelManager()) {
                JCChartLabelManager clm = chart.getChartLabelManager();
                clm.markAllChartLabelsForRecalc();
            }
        }
        setChanged(false, 0);
    }

    /**
     * Indexes at or past the end are ignored instead of throwing.
     */
    private void removeAxis(int index, List axes) {
        if (index < axes.size()) {
            axes.remove(index);
        }
    }

    void removeDrawable(ChartDataView dv) {
         if (drawables != null) {
            drawables.remove(dv);
        }
    }

    /**
     * Skipped for an empty size and during setBounds' call to super.setBounds, which recalculates
     * right afterwards.
     */
    public void repaint() {
        if (getSize().width <= 0 || getSize().height <= 0) {
            return;
        }
        if (inSuperReshape) {
            return;
        }
        super.repaint();
    }

    private void replaceAxis(int index, List axes, JCAxis axis) {
        axes.set(index, axis);
    }

    /**
     * Restores default min and max on both action axes and ends any action. Batching holds off
     * recalculation while each change is posted; the caller's batch state is restored afterwards,
     * and the changed flags stay set for a later recalc.
     */
    void reset() {
        JCChart parent = (JCChart) getParent();
        if (parent == null) {
            return;
        }

        // Determine whether the original batch flag was set.  If so,
        // then restore it to that state.
        boolean b = parent.isBatched();
        parent.setBatched(true);

        if (horizActionAxis != null) {
            horizActionAxis.min.isDefault = true;
            horizActionAxis.max.isDefault = true;
            horizActionAxis.setChanged(true, 2, false);
            parent.sendEvent(horizActionAxis);
        }
        if (vertActionAxis != null) {
            vertActionAxis.min.isDefault = true;
            vertActionAxis.max.isDefault = true;
            vertActionAxis.setChanged(true, 2, false);
            parent.sendEvent(vertActionAxis);
        }

        cancel();

        parent.setBatched(b);
    }

    /**
     * Default margins are zeroed so that layout can derive them again; fixed margins keep their
     * values.
     */
    private void resetPlotArea() {
        chartAreaRect = getDrawingArea();
        if (plotArea.top.isDefault) {
            plotArea.top.value = 0;
        }
        if (plotArea.left.isDefault) {
            plotArea.left.value = 0;
        }
        if (plotArea.bottom.isDefault) {
            plotArea.bottom.value = 0;
        }
        if (plotArea.right.isDefault) {
            plotArea.right.value = 0;
        }
    }

    public void setAngleUnit(int value) {
        if (!JCNumberUtil.validUnit(value)) {
            throw new IllegalArgumentException("Invalid value for AngleUnit.  " +
                "Must be one of DEGREES, RADIANS or GRADS");
        }
        angleUnit = value;
        // Change type 2 requests recalculation as well as a repaint.
        setChanged(true, 2);
    }

    public void setAxisBoundingBox(boolean b) {
        if (b == axisBoundingBox) {
            return;
        }
        axisBoundingBox = b;
        // Change type 1 requests only a repaint, since the outline does not affect layout.
        setChanged(true, 1);
    }

    public void setBackground(Color c) {
        // Invalidating and validating the parent lets the container lay out again after the
        // appearance change; setOpaque does the same.
        super.setBackground(c);
        invalidate();
        Container parent = getParent();
        if (parent != null) {
            parent.validate();
        }
    }

    public void setBounds(int x, int y, int width, int height) {
        // An unchanged position and size return at once, so the recalc below runs only on a real
        // change.
        if (x == getLocation().x && y == getLocation().y &&
            width == getSize().width && height == getSize().height) {
            return;
        }

        inSuperReshape = true;
        super.setBounds(x, y, width, height);
        inSuperReshape = false;

        // The flags are set directly, not through setChanged, so no parent repaint is requested;
        // recalc then sees the area as changed.
        changed = true;
        changedFlag |= 2;

        recalc();
    }

    /**
     * Forces every drawable to changed with the same type. The area's flag accumulates bits while
     * set: setChanged(true,1) then setChanged(true,2) leaves 3, and setChanged(false,0) resets it
     * to 0. When the parent is not batched, bit 0x20 recalculates the legend, 0x10 marks it for
     * repaint, 2 recalculates and repaints, and 1 only repaints.
     */
    public void setChanged(boolean value, int changeType) {
        JCChart parent = (JCChart) getParent();
        if (parent == null) {
            return;
        }

        ensureDrawables();
        Enumeration e = drawables.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            ChartDraw cd = (ChartDraw) drawables.get(key);
            // force changed to true in the drawables
            cd.setChanged(true, changeType, false);
            // Clearing also resets each view's data object, so isDirty reports clean afterwards.
            if (!value) {
                cd.dataObject.setChanged(false, 0, false);
            }
        }

        changed = value;
        if (changed) {
            changedFlag |= changeType;
        } else {
            changedFlag = changeType;
        }

        if (changed) {
            // While the parent is batched, only the flags change; the work waits for a later
            // unbatched recalc.
            if (!parent.isBatched()) {
                JCLegend legend = parent.getLegend();
                if (legend != null && (changeType & 0x20) > 0) {
                    legend.setChanged(true, 2, false);
                    legend.recalc();
                }
                if (legend != null && (changeType & 0x10) > 0) {
                    legend.setChanged(true, 1, false);
                }
                if ((changeType & 2) > 0) { // needs recalc as well
                    recalc();
                    parent.repaint();
                } else if ((changeType & 1) > 0) {
                    parent.repaint();
                }
            }
        } else {
            // Clearing also resets every axis in both lists, skipping null and non-axis entries.
            for (int i=0; i < xaxes.size(); i++) {
                Object obj = xaxes.get(i);
                if (obj == null || !(obj instanceof JCAxis)) {
                    continue;
                }
                ((JCAxis)obj).setChanged(false, 0, false);
            }
            for (int i=0; i < yaxes.size(); i++) {
                Object obj = yaxes.get(i);
                if (obj == null || !(obj instanceof JCAxis)) {
                    continue;
                }
                ((JCAxis)obj).setChanged(false, 0, false);
            }
        }
    }

    public void setDeltaX(int value) {
        deltaX = value;
    }

    public void setDeltaY(int value) {
        deltaY = value;
    }

    public void setDepth(int value) {
        // Out-of-range values are clamped rather than rejected; for example, 700 becomes 500. An
        // unchanged value triggers no recalc.
        int v = (int) JCNumberUtil.clamp(value, 0, MAX_DEPTH);
        if (depth == v) {
            return;
        }
        depth = v;
        setChanged(true, 2);
    }

    public void setElevation(int value) {
        // For example, -60 becomes -45; only an actual change triggers a recalc.
        int v = (int) JCNumberUtil.clamp(value, -MAX_ELEVATION, MAX_ELEVATION);
        if (v == elevation) {
            return;
        }
        elevation = v;
        setChanged(true, 2);
    }

    public void setFastAction(boolean b) {
        if (b == fastAction) {
            return;
        }
        // No change is signalled; the flag takes effect at the next recalc or paint.
        fastAction = b;
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        // 33 combines the legend-recalc bit 0x20 with repaint bit 1, so the legend is recalculated
        // and the parent repainted without recalculating this area.
        setChanged(true, 33);
    }

    /**
    Set the Graphics context for the chart.
    @param g Graphics.
    */
    public void setGraphics(Graphics g) {
        // A null context returns getGraphics to the component's own graphics.
        prevSetGraphics = g;
    }

    public void setHorizActionAxis(JCAxis value) {
        // A null axis is allowed. Otherwise the axis must be non-vertical and present in either
        // list, so a horizontal axis held in yaxes is also accepted.
        if (value != null &&
            (value.vertical || (xaxes.contains(value) == false &&
                                yaxes.contains(value) == false))) {
            throw new IllegalArgumentException("Invalid horizontal action axis");
        }
        horizActionAxis = value;
    }

    public void setInAction(boolean b) {
        // Only the flag changes; layout and painting check it on their next run.
        inAction = b;
    }

    public void setOpaque(boolean b) {
        super.setOpaque(b);

        invalidate();
        Container parent = getParent();
        if (parent != null) {
            parent.validate();
        }
    }

    /**
     * Assigns the parent chart to every axis in both lists.
     */
    protected void setParentOnAxes(JCChart parent) {
        Iterator iter;
        iter = xaxes.iterator();
        while (iter.hasNext()) {
            ((JCAxis) iter.next()).setParentChart(parent);
        }
        iter = yaxes.iterator();
        while (iter.hasNext()) {
            ((JCAxis) iter.next()).setParentChart(parent);
        }
    }

    public void setRotation(int value) {
        // Clamped to plus or minus MAX_ROTATION; only an actual change triggers a recalc.
        int v = (int) JCNumberUtil.clamp(value, -MAX_ROTATION, MAX_ROTATION);
        if (v == rotation) {
            return;
        }
        rotation = v;
        setChanged(true, 2);
    }

    public void setVertActionAxis(JCAxis value) {
        // A null axis is allowed. Otherwise the axis must be vertical and present in either list.
        if (value != null &&
            (value.vertical == false || (xaxes.contains(value) == false &&
                                         yaxes.contains(value) == false))) {
            throw new IllegalArgumentException("Invalid vertical action axis");
        }
        vertActionAxis = value;
    }

    /**
     * Replaces the list with a new Vector. A null argument leaves it empty and signals no change.
     * Null and non-axis entries are skipped, and each kept axis gets the parent chart and is
     * forced horizontal.
     */
    public void setXAxes(List value) {
        xaxes = new Vector<JCAxis>();
        if (value == null) {
            return;
        }
        for (int i=0; i<value.size(); i++) {
            Object obj = value.get(i);
            if (obj == null || !(obj instanceof JCAxis)) {
                continue;
            }
            if (obj != null) {
                ((JCAxis)obj).setParentChart((JCChart)getParent());
                ((JCAxis) obj).vertical = false;
            }
            xaxes.add((JCAxis) obj);
        }
        setChanged(true, 2);
    }

    /**
     * A null value removes the axis at an existing index. Otherwise the axis replaces the one at
     * index, or is appended when index equals the size. For example, with two axes, index 2
     * appends and index 3 throws. The axis's vertical flag is left as it is.
     */
    public void setXAxis(int index, JCAxis value) {
        if (value == null) {
            if (index < 0 || index >= xaxes.size()) {
                throw new IllegalArgumentException(ERRMSG_INVALID_XAXIS_INDEX);
            }
            removeAxis(index, xaxes);
        } else {
            if (index < 0 || index > xaxes.size()) {
                throw new IllegalArgumentException(ERRMSG_INVALID_XAXIS_INDEX);
            }
            if (index < xaxes.size()) {
                removeAxis(index, xaxes);
            }
            value.setParentChart((JCChart) getParent());
            addAxis(index, xaxes, value);
        }
        setChanged(true, 2);
    }

    /**
     * Same as setXAxes but forces each kept axis vertical.
     */
    public void setYAxes(List value) {
        yaxes = new Vector<JCAxis>();
        if (value == null) {
            return;
        }

        for (int i=0; i<value.size(); i++) {
            Object obj = value.get(i);
            if (obj == null || !(obj instanceof JCAxis)) {
                continue;
            }
            if (obj != null) {
                ((JCAxis)obj).setParentChart((JCChart)getParent());
                ((JCAxis) obj).vertical = true;
            }
            yaxes.add((JCAxis) obj);
        }
        setChanged(true, 2);
    }

    /**
     * Same rules as setXAxis against yaxes.
     */
    public void setYAxis(int index, JCAxis value) {
        if (value == null) {
            if (index < 0 || index >= yaxes.size()) {
                throw new IllegalArgumentException(ERRMSG_INVALID_YAXIS_INDEX);
            }
            removeAxis(index, yaxes);
        } else {
            if (index < 0 || index > yaxes.size()) {
                throw new IllegalArgumentException(ERRMSG_INVALID_YAXIS_INDEX);
            }
            if (index < yaxes.size()) {
                removeAxis(index, yaxes);
            }
            value.setParentChart((JCChart) getParent());
            addAxis(index, yaxes, value);
        }
        setChanged(true, 2);
    }

    void showAction(int x, int y) {
        // Repeated positions are ignored; a new one is stored for reanimate and passed to the
        // handler, which must have been set by startAction.
        if (last.x == x && last.y == y) {
            return;
        }
        last.x = x;
        last.y = y;
        handler.animate(x, y);
    }

    void startAction(EventTrigger trigger, int x, int y) {
        // makeHandler may return null for an action it does not handle; the area then has no
        // handler and later showAction calls have nothing to animate.
        handler = ActionHandler.makeHandler(trigger.getAction(), this);
        if (handler != null) {
            handler.start(x, y);
        }
    }
}
