/*
 * Builds the legend's items from the chart's original data views and draws their symbols.
 * getLegendItems rebuilds legendItems as one list per view and also fills cachedView with a
 * snapshot of each view's properties. drawLegendItemSymbol later looks the item's view up in that
 * cache, so it relies on getLegendItems having run first. Each item carries a JCDataIndex in
 * itemInfo that links it back to its view and series, and calcSymbolSize sets the draw type and
 * symbol size the legend uses for layout. setFillGraphics and isTitleItem read the same
 * JCDataIndex to pick a fill or to tell title rows from series rows.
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
 * JCChartLegendManager handles the legend-related work for a JCChart.
 * <P>
 * It acts as both populator and renderer for the chart's legend: it
 * builds the legend items from the chart's data views and series, and
 * draws the symbols of those items.
 */
public class JCChartLegendManager implements JCLegendPopulator, 
					     JCLegendRenderer, Serializable 
{
    // --- data members ---

    protected List legendItems = null;
    /**
     * Snapshot of each data view's properties, one slot per view in original order, rebuilt on
     * every getLegendItems call; being transient, it is null after deserialization until the next
     * rebuild.
     */
    protected transient CachedViewProps cachedView[] = null;
    protected JCChart chart;

    // --- constructor ---
    public JCChartLegendManager(JCChart chart)
    {
	this.chart = chart;
    }

    /**
     * Copies the view's visibility, chart type, series-per-data count, axis orientation and
     * outline color into viewprops, then one CachedSeriesProps per series in list; a null list
     * leaves both series fields null.
     */
    void cacheViewProperties(CachedViewProps viewprops, ChartDataView view, List list)
    {
	viewprops.view	       = view;
	viewprops.visible	   = view.isVisible();
	viewprops.visibleInLegend  = view.isVisibleInLegend();
	viewprops.chartType	   = view.getChartType();
	viewprops.seriesPerData    = view.getNumSeriesPerData();
	// inverted is true when the view's X axis is vertical, which later flips the high-low and
	// candle symbol geometry.
	viewprops.inverted	   = view.getXAxis().vertical;
	viewprops.outlineColor	   = view.getOutlineColor();
	
	if (list == null) {
	    viewprops.seriesList = null;
	    viewprops.seriesProps	= null;
	    return;
	}

	viewprops.seriesList = list;
	viewprops.seriesProps = new CachedSeriesProps[list.size()];

	for (int i = 0; i < list.size(); i++) {
	    ChartDataViewSeries series = (ChartDataViewSeries)list.get(i);
	    viewprops.seriesProps[i] = new CachedSeriesProps();
	    viewprops.seriesProps[i].series = series;
	    viewprops.seriesProps[i].visible = series.isVisible();
	    viewprops.seriesProps[i].visibleInLegend = series.isVisibleInLegend();
	}

    }

    /**
     * Chooses how the legend draws a symbol and how big it is. Only types 9 and 10 with pattern 11
     * or 12, or types 8, 11 and 12 with pattern 11, use the fill image as the symbol, and only if
     * that image exists; they take its pixel size, with pattern 12 giving drawType 2 and pattern
     * 11 drawType 3. Otherwise types 8 to 12 get drawType 1, every other type gets drawType 4, and
     * the symbol is a square of the legend's symbol size. For example, type 0 with any pattern
     * gives drawType 4 and a size-by-size square.
     */
    protected void calcSymbolSize(JCLegendItem legendItem, JCChartStyle chartStyle,
				  int chart_type)
    {
	Image symbol = null;
	JCFillStyle fs = chartStyle.getFillStyle();

	// image fill patterns (11, 12) use the fill image as the legend symbol
	if ((((chart_type == 9 ||
	       chart_type == 10) &&
	      (fs.getPattern() == 12 ||
	       fs.getPattern() == 11)) ||
	     ((chart_type == 8 ||
	       chart_type == 12 ||
	       chart_type == 11) &&
	      (fs.getPattern() == 11))) &&
	    (symbol = fs.getImage()) != null) {
	    if (fs.getPattern() == 12)
		legendItem.drawType = 2;
	    else if (fs.getPattern() == 11)
		legendItem.drawType = 3;
	    legendItem.symbolDim = new Dimension(symbol.getWidth(null),
						 symbol.getHeight(null));
	}
	else {
	    if (chart_type == 8 ||
		chart_type == 9 ||
		chart_type == 12 ||
		chart_type == 10 ||
		chart_type == 11)
		legendItem.drawType = 1;
	    else 
		legendItem.drawType = 4;

	    JCLegend legend = chart.getLegend();
	    legendItem.symbolDim = new Dimension(legend.getSymbolSize(),
						 legend.getSymbolSize());
	}
	// symbol is non-null only when the image branch was taken, so square symbols carry no Image.
	legendItem.symbol = symbol;
    }

    public void drawLegendItem(Graphics g, Font font, JCLegendItem legendItem)
    {
    }

    /**
     * Draws the symbol of one legend item at pos plus symbolPos. It finds the item's view in
     * cachedView by identity to get orientation, cached chart type and outline color, plus the
     * open/close flags for type 6 and the complex flag for type 7. Items with a series draw a
     * shape chosen by the view's current chart type; items with only a view draw a swatch only for
     * the pie's other slice.
     */
    public void drawLegendItemSymbol(Graphics g, Font font, JCLegendItem legendItem)
    {
	int	  chart_type, i;
	int	  x, y, size;
	int	  seriesIndex;
	ChartDataView			view;
	ChartDataViewSeries	ser;
	JCChartStyle			chartStyle;
	JCLineStyle		lineStyle, pen;
	boolean	inverted = false;
	boolean showOpen = true, showClose = true, openCloseFullWidth = false;
	boolean complex = false;
	Color	    outlineColor = null;

	CachedViewProps cvp = null;

	chart_type = 0;
	if ((view = ((JCDataIndex)legendItem.itemInfo).getDataView()) != null) {
	    // Reads cachedView as built by getLegendItems; a view not found there keeps the defaults
	    // set above, and cvp stays null.
	    for (i = 0; i < cachedView.length; i++) {
		if (cachedView[i].view == view) {
		    cvp = cachedView[i];
		    inverted = cvp.inverted;
		    chart_type = cvp.chartType;
		    showOpen = true;
		    showClose = true;
		    openCloseFullWidth = false;
		    outlineColor = cvp.outlineColor;

		    if (chart_type == 6) {
			JCHLOCChartFormat hf = (JCHLOCChartFormat)view.getChartFormat();
		    	showOpen = hf.isShowingOpen();
		        showClose = hf.isShowingClose();
		        openCloseFullWidth = hf.isOpenCloseFullWidth();
		    }

		    if (chart_type == 7) {
		    	complex = ((JCCandleChartFormat)view.getChartFormat()).isComplex();
		    }
		    break;
		}
	    }
	}

	JCLegend legend = chart.getLegend();

        // Color and font are set only when they differ by reference from the ones wanted, so an
        // already-matching Graphics is left untouched.
        if (g.getColor() != legend.getForeground()) 
	    g.setColor(legend.getForeground());
    
        if (g.getFont() != font) 
	    g.setFont(font);

	// A view without its own outline color falls back to the chart area's foreground.
	if (outlineColor == null)
	    outlineColor = chart.getChartArea().getForeground();
	
	x = legendItem.pos.x + legendItem.symbolPos.x;
	y = legendItem.pos.y + legendItem.symbolPos.y;
	// size is the smaller side of the symbol box, so the high-low and candle drawings fit a
	// square; e.g. a 20x12 box gives 12.
	size = Math.min(legendItem.symbolDim.width,
			legendItem.symbolDim.height);

	if ((ser = ((JCDataIndex)legendItem.itemInfo).getSeries()) != null) {
	    chartStyle = ser.getStyle();
	    pen = chartStyle.getLineStyle();
	    // A new line style built from the series pen's color, pattern, cap, join and custom
	    // pattern arrays, so updateGraphics and resetGraphics act on a separate object from the
	    // series' own style.
	    lineStyle = new JCLineStyle(1, pen.getColor(), pen.getPattern(), pen.getCap(),
				       pen.getJoin(), pen.getCustomPatternArray(), pen.getCustomLegendPatternArray());

	    // chart_type still holds the cached type; the switch uses the view's current one
	    switch (view.getChartType()) {
	    case 0:
		// Draws a horizontal line across the box at half height; drawing is skipped when
		// updateGraphics returns false, and resetGraphics restores g afterwards.
		if (lineStyle.updateGraphics(g, legendItem.symbolDim.width -1)) {
		    ((Graphics2D) g).draw(new Line2D.Double(x, y + legendItem.symbolDim.height/2, x + legendItem.symbolDim.width - 1, y + legendItem.symbolDim.height/2));
		    lineStyle.resetGraphics(g);
		}
		break;
	    case 1:
		break;
	    // Types 5 and 6 draw a high-low bar, vertical at mid-width or horizontal at mid-height
	    // when inverted; type 6 also adds open and close ticks according to the format's flags.
	    case 5:
	    case 6:
		if (lineStyle.updateGraphics(g)) {
		    int xl, xr, yt, yb;
		    if (inverted) {
			xl = x;
			xr = x + (legendItem.symbolDim.width - 1);
			yt = yb = y + size/2;
		    }
		    else {
			xl = xr = x + legendItem.symbolDim.width / 2;
			yt = y;
			yb = y + size;
		    }
		    ((Graphics2D) g).draw(new Line2D.Double(xl, yt, xr, yb));
		    if (chart_type != 5) {
			if (showOpen) {
			    int openx1, openx2, openy1, openy2;
			    if (inverted) {
				openx1 = openx2 = x + 2;
				openy1 = y + 1;
				openy2 = ((openCloseFullWidth)?(y + size - 2):(y + size / 2));
			    } else {
				openx1 = x + 2;
				openx2 = ((openCloseFullWidth)?(x - 3 + legendItem.symbolDim.width):(x + legendItem.symbolDim.width / 2));
				// Non-inverted, the open tick sits two thirds down the box and the close tick one
				// third down; e.g. size 12 puts open at y+8 and close at y+4. With
				// openCloseFullWidth the ticks span nearly the whole width instead of half.
				openy1 = openy2 = y + (int)Math.round(2.0 * size / 3.0);
			    }
			    ((Graphics2D) g).draw(new Line2D.Double(openx1, openy1, openx2, openy2));
				
			}
			if (showClose) {
			    int closex1, closex2, closey1, closey2;
			    if (inverted) {
				closex1 = closex2 = x - 3 + legendItem.symbolDim.width;
				closey1 = ((openCloseFullWidth)?(y + 1):(y + size / 2));
				closey2 = y + size - 2;
			    } else {
				closex1 = ((openCloseFullWidth)?(x + 2):(x + legendItem.symbolDim.width / 2));
				closex2 = x - 3 + legendItem.symbolDim.width;
				closey1 = closey2 = y + size / 3;
			    }
			    ((Graphics2D) g).draw(new Line2D.Double(closex1, closey1, closex2, closey2));
			}
			lineStyle.resetGraphics(g);
			return;
		    }
		}
		return;
	    case 7:
	    {
		int 	rx, ry, rw, rh;
		// w is the box width rounded down to an even number so w/2 is an exact middle; e.g. width
		// 15 gives 14 and a middle at x+7.
		int 	w = (legendItem.symbolDim.width % 2 == 0) ? 
			    legendItem.symbolDim.width : legendItem.symbolDim.width - 1;

		// draw the candle stick's wicks
		if (inverted) {
		    rx = x;
		    rw = x + 2;
		    ry = rh = y + size / 2;
		} else {
		    rx = rw = x + w / 2;
		    ry = y;
		    rh = y + size / 3;
		}
		if (lineStyle.updateGraphics(g)) {
		    ((Graphics2D) g).draw(new Line2D.Double(rx, ry, rw, rh));
		    if (inverted) {
		    	rx = x - 3 + w;
		    	rw = x + (w - 1);
		    	ry = rh = y + size / 2;
		    } else {
		    	rx = rw = x + w / 2;
		    	ry = y + size * 2 / 3;
		    	rh = y + size;
		    }
		    ((Graphics2D) g).draw(new Line2D.Double(rx, ry, rw, rh));
		    lineStyle.resetGraphics(g);
		}

		// draw the candle stick's body
		if (inverted) {
		    rx = x + 3; ry = y + 3;
		    rw = w - 7; rh = size - 7;
		} else {
		    // Non-inverted, the body fills the middle third of the height, inset 3 pixels from the
		    // left; e.g. size 12 and w 14 give a rectangle at (x+3, y+4) of 8 by 4.
		    rx = x + 3; ry = y + size / 3;
		    rw = w - 6; rh = (int)Math.round(size / 3.0);
		}

		JCChartStyle rising_style, outline_style;
		rising_style = outline_style = chartStyle;

		// Complex candles fill the body with the rising-candle style and outline it with the
		// candle outline style, both chosen by data group, which is the series index divided by
		// series per data; e.g. series 6 with 3 per data uses group 2. This reads cvp, which the
		// lookup above set when the view was found.
		if (complex) {
		    JCCandleChartFormat ccf = (JCCandleChartFormat)view.getChartFormat();
		    seriesIndex = ((JCDataIndex)legendItem.itemInfo).getSeriesIndex();
		    rising_style = ccf.getRisingCandleStyle(seriesIndex / cvp.seriesPerData);
		    outline_style = ccf.getCandleOutlineStyle(seriesIndex / cvp.seriesPerData);
		    rising_style.getFillStyle().fillRect(g, rx, ry, rw, rh);
		}

		JCLineStyle ls = outline_style.getLineStyle();
		// The outline pen takes color, pattern, cap and join from the outline style but keeps the
		// custom pattern arrays of the series pen.
		pen = new JCLineStyle(1, ls.getColor(), ls.getPattern(), ls.getCap(),
					  ls.getJoin(), pen.getCustomPatternArray(), pen.getCustomLegendPatternArray());
		if (pen.updateGraphics(g)) {
		    ((Graphics2D) g).draw(new Rectangle2D.Double(rx, ry, rw, rh));
		    pen.resetGraphics(g);
		}
		return;
	    }
	    // Types 8 to 12 draw nothing here and return.
	    case 8:
	    case 9:
	    case 10:
	    case 11:
	    case 12:
		return;
	    default:
		// Any other type draws a full-width horizontal line at half height and returns, so the
		// symbol-style call after the switch is reached only for types 0 and 1.
		if (lineStyle.updateGraphics(g))  {
		    ((Graphics2D) g).draw(new Line2D.Double(x, y + legendItem.symbolDim.height/2, x + legendItem.symbolDim.width, y + legendItem.symbolDim.height/2));
		    lineStyle.resetGraphics(g);
		}
		return;
	    }
	    // Draws the series' symbol centered in the box, sized by the box width.
	    chartStyle.getSymbolStyle().draw(g, x + legendItem.symbolDim.width/2, y + legendItem.symbolDim.height/2, 
			  	legendItem.symbolDim.width);
	}
	else if (view != null) {
	    // pie: the swatch of the "other" slice
	    if (chart_type == 11) { 
		// Only the pie's other-slice item, which has a view but no series, gets a filled and
		// outlined swatch in the other style, one pixel smaller than the box each way.
		JCPieChartFormat pf = (JCPieChartFormat)view.getChartFormat();
		pf.getOtherStyle().getFillStyle().fillOutlineRect(g, 
						 x, y, legendItem.symbolDim.width-1, 
						 legendItem.symbolDim.height-1,
						 outlineColor);
	    }
	}
    }

    /**
     * Rebuilds the legend content as one inner list per original data view, in view order; each
     * list starts with a title item for the view, followed by one item per series group or pie
     * slice. It also rebuilds cachedView and calls calcTransientData on every view, including ones
     * skipped for having no series. Views hidden from the legend get an empty list. Text sizes
     * come from fm, or from the legend's text renderer for HTML labels.
     */
    public List getLegendItems(FontMetrics fm)
    {
        int			viewCount, seriesCount;
	int			i, j, k;
	List 			viewSeries;
	ChartDataView		cdv;
	ChartDataViewSeries	cds;
	JCLegend		legend;
	JCLegendItem		legendItem;
	List			item;
	PieData			pd;
	PieChartInfo		ptd;

	legendItems = new Vector();
	viewCount = chart.getOriginalDataView().size();

	for (i = 0; i < viewCount; i++)
	    legendItems.add(new Vector());

	legend = chart.getLegend();
	cachedView = new CachedViewProps[viewCount];

	for (i = 0; i < viewCount; i++) {
	    item = (List)legendItems.get(i);
	    cdv = (ChartDataView)chart.getOriginalDataView().get(i);
	    viewSeries = cdv.getSeries();

	    cachedView[i] = new CachedViewProps();
	    cacheViewProperties(cachedView[i], cdv, viewSeries);
	    // Computed before the series checks; the pie branch below reads the result through
	    // getTransientData.
	    cdv.calcTransientData();

	    if (viewSeries == null)
		continue;

	    int	seriesPerData = cdv.getNumSeriesPerData();
	    // Series are grouped seriesPerData at a time, and one item is made per group from its
	    // first series; e.g. 7 series with 3 per data give 2 groups, and the seventh series gets
	    // no item.
	    seriesCount = viewSeries.size() / seriesPerData;

	    if (seriesCount == 0)
		continue;

	    int chart_type = cdv.getChartType();

	    if (cdv.isVisibleInLegend()) {
		String str = cdv.getName();

		legendItem = new JCLegendItem();

		if (TextRenderer.isHTML(str)) {
		    legendItem.textDim = legend.getTextRenderer().calcHTMLTextSize(str);
		    legendItem.contents = str;
		}
		else if (str != null && str.length() > 0) {
		    legendItem.textDim = new Dimension(fm.stringWidth(str), fm.getHeight());
		    legendItem.contents = str;
		}
		else {
		    legendItem.textDim = new Dimension(0, 0);
		    legendItem.contents = null;
		}

		// A view-only JCDataIndex with indexes -1 marks the title item; isTitleItem recognizes it
		// because it has no series and no symbol size.
		legendItem.itemInfo = new JCDataIndex(cdv, null, -1, -1);
		item.add(legendItem);

		// 11 is the pie chart type
		if (chart_type != 11) {
		    for (j = 0; j < seriesCount; j++) {
			int		temp_i = j * seriesPerData;
			cds = (ChartDataViewSeries)viewSeries.get(temp_i);
			legendItem = new JCLegendItem();
			legendItem.itemInfo = new JCDataIndex(cdv, cds, temp_i, -1);

			int strw = 0, strh = 0;
			String tmpStr = null;

			tmpStr = cds.getLabel();

			if (TextRenderer.isHTML(tmpStr)) {
			    Dimension tmp_dim = legend.getTextRenderer().calcHTMLTextSize(tmpStr);
			    legendItem.contents = tmpStr;
			    strw = tmp_dim.width;
			    strh = tmp_dim.height;
			} else {
			    strw = fm.stringWidth(tmpStr);
			    strh = fm.getHeight();
			    legendItem.contents = tmpStr;
			}

			// the item is shown only if every series of this data group is visible in the legend
			boolean all_ser_visible = true;
			int ser_i = temp_i;
			for (k = 0; k < seriesPerData; k++) {
			    if (!((ChartDataViewSeries)viewSeries.get(ser_i)).isVisibleInLegend()) {
				all_ser_visible = false;
				break;
			    }
			    ser_i++;
			}
			// The label is measured before this check, but a hidden group is dropped without being
			// added.
			if (!all_ser_visible || !cds.isVisibleInLegend())
			    continue;

			legendItem.textDim = new Dimension(strw, strh);
			calcSymbolSize(legendItem, cds.getStyle(), chart_type);
			item.add(legendItem);
		    }
		}
		else {
		    if ((ptd = (PieChartInfo)cdv.getTransientData()) != null) {
			// one slot per series, plus a last one for the "other" slice
			JCLegendItem tmpArray[] = new JCLegendItem[viewSeries.size()+1];
			for (j = 0; j < ptd.num_pies; j++) {
			    pd = ptd.data[j];
			    for (k = 0; k < pd.num_slices_pie; k++) {
				if (k == pd.other_slice) {
				    // Only the first other slice found creates the item; later pies reuse it.
				    if (tmpArray[viewSeries.size()] == null) {
					legendItem = new JCLegendItem();
					// -10 is the series index of the "other" slice
					legendItem.itemInfo = new JCDataIndex(cdv, null, -10, -1);
					String oStr = ((JCPieChartFormat)cdv.getChartFormat()).getOtherLabel();

					if (TextRenderer.isHTML(oStr)) {
					    Dimension tmp_dim = legend.getTextRenderer().calcHTMLTextSize(oStr);
					    legendItem.textDim = tmp_dim;
					    legendItem.contents = oStr;
					}
					else {
					    legendItem.textDim = new Dimension(fm.stringWidth(oStr), fm.getHeight());
					    legendItem.contents = oStr;
					}

					JCChartStyle style = ((JCPieChartFormat)cdv.getChartFormat()).getOtherStyle();
					calcSymbolSize(legendItem, style, chart_type);
					tmpArray[viewSeries.size()] = legendItem;
				    }
				}
				else if (pd.percents[k].index >= 0) {
				    if (tmpArray[pd.percents[k].index] == null) {
					cds = (ChartDataViewSeries)viewSeries.get(pd.percents[k].index);
					if (cds.isVisible() && cds.isVisibleInLegend()) {
					    legendItem = new JCLegendItem();
					    legendItem.itemInfo = new JCDataIndex(cdv, cds, pd.percents[k].index, -1);
					    String cStr = cds.getLabel();
			    
					    if (TextRenderer.isHTML(cStr)) {
						Dimension tmp_dim = legend.getTextRenderer().calcHTMLTextSize(cStr);
						legendItem.textDim = tmp_dim;
						legendItem.contents = cStr;
					    }
					    else {
						legendItem.textDim = new Dimension(fm.stringWidth(cStr), fm.getHeight());
						legendItem.contents = cStr;
					    }
					    calcSymbolSize(legendItem, cds.getStyle(), chart_type);
					    tmpArray[pd.percents[k].index] = legendItem;
					}
				    }
				}
			    }
			}
			for (j = 0; j < tmpArray.length; j++) {
			    if (tmpArray[j] != null)
				item.add(tmpArray[j]);
			}
		    }
		}
	    }
	}

	return legendItems;
    }


    /**
     * Returns the chart area's foreground for every item.
     */
    public Color getOutlineColor(JCLegendItem legendItem)
    {
	return chart.getChartArea().getForeground();
    }


    /**
     * Title items have no symbol size and no series, like the view-name items built in
     * getLegendItems.
     */
    public boolean isTitleItem(JCLegendItem legendItem)
    {
	JCDataIndex di = (JCDataIndex)legendItem.itemInfo;

	if (legendItem.symbolDim == null && (di == null || di.getSeries() == null))
	    return true;
	else
	    return false;
    }


    /**
     * Sets the fill on g from the item's series style; a series-less item gets the pie's other
     * style only when its view is type 11, and otherwise g is left unchanged.
     */
    public void setFillGraphics(Graphics g, JCLegendItem legendItem)
    {
	ChartDataView		cdv;
	ChartDataViewSeries	cds;
	JCChartStyle			style;
	cdv = ((JCDataIndex)legendItem.itemInfo).getDataView();
	cds = ((JCDataIndex)legendItem.itemInfo).getSeries();

	if (cds != null) {
	    style = cds.getStyle();
	    style.getFillStyle().updateGraphics(g);
	}
	else {
	    if (cdv != null && cdv.getChartType() == 11) { 
		JCPieChartFormat pf = (JCPieChartFormat)cdv.getChartFormat();
		pf.getOtherStyle().getFillStyle().updateGraphics(g);
	    }
	}
    }

}
