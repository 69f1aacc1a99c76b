package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A class of the object model: one element of the DTD. It has its Java name, its tag name, the
 * package it goes in, the property name its parents use for it, the Java type of its text
 * (value type), its content model as the DTD writes it, and its attributes and content items.
 * A class with no content items is a text (#PCDATA) class unless it is marked Empty.
 */
public class _Class extends Content {

	public static String _tagName = "class";
	private String name, tagName, packageRefName, propertyName, valueType, contentModel;
	private Empty empty;
	private ArrayList interfaceNames = new ArrayList();
	private ArrayList attributes = new ArrayList();

	public String getNameText() { return name; }
	public void setNameText(String value) { name = value; }
	public String getTagNameText() { return tagName; }
	public void setTagNameText(String value) { tagName = value; }
	public String getPackageRefNameText() { return packageRefName; }
	public void setPackageRefNameText(String value) { packageRefName = value; }
	public String getPropertyNameText() { return propertyName; }
	public void setPropertyNameText(String value) { propertyName = value; }
	public String getValueTypeText() { return valueType; }
	public void setValueTypeText(String value) { valueType = value; }
	public String getContentModelText() { return contentModel; }
	public void setContentModelText(String value) { contentModel = value; }

	public Empty getEmpty() {
		return empty;
	}

	public void setEmpty(Empty empty) {
		this.empty = empty;
	}

	public void addInterfaceName(InterfaceName interfaceName) {
		interfaceName._setParent(this);
		interfaceNames.add(interfaceName);
	}

	public List getInterfaceNameList() {
		return interfaceNames;
	}

	public void addAttribute(Attribute attribute) {
		attribute._setParent(this);
		attributes.add(attribute);
	}

	public List getAttributeList() {
		return attributes;
	}

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		Bom.text(e, "name", name);
		Bom.text(e, "tag-name", tagName);
		Bom.text(e, "package-ref-name", packageRefName);
		Bom.text(e, "property-name", propertyName);
		Bom.text(e, "value-type", valueType);
		Bom.text(e, "content-model", contentModel);
		if (empty != null)
			e.addContent(empty.marshal());
		for (Iterator it = interfaceNames.iterator(); it.hasNext();)
			e.addContent(((InterfaceName) it.next()).marshal());
		for (Iterator it = attributes.iterator(); it.hasNext();)
			e.addContent(((Attribute) it.next()).marshal());
		marshalContent(e);
		return e;
	}

	public static _Class unmarshal(Element e) {
		_Class self = new _Class();
		self.name = Bom.text(e, "name");
		self.tagName = Bom.text(e, "tag-name");
		self.packageRefName = Bom.text(e, "package-ref-name");
		self.propertyName = Bom.text(e, "property-name");
		self.valueType = Bom.text(e, "value-type");
		self.contentModel = Bom.text(e, "content-model");
		if (e.getChild(Empty._tagName) != null)
			self.empty = new Empty();
		for (Iterator it = e.getChildObjects().iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Element) {
				Element ce = (Element) o;
				if (ce.getName().equals(InterfaceName._tagName))
					self.addInterfaceName(new InterfaceName(ce.getText()));
				else if (ce.getName().equals(Attribute._tagName))
					self.addAttribute(Attribute.unmarshal(ce));
			}
		}
		self.unmarshalContent(e);
		return self;
	}
}
