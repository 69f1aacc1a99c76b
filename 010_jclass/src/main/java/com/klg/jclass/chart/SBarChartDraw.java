package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * SBarChartDraw is the chart object that performs all drawing
 * and calculations for SBarChart.
 */
public class SBarChartDraw extends ChartDraw {

    /**
     * The number of pixels the width/height of the bars must exceed
     * before the bars are drawn with outlines.
     */
    public static final int OUTLINE_SENSITIVITY = 3;

    // The first and last data points that need to be drawn.
    protected Point firstLast = null;
    // The line style used to outline the bars.
    protected JCLineStyle outlineStyle = null;

    /*
     * 3D params:
     */
    protected boolean x_reversed = false;
    protected boolean y_reversed = false;
    protected int delta_x = 0;
    protected int delta_y = 0;
    protected boolean is_3d = false;
    protected double xAxisPos = Double.MAX_VALUE;

    protected double[] xGridLineList = null;
    protected JCLineStyle gridLineStyle = null;

    protected boolean fastAction = false;
    protected boolean inAction = false;

    protected double yOrigin = 0.0;
    /**
     * Bar geometry indexed [row][series], where row is the x index minus firstLast.x. Entries are
     * null where no bar was built.
     */
    protected BarPoint pts[][] = (BarPoint[][])null;
    protected double bar_base;
    protected int left, right, top, bottom, height;
    protected MinMax x, y;
    protected MinMax datax, datay;
    protected boolean is_100_percent;
    protected boolean drawOutline = true;

    /**
     * Per row, the positive and negative segments in stacking order. Each list is packed from
     * column 0.
     */
    protected SBarVal[][] set_pos;
    protected SBarVal[][] set_neg;
    protected double ytotal[];
    protected double ysum[];
    protected double ysum_neg[];
    protected double ywork[][];

    protected boolean opp_x;
    protected boolean opp_y;

    /**
     * Recalculates the geometry of the Cartesian representation for the
     * SBar series.
     */
    public void recalc()
    {
        super.recalc();

        JCBarChartFormat format =
            (JCBarChartFormat) dataObject.getChartFormat();
        if (format == null)
        {
            return;
        }
        is_100_percent = format.is100Percent();

        // With a zero cluster width, nothing is recalculated and pts keeps whatever an earlier
        // recalc left.
        if(format.clusterWidth == 0)
        {
            return;
        }

        holeValue = dataObject.getHoleValue();
        if(dataObject.getXLimits() == null)
        {
            return;
        }
        if(dataObject.getYLimits() == null)
        {
            return;
        }

        datax = new MinMax(dataObject.getXLimits().min,
                            dataObject.getXLimits().max);
        datay = new MinMax(dataObject.getYLimits().min,
                            dataObject.getYLimits().max);

        dataObject.getDataBounds(datax, datay);

        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();
        if ((xaxis == null) || (yaxis == null))
        {
            return;
        }

        // Width of one cluster in x data units: the data step scaled by clusterWidth as a
        // percentage. For example, step 1.0 and clusterWidth 80 give 0.8, so each cluster spans
        // 0.4 on either side of its x value.
        bar_base = dataObject.step * format.clusterWidth / 100.0;

        inverted = xaxis.i_vertical;
        x = new MinMax();
        y = new MinMax();

// Adjust the X axes limits to include the needed space for the
// clusters of bars.
//
// Make the new limits range from -bar_base/2 to bar_base/2 greater than
// the stepped data limits (datax)
        x.min = datax.min - (bar_base / 2.0);
        x.max = datax.max + (bar_base / 2.0);

// Recalculate the axes
        xaxis.setLimits(x);
        xaxis.calcTransformation();
        xaxis.layoutAnnotations();
        xaxis.checkAnnotations();

// Restore limits for data bounds.
        x = xaxis.dataLimits;
        y = yaxis.dataLimits;

// Check the width of the bars.
// If they are not wide enough, do not draw outlines.
        double xMinValue = xaxis.min.value;

        //Calculate the pixel width using a continuous timebase.
        boolean skipWeekends_saved = xaxis.skipWeekends;
        xaxis.skipWeekends = false;

        int startPix = xaxis.toPixel(xMinValue, drawFront);
        int endPix   = xaxis.toPixel(xMinValue + bar_base, drawFront);
        xaxis.skipWeekends = skipWeekends_saved;

        // Outlines are drawn only when a cluster is more than 3 pixels wide. At 3 pixels or less
        // they would cover the fill.
        if (Math.abs(endPix - startPix) > OUTLINE_SENSITIVITY)
        {
            drawOutline = true;
        }
        else
        {
            drawOutline = false;
        }

        int this_bar_width = 0;
        int this_bar_height = 0;
        int pix_x = 0;
        int pix_y = 0;

// Width and height of plot area
        int width =  inverted ? yaxis.getWidth() : xaxis.getHeight();
        int height = inverted ? xaxis.getWidth() : yaxis.getHeight();

// Upper left of plot area
        left = inverted ? yaxis.getLeft() : xaxis.getLeft();
        right = left + width - 1;
        int top = inverted ? xaxis.getTop() : yaxis.getTop();

// Get the current value of the origin to be used for calculating the
// bar directions.
        yOrigin = is_100_percent ? 0.0 : yaxis.origin.value;
        int pix_org = yaxis.toPixel(yOrigin, drawFront);

//*** 3D ***
// Get first and last points that need to be drawn.
        firstLast = dataObject.getFirstLast();

//** Init the info used in 3d calculations
        x_reversed = xaxis.isReversed();
        y_reversed = yaxis.reversed;
        delta_x = chartArea.getDeltaX();
        delta_y = chartArea.getDeltaY();
        is_3d =  (delta_x != 0) || (delta_y != 0);
        seriesList = dataObject.getSeries();
        int nsets = seriesList.size();
        if(nsets == 0)
        {
            return;
        }
        if(firstLast == null)
        {
            return;
        }

        // Inclusive range of drawn x indexes. For example, firstLast (3,7) gives 5 rows. Every
        // per-point array is indexed by i - firstLast.x.
        int npoints = firstLast.y - firstLast.x + 1;

        // Check the setting of fast action mode...
        fastAction = chartArea.getFastAction();
        inAction = chartArea.getInAction();

        // If not using fast action mode, get the information on the XAxis
        // that is needed to draw the Y Axis Trough.
        if((!fastAction) || (!inAction))
        {
            // Get the XAxis position and intervals for trough grid lines.
            xAxisPos = xaxis.getRealPlacementLocation();
            xGridLineList = xaxis.getGridLineList();
            // Use an empty list if there are no grid lines.
            if(xGridLineList == null)
            {
                // The draw pass reads xGridLineList.length, so a missing list becomes an empty
                // array.
                xGridLineList = new double[0];
            }
            gridLineStyle = xaxis.getGridStyle().getLineStyle();
        }

        // Create the set value arrays (one row per x index) holding the
        // positive and negative segments of each stacked bar.
        set_pos = new SBarVal[npoints][nsets];
        set_neg = new SBarVal[npoints][nsets];


        // These arrays are used to perform the grid trough in the XAxis
        // direction.
        ytotal = new double[npoints];
        ysum = new double[npoints];
        ysum_neg = new double[npoints];

        // Cumulative stacked values, indexed [series][row]. An entry equal to Double.MAX_VALUE is
        // skipped by every loop below.
        ywork = new double[nsets][npoints];

        ChartDrawUtil.calcStackingInfo
                (ysum, ysum_neg, ytotal, ywork,
                    firstLast.x, firstLast.y, seriesList, is_100_percent,
                    holeValue, yaxis);

        // Translation point arrays to reorient the corner points...
        Point top_points[] = new Point[4];
        top_points[0] = new Point(0, 0);
        top_points[1] = new Point(delta_x, delta_y);
        top_points[2] = new Point(0, 0);
        top_points[3] = new Point(-delta_x, -delta_y);

        Point side_points[] = new Point[4];
        side_points[0] = new Point(0, 0);
        side_points[1] = new Point(delta_x, delta_y);
        side_points[2] = new Point(0, 0);
        side_points[3] = new Point(-delta_x, -delta_y);

        pts = new BarPoint[firstLast.y - firstLast.x + 1][nsets];

        double adjustedMinValue = xaxis.min.value;
        double adjustedMaxValue = xaxis.max.value;
        // With time exclusions, the usable range is narrowed to the nearest non-excluded values
        // inside the axis limits. Clusters outside it are not built.
        if (hasTimeExclusions()){
            checkTimeBase();
            AxisHandler axisHandler = xaxis.getAxisHandler();
            adjustedMinValue = axisHandler.adjustValueForward(
                                        adjustedMinValue, xaxis.max.value);
            adjustedMaxValue = axisHandler.adjustValueBackward(
                                        adjustedMaxValue, xaxis.min.value);
        }

        // opp_x and opp_y select which side and top faces are seen for the current depth
        // direction. A reversed axis flips each choice through the XOR.
        if(is_3d)
        {
            if(inverted)
            {
                opp_x = (delta_y > 0) ^ x_reversed;
                opp_y = (delta_x <= 0) ^ y_reversed;
            }
            else
            {
                opp_x = (delta_x <= 0) ^ x_reversed;
                opp_y = (delta_y > 0) ^ y_reversed;
            }

            int i;

            for(i = firstLast.x; i <= firstLast.y; i++)
            {
                int thisIndex = i - firstLast.x;
// Get the index value (x value)
                double xvalue = seriesList.get(0).getX(i);

                // Excluded x values leave their pts row empty. Later passes treat null entries as
                // "nothing to draw".
                if (xaxis.isValueExcluded(xvalue))
                    continue;

                boolean y_negative;

// Calculate the x ranges for the overall cluster for this x index.
                double xbeg_value = xvalue - (bar_base / 2.0);
                double xend_value = xbeg_value + bar_base;

                // Do NOT fill values that are outside the graph bounds or time axis range
                if ((xend_value < x.min) || (xbeg_value > x.max) ||
                        (xend_value < adjustedMinValue) || (xbeg_value > adjustedMaxValue))
                {
                    continue;
                }

                // CLIP ranges to plot area.
                if (xbeg_value < x.min)
                {
                    xbeg_value = x.min;
                }
                if (xend_value > x.max)
                {
                    xend_value = x.max;
                }

                // Init the point structure's geometry:
                if(inverted)
                {
                    // Get the pixel values for the ytop and ybottom...
                    pix_y = xaxis.toPixel(xbeg_value, drawFront);
                    int pix = xaxis.toPixel(xend_value, drawFront);
                    if (hasTimeExclusions())
                    {
                        // An edge that maps to Integer.MAX_VALUE is recomputed with an adjustment
                        // relative to this cluster's x value, so the bar still gets a finite pixel
                        // edge.
                        if (pix_y == Integer.MAX_VALUE)
                        {
                            AxisHandler.ClusterAdjustment adjust = getClusterAdjustment(xbeg_value, xvalue);
                            pix_y = xaxis.toPixelInternal(xbeg_value, drawFront, adjust);
                        }
                        if (pix == Integer.MAX_VALUE)
                        {
                            AxisHandler.ClusterAdjustment adjust = getClusterAdjustment(xend_value, xvalue);
                            pix = xaxis.toPixelInternal(xend_value, drawFront, adjust);
                        }
                    }
                    // This may be negative. It is stored as an offset inside the corner arrays,
                    // not as a rectangle size.
                    this_bar_height = pix_y - pix;

                    top_points[0].y = opp_x ? pix_y : pix_y - this_bar_height;
                    side_points[0].y = pix_y - this_bar_height;

                    side_points[2].y = this_bar_height;
                }
                else
                {
                    // Get the pixel values for the xleft and the xright
                    pix_x = xaxis.toPixel(xbeg_value, drawFront);
                    int pix = xaxis.toPixel(xend_value, drawFront);
                    if (hasTimeExclusions())
                    {
                        if (pix_x == Integer.MAX_VALUE)
                        {
                            AxisHandler.ClusterAdjustment adjust = getClusterAdjustment(xbeg_value, xvalue);
                            pix_x = xaxis.toPixelInternal(xbeg_value, drawFront, adjust);
                        }
                        if (pix == Integer.MAX_VALUE)
                        {
                            AxisHandler.ClusterAdjustment adjust = getClusterAdjustment(xend_value, xvalue);
                            pix = xaxis.toPixelInternal(xend_value, drawFront, adjust);
                        }
                    }
                    this_bar_width = pix - pix_x;

                    side_points[0].x = opp_x ? pix_x : pix_x + this_bar_width;
                    top_points[0].x = pix_x;

                    top_points[2].x = this_bar_width;
                }

                // INITIALIZE NUMBER OF SETS...
                int nsets_pos = 0;
                int nsets_neg = 0;

                // Calculate the points and store in the array...
                //   skipping sets that are not visible
                int last_pixel_pos = pix_org;  //y pixel at start of next positive height
                int last_pixel_neg = pix_org;  //y pixel at start of next negative height
                for(int j = 0; j < nsets; j++)
                {
                    SBarVal set_val;

                    if (ywork[j][thisIndex] == Double.MAX_VALUE)
                    {
                        continue;
                    }

                    // Do not draw Y values that are out of bounds
                    y_negative = (ywork[j][thisIndex] < yOrigin);
                    int this_pixel;
                    int last_pixel;

                    if (y_negative)
                    {
                        // Skip a segment lying wholly beyond the axis range. Otherwise clamp its
                        // far end to the axis limit so it is drawn only up to the plot edge.
                        if (ywork[j][thisIndex] > y.max)
                        {
                            continue;
                        }
                        this_pixel = yaxis.toPixel(Math.max(ywork[j][thisIndex], y.min), drawFront);
                        last_pixel = last_pixel_neg;
                    }
                    else
                    {
                        if (ywork[j][thisIndex] < y.min)
                        {
                             continue;
                        }
                        this_pixel = yaxis.toPixel(Math.min(ywork[j][thisIndex], y.max), drawFront);
                        last_pixel = last_pixel_pos;
                    }

                    if (inverted)
                    {
                        if (y_negative)
                        {
                            // Each list is filled from column 0 in series order, with no gaps.
                            // nset_index keeps the real series column for pts. Unused trailing
                            // entries stay null, and the drawing loops depend on that.
                            set_val = set_neg[thisIndex][nsets_neg] = new SBarVal();
                            nsets_neg++;
                        }
                        else
                        {
                            set_val = set_pos[thisIndex][nsets_pos] = new SBarVal();
                            nsets_pos++;
                        }

                        set_val.nset_index = j;

                        set_val.side_point0.x = this_pixel;
                        set_val.side_point2.x = last_pixel - this_pixel;
                        if ((!opp_y && !y_negative) || (opp_y && y_negative))
                        {
                            set_val.top_point.x = this_pixel;
                        }
                        else
                        {
                            set_val.top_point.x = last_pixel;
                        }
                    } // inverted
                    else
                    {
                        if (y_negative)
                        {
                            set_val = set_neg[thisIndex][nsets_neg] = new SBarVal();
                            nsets_neg++;
                        }
                        else
                        {
                            set_val = set_pos[thisIndex][nsets_pos] = new SBarVal();
                            nsets_pos++;
                        }

                        set_val.nset_index = j;

                        set_val.side_point0.y = last_pixel;
                        set_val.side_point2.y = this_pixel - last_pixel;
                        if ((!opp_y && !y_negative) || (opp_y && y_negative))
                        {
                            set_val.top_point.y = this_pixel;
                        }
                        else
                        {
                            set_val.top_point.y = last_pixel;
                        }
                    }

                    // Only the stack that received this segment advances its running edge. The
                    // opposite-sign stack keeps growing from where it stood.
                    if (y_negative)
                    {
                        last_pixel_neg = this_pixel;
                    }
                    else
                    {
                        last_pixel_pos = this_pixel;
                    }

                } // for each series


                int limit_1, limit_2;

                // One list is walked from its end and the other from its start. Each segment gets
                // its own copied geometry, so the order affects only which BarPoint entries are
                // created first.
                if (opp_y)
                {
                    // The positive sets are walked in reverse order,
                    // the negative sets in forward order.
                    limit_1 = nsets_pos - 1;
                    limit_2 = nsets_neg;
                }
                else
                {
                    limit_1 = nsets_neg - 1;
                    limit_2 = nsets_pos;
                }

                BarPoint lp[] = pts[thisIndex];
                BarPoint bp;

                for (int k = limit_1; k >= 0; k--)
                {
                    SBarVal set_val;

                    if (opp_y)
                    {
                        set_val = set_pos[thisIndex][k];
                    }
                    else
                    {
                        set_val = set_neg[thisIndex][k];
                    }

                    int j = set_val.nset_index;

                    if (lp[j] == null)
                    {
                        lp[j] = new BarPoint();
                    }
                    bp = lp[j];

                    if(inverted)
                    {
                        top_points[0].x = set_val.side_point0.x;
                        top_points[2].x = set_val.side_point2.x;

                        // The corner arrays are reused for every segment and every cluster, so
                        // each BarPoint must get its own copy. Storing the shared array would
                        // leave all bars with the last segment's geometry.
                        bp.top = copyPointArray(top_points);

                        side_points[0].x = set_val.top_point.x;
                        bp.side = copyPointArray(side_points);
                    }
                    else
                    {
                        side_points[0].y = set_val.side_point0.y;
                        side_points[2].y = set_val.side_point2.y;

                        bp.side = copyPointArray(side_points);
                        top_points[0].y = set_val.top_point.y;
                        bp.top = copyPointArray(top_points);
                    }
                }

                for (int k = 0; k < limit_2; k++)
                {
                    SBarVal set_val;

                    if (opp_y)
                    {
                        set_val = set_neg[thisIndex][k];
                    }
                    else
                    {
                        set_val = set_pos[thisIndex][k];
                    }

                    int j = set_val.nset_index;

                    if (lp[j] == null)
                    {
                        lp[j] = new BarPoint();
                    }
                    bp = lp[j];

                    if(inverted)
                    {
                        top_points[0].x = set_val.side_point0.x;
                        top_points[2].x = set_val.side_point2.x;

                        bp.top = copyPointArray(top_points);

                        side_points[0].x = set_val.top_point.x;
                        bp.side = copyPointArray(side_points);
                    }
                    else
                    {
                        side_points[0].y = set_val.side_point0.y;
                        side_points[2].y = set_val.side_point2.y;

                        bp.side = copyPointArray(side_points);
                        top_points[0].y = set_val.top_point.y;
                        bp.top = copyPointArray(top_points);
                    }
                }

            } // for each xgroup

            // close the trapezoid...
            if(is_3d)
            {
                if(inverted)
                {
                    pix_y = delta_y > 0 ? top + height - 1 : top;
                }
                else
                {
                    pix_x = delta_x <= 0 ? left : right;
                }
            }
        }

        // create bar points for front view of plot
        for(int i = firstLast.x; (i <= firstLast.y) && (seriesList.size() != 0);
                                                                       i++)
        {
// Get the index value (x value)
            double xvalue = seriesList.get(0).getX(i);

            if (xaxis.isValueExcluded(xvalue))
                continue;

            int thisIndex = i - firstLast.x;
// Calculate the x ranges for the overall cluster for this x index.
            double xbeg_value = xvalue - (bar_base / 2.0);
            double xend_value = xbeg_value + bar_base;

            // Do NOT fill values that are outside the graph bounds or time axis range.
            if ((xend_value < x.min) || (xbeg_value > x.max) ||
                    (xend_value < adjustedMinValue) || (xbeg_value > adjustedMaxValue))
            {
                continue;
            }

            // CLIP ranges to plot area.
            if (xbeg_value < x.min)
            {
                xbeg_value = x.min;
            }
            if (xend_value > x.max)
            {
                xend_value = x.max;
            }

            // init the point structure's geometry:
            if(inverted)
            {
                // Get the pixel values for the ytop and ybottom...
                pix_y = xaxis.toPixel(xbeg_value, drawFront);
                int pix = xaxis.toPixel(xend_value, drawFront);
                if (hasTimeExclusions())
                {
                    if (pix_y == Integer.MAX_VALUE)
                    {
                        AxisHandler.ClusterAdjustment adjust = getClusterAdjustment(xbeg_value, xvalue);
                        pix_y = xaxis.toPixelInternal(xbeg_value, drawFront, adjust);
                    }
                    if (pix == Integer.MAX_VALUE)
                    {
                        AxisHandler.ClusterAdjustment adjust = getClusterAdjustment(xend_value, xvalue);
                        pix = xaxis.toPixelInternal(xend_value, drawFront, adjust);
                    }
                }
                // Normalize to a non-negative size and move the origin to the upper edge. For
                // example, edge pixels 200 and 180 give height 20 with the top at 180.
                this_bar_height = Math.abs(pix_y - pix);

                if(!x_reversed)
                {
                    pix_y -= this_bar_height;
                }
            }
            else
            {
                // Get the pixel values for the xleft and the xright
                pix_x = xaxis.toPixel(xbeg_value, drawFront);
                int pix = xaxis.toPixel(xend_value, drawFront);
                if (hasTimeExclusions())
                {
                    if (pix_x == Integer.MAX_VALUE)
                    {
                        AxisHandler.ClusterAdjustment adjust = getClusterAdjustment(xbeg_value, xvalue);
                        pix_x = xaxis.toPixelInternal(xbeg_value, drawFront, adjust);
                    }
                    if (pix == Integer.MAX_VALUE)
                    {
                        AxisHandler.ClusterAdjustment adjust = getClusterAdjustment(xend_value, xvalue);
                        pix = xaxis.toPixelInternal(xend_value, drawFront, adjust);
                    }
                }
                this_bar_width = Math.abs(pix - pix_x);

                // On a reversed axis the beginning value lies at the right edge, so shift left by
                // the width.
                if(x_reversed)
                {
                    pix_x -= this_bar_width;
                }
            }

            int last_pixel_pos = pix_org;  // pixel y at start of next pos height
            int last_pixel_neg = pix_org;  // pixel y at start of next neg height

            BarPoint lp[] = pts[thisIndex];
            BarPoint bp;

            for (int j = 0; j < seriesList.size(); j++)
            {
                if (ywork[j][thisIndex] == Double.MAX_VALUE)
                {
                    continue;
                }

                if (lp[j] == null)
                {
                    lp[j] = new BarPoint();
                }
                bp = lp[j];

                // Note that if the bar is not drawn due to out of bounds,
                // it can still be selected.

                // ADD TO DRAW LIST & SAVE THE BAR INFO...
                double yp = seriesList.get(j).getY(i);

                // SAVE VALUES
                bp.x = xbeg_value;
                bp.y = yp;

                // do not draw values that are out of bounds...
                boolean y_negative = (ywork[j][thisIndex] < yOrigin);

                int this_pixel;
                int last_pixel;

                if (y_negative)
                {
                    if (ywork[j][thisIndex] > y.max)
                    {
                        continue;
                    }
                    this_pixel = yaxis.toPixel(Math.max(ywork[j][thisIndex], y.min), drawFront);
                    last_pixel = last_pixel_neg;
                }
                else
                {
                    if (ywork[j][thisIndex] < y.min)
                    {
                        continue;
                    }
                    this_pixel = yaxis.toPixel(Math.min(ywork[j][thisIndex], y.max), drawFront);
                    last_pixel = last_pixel_pos;
                }

                if(inverted)
                {
                    // Adjust top and size of bar if reverse y-axis...
                    if(y_reversed ^ y_negative)
                    {
                        this_bar_width = last_pixel - this_pixel;
                        pix_x = this_pixel;
                    }
                    else
                    {
                        pix_x = last_pixel;
                        this_bar_width = this_pixel - last_pixel;
                    }
                }
                else
                {
                    // Adjust top and size of bar if reverse y-axis...
                    if(y_reversed ^ y_negative)
                    {
                        pix_y = last_pixel;
                        this_bar_height = this_pixel - last_pixel;
                    }
                    else
                    {
                        pix_y = this_pixel;
                        this_bar_height = last_pixel - this_pixel;
                    }
                }

                // Keep the cluster extent at least 1 pixel so narrow clusters still produce a
                // visible rectangle. The value extent may still be 0.
                if(inverted)
                {
                    this_bar_height = Math.max(1, this_bar_height);
                }
                else
                {
                    this_bar_width = Math.max(1, this_bar_width);
                }

                bp.front = new Rectangle(pix_x, pix_y,
                                         this_bar_width, this_bar_height);

                if (y_negative)
                {
                    last_pixel_neg = this_pixel;
                }
                else
                {
                    last_pixel_pos = this_pixel;
                }
            }
        }
    }

    /**
     * Draws the series on the graphics context gc.
     *
     */
    public void draw(Graphics gc)
    {
        if (pts == null)
        {
            return;
        }

// return if region for drawing is of 0 size (plot area is off screen) */
        Rectangle clipBounds = gc.getClipBounds();
        if ((clipBounds != null) && ((clipBounds.width == 0) || (clipBounds.height == 0)))
        {
            return;
        }

        int i, j;
        int nsets = seriesList.size();

        // Return if there are no series to draw or if the first/last
        // indexes have not been set.
        if ((nsets == 0) || (firstLast == null))
        {
            return;
        }

        if (is_3d || is_100_percent)
        {
            // DRAW THE SIDE VIEWS FIRST
            boolean more_sbars;
            int inc, ibeg;

            // Determine where to begin and end based on the orientation of the
            // axis.
            if(opp_x)
            {
                ibeg = firstLast.y;
                inc = -1;
                more_sbars = ibeg >= firstLast.x;
            }
            else
            {
                ibeg = firstLast.x;
                inc = 1;
                more_sbars = ibeg <= firstLast.y;
            }

            SBarVal set_val[][];
            int thisIndex;
            int xGridIndex = 0;

            double adjustedMinValue = xaxis.min.value;
            double adjustedMaxValue = xaxis.max.value;
            if (hasTimeExclusions()){
                AxisHandler axisHandler = xaxis.getAxisHandler();
                adjustedMinValue = axisHandler.adjustValueForward(
                                    adjustedMinValue, xaxis.max.value);
                adjustedMaxValue = axisHandler.adjustValueBackward(
                                    adjustedMaxValue, xaxis.min.value);
            }
            BarPoint lastBar = null;
            int lastBarIndex = -1;

            boolean yTroughGridDrawn = false;
            boolean finishTroughAfterBar = false;

            // Determine the beginning index for the x axis grid:
            if(opp_x)
            {
                // The grid index walks in the same direction as the clusters. drawXAxisTroughGrid
                // returns the next index to use.
                xGridIndex = xGridLineList.length - 1;
            }

            for(i = ibeg; more_sbars;
                                i += inc, more_sbars = opp_x ?
                                                    i >= firstLast.x :
                                                    i <= firstLast.y)
            {
                thisIndex = i - firstLast.x;
                int bar_x1, bar_x2;

                // Draw Y Axis Trough Grid (the gray area that fills in between
                // the y axis grid lines)
                // And draw the XAxis Trough Grid for bars.
                // ONLY if not in fast action mode...
                if((!fastAction) || (!inAction))
                {
                    BarPoint sampleBP = null;
                    // Try to get a valid bar point either from the negative
                    // bar point values or from the positive bar point values:

                    for(int k = set_neg[thisIndex].length - 1; k >= 0; k--)
                    {
                        if(set_neg[thisIndex][k] == null)
                        {
                            continue;
                        }

                        int k_set_index = set_neg[thisIndex][k].nset_index;
                        BarPoint bp = null;
                        try
                        {
                            bp = pts[thisIndex][k_set_index];
                        }
                        catch(ArrayIndexOutOfBoundsException e)
                        {
                            bp = null;
                        }

                        if((bp != null) && (bp.front != null))
                        {
                            sampleBP = bp;
                            break;
                        }
                    }

                    if(sampleBP == null)
                    {
                        // Try positive values:
                        for(int k = 0;
                            (k < set_pos[thisIndex].length &&
                                    set_pos[thisIndex][k] != null); k++)
                        {
                            int k_set_index = set_pos[thisIndex][k].nset_index;
                            BarPoint bp = null;
                            try
                            {
                                bp = pts[thisIndex][k_set_index];
                            }
                            catch(ArrayIndexOutOfBoundsException e)
                            {
                                bp = null;
                            }

                            if((bp != null) && (bp.front != null))
                            {
                                sampleBP = bp;
                            }
                        } // for each series
                    }

                    if(sampleBP != null)
                    {
                        if(inverted)
                        {
                            bar_x2 = sampleBP.front.y + sampleBP.front.height;
                            bar_x1 = sampleBP.front.y;
                        }
                        else
                        {
                            bar_x1 = sampleBP.front.x;
                            bar_x2 = sampleBP.front.x + sampleBP.front.width;
                        }
                        lastBar = sampleBP;
                        lastBarIndex = thisIndex;

                        // Try to draw the y axis trough grid
                        if(!yTroughGridDrawn)
                        {
                            int result;
                            result = tryDrawYAxisTroughGrid
                                                (gc, delta_x, delta_y, yaxis,
                                                     bar_x1, bar_x2);
                            // A result of 1 means the trough is done. A result of 2 means it must
                            // be completed after this cluster's bars are painted (see
                            // finishTroughAfterBar). Any other result retries at the next cluster.
                            if(result == 1)
                            {
                                yTroughGridDrawn = true;
                            }
                            else if(result == 2)
                            {
                                finishTroughAfterBar = true;
                                yTroughGridDrawn = true;
                            }
                        }

                        if(xaxis.gridVisible)
                        {
                            xGridIndex = drawXAxisTroughGrid
                                    (gc, delta_x, delta_y, xaxis, y_reversed,
                                        xAxisPos,
                                        bar_x1, bar_x2,
                                        ysum[thisIndex], ysum_neg[thisIndex],
                                        xGridLineList, xGridIndex,
                                        inc, gridLineStyle);
                        }
                    }
                }

                // DRAW THE 3D FACES OF THE SETS ON THE OPPOSITE SIDE FIRST
                set_val = opp_y ? set_pos : set_neg;
                for(int k = set_val[thisIndex].length - 1; k >= 0; k--)
                {
                    if(set_val[thisIndex][k] == null)
                        continue;

                    // make a pointer to simplify...
                    int k_set_index = set_val[thisIndex][k].nset_index;
                    BarPoint bp = null;
                    try
                    {
                        bp = pts[thisIndex][k_set_index];
                    }
                    catch(ArrayIndexOutOfBoundsException e)
                    {
                        bp = null;
                    }

                    if(bp == null)
                    {
                        continue;
                    }

                    ChartDataViewSeries seriesi =
                                seriesList.get(k_set_index);
                    JCFillStyle fillStylei =
                                seriesi.getStyle().getFillStyle();

                    boolean isCustomStackable = fillStylei.isCustomStackable();

                    // If the fill style is of a stackable type, the sides and
                    // tops of the bar are not drawn.  Each segment will be
                    // drawn as a full rectangle in the front loop below.
                    if (isCustomStackable)
                        continue;

                    // Orientation uses the point's own y value against 0, not the stacked value.
                    int fillOrientation = calcFillOrientation(bp.y, 0.0, inverted,
                        yaxis.reversed);

                    if(inverted)
                    {
                        // First the copies shifted by the bar's front extent are drawn with a
                        // default fill style. Then the faces themselves are drawn with the series
                        // fill, so the series faces end up on top.
                        int dx = delta_x <= 0 ? bp.front.width : -bp.front.width;
                        Point[] side_points = getTranslatedPoints
                                (bp.side, dx, 0);
                        DrawBarFace(gc, side_points, k_set_index, i, false, fillOrientation, drawOutline, false);

                        int dy = delta_y <= 0 ? bp.front.height :
                                                -bp.front.height;
                        Point[] top_points = getTranslatedPoints
                                (bp.top, 0, dy);
                        DrawBarFace(gc, top_points, k_set_index, i, false, fillOrientation, drawOutline, false);

                        DrawBarFace(gc, bp.top, k_set_index, i, true, fillOrientation, drawOutline, true);
                        DrawBarFace(gc, bp.side, k_set_index, i, false, fillOrientation, drawOutline, true);
                    }
                    else
                    {
                        int dx = delta_x <= 0 ? bp.front.width : -bp.front.width;
                        Point[] side_points = getTranslatedPoints
                                (bp.side, dx, 0);
                        DrawBarFace(gc, side_points, k_set_index, i, false, fillOrientation, drawOutline, false);

                        int dy = delta_y <= 0 ? bp.front.height :
                                                -bp.front.height;
                        Point[] top_points = getTranslatedPoints
                                (bp.top, 0, dy);
                        DrawBarFace(gc, top_points, k_set_index, i, true, fillOrientation, drawOutline, false);

                        DrawBarFace(gc, bp.side, k_set_index, i, false, fillOrientation, drawOutline, true);
                        DrawBarFace(gc, bp.top, k_set_index, i, true, fillOrientation, drawOutline, true);
                    }
                }

                // DRAW THE 3D FACES OF THE REMAINING SETS
                set_val = opp_y ? set_neg : set_pos;
                for(int k = 0; k < set_val[thisIndex].length; k++)
                {
                    // Entries are filled contiguously from index 0, so the first null ends the
                    // list.
                    if(set_val[thisIndex][k] == null)
                        break;

                    int k_set_index = set_val[thisIndex][k].nset_index;
                    BarPoint bp = null;
                    try
                    {
                        bp = pts[thisIndex][k_set_index];
                    }
                    catch(ArrayIndexOutOfBoundsException e)
                    {
                        bp = null;
                    }

                    if(bp == null)
                    {
                        continue;
                    }

                    ChartDataViewSeries seriesi =
                                seriesList.get(k_set_index);
                    JCFillStyle fillStylei =
                                seriesi.getStyle().getFillStyle();

                    boolean isCustomStackable = fillStylei.isCustomStackable();

                    // If the fill style is of a stackable type, the sides and
                    // tops of the bar are not drawn.  Each segment will be
                    // drawn as a full rectangle in the front loop below.
                    if (isCustomStackable)
                        continue;

                    int fillOrientation = calcFillOrientation(bp.y, 0.0, inverted,
                            yaxis.reversed);

                    if(inverted)
                    {
                        int dx = delta_x <= 0 ? bp.front.width : -bp.front.width;
                        Point[] side_points = getTranslatedPoints
                                (bp.side, dx, 0);
                        DrawBarFace(gc, side_points, k_set_index, i, false, fillOrientation, drawOutline, false);

                        int dy = delta_y <= 0 ? bp.front.height :
                                                -bp.front.height;
                        Point[] top_points = getTranslatedPoints
                                (bp.top, 0, dy);
                        DrawBarFace(gc, top_points, k_set_index, i, false, fillOrientation, drawOutline, false);

                        DrawBarFace(gc, bp.top, k_set_index, i, true, fillOrientation, drawOutline, true);
                        DrawBarFace(gc, bp.side, k_set_index, i, false, fillOrientation, drawOutline, true);
                    }
                    else
                    {
                        int dx = delta_x <= 0 ? bp.front.width : -bp.front.width;
                        Point[] side_points = getTranslatedPoints
                                (bp.side, dx, 0);
                        DrawBarFace(gc, side_points, k_set_index, i, false, fillOrientation, drawOutline, false);

                        int dy = delta_y <= 0 ? bp.front.height :
                                                -bp.front.height;
                        Point[] top_points = getTranslatedPoints
                                (bp.top, 0, dy);
                        DrawBarFace(gc, top_points, k_set_index, i, true, fillOrientation, drawOutline, false);

                        DrawBarFace(gc, bp.side, k_set_index, i, false, fillOrientation, drawOutline, true);
                        DrawBarFace(gc, bp.top, k_set_index, i, true, fillOrientation, drawOutline, true);
                    }
                }

                // Complete drawing the bar by doing grid lines and trough
                // elements.
                if(finishTroughAfterBar)
                {
                    finishDrawYAxisTroughGrid(gc, delta_x, delta_y,
                                                yaxis, y_reversed,
                                                ysum_neg[thisIndex],
                                                ysum[thisIndex]);
                    finishTroughAfterBar = false;
                }
            } // for all xClusters

            // Draw the y axis grid trough using a non-bar coordinate.
            // ONLY if not in fast action mode...
            if((!fastAction) || (!inAction))
            {
                // lastBar is the last cluster, in drawing order, that had a drawn segment. It
                // decides whether the closing grid and trough are still needed.
                boolean drawOrNot = true;
                if(lastBar != null)
                {
                    drawOrNot = isDrawFinalGridAndTrough(
                        lastBar,
                        isDrawOverBar
                            (inverted, y_reversed, delta_y, delta_x, xAxisPos,
                                ysum[lastBarIndex], ysum_neg[lastBarIndex]),
                        inverted,
                        xaxis.toPixel(adjustedMaxValue, drawFront),
                        xaxis.toPixel(adjustedMinValue, drawFront));
                }

                if(drawOrNot)
                {
                    finalDrawAxisTroughGrid
                        (gc, xaxis, yaxis, opp_x, yTroughGridDrawn,
                            xGridLineList, xGridIndex, inc, gridLineStyle);
                }
            }
        } // is_3d or is_100_percent


        ChartDataViewSeries this_series;
        int point;

        // Draw front side views of bars
        for (i = firstLast.x;
                    (i <= firstLast.y) && (seriesList.size() != 0); i++)
        {
            point = i;

            int thisIndex = point - firstLast.x;

            // DRAW THE BASIC BAR FILLS THAT ARE THE FRONT REPRESENTATION OF
            // THE BAR.
            for (j = 0; j < seriesList.size(); j++)
            {
                this_series = seriesList.get(j);

                // Draw the series only if it is visible
                if ((!this_series.isVisible()) || (!this_series.isIncluded()))
                    continue;

                // Make sure the index exists in the pts array before
                // attempting to get it.
                BarPoint bp = null;
                try
                {
                    bp = pts[thisIndex][j];
                }
                catch(ArrayIndexOutOfBoundsException e)
                {
                    bp = null;
                }

                setOutlineStyle(this_series);

                JCChartStyle style = this_series.getStyle();
                JCFillStyle fillStyle = style.getFillStyle();

                if ((bp != null) && (bp.front != null))
                {
                    boolean isCustomStackable = fillStyle.isCustomStackable();

                    if(isCustomStackable)  // Draw the front for custom fills.
                    {
                        // Now draw the front area...
                        boolean isPositive = bp.y >= 0.0;
                        fillStyle.fillImageRect(gc,
                                            bp.front.x, bp.front.y,
                                            bp.front.width, bp.front.height,
                                            isPositive, inverted);
                    }
                    else  // Draw the front if not a custom fill.
                    {
                        int newOrient = calcFillOrientation(bp.y, 0.0,
                                            inverted, yaxis.reversed);

                        // Assign the bar geometry to the fill style to use
                        // in drawing the various kinds of gradient fills.
                        fillStyle.updateFillOrientation(
                                            new Rectangle(bp.front.x, bp.front.y,
                                                bp.front.width, bp.front.height),
                                                newOrient);

                        DefineShape defShape = null;
                        // Graphics contexts that implement DefineShape get each front wrapped in a
                        // shape tagged with its data index.
                        if (gc instanceof DefineShape)
                            defShape = (DefineShape)gc;

                        if (defShape != null)
                            defShape.beginShape(new JCDataIndex(i, this_series));

                        // Draw the front of the bar.
                        fillStyle.fillRect(gc, bp.front.x, bp.front.y,
                                              bp.front.width, bp.front.height);

                        if (defShape != null)
                            defShape.endShape(true);

                        // Draw the outline around the bar if the bars
                        // are wide enough.
                        if (drawOutline)
                        {
                            // Draw the outline of the bar.
                            fillStyle.drawOutlineRect (gc,
                                                   bp.front.x, bp.front.y,
                                                   bp.front.width, bp.front.height,
                                                   this.outlineStyle);
                        }
                        // Reset the fill orientation.
                        fillStyle.resetFillOrientation();
                    }
                } // if valid data point
            } // for all series
        } // for all data points
    }

    /**
     * Sets outlineStyle for the given series. It is called before each bar is drawn because the
     * style can differ per series.
     */
    private void setOutlineStyle(ChartDataViewSeries series)
    {
        // Initialize the outline style from the data view.
        // This value may be changed and is used in drawing the bars.

        this.outlineStyle = dataObject.getOutlineStyle();
        OutlineConfigurable format = 
            (OutlineConfigurable) dataObject.getChartFormat(10);
        int outlineStyleType = format.getOutlineStyle();
        // Type 1 uses the series' line style when it has one. Type 2 uses a 1-pixel line in the
        // chart area's foreground color. Any other type keeps the data view's outline style.
        if (outlineStyleType == 1)
        {
            JCChartStyle style = series.getStyle();
            JCLineStyle lineStyle = null;
            if (style != null)
            {
                lineStyle = style.getLineStyle();
            }
            if (lineStyle != null)
            {
                this.outlineStyle = lineStyle;
            }
        }
        else if (outlineStyleType == 2)
        {
            // use the chart area's foreground color...
            this.outlineStyle = new JCLineStyle(1,
                                                chartArea.getForeground(),
                                                1);
        }
    }

    /**
     * Draws the specified face for a single sBar.
     * <p>
     * @param gc - handle to a graphics context
     * @param points - array of points defining the polygon to draw.
     * @param index - index of the series of the sbar to draw.
     * @param cluster - index within data view to sbar cluster
     * @param is_top - whether the face is a top face of the sbar.
     * @param fillOrientation - how to orient the chart fill.
     * @param drawOutline - whether to draw the outline of the face.
     * @param useSeriesFillStyle - whether to use the series fill
     *                             style (top or side).
     */
    void DrawBarFace(Graphics gc, Point[] points, int index,
                     int cluster, boolean is_top, int fillOrientation,
                     boolean drawOutline, boolean useSeriesFillStyle)
    {
        ChartDataViewSeries indexSeries =
                    seriesList.get(index);

        setOutlineStyle(indexSeries);

        // Without the series style, the face is filled with a fresh default JCFillStyle.
        JCFillStyle fillStyle = useSeriesFillStyle
                ? indexSeries.getStyle().getFillStyle()
                : new JCFillStyle(null, 0);

        // 3d depth offsets
        int delta_x = chartArea.getDeltaX();
        int delta_y = chartArea.getDeltaY();

        // faces turned toward the light are highlighted, others shadowed
        boolean is_hilite = is_top && delta_y <= 0 || !is_top && delta_x <= 0;

        DefineShape defShape = null;
        if (gc instanceof DefineShape)
            defShape = (DefineShape)gc;

        // points after the first are offsets from the previous point
        Polygon poly = new Polygon();
        // The first point is absolute and each later point is an offset from the one before. For
        // example, (10,50),(5,-5),(20,0),(-5,5) becomes (10,50),(15,45),(35,45),(30,50), which is
        // a closed parallelogram.
        for (int j = 0; j < points.length; j++)
        {
            if (j == 0)
                poly.addPoint(points[j].x, points[j].y);
            else
                poly.addPoint(poly.xpoints[j - 1] + points[j].x,
                              poly.ypoints[j - 1] + points[j].y);
        }

        // Assign the bar geometry to the fill style to use
        // in drawing the various kinds of gradient fills.
        fillStyle.updateFillOrientation(poly.getBounds(), fillOrientation);

        if (defShape != null)
            defShape.beginShape(new JCDataIndex(cluster, indexSeries));
        if (JCChartUtil.isTransparentColor(fillStyle.getColor()))
        {
            // Transparent fills are drawn without highlight or shadow.
            fillStyle.fillPolygon(gc, poly);
        }
        else if (is_hilite)
        {
            fillStyle.fillPolygonHighlight(gc, poly);
        }
        else
        {
            fillStyle.fillPolygonShadow(gc, poly);
        }

        if (defShape != null)
            defShape.endShape(true);

        if (drawOutline)
        {
            // draw the poly outline...
            fillStyle.drawOutlinePolygon(gc, poly, outlineStyle);
        }

        // Reset the fill orientation.
        fillStyle.resetFillOrientation();
    }

    /**
     * Returns the fill orientation for a bar, based on the current y value,
     * the origin for the y-axis, whether the orientation is inverted and
     * whether the y axis is reversed.
     * <p>
     * @param yval the current y value.
     * @param origin the y-origin value.
     * @param inverted the flag indicating whether the orientation is inverted.
     * @param reversed the flag indicating whether the y axis is reversed.
     */
    protected int calcFillOrientation(double yval, double origin,
                                      boolean inverted, boolean reversed)
    {
        if(!inverted)
        {
            // A reversed axis swaps which side of the origin counts as "up". Without reversal, a
            // value exactly at the origin falls on the positive side.
            if (((!reversed) && (yval >= origin)) ||
                ((reversed) && (yval < origin)))
            {
                return 2;
            }
            else
            {
                return 1;
            }
        }
        else
        {
            if (((!reversed) && (yval >= origin)) ||
                ((reversed) && (yval < origin)))
            {
                return 3;
            }
            else
            {
                return 4;
            }
        }
    }

    /**
     * Gets an adjusted y value for a given point in the
     * specified series
     * @param seriesIndex index of series
     * @param pointIndex index of point in specified series
     * @param cumulative if true, return the y value adjusted to
     *                   reflect the cumulative stacking.
     *                   If false, return the value relative to the
     *                   previous stacked value of the same sign.
     * @return the adjusted value
     */
    public double getWorkingYValue(int seriesIndex, int pointIndex, boolean cumulative)
    {
        if (dataObject == null || seriesList == null)
            return holeValue;
        int nSeries = seriesList.size();
        // Out-of-range series or point indexes, or no recalc yet, yield holeValue rather than an
        // exception.
        if (ywork == null || seriesIndex < 0 || seriesIndex >= nSeries ||
            firstLast == null)
            return holeValue;
        // pointIndex is a data index and is converted to a row of ywork.
        int pIndex = pointIndex - firstLast.x;
        if (pIndex < 0 || pIndex >= ywork[seriesIndex].length)
            return holeValue;
        double yVal = ywork[seriesIndex][pIndex];
        if (cumulative)
            return yVal;

        boolean isYLog = (yaxis != null) && yaxis.isLogarithmic();

        // Get value relative to previous if same sign:
        for (int i = seriesIndex-1; i >= 0; i--)
        {
            ChartDataViewSeries series = seriesList.get(i);
            if (series.isIncluded() && series.isVisible() &&
                !series.isYHole(pointIndex, isYLog))
            {
                double yPrev = ywork[i][pIndex];
                if (Math.signum(yVal) == Math.signum(yPrev))
                    return yVal-yPrev;
            }
        }
        return yVal;
    }

    /**
     * Pick a JCDataIndex nearest to p.
     */
    public JCDataIndex pick(Point pt, int focus)
    {
        Point p;
        Rectangle r;
        r = chartArea.getDrawingArea();
        // Work on a copy translated into drawing-area coordinates, which is where all bar geometry
        // is stored. The caller's point is left unchanged.
        p = (Point)pt.clone();
        p.x -= r.x;
        p.y -= r.y;

        int series, point;
        JCDataIndex di;
        series = -1;
        point = -1;
        di = null;
        int length = Integer.MAX_VALUE;

        // 3d depth offsets
        int delta_x = chartArea.getDeltaX();
        int delta_y = chartArea.getDeltaY();
        boolean is_3d = (delta_x != 0) || (delta_y != 0);

// If there aren't any data series or the firstLast values have not been
// set, return null, because there are no points to pick
        int nsets = seriesList.size();
        if ((nsets == 0) || (firstLast == null))
        {
            return null;
        }
// If the pts array has not been created yet, return null.  The
// recalculation has not been performed yet
        if (pts == null)
        {
            return null;
        }

        if (is_3d || is_100_percent)
        {
            int ibeg, inc;
            boolean more_sbars;
            // Determine where to begin and end based on the orientation of the
            // axis.
            if(opp_x)
            {
                ibeg = firstLast.y;
                inc = -1;
                more_sbars = ibeg >= firstLast.x;
            }
            else
            {
                ibeg = firstLast.x;
                inc = 1;
                more_sbars = ibeg <= firstLast.y;
            }

            for(int i = ibeg; more_sbars;
                                i += inc, more_sbars = opp_x ?
                                                    i >= firstLast.x :
                                                    i <= firstLast.y)
            {
                int thisIndex = i - firstLast.x;
                BarPoint lp[] = pts[thisIndex];
                int len_top, len_side;

                for(int j = 0; j < seriesList.size(); j++)
                {
                    if(lp[j] == null)
                    {
                        continue;
                    }

                    len_top = JCChartUtil.distanceTo3dPolygon
                                (p.x, p.y, lp[j].top, inverted, focus);
                    len_side = JCChartUtil.distanceTo3dPolygon
                                 (p.x, p.y, lp[j].side, inverted, focus);

                    // Using <= lets later clusters and series win ties. The distance kept is the
                    // smaller of the top and side distances.
                    if((len_top <= length) || (len_side <= length))
                    {
                        series = j;
                        point = i;
                        length = Math.min(len_side, len_top);
                    }
                }
            }
        }

        // The front pass runs after the 3D pass and replaces its choice whenever a front is at
        // least as close.
        for (int i = firstLast.x; i <= firstLast.y; i++)
        {
            int thisIndex = i - firstLast.x;
            if (pts[thisIndex] != null)
            {
                for (int j = 0; j < pts[thisIndex].length; j++)
                {
                // Series must be visible for a point to be found
                    ChartDataViewSeries cdvs = seriesList.get(j);

                    if(!cdvs.isVisible())
                    {
                        continue;
                    }

                    BarPoint bp = null;
                    try
                    {
                        bp = pts[thisIndex][j];
                    }
                    catch(ArrayIndexOutOfBoundsException e)
                    {
                        bp = null;
                    }

                // Bar points and hole values must exist in order to be picked
                    if ((bp == null) ||
                            (bp.x == holeValue) ||
                            (bp.y == holeValue))
                    {
                        continue;
                    }

                    if (xaxis.isValueExcluded
                            (cdvs.getX(i)))
                        continue;

                // Bar cannot be picked if it isn't being drawn
                    if (bp.front == null)
                    {
                        continue;
                    }

                    int len = JCChartUtil.distance(p.x, p.y, bp.front);

                    if (len <= length)
                    {
                        series = j;
                        point = i;
                        length = len;
                    }
                }
            }
        }

        // Returns null when nothing was found. Otherwise the distance of the best match is
        // recorded on the index.
        if (series >= 0 && point >= 0)
        {
            di = new JCDataIndex(point, seriesList.get(series), series);
            di.distance = length;
        }

        return di;
    }

    /**
     * Unpick (find the screen ordinates of data point).
     */
    public Point unpick(int pt, int seriesIndex)
    {
        int point_y, point_x;
        if (pts == null)
            return null;
        BarPoint bp = null;
        try
        {
            // pt is a data index. Rows outside the drawn range give null.
            bp = pts[pt - firstLast.x][seriesIndex];
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            bp = null;
        }
        // A bar whose stacked value lies off the y scale has an entry but no front rectangle.
        if (bp == null || bp.front == null)
            return null;

        double yvalue = bp.y;
        double xvalue = bp.x;
        if ((yvalue == holeValue) || (xvalue == holeValue))
            return null;

        // Center of the front rectangle, in drawing-area coordinates.
        point_y = bp.front.y + bp.front.height / 2;
        point_x = bp.front.x + bp.front.width / 2;

        return new Point(point_x, point_y);
    }

    /**
     * Drawing area and orientation saved when editing starts
     */
    private Rectangle r = null;
    private boolean editInverted = false;
    /**
     * Saves the drawing area and orientation once, so later editing calls work in the same
     * coordinates.
     */
    void startEdit(JCDataIndex di)
    {
        r = chartArea.getDrawingArea();
        editInverted = di.dataView.getXAxis().i_vertical;
        // Clearing the corners keeps the first showEdit from erasing a band that was never drawn.
        end = null;
        start = null;
    }

    // Corners of the rubberband
    Point start = null, end = null;
    void showEdit(JCDataIndex di, int x, int y)
    {
        if (di == null || di.dataView != dataObject)
            return;
        BarPoint bp = null;
        try
        {
            bp = pts[di.point - firstLast.x]
                    [di.series.getDrawingOrder()];
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            bp = null;
        }
        if (bp == null)
            return;

        // The band is drawn again at its old corners to erase it before the new one is drawn.
        if (start != null && end != null)
        {
            // erase previous
            chartArea.drawRubberBand(end, start);
        }
        else
        {
            start = new Point(0,0);
            end = new Point(0,0);
        }
        // draw new
        if (editInverted)
        {
            start.x = x;
            start.y = bp.front.y + r.y;
            end.x = bp.front.x + r.x;
            end.y = bp.front.y + r.y + bp.front.height;
        }
        else
        {
            start.x = bp.front.x + r.x;
            start.y = y;
            end.x = bp.front.x + r.x + bp.front.width;
            end.y = bp.front.height + bp.front.y + r.y;
        }
        chartArea.drawRubberBand(end, start);
    }

    /**
     * Returns the pixel for the bar's new value end, or -1 when the index belongs to another data
     * view.
     */
    int endEdit(JCDataIndex di, int x, int y)
    {
        if (di == null || di.dataView != dataObject)
            return -1;
        chartArea.drawRubberBand(end, start); // erase
        BarPoint bp = pts[di.point - firstLast.x]
                            [di.series.getDrawingOrder()];
        // get y position of 0
        int axis_pos = yaxis.toPixel(yaxis.origin.value, drawFront);
        // calculate real modulus of offset bar height from axis
        int newh;
        // Check which side of the axis the bar lies on, so the new length is measured from the
        // correct fixed edge.
        if (editInverted ? (bp.front.x >= axis_pos)
                         : (bp.front.y < axis_pos))
        {
            // For example, with the upright axis at pixel 300 and a bar from 200 to 300, a cursor
            // at 150 gives newh 150 and a return value of 150. That is the new value-end pixel.
            newh = editInverted ?
                    x - r.x - bp.front.x :
                    bp.front.y + bp.front.height - (y - r.y);
        }
        else
        {
            // For example, a bar from 300 to 350 below the axis at 300 with a cursor at 380 gives
            // newh -80 and a return value of 380.
            newh = editInverted ?
                    x - r.x - (bp.front.x + bp.front.width) :
                    bp.front.y - (y - r.y);
        }
        // return new origin in pixels
        return editInverted ? axis_pos + newh : axis_pos - newh;
    }
    public Point calcDataIndexPosition(JCChartLabel label, JCDataIndex dataIndex, int dataIndexMode)
    {
        // Only modes 1 to 3 are handled. Mode 2 returns the bar center unchanged.
        if (label == null || label.getComponent() == null ||
            dataIndex == null)
            return null;
        else if (dataIndexMode < 1 ||
                 dataIndexMode > 3)
            return null;

        int pointIndex = dataIndex.getPoint();
        int seriesIndex = dataIndex.getSeriesIndex();
        int nSeries = dataObject.getNumSeries();

        Point p = unpick(pointIndex, seriesIndex);
        if (p == null)
            return null;
        else if (dataIndexMode == 2)
            return p;

        int pt = pointIndex - firstLast.x;
        if (pt < 0 || pt >= pts.length ||
            seriesIndex < 0 || seriesIndex >= nSeries)
            return null;

        BarPoint bp = pts[pt][seriesIndex];
        if (bp == null)
            return null;
        double yValue = bp.y;
        double xValue = bp.x;
        if (xValue == holeValue || yValue == holeValue)
            return null;

        JComponent component = label.getComponent();
        int width = component.getWidth() / 2;
        int height = component.getHeight() / 2;
        boolean xReversed = xaxis.isReversed();
        boolean isMajor = dataIndexMode == 3;
        // for bar, p is center of bar, so adjust off the
        // major axis...
        if (inverted)
        {
            // Mode 3 puts the label past the bar's upper or right x edge, and mode 1 past the
            // other edge; a reversed x axis swaps the two. The gap is 5 pixels plus half the label
            // size. For example, a front at x 100, width 20 and a label 30 wide give 140 in mode 3
            // and 80 in mode 1.
            p.y = isMajor ^ xReversed ?
                                bp.front.y - height - 5 :
                                bp.front.y + bp.front.height + height + 5;
        }
        else
        {
            p.x = isMajor ^ xReversed ?
                                bp.front.x + bp.front.width + width + 5 :
                                bp.front.x - width - 5;
        }
        return p;
    }
}
