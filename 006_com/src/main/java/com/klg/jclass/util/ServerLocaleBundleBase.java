package com.klg.jclass.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public abstract class ServerLocaleBundleBase {

    /**
     * Maps each bundle path to its own Hashtable of Locale to ResourceBundle.
     */
    protected static Hashtable cacheCache = new Hashtable();

    public static ResourceBundle getBundle(String path, String language, String country) {
        Locale locale = new Locale(language, country);		
        return getBundle(path, locale);
    }

    public static ResourceBundle getBundle(Hashtable bundleCache, String language, String country, String path) {
        Locale locale = new Locale(language, country);		
        return getBundle(bundleCache, locale, path);
    }

    public static ResourceBundle getBundle(String path, Locale locale) {
        Hashtable bundleCache = getCache(path);
        return getBundle(bundleCache, locale, path);
    }
    
    /**
     * The key is the locale alone, so a cache passed here should serve only one path. If
     * ResourceBundle.getBundle throws MissingResourceException, nothing is cached.
     */
    public static ResourceBundle getBundle(Hashtable bundleCache, Locale locale, String path) {
        // java.util.ResourceBundle does a lookup for every request,
        // so loaded bundles are cached here per locale.

        Locale workKey = locale;
        if (bundleCache.containsKey(workKey)) {
            return (ResourceBundle)bundleCache.get(workKey);
        }
        
        ResourceBundle bundle = ResourceBundle.getBundle(path, locale);
        bundleCache.put( workKey, bundle );
        
        return bundle;
    }
    
    /**
     * Returns the bundle cache for the given path, creating it if needed.
     * This avoids looking up the class path and parsing the .properties
     * files more than once.
     */
    public static Hashtable getCache(String path) {
        // Each path gets its cache once, and later calls share it.
        if (cacheCache.containsKey(path)) {
            return (Hashtable)cacheCache.get(path);
        }
        Hashtable newCache = new Hashtable();
        cacheCache.put(path, newCache);
        return newCache;
    }
}
