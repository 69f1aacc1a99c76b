package com.klg.jclass.chart3d;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This class provides the basic methods for setting or clearing changed
 * flags.
 *
 */
public abstract class TrackChange implements Changeable, Serializable {

	/** Internal boolean variable that keeps track of changes to
	  the object's property values.  The default value
	  is <b>true</b>.
	*/
	protected boolean changed = true;

	/** Bit mask of the change types that are currently set.
	    The default value is 0.
	*/
	protected int changedFlag = 0;

    /** gets the changed state.
        @return changed
    */
    public boolean getChanged() {
         return changed;
    }

    /** determines if the specified changedFlag are
    set.  This method will only return a true if all of the
    specified changed
    flags are set.
    @param checkFlag flags to check for.
    @return true if the changed flags are set and false
    otherwise.*/
    public boolean getChanged(int checkFlag) {
         // Every bit in checkFlag must be set. With changedFlag 6, a check of 2 is true but a
         // check of 3 is false, since 3 & 6 = 2. A check of 0 is always true.
         return (changedFlag & checkFlag) == checkFlag;
    }

    public boolean isBatched() {
        return false;
    }

    /**
     * isChanged
     *
     * @return boolean
     */
    public final boolean isChanged() {
        return getChanged();
    }

    /**
     * isChanged
     *
     * @param flag int
     * @return boolean
     */
    public final boolean isChanged(int flag) {
        return getChanged(flag);
    }

    /**
     * called to set the changed flags.  if value is true the flags are
     * added to the current ones; if value is false the previous flags
     * are replaced by the given ones.
     **/
    public void setChanged(boolean value, int changedFlag) {
        // Subclasses override this to react to changes. The flag update itself is done in
        // updateFlags.
        updateFlags(value, changedFlag);
    }

    /**
     * sets changed flags through setChanged if resolveIfRequired is true,
     * otherwise only updates the flags
     */
    public void setChanged(boolean value, int changedFlag, boolean resolveIfRequired) {
        // true goes through the overridable setChanged, so subclass reactions run. false only
        // updates the flags and bypasses them.
        if (resolveIfRequired) {
            setChanged(value, changedFlag);
        } else {
            updateFlags(value, changedFlag);
        }
    }

    /** Writes the object with the changed state set, then restores
     *  the previous state.
     * @param out The write object.
     * @throws java.io.IOException indicates serialization error.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {

        // The stream gets changed = true and flag 2, so a deserialized copy starts out marked as
        // changed. The live object's own state is put back after the write.
        boolean oldChanged = this.changed;
        int oldChangeFlag = this.changedFlag;

        this.changed = true;
        this.changedFlag = 2;
        try {
            out.defaultWriteObject();
        } finally {
            this.changed = oldChanged;
            this.changedFlag = oldChangeFlag;
        }
    }

    /**
     * updateFlags
     *
     * @param value boolean
     * @param changedFlag int
     */
    protected void updateFlags(boolean value, int changedFlag) {

        this.changed = value;
        // true ORs the new bits into the existing ones. false replaces them all. For example,
        // flags 4 with (true, 2) become 6, and (false, 0) clears them to 0.
        if (value) {
            this.changedFlag |= changedFlag;
        } else {
            this.changedFlag = changedFlag;
        }
    }
}
