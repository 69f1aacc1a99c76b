package com.klg.jclass.chart.beans;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 *  Defines standard BeanInfo class for chart-based
 *  beans. A subclass for each Bean using this class must be defined
 *  and the resource bundle info passed in to the constructor.
 */
public abstract class ChartBeanInfo extends ComponentBeanInfo {
	protected String tableModelClassString = new String("javax.swing.table.TableModel");

    /**
     * Listener method names for the Chart event set declared below.
     */
    public static final String[] chart_listeners =
    		new String[] { "changeChart", "paintChart" };
    
    public static final String[] pick_listeners =
    		new String[] { "pick" };


    public final static JCEventSetDescriptor[] chart_events = new JCEventSetDescriptor[] {
    		new JCEventSetDescriptor( "Chart", "Chart", "com.klg.jclass.chart", "JCChartListener", "Chart", chart_listeners),
    		new JCEventSetDescriptor( "Pick", "Pick", "com.klg.jclass.chart", "JCPickListener", "Pick", pick_listeners)
    };
    
	/** Returns all property descriptors. */
	protected static JCPropertyDescriptor[] getProperties(JCPropertyDescriptor[] properties) {
		// Properties pass through unchanged, while events get the chart event sets merged in.
		return properties;
	}
	/** Returns the given event descriptors merged with the chart event descriptors.
	 */
	protected static JCEventSetDescriptor[] getEvents(JCEventSetDescriptor[] events) {
		// Every chart bean thus exposes the Chart and Pick event sets in addition to its own.
		return mergeEvents(events, chart_events);
	}

	public ChartBeanInfo(JCPropertyDescriptor[] properties,
			JCEventSetDescriptor[] events, 
			String resource_bundle,
			String[] icons) {
		// These helpers are static because arguments to super() cannot use the instance being
		// built.
		super(getProperties(properties), getEvents(events), resource_bundle, icons);
	}

	protected Vector filterPropertyDescriptors( PropertyDescriptor[] pd_list )
	{
	    return super.filterPropertyDescriptors(pd_list);
	}
}
