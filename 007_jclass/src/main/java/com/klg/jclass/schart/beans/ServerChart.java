/*
 * Exposes the settings of a server-side chart as flat bean properties whose values are strings,
 * numbers or booleans, so a chart can be set up and read back one property at a time. Each named
 * property picks one element and hands it to a shared method that converts between the string form
 * and the chart's own value with JCTypeConverter or JCSwingTypeConverter. The element is an axis
 * from getAxis, a component such as the header, footer, legend or chart area, or a data-view
 * index. The constructor adds a hidden second x and y axis and builds axis reference arrays.
 * Paired by position with the static name arrays at the end, those arrays let axes be read and
 * written by name. Data arrives as strings through setData, which decides whether each string is a
 * URL, inline data or a file path, while table models take a separate route into the same data
 * views.
 */
package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.chart.data.JCChartSwingDataSource;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.chart.data.JCFileDataSource;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.data.JCURLDataSource;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletContext;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.TableModel;

/**
 * Shared state is the axis and data-view reference arrays filled once in the constructor, the data
 * strings kept by setData, the optional servlet context used for file paths, and the table models
 * with their wrapping data sources.
 */
public class ServerChart extends JCServerChart {

    // array of axis references for exchange by string value
    protected JCAxis[] axisArray;
    /**
     * Holds only the two x axes, in the same order as X_AXIS_VALUES, so the per-view x axis can be
     * exchanged by name without offering y axes or "None".
     */
    protected JCAxis[] xAxisArray;
    /**
     * Holds only the two y axes, in the same order as Y_AXIS_VALUES, for the per-view y axis
     * lookups.
     */
    protected JCAxis[] yAxisArray;

    // array of data view references, by index
    protected ChartDataView[] dataViewArray;

    // data source strings, one per data view
    protected String[] data;

    /**
     * Stays null unless passed to the constructor or to setServletContext; setData reads it only
     * when a data string is treated as a file path.
     */
    protected ServletContext servletContext = null;

    /**
     * Hold the models last passed to setData1TableModel and setData2TableModel; the table-model
     * getters return these fields, and setting a source string later does not clear them.
     */
    public TableModel tableModel = null;
    public TableModel tableModel2 = null;

    /**
     * The JCChartSwingDataSource wrappers built around those models, which are what the data views
     * actually receive as their sources.
     */
    public ChartDataSupport dataSource = null;
    public ChartDataSupport dataSource2 = null;

    // axis array values, used to (for instance)
    // code enumerated values for serialization (set and get)
    public static final String X_AXIS_1 = "x1";
    /**
     * Each name lines up by position with an axis reference in the arrays built in the
     * constructor, so these strings are the stored form of an axis choice.
     */
    public static final String X_AXIS_2 = "x2";
    public static final String Y_AXIS_1 = "y1";
    public static final String Y_AXIS_2 = "y2";
    /**
     * Sits last in ALL_AXIS_VALUES, matching the null last slot of axisArray, so this name stands
     * for no axis in the placement-axis and related-axis properties.
     */
    public static final String AXIS_NONE = "None";

    // ------------------ ServerChart constructors ---------------------
    public ServerChart() {
        // set the data up right away with default data source strings;
	// the second data view starts hidden.
	data = new String[2];
	// The data array must exist before the setData calls below, because setData stores each string
	// into it at the view's index.
	JCDefaultDataSource dds1, dds2;
	dds1 = new JCDefaultDataSource();
	dds1.setName("Data View 1");
	dds2 = new JCDefaultDataSource();
	dds2.setName("Data View 2");
	// Each default source is turned into a string and handed to setData, so it goes through the
	// same detection as any user value and whatever that builds becomes the view's source.
	setData(0, dds1.buildDataSourceString());
	setData(1, dds2.buildDataSourceString());
	// Only the first data view starts visible; the second stays hidden until setData2Visible(true)
	// is called.
	setDataVisible(1, false);

        // create a second x and a second y axis, both hidden and not editable
        JCAxis xAxis2 = new JCAxis();
        // The second x axis is created hidden and not editable, so it takes no part in the chart
        // until its visibility is switched on through the X2 properties.
        xAxis2.setVisible(false);
        xAxis2.setEditable(false);
        JCAxis yAxis2 = new JCAxis();
        // Marked vertical so it behaves as a y axis once installed at y index 1.
        yAxis2.setVertical(true);
        yAxis2.setVisible(false);
        yAxis2.setEditable(false);
        // Installing at index 1 is what makes getAxis(true,1) and getAxis(false,1) return these
        // new axes for every X2 and Y2 property.
        getChartArea().setXAxis(1,xAxis2);
        getChartArea().setYAxis(1,yAxis2);

        // create a map of possible values, starting with default
        axisArray = new JCAxis[5];
        // Order is x1, y1, x2, y2, none and must match ALL_AXIS_VALUES position for position,
        // because the name lookups pair the two arrays by index; for example yAxis2 at index 3
        // reads back as "y2".
        axisArray[0] = getChartArea().getXAxis(0);
        axisArray[1] = getChartArea().getYAxis(0);
        axisArray[2] = xAxis2;
        axisArray[3] = yAxis2;
        // The null entry pairs with "None", so choosing that name yields no axis.
        axisArray[4] = null;

        // create separate x-only and y-only arrays, without AXIS_NONE
        xAxisArray = new JCAxis[2];
        // These references are taken once here; if an axis in the chart area were later replaced,
        // the name lookups would still point at the axes captured now.
        xAxisArray[0] = getChartArea().getXAxis(0);
        xAxisArray[1] = xAxis2;
        yAxisArray = new JCAxis[2];
        yAxisArray[0] = getChartArea().getYAxis(0);
        yAxisArray[1] = yAxis2;

	// copy the ChartDataView objects into an array
	List views = getDataView();
	// The two setData calls above already ran setDataView for any index that had no view, so this
	// snapshot holds at least the two views used below.
	dataViewArray = new ChartDataView[views.size()];
	for (int i = 0; i < views.size(); i++) 
	    dataViewArray[i] = (ChartDataView) views.get(i);
	
        // the second data view uses the primary axes
	dataViewArray[1].setXAxis(axisArray[0]);
	// The second view is put on the primary x1 and y1 axes rather than the new second axes, so
	// getData2XAxis and getData2YAxis read "x1" and "y1" until changed.
	dataViewArray[1].setYAxis(axisArray[1]);
	// set the chart type of the first data view
	dataViewArray[0].setChartType(JCChart.BAR);
	// and set the annotation method of the primary x axis
	axisArray[0].setAnnotationMethod(0);
    }

    // constructor with a servlet context, used to resolve data file paths
    public ServerChart(ServletContext context) {
	// this() runs the full default setup first, so the default data strings are parsed while
	// servletContext is still null; only strings set after this line are resolved against the
	// context.
	this();
        servletContext = context;
    }

    // ---------------------------------------------------------------
    // Bean wrapper methods: get methods return the serialized value,
    // set methods take the serialized value and apply it to the named
    // element of the chart. Methods taking a JCAxis, JComponent or data
    // index work on the passed in element and are shared by the
    // per-element methods.
    // ---------------------------------------------------------------------

    public int get3DDepth() {
        // The three 3D properties pass straight through to the chart area's depth, elevation and
        // rotation.
        return getChartArea().getDepth(); 
    }
    public int get3DElevation() {
        return getChartArea().getElevation(); 
    }
    public int get3DRotation() {
        return getChartArea().getRotation(); 
    }
    /**
     * The boolean selects the x or y list of the chart area, and the index picks within it; index
     * 0 is the primary axis and index 1 the one installed by the constructor.
     */
    public JCAxis getAxis(boolean horizontal, int axis) {
	if (horizontal) 
	    return getChartArea().getXAxis(axis); 
	return getChartArea().getYAxis(axis); 
    }
    public String getAxisAnnoMethod(JCAxis axis) { 
	// Turns the axis's numeric setting into a name using the same pair of string and value tables
	// that setAxisAnnoMethod uses, so a value read here can be written back unchanged.
	return JCTypeConverter.fromEnum(axis.getAnnotationMethod(),
			       JCChartEnumMappings.annotationMethod_strings, JCChartEnumMappings.annotationMethod_values);
    }
    public String getAxisAnnoRotation(JCAxis axis) {
	return JCTypeConverter.fromEnum(axis.getAnnotationRotation(),
			   JCChartEnumMappings.annRotation_strings, JCChartEnumMappings.annRotation_values);
    }
    public String getAxisFont(JCAxis axis) { 
        // Fonts and colours are serialised by JCSwingTypeConverter; the matching setters parse
        // that same form back.
        return JCSwingTypeConverter.fromFont(axis.getFont());
    }
    public int getAxisGap(JCAxis axis) { 
        return axis.getGap();
    }
    public String getAxisGridColor(JCAxis axis) { 
	// Grid colour and width live on the axis's grid style, not on the axis itself.
	return JCSwingTypeConverter.fromColor(axis.getGridStyle().getLineColor());
    }
    public double getAxisGridSpacing(JCAxis axis) { 
        return axis.getGridSpacing();
    }
    public boolean getAxisGridVisible(JCAxis axis) { 
        return axis.isGridVisible(); 
    }
    public int getAxisGridWidth(JCAxis axis) { 
        return axis.getGridStyle().getLineWidth();
    }
    public boolean getAxisLogarithmic(JCAxis axis) { 
        return axis.isLogarithmic(); 
    }
    public double getAxisMax(JCAxis axis) { 
        return axis.getMax(); 
    }
    public double getAxisMin(JCAxis axis) { 
        return axis.getMin(); 
    }
    public double getAxisNumSpacing(JCAxis axis) { 
        return axis.getNumSpacing(); 
    }
    public double getAxisOriginLocation(JCAxis axis) { 
        // The origin-location property reads the axis origin, the counterpart of
        // setAxisOriginLocation.
        return axis.getOrigin(); 
    }
    public String getAxisOriginPlacement(JCAxis axis) { 
	return JCTypeConverter.fromEnum(axis.getOriginPlacement(), JCChartEnumMappings.originPlacement_strings, JCChartEnumMappings.originPlacement_values);
    }
    public String getAxisPlacement(JCAxis axis) { 
	return JCTypeConverter.fromEnum(axis.getPlacement(), JCChartEnumMappings.placement_strings, JCChartEnumMappings.placement_values);
    }
    public String getAxisPlacementAxis(JCAxis axis) { 
	// Finds the placement axis reference in axisArray and returns the name at the same index of
	// ALL_AXIS_VALUES; a placement axis of the second y axis gives "y2".
	return JCTypeConverter.fromMatchListObject(axis.getPlacementAxis(),ALL_AXIS_VALUES,axisArray);
    }
    public double getAxisPlacementLocation(JCAxis axis) { 
        return axis.getPlacementLocation(); 
    }
    public int getAxisPrecision(JCAxis axis) { 
        return axis.getPrecision(); 
    }
    public String getAxisRelatedAxis(JCAxis axis) { 
	// The related axis is the originator of the axis formula, named through the same axis arrays;
	// the constant and multiplier below come from that same formula.
	return JCTypeConverter.fromMatchListObject(axis.getFormula().getOriginator(),ALL_AXIS_VALUES,axisArray);
    }
    public double getAxisRelatedAxisConstant(JCAxis axis) { 
        return axis.getFormula().getConstant();
    }
    public double getAxisRelatedAxisMultiplier(JCAxis axis) { 
        return axis.getFormula().getMultiplier(); 
    }
    public boolean getAxisReversed(JCAxis axis) { 
        return axis.isReversed(); 
    }
    public double getAxisTickSpacing(JCAxis axis) { 
        return axis.getTickSpacing();
    }
    public String getAxisTimeBase(JCAxis axis) { 
	// Passes the time base together with its own toString form to the converter.
	return JCTypeConverter.fromDate(axis.getTimeBase(), axis.getTimeBase().toString());
    }
    public String getAxisTimeFormat(JCAxis axis) { 
        return axis.getTimeFormat(); 
    }
    public String getAxisTimeUnit(JCAxis axis) { 
	return JCTypeConverter.fromEnum(axis.getTimeUnit(), JCChartEnumMappings.timeUnit_strings, 
                    JCChartEnumMappings.timeUnit_values);
    }
    public String getAxisTitleFont(JCAxis axis) { 
        return JCSwingTypeConverter.fromFont(axis.getTitle().getFont());
    }
    public String getAxisTitlePlacement(JCAxis axis) { 
	// Title placement reuses the legend anchor tables for its names, as does
	// setAxisTitlePlacement.
	return JCTypeConverter.fromEnum(axis.getTitle().getPlacement(), JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values);
    }
    public String getAxisTitleRotation(JCAxis axis) { 
	return JCTypeConverter.fromEnum(axis.getTitle().getRotation(), JCChartEnumMappings.annRotation_strings, 
			   JCChartEnumMappings.annRotation_values);
    }
    public String getAxisTitleText(JCAxis axis) { 
	String s = axis.getTitle().getText();
	// A title with no text reads as an empty string, so callers never receive null here.
	if (s == null) s = "";
	return s;
    }
    public String getAxisValueLabels(JCAxis axis) {
	JCValueLabel[] axes;
	// When a label generator is set, the generated labels are serialised instead of the stored
	// ones.
	if (axis.getLabelGenerator() != null) axes = axis.getGeneratedValueLabels();
	else axes = axis.getValueLabels();
        // No labels, or an empty array, gives an empty string.
        if (axes != null && axes.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i=0; i < axes.length; i++ ){
        	// Null entries are skipped and add nothing to the output.
        	if (axes[i] == null) continue;
		// Labels (1.0, "Jan") and (2.0, "Feb") give "1.0;Jan;2.0;Feb", the same value;text pairing
		// that setAxisValueLabels parses.
		sb.append(String.valueOf(axes[i].getValue()));
	    	sb.append(";");
		sb.append(axes[i].getText());
		// The separator is left off after the last index, so the string does not end in a
		// semicolon when the last entry is present.
		if (i != axes.length - 1) sb.append(";");
	    }
	    return sb.toString();
	}
	else return "";
    }
    public boolean getAxisVisible(JCAxis axis) { 
        return axis.isVisible(); 
    }
    public String getChartAreaBackground() {
        // Chart area properties reuse the generic component methods with the chart area as the
        // component.
        return getComponentBackground(getChartArea());
    }
    public String getChartAreaBorder() {
        return getComponentBorder(getChartArea());
    }
    public String getChartAreaFont() {
        return getComponentFont(getChartArea());
    }
    public String getChartAreaForeground() {
        return getComponentForeground(getChartArea());
    }
    public boolean getChartAreaOpaque() {
        return getComponentOpaque(getChartArea());
    }
    public boolean getChartAreaVisible() {
        return getComponentVisible(getChartArea());
    }
    public String getChartBackground() {
        // Chart-level properties pass the chart itself as the component.
        return getComponentBackground(this);
    }
    public String getChartBorder() {
        return getComponentBorder(this);
    }
    public String getChartFont() {
        return getComponentFont(this);
    }
    public String getChartForeground() {
        return getComponentForeground(this);
    }
    public int getChartHeight() {
	// Height and width come from the component's current size.
	Dimension d = getSize();
        return d.height;
    }
    public boolean getChartOpaque() {
        return getComponentOpaque(this);
    }
    public String getChartTitleText(JComponent chartTitle) {
	// Header and footer text can only be read from a JLabel; any other component gives an empty
	// string.
	if (chartTitle instanceof JLabel) {
	    String s = ((JLabel) chartTitle).getText(); 
	    if (s == null) s = "";
	    return s;
	}
	return "";
    }
    public int getChartWidth() {
	Dimension d = getSize();
        return d.width;
    }
    public String getComponentBackground(JComponent component) {
        return JCSwingTypeConverter.fromColor(component.getBackground());
    }
    public String getComponentBorder(JComponent component) {
	// A missing border reads as an empty string, which setComponentBorder treats as "no border",
	// so the value round-trips.
	String s = JCSwingTypeConverter.fromBorder(component.getBorder(), component);
	if (s == null) s = "";
        return s;
    }
    public String getComponentFont(JComponent component) {
        return JCSwingTypeConverter.fromFont(component.getFont());
    }
    public String getComponentForeground(JComponent component) {
        return JCSwingTypeConverter.fromColor(component.getForeground());
    }
    public boolean getComponentOpaque(JComponent component) {
        return component.isOpaque();
    }
    public boolean getComponentVisible(JComponent component) {
        return component.isVisible();
    }
    String getData(int dataIndex) {
	// A null slot, as left by setData with null, is replaced by an empty string and stored, so
	// later reads return that same empty string.
	if (data[dataIndex] == null) data[dataIndex] = new String("");
	return data[dataIndex];
    }
    /**
     * The Data1 getters all work on data view index 0.
     */
    public boolean getData1AutoLabel() { return getDataAutoLabel(0); }
    public String getData1ChartType() { return getDataChartType(0); }
    public boolean getData1InvertAxes() { return getDataInvertAxes(0); }
    /**
     * The name is read straight from the view, not through a converter.
     */
    public String getData1Name() { return getDataView(0).getName(); }
    public String getData1PointLabels() { return getDataPointLabels(0); }
    public String getData1Source() { return getData(0); }
    /**
     * Returns the stored field, not the view's current source, so it can differ if a source string
     * was set afterwards.
     */
    public TableModel getData1TableModel() { return tableModel; }
    public boolean getData1Visible() { return getDataVisible(0); }
    public boolean getData1VisibleInLegend() { return getDataVisibleInLegend(0); }
    public String getData1XAxis() { return getDataXAxis(0); }
    public String getData1YAxis() { return getDataYAxis(0); }
    /**
     * The Data2 getters mirror the Data1 ones on data view index 1.
     */
    public boolean getData2AutoLabel() { return getDataAutoLabel(1); }
    public String getData2ChartType() { return getDataChartType(1); }
    public boolean getData2InvertAxes() { return getDataInvertAxes(1); }
    public String getData2Name() { return getDataView(1).getName(); }
    public String getData2PointLabels() { return getDataPointLabels(1); }
    public String getData2Source() { return getData(1); }
    public TableModel getData2TableModel() { return tableModel2; }
    public boolean getData2Visible() { return getDataVisible(1); }
    public boolean getData2VisibleInLegend() { return getDataVisibleInLegend(1); }
    public String getData2XAxis() { return getDataXAxis(1); }
    public String getData2YAxis() { return getDataYAxis(1); }
    public boolean getDataAutoLabel(int dataIndex) {
        return getDataView(dataIndex).getAutoLabel(); 
    }
    public String getDataChartType(int dataIndex) {
	// Chart type names come from the chartType tables shared with setDataChartType.
	return JCTypeConverter.fromEnum(getDataView(dataIndex).getChartType(), JCChartEnumMappings.chartType_strings, 
	       JCChartEnumMappings.chartType_values);
    }
    public boolean getDataInvertAxes(int dataIndex) {
        return getDataView(dataIndex).isInverted(); 
    }
    public String getDataPointLabels(int dataIndex) {
	// A view with no point labels reads as an empty string.
	List labels = getDataView(dataIndex).getPointLabels(); 
        if (labels != null) 
         return JCTypeConverter.fromStringList(labels);
        return ""; 
    }
    public boolean getDataVisible(int dataIndex) {
        return getDataView(dataIndex).isVisible(); 
    }
    public boolean getDataVisibleInLegend(int dataIndex) {
        return getDataView(dataIndex).isVisibleInLegend(); 
    }
    public String getDataXAxis(int dataIndex) {
	// Only x1 and x2 can come back here, since the lookup uses xAxisArray and X_AXIS_VALUES rather
	// than the full axis list.
	return JCTypeConverter.fromMatchListObject(getDataView(dataIndex).getXAxis(),
				   X_AXIS_VALUES,xAxisArray);
    }
    public String getDataYAxis(int dataIndex) { 
        // Likewise limited to y1 and y2 through yAxisArray.
        return JCTypeConverter.fromMatchListObject(getDataView(dataIndex).getYAxis(),
				   Y_AXIS_VALUES,yAxisArray);
    }
    public String getFooterBackground() {
        // Footer properties reuse the generic component methods with getFooter() as the component.
        return getComponentBackground(getFooter());
    }
    public String getFooterBorder() {
        return getComponentBorder(getFooter());
    }
    public String getFooterFont() {
        return getComponentFont(getFooter());
    }
    public String getFooterForeground() {
        return getComponentForeground(getFooter());
    }
    public boolean getFooterOpaque() {
        return getComponentOpaque(getFooter());
    }
    public String getFooterText() {
        // Text goes through getChartTitleText, so a footer that is not a JLabel reads as empty.
        return getChartTitleText(getFooter());
    }
    public boolean getFooterVisible() {
        return getComponentVisible(getFooter());
    }
    public String getHeaderBackground() {
        // Header properties follow the same pattern as the footer ones, with getHeader().
        return getComponentBackground(getHeader());
    }
    public String getHeaderBorder() {
        return getComponentBorder(getHeader());
    }
    public String getHeaderFont() {
        return getComponentFont(getHeader());
    }
    public String getHeaderForeground() {
        return getComponentForeground(getHeader());
    }
    public boolean getHeaderOpaque() {
        return getComponentOpaque(getHeader());
    }
    public String getHeaderText() {
        return getChartTitleText(getHeader());
    }
    public boolean getHeaderVisible() {
        return getComponentVisible(getHeader());
    }
    public String getLegendAnchor() {
	// Anchor names come from the legend anchor tables.
	return JCTypeConverter.fromEnum(getLegend().getAnchor(), JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values);
    }
    public String getLegendBackground() {
        return getComponentBackground(getLegend());
    }
    public String getLegendBorder() {
        return getComponentBorder(getLegend());
    }
    public String getLegendFont() {
        return getComponentFont(getLegend());
    }
    public String getLegendForeground() {
        return getComponentForeground(getLegend());
    }
    public boolean getLegendOpaque() {
        return getComponentOpaque(getLegend());
    }
    public String getLegendOrientation() {
	// Orientation names come from the legend orientation tables, shared with setLegendOrientation.
	return JCTypeConverter.fromEnum(getLegend().getOrientation(), JCLegendEnumMappings.orientation_strings, JCLegendEnumMappings.orientation_values);
    }
    public boolean getLegendVisible() {
        return getComponentVisible(getLegend());
    }
    public String getPlotAreaBackground() {
        // Plot area colours are taken from the chart area's plot area, not from the chart area
        // component.
        return JCSwingTypeConverter.fromColor(getChartArea().getPlotArea().getBackground());
    }
    public boolean getPlotAreaBoundingBox() {
        // The bounding-box property reads the chart area's axis bounding box flag.
        return getChartArea().getAxisBoundingBox(); 
    }
    public String getPlotAreaForeground() {
        return JCSwingTypeConverter.fromColor(getChartArea().getPlotArea().getForeground());
    }
    public ServletContext getServletContext() {
        // Returns whatever context was last set, or null.
        return servletContext;
    }
    public String getX1AnnoMethod() { 
        // X1 getters all read the primary x axis through getAxis(true,0) and one shared per-axis
        // method.
        return getAxisAnnoMethod(getAxis(true,0));
    }
    public String getX1AnnoRotation() {
        return getAxisAnnoRotation(getAxis(true,0));
    }
    public String getX1Font() { 
        return getAxisFont(getAxis(true,0));
    }
    public int getX1Gap() { 
        return getAxisGap(getAxis(true,0));
    }
    public String getX1GridColor() { 
        return getAxisGridColor(getAxis(true,0));
    }
    public double getX1GridSpacing() { 
        return getAxisGridSpacing(getAxis(true,0));
    }
    public boolean getX1GridVisible() { 
        return getAxisGridVisible(getAxis(true,0)); 
    }
    public int getX1GridWidth() { 
        return getAxisGridWidth(getAxis(true,0));
    }
    public boolean getX1Logarithmic() { 
        return getAxisLogarithmic(getAxis(true,0)); 
    }
    public double getX1Max() { 
        return getAxisMax(getAxis(true,0)); 
    }
    public double getX1Min() { 
        return getAxisMin(getAxis(true,0)); 
    }
    public double getX1NumSpacing() { 
        return getAxisNumSpacing(getAxis(true,0)); 
    }
    public double getX1OriginLocation() { 
        return getAxisOriginLocation(getAxis(true,0)); 
    }
    public String getX1OriginPlacement() { 
        return getAxisOriginPlacement(getAxis(true,0)); 
    }
    public String getX1Placement() { 
        return getAxisPlacement(getAxis(true,0)); 
    }
    public String getX1PlacementAxis() { 
        return getAxisPlacementAxis(getAxis(true,0)); 
    }
    public double getX1PlacementLocation() { 
        return getAxisPlacementLocation(getAxis(true,0)); 
    }
    public int getX1Precision() { 
        return getAxisPrecision(getAxis(true,0)); 
    }
    public String getX1RelatedAxis() { 
        return getAxisRelatedAxis(getAxis(true,0)); 
    }
    public double getX1RelatedAxisConstant() { 
        return getAxisRelatedAxisConstant(getAxis(true,0)); 
    }
    public double getX1RelatedAxisMultiplier() { 
        return getAxisRelatedAxisMultiplier(getAxis(true,0));
    }
    public boolean getX1Reversed() { 
        return getAxisReversed(getAxis(true,0)); 
    }
    public double getX1TickSpacing() { 
        return getAxisTickSpacing(getAxis(true,0)); 
    }
    public String getX1TimeBase() { 
        return getAxisTimeBase(getAxis(true,0));
    }
    public String getX1TimeFormat() { 
        return getAxisTimeFormat(getAxis(true,0));
    }
    public String getX1TimeUnit() { 
        return getAxisTimeUnit(getAxis(true,0)); 
    }
    public String getX1TitleFont() { 
        return getAxisTitleFont(getAxis(true,0));
    }
    public String getX1TitlePlacement() { 
        return getAxisTitlePlacement(getAxis(true,0));
    }
    public String getX1TitleRotation() { 
        return getAxisTitleRotation(getAxis(true,0));
    }
    public String getX1TitleText() { 
        return getAxisTitleText(getAxis(true,0)); 
    }
    public String getX1ValueLabels() { 
        return getAxisValueLabels(getAxis(true,0));
    }
    public boolean getX1Visible() { 
        return getAxisVisible(getAxis(true,0)); 
    }
    public String getX2AnnoMethod() { 
        // X2 getters read the second x axis through getAxis(true,1).
        return getAxisAnnoMethod(getAxis(true,1));
    }
    public String getX2AnnoRotation() {
        return getAxisAnnoRotation(getAxis(true,1));
    }
    public String getX2Font() { 
        return getAxisFont(getAxis(true,1));
    }
    public int getX2Gap() { 
        return getAxisGap(getAxis(true,1));
    }
    public String getX2GridColor() { 
        return getAxisGridColor(getAxis(true,1));
    }
    public double getX2GridSpacing() { 
        return getAxisGridSpacing(getAxis(true,1));
    }
    public boolean getX2GridVisible() { 
        return getAxisGridVisible(getAxis(true,1)); 
    }
    public int getX2GridWidth() { 
        return getAxisGridWidth(getAxis(true,1));
    }
    public boolean getX2Logarithmic() { 
        return getAxisLogarithmic(getAxis(true,1)); 
    }
    public double getX2Max() { 
        return getAxisMax(getAxis(true,1)); 
    }
    public double getX2Min() { 
        return getAxisMin(getAxis(true,1)); 
    }
    public double getX2NumSpacing() { 
        return getAxisNumSpacing(getAxis(true,1)); 
    }
    public double getX2OriginLocation() { 
        return getAxisOriginLocation(getAxis(true,1)); 
    }
    public String getX2OriginPlacement() { 
        return getAxisOriginPlacement(getAxis(true,1)); 
    }
    public String getX2Placement() { 
        return getAxisPlacement(getAxis(true,1)); 
    }
    public String getX2PlacementAxis() { 
        return getAxisPlacementAxis(getAxis(true,1)); 
    }
    public double getX2PlacementLocation() { 
        return getAxisPlacementLocation(getAxis(true,1)); 
    }
    public int getX2Precision() { 
        return getAxisPrecision(getAxis(true,1)); 
    }
    public String getX2RelatedAxis() { 
        return getAxisRelatedAxis(getAxis(true,1)); 
    }
    public double getX2RelatedAxisConstant() { 
        return getAxisRelatedAxisConstant(getAxis(true,1)); 
    }
    public double getX2RelatedAxisMultiplier() { 
        return getAxisRelatedAxisMultiplier(getAxis(true,1));
    }
    public boolean getX2Reversed() { 
        return getAxisReversed(getAxis(true,1)); 
    }
    public double getX2TickSpacing() { 
        return getAxisTickSpacing(getAxis(true,1)); 
    }
    public String getX2TimeBase() { 
        return getAxisTimeBase(getAxis(true,1));
    }
    public String getX2TimeFormat() { 
        return getAxisTimeFormat(getAxis(true,1));
    }
    public String getX2TimeUnit() { 
        return getAxisTimeUnit(getAxis(true,1)); 
    }
    public String getX2TitleFont() { 
        return getAxisTitleFont(getAxis(true,1));
    }
    public String getX2TitlePlacement() { 
        return getAxisTitlePlacement(getAxis(true,1));
    }
    public String getX2TitleRotation() { 
        return getAxisTitleRotation(getAxis(true,1));
    }
    public String getX2TitleText() { 
        return getAxisTitleText(getAxis(true,1)); 
    }
    public String getX2ValueLabels() { 
        return getAxisValueLabels(getAxis(true,1));
    }
    public boolean getX2Visible() { 
        return getAxisVisible(getAxis(true,1)); 
    }
    public String getY1AnnoMethod() { 
        // Y1 getters read the primary y axis through getAxis(false,0).
        return getAxisAnnoMethod(getAxis(false,0));
    }
    public String getY1AnnoRotation() {
        return getAxisAnnoRotation(getAxis(false,0));
    }
    public String getY1Font() { 
        return getAxisFont(getAxis(false,0));
    }
    public int getY1Gap() { 
        return getAxisGap(getAxis(false,0)); 
    }
    public String getY1GridColor() { 
        return getAxisGridColor(getAxis(false,0));
    }
    public double getY1GridSpacing() { 
        return getAxisGridSpacing(getAxis(false,0));
    }
    public boolean getY1GridVisible() { 
        return getAxisGridVisible(getAxis(false,0)); 
    }
    public int getY1GridWidth() { 
        return getAxisGridWidth(getAxis(false,0));
    }
    public boolean getY1Logarithmic() { 
        return getAxisLogarithmic(getAxis(false,0)); 
    }
    public double getY1Max() { 
        return getAxisMax(getAxis(false,0)); 
    }
    public double getY1Min() { 
        return getAxisMin(getAxis(false,0)); 
    }
    public double getY1NumSpacing() { 
        return getAxisNumSpacing(getAxis(false,0)); 
    }
    public double getY1OriginLocation() { 
        return getAxisOriginLocation(getAxis(false,0)); 
    }
    public String getY1OriginPlacement() { 
        return getAxisOriginPlacement(getAxis(false,0)); 
    }
    public String getY1Placement() { 
        return getAxisPlacement(getAxis(false,0)); 
    }
    public String getY1PlacementAxis() { 
        return getAxisPlacementAxis(getAxis(false,0));
    }
    public double getY1PlacementLocation() { 
        return getAxisPlacementLocation(getAxis(false,0)); 
    }
    public int getY1Precision() { 
        return getAxisPrecision(getAxis(false,0)); 
    }
    public String getY1RelatedAxis() { 
        return getAxisRelatedAxis(getAxis(false,0)); 
    }
    public double getY1RelatedAxisConstant() { 
        return getAxisRelatedAxisConstant(getAxis(false,0));
    }
    public double getY1RelatedAxisMultiplier() { 
        return getAxisRelatedAxisMultiplier(getAxis(false,0));
    }
    public boolean getY1Reversed() { 
        return getAxisReversed(getAxis(false,0)); 
    }
    public double getY1TickSpacing() { 
        return getAxisTickSpacing(getAxis(false,0)); 
    }
    public String getY1TimeBase() { 
        return getAxisTimeBase(getAxis(false,0));
    }
    public String getY1TimeFormat() { 
        return getAxisTimeFormat(getAxis(false,0));
    }
    public String getY1TimeUnit() { 
        return getAxisTimeUnit(getAxis(false,0)); 
    }
    public String getY1TitleFont() { 
        return getAxisTitleFont(getAxis(false,0));
    }
    public String getY1TitlePlacement() { 
        return getAxisTitlePlacement(getAxis(false,0));
    }
    public String getY1TitleRotation() { 
        return getAxisTitleRotation(getAxis(false,0));
    }
    public String getY1TitleText() { 
        return getAxisTitleText(getAxis(false,0)); 
    }
    public String getY1ValueLabels() { 
        return getAxisValueLabels(getAxis(false,0));
    }
    public boolean getY1Visible() { 
        return getAxisVisible(getAxis(false,0)); 
    }
    public String getY2AnnoMethod() { 
        // Y2 getters read the second y axis through getAxis(false,1).
        return getAxisAnnoMethod(getAxis(false,1));
    }
    public String getY2AnnoRotation() {
        return getAxisAnnoRotation(getAxis(false,1));
    }
    public String getY2Font() { 
        return getAxisFont(getAxis(false,1));
    }
    public int getY2Gap() { 
        return getAxisGap(getAxis(false,1)); 
    }
    public String getY2GridColor() { 
        return getAxisGridColor(getAxis(false,1));
    }
    public double getY2GridSpacing() { 
        return getAxisGridSpacing(getAxis(false,1));
    }
    public boolean getY2GridVisible() { 
        return getAxisGridVisible(getAxis(false,1)); 
    }
    public int getY2GridWidth() { 
        return getAxisGridWidth(getAxis(false,1));
    }
    public boolean getY2Logarithmic() { 
        return getAxisLogarithmic(getAxis(false,1)); 
    }
    public double getY2Max() { 
        return getAxisMax(getAxis(false,1)); 
    }
    public double getY2Min() { 
        return getAxisMin(getAxis(false,1)); 
    }
    public double getY2NumSpacing() { 
        return getAxisNumSpacing(getAxis(false,1)); 
    }
    public double getY2OriginLocation() { 
        return getAxisOriginLocation(getAxis(false,1)); 
    }
    public String getY2OriginPlacement() { 
        return getAxisOriginPlacement(getAxis(false,1)); 
    }
    public String getY2Placement() { 
        return getAxisPlacement(getAxis(false,1)); 
    }
    public String getY2PlacementAxis() { 
        return getAxisPlacementAxis(getAxis(false,1));
    }
    public double getY2PlacementLocation() { 
        return getAxisPlacementLocation(getAxis(false,1)); 
    }
    public int getY2Precision() { 
        return getAxisPrecision(getAxis(false,1)); 
    }
    public String getY2RelatedAxis() { 
        return getAxisRelatedAxis(getAxis(false,1)); 
    }
    public double getY2RelatedAxisConstant() { 
        return getAxisRelatedAxisConstant(getAxis(false,1));
    }
    public double getY2RelatedAxisMultiplier() { 
        return getAxisRelatedAxisMultiplier(getAxis(false,1));
    }
    public boolean getY2Reversed() { 
        return getAxisReversed(getAxis(false,1)); 
    }
    public double getY2TickSpacing() { 
        return getAxisTickSpacing(getAxis(false,1)); 
    }
    public String getY2TimeBase() { 
        return getAxisTimeBase(getAxis(false,1));
    }
    public String getY2TimeFormat() { 
        return getAxisTimeFormat(getAxis(false,1));
    }
    public String getY2TimeUnit() { 
        return getAxisTimeUnit(getAxis(false,1)); 
    }
    public String getY2TitleFont() { 
        return getAxisTitleFont(getAxis(false,1));
    }
    public String getY2TitlePlacement() { 
        return getAxisTitlePlacement(getAxis(false,1));
    }
    public String getY2TitleRotation() { 
        return getAxisTitleRotation(getAxis(false,1));
    }
    public String getY2TitleText() { 
        return getAxisTitleText(getAxis(false,1)); 
    }
    public String getY2ValueLabels() { 
        return getAxisValueLabels(getAxis(false,1));
    }
    public boolean getY2Visible() { 
        return getAxisVisible(getAxis(false,1)); 
    }
    public void set3DDepth(int depth) {
        // The 3D setters write through to the chart area without any checks.
        getChartArea().setDepth(depth); 
    }
    public void set3DElevation(int elev) {
        getChartArea().setElevation(elev); 
    }
    public void set3DRotation(int rotation) {
        getChartArea().setRotation(rotation); 
    }
    public void setAxisAnnoMethod(JCAxis axis, String annoMethod) { 
	// Any exception from conversion or from the axis is caught and its message printed to standard
	// output, so this setter always returns normally.
	try {
	    axis.setAnnotationMethod(
		  JCTypeConverter.toEnum(annoMethod, 
					 JCChartEnumMappings.annotationMethod_strings, 
					 JCChartEnumMappings.annotationMethod_values,
					 axis.getAnnotationMethod())
					     );
	} 
	catch (Exception e) { System.out.println(e.getMessage()); }
    }
    public void setAxisAnnoRotation(JCAxis axis, String annoRotation) { 
	// Unlike setAxisAnnoMethod there is no try here, so an exception from the conversion or the
	// axis reaches the caller.
	axis.setAnnotationRotation(
		   JCTypeConverter.toEnum(annoRotation, 
					  JCChartEnumMappings.annRotation_strings, 
					  JCChartEnumMappings.annRotation_values,
					  axis.getAnnotationRotation())
				      );
    }
    public void setAxisFont(JCAxis axis, String font) {
        // The axis's current font is passed along with the string, as the colour setters pass the
        // current colour.
        axis.setFont(JCSwingTypeConverter.toFont(font,axis.getFont()));
    }
    public void setAxisGap(JCAxis axis, int gap) { 
        axis.setGap(gap); 
    }
    public void setAxisGridColor(JCAxis axis, String gridColor) {
        // The colour is written onto the grid style, where getAxisGridColor reads it.
        axis.getGridStyle().setLineColor(JCSwingTypeConverter.toColor(gridColor,axis.getGridStyle().getLineColor()));
    }
    public void setAxisGridSpacing(JCAxis axis, double gridSpacing) { 
	// An equal value is never passed to the axis setter; only a different spacing reaches
	// setGridSpacing.
	double old = axis.getGridSpacing();
	if (gridSpacing != old) axis.setGridSpacing(gridSpacing);
    }
    public void setAxisGridVisible(JCAxis axis, boolean gridVisible) { 
        axis.setGridVisible(gridVisible); 
    }
    public void setAxisGridWidth(JCAxis axis, int gridWidth) { 
        axis.getGridStyle().setLineWidth(gridWidth);
    }
    public void setAxisLogarithmic(JCAxis axis, boolean logarithmic) { 
        axis.setLogarithmic(logarithmic); 
    }
    public void setAxisMax(JCAxis axis, double max) { 
	double old = axis.getMax();
	// Max and min are set independently, each skipped when equal to the current value.
	if (max != old) axis.setMax(max); 
    }
    public void setAxisMin(JCAxis axis, double min) {
	double old = axis.getMin(); 
	if (min != old) axis.setMin(min); 
    }
    public void setAxisNumSpacing(JCAxis axis, double numSpacing) { 
	double old = axis.getNumSpacing();
	// The same skip-if-equal pattern applies to number spacing, origin and tick spacing.
	if (numSpacing != old) axis.setNumSpacing(numSpacing); 
    }
    public void setAxisOriginLocation(JCAxis axis, double originLocation) {
	double old = axis.getOrigin(); 
	if (originLocation != old) axis.setOrigin(originLocation); 
    }
    public void setAxisOriginPlacement(JCAxis axis, String originPlacement) {
	int old = axis.getOriginPlacement();
	// The name is converted with the current placement as the last argument, and
	// setOriginPlacement runs only if the resulting value differs.
	int newPlacement = JCTypeConverter.toEnum(originPlacement, JCChartEnumMappings.originPlacement_strings, JCChartEnumMappings.originPlacement_values, old);
	if (old != newPlacement) axis.setOriginPlacement(newPlacement); 
    }
    public void setAxisPlacement(JCAxis axis, String placement) { 
	int old = axis.getPlacement();
	// Same pattern for the axis placement, using the placement tables.
	int newPlacement = JCTypeConverter.toEnum(placement, JCChartEnumMappings.placement_strings, JCChartEnumMappings.placement_values, old); 
	if (old != newPlacement) axis.setPlacement(newPlacement); 
    }
    public void setAxisPlacementAxis(JCAxis axis, String placementAxis) {
	// The name is mapped through ALL_AXIS_VALUES to axisArray, so "None" gives the null slot and
	// any of x1, y1, x2, y2 gives that axis.
	axis.setPlacementAxis((JCAxis) JCTypeConverter.toMatchListObject(placementAxis,ALL_AXIS_VALUES,axisArray));
    }
    public void setAxisPlacementLocation(JCAxis axis, double placementLocation) { 
        axis.setPlacementLocation(placementLocation); 
    }
    public void setAxisPrecision(JCAxis axis, int precision) { 
	// Precision is compared with the current value before setting, as the spacing setters are.
	double old = axis.getPrecision();
	if (precision != old) axis.setPrecision(precision); 
    }
    public void setAxisRelatedAxis(JCAxis axis, String relatedAxis) { 
	JCAxis newRelatedAxis = (JCAxis) JCTypeConverter.toMatchListObject(relatedAxis,ALL_AXIS_VALUES,axisArray);
	// If the name resolves to this same axis, the formula is left as it was, so an axis is never
	// made its own originator.
	if (axis != newRelatedAxis) axis.getFormula().setOriginator(newRelatedAxis); 
    }
    public void setAxisRelatedAxisConstant(JCAxis axis, double relatedAxisConstant) { 
        // Constant and multiplier are written to the axis formula alongside its originator.
        axis.getFormula().setConstant(relatedAxisConstant); 
    }
    public void setAxisRelatedAxisMultiplier(JCAxis axis, double relatedAxisMultiplier) { 
        axis.getFormula().setMultiplier(relatedAxisMultiplier); 
    }
    public void setAxisReversed(JCAxis axis, boolean reversed) {
	axis.setReversed(reversed); 
    }
    public void setAxisTickSpacing(JCAxis axis, double tickSpacing) { 
	double old = axis.getTickSpacing();
	if (tickSpacing != old) axis.setTickSpacing(tickSpacing); 
    }
    public void setAxisTimeBase(JCAxis axis, String timeBase) { 
	// The current time base is passed with the string to toDate.
	axis.setTimeBase(
		JCTypeConverter.toDate(timeBase, axis.getTimeBase())
				     );
    }
    public void setAxisTimeFormat(JCAxis axis, String timeFormat) { 
	String old = axis.getTimeFormat();
	// timeFormat must not be null, since equals is called on it; an equal format is not set again.
	if (!timeFormat.equals(old)) axis.setTimeFormat(timeFormat); 
    }
    public void setAxisTimeUnit(JCAxis axis, String timeUnit) { 
	// Uses the five-argument toEnum overload, which also takes the "TimeUnit" label, with the
	// current unit as the last argument.
	axis.setTimeUnit(
		 JCTypeConverter.toEnum(timeUnit, 
					"TimeUnit",
					JCChartEnumMappings.timeUnit_strings,
					JCChartEnumMappings.timeUnit_values,
					axis.getTimeUnit())
				     );
    }
    public void setAxisTitleFont(JCAxis axis, String titleFont) {
        // The title's current font is passed with the string.
        axis.getTitle().setFont(JCSwingTypeConverter.toFont(titleFont,axis.getTitle().getFont()));
    }
    public void setAxisTitlePlacement(JCAxis axis, String titlePlacement) { 
	try {
	    // Conversion and placement run inside a try, and any exception only prints its message, as
	    // in setAxisAnnoMethod.
	    int old = axis.getTitle().getPlacement();
	    int newPlacement = 
		JCTypeConverter.toEnum(titlePlacement,
				       JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values,
				       old);
	    // setPlacement is called only when the converted value differs from the current one.
	    if (old != newPlacement) axis.getTitle().setPlacement(newPlacement);
	} 
	catch (Exception e) { System.out.println(e.getMessage()); }
    }
    public void setAxisTitleRotation(JCAxis axis, String titleRotation) { 
	// Title rotation uses the same rotation tables as the annotation rotation.
	axis.getTitle().setRotation(JCTypeConverter.toEnum(titleRotation, 
			   JCChartEnumMappings.annRotation_strings, 
			   JCChartEnumMappings.annRotation_values,
			   axis.getTitle().getRotation()));
    }
    public void setAxisTitleText(JCAxis axis, String titleText) {
        // a null title is stored as an empty string
        if (titleText == null) titleText = "";
        // A null argument has been replaced by an empty string before this point, matching
        // getAxisTitleText.
        axis.getTitle().setText(titleText);
    }
    public void setAxisValueLabels(JCAxis axis, String valueLabels) {
	// the string holds value;text pairs separated by ';'
	String[] rawLabels = JCTypeConverter.toStringList(valueLabels, ';');
        // The array holds one label per complete pair; four items such as 1, Jan, 2, Feb give two
        // labels, and three items give one.
        JCValueLabel[] labels = new JCValueLabel[rawLabels.length/2];
	for (int i = 0; i < rawLabels.length; i+=2) {
	    double d = JCTypeConverter.toDouble(rawLabels[i],0.0);
	    // With an odd item count the last value has no text and is dropped, so for three items
	    // only label 0 is filled.
	    if (i+1 < rawLabels.length) labels[i/2] = new JCValueLabel(d, rawLabels[i+1]);
	}
	// The new array replaces any earlier value labels on the axis.
	axis.setValueLabels(labels);
    }
    public void setAxisVisible(JCAxis axis, boolean visible) { 
	axis.setVisible(visible); 
    }
    public void setChartAreaBackground(String chartAreaBackground) {
        // Chart area setters pass the chart area to the generic component setters.
        setComponentBackground(getChartArea(), chartAreaBackground);
    }
    public void setChartAreaBorder(String chartAreaBorder) {
        setComponentBorder(getChartArea(), chartAreaBorder);
    }
    public void setChartAreaFont(String chartAreaFont) {
        setComponentFont(getChartArea(), chartAreaFont);
    }
    public void setChartAreaForeground(String chartAreaForeground) {
        setComponentForeground(getChartArea(), chartAreaForeground);
    }
    public void setChartAreaOpaque(boolean chartAreaOpaque) {
        setComponentOpaque(getChartArea(), chartAreaOpaque);
    }
    public void setChartAreaVisible(boolean chartAreaVisible) {
        setComponentVisible(getChartArea(), chartAreaVisible);
    }
    public void setChartBackground(String chartBackground) {
        // Chart-level setters pass the chart itself as the component.
        setComponentBackground(this, chartBackground);
    }
    public void setChartBorder(String chartBorder) {
        setComponentBorder(this, chartBorder);
    }
    public void setChartFont(String chartFont) {
        setComponentFont(this, chartFont);
    }
    public void setChartForeground(String chartForeground) {
        setComponentForeground(this, chartForeground);
    }
    public void setChartHeight(int chartHeight) {
	Dimension d = getSize();
	// Only the height changes; the current width is kept.
	setSize(d.width, chartHeight);
    }
    public void setChartOpaque(boolean chartOpaque) {
        setComponentOpaque(this, chartOpaque);
    }
    public void setChartTitleText(JComponent chartTitle, String chartTitleText) {
	// Text is only applied to a JLabel; other components ignore the call, and null text becomes an
	// empty string.
	if (chartTitle instanceof JLabel) {
	    if (chartTitleText == null) 
		((JLabel) chartTitle).setText("");
	    else
		((JLabel) chartTitle).setText(chartTitleText);
	}
    }
    public void setChartWidth(int chartWidth) {
	Dimension d = getSize();
	// Only the width changes; the current height is kept.
	setSize(chartWidth, d.height);
    }
    public void setComponentBackground(JComponent component, String color) {
        // The component's current colour is passed with the string to toColor; the foreground
        // setter does the same.
        component.setBackground(JCSwingTypeConverter.toColor(color,component.getBackground()));
    }
    public void setComponentBorder(JComponent component, String border) {
        // Null or an empty string removes the border; any other string is parsed into a border.
        if (border != null && !border.equals(""))
            component.setBorder(JCSwingTypeConverter.toBorder(border));
        else
            component.setBorder(null);
    }
    public void setComponentFont(JComponent component, String font) {
        // The component's current font is passed with the string to toFont.
        component.setFont(JCSwingTypeConverter.toFont(font,component.getFont()));
    }
    public void setComponentForeground(JComponent component, String color) {
        component.setForeground(JCSwingTypeConverter.toColor(color,component.getForeground()));
    }
    public void setComponentOpaque(JComponent component, boolean opaque) {
        component.setOpaque(opaque);
    }
    public void setComponentVisible(JComponent component, boolean visible) {
        component.setVisible(visible);
    }
    /**
     * Fills the view at the index with a data source built from the string, creating the view
     * first if there is none, then records the string.
     */
    void setData(int dataIndex, String newData) {
	// make sure we have a ChartDataView
	if (getDataView(dataIndex) == null) setDataView(dataIndex, new ChartDataView());

	// interpret the data, set it up as the data source of the view, and store the data;
	// any failure to build a data source leaves the view without one
        if (newData != null && !newData.equals("")) {
	    // first check whether the string is an URL 
	    if (newData.indexOf("http") != -1) {
		// Any string containing "http" anywhere takes this branch; if building the URL source
		// throws, the view is left with no source rather than its old one.
		try { getDataView(dataIndex).setDataSource(new JCURLDataSource(newData)); }
		catch (Exception e) { getDataView(dataIndex).setDataSource(null); }
	    }
	    else {
		// inline data contains the keyword "array" or "general"
		// followed by whitespace, so check for that.
		String lcase = newData.toLowerCase();
		// whereArr ends up as the keyword position, or -1 when no valid inline keyword is found.
		int whereArr = -1;
		// For "ARRAY 2 3 ..." the lowercase copy has "array" at 0 and a space at 5, so whereArr
		// stays 0; for "arrays.dat" the character at 5 is 's', so whereArr becomes -1. Only the
		// first "array" is tested, and once "array" is found, "general" is never searched.
		if ( (whereArr = lcase.indexOf("array")) >= 0) {
		    // The length test comes first so charAt never runs past the end; a string that ends in
		    // "array" counts as having no keyword.
		    if (   lcase.length() == whereArr + 5
			   || !Character.isWhitespace(lcase.charAt(whereArr + 5)) )
			whereArr = -1;
		}
		else {
		    // Same test for the seven-letter "general"; if it is absent, whereArr is -1 and the
		    // condition stops there.
		    if (   (whereArr = lcase.indexOf("general")) >= 0
			   && (lcase.length() == whereArr + 7
			   || !Character.isWhitespace(lcase.charAt(whereArr + 7))) )
			whereArr = -1;
		}
		// A valid keyword sends the whole string to JCStringDataSource; a failure leaves the view
		// with no source.
		if (whereArr != -1) {
		    try { getDataView(dataIndex).setDataSource(new JCStringDataSource(newData)); }
		    catch (Exception e) { getDataView(dataIndex).setDataSource(null); }
		}
		else {
		    // otherwise this must be a data file, resolved against the
		    // servlet context when there is one
		    try {
			// With a servlet context the string is taken as a path inside the web application and
			// mapped to a file system path with getRealPath; without one it is used as given.
			if (servletContext != null) {
			    getDataView(dataIndex).setDataSource(new JCFileDataSource(servletContext.getRealPath(newData)));
			}
			else {
			    getDataView(dataIndex).setDataSource(new JCFileDataSource(newData));
			}
		    }
		    catch (Exception e) { getDataView(dataIndex).setDataSource(null); }
		}
	    }
        }
        else {
            // A null or empty string clears the view's source.
            getDataView(dataIndex).setDataSource(null);
        }
	// The string is stored whatever happened above, including failed builds and null, so the
	// source getters return what was last passed in.
	data[dataIndex] = newData;
    }
    /**
     * The Data1 setters all work on data view index 0.
     */
    public void setData1AutoLabel(boolean autoLabel1) { setDataAutoLabel(0, autoLabel1); }
    public void setData1ChartType(String chartType1) { setDataChartType(0, chartType1); }
    public void setData1InvertAxes(boolean invertAxes1) { setDataInvertAxes(0, invertAxes1); }
    /**
     * The name is written straight to the view.
     */
    public void setData1Name(String name1) { getDataView(0).setName(name1); }
    public void setData1PointLabels(String pointLabels1) { setDataPointLabels(0, pointLabels1); }
    /**
     * Goes through setData, so the string is detected and kept for getData1Source.
     */
    public void setData1Source(String data1) { setData(0, data1); }
    public void setData1TableModel(TableModel tableModel1) { 
	// The model is kept in the field for getData1TableModel, then wrapped, and the wrapper
	// replaces the view's source.
	tableModel = tableModel1; 
	dataSource = new JCChartSwingDataSource(tableModel);
        // This does not change data[0], so getData1Source still returns the last source string
        // even though the view now draws from the table model.
        getDataView(0).setDataSource((ChartDataModel) dataSource);
    }
    public void setData1Visible(boolean visible1) { setDataVisible(0, visible1); }
    public void setData1VisibleInLegend(boolean visibleInLegend1) { setDataVisibleInLegend(0, visibleInLegend1); }
    public void setData1XAxis(String xAxis1) { setDataXAxis(0, xAxis1); }
    public void setData1YAxis(String yAxis1) { setDataYAxis(0, yAxis1); }
    /**
     * The Data2 setters mirror the Data1 ones on data view index 1.
     */
    public void setData2AutoLabel(boolean autoLabel2) { setDataAutoLabel(1, autoLabel2); }
    public void setData2ChartType(String chartType2) { setDataChartType(1, chartType2); }
    public void setData2InvertAxes(boolean invertAxes2) { setDataInvertAxes(1, invertAxes2); }
    public void setData2Name(String name2) { getDataView(1).setName(name2); }
    public void setData2PointLabels(String pointLabels2) { setDataPointLabels(1, pointLabels2); }
    public void setData2Source(String data2) { setData(1, data2); }
    public void setData2TableModel(TableModel tableModel2) { 
	// The parameter shares the field's name, so this. is needed to store into the field.
	this.tableModel2 = tableModel2; 
	dataSource2 = new JCChartSwingDataSource(tableModel2);
        // As for the first view, data[1] is left untouched.
        getDataView(1).setDataSource((ChartDataModel) dataSource2);
    }
    public void setData2Visible(boolean visible2) { setDataVisible(1, visible2); }
    public void setData2VisibleInLegend(boolean visibleInLegend2) { setDataVisibleInLegend(1, visibleInLegend2); }
    public void setData2XAxis(String xAxis2) { setDataXAxis(1, xAxis2); }
    public void setData2YAxis(String yAxis2) { setDataYAxis(1, yAxis2); }
    public void setDataAutoLabel(int dataIndex, boolean autoLabel) { 
        getDataView(dataIndex).setAutoLabel(autoLabel); 
    }
    public void setDataChartType(int dataIndex, String chartType) { 
	// The view's current chart type is passed as the last argument to toEnum.
	getDataView(dataIndex).setChartType(
			       JCTypeConverter.toEnum(chartType, JCChartEnumMappings.chartType_strings, JCChartEnumMappings.chartType_values, getDataView(dataIndex).getChartType())
					    );
    }
    public void setDataInvertAxes(int dataIndex, boolean invertAxes) { 
        getDataView(dataIndex).setInverted(invertAxes); 
    }
    public void setDataPointLabels(int dataIndex, String newPointLabels) { 
	// The string is split with the one-argument toStringList and wrapped by Arrays.asList in a
	// fixed-size list backed by the array, which the view receives.
	String[] points = JCTypeConverter.toStringList(newPointLabels);
	List l = Arrays.asList(points);
	getDataView(dataIndex).setPointLabels(l);
    }
    public void setDataVisible(int dataIndex, boolean visible) { 
        // Visibility and legend visibility are written straight to the view.
        getDataView(dataIndex).setVisible(visible); 
    }
    public void setDataVisibleInLegend(int dataIndex, boolean visibleInLegend) { 
        getDataView(dataIndex).setVisibleInLegend(visibleInLegend); 
    }
    public void setDataXAxis(int dataIndex, String xAxis) { 
        // Only "x1" and "x2" can match, through X_AXIS_VALUES and xAxisArray.
        getDataView(dataIndex).setXAxis((JCAxis) JCTypeConverter.toMatchListObject(xAxis,X_AXIS_VALUES,xAxisArray));
    }
    public void setDataYAxis(int dataIndex, String yAxis) { 
        // Only "y1" and "y2" can match, through Y_AXIS_VALUES and yAxisArray.
        getDataView(dataIndex).setYAxis((JCAxis) JCTypeConverter.toMatchListObject(yAxis,Y_AXIS_VALUES,yAxisArray));
    }
    public void setFooterBackground(String footerBackground) {
        // Footer setters pass getFooter() to the generic component setters.
        setComponentBackground(getFooter(), footerBackground);
    }
    public void setFooterBorder(String footerBorder) {
        setComponentBorder(getFooter(), footerBorder);
    }
    public void setFooterFont(String footerFont) {
        setComponentFont(getFooter(), footerFont);
    }
    public void setFooterForeground(String footerForeground) {
        setComponentForeground(getFooter(), footerForeground);
    }
    public void setFooterOpaque(boolean footerOpaque) {
        setComponentOpaque(getFooter(), footerOpaque);
    }
    public void setFooterText(String footerText) {
        // Goes through setChartTitleText, so a footer that is not a JLabel ignores it.
        setChartTitleText(getFooter(), footerText);
    }
    public void setFooterVisible(boolean footerVisible) {
        setComponentVisible(getFooter(), footerVisible);
        // The chart is updated only while it is showing; otherwise the visibility change just
        // waits for the next layout.
        if (isShowing()) update();
    }
    public void setHeaderBackground(String headerBackground) {
        // Header setters follow the footer pattern, with getHeader().
        setComponentBackground(getHeader(), headerBackground);
    }
    public void setHeaderBorder(String headerBorder) {
        setComponentBorder(getHeader(), headerBorder);
    }
    public void setHeaderFont(String headerFont) {
        setComponentFont(getHeader(), headerFont);
    }
    public void setHeaderForeground(String headerForeground) {
        setComponentForeground(getHeader(), headerForeground);
    }
    public void setHeaderOpaque(boolean headerOpaque) {
        setComponentOpaque(getHeader(), headerOpaque);
    }
    public void setHeaderText(String headerText) {
        setChartTitleText(getHeader(), headerText);
    }
    public void setHeaderVisible(boolean headerVisible) {
        setComponentVisible(getHeader(), headerVisible);
        // As with the footer, update runs only while the chart is showing.
        if (isShowing()) update();
    }
    public void setLegendAnchor(String legendAnchor) {
	// Unlike the axis setters, this passes the fixed value 1 as the last argument to toEnum
	// instead of the legend's current anchor.
	getLegend().setAnchor(
 		JCTypeConverter.toEnum(legendAnchor, JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values, 1) 
			  );
    }
    public void setLegendBackground(String legendBackground) {
        // Legend colour, border, font and opacity go through the generic component setters.
        setComponentBackground(getLegend(), legendBackground);
    }
    public void setLegendBorder(String legendBorder) {
        setComponentBorder(getLegend(), legendBorder);
    }
    public void setLegendFont(String legendFont) {
        setComponentFont(getLegend(), legendFont);
    }
    public void setLegendForeground(String legendForeground) {
        setComponentForeground(getLegend(), legendForeground);
    }
    public void setLegendOpaque(boolean legendOpaque) {
        setComponentOpaque(getLegend(), legendOpaque);
    }
    public void setLegendOrientation(String legendOrientation) {
	getLegend().setOrientation(
		           JCTypeConverter.toEnum(legendOrientation, JCLegendEnumMappings.orientation_strings, JCLegendEnumMappings.orientation_values, 1) 
				  );
    }
    public void setLegendVisible(boolean legendVisible) {
	// mark the legend as changed so it is laid out again
        setComponentVisible(getLegend(), legendVisible);
	// setChanged is called with true and 2 after the visibility change, so the legend is marked
	// changed every time, even when visibility is unchanged.
	getLegend().setChanged(true,2);
    }
    public void setPlotAreaBackground(String plotAreaBackground) {
        // The plot area's current colour is passed with the string; the foreground setter does the
        // same.
        getChartArea().getPlotArea().setBackground(JCSwingTypeConverter.toColor(plotAreaBackground,getChartArea().getPlotArea().getBackground()));
    }
    public void setPlotAreaBoundingBox(boolean plotAreaBoundingBox) {
        // Writes the chart area's axis bounding box flag, read back by getPlotAreaBoundingBox.
        getChartArea().setAxisBoundingBox(plotAreaBoundingBox); 
    }
    public void setPlotAreaForeground(String plotAreaForeground) {
        getChartArea().getPlotArea().setForeground(JCSwingTypeConverter.toColor(plotAreaForeground,getChartArea().getPlotArea().getForeground()));
    }
    public void setServletContext(javax.servlet.ServletContext newServletContext) {
        // Only strings passed to setData after this call are resolved against the new context.
        servletContext = newServletContext;
    }
    /**
     * X1 setters all act on the primary x axis through getAxis(true,0) and the shared per-axis
     * setters.
     */
    public void setX1AnnoMethod(String annoMethod) { 
        setAxisAnnoMethod(getAxis(true,0),annoMethod);
    }
    public void setX1AnnoRotation(String annoRotation) {
        setAxisAnnoRotation(getAxis(true,0),annoRotation);
    }
    public void setX1Font(String font) {
        setAxisFont(getAxis(true,0),font);
    }
    public void setX1Gap(int gap) { 
        setAxisGap(getAxis(true,0),gap);
    }
    public void setX1GridColor(String gridColor) {
        setAxisGridColor(getAxis(true,0),gridColor);
    }
    public void setX1GridSpacing(double gridSpacing) { 
        setAxisGridSpacing(getAxis(true,0),gridSpacing);
    }
    public void setX1GridVisible(boolean gridVisible) { 
        setAxisGridVisible(getAxis(true,0),gridVisible); 
    }
    public void setX1GridWidth(int gridWidth) { 
        setAxisGridWidth(getAxis(true,0),gridWidth);
    }
    public void setX1Logarithmic(boolean logarithmic) { 
        setAxisLogarithmic(getAxis(true,0),logarithmic); 
    }
    public void setX1Max(double max) { 
        setAxisMax(getAxis(true,0),max); 
    }
    public void setX1Min(double min) { 
        setAxisMin(getAxis(true,0),min);
    }
    public void setX1NumSpacing(double numSpacing) { 
        setAxisNumSpacing(getAxis(true,0),numSpacing); 
    }
    public void setX1OriginLocation(double originLocation) { 
        setAxisOriginLocation(getAxis(true,0),originLocation); 
    }
    public void setX1OriginPlacement(String originPlacement) { 
        setAxisOriginPlacement(getAxis(true,0),originPlacement); 
    }
    public void setX1Placement(String placement) { 
        setAxisPlacement(getAxis(true,0),placement); 
    }
    public void setX1PlacementAxis(String placementAxis) { 
        setAxisPlacementAxis(getAxis(true,0),placementAxis);
    }
    public void setX1PlacementLocation(double placementLocation) { 
        setAxisPlacementLocation(getAxis(true,0),placementLocation); 
    }
    public void setX1Precision(int precision) { 
        setAxisPrecision(getAxis(true,0),precision); 
    }
    public void setX1RelatedAxis(String relatedAxis) { 
        setAxisRelatedAxis(getAxis(true,0),relatedAxis); 
    }
    public void setX1RelatedAxisConstant(double relatedAxisConstant) { 
        setAxisRelatedAxisConstant(getAxis(true,0),relatedAxisConstant);
    }
    public void setX1RelatedAxisMultiplier(double relatedAxisMultiplier) { 
        setAxisRelatedAxisMultiplier(getAxis(true,0),relatedAxisMultiplier);
    }
    public void setX1Reversed(boolean reversed) { 
        setAxisReversed(getAxis(true,0),reversed); 
    }
    public void setX1TickSpacing(double tickSpacing) { 
        setAxisTickSpacing(getAxis(true,0),tickSpacing); 
    }
    public void setX1TimeBase(String timeBase) { 
        setAxisTimeBase(getAxis(true,0),timeBase);
    }
    public void setX1TimeFormat(String timeFormat) { 
        setAxisTimeFormat(getAxis(true,0),timeFormat);
    }
    public void setX1TimeUnit(String timeUnit) { 
        setAxisTimeUnit(getAxis(true,0),timeUnit); 
    }
    public void setX1TitleFont(String titleFont) { 
        setAxisTitleFont(getAxis(true,0),titleFont);
    }
    public void setX1TitlePlacement(String titlePlacement) { 
        setAxisTitlePlacement(getAxis(true,0),titlePlacement);
    }
    public void setX1TitleRotation(String titleRotation) { 
        setAxisTitleRotation(getAxis(true,0),titleRotation);
    }
    public void setX1TitleText(String titleText) { 
        setAxisTitleText(getAxis(true,0),titleText);
    }
    public void setX1ValueLabels(String valueLabels) { 
        setAxisValueLabels(getAxis(true,0),valueLabels);
    }
    public void setX1Visible(boolean visible) { 
	setAxisVisible(getAxis(true,0),visible); 
    }
    /**
     * X2 setters act on the second x axis, hidden by default, through getAxis(true,1).
     */
    public void setX2AnnoMethod(String annoMethod) { 
        setAxisAnnoMethod(getAxis(true,1),annoMethod);
    }
    public void setX2AnnoRotation(String annoRotation) {
        setAxisAnnoRotation(getAxis(true,1),annoRotation);
    }
    public void setX2Font(String font) {
        setAxisFont(getAxis(true,1),font);
    }
    public void setX2Gap(int gap) { 
        setAxisGap(getAxis(true,1),gap);
    }
    public void setX2GridColor(String gridColor) {
        setAxisGridColor(getAxis(true,1),gridColor);
    }
    public void setX2GridSpacing(double gridSpacing) { 
        setAxisGridSpacing(getAxis(true,1),gridSpacing);
    }
    public void setX2GridVisible(boolean gridVisible) { 
        setAxisGridVisible(getAxis(true,1),gridVisible);
    }
    public void setX2GridWidth(int gridWidth) { 
        setAxisGridWidth(getAxis(true,1),gridWidth);
    }
    public void setX2Logarithmic(boolean logarithmic) { 
        setAxisLogarithmic(getAxis(true,1),logarithmic); 
    }
    public void setX2Max(double max) { 
        setAxisMax(getAxis(true,1),max); 
    }
    public void setX2Min(double min) { 
        setAxisMin(getAxis(true,1),min);
    }
    public void setX2NumSpacing(double numSpacing) { 
        setAxisNumSpacing(getAxis(true,1),numSpacing); 
    }
    public void setX2OriginLocation(double originLocation) { 
        setAxisOriginLocation(getAxis(true,1),originLocation); 
    }
    public void setX2OriginPlacement(String originPlacement) { 
        setAxisOriginPlacement(getAxis(true,1),originPlacement); 
    }
    public void setX2Placement(String placement) { 
        setAxisPlacement(getAxis(true,1),placement); 
    }
    public void setX2PlacementAxis(String placementAxis) { 
        setAxisPlacementAxis(getAxis(true,1),placementAxis);
    }
    public void setX2PlacementLocation(double placementLocation) { 
        setAxisPlacementLocation(getAxis(true,1),placementLocation); 
    }
    public void setX2Precision(int precision) { 
        setAxisPrecision(getAxis(true,1),precision); 
    }
    public void setX2RelatedAxis(String relatedAxis) { 
        setAxisRelatedAxis(getAxis(true,1),relatedAxis);
    }
    public void setX2RelatedAxisConstant(double relatedAxisConstant) { 
        setAxisRelatedAxisConstant(getAxis(true,1),relatedAxisConstant);
    }
    public void setX2RelatedAxisMultiplier(double relatedAxisMultiplier) { 
        setAxisRelatedAxisMultiplier(getAxis(true,1),relatedAxisMultiplier);
    }
    public void setX2Reversed(boolean reversed) { 
        setAxisReversed(getAxis(true,1),reversed); 
    }
    public void setX2TickSpacing(double tickSpacing) { 
        setAxisTickSpacing(getAxis(true,1),tickSpacing); 
    }
    public void setX2TimeBase(String timeBase) { 
        setAxisTimeBase(getAxis(true,1),timeBase);
    }
    public void setX2TimeFormat(String timeFormat) { 
        setAxisTimeFormat(getAxis(true,1),timeFormat);
    }
    public void setX2TimeUnit(String timeUnit) { 
        setAxisTimeUnit(getAxis(true,1),timeUnit); 
    }
    public void setX2TitleFont(String titleFont) { 
        setAxisTitleFont(getAxis(true,1),titleFont);
    }
    public void setX2TitlePlacement(String titlePlacement) { 
        setAxisTitlePlacement(getAxis(true,1),titlePlacement);
    }
    public void setX2TitleRotation(String titleRotation) { 
        setAxisTitleRotation(getAxis(true,1),titleRotation);
    }
    public void setX2TitleText(String titleText) { 
        setAxisTitleText(getAxis(true,1),titleText);
    }
    public void setX2ValueLabels(String valueLabels) { 
        setAxisValueLabels(getAxis(true,1),valueLabels);
    }
    public void setX2Visible(boolean visible) { 
	setAxisVisible(getAxis(true,1),visible); 
    }
    /**
     * Y1 setters act on the primary y axis through getAxis(false,0).
     */
    public void setY1AnnoMethod(String annoMethod) { 
        setAxisAnnoMethod(getAxis(false,0),annoMethod);
    }
    public void setY1AnnoRotation(String annoRotation) { 
        setAxisAnnoRotation(getAxis(false,0),annoRotation);
    }
    public void setY1Font(String font) { 
        setAxisFont(getAxis(false,0),font);
    }
    public void setY1Gap(int gap) { 
        setAxisGap(getAxis(false,0),gap); 
    }
    public void setY1GridColor(String gridColor) {
        setAxisGridColor(getAxis(false,0),gridColor);
    }
    public void setY1GridSpacing(double gridSpacing) { 
        setAxisGridSpacing(getAxis(false,0),gridSpacing); 
    }
    public void setY1GridVisible(boolean gridVisible) { 
        setAxisGridVisible(getAxis(false,0),gridVisible);
    }
    public void setY1GridWidth(int gridWidth) { 
        setAxisGridWidth(getAxis(false,0),gridWidth);
    }
    public void setY1Logarithmic(boolean logarithmic) { 
        setAxisLogarithmic(getAxis(false,0),logarithmic); 
    }
    public void setY1Max(double max) { 
        setAxisMax(getAxis(false,0),max); 
    }
    public void setY1Min(double min) { 
        setAxisMin(getAxis(false,0),min); 
    }
    public void setY1NumSpacing(double numSpacing) { 
        setAxisNumSpacing(getAxis(false,0),numSpacing); 
    }
    public void setY1OriginLocation(double originLocation) { 
        setAxisOriginLocation(getAxis(false,0),originLocation); 
    }
    public void setY1OriginPlacement(String originPlacement) { 
        setAxisOriginPlacement(getAxis(false,0),originPlacement); 
    }
    public void setY1Placement(String placement) { 
        setAxisPlacement(getAxis(false,0),placement); 
    }
    public void setY1PlacementAxis(String placementAxis) { 
        setAxisPlacementAxis(getAxis(false,0),placementAxis);
    }
    public void setY1PlacementLocation(double placementLocation) { 
        setAxisPlacementLocation(getAxis(false,0),placementLocation); 
    }
    public void setY1Precision(int precision) { 
        setAxisPrecision(getAxis(false,0),precision); 
    }
    public void setY1RelatedAxis(String relatedAxis) { 
        setAxisRelatedAxis(getAxis(false,0),relatedAxis); 
    }
    public void setY1RelatedAxisConstant(double relatedAxisConstant) { 
        setAxisRelatedAxisConstant(getAxis(false,0),relatedAxisConstant);
    }
    public void setY1RelatedAxisMultiplier(double relatedAxisMultiplier) { 
        setAxisRelatedAxisMultiplier(getAxis(false,0),relatedAxisMultiplier);
    }
    public void setY1Reversed(boolean reversed) { 
        setAxisReversed(getAxis(false,0),reversed); 
    }
    public void setY1TickSpacing(double tickSpacing) { 
        setAxisTickSpacing(getAxis(false,0),tickSpacing); 
    }
    public void setY1TimeBase(String timeBase) { 
        setAxisTimeBase(getAxis(false,0),timeBase);
    }
    public void setY1TimeFormat(String timeFormat) { 
        setAxisTimeFormat(getAxis(false,0),timeFormat);
    }
    public void setY1TimeUnit(String timeUnit) { 
        setAxisTimeUnit(getAxis(false,0),timeUnit); 
    }
    public void setY1TitleFont(String titleFont) { 
        setAxisTitleFont(getAxis(false,0),titleFont);
    }
    public void setY1TitlePlacement(String titlePlacement) { 
        setAxisTitlePlacement(getAxis(false,0),titlePlacement);
    }
    public void setY1TitleRotation(String titleRotation) { 
        setAxisTitleRotation(getAxis(false,0),titleRotation);
    }
    public void setY1TitleText(String titleText) { 
        setAxisTitleText(getAxis(false,0),titleText); 
    }
    public void setY1ValueLabels(String valueLabels) { 
        setAxisValueLabels(getAxis(false,0),valueLabels);
    }
    public void setY1Visible(boolean visible) { 
        setAxisVisible(getAxis(false,0),visible); 
    }
    /**
     * Y2 setters act on the second y axis through getAxis(false,1).
     */
    public void setY2AnnoMethod(String annoMethod) { 
        setAxisAnnoMethod(getAxis(false,1),annoMethod);
    }
    public void setY2AnnoRotation(String annoRotation) { 
        setAxisAnnoRotation(getAxis(false,1),annoRotation);
    }
    public void setY2Font(String font) { 
        setAxisFont(getAxis(false,1),font);
    }
    public void setY2Gap(int gap) { 
        setAxisGap(getAxis(false,1),gap); 
    }
    public void setY2GridColor(String gridColor) {
        setAxisGridColor(getAxis(false,1),gridColor);
    }
    public void setY2GridSpacing(double gridSpacing) { 
        setAxisGridSpacing(getAxis(false,1),gridSpacing); 
    }
    public void setY2GridVisible(boolean gridVisible) { 
        setAxisGridVisible(getAxis(false,1),gridVisible);
    }
    public void setY2GridWidth(int gridWidth) { 
        setAxisGridWidth(getAxis(false,1),gridWidth);
    }
    public void setY2Logarithmic(boolean logarithmic) { 
        setAxisLogarithmic(getAxis(false,1),logarithmic); 
    }
    public void setY2Max(double max) { 
        setAxisMax(getAxis(false,1),max); 
    }
    public void setY2Min(double min) { 
        setAxisMin(getAxis(false,1),min); 
    }
    public void setY2NumSpacing(double numSpacing) { 
        setAxisNumSpacing(getAxis(false,1),numSpacing); 
    }
    public void setY2OriginLocation(double originLocation) { 
        setAxisOriginLocation(getAxis(false,1),originLocation); 
    }
    public void setY2OriginPlacement(String originPlacement) { 
        setAxisOriginPlacement(getAxis(false,1),originPlacement); 
    }
    public void setY2Placement(String placement) { 
        setAxisPlacement(getAxis(false,1),placement); 
    }
    public void setY2PlacementAxis(String placementAxis) { 
        setAxisPlacementAxis(getAxis(false,1),placementAxis);
    }
    public void setY2PlacementLocation(double placementLocation) { 
        setAxisPlacementLocation(getAxis(false,1),placementLocation); 
    }
    public void setY2Precision(int precision) { 
        setAxisPrecision(getAxis(false,1),precision); 
    }
    public void setY2RelatedAxis(String relatedAxis) { 
        setAxisRelatedAxis(getAxis(false,1),relatedAxis); 
    }
    public void setY2RelatedAxisConstant(double relatedAxisConstant) { 
        setAxisRelatedAxisConstant(getAxis(false,1),relatedAxisConstant);
    }
    public void setY2RelatedAxisMultiplier(double relatedAxisMultiplier) { 
        setAxisRelatedAxisMultiplier(getAxis(false,1),relatedAxisMultiplier);
    }
    public void setY2Reversed(boolean reversed) { 
        setAxisReversed(getAxis(false,1),reversed); 
    }
    public void setY2TickSpacing(double tickSpacing) { 
        setAxisTickSpacing(getAxis(false,1),tickSpacing); 
    }
    public void setY2TimeBase(String timeBase) { 
        setAxisTimeBase(getAxis(false,1),timeBase);
    }
    public void setY2TimeFormat(String timeFormat) { 
        setAxisTimeFormat(getAxis(false,1),timeFormat);
    }
    public void setY2TimeUnit(String timeUnit) { 
        setAxisTimeUnit(getAxis(false,1),timeUnit); 
    }
    public void setY2TitleFont(String titleFont) { 
        setAxisTitleFont(getAxis(false,1),titleFont);
    }
    public void setY2TitlePlacement(String titlePlacement) { 
        setAxisTitlePlacement(getAxis(false,1),titlePlacement);
    }
    public void setY2TitleRotation(String titleRotation) { 
        setAxisTitleRotation(getAxis(false,1),titleRotation);
    }
    public void setY2TitleText(String titleText) { 
        setAxisTitleText(getAxis(false,1),titleText); 
    }
    public void setY2ValueLabels(String valueLabels) { 
        setAxisValueLabels(getAxis(false,1),valueLabels);
    }
    /**
     * Showing the second y axis is done here; the constructor leaves it hidden.
     */
    public void setY2Visible(boolean visible) { 
        setAxisVisible(getAxis(false,1),visible); 
    }

    static {
       // This registers the bean resource bundle with the shared locale manager when the class is
       // loaded, before the display names below look their keys up.
       JCBeanInfo.getLocaleManager().add("com.klg.jclass.schart.beans.resources.LocaleInfo");
    }

    /**
     * Order must match axisArray entry by entry, since names and axes are paired by index.
     */
    public final static String[] ALL_AXIS_VALUES = 
    { X_AXIS_1, Y_AXIS_1, X_AXIS_2, Y_AXIS_2, AXIS_NONE };
    /**
     * Static initialisers run in text order, so these lookups run after the static block above has
     * registered the bundle; each name stays at the same position as its key in ALL_AXIS_VALUES.
     */
    public final static String[] ALL_AXIS_I18N_NAMES = 
    { JCBeanInfo.getLocaleManager().getString(X_AXIS_1), JCBeanInfo.getLocaleManager().getString(Y_AXIS_1),
      JCBeanInfo.getLocaleManager().getString(X_AXIS_2), JCBeanInfo.getLocaleManager().getString(Y_AXIS_2),
      JCBeanInfo.getLocaleManager().getString(AXIS_NONE) };
    /**
     * Paired by index with xAxisArray.
     */
    public final static String[] X_AXIS_VALUES = 
    { X_AXIS_1, X_AXIS_2 };
    /**
     * Display names in the same order as X_AXIS_VALUES.
     */
    public final static String[] X_AXIS_I18N_NAMES = 
    { JCBeanInfo.getLocaleManager().getString(X_AXIS_1),
      JCBeanInfo.getLocaleManager().getString(X_AXIS_2) };
    /**
     * Paired by index with yAxisArray.
     */
    public final static String[] Y_AXIS_VALUES = 
    { Y_AXIS_1, Y_AXIS_2 };
    /**
     * Display names in the same order as Y_AXIS_VALUES.
     */
    public final static String[] Y_AXIS_I18N_NAMES = 
    { JCBeanInfo.getLocaleManager().getString(Y_AXIS_1),
      JCBeanInfo.getLocaleManager().getString(Y_AXIS_2) };

}
