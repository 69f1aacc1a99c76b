/*
 * Builds and renders the legend items for a 3D chart. getLegendItems walks each data view of
 * chart3d and adds a title item to that view's list. It then adds one item per point series, one
 * per contour level or range from filterLevels, or a single grid-scatter entry, picking a style
 * from the contour, zone, mesh and shade settings. Labels come from getNonScatterLabel, user
 * labels or a label generator, and populate3dLegendItem fills each item while tracking the largest
 * text-field count. calcTextWidthsFromFields then stores per-field widths in maxFieldWidths, which
 * drawLegendItemText reads, so getLegendItems must run before text is drawn.
 */
package com.klg.jclass.chart3d;

import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.JCLegendPopulator;
import com.klg.jclass.util.legend.JCLegendRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * The class does legend box calculations.
 */
public class JCChart3dLegendManager implements JCLegendRenderer, JCLegendPopulator, Serializable
{
	static final long	serialVersionUID	= 6132225179285554488L;

	/**
	 * chart3d supplies the data views and the plot cube. legend supplies symbol size and
	 * orientation, and when it is a JCChart3dLegendTemplate it also supplies user labels, layout
	 * style, distribution range and the label generator.
	 */
	protected JCChart3d			chart3d;
	protected JCLegend			legend;

	// copy of default drawing parameters
	protected Color				outlineColor	= Color.black;
	/**
	 * Rebuilt on each getLegendItems call: one inner Vector per data view, in view order, each
	 * starting with that view's title item.
	 */
	protected Vector			legendItems		= null;
	/**
	 * Added between adjacent text fields when summing field widths, and passed on to
	 * JCMultiFieldString.draw, in the same units as the FontMetrics widths.
	 */
	protected int				fieldGap		= 2;
	/**
	 * Widest text per field position across all multi-field labels; it is only replaced when
	 * calcTextWidthsFromFields sees a positive field count.
	 */
	protected int[]			maxFieldWidths	= null;
	// styles
	protected static final int	STYLE_NONE			= 0;
	/**
	 * Style codes map to these drawType values passed to populate3dLegendItem: box range 1, line
	 * range 7, symbol range 4, contour 7, both continuous styles 6, and 0 for a continuous entry
	 * without a style.
	 */
	protected static final int	STYLE_BOX_RANGE		= 1;
	protected static final int	STYLE_LINE_RANGE	= 2;
	protected static final int	STYLE_SYMBOL_RANGE	= 3;
	protected static final int	STYLE_CONTOUR		= 4;
	/**
	 * CNTN_H and CNTN_V are the continuous layouts, chosen by the legend orientation.
	 */
	protected static final int	STYLE_CNTN_H		= 5;
	protected static final int	STYLE_CNTN_V		= 6;

	public JCChart3dLegendManager(JCChart3d chart3d, JCLegend legend)
	{
		this.chart3d = chart3d;
		this.legend = legend;
	}

	public void setFieldGap(int gap)
	{
		this.fieldGap = gap;
	}

	public int getFieldGap()
	{
		return fieldGap;
	}
	
	/**
	 * Returns a list of list of legend items.
	 */
	public List getLegendItems(FontMetrics fm)
	{
		// The same Vector is kept in legendItems and returned, so callers and later draw calls
		// share one set of items.
		legendItems = new Vector();
		List dataViewList = chart3d.getOriginalDataView();
		int numViews = dataViewList.size();
		for(int i = 0; i < numViews; i++)
			legendItems.add(new Vector());

		List userLabelList = null;  // one label list per view
		// User labels exist only for a template legend; the outer list is indexed by view and each
		// inner list by entry position.
		JCChart3dLegendTemplate threeDLegend = null;
		if(this.legend instanceof JCChart3dLegendTemplate)
		{
			threeDLegend = (JCChart3dLegendTemplate)this.legend;
			userLabelList = threeDLegend.getLabels();
		}

		// lay out a text box's-worth of contents, and count the fields we need
		int numTextFields = -1;
		// Symbol sizes derive from this value: point symbols use a square of it, and range and
		// contour swatches use twice its width.
		int symbolSize = this.legend.getSymbolSize();
		for(int i = 0; i < numViews; i++)
		{
			List viewItems = (List)legendItems.get(i);
			Chart3dDataView view = (Chart3dDataView)dataViewList.get(i);
			String viewLabel = view.getName();
			// The title item never gets itemInfo, which is how isTitleItem tells it apart; a view
			// without a name gets a zero-size title with null contents.
			JCLegendItem titleItem = new JCLegendItem();
			if(viewLabel != null && viewLabel.length() > 0)
			{
				titleItem.textDim = new Dimension(fm.stringWidth(viewLabel), fm.getHeight());
				titleItem.contents = viewLabel;
			}
			else
			{
				titleItem.textDim = new Dimension(0, 0);
				titleItem.contents = null;
			}
			viewItems.add(titleItem);

			boolean drawScatter = (view.getChartType() == JCChart3d.SCATTER);
			List userLabels = null;
			// A view beyond the end of the user label list simply gets generated labels.
			if(threeDLegend != null && userLabelList != null && i < userLabelList.size())
				userLabels = (List)userLabelList.get(i);
			int legendStyle = STYLE_NONE;
			
			// scatter plots of point data get one entry per series, all others are handled here
			Chart3dData elevationData = view.getElevationData();
			// Only a scatter of point data takes the else branch, with one entry per series; a
			// grid scatter stays here and is drawn with symbol ranges.
			if(!drawScatter || !(elevationData instanceof Chart3dPointData))
			{
				Chart3dGridData gridData = null;
				boolean gridScatter = false;
				if(drawScatter && elevationData instanceof Chart3dGridData)
				{
					gridData = (Chart3dGridData)elevationData;
					gridScatter = true;
				}
				
				JCElevation elevation = view.getElevation();
				JCContour contour = view.getContour();
				JCChart3dArea area = view.getChart3d().getChart3dArea();
				JCProjection floor = area.getPlotCube().getFloor();
				JCProjection ceiling = area.getPlotCube().getCeiling();
				// Contours or zones projected on the floor or ceiling count for the legend even
				// when the view's own contour is off.
				boolean projectContours = (floor.isContoured() || ceiling.isContoured());
				boolean projectZones = (floor.isZoned() || ceiling.isZoned());

				// figure out which legend style to draw
				boolean drawContours = (contour.isContoured() || projectContours);
				boolean drawZones = (contour.isZoned() || projectZones);
				// Tests run in order: zoned and filled (not mesh-only, or shaded) or projected
				// zones gives ranges; zoned mesh-only unshaded gives line ranges; contours without
				// zones give contour lines. For example, a zoned, meshed, unshaded view without
				// projected zones fails the first test and gets STYLE_LINE_RANGE, or
				// STYLE_SYMBOL_RANGE for a grid scatter.
				if((contour.isZoned() && (!elevation.isMeshed() || elevation.isShaded())) || projectZones)
				{
					if(gridScatter)
					{
						legendStyle = STYLE_SYMBOL_RANGE;
					}
					else if(threeDLegend != null)
					{
						if(threeDLegend.getLayoutStyle() == JCChart3dLegendTemplate.CONTINUOUS)
						{
							// HORIZONTAL selects the horizontal continuous style; any other
							// orientation selects the vertical one.
							if(this.legend.getOrientation() == JCLegend.HORIZONTAL)
								legendStyle = STYLE_CNTN_H;
							else
								legendStyle = STYLE_CNTN_V;
							// This flag is read back in calcTextWidthsFromFields through
							// isContinuousLayout to widen horizontal swatches.
							threeDLegend.setContinuousLayout(true);
						}
						else
						{
							legendStyle = STYLE_BOX_RANGE;
							threeDLegend.setContinuousLayout(false);
						}
					}
					else
						legendStyle = STYLE_BOX_RANGE;
				}
				else if(contour.isZoned() && elevation.isMeshed() && !elevation.isShaded())
				{
					if(gridScatter)
					{
						legendStyle = STYLE_SYMBOL_RANGE;
					}
					else
					{
						legendStyle = STYLE_LINE_RANGE;
						if(threeDLegend != null)
							threeDLegend.setContinuousLayout(false);  // can't use continuous range layout in this case
					}
				}
				else if(!contour.isZoned() && drawContours)
				{
					if(gridScatter)
					{
						legendStyle = STYLE_SYMBOL_RANGE;
					}
					else
					{
						legendStyle = STYLE_CONTOUR;
						if(threeDLegend != null)
							threeDLegend.setContinuousLayout(false);
					}
				}
				else if(gridScatter && !drawContours && !drawZones && (elevation.isMeshed() || elevation.isShaded()))
				{
					// A grid scatter with no contours or zones but a mesh or shading gets one
					// symbol entry. Its label is the first user label, or else the grid data's
					// name, and the view ends with only its title when that label is null.
					legendStyle = STYLE_BOX_RANGE;
					Object label = null;
					if(userLabels != null && userLabels.size() > 0)
						label = userLabels.get(0);
					else
						label = gridData.getName();
					if(label != null)
					{
						JCData3dGridIndex gridIndex = new JCData3dGridIndex(view, Integer.MAX_VALUE, Integer.MAX_VALUE);
						LegendEntry entry =
							new LegendEntry(gridIndex,
								gridData.getChartStyle(), gridData.getChartStyle().getSymbolStyle());
						JCLegendItem item = new JCLegendItem();
						numTextFields = populate3dLegendItem(item, fm, label,
							4, new Dimension(symbolSize, symbolSize),
							entry, numTextFields);
						viewItems.add(item);
					}
					continue;  // done with this view
				}

				if(legendStyle != STYLE_NONE)
				{
					JCChart3dLegendLabelGenerator labelGenerator = null;
					if(threeDLegend != null)
						labelGenerator = threeDLegend.getLabelGenerator();
					// Entries come back in level-index order, so the reverse loop lists the
					// highest range first under the title.
					Vector levels = filterLevels(view, legendStyle, threeDLegend, contour);
					JCContourLevels contourLevels = contour.getContourLevels();
					JCChart3dNumberFormat formatter = contourLevels.getNumberFormatter();
					int nfrac = contourLevels.getNFrac();
					for(int j = levels.size()-1; j >= 0; j--)
					{
						LegendEntry entry =
							(LegendEntry)levels.get(j);
						// A null label, possibly returned by the label generator, drops that entry
						// from the legend.
						Object label = getNonScatterLabel(legendStyle, formatter, nfrac, levels,
							userLabels, j, labelGenerator);

						if(label != null)
						{
							JCLegendItem item = null;
							// Non-continuous styles use a swatch twice the symbol size wide; the
							// draw style is taken from the level's contour style.
							if(legendStyle != STYLE_CNTN_H && legendStyle != STYLE_CNTN_V)
							{
								item = new JCLegendItem();
								Dimension symbolDim = new Dimension(symbolSize*2, symbolSize);
							
								if(legendStyle == STYLE_BOX_RANGE)
								{
									// Box and line ranges draw the fill colour, symbol ranges draw
									// the symbol style and contours draw the line style.
									entry.drawStyle = ((JCContourStyle)entry.parentStyle).getFillStyle();
									numTextFields = populate3dLegendItem(item, fm, label,
										1, symbolDim,
										entry, numTextFields);
								}
								else if(legendStyle == STYLE_LINE_RANGE)
								{
									entry.drawStyle = ((JCContourStyle)entry.parentStyle).getFillStyle();
									numTextFields = populate3dLegendItem(item, fm, label,
										7, symbolDim,
										entry, numTextFields);
								}
								else if(legendStyle == STYLE_SYMBOL_RANGE)
								{
									entry.drawStyle = ((JCContourStyle)entry.parentStyle).getSymbolStyle();
									numTextFields = populate3dLegendItem(item, fm, label,
										4, new Dimension(symbolSize, symbolSize),
										entry, numTextFields);
								}
								else if(legendStyle == STYLE_CONTOUR)
								{
									entry.drawStyle = ((JCContourStyle)entry.parentStyle).getLineStyle();
									numTextFields = populate3dLegendItem(item, fm, label,
										7, symbolDim,
										entry, numTextFields);
								}
							}
							else
							{
								item = new JCLegendItem();
								// A continuous entry without a contour style gets drawType 0 and a
								// null draw style.
								if(entry.parentStyle != null)
								{
									entry.drawStyle = ((JCContourStyle)entry.parentStyle).getFillStyle();
									if(legendStyle == STYLE_CNTN_V)
									{
										// Each vertical swatch is one text line plus the item gap
										// tall.
										int height = fm.getHeight();
										numTextFields = populate3dLegendItem(item, fm, label,
											6,
											new Dimension(symbolSize*2, height + threeDLegend.getItemGap()),
												entry, numTextFields);
									}
									else
									{
										// Width 0 here is replaced in calcTextWidthsFromFields
										// when the layout is continuous and the legend is
										// horizontal.
										numTextFields = populate3dLegendItem(item, fm, label,
											6,
										 	new Dimension(0, symbolSize),
									 		entry, numTextFields);
									}
								}
								else
								{	// entry without a style: only its label is shown
									entry.drawStyle = null;
									numTextFields = populate3dLegendItem(item, fm, label,
											0,
									 		new Dimension(symbolSize*2, symbolSize),
									 		entry, numTextFields);
								}
							}
							if(item != null)
								viewItems.add(item);
						}
					}
				}
				else
				{
					// With no style chosen, the list is cleared, title included, so the view shows
					// nothing.
					if(viewItems.size() > 0)
					{
						viewItems.clear();
					}
				}
			}
			else
			{
				// Series whose label is null, both from user labels and from the series, are left
				// out; user labels match series by index.
				legendStyle = STYLE_BOX_RANGE;
				Chart3dPointData pointData = (Chart3dPointData)elevationData;
				int numSeries = pointData.getNumSeries();
				for(int j = 0; j < numSeries; j++)
				{
					Chart3dPointSeries series = pointData.getSeries(j);
					Object label = null;
					if(userLabels != null && j < userLabels.size())
						label = userLabels.get(j);
					else
						label = series.getLabel();
					if(label != null)
					{
						JCData3dPointIndex pointIndex = new JCData3dPointIndex(view, j, -1);
						LegendEntry entry = new LegendEntry(pointIndex,
							series.getChartStyle(), series.getChartStyle().getSymbolStyle());
						JCLegendItem item = new JCLegendItem();
						numTextFields = populate3dLegendItem(item, fm, label,
							4, new Dimension(symbolSize, symbolSize),
							entry, numTextFields);
						viewItems.add(item);
					}
				}
			}
		}

		// numTextFields is still -1 here when no label was multi-field, and then no field widths
		// are rebuilt.
		calcTextWidthsFromFields(numTextFields, legendItems, threeDLegend, fm);
		return legendItems;
	}

	protected Vector filterLevels(Chart3dDataView view, int legendStyle,
		JCChart3dLegendTemplate threeDLegend, JCContour contour)
	{
		// Each LegendEntry carries a JCData3dContourIndex holding its level index plus lower and
		// upper values.
		Vector filteredLevels = new Vector();
		
		// without contour levels there is nothing to list
		JCContourLevels levels = contour.getContourLevels();
		double[] levelsArray = levels.getLevels();
		if(levelsArray == null)
			return filteredLevels;  // vector of zero elements

		levels.getNumberFormatter();
		int nfrac = levels.getNFrac();
		int numLevels = levels.getNumLevelsInternal();
		ArrayList styles = contour.getContourStyles();
		JCContourMapping mapping = contour.getContourMapping();

		boolean constrainToData = false;
		// With RANGE_DATA, levels outside the data minimum and maximum are dropped, and end ranges
		// reach the data bounds.
		if(threeDLegend != null)
			constrainToData = (threeDLegend.getDistributionRange() == JCChart3dLegendTemplate.RANGE_DATA);

		// continuous layouts with default or data-bounded levels start with the data minimum
		double minData = levels.getMin();
		double maxData = levels.getMax();
		// Continuous layouts first get a boundary entry at minData with a null style.
		if((levels.isDefault() || constrainToData) &&
			(legendStyle == STYLE_CNTN_H || legendStyle == STYLE_CNTN_V))
		{
			filteredLevels.add(new LegendEntry(new JCData3dContourIndex(view, -1, minData,
				minData), null));
		}
		// Index of the previously kept level, or -1 before any is kept; each range runs from it to
		// the current level, so skipped levels merge into the next range.
		int lastLevelUsed = -1;
		for(int j = 0; j < numLevels; j++)
		{
			double levelValue = levelsArray[j];
			if(constrainToData && (levelValue < minData || levelValue > maxData))
				continue;
			// The mapping turns a level index into a position in the contour style list.
			int index = mapping.contourIndex(j);
			JCContourStyle style = (JCContourStyle)styles.get(index);
			// Contour lines get one entry per level, with lower and upper both at that level.
			if(legendStyle == STYLE_CONTOUR)
				filteredLevels.add(new LegendEntry(new JCData3dContourIndex(view, j,
					levelsArray[j], levelsArray[j]), style));
			else if(lastLevelUsed < 0)
			{
				// For the first kept level, a range from minData is added only when the two format
				// differently at nfrac digits; for instance both equal to 2.5 give the same text,
				// so no empty range appears. With user levels a continuous layout gets a
				// style-less boundary instead, and the other styles add nothing, the level only
				// opening the next range.
				if(levels.isDefault() || constrainToData)
				{
					String formattedMin = JCNumberUtil.format(minData, nfrac);
					String formattedLevel = JCNumberUtil.format(levelsArray[j], nfrac);
					if (!formattedMin.equals(formattedLevel))
						filteredLevels.add(new LegendEntry(
							new JCData3dContourIndex(view, j, minData, levelsArray[j]), style));
				}
				else if (legendStyle == STYLE_CNTN_H || legendStyle == STYLE_CNTN_V)
					filteredLevels.add(new LegendEntry(new JCData3dContourIndex(view, j,
						levelsArray[j], levelsArray[j]), null));
			}
			else
				filteredLevels.add(new LegendEntry(new JCData3dContourIndex(view, j,
					levelsArray[lastLevelUsed], levelsArray[j]), style));
			lastLevelUsed = j;
		}
		// A top range is added only for default or data-bounded levels and for box, line and
		// continuous styles. For example, levels {10, 20, 30} with data 5 to 35 in box range give
		// 5–10, 10–20, 20–30 and 30–35, the last using style index 3.
		if((levels.isDefault() || constrainToData) &&
			(legendStyle == STYLE_CNTN_H || legendStyle == STYLE_CNTN_V || 
			legendStyle == STYLE_BOX_RANGE || legendStyle == STYLE_LINE_RANGE))
		{
			if (lastLevelUsed < 0)
			{
				// When no level was kept, a single entry spans the whole data range with the style
				// mapped for index numLevels.
				int index = mapping.contourIndex(numLevels);
				JCContourStyle style = (JCContourStyle)styles.get(index);
				filteredLevels.add(new LegendEntry(new JCData3dContourIndex(view, numLevels,
					minData, maxData), style));
			}
			else
			{	// add a top range from the last level up to the data maximum
				String formattedMax = JCNumberUtil.format(maxData, nfrac);
				String formattedLevel = JCNumberUtil.format(levelsArray[lastLevelUsed], nfrac);
				if (!formattedMax.equals(formattedLevel))
				{
					int index = mapping.contourIndex(lastLevelUsed+1);
					JCContourStyle style = (JCContourStyle)styles.get(index);
					filteredLevels.add(new LegendEntry(new JCData3dContourIndex(view, lastLevelUsed+1,
						levelsArray[lastLevelUsed], maxData), style));
				}
			}
		}
		
		return filteredLevels;
	}
	
	protected Object getNonScatterLabel(int legendStyle, JCChart3dNumberFormat formatter,
		int nfrac, Vector levels, List userLabels, int index, 
		JCChart3dLegendLabelGenerator labelGenerator)
	{
		Object label = null;
		LegendEntry entry = (LegendEntry)levels.get(index);
		JCData3dContourIndex dataIndex = (JCData3dContourIndex)entry.dataIndex;
		double maxValue = dataIndex.getUpperContourRangeValue();
		double minValue = dataIndex.getLowerContourRangeValue();
		String formattedMax = JCNumberUtil.format(maxValue, nfrac);
		String formattedMin = JCNumberUtil.format(minValue, nfrac);
		// Values are rounded to nfrac digits first and then localized by the contour levels'
		// formatter.
		formattedMax = formatter.localize(formattedMax);
		formattedMin = formatter.localize(formattedMin);

		// get the label
		if(userLabels != null && userLabels.size() > index)
			label = userLabels.get(index);
		else if(legendStyle == STYLE_CNTN_H)
		{
			// Continuous labels show only the upper value, and the generator then receives the
			// lower value as both bounds.
			label = new JCMultiFieldString("\\c" + formattedMax);
			maxValue = minValue;
		}
		else if(legendStyle == STYLE_CNTN_V)
		{
			 label = new JCMultiFieldString("\\r" + formattedMax);
			maxValue = minValue;
		}
		else if(legendStyle == STYLE_BOX_RANGE || legendStyle == STYLE_LINE_RANGE
			|| legendStyle == STYLE_SYMBOL_RANGE)
			label = new JCMultiFieldString("\\r" + formattedMin + "\\c" + " .. " + "\\r" + formattedMax);
		else if(legendStyle == STYLE_CONTOUR)
		{
			// Contour labels show a single value, so the generator receives the upper value as
			// both bounds.
			label = new JCMultiFieldString("\\r" + formattedMax);
			minValue = maxValue;
		}

		// The generator gets the contour style index, the bounds and the default label, and its
		// result replaces the label.
		if(labelGenerator != null)
			label = labelGenerator.generateLegendLabel(chart3d, dataIndex.getContourStyleIndex(),
				minValue, maxValue, label);

		return label;
	}

	protected int populate3dLegendItem(JCLegendItem item, FontMetrics fm,
		Object label, int drawType, Dimension symbolDim, Object itemInfo, int numTextFields)
	{
		if(item == null)
			return numTextFields;
		int width = 0;
		int height = fm.getHeight();
		
		if(label != null)
		{
			// A multi-field label counts its String elements as fields and raises the running
			// maximum; for example three strings raise -1 to 3. Its text width stays 0 until
			// calcTextWidthsFromFields fills it.
			if(label instanceof JCMultiFieldString)
			{
				JCMultiFieldString mfsLabel = (JCMultiFieldString)label;
				List mfsContentList = mfsLabel.getContentList();
				int fields = 0;
				for(int k = 0; k < mfsContentList.size(); k++)
					if(mfsContentList.get(k) instanceof String)
						fields++;
				numTextFields = Math.max(numTextFields, fields);
				width = 0;
			}
			else if(label instanceof String)
				width = fm.stringWidth((String)label);
		}
		item.contents = label;
		item.drawType = drawType;
		item.textDim = new Dimension(width, height);
		item.symbolDim = symbolDim;
		// A non-null itemInfo, here always a LegendEntry, marks the item as not being a title.
		item.itemInfo = itemInfo;
		return numTextFields;
	}
	
	protected void calcTextWidthsFromFields(int numTextFields, List legendItems,
		JCChart3dLegendTemplate threeDLegend, FontMetrics fm)
	{
		int numViews = legendItems.size();
		if (numTextFields > 0)
		{
			maxFieldWidths = new int[numTextFields];
			Arrays.fill(maxFieldWidths, 0);
		}
		
		int maxStringWidth = 0;
		// First pass: widest text per field position across all views, plus the widest
		// plain-string label; titles are skipped.
		for(int i = 0; i < numViews; i++)
		{
			List viewItems = (List)legendItems.get(i);
		
			for(int j = 0; j < viewItems.size(); j++)
			{
				JCLegendItem thisItem = (JCLegendItem)viewItems.get(j);
				if(!isTitleItem(thisItem))
				{
					if(thisItem.contents instanceof JCMultiFieldString)
					{
						JCMultiFieldString mfstring = (JCMultiFieldString)thisItem.contents;
						List mfsContentList = mfstring.getContentList();
						// Fields are counted by their texts, as JCMultiFieldString.draw counts them.
						int k = 0;
						for(int m = 0; m < mfsContentList.size(); m++)
							if(mfsContentList.get(m) instanceof String)
							{
								// k stays below numTextFields because populate3dLegendItem raised
								// the count to at least each label's string count.
								maxFieldWidths[k] = Math.max(maxFieldWidths[k],
									fm.stringWidth((String)mfsContentList.get(m)));
								k++;
							}
					}
					else if(thisItem.contents instanceof String)
						maxStringWidth = Math.max(maxStringWidth, fm.stringWidth((String)thisItem.contents));
				}
			}
		}
		
		// Field widths are summed with gaps only between fields; widths {20, 15, 30} and gap 2
		// give 69.
		int maxContentWidth = 0;
		if(numTextFields > 0)
		{
			for(int i = 0; i < maxFieldWidths.length; i++)
			{
				maxContentWidth += maxFieldWidths[i];
				if(i < maxFieldWidths.length-1)
					maxContentWidth += fieldGap;
			}
		}
		// A wider plain-string label widens every multi-field item too.
		maxContentWidth = Math.max(maxContentWidth, maxStringWidth);
		
		// patch the symbol and text widths with the computed max widths
		for(int i = 0; i < numViews; i++)
		{
			// Second pass: every multi-field item gets the same text width so columns line up;
			// plain strings keep their own width.
			List viewItems = (List)legendItems.get(i);
			
			for(int j = 0; j < viewItems.size(); j++)
			{
				JCLegendItem thisItem = (JCLegendItem)viewItems.get(j);
				if(! isTitleItem(thisItem))
				{
					if(thisItem.contents instanceof JCMultiFieldString)
						thisItem.textDim.width = maxContentWidth;
					// For horizontal continuous layouts, every non-title swatch spans the content
					// width plus the item gap, replacing the 0 set earlier.
					if(threeDLegend != null && threeDLegend.isContinuousLayout() &&
						this.legend.getOrientation() == JCLegend.HORIZONTAL)
						thisItem.symbolDim.width = maxContentWidth + threeDLegend.getItemGap();
				}
			}
		}
	}

	/**
	 * @see com.klg.jclass.util.legend.JCLegendRenderer#isTitleItem(com.klg.jclass.util.legend.JCLegendItem)
	 */
	public boolean isTitleItem(JCLegendItem item)
	{
		// Every item built here with a LegendEntry counts as a normal entry; only the per-view
		// title items carry null itemInfo.
		if (item.itemInfo == null)
			return true;
		else
			return false;
	}

	/**
	 * @param gc graphics to draw into
	 * @param useFont font to use to draw legend item
	 * @param thisItem JCLegendItem
	 */
	public void drawLegendItem(Graphics gc, Font useFont, JCLegendItem thisItem)
	{
	}

	/**
	 * @param gc graphics to draw into
	 * @param useFont font to use to draw legend item
	 * @param thisItem JCLegendItem
	 */
	public void drawLegendItemSymbol(Graphics gc, Font useFont, JCLegendItem thisItem)
	{
		// Nothing is drawn for title items or when the symbol size or either position is null.
		if(thisItem.itemInfo == null || thisItem.symbolDim == null || thisItem.symbolPos == null)
			return;
		int symX = thisItem.pos.x + thisItem.symbolPos.x;
		int symY = thisItem.pos.y + thisItem.symbolPos.y;
		if(thisItem.itemInfo instanceof LegendEntry)
		{
			LegendEntry entry = (LegendEntry)thisItem.itemInfo;
			// Only symbol draw styles are drawn here; fill and line styles are left to other
			// drawing code.
			if(entry.drawStyle != null && entry.drawStyle instanceof JCSymbolStyle)
			{
				JCSymbolStyle style = (JCSymbolStyle)entry.drawStyle;
				JCScatter scatter = chart3d.getChart3dArea().getScatter();
				// With drop lines, a vertical line is drawn centred in the symbol area, inset by 1
				// at each end, and the symbol sits in the upper third. For a 10x10 area with a
				// line width of 2, the line is at x offset 4 and the symbol is at offset (5, 4)
				// with size 7.
				if(scatter != null && scatter.hasDropLines() && entry.parentStyle != null)
				{	// draw a scatter symbol on a vertical drop line
					JCLineStyle lstyle = null;
					if (entry.parentStyle instanceof JCContourStyle)
						lstyle = ((JCContourStyle)entry.parentStyle).getLineStyle();
					else if (entry.parentStyle instanceof JCChart3dStyle)
						lstyle = ((JCChart3dStyle)entry.parentStyle).getLineStyle();
					if(lstyle != null)
						lstyle.draw(gc, symX + (thisItem.symbolDim.width - lstyle.getWidth())/2, symY+1,
							symX + (thisItem.symbolDim.width - lstyle.getWidth())/2, 
							symY + thisItem.symbolDim.height - 1); // 1px padding
					style.draw(gc, symX + thisItem.symbolDim.width/2, symY+thisItem.symbolDim.height/3+1,
						(2*(thisItem.symbolDim.width/3))+1);
				}
				else   // draw a scatter symbol in the center of the draw area
					style.draw(gc, symX + thisItem.symbolDim.width/2, symY+thisItem.symbolDim.height/2,
						(2*(thisItem.symbolDim.width/3))+1);
			}
		}
	}

	/**
	 * @param gc graphics to draw into
	 * @param useFont font to use to draw legend item
	 * @param thisItem JCLegendItem
	 */
	public void drawLegendItemText(Graphics gc, Font useFont, JCLegendItem thisItem)
	{
		// Only multi-field labels are drawn here, using the shared maxFieldWidths and fieldGap so
		// fields line up across items.
		if(thisItem.contents instanceof JCMultiFieldString)
		{
			JCMultiFieldString mfsLabel = (JCMultiFieldString)thisItem.contents;
			mfsLabel.draw(gc, useFont, thisItem.pos.x + thisItem.textPos.x, 
				thisItem.pos.y + thisItem.textPos.y, maxFieldWidths, fieldGap);
		}
	}

	/**
	 * @see com.klg.jclass.util.legend.JCLegendRenderer#getOutlineColor(com.klg.jclass.util.legend.JCLegendItem)
	 */
	public Color getOutlineColor(JCLegendItem thisItem)
	{
		// The same colour is returned for every item, whatever item is passed.
		return outlineColor;
	}

	/**
	 * Sets the color returned for legend item outlines.
	 */
	public void setOutlineColor(Color outlineColor)
	{
		this.outlineColor = outlineColor;
	}

	/**
	 * @param gc graphics whose color is set
	 */
	public void setFillGraphics(Graphics gc, JCLegendItem thisItem)
	{
		// Title items leave the graphics colour unchanged.
		if(thisItem.itemInfo == null)
			return;
		
		if(thisItem.itemInfo instanceof LegendEntry)
		{
			LegendEntry entry = (LegendEntry)thisItem.itemInfo;
			// The colour comes from whichever kind of draw style the entry holds; a null draw
			// style leaves the colour unchanged.
			if(entry.drawStyle instanceof JCSymbolStyle)
				gc.setColor(((JCSymbolStyle)entry.drawStyle).getColor());
			else if(entry.drawStyle instanceof JCFillStyle)
				gc.setColor(((JCFillStyle)entry.drawStyle).getColor());
			else if (entry.drawStyle instanceof JCLineStyle)
				gc.setColor(((JCLineStyle)entry.drawStyle).getColor());
		}
	}
	
}
