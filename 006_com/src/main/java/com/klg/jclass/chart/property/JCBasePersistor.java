package com.klg.jclass.chart.property;

import com.klg.jclass.util.property.PropertyPersistorModel;

/* ********* JCBasePersistor ******************************** */

/**
 * Base classes that contains the common data used by
 * other saveProperties classes.  This abstract class does not
 * contain any saveProperties method; this is left for the subclasses
 * to provide.
 */
public
abstract
class JCBasePersistor implements PropertyPersistorModel {
    protected Object source = null;
    /**
     * Never read by this class; its meaning is left to subclasses.
     */
    protected Object helperObject = null;

    /**
     * Constructor, sets source.
     */
    public JCBasePersistor(Object source) {
        // setSource can be overridden and is called here, so an override runs before the
        // subclass's own field initializers. An initializer on a field it sets would overwrite
        // that value.
        setSource(source);
    }

    /**
     * Sets source.
     */
    public void setSource(Object source) {
        this.source=source;
    }

    /**
     * Returns source
     */
    public Object getSource() {
        return this.source;
    }

    /**
     * Each subclass must save properties from the appropriate type.
     * @see #getType
     */
    public abstract String getType();

    /**
     * Returns the subdirectory containing the property file.
     */
    public abstract String getSubDirectory();

    /**
     * Sets a helper object that can be used as necessary by subclasses.
     */
    public void setHelperObject(Object helper) {
        helperObject = helper;
    }

    /**
     * Returns the helper object.
     */
    public Object getHelperObject() {
        return helperObject;
    }

    /**
     * Save a property to this storage model.  The value
     * can be String, Number, Boolean, Point, Rectangle,
     * Color, Font and Dimension.  For example,
     * "upperRightX" "10", or "headers" "footers",
     * or "title" "Sine", or "showScale" "true".
     */
    public abstract void writeProperty(String name, String key, int tab, Object value);

    /**
     * Write a begin tag; by setting key, a nested section can be made.
     * For example a "TITLE" section can be defined as
     * "TITLE"
     * "TITLE" "0 0 100 100"
     * "TITLE" "show" "true"
     * "TITLE"
     * returns tab to pass to all the substring routines
     * @pre tab == 0 when there is no nesting
     */
    public abstract int writeBegin(String name, int tab);

    /**
     * Write an end tag, optionally write begin tag first; by setting key,
     * a nested category can be made.
     */
    public abstract void writeEnd(String name, int tab, boolean writeBegin, boolean writeEnd);

    /**
     * Write a string directly.
     */
    public abstract void writeString(String text, int tab);

    /** 
     * Convert a string to the storage model specific format.
     * Handle special characters here as well.
     */
    public abstract String expandText(String text);
}
