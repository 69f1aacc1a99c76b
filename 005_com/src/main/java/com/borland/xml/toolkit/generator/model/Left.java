package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;

/**
 * The first alternative of an Either: a sequence of Child and Either items.
 */
public class Left extends Content {

	public static String _tagName = "left";

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		marshalContent(e);
		return e;
	}

	public static Left unmarshal(Element e) {
		Left self = new Left();
		if (e != null)
			self.unmarshalContent(e);
		return self;
	}
}
