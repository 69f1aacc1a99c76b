/*
 * A text element of the object model with the tag "action", holding only its text.
 */
package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.TextElement;

/**
 * A validation action.
 */
public class Action extends TextElement {

	public static String _tagName = "action";

	public Action(String text) {
		super(text);
	}

	public String get_TagName() {
		return _tagName;
	}
}
