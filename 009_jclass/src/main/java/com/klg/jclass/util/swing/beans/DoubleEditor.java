package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

/**
 * Editor that stores any Number as a Double.
 */
public class DoubleEditor extends PropertyEditorSupport
{
	/** The Double for this PropertyEditor
	 */
	protected Double num;

	/** Get the property value.
	 */
	@Override
    public Object getValue()
	{
		// A value must have been set first; a null num throws here.
		return new Double (num.doubleValue());
	}

	/** Set the property value.
	 */
	@Override
    public void setValue(Object o)
	{
		Number n = (Number)o;
		// Null is ignored and the previous number is kept.
		if (n != null)
		{
			num = new Double(n.doubleValue());
		}
	}

	/** Get the property value as a String.
	 */
	@Override
    public String getAsText()
	{
		if (num == null)
		{
			return "";
		} else
		{
			return num + "";
		}
	}

	/** Set the property value using a String.
	 */
	@Override
    public void setAsText(String s) throws IllegalArgumentException
	{
		try
		{
			// Accepts any text Double parses, e.g. "1e3" gives 1000.0. Unlike setValue, this also
			// fires a change event.
			num = new Double(s);
			firePropertyChange();
		}
		catch (NumberFormatException e)
		{
			throw new IllegalArgumentException(s + " is not a valid Number");
		}
	}

	/** The initialization string for a Number
	 */
	@Override
    public String getJavaInitializationString()
	{
		return new String( "new Double(" + num + ")");
	}
}
