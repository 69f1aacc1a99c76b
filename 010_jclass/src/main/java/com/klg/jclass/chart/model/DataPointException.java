package com.klg.jclass.chart.model;

import com.klg.jclass.util.JCEnvironment;

/**
 *  This is used to signal a problem with a DataPoint.
 *
 *  @see DataPoint
 */
public class DataPointException extends Exception {

    /**
     * Create a new <code>DataPointException</code> with 
     * the provided string as the detail.
     */
    public DataPointException(String s) {
    	super (s);
    }
    
    /**
     * Create a new <code>DataPointException</code> with 
     * the wrapped exception. 
     * The detail is the message of the wrapped exception.
     */    
    public DataPointException(Exception e) {
        // A null wrapped exception gives a null detail message instead of failing on getMessage.
        super(e == null ? null : e.getMessage());
        // The cause is recorded only when the runtime version check passes. initCause can run here
        // because super(String) leaves the cause unset, and it accepts null.
        if (JCEnvironment.getJavaVersion() >= 140)
		    initCause(e);
    }
    
    /**
     * Create a new <code>DataPointException</code> with the
     * provided string as the detail.
     * The original exception is used as an additional cause
     * of the thrown exception.
     */
    public DataPointException(String s, Exception e) {
    	super(s);
		// The message comes from s, not from e. The cause is attached under the same version
		// check, otherwise only s is kept.
		if (JCEnvironment.getJavaVersion() >= 140)
		    initCause(e);
    }

}
