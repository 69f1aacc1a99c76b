package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * URL property editor for bean properties.
 */
public class URLEditor extends PropertyEditorSupport {
    protected URL url;

    /**
     * Constructor.
     */
    public URLEditor() {}
	
    /**
     * Returns the value as a String.
     */
    public String getAsText() {
	if (url == null)
	    return "";
	return url.toString();
    }
	
    /**
     * Returns the Java String that can be used to initialize 
     * the specific URL object.      
     */
    public String getJavaInitializationString() {	
	// A URL must have been set, or this throws NullPointerException.
	return new String("new java.net.URL(\"" + url.toString() + "\")");
    }
	
    /**
     * Returns the URL.
     */
    public Object getValue() {
	if (url == null)
	    return null;
	try {
	    // Returns a new URL rebuilt from the stored one's text. If the rebuild fails, the result
	    // is null.
	    return new URL(url.toString());
	} catch( MalformedURLException e ) {
	    return null;
	}
    }
	
    /**
     * Sets the URL from a String.
     */
    public void setAsText(String text) throws IllegalArgumentException {   	
	try {
	    // On malformed text, the stored URL stays unchanged and no change event fires.
	    url = new URL(text);
	    firePropertyChange();
	} catch (MalformedURLException e) {
	    throw new IllegalArgumentException(text + " is not a valid URL");
	}
    }
	
    /**
     * Sets the value.
     */
    public void setValue(Object newVal) {
	// A MalformedURLException is swallowed and the previous URL is kept. A value that is not a URL
	// throws ClassCastException.
	try {
	    URL newVal2 = (URL) newVal;
	    if (newVal2 == null)
		url = null;
	    else
		url = new URL(newVal2.toString());
	    firePropertyChange();
	} catch (MalformedURLException e) {
	}
    }
}
