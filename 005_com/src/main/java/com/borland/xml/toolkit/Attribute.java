package com.borland.xml.toolkit;

/**
 * An attribute as a DTD declares it: name, type (CDATA, ID, an enumeration...), default type
 * (IMPLIED, REQUIRED, FIXED, or a plain default) and its value.
 */
public class Attribute {

	private String name;
	private String type;
	private String defaultType;
	private String value;

	public Attribute(String name, String type, String defaultType, String value) {
		this.name = name;
		this.type = type;
		this.defaultType = defaultType;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDefaultType() {
		return defaultType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the attribute to write, or null when it has no value to write (no value, or an
	 *         empty value of an IMPLIED attribute)
	 */
	public Attribute marshal() {
		if (value == null || (value.length() == 0 && "IMPLIED".equals(defaultType)))
			return null;
		return new Attribute(name, type, defaultType, value);
	}
}
