/*
 * An attribute entry in the object model, kept as six optional strings. marshal writes each one
 * that is not null as a named text child through Bom, and unmarshal reads the same children back,
 * so a round trip keeps every value. A value that is left out when written comes back as null.
 */
package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.XmlObject;

/**
 * An attribute of a class: its XML name, DTD type, default type (IMPLIED, REQUIRED, FIXED or
 * none) and default value, and the name and type of the Java property for it.
 */
public class Attribute extends XmlObject {

	public static String _tagName = "attribute";
	/**
	 * Generator's attributeField uses propertyName in place of the XML name when it is set, and a
	 * defaultType of "REQUIRED" makes the generated validate check the value.
	 */
	private String name, type, defaultType, defaultValue, propertyName, valueType;

	public String getNameText() { return name; }
	public void setNameText(String value) { name = value; }
	public String getTypeText() { return type; }
	public void setTypeText(String value) { type = value; }
	public String getDefaultTypeText() { return defaultType; }
	public void setDefaultTypeText(String value) { defaultType = value; }
	public String getDefaultValueText() { return defaultValue; }
	public void setDefaultValueText(String value) { defaultValue = value; }
	public String getPropertyNameText() { return propertyName; }
	public void setPropertyNameText(String value) { propertyName = value; }
	public String getValueTypeText() { return valueType; }
	public void setValueTypeText(String value) { valueType = value; }

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		Bom.text(e, "name", name);
		Bom.text(e, "type", type);
		Bom.text(e, "default-type", defaultType);
		Bom.text(e, "default-value", defaultValue);
		Bom.text(e, "property-name", propertyName);
		Bom.text(e, "value-type", valueType);
		return e;
	}

	public static Attribute unmarshal(Element e) {
		Attribute self = new Attribute();
		// The child names match those used in marshal; any missing child leaves its field null.
		self.name = Bom.text(e, "name");
		self.type = Bom.text(e, "type");
		self.defaultType = Bom.text(e, "default-type");
		self.defaultValue = Bom.text(e, "default-value");
		self.propertyName = Bom.text(e, "property-name");
		self.valueType = Bom.text(e, "value-type");
		return self;
	}
}
