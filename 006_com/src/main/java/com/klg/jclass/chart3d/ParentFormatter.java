package com.klg.jclass.chart3d;

import java.util.Locale;

public abstract class ParentFormatter extends ParentTrackChange
{
    /**
     * This is transient, so it is null after deserialization and is rebuilt on first use by
     * getNumberFormatter.
     */
    private transient JCChart3dNumberFormat numberFormatter = null;
    protected int nFrac = 0;
    protected boolean numberLocalization = true;
    protected boolean groupingUsed = false;
    protected boolean decimalPadded = true;

    /**
     * getGroupingUsed
     *
     * @return <tt>true</tt> if this number format the supports
     * grouping digits; <tt>false</tt> otherwise.
     */
    public boolean getGroupingUsed() {
        return groupingUsed;
    }

    /** Getter for property nFrac.
     * @return Value of property nFrac.
     */
    protected int getNFrac() {
        return nFrac;
    }

    /**
     * Creates the formatter lazily on the first call, with this object as its owner. Later calls
     * return the same instance.
     */
    public JCChart3dNumberFormat getNumberFormatter() {
        if (numberFormatter == null)
            numberFormatter = new JCChart3dNumberFormat(this);
        return numberFormatter;
    }

    /** Getter for property numberLocalization.
     * @return Value of property numberLocalization.
     */
    public boolean getNumberLocalization() {
        return numberLocalization;
    }

    public boolean isDecimalPadded() {
        return decimalPadded;
    }

    public void setDecimalPadded(boolean b) {
        decimalPadded = b;
    }

    /**
     * setGroupingUsed
     *
     * @param newValue <tt>true</tt> if this number format supports
     * grouping digits; <tt>false</tt> otherwise.
     */
    public void setGroupingUsed(boolean newValue) {
        // An unchanged value returns early, so parents are only notified on a real change.
        if (groupingUsed == newValue)
            return;

        groupingUsed = newValue;
        // Change type 2 is passed to every parent, and each parent merges it into its own flags.
        callParentSetChanged(true, 2);
    }

    /** Setter for property nFrac.
     * @param nFrac New value of property nFrac.
     */
    protected void setNFrac(int nFrac) {
        this.nFrac = nFrac;
    }

    /**
     * Creates the formatter if needed, then always notifies parents, even when the locale is the
     * same.
     */
    public void setNumberFormatterLocale(Locale locale) {
        getNumberFormatter().setNumberFormatterLocale(locale);
        callParentSetChanged(true, 2);
    }

    /** Setter for property numberLocalization.
     * @param numberLocalization New value of property numberLocalization.
     */
    public void setNumberLocalization(boolean numberLocalization) {
		// Only stores the value. No parent notification happens here, and none happens in setNFrac
		// or setDecimalPadded either.
		if (this.numberLocalization == numberLocalization)
			return;
        this.numberLocalization = numberLocalization;
    }
}
