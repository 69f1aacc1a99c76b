/*
 * Stores the name of a generated interface and converts it to and from an "interface" element with
 * a "name" child text.
 */
package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.XmlObject;

/**
 * An interface that the generator writes, for classes to implement.
 */
public class _Interface extends XmlObject {

	public static String _tagName = "interface";
	private String name;

	public String getNameText() { return name; }
	public void setNameText(String value) { name = value; }

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		Bom.text(e, "name", name);
		return e;
	}

	/**
	 * Reads only the name child, as marshal writes it, so other children are dropped on a round
	 * trip.
	 */
	public static _Interface unmarshal(Element e) {
		_Interface self = new _Interface();
		self.name = Bom.text(e, "name");
		return self;
	}
}
