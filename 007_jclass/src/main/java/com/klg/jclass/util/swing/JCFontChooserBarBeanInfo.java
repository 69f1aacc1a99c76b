/*
 * Describes the JCFontChooserBar component to bean tools. The static arrays below list three
 * properties, two of them with editor class names, one font event set with its fontChanging and
 * fontChanged methods, and icon paths; the constructor hands them to the superclass.
 */
package com.klg.jclass.util.swing;

/**
* A JavaBeans info class for the JCFontChooserBar component.
* @see JCFontChooserBar
*/
public class JCFontChooserBarBeanInfo extends com.klg.jclass.beans.ComponentBeanInfo {

    /**
     * These names serve as the property and event set names in the descriptors below.
     */
    public static final String STYLE_CONTROLS	= "StyleControls";
    public static final String TOOL_TIP_ENABLED	= "ToolTipEnabled";
    public static final String SELECTED_FONT 	= "SelectedFont";
    public static final String JCFONT		= "JCFont";


    /**
    * Create a JCFontChooserBarBeanInfo object.
    */
    public JCFontChooserBarBeanInfo() {
	// The static arrays passed here are declared further down, but static fields are initialized
	// when the class loads, before any constructor runs, so they are already filled.
	super(properties, events, "resources.LocaleInfo", icons);
    }

    /*
    * Descriptors of the properties of this bean.
    */
    protected static final com.klg.jclass.beans.JCPropertyDescriptor[] properties = {
	new com.klg.jclass.beans.JCPropertyDescriptor(STYLE_CONTROLS, "com.klg.jclass.util.swing.beans.StyleControlsEditor"),
	new com.klg.jclass.beans.JCPropertyDescriptor(TOOL_TIP_ENABLED, TOOL_TIP_ENABLED, TOOL_TIP_ENABLED, true, 0, null),
	new com.klg.jclass.beans.JCPropertyDescriptor(SELECTED_FONT, "com.klg.jclass.beans.FontChooserEditor")};

    /*
    * Descriptors of the events of this bean.
    */
    protected static final com.klg.jclass.beans.JCEventSetDescriptor[] events = {
	new com.klg.jclass.beans.JCEventSetDescriptor(JCFONT, "com.klg.jclass.util.swing", new String[]{"fontChanging", "fontChanged"})};

    /**
     * The list holds four paths: the 16 pixel image twice, then the 32 pixel image twice.
     */
    protected static final String [] icons = {
	"icons/JCFontChooserBarIcon16.gif",
	"icons/JCFontChooserBarIcon16.gif",
	"icons/JCFontChooserBarIcon32.gif",
	"icons/JCFontChooserBarIcon32.gif"
    };
}
