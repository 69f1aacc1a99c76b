package com.klg.jclass.chart.model;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.util.ImageMapInfo;

import java.io.Serializable;

/**
 * What the thresholds of a data set share: a label, a chart style, whether the threshold is
 * listed in the legend and counted in the data bounds, and the image map of its legend entry.
 */
public abstract class AbstractThreshold implements Serializable {
	public String label = null;
	public JCChartStyle chartStyle = new JCChartStyle();
	public boolean drawnInLegend = true;
	public boolean includedInDataBounds = false;
	public ImageMapInfo legendImageMapInfo = null;

	public AbstractThreshold() {
	}

	public AbstractThreshold(String label, JCChartStyle chartStyle, boolean drawnInLegend,
			boolean includedInDataBounds, ImageMapInfo legendImageMapInfo) {
		this.label = label;
		this.chartStyle = chartStyle;
		this.drawnInLegend = drawnInLegend;
		this.includedInDataBounds = includedInDataBounds;
		this.legendImageMapInfo = legendImageMapInfo;
	}

	public String getLabel() {
		return label;
	}

	public JCChartStyle getChartStyle() {
		return chartStyle;
	}

	public boolean isDrawnInLegend() {
		return drawnInLegend;
	}

	public boolean isIncludedInDataBounds() {
		return includedInDataBounds;
	}

	public ImageMapInfo getLegendImageMapInfo() {
		return legendImageMapInfo;
	}
}
