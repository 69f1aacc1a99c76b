package com.klg.jclass.page.render;

/**
 * A render that can be embedded in a line of text, aligned vertically against it.
 */
public interface Embedable {

    /**
     * Returns the vertical alignment against the line, from 1 to 7.
     */
    public int getVerticalAlignment();
}
