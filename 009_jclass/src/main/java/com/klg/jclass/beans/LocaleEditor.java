/*
 * Property editor for java.util.Locale values that shows three combo boxes, one each for language,
 * country and variant, filled from the code tables below. Each combo item is a table entry
 * followed by " - " and a name looked up from the locale manager, so the code always sits at the
 * front of the item. setValue pushes a Locale into the combos by matching that code prefix, while
 * getValue, getValueAsText and getJavaInitializationString read the current selections back and
 * rebuild a Locale from them. The combos exist only after getEditorComponent has built the panel,
 * so it must run before setValue or any getter that reads a selection.
 */
package com.klg.jclass.beans;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * "simple" Locale property editor that allows specification of
 * language code, country code, and variant.
 * 
 */
public class LocaleEditor extends AbstractBeanEditor {
	/**
	 * Each entry is a two-letter lowercase language code, a dash and an English name, and
	 * getLanguage relies on the code being exactly the first two characters. Array order is combo
	 * order, and select takes the first item whose code matches. Some languages appear under two
	 * codes, such as Hebrew under he and iw, so a Locale carrying either code still finds an item.
	 */
	protected final static String[] languages = {
		"ab - Abkhazian",
		"aa - Afar",
		"af - Afrikaans",
		"sq - Albanian",
		"am - Amharic",
		"ar - Arabic",
		"hy - Armenian",
		"as - Assamese",
		"ay - Aymara",
		"az - Azerbaijani",
		"ba - Bashkir",
		"eu - Basque",
		"bn - Bengali",
		"dz - Bhutani",
		"bh - Bihari",
		"bi - Bislama",
		"br - Breton",
		"bg - Bulgarian",
		"my - Burmese",
		"be - Byelorussian",
		"km - Cambodian",
		"ca - Catalan",
		"zh - Chinese",
		"co - Corsican",
		"hr - Croatian",
		"cs - Czech",
		"da - Danish",
		"nl - Dutch",
		"en - English",
		"eo - Esperanto",
		"et - Estonian",
		"fo - Faeroese",
		"fj - Fiji",
		"fi - Finnish",
		"fr - French",
		"fy - Frisian",
		"gl - Galician",
		"ka - Georgian",
		"de - German",
		"el - Greek",
		"kl - Greenlandic",
		"gn - Guarani",
		"gu - Gujarati",
		"ha - Hausa",
		"he - Hebrew",
		"iw - Hebrew",		// "old"
		"hi - Hindi",
		"hu - Hungarian",
		"is - Icelandic",
		"id - Indonesian",
		"in - Indonesian",	// "old"
		"ia - Interlingua",
		"ie - Interlingue",
		"iu - Inukitut",
		"ik - Inupiak",
		"ga - Irish",
		"it - Italian",
		"ja - Japanese",
		"jw - Javanese",
		"kn - Kannada",
		"ks - Kashmiri",
		"kk - Kazakh",
		"rw - Kinyarwanda",
		"ky - Kirghiz",
		"rn - Kirundi",
		"ko - Korean",
		"ku - Kurdish",
		"lo - Laothian",
		"la - Latin",
		"lv - Latvian (Lettish)",
		"ln - Lingala",
		"lt - Lithuanian",
		"mk - Macedonian",
		"mg - Malagasy",
		"ms - Malay",
		"ml - Malayalam",
		"mt - Maltese",
		"mi - Maori",
		"mr - Marathi",
		"mo - Moldavian",
		"mn - Mongolian",
		"na - Nauru",
		"ne - Nepali",
		"no - Norwegian",
		"oc - Occitan",
		"or - Oriya",
		"om - Oromo (Afan)",
		"ps - Pashto (Pushto)",
		"fa - Persian",
		"pl - Polish",
		"pt - Portuguese",
		"pa - Punjabi",
		"qu - Quechua",
		"rm - Rhaeto-Romance",
		"ro - Romanian",
		"ru - Russian",
		"sm - Samoan",
		"sg - Sangro",
		"sa - Sanskrit",
		"gd - Scots Gaelic",
		"sr - Serbian",
		"sh - Serbo-Croatian",
		"st - Sesotho",
		"tn - Setswana",
		"sn - Shona",
		"sd - Sindhi",
		"si - Singhalese",
		"ss - Siswati",
		"sk - Slovak",
		"sl - Slovenian",
		"so - Somali",
		"es - Spanish",
		"su - Sundanese",
		"sw - Swahili",
		"sv - Swedish",
		"tl - Tagalog",
		"tg - Tajik",
		"ta - Tamil",
		"tt - Tatar",
		"te - Telugu",
		"th - Thai",
		"bo - Tibetan",
		"ti - Tigrinya",
		"to - Tonga",
		"ts - Tsonga",
		"tr - Turkish",
		"tk - Turkmen",
		"tw - Twi",
		"ug - Uighur",
		"uk - Ukrainian",
		"ur - Urdu",
		"uz - Uzbek",
		"vi - Vietnamese",
		"vo - Volapuk",
		"cy - Welsh",
		"wo - Wolof",
		"xh - Xhosa",
		"ji - Yiddish",
		"yi - Yiddish",		// the new code
		"yo - Yoruba",
		"za - Zhuang",
		"zu - Zulu",
	};

	/**
	 * Same layout as languages but with two-letter uppercase country codes, which getCountry reads
	 * back from the first two characters of the selected item.
	 */
	protected final static String[] countries = {
		"AF - Afghanistan",
		"AL - Albania",
		"DZ - Algeria",
		"AD - Andorra",
		"AO - Angola",
		"AI - Anguilla",
		"AR - Argentina",
		"AM - Armenia",
		"AW - Aruba",
		"AU - Australia",
		"AT - Austria",
		"AZ - Azerbaijan",
		"BS - Bahamas",
		"BH - Bahrain",
		"BD - Bangladesh",
		"BB - Barbados",
		"BY - Belarus",
		"BE - Belgium",
		"BZ - Belize",
		"BJ - Benin",
		"BM - Bermuda",
		"BT - Bhutan",
		"BO - Bolivia",
		"BA - Bosnia and Herzegovina",
		"BW - Botswana",
		"BR - Brazil",
		"BN - Brunei",
		"BG - Bulgaria",
		"BF - Burkina Faso",
		"BI - Burundi",
		"KH - Cambodia",
		"CM - Cameroon",
		"CA - Canada",
		"CV - Cape Verde",
		"CF - Central African Republic",
		"TD - Chad",
		"CL - Chile",
		"CN - China",
		"CO - Colombia",
		"KM - Comoros",
		"CG - Congo",
		"CR - Costa Rica",
		"CI - C\u00f4te d'Ivoire",
		"HR - Croatia",
		"CU - Cuba",
		"CY - Cyprus",
		"CZ - Czech Republic",
		"DK - Denmark",
		"DJ - Djibouti",
		"DM - Dominica",
		"DO - Dominican Republic",
		"TP - East Timor",
		"EC - Ecuador",
		"EG - Egypt",
		"SV - El Salvador",
		"GQ - Equatorial Guinea",
		"ER - Eritrea",
		"EE - Estonia",
		"ET - Ethiopia",
		"FJ - Fiji",
		"FI - Finland",
		"FR - France",
		"GF - French Guiana",
		"PF - French Polynesia",
		"TF - French Southern Territories",
		"GA - Gabon",
		"GM - Gambia",
		"GE - Georgia",
		"DE - Germany",
		"GH - Ghana",
		"GR - Greece",
		"GP - Guadeloupe",
		"GT - Guatemala",
		"GN - Guinea",
		"GW - Guinea-Bissau",
		"GY - Guyana",
		"HT - Haiti",
		"HN - Honduras",
		"HK - Hong Kong",
		"HU - Hungary",
		"IS - Iceland",
		"IN - India",
		"ID - Indonesia",
		"IR - Iran",
		"IQ - Iraq",
		"IE - Ireland",
		"IL - Israel",
		"IT - Italy",
		"JM - Jamaica",
		"JP - Japan",
		"JO - Jordan",
		"KZ - Kazakhstan",
		"KE - Kenya",
		"KI - Kiribati",
		"KP - North Korea",
		"KR - South Korea",
		"KW - Kuwait",
		"KG - Kyrgyzstan",
		"LA - Laos",
		"LV - Latvia",
		"LB - Lebanon",
		"LS - Lesotho",
		"LR - Liberia",
		"LY - Libya",
		"LI - Liechtenstein",
		"LT - Lithuania",
		"LU - Luxembourg",
		"MK - Macedonia",
		"MG - Madagascar",
		"MY - Malaysia",
		"ML - Mali",
		"MT - Malta",
		"MQ - Martinique",
		"MR - Mauritania",
		"MU - Mauritius",
		"YT - Mayotte",
		"MX - Mexico",
		"FM - Micronesia",
		"MD - Moldova",
		"MC - Monaco",
		"MN - Mongolia",
		"MS - Montserrat",
		"MA - Morocco",
		"MZ - Mozambique",
		"MM - Myanmar",
		"NA - Namibia",
		"NP - Nepal",
		"NL - Netherlands",
		"AN - Netherlands Antilles",
		"NC - New Caledonia",
		"NZ - New Zealand",
		"NI - Nicaragua",
		"NE - Niger",
		"NG - Nigeria",
		"NU - Niue",
		"NO - Norway",
		"OM - Oman",
		"PK - Pakistan",
		"PA - Panama",
		"PG - Papua New Guinea",
		"PY - Paraguay",
		"PE - Peru",
		"PH - Philippines",
		"PL - Poland",
		"PT - Portugal",
		"PR - Puerto Rico",
		"QA - Qatar",
		"RO - Romania",
		"RU - Russia",
		"RW - Rwanda",
		"SA - Saudi Arabia",
		"SN - Senegal",
		"SP - Serbia",
		"SC - Seychelles",
		"SL - Sierra Leone",
		"SG - Singapore",
		"SK - Slovakia",
		"SI - Slovenia",
		"SO - Somalia",
		"ZA - South Africa",
		"ES - Spain",
		"LK - Sri Lanka",
		"SD - Sudan",
		"SR - Suriname",
		"SZ - Swaziland",
		"SE - Sweden",
		"CH - Switzerland",
		"SY - Syria",
		"TW - Taiwan",
		"TJ - Tajikistan",
		"TZ - Tanzania",
		"TH - Thailand",
		"TG - Togo",
		"TK - Tokelau",
		"TO - Tonga",
		"TT - Trinidad and Tobago",
		"TN - Tunisia",
		"TR - Turkey",
		"TM - Turkmenistan",
		"UG - Uganda",
		"UA - Ukraine",
		"AE - United Arab Emirates",
		"GB - United Kingdom",
		"US - United States",
		"UY - Uruguay",
		"UZ - Uzbekistan",
		"VU - Vanuatu",
		"VA - Vatican",
		"VE - Venezuela",
		"VN - Vietnam",
		"VG - British Virgin Islands",
		"VI - U.S. Virgin Islands",
		"EH - Western Sahara",
		"YE - Yemen",
		"YU - Yugoslavia",
		"ZR - Zaire",
		"ZM - Zambia",
		"ZW - Zimbabwe",
	};
	/**
	 * Variant codes are stored bare and can be longer than two characters, which is why getVariant
	 * cuts at the separator instead of taking a fixed prefix.
	 */
	protected final static String[] variants = {
		"EURO",
		"NY",
	};

	/**
	 * Created together on the first call to getEditorComponent and null until then.
	 */
	protected JComboBox language, country, variant;
	protected JPanel panel;
	/**
	 * Holds the last value given to setValue, which also selects it in the combos. getValue and
	 * the text methods read the combos, not this field.
	 */
	protected Locale locale;

	public LocaleEditor() {
		super ("com.klg.jclass.beans.resource.LocaleInfo",
		"????", "?????");
	}

	public Component getEditorComponent() {
		// The panel is built once and reused, so later calls return the same combos with their
		// current selections.
		if (panel == null) {
			language = new JComboBox();
			int i;
			for (i=0; i<languages.length; i++) {
				// The item is the whole table entry plus the looked-up name, for example ab -
				// Abkhazian followed by " - " and the name stored under the key ab - Abkhazian;
				// the lookup key is the full entry, not just the code.
				language.addItem(languages[i] + " - " + getName(languages[i]));
			}

			country = new JComboBox();
			for (i=0; i<countries.length; i++) {
				country.addItem(countries[i] + " - " + getName(countries[i]));
			}

			variant = new JComboBox();
			for (i=0; i<variants.length; i++) {
				variant.addItem(variants[i] + " - " + getName(variants[i]));
			}

			panel = new JPanel();
			panel.add(language);
			panel.add(country);
			panel.add(variant);
		}

		return panel;
	}

	/**
	 * A missing entry becomes an empty string, so the combo item ends in a bare " - " rather than
	 * in the word null that string concatenation would produce.
	 */
	protected String getName(String key) {
		String name = JCBeanInfo.getLocaleManager().getString(key);
		if (name == null) {
			name = "";
		}
		return name;
	}

	protected String getLanguage() {
		String item = (String)language.getSelectedItem();
		// No selection yields an empty code, and items shorter than two characters are treated the
		// same way so substring(0,2) cannot throw.
		if (item == null || item.length() == 0 || item.length() == 1) {
			return "";
		}

		return item.substring(0,2);
	}

	protected String getCountry() {
		String item = (String)country.getSelectedItem();
		if (item == null || item.length() == 0 || item.length() == 1) {
			return "";
		}

		return item.substring(0,2);
	}

	protected String getVariant() {
		String item = (String)variant.getSelectedItem();
		if (item == null || item.length() == 0 || item.length() == 1) {
			return "";
		}

		// The code is the part before the appended " - " and name.
		int sep = item.indexOf(" - ");
		// With EURO followed by " - " and a name selected, sep is 4 and the result is EURO; an
		// item without the separator is returned whole.
		return sep < 0 ? item : item.substring(0, sep);
	}

	/**
	 * Builds source text from the current selections; for example, fr, FR and EURO selected give
	 * new Locale("fr", "FR", "EURO"), and a box with no selection contributes "".
	 */
	public String getJavaInitializationString() {
		return "new Locale(\"" + getLanguage() + "\", \"" + getCountry() + "\", \"" + getVariant() + "\")";
	}

	/**
	 * A new Locale is built from the combos on every call, so it reflects edits made since
	 * setValue rather than the stored locale field.
	 */
	public Object getValue() {
		return new Locale(getLanguage(), getCountry(), getVariant());
	}

	protected String getValueAsText() {
		// Locale.toString joins the non-empty parts with underscores, so en, US and no variant
		// give en_US.
		Locale l = new Locale(getLanguage(), getCountry(), getVariant());
		return l.toString();
	}

	/**
	 * The argument must be a Locale: null fails at toString and any other type fails the cast.
	 * Each combo then moves to the item whose code matches, or is left empty when none does.
	 */
	public void setValue(Object o) {
		locale = (Locale)o;
		editorString = locale.toString();
		select(language, locale.getLanguage());
		select(country, locale.getCountry());
		select(variant, locale.getVariant());
	}

	/**
	 * Selects the item whose code is code, or nothing when no item has it.
	 */
	private void select(JComboBox box, String code) {
		// Clearing first means a code with no item, such as an empty country, leaves the box with
		// no selection instead of keeping the previous one, and the matching getter then returns
		// an empty code.
		box.setSelectedIndex(-1);
		for (int i = 0; i < box.getItemCount(); i++) {
			// Matching on the code plus " - " keeps a short code from matching a longer one by
			// prefix, and an empty code matches nothing because no item begins with " - ".
			if (((String)box.getItemAt(i)).startsWith(code + " - ")) {
				box.setSelectedIndex(i);
				return;
			}
		}
	}
}
