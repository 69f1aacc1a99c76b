package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataInterpreter;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCXMLDataInterpreter;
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
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputDataProperties;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Vector;

/**
* JCChart loader/save utility class
*
*/
@SuppressWarnings({"unchecked"})
public class JCChartFactory
{
  // Data save types for the dataSaveType and dataType parameters. NO_DATA and EMBED_DATA only
  // affect saving.
  public static final int NO_DATA = 0;
  public static final int EMBED_DATA = 1;
  public static final int DATA_FILE_TEXT = 2;
  public static final int DATA_FILE_XML = 3;

  // The only chart file format. Any other type value makes the load and save methods throw
  // IllegalArgumentException. It shares the value 0 with NO_DATA but is passed in a separate
  // parameter.
  public static final int HTML = 0;

  /**
   * Updates a chart with data from an input stream

	 * @param chart an existing JCChart
	 * @param dataType DATA_FILE_TEXT or DATA_FILE_XML
	 * @param data "filename" or Inputstream
	 * @param lp The LoadProperties
	 * @exception IOException
   */
  public static void updateChartWithData(JCChart chart, int dataType, Object data, LoadProperties lp)
    throws IOException
  {
    // Data view 0 is the default target.
    updateChartWithData(chart, dataType, data, 0, lp);
  }

  /**
   * Updates a chart with data from an input stream

	 * @param chart an existing JCChart
	 * @param dataType DATA_FILE_TEXT or DATA_FILE_XML
	 * @param data "filename" or Inputstream
	 * @param dataViewName Name of the dataview to update
	 * @param lp The LoadProperties
	 * @exception IOException
   */
  public static void updateChartWithData(JCChart chart, int dataType, Object data, String dataViewName, LoadProperties lp)
    throws IOException
  {
  	if (chart == null)
	  return;
	
   // find the index of the matching data view name
    Vector dataViews = (Vector)chart.getDataView();
    if (dataViews == null)
      return;

    // The first data view whose name equals dataViewName wins. With no match, or a null name, the
    // chart is left unchanged.
    int index = -1;
    for (int i = 0; i < dataViews.size()    ; i++) {
      ChartDataView dv = (ChartDataView)dataViews.get(i);
      if (dv != null) {
        String name = dv.getName();
        if (name != null && name.equals(dataViewName)) {
	    	index = i;
	    	break;
        }
      }
    }
    if (index >= 0)
      updateChartWithData(chart, dataType, data, index, lp);
  }

  /**
   * Updates a chart with data from an input stream

	 * @param chart an existing JCChart
	 * @param dataType DATA_FILE_TEXT or DATA_FILE_XML
	 * @param data "filename" or Inputstream
	 * @param dataViewIndex index of the dataview to update
	 * @param lp The LoadProperties
	 * @exception IOException
   */
  public static void updateChartWithData(JCChart chart, int dataType, Object data, int dataViewIndex, LoadProperties lp)
    throws IOException
  {
	if (chart == null || data == null)
	  return;
		
    // Only the two data file types load anything. NO_DATA, EMBED_DATA and any other value return
    // quietly.
    if ((dataType !=	DATA_FILE_TEXT) && (dataType != DATA_FILE_XML))
      return;
	
	// see if we can make a data source out of the input stream
  	Vector dataViews = (Vector)chart.getDataView();
    // A negative index is ignored rather than reported.
    if ((dataViews == null) || (dataViewIndex < 0))
      return;  // bail

    // see if data view index is valid for this chart if not,
    // add a new data view and make it the destination
    if (dataViewIndex >= dataViews.size()) {
    	ChartDataView newDataView = new ChartDataView();
    	// An index at or past the end adds a new empty data view at that index before the source
    	// is attached. The name overload never does this.
    	chart.setDataView(dataViewIndex, newDataView);
    }

    InputStream inputStream = null;
    // A String is taken as a file name and opened here, so a missing file ends the call with an
    // IOException. The opened stream is handed to the data source and not closed by this method.
    if (data instanceof String)
      inputStream = new FileInputStream((String)data);
	else if (data instanceof InputStream)
	  inputStream = (InputStream)data;

	// Data that is neither a String nor an InputStream is ignored without error.
	if (inputStream == null)
	  return;

    ChartDataModel dataModel = null;

    switch (dataType) {
      case DATA_FILE_TEXT:
		dataModel = new JCInputStreamDataSource(inputStream, new JCDefaultDataInterpreter());
        break;
	  case DATA_FILE_XML:
		dataModel = new JCInputStreamDataSource(inputStream, new JCXMLDataInterpreter(lp));
        break;
	}

	if (dataModel != null)
  	  chart.getDataView(dataViewIndex).setDataSource(dataModel);
  }

  protected static void updateChart(JCChart chart, String name, int type,
      Object inputSource, LoadProperties loadProperties)
    throws IOException, JCIOException, JCParseException
  {
  	if (chart == null)
      return;
  
  	// The name is set before the type is checked, so an unknown type still renames the chart
  	// before the IllegalArgumentException.
  	chart.setName(name);

	PropertyAccessModel pam = null;

	switch (type) {
	  case HTML:
	  	pam = new JCHTMLFileAccessor(chart, loadProperties);
		break;
	  default:
		throw new IllegalArgumentException("Bad chart file type");
	}
	if (pam == null)
	  return;
	// The source is read before the loader is made, and the loader reads its values from the same
	// accessor.
	pam.getProperties(inputSource);
	PropertyLoadModel loader = PropertyLoadFactory.makeLoader(chart, pam);
	if (loader != null) 
	  loader.loadProperties(pam, null);
  }

  /**
   * Makes a JCChart from an InputStream

   * @param inputStream an InputStream
   * @param loadProperties LoadProperties for parsing
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static JCChart makeChartFromStream(InputStream inputStream, 
    LoadProperties loadProperties, String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    // A new chart is built and then filled. Load errors propagate, so a partly loaded chart is
    // never returned.
    JCChart chart = new JCChart();
    updateChartFromStream(chart, inputStream, loadProperties, chartName, type);
    return chart;
  }

  /**
   * Makes a JCChart from an InputStream

   * @param inputStream an InputStream
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static JCChart makeChartFromStream(InputStream inputStream, 
    String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    JCChart chart = new JCChart();
    updateChartFromStream(chart, inputStream, null, chartName, type);
    return chart;
  }

  /**
   * Updates an existing chart from an input stream

   * @param chart an existing JCChart
   * @param inputStream an InputStream
   * @param loadProperties LoadProperties for parsing
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static void updateChartFromStream(JCChart chart, InputStream inputStream, 
      LoadProperties loadProperties, String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    updateChart(chart, chartName, type, inputStream, loadProperties);
  }

  /**
   * Updates an existing chart from an input stream

   * @param chart an existing JCChart
   * @param inputStream an InputStream
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static void updateChartFromStream(JCChart chart, InputStream inputStream, 
      String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    updateChart(chart, chartName, type, inputStream, null);
  }

  /**
   * Makes a JCChart from a Reader

   * @param reader an Reader
   * @param loadProperties LoadProperties for parsing
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static JCChart makeChartFromReader(Reader reader, 
    LoadProperties loadProperties, String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    JCChart chart = new JCChart();
    updateChartFromReader(chart, reader, loadProperties, chartName, type);
    return chart;
  }

  /**
   * Makes a JCChart from a Reader

   * @param reader an Reader
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static JCChart makeChartFromReader(Reader reader, 
    String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    JCChart chart = new JCChart();
    updateChartFromReader(chart, reader, null, chartName, type);
    return chart;
  }

  /**
   * Updates an existing chart from a Reader

   * @param chart an existing JCChart
   * @param reader an Reader
   * @param loadProperties LoadProperties for parsing
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static void updateChartFromReader(JCChart chart, Reader reader, 
      LoadProperties loadProperties, String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    updateChart(chart, chartName, type, reader, loadProperties);
  }

  /**
   * Updates an existing chart from a Reader

   * @param chart an existing JCChart
   * @param reader a Reader
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static void updateChartFromReader(JCChart chart, Reader reader, 
      String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    updateChart(chart, chartName, type, reader, null);
  }

  /**
   * Makes a JCChart from a file

   * @param inputFileName the file to read
   * @param loadProperties LoadProperties for parsing
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static JCChart makeChartFromFile(String inputFileName, 
    LoadProperties loadProperties, String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    JCChart chart = new JCChart();
    updateChartFromFile(chart, inputFileName, loadProperties, chartName, type);
    return chart;
  }

  /**
   * Makes a JCChart from a file

   * @param inputFileName the file to read
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static JCChart makeChartFromFile(String inputFileName, 
    String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    JCChart chart = new JCChart();
    updateChartFromFile(chart, inputFileName, null, chartName, type);
    return chart;
  }

  /**
   * Updates an existing chart from a file

   * @param chart an existing JCChart
   * @param inputFileName the file to read
   * @param loadProperties LoadProperties for parsing
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static void updateChartFromFile(JCChart chart, String inputFileName, 
      LoadProperties loadProperties, String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    updateChart(chart, chartName, type, inputFileName, loadProperties);
  }

  /**
   * Updates an existing chart from a file

   * @param chart an existing JCChart
   * @param inputFileName the file to read
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static void updateChartFromFile(JCChart chart, String inputFileName, 
      String chartName, int type)
      throws IOException, JCIOException, JCParseException
  {
    updateChart(chart, chartName, type, inputFileName, null);
  }

  /**
   * Make a chart from a file.
   * Note that no exception is thrown on error and the method returns null in that case.
   */
  public static JCChart makeChartFromFile(String inputFileName, String chartFileName) {
    JCChart chart = null;
    try {
      // The second argument is used as the chart name and the format is always HTML. Any exception
      // is printed and turns into a null result.
      chart = makeChartFromFile(inputFileName, chartFileName, HTML);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return chart;
  }

    /**
	 * Makes a chart from a string
	 */
  public static JCChart makeChartFromString(String chartString, 
    LoadProperties loadProperties, String chartName, int type) 
      throws JCIOException, JCParseException
  {
    // Unlike the file variant, read errors other than the two library exceptions do not stop the
    // chart from being returned.
    JCChart chart = new JCChart();
	updateChartFromString(chart, chartString, loadProperties, chartName, type);
	return chart;
  }

    /**
	 * Makes a chart from a string
	 */
  public static JCChart makeChartFromString(String chartString, 
    String chartFileName, int type) 
      throws JCIOException, JCParseException
  {
    JCChart chart = new JCChart();
	updateChartFromString(chart, chartString, null, chartFileName, type);
	return chart;
  }

  /**
   * Updates an existing chart with properties from a chart string
   *
   * @param chart an existing JCChart
   * @param chartString a string containing HTML for the chart
   * @param loadProperties LoadProperties for parsing
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static void updateChartFromString(JCChart chart, 
    String chartString, LoadProperties loadProperties,
    String chartName, int type)
      throws JCIOException, JCParseException
  {
  	if (chart == null)
      return;
  
  	// As in updateChart, the name is applied even when the type turns out to be bad.
  	chart.setName(chartName);
	PropertyAccessModel pam = null;

	switch (type) {
	  case HTML:
	  	pam = new JCHTMLStringAccessor(chart, loadProperties);
		break;
	  default:
		throw new IllegalArgumentException("Bad chart file type");
	}
	if (pam == null)
	  return;

	// The two library exceptions are caught and rethrown ahead of the general IOException catch.
	// This method does not declare IOException, so any other IOException from reading the string
	// is dropped and loading goes on.
	try {
		pam.getProperties(chartString);
	} catch (JCIOException jcioe) {
		throw jcioe;	
	} catch (JCParseException jcpe) { 
		throw jcpe;
	} catch (IOException ioe) { ; }

	PropertyLoadModel loader = PropertyLoadFactory.makeLoader(chart, pam);
	if (loader != null)  {
	  loader.loadProperties(pam, null);
    }
  }

  /**
   * Updates an existing chart with properties from a chart string
   *
   * @param chart an existing JCChart
   * @param chartString a string containing HTML for the chart
   * @param chartName Name of the chart
   * @param type HTML
   */
  public static void updateChartFromString(JCChart chart, 
    String chartString, 
    String chartName, int type)
      throws JCIOException, JCParseException
  {
    updateChartFromString(chart, chartString, null, chartName, type);
  }

  /**
   * Makes a chart from a string.
   * Note that no exception is thrown on error and the method returns null in that case.
   */
  public static JCChart makeChartFromString(String chartString, String chartFileName) {
    JCChart chart = null;
    try {
      // Any exception is printed and gives null, so callers must check the result.
      chart = makeChartFromString(chartString, chartFileName, HTML);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return chart;
  }

  /**
   * Set the output data properties on the chart properties
	 * @param chart the JCChart to set output data properties on
   * @param dataSaveType the data save type
   * @param outputDataFileName the data file name
   */
  public static void setOutputDataPropertiesOnChart(JCChart chart, int dataSaveType, String outputDataFileName) {
    if (chart == null)
      return;

    // for example, "MyFolder/MyChart.dat": the data file names are
    // "MyChart" suffixed by the data view number,
    // MyChart.dat, MyChart1.dat, MyChart2.dat, etc
    // without a file name, "jcchartdata" is used as the prefix

    Vector dataViews = (Vector)chart.getDataView();
    if (dataViews != null) {
        // set the output data properties on each non-null data view

        for ( int i = 0; i < dataViews.size(); i++) {
	      ChartDataView dv = (ChartDataView)dataViews.get(i);
          if (dv != null) {
            OutputDataProperties outProps = dv.getOutputDataProperties();
			// An existing OutputDataProperties is changed in place and set back, so any other
			// settings it holds are kept.
			if (outProps == null)
				outProps = new OutputDataProperties();
            // Data view 0 gets no number and later views get their index. With "MyChart.dat" and
            // DATA_FILE_TEXT the names are MyChart.dat, MyChart1.dat, MyChart2.dat.
            String numberString = (i > 0 ? i + "" : "");
		    // Every save type except DATA_FILE_TEXT gets ".xml", including NO_DATA and EMBED_DATA.
		    String ext = (dataSaveType == DATA_FILE_TEXT ? ".dat" : ".xml");
		    String fileName = outputDataFileName;
		    if (fileName != null) {
               // A text save keeps a ".txt" suffix from the caller instead of switching it to
               // ".dat".
               if ((dataSaveType == DATA_FILE_TEXT) && fileName.endsWith(".txt"))
                    ext = ".txt";
               // The number goes before a suffix that already matches. Otherwise number and suffix
               // are appended. With DATA_FILE_XML, "out.dat" becomes out.dat.xml for view 0 and
               // out.dat1.xml for view 1.
               if (fileName.endsWith(ext)) {
                 int endIndex = fileName.length() - ext.length();
                 String baseName = fileName.substring(0, endIndex);
                 fileName = baseName + numberString + ext;
               } else
                 fileName += numberString + ext;
            } else
           		fileName = "jcchartdata" + numberString + ext;

            outProps.setOutputFileName(fileName);
			// The property name is the name the caller passed, unchanged and possibly null, while
			// the output file name is the derived one.
			outProps.setPropertyName(outputDataFileName);
			outProps.setSaveType(dataSaveType);
			dv.setOutputDataProperties(outProps);
          }
        }
    }
  }

  /**
   * Saves a chart to a stream

   * @param chart an existing JCChart
   * @param outputStream an OutputStream
   * @param type HTML
   * @param dataSaveType NO_DATA, EMBED_DATA, DATA_FILE_TEXT or DATA_FILE_XML
   * @param dataFileName the filename for the data save
   */
  public static void saveChartToStream(JCChart chart, OutputStream outputStream, int type, int dataSaveType, String dataFileName)
      throws IOException
  {
    // The output data properties are written onto the chart's data views before saving and stay on
    // the chart afterwards.
    setOutputDataPropertiesOnChart(chart, dataSaveType, dataFileName);
	saveChartToStream(chart, outputStream, type);
  }

  /**
   * Saves a chart to a stream

   * @param chart an existing JCChart
   * @param outputStream an OutputStream
   * @param type HTML
   */
  public static void saveChartToStream(JCChart chart, OutputStream outputStream, int type)
    throws IOException
  {
  	// A null chart or stream writes nothing and returns without error.
  	if (chart == null || outputStream == null)
	  return;
	  
  	PropertyPersistorModel ppm = null;
	switch (type) {
	  case HTML:
        ppm = new JCHTMLFilePersistor(outputStream, chart);
        break;
	  default:
		throw new IllegalArgumentException("Bad chart file type");
	}
	if (ppm == null)
	  return;
	  
	PropertySaveModel saver = PropertySaveFactory.makeSaver(chart, new JCChart(), 
  	    PropertySaveFactory.getPackage(), ppm.getSubDirectory(), ppm.getType());
	if (saver != null) 
	  saver.saveProperties(ppm, null, 0);
  }

  /**
   * Saves a chart to a file

   * @param chart an existing JCChart
   * @param chartFileName the filename for the chart file
   * @param type HTML
   * @param dataSaveType NO_DATA, EMBED_DATA, DATA_FILE_TEXT or DATA_FILE_XML
   * @param dataFileName the filename for the data save
   */
  public static void saveChartToFile(JCChart chart, String chartFileName, int type, int dataSaveType, String dataFileName)
    throws IOException
  {
  	setOutputDataPropertiesOnChart(chart, dataSaveType, dataFileName);
  	saveChartToFile(chart, chartFileName, type);
  }

  /**
   * Saves a chart to a file

   * @param chart an existing JCChart
   * @param chartFileName the filename for the chart file
   * @param type HTML
   */
  public static void saveChartToFile(JCChart chart, String chartFileName, int type)
    throws IOException
  {
  	// The file is created or truncated before the null checks in saveChartToStream, so a null
  	// chart still leaves an empty file behind. The stream is closed when the save ends.
  	FileOutputStream fos = new FileOutputStream(chartFileName);
    try {
      saveChartToStream(chart, fos, type);
    } finally {
      fos.close();
    }
  }

  /**
   * Saves a chart to a string

   * @param chart an existing JCChart
   * @param type HTML
   * @param dataSaveType NO_DATA, EMBED_DATA, DATA_FILE_TEXT or DATA_FILE_XML
   * @param dataFileName the filename for the data save
   */
  public static String saveChartToString(JCChart chart, int type, int dataSaveType, String dataFileName)
  {
  	setOutputDataPropertiesOnChart(chart, dataSaveType, dataFileName);
  	return saveChartToString(chart, type);
  }

  /**
   * Saves a chart to a string

   * @param chart an existing JCChart
   * @param type HTML
   */
  public static String saveChartToString(JCChart chart, int type)
  {
    // A null chart gives null. An unmatched saver gives an empty string instead.
    if (chart == null)
      return null;

    PropertyPersistorModel ppm = null;
	StringBuffer sb = new StringBuffer();

    // pick the persistor based on type
	switch (type) {
	  case HTML:
        ppm = new JCHTMLStringPersistor(sb, chart);
        break;
	  default:
		throw new IllegalArgumentException("Bad chart file type");
	}
	if (ppm == null)
	  return null;
	  
	PropertySaveModel saver = PropertySaveFactory.makeSaver(chart, new JCChart(), 
  	    PropertySaveFactory.getPackage(), ppm.getSubDirectory(), ppm.getType());
	if (saver != null) 
	  saver.saveProperties(ppm, null, 0);
	// The buffer holds only what the persistor appended during saveProperties.
	return sb.toString();
  }
}
