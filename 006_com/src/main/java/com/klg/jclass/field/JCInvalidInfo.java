package com.klg.jclass.field;

import java.awt.Color;
import java.io.Serializable;

/**
 *  <CODE>JCInvalidInfo</CODE> defines the behavior when a field
 *  enters the <CODE>JCFieldComponent.INVALID_STATE</CODE>.
 *
 * <p>There are four different policies for an
 * invalid field:
 * <UL>
 * <LI>SHOW_INVALID - Show the user the invalid information.  This is the default.
 * <LI>RESTORE_DEFAULT - Restore the default value for the field.
 * <LI>RESTORE_PREVIOUS - Restore the previous value contained in the
 * <CODE>JCValueModel</CODE> associated
 * with this field.
 * <LI>CLEAR_FIELD - Clear the field of any contents.  This is the same
 * as <CODE>null</CODE>.
 * </UL>
 * <p>
 * Also, when the field enters the invalid state the
 * Field.getState() method will return the
 * <CODE>JCFieldComponent.INVALID_STATE</CODE> constant. <br>
 * The invalid information for a field includes a flag for beeping
 * when the field enters the invalid state, an invalid policy, and the
 * foreground and background colors for the invalid state.  These foreground
 * and background colors will be used when the invalid policy is
 * <CODE>SHOW_INVALID</CODE>.
 */

public class JCInvalidInfo
implements Serializable
{
	/**
	 *  The invalid information for a field will be marked as invalid in
 	 *  the current text.
 	 */
	public final static int SHOW_INVALID = 1;

	/**
	 *  The invalid information for a field will restore the default value
	 *  of an object held by the field if an invalid state occurs.
	 */
	public final static int RESTORE_DEFAULT = 2;

	/**
	 *  The invalid information for a field will restore the previous value
	 *  of an object held by the field if an invalid state occurs.
	 */
	public final static int RESTORE_PREVIOUS = 3;

	/**
	 *  The invalid information for a field will clear the field of its
	 *  current contents (set field to <code>null</code>)
	 *  when an invalid state occurs.
	 */
	public final static int CLEAR_FIELD = 4;

	// fields
	protected boolean beepOnInvalid;
	/**
	 * Always one of SHOW_INVALID, RESTORE_DEFAULT, RESTORE_PREVIOUS or CLEAR_FIELD, because every
	 * constructor and the setter pass through setInvalidPolicy.
	 */
	protected int invalidPolicy;
	/**
	 * Either color may be null.
	 */
	protected Color invalidForeground;
	protected Color invalidBackground;

	// Constructors

	/**
	 * Construct with default properties, <CODE>beepOnInvalid=true</CODE>,
	 * <CODE>invalidPolicy=SHOW_INVALID</CODE>,
	 * and <CODE>invalidForeground</CODE> and <CODE>invalidBackground</CODE>
	 * are null.
	 */
	public JCInvalidInfo() {
		// Every constructor ends in the four-argument form, so its checks apply to all of them.
		this(true,SHOW_INVALID,null,null);
	}

	/**
	 * Construct with the beep on invalid state flag and the invalid policy
	 * specified.  The invalid forground and background colors are set to null
	 * so that the foreground and background that the field is to show when it
	 * is invalid are to be the same defaults used by the UI delegate when the
	 * field is valid.
	 */
	public JCInvalidInfo(boolean beep_on_invalid, int invalid_policy) {
		// Throws IllegalArgumentException for a policy outside 1 to 4.
		this(beep_on_invalid,invalid_policy,null,null);
	}

	/**
	 *  Construct with the invalid policy and the <CODE>beepOnInvalid</CODE>
	 *  state is true.
	 *  The invalid forground and background colors are set to null
	 *  so that the foreground and background of the field for the invalid state
	 *  are the same defaults used by the UI delegate when the
	 *  field is valid.
	 */
	public JCInvalidInfo(int invalid_policy) {
		this(true,invalid_policy,null,null);
	}

	/**
	 * Construct with the invalid forground and background colors specified.
	 * <CODE>beepOnInvalid</CODE> is specified as true and the
	 * <CODE>invalidPolicy</CODE> is specified as <CODE>SHOW_INVALID</CODE>.
	 */
	public JCInvalidInfo(Color invalid_foreground, Color invalid_background) {
		this(true,SHOW_INVALID,invalid_foreground,invalid_background);
	}

	/**
	 * Construct with the arguments to this method mapping directly to their
	 * respective fields.
	 *
	 * @param beep_on_invalid	If <code>true</code>, will beep on an invalid
	 at the field.
	 * @param invalid_policy The policy to follow when encountering an invalid.
	 You should use the defined constants <CODE>SHOW_INVALID</CODE>,
	 * <CODE>RESTORE_PREVIOUS</CODE>, <CODE>RESTORE_DEFAULT</CODE>, or
	 * <CODE>CLEAR_FIELD</CODE>.
	 * @param invalid_foreground The foreground region color to show when
	 in the invalid state and with the invalid_policy of <CODE>SHOW_INVALID
	 </CODE>. This can be null.
	 * @param invalid_background The background region color to show when
	 in the invalid state and with the invalid_policy of <CODE>SHOW_INVALID
	 </CODE>. This can be null.
	 */
	public JCInvalidInfo(boolean beep_on_invalid, int invalid_policy,
		Color invalid_foreground, Color invalid_background) {
		// The setters are used instead of plain assignments, so the policy check runs during
		// construction and a subclass override of a setter takes part.
		setBeepOnInvalid(beep_on_invalid);
		setInvalidPolicy(invalid_policy);
		setInvalidForeground(invalid_foreground);
		setInvalidBackground(invalid_background);
	}

	/**
	 *  Return true if  the application will generate a beep
	 *  to notify the user when an invalid has occurred.
	 *
	 * @return	<code>true</code> if the application wants a beep on the
	 invalid event.
	 */
	public boolean getBeepOnInvalid() {
		return beepOnInvalid;
	}

	/**
	 * Set the application to beep when an invalid occurs.
	 * <p>
	 * Default: true
	 *
	 * @param beep_on_invalid	The boolean field to specifify.
	 */
	public void setBeepOnInvalid(boolean beep_on_invalid) {
		beepOnInvalid = beep_on_invalid;
	}

	/**
	 * Gets the policy field being used for handling an invalid state and
	 * should match the constants defined for the four different policies
	 * available.
	 *
	 * <UL>
	 * <LI>SHOW_INVALID
	 * <LI>RESTORE_DEFAULT
	 * <LI>RESTORE_PREVIOUS
	 * <LI>CLEAR_FIELD </UL>
	 *
	 * @see JCInvalidInfo for more information on these constants.
	 *
	 */
	public int getInvalidPolicy() {
		return invalidPolicy;
	}

	/**
	 * Sets the policy the field will use for an invalid state.
	 *
	 * <p><b>Note:</b>
	 * If the <code>SHOW_INVALID</code> policy is chosen, and
	 * the invalid background or foreground colors are defined,
	 * these colors will be used. If those colors are not
	 * specified <b>-OR-</b> if the chosen policy is one
	 * of the others, the component's background and foreground
	 * colors will be used to restore or clear the field.
	 *
	 * @param invalid_policy The policy to follow when encountering an invalid.
	 You should use the defined constants <CODE>SHOW_INVALID</CODE>,
	 * <CODE>RESTORE_PREVIOUS</CODE>, <CODE>RESTORE_DEFAULT</CODE>, or
	 * <CODE>CLEAR_FIELD</CODE>.
	 */
	public void setInvalidPolicy (int invalid_policy) {
		// Accepts only 1 to 4; for example, 0 or 5 throws. On a throw the previous policy is kept.
		if (invalid_policy != SHOW_INVALID
		&& 	invalid_policy != RESTORE_DEFAULT
		&& 	invalid_policy != RESTORE_PREVIOUS
		&&	invalid_policy != CLEAR_FIELD)
		throw new IllegalArgumentException( "Invalid Policy must be one of " +
			"SHOW_INVALID, RESTORE_DEFAULT, " +
			"RESTORE_PREVIOUS, or CLEAR_FIELD");
		this.invalidPolicy = invalid_policy;
	}

	/**
	 * Returns the invalid background color.
	 */
	public Color getInvalidBackground() {
		return invalidBackground;
	}

	/**
	 * Sets the invalid background color. The background color is used in the
	 * field when entering an invalid state and is used so that the user
	 * can see what portion of the field is invalid.
	 * @param background	The color to set for the background.
	 */
	public void setInvalidBackground(Color background) {
		// Null is accepted and stored as given.
		this.invalidBackground = background;
	}

	/**
	 * Returns the invalid foreground color used for the text.
	 */
	public Color getInvalidForeground() {
		return invalidForeground;
	}

	/**
	 * Sets the invalid foreground color. The foreground color is used in the
	 * field when entering an invalid state and is used so that the user
	 * can see what portion of the field is invalid. The foreground color is
	 * used for the text portion of the field.
	 * @param foreground	The color to set for the foreground.
	 */
	public void setInvalidForeground(Color foreground) {
		// Null is accepted and stored as given.
		this.invalidForeground = foreground;
	}

}
