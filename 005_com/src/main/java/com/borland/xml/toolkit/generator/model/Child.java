package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.XmlObject;

/**
 * One child element in a content model: the name of its class, and how often it occurs
 * (operator "optional", "zero-or-more", "one-or-more", or none for exactly once).
 */
public class Child extends XmlObject {

	public static String _tagName = "child";
	private String name;
	private String operator;

	public Child() {
	}

	public Child(String name, String operator) {
		this.name = name;
		this.operator = operator;
	}

	public String getNameText() {
		return name;
	}

	public void setNameText(String name) {
		this.name = name;
	}

	public String getOperatorText() {
		return operator;
	}

	public void setOperatorText(String operator) {
		this.operator = operator;
	}

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		Bom.text(e, "name", name);
		Bom.text(e, "operator", operator);
		return e;
	}

	public static Child unmarshal(Element e) {
		return new Child(Bom.text(e, "name"), Bom.text(e, "operator"));
	}
}
