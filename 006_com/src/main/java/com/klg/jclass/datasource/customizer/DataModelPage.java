/*
 * Base for customizer pages that each edit one NodeProperties. init stores the node and calls the
 * subclass's setNodeProperties while isInitializing is true, so subclass listeners can ignore the
 * events that this loading causes. getNodeProperties returns null until init has run.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.beans.NodeProperties;

import java.awt.Insets;

import javax.swing.JPanel;

public abstract class DataModelPage extends JPanel {

    protected String page_name;
    private NodeProperties comp;
    private boolean initializing = false;

    public DataModelPage() {
        this("");
    }

    public DataModelPage( String page_name ) {
        super();
        this.page_name = page_name;
    }

    protected void init( NodeProperties comp ) {
        this.comp = comp;
        initializing = true;
        setNodeProperties( comp );
        initializing = false;
    }

    public abstract void setNodeProperties(NodeProperties comp);

    public NodeProperties getNodeProperties() {
        return this.comp;
    }

    public boolean isInitializing() {
        return initializing;
    }

    public String getPageName() {
        return page_name;
    }

    /**
     * Gives a fixed 5-pixel margin on every side.
     */
    public Insets getInsets() {
        return new Insets(5,5,5,5);
    }
}
