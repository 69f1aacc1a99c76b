package com.klg.jclass.jarmaster;

import com.klg.jclass.util.JCLocaleManager;

import javax.swing.KeyStroke;

/**
 * The locale manager of JarMaster: the JClass strings together with JarMaster's own bundle. The
 * shared JCLocaleManager's getDefault() cannot be hidden, so this manager keeps one and hands the
 * lookups on to it; getDefault() here returns the JarMaster instance.
 */
public class JarMasterLocaleManager {

    private static final JarMasterLocaleManager default_manager = new JarMasterLocaleManager();

    protected final JCLocaleManager manager = new JCLocaleManager();

    public JarMasterLocaleManager() {
        manager.add("com.klg.jclass.jarmaster.resources.LocaleInfo");
    }

    public static JarMasterLocaleManager getDefault() {
        return default_manager;
    }

    /** Adds a resource bundle, given by its class or resource name. */
    public void add(String bundleResource) {
        manager.add(bundleResource);
    }

    public String getString(String name) {
        return manager.getString(name);
    }

    public Object getObject(String key) {
        return manager.getObject(key);
    }

    public int getMnemonic(String name) {
        return manager.getMnemonic(name);
    }

    public KeyStroke getKeyStroke(String name) {
        return manager.getKeyStroke(name);
    }
}
