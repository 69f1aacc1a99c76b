package com.klg.jclass.util.progress;

import java.util.EventObject;

/** 
 * An event that indicates if a process has been cancelled. This event would be
 * fired to notify listeners that a user has cancelled a process.
 */
public class JCProgressCancelledEvent extends EventObject {

            
    /**
     * Constructor
     * @param source  The new source
     */
    public JCProgressCancelledEvent(Object source){
        // EventObject throws IllegalArgumentException for a null source, so the code that fires
        // this must pass a non-null object.
        super(source);
    }

}
