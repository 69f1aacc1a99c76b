/*
 * Plain binding that adds no behaviour of its own: its four constructors pass every argument
 * unchanged to AbstractResultSetBinding. The first two choose the column-based scheme, with
 * rowOrColumn false and the col_ fields. The last two choose the row-based scheme, with
 * rowOrColumn true and the row_ fields. Column names are matched as exact keys against the
 * metadata names, so "Year" against a column named YEAR is dropped.
 */
package com.klg.jclass.chart.model.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * A concrete binding that uses the default behavior of AbstractResultSetBinding.
 */
public class BasicResultSetBinding extends AbstractResultSetBinding {

   /**
    * Column-based form without image maps; rs must be non-null since its metadata is read before
    * any name is checked.
    */
   public BasicResultSetBinding(ResultSet rs, 
                                String xColumnName, String xLabelColumnName, 
                                List<String> seriesColumnNames, List<String> seriesLabels)
   throws SQLException { 
      super(rs, xColumnName, xLabelColumnName, seriesColumnNames, seriesLabels, 
            null,null,null,null,null,null);
   }         
      
   public BasicResultSetBinding(ResultSet rs, 
                                String xColumnName, String xLabelColumnName, 
                                List<String> seriesColumnNames, List<String> seriesLabels,
                                List<String> imageMapURLFormatStrings, List<List<String>> imageMapURLColumnNames,
                                List<String> imageMapExtraFormatStrings, List<List<String>> imageMapExtraColumnNames,
                                List<String> legendImageMapURLStrings, List<String> legendImageMapExtraStrings)
   throws SQLException {
      // Each inner list of URL and extra column names is filtered separately, so list positions
      // still line up with the format strings even when names inside a list are dropped.
      super(rs, xColumnName, xLabelColumnName, seriesColumnNames, seriesLabels,
            imageMapURLFormatStrings, imageMapURLColumnNames,
            imageMapExtraFormatStrings, imageMapExtraColumnNames,
            legendImageMapURLStrings, legendImageMapExtraStrings);
   }

   /**
    * Row-based form without image maps; series label column names are filtered the same way as the
    * series columns.
    */
   public BasicResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames,
                             String xColumnName, String xLabelColumnName, String yColumnName) 
   throws SQLException {
      super(rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames, xColumnName, xLabelColumnName, yColumnName, 
           null, null, null, null, null, null, null, null);
   } // constructor
   
   public BasicResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames,
                             String xColumnName, String xLabelColumnName, String yColumnName,
                             String imageMapURLFormatString, List<String> imageMapURLColumnNames, 
                             String imageMapExtraFormatString, List<String> imageMapExtraColumnNames,
                             String legendImageMapURLFormatString, List<String> legendImageMapURLColumnNames,
                             String legendImageMapExtraFormatString, List<String> legendImageMapExtraColumnNames)
   throws SQLException {
      // Unlike the x, x label and y names, the label format strings are not checked against the
      // result set.
      super(rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames, 
             xColumnName, xLabelColumnName, yColumnName, 
             imageMapURLFormatString, imageMapURLColumnNames, 
             imageMapExtraFormatString, imageMapExtraColumnNames,
             legendImageMapURLFormatString, legendImageMapURLColumnNames,
             legendImageMapExtraFormatString, legendImageMapExtraColumnNames);
   }
   

}
