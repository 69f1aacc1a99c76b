package com.klg.jclass.chart.model.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Binds to a set of <code>ResultSet</code> columns in a {@link RadarResultSetDataSet}.
 */
public class RadarResultSetBinding extends AbstractResultSetBinding {

    /**
     * Column-per-series form. Each name in seriesColumnNames is one series, labelled by the
     * matching entry of seriesLabels. All six image-map and legend arguments are null.
     */
    public RadarResultSetBinding(ResultSet rs,
            String spokeIdColumnName,
            String spokeLabelColumnName,
            List<String> seriesColumnNames,
            List<String> seriesLabels) throws SQLException {
        super(rs,
                spokeIdColumnName,
                spokeLabelColumnName,
                seriesColumnNames,
                seriesLabels,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * See {@link AbstractResultSetBinding#AbstractResultSetBinding(ResultSet,String,String,List,List,List,List,List,List,List,List)}
     */
    public RadarResultSetBinding(ResultSet rs,
            String spokeIdColumnName,
            String spokeLabelColumnName,
            List<String> seriesColumnNames,
            List<String> seriesLabels,
            List<String> imageMapURLFormatStrings,
            List<List<String>> imageMapURLColumnNames,
            List<String> imageMapExtraFormatStrings,
            List<List<String>> imageMapExtraColumnNames,
            List<String> legendImageMapURLStrings,       // legend url
            List<String> legendImageMapExtraStrings) throws SQLException { // legend extra info
        // Every argument is passed unchanged and in the same order. This class adds no checks, so
        // any SQLException comes from the base constructor.
        super(rs, spokeIdColumnName, spokeLabelColumnName,
                seriesColumnNames, seriesLabels,
                imageMapURLFormatStrings,
                imageMapURLColumnNames,
                imageMapExtraFormatStrings,
                imageMapExtraColumnNames,
                legendImageMapURLStrings,
                legendImageMapExtraStrings);
    }

    /**
     * Constructs a <code>RadarResultSetBinding</code> using the
     * supplied column names and format string for use
     * when generating data points.
     * 
     * @param rs the result set that the data will come from
     * @param seriesColumnNames the column names for the series values
     * @param seriesLabelFormatString the format string to use for the field
     * names when converting the following fields into a series label.
     * @param seriesLabelColumnNames the list of column names to use when setting this series' label. All
     *  column values for column names in the list are applied to the series label format string. Supply an
     * empty list if you do not want dynamic label information added to this series
     * @param spokeIdColumnName the column name used to set the spoke-ID values for the table of data points.
     * @param spokeLabelColumnName the column name used to set the labels for each spoke in the table.
     * Can be <code>null</code> if you are not using labels.
     * @param yColumnName the column name used to set the Y values for the table of data points
     *
     * @exception java.sql.SQLException if column binding for the ResultSet fails
     */
    public RadarResultSetBinding(ResultSet rs,
            List<String> seriesColumnNames,
            String seriesLabelFormatString,
            List<String> seriesLabelColumnNames,
            String spokeIdColumnName,
            String spokeLabelColumnName,
            String yColumnName) throws SQLException {
        // Format-string form without image maps. The eight image-map and legend arguments are
        // null.
        super(rs,
                seriesColumnNames,
                seriesLabelFormatString,
                seriesLabelColumnNames,
                spokeIdColumnName,
                spokeLabelColumnName,
                yColumnName,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Full format-string form. Here the spoke columns follow the series label arguments, unlike
     * the column-per-series constructors. Neighbouring String parameters compile in either order,
     * so swapping them binds the wrong columns.
     */
    public RadarResultSetBinding(ResultSet rs,
            List<String> seriesColumnNames,
            String seriesLabelFormatString,
            List<String> seriesLabelColumnNames,
            String spokeIdColumnName,
            String spokeLabelColumnName,
            String yColumnName,
            String imageMapURLFormatString,
            List<String> imageMapURLColumnNames,
            String imageMapExtraFormatString,
            List<String> imageMapExtraColumnNames,
            String legendImageMapURLFormatString,
            List<String> legendImageMapURLColumnNames,
            String legendImageMapExtraFormatString,
            List<String> legendImageMapExtraColumnNames) throws SQLException {
        // Passed through unchanged. Validation and any SQLException come from the base
        // constructor.
        super(rs,
                seriesColumnNames,
                seriesLabelFormatString,
                seriesLabelColumnNames,
                spokeIdColumnName,
                spokeLabelColumnName,
                yColumnName,
                imageMapURLFormatString,
                imageMapURLColumnNames,
                imageMapExtraFormatString,
                imageMapExtraColumnNames,
                legendImageMapURLFormatString,
                legendImageMapURLColumnNames,
                legendImageMapExtraFormatString,
                legendImageMapExtraColumnNames);
    }

}
