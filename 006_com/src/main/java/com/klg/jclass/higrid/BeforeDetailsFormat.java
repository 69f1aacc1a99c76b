package com.klg.jclass.higrid;

/*
** A format used for aggregates and other grouping rows displayed before details
*/
public class BeforeDetailsFormat extends ShowableRowFormat {
    static final long serialVersionUID = 3212476254123193905L;
    /**
     * Returns a fixed label, the same for every instance.
     */
    public String toString() {
        return "BeforeDetails";
    }
}
