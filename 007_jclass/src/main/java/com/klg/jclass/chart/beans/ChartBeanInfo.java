package com.klg.jclass.chart.beans;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;
import com.klg.jclass.util.JCEnvironment;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.Vector;

/**
 * This class takes the information of a component or bean and 
 * organizes it so as to make it easily available to development tools
 * (or "beans containers").
 *
 */
 
public abstract class ChartBeanInfo extends ComponentBeanInfo {
	/**
	 * The property type's fully qualified class name is compared with this string. Only properties
	 * declared exactly as TableModel match, not implementing classes.
	 */
	protected String tableModelClassString = new String("javax.swing.table.TableModel");

  
  /**
   * Chart event listeners. For the <code>BeanInfo.getEventSetDescriptors()
   * </code> method.
   *
   * @see JCChartListener
   */
  static public final String[] chart_listeners =
    { "changeChart", "paintChart" };

  /**
   * Pick event listeners. For the <code>BeanInfo.getEventSetDescriptors()
   * </code> method.
   *
   * @see JCPickListener
   */
  static public final String[] pick_listeners =
    { "pick" };

  /**
   * Event sets exported by the <code>JCChart</code> component.
   *
   *<OL>
   *	<LI><em>chart</em> event set: handled by
   *	     <code>JCChartListener</code>.</LI>
   *  <LI><em>pick</em> event set: handled by
   *       <code>JCPickListener</code>.</LI>
   *</OL>
   *
   */
  static public final JCEventSetDescriptor[] chart_events =
  {
    new JCEventSetDescriptor(
	"chart",
	"chart",
	"com.klg.jclass.chart",
	"JCChartListener",
	"Chart",
	chart_listeners),
    new JCEventSetDescriptor(
    	"pick",
    	"pick",
    	"com.klg.jclass.chart",
    	"JCPickListener",
    	"Pick",
    	pick_listeners)
  };

  /**
   * Constructs a <code>ChartBeanInfo</code> object.
   *
   * @param property_array <code>JCPropertyDescriptor</code> objects
   *	    describing properties to expose to the bean container.
   * @param event_array <code>JCEventSetDescriptor</code> objects
   *      describing events to expose to the bean container.
   * @param default_property String indicating the default property to show.
   * @param icon_names String array passed on to <code>ComponentBeanInfo</code>.
   */
  public ChartBeanInfo(
	JCPropertyDescriptor[] property_array,
	JCEventSetDescriptor[] event_array,
	String default_property,
	String[] icon_names )
  {
    // chart_events is merged into every subclass's event list, so all chart bean infos expose the
    // chart and pick event sets.
    super(
	  property_array,
	  JCBeanInfo.mergeEvents( event_array,
				  chart_events ),
	  default_property,
	  icon_names );
  }

	/**
	 * Outside Visual Cafe, the loop skips every entry and the array goes to the superclass filter
	 * unchanged.
	 */
	protected Vector filterPropertyDescriptors( PropertyDescriptor[] prop_array )  {

			
		PropertyDescriptor pd;
		
		for ( int i=0; i < prop_array.length; i++) {
		    pd = prop_array[i];

	    	// Null entries in the descriptor array are tolerated and skipped.
	    	if (pd == null || 	!JCEnvironment.isVisualCafe())
	    		continue;


			if (pd.getPropertyType().getName().equals(tableModelClassString)) {
	    		try	{
	    			// Visual Cafe: offer component references for TableModel properties
	    			Class cl = Class.forName("com.symantec.itools.vcafe.beans.ObjectReferenceAttributes");
   	    		
	    			// Reflection avoids any compile-time dependency on Visual Cafe classes. If the
	    			// class or field is missing, the exception is caught and the descriptor is
	    			// left unmarked.
	    			Field f = cl.getDeclaredField("OBJECTREFERENCE_SHOW_POSSIBLE_COMPONENT_REFERENCES_ATTRIBUTE");
					String name = (String) f.get(cl.newInstance());
   				
					// The attribute key is the field's string value, not the field name, and it is
					// flagged TRUE.
					pd.setValue(name, Boolean.TRUE);
				}
			
				catch(Exception e2)	{
				}
			}
		}

		return super.filterPropertyDescriptors( prop_array );
	}

}
