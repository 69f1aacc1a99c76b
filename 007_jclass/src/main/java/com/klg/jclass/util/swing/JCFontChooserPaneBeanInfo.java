/*
 * Describes the font chooser pane to bean builder tools by passing the superclass constructor its
 * property descriptors, one event set, a resource bundle name and icon paths; the string constants
 * keep those names in one place.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

public class JCFontChooserPaneBeanInfo extends com.klg.jclass.beans.ComponentBeanInfo {
    public static final String STYLE_CONTROLS = "styleControls";
    public static final String TOOL_TIP_ENABLED = "toolTipEnabled";
    public static final String SELECTED_FONT = "selectedFont";
    public static final String JCFONT = "JCFont";

    public JCFontChooserPaneBeanInfo() {
	super(properties, events, "resources.LocaleInfo", icons);
    }

    /**
     * Static arrays are set up when the class loads, so they exist before the constructor passes
     * them up, even though they appear after it.
     */
    protected static final JCPropertyDescriptor properties[] = {
	new JCPropertyDescriptor(STYLE_CONTROLS, "com.klg.jclass.util.swing.beans.StyleControlsEditor"),
	new JCPropertyDescriptor(TOOL_TIP_ENABLED, "ToolTipEnabled", "ToolTipEnabled", true, 0, null),
	new JCPropertyDescriptor(SELECTED_FONT, "com.klg.jclass.beans.FontChooserEditor"),
    };

    /**
     * The listener method names fontChanging and fontChanged match the before and after phases
     * that JCFontEvent tracks with its fontChanging flag.
     */
    protected static final JCEventSetDescriptor events[] = {
	new JCEventSetDescriptor(JCFONT, "com.klg.jclass.util.swing",
			       new String[] {"fontChanging", "fontChanged"}),
    };

    protected static final String icons[] = {
	"icons/JCFontChooserPaneIcon16.gif",
	"icons/JCFontChooserPaneIcon16.gif", 
	"icons/JCFontChooserPaneIcon32.gif",
	"icons/JCFontChooserPaneIcon32.gif"
    };
}
