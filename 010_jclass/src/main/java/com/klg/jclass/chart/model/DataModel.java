package com.klg.jclass.chart.model;

import java.util.List;

/**
 * The data of a whole chart: one DataSet for each data view (see JCChart.setDataModel).
 */
public interface DataModel {
    public List<DataSet> getDataSets();
}
