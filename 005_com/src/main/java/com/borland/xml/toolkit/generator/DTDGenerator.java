package com.borland.xml.toolkit.generator;

/**
 * Rules for the values that a DTD generated from sample documents can declare: an attribute
 * whose values are all Names can be an ID or IDREF, one whose values are all NMTOKENs a NMTOKEN.
 */
public class DTDGenerator {

	/**
	 * @return true if the value is an XML Name
	 */
	public static boolean isValidName(String value) {
		if (value.length() == 0 || !isNameStart(value.charAt(0)))
			return false;
		return isValidNMTOKEN(value);
	}

	/**
	 * @return true if the value is an XML NMTOKEN: one or more name characters
	 */
	public static boolean isValidNMTOKEN(String value) {
		if (value.length() == 0)
			return false;
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (!isNameStart(c) && !Character.isDigit(c) && c != '.' && c != '-')
				return false;
		}
		return true;
	}

	private static boolean isNameStart(char c) {
		return Character.isLetter(c) || c == '_' || c == ':';
	}
}
