package com.klg.jclass.util.property.html;

import com.klg.jclass.util.io.HTMLTextUtil;
import com.klg.jclass.util.property.JCBasePersistor;

/**
 * Writes properties as HTML PARAM tags into a string buffer.
 */
public class JCHTMLStringPersistor extends JCBasePersistor {

    protected StringBuffer sb;

    public JCHTMLStringPersistor(Object source) {
	this(new StringBuffer(), source);
    }

    public JCHTMLStringPersistor(StringBuffer sb, Object source) {
	super(source);
	this.sb = sb;
    }

    public StringBuffer getStringBuffer() {
	return sb;
    }

    public String getType() {
	return "HTML";
    }

    public String getSubDirectory() {
	return "html";
    }

    /**
     * Writes &lt;PARAM NAME="node+name" VALUE="value"&gt;; the node carries its own trailing '.'.
     * A null value writes nothing.
     */
    public void writeProperty(String node, String name, int indent, Object value) {
	if (value == null) return;
	writeString("<PARAM NAME=\"" + (node == null ? "" : node) + name + "\" VALUE=\"" + value + "\">\n", indent);
    }

    /**
     * HTML params are flat, so the indent stays as it is.
     */
    public int writeBegin(String name, int depth) {
	return depth;
    }

    /**
     * HTML params have no closing tags, so nothing is written.
     */
    public void writeEnd(String node, int indent, boolean complexProperties, boolean startedBegin) {
    }

    public void writeString(String text, int indent) {
	sb.append(text);
    }

    public String expandText(String text) {
	return HTMLTextUtil.expandText(text);
    }

    public void dispose() {
    }
}
