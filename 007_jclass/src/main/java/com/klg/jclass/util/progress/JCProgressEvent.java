package com.klg.jclass.util.progress;

import java.awt.AWTEvent;

/** 
 * An event relating to a progress event indicated on a progress dialog. This
 * would indicate the current units (of measurement) and the current name of 
 * that unit. 
 */
public class JCProgressEvent extends AWTEvent {

    /**
     * Constructor
     * @param s  The new source.
     * @param _id  The id of the source.
     * @param u  The new unit_name.
     * @param p  The new process_name
     * @param c  The new unit_count
     * @param cu  The new current_unit
     */
    public JCProgressEvent(Object s, int _id, String u, String p, int c, int cu){
        // AWTEvent is an EventObject, so a null source is rejected here with
        // IllegalArgumentException.
        super(s, _id);
        unit_name = u;
        process_name = p;
        unit_count = c;
        // There are no range checks: current_unit may be negative or above unit_count, and either
        // name may be null.
        current_unit = cu;
    }
    
    /**
     * Get the current_unit of the event.
     * @return  The 'current_unit' of the event.
     */
    public int getCurrentUnit(){
        return current_unit;
    }
    
    /**
     * Get the process name of the event.
     * @return  The 'process_name' of the event.
     */
    public String getProcessName(){
        return process_name;
    }
    
    /**
     * Get the unit count of the event.
     * @return  The 'unit_count' of the event.
     */
    public int getUnitCount(){
        return unit_count;
    }
    
    /**
     * Get the unit name of the event.
     * @return  The 'unit_name' of the event.
     */
    public String getUnitName(){
        return unit_name;
    }
    
    /**
     * Returns the abort flag of this event.
     * @return  The 'abort' flag of this event.
     */
    public boolean isAborted(){
        return abort;
    }
    
    /**
     * Set the abort flag of this event.
     * @param _abort  The new abort.
     */
    public void setAbort(boolean _abort){
        abort = _abort;
    }
    
    protected String unit_name;
    protected String process_name;
    protected int    unit_count;
    protected int    current_unit;
    /**
     * The constructor never sets this, so abort stays false until a listener calls setAbort on
     * this same instance.
     */
    protected boolean abort;
}
