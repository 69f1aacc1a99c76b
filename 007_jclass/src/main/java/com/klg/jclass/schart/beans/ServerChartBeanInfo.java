/*
 * Describes a server-side chart component as a bean by handing a fixed table of property
 * descriptors, a resource bundle name and icon file names to the JCBeanInfo base class. Each
 * descriptor pairs a property name with either null or the fully qualified name of an editor
 * class, written as a string rather than a class reference. The no-argument constructor uses the
 * table as it stands. The four-argument constructor lets a subclass add its own descriptors,
 * merged with this table through JCBeanInfo.mergeProperties, and supply its own event sets and
 * icons. The table and the icon list are static, so every instance and subclass works from the
 * same arrays.
 */
package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * The descriptor table covers the chart as a whole, its chart area, legend, header, footer and
 * plot area, two data series and four axes named x1, x2, y1 and y2. Color, font and border
 * properties name the ColorStringEditor, FontStringEditor and BorderStringEditor classes of
 * com.klg.jclass.beans. The ValueLabels property of each axis names ValueLabelEditor from this
 * package, whose value is a single string of values and labels separated by ';'. Changing an
 * editor for a property means changing the class name string in the table, with no compile-time
 * check that the class exists.
 */
public class ServerChartBeanInfo extends JCBeanInfo
{
    //Element type for table models
    protected String tableModelClassString = new String("javax.swing.table.TableModel");

    /**
     * Describes the chart alone: only the descriptors in server_properties, no event set
     * descriptors because null is passed, and the icon names in server_icons.
     */
    public ServerChartBeanInfo()
    {
        // Only static members may be used in an explicit super call, since it runs before instance
        // fields such as tableModelClassString are set; server_properties and server_icons are
        // static, which is what lets them appear here. The bundle name is the same literal the
        // other constructor passes, so both constructors name one resource bundle.
        super(server_properties, null,":com.klg.jclass.schart.beans.resources.LocaleBeanInfo", server_icons);
    }

    /**
     * For subclasses that describe an extended chart: their descriptors are added to this class's
     * table, while their event sets and icon names are used in place of the defaults (null events
     * and server_icons).
     */
    public ServerChartBeanInfo(JCPropertyDescriptor[] propertyDescriptors,
                               JCEventSetDescriptor[] eventSetDescriptors,
                               String bundleName,
                               String[] iconNames)
    {
        // The base table is passed first and the caller's array second, so the chart's own
        // properties come ahead of any added ones in the argument order; what happens with a null
        // or duplicate entry in propertyDescriptors is up to mergeProperties. eventSetDescriptors
        // and iconNames go to the base class unchanged. server_icons has package access, so a
        // subclass outside this package has to supply its own icon names.
        super(JCBeanInfo.mergeProperties(server_properties, propertyDescriptors), 
                eventSetDescriptors,":com.klg.jclass.schart.beans.resources.LocaleBeanInfo", iconNames);
    }

    /**
     * Ordered as chart, chartArea, legend, header, footer, then plotArea with the three 3D
     * settings, then the data1 and data2 series with each setting listed for series 1 and series 2
     * side by side, then the axis blocks x1, x2, y1 and y2, and last the two table-model entries.
     * Each axis block holds the same 32 properties in the same order, so a property added to one
     * axis belongs in all four to keep the blocks parallel. A null second argument names no editor
     * class for that property.
     */
    protected final static JCPropertyDescriptor[] server_properties = 
    {
            
    new JCPropertyDescriptor("chartWidth", null),
    new JCPropertyDescriptor("chartHeight", null),
    new JCPropertyDescriptor("chartBackground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("chartForeground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("chartFont", "com.klg.jclass.beans.FontStringEditor"),
    new JCPropertyDescriptor("chartOpaque", null),
    new JCPropertyDescriptor("chartBorder", "com.klg.jclass.beans.BorderStringEditor"),
        
    new JCPropertyDescriptor("chartAreaBackground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("chartAreaForeground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("chartAreaFont", "com.klg.jclass.beans.FontStringEditor"),
    new JCPropertyDescriptor("chartAreaOpaque", null),
    new JCPropertyDescriptor("chartAreaVisible", null),
    new JCPropertyDescriptor("chartAreaBorder", "com.klg.jclass.beans.BorderStringEditor"),
        
    new JCPropertyDescriptor("legendBackground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("legendForeground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("legendFont", "com.klg.jclass.beans.FontStringEditor"),
    new JCPropertyDescriptor("legendOpaque", null),
    new JCPropertyDescriptor("legendVisible", null),
    new JCPropertyDescriptor("legendBorder", "com.klg.jclass.beans.BorderStringEditor"),
    new JCPropertyDescriptor("legendOrientation", "com.klg.jclass.schart.beans.OrientationEditor"),
    new JCPropertyDescriptor("legendAnchor", "com.klg.jclass.schart.beans.AnchorEditor"),
        
    new JCPropertyDescriptor("headerBackground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("headerForeground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("headerFont", "com.klg.jclass.beans.FontStringEditor"),
    new JCPropertyDescriptor("headerOpaque", null),
    new JCPropertyDescriptor("headerVisible", null),
    new JCPropertyDescriptor("headerBorder", "com.klg.jclass.beans.BorderStringEditor"),
    new JCPropertyDescriptor("headerText", null),
        
    new JCPropertyDescriptor("footerBackground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("footerForeground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("footerFont", "com.klg.jclass.beans.FontStringEditor"),
    new JCPropertyDescriptor("footerOpaque", null),
    new JCPropertyDescriptor("footerVisible", null),
    new JCPropertyDescriptor("footerBorder", "com.klg.jclass.beans.BorderStringEditor"),
    new JCPropertyDescriptor("footerText", null),
        
    new JCPropertyDescriptor("plotAreaBackground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("plotAreaForeground", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("plotAreaBoundingBox", null),
    new JCPropertyDescriptor("3DDepth", null),
    new JCPropertyDescriptor("3DElevation", null),
    new JCPropertyDescriptor("3DRotation", null),
        
    new JCPropertyDescriptor("data1Source", "com.klg.jclass.schart.beans.DataSourceEditor"),
    new JCPropertyDescriptor("data2Source", "com.klg.jclass.schart.beans.DataSourceEditor"),
    new JCPropertyDescriptor("data1Visible", null),
    new JCPropertyDescriptor("data2Visible", null),
    new JCPropertyDescriptor("data1VisibleInLegend", null),
    new JCPropertyDescriptor("data2VisibleInLegend", null),
    new JCPropertyDescriptor("data1AutoLabel", null),
    new JCPropertyDescriptor("data2AutoLabel", null),
    new JCPropertyDescriptor("data1ChartType", "com.klg.jclass.schart.beans.ChartTypeEditor"),
    new JCPropertyDescriptor("data2ChartType", "com.klg.jclass.schart.beans.ChartTypeEditor"),
    new JCPropertyDescriptor("data1XAxis", "com.klg.jclass.schart.beans.XAxisEditor"),
    new JCPropertyDescriptor("data2XAxis", "com.klg.jclass.schart.beans.XAxisEditor"),
    new JCPropertyDescriptor("data1YAxis", "com.klg.jclass.schart.beans.YAxisEditor"),
    new JCPropertyDescriptor("data2YAxis", "com.klg.jclass.schart.beans.YAxisEditor"),
    new JCPropertyDescriptor("data1InvertAxes", null),
    new JCPropertyDescriptor("data2InvertAxes", null),
    new JCPropertyDescriptor("data1PointLabels", "com.klg.jclass.schart.beans.PointLabelEditor"),
    new JCPropertyDescriptor("data2PointLabels", "com.klg.jclass.schart.beans.PointLabelEditor"),
        
    new JCPropertyDescriptor("x1Visible", null),
    new JCPropertyDescriptor("x1Logarithmic", null),
    new JCPropertyDescriptor("x1GridVisible", null),
    new JCPropertyDescriptor("x1GridSpacing", null),
    new JCPropertyDescriptor("x1GridWidth", null),
    new JCPropertyDescriptor("x1GridColor", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("x1Reversed", null),
    new JCPropertyDescriptor("x1AnnoMethod", "com.klg.jclass.schart.beans.AnnoMethodEditor"),
    new JCPropertyDescriptor("x1AnnoRotation", "com.klg.jclass.schart.beans.RotationEditor"),
    new JCPropertyDescriptor("x1Gap", null),
    new JCPropertyDescriptor("x1Font", "com.klg.jclass.beans.FontStringEditor"),
    new JCPropertyDescriptor("x1Placement", "com.klg.jclass.schart.beans.AxisPlacementEditor"),
    new JCPropertyDescriptor("x1PlacementAxis", "com.klg.jclass.schart.beans.AllAxisEditor"),
    new JCPropertyDescriptor("x1PlacementLocation", null),
    new JCPropertyDescriptor("x1OriginPlacement", "com.klg.jclass.schart.beans.OriginPlacementEditor"),
    new JCPropertyDescriptor("x1OriginLocation", null),
    new JCPropertyDescriptor("x1ValueLabels", "com.klg.jclass.schart.beans.ValueLabelEditor"),
    new JCPropertyDescriptor("x1TimeBase", null),
    new JCPropertyDescriptor("x1TimeFormat", null),
    new JCPropertyDescriptor("x1TimeUnit", "com.klg.jclass.schart.beans.TimeUnitEditor"),
    new JCPropertyDescriptor("x1Min", null),
    new JCPropertyDescriptor("x1Max", null),
    new JCPropertyDescriptor("x1Precision", null),
    new JCPropertyDescriptor("x1NumSpacing", null),
    new JCPropertyDescriptor("x1TickSpacing", null),
    new JCPropertyDescriptor("x1TitleText", null),
    new JCPropertyDescriptor("x1TitleRotation", "com.klg.jclass.schart.beans.RotationEditor"),
    new JCPropertyDescriptor("x1TitlePlacement", "com.klg.jclass.schart.beans.AnchorEditor"),
    new JCPropertyDescriptor("x1TitleFont", "com.klg.jclass.beans.FontStringEditor"),   
    new JCPropertyDescriptor("x1RelatedMultiplier", null),
    new JCPropertyDescriptor("x1RelatedConstant", null),
    new JCPropertyDescriptor("x1RelatedAxis", "com.klg.jclass.schart.beans.AllAxisEditor"),
        
        
    new JCPropertyDescriptor("x2Visible", null),
    new JCPropertyDescriptor("x2Logarithmic", null),
    new JCPropertyDescriptor("x2GridVisible", null),
    new JCPropertyDescriptor("x2GridSpacing", null),
    new JCPropertyDescriptor("x2GridWidth", null),
    new JCPropertyDescriptor("x2GridColor", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("x2Reversed", null),
    new JCPropertyDescriptor("x2AnnoMethod", "com.klg.jclass.schart.beans.AnnoMethodEditor"),
    new JCPropertyDescriptor("x2AnnoRotation", "com.klg.jclass.schart.beans.RotationEditor"),
    new JCPropertyDescriptor("x2Gap", null),
    new JCPropertyDescriptor("x2Font", "com.klg.jclass.beans.FontStringEditor"),
    new JCPropertyDescriptor("x2Placement", "com.klg.jclass.schart.beans.AxisPlacementEditor"),
    new JCPropertyDescriptor("x2PlacementAxis", "com.klg.jclass.schart.beans.AllAxisEditor"),
    new JCPropertyDescriptor("x2PlacementLocation", null),
    new JCPropertyDescriptor("x2OriginPlacement", "com.klg.jclass.schart.beans.OriginPlacementEditor"),
    new JCPropertyDescriptor("x2OriginLocation", null),
    new JCPropertyDescriptor("x2ValueLabels", "com.klg.jclass.schart.beans.ValueLabelEditor"),
    new JCPropertyDescriptor("x2TimeBase", null),
    new JCPropertyDescriptor("x2TimeFormat", null),
    new JCPropertyDescriptor("x2TimeUnit", "com.klg.jclass.schart.beans.TimeUnitEditor"),
    new JCPropertyDescriptor("x2Min", null),
    new JCPropertyDescriptor("x2Max", null),
    new JCPropertyDescriptor("x2Precision", null),
    new JCPropertyDescriptor("x2NumSpacing", null),
    new JCPropertyDescriptor("x2TickSpacing", null),
    new JCPropertyDescriptor("x2TitleText", null),
    new JCPropertyDescriptor("x2TitleRotation", "com.klg.jclass.schart.beans.RotationEditor"),
    new JCPropertyDescriptor("x2TitlePlacement", "com.klg.jclass.schart.beans.AnchorEditor"),
    new JCPropertyDescriptor("x2TitleFont", "com.klg.jclass.beans.FontStringEditor"),   
    new JCPropertyDescriptor("x2RelatedMultiplier", null),
    new JCPropertyDescriptor("x2RelatedConstant", null),
    new JCPropertyDescriptor("x2RelatedAxis", "com.klg.jclass.schart.beans.AllAxisEditor"),
        
        
    new JCPropertyDescriptor("y1Visible", null),
    new JCPropertyDescriptor("y1Logarithmic", null),
    new JCPropertyDescriptor("y1GridVisible", null),
    new JCPropertyDescriptor("y1GridSpacing", null),
    new JCPropertyDescriptor("y1GridWidth", null),
    new JCPropertyDescriptor("y1GridColor", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("y1Reversed", null),
    new JCPropertyDescriptor("y1AnnoMethod", "com.klg.jclass.schart.beans.AnnoMethodEditor"),
    new JCPropertyDescriptor("y1AnnoRotation", "com.klg.jclass.schart.beans.RotationEditor"),
    new JCPropertyDescriptor("y1Gap", null),
    new JCPropertyDescriptor("y1Font", "com.klg.jclass.beans.FontStringEditor"),
    new JCPropertyDescriptor("y1Placement", "com.klg.jclass.schart.beans.AxisPlacementEditor"),
    new JCPropertyDescriptor("y1PlacementAxis", "com.klg.jclass.schart.beans.AllAxisEditor"),
    new JCPropertyDescriptor("y1PlacementLocation", null),
    new JCPropertyDescriptor("y1OriginPlacement", "com.klg.jclass.schart.beans.OriginPlacementEditor"),
    new JCPropertyDescriptor("y1OriginLocation", null),
    new JCPropertyDescriptor("y1ValueLabels", "com.klg.jclass.schart.beans.ValueLabelEditor"),
    new JCPropertyDescriptor("y1TimeBase", null),
    new JCPropertyDescriptor("y1TimeFormat", null),
    new JCPropertyDescriptor("y1TimeUnit", "com.klg.jclass.schart.beans.TimeUnitEditor"),
    new JCPropertyDescriptor("y1Min", null),
    new JCPropertyDescriptor("y1Max", null),
    new JCPropertyDescriptor("y1Precision", null),
    new JCPropertyDescriptor("y1NumSpacing", null),
    new JCPropertyDescriptor("y1TickSpacing", null),
    new JCPropertyDescriptor("y1TitleText", null),
    new JCPropertyDescriptor("y1TitleRotation", "com.klg.jclass.schart.beans.RotationEditor"),
    new JCPropertyDescriptor("y1TitlePlacement", "com.klg.jclass.schart.beans.AnchorEditor"),
    new JCPropertyDescriptor("y1TitleFont", "com.klg.jclass.beans.FontStringEditor"),   
    new JCPropertyDescriptor("y1RelatedMultiplier", null),
    new JCPropertyDescriptor("y1RelatedConstant", null),
    new JCPropertyDescriptor("y1RelatedAxis", "com.klg.jclass.schart.beans.AllAxisEditor"),
        
        
    new JCPropertyDescriptor("y2Visible", null),
    new JCPropertyDescriptor("y2Logarithmic", null),
    new JCPropertyDescriptor("y2GridVisible", null),
    new JCPropertyDescriptor("y2GridSpacing", null),
    new JCPropertyDescriptor("y2GridWidth", null),
    new JCPropertyDescriptor("y2GridColor", "com.klg.jclass.beans.ColorStringEditor"),
    new JCPropertyDescriptor("y2Reversed", null),
    new JCPropertyDescriptor("y2AnnoMethod", "com.klg.jclass.schart.beans.AnnoMethodEditor"),
    new JCPropertyDescriptor("y2AnnoRotation", "com.klg.jclass.schart.beans.RotationEditor"),
    new JCPropertyDescriptor("y2Gap", null),
    new JCPropertyDescriptor("y2Font", "com.klg.jclass.beans.FontStringEditor"),
    new JCPropertyDescriptor("y2Placement", "com.klg.jclass.schart.beans.AxisPlacementEditor"),
    new JCPropertyDescriptor("y2PlacementAxis", "com.klg.jclass.schart.beans.AllAxisEditor"),
    new JCPropertyDescriptor("y2PlacementLocation", null),
    new JCPropertyDescriptor("y2OriginPlacement", "com.klg.jclass.schart.beans.OriginPlacementEditor"),
    new JCPropertyDescriptor("y2OriginLocation", null),
    new JCPropertyDescriptor("y2ValueLabels", "com.klg.jclass.schart.beans.ValueLabelEditor"),
    new JCPropertyDescriptor("y2TimeBase", null),
    new JCPropertyDescriptor("y2TimeFormat", null),
    new JCPropertyDescriptor("y2TimeUnit", "com.klg.jclass.schart.beans.TimeUnitEditor"),
    new JCPropertyDescriptor("y2Min", null),
    new JCPropertyDescriptor("y2Max", null),
    new JCPropertyDescriptor("y2Precision", null),
    new JCPropertyDescriptor("y2NumSpacing", null),
    new JCPropertyDescriptor("y2TickSpacing", null),
    new JCPropertyDescriptor("y2TitleText", null),
    new JCPropertyDescriptor("y2TitleRotation", "com.klg.jclass.schart.beans.RotationEditor"),
    new JCPropertyDescriptor("y2TitlePlacement", "com.klg.jclass.schart.beans.AnchorEditor"),
    new JCPropertyDescriptor("y2TitleFont", "com.klg.jclass.beans.FontStringEditor"),   
    new JCPropertyDescriptor("y2RelatedMultiplier", null),
    new JCPropertyDescriptor("y2RelatedConstant", null),
    new JCPropertyDescriptor("y2RelatedAxis", "com.klg.jclass.schart.beans.AllAxisEditor"),

        
    new JCPropertyDescriptor("data1TableModel", null),
    new JCPropertyDescriptor("data2TableModel", null)
        
    }; 

    /**
     * Four icon file names passed to JCBeanInfo by the no-argument constructor: the file named for
     * 16 twice, then the file named for 32 twice, so each size uses one image for both of its
     * entries. Unlike server_properties, this field has package access, so only classes in this
     * package can reuse it.
     */
    final static String[] server_icons = 
    {
        "ServerChart16.gif",
        "ServerChart16.gif",
        "ServerChart32.gif",
        "ServerChart32.gif"
    }; 
}
