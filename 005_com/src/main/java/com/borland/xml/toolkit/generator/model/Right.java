package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;

/**
 * The second alternative of an Either: a sequence of Child and Either items.
 */
public class Right extends Content {

	public static String _tagName = "right";

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		marshalContent(e);
		return e;
	}

	public static Right unmarshal(Element e) {
		Right self = new Right();
		if (e != null)
			self.unmarshalContent(e);
		return self;
	}
}
