package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.XmlObject;

/**
 * Marks a class whose element is declared EMPTY.
 */
public class Empty extends XmlObject {

	public static String _tagName = "empty";

	public boolean isOn() {
		return true;
	}

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		return new Element(_tagName);
	}
}
