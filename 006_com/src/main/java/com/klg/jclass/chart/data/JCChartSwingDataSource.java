package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataEvent;
import com.klg.jclass.chart.ChartDataManageable;
import com.klg.jclass.chart.ChartDataManager;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.EditableChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.Serializable;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * A JCChartSwingDataSource is a wrapper class that will take any given
 * TableModel and present its data through the EditableChartDataModel,
 * LabelledChartDataModel and HoleValueChartDataModel interfaces. This allows
 * direct use of DefaultTableModels, the classes that are wrappers for them, and
 * any derived classes so that the user can assign them directly to the chart.
 * <P>
 * Point labels and series names can be specified by setPointLabels(String[]) and
 * by String constructor parameter, but there is no mechanism for dynamically
 * generating this information. This is up to the user.
 */

public class JCChartSwingDataSource extends ChartDataSupport implements EditableChartDataModel, LabelledChartDataModel,
        HoleValueChartDataModel, TableModelListener, ChartDataManageable, Serializable {
    protected TableModel tableModel = null; // Data source
    protected String[] pLabels = null; // Point labels
    protected String dsName = "Legend"; // Default series(data source) name

    /**
     * Creates a JCChartSwingDataSource without a <code>TableModel</code>.
     */
    public JCChartSwingDataSource() {
        super();
    }

    /**
     * Creates a JCChartSwingDataSource for the chart.
     * 
     * @param model The TableModel that defines the data
     */
    public JCChartSwingDataSource(TableModel model) {
        // model must not be null. Registering as its listener routes later model edits through
        // tableChanged to the chart.
        tableModel = model;
        tableModel.addTableModelListener(this);
    }

    /**
     * Creates a JCChartSwingDataSource for the chart.
     * 
     * @param model The TableModel that defines the data
     * @param pointLabels The point labels
     * @param dataSourceName The series or DataSource label
     */
    public JCChartSwingDataSource(TableModel model, String[] pointLabels, String dataSourceName) {
        super();
        tableModel = model;
        tableModel.addTableModelListener(this);
        pLabels = pointLabels;
        dsName = dataSourceName;
    }

    /**
     * Sets a single chart data item.
     * 
     * @param seriesIndex The series index.
     * @param pointIndex The point index.
     * @param newValue The new data item value.
     * @return true if successful, false otherwise
     */
    public synchronized boolean setDataItem(int seriesIndex, int pointIndex, double newValue) {
        if (tableModel == null || seriesIndex < 0) {
            return false;
        }
        // The table holds one series per column and one point per row, so seriesIndex becomes the
        // column and pointIndex the row. pointIndex is passed to the model without a check.
        tableModel.setValueAt(new Double(newValue), pointIndex, seriesIndex); // makes
                                                                              // user
                                                                              // a
                                                                              // listener
                                                                              // so
                                                                              // it
                                                                              // should
                                                                              // fire
                                                                              // tableChangedEvent
        return true;
    }

    /**
     * Returns the x values of the specified series.
     * 
     * @param index The series index.
     * @return The x values.
     */
    public double[] getXSeries(int index) {
        if (tableModel == null) {
            return null;
        }
        int numPoints = tableModel.getRowCount();

        // Every series shares x values generated from the row count, so index is ignored. A table
        // with 3 rows gives one generated series of 3 values.
        return ChartDataSourceUtil.generateSingleXSeries(numPoints)[0];
    }

    /**
     * Returns the y values of the specified series.
     * 
     * @param index The series index.
     * @return The y values.
     */
    public double[] getYSeries(int index) {
        if (tableModel == null) {
            return null;
        }
        int numPoints = tableModel.getRowCount();
        // An empty table gives null, not a zero-length array.
        if (numPoints == 0) {
            return null;
        }
        double[] y = new double[numPoints];

        for (int i = 0; i < numPoints; i++) {
            // The series index is used as the column index.
            Object val = tableModel.getValueAt(i, index);
            if (val == null) {
                // If its null just set it to default HoleValue
                y[i] = getHoleValue();
                continue;
            } else {
                if (val instanceof Number) {
                    y[i] = ((Number) val).doubleValue();
                    continue;
                }
            }
            // Cells are converted in this order: null gives the hole value, a Number is used
            // directly, and anything else is parsed from its text. Text that does not parse gives
            // the hole value.
            try {
                if (val instanceof String) {
                    y[i] = Double.parseDouble((String) val);
                } else {
                    y[i] = Double.parseDouble(val.toString());
                }
            } catch (Exception e) {
                // the value is not numeric, treat it as a hole
                y[i] = getHoleValue();
            }
        }
        return y;
    }

    /**
     * Returns the number of series.
     */
    public int getNumSeries() {
        if (tableModel == null) {
            return 0;
        }
        return tableModel.getColumnCount();
    }

    /**
     * Returns the point labels.
     */
    public String[] getPointLabels() {
        return pLabels;
    }

    /**
     * Sets the point labels.
     */
    public void setPointLabels(String[] labels) {
        pLabels = labels;
    }

    /**
     * Returns the series labels, taken from the column names of the data.
     */
    public String[] getSeriesLabels() {
        if (tableModel == null) {
            return null;
        }
        int numSeries = tableModel.getColumnCount();
        if (numSeries == 0) {
            return null;
        }
        String[] seriesLabels = new String[numSeries];
        for (int i = 0; i < seriesLabels.length; i++) {
            String tmpString = tableModel.getColumnName(i);
            // A blank or whitespace-only column name becomes a null label.
            if (tmpString.trim().length() == 0) {
                seriesLabels[i] = null;
                continue;
            }
            seriesLabels[i] = tmpString;
        }
        return seriesLabels;
    }

    /**
     * Returns the name of the data set.
     */
    public String getDataSourceName() {
        return dsName;
    }

    /**
     * Sets the name of the data set.
     */
    public void setDataSourceName(String name) {
        dsName = name;
    }

    /**
     * Returns the default hole value. By default this DataSource implementation
     * returns the value Double.MAX_VALUE.
     * 
     * @return The hole value.
     */
    public double getHoleValue() {
        // This value is fixed and cannot be set. getYSeries uses it for null cells.
        return Double.MAX_VALUE;
    }

    // handle the data dynamically - public method
    /**
     * Processes a tableChanged event that forced the data to change.
     * 
     * @param e The TableModelEvent.
     */
    public void tableChanged(TableModelEvent e) {

        int firstRow = e.getFirstRow();

        // A first row of HEADER_ROW means the table structure changed. It is reported like an
        // insert or delete, and the type and column are not read.
        if (firstRow == TableModelEvent.HEADER_ROW) {
            fireChartDataEvent(ChartDataEvent.RESET, 0, 0);
            return;
        }
        int type = e.getType();
        int column = e.getColumn();

        boolean allRows = false;
        // A last row of Integer.MAX_VALUE means every row changed. Both branches below fire the
        // same event, so this flag does not change what is sent.
        if (e.getLastRow() == Integer.MAX_VALUE) {
            allRows = true;
        }

        if (type == TableModelEvent.UPDATE) {
            if (column == TableModelEvent.ALL_COLUMNS) { // all the columns have changed
                fireChartDataEvent(ChartDataEvent.RESET, 0, 0);
            } else {
                if (allRows) {
                    // The changed column is reported as the changed series index, because columns
                    // are series.
                    fireChartDataEvent(ChartDataEvent.RELOAD_SERIES, column, 0);
                } else {
                    fireChartDataEvent(ChartDataEvent.RELOAD_SERIES, column, 0);
                }
            }
        } else if (type == TableModelEvent.INSERT) {
            fireChartDataEvent(ChartDataEvent.RESET, 0, 0);
        } else if (type == TableModelEvent.DELETE) {
            fireChartDataEvent(ChartDataEvent.RESET, 0, 0);
        }
    }

    /**
     * Returns the default ChartDataManager.
     * 
     * @return the ChartDataManager to use for manipulating the ChartData
     *         instance.
     */
    public ChartDataManager getChartDataManager() {
        // This source acts as its own ChartDataManager.
        return this;
    }
}
