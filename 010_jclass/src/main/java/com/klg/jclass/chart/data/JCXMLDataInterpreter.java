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

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * An implementation of {@link com.klg.jclass.chart.data.JCDataInterpreter 
 * JCDataInterpreter} that reads and interprets XML data. XML is parsed using
 * an InputSource.
 *
 * <br><br><b>Using an InputSource with JClass Data Input</b>
 *
 * The InputSource is then parsed within the 
 * {@link com.klg.jclass.chart.data.JCXMLDataInterpreter#loadData(InputSource, 
 * boolean) loadData()} method.
 * See {com.klg.jclass.chart.data.JCInputStreamDataSource JCInputStreamDataSource} 
 * for an example of how this can be used. 
 *
 * The input can be validated by setting the validate boolean to true, otherwise
 * it will be parsed without validation.
 */
public class JCXMLDataInterpreter extends JCDataInterpreter
    implements Serializable {

    /**
     * The name of the DTD that chart data XML is validated against.
     */
    public static String DATA_DTD_NAME = "JCChartData.dtd";
    
    /**
     * Null is allowed. loadData then skips the local system id and uses the default error printer.
     */
    protected LoadProperties loadProperties;

    /**
     * Creates a JCXMLDataInterpreter.
     */
    public JCXMLDataInterpreter() {
        // The no-argument form always has a LoadProperties, so its system id and error handler
        // settings apply.
        loadProperties = new LoadProperties();
    }
    
    /**
     * Creates a JCXMLDataInterpreter with a LoadProperties to use in 
     * parsing.
     * @param lp    The LoadProperties Object used in parsing.
     */
    public JCXMLDataInterpreter(LoadProperties lp) {
        // lp may be null. loadData checks for that before every use.
        loadProperties = lp;
    }

    /**
     * Helper constructor for JCInputStreamDataSource. 
     * Not for general use.
     */
    public JCXMLDataInterpreter(BaseDataSource bds) throws IOException {
        // This form leaves loadProperties null.
        super(bds);
    }

    /**
     * Helper constructor for JCInputStreamDataSource. 
     * Not for general use.
     */
    public JCXMLDataInterpreter(BaseDataSource bds, LoadProperties lp) 
        throws IOException {
        this(bds);
        // This must follow this(bds), which leaves loadProperties null.
        loadProperties=lp;
    }

    /**
     * Helper constructor function for the ctor that requires a Reader.
     */
    @Override
    protected void ctor(Reader reader) throws IOException {
        // Data read through a Reader is always validated.
        loadData(new InputSource(reader), true);
    }

    /**
     * Reads the XML data that is provided via an 
     * {@link org.xml.sax.InputSource InputSource}. The data is validated if 
     * the boolean is set to true; otherwise, the data will not be validated.
     *
     * @param inSource   The XML data in an 
     *                   {@link org.xml.sax.InputSource InputSource}.
     * @param validate  A boolean to validate if equal to true.
     * @exception java.io.IOException 
     */
    public synchronized void loadData(InputSource inSource, boolean validate) 
        throws IOException {

        /* give the parser a system id so relative entities can be resolved */
        if (inSource.getSystemId() == null) {
            if (loadProperties != null) {
                // A system id already set on inSource is kept. Only a missing one is filled in.
                inSource.setSystemId(loadProperties.getLocalEntitySystemId());
            }
            else {
                inSource.setSystemId("");
            }
        }
        
        // A new factory is made on each call, so the validate flag of one call never carries over
        // to the next.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(validate);

        if (baseDS == null) {
            // The handler needs a target to fill, so a source is created on first use.
            baseDS = new BaseDataSource();
        }

        XMLDataHandler handler = new XMLDataHandler(baseDS);

        try {
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlr = parser.getXMLReader();
            try {
                // The parser does not fetch external general entities. A parser that does not
                // recognise or support the feature keeps its own default.
                xmlr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            }
            catch (SAXNotRecognizedException | SAXNotSupportedException e) {
                /* parser does not offer this feature; parse as before */
            }
            try {
                // External parameter entities are turned off in the same way, and parsing goes on
                // if the feature is refused.
                xmlr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (SAXNotRecognizedException | SAXNotSupportedException e) {
                /* parser does not offer this feature; parse as before */
            }
            xmlr.setContentHandler(handler);
            // An error handler from loadProperties takes precedence. Otherwise JCXMLErrorPrinter
            // reports errors.
            ErrorHandler xeh = (loadProperties==null?null:loadProperties.getXmlErrorHandler());
            if (xeh == null) {
                xmlr.setErrorHandler(new JCXMLErrorPrinter());
            }
            else {
                xmlr.setErrorHandler(xeh);
            }
            // DTD lookups go through JCXMLDTDResolver, given DATA_DTD_NAME and the handler's
            // class.
            xmlr.setEntityResolver(new JCXMLDTDResolver(DATA_DTD_NAME, 
                handler.getClass()));
            xmlr.parse(inSource);
        } 
        catch(SAXException se) {
            // SAX and configuration errors are wrapped in JCParseException, so this method's
            // throws clause stays IOException only.
            throw new JCParseException(se.getMessage(), se);
        }
        catch (ParserConfigurationException pce) {
            throw new JCParseException(pce.getMessage(), pce);
        }
    }
}
