/*
 * Bar-chart form of the result-set binding. Each constructor forwards to one of the two binding
 * schemes in AbstractResultSetBinding and treats the cluster ID and cluster label columns as the x
 * column and x label column. The two column-based constructors leave rowOrColumn false and fill
 * the col_ fields. The two row-based constructors set rowOrColumn true and fill the row_ fields.
 * BarResultSetDataSet builds one of these only after returning early on a null ResultSet, then
 * passes it to addResultSetBinding.
 */
package com.klg.jclass.chart.model.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * This class holds the binding to underlying ResultSet for a simple Bar DataSet implementation such as 
 * BarResultSetDataSet.
 */
public class BarResultSetBinding extends AbstractResultSetBinding  {

   /**
    * rs must be non-null because the superclass reads its metadata right away, and any
    * SQLException from that read propagates to the caller.
    */
   public BarResultSetBinding(ResultSet rs, 
                             String clusterIdColumnName, String clusterLabelColumnName, 
                             List<String> seriesColumnNames, List<String> seriesLabels)
   throws SQLException {
      // The six trailing nulls leave the image-map and legend fields null, because the column-list
      // checks return null for null input.
      super(rs,clusterIdColumnName,clusterLabelColumnName,seriesColumnNames,seriesLabels,null,null,null,null,null,null);
   }


   /**
    * clusterIdColumnName and clusterLabelColumnName are stored only if the result set metadata
    * lists them; otherwise those fields stay null.
    */
   public BarResultSetBinding(ResultSet rs, 
                             String clusterIdColumnName, String clusterLabelColumnName, 
                             List<String> seriesColumnNames, List<String> seriesLabels,
                             List<String> imageMapURLFormatStrings, List<List<String>> imageMapURLColumnNames,
                             List<String> imageMapExtraFormatStrings, List<List<String>> imageMapExtraColumnNames,
                             List<String> legendImageMapURLStrings, List<String> legendImageMapExtraStrings)
   throws SQLException {
      // Series and image-map column names that are absent from the result set are dropped; for
      // example, ["COST","BOGUS"] against a set holding only COST keeps ["COST"], while
      // seriesLabels and the format strings are stored as given.
      super(rs, clusterIdColumnName, clusterLabelColumnName, seriesColumnNames, seriesLabels, 
            imageMapURLFormatStrings, imageMapURLColumnNames, 
            imageMapExtraFormatStrings, imageMapExtraColumnNames, 
            legendImageMapURLStrings, legendImageMapExtraStrings);
   }

   public BarResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames,
                              String clusterIdColumnName, String clusterLabelColumnName, String yColumnName)
   throws SQLException {
      // The eight nulls leave every row_ image-map and legend field null.
      super(rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames, clusterIdColumnName, clusterLabelColumnName, yColumnName,
           null,null,null,null,null,null,null,null);
   }   
   
   
   /**
    * yColumnName, like the two cluster columns, is kept only if the result set has a column with
    * exactly that name.
    */
   public BarResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames,
                             String clusterIdColumnName, String clusterLabelColumnName, String yColumnName,
                             String imageMapURLFormatString, List<String> imageMapURLColumnNames, 
                             String imageMapExtraFormatString, List<String> imageMapExtraColumnNames,
                             String legendImageMapURLFormatString, List<String> legendImageMapURLColumnNames,
                             String legendImageMapExtraFormatString, List<String> legendImageMapExtraColumnNames)
   throws SQLException {
      super(rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames, clusterIdColumnName, clusterLabelColumnName, yColumnName,
           imageMapURLFormatString, imageMapURLColumnNames, 
           imageMapExtraFormatString, imageMapExtraColumnNames,
           legendImageMapURLFormatString, legendImageMapURLColumnNames,
           legendImageMapExtraFormatString, legendImageMapExtraColumnNames);
   }
}
