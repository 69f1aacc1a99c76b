/*
 * Carries a chart's data-binding settings (row range or all rows, labels column, series columns)
 * plus the column metadata the editor needs to fill its lists. The protected fields are read
 * directly by the editor and DataBoundSource in this package. toString and
 * getJavaInitializationString both print the series columns as a quoted, comma-separated list, and
 * the generated constructor call uses the five-argument form, so it leaves out numericalColumns
 * and allColumns.
 */
package com.klg.jclass.chart.db;

import java.io.Serializable;

// Data-Binding configuration value class.
public class DataBindingConfigWrapper implements Serializable {
  protected boolean allRows = false;
  protected int startPoint = 0;
  protected int endPoint = 0;
  protected String labelsColumn = null;
  protected String[] seriesColumns = null;
  protected int[] numericalColumns = null;
  protected String[] allColumns = null;

  /**
   * Leaves numericalColumns and allColumns null; the editor's setValue swaps nulls for empty
   * arrays.
   */
  public DataBindingConfigWrapper() {
    allRows = false;
    startPoint = 0;
    endPoint = 0;
    labelsColumn = null;
    seriesColumns = new String[0];
  }

  public DataBindingConfigWrapper(boolean allRows,
                                  int startPoint,
                                  int endPoint,
                                  String labelsColumn,
                                  String[] seriesColumns) {
    this.allRows = allRows;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.labelsColumn = labelsColumn;
    this.seriesColumns = seriesColumns;
  }

  public DataBindingConfigWrapper(boolean allRows,
                                  int startPoint,
                                  int endPoint,
                                  String labelsColumn,
                                  String[] seriesColumns,
                                  int[] numericalColumns,
                                  String[] allColumns) {
    this.allRows = allRows;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.labelsColumn = labelsColumn;
    this.seriesColumns = seriesColumns;
    this.numericalColumns = numericalColumns;
    this.allColumns = allColumns;
  }

  public String toString()
  {
    return allRows + ", " + startPoint + ", " + endPoint + ", " + labelsColumn + ", " + "(" + makeArrayString(seriesColumns) + ")";
  }

  public String getJavaInitializationString() {
    // Builds source text for a five-argument constructor call, spread over indented lines.
    return "new " + getClass().getName() + "(\n        " +
      allRows + ", " + startPoint + ", " + endPoint + ", \"" + labelsColumn + "\",\n        " +
      "new String[] {" + makeArrayString(seriesColumns) + "})";
  }

  /**
   * Example: {"A","B"} gives "A","B", with no comma after the last entry; an empty array gives an
   * empty string.
   */
  protected String makeArrayString(String[] array) {
    String result = "";
    for (int i=0; i<array.length; i++) {
      result = result + "\"" + array[i] + "\"" + ((i < array.length - 1)?  "," : "");
    }
    return result;
  }
}
