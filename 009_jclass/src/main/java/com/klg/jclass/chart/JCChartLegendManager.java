/*
 * Builds and draws the legend entries for a chart. getLegendItems walks the chart's data views and
 * adds one title item per view. It then adds one item per visible series group, or one per
 * distinct pie slice, measuring text with the given FontMetrics or the legend's HTML renderer and
 * sizing symbols through calcSymbolSize. While populating, it copies each view's properties into
 * cachedView. drawLegendItemSymbol later finds a view's entry by identity to draw line, tick,
 * candle or fill symbols, so population must come before symbol drawing. The other renderer hooks
 * set fill graphics, report the outline colour and tell title items from data items.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.JCLegendPopulator;
import com.klg.jclass.util.legend.JCLegendRenderer;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
*	JCChartLegendManager is an implementation of the
*	JCLegendPopulator and JCLegendRenderer interfaces and
*	is intended to be used with the JCChart classes.
*	Can be subclassed to override the defaults.
*/	
public class JCChartLegendManager implements JCLegendPopulator, JCLegendRenderer, Serializable {
	/**
	 * Holds one inner List per data view, in the order of getOriginalDataView. A view that is
	 * skipped still has its own, empty, inner list, so the list indexes stay aligned with the
	 * views.
	 */
	protected List legendItems = null;
	// cached values for each data view and associated series
	// saves us from a whole bunch of gets during drawing, these are calculated during populate
	protected transient CachedViewProps cachedView[] = null;	
	
	// Chart we are dealing with
	protected JCChart chart;
	
	/**
	 * Only the chart is kept; legend, views and chart area are looked up from it each time they
	 * are needed.
	 */
	public JCChartLegendManager(JCChart c) {
		chart = c;
	}


	/**
	 * Replaces both legendItems and cachedView and returns the new list. A view is cached but gets
	 * no items when it has no series, has fewer series than its series-per-data count, or is
	 * hidden from the legend.
	 */
	public List getLegendItems(FontMetrics fm) {
		legendItems = new Vector();
		int numViews = chart.getOriginalDataView().size();
		for (int i = 0; i < numViews; i++)
			legendItems.add(new Vector());
		JCLegend legend = chart.getLegend();

		cachedView = new CachedViewProps[numViews];
	
		for (int i = 0; i < numViews; i++) {
			List viewItems = (List) legendItems.get(i);
			ChartDataView dt = (ChartDataView) chart.getOriginalDataView().get(i);
			List series = 
				dt.getSeries();
				
			cachedView[i] = new CachedViewProps();
			// Caching comes before the skip checks, so every view, even one left out of the
			// legend, has an entry that drawLegendItemSymbol can match.
			cacheViewProperties(cachedView[i], dt, series);
						
			// Recomputed here because the type 11 branch below reads the result through
			// getTransientData.
			dt.calcTransientData();
			if (series == null) {
				continue; // empty series
			}
							
		
			int series_len = 0;
			int seriesPerData = dt.getNumSeriesPerData();
							
			// This is integer division. With 5 series and 2 series per data, series_len is 2 and
			// the fifth series gets no item. Fewer series than seriesPerData gives 0, and the view
			// is skipped.
			series_len = series.size()/seriesPerData;
			if (series_len == 0) {
				continue;
			}
				
			int chartType = dt.getChartType();
		
			if (dt.isVisibleInLegend() == false) {
				continue;
			}
			
			String dataLabel = dt.getName();
			
			JCLegendItem titleItem = new JCLegendItem();
									
			// HTML labels are measured by the legend's text renderer and plain labels by the
			// FontMetrics; a 40-pixel string with font height 14 gives textDim 40x14. A null or
			// empty name gives a 0x0 title with null contents.
			if (TextRenderer.isHTML(dataLabel)) {
				titleItem.textDim = legend.getTextRenderer().calcHTMLTextSize(dataLabel);
				titleItem.contents = dataLabel;
			} else {
				if (dataLabel != null && dataLabel.length() > 0) {
					titleItem.textDim = new Dimension(fm.stringWidth(dataLabel), fm.getHeight());
					titleItem.contents = dataLabel;
				} else {
					titleItem.textDim = new Dimension(0, 0);
					titleItem.contents = null;
				}
			}
			// A null series with index -1 marks the title. Titles never get a symbolDim here,
			// which together with the null series is what isTitleItem checks.
			titleItem.itemInfo = new JCDataIndex(dt, null, -1, -1);
										
			viewItems.add(titleItem);
	
			if (chartType == 11) {
				PieChartInfo pinfo = (PieChartInfo)dt.getTransientData();
				if (pinfo != null) {
					// There is one slot per series plus a last slot for the combined other slice.
					// Each series is therefore listed once however many pies show it, and items
					// come out in series order, not slice order.
					JCLegendItem[] pieItems = new JCLegendItem[series.size()+1];
		
					for (int k = 0; k < pinfo.num_pies; k++) {
						PieData pie_data = pinfo.data[k];
		
						for (int j = 0; j < pie_data.num_slices_pie; j++) {
							if (pie_data.other_flag != 0 && j == pie_data.other_slice) {
								// the "other" slice gets a single item in the last slot
								if (pieItems[series.size()] == null) {
									JCLegendItem newItem = new JCLegendItem();
									// Has index -10 and no series, so setFillGraphics and the
									// seriesless branch of drawLegendItemSymbol use the format's
									// other-slice style for it.
									newItem.itemInfo = new JCDataIndex(dt, null, -10, -1);
			
									String s = ((JCPieChartFormat) dt.getChartFormat()).getOtherLabel();
									if (TextRenderer.isHTML(s)) {
										newItem.textDim = legend.getTextRenderer().calcHTMLTextSize(s);
										newItem.contents = s;
									} else {
										newItem.textDim = new Dimension(fm.stringWidth(s), fm.getHeight());
										newItem.contents = s;
									}
			
									JCChartStyle style = ((JCPieChartFormat) dt.getChartFormat()).getOtherStyle();
									calcSymbolSize(newItem, style, chartType);
									pieItems[series.size()] = newItem;
								}
							} else {
								int index = pie_data.percents[j].index;
								// Slices with a negative series index are ignored. A series
								// already filled in by an earlier pie is not added again.
								if (index >= 0 && pieItems[index] == null) {
									ChartDataViewSeries thisSeries = (ChartDataViewSeries) series.get(index);
									if (thisSeries.isVisible() && thisSeries.isVisibleInLegend()) {
			
										JCLegendItem newItem = new JCLegendItem();
										newItem.itemInfo = new JCDataIndex(dt, thisSeries, index, -1);
										String s = thisSeries.getLabel();
										if (TextRenderer.isHTML(s)) {
											newItem.textDim = legend.getTextRenderer().calcHTMLTextSize(s);
											newItem.contents = s;
										} else {
											newItem.textDim = new Dimension(fm.stringWidth(s), fm.getHeight());
											newItem.contents = s;
										}
										calcSymbolSize(newItem, thisSeries.getStyle(), chartType);
			
										pieItems[index] = newItem;
									}
								}
							}
						}
					}
					// Null slots are dropped: hidden series, series absent from every pie, and the
					// other slot when no pie has one.
					for (int j = 0; j < pieItems.length; j++)
						if (pieItems[j] != null)
							viewItems.add(pieItems[j]);
				}
			} else {
				for (int j = 0; j < series_len; j++) {
					// k is the first series of each group of seriesPerData series, and the item
					// stands for the whole group; with seriesPerData 4, item j 2 uses series 8.
					int k = j*seriesPerData;
					ChartDataViewSeries thisSeries = (ChartDataViewSeries)series.get(k);
	
					JCLegendItem newItem = new JCLegendItem();
					newItem.itemInfo = new JCDataIndex(dt, thisSeries, k, -1);
					
					String s = null;
					int sHeight = 0;
					int sWidth = 0;
										
					s = thisSeries.getLabel();
					if (TextRenderer.isHTML(s)) {
						Dimension newDim = legend.getTextRenderer().calcHTMLTextSize(s);
						newItem.contents = s;
						sWidth = newDim.width;
						sHeight = newDim.height;
					} else {
						sWidth = fm.stringWidth(s);
						sHeight = fm.getHeight();
						newItem.contents = s;
					}

					// The group is listed only if every series in it is visible in the legend; for
					// k 8 and seriesPerData 4, series 8 to 11 are checked. Text of a hidden group
					// is measured and then discarded.
					boolean showSeries = true;
					int si = k;
					for (int count = 0; count < seriesPerData; count++, si++) {
						if (!((ChartDataViewSeries)series.get(si)).isVisibleInLegend()) {
							showSeries = false;
							break;
						}
					}
					if (showSeries && thisSeries.isVisibleInLegend()) {						
						newItem.textDim = new Dimension(sWidth, sHeight);
						calcSymbolSize(newItem, thisSeries.getStyle(), chartType);	
						viewItems.add(newItem);
					}
				}
			}
		}	
		return legendItems;
	}
	
	// Helper function to calculate Legend symbol size of JCLegendItem newItem

	protected void calcSymbolSize(JCLegendItem newItem, JCChartStyle style, int chartType) {
		// An image symbol is used only when chart type and fill pattern match the test below and
		// the fill style has an image. In that case the image's own width and height become
		// symbolDim and drawType is set from the pattern. Otherwise drawType is 1 or 4 depending
		// on the chart type, and the symbol is a square of the legend's symbol size.
		Image image = null;
		JCFillStyle fs = style.getFillStyle();
		if ( (((chartType == 9) ||
					(chartType == 10)) &&
					(fs.getPattern() == 12 ||
					 fs.getPattern() == 11)) ||
				((chartType == 8 ||
					(chartType == 12) ||
					(chartType == 11) ||
					(chartType == 4)) &&
						fs.getPattern() == 11) ) {
			if ((image = fs.getImage()) != null) {
				if (fs.getPattern() == 12)
					newItem.drawType = 2;
				else if (fs.getPattern() == 11)
					newItem.drawType = 3;
						
				// retrieve information for drawing
				
				newItem.symbolDim = 
					new Dimension(image.getWidth(null), image.getHeight(null));
			}
			
		} 		
		// Also reached when the pattern matched but the fill had no image, so symbolDim is set on
		// every path.
		if (image == null) {
			if (chartType == 9 ||
					chartType == 10 ||
					chartType == 12 ||
					chartType == 4 ||
					chartType == 8 ||
					chartType == 11)
				newItem.drawType = 1;
			else
				newItem.drawType = 4;
		
			JCLegend legend = chart.getLegend();
			
			newItem.symbolDim = new Dimension(legend.getSymbolSize(), legend.getSymbolSize());
		}
		// Stays null for every non-image symbol.
		newItem.symbol = image;
	}

	/**
	 * Copies view flags and per-series flags so that drawing avoids repeated getter calls.
	 * seriesProps is indexed like the series list, and both are null when the view has no series.
	 */
	void cacheViewProperties(CachedViewProps cachedView, ChartDataView dt, List series) {
		cachedView.view = dt;
		
		cachedView.visible = dt.isVisible();
		cachedView.visibleInLegend = dt.isVisibleInLegend();
		cachedView.chartType = dt.getChartType();
		cachedView.seriesPerData = dt.getNumSeriesPerData();
		cachedView.inverted = dt.getXAxis().vertical; // inverted if YAxis is horizontal
		cachedView.outlineColor = dt.getOutlineColor();
		
		if (series == null) {
			cachedView.seriesList = null;
			cachedView.seriesProps = null;
			return;
		}
		
		cachedView.seriesList = series;
		cachedView.seriesProps = new CachedSeriesProps[series.size()];
		
		for (int j = 0; j < series.size(); j++) {
			ChartDataViewSeries thisSeries = (ChartDataViewSeries)series.get(j);
			
			cachedView.seriesProps[j] = new CachedSeriesProps();
			cachedView.seriesProps[j].series = thisSeries;
			cachedView.seriesProps[j].visible = thisSeries.isVisible();
			cachedView.seriesProps[j].visibleInLegend = thisSeries.isVisibleInLegend();
		}
	}

	/////////////////////// JCLegendRenderer ///////////////////////
	
	/**
	* Draws a legend item.  A typical example is the text associated
	* with legend entry.
	*/
	public void drawLegendItem(Graphics gc, Font useFont, JCLegendItem thisItem) {
		// currently default implementation does nothing
	}
	
	/**
	* Draws a legend symbol.
	*/
	public void drawLegendItemSymbol(Graphics gc, Font useFont, JCLegendItem thisItem) {
	 	// These defaults hold when no cached view matches: chartType stays 0, no ticks are
	 	// configured, and the outline falls back to the chart area's foreground.
	 	CachedViewProps thisCachedView = null;
	 	boolean inverted = false;
	 	int chartType = 0;
	 	boolean showOpen = true;
	 	boolean showClose = true;
	 	boolean fullTickWidth = false;
	 	boolean isComplex = false;
		Color outlineColor = null;
	 	
		ChartDataView itemView = ((JCDataIndex)thisItem.itemInfo).getDataView();
	 	if (itemView != null) {		
			// Views are matched by reference, so this needs cachedView built by getLegendItems
			// over the same view objects.
			for (int k = 0; k < cachedView.length; k++) {
				if (cachedView[k].view == itemView) {
					thisCachedView = cachedView[k];
					
					inverted = thisCachedView.inverted;
					
					chartType = thisCachedView.chartType;
					showOpen = true;
					showClose = true;
					fullTickWidth = false;
					outlineColor = thisCachedView.outlineColor;
					
					// Type 6 takes its open and close tick settings from its JCHLOCChartFormat,
					// and type 7 takes the complex flag from its JCCandleChartFormat.
					if (chartType == 6) {
						JCHLOCChartFormat fmt = (JCHLOCChartFormat)itemView.getChartFormat();
						showOpen = fmt.isShowingOpen();
						showClose = fmt.isShowingClose();
						fullTickWidth = fmt.isOpenCloseFullWidth();
					}
					if (chartType == 7) {
						isComplex = ((JCCandleChartFormat)itemView.getChartFormat()).isComplex();
					}
					break;
				}
			}
		}
		int x1, y1;
		int x2, y2;
		JCLegend legend = chart.getLegend();
		// Colour and font are only set again when they differ by reference.
		if (gc.getColor() != legend.getForeground()) gc.setColor(legend.getForeground());
		if (gc.getFont() != useFont) gc.setFont(useFont);
	
		if (outlineColor == null)
			outlineColor = chart.getChartArea().getForeground();
		
		// The symbol origin is the item position plus the symbol offset within the item. h1, the
		// shorter side of symbolDim, keeps tick and candle drawings within a square.
		int symX = thisItem.pos.x + thisItem.symbolPos.x;
		int symY = thisItem.pos.y + thisItem.symbolPos.y;
		int h1 = Math.min(thisItem.symbolDim.width, thisItem.symbolDim.height);
	
		ChartDataViewSeries itemSeries = ((JCDataIndex)thisItem.itemInfo).getSeries();
		if (itemSeries != null) { // one series
			JCChartStyle style = itemSeries.getStyle();

			JCLineStyle sourceLineStyle = style.getLineStyle();
			JCLineStyle useLineStyle = new JCLineStyle(1,
					sourceLineStyle.getColor(), sourceLineStyle.getPattern(), sourceLineStyle.getCap(),
					sourceLineStyle.getJoin(), sourceLineStyle.getCustomPatternArray(), sourceLineStyle.getCustomLegendPatternArray());

			// Cases that break go on to the point symbol after the switch. Cases that return skip
			// it, and types 4 and 8 to 12 draw nothing at all for series items.
			switch (itemView.getChartType()) {
				case 0:
				case 2:
				case 3:
					// Draws a horizontal line through the vertical middle of the symbol box, one
					// pixel short of its full width.
					if (useLineStyle.updateGraphics(gc, thisItem.symbolDim.width - 1)) {
						((Graphics2D)gc).draw(new Line2D.Double(symX, symY + (thisItem.symbolDim.height / 2), symX + thisItem.symbolDim.width - 1, symY + (thisItem.symbolDim.height / 2)));
						useLineStyle.resetGraphics(gc);
					}
					break;
				case 1:
					break;
				case 4:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					return;
	
				// Draws a vertical high-low line, horizontal when inverted. For type 6, open and
				// close ticks are added at about two thirds and one third of h1; with h1 12 and no
				// inversion, the open tick is at symY+8 and the close tick at symY+4.
				case 5:
				case 6:
					if (useLineStyle.updateGraphics(gc)) {
						if (inverted) {
							x1 = symX;
							x2 = symX+(thisItem.symbolDim.width-1);
							y1 = y2 = symY+h1/2;
						} else {
							x1 = x2 = symX+thisItem.symbolDim.width/2;
							y1 = symY;
							y2 = symY+h1;
						}
				
						((Graphics2D)gc).draw(new Line2D.Double(x1, y1, x2, y2));

						if (chartType != 5) {
							if (showOpen) {
								if (inverted) {
									x1 = x2 = symX+2;
									y1 = symY+1;
									y2 = (fullTickWidth ? symY+h1-2 : symY+h1/2);
								} else {
									x1 = symX+2;
									x2 = (fullTickWidth ? symX-3+thisItem.symbolDim.width : symX+thisItem.symbolDim.width/2);
									y1 = y2 = symY+(int)Math.round(2*h1/3.0);
								}
								
								((Graphics2D)gc).draw(new Line2D.Double(x1, y1, x2, y2));
							}
							if (showClose) {
								if (inverted) {
									x1 = x2 = symX-3+thisItem.symbolDim.width;
									y1 = (fullTickWidth ? symY+1 : symY+h1/2);
									y2 = symY+h1-2;
								} else {
									x1 = (fullTickWidth ? symX+2 : symX+thisItem.symbolDim.width/2);
									x2 = symX-3+thisItem.symbolDim.width;
									y1 = y2 = symY+(h1/3);
								}
								
								((Graphics2D)gc).draw(new Line2D.Double(x1, y1, x2, y2));
							}
						}
						useLineStyle.resetGraphics(gc);				 
					}
					return;
				case 7:
					// An odd width is rounded down to an even one so the wick centre falls on a
					// whole pixel: width 15 gives candleWidth 14 and a wick at symX+7.
					int candleWidth = (thisItem.symbolDim.width%2 == 0 ? thisItem.symbolDim.width : thisItem.symbolDim.width-1);
					
					if (inverted) {
						x1 = symX;
						x2 = symX+2;
						y1 = y2 = symY+h1/2;
					} else {
						x1 = x2 = symX+candleWidth/2;
						y1 = symY;
						y2 = symY+h1/3;
					}
	
					if (useLineStyle.updateGraphics(gc)) {
						((Graphics2D)gc).draw(new Line2D.Double(x1, y1, x2, y2));
		
						if (inverted) {
							x1 = symX-3+candleWidth;
							x2 = symX+(candleWidth-1);
							y1 = y2 = symY+h1/2;
						} else {
							x1 = x2 = symX+candleWidth/2;
							y1 = symY+2*h1/3;
							y2 = symY+h1;
						}
						
						((Graphics2D)gc).draw(new Line2D.Double(x1, y1, x2, y2));
		
						useLineStyle.resetGraphics(gc);
					}
		
					// Here x2 and y2 are width and height, not a second corner, because they feed
					// fillRect and Rectangle2D. With candleWidth 14 and h1 12, not inverted, the
					// body is 8 wide and 4 high, starting at symY+4.
					if (inverted) {
						x1 = symX+3;
						y1 = symY+3;
						x2 = candleWidth-7;
						y2 = h1-7;
					} else {
						x1 = symX+3;
						y1 = symY+h1/3;
						x2 = candleWidth-6;
						y2 = (int)Math.round(h1/3.0);
					}
					JCChartStyle styleCandle = style;
					JCChartStyle styleOutline = style;
					
					// A complex candle takes its rising and outline styles from the series group
					// index, the series index divided by seriesPerData, and is filled. A plain
					// candle is only outlined, using the series style.
					if (isComplex) {
						JCCandleChartFormat cf = (JCCandleChartFormat)itemView.getChartFormat();
						int itemSeriesIndex = ((JCDataIndex)thisItem.itemInfo).getSeriesIndex();
						styleCandle = cf.getRisingCandleStyle(itemSeriesIndex/thisCachedView.seriesPerData);
						styleOutline = cf.getCandleOutlineStyle(itemSeriesIndex/thisCachedView.seriesPerData);
	
						styleCandle.getFillStyle().fillRect(gc, x1, y1, x2, y2);
					}
		
					JCLineStyle sourceOutlineStyle = styleOutline.getLineStyle();
					JCLineStyle useOutlineStyle = new JCLineStyle(1,
							sourceOutlineStyle.getColor(), sourceOutlineStyle.getPattern(), sourceOutlineStyle.getCap(),
							sourceOutlineStyle.getJoin(), sourceLineStyle.getCustomPatternArray(), sourceLineStyle.getCustomLegendPatternArray());
	
					if (useOutlineStyle.updateGraphics(gc)) {
						((Graphics2D)gc).draw(new Rectangle2D.Double(x1, y1, x2, y2));
						useOutlineStyle.resetGraphics(gc);
					}
					return;		
				default:
					if (useLineStyle.updateGraphics(gc)) {
						((Graphics2D)gc).draw(new Line2D.Double(symX, (symY + (thisItem.symbolDim.height / 2)), symX + thisItem.symbolDim.width, ((symY + (thisItem.symbolDim.height / 2)))));
						useLineStyle.resetGraphics(gc);
					}
					return;
			}
	
			// The point symbol is centred in the symbol box and sized by the box width.
			style.getSymbolStyle().draw(gc, symX + (thisItem.symbolDim.width / 2), symY + (thisItem.symbolDim.height / 2), thisItem.symbolDim.width);
		} else if (itemView != null) { // Pie Chart
			// Only chart type 11 draws here. It fills a box with the other-slice style and
			// outlines it in outlineColor, one pixel smaller than symbolDim on each axis.
			switch (chartType) {
				case 11:
					((JCPieChartFormat)itemView.getChartFormat()).getOtherStyle().getFillStyle().fillOutlineRect(gc, symX, symY, thisItem.symbolDim.width - 1, thisItem.symbolDim.height - 1, outlineColor);
					break;
				default:
					break;
			}
		}
	}

	/**
	* Draws the text that corresponds to the description
	* of the legend symbol.
	*/
	public void drawLegendItemText(Graphics gc, Font useFont, JCLegendItem thisItem) {
		// currently default implementation does nothing
	}

	/**
	* Retrieve the outline color of item
	*/
	public Color getOutlineColor(JCLegendItem thisItem) {
		// all items same outline color in Chart
		return chart.getChartArea().getForeground();
	}

	/**
	* Set graphics of primary drawing color to that of item
	* assume that graphics and state are stored before calling and restored after calling
	*/
	public void setFillGraphics(Graphics gc, JCLegendItem thisItem) {
		// Series items use their own fill style, and seriesless items of type 11 use the
		// other-slice fill. Any other item leaves gc unchanged.
		ChartDataView itemView = ((JCDataIndex)thisItem.itemInfo).getDataView();
		ChartDataViewSeries itemSeries = ((JCDataIndex)thisItem.itemInfo).getSeries();
		
		if (itemSeries != null) {
			JCChartStyle style = itemSeries.getStyle();
			style.getFillStyle().updateGraphics(gc);	
		} else if (itemView != null && itemView.getChartType() == 11) {
			((JCPieChartFormat)itemView.getChartFormat()).getOtherStyle().getFillStyle().updateGraphics(gc);
		}
	}

	/**
	* Check if item is title of legend item rather than a data descriptor
	*/
	public boolean isTitleItem(JCLegendItem item) {
		JCDataIndex di = (JCDataIndex)item.itemInfo;
		// Only an item with no symbol size and no series counts as a title; an item with no
		// itemInfo at all counts as a title too.
		if (item.symbolDim == null && (di == null || di.getSeries() == null)) {
			return true;
		} else {
			return false;
		}
	}
}
