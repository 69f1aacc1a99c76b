/*
 * Describes JCSpinBox to bean design tools: the properties they may edit, the Item, Action and
 * Value event sets, and the icons, all handed to ComponentBeanInfo together with the
 * resources.LocaleInfo resource name. The public constants repeat the property and event names
 * used in the descriptors.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * BeanInfo for the JCSpinBox class.  This class is used by bean design tools.
 */

public class JCSpinBoxBeanInfo extends ComponentBeanInfo
{
	/**
	 * Property names; each value matches a name in the properties array below.
	 */
	public static final String MODEL = "model";
	public static final String SELECTED_INDEX = "selectedIndex";
	public static final String ACTION_COMMAND = "actionCommand";
	public static final String EDITABLE = "editable";
	public static final String ARROW_KEY_SPINNING_ALLOWED = "arrowKeySpinningAllowed";
	public static final String CONTINUOUS_SCROLL = "continuousScroll";
	/**
	 * Event set names matching the events array.
	 */
	public static final String ITEM = "Item";
	public static final String ACTION = "Action";
	public static final String VALUE = "Value";

	/**
	 * The static arrays are filled when the class is initialized, before this constructor passes
	 * them up.
	 */
	public JCSpinBoxBeanInfo() {
		super(properties, events, "resources.LocaleInfo", icons);
	}

	/**
	 * model names a custom editor class by string, while selectedIndex and actionCommand name no
	 * editor class.
	 */
	protected static final JCPropertyDescriptor[]	properties = {
		new JCPropertyDescriptor("model",					
			"com.klg.jclass.util.swing.beans.SpinBoxModelEditor"),
		new JCPropertyDescriptor("selectedIndex",		
			null),
		new JCPropertyDescriptor("actionCommand",		
			null),
		new JCPropertyDescriptor("editable",			
			"editable", "editable", true, 0, null),
		new JCPropertyDescriptor("arrowKeySpinningAllowed", 
			"arrowKeySpinningAllowed", "arrowKeySpinningAllowed", true, 0, null),
		new JCPropertyDescriptor("continuousScroll", 
			"continuousScroll", "continuousScroll", true, 0, null),
	};

	/**
	 * Item and Action use listeners from java.awt.event and name their listener methods; Value
	 * names the JCValueListener interface in com.klg.jclass.util.value with valueChanging and
	 * valueChanged.
	 */
	protected static final JCEventSetDescriptor[] events = {
		new JCEventSetDescriptor("Item",				
			"java.awt.event", new String[] {"itemStateChanged"}),
		new JCEventSetDescriptor("Action",				
			"java.awt.event", new String[] {"actionPerformed"}),
		new JCEventSetDescriptor("Value",
			"Value", "com.klg.jclass.util.value", "JCValueListener", "Value", new String[] {"valueChanging", "valueChanged"}),
	};

	/**
	 * Four icon paths: the JCSpinBoxIcon16 image listed twice, then JCSpinBoxIcon32 twice.
	 */
	protected static final String[] icons = {
		"icons/JCSpinBoxIcon16.gif", "icons/JCSpinBoxIcon16.gif",
		"icons/JCSpinBoxIcon32.gif", "icons/JCSpinBoxIcon32.gif"
	};
}
