/*
 * Describes one wizard page change: the page being left, the page proposed next, whether that is
 * the last page, and a flag saying whether the change may go ahead.
 */
package com.klg.jclass.swing;

import java.awt.Component;
import java.util.EventObject;

public class JCWizardEvent extends EventObject {

    protected Component currentPage;
    protected Component newPage;
    protected boolean isLastPage;
    protected boolean allowChange;

    public JCWizardEvent(Object source, Component current, Component newpage, boolean atLast, boolean allowPageChange) {
        super(source);
        currentPage = current;
        newPage = newpage;
        isLastPage = atLast;
        allowChange = allowPageChange;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Only allowChange and newPage have setters, so code handling the event can clear this flag or
     * swap the target page, while currentPage and isLastPage stay as constructed.
     */
    public boolean getAllowChange() {
        return allowChange;
    }

    public void setAllowChange(boolean allow) {
        allowChange = allow;
    }

    public Component getNewPage() {
        return newPage;
    }

    public void setNewPage(Component newPage) {
        this.newPage = newPage;
    }

    public Component getCurrentPage() {
        return currentPage;
    }
}
