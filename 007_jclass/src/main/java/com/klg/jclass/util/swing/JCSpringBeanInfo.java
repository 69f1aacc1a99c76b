package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * Information about the exported bean properties of JCSpring.
 */
public class JCSpringBeanInfo extends ComponentBeanInfo
{
    /**
     * Property names
     */
    public static final String HORIZONTAL_ELASTICITY = "horizontalElasticity";
    /**
     * These names must match the get/set pairs on JCSpring, for example getHorizontalElasticity,
     * or bean introspection will not find them.
     */
    public static final String VERTICAL_ELASTICITY   = "verticalElasticity";

    public JCSpringBeanInfo()
    {
        // properties and icons are static, so they are already set when this constructor runs,
        // even though they are declared further down.
        super(
            properties,
            null,
            "resources.LocaleInfo",
            icons
            );
    } // JCSpringBeanInfo()

    /**
     * export bean properties
     */
    protected static final JCPropertyDescriptor[] properties = {
	    new JCPropertyDescriptor(JCSpringBeanInfo.HORIZONTAL_ELASTICITY, null),
	    new JCPropertyDescriptor(JCSpringBeanInfo.VERTICAL_ELASTICITY, null)
    };

    /**
     * The icons have 4 entries: two 16x16 and two 32x32 images.
     */
    protected static final String[] icons = {
	    "icons/JCSpringIcon16.gif",
	    "icons/JCSpringIcon16.gif",
	    "icons/JCSpringIcon32.gif",
	    "icons/JCSpringIcon32.gif"
    };
}
