package com.klg.jclass.util.property.xml;

import com.klg.jclass.util.io.XMLTextUtil;
import com.klg.jclass.util.property.JCBasePersistor;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes properties as XML into a string buffer. writeBegin opens an element, writeProperty adds
 * its attributes, and writeEnd either ends the start tag (when startedBegin is true, with a new
 * line when complex children follow), or closes the element: with "/&gt;" while its start tag is
 * still open, else with an end tag.
 */
public class JCXMLStringPersistor extends JCBasePersistor {

    protected StringBuffer sb;
    /** The names of the open elements, innermost last. */
    protected List<String> openElements = new ArrayList<String>();
    /** Whether the start tag of the innermost element is not yet ended. */
    protected boolean startTagOpen = false;

    public JCXMLStringPersistor(Object source) {
	this(new StringBuffer(), source);
    }

    public JCXMLStringPersistor(StringBuffer sb, Object source) {
	super(source);
	this.sb = sb;
    }

    public StringBuffer getStringBuffer() {
	return sb;
    }

    public String getType() {
	return "XML";
    }

    public String getSubDirectory() {
	return "xml";
    }

    protected void write(String text) {
	sb.append(text);
    }

    private static String indent(int n) {
	StringBuffer b = new StringBuffer();
	for (int i = 0; i < n; i++) b.append(' ');
	return b.toString();
    }

    public int writeBegin(String name, int depth) {
	write(indent(depth) + "<" + name);
	openElements.add(name);
	startTagOpen = true;
	return depth;
    }

    /**
     * Adds the attribute name="value" to the open start tag; the value is written as given, so
     * callers expand text that may hold reserved characters. A null value writes nothing.
     */
    public void writeProperty(String node, String name, int indent, Object value) {
	if (value == null) return;
	write(" " + name + "=\"" + value + "\"");
    }

    public void writeEnd(String node, int indent, boolean complexProperties, boolean startedBegin) {
	if (startedBegin) {
	    if (startTagOpen) {
		write(complexProperties ? ">\n" : ">");
		startTagOpen = false;
	    }
	    return;
	}
	String name = openElements.isEmpty() ? node : openElements.remove(openElements.size() - 1);
	if (startTagOpen) {
	    write("/>\n");
	    startTagOpen = false;
	} else {
	    write(indent(indent) + "</" + (node != null ? node : name) + ">\n");
	}
    }

    public void writeString(String text, int indent) {
	write(text);
    }

    public String expandText(String text) {
	return XMLTextUtil.expandReservedCharacters(text);
    }

    public void dispose() {
    }
}
