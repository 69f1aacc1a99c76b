/*
 * Holds the string constants that name chart bean properties, events and editor cards, so code can
 * share one spelling instead of repeating a literal. The class has no behavior: every member is a
 * public static final String whose value is a compile-time constant. Comments group the keys into
 * general chart settings, X axis, Y axis, legend, header and footer, data model, cards, the two
 * Swing data model keys and the trigger list.
 */
package com.klg.jclass.chart.beans;

/**
 * No instance is needed because every member is static, so refer to the keys as BeanKeys.NAME. The
 * fields are constant expressions, so code compiled against them holds its own copy of each
 * string. A changed value therefore reaches only code that is recompiled.
 */
public class BeanKeys {

    /** Indicates the property name is Axis Orientation
    */
    public static final String AXIS_ORIENTATION = "axisOrientation";
    /** The chart beans property for the font used throughout the chart
    */
    public static final String FONT = "font";
    /**  Key for the view3D() method
    */
    public static final String VIEW_3D = "view3D";
    /**  Key for the headerText() method
    */
    public static final String HEADER_TEXT = "headerText";
    /**  Key for the footerText() method
    */
    public static final String FOOTER_TEXT = "footerText";
    /**
     * The value "Chart" matches the name given to the chart event set descriptor in ChartBeanInfo.
     * The two spellings must stay equal if they are meant to name the same set.
     */
    public static final String CHART_EVENT = "Chart";
    /**
     * The value "Pick" likewise matches the name of the pick event set descriptor in
     * ChartBeanInfo.
     */
    public static final String PICK_EVENT = "Pick";
    /**  The chart beans property for the color used throughout the chart
    */
    public static final String FOREGROUND = "foreground";
    /**
     * Key for the background color, the counterpart of FOREGROUND above.
     */
    public static final String BACKGROUND  = "background";
    /**  The chart beans property for the chart type
    */
    public static final String CHART_TYPE = "chartType";
    // XAxis
    public static final String X_AXIS_LOGARITHMIC = "xAxisLogarithmic";
    /**
     * Most X axis keys have a Y axis twin that differs only in the "xAxis" or "yAxis" prefix.
     * X_AXIS_ORIGIN_BASE and X_AXIS_HALF_RANGE are the X keys without a Y twin.
     */
    public static final String X_AXIS_VISIBLE = "xAxisVisible";
    public static final String X_AXIS_ANNOTATION_METHOD = "xAxisAnnotationMethod";
    public static final String X_AXIS_NUM_SPACING = "xAxisNumSpacing";
    public static final String X_AXIS_GRID_VISIBLE = "xAxisGridVisible";
    public static final String X_AXIS_MIN_MAX = "xAxisMinMax";
    public static final String X_AXIS_TITLE_TEXT = "xAxisTitleText";
    public static final String X_AXIS_ORIGIN_BASE = "xAxisOriginBase";
    public static final String X_AXIS_HALF_RANGE = "xAxisHalfRange";
    /**
     * Although it is listed with the X axis keys, its value "angleUnit" has no axis prefix, unlike
     * every other key in this group.
     */
    public static final String CHART_AREA_ANGLE_UNIT = "angleUnit";
    // YAxis
    public static final String Y_AXIS_LOGARITHMIC = "yAxisLogarithmic";
    public static final String Y_AXIS_VISIBLE = "yAxisVisible";
    public static final String Y_AXIS_ANNOTATION_METHOD = "yAxisAnnotationMethod";
    public static final String Y_AXIS_NUM_SPACING = "yAxisNumSpacing";
    public static final String Y_AXIS_GRID_VISIBLE = "yAxisGridVisible";
    public static final String Y_AXIS_MIN_MAX = "yAxisMinMax";
    public static final String Y_AXIS_TITLE_TEXT = "yAxisTitleText";
    /**
     * This key and Y_AXIS_GRID_CIRCULAR are the Y keys with no X counterpart.
     */
    public static final String Y_AXIS_ANGLE = "yAxisAngle";
    public static final String Y_AXIS_GRID_CIRCULAR = "yAxisGridCircular";
    // Legends
    public static final String LEGEND_VISIBLE = "legendVisible";
    public static final String LEGEND_ANCHOR = "legendAnchor";
    public static final String LEGEND_ORIENTATION = "legendOrientation";
    // Headers and Footers
    public static final String HEADER_FONT = "headerFont";
    public static final String FOOTER_FONT = "footerFont";
    // Data Model Related
    public static final String DATA = "data";
    public static final String SWING_DATA_MODEL = "swingDataModel";
    public static final String DATA_BINDING = "dataBinding";
    public static final String DATA_BINDING_CONFIG = "dataBindingConfig";
    public static final String DATA_SET = "dataSet";
    // Cards
    public static final String AXIS_ANNOTATIONS = "axisAnnotations";
    public static final String AXIS_GRID = "axisGrid";
    public static final String AXIS_MISC = "axisMisc";
    public static final String AXIS_ORIGIN = "axisOrigin";
    public static final String AXIS_PLACEMENT = "axisPlacement";
    public static final String AXIS_POINT_LABELS = "axisPointLabels";
    public static final String AXIS_RELATIONSHIP = "axisRelationship";
    public static final String AXIS_SCALE = "axisScale";
    public static final String AXIS_TIME_LABELS = "axisTimeLabels";
    public static final String AXIS_TITLE = "axisTitle";
    public static final String AXIS_VALUE_LABELS = "axisValueLabels";
    public static final String CHART_APPEARANCE = "chartAppearance";
    public static final String CHART_AREA_APPEARANCE = "chartAreaAppearance";
    public static final String DATA_CHART = "dataChart";
    public static final String DATA_MISC = "dataMisc";
    public static final String DATA_SOURCE = "dataSource";
    public static final String FOOTER_APPEARANCE = "footerAppearance";
    public static final String HEADER_APPEARANCE = "headerAppearance";
    public static final String LEGEND_APPEARANCE = "legendAppearance";
    public static final String LEGEND_LAYOUT = "legendLayout";
    public static final String OUTLINE_STYLE = "outlineStyle";
    public static final String PLOT_AREA_APPEARANCE = "plotAreaAppearance";
    public static final String POLAR_RADAR = "polarRadar";
    // Swing data models
    public static final String SWING_DATA_MODEL_1 = "swingDataModel1";
    public static final String SWING_DATA_MODEL_2 = "swingDataModel2";
    // triggers
    public static final String TRIGGER_LIST = "triggerList";

 
}
/* End of File */
