package com.klg.jclass.chart.beans;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;
import com.klg.jclass.util.JCEnvironment;

import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 *   ChartBeanInfo provides a BeanInfo object for the JCChart.
 *   It appends chart-specific events to the other, common events
 *   defined, in ComponentBeanInfo.
 *
 *
 */
public abstract class ChartBeanInfo
        extends ComponentBeanInfo {
    /**
     * This is compared with each property type's class name in filterPropertyDescriptors.
     */
    protected String tableModelClassString = new String("javax.swing.table.TableModel");
    /* 
     * Strings are used here because ComponentBeanInfo 
     * doesn't know anything about the listeners of the JCChart class. 
     */
    public static final String []chart_listeners = {
        "changeChart",
        "paintChart",
    };      

    public static final String [] pick_listeners = {
       "pick",
    };

    /**
     * getEvents appends these to the subclass events; the names match BeanKeys.CHART_EVENT and
     * PICK_EVENT.
     */
    public static final JCEventSetDescriptor [] chart_events = {
	new JCEventSetDescriptor("Chart", "Chart",
				 "com.klg.jclass.chart",
				 "JCChartListener",
				 "Chart",
				 chart_listeners),
	new JCEventSetDescriptor("Pick", "Pick",
				 "com.klg.jclass.chart",
				 "JCPickListener",
				 "Pick",
				 pick_listeners)
	};

	/**
	 * Returns the given array unchanged.
	 */
	protected static JCPropertyDescriptor[] getProperties(JCPropertyDescriptor[] properties) {
	return properties;
	}

    protected static JCEventSetDescriptor [] getEvents(JCEventSetDescriptor[] events) {
	return mergeEvents(events, chart_events);
    }
    /**
     * 
     * Chart-specific subclass of ComponentBeanInfo.
     * @param properties - [in] - list of properties, for chart type
     * @param events - [in] - list of events, merged with the chart events
     * @param resource_bundle - [in] - name of the resource bundle
     * @param icons - [in] - list of icons
     */
    public 
    	ChartBeanInfo(JCPropertyDescriptor[] properties, JCEventSetDescriptor[] events, String  resource_bundle, String [] icons) 
{ 
	// Both helpers are static because they must run before the super constructor, when no instance
	// methods are available.
	super(getProperties(properties), getEvents(events), resource_bundle, icons);

    }

    protected Vector filterPropertyDescriptors(PropertyDescriptor descriptors[]) {
    	
    	// VisualCafe needs to be specific about this property
    	for (int i=0; i<descriptors.length; i++) {
    		PropertyDescriptor desc = descriptors[i];
    		if (desc!=null && // just in case 
    			JCEnvironment.isVisualCafe() && // this is what's required only for VisualCafe
				desc.getPropertyType().getName().equals(tableModelClassString) // property must be of TableModel type
			   ) {
    			// Any failure, including the class not being present, is swallowed, and the
    			// descriptor is left unmarked.
    			try {
					/*
					 * reflection and strings are used so that there is
					 * no compile-time dependency on the VisualCafe classes
					 */
					Class cafeClass 			 = Class.forName("com.symantec.itools.vcafe.beans.ObjectReferenceAttributes");
					// The attribute name is read from a field, through a new instance of that
					// class.
					String fieldval  			 = (String)cafeClass.getDeclaredField("OBJECTREFERENCE_SHOW_POSSIBLE_COMPONENT_REFERENCES_ATTRIBUTE")
																	.get(cafeClass.newInstance());
					desc.setValue(fieldval, Boolean.TRUE);					
				} catch (Exception e) {}    			
    		}
    	}
    	
    	// Descriptors are marked in place before the inherited filtering runs.
    	return super.filterPropertyDescriptors(descriptors);
    }

}

/* End of File */
