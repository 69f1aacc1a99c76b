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
 * A grid data source read from XML. The root element may carry
 * <code>hole</code> and <code>name</code> attributes; the data is read from
 * <code>xlabel</code>, <code>ylabel</code>, <code>xval</code>, <code>yval</code>
 * and <code>zgrid</code>/<code>zval</code> elements.
 *
 * This class does not currently allow editing nor does it support the automatic
 * updating of the data that occurs during standard editing.
 */
public class JCXML3dDataSource extends JCDefault3dGridDataSource {
    public static final String XML_DS_ATT_HOLE = "hole";
    public static final String XML_DS_ATT_NAME = "name";
    public static final String XML_DS_XLABEL = "xlabel";
    public static final String XML_DS_YLABEL = "ylabel";
    public static final String XML_DS_XDATA = "xval";
    public static final String XML_DS_YDATA = "yval";
    public static final String XML_DS_ZGRID = "zgrid";
    public static final String XML_DS_ZVAL = "zval";

    /**
     * This method creates a datasource from an XML URI string.
     * @param xmlString a URI of XML conforming to the XML data format.
     */
    public JCXML3dDataSource(String xmlString) {
        super();
        DocumentBuilder docBuilder = getDocBuilder();
        try {
            Document doc = docBuilder.parse(xmlString);
            parseDoc(doc);
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
    /**
     * This method creates a datasource from an input stream.
     * @param inStream an inputstream containing XML conforming to the XML data format.
     */
    public JCXML3dDataSource(InputStream inStream) {
        super();
        DocumentBuilder docBuilder = getDocBuilder();
        try {
            Document doc = docBuilder.parse(inStream);
            parseDoc(doc);
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
    /**
     * This method creates a datasource from a reader.
     * @param reader a reader containing XML conforming to the XML data format.
     */
    public JCXML3dDataSource(Reader reader) {
        super();
        DocumentBuilder docBuilder = getDocBuilder();
        try {
            Document doc = docBuilder.parse(new InputSource(reader));
            parseDoc(doc);
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
    /**
     * This method creates a datasource from an InputSource.
     * @param inSource an InputSource containing XML conforming to the XML data format.
     */
    public JCXML3dDataSource(InputSource inSource) {
        super();
        DocumentBuilder docBuilder = getDocBuilder();
        try {
            Document doc = docBuilder.parse(inSource);
            parseDoc(doc);
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
    /**
     * This method creates a datasource from a file.
     * @param xmlFile a File containing XML conforming to the XML data format.
     */
    public JCXML3dDataSource(File xmlFile) {
        super();
        DocumentBuilder docBuilder = getDocBuilder();
        try {
            Document doc = docBuilder.parse(xmlFile);
            parseDoc(doc);
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
    /**
     * This method creates the DocumentBuilder used to parse the XML file.
     */
    public DocumentBuilder getDocBuilder() {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setValidating(true);
        dbf.setIgnoringComments(true);
        dbf.setIgnoringElementContentWhitespace(true);
        dbf.setCoalescing(false);
        try {
            // external general entities are not needed for chart data
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        DocumentBuilder docBuilder = null;
        try {
            docBuilder = dbf.newDocumentBuilder();
            docBuilder.setErrorHandler(new JCXMLErrorPrinter());
	    docBuilder.setEntityResolver(new JCXMLDTDResolver("JCChart3dData.dtd"));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return docBuilder;
    }
    /**
     * This method  parses a doc to extract the data.
     */
    protected void parseDoc(Document doc) {
        doc.normalize();
        Element dataElement = doc.getDocumentElement();
        if (dataElement.hasAttribute(XML_DS_ATT_HOLE)) {
            setHoleValue(convertDoubleValue(dataElement.getAttribute(XML_DS_ATT_HOLE)));
        }
        if (dataElement.hasAttribute(XML_DS_ATT_NAME)) {
            setDataSourceName(dataElement.getAttribute(XML_DS_ATT_NAME));
        }
        NodeList xlabs = dataElement.getElementsByTagName(XML_DS_XLABEL);
        if (xlabs != null) {
            xLabels = parseLabels(xlabs);
        }
        NodeList ylabs = dataElement.getElementsByTagName(XML_DS_YLABEL);
        if (ylabs != null) {
            yLabels = parseLabels(ylabs);
        }
        NodeList xdat = dataElement.getElementsByTagName(XML_DS_XDATA);
        setXGrid(parseDoubles(xdat));
        NodeList ydat = dataElement.getElementsByTagName(XML_DS_YDATA);
        setYGrid(parseDoubles(ydat));
        NodeList zgrid = dataElement.getElementsByTagName(XML_DS_ZGRID);
        zValues = new double[zgrid.getLength()][];
        for (int i = 0; i < zValues.length; i++) {
            NodeList thisGrid = ((Element)zgrid.item(i)).getElementsByTagName(XML_DS_ZVAL);
            zValues[i] = parseDoubles(thisGrid);
        }
        int type = 2;
        JCData3dGridIndex index = new JCData3dGridIndex(-100, -100);
        fireChart3dDataEvent(new Chart3dGridDataEvent(this, type, index));
    }

    protected double[] parseDoubles(NodeList dat) {
        double[] data = new double[dat.getLength()];
        for (int i = 0; i < data.length; i++) {
            data[i] = convertDoubleValue(dat.item(i).getFirstChild().getNodeValue());
        }
        return data;
    }

    protected double convertDoubleValue(String toConvert) {
        return new Double(toConvert);
    }

    protected String[] parseLabels(NodeList labs) {
        String[] labels = new String[labs.getLength()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = labs.item(i).getFirstChild().getNodeValue();
        }
        return labels;
    }
}
