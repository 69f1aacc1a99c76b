/*
 * Loads a ChartDataView's settings from a property source whose keys all start with a given name
 * prefix. setSource must supply the view before loadProperties runs, since every step reads or
 * writes dataView. loadProperties first attaches a data source (a named file, an embedded string
 * or a model object), then reads scalar settings, axes, series and their styles, thresholds,
 * markers, envelopes and timeline states, the chart type, and finally the chart-type-specific
 * formats. Nested objects are passed to PropertyLoadFactory under a longer key prefix, and most
 * scalar settings pass the view's current value as the fallback.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCEnvelope;
import com.klg.jclass.chart.JCMarker;
import com.klg.jclass.chart.JCThreshold;
import com.klg.jclass.chart.TimeLineState;
import com.klg.jclass.chart.data.JCDataInterpreter;
import com.klg.jclass.chart.data.JCFileDataSource;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.data.JCURLDataSource;
import com.klg.jclass.chart.data.JCXMLDataInterpreter;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.property.FilePropertyAccessModel;
import com.klg.jclass.util.property.JCBaseAccessor;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.property.html.JCAppletAccessor;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * This PropertyLoad implementation loads a ChartDataView.
 */
public class ChartDataViewPropertyLoad implements PropertyLoadModel {
    /**
     * Indexed by chart type: the non-JCBaseAccessor branch of loadProperties reads
     * formatPrefix[dataView.getChartType()], so entry i is the key prefix for chart type i, and
     * several types share one prefix.
     */
    public static final String[] formatPrefix = {
        "Plot", "ScatterPlot", "PolarRadar", "PolarRadar", "PolarRadar",
        "Hilo", "HLOC", "Candle", "Area", "Bar", "Bar",
        "Pie", "Area", "TimeLine",
    };

    protected ChartDataView dataView = null;
    /**
     * Maps each distinct prefix to one chart type index; with duplicates, the highest index wins
     * because later puts replace earlier ones.
     */
    protected Hashtable<String, Integer> uniqueFormatNames = null;

    public ChartDataViewPropertyLoad() {
	uniqueFormatNames = new Hashtable<String, Integer>();
	// Example: "PolarRadar" is stored for 2, 3 and then 4, so it ends mapped to 4; "Bar" ends at
	// 10 and "Area" at 12.
	for (int i=0; i < ChartDataViewPropertyLoad.formatPrefix.length;i++) {
    	    uniqueFormatNames.put (ChartDataViewPropertyLoad.formatPrefix[i], new Integer(i));
    	}
    }

    @Override
    public void setSource (Object o) {
	// Any other object is ignored, and the previously set view is kept.
	if (o instanceof ChartDataView)
	    dataView = (ChartDataView)o;
    }

    @Override
    public void loadProperties (PropertyAccessModel prop, String name)
	throws JCIOException {

	// Loaded first, so that the settings below apply to a view that already holds its data.
	loadDataSource (prop, name);

	String pval = prop.getProperty (name + "inverted");
	dataView.setInverted (JCTypeConverter.toBoolean (pval, dataView.isInverted()));

	pval = prop.getProperty (name + "visible");
	dataView.setVisible (JCTypeConverter.toBoolean (pval, dataView.isVisible()));

	pval = prop.getProperty (name + "visibleInLegend");
	// Touched only when the key is present, and it also raises the changed flag so an explicit
	// setting can be told apart from the default.
	if (pval != null) {
	    boolean v = JCTypeConverter.toBoolean (pval, dataView.isVisibleInLegend());
	    dataView.setVisibleInLegend (v);
	    dataView.setVisibleInLegendChanged (true);
	}

	pval = prop.getProperty (name + "legendSeriesReversed");
	boolean legendSeriesReversed = JCTypeConverter.toBoolean (pval, dataView.isLegendSeriesReversed());
	dataView.setLegendSeriesReversed (legendSeriesReversed);

	pval = prop.getProperty (name + "autoLabel");
	dataView.setAutoLabel (JCTypeConverter.toBoolean (pval, dataView.getAutoLabel()));

	String[] strings = JCChartEnumMappings.autoLabelType_strings;
	int[] values = JCChartEnumMappings.autoLabelType_values;

	pval = prop.getProperty (name + "autoLabelType");
	if (pval != null) {
	    int autoLabelType = dataView.getAutoLabelType();
	    dataView.setAutoLabelType (JCTypeConverter.toEnum (pval, "auto label type", strings, values, autoLabelType));
	}

	pval = prop.getProperty (name + "bufferPlotData");
	boolean v = JCTypeConverter.toBoolean (pval, dataView.getBufferPlotData());
	dataView.setBufferPlotData (v);

	pval = prop.getProperty (name + "fastUpdate");
	dataView.setFastUpdate (JCTypeConverter.toBoolean (pval, dataView.getFastUpdate()));

	pval = prop.getProperty (name + "drawFrontPlane");
	v = JCTypeConverter.toBoolean (pval, dataView.getDrawFrontPlane());
	dataView.setDrawFrontPlane (v);

	pval = prop.getProperty (name + "outlineColor");
	Color c = JCSwingTypeConverter.toColor (pval, dataView.getOutlineColor());
	dataView.setOutlineColor (c);

	pval = prop.getProperty (name + "holeValue");
	dataView.setHoleValue (JCTypeConverter.toDouble (pval, dataView.getHoleValue()));

	pval = prop.getProperty (name + "name");
	dataView.setName (pval != null ? pval : dataView.getName());

	// Loaded into a fresh object and applied only if something was read, so missing keys leave the
	// view's existing image map alone.
	ImageMapInfo info = new ImageMapInfo();
	PropertyLoadFactory.load (prop, info, name + "imageMapInfo.");
	if (!info.isEmpty())
	    dataView.setImageMapInfo (info);

	// Accepts either a String, which is split into a fixed-size list, or a ready-made List; any
	// other object type is ignored.
	Object o = prop.getPropertyObject (name + "pointLabels");
	if (o != null) {
	    List<String> l = null;
	    if (o instanceof String) {
		pval = (String)o;
		String[] list = JCTypeConverter.toStringList(pval);
		l = Arrays.asList(list);
	    } else if (o instanceof List) {
		l = (List<String>)o;
	    }
	    if (l != null)
		dataView.setPointLabels (l);
	}

	// These load into the axes the view holds at this point, before any reassignment by name just
	// below.
	PropertyLoadFactory.load (prop, dataView.getXAxis(), name + "xaxis.");
	PropertyLoadFactory.load (prop, dataView.getYAxis(), name + "yaxis.");

	pval = prop.getProperty (name + "yaxisDataMinHint");
	if (pval != null) {
	    double yAxisDataMinHint = JCTypeConverter.toDouble (pval, dataView.getYAxisDataMinHint());
	    dataView.setYAxisDataMinHint (yAxisDataMinHint);
	}

	pval = prop.getProperty (name + "yaxisDataMaxHint");
	if (pval != null) {
	    double yAxisDataMaxHint = JCTypeConverter.toDouble (pval, dataView.getYAxisDataMaxHint());
	    dataView.setYAxisDataMaxHint (yAxisDataMaxHint);
	}

	// Reassigning axes by name needs the parent's chart area; an unknown name leaves the current
	// axis in place.
	if (dataView.getParent() != null && dataView.getParent().getChartArea() != null) {
	    // see if any axes for this dataView
	    JCChartArea ca = dataView.getParent().getChartArea();

	    pval = prop.getProperty (name + "xaxis");
	    if (pval != null) {
		JCAxis ax = ca.findAxisByName (pval);
		if (ax != null)
		    dataView.setXAxis (ax);
	    }
	    
	    pval = prop.getProperty (name + "yaxis");
	    if (pval != null) {
		JCAxis ax = ca.findAxisByName (pval);
		if (ax != null)
		    dataView.setYAxis (ax);
	    }
	}

	int numSeriesInData = dataView.getNumSeries();
	int numSeriesToLoad = numSeriesInData;

	// numSeries to load styles for can be larger than that in the data
	pval = prop.getProperty (name + "lastSeriesIndex");
	if (pval != null) {
	    numSeriesToLoad = new Integer(pval).intValue();
	}

	// Keys are one-based: index 0 reads "series1.".
	for (int i=0; i < numSeriesInData; i++) {
	    // only load series that actually exist in the data
	    PropertyLoadFactory.load (prop, dataView.getSeries (i), name + "series" + (i+1) + ".");
	}

	// this may cause 'phantom' styles to be loaded in
	List<JCChartStyle> styleList = dataView.getChartStyle();
	int numStylesInView = 0;
	if (styleList != null) 
	    numStylesInView = styleList.size();
	
	List<JCChartStyle> holeStyleList = dataView.getHoleStyle();
	int numHoleStylesInView = 0;
	if (holeStyleList != null) 
	    numHoleStylesInView = holeStyleList.size();
	
	for (int i=0; i < numSeriesToLoad; i++) {
	    String seriesTag = name + "series" + (i+1) + ".";

	    // the ChartStyle that is returned may not be associated with
	    // any actual series.
	    JCChartStyle styleToSet;
	    // Existing styles are reused and updated in place; indices past the current list get a new
	    // style stored at index i.
	    if (i < numStylesInView)
		styleToSet = dataView.getChartStyle (i);
	    else {
		styleToSet = new JCChartStyle();
		dataView.setChartStyle (i, styleToSet);
	    }
	    PropertyLoadFactory.load (prop, styleToSet, seriesTag);

	    // The mere presence of hasHoleStyle triggers a hole style, whatever its value.
	    pval = prop.getProperty (seriesTag + "hasHoleStyle");
	    if (pval != null) {
		// only do a hole style if pval was in the properties
		// guarantees we only create hole styles if we have to

		styleToSet = null;
		if (i < numHoleStylesInView)
		    styleToSet = dataView.getHoleStyle (i);

		// getHoleStyle(i) may return null for an index inside the list, so that case also gets a
		// new style.
		if (styleToSet == null) {
		    styleToSet = new JCChartStyle();
		    dataView.setHoleStyle (i, styleToSet);
		}
		PropertyLoadFactory.load (prop, styleToSet, seriesTag + "hole.");
	    }
	}

	pval = prop.getProperty (name + "numThresholds");
	if (pval != null) {
	    int numThresholds = new Integer(pval).intValue();
	    
	    // Each load appends thresholds rather than replacing existing ones; unlike series, these
	    // keys are zero-based ("threshold0.").
	    for (int i=0; i < numThresholds; i++) {
	        JCThreshold threshold = new JCThreshold();
		dataView.addThreshold (threshold);
		PropertyLoadFactory.load (prop, threshold, name + "threshold" + i + ".");
	    }
	}

	pval = prop.getProperty (name + "numMarkers");
	if (pval != null) {
	    int numMarkers = new Integer(pval).intValue();
	    
	    for (int i=0; i < numMarkers; i++) {
	        JCMarker marker = new JCMarker();
		dataView.addMarker (marker);
		PropertyLoadFactory.load (prop, marker, name + "marker" + i + ".");
	    }
	}

	pval = prop.getProperty (name + "numEnvelopes");
	if (pval != null) {
	    int numEnvelopes = new Integer(pval).intValue();
	    
	    for (int i=0; i < numEnvelopes; i++) {
	        JCEnvelope envelope = new JCEnvelope();
		dataView.addEnvelope (envelope);
		PropertyLoadFactory.load (prop, envelope, name + "envelope" + i + ".");
	    }
	}

	pval = prop.getProperty (name + "numTimelineStates");
	if (pval != null) {
	    int numTimeLineStates = new Integer(pval).intValue();
	    
	    for (int i=0; i < numTimeLineStates; i++) {
	        TimeLineState timeLineState = new TimeLineState();
		dataView.addTimeLineState (timeLineState);
		PropertyLoadFactory.load (prop, timeLineState, name + "timeline-state" + i + ".");
	    }
	}

	PropertyLoadFactory.load (prop, dataView.getOutlineStyle(), name + "line.");

	// XML sources spell chart types with their own string table, which shares the same value table
	// as the other formats.
	boolean isXML = prop.getType().equals("XML");

	strings = isXML ? JCChartEnumMappings.chartType_xml_strings :
	    JCChartEnumMappings.chartType_strings;
	values = JCChartEnumMappings.chartType_values;

	pval = prop.getProperty (name + "chartType");
	// Set before the format step, so the fallback branch below indexes formatPrefix with the newly
	// loaded type.
	if (pval != null) {
	    dataView.setChartType (JCTypeConverter.toEnum (pval, "chart type", strings, values,
		dataView.getChartType()));
	}

	// A JCBaseAccessor can search its keys for a prefix, so the format of every chart type whose
	// prefix appears is loaded. Because duplicates map to the last index, "Bar" keys go to the
	// format of type 10.
	if (prop instanceof JCBaseAccessor) {
	    JCBaseAccessor accessor = (JCBaseAccessor)prop;
	    
	    // dataViews may contain more than one type of format, so iterate all
	    // known formats & see if we have a prefix.  load dataView's format for each prefix
	    // found
	    Enumeration<String> e = uniqueFormatNames.keys();
	    while (e.hasMoreElements()) {
		String format = e.nextElement();
		if (accessor.searchKeysForPrefix (name + format)) {
		    int type = uniqueFormatNames.get (format).intValue();
		    PropertyLoadFactory.load (accessor, dataView.getChartFormat(type), name + format + ".");
		}
	    }
	} else {
	    // Other accessors load only the format of the current chart type, which must lie within
	    // formatPrefix's 14 entries.
	    PropertyLoadFactory.load (prop, dataView.getChartFormat(), name + formatPrefix[dataView.getChartType()] + ".");
	}
    }

    /**
     * The trailing segment is cut off the prefix, so "view1." becomes "view1"; the name must
     * contain a dot, or substring throws. A null property object means the data is read from a
     * file named under name + "File". A String is parsed as inline data, a ChartDataModel is used
     * directly, and any other type yields no source.
     */
    protected void loadDataSource (PropertyAccessModel prop, String name)
    throws JCIOException {

        ChartDataModel dataSource = null;
        name = name.substring(0, name.lastIndexOf("."));

        Object o = prop.getPropertyObject (name);
	LoadProperties loadProperties = prop.getLoadProperties();

        OutputDataProperties outProps = new OutputDataProperties (); 
        String type = "None";

	try {
	    // no data object; load from a file if one is named
	    if(o == null) {
	        String fileName = prop.getProperty (name + "File");
	        if (fileName != null) {
		    type = prop.getProperty (name + "FileType");
		    JCDataInterpreter interp = null;

		    // Only "Xml" in any case selects the XML interpreter; otherwise the interpreter stays
		    // null and the save type is recorded as "Text".
		    if (type != null && type.equalsIgnoreCase("Xml")) {
		        interp = new JCXMLDataInterpreter (prop.getLoadProperties());
		    } else
		    	type = "Text";

		    dataSource = getDataFromName (prop, name, interp, fileName, outProps);
	        }
	    } // (o == null)
	    else {
		// data embedded in the properties
	        if(o instanceof String) {	// embedded
		    String s = (String)o;
		    try {
		        dataSource = new JCStringDataSource (s);
		    } catch (Exception e) {
		        throw new JCIOException (e.getMessage(), e);
		    }
		} else if (o instanceof ChartDataModel) 
		    dataSource = (ChartDataModel)o;

		type = "Embed";
	    }
	} catch (JCIOException jce) {
	    if (!loadProperties.ignoreExternalResourceExceptions())
		throw jce;
	}

        outProps.setSaveType (type);

	// Without a source, the view keeps its old data and its old output properties.
	if (dataSource != null) {
	    dataView.setDataSource (dataSource);
	    dataView.setOutputDataProperties (outProps);
	}
    }

    /**
     * Builds a data model from a named file and records how it was obtained in outProps. The
     * charset defaults to "JISAutoDetect" and is stored so that a later save can reuse it.
     */
    protected ChartDataModel getDataFromName (PropertyAccessModel prop, String name,
	JCDataInterpreter interp, String fileName, OutputDataProperties outProps	
    ) throws JCIOException {

        String charset = prop.getProperty (name + "FileCharset");
        charset = charset == null ? "JISAutoDetect" : charset;
	outProps.setFileCharset (charset);

        ChartDataModel dataSource = null;

	// File-based accessors supply the stream themselves; a null stream returns null. The stream is
	// closed on both success and failure, and a close error during failure is dropped so the
	// original error is the one reported.
	if (prop instanceof FilePropertyAccessModel) {
	    FilePropertyAccessModel fm = (FilePropertyAccessModel)prop;
	    InputStream is = fm.getFilePropertyStream (name, outProps);
	    if (is != null) {
	        try {
	            dataSource = new JCInputStreamDataSource (is, interp, charset);
		    is.close();
	        } catch (Exception e) {
	            try {
	                is.close();
	            } catch (Exception e2) {
	            }
	            throw new JCIOException (e.getMessage(), e);
	        }
            }
	} else {
	    // A direct file read comes first; only an applet accessor falls back to a URL relative to
	    // its document base, and every other accessor rethrows the failure.
	    try {
		dataSource = new JCFileDataSource (fileName, interp, charset);
	    } catch (Exception e) {
		// mild kluge here - use URL if applet
		if (!(prop instanceof JCAppletAccessor))
	            throw new JCIOException (e.getMessage(), e);
		try {
	    	    JCAppletAccessor a = (JCAppletAccessor)prop;
		    URL url = a.getApplet().getDocumentBase();
		    dataSource = new JCURLDataSource (url, fileName, interp, charset);
		} catch (Exception e2) {
		    throw new JCIOException (e2.getMessage(), e2);
		}
	    }
	    outProps.setPropertyName (fileName);
	    outProps.setFileAccess (1);
	}
	return dataSource;
    }

}
