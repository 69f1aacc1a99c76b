package com.klg.jclass.chart3d;

import java.util.Locale;

/**
	Allows a formatter to be set and a parent to be maintained in case an update
	needs to be made once the formatter is used.
	<P>
	<B>SEE</B>
	<BR>&nbsp;&nbsp;&nbsp;ParentTrackChange
*/
public abstract class ParentFormatter extends ParentTrackChange
{
	/**
	 * This field is transient, so it is null after deserialization; getNumberFormatter rebuilds it
	 * on demand.
	 */
	private transient JCChart3dNumberFormat numberFormatter = null;
	protected int nFrac = 0;
	protected boolean numberLocalization = true;
	protected boolean groupingUsed = false;
	protected boolean decimalPadded = true;

	/**
	 * The formatter is created lazily with this object as its owner, on first use and again after
	 * deserialization.
	 */
	public JCChart3dNumberFormat getNumberFormatter()
		{ if (numberFormatter == null) { numberFormatter = new JCChart3dNumberFormat(this); } return numberFormatter; }

	/**
		Sets whether number localization is enabled for this object.
		@param numberLocalization
		@see #getNumberLocalization()
		*/
	public void setNumberLocalization(boolean numberLocalization)
	{
		// Unlike setGroupingUsed, a change here does not notify any parents.
		if (this.numberLocalization == numberLocalization)
			return;
		this.numberLocalization = numberLocalization;
	}

	/**
		Gets whether number localization is enabled for this object.
		@return numberLocalization
		@see #setNumberLocalization(boolean)
		*/
	public boolean getNumberLocalization()
		{ return numberLocalization; }

	/**
	 * Setting the fraction digits does not notify parents either.
	 */
	protected void setNFrac(int nFrac)
		{ this.nFrac = nFrac; }

	protected int getNFrac()
		{ return nFrac; }

	/**
		Sets a flag indicating whether groupings are used in text labels. The default value is false.
		E.g. using "," for groupings and "." before fractional parts, groupings
		occur every three places before the decimal: e.g. 999,999,999.9999.
		@param groupingUsed Determines whether groupings are used
		@see #getGroupingUsed()
		*/
	public void setGroupingUsed(boolean groupingUsed)
	{
		// An unchanged value returns early, so parents are not marked changed for nothing.
		if (this.groupingUsed == groupingUsed)
			return;
		this.groupingUsed = groupingUsed;

		// Marks every parent changed with flag bit 2, the same bit that setNumberFormatterLocale
		// sends.
		callParentSetChanged(true, 2);
	}

	/**
		@return whether groupings are used for reading/producing values
		@see #setGroupingUsed(boolean)
		*/
	public boolean getGroupingUsed()
		{ return groupingUsed; }

	/**
		Sets a boolean that determines if whole numbers should be drawn with the decimal point.
		For example, if this property is set to false, 1.0 is converted to 1. The default
		is true.
		@param b Sets whether to keep the decimal point or not
		@see #isDecimalPadded
		*/
	public void setDecimalPadded(boolean b)
		{ decimalPadded = b; }

	/**
		@return whether the decimal point appears even for whole numbers
		@see #setDecimalPadded
		*/
	public boolean isDecimalPadded()
		{ return decimalPadded; }

	/**
		Sets the Locale of the NumberFormatter delegate
	 	@param l the Locale
		*/
	public void setNumberFormatterLocale(Locale l)
	{
		// This creates the formatter if needed. Parents are notified even when the locale is the
		// same as before.
		getNumberFormatter().setNumberFormatterLocale(l);

		callParentSetChanged(true, 2);
	}
}
