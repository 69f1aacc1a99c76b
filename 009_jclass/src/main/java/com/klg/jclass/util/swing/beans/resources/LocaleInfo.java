package com.klg.jclass.util.swing.beans.resources;

import java.util.ListResourceBundle;

/**
* Provides all the locale names used in the beans
*/
public class LocaleInfo extends ListResourceBundle
{
    /**
    * Constructs a new localeInfo
    */
    public LocaleInfo()
    {
    }


    /**
    * The key/value table returned by getContents
    */
    protected Object[][] strings = {

        /* Langauage Names */
        {"ar",    "Arabic"},
        {"be",    ""},
        {"bg",    ""},
        {"ca",    ""},
        {"cs",    ""},
        {"da",    ""},
        {"de",    "German"},
        {"el",    ""},
        {"en",    "English"},
        {"es",    "Spanish"},
        {"et",    ""},
        {"fi",    ""},
        {"fr",    "French"},
        {"hr",    ""},
        {"hu",    ""},
        {"is",    ""},
        {"it",    ""},
        {"iw",    ""},
        {"ja",    ""},
        {"ko",    ""},
        {"lt",    ""},
        {"lv",    ""},
        {"mk",    ""},
        {"nl",    "Nederlands"},
        {"no",    ""},
        {"pl",    ""},
        {"pt",    ""},
        {"ro",    ""},
        {"ru",    ""},
        {"sh",    ""},
        {"sk",    ""},
        {"sl",    ""},
        {"sq",    ""},
        {"sr",    ""},
        {"sv",    ""},
        {"th",    ""},
        {"tr",    ""},
        {"uk",    ""},
        {"zh",    ""},

        /* Country Names */
        {"AR",    ""},
        {"AT",    ""},
        {"AU",    ""},
        {"BE",    ""},
        {"BO",    ""},
        {"BR",    ""},
        {"CA",    "Canada"},
        {"CH",    ""},
        {"CL",    ""},
        {"CO",    ""},
        {"CR",    ""},
        {"DE",    "Germany"},
        {"DO",    ""},
        {"EC",    ""},
        {"ES",    "Spain"},
        {"FI",    ""},
        {"FR",    ""},
        {"GB",    ""},
        {"GT",    ""},
        {"HN",    ""},
        {"IE",    ""},
        {"IT",    ""},
        {"LU",    "Luxenburg"},
        {"MX",    "Mexico"},
        {"NI",    "Nicaraga"},
        {"NL",    "Nederlands"},
        {"NO",    ""},
        {"NZ",    ""},
        {"PA",    ""},
        {"PE",    ""},
        {"PR",    ""},
        {"PT",    ""},
        {"PY",    ""},
        {"SV",    ""},
        {"TW",    ""},
        {"UY",    ""},
        {"US",    "United States of America"},
        {"VE",    ""},
        {"ZA",    ""},
        {"EURO",  "Euro"},
        {"NY",    ""},

        /* Misc Bundle Names */
        {"StyleControls",      "Select the style controls that should appear in the font chooser pane."},
        {"DataChooser",        "Select a date."},
        {"SpinBoxModelEditor", "Add or Remove strings from the spinBox."},
        {"ListModelEditor",    "Add or Remove strings from the list."}
    };

    /**
    * Overrides ListResourceBundle method.  Returns  the contents of this resource bundle.  The array returned is a 2D array of Objects.  The array can
    * be any size (including zero) but must not be null. By convention, the first element of each item in the array is the string key,
    * and the second element is the object (a particular message, a button label, etc.) for that key.
    * @return The contents of this ResourceBundle.
    */
    protected Object[][] getContents()
    {
        // ListResourceBundle reads this array once, on the first lookup, and caches it, so changes
        // to the field after that are not seen. Keys are case-sensitive, so "nl" and "NL" are
        // separate entries. A null key or value makes that first lookup throw
        // NullPointerException; a key listed twice keeps only one value.
        return strings;
    }
}
