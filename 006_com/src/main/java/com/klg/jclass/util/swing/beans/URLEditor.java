/*
 * Edits a java.net.URL property, accepting either a URL object or text and handing out copies
 * rebuilt from the URL's string form.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;
import java.net.MalformedURLException;
import java.net.URL;

public class URLEditor extends PropertyEditorSupport {
	protected URL url;

	public Object getValue() {
		if (url == null) return null;
		try {
			// Rebuilds the URL from its string form so callers get a separate object; a parse
			// failure returns null.
			return new URL(url.toString());
		}
		catch (MalformedURLException e) {
			return null;
		}
	}

	public void setValue(Object value) {
		// Parse failures are swallowed and keep the previous url, and no change event is fired.
		try {
			URL u = (URL) value;
			if (u == null)
				url = null;
			else
				url = new URL(u.toString());
			firePropertyChange();
		}
		catch (MalformedURLException e) {}
	}

	public String getAsText() {
        if (url == null) return "";
		return url.toString();
	}

	public void setAsText(String s) throws IllegalArgumentException {
		try {
			// On a malformed string url keeps its old value, and the thrown exception carries the
			// rejected text.
			url = new URL(s);
			firePropertyChange();
		}
		catch (MalformedURLException e) {
			throw new IllegalArgumentException(s + " is not a valid URL");
		}
	}

	public String getJavaInitializationString() {
		return new String("new java.net.URL(\"" + url.toString() + "\")");
	}
}
