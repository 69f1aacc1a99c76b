/*
 * Builds HTML image-map tags for a server-side chart by turning chart regions into shapes and
 * handing each shape, with a URL and extra attribute text, to the chart's tag generator.
 * Whole-region methods make one tag from a single bounding rectangle. For per-item tags,
 * getShapeList gathers shapes from each data view's drawable while filling a map from shape to
 * JCDataIndex. getTagList reads that map back to get the view, series and point used to look up
 * strings in ImageMapTagRules. Legend items follow the same path through getLegendShapeList and
 * getLegendTagList, and every method reads sschart.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.ChartDraw;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ImageMapHandler {
	
	/**
	 * Parent chart that every method reads for regions, data views, legend and tag generator; it
	 * stays null after the no-argument constructor until setParent runs.
	 */
	JCServerChart sschart = null;
	
	public ImageMapHandler() {
	}
	
	public ImageMapHandler(JCServerChart parent) {
		sschart = parent;
	}

	public String getChartAreaTag(String url, String extras) {
		ImageMapTagGenerator tgen = sschart.getTagGenerator();
		return tgen.convertShapeToImageMapTag(sschart.getChartArea().getBounds(), url, extras);		
	}

	public String getChartTag(String url, String extras) {
		ImageMapTagGenerator tgen = sschart.getTagGenerator();
		return tgen.convertShapeToImageMapTag(sschart.getBounds(), url, extras);		
	}
	
	/**
	 * Appends one data view's shapes to all, in the order its drawable returns them, while the
	 * drawable records shape-to-index entries in shapeToInfo. Nothing is added when the view has
	 * no drawable or its drawable is not a DrawableBounding.
	 */
	protected void getDataViewShapeList(ChartDataView dv, ImageMapRules rules, Map shapeToInfo, Vector all) {
		ChartDataView thisDV = null;
		List shapeList =  null;
		
		if (rules != null) {
			thisDV = rules.getDataView();
		}
		
		// && binds tighter than ||, so this runs when the rules name no view (null rules included)
		// or name exactly this non-null view; any other view is left out.
		if ((thisDV == null) || (thisDV == dv) && (dv != null)) {
			ChartDraw dr = sschart.getChartArea().getDrawable(dv);
			if (dr == null) {
				return;
			}
			if (dr instanceof DrawableBounding) {
				DrawableBounding dd = (DrawableBounding) dr;
				shapeList = dd.getBoundingShapeList(rules, shapeToInfo);
			} else {
				return;
			}
		}

		// shapeList is still null when the view was filtered out above, so nothing is appended.
		if (shapeList != null) {
			Iterator i = shapeList.iterator();
			while (i.hasNext()) {
				all.addElement(i.next());
			}
		}
	}
	
	public String getFooterTag(String url, String extras) {
		ImageMapTagGenerator tgen = sschart.getTagGenerator();
		return tgen.convertShapeToImageMapTag(sschart.getFooter().getBounds(), url, extras);		
	}
	
	public String getHeaderTag(String url, String extras) {
		ImageMapTagGenerator tgen = sschart.getTagGenerator();
		return tgen.convertShapeToImageMapTag(sschart.getHeader().getBounds(), url, extras);		
	}
	
	/**
	 * Returns legend item rectangles in chart coordinates, row by row through the legend's grid of
	 * items, and fills shapeToInfo for items whose info is a JCDataIndex. An empty vector comes
	 * back when the legend has no items.
	 */
	public List getLegendShapeList(ImageMapRules rules, Map shapeToInfo) {
		Vector v = new Vector();
		JCLegend lg = sschart.getLegend();
		Point loc = lg.getLocation();
		Rectangle r = lg.getDrawingArea();
		List grids = lg.getLegendItems();
		if (grids == null) return v;
		Iterator i = grids.iterator();

		while (i.hasNext()) {
			List grid = (List)i.next();
			Iterator j = grid.iterator();
			while (j.hasNext()) {
				JCLegendItem item = (JCLegendItem)j.next();
				Rectangle shape = null;
				Object itemInfo = null;
				ChartDataView thisDV = null;
				ChartDataViewSeries thisDVS = null;
				if (item.itemInfo instanceof JCDataIndex) {
					JCDataIndex it = (JCDataIndex)item.itemInfo;
					thisDV = it.getDataView();
					thisDVS = it.getSeries();
				}
				ChartDataView dvAllowed = null;
				ChartDataViewSeries dvsAllowed = null;
				if (rules != null) {
					dvAllowed = rules.getDataView();
					dvsAllowed = rules.getSeries();
				}
				// Skips the item when the rules name a view or series and the item has none or a
				// different one, compared by identity; items without a data index pass only when
				// the rules name neither.
				if (((dvAllowed != null) && (!(dvAllowed == thisDV) || (thisDV == null)))
					||	(((dvsAllowed != null) && (!(dvsAllowed == thisDVS) || (thisDVS == null))))) {
					continue;
				}
				// Item positions are relative to the drawing area, which is relative to the
				// legend's location, so both offsets are added: pick x 5, drawing area x 10 and
				// legend x 100 give a shape at x 115. Without a pick rectangle, pos and dim are
				// used only when both sides of dim are positive.
				if (item.pickRectangle != null) {
					shape = new Rectangle(item.pickRectangle.x + r.x + loc.x, item.pickRectangle.y + r.y + loc.y, item.pickRectangle.width, item.pickRectangle.height);
				} else if ((item.dim != null) && (item.dim.width > 0) && (item.dim.height > 0)) {
					shape = new Rectangle(item.pos.x + r.x + loc.x, item.pos.y + r.y + loc.y, item.dim.width, item.dim.height);
				}
				if (shape != null) {
					v.addElement(shape);
					// The Rectangle is the map key and Rectangle equality compares bounds, so two
					// items with the same bounds share one entry and the later one wins.
					if ((shapeToInfo != null) && (item.itemInfo instanceof JCDataIndex)) {
						shapeToInfo.put(shape,item.itemInfo);
					}
				}
			}
		}
		return v;
	}

	public String getLegendTag(String url, String extras) {
		ImageMapTagGenerator tgen = sschart.getTagGenerator();
		return tgen.convertShapeToImageMapTag(sschart.getLegend().getBounds(), url, extras);		
	}

	/**
	 * Makes one tag per legend shape that carries a data index. allHrefs and allExtras are indexed
	 * by data view position, then series index; clusterHrefs and clusterExtras by data view
	 * position alone, for items whose series index is -1. A null extras array passes null extras
	 * to the generator.
	 */
	public List getLegendTagList(ImageMapRules rules, String[][] allHrefs, String[][] allExtras, String[] clusterHrefs, String[] clusterExtras) {
		Vector imageMapTags = new Vector();
		Hashtable shapeToInfo = new Hashtable();
		List shapeList = getLegendShapeList(rules,shapeToInfo);
		List dvs = sschart.getDataView();
	    Iterator i = shapeList.iterator();

	    while (i.hasNext()) {
	      Object shape = i.next();
	      JCDataIndex index = (JCDataIndex)shapeToInfo.get(shape);
	      if (index == null) continue;
	      ChartDataView dv = index.getDataView();
	      int dvn=-1;
	      // The view's position is found by identity in the chart's data view list, matching the
	      // order the caller's arrays follow.
	      for (int m=0; m < dvs.size(); m++) {
	        ChartDataView thisDV = (ChartDataView)dvs.get(m);
	        if (thisDV == dv) {
	          dvn = m;
	          break;
	        }
	      }
	      int dvsn = index.getSeriesIndex();
	      // Series index 2 in view 0 uses allHrefs[0][2]; nothing is added when allHrefs is null.
	      if (dvsn != -1) {
	    	  if ((allHrefs != null)) {
	    		  if (dvsn != -10) {
	    			  imageMapTags.add(sschart.getTagGenerator().convertShapeToImageMapTag(shape, allHrefs[dvn][dvsn], (allExtras == null) ? null : allExtras[dvn][dvsn]));
	    		  } else {
	    			  // series index -10 uses the last entry of the data view's row
	    			  imageMapTags.add(sschart.getTagGenerator().convertShapeToImageMapTag(shape, allHrefs[dvn][allHrefs[dvn].length - 1], (allExtras == null) ? null : allExtras[dvn][allExtras[dvn].length - 1]));
	    		  }
	    	  }
	      } else if (dvn != -1 && clusterHrefs != null){
	    	  // Reached for series index -1 and needs both a found view and cluster hrefs;
	    	  // otherwise the shape gets no tag.
	    	  imageMapTags.add(sschart.getTagGenerator().convertShapeToImageMapTag(shape, clusterHrefs[dvn], (clusterExtras == null) ? null : clusterExtras[dvn]));
	      }
	    }
	    
	    return imageMapTags;
	}

	/**
	 * plotRect is relative to the chart area, so the chart area's location is added: a chart area
	 * at (20,30) with plotRect at (5,8) maps to (25,38) with the same size.
	 */
	public String getPlotAreaTag(String url, String extras) {
		Point loc = sschart.getChartArea().getLocation();
		Rectangle r = sschart.getChartArea().plotRect;
		Rectangle plotRect = new Rectangle(loc.x + r.x,loc.y + r.y,r.width,r.height);
		ImageMapTagGenerator tgen = sschart.getTagGenerator();
		return tgen.convertShapeToImageMapTag(plotRect,url,extras);
	}
	
	/**
	 * getTagList walks this list backwards, so views collected last get their tags first. With
	 * pieFirst only chart type PIE views count. In 3D mode the passes are: non-3D views not drawn
	 * on front, then 3D views, then non-3D views drawn on front. Otherwise types PLOT and SCATTER_PLOT come
	 * last. Views without a drawable are skipped.
	 */
	public List getShapeList(ImageMapRules rules, Map shapeToInfoMap) {
		Vector all = new Vector();
		List dvs = sschart.getDataView();
		Iterator i;
		// pieFirst takes precedence over draw3D, and in this mode only pie views are collected.
		if (sschart.getChartArea().pieFirst) {
			i = dvs.iterator();
			while (i.hasNext()) {
				ChartDataView o = (ChartDataView)i.next();
				if (o.getChartType() == JCChart.PIE) {
					getDataViewShapeList(o, rules, shapeToInfoMap, all);
				}
			}
		} else if (sschart.getChartArea().draw3D) {
			// The three passes split non-pie views by mutually exclusive tests, so each view with
			// a drawable is collected exactly once, grouped by pass.
			i = dvs.iterator();
			while (i.hasNext()) {
				ChartDataView o = (ChartDataView)i.next();
				ChartDraw dr = sschart.getChartArea().getDrawable(o);
				if ((dr == null) || (o.getChartType() == JCChart.PIE)) {
					continue;
				}
				if (!dr.isDrawingOnFront() && !o.is3DChartType()) {
					getDataViewShapeList(o, rules, shapeToInfoMap, all);
				}
			}
			i = dvs.iterator();
			while (i.hasNext()) {
				ChartDataView o = (ChartDataView)i.next();
				ChartDraw dr = sschart.getChartArea().getDrawable(o);
				if ((dr == null) || (o.getChartType() == JCChart.PIE)) {
					continue;
				}
				if (o.is3DChartType()) {
					getDataViewShapeList(o, rules, shapeToInfoMap, all);
				}
			}
			i = dvs.iterator();
			while (i.hasNext()) {
				ChartDataView o = (ChartDataView)i.next();
				ChartDraw dr = sschart.getChartArea().getDrawable(o);
				if ((dr == null) || (o.getChartType() == JCChart.PIE)) {
					continue;
				}
				if (!o.is3DChartType() && dr.isDrawingOnFront()) {
					getDataViewShapeList(o, rules, shapeToInfoMap, all);
				}
			}
		} else {
			// views of chart types PLOT and SCATTER_PLOT are collected after all others
			i = dvs.iterator();
			while (i.hasNext()) {
				ChartDataView o = (ChartDataView)i.next();
				ChartDraw dr = sschart.getChartArea().getDrawable(o);
				if ((dr == null) || (o.getChartType() == JCChart.PIE)) {
					continue;
				}
				if ((o.getChartType() != JCChart.PLOT) && (o.getChartType() != JCChart.SCATTER_PLOT)) {
					getDataViewShapeList(o, rules, shapeToInfoMap, all);
				}
			}
			i = dvs.iterator();
			while (i.hasNext()) {
				ChartDataView o = (ChartDataView)i.next();
				ChartDraw dr = sschart.getChartArea().getDrawable(o);
				if ((dr == null) || (o.getChartType() == JCChart.PIE)) {
					continue;
				}
				if ((o.getChartType() == JCChart.PLOT) || (o.getChartType() == JCChart.SCATTER_PLOT)) {
					getDataViewShapeList(o, rules, shapeToInfoMap, all);
				}
			}
		}
		return all;
	}
	
	/**
	 * Turns each collected shape into a tag, taking href and extras strings from tagRules. Each
	 * shape is expected to have a JCDataIndex entry in the map that the drawables filled during
	 * getShapeList.
	 */
	public List getTagList(ImageMapRules rules, ImageMapTagRules tagRules) {
		String url ;
		String extra;
		List dvs = sschart.getDataView();
		Vector imageMapTags = new Vector();
		Hashtable shapeToInfo = new Hashtable();
		List shapeList = getShapeList(rules,shapeToInfo);
		if (shapeList != null) {
			for (int i=shapeList.size()-1; i >= 0; i--) {
				Object o = shapeList.get(i);
				JCDataIndex info = (JCDataIndex)shapeToInfo.get(o);
				ChartDataView view = info.getDataView();
				int theDV = -1;
				// Position of the view by identity in the chart's list; it stays -1 when the view
				// is not found, which ImageMapTagRules answers with null in the layouts indexed by
				// view.
				for (int j=0; j < dvs.size(); j++) {
					if (dvs.get(j) == view) {
						theDV = j;
						break;
					}
				}
				int theDVS = info.getSeriesIndex();
				int thePoint = info.getPoint();
				url = extra = null;
				url = tagRules.getHrefTagString(rules,theDV, theDVS, thePoint);
				extra = tagRules.getExtrasTagString(rules,theDV, theDVS, thePoint);
				ImageMapTagGenerator tgen = sschart.getTagGenerator();
				imageMapTags.add(tgen.convertShapeToImageMapTag(o, url, extra));
			}
		}
		
		return imageMapTags;
	}
	
	/**
	 * Later calls read regions and data views from the new chart.
	 */
	public void setParent(JCServerChart parent) {
		sschart = parent;
	}
	
}
