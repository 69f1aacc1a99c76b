package com.klg.jclass.chart.data;

import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.xml.JCXMLDTDResolver;
import com.klg.jclass.util.xml.JCXMLErrorPrinter;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This class represents a DataInterpreter object used to load XML data for a chart.
 * It should be used when you want the data to remain in an XML file.
 * <code>Chart</code>s can load data from character streams as well as binary
 * input streams.
 * <br>
 * A <b><code>JCParseException</code></b> is thrown if a parsing error occurs
 * or if the parser cannot be configured.
 * <p>
 * The members which are new for this class are the <code>loadData()</code> method
 * and the <code>loadProperties</code> field. The <code>loadData</code> method reads the
 * XML data using an XML parser and the <code>loadProperties</code> field controls
 * the XML parser optional settings.
 * <p>
 * The <code>LoadProperties</code> class specifies how the XML parser
 * searches for the required DTD file for XML validation.
 * <p>
 * Setting <code>localEntitySystemId</code> property to a valid URL,
 * system identifier, or void string causes the parser to search for the
 * required DTD file locally. The default constructor creates a new
 * <code>LoadProperties</code>; if <code>loadProperties</code> is null, the
 * system identifier is set to a void string.
 * <p>
 * Setting <code>URLEntitySystemId</code> property to a valid URL
 * causes the parser to look for the required DTD file on URL.
 * <p>
 * <p>
 * As an example if the XML file is named ChartData.xml and is located in the same
 * directory with DTD file then <code>localEntitySystemId</code>
 * in loadProperties can be set to the string "ChartData.xml"
 * before  an object of type <code>Chart</code>is created.
 * <p>
 * Following is a sample XML document that can be used with <code>JCXMLDataInterpreter</code>.<br>
 * <pre>
 * <jdchartdata>
 * <jdxvalues> <jdx></jdx><jdx>23</jdx>... </jdxvalues>
 * <jdy/>	<jdy>23</jdy>... </jdy>
 * <jdseries> <jdseriesname>x1</jdseriesname> <jdseriesname>x2</jdseriesname>.... </jdseries>
 * <jdpointlabel> <jdpt></jdpt> <jdpt>Label 1</jdpt>...</jdpointlabel>
 * </jdchartdata>
 * </pre>
 * <p><b>Required Imports:</b>
 * <code>
 * <pre>
 * com.klg.jclass.chart.*;
 * com.klg.jclass.chart.data.*;
 *
 * </pre>
 * </code>
 */
public class JCXMLDataInterpreter extends JCDataInterpreter 
                                  implements Serializable  
{
    
    /**
     * Name of the DTD file to be used for parsing an XML data document.
     */
    public static String DATA_DTD_NAME            = "JCChartData.dtd";
    
    /**
     * A <code>LoadProperties</code> holds attributes that control
     * how an XML parser is used to validate and load data.
     */
    protected  LoadProperties loadProperties;
    
    /**
     * Constructs a new JCXMLDataInterpreter.
     */
    public JCXMLDataInterpreter() {
        // The default constructor always has a LoadProperties, so loadData takes its system id
        // from getLocalEntitySystemId rather than the empty fallback.
        loadProperties = new LoadProperties();
    }
    
    /**
     * Constructs a new JCXMLDataInterpreter object similar to the default constructor but uses
     * <code>lp</code> (a LoadProperties object) to override default settings.
     *
     * @param lp	a <code>LoadProperties</code>
     */
    public JCXMLDataInterpreter(LoadProperties lp) {
        // lp may be null; loadData then uses an empty system id instead of reading one from it.
        loadProperties = lp;
    }
        
    /**
     * Constructs a new BaseDataSource based on given BaseDataSource.
     * @param bds Given BaseDataSource.
     *
     * @exception IOException I/O error occurred.
     */    
    public JCXMLDataInterpreter(BaseDataSource bds) throws IOException {
        // This constructor never assigns loadProperties, so loadData falls back to an empty system
        // id.
        super(bds);
    }
    
    /**
     * Constructs a new BaseDataSource based on given BaseDataSource.
     * @param bds Given BaseDataSource.
     * @param lp	a <code>LoadProperties</code>
     *
     * @exception IOException I/O error occurred.
     */
    public JCXMLDataInterpreter(BaseDataSource bds, LoadProperties lp) throws IOException {
        this(bds);
        // Assigned only after this(bds) returns, so any loading done inside super(bds) still sees
        // loadProperties as null.
        loadProperties = lp;
    }
    
    /**
     * Loads the data from the reader using a validating parser.
     *
     * @param   r	source reader.
     */
	@Override
    protected void ctor(Reader r) throws IOException {
        // Reader input is always parsed with validation turned on.
        loadData(new InputSource(r), true);
	}
		
	/**
     * Reads and parses the XML data using an XML parser. The input source
     * provides the data, and the validate flag is true when a validating
     * parser is desired.
     *
     * @param inSource Input source object.
     * @param validate Flag indicating a validating parser.
     * 
     * @exception IOException I/O error occurred.
     * @exception JCParseException Exception parsing.
     */
    public synchronized void loadData(InputSource inSource, boolean validate) 
    							throws IOException, JCParseException
    {    	
    	// A system id the caller set is kept; one is filled in only when missing, so that relative
    	// references such as the DTD have a base to resolve against.
    	if (inSource.getSystemId() == null) {
    		if( loadProperties != null ) {
    			inSource.setSystemId(loadProperties.getLocalEntitySystemId());
    		} else {
    			inSource.setSystemId("");
    		}
    	}
	
	SAXParser             parser = null;
	XMLReader             xmlReader = null;
	SAXParserFactory      factory = SAXParserFactory.newInstance();
	// Validation follows the caller's flag; the DTD resolver below is installed either way.
	factory.setValidating(validate);
	try {
	    // Keep external general and parameter entities out of the data; the DTD is resolved separately.
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	} catch (Exception e) {
	    // the parser does not support this feature; go on without it
	}
	// Each feature is tried on its own, so a parser that rejects the first still gets the second.
	try {
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	} catch (Exception e) {
	    // the parser does not support this feature; go on without it
	}
	
	// Created on first use so the handler always has a target; an existing baseDS is reused, not
	// replaced.
	if (baseDS == null) baseDS = new BaseDataSource();
	XMLDataHandler		theDataHandler = new XMLDataHandler(baseDS);
	
	try {
	    parser = factory.newSAXParser();
	    xmlReader = parser.getXMLReader();
	    xmlReader.setContentHandler(theDataHandler);
	    xmlReader.setErrorHandler(new JCXMLErrorPrinter());
	    // The resolver is given the DTD name and the handler's class, so the DTD is located from
	    // them rather than from the document's own system id.
	    xmlReader.setEntityResolver(new JCXMLDTDResolver(DATA_DTD_NAME, theDataHandler.getClass()));
	    xmlReader.parse(inSource);
	} catch (SAXException se) {
		// SAX errors become JCParseException with the cause kept; an IOException from parse
		// propagates unwrapped.
		throw new JCParseException(se.getMessage(), se);
	} catch (ParserConfigurationException pce) {
		throw new JCParseException(pce.getMessage(), pce);
	}

    }
        
}
