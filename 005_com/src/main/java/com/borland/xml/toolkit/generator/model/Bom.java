package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;

/**
 * Reading and writing the text children of the object model's elements.
 */
final class Bom {

	private Bom() {
	}

	/**
	 * @return the text of the named child element, or null if there is none
	 */
	static String text(Element e, String name) {
		Element child = e.getChild(name);
		return (child == null) ? null : child.getText();
	}

	/**
	 * Adds a child element holding the text; a null text adds nothing.
	 */
	static void text(Element e, String name, String text) {
		if (text != null) {
			Element child = new Element(name);
			child.addContent(text);
			e.addContent(child);
		}
	}
}
