package com.klg.jclass.util.calendar;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Keeps components from straying out of the boundaries specified by
 * <code>minimumDate</code> and <code>maximumDate</code>. It acts on
 * {@link com.klg.jclass.util.value.JCValueEvent} from a
 * {@link com.klg.jclass.util.value.JCValueModel} in order to cancel value
 * changes that would result in representing a date outside the specified bounds.
 */
public class BoundsValidator implements JCValueListener, java.io.Serializable {
    /**
     * A null bound leaves that side open.
     */
    protected Calendar minimumDate;
    protected Calendar maximumDate;
    /**
     * Used only to obtain a Toolkit for the beep when a change is vetoed.
     */
    protected Component parent;

    public BoundsValidator() {
        super();
    }

    public BoundsValidator(Component _parent) {
        super();
        parent = _parent;
    }
    /** Creates an instance of <code>BoundsValidator</code>.
     */
    public BoundsValidator(Calendar min, Calendar max) {
        this(null, min, max);
    }

    public BoundsValidator(Component _parent, Calendar min, Calendar max) {
        super();
        parent = _parent;
        minimumDate = min;
        maximumDate = max;
    }

    /**
     * Retrieve the parent <code>Component</code> used to beep when an
     * event is cancelled.
     */
    public Component getParent() { 
	return parent; 
    }

    /**
     * Set the parent <code>Component</code> used to beep when an
     * event is cancelled.
     */
    public void setParent(Component p) { 
	parent = p; 
    }

    /**
     * Check that minimum date is not after maximum date.
     */
    protected boolean checkDates(Calendar min, Calendar max) {
        // Valid when either date is null or when the two are equal. Only a minimum strictly after
        // the maximum fails.
        boolean valid = true;
        if (min != null && max != null) {
            if (min.after(max)) {
                valid = false;
            }
        }
        return valid;
    }

    /** Return the bound.
     */
    public Calendar getMinimumDate() {
        return minimumDate;
    }
    /** Set the bound.
     * Minimum date must be before maximum date.
     */
    public void setMinimumDate(Calendar cal) {
        // Passing null always succeeds and removes the lower bound.
        if (checkDates(cal, maximumDate)) {
            minimumDate = cal;
        } else {
            throw new IllegalArgumentException("Minimum date must be before maximum date!");
        }
    }
    /** Return the bound.
     */
    public Calendar getMaximumDate() {
        return maximumDate;
    }
    /** Set the bound.
     * Maximum date must be after minimum date.
     */
    public void setMaximumDate(Calendar cal) {
        // Passing null always succeeds and removes the upper bound.
        if (checkDates(minimumDate, cal)) {
            maximumDate = cal;
        } else {
            throw new IllegalArgumentException("Maximum date must be after minimum date!");
        }
    }

    /**
    * Tests whether the current date lies between the minimum and
    * maximum value.
    */
    public boolean isValid(Calendar cal) {
        // A null date is never valid. Both bounds are inclusive, so a date equal to either bound
        // passes.
        if (cal == null) {
            return false;
        }
        if (maximumDate != null && maximumDate.before(cal)) {
            return false;
        }
        if (minimumDate != null && minimumDate.after(cal)) {
            return false;
        }
        return true;
    }

    /**
    * Cancels all changes outside the minimum and maximum bounds,
    * beeping through the parent component if one is set.
    *
    * @param event the value event
    *
    */
    public void valueChanging(JCValueEvent event) {
        // The event's new value must be a Calendar, or this cast throws. A null value is treated
        // as invalid and vetoed.
        Calendar newValue = (Calendar)event.getNewValue();
        if (!isValid(newValue)) {
            event.setAllowChange(false);
            // The beep is skipped when no parent is set or the parent has no Toolkit. The veto
            // applies either way.
            if (parent != null) {
                Toolkit tk = parent.getToolkit();
                if (tk != null) {
                    tk.beep();
                }
            }
        }
    }

    /**
    * Does nothing.
    *
    * @param event the value event
    *
    */
    public void valueChanged(JCValueEvent event) {
    }
}
