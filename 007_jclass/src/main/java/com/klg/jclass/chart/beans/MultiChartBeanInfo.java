/*
 * Describes the multi-chart bean to bean builder tools. A fixed table pairs each exposed property
 * name with the class name of its custom editor, and that table, a resource class name and four
 * icon names go to the ChartBeanInfo constructor. When descriptors are filtered, any descriptor
 * whose name matches an entry of omit_properties, ignoring case, is set to null first, and the
 * rest of the work is left to the base class filter.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.beans.JCPropertyDescriptor;

import java.beans.FeatureDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 JClass Multi Chart BeanInfo
*/
public class MultiChartBeanInfo extends ChartBeanInfo {

    /**
     * Property names paired with editor class names given as strings; several appearance
     * properties share one editor class, and the entries with a null editor name have no custom
     * editor named here.
     */
    protected static final JCPropertyDescriptor multi_properties[]=
    {
        new JCPropertyDescriptor("AxisAnnotations", "com.klg.jclass.chart.beans.AxisAnnoEditor"),
        new JCPropertyDescriptor("AxisGrid", "com.klg.jclass.chart.beans.AxisGridEditor"),
        new JCPropertyDescriptor("AxisMisc", "com.klg.jclass.chart.beans.AxisMiscEditor"),
        new JCPropertyDescriptor("AxisOrientation", "com.klg.jclass.chart.beans.AxisOrientationEditor"),
        new JCPropertyDescriptor("AxisOrigin", "com.klg.jclass.chart.beans.AxisOriginEditor"),
        new JCPropertyDescriptor("AxisPlacement", "com.klg.jclass.chart.beans.AxisPlacementEditor"),
        new JCPropertyDescriptor("AxisPointLabels", "com.klg.jclass.chart.beans.AxisPointLabelEditor"),
        new JCPropertyDescriptor("AxisRelationship", "com.klg.jclass.chart.beans.AxisRelationshipEditor"),
        new JCPropertyDescriptor("AxisScale", "com.klg.jclass.chart.beans.AxisScaleEditor"),
        new JCPropertyDescriptor("AxisTimeLabels","com.klg.jclass.chart.beans.AxisTimeLabelEditor"),
        new JCPropertyDescriptor("AxisTitle", "com.klg.jclass.chart.beans.AxisTitleEditor"),
        new JCPropertyDescriptor("AxisValueLabels", "com.klg.jclass.chart.beans.AxisValueLabelEditor"),
        new JCPropertyDescriptor("ChartAppearance", "com.klg.jclass.chart.beans.AppearanceEditor"),
        new JCPropertyDescriptor("ChartAreaAppearance", "com.klg.jclass.chart.beans.AppearanceEditor"),
        new JCPropertyDescriptor("DataChart", "com.klg.jclass.chart.beans.MultiDataChartEditor"),
        new JCPropertyDescriptor("DataMisc", "com.klg.jclass.chart.beans.MultiDataMiscEditor"),
        new JCPropertyDescriptor("DataSource", "com.klg.jclass.chart.beans.MultiDataSourceEditor"),
        new JCPropertyDescriptor("Font", null),
        new JCPropertyDescriptor("FooterAppearance", "com.klg.jclass.chart.beans.AppearanceEditor"),
        new JCPropertyDescriptor("FooterText", "com.klg.jclass.chart.beans.TitleEditor"),
        new JCPropertyDescriptor("HeaderAppearance", "com.klg.jclass.chart.beans.AppearanceEditor"),
        new JCPropertyDescriptor("HeaderText", "com.klg.jclass.chart.beans.TitleEditor"),
        new JCPropertyDescriptor("LegendAppearance", "com.klg.jclass.chart.beans.AppearanceEditor"),
        new JCPropertyDescriptor("LegendLayout", "com.klg.jclass.chart.beans.LegendEditor"),
        new JCPropertyDescriptor("PlotAreaAppearance", "com.klg.jclass.chart.beans.AppearanceEditor"),
        new JCPropertyDescriptor("SwingDataModel1", null),
        new JCPropertyDescriptor("SwingDataModel2", null),
        new JCPropertyDescriptor("TriggerList", "com.klg.jclass.chart.beans.TriggerEditor"),
        new JCPropertyDescriptor("View3D", "com.klg.jclass.chart.beans.View3DEditor"),
    };

    /**
     * Names removed by filterPropertyDescriptors; the comparison ignores case, so an introspected
     * property named font or Font matches either way.
     */
    protected static final String omit_properties[] =
    { "enabled", "opaque", "Font", "Background", "Foreground" };

    /**
     * Icon file names handed to the base constructor; each of the two images is listed twice.
     */
    protected static final String multi_icons[] =
    { "MultiChart16.gif", "MultiChart16.gif",
      "MultiChart32.gif", "MultiChart32.gif" };

    public MultiChartBeanInfo() {
	// Hands the property table and icon list to ChartBeanInfo along with a resource class name;
	// the second argument is passed as null.
	super(multi_properties, null, ":com.klg.jclass.chart.beans.resources.LocaleBeanInfo",
                                                                multi_icons);
    }

    /**
     * Changes the given array in place, so the caller's array ends up holding nulls where omitted
     * properties were.
     */
    protected Vector filterPropertyDescriptors (PropertyDescriptor props[])
    {
        for (int i = 0 ; i < props.length ; i++)
        {
            String prop_name = null;
            // A slot that is already null keeps prop_name null, so it never matches below and
            // stays null.
            if (props[i] != null)
                prop_name = props[i].getName();

            for (int j = 0 ; j < omit_properties.length ; j++)
            {
                if (prop_name != null &&
                                prop_name.equalsIgnoreCase(omit_properties[j]))
                {
                    // Blanking the slot instead of removing it keeps the array length and indexes
                    // unchanged; the inner loop stops at the first match because one is enough.
                    props[i] = null;
                    break;
                }
            }
        }

        // The base class receives the array with those slots nulled and builds the returned Vector
        // from it.
        return super.filterPropertyDescriptors(props);
    }
}
