package com.borland.xml.toolkit.generator;

import com.borland.xml.toolkit.WrongRootElementException;
import com.borland.xml.toolkit.generator.model.Attribute;
import com.borland.xml.toolkit.generator.model.Child;
import com.borland.xml.toolkit.generator.model.Either;
import com.borland.xml.toolkit.generator.model.Empty;
import com.borland.xml.toolkit.generator.model.ObjectModel;
import com.borland.xml.toolkit.generator.model._Class;
import com.borland.xml.toolkit.generator.model._Package;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAttlist;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDCardinal;
import com.wutka.dtd.DTDChoice;
import com.wutka.dtd.DTDContainer;
import com.wutka.dtd.DTDDecl;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDEmpty;
import com.wutka.dtd.DTDEnumeration;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDMixed;
import com.wutka.dtd.DTDName;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

/**
 * Reads a DTD into an object model: one class per element, named from its tag, with its
 * attributes and its content model as Child and Either items. Also the command-line helpers
 * of the generator tools.
 */
public class DTD2XML {

	private String rootElement;
	private String dtd;
	private ObjectModel root;

	/**
	 * @return true if the arguments hold the option "-name"
	 */
	public static boolean hasArgs(String name, String[] args) {
		for (int i = 0; i < args.length; i++)
			if (args[i].equals("-" + name))
				return true;
		return false;
	}

	/**
	 * @return the argument after the option "-name", or null if there is none
	 */
	public static String getArgs(String name, String[] args) {
		for (int i = 0; i + 1 < args.length; i++)
			if (args[i].equals("-" + name))
				return args[i + 1];
		return null;
	}

	/**
	 * @return the name with its first letter in upper case, e.g. "jxInfo" gives "JxInfo"
	 */
	public static String initCaps(String name) {
		if (name == null || name.length() == 0)
			return name;
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	/**
	 * @return the Java name for an XML name: characters a Java name can't hold are left out
	 *         and the letter after them is upper case, e.g. "column-name" gives "columnName"
	 */
	public static String varName(String name) {
		StringBuffer sb = new StringBuffer(name.length());
		boolean upper = false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (sb.length() == 0 ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c)) {
				sb.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			} else {
				upper = sb.length() > 0;
			}
		}
		return sb.toString();
	}

	public void setRootElement(String rootElement) {
		this.rootElement = rootElement;
	}

	public String getRootElement() {
		return rootElement;
	}

	/**
	 * @return the object model made by generate
	 */
	public ObjectModel getRoot() {
		return root;
	}

	/**
	 * @return the DTD file that generate read
	 */
	public String getDtd() {
		return dtd;
	}

	/**
	 * Reads the DTD into an object model with the given root element; its classes go in the
	 * package referred to as "default".
	 *
	 * @throws WrongRootElementException if the DTD declares no such element
	 */
	public void generate(String dtdFile, String rootElement)
			throws IOException, WrongRootElementException {
		DTD parsed = new DTDParser(new File(dtdFile)).parse();
		if (rootElement == null || !parsed.elements.containsKey(rootElement))
			throw new WrongRootElementException("the root element " + rootElement + " is not declared in " + dtdFile);
		this.dtd = dtdFile;
		this.rootElement = rootElement;
		ObjectModel om = new ObjectModel();
		om.setRootElementText(rootElement);
		_Package pkg = new _Package();
		pkg.setPackageRefNameText("default");
		pkg.setPackageNameText("");
		pkg.setWritePolicyText("overwrite");
		om.add_Package(pkg);
		List elements = parsed.getItemsByType(DTDElement.class);
		for (Iterator it = elements.iterator(); it.hasNext();)
			om.add_Class(toClass((DTDElement) it.next(), parsed));
		root = om;
	}

	private static _Class toClass(DTDElement element, DTD parsed) {
		_Class c = new _Class();
		c.setNameText(initCaps(varName(element.name)));
		c.setTagNameText(element.name);
		c.setPackageRefNameText("default");
		StringWriter model = new StringWriter();
		try {
			element.content.write(new PrintWriter(model));
		} catch (IOException e) {
		}
		c.setContentModelText(model.toString().trim());
		// in the order the ATTLIST declarations give them
		for (Iterator it = parsed.getItemsByType(DTDAttlist.class).iterator(); it.hasNext();) {
			DTDAttlist attlist = (DTDAttlist) it.next();
			if (attlist.name.equals(element.name)) {
				DTDAttribute[] attributes = attlist.getAttribute();
				for (int i = 0; i < attributes.length; i++)
					c.addAttribute(toAttribute(attributes[i]));
			}
		}
		DTDItem content = element.content;
		if (content instanceof DTDEmpty) {
			c.setEmpty(new Empty());
		} else if (content instanceof DTDMixed) {
			// Text with child elements: each child may come any number of times.
			DTDItem[] items = ((DTDMixed) content).getItems();
			for (int i = 0; i < items.length; i++)
				if (items[i] instanceof DTDName)
					c.addChild(new Child(className(items[i]), "zero-or-more"));
		} else if (content instanceof DTDContainer || content instanceof DTDName) {
			add(c.getChildEitherList(), content, null);
		}
		return c;
	}

	private static Attribute toAttribute(DTDAttribute a) {
		Attribute attr = new Attribute();
		attr.setNameText(a.name);
		if (a.type instanceof DTDEnumeration) {
			String[] values = ((DTDEnumeration) a.type).getItems();
			attr.setTypeText("(" + String.join("|", values) + ")");
		} else {
			attr.setTypeText(String.valueOf(a.type));
		}
		if (a.decl == DTDDecl.REQUIRED)
			attr.setDefaultTypeText("REQUIRED");
		else if (a.decl == DTDDecl.IMPLIED)
			attr.setDefaultTypeText("IMPLIED");
		else if (a.decl == DTDDecl.FIXED)
			attr.setDefaultTypeText("FIXED");
		attr.setDefaultValueText(a.defaultValue);
		attr.setPropertyNameText(varName(a.name));
		attr.setValueTypeText("String");
		return attr;
	}

	private static String className(DTDItem name) {
		return initCaps(varName(((DTDName) name).value));
	}

	/**
	 * Adds the items of a content particle to the list. A sequence nested in a sequence is
	 * flattened: its repetition carries over to its items.
	 *
	 * @param outer the repetition of the group the item stands in, or null
	 */
	private static void add(List list, DTDItem item, String outer) {
		String operator = combine(outer, operator(item.cardinal));
		if (item instanceof DTDName) {
			Child child = new Child(className(item), operator);
			list.add(child);
		} else if (item instanceof DTDChoice) {
			list.add(either(((DTDChoice) item).getItems(), 0, operator));
		} else if (item instanceof DTDContainer) {
			DTDItem[] items = ((DTDContainer) item).getItems();
			for (int i = 0; i < items.length; i++)
				add(list, items[i], operator);
		}
	}

	/**
	 * @return "(a | b | c)" as "(a | (b | c))"
	 */
	private static Either either(DTDItem[] items, int from, String operator) {
		Either e = new Either();
		e.setOperatorText(operator);
		add(e.getLeft().getChildEitherList(), items[from], null);
		if (from + 2 == items.length)
			add(e.getRight().getChildEitherList(), items[from + 1], null);
		else if (from + 2 < items.length)
			e.getRight().getChildEitherList().add(either(items, from + 1, null));
		return e;
	}

	private static String operator(DTDCardinal cardinal) {
		if (cardinal == DTDCardinal.OPTIONAL)
			return "optional";
		if (cardinal == DTDCardinal.ZEROMANY)
			return "zero-or-more";
		if (cardinal == DTDCardinal.ONEMANY)
			return "one-or-more";
		return null;
	}

	/**
	 * @return the repetition of an item with its own repetition inside a group with the outer
	 */
	private static String combine(String outer, String inner) {
		if (outer == null)
			return inner;
		if (inner == null)
			return outer;
		if (outer.equals(inner) && !outer.equals("zero-or-more"))
			return outer;
		return "zero-or-more";
	}
}
