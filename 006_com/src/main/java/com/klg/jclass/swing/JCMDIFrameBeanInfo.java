/*
 * Describes the JCMDIFrame bean to the bean framework. It passes null for the properties, an event
 * list, a resource bundle name and icon paths to the superclass. The event list holds the shared
 * container event set and an InternalFrame set from javax.swing.event that names seven listener
 * methods. The icon array gives the 16-pixel path twice, followed by the 32-pixel path twice.
 */
package com.klg.jclass.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;

/**
 * JCMDIFrameBeanInfo gathers property information for a <code>JCMDIFrame</code>
 * component.
 */
public class JCMDIFrameBeanInfo extends ComponentBeanInfo {
    /**
     * Name of the internal-frame event set, which is also passed as the first argument of its
     * descriptor.
     */
    public static final String INTERNAL_FRAME_EVENT = "InternalFrame";

    protected static final JCEventSetDescriptor[] events = {
	JCBeanInfo.CONTAINER_EVENTSET,

	 new JCEventSetDescriptor(INTERNAL_FRAME_EVENT, "javax.swing.event",
				  new String[] { "internalFrameActivated",
					      "internalFrameClosed",
					      "internalFrameClosing",
					      "internalFrameDeactivated",
					      "internalFrameDeiconified",
					      "internalFrameIconified",
					      "internalFrameOpened"
	 })
    };

    protected static final String[] icons = {
        "icons/JCMDIFrameIcon16.gif", "icons/JCMDIFrameIcon16.gif",
        "icons/JCMDIFrameIcon32.gif", "icons/JCMDIFrameIcon32.gif"
    };

    public JCMDIFrameBeanInfo() {
        super(null, events, "resources.LocaleInfo", icons);
    }
}
