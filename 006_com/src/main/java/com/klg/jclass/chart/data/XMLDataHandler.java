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
 * This class is used to process jchart XML data.  When instantiated it needs
 * a reference to a BaseDataSource instance.  The processed data is stored in
 * that instance.
 * @see javax.xml.parsers.SAXParser
 */

public class XMLDataHandler extends DefaultHandler {
    
	/**
	 * The defaults escape control characters, including newline and tab, and anything above
	 * printable ASCII on output.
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
    protected boolean usingSeries = true;
    protected boolean newTags = true;

    protected String XML_DS = null;
    protected String XML_DS_ATT_NAME = null;
    protected String XML_DS_ATT_HOLE = null;
    protected String XML_DS_SERIES = null;
    protected String XML_DS_SERIESLABEL = null;
    protected String XML_DS_POINT = null;
    protected String XML_DS_POINTLABEL = null;
    protected String XML_DS_XDATA = null;
    protected String XML_DS_YDATA = null;

    public XMLDataHandler(BaseDataSource ds) {
        baseDS = ds;
        useNewTags();
    }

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
        newTags  = true;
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
        newTags  = false;
    }

    /**
     * Sets the lower and higher character bounds for the file writing
     * algorithm.  Any character in the data that is not between the
     * bounds will be written in its numeric form.
     * @param lower the lower bounds
     * @param higher the upper bounds
     */
	public static void setCharacterBounds(int lower, int higher) {
        // The bounds are static and shared by every handler and by expandReservedCharacters. lower
        // must be 0 or more and no greater than higher; equal bounds are allowed.
        if (lower > higher || lower < 0) {
            throw new IllegalArgumentException(
                                    "Illegal bounds - lower:" + lower + 
                                    " higher:" + higher);
        } else {
            lowCharacterBound = lower;
            highCharacterBound = higher;
        }
    }

    public static int getLowCharacterBound() {
        return lowCharacterBound;
    }

    public static int getHighCharacterBound() {
        return highCharacterBound;
    }

    public BaseDataSource getDataSource() {
        return baseDS;
    }

    public void setDataSource(BaseDataSource ds) {
        baseDS = ds;
    }

    /**
     * Receive notification of the start of an element.
     *
     * @param namespaceURI The Namespace URI, or the empty string if the
     *        element has no Namespace URI or if Namespace
     *        processing is not being performed.
     * @param localName The local name (without prefix), or the
     *        empty string if Namespace processing is not being
     *        performed.
     * @param qName The qualified name (with prefix), or the
     *        empty string if qualified names are not available.
     * @param atts The attributes attached to the element.  If
     *        there are no attributes, it shall be an empty
     *        Attributes object.
     * @exception org.xml.sax.SAXException Any SAX exception, possibly
     *            wrapping another exception.
     * @see org.xml.sax.ContentHandler#startElement
     */
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {
        handleStartElement(namespaceURI, localName, qName, atts);
    }

    /**
     * Receive notification of the end of an element.
     *
     * <p>The SAX parser will invoke this method at the end of every
     * element in the XML document; there will be a corresponding
     * {@link #startElement startElement} event for every endElement
     * event (even when the element is empty).</p>
     *
     * <p>For information on the names, see startElement.</p>
     *
     * @param namespaceURI The Namespace URI, or the empty string if the
     *        element has no Namespace URI or if Namespace
     *        processing is not being performed.
     * @param localName The local name (without prefix), or the
     *        empty string if Namespace processing is not being
     *        performed.
     * @param qName The qualified name (with prefix), or the
     *        empty string if qualified names are not available.
     * @exception org.xml.sax.SAXException Any SAX exception, possibly
     *            wrapping another exception.
     * @see org.xml.sax.ContentHandler#endElement
     */
    public void endElement(String namespaceURI, String localName, String qName)
        throws SAXException {
        handleEndElement(namespaceURI, localName, qName);
    }

    /**
     * Receive notification of character data inside an element.
     * The characters are collected for processing at the end of
     * the element.
     *
     * @param ch The characters.
     * @param start The start position in the character array.
     * @param length The number of characters to use from the
     *               character array.
     * @exception org.xml.sax.SAXException Any SAX exception, possibly 
     *            wrapping another exception.
     * @see org.xml.sax.ContentHandler#characters
     */
    public void characters(char[] ch, int start, int length) 
        throws SAXException {
        handleCharacters(ch, start, length);
    }

    /**
     * Handle the callback from the SAXParser when a start element
     * callback is received.  This method sets up the xml parsing
     * for data points.
     * @param namespaceURI The namespace.
     * @param localName The local name of the element being processed.
     * @param qName The fully qualified name.
     * @param atts Any attributes on the element.
     * @exception org.xml.sax.SAXException A processing exception.
     */
    public void handleStartElement(String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException {

        sb = null;
        // if no data source assume we don't care
        if (baseDS == null) {
            return;
        }

        // The root element's name selects the tag set. The switch happens before the checks below,
        // so this same element already matches XML_DS. Either tag set is read without the caller
        // choosing one.
        if (qName.equals("JCChartData") && newTags) {
            useOldTags();
        } else if (qName.equals("chart-data") && !newTags) {
            useNewTags();
        }

        // create arrays to hold individual data elements for series or
        // create arrays array to hold a series data arrays
        if (qName.equals(XML_DS_SERIES)) {
            inSeries = true;
            // The last series or point element started decides how processDataArrays reads all of
            // the y arrays.
            usingSeries = true;
            if (xData == null) {
                xData = new ArrayList();
            }
            if (yData == null) {
                yData = new ArrayList();
            }
        } else if (qName.equals(XML_DS_POINT)) {
            inPoint = true;
            usingSeries = false;
            if (xData == null) {
                xData = new ArrayList();
            }
            if (yData == null) {
                yData = new ArrayList();
            }
        } else if (qName.equals(XML_DS)) {
            int index;
            if (atts != null) {
                index = atts.getIndex(XML_DS_ATT_NAME);
                if (index > -1) {
                    baseDS.name = atts.getValue(index);
                }
                index = atts.getIndex(XML_DS_ATT_HOLE);
                if (index > -1) {
                    // The hole attribute goes through getNextDouble, so "max", "min" and numbers
                    // are accepted. "hole" would give the data source's current hole value.
                    baseDS.holeValue = getNextDouble(atts.getValue(index)).doubleValue();
                }
            }
            // These lists reset for each root element; xData and yData do not.
            xDataArrays = new ArrayList();
            yDataArrays = new ArrayList();
            seriesLabels = new ArrayList();
            pointLabels = new ArrayList();
        }
    }

    /**
     * Handle the callback from the SAXParser when a end element
     * callback is received.  This method processes a data point.
     * @param namespaceURI The namespace.
     * @param localName The local name of the element being processed.
     * @param qName The fully qualified name.
     * @exception org.xml.sax.SAXException A processing exception.
     */
    public void handleEndElement(String namespaceURI, String localName,
                           String qName) throws SAXException {
        // Text collects from the latest start tag onward and is cleared at every start and end
        // tag, so whitespace before a start tag is dropped. Double.valueOf ignores leading
        // and trailing whitespace. An element with no text leaves sb null, which getNextDouble
        // reads as a hole.
        String sbString = (sb == null) ? null : sb.toString();

        if (qName.equals(XML_DS_XDATA)) {
            curValue = getNextDouble(sbString);
            xData.add(curValue);
        } else if (qName.equals(XML_DS_YDATA)) {
            curValue = getNextDouble(sbString);
            yData.add(curValue);
        } else if (qName.equals(XML_DS_SERIESLABEL)) {
            // A label inside a series is held until the series ends, then added once after that
            // series' data. A label outside a series is added at once.
            seriesLabel = sbString;
            if (!inSeries) {
                seriesLabels.add(seriesLabel);
                seriesLabel = null;
            }
        } else if (qName.equals(XML_DS_POINTLABEL)) {
            // Point labels outside a point, as writeDataToXML writes them, are added in document
            // order. An empty one is stored as null and becomes "" in processLabels, so it keeps
            // its position.
            pointLabel = sbString;
            if (!inPoint) {
                pointLabels.add(pointLabel);
                pointLabel = null;
            }
        } else if (qName.equals(XML_DS_SERIES)) {
            processXYData();
            if (seriesLabel != null) {
                seriesLabels.add(seriesLabel);
            }
            seriesLabel = null;
            inSeries = false;
        } else if (qName.equals(XML_DS_POINT)) {
            processXYData();
            if (pointLabel != null) {
                pointLabels.add(pointLabel);
            }
            pointLabel = null;
            inPoint = false;
        } else if (qName.equals(XML_DS)) {
            // Here xData is non-null only in point mode, since series mode clears it after each
            // series. The accumulated x values become the one x array.
            if (xData != null) {
                double[] xArray = processArrayListToDoubles(xData);
                xDataArrays.add(xArray);
                xData = null;
            }
            processDataArrays();
        }

        sb = null;
    }

    /**
     * Handle the callback from the SAXParser when a characters
     * callback is received.
     * @param ch The character buffer.
     * @param start The first character in the array.
     * @param length The number of characters.
     * @exception org.xml.sax.SAXException A processing exception.
     */
    public void handleCharacters(char[] ch, int start, int length) throws SAXException {
        String s = new String(ch, start, length);
        if (sb == null) {
            sb = new StringBuffer(s);
        } else {
            sb.append(s);
        }
    }

    /**
     * Processes an array list of Doubles into a double array.
     * @param values An array list of Double values.
     * @return The double array, or null if the list is null or empty.
     * @exception org.xml.sax.SAXException A processing exception.
     */
    protected double[] processArrayListToDoubles(ArrayList values)
         throws SAXException {
        double[] result = null;
        // A null or empty list gives null, not a zero-length array.
        if (values != null && values.size() != 0) {
            result = new double[values.size()];
            for (int i = 0; i < values.size(); i++) {
                curValue = (Double) values.get(i);
                result[i] = curValue.doubleValue();
            }
        }
        return result;
    }

    /**
     * Processes x and y data values from the xml.
     * @exception org.xml.sax.SAXException A processing exception.
     */
    protected void processXYData() throws SAXException {
        // turn arraylists of yData into double arrays.
        double[] yArray = processArrayListToDoubles(yData);
        // An empty or missing y list is stored as null so the series or point still counts.
        // fillOutArray later turns it into hole values.
        yDataArrays.add(yArray);
        yData = null;

        // In series mode each series' x values become their own array. A series with no x-data
        // adds nothing, so xDataArrays can end up shorter than yDataArrays.
        if (inSeries) {
            // turn arraylists of xData into double array
            double[] xArray = processArrayListToDoubles(xData);
            if (xArray != null) {
                xDataArrays.add(xArray);
            }
            xData = null;
        }

        // in a point entry, pad xData so it keeps up with the y arrays
        if (inPoint && xData.size() < yDataArrays.size()) {
            xData.add(new Double(xData.size() + 1));
        }
    }

    /**
     * Fills out an array to the given size with the hole value.  Filling
     * is used to get arrays to the same length.
     * @param data A double array that will be filled out.
     * @param size The size that the array is to be filled out.
     * @return The given array if it is long enough, otherwise a filled out copy.
     */
    protected double[] fillOutArray(double[] data, int size) {
        // This never shortens an array. It returns the same array when it is long enough, else a
        // copy padded with hole values. For example, {5, 6} to size 4 gives {5, 6, h, h} with h
        // the hole value; null gives all holes.
        if (data == null || data.length < size) {
            double[] filled = new double[size];
            int curSize = (data == null) ? 0 : data.length;
            if (curSize > 0) {
                System.arraycopy(data, 0, filled, 0, curSize);
            }
            for (int i = curSize; i < size; i++) {
                filled[i] = baseDS.getHoleValue();
            }
            data = filled;
        }
        return data;
    }

    /**
     * Creates a string array of length n based on an ArrayList of strings.
     * Entries beyond the size of the ArrayList are null; null or empty
     * labels become empty strings.
     * @param values An ArrayList of string values.
     * @param n The length of the resulting array.
     * @return A string array that contains string values, or null if n is not
     *         positive or the ArrayList is null or empty.
     */
    protected String[] processLabels(ArrayList values, int n) {
        // Returns null when there are no labels or n is 0 or less. List entries at or beyond n are
        // dropped.
        if (n > 0 && values != null && values.size() != 0) {
            String[] labels = new String[n];
            for (int i = 0; i < n; i++) {
                if (i < values.size()) {
                    String label = (String) values.get(i);
                    if (label == null || label.length() == 0) {
                        label = "";
                    }
                    labels[i] = label;
                } else {
                    labels[i] = null;
                }
            }
            return labels;
        }
        return null;
    }

    /**
     * Calculates the actual points for each series.  This is used
     * because if the user specifies point data instead of series based
     * data the points need to be matched up for each series.
     */
    protected void processDataArrays() {
        // determine the number of x series
        int nXSeries = xDataArrays.size();

        // determine the number of y series - in series mode this is the
        // number of y arrays, but in point mode this must be calculated
        // based on the point arrays.
        int nSeries = 0;
        // In point mode each y array is one point holding one value per series, so the series
        // count is the length of the longest point. For example, points of 2, 3 and 1 values give
        // 3 series.
        if (!usingSeries) {
            double[] y;
            for (int i = 0; i < yDataArrays.size(); i++) {
                y = (double[]) yDataArrays.get(i);
                if (y != null) {
                    nSeries = Math.max(nSeries, y.length);
                }
            }
        } else {
            nSeries = yDataArrays.size();
        }

        // initialize the data model output arrays -- do not set yvalues
        // at this point since the nPoints may be changed.
        baseDS.xvalues = new double[nXSeries > 1 ? nXSeries : 1][];
        baseDS.yvalues = new double[nSeries][];

        double[] x, y;
        int nPoints = 0;
        // determine the number of points -- for cases where there is at most
        // one x series take the longest of the x array and the y arrays
        // (series mode) or the number of points (point mode)
        if (nXSeries <= 1) {
            x = (nXSeries == 1) ? (double[]) xDataArrays.get(0) : null;
            nPoints = (x == null) ? 0 : x.length;

            if (usingSeries) {
                for (int i = 0; i < nSeries; i++) {
                    y = (double[]) yDataArrays.get(i);
                    if (y != null) {
                        nPoints = Math.max(nPoints, y.length);
                    }
                }
            } else {
                // In point mode each point is one column, so the count is the larger of the number
                // of points and the x length.
                nPoints = Math.max(nPoints, yDataArrays.size());
            }
        }

        // pick the x values; without any x series generate 1..nPoints
        x = null;
        // Without any x-data the x values become 1..nPoints; for example, 3 points give {1, 2, 3}.
        if (nXSeries == 0) {
            x = new double[nPoints];
            for (int j = 0; j < nPoints; j++) {
                x[j] = (j + 1);
            }
        } else if (nXSeries == 1) {
            x = (double[]) xDataArrays.get(0);
        }
        int xLength = (x == null) ? 0 : x.length;
        int maxPoints = nPoints;

        // for each data in the yDataArrays fill out the arrays such that
        // each array (single or in a set) has the same number of points
        // also for cases where the points are provided for each series
        // store them in their correct locations
        for (int i = 0; i < yDataArrays.size(); i++) {
            y = (double[]) yDataArrays.get(i);
            int yLength = (y == null) ? 0 : y.length;

            // fill out x values considering the iteration may be for
            // a point or a series of points
            if (nXSeries <= 1) {
                // with a single x array set xvalues[0] once only
                if (i == 0) {
                    // The single x array is padded to nPoints and shared by every series, so it is
                    // set only once.
                    x = fillOutArray(x, nPoints);
                    baseDS.xvalues[0] = x;
                }
            } else {
                // for series data set xvalues[i] for this iteration
                x = (double[]) xDataArrays.get(i);
                xLength = (x == null) ? 0 : x.length;
                // With several x arrays each series gets its own point count, the longer of its x
                // and y arrays. xDataArrays is indexed by the y index here, so every series must
                // then supply x-data.
                nPoints = Math.max(xLength, yLength);
                // maxPoints tracks the longest series so the point labels cover all of them.
                maxPoints = Math.max(nPoints, maxPoints);
                x = fillOutArray(x, nPoints);
                baseDS.xvalues[i] = x;
            }

            if (!usingSeries) {
                // the iteration is for a point - so iterate through
                // the points to store them in the correct location
                // of the series data structure
                for (int j = 0; j < nSeries; j++) {
                    // initialize the entry in the series array
                    if (i == 0) {
                        baseDS.yvalues[j] = new double[nPoints];
                    }
                    // set the y value for this point
                    baseDS.yvalues[j][i] = j < yLength ? y[j] : baseDS.getHoleValue();
                }
            } else {
                // the iteration is for series data which would have been
                // arrayed into a set of arrays in the order they were
                // specified.  fill out the array so that it has the same
                // number of points as the other series
                y = fillOutArray(y, nPoints);
                baseDS.yvalues[i] = y;
            }
        }
        xDataArrays = null;
        yDataArrays = null;
        // Labels are sized to the series count and to the longest series. Slots beyond the labels
        // read stay null.
        baseDS.seriesLabels = processLabels(seriesLabels, nSeries);
        baseDS.pointLabels = processLabels(pointLabels, maxPoints);
        seriesLabels = null;
        pointLabels = null;
    }

    /**
     * Gets the next double value from the input string.  The string
     * must follow one of the following formats:
     * <table cellpadding=3><tr valign="top"><td><b>Hole</b></td>
     * <td>indicates that the value is the hole value of the data source.
     * A null string is treated the same way.</td></tr>
     * <tr valign="top"><td><b>Max</b></td>
     * <td>indicates that the value should be equivalent to Double.MAX_VALUE.</td></tr>
     * <tr valign="top"><td><b>Min</b></td>
     * <td>indicates that the value should be equivalent to Double.MIN_VALUE.</td></tr>
     * <tr valign="top"><td><b>number</b></td>
     * <td>indicates that the value is a number.</td></tr></table>
     * @exception org.xml.sax.SAXException A processing exception.
     */
    protected Double getNextDouble(String s) throws SAXException {
        Double d = null;
        // A null string comes from an element with no text.
        if (s == null || s.equalsIgnoreCase("HOLE")) {
            d = new Double(baseDS.getHoleValue());
        } else if (s.equalsIgnoreCase("MAX")) {
            d = new Double(Double.MAX_VALUE);
        } else if (s.equalsIgnoreCase("MIN")) {
            // Double.MIN_VALUE is the smallest positive double, not the most negative one. This
            // pairs with the "min" written by DoubleToString so values round-trip.
            d = new Double(Double.MIN_VALUE);
        } else {
            try {
                d = Double.valueOf(s);
            } catch (Exception e) {
                displayErrorMessage(2, s);
                throw new SAXException("Error in data file format - ");
            }
            if (d == null) {
                d = new Double(0.0);
            }
        }
        return d;
    }

    /**
     * Displays an error message.
     * @param nErrorIndex The error number.
     * @param tagVal The tag value that caused the error.
     */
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
            strError += "Expect a point label and not ";
            break;
        // Unknown codes print nothing.
        default:
            return;
        }

        // Null or empty tag text is left out of the message.
        if (tagVal != null && tagVal.length() > 0) {
            strError += "'";
            strError += tagVal;
            strError += "'";
        }
        System.err.println(strError);
    }

    /**
     * Converts a double value to a string.  The hole value,
     * Double.MAX_VALUE and Double.MIN_VALUE are written as "hole",
     * "max" and "min", matching what getNextDouble reads back.
     * @param d The value to be converted.
     * @param hole The hole value in effect.
     * @param doHoles If this value is true then the hole value will be converted
     *                to a string value.  This value is only true if the data
     *                model is a HoleValueChartDataModel.
     * @return The double values as a string value.
     */
    protected String DoubleToString(double d, double hole, boolean doHoles) {

        String doubleString = null;
        // The hole test comes first, so a hole equal to MAX_VALUE or MIN_VALUE is written as
        // "hole" when doHoles is set.
        if (doHoles && (d == hole)) {
            doubleString = "hole";
        } else if (d == Double.MAX_VALUE) {
            doubleString = "max";
        } else if (d == Double.MIN_VALUE) {
            doubleString = "min";
        } else {
            doubleString = String.valueOf(d);
        }

        return doubleString;
    }

    /**
     * Writes a string to a data output stream or a StringBuffer.
     * The output can be tabbed by specifying a tab greater than 0.
     * The tab is equal to 'int tab' number of spaces.
     * @param out The data output stream used for writing.
     * @param sbuf The string buffer used for writing.  Only one of the
     *             output methods should be used at once.
     * @param s The string to write.
     * @param tab The number of leading spaces to place in front of the string.
     */
    protected void writeString(DataOutputStream out, StringBuffer sbuf,
                               String s, int tab)  throws IOException {
        if ((out == null && sbuf == null) || s == null) {
            return;
        }

        StringBuffer sbTab = null;
        if (tab > 0) {
            sbTab = new StringBuffer();
            for (int i = 0; i < tab; i++) {
                sbTab.append(" ");
            }
        }
        if (out != null) {
            if (sbTab != null) {
                // getBytes uses the platform default charset. Text escaped with the default bounds
                // of 32 to 126 is plain ASCII, so the charset does not change it.
                out.write(sbTab.toString().getBytes());
            }
            out.write(s.getBytes());
        }
        if (sbuf != null) {
            if (sbTab != null) {
                sbuf.append(sbTab.toString());
            }
            sbuf.append(s);
        }
    }

    /**
     * Writes data to the DataOutputStream.
     * @param data The data to be written.
     * @param out The DataOutputStream used for writing.
     * @param sbuf The StringBuffer used for writing.
     * @param tab The number of spaces to tab the output.  Use 0 for no tabbing.
     * @param tabIncrement The number of spaces to tab the each hierarchical level.
     * @param writeHeader Flag indicating that the header should be written.
     */
    protected void writeDataToXML(ChartDataModel data, DataOutputStream out,
                                  StringBuffer sbuf,int tab, int tabIncrement,
                                  boolean writeHeader) throws IOException {
        if (data == null || data.getNumSeries() <= 0) {
            return;
        }

        if (out == null && sbuf == null) {
            return;
        }

        int numSeries = data.getNumSeries();
        String[] pointLabels = null;
        String[] seriesLabels = null;
        String name = null;
        if (data instanceof LabelledChartDataModel) {
            LabelledChartDataModel lData = (LabelledChartDataModel) data;
            pointLabels = lData.getPointLabels();
            seriesLabels = lData.getSeriesLabels();
            name = lData.getDataSourceName();
        }
        boolean cvtHoles = false;
        // Without a hole model cvtHoles stays false, so values equal to this MAX_VALUE are written
        // as "max", not "hole".
        double holeValue = Double.MAX_VALUE;
        if (data instanceof HoleValueChartDataModel) {
            holeValue = ((HoleValueChartDataModel) data).getHoleValue();
            cvtHoles = true;
        }

        // collect the data - arrange it into an xvalues and yvalues
        double[][] xvalues = new double[numSeries][];
        double[][] yvalues = new double[numSeries][];
        for (int i = 0; i < numSeries; i++) {
            double[] temp = data.getXSeries(i);
            // A series whose x array is the same object as series 0's is left null, so a shared x
            // array is stored only once.
            if (i == 0 || (temp != xvalues[0])) {
                xvalues[i] = temp;
            }
            yvalues[i] = data.getYSeries(i);
        }

        // clean-up xvalues potentially used for writing
        if (xvalues.length > 1) {
            // If series 1 shares series 0's x array, the model is treated as having one x array.
            // That array is written only with the first series, and the reader applies it to every
            // series.
            if (xvalues[1] == null) {
                double[] temp = xvalues[0];
                xvalues = new double[1][];
                xvalues[0] = temp;
            }
        }

        // determine the tab size and start with the ?xml...entry
        tab = Math.max(tab, 0);
        tabIncrement = Math.max(tabIncrement, 0);
        if (writeHeader) {
            writeString(out, sbuf,"<?xml version=\"1.0\"?>\n", tab);
            writeString(out, sbuf,"<!DOCTYPE chart-data SYSTEM \"JCChartData.dtd\">\n", tab);
        }

        // create the top level entry
        writeString(out, sbuf,"<" + XML_DS, tab);
        if (name != null) {
            writeString(out, sbuf," " + XML_DS_ATT_NAME + "=\"" + expandReservedCharacters(name) + "\"", 0);
        }
        if (cvtHoles) {
            // doHoles is false here so the attribute holds a number, "max" or "min", never the
            // word "hole". The reader would resolve that word against its existing hole value.
            writeString(out, sbuf," " + XML_DS_ATT_HOLE + "=\"" + DoubleToString(holeValue, holeValue, false) + "\"", 0);
        }
        writeString(out, sbuf,">\n", 0);
        tab += tabIncrement;

        // write the point labels if they are part of the data model
        if (pointLabels != null && pointLabels.length > 0) {
            boolean pointLabelFound = false;
            for (int i = 0; i < pointLabels.length; i++) {
                if (pointLabels[i] != null && pointLabels[i].length() > 0) {
                    pointLabelFound = true;
                    break;
                }
            }
            // Point labels are written only if at least one is non-empty. Null entries become
            // empty elements because writeString drops null text, so positions are kept for the
            // reader.
            if (pointLabelFound) {
                for (int j = 0; j < pointLabels.length; j++) {
                    writeString(out, sbuf,"<" + XML_DS_POINTLABEL + ">", tab);
                    writeString(out, sbuf,expandReservedCharacters(pointLabels[j]), 0);
                    writeString(out, sbuf,"</" + XML_DS_POINTLABEL + ">\n", 0);
                }
            }
        }
        
        for (int i = 0; i < numSeries; i++) {
            writeString(out, sbuf,"<" + XML_DS_SERIES + ">\n", tab);
            tab += tabIncrement;

            // write the series label if it is part of the data model
            if (seriesLabels != null 
                    && i < seriesLabels.length
                    && seriesLabels[i] != null) {
                writeString(out, sbuf,"<" + XML_DS_SERIESLABEL + ">", tab);
                writeString(out, sbuf,expandReservedCharacters(seriesLabels[i]), 0);
                writeString(out, sbuf,"</" + XML_DS_SERIESLABEL + ">\n", 0);
            }

            // write the x values
            if (i == 0 || xvalues.length > 1) {
                for (int j = 0; j < xvalues[i].length; j++) {
                    writeString(out, sbuf,"<" + XML_DS_XDATA + ">", tab);
                    writeString(out, sbuf,DoubleToString(xvalues[i][j], holeValue, cvtHoles), 0);
                    writeString(out, sbuf,"</" + XML_DS_XDATA + ">\n", 0);
                }
            }

            // write the y values
            for (int j = 0; j < yvalues[i].length; j++) {
                writeString(out, sbuf,"<" + XML_DS_YDATA + ">", tab);
                writeString(out, sbuf,DoubleToString(yvalues[i][j], holeValue, cvtHoles), 0);
                writeString(out, sbuf,"</" + XML_DS_YDATA + ">\n", 0);
            }

            tab -= tabIncrement;
            writeString(out, sbuf,"</" + XML_DS_SERIES + ">\n", tab);
        }
        tab -= tabIncrement;
        writeString(out, sbuf,"</" + XML_DS + ">\n", tab);
    }

    /**
     * Converts a data model into a string.
     * @param data The data to be written.
     * @param tab The number of spaces to tab the output.  Use 0 for no tabbing.
     * @param tabIncrement The number of spaces to tab the each hierarchical level.
     * @param writeHeader Flag indicating that the header should be written.
     */
    public String writeDataToXML(ChartDataModel data, int tab, int tabIncrement,
                boolean writeHeader) {
        StringBuffer sbuf = new StringBuffer();
        try { 
            writeDataToXML(data, (DataOutputStream) null, sbuf, tab, tabIncrement, writeHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbuf.toString();
    }  

    /**
     * Writes a data model to a file in XML form, including the header.
     * @param data The data to be written.
     * @param tab The number of spaces to tab the output.  Use 0 for no tabbing.
     * @param tabIncrement The number of spaces to tab the each hierarchical level.
     * @param fileName The name of the file to be written.
     */
    public void writeDataToXML(ChartDataModel data, String fileName, int tab, int tabIncrement) throws IOException {
        if (fileName == null) {
            return;
        }

        // The file is closed even if writing fails.
        FileOutputStream fos = new FileOutputStream(fileName);
        try {
            writeDataToXML(data, fos, tab, tabIncrement, true);
        } finally {
            fos.close();
        }
    }

    /**
     * Writes a data model to an output stream.
     * @param data The data to be written.
     * @param os The output stream.
     * @param tab The number of spaces to tab the output.  Use 0 for no tabbing.
     * @param tabIncrement The number of spaces to tab the each hierarchical level.
     * @param writeHeader Flag indicating that the header should be written.
     */
    public void writeDataToXML(ChartDataModel data, OutputStream os, int tab, int tabIncrement,
                boolean writeHeader) throws IOException {
        if (data == null || data.getNumSeries() <= 0 || os == null) {
            return;
        }

        // The caller's stream is wrapped but not closed here; closing stays with the caller.
        DataOutputStream out = null;
        if (os instanceof DataOutputStream) {
            out = (DataOutputStream) os;
        } else {
            out = new DataOutputStream(os);
        }

        if (out == null) {
            return;
        }
        
        writeDataToXML(data, out, (StringBuffer) null, tab, tabIncrement, writeHeader);
    }

    /**
     * Converts a data model into a string.
     * @param data The data to be written.
     * @param tab The number of spaces to tab the output.  Use 0 for no tabbing.
     * @param tabIncrement The number of spaces to tab the each hierarchical level.
     * @param writeHeader Flag indicating that the header should be written.
     * @param sbuf The string buffer.
     */
    public void writeDataToXML(ChartDataModel data, StringBuffer sbuf, int tab, int tabIncrement,
                boolean writeHeader) {
        if (data == null || data.getNumSeries() <= 0 || sbuf == null) {
            return;
        }
        
        try { 
            writeDataToXML(data, (DataOutputStream) null, sbuf, tab, tabIncrement, writeHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }  
    
    public static String expandReservedCharacters(String s) {
        if (s == null) {
            return null;
        }
        
        String[] reserved = {"&", "<", ">", "'", "\""};
        String[] replace = {"&amp;", "&lt;", "&gt;", "&apos;", "&quot;"};
        
        boolean found = false;
        for (int i = 0; i < reserved.length; i++) {
            if (s.indexOf(reserved[i]) >= 0) {
                found = true;
            }
        }
                
        StringBuffer sbuf = null;
        if (found) {
            // & is replaced first, so the & of entities inserted for the other characters is not
            // escaped again. Searching from index+1 skips past each inserted entity.
            sbuf = new StringBuffer(s);
            for (int i = 0; i < reserved.length; i++) {
                String temp = sbuf.toString();
                for (int index = temp.indexOf(reserved[i]); index >= 0; index = temp.indexOf(reserved[i], index+1)) {
                    sbuf.replace(index, index + 1, replace[i]);
                    temp = sbuf.toString();
                }
            }
        }
        
        if (sbuf == null) {
            sbuf = new StringBuffer(s);
        }
        
        // characters outside the configured bounds are replaced with
        // hexadecimal character references of the form &#xhhhh;
        for (int i = sbuf.length() - 1; i >= 0; i--) {
            int c = (int) sbuf.charAt(i);
            if (c < getLowCharacterBound() || c > getHighCharacterBound()) {
                String hex = Integer.toHexString(c);
                StringBuffer sbufNew = new StringBuffer("&#x");
                for (int j = 4; j > hex.length(); j--) {
                    sbufNew.append("0");
                }
                sbufNew.append(hex);
                sbufNew.append(";");
                sbuf.replace(i, i + 1, sbufNew.toString());
            }
        }
        return sbuf.toString();
    }
    
}
