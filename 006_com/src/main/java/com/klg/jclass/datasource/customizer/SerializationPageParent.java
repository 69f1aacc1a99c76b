package com.klg.jclass.datasource.customizer;

/**
 * The editor that a SerializationPage saves and loads the edited bean for.
 */
public interface SerializationPageParent {

    /** Reads the bean from the file; returns false if it could not be read. */
    public boolean loadFromFile(String file);

    /** Writes the bean to its serialization file. */
    public void saveToFile();

    /** True when the editor is no longer shown. */
    public boolean isClosed();
}
