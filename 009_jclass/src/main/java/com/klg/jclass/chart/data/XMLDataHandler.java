package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XMLDataHandler is a utility to load and save
 * data to and from the chart data model to streams or 
 * external XML files.
 */
public class XMLDataHandler extends DefaultHandler {

    /**
     * When writing XML data, characters whose value is less than
     * lowCharacterBound or greater than highCharacterBound are converted
     * to a hex encoded character reference of the form &#xhhhh; where hhhh
     * is the 2 byte hex value. The default values are 32 and 126
     * respectively. To change this behaviour adjust the character bounds
     * using the setCharacterBounds() function; the current bounds are
     * available through getLowCharacterBound() and getHighCharacterBound().
     */
    private static int lowCharacterBound = 32;
    private static int highCharacterBound = 126;

    protected StringBuffer sb = null;
    protected Double curValue = null;
    protected BaseDataSource baseDS = null;    
    protected ArrayList xData = null;
    protected ArrayList yData = null;
    protected ArrayList xDataArrays = null;
    protected ArrayList yDataArrays = null;
    protected ArrayList seriesLabels = null;
    protected ArrayList pointLabels = null;
    protected String seriesLabel = null;
    protected String pointLabel = null;
    protected boolean inSeries = false;
    protected boolean inPoint = false; 
    /**
     * Set by the most recent series or point start, so it decides how processDataArrays lays out
     * the data.
     */
    protected boolean usingSeries = true;
    protected boolean newTags = true;
    
    protected String XML_DS;    
    protected String XML_DS_ATT_NAME;    
    protected String XML_DS_ATT_HOLE;    
    protected String XML_DS_SERIES;    
    protected String XML_DS_SERIESLABEL;
    protected String XML_DS_POINT;    
    protected String XML_DS_POINTLABEL;
    protected String XML_DS_XDATA;    
    protected String XML_DS_YDATA;

    public XMLDataHandler(BaseDataSource baseDS) {
	this.baseDS = baseDS;
        useNewTags();
    }
    
    /**
     * Writing always uses the tag set selected last. Parsing switches sets by itself when it sees
     * the root element.
     */
    public void useNewTags() {
        XML_DS = "chart-data";    
        XML_DS_ATT_NAME = "name";    
        XML_DS_ATT_HOLE = "hole";    
        XML_DS_SERIES = "data-series";    
        XML_DS_SERIESLABEL = "data-series-label";
        XML_DS_POINT = "data-point";    
        XML_DS_POINTLABEL = "data-point-label";
        XML_DS_XDATA = "x-data";    
        XML_DS_YDATA = "y-data"; 
        newTags = true;
    }
    
    public void useOldTags() {
        XML_DS = "JCChartData";    
        XML_DS_ATT_NAME = "Name";    
        XML_DS_ATT_HOLE = "Hole";    
        XML_DS_SERIES = "Series";    
        XML_DS_SERIESLABEL = "SeriesLabel";
        XML_DS_POINT = "Point";    
        XML_DS_POINTLABEL = "PointLabel";
        XML_DS_XDATA = "XData";    
        XML_DS_YDATA = "YData"; 
        newTags = false;
    }

    /**
     * Set the character bounds for writing the XML data.
     * Any character less than the lower bound and greater
     * than the higher bound will be written to the XML data
     * as an encoded numeric character of the form
     * "&#xhhhh;" where hhhh is the hex value of the 2 byte character.<BR>
     */
    public static void setCharacterBounds(int lower, int higher) {
        // Equal bounds are allowed. The bounds are static, so a change affects every handler.
        if (lower > higher || lower < 0 ) throw new IllegalArgumentException("Illegal bounds - lower:" + lower + " higher:" + higher);
        lowCharacterBound = lower;
        highCharacterBound = higher;
    }

     /**
     * Get the lower bound.
     * @see #setCharacterBounds(int, int)
     */
    public static int getLowCharacterBound() {
        return lowCharacterBound;
    }

     /**
     * Get the higher bound.
     * @see #setCharacterBounds(int, int)
     */
    public static int getHighCharacterBound() {
        return highCharacterBound;
    }

    public BaseDataSource getDataSource() {
	return baseDS;
    }

    public void setDataSource(BaseDataSource baseDS) {
	this.baseDS = baseDS;
    }

    // SAX handler methods    
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        handleStartElement(namespaceURI, localName, qName, atts);
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        handleEndElement(namespaceURI, localName, qName);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        handleCharacters(ch, start, length);
    }

    public void handleStartElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // Text collected before this element's start tag does not belong to it.
        sb = null;
        // Without a data source, start tags are ignored and no collections are created.
        if (baseDS == null) return;

        // if finding old data files, set tags and process
        if (qName.equals("JCChartData") && newTags) {
            useOldTags();
        }
        else if (qName.equals("chart-data") && !newTags) {
            useNewTags();
        }
        // point or series
        if (qName.equals(XML_DS_SERIES)) {
           inSeries = true;
           usingSeries = true;
           if (xData == null) xData = new ArrayList();
           if (yData == null) yData = new ArrayList();
        }
        else if (qName.equals(XML_DS_POINT)) {
           inPoint = true;
           usingSeries = false;
           if (xData == null) xData = new ArrayList();
           if (yData == null) yData = new ArrayList();
        }
        else if (qName.equals(XML_DS)) {
           if (atts != null)    {
               int index = atts.getIndex(XML_DS_ATT_NAME);
               if (index > -1) baseDS.name = atts.getValue(index);
               index = atts.getIndex(XML_DS_ATT_HOLE);
               if (index > -1) {
		   // A hole attribute of "hole" resolves to the data source's current hole value.
		   baseDS.holeValue = getNextDouble(atts.getValue(index)).doubleValue();
	       }
           }
           // The root element creates the collections that processXYData and the label handling
           // add to, so it must precede any series, point or label.
           xDataArrays = new ArrayList();
           yDataArrays = new ArrayList();
           seriesLabels = new ArrayList();
           pointLabels = new ArrayList();
        }
   }

    public void handleEndElement(String namespaceURI, String localName, String qName) throws SAXException {
	// Holds all text received since the most recent start or end tag. Double.valueOf ignores
	// leading and trailing whitespace.
	String sbString = (sb == null ? null : sb.toString());
        if (qName.equals(XML_DS_XDATA)) {
            curValue = getNextDouble(sbString);
            xData.add(curValue);
        }
        else if (qName.equals(XML_DS_YDATA)) {
            curValue = getNextDouble(sbString);
            yData.add(curValue);
        }
        else if (qName.equals(XML_DS_SERIESLABEL)) {
            seriesLabel = sbString;
            // Inside a series or point the label is held until that element ends. A label found
            // outside one is stored at once.
            if (!inSeries) {
                seriesLabels.add(seriesLabel);
                seriesLabel = null;
            }
        }
        else if (qName.equals(XML_DS_POINTLABEL)) {
            pointLabel = sbString;
            if (!inPoint) {
                pointLabels.add(pointLabel);
                pointLabel = null;
            }
        }
        else if (qName.equals(XML_DS_SERIES)) {
            processXYData();
            // A series without a label adds nothing to seriesLabels.
            if (seriesLabel != null) seriesLabels.add(seriesLabel);
            seriesLabel = null;
            inSeries = false;
        }
        else if (qName.equals(XML_DS_POINT)) {
            processXYData();
            if (pointLabel != null) pointLabels.add(pointLabel);
            pointLabel = null;    
            inPoint = false;
        }
        else if (qName.equals(XML_DS)) {
            // In point mode xData spans the whole document and is flushed here as the single
            // shared x array. In series mode it was already cleared when each series ended.
            if (xData != null) {
                double[] xArray = processArrayListToDoubles(xData);
                xDataArrays.add(xArray);
                xData = null;
            }
            processDataArrays();
        }
        // Clearing here means each element's text starts fresh after the previous end tag.
        sb = null;
    }

    public void handleCharacters(char[] ch, int start, int length) throws SAXException {
        String s = new String(ch, start, length);
        if (sb == null) sb = new StringBuffer(s);
        else sb.append(s);
    }

    protected double[] processArrayListToDoubles(ArrayList list) throws SAXException {
        if (list == null || list.size() == 0) return null;

	double[] result = new double[list.size()];
        for (int i = 0; i < list.size(); i++) {
            curValue = (Double)list.get(i);
            result[i] = curValue.doubleValue();
        }
        return result;
    }

    protected void processXYData() throws SAXException {
        double[] yArray = processArrayListToDoubles(yData);
        // An element with no y-data still adds an entry, which is null, so yDataArrays keeps one
        // entry per series or point.
        yDataArrays.add(yArray);
        yData = null;

        if (inSeries) {
            double[] xArray =  processArrayListToDoubles(xData);
            if (xArray != null) xDataArrays.add(xArray);
            xData = null;
        }

        // In point mode this keeps xData with one entry per point read so far, adding a generated
        // value when a point had no x-data of its own.
        if (inPoint && (xData.size() < yDataArrays.size())) {
            xData.add(new Double(xData.size() + 1));
        }
    }

    protected double[] fillOutArray(double[] source, int n) {
        // A long enough source is returned as the same array, not a copy. Otherwise the missing
        // tail is filled with the hole value, so {1, 2} with n = 4 gives {1, 2, hole, hole}.
        if (source != null && source.length >= n) return source;

        double[] newArray = new double[n];
        int curSize = source == null ? 0 : source.length;
        if (curSize > 0) System.arraycopy(source, 0, newArray, 0, curSize);
        for (int i = curSize; i < n; i++) newArray[i] = baseDS.getHoleValue();
        return newArray;
    }

    protected String[] processLabels(ArrayList list, int n) {
        // Returns null when there are no labels. Slots beyond the list size stay null, while null
        // entries inside the list become empty strings.
        if (n <= 0 || list == null || list.size() == 0) return null;
        String[] labels = new String[n];
        for (int i = 0; i < n; i++) {
            if (i < list.size()) {
                String label = (String)list.get(i);
                if (label == null || label.length() == 0) label = "";
                labels[i] = label;
            } else labels[i] = null;
        }
        return labels;
    }

    protected void processDataArrays() {
        // The input may contain:
        //  only xData points
        //  only yData points
        //  points
        //  series of points 
        //
        // Both x and y can be either single series or multi-series.
        //
        // The input data is mapped into consistent 2 dimensional x and y arrays.
        //
        int nXSeries = xDataArrays.size();
        int nSeries = 0;
	// In point mode each point lists one y value per series, so the series count is the length of
	// the longest point's y array.
	if (usingSeries) nSeries = yDataArrays.size();
        else {
            for (int i = 0; i < yDataArrays.size(); i++) {
                double[] y = (double[])yDataArrays.get(i);
                nSeries = Math.max(nSeries, y.length);
            }
        }
        // At least one x row is always allocated, even when the input has no x-data.
        baseDS.xvalues = new double[nXSeries > 1 ? nXSeries : 1][];
        baseDS.yvalues = new double[nSeries][];
        int nPoints = 0;
        // this is because we are using 1 x set for ALL series
        if (nXSeries <= 1) {    
            double[] x = (nXSeries == 1 ? (double[])xDataArrays.get(0) : null);
            nPoints = (x == null ? 0 : x.length);
            if (usingSeries) {
                for (int i = 0; i < nSeries; i++) {
                    double[] y = (double[])yDataArrays.get(i);
                    nPoints = Math.max(nPoints, y.length);
                }
            } else nPoints = Math.max(nPoints, yDataArrays.size());
        }
        double[] x = null;
        if (nXSeries == 0) {  // no x points. Simulate
            x = new double[nPoints];
            // Generated x values start at 1, so three points give {1, 2, 3}.
            for (int j = 0; j < nPoints; j++) x[j] = j + 1;
        } else if (nXSeries == 1) x = (double[])xDataArrays.get(0);
        int maxPoints = nPoints;
        for (int i = 0; i < yDataArrays.size(); i++) {
            double[] y = (double[])yDataArrays.get(i);
            if (nXSeries <= 1)  {
                // The shared x array is stored only once, padded with hole values to the full
                // point count.
                if (i == 0) baseDS.xvalues[0] = fillOutArray(x, nPoints);
            } else {
                x = (double[])xDataArrays.get(i);
                // With one x array per series, both x and y are padded to the longer of the two.
                // maxPoints tracks the widest series so that every point label gets a slot.
                nPoints = Math.max(x.length,  y.length);
                maxPoints = Math.max(nPoints, maxPoints);
                baseDS.xvalues[i] = fillOutArray(x, nPoints); 
            }
            if (usingSeries) baseDS.yvalues[i] = fillOutArray(y, nPoints);
            else {
                for (int j = 0; j < nSeries; j++) {
                    // Series rows are allocated on the first point, sized for all points.
                    if (i == 0) baseDS.yvalues[j] = new double[nPoints];
                    // Point mode transposes the input: the j-th y value of point i becomes value i
                    // of series j. A point with fewer y values than the widest point gets the hole
                    // value for the missing series.
                    baseDS.yvalues[j][i] = (j < y.length ? y[j] : baseDS.getHoleValue());
                }
            }
        }
        xDataArrays = null;
        yDataArrays = null;
        baseDS.seriesLabels = processLabels(seriesLabels, nSeries);
        baseDS.pointLabels = processLabels(pointLabels, maxPoints);
        seriesLabels = null;
        pointLabels = null;
    }
    
    protected Double getNextDouble(String s) throws SAXException {
        Double value = null;
        if (s != null) s = s.trim();
        // A null value or "hole" in any case yields the data source's hole value. "max" and "min"
        // map to Double.MAX_VALUE and Double.MIN_VALUE, matching what DoubleToString writes.
        // Double.MIN_VALUE is the smallest positive double, not the most negative one.
        if (s != null && !s.equalsIgnoreCase("HOLE")) {
	    if (s.equalsIgnoreCase("MAX")) {
		value = new Double(Double.MAX_VALUE);
	    }
	    else if (s.equalsIgnoreCase("MIN")) {
		value = new Double(Double.MIN_VALUE);
	    }
	    else { 
		try {
		    value = Double.valueOf(s);
		} catch (Exception e) {
		    displayErrorMessage(2, s);
		    // Throwing a SAXException ends the parse at the first value that is not a number.
		    throw new SAXException("Error in data file format - ");        // throw out of parse loop
		}
		if (value == null) value = new Double(0);
	    }
	}
        else value = new Double(baseDS.getHoleValue());
        return value;
    }

    // Prints a parse error message for the given error index
    protected void displayErrorMessage(int nErrorIndex, String tagVal) {
        String strError = "";
        switch(nErrorIndex) {
            case 1:
                strError += "Data must start with ARRAY or GENERAL and not ";
                break;
            case 2:
                strError += "Expect either a hole or numeric value and not ";
                break;
            case 3:
                strError += "Expect a point label and not " ;
                break;
            default:
                return;
        }
        if (tagVal != null && tagVal.length() > 0) {
            strError += "'";
            strError += tagVal;
            strError += "'";
        }
        System.err.println(strError);
    }

    protected String DoubleToString(double d, double hole, boolean hasHoles) {
        String s = null;
        // The hole check comes first, so a hole value equal to Double.MAX_VALUE is written as
        // "hole", not "max".
        if (hasHoles && d == hole) {
	    s = "hole";
	}
	else if (d == Double.MAX_VALUE) {
	    s = "max";
	}
	else if (d == Double.MIN_VALUE) {
	    s = "min";
	}
	else {
	    s = String.valueOf(d);
	}
        return s;
    }
    
    protected void writeString(DataOutputStream out, StringBuffer sbuf, String s, int tab) throws IOException {
        // Nothing is written when there is no target or the text is null.
        if ((out == null && sbuf == null) || s == null) return;
        StringBuffer sbTab = null;
        if (tab > 0) {
            sbTab = new StringBuffer();
            for (int i = 0; i < tab; i++) sbTab.append(" ");
        }
        if (out != null) {
            try {
                if (sbTab != null) out.write(sbTab.toString().getBytes());
                // Bytes use the platform default charset. Characters outside the bounds in escaped
                // labels are already character references.
                out.write(s.getBytes());
            }
            catch (IOException err) {
                System.out.println("Cannot write to outputstream");
                err.printStackTrace();
                throw err;
            }
        }
        if (sbuf != null) {
            if (sbTab != null) sbuf.append(sbTab.toString());
            sbuf.append(s);
        }
    }

    protected void writeDataToXML(ChartDataModel data, DataOutputStream out, StringBuffer sbuf, int tab, int tabIncrement, boolean writeHeader) throws IOException {
        // An empty model produces no output at all, not even the header.
        if (data == null || data.getNumSeries() <= 0) return;
        if (out == null && sbuf == null) return;
        int numSeries = data.getNumSeries();
        String[] pointLabels = null;
        String[] seriesLabels = null;
        String name = null;

        if (data instanceof LabelledChartDataModel) {
            LabelledChartDataModel lData = (LabelledChartDataModel)data;
            pointLabels = lData.getPointLabels();
            seriesLabels = lData.getSeriesLabels();
            name = lData.getDataSourceName();
        }

	boolean cvtHoles = false;
	// This default is used only when cvtHoles is true, and cvtHoles stays false unless the model
	// supplies its own hole value.
	double holeValue = Double.MAX_VALUE;
	if (data instanceof HoleValueChartDataModel) {
	    holeValue = ((HoleValueChartDataModel)data).getHoleValue();
	    cvtHoles = true;
	}
        // retrieve all data one time - minimize data calls
        double[][] xvalues = new double[numSeries][];
        double[][] yvalues = new double[numSeries][];
	for (int i = 0; i < numSeries; i++) {
	    double[] temp = data.getXSeries(i);
	    // Identity comparison: a series whose x array is the same object as series 0's is left
	    // null, marking it as sharing the first x series.
	    if (i == 0 || temp != xvalues[0]) xvalues[i] = temp;
	    yvalues[i] = data.getYSeries(i);
	}
	// all series share the first x series, so keep only that one
	if (xvalues.length > 1 && xvalues[1] == null) {
	    double[] temp = xvalues[0];
	    xvalues = new double[1][];
	    xvalues[0] = temp;
	}
        tab = Math.max(tab, 0);
        tabIncrement = Math.max(tabIncrement, 0);
        if (writeHeader) {
            writeString(out, sbuf, "<?xml version=\"1.0\"?>\n", tab);
            writeString(out, sbuf, "<!DOCTYPE chart-data SYSTEM \"JCChartData.dtd\">\n", tab);
        }
        writeString(out, sbuf, "<" + XML_DS, tab);

        if (name != null)
            writeString(out, sbuf, " " + XML_DS_ATT_NAME + "=\"" + expandReservedCharacters(name) + "\"", 0);
        if (cvtHoles)
	    writeString(out, sbuf, " " + XML_DS_ATT_HOLE + "=\"" + DoubleToString(holeValue, holeValue, false) + "\"", 0);

        writeString(out, sbuf, ">\n", 0);
        tab += tabIncrement;

        if (pointLabels != null && pointLabels.length > 0) {
            /**
             * Only write point labels if we have any
             */
            boolean pointLabelFound = false;
            for (int i = 0; i < pointLabels.length; i++) {
                if (pointLabels[i] != null && pointLabels[i].length() > 0) {
                    pointLabelFound = true;
                    break;
                }
            }
            // Once any label is non-empty, every slot is written. A null label becomes an empty
            // element because writeString skips null text, which keeps label positions aligned
            // with points.
            if (pointLabelFound) {
                for (int j = 0; j < pointLabels.length; j++) {
                    writeString(out, sbuf, "<" + XML_DS_POINTLABEL + ">", tab);
                    writeString(out, sbuf, expandReservedCharacters(pointLabels[j]), 0);
                    writeString(out, sbuf, "</" + XML_DS_POINTLABEL + ">\n", 0);
                }
            }
        }
        
	for (int i = 0; i < numSeries; i++) {
            writeString(out, sbuf, "<" + XML_DS_SERIES + ">\n", tab);
            tab += tabIncrement;
            if (seriesLabels != null && i < seriesLabels.length && seriesLabels[i] != null) {
                writeString(out, sbuf, "<"  + XML_DS_SERIESLABEL + ">", tab);
                writeString(out, sbuf, expandReservedCharacters(seriesLabels[i]), 0);
                writeString(out, sbuf, "</" + XML_DS_SERIESLABEL + ">\n", 0);
            }
            if (i == 0 || xvalues.length > 1) {  // x data for the first series, or for each series if there are several
                for (int j = 0; j < xvalues[i].length; j++) {
                    writeString(out, sbuf, "<" + XML_DS_XDATA + ">", tab);
                    writeString(out, sbuf, DoubleToString(xvalues[i][j], holeValue, cvtHoles), 0);
                    writeString(out, sbuf, "</" + XML_DS_XDATA + ">\n", 0);
                }
            }
            for (int j = 0; j < yvalues[i].length; j++) {
                writeString(out, sbuf, "<" + XML_DS_YDATA + ">", tab);
                writeString(out, sbuf, DoubleToString(yvalues[i][j], holeValue, cvtHoles), 0);
                writeString(out, sbuf, "</" + XML_DS_YDATA + ">\n", 0);
            }
            tab -= tabIncrement;
            writeString(out, sbuf, "</" + XML_DS_SERIES + ">\n", tab);
        }
        tab -= tabIncrement;
        writeString(out, sbuf, "</" + XML_DS + ">\n", tab);
    }

    /**
     * Write the data from the given ChartDataModel to a 
     * string in the XML format.  The tab parameter is the
     * number of spaces at which to begin the output.  The tabIncrement
     * parameter is the number of spaces to indent each nested tag.<BR>
     *
     * The resultant string will look something like this:<BR>
     * <PRE>
     * <?xml version="1.0"?>
     * <!DOCTYPE chart-data SYSTEM "JCChartData.dtd">
     * <chart-data name="myData">
     *   <data-series>
     *     <data-series-label>Series 1</data-series-label>
     *     <x-data>1.0</x-data>
     *     <y-data>3.3</y-data>   ...
     *   </data-series>
     * </chart-data>
     * </PRE>
     * 
     * @param data The ChartDataModel from which the data is to be taken
     * @param tab The number spaces at which to start the tag <chart-data> 
     * @param tabIncrement The number of spaces in which to indent each generation of tag
     * @param writeHeader If this is false, the header lines will not be written
     *
     * @return The String representation of the data
     */
    public String writeDataToXML(ChartDataModel data, int tab, int tabIncrement, boolean writeHeader) {
        StringBuffer sbuf = new StringBuffer();
        try {
            writeDataToXML(data, (DataOutputStream)null, sbuf, tab, tabIncrement, writeHeader);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return sbuf.toString();
    }
    
    /**
     * Write the data from the given ChartDataModel to the specified external file.
     *
     * @param data The ChartDataModel from which the data will be taken
     * @param fileName The string representation of the external filename
     * @param tab The number of spaces at which to start the tag <chart-data>
     * @param tabIncrement The number of spaces in which to indent each generation of tag
     */
    public void writeDataToXML(ChartDataModel data, String fileName, int tab, int tabIncrement) throws IOException {
        if (fileName == null) return;    
        // The file is closed even if writing throws.
        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            writeDataToXML(data, fos, tab, tabIncrement, true);
        }
    }
    
    /**
     * Write the data from the given ChartDataModel to the given OutputStream.
     * The tab parameter is the number of spaces at which to begin
     * the output.  The tabIncrement parameter is the number of spaces
     * to indent each nested tag.<BR>
     * 
     * @param data The ChartDataModel from which the data is to be taken
     * @param os The OutputStream to which the data is written
     * @param tab The number spaces at which to start the tag <chart-data> 
     * @param tabIncrement The number of spaces in which to indent each generation of tag
     * @param writeHeader If this is false, the header lines will not be written
     */
    public void writeDataToXML(ChartDataModel data, OutputStream os, int tab, int tabIncrement, boolean writeHeader) throws IOException {
        if (data == null || data.getNumSeries() <= 0 || os == null) return;
        DataOutputStream out = null;
        // The caller keeps ownership of os. It is neither flushed nor closed here.
        if (os instanceof DataOutputStream) out = (DataOutputStream)os;
        else out = new DataOutputStream(os);
        if (out == null) return;
        writeDataToXML(data, out, null, tab, tabIncrement, writeHeader);
    }
    
    /**
     * Write the data from the given ChartDataModel to the given StringBuffer
     * in XML formatted data.  The tab parameter is the number of spaces at
     * which to begin the output.  The tabIncrement parameter is the number
     * of spaces to indent each nested tag.<BR>
     *
     * 
     * @param data The ChartDataModel from which the data is to be taken
     * @param sbuf The StringBuffer in which the string data will be placed
     * @param tab The number spaces at which to start the tag <chart-data> 
     * @param tabIncrement The number of spaces in which to indent each generation of tag
     * @param writeHeader If this is false, the header lines will not be written
     */
    public void writeDataToXML(ChartDataModel data, StringBuffer sbuf, int tab, int tabIncrement, boolean writeHeader) {
        if (data == null || data.getNumSeries() <= 0 || sbuf == null) return;
        try {
            writeDataToXML(data, (DataOutputStream)null, sbuf, tab, tabIncrement, writeHeader);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expands the reserved XML characters to special characters
     *
     * @param s the string to expand 
     *
     * @return The expanded string or <I>null</I> if nothing was passed to it.
     */
    public static String expandReservedCharacters(String s) {
        if (s == null) return null;
        // The ampersand must be replaced first, or the ampersands inserted by the later entities
        // would be escaped a second time.
        String[] reserved = {"&", "<", ">", "\'", "\""};
        String[] replace = {"&amp;", "&lt;", "&gt;", "&apos;", "&quot;"};
        boolean found = false;

        for (int i = 0; i < reserved.length; i++) 
            if (s.indexOf(reserved[i]) >= 0) found = true;
        
        StringBuffer sbuf = null;
        if (found) {
           sbuf = new StringBuffer(s);
           for (int i = 0; i < reserved.length; i++) {
                String temp = sbuf.toString();
                int index = temp.indexOf(reserved[i]);
                while (index >= 0) {
                    sbuf.replace(index, index + 1 , replace[i]);
                    temp = sbuf.toString();
                    // The search resumes just past the replaced position, so the ampersand at the
                    // start of an inserted "&amp;" is not matched again.
                    index = temp.indexOf(reserved[i],index + 1);
                }
            }
        }
        if (sbuf == null) sbuf = new StringBuffer(s);

        /**
         * Now we need to replace characters outside the bounds
         * lowCharacterBound to highCharacterBound with the Unicode hex 
         * character "&#xXXXX;" equiv.
         *
         */

        for (int i = sbuf.length() - 1; i >= 0; i--) {
            int c = (int)sbuf.charAt(i);
            if (c < lowCharacterBound || c > highCharacterBound) {
                String hex = Integer.toHexString((int)c);
                StringBuffer sbufNew = new StringBuffer("&#x");
                // Pads the hex value to four digits, so a newline (0x0a) becomes "&#x000a;".
                for (int j = 4; j > hex.length(); j--) sbufNew.append("0");
                sbufNew.append(hex);
                sbufNew.append(";");
                sbuf.replace(i, i + 1, sbufNew.toString());
            }
        }
        return sbuf.toString();
    }
}
