package com.klg.jclass.util.property;

/**
 * Writes properties out in the form of one file type, such as HTML or XML.
 */
public interface PropertyPersistorModel {

    /**
     * Returns the type of this persistor, which chooses the savers.
     */
    public String getType();

    /**
     * Returns the subdirectory (package) where the savers reside.
     */
    public String getSubDirectory();

    /**
     * Sets an object that savers share while writing, such as the chart being saved.
     */
    public void setHelperObject(Object helperObject);

    public Object getHelperObject();

    /**
     * Sets whether write errors are printed.
     */
    public void setPrintErrors(boolean printErrors);

    public boolean getPrintErrors();

    /**
     * Writes one property of the element named by node; indent is the value writeBegin returned
     * for the enclosing element.
     */
    public void writeProperty(String node, String name, int indent, Object value);

    /**
     * Opens an element and returns the indent to pass to writeProperty.
     */
    public int writeBegin(String name, int depth);

    /**
     * Closes an element; each writeBegin is matched by a writeEnd at the same depth.
     */
    public void writeEnd(String node, int indent, boolean complexProperties, boolean startedBegin);

    /**
     * Writes text as it is.
     */
    public void writeString(String text, int indent);

    /**
     * Returns text with the characters that the file type reserves escaped.
     */
    public String expandText(String text);

    /**
     * Finishes writing and frees what the persistor holds.
     */
    public void dispose();
}
