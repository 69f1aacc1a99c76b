package com.klg.jclass.util.swing.beans.resources;

import java.util.ListResourceBundle;

/**
 * Bundle of English display names for language and country codes, plus chooser and editor prompts.
 * Keys are case-sensitive, so the lower-case language codes and upper-case country codes never
 * clash, as with "de" and "DE". Every key must appear only once.
 */
public class LocaleInfo extends ListResourceBundle
{
    // The following should be translated into the English name of the
    // corresponding country or language.
    // If no translation is supplied, the string must remain empty.

	protected Object[][] strings = {
    	{"ar","Arabic"},
    	{"be",""},
    	{"bg",""},
    	{"ca",""},
    	{"cs",""},
    	{"da",""},
    	{"de","German"},
    	{"el",""},
    	{"en","English"},
    	{"es","Spanish"},
    	{"et",""},
    	{"fi",""},
    	{"fr","French"},
    	{"hr",""},
    	{"hu",""},
    	{"is",""},
    	{"it",""},
    	{"iw",""},
    	{"ja",""},
    	{"ko",""},
    	{"lt",""},
    	{"lv",""},
    	{"mk",""},
    	{"nl","Nederlands"},
    	{"no",""},
    	{"pl",""},
    	{"pt",""},
    	{"ro",""},
    	{"ru",""},
    	{"sh",""},
    	{"sk",""},
    	{"sl",""},
    	{"sq",""},
    	{"sr",""},
    	{"sv",""},
    	{"th",""},
    	{"tr",""},
    	{"uk",""},
    	{"zh",""},
    	{"AR",""},
    	{"AT",""},
    	{"AU",""},
    	{"BE",""},
    	{"BO",""},
    	{"BR",""},
    	{"CA","Canada"},
    	{"CH",""},
    	{"CL",""},
    	{"CO",""},
    	{"CR",""},
    	{"DE","Germany"},
    	{"DO",""},
    	{"EC",""},
    	{"ES","Spain"},
    	{"FI",""},
    	{"FR",""},
    	{"GB",""},
    	{"GT",""},
    	{"HN",""},
    	{"IE",""},
    	{"IT",""},
    	{"LU","Luxenburg"},
    	{"MX","Mexico"},
    	{"NI","Nicaraga"},
    	{"NL","Nederlands"},
    	{"NO",""},
    	{"NZ",""},
    	{"PA",""},
    	{"PE",""},
    	{"PR",""},
    	{"PT",""},
    	{"PY",""},
    	{"SV",""},
    	{"TW",""},
    	{"UY",""},
    	{"US","United States of America"},
    	{"VE",""},
    	{"ZA",""},
    	{"EURO","Euro"},
    	{"NY",""},
// Prompts used by the font chooser and date chooser
    	{"StyleControls", "Select the style controls that should appear in the font chooser pane."},
    	{"DataChooser","Select a date."},
// Prompts used by the spin box and list model editors
    	{"SpinBoxModelEditor","Add or Remove strings from the spinBox."},
    	{"ListModelEditor","Add or Remove strings from the list."},
};

	/**
	 * Return the key/value pairs of this bundle.
	 */
    @Override
    protected Object[][] getContents() {
		// Returns the field itself rather than a copy, so a subclass can supply another table
		// through the protected field.
		return strings;
    }
}
