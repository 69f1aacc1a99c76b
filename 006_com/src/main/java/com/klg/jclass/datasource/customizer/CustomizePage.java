package com.klg.jclass.datasource.customizer;

import com.klg.jclass.beans.PanelEditor;

import java.awt.Insets;

/**
 * An abstract class used to declare methods that need to be proprogated to
 * all the pages that need this.
 */
public abstract class CustomizePage extends PanelEditor {
    /** Subclasses need to pass in something to the page_name. */
    protected String page_name;
    /**
     * The object to be customized.
     */
    protected Object bean;

    /**
     * Default page name is the empty string.
     */
    public CustomizePage() {
	this("");
    }

    public CustomizePage(String page_name) {
	this.page_name = page_name;
    }

    /** The actual bean that is being customized. */
    public void setBean(Object bean) { this.bean = bean; }

    /** Return the page_name. */
    public String getPageName() { return page_name; }

    @Override
    public Insets getInsets() {
	return new Insets(5, 5, 5, 5);
    }
}
