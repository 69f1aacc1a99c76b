/*
 * Supplies bean metadata for JCSortableTable by handing a property list, a resource bundle name
 * and icon paths to the ComponentBeanInfo constructor; the one property exposed is autoSort.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * <p>
 * <code>\\{@example com.klg.jclass.util.swing, JCSortableTable}</code>
 * 
 * @see com.klg.jclass.util.swing.JCSortableTable
 */

public class JCSortableTableBeanInfo extends ComponentBeanInfo
{
	public JCSortableTableBeanInfo()
	{
		super(properties, null, "resources.LocaleInfo", icons);
	}

	/**
	 * Under JavaBeans naming, this property name pairs with JCSortableTable's getAutoSort and
	 * setAutoSort.
	 */
	public static final String AUTO_SORT = "autoSort";
	public static final String MOUSE = "Mouse";
	protected static final JCPropertyDescriptor[] properties = 
	{
		new JCPropertyDescriptor(AUTO_SORT, null),
	};
	protected static final JCEventSetDescriptor[] events =
	{
		new JCEventSetDescriptor("Mouse", "java.awt.event", 
		new String[] { "mouseClicked" }),
	};
	/**
	 * Two 16-pixel entries followed by two 32-pixel entries.
	 */
	protected static final String icons[] =
	{ "icons/JCSortableTableIcon16.gif", "icons/JCSortableTableIcon16.gif",
		"icons/JCSortableTableIcon32.gif", "icons/JCSortableTableIcon32.gif", };
}
