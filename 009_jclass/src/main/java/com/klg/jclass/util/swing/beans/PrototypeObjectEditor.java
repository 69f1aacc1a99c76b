package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

public class PrototypeObjectEditor extends PropertyEditorSupport
{
	/** The String for this PropertyEditor
	 */
	protected String str = null;

	/** Get the property value.
	 */
	@Override
    public Object getValue()
	{
		// Null until a String has been set.
		return str == null ? null : new String (str);
	}

	/** The initialization string for a String.
	 */
	@Override
    public String getJavaInitializationString()
	{
		String initString;
		if (str == null)
		{
			initString = new String( "\"\"");
		} else
		{
			// The text is placed between quotes, with backslashes and double quotes escaped.
			initString = new String( "\"" + str.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
		}
		return initString;
	}

	/** Set the property value.
	 */
	@Override
    public void setValue(Object o)
	{
		// Non-String values and null leave str unchanged.
		if (o instanceof String)
		{
			String s = (String)o;
			if (s == null)
				str = new String("");
			else
			{
				str = new String(s);
			}
		}
	}

	/** Get the property value as a String.
	 */
	@Override
    public String getAsText()
	{
		if (str == null)
		{
			return "";
		} else
		{
			return str;
		}
	}

	/** Set the property value using a String.
	 */
	@Override
    public void setAsText(String s) throws IllegalArgumentException
	{
		// A null s throws before any change event fires.
		str = new String(s);
		firePropertyChange();
	}
}
