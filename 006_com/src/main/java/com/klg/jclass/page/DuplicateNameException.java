package com.klg.jclass.page;

/**
 * Exception for duplicate names.
 * Holds the newly added object and the object that already had the name.
 */
public class DuplicateNameException extends RuntimeException {

	/**
	 * Both fields stay null when the message-only constructor is used. They are public so a
	 * handler can read both objects directly.
	 */
	public Object newObject = null;
	public Object oldObject = null;

	/**
	 * Sets the specified detail message.
	 *
	 * @param message	the message of choice
	 */
	public DuplicateNameException(String message)
	{
		super(message);
	}

	/**
	 * Sets the detail message and object(s).
	 *
	 * @param new_obj		the user object that has been added
	 * @param old_obj		the user object that already has that name
	 * @param message		this specified message
	 */
	public DuplicateNameException(Object new_obj, Object old_obj,
								  String message)
	{
		super(message);
		newObject = new_obj;
		oldObject = old_obj;
	}
}
