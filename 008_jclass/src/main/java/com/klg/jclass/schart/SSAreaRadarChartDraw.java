/*
 * Builds the clickable image-map shapes of an area radar chart from the areaPolygon array
 * inherited from AreaRadarChartDraw, indexed by series position. Map type 2 gives one polygon per
 * visible series. Map type 0 gives one polygon per data point, computed by BoundingDrawableUtil
 * around the polar center. Every polygon is translated to chart coordinates and, when shapeMap is
 * given, mapped to the JCDataIndex it stands for.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.AreaPolygon;
import com.klg.jclass.chart.AreaRadarChartDraw;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.Polygon;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSAreaRadarChartDraw extends AreaRadarChartDraw implements DrawableBounding, Serializable {

    public SSAreaRadarChartDraw() {
        super();
    }

    // implement empty methods from interface
    public void initializeBoundingCalcs() { }

    public List getBoundingShapeList(ImageMapRules eventFilter, Map shapeMap){
        Vector shapeList = null;
        Polygon tmpPolygon;
        JCDataIndex currData;

        // Without a filter there is nothing to select, so null is returned rather than an empty
        // list.
        if (eventFilter == null)
            return null;

        int point = -1;
        int mapType = eventFilter.getMapType();
        eventFilter.getDataView();
        ChartDataViewSeries eventSeries = eventFilter.getSeries();

        point = eventFilter.getPoint();

        shapeList = new Vector();

        int startPt= 0, stopPt = 0, step = 0; //let us start left to right always.
   
        //Center point (the polar "zero" point)
        Point     polarZero;
        // The radar center lies at the axis minimum, or at the maximum when the axis is reversed,
        // and is the inner vertex of each per-point polygon.
        if (!yaxis.isReversed())
                polarZero  = yaxis.toPixelPolar(0, yaxis.getMin(), true);
        else
                polarZero  = yaxis.toPixelPolar(0, yaxis.getMax(), true);

        try {
	      if (true) {
		  startPt = 0;
		  stopPt = seriesList.size();
		  step = 1;
	      } else {
		  startPt = seriesList.size() - 1;
		  stopPt = -1;
		  step = -1;
	      }
  
	      // Series are visited in list order; the same index i selects areaPolygon[i] and goes
	      // into the JCDataIndex.
	      for (int i = startPt; step > 0?(i < stopPt):(i >= stopPt); i += step) {
		  ChartDataViewSeries series1 = seriesList.get(i);
		 if (series1 != null) {
		      if (series1.isVisible()) {
			  if (mapType == 2) {
			      // one area per series
		    	  if (eventSeries == null || eventSeries == series1) {
		    		  AreaPolygon it = areaPolygon[i];
		    		  // Point index -1 marks a shape that stands for the whole series.
		    		  currData = new JCDataIndex(dataObject, series1, i,-1);
		    		  tmpPolygon = BoundingDrawableUtil.translatePolygonToChartCoords(chartArea,it.poly);
		    		  if (shapeMap != null) {
		    			  shapeMap.put(tmpPolygon,currData);
		    		  }
		    		  shapeList.addElement((Object)tmpPolygon);
		    	  }
			  } else if (mapType == 0) {
			      // one area per data point
			    if (eventSeries == null || eventSeries == series1) {
			    	AreaPolygon it = areaPolygon[i];
			    	if (point < 0)
			    	{
		        // With no point selected, each non-null polygon j belongs to data point j plus the
		        // polygon's startPoint.
		        Polygon[] series_bounds = BoundingDrawableUtil.getAreaRadarBoundingPolygons(eventFilter,it,polarZero);
		        for (int j = 0; j < series_bounds.length; j++) {
		          if (series_bounds[j] != null) {
		                    currData = new JCDataIndex(dataObject, series1, i, j + it.startPoint);
		                    tmpPolygon = BoundingDrawableUtil.translatePolygonToChartCoords(chartArea,series_bounds[j]);
		                    if (shapeMap != null) {
		                        shapeMap.put(tmpPolygon,currData);
		                    }
		                    shapeList.addElement((Object) tmpPolygon);          
		                }
		            }
		        } else {
		        // A single selected point yields a shape only if it falls within this series'
		        // startPoint..endPoint range.
		        if(point >= it.startPoint && point <= it.endPoint) {
		            tmpPolygon = BoundingDrawableUtil.getAreaRadarBoundingPolygons(eventFilter,it,point,polarZero);
		            if (tmpPolygon != null) {
		              currData = new JCDataIndex(dataObject, series1, i, point);
		        tmpPolygon = BoundingDrawableUtil.translatePolygonToChartCoords(chartArea,tmpPolygon);
		              if (shapeMap != null) {
		                shapeMap.put(tmpPolygon,currData);
		              }
		              shapeList.addElement((Object) tmpPolygon);
		          }
		        }
		        }
			    }
			  } else {
			    // Other map types not supported at this time.
			  }
		      }
		  }
	      }
            } catch (Exception e) {
                // Any failure discards the partly built list and returns null.
                e.printStackTrace(System.out);  
                return null;
            }
        return shapeList;
    }
}
