/*
 * Supplies the standard Swing component properties that every bean info built on this class starts
 * from. The constants name those properties, two static tables hold their descriptors, and each
 * constructor passes one table together with the subclass's own descriptors through
 * mergeProperties to the JCBeanInfo constructor.
 */
package com.klg.jclass.beans;

/**
 * Subclasses pass only their own properties, events, about-string id and icons.
 */
public class ComponentBeanInfo extends JCBeanInfo
{
	/* Component property descriptor names */
	public static final String ALIGNMENTX                = "alignmentX";
	/**
	 * These names, with alignmentX above, key the descriptors in both tables below.
	 */
	public static final String ALIGNMENTY                = "alignmentY";
	public static final String AUTOSCROLLS               = "autoscrolls";
	public static final String BORDER                    = "border";
	public static final String DEBUGGRAPHICSOPTIONS      = "debugGraphicsOptions";
	public static final String DOUBLEBUFFERED            = "doubleBuffered";
	public static final String ENABLED                   = "enabled";
	public static final String MAXIMUMSIZE               = "maximumSize";
	public static final String MINIMUMSIZE               = "minimumSize";
	public static final String NAME                      = "name";
	public static final String NEXTFOCUSABLECOMPONENT    = "nextFocusableComponent";
	public static final String OPAQUE                    = "opaque";
	public static final String PREFERREDSIZE             = "preferredSize";
	public static final String REQUESTFOCUSENABLED       = "requestFocusEnabled";
	public static final String TOOLTIPTEXT               = "toolTipText";
	public static final String ABOUT                     = "about";
	public static final String BACKGROUND                = "background";
	public static final String FONT                      = "font";
	public static final String FOREGROUND                = "foreground";

	/**
	 * Base list of 19 descriptors, used by the four-argument constructor. Most entries pass null
	 * as the second argument; the six-argument entries repeat the name twice with true, 0 and
	 * null; about and font pass the full name of a class in this package, such as the
	 * FontChooserEditor below.
	 */
	protected static final JCPropertyDescriptor component_properties[] = {
		new JCPropertyDescriptor(ALIGNMENTX, null),
		new JCPropertyDescriptor(ALIGNMENTY, null),
		new JCPropertyDescriptor(AUTOSCROLLS, "autoscrolls", "autoscrolls",true, 0, null),
		new JCPropertyDescriptor(BORDER, null),
		new JCPropertyDescriptor(DEBUGGRAPHICSOPTIONS, null),
		new JCPropertyDescriptor(DOUBLEBUFFERED, "doubleBuffered", "doubleBuffered",true, 0, null),
		new JCPropertyDescriptor(ENABLED, "enabled", "enabled",true, 0, null),
		new JCPropertyDescriptor(MAXIMUMSIZE, null),
		new JCPropertyDescriptor(MINIMUMSIZE, null),
		new JCPropertyDescriptor(NAME, null),
		new JCPropertyDescriptor(NEXTFOCUSABLECOMPONENT, null),
		new JCPropertyDescriptor(OPAQUE, "opaque", "opaque",true, 0, null),
		new JCPropertyDescriptor(PREFERREDSIZE, null),
		new JCPropertyDescriptor(REQUESTFOCUSENABLED, "requestFocusEnabled", "requestFocusEnabled",true, 0, null),
		new JCPropertyDescriptor(TOOLTIPTEXT, null),
		new JCPropertyDescriptor(ABOUT, "com.klg.jclass.beans.AboutEditor"),
		
		/************** not really component properties ... should they be here? *************/
		new JCPropertyDescriptor(FOREGROUND, null),
		new JCPropertyDescriptor(BACKGROUND, null),
		new JCPropertyDescriptor(FONT, "com.klg.jclass.beans.FontChooserEditor")
	};


	/**
	 * Same entries in the same order as the first table except maximumSize and minimumSize, 17 in
	 * all; used by the five-argument constructor.
	 */
	protected static final JCPropertyDescriptor component_properties2[] = {
		new JCPropertyDescriptor(ALIGNMENTX, null),
		new JCPropertyDescriptor(ALIGNMENTY, null),
		new JCPropertyDescriptor(AUTOSCROLLS, "autoscrolls", "autoscrolls",true, 0, null),
		new JCPropertyDescriptor(BORDER, null),
		new JCPropertyDescriptor(DEBUGGRAPHICSOPTIONS, null),
		new JCPropertyDescriptor(DOUBLEBUFFERED, "doubleBuffered", "doubleBuffered",true, 0, null),
		new JCPropertyDescriptor(ENABLED, "enabled", "enabled",true, 0, null),
		new JCPropertyDescriptor(NAME, null),
		new JCPropertyDescriptor(NEXTFOCUSABLECOMPONENT, null),
		new JCPropertyDescriptor(OPAQUE, "opaque", "opaque",true, 0, null),
		new JCPropertyDescriptor(PREFERREDSIZE, null),
		new JCPropertyDescriptor(REQUESTFOCUSENABLED, "requestFocusEnabled", "requestFocusEnabled",true, 0, null),
		new JCPropertyDescriptor(TOOLTIPTEXT, null),
		new JCPropertyDescriptor(ABOUT, "com.klg.jclass.beans.AboutEditor"),
		
		/************** not really component properties ... should they be here? *************/
		new JCPropertyDescriptor(FOREGROUND, null),
		new JCPropertyDescriptor(BACKGROUND, null),
		new JCPropertyDescriptor(FONT, "com.klg.jclass.beans.FontChooserEditor")
	};

	/** Provided for convenience. */
	public ComponentBeanInfo(JCPropertyDescriptor properties[], JCEventSetDescriptor events[], String about_string_id, String icons[])
	{
		// Base descriptors go first into mergeProperties and the caller's second; how a name
		// present in both resolves is decided there.
		super(mergeProperties(component_properties, properties), events, about_string_id, icons);
	}

	/**
	 * The value of background is never read; calling this overload with either true or false
	 * selects the shorter table.
	 */
	public ComponentBeanInfo(JCPropertyDescriptor properties[], JCEventSetDescriptor events[], String about_string_id, String icons[], boolean background) // boolean just to distinguish this constructor from the one above.
	{
		// Identical to the call above apart from the base table.
		super(mergeProperties(component_properties2, properties), events, about_string_id, icons);
	}

}
