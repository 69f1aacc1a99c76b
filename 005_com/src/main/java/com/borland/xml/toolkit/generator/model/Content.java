package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A sequence of content items: Child (one child element) and Either (a choice), in order.
 */
abstract class Content extends XmlObject {

	protected ArrayList _childEitherList = new ArrayList();

	/**
	 * @return the Child and Either items in order (the list itself)
	 */
	public List getChildEitherList() {
		return _childEitherList;
	}

	/**
	 * @return the Child items of this sequence (not those inside an Either)
	 */
	public Child[] getChild() {
		return (Child[]) items(Child.class).toArray(new Child[0]);
	}

	/**
	 * @return the index-th Child item, or null if there are not that many
	 */
	public Child getChild(int index) {
		List children = items(Child.class);
		return (index < children.size()) ? (Child) children.get(index) : null;
	}

	public Either[] getEither() {
		return (Either[]) items(Either.class).toArray(new Either[0]);
	}

	public void addChild(Child child) {
		child._setParent(this);
		_childEitherList.add(child);
	}

	public void addEither(Either either) {
		either._setParent(this);
		_childEitherList.add(either);
	}

	private List items(Class type) {
		List items = new ArrayList();
		for (Iterator it = _childEitherList.iterator(); it.hasNext();) {
			Object o = it.next();
			if (type.isInstance(o))
				items.add(o);
		}
		return items;
	}

	void marshalContent(Element e) {
		for (Iterator it = _childEitherList.iterator(); it.hasNext();)
			e.addContent(((XmlObject) it.next()).marshal());
	}

	void unmarshalContent(Element e) {
		for (Iterator it = e.getChildObjects().iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Element) {
				Element ce = (Element) o;
				if (ce.getName().equals(Child._tagName))
					addChild(Child.unmarshal(ce));
				else if (ce.getName().equals(Either._tagName))
					addEither(Either.unmarshal(ce));
			}
		}
	}
}
