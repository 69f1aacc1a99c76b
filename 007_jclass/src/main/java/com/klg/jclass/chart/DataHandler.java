package com.klg.jclass.chart;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * This class handles notifications from DataModel. It attempts to
 * update the chart representation from the DataModel data.
 */
public class DataHandler {

    /**
     * The view this handler keeps in step with the view's data source; every method reads the
     * source through it.
     */
    private ChartDataView view;

    public DataHandler(ChartDataView v) {
        view = v;
    }

    /**
     * Called when dataModel reports changed data.  Pick up new
     * series that may exist now.
     */
    public void addSeries() {
	ChartDataModel dataSource = view.getDataSource();

	if (dataSource == null) 
	    return;

	// The view's current series count is the model index of the next series, e.g. a view holding 3
	// series reads model series 3.
	int i = view.getNumSeries();

	double[] x = dataSource.getXSeries(i);
	double[] y = dataSource.getYSeries(i);

	// Batching is forced on while the series is added, then the caller's own batched state is
	// restored rather than cleared.
	boolean batchedState = view.isBatched();
	view.setBatched(true);
	ChartDataViewSeries idv = new ChartDataViewSeries(x, y, view);
	view.addSeries(idv);
	
	reloadSeriesLabel(i);

	view.setChanged(true);
        view.setBatched(batchedState);
    }

    /**
     * Called when dataModel reports appended data.  Pick up new XY
     * data from the model.
     */
    public void appendData() {
	ChartDataModel dataSource = view.getDataSource();
	// Only series the view already has are refreshed; extra series in the model are not picked up
	// here.
	refreshData((ChartDataModel) dataSource);
    }

    /**
     * Changes the chart type of all series in this DataView.
     *
     * @param n The new type to use for charting
     */
    public void changeChartType(int n) {
	view.setChartType(n);
    }

    /**
     * Called when one chart point's value changes. Change the point
     * value for the corresponding data object points. Action is
     * reflected in the DataModel as well as the DataView. If the
     * datasource does not support the EditableChartDatamodel
     * interface then do nothing.
     * @param n The series number who's point will be changed.
     * @param m The point number of the point which will be changed.
     * @param val The new value for the given point in data coordinates.
     */
    public boolean editPoint(int n, int m, double val) {
	ChartDataModel dataSource = view.getDataSource();

	// The view is not touched here; the new value goes to the model only, and false means the
	// source cannot be edited.
	if (dataSource == null ||
	    !(dataSource instanceof EditableChartDataModel))
	    return false;

	EditableChartDataModel edc =
	    (EditableChartDataModel) dataSource;
	return edc.setDataItem(n, m, val);
    }

    /**
     * Called when a new data series is added at index n.  Add new
     * XY values to represent the new data series, ChartDataViewSeries
     */
    public void insertSeries(int n) {
	ChartDataModel dataSource = view.getDataSource();

	if (dataSource == null) 
	    return;

	int i = view.getNumSeries();
	// Only indices up to the current series count are handled; n equal to the count appends.
	if (n > i) return;

	double[] x = dataSource.getXSeries(n);
	double[] y = dataSource.getYSeries(n);

	boolean batchedState = view.isBatched();
	view.setBatched(true);
	// The view creates the series slot at n, and the model arrays are filled in afterwards.
	ChartDataViewSeries idv = view.addSeries(n);
	
	idv.setX(x);
	idv.setY(y);
	
	reloadSeriesLabel(n);

	view.setChanged(true);
        view.setBatched(batchedState);
    }

    /**
     * Called when a new dataModel is set on the DataView. Pick up the
     * new series that may exist.  Existing series objects are reused.
     * @param dataSource The source of all new data to be loaded.
     */
    public void loadData(ChartDataModel dataSource) {

        // Number of series we will have
        int newSize = (dataSource != null ? dataSource.getNumSeries() : 0);

        // With no data source the list stays null, so setSeries receives null rather than an empty
        // list.
        Vector list = null;
        if (dataSource != null) {
            list = new Vector(newSize);
        }

        List oldSeries = view.getSeries();

        // Since we're deleting all the old stuff, we dont' want to
        // fire ChartDataEvents while we're doing all this work.
        boolean batchedState = view.isBatched();
        view.setBatched(true);

        if (dataSource != null && newSize != 0) {
	    int maxYLength = 0;
        // The view's shared X starts as series 0's array and is dropped as soon as any series
        // returns a different array instance (reference, not contents).
        view.setX(dataSource.getXSeries(0));

            for (int i = 0; i < newSize; i++) {
                double[] xarr = dataSource.getXSeries(i);
                double[] yarr = dataSource.getYSeries(i);
		if (yarr != null && maxYLength < yarr.length) {
		    maxYLength = yarr.length;
		}
                if (xarr != view.getX()) {
                    view.setX(null);
                }
                ChartDataViewSeries idv = null;
                // If it exists, reuse the old series.
                if (i < oldSeries.size()) {
                    idv = ((ChartDataViewSeries)oldSeries.get(i));
                    idv.setX(xarr);
                    idv.setY(yarr);
                } else { // otherwise create a new one
                    idv = new ChartDataViewSeries(xarr, yarr, view);
                    // Only new series get a drawing order; reused series keep theirs.
                    idv.setDrawingOrder(i);
                }

                list.add(idv);
            }
        } else {
            // No source or zero series leaves no shared X.
            view.setX(null);
        }

        view.setSeries(list);

        view.setChanged(true);
        view.setBatched(batchedState);
    }

    /**
     * Load XY data from the datamodel.  No new ChartDataViewSeries
     * objects are created; loadData() does that.
     * @param dataSource The source of all data to be loaded between
     * the DataModel and the DataView.
     */
    public void refreshData(ChartDataModel dataSource) {
        int dataSize = 0;

        if (view != null) {
            dataSize = view.getNumSeries();
        }

        // The series count comes from the view, not the model, so the model must have at least
        // that many series; with none, shared X is cleared and nothing else changes.
        if (dataSource != null && dataSize != 0) {
            view.setX(dataSource.getXSeries(0));
        } else {
            view.setX(null);
            return;
        }

        for (int i = 0; i < dataSize; i++) {
            double[] xarr = dataSource.getXSeries(i);
            double[] yarr = dataSource.getYSeries(i);
            if (xarr != view.getX()) {
                view.setX(null);
            }

            ChartDataViewSeries idv = view.getSeries(i);
            idv.setX(xarr);
            idv.setY(yarr);
        }
    }

    /**
     * Reload data, hole value and series labels from the dataModel.
     */
    public void reload() {
        // Data first, then hole value, then labels, so labels land on series that are already
        // refreshed.
        refreshData(view.getDataSource());
        reloadHoleValue();
        reloadAllSeriesLabels();
    }

    /**
     * Reload all point labels from the LabelledChartDataModel data.
     * If no point labels exist, simply create an empty vector.
     */
    public void reloadAllPointLabels() {
        if (view == null) {
            return;
        }

        ChartDataModel dataSource = view.getDataSource();

        if (dataSource != null && dataSource instanceof LabelledChartDataModel) {
            LabelledChartDataModel labelledDataSource = (LabelledChartDataModel) dataSource;
            String[] labels = labelledDataSource.getPointLabels();
            Vector vec;
            if (labels == null) {
                vec = new Vector();
            } else {
                // The labels are copied into a new Vector; a null array or a source without labels
                // gives an empty vector.
                vec = new Vector((Collection) Arrays.asList(labels));
            }
            view.setPointLabels(vec);
        } else {
            view.setPointLabels(new Vector());
        }
    }

    /**
     * Reload all series labels from the LabelledChartDataModel data.
     * If no series labels exist, simply return. This method calls
     * setLabel on all ChartDataViewSeries objects with the labels as
     * specified by the LabelledChartDataModel interface.
     */
    public void reloadAllSeriesLabels() {
        if (view == null) {
            return;
        }

        ChartDataModel dataSource = view.getDataSource();

        if (dataSource != null && dataSource instanceof LabelledChartDataModel) {
            LabelledChartDataModel labelledDataSource = (LabelledChartDataModel) dataSource;
            String[] labels = labelledDataSource.getSeriesLabels();
            if (labels == null) {
                return;
            }
            
            // Stops at the shorter of series count and label count; series without a label keep
            // their current one.
            for (int i = 0;
                 i < view.getNumSeries() && i < labels.length; i++) {
                ChartDataViewSeries idv = view.getSeries(i);
                idv.setLabel(labels[i]);
            }
        } else {
            return;
        }
    }

    /**
     * Reload the source name from the LabelledChartDataModel data.
     * If the datasource does not support LabelledChartDataModel then
     * do nothing.
     */
    public void reloadDataSourceName() {
        if (view == null) {
            return;
        }

        if (!(view.getDataSource() instanceof LabelledChartDataModel)) {
            return;
        }

        LabelledChartDataModel labelledDataSource = (LabelledChartDataModel)
            view.getDataSource();
        view.setName(labelledDataSource.getDataSourceName());
    }

    /**
     * Sets the ChartDataView holeValue to the be same holeValue as
     * the associated holeValueChartDataModel.  If the model does not
     * support the HoleValueChartDataModel interface then do nothing.
     */
    public void reloadHoleValue() {
        if (view == null) {
            return;
        }

        if (!(view.getDataSource() instanceof HoleValueChartDataModel)) {
            return;
        }

        HoleValueChartDataModel holeValueSource =
            (HoleValueChartDataModel) view.getDataSource();
        view.setHoleValue(holeValueSource.getHoleValue());
    }

    /**
     * Update a single XY point.  The point must already exist.
     * (Called when point changes in the DataModel)
     */
    public void reloadPoint(int n, int m) {
	ChartDataModel dataSource = view.getDataSource();

        int dataSize = dataSource !=null ? dataSource.getNumSeries() :0;

	// n must lie in [0, model series count); m is not checked, and only the changed flag is set,
	// with no value copied.
	if (dataSource == null || n < 0 || n >= dataSize)
            return;

	view.setChanged(true);
    }

    /**
     * Update a single point label from the LabelledChartDataModel
     * data, if a label exists at index n.
     */
    public void reloadPointLabel(int n) {
        if (view == null) {
            return;
        }

        ChartDataModel dataSource = view.getDataSource();

        if (dataSource == null ||
            !(dataSource instanceof LabelledChartDataModel)) {
            return;
        }

        LabelledChartDataModel labelledDataSource = (LabelledChartDataModel) dataSource;
        String[] labels = labelledDataSource.getPointLabels();
        if (labels == null) {
            return;
        }
        
        if (n < labels.length) {
            view.setPointLabel(n, labels[n]);
        }
    }

    /**
     * Reload an entire series at index n.  The Y array is always
     * updated; the X array is updated only if the view has no
     * shared X array.
     */
    public void reloadSeries(int n) {
	ChartDataModel dataSource = view.getDataSource();
        int dataSize = dataSource !=null ? dataSource.getNumSeries() :0;
	if (dataSource == null || n < 0 || n >= dataSize)
            return;

	ChartDataViewSeries series = view.getSeries(n);

	double[] yvals = dataSource.getYSeries(n);
	series.setY(yvals);
	// With a shared X array the series keeps it; only series without shared X take their own X
	// from the model.
	if (view.getX() == null) {
	    double[] xvals = dataSource.getXSeries(n);
	    series.setX(xvals);
	}
	
	view.setChanged(true);
    }

    /**
     * Update a single series label from the LabelledChartDataModel
     * data, if both the label and the series exist at index n.
     */
    public void reloadSeriesLabel(int n) {
        if (view == null) {
            return;
        }

        ChartDataModel dataSource = view.getDataSource();

        if (dataSource == null ||
            !(dataSource instanceof LabelledChartDataModel)) {
            return;
        }

        LabelledChartDataModel labelledDataSource = (LabelledChartDataModel)dataSource;
        String[] labels = labelledDataSource.getSeriesLabels();
        if (labels == null) {
            return;
        }
        
        // Both bounds are needed: the label array and the view's series list may differ in length.
        if ((n < labels.length) && (n < view.getNumSeries())) {
            view.getSeries(n).setLabel(labels[n]);
        }
    }

    /**
     * Called when series n is no longer part of the data model.
     * Remove series n from the representation on the next repaint.
     */
    public void removeSeries(int n) {
	ChartDataModel dataSource = view.getDataSource();

	if (dataSource == null) 
	    return;

	int i = view.getNumSeries();
	if (n >= i) return; // no data point n; ignore request

	view.removeSeries(n);
    }

    /**
     * Reset the list of series and point labels from the DataModel.
     */
    public void reset() {
        // loadData runs first so that the label reloads apply to the rebuilt series list.
        loadData(view.getDataSource());
        reloadHoleValue();
        reloadAllPointLabels();
        reloadAllSeriesLabels();
        reloadDataSourceName();
    }

}
