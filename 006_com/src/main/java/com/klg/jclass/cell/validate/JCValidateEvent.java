package com.klg.jclass.cell.validate;

import java.util.EventObject;

/**
 * Event object passed to validation routines.
 * <p>
 * Carries the old and new value of a cell, whether the new value
 * is valid and whether a beep is desired.
 * @see JCValidateDriver
 * @see JCValidateListener
 *
 */

public class JCValidateEvent extends EventObject 
{
	protected Object old_value;
	protected Object value;
	protected boolean beep;
	protected boolean valid;

	/**
	 * Fields keep the Java defaults: both values null, valid and beep false.
	 */
	public JCValidateEvent (Object src)
	{
		super (src);
	}

	/**
	 * The beep always starts false with this constructor.
	 */
	public JCValidateEvent (Object source, Object old_value, 
		Object value, boolean valid)	
	{
		this (source);
		this.old_value = old_value;
		this.value = value;
		this.beep = false;
		this.valid = valid;
	}

	public JCValidateEvent (Object source, Object old_value, 
		Object value, boolean valid, boolean beep)	
	{
		// Delegating first sets beep to false; the line below then replaces it with the caller's
		// choice.
		this (source, old_value, value, valid);
		this.beep = beep;
	}

	/**
	 * Query if a beep is desired. False by default.
	 */ 
	public boolean getBeep ()
	{
		return this.beep;
	}

	/**
	 * Set whether a beep is desired.
	 */ 
	public void setBeep (boolean beep)
	{
		this.beep = beep;
	}

	/**
	 * The value to be set into the model
	 */ 
	public Object getValue ()
	{
		return this.value;
	}

	/**
	 * The value to be set into the model
	 */ 
	public void setValue (Object value)
	{
		this.value = value;
	}

	/**
	 * The old value of the cell
	 * @return old value of cell
	 */
	public Object getOldValue ()
	{
		return this.old_value;
	}
	
	/**
	 * Returns true if the event is valid
	 */ 
	public boolean isValid ()
	{
		return this.valid;
	}

	/**
	 * Set whether the event is valid
	 */ 
	public void setValid (boolean valid)
	{
		this.valid = valid;
	}
}
