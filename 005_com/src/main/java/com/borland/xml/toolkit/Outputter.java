package com.borland.xml.toolkit;

/**
 * How XmlUtil writes a document: the indent of each level, whether elements go on new lines,
 * the encoding, and whether the XML declaration (with or without the encoding) is written.
 */
public class Outputter {

	private String indent = "    ";
	private boolean newlines = true;
	private String encoding = "UTF-8";
	private boolean printEncoding = true;
	private boolean printXMLDeclaration = true;

	public Outputter() {
	}

	public Outputter(String indent) {
		setIndent(indent);
	}

	public Outputter(String indent, String encoding) {
		setIndent(indent);
		setEncoding(encoding);
	}

	public Outputter(String indent, boolean newlines, String encoding, boolean printEncoding,
			boolean printXMLDeclaration) {
		setIndent(indent);
		setNewlines(newlines);
		setEncoding(encoding);
		setPrintEncoding(printEncoding);
		setPrintXMLDeclaration(printXMLDeclaration);
	}

	public void setIndent(String indent) {
		this.indent = (indent == null) ? "" : indent;
	}

	/**
	 * Sets the indent to the given number of spaces.
	 */
	public void setIndentSize(int indentSize) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < indentSize; i++)
			sb.append(' ');
		indent = sb.toString();
	}

	public void setNewlines(boolean newlines) {
		this.newlines = newlines;
	}

	public void setEncoding(String encoding) {
		this.encoding = (encoding == null) ? "UTF-8" : encoding;
	}

	public void setPrintEncoding(boolean printEncoding) {
		this.printEncoding = printEncoding;
	}

	public void setPrintXMLDeclaration(boolean printXMLDeclaration) {
		this.printXMLDeclaration = printXMLDeclaration;
	}

	public String getIndent() {
		return indent;
	}

	public boolean getNewlines() {
		return newlines;
	}

	public String getEncoding() {
		return encoding;
	}

	public boolean getPrintEncoding() {
		return printEncoding;
	}

	public boolean getPrintXMLDeclaration() {
		return printXMLDeclaration;
	}
}
