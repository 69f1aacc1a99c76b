package com.klg.jclass.chart;

import com.klg.jclass.chart.property.DataFileException;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.chart.property.PropertyLoadModel;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.chart.property.PropertySaveModel;
import com.klg.jclass.chart.property.html.JCHTMLFileAccessor;
import com.klg.jclass.chart.property.html.JCHTMLFilePersistor;
import com.klg.jclass.chart.property.html.JCHTMLStringAccessor;
import com.klg.jclass.chart.property.html.JCHTMLStringPersistor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Chart factory.
 * The chart factory can build JCChart objects from HTML property files, streams or
 * strings, and perform the reverse actions: given a JCChart instance, it can write
 * the property representation to a stream, a file or a string.
 *
 * <p><b>Formats: </b>
 * <ul>
 * <li>HTML: The only supported output format.
 * <li>NO_DATA: No data will be saved with the chart properties.
 * <li>EMBED_DATA: Data will be embedded into the output.
 * <li>DATA_FILE_TEXT: The data will be saved into a file, and linked.
 * <li>DATA_FILE_XML: The data will be saved into an XML file, and linked.
 * </ul>
 * @see com.klg.jclass.chart.JCChart
 */
public class JCChartFactory {

	/**
	 * Shares the value 0 with NO_DATA; the two go to different parameters and are never compared
	 * with each other.
	 */
	public static final int HTML = 0;

    /**
     * No data will be saved with the chart properties.
     */
    public static final int NO_DATA = 0;

    /**
     * EMBED_DATA<p>
     * Data will be embedded into the output.
     */
    public static final int EMBED_DATA = 1;

    /**
     * DATA_FILE_TEXT<p>
     * The data will be saved into a file, and linked.
     */
    public static final int DATA_FILE_TEXT = 2;

    /**
     * DATA_FILE_XML<p>
     * The data will be saved into an XML file, and linked.
     */
    public static final int DATA_FILE_XML = 3;

    /**
     * Constructs a JCChart object from an InputStream.
     */
    public static JCChart makeChartFromStream(InputStream ins, String source,
		int type) throws IOException, DataFileException {
	PropertyAccessModel pam = null;
	JCChart chart = new JCChart();
	// The chart is named from source before any content is loaded.
	chart.setName( source );

    switch( type ) {
		case HTML:	// Only supported format
			pam = new JCHTMLFileAccessor(ins, chart);
			if (pam == null) {
				return null;
			}
			PropertyLoadModel loader =
			  PropertyLoadFactory.makeLoader(chart, pam);
			// Without a loader the chart comes back with only its name set.
			if (loader != null) {
				loader.loadProperties(pam, null);
			}
			break;
		default:
			// Any type other than HTML throws IllegalArgumentException.
			throw(new IllegalArgumentException("Bad chart file type"));
	}
		
	return chart;
    }

    /**
     * Constructs a JCChart object from a file.
     */
    public static JCChart makeChartFromFile(String fileName,String name, int type)
	throws IOException, DataFileException {
	FileInputStream fis = new FileInputStream(fileName);
	try {
	    return makeChartFromStream(fis, name, type);
	} finally {
	    fis.close();
	}
    }

    /**
     * Constructs a JCChart object from an HTML file. Writes to stderr and returns
     * null if an exception occurs.
     */
    public static JCChart makeChartFromFile(String fileName,String name) {
	// Any failure, including a missing file or unreadable content, is printed and turned into a
	// null result.
	JCChart chart = null;
	try {
	    chart = makeChartFromFile(fileName, name, HTML);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return chart;
    }
 
    /**
     * Constructs a JCChart object from a string.
     */
    public static JCChart makeChartFromString(String str,String name,int type)
	throws DataFileException {
	PropertyAccessModel pam = null;
	JCChart chart = new JCChart();
	// Same flow as makeChartFromStream, reading from the string instead.
	chart.setName(name);
	
    switch( type ) {
		case HTML: 
			pam = new JCHTMLStringAccessor(str,chart);
			if (pam == null) {
				return null;
			}
			PropertyLoadModel loader =
			PropertyLoadFactory.makeLoader(chart, pam);
			if (loader != null) {
				loader.loadProperties(pam, null);
			}
			break;
		default:
			throw(new IllegalArgumentException("Bad chart file type"));
	}
		
		return chart;
    }
	
    /**
     * Constructs a JCChart object from an HTML string. Writes to stderr and returns
     * null if an exception occurs.
     */
    public static JCChart makeChartFromString(String str,String name) {
	// Errors are printed and yield null, as in makeChartFromFile.
	JCChart chart = null;
	try {
	    chart = makeChartFromString(str, name, HTML);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return chart;
	}

    /**
     * Saves the chart from the object to a stream, using the supplied formatting. Currently
	 * HTML is supported as the only format.
	 * @param chart The JCChart the save
	 * @param ons The stream to output to
	 * @param type The format of the output (HTML only)
	 * @param saveDataAs The style to save the data with (EMBED_DATA, DATA_FILE_TEXT, or DATA_FILE_XML)
	 * @param fileName If using DATA_FILE_TEXT, the name of the data file to use
     */
    public static void saveChartToStream(JCChart chart, OutputStream ons,int type,
		     int saveDataAs, String fileName )
	throws IOException {
	PropertyPersistorModel ppp = null;
	// If either chart or stream is null, nothing is written and no error is raised.
	if (chart == null || ons == null) {
	    return;
	}

    switch( type ) {
		case HTML:	// Only supported format
			ppp = new JCHTMLFilePersistor(ons, chart);
			if (ppp == null) {
				return;
			}
			// Save type and data file name must be on the persistor before saveProperties, which
			// writes through it.
			ppp.setDataSaveType(saveDataAs);
			ppp.setDataFileName(fileName);

			PropertySaveModel psm =
			  PropertySaveFactory.makeSaver(chart,
								new JCChart(),
							  PropertySaveFactory.getPackage(),
								ppp.getSubDirectory(),
							  ppp.getType());

			// If no saver can be made, the stream receives nothing.
			if (psm != null) {
				psm.saveProperties(ppp, null, 0);
			}
			break;
		default:
			throw(new IllegalArgumentException("Bad chart file type"));
		}
	}

    /**
     * Saves the chart from the object to a file, using the supplied formatting. Currently
	 * HTML is supported as the only format.
     */
    public static void saveChartToFile(JCChart chart, String fileName,int type,
						int saveDataAs, String dataFileName)
									throws IOException {
	// Always writes HTML; the type argument is not passed on.
	FileOutputStream fos = new FileOutputStream(fileName);
	try {
	    saveChartToStream(chart, fos, HTML,
			  saveDataAs, dataFileName);
	} finally {
	    fos.close();
	}
    }

    /**
     * Constructs a string from a JCChart object, using the supplied formatting. Currently
	 * HTML is supported as the only format.
     */
    public static String saveChartToString(JCChart chart, int type, int saveDataAs,
					String fileName) {
	PropertyPersistorModel ppp = null;
	// A null chart gives null rather than an empty string.
	if (chart == null) {
	    return null;
	}
	StringBuffer sb = new StringBuffer();

    switch( type ) {
		case HTML:	// Only supported format
			ppp = new JCHTMLStringPersistor(sb,chart);
			if (ppp == null) {
				return null;
			}
			ppp.setDataSaveType(saveDataAs);
			ppp.setDataFileName(fileName);

			PropertySaveModel psm =
			PropertySaveFactory.makeSaver(chart, new JCChart(),
							  PropertySaveFactory.getPackage(),
							  ppp.getSubDirectory(),
							  ppp.getType());

			if (psm != null) {
				psm.saveProperties(ppp, null, 0);
			}
			return sb.toString();
		default:
			throw(new IllegalArgumentException("Bad chart file type"));
		}
	}
}
