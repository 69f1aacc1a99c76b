/*
 * Holds the system id and public id of a DTD and converts them to and from a "dtd" element. Each
 * id is kept as a child text named "system-id" or "public-id", and both directions use the same
 * names.
 */
package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.XmlObject;

/**
 * The DTD that documents of the model name in their DOCTYPE: system id and public id.
 */
public class Dtd extends XmlObject {

	public static String _tagName = "dtd";
	private String systemId, publicId;

	public String getSystemIdText() { return systemId; }
	public void setSystemIdText(String value) { systemId = value; }
	public String getPublicIdText() { return publicId; }
	public void setPublicIdText(String value) { publicId = value; }

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		Bom.text(e, "system-id", systemId);
		Bom.text(e, "public-id", publicId);
		return e;
	}

	/**
	 * A null element gives a Dtd with both ids null, which is what ObjectModel gets when its
	 * element has no "dtd" child.
	 */
	public static Dtd unmarshal(Element e) {
		Dtd self = new Dtd();
		if (e != null) {
			self.systemId = Bom.text(e, "system-id");
			self.publicId = Bom.text(e, "public-id");
		}
		return self;
	}
}
