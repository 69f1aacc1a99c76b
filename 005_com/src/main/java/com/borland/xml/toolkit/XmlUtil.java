/*
 * Converts between XML text and the toolkit's Element trees. The file-name and File forms of
 * writeDocument open a stream, and the stream form wraps it in a Writer using the Outputter's
 * encoding. The Writer form then writes the declaration, an optional DOCTYPE and the tree through
 * the recursive write and escape. The getDocRootElement forms turn a stream, file, file name, URL
 * or reader into an InputSource and pass it to parseOrNull or parseOrThrow; both call parse, which
 * builds the tree from SAX events. The forms taking only systemId and validate throw
 * DOMAdapterNotFoundException when no parser can be made; the other forms print the error message
 * and return null.
 */
package com.borland.xml.toolkit;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.Iterator;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Reads XML documents into Element trees and writes Element trees as XML documents.
 */
public class XmlUtil {

	// ---------------------------------------------------------------- writing

	public static void writeDocument(OutputStream os, Element root, String publicId,
			String systemId, Outputter outputter) throws IOException {
		if (outputter == null)
			outputter = new Outputter();
		// The Writer's charset and the encoding named in the XML declaration both come from this
		// one Outputter, so the two always agree.
		Writer writer = new BufferedWriter(new OutputStreamWriter(os, outputter.getEncoding()));
		writeDocument(writer, root, publicId, systemId, outputter);
		writer.flush();
	}

	public static void writeDocument(String fileName, Element root, String publicId,
			String systemId, Outputter outputter) throws IOException {
		writeDocument(new File(fileName), root, publicId, systemId, outputter);
	}

	public static void writeDocument(File file, Element root, String publicId, String systemId,
			Outputter outputter) throws IOException {
		OutputStream os = new FileOutputStream(file);
		try {
			writeDocument(os, root, publicId, systemId, outputter);
		} finally {
			os.close();
		}
	}

	/**
	 * Writes the document: the XML declaration, a DOCTYPE when a system id is given, and the
	 * element tree.
	 */
	public static void writeDocument(Writer writer, Element root, String publicId,
			String systemId, Outputter outputter) throws IOException {
		if (outputter == null)
			outputter = new Outputter();
		// With newlines off, nl is empty and write also drops all indentation, so the whole
		// document comes out on one line.
		String nl = outputter.getNewlines() ? "\n" : "";
		if (outputter.getPrintXMLDeclaration()) {
			writer.write("<?xml version=\"1.0\"");
			if (outputter.getPrintEncoding())
				writer.write(" encoding=\"" + outputter.getEncoding() + "\"");
			writer.write("?>" + nl);
		}
		// A DOCTYPE is written only when there is a non-empty system id; a public id given without
		// one is not written.
		if (systemId != null && systemId.length() > 0) {
			writer.write("<!DOCTYPE " + root.getName());
			if (publicId != null && publicId.length() > 0)
				writer.write(" PUBLIC \"" + publicId + "\" \"" + systemId + "\"");
			else
				writer.write(" SYSTEM \"" + systemId + "\"");
			writer.write(">" + nl);
		}
		write(writer, root, outputter, "", nl);
		writer.flush();
	}

	private static void write(Writer writer, Element e, Outputter outputter, String indent,
			String nl) throws IOException {
		writer.write(indent + "<" + e.getName());
		for (Iterator it = e.getAttributes().iterator(); it.hasNext();) {
			Attribute a = (Attribute) it.next();
			writer.write(" " + a.getName() + "=\"" + escape(a.getValue(), true) + "\"");
		}
		// An element with no child objects is written self-closing, e.g. <a x="1"/>.
		// Element.addContent skips empty strings, so an element whose text was empty also ends up
		// here.
		if (e.getChildObjects().isEmpty()) {
			writer.write("/>" + nl);
			return;
		}
		writer.write(">");
		// Set when any child is an Element or a Comment, i.e. anything that isn't a String.
		boolean elements = false;
		for (Iterator it = e.getChildObjects().iterator(); it.hasNext();) {
			if (!(it.next() instanceof String))
				elements = true;
		}
		// Text only: all the text pieces are joined and written inline, untrimmed, e.g. <a>hi</a>.
		if (!elements) {
			writer.write(escape(e.getText(), false));
		} else {
			writer.write(nl);
			String inner = outputter.getNewlines() ? indent + outputter.getIndent() : "";
			// With child elements or comments present, each String child is trimmed and written on
			// its own line, and whitespace-only text is dropped. This drops the indentation text
			// that parsing keeps, so a read and rewritten document is not indented twice. Comment
			// text is written as it is, without escaping.
			for (Iterator it = e.getChildObjects().iterator(); it.hasNext();) {
				Object o = it.next();
				if (o instanceof Element)
					write(writer, (Element) o, outputter, inner, nl);
				else if (o instanceof Comment)
					writer.write(inner + "<!--" + ((Comment) o).getText() + "-->" + nl);
				else if (((String) o).trim().length() > 0)
					writer.write(inner + escape(((String) o).trim(), false) + nl);
			}
			// Puts the closing tag at the same indent as its opening tag.
			writer.write(indent);
		}
		writer.write("</" + e.getName() + ">" + nl);
	}

	/**
	 * Escapes <, > and & everywhere, and " only in attribute values, which are written in double
	 * quotes; e.g. a"b<c as an attribute value gives a&quot;b&lt;c.
	 */
	private static String escape(String s, boolean attribute) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else if (c == '&')
				sb.append("&amp;");
			else if (c == '"' && attribute)
				sb.append("&quot;");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- reading

	/**
	 * Parses the document and returns its root element.
	 *
	 * @param systemId the system id (URI) that relative references, such as the DTD, resolve
	 *                 against
	 * @param validate validate against the document's DTD
	 * @throws SAXException, IOException when the document can't be read or is not valid
	 * @throws DOMAdapterNotFoundException when no parser can be made for these settings
	 */
	private static Element parse(InputSource source, String systemId, boolean validate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
			throws SAXException, IOException, DOMAdapterNotFoundException {
		// A non-empty systemId replaces any system id the source already has, such as a file's
		// URI, and becomes the base that relative references like the DTD resolve against.
		if (systemId != null && systemId.length() > 0)
			source.setSystemId(systemId);
		XMLReader reader;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Without namespace processing, qName holds the full name as written, prefix included,
			// and that is what element and attribute names are taken from.
			factory.setNamespaceAware(false);
			factory.setValidating(validate);
			reader = factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e) {
			throw new DOMAdapterNotFoundException(e.getMessage());
		}
		// The top of the stack is the innermost open element. The first element started becomes
		// the root. The root is kept in a one-slot array so the anonymous handler can set it
		// through a final local.
		final Stack open = new Stack();
		final Element[] root = new Element[1];
		DefaultHandler2 builder = new DefaultHandler2() {
			public void startElement(String uri, String localName, String qName, Attributes atts) {
				Element e = new Element(qName);
				for (int i = 0; i < atts.getLength(); i++)
					e.addAttribute(new Attribute(atts.getQName(i), atts.getType(i), null, atts.getValue(i)));
				if (open.isEmpty())
					root[0] = e;
				else
					((Element) open.peek()).addContent(e);
				open.push(e);
			}

			public void endElement(String uri, String localName, String qName) {
				open.pop();
			}

			// The parser may deliver one run of text in several calls. Each call adds its own
			// String child, and Element.getText joins them again.
			public void characters(char[] ch, int start, int length) {
				if (!open.isEmpty())
					((Element) open.peek()).addContent(new String(ch, start, length));
			}

			// Comments before or after the root element have no open element and are dropped.
			public void comment(char[] ch, int start, int length) {
				if (!open.isEmpty())
					((Element) open.peek()).getChildObjects().add(new Comment(new String(ch, start, length)));
			}

			// Rethrowing recoverable errors, such as validity errors when validating, makes the
			// parse fail; DefaultHandler's own error method ignores them.
			public void error(SAXParseException e) throws SAXException {
				throw e;
			}
		};
		reader.setContentHandler(builder);
		// Registering the builder as the SAX lexical handler is what makes the parser call
		// comment().
		reader.setProperty("http://xml.org/sax/properties/lexical-handler", builder);
		// A caller's ErrorHandler replaces the builder's, so how recoverable errors are handled is
		// then up to that handler.
		reader.setErrorHandler(errorHandler != null ? errorHandler : builder);
		if (entityResolver != null)
			reader.setEntityResolver(entityResolver);
		if (dtdHandler != null)
			reader.setDTDHandler(dtdHandler);
		reader.parse(source);
		return root[0];
	}

	private static Element parseOrNull(InputSource source, String systemId, boolean validate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
		try {
			return parse(source, systemId, validate, entityResolver, dtdHandler, errorHandler);
		} catch (Exception e) {
			// Every failure, DOMAdapterNotFoundException included, is printed to standard output
			// and turned into a null result.
			System.out.println(e.getMessage());
			return null;
		}
	}

	private static Element parseOrThrow(InputSource source, String systemId, boolean validate)
			throws DOMAdapterNotFoundException {
		try {
			return parse(source, systemId, validate, null, null, null);
		} catch (DOMAdapterNotFoundException e) {
			// Only a missing parser reaches the caller; parse and read errors are printed and give
			// null, as in parseOrNull.
			throw e;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}
	}

	private static InputSource source(File f) {
		// The InputSource is given the file's URI as its system id, so the parser opens the file
		// itself and relative references resolve against the file's directory.
		return new InputSource(f.toURI().toString());
	}

	private static InputSource source(URL url) {
		return new InputSource(url.toString());
	}

	// Each form returns the root element, or null when the document can't be read.

	public static Element getDocRootElement(InputStream is) {
		// A stream carries no system id, so in this form a DTD given by a relative path has no
		// base to resolve against.
		return parseOrNull(new InputSource(is), null, false, null, null, null);
	}

	public static Element getDocRootElement(InputStream is, String systemId, boolean validate)
			throws DOMAdapterNotFoundException {
		return parseOrThrow(new InputSource(is), systemId, validate);
	}

	public static Element getDocRootElement(InputStream is, String systemId, boolean validate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
		return parseOrNull(new InputSource(is), systemId, validate, entityResolver, dtdHandler, errorHandler);
	}

	public static Element getDocRootElement(File f) {
		return parseOrNull(source(f), null, false, null, null, null);
	}

	public static Element getDocRootElement(File f, String systemId, boolean validate)
			throws DOMAdapterNotFoundException {
		return parseOrThrow(source(f), systemId, validate);
	}

	public static Element getDocRootElement(File f, String systemId, boolean validate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
		return parseOrNull(source(f), systemId, validate, entityResolver, dtdHandler, errorHandler);
	}

	public static Element getDocRootElement(String fileName) {
		return getDocRootElement(new File(fileName));
	}

	public static Element getDocRootElement(String fileName, String systemId, boolean validate)
			throws DOMAdapterNotFoundException {
		return getDocRootElement(new File(fileName), systemId, validate);
	}

	public static Element getDocRootElement(String fileName, String systemId, boolean validate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
		return getDocRootElement(new File(fileName), systemId, validate, entityResolver, dtdHandler, errorHandler);
	}

	public static Element getDocRootElement(URL url) {
		return parseOrNull(source(url), null, false, null, null, null);
	}

	public static Element getDocRootElement(URL url, String systemId, boolean validate)
			throws DOMAdapterNotFoundException {
		return parseOrThrow(source(url), systemId, validate);
	}

	public static Element getDocRootElement(URL url, String systemId, boolean validate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
		return parseOrNull(source(url), systemId, validate, entityResolver, dtdHandler, errorHandler);
	}

	public static Element getDocRootElement(Reader reader) {
		return parseOrNull(new InputSource(reader), null, false, null, null, null);
	}

	public static Element getDocRootElement(Reader reader, String systemId, boolean validate,
			EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
		return parseOrNull(new InputSource(reader), systemId, validate, entityResolver, dtdHandler, errorHandler);
	}
}
