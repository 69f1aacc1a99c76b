/*
 * Builds a 3d grid data set from an XML document. Each of the five constructors sets up a
 * validating DOM parser in the same way, parses its own kind of input, wraps any parser or I/O
 * failure in a RuntimeException, and then hands the Document to parseDoc. parseDoc reads the
 * root's hole and name attributes, then the label, x, y and z elements, stores them in the
 * inherited grid state, and fires one event with type 2 once everything is loaded. parseDoubles
 * and parseLabels both read the first child node of each matched element, in document order.
 */
package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.event.Chart3dGridDataEvent;
import com.klg.jclass.util.xml.JCXMLDTDResolver;
import com.klg.jclass.util.xml.JCXMLErrorPrinter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *	Read data for a 3d Data set from a XML document.
 *	This only supports grid data types.
 */
public class JCXML3dDataSource extends JCDefault3dGridDataSource {

	//------------------------------------------------------------------------
	// 	Class constants
	//------------------------------------------------------------------------
	public static final String XML_DS_ATT_HOLE				= "hole";
	/**
	 * Root attribute whose value parseDoc passes to setDataSourceName.
	 */
	public static final String XML_DS_ATT_NAME				= "name";

	/**
	 * Each xlabel or ylabel element's text becomes one entry of xLabels or yLabels, in document
	 * order.
	 */
	public static final String XML_DS_XLABEL					= "xlabel";
	public static final String XML_DS_YLABEL					= "ylabel";

	/**
	 * Each xval or yval element holds one number, and the numbers in order form the X or Y grid.
	 */
	public static final String XML_DS_XDATA					= "xval";
	public static final String XML_DS_YDATA					= "yval";
	/**
	 * Each zgrid element is one row of the Z array, and its nested zval elements are that row's
	 * values.
	 */
	public static final String XML_DS_ZGRID					= "zgrid";
	public static final String XML_DS_ZVAL					= "zval";


	//------------------------------------------------------------------------
	//	Constructors
	//------------------------------------------------------------------------

    /**
     *  @param file XML file to read 3d data from.
     */
	public JCXML3dDataSource(File file)
	{
		DocumentBuilderFactory documentBuilderFactory;
		documentBuilderFactory = DocumentBuilderFactory.newInstance();

		// Validation checks the document against its DTD, and problems are passed to the error
		// handler set on the builder below.
		documentBuilderFactory.setValidating(true);
		documentBuilderFactory.setIgnoringComments(true);
		documentBuilderFactory.setIgnoringElementContentWhitespace(true);
		// With coalescing off, CDATA sections stay separate nodes, so an element's first child may
		// not hold all of its text.
		documentBuilderFactory.setCoalescing(false);

		DocumentBuilder documentBuilder = null;
		Document doc = null;

        try {
            // do not resolve external general entities
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilder = documentBuilderFactory.newDocumentBuilder();

			documentBuilder.setErrorHandler(new JCXMLErrorPrinter());

			// use a local copy of the DTD
			documentBuilder.setEntityResolver(new JCXMLDTDResolver("JCChart3dData.dtd"));

            doc = documentBuilder.parse(file);
        } catch (ParserConfigurationException pce) {
            // Every checked parse failure is rethrown unchecked, with the original as its cause,
            // so construction stops and callers need not catch checked exceptions.
            throw new RuntimeException(pce);
        } catch (SAXException saxe) {
		    throw new RuntimeException(saxe);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}

		// This is reached only after a successful parse, so doc is not null here.
		parseDoc(doc);

	}

    /**
     *  @param inputStream InputStream connected to a 3d XML document.
     */
	public JCXML3dDataSource(InputStream inputStream)
	{
		DocumentBuilderFactory documentBuilderFactory;
		documentBuilderFactory = DocumentBuilderFactory.newInstance();

		documentBuilderFactory.setValidating(true);
		documentBuilderFactory.setIgnoringComments(true);
		documentBuilderFactory.setIgnoringElementContentWhitespace(true);
		documentBuilderFactory.setCoalescing(false);

		DocumentBuilder documentBuilder = null;
		Document doc = null;

        try {
            // do not resolve external general entities
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
			documentBuilder.setErrorHandler(new JCXMLErrorPrinter());

			// use a local copy of the DTD
			documentBuilder.setEntityResolver(new JCXMLDTDResolver("JCChart3dData.dtd"));

            // Parses the stream directly; the same factory settings apply as in the other
            // constructors.
            doc = documentBuilder.parse(inputStream);
        } catch (ParserConfigurationException pce) {
            throw new RuntimeException(pce);
        } catch (SAXException saxe) {
		    throw new RuntimeException(saxe);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}

		parseDoc(doc);

	}

    /**
     *  @param reader Reader connected to a 3d XML document.
     */
	public JCXML3dDataSource(Reader reader)
	{
		DocumentBuilderFactory documentBuilderFactory;
		documentBuilderFactory = DocumentBuilderFactory.newInstance();

		documentBuilderFactory.setValidating(true);
		documentBuilderFactory.setIgnoringComments(true);
		documentBuilderFactory.setIgnoringElementContentWhitespace(true);
		documentBuilderFactory.setCoalescing(false);

		DocumentBuilder documentBuilder = null;
		Document doc = null;

        try {
            // do not resolve external general entities
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
			documentBuilder.setErrorHandler(new JCXMLErrorPrinter());

			// use a local copy of the DTD
			documentBuilder.setEntityResolver(new JCXMLDTDResolver("JCChart3dData.dtd"));

            // DocumentBuilder.parse has no Reader overload, so the reader is wrapped in an
            // InputSource.
            doc = documentBuilder.parse(new InputSource(reader));
        } catch (ParserConfigurationException pce) {
            throw new RuntimeException(pce);
        } catch (SAXException saxe) {
		    throw new RuntimeException(saxe);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}

		parseDoc(doc);

	}

    /**
     *  @param uri String representing a URI pointing to a 3d XML document.
     */
	public JCXML3dDataSource(String uri)
	{
		DocumentBuilderFactory documentBuilderFactory;
		documentBuilderFactory = DocumentBuilderFactory.newInstance();

		documentBuilderFactory.setValidating(true);
		documentBuilderFactory.setIgnoringComments(true);
		documentBuilderFactory.setIgnoringElementContentWhitespace(true);
		documentBuilderFactory.setCoalescing(false);

		DocumentBuilder documentBuilder = null;
		Document doc = null;

        try {
            // do not resolve external general entities
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
			documentBuilder.setErrorHandler(new JCXMLErrorPrinter());

			// use a local copy of the DTD
			documentBuilder.setEntityResolver(new JCXMLDTDResolver("JCChart3dData.dtd"));

            // The string is read as a URI to fetch, not as XML text.
            doc = documentBuilder.parse(uri);
        } catch (ParserConfigurationException pce) {
            throw new RuntimeException(pce);
        } catch (SAXException saxe) {
		    throw new RuntimeException(saxe);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}

		parseDoc(doc);

	}

    /**
     *  @param inputSource InputSource connected to a 3d XML document.
     */
	public JCXML3dDataSource(InputSource inputSource)
	{
		DocumentBuilderFactory documentBuilderFactory;
		documentBuilderFactory = DocumentBuilderFactory.newInstance();

		documentBuilderFactory.setValidating(true);
		documentBuilderFactory.setIgnoringComments(true);
		documentBuilderFactory.setIgnoringElementContentWhitespace(true);
		documentBuilderFactory.setCoalescing(false);

		DocumentBuilder documentBuilder = null;
		Document doc = null;

        try {
            // do not resolve external general entities
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
			documentBuilder.setErrorHandler(new JCXMLErrorPrinter());

			// use a local copy of the DTD
			documentBuilder.setEntityResolver(new JCXMLDTDResolver("JCChart3dData.dtd"));

            doc = documentBuilder.parse(inputSource);
        } catch (ParserConfigurationException pce) {
            throw new RuntimeException(pce);
        } catch (SAXException saxe) {
		    throw new RuntimeException(saxe);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}

		parseDoc(doc);

	}



	//------------------------------------------------------------------------
	//	Protected methods
	//------------------------------------------------------------------------
	protected double convertDoubleValue(String str) {
		// new Double parses like Double.valueOf: surrounding whitespace is ignored, text that is
		// not a number throws NumberFormatException, and null throws NullPointerException. Nothing
		// in this class catches either one, so a bad value stops parseDoc.
		Double d = new Double(str);
		return d.doubleValue();
	}

	protected void parseDoc(Document doc) {
		// normalize merges adjacent text nodes, so getFirstChild returns an element's whole plain
		// text instead of a fragment.
		doc.normalize();
		Element docElement = doc.getDocumentElement();

		// set the root parameters
		if (docElement.hasAttribute(XML_DS_ATT_HOLE)) {
			String holeStr = docElement.getAttribute(XML_DS_ATT_HOLE);
			setHoleValue(convertDoubleValue(holeStr));
		}
		if (docElement.hasAttribute(XML_DS_ATT_NAME)) {
			String name = docElement.getAttribute(XML_DS_ATT_NAME);
			setDataSourceName(name);
		}

		// create the XLabels
		NodeList xlabelElements = docElement.getElementsByTagName(XML_DS_XLABEL);
		// getElementsByTagName searches every descendant of the root, so labels are found at any
		// depth, and zero matches give a zero-length array.
		if (xlabelElements != null) {
			xLabels = parseLabels(xlabelElements);
		}

		// create the YLabels
		NodeList ylabelElements = docElement.getElementsByTagName(XML_DS_YLABEL);
		if (ylabelElements != null) {
			yLabels = parseLabels(ylabelElements);
		}

		// create the Xgrid values
		NodeList xvalElements = docElement.getElementsByTagName(XML_DS_XDATA);
		// The X grid gets one value per xval element; for example, three xval elements holding 0,
		// 1 and 2 give {0.0, 1.0, 2.0}.
		setXGrid(parseDoubles(xvalElements));

		// create the Ygrid values
		NodeList yvalElements = docElement.getElementsByTagName(XML_DS_YDATA);
		setYGrid(parseDoubles(yvalElements));

		// create the Zgrid values
		NodeList zgridElements = docElement.getElementsByTagName(XML_DS_ZGRID);
		// There is one row per zgrid element, and each row is sized by its own zval count, so rows
		// can differ in length: zgrids holding 3 and 2 zvals give rows of length 3 and 2.
		zValues = new double[zgridElements.getLength()][];

		for (int y=0; y<zValues.length; y++) {
			Element zgridElement = (Element)zgridElements.item(y);
			// The search is scoped to this zgrid element, so each value lands in its own row and
			// not in a row built from the whole document.
			NodeList zvalElements = zgridElement.getElementsByTagName(XML_DS_ZVAL);
			zValues[y] = parseDoubles(zvalElements);
		}

		// fire a data changed event
		fireChart3dDataEvent(new Chart3dGridDataEvent(
			this,
				2,
				new JCData3dGridIndex(-100, -100)));
	}

	/**
	 * Converts each node's first child value with convertDoubleValue, so a subclass that overrides
	 * that method changes how every number is parsed.
	 */
	protected double[] parseDoubles(NodeList nodeList) {
		double[] d = new double[nodeList.getLength()];

		for (int i=0; i<d.length; i++) {
			// An empty element has no first child, so getFirstChild returns null and this call
			// throws.
			d[i] = convertDoubleValue(nodeList.item(i).getFirstChild().getNodeValue());
		}

		return d;
	}

	protected String[] parseLabels(NodeList nodeList) {
		String[] s = new String[nodeList.getLength()];

		for (int i=0; i<s.length; i++) {
			// Label text is stored exactly as read, without trimming or conversion.
			s[i] = nodeList.item(i).getFirstChild().getNodeValue();
		}

		return s;
	}
}
