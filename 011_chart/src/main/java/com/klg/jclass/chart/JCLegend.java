/*
 * Builds and paints a chart's legend as a component placed inside a JCChart. recalc walks the
 * parent chart's data views in order and turns each view into a list of JCLegendItem entries. Each
 * list holds a title entry, then one entry per series group, or for pie views one entry per slice
 * plus an optional 'other' entry. recalc measures text and symbols with the legend font and hands
 * the lists to the subclass's layoutLegend for positions and overall size. paintComponent and pick
 * then read the same legendItems, and painting also needs the per-view cachedView snapshot that
 * recalc builds.
 */
package com.klg.jclass.chart;

import com.sun.java.util.collections.List;
import com.sun.java.util.collections.Vector;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class JCLegend extends ChartRegion {

    /**
     * Where the legend sits, as a bit combination of the constants below; EAST by default.
     */
    protected int anchor = EAST;
    protected int orientation = VERTICAL;

    /**
     * Anchors are bit flags, with north/south in the high nibble and east/west in the low one, so
     * corners are ORs. Example: NORTHEAST is 16|1 = 17; 17 & NORTHSOUTH_MASK gives 16 (NORTH) and
     * 17 & EASTWEST_MASK gives 1 (EAST).
     */
    public static final int NORTH = 16;
    public static final int SOUTH = 32;
    public static final int EAST = 1;
    public static final int WEST = 2;
    public static final int NORTHEAST = NORTH | EAST;
    public static final int NORTHWEST = NORTH | WEST;
    public static final int SOUTHEAST = SOUTH | EAST;
    public static final int SOUTHWEST = SOUTH | WEST;
    public static final int NORTHSOUTH_MASK = 0xf0;
    public static final int EASTWEST_MASK = 0xf;


    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;


    /**
     * Holds one inner List of JCLegendItem per data view, at the same index as in the chart's
     * getOriginalDataView list and in cachedView; each recalc rebuilds it from scratch.
     */
    protected List legendItems;

    /**
     * Preferred size: the insets plus the size returned by layoutLegend, or just the insets while
     * the legend is hidden.
     */
    protected Dimension ps = new Dimension();
    /**
     * Side of the square symbol box; recalc sets it to the font ascent so symbols match the text
     * height.
     */
    protected int symbolSize = 8;
    /**
     * Metrics of cachedFont, saved by recalc; the ascent turns an item's top edge into the
     * drawString baseline.
     */
    protected int ascent;
    protected int descent;
    /**
     * Orientation used for the last layout, copied when recalc reads orientation.
     */
    protected boolean cachedVertical = false;
    protected transient Font cachedFont;

    /**
     * Snapshot of each view's flags and of its series' visibility, taken during recalc;
     * drawLegendItem finds an item's entry by view identity.
     */
    protected transient CachedViewProps[] cachedView;


    /**
     * Starts transparent and hidden, so recalc measures only the insets until the legend is made
     * visible.
     */
    public JCLegend() {
        super();
        setOpaque(false);
        setVisible(false);
    }


    public int getAnchor() {
        return anchor;
    }


    public int getOrientation() {
        return orientation;
    }


    /**
     * Accepts only the eight anchor constants. An invalid value throws before anchor or the change
     * flag is touched, and passing the current value does nothing.
     */
    public void setAnchor(int a) {
        if (a != anchor) {
            switch (a) {
            case EAST:
            case WEST:
            case NORTH:
            case NORTHEAST:
            case NORTHWEST:
            case SOUTH:
            case SOUTHEAST:
            case SOUTHWEST:
                anchor = a;
                break;
            default:
                throw new IllegalArgumentException("Invalid Anchor value in JCLegend.  Should be one of NORTH, SOUTH, EAST, WEST, NORTHEAST, SOUTHEAST, NORTHWEST or SOUTHWEST");
            }
            setChanged(true, 9);
        }
    }


    /**
     * Accepts only HORIZONTAL or VERTICAL; a change raises flag 2, the flag recalc tests, so the
     * next recalc redoes the layout.
     */
    public void setOrientation(int o) {
        if (o != orientation) {
            switch (o) {
                case HORIZONTAL:
                case VERTICAL:
                    orientation = o;
                    break;
                default:
                    throw new IllegalArgumentException("Invalid value for Orientation in JCLegend.  Should be one of VERTICAL or HORIZONTAL");
            }
            setChanged(true, 2);
        }
    }


    public int getSymbolSize() {
        return symbolSize;
    }


    /**
     * Rebuilds the legend only when change flag 2 is set or the component is invalid.
     */
    public void recalc() {
        if (isChanged(2) || !isValid()) {
            Insets in = getInsets();
            // Resets the preferred size to the insets alone; the layout size is added at the end.
            ps = new Dimension(in.left + in.right, in.top + in.bottom);

            // A hidden legend keeps the inset-only size and clears the change flags, so it is not
            // rebuilt until it is shown or changed again.
            if (!isVisible()) {
                setChanged(false, 0);
                return;
            }

            Container parent = getParent();
            if (parent != null && parent instanceof JCChart) {
                JCChart ch = (JCChart)parent;
                boolean vertical = (orientation == VERTICAL);
                cachedVertical = vertical;
                // The lists are created before any view is examined, so indexes stay aligned with
                // getOriginalDataView even for views that add no items.
                legendItems = new Vector();

                int size = ch.getOriginalDataView().size();
                int i;
                for (i = 0; i < size; i++) {
                    legendItems.add(new Vector());
                }

                // Falls back to a 12-point plain helvetica when no font is set; painting reuses
                // the same font.
                cachedFont = getFont();
                if (cachedFont == null) {
                    cachedFont = new Font("helvetica", Font.PLAIN, 12);
                }

                FontMetrics fm = null;
                // getGraphics can return null while the component is not displayable; the
                // resulting exception is swallowed and fm stays null.
                try {
                    Graphics fmg = getGraphics();
                    fm = fmg.getFontMetrics(cachedFont);
                    fmg.dispose();
                } catch (Exception exc) {
                }

                // Without metrics nothing can be measured, so this returns with the change flag
                // still set and a later recalc tries again. legendItems now holds empty lists, and
                // cachedView keeps whatever an earlier complete run left.
                if (fm == null) {
                    return;
                }
                descent = fm.getDescent();
                ascent = fm.getAscent();
                // Example: a font with ascent 12 gives 12 x 12 symbols, unless an image fill
                // supplies its own size.
                symbolSize = ascent;

                cachedView = new CachedViewProps[size];
                for (i = 0; i < size; i++) {
                    List list = (List)legendItems.get(i);
                    ChartDataView view = (ChartDataView)ch.getOriginalDataView().get(i);
                    List series = view.getSeries();

                    // Cache the view properties
                    cachedView[i] = new CachedViewProps();
                    // The snapshot is taken for every view, before the null, empty and hidden
                    // checks below, so drawLegendItem finds props for any view that has items.
                    cacheViewProperties(cachedView[i], view, series);

                    // Runs before the pie branch below reads view.getTransientData().
                    view.calcTransientData();

                    if (series == null) {
                        continue;
                    }

                    // Series come in groups of nseriesperdata, and each group yields one legend
                    // entry labelled by its first series. Example: 8 series with 4 per data give
                    // nseries = 2, using series 0 and 4.
                    int nseriesperdata = view.getNumSeriesPerData();
                    int nseries = series.size() / nseriesperdata;

                    if (nseries == 0) {
                        continue;
                    }

                    int type = view.getChartType();
                    // A view hidden from the legend adds no items, not even a title.
                    if (!view.isVisibleInLegend()) {
                        continue;
                    }
                    String title = view.getName();
                    // Title entry: series stays null and symbolDim is never set, which is exactly
                    // what isTitleItem checks.
                    JCLegendItem li = new JCLegendItem();

                    // HTML titles are laid out by ChartText to get their size, and plain ones are
                    // measured with the font metrics. An empty or null title still adds a
                    // zero-size title entry.
                    if (JCChartUtil.isHTML(title)) {
                        ChartText ctext = new ChartText(ch, title, this);
                        ctext.recalc(true);
                        li.textDim = ctext.getSize();
                        li.contents = ctext;
                    } else {
                        if (title != null && title.length() > 0) {
                            li.textDim = new Dimension(fm.stringWidth(title), fm.getHeight());
                            li.contents = title;
                        } else {
                            li.textDim = new Dimension(0, 0);
                            li.contents = null;
                        }
                    }

                    li.view = view;
                    list.add(li);

                    // Chart type 11 is handled as a pie below; every other type lists series
                    // groups.
                    if (type != 11) {
                        for (int j = 0; j < nseries; j++) {
                            int ndx = j * nseriesperdata;
                            ChartDataViewSeries vs = (ChartDataViewSeries)series.get(ndx);

                            JCLegendItem l = new JCLegendItem();
                            // seriesIndex is the group's first series; candle drawing later
                            // divides it by seriesPerData to get the group number.
                            l.seriesIndex = ndx;
                            l.series = vs;
                            l.view = view;

                            String label = null;
                            int w = 0, h = 0;

                            label = vs.getLabel();
                            if (JCChartUtil.isHTML(label)) {
                                ChartText ctext = new ChartText(ch, label, this);
                                ctext.recalc(true);
                                Dimension dim = ctext.getSize();
                                w = dim.width;
                                h = dim.height;
                                l.contents = ctext;
                            } else {
                                // A plain label is measured with the legend font: width from
                                // stringWidth, height from the full line height.
                                w = fm.stringWidth(label);
                                h = fm.getHeight();
                                l.contents = label;
                            }

                            // The entry is dropped if any series in its group is hidden from the
                            // legend, not just the first one.
                            boolean ok = true;
                            int l_ndx = ndx;
                            for (int seri = 0; seri < nseriesperdata; seri++) {
                                ChartDataViewSeries vs2 = (ChartDataViewSeries)series.get(l_ndx);
                                if (!vs2.isVisibleInLegend()) {
                                    ok = false;
                                    break;
                                }
                                l_ndx++;
                            }
                            if (!ok || !vs.isVisibleInLegend()) {
                                continue;
                            }
                            // textDim is set only for entries that pass the visibility check.
                            l.textDim = new Dimension(w, h);

                            JCFillStyle fillst = vs.getStyle().getFillStyle();
                            // Sets symbolDim and symbol, and the symbolDim marks this entry as a
                            // non-title item.
                            checkStyleForImage(l, fillst, type);
                            list.add(l);
                        }
                    } else {    // pie chart
                        PieChartInfo pi = (PieChartInfo)view.getTransientData();
                        if (pi == null) {
                            continue;
                        }
                        // One slot per series index plus a final slot for the 'other' slice. A
                        // series that appears in several pies is therefore listed once, and
                        // entries come out in series order with 'other' last.
                        JCLegendItem[] slices = new JCLegendItem[series.size() + 1];
                        int other_ndx = series.size();

                        for (int j = 0; j < pi.num_pies; j++) {
                            PieData p = pi.data[j];
                            for (int k = 0; k < p.num_slices_pie; k++) {
                                if (k == p.other_slice) {   // other slice
                                    if (slices[other_ndx] == null) {
                                        JCLegendItem l = new JCLegendItem();
                                        l.seriesIndex = -10;
                                        l.series = null;
                                        l.view = view;

                                        int w = 0, h = 0;
                                        String label = ((JCPieChartFormat)view.getChartFormat()).getOtherLabel();

                                        if (JCChartUtil.isHTML(label)) {
                                            ChartText ctext = new ChartText(ch, label, this);
                                            ctext.recalc(true);
                                            l.textDim = ctext.getSize();
                                            l.contents = ctext;
                                        } else {
                                            l.textDim = new Dimension(fm.stringWidth(label), fm.getHeight());
                                            l.contents = label;
                                        }
                                        JCFillStyle fillst = ((JCPieChartFormat)view.getChartFormat())
                                                        .getOtherStyle().getFillStyle();
                                        checkStyleForImage(l, fillst, type);
                                        slices[other_ndx] = l;
                                    }
                                } else {
                                       // true slice
                                    int seri;
                                    // Slices with a negative index have no series and are skipped.
                                    if ((seri = p.percents[k].index) >= 0) {
                                        if (slices[seri] == null) {
                                            ChartDataViewSeries vs = (ChartDataViewSeries)series.get(seri);
                                            // A hidden series leaves its slot empty, so a later
                                            // pie checks it again and skips it again.
                                            if (!vs.isVisible() || !vs.isVisibleInLegend()) {
                                                continue;
                                            }

                                            JCLegendItem l = new JCLegendItem();
                                            l.seriesIndex = seri;
                                            l.series = vs;
                                            l.view = view;

                                            String label = null;
                                            label = vs.getLabel();
                                            if (JCChartUtil.isHTML(label)) {
                                                ChartText ctext = new ChartText(ch, label, this);
                                                ctext.recalc(true);
                                                l.textDim = ctext.getSize();
                                                l.contents = ctext;
                                            } else {
                                                l.textDim = new Dimension(fm.stringWidth(label), fm.getHeight());
                                                l.contents = label;
                                            }
                                            JCFillStyle fillst = vs.getStyle().getFillStyle();
                                            checkStyleForImage(l, fillst, type);
                                            slices[seri] = l;
                                        }
                                    }
                                }
                            }
                        }
                        // Copies the filled slots in index order, after the view's title entry.
                        for (int j = 0; j < slices.length; j++) {
                            if (slices[j] != null) {
                            list.add(slices[j]);
                             }
                        }
                    }
                }
                // The subclass positions the items (pos, symbolPos, textPos, dim) and returns the
                // space they need, which is added to the inset size.
                Dimension psize = layoutLegend(legendItems, vertical, cachedFont);
                ps.width += psize.width;
                ps.height += psize.height;
            } else {
                // With no JCChart parent there is nothing to list, and the change flag stays set.
                return;
            }
            // The flags are cleared only after a full rebuild, so each early return above leaves
            // the next call to retry.
            setChanged(false, 0);
        }
    }


    /**
     * Decides an item's symbol box. Certain fill patterns on certain chart types make the fill
     * image the symbol, sized by the image itself; otherwise the box is a square of symbolSize.
     * Pattern 12 counts only for types 9 and 10, while pattern 11 counts for types 8 through 12.
     * Example: with no image and symbolSize 12, symbolDim is 12 x 12 and symbol is null.
     */
    protected void checkStyleForImage(JCLegendItem li, JCFillStyle fillst, int type) {
        Image im = null;
        if (type == 9 || type == 10) {
            if (fillst.getPattern() == 12 || fillst.getPattern() == 11) {
                im = fillst.getImage();
            }
        } else if (type == 8 || type == 12 || type == 11) {
            if (fillst.getPattern() == 11) {
                im = fillst.getImage();
            }
        }
        if (im == null) {
            li.symbolDim = new Dimension(getSymbolSize(),
                                            getSymbolSize());
        } else {
            li.symbolDim = new Dimension(im.getWidth(null),
                                            im.getHeight(null));
        }
        li.symbol = im;
    }


    /**
     * Implemented by subclasses: sets each item's positions and sizes from the lists built by
     * recalc and returns the size the items need; recalc adds the insets to it.
     */
    public abstract Dimension layoutLegend(List legendItems, boolean vertical, Font font);


    /**
     * Copies the view's visibility, type, series-per-data, inversion and outline colour into
     * props, plus per-series visibility when the view has series. inverted is true when the view's
     * X axis is vertical.
     */
    void cacheViewProperties(CachedViewProps props, ChartDataView dataView, List list) {
        props.view = dataView;
        props.visible = dataView.isVisible();
        props.visibleInLegend = dataView.isVisibleInLegend();
        props.chartType = dataView.getChartType();
        props.seriesPerData = dataView.getNumSeriesPerData();
        props.inverted = dataView.getXAxis().vertical;
        props.outlineColor = dataView.getOutlineColor();

        if (list == null) {
            props.seriesList = null;
            props.seriesProps = null;
        } else {
            props.seriesList = list;
            props.seriesProps = new CachedSeriesProps[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ChartDataViewSeries cds = (ChartDataViewSeries)list.get(i);
                props.seriesProps[i] = new CachedSeriesProps();
                props.seriesProps[i].series = cds;
                props.seriesProps[i].visible = cds.isVisible();
                props.seriesProps[i].visibleInLegend = cds.isVisibleInLegend();
            }
        }

    }


    /**
     * Both branches return the superclass value.
     */
    public boolean getChanged() {
        Container parent = getParent();
        if (parent != null && parent instanceof JCChart) {
            return (super.getChanged());
        } else {
            return (super.getChanged());
        }
    }


    /**
     * Draws nothing until recalc has built cachedView and the legend sits in a JCChart.
     */
    public void paintComponent(Graphics g) {
        if (!isVisible()) {
            return;
        }
        if (g == null) {
            return;
        }

        Container parent = getParent();
        if (cachedView == null || parent == null || !(parent instanceof JCChart)) {
            return;
        }
        JCChart ch = (JCChart)parent;
        super.paintComponent(g);
        boolean newgraphics = false;
        Rectangle rect = getDrawingArea();
        if (!newgraphics) {
            newgraphics = true;
            // Draws on a copy so the translation and clip do not leak back to the caller, and item
            // positions become relative to the drawing area's top-left corner. The clip is one
            // pixel wider and taller so outlines on the right and bottom edges stay visible.
            g = g.create();
            g.translate(rect.x, rect.y);
            g.clipRect(0, 0, rect.width + 1, rect.height + 1);
        }

        for (int i = 0; i < legendItems.size(); i++) {
            List list = (List)legendItems.get(i);
            for (int j = 0; j < list.size(); j++) {
                JCLegendItem item = (JCLegendItem)list.get(j);
                drawLegendItem(g, ch, cachedFont, item);
            }
        }

        if (newgraphics) {
            g.dispose();
        }
        // Painting also clears the change flags.
        setChanged(false, 0);
    }


    /**
     * Draws one item. A title entry gets its text only; any other item gets a symbol chosen by
     * chart type at pos + symbolPos, then its label at pos + textPos.
     */
    public void drawLegendItem(Graphics g, JCChart ch, Font font, JCLegendItem item) {

        CachedViewProps prop = null;
        boolean inverted = false;
        int type = 0;
        boolean showopen = true, showclose = true, openclosefullwidth = false;
        boolean complex = false;
        Color borderColor2 = null;   // used to draw the border around the bars
        int startx, starty, endx, endy, start2x, start2y, endx2, endy2;

        if (item.view != null) {
            // Looks up the cached snapshot by view identity; if none matches, type stays 0 and the
            // defaults above apply.
            for (int i = 0; i < cachedView.length; i++) {
                if (cachedView[i].view == item.view) {
                    prop = cachedView[i];
                    inverted = prop.inverted;
                    type = prop.chartType;

                    showopen = true;
                    showclose = true;
                    openclosefullwidth = false;
                    borderColor2 = prop.outlineColor;
                    // Type 6 reads which open and close ticks to show and whether they span the
                    // full symbol; type 7 reads whether candles use the complex styles.
                    if (type == 6) {
                        JCHLOCChartFormat format = (JCHLOCChartFormat)item.view.getChartFormat();
                        showopen = format.isShowingOpen();
                        showclose = format.isShowingClose();
                        openclosefullwidth = format.isOpenCloseFullWidth();
                    }

                    if (type == 7) {
                        complex = ((JCCandleChartFormat)item.view.getChartFormat()).isComplex();
                    }
                    break;
                }
            }
        }
        // Colour and font are reset first, since style drawing for earlier items may have changed
        // them on the shared Graphics.
        if (g.getColor() != getForeground()) {
            g.setColor(getForeground());
        }
        if (g.getFont() != cachedFont) {
            g.setFont(cachedFont);
        }
        // With no cached outline colour, box symbols use the chart area's foreground as their
        // border.
        if (borderColor2 == null) {
            borderColor2 = ch.getChartArea().getForeground();
        }
        if (isTitleItem(item)) {
            if (item.contents instanceof String) {
                // drawString takes a baseline, so the ascent is added to the item's top edge.
                g.drawString((String)
                                item.contents,
                                item.pos.x + item.textPos.x,
                                item.pos.y + item.textPos.y + ascent);
            } else if (item.contents instanceof ChartText) {
                ChartText ctext = (ChartText)item.contents;
                ctext.setLocation(item.pos.x + item.textPos.x, item.pos.y + item.textPos.y);
                ctext.draw(g);
            }
            return;
        }
        // Absolute top-left corner of the symbol box in the translated Graphics.
        int symx = item.pos.x + item.symbolPos.x;
        int symy = item.pos.y + item.symbolPos.y;

        // Stroke symbols use the smaller side so they stay inside a non-square, image-sized box.
        int minwh = Math.min(item.symbolDim.width, item.symbolDim.height);

        if (item.series != null) {
            JCChartStyle style = item.series.getStyle();

            switch (item.view.getChartType()) {
                case 0:

                    // Draws a horizontal line through the middle of the box, width - 1 long so it
                    // ends inside the box.
                    if (style.getLineStyle().updateGraphics(g, item.symbolDim.width - 1)) {
                        style.getLineStyle().drawLine(g, symx, symy + (item.symbolDim.height / 2), symx + item.symbolDim.width - 1, symy + item.symbolDim.height / 2);
                        style.getLineStyle().resetGraphics(g);
                    }
                    break;
                case 1:
                    break;
                // Types 5 and 6 draw a vertical stroke, or a horizontal one when inverted; type 6
                // adds open and close ticks. Example, 12 x 12 box, not inverted: the stroke is at
                // symx+6 from symy to symy+12. The open tick is at symy+8 from symx+2 to symx+6,
                // and the close tick at symy+4 from symx+6 to symx+9. Full width stretches them to
                // symx+9 and from symx+2.
                case 5:
                case 6:
                    if (style.getLineStyle().updateGraphics(g)) {
                        if (inverted) {
                            startx = symx;
                            endx = symx + (item.symbolDim.width - 1);
                            endy = starty = symy + minwh / 2;
                        } else {
                            startx = endx = symx + item.symbolDim.width / 2;
                            starty = symy;
                            endy = symy + minwh;
                        }

                        style.getLineStyle().drawLine(g, startx, starty, endx, endy);

                        if (type != 5) {
                            if (showopen) {
                                if (inverted) {
                                    // left tick
                                    endx2 = start2x = symx + 2;
                                    start2y = symy + 1;

                                    if (openclosefullwidth) {
                                        endy2 = symy + minwh - 2;
                                    } else {
                                        endy2 = symy + minwh / 2;
                                    }
                                } else {
                                    // bottom tick
                                    start2x = symx + 2;

                                    if (openclosefullwidth) {
                                        endx2 = symx - 3 + item.symbolDim.width;
                                    } else {
                                        endx2 = symx + item.symbolDim.width / 2;
                                    }

                                    endy2 = start2y = symy + (int)Math.round((minwh * 2.0) / 3.0);
                                }

                                style.getLineStyle().drawLine(g, start2x, start2y, endx2, endy2);
                            }

                            if (showclose) {
                                if (inverted) {
                                    // right tick
                                    endx2 = start2x = symx - 3 + item.symbolDim.width;
                                    // does it start at center of bounding box
                                    if (openclosefullwidth) {
                                        start2y = symy + 1;
                                    } else {
                                        start2y = symy + minwh / 2;
                                    }

                                    endy2 = symy + minwh - 2;
                                } else {
                                    // top tick
                                    if (openclosefullwidth) {
                                        start2x = symx + 2;
                                    } else {
                                        start2x = symx + item.symbolDim.width / 2;
                                    }

                                    endx2 = symx - 3 + item.symbolDim.width;
                                    endy2 = start2y = symy + minwh / 3;
                                }

                                style.getLineStyle().drawLine(g, start2x, start2y, endx2, endy2);
                            }
                            style.getLineStyle().resetGraphics(g);
                        }
                    }
                    break;
                case 7:
                    // The candle width is rounded down to even so that swidth / 2 is the exact
                    // centre. Example: width 13 becomes 12 with centre symx+6. At height 12 the
                    // wicks run from symy to symy+4 and from symy+8 to symy+12, and the body sits
                    // at symx+3, symy+4, 6 wide and 4 tall.
                    int swidth = (item.symbolDim.width % 2 == 0 ? item.symbolDim.width : item.symbolDim.width - 1);

                    int height = minwh;

                    if (inverted) {
                        startx = symx;
                        endx = symx + 2;
                        starty = endy = symy + height / 2;
                    } else {
                        startx = endx = symx + swidth / 2;
                        starty = symy;
                        endy = symy + height / 3;
                    }

                    if (style.getLineStyle().updateGraphics(g)) {
                        style.getLineStyle().drawLine(g, startx, starty, endx, endy);

                        if (inverted) {
                            startx = symx - 3 + swidth;
                            endx = symx + (swidth - 1);
                            starty = endy = symy + height / 2;
                        } else {
                            startx = endx = symx + swidth / 2;
                            starty = symy + (height * 2) / 3;
                            endy = symy + height;
                        }

                        style.getLineStyle().drawLine(g, startx, starty, endx, endy);
                        style.getLineStyle().resetGraphics(g);
                    }
                    // now the open close body
                    if (inverted) {
                        symx += 3;

                        symy += 3;
                        swidth -= 7;
                        height -= 7;
                    } else {
                        symx += 3;
                        symy += height / 3;
                        swidth -= 6;
                        height = (int)Math.round(height / 3.0);
                    }
                    JCChartStyle fillstyle2 = style;
                    JCChartStyle borderstyle2 = style;
                    // Complex candles take the rising fill and outline styles for the series
                    // group, seriesIndex / seriesPerData; for example, series 8 with 4 per data is
                    // group 2. Plain candles are not filled and use the series style only for the
                    // outline.
                    if (complex) {
                        JCCandleChartFormat format = (JCCandleChartFormat)item.view.getChartFormat();
                        fillstyle2 = format.getRisingCandleStyle(item.seriesIndex / prop.seriesPerData);
                        borderstyle2 = format.getCandleOutlineStyle(item.seriesIndex / prop.seriesPerData);
                        fillstyle2.getFillStyle().fillRect(g, symx, symy, swidth, height);
                    }
                    if (borderstyle2.getLineStyle().updateGraphics(g)) {
                        g.drawRect(symx, symy, swidth, height);
                        borderstyle2.getLineStyle().resetGraphics(g);
                    }
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    // An image symbol is drawn at its own size, and pattern 11 also outlines it.
                    // Otherwise the box is filled and outlined one pixel inside symbolDim.
                    if (item.symbol != null && item.symbol instanceof Image) {
                        g.drawImage((Image)item.symbol, symx, symy, null);
                        if (style.getFillStyle().getPattern() == 11) {
                            style.getFillStyle().drawOutlineRect(g, symx, symy, item.symbolDim.width - 1, item.symbolDim.height - 1, borderColor2);
                        }
                        break;
                    }
                    style.getFillStyle().fillOutlineRect(g, symx, symy, item.symbolDim.width - 1, item.symbolDim.height - 1, borderColor2);
                    break;

                default:

                    // Other types get a line across the full box width.
                    if (style.getLineStyle().updateGraphics(g)) {
                        style.getLineStyle().drawLine(g, symx, symy + (item.symbolDim.height / 2), symx + item.symbolDim.width, symy + (item.symbolDim.height / 2));
                        style.getLineStyle().resetGraphics(g);
                    }
                    break;
            }

            // only these types get a symbol drawn over the legend line
            switch (item.view.getChartType()) {
                // The point symbol is centred in the box and sized to the box width.
                case 0:
                case 1:
                    style.getSymbolStyle().draw(g, symx + item.symbolDim.width / 2, symy + item.symbolDim.height / 2, item.symbolDim.width);
                    break;
            }
        } else if (item.view != null) {
            switch (type) {
                case 11:
                    ((JCPieChartFormat)item.view.getChartFormat()).getOtherStyle().getFillStyle().fillOutlineRect(g, symx, symy, item.symbolDim.width - 1, item.symbolDim.height - 1, borderColor2);
                    break;
            }
        }

        // Line and fill styles may have changed the colour or font, so both are restored before
        // the label is drawn.
        if (g.getColor() != getForeground()) {
            g.setColor(getForeground());
        }
        if (g.getFont() != cachedFont) {
            g.setFont(cachedFont);
        }
        if (item.contents instanceof String) {
            g.drawString((String)
                            item.contents,
                            item.pos.x + item.textPos.x,
                            item.pos.y + item.textPos.y + ascent);
        } else if (item.contents instanceof ChartText) {
            ChartText ctext = (ChartText)item.contents;
            ctext.setLocation(item.pos.x + item.textPos.x, item.pos.y + item.textPos.y);
            ctext.draw(g);
        }
    }


    public boolean isTitleItem(JCLegendItem item) {
        return item.series == null && item.symbolDim == null;
    }


    /**
     * A non-null superclass size wins. Otherwise recalc runs and a copy of ps is returned, so
     * callers cannot change the cached size.
     */
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        if (dim != null) {
            return dim;
        }
        recalc();
        return new Dimension(ps);
    }


    /**
     * Hit test for a point in chart coordinates. The point is shifted into drawing-area
     * coordinates in place, so the caller's Point changes. An item's pickRectangle is used when
     * set, otherwise its pos and dim. The break leaves only the inner loop, so when items from
     * several views contain the point, the one from the last view wins.
     */
    JCDataIndex pick(Point p, ChartDataView dataView) {
        Rectangle rect = getDrawingArea();
        p.x -= rect.x;
        p.y -= rect.y;
        JCLegendItem item = null;


        for (int i = 0; i < legendItems.size(); i++) {
            List list = (List)legendItems.get(i);
            for (int j = 0; j < list.size(); j++) {
                JCLegendItem item2 = (JCLegendItem)list.get(j);
                Rectangle r1 = item2.pickRectangle;
                if (r1 == null && item2.pos != null && item2.dim != null) {
                    r1 = new Rectangle(item2.pos, item2.dim);
                }
                if (r1 != null && r1.contains(p.x, p.y)) {
                    item = item2;
                    break;
                }
            }
        }

        // Defaults to no view, no series and index -1. These are filled only when an item was hit
        // and it belongs to dataView, or to any view when dataView is null. A title hit gives the
        // view with a null series and index -1; the pie 'other' entry gives index -10.
        JCDataIndex pe = new JCDataIndex(-1, null, -1);
        pe.obj = this;
        Container parent = getParent();
        if (item != null && parent != null && parent instanceof JCChart) {
            ChartDataView vi = (item).view;
            if (dataView == null || vi == dataView) {
                pe.dataView = vi;
                pe.series = (item).series;
                pe.seriesIndex = (item).seriesIndex;
            }
        }
        return pe;
    }






}
