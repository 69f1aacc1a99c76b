package com.klg.jclass.higrid;

/**
* A HiGrid class. 
*/

public class FooterFormat
    extends ShowableRowFormat
{
    static final long serialVersionUID = -7114471822899824886L;

    // Constructor
    public FooterFormat() { super(); }

    /**
    * Returns the name of this format.
    */
    public String toString()
        {
            // A fixed name for this format, whatever its settings.
            return "Footer";
        }
}
