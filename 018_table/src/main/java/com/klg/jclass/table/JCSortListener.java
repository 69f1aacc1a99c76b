package com.klg.jclass.table;

import java.util.EventListener;

/**
 * This interface defines the method that must be implemented for special cases 
 * for sorting rows and columns. 
 */
public interface JCSortListener extends EventListener {
    /**
     * This method is called when a sort with key(s) needs to be performed.
     */
    public void sort(JCSortEvent evt);
}
