package com.borland.xml.toolkit.generator;

/**
 * Fills a template: replaces each placeholder with its value.
 */
public class Translate {

	/**
	 * @param values pairs of {placeholder, value}; a null value replaces with nothing
	 * @return the template with every occurrence of each placeholder replaced
	 */
	public static String translate(String template, String[][] values) {
		String result = template;
		for (int i = 0; i < values.length; i++) {
			String value = (values[i][1] == null) ? "" : values[i][1];
			result = result.replace(values[i][0], value);
		}
		return result;
	}
}
