package com.klg.jclass.chart;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** <p>TrackChange implements the Changeable interface and can be subclassed
 by objects that need to track changes to themselves.

 <p>TrackChange doesn't track changes across objects, it
 simply tracks change to itself.
 */
public abstract class TrackChange implements Changeable, Serializable
{
    /**
     * Indicates whether this object has changed since it was last recalculated.
     *
     */

    protected boolean	changed = true;

    /**
     * Bit flags for which kinds of change are pending.
     */
    protected int	changedFlag = 0;

    public abstract void recalc();

    public boolean	getChanged()
    {
        return changed;
    }

    public boolean	getChanged(int mask)
    {
        // True only when every bit of the mask is set, so a mask of 0 is always true.
        return (changedFlag & mask) == mask;
    }

    public final boolean isChanged()
    {
        return getChanged();
    }

    public final boolean isChanged(int mask)
    {
        return getChanged(mask);
    }

    public void setChanged(boolean n, int cf)
    {
        changed = n;
	// Marking changed adds the given bits to the existing flags. Marking unchanged replaces them
	// with cf, so setChanged(false, 0) clears all.
	if (n==true) {
	    changedFlag |= cf;
	}
	else {
	    changedFlag = cf;
	}

    }

    public void setChanged(boolean n, int cf, boolean updateParent)
    {
        if (updateParent) {
	    setChanged(n,cf);
	}
	else {
	    // Updates the fields directly rather than calling setChanged(boolean, int), so a subclass
	    // override of that method does not run here.
	    changed = n;
	    if (n==true) {
		changedFlag |= cf;
	    }
	    else {
		changedFlag = cf;
	    }
	}
    }

    public boolean isBatched() { return false; }

    /** Writes this object out to the given ObjectOutputStream, marked as
	changed so that it is recalculated after being read back. The
	current change state is restored afterwards.
    */
    private void writeObject(ObjectOutputStream out)
            throws IOException
    {
        boolean old_changed = changed;
        int old_changedFlag = changedFlag;
        changed = true;
        changedFlag = 2;

        out.defaultWriteObject();

        changed = old_changed;
        changedFlag = old_changedFlag;

    }

}
