package com.klg.jclass.higrid;

/**
 * Computes the value of a summary column (sum, count, average and so on) over the rows of a
 * level. SummaryDataTable walks the rows below a summary row: it asks nextLevel whether to go
 * into a row's details, calls calculate for each row, and stops when done is true.
 * BaseAggregate implements it.
 */
public interface Aggregate {

    /** Starts the computation for the column. */
    public void init(SummaryColumn column);

    /** True once the value is known without visiting more rows. */
    public boolean done();

    /** True if the walk goes into the details of the row. */
    public boolean nextLevel(RowNode rowNode);

    /** Adds the row to the value. */
    public void calculate(RowNode rowNode);

    /** True if the value may be kept until the rows change. */
    public boolean cacheResultData();

    /** The value. */
    public Object getResultData();
}
