/*
 * Describes the common Swing component properties for bean builders, alongside a subclass's own
 * properties. Each constructor passes one of two fixed descriptor tables, together with the
 * caller's properties, through mergeProperties. It then hands the result, with the events,
 * resource bundle name and icon names, to JCBeanInfo. The two tables differ only in the sizing
 * entries, and which one is used depends solely on which constructor overload is called.
 */
package com.klg.jclass.beans;

public class ComponentBeanInfo extends JCBeanInfo {
    /* string constants for properties */
	public static final String ALIGNMENTX              = "alignmentX";
	/**
	 * Each constant holds the exact property name used in the descriptor tables below, so callers
	 * can refer to a property without repeating the literal.
	 */
	public static final String ALIGNMENTY              = "alignmentY";
	public static final String AUTOSCROLLS            = "autoscrolls";
	public static final String BORDER                 = "border";
	public static final String DEBUGGRAPHICSOPTIONS   = "debugGraphicsOptions";
	public static final String DOUBLEBUFFERED         = "doubleBuffered";
	public static final String ENABLED                = "enabled";
	public static final String MAXIMUMSIZE            = "maximumSize";
	public static final String MINIMUMSIZE            = "minimumSize";
	public static final String NAME                   = "name";
	public static final String NEXTFOCUSABLECOMPONENT = "nextFocusableComponent";
	public static final String OPAQUE                 = "opaque";
	public static final String PREFERREDSIZE          = "preferredSize";
	public static final String REQUESTFOCUSENABLED    = "requestFocusEnabled";
	public static final String TOOLTIPTEXT            = "toolTipText";
    /**
     * These four names also appear in the tables, after the component-level entries; about and
     * font are the only ones given editor class names.
     */
    public static final String ABOUT            	  = "about";
    public static final String BACKGROUND 			  = "background";
    public static final String FONT		 			  = "font";
    public static final String FOREGROUND 			  = "foreground"; 

    /**
     * Nineteen entries. A second argument of null gives no editor class, while about and font name
     * theirs by fully qualified class name. The boolean JComponent properties (autoscrolls,
     * doubleBuffered, enabled, opaque, requestFocusEnabled) use the six-argument form.
     */
    protected static final JCPropertyDescriptor[] component_properties = {
	  new JCPropertyDescriptor("alignmentX",         null),
	  new JCPropertyDescriptor("alignmentY",         null),
	  new JCPropertyDescriptor("autoscrolls",        "autoscrolls", "autoscrolls", true, 0, null),
	  new JCPropertyDescriptor("border",             null),
	  new JCPropertyDescriptor("debugGraphicsOptions",null),
	  new JCPropertyDescriptor("doubleBuffered",     "doubleBuffered", "doubleBuffered", true, 0, null),
      new JCPropertyDescriptor("enabled",            "enabled", "enabled", true, 0, null),
	  new JCPropertyDescriptor("maximumSize",        null),
	  new JCPropertyDescriptor("minimumSize",        null),
	  new JCPropertyDescriptor("name",               null),
	  new JCPropertyDescriptor("nextFocusableComponent",null),
	  new JCPropertyDescriptor("opaque",             "opaque", "opaque", true, 0, null),
	  new JCPropertyDescriptor("preferredSize",      null),
  	  new JCPropertyDescriptor("requestFocusEnabled","requestFocusEnabled", "requestFocusEnabled", true, 0, null),
	  new JCPropertyDescriptor("toolTipText",        null),
	  new JCPropertyDescriptor("about",              "com.klg.jclass.beans.AboutEditor"),
	  new JCPropertyDescriptor("foreground",         null),
	  new JCPropertyDescriptor("background",         null),
	  new JCPropertyDescriptor("font",               "com.klg.jclass.beans.FontChooserEditor")
    };

    // same as component_properties, without maximumSize and minimumSize
    protected static final JCPropertyDescriptor[] component_properties2 = {
	  new JCPropertyDescriptor("alignmentX",         null),
	  new JCPropertyDescriptor("alignmentY",         null),
	  new JCPropertyDescriptor("autoscrolls",        "autoscrolls", "autoscrolls", true, 0, null),
	  new JCPropertyDescriptor("border",             null),
	  new JCPropertyDescriptor("debugGraphicsOptions",null),
	  new JCPropertyDescriptor("doubleBuffered",     "doubleBuffered", "doubleBuffered", true, 0, null),
      new JCPropertyDescriptor("enabled",            "enabled", "enabled", true, 0, null),
	  new JCPropertyDescriptor("name",               null),
	  new JCPropertyDescriptor("nextFocusableComponent",null),
	  new JCPropertyDescriptor("opaque",             "opaque", "opaque", true, 0, null),
	  new JCPropertyDescriptor("preferredSize",      null),
  	  new JCPropertyDescriptor("requestFocusEnabled","requestFocusEnabled", "requestFocusEnabled", true, 0, null),
	  new JCPropertyDescriptor("toolTipText",        null),
	  new JCPropertyDescriptor("about",              "com.klg.jclass.beans.AboutEditor"),
	  new JCPropertyDescriptor("foreground",         null),
	  new JCPropertyDescriptor("background",         null),
	  new JCPropertyDescriptor("font",               "com.klg.jclass.beans.FontChooserEditor")
    };



    /**
     * The subclass properties are combined with the full nineteen-entry table, so the bean exposes
     * maximumSize and minimumSize.
     */
    public ComponentBeanInfo(JCPropertyDescriptor properties[],
        JCEventSetDescriptor events[], String resource_bundle,
        String [] icons) {
        super(mergeProperties(component_properties, properties), events, resource_bundle, icons);
    }
	
    /**
     * Selection is by overload alone: noSize is never read, so passing false still picks the
     * reduced table.
     */
    public ComponentBeanInfo(JCPropertyDescriptor properties[],
        JCEventSetDescriptor events[], String resource_bundle,
        String [] icons, boolean noSize) {
        // Uses the same merge and hand-off as the first constructor, but starts from the
        // seventeen-entry table.
        super(mergeProperties(component_properties2, properties), events, resource_bundle, icons);
    }


}
