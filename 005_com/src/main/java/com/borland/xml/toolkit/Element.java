package com.borland.xml.toolkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An element of an XML document as the toolkit reads and writes it: a name, attributes in
 * order, and child objects in order (Element, Comment and String text).
 */
public class Element {

	private String name;
	private ArrayList attributes = new ArrayList();
	private ArrayList childObjects = new ArrayList();

	public Element(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Adds an attribute, replacing one of the same name; null is ignored.
	 */
	public void addAttribute(Attribute attribute) {
		if (attribute == null)
			return;
		for (int i = 0; i < attributes.size(); i++) {
			if (((Attribute) attributes.get(i)).getName().equals(attribute.getName())) {
				attributes.set(i, attribute);
				return;
			}
		}
		attributes.add(attribute);
	}

	/**
	 * @return the value of the named attribute, or null if the element has none
	 */
	public String getAttribute(String name) {
		for (Iterator it = attributes.iterator(); it.hasNext();) {
			Attribute a = (Attribute) it.next();
			if (a.getName().equals(name))
				return a.getValue();
		}
		return null;
	}

	public List getAttributes() {
		return attributes;
	}

	/**
	 * Adds the comments of the list (Comment objects); null adds none.
	 */
	public void addComment(List comments) {
		if (comments != null)
			childObjects.addAll(comments);
	}

	public void addContent(Element child) {
		if (child != null)
			childObjects.add(child);
	}

	public void addContent(String text) {
		if (text != null && text.length() > 0)
			childObjects.add(text);
	}

	/**
	 * @return the child objects in document order: Element, Comment and String text
	 */
	public List getChildObjects() {
		return childObjects;
	}

	/**
	 * @return the text directly inside this element
	 */
	public String getText() {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = childObjects.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof String)
				sb.append((String) o);
		}
		return sb.toString();
	}

	/**
	 * @return the first child element of the given name, or null
	 */
	public Element getChild(String name) {
		for (Iterator it = childObjects.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Element && ((Element) o).getName().equals(name))
				return (Element) o;
		}
		return null;
	}
}
