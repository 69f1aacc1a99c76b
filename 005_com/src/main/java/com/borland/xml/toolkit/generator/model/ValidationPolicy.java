/*
 * Holds an ordered list of validation actions and converts it to and from a "validation-policy"
 * element whose Action children carry each action's text.
 */
package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The validation actions of an object model.
 */
public class ValidationPolicy extends XmlObject {

	public static String _tagName = "validation-policy";
	private ArrayList actions = new ArrayList();

	public void addAction(Action action) {
		action._setParent(this);
		actions.add(action);
	}

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		for (Iterator it = actions.iterator(); it.hasNext();)
			e.addContent(((Action) it.next()).marshal());
		return e;
	}

	/**
	 * Only element children named Action._tagName become actions, built from their text and kept
	 * in document order. e must not be null; ObjectModel passes only an element it found.
	 */
	public static ValidationPolicy unmarshal(Element e) {
		ValidationPolicy self = new ValidationPolicy();
		for (Iterator it = e.getChildObjects().iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Element && ((Element) o).getName().equals(Action._tagName))
				self.addAction(new Action(((Element) o).getText()));
		}
		return self;
	}
}
