package com.klg.jclass.util.property;

import com.klg.jclass.util.io.JCIOException;

/**
 * Saves the properties of one kind of object that differ from those of a default object.
 * Instances are made by the save factories through Class.newInstance, so implementations need an
 * accessible no-argument constructor.
 */
public interface PropertySaveModel {

    public void setSource(Object source);

    /**
     * Sets the object holding the default values, which are not written.
     */
    public void setDefault(Object defaultObject);

    /**
     * True if the source has properties to save.
     */
    public boolean checkProperties(PropertyPersistorModel persistor);

    /**
     * Writes the properties, each name starting with name, at the given indent.
     */
    public void saveProperties(PropertyPersistorModel persistor, String name, int tab)
	throws JCIOException;
}
