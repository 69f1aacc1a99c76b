package com.klg.jclass.table;

import java.util.EventListener;

/**
 * The listener interface for receiving Select events.
 */
public interface JCSelectListener extends EventListener {

    public void beforeSelect(JCSelectEvent evt);

    public void select(JCSelectEvent evt);

    public void afterSelect(JCSelectEvent evt);
}
