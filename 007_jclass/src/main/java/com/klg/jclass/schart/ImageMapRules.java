/*
 * Holds the options that steer image-map building: an optional data view, series and point that
 * restrict which shapes are collected, a map type that picks how ImageMapTagRules indexes its tag
 * arrays, plus a map method and a plot radius. In ImageMapHandler a null view or series means no
 * restriction.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;

public class ImageMapRules {
	
	/**
	 * Map type values; mapType starts at 0, which is POINT.
	 */
	public static final int POINT = 0;
	public static final int CLUSTER = 1;
	public static final int SERIES = 2;
	
	/**
	 * Map method values; mapMethod starts at DEFAULT.
	 */
	public static final int DEFAULT = 0;
	public static final int AREA_CENTER = 1;
	public static final int AREA_FORWARD = 2;
	
	protected ChartDataView chartDataView = null;
	protected ChartDataViewSeries chartDataViewSeries = null;
	/**
	 * -1 means no point is set.
	 */
	protected int seriesPoint = -1;
	protected int mapType = 0;
	protected int mapMethod = DEFAULT;
	protected int plotRadius = 10;
	
	public ImageMapRules () {
		;
	}

	public ImageMapRules (ChartDataView dv) {
		chartDataView = dv;
	}
	
	public ImageMapRules (ChartDataView dv, ChartDataViewSeries dvs) {
		chartDataView = dv;
		chartDataViewSeries = dvs;
	}

	public ImageMapRules (ChartDataView dv, ChartDataViewSeries dvs, int point) {
		chartDataView = dv;
		chartDataViewSeries = dvs;
		seriesPoint = point;
	}

	public ChartDataView getDataView() {
		return chartDataView;
	}

	public int getMapMethod() {
		return mapMethod;
	}

	public int getMapType() {
		return mapType;
	}

	public int getPlotRadius() {
		return plotRadius;
	}

	public int getPoint() {
		return seriesPoint;
	}

	public ChartDataViewSeries getSeries() {
		return chartDataViewSeries;
	}

	public void setDataView(ChartDataView dv) {
		chartDataView = dv;
	}

	public void setMapMethod(int method) {
		mapMethod = method;
	}
	
	public void setMapType(int type) {
		mapType = type;
	}
	
	public void setPlotRadius(int radius) {
		plotRadius = radius;
	}
	
	public void setPoint(int point) {
		seriesPoint = point;
	}
	
	public void setSeries(ChartDataViewSeries series) {
		chartDataViewSeries = series;
	}

}
