/*
 * Turns an object model into Java source files under an output directory. A Generator is built
 * from a model given directly, read from a .bom file, or made from a DTD by DTD2XML; renameClass
 * can then change class names before generation. generateAll first looks up the root class, then
 * writes an empty source for each interface and one generated class for each class entry.
 * generateClass builds each class as one string, in this order: fields, constructors, accessors,
 * marshal, unmarshal and validate, plus document I/O for the root. The model and the output
 * directory are the state shared by all these steps.
 */
package com.borland.xml.toolkit.generator;

import com.borland.xml.toolkit.InvalidDirectoryException;
import com.borland.xml.toolkit.WrongRootElementException;
import com.borland.xml.toolkit.generator.model.Attribute;
import com.borland.xml.toolkit.generator.model.Child;
import com.borland.xml.toolkit.generator.model.Either;
import com.borland.xml.toolkit.generator.model.InterfaceName;
import com.borland.xml.toolkit.generator.model.ObjectModel;
import com.borland.xml.toolkit.generator.model._Class;
import com.borland.xml.toolkit.generator.model._Interface;
import com.borland.xml.toolkit.generator.model._Package;
import com.borland.xml.toolkit.generator.property.BxProperty;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Writes the Java classes of an object model: for each element a class that holds its
 * attributes and children, writes itself as an Element (marshal), reads itself from one
 * (unmarshal) and checks what its DTD requires (validate); the root class also reads and
 * writes whole documents. Text (#PCDATA) elements extend TextElement.
 */
public class Generator {

	/**
	 * Generated code names every toolkit class by this fully qualified prefix, so the written
	 * files need no import statements.
	 */
	private static final String TK = "com.borland.xml.toolkit.";

	private ObjectModel om;
	private String templateDir;
	/**
	 * Stays null until setOutputDir or the .bom constructor sets it; generateAll falls back to the
	 * current directory.
	 */
	private String outputDir;

	/**
	 * Reads a DTD into an object model whose root is the given element.
	 */
	public static Generator importFromDtd(File dtdFile, String rootElement)
			throws IOException, DataModel.MissingRootClassException {
		DTD2XML d2x = new DTD2XML();
		try {
			// The DTD is parsed and checked for the root element before any Generator exists.
			d2x.generate(dtdFile.getPath(), rootElement);
		} catch (WrongRootElementException e) {
			// A bad root element is reported with the same exception type as a model with no root
			// class, so callers handle a single case.
			throw new DataModel.MissingRootClassException(e.getMessage());
		}
		// No template directory and no output directory are set here; generateAll will write under
		// the current directory.
		return new Generator(d2x.getRoot(), null);
	}

	public Generator(ObjectModel om, String templateDir) {
		this.om = om;
		this.templateDir = templateDir;
	}

	/**
	 * Reads the object model from a .bom file; the output goes next to it.
	 */
	public Generator(File bomFile, String templateDir) throws IOException {
		this(ObjectModel.unmarshal(bomFile), templateDir);
		// The model is checked only after this() has stored it; a null result from reading the
		// file is reported as an IOException.
		if (om == null)
			throw new IOException("can't read the object model " + bomFile);
		// A bare name such as "order.bom" has no parent, so output then goes to the current
		// directory.
		outputDir = (bomFile.getParent() == null) ? System.getProperty("user.dir") : bomFile.getParent();
	}

	public void setTemplateDir(String templateDir) {
		this.templateDir = templateDir;
	}

	public String getTemplateDir() {
		return templateDir;
	}

	/**
	 * Sets the directory the sources are written under; null or empty is the current directory.
	 *
	 * @throws InvalidDirectoryException if the path is there and is no directory
	 */
	public void setOutputDir(String outputDir) throws InvalidDirectoryException {
		if (outputDir == null || outputDir.length() == 0)
			outputDir = System.getProperty("user.dir");
		File dir = new File(outputDir);
		// A path that does not exist yet is accepted; write creates it through DataModel.makeDirs.
		if (dir.exists() && !dir.isDirectory())
			throw new InvalidDirectoryException("invalid output directory: \"" + outputDir + "\"");
		this.outputDir = outputDir;
	}

	/**
	 * @return the output directory, or null if none is set
	 */
	public String getOutputDir() {
		return outputDir;
	}

	public ObjectModel getObjectModel() {
		return om;
	}

	public _Class getRootClass() throws DataModel.MissingRootClassException {
		// Builds a fresh DataModel on each call, which scans the class list and throws when no
		// class has the model's root tag name.
		return new DataModel(om).getRootClass();
	}

	/**
	 * @return the class of the given Java name, or null
	 */
	public _Class findClass(String name) {
		// A linear scan over the class list; if two classes share a Java name, the first one wins.
		for (Iterator it = om.get_ClassList().iterator(); it.hasNext();) {
			_Class c = (_Class) it.next();
			if (c.getNameText().equals(name))
				return c;
		}
		return null;
	}

	/**
	 * @return the package of the given reference name, or null
	 */
	public _Package findPackage(String refName) {
		// Matches on the reference name that classes point to, not on the package name that is
		// written into the source.
		for (Iterator it = om.get_PackageList().iterator(); it.hasNext();) {
			_Package p = (_Package) it.next();
			if (p.getPackageRefNameText().equals(refName))
				return p;
		}
		return null;
	}

	/**
	 * Renames the classes of the elements that the map names, and the children that refer to
	 * them.
	 */
	public void renameClass(BxProperty map) {
		// The map goes from tag name to new class name, e.g. "order" to "PurchaseOrder".
		for (Iterator it = map.getClassNames().entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			for (Iterator ci = om.get_ClassList().iterator(); ci.hasNext();) {
				_Class c = (_Class) ci.next();
				if (c.getTagNameText().equals(entry.getKey())) {
					// The old name has to be read before setNameText runs, because it is the name
					// that the children of every class still use.
					String oldName = c.getNameText();
					// Every class is scanned, the renamed one included, so self-references in a
					// recursive content model are renamed as well.
					for (Iterator all = om.get_ClassList().iterator(); all.hasNext();)
						renameChildren(((_Class) all.next()).getChildEitherList(), oldName, (String) entry.getValue());
					c.setNameText((String) entry.getValue());
				}
			}
		}
	}

	private static void renameChildren(List items, String oldName, String newName) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Child) {
				if (((Child) o).getNameText().equals(oldName))
					((Child) o).setNameText(newName);
			} else {
				// Model items are Child or Either; both branches of an Either are descended, so
				// nested choices are renamed at any depth.
				renameChildren(((Either) o).getLeft().getChildEitherList(), oldName, newName);
				renameChildren(((Either) o).getRight().getChildEitherList(), oldName, newName);
			}
		}
	}

	/**
	 * Writes the source of every class and interface of the model.
	 */
	public void generateAll() throws IOException, DataModel.MissingRootClassException {
		if (outputDir == null)
			outputDir = System.getProperty("user.dir");
		// The root class is found before any file is written, so a model without one fails without
		// leaving partial output.
		_Class root = getRootClass();
		for (Iterator it = om.get_InterfaceList().iterator(); it.hasNext();) {
			String name = ((_Interface) it.next()).getNameText();
			// Interfaces always go into the package whose reference name is "default"; when there
			// is none, the package is null and the file has no package statement.
			_Package pkg = findPackage("default");
			write(pkg, name, packageStatement(pkg) + "public interface " + name + " {\n}\n");
		}
		for (Iterator it = om.get_ClassList().iterator(); it.hasNext();) {
			_Class c = (_Class) it.next();
			_Package pkg = findPackage(c.getPackageRefNameText());
			// Root status is decided by object identity with the class that DataModel found.
			write(pkg, c.getNameText(), generateClass(c, c == root));
		}
	}

	private void write(_Package pkg, String className, String source) throws IOException {
		String packageName = packageName(pkg);
		// makeDirs also reports true when the directory already exists.
		if (!DataModel.makeDirs(outputDir, packageName))
			throw new IOException("can't make the directory of package " + packageName);
		File file = new File(outputDir, DataModel.getFilePath(packageName, className));
		String policy = (pkg == null) ? null : pkg.getWritePolicyText();
		// An existing file is kept only when its package gives a write policy other than
		// "overwrite"; a missing package or policy means overwrite.
		if (file.exists() && policy != null && !policy.equals("overwrite"))
			return;
		// FileWriter writes in the platform's default charset.
		Writer writer = new FileWriter(file);
		try {
			writer.write(source);
		} finally {
			// Closing in finally releases the file even when the write throws.
			writer.close();
		}
	}

	private static String packageName(_Package pkg) {
		// Both a missing package and a missing name mean the default package, whose name is the
		// empty string.
		return (pkg == null || pkg.getPackageNameText() == null) ? "" : pkg.getPackageNameText().trim();
	}

	private static String packageStatement(_Package pkg) {
		String name = packageName(pkg);
		return (name.length() == 0) ? "" : "package " + name + ";\n\n";
	}

	/** A child property of a class: the class of its elements, and how many it holds. */
	private static class Property {
		_Class type;
		String name;
		boolean list, required;
	}

	/**
	 * @return the child properties of a class, in content order; the children of a choice and
	 *         a child that occurs more than once are lists
	 */
	private List properties(List items, boolean inChoice, List properties) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Either) {
				// Every child inside a choice becomes an optional list, whatever its own operator.
				properties(((Either) o).getLeft().getChildEitherList(), true, properties);
				properties(((Either) o).getRight().getChildEitherList(), true, properties);
				continue;
			}
			Child child = (Child) o;
			_Class type = findClass(child.getNameText());
			String op = child.getOperatorText();
			Property p = null;
			// Properties are keyed by class identity, so a class that appears twice in a model
			// such as (a, b, a) gets a single property.
			for (Iterator pi = properties.iterator(); pi.hasNext();) {
				Property known = (Property) pi.next();
				if (known.type == type)
					p = known;
			}
			if (p != null) {
				// A repeated class turns the existing property into a list; its required flag
				// stays as set by the first occurrence.
				p.list = true;
				continue;
			}
			p = new Property();
			p.type = type;
			// The property's own name is preferred over the class name, with its first letter
			// capitalised for use in accessor names.
			p.name = DTD2XML.initCaps(type.getPropertyNameText() != null ? type.getPropertyNameText() : type.getNameText());
			// A missing operator means exactly once, so that case gives a single required
			// property; "optional" gives a single optional one; "zero-or-more" gives an optional
			// list; "one-or-more" gives a required list.
			p.list = inChoice || "zero-or-more".equals(op) || "one-or-more".equals(op);
			p.required = !inChoice && (op == null || "one-or-more".equals(op));
			properties.add(p);
		}
		return properties;
	}

	private String typeName(_Class c, _Class owner) {
		String pkg = packageName(findPackage(c.getPackageRefNameText()));
		String ownerPkg = packageName(findPackage(owner.getPackageRefNameText()));
		// A name is qualified only when it is in a named package that differs from the owner's,
		// e.g. a class Item in "b" used from "a" gives "b.Item".
		return (pkg.length() == 0 || pkg.equals(ownerPkg)) ? c.getNameText() : pkg + "." + c.getNameText();
	}

	private static boolean isText(_Class c) {
		// A class with no children counts as text unless it is flagged as empty, so a childless
		// element without that flag extends TextElement.
		return c.getChildEitherList().isEmpty() && (c.getEmpty() == null || !c.getEmpty().isOn());
	}

	private static String quote(String s) {
		// Gives a Java string literal: backslashes and quotes are escaped, e.g. a"b gives "a\"b",
		// and null gives the bare literal null.
		return (s == null) ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String attributeField(Attribute a) {
		String name = (a.getPropertyNameText() != null) ? a.getPropertyNameText() : DTD2XML.varName(a.getNameText());
		// A Java keyword cannot be a field name, so it gets an underscore, e.g. "class" gives
		// "_class".
		return javax.lang.model.SourceVersion.isKeyword(name) ? "_" + name : name;
	}

	/**
	 * Only generateAll calls this in the code shown; root adds the DTD id fields and the
	 * whole-document read and write methods.
	 */
	String generateClass(_Class c, boolean root) {
		String name = c.getNameText();
		boolean text = isText(c);
		List props = properties(c.getChildEitherList(), false, new ArrayList());
		List attrs = c.getAttributeList();
		StringBuffer s = new StringBuffer();
		s.append(packageStatement(findPackage(c.getPackageRefNameText())));
		s.append("/**\n * Binding for the <").append(c.getTagNameText()).append("> element");
		if (c.getContentModelText() != null && c.getContentModelText().length() > 0)
			s.append(": ").append(c.getContentModelText().replace("*/", "* /"));
		s.append("\n */\npublic class ").append(name).append(" extends ").append(TK).append(text ? "TextElement" : "XmlObject");
		List interfaces = c.getInterfaceNameList();
		for (int i = 0; i < interfaces.size(); i++)
			s.append(i == 0 ? " implements " : ", ").append(((InterfaceName) interfaces.get(i)).getText());
		// Parents' unmarshal code compares child element names with this static field.
		s.append(" {\n\n\tpublic static java.lang.String _tagName = ").append(quote(c.getTagNameText())).append(";\n");
		for (Iterator it = attrs.iterator(); it.hasNext();)
			s.append("\tpublic ").append(TK).append("Attribute ").append(attributeField((Attribute) it.next())).append(";\n");
		for (Iterator it = props.iterator(); it.hasNext();) {
			Property p = (Property) it.next();
			// List fields start empty so that add, marshal and validate never meet null; single
			// children start null.
			if (p.list)
				s.append("\tprotected java.util.ArrayList _obj").append(p.name).append(" = new java.util.ArrayList();\n");
			else
				s.append("\tprotected ").append(typeName(p.type, c)).append(" _obj").append(p.name).append(";\n");
		}
		if (root) {
			// quote turns a missing public or system id into null in the generated code.
			s.append("\tprotected java.lang.String publicId = ").append(quote(om.getDtd().getPublicIdText())).append(";\n");
			s.append("\tprotected java.lang.String systemId = ").append(quote(om.getDtd().getSystemIdText())).append(";\n");
		}

		// constructors
		s.append("\n\tpublic ").append(name).append("() {\n\t\tsuper();\n");
		for (Iterator it = attrs.iterator(); it.hasNext();) {
			Attribute a = (Attribute) it.next();
			// Each attribute object carries its DTD type, default type and default value; a
			// missing default value becomes "".
			s.append("\t\tthis.").append(attributeField(a)).append(" = new ").append(TK).append("Attribute(")
				.append(quote(a.getNameText())).append(", ").append(quote(a.getTypeText())).append(", ")
				.append(quote(a.getDefaultTypeText())).append(", ")
				.append(quote(a.getDefaultValueText() == null ? "" : a.getDefaultValueText())).append(");\n");
		}
		s.append("\t}\n");
		if (text)
			s.append("\n\tpublic ").append(name).append("(java.lang.String text) {\n\t\tthis();\n\t\tsetText(text);\n\t}\n");

		// accessors
		for (Iterator it = attrs.iterator(); it.hasNext();) {
			String field = attributeField((Attribute) it.next());
			// The underscore added for keywords is removed, so the accessors keep the plain
			// XML-derived name.
			String prop = DTD2XML.initCaps(field.startsWith("_") ? field.substring(1) : field);
			s.append("\n\tpublic java.lang.String get").append(prop).append("() {\n\t\treturn ").append(field).append(".getValue();\n\t}\n");
			s.append("\n\tpublic void set").append(prop).append("(java.lang.String value) {\n\t\t").append(field).append(".setValue(value);\n\t}\n");
		}
		for (Iterator it = props.iterator(); it.hasNext();) {
			Property p = (Property) it.next();
			String t = typeName(p.type, c);
			String f = "_obj" + p.name;
			if (p.list) {
				s.append("\n\tpublic ").append(t).append("[] get").append(p.name).append("() {\n\t\treturn (").append(t).append("[]) ").append(f).append(".toArray(new ").append(t).append("[0]);\n\t}\n");
				s.append("\n\tpublic ").append(t).append(" get").append(p.name).append("(int index) {\n\t\treturn (").append(t).append(") ").append(f).append(".get(index);\n\t}\n");
				s.append("\n\tpublic int get").append(p.name).append("Count() {\n\t\treturn ").append(f).append(".size();\n\t}\n");
				s.append("\n\tpublic java.util.List get").append(p.name).append("List() {\n\t\treturn java.util.Collections.unmodifiableList(").append(f).append(");\n\t}\n");
				// A null value is rejected before _setParent can be called on it; each added child
				// records this object as its parent.
				s.append("\n\tpublic boolean add").append(p.name).append("(").append(t).append(" value) {\n\t\tif (value == null)\n\t\t\treturn false;\n\t\tvalue._setParent(this);\n\t\treturn ").append(f).append(".add(value);\n\t}\n");
				s.append("\n\tpublic ").append(t).append(" remove").append(p.name).append("(int index) {\n\t\treturn (").append(t).append(") ").append(f).append(".remove(index);\n\t}\n");
			} else {
				s.append("\n\tpublic ").append(t).append(" get").append(p.name).append("() {\n\t\treturn ").append(f).append(";\n\t}\n");
				// Setting null clears the child; a non-null child gets this object as its parent.
				s.append("\n\tpublic void set").append(p.name).append("(").append(t).append(" value) {\n\t\tthis.").append(f).append(" = value;\n\t\tif (value != null)\n\t\t\tvalue._setParent(this);\n\t}\n");
				if (isText(p.type)) {
					s.append("\n\tpublic java.lang.String get").append(p.name).append("Text() {\n\t\treturn (").append(f).append(" == null) ? null : ").append(f).append(".getText();\n\t}\n");
					// The child type is a text class, so the String constructor emitted for it at
					// generation time exists.
					s.append("\n\tpublic void set").append(p.name).append("Text(java.lang.String text) {\n\t\tset").append(p.name).append("(new ").append(t).append("(text));\n\t}\n");
				}
			}
		}
		s.append("\n\tpublic java.lang.String get_TagName() {\n\t\treturn _tagName;\n\t}\n");

		// marshal
		s.append("\n\tpublic ").append(TK).append("Element marshal() {\n\t\t").append(TK).append("Element e = ")
			.append(text ? "super.marshal()" : "new " + TK + "Element(get_TagName())").append(";\n");
		for (Iterator it = attrs.iterator(); it.hasNext();)
			s.append("\t\te.addAttribute(").append(attributeField((Attribute) it.next())).append(".marshal());\n");
		for (Iterator it = props.iterator(); it.hasNext();) {
			Property p = (Property) it.next();
			String f = "_obj" + p.name;
			if (p.list)
				s.append("\t\tfor (java.util.Iterator it = ").append(f).append(".iterator(); it.hasNext();) {\n\t\t\t").append(TK).append("XmlObject o = (").append(TK).append("XmlObject) it.next();\n\t\t\te.addComment(o._marshalCommentList());\n\t\t\te.addContent(o.marshal());\n\t\t}\n");
			else
				s.append("\t\tif (").append(f).append(" != null) {\n\t\t\te.addComment(").append(f).append("._marshalCommentList());\n\t\t\te.addContent(").append(f).append(".marshal());\n\t\t}\n");
		}
		// Bottom comments are added last, after every child.
		s.append("\t\te.addComment(_marshalBottomCommentList());\n\t\treturn e;\n\t}\n");

		// unmarshal
		s.append("\n\tpublic static ").append(name).append(" unmarshal(").append(TK).append("Element e) {\n\t\tif (e == null)\n\t\t\treturn null;\n\t\t")
			.append(name).append(" self = new ").append(name).append("();\n");
		if (text)
			s.append("\t\t").append(TK).append("TextElement.unmarshal(e, self);\n");
		for (Iterator it = attrs.iterator(); it.hasNext();) {
			Attribute a = (Attribute) it.next();
			// Only attributes present in the element are set; absent ones keep the defaults from
			// the constructor.
			s.append("\t\tif (e.getAttribute(").append(quote(a.getNameText())).append(") != null)\n\t\t\tself.")
				.append(attributeField(a)).append(".setValue(e.getAttribute(").append(quote(a.getNameText())).append("));\n");
		}
		// The generated loop holds pending comments until the next element.
		s.append("\t\tjava.util.ArrayList comments = null;\n\t\tfor (java.util.Iterator it = e.getChildObjects().iterator(); it.hasNext();) {\n")
			.append("\t\t\tjava.lang.Object o = it.next();\n\t\t\tif (o instanceof ").append(TK).append("Comment) {\n")
			.append("\t\t\t\tif (comments == null)\n\t\t\t\t\tcomments = new java.util.ArrayList();\n\t\t\t\tcomments.add(o);\n")
			.append("\t\t\t} else if (o instanceof ").append(TK).append("Element) {\n\t\t\t\t").append(TK).append("Element ce = (")
			.append(TK).append("Element) o;\n\t\t\t\t").append(TK).append("XmlObject child = null;\n");
		for (int i = 0; i < props.size(); i++) {
			Property p = (Property) props.get(i);
			String t = typeName(p.type, c);
			// Children are matched against each property's class tag name in content order; single
			// properties use set, so a repeated element keeps only the last one read.
			s.append(i == 0 ? "\t\t\t\tif" : "\t\t\t\telse if").append(" (ce.getName().equals(").append(t).append("._tagName)) {\n\t\t\t\t\t")
				.append(t).append(" x = ").append(t).append(".unmarshal(ce);\n\t\t\t\t\tself.").append(p.list ? "add" : "set").append(p.name)
				.append("(x);\n\t\t\t\t\tchild = x;\n\t\t\t\t}\n");
		}
		// Pending comments go to a recognised child and are cleared after every element, so
		// comments before an unknown element are dropped; comments after the last element become
		// bottom comments.
		s.append("\t\t\t\tif (child != null)\n\t\t\t\t\tchild._unmarshalCommentList(comments);\n\t\t\t\tcomments = null;\n\t\t\t}\n\t\t}\n")
			.append("\t\tself._unmarshalBottomCommentList(comments);\n\t\treturn self;\n\t}\n");

		// validate
		s.append("\n\tpublic ").append(TK).append("ErrorList validate(boolean failFast) {\n\t\t").append(TK).append("ErrorList errors = new ")
			.append(TK).append("ErrorList();\n");
		for (Iterator it = attrs.iterator(); it.hasNext();) {
			Attribute a = (Attribute) it.next();
			// Only REQUIRED attributes are checked; both a null and an empty value count as
			// missing.
			if ("REQUIRED".equals(a.getDefaultTypeText()))
				s.append("\t\tif (").append(attributeField(a)).append(".getValue() == null || ").append(attributeField(a))
					.append(".getValue().length() == 0)\n\t\t\terrors.add(").append(quote("<" + c.getTagNameText() + ">: attribute " + a.getNameText() + " is required")).append(");\n");
		}
		for (Iterator it = props.iterator(); it.hasNext();) {
			Property p = (Property) it.next();
			String f = "_obj" + p.name;
			String missing = quote("<" + c.getTagNameText() + ">: element <" + p.type.getTagNameText() + "> is required");
			if (p.required)
				s.append("\t\tif (").append(f).append(p.list ? ".isEmpty()" : " == null").append(")\n\t\t\terrors.add(").append(missing).append(");\n");
			// In failFast mode, checking stops after the first property that has any error, before
			// its children are validated.
			s.append("\t\tif (failFast && errors.size() > 0)\n\t\t\treturn errors;\n");
			if (p.list)
				s.append("\t\tfor (java.util.Iterator it = ").append(f).append(".iterator(); it.hasNext();)\n\t\t\terrors.add(((")
					.append(TK).append("XmlObject) it.next()).validate(failFast));\n");
			else
				s.append("\t\tif (").append(f).append(" != null)\n\t\t\terrors.add(").append(f).append(".validate(failFast));\n");
		}
		// No errors gives null rather than an empty list, so callers of the generated code test
		// for null.
		s.append("\t\treturn (errors.size() == 0) ? null : errors;\n\t}\n");

		// documents
		if (root) {
			// The ids start from the DTD and can be changed before marshal writes the document.
			s.append("\n\tpublic java.lang.String getPublicId() {\n\t\treturn publicId;\n\t}\n");
			s.append("\n\tpublic void setPublicId(java.lang.String value) {\n\t\tpublicId = value;\n\t}\n");
			s.append("\n\tpublic java.lang.String getSystemId() {\n\t\treturn systemId;\n\t}\n");
			s.append("\n\tpublic void setSystemId(java.lang.String value) {\n\t\tsystemId = value;\n\t}\n");
			// Both marshal overloads pass the current public and system ids to XmlUtil together
			// with the element tree.
			s.append("\n\tpublic void marshal(java.io.OutputStream os) throws java.io.IOException {\n\t\t").append(TK)
				.append("XmlUtil.writeDocument(os, marshal(), publicId, systemId, null);\n\t}\n");
			s.append("\n\tpublic void marshal(java.io.File file) throws java.io.IOException {\n\t\t").append(TK)
				.append("XmlUtil.writeDocument(file, marshal(), publicId, systemId, null);\n\t}\n");
			// Both unmarshal overloads take the document's root element and hand it to the
			// element-level unmarshal, which returns null if it gets null.
			s.append("\n\tpublic static ").append(name).append(" unmarshal(java.io.InputStream is) {\n\t\treturn unmarshal(").append(TK)
				.append("XmlUtil.getDocRootElement(is));\n\t}\n");
			s.append("\n\tpublic static ").append(name).append(" unmarshal(java.io.File file) {\n\t\treturn unmarshal(").append(TK)
				.append("XmlUtil.getDocRootElement(file));\n\t}\n");
		}
		s.append("}\n");
		return s.toString();
	}
}
