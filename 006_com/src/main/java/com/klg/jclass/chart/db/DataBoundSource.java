/*
 * Feeds a chart from a bound data model. ChartDataBinding reads the rows, and this class chooses
 * which columns supply point labels and which supply series, then pushes the resulting arrays into
 * the inherited yvalues, xvalues and point labels. initColumns scans the table's columns, records
 * the numerical ones, defaults the labels to the first column and, only when no series list exists
 * yet, selects every numerical column. refreshChart, called by the binding on table changes,
 * rescans the columns but keeps any existing labels and series choices before rebuilding the data.
 * The editor's wrapper round-trips through getDataBindingConfigWrapper and
 * setDataBindingConfigWrapper.
 */
package com.klg.jclass.chart.db;

import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;

/**
 * Chart data source that is bound to a data model.
 */
class DataBoundSource extends JCDefaultDataSource {
  protected ChartDataBinding dataBinding;
  protected String labelsColumn = null;
  protected String[] seriesColumns = null;
  protected int[] numericalColumns = null;
  protected String[] allColumns = null;
  private MetaDataModel lastMetaDataModel = null;
  
  DataBoundSource(DataChart dataChart, DataModel dataModel){
    this(dataChart, dataModel, (MetaDataModel)null);
  }

  DataBoundSource(DataChart dataChart, DataModel dataModel, MetaDataModel metaDataModel){
    // Each constructor runs the private one first so dataBinding exists before any binding is set
    // on it.
    this(dataChart);
    dataBinding.setDataBinding(dataModel, metaDataModel);
  }

  DataBoundSource(DataChart dataChart, DataModel dataModel, String databaseDescription){
    this(dataChart);
    dataBinding.setDataBinding(dataModel, databaseDescription);
  }

  DataBoundSource(DataChart dataChart, String metaDataDescription){
    this(dataChart);
    dataBinding.setDataBinding(metaDataDescription);
  }
  DataBoundSource(DataChart dataChart, BindingModel bindingModel){
    this(dataChart);
    dataBinding.setDataBinding(bindingModel);
  }

  private DataBoundSource(DataChart dataChart){
    // The binding keeps this source so its change callbacks can call refreshChart.
    dataBinding = new ChartDataBinding(dataChart, this);
  }

  public String getDataBinding() {
    return dataBinding.getDataBinding();
  }

  public void setDataBinding(String databaseDescription) {
    dataBinding.setDataBinding(databaseDescription);
    updateConfig();
  }

  public void setDataBinding(BindingModel bindingModel) {
    dataBinding.setDataBinding(bindingModel);
  }

  protected void setDataBinding(DataModel dataModel, MetaDataModel metaDataModel) {
    dataBinding.setDataBinding(dataModel, metaDataModel);
    updateConfig();
  }

  public void finalize(){
    dispose();
  }

  public void dispose() {
    dataBinding.dispose();
  }

  /** Initializes the labels and series columns arrays. */
  public void initColumns() {
    if (dataBinding == null) {
      return;
    }
    // Rebuilt on every call, so columns added or removed in the table show up here.
    allColumns = new String[dataBinding.getNumColumns()];

    int numericalCount = 0; // number of numerical columns
    for (int i=0; i<dataBinding.getNumColumns(); i++) {
      String column = dataBinding.getTableColumnLabel(i);
      allColumns[i] = column;
      if (dataBinding.isNumericalColumn(column)) numericalCount++;
    }
    
    // Default point labels column: the first one.
    if (allColumns.length > 0) labelsColumn = allColumns[0];

    // An existing series list is kept as is; only a null one is replaced by all the numerical
    // columns.
    boolean fillSeriesColumns = false;
    if (seriesColumns == null) {
      fillSeriesColumns = true;
    }

    if (fillSeriesColumns) {
      seriesColumns = new String[numericalCount];
    }

    // Example: columns Name (text), Q1 and Q2 (numeric) give numericalColumns {1,2} and labels
    // "Name", plus series {"Q1","Q2"} when the list was null.
    numericalColumns = new int[numericalCount];
    int j = 0;
    for (int i=0; i<allColumns.length; i++) {
      String column = allColumns[i];
      if (dataBinding.isNumericalColumn(column)) {
        if (fillSeriesColumns) seriesColumns[j] = column;
        numericalColumns[j] = i;
        j++;
      }
    }
  }

  /** Returns the native meta data of the binding. */
  public Object getNativeMetaData() {
    return dataBinding.getNativeMetaData();
  }

  /** Returns references to the current data columns names. */
  public String[] getDataColumns() {
    return seriesColumns;
  }

  public void setDataColumns(String[] newList) {
    seriesColumns = newList;
    refreshSeries();
  }

  public void setPointLabelsColumn(String newLabelsColumn) {
    // Unknown columns throw before any state changes.
    if (!dataBinding.isValidColumn(newLabelsColumn)) {
      throw new IllegalArgumentException("The column "+newLabelsColumn+" doesn't exist in the table.");
    }
    labelsColumn = newLabelsColumn;
    setPointLabels(dataBinding.getLabels(labelsColumn));
  }

  public String getPointLabelsColumn() {
    return labelsColumn;
  }
  
  /** Sets the name of the datasource. */
  public void setName(String newName) {
    super.setName(newName);
    updateChart(12,0,0);
  }

  public DataBindingConfigWrapper getDataBindingConfigWrapper() {
    return new DataBindingConfigWrapper(dataBinding.allRows, dataBinding.startPoint, dataBinding.endPoint, labelsColumn, seriesColumns, numericalColumns, allColumns);
  }

  public void setDataBindingConfigWrapper(DataBindingConfigWrapper config) {
    // The range fields go straight onto the binding; initColumns then resets the labels to the
    // first column, and the config's choices replace the defaults only if they pass validation.
    dataBinding.allRows = config.allRows;
    dataBinding.startPoint = config.startPoint;
    dataBinding.endPoint = config.endPoint;
    initColumns();
    if (isValidColumn(config.labelsColumn)) {
      labelsColumn = config.labelsColumn;
    }
    // An invalid series set leaves whatever initColumns produced; an empty set passes and leaves
    // the chart with zero series.
    if (isValidColumnSet(config.seriesColumns)) {
      seriesColumns = config.seriesColumns;
    }
    refreshPointLabels();
    refreshSeries();
  }

  /** Refreshes the chart data. */
  public void refreshChart() {
    // Save columns, since we only have all columns, and restore.
    // updateConfig() changes all columns and labels columns to the
    // select all columns and the first one. We want to keep them,
    // since they may be changed by the user.
    String saveLabelsColumn = labelsColumn;
    String[] saveSeriesColumns = seriesColumns;
    updateConfig();
    // Only non-null saves are restored, so on the first refresh the defaults from initColumns
    // remain.
    if (saveSeriesColumns != null) seriesColumns = saveSeriesColumns;
    if (saveLabelsColumn != null) labelsColumn = saveLabelsColumn;

    refreshSeries();
    refreshPointLabels();
  }

  // Updates the configuration from the binding
  // with default values.
  protected void updateConfig() {
    initColumns();
  }

  protected boolean isValidColumn(String columnName) {
    for (int i=0; i< allColumns.length; i++) {
      // Case-insensitive, and a null name returns false.
      if (columnName != null && columnName.equalsIgnoreCase(allColumns[i])) {
        return true;
      }
    }
    return false;
  }
  
  protected boolean isValidColumnSet(String[] columns) {
    for (int i=0; i< columns.length; i++) {
      // Every entry must both exist and be numerical for the set to be accepted.
      if (!isValidColumn(columns[i]) || !dataBinding.isNumericalColumn(columns[i])) {
        return false;
      }
    }
    return true;
  }

  protected void refreshPointLabels() {
    // A null or empty labels column leaves the current point labels untouched.
    if (labelsColumn != null && labelsColumn.compareTo("") != 0) {
      setPointLabels(dataBinding.getLabels(labelsColumn));
    }
  }

  protected void refreshSeries() {
    // need to set each series individually.
    double[][] newData = new double[seriesColumns.length][];
    for (int i = 0; i < seriesColumns.length; i++) {
      newData[i] = dataBinding.getData(seriesColumns[i]);
    }

    // only update chart once all series arrays have been generated.
    synchronized (this) {
      yvalues = newData;
      xvalues = null;
      // check() runs only when there is a first series with data; getData returns null when the
      // binding has no data.
      if (yvalues.length > 0 && yvalues[0] != null) {
        check();
      }
      updateChart(12,0,0); // trigger a chart update
    }

    // Series are labelled with their column names.
    setSeriesLabels(seriesColumns);
  }
}
