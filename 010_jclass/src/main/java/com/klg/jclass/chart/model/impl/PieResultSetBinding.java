package com.klg.jclass.chart.model.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * PieResultSetBinding binds pie data directly with JDBC query result sets.
 * 
 * Pie Binding class for plotting pie data (nominal categorized).
 */

public class PieResultSetBinding extends AbstractResultSetBinding 
{
  //
  // Constructors
  //
  
  /**
   * Constructor
   * @param rs JDBC ResultSet containing data to be plotted
   * @param pieIdColumnName JDBC ResultSet column name for pie IDs
   * @param pieLabelColumnName Optional JDBC ResultSet column name for pie Labels
   * @param sliceColumnNames List of JDBC ResultSet column names for each of 
   * 	  the pie slice values
   * @param sliceLabels Optional list of labels for each of the pie slices
   * @throws java.sql.SQLException
   */
	public PieResultSetBinding(ResultSet rs, String pieIdColumnName, String pieLabelColumnName, 
	                           List<String> sliceColumnNames, List<String> sliceLabels)
    throws SQLException
  {
		// Short column form. All six image map and legend image map arguments are passed as null.
		this(rs, pieIdColumnName, pieLabelColumnName, sliceColumnNames, sliceLabels,
         null, null, null, null, null, null);
  }
  
  
  /**
   * Overload that allows for image map information.
   * 
   * @param rs JDBC ResultSet containing data to be plotted
   * @param pieIdColumnName JDBC ResultSet column name for pie IDs
   * @param pieLabelColumnName Optional JDBC ResultSet column name for pie Labels
   * @param sliceColumnNames List of JDBC ResultSet column names for each of the pie slice values
   * @param sliceLabels Optional list of labels for each of the pie slices
   * @param imageMapURLFormatStrings Format strings for the image map URLs
   * @param imageMapURLColumnNames Lists of column names for your image map URL
   * @throws java.sql.SQLException
   */
	public PieResultSetBinding(ResultSet rs, String pieIdColumnName, String pieLabelColumnName,
                          	 List<String> sliceColumnNames, List<String> sliceLabels,
                          	 List<String> imageMapURLFormatStrings, List<List<String>> imageMapURLColumnNames,
                          	 List<String> imageMapExtraFormatStrings, List<List<String>> imageMapExtraColumnNames,
                          	 List<String> legendImageMapURLStrings, List<String> legendImageMapExtraStrings)
    throws SQLException
  {
  	// Arguments pass through by position. The pie ID column fills the X column slot, the pie label
  	// column fills the X label slot, and the slice columns and slice labels fill the series slots,
  	// so each slice column is bound like one series.
  	super(rs, pieIdColumnName, pieLabelColumnName, sliceColumnNames, sliceLabels,
  	      imageMapURLFormatStrings, imageMapURLColumnNames,
  	      imageMapExtraFormatStrings, imageMapExtraColumnNames,
  	      legendImageMapURLStrings, legendImageMapExtraStrings);
  }
  
  
  /**
   * Row Constructor
   * 
   * @param rs JDBC ResultSet containing data to be plotted
   * @param sliceColumnNames List of column names for the pie slices
   * @param sliceLabelFormatString Format string for the slice labels
   * @param sliceLabelColumnNames Column names used for the slice labels
   * @param pieIdColumnName JDBC ResultSet column name for pie IDs
   * @param pieLabelColumnName Optional JDBC ResultSet column name for pie Labels
   * @param yColumnName Column name for the slice values
   * @throws java.sql.SQLException
   */
	public PieResultSetBinding(ResultSet rs, List<String> sliceColumnNames, String sliceLabelFormatString, 
	                           List<String> sliceLabelColumnNames, String pieIdColumnName, String pieLabelColumnName, 
	                           String yColumnName)
    throws SQLException
	{
		// Short row form. All eight image map and legend image map arguments are passed as null.
		this(rs, sliceColumnNames, sliceLabelFormatString, sliceLabelColumnNames, 
         pieIdColumnName, pieLabelColumnName, yColumnName,
         null, null, null, null, null, null, null, null);
	}  
  
  
  /**
   * Row Constructor with Image Map
   * 
   * @param rs JDBC ResultSet containing data to be plotted
   * @param sliceColumnNames List of column names for the pie slices
   * @param sliceLabelFormatString Format string for the slice labels
   * @param sliceLabelColumnNames Column names used for the slice labels
   * @param pieIdColumnName JDBC ResultSet column name for pie IDs
   * @param pieLabelColumnName Optional JDBC ResultSet column name for pie Labels
   * @param yColumnName Column name for the slice values
   * @param imageMapURLFormatString Format string for the image map URL
   * @param imageMapURLColumnNames Column names for the image map URL
   * @throws java.sql.SQLException
   */
	public PieResultSetBinding(ResultSet rs, List<String> sliceColumnNames, String sliceLabelFormatString,
		                         List<String> sliceLabelColumnNames, String pieIdColumnName, String pieLabelColumnName,
		                         String yColumnName, String imageMapURLFormatString, List<String> imageMapURLColumnNames,
		                         String imageMapExtraFormatString, List<String> imageMapExtraColumnNames, 
		                         String legendImageMapURLFormatString, List<String> legendImageMapURLColumnNames,
		                         String legendImageMapExtraFormatString, List<String> legendImageMapExtraColumnNames)
    throws SQLException
	{
		// Row form: slice columns take the series column position, the pie ID and label columns
		// take the X and X label positions, and yColumnName supplies the slice values. This class
		// adds no fields or checks of its own.
		super(rs, sliceColumnNames, sliceLabelFormatString, sliceLabelColumnNames, 
              pieIdColumnName, pieLabelColumnName, yColumnName, imageMapURLFormatString,
              imageMapURLColumnNames, imageMapExtraFormatString, imageMapExtraColumnNames,
              legendImageMapURLFormatString, legendImageMapURLColumnNames,
              legendImageMapExtraFormatString, legendImageMapExtraColumnNames);
	}
}
