/*
 * Parses chart data written as XML and fills the shared baseDS with its name, hole value, x and y
 * arrays, and series and point labels. ctor wraps the Reader in an InputSource and calls
 * interpret, which builds a DOM tree with a validating parser whose DTD comes from the embedded
 * JCChartDataDTD string. interpret then reads the root attributes and passes the tree to
 * interpretSeries or interpretPoint. Each of those walks the tree once to count elements and size
 * the arrays, resets the walker, and walks again to fill them. All number text goes through
 * getNextDouble.
 */
package com.klg.jclass.chart.data;

import com.klg.jclass.util.xml.JCXMLErrorPrinter;
import com.sun.xml.parser.Resolver;
import com.sun.xml.parser.ValidatingParser;
import com.sun.xml.tree.TreeWalker;
import com.sun.xml.tree.XmlDocument;
import com.sun.xml.tree.XmlDocumentBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class JCXMLDataInterpreter extends JCDataInterpreter implements Serializable {

// Error message types
private static final int ETYP_FMT = 1;
private static final int NEXP_VAL = 2;
private static final int NEXP_LAB = 3;

public JCXMLDataInterpreter (){}

public JCXMLDataInterpreter (BaseDataSource baseds)
    throws IOException
{
    super(baseds);
}

/**
 * Parse failures of any kind reach the caller as IOException, so one catch covers bad XML and bad
 * numbers.
 */
protected void ctor (Reader in) throws IOException {
    InputSource inSrc = new InputSource(in);
    interpret (inSrc);
}

/**
 * Unknown type codes return without printing. A null or empty string prints the prefix alone;
 * otherwise the text is quoted, e.g. NEXP_VAL with "abc" prints "Expect either a hole or numeric
 * value and not 'abc'".
 */
private void displayErrorMessage (int type, String string) {
	String msg = "";
	switch (type) {
	case ETYP_FMT:
		msg += "Data must start with ARRAY or GENERAL and not";
		break;
	case NEXP_VAL:
		msg += "Expect either a hole or numeric value and not ";
		break;
	case NEXP_LAB:
		msg += "Expect a point label and not ";
		break;
	default:
		return;
	}

	if (string != null && string.length() > 0) {
		msg += "'";
		msg += string;
		msg += "'";
	}

	System.err.println(msg);
}

/**
 * Keywords are matched ignoring case, so "hole", "Max" and "MIN" all count. Any other text goes to
 * Double.valueOf, e.g. "2.5" gives 2.5. Double.MIN_VALUE is the smallest positive double, not the
 * most negative one.
 */
private double getNextDouble (String token)
    throws IOException
{
    // A null token, e.g. a data element with no text, gives the hole value current at call time.
    if (token==null || token.equalsIgnoreCase("HOLE"))
        return baseDS.holeValue;
    if (token.equalsIgnoreCase ("MAX"))
        return Double.MAX_VALUE;
    if (token.equalsIgnoreCase ("MIN"))
        return Double.MIN_VALUE;
    double d=0;
    try {
        d=Double.valueOf(token).doubleValue();
    } catch (Exception ex) {
	displayErrorMessage(NEXP_VAL,token);
	// The message is printed before throwing, so the offending token shows on stderr even if the
	// caller drops the exception text.
	throw new IOException (ERRMSG_FILE_FORMAT);
    }
    return d;
}

/*
** interpret XML file
*/
private synchronized void interpret (InputSource inSrc) throws IOException {
    // Create the xml source
    XmlDocumentBuilder builder = null;
    XmlDocument xmlDoc = null;
    try {
        builder = new XmlDocumentBuilder ();
        ValidatingParser parser = new ValidatingParser();
        // A system id is needed so the DTD reference can be resolved
        String file = "file:/template.xml";
        // The DTD reference is resolved relative to this URI, so DTDResolver sees a system id
        // ending in the DTD file name.
        inSrc.setSystemId(file);
        parser.setErrorHandler(new JCXMLErrorPrinter());
        parser.setEntityResolver(new DTDResolver());
        // The builder receives the parser's events and assembles the tree that getDocument returns
        // after parse.
        parser.setDocumentHandler (builder);
        parser.parse (inSrc);
        xmlDoc = builder.getDocument();
    } catch (SAXParseException spe) {
        spe.printStackTrace(System.err);
        throw new IOException("XML Parsing Error");
    } catch (SAXException ex) {
        ex.printStackTrace (System.err);
        throw new IOException("XML Error");
    } catch (IOException ex) {
        ex.printStackTrace (System.err);
        throw ex;
    }

    // Without a tree, nothing in baseDS is changed.
    if (xmlDoc == null) return;

    // Create the tree walker
    TreeWalker walker = new TreeWalker(xmlDoc);

    Element element = null;

    // Get root element
    element = walker.getNextElement(XML_DS);
    // Merges adjacent text nodes, so each data element's first child holds its whole text when
    // read with getFirstChild.
    element.normalize();

    NamedNodeMap atts = element.getAttributes();
    Node value = atts.getNamedItem(XML_DS_ATT_NAME);
    if (value != null) baseDS.name = new String(value.getNodeValue());
    value = atts.getNamedItem(XML_DS_ATT_HOLE);
    // Hole is parsed before any data, so every later missing or HOLE value uses it; Hole="HOLE"
    // keeps the previous value.
    if (value != null) baseDS.holeValue = getNextDouble (value.getNodeValue());

    // Series is tried first; the DTD allows only one of Series or Point under the root.
    if ((element=walker.getNextElement (XML_DS_SERIES)) != null) {
        //contains Series
	interpretSeries (walker, element);
    } else if ((element=walker.getNextElement (XML_DS_POINT)) != null) {
        // contains Point
        interpretPoint (walker, element);
    }
}

/*
** Interpret points
*/
private void interpretPoint (TreeWalker twalk, Element element) 
    throws IOException {
    boolean containsX=false;
    int numPoints = 0;
    int numSeries = 0;
    // First pass counts points and finds the largest YData count in any point. For example, points
    // with 2 and 3 YData give numSeries 3. containsX is set if any point has XData.
    for (Element e=element; e != null; e=twalk.getNextElement(XML_DS_POINT)) {
	numPoints++;
        TreeWalker tw = new TreeWalker (e);
        Element xData = tw.getNextElement (XML_DS_XDATA);
        if (xData!=null) 
            containsX=true;
	int nySeries=0;
	Element yData = tw.getNextElement (XML_DS_YDATA);
	while (yData != null) {
	    nySeries++;
	    yData = tw.getNextElement (XML_DS_YDATA);
	}
	numSeries = Math.max(numSeries,nySeries);
    }
    // Point layout always uses one shared x row; each series row has one slot per point.
    baseDS.xvalues = new double[1][numPoints];
    baseDS.yvalues = new double[numSeries][numPoints];
    baseDS.seriesLabels = new String[numSeries];
    baseDS.pointLabels = new String[numPoints];

    int ii = 0;
    // The walker must restart from the root, because the counting pass left it past the last
    // Point.
    twalk.reset();
    for (Element e=twalk.getNextElement(XML_DS_POINT); e != null; e=twalk.getNextElement(XML_DS_POINT)) {
        TreeWalker tw = new TreeWalker (e);
        Element ltext = tw.getNextElement (XML_DS_POINTLABEL);
	// A PointLabel with no text gives "", and a missing one gives null.
	if (ltext != null) {
	    Node n = ltext.getFirstChild();
	    if (n != null && n instanceof org.w3c.dom.Text)
		baseDS.pointLabels[ii] = ((org.w3c.dom.Text)n).getNodeValue();
	    else
		baseDS.pointLabels[ii] = "";
	} else
	    baseDS.pointLabels[ii] = null;

        // If any point has XData, points without it get the hole value. If none do, x is the
        // 1-based position: 1, 2, 3.
        if (containsX) {
            double value=baseDS.holeValue;
	    Element xd = tw.getNextElement (XML_DS_XDATA);
	    if (xd != null) {
		Node n = xd.getFirstChild();
		if (n != null && n instanceof org.w3c.dom.Text)
		    value = getNextDouble(((org.w3c.dom.Text)n).getNodeValue());
	    }
	    baseDS.xvalues[0][ii] = value;
        } else {
            baseDS.xvalues[0][ii] = ii+1;
        }

        // A point with fewer YData than numSeries gets the hole value for the missing series.
        for (int n=0; n < baseDS.yvalues.length; ++n) {
            double value=baseDS.holeValue;
	    Element yd = tw.getNextElement (XML_DS_YDATA);
	    if (yd != null) {
		Node n2 = yd.getFirstChild();
		if (n2 != null && n2 instanceof org.w3c.dom.Text)
		    value = getNextDouble(((org.w3c.dom.Text)n2).getNodeValue());
	    }
            baseDS.yvalues[n][ii] = value;
        }
	ii++;
    }

    // Check for SeriesLabel's
    twalk.reset();
    // SeriesLabel elements are matched to series by document order across the whole tree. With
    // fewer labels than series, the rest stay null.
    for (int ii2=0; ii2 < baseDS.seriesLabels.length; ii2++) {
	Element sl = twalk.getNextElement (XML_DS_SERIESLABEL);
	if (sl != null) {
	    Node n = sl.getFirstChild();
	    if (n != null && n instanceof org.w3c.dom.Text)
		baseDS.seriesLabels[ii2] = ((org.w3c.dom.Text)n).getNodeValue();
	    else
		baseDS.seriesLabels[ii2] = "";
	} else
	    baseDS.seriesLabels[ii2] = null;
    }
}

/*
** interpret Series
*/
private void interpretSeries (TreeWalker twalk, Element element) 
    throws IOException 
{
    int numSeries = 0;
    int containsX=0;
    // Counts the series, and how many of them carry XData, to choose between shared and per-series
    // x rows.
    for (Element e=element; e != null; e=twalk.getNextElement(XML_DS_SERIES)) {
	numSeries++;
	TreeWalker tw = new TreeWalker (e);
	Element xData = tw.getNextElement (XML_DS_XDATA);
	if (xData != null) 
	    containsX++;
    }
    // With two or more x-bearing series, each series gets its own x and y rows, sized in the next
    // loop (ragged arrays).
    if (containsX > 1) {
        // X data occurs in more than one series
        baseDS.xvalues = new double[numSeries][];
        baseDS.yvalues = new double[numSeries][];
    }

    int maxPoints=0;
    twalk.reset();
    int ii = 0;
    for (Element e=twalk.getNextElement(XML_DS_SERIES); e != null; e=twalk.getNextElement(XML_DS_SERIES)) {
	TreeWalker tw = new TreeWalker (e);
	int numPoints = 0;
        int numYPoints = 0;
	Element xData = tw.getNextElement (XML_DS_XDATA);
        // A series' point count is the larger of its XData and YData counts, e.g. 2 XData and 4
        // YData give 4.
        while (xData != null) {
	    numPoints++;
	    xData = tw.getNextElement (XML_DS_XDATA);
        }
        Element yData = tw.getNextElement (XML_DS_YDATA);
        while (yData != null) {
            numYPoints++;
            yData = tw.getNextElement (XML_DS_YDATA);
        }
        numPoints = Math.max(numPoints,numYPoints);
        if (containsX > 1) {
            baseDS.xvalues[ii] = new double[numPoints];
            baseDS.yvalues[ii] = new double[numPoints];
        }
	maxPoints = Math.max(maxPoints,numPoints);
	ii++;
    }
    // With zero or one x-bearing series, the arrays are rectangular with maxPoints columns.
    // Shorter series are padded with hole values by the fill loop below.
    if (containsX == 0 || containsX == 1) {
        baseDS.xvalues = new double[1][maxPoints];
        baseDS.yvalues = new double[numSeries][maxPoints];
    }
    baseDS.seriesLabels = new String[numSeries];
    baseDS.pointLabels = new String[maxPoints];

    // Set once the shared x values have been filled in
    boolean xFound = false;
    ii = 0;
    twalk.reset();
    for (Element e=twalk.getNextElement(XML_DS_SERIES); e != null; e=twalk.getNextElement(XML_DS_SERIES)) {
	TreeWalker tw = new TreeWalker (e);
	Element sl = tw.getNextElement (XML_DS_SERIESLABEL);
	if (sl != null) {
	    Node n = sl.getFirstChild();
	    if (n != null && n instanceof org.w3c.dom.Text)
		baseDS.seriesLabels[ii] = ((org.w3c.dom.Text)n).getNodeValue();
	    else
		baseDS.seriesLabels[ii] = "";
	} else
	    baseDS.seriesLabels[ii] = null;

        // The shared x row is filled once. After xFound is set, later series get null and skip the
        // x loop. A series without XData that comes before the x-bearing one writes hole values,
        // which that one then overwrites.
        double[] xdta;
        if ((containsX==0) || (containsX==1))
            if (xFound)
                xdta=null;
            else
                xdta = baseDS.xvalues[0];
        else
            xdta = baseDS.xvalues[ii];

        // XData is read through the per-series walker before YData, matching the DTD's element
        // order.
        for (int p=0; (xdta!=null) && (p < xdta.length); ++p) {
            if (containsX>0) {
                Element xd = tw.getNextElement (XML_DS_XDATA);
                double value=baseDS.holeValue;
                if (xd != null) {
                    Node n2 = xd.getFirstChild();
                    if (n2 != null && n2 instanceof org.w3c.dom.Text)
                        value = getNextDouble (((org.w3c.dom.Text)n2).getNodeValue());
                    xFound = true;
                }
                if (containsX==1)
                    xdta[p]=value;
                else
                    xdta[p]=value;
            } else {
                // With no XData anywhere, the first series numbers the shared row 1..maxPoints,
                // and xFound stops later series from repeating it.
                if (ii==0)
                    xdta[p]=p+1;
                xFound = true;  // now assume all x values are there
            }
        }

        // Loops over the row's allocated length, so YData beyond it is ignored and missing entries
        // get the hole value.
        for (int p=0; p < baseDS.yvalues[ii].length; ++p) {
	    Element yd = tw.getNextElement (XML_DS_YDATA);
            double value=baseDS.holeValue;
	    if (yd != null) {
		Node n = yd.getFirstChild();
		if (n != null && n instanceof org.w3c.dom.Text)
		    value = getNextDouble (((org.w3c.dom.Text)n).getNodeValue());
	    }
            baseDS.yvalues[ii][p] = value;
        }
        ii++;
    }

    twalk.reset();
    // PointLabel elements fill the point labels in document order. Missing ones stay null, and
    // empty ones become "".
    for (int ii2=0; ii2 < baseDS.pointLabels.length; ii2++) {
	Element pl = twalk.getNextElement (XML_DS_POINTLABEL);
	if (pl != null) {
	    Node n = pl.getFirstChild();
	    if (n != null && n instanceof org.w3c.dom.Text)
		baseDS.pointLabels[ii2] = ((org.w3c.dom.Text)n).getNodeValue();
	    else
		baseDS.pointLabels[ii2] = "";
	} else
	    baseDS.pointLabels[ii2] = null;
    }
}

/**
 * Message for the IOException that getNextDouble throws on unparsable numbers.
 */
static final String ERRMSG_FILE_FORMAT = 
"Error in data file format - ";

/**
 * Served by DTDResolver in place of a DTD file. The root holds either labels followed by Series,
 * or labels followed by Point.
 */
public static final String JCChartDataDTD =
"<!-- DTD for JClass Chart data source -->\n" +
"<!ELEMENT JCChartData ((PointLabel*, Series+) | (SeriesLabel*, Point+)) >\n"+
"<!ATTLIST JCChartData Name CDATA #IMPLIED\n"+
"                      Hole CDATA #IMPLIED>\n"+
"\n" +
"<!ELEMENT Series (SeriesLabel?, XData*, YData+)>\n"+
"\n"+
"<!ELEMENT Point (PointLabel?, XData?, YData+)>\n" +
"\n" +
"<!ELEMENT XData (#PCDATA)>\n" +
"<!ELEMENT YData (#PCDATA)>\n" +
"<!ELEMENT SeriesLabel (#PCDATA)>\n" +
"<!ELEMENT PointLabel (#PCDATA)>\n" +
"\n";

/**
 * Element and attribute names used for the TreeWalker lookups; they must match the names declared
 * in JCChartDataDTD.
 */
public static final String XML_DS = "JCChartData";
public static final String XML_DS_ATT_NAME = "Name";
public static final String XML_DS_ATT_HOLE = "Hole";
public static final String XML_DS_SERIES = "Series";
public static final String XML_DS_SERIESLABEL = "SeriesLabel";
public static final String XML_DS_POINT = "Point";
public static final String XML_DS_POINTLABEL = "PointLabel";
public static final String XML_DS_XDATA = "XData";
public static final String XML_DS_YDATA = "YData";

static  class DTDResolver extends Resolver {
    public DTDResolver() {}

    public InputSource resolveEntity (String publicId, String systemId)
        throws SAXException, IOException 
    {
        // Any system id containing the DTD file name gets the embedded text; all others go to
        // Resolver's default handling.
        if (systemId.indexOf("JCChartData.dtd") != -1)
            return new InputSource(new StringReader(JCChartDataDTD));

        return super.resolveEntity(publicId,systemId);
    }
}

}
