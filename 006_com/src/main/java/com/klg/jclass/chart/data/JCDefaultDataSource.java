package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataEvent;
import com.klg.jclass.chart.JCChartBundle;

import java.util.Locale;

/**
 * The JCDefaultDataSource developer is responsible for storing data in an
 * acceptable format, notifying the charts of changes made to the data, keeping
 * the data internally synchronized, and other data manipulation tasks. To
 * provide memory efficiency, the xvalues and yvalues of the JCDefaultDataSource
 * are "pass-by-reference". This means that modifying the xvalues or yvalues
 * outside of the JCDefaultDataSource may cause unpredictable results.
 * <p>
 * When a JCDefaultDataSource has nothing defined, the dataSource defaults to a
 * four-series set of data, with 5 points in each of the series. The xvalues are
 * set to be essentially the default enumeration. The pointLabels and
 * seriesLabels are set to a default String, and the name is set to some
 * default name.
 */

public class JCDefaultDataSource
        extends BaseDataSource {
    // Default JCDefaultDataSource values when nothing is specified. This is a 4
    // x 5
    // set of data
    protected boolean suppressMultipleGeneration = false;
    /**
     * The default constructors pass a copy of this shared array as the y values, 4 series of 5 points each.
     */
    protected static double[][] defaultY = {
        {
            20, 22, 19, 24, 25
        }
        ,
        {
            8, 12, 10, 12, 15
        }
        ,
        {
            10, 16, 17, 15, 23
        }
        ,
        {
            16, 19, 15, 22, 18
        }
        , };

    /**
     * Constructs a JCDefaultDataSource with the default properties.
     */
    public JCDefaultDataSource() {
        this(Locale.getDefault());
    }

    /**
     * Constructs a JCDefaultDataSource with the default properties.
     */
    public JCDefaultDataSource(Locale locale) {
        this(null, (double[][]) defaultY.clone(), null, null, null);
        // Labels are generated after the constructor has run check(). The point label count comes
        // from getXSeries(0), which needs an x series to exist.
        generateLabels(locale);
    } // JCDefaultDataSource()

    /**
     * Constructs a JCDefaultDataSource with user-specified properties.
     *  
     */
    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues,
            String[] pointLabels, String[] seriesLabels, String dataSourceName) {
        // The arrays are kept by reference, so changes made to them by the caller show up in this
        // source.
        this.xvalues = xvalues;
        this.yvalues = yvalues;
        this.pointLabels = pointLabels;
        this.seriesLabels = seriesLabels;
        name = dataSourceName;
        // check for null values
        check();
    } // JCDefaultDataSource()

    /**
     * Constructs a JCDefaultDataSource with user-specified properties.
     *  
     */
    public JCDefaultDataSource(BaseDataSource baseDataSource) {
        // A null argument leaves every field at its default and skips check().
        if (baseDataSource != null) {
            this.xvalues = baseDataSource.xvalues;
            this.yvalues = baseDataSource.yvalues;
            this.pointLabels = baseDataSource.pointLabels;
            this.seriesLabels = baseDataSource.seriesLabels;
            this.name = baseDataSource.name;
            this.holeValue = baseDataSource.holeValue;
            cloneArrays = baseDataSource.cloneArrays;
            // check for null values
            check();
        }
    }

    /**
     * Checks the x and y values. If the xvalues are null, then they are
     * generated. If all y series have the same length (or multiple generation
     * is suppressed), a single x series with the length of the first y series
     * is generated; otherwise one x series is generated per y series.
     */
    protected void check() {
        // Null or empty y values leave xvalues as given, possibly null.
        if (yvalues == null || yvalues.length <= 0) {
            return;
        }
        if (xvalues == null) {
            // When multiple generation is suppressed, one x series matching the first y series is
            // always used, even if the y lengths differ.
            if (suppressMultipleGeneration) {
                // single case
                if (yvalues != null && yvalues.length > 0)
                    xvalues = ChartDataSourceUtil
                            .generateSingleXSeries(yvalues[0].length);
                else
                    xvalues = null;
                return;
            }
            // figure out how many we need
            boolean differentSeriesLength = false;
            // For y lengths 5, 5, 3, one x series is generated per y series. For 5, 5, 5, a single
            // 5-point x series is generated. A null y series throws NullPointerException here.
            int baseLength = yvalues[0].length;
            for (int i = 1; i < yvalues.length; i++) {
                if (yvalues[i].length != baseLength) {
                    differentSeriesLength = true;
                    break;
                }
            }
            if (differentSeriesLength)
                xvalues = ChartDataSourceUtil.generateMultipleXSeries(yvalues);
            else {
                if (yvalues != null && yvalues.length > 0)
                    xvalues = ChartDataSourceUtil
                            .generateSingleXSeries(yvalues[0].length);
                else
                    xvalues = null;
            }
        }
    }

    /**
     * Generate some labels for the seriesLabels, pointLabels, and name.
     *  
     */
    protected void generateLabels() {
        generateLabels(Locale.getDefault());
    }

    /**
     * Generate some labels for the seriesLabels, pointLabels, and name.
     *  
     */
    protected void generateLabels(Locale locale) {
        // The name is replaced even when there are no y values.
        name = new String(JCChartBundle.string("com.klg.jclass.chart.Key165", locale));
        // in some cases(eg. clone)the yvalues may be null
        if (yvalues == null)
            return;
        seriesLabels = new String[getNumSeries()];
        for (int i = 0; i < seriesLabels.length; i++) {
            // Series labels are numbered from 1 and point labels from 0. For 4 series and 5 points
            // the numbers are 1..4 and 0..4.
            seriesLabels[i] = JCChartBundle.string("com.klg.jclass.chart.Key127", locale) + (i + 1);
        }

        // Point labels are generated from x-series
        // Assume that there will be a pointLabel for each point in x-series
        pointLabels = new String[getXSeries(0).length];
        for (int i = 0; i < pointLabels.length; i++) {
            pointLabels[i] = JCChartBundle.string("com.klg.jclass.chart.Key166", locale) + i;
        }
    }

    /**
     * Fire a data modified event.
     *  
     */
    protected void updateChart(int type, int sIndex, int pIndex) {
        // Exceptions raised while notifying listeners are printed and not rethrown, so the setters
        // never fail because of a listener.
        try {
            ChartDataEvent de = new ChartDataEvent(this, type, sIndex, pIndex);
            fireChartDataEvent(de);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Sets the x and y values for this class. If the x values are null, they
     * are generated from the y values.
     * 
     * @param xvalues The x values.
     * @param yvalues The y values.
     */
    public void setData(double[][] xvalues, double[][] yvalues) {
        // If x is null, it is generated from y; a null or empty y leaves x null.
        this.xvalues = xvalues;
        this.yvalues = yvalues;
        // check for null values
        check();
        updateChart(12, 0, 0);
    }

    // Set x values for the specified series.
    // index - series index
    // xvalues - x values
    /**
     * Sets the x values.
     * 
     * @param index The series index.
     * @param xvalues The x values.
     */
    public void setXSeries(int index, double xvalues[]) {
        // An index past the end grows the array to index+1 and leaves the gap slots null; this is
        // reported as a full change. For example, with length 2 and index 4, the new length is 5
        // and slots 2 and 3 are null.
        if (index >= this.xvalues.length) {
            // new series being added, need to extend array
            // try to leave as undefined as possible
            double[][] newValues = new double[index + 1][];
            System.arraycopy(this.xvalues, 0, newValues, 0,
                    this.xvalues.length);
            for (int i = this.xvalues.length; i <= index; i++) {
                newValues[i] = null;
            }
            this.xvalues = newValues;
            this.xvalues[index] = xvalues;
            // series insertion or deletion
            updateChart(12, 0, 0);
        } else {
            // modify
            this.xvalues[index] = xvalues;
            updateChart(1, index, 0);
        }
    }

    // Set y values for the specified series.
    // index - series index
    // yvalues - y values
    /**
     * Sets the y values.
     * 
     * @param index The series index.
     * @param yvalues The y values.
     */
    public void setYSeries(int index, double yvalues[]) {
        // This grows the array the same way setXSeries does. Here the x values are not regenerated
        // to match.
        if (index >= this.yvalues.length) {
            // need to extend the array now
            // try to leave as undefined as possible
            double[][] newValues = new double[index + 1][];
            System.arraycopy(this.yvalues, 0, newValues, 0,
                    this.yvalues.length);
            for (int i = this.yvalues.length; i <= index; i++) {
                newValues[i] = null;
            }
            this.yvalues = newValues;
            this.yvalues[index] = yvalues;
            updateChart(12, 0, 0);
        } else {
            // modify
            this.yvalues[index] = yvalues;
            updateChart(1, index, 0);
        }
    }

    /**
     * Sets the point labels for this class.
     * 
     * @param ps The point labels.
     */
    public void setPointLabels(String[] ps) {
        pointLabels = ps;
        // inform chart about this change
        updateChart(6, 0, 0);
    }

    /**
     * Sets the series labels for this class.
     * 
     * @param ss The series labels.
     */
    public void setSeriesLabels(String[] ss) {
        seriesLabels = ss;
        // inform chart about this change
        updateChart(8, 0, 0);
    }

    /**
     * Sets the name of the data set for this class.
     * 
     * @param s The name of the data set.
     */
    public void setName(String s) {
        // No chart event is fired for a name change.
        name = s;
    }

    /**
     * Returns a String representing JCDefaultDataSource as a whole.
     * 
     * @return a string representing the values of the data
     */
    public String buildDataSourceString() {
      return ChartDataSourceUtil.buildDataSourceString(this);
    }
} // JCDefaultDataSource
