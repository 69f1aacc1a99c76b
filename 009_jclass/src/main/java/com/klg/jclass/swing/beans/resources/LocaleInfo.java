/*
 * Supplies a fixed resource bundle of display names. getContents gives ListResourceBundle a
 * two-column array of key and value pairs, which the bundle reads on its first lookup.
 * getString("fr") returns "French", and because keys are case-sensitive, getString("FR") returns
 * the separate FR entry.
 */
package com.klg.jclass.swing.beans.resources;

import java.util.ListResourceBundle;

/**
 * Display names keyed by language and country code.
 */
public class LocaleInfo extends ListResourceBundle {

  /**
   * The field is protected and non-final, so a subclass can replace or edit the array, but edits
   * count only before the bundle's first lookup. Keys and values must be non-null, because
   * ListResourceBundle rejects nulls when it builds its table. A repeated key would keep only the
   * later pair.
   */
  protected Object[][] strings = {
    // Populate the array with simple string values
    {"ar", "Arabic"},
    {"be", ""},
    {"bg", ""},
    {"ca", ""},
    {"cs", ""},
    {"da", ""},
    {"de", "German"},
    {"el", ""},
    {"en", "English"},
    {"es", "Spanish"},
    {"et", ""},
    {"fi", ""},
    {"fr", "French"},
    {"hr", ""},
    {"hu", ""},
    {"is", ""},
    {"it", ""},
    {"iw", ""},
    {"ja", ""},
    {"ko", ""},
    {"lt", ""},
    {"lv", ""},
    {"mk", ""},
    {"nl", "Nederlands"},
    {"no", ""},
    {"pl", ""},
    {"pt", ""},
    {"ro", ""},
    {"ru", ""},
    {"sh", ""},
    {"sk", ""},
    {"sl", ""},
    {"sq", ""},
    {"sr", ""},
    {"sv", ""},
    {"th", ""},
    {"tr", ""},
    {"uk", ""},
    {"zh", ""},
    {"AR", ""},
    {"AT", ""},
    {"AU", ""},
    {"BE", ""},
    {"BO", ""},
    {"BR", ""},
    {"CA", "Canada"},
    {"CH", ""},
    {"CL", ""},
    {"CO", ""},
    {"CR", ""},
    {"DE", "Germany"},
    {"DO", ""},
    {"EC", ""},
    {"ES", "Spain"},
    {"FI", ""},
    {"FR", ""},
    {"GB", ""},
    {"GT", ""},
    {"HN", ""},
    {"IE", ""},
    {"IT", ""},
    {"LU", "Luxenburg"},
    {"MX", "Mexico"},
    {"NI", "Nicaraga"},
    {"NL", "Nederlands"},
    {"NO", ""},
    {"NZ", ""},
    {"PA", ""},
    {"PE", ""},
    {"PR", ""},
    {"PT", ""},
    {"PY", ""},
    {"SV", ""},
    {"TW", ""},
    {"UY", ""},
    {"US", "United States of America"},
    {"VE", ""},
    {"ZA", ""},
    {"EURO", "Euro"},
    {"NY", ""},
  };

  @Override
   protected Object[][] getContents() {

    // Returns the field itself, not a copy.
    return strings;

  }

}
