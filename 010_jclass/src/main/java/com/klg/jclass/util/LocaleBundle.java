/*
 * Wraps one ResourceBundle and answers string lookups from it. The bundle comes from a theme name
 * and locale, from a map, or is passed in directly. The theme constructor first calls
 * ResourceBundle.getBundle; if that throws, it opens a properties file relative to this class,
 * trying the full locale suffix, then the language alone, then the bare theme. string() returns
 * the id unchanged when no bundle is held.
 */
package com.klg.jclass.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Provides access to locale specific information.
 *
 */
public class LocaleBundle implements LocaleHandler, Serializable {

  private ResourceBundle bundle = null;

  public LocaleBundle(String theme, Locale l) {
    if (l == null) {
      l = Locale.getDefault();
    }
    
    try {
      bundle = ResourceBundle.getBundle(theme, l);
    } catch (Exception e) {

      // If this fails, try to load the properties file directly
      // as a resource stream.

      String name = theme + "_" + l.toString() + ".properties";
      // For theme Foo and locale fr_CA, the files tried in turn are Foo_fr_CA.properties,
      // Foo_fr.properties and Foo.properties, each resolved against this class's package.
      InputStream is = getClass().getResourceAsStream(name);
      if (is == null) {
	name = theme + "_" + l.getLanguage() + ".properties";
	is = getClass().getResourceAsStream(name);
	if (is == null) {
	  name = theme + ".properties";
	  is = getClass().getResourceAsStream(name);
	}
      }
      if (is != null) {
	try {
	  // If parsing fails, the stack trace is printed and bundle stays null, so string() will echo
	  // ids back.
	  bundle = new PropertyResourceBundle(is);
	} catch (Exception ptre) {
	  ptre.printStackTrace();
	}
	try {
	  is.close();
	} catch (IOException ioe) {
	}
      } else {
	// Thrown only when none of the three candidate files is found.
	throw new IllegalArgumentException("Cannot create resource bundle from path: " + theme);
      }
    }
  }
  
  public LocaleBundle(Map<String, ? extends Object> m) {
    bundle = new com.klg.jclass.util.ServerResourceBundle(m);
  }

  /**
   * b may be null, in which case string() returns each id unchanged.
   */
  public LocaleBundle(ResourceBundle b) {
    bundle = b;
  }
  
  public String string(String id)   {
    // A key missing from a loaded bundle still throws MissingResourceException; only a null bundle
    // makes this return the id.
    return (bundle != null) ? bundle.getString(id) : id;
  }
  
  public ResourceBundle getBundle() {
    return bundle;
  }

}
