/*
 * Builds, paints and hit-tests a chart legend from the data views of its parent JCChart. recalc()
 * rebuilds one list of JCLegendItem per data view: a title item, then one item per series group,
 * or, for pie views, one per series plus a shared "other slice" item. Text is measured with font
 * metrics, and the lists go to the subclass's layoutLegend, whose returned size is added to the
 * insets to give the preferred size. recalc also caches view flags, the font, the ascent and the
 * orientation, which paintComponent, drawLegendItem and pick read, so recalc must complete before
 * painting or picking yields anything.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.Vector;

/**
 * The abstract base class for chart legends.
 * <code>JCLegend</code> declares various public members
 * used by the setting and getting of legend properties.
 */

public abstract class JCLegend extends ChartRegion {

	/**
	 * The legend starts non-opaque and hidden, so recalc reports only the insets size and
	 * paintComponent draws nothing until it is made visible.
	 */
	public JCLegend() {
		super();
		setOpaque(false);
		setVisible(false);
	}

	/**
	 * @jc.visibility package-external
	 * @jc.group position
	 */
	protected int anchor = EAST;

	public int getAnchor() {
		return anchor;
	}

	/**
	 * The orientation of the legend.
	 */
	protected int orientation = VERTICAL;

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Setting the current value returns without flagging a change. Any value other than the eight
	 * compass constants throws and leaves anchor untouched.
	 */
	public void setAnchor(int newAnchor) {
		if (newAnchor == anchor) {
			return;
		}
		switch (newAnchor) {
		case EAST:
		case WEST:
		case NORTH:
		case SOUTH:
		case NORTHEAST:
		case SOUTHEAST:
		case NORTHWEST:
		case SOUTHWEST:
			anchor = newAnchor;
			break;
		default:
			throw new IllegalArgumentException("Invalid Anchor value in JCLegend.  Should be one " +
					"of NORTH, SOUTH, EAST, WEST, NORTHEAST, SOUTHEAST, NORTHWEST or SOUTHWEST");
		}
		setChanged(true, 9);
	}

	/**
	 * Same pattern as setAnchor: an unchanged value is a no-op, and anything but HORIZONTAL or
	 * VERTICAL throws before the field changes.
	 */
	public void setOrientation(int orient) {
		if (orient == orientation)
			return;

		switch (orient) {
		case HORIZONTAL:
		case VERTICAL:
			orientation = orient;
			break;
		default:
			throw new IllegalArgumentException("Invalid value for Orientation in JCLegend.  Should be one of VERTICAL or HORIZONTAL");
		}
		setChanged(true, 2);
		return;
	}

	public int getSymbolSize() {
		return symbolSize;
	}

	/**
	 * Legend location indicator values
	 * @jc.constant
	 * @jc.visibility package-external
	 * @jc.topic.description JCLegend Location
	 */
	public static final int
	NORTH = 0x10,
	SOUTH = 0x20,
	EAST = 0x01,
	WEST = 0x02,
	NORTHEAST = NORTH+EAST,
	NORTHWEST = NORTH+WEST,
	SOUTHEAST = SOUTH+EAST,
	SOUTHWEST = SOUTH+WEST;

	/**
	 * NORTH and SOUTH use the high nibble and EAST and WEST the low nibble, so a combined anchor
	 * splits with these masks: NORTHEAST is 0x11, 0x11 & 0xF0 gives 0x10 (NORTH) and 0x11 & 0x0F
	 * gives 0x01 (EAST).
	 */
	public static final int NORTHSOUTH_MASK = 0xF0;
	public static final int EASTWEST_MASK = 0x0F;

	/**
	 * Orientation definitions
	 * @jc.visibility package-external
	 * @jc.topic.description JCLegend Orientation
	 * @jc.group format
	 */
	public static final int
	HORIZONTAL = 0,
	VERTICAL = 1;

	/**
	 * The legend items, one list per data view.
	 */
	protected List legendItems = null;
	/**
	 * Preferred size from the last recalc: the insets plus the size returned by layoutLegend.
	 */
	protected Dimension ps = new Dimension();
	
	/**
	 * Metrics and properties cached by recalc() for painting and picking.
	 */
	protected int symbolSize = 8;
	/**
	 * Set from the font metrics in recalc. Text is drawn at item top plus ascent to get the
	 * baseline.
	 */
	protected int ascent = 0;
	protected int 	descent = 0;
	protected boolean cachedVertical = false;
	protected transient Font cachedFont;
	/**
	 * One entry per original data view, at the same index as legendItems. drawLegendItem finds
	 * entries by view identity.
	 */
	protected transient CachedViewProps[] cachedView = null;

	/**
	 * recalc adds the returned dimension to the insets. Drawing and picking read each item's pos,
	 * textPos, symbolPos, dim and pickRectangle, none of which recalc sets itself.
	 */
	abstract public Dimension layoutLegend(List items, boolean vertical, Font font);

	public void recalc() {
		// Skips the rebuild when change flag 2 is clear and the component is valid.
		if (!isChanged(2) && isValid()) {
			return;
		}
		Insets insets = getInsets();
		// ps is reset to insets only, so a hidden legend, or one without a JCChart parent, still
		// reports its border size.
		ps = new Dimension(insets.left+insets.right,
				insets.top+insets.bottom);
		if (!isVisible()) {
			setChanged(false, 0);
			return;
		}
		Container parent = getParent();

		// Without a JCChart parent nothing is rebuilt and the change flags stay set.
		if (parent != null && parent instanceof JCChart) {
			JCChart chart = (JCChart) parent;
			boolean vert = (orientation == JCLegend.VERTICAL);
			cachedVertical = vert;
			// The lists are rebuilt from scratch, one inner list per original data view, so index
			// i matches chart.getOriginalDataView().get(i).
			legendItems = new Vector();
			int numViews = chart.getOriginalDataView().size();
			for (int i = 0; i < numViews; i++) {
				legendItems.add(new Vector());
			}
			cachedFont = getFont();
			if (cachedFont == null) {
				cachedFont = new Font("helvetica", Font.PLAIN, 12);
			}
			FontMetrics fm = null;
			// If no Graphics is available, the exception is swallowed and recalc returns with the
			// change flag still set, so a later call retries.
			try {
				Graphics g = getGraphics();
				fm = g.getFontMetrics(cachedFont);
				g.dispose();
			} catch (Exception ex) {};
			if (fm == null) {
				return;
			}
			descent = fm.getDescent();
			ascent = fm.getAscent();
			// Plain symbols are squares as tall as the font ascent: an ascent of 12 gives 12x12
			// symbols unless a fill image replaces them.
			symbolSize = ascent;
			cachedView = new CachedViewProps[numViews];
			for (int i = 0; i < numViews; i++) {
				List viewItems = (List) legendItems.get(i);
				ChartDataView dt = (ChartDataView) chart.getOriginalDataView().get(i);
				List series = dt.getSeries();
				cachedView[i] = new CachedViewProps();
				// Properties are cached even when series is null, so every cachedView slot is
				// filled.
				cacheViewProperties(cachedView[i], dt, series);
				dt.calcTransientData();
				if (series == null) {
					continue;
				}
				int seriesPerData = dt.getNumSeriesPerData();
				// Counts series groups with integer division: 8 series at 4 per data gives 2
				// items, and 7 at 2 per data gives 3, dropping the leftover series.
				int series_len = series.size()/seriesPerData;
				if (series_len == 0) {
					// No series defined, continue on
					continue;
				}
				int chartType = dt.getChartType();
				// Views hidden from the legend add no items at all, not even a title.
				if (dt.isVisibleInLegend()) {
					String dataLabel = dt.getName();
					JCLegendItem titleItem = new JCLegendItem();
					if (JCChartUtil.isHTML(dataLabel)) {
						ChartText ct = new ChartText(chart, dataLabel, this);
						ct.recalc(true);
						titleItem.textDim = ct.getSize();
						titleItem.contents = ct;
					} else {
						// A null or empty name gives a zero size and null contents, so nothing is
						// drawn for the title.
						if (dataLabel != null && dataLabel.length() > 0) {
							titleItem.textDim = new Dimension(fm.stringWidth(dataLabel), fm.getHeight());
							titleItem.contents = dataLabel;
						} else {
							titleItem.textDim = new Dimension(0,0);
							titleItem.contents = null;
						}
					}
					titleItem.view = dt;
					viewItems.add(titleItem);
					if (chartType == 11) { // pie chart
						PieChartInfo pinfo = (PieChartInfo) dt.getTransientData();
						// Without pie data the view keeps only its title item.
						if (pinfo == null) {
							continue;
						}
						// Slots are indexed by series index, with the last slot for the shared
						// other slice. With 3 series, slots 0 to 2 hold series and slot 3 holds
						// "other". Each series thus appears once across all pies, in series order,
						// with "other" last.
						JCLegendItem[] pieItems = new JCLegendItem[series.size()+1];
						for (int k = 0; k < pinfo.num_pies; k++) {
							PieData pie_data = pinfo.data[k];
							for (int j = 0; j < pie_data.num_slices_pie; j++) {
								// The other-slice item is built once and marked with seriesIndex
								// -10 and no series.
								if (j == pie_data.other_slice) { // This is the "other slice"
									if (pieItems[series.size()] == null) {
										JCLegendItem newItem = new JCLegendItem();
										newItem.seriesIndex = -10; // Marks the "other slice" item
										newItem.series = null;
										newItem.view = dt;
										String s = ((JCPieChartFormat) 
												dt.getChartFormat()).getOtherLabel();

										if (JCChartUtil.isHTML(s)) {
											ChartText ct =
												new ChartText(chart, s, this);
											ct.recalc(true);
											newItem.textDim = ct.getSize();
											newItem.contents = ct;
										} else {
											newItem.textDim = new Dimension(fm.stringWidth(s),
													fm.getHeight());
											newItem.contents = s;
										}
										JCFillStyle fs = ((JCPieChartFormat)
												dt.getChartFormat()).getOtherStyle().getFillStyle();
										checkStyleForImage(newItem, fs, chartType);
										pieItems[series.size()] = newItem;
									}
									continue;
								}
								// Maps the slice back to its series. Negative indexes and series
								// already placed are skipped.
								int index = pie_data.percents[j].index;
								if (index < 0) {
									continue;
								}
								if (pieItems[index] != null) {
									continue;
								}
								ChartDataViewSeries thisSeries = (ChartDataViewSeries) series.get(index);
								// Hidden series leave their slot empty and are simply not listed.
								if (!thisSeries.isVisible() || !thisSeries.isVisibleInLegend()) {
									continue;
								}
								JCLegendItem newItem = new JCLegendItem();
								newItem.seriesIndex = index;
								newItem.series = thisSeries;
								newItem.view = dt;
								String s = thisSeries.getLabel();

								if (JCChartUtil.isHTML(s)) {
									ChartText ct = new ChartText(chart, s, this);
									ct.recalc(true);
									newItem.textDim = ct.getSize();
									newItem.contents = ct;
								} else {
									newItem.textDim = new Dimension(fm.stringWidth(s), fm.getHeight());
									newItem.contents = s;
								}
								JCFillStyle fs = thisSeries.getStyle().getFillStyle();
								checkStyleForImage(newItem, fs, chartType);
								pieItems[index] = newItem;
							}
						}
						for (int j = 0; j < pieItems.length; j++) {
							if (pieItems[j] == null) {
								continue;
							}
							viewItems.add(pieItems[j]);
						}
					} else {

						for (int j = 0; j < series_len; j++) {
							// Each item stands for a group and uses the group's first series: with
							// 4 series per data, j = 2 uses series 8.
							int k = j*seriesPerData;
							ChartDataViewSeries thisSeries = (ChartDataViewSeries) series.get(k);
							JCLegendItem newItem = new JCLegendItem();
							newItem.seriesIndex = k;
							newItem.series = thisSeries; 
							newItem.view = dt;
							String s = null;
							int sHeight = 0;
							int sWidth = 0;
							s = thisSeries.getLabel();

							if (JCChartUtil.isHTML(s)) {
								ChartText ct = new ChartText(chart, s, this);
								ct.recalc(true);
								Dimension newDim = ct.getSize();
								sWidth = newDim.width;
								sHeight = newDim.height;
								newItem.contents = ct;
							} else {
								sWidth = fm.stringWidth(s);
								sHeight = fm.getHeight();
								newItem.contents = s;
							}
							// The whole group is omitted if any series in it is hidden from the
							// legend. textDim is only stored for items that survive this check.
							boolean showSeries = true;
							int si = k;
							for (int count = 0; count < seriesPerData; count++) {
								if (!((ChartDataViewSeries) series.get(si)).isVisibleInLegend()) {
									showSeries = false;
									break;
								}
								si++;
							}
							if (!showSeries || !thisSeries.isVisibleInLegend()) {
								continue;
							}
							newItem.textDim =  new Dimension(sWidth, sHeight);
							JCFillStyle fs = thisSeries.getStyle().getFillStyle();
							checkStyleForImage(newItem, fs, chartType);
							viewItems.add(newItem);
						}
					}
				}
			}
			// Layout runs once, after every view's list is built.
			Dimension legendDim = layoutLegend(legendItems, vert, cachedFont);
			ps.width += legendDim.width;
			ps.height += legendDim.height;

			// The change flags are cleared only when the rebuild reaches this point.
			setChanged(false, 0);
		}
	}

	/**
	 * The fill image becomes the legend symbol only for types 9 and 10 with pattern 11 or 12, and
	 * for types 8, 11 and 12 with pattern 11. Everything else gets a square of symbolSize.
	 * Image.getWidth(null) and getHeight(null) return -1 while the size is not yet known.
	 */
	protected void checkStyleForImage(JCLegendItem newItem, JCFillStyle fs, int chartType) {
		Image image = null;
		// Only some chart types and image fill patterns use the fill image as legend symbol
		if (((chartType == 9 || chartType == 10) && 
				(fs.getPattern() == 12 
				|| fs.getPattern() == 11))
				|| ((chartType == 8  
						|| chartType == 12
						|| chartType == 11) &&
						(fs.getPattern() == 11))) {
			image = fs.getImage();
		}
		if (image == null) {
			newItem.symbolDim = new Dimension(getSymbolSize(), getSymbolSize());
		} else {
			newItem.symbolDim = new Dimension(image.getWidth(null), image.getHeight(null));
		}
		newItem.symbol = image;
	}
	/**
	 * Caches the view and series properties used when drawing the legend.
	 */
	void cacheViewProperties(CachedViewProps cachedView, ChartDataView dt, List series) {
		cachedView.view = dt;
		cachedView.visible = dt.isVisible();
		cachedView.visibleInLegend = dt.isVisibleInLegend();
		cachedView.chartType = dt.getChartType();
		cachedView.seriesPerData = dt.getNumSeriesPerData();
		// An x axis that is vertical marks the view as inverted, which turns the HLOC and candle
		// symbols sideways when drawing.
		cachedView.inverted = dt.getXAxis().vertical;
		cachedView.outlineColor = dt.getOutlineColor();
		if (series == null) {
			cachedView.seriesList = null;
			cachedView.seriesProps = null;
			return;
		}
		cachedView.seriesList = series;
		cachedView.seriesProps = new CachedSeriesProps[series.size()];
		for (int j = 0; j < series.size(); j++) {
			ChartDataViewSeries thisSeries = (ChartDataViewSeries) series.get(j);
			cachedView.seriesProps[j] = new CachedSeriesProps();
			cachedView.seriesProps[j].series = thisSeries;
			cachedView.seriesProps[j].visible = thisSeries.isVisible();
			cachedView.seriesProps[j].visibleInLegend = thisSeries.isVisibleInLegend();
		}
	}

	public boolean getChanged() {
		Container parent = getParent();
		if (parent != null && parent instanceof JCChart) {
			return super.getChanged();
		}
		return super.getChanged();
	}

	public void paintComponent(Graphics gc) {
		// Nothing is painted while hidden, with no Graphics, before recalc has filled cachedView,
		// or outside a JCChart.
		if (!isVisible()) {
			return;
		}
		if (gc == null) {
			return;
		}
		Container parent = getParent();

		if (cachedView == null || parent == null || !(parent instanceof JCChart)) {
			return;
		}
		JCChart chart = (JCChart) parent;

		super.paintComponent(gc);

		boolean drawLegend = false;

		Rectangle rect = getDrawingArea();

		if (!drawLegend) {

			/*
			 * Translate to our origin and add a clip for our area.
			 */
			drawLegend = true;
			// Works on a copy translated to the drawing area's origin, so item positions are
			// relative to it. The clip is one pixel wider and taller so the right and bottom edges
			// still show. The copy is disposed so the caller's transform and clip are untouched.
			gc = gc.create();
			gc.translate(rect.x, rect.y);
			gc.clipRect(0,0,rect.width+1,rect.height+1);
		}
		boolean vert = cachedVertical;
		for (int i = 0; i < legendItems.size(); i++) {
			List viewItems = (List) legendItems.get(i);
			for (int j = 0; j < viewItems.size(); j++) {
				JCLegendItem thisItem = (JCLegendItem) viewItems.get(j);
				drawLegendItem(gc, chart, cachedFont, thisItem);
			}
		}
		if (drawLegend) {
			gc.dispose();
		}
		// A completed paint also clears the change flags.
		setChanged(false, 0);
		return;
	}

	public void drawLegendItem(Graphics gc, JCChart chart, Font useFont, JCLegendItem thisItem) {
		CachedViewProps thisCachedView = null;
		boolean inverted = false;
		int chartType = 0;
		boolean showOpen = true;
		boolean showClose = true;
		boolean fullTickWidth = false;
		boolean isComplex = false;
		Color outlineColor = null;

		JCChart parentChart = (JCChart) getParent();
		if (thisItem.view != null) {
			// The cached view is matched by reference. If none matches, chartType stays 0 and the
			// defaults below apply.
			for (int k = 0; k < cachedView.length; k++) {
				if (cachedView[k].view == thisItem.view) {
					thisCachedView = cachedView[k];
					inverted = thisCachedView.inverted;
					chartType = thisCachedView.chartType;
					showOpen = true;
					showClose = true;
					fullTickWidth = false;
					outlineColor = thisCachedView.outlineColor;
					// Type 6 takes the open and close tick options from its format, and type 7
					// takes the complex flag.
					if (chartType == 6) {
						JCHLOCChartFormat fmt = (JCHLOCChartFormat) thisItem.view.getChartFormat();
						showOpen = fmt.isShowingOpen();
						showClose = fmt.isShowingClose();
						fullTickWidth = fmt.isOpenCloseFullWidth();
					}
					if (chartType == 7) {
						JCCandleChartFormat fmt = (JCCandleChartFormat) thisItem.view.getChartFormat();
						isComplex = fmt.isComplex();
					}
					break;
				}
			}
		}
		// Compared by reference, then reset to the legend foreground and cached font before
		// drawing.
		if (gc.getColor() != getForeground()) {
			gc.setColor(getForeground());
		}
		if (gc.getFont() != cachedFont) {
			gc.setFont(cachedFont);
		}

		// With no view outline color, the chart area's foreground is used.
		if (outlineColor == null) {
			outlineColor = chart.getChartArea().getForeground();
		}
		if (isTitleItem(thisItem)) {
			// Title item
			if (thisItem.contents instanceof String) {
				// The baseline is item top plus ascent: pos.y 20, textPos.y 2 and ascent 10 put it
				// at 32.
				gc.drawString((String) thisItem.contents,
						thisItem.pos.x+thisItem.textPos.x,
						thisItem.pos.y+thisItem.textPos.y + ascent);
			} else if (thisItem.contents instanceof ChartText) {
				ChartText ct = (ChartText) thisItem.contents;
				ct.setLocation(thisItem.pos.x+thisItem.textPos.x,
						thisItem.pos.y+thisItem.textPos.y);
				ct.draw(gc);
			}
		} else {
			String s = null;
			int symX = thisItem.pos.x + thisItem.symbolPos.x;
			int symY = thisItem.pos.y + thisItem.symbolPos.y;
			int x1,x2,y1,y2, minSymbolDim;
			// The smaller side of the symbol box, so vertical strokes stay inside a square even
			// when an image made the box non-square.
			minSymbolDim = Math.min(thisItem.symbolDim.width, thisItem.symbolDim.height);
			if (thisItem.series != null) {
				JCChartStyle style = thisItem.series.getStyle();
				// Series items switch on the view's current chart type, while the HLOC and
				// other-slice branches below use the cached type.
				switch (thisItem.view.getChartType()) {
				case 0:
					// A line across the middle of the box, then the case-1 symbol centered on it.
					if (style.getLineStyle().updateGraphics(gc, thisItem.symbolDim.width-1)) {
						((Graphics2D)gc).draw(new Line2D.Double(symX,
								symY + thisItem.symbolDim.height/2,
								symX + thisItem.symbolDim.width-1,
								symY + thisItem.symbolDim.height/2));
						style.getLineStyle().resetGraphics(gc); // Reset
					}
					// fall through: the symbol is drawn over the line
				case 1:
					style.getSymbolStyle().draw(gc, 
							symX + thisItem.symbolDim.width/2,
							symY + thisItem.symbolDim.height/2,
							thisItem.symbolDim.width, parentChart.shouldAntiAlias());
					break;
				case 5:
				case 6:
					// The main bar runs down the center, or across the middle when inverted: for a
					// 12x12 box at (0,0), not inverted, it is x = 6 from y = 0 to 12.
					if (style.getLineStyle().updateGraphics(gc)) {
						if (inverted) {
							x1 = symX;
							x2 = symX + (thisItem.symbolDim.width-1);
							y1 = y2 = symY + minSymbolDim/2;
						} else {
							x1 = x2 = symX + thisItem.symbolDim.width/2;
							y1 = symY;
							y2 = symY + minSymbolDim;
						}
						((Graphics2D)gc).draw(new Line2D.Double(x1,y1,x2,y2));
						// Cached type 5 draws only the main bar.
						if (chartType == 5) {
							style.getLineStyle().resetGraphics(gc); // Reset
							break;
						}
						// Not inverted with min 12: the open tick sits at y = round(24/3) = 8 from
						// symX+2 to symX+6, or to symX+9 at full width. The close tick sits at y =
						// 4 and ends at symX+9.
						if (showOpen) {
							if (inverted) {
								x1 = x2 = symX + 2;
								y1 = symY + 1;
								y2 = fullTickWidth ?
										symY + minSymbolDim - 2 :
											symY + minSymbolDim/2;
							} else {
								x1 = symX + 2;
								x2 = fullTickWidth ? symX - 3 +thisItem.symbolDim.width :  symX + thisItem.symbolDim.width/2;
								y1 = y2 = symY + (int)Math.round(2.0*minSymbolDim/3.0);
							}
							((Graphics2D)gc).draw(new Line2D.Double(x1,y1,x2,y2));
						}
						if (showClose) {
							if (inverted) {
								x1 = x2 = symX - 3 + thisItem.symbolDim.width;
								y1 = fullTickWidth ? symY + 1 : symY + minSymbolDim/2;
								y2 = symY + minSymbolDim - 2;
							} else {
								x1 = fullTickWidth ? symX + 2 : symX + thisItem.symbolDim.width/2;
								x2 = symX - 3 + thisItem.symbolDim.width;
								y1 = y2 = symY + minSymbolDim/3;
							}
							((Graphics2D)gc).draw(new Line2D.Double(x1,y1,x2,y2));
						}
						style.getLineStyle().resetGraphics(gc); // Reset
					}
					break;
				case 7:
					// Calculate the width so that we maintain an even number for the width
					int candleWidth = thisItem.symbolDim.width%2 == 0 ? thisItem.symbolDim.width : thisItem.symbolDim.width-1;
					// The wicks are centered: for min 12 and not inverted, the upper wick runs
					// from y 0 to 4 and the lower from 8 to 12.
					if (inverted) {
						x1 = symX;
						x2 = symX + 2;
						y1 = y2 = symY + minSymbolDim/2;
					} else {
						x1 = x2 = symX + candleWidth/2;
						y1 = symY;
						y2 = symY + minSymbolDim/3;
					}
					if (style.getLineStyle().updateGraphics(gc)) {
						((Graphics2D)gc).draw(new Line2D.Double(x1,y1,x2,y2));
						if (inverted) {
							x1 = symX - 3 + candleWidth;
							x2 = symX + (candleWidth-1);
							y1 = y2 = symY + minSymbolDim/2;
						} else {
							x1 = x2 = symX + candleWidth/2;
							y1 = symY + minSymbolDim*2/3;
							y2 = symY + minSymbolDim;
						}
						((Graphics2D)gc).draw(new Line2D.Double(x1,y1,x2,y2));
						style.getLineStyle().resetGraphics(gc); // Reset
					}
					// Here x2 and y2 hold width and height, as Rectangle2D and fillRect take them.
					// Width 12 and min 12 give a 6x4 body at (symX+3, symY+4), not inverted, or
					// 5x5 at (+3,+3) when inverted.
					if (inverted) {
						x1 = symX + 3;
						y1 = symY + 3;
						x2 = (int)(candleWidth-7);
						y2 = (int)(minSymbolDim - 7);
					} else {
						x1 = symX + 3;
						y1 = symY + minSymbolDim/3;
						x2 = (int)(candleWidth-6);
						y2 = (int)Math.round(minSymbolDim/3.0);
					}
					JCChartStyle styleCandle = style;
					JCChartStyle styleOutline = style;
					// The style index is the group number: seriesIndex 8 at 4 per data gives group
					// 2. The body is filled only in complex mode; otherwise just the outline is
					// drawn with the series line style.
					if (isComplex) {
						JCCandleChartFormat cf = (JCCandleChartFormat) thisItem.view.getChartFormat();
						styleCandle = cf.getRisingCandleStyle(thisItem.seriesIndex/thisCachedView.seriesPerData);
						styleOutline = cf.getCandleOutlineStyle(thisItem.seriesIndex/thisCachedView.seriesPerData);
						styleCandle.getFillStyle().fillRect(gc, x1, y1, x2, y2, parentChart.shouldAntiAlias());
					}
					if (styleOutline.getLineStyle().updateGraphics(gc)) {
						((Graphics2D)gc).draw(new Rectangle2D.Double(x1, y1, x2, y2));
						styleOutline.getLineStyle().resetGraphics(gc); // Reset
					}
					break;
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					// Need to account for picture being used.
					if (thisItem.symbol != null && thisItem.symbol instanceof Image) {
						gc.drawImage((Image) thisItem.symbol, symX, symY, null);
						if (style.getFillStyle().getPattern() == 11) {
							style.getFillStyle().drawOutlineRect(gc, symX , symY, thisItem.symbolDim.width-1, thisItem.symbolDim.height-1,
									outlineColor, parentChart.shouldAntiAlias());
						}
					} else {
						style.getFillStyle().fillOutlineRect(gc, symX , symY, thisItem.symbolDim.width-1, thisItem.symbolDim.height-1,
								outlineColor, parentChart.shouldAntiAlias());
					}
					break;
				default:
					// Any other type draws a full-width horizontal line through the middle.
					if (style.getLineStyle().updateGraphics(gc)) {
						((Graphics2D)gc).draw(new Line2D.Double(symX,
								symY + thisItem.symbolDim.height/2,
								symX + thisItem.symbolDim.width,
								symY + thisItem.symbolDim.height/2));
						style.getLineStyle().resetGraphics(gc); // Reset
					}
					break;
				}
			} else if (thisItem.view != null) {
				// An item with a view but no series is the pie other-slice item, drawn with the
				// format's other style. Otherwise no symbol is drawn.
				switch (chartType) {
				case 11:
					// Pie "other slice" item: draw its fill with an outline
					((JCPieChartFormat) thisItem.view.getChartFormat()).getOtherStyle().getFillStyle().fillOutlineRect(gc, symX , symY,
							thisItem.symbolDim.width-1, thisItem.symbolDim.height-1,
							outlineColor, parentChart.shouldAntiAlias());
					break;
				default:
					break;
				}
			}
			// Style drawing may change the color or font, so both are restored before the label.
			if (gc.getColor() != getForeground()) {
				gc.setColor(getForeground());
			}
			if (gc.getFont() != cachedFont) {
				gc.setFont(cachedFont);
			}
			if (thisItem.contents instanceof String) {
				gc.drawString((String) thisItem.contents,
						thisItem.pos.x+thisItem.textPos.x,
						thisItem.pos.y+thisItem.textPos.y + ascent);
			} else if (thisItem.contents instanceof ChartText) {
				ChartText ct = (ChartText) thisItem.contents;
				ct.setLocation(thisItem.pos.x+thisItem.textPos.x,
						thisItem.pos.y+thisItem.textPos.y);
				ct.draw(gc);
			}
		}
	}

	public boolean isTitleItem(JCLegendItem item) {
		// True only for items with no series and no symbolDim, which recalc produces only for view
		// titles.
		if (item.series == null && item.symbolDim == null) {
			return true;
		}
		return false;
	}

	/**
	 *  Determine preferred size of component for layout
	 */
	public Dimension getPreferredSize() {
		// A non-null inherited size wins. Only a null result triggers recalc, and a copy of ps is
		// returned so callers cannot change the cached value.
		Dimension prefSize = super.getPreferredSize();
		if (prefSize != null) {
			return prefSize;
		}
		recalc();
		return new Dimension(ps);
	}

	/**
	 *  Return the item (series) corresponding to a point on the legend
	 */
	JCDataIndex pick(Point p, ChartDataView data) {
		Rectangle r = getDrawingArea();
		// The passed Point is shifted in place into drawing-area coordinates, so the caller sees
		// changed values.
		p.x -= r.x;
		p.y -= r.y;

		JCDataIndex di = null;
		boolean 	vert = (orientation == VERTICAL);
		JCLegendItem pickItem = null;
		for (int i = 0; i < legendItems.size(); i++) {
			List viewItems = (List) legendItems.get(i);
			for (int j = 0; j < viewItems.size(); j++) {
				JCLegendItem thisItem = (JCLegendItem) viewItems.get(j);
				Rectangle pickRect = thisItem.pickRectangle;
				// pickRectangle is preferred; otherwise a rectangle is built from the item's
				// position and size.
				if (pickRect == null && thisItem.pos != null && thisItem.dim != null) {
					pickRect = new Rectangle(thisItem.pos, thisItem.dim);
				}
				if (pickRect == null || !pickRect.contains(p.x, p.y)) {
					continue;
				}
				pickItem = thisItem;
				// The break leaves only the inner loop, so if items of several views contain the
				// point, the hit from the last such view is kept.
				break;
			}
		}

		// The default result names the legend itself with index -1. It is returned when no item is
		// hit, the parent is not a JCChart, or the hit item belongs to a view other than the one
		// given in data.
		di = new JCDataIndex(-1, null, -1);
		di.obj = this;				// Assume for now the click was on the border
		Container parent = getParent();
		if (pickItem != null && parent != null && parent instanceof JCChart) {
			ChartDataView dv = pickItem.view;
			if (data != null && dv != data) {
				return di;
			}
			di.dataView = dv;
			di.series = pickItem.series;
			di.seriesIndex = pickItem.seriesIndex;
			return di;
		}
		return di;
	}

} /* End of class JCLegend */
