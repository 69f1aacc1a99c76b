package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.label.JCLabel;
import com.klg.jclass.util.server.JCServerUtilities;
import com.klg.jclass.util.swing.JCSwingUtilities;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The JCChartLabel class is used to define Labels
 * (annotation) for the chart.  JCChartLabel has two uses:
 * to hold an attribute of a chart label - such as where it should be
 * located, how it is attached, if it is connected, etc, and to hold
 * a reference to the JLabel object that displays the text for this
 * label.
 * <p>
 * JCChartLabel lets you programmatically insert labels anywhere in the chart.
 * JCChartLabel(s) are managed by the chart through the parent JCChartLabelManager
 * object.  Chart labels can be used to provide comments about a series or
 * point, or indicate special or interesting data.
 *
 * @see JCChartLabelManager
 */
public class JCChartLabel
extends TrackChange
implements Serializable {


    // Anchor Positions
    // You can specify any one of the 8 compass points. CENTER puts the Label
    // centered at the coordinate.  In the examples below "A" is the coordinate
    // that the ChartLabel is aligned to.
    // <P>For example, assume an Anchor point at 0,0.
    // <PRE>
    // NORTHWEST  NORTH  NORTHEAST
    //         \___|___/
    // WEST         |        EAST
    //         ____A____
    //         /   |   \
    // SOUTHWEST  SOUTH  SOUTHEAST
    // <PRE>
    // <P>
    // @see #setAnchor
    // @see #getAnchor

    /**
     * Draw this chart label in the NORTHEAST direction from the attach coordinate.
     */
    public final static int NORTHEAST = 1;

    /**
     * Draw this chart label in the NORTH direction from the attach coordinate.
     */
    public final static int NORTH = 2;

    /**
     * Draw this chart label in the NORTHWEST direction from the attach coordinate.
     */
    public final static int NORTHWEST = 3;

    /**
     * Draw this chart label in the EAST direction from the attach coordinate.
     */
    public final static int EAST = 4;

    /**
     * Draw this chart label in the WEST direction from the attach coordinate.
     */
    public final static int WEST = 5;

    /**
     * Draw this chart label in the SOUTHEAST direction from the attach coordinate.
     */
    public final static int SOUTHEAST = 6;

    /**
     * Draw this chart label in the SOUTH direction from the attach coordinate.
     */
    public final static int SOUTH = 7;

    /**
     * Draw this chart label in the SOUTHWEST direction from the attach coordinate.
     */
    public final static int SOUTHWEST = 8;

    /**
     * Draw this chart label in the CENTER direction from the attach coordinate.
     */
    public final static int CENTER = 9;

    /**
     *  Used for automatic positioning of the label.
     */
    public final static int AUTO = 10;


    // Attach Methods
    //
    /**
     *  Don't attach the label to anything, meaning area that is labeled
     *  by label is unspecified
     */
    public final static int ATTACH_NONE = 0;
    /**
     *  Attach the label to the specified coordinate.
     */
    public final static int ATTACH_COORD = 1;
    /**
     *  Attach the label to the specified data coordinate.  Use
     *  setDataCoord() to reset the value.
     */
    public final static int ATTACH_DATACOORD = 2;
    /**
     *  Attach the label to the specified data index coordinate.
     *  Use setDataIndex() to reset the value.
     */
    public final static int ATTACH_DATAINDEX = 3;

    /**
     * Use default position in DataIndexMode.
     */
    public static final int DATAINDEX_MODE_DEFAULT = 0;

    /**
     * Use minor portion of the DataView's Chart Area bar or scatter set for positioning
     */
    public static final int DATAINDEX_MODE_MINOR = 1;

    /**
     * Use center portion of the DataView's Chart Area bar or scatter set for positioning
     */
    public static final int DATAINDEX_MODE_CENTER = 2;

    /**
     * Use major portion of the DataView's Chart Area bar or scatter set for positioning
     */
    public static final int DATAINDEX_MODE_MAJOR = 3;


    /**
     *  When the connected label is above the data point, attach the connecting
     *  line at the minimum end of the label (i.e., north-west of the label).
     */
    public final static int CONNECTED_ATTACH_MODE_MINIMUM = 1;

    /**
     *  When the connected label is above the data point, attach the connecting
     *  line at the center of the label (i.e. north of the label).
     */
    public final static int CONNECTED_ATTACH_MODE_CENTER = 2;

    /**
     *  When the connected label is above the data point, attach the connecting
     *  line at the maximum end of the label (i.e., north-east of the label).
     */
    public final static int CONNECTED_ATTACH_MODE_MAXIMUM = 3;

    /**
     * Designates that a label point is not connected to the data.
     */
    public final static int NOWHERE = -9999;


    protected int anchor              = CENTER;
    protected int attachMethod        = ATTACH_COORD;
    protected int attachX             = 0;
    protected int attachY             = 0;
    protected double  dataAttachX         = 0.0D;
    protected double  dataAttachY         = 0.0D;
    protected int offsetX             = 0;
    protected int offsetY             = 0;
    protected int dataIndexMode       = 0;
    protected boolean dwellLabel      = false;
    protected int dwellDelay          = 0;
    protected boolean connected       = false;
    protected boolean saveLabel       = true;
    protected int connectedAttachMode = CONNECTED_ATTACH_MODE_CENTER;

    protected JCDataIndex attachDataIndex = null;
    protected ChartDataView dataView = null;

    protected JComponent component = null;

    protected ImageMapInfo imageMapInfo = null;

    protected JCChartLabelLine   line               = null;
    protected JCLineStyle        connectedLineStyle = null;
    protected JCLineStyle        defaultConnectedLineStyle = null;

    protected String text             = null;
    protected String defaultText      = null;

    protected JCChartLabelManager parent       = null;

    private Point attachBeforeAnchor   = null;
    protected Point attachPoint            = null;

    protected boolean  dataCoordIsDefault = true;

/**
 *  Constructor with a specific label string.
 */
public JCChartLabel(String label) {
    // The component is created empty first so setText updates an existing label. With a null
    // label, text stays null and recalc generates the default text.
    component = createDefaultComponent("");
    setText(label);
    component.setVisible(true);

    // The default connector colour is the component's foreground at construction; later foreground
    // changes don't alter it.
    defaultConnectedLineStyle = new JCLineStyle(1, component.getForeground(), 1);
}

/**
 *  Default constructor to create a new JCChartLabel.
 */
public JCChartLabel() {
    this((String)null);
}

protected JLabel createDefaultComponent(String label) {
    JLabel lbl;
    if (label == null) {
        lbl = new JCLabel();
    } else {
        lbl = new JCLabel(label);
    }
    return lbl;
}

/**
 *  Sets the JComponent associated with this JCChartLabel.  This
 *  JComponent is displayed on the chart at the location specified
 *  in the JCChartLabel object.
 *  <p>
 *  If the specified JComponent is a JLabel, the label text is extracted
 *  and added to the internal text member.  The text is only extracted
 *  upon set, so if the label text is modified later, the text member in
 *  this JCChartLabel will not be updated unless setText() is called.
 */
public void setComponent(JComponent comp) {
     if (component == comp) {
        return;
    }

    JCChart chart = getParentChart();
    // Dwell labels are not children of the chart, so only non-dwell labels swap the old component
    // and its line out of the chart.
    if (chart != null && dwellLabel == false) {
        if (component != null) {
            if (isConnected() && line != null){
                chart.remove(line);
            }
            chart.remove(component);
        }
    }

    component = comp;

    if (chart != null  && dwellLabel == false) {
        if (component != null) {
            if (isConnected() && line != null){
                // Index 0 is the front of the chart's children; adding the line first and then the
                // component leaves the component in front of its line.
                chart.add(line, 0);
            }
            chart.add(component, 0);
        }
    }

    // Other components get an empty, non-null text, so recalc won't try to generate a default
    // text.
    if (component instanceof JLabel == false) {
        text = "";
    } else {
        text = ((JLabel)component).getText();
        defaultText = null;
    }

    setChanged(true, TrackChange.PRELAYOUT);
}

/**
 *  Returns the JComponent associated with this JCChartLabel.
 */
public JComponent getComponent() {
    return component;
}

/**
 * Sets the label to display the specified text.
 */
public void setText(String label)  {
    // The raw value, possibly null, is kept so recalc can still build a default text; the
    // component always receives a non-null string.
    text = label;

    String lab = label;
    if (lab == null) {
        lab = "";
    }

    if (component == null) {
            component = createDefaultComponent(lab);
    } else if (component instanceof JLabel) {
        // HTML text set off the event-dispatch thread is applied while holding
        // TextRenderer.SwingLock, unless the alternative label UI is in use.
        if (JCServerUtilities.isUsingEventDispatchThread() == false && TextRenderer.isHTML(lab) && TextRenderer.useAlternativeLabelUI == false) {
            synchronized (TextRenderer.SwingLock) {
                ((JLabel)component).setText(lab);
            }
        } else {
                ((JLabel)component).setText(lab);
        }
    }
    defaultText = null;
    setChanged(true, TrackChange.PRELAYOUT);
}

/**
 * Returns the text contained in this chart label, as set by the
 * setText() call.  This may be "null" if setText has not been called.
 *@see #getDefaultText
 */
public String getSetText() {
    return text;
}

/**
 * Returns the default text contained in this chart label.  This will
 * be valid if the ChartLabel is attached to a data index.
 */
public String getDefaultText() {
    return defaultText;
}


/**
 * Returns a reference to the JCChart that owns this chart label.
 */
public JCChart getParentChart() {
    JCChartLabelManager manager = getParentManager();
    if (manager != null) {
        return manager.getParentChart();
    }
    return null;
}

/**
 *  Gets the parent ChartLabelManager
 */
public JCChartLabelManager getParentManager() {
    return parent;
}

/**
 *  Sets the parent ChartLabelManager
 */
public void setParentManager(JCChartLabelManager manager) {
    parent = manager;
}

/**
 * This method is called internally from the chart area to calculate
 * the real on-screen position of the JCChartLabel GUI object.
 * Most external actions (setCoord, setOffset, etc)
 * call this method to recalculate the position of the component.
 */
@Override
public void recalc() {
    Point attach;

    if (component == null) {
        return;
    }

    // A null text means none was set, so a default text is rebuilt from the attachment on every
    // recalc and follows moved coordinates or data.
    if (text == null) {
        getDefaultLabel();
    }

    // This form marks the change without notifying the parent, unlike the two-argument setChanged
    // below, which calls updateParent.
    setChanged(true, TrackChange.PRELAYOUT, false);

    /* calculate and set our size */
    Dimension dim;
    Container parent = component.getParent();
    // Measure with a Graphics from the parent when there is one; that Graphics is disposed once
    // measured.
    if (parent != null) {
        Graphics gc = parent.getGraphics();
        dim = JCSwingUtilities.getPreferredSizeFromGraphics(component, gc, false);
        if (gc != null) {
            gc.dispose();
        }
    } else {
        dim = component.getPreferredSize();
    }
    component.setSize(dim.width, dim.height);
    component.validate();

    /* identify the data view we'll use for data coord transforms */
    ChartDataView dv = getEffectiveDataView();
    // Without any data view, not even a coordinate attachment is placed.
    if (dv == null) {
        return;
    }

    attach = null;

    int    chartType = dv.getChartType();
    double   data_x    = 0D;
    double   data_y    = 0D;
    boolean  isRadar  = (chartType == JCChart.RADAR || chartType == JCChart.AREA_RADAR);
    boolean  isPolar  = (chartType == JCChart.POLAR);
    boolean  isPie    = (chartType == JCChart.PIE);
    boolean  isStacking = (chartType == JCChart.STACKING_AREA || chartType == JCChart.STACKING_BAR);
    boolean  isTimeline = (chartType == JCChart.TIMELINE);
    boolean  notPie   = !isPie;
    boolean  hide     = false;
    JCAxis xAxis = dv.getXAxis();
    JCAxis yAxis = dv.getYAxis();

    // calculate label position; unattached labels are not positioned
    switch (attachMethod) {
        case ATTACH_COORD:
            attach = new Point(attachX, attachY);
            break;
        case ATTACH_DATACOORD:
            // Pie charts give no data-coordinate position, so attach stays null and the label is
            // parked.
            if (isPie == false) {
                attach = dv.dataCoordToCoord(dataAttachX, dataAttachY);
                data_x = dataAttachX;
                data_y = dataAttachY;
            }
            break;
        case ATTACH_DATAINDEX:
            {
            if (attachDataIndex != null) {
                attach = calcDataIndexAttachPosition(dv, attachDataIndex);
                int si = attachDataIndex.getSeriesIndex();

                // timeline charts don't use series index
                if (isTimeline) {
                    // Timeline attachments use the series index -10, which skips the series lookup
                    // and, through notPie, the axis range tests; getDefaultLabel accepts the same
                    // value.
                    si = -10;
                }

                if (si != -10) {
                    ChartDataViewSeries series = attachDataIndex.getSeries();
                    if (series != null) {
                            hide = series.isVisible() == false;
                            data_x = series.getX(attachDataIndex.point);
                            data_y = series.getCalculatedY(attachDataIndex.point);
                    }
                } else {
                    notPie = false;
                }
            }
            break;
        }
        // ATTACH_NONE also ends here: the component has been resized but keeps its old location.
        default:
            return;
    }

    switch (attachMethod) {
        case ATTACH_NONE:
            break;
        case ATTACH_COORD:
            break;
        case ATTACH_DATAINDEX:
        case ATTACH_DATACOORD:
            // check whether we should be displayed
            // check that data position is within chart area
            if (notPie && attach != null) {
                // For data-index labels on stacking charts the pixel position reflects the stacked
                // value. When the series' own y lies inside the y axis but the stacked value falls
                // outside, both the value and the pixel are clamped to the axis limit, so the
                // range test below keeps the label instead of parking it.
                if (isStacking && attachMethod == ATTACH_DATAINDEX) {
                    /* for stacked, the coordinate may be stacked.  we need data index to get original coordinate */
                    JCDataCoord dataCoord = dv.map(attach.x, attach.y);
                    data_x = dataCoord.getX();  // start with the position as transformed by the coordinate
                    data_y = dataCoord.getY();

                    // fix data for stacking modes
                    ChartDataViewSeries series = attachDataIndex.getSeries();
                    double  iOriginal_y = series.getY(attachDataIndex.getPoint());
                    if (iOriginal_y >= yAxis.getMin() && iOriginal_y <= yAxis.getMax()) {
                        if (data_y < yAxis.getMin()) {
                            data_y = yAxis.getMin();
                            // With a vertical y axis the y value moves pixel y, otherwise pixel x.
                            // Adding the chart area origin converts axis pixels to chart pixels.
                            if (yAxis.i_vertical) {
                                attach.y = yAxis.toPixel(yAxis.getMin()) + yAxis.getChartArea().getY();
                            } else {
                                attach.x = yAxis.toPixel(yAxis.getMin()) + yAxis.getChartArea().getX();
                            }
                        } else if (data_y > yAxis.getMax()) {
                            data_y = yAxis.getMax();
                            if (yAxis.i_vertical) {
                                attach.y = yAxis.toPixel(yAxis.getMax()) + yAxis.getChartArea().getY();
                            } else {
                                attach.x = yAxis.toPixel(yAxis.getMax()) + yAxis.getChartArea().getX();
                            }
                        }
                    }
                }

                // Polar charts test only the y maximum, radar charts both y limits, all others
                // both axes. Any failure clears attach, which parks the label.
                if (isPolar) {
                    if (data_y > yAxis.getMax()) {
                        attach = null;
                    }
                } else if (isRadar) {
                    if (data_y < yAxis.getMin() || data_y > yAxis.getMax()) {
                        attach = null;
                    }
                } else {
                    if (data_x < xAxis.getMin() ||
                        data_x > xAxis.getMax() ||
                        data_y < yAxis.getMin() ||
                        data_y > yAxis.getMax()) {
                        attach = null;
                    }
                }
            }
            break;
        default:
            break;
    }

    if (attach != null && hide == false) {
        int w = component.getWidth()  / 2;
        int h = component.getHeight() / 2;

        // The unanchored point is kept because the connecting line runs from here to an edge of
        // the placed label; calcConnectingLine and calcLineBounds read it.
        attachBeforeAnchor = new Point(attach.x, attach.y);

        // Move center
        attach.x -= w;
        attach.y -= h;

        // Worked example for a 40x20 component attached at (100,100): centering moves the top-left
        // to (80,90); NORTHEAST then adds 20 to x and takes 10 from y, giving (100,80), so the
        // label's lower-left corner sits on the attach point. CENTER and AUTO match neither switch
        // and stay centered.
        switch (anchor) {
            case NORTHEAST:
            case EAST:
            case SOUTHEAST:  attach.x += w;                 break;
            case NORTHWEST:
            case WEST:
            case SOUTHWEST:  attach.x -= w;                 break;
            default:                                        break;
        }
        switch (anchor) {
            case NORTHEAST:
            case NORTH:
            case NORTHWEST:  attach.y -= h;                 break;
            case SOUTHEAST:
            case SOUTH:
            case SOUTHWEST:  attach.y += h;                 break;
            default:                                        break;
        }

        attach.x += offsetX;
        attach.y += offsetY;

        setChanged(false, 0);   // save only the 'in position, visible data'
    } else {
        // put the chart label off from 0,0 so anchor point doesn't draw here
        attachBeforeAnchor = null;
        // Labels with no position, an out-of-range point or a hidden series are parked at NOWHERE
        // rather than removed. Clearing attachBeforeAnchor means no connector is computed for
        // them.
        attach = new Point(NOWHERE, NOWHERE);
    }

    component.setLocation(attach);
    attachPoint = new Point(attach.x, attach.y);

    // update line or erase bounds
    if (line != null && isConnected() && dwellLabel == false) {
        calcLineBounds(line);
    }
}


protected Point getAttachPoint() {
    return attachPoint;
}

/**
 *  Draws the connecting line from the attach point to the JCChartLabel.
 */
public void drawConnector(Graphics g) {
    if (component == null || g == null) {
        return;
    }

    Point attachLine = new Point();
    boolean connectingLinePresent = calcConnectingLine(attachLine);

    // attachBeforeAnchor is always non-null when calcConnectingLine returns true.
    if (connectingLinePresent) {
        g.drawLine(attachBeforeAnchor.x, attachBeforeAnchor.y, attachLine.x, attachLine.y);
    }
}

// gets bounds of connected line for clip
protected void calcLineBounds(JCChartLabelLine thisLine) {
    if (thisLine == null) {
        return;
    }    
    // Zero-size bounds stand for "no line to paint".
    if (component == null || line == null) {
        thisLine.setBounds(new Rectangle(0,0,0,0));
        return;
    }

    Point attachLine = new Point();
    boolean connectingLinePresent = calcConnectingLine(attachLine);

    if (connectingLinePresent == false) {
        thisLine.setBounds(new Rectangle(0,0,0,0));
        return;
    }

    // Bounds hold both endpoints inclusively, hence the +1. Endpoints (100,100) and (130,90) give
    // x 100, y 90, width 31, height 11.
    Rectangle bounds = new Rectangle();
    bounds.x = Math.min(attachBeforeAnchor.x, attachLine.x);
    bounds.y = Math.min(attachBeforeAnchor.y, attachLine.y);
    bounds.width = Math.abs(attachBeforeAnchor.x - attachLine.x) + 1;
    bounds.height = Math.abs(attachBeforeAnchor.y - attachLine.y) + 1;

    // if line stype is width greater than 1, we need to expand bounds to account for width/2
    if (line != null) {
        JCLineStyle lineStyle = line.getLineStyle();
        if (lineStyle != null) {
            int width = lineStyle.getWidth();
            if (width > 1) {
                bounds.x -= width/2;
                bounds.width += width;
                bounds.y -= width/2;
                bounds.height += width;
            }
        }
    }

    thisLine.setBounds(bounds);
    // Endpoints are stored relative to the bounds, since the line component paints in its own
    // coordinates.
    thisLine.setStartPoint(new Point(attachBeforeAnchor.x - bounds.x, attachBeforeAnchor.y - bounds.y));
    thisLine.setEndPoint(new Point(attachLine.x - bounds.x, attachLine.y - bounds.y));
}


// return attach point of the line
// return false if the line does not need to be drawn
protected boolean calcConnectingLine(Point linePoint) {
    Point attachLine = null;
    int x;
    int y;

    // determine exit point
    int fullwidth = 0;
    int fullheight = 0;

    // attachBeforeAnchor is null before the first placement and after parking, so no line is
    // reported then.
    if (attachBeforeAnchor != null)
    {
        // do not draw lines for datacoord or dataindex coordinates that are out of the drawable area
        ChartDataView dv = getEffectiveDataView();
        if (dv != null && (attachMethod == ATTACH_DATACOORD || attachMethod == ATTACH_DATAINDEX)) {
            JCChart chart = getParentChart();
            if (chart == null) {
                chart = dv.getParent();
            }
            if (chart == null) {
                return false;
            }
            JCChartArea area = chart.getChartArea();
            Point loc = area.getLocation();
            Rectangle plotRect = area.getPlotRect();
            Insets insets = area.getInsets();

            // Data attachments outside the plot rectangle get no connector; the far limits also
            // add both insets of the chart area.
            if (attachBeforeAnchor.x < (plotRect.x + loc.x) ||
                    attachBeforeAnchor.x > (plotRect.x + loc.x + plotRect.width + insets.left + insets.right) ||
                    attachBeforeAnchor.y < (plotRect.y + loc.y) ||
                    attachBeforeAnchor.y > (plotRect.y + loc.y + plotRect.height + insets.top + insets.bottom)) {
                return false;
            }
        }

        // Coordinate attachments reach this test too; an unconnected label never has a line.
        if (connected == false || attachPoint == null) {
            return false;
        }

        fullwidth = component.getWidth();
        fullheight = component.getHeight();

        x = attachPoint.x;
        y = attachPoint.y;

        // The cases test, in order, whether the label is wholly above, below, right of or left of
        // the attach point; a label overlapping the point on both axes gets no line. Above or
        // below, the line meets the bottom or top edge at the left, middle or right for MINIMUM,
        // CENTER or MAXIMUM. Right or left, it meets the left or right edge at the bottom for
        // MINIMUM, middle for CENTER, top for MAXIMUM. Example: a 40x20 label at (110,70) with
        // attach point (100,100) is above, and CENTER gives (130,90).
        if ((attachPoint.y + fullheight) < attachBeforeAnchor.y) {
            if (connectedAttachMode == CONNECTED_ATTACH_MODE_CENTER) {
                x += fullwidth / 2;
            } else if (connectedAttachMode == CONNECTED_ATTACH_MODE_MAXIMUM) {
                x += fullwidth;
            }
            attachLine = new Point(x, y + fullheight);
        } else if (attachPoint.y > attachBeforeAnchor.y) {
            if (connectedAttachMode == CONNECTED_ATTACH_MODE_CENTER) {
                x += fullwidth / 2;
            } else if (connectedAttachMode == CONNECTED_ATTACH_MODE_MAXIMUM) {
                x += fullwidth;
            }
            attachLine = new Point(x, y);
        } else if (attachPoint.x > attachBeforeAnchor.x) {
            if (connectedAttachMode == CONNECTED_ATTACH_MODE_CENTER) {
                y += fullheight / 2;
            } else if (connectedAttachMode == CONNECTED_ATTACH_MODE_MINIMUM) {
                y += fullheight;
            }
            attachLine = new Point(x, y);
        } else if ((attachPoint.x + fullwidth) < attachBeforeAnchor.x) {
            if (connectedAttachMode == CONNECTED_ATTACH_MODE_CENTER) {
                y += fullheight / 2;
            } else if (connectedAttachMode == CONNECTED_ATTACH_MODE_MINIMUM) {
                y += fullheight;
            }
            attachLine = new Point(x + fullwidth, y);
        }

        if (attachLine != null && linePoint != null) {
            linePoint.x = attachLine.x;
            linePoint.y = attachLine.y;
            return true;
        } else {
            return false;
        }
    }
    return false;
}


/**
 * Sets where the label is drawn relative to its attach point.
 *
 *  @param newAnchor The anchor position for the label.
 */
public void setAnchor(int newAnchor) {
    if (newAnchor == anchor) {
        return;
    }

    switch (newAnchor) {
        case NORTHEAST:
        case NORTH:
        case NORTHWEST:
        case EAST:
        case WEST:
        case SOUTHEAST:
        case SOUTH:
        case SOUTHWEST:
        case CENTER:
        case AUTO:
            // AUTO is accepted, but recalc places it like CENTER.
            anchor = newAnchor;
            setChanged(true, TrackChange.PRELAYOUT);
        break;
        default:
            throw new IllegalArgumentException("Invalid Anchor value in JCChartLabel.  Should be one of NORTH, SOUTH, EAST, WEST, NORTHEAST, SOUTHEAST, NORTHWEST, SOUTHWEST, CENTER or AUTO.");
    }
}

/**
 * Returns the position of the ChartLabel's attach point relative to the label.
 */
public int getAnchor() {
    return anchor;
}

/**
 * Sets the attachment method on the chart label.  Legal values are:
 * <P><br>
 * ATTACH_NONE
 * The label does not have an attachment coordinate.
 * <BR>
 * ATTACH_COORD
 * Use setCoord to identify where the coordinate label is
 * attached.
 * <BR>
 * ATTACH_DATACOORD
 * Use setDataCoord to identify where to position the label,
 * based on the coordinates of a data point.
 * <BR>
 * ATTACH_DATAINDEX
 * Use setDataIndex to position the label, based on a data point.
 */
public void setAttachMethod(int newMethod) {
    if (newMethod == attachMethod) {
        return;
    }
    switch (newMethod) {
        case ATTACH_NONE:
        case ATTACH_COORD:
        case ATTACH_DATACOORD:
        case ATTACH_DATAINDEX:
            attachMethod = newMethod;
            setChanged(true, TrackChange.PRELAYOUT);
            break;
        default:
            throw new IllegalArgumentException("Invalid AttachMethod in JCChartLabel. Should be one of ATTACH_NONE, ATTACH_COORD, ATTACH_DATACOORD, ATTACH_DATAINDEX.");
    }
}

/**
 * Returns the attachment method used for this chart label.
 * Will be one of ATTACH_NONE, ATTACH_COORD, ATTACH_DATACOORD,
 * or ATTACH_DATAINDEX.
 */
public int getAttachMethod() {
    return attachMethod;
}

/**
 * Identify the X/Y (pixel) coordinates of this chart label.
 */
public void setCoord(Point point) {
    // A null point is ignored without changing anything.
    if (point == null) {
            return;
    }

    attachX = point.x;
    attachY = point.y;

    setChanged(true, TrackChange.PRELAYOUT);
    recalc();
}

/**
 * Returns the X/Y (pixel) coordinates of this chart label.
 */
public Point getCoord(){
    // A new Point is returned each time, so changing it does not move the label.
    return new Point(attachX, attachY);
}

/**
 * Set the ChartDataView that is used to map a JCDataCoord
 *  to an X/Y (pixel) position for the label.
 */
public void setDataView(ChartDataView dv) {
    dataView = dv;
    setChanged(true, TrackChange.PRELAYOUT);
}

/**
 * Return the ChartDataView associated with this ChartLabel.
 * If the ChartDataView is not set, the effective ChartDataView is used.
 *
 * @see #getSetDataView
 * @see #getEffectiveDataView
 */
public ChartDataView getDataView() {
    ChartDataView chartViewUsed = dataView;

    if (chartViewUsed == null) {
        chartViewUsed = getEffectiveDataView();
    }

    return chartViewUsed;
}


/**
 * Return the last-set ChartDataView.  Unlike getDataView(),
 * this will not return a default value.
 *
 * @see #getDataView
 */
public ChartDataView getSetDataView() {
    return dataView;
}

public ChartDataView getEffectiveDataView()
{
    ChartDataView dv = null;

    // fetch attach data index dataview first
    if (attachMethod == ATTACH_DATAINDEX && attachDataIndex != null && attachDataIndex.getDataView() != null)
    {
        dv = attachDataIndex.getDataView();
    }

    // otherwise use data view
    if (dv == null)
    {
        dv = getSetDataView();
    }

    // otherwise use first data view
    if (dv == null && getParentChart() != null)
    {
        dv = getParentChart().getDataView(0);
    }

    return dv;
}


/**
 * Sets the position of this chart label, given a data coordinate.
 */
public void setDataCoord(JCDataCoord point) {
    if (point == null) {
            return;
    }

    dataAttachX = point.x;
    dataAttachY = point.y;
    // Marks that an explicit data coordinate was given; nothing in this class sets it back.
    dataCoordIsDefault = false;

    setChanged(true, TrackChange.PRELAYOUT);
    recalc();
}

/**
 * Returns the position of this chart label, as a data coordinate.
 */
public JCDataCoord getDataCoord() {
    return new JCDataCoord(dataAttachX, dataAttachY);
}

/**
 * Sets the position of this label, given a data index.
 * The dataIndex represents the series and point number of
 * the data for which this label attaches.
 *
 *@see ChartDataViewSeries
 */
public void setDataIndex(JCDataIndex dataIndex) {
    // Null is accepted; recalc then leaves the label unplaced.
    attachDataIndex = dataIndex;
    setChanged(true, TrackChange.PRELAYOUT);
    recalc();
}

public JCDataIndex getDataIndex() {
    return attachDataIndex;
}

/**
 * Sets the X/Y offset (in pixels) from the specified label position.
 */
public void setOffset(Point point) {
    if (point == null) {
            return;
    }

    offsetX = point.x;
    offsetY = point.y;

    setChanged(true, TrackChange.PRELAYOUT);
    recalc();
}

/**
 * Returns the X/Y offset of this label
 */
public Point getOffset() {
    return new Point(offsetX, offsetY);
}

public int getDataIndexMode()
{
    return dataIndexMode;
}

public void setDataIndexMode(int dataIndexMode)
{
    if (dataIndexMode == this.dataIndexMode) {
        return;
    }

    switch (dataIndexMode) {
        case DATAINDEX_MODE_DEFAULT:
        case DATAINDEX_MODE_MINOR:
        case DATAINDEX_MODE_CENTER:
        case DATAINDEX_MODE_MAJOR:
            this.dataIndexMode = dataIndexMode;
            setChanged(true, TrackChange.PRELAYOUT);
            this.recalc();
            break;
        default:
            throw new IllegalArgumentException("Invalid dataIndexMode in JCChartLabel. Should be one of DATAINDEX_MODE_DEFAULT, DATAINDEX_MODE_MINOR, DATAINDEX_MODE_CENTER, or" +
                                               "DATAINDEX_MODE_MAJOR.");
    }
}


// calculates the attach position
protected Point calcDataIndexAttachPosition(ChartDataView dataView, JCDataIndex dataIndex)
{
    Point pos = null;

    // Default mode maps attachDataIndex through the data view alone.
    if (dataIndexMode == DATAINDEX_MODE_DEFAULT) {
        pos = dataView.dataIndexToCoord(attachDataIndex);
    } else {
        JCChart chart = getParentChart();
        if (chart == null) {
            chart = dataView.getParent();
        }
        // A null result leaves the label parked.
        if (chart == null) {
            return null;
        }

        JCChartArea area = chart.getChartArea();
        ChartDraw drawable = area.getDrawable(dataView);
        if (drawable != null) {
            pos = drawable.calcDataIndexPosition(this, dataIndex, dataIndexMode);
            // When the drawable gives no mode-specific position, the default mapping is used.
            if (pos == null) {
                return dataView.dataIndexToCoord(attachDataIndex);
            }
            // Drawable positions are shifted by the area location and the drawing-area origin into
            // chart coordinates.
            Point loc = area.getLocation();
            pos.x += loc.x;
            pos.y += loc.y;

            Rectangle drawArea = area.getDrawingArea();
            pos.x += drawArea.x;
            pos.y += drawArea.y;
        }
    }

    return pos;
}


/**
 * Sets whether the chart label is "connected" to the data coordinate
 * to which it is attached.  Connection uses a line to join the
 * label with the coordinate in the chart.  If true, then the connecting
 * line will be drawn.
 * If false, the label exists on the chart, but is not linked
 * graphically to any coordinate.
 * <P>
 * The link is a line drawn from an edge of the label to the data point.
 * The point on the edge depends on where the label lies relative to
 * the data point and on the connected attach mode.
 *
 * @see    #setConnectedLineStyle
 * @see    #setConnectedAttachMode
 */
public void setConnected(boolean connect) {
    if (connect == connected) {
            return;
    }

    connected = connect;

    if (connected) {
        addConnectedLine();
    } else {
        removeConnectedLine();
    }

    setChanged(true, TrackChange.PRELAYOUT);
}

/** Returns the connected state attribute. */
public boolean isConnected() {
    return connected;
}

/**
 * Sets the JCLineStyle to define how the connecting line is drawn
 * for this chart label object.
 *
 * @see    #setConnected
 * @see    #setConnectedAttachMode
 */
public void setConnectedLineStyle(JCLineStyle lineStyle) {
    connectedLineStyle = lineStyle;
    if (line != null) {
        // A null style makes the existing line fall back to the default style.
        line.setLineStyle( (lineStyle == null) ? defaultConnectedLineStyle : lineStyle);
    }
    setChanged(true, TrackChange.PRELAYOUT);
    recalc();
}

/**
 * Returns the JCLineStyle that defines how the connecting line is drawn
 * for this chart label object.
 */
public JCLineStyle getConnectedLineStyle() {
    return (connectedLineStyle == null) ? defaultConnectedLineStyle : connectedLineStyle;
}

/**
 * Sets the mode for the connected line attach method if the label is
 * above the data point.  Use one of:
 * <br>
 * <b>CONNECTED_ATTACH_MODE_MINIMUM</b> - attach the line to the north-west corner of the label
 * <br>
 * <b>CONNECTED_ATTACH_MODE_CENTER</b> - attach the line to the north of the label
 * <br>
 * <b>CONNECTED_ATTACH_MODE_MAXIMUM</b> - attach the line to the north-east corner of the label
 *
 *  @see    #setConnected
 *  @see    #setConnectedLineStyle
 */
public void setConnectedAttachMode(int connectedAttachMode) {
    // No same-value shortcut here, so every call re-runs recalc.
    switch (connectedAttachMode) {
        case CONNECTED_ATTACH_MODE_MINIMUM:
        case CONNECTED_ATTACH_MODE_CENTER:
        case CONNECTED_ATTACH_MODE_MAXIMUM:
                this.connectedAttachMode = connectedAttachMode;
                setChanged(true, TrackChange.PRELAYOUT);
                this.recalc();
                break;
        default:
            throw new IllegalArgumentException("Invalid connectedAttachMode in JCChartLabel. Should be one of CONNECTED_ATTACH_MODE_MINIMUM, CONNECTED_ATTACH_MODE_CENTER, " +
                                               " or" +
                                               "CONNECTED_ATTACH_MODE_MAXIMUM.");
    }
}

/**
 * Returns the mode used to attach the connecting line to the label.
 */
public int getConnectedAttachMode() {
    return connectedAttachMode;
}

public boolean isSaveLabel()
{
    return saveLabel;
}

public void setSaveLabel(boolean saveLabel)
{
    this.saveLabel = saveLabel;
}

public ImageMapInfo getImageMapInfo()
{
    return imageMapInfo;
}

public void setImageMapInfo(ImageMapInfo imageMapInfo)
{
    this.imageMapInfo = imageMapInfo;
}

public void setDwellLabel(boolean dwell) {
    if (dwell == dwellLabel) {
        return;
    }
    dwellLabel = dwell;

    // move JComponent out of parent layout
    JCChart chart = getParentChart();
    if (chart != null) {
        // Dwell labels leave the chart's children and are tracked by the manager instead; turning
        // dwell off puts the line and then the component back at the front.
        if (dwell) {
            if (component != null) {
                chart.remove(component);
            }
            if (isConnected() && line != null){
                chart.remove(line);
            }
            // The manager exists here because the chart was reached through it.
            getParentManager().addToDwellLabels(this);
        } else {
            chart.getChartLabelManager().removeFromDwellLabels(this);

            if (component != null) {
                if (isConnected() && line != null) {
                    chart.add(line, 0);
                }
                chart.add(component, 0);
            }
        }
    }

    setChanged(true, TrackChange.PRELAYOUT);
}

public boolean isDwellLabel() {
    return dwellLabel;
}

/**
 *  Returns true if this label is attached to the given data index
 *  and its component is visible.
 */
public boolean shouldPopupHere(JCDataIndex dataIndex)
{
    boolean returnValue = false;

    if (attachMethod == ATTACH_DATAINDEX) {
        // Popups need a data-index attachment matching the given index and a visible component.
        if (dataIndex != null && dataIndex.equalsDataIndex(attachDataIndex) && component != null && component.isVisible()) {
            returnValue = true;
        }
    }

    return returnValue;
}

/**
 *  Creates the connecting line and inserts it just behind the label component.
 */
protected void addConnectedLine(){
    line = new JCChartLabelLine(this);
    // Falls back to the default style when no connected line style was set.
    line.setLineStyle(getConnectedLineStyle());

    // insert the new line just behind the JComponent
    JCChart chart = getParentChart();
    if (chart != null && component != null && dwellLabel == false) {
        Component[] comps = chart.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] == component) {
                // i + 1 places the line directly behind the label. If the component is not a child
                // of the chart, the line is created but not added.
                chart.add(line, i + 1);
                return;
            }
        }
    }
}

/**
 *  Removes the connecting line by setting line to null
 */
protected void removeConnectedLine(){
    // remove line from parent
    JCChart chart = getParentChart();
    // A dwell label's line is never a child of the chart, so there is nothing to remove.
    if (chart != null && line != null && dwellLabel == false) {
        chart.remove(line);
    }
    line = null;
}

@Override
public void setChanged(boolean changed, int changeFlag)
{
    // super is called only when the changed state differs, this flag is not yet set, or a reset
    // would change the flags, but the parent is notified on every change once a chart exists.
    if (changed != getChanged() || !getChanged(changeFlag) || (!changed && changedFlag != changeFlag)) {
        super.setChanged(changed, changeFlag);
    }

    if (changed && parent != null && parent.getParentChart() != null) {
        parent.updateParent(changeFlag);
    }
}

@Override
public void setChanged(boolean changed, int changeFlag, boolean updateParent)
{
    super.setChanged(changed, changeFlag, updateParent);
}



/**
 * Creates a default label defined by the axes being plotted.
 */
protected void getDefaultLabel() {
    if (component instanceof JLabel == false) {
        return;
    }

    String str = "";

    if (attachMethod == ATTACH_DATAINDEX && attachDataIndex != null) {
        ChartDataView dv = getEffectiveDataView();
        int           si = attachDataIndex.getSeriesIndex();
        int           point = attachDataIndex.getPoint();

        // A non-negative point and either a real series index or the timeline value -10 are
        // needed; otherwise the label text becomes empty.
        if (dv != null && (si >= 0 || si == -10) && point >= 0) {
            JCChartLabelManager parentManager = getParentManager();
            if (parentManager != null) {
                str = parentManager.createAutoLabelText(dv, si, point);
            }
        }
    }
    else if (attachMethod == ATTACH_DATACOORD) {
        // For data coordinate (1.5, 2.0) this gives " (1.5,2.0) ".
        StringBuffer sb = new StringBuffer();
        sb.append(" (");
        sb.append(dataAttachX);
        sb.append(",");
        sb.append(dataAttachY);
        sb.append(") ");
        str = sb.toString();
    }
    else if (attachMethod == ATTACH_COORD) {
        StringBuffer sb = new StringBuffer();
        sb.append(" (");
        sb.append(attachX);
        sb.append(",");
        sb.append(attachY);
        sb.append(") ");
        str = sb.toString();
    }

    JLabel lbl = (JLabel)component;
    // Written straight to the component, leaving text null so the default is rebuilt on the next
    // recalc; defaultText holds the generated string.
    lbl.setText(str);
    defaultText = str;
}

}
