/*
 * Writes a ChartDataView's settings through a PropertyPersistorModel, comparing most values
 * against a second, default view and writing only those that differ. setSource and setDefault must
 * both be given ChartDataView objects before saveProperties; otherwise it prints a failure message
 * and writes nothing. saveProperties opens a chart-data-view element, writes the scalar settings,
 * then the data source, image map info, chart formats, outline style, point labels, thresholds,
 * markers, envelopes, timeline states and series, and closes the element last. Subclasses decide
 * how embedded data and data-file attributes are written. The inner TempData class presents the
 * live view's series through the chart data model interfaces, so the data writers can read from
 * it.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.DataLabelChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.ImageMapChartDataModel;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCChartTypeFormat;
import com.klg.jclass.chart.JCDataThreshold;
import com.klg.jclass.chart.JCEnvelope;
import com.klg.jclass.chart.JCMarker;
import com.klg.jclass.chart.JCThreshold;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.chart.ThresholdChartDataModel;
import com.klg.jclass.chart.TimeLineState;
import com.klg.jclass.chart.TimelineChartDataModel;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * Class to save the {@link com.klg.jclass.chart.ChartDataView} properties to a 
 * persistent format.
 */
public abstract class ChartDataViewPropertySave implements PropertySaveModel {

	// For unique naming
	public static final String [] formatPrefix = { "Plot", "ScatterPlot", 
	    "PolarRadar", "PolarRadar", "PolarRadar", "Hilo", "HLOC" , "Candle", "Area", "Bar", "Bar", "Pie", "Area", "TimeLine"};
	// Chart Data Views
	protected ChartDataView dataView = null;
	/**
	 * Reference view for the "differs from default" checks; saveProperties returns early while it
	 * or dataView is null.
	 */
	protected ChartDataView defaultDataView = null;
	/**
	 * Maps each format prefix to a chart type index; filled by the constructor and read, in the
	 * map's alphabetical key order, when formats are saved.
	 */
	protected TreeMap<String, Integer> uniqueFormatNames = null;
	/**
	 * Indentation step added to a tab level when output is nested one level deeper.
	 */
	protected int increment = PropertySaveFactory.tabIncrement;
	protected static int dataFileNumber = 0;

	/**
	* Creates a ChartDataViewPropertySave object.
	*/
	public ChartDataViewPropertySave() {
		// Repeated prefixes overwrite earlier entries, so each key keeps its last index:
		// "PolarRadar" maps to 4, "Bar" to 10 and "Area" to 12, and indices 2, 3, 8 and 9 have no
		// key.
		uniqueFormatNames = new TreeMap<String, Integer>();
		for (int i = 0; i < formatPrefix.length; i++) {
			uniqueFormatNames.put(formatPrefix[i], new Integer(i));
		}
	}

	/**
	* Method to set the source of the object.
	*/
	public void setSource(Object o)
	{
		// Any argument that is not a ChartDataView is ignored, and the previously set view stays
		// in place.
		if (o instanceof ChartDataView)
		{
			dataView = (ChartDataView)o;				
		}
	}

	/**
	* Set the default object
	* @param def default object
	*/
	public void setDefault(Object def)
	{
		if (def instanceof ChartDataView)
		{
			defaultDataView = (ChartDataView)def;				
		}
	}

	/**
	* Prepare for saving the properties
	* @param prop interface to save and restore property
	*/
	public boolean checkProperties (PropertyPersistorModel prop)
	{
		// No preparation is needed, so saving is never refused here.
		return true;
	}

	/**
	* Save all properties needed to store the current configuration
	* @param prop interface to save and restore property
	* @param name name of the property
	* @param tab indentation level
	*/
	public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException
	{
		// Both views are required because nearly every property below is written only when the two
		// views disagree.
		if (dataView==null || defaultDataView==null) 
		{
			System.out.println("FAILURE: No ChartDataView set ");
			return;
		}
		// The returned indentation is used for the properties that belong inside this element.
		int newTab = prop.writeBegin("chart-data-view", tab);
		String[] strings;
		int[] values;

		if (dataView.isInverted() != defaultDataView.isInverted()) {		
			prop.writeProperty(name, "inverted", newTab, dataView.isInverted());
		}
		// XML output uses its own name table for chart types; every other persistor type uses the
		// plain names. The numeric values are shared by both.
		boolean isXML = prop.getType().equals("XML");
		strings = isXML ? JCChartEnumMappings.chartType_xml_strings : JCChartEnumMappings.chartType_strings;
		values = JCChartEnumMappings.chartType_values;
		if (dataView.getChartType() != defaultDataView.getChartType()) {
			prop.writeProperty(name, "chartType", newTab, JCTypeConverter.fromEnum(dataView.getChartType(), strings, values));
		}
		if (dataView.isVisible() != defaultDataView.isVisible()) {
			prop.writeProperty(name, "visible", newTab, dataView.isVisible());
		}
		// Unlike its neighbours, this setting uses the view's own change flag instead of a
		// comparison with the default view.
		if (dataView.hasVisibleInLegendChanged()) { 
			prop.writeProperty(name, "visibleInLegend", newTab, dataView.isVisibleInLegend());
		}

		// Save the legend series order when it differs from the default
		boolean legendSeriesReversed = dataView.isLegendSeriesReversed();
		if (legendSeriesReversed != defaultDataView.isLegendSeriesReversed()) {
			prop.writeProperty(name, "legendSeriesReversed", newTab, legendSeriesReversed);
		}
		if (dataView.getAutoLabel() != defaultDataView.getAutoLabel()) {
			prop.writeProperty(name, "autoLabel", newTab, dataView.getAutoLabel());
		}
		strings = JCChartEnumMappings.autoLabelType_strings;
		values = JCChartEnumMappings.autoLabelType_values;
		int autoLabelType = dataView.getAutoLabelType();
		if (autoLabelType != defaultDataView.getAutoLabelType()) {
			prop.writeProperty(name, "autoLabelType", newTab, JCTypeConverter.fromEnum(autoLabelType, strings, values));
		}	 
		if (dataView.getBufferPlotData() != defaultDataView.getBufferPlotData()) {
			prop.writeProperty(name, "bufferPlotData", newTab, dataView.getBufferPlotData());
		}
		if (dataView.getFastUpdate() != defaultDataView.getFastUpdate()) {
			prop.writeProperty(name, "fastUpdate", newTab, dataView.getFastUpdate());
		}
		if (dataView.getDrawFrontPlane() != defaultDataView.getDrawFrontPlane()) {
			prop.writeProperty(name, "drawFrontPlane", newTab, dataView.getDrawFrontPlane());
		}
		double holeValue = dataView.getHoleValue();
		if (holeValue != defaultDataView.getHoleValue()) {
			prop.writeProperty(name, "holeValue", newTab, XMLDataHandler.doubleToString(holeValue, holeValue, false));
		}
		// This has a side effect: an unnamed view is given a name taken from the property prefix
		// up to its last dot. For example, "chart.view0." becomes "chart.view0". A prefix with no
		// dot makes lastIndexOf return -1, and substring then throws.
		if (dataView.getName()==null) dataView.setName(name.substring(0,name.lastIndexOf("."))); 		
		// The name is written unconditionally, even when it matches the default.
		prop.writeProperty(name, "name", newTab, prop.expandText(dataView.getName()));	
		JCAxis xAxis = dataView.getXAxis();
		// Axes are written only when their names differ from the standard "xaxis" and "yaxis"
		// names.
		if (xAxis!=null && !xAxis.getName().equals("xaxis")) {
			prop.writeProperty(name, "xaxis", newTab, prop.expandText(xAxis.getName()));
		}
	 	JCAxis yAxis = dataView.getYAxis();
	 	if (yAxis!=null && !yAxis.getName().equals("yaxis")) {
	 		prop.writeProperty(name, "yaxis", newTab, prop.expandText(yAxis.getName()));
	 	}
	 	
	 	// The min and max hints rely on the view's own "is default" flags rather than on the
	 	// default view.
	 	if (!dataView.getYAxisDataMinHintIsDefault()) {	 	    
	 	    prop.writeProperty(name, "yaxisDataMinHint", newTab, new Double(dataView.getYAxisDataMinHint()));	   
	 	}
	 	if (!dataView.getYAxisDataMaxHintIsDefault()) {
	 	    prop.writeProperty(name, "yaxisDataMaxHint", newTab, new Double(dataView.getYAxisDataMaxHint()));
	 	}
		// Ends the opening of the element. The writeEnd with the tag name at the end of the method
		// closes it, so everything saved in between is nested inside.
		prop.writeEnd(null, tab, true, true);		

		// Save the data source and the Image Map Info
		saveDataSource(prop, name, tab + increment);
		// The image map info is compared against a freshly constructed ImageMapInfo, not against
		// the default view.
		PropertySaveFactory.save(prop, dataView.getImageMapInfo(), new ImageMapInfo(), name+"imageMapInfo.", tab);

		// Save the Formats
		Set<String> set = uniqueFormatNames.keySet();		
		// Only chart types present as map values are visited, one format per distinct prefix, and
		// the format's prefix becomes part of the property name.
		for (String format: set) {		
			int type = uniqueFormatNames.get(format).intValue();
			JCChartTypeFormat fmt = dataView.getChartFormat(type);
			if (fmt != null) {
				Class<?> cz = fmt.getClass();
				Object dflt = defaultDataView.getChartFormat(type);
				// When the format class can be instantiated, a fresh instance of the same class
				// becomes the comparison baseline. If that fails, the default view's format for
				// that type is used instead.
				try { dflt = cz.newInstance(); } catch (Exception e) {}
				PropertySaveFactory.save(prop, fmt, dflt, name+format+".", tab);
			}
		}
		
		// Save the Line Object
		PropertySaveFactory.save(prop, dataView.getOutlineStyle(), defaultDataView.getOutlineStyle(), name+"line.", tab);

		// Don't save point label if it is the same as what is already in the data
		// source.  This only adds space to the prefs.xml file.  This also suppresses point labels
		// added automatically
		ChartDataModel data = dataView.getDataSource();
		// Point labels already carried by a labelled data source are the reference. The view's
		// labels are written only when checkPointLabels rejects the source labels and at least one
		// view label is non-null and non-empty.
		String [] pointLabels = null;
		if (data instanceof LabelledChartDataModel) {
			LabelledChartDataModel lData = (LabelledChartDataModel)data;
			pointLabels = lData.getPointLabels();
		}
		List<String> pointLabelsList = dataView.getPointLabels(); 
		if (!ChartDataSourceUtil.checkPointLabels(pointLabels) && pointLabelsList!=null) {
			ListIterator<String> li = pointLabelsList.listIterator();
			boolean pointLabelFound = false;
			while(li.hasNext()) {
				String label = li.next();
				if (label!=null && label.length()>0) {
					pointLabelFound = true;
					break;
				}
			}

			if (pointLabelFound) {			
				li = pointLabelsList.listIterator();
				// HTML output joins all labels, empty ones included, into one comma-separated
				// property. Other types write one point-label element per label.
				if (prop.getType().equals("HTML")) {
					StringBuffer sb = new StringBuffer();
					while(li.hasNext()) {				
						sb.append(prop.expandText(li.next()));
						if (li.hasNext()) sb.append(",");
					}
					prop.writeProperty(name, "pointLabels", tab, new String(sb));
				} else {
					while(li.hasNext()) {
						// newTab is reassigned here, so when labels are written in this form, the
						// later HTML count properties use this indentation.
						newTab = prop.writeBegin("point-label", tab + increment);
						prop.writeEnd(null, tab, false, true);
						prop.writeString(prop.expandText(li.next()), 0);
						prop.writeEnd("point-label", 0, true, false);
					}
				}
			}
		}
		
		// Save Thresholds
		List<JCThreshold> thresholds = dataView.getThresholds();
		// Threshold names are numbered from 0, for example "threshold0." and "threshold1.". The
		// count is written only for HTML output.
		if (thresholds.size()>0) {
			int count = 0;			
			for (JCThreshold threshold: thresholds) {
				PropertySaveFactory.save(prop, threshold, new JCThreshold(), name + "threshold" + count++ + ".", tab);
			}
			if (prop.getType().equals("HTML")) {
				prop.writeProperty(name, "numThresholds", newTab, ""+count);
			}
		}
	
		// Save Markers
		List<JCMarker> markers = dataView.getMarkers();
		if (markers.size()>0) {
			int count = 0;			
			for (JCMarker marker: markers) {
				PropertySaveFactory.save(prop, marker, new JCMarker(), name + "marker" + count++ + ".", tab);
			}
			if (prop.getType().equals("HTML")) {
				prop.writeProperty(name, "numMarkers", newTab, ""+count);
			}
		}

		// Save Envelopes
		List<JCEnvelope> envelopes = dataView.getEnvelopes();
		if (envelopes.size()>0) {
			int count = 0;			
			for (JCEnvelope envelope: envelopes) {
				PropertySaveFactory.save(prop, envelope, new JCEnvelope(), name + "envelope" + count++ + ".", tab);
			}
			if (prop.getType().equals("HTML")) {
				prop.writeProperty(name, "numEnvelopes", newTab, ""+count);
			}
		}
		
		// Save Timeline States
		List<TimeLineState> timeLineStates = dataView.getTimeLineStates();
		if (timeLineStates.size()>0) {
			int count = 0;			
			for (TimeLineState timeLineState: timeLineStates) {				
				PropertySaveFactory.save(prop, timeLineState, new TimeLineState(), name + "timeline-state" + count++ + ".", tab);
			}
			if (prop.getType().equals("HTML")) {
				prop.writeProperty(name, "numTimelineStates", newTab, ""+count);
			}
		}
		
		// Series prefixes are numbered from 1; with three series they are "series1." to
		// "series3.".
		int numSeries = dataView.getNumSeries();
		for (int i = 0; i < numSeries; i++) {
			PropertySaveFactory.save(prop, dataView.getSeries(i), new ChartDataViewSeries(), name+"series"+(i + 1)+".", tab);
		}
		// Saving the individual series options              
		List<JCChartStyle> chartStyles = dataView.getChartStyle();
		List<JCChartStyle> holeStyles = dataView.getHoleStyle();
		// When style lists exist, numStyles becomes the longer list's size. Styles beyond the last
		// real series are written as extra series entries. Example: 2 series, 4 chart styles and 3
		// hole styles give numStyles 4, so series3 gets chart style 2 and hole style 2, and
		// series4 gets only chart style 3.
		int numStyles = numSeries;
		if (chartStyles != null || holeStyles != null) {
			int numChartStyles = chartStyles == null ? 0 : chartStyles.size();
			int numHoleStyles = holeStyles == null ? 0 : holeStyles.size();
			numStyles = Math.max(numChartStyles, numHoleStyles);
			// Uses the factory's tab increment directly, the same value increment starts with.
			int seriesTab = tab + PropertySaveFactory.tabIncrement;
			JCChartStyle defStyle = new JCChartStyle();
			for (int i = numSeries; i < numStyles; i++) {
				prop.writeBegin("chart-data-view-series", seriesTab);
				prop.writeEnd(null, seriesTab, true, true);
				// Dummy series
				String seriesTag = name+"series"+(i + 1)+".";
				if (i < numChartStyles) {
					PropertySaveFactory.save(prop, chartStyles.get(i), defStyle, seriesTag, seriesTab);
				}
				// Hole style
				if (i < numHoleStyles) {
					Object curHoleStyle = holeStyles.get(i);
					if (curHoleStyle != null) {
						PropertySaveFactory.save(prop, curHoleStyle, defStyle, seriesTag + "hole.", seriesTab);
						// HTML output also records a flag so a reader knows a hole style was saved
						// for this series.
						if (prop.getType().equals("HTML"))
							prop.writeProperty(seriesTag, "hasHoleStyle", tab, Boolean.TRUE);
					}
				}
				prop.writeEnd("chart-data-view-series", seriesTab, true, false);
			}
		}
		// Record the last index in HTML in case we need to remove invalid styles
		if (prop.getType().equals("HTML")) {
			// Equals numSeries when both style lists are null; otherwise it is the longer list's
			// size, which may be smaller than numSeries.
			prop.writeProperty(name, "lastSeriesIndex", tab, new Integer(numStyles));
		}
		// Closes the element opened at the start of the method.
		prop.writeEnd("chart-data-view", tab, true, false);		

	}

	/**
	* Save the source data
	*/
	protected void saveDataSource(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
		// A view without output settings gets a fresh OutputDataProperties, and its save type
		// decides the path. Type 0 saves nothing, type 1 embeds the data through the subclass, and
		// other types write an external file and then the file attributes.
		OutputDataProperties outProps = dataView.getOutputDataProperties();
	    if (outProps == null) {
	    	outProps = new OutputDataProperties(null, null, null, 0);
	    }
	    int saveType = outProps.getSaveTypeAsEnum();
	    if (saveType == 0) {
	    	return;
	    }
	    // The data is read from the live view through TempData at write time, not from a snapshot.
	    ChartDataModel data = new TempData();
	   	if (saveType == 1) {
	   		saveEmbededData(prop, outProps, name, tab, data);
	   	} else {
	   		String outputFileName = outProps.getOutputFileName();
	   		// With a null or blank file name, no file is written, but the data file properties
	   		// below are still saved.
	   		if (outputFileName!=null) outputFileName = outputFileName.trim();
	   		// Save the data in an external file
	   		if (outputFileName != null && outputFileName.length() > 0) {	   			
			    // Create the Chart Data File
				 String ext = saveType == 2 ? ".dat" : ".xml";
				 // If we are saving a file ending with ".txt" keep the ".txt" extension
				 if (saveType == 2 && outputFileName.endsWith(".txt")) {
					// Examples: with type 2, "data" becomes "data.dat" and "data.txt" stays as it
					// is. With type 3, "data.txt" becomes "data.txt.xml".
					ext = ".txt";
				 }
				 // The extension is appended only when the name does not already end with it, so
				 // "data.dat" is not doubled.
				 if (!outputFileName.endsWith(ext)) {
					 outputFileName = outputFileName + ext;
				 }
				 OutputStreamWriter writer = null;
				 FileOutputStream fos = null;
			    try {
			    	// A relative file name is resolved against the process's working directory, as
			    	// FileOutputStream does.
			    	fos = new FileOutputStream(outputFileName);
			    	DataOutputStream dos = new DataOutputStream(fos);			    
			    	// Apply any file encoding and write the data out to a file
			    	String charSet = outProps.getFileCharset();
			    	// An unsupported charset is rethrown, except "JISAutoDetect", which leaves
			    	// writer null so the next step falls back to the platform default encoding.
			    	if (charSet!=null) {
			    		try {
			    			writer = new OutputStreamWriter(dos, charSet);
			    		}
			    	    catch(UnsupportedEncodingException uee) {
			    	    	// JISAutoDetect falls back to the default encoding
			    	    	if (!charSet.equals("JISAutoDetect")) {
			    	    		throw uee;
			    	    	}
			    	    }
			    	    catch(UnsupportedOperationException uoe) {
			    	    	// JISAutoDetect falls back to the default encoding
			    	    	if (!charSet.equals("JISAutoDetect")) {
			    	    		throw uoe;
			    	    	}
			    	    }
			    	}		    	
			    	// Also covers the case where no charset is configured.
			    	if (writer==null) {    			
			    		writer = new OutputStreamWriter(dos);
			    	}
			    	switch (saveType) {
			    	    case 2:
			    	    	// Type 2 writes the text data format; type 3 writes XML, indented by
			    	    	// increment per level.
			    	    	ChartDataSourceUtil.writeDataSource(data, writer, true);			    	    	
			    	    	break;
			    	    case 3:
						    XMLDataHandler handler = new XMLDataHandler(null);
		        			handler.writeDataToXML(data, writer, 0, increment, true);
		        			break;
			    	}
			    } catch (IOException e) {
			        // I/O failures are wrapped in a JCIOException unless the output settings ask
			        // for external resource errors to be ignored. In that case, saving continues
			        // and the file properties are still written.
			        if (!outProps.ignoreExternalResourceExceptions()) 
			        	throw new JCIOException (e.getMessage(), e);			            
			    } finally {			    	
			        // Closing the writer also closes the underlying streams. If no writer was
			        // created, the file stream, when opened, is closed directly.
			        try { if (writer != null) writer.close(); else if (fos != null) fos.close(); } catch (Exception e) {}
			    }
			}
			// Save the data File properties			
			saveDataFileProperties(prop, name, tab, outProps);
	   	}
	}

	/**
	 * Add the direct data attribute
	 */
	protected abstract void saveEmbededData(PropertyPersistorModel prop, OutputDataProperties outProps, String name, int tab, ChartDataModel data) throws JCIOException;
	
	/**
	 * Add the file attribute
	 */
	protected abstract void saveDataFileProperties(PropertyPersistorModel prop, String name, int tab, OutputDataProperties outProps);

	/**
	 * Adapts the live dataView to the chart data model interfaces. Each call reads the view's
	 * current state, and per-series methods return null for an index outside 0 to
	 * getNumSeries()-1.
	 */
	public class TempData implements ChartDataModel, LabelledChartDataModel, ImageMapChartDataModel, ThresholdChartDataModel, HoleValueChartDataModel, DataLabelChartDataModel, TimelineChartDataModel {

	 	// ChartDataModel
	 	public int getNumSeries() {
	 		return dataView.getNumSeries();
	 	}
	 	   
	 	 // LabelledChartDataModel
	 	public String[] getPointLabels() {
	 		List<String> pointLabelList = dataView.getPointLabels();
	 		if (pointLabelList==null) return null;
	 		// The labels are copied into a new array; null entries in the list stay null.
	 		String [] pointLabels = new String[pointLabelList.size()];
	 		for (int i = 0; i < pointLabelList.size(); i++) {
	 			pointLabels[i] = pointLabelList.get(i);
	 		}
	 		return pointLabels;
	 	}
	 	public String[] getSeriesLabels() {
	 		int numSeries = getNumSeries();
	 		String [] seriesLabels = new String[numSeries];
	 		for (int i = 0; i < numSeries; i++) {
	 			ChartDataViewSeries series = dataView.getSeries(i);
	 			seriesLabels[i] = series.getLabel();
	 		}
	 		return seriesLabels;
	 	}

	 	 // ChartDataModel
	 	 public String getDataSourceName() {
	 		 return dataView.getName();
	 	 }
	 	 public double [] getXSeries(int index) {
	 		 if (index < 0 || index >= getNumSeries()) return null;
	 		 // The series' own copy methods supply the values, so callers get the data without
	 		 // going through the series object.
	 		 return dataView.getSeries(index).getXArrayCopy();
	 	 }
	 	 public double [] getYSeries(int index) {
	 		 if (index < 0 || index >= getNumSeries()) return null;
	 		return dataView.getSeries(index).getYArrayCopy(); 
	 	}

	    // Image Map Info methods
	 	public ImageMapInfo[] getPointImageMapInfo(int seriesIndex) {
	 		if (seriesIndex < 0 || seriesIndex >= getNumSeries()) return null;
	 		return dataView.getSeries(seriesIndex).getPointImageMapInfo();
	 	}
	 	public ImageMapInfo[] getClusterImageMapInfo() {
	 		return dataView.getClusterImageMapInfo();
	 	}
	 	public ImageMapInfo[] getSeriesImageMapInfo() {
	 		int numSeries = getNumSeries();
	 		ImageMapInfo[] seriesImageMapInfo = new ImageMapInfo[numSeries];
	 		for (int i = 0; i < numSeries; i++) {
	 			ChartDataViewSeries series = dataView.getSeries(i);
	 			seriesImageMapInfo[i] = series.getSeriesImageMapInfo();
	 		}
	 		return seriesImageMapInfo;
	 	}
	 	public ImageMapInfo[] getLegendImageMapInfo() {
	 		int numSeries = getNumSeries();
	 		ImageMapInfo[] legendImageMapInfo = new ImageMapInfo[numSeries];
	 		for (int i = 0; i < numSeries; i++) {
	 			ChartDataViewSeries series = dataView.getSeries(i);
	 			legendImageMapInfo[i] = series.getLegendImageMapInfo();
	 		}
	 		return legendImageMapInfo;
	 	}
	 	 // ThresholdChartDataModel
	 	public JCDataThreshold[] getDataThreshold(int seriesIndex) {
	 		 if (seriesIndex < 0 || seriesIndex >= getNumSeries()) return null;
	 		 ChartDataViewSeries series = dataView.getSeries(seriesIndex);
	 	     List<JCDataThreshold> thresholds = series.getDataThresholds();
	 	     int numThresholds = thresholds.size();
	 	     // A series with no data thresholds yields null, not an empty array.
	 	     if (numThresholds > 0) {
	 	    	JCDataThreshold [] dataThresholds = new JCDataThreshold[numThresholds];
	 	    	for (int i = 0; i < numThresholds; i++) {
	 	    		dataThresholds[i] = thresholds.get(i);
	 	    	}
	 	    	return dataThresholds;
	 	     }
	 	     return null;
	 	 } 
	 	
	 	 // HoleValueChartDataModel
	 	 public double getHoleValue() {
	 		 return dataView.getHoleValue();
	 	 }

	 	 // DataLabelChartDataModel
	 	 public String [] getDataLabel(int series) {
	 		if (series < 0 || series >= getNumSeries()) return null;
	 		ChartDataViewSeries cdvs = dataView.getSeries(series);
	 		return cdvs.getDataLabels();
	 	 }
	 	 
	 	 // TimelineChartDataModel
	 	 public TimeLineState[] getTimelineStates() { 		 
	 		 List<TimeLineState> states = dataView.getTimeLineStates();
	 		 // Unlike the other accessors, this one returns an empty array, not null, when there
	 		 // are no states.
	 		 return states.toArray(new TimeLineState[states.size()]);
	 	 }
	 	 
	 	 /**
	 	  * Collects one track label per series, in series order; the array length equals
	 	  * getNumSeries().
	 	  */
	 	 public String [] getTrackLabels() {
	 		 int numSeries = getNumSeries();
	 		 String [] trackLabels = new String[numSeries];
	 		 for (int i = 0; i < numSeries; i++) {
	 			 ChartDataViewSeries series = dataView.getSeries(i);
	 			 trackLabels[i] = series.getTrackLabel();
	 		 }
	 		 return trackLabels;
	 	 }
	 }	 
}
// End ChartDataViewPropertySave.java
