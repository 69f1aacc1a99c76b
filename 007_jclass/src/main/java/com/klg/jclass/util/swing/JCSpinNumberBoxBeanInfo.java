/*
 * Describes JCSpinNumberBox to bean design tools: its editable properties, its single Value event
 * set and its icons, passed to ComponentBeanInfo with the resources.LocaleInfo resource name.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * BeanInfo for the JCSpinNumberBox class.  This class is used by bean design tools.
 */

public class JCSpinNumberBoxBeanInfo extends ComponentBeanInfo
{
	/**
	 * Property names matching the properties array; VALUE_P and VALUE_E keep the value property
	 * apart from the Value event set.
	 */
	public static final String OPERATION = "operation";
	public static final String SPIN_STEP = "spinStep";
	public static final String VALUE_P = "value";
	public static final String EDITABLE = "editable";
	public static final String ARROW_KEY_SPINNING_ALLOWED = "arrowKeySpinningAllowed";
	public static final String CONTINUOUS_SCROLL = "continuousScroll";
	public static final String VALUE_E = "Value";

	public JCSpinNumberBoxBeanInfo() {
		super(properties, events, "resources.LocaleInfo", icons);
	}

	/**
	 * operation names a dedicated editor class by string, and both spinStep and value are edited
	 * with DoubleEditor.
	 */
	protected static final JCPropertyDescriptor[]	properties = {
		new JCPropertyDescriptor("operation",				
			"com.klg.jclass.util.swing.beans.SpinNumberBoxOperationEditor"),
		new JCPropertyDescriptor("spinStep",		
			"com.klg.jclass.util.swing.beans.DoubleEditor"),
		new JCPropertyDescriptor("value",		
			"com.klg.jclass.util.swing.beans.DoubleEditor"),
		new JCPropertyDescriptor("editable",			
			"editable", "editable", true, 0, null),
		new JCPropertyDescriptor("arrowKeySpinningAllowed", 
			"arrowKeySpinningAllowed", "arrowKeySpinningAllowed", true, 0, null),
		new JCPropertyDescriptor("continuousScroll", 
			"continuousScroll", "continuousScroll", true, 0, null),
	};

	/**
	 * Only value events are offered, through JCValueListener with its valueChanging and
	 * valueChanged methods.
	 */
	protected static final JCEventSetDescriptor[] events = {
		new JCEventSetDescriptor("Value",
			"Value", "com.klg.jclass.util.value", "JCValueListener", "Value", new String[] {"valueChanging", "valueChanged"}),
	};

	/**
	 * Four icon paths: the JCSpinNumberBoxIcon16 image listed twice, then JCSpinNumberBoxIcon32
	 * twice.
	 */
	protected static final String[] icons = {
		"icons/JCSpinNumberBoxIcon16.gif", "icons/JCSpinNumberBoxIcon16.gif",
		"icons/JCSpinNumberBoxIcon32.gif", "icons/JCSpinNumberBoxIcon32.gif"
	};
}
