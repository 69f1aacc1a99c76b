/*
 * Keeps an ordered list of the chart's data sets, plus one optional image map for each region of
 * the chart: the whole chart, chart area, plot area, header, footer and legend. Each region's map
 * is stored and returned unchanged, with no checks.
 */
package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.model.DataModel;
import com.klg.jclass.chart.model.DataSet;
import com.klg.jclass.util.ImageMapInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Default implementation suitable for charting of datasets
 * containing x,y values.
 */

public class DefaultDataModel implements DataModel, Serializable
{
  /**
   * Vector keeps insertion order, and getDataSets hands back this same object, not a copy, so
   * callers that change the returned list change the model.
   */
  protected Vector<DataSet> dataSets = new Vector<DataSet>();
  
  /**
   * Each region map stays null until its setter is called, and passing null to a setter clears it
   * again.
   */
  protected ImageMapInfo chartImageMap = null;
  protected ImageMapInfo chartAreaImageMap = null;
  protected ImageMapInfo plotAreaImageMap = null;
  protected ImageMapInfo headerImageMap = null;
  protected ImageMapInfo footerImageMap = null;
  protected ImageMapInfo legendImageMap = null;
  
  
  public DefaultDataModel() {};
  
  public void addDataSet(DataSet set) { dataSets.add(set); }
  /**
   * Appends in the given list's order; duplicates are kept, so adding one set twice stores it
   * twice, and a null list throws NullPointerException.
   */
  public void addDataSets(List<DataSet> sets) { dataSets.addAll(sets); }
  
  public List<DataSet> getDataSets() { return dataSets; }
  
  public void setChartImageMap(ImageMapInfo imageMap) { chartImageMap = imageMap; }
  public ImageMapInfo getChartImageMap() { return chartImageMap; }
  
  public void setChartAreaImageMap(ImageMapInfo imageMap) { chartAreaImageMap = imageMap; }
  public ImageMapInfo getChartAreaImageMap() { return chartAreaImageMap; }
  
  public void setPlotAreaImageMap(ImageMapInfo imageMap) { plotAreaImageMap = imageMap; }
  public ImageMapInfo getPlotAreaImageMap() { return plotAreaImageMap; }
  
  public void setHeaderImageMap(ImageMapInfo imageMap) { headerImageMap = imageMap; }
  public ImageMapInfo getHeaderImageMap() { return headerImageMap; }
  
  public void setFooterImageMap(ImageMapInfo imageMap) { footerImageMap = imageMap; }
  public ImageMapInfo getFooterImageMap() { return footerImageMap; }
  
  public void setLegendImageMap(ImageMapInfo imageMap) { legendImageMap = imageMap; }
  public ImageMapInfo getLegendImageMap() { return legendImageMap; }
}
