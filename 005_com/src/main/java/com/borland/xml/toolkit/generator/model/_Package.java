package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.XmlObject;

/**
 * A Java package of the generated classes: the name classes refer to it by, its package name,
 * and its write policy ("overwrite", or any other value to keep files that exist).
 */
public class _Package extends XmlObject {

	public static String _tagName = "package";
	private String packageRefName, packageName, writePolicy;

	public String getPackageRefNameText() { return packageRefName; }
	public void setPackageRefNameText(String value) { packageRefName = value; }
	public String getPackageNameText() { return packageName; }
	public void setPackageNameText(String value) { packageName = value; }
	public String getWritePolicyText() { return writePolicy; }
	public void setWritePolicyText(String value) { writePolicy = value; }

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		Bom.text(e, "package-ref-name", packageRefName);
		Bom.text(e, "package-name", packageName);
		Bom.text(e, "write-policy", writePolicy);
		return e;
	}

	public static _Package unmarshal(Element e) {
		_Package self = new _Package();
		self.packageRefName = Bom.text(e, "package-ref-name");
		self.packageName = Bom.text(e, "package-name");
		self.writePolicy = Bom.text(e, "write-policy");
		return self;
	}
}
