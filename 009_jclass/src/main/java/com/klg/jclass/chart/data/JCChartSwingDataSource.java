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
 *  A model adapter for integrating a <code>TableModel</code> and a JClass Enterprise Chart.
 *  <code>JCChartSwingDataSource</code> takes a <code>TableModel</code> as its input
 *  and makes available a basic <code>ChartDataModel</code> on its output side.
 *  Only rudimentary effort is made to ensure that the data in the table model 
 *  is of a numeric nature.
 */
public class JCChartSwingDataSource
	extends ChartDataSupport
	implements EditableChartDataModel, LabelledChartDataModel, 
            HoleValueChartDataModel, TableModelListener, 
            ChartDataManageable, Serializable {

    protected TableModel tableModel = null;
    protected String[] pLabels = null;
    /**
     * This name is used unless a constructor argument or setDataSourceName replaces it, and either
     * one may set it to null.
     */
    protected String dsName = "Legend"; //altered by constructor or setter
    
    public JCChartSwingDataSource(){
    
    }


    public JCChartSwingDataSource (TableModel model){
        // The model must be non-null. This source registers itself as a listener so that table
        // edits turn into chart events.
        tableModel = model;
        tableModel.addTableModelListener(this);
    }

    public JCChartSwingDataSource (TableModel model, String[] pointLabels, String dataSourceName){
        tableModel = model;
        tableModel.addTableModelListener(this);
        pLabels = pointLabels;
        dsName = dataSourceName;
    }

    // EditableChartDataModel methods
     public synchronized boolean setDataItem(int seriesIndex, int pointIndex, double newValue) {
        // Only a negative series index is rejected. pointIndex goes to the table model unchecked,
        // and true is returned whatever the model does with the value.
        if (tableModel == null || seriesIndex < 0){
            return false;
        }
	/* series map to columns, points map to rows */
        tableModel.setValueAt(new Double(newValue), pointIndex, seriesIndex);
        return true;
    }


    public double[] getXSeries(int index) {
        double[] x = null;
        if (tableModel == null) {
            return null;
        }
        int numPoints = tableModel.getRowCount();
        // X is always the point index, whatever the series. Example: 3 rows give {0, 1, 2}.
        x = ChartDataSourceUtil.generateSingleXSeries(numPoints)[0];
        return x;
    }

    public double[] getYSeries(int index){
        double[] y;
        if (tableModel == null) return null;
        int numPoints = tableModel.getRowCount();
        // Zero rows give a null Y series, while getXSeries gives an empty array.
        if (numPoints == 0) return null;
        y = new double[numPoints];
        for (int i=0; i<numPoints; i++) {
            //at this point index is equal to series index
            Object val = tableModel.getValueAt(i, index);

            if (val == null) {
                // An empty cell becomes the hole value, Double.MAX_VALUE, so it is treated as a
                // hole.
                y[i] = getHoleValue();
            } else if (val instanceof Number) {
                y[i] = ((Number)val).doubleValue();
            } else {
                //attempt to convert all non-Number valued objects into doubles.
                //Rudimentary attempt is made to account for extraneous data
                //in the TableModel.
                try {
                    if (val instanceof String)
                        y[i] = Double.parseDouble((String)val);
                    else
                        y[i] = Double.parseDouble(val.toString());
                } catch (Exception e) {
                    // A cell that cannot be parsed becomes the hole value.
                    y[i] = getHoleValue();
                }
            }
       }

       return y;

    }

    public int getNumSeries() {
        /* Number of series is the number of columns */
        if (tableModel == null){
            return 0;
        }
        return tableModel.getColumnCount(); 
    }

    //////// LabelledChartDataModel methods 
    public String[] getPointLabels(){
        return pLabels;
    }

    public void setPointLabels(String[] labels) {
        pLabels = labels;
    }

    public String[] getSeriesLabels(){
        String[] seriesLabels;
        
        int i;

        if (tableModel == null){
            return null;
        }
        int numSeries = tableModel.getColumnCount();
        
        if (numSeries == 0){
            return null;
        }
        
        seriesLabels = new String[numSeries];

        for (i=0; i<seriesLabels.length; i++) {
            String tmpString = tableModel.getColumnName(i);
            // A blank column name gives a null label, which the writer outputs as ''.
            if (tmpString.trim().length() == 0) seriesLabels[i] = null;
            else seriesLabels[i] = tmpString;
        }

        return seriesLabels;
    }

    public String getDataSourceName(){
        return dsName; //initialized in constructor or by setter.
    }
                       
    public void setDataSourceName(String name) {
        dsName = name;
    }

    // HoleValueChartDataModel methods
    public double getHoleValue(){
        // This value is fixed; it is what empty cells are mapped to in getYSeries.
        return Double.MAX_VALUE;
    }

    // TableModelListener methods
    public void tableChanged(TableModelEvent e) {
            
        int firstRow = e.getFirstRow();
        if (firstRow == TableModelEvent.HEADER_ROW) {
	    /* header changed: the whole model is treated as changed */
            fireChartDataEvent(12,0,0);
            return;
        }

        int type = e.getType();
        int column = e.getColumn();
	boolean allRows = false;
	int numRows = 0;

        // Integer.MAX_VALUE as the last row means that all rows from firstRow onward changed.
        if (e.getLastRow() == Integer.MAX_VALUE) {
	    allRows = true;
        } else {
	    numRows = e.getLastRow() - firstRow + 1;
	}

        // Inserts, deletes and whole-row updates fire the same event as a header change. A
        // single-column update fires one event for that column, whatever the row range.
        if (type == TableModelEvent.UPDATE) {
	    /* --- UPDATE EVENT --- */
            if (column == TableModelEvent.ALL_COLUMNS) {
		/* --- ALL COLUMNS --- */
                fireChartDataEvent(12,0,0);
            } else {
		/* --- UPDATE INDIVIDUAL COLUMN --- */
		if (allRows) {
		    fireChartDataEvent(1,
			column, 0);
		} else {
		    fireChartDataEvent(1,
			column, 0);
		}
            }
            
        } else if (type == TableModelEvent.INSERT) {
	    /* --- INSERT EVENT --- */
            fireChartDataEvent(12,0,0);
            
        } else if (type == TableModelEvent.DELETE) {
	    /* --- DELETE EVENT --- */
            fireChartDataEvent(12,0,0);
        }
    }
 

    public ChartDataManager getChartDataManager() {
        // Returns this object itself.
        return (ChartDataManager) this;
    }

}
