package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;
import java.net.MalformedURLException;
import java.net.URL;

public class URLEditor extends PropertyEditorSupport
{
	/** The URL for this PropertyEditor
	 */
	protected URL url;

	/** Get the property value.
	 */
	@Override
    public Object getValue()
	{
		if (url == null) return null;
		try {
			// The copy is made by reparsing the URL's text.
			return new URL(url.toString());
		} catch (MalformedURLException ex) {
			return null;
		}
	}

	/** Set the property value.
	 */
	@Override
    public void setValue(Object o)
	{
		try {
			URL u = (URL)o;
			// Null clears the url. A URL whose text fails to reparse is kept as given.
			if (u == null)
				url = null;
			else
			{
				url = new URL(u.toString());
			}
			firePropertyChange();
		} catch (MalformedURLException ex) {
			url = (URL)o;
			firePropertyChange();
		}
	}

	/** Get the property value as a String.
	 */
	@Override
    public String getAsText()
	{
		if (url == null)
		{
			return "";
		} else
		{
			return url.toString();
		}
	}

	/** Set the property value using a String.
	 */
	@Override
    public void setAsText(String s) throws IllegalArgumentException
	{
		try {
			// The change fires only after parsing succeeds; on failure url stays unchanged.
			url = new URL(s);
			firePropertyChange();
		} catch (MalformedURLException ex) {
			throw new IllegalArgumentException(s + " is not a valid URL");
		}
	}

	/** The initialization string for an URL
	 */
	@Override
    public String getJavaInitializationString()
	{
		// The URL text is placed between quotes as it is.
		return new String("new java.net.URL(\"" + url.toString() + "\")");
	}
}
