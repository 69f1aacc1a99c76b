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

public class JCDefaultChartLabelManager
    implements JCChartLabelManager, Serializable
{
     public static final String ERRMSG_INVALID_LABEL_INDEX = "Invalid ChartLabel index";
    /** 
     * List of ChartLabels that this manager manages.
     */
     protected Vector labels = new Vector();
    /** 
     * List of the labels that wants popups only.
     */
     protected Vector dwellLabels = null;
    /** 
     * The label that is currently actually being hovered.
     */
     protected JCChartLabel currentDwellLabel = null;
    /** 
     * List of list of automatically generated labels.
     */
     protected Hashtable autoLabelListHashtable = new Hashtable();
    /** 
     * This is a back pointer to the chart.
     */
     protected JCChart parentChart = null;
    /** 
     * Adds autolabels for a particular series and/or point index
     * to a particular ChartDataView.
     * @param cdv The ChartDataView.
     * @param series The series index.  If -1, a point index is required.
     * @param point The point index.  If -1, a series index is required.
     */
    public void addAutoLabels(ChartDataView cdv, int series, int point)
    {
        // Does nothing unless labels were already generated for this view; generateAutoLabels
        // creates the first array.
        JCChartLabel oldLabels[][] = (JCChartLabel[][])autoLabelListHashtable.get(cdv);
        if(oldLabels == null)
            return;
        List vect = cdv.getSeries();
        int numSeries = vect.size();
        // Series only: a new row s is made with one fresh label for each point, and the old rows
        // from s on move down one. With 4 series and s = 1, old rows 0, 1 and 2 become rows 0, 2
        // and 3.
        if(series != -1 && point == -1)
        {
            int s = series;
            JCChartLabel prevLabels[][] = oldLabels;
            oldLabels = new JCChartLabel[numSeries][];
            System.arraycopy(prevLabels, 0, oldLabels, 0, s);
            if(prevLabels.length > s)
                System.arraycopy(prevLabels, s, oldLabels, s + 1, numSeries - s - 1);
            ChartDataViewSeries chartdataviewseries = (ChartDataViewSeries)vect.get(s);
            int numData = chartdataviewseries.maxIndex() + 1;
            oldLabels[s] = new JCChartLabel[numData];
            for(int p = 0; p < numData; p++)
            {
                oldLabels[s][p] = createAutoLabel(createAutoLabelText(cdv, s, p), chartdataviewseries, p);
                appendChartLabel(oldLabels[s][p]);
            }
            autoLabelListHashtable.put(cdv, oldLabels);
            return;
        }
        // Point given: a new label is inserted at p in each affected row, and the later labels
        // shift right by one. With a row of 3 and p = 1, the new row of 4 holds old[0], the new
        // label, then old[1] and old[2].
        if(point != -1)
        {
            int p = point;
            int tmpStart = 0;
            // A series index limits the insertion to that one row; -1 means every series.
            if(series != -1)
            {
                numSeries = series + 1;
                tmpStart = series;
            }
            for(int s = tmpStart; s < numSeries; s++)
            {
                ChartDataViewSeries chartdataviewseries = (ChartDataViewSeries)vect.get(s);
                int numData = oldLabels[s].length + 1;
                JCChartLabel prevLabels[] = oldLabels[s];
                oldLabels[s] = new JCChartLabel[numData];
                if(p != 0)
                    System.arraycopy(prevLabels, 0, oldLabels[s], 0, p);
                if(p != numData - 1)
                    System.arraycopy(prevLabels, p, oldLabels[s], p + 1, numData - p - 1);
                oldLabels[s][p] = createAutoLabel(createAutoLabelText(cdv, s, p), chartdataviewseries, p);
                appendChartLabel(oldLabels[s][p]);
            }
            autoLabelListHashtable.put(cdv, oldLabels);
        }
    }
    /** 
     * Adds a ChartLabel to the manager and calls <code>recalc()</code>
     * on it so that its position is correct.
     */
    public void addChartLabel(JCChartLabel chartlabel)
    {
        // A null label is ignored, not rejected.
        if (chartlabel == null)
            return;
        appendChartLabel(chartlabel);
        // Marks the new label for a recalc so its position is computed before it is shown.
        chartlabel.setChanged(true, 2);
    }
    /** 
     * Add a label to the dwellLabels list.
     */
    public void addToDwellLabels(JCChartLabel chartlabel)
    {
        // contains() compares with equals(), so an equal label is never listed twice.
        if(dwellLabels != null && dwellLabels.contains(chartlabel))
            return;
        // Labels that are not dwell labels are ignored here.
        if(chartlabel.isDwellLabel())
        {
            // The chart is registered with the shared ToolTipManager only when the first dwell
            // label arrives. removeFromDwellLabels unregisters it when the last one leaves.
            if(dwellLabels == null)
            {
                dwellLabels = new Vector();
                //register the chart with the tooltip manager
                JCChart chart = getParentChart();
                if(chart != null)
                {
                    ToolTipManager ttm = ToolTipManager.sharedInstance();
                    ttm.registerComponent(chart);
                }
            }
            dwellLabels.addElement(chartlabel);
        }
    }
    /** 
     * Append a ChartLabel to the list of ChartLabels that
     * this manager manages and add the ChartLabel's component
     * to the chart, if it is visible.
     *
     */
     protected void appendChartLabel(JCChartLabel chartlabel)
    {
        Enumeration e;
        JCChartLabel label;
        // The duplicate test is by identity; a label already managed is not appended again.
        for(e = labels.elements(); e.hasMoreElements();)
        {
            label = (JCChartLabel)e.nextElement();
            if(label == null || label != chartlabel)
                continue;
            return;
        }

        // The label is listed even with no parent chart. In that case it goes to the else branch,
        // which keeps only dwell labels.
        labels.addElement(chartlabel);
        JCChart p = getParentChart();
        if(chartlabel.isDwellLabel() == false && p != null)
        {
            // The connector line is added first so the label component, inserted after it at index
            // 0, ends up in front of its line.
            if(chartlabel.isConnected() && chartlabel.line != null)
                p.add(chartlabel.line, 0);
            JComponent c = chartlabel.component;
            p.add(c, 0);
        } else
        {
            addToDwellLabels(chartlabel);
        }
        chartlabel.setParentManager(this);
        JCDataIndex dataindex = chartlabel.getDataIndex();
        // A data index that has no view is bound to the chart's first data view.
        if(dataindex != null && dataindex.getDataView() == null && p != null)
        {
            ChartDataView dataview = p.getDataView(0);
            dataindex.setDataView(dataview);
        }
    }
    /** 
     * Clears all autolabels in a ChartDataView.
     * @param cdv The ChartDataView.
     */
    public void clearAutoLabels(ChartDataView cdv)
    {
        autoLabelListHashtable.remove(cdv);
    }
    /** 
     * Creates an "autolabel."  This method makes a few assumptions
     * about the data and sets properties on the JCChartLabel.
     */
    protected JCChartLabel createAutoLabel(String labelText, ChartDataViewSeries chartdataviewseries, int k)
    {
        // Auto labels are always dwell labels, so they appear only as popups and are never added
        // as child components.
        JCChartLabel jcchartlabel = new JCChartLabel(labelText);
        jcchartlabel.setDataIndex(new JCDataIndex(k, chartdataviewseries));
        jcchartlabel.setAttachMethod(3);
        jcchartlabel.setAnchor(10);
        JComponent comp = jcchartlabel.component;
        comp.setBorder(BorderFactory.createRaisedBevelBorder());
        jcchartlabel.setDataView(chartdataviewseries.getParent());
        jcchartlabel.setOffset(new Point(0, -1));
        jcchartlabel.setDwellLabel(true);
        return jcchartlabel;
    }
    /** 
     * Creates the text for the label.
     * Data values are obtained from the ChartDataViewSeries.
     * The format:  (x,y) value based on the chart type.
     */
    public String createAutoLabelText(ChartDataView dataview, int i, int j)
    {
        StringBuffer stringbuffer = new StringBuffer();

        // The text is taken from the view's current data, so the series i and point j must exist
        // in that view.
        ChartDataViewSeries cdvs= (ChartDataViewSeries)dataview.getSeries(i);

        double doublex = cdvs.getX(j);
        double doubley = cdvs.getY(j);
        String y_str = String.valueOf(doubley);
        // A Y axis label generator overrides the plain number text. A result that is not a String
        // is converted with toString().
        if(dataview.getYAxis().getLabelGenerator() != null)
        {
            Object oy_str = dataview.getYAxis().getLabelGenerator().makeLabel(doubley, dataview.getYAxis().getPrecision());
            if(oy_str instanceof String)
                y_str = (String)oy_str;
            else
                y_str = oy_str.toString();
        }
        // Types 0 and 1 show the X and Y values; the other listed types show only Y. Unlisted
        // types give a single space. With no generators, x = 2.0 and y = 5.5 give " (2.0,5.5) ".
        switch(dataview.getChartType())
        {
        case 0:
        case 1:
            String x_str = String.valueOf(doublex);
            if(dataview.getXAxis().getLabelGenerator() != null)
            {
                Object ox_str = dataview.getXAxis().getLabelGenerator().makeLabel(doublex, dataview.getXAxis().getPrecision());
                if(ox_str instanceof String)
                    x_str = (String)ox_str;
                else
                    x_str = ox_str.toString();
            }
            stringbuffer.append(" (");
            stringbuffer.append(x_str);
            stringbuffer.append(",");
            stringbuffer.append(y_str);
            stringbuffer.append(") ");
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
            stringbuffer.append(" ");
            stringbuffer.append(y_str);
            stringbuffer.append(" ");
            break;

        // The position of default has no effect on matching; types 11 and 12 still reach their own
        // cases.
        default:
            stringbuffer.append(" ");
            break;
        case 11:
            stringbuffer.append(" ");
            stringbuffer.append(y_str);
            stringbuffer.append(" ");
            break;

        case 12:
            stringbuffer.append(" ");
            stringbuffer.append(y_str);
            stringbuffer.append(" ");
            break;
        }
        return stringbuffer.toString();
    }
    /** 
     * Delete a label from the parent and the manager.
     * If it is a dwell label, checks if there are any other
     * dwell labels left.
     */
     protected void deleteChartLabel(JCChartLabel chartlabel)
    {
        // Reverses appendChartLabel. The chart is not marked as changed here; removeChartLabel
        // does that.
        if(chartlabel == null)
            return;
        JCChart p = getParentChart();
        if(chartlabel.isDwellLabel() == false && p != null)
        {
            if(chartlabel.isConnected() && chartlabel.line != null)
                p.remove(chartlabel.line);
            JComponent c = chartlabel.component;
            p.remove(c);
        } else
        {
            removeFromDwellLabels(chartlabel);
        }
        labels.removeElement(chartlabel);
    }
    /**
     * Create the auto labels for the specified data view. Note that this
     * method ignores the autoLabel property in the
     * <CODE>ChartDataView</CODE>. It merely creates labels.
     * 
     */
    public void generateAutoLabels(ChartDataView dataview)
    {
        // Replaces the view's whole auto label array. Series whose X or Y data is null get an
        // empty row.
        JCChartLabel oldLabels[][] = (JCChartLabel[][])autoLabelListHashtable.get(dataview);
        List vect = dataview.getSeries();
        int numSeries = vect.size();
        JCChartLabel newLabels[][] = new JCChartLabel[numSeries][];
        for(int series = 0; series < numSeries; series++)
        {
            ChartDataViewSeries chartdataviewseries = (ChartDataViewSeries)vect.get(series);
            int numData = chartdataviewseries.maxIndex() + 1;
            if(chartdataviewseries.getX() == null || chartdataviewseries.getY() == null)
                numData = 0;
            newLabels[series] = new JCChartLabel[numData];
            for(int p = 0; p < numData; p++)
            {
                // An old label at the same series and point is deleted here; the other old labels
                // are deleted after the loop.
                if(oldLabels != null && series < oldLabels.length && oldLabels[series] != null && p < oldLabels[series].length)
                    deleteChartLabel(oldLabels[series][p]);
                newLabels[series][p] = createAutoLabel(createAutoLabelText(dataview, series, p), chartdataviewseries, p);
                appendChartLabel(newLabels[series][p]);
            }

        }

        if(oldLabels != null)
            for(int s = 0; s < oldLabels.length; s++)
                if(oldLabels[s] != null)
                    for(int p = (s < numSeries ? newLabels[s].length : 0); p < oldLabels[s].length; p++)
                        deleteChartLabel(oldLabels[s][p]);
        autoLabelListHashtable.put(dataview, newLabels);
    }
    /** 
     * Returns the automatically generated label list
     * associated with a particular ChartDataView.
     */
    public JCChartLabel[][] getAutoLabelList(ChartDataView cdv)
    {
        if(cdv == null)
            return null;
        return (JCChartLabel[][])autoLabelListHashtable.get(cdv);
    }
    /** 
     * Return the array of ChartLabels that this manager manages.
     */
    public List getChartLabels()
    {
        // Returns null, not an empty list, when there are no labels. Otherwise it returns a new
        // Vector, so changing it does not touch the manager.
        if(labels == null || labels.size() == 0)
            return null;
        else
            return new Vector(labels);
    }
    /** 
     * Return the item at the specified index in
     * the array of ChartLabels that this manager manages.
     */
    public JCChartLabel getChartLabels(int index)
    {
        // Valid indices run from 0 to size - 1.
        if(index < 0 || index >= labels.size())
            throw new IllegalArgumentException("Invalid ChartLabel index");
        else
            return (JCChartLabel)labels.elementAt(index);
    }
    /**
     * Returns the JCChartLabel for which the pop-up component is currently showing.
     *
     * @return the JCChartLabel or null.
     */
    public JCChartLabel getCurrentDwellLabel()
    {
        if(currentDwellLabel != null)
            return currentDwellLabel;
        else
            return null;
    }
    /**
     * Returns the label attach point for the JCChartLabel for
     * which the popup component is currently showing.
     *
     * @return the Point or null.
     */

    public Point getCurrentDwellLabelAttachPoint()
    {
        if(currentDwellLabel != null)
            return currentDwellLabel.getAttachPoint();
        else
            return null;
    }
    /**
     * Returns the component for the current dwell label.
     *
     * @return the JComponent or null.
     */
    public JComponent getCurrentDwellLabelComponent()
    {
        if(currentDwellLabel != null)
            return currentDwellLabel.getComponent();
        else
            return null;
    }

    /**
     * Returns the number of chart labels.
     *
     * @return the number of chart labels.
     */
    public int getNumChartLabels()
    {
        int numberChartLabels = 0;
        try
        {
            if(this.labels != null)
                numberChartLabels = labels.size();
        }
        catch(Exception e)
        {}
        return numberChartLabels;
    }

    /** 
     * Return the parent chart that contains this manager.
     * This is not guaranteed.  A null is a valid return value.
     */
    public JCChart getParentChart()
    {
        return parentChart;
    }
    /** 
     * Locate the ChartLabel (if any) for which we should show a dwell event
     * based on this first hot spot. Return true if we found a hot spot and
     * set the currentDwellLabel member data accordingly.
     * @param x <code>int</code> holding the x position of the dwell event.
     * @param y <code>int</code> holding the y position of the dwell event.
     * @return boolean True if there was a label attached, and set the currentDwellLabel
     * member accordingly.
     */
    public boolean locateCurrentDwellLabel(int x, int y)
    {
        // The hit test runs once for each data view. Each dwell label then uses the result for its
        // own view. Labels whose view is not in the chart are skipped.
        JCChart chart = getParentChart();
        if(chart == null || dwellLabels == null || dwellLabels.size() == 0)
        {
            currentDwellLabel = null;
            return false;
        }
        List dataViews = chart.getDataView();
        if(dataViews == null || dataViews.size() <= 0)
        {
            currentDwellLabel = null;
            return false;
        }
        // Pick all possible data indicies.
        JCDataIndex dataIndices[] = new JCDataIndex[dataViews.size()];
        int i = 0;
        
        for(Iterator iter= dataViews.iterator(); iter.hasNext(); i++)
        {
            ChartDataView cdv= (ChartDataView)iter.next();
            dataIndices[i] = chart.pick(new Point(x, y), cdv);
        }
        // Locate the label that is closest to the hot spot.
        JCChartLabel nearestLabel = null;
        // Starts at Integer.MAX_VALUE so the first candidate always wins. Because the test is <=,
        // a tie goes to the later label.
        int minDistance = 0x7fffffff;
        Enumeration e = dwellLabels.elements();
        while(e.hasMoreElements())
        {
            JCChartLabel label = (JCChartLabel)e.nextElement();
            if(label == null)
                continue;
            JCDataIndex labelDi = null;
            int viewI = dataViews.indexOf(label.getDataView());
            if(viewI >= 0)
                labelDi = dataIndices[viewI];
            if(labelDi != null)
                // Is this label the closest hotspot so far?
                if(label.shouldPopupHere(labelDi) && labelDi.getDistance() <= minDistance)
                {
                    minDistance = labelDi.getDistance();
                    nearestLabel = label;
                }
        }

        // currentDwellLabel is always overwritten, and is cleared when nothing qualifies.
        if(nearestLabel != null)
        {
            currentDwellLabel = nearestLabel;
            return true;
        } else
        {
            currentDwellLabel = null;
            return false;
        }
    }
    /** 
     * Mark all charts labels as needing a recalc.
     */
    public void markAllChartLabelsForRecalc()
    {
        Enumeration e;
        JCChartLabel label;
        for(e = labels.elements(); e.hasMoreElements();)
        {
            label = (JCChartLabel)e.nextElement();
            if(label == null)
                continue;
            label.setChanged(true, 2, false);
        }

    }
    /**
     * Paint the connectors of the showing, connected dwell labels.
     */
    public void paintConnectors(Graphics g)
    {
        Enumeration e;
        JCChartLabel label;
        for(e = labels.elements(); e.hasMoreElements();)
        {
            label = (JCChartLabel)e.nextElement();
            // Only popups currently on screen get a connector painted here. Connectors of labels
            // that are not dwell labels are separate line components.
            if(label == null || label.component == null || !label.component.isShowing())
                continue;
            if(label.isConnected() && label.isDwellLabel())
                label.drawConnector(g);
        }

    }
    /** 
     * Recalculate all of the labels that are marked as needing a recalc.
     */
    public void recalcChangedChartLabels()
    {
        Enumeration e;
        JCChartLabel label;
        for(e = labels.elements(); e.hasMoreElements();)
        {
            label = (JCChartLabel)e.nextElement();
            if(label == null || !label.getChanged(2))
                continue;
            label.recalc();
        }

    }
    /** 
     * Delete all charts labels from the parent and the manager.
     */
    public void removeAllChartLabels()
    {
        JCChart p = getParentChart();
        if(p != null)
        {
            Enumeration e;
            JCChartLabel label;
            // The update clause removes each label's component after the body has fetched it.
            for(e = labels.elements(); e.hasMoreElements(); p.remove(label.component))
            {
                label = (JCChartLabel)e.nextElement();
                if(label.line != null)
                    p.remove(label.line);
            }
        }
        labels.removeAllElements();
        if(dwellLabels != null)
        {
            dwellLabels.removeAllElements();
            dwellLabels = null;
        }

        // Also drops every view's auto label array and switches autoLabel off, so the labels are
        // not generated again.
        if(p != null)
        {
            ChartDataView cdv;
            for(Iterator chtDV= p.getDataView().iterator(); chtDV.hasNext(); )
            {
                cdv= (ChartDataView)chtDV.next();
                autoLabelListHashtable.remove(cdv);
                cdv.setAutoLabel(false);
            }
            p.setChanged(true, 1);
        }
    }
    /** 
     * Remove the autolabels associated with a particular ChartDataView.
     * @param cdv The ChartDataView.
     */
    public void removeAutoLabels(ChartDataView cdv)
    {
        JCChartLabel oldLabels[][] = (JCChartLabel[][])autoLabelListHashtable.get(cdv);
        if(oldLabels == null)
            return;
        JCChartLabel delArray[][] = oldLabels;
        // The array is unmapped before its labels are deleted.
        autoLabelListHashtable.remove(cdv);
        for(int s = 0; s < delArray.length; s++)
        {
            if(delArray[s] != null)
                for(int p = 0; p < delArray[s].length; p++)
                    deleteChartLabel(delArray[s][p]);

        }

    }
    /** 
     * Remove the autolabels associated with a particular series
     * and point index, from a particular ChartDataView.
     * @param cdv The ChartDataView.
     * @param series The series index.  If -1, a point index is required.
     * @param point The point index.  If -1, a series index is required.
     */
    public void removeAutoLabels(ChartDataView cdv, int series, int point)
    {
        JCChartLabel oldLabels[][] = (JCChartLabel[][])autoLabelListHashtable.get(cdv);
        if(oldLabels == null)
            return;
        List vect = cdv.getSeries();
        int numSeries = vect.size();
label0:
        {
            // Series only: the row's labels are deleted and the later rows shift down by one.
            // numSeries is read from the view, so the series is expected to be gone already. With
            // 4 old rows, 3 series now and s = 1, rows 0, 2 and 3 become rows 0, 1 and 2.
            if(series != -1 && point == -1)
            {
                int s = series;
                int numData = oldLabels[s].length;
                for(int p = 0; p < numData; p++)
                    deleteChartLabel(oldLabels[s][p]);

                JCChartLabel newLabels[][] = new JCChartLabel[numSeries][];
                System.arraycopy(oldLabels, 0, newLabels, 0, s);
                if(oldLabels.length > s)
                    System.arraycopy(oldLabels, s + 1, newLabels, s, numSeries - s);
                autoLabelListHashtable.put(cdv, newLabels);
                break label0;
            }
            // Point given: the label at p is removed from each affected row and the later labels
            // shift left. A row of 4 with p = 1 becomes old[0], old[2], old[3].
            if(point != -1)
            {
                int p = point;
                int tmpStart = 0;
                int tmpMax = numSeries;
                if(series != -1)
                {
                    tmpStart = series;
                    tmpMax = series + 1;
                }
                for(int s = tmpStart; s < tmpMax; s++)
                {
                    ChartDataViewSeries chartdataviewseries = (ChartDataViewSeries)vect.get(s);
                    int numData = oldLabels[s].length;
                    deleteChartLabel(oldLabels[s][p]);
                    JCChartLabel newLabels[] = new JCChartLabel[numData - 1];
                    System.arraycopy(oldLabels[s], 0, newLabels, 0, p);
                    System.arraycopy(oldLabels[s], p + 1, newLabels, p, numData - p - 1);
                    oldLabels[s] = newLabels;
                }

                autoLabelListHashtable.put(cdv, oldLabels);
            }
        }
    }
    /** 
     * Convenience method to remove a JCChartLabel.
     * @param chartlabel The chartlabel to be removed.
     */
    public void removeChartLabel(JCChartLabel chartlabel)
    {
        if(chartlabel == null)
            return;
        deleteChartLabel(chartlabel);
        JCChart p = getParentChart();
        if(p != null)
            p.setChanged(true, 2);
    }
    /**
     * Delete a label from the dwellLabels list.
     */
    public void removeFromDwellLabels(JCChartLabel chartlabel)
    {
        if(dwellLabels == null || !dwellLabels.contains(chartlabel))
            return;
        dwellLabels.removeElement(chartlabel);
        if(dwellLabels.size() == 0)
        {
            JCChart chart = getParentChart();
            if(chart != null)
            {
                ToolTipManager ttm = ToolTipManager.sharedInstance();
                ttm.unregisterComponent(chart);
            }
            dwellLabels = null;
        }
    }
    /**
     * Assigns a new, automatically generated text to an autolabel.
     * @param cdv an instance of ChartDataView holding
     *        the information associated with the autolabel.
     * @param i   an int storing the series index.
     * @param j   an int storing the point index.
     */
    public void setAutoLabelText(ChartDataView cdv, int i, int j)
    {
        JCChartLabel oldLabels[][] = (JCChartLabel[][])autoLabelListHashtable.get(cdv);
        // Requires an existing auto label array for cdv and in-range i and j.
        if(oldLabels[i][j] != null)
            oldLabels[i][j].setText(createAutoLabelText(cdv, i, j));
    }
    /** 
     * Set a specific item in the parent's array of ChartLabels.
     * Sets the parent's field at the position of the index specified.
     */
    public void setChartLabels(int index, JCChartLabel chartlabel)
    {
        // index == size is allowed and appends the label; anything larger throws.
        if(index < 0 || index > labels.size())
            throw new IllegalArgumentException("Invalid ChartLabel index");
        JCChart p = getParentChart();
        if(index < labels.size())
        {
            // A null label removes the entry at index, so the later entries move down.
            if(chartlabel == null)
            {
                removeChartLabel((JCChartLabel)labels.elementAt(index));
            } else
            {
                // A label that is already managed is not placed again; only its parent manager is
                // set.
                if(labels.contains(chartlabel) == false)
                {
                    removeFromDwellLabels((JCChartLabel)labels.elementAt(index));
                    JCChartLabel old = (JCChartLabel)labels.elementAt(index);
                    if(p != null && old.isConnected() && old.line != null)
                        p.remove(old.line);
                    if(p != null)
                        p.remove(old.component);
                    labels.setElementAt(chartlabel, index);
                    if(chartlabel.isDwellLabel() == false && p != null)
                    {
                        JComponent c = chartlabel.component;
                        p.add(c, 0);
                    } else
                    {
                        addToDwellLabels(chartlabel);
                    }
                }
                chartlabel.setParentManager(this);
            }
        } else
        {
            addChartLabel(chartlabel);
        }
        if(p != null)
            p.setChanged(true, 2);
    }
    /** 
     * Convenience method to set the array of ChartLabels.
     */
    public void setChartLabels(List chartlabels)
    {
        // Replaces the whole list. The old components are detached from the chart first.
        JCChart p = getParentChart();
        if(labels != null && p != null)
        {
            Enumeration e;
            for(e = labels.elements(); e.hasMoreElements();)
            {
                JComponent c = ((JCChartLabel)e.nextElement()).component;
                p.remove(c);
            }

        }
        if(labels != null)
        {
            for(Enumeration e = labels.elements(); e.hasMoreElements();)
                removeFromDwellLabels((JCChartLabel)e.nextElement());
        }
        labels = new Vector();
        boolean curBatched = false;
        // Batching is switched off while the list is rebuilt and restored to its earlier state
        // afterwards.
        if(p != null)
        {
            curBatched = p.isBatched();
            p.setBatched(false);
        }
        if(chartlabels != null && chartlabels.size() > 0)
        {
            JCChartLabel jcchartlabel;
            for(Iterator iter= chartlabels.iterator(); iter.hasNext(); )
            {
                jcchartlabel = (JCChartLabel)iter.next();
                labels.addElement(jcchartlabel);
                if(jcchartlabel.isDwellLabel() == false && p != null)
                {
                    JComponent c = jcchartlabel.component;
                    p.add(c, 0);
                } else
                {
                    addToDwellLabels(jcchartlabel);
                }
            }

            // Parent managers are assigned in a second pass, after every label is listed.
            for(Iterator iter= chartlabels.iterator(); iter.hasNext(); )
                ((JCChartLabel)iter.next()).setParentManager(this);
        }
        if(p != null)
        {
            p.setChanged(true, 2);
            p.setBatched(curBatched);
        }
    }
    /**
     * Sets the parent chart of this manager.
     *
     * @param chart        a JCChart instance.
     */
    public void setParentChart(JCChart chart)
    {
        parentChart = chart;
    }
    /** 
     * Calls the invalidate() and validate() and repaint() functions as
     * necessary.
     */
    public void updateParent(int flags)
    {
        JCChart parent = getParentChart();
        if(parent != null)
        {
            // Flag bits 2 or 8 invalidate the chart's layout, and bit 1 asks only for a repaint.
            // While the chart is batched, validate and repaint are left out.
            if((flags & 2) > 0 || (flags & 8) > 0)
            {
                parent.invalidate();
                if(!parent.isBatched())
                {
                    parent.validate();
                    parent.repaint();
                }
            } else
            if((flags & 1) > 0 && !parent.isBatched())
                parent.repaint();
        }
    }

}
