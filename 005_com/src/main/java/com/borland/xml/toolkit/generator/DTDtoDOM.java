package com.borland.xml.toolkit.generator;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDCardinal;
import com.wutka.dtd.DTDChoice;
import com.wutka.dtd.DTDContainer;
import com.wutka.dtd.DTDDecl;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDEnumeration;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDMixed;
import com.wutka.dtd.DTDName;
import com.wutka.dtd.DTDPCData;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds a sample document for a DTD: the root element with every child its content model
 * asks for (one of each, the first alternative of a choice), attributes with their default or
 * first enumerated value, and the element name as text.
 */
public class DTDtoDOM {

	public Document buildDom(String dtdFile, String rootElement)
			throws IOException, ParserConfigurationException {
		DTD dtd = new DTDParser(new File(dtdFile)).parse();
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(build(doc, dtd, rootElement, new HashSet()));
		return doc;
	}

	/**
	 * @param open the elements being built around this one; a recursive content model stops
	 *             at the element that is already open
	 */
	private Element build(Document doc, DTD dtd, String name, HashSet open) {
		Element e = doc.createElement(name);
		DTDElement decl = (DTDElement) dtd.elements.get(name);
		if (decl == null || !open.add(name))
			return e;
		for (Iterator it = decl.attributes.values().iterator(); it.hasNext();) {
			DTDAttribute a = (DTDAttribute) it.next();
			if (a.defaultValue != null)
				e.setAttribute(a.name, a.defaultValue);
			else if (a.type instanceof DTDEnumeration)
				e.setAttribute(a.name, ((DTDEnumeration) a.type).getItem(0));
			else if (a.decl == DTDDecl.REQUIRED)
				e.setAttribute(a.name, a.name);
		}
		content(doc, dtd, e, decl.content, open);
		open.remove(name);
		return e;
	}

	private void content(Document doc, DTD dtd, Element e, DTDItem item, HashSet open) {
		if (item instanceof DTDPCData) {
			e.appendChild(doc.createTextNode(e.getTagName()));
		} else if (item instanceof DTDName) {
			String child = ((DTDName) item).value;
			// An optional child that is already open is left out rather than left empty.
			if (!open.contains(child) || item.cardinal == DTDCardinal.NONE || item.cardinal == DTDCardinal.ONEMANY)
				e.appendChild(build(doc, dtd, child, open));
		} else if (item instanceof DTDMixed) {
			e.appendChild(doc.createTextNode(e.getTagName()));
		} else if (item instanceof DTDChoice) {
			content(doc, dtd, e, ((DTDChoice) item).getItem(0), open);
		} else if (item instanceof DTDContainer) {
			DTDItem[] items = ((DTDContainer) item).getItems();
			for (int i = 0; i < items.length; i++)
				content(doc, dtd, e, items[i], open);
		}
	}
}
