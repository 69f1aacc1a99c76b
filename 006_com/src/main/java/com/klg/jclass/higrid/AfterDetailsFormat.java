package com.klg.jclass.higrid;

/*
** A format used for aggregates and other grouping rows displayed after details
*/
public class AfterDetailsFormat extends ShowableRowFormat {
    static final long serialVersionUID = 16770313523642459L;
    /**
     * Returns a fixed label, the same for every instance.
     */
    public String toString() {
        return "AfterDetails";
    }
}
