package com.borland.xml.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the objects bound to XML elements: the parent object, and the comments that stood
 * before the element and, at the end of it, after its last child element.
 */
public abstract class XmlObject {

	protected XmlObject _parent;
	private List _commentList;
	private List _bottomCommentList;

	public void _setParent(XmlObject parent) {
		_parent = parent;
	}

	/**
	 * @return the comments written before this object's element, or null
	 */
	public List _marshalCommentList() {
		return _commentList;
	}

	/**
	 * @return the comments written after the last child element, or null
	 */
	public List _marshalBottomCommentList() {
		return _bottomCommentList;
	}

	public void _unmarshalCommentList(List comments) {
		_commentList = (comments == null) ? null : new ArrayList(comments);
	}

	public void _unmarshalBottomCommentList(List comments) {
		_bottomCommentList = (comments == null) ? null : new ArrayList(comments);
	}

	/**
	 * @return the tag name of the element this object is bound to
	 */
	public abstract String get_TagName();

	/**
	 * @return the element of this object, with its children
	 */
	public abstract Element marshal();

	/**
	 * Checks this object against its DTD declaration.
	 *
	 * @param failFast stop at the first error
	 * @return the errors, or null if there are none
	 */
	public ErrorList validate(boolean failFast) {
		return null;
	}
}
