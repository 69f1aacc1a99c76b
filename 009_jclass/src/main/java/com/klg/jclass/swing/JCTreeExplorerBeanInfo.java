/*
 * Describes the tree explorer as a JavaBean by passing only a resource bundle name and four icon
 * paths to ComponentBeanInfo. Null is passed for both the property descriptors and the event
 * descriptors.
 */
package com.klg.jclass.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;

//-------------------------------------------------------------------------
// JCTreeExplorerBeanInfo
//-------------------------------------------------------------------------

public class JCTreeExplorerBeanInfo extends ComponentBeanInfo {

    protected static final JCPropertyDescriptor properties[] = {
    };

    /**
     * The 16-pixel file is listed twice, followed by the 32-pixel file twice.
     */
    protected static final String icons[] = {
        "icons/JCTreeExplorerIcon16.gif",
        "icons/JCTreeExplorerIcon16.gif",
        "icons/JCTreeExplorerIcon32.gif",
        "icons/JCTreeExplorerIcon32.gif"
    };

//-------------------------------------------------------------------------

    public JCTreeExplorerBeanInfo() {
        super(null, null, "resources.LocaleInfo", icons);
    }

}
