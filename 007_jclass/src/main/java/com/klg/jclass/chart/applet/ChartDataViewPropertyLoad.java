/*
 * Copies settings from a PropertyAccessModel onto the ChartDataView given to setSource, with keys
 * built from a prefix such as "Graph.y1.". It loads the data source first, then the flags, colour,
 * hole value, name and point labels, each using the view's current value as the converter
 * fallback. Axis and series sub-properties go to PropertyLoadFactory. Named axes may replace the
 * view's axes. The chart type is read before the format, so the format prefix follows the new
 * type.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.data.JCFileDataSource;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.data.JCURLDataSource;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.util.Arrays;
import java.util.List;

public class ChartDataViewPropertyLoad implements PropertyLoadModel {

    protected ChartDataView dataView = null;

    public void setSource(Object src) {
	if (src instanceof ChartDataView) {
	    this.dataView = (ChartDataView)src;
	}
    }

    protected void loadDataSource(PropertyAccessModel model, String key) {
	ChartDataModel dataSource = null;
	
	// Graph.y1.dataSource
	//    or
	// Graph.y1.dataSourceFile
	key = key.substring(0, key.lastIndexOf("."));
	// A value under the bare key is taken as inline data for JCStringDataSource.
	String name = model.getProperty(key);
	if (name == null) {
	    if (model instanceof FilePropertyAccessModel) {
		name = ((FilePropertyAccessModel)model).getFileProperty(key + "File");
	    } else {
		name = model.getProperty(key + "File");
	    }
	    if (name != null) {
		// If the file cannot be opened and the model is an applet accessor, the name is retried as
		// a URL relative to the applet's document base.
		try {
		    dataSource = new JCFileDataSource(name);
		} catch (Exception e) {
		    dataSource = null;
		}
		if (dataSource == null) {
		    if (model instanceof JCAppletAccessor) {
			try {
			    dataSource = new JCURLDataSource(((JCAppletAccessor)model).applet.getDocumentBase(), name);
			} catch (Exception e) {
			    dataSource = null;
			}
		    }
		}
	    }
	} else {
	    try {
		dataSource = new JCStringDataSource(name);
	    } catch (Exception e) {
		dataSource = null;
	    }
	}
	
	// When every attempt fails, the view keeps its existing data source.
	if (dataSource != null) {
	    dataView.setDataSource(dataSource);
	}
    }

    public void loadProperties(PropertyAccessModel model, String key) {
	String name = null;
	PropertyLoadModel subLoader = null;
	
	loadDataSource(model, key);

	// Graph.y1.inverted
	name = model.getProperty(key + "inverted");
	// The current value is passed as the fallback, so the setting stays as it was when the
	// property is absent.
	dataView.setInverted(JCTypeConverter.toBoolean(name, dataView.isInverted()));
	
	// Graph.y1.visibleInLegend
	name = model.getProperty(key + "visibleInLegend");
	dataView.setVisibleInLegend(JCTypeConverter.toBoolean(name, dataView.isVisibleInLegend()));
	
	// Graph.y1.visible
	name = model.getProperty(key + "visible");
	dataView.setVisible(JCTypeConverter.toBoolean(name, dataView.isVisible()));

	// Graph.y1.autoLabel
	name = model.getProperty(key + "autoLabel");
	dataView.setAutoLabel(JCTypeConverter.toBoolean(name, dataView.getAutoLabel()));
    
	// Graph.y1.bufferPlotData
	name = model.getProperty(key + "bufferPlotData");
	dataView.setBufferPlotData(JCTypeConverter.toBoolean(name, dataView.getBufferPlotData()));

	// Graph.y1.fastUpdate
	name = model.getProperty(key + "fastUpdate");
	dataView.setFastUpdate(JCTypeConverter.toBoolean(name, dataView.getFastUpdate()));

	// Graph.y1.drawFrontPlane
	name = model.getProperty(key + "drawFrontPlane");
	dataView.setDrawFrontPlane(JCTypeConverter.toBoolean(name, dataView.getDrawFrontPlane()));
	
	// Graph.y1.outlineColor
	name = model.getProperty(key + "outlineColor");
	dataView.setOutlineColor(JCSwingTypeConverter.toColor(name, dataView.getOutlineColor()));
    
    // Graph.y1.holeValue
	name = model.getProperty(key + "holeValue");
	dataView.setHoleValue(JCTypeConverter.toDouble(name, dataView.getHoleValue()));
    
    // Graph.y1.name
	name = model.getProperty(key + "name");
	// A missing name leaves the current name in place.
	dataView.setName(name == null ? dataView.getName() : name);

    // Graph.y1.pointLabels
	name = model.getProperty(key + "pointLabels");
	if ( name != null ) {
		// The string is split into a list, and each entry becomes one point label.
		String[] strings = JCTypeConverter.toStringList(name);
		List pointLabels = Arrays.asList(strings);
		dataView.setPointLabels(pointLabels);
	}
    
    // Graph.y1.xaxis
    // Graph.y1.yaxis
	subLoader = null;
	// Axis sub-properties load onto the axes the view holds now, before any by-name reassignment
	// below.
	PropertyLoadFactory.load(model, dataView.getXAxis(), key + "xaxis.");
	PropertyLoadFactory.load(model, dataView.getYAxis(), key + "yaxis.");
	
	// Reassignment needs a parent with a chart area to look names up in; a name that matches no
	// axis is ignored.
	if (dataView.getParent() != null && dataView.getParent().getChartArea() != null) {
	    JCChartArea area = dataView.getParent().getChartArea();
	    
	    name = model.getProperty(key + "xaxis");
	    if (name != null) {
		JCAxis axis = area.findAxisByName(name);
		if (axis != null) {
		    dataView.setXAxis(axis);
		}
	    }
	    name = model.getProperty(key + "yaxis");
	    if (name != null) {
		JCAxis axis = area.findAxisByName(name);
		if (axis != null) {
		    dataView.setYAxis(axis);
		}
	    }
	}
	
	// Graph.y1.series1.
	for (int i = 0; i < dataView.getNumSeries(); i++) {
	    // Series keys count from 1, so series index 0 reads "Graph.y1.series1.".
	    PropertyLoadFactory.load(model, dataView.getSeries(i), key + "series" + (i+1) + ".");
	}
	
	// Graph.y1.chartType
	name = model.getProperty(key + "chartType");
	if (name != null) {
        // The current chart type is the fallback for an unrecognised name.
        int value = JCTypeConverter.toEnum(name, "chart type", JCChartEnumMappings.chartType_strings,
                                                      JCChartEnumMappings.chartType_values,
                                                      dataView.getChartType());
        dataView.setChartType(value);
	}

	// Graph.y1.scatter.	
	PropertyLoadFactory.load(model, dataView.getChartFormat(), key + formatPrefix[dataView.getChartType()] + ".");
    }

    /**
     * Indexed by chart type, for example type 8 gives the format key "Graph.y1.Area.". Types 0 and
     * 1 share "Plot", 9 and 10 share "Bar", and 8 and 12 share "Area".
     */
    static public final String[] formatPrefix = {
	"Plot",
	"Plot",
	"Polar",
	"Radar",
	"FilledRadar",
	"Hilo",
	"HLOC",
	"Candle",
	"Area",
	"Bar",
	"Bar",
	"Pie",
	"Area"
    };
}
