package com.borland.xml.toolkit;

/**
 * A comment of an XML document, kept among the child objects of an Element.
 */
public class Comment {

	private String text;

	public Comment(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
