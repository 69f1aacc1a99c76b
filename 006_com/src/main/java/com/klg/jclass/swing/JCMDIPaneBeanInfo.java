/*
 * Describes the JCMDIPane bean to the bean framework. It declares one property,
 * frameManipulationStyle, which is edited through the named MDIPaneManipulationEditor class. It
 * also declares only the shared container event set. The constructor passes these arrays to the
 * superclass along with a resource bundle name and an icon list in which the 16-pixel path and the
 * 32-pixel path each appear twice.
 */
package com.klg.jclass.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * JCMDIPaneBeanInfo gathers property information for a <code>JCMDIPane</code>
 * component.
 */
public class JCMDIPaneBeanInfo extends ComponentBeanInfo {
    public static final String FRAME_MANIPULATION_PROP ="frameManipulationStyle";

    /**
     * The editor is given as a fully qualified class name string rather than a class reference.
     */
    protected static final JCPropertyDescriptor[] properties = {
	new JCPropertyDescriptor(FRAME_MANIPULATION_PROP,
				 "com.klg.jclass.swing.beans.MDIPaneManipulationEditor"),
    };

    protected static final JCEventSetDescriptor[] events = {
	JCBeanInfo.CONTAINER_EVENTSET,
    };

    protected static final String[] icons = {
        "icons/JCMDIPaneIcon16.gif", "icons/JCMDIPaneIcon16.gif",
        "icons/JCMDIPaneIcon32.gif", "icons/JCMDIPaneIcon32.gif"
    };

    public JCMDIPaneBeanInfo() {
        super(properties, events, "resources.LocaleInfo", icons);
    }
}
