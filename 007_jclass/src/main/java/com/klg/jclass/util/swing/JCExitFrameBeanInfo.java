package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;

/*****************************************************************************
 * The <TT>JCExitFrameBeanInfo</TT> class defines customized properties
 * for the JCExitFrame component.
 */
public class JCExitFrameBeanInfo extends ComponentBeanInfo
{
    // Properties
    
    protected static final JCPropertyDescriptor[] properties = {
	new JCPropertyDescriptor("ExitOnClose", null),
    };

    // Icons for component palette
    protected static final String icons[] = {
	"icons/JCExitFrameIcon16.gif", "icons/JCExitFrameIcon16.gif",
	"icons/JCExitFrameIcon32.gif", "icons/JCExitFrameIcon32.gif",
    };
	
    // Constructor
    public JCExitFrameBeanInfo() {
	// Passes the one declared property, the resource bundle name and the icon list, which names
	// the 16 and 32 pixel images twice each.
	super(properties, null, "resources.LocaleInfo", icons);
    }
}
