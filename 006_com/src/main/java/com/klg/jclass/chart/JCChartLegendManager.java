/*
 * Builds the chart's legend contents and draws their symbols. getLegendItems walks the chart's
 * original data views and picks which visible views get entries from the chart type of the first
 * visible view. For each chosen view, createLegendItems adds a title item and then items for
 * series groups or pie slices, measuring text with font metrics and symbols through
 * calcSymbolSize. While doing so it snapshots per-view properties into the cachedView array.
 * drawLegendItemSymbol later looks up an item's view in that array to read inversion, chart type
 * and outline color, so getLegendItems must run before symbols are drawn; setFillGraphics,
 * isTitleItem and getOutlineColor answer the legend's other callbacks from each item's
 * JCDataIndex.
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
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class manages the contents of the JCLegend component for the chart.
 * This class implements both the {@link com.klg.jclass.util.legend.JCLegendPopulator} 
 * interface for populating the legend as well as the {@link com.klg.jclass.util.legend.JCLegendRenderer} 
 * interface to allow for custom rendering of the titles, symbols, and text.
 * 
 * <BR>Customer programmers can override this class to create their own contents
 * in the legend.
 */
public class JCChartLegendManager implements JCLegendPopulator,JCLegendRenderer,Serializable {
    /**
     * @serial
     */
    protected java.util.List legendItems = null;
    /**
     * For views that have multiple legend items, transient data is usually 
     * needed between each legend item creation.  This class caches it,
     * storing it in this array.
     */
    protected transient CachedViewProps[] cachedView = null;
    
    /**
     * Source of the data views, the legend and the chart area; isFirst is the only method that
     * checks it for null before use.
     */
    protected JCChart chart;
    
    public JCChartLegendManager(JCChart chart) {
        this.chart = chart;
    }
    
    /**
     * Reports whether the first visible data view in the chart's original list has the given chart
     * type. Null and invisible views are skipped, and no view after the first visible one is
     * looked at. The result is false with no chart or no visible view. Example: views [invisible
     * type 11, visible type 0] give isFirst(11) false and isFirst(0) true.
     */
    protected boolean isFirst ( int chartType ){
        Iterator dataItr;
        boolean fFirst = false;
        
        if (chart != null) {
            for (dataItr = chart.getOriginalDataView().iterator(); dataItr.hasNext();){
                ChartDataView dv = (ChartDataView) dataItr.next();
                if (dv == null || !dv.isVisible()) {
                    continue;
                }
                fFirst = (chartType == dv.getChartType());
                break;
            }
        }
        
        return fFirst;
    }
    
    /**
     * Rebuilds legendItems from scratch on every call as a list of per-view lists. Each list is
     * added before createLegendItems fills it, so a view that produces nothing still leaves an
     * empty list. The mode follows the first visible view: types 11, 3 or 4 show only the first
     * visible view of one of those types; type 2 shows every visible type 2 view; anything else
     * shows every visible view not of types 11, 2, 3 or 4.
     */
    public java.util.List getLegendItems(FontMetrics fm) {
        Iterator dataItr;
        Vector viewItems;
        boolean pieFirst = isFirst(11);
        boolean polarFirst = isFirst(2);
        boolean radarFirst = isFirst(3)||isFirst(4);
        
        //
        // Construct legendItems
        //
        legendItems = new Vector<>();
        // Only non-null results are collected, so cachedView can hold fewer entries than
        // legendItems has lists; entries are later matched to items by view identity, not by
        // position.
        Vector cachedViewList = new Vector<>();
        
        // When the first visible view is type 11, 3 or 4, views of any other type get no entries
        // even if they are visible.
        if (pieFirst || radarFirst) {
            // A pie chart or radar chart contains only one piece of data and, therefore, only one legend.
            for (dataItr = chart.getOriginalDataView().iterator(); dataItr.hasNext();) {
                ChartDataView dv = (ChartDataView) dataItr.next();
                if (dv == null || !dv.isVisible()) {
                    continue;
                }
                int chartType = dv.getChartType();
                if (chartType == 11 || 
                    chartType == 3 || 
                    chartType == 4) {
                    viewItems = new Vector<>();
                    legendItems.add(viewItems);
                    CachedViewProps cachedViewProps = createLegendItems(dv,viewItems,fm);
                    if (cachedViewProps != null) {
                        cachedViewList.add(cachedViewProps);
                    }
                    // Stopping here keeps the legend to a single view, even when later views have
                    // the same type.
                    break;
                }
            }
        } else if (polarFirst) {
            // For a PolarChart, there is more than one legend item.
            for (dataItr = chart.getOriginalDataView().iterator(); dataItr.hasNext();) {
                ChartDataView dv = (ChartDataView) dataItr.next();
                if (dv == null || !dv.isVisible()) {
                    continue;
                }
                int chartType = dv.getChartType();
                // Every visible type 2 view gets its own list in this mode; visible views of other
                // types are passed over.
                if (chartType == 2) {
                    viewItems = new Vector<>();
                    legendItems.add(viewItems);
                    CachedViewProps cachedViewProps = createLegendItems(dv,viewItems,fm);
                    if (cachedViewProps != null) {
                        cachedViewList.add(cachedViewProps);
                    }
                }
            }
        } else {
            // Construct one list of legendItems for each ChartDataView.
            Iterator itr = chart.getOriginalDataView().iterator();
            while (itr.hasNext()) {
                ChartDataView dv = (ChartDataView) itr.next();
                if (dv == null || !dv.isVisible()) {
                    continue;
                }
                int chartType = dv.getChartType();
                // The types served by the other two branches are excluded, so they never appear
                // when the first visible view has another type.
                if (chartType == 11 || 
                    chartType == 2 || 
                    chartType == 3 || 
                    chartType == 4) {
                    continue;
                }
                viewItems = new Vector<>();
                legendItems.add(viewItems);
                CachedViewProps cachedViewProps = createLegendItems(dv,viewItems,fm);
                if (cachedViewProps != null) {
                    cachedViewList.add(cachedViewProps);
                }
            }
        }
        // copy cached view list into an array
        cachedView = new CachedViewProps[cachedViewList.size()];
        cachedViewList.copyInto(cachedView);
        
        return legendItems;
    }
    /*//////////////////////////////////////////////////////////////////////////////
                                    Creating items
    //////////////////////////////////////////////////////////////////////////////*/
    private CachedViewProps createLegendItems(ChartDataView dt, java.util.List viewItems, FontMetrics fm) {
        String s;
        
        JCLegend legend = chart.getLegend();
        java.util.List series = dt.getSeries();
        
        // create cache entry for this view
        CachedViewProps cachedViewProps = new CachedViewProps();
        cacheViewProperties(cachedViewProps,dt,series);
        
        // Refreshes the view's transient data before the early returns; the type 11 branch reads
        // it back through getTransientData as a PieChartInfo.
        dt.calcTransientData();
        
        if (series == null) {
            return null;
        }//endif
        // One legend item per group of seriesPerData series
        int seriesPerData = dt.getNumSeriesPerData();
        // Integer division drops leftover series: 7 series with seriesPerData 3 give 2 items,
        // covering series 0 to 5, and series 6 gets no item.
        int series_len = series.size()/seriesPerData;
        if (series_len == 0) {
            return null;
        }//endif
        
        int chartType = dt.getChartType();
        
        // Create title item
        if (!dt.isVisibleInLegend()) {
            return null;
        }
        // HTML names are measured by the legend's text renderer and plain non-empty names by the
        // font metrics. A null or empty name gives a zero-size title with null contents.
        String dataLabel = dt.getName();
        JCLegendItem titleItem = new JCLegendItem();
        if (TextRenderer.isHTML(dataLabel)) {
            titleItem.textDim = legend.getTextRenderer().calcHTMLTextSize(dataLabel);
            titleItem.contents = dataLabel;
        } else if (dataLabel != null && dataLabel.length() > 0) {
            titleItem.textDim = new Dimension(fm.stringWidth(dataLabel),fm.getHeight());
            titleItem.contents = dataLabel;
        } else {
            titleItem.textDim = new Dimension(0,0);    // set to min size
            titleItem.contents = null;
        }//endif
        // A null series and indices of -1 mark this as the view's title. The title never gets a
        // symbolDim, which is what isTitleItem checks together with the null series.
        titleItem.itemInfo = new JCDataIndex(dt,null,-1,-1);
        viewItems.add(titleItem);
        
        // create items
        if (chartType != 11) {
            for (int j = 0;j < series_len;j++) {
                // k is the first series of group j. For example, with seriesPerData 2, j 3 gives k
                // 6, and the item takes series 6's label and style.
                int k = j*seriesPerData;
                ChartDataViewSeries thisSeries = (ChartDataViewSeries) series.get(k);
                JCLegendItem newItem = new JCLegendItem();
                newItem.itemInfo = new JCDataIndex(dt,thisSeries,k,-1);
                s = null;
                int sHeight = 0;
                int sWidth = 0;
                
                // use label from first series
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
                }//endif
                
                // Check that each series per data is visible in the legend for this item
                boolean showSeries = true;
                int si = k;
                for (int count = 0;count < seriesPerData;count++) {
                    if (!((ChartDataViewSeries) series.get(si)).isVisibleInLegend()) {
                        showSeries = false;
                        break;
                    }//endif
                    si++;
                }//endfor
                if (showSeries && thisSeries.isVisibleInLegend()) {
                    // Text and symbol sizes are computed only for items that are actually added.
                    newItem.textDim = new Dimension(sWidth,sHeight);
                    calcSymbolSize(newItem,thisSeries.getStyle(),chartType);
                    viewItems.add(newItem);
                }//endif
            }//endfor
        } else {
            /* There is either one data set with one series or one data set with many series.
            In the case of one series, there is one legend item for that series.
            In the case of many series, there is one legend item for each series.
            */
            PieChartInfo pinfo = (PieChartInfo) dt.getTransientData();
            if (pinfo == null) {
                return cachedViewProps;
            }
            // Example: 4 series use slots 0 to 3 for series and slot 4 for the other item, so
            // items end up in series order with the other item last, whatever the slice order.
            JCLegendItem pieItems[] = new JCLegendItem[series.size()+1];
            for (int k = 0;k < pinfo.num_pies;k++) {
                PieData pie_data = pinfo.data[k];
                for (int j = 0;j < pie_data.num_slices_pie;j++) {
                    int index;
                    // The other slice is recognised by a non-zero other_flag and j equal to
                    // other_slice. Its item uses index -10 with the format's other label and other
                    // style, and it is built only once across all pies.
                    if (pie_data.other_flag != 0 && j == pie_data.other_slice) {
                        if (pieItems[series.size()] == null) {
                            JCLegendItem newItem = new JCLegendItem();
                            JCPieChartFormat format = (JCPieChartFormat) dt.getChartFormat();
                            newItem.itemInfo = new JCDataIndex(dt,null,-10,-1);
                            s = format.getOtherLabel();
                            if (TextRenderer.isHTML(s)) {
                                newItem.textDim = legend.getTextRenderer().calcHTMLTextSize(s);
                                newItem.contents = s;
                            } else {
                                newItem.textDim = new Dimension(fm.stringWidth(s),fm.getHeight());
                                newItem.contents = s;
                            }//endif
                            JCChartStyle style = format.getOtherStyle();
                            calcSymbolSize(newItem,style,chartType);
                            pieItems[series.size()] = newItem;
                        }//endif
                    } else if ((index = pie_data.percents[j].index) >= 0 && pieItems[index] == null) {
                        ChartDataViewSeries thisSeries = (ChartDataViewSeries) series.get(index);
                        if (thisSeries.isVisible() && thisSeries.isVisibleInLegend()) {
                            JCLegendItem newItem = new JCLegendItem();
                            newItem.itemInfo = new JCDataIndex(dt,thisSeries,index,-1);
                            s = thisSeries.getLabel();
                            if (TextRenderer.isHTML(s)) {
                                newItem.textDim = legend.getTextRenderer().calcHTMLTextSize(s);
                                newItem.contents = s;
                            } else {
                                newItem.textDim = new Dimension(fm.stringWidth(s),fm.getHeight());
                                newItem.contents = s;
                            }//endif
                            calcSymbolSize(newItem,thisSeries.getStyle(),chartType);
                            pieItems[index] = newItem;
                        }//endif
                    }//endif
                }//endfor slice
            }//endfor pie
            // put in order
            for (int j = 0;j < pieItems.length;j++) {
                // Null slots, from hidden series or from pies without an other slice, add nothing.
                if (pieItems[j] != null) {
                    viewItems.add(pieItems[j]);
                }//endif
            }//endfor
        }//endif
        return cachedViewProps;
    }
    
    /**
     * Calculate the symbol size (image) to display in the legend items
     * for a series of a ChartDataView.
     */
    protected void calcSymbolSize(JCLegendItem newItem, JCChartStyle style, int chartType) {
        Image image = null;
        JCFillStyle fs = style.getFillStyle();
        
        /* Use the image of the series JCFillStyle as the legend symbol
           when the chart type and fill pattern allow it.
        */
        if ((((chartType == 9 || chartType == 10) && (fs.getPattern() == 12 || fs.getPattern() == 11)) ||
                ((chartType == 8 || chartType == 12 || chartType == 11 || chartType == 4) && fs.getPattern() == 11)) &&
                (image = fs.getImage()) != null) {
            // The image is assigned inside the condition, so on the non-image path it stays null
            // and symbol is cleared below.
            if (fs.getPattern() == 12) {
                newItem.drawType = 2;
            } else if (fs.getPattern() == 11) {
                newItem.drawType = 3;
            }//endif
            newItem.symbolDim = new Dimension(image.getWidth(null),image.getHeight(null));
        } else {
            /* filled chart types get a rectangle, all others a symbol */
            if (chartType == 8 ||
                    chartType == 9 ||
                    chartType == 12 ||
                    chartType == 10 ||
                    chartType == 11 ||
                    chartType == 4) {
                newItem.drawType = 1;
            } else {
                newItem.drawType = 4;
            }//endif
            JCLegend legend = chart.getLegend();
            newItem.symbolDim = new Dimension(legend.getSymbolSize(),legend.getSymbolSize());
        }//endif
        newItem.symbol = image;
    }
    
    /**
     * Snapshots view-level flags, chart type, seriesPerData, outline color, and the x axis
     * i_vertical flag, which is stored as inverted. It then makes one CachedSeriesProps per series
     * holding its visibility flags. With a null series list, both seriesList and seriesProps stay
     * null.
     */
    void cacheViewProperties(CachedViewProps cachedView, ChartDataView dt, java.util.List series) {
        int j;
        
        cachedView.view = dt;
        cachedView.visible = dt.isVisible();
        cachedView.visibleInLegend = dt.isVisibleInLegend();
        cachedView.chartType = dt.getChartType();
        cachedView.seriesPerData = dt.getNumSeriesPerData();
        cachedView.inverted = dt.getXAxis().i_vertical;
        cachedView.outlineColor = dt.getOutlineColor();
        
        if (series == null) {
            cachedView.seriesList = null;
            cachedView.seriesProps = null;
            return;
        }
        
        cachedView.seriesList = series;
        cachedView.seriesProps = new CachedSeriesProps[series.size()];
        
        ChartDataViewSeries thisSeries;
        for (j = 0;j < series.size();j++) {
            thisSeries = (ChartDataViewSeries) series.get(j);
            cachedView.seriesProps[j] = new CachedSeriesProps();
            cachedView.seriesProps[j].series = thisSeries;
            cachedView.seriesProps[j].visible = thisSeries.isVisible();
            cachedView.seriesProps[j].visibleInLegend = thisSeries.isVisibleInLegend();
        }
    }
    
    /**
     * Callback that allows the programmer to override the
     * drawing of the legend item.
     */
    public void drawLegendItem(Graphics gc, Font useFont, JCLegendItem thisItem) {
    }
    
    /**
     * Callback that allows the programmer to override the
     * drawing of the legend symbol.
     */
    public void drawLegendItemSymbol(Graphics g, Font useFont, JCLegendItem thisItem) {
        // Draws the symbol for one item at pos plus symbolPos. It first finds the cached entry for
        // the item's view by identity. Items with a series get a line or glyph chosen by chart
        // type. Items without a series are drawn only when the cached chart type is 11, which
        // fills a rectangle with the pie format's other style.
        int width,height;
        int symX,symY;
        int h1;
        
        if (thisItem == null) {
            return;
        }
        
        CachedViewProps thisCachedView = null;
        boolean inverted = false;
        int chartType = 0, x1, y1, x2, y2;
        boolean showOpen = true;
        boolean showClose = true;
        boolean fullTickWidth = false;
        boolean isComplex = false;
        Color outlineColor = null;
        
        ChartDataView itemView = ((JCDataIndex) thisItem.itemInfo).getDataView();
        
        // find the cached properties of this item's view
        if (itemView != null) {
            // When no entry matches, chartType stays 0 and the HLOC and candle flags keep their
            // defaults. Type 6 reads its open, close and full-width flags from its format; type 7
            // reads whether candles are complex.
            for (int k = 0;k < cachedView.length;k++) {
                if (cachedView[k].view == itemView) {
                    thisCachedView = cachedView[k];
                    inverted = thisCachedView.inverted;
                    chartType = thisCachedView.chartType;
                    showOpen = true;
                    showClose = true;
                    fullTickWidth = false;
                    outlineColor = thisCachedView.outlineColor;
                    if (chartType == 6) {
                        JCHLOCChartFormat fmt = (JCHLOCChartFormat) itemView.getChartFormat();
                        showOpen = fmt.isShowingOpen();
                        showClose = fmt.isShowingClose();
                        fullTickWidth = fmt.isOpenCloseFullWidth();
                    }
                    if (chartType == 7) {
                        isComplex = ((JCCandleChartFormat) itemView.getChartFormat()).isComplex();
                    }
                    break;
                }
            }// end for
            
        }// end if
        
        
        JCLegend legend = chart.getLegend();
        
        width = thisItem.symbolDim.width;
        height = thisItem.symbolDim.height;
        
        /* Set colors, patterns, etc. */
        if (g.getColor() != legend.getForeground()) {
            g.setColor(legend.getForeground());
        }//endif
        if (g.getFont() != useFont) {
            g.setFont(useFont);
        }//endif
        
        // fall back to the chart area foreground
        if ( outlineColor == null ) {
            outlineColor = chart.getChartArea().getForeground();
        }
        
        symX = thisItem.pos.x+thisItem.symbolPos.x;
        symY = thisItem.pos.y+thisItem.symbolPos.y;
        
        // h1 is the shorter side, so HLOC and candle glyphs stay square inside wider areas; for
        // example, 20 by 12 gives h1 of 12.
        h1 = Math.min(width,height);
        
        Graphics2D gc = (Graphics2D) g;
        ChartDataViewSeries itemSeries = ((JCDataIndex) thisItem.itemInfo).getSeries();
        if (itemSeries != null) {
            JCChartStyle style = itemSeries.getStyle();
            JCLineStyle sourceLineStyle = style.getLineStyle();
            // Legend lines are 1 pixel wide unless the legend maps line styles, in which case the
            // series width is used. Color, pattern, cap, join and custom patterns are always
            // copied from the series.
            int sourceLineStyleWidth = 1;
            if (legend.isMapLineStyle()) {
                sourceLineStyleWidth = sourceLineStyle.getWidth();
            }//endif
            JCLineStyle useLineStyle = new JCLineStyle(sourceLineStyleWidth,sourceLineStyle.getColor(),sourceLineStyle.getPattern(),sourceLineStyle.getCap(),sourceLineStyle.getJoin(),sourceLineStyle.getCustomPatternArray(),sourceLineStyle.getCustomLegendPatternArray());
            // The switch uses the item view's own chart type, while inversion and the HLOC and
            // candle flags come from the cached entry.
            switch (itemView.getChartType()) {
                case 0:
                case 2:
                case 3:
                    /* draw a line through the symbol area, then the symbol below */
                    if (useLineStyle.updateGraphics(gc,width-1)) {
                        gc.draw(new Line2D.Double(symX,symY+height/2,symX+width-1,symY+height/2));
                        useLineStyle.resetGraphics(gc);
                    }//endif
                    break;
                // Type 1 draws no line, only the series symbol below.
                case 1:
                    break;
                case 4:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    // These filled types draw nothing in this method.
                    return;
                case 5:
                case 6:
                    /* for HLOC/MINMAX, always draw line */
                    if (useLineStyle.updateGraphics(gc)) {
                        // The main stroke is vertical at the center x and h1 tall, or horizontal
                        // at h1/2 when inverted. Example, not inverted, width 20 and h1 12: x is
                        // symX+10, and y runs from symY to symY+12. Type 5 stops after this
                        // stroke.
                        if (inverted) {
                            x1 = symX;
                            x2 = symX+(width-1);
                            y1 = y2 = symY+h1/2;
                        } else {
                            x1 = x2 = symX+width/2;
                            y1 = symY;
                            y2 = symY+h1;
                        }//endif
                        gc.draw(new Line2D.Double(x1,y1,x2,y2));
                        if (chartType == 5) {
                            return;
                        }
                        // Not inverted with h1 12, the open tick sits at symY+8, two thirds down,
                        // running from symX+2 to the center or, at full width, to symX+width-3.
                        // The close tick sits at symY+4, a third down, running from the center or
                        // symX+2 to symX+width-3.
                        if (showOpen) {
                            if (inverted) {
                                x1 = x2 = symX+2;
                                y1 = symY+1;
                                y2 = fullTickWidth ? symY+h1-2 : symY+h1/2;
                            } else {
                                x1 = symX+2;
                                x2 = fullTickWidth ? symX-3+width : symX+width/2;
                                y1 = y2 = symY+(int) Math.round(2.0*h1/3.0);
                            }//endif
                            gc.draw(new Line2D.Double(x1,y1,x2,y2));
                        }//endif
                        if (showClose) {
                            if (inverted) {
                                x1 = x2 = symX-3+width;
                                y1 = fullTickWidth ? symY+1 : symY+h1/2;
                                y2 = symY+h1-2;
                            } else {
                                x1 = fullTickWidth ? symX+2 : symX+width/2;
                                x2 = symX-3+width;
                                y1 = y2 = symY+h1/3;
                            }//endif
                            gc.draw(new Line2D.Double(x1,y1,x2,y2));
                        }//endif
                        useLineStyle.resetGraphics(gc);
                    }//endif
                    return;
                case 7:
                    {
                        /* candle: wicks above and below, body rectangle in the middle */
                        int candleWidth = (width % 2 == 0) ? width : width-1 ;
                        // Not inverted, the upper wick runs from the top to h1/3 and the lower
                        // wick from 2*h1/3 to the bottom, both at the candle center; inverted,
                        // they are short horizontal stubs at mid height.
                        if (inverted) {
                            x1 = symX;
                            x2 = symX +2;
                            y1 = y2 = symY + h1/2;
                        } else {
                            x1 = x2 = symX + candleWidth/2;
                            y1 = symY;
                            y2 = symY + h1/3;
                        }//endif
                        if (useLineStyle.updateGraphics(gc)) {
                            gc.draw(new Line2D.Double(x1,y1,x2,y2));
                            if (inverted) {
                                x1 = symX -3 + candleWidth;
                                x2 = symX +(candleWidth-1);
                                y1 = y2 = symY + h1/2;
                            } else {
                                x1 = x2 = symX + candleWidth/2;
                                y1 = symY + h1*2/3;
                                y2 = symY + h1;
                            }//endif
                            gc.draw(new Line2D.Double(x1,y1,x2,y2));
                            useLineStyle.resetGraphics(gc);
                        }//endif
                        // Here x2 and y2 are the body's width and height, not corner points. Not
                        // inverted, with candleWidth 14 and h1 12, the body is at (symX+3, symY+4)
                        // with size 8 by 4.
                        if (inverted) {
                            x1 = symX+3;
                            y1 = symY+3;
                            x2 = candleWidth-7;
                            y2 = h1-7;
                        } else {
                            x1 = symX+3;
                            y1 = symY+h1/3;
                            x2 = candleWidth-6;
                            y2 = (int) Math.round(h1/3.0);
                        }//endif
                        JCChartStyle styleCandle = style;
                        JCChartStyle styleOutline = style;
                        // In complex mode, the rising-candle and outline styles are chosen by
                        // group, where the group is the series index divided by seriesPerData, and
                        // the body is filled. Otherwise only the outline is drawn, using the
                        // series style.
                        if (isComplex) {
                            JCCandleChartFormat cf = (JCCandleChartFormat) itemView.getChartFormat();
                            int itemSeriesIndex = ((JCDataIndex) thisItem.itemInfo).getSeriesIndex();
                            styleCandle = cf.getRisingCandleStyle(itemSeriesIndex / thisCachedView.seriesPerData);
                            styleOutline = cf.getCandleOutlineStyle(itemSeriesIndex / thisCachedView.seriesPerData);
                            styleCandle.getFillStyle().fillRect(g,x1,y1,x2,y2);
                        }//endif
                        JCLineStyle sourceOutlineStyle = styleOutline.getLineStyle();
                        // The outline is always 1 pixel wide. It takes color, pattern, cap and
                        // join from the outline style, but its custom pattern arrays from the
                        // series line style.
                        JCLineStyle useOutlineStyle = new JCLineStyle(1,sourceOutlineStyle.getColor(),sourceOutlineStyle.getPattern(),sourceOutlineStyle.getCap(),sourceOutlineStyle.getJoin(),sourceLineStyle.getCustomPatternArray(),sourceLineStyle.getCustomLegendPatternArray());
                        if (useOutlineStyle.updateGraphics(gc)) {
                            gc.draw(new Rectangle2D.Double(x1,y1,x2,y2));
                            useOutlineStyle.resetGraphics(gc);
                        }//endif
                        return;
                    }
                default:
                    // Any other type draws a single line across the full width at mid height and
                    // no symbol.
                    if (useLineStyle.updateGraphics(g)) {
                        gc.draw(new Line2D.Double(symX,symY+height/2,symX+width,symY+height/2));
                        useLineStyle.resetGraphics(gc);
                    }//endif
                    return;
            }//endswitch
            // When the legend maps symbol styles, the symbol is drawn at its own size; otherwise
            // the item width is passed as the size.
            if (legend.isMapSymbolStyle()) {
                style.getSymbolStyle().draw(gc,(double) symX+width/2,(double) symY+height/2);
            } else {
                style.getSymbolStyle().draw(gc,symX+width/2,symY+height/2,width);
            }//endif
        } else if (itemView != null) {
            /* check for pie chart */
            switch (chartType) {
                // An item with no series on a cached type 11 view gets a rectangle one pixel
                // smaller than the symbol area, filled with the other style and outlined in the
                // resolved outline color.
                case 11:
                    JCPieChartFormat format = (JCPieChartFormat) itemView.getChartFormat();
                    JCChartStyle style = format.getOtherStyle();
                    style.getFillStyle().fillOutlineRect(g,symX,symY,width-1,height-1,outlineColor);
                    break;
                default:
                    break;
            }//endswitch
        }//endif
    }
    
    /**
     * Callback that allows the programmer to override the
     * drawing of the legend text.
     */
    public void drawLegendItemText(Graphics gc, Font useFont, JCLegendItem thisItem) {
    }
    
    /**
     * Returns the outline color for a legend item, which is the
     * foreground of the chart area.
     */
    public Color getOutlineColor(JCLegendItem thisItem) {
        // Ignores the item and always uses the chart area foreground, unlike drawLegendItemSymbol,
        // which prefers the view's own outline color.
        return chart.getChartArea().getForeground();
    }
    
    /** 
     * Callback that sets up the fill of the graphics context
     * for the given legend item.
     */
    public void setFillGraphics(Graphics gc, JCLegendItem thisItem) {
        // Series items take their series fill style. Items without a series on a type 11 view take
        // the pie format's other style. For any other item, gc is left unchanged.
        ChartDataView itemView = ((JCDataIndex) thisItem.itemInfo).getDataView();
        ChartDataViewSeries itemSeries = ((JCDataIndex) thisItem.itemInfo).getSeries();
        if (itemSeries != null) {
            JCChartStyle style = itemSeries.getStyle();
            style.getFillStyle().updateGraphics(gc);
        } else if (itemView != null && itemView.getChartType() == 11) {
            JCPieChartFormat format = (JCPieChartFormat) itemView.getChartFormat();
            JCChartStyle style = format.getOtherStyle();
            style.getFillStyle().updateGraphics(gc);
        }
    }
    
    /** 
     * Returns whether the item is a title item rather than
     * a data legend item.
     */
    public boolean isTitleItem(JCLegendItem item) {
        // An item counts as a title only when it has no symbol size and no series, or no
        // JCDataIndex at all. The pie other item also has a null series, but calcSymbolSize gave
        // it a symbolDim, so it is not treated as a title.
        JCDataIndex di = (JCDataIndex)(item.itemInfo);
        if ((item.symbolDim == null) &&
        (di == null || di.getSeries() == null)) {
            return true;
        } else {
            return false;
        }
    }
    
}
