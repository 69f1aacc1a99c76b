package com.klg.jclass.chart.model.impl;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.model.BasicDataSet;
import com.klg.jclass.chart.model.CandleStyleDataSet;
import com.klg.jclass.chart.model.DataMarker;
import com.klg.jclass.chart.model.DataOrder;
import com.klg.jclass.chart.model.DataPoint;
import com.klg.jclass.chart.model.DataThreshold;
import com.klg.jclass.chart.model.FinancialDataPoint;
import com.klg.jclass.chart.model.HLOCStyleDataSet;
import com.klg.jclass.chart.model.HiloStyleDataSet;
import com.klg.jclass.chart.model.NumericalTimeDataSet;
import com.klg.jclass.util.ImageMapInfo;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * FinancialResultSetDataSet is an extension to AbstractResultSetDataSet and implements
 * additional functionality specific to financial charts.
 * Can be used as the data source for {@link HiloStyleDataSet},
 * {@link HLOCStyleDataSet} and {@link CandleStyleDataSet}.
 *
 * <!-- note that this stores a reference to the Resultset and
 *   it is up to you to handle keeping the result set open across
 *   multiple requires (you may want to turn on dataset caching
 *   if you are dealing with real-time data and forward only result sets -->
 *
 * @see DataSet
 * @see AbstractResultSetDataSet
 * @see AbstractRowMajorDataSet
 * @see AbstractColumnMajorDataSet
 */

public class FinancialResultSetDataSet extends AbstractResultSetDataSet
		       implements BasicDataSet, NumericalTimeDataSet,
			   	  HiloStyleDataSet, HLOCStyleDataSet, CandleStyleDataSet {

	/**
	 * Creates an instance of <code>FinancialResultSetDataSet</code>
	 * with ORDER_RECEIVED order specified.
	 */

	public FinancialResultSetDataSet() {
		this(DataOrder.ORDER_RECEIVED);
	}

	/**
	 * Creates an instance of <code>FinancialResultSetDataSet</code>
	 * for the given data order.
	 * @param xDataOrder the data order.
	 * @see DataOrder
	 */

	public FinancialResultSetDataSet(DataOrder xDataOrder) {
		super(xDataOrder);
		// initialize data
		chartType			= JCChart.HILO_OPEN_CLOSE;
		// Palettes start as null and the per-series maps start empty, so every style getter
		// returns null until a palette or per-series style is set. Each counter starts at the
		// first palette entry.
		masterTickSize		= null;
        seriesTickSizes		= new Hashtable<Object, Integer>();
        hiloStylePalette	= null;
		seriesHiloStyles	= new Hashtable<Object, JCChartStyle>();
		hiloStyleCounter	= 0;
        risingCandleStylePalette	= null;
		seriesRisingCandleStyles	= new Hashtable<Object, JCChartStyle>();
		risingCandleStyleCounter	= 0;
        fallingCandleStylePalette	= null;
		seriesFallingCandleStyles	= new Hashtable<Object, JCChartStyle>();
		fallingCandleStyleCounter	= 0;
        candleOutlineStylePalette	= null;
		seriesCandleOutlineStyles	= new Hashtable<Object, JCChartStyle>();
		candleOutlineStyleCounter	= 0;
		pointHighValue		= null;
		pointLowValue		= null;
		pointOpenValue		= null;
		pointCloseValue		= null;
		// One FinancialDataPoint is created here and reused for every point that createDataPoint
		// returns.
		thisDataPoint		= new FinancialDataPoint();
	}

	/**
	 * Adds a binding for this dataset. The {@link ResultSet} is configured to be
	 * column major (i.e. where each column is a different series).
	 * @param rs the {@link ResultSet} for this binding.
	 * @param xColumnName the column name for retrieving data for this axis.
	 * @param xLabelColumnName if non-null, the column name used
	 * for retrieving X-axis label data.
	 * @param highColumnNames the list of column names for retrieving data
	 * for each series in the result set for the High field.
	 * @param lowColumnNames the list of column names for retrieving data
	 * for each series in the result set for the Low field.
	 * @param openColumnNames the list of column names for retrieving data
	 * for each series in the result set for the Open field.
	 * @param closeColumnNames the list of column names for retrieving data
	 * for each series in the result set for the Close field.
	 * @param seriesLabels the series label for each series.
	 * If the list is non-null and <code>seriesLabelColumnNames</code>
	 * is null, the corresponding entry label and series label strings
	 * here will be used as the series label format.
	 */

	public void addResultSetBinding(ResultSet rs,
			String xColumnName,
			String xLabelColumnName,
			List<String> highColumnNames,
			List<String> lowColumnNames,
			List<String> openColumnNames,
			List<String> closeColumnNames,
			List<String> seriesLabels) throws SQLException {
		// This short form passes null for every image map and legend format input, so points get
		// no hot-spot data from the result set.
		addResultSetBinding(rs,
			xColumnName, xLabelColumnName,
			highColumnNames, lowColumnNames, openColumnNames, closeColumnNames,
			seriesLabels,
			null, null, null, null,
			null, null);
	}

	/**
	 * Adds a binding for this dataset. The {@link ResultSet} is configured to be
	 * column major (i.e. where each column is a different series).
	 * @param rs the {@link ResultSet} for this binding.
	 * @param xColumnName the column name for retrieving data for this axis.
	 * @param xLabelColumnName if non-null, the column name used
	 * for retrieving X-axis label data.
	 * @param highColumnNames the array of column names for retrieving data
	 * for each series in the result set for the High field.
	 * @param lowColumnNames the array of column names for retrieving data
	 * for each series in the result set for the Low field.
	 * @param openColumnNames the array of column names for retrieving data
	 * for each series in the result set for the Open field.
	 * @param closeColumnNames the array of column names for retrieving data
	 * for each series in the result set for the Close field.
	 * @param seriesLabels the series label for each series.
	 * If the list is non-null and <code>seriesLabelColumnNames</code>
	 * is null, the corresponding entry label and series label strings
	 * here will be used as the series label format.
	 * @param imageMapURLFormatStrings the entry label format string for each
	 * series that will be used with data from <code>imageMapURLColumnNames</code>.
	 * The format of these strings are <code>java.util.Format</code>
	 * compatible for arrays (such as {@link java.text.MessageFormat}).
	 * For example, for the Nth series, <br>
	 * "http://host/exampleLink.jsp?SeriesLabel={0}&YValue={1}&Label={2,number,###.##}"
	 * will resolve to something similar to <br>
	 * "http://host/exampleLink.jsp?SeriesLabel=Amer.&YValue=Label=650000.0"
	 * <p>
	 * If the list is non-null and <code>imageMapURLColumnNames</code>
	 * is null, then the corresponding entry label format string here will
	 * be used as the <code>formatEntryLabel</code> string returned by
	 * {@link ChartDataView#formatEntryLabel}.
	 * @param imageMapURLColumnNames the array of list of column names
	 * with column values that link this data to some webpage URL.
	 * These values are used with <code>imageMapURLFormatStrings</code>
	 * and retrieved via <code>ResultSet.getObject()</code> and are used
	 * to create the {@link com.klg.jclass.util.swing.JCHotSpot} for the entry.
	 * @param imageMapExtraFormatStrings the entry label format string for each
	 * series that will be used with data from
	 * <code>imageMapExtraColumnNames</code>.
	 * The format of these strings are <code>java.util.Format</code>
	 * compatible for arrays (such as {@link java.text.MessageFormat}).
	 * For example, for the Nth series, <br>
	 * "CompanyName: {0}, StockPrice: {2}"
	 * will resolve to something similar to <br>
	 * "CompanyName: Oracle, StockPrice: 12.34"
	 * <p>
	 * If the list is non-null and <code>imageMapExtraColumnNames</code>
	 * is null, then the corresponding entry label format string here will
	 * be used as the <code>formatEntryLabel</code> string returned by
	 * {@link ChartDataView#formatEntryLabel}.
	 * @param imageMapExtraColumnNames the array of list of column names
	 * with column values that give extra information items for
	 * a {@link com.klg.jclass.util.swing.JCHotSpot}.
	 * These values them used with <code>imageMapExtraFormatStrings</code>
	 * and retrieved via <code>ResultSet.getObject()</code> and are used
	 * to create the {@link com.klg.jclass.util.swing.JCHotSpot} for the entry.
	 * @param legendImageMapURLStrings the legend format string for each
	 * series that will be used with data from <code>imageMapURLColumnNames</code>.
	 * The format of these strings are <code>java.util.Format</code>
	 * compatible for arrays (such as {@link java.text.MessageFormat}).
	 * For example, for the Nth series, <br>
	 * "http://host/exampleLink.jsp?SeriesIndex={0}&LegendId={1}&CallCount={2}"
	 * will resolve to something similar to <br>
	 * "http://host/exampleLink.jsp?SeriesIndex=0&LegendId=1&CallCount=400"
	 * <p>
	 * If the list is non-null and <code>imageMapURLColumnNames</code>
	 * is null, then the corresponding legend format string here will be
	 * used as the <code>formatLegendLabel</code> string returned by
	 * {@link ChartDataView#formatLegendLabel()}.
	 * @param legendImageMapExtraStrings the legend format string for each
	 * series that will be used with data from <code>imageMapExtraColumnNames</code>.
	 * The format of these strings are <code>java.util.Format</code>
	 * compatible for arrays (such as {@link java.text.MessageFormat}).
	 * For example, for the Nth series, <br>
	 * " SeriesLabel: {0}, SeriesIndex: {1}"
	 * <p>
	 * If the list is non-null and <code>imageMapExtraColumnNames</code>
	 * is null, then the corresponding legend format string here will be
	 * used as the <code>formatLegendExtraLabel</code> string returned by
	 * {@link ChartDataView#formatLegendExtraLabel()}.
	 */

	public void addResultSetBinding(ResultSet rs,
			String xColumnName,
			String xLabelColumnName,
			List<String> highColumnNames,
			List<String> lowColumnNames,
			List<String> openColumnNames,
			List<String> closeColumnNames,
			List<String> seriesLabels,
			List<String> imageMapURLFormatStrings,
			List<List<String>> imageMapURLColumnNames,
			List<String> imageMapExtraFormatStrings,
			List<List<String>> imageMapExtraColumnNames,
			List<String> legendImageMapURLStrings,
			List<String> legendImageMapExtraStrings) throws SQLException {
		// don't do anything if no result set was specified, just return
		if (rs == null)
			return;

		// create new binding
		FinancialResultSetBinding rsb =
				new FinancialResultSetBinding(rs,
						xColumnName, xLabelColumnName,
						highColumnNames, lowColumnNames, openColumnNames, closeColumnNames,
						seriesLabels,
						imageMapURLFormatStrings, imageMapURLColumnNames,
						imageMapExtraFormatStrings, imageMapExtraColumnNames,
						legendImageMapURLStrings, legendImageMapExtraStrings);
		// keep track of this information
		addResultSetBinding(rsb);
	}

	/**
	 * Adds a binding for this dataset. The {@link ResultSet} is configured to be
	 * row major where each row contains data corresponding to a series.
	 * @param rs the {@link ResultSet} for this binding.
	 * @param seriesColumnNames the column name or names for retrieving
	 * series ID data from the result set.
	 * @param seriesLabelFormatString if <code>#seriesLabelColumnNames</code>
	 * is non-null, this value is used as a Java format string to
	 * format the series label data from returned from <code>seriesLabelColumnNames</code>.
	 * If <code>#seriesLabelColumnNames</code> is null, this value
	 * is used as the series label.
	 * @param seriesLabelColumnNames the column name or names for retrieving
	 * series label data from the result set.
	 * If two or more names are specified, the first name corresponds to the
	 * column where the to obtain the label.  All other names
	 * specified are used for resolving the label based on
	 * <code>seriesLabelFormatString</code>.
	 * @param xColumnName the column name for retrieving data for this axis.
	 * @param xLabelColumnName if non-null, the column name used
	 * for retrieving X-axis label data.
	 * @param highColumnName the column name for retrieving High data.
	 * @param lowColumnName the column name for retrieving Low data.
	 * @param openColumnName the column name for retrieving Open data.
	 * @param closeColumnName the column name for retrieving Close data.
	 */

	public void addResultSetBinding(ResultSet rs,
			List<String> seriesColumnNames,
			String seriesLabelFormatString,
			List<String> seriesLabelColumnNames,
			String xColumnName,
			String xLabelColumnName,
			String highColumnName,
			String lowColumnName,
			String openColumnName,
			String closeColumnName) throws SQLException {
		// This short form passes null for every image map and legend input, so points get no
		// hot-spot data from the result set.
		addResultSetBinding(rs,
				seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames,
				xColumnName, xLabelColumnName,
				highColumnName, lowColumnName, openColumnName, closeColumnName,
				null, null,
				null, null,
				null, null,
				null, null);
	}

	/**
	 * Adds a binding for this dataset. The {@link ResultSet} is configured to be
	 * row major where each row contains data corresponding to a series.
	 * @param rs the {@link ResultSet} for this binding.
	 * @param seriesColumnNames the column name or names for retrieving
	 * series ID data from the result set.
	 * If two or more names are specified, the first name corresponds to the
	 * column where the data is stored and resolves <code>#seriesLabelColumnNames</code>
	 * based on <code>seriesLabelFormatString</code>.
	 * @param seriesLabelFormatString if <code>#seriesLabelColumnNames</code>
	 * is non-null, this value is used as a Java format string to
	 * format the series label data from returned from <code>seriesLabelColumnNames</code>.
	 * @param seriesLabelColumnNames the column name or names for retrieving
	 * series label data from the result set.
	 * If two or more names are specified, the first name corresponds to the
	 * column where the to obtain the label.  All other names
	 * specified are used for resolving the label based on
	 * <code>seriesLabelFormatString</code>.
	 * Any non-null strings here will override the label strings
	 * specified under <code>seriesLabels</code>.
	 * @param xColumnName the column name for retrieving data for this axis.
	 * @param xLabelColumnName if non-null, the column name used
	 * for retrieving X-axis label data.
	 * @param highColumnName the column name for retrieving High data.
	 * @param lowColumnName the column name for retrieving Low data.
	 * @param openColumnName the column name for retrieving Open data.
	 * @param closeColumnName the column name for retrieving Close data.
	 * @param imageMapURLFormatString the entry label format string
	 * that will be used with data from <code>imageMapURLColumnNames</code>.
	 * The format of these strings are <code>java.util.Format</code>
	 * compatible for lists (such as {@link java.text.MessageFormat}).
	 * For example, <br>
	 * "http://host/exampleLink.jsp?SeriesLabel={0}&YValue={1}&Label={2,number,###.##}"
	 * will resolve to something similar to <br>
	 * "http://host/exampleLink.jsp?SeriesLabel=Amer.&YValue=Label=650000.0"
	 * <p>
	 * If <code>imageMapURLColumnNames</code> is null, then the corresponding
	 * format string here will be used as the <code>formatEntryLabel</code> string
	 * returned by {@link ChartDataView#formatEntryLabel} and is an optional value.
	 * @param imageMapURLColumnNames the column name or names with column values
	 * that link this data to some webpage URL.  If specified, the URL string
	 * is generated from the data obtained from this column.  The order of the
	 * data will be as specified here.
	 * @param imageMapExtraFormatString the entry label format string
	 * that will be used with data from <code>imageMapExtraColumnNames</code>.
	 * The format of these strings are <code>java.util.Format</code>
	 * compatible for lists (such as {@link java.text.MessageFormat}).
	 * For example, <br>
	 * "CompanyName: {0}, StockPrice: {2}"
	 * will resolve to something similar to <br>
	 * "CompanyName: Oracle, StockPrice: 12.34"
	 * <p>
	 * If <code>imageMapExtraColumnNames</code> is null, then the corresponding
	 * format string here will be used as the <code>formatEntryLabel</code> string
	 * returned by {@link ChartDataView#formatEntryLabel} and is an optional value.
	 * @param imageMapExtraColumnNames the array of list of column names with
	 * column values that give extra information items for a
	 * {@link com.klg.jclass.util.swing.JCHotSpot}.
	 * These values then used with <code>imageMapExtraFormatString</code>
	 * and retrieved via <code>ResultSet.getObject()</code> and are used
	 * to create the {@link com.klg.jclass.util.swing.JCHotSpot} for the entry.
	 * @param legendImageMapURLFormatString the legend format string
	 * that will be used with data from <code>legendImageMapURLColumnNames</code>.
	 * The format of these strings are <code>java.util.Format</code>
	 * compatible for lists (such as {@link java.text.MessageFormat}).
	 * For example, for the Nth series, <br>
	 * "http://host/exampleLink.jsp?SeriesIndex={0}&LegendId={1}&CallCount={2}"
	 * will resolve to something similar to <br>
	 * "http://host/exampleLink.jsp?SeriesIndex=0&LegendId=1&CallCount=400"
	 * <p>
	 * If <code>legendImageMapURLColumnNames</code> is null, then the corresponding
	 * format string here will be used as the <code>formatLegendString</code> string
	 * returned by {@link ChartDataView#formatLegendString} and is an optional value.
	 * @param legendImageMapURLColumnNames the column names or names with
	 * column values that link this data to some webpage URL.
	 * If specified, the URL string
	 * is generated from the data obtained from this column.  The order of the
	 * data will be as specified here.
	 * @param legendImageMapExtraFormatString the legend format string
	 * that will be used with data from <code>legendImageMapExtraColumnNames</code>.
	 * The format of these strings are <code>java.util.Format</code>
	 * compatible for lists (such as {@link java.text.MessageFormat}).
	 * For example, for the Nth series, <br>
	 * " SeriesLabel: {0}, SeriesIndex: {1}"
	 * <p>
	 * If <code>legendImageMapExtraColumnNames</code> is null, then the corresponding
	 * format string here will be used as the <code>formatLegendExtraLabel</code> string
	 * returned by {@link ChartDataView#formatLegendExtraLabel} and is an optional value.
	 * @param legendImageMapExtraColumnNames the column names or names with
	 * column values that give extra information for the legend.
	 * The order of the data will be as specified here.
	 */

	public void addResultSetBinding(ResultSet rs,
			List<String> seriesColumnNames,
			String seriesLabelFormatString,
			List<String> seriesLabelColumnNames,
			String xColumnName,
			String xLabelColumnName,
			String highColumnName,
			String lowColumnName,
			String openColumnName,
			String closeColumnName,
			String imageMapURLFormatString,
			List<String> imageMapURLColumnNames,
			String imageMapExtraFormatString,
			List<String> imageMapExtraColumnNames,
			String legendImageMapURLFormatString,
			List<String> legendImageMapURLColumnNames,
			String legendImageMapExtraFormatString,
			List<String> legendImageMapExtraColumnNames) throws SQLException {
		// don't do anything if no result set was specified, just return
		if (rs == null)
			return;

		// create new binding
		FinancialResultSetBinding rsb =
				new FinancialResultSetBinding(rs,
						seriesColumnNames, seriesLabelFormatString, seriesLabelColumnNames,
						xColumnName, xLabelColumnName,
						highColumnName, lowColumnName, openColumnName, closeColumnName,
						imageMapURLFormatString, imageMapURLColumnNames,
						imageMapExtraFormatString, imageMapExtraColumnNames,
						legendImageMapURLFormatString, legendImageMapURLColumnNames,
						legendImageMapExtraFormatString, legendImageMapExtraColumnNames);

		// keep track of this information
		addResultSetBinding(rsb);
	}

	// FinancialDataPoint object used for getting the current data point
	protected FinancialDataPoint					thisDataPoint;

	// the High value
	Object 					pointHighValue;
	// the Low value
	Object 					pointLowValue;
	// the Open value
	Object 					pointOpenValue;
	// the Close value
	Object 					pointCloseValue;

	//////////////////////////////
	// Methods for AbstractResultSetDataSet

	/**
	 * @exclude
	 * Returns a {@link FinancialDataPoint} object.
	 * @param xValue the X object value
	 * @param yValue not used
	 * @param seriesId the series ID
	 * @param xLabel the X axis label for this data point
	 * @param seriesLabel the series label for this data item
	 * @param imageMapURL the optional URL associated with this data point
	 * @param imageMapExtra extra information label for this data point
	 * @param legendImageMapURL the URL contained in the legend marker
	 * for this series
	 * @param legendImageMapExtra extra information label associated with
	 * the legend marker for this series
	 * @see AbstractResultSetDataSet#addResultSetBinding
	 */

	protected DataPoint createDataPoint(Object xValue, Object yValue, Object seriesId,
				String xLabel, String seriesLabel,
				String imageMapURL, String imageMapExtra,
				String legendImageMapURL, String legendImageMapExtra) {
		// set data in object, note that thisDataPoint is cleared first
		thisDataPoint.clear();
		// yValue is ignored here. The High, Low, Open and Close values come from the point*Value
		// fields, which getNextColumnDataPoint and getNextRowDataPoint fill just before they call
		// the parent. Those fields must therefore hold the current point's values whenever this
		// method runs.
		thisDataPoint.xValue				= xValue;
		// return the High/Low/Open/Close values
		thisDataPoint.highValue				= pointHighValue;
		thisDataPoint.lowValue				= pointLowValue;
		thisDataPoint.openValue				= pointOpenValue;
		thisDataPoint.closeValue			= pointCloseValue;
		// return all other values as expected
		thisDataPoint.seriesId				= seriesId;
		thisDataPoint.xLabel				= xLabel;
		thisDataPoint.seriesLabel			= seriesLabel;
		thisDataPoint.imageMapURL			= imageMapURL;
		thisDataPoint.imageMapExtra			= imageMapExtra;
		thisDataPoint.legendImageMapURL		= legendImageMapURL;
		thisDataPoint.legendImageMapExtra	= legendImageMapExtra;
		// Every call returns this same shared instance, and the next call clears and overwrites
		// it. A caller that keeps a point past the next call must copy its fields first.
		return thisDataPoint;
	}

	/**
	 * @exclude
	 * Set the XDataType and YDataType variables by using the
	 * ResultSetMetaData information for <code>rsb</code> and
	 * <code>currentBindingIndex</code>.
	 * @param rsb the <code>AbstractResultSetBinding</code> for
	 * <code>currentBindingIndex</code>.
	 * @throws SQLException if an SQL error occurs.
	 */

	protected void determineColumnDataTypes(AbstractResultSetBinding rsb)
				throws SQLException {
		// The cast holds for bindings created by this class's addResultSetBinding overloads. Any
		// other binding type raises ClassCastException.
		FinancialResultSetBinding frsb = (FinancialResultSetBinding) rsb;
		ResultSetMetaData rsMeta = frsb.sourceResultSet.getMetaData();

		// if only one binding, determine the DataType using the ResultSetMetaData
		if (currentBindingIndex < 0) {
			// Types are set only when currentBindingIndex is negative. Otherwise xDataType and
			// yDataType keep whatever values they already hold.
			int columnCount = rsMeta.getColumnCount();
			String name;
			String yColumnName = null;

			// The type of one column stands for the Y type of all four fields. The first High name
			// is used, and Low, Open and Close are tried only when every list before them is null
			// or empty.
			if (frsb.col_highColumnNames != null && frsb.col_highColumnNames.size() > 0)
				yColumnName = frsb.col_highColumnNames.get(0);
			else if (frsb.col_lowColumnNames != null && frsb.col_lowColumnNames.size() > 0)
				yColumnName = frsb.col_lowColumnNames.get(0);
			else if (frsb.col_openColumnNames != null && frsb.col_openColumnNames.size() > 0)
				yColumnName = frsb.col_openColumnNames.get(0);
			else if (frsb.col_closeColumnNames != null && frsb.col_closeColumnNames.size() > 0)
				yColumnName = frsb.col_closeColumnNames.get(0);

			// go through all columns and map the data types of the X and Y columns
			for (int i = 1; i <= columnCount; i++) {
				// Names are compared with case-sensitive equals against getColumnName, so a
				// binding's column name must match the metadata spelling exactly.
				name = rsMeta.getColumnName(i);
				// Because this is an else-if, a column named as both X and Y sets only xDataType.
				if (frsb.col_xColumnName != null && name.equals(frsb.col_xColumnName))
					xDataType = validateDataType(rsMeta.getColumnClassName(i));
				else if (yColumnName != null && name.equals(yColumnName))
					yDataType = validateDataType(rsMeta.getColumnClassName(i));
			}
		}
	}

	/**
	 * @exclude
	 * Set the XDataType and YDataType variables by using the
	 * ResultSetMetaData information for <code>rsb</code> and
	 * <code>currentBindingIndex</code>.
	 * @param rsb the <code>AbstractResultSetBinding</code> for
	 * <code>currentBindingIndex</code>.
	 * @throws SQLException if an SQL error occurs.
	 */

	protected void determineRowDataTypes(AbstractResultSetBinding rsb)
				throws SQLException {
		FinancialResultSetBinding frsb = (FinancialResultSetBinding) rsb;
		ResultSetMetaData rsMeta = frsb.sourceResultSet.getMetaData();

		// if only one binding, determine the DataType using the ResultSetMetaData
		if (currentBindingIndex < 0) {
			// The types are set only when currentBindingIndex is negative. Otherwise the existing
			// xDataType and yDataType are left unchanged.
			int columnCount = rsMeta.getColumnCount();
			String name;
			// go through all columns and map the data types of the X and Y columns
			for (int i = 1; i <= columnCount; i++) {
				// get column name
				name = rsMeta.getColumnName(i);
				// Each Y, High, Low, Open or Close match overwrites yDataType. The Y type
				// therefore comes from whichever of those columns appears last in the result set's
				// column order.
				if (frsb.row_xColumnName != null && name.equals(frsb.row_xColumnName))
					xDataType = validateDataType(rsMeta.getColumnClassName(i));
				else if (frsb.row_yColumnName != null && name.equals(frsb.row_yColumnName))
					yDataType = validateDataType(rsMeta.getColumnClassName(i));
				else if (frsb.row_highColumnName != null && name.equals(frsb.row_highColumnName))
					yDataType = validateDataType(rsMeta.getColumnClassName(i));
				else if (frsb.row_lowColumnName != null && name.equals(frsb.row_lowColumnName))
					yDataType = validateDataType(rsMeta.getColumnClassName(i));
				else if (frsb.row_openColumnName != null && name.equals(frsb.row_openColumnName))
					yDataType = validateDataType(rsMeta.getColumnClassName(i));
				else if (frsb.row_closeColumnName != null && name.equals(frsb.row_closeColumnName))
					yDataType = validateDataType(rsMeta.getColumnClassName(i));
			}
		}
	}

	/**
	 * @exclude
	 * Determines if there are points according to <code>rsb</code>.
	 * @param rsb the <code>AbstractResultSetBinding</code> for
	 * <code>currentBindingIndex</code>.
	 * @return <code>true</code> if there are points
	 */

	protected boolean determineRowPoints(AbstractResultSetBinding rsb) {
		FinancialResultSetBinding frsb = (FinancialResultSetBinding) rsb;
		// A row binding needs only one of the four column names to produce points. The fields that
		// are not named stay null in each point.
		return (frsb.row_highColumnName != null ||
				frsb.row_lowColumnName != null ||
				frsb.row_openColumnName != null ||
				frsb.row_closeColumnName != null);
	}

	/**
	 * @exclude
	 * Determines if there are points according to <code>rsb</code>.
	 * @param rsb the <code>AbstractResultSetBinding</code> for
	 * <code>currentBindingIndex</code>.
	 * @return <code>true</code> if there are points
	 */

	protected boolean determineColumnPoints(AbstractResultSetBinding rsb) {
		FinancialResultSetBinding frsb = (FinancialResultSetBinding) rsb;
		// A column binding produces points when at least one of the four lists is non-empty. Null
		// and empty lists count the same.
		return ( (frsb.col_highColumnNames != null && frsb.col_highColumnNames.size() != 0) ||
				 (frsb.col_lowColumnNames != null && frsb.col_lowColumnNames.size() != 0) ||
				 (frsb.col_openColumnNames != null && frsb.col_openColumnNames.size() != 0) ||
				 (frsb.col_closeColumnNames != null && frsb.col_closeColumnNames.size() != 0) );
	}

	/**
	 * @exclude
	 * Returns information about the next data point in the current column.
	 * Assumes <code>currentBinding</code> and <code>currentState</code> has been set.
	 * Assumes point is next series point in current column.
	 */

	protected DataPoint getNextColumnDataPoint() throws SQLException {
		// The fields are cleared first so that a field with no column at this index reads as null.
		// Without this it would keep the value from the previous point.
		pointHighValue	= null;
		pointLowValue	= null;
		pointOpenValue	= null;
		pointCloseValue	= null;
		FinancialResultSetBinding frsb = (FinancialResultSetBinding) currentBinding;

		// The same index selects from all four lists, so the Nth name in each list together forms
		// one series. Example: with high [H1,H2] and close [C1], at index 1 only the High value is
		// read and Close stays null.
		int curColIndex = currentState.currentColumnIndex;
		ResultSet srs = frsb.sourceResultSet;

		// get the High value
		if (frsb.col_highColumnNames != null && curColIndex < frsb.col_highColumnNames.size()) {
			// getObject looks the column up by name, so a name that is not in the result set
			// raises SQLException.
			pointHighValue = srs.getObject(frsb.col_highColumnNames.get(curColIndex));
		}

		// get the Low value
		if (frsb.col_lowColumnNames != null && curColIndex < frsb.col_lowColumnNames.size()) {
			pointLowValue = srs.getObject(frsb.col_lowColumnNames.get(curColIndex));
		}

		// get the Open value
		if (frsb.col_openColumnNames != null && curColIndex < frsb.col_openColumnNames.size()) {
			pointOpenValue = srs.getObject(frsb.col_openColumnNames.get(curColIndex));
		}

		// get the Close value
		if (frsb.col_closeColumnNames != null && curColIndex < frsb.col_closeColumnNames.size()) {
			pointCloseValue = srs.getObject(frsb.col_closeColumnNames.get(curColIndex));
		}

		// call parent to get the remaining values of the point
		return super.getNextColumnDataPoint();
	}

	/**
	 * @exclude
	 * Returns series ID information for the current point in the column.
	 * Assumes <code>currentBinding</code> and <code>currentState</code> has been set.
	 * @return the series ID information as a list of strings.
	 */

	protected Object getColumnDataPointSeriesId() {
		FinancialResultSetBinding frsb = (FinancialResultSetBinding) currentBinding;
		Vector<String> pointSeriesId = new Vector<String>();
		int curColIndex = currentState.currentColumnIndex;
		// The series ID is always a four-element Vector in High, Low, Open, Close order, with null
		// where a list has no entry at this index. Because the positions are fixed, IDs built for
		// the same index on different rows compare equal through Vector.equals. Example: high
		// [H1,H2], low [L1,L2], open null, close [C1] at index 1 gives [H2, L2, null, null].
		if (frsb.col_highColumnNames != null && curColIndex < frsb.col_highColumnNames.size())
			pointSeriesId.add(frsb.col_highColumnNames.get(curColIndex));
		else
			pointSeriesId.add(null);
		if (frsb.col_lowColumnNames != null && curColIndex < frsb.col_lowColumnNames.size())
			pointSeriesId.add(frsb.col_lowColumnNames.get(curColIndex));
		else
			pointSeriesId.add(null);
		if (frsb.col_openColumnNames != null && curColIndex < frsb.col_openColumnNames.size())
			pointSeriesId.add(frsb.col_openColumnNames.get(curColIndex));
		else
			pointSeriesId.add(null);
		if (frsb.col_closeColumnNames != null && curColIndex < frsb.col_closeColumnNames.size())
			pointSeriesId.add(frsb.col_closeColumnNames.get(curColIndex));
		else
			pointSeriesId.add(null);
		return pointSeriesId;
	}

	/**
	 * @exclude
	 * Moves the current position to the next column in the dataset.
	 * Assumes <code>currentBinding</code> and <code>currentState</code>
	 * has been set.
	 */

	protected void moveToNextColumn() throws SQLException {
		// The index runs from 0 up to the length of the longest of the four name lists. Shorter
		// lists yield null at the indexes they lack.
		currentState.currentColumnIndex++;

		FinancialResultSetBinding frsb = (FinancialResultSetBinding) currentBinding;
		// Example: if high has 3 names and close has 2, maxColumns is 3. Each row then produces
		// three points, and the third has a null Close.
		int maxColumns = 0;
		if (frsb.col_highColumnNames != null)
			maxColumns = Math.max(maxColumns, frsb.col_highColumnNames.size());
		if (frsb.col_lowColumnNames != null)
			maxColumns = Math.max(maxColumns, frsb.col_lowColumnNames.size());
		if (frsb.col_openColumnNames != null)
			maxColumns = Math.max(maxColumns, frsb.col_openColumnNames.size());
		if (frsb.col_closeColumnNames != null)
			maxColumns = Math.max(maxColumns, frsb.col_closeColumnNames.size());

		// have all the columns been traversed?
		if (currentState.currentColumnIndex == maxColumns) {
			// move to the next row (for point)
			currentState.currentColumnIndex = 0;
			// The index is wrapped to 0 before next(), so the first point of the new row reads the
			// first series again. morePoints becomes false once the result set has no more rows.
			morePoints = frsb.sourceResultSet.next();
		}
	}

	/**
	 * @exclude
	 * Returns information about the next data point in the current row.
	 * Assumes <code>currentBinding</code> and <code>currentState</code> has been set.
	 * Assumes point is next series point in current row.
	 */

	protected DataPoint getNextRowDataPoint() throws SQLException {
		// These are reset so that a binding naming fewer than four columns leaves the missing
		// values null. Otherwise they would carry over from an earlier point.
		pointHighValue	= null;
		pointLowValue	= null;
		pointOpenValue	= null;
		pointCloseValue	= null;

		FinancialResultSetBinding frsb = (FinancialResultSetBinding) currentBinding;
		// get the High value
		if (frsb.row_highColumnName != null) {
			// getObject looks the column up by name, so a name that is not in the result set
			// raises SQLException.
			pointHighValue = frsb.sourceResultSet.getObject(frsb.row_highColumnName);
		}
		// get the Low value
		if (frsb.row_lowColumnName != null) {
			pointLowValue = frsb.sourceResultSet.getObject(frsb.row_lowColumnName);
		}
		// get the Open value
		if (frsb.row_openColumnName != null) {
			pointOpenValue = frsb.sourceResultSet.getObject(frsb.row_openColumnName);
		}
		// get the Close value
		if (frsb.row_closeColumnName != null) {
			pointCloseValue = frsb.sourceResultSet.getObject(frsb.row_closeColumnName);
		}
		// call parent to get the remaining values of the point
		return super.getNextRowDataPoint();
	}

	/**
	 * @exclude
	 * Returns series ID information for the current point in the row.
	 * Assumes <code>currentBinding</code> and <code>currentState</code> has been set.
	 * @return the series ID information as a list of strings or Object.
	 */

	protected Object getRowDataPointSeriesId() throws SQLException {
		Object seriesId;
		FinancialResultSetBinding frsb = (FinancialResultSetBinding) currentBinding;
		// if no series columns are set, then we use the names of the
		//  High/Low/Open/Close columns for the series
		if (frsb.row_seriesColumnNames == null || frsb.row_seriesColumnNames.size() == 0) {
			// With no series columns, every row yields an equal four-name Vector. All rows
			// therefore fall into a single series identified by its High, Low, Open and Close
			// column names, with null entries for columns that are not bound.
			Vector<String> seriesVector = new Vector<String>();
			seriesVector.add(frsb.row_highColumnName);
			seriesVector.add(frsb.row_lowColumnName);
			seriesVector.add(frsb.row_openColumnName);
			seriesVector.add(frsb.row_closeColumnName);
			seriesId = seriesVector;
		} else {
			// When series columns are given, the ID comes from the parent and can differ from row
			// to row.
			seriesId = super.getRowDataPointSeriesId();
		}
		return seriesId;
	}

	/**
	 * @exclude
	 */

	public void setName(String name) {
		super.setName(name);
	}

	/**
	 * @exclude
	 */

	public void setHoleValue(Number holeValue) {
		super.setHoleValue(holeValue);
	}

	/**
	 * @exclude
	 */

	public void setLegendImageMap(ImageMapInfo imageMap) {
		super.setLegendImageMap(imageMap);
	}

	/**
	 * @exclude
	 */

	public void setChartType(int chartType) {
		super.setChartType(chartType);
	}

	/**
	 * @exclude
	 */

	public void setXAxisName(String xAxisName) {
		super.setXAxisName(xAxisName);
	}

	/**
	 * @exclude
	 */

	public void setYAxisName(String yAxisName) {
		super.setYAxisName(yAxisName);
	}

	/**
	 * @exclude
	 */

	public void setXMarkers(List<DataMarker> xMarkers) {
		super.setXMarkers(xMarkers);
	}

	/**
	 * @exclude
	 */

	public void setYMarkers(List<DataMarker> yMarkers) {
		super.setYMarkers(yMarkers);
	}

	/**
	 * @exclude
	 */

	public void setXThresholds(List<DataThreshold> xThresholds) {
		super.setXThresholds(xThresholds);
	}

	/**
	 * @exclude
	 */

	public void setYThresholds(List<DataThreshold> yThresholds) {
		super.setYThresholds(yThresholds);
	}

	/**
	 * @exclude
	 */

	public void setXValues(List<Object> xValues) {
		super.setXValues(xValues);
	}

	/**
	 * @exclude
	 */

	public void setXLabels(List<String> xLabels) {
		super.setXLabels(xLabels);
	}

	/**
	 * @exclude
	 */

	public void setClusterImageMap(Object pointId, ImageMapInfo imageMap) {
		super.setClusterImageMap(pointId, imageMap);
	}

	/**
	 * @exclude
	 */

	public void setSeriesLabel(Object seriesId, String seriesLabel) {
		super.setSeriesLabel(seriesId, seriesLabel);
	}

	/**
	 * @exclude
	 */

	public void setSeriesImageMap(Object seriesId, ImageMapInfo imageMap) {
		super.setSeriesImageMap(seriesId, imageMap);
	}

	/**
	 * @exclude
	 */

	public void setLegendImageMap(Object seriesId, ImageMapInfo imageMap) {
		super.setLegendImageMap(seriesId, imageMap);
	}

	/**
	 * @exclude
	 */

	public void setLineStylePalette(List<JCLineStyle> lineStylePalette) {
		super.setLineStylePalette(lineStylePalette);
	}

	/**
	 * @exclude
	 */

	public void setSeriesLineStyle(Object seriesId, JCLineStyle lineStyle) {
		super.setSeriesLineStyle(seriesId, lineStyle);
	}

	//////////////////////////////
	// Methods specific to FinancialResultSetDataSet


	// tick size
	protected Integer								masterTickSize;
	// used to search tick size for different series
	protected Hashtable<Object, Integer>			seriesTickSizes;
	// Hi-Lo style palette
	protected List<JCChartStyle>					hiloStylePalette;
	// used to search Hi-Lo styles for different series
	protected Hashtable<Object, JCChartStyle>		seriesHiloStyles;
	// hilo style palette current hilo counter
	protected int									hiloStyleCounter;
	// rising candle style palette
	protected List<JCChartStyle>					risingCandleStylePalette;
	// used to search risingCandle styles for different series
	protected Hashtable<Object, JCChartStyle>		seriesRisingCandleStyles;
	// risingCandle style palette current risingCandle counter
	protected int									risingCandleStyleCounter;
	// falling candle style palette
	protected List<JCChartStyle>					fallingCandleStylePalette;
	// used to search fallingCandle styles for different series
	protected Hashtable<Object, JCChartStyle>		seriesFallingCandleStyles;
	// fallingCandle style palette current fallingCandle counter
	protected int									fallingCandleStyleCounter;
	// candle outline style palette
	protected List<JCChartStyle>					candleOutlineStylePalette;
	// used to search candle outline styles for different series
	protected Hashtable<Object, JCChartStyle>		seriesCandleOutlineStyles;
	// candle outline style palette current candle outline counter
	protected int									candleOutlineStyleCounter;

	/**
	 * This master size is the fallback for any series without its own entry. Passing null makes
	 * those series report a null tick size.
	 */
	public void setTickSize(Integer tickSize) {
		masterTickSize = tickSize;
	}

	public void setTickSize(Object seriesId, Integer tickSize) {
		// don't do anything if no series was specified
		if (seriesId == null)
			return;
		// Hashtable rejects null keys, which is why seriesId is checked first. It also rejects
		// null values, so a null tickSize makes put throw NullPointerException.
		seriesTickSizes.put(seriesId, tickSize);
	}

	/**
	 * The caller's list is stored itself, not copied, so later edits to it change which styles are
	 * handed out. Styles already cached in seriesHiloStyles are kept when the palette is replaced.
	 */
	public void setHiloStylePalette(List<JCChartStyle> hiloStylePalette) {
		this.hiloStylePalette = hiloStylePalette;
	}

	/**
	 * The list is stored as given. Series that already received a rising candle style keep it
	 * after the palette is replaced.
	 */
	public void setRisingCandleStylePalette(List<JCChartStyle> risingCandleStylePalette) {
		this.risingCandleStylePalette = risingCandleStylePalette;
	}

	/**
	 * The list is stored as given. Series that already received a falling candle style keep it
	 * after the palette is replaced.
	 */
	public void setFallingCandleStylePalette(List<JCChartStyle> fallingCandleStylePalette) {
		this.fallingCandleStylePalette = fallingCandleStylePalette;
	}

	/**
	 * The list is stored as given. Series that already received an outline style keep it after the
	 * palette is replaced.
	 */
	public void setCandleOutlineStylePalette(List<JCChartStyle> candleOutlineStylePalette) {
		this.candleOutlineStylePalette = candleOutlineStylePalette;
	}

	protected void setSeriesHiloStyle(Object seriesId, JCChartStyle hiloStyle) {
		// don't do anything if no series was specified
		if (seriesId == null)
			return ;
		// Hashtable rejects null keys and null values, so hiloStyle must be non-null here. A style
		// set this way takes precedence over the palette in getHiloStyle.
		seriesHiloStyles.put(seriesId, hiloStyle);
	}

	protected void setSeriesRisingCandleStyle(Object seriesId, JCChartStyle risingCandleStyle) {
		// don't do anything if no series was specified
		if (seriesId == null)
			return ;
		// The same rules apply as in setSeriesHiloStyle: the style must be non-null and it takes
		// precedence over the rising candle palette.
		seriesRisingCandleStyles.put(seriesId, risingCandleStyle);
	}

	protected void setSeriesFallingCandleStyle(Object seriesId, JCChartStyle fallingCandleStyle) {
		// don't do anything if no series was specified
		if (seriesId == null)
			return ;
		// The same rules apply as in setSeriesHiloStyle: the style must be non-null and it takes
		// precedence over the falling candle palette.
		seriesFallingCandleStyles.put(seriesId, fallingCandleStyle);
	}

	protected void setSeriesCandleOutlineStyle(Object seriesId, JCChartStyle candleOutlineStyle) {
		// don't do anything if no series was specified
		if (seriesId == null)
			return ;
		// The same rules apply as in setSeriesHiloStyle: the style must be non-null and it takes
		// precedence over the outline palette.
		seriesCandleOutlineStyles.put(seriesId, candleOutlineStyle);
	}

	public void setXNumericalTimeData(boolean useXNumericalTimeData) {
		super.setXNumericalTimeData(useXNumericalTimeData);
	}

	public void setYNumericalTimeData(boolean useYNumericalTimeData) {
		super.setYNumericalTimeData(useYNumericalTimeData);
	}

	public void setXNumericalTimeBase(Date xTimeBase) {
		super.setXNumericalTimeBase(xTimeBase);
	}

	public void setYNumericalTimeBase(Date yTimeBase) {
		super.setYNumericalTimeBase(yTimeBase);
	}

	public void setXNumericalTimeUnit(long xTimeUnit) {
		super.setXNumericalTimeUnit(xTimeUnit);
	}

	public void setYNumericalTimeUnit(long yTimeUnit) {
		super.setYNumericalTimeUnit(yTimeUnit);
	}

	/**
	 * The lookup checks the per-series size first and then masterTickSize. masterTickSize is null
	 * until setTickSize(Integer) is called, so the result can be null.
	 */
	public Integer getTickSize(Object seriesId) {
		// if series is null, just return masterTickSize
		if (seriesId == null)
			return masterTickSize;
		// try and get a tick size
		Integer tickSize = seriesTickSizes.get(seriesId);
		// return tick size if found
		if (tickSize != null)
			return tickSize;
		// otherwise, return master tick size
		return masterTickSize;
	}

	/**
	 * A style is chosen for each series on its first request, cycling round-robin through the
	 * palette. It is then cached, so later calls for the same series return the same style.
	 * Example: with a palette of three styles, series A, B, C, D asked in that order get entries
	 * 0, 1, 2, 0. A null seriesId draws the next palette entry on every call without caching it,
	 * and it still advances the counter. The result is null when no style is cached and the
	 * palette is null.
	 */
	public JCChartStyle getHiloStyle(Object seriesId) {
		JCChartStyle returnStyle = null;

		// if we have a seriesId, try to get the JCChartStyle from the hiloStyles
		if (seriesId != null)
			returnStyle = seriesHiloStyles.get(seriesId);

		// no hilo or seriesId specified, so just get one from the hilo style set
		if (returnStyle == null && hiloStylePalette != null) {
			// reset hilo style counter if necessary
			if (hiloStyleCounter >= hiloStylePalette.size())
				hiloStyleCounter = 0;
			// The counter check runs before get so that a palette replaced by a shorter one
			// restarts at entry 0. This keeps the index from reading past the end of the new list.
			returnStyle = hiloStylePalette.get(hiloStyleCounter);
			// if we have a seriesId, try to set the hilo style for this series
			if (seriesId != null)
				seriesHiloStyles.put(seriesId, returnStyle);
			// The counter advances only when a palette entry is handed out. A cached hit leaves it
			// where it was.
			hiloStyleCounter++;
		}

		return returnStyle;
	}

	/**
	 * This follows the same round-robin and caching rules as getHiloStyle, using the rising candle
	 * palette and its own counter. The four style counters advance independently of one another.
	 */
	public JCChartStyle getRisingCandleStyle(Object seriesId) {
		JCChartStyle returnStyle = null;

		// if we have a seriesId, try to get the JCChartStyle from the risingCandleStyles
		if (seriesId != null)
			returnStyle = seriesRisingCandleStyles.get(seriesId);

		// no risingCandle or seriesId specified, so just get one from the risingCandle style set
		if (returnStyle == null && risingCandleStylePalette != null) {
			// reset risingCandle style counter if necessary
			if (risingCandleStyleCounter >= risingCandleStylePalette.size())
				risingCandleStyleCounter = 0;
			returnStyle = risingCandleStylePalette.get(risingCandleStyleCounter);
			// if we have a seriesId, try to set the risingCandle style for this series
			if (seriesId != null)
				seriesRisingCandleStyles.put(seriesId, returnStyle);
			risingCandleStyleCounter++;
		}

		return returnStyle;
	}

	/**
	 * This follows the same round-robin and caching rules as getHiloStyle, using the falling
	 * candle palette and its own counter.
	 */
	public JCChartStyle getFallingCandleStyle(Object seriesId) {
		JCChartStyle returnStyle = null;

		// if we have a seriesId, try to get the JCChartStyle from the fallingCandleStyles
		if (seriesId != null)
			returnStyle = seriesFallingCandleStyles.get(seriesId);

		// no fallingCandle or seriesId specified, so just get one from the fallingCandle style set
		if (returnStyle == null && fallingCandleStylePalette != null) {
			// reset fallingCandle style counter if necessary
			if (fallingCandleStyleCounter >= fallingCandleStylePalette.size())
				fallingCandleStyleCounter = 0;
			returnStyle = fallingCandleStylePalette.get(fallingCandleStyleCounter);
			// if we have a seriesId, try to set the fallingCandle style for this series
			if (seriesId != null)
				seriesFallingCandleStyles.put(seriesId, returnStyle);
			fallingCandleStyleCounter++;
		}

		return returnStyle;
	}

	/**
	 * This follows the same round-robin and caching rules as getHiloStyle, using the candle
	 * outline palette and its own counter.
	 */
	public JCChartStyle getCandleOutlineStyle(Object seriesId) {
		JCChartStyle returnStyle = null;

		// if we have a seriesId, try to get the JCChartStyle from the candleOutlineStyles
		if (seriesId != null)
			returnStyle = seriesCandleOutlineStyles.get(seriesId);

		// no candleOutline or seriesId specified, so just get one from the candleOutline style set
		if (returnStyle == null && candleOutlineStylePalette != null) {
			// reset candleOutline style counter if necessary
			if (candleOutlineStyleCounter >= candleOutlineStylePalette.size())
				candleOutlineStyleCounter = 0;
			returnStyle = candleOutlineStylePalette.get(candleOutlineStyleCounter);
			// if we have a seriesId, try to set the candleOutline style for this series
			if (seriesId != null)
				seriesCandleOutlineStyles.put(seriesId, returnStyle);
			candleOutlineStyleCounter++;
		}

		return returnStyle;
	}

}
