/*
 * Supplies the chart bean's table of property entries: an array of AbstractBeanLocaleInfo.Item
 * objects, each built from three strings and returned through the overridden getItems. In every
 * entry the first two strings are identical, and the third is a short English description. Blank
 * lines split the table into groups: general chart properties; grouped property sets for axes,
 * areas, data and triggers; single chart-type and x- and y-axis settings; legend settings; data
 * entry; and data-binding settings. The class holds no other state and does nothing beyond
 * returning the array.
 */
package com.klg.jclass.chart.beans.resources;

import com.klg.jclass.beans.AbstractBeanLocaleInfo;

/**
 * Adds nothing to the base class except the entry table and the getItems override that hands it
 * out.
 */
public class LocaleBeanInfo extends AbstractBeanLocaleInfo {
    /**
     * The array is built once per instance, when the instance is constructed. Each first string is
     * spelled exactly as written. dataBinding, dataBindingConfig and dataSet start lowercase, and
     * every other key starts with a capital. SwingDataModel1, SwingDataModel2 and SwingDataModel
     * are three separate entries. The field is protected and not final, so code that can reach it
     * may swap the array, and getItems returns whichever array the field holds at the time of the
     * call.
     */
    protected AbstractBeanLocaleInfo.Item[] items = {
	new AbstractBeanLocaleInfo.Item("AxisOrientation", "AxisOrientation", "X-Y axis orientation"),
	new AbstractBeanLocaleInfo.Item("View3D", "View3D", "Specify 3D viewpoint"),
	new AbstractBeanLocaleInfo.Item("HeaderText", "HeaderText", "Title of chart"),
	new AbstractBeanLocaleInfo.Item("FooterText", "FooterText", "Text to place below chart"),

	new AbstractBeanLocaleInfo.Item("AxisAnnotations", "AxisAnnotations", "Axis annotation specifications"),
	new AbstractBeanLocaleInfo.Item("AxisGrid", "AxisGrid", "Axis grid line values"),
	new AbstractBeanLocaleInfo.Item("AxisMisc", "AxisMisc", "Miscellaneous axis info"),
	new AbstractBeanLocaleInfo.Item("AxisOrigin", "AxisOrigin", "Axis origin values"),
	new AbstractBeanLocaleInfo.Item("AxisPlacement", "AxisPlacement", "Axis placement values"),
	new AbstractBeanLocaleInfo.Item("AxisPointLabels", "AxisPointLabels", "Axis point label annotations"),
	new AbstractBeanLocaleInfo.Item("AxisRelationship", "AxisRelationship", "Axis relationships"),
	new AbstractBeanLocaleInfo.Item("AxisScale", "AxisScale", "Axis scale information"),
	new AbstractBeanLocaleInfo.Item("AxisTimeLabels", "AxisTimeLabels", "Axis time label annotations"),
	new AbstractBeanLocaleInfo.Item("AxisTitle", "AxisTitle", "Axis title values"),
	new AbstractBeanLocaleInfo.Item("AxisValueLabels", "AxisValueLabels", "Axis value label annotations"),
	new AbstractBeanLocaleInfo.Item("ChartAppearance", "ChartAppearance", "Chart appearance"),
	new AbstractBeanLocaleInfo.Item("ChartAreaAppearance", "ChartAreaAppearance", "ChartArea appearance"),
	new AbstractBeanLocaleInfo.Item("DataChart", "DataChart", "Chart type and axis specifications for DataView"),
	new AbstractBeanLocaleInfo.Item("DataMisc", "DataMisc", "Miscellaneous Data properties"),
	new AbstractBeanLocaleInfo.Item("DataSource", "DataSource", "Data Source"),
	new AbstractBeanLocaleInfo.Item("FooterAppearance", "FooterAppearance", "Footer appearance"),
	new AbstractBeanLocaleInfo.Item("HeaderAppearance", "HeaderAppearance", "Header appearance"),
	new AbstractBeanLocaleInfo.Item("LegendAppearance", "LegendAppearance", "Legend appearance Properties"),
	new AbstractBeanLocaleInfo.Item("LegendLayout", "LegendLayout", "Layout of legend"),
	new AbstractBeanLocaleInfo.Item("PlotAreaAppearance", "PlotAreaAppearance", "PlotArea appearance"),
	new AbstractBeanLocaleInfo.Item("SwingDataModel1", "SwingDataModel1", "Swing TableModel for first data view"),
	new AbstractBeanLocaleInfo.Item("SwingDataModel2", "SwingDataModel2", "Swing TableModel for second data view"),
	new AbstractBeanLocaleInfo.Item("TriggerList", "TriggerList", "Event trigger list"),

	new AbstractBeanLocaleInfo.Item("ChartType", "ChartType", "Chart type"),
	new AbstractBeanLocaleInfo.Item("XAxisLogarithmic", "XAxisLogarithmic", "Linear/logarithmic x axis"),
	new AbstractBeanLocaleInfo.Item("XAxisVisible", "XAxisVisible", "Determine whether x axis is visible"),
	new AbstractBeanLocaleInfo.Item("XAxisAnnotationMethod", "XAxisAnnotationMethod", "Labelling technique for x axis"),
	new AbstractBeanLocaleInfo.Item("XAxisNumSpacing", "XAxisNumSpacing", "Label increment for x axis"),
	new AbstractBeanLocaleInfo.Item("XAxisGridVisible", "XAxisGridVisible", "Show/hide x axis grid"),
	new AbstractBeanLocaleInfo.Item("XAxisMinMax", "XAxisMinMax", "Specify x axis start and end points"),
	new AbstractBeanLocaleInfo.Item("XAxisTitleText", "XAxisTitleText", "Specify x axis title"),
	new AbstractBeanLocaleInfo.Item("YAxisLogarithmic", "YAxisLogarithmic", "Linear/logarithmic y axis"),
	new AbstractBeanLocaleInfo.Item("YAxisVisible", "YAxisVisible", "Determine whether y axis is visible"),
	new AbstractBeanLocaleInfo.Item("YAxisAnnotationMethod", "YAxisAnnotationMethod", "Labelling technique for y axis"),
	new AbstractBeanLocaleInfo.Item("YAxisNumSpacing", "YAxisNumSpacing", "Label increment for y axis"),
	new AbstractBeanLocaleInfo.Item("YAxisGridVisible", "YAxisGridVisible", "Show/hide y axis grid"),
	new AbstractBeanLocaleInfo.Item("YAxisMinMax", "YAxisMinMax", "Specify y axis start and end points"),
	new AbstractBeanLocaleInfo.Item("YAxisTitleText", "YAxisTitleText", "Specify y axis title"),

	new AbstractBeanLocaleInfo.Item("LegendVisible", "LegendVisible", "Show/hide graph legend"),
	new AbstractBeanLocaleInfo.Item("LegendAnchor", "LegendAnchor", "Position of legend"),
	new AbstractBeanLocaleInfo.Item("LegendOrientation", "LegendOrientation", "Controls legend layout"),

	new AbstractBeanLocaleInfo.Item("Data", "Data", "Load/enter data into chart"),
	new AbstractBeanLocaleInfo.Item("SwingDataModel", "SwingDataModel", "Swing TableModel for data"),

	new AbstractBeanLocaleInfo.Item("dataBinding", "dataBinding", "Specifies table data source"),
	new AbstractBeanLocaleInfo.Item("dataBindingConfig", "dataBindingConfig","DB data source elements"),
	new AbstractBeanLocaleInfo.Item("dataSet", "dataSet", "Data Set")
    };
    /**
     * Returns the field itself, not a copy. A caller that writes into the returned array therefore
     * changes what every later call on this instance sees.
     */
    protected AbstractBeanLocaleInfo.Item[] getItems() {
	return items;
    }
}
