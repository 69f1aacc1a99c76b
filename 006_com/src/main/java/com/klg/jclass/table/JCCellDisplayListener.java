package com.klg.jclass.table;

import java.util.EventListener;

/**
 * The listener interface for receiving cell display events: called before a cell's value is displayed, so that the displayed data can be changed.
 */
public interface JCCellDisplayListener extends EventListener {

    public void cellDisplay(JCCellDisplayEvent event);
}
