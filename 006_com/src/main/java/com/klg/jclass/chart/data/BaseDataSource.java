package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataManageable;
import com.klg.jclass.chart.ChartDataManager;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.Serializable;

/**
 * Data model holding y series and either one shared x series or one x series per y series.
 */
public class BaseDataSource extends ChartDataSupport
                            implements ChartDataModel, LabelledChartDataModel,
							           HoleValueChartDataModel, ChartDataManageable,
									   Serializable
{
	protected double[][]        xvalues = null;
	protected double[][]        yvalues = null;
	protected String            name = null;
	protected String[]          seriesLabels = null;
	protected String[]          pointLabels  = null;
	/**
	 * Double.MAX_VALUE is the default marker; the string builder writes no HOLE header for it.
	 */
	protected double            holeValue = Double.MAX_VALUE;
    protected boolean cloneArrays = false;


	/**
	 * Returns the xseries at the specified series index.
	 *
	 * @param seriesIndex the index of the xseries
	 * @return a double array containing the points of the xseries
	 */
	public double[] getXSeries(int seriesIndex)
	{
		if(xvalues == null)
			return null;
		if(xvalues.length <= 0 )
			return null;
		// An index past the end falls back to x series 0, so a single stored x series serves every
		// y series. A negative index throws.
		if( seriesIndex >= xvalues.length )
			return cloneCheck(xvalues[0]);
		return cloneCheck(xvalues[seriesIndex]);
	}

	/**
	 * Returns the yseries at the specified series index.
	 *
	 * @param seriesIndex the index of the yseries
	 * @return a double array containing the points of the yseries
	 */
	public double[] getYSeries(int seriesIndex)
	{
		// An index past the end gives null, not an exception; a negative index throws.
		if(yvalues == null ||
		   seriesIndex >= yvalues.length)
			return null;
		return cloneCheck(yvalues[seriesIndex]);
	}

	/**
	 * Determines the number of series to be rendered.
	 *
	 * @return the total number of series for this dataset
	 */
	public int getNumSeries()
	{
		// The series count comes from the y values only; x values may hold fewer arrays.
		if(yvalues == null)
			return 0;
		return yvalues.length;
	}

	/**
	 * Returns the point labels for this dataset if available.
     *
     * @return the point labels for this model
	 */
	public String[] getPointLabels()
	{
		return cloneCheck(pointLabels);
	}

	/**
	 * Returns the series labels for this dataset if available.
     *
     * @return the series labels for this model
	 */
	public String[] getSeriesLabels()
	{
		return cloneCheck(seriesLabels);
	}

	/**
	 * Returns the name for this datasource if available.
	 * @return the name of the data source
	 */
	public String getDataSourceName()
	{
		return name;
	}

	/**
	 * Return the <i>hole</i> value for this data source.
	 * @return the value that marks a hole in the data
	 */
	public double getHoleValue()
	{
		return holeValue;
	}

    /**
     * Returns the ChartDataManager for this ChartDataModel.
     *
     * @return the ChartDataManager for this ChartDataModel
     */
    public ChartDataManager getChartDataManager()
    {
        return (ChartDataManager) this;
    }


    /**
     * Set the cloning behavior for the getXSeries(), getYSeries(),
     * etc methods.  If set to true, each method will return a clone of
     * the actual series.
     *
     */
    public void setCloneArrays(boolean ca)
    {
        cloneArrays = ca;
    }

    /**
     * Return whether to clone the data arrays when returning.
     */
    public boolean getCloneArrays()
    {
        return cloneArrays;
    }

    /**
     * Without cloning, the stored array itself is returned, so callers that change it change this
     * data source. A clone is a new array each call.
     */
    protected double[] cloneCheck(double[] a)
    {
        if (cloneArrays && a != null)
            return (double[])a.clone();
        else
            return a;
    }

    protected String[] cloneCheck(String[] a)
    {
        if (cloneArrays && a != null)
            return (String[])a.clone();
        else
            return a;
    }

}
