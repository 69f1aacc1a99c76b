package com.klg.jclass.chart.model;

import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.util.ImageMapInfo;

import java.io.Serializable;

/**
 * This associates a label with a chart value.  The ChartDataView uses this
 * data to render a marker at the provided value.
 */
public class DataMarker implements Serializable {

    /**
     * The label for this marker.  If the JCLineStyle line style to draw this marker
     * is visible then this value is displayed to annotate the marker line on the chart,
     * else this value shows up in the legend.
     */
    public String label;
    
    /**
     * The value used to draw this marker on the chart, it can be a Number for numeric
     * axis or a String for a category axis.
     */
    public Object value;
    
    /**
     * The marker line style that determines the style to use to render this marker.
     * It is important to make the JCLineStyle line not visible that is line.setVisible(false) 
     * to render it as a flag on the axis rather than a line across the chart.
     */
    public JCLineStyle lineStyle;
    
    /**
     * The start point that is used if you want to draw a line segment as a marker on
     * the chart.  It should be set up as a DataPoint[] array containing the x and y values.
     * If this as well as endPoint are null, the value is used to draw the marker.
     * @see #endPoint
     */
    public Object startPoint;
    
    /**
     * The end point that is used if you want to draw a line segment as a marker on the
     * chart.  It should be set up as a DataPoint[] array containing the x and y values.
     * If this is null but startPoint is not, the value specified by startPoint is treated
     * as a point.
     * @see #startPoint
     */
    public Object endPoint;
    
    /**
     * Flag that determines if the marker should be visible in the legend.
     */
    public boolean visibleInLegend;

    /**
     * Flag that determines if the marker should be drawn before the data
     * or on top of the data.
     */
    public boolean drawnBeforeData;

    /**
     * Flag that determines if the marker should be included in the
     * data bounds calculation when automatically determining axis
     * scale extrema.
     */
    public boolean includedInDataBounds = false;

    /**
     * The image map info for this item, used when generating image maps.
     */
    protected ImageMapInfo legendImageMapInfo = null;
    
    /**
     * Create a DataMarker with default settings.
     */
    public DataMarker() {
        // All references start as null and both flags as false. includedInDataBounds keeps its
        // field default of false and legendImageMapInfo stays null, because no constructor takes
        // either of them.
        this(null, null, null, null, null, false, false);
    }    
    
    /**
     * Create a DataMarker using the supplied label and value.
     * @param label the label
     * @param value the value to use
     */
    public DataMarker(String label, Object value) {
        // There is no line style and there are no segment points, so the marker is placed from
        // value alone. It is left out of the legend and, with drawnBeforeData false, is drawn on
        // top of the data.
        this(label, value, null, null, null, false, false);
    }    
    
    /**
     * Create a DataMarker using the supplied parameters.
     */
    public DataMarker(
            String label, 
            Object value,
            JCLineStyle lineStyle,
            Object startPoint,
            Object endPoint,
            boolean visibleInLegend,
            boolean drawnBeforeData)
    {
        // Arguments are stored as given, with no check or copy. A DataPoint[] passed as startPoint
        // or endPoint is shared with the caller, so later changes to that array show through on
        // this marker.
        this.label = label;
        this.value = value;
        this.lineStyle = lineStyle;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.visibleInLegend = visibleInLegend;
        // includedInDataBounds is not a constructor argument. Callers who want the marker counted
        // in axis extrema must call setIncludedInDataBounds afterwards.
        this.drawnBeforeData = drawnBeforeData;
    }
    
    /**
     * Get the label of the marker.
     * @return the label of the marker
     */
    public String getLabel() {
        return label;
    }
    
    /**
     * Set the label of the marker.
     * @param label a String to be used for the marker's label
     */
    public void setLabel(String label) {
        this.label = label;
    }
    
    /**
     * The value used to draw this marker on the chart, it can be a Number for numeric
     * axis or a String for a category axis.
     */
    public Object getValue() {
        return value;
    }
    
    /**
     * The value used to draw this marker on the chart, it can be a Number for numeric
     * axis or a String for a category axis.
     * @param value the new value
     */
    public void setValue(Object value) {
        // The value is stored without a type check. Nothing here compares a Number or String
        // against the kind of axis the marker will be drawn on.
        this.value = value;
    }
    
    /**
     * The marker line style that determines the style to use to render this marker.
     * It is important to make the JCLineStyle line not visible to just render it as
     * a flag instead of a full line on the data area.
     */
    public JCLineStyle getLineStyle() {
        return lineStyle;
    }
    
    /**
     * The marker line style that determines the style to use to render this marker.
     * It is important to make the JCLineStyle line not visible to just render it as
     * a flag instead of a full line on the data area.
     * @param lineStyle the new line style
     */
    public void setLineStyle(JCLineStyle lineStyle) {
        // Null is accepted and stored as is. No default style is made here.
        this.lineStyle = lineStyle;
    }
   
    /**
     * The start point that is used if you want to draw a line segment as a marker on
     * the chart.  It should be set up as a DataPoint[] array containing the x and y values.
     * If this as well as setEndPoint are null, the value is used to draw the marker.
     */
    public Object getStartPoint() {
        return startPoint;
    }
    
    /**
     * The start point that is used if you want to draw a line segment as a marker on
     * the chart.  It should be set up as a DataPoint[] array containing the x and y values.
     * If this as well as setEndPoint are null, the value is used to draw the marker.
     * @param startPoint the new start point
     */
    public void setStartPoint(Object startPoint) {
        // Declared as Object, so any type is accepted here. The DataPoint[] shape named above is
        // not enforced when the point is set.
        this.startPoint = startPoint;
    }
    
    /**
     * The end point that is used if you want to draw a line segment as a marker on the
     * chart.  It should be set up as a DataPoint[] array containing the x and y values.
     * If this is null but startPoint is not, the value specified by startPoint is treated
     * as a point.
     */
    public Object getEndPoint() {
        return endPoint;
    }
    
    /**
     * The end point that is used if you want to draw a line segment as a marker on the
     * chart.  It should be set up as a DataPoint[] array containing the x and y values.
     * If this is null but startPoint is not, the value specified by startPoint is treated
     * as a point.
     * @param endPoint the new end point
     */
     public void setEndPoint(Object endPoint) {
        // Clearing this while startPoint stays set changes the marker from a segment to a single
        // point rather than removing it.
        this.endPoint = endPoint;
    }
    
    /**
     * Flag that determines if the marker should be visible in the legend.
     */
    public boolean isVisibleInLegend() {
         return this.visibleInLegend;
     }
     
    /**
     * Flag that determines if the marker should be visible in the legend.
     * @param visibleInLegend flag that determines if the marker should be 
     * visible in the legend
     */
    public void setVisibleInLegend(boolean visibleInLegend) {
         this.visibleInLegend = visibleInLegend;
     }

    /**
     * Flag that determines if the marker should be drawn before the data
     * or on top of the data.  If false the
     * marker is drawn after the data meaning that it will be drawn on
     * top of the data.
     */
    public boolean isDrawnBeforeData() {
         return this.drawnBeforeData;
     }
     
    /**
     * Flag that determines if the marker should be drawn before the data
     * or on top of the data.  If false the
     * marker is drawn after the data meaning that it will be drawn on
     * top of the data.
     * @param drawnBeforeData flag that determines if the marker should
     * be drawn before the data or on top of the data
     */
    public void setDrawnBeforeData(boolean drawnBeforeData) {
         this.drawnBeforeData = drawnBeforeData;
     }

    /**
     * Flag that determines if the marker value should be included in the
     * data bounds calculation when automatically determining axis
     * scale extrema.
     */
    public boolean isIncludedInDataBounds() {
        return this.includedInDataBounds;
    }

    /**
     * Flag that determines if the marker value should be included in the
     * data bounds calculation when automatically determining axis
     * scale extrema.
     *
     * @param includedInDataBounds whether to included the marker value in the
     * axis scale extrema calculation
     */
    public void setIncludedInDataBounds(boolean includedInDataBounds) {
        // False by default. Turning it on lets the marker value widen the automatically chosen
        // axis range.
        this.includedInDataBounds = includedInDataBounds;
    }

    /**
     * Return the imagemap information for the legend entry 
     * that represent this DataMarker
     * @return a legend entry's ImageMapInfo
     */
    public ImageMapInfo getLegendImageMapInfo() {
        return legendImageMapInfo;
    }

    /**
     * Sets the imagemap information for the legend entry 
     * that represent this DataMarker
     * @param legendImageMapInfo the imagemap information
     */
    public void setLegendImageMapInfo(ImageMapInfo legendImageMapInfo) {
        // The reference is kept as given and returned unchanged by getLegendImageMapInfo. Null is
        // allowed and is the initial state.
        this.legendImageMapInfo = legendImageMapInfo;
    }
    
}
