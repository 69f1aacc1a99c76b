package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.graphics.DefineShape;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.Serializable;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Defines marker lines that can be added to a {@link ChartDataView}.
 * Line markers are drawn perpendicular to their associated axis.
 * By default, markers are associated with the Y axis.
 * <p>
 * The start and end points limit the marker line along the opposite axis.
 */
public class JCMarker implements LegendEntry, Serializable {
    /**
     * The {@link ChartDataView} to which this JCMarker is associated.
     */
    protected ChartDataView dataView;
    protected String label;
    /**
     * The most negative double is a sentinel: calcValues() maps it to the axis minimum, so a
     * marker with no value sits at the low end of its axis.
     */
    protected double value = -Double.MAX_VALUE;
    protected JCLineStyle lineStyle = new JCLineStyle(1, Color.black, 1);
    /**
     * These extreme defaults are clamped to the opposite axis range, so an unset start and end
     * span the whole axis and count as a full circle on polar and radar charts.
     */
    protected double startPoint = -Double.MAX_VALUE;
    protected double endPoint = Double.MAX_VALUE;
    protected boolean visibleInLegend = false;
    protected boolean drawnBeforeData = false;
    protected JCChartLabel chartLabel = null;
    protected boolean associatedWithYAxis = true;
    protected boolean includedInDataBounds = false;
    protected ImageMapInfo legendImageMapInfo = null;
    protected int pickFocus = 0;

    /**
     * Cached by calcValues() and shared by drawing, label placement and picking. They are only
     * meaningful after a call that found a non-null axis.
     */
    private JCAxis axis;
    private double  axisMin;
    private double  axisMax;
    private JCAxis oppositeAxis;
    private double  oppositeMin;
    private double  oppositeMax;
    private JCChartArea area;
    private double adjValue;
    private double adjStartPoint;
    private double adjEndPoint;

    private TextRenderer textRenderer = null;
    /**
     * Set by processWebbed(). While true, drawChartLabel() draws no label for a marker that
     * produced no web lines.
     */
    private boolean notDrawnForRadar = false;
    private boolean isRectangular = false;
    private boolean isRadar = false;
    private boolean isWebbed = false; 
    private boolean isCircular = false;

    /**
     * Construct a marker without a label or value.
     */
    public JCMarker() {
    }

    /**
     * Construct a marker attached to the y axis with the given label.
     * 
     * @param label the text of the marker's label
     * @param value the value at which the marker line is drawn
     */
    public JCMarker(String label, double value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Construct a marker with the given label, attached to the y axis
     * or the x axis.
     * 
     * @param label the text of the marker's label
     * @param value the value at which the marker line is drawn
     * @param associatedWithYAxis whether the marker is attached to the y axis
     */
    public JCMarker(String label, double value, boolean associatedWithYAxis) {
        this.label = label;
        this.value = value;
        this.associatedWithYAxis = associatedWithYAxis;
    }

    /**
     * Construct a marker specifying all parameters.
     */
    public JCMarker(String label, double value, JCLineStyle lineStyle, 
			   double startPoint, double endPoint, boolean associatedWithYAxis,
			   boolean visibleInLegend, boolean drawnBeforeData, 
			   JCChartLabel chartLabel) {
        this.label = label;
        this.value = value;
        this.lineStyle = lineStyle;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.associatedWithYAxis = associatedWithYAxis;
        this.visibleInLegend = visibleInLegend;
        this.drawnBeforeData = drawnBeforeData;
        this.chartLabel = chartLabel;
    }

    @Override
    public ChartDataView getParent() {
        return dataView;
    }

    /**
     * Set the label for the JCMarker. <P>
     */
    public void setLabel(String label) {
        this.label = label;
        if (dataView != null) {
            // Only a marker attached to a view notifies it. A detached marker just stores the
            // label.
            dataView.setChanged(true, 34);
        }
    }

    // Javadoc Inherited
    @Override
    public String getLabel() {
        return this.label;
    }

    /**
     * Return the value at which the marker is drawn.
     */
    public double getValue() {
        return this.value;
    }


    /**
     * Sets the marker's value which is either an xValue or
     * a yValue depending on the {@link #isAssociatedWithYAxis associatedWithYAxis}
     * setting.
     */
    public void setValue(double value) {
        this.value = value;
        if (dataView != null) {
            dataView.setChanged(true, 34);
        }
    }

    /**
     * Return the start value of the marker's line.
     */
    public double getStartPoint() {
        return this.startPoint;
    }

    
    /**
     * Set the start value of the marker's line.
     * 
     * @see #setEndPoint(double)
     */
    public void setStartPoint(double startPoint) {
        this.startPoint = startPoint;
        if (dataView != null) {
            dataView.setChanged(true, 34);
        }
    }

    /**
     * Return the end value of the marker's line.
     */
    public double getEndPoint() {
        return this.endPoint;
    }


    /**
     * Set the end value of the marker's line.
     * 
     * @see #setStartPoint(double)
     */
    public void setEndPoint(double endPoint) {
        this.endPoint = endPoint;
        if (dataView != null) {
            dataView.setChanged(true, 34);
        }
    }

    /**
     * Is the marker associated with the y axis.
     */
    public boolean isAssociatedWithYAxis() {
        return this.associatedWithYAxis;
    }


    /**
     * Associates the line marker with the X or Y axis,
     * determining the axis to which the marker is attached.
     * Default value is true.
     */
    public void setAssociatedWithYAxis(boolean associatedWithYAxis) {
        this.associatedWithYAxis = associatedWithYAxis;
        if (dataView != null) {
            dataView.setChanged(true, 34);
        }
    }

    /**
     * Is the marker included in the axis bounds calculations.
     */
    public boolean isIncludedInDataBounds() {
        return this.includedInDataBounds;
    }


    /**
     * Set whether the marker is included in the axis bounds calculations.
     * Default value is false.
     */
    public void setIncludedInDataBounds (boolean includedInDataBounds) {
        this.includedInDataBounds = includedInDataBounds;
        if (dataView != null) {
            dataView.setChanged(true, 34);
        }
    }

    // Javadoc inherited
    @Override
    public boolean isVisibleInLegend() {
        return this.visibleInLegend;
    }

    /**
     * Set whether the Marker is shown in the legend.  Default value is false.
     */
    public void setVisibleInLegend(boolean visibleInLegend) {
        this.visibleInLegend = visibleInLegend;
	if (dataView != null) {
	    dataView.setChanged(true, 34);
	}
    }

    // Javadoc inherited
    @Override
    public int getDrawType() {
	return 4;
    }

    /**
     * Is the Marker drawn before the data in the chart.
     */
    public boolean isDrawnBeforeData() {
        return this.drawnBeforeData;
    }

    /**
     * Set whether the Marker is drawn before or after the data in the chart.
     * Default value is false.
     */
    public void setDrawnBeforeData(boolean drawnBeforeData) {
        this.drawnBeforeData = drawnBeforeData;
        if (dataView != null) {
            dataView.setChanged(true, 34);
        }
    }

    /**
     * Return the style used to draw the marker line.
     */
    public JCLineStyle getLineStyle() {
        return this.lineStyle;
    }

    /**
     * Set the style used to draw the marker line.
     */
    public void setLineStyle (JCLineStyle style) {
        lineStyle = style;
        if (dataView != null) {
            dataView.setChanged(true, 34);
        }
    }

    /**
     * Get the chart label for this marker.
     *
     * @return the chart label
     */
    public JCChartLabel getChartLabel() {
        return chartLabel;
    }

    /**
     * Put a label on the marker.
     * @param chartLabel the JCChartLabel
     */
    public void setChartLabel(JCChartLabel chartLabel) {
        // The same label instance set again returns early, so the view is not told of a change.
        if (this.chartLabel == chartLabel) {
            return;
        } else {
            this.chartLabel = chartLabel;
        }

        if (dataView != null) {
            dataView.setChanged(true, 34);
        }
    }

    /**
     * Return the image map information used for the marker's legend entry.
     */
    public ImageMapInfo getLegendImageMapInfo(){
        return legendImageMapInfo;
    }

    /**
     * Set the image map information used for the marker's legend entry.
     */
    public void setLegendImageMapInfo(ImageMapInfo legendImageMapInfo) {
        // Unlike the other setters, this one sends no change notification to the view.
        this.legendImageMapInfo = legendImageMapInfo;
    }

    /**
     * Sets which coordinates are considered when picking the marker.
     * A pickFocus of ChartDataView.PICK_FOCUS_NONE means the marker is
     * never picked.
     *
     * @param pickFocus one of ChartDataView.PICK_FOCUS_XY,
     * ChartDataView.PICK_FOCUS_X, ChartDataView.PICK_FOCUS_Y,
     * or ChartDataView.PICK_FOCUS_NONE
     * @throws IllegalArgumentException if pickFocus is not one of these values
     */
    public void setPickFocus(int pickFocus) {
	// Only 0 through 3 are accepted. pick() treats 3 as never pickable.
	if (pickFocus < 0 || pickFocus > 3) {
	    throw new IllegalArgumentException("pickFocus must be one of " +
		"ChartDataView.PICK_FOCUS_XY, " +
		"ChartDataView.PICK_FOCUS_X, " +
		"ChartDataView.PICK_FOCUS_Y, " +
		"or ChartDataView.PICK_FOCUS_NONE");
	}
	this.pickFocus = pickFocus;
    }

    /**
     * Returns the pickFocus for this marker.
     * 
     * @see #setPickFocus
     */
    public int getPickFocus() {
	return this.pickFocus;
    }

    /**
     * Adjusts the given MinMax values so that they include this marker's value,
     * if the marker belongs to the axis being computed.
     */
    protected void adjustMinMax(MinMax limits, boolean isYAxis) {
        if (limits == null || dataView == null) {
            return;
        }

        // A marker widens only the bounds of the axis it is attached to. The XOR skips the other
        // axis.
        if (isYAxis ^ associatedWithYAxis) {
            return;
        }

	calcValues();

	if (axis == null) {
	    return;
	}

	// The angular x axis of polar and radar charts is not stretched to include a marker.
	if (!isYAxis && (axis.isPolar() || axis.isRadar())) {
	    return;
	}

        // adjValue is used rather than value, so an unset marker adds the axis limit, never the
        // raw extreme.
        limits.setMinMax(adjValue, dataView.getHoleValue(), axis.isLogarithmic());
    }

    /**
     * Calculate common values used by draw() and pick().
     */
    private void calcValues() {
	if (dataView == null) {
	    return;
	}

	if (associatedWithYAxis) {
	    axis = dataView.getYAxis();
	    oppositeAxis = dataView.getXAxis();
	}
	else {
	    axis = dataView.getXAxis();
	    oppositeAxis = dataView.getYAxis();
	}

	// An early return leaves all cached values from the previous call unchanged.
	if (axis == null) {
	    return;
	}

	area = axis.getChartArea();

	int chartType = dataView.getChartType();
	// Chart types RADAR and AREA_RADAR are handled as radar here and in drawChartLabel().
	boolean isRadar = ((chartType == JCChart.RADAR) ||
			 (chartType == JCChart.AREA_RADAR));
	int nSpokes = 0;
	
	if (isRadar) {
	    nSpokes = ChartDataView.getNumRadarSpokes(dataView);
	}

	axisMin = axis.getMin();
	axisMax = axis.getMax();

	if (isRadar && !associatedWithYAxis) {
	    //the x axis of a radar chart will not have usable min/max
	    //so we alter them here.
	    axisMin = 0.0;
	    // Example: a radar chart with 6 spokes gets an x range of 0 to 6.
	    axisMax = nSpokes;
	}

	adjValue = value;

	// Map the extreme values to the axis limits.
	if (adjValue == -Double.MAX_VALUE) {
	    adjValue = axisMin;
	}
	else if (adjValue == Double.MAX_VALUE) {
	    adjValue = axisMax;
	}

	// On radar charts a y axis marker runs around the spokes, so its extent is measured in spoke
	// indices.
	if (associatedWithYAxis && isRadar) {
	    oppositeMin = 0.0;
	    oppositeMax = nSpokes;
	}
	else if (oppositeAxis != null) {
	    oppositeMin = oppositeAxis.getMin();
	    oppositeMax = oppositeAxis.getMax();
	}
	else {
	    oppositeMin = -Double.MAX_VALUE;
	    oppositeMax = Double.MAX_VALUE;
	}

	// Clamping turns the default extremes into exactly oppositeMin and oppositeMax. The
	// full-circle checks compare against those values with ==.
	adjStartPoint = JCNumberUtil.clamp(startPoint, oppositeMin, oppositeMax);
	adjEndPoint = JCNumberUtil.clamp(endPoint, oppositeMin, oppositeMax);
    }

    /**
     * Top-level draw method.
     * Draws the marker using the ProcessShape abstraction.
     */
    protected void draw(Graphics gc, boolean isRectangular, boolean isRadar,
			boolean isWebbed) {
        if (dataView == null){
            return;
        }

	this.isRectangular = isRectangular;
	this.isRadar = isRadar;
	this.isWebbed = isWebbed;
        // Circular covers polar charts and radar charts drawn without a web.
        this.isCircular = !isRectangular && (!isRadar || !isWebbed);

        boolean isFlash = false;
        // DefineShape graphics are drawn on a copy that is disposed afterwards. Other graphics are
        // restored in place: line style reset and clip put back.
        if (gc instanceof DefineShape) {
            isFlash = true;
	    gc = gc.create();
        }
        Shape saveClip = gc.getClip();

	// Falls back to the chart's area when calcValues() has not yet cached one.
	if (area == null) {
	    area = dataView.getParent().getChartArea();
	}

        Rectangle areaClip = area.clipForDrawing(0);
        gc.clipRect(areaClip.x, areaClip.y, areaClip.width, areaClip.height);

	RenderShape rs = new RenderShape(gc, gc, dataView.isUsingDoublePixels());
	rs.setLineStyle(lineStyle);

	processMarker(rs);

        if (isFlash) {
	    gc.dispose();
        } else {
            if (lineStyle != null) {
                lineStyle.resetGraphics(gc);
	    }
            gc.setClip(saveClip);
        }
    }

    protected void processMarker(ProcessShape ps) {
	// Rectangular takes precedence; only one of the three shapes is processed.
	if (isRectangular) {
	    processRectangular(ps);
	}
	else if (isRadar && isWebbed) {
	    processWebbed(ps);
	}
        else if (isCircular) {
            processCircular(ps);
        }
    }

    protected void processRectangular(ProcessShape ps) {
	if (dataView == null || ps == null) {
	    return;
	}

	if (lineStyle == null) {
	    return;
	}

	// Returns in some cases, and sets other values
        calcValues();

	// Don't render if current marker's value doesn't fall
	// between the axis min and max
	if (adjValue < axisMin || adjValue > axisMax) {
	    return;
	}
      
	// Don't render unless the start point is less than the end point
        if (adjEndPoint <= adjStartPoint) {
	    return;
        }

	if (area == null || axis == null || oppositeAxis == null) {
	    return;
	}

	// Use the front plane unless the marker is drawn behind the data in 3D
	boolean drawFront = (!area.draw3D || !drawnBeforeData);

	// Find the pixel location of the axis value and the start and
	// end points.
	double valuePix = (axis.usingDoublePixels) ?
	    axis.toPixelDouble(adjValue, drawFront) :
	    axis.toPixel(adjValue, drawFront);

	double startPix, endPix;

	if (oppositeAxis.usingDoublePixels) {
	    startPix = oppositeAxis.toPixelDouble(adjStartPoint, drawFront);
	    endPix = oppositeAxis.toPixelDouble(adjEndPoint, drawFront);
	}
	else {
	    startPix = oppositeAxis.toPixel(adjStartPoint, drawFront);
	    endPix = oppositeAxis.toPixel(adjEndPoint, drawFront);
	}

	// On a vertical axis the value is a y pixel, so the marker line is horizontal.
	if (axis.i_vertical) {
	    ps.drawLine(startPix, valuePix, endPix, valuePix);
	}
	else {
	    ps.drawLine(valuePix, startPix, valuePix, endPix);
	}
    }


    /**
     * Processes the marker for a radar chart drawn with a web.
     */
    protected void processWebbed(ProcessShape ps) {
        // Set before any early return, so every path that draws nothing also suppresses the label.
        // It is cleared only once drawing can proceed.
        notDrawnForRadar = true;

	if (dataView == null || ps == null) {
	    return;
	}

	if (lineStyle == null) {
	    return;
	}

        calcValues();

	// Don't render if current marker's value doesn't fall
	// between the axis min and max
	if (adjValue < axisMin || adjValue > axisMax) {
	    return;
	}

	// The opposite axis is needed to place a y axis marker
        if (area == null || axis == null || 
	    (associatedWithYAxis && oppositeAxis == null)) {
	    return;
	}

	JCAxis xAxis = dataView.getXAxis();
	if (xAxis == null) {
	    return;
	}
	PolarAxisParams pap = xAxis.polarAxisParams;
	double xCenter = Math.round(pap.xCenter);
	double yCenter = Math.round(pap.yCenter);
	int nSpokes = ChartDataView.getNumRadarSpokes(dataView);
	if (nSpokes <= 0) {
	    return;
	}
	// ra is the angle of spoke 1. processWebSegment() multiplies it by a spoke index to get that
	// spoke's angle.
	double ra  = JCChartUtil.getRadarAngle(2,
					       nSpokes, 1, false);

	notDrawnForRadar = false;

        if (associatedWithYAxis) {
	    int is, ie;
	    is = (int) Math.floor(adjStartPoint);
	    // Example with 6 spokes, start 1.5 and end 4.2: is=1, ie=2, il=4. Segments 2–3 and 3–4 are
	    // drawn.
	    ie = (int) Math.ceil(adjStartPoint);
            ie %= nSpokes;
	    int il = (int) Math.floor(adjEndPoint);
	    // A start equal to the end, or a span of the whole range, means a full ring.
	    boolean isCircle = (adjStartPoint == adjEndPoint ||
				(adjStartPoint == oppositeMin && 
				 adjEndPoint == oppositeMax));

	    // Nothing to draw if no whole web segment lies between
	    // the start and end points.
	    if (!isCircle && (is == il || ie == il)) {
		notDrawnForRadar = true;
		return;
	    }

	    Point p = oppositeAxis.toPixelPolar(0.0, adjValue, true);
	    double radius = p.distance(xCenter, yCenter);

	    if (isCircle) {
		adjStartPoint = 0.0;
		adjEndPoint = nSpokes;
		ie = 0;
		il = nSpokes - 1;
		if (!isWebbed) {
		    ps.drawCircle((int) xCenter, (int) yCenter, (int) radius);
		    return;
		}
	    }

	    // Draw the web segments between the covered spokes
	    int ispoke = ie;
	    int iepoke = (isCircle ? il+1 : il);

	    // A band that wraps past the last spoke is unrolled. Example with 6 spokes, start 4.5 and
	    // end 1.2: ie=5, il=1, so iepoke becomes 7 and segments 5–0 and 0–1 are drawn.
	    if (iepoke <= ispoke) {
		iepoke += nSpokes;
	    }
	    if (!isCircle) {
		// Overwrites the cached extent with the spokes actually covered. drawChartLabel() reuses
		// these values to place the label.
		adjStartPoint = ispoke;
		adjEndPoint = iepoke % nSpokes;
	    }

	    for (int idx=ispoke; idx<iepoke; idx++) {
		int spokeNumber = idx % nSpokes;
		processWebSegment(ps, radius, ra, spokeNumber, nSpokes, xAxis);
	    }
	} // end if (associatedWithYAxis)
	else {
	    // Draw the marker along a spoke
	    if (adjStartPoint >= adjEndPoint) {
		return;
	    }

	    // The value is snapped to the nearest spoke and wrapped. With 6 spokes, 5.6 goes to spoke
	    // 0.
	    int spokeNumber = (int) Math.rint(adjValue);
	    spokeNumber %= nSpokes;
	    int idx = spokeNumber;
	    double angle = JCChartUtil.getRadarAngle(2,
						     nSpokes, idx, false);

	    Point eSp = axis.toPixelPolar(angle, adjStartPoint, true);
	    Point eEp = axis.toPixelPolar(angle, adjEndPoint, true);

	    ps.drawLine(eSp.x, eSp.y, eEp.x, eEp.y);
	}
    }

    protected void processWebSegment(ProcessShape ps, double radius,
				     double ra, int spokeNumber, int nSpokes,
				     JCAxis xAxis)
    {
	// Draws from one spoke to the next at the same radius. The last spoke connects back to spoke
	// 0.
	spokeNumber %= nSpokes;
	Point sp = xAxis.toPixelPolar(spokeNumber*ra, radius, false);
	spokeNumber++;
	spokeNumber %= nSpokes;
	Point ep = xAxis.toPixelPolar(spokeNumber*ra, radius, false);

	ps.drawLine(sp.x, sp.y, ep.x, ep.y);
    }

    protected void processCircular(ProcessShape ps) {
	if (dataView == null || ps == null) {
	    return;
	}

	if (lineStyle == null) {
	    return;
	}

        calcValues();

	// Don't render if current marker's value doesn't fall
	// between the axis min and max
	if (adjValue < axisMin || adjValue > axisMax) {
	    return;
	}

	// The opposite axis is needed to place a y axis marker
        if (area == null || axis == null || 
	    (associatedWithYAxis && oppositeAxis == null)) {
	    return;
	}

	JCAxis xAxis = dataView.getXAxis();
	if (xAxis == null) {
	    return;
	}
	PolarAxisParams pap = xAxis.polarAxisParams;
	double xCenter = Math.round(pap.xCenter);
	double yCenter = Math.round(pap.yCenter);

        if (associatedWithYAxis) {
	    Point p = oppositeAxis.toPixelPolar(0.0, adjValue, true);
	    // The radius is the pixel distance from the centre to the marker value at angle 0.
	    double radius = p.distance(xCenter, yCenter);

	    boolean isCircle = 
		adjStartPoint==adjEndPoint || 
		(adjStartPoint==oppositeMin && adjEndPoint==oppositeMax);

	    if (isCircle) {
		ps.drawCircle((int) xCenter, (int) yCenter, (int) radius);
	    }
	    else {   // Draw an arc
		double arcStart = area.getAngleFromXValue(dataView, adjStartPoint, false,
						  1);
		double arcEnd = area.getAngleFromXValue(dataView, adjEndPoint, false,
					    1);

		double diameter = radius * 2.0;

		// arcEnd becomes the sweep. When its sign disagrees with the axis direction, it is moved a
		// full turn. Example: start 300, end 30 on a non-reversed axis gives -270, corrected to
		// 90.
		arcEnd  = arcEnd - arcStart;
		boolean reversed = (arcEnd < 0.0) ^ xAxis.isReversed();
		if (reversed) {
		    arcEnd += (arcEnd < 0.0) ? 360.0 : -360.0;
		}

		ps.drawArc(xCenter - radius,
			   yCenter - radius,
			   diameter, 
			   diameter,
			   arcStart, arcEnd);
	    } // end if (!isCircle)
	} // end if (associatedWithYAxis)
	else {
	    // Draw the marker along a radius
	    if (adjStartPoint >= adjEndPoint) {
		return;
	    }

	    // The marker value is in the area's angle unit and is converted before use as a polar
	    // angle.
	    double angle = JCChartUtil.convertAngle(area.getAngleUnit(), 
					     2,
					     adjValue);
	    Point eSp = xAxis.toPixelPolar(angle, adjStartPoint, true);
	    Point eEp = xAxis.toPixelPolar(angle, adjEndPoint, true);

	    ps.drawLine(eSp.x, eSp.y, eEp.x, eEp.y);
	}
    }

    // Positions and draws the marker's chart label
    protected void drawChartLabel(Graphics gc) {
	if (gc == null || chartLabel == null || dataView == null || 
	    notDrawnForRadar) {
	    return;
	}

	// Values are recalculated only if nothing is cached. This keeps the spoke extent that
	// processWebbed() stored.
	if (axis == null) {
	    calcValues();
	}

	if (area == null) {
	    return;
	}

        JComponent component = chartLabel.getComponent();
	if (component == null || !component.isVisible()) {
	    return;
	}

	// Only a JLabel is supported because its size, location and colours drive the rendering below.
	if (!(component instanceof JLabel)) {
	    throw new IllegalArgumentException("Marker chart label must be an instance of a JLabel");
	}

	JLabel label = (JLabel) component;

	// Error check chart label
	if (chartLabel.isDwellLabel()) {
	    throw new IllegalArgumentException("Marker label cannot be a dwell label");
	}
	if (chartLabel.getParentManager() != null) {
	    throw new IllegalArgumentException(
            "Marker chart label must not have been added to a JCChartLabelManager.");
	}

	int chartType = dataView.getChartType();
	boolean isPolar = (chartType == JCChart.POLAR);
	boolean isRadar = ((chartType == JCChart.RADAR) ||
			 (chartType == JCChart.AREA_RADAR));
	boolean isPolarRadar = (isPolar || isRadar);

	// Tell the label which data view it belongs to and how it is attached.
	chartLabel.setDataView(dataView);
	chartLabel.setAttachMethod(2);

	int nSpokes = 0;

	if (isRadar) {
	    nSpokes = ChartDataView.getNumRadarSpokes(dataView);
	    if (nSpokes <= 0) {
		return;
	    }

	    if (!associatedWithYAxis) {
		// An x axis marker on a radar chart is labelled at the same wrapped spoke it was drawn on.
		adjValue = ((int) Math.rint(adjValue)) % nSpokes;
	    }
	}

	// By default the label sits midway along the marker.
	double defaultValue = (adjStartPoint + adjEndPoint)/2.0;

	// On polar and radar charts a y axis marker may wrap around, with
	// the start point greater than the end point. On other charts
	// such a marker gets no label.
	if (isPolarRadar && associatedWithYAxis && adjEndPoint < adjStartPoint) {
	    // Center the label on the wrapped-around band.
	    double halfEqDisjoint = (oppositeMax - adjStartPoint +
				     adjEndPoint)/2.0;

	    double whereDisjoint = adjEndPoint - halfEqDisjoint;

	    defaultValue = (whereDisjoint < 0.0) ? 
		whereDisjoint + oppositeMax : whereDisjoint;
	}
	else if (adjEndPoint < adjStartPoint) {
	    return;
	}

	JCDataCoord dataCoord = chartLabel.getDataCoord();
	double dataCoordX = dataCoord.x;
	double dataCoordY = dataCoord.y;
	boolean dataCoordIsDefault = chartLabel.dataCoordIsDefault;

        if (associatedWithYAxis) {
	    // On polar and radar charts, wrap the user's x value
	    // into the range of the x axis.
	    double userX = dataCoordX;

	    if (isPolarRadar) {
		// A full turn in the area's angle unit. Radar charts use the spoke count instead.
		double axisSpan = 
		    JCChartUtil.convertAngle(2,
				      area.getAngleUnit(), Math.PI*2.0);
		double axisLength = (isRadar) ? nSpokes : axisSpan;

		// Shifts the user's x by whole turns into the opposite axis range. Radar charts reach here
		// only with at least one spoke.
		while (userX < oppositeMin) {
		    userX += axisLength;
		}
		while (userX > oppositeMax) {
		    userX -= axisLength;
		}
	    }

	    // Keep the x value on the marker
	    if (isPolarRadar && adjEndPoint < adjStartPoint) {
		// Move a value outside the wrapped band to the nearer end
                if (userX > adjEndPoint && userX < adjStartPoint){
                    // A value in the gap goes to the nearer end. With start 5 and end 1, the gap
                    // midpoint is 3, so x=2 moves to 1 and x=4 moves to 5.
                    double halfEqDisjoint = (adjStartPoint + adjEndPoint) / 2.0;
                    userX = userX < halfEqDisjoint ? adjEndPoint : adjStartPoint;
                }
	    }
	    else {
		userX = JCNumberUtil.clamp(userX, adjStartPoint, adjEndPoint);
	    }

	    dataCoord.x = dataCoordIsDefault ? defaultValue : userX;
            dataCoord.y = adjValue;
	}
        else {   // !associatedWithYAxis

	    // The x value is the marker value; keep y on the marker
	    dataCoord.x = adjValue;
	    dataCoord.y = dataCoordIsDefault ? defaultValue : 
		JCNumberUtil.clamp(dataCoord.y, adjStartPoint, adjEndPoint);
	}

	chartLabel.setDataCoord(dataCoord);

	// Keep the label's original data attach coordinates
	chartLabel.dataAttachX = dataCoordX;
	chartLabel.dataAttachY = dataCoordY;
	chartLabel.dataCoordIsDefault = dataCoordIsDefault;

	// Take the size and location from the label component.
	Dimension size = label.getSize();
	Point location = label.getLocation();
	Point areaLocation = area.getLocation();
	Rectangle drawAreaRectangle = area.getDrawingArea();

	// Shifts into drawing-area coordinates, which the label location and connector use. The
	// finally block undoes it even if rendering throws.
	int xOffset = -areaLocation.x - drawAreaRectangle.x;
	int yOffset = -areaLocation.y - drawAreaRectangle.y;
	gc.translate(xOffset, yOffset);
	try {

	    gc.setColor(label.getForeground());

	    // This cast requires the graphics passed in to be a Graphics2D.
	    Graphics2D gc2D = (Graphics2D) gc;
	    gc2D.setStroke(new BasicStroke(1.0f)); 

	    // Draw the line from the data point to the label.
	    chartLabel.drawConnector(gc);

	    CellRendererPane crp = area.getCellRendererPane();
	    // A label with no text of its own shows its default text.
	    String text = (chartLabel.text == null) ?
		chartLabel.defaultText : chartLabel.text;

	    // Created once and reused
	    if (textRenderer == null) {
		textRenderer = new TextRenderer();
	    }

	    textRenderer.drawHTMLText(gc, label, crp, area, text,
				      location.x, location.y,
				      size.width, size.height);

	} finally {
	    gc.translate(-xOffset, -yOffset);
	}
    }

    /**
     * Return the JCPickItem representing the point given.
     */
    public JCPickItem pick(Point pt) {
        JCPickItem ret = null;

        calcValues();

	if (area == null || dataView == null || axis == null) {
	    return null;
	}

	if (pickFocus == 3) {
	    return null;
	}

        // Converts the point into chart area coordinates.
        Point p = area.getLocation();
        p.x = pt.x - p.x;
        p.y = pt.y - p.y;

	boolean markerVertical = !axis.i_vertical;
	// Only rectangular charts honour the pick focus. Polar and radar markers always pick with
	// focus 0.
	int actPickFocus = (isRectangular) ? pickFocus : 
	    0;

	Picker picker = new Picker(p.x, p.y, actPickFocus);
	// The same geometry used for drawing is run through a picking shape, so picks match what is
	// drawn.
	ProcessShape ps = new PickShape(picker, 2, markerVertical);
	processMarker(ps);

	// The distance comes from the picker, so a far-off point still gets an item.
	ret = new JCPickItem(this, area, picker.distance);

	return ret;
    }
}
