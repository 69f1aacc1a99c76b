/*
 * Describes the multi-select list as a JavaBean by gathering static descriptor data and handing it
 * to the ComponentBeanInfo constructor. That data is six property descriptors, two event sets,
 * four icon paths and a resource bundle name. The string constants hold the property names used in
 * the descriptors, and other code can use them to refer to the same properties.
 */
package com.klg.jclass.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

//-------------------------------------------------------------------------
// JCMultiSelectListBeanInfo
//-------------------------------------------------------------------------

public class JCMultiSelectListBeanInfo extends ComponentBeanInfo {

    public final static String SELECTION_BACKGROUND = "selectionBackground";
    public final static String SELECTION_FOREGROUND = "selectionForeground";
    public final static String PROTOTYPE_CELL_VALUE = "prototypeCellValue";
    public final static String FIXED_CELL_WIDTH = "fixedCellWidth";
    public final static String FIXED_CELL_HEIGHT = "fixedCellHeight";
    public final static String MODEL = "model";

    /**
     * Each descriptor pairs a property name with a property editor class name written as a string.
     * Null is passed where the property has no custom editor.
     */
    protected static final JCPropertyDescriptor properties[] = {
        new JCPropertyDescriptor(SELECTION_BACKGROUND, null),
        new JCPropertyDescriptor(SELECTION_FOREGROUND, null),
        new JCPropertyDescriptor(PROTOTYPE_CELL_VALUE, "com.klg.jclass.util.swing.beans.PrototypeObjectEditor"),
        new JCPropertyDescriptor(FIXED_CELL_WIDTH, null),
        new JCPropertyDescriptor(FIXED_CELL_HEIGHT, null),
        new JCPropertyDescriptor(MODEL, "com.klg.jclass.util.swing.beans.ListModelEditor")
    };

    /**
     * The shared container event set from JCBeanInfo, plus the ListSelection set from
     * javax.swing.event with its single listener method valueChanged.
     */
    protected static final JCEventSetDescriptor events[] = {
        JCBeanInfo.CONTAINER_EVENTSET,
        new JCEventSetDescriptor("ListSelection", "javax.swing.event", new String[]{"valueChanged"})
    };

    /**
     * Four entries: the 16-pixel file is listed twice, then the 32-pixel file twice.
     */
    protected static final String icons[] = {
        "icons/JCMultiSelectListIcon16.gif",
        "icons/JCMultiSelectListIcon16.gif",
        "icons/JCMultiSelectListIcon32.gif",
        "icons/JCMultiSelectListIcon32.gif"
    };


//-------------------------------------------------------------------------

    public JCMultiSelectListBeanInfo() {
        // The arrays must be static because a constructor cannot use instance fields in its super
        // call.
        super(properties, events, "resources.LocaleInfo", icons, true);
    }

}
