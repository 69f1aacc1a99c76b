/*
 * Holds a whole object model in memory and converts it to and from an "object-model" XML element,
 * file or stream. Each added package, interface and class gets this model as parent and keeps its
 * insertion order. marshal writes the DTD, the root element, the packages, the interfaces, the
 * policy and the classes in that order. unmarshal dispatches on each child's tag name, so input
 * order does not matter. validate only reads the model.
 */
package com.borland.xml.toolkit.generator.model;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;
import com.borland.xml.toolkit.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The object model of a DTD (the .bom file): the DTD ids, the root element, the packages and
 * interfaces of the generated code, the validation policy and one class per element.
 */
public class ObjectModel extends XmlObject {

	public static String _tagName = "object-model";
	private Dtd dtd = new Dtd();
	private String rootElement;
	private ArrayList packages = new ArrayList();
	private ArrayList interfaces = new ArrayList();
	private ValidationPolicy validationPolicy;
	private ArrayList classes = new ArrayList();

	public Dtd getDtd() {
		return dtd;
	}

	/**
	 * @return the tag name of the document's root element
	 */
	public String getRootElementText() {
		return rootElement;
	}

	public void setRootElementText(String rootElement) {
		this.rootElement = rootElement;
	}

	/**
	 * Adds a package; it replaces a package with the same reference name.
	 */
	public void add_Package(_Package pkg) {
		// Matching uses equals on the reference name, so when a file lists two packages with the
		// same reference name only the later one is kept.
		for (Iterator it = packages.iterator(); it.hasNext();) {
			if (((_Package) it.next()).getPackageRefNameText().equals(pkg.getPackageRefNameText()))
				it.remove();
		}
		pkg._setParent(this);
		packages.add(pkg);
	}

	public List get_PackageList() {
		return packages;
	}

	public void add_Interface(_Interface intf) {
		intf._setParent(this);
		interfaces.add(intf);
	}

	public List get_InterfaceList() {
		return interfaces;
	}

	public void setValidationPolicy(ValidationPolicy validationPolicy) {
		this.validationPolicy = validationPolicy;
	}

	public void add_Class(_Class c) {
		c._setParent(this);
		classes.add(c);
	}

	public _Class[] get_Class() {
		return (_Class[]) classes.toArray(new _Class[0]);
	}

	public List get_ClassList() {
		return classes;
	}

	/**
	 * Checks that the root element has a class, that class names are distinct Java names, and
	 * that every child and package a class names is there.
	 *
	 * @return the errors, or null if the model is valid
	 */
	public ErrorList validate() {
		ErrorList errors = new ErrorList();
		// names holds the class Java names, tags their element tags, and refs the package
		// reference names, which are filled before any class is checked.
		HashSet names = new HashSet(), tags = new HashSet(), refs = new HashSet();
		for (Iterator it = packages.iterator(); it.hasNext();)
			refs.add(((_Package) it.next()).getPackageRefNameText());
		for (Iterator it = classes.iterator(); it.hasNext();) {
			_Class c = (_Class) it.next();
			tags.add(c.getTagNameText());
			// Because of ||, a name that fails isJavaName is never put in names, so children
			// naming it are reported too. A second class named "Info" makes add return false and
			// is reported.
			if (!isJavaName(c.getNameText()) || !names.add(c.getNameText()))
				errors.add("class " + c.getNameText() + " of <" + c.getTagNameText() + ">: not a distinct Java name");
			if (c.getPackageRefNameText() != null && !refs.contains(c.getPackageRefNameText()))
				errors.add("class " + c.getNameText() + ": no package " + c.getPackageRefNameText());
		}
		// HashSet allows null, so a null root element passes only if some class has a null tag
		// name.
		if (!tags.contains(rootElement))
			errors.add("no class for the root element " + rootElement);
		// A second pass, after names is complete, lets a child name a class that appears later in
		// the list.
		for (Iterator it = classes.iterator(); it.hasNext();) {
			_Class c = (_Class) it.next();
			checkChildren(c.getNameText(), c.getChildEitherList(), names, errors);
		}
		return errors.isEmpty() ? null : errors;
	}

	/**
	 * Walks content depth first: any item that is not a Child is cast to Either and both of its
	 * alternatives are walked, so errors in nested choices are reported under the owning class.
	 */
	private static void checkChildren(String owner, List items, HashSet names, ErrorList errors) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Child) {
				if (!names.contains(((Child) o).getNameText()))
					errors.add("class " + owner + ": no class " + ((Child) o).getNameText());
			} else {
				checkChildren(owner, ((Either) o).getLeft().getChildEitherList(), names, errors);
				checkChildren(owner, ((Either) o).getRight().getChildEitherList(), names, errors);
			}
		}
	}

	/**
	 * Applies only the Java identifier character rules, so keywords such as "class" pass; "2x"
	 * fails on its first character and "a-b" on the dash.
	 */
	private static boolean isJavaName(String name) {
		if (name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0)))
			return false;
		for (int i = 1; i < name.length(); i++)
			if (!Character.isJavaIdentifierPart(name.charAt(i)))
				return false;
		return true;
	}

	public String get_TagName() {
		return _tagName;
	}

	public Element marshal() {
		Element e = new Element(_tagName);
		e.addContent(dtd.marshal());
		Bom.text(e, "root-element", rootElement);
		for (Iterator it = packages.iterator(); it.hasNext();)
			e.addContent(((_Package) it.next()).marshal());
		for (Iterator it = interfaces.iterator(); it.hasNext();)
			e.addContent(((_Interface) it.next()).marshal());
		// The policy is optional; when it is unset, no element is written.
		if (validationPolicy != null)
			e.addContent(validationPolicy.marshal());
		for (Iterator it = classes.iterator(); it.hasNext();)
			e.addContent(((_Class) it.next()).marshal());
		return e;
	}

	public void marshal(OutputStream os) throws IOException {
		XmlUtil.writeDocument(os, marshal(), null, null, null);
	}

	public void marshal(File file) throws IOException {
		XmlUtil.writeDocument(file, marshal(), null, null, null);
	}

	/**
	 * A null element yields null, so the file and file-name overloads return null whenever
	 * getDocRootElement gives null instead of a root.
	 */
	public static ObjectModel unmarshal(Element e) {
		if (e == null)
			return null;
		ObjectModel self = new ObjectModel();
		// An absent dtd child still yields an empty Dtd, never null.
		self.dtd = Dtd.unmarshal(e.getChild(Dtd._tagName));
		self.rootElement = Bom.text(e, "root-element");
		for (Iterator it = e.getChildObjects().iterator(); it.hasNext();) {
			Object o = it.next();
			if (!(o instanceof Element))
				continue;
			Element ce = (Element) o;
			// Tags not listed here, including dtd and root-element read above, are ignored. With
			// several validation-policy children the last one is kept, and duplicate package
			// reference names collapse through add_Package.
			if (ce.getName().equals(_Package._tagName))
				self.add_Package(_Package.unmarshal(ce));
			else if (ce.getName().equals(_Interface._tagName))
				self.add_Interface(_Interface.unmarshal(ce));
			else if (ce.getName().equals(ValidationPolicy._tagName))
				self.validationPolicy = ValidationPolicy.unmarshal(ce);
			else if (ce.getName().equals(_Class._tagName))
				self.add_Class(_Class.unmarshal(ce));
		}
		return self;
	}

	public static ObjectModel unmarshal(File file) {
		return unmarshal(XmlUtil.getDocRootElement(file));
	}

	public static ObjectModel unmarshal(String fileName) {
		return unmarshal(XmlUtil.getDocRootElement(fileName));
	}
}
