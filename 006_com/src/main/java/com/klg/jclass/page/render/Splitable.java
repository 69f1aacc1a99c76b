package com.klg.jclass.page.render;

import com.klg.jclass.page.JCUnit;

import java.awt.Graphics2D;

/**
 * A render that can be split across lines at a given width.
 */
public interface Splitable {

    /**
     * Returns the part before the last break that fits within the mark, or null if none fits.
     */
    public Render splitBefore(Graphics2D gc, JCUnit.Measure mark);

    /**
     * Returns the part that remains after splitBefore, or null if nothing remains.
     */
    public Render splitAfter(Graphics2D gc, JCUnit.Measure mark);

    /**
     * Splits within the mark even where there is no break.
     */
    public Render forceSplit(Graphics2D gc, JCUnit.Measure mark);
}
