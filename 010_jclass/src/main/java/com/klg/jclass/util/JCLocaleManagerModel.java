package com.klg.jclass.util;

import javax.swing.KeyStroke;

/**
 * Looks up localized strings, mnemonics and key strokes in a set of resource bundles.
 */
public interface JCLocaleManagerModel {

    /**
     * Adds the resource bundle of the base name to those searched.
     */
    public void add(String baseName);

    /**
     * Returns the string of the key, or null when no bundle has it.
     */
    public String getString(String key);

    /**
     * Returns the object of the key, or null when no bundle has it.
     */
    public Object getObject(String key);

    public int getMnemonic(String key);

    /**
     * Returns the key stroke of the key, or null when no bundle has it.
     */
    public KeyStroke getKeyStroke(String key);
}
