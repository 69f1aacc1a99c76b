/*
 * Measures and places the items of a 3D chart legend, grouped per data view, and stores the gap,
 * label, label-generator, style and range settings that the legend exposes. layoutLegend runs
 * three steps in a fixed order. findBiggestLegendItem measures the largest plain item and the
 * largest title. calcLegendSize turns those sizes into a row/column grid and a pixel size, keeping
 * the grid in legendRows and legendColumns. A stepped or continuous placement routine then reads
 * that grid and writes pos, dim, symbolPos, textPos and pickRectangle into every item. Continuous
 * placement can insert placeholder copies into the caller's lists, and pick hides those through
 * their null pickRectangle.
 */
package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Legend for 3D charts. Lays out legend items either stepped or
 * continuous, grouped per data view with optional titles.
 */
public class JCChart3dLegend extends JCLegend implements JCChart3dLegendTemplate, Serializable {

    /** Layout style of CONTINUOUS or STEPPED*/
    protected int layoutStyle			= CONTINUOUS;
    /** Range for values RANGE_DATA or RANGE_ALL*/
    protected int distRange				= RANGE_DATA;
    /** LabelGenerator */
    protected JCChart3dLegendLabelGenerator labelGenerator = null;
    /** Manually set labels*/
    protected List  				userLabels = null;

    /**
     * Pixels kept free around the whole legend on every side; the stepped vertical layout also
     * adds it once more before each view's first column.
     */
    protected int marginGap = 2;
    /**
     * Pixels between groups: below a title, between wrapped rows in horizontal layouts and between
     * view columns in vertical ones.
     */
    protected int groupGap = 5;
    /**
     * Gap between neighbouring items, returned by getItemGap when orientation is 0.
     */
    protected int horizItemGap = 5;
    protected int vertItemGap = 2;
    /**
     * Pixels between an item's symbol and its text, or between symbol and text stacked vertically
     * in continuous horizontal layout.
     */
    protected int insideItemGap = 2;
    /**
     * Selects the placement routine in layoutLegend; unlike the other setters, changing it does
     * not call setChanged.
     */
    protected boolean continuousLayout = false;

    /**
     * Grid size written by calcLegendSize and read by both placement routines to decide when to
     * wrap to a new row or column.
     */
    protected int legendRows = 0;
    protected int legendColumns = 0;

    /**
     * Set the layout style of the legend data items.
     * @param style The layout style; one of CONTINUOUS or STEPPED.
     */
    public void setLayoutStyle(int style) {
	// An unchanged value returns before validation, so setChanged is not called; any other value
	// outside the two constants throws.
	if (layoutStyle == style)
	    return;
	switch (style) {
	    case CONTINUOUS:
	    case STEPPED:
		layoutStyle = style;
		this.setChanged(true, 2);
		break;
	    default:
		throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Should be one of CONTINUOUS or STEPPED."));
	}
    }

    /**
     * Get the layout style of the legend data items.
     */
    public int getLayoutStyle() {
	return layoutStyle;
    }

    /**
     * Set the distribution range.
     * @param range The distribution range. One of RANGE_ALL or RANGE_DATA.
     * @see #getDistributionRange
     */
    public void setDistributionRange(int range) {
	// Same pattern as setLayoutStyle: unchanged values are ignored, and only RANGE_ALL and
	// RANGE_DATA are accepted.
	if (distRange == range)
	    return;
	switch (range) {
	    case RANGE_ALL:
	    case RANGE_DATA:
		distRange = range;
		this.setChanged(true, 2);
		break;
	    default:
		throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Should be one of RANGE_DATA or RANGE_ALL."));
	}
    }
    /**
     * Get the distribution range.
     * @see #setDistributionRange
     */
    public int getDistributionRange() {
	return distRange;
    }

    /**
     * Set the label generator.
     */
    public void setLabelGenerator(JCChart3dLegendLabelGenerator generator) {
	labelGenerator = generator;
	this.setChanged(true, 2);
    }
    /**
     * Return the label generator.
     */
    public JCChart3dLegendLabelGenerator getLabelGenerator() {
	return labelGenerator;
    }

    /**
     * Set the labels.
     */
    public void setLabels(List labels) {
	// Stores the list itself, so later setLabels(int, List) calls add to or overwrite entries in
	// the caller's list.
	userLabels = labels;
	this.setChanged(true, 2);
    }
    /**
     * Return the set labels.
     */
    public List getLabels() {
	return userLabels;
    }

    /**
     * Set the labels used for an individual dataview. Missing entries
     * before the given index are filled with null.
     */
    public void setLabels(int dvIndex, List labels){
	// Each entry of userLabels is treated as one view's label list; a lazily created Vector holds
	// them when nothing was set.
	if (userLabels==null) userLabels = new Vector();

	int currentLen = userLabels.size();
	// Example: with size 1 and dvIndex 3, nulls go in at 1 and 2, then labels at 3, giving size 4.
	// Indexes below the size replace the existing entry.
	if (dvIndex>=currentLen){
	    for (int i=currentLen; i<dvIndex; i++){
		userLabels.add(i,null);
	    }
	    userLabels.add(dvIndex, labels);
	} else {
	    userLabels.set(dvIndex, labels);
	}
	this.setChanged(true, 2);
    }

    /**
     * Return the set labels for an individual dataview.
     */
    public List getLabels(int dvIndex){
	// Indexes at or past the size return null, but a negative index reaches userLabels.get and
	// fails there; a non-List entry fails the cast.
	if (userLabels==null) return null;
	int currentLen = userLabels.size();
	if (dvIndex<currentLen) {
	    return (List) userLabels.get(dvIndex);
	} else return null;
    }


    public void setMarginGap(int gap){
	marginGap = gap;
	this.setChanged(true, 2);
    }
    public int getMarginGap(){
	return marginGap;
    }

    public void setGroupGap(int gap){
	groupGap = gap;
	this.setChanged(true, 2);
    }
    public int getGroupGap(){
	return groupGap;
    }

    /**
     * Chooses the gap along the direction items flow; calcLegendSize and both placement routines
     * use it.
     */
    public int getItemGap(){
	if (orientation == 0)
	    return getHorizontalItemGap();
	else
	    return getVerticalItemGap();
    }
    public void setHorizontalItemGap(int gap){
	horizItemGap = gap;
	this.setChanged(true, 2);
    }
    public int getHorizontalItemGap(){
	return horizItemGap;
    }
    public void setVerticalItemGap(int gap){
	vertItemGap = gap;
	this.setChanged(true, 2);
    }
    public int getVerticalItemGap(){
	return vertItemGap;
    }

    public void setInsideItemGap(int gap){
	insideItemGap = gap;
	this.setChanged(true, 2);
    }

    public int getInsideItemGap(){
	return insideItemGap;
    }

    /**
     * Only stores the flag; it takes effect on the next layoutLegend call.
     */
    public void setContinuousLayout(boolean continuous){
	continuousLayout = continuous;
    }

    public boolean isContinuousLayout(){
	return continuousLayout;
    }


    /**
     * Lay out the legend items and return the legend size.
     * @param itemList A list of items the legend needs to lay out
     * @param vertical true if the legend orientation is vertical
     * @param useFont font to draw with
     */
    public Dimension layoutLegend(List itemList,
				  boolean vertical, Font useFont){
	Dimension size;

	Dimension itemSize = new Dimension(0,0);
	Dimension titleSize = new Dimension(0,0);

	// Measurement must come first: calcLegendSize needs the maximum item and title sizes, and the
	// placement routines need the grid stored by calcLegendSize.
	boolean[] hasTitle = findBiggestLegendItem(itemList, vertical, itemSize, titleSize);

	size = calcLegendSize(itemList, vertical, itemSize, hasTitle, titleSize);

	// The choice depends on isContinuousLayout(); layoutStyle is not read here.
	if (isContinuousLayout()){
	    layoutContinuousLegendItems(itemList, vertical, itemSize, size, hasTitle, titleSize);
	} else {
	    layoutSteppedLegendItems(itemList, vertical, itemSize, size, hasTitle, titleSize);
	}
	return size;
    }

    protected boolean[] findBiggestLegendItem(List itemList, boolean vertical,
					   Dimension maxItemSize, Dimension titleSize){
	int i, j;
	int maxItemWidth = 0;
	int maxItemHeight = 0;
	int maxTitleItemWidth = 0;
	int maxTitleItemHeight = 0;
	int itemWidth, itemHeight;

	JCLegendItem thisItem;

	// itemList holds one inner List of JCLegendItem per data view. The maxima are returned by
	// overwriting the two Dimension arguments, and one title flag per view is the return value.
	int numViews = itemList.size();
	boolean[] hasTitle = new boolean[numViews];
	Arrays.fill(hasTitle, false);

	for (i = 0; i < numViews; i++) {
	    List viewItems = (List)itemList.get(i);
	    for (j = 0; j < viewItems.size(); j++) {
		thisItem = (JCLegendItem)viewItems.get(j);
		itemWidth = 0;
		itemHeight = 0;
		// Title items only raise the title maximum and never affect the item cell size.
		if (isTitleItem(thisItem)) { // group label
		    hasTitle[i] = true;
		    maxTitleItemWidth = Math.max(maxTitleItemWidth, thisItem.textDim.width);
		    maxTitleItemHeight = Math.max(maxTitleItemHeight, thisItem.textDim.height);
		} else {
		    // Continuous vertical items put symbol and text side by side with text height only;
		    // continuous horizontal items stack the symbol above the text.
		    if (isContinuousLayout() && vertical){
			itemWidth = thisItem.symbolDim.width + getInsideItemGap() + thisItem.textDim.width;
			itemHeight = thisItem.textDim.height;
		    } else if (isContinuousLayout() && !vertical){
			itemWidth = thisItem.textDim.width;
			itemHeight = thisItem.symbolDim.height + getInsideItemGap() + thisItem.textDim.height;
		    } else {
			itemWidth = thisItem.symbolDim.width + getInsideItemGap() + thisItem.textDim.width;
			itemHeight = Math.max(thisItem.symbolDim.height, thisItem.textDim.height);
		    }
		    maxItemWidth = Math.max(maxItemWidth, itemWidth);
		    maxItemHeight = Math.max(maxItemHeight, itemHeight);
		}
	    }
	}
	maxItemSize.width = maxItemWidth;
	maxItemSize.height= maxItemHeight;
	titleSize.width = maxTitleItemWidth;
	titleSize.height= maxTitleItemHeight;
	return hasTitle;
    }



    protected Dimension calcLegendSize(List itemList, boolean vertical, Dimension itemSize, boolean[] hasTitle, Dimension titleSize){
	Dimension legendDim = null;
	int legendWidth, legendHeight;
	int nlabels;
	int totalColumns=0, totalRows=0;
	int i;

	int numViews = itemList.size();

	// Each view gets its own grid. Horizontal legends stack the views' rows and vertical legends
	// place the views' columns side by side.
	for (i = 0; i < numViews; i++) {
	    List viewItems = (List)itemList.get(i);
	    nlabels = viewItems.size();
	    if (hasTitle[i])
		nlabels--; // don't count title in.
	    int nrow = 0;
	    int ncol = 0;
	    int space, temp;

	    int minrow = 0;
	    int mincol = 0;

	    // Lower bounds on the grid: vertical legends get at least three rows, horizontal ones at
	    // least two columns.
	    if (vertical) {
		minrow = 3;
		mincol = 1;
	    } else {
		minrow = 1;
		mincol = 2;
	    }
	    // Reducing the count by one lets 1+n/k compute the rounded-up quotient; continuous layout
	    // subtracts one more label slot.
	    nlabels--;
	    if (isContinuousLayout())
		nlabels--;
	    // A nonzero low four bits in the anchor sizes rows from the parent's height; otherwise
	    // columns are sized from its width.
	    if ((getAnchor() & 0xf) != 0) {
		if (isContinuousLayout() && vertical)
		    space = getParent().getHeight()-getInsets().top-getInsets().bottom-itemSize.height -2*getMarginGap();
		else
		    space = getParent().getHeight()-getInsets().top-getInsets().bottom-2*getMarginGap();
		if (hasTitle[i]) {
		    space -= titleSize.height;
		    space -= getGroupGap();
		}
		// Example: height 200, no insets, margin 2, item height 12, gap 2: space 196, 14 rows fit;
		// five labels give ncol 1, nrow 5, ncol 1.
		int itemHeight = itemSize.height + getItemGap();
		temp = space/itemHeight;
		nrow = Math.max(temp, minrow);
		ncol = Math.max((1+nlabels/nrow), mincol);
		if (ncol != 0)
		    nrow = 1+nlabels/ncol;
		if (nrow != 0)
		    ncol = 1+nlabels/nrow;
	    } else {
		if (isContinuousLayout() && !vertical)
		    space = getParent().getWidth()-getInsets().left-getInsets().right-itemSize.width -2*getMarginGap();
		else
		    space = getParent().getWidth()-getInsets().left-getInsets().right-2*getMarginGap();
		int itemWidth = itemSize.width + getItemGap();
		temp = space/itemWidth;
		ncol = Math.max(temp, mincol);
		nrow = Math.max((1+nlabels/ncol), minrow);
		if (nrow != 0)
		    ncol = 1+nlabels/nrow;
		if (ncol != 0)
		    nrow = 1+nlabels/ncol;
	    }
	    // Horizontal legends sum rows over the views and keep the last view's column count;
	    // vertical legends do the reverse.
	    if (!vertical) {
		totalRows += nrow;
		totalColumns = ncol;
	    } else {
		totalRows = nrow;
		totalColumns += ncol;
	    }
	}
	// Continuous layouts add one extra cell plus a gap per cell in the flow direction, leaving
	// room for symbols that extend past the last cell.
	if (isContinuousLayout() && !vertical)
	    legendWidth = totalColumns*itemSize.width + (itemSize.width) + (totalColumns*getItemGap()) + getMarginGap()*2;
	else if (vertical)
	    legendWidth = totalColumns*itemSize.width + ( (totalColumns-1)*getGroupGap()) + getMarginGap()*2 + (isContinuousLayout() ? 0 : numViews*getMarginGap());
	else
	    legendWidth = totalColumns*itemSize.width + ( (totalColumns-1)*getItemGap()) + getMarginGap()*2;

	if (isContinuousLayout() && vertical)
	    legendHeight = totalRows*itemSize.height + (itemSize.height) + (totalRows*getItemGap()) + getMarginGap()*2;
	else if (!vertical)
	    legendHeight = totalRows*itemSize.height + ( (totalRows-1)*getGroupGap()) + getMarginGap()*2;
	else
	    legendHeight = totalRows*itemSize.height + ( (totalRows-1)*getItemGap())+ getMarginGap()*2;

	int numTitles=0;
	for (i = 0; i < numViews; i++)
	    if (hasTitle[i])
		numTitles++;

	// Vertical legends reserve one title band across all views; horizontal ones reserve one band
	// per titled view. Width grows if titles are wider.
	if (numTitles > 0){
	    if (vertical) {
		legendWidth = Math.max(legendWidth, titleSize.width*numViews+getMarginGap()*2);
		legendHeight += titleSize.height + getGroupGap();
	    } else {
		legendHeight += numTitles*(titleSize.height+getGroupGap());
		legendWidth = Math.max(legendWidth, titleSize.width+getMarginGap()*2);
	    }
	}
	legendDim = new Dimension(legendWidth, legendHeight);
	// Saved for the placement routines; calling them without a prior calcLegendSize uses stale or
	// zero counts.
	legendColumns = totalColumns;
	legendRows = totalRows;
	return legendDim;
    }

    protected void layoutSteppedLegendItems(List itemList, boolean vertical, Dimension maxItemSize, Dimension legendSize, boolean[] hasTitle, Dimension titleSize){

	int i,j;
	int row=0, col=0;
	int itemx=0, itemy=0;
	int titlex=0, titley=0;
	int titleSpace;

	JCLegendItem thisItem;

	// Every item gets the same cell size, maxItemSize, with the symbol at its origin and the text
	// after the inside gap.
	itemx = getMarginGap();
	itemy = getMarginGap();

	titlex = getMarginGap();
	titley = getMarginGap();

	int numViews = itemList.size();

	// Vertical legends give each view an equal share of the inner width for centring its title;
	// horizontal ones use the full inner width.
	if (vertical)
	    titleSpace = (legendSize.width - 2*getMarginGap()
			  - (numViews-1)*getGroupGap())/(numViews);
	else
	    titleSpace = legendSize.width - 2*getMarginGap();

	for (i = 0; i < numViews; i++) {
	    List viewItems = (List)itemList.get(i);
	    // Horizontal: items fill a row left to right and wrap after legendColumns; every view
	    // starts on a new row below the previous one.
	    if (!vertical){
		if (hasTitle[i])
		    itemy += titleSize.height+getGroupGap(); // leave room for the group title.
		for (j = 0; j < viewItems.size(); j++) {
		    thisItem = (JCLegendItem) viewItems.get(j);
		    if (isTitleItem(thisItem)) {
			positionTitleItem(thisItem, titleSpace, titlex, titley);
		    } else {
			Dimension itemDim = new Dimension(maxItemSize.width, maxItemSize.height);
			// Wrapping moves down one cell plus the group gap and returns to the left margin.
			if (col >= legendColumns) {
			    col = 0;
			    row++;
			    itemy+= maxItemSize.height+getGroupGap();
			    itemx = getMarginGap();
			}
			if (col != 0)
			    itemx += getItemGap();
			thisItem.pos = new Point(itemx, itemy);
			thisItem.dim = itemDim;
			thisItem.symbolPos = new Point(0, 0);
			thisItem.textPos = new Point(thisItem.symbolDim.width+getInsideItemGap(), 0);
			thisItem.pickRectangle = new Rectangle(thisItem.pos.x, thisItem.pos.y, thisItem.dim.width, thisItem.dim.height);
			itemx += maxItemSize.width;
			col++; // next column
		    }
		}
		// Placed after the loop, so the next view always starts a fresh row, and its title is
		// placed at that row's top.
		col = 0; // next row (always)
		row++;
		itemy+= maxItemSize.height+getGroupGap();
		itemx =  getMarginGap();
		titley = itemy;
	    } else {
		// Vertical: items fill a column top to bottom and wrap after legendRows, restarting below
		// the view's title band.
		itemx += getMarginGap();
		itemy = getMarginGap();
		if (hasTitle[i])
		    itemy += titleSize.height+getGroupGap();

		for (j = 0; j < viewItems.size(); j++) {
		    thisItem = (JCLegendItem) viewItems.get(j);
		    if (isTitleItem(thisItem)) {
			positionTitleItem(thisItem, titleSpace, titlex, titley);
		    } else {
			Dimension itemDim = new Dimension(maxItemSize.width, maxItemSize.height);
			if (row >= legendRows) {
			    row = 0;
			    col++;
			    itemx+= maxItemSize.width+getGroupGap();
			    itemy = getMarginGap();
			    if (hasTitle[i])
				itemy += titleSize.height+getGroupGap();

			}
			if (row != 0)
			    itemy += getItemGap();
			thisItem.pos = new Point(itemx, itemy);
			thisItem.dim = itemDim;
			thisItem.symbolPos = new Point(0, 0);
			thisItem.textPos = new Point(thisItem.symbolDim.width+getInsideItemGap(), 0);
			thisItem.pickRectangle = new Rectangle(thisItem.pos.x, thisItem.pos.y, thisItem.dim.width, thisItem.dim.height);
			itemy += maxItemSize.height;
			row++; // next row
		    }
		}
		// After a view, the item and title x positions are set to whichever is further right, so
		// the next view clears both the columns and the title.
		row = 0;
		col++;
		itemx += maxItemSize.width+getGroupGap();
		itemy = getMarginGap();
		titlex += titleSize.width+getGroupGap();
		if (itemx < titlex)
		    itemx = titlex;
		else if (titlex < itemx)
		    titlex = itemx;
	    }
	}
    }

    public void layoutContinuousLegendItems(List itemList, boolean vertical, Dimension maxItemSize, Dimension legendSize, boolean[] hasTitle, Dimension titleSize){

	int i,j;
	int row=0, col=0;
	int itemx=0, itemy=0;
	int titlex=0, titley=0;
	int titleSpace;

	JCLegendItem thisItem;

	// Continuous cells are 1.5 times wider or taller plus a gap, so each symbol reaches into the
	// next cell and the symbols read as one continuous line.
	itemx = getMarginGap();
	itemy = getMarginGap();

	titlex = getMarginGap();
	titley = getMarginGap();

	int numViews = itemList.size();

	if (vertical)
	    titleSpace = (legendSize.width - 2*getMarginGap()
			  - (numViews-1)*getGroupGap())/(numViews);
	else
	    titleSpace = legendSize.width - 2*getMarginGap();

	for (i = 0; i < numViews; i++) {
	    List viewItems = (List)itemList.get(i);
	    if (!vertical){
		if (hasTitle[i])
		    itemy += titleSize.height+getGroupGap(); // leave room for the group title.
		for (j = 0; j < viewItems.size(); j++) {
		    thisItem = (JCLegendItem) viewItems.get(j);
		    if (isTitleItem(thisItem)) {
			positionTitleItem(thisItem, titleSpace, titlex, titley);
		    } else {
			// Horizontal: the symbol starts at the cell's mid-x and the text is centred below it.
			Dimension itemDim = new Dimension((int)(maxItemSize.width*1.5)+getItemGap(), maxItemSize.height);
			if (col >= legendColumns){
			    itemDim = new Dimension(maxItemSize.width, maxItemSize.height);
			    // At a row end that is not the last row, a drawType 0 copy is inserted at j. The
			    // copy takes this slot, and the original shifts to j+1, so the loop places it at
			    // the start of the next row.
			    if (row != (legendRows-1)){	// need fake symbol object for line which continues
				thisItem = new JCLegendItem(thisItem);
				thisItem.drawType = 0; // no drawing, but make a fake item.
				thisItem.pickRectangle = null; // no mouse-events on this fake item.
				// Inserting changes the caller's inner list and its size, which the loop condition
				// reads again.
				viewItems.add(j, thisItem);
			    }
			}
			if (col != 0)
			    itemx += getItemGap(); // gap between labels only.
			thisItem.pos = new Point(itemx, itemy);
			thisItem.dim = itemDim;
			// Example: cell width 40 and text width 30 put the text at x 5, and the symbol at x
			// 20.
			thisItem.textPos = new Point((maxItemSize.width-thisItem.textDim.width)/2, thisItem.symbolDim.height+getInsideItemGap());
			thisItem.symbolPos = new Point(maxItemSize.width/2, 0);
			if (thisItem.drawType != 0){
			    thisItem.pickRectangle = new Rectangle(thisItem.pos.x+thisItem.symbolPos.x, thisItem.pos.y, thisItem.symbolDim.width, thisItem.dim.height);
			} else thisItem.pickRectangle = null; // no mouse event on fake items.
			// The item that reached the column limit is itself placed in the end slot, and only
			// then does the position wrap.
			if (col >= legendColumns) {
			    col = 0; // starting new row.
			    row++;   // next row (always)
			    itemy+= maxItemSize.height+getGroupGap();
			    itemx = getMarginGap();
			} else {
			    itemx += maxItemSize.width;
			    col++;
			}
		    }
		}
		col = 0; // next row (always)
		row++;
		itemy+= maxItemSize.height+getGroupGap();
		itemx =  getMarginGap();
		titley = itemy;
	    } else {
		if (hasTitle[i])
		    itemy += titleSize.height+getGroupGap();

		for (j = 0; j < viewItems.size(); j++) {
		    thisItem = (JCLegendItem) viewItems.get(j);
		    if (isTitleItem(thisItem)) {
			positionTitleItem(thisItem, titleSpace, titlex, titley);
		    } else {
			// Vertical: the symbol sits at the left, half a text height down, with the text to its
			// right after the inside gap.
			Dimension itemDim = new Dimension(maxItemSize.width, (int)(maxItemSize.height*1.5)+ getItemGap());
			// Same end-of-column copy as the horizontal case, unless this is the last column; the
			// copy gets its null pickRectangle from the drawType check below.
			if (row >= legendRows) { // need fake symbol object for line which continues
			    itemDim = new Dimension(maxItemSize.width, maxItemSize.height);
			    if (col != (legendColumns-1)){
				thisItem = new JCLegendItem(thisItem);
				thisItem.drawType = 0;
				viewItems.add(j, thisItem);
			    }
			}
			if (row != 0)
			    itemy += getItemGap(); // gap between labels only.
			thisItem.pos = new Point(itemx, itemy);
			thisItem.dim = itemDim;
			// No extra margin per view is added here, matching the continuous case in
			// calcLegendSize's vertical width.
			thisItem.textPos = new Point(thisItem.symbolDim.width+getInsideItemGap(), 0);
			thisItem.symbolPos = new Point(0, thisItem.textDim.height/2);
			if (thisItem.drawType != 0){
			    thisItem.pickRectangle = new Rectangle(
			thisItem.pos.x,  thisItem.pos.y + thisItem.symbolPos.y, thisItem.dim.width, thisItem.symbolDim.height);
			} else thisItem.pickRectangle = null;
			if (row >= legendRows) {
			    row = 0;  // starting new column.
			    col++;    // next col (always)
			    itemx+= maxItemSize.width+getGroupGap();
			    itemy = getMarginGap();
			    if (hasTitle[i])
				itemy += titleSize.height+getGroupGap();
			} else {
			    itemy += maxItemSize.height;
			    row++;
			}
		    }
		}
		row = 0;
		col++;
		itemx += maxItemSize.width+getGroupGap();
		itemy = getMarginGap();
		titlex += titleSize.width+getGroupGap();
		if (itemx < titlex)
		    itemx = titlex;
		else if (titlex < itemx)
		    titlex = itemx;
	    }
	}
    }

    /**
     * Centres the text horizontally within space starting at titlex: space 100 and text 40 give x
     * titlex+30. pickRectangle is left untouched.
     */
    protected void positionTitleItem(JCLegendItem thisItem, int space, int titlex, int titley){
	thisItem.pos = new Point(titlex+(space-thisItem.textDim.width)/2, titley);
	thisItem.dim = new Dimension(thisItem.textDim.width, thisItem.textDim.height);
	thisItem.textPos = new Point(0,0);
    }

    /**
     * Picks the legend item at the passed-in point.  This can be
     * overridden as well.
     */
    public JCLegendItem pick(Point p) {

	// In this class pickRectangle is set to null only for the drawType 0 copies made by
	// layoutContinuousLegendItems.
	JCLegendItem pickItem = super.pick(p);

	// some types of items are not real items but are just placeholders for
	// drawing symbols (ie: a line that continues from one column to the
	// next).
	//
	// Return null on these so mouse events don't happen on these.
	if ((pickItem != null) && (pickItem.pickRectangle == null))
	    pickItem = null;

	return pickItem;
    }
}
