package com.klg.jclass.page.adobe.postscript;

/**
 * Ligatures in the Postscript font metrics. A ligature consists of a pair
 * of characters that should be combined. The PostScript format provides a
 * &quot;ligature character&quot; and a &quot;successor character&quot;.
 * <p>

 * @see FontPS
 */
public class LigaturePS {

    /**
     * Successor and ligature names are stored exactly as given. Either one stays null until its
     * setter is called.
     */
    protected String successor;
    protected String ligature;


    /**
     * Returns the ligature.
     */
    public String getLigature() {
        return ligature;
    }

    /**
     * Returns the successor.
     */
    public String getSuccessor() {
        return successor;
    }

    /**
     * Sets the ligature.
     */
    public void setLigature(String ligature) {
        this.ligature = ligature;
    }

    /**
     * Sets the successor.
     */
    public void setSuccessor(String successor) {
        this.successor = successor;
    }

}
