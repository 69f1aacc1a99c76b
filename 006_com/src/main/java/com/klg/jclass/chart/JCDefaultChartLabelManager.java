package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/**
 * The JCDefaultChartLabelManager class is the base class implementation of the
 * JCChartLabelManager interface
 * 
 */
public class JCDefaultChartLabelManager implements JCChartLabelManager,
    Serializable {
    public static final String ERRMSG_INVALID_LABEL_INDEX = "Invalid ChartLabel index";

    /**
     * Holds every label, dwell labels included; dwellLabels is a subset of it.
     */
    protected Vector labels = new Vector();
    protected Vector dwellLabels = null;
    protected JCChartLabel currentDwellLabel = null;
    // Caches the auto label arrays for each data view.
    protected Hashtable autoLabelListHashtable = new Hashtable();
    protected JCChart parentChart = null;

    /**
     * Sets the parent chart for this JCChartLabelManager
     * 
     * @param chart The parent chart 
     */
    public void setParentChart(JCChart chart) {
	parentChart = chart;
    }

    /**
     * @return JCChart The parent chart for this JCChartLabelManager
     *
     * @see JCChart
     */
    public JCChart getParentChart() {
	return parentChart;
    }

    /**
     * Paints the connectors of the ChartLabels.
     *
     * @param gc the Graphics context in which to paint
     */
    public void paintConnectors(Graphics gc) {
	Enumeration e = labels.elements();
	while(e.hasMoreElements()) {
	    JCChartLabel l = (JCChartLabel)e.nextElement();
	    // Only dwell labels whose component is on screen get a connector drawn.
	    if (l != null && l.component != null && l.component.isShowing() &&
		l.isConnected() && l.isDwellLabel()) {
		l.drawConnector(gc);
	    }
	}
    }
    
    /**
     * Adds the specified JCChartLabel to the current chart.
     *
     * @param label The JCChartLabel to add
     */
    public void addChartLabel(JCChartLabel label) {
	// Ignore null labels
	if (label == null)
	    return;

	appendChartLabel(label);
	
	// Marking with 2 lets recalcChangedChartLabels pick the label up.
	label.setChanged(true, 2);
    }
    
    protected void appendChartLabel(JCChartLabel label) {
	Enumeration e = labels.elements();
	while(e.hasMoreElements()) {
	    // Identity match: adding the same label object twice is ignored, so its component is never
	    // added twice.
	    JCChartLabel _label = (JCChartLabel)e.nextElement();
	    if (_label != null && _label == label)
		return;
	}
	labels.addElement(label);
	
	JCChart chart = getParentChart();
	
	if (chart != null) {
	    // The locale is set before the component is added, so it matches the chart's locale.
	    label.component.setLocale(chart.getLocale());
	}
	
	// The line is added at index 0 before the component, so the component ends at index 0 and the
	// line at index 1.
	if (!label.isDwellLabel() && chart != null) {
	    if (label.isConnected() && label.line != null)
		chart.add(label.line, 0);
	    chart.add(label.component, 0);
	}
	else {
	    // This branch is also taken for non-dwell labels when there is no chart; addToDwellLabels
	    // ignores them, so they sit only in labels with no component added.
	    addToDwellLabels(label);
	}
	
	label.setParentManager(this);

	// A data index without a view is bound to the chart's first data view.
	JCDataIndex di = label.getDataIndex();
	if (chart != null && di != null && di.getDataView() == null) {
	    di.setDataView(chart.getDataView(0));	
	}
    }
    

    /**
     * Used to manage the list of labels whose associated JLabels should
     * pop up and down (Dwell Labels).  Only labels that are dwell labels
     * are added; the chart is registered with the ToolTipManager when the
     * first dwell label is added.
     *
     * @param label The JCChartLabel associated with the DataIndex
     */
    public void addToDwellLabels(JCChartLabel label) {
	if (dwellLabels != null && dwellLabels.contains(label))
	    return;
	
	if (label.isDwellLabel()) {
	    // The list is created on the first dwell label, and the chart is registered with the
	    // ToolTipManager once at that point.
	    if (dwellLabels == null) {
		dwellLabels = new Vector();
		JCChart chart = getParentChart();
		if (chart != null) {
		    ToolTipManager ttm = ToolTipManager.sharedInstance();
		    ttm.registerComponent(chart);
		}
	    }
	    dwellLabels.addElement(label);
	}
    }

    /**
     * Searches through the dwell labels for the label whose DataIndex is
     * closest to the specified (x,y) graph coordinate
     *
     * @param x	The x value in graph coordinates to search for the DataIndex (label)
     * @param y	The y value in graph coordinates to search for the DataIndex (label)
     *
     * @return boolean True if a label was found, false if not
     */
    public boolean locateCurrentDwellLabel(int x, int y) {
	JCChart chart = getParentChart();
	if (chart == null || dwellLabels == null || dwellLabels.size() == 0) {
	    currentDwellLabel = null;
	    return false;
	}

	List cdvList = chart.getDataView();
	if (cdvList == null || cdvList.size() <= 0) {
	    currentDwellLabel = null;
	    return false;
	}
	
	// One pick per data view, kept in the same order as cdvList, so each label below looks up its
	// view's result instead of picking again.
	JCDataIndex diList[] = new JCDataIndex[cdvList.size()];
	Iterator iter = cdvList.iterator();
	for (int i=0; iter.hasNext();) {
	    diList[i] = chart.pick(new Point(x,y),(ChartDataView)iter.next());
	    i++;
	}
	
	JCChartLabel potentialDwellLabel = null;
	// Starting at Integer.MAX_VALUE lets the first label that qualifies always win.
	int shortestDistance = Integer.MAX_VALUE;
	Enumeration e = dwellLabels.elements();
	while (e.hasMoreElements()) {
	    JCChartLabel cl = (JCChartLabel)e.nextElement();
	    if (cl == null) {
		continue;
	    }
	    JCDataIndex thisDI = null;
	    // A label whose data view is not in the chart's list gets -1 here and is never chosen.
	    int dvIndex = cdvList.indexOf(cl.getDataView());
	    if (dvIndex >= 0) {
		thisDI = diList[dvIndex];
	    }
	    // With <= a later label at the same distance replaces an earlier one, so ties go to the
	    // label that comes last in dwellLabels.
	    if (thisDI != null && cl.shouldPopupHere(thisDI) 
		&& thisDI.getDistance() <= shortestDistance) {
		potentialDwellLabel = cl;
		shortestDistance = thisDI.getDistance();
	    }
	}
	
	if (potentialDwellLabel != null) {
	    currentDwellLabel = potentialDwellLabel;
	    return true;
	}
	else {
	    currentDwellLabel = null;
	    return false;
	}
    }

    /**
     * @return Point The (x,y) Point in graph coordinates to which the ChartLabel is attached
     */
    public Point getCurrentDwellLabelAttachPoint() {
	if (currentDwellLabel != null)
	    return currentDwellLabel.getAttachPoint();
	else
	    return null;
    }

    /**
     * @return JComponent The component currently being displayed (or to be displayed)
     */
    public JComponent getCurrentDwellLabelComponent() {
	if (currentDwellLabel != null)
	    return currentDwellLabel.getComponent();
	else
	    return null;
    }

    /**
     * @return JCChartLabel The label currently being displayed
     */
    public JCChartLabel getCurrentDwellLabel() {
	if (currentDwellLabel != null)
	    return currentDwellLabel;
	else
	    return null;
    }

    /**
     * Removes the specified JCChartLabel from the chart
     *
     * @param label The JCChartLabel to remove
     */
    public void removeChartLabel(JCChartLabel label) {
	if (label == null)
	    return;
	deleteChartLabel(label);

	JCChart chart = getParentChart();
	if (chart != null)
	    chart.setChanged(true, 2);
    }
    
    protected void deleteChartLabel(JCChartLabel label) {
	if (label == null)
	    return;

	JCChart chart = getParentChart();
	
	// Mirrors appendChartLabel: non-dwell parts leave the chart, dwell labels leave the dwell
	// list.
	if (!label.isDwellLabel() && chart != null) {
	    if (label.isConnected() && label.line != null)
		chart.remove(label.line);
	    chart.remove(label.component);
	}
	else {
	    removeFromDwellLabels(label);
	}
	
	labels.removeElement(label);
    }

    /**
     * Removes an element from the list of Dwell Labels (popup/popdown labels).
     * Note that this is different from removeChartLabel(), which removes actual labels.
     *
     * @param label The JCChartLabel to remove from the list of Dwell Labels
     */
    public void removeFromDwellLabels(JCChartLabel label) {
	if (dwellLabels == null || !dwellLabels.contains(label))
	    return;
	
	dwellLabels.removeElement(label);
	// When the last dwell label goes, the chart is unregistered and the list is reset to null, so
	// the list is null whenever it is empty.
	if (dwellLabels.size() == 0) {
	    JCChart chart = getParentChart();
	    if (chart != null) {
		ToolTipManager ttm = ToolTipManager.sharedInstance();
		ttm.unregisterComponent(chart);
	    }
	    dwellLabels = null;
	}
    }

    /**
     * @return number of labels in the Chart
     */
    public int getNumChartLabels() {
	// Returns 0 when labels is null.
	int rval = 0;
	try {
	    if (labels != null)
		rval = labels.size();
	}
	catch (Exception e) {
	}
	return rval;
    }

    /**
     * Removes all JCChartLabel(s) from the current chart.
     */
    public void removeAllChartLabels() {
	JCChart chart = getParentChart();
	if (chart != null) {
	    Enumeration e = labels.elements();
	    while (e.hasMoreElements()) {
		JCChartLabel label = (JCChartLabel)e.nextElement();
		// Dwell label components were never added, so removing them from the chart does nothing.
		if (label.isConnected() && label.line != null)
		    chart.remove(label.line);
		chart.remove(label.component);
	    }
	}
		
	labels.removeAllElements();

	if (dwellLabels != null) {
	    dwellLabels.removeAllElements();
	    dwellLabels = null;
	}

	// Every view loses its cached auto labels and has auto labeling turned off.
	if (chart != null) {
	    List data = chart.getDataView();
	    Iterator i = data.iterator();
	    while (i.hasNext()) {
		ChartDataView cdv = (ChartDataView)i.next();
		autoLabelListHashtable.remove(cdv);
		cdv.setAutoLabel(false);
	    }
	    chart.setChanged(true, 1);
	}
    }
    
    /**
     * @return JCChartLabel The chart label at the specified index
     *
     */
    public JCChartLabel getChartLabels(int index) {
	if (index >= 0 && index < labels.size()) {
	    return (JCChartLabel)labels.elementAt(index);
	}
	else {
	    throw new IllegalArgumentException(ERRMSG_INVALID_LABEL_INDEX);
	}
    }    

    /**
     * Sets the specified label at the specified index.  This method can also
     * be used to remove an existing label from the current set of labels
     * by passing in a null label.
     *
     * @param index Index location to set the ChartLabel
     * @param lbl The Label to set at the specified index
     *
     */
    public void setChartLabels(int index, JCChartLabel lbl) {
	// index == size is allowed and appends through addChartLabel, which ignores a null label.
	if (index < 0 || index > labels.size() )  {
	    throw new IllegalArgumentException(ERRMSG_INVALID_LABEL_INDEX);
	}

	JCChart chart = getParentChart();

	if (index < labels.size()) {
	    // A null label removes the entry, so later labels shift down by one.
	    if (lbl == null) {
		removeChartLabel((JCChartLabel)labels.elementAt(index));
	    }
	    else if (!labels.contains(lbl)) {
		// The old label leaves the dwell list and the chart before its slot is overwritten.
		JCChartLabel oldLabel = (JCChartLabel)labels.elementAt(index);
		removeFromDwellLabels(oldLabel);
		if (chart != null) {
		    if (oldLabel.isConnected() && oldLabel.line != null)
			chart.remove(oldLabel.line);
		    chart.remove(oldLabel.component);
		}

		labels.setElementAt(lbl, index);
		
		if (!lbl.isDwellLabel() && chart != null) {
		    if (lbl.isConnected() && lbl.line != null)
			chart.add(lbl.line, 0);
		    chart.add(lbl.component, 0);
		} else {
		    addToDwellLabels(lbl);
		}
	    }
	    if (lbl != null)
		lbl.setParentManager(this);

	} else {
	    addChartLabel(lbl);
	}
	
	if (chart != null)
	    chart.setChanged(true, 2);
    }

    /**
     *
     * @return List The list of chart labels (JCChartLabels) associated with this chart.
     *
     * @see JCChartLabel
     */
    public List getChartLabels() {
	// Returns null rather than an empty list; the copy keeps caller edits out of labels.
	if (labels == null || labels.size() == 0)
	    return null;
	else
	    // Return a copy of the Vector
	    return new Vector(labels);
    }

    /**
     * Use this method to set the list of chart labels for this chart.
     *
     * @param s	The List containing the list of chart labels for this chart
     *
     * @see JCChartLabel
     */
    public void setChartLabels(List s) {
	JCChart chart = getParentChart();
	if (labels != null) {
	    Enumeration e = labels.elements();
	    while (e.hasMoreElements()) {
		JCChartLabel oldLabel = (JCChartLabel)e.nextElement();
		removeFromDwellLabels(oldLabel);
		if (chart != null) {
		    if (oldLabel.isConnected() && oldLabel.line != null)
			chart.remove(oldLabel.line);
		    chart.remove(oldLabel.component);
		}
	    }
	}
	labels = new Vector();
	boolean isb = false;
	// Batching is turned off while labels are added and restored to its earlier state at the end.
	if (chart != null) {
	    isb = chart.isBatched();
	    chart.setBatched(false);
	}
	// A null or empty list leaves no labels.
	if (s != null && s.size() > 0) {
	    Iterator iter = s.iterator();
	    while (iter.hasNext()) {
		JCChartLabel thisLabel = (JCChartLabel)iter.next();
		labels.addElement(thisLabel);
		
		if (!thisLabel.isDwellLabel() && chart != null) {
		    if (thisLabel.isConnected() && thisLabel.line != null)
			chart.add(thisLabel.line, 0);
		    chart.add(thisLabel.component, 0);
		}
		else {
		    addToDwellLabels(thisLabel);
		}
	    }
	    // Parent managers are set in a second pass, after every label is in the list.
	    Iterator iter1 = s.iterator();
	    while (iter1.hasNext()) {
		((JCChartLabel)iter1.next()).setParentManager(this);
	    }
	}
	if (chart != null) {
	    chart.setChanged(true, 2);
	    chart.setBatched(isb);
	}
    }

    /**
     * Marks all chart labels as changed, so that they are recalculated
     * by the next call to <code> recalcChangedChartLabels() </code>
     *
     * @see JCChartLabel
     * 
     */
    public void markAllChartLabelsForRecalc() {
	Enumeration e = labels.elements();
	while (e.hasMoreElements()) {
	    JCChartLabel lbl = (JCChartLabel)e.nextElement();
	    if (lbl != null)
		lbl.setChanged(true,2,false);
	}	
    }
    
    /**
     * This recalcs the chart labels, positioning them according to their 
     * positioning method.  Only changed chart labels (marked as changed via 
     * JCChartLabel.setChanged()) are recalculated.  
     *
     * @see JCChartLabel
     */
    public void recalcChangedChartLabels() {
	Enumeration e = labels.elements();
	while (e.hasMoreElements()) {
	    JCChartLabel lbl = (JCChartLabel)e.nextElement();
	    if (lbl != null && lbl.getChanged(2))
		lbl.recalc();
	}
    }


    /*
     * ChartData Auto Label Methods
     */
    public JCChartLabel[][] getAutoLabelList(ChartDataView cdv) {
	if (cdv == null)
	    return null;
	return (JCChartLabel[][])autoLabelListHashtable.get(cdv);
    }

    /*
     * Creates all of the ChartData auto labels for this set of data.
     */
    public void generateAutoLabels(ChartDataView cdv) {
	JCChartLabel oldAutoList[][] = (JCChartLabel[][])
	    autoLabelListHashtable.get(cdv);
	List series = cdv.getSeries();
	int maxi = series.size();
	JCChartLabel autoLabelList[][] = new JCChartLabel[maxi][];
	for(int i=0; i < maxi; i++) {
	    ChartDataViewSeries s = (ChartDataViewSeries)
		series.get(i);
	    // One label per point from 0 to maxIndex(), so maxIndex() 4 gives 5 labels; a series
	    // missing X or Y data gets an empty row.
	    int maxj = s.maxIndex()+1;
	    if ((s.getX() == null) || (s.getY() == null))
		maxj = 0;
	    autoLabelList[i] = new JCChartLabel[maxj];
	    for(int j=0; j < maxj; j++) {
		// Remove the old label at this position before replacing it.
		if (oldAutoList != null && i < oldAutoList.length && 
		    oldAutoList[i] != null && j < oldAutoList[i].length) {
		    deleteChartLabel(oldAutoList[i][j]);
		}
		autoLabelList[i][j] = 
		    createAutoLabel(
				    createAutoLabelText(cdv, i, j), 
				    s, j);
		appendChartLabel(autoLabelList[i][j]);
	    }
	}
	if (oldAutoList != null) {
	    for (int i=0; i < oldAutoList.length; i++) {
		if (oldAutoList[i] == null)
		    continue;
		int newLen = (i < maxi) ? autoLabelList[i].length : 0;
		for (int j=newLen; j < oldAutoList[i].length; j++)
		    deleteChartLabel(oldAutoList[i][j]);
	    }
	}
	autoLabelListHashtable.put(cdv, autoLabelList);
    }
    
    protected JCChartLabel createAutoLabel(String label, ChartDataViewSeries srs, int point) {
	JCChartLabel cl = new JCChartLabel(label);
	cl.setDataIndex(new JCDataIndex(point, srs));
	cl.setAttachMethod(3);
	cl.setAnchor(10);
	cl.component.setBorder(BorderFactory.createRaisedBevelBorder());
	
	cl.setDataView(srs.getParent());
	
	// Shift the label up by one pixel.
	cl.setOffset(new Point(0,-1));
	
	// Auto labels are dwell labels, so appendChartLabel puts them on the dwell list instead of
	// adding their components to the chart.
	cl.setDwellLabel(true);
	return cl;
    }
    
    
    public String createAutoLabelText(ChartDataView cdv, 
				    int series, int point) {
	ChartDataViewSeries s = null;
	if(series >= 0) {
	    s = cdv.getSeries(series);
	    // The point must be valid for both the X and the Y data; otherwise the text is a single
	    // space.
	    if(point < 0 || point >= s.maxXIndex() || 
	       point >= s.maxYIndex() ) {
		return(" ");
	    }
	}
	
	StringBuffer sb = new StringBuffer();
        double xv = 0.0;
        double yv = 0.0;
	String ylabel = "";
	
	// Series -10 with chart type 11 uses the pie format's "other" label instead of a data value.
	if (series == -10 && cdv.getChartType() == 11) {
	   ylabel = ((JCPieChartFormat)cdv.getChartFormat()).getOtherLabel();
	} else if (s != null) {
	    xv = s.getX(point);
	    yv = s.getY(point);
	    ylabel = cdv.getYAxis().getNumberFormatter().localize(yv+"");
	}
	// A label generator on the Y axis overrides the formatted y text.
	if (cdv.getYAxis().getLabelGenerator() != null) {
	    Object genlabel = cdv.getYAxis().getLabelGenerator().makeLabel(yv, cdv.getYAxis().getPrecision());
	    if (genlabel instanceof String) {
		ylabel = (String)genlabel;
	    }
	    else
		ylabel = genlabel.toString();
	}
	
	// Chart types 0 and 1 show both the x and the y value,
	// types 2 to 12 only the y value.
	switch(cdv.getChartType()) {
        case 0:
        case 1:
	    String xlabel = cdv.getXAxis().getNumberFormatter().localize(xv+"");
	    if (cdv.getXAxis().getLabelGenerator() != null) {
		xlabel = String.valueOf(cdv.getXAxis().getLabelGenerator().makeLabel(xv, cdv.getXAxis().getPrecision()));
	    }
	    sb.append(" (");
	    sb.append(xlabel);
	    sb.append(",");
	    sb.append(ylabel);
	    sb.append(") ");
	    break;

        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
	    sb.append(" ");
	    sb.append(ylabel);
	    sb.append(" ");
            break;

	// Unlisted chart types produce a single space.
	default:
	    sb.append(" ");
	    break;
	}
	return(sb.toString());
    }
         
    public void setAutoLabelText(ChartDataView cdv, int series, int point) {
	JCChartLabel autoLabelList[][] = (JCChartLabel[][]) autoLabelListHashtable.get(cdv);
	// The view must already have cached auto labels, and series and point must lie within the
	// cached array.
	if (autoLabelList[series][point] != null) {
	    autoLabelList[series][point].setText(
						 createAutoLabelText(cdv, series, point));
	}
    }
	
    /**
     * Inserts auto labels for an added series or point instead of
     * regenerating all of them.  The existing labels are copied into a
     * larger array and new labels are created for the added positions.
     */
    public void addAutoLabels(ChartDataView cdv, int addSeries, int addPoint) {
	JCChartLabel[][] autoLabelList = 
	    (JCChartLabel[][])autoLabelListHashtable.get(cdv);
	if (autoLabelList == null)
	    return;

	List series = cdv.getSeries();
	int maxi = series.size();		

	// Row i is rebuilt from the series' current points and its new labels are appended.
	if (addSeries != -1 && addPoint == -1) {
	    int i = addSeries;
	    JCChartLabel tmpArr[][] = autoLabelList;
	    autoLabelList = new JCChartLabel[maxi][];
	    System.arraycopy(tmpArr,0,autoLabelList,0,i);
	    if (tmpArr.length > i)
		System.arraycopy(tmpArr,i,autoLabelList,i+1,maxi-i-1);
	    ChartDataViewSeries s = (ChartDataViewSeries)series.get(i);
	    int maxj = s.maxIndex()+1;
	    autoLabelList[i] = new JCChartLabel[maxj];
	    for (int j=0; j<maxj; j++) {
		autoLabelList[i][j] = 
		    createAutoLabel(createAutoLabelText(cdv, i, j), s, j);
		appendChartLabel(autoLabelList[i][j]);
	    }
	    autoLabelListHashtable.put(cdv, autoLabelList);
	}
	else if (addPoint != -1) {
	    int j = addPoint;
	    int starti = 0;
	    // A given series limits the insertion to that one row; otherwise every series row gets the
	    // new point.
	    if (addSeries != -1) {
		maxi = addSeries+1;
		starti = addSeries;
	    }
	    for (int i=starti; i<maxi; i++) {
		ChartDataViewSeries s = (ChartDataViewSeries)series.get(i);
		int maxj = autoLabelList[i].length+1;						
		JCChartLabel tmpArr[] = autoLabelList[i];
		autoLabelList[i] = new JCChartLabel[maxj];
		if (j != 0)
		    System.arraycopy(tmpArr,0,autoLabelList[i],0,j);
		if (j != maxj-1)
		    System.arraycopy(tmpArr,j,autoLabelList[i],j+1,maxj-j-1);
		autoLabelList[i][j] = 
		    createAutoLabel(createAutoLabelText(cdv, i, j), s, j);
		appendChartLabel(autoLabelList[i][j]);
	    }
	    autoLabelListHashtable.put(cdv, autoLabelList);
	}
    }

    public void removeAutoLabels(ChartDataView cdv, int remSeries, int remPoint) {
	JCChartLabel[][] autoLabelList = 
	    (JCChartLabel[][])autoLabelListHashtable.get(cdv);
	if (autoLabelList == null)
	    return;

	List series = cdv.getSeries();
	int maxi = series.size();		

	// The new array is sized to the current series count, so the removed series must already be
	// gone from cdv.getSeries(). With 4 old rows and i = 1, rows 0, 2 and 3 end up at 0, 1 and 2.
	if (remSeries != -1 && remPoint == -1) {
	    int i = remSeries;
	    int maxj = autoLabelList[i].length;
	    for (int j=0; j<maxj; j++) {
		deleteChartLabel(autoLabelList[i][j]);
	    }
	    JCChartLabel tmpArr[][] = autoLabelList;
	    autoLabelList = new JCChartLabel[maxi][];
	    System.arraycopy(tmpArr,0,autoLabelList,0,i);
	    if (tmpArr.length > i)
		System.arraycopy(tmpArr,i+1,autoLabelList,i,maxi-i);
	    autoLabelListHashtable.put(cdv, autoLabelList);
	}
	else if (remPoint != -1) {
	    int j = remPoint;
	    int starti = 0;
	    if (remSeries != -1) {
		maxi = remSeries+1;
		starti = remSeries;
	    }						
	    for (int i=starti; i<maxi; i++) {
		ChartDataViewSeries s = (ChartDataViewSeries)series.get(i);
		int maxj = autoLabelList[i].length;						
		deleteChartLabel(autoLabelList[i][j]);
		JCChartLabel tmpArr[] = autoLabelList[i];
		autoLabelList[i] = new JCChartLabel[maxj-1];
						
		System.arraycopy(tmpArr,0,autoLabelList[i],0,j);
		System.arraycopy(tmpArr,j+1,autoLabelList[i],j,maxj-j-1);
	    }
	    autoLabelListHashtable.put(cdv, autoLabelList);
	}
    }

    public void removeAutoLabels(ChartDataView cdv) {
	JCChartLabel autoLabelList[][] = (JCChartLabel[][]) autoLabelListHashtable.get(cdv);
	if (autoLabelList == null)
	    return;
	JCChartLabel oldList[][] = autoLabelList;
	// The cache entry is removed before the labels are deleted.
	autoLabelListHashtable.remove(cdv);
	for(int i=0; i < oldList.length; i++) {
	    if (oldList[i] != null) {
		for(int j=0; j < oldList[i].length; j++) {
		    deleteChartLabel(oldList[i][j]);
		}
	    }
	}
    }

    public void clearAutoLabels(ChartDataView cdv) {
	// Only the cache entry is dropped; its labels stay in labels.
	autoLabelListHashtable.remove(cdv);
    }

    public void updateParent(int cf) {
	JCChart p = getParentChart();
	if (p != null) {
	    // Bits 2 or 8 force a relayout; bit 1 alone only repaints. A batched chart is only
	    // invalidated.
	    if ((cf & 2) > 0 ||
		(cf & 8) > 0) {
		p.invalidate();
		if (!p.isBatched()) {
		    p.validate();
		    p.repaint();
		}
	    } else if ((cf & 1) > 0) {
		if (!p.isBatched())
		    p.repaint();
	    }
	}
    }
}
