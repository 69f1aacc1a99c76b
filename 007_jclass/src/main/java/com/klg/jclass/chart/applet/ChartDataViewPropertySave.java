/*
 * Writes the settings of the ChartDataView set by setSource to a PropertyPersistorModel, using the
 * same key layout the loader reads. Both setSource and setDefault must be called first. Apart from
 * the data source, which is always written, each setting is written only when it differs from the
 * default view. Series are compared with a new ChartDataViewSeries, and the chart format with a
 * new instance of its own class, through PropertySaveFactory.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class ChartDataViewPropertySave implements PropertySaveModel {
    
    protected ChartDataView dataView = null;
    protected ChartDataView defaultDataView = null;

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

    public void setSource(Object src) {
	if (src instanceof ChartDataView) {
	    this.dataView = (ChartDataView)src;
	}
    }

    public void setDefault(Object src) {
	if (src instanceof ChartDataView) {
	    this.defaultDataView = (ChartDataView)src;
	}
    }

    protected void saveDataSource(PropertyPersistorModel model, String key) {
	String dataString = ChartDataSourceUtil.buildDataSourceString(dataView.getDataSource());
	
	// Graph.y1.dataSource
	//    or
	// Graph.y1.dataSourceFile
	key = key.substring(0, key.lastIndexOf("."));
	model.writeProperty(key, dataString);
    }

    public void saveProperties(PropertyPersistorModel model, String key) {
	

	saveDataSource(model, key);

	// Graph.y1.inverted
    if (dataView.isInverted() != defaultDataView.isInverted()) {
	    model.writeProperty(key + "inverted", new Boolean(dataView.isInverted()));
    }
	
    if (dataView.getChartType() != defaultDataView.getChartType()) {
	    // Graph.y1.chartType
	    model.writeProperty(key + "chartType", JCTypeConverter.fromEnum(dataView.getChartType(), JCChartEnumMappings.chartType_strings, JCChartEnumMappings.chartType_values));
    }

	// Graph.y1.visibleInLegend
    if (dataView.isVisibleInLegend() != defaultDataView.isVisibleInLegend()) {
	    model.writeProperty(key + "visibleInLegend", new Boolean(dataView.isVisibleInLegend()));
    }
	
	// Graph.y1.visible
    if (dataView.isVisible() != defaultDataView.isVisible()) {
	    model.writeProperty(key + "visible", new Boolean(dataView.isVisible()));
    }

	// Graph.y1.bufferPlotData
    if (dataView.getBufferPlotData() != defaultDataView.getBufferPlotData()) {
	    model.writeProperty(key + "bufferPlotData", new Boolean(dataView.getBufferPlotData()));
    }

	// Graph.y1.fastUpdate
    if (dataView.getFastUpdate() != defaultDataView.getFastUpdate()) {
	    model.writeProperty(key + "fastUpdate", new Boolean(dataView.getFastUpdate()));
    }

	// Graph.y1.drawFrontPlane
    if (dataView.getDrawFrontPlane() != defaultDataView.getDrawFrontPlane()) {
	    model.writeProperty(key + "drawFrontPlane", new Boolean(dataView.getDrawFrontPlane()));
    }
	
	// Graph.y1.outlineColor
    if (dataView.getOutlineColor() != defaultDataView.getOutlineColor()) {
	    model.writeProperty(key + "outlineColor", JCSwingTypeConverter.fromColor(dataView.getOutlineColor()));
    }
    
    // Graph.y1.holeValue
    if (dataView.getHoleValue() != defaultDataView.getHoleValue()) {
	    model.writeProperty(key + "holeValue", new Double(dataView.getHoleValue()));
    }

	// Graph.y1.name
    if (!dataView.getName().equals(defaultDataView.getName())) {
	    model.writeProperty(key + "name", dataView.getName());
    }
    
	// Graph.y1.xaxis
	// Graph.y1.yaxis
	if (dataView.getXAxis() != defaultDataView.getXAxis()) {
	    model.writeProperty(key + "xaxis", dataView.getXAxis().getName());
	}
	if (dataView.getYAxis() != defaultDataView.getYAxis()) {
	    model.writeProperty(key + "yaxis", dataView.getYAxis().getName());
	}
	
	// Graph.y1.series1.
	for (int i = 0; i < dataView.getNumSeries(); i++) {
        // Series keys count from 1, as in the loader, and each series is compared against freshly
        // built series defaults.
        PropertySaveFactory.save(
                model,
                dataView.getSeries(i),
                new ChartDataViewSeries(),
                key + "series" + (i + 1) + ".");
    }
	
	// Graph.y1.scatter.	
	if (dataView.getChartFormat() != null) {
        // The baseline is a new instance of the view's own format class. If instantiation throws,
        // the default view's format is used instead.
        Class newFormatClass = dataView.getChartFormat().getClass();
        Object oldFormatClass = defaultDataView.getChartFormat();
        try {
            oldFormatClass = newFormatClass.newInstance();
        } catch (Exception e) {}
        // The prefix comes from the same chart-type table as the loader, so a format saved here is
        // read back under the matching key.
        PropertySaveFactory.save(
                model,
                dataView.getChartFormat(),
                oldFormatClass,
                key + formatPrefix[dataView.getChartType()] + ".");
    }
    }

}
