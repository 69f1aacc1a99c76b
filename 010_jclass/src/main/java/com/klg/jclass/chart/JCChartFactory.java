package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDataInterpreter;
import com.klg.jclass.chart.data.JCDefaultDataInterpreter;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCReaderDataSource;
import com.klg.jclass.chart.data.JCXMLDataInterpreter;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.chart.property.xml.JCXMLFileAccessor;
import com.klg.jclass.chart.property.xml.JCXMLStringAccessor;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;
import com.klg.jclass.util.property.html.JCHTMLFileAccessor;
import com.klg.jclass.util.property.html.JCHTMLFilePersistor;
import com.klg.jclass.util.property.html.JCHTMLStringAccessor;
import com.klg.jclass.util.property.html.JCHTMLStringPersistor;
import com.klg.jclass.util.property.xml.JCXMLFilePersistor;
import com.klg.jclass.util.property.xml.JCXMLStringPersistor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.List;

/**
 * Factory class for creating and updating charts by loading them from files,
 * strings, input streams or readers, and for saving charts to files, strings,
 * output streams and writers.
 * <p>
 * Charts can be loaded and saved in either the {@link #HTML} or the {@link #XML}
 * format.  Data can be loaded into a chart's data views with
 * {@link #updateChartWithData(JCChart, int, Object, int, LoadProperties)}.
 */
public class JCChartFactory {
    /**
     * Integer constant signifying that the input or output is in the HTML format.
     * @see #updateChart
     */
    public static final int HTML = 0;
    /**
     * Integer constant signifying that the input or output is in the XML format.
     * @see #updateChart
     */
    public static final int XML = 1;

    /**
     * Indicates that no data is saved with the chart.
     */
    public static final int NO_DATA = 0;
    /**
     * Indicates that the data is embedded in the chart.
     */
    public static final int EMBED_DATA = 1;
    /**
     * Indicates that the data is kept in a separate text file.
     */
    public static final int DATA_FILE_TEXT = 2;
    /**
     * Indicates that the data is kept in a separate XML file.
     */
    public static final int DATA_FILE_XML = 3;

    /**
     * Updates a chart with data from a file, an InputStream or a Reader.
     * This is a convenience method which just calls {@link #updateChartWithData(JCChart, int,
     * Object, int, LoadProperties)}
     *  with a dataViewIndex of 0.
     * @param chart the chart to apply the data to.
     * @param dataType <code>DATA_FILE_XML</code> indicates the XML data format.
     * <code>DATA_FILE_TEXT</code> indicates the text data format.
     * @param dataSource an InputStream, a Reader or a file name (String).
     * @param lp this object specifies properties used in loading.
     * @throws IOException if the data source cannot be read (i.e. no file,
     * permission problems, etc.)
     */
    public static void updateChartWithData(JCChart chart, int dataType, Object dataSource, LoadProperties lp) throws
        IOException {
        // With a chart that has no data views, index 0 lies past the end, so a new view is made to
        // hold the data.
        updateChartWithData(chart, dataType, dataSource, 0, lp);
    }
    /**
     * Updates a chart with data from a file, an InputStream or a Reader.
     * This variant puts the data into the data view of the chart that has the given name;
     * nothing is done if there is no such data view.
     * @param chart the chart to apply the data to.
     * @param dataType <code>DATA_FILE_XML</code> indicates the XML data format.
     * <code>DATA_FILE_TEXT</code> indicates the text data format.
     * @param dataSource an InputStream, a Reader or a file name (String).
     * @param dataViewName the name of the data view that should hold the data.
     * @param lp this object specifies properties used in loading.
     * @throws IOException if the data source cannot be read (i.e. no file,
     * permission problems, etc.)
     */
    public static void updateChartWithData(JCChart chart, int dataType, Object dataSource, String dataViewName,
                                           LoadProperties lp) throws
        IOException {
        if (chart == null) {
            return;
        }
        int index = -1;
        List<ChartDataView> dataViews = chart.getDataView();
        if (dataViews == null) {
            return;
        }
        for (int i = 0; i < dataViews.size(); i++) {
            ChartDataView dv = dataViews.get(i);
            if (dv != null) {
                String name = dv.getName();
                // The first view with a matching name wins. A null dataViewName never matches,
                // because equals(null) is false, so nothing is loaded.
                if ( (name != null) && (name.equals(dataViewName))) {
                    index = i;
                    break;
                }
            }
        }
        // An unknown name loads nothing and raises no error.
        if (index >= 0) {
            updateChartWithData(chart, dataType, dataSource, index, lp);
        }
    }

    /**
     * Updates a chart with data from a file, an InputStream or a Reader.
     * A new data view is created if the index is beyond the existing data views.
     * @param chart the chart to apply the data to.
     * @param dataType <code>DATA_FILE_XML</code> indicates the XML data format.
     * <code>DATA_FILE_TEXT</code> indicates the text data format.
     * @param dataSource an InputStream, a Reader or a file name (String).
     * @param dataViewIndex the index of the JCChart DataView object that should hold the data
     * to be imported.
     * @param lp this object specifies properties used in loading.
     * @throws IOException if the data source cannot be read (i.e. no file,
     * permission problems, etc.)
     */
    public static void updateChartWithData(JCChart chart, int dataType, Object dataSource, int dataViewIndex,
                                           LoadProperties lp) throws
        IOException {
        // A null chart or source, an unknown data type, a missing view list or a negative index
        // all return quietly without loading anything.
        if ( (chart == null) || (dataSource == null)) {
            return;
        }

        // The type is checked before any file is opened. Otherwise a return for an unknown type
        // would leave the FileInputStream below open.
        switch (dataType) {
            case DATA_FILE_TEXT:
            case DATA_FILE_XML:
                break;
            default:
                return;
        }

        List<ChartDataView> dataViews = chart.getDataView();
        if ( (dataViews == null) || (dataViewIndex < 0)) {
            return;
        }

        // Only the XML interpreter takes the load properties; the text interpreter is built
        // without them.
        if (lp == null) {
            lp = new LoadProperties();
        }

        // A new view is made only when the index lies past the existing views. An existing view
        // keeps its other settings, and only its data source is replaced below.
        if (dataViewIndex >= dataViews.size()) {
            ChartDataView newDataView = new ChartDataView();
            chart.setDataView(dataViewIndex, newDataView);
        }

        InputStream inputStream = null;
        // Only a stream opened here from a file name is closed by this method. A stream or Reader
        // passed in by the caller stays open and stays the caller's to close.
        boolean inputStreamCreated = false;
        Reader reader = null;

        // A String is always taken as a file name. A missing file makes FileInputStream throw
        // FileNotFoundException, which reaches the caller as an IOException.
        if (dataSource instanceof String) {
            inputStream = new FileInputStream( (String) dataSource);
            inputStreamCreated = true;
        }
        else if (dataSource instanceof InputStream) {
            inputStream = (InputStream) dataSource;
        }
        else if (dataSource instanceof Reader) {
            reader = (Reader) dataSource;
        }
        // Any other source type is ignored without an error, unlike updateChart, which throws for
        // a bad source.
        if ( (inputStream == null) && (reader == null)) {
            return;
        }

        JCDataInterpreter interpreter = null;
        switch (dataType) {
            case DATA_FILE_TEXT:
                interpreter = new JCDefaultDataInterpreter();
                break;
            case DATA_FILE_XML:
                interpreter = new JCXMLDataInterpreter(lp);
                break;
            default:
                // This branch is never reached, since the switch above has already returned for
                // any other type.
                break; // won't happen
        }

        try {
            ChartDataModel dataModel = null;
            if (inputStream != null) {
                dataModel = new JCInputStreamDataSource(inputStream, interpreter);
            }
            else {
                dataModel = new JCReaderDataSource(reader, interpreter);
            }

            chart.getDataView(dataViewIndex).setDataSource(dataModel);
        }
        finally {
            // Closing comes after setDataSource, because the stream has been handed to the data
            // source, which reads it.
            if (inputStreamCreated) {
                inputStream.close();
            }
        }
    }

    /**
     * Updates a JCChart instance from a file name, a URL, an InputStream or a Reader.
     * @param chart the chart to be updated
     * @param fileName the name to assign to the chart
     * @param fileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @param inputSource can be a file name (String), a URL, an
     * inputstream (InputStream) or a reader.
     * @param loadProperties the object defining supporting properties required
     * by the accessor model used to load the input.
     * @exception IOException is thrown if chart fails to load properly.
     */
    public static void updateChart(JCChart chart, String fileName, int fileType,
                                   Object inputSource,
                                   LoadProperties loadProperties) throws
        IOException {
        if (chart == null) {
            return;
        }

        // The name is set before the source and type are checked, so even a call that then throws
        // has already renamed the chart.
        chart.setName(fileName);

        // A URL is accepted as input here, but saveChart accepts no URL as output.
        if ( (! (inputSource instanceof String)) &&
            (! (inputSource instanceof URL)) &&
            (! (inputSource instanceof InputStream)) &&
            (! (inputSource instanceof Reader))) {
            throw new IllegalArgumentException("Bad input source.  Must be one of String, URL, InputStream, or Reader ");
        }

        if (loadProperties == null) {
            loadProperties = new LoadProperties();
        }

        PropertyAccessModel pam;
        switch (fileType) {
            case HTML:
                pam = new JCHTMLFileAccessor(chart, loadProperties);
                break;
            case XML:
                pam = new JCXMLFileAccessor(chart, loadProperties);
                break;
            default:
                throw new IllegalArgumentException("Bad chart input type");
        }

        // The source is read fully into the accessor before any property is applied to the chart.
        // If no loader is found, what was read is dropped and the chart keeps its current
        // properties.
        pam.getProperties(inputSource);

        PropertyLoadModel loader = PropertyLoadFactory.makeLoader(chart, pam);

        if (loader != null) {
            loader.loadProperties(pam, null);
        }
    }

    /**
     * Returns a new JCChart instance built from an HTML or XML source.
     * @param s {@link InputStream} instance that should contain HTML or
     * XML-formatted data.
     * @param name the name to assign to the chart
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @param loadProperties the object defining supporting properties required
     * by the accessor model used to load the InputStream.
     * @exception IOException is thrown if the chart fails to load properly.
     * @return the chart built from the input stream
     */
    public static JCChart makeChartFromStream(InputStream s,
                                              LoadProperties loadProperties,
                                              String name, int inputFileType) throws
        IOException {
        JCChart chart = new JCChart();
        updateChartFromStream(chart, s, loadProperties, name, inputFileType);
        return chart;
    }

    /**
     * Returns a new JCChart instance built from an HTML or XML source, using
     * default load properties.
     * @param s {@link InputStream} instance that should contain HTML or
     * XML-formatted data.
     * @param name the name to assign to the chart
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception IOException is thrown if the chart fails to load properly.
     * @return the chart built from the input stream
     */
    public static JCChart makeChartFromStream(InputStream s, String name,
                                              int inputFileType) throws
        IOException {
        JCChart chart = new JCChart();
        updateChartFromStream(chart, s, null, name, inputFileType);
        return chart;
    }

    /**
     * Updates a chart from an input stream.  Uses "updateChart".
     * @param chart the chart to be updated from the stream
     * @param s {@link InputStream} instance that should contain HTML or
     * XML-formatted data.
     * @param name the name to assign to the chart
     * @param loadProperties the object defining supporting properties required
     * by the accessor model used to load the InputStream.
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception IOException is thrown if the chart fails to load properly.
     */
    public static void updateChartFromStream(JCChart chart,
                                             InputStream s,
                                             LoadProperties loadProperties,
                                             String name, int inputFileType) throws
        IOException {
        // updateChart takes its arguments in a different order from this method: name, then type,
        // then source, then properties.
        updateChart(chart, name, inputFileType, s, loadProperties);
    }

    /**
     * Updates a chart from an input stream.  Uses "updateChart"
     * with default load properties.
     * @param chart the chart to be updated from the stream
     * @param s {@link InputStream} instance that should contain HTML or
     * XML-formatted data.
     * @param name the name to assign to the chart
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception IOException is thrown if the chart fails to load properly.
     */
    public static void updateChartFromStream(JCChart chart,
                                             InputStream s, String name,
                                             int inputFileType) throws
        IOException {
        updateChart(chart, name, inputFileType, s, null);
    }

    /**
     * Returns a new JCChart instance built from an HTML or XML source.
     * @param s {@link Reader} instance that should contain HTML or
     * XML-formatted data.
     * @param name the name to assign to the chart
     * @param loadProperties the object defining supporting properties required
     * by the accessor model used to load the Reader.
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception IOException is thrown if the chart fails to load properly.
     * @return a new chart made from the reader
     */
    public static JCChart makeChartFromReader(Reader s,
                                              LoadProperties loadProperties,
                                              String name, int inputFileType) throws
        IOException {
        JCChart chart = new JCChart();
        updateChartFromReader(chart, s, loadProperties, name, inputFileType);
        return chart;
    }

    /**
     * Returns a new JCChart instance built from an HTML or XML source using
     * default load properties.
     * @param s {@link Reader} instance that should contain HTML or
     * XML-formatted data.
     * @param name the name to assign to the chart
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception IOException is thrown if the chart fails to load properly.
     * @return a new chart made from the reader
     */
    public static JCChart makeChartFromReader(Reader s, String name,
                                              int inputFileType) throws
        IOException {
        JCChart chart = new JCChart();
        updateChartFromReader(chart, s, null, name, inputFileType);
        return chart;
    }

    /**
     * Updates a chart from a reader.  Uses "updateChart".
     * @param chart the chart to be updated from the reader
     * @param s {@link Reader} instance that should contain HTML or
     * XML-formatted data.
     * @param name the name to assign to the chart
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @param loadProperties the object defining supporting properties required
     * by the accessor model used to load the Reader.
     * @exception IOException is thrown if the chart fails to load properly.
     */
    public static void updateChartFromReader(JCChart chart, Reader s,
                                             LoadProperties loadProperties,
                                             String name, int inputFileType) throws
        IOException {
        updateChart(chart, name, inputFileType, s, loadProperties);
    }

    /**
     * Updates a chart from a reader using default load properties.
     * @param chart the chart to be updated from the reader
     * @param s {@link Reader} instance that should contain HTML or
     * XML-formatted data.
     * @param name the name to assign to the chart
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception IOException is thrown if the chart fails to load properly.
     */
    public static void updateChartFromReader(JCChart chart, Reader s,
                                             String name, int inputFileType) throws
        IOException {
        updateChart(chart, name, inputFileType, s, null);
    }

    /**
     * Returns a new JCChart instance built from an HTML or XML file.
     * @param fileName filename to load into the chart
     * @param name the name to assign to the chart
     * @param loadProperties the object defining supporting properties required
     * by the accessor model used to load the file.
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception IOException is thrown if the chart fails to load properly.
     * @return a new chart made from a file
     */
    public static JCChart makeChartFromFile(String fileName,
                                            LoadProperties loadProperties,
                                            String name, int inputFileType) throws
        IOException {
        JCChart chart = new JCChart();
        updateChartFromFile(chart, fileName, loadProperties, name, inputFileType);
        return chart;
    }

    /**
     * Returns a new JCChart instance built from an HTML or XML file using
     * default load properties.
     * @param fileName filename to load into the chart
     * @param name the name to assign to the chart
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception IOException is thrown if the chart fails to load properly.
     * @return a new chart made from the file
     */
    public static JCChart makeChartFromFile(String fileName, String name,
                                            int inputFileType) throws
        IOException {
        JCChart chart = new JCChart();
        updateChartFromFile(chart, fileName, null, name, inputFileType);
        return chart;
    }

    /**
     * Updates a chart from a file.  Uses "updateChart".
     * @param chart the chart to be updated
     * @param fileName filename to load into the chart
     * @param name the name to assign to the chart
     * @param loadProperties the object defining supporting properties required
     * by the accessor model used to load the file.
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception IOException is thrown if the chart fails to load properly.
     */
    public static void updateChartFromFile(JCChart chart, String fileName,
                                           LoadProperties loadProperties,
                                           String name, int inputFileType) throws
        IOException {
        updateChart(chart, name, inputFileType, fileName, loadProperties);
    }

    /**
     * Updates a chart from a file using default load properties.  Uses "updateChart".
     * @param chart the chart to be updated
     * @param fileName filename to load into the chart
     * @param name the name to assign to the chart
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception IOException is thrown if the chart fails to load properly.
     */
    public static void updateChartFromFile(JCChart chart, String fileName,
                                           String name,
                                           int inputFileType) throws
        IOException {
        updateChart(chart, name, inputFileType, fileName, null);
    }

    /**
     * Convenience method for creating a new JCChart from a file.  Any
     * exception is caught and its stack trace printed, in which case null
     * is returned.  The file is considered to be in HTML format.
     * @param fileName the name of the file on the disk
     * @param name the name to assign to the chart
     * @return a new chart made from the file, or null on failure
     */
    public static JCChart makeChartFromFile(String fileName, String name) {
        // Every exception is caught, including IllegalArgumentException, so a failure only shows
        // as a null result and a stack trace.
        JCChart chart = null;
        try {
            chart = makeChartFromFile(fileName, name, HTML);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return chart;
    }

    /**
     * Constructs a JCChart instance from a string.
     * @param s the string to load into the chart
     * @param name the name to assign to the chart
     * @param loadProperties the object defining supporting properties required
     * by the accessor model used to load the string.
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception JCIOException is thrown if the string cannot be read.
     * @exception com.klg.jclass.util.io.JCParseException is thrown if the
     * string fails to parse properly.
     * @return a new chart made from the string
     */
    public static JCChart makeChartFromString(String s,
                                              LoadProperties loadProperties,
                                              String name, int inputFileType) throws
        JCIOException, JCParseException {
        JCChart chart = new JCChart();
        updateChartFromString(chart, s, loadProperties, name, inputFileType);
        return chart;
    }

    /**
     * Constructs a JCChart instance from a string using default load properties.
     * @param s the string to load into the chart
     * @param name the name to assign to the chart
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception JCIOException is thrown if the string cannot be read.
     * @exception JCParseException is thrown if the
     * string fails to parse properly.
     * @return a new chart made from the string
     */
    public static JCChart makeChartFromString(String s, String name,
                                              int inputFileType) throws
        JCIOException, JCParseException {
        JCChart chart = new JCChart();
        updateChartFromString(chart, s, null, name, inputFileType);
        return chart;
    }

    /**
     * Updates a chart from a string.
     * @param chart the chart to be updated
     * @param s the string to load into the chart
     * @param name the name to assigned to the chart
     * @param loadProperties the object defining supporting properties required
     * by the accessor model used to load the string.
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception JCIOException is thrown if the string cannot be read.
     * @exception com.klg.jclass.util.io.JCParseException is thrown if the
     * string fails to parse properly.
     */
    public static void updateChartFromString(JCChart chart, String s,
                                             LoadProperties loadProperties,
                                             String name, int inputFileType) throws
        JCIOException, JCParseException {
        if (chart == null) {
            return;
        }
        chart.setName(name);

        if (loadProperties == null) {
            loadProperties = new LoadProperties();
        }

        PropertyAccessModel pam;
        switch (inputFileType) {
            case HTML:
                pam = new JCHTMLStringAccessor(chart, loadProperties);
                break;
            case XML:
                pam = new JCXMLStringAccessor(chart, loadProperties);
                break;
            default:
                throw new IllegalArgumentException("Bad chart file type");
        }

        // These two catches come before the IOException one so that they reach the caller. Any
        // other IOException is dropped, and loading goes on with whatever the accessor holds.
        try {
            pam.getProperties(s);
        }
        catch (JCIOException jcioe) {
            throw jcioe;
        }
        catch (JCParseException jcpe) {
            throw jcpe;
        }
        catch (IOException e) {
            // other I/O errors are ignored
        }

        PropertyLoadModel loader = PropertyLoadFactory.makeLoader(chart, pam);

        if (loader != null) {
            loader.loadProperties(pam, null);
        }
    }

    /**
     * Updates a chart from a string using default load properties.
     * @param chart the chart to be updated
     * @param s the string to load into the chart
     * @param name the name to assigned to the chart
     * @param inputFileType ({@link #HTML} or {@link #XML}) indicates the format of the input.
     * @exception JCIOException is thrown if the string cannot be read.
     * @exception com.klg.jclass.util.io.JCParseException is thrown if the
     * string fails to parse properly.
     */
    public static void updateChartFromString(JCChart chart, String s,
                                             String name, int inputFileType) throws
        JCIOException, JCParseException {
        updateChartFromString(chart, s, null, name, inputFileType);
    }

    /**
     * Convenience method for creating a new JCChart from a text string.
     * Any exception is caught and its stack trace printed, in which case
     * null is returned.  The String is considered to be in HTML format.
     * @param s the string of text to load into the chart
     * @param name the name to assigned to the chart
     * @return a new chart made from the string, or null on failure
     */
    public static JCChart makeChartFromString(String s, String name) {
        // As with the file variant, any failure gives null rather than an exception.
        JCChart chart = null;
        try {
            chart = makeChartFromString(s, name, HTML);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return chart;
    }

    /**
     * Sets up the OutputDataProperties object for every ChartDataView in the
     * passed-in chart.  If a data view has no OutputDataProperties object, a new
     * one is made and set on the data view.  The output file name is derived from
     * <code>dataFileName</code>, with the data view index appended for all data
     * views after the first; if <code>dataFileName</code> is null,
     * 'jcchartdata&lt;number&gt;' is used.  The extension is ".dat" (or ".txt" if the
     * given name ends with it) for DATA_FILE_TEXT and ".xml" otherwise.
     *
     * @param chart the chart that should be modfied when saved to a string/file/stream
     * @param dataSaveType one of NO_DATA, EMBED_DATA, DATA_FILE_TEXT or DATA_FILE_XML.
     * @param dataFileName the name to assign to your data file when you later save
     * the chart to disk as a string, file, or stream.
     */
    public static void setOutputDataPropertiesOnChart(JCChart chart,
        int dataSaveType, String dataFileName) {
        if (chart == null) {
            return;
        }
        List<ChartDataView> dataViews = chart.getDataView();
        if (dataViews == null) {
            return;
        }

        // Null entries are skipped, but as noted above they still take up an index in the file
        // names.
        for (int i = 0; i < dataViews.size(); i++) {
            ChartDataView dv = dataViews.get(i);
            if (dv != null) {
                OutputDataProperties outProps = dv.getOutputDataProperties();
                // A data view that already has OutputDataProperties has them overwritten here. A
                // new object is only attached through setOutputDataProperties at the end of this
                // loop.
                if (outProps == null) {
                    // doesn't exist. Need to make a new one and set it on the dataview
                    outProps = new OutputDataProperties();
                }

                // The suffix is the view's position in the list, and null entries still use up a
                // number. View 0 gets no suffix, so with "sales" and DATA_FILE_TEXT the views are
                // named "sales.dat", "sales1.dat", "sales2.dat".
                String numberString = (i > 0 ? ("" + i) : "");
                // need to do some trivial text processing of the passed-in name
                String ext = (dataSaveType == DATA_FILE_TEXT ? ".dat" : ".xml");
                String fileName = dataFileName;
                if (fileName != null) {
                    if (dataSaveType == DATA_FILE_TEXT && fileName.endsWith(
                        ".txt")) {
                        ext = ".txt";
                    }
                    // A name that already ends with the extension keeps it, and the number goes
                    // before it. For view 0, "sales.xml" stays "sales.xml"; for view 3 it becomes
                    // "sales3.xml".
                    if (fileName.endsWith(ext)) {
                        if (i > 0) {
                            int endIndex = ( (fileName.length()) -
                                            (ext.length()));
                            String baseName = fileName.substring(0, endIndex);
                            fileName = baseName + numberString + ext;
                        }
                    }
                    else {
                        fileName += (numberString + ext);
                    }
                }
                else {
                    // With no name given, views are named "jcchartdata.xml", "jcchartdata1.xml"
                    // and so on, or ".dat" for DATA_FILE_TEXT.
                    fileName = "jcchartdata" + numberString + ext;
                }
                outProps.setOutputFileName(fileName);
                // The property name is the name as passed, with no suffix or extension, and may be
                // null, unlike the output file name.
                outProps.setPropertyName(dataFileName);
                outProps.setSaveType(dataSaveType);
                dv.setOutputDataProperties(outProps);
            }
        }
    }

    /**
     * Saves the chart to a file on disk.  Additional arguments allow you to
     * choose how the chart's data is saved and a name for the data file.
     * @param chart the chart to save to the disk
     * @param fileName the name of the file to save to disk.
     * @param type ({@link #HTML} or {@link #XML}) indicates the format to put
     * the properties into.
     * @param dataSaveType one of NO_DATA, EMBED_DATA, DATA_FILE_TEXT or DATA_FILE_XML.
     * @param dataFileName the name to assign to your data file.
     * @exception IOException is thrown if the chart cannot be saved
     */
    public static void saveChartToFile(JCChart chart, String fileName,
                                       int type, int dataSaveType,
                                       String dataFileName) throws IOException {
        setOutputDataPropertiesOnChart(chart, dataSaveType, dataFileName);
        saveChart(chart, fileName, type, true);
    }

    /**
     * Saves the chart to a file on disk.
     * @param chart the chart to save to the disk
     * @param fileName the name of the file to save to disk.
     * @param type ({@link #HTML} or {@link #XML}) indicates the format to put
     * the properties into.
     * @exception IOException is thrown if the chart cannot be saved
     */
    public static void saveChartToFile(JCChart chart, String fileName,
                                       int type) throws IOException {
        saveChart(chart, fileName, type, true);
    }

    /**
     * Saves the chart to an output stream.  Additional arguments allow you to
     * choose how the chart's data is saved and a name for the data file.
     * @param chart the chart to save
     * @param fileOutStream the stream to save to
     * @param type ({@link #HTML} or {@link #XML}) indicates the format to put
     * the properties into.
     * @param dataSaveType one of NO_DATA, EMBED_DATA, DATA_FILE_TEXT or DATA_FILE_XML.
     * @param dataFileName the name to assign to your data file.
     * @exception IOException is thrown if the chart cannot be saved
     */
    public static void saveChartToStream(JCChart chart,
                                         OutputStream fileOutStream, int type,
                                         int dataSaveType, String dataFileName) throws
        IOException {
        setOutputDataPropertiesOnChart(chart, dataSaveType, dataFileName);
        saveChart(chart, fileOutStream, type, true);
    }

    /**
     * Saves the chart to an output stream.
     * @param chart the chart to save
     * @param fileOutStream the stream to save to
     * @param type ({@link #HTML} or {@link #XML}) indicates the format to put
     * the properties into.
     * @exception IOException is thrown if the chart cannot be saved
     */
    public static void saveChartToStream(JCChart chart,
                                         OutputStream fileOutStream, int type) throws
        IOException {
        saveChart(chart, fileOutStream, type, true);
    }

    /**
     * Saves a chart to a file, OutputStream, or Writer.  The only output types currently
     * supported are String (filename), OutputStream, and Writer.
     * @param chart the chart to save
     * @param objectOut a file name (String), an OutputStream or a Writer to save to
     * @param type ({@link #HTML} or {@link #XML}) indicates the format to put
     * the properties into.
     * @param printErrors indicates whether errors should be printed
     * @exception IOException is thrown if the chart cannot be saved
     * @see #saveChartToFile(JCChart, String, int)
     * @see #saveChartToStream(JCChart, OutputStream, int)
     */
    public static void saveChart(JCChart chart, Object objectOut, int type,
                                 boolean printErrors) throws IOException {

        if (chart == null) {
            return;
        }

        // The target is checked before a persistor is built, so a bad target creates nothing that
        // would need disposing.
        if ( (! (objectOut instanceof String)) &&
            (! (objectOut instanceof OutputStream)) &&
            (! (objectOut instanceof Writer))) {
            throw new IllegalArgumentException("Bad outputTarget.  Must be one of String, OutputStream, or Writer.");
        }

        PropertyPersistorModel ppm;
        switch (type) {
            case HTML:
                ppm = new JCHTMLFilePersistor(objectOut, chart);
                break;
            case XML:
                ppm = new JCXMLFilePersistor(objectOut, chart);
                break;
            default:
                throw new IllegalArgumentException("Bad chart file type");
        }

        // The file and stream overloads always pass true here, so their errors are always printed.
        ppm.setPrintErrors(printErrors);
        PropertySaveModel saver = PropertySaveFactory.makeSaver(chart,
            new JCChart(),
            PropertySaveFactory.getPackage(), ppm.getSubDirectory(),
            ppm.getType());

        // If no saver is found, nothing is written, but the persistor is still disposed.
        try {
            if (saver != null) {
                saver.saveProperties(ppm, null, 0);
            }
        }
        finally {
            ppm.dispose();
        }
    }

    /**
     * Saves a chart to a string after setting up the output data properties of
     * its data views.  Errors are logged to the chart's error log, in which case
     * null is returned.
     * @param chart the chart to save
     * @param type ({@link #HTML} or {@link #XML}) indicates the format to put
     * the properties into.
     * @param dataSaveType one of NO_DATA, EMBED_DATA, DATA_FILE_TEXT or DATA_FILE_XML.
     * @param dataFileName the name to assign to your data file.
     * @return String containing the chart serialized as a string
     */
    public static String saveChartToString(JCChart chart, int type,
                                           int dataSaveType,
                                           String dataFileName) {
        // These settings stay on the chart's data views, so a later save through an overload
        // without dataSaveType reuses them.
        setOutputDataPropertiesOnChart(chart, dataSaveType, dataFileName);

        String s = null;
        try {
            s = saveChartToString(chart, type);
        }
        catch (IOException e) {
            // The chart can only be null here if saveChartToString threw for some other reason.
            // With a null chart it returns null first, so nothing is logged.
            if (chart != null) {
                chart.getErrorLog().logErrorMessage("saveChartToString", e);
            }
        }
        return s;
    }

    /**
     * Saves a chart to a string.
     * For information on saving out data to a separate file,
     * see {@link #saveChartToString(JCChart, int, int, String)}.
     * @param chart the chart to save
     * @param type ({@link #HTML} or {@link #XML}) indicates the format to put
     * the properties into.
     * @return String containing the chart serialized as a string, or null if
     * the chart is null
     * @exception JCIOException is thrown if the chart cannot be saved
     */
    public static String saveChartToString(JCChart chart, int type) throws
        JCIOException {
        // A null chart gives null rather than an exception, so the caller of the four-argument
        // overload also gets null and nothing is logged.
        if (chart == null) {
            return null;
        }
        // The persistor writes into this buffer, which holds the whole output once saving
        // finishes.
        StringBuffer sb = new StringBuffer();

        PropertyPersistorModel ppm = null;

        switch (type) {
            case HTML:
                ppm = new JCHTMLStringPersistor(sb, chart);
                break;
            case XML:
                ppm = new JCXMLStringPersistor(sb, chart);
                break;
            default:
                throw new IllegalArgumentException("Bad chart file type");
        }

        ppm.setPrintErrors(true);
        PropertySaveModel saver = PropertySaveFactory.makeSaver(chart,
            new JCChart(),
            PropertySaveFactory.getPackage(), ppm.getSubDirectory(),
            ppm.getType());

        if (saver != null) {
            saver.saveProperties(ppm, null, 0);
        }

        // If no saver was found, this is the empty string, not null.
        return sb.toString();
    }
}
