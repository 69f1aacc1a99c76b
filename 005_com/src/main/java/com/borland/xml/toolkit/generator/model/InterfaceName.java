package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.TextElement;

/**
 * The name of an interface that a class implements.
 */
public class InterfaceName extends TextElement {

	public static String _tagName = "interface-name";

	public InterfaceName(String text) {
		super(text);
	}

	public String get_TagName() {
		return _tagName;
	}
}
