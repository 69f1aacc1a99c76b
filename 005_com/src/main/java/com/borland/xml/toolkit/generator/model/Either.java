/*
 * Models a choice of two content sequences plus an operator text, and converts it to and from an
 * "either" element with "operator", "left" and "right" children.
 */
package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.XmlObject;

/**
 * A choice in a content model, "(left | right)", with how often it occurs.
 */
public class Either extends XmlObject {

	public static String _tagName = "either";
	private String operator;
	private Left left = new Left();
	private Right right = new Right();

	public String getOperatorText() {
		return operator;
	}

	public void setOperatorText(String operator) {
		this.operator = operator;
	}

	public Left getLeft() {
		return left;
	}

	public Right getRight() {
		return right;
	}

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		Bom.text(e, "operator", operator);
		e.addContent(left.marshal());
		e.addContent(right.marshal());
		return e;
	}

	/**
	 * A missing "left" or "right" child still yields an empty alternative, because Left.unmarshal
	 * and Right.unmarshal return an empty sequence for null.
	 */
	public static Either unmarshal(Element e) {
		Either self = new Either();
		self.operator = Bom.text(e, "operator");
		self.left = Left.unmarshal(e.getChild(Left._tagName));
		self.right = Right.unmarshal(e.getChild(Right._tagName));
		return self;
	}
}
