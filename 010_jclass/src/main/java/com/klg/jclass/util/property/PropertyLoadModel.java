package com.klg.jclass.util.property;

import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the properties of one kind of object. Instances are made by the load factories through
 * Class.newInstance, so implementations need an accessible no-argument constructor.
 */
public interface PropertyLoadModel {

    /**
     * Sets the object whose properties are loaded.
     */
    public void setSource(Object source);

    /**
     * Loads the properties whose names start with name from the accessor.
     */
    public void loadProperties(PropertyAccessModel model, String name) throws JCIOException;
}
