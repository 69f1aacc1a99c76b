package com.klg.jclass.chart.data;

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
 * A standard data model that uses a TableModel as the source of the data.
 * The columns of the TableModel are mapped to sequential Y axes
 * and the column names are used as the SeriesLabels for a JCLegend.
 * <P>
 * The data value matrix is assumed to be a rectangular shape.
 */

public class JCChartSwingDataSource 
	extends ChartDataSupport
    implements EditableChartDataModel, LabelledChartDataModel,
	       HoleValueChartDataModel, TableModelListener,
	       ChartDataManageable,
	       Serializable {

    protected TableModel tableModel = null;
    protected String pLabels[] = null;
    /**
     * Unless a name is given, the data source name is "Legend".
     */
    protected String dsName = "Legend";

    /**
     * Default Constructor
     */
    public JCChartSwingDataSource() {

    }

    /**
     * Create a data source useing a TableModel as the data.
     * @param tbm a TableModel to be used as the data source.
     */
    public JCChartSwingDataSource(TableModel tbm) {
	this.tableModel = tbm;
	// Registering lets table changes reach tableChanged. A null model throws NullPointerException
	// here.
	tableModel.addTableModelListener(this);
    }

    /**
     * Create a data source useing a TableModel as the data.
     * @param tbm a TableModel to be used as the data source.
     * @param ptLabels a a set of labels to be used to identify the points
     * @param legendName a name to use for the dataSourceName
     */
    public JCChartSwingDataSource(TableModel tbm, String ptLabels[], String legendName) {
	this.tableModel = tbm;
	tableModel.addTableModelListener(this);

	this.pLabels = ptLabels;
	this.dsName = legendName;
    }

    /**
     * Get the ChartDataManager associated with this data source.
     */
    public ChartDataManager getChartDataManager () {
	return this;
    }

    /**
     * Get the name of this data source.
     * @return the name of this data source
     */
    public String getDataSourceName() {
	return dsName;
    }

    /**
     * The hole value allows for graceful handling of missing data.
     * In particular, any instances of the hole value are ignored, or
     * considered not to exist, when calculating ranges, etc., and
     * are not plotted.  This allows a line to appear broken, rather
     * than appear to go to 0 (or some other value), when no data is
     * present.
     * <P>This method returns the current hole value which by default 
     * is Double.MAX_VALUE
     * @return hole value
     */
    public double getHoleValue() {
	// NOTE: this does NOT work if cells are blank (null)
	// and nulls are specified differently.
	return Double.MAX_VALUE;
    }

    /**
     * Get the number of y data series in this data source.
     * @return the number of Y data series.
     */
    public int getNumSeries() {
	if (tableModel == null) {
	    return 0;
	}
	// Each table column is one series.
	return tableModel.getColumnCount();
    }

    /**
     * Get the point labels for this data source.
     * @return String array of point labels.
     */
    public String[] getPointLabels() {
	return pLabels;
    }

    /**
     * Get the optional series labels to use for this data.
     * @return the series labels.
     */
    public String[] getSeriesLabels() {
	if (tableModel == null) {
	    return null;
	}
	int cc = tableModel.getColumnCount();
	if (cc == 0) return null;
	String[] slabels = new String[cc];
	for (int i = 0; i < slabels.length; i++) {
	    // constructed by column names
	    String cname = tableModel.getColumnName(i);
	    // Blank or all-whitespace column names become null labels.
	    if (cname.trim().length() == 0) {
		slabels[i] = null;
	    } else {
		slabels[i] = cname;
	    }
	}

	return slabels;
    }

    /**
     * Get the X axis values for the series.
     * @param series ignored since this model only supports one X coordinate
     * return the x coordinate
     */
    public double[] getXSeries(int series) {
	if (tableModel == null) {
	    return null;
	}
	// better implemented separately to create double[]
	int rc = tableModel.getRowCount();
	// All series get X values 0..rowCount-1, in a new array on each call. ChartDataSourceUtil
	// therefore sees no shared X array and writes GENERAL format for this source.
	return ChartDataSourceUtil.generateSingleXSeries(rc)[0];
    }

    /**
     * Get the Y axis values for the series.
     * @param series series number  
     */
    public double[] getYSeries(int series) {
	if (tableModel == null) {
	    return null;
	}

	int rc = tableModel.getRowCount();
	// An empty table gives null rather than an empty array.
	if (rc == 0) return null;

	double val[] = new double[rc];

	for (int i = 0; i < rc; i++) {
	    Object obj = tableModel.getValueAt(i, series);

	    // A null cell becomes the hole value, Double.MAX_VALUE.
	    if (obj == null) {
		val[i] = getHoleValue();
	    } else if (obj instanceof Number) {
		val[i] = ((Number)obj).doubleValue();
	    } else 
		try {
		    if (obj instanceof String) {
			val[i] = Double.parseDouble((String)obj);
		    } else {
			val[i] = Double.parseDouble(obj.toString());
		    }
		} catch (Exception e) { val[i] = getHoleValue(); }
	}

	return val;
    }

    /**
     * Changes the value of the specified element of this series.
     * @param series value of series of data, starting from 0
     * @param pt     value of data point in series, starting from 0
     * @param value  new value of data
     */
    public synchronized boolean setDataItem(int series, int pt, double value) {
	if (tableModel == null) return false;
    
	// Only a negative series is rejected here; checking the row and column range is left to the
	// TableModel.
	if (series < 0) {
	    return false;
	}
	tableModel.setValueAt(new Double(value), pt, series);
	return true;
    }

    /**
     * Set this data source name.
     * @param theDSName a string specifying the name of the data source
     */
    public void setDataSourceName(String theDSName) {
	dsName = theDSName;
    }

    /**
     * Set the point labels for this data source
     * @param labels the point labels to use
     */
    public void setPointLabels(String labels[]) {
	pLabels = labels;
    }


    // ************************************************************
    // Handle passing on change events from the table up
    // to the chart.
    // ************************************************************
    public void tableChanged(TableModelEvent tme) {
	// tme might have
	// an x,y
	// changed
	// added
	// deleted
	int firstR = tme.getFirstRow();
	
	// A first row of -1 (TableModelEvent.HEADER_ROW) marks a structure or header change.
	if (firstR == -1) {
	    /* This model does not support graceful notification of any of
	     * the specialized cases listed in fireChartDataEvent(int,
	     * int,* int),  for example, a row added.  Therefore we need
	     * to detect such cases and notify the chart's
	     * ChartDataManager of a complete refresh. */
	    fireChartDataEvent(12, 0, 0);
	    return;
	}

	int ix = tme.getType();
	int iy = tme.getColumn();
	boolean reD = false;
	int noA = 0;
	// A last row of Integer.MAX_VALUE means every row from firstR on; otherwise noA counts the
	// rows, e.g. rows 2..5 give 4.
	if (tme.getLastRow() == Integer.MAX_VALUE) {
	    reD = true;
	} else {
	    noA = tme.getLastRow() - tme.getFirstRow() + 1;
	}

	if (ix == TableModelEvent.UPDATE) {
	    // An update spanning all columns refreshes everything; a single-column update is reported
	    // for that column as the series index.
	    if (iy == TableModelEvent.ALL_COLUMNS) {
		fireChartDataEvent(12, 0, 0);
	    } else {
		if (reD) {
		    fireChartDataEvent(1, iy, 0);
		} else {
		    fireChartDataEvent(1, iy, 0);
		}
	    }
	} else if (ix == TableModelEvent.INSERT) {
	    // Inserted and deleted rows always cause a full refresh.
	    fireChartDataEvent(12, 0, 0);
	} else if (ix == TableModelEvent.DELETE) {
	    fireChartDataEvent(12, 0, 0);
	}
    }

}
