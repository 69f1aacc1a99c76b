/*
 * Adapts a generic data binding into the label and number arrays a chart draws. It reads an
 * inclusive window of rows from startPoint to endPoint, or every row when allRows is set. Table,
 * row, cell, insert and delete notifications are forwarded to the owning DataBoundSource, which
 * rebuilds the chart; current-row moves and availability changes are ignored. getLabels and
 * getData both size and index their arrays from getFirstRow and getLastRow, so slot 0 holds the
 * window's first row.
 */
package com.klg.jclass.chart.db;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.util.DataBinding;

/**
 * Extends <code>DataBinding</code> to provide access to table methods.
 * This class is used by the <code>DataBoundSource</code> class.
 */
class ChartDataBinding extends DataBinding {
  protected DataChart dataChart;
  protected DataBoundSource dataSource;
  public static final int START_POINT = 0;
  public static final int END_POINT = 100;
  /**
   * Inclusive row indexes of the window; DataBoundSource reads and writes these three fields
   * directly.
   */
  protected int startPoint = START_POINT;
  protected int endPoint = END_POINT;
  protected boolean allRows = false;

	ChartDataBinding(DataChart dataChart, DataBoundSource dataSource) {
		super(dataChart);
		this.dataSource = dataSource;
    this.dataChart = dataChart;
	}

  public int getCurrentRowIndex() {
    return super.getCurrentRowIndex();
  }
  protected void currentRowChanged(int rowIndex) {
    return;
  }
  protected boolean beforeCurrentRowChange() {
    // Always lets the binding move its current row, since nothing here depends on it.
    return true;
  }
  protected void tableChanged() {
    dataSource.refreshChart();
  }
  protected void rowDataChanged(int row) {
    dataSource.refreshChart();
  }
  protected void rowInserted() {
    dataSource.refreshChart();
  }
  protected void rowDeleted() {
    dataSource.refreshChart();
  }
  protected void setDataAvailable(boolean state) {
    return;
  }
  protected void cellDataChanged(int row, String columnName) {
    dataSource.refreshChart();
  }

  protected int getFirstRow() { return (allRows)? 0 : startPoint; }
  protected int getLastRow() {
    // Clamps to the table's last row: with 30 rows and endPoint 100 this gives min(29, 100) = 29,
    // and an empty table gives -1.
    int maxRows = binding.getRowCount()-1;
    return (allRows)? maxRows : Math.min(maxRows, endPoint);
  }

  /** Gets the labels for the indicated column. */
	public String [] getLabels(String labelsColumn) {   
    if (binding.isDataAvailable()) {
      String [] labels = null;
      if (labelsColumn != null && labelsColumn.length() != 0) {
        int firstRow = getFirstRow();
        int lastRow = getLastRow();
        // The max guards an empty or inverted window: firstRow 0 and lastRow -1 give length 0, and
        // the loop never runs.
        labels = new String[Math.max(0, lastRow - firstRow + 1)];
        for (int i = firstRow; i <= lastRow; i++) {
          try {
            Object cell = binding.getCell(this, i, labelsColumn);
            // A null cell leaves a null label; a failed read is printed and its slot also stays
            // null.
            if (cell != null) labels[i-firstRow] = cell.toString();
          }
          catch (DataModelException ex) {
            ex.printStackTrace();
          }
        }
      }
      // Stays null when no labels column is named, even though data is available.
      return labels;
    }
    else {
      return null;
    }
  }

	/** Gets the data for the indicated column. */
  public double [] getData(String dataColumn) {
    if (!binding.isDataAvailable()) return null;
		double [] values = null;
		int firstRow = getFirstRow();
    int lastRow = getLastRow();
		values = new double[Math.max(0, lastRow - firstRow + 1)];
    Object value = null;
    for (int i = firstRow; i <= lastRow; i++) {
      try {
        value = binding.getCell(this, i, dataColumn);
        // Cells that are neither Number nor String, including null cells, leave 0.0 in their slot,
        // as do strings that fail to parse.
        if (value instanceof Number) {
          values[i-firstRow] = ((Number) value).doubleValue();
        }
        else if (value instanceof String) {
          // Try to convert the String to double using Double.valueOf().
          values[i-firstRow] = Double.valueOf((String) value).doubleValue();
        }
      }
      catch (DataModelException ex) {
        processException(ex);
      }
      catch (ClassCastException e) {
        System.out.println("Invalid double value for column '"+dataColumn+"', row "+i+": "+value);
      }
      catch (NumberFormatException nfe) {
        System.out.println("Invalid double value for column '"+dataColumn+"', row "+i+": "+value);
      }
		}
		return values;
	}

  // Type codes of the data model that hold numerical values.
  public static boolean isNumerical(int type) {
    return (type==1002 ||
            type==1003 ||
            type==1004 ||
            type==1006 ||
            type==1007 ||
            type==1011 ||
            type==1012);
  }

	public boolean isNumericalColumn(String columnName) {
    // Passes the column's type code, from the inherited getJavaColumnType, through isNumerical.
    return (isNumerical(getJavaColumnType(columnName)));    
	}

  public boolean isEnabled() {
    if (binding == null || !binding.isDataAvailable()) {
      return false;
    }
    else {
      return true;
    }
  }

  public boolean isValidColumn(String columnName) {
    if (binding.getColumnIndex(columnName) != -1) {
      return true;
    }
    else {
      return false;
    }
  }
}
