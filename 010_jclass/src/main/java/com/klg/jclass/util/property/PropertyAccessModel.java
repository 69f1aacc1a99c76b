package com.klg.jclass.util.property;

import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.awt.Component;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Supplies property strings and objects to the loaders; getType and getSubDirectory choose which
 * loader classes the factory looks for.
 */
public interface PropertyAccessModel {

    public String getType();

    /**
     * Returns the subdirectory (package) where the loaders reside.
     */
    public String getSubDirectory();

    /**
     * Reads the properties from the source: a file name, URL, stream, reader or string,
     * depending on the accessor.
     */
    public void getProperties(Object source) throws IOException;

    /**
     * Returns the text value of a property, or null.
     */
    public String getProperty(String name);

    public void setProperty(String name, String value);

    /**
     * Returns the object stored for a property, or null.
     */
    public Object getPropertyObject(String name);

    public void setPropertyObject(String name, Object value);

    /**
     * Sets the component whose properties are loaded.
     */
    public void setComponent(Component component);

    /**
     * Returns the settings that say how files named in the properties are opened.
     */
    public LoadProperties getLoadProperties();

    /**
     * Returns the URL of the image that the property names, recording its file name and access in
     * outputProperties; null if none is named.
     */
    public URL getPropertyURL(String propertyName, OutputProperties outputProperties)
	throws MalformedURLException;
}
