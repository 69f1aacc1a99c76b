/*
 * Copies data from a chart data view's source model into that view and its series, either in full,
 * one series, or one point at a time. Most methods fetch view.getDataSource() and return early
 * when it is null or lacks the optional model interface they need: labels, thresholds, data
 * labels, timeline tracks, image maps, hole value or editing. reset rebuilds the series list
 * through loadData and then reloads every extra kind of data, while reload and appendData refresh
 * only the existing series through refreshData. When view.getX() is non-null, all series share one
 * X array, so per-series X is copied only when it is null. Structural changes set the view batched
 * and then restore its earlier batched flag.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * @hidden Used internally by the framework.
 */
public class DataHandler {
    /**
     * The one view this handler reads from and writes to; it is set by the constructor and never
     * reassigned here.
     */
    private ChartDataView view;

    /** @hidden
     */
    public DataHandler(ChartDataView view) {
        this.view = view;
    }

    /** @hidden
     */
    public void reloadPoint(int series, int point) {
        // Updates a single point in place in the arrays the series already holds, without
        // replacing the arrays themselves.
        ChartDataModel src = view.getDataSource();
        int num = src == null ? 0 : src.getNumSeries();
        if ((src == null) || (series < 0) || (series >= num)) {
            return;
        }
        ChartDataViewSeries thisSeries = view.getSeries(series);
        double[] x = thisSeries.getX();
        double[] xNew = src.getXSeries(series);
        // The index must fit both the view array and the source array, so with x of length 10 and
        // xNew of length 8, point 9 is skipped and point 7 is copied.
        if ((point >= 0) && (point < Math.min(x.length, xNew.length))) {
            x[point] = xNew[point];
        }
        double[] y = thisSeries.getY();
        double[] yNew = src.getYSeries(series);
        if ((point >= 0) && (point < Math.min(y.length, yNew.length))) {
            y[point] = yNew[point];
        }

        // The view is marked changed even when neither bound check let a value through.
        view.setChanged(true);
    }

    /** @hidden
     */
    public void reloadPoint(int index) {
        // Copies point index in every series, walking the source's series count and calling
        // view.getSeries(i) for each of them.
        ChartDataModel src = view.getDataSource();
        if (src == null) {
            return;
        }
        for (int i = 0; i < src.getNumSeries(); i++) {
            ChartDataViewSeries thisSeries = view.getSeries(i);
            double[] y = thisSeries.getY();
            double[] yNew = src.getYSeries(i);
            if ((index >= 0) && (index < Math.min(y.length, yNew.length))) {
                y[index] = yNew[index];
            }
            // X is copied per series only when the view has no shared X array.
            if (view.getX() == null) {
                double[] x = thisSeries.getX();
                double[] xNew = src.getXSeries(i);
                if ((index >= 0) && (index < Math.min(x.length, xNew.length))) {
                    x[index] = xNew[index];
                }
            }
        }
        view.setChanged(true);
    }

    /** @hidden
     */
    public void reloadXSeries(int series) {
        // Out-of-range series indexes are ignored, and then the view is not marked changed.
        ChartDataModel src = view.getDataSource();
        if (src == null) {
            return;
        }
        int numSeries = src.getNumSeries();
        if ((series >= 0) && (series < numSeries)) {
            ChartDataViewSeries thisSeries = view.getSeries(series);
            // Without a shared X only the requested series gets its X array replaced.
            if (view.getX() == null) {
                thisSeries.setX(src.getXSeries(series));
            } else {
                // With a shared X, series 0 of the source is re-read whatever index was passed, so
                // reloadXSeries(2) still reads src.getXSeries(0). The same array is then given to
                // the view and to every series, so they keep referring to one object.
                double[] xVals = src.getXSeries(0);
                view.setX(xVals);
                for (int i = 0; i < numSeries; i++) {
                    thisSeries = view.getSeries(i);
                    thisSeries.setX(xVals);
                }
            }
            view.setChanged(true);
        }
    }

    /** @hidden
     */
    public void reloadSeries(int series) {
        // Replaces the whole Y array of one series, and its X array too when X is not shared.
        ChartDataModel src = view.getDataSource();
        if (src == null) {
            return;
        }
        if ((series >= 0) && (series < src.getNumSeries())) {
            ChartDataViewSeries thisSeries = view.getSeries(series);
            double[] newY = src.getYSeries(series);
            thisSeries.setY(newY);
            if (view.getX() == null) {
                double[] newX = src.getXSeries(series);
                thisSeries.setX(newX);
            }
            view.setChanged(true);
        }
    }

    /** @hidden
     */
    public void reloadAllSeries() {
        // Same replacement as reloadSeries, done for each source series index, with one setChanged
        // at the end.
        ChartDataModel src = view.getDataSource();
        if (src == null) {
            return;
        }
        for (int i = 0; i < src.getNumSeries(); i++) {
            ChartDataViewSeries thisSeries = view.getSeries(i);

            double[] newY = src.getYSeries(i);

            thisSeries.setY(newY);
            if (view.getX() == null) {
                double[] newX = src.getXSeries(i);
                thisSeries.setX(newX);
            }
        }
        view.setChanged(true);
    }

    /** @hidden
     */
    public void addSeries() {
        // The new series takes the source index equal to the view's current count, so a view
        // holding 3 series reads source series 3.
        ChartDataModel src = view.getDataSource();
        if (src == null) {
            return;
        }

        int seriesIndex = view.getNumSeries();
        double[] xvalues = src.getXSeries(seriesIndex);
        double[] yvalues = src.getYSeries(seriesIndex);

        // The previous batched flag is saved so that the final setBatched restores it rather than
        // forcing false, which leaves any batching the caller already started in place.
        boolean batched = view.isBatched();
        view.setBatched(true);

        ChartDataViewSeries newSeries = new ChartDataViewSeries(xvalues, yvalues, view);
        view.addSeries(newSeries);

        // The label is loaded only after the add, because reloadSeriesLabel returns early for an
        // index not below view.getNumSeries().
        reloadSeriesLabel(seriesIndex);

        view.setChanged(true);
        view.setBatched(batched);
    }

    /** @hidden
     */
    public void insertSeries(int series) {
        ChartDataModel src = view.getDataSource();
        if (src == null) {
            return;
        }

        // Indexes above the view's count are ignored.
        int num = view.getNumSeries();
        // An index equal to the series count appends.
        if (series > num) {
            return;
        }

        double[] xvalues = src.getXSeries(series);
        double[] yvalues = src.getYSeries(series);

        boolean batched = view.isBatched();
        view.setBatched(true);

        // view.addSeries(int) hands back the created series, which then receives the source
        // arrays.
        ChartDataViewSeries newSeries = view.addSeries(series);
        newSeries.setX(xvalues);
        newSeries.setY(yvalues);

        reloadSeriesLabel(series);

        view.setChanged(true);
        view.setBatched(batched);
    }

    /** @hidden
     */
    public void removeSeries(int series) {
        ChartDataModel src = view.getDataSource();
        if (src == null) {
            return;
        }

        // Only the view's series is removed; the source model is not changed.
        int numSeries = view.getNumSeries();
        if (series >= numSeries) {
            return;
        }

        view.removeSeries(series);
    }

    /** @hidden
     */
    public void removeAllSeries() {
        ChartDataModel src = view.getDataSource();
        if (src == null) {
            return;
        }

        int numSeries = view.getNumSeries();

        // Removing from the last index down keeps the indexes not yet removed valid, since each
        // removal would shift later series down by one.
        for (int i = numSeries - 1; i >= 0; i--) {
            view.removeSeries(i);
        }

    }

    // Label Related Methods

    /** @hidden
     */
    public void reloadAllPointLabels() {
        if (view == null) {
            return;
        }
        ChartDataModel tempSrc = view.getDataSource();
        // Unlike the other label loaders, a source without labels clears the view's point labels
        // with an empty list instead of leaving them.
        if ((tempSrc == null) || !(tempSrc instanceof LabelledChartDataModel)) {
            view.setPointLabels(new Vector<String>());
            return;
        }
        LabelledChartDataModel src = (LabelledChartDataModel) tempSrc;
        String pl[] = src.getPointLabels();

        Vector<String> nv;
        if (pl == null) {
            nv = new Vector<String>();
        } else {
            // The labels go into a new Vector, so later edits to the view's list do not write
            // through into the model's array.
            nv = new Vector<String>(Arrays.asList(pl));
        }

        view.setPointLabels(nv);
    }


    /** @hidden
     */
    public void reloadPointLabel(int index) {
        if (view == null) {
            return;
        }
        ChartDataModel tempSrc = view.getDataSource();
        if ((tempSrc == null) || !(tempSrc instanceof LabelledChartDataModel)) {
            return;
        }
        LabelledChartDataModel src = (LabelledChartDataModel) tempSrc;
        String pl[] = src.getPointLabels();
        if(pl == null) {
            return;
        }
        // An index of -1 reloads every point label. Any other negative or too-large index is
        // ignored.
        if(index == -1) {
            for(int i=0; i<pl.length; i++) {
                view.setPointLabel(i, pl[i]);
            }
        }
        else if(index >= 0 && index < pl.length) {
            view.setPointLabel(index, pl[index]);
        }
    }


    /** @hidden
     */
    public void reloadAllSeriesLabels() {
        if (view == null) {
            return;
        }
        ChartDataModel tempSrc = view.getDataSource();
        if ((tempSrc == null) || !(tempSrc instanceof LabelledChartDataModel)) {
            return;
        }
        LabelledChartDataModel src = (LabelledChartDataModel) tempSrc;
        String sl[] = src.getSeriesLabels();
        if (sl == null) {
            return;
        }
        ChartDataViewSeries sr;
        // The loop stops at the smaller of the two counts, so with 5 series and 3 labels, series 3
        // and 4 keep their current labels.
        for (int i = 0; i < view.getNumSeries() && i < sl.length; i++) {
            sr = view.getSeries(i);
            sr.setLabel(sl[i]);
        }
    }


    /** @hidden
     */
    public void reloadSeriesLabel(int index) {
        if (view == null) {
            return;
        }
        ChartDataModel tempSrc = view.getDataSource();
        if ((tempSrc == null) || !(tempSrc instanceof LabelledChartDataModel)) {
            return;
        }
        LabelledChartDataModel src = (LabelledChartDataModel) tempSrc;
        String sl[] = src.getSeriesLabels();
        // The label must exist in the source and the series must exist in the view, otherwise
        // nothing changes.
        if (sl == null || index >= sl.length || index >= view.getNumSeries()) {
            return;
        }
        view.getSeries(index).setLabel(sl[index]);
    }


    /** @hidden
     */
    public void reloadDataSourceName() {
        if (view == null) {
            return;
        }
        // instanceof is false for a null source, so no separate null check is needed here.
        if (view.getDataSource() instanceof LabelledChartDataModel) {
            LabelledChartDataModel src = (LabelledChartDataModel) view.getDataSource();
            view.setName(src.getDataSourceName());
        }
    }

    /** @hidden
     */
    public void reloadHoleValue() {
        if (view == null) {
            return;
        }
        // As with the name, a source without a hole value leaves the view's hole value unchanged.
        if (view.getDataSource() instanceof HoleValueChartDataModel) {
            HoleValueChartDataModel src = (HoleValueChartDataModel) view.getDataSource();
            view.setHoleValue(src.getHoleValue());
        }
    }

    /** @hidden
     */
    public void appendData() {
        // Refreshes the arrays of the series the view already has; series the source gained beyond
        // that count are not added here.
        refreshData(view.getDataSource());
    }

    /** @hidden
     */
    public void reset() {
        // loadData runs first because the reloads after it work on the series it creates or reuses
        // and are bounded by the view's series count.
        loadData(view.getDataSource());
        reloadHoleValue();
        reloadTimelineStates();
        reloadAllPointLabels();
        reloadAllSeriesLabels();
        reloadAllTrackLabels();
        reloadAllDataLabels();
        reloadDataSourceName();
        reloadAllDataThresholds();
        loadImageMapInfo();
    }

    /** @hidden
     */
    public void reload() {
        // Keeps the current series set and skips timeline states, the source name, thresholds and
        // image map info, which reset also reloads.
        refreshData(view.getDataSource());
        reloadHoleValue();
        reloadAllPointLabels();
        reloadAllSeriesLabels();
        reloadAllTrackLabels();
        reloadAllDataLabels();
    }

    /** @hidden
     */
    public void changeChartType(int chartType) {
        view.setChartType(chartType);
    }

    /** @hidden
     */
    public void loadData(ChartDataModel src) {
        // Rebuilds the series list by position: existing series objects are reused, extra source
        // series get new objects, and surplus old series are dropped.
        int num = src == null ? 0 : src.getNumSeries();
        // s stays null when src is null, so view.setSeries receives null in that case.
        List<ChartDataViewSeries> s = null;
        if (src != null) {
            s = new Vector<ChartDataViewSeries>(num);
        }
        List<ChartDataViewSeries> oldSeries = view.getSeries();
        boolean batched = view.isBatched();
        view.setBatched(true);

        if ((src != null) && (num != 0)) {
            //length of the longest Y series
            int longestY = 0;

            // Series 0's X is taken as the shared X at first, and the loop below clears it if any
            // series disagrees.
            view.setX(src.getXSeries(0));

            for (int i = 0; i < num; i++) {
                double[] newX = src.getXSeries(i);
                double[] newY = src.getYSeries(i);
                if(newY != null && longestY < newY.length) {
                    longestY = newY.length;
                }

                // The check compares array references, not values. If the source returns the same
                // array for all series, X stays shared; a separate array for series 1, even with
                // equal values, sets it to null for the rest of the loop.
                if (newX != view.getX()) {
                    view.setX(null);
                }

                ChartDataViewSeries newSeries;

                // A reused series keeps any state it holds apart from X and Y, such as its drawing
                // order.
                if (i < oldSeries.size()) {
                    newSeries = oldSeries.get(i);
                    newSeries.setX(newX);
                    newSeries.setY(newY);

                } else {
                    newSeries = new ChartDataViewSeries(newX, newY, view);
                    // Only newly created series get their position as drawing order.
                    newSeries.setDrawingOrder(i);
                    
                }
                s.add(newSeries);
            }
        } else {
            // With no source or no series, the shared X is cleared as well.
            view.setX(null);
        }

        view.setSeries(s);
        view.setChanged(true);
        view.setBatched(batched);
    }

    /** @hidden
     */
    public void reloadDataThresholds(int index) {
        //first check data source; must implement ThresholdChartDataModel
        ChartDataModel src = view.getDataSource();
        // A null source also fails instanceof and returns here.
        if (!(src instanceof ThresholdChartDataModel)) {
            return;
        }

        ThresholdChartDataModel tcdm = (ThresholdChartDataModel) src;

        // The index is checked against the source's series count, not the view's.
        if (index < 0 || index >= src.getNumSeries()) {
            return;
        }

        //get the series to add thresholds to
        replaceDataThresholds(view.getSeries(index),
                tcdm.getDataThreshold(index));

        view.setChanged(true);
    }

    /** @hidden
     */
    public void reloadAllDataThresholds() {
        //first check data source; must implement ThresholdChartDataModel
        ChartDataModel src = view.getDataSource();
        if (!(src instanceof ThresholdChartDataModel)) {
            return;
        }

        ThresholdChartDataModel tcdm = (ThresholdChartDataModel) src;

        //get the series to add thresholds to
        for (int i = 0; i < view.getNumSeries(); i++) {
            replaceDataThresholds(view.getSeries(i),
                    tcdm.getDataThreshold(i));
        }
        view.setChanged(true);
    }

    //remove old thresholds and add new ones
    protected void replaceDataThresholds(ChartDataViewSeries series, JCDataThreshold[] thresholds) {
        // Existing thresholds are always removed first, so the series ends up with exactly the
        // given set.
        if(series == null) {
            return;
        }
        //remove all existing thresholds first (if any)
        int numThresholds = series.getNumDataThresholds();
        // Removal runs from the highest index down so that the remaining indexes stay valid.
        for (int thresLoop = numThresholds - 1; thresLoop >= 0; thresLoop--) {
            series.removeDataThreshold(thresLoop);
        }
        //no new set of DataThreshold objects
        if(thresholds == null) {
            return;
        }
        //add all new thresholds
        for (JCDataThreshold threshold : thresholds) {
            series.addDataThreshold(threshold);
        }

    }

    //reload data labels of a single series
    protected void reloadDataLabels(int index) {
        // first check data source; must implement DataLabelChartDataModel
        ChartDataModel src = view.getDataSource();
        if (!(src instanceof DataLabelChartDataModel)) {
            return;
        }

        // Negative or too-large indexes leave the data labels unchanged.
        if (index < 0 || index >= src.getNumSeries()) {
            return;
        }
        DataLabelChartDataModel ldm = (DataLabelChartDataModel) src;

        ChartDataViewSeries series = view.getSeries(index);

        // replace the series' data labels as a whole
        series.setDataLabels(ldm.getDataLabel(index));

        view.setChanged(true);
    }

    //reload data labels of all series
    protected void reloadAllDataLabels() {
        ChartDataModel src = view.getDataSource();
        int numSeries = src == null ? 0 : src.getNumSeries();
        // With no source or an empty one, the existing data labels are left as they are.
        if (numSeries == 0) {
            return;
        }


        // When the source has no data labels, every series in range has its labels set to null.
        DataLabelChartDataModel labelledDataSrc = null;
        if (src instanceof DataLabelChartDataModel) {
            labelledDataSrc = (DataLabelChartDataModel) src;
        }

        // Both counts bound the loop, so only series present in both the source and the view are
        // touched.
        for (int i = 0; i < numSeries && i < view.getNumSeries(); i++) {
            ChartDataViewSeries series = view.getSeries(i);

            String[] labelStrings = null;
            if (labelledDataSrc != null) {
                labelStrings = labelledDataSrc.getDataLabel(i);
            }

            // replace the series' data labels as a whole
            series.setDataLabels(labelStrings);

        }
    }

    //timeline-related methods

    /** @hidden
     */
    public void reloadAllTrackLabels() {
        if (view == null) {
            return;
        }
        ChartDataModel tempSrc = view.getDataSource();
        if ((tempSrc == null) || !(tempSrc instanceof TimelineChartDataModel)) {
            return;
        }
        TimelineChartDataModel src = (TimelineChartDataModel) tempSrc;
        String tl[] = src.getTrackLabels();
        if (tl == null) {
            return;
        }
        // Bounded like the series labels: extra track labels or extra series are left alone.
        for (int i = 0; i < view.getNumSeries() && i < tl.length; i++) {
            ChartDataViewSeries series = view.getSeries(i);
            series.setTrackLabel(tl[i]);
        }
    }


    /** @hidden
     */
    public void reloadTrackLabel(int trackIndex) {
        if (view == null) {
            return;
        }
        ChartDataModel tempSrc = view.getDataSource();
        if ((tempSrc == null) || !(tempSrc instanceof TimelineChartDataModel)) {
            return;
        }
        TimelineChartDataModel src = (TimelineChartDataModel) tempSrc;
        String tl[] = src.getTrackLabels();
        // Only upper bounds are checked before the label is set.
        if (tl == null || trackIndex >= tl.length || trackIndex >= view.getNumSeries()) {
            return;
        }
        view.getSeries(trackIndex).setTrackLabel(tl[trackIndex]);
    }


    /** @hidden
     */
    public void reloadTimelineStates() {
        if (view == null) {
            return;
        }
        ChartDataModel tempSrc = view.getDataSource();
        if ((tempSrc == null) || !(tempSrc instanceof TimelineChartDataModel)) {
            return;
        }
        TimelineChartDataModel src = (TimelineChartDataModel) tempSrc;
        TimeLineState states[] = src.getTimelineStates();
        // A null state array leaves the view's states unchanged.
        if (states == null) {
            return;
        }
        // Arrays.asList gives a fixed-size list backed by the model's array rather than a copy.
        view.setTimeLineStates(Arrays.asList(states));
    }

    // ImageMap-related methods
    //  load ImageMapInfo fields from the data source
    //  (null unless it is an ImageMapChartDataModel)

    /** @hidden
     */
    public void loadPointImageMapInfo() {
        ChartDataModel src = view.getDataSource();
        int numSeries = src == null ? 0 : src.getNumSeries();
        if (numSeries == 0) {
            return;
        }


        // A source that is not an image map model gives every series null point info, which clears
        // any earlier value.
        ImageMapChartDataModel imageMapSrc = null;
        if (src instanceof ImageMapChartDataModel) {
            imageMapSrc = (ImageMapChartDataModel) src;
        }

        // The loop walks the source's series count and calls view.getSeries(i) for each index.
        for (int i = 0; i < numSeries; i++) {
            ChartDataViewSeries series = view.getSeries(i);

            ImageMapInfo[] pointImageMapInfo = null;
            if (imageMapSrc != null) {
                pointImageMapInfo = imageMapSrc.getPointImageMapInfo(i);
            }

            series.setPointImageMapInfo(pointImageMapInfo);
        }
    }

    /** @hidden
     */
    public void loadClusterImageMapInfo() {
        ChartDataModel src = view.getDataSource();
        // No series count is checked here; a missing or unsuitable source sets the cluster info to
        // null.
        ImageMapChartDataModel imageMapSrc = null;
        if (src instanceof ImageMapChartDataModel) {
            imageMapSrc = (ImageMapChartDataModel) src;
        }

        ImageMapInfo[] clusterImageMapInfo = null;
        if (imageMapSrc != null) {
            clusterImageMapInfo = imageMapSrc.getClusterImageMapInfo();
        }

        view.setClusterImageMapInfo(clusterImageMapInfo);
    }

    /** @hidden
     */
    public void loadSeriesImageMapInfo() {
        ChartDataModel src = view.getDataSource();
        int numSeries = src == null ? 0 : src.getNumSeries();
        if (numSeries == 0) {
            return;
        }


        ImageMapChartDataModel imageMapSrc = null;
        if (src instanceof ImageMapChartDataModel) {
            imageMapSrc = (ImageMapChartDataModel) src;
        }

        ImageMapInfo[] seriesInfo = null;
        if (imageMapSrc != null) {
            seriesInfo = imageMapSrc.getSeriesImageMapInfo();
        }
        for (int i = 0; i < numSeries; i++) {
            ChartDataViewSeries series = view.getSeries(i);

            ImageMapInfo info = null;
            // A shorter array yields null for the rest, so with 4 series and 2 entries, series 2
            // and 3 get null.
            if (seriesInfo != null && i < seriesInfo.length) {
                info = seriesInfo[i];
            }

            series.setSeriesImageMapInfo(info);
        }
    }

    /** @hidden
     */
    public void loadLegendImageMapInfo() {
        ChartDataModel src = view.getDataSource();
        int numSeries = src == null ? 0 : src.getNumSeries();
        if (numSeries == 0) {
            return;
        }


        ImageMapChartDataModel imageMapSrc = null;
        if (src instanceof ImageMapChartDataModel) {
            imageMapSrc = (ImageMapChartDataModel) src;
        }

        ImageMapInfo[] legendInfo = null;
        if (imageMapSrc != null) {
            legendInfo = imageMapSrc.getLegendImageMapInfo();
        }
        for (int i = 0; i < numSeries; i++) {
            ChartDataViewSeries series = view.getSeries(i);

            ImageMapInfo info = null;
            // Same padding with null as the series info when the legend array is shorter than the
            // series count.
            if (legendInfo != null && i < legendInfo.length) {
                info = legendInfo[i];
            }

            series.setLegendImageMapInfo(info);
        }
    }

    /** @hidden
     */
    public void loadImageMapInfo() {
        // Each loader handles its own null checks, so they can run in any order.
        loadPointImageMapInfo();
        loadClusterImageMapInfo();
        loadSeriesImageMapInfo();
        loadLegendImageMapInfo();
    }

    /** @hidden
     */
    public void refreshData(ChartDataModel src) {
        // Unlike loadData this never adds or removes series; it walks the view's count and reads
        // that many source series.
        int num = view == null ? 0 : view.getNumSeries();
        // A null source or an empty view only clears the shared X.
        if ((src == null) || (num == 0)) {
            if (view != null) {
                view.setX(null);
            }
            return;
        }
        view.setX(src.getXSeries(0));
        for (int i = 0; i < num; i++) {
            double[] newX = src.getXSeries(i);
            double[] newY = src.getYSeries(i);
            // Same reference check as loadData: one differing X array turns sharing off.
            if (newX != view.getX()) {
                view.setX(null);
            }

            ChartDataViewSeries thisSeries = view.getSeries(i);
            thisSeries.setX(newX);
            thisSeries.setY(newY);
        }
    }

    /** @hidden
     */
    public boolean editPoint(int seriesIndex, int pointIndex, double value) {
        ChartDataModel tmpSrc = view.getDataSource();
        // Writes go to the model only. The result is the model's own return value, or false when
        // the source is null or not editable; this method itself does not change the view's
        // arrays.
        if (tmpSrc != null && tmpSrc instanceof EditableChartDataModel) {
            EditableChartDataModel editSrc = (EditableChartDataModel) tmpSrc;
            return editSrc.setDataItem(seriesIndex, pointIndex, value);
        }
        return false;
    }
}
