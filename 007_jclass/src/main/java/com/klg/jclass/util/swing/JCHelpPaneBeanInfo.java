/*
 * Lists four bean properties of the help pane for builder tools, with no event sets; each name
 * matches a getter and setter pair in JCHelpPane, such as getViewPage and setViewPage.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.JCPropertyDescriptor;

public class JCHelpPaneBeanInfo extends com.klg.jclass.beans.ComponentBeanInfo {
    public static final String CONTENTS_PAGE = "contentsPage";
    public static final String VIEW_PAGE = "viewPage";
    public static final String TITLE_PAGE = "titlePage";
    public static final String USE_TOOL_BAR = "useToolBar";

    public JCHelpPaneBeanInfo() {
	super(properties, null, "resources.LocaleInfo", icons);
    }

    /**
     * The three page properties share one editor class name, while useToolBar, a boolean flag in
     * JCHelpPane, uses the longer descriptor form.
     */
    protected static final JCPropertyDescriptor properties[] = {
	new JCPropertyDescriptor(CONTENTS_PAGE, "com.klg.jclass.util.swing.beans.URLEditor"),
	new JCPropertyDescriptor(VIEW_PAGE, "com.klg.jclass.util.swing.beans.URLEditor"),
	new JCPropertyDescriptor(TITLE_PAGE, "com.klg.jclass.util.swing.beans.URLEditor"),
	new JCPropertyDescriptor(USE_TOOL_BAR, USE_TOOL_BAR, USE_TOOL_BAR, true, 0, null),
    };

    protected static final String icons[] = {
	"icons/JCHelpPaneIcon16.gif",
	"icons/JCHelpPaneIcon16.gif", 
	"icons/JCHelpPaneIcon32.gif",
	"icons/JCHelpPaneIcon32.gif"
    };
}
