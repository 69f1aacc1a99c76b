/*
 * Exposes the HTML pane's page property, which JCHTMLPane reads and writes through getPage and
 * setPage, to bean tools, with null for event sets and four icon paths.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.JCPropertyDescriptor;

public class JCHTMLPaneBeanInfo extends com.klg.jclass.beans.ComponentBeanInfo {
    public static final String PAGE = "page";

    public JCHTMLPaneBeanInfo() {
	super(properties, null, "resources.LocaleInfo", icons);
    }

    protected static final JCPropertyDescriptor properties[] = {
	new JCPropertyDescriptor(PAGE, "com.klg.jclass.util.swing.beans.URLEditor"),
    };

    protected static final String icons[] = {
	"icons/JCHTMLPaneIcon16.gif",
	"icons/JCHTMLPaneIcon16.gif", 
	"icons/JCHTMLPaneIcon32.gif",
	"icons/JCHTMLPaneIcon32.gif"
    };
}
