/*
 * Looks up localized message text for the chart package from the resource bundle family named by
 * BUNDLE_PATH. The three string overloads differ only in how they get the bundle. The language and
 * country overload calls ResourceBundle.getBundle directly on every call. The other two share
 * bundleCache through ServerLocaleBundleBase.getBundle. The public constants are plain English
 * texts that callers can use directly.
 */
package com.klg.jclass.chart.resources;

import com.klg.jclass.util.ServerLocaleBundleBase;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/** 
 * This class implements the internationalization interface for this 
 * package by using a text String resource.
 */
public class LocaleBundle extends ServerLocaleBundleBase
{
    private static final String BUNDLE_PATH = "com.klg.jclass.chart.resources.LocaleInfo";
    
    /**
     * Built once, when the class is initialized, for BUNDLE_PATH and shared by the two cached
     * overloads; how entries are added and reused is decided in ServerLocaleBundleBase.
     */
    private static Hashtable<Locale, ResourceBundle> bundleCache = 
            ServerLocaleBundleBase.getCache(BUNDLE_PATH);

    public static final String NOT_VALID_LICENSE = "Invalid License";
    public static final String EXPIRED_EVAL_COPY = "Expired evaluation copy";
    public static final String COMPANY_URL = "@@COMPANY_HOMEPAGE@@";

// Constants used for other messages
    public static final String NULL_PARAMETER = "Null parameter passed to validation call";
    public static final String HOST_NOT_FOUND = "Could not find the host property";
    public static final String NO_LOCALHOST_NAME = "Could not get the name of the local host";

    public static final String CHART_IO_EXCEPTION = "Unable to handle Chart license file";
    public static final String CHART_INVALID_LICENSE_EXCEPTION = "Corrupted Chart license file";
    public static final String CHART_INVALID_LOCAL_HOST = "Chart not licensed for local host: ";
    public static final String CHART_INVALID_LICENSE_VERSION = "Invalid Chart license version";
    public static final String CHART_INVALID_PRODUCT = "License file does not contain Chart license";
    public static final String CHART_SERIAL_NUMBER_INFO = "The serial number is: ";
    public static final String CHART_WITHIN_SERVERCHART1 = "Invalid use of JCChart within JCServerChart!";
    public static final String CHART_WITHIN_SERVERCHART2 = "It is not recommended that JCServerChart and";
    public static final String CHART_WITHIN_SERVERCHART3 = "JCChart jars be on the same classpath, but if";
    public static final String CHART_WITHIN_SERVERCHART4 = "they must, the JCServerChart jar must be first.";

    public static final String CHART_INVALID_LICENSE_FILE = "License file does not exist on CLASSPATH";
    public static final String CHART_INVALID_LICENSE = "License must have serial number, product, & valid signature";
    public static final String CHART_INVALID_TYPE = "License has invalid or missing type field";
    public static final String CHART_INVALID_OEM_LICENSE = "Invalid OEM license";
    public static final String CHART_INVALID_OPERATING_SYSTEM = "Invalid Operating System";
    public static final String CHART_INVALID_ARCHITECTURE = "Invalid Architecture";
    public static final String EXPIRED_TIME_LIMITED = "Expired time limited copy";
    public static final String CHART_NO_LICENSES_IN_FILE = "Could not find any licenses in license file";
    public static final String DEVELOPMENT_HOST_NOT_FOUND = "Could not find the development.hosts property";
    public static final String PRODUCTION_HOST_NOT_FOUND = "Could not find the production.hosts property";
    public static final String CPUS = " CPUs";
    public static final String WITH = " with ";

    /**
     * Bypasses bundleCache: each call builds a new Locale and uses the standard getBundle
     * fallback, so "fr","CA" tries LocaleInfo_fr_CA, then LocaleInfo_fr, then the default locale's
     * bundles, then the base LocaleInfo. getString throws MissingResourceException if no bundle in
     * that chain has the id.
     */
    public static String string(String language, String country, String id)
    {
        Locale locale = new Locale(language, country);
        ResourceBundle res =  ResourceBundle.getBundle(BUNDLE_PATH, locale);
        return res.getString(id);
    }

    /**
     * Cached lookup for a locale the caller chooses; bundle gives the same getString failure for
     * an unknown id as the uncached overload.
     */
    public static String string(String id, Locale locale)
    {
        String bundleName = BUNDLE_PATH;
        ResourceBundle bundle = ServerLocaleBundleBase.getBundle(bundleCache, 
                locale, bundleName);
        return bundle.getString(id);
    }

    public static String string(String id)
    {
        String bundleName = BUNDLE_PATH;
        // Read on every call rather than stored, so a later Locale.setDefault changes which bundle
        // the next lookup uses.
        Locale locale = Locale.getDefault();
        ResourceBundle bundle = ServerLocaleBundleBase.getBundle(bundleCache, 
                locale, bundleName);
        return bundle.getString(id);
    }
}
