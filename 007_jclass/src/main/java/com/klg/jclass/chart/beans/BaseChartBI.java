/*
 * Bean-info base that adds a fixed set of common chart properties to whatever a subclass supplies.
 * base_properties pairs each property name from BeanKeys with an editor class name, or with null
 * where no editor is named. The constructor merges the subclass's array with this shared array
 * through JCBeanInfo.mergeProperties, then passes the merged array on to ChartBeanInfo together
 * with the events, the default property and the resources.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

public abstract class BaseChartBI extends ChartBeanInfo {
	/**
	 * Shared by every subclass; editors are named as fully qualified class-name strings instead of
	 * class literals.
	 */
	protected static final JCPropertyDescriptor[] base_properties =
	{
		new JCPropertyDescriptor(BeanKeys.CHART_TYPE, "com.klg.jclass.chart.beans.ChartTypeEditor"),
		new JCPropertyDescriptor(BeanKeys.AXIS_ORIENTATION, "com.klg.jclass.chart.beans.AxesOrientationEditor"),
		new JCPropertyDescriptor(BeanKeys.VIEW_3D, "com.klg.jclass.chart.beans.View3DEditor"),
		new JCPropertyDescriptor(BeanKeys.X_AXIS_LOGARITHMIC, null),
		new JCPropertyDescriptor(BeanKeys.X_AXIS_VISIBLE, null),
		new JCPropertyDescriptor(BeanKeys.X_AXIS_ANNOTATION_METHOD, "com.klg.jclass.chart.beans.AnnotationMethodEditor"),
		new JCPropertyDescriptor(BeanKeys.X_AXIS_NUM_SPACING, null),
		new JCPropertyDescriptor(BeanKeys.X_AXIS_GRID_VISIBLE, null),
		new JCPropertyDescriptor(BeanKeys.X_AXIS_MIN_MAX, null),
		new JCPropertyDescriptor(BeanKeys.X_AXIS_TITLE_TEXT, null),
		new JCPropertyDescriptor(BeanKeys.Y_AXIS_LOGARITHMIC, null),
		new JCPropertyDescriptor(BeanKeys.Y_AXIS_VISIBLE, null),
		new JCPropertyDescriptor(BeanKeys.Y_AXIS_ANNOTATION_METHOD, "com.klg.jclass.chart.beans.AnnotationMethodEditor"),
		new JCPropertyDescriptor(BeanKeys.Y_AXIS_NUM_SPACING, null),
		new JCPropertyDescriptor(BeanKeys.Y_AXIS_GRID_VISIBLE, null),
		new JCPropertyDescriptor(BeanKeys.Y_AXIS_MIN_MAX, null),
		new JCPropertyDescriptor(BeanKeys.Y_AXIS_TITLE_TEXT, null),
		new JCPropertyDescriptor(BeanKeys.HEADER_TEXT, null),
		new JCPropertyDescriptor(BeanKeys.FOOTER_TEXT, null),
		new JCPropertyDescriptor(BeanKeys.HEADER_FONT, "com.klg.jclass.beans.FontChooserEditor"),
		new JCPropertyDescriptor(BeanKeys.FOOTER_FONT, "com.klg.jclass.beans.FontChooserEditor"),
		new JCPropertyDescriptor(BeanKeys.LEGEND_VISIBLE, null),
		new JCPropertyDescriptor(BeanKeys.LEGEND_ANCHOR, "com.klg.jclass.chart.beans.AnchorEditor"),
		new JCPropertyDescriptor(BeanKeys.LEGEND_ORIENTATION, "com.klg.jclass.chart.beans.OrientationEditor")
	};


	
	/**
	* Constructs a <code>BaseChartBI</code> object.
	*/
	public BaseChartBI(JCPropertyDescriptor[] property_array,
							   JCEventSetDescriptor[] event_array,
							   String default_property,
							   String[] resources)
	{
		// The merge is done inside the super call expression because Java allows no statement
		// before the superclass constructor call.
		super( JCBeanInfo.mergeProperties( property_array,
										   base_properties ),
			   event_array,
			   default_property,
			   resources );
	}
	
}
