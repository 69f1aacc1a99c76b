package com.klg.jclass.higrid;

import com.klg.jclass.datasource.MetaDataModel;

import java.io.Serializable;

/**
* Holds the information for a summary column. The table is the MetaID
* of the data table.
*/
public class SummaryColumn
		implements Serializable
{
	static final long serialVersionUID = -4348474341309558899L;

	private int table;
	private String name;
	private int columnType;
	private int dataType;
	private int aggregateType;
	private String columnIdentifier;

	/**
	* Unknown column type
	*/
	public static final int COLUMN_TYPE_UNKNOWN = 0;

	// use for summary columns that are labels
	public static final int COLUMN_TYPE_LABEL = 1;

	// use for summary columns that are of the datasource type
	public static final int COLUMN_TYPE_DATASOURCE = 2;

	// use for summary columns that are of the aggregate type
	public static final int COLUMN_TYPE_AGGREGATE = 3;

	// use for summary columns that are unbound
	public static final int COLUMN_TYPE_UNBOUND = 4;


	/**
	* Use none of the aggregate functions
	*/
	public static final int AGGREGATE_TYPE_NONE = 0;

	// use count for the aggregate function
	public static final int AGGREGATE_TYPE_COUNT = 1;

	// use sum for the aggregate function
	public static final int AGGREGATE_TYPE_SUM = 2;

	// use average for the aggregate function
	public static final int AGGREGATE_TYPE_AVERAGE = 3;

	// use min for the aggregate function
	public static final int AGGREGATE_TYPE_MIN = 4;

	// use max for the aggregate function
	public static final int AGGREGATE_TYPE_MAX = 5;

	// show only first record in a group of records
	public static final int AGGREGATE_TYPE_FIRST = 6;

	// show only last record in a group of records
	public static final int AGGREGATE_TYPE_LAST = 7;


	public SummaryColumn(String label)
	{
		// A label column has table 0, no aggregate and data type 1005.
		init(0, label, SummaryColumn.COLUMN_TYPE_LABEL, SummaryColumn.AGGREGATE_TYPE_NONE, 1005);
	}

	public SummaryColumn(MetaDataModel metaData, String name, int columnType)
	{
		int dataType = 1005;
		// If the column type cannot be read, the column becomes a label showing name.
		try
		{
			dataType = metaData.getJavaColumnType(name);
		}
		catch (Exception e)
		{
			init(0, name, SummaryColumn.COLUMN_TYPE_LABEL, SummaryColumn.AGGREGATE_TYPE_NONE, 1005);
			return;
		}
		if (columnType == SummaryColumn.COLUMN_TYPE_DATASOURCE)
		{
			init(metaData.getMetaID(), name, columnType, SummaryColumn.AGGREGATE_TYPE_NONE, dataType);
		}
		else if (columnType == SummaryColumn.COLUMN_TYPE_AGGREGATE)
		{
			int aggregateType = getDefaultAggregateType(dataType);
			init(metaData.getMetaID(), name, columnType, aggregateType, dataType);
		}
		else
		{
			// Column types other than DATASOURCE and AGGREGATE are turned into labels.
			init(0, name, SummaryColumn.COLUMN_TYPE_LABEL, SummaryColumn.AGGREGATE_TYPE_NONE, 1005);
		}
	}

	public SummaryColumn(MetaDataModel metaData, String name, int columnType, int aggregateType)
	{
		if (columnType != SummaryColumn.COLUMN_TYPE_AGGREGATE)
		{
			init(0, name, SummaryColumn.COLUMN_TYPE_LABEL, SummaryColumn.AGGREGATE_TYPE_NONE, 1005);
		}
		else
		{
			// COUNT does not read the column's type from the metadata and keeps 1004. Other
			// aggregates need the real type.
			int dataType = 1004;
			if (aggregateType != SummaryColumn.AGGREGATE_TYPE_COUNT)
			{
				try
				{
					dataType = metaData.getJavaColumnType(name);
				}
				catch (Exception e)
				{
					init(0, name, SummaryColumn.COLUMN_TYPE_LABEL, SummaryColumn.AGGREGATE_TYPE_NONE, 1005);
					return;
				}
			}
			init(metaData.getMetaID(), name, columnType, aggregateType, dataType);
		}
	}

	public SummaryColumn(MetaDataModel metaData, String label, int columnType, int aggregateType, int dataType)
	{
		init(metaData.getMetaID(), label, columnType, aggregateType, dataType);
	}

	public SummaryColumn(int table, String label, int columnType, int aggregateType, int dataType)
	{
		init(table, label, columnType, aggregateType, dataType);
	}

	public void init(int table, String label, int columnType, int aggregateType, int dataType)
	{
		this.name = label;
		this.table = table;
		this.columnType = columnType;
		this.aggregateType = aggregateType;
		this.dataType = dataType;
		setIdentifier();
	}

	/**
	 * The listed data types default to SUM, and every other type to COUNT.
	 */
	public int getDefaultAggregateType(int dataType)
	{
		int aggregateType = SummaryColumn.AGGREGATE_TYPE_NONE;
		switch (dataType)
		{
			case 1002:
			case 1003:
			case 1004:
			case 1006:
			case 1007:
			case 1011:
			case 1012:
				aggregateType = SummaryColumn.AGGREGATE_TYPE_SUM; // default
				break;
			default:
				aggregateType = SummaryColumn.AGGREGATE_TYPE_COUNT; // default to COUNT
				break;
		}
		return aggregateType;
	}

	public String getIdentifier()
	{
		return columnIdentifier;
	}

	public void setIdentifier()
	{
		// The identifier is name.table.columnType.aggregateType, for example "Price.3.3.2". The
		// data type is not part of it. Only init rebuilds it, so the setters leave it unchanged.
		columnIdentifier = new String(name + ".");
		columnIdentifier += table + ".";
		columnIdentifier += columnType + ".";
		columnIdentifier += aggregateType;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = new String(name);
	}

	public int getTable()
	{
		return table;
	}

	public void setTable(int table)
	{
		this.table = table;
	}

	public int getColumnType()
	{
		return columnType;
	}

	public void setColumnType(int type)
	{
		columnType = type;
	}


	public int getDataType()
	{
		return dataType;
	}

	public void setDataType(int type)
	{
		dataType = type;
	}

	public int getAggregateType()
	{
		return aggregateType;
	}

	public void setAggregateType(int type)
	{
		aggregateType = type;
	}
}
