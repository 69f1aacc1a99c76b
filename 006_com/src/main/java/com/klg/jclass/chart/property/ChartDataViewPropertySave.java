package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCChartTypeFormat;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.OutputDataProperties;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * This class handles saving {@link com.klg.jclass.chart.ChartDataView ChartDataView} objects.
 */
public abstract class ChartDataViewPropertySave implements PropertySaveModel
{
    /**
     * Each index is passed as a chart type to getExistingChartFormat. Several types share a
     * prefix, so a prefix's format properties cover more than one type.
     */
    public static final String formatPrefix[] =
    { "Plot", "Plot", "PolarRadar", "PolarRadar", "PolarRadar", "Hilo", "HLOC", "Candle", "Area", "Bar", "Bar", "Pie", "Area"};
    protected static int dataFileNumber = 0;

    protected ChartDataView dataView = null;
    protected ChartDataView defaultDataView = null;
    protected TreeMap uniqueFormatNames = null;
    protected int increment = PropertySaveFactory.tabIncrement;

    /**
     * Constructs a new ChartDataViewPropertySave.
     */
    public ChartDataViewPropertySave()
    {
	// A later put replaces an earlier one, so each prefix keeps its last index: Plot -> 1,
	// PolarRadar -> 4, Bar -> 10, Area -> 12. Each prefix is therefore saved at most once.
	uniqueFormatNames = new TreeMap();
	for (int i=0; i<formatPrefix.length; ++i)
	    uniqueFormatNames.put(formatPrefix[i], new Integer(i));
    }

    /** 
     * Sets the current source object.
     * @param o    A ChartDataView is set; otherwise, nothing happens.
     */
    public void setSource(Object o)
    {
	if (o instanceof ChartDataView)
	    dataView = (ChartDataView)o;
    }

    /**
     * Set the default object.
     * @param def  A ChartDataView, if one is set; otherwise, nothing happens.
     */
    public void setDefault(Object def)
    {
	if (def instanceof ChartDataView)
	    defaultDataView = (ChartDataView)def;
    }

    /** 
     * Check the properties of the ChartDataView object.
     * @param prop  The property persistor.
     * @return      <code>true</code> always.
     */
    public boolean checkProperties(PropertyPersistorModel prop)
    {
	return true;
    }

    /**
     * Save the properties of the ChartDataView object.
     * @param prop  The property persistor.
     * @param name  The base name to use on the properties
     * @param tab   The number of tabs to print before the file
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab)
    {
	// Both the source and the default view must be set; otherwise nothing at all is written.
	if (dataView == null || defaultDataView == null)
	{
	    System.out.println("FAILURE: No ChartDataView set ");
	    return;
	}
	int newTab = prop.writeBegin("chart-data-view", tab);
	if (dataView.isInverted() != defaultDataView.isInverted())
	    prop.writeProperty(name, "inverted", newTab, new Boolean(dataView.isInverted()));
	boolean isXML = prop.getType().equals("XML");
	String[] strings = isXML ? JCChartEnumMappings.chartType_xml_strings : JCChartEnumMappings.chartType_strings;
	int[] values = JCChartEnumMappings.chartType_values;
	if (dataView.getChartType() != defaultDataView.getChartType())
	    prop.writeProperty(name, "chartType", newTab, JCTypeConverter.fromEnum(dataView.getChartType(), strings, values));
	if (dataView.isVisible() != defaultDataView.isVisible())
	    prop.writeProperty(name, "visible", newTab, new Boolean(dataView.isVisible()));
	if (dataView.hasVisibleInLegendChanged())
	    prop.writeProperty(name, "visibleInLegend", newTab, new Boolean(dataView.isVisibleInLegend()));
	if (dataView.getBufferPlotData() != defaultDataView.getBufferPlotData())
	    prop.writeProperty(name, "bufferPlotData", newTab, new Boolean(dataView.getBufferPlotData()));
	if (dataView.getFastUpdate() != defaultDataView.getFastUpdate())
	    prop.writeProperty(name, "fastUpdate", newTab, new Boolean(dataView.getFastUpdate()));
	if (dataView.getDrawFrontPlane() != defaultDataView.getDrawFrontPlane())
	    prop.writeProperty(name, "drawFrontPlane", newTab, new Boolean(dataView.getDrawFrontPlane()));
	if (dataView.getHoleValue() != defaultDataView.getHoleValue())
	    prop.writeProperty(name, "holeValue", newTab, new Double(dataView.getHoleValue()));	
	// An unnamed view takes the base name up to its last dot, so "view1." gives "view1". The name
	// must contain a dot; otherwise substring(0, -1) throws.
	if (dataView.getName() == null)
	    dataView.setName(name.substring(0, name.lastIndexOf(".")));
	prop.writeProperty(name, "name", newTab, prop.expandText(dataView.getName()));
	JCAxis axis = dataView.getXAxis();
	// Axes with the standard names "xaxis" and "yaxis" are not written.
	if (axis != null && !axis.getName().equals("xaxis"))
	    prop.writeProperty(name, "xaxis", newTab, prop.expandText(axis.getName()));
	axis = dataView.getYAxis();
	if (axis != null && !axis.getName().equals("yaxis"))
	    prop.writeProperty(name, "yaxis", newTab, prop.expandText(axis.getName()));
	// This closes the view's attribute list. The nested data source, formats, labels and series
	// follow, and the element is closed at the end of the method.
	prop.writeEnd(null, tab, true, true);

	saveDataSource(prop, name, tab + increment);
	
	// TreeMap keys come back in sorted order, so formats are written alphabetically by prefix
	// rather than by chart type.
	Set set = uniqueFormatNames.keySet();
	Iterator it = set.iterator();
	while (it.hasNext())
	{
	    String format = (String)it.next();
	    int type = ((Integer)uniqueFormatNames.get(format)).intValue();
	    // Only formats that already exist on the view are saved; this call is not expected to
	    // create one.
	    JCChartTypeFormat fmt = dataView.getExistingChartFormat(type);
	    if (fmt != null)
	    {
		Class cz = fmt.getClass();
		JCChartTypeFormat dflt = defaultDataView.getChartFormat(type);
		// The format is compared against a fresh instance of its own concrete class. If that
		// instance cannot be created, the default view's format is used instead.
		try { dflt = (JCChartTypeFormat)cz.newInstance(); } catch (Exception e) {}
		PropertySaveFactory.save(prop, fmt, dflt, name+format+".", tab);
	    }
	}
	PropertySaveFactory.save(prop, dataView.getOutlineStyle(), defaultDataView.getOutlineStyle(),
				 name+"line.", tab);

	ChartDataModel data = dataView.getDataSource();
	String[] oldLabels = null;
	if (data instanceof LabelledChartDataModel)
	{
	    LabelledChartDataModel lData = (LabelledChartDataModel)data;
	    oldLabels = lData.getPointLabels();
	}

	List labels = dataView.getPointLabels();
	// Labels are written only when the data model's own labels fail checkPointLabels and at least
	// one label in the view's list is non-empty.
	if (!ChartDataSourceUtil.checkPointLabels(oldLabels) && labels != null)
	{
	    boolean found = false;
	    String label;
	    ListIterator li = labels.listIterator();
	    while (li.hasNext())
	    {
		label = (String)li.next();
		if (label != null && label.length() > 0)
		{
		    found = true;
		    break;
		}
	    }
	    if (found)
	    {
		li = labels.listIterator();
		// HTML stores all labels as one comma-joined property. Other types write one point-label
		// element per label, including empty ones.
		if (prop.getType().equals("HTML"))
		{
		    StringBuffer sb = new StringBuffer();
		    while (li.hasNext())
		    {
			sb.append(prop.expandText((String)li.next()));
			if (li.hasNext()) sb.append(",");
		    }
		    prop.writeProperty(name, "pointLabels", tab, new String(sb));
		}
		else
		{
		    while (li.hasNext())
		    {
			newTab = prop.writeBegin("point-label", tab + increment);
			prop.writeEnd(null, tab, false, true);
			prop.writeString(prop.expandText((String)li.next()), 0);
			prop.writeEnd("point-label", 0, true, false);
		    }
		}
	    }
	}

	int numSeries = dataView.getNumSeries();
	for (int i=0; i<numSeries; ++i)
	{
	    // Series prefixes are 1-based: series1., series2., and so on.
	    PropertySaveFactory.save(prop, dataView.getSeries(i), new ChartDataViewSeries(), name+"series"+(i+1)+".", tab);
	}
	List styles = dataView.getChartStyle();
	if (styles != null)
	{
	    int numStyles = styles.size();
	    int seriesTab = tab + PropertySaveFactory.tabIncrement;
	    // Styles beyond the series count are saved as extra series elements, with numbering
	    // continuing after the series. With 3 series and 5 styles, they become series4. and
	    // series5.
	    for (int i=numSeries; i<numStyles; ++i)
	    {
		prop.writeBegin("chart-data-view-series", seriesTab);
		prop.writeEnd(null, seriesTab, true, true);
		PropertySaveFactory.save(prop, styles.get(i), new JCChartStyle(), name+"series"+(i+1)+".", seriesTab);
		prop.writeEnd("chart-data-view-series", seriesTab, true, false);
	    }
	}
	prop.writeEnd("chart-data-view", tab, true, false);
    }

    /**
     * Saves the data source for this ChartDataView.
     * 
     * @param prop  The property persistor
     * @param name  The name to use on the properties
     * @param tab   The number of tabs to use before writing out to the file
     */
    protected void saveDataSource(PropertyPersistorModel prop, String name, int tab)
    {
	OutputDataProperties outProps = dataView.getOutputDataProperties();
	// With no output properties, the save type comes from a new OutputDataProperties built with
	// null and 0 arguments.
	if (outProps == null)
	    outProps = new OutputDataProperties(null, null, null, 0);
	// save type: 0 = none, 1 = embedded, 2 = external data file, 3 = external XML file
	int saveType = outProps.getSaveTypeAsEnum();

	ChartDataModel data = dataView.getDataSource();
	// With no data or save type 0, nothing is written. Embedded data (type 1) returns without
	// writing data-file properties.
	if (data == null || saveType == 0)
	    return;
	if (saveType == 1)
	{
	    saveEmbededData(prop, name, tab, data);
	    return;
	}
	
	String outputFileName = outProps.getOutputFileName();
	String fileName = 
	    (outputFileName == null) ? null : outputFileName.trim();

	// A blank or missing file name skips writing the file, but the data-file properties below are
	// still saved.
	if (fileName != null && fileName.length() > 0)
	{
	    // Type 2 adds ".dat" unless the name already ends in ".txt", so "sales" becomes
	    // "sales.dat" while "sales.txt" is kept. Type 3 adds ".xml".
	    String ext = (saveType == 2) ? ".dat" : ".xml";
	    if (saveType == 2 && fileName.endsWith(".txt"))
		ext = ".txt";
	
	    if (!fileName.endsWith(ext))
	    {
		fileName += ext;
	    }
	
	    if (saveType == 2)
	    {
		try
		{
		    ChartDataSourceUtil.writeDataSource(data, fileName, true);
		}
		catch (Exception e)
		{
		    // A failed write is printed and passed on; the file properties are not saved.
		    e.printStackTrace();
		    throw new RuntimeException(e.toString());
		}
	    }
	    else if (saveType == 3)
	    {
		XMLDataHandler handler = new XMLDataHandler(null);
		try
		{
		    handler.writeDataToXML(data, fileName, 0, increment);
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		    throw new RuntimeException(e.toString());
		}
	    }
	}
	saveDataFileProperties(prop, name, tab, outProps);
    }

    /**
     * Save the data as an embedded chart data source.
     * @param prop  The property persistor
     * @param name  The name to use on the properties          
     * @param tab   The number of tabs to use before writing out to the file  
     * @param data  The ChartDataModel to save
     */
    protected abstract void saveEmbededData(PropertyPersistorModel prop, String name, 
					    int tab, ChartDataModel data);
    
    /**
     * Save the properties related to a data file.
     * 
     * @param prop      The property persistor
     * @param name      The name to use on the properties
     * @param tab       The number of tabs to use before writing out to the file
     * @param outProps  The OutputDataProperties object
     */
    protected abstract void saveDataFileProperties(PropertyPersistorModel prop, String name,
						   int tab, OutputDataProperties outProps);
}
