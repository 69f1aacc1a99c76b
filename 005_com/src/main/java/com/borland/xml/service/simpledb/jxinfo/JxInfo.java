package com.borland.xml.service.simpledb.jxinfo;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Outputter;
import com.borland.xml.toolkit.XmlUtil;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

/**
 * Binding for the jx-info element: seven optional attributes plus an ordered list of column-name
 * children, with comments kept next to the child they precede.
 */
public class JxInfo extends com.borland.xml.toolkit.XmlObject {

	/**
	 * The user's password
	 */
	public Attribute password;

	/**
	 * Package Name
	 */
	public Attribute packagename;

	/**
	 * The document type to generate the DTD
	 */
	public Attribute doctype;

	public Attribute driver;

	public Attribute table;

	public Attribute url;

	/**
	 * The user's username
	 */
	public Attribute username;

	/**
	 * element list
	 */
	protected ArrayList _objColumnName;

	/**
	 * _publicId
	 */
	protected String publicId;
	/**
	 * _systemId
	 */
	protected String systemId;
	protected Outputter _outputter = null;

	public JxInfo() {
		super();
		// All seven attributes are declared CDATA and IMPLIED, so a document may leave out any of
		// them.
		this.password = new Attribute("password", "CDATA", "IMPLIED", "");
		this.packagename = new Attribute("packagename", "CDATA", "IMPLIED", "");
		this.doctype = new Attribute("doctype", "CDATA", "IMPLIED", "");
		this.driver = new Attribute("driver", "CDATA", "IMPLIED", "");
		this.table = new Attribute("table", "CDATA", "IMPLIED", "");
		this.url = new Attribute("url", "CDATA", "IMPLIED", "");
		this.username = new Attribute("username", "CDATA", "IMPLIED", "");
		this._objColumnName = new ArrayList();
		// These start as empty strings rather than null, and every writeDocument call passes them
		// on.
		publicId = "";
		systemId = "";
		_outputter = null;
	}

	/**
	 * Attribute - not required
	 */
	public String getPassword() {
		return password.getValue();
	}

	/**
	 * Attribute - not required
	 */
	public void setPassword(String value) {
		password.setValue(value);
	}

	/**
	 * Attribute - not required
	 */
	public String getPackagename() {
		return packagename.getValue();
	}

	/**
	 * Attribute - not required
	 */
	public void setPackagename(String value) {
		packagename.setValue(value);
	}

	/**
	 * Attribute - not required
	 */
	public String getDoctype() {
		return doctype.getValue();
	}

	/**
	 * Attribute - not required
	 */
	public void setDoctype(String value) {
		doctype.setValue(value);
	}

	/**
	 * Attribute - not required
	 */
	public String getDriver() {
		return driver.getValue();
	}

	/**
	 * Attribute - not required
	 */
	public void setDriver(String value) {
		driver.setValue(value);
	}

	/**
	 * Attribute - not required
	 */
	public String getTable() {
		return table.getValue();
	}

	/**
	 * Attribute - not required
	 */
	public void setTable(String value) {
		table.setValue(value);
	}

	/**
	 * Attribute - not required
	 */
	public String getUrl() {
		return url.getValue();
	}

	/**
	 * Attribute - not required
	 */
	public void setUrl(String value) {
		url.setValue(value);
	}

	/**
	 * Attribute - not required
	 */
	public String getUsername() {
		return username.getValue();
	}

	/**
	 * Attribute - not required
	 */
	public void setUsername(String value) {
		username.setValue(value);
	}

	public ColumnName[] getColumnName() {
		// Returns a new array each call, so replacing its slots does not change the list, though
		// the ColumnName objects are shared.
		return (ColumnName[]) _objColumnName.toArray(new ColumnName[0]);
	}

	/**
	 * Null or empty clears the current list in place, so views from getColumnNameList see it
	 * empty. Otherwise the list is replaced by a copy of the array, and views taken earlier keep
	 * showing the old list.
	 */
	public void setColumnName(ColumnName[] value) {
		if (value == null || value.length == 0) {
			this._objColumnName.clear();
		} else {
			this._objColumnName = new ArrayList(Arrays.asList(value));
			for (int i = 0; i < value.length; i++) {
				// Null entries are stored as they are but get no parent, and marshal and validate
				// skip them.
				if (value[i] != null) {
					value[i]._setParent(this);
				}
			}
		}
		return;
	}

	public ColumnName getColumnName(int index) {
		// Throws IndexOutOfBoundsException when index is outside 0..count-1.
		return (ColumnName) this._objColumnName.get(index);
	}

	public void setColumnName(int index, ColumnName value) {
		// A null value removes the entry instead of storing null, so later entries shift down one
		// place and the count drops by one.
		if (value == null) {
			this.removeColumnName(index);
		} else {
			this._objColumnName.set(index, value);
			value._setParent(this);
		}
	}

	/**
	 * Null entries added through the array or collection setters are counted too.
	 */
	public int getColumnNameCount() {
		return _objColumnName.size();
	}

	public boolean isNoColumnName() {
		return _objColumnName.size() == 0;
	}

	public List getColumnNameList() {
		// Read-only view of the current backing list; it reflects later adds and removes but not a
		// replacement by setColumnName(ColumnName[]).
		return Collections.unmodifiableList(_objColumnName);
	}

	public boolean addColumnName(ColumnName value) {
		// Null is refused and nothing is added, so this overload never stores null.
		if (value == null)
			return false;
		else {
			value._setParent(this);
			return this._objColumnName.add(value);
		}
	}

	/**
	 * Every item in the collection is added, including nulls; only items that are XmlObjects get
	 * this object as parent. A null collection returns false and adds nothing.
	 */
	public boolean addColumnName(Collection c) {
		if (c == null)
			return false;
		else {
			Iterator iter = c.iterator();
			while (iter.hasNext()) {
				Object item = iter.next();
				if (item != null && item instanceof com.borland.xml.toolkit.XmlObject) {
					((com.borland.xml.toolkit.XmlObject) item)._setParent(this);
				}
			}
			return this._objColumnName.addAll(c);
		}
	}

	public ColumnName removeColumnName(int index) {
		return (ColumnName) this._objColumnName.remove(index);
	}

	public boolean removeColumnName(ColumnName value) {
		// Removes only the first entry equal to value.
		return this._objColumnName.remove(value);
	}

	public void clearColumnNameList() {
		this._objColumnName.clear();
	}

	/**
	 * marshal this object to an OutputStream and use the stored Outputter
	 */
	public void marshal(java.io.OutputStream os) throws IOException {
		// Uses whatever outputter was stored through _setOutputter or the _set* methods, or null
		// if none was ever set.
		XmlUtil.writeDocument(os, marshal(), getPublicId(), getSystemId(), _outputter);
	}

	/**
	 * marshal this object to an OutputStream and specify the indent spacing
	 */
	public void marshal(java.io.OutputStream os, String indent) throws IOException {
		// This overload and the others that take format arguments build a new Outputter for the
		// call; the stored outputter is neither used nor changed.
		XmlUtil.writeDocument(os, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
	}

	/**
	 * marshal this object to an OutputStream and specify the indent spacing and
	 * the encoding
	 */
	public void marshal(java.io.OutputStream os, String indent, String encoding) throws IOException {
		XmlUtil.writeDocument(os, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
	}

	/**
	 * marshal this object to an OutputStream and specify the indent spacing and
	 * the newlines and the encoding
	 */
	public void marshal(java.io.OutputStream os, String indent, boolean newlines,
			String encoding, boolean printEncoding, boolean printXMLDeclaration)
			throws IOException {
		XmlUtil.writeDocument(os, marshal(), getPublicId(), getSystemId(), new Outputter(
				indent, newlines, encoding, printEncoding, printXMLDeclaration));
	}

	/**
	 * marshal this object to an OutputStream and use the specified Outputter
	 */
	public void marshal(java.io.OutputStream os, Outputter outputter) throws IOException {
		XmlUtil.writeDocument(os, marshal(), getPublicId(), getSystemId(), outputter);
	}

	/**
	 * marshal this object with the root tag
	 * 
	 * @param the name of the output file specified as a String
	 */
	public void marshal(java.lang.String outFileName) throws IOException {
		XmlUtil.writeDocument(outFileName, marshal(), getPublicId(), getSystemId(), _outputter);
	}

	/**
	 * marshal this object with the root tag
	 * 
	 * @param the name of the output file specified as a String
	 */
	public void marshal(java.lang.String outFileName, String indent) throws IOException {
		XmlUtil.writeDocument(outFileName, marshal(), getPublicId(), getSystemId(), new Outputter(
				indent));
	}

	/**
	 * marshal this object with the root tag
	 * 
	 * @param the name of the output file specified as a String
	 */
	public void marshal(java.lang.String outFileName, String indent, String encoding)
			throws IOException {
		XmlUtil.writeDocument(outFileName, marshal(), getPublicId(), getSystemId(), new Outputter(
				indent, encoding));
	}

	/**
	 * marshal this object with the root tag
	 * 
	 * @param the name of the output file specified as a String
	 */
	public void marshal(java.lang.String outFileName, String indent, boolean newlines,
			String encoding, boolean printEncoding, boolean printXMLDeclaration)
			throws IOException {
		XmlUtil.writeDocument(outFileName, marshal(), getPublicId(), getSystemId(), new Outputter(
				indent, newlines, encoding, printEncoding, printXMLDeclaration));
	}

	/**
	 * marshal this object with the root tag
	 * 
	 * @param the name of the output file specified as a String
	 */
	public void marshal(java.lang.String outFileName, Outputter outputter) throws IOException {
		XmlUtil.writeDocument(outFileName, marshal(), getPublicId(), getSystemId(), outputter);
	}

	/**
	 * marshal this object with the root tag
	 * 
	 * @param the name of the output file specified as a File
	 */
	public void marshal(java.io.File outFile) throws IOException {
		XmlUtil.writeDocument(outFile, marshal(), getPublicId(), getSystemId(), _outputter);
	}

	/**
	 * marshal this object with the root tag
	 * 
	 * @param the name of the output file specified as a File
	 */
	public void marshal(java.io.File outFile, String indent) throws IOException {
		XmlUtil.writeDocument(outFile, marshal(), getPublicId(), getSystemId(), new Outputter(
				indent));
	}

	/**
	 * marshal this object with the root tag
	 * 
	 * @param the name of the output file specified as a File
	 */
	public void marshal(java.io.File outFile, String indent, String encoding) throws IOException {
		XmlUtil.writeDocument(outFile, marshal(), getPublicId(), getSystemId(), new Outputter(
				indent, encoding));
	}

	/**
	 * marshal this object with the root tag
	 * 
	 * @param the name of the output file specified as a File
	 */
	public void marshal(java.io.File outFile, String indent, boolean newlines, String encoding,
			boolean printEncoding, boolean printXMLDeclaration) throws IOException {
		XmlUtil.writeDocument(outFile, marshal(), getPublicId(), getSystemId(), new Outputter(
				indent, newlines, encoding, printEncoding, printXMLDeclaration));
	}

	/**
	 * marshal this object with the root tag
	 * 
	 * @param the name of the output file specified as a File
	 */
	public void marshal(java.io.File outFile, Outputter outputter) throws IOException {
		XmlUtil.writeDocument(outFile, marshal(), getPublicId(), getSystemId(), outputter);
	}

	/**
	 * marshal this object to a Writer and use the stored Outputter
	 */
	public void marshal(java.io.Writer writer) throws IOException {
		XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), _outputter);
	}

	/**
	 * marshal this object to a Writer and specify the indent spacing
	 */
	public void marshal(java.io.Writer writer, String indent) throws IOException {
		XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
	}

	/**
	 * marshal this object to a Writer and specify the indent spacing and the
	 * encoding
	 */
	public void marshal(java.io.Writer writer, String indent, String encoding) throws IOException {
		XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent,
				encoding));
	}

	/**
	 * marshal this object to an Writer and specify the indent spacing and the
	 * newlines and the encoding
	 */
	public void marshal(java.io.Writer writer, String indent, boolean newlines, String encoding,
			boolean printEncoding, boolean printXMLDeclaration) throws IOException {
		XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent,
				newlines, encoding, printEncoding, printXMLDeclaration));
	}

	/**
	 * marshal this object to an Writer and use the specified Outputter
	 */
	public void marshal(java.io.Writer writer, Outputter outputter) throws IOException {
		XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), outputter);
	}

	/**
	 * creates an object initialized with the contents of an InputStream.
	 * 
	 * @param is
	 *            the input stream from which the XML text is read
	 * @param documentSystemId
	 *            the system (URI) id of the XML document
	 * @param documentDtdValidate
	 *            whether or not to validate with a DTD during parsing.
	 */
	public static JxInfo unmarshal(java.io.InputStream is, String documentSystemId,
			boolean documentDtdValidate, EntityResolver entityResolver, DTDHandler dtdHandler,
			ErrorHandler errorHandler) {
		// All stream, file, name, URL and reader overloads parse to the root element and hand off
		// to unmarshal(Element), so a null root gives a null result.
		return unmarshal(XmlUtil.getDocRootElement(is, documentSystemId, documentDtdValidate,
				entityResolver, dtdHandler, errorHandler));
	}

	/**
	 * creates an object initialized with the contents of an InputStream.
	 * 
	 * @param is
	 *            the input stream from which the XML text is read
	 * @param documentSystemId
	 *            the system (URI) id of the XML document
	 * @param documentDtdValidate
	 *            whether or not to validate with a DTD during parsing.
	 */
	public static JxInfo unmarshal(java.io.InputStream is, String documentSystemId,
			boolean documentDtdValidate) throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
		return unmarshal(XmlUtil.getDocRootElement(is, documentSystemId, documentDtdValidate));
	}

	/**
	 * creates an object initialized with the contents of an InputStream.
	 * 
	 * @param is
	 *            the input stream from which the XML text is read
	 */
	public static JxInfo unmarshal(java.io.InputStream is) {
		return unmarshal(XmlUtil.getDocRootElement(is));
	}

	/**
	 * creates an object initialized with the contents of a File.
	 * 
	 * @param f
	 *            the File from which the XML text is read
	 * @param documentSystemId
	 *            the system (URI) id of the XML document
	 * @param documentDtdValidate
	 *            whether or not to validate with a DTD during parsing.
	 */
	public static JxInfo unmarshal(java.io.File f, String documentSystemId, boolean documentDtdValidate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
		return unmarshal(XmlUtil.getDocRootElement(f, documentSystemId, documentDtdValidate,
				entityResolver, dtdHandler, errorHandler));
	}

	/**
	 * creates an object initialized with the contents of a File.
	 * 
	 * @param f
	 *            the File from which the XML text is read
	 * @param documentSystemId
	 *            the system (URI) id of the XML document
	 * @param documentDtdValidate
	 *            whether or not to validate with a DTD during parsing.
	 */
	public static JxInfo unmarshal(java.io.File f, String documentSystemId, boolean documentDtdValidate)
			throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
		return unmarshal(XmlUtil.getDocRootElement(f, documentSystemId, documentDtdValidate));
	}

	/**
	 * creates an object initialized with the contents of a File.
	 * 
	 * @param f
	 *            the File from which the XML text is read
	 */
	public static JxInfo unmarshal(java.io.File f) {
		return unmarshal(XmlUtil.getDocRootElement(f));
	}

	/**
	 * creates an object initialized with the contents of a named file.
	 * 
	 * @param fName
	 *            name of the file to open and use as the source of the XML
	 * @param documentSystemId
	 *            the system (URI) id of the XML document
	 * @param documentDtdValidate
	 *            whether or not to validate with a DTD during parsing.
	 */
	public static JxInfo unmarshal(String fName, String documentSystemId, boolean documentDtdValidate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
		return unmarshal(XmlUtil.getDocRootElement(fName, documentSystemId, documentDtdValidate,
				entityResolver, dtdHandler, errorHandler));
	}

	/**
	 * creates an object initialized with the contents of a named file.
	 * 
	 * @param fName
	 *            name of the file to open and use as the source of the XML
	 * @param documentSystemId
	 *            the system (URI) id of the XML document
	 * @param documentDtdValidate
	 *            whether or not to validate with a DTD during parsing.
	 */
	public static JxInfo unmarshal(String fName, String documentSystemId, boolean documentDtdValidate)
			throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
		return unmarshal(XmlUtil.getDocRootElement(fName, documentSystemId, documentDtdValidate));
	}

	/**
	 * creates an object initialized with the contents of a named file.
	 * 
	 * @param fName
	 *            name of the file to open and use as the source of the XML.
	 */
	public static JxInfo unmarshal(String fName) {
		return unmarshal(XmlUtil.getDocRootElement(fName));
	}

	/**
	 * creates an object initialized with the contents of a URL.
	 * 
	 * @param url
	 *            the URL to use as the source of the XML.
	 * @param documentSystemId
	 *            the system (URI) id of the XML document
	 * @param documentDtdValidate
	 *            whether or not to validate with a DTD during parsing.
	 */
	public static JxInfo unmarshal(java.net.URL url, String documentSystemId, boolean documentDtdValidate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
		return unmarshal(XmlUtil.getDocRootElement(url, documentSystemId, documentDtdValidate,
				entityResolver, dtdHandler, errorHandler));
	}

	/**
	 * creates an object initialized with the contents of a URL.
	 * 
	 * @param url
	 *            the URL to use as the source of the XML.
	 * @param documentSystemId
	 *            the system (URI) id of the XML document
	 * @param documentDtdValidate
	 *            whether or not to validate with a DTD during parsing.
	 */
	public static JxInfo unmarshal(java.net.URL url, String documentSystemId, boolean documentDtdValidate)
			throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
		return unmarshal(XmlUtil.getDocRootElement(url, documentSystemId, documentDtdValidate));
	}

	/**
	 * creates an object initialized with the contents of a URL.
	 * 
	 * @param url
	 *            the URL to use as the source of the XML.
	 */
	public static JxInfo unmarshal(java.net.URL url) {
		return unmarshal(XmlUtil.getDocRootElement(url));
	}

	/**
	 * creates an object initialized with the contents of a Reader.
	 * 
	 * @param reader
	 *            the Reader from which the XML text is read
	 * @param documentSystemId
	 *            the system (URI) id of the XML document
	 * @param documentDtdValidate
	 *            whether or not to validate with a DTD during parsing.
	 */
	public static JxInfo unmarshal(Reader reader, String documentSystemId, boolean documentDtdValidate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
		return unmarshal(XmlUtil.getDocRootElement(reader, documentSystemId, documentDtdValidate,
				entityResolver, dtdHandler, errorHandler));
	}

	/**
	 * creates an object initialized with the contents of a Reader.
	 * 
	 * @param reader
	 *            the Reader from which the XML text is read
	 */
	public static JxInfo unmarshal(java.io.Reader reader) {
		return unmarshal(XmlUtil.getDocRootElement(reader));
	}

	/**
	 * Passing null resets to the initial state; the next _set* call then creates a fresh Outputter
	 * with only that setting.
	 */
	public void _setOutputter(Outputter outputter) {
		this._outputter = outputter;
	}

	public Outputter _getOutputter() {
		return _outputter;
	}

	public void _setIndent(String indent) {
		// Creates the outputter on first use so that format settings persist for the marshal
		// overloads that use the stored outputter. A later _setOutputter call discards these
		// settings.
		if (_outputter == null) {
			_outputter = new Outputter();
		}
		_outputter.setIndent(indent);
	}

	public void _setIndentSize(int indentSize) {
		if (_outputter == null) {
			_outputter = new Outputter();
		}
		_outputter.setIndentSize(indentSize);
	}

	public void _setNewlines(boolean newlines) {
		if (_outputter == null) {
			_outputter = new Outputter();
		}
		_outputter.setNewlines(newlines);
	}

	public void _setEncoding(String encoding) {
		if (_outputter == null) {
			_outputter = new Outputter();
		}
		_outputter.setEncoding(encoding);
	}

	public void _setPrintEncoding(boolean printEncoding) {
		if (_outputter == null) {
			_outputter = new Outputter();
		}
		_outputter.setPrintEncoding(printEncoding);
	}

	public void _setPrintXMLDeclaration(boolean printXMLDeclaration) {
		if (_outputter == null) {
			_outputter = new Outputter();
		}
		_outputter.setPrintXMLDeclaration(printXMLDeclaration);
	}

	/**
	 * returns the _publicId
	 */
	public String getPublicId() {
		return publicId;
	}

	/**
	 * sets the _publicId
	 */
	public void setPublicId(String value) {
		publicId = value;
	}

	/**
	 * returns the _systemId
	 */
	public String getSystemId() {
		return systemId;
	}

	/**
	 * sets the _systemId
	 */
	public void setSystemId(String value) {
		systemId = value;
	}

	public com.borland.xml.toolkit.Element marshal() {
		// Attributes are written in a fixed order, then the children in list order, then the
		// bottom comments, matching the layout unmarshal reads back.
		com.borland.xml.toolkit.Element e = new com.borland.xml.toolkit.Element(this.get_TagName());
		e.addAttribute(password.marshal());
		e.addAttribute(packagename.marshal());
		e.addAttribute(doctype.marshal());
		e.addAttribute(driver.marshal());
		e.addAttribute(table.marshal());
		e.addAttribute(url.marshal());
		e.addAttribute(username.marshal());
		for (Iterator iter = _objColumnName.iterator(); iter.hasNext();) {
			ColumnName elem = (ColumnName) iter.next();
			if (elem != null) {
				// Each child's comments are written just before it, so comments keep their place
				// through a read and write cycle.
				e.addComment(elem._marshalCommentList());
				e.addContent(elem.marshal());
			}
		}
		// Comments that followed the last child element come out last.
		e.addComment(this._marshalBottomCommentList());
		return e;
	}

	/**
	 * Does not check the element's own name against jx-info; any element is read as this type. A
	 * null element gives null.
	 */
	public static JxInfo unmarshal(com.borland.xml.toolkit.Element e) {
		if (e == null) {
			return null;
		}
		JxInfo self = new JxInfo();
		ArrayList commentList = null;
		if (self != null) {
			// Each attribute value replaces the constructor default with what the element holds.
			self.password.setValue((e.getAttribute("password")));
			self.packagename.setValue((e.getAttribute("packagename")));
			self.doctype.setValue((e.getAttribute("doctype")));
			self.driver.setValue((e.getAttribute("driver")));
			self.table.setValue((e.getAttribute("table")));
			self.url.setValue((e.getAttribute("url")));
			self.username.setValue((e.getAttribute("username")));
		}
		// Comments are gathered until the next element. A column-name element takes them as its
		// own. Comments left after the last element become the bottom comments.
		for (Iterator it = e.getChildObjects().iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Comment) {
				if (commentList == null) {
					commentList = new ArrayList(2);
				}
				commentList.add(o);
			} else if (o instanceof com.borland.xml.toolkit.Element) {
				com.borland.xml.toolkit.Element ce = (com.borland.xml.toolkit.Element) o;
				// Child elements with any other name are skipped, and the comments gathered before
				// them are dropped with the reset below.
				if (ce.getName().equals(ColumnName._tagName)) {
					ColumnName elem = ColumnName.unmarshal(ce);
					self.addColumnName(elem);
					// commentList is null when no comment came before this child.
					elem._unmarshalCommentList(commentList);
				}
				// reset the commentList
				commentList = null;
			}
		}
		// comments after the last child element
		self._unmarshalBottomCommentList(commentList);
		return self;
	}

	/**
	 * Null entries are skipped. Each child's errors are added in list order.
	 */
	public com.borland.xml.toolkit.ErrorList validate(boolean failFast) {
		com.borland.xml.toolkit.ErrorList errors = new com.borland.xml.toolkit.ErrorList();
		java.util.Iterator iter = _objColumnName.iterator();
		while (iter.hasNext()) {
			ColumnName elem = (ColumnName) iter.next();
			if (elem != null) {
				errors.add(elem.validate(failFast));
				// With failFast, the check runs after each child, so validation stops at the first
				// child that reports errors.
				if (failFast && errors.size() > 0) {
					return errors;
				}
			}
		}
		// Returns null rather than an empty list when nothing failed, so callers must test for
		// null.
		return (errors.size() == 0) ? null : errors;
	}

	/**
	 * Returns a list holding the lists of owned child objects.
	 * 
	 * @return ArrayList
	 */
	public List _getChildren() {
		// Returns an empty list when there are no column names. Otherwise it holds the live
		// backing list itself, not a copy.
		List childList = new ArrayList();

		if (_objColumnName != null && _objColumnName.size() > 0)
			childList.add(_objColumnName);
		return childList;
	}

	public String get_TagName() {
		return _tagName;
	}

	/**
	 * Tag name used for the root element that marshal writes.
	 */
	public static String _tagName = "jx-info";
}
