package com.klg.jclass.chart;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/*
 * Tracks whether an object has changed, and which parts of it, through
 * a changed flag and a bit mask.
 */
public abstract class TrackChange implements Changeable, Serializable {
    protected boolean changed = true;
    protected int changedFlag = 0;

    public abstract void recalc();

    public boolean getChanged() {
	return changed;
    }

    public final boolean isChanged() {
	return getChanged();
    }

    public boolean getChanged(int option) {
	// True only when every bit in option is set, so an option of 0 is always true.
	if ((changedFlag & option) == option) {
	    return true;
	} else {
	    return false;
	}
    }

    public final boolean isChanged(int option) {
	return getChanged(option);
    }

    public void setChanged(boolean how, int what) {
	changed = how;
	if (how == true) {
	    changedFlag |= what;
	} else {
	    // Clearing replaces the mask with what instead of removing those bits.
	    changedFlag = what;
	}
    }

    public boolean isBatched() {
	return false;
    }

    /**
     * Both branches do the same work here; only an override of the two-argument form makes batch
     * matter.
     */
    public void setChanged(boolean how, int what, boolean batch) {
	if (batch == true)
	    setChanged(how, what);
	else {
	    changed = how;
	    if (how == true) {
		changedFlag |= what;
	    } else {
		changedFlag = what;
	    }
	}
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
	// save changed flags
	boolean tmpbool = changed;
	int tmpint = changedFlag;

	// serialize as changed, then restore the saved flags
	changed = true;
	// A deserialized copy starts out marked changed with mask 2, while this object keeps its own
	// flags.
	changedFlag = 2;
	out.defaultWriteObject();

	changed = tmpbool;
	changedFlag = tmpint;
    }
}
