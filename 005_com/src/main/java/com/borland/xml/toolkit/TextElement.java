package com.borland.xml.toolkit;

/**
 * An object bound to an element that holds text (#PCDATA).
 */
public abstract class TextElement extends XmlObject {

	protected String text;

	public TextElement() {
		this("");
	}

	public TextElement(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Fills the given object with the text of the element.
	 *
	 * @return the object, or null for a null element
	 */
	public static TextElement unmarshal(Element element, TextElement self) {
		if (element == null)
			return null;
		self.setText(element.getText());
		return self;
	}

	public Element marshal() {
		Element e = new Element(get_TagName());
		e.addContent(text);
		return e;
	}
}
