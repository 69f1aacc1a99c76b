package com.klg.jclass.util;

/**
 * An object that records which of its properties changed, as bit flags, so that its parent can
 * lay out or repaint only as much as needed.
 */
public interface Changeable {

    public boolean getChanged();

    /**
     * True only if all flags of the mask are set.
     */
    public boolean getChanged(int mask);

    /**
     * Sets (true) or clears (false) the change flags.
     */
    public void setChanged(boolean changed, int changeFlags);

    /**
     * As setChanged(boolean, int); when updateParent is true the parent is told too.
     */
    public void setChanged(boolean changed, int changeFlags, boolean updateParent);

    /**
     * True while updates are held back and not yet laid out or repainted.
     */
    public boolean isBatched();
}
