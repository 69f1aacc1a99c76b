/*
 * Keeps chart data in memory in the x, y and label fields inherited from BaseDataSource.
 * Constructors and setData run check, which fills in missing x values from the shape of the y
 * values. The setters replace arrays and then call updateChart, which wraps a change type code and
 * series index in a ChartDataEvent and fires it to listeners. The no-argument constructor uses the
 * built-in defaultY sample and generates a name and labels from JCChartBundle strings.
 */
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataEvent;
import com.klg.jclass.chart.JCChartBundle;

/**
  * A JCDefaultDataSource is a ChartDataModel which holds chart data in
  * memory.  This data source supports X,Y data.
  */
public class JCDefaultDataSource extends BaseDataSource 
{
	/**
	 * When true, check always derives one shared x series from the first y row's length, even if
	 * the y rows differ in length.
	 */
	protected boolean suppressMultipleGeneration = false;

    // constants for the general data file format
    private static final String QUOTE = "'";
    private static final String NL = "\n";
    private static final String BLANK = " ";
    private static final String COMMENT = "#";

// ctor

    /**
     * Creates a new JCDefaultDataSource with a default sample data set.
     */
    public JCDefaultDataSource()
    {
	this(null, // xvalues
	     defaultY.clone(), // yvalues
	     null, // pointlabels
	     null, // seriesLabels
	     null  // name
	     );
	// Runs after check, so getXSeries(0) inside generateLabels can see generated x values. For
	// defaultY, that means 4 series labels and point labels sized from the x series built for rows
	// of 5.
	generateLabels();
    }

    /**
     * Creates a new JCDefaultDataSource and initializes the data with specified
     * values.
     */
    public JCDefaultDataSource(double [][]xvalues, double [][]yvalues,
			     String []pointLabels, String []seriesLabels,
			     String name)
    {
	this.xvalues = xvalues;
	this.yvalues = yvalues;
	this.pointLabels = pointLabels;
	this.seriesLabels = seriesLabels;
	this.name = name;
	check();
    }

// methods

    /**
     * Returns the string representation of this ChartDataModel.
     * @return String the string representation of this data source.
     */
    public String buildDataSourceString()
    {
	return ChartDataSourceUtil.buildDataSourceString(this);
    }

// protected methods

    protected void check()
    {
	// Only a null xvalues is replaced; x arrays that are supplied are kept as is, whatever their
	// shape.
	if (yvalues == null || yvalues.length <= 0)
	    return; // in this case we can't do anything
	if (xvalues == null)
	{
	    if (suppressMultipleGeneration)
	    {
		if (yvalues != null && yvalues.length > 0)
		{
		    xvalues = ChartDataSourceUtil.generateSingleXSeries(yvalues[0].length);
		}
		else
		{
		    xvalues = null;
		}
		return;
	    }
	    
	    // If any y row's length differs from row 0's, each series gets its own x series. For rows
	    // of length 5 and 3, generateMultipleXSeries is used; for equal lengths, one x series of
	    // that length is built.
	    boolean weird = false;
	    int first = yvalues[0].length;
	    for (int i=1; i < yvalues.length; i++)
	    {
		if (yvalues[i].length != first)
		{
		    weird = true;
		    break;
		}
	    }
	    if (weird)
	    {
		xvalues = ChartDataSourceUtil.generateMultipleXSeries(yvalues);
	    }
	    else
	    {
		if (yvalues != null && yvalues.length > 0)
		{
		    xvalues = ChartDataSourceUtil.generateSingleXSeries(yvalues[0].length);
		}
		else
		{
		    xvalues = null;
		}
	    }
	}
    }

    protected void generateLabels()
    {
    	// The data set name is set even when there are no y values; labels are only built when y
    	// values exist.
    	name = new String(JCChartBundle.string("com.klg.jclass.chart.Key165"));
    	if (yvalues == null) return;
		seriesLabels = new String[getNumSeries()];
		for (int i=0; i < seriesLabels.length; i++)
		{
	    	seriesLabels[i] = new StringBuilder(String.valueOf(JCChartBundle.string("com.klg.jclass.chart.Key127"))).append((i+1)).toString();
		}
		pointLabels = new String[getXSeries(0).length];
		for (int i=0; i < pointLabels.length; i++)
		{
	    	pointLabels[i] = new StringBuilder(String.valueOf(JCChartBundle.string("com.klg.jclass.chart.Key166"))).append(i).toString();
		}
    }

    public void setData(double [][]xvalues, double [][]yvalues)
    {
    	this.xvalues = xvalues;
    	this.yvalues = yvalues;
		check();
		// Type 12 is the same code that setXSeries and setYSeries send when they grow their
		// arrays.
		final int upd = 12;
		updateChart(upd, 0,0);
    }

    public void setName(String name)
    {
    	this.name = name;
    }

    public void setPointLabels(String []pointLabels)
    {
    	this.pointLabels = pointLabels;
		final int plu = 6;
		updateChart(plu, 0, 0);
    }

    public void setSeriesLabels(String []seriesLabels)
    {
    	this.seriesLabels = seriesLabels;
		final int slu = 8;
		updateChart(slu, 0, 0);
    }

    public void setXSeries(int series, double []xvalues)
    {
    	// When the index is past the end, the outer array is grown to series+1, and the new slots
    	// in between stay null. With a length of 2 and series 4, slots 2 and 3 are null and slot 4
    	// gets the array. In that case a type 12 event is sent instead of the per-series type 1
    	// event.
    	if (series >= this.xvalues.length)
    	{
			double [][]tmp = new double[series+1][];
			System.arraycopy(this.xvalues, 0, tmp, 0, this.xvalues.length);
			for (int i=this.xvalues.length; i <= series; i++)
			{
	    		tmp[i] = null;
			}
			this.xvalues = tmp;
			this.xvalues[series] = xvalues;
			final int upd = 12;
			updateChart(upd, 0,0);
    	}
    	else
		{
			this.xvalues[series] = xvalues;
			final int npu = 1;
			updateChart(npu, series, 0);
    	}
    }

    public void setYSeries(int series, double []yvalues)
    {
        if (series >= this.yvalues.length)
        {
			double [][]tmp = new double[series+1][];
			System.arraycopy(this.yvalues, 0, tmp, 0, this.yvalues.length);
			for (int i=this.yvalues.length; i <= series; i++)
			{
	    		tmp[i] = null;
			}
			this.yvalues = tmp;
			this.yvalues[series] = yvalues;
			final int upd = 12;
			updateChart(upd, 0,0);
    	}
    	else
		{
			this.yvalues[series] = yvalues;
			final int nvu = 1;
			updateChart(nvu, series, 0);
		}
    }

    /**
     * Any exception from building or firing the event is printed to System.out and not rethrown,
     * so a failing listener does not undo the change just made.
     */
    protected void updateChart(int type, int series, int needtypeval)
    {
		try
		{
	    	ChartDataEvent cde = new ChartDataEvent(this, type, series, needtypeval);
	    	fireChartDataEvent(cde);
		}
		catch (Exception e)
		{
	    	e.printStackTrace(System.out);
		}
    }

// private variables

    // generation data
    private static final String commentLine1 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key167") + NL;
    /**
     * Each line starts with '#', the character the default interpreter treats as the start of a
     * comment, and ends with a newline.
     */
    private static final String commentLine2 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key168") + NL;
    private static final String commentLine3 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key169") + NL;
    private static final String commentLine4 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key170") + NL;

    /**
     * Four series of five y values each, used as the sample data for the no-argument constructor.
     */
    protected static double [][]defaultY = {{20,22,19,24,25},
				     {8,12,10,12,15},
				     {10,16,17,15,23},
				     {16,19,15,22,18}};

}
