/*
 * Maps a text-only XML element to a typed object, and supplies the tag name that the parent's
 * marshal and unmarshal code use to write and match it.
 */
package com.borland.xml.service.simpledb.jxinfo;

public class ColumnName extends com.borland.xml.toolkit.TextElement {

	public ColumnName() {
		super();
	}

	public ColumnName(String s) {
		super(s);
	}

	public static ColumnName unmarshal(com.borland.xml.toolkit.Element element) {
		ColumnName self = new ColumnName();
		return (ColumnName) unmarshal(element, self);
	}

	public String get_TagName() {
		return _tagName;
	}

	/**
	 * Parent unmarshalling matches child elements against this value, so changing it changes which
	 * elements are read back as column names.
	 */
	public static String _tagName = "column-name";
}
