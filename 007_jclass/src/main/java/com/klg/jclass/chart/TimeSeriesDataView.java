package com.klg.jclass.chart;

import java.awt.Graphics;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
*  The TimeSeriesDataView class represents a set of TimeSeriesDataViewSeries
*  objects. The data of each series is just an array of values rather than
*  X/Y pairs.
*
*  A TimeSeriesDataView can be fed with data from a <I>TimeSeriesDataModel</I>
*  implementation. If the model is also <I>TimeSeriesDataManageable</I>, this
*  view listens to its updates. If no <I>TimeSeriesDataModel</I> is set,
*  the data can also be fed by the user directly.
*
*  @see TimeSeriesDataViewSeries
*/
public class TimeSeriesDataView implements Serializable, Changeable, TimeSeriesDataListener {
	
    private static final long serialVersionUID = 6961288772877424347L;
    
    protected Vector series = new Vector();    // The data

    JCAxis parent = null;        // parent axis

    protected boolean batched = false;

    protected String name = null; // name of this data view

    // flag to say if this dataView should be drawn before/after dataView i-1
    protected int drawingOrder = -1;

    protected TimeSeriesDataModel dataSource = null;
    protected transient TimeSeriesDataHandler dataHandler;

    // whether this data view will be shown in the legend
    protected boolean visibleInLegend = true;

    private Vector styles = new Vector();

    protected JCDrawableColorHandler colorHandler;

    protected boolean visible = true;

    /**
    * changed will be true whenever (we believe) some information about the
    * object has changed and it needs reprocessing.
    * changedFlag is a set of flags that must be "or"ed together to indicate
    * what we think has changed
    */
    protected boolean changed = true;
    protected int changedFlag = 0;
    protected static int dataViewNum = 0;

    protected int pickFocus = 0;


    TimeSeriesDataView () { parent = null; }

    TimeSeriesDataView (JCAxis axis) {
        setParent (axis);
    }


    /**
    *  Sets the parent axis for this view.
    *
    *  @param axis The parent axis.
    */
    public void setParent (JCAxis axis) {
        this.parent = axis;
        // Only marks the view changed with flag 2; the new parent is not asked to update here.
        setChanged (true, 2, false);
    }

    /**
    *  Return the parent axis for this view.
    *
    *  @return The parent axis.
    */
    public JCAxis getParent () { return parent; }


    void draw (Graphics g) {
	}

    boolean editPoint (TimeSeriesDataViewSeries ser, int pointIndex, double newValue) {
        // Returns true only when no data source is set; with a model attached the answer is always
        // false.
        if (dataSource == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null events are ignored. Each known type is handed to the data handler: 0 reloads one point,
     * 1 reloads a series, 2 appends a series, 3 inserts one, 5 removes one, 11 appends data, 12
     * resets and 13 reloads everything.
     */
    public void timeSeriesDataChange (ChartDataEvent evt) {
        if (evt == null) {
            return;
        }

        switch (evt.getType()) {
            case 0:
                getDataHandler().reloadPoint (evt.getSeriesIndex(), evt.getPointIndex());
                break;

            case 1:
                getDataHandler().reloadSeries (evt.getSeriesIndex());
                break;

            case 2:
                getDataHandler().addSeries ();
                break;

            case 3:
                getDataHandler().insertSeries (evt.getSeriesIndex());
                break;

            case 5:
                getDataHandler().removeSeries (evt.getSeriesIndex());
                break;

            case 11:
                getDataHandler().appendData ();
                break;

            case 12:
                getDataHandler().reset ();
                break;

            case 13:
                getDataHandler().reload();
                break;

            default:
                // Unknown types are only reported on standard output; no exception is thrown and
                // nothing changes.
                System.out.println ("TimeSeriesDataView doesn't know this event type: " + evt.getType());
        }
    }

    /**
    *  Returns true if changes to the TimeSeriesDataView should not cause
    *  a chart update.
    *
    *  @return true if chart changes will be aggregated.
    */
    public boolean isBatched() {
        return batched;
    }

    /**
    *  Set the batched state for the TimeSeriesDataView.  If the batch state
    *  changes from batched to unbatched, pending changes are passed on
    *  to the parent.
    */
    public void setBatched(boolean isBatched) {
        // Setting the same state is a no-op, so pending changes are flushed only on a change from
        // batched to unbatched.
        if (batched == isBatched) {
            return;
        }

        batched = isBatched;

        if (!batched) {
            // Leaving batch mode passes any change collected while batched on to the parent in one
            // update.
            propagateChange();
        }
    }

    /**
    *  Get the visible name for this data view.
    *
    *  @return The name.
    */
    public String getName () { return name; }
    /**
    *  Set the visible name for this dataview. A null name leaves the
    *  current name unchanged.
    *
    *  @param n The name to assign.
    */
    public void setName (String n) {
        // nothing to do if the name is unchanged
        if (name != null && name.equals(n)) {
            return;
        }

        // A null name keeps the current name but still marks the view changed with flag 33.
        if (n != null) {
            this.name = n;
        }

        setChanged (true, 33);
    }

    /**
    *  Get the drawing order for this data view.
    *
    *  @return The drawing order.
    */
    public int getDrawingOrder() { return drawingOrder; }
    /**
    *  Set the drawing order for this data view.
    *
    *  @param newOrder  The drawing order for this TimeSeriesDataView
    */
    public void setDrawingOrder (int newOrder) {
        // The order must lie in 0 to one less than the parent's original data view count; for
        // example, with 3 views only 0, 1 and 2 pass. Without a parent only the lower bound is
        // checked.
        if (newOrder < 0 || (parent != null && newOrder >= parent.getOriginalDataView().size())) {
            throw new IllegalArgumentException ("DrawingOrder property for TimeSeriesDataView is out of range");
        }

        drawingOrder = newOrder;
        setChanged (true, 33);
    }

    /**
    *  Get the current source for the data to be plotted.
    *
    *  @return The current data source.
    */
    public TimeSeriesDataModel getDataSource () { return dataSource; }
    /**
    *  Set the source for the data.
    *  @param src  The TimeSeriesDataModel to be used as the source of the data.
    */
    public void setDataSource (TimeSeriesDataModel src) {
        // The old source must be unhooked before the field is overwritten, as the old reference is
        // lost afterwards.
        boolean oldBatched = false;

        // Remove as listener on old source first.
        if (dataSource instanceof TimeSeriesDataManageable) {
            ((TimeSeriesDataManageable) dataSource).getTimeSeriesDataManager().removeTimeSeriesDataListener (this);
        }

        dataSource = src;

        // A null source empties the series list and propagates that change at once, before
        // batching starts below.
        if (dataSource == null) {
            series = new Vector();
            setChanged (true, 34);
        }

        // Batching keeps the reset and the flag changes below from each triggering a parent
        // update.
        oldBatched = isBatched();
        setBatched( true );

        // The handler is asked to reset for the new source. It is created on demand, so this also
        // works after deserialization, where the transient handler is null.
        getDataHandler().reset();

        // Add listener to new source
        if (dataSource instanceof TimeSeriesDataManageable) {
            ((TimeSeriesDataManageable) dataSource).getTimeSeriesDataManager().addTimeSeriesDataListener(this);
        }

        // Sets the flag without propagating; restoring an unbatched state on the next line
        // delivers the single update.
        setChanged (true, 34, false);

        setBatched( oldBatched );
    }


    /**
    *  Get a copy of the TimeSeriesDataView series list.  Changes to the
    *  returned list do not affect this data view.  The setSeries method
    *  should be used to change the list.  The returned list can be cast
    *  to a Vector.
    *
    *  @return The List of series.
    */
    public List getSeries() {
        // return copy of Vector
        return new Vector (series);
    }

    /**
    *  Access an indexed TimeSeriesDataViewSeries.
    *
    *  @param index  The index of the series to get.
    *
    *  @return The TimeSeriesDataViewSeries at the specified index.
    *  @exception IllegalArgumentException is thrown if the index is
    *              out of range.
    */
    public TimeSeriesDataViewSeries getSeries (int index) {
        if (index < 0 || index >= series.size()) {
            throw new IllegalArgumentException ("Invalid TimeSeriesDataViewSeries index");
        }

        // The cast assumes only TimeSeriesDataViewSeries objects were placed in the list,
        // including through setSeries(List).
        return (TimeSeriesDataViewSeries) series.get (index);
    }


    /**
    *  Set the current internal set of series to the ones in the specified List.
    *  The List is turned into a Vector and used internally as the series list.
    *
    *  @param newSeries  The List of TimeSeriesDataViewSeries to set.
    */
    public void setSeries (List newSeries) {
        // add a copy of the list so the user can't modify directly
        if (newSeries == null) {
            // A null list leaves the view with no series.
            series = new Vector();
        } else {
            series = new Vector (newSeries);
        }

        // Fetching each style creates a default for any series that lacks one. This needs a
        // parent, because default styles are made from the parent's chart.
        if (parent != null) {
            for (int i = 0; i < series.size(); ++i) {
                getChartStyle(i);
            }
        }

        setChanged (true, 34);
    }


    /**
    *  Set an indexed TimeSeriesDataViewSeries.  Any series currently at
    *  this index is replaced by the specified series.
    *
    *  @param index  The index of the series to set.
    *  @param s      The TimeSeriesDataViewSeries to set at the specified index.
    *
    *  @exception IllegalArgumentException is thrown if the index is out
    *             of range.
    */
    public void setSeries (int index, TimeSeriesDataViewSeries s) {
        if (index < 0 || index >= series.size()) {
            throw new IllegalArgumentException ("Invalid TimeSeriesDataViewSeries index");
        }

        series.set (index, s);
        setChanged (true, 34);
    }


    /**
    *  Add an empty TimeSeriesDataViewSeries object to the indexed location
    *  in the list of current series.  Returns a reference to the
    *  new TimeSeriesDataViewSeries to allow the user to set it up.
    *
    *  @param index  The index to add the series at.
    *
    *  @return The TimeSeriesDataViewSeries that was created an added.
    */
    public TimeSeriesDataViewSeries addSeries (int index) {
        TimeSeriesDataViewSeries s = null;

        // The index is clamped into 0 to size, so -3 inserts at the front and size + 5 appends.
        if (index < 0) {
            index = 0;
        }

        if (index > series.size()) {
            index = series.size();
        }

        // The new series has no data and belongs to this view. Its drawing order is its index; the
        // drawing orders of later series are left as they were.
        s = new TimeSeriesDataViewSeries();
        s.init( null, this );

        s.setDrawingOrder(index);

        series.add(index, s);

        setChanged (true, 2);
        return s;
    }

    /**
    *  Add a TimeSeriesDataViewSeries object to the end of the list of current series.
    *
    *  @param s  The TimeSeriesDataViewSeries to add to the end of the list.
    */
    public void addSeries (TimeSeriesDataViewSeries s) {
        // The series gets a drawing order equal to its position at the end of the list, so s must
        // not be null.
        s.setDrawingOrder (series.size());
        series.add(s);

        setChanged (true, 2);
    }


    /**
    *  Remove an indexed TimeSeriesDataViewSeries from the list.
    *
    *  @param index  The index of the series to remove.
    *
    *  @exception IllegalArgumentException is thrown if the index is out
    *             of range.
    */
    public void removeSeries (int index) {
        if (index < 0 || index >= series.size()) {
            throw new IllegalArgumentException ("Invalid TimeSeriesDataViewSeries index");
        }

        // The style list is not touched, so styles stay attached to positions rather than to the
        // series that used them.
        series.remove (index);
        setChanged (true, 2);
    }

    /**
    *  Get the index by name
    *
    *  @param  name  The specified named series to get the index for.
    *
    *  @return The index of the name series specified. If there is no series with
    *           the specified name, return -1
    */
    public int getSeriesIndex (String name) {
        // A null name throws inside the loop and is reported as -1. Series without a name never
        // match, and with duplicate names the first index wins.
        try {
            for (int i=0; i<series.size(); i++) {
                TimeSeriesDataViewSeries s = (TimeSeriesDataViewSeries) series.get(i);

                if ( name.equals(s.getName()) ) {
                    return i;
                }
            }

            return -1;

        } catch (Exception e) {
            return -1;
        }
    }


    /**
    *  Get the index by reference.
    *
    *  @param  s  The series to get the index for.
    *  @return The index of the series specified.
    */
    public int getSeriesIndex (TimeSeriesDataViewSeries s) {
        // Uses equals as defined by the series class and gives -1 when the series is not in this
        // view.
        return series.indexOf(s);
    }



    public int getNumSeries () {
        return series==null? 0 : series.size();
    }

    public String toString() {
        // May return null when no name has been set.
        String s = getName();
        return s;
    }

    /**
    * Returns true if this data view has changed and needs reprocessing.
    *
    * @return true if this data view has changed and needs reprocessing.
    */
    public boolean isChanged() {
        return getChanged();
    }

    /**
    * Returns true if this data view has changed in a way that affects
    * the value specified in mask and needs reprocessing.
    *
    * @param mask one or more of the trackChange fields to test.
    *
    * @return true if this data view has changed and needs reprocessing.
    */
    public boolean isChanged (int mask) {
        return getChanged (mask);
    }

    /**
    * Returns true if this data view has changed and needs reprocessing.
    *
    * @return true if this data view has changed and needs reprocessing.
    */
    public boolean getChanged() {
        return changed;
    }

    /**
    * Returns true if this data view has changed and needs reprocessing.
    *
    * @param mask one or more of the trackChange fields to test.
    * @return true if this data view has changed and needs reprocessing.
    */
    public boolean getChanged (int mask) {
        // True only when every bit of the mask is set. With flags 34, mask 2 gives true and mask 3
        // gives false; mask 0 is always true.
        return ((changedFlag & mask) == mask);
    }

    protected void setChanged (boolean b) {
        this.changed = b;
    }

    /**
    * Sets whether this data view has changed and needs reprocessing.
    *
    * @param b indicates whether the data view has changed
    * @param cf specifies what aspect of the data view has changed
    */
    public void setChanged (boolean b, int cf) {
        // On false, the flags are replaced by cf rather than cleared. On true, changedFlag is left
        // as it is here; the three-argument form ORs cf in.
        this.changed = b;
        // Set the flag so that the status can be checked, but
        // don't do anything else.
        if (changed == false) {
             changedFlag = cf;
            return;
        }

        markAsChanged (cf);

        // Propagate the change.
        propagateChange( );
    }


    // Update our parent if the change requires it.

    private void propagateChange () {
        // If this is being batched then we have no work
        // to do, so just return.
        if (!changed || isBatched()) {
            // While batched the change stays flagged and is delivered later by setBatched(false).
            return;
        }

        // Nothing to update without an unbatched parent.
        if (parent == null || parent.isBatched()) {
            return;
        }

        // After the parent has updated, the view counts as unchanged and its flags are reset to 0.
        parent.update();

        // reset the change flag since we did the update
        setChanged (false, 0);
    }

    private void markAsChanged ( int cf ) {
    }

    /**
    * Sets whether the data view has changed and needs reprocessing.
    *
    * @param b indicates whether the data view has changed
    * @param cf specifies what aspect of the data view has changed
    * @param updateParent indicates whether the data view's parent should
    *                     be updated.
    */
    public void setChanged (boolean b, int cf, boolean updateParent) {
        // Quick check - if the two items are not changed and the
        // changedFlag is identical then nothing to do, just return.
        if (changed == b && (changedFlag & cf) == (cf) ) {
            return;
        }

        // Propagation may update the parent and reset changed to false, so the branch below then
        // sees false. For example, setChanged(true, 34, true) with an unbatched parent ends with
        // changed false and flags 34.
        if (updateParent) {
            // Use the public method of setChanged, which
            // will propagate changes.
            setChanged (b, cf);

        } else {
            // Don't do any propagation, just set these attributes
            changed = b;
        }

        // Do the actual changed flags only if we have changed.
        if (changed) {
            changedFlag |= cf;
            markAsChanged (cf);

        } else {
            changedFlag = cf;
        }
    }

    //------------------------------------------------------------------------

    // Counts the visible series.

    public int getVisibleDataSeries () {
        int rval = 0;

        for (int i=0; i<series.size(); i++) {
            TimeSeriesDataViewSeries s =
                    (TimeSeriesDataViewSeries) series.get (i);

            if (s.isVisible()) {
                ++rval;
            }
        }
        return rval;
    }

    //------------------------------------------------------------------------

    /**
    *  Method to retrieve whether or not this data view will be shown in the legend.
    *
    *  @return Whether this dataview will be shown in the legend or not.
    */
    public boolean isVisibleInLegend () {
        return visibleInLegend;
    }

    /**
    *  Method to set whether or not this data view will be shown in the legend.
    *
    *  @param sv Whether this dataview can be shown in the legend or not.
    */
    public void setVisibleInLegend (boolean sv) {
        if (sv == visibleInLegend) {
            return;
        }

        visibleInLegend = sv;

        setChanged (true, 32);
    }

    /**
    * Sets the style for the given index. The index may be at most
    * the current number of styles.
    */
    public void setChartStyle (int index, JCChartStyle value) {
        // The index may equal the current style count, which appends; anything past that throws.
        // The style is registered with this view before it is stored, so value must not be null.
        if (index < 0 || index > styles.size()) {
            throw new IllegalArgumentException ("Invalid ChartStyle index in TimeSeriesDataView");
        }

        value.addParent (this);

        if (index < styles.size()) {
            styles.set (index, value);
        } else {
            styles.add (index, value);
        }

        setChanged (true, 33);
    }

    /**
    * Returns the ChartStyle for the given index.
    * If a style does not exist, a default one is added and is returned.
    */
    public JCChartStyle getChartStyle (int index) {
        // Index 0 is accepted; only negative indices throw.
        if (index < 0) {
            throw new IllegalArgumentException ("ChartStyle index must be positive");
        }

        if (index >= styles.size()) {
            // Missing slots are padded with nulls up to the index. With 1 style, index 3 adds
            // three nulls; slot 3 then gets a default, while slots 1 and 2 stay null until they
            // are asked for.
            while (index >= styles.size()) {
                styles.add (null);
            }
        }

        JCChartStyle cs[] = new JCChartStyle[1];
        cs[0] = (JCChartStyle) styles.get (index);

        if (cs[0] == null) {
            // Needs a parent axis, as the default style is built from the parent's chart.
            cs[0] = JCChartStyle.makeDefault (parent.parentChart, this);
            styles.set (index, cs[0]);
        }

        return cs[0];
    }

    /**
    * Returns a copy of the ChartStyle List, or null if there are no styles.
    */
    public List getChartStyle () {
        // Callers get null, not an empty list, when no styles exist.
        if ( styles==null || styles.size()==0 ) {
            return (List) null;
        }

        return new Vector (styles);
    }

    /**
    * Sets the ChartStyle to the given List. Note that the
    * given List replaces any styles in the current List.
    * No attempt is made to intelligently match together styles
    * and series. In the latter case, it may help to use the
    * setChartStyle(i,s) method.
    */
    public void setChartStyle (List cs) {
        // Existing styles are dropped even for a null list, which returns without marking the view
        // changed.
        styles = new Vector();

        if (cs == null) {
            return;
        }

        JCChartStyle thisCS;
        Iterator i = cs.iterator();

        while (i.hasNext()) {
            thisCS = (JCChartStyle) i.next();
            thisCS.addParent (this);
            styles.add (thisCS);
        }

        setChanged (true, 33);
    }


    /**
    *  Set the visible state of this data view.
    *
    *  @param showing set to true to show, false to hide the series.
    */
    public void setVisible (boolean showing) {
        if (visible == showing) {
            return;
        }

        // Hiding the view also hides it from the legend, and showing restores it. This fires its
        // own change with flag 32 before visible is updated.
        setVisibleInLegend( showing );
        this.visible = showing;

        setChanged (true, 2);
    }


    /**
    *  Get the visible state of this data view.
    *
    *  @return true to show, false to hide the series.
    */
    public boolean isVisible () {
        return visible;
    }

    /**
    * Returns a reference to a TimeSeriesDataHandler. This handler is used
    * to handle various events that pertain to the data.
    * The handler is only created if needed.
    */
    protected TimeSeriesDataHandler getDataHandler () {
        // Created on first use; the field is transient, so a deserialized view builds a new
        // handler here.
        if (dataHandler == null) {
            dataHandler = new TimeSeriesDataHandler (this);
        }

        return dataHandler;
    }

    /**
    * Returns the pick focus.
    *
    * @return the pick focus.
    */
    public int getPickFocus() {
        return pickFocus;
    }

    /**
    * Sets the pick focus.
    *
    * @param focus the pick focus.
    */
    public void setPickFocus (int focus) {
        // Changing the pick focus does not mark the view changed.
        pickFocus = focus;
    }

}
