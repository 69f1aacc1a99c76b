/*
 * Builds the chart's legend entries and draws their symbols and fills. getLegendItems walks the
 * chart's data views. For each view it adds a title item followed by entries for series, time-line
 * states, markers, thresholds and envelopes, measuring text with the supplied FontMetrics and
 * sizing symbols from the legend's settings. The same pass records per-view properties in
 * cachedView. The renderer callbacks (drawLegendItemSymbol, setFillGraphics, isTitleItem) read
 * each item's itemInfo to choose what to paint, and drawLegendItemSymbol looks views up in
 * cachedView. Calling getLegendItems first lets that lookup succeed; otherwise default orientation
 * and chart type are used.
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
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * One instance serves one JCChart and acts as both the legend's populator and its renderer, so the
 * fields written while populating are the ones read back while painting.
 */
public class JCChartLegendManager implements JCLegendPopulator, JCLegendRenderer, Serializable {
    // Legend data
    protected List<List<JCLegendItem>> legendItems = null;
    /**
     * Has one entry per view that produced legend entries, not one per visited view, so its
     * indexes do not line up with legendItems. Being transient, it is null after deserialization
     * until getLegendItems runs again, and drawLegendItemSymbol then falls back to its defaults.
     */
    protected transient CachedViewProps[] cachedView = null;

    // Chart that owns this instance and hence the legend instance and data
    protected JCChart chart;

    /**
     * Internal constructor used by JCChart during initialization. Not intended for public use.
     *
     * @param c The JCChart instance that this instance will service.
     */
    public JCChartLegendManager(JCChart c) {
        // Only stores the owning chart; no legend data exists until getLegendItems is called.
        this.chart = c;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<List<JCLegendItem>> getLegendItems(FontMetrics fm) {
        // Create a list to hold the legend items
        legendItems = new Vector<>();

        // Create a vector to hold the cached legend item stuff
        Vector<CachedViewProps> cachedViewList = new Vector<>();

        // Look at every view
        Iterator<ChartDataView> dataViews = new DataViewIterator(this.chart, true, false, false, false);
        // Each call rebuilds legendItems and cachedView from scratch, replacing whatever an
        // earlier call produced.
        while (dataViews.hasNext()) {
            // The view order from the iterator becomes the order of the per-view lists in the
            // returned legend data.
            ChartDataView dv = dataViews.next();
            // Create a list of legend items for this view
            Vector<JCLegendItem> viewItems = new Vector<>();
            // The list is added before it is filled and stays added even if the view contributes
            // nothing, so legendItems holds exactly one list per visited view.
            legendItems.add(viewItems);
            // Calculate the dims of each legend item, and cache view property values used later
            CachedViewProps cachedViewProps = createLegendItems(dv, viewItems, fm);
            // Only keep views that produced legend entries
            if (cachedViewProps != null) {
                // A null result means the view had nothing to show, so it gets no cache entry and
                // drawLegendItemSymbol will not find it.
                cachedViewList.add(cachedViewProps);
            }
        }

        // Set convenience cached view properties
        this.cachedView = new CachedViewProps[cachedViewList.size()];
        // The array was sized to the vector just above, so copyInto fills it completely.
        cachedViewList.copyInto(this.cachedView);

        // The field itself is returned, so the next call swaps in a new list rather than changing
        // this one.
        return this.legendItems;
    }

    /**
     * Decides which kinds of entries a view has, returns null when it has none, and otherwise
     * caches the view, computes its transient data and appends a title item followed by entries in
     * a fixed order: series, time-line states, markers, thresholds, envelopes. Markers and
     * thresholds are not collected for pie views, and envelopes only for plot and scatter-plot
     * views.
     */
    private CachedViewProps createLegendItems(ChartDataView dt, List<JCLegendItem> viewItems, FontMetrics fm) {

        int chartType = dt.getChartType();
        boolean isPie = chartType == JCChart.PIE;
        boolean isPlot = chartType == JCChart.PLOT || chartType == JCChart.SCATTER_PLOT;
        boolean isTimeLine = chartType == JCChart.TIMELINE;

        // Starts as the view's own legend visibility; for non-time-line views it is later replaced
        // by what createLegendItemsSeries reports.
        boolean hasSeries = dt.isVisibleInLegend();
        List<JCMarker> markerList = dt.getMarkers();
        List<JCEnvelope> envelopeList = dt.getEnvelopes();

        // Check to see if there are visible markers in this view if not a pie chart
        boolean hasMarkers = !isPie && checkForLegendEntries(markerList);

        // Check to see if there are any visible thresholds
        boolean hasThresholds = !isPie && checkForThresholdLegendEntries(dt);


        // Check to see if there are any visible envelopes to display
        boolean hasEnvelopes = isPlot && checkForLegendEntries(envelopeList);

        // Make sure we have TimeLine states if we have a Timeline Chart
        List<TimeLineState> timeLineStates = dt.getTimeLineStates();
        // Time-line states count only for TIMELINE views. For other chart types, states returned
        // by the view are ignored.
        boolean hasTimeLines = isTimeLine && checkForLegendEntries(timeLineStates);

        // If there are no series, thresholds, envelopes, markers or time line states then don't show the label
        if (!hasSeries && !hasThresholds && !hasEnvelopes && !hasMarkers && !hasTimeLines) {
            // Returning here adds nothing at all, so the view's list in legendItems stays empty.
            return null;
        }

        // Cache view properties while computing series properties
        CachedViewProps cachedViewProps = new CachedViewProps();
        // Caching happens before any entries are built, so the snapshot records the view's
        // visibility, type and series flags as they are at population time.
        this.cacheViewProperties(cachedViewProps, dt, dt.getSeries());

        // Calculate the data values.
        dt.calcTransientData();

        // Create the main title of the view
        // Add the view's name. Only set 'contents' if the view's
        // label is not null and has length > 0. Calculate
        // contents dimension.
        String dataLabel = dt.getName();

        // The title item gets a JCDataIndex with no series and index -1 and never gets a
        // symbolDim, which is what isTitleItem tests. setTextContents is called with checkEmpty
        // true, so a null or empty view name gives a 0x0 text size and null contents.
        JCLegendItem titleItem = new JCLegendItem();
        this.setTextContents(titleItem, dataLabel, fm, true);
        titleItem.itemInfo = new JCDataIndex(dt, null, -1, -1);
        viewItems.add(titleItem);

        // Populate items for series
        if (hasSeries && !isTimeLine) {
            // The series path reads the transient data computed just above. Its result replaces
            // hasSeries. It is false only for a null series list, fewer series than one data
            // group, or missing pie data, and stays true even when every item was hidden.
            hasSeries = this.createLegendItemsSeries(dt, viewItems, fm);
        }
        if (hasTimeLines) {
            // For time-line views, the states take the place of series entries.
            this.createTimeLineLegendEntries(dt, viewItems, fm);
        }
        // Populate items for markers
        if (hasMarkers) {
            // Markers, thresholds and envelopes all go through createLegendEntries, which filters
            // out hidden entries and entries without a parent view.
            this.createLegendEntries(viewItems, fm, markerList);
        }
        // Populate items for thresholds
        if (hasThresholds) {
            // Data thresholds of each series are added first, then the view's own thresholds.
            this.createThresholdLegendEntries(viewItems, fm, dt);
        }

        // Populate items for envelopes
        if (hasEnvelopes) {
            // Envelope entries come last in the view's list.
            this.createLegendEntries(viewItems, fm, envelopeList);
        }

        // Example: a TIMELINE view that is visible in the legend but has no visible states passes
        // the early check through hasSeries. Because it is a time line, it reaches this point with
        // nothing else and returns null. Its title item stays in viewItems, but the view gets no
        // cache entry.
        if (!hasSeries || isTimeLine) {
            if (!hasThresholds && !hasEnvelopes && !hasMarkers && !hasTimeLines) {
                return null;
            }
        }
        // The caller keeps this object in cachedView for lookups while painting.
        return cachedViewProps;

    }

    /**
     * Adds one item per time-line state that is non-null, visible in the legend and not a clear
     * state. The style is chosen in this order: a fill with a nonzero pattern, then a line with a
     * nonzero pattern (plus the symbol when its shape is nonzero), then the symbol alone. A state
     * with none of these gets no item.
     */
    private void createTimeLineLegendEntries(ChartDataView dt, List<JCLegendItem> viewItems, FontMetrics fm) {
        int chartType = dt.getChartType();
        if (chartType == JCChart.TIMELINE) {
            List<TimeLineState> timeLineStates = dt.getTimeLineStates();
            if (timeLineStates != null) {
                boolean reversed = dt.isLegendSeriesReversed();
                List<JCLegendItem> curList = new ArrayList<>();
                for (TimeLineState state : timeLineStates) {
                    // Clear states are left out of the legend even when marked visible.
                    if (state != null && state.isVisibleInLegend() && !state.isClearState()) {
                        JCLegendItem newItem = new JCLegendItem();
                        newItem.contents = state.label;
                        newItem.itemInfo = state;

                        Object style = null;
                        JCChartStyle cs = state.getChartStyle();
                        JCFillStyle fs = cs.getFillStyle();
                        JCLineStyle ls = cs.getLineStyle();
                        JCSymbolStyle ss = cs.getSymbolStyle();
                        boolean drawLine = false;
                        boolean drawSymbol = false;
                        // A symbol shape of 0 is treated as no symbol, here and in the other
                        // symbol checks of this class.
                        boolean hasSymbol = ss != null && ss.getShape() != 0;
                        // A fill wins over a line. Example: a state with fill pattern 3 and a line
                        // pattern 1 shows only the fill, and drawLine and drawSymbol stay false.
                        if (fs != null && fs.getPattern() != 0) {
                            style = fs;
                        } else if (ls != null && ls.getPattern() != 0) {
                            style = ls;
                            drawLine = true;
                            drawSymbol = hasSymbol;
                        } else {
                            if (hasSymbol) {
                                style = ss;
                                drawSymbol = true;
                            }
                        }

                        if (style != null) {
                            // drawLegendItemSymbol later branches on the runtime type of this
                            // drawStyle to choose fill, line or symbol painting.
                            newItem.drawStyle = style;

                            // If the string comes out null, we still must set its
                            // dimensions to something since it is used
                            int sWidth = 0;
                            if (state.label != null) {
                                sWidth = fm.stringWidth(state.label);
                            }

                            int sHeight = fm.getHeight();

                            newItem.textDim = new Dimension(sWidth, sHeight);
                            // The draw type comes from the state itself rather than from
                            // calcSymbolSize.
                            newItem.drawType = state.getDrawType();

                            // isTimeline is true, so in item render mode 1 the width includes the
                            // text height even when no line is drawn.
                            newItem.symbolDim = this.getLegendItemSymbolDimension(cs, drawLine, drawSymbol, true);

                            // Prepending reverses the state order. Building into curList keeps the
                            // reversal from moving the title item, which is already in viewItems.
                            if (reversed) {
                                curList.add(0, newItem);
                            } else {
                                // Add the item to the list of items
                                curList.add(newItem);
                            }
                        }
                    }
                }
                // The states are appended after the title item in one step.
                viewItems.addAll(curList);
            }
        }
    }

    /**
     * Builds series items by one of two paths. Pie views with a threshold above 0 derive items
     * from per-pie slice data, including one shared "other" item. All other views get one item per
     * group of seriesPerData consecutive series. The method returns true once it passes its input
     * checks, even if no item ends up visible.
     */
    private boolean createLegendItemsSeries(ChartDataView dt,
                                            List<JCLegendItem> viewItems, FontMetrics fm) {
        int chartType = dt.getChartType();
        List<ChartDataViewSeries> series = dt.getSeries();
        if (series == null) {
            return false;
        }
        int seriesPerData = dt.getNumSeriesPerData();
        // Integer division drops any trailing series that do not fill a group. Example: 7 series
        // with 3 per data give 2 groups, built from series 0 and 3, and series 6 gets no item.
        int series_len = series.size() / seriesPerData;
        if (series_len == 0) {
            return false;
        }

        JCLegend legend = this.chart.getLegend();

        JCPieChartFormat pieFormat = (JCPieChartFormat) dt.getChartFormat(11);

        // Render mode 1 uses the real line styles. Any other mode replaces them with a 1-wide line
        // that keeps only the color.
        boolean actual = legend.getItemRenderMode() == 1;

        // 2 (also the default) means no outline style is attached. 1 uses each series' own line
        // style, and other values use the view's outline style.
        int outlineStyle = getOutlineStyle(dt);

        boolean reversed = dt.isLegendSeriesReversed();
        List<JCLegendItem> curList = new ArrayList<>();

        // This branch applies only when the pie format has a positive threshold value.
        if (chartType == JCChart.PIE && pieFormat.getThresholdValue() > 0.0) {
            // The transient data computed by calcTransientData is read back as PieChartInfo.
            // Without it, no series items can be built.
            PieChartInfo pinfo = (PieChartInfo) dt.getTransientData();
            if (pinfo == null) {
                return false;
            }

            // One slot per series index plus a final slot for the "other" item. A series that
            // appears in several pies fills its slot once, and the array order makes items follow
            // series index with "other" last.
            JCLegendItem[] pieItems = new JCLegendItem[series.size() + 1];
            for (int k = 0; k < pinfo.num_pies; k++) {
                PieData pie_data = pinfo.data[k];
                for (int j = 0; j < pie_data.num_slices_pie; j++) {
                    // store legend item at appropriate index
                    if (pie_data.other_flag != 0 && j == pie_data.other_slice) {
                        if (pieItems[series.size()] == null) {
                            JCLegendItem newItem = new JCLegendItem();
                            // Series index -10 marks the "other" item so the reversal below can
                            // keep it at the end.
                            newItem.itemInfo = new JCDataIndex(dt, null, -10, -1);
                            String s = pieFormat.getOtherLabel();
                            this.setTextContents(newItem, s, fm, false);
                            JCChartStyle style = pieFormat.getOtherStyle();
                            this.calcSymbolSize(newItem, null, style, chartType);
                            pieItems[series.size()] = newItem;
                        }
                    } else {
                        int index = pie_data.percents[j].index;
                        // Negative indexes and already-filled slots are skipped, so the first pie
                        // that mentions a series decides its item. Series hidden from the legend
                        // leave their slot empty.
                        if (index >= 0 && pieItems[index] == null) {
                            ChartDataViewSeries thisSeries = series.get(index);
                            if (thisSeries.isVisibleInLegend()) {
                                JCLegendItem newItem = new JCLegendItem();
                                newItem.itemInfo = new JCDataIndex(dt, thisSeries, index, -1);
                                this.setTextContents(newItem, thisSeries.getLabel(), fm, false);
                                this.calcSymbolSize(newItem, thisSeries, thisSeries.getStyle(), chartType);
                                pieItems[index] = newItem;
                            }
                        }
                    }
                }
            }

            // skip the null items in the array since array items are created in sequence

            for (JCLegendItem pieItem : pieItems) {
                // Empty slots belong to hidden or never-seen series and are passed over.
                if (pieItem != null) {
                    // this needs to happen down here since we'll be modifying the
                    // line style
                    if (outlineStyle == 0) {
                        // In this path only outline setting 0 attaches a draw style; other
                        // settings leave drawStyle unset.
                        JCLineStyle ls = dt.getOutlineStyle();
                        if (ls != null) {
                            // In modes other than 1, a new 1-wide line with the outline's color is
                            // used instead of the outline style itself.
                            pieItem.drawStyle = actual ? ls : new JCLineStyle(1, ls.getColor(), 1);
                        }
                    }
                    JCDataIndex di = (JCDataIndex) pieItem.itemInfo;
                    // make sure the "series" item comes before the "other" slices item
                    if (reversed && di.getSeriesIndex() != -10) {
                        curList.add(0, pieItem);
                    } else {
                        curList.add(pieItem);
                    }
                }
            }
        } else {
            // Create a legend item for each series and calculate dim
            for (int j = 0; j < series_len; j++) {
                // k is the first series of group j. Example: j = 2 with 3 per data gives k = 6,
                // and that series supplies the label, style and index.
                int k = j * seriesPerData;
                ChartDataViewSeries thisSeries = series.get(k);

                JCLegendItem newItem = new JCLegendItem();
                newItem.itemInfo = new JCDataIndex(dt, thisSeries, k, -1);

                // Get the string to plot. If the string is null
                // leave 'contents' as null
                String s = thisSeries.getLabel();
                // contents is set before the visibility check, and even a null label is kept as-is
                // here.
                newItem.contents = s;

                // Setting 1 takes the series' own line style; any value other than 1 and 2 takes
                // the view's outline style.
                if (outlineStyle != 2) {
                    JCLineStyle lineStyle;
                    if (outlineStyle == 1) {
                        lineStyle = thisSeries.getStyle().getLineStyle();
                    } else {
                        lineStyle = dt.getOutlineStyle();
                    }
                    newItem.drawStyle = actual ? lineStyle : new JCLineStyle(1, lineStyle.getColor(), 1);
                }


                int sWidth;
                int sHeight;

                // HTML labels are sized by the legend's text renderer. Plain labels use the font
                // metrics, with the font height as the item height.
                if (TextRenderer.isHTML(s)) {
                    TextRenderer textRenderer = legend.getTextRenderer();
                    Dimension newDim = textRenderer.calcHTMLTextSize(s);
                    sWidth = newDim.width;
                    sHeight = newDim.height;
                } else {
                    sWidth = fm.stringWidth(s);
                    sHeight = fm.getHeight();
                }

                // now check to see if we should show this one
                boolean showSeries = true;
                int si = k;
                // The group is shown only if every series in it is visible in the legend. Example:
                // with 2 per data, hiding series 5 hides the item for group 2, which starts at
                // series 4.
                for (int count = 0; count < seriesPerData; count++) {
                    ChartDataViewSeries srs = series.get(si);
                    if (!srs.isVisibleInLegend()) {
                        showSeries = false;
                        break;
                    }
                    si++;
                }

                // only create the legend item if the series is visible
                if (showSeries && thisSeries.isVisibleInLegend()) {
                    newItem.textDim = new Dimension(sWidth, sHeight);
                    this.calcSymbolSize(newItem, thisSeries, thisSeries.getStyle(), chartType);

                    // Add the item to the list of things
                    if (reversed) {
                        // Prepending builds the list in reverse group order without moving the
                        // title item, which is already in viewItems.
                        curList.add(0, newItem);
                    } else {
                        curList.add(newItem);
                    }
                }
            }
        }

        // All series items follow the title item in one step, in their final order.
        viewItems.addAll(curList);

        // True here means the series were examined, not that an item was added.
        return true;
    }

    /**
     * Reads the outline setting from the view's chart format when that format is
     * OutlineConfigurable. Otherwise it returns 2, which callers treat as "attach no outline
     * style".
     */
    private int getOutlineStyle(ChartDataView dt) {
        int outlineStyle = 2;
        if (dt != null) {
            JCChartTypeFormat format = dt.getChartFormat();
            if (format instanceof OutlineConfigurable oc) {
                outlineStyle = oc.getOutlineStyle();
            }
        }
        return outlineStyle;
    }

    /**
     * Works out the size of the symbol box. Example: render mode 1, legend symbol size 10, ascent
     * plus descent 14, drawing a line: width 10 + 14 = 24 and height max(10, 14) = 14. In any
     * other mode, width is 10 and height is 14.
     */
    protected Dimension getLegendItemSymbolDimension(JCChartStyle chartStyle,
                                                     boolean drawLine, boolean drawSymbol,
                                                     boolean isTimeline) {
        JCLegend legend = this.chart.getLegend();
        int symbolSize;
        int width, height;

        boolean actual = legend.getItemRenderMode() == 1;
        symbolSize = legend.getSymbolSize();
        // The text height is used both as a minimum symbol height and as the extra width given to
        // lines.
        int textSize = legend.getAscent() + legend.getDescent();

        JCSymbolStyle ss = chartStyle == null ? null : chartStyle.getSymbolStyle();
        int ssShape = ss == null ? 0 : ss.getShape();

        // Symbol shape 11 is sized separately from the other shapes.
        if (drawSymbol && ssShape == 11) {
            // ss cannot be null here because a null style gives shape 0. The box is square at the
            // larger of the base size (text height in mode 1, the legend symbol size otherwise)
            // and the symbol's own size. It is widened by the text height only when a line with a
            // nonzero pattern is also drawn.
            int ssSize = Math.max((actual ? textSize : symbolSize), ss.getSize());
            JCLineStyle ls = chartStyle.getLineStyle();
            int width1 = ssSize;
            if (drawLine && ls != null && ls.getPattern() != 0) {
                width1 = width1 + textSize;
            }
            return new Dimension(width1, ssSize);
        }

        // Only mode 1 lets a symbol's own size enlarge the box. In other modes, the legend's
        // symbol size alone sets it.
        if ((actual) && (drawSymbol)) {
            if (ssShape != 0) {
                symbolSize = Math.max(symbolSize, ss.getSize());
            }
        }

        width = symbolSize;

        height = Math.max(symbolSize, textSize);

        // In mode 1, lines and time-line entries get extra width equal to the text height so a
        // line segment fits beside the symbol.
        if ((actual) && (drawLine || isTimeline)) {
            width = symbolSize + textSize;
        }
        return new Dimension(width, height);

    }

    /**
     * Builds items for markers, envelopes and thresholds. It skips null entries and entries that
     * are hidden or have no parent view, and picks a line style according to the entry's subtype.
     * Each item's symbol box comes from getLegendItemSymbolDimension.
     */
    private void createLegendEntries(List<JCLegendItem> viewItems, FontMetrics fm,
                                     List<? extends LegendEntry> entries) {
        // Mode 1 keeps the entries' real line styles; other modes reduce them to 1-wide lines in
        // the same color.
        boolean actual = this.chart.getLegend().getItemRenderMode() == 1;
        if (entries != null) {
            for (LegendEntry entry : entries) {
                // Only add visible legend entries to the list
                if (entry == null) continue;
                ChartDataView dv = entry.getParent();
                if (entry.isVisibleInLegend() && dv != null) {
                    JCLegendItem newItem = new JCLegendItem();
                    String s = entry.getLabel();
                    this.setTextContents(newItem, s, fm, true);
                    // The entry itself becomes itemInfo, so drawLegendItemSymbol and
                    // setFillGraphics dispatch on its runtime type.
                    newItem.itemInfo = entry;
                    newItem.drawType = entry.getDrawType();
                    boolean drawLine = false, drawSymbol = false;
                    JCChartStyle chartStyle = null;

                    JCLineStyle ls = null;
                    // Data thresholds follow the parent view's outline setting, the same way
                    // series items do. With setting 2 they get no line style.
                    if (entry instanceof JCDataThreshold) {
                        JCDataThreshold threshold = (JCDataThreshold) entry;
                        int outlineStyle = getOutlineStyle(dv);
                        if (outlineStyle != 2) {
                            if (outlineStyle == 1) {
                                chartStyle = threshold.getChartStyle();
                                ls = chartStyle == null ? null : chartStyle.getLineStyle();
                            } else {
                                ls = dv.getOutlineStyle();
                            }
                        }
                    } else if (entry instanceof JCThreshold) {
                        JCThreshold threshold = (JCThreshold) entry;
                        JCLineStyle sLineStyle = threshold.getStartLineStyle();
                        JCLineStyle eLineStyle = threshold.getEndLineStyle();

                        // If both start and end styles are null, no style is attached. With one
                        // present, that one is used. Equal styles, or any mode other than 1, use
                        // the start style.
                        if (sLineStyle != null || eLineStyle != null) {
                            if (sLineStyle == null) {
                                ls = eLineStyle;
                            } else if (eLineStyle == null) {
                                ls = sLineStyle;
                            } else if (sLineStyle.equals(eLineStyle) || !actual) {
                                ls = sLineStyle;
                            } else {
                                // Two differing styles in mode 1 become a list, end style first.
                                // ls stays null, so the assignment below does not overwrite this
                                // list.
                                List<JCLineStyle> lsList = new ArrayList<>(2);
                                lsList.add(eLineStyle);
                                lsList.add(sLineStyle);
                                newItem.drawStyle = lsList;
                            }
                        }
                    } else if (entry instanceof JCEnvelope) {
                        JCEnvelope envelope = (JCEnvelope) entry;
                        chartStyle = envelope.getChartStyle();

                        ls = chartStyle == null ? null : chartStyle.getLineStyle();
                        // An envelope's line counts only when its pattern is nonzero; its symbol
                        // counts only when its shape is nonzero.
                        drawLine = ls != null && ls.getPattern() != 0;
                        JCSymbolStyle ss = chartStyle == null ? null : chartStyle.getSymbolStyle();
                        drawSymbol = ss != null && ss.getShape() != 0;
                    } else if (entry instanceof JCMarker) {
                        JCMarker marker = (JCMarker) entry;
                        ls = marker.getLineStyle();
                        // Markers pass a null chart style, so only their line affects the box
                        // size.
                        drawLine = ls != null && ls.getPattern() != 0;
                    }

                    if (ls != null) {
                        // Mode 1 attaches the style itself; other modes attach a new 1-wide line
                        // with the same color.
                        newItem.drawStyle = actual
                                ?
                                ls :
                                new JCLineStyle(1, ls.getColor(), 1);
                    }

                    // chartStyle is non-null only for envelopes and for data thresholds under
                    // outline setting 1. In other cases the box uses only the legend's symbol size
                    // and text height.
                    newItem.symbolDim = getLegendItemSymbolDimension(chartStyle, drawLine, drawSymbol, false);

                    viewItems.add(newItem);
                }
            }
        }
    }


    /**
     * Adds data thresholds series by series, in series order, then the view's own thresholds. The
     * check before each series list skips lists with no entry to show; createLegendEntries does
     * its own filtering for the view list.
     */
    private void createThresholdLegendEntries(List<JCLegendItem> viewItems, FontMetrics fm, ChartDataView dataView) {
        List<ChartDataViewSeries> seriesList = dataView.getSeries();
        if (seriesList != null) {
            for (ChartDataViewSeries series : seriesList) {
                List<JCDataThreshold> dataThresholds = series.getDataThresholds();
                if (this.checkForLegendEntries(dataThresholds)) {
                    this.createLegendEntries(viewItems, fm, dataThresholds);
                }
            }
        }
        this.createLegendEntries(viewItems, fm, dataView.getThresholds());
    }

    /**
     * Returns true at the first entry that is visible in the legend and has a parent view; the
     * same test createLegendEntries applies. A null list gives false.
     */
    private boolean checkForLegendEntries(List<? extends LegendEntry> items) {
        boolean hasEntries = false;
        if (items != null) {
            for (LegendEntry entry : items) {
                if (entry.isVisibleInLegend() && entry.getParent() != null) {
                    hasEntries = true;
                    break;
                }
            }
        }
        return hasEntries;
    }

    /**
     * Mirrors createThresholdLegendEntries: true if any series has a showable data threshold,
     * otherwise the answer for the view's own thresholds.
     */
    private boolean checkForThresholdLegendEntries(ChartDataView dataView) {
        List<ChartDataViewSeries> seriesList = dataView.getSeries();
        if (seriesList != null) {
            for (ChartDataViewSeries series : seriesList) {
                if (this.checkForLegendEntries(series.getDataThresholds())) {
                    return true;
                }
            }
        }
        return this.checkForLegendEntries(dataView.getThresholds());
    }

    /**
     * Sets an item's contents and text size. HTML text is always kept and sized by the legend's
     * text renderer. With checkEmpty true, a null or empty plain string gives a 0x0 size and null
     * contents. With checkEmpty false, plain text is measured as given.
     */
    private void setTextContents(JCLegendItem newItem, String s, FontMetrics fm, boolean checkEmpty) {
        if (TextRenderer.isHTML(s)) {
            TextRenderer legendTextRenderer =
                    this.chart.getLegend().getTextRenderer();
            newItem.textDim = legendTextRenderer.calcHTMLTextSize(s);
            newItem.contents = s;
        } else {
            if (!checkEmpty || s != null && s.length() > 0) {
                newItem.textDim = new Dimension(fm.stringWidth(s), fm.getHeight());
                newItem.contents = s;
            } else {
                newItem.textDim = new Dimension(0, 0);
                newItem.contents = null;
            }
        }
    }

    /**
     * Sizes a series-style symbol. Bar and stacking-bar charts with fill pattern 11 or 12, and
     * area, stacking-area, area-radar and pie charts with pattern 11, use the fill's image as the
     * symbol when it has one. Other cases take the draw type from the series (1 when there is
     * none) and size the box through getLegendItemSymbolDimension.
     */
    protected void calcSymbolSize(JCLegendItem newItem,
                                  ChartDataViewSeries series,
                                  JCChartStyle style,
                                  int chartType) {
        // See if we're dealing with an image, and use the image as the legend
        // symbol. This is only done for bar, area and pie charts whose fill
        // pattern is an image pattern, and only if there actually is an image.

        boolean barChart = chartType == JCChart.BAR
                || chartType == JCChart.STACKING_BAR;
        boolean areaChart = chartType == JCChart.AREA
                || chartType == JCChart.STACKING_AREA
                || chartType == JCChart.AREA_RADAR;
        boolean pieChart = chartType == JCChart.PIE;
        boolean scatterPlot = chartType == JCChart.SCATTER_PLOT;
        boolean drawSymbol = chartType == JCChart.PLOT || scatterPlot || chartType == JCChart.POLAR
                || chartType == JCChart.RADAR || chartType == JCChart.TIMELINE;

        // style is dereferenced directly, so callers must pass a non-null chart style.
        JCFillStyle fs = style.getFillStyle();
        Image image = fs == null ? null : fs.getImage();
        int pattern = fs == null ? 0 : fs.getPattern();
        boolean patternImage = pattern == 11;
        boolean patternStackedImage = pattern == 12;

        if ((image != null) && (
                (barChart && (patternStackedImage || patternImage))
                        || ((areaChart || pieChart) && patternImage))) {
            // Image repeats...
            // pie, area and single bar, stack mode also
            if (patternStackedImage) {
                // Pattern 12 gives draw type 2 and pattern 11 gives draw type 3.
                newItem.drawType = 2;
            } else {
                newItem.drawType = 3;
            }
            // The box takes the image's own pixel size; AWT's Image.getWidth(null) and
            // getHeight(null) return -1 while the size is not yet known.
            newItem.symbolDim = new Dimension(image.getWidth(null), image.getHeight(null));
        } else {
            // not a chart that repeats, or not patternImage

            // If there is no series, use draw type 1
            newItem.drawType = series == null ? 1 : series.getDrawType();
            // Example: PLOT asks for a line and a symbol, SCATTER_PLOT for a symbol only, and BAR
            // for neither, so its box is just the symbol size and text height.
            newItem.symbolDim = getLegendItemSymbolDimension(style, (drawSymbol && !(scatterPlot)), drawSymbol, false);
        }
        // The fill's image is stored even when the image path was not taken, and null is stored
        // when the fill has no image.
        newItem.symbol = image;
    }


    /**
     * Copies view and per-series flags into a CachedViewProps; nothing happens when either the
     * target or the view is null. seriesProps is indexed the same way as seriesList.
     */
    protected void cacheViewProperties(CachedViewProps cachedView,
                                       ChartDataView dt,
                                       List<ChartDataViewSeries> seriesList) {
        if (cachedView == null || dt == null) {
            return;
        }

        cachedView.view = dt;
        cachedView.visible = dt.isVisible();
        cachedView.visibleInLegend = dt.isVisibleInLegend();
        cachedView.chartType = dt.getChartType();
        cachedView.seriesPerData = dt.getNumSeriesPerData();

        JCAxis xAxis = dt.getXAxis();
        // The orientation flag is read from the x-axis field and later switches the HILO and
        // candle glyphs between vertical and horizontal layouts.
        cachedView.inverted = xAxis != null && xAxis.i_vertical;
        cachedView.outlineColor = dt.getOutlineColor();


        // A view without series is still cached, with both series fields cleared.
        if (seriesList == null) {
            cachedView.seriesList = null;
            cachedView.seriesProps = null;
            return;
        }

        cachedView.seriesList = seriesList;
        // One CachedSeriesProps per series, in list order.
        cachedView.seriesProps = new CachedSeriesProps[seriesList.size()];

        for (int j = 0; j < seriesList.size(); j++) {
            ChartDataViewSeries series = seriesList.get(j);
            cachedView.seriesProps[j] = new CachedSeriesProps();
            cachedView.seriesProps[j].series = series;
            cachedView.seriesProps[j].visible = series.isVisible();
            cachedView.seriesProps[j].visibleInLegend = series.isVisibleInLegend();
        }
    }

    /**
     * The body is empty, so this class adds no drawing for the item as a whole.
     */
    @Override
    public void drawLegendItem(Graphics gc, Font useFont, JCLegendItem thisItem) {
        // Nothing to draw here
    }

    /**
     * Paints an item's symbol according to its itemInfo. Markers, envelopes and time-line states
     * are drawn from their own styles. JCDataIndex items use the cached view properties and the
     * chart type, and any other itemInfo, such as a threshold, gets nothing drawn here. Fills for
     * boxes are prepared separately in setFillGraphics.
     */
    @Override
    public void drawLegendItemSymbol(Graphics gc, Font useFont, JCLegendItem thisItem) {
        if (thisItem == null) {
            return;
        }

        // Little switches and such
        CachedViewProps thisCachedView = null;
        // These defaults apply when the item's view is not found in cachedView.
        boolean inverted = false;
        int chartType = 0;
        boolean showOpen = true;
        boolean showClose = true;
        boolean fullTickWidth = false;
        boolean isComplex = false;
        Color outlineColor = null;

        JCLegend legend = this.chart.getLegend();
        int mode = legend.getItemRenderMode();

        // The symbol's top-left corner is the item position plus the symbol offset within the
        // item; a missing symbolDim gives a 0x0 box.
        int symX = thisItem.pos.x + thisItem.symbolPos.x;
        int symY = thisItem.pos.y + thisItem.symbolPos.y;
        int width = (thisItem.symbolDim == null) ? 0 : thisItem.symbolDim.width;
        int height = (thisItem.symbolDim == null) ? 0 : thisItem.symbolDim.height;

        // The Graphics argument is cast directly, so it must be a Graphics2D.
        Graphics2D gc2 = (Graphics2D) gc;

        // Color and font are compared by reference and set only when they differ.
        if (gc2.getColor() != legend.getForeground()) {
            gc2.setColor(legend.getForeground());
        }
        if (gc2.getFont() != useFont) {
            gc2.setFont(useFont);
        }

        // A marker shows only its line across the box.
        if (thisItem.itemInfo instanceof JCMarker marker) {
            drawLine(gc2, marker.getLineStyle(), symX, symY, width, height);
            return;
        } else if (thisItem.itemInfo instanceof JCEnvelope envelope) {
            // An envelope without a chart style gets no symbol.
            JCChartStyle style = envelope.getChartStyle();
            if (style != null) {
                drawLine(gc2, style.getLineStyle(), symX, symY, width, height);
                drawSymbol(gc2, style.getSymbolStyle(), symX, symY, width, height);
            }
            return;
        } else if (thisItem.itemInfo instanceof TimeLineState state) {

            JCChartStyle chartStyle = state.getChartStyle();
            // drawStyle was chosen in createTimeLineLegendEntries, so its runtime type decides
            // between fill, line and symbol.
            Object style = thisItem.drawStyle;
            if (style instanceof JCFillStyle) {
                JCFillStyle fillStyle = (JCFillStyle) style;
                // Mode 1 fills the box solid; other modes fill it with an outline.
                if (mode == 1) {
                    fillStyle.fillRect(gc2, symX, symY, width, height);
                } else {
                    fillStyle.fillOutlineRect(gc2, symX, symY, width, height);
                }
            } else if (style instanceof JCLineStyle) {
                drawLine(gc2, (JCLineStyle) style, symX, symY, width, height);
                // The state's symbol, if any, is drawn on top of the line.
                JCSymbolStyle symbolStyle = chartStyle.getSymbolStyle();
                if (symbolStyle != null) {
                    drawSymbol(gc2, symbolStyle, symX, symY, width, height);
                }
            } else if (style instanceof JCSymbolStyle) {
                drawSymbol(gc2, (JCSymbolStyle) style, symX, symY, width, height);
            }
            return;
        }

        JCDataIndex dataIndex = null;
        if (thisItem.itemInfo instanceof JCDataIndex) {
            dataIndex = (JCDataIndex) thisItem.itemInfo;
        }
        // Items with anything else in itemInfo get no symbol from this method.
        if (dataIndex == null) {
            return;
        }
        // check cached properties
        // for faster access to commonly
        // used properties
        ChartDataView itemView = dataIndex.getDataView();
        // Views are matched by identity with a linear search. If cachedView is null because
        // getLegendItems has not run, the defaults above stay in place.
        if (itemView != null && this.cachedView != null) {
            for (CachedViewProps aCachedView : this.cachedView) {
                if (aCachedView.view == itemView) {
                    thisCachedView = aCachedView;
                    inverted = thisCachedView.inverted;
                    chartType = thisCachedView.chartType;
                    showOpen = true;
                    showClose = true;
                    fullTickWidth = false;
                    outlineColor = thisCachedView.outlineColor;

                    // Only HILO_OPEN_CLOSE views read tick visibility and tick width from their
                    // chart format.
                    if (chartType == JCChart.HILO_OPEN_CLOSE) {
                        JCHLOCChartFormat hlocFormat =
                                (JCHLOCChartFormat) itemView.getChartFormat();
                        showOpen = hlocFormat.isShowingOpen();
                        showClose = hlocFormat.isShowingClose();
                        fullTickWidth = hlocFormat.isOpenCloseFullWidth();
                    }
                    // Candle views read whether they use complex styling, which decides the body
                    // fill below.
                    if (chartType == JCChart.CANDLE) {
                        JCCandleChartFormat candleFormat =
                                (JCCandleChartFormat) itemView.getChartFormat();
                        isComplex = candleFormat.isComplex();
                    }
                    break;
                }
            }
        }
        if (outlineColor == null) {
            // In the case of a null outlineColor, fall back to the
            // chart area's foreground.
            outlineColor = this.chart.getChartArea().getForeground();
        }

        // h1 is the box's shorter side, so the HILO and candle glyphs fit in a square. Example: a
        // 24x14 box gives h1 = 14.
        int h1 = Math.min(width, height);
        ChartDataViewSeries itemSeries = dataIndex.getSeries();
        if (itemSeries != null) {
            // draw the series information
            JCChartStyle style = itemSeries.getStyle();
            JCLineStyle sourceLineStyle = style.getLineStyle();

            // In render mode 0 force width to be one,
            // otherwise use the series' line width.
            int lineWidth = mode == 0
                    ? 1
                    : sourceLineStyle.getWidth();

            // A new JCLineStyle is built so that the width change never touches the series' own
            // style object.
            JCLineStyle useLineStyle = new JCLineStyle(lineWidth,
                    sourceLineStyle.getColor(),
                    sourceLineStyle.getPattern(),
                    sourceLineStyle.getCap(),
                    sourceLineStyle.getJoin(),
                    sourceLineStyle.getCustomPatternArray(),
                    sourceLineStyle.getCustomLegendPatternArray());

            // The switch uses the view's own chart type, while the flags tested inside the cases
            // come from the cache lookup above.
            switch (itemView.getChartType()) {
                case JCChart.HILO:
                case JCChart.HILO_OPEN_CLOSE:
                    // now it depends on screen orientation
                    if (useLineStyle.updateGraphics(gc2)) {
                        int x1, x2, y1, y2;

                        // Inverted views draw a horizontal bar through the middle; others draw a
                        // vertical bar at the box center. Example with width 24 and h1 14, not
                        // inverted: x = symX + 12, from symY to symY + 14.
                        if (inverted) {
                            x1 = symX;
                            x2 = symX + (width - 1);
                            y1 = y2 = symY + (h1 / 2);
                        } else {
                            x1 = x2 = symX + (width / 2);
                            y1 = symY;
                            y2 = (symY + h1);
                        }

                        gc2.draw(new Line2D.Double(x1, y1, x2, y2));

                        // Plain HILO stops after the bar; the open and close ticks follow only for
                        // the open-close type.
                        if (chartType == JCChart.HILO) {
                            useLineStyle.resetGraphics(gc2);
                            return;  // no open/close ticks for this type
                        }

                        // Example with width 24 and h1 14, not inverted: the open tick sits at
                        // symY + round(28 / 3) = symY + 9 and runs from symX + 2 to symX + 12, or
                        // to symX + 21 with full-width ticks.
                        if (showOpen) {
                            if (inverted) {
                                x1 = x2 = symX + 2;
                                y1 = symY + 1;
                                y2 = fullTickWidth ? symY + h1 - 2 : symY + (h1 / 2);
                            } else {
                                x1 = symX + 2;
                                x2 = fullTickWidth ? (symX - 3) + width : symX + (width / 2);
                                y1 = y2 = symY + (int) Math.round((2.0 * h1) / 3.0);
                            }

                            gc2.draw(new Line2D.Double(x1, y1, x2, y2));
                        }

                        // Same example: the close tick sits at symY + 14 / 3 = symY + 4 and runs
                        // from symX + 12, or from symX + 2 with full-width ticks, to symX + 21.
                        if (showClose) {
                            if (inverted) {
                                x1 = x2 = (symX - 3) + width;
                                y1 = fullTickWidth ? symY + 1 : symY + (h1 / 2);
                                y2 = (symY + h1) - 2;
                            } else {
                                x1 = fullTickWidth ? symX + 2 : symX + (width / 2);
                                x2 = (symX - 3) + width;
                                y1 = y2 = symY + h1 / 3;
                            }

                            gc2.draw(new Line2D.Double(x1, y1, x2, y2));
                        }
                        useLineStyle.resetGraphics(gc2);
                    }
                    return;

                case JCChart.CANDLE: {
                    // The candle width is rounded down to an even number so it has an exact
                    // center. Example: 15 becomes 14.
                    int candleWidth = width % 2 == 0 ? width : width - 1;
                    int x1, x2, y1, y2;
                    // The first segment is the upper wick (left wick when inverted). The second
                    // segment below is the lower wick (right wick when inverted).
                    if (inverted) {
                        x1 = symX;
                        x2 = symX + 2;
                        y1 = y2 = symY + h1 / 2;

                    } else {
                        x1 = x2 = symX + candleWidth / 2;
                        y1 = symY;
                        y2 = symY + h1 / 3;
                    }

                    if (useLineStyle.updateGraphics(gc2)) {
                        gc2.draw(new Line2D.Double(x1, y1, x2, y2));

                        if (inverted) {
                            x1 = (symX - 3) + candleWidth;
                            x2 = symX + (candleWidth - 1);
                            y1 = y2 = symY + h1 / 2;
                        } else {
                            x1 = x2 = symX + candleWidth / 2;
                            y1 = symY + h1 * 2 / 3;
                            y2 = symY + h1;
                        }

                        gc2.draw(new Line2D.Double(x1, y1, x2, y2));
                        useLineStyle.resetGraphics(gc2);
                    }

                    // x2 and y2 here are the body's width and height, as Rectangle2D.Double and
                    // fillRect take them. Example, not inverted, with candle width 14 and h1 14:
                    // the body starts at (symX + 3, symY + 4) and is 8 wide and round(14 / 3) = 5
                    // tall.
                    if (inverted) {
                        x1 = symX + 3;
                        y1 = symY + 3;
                        x2 = candleWidth - 7;
                        y2 = h1 - 7;
                    } else {
                        x1 = symX + 3;
                        y1 = symY + h1 / 3;
                        x2 = candleWidth - 6;
                        y2 = (int) Math.round(h1 / 3.0);
                    }

                    JCChartStyle styleOutline = style;

                    // Complex candles fill the body with the rising-candle style of the item's
                    // group and outline it with the group's outline style. Example: series index 6
                    // with 3 per data gives group 2. Without a cached view, group 0 is used.
                    if (isComplex) {
                        int itemSeriesIndex = dataIndex.getSeriesIndex();
                        int index = 0;
                        if (thisCachedView != null) {
                            index = itemSeriesIndex / thisCachedView.seriesPerData;
                        }
                        JCCandleChartFormat candleFormat =
                                (JCCandleChartFormat) itemView.getChartFormat();
                        JCChartStyle styleCandle =
                                candleFormat.getRisingCandleStyle(index);
                        styleOutline = candleFormat.getCandleOutlineStyle(index);
                        styleCandle.getFillStyle().fillRect(gc2, x1, y1, x2, y2);
                    }

                    // The outline is always drawn 1 wide, whatever the source style's width.
                    JCLineStyle sourceOutlineStyle = styleOutline.getLineStyle();
                    JCLineStyle useOutlineStyle =
                            new JCLineStyle(1, sourceOutlineStyle.getColor(),
                                    sourceOutlineStyle.getPattern(),
                                    sourceOutlineStyle.getCap(),
                                    sourceOutlineStyle.getJoin(),
                                    sourceOutlineStyle.getCustomPatternArray(),
                                    sourceOutlineStyle.getCustomLegendPatternArray()
                            );

                    if (useOutlineStyle.updateGraphics(gc2)) {
                        gc2.draw(new Rectangle2D.Double(x1, y1, x2, y2));
                        useOutlineStyle.resetGraphics(gc2);
                    }
                    return;
                }

                // These chart types get no line or symbol; their box fill comes from
                // setFillGraphics.
                case JCChart.AREA_RADAR:
                case JCChart.AREA:
                case JCChart.BAR:
                case JCChart.STACKING_BAR:
                case JCChart.PIE:
                case JCChart.STACKING_AREA:
                    // nothing drawn here
                    return;

                // These break out of the switch so the symbol is drawn after the line.
                case JCChart.PLOT:
                case JCChart.POLAR:
                case JCChart.RADAR:
                    // line, then symbol
                    drawLine(gc2, useLineStyle, symX, symY, width, height);
                    break;

                // Breaking without a line leaves only the symbol drawn below.
                case JCChart.SCATTER_PLOT:
                    // do symbol only
                    break;

                // and finally........
                // for all other charts do a line down
                // the middle
                default:
                    // Any other chart type gets a horizontal line through the middle of the box,
                    // the full box width.
                    if (useLineStyle.updateGraphics(gc2)) {
                        gc2.draw(new Line2D.Double(symX, symY + height / 2, symX + width, symY + height / 2));
                        useLineStyle.resetGraphics(gc2);
                    }
                    return;

            }
            // Reached only by the plot, polar, radar and scatter-plot cases.
            drawSymbol(gc2, style.getSymbolStyle(), symX, symY, width, height);
        } else if (itemView != null) {
            // there is only the view, no series
            switch (chartType) {
                // This branch uses the cached chart type, so an uncached view draws nothing. For
                // pie views, the "other" item's box is filled from the format's "other" style and
                // outlined, one pixel smaller in each direction.
                case JCChart.PIE:
                    JCPieChartFormat pieFormat =
                            (JCPieChartFormat) itemView.getChartFormat();
                    JCFillStyle fillStyle = pieFormat.getOtherStyle().getFillStyle();
                    fillStyle.fillOutlineRect(gc2, symX, symY, width - 1, height - 1, outlineColor);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws a horizontal line across the box at its vertical center, width - 1 pixels long.
     * Patterns of 6 and above pass a length of -1 to updateGraphics instead of the line length.
     * Example: height 14 places the line at y + 7.
     */
    private void drawLine(Graphics2D gc, JCLineStyle lineStyle, int x, int y, int width, int height) {
        if (lineStyle == null) {
            return;
        }

        int drawLineLength = width - 1;
        int pattern = lineStyle.getPattern();
        if (pattern >= 6) {
            drawLineLength = -1;
        }

        if (lineStyle.updateGraphics(gc, drawLineLength)) {
            double yPos = y + Math.round(height / 2.0);
            gc.draw(new Line2D.Double(x, yPos, x + width - 1, yPos));
            lineStyle.resetGraphics(gc);
        }
    }

    /**
     * Centers the symbol in the box. Mode 0 sizes it with the legend's symbol size; other modes
     * use the symbol's own size. Example: a 24x15 box puts the center at (x + 12, y + 8), since
     * round(7.5) is 8.
     */
    private void drawSymbol(Graphics2D gc, JCSymbolStyle symbolStyle, int x, int y, int width, int height) {
        if (symbolStyle == null) {
            return;
        }
        JCLegend legend = this.chart.getLegend();
        int mode = legend.getItemRenderMode();
        int symbolSize = mode == 0
                ? legend.getSymbolSize()
                : symbolStyle.getSize();

        symbolStyle.draw(gc, x + width / 2, y + (int) Math.round(height / 2.0), symbolSize);
    }

    /**
     * The body is empty; this class draws no item text.
     */
    @Override
    public void drawLegendItemText(Graphics gc, Font useFont, JCLegendItem thisItem) {
        // Nothing to draw here
    }

    /**
     * Ignores the item and always returns the chart area's foreground.
     */
    @Override
    public Color getOutlineColor(JCLegendItem thisItem) {
        return this.chart.getChartArea().getForeground();
    }

    /**
     * Chooses a fill style for the item and applies it to the graphics. Series items use their
     * style's fill, pie "other" items use the format's "other" fill, and thresholds use their own
     * fill or the plot area's background. Nothing is applied for other items or when no fill is
     * found.
     */
    @Override
    public void setFillGraphics(Graphics gc, JCLegendItem thisItem) {
        if (gc == null || thisItem == null) {
            return;
        }

        JCFillStyle fillStyle = null;
        if (thisItem.itemInfo instanceof JCDataIndex) {
            JCDataIndex dataIndex = (JCDataIndex) thisItem.itemInfo;
            ChartDataView itemView = dataIndex.getDataView();
            ChartDataViewSeries itemSeries = dataIndex.getSeries();
            if (itemSeries != null) {
                // there's a series
                // get fill info
                JCChartStyle style = itemSeries.getStyle();
                if (style != null) {
                    fillStyle = style.getFillStyle();
                }
            } else if (itemView != null) {
                // there's only a view
                switch (itemView.getChartType()) {
                    case JCChart.PIE:
                        JCPieChartFormat fmt =
                                (JCPieChartFormat) itemView.getChartFormat();
                        // Only pie views have a view-level fill; other view-only items, such as
                        // title items, get none.
                        fillStyle = fmt.getOtherStyle().getFillStyle();
                        break;
                    default:
                        break;
                }
            }
        } else if (thisItem.itemInfo instanceof JCAbstractThreshold) {
            JCAbstractThreshold threshold = (JCAbstractThreshold) thisItem.itemInfo;
            JCChartStyle chartStyle = threshold.getChartStyle();
            fillStyle = chartStyle == null ? null : chartStyle.getFillStyle();
            // if the threshold does not have a fill, use the background of the plot area.
            if (fillStyle == null || fillStyle.getPattern() == 0) {
                ChartDataView dv = threshold.getParent();
                if (dv != null) {
                    // The chart is taken from the threshold's view rather than from the chart this
                    // manager serves.
                    JCChart chart = dv.getParent();
                    if (chart != null) {
                        PlotArea plotArea = chart.getChartArea().getPlotArea();
                        fillStyle = new JCFillStyle(plotArea.getBackground(), 1);
                    }
                }
            }
        }

        if (fillStyle != null) {
            int drawType = thisItem.getDrawType();
            // Only draw types 1 and 6 get a gradient anchored to the symbol bounds.
            boolean drawingBox = drawType == 1 || drawType == 6;
            boolean gradient = fillStyle.getPattern() == 14;
            if (drawingBox && gradient) {
                int symX = thisItem.pos.x + thisItem.symbolPos.x;
                int symY = thisItem.pos.y + thisItem.symbolPos.y;

                Dimension symbolDim = thisItem.symbolDim;
                fillStyle.updateAnchorRect(new Rectangle(symX, symY, symbolDim.width, symbolDim.height));
            }
            // The fill is applied for every non-null style, whether or not it was anchored.
            fillStyle.updateGraphics(gc);
        }
    }

    /**
     * An item counts as a title when its itemInfo is null or a JCDataIndex, it has no symbolDim,
     * and it has no series. Title items built in createLegendItems match this because their
     * symbolDim is never set. The pie "other" item has no series but does have a symbolDim, so it
     * is not a title.
     */
    @Override
    public boolean isTitleItem(JCLegendItem item) {
        if (item != null) {
            if (item.itemInfo == null
                    || item.itemInfo instanceof JCDataIndex) {
                // The type check above means this cast sees only null or a JCDataIndex, and null
                // itemInfo gives a null di.
                JCDataIndex di = (JCDataIndex) item.itemInfo;
                if (item.symbolDim == null &&
                        (di == null || di.getSeries() == null)) {
                    return true;
                }
            }
        }
        return false;
    }
}
