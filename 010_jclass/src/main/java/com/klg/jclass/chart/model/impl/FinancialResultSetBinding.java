package com.klg.jclass.chart.model.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Binding class for plotting 2D Financial data.
 */

public class FinancialResultSetBinding extends AbstractResultSetBinding 
{
  /**
   * Column-form fields hold one column name per series for each of high, low, open and close. Only
   * the column constructors set them; the row constructors leave them null.
   */
  protected List<String> col_highColumnNames;
  protected List<String> col_lowColumnNames;
  protected List<String> col_openColumnNames;
  protected List<String> col_closeColumnNames;  
  
  /**
   * Row-form fields hold a single column name each for high, low, open and close. Only the row
   * constructors set them; the column constructors leave them null.
   */
  protected String row_highColumnName;
  protected String row_lowColumnName;
  protected String row_openColumnName;
  protected String row_closeColumnName;
  
  //
  // Constructors
  //
  
  /** 
   * Column Constructor
   * 
   * @param rs JDBC ResultSet containing data to be plotted
   * @param xColumnName JDBC ResultSet column name for X values, or null if X labels are provided
   * @param xLabelColumnName JDBC ResultSet column name for X labels, or null if X values are provided
   * @param highColumnNames List of JDBC ResultSet column names for bar high values.
   * @param lowColumnNames List of JDBC ResultSet column names for bar low values.
   * @param openColumnNames List of JDBC ResultSet column names for bar open values.
   * @param closeColumnNames List of JDBC ResultSet column names for bar close values.
   * @param seriesLabels Optional list of series labels
   * @throws java.sql.SQLException
   */
  public FinancialResultSetBinding(ResultSet rs, String xColumnName, String xLabelColumnName,
	                                 List<String> highColumnNames, List<String> lowColumnNames,
																	 List<String> openColumnNames, List<String> closeColumnNames, 
																	 List<String> seriesLabels)
    throws SQLException
  {
		// Short column form. All six image map and legend image map arguments are passed as null.
		this(rs, xColumnName, xLabelColumnName, highColumnNames, lowColumnNames,
      openColumnNames, closeColumnNames, seriesLabels,
      null, null, null, null, null, null);
  }  
  
  /**
   * Constructor
   * @param rs JDBC ResultSet containing data to be plotted
   * @param xColumnName JDBC ResultSet column name for X values, or null if X labels are provided
   * @param xLabelColumnName JDBC ResultSet column name for X labels, or null if X values are provided
   * @param highColumnNames List of JDBC ResultSet column names for bar high values.
   * @param lowColumnNames List of JDBC ResultSet column names for bar low values.
   * @param openColumnNames List of JDBC ResultSet column names for bar open values.
   * @param closeColumnNames List of JDBC ResultSet column names for bar close values.
   * @param seriesLabels  Optional list of series labels
   * @param imageMapURLFormatStrings List of <code>java.lang.String</code> containing PLUG strings.
   * @param imageMapURLColumnNames List of <code>java.util.List&lt;String&gt;</code> containing ResultSet column names 
   *   that correspond to each PLUG string.
   * @param imageMapExtraFormatStrings Set of PLUG strings to provide an extra value in the AREA tag image map. This is 
   *   typically used to provide an "alt" attribute but can be used for any AREA tag modifier.
   * @param imageMapExtraColumnNames Same as <code>imageMapURLColumnNames</code> but for PLUG strings given in <code>imageMapExtraFormatStrings</code>
   * @param legendImageMapURLStrings Set of PLUG strings to image map the legend
   * @param legendImageMapExtraStrings Set of extra PLUG strings to image map the legend
   * @throws java.sql.SQLException
   */
	public FinancialResultSetBinding(ResultSet rs, String xColumnName, String xLabelColumnName,
	                                     List<String> highColumnNames, List<String> lowColumnNames,
		                                    List<String> openColumnNames, List<String> closeColumnNames, List<String> seriesLabels,
		                                    List<String> imageMapURLFormatStrings, List<List<String>> imageMapURLColumnNames,
		                                    List<String> imageMapExtraFormatStrings, List<List<String>> imageMapExtraColumnNames, 
		                                    List<String> legendImageMapURLStrings, List<String> legendImageMapExtraStrings)
    throws SQLException
  {
  	// null fills the position where other column-form bindings take series column names, because
  	// the four high, low, open and close lists supply the values here. seriesLabels still name the
  	// series.
  	super(rs, xColumnName, xLabelColumnName, null, seriesLabels,
  	      imageMapURLFormatStrings, imageMapURLColumnNames, imageMapExtraFormatStrings,
  	      imageMapExtraColumnNames, legendImageMapURLStrings, legendImageMapExtraStrings);
  	
  	// Runs after super, as Java requires. Each list is stored as checkColumnNames returns it,
  	// which need not be the list passed in.
  	col_highColumnNames = checkColumnNames(highColumnNames);
	col_lowColumnNames = checkColumnNames(lowColumnNames);
	col_openColumnNames = checkColumnNames(openColumnNames);
	col_closeColumnNames = checkColumnNames(closeColumnNames);	
  }
  
  
  /** 
   * Row Constructor
   * 
   * @param rs JDBC ResultSet containing data to be plotted
   * @param seriesColumnNames List of JDBC ResultSet column names for series
   * @param seriesLabelFormatString optional labels to be associated every series
   * @param seriesLabelColumnNames optional list of column names to use for the 
   * 	 series labels. Used only with labels having the "%S" format specifier
   *   namely "My Dept %S" where the %S will be replaced by the series
   *   name column (Emarketing, Admin, IT, etc).	The series label column names 
   * 	 have to correspond one-to-one to the same indices as the column names
   * 	 provided in the seriesColumnNames parameter.
   * @param xColumnName JDBC ResultSet column name for X values, or null if X labels are provided
   * @param xLabelColumnName  optional JDBC ResultSet column name for X labels, or null if X values are provided
   * @param highColumnName Name of the row containing the bar high values.
   * @param lowColumnName Name of the row containing the bar low values.
   * @param openColumnName Name of the row containing the bar open values.
   * @param closeColumnName Name of the row containing the bar close values.
   * @throws java.sql.SQLException
   */
	public FinancialResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString, List<String> seriesLabelColumnNames, 
	                                 String xColumnName, String xLabelColumnName, 
	                                 String highColumnName, String lowColumnName, String openColumnName, String closeColumnName)
    throws SQLException
	{
		// Short row form. All eight image map and legend image map arguments are passed as null.
		this(rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames, 
        xColumnName, xLabelColumnName, highColumnName, lowColumnName, openColumnName, closeColumnName,
        null, null, null, null, null, null, null, null);
	}  
  
  
  /**
   * Row Constructor
   * @param rs JDBC ResultSet containing data to be plotted
   * @param seriesColumnNames List of JDBC ResultSet column names for series
   * @param seriesLabelFormatString same as in simple constructor
   * @param seriesLabelColumnNames optional list of column names to use for the 
   * 	 series labels.  See comments in simple constructor.
   * @param xColumnName JDBC ResultSet column name for X values, or null if X labels are provided
   * @param xLabelColumnName  optional JDBC ResultSet column name for X labels, or null if X values are provided
   * @param highColumnName Name of the row containing the bar high values.
   * @param lowColumnName Name of the row containing the bar low values.
   * @param openColumnName Name of the row containing the bar open values.
   * @param closeColumnName Name of the row containing the bar close values.
   * @param imageMapURLFormatString same as in simple constructor
   * @param imageMapURLColumnNames same as in simple constructor
   * @param imageMapExtraFormatString same as in simple constructor
   * @param imageMapExtraColumnNames same as in simple constructor
   * @param legendImageMapURLFormatString same as in simple constructor
   * @param legendImageMapURLColumnNames same as in simple constructor
   * @param legendImageMapExtraFormatString same as in simple constructor
   * @param legendImageMapExtraColumnNames same as in simple constructor
   * @throws java.sql.SQLException
   */
	public FinancialResultSetBinding(ResultSet rs, List<String> seriesColumnNames, String seriesLabelFormatString,
	                                 List<String> seriesLabelColumnNames, String xColumnName, String xLabelColumnName,
		                                String highColumnName, String lowColumnName, String openColumnName, String closeColumnName,
		                                String imageMapURLFormatString, List<String> imageMapURLColumnNames,
		                                String imageMapExtraFormatString, List<String> imageMapExtraColumnNames, 
		                                String legendImageMapURLFormatString, List<String> legendImageMapURLColumnNames,
		                                String legendImageMapExtraFormatString, List<String> legendImageMapExtraColumnNames)
    throws SQLException
	{
		// null fills the Y column position, because values come from the four high, low, open and
		// close columns rather than from one Y column.
		super(rs, seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames, 
              xColumnName, xLabelColumnName, null, imageMapURLFormatString,
              imageMapURLColumnNames, imageMapExtraFormatString, imageMapExtraColumnNames,
              legendImageMapURLFormatString, legendImageMapURLColumnNames,
              legendImageMapExtraFormatString, legendImageMapExtraColumnNames);
	
		// A name is stored only when checkColumnName accepts it. A rejected name leaves its field
		// null, and no exception is thrown here.
		if (checkColumnName(highColumnName))
			row_highColumnName = highColumnName;
		if (checkColumnName(lowColumnName))
			row_lowColumnName = lowColumnName;
		if (checkColumnName(openColumnName))		  	
			row_openColumnName = openColumnName;
		if (checkColumnName(closeColumnName))
			row_closeColumnName = closeColumnName;
	}  
  
}
