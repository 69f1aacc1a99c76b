package com.klg.jclass.chart;

/**
 * An specialized PickShape for the Pie. 
 * A class implementing ProcessShapePie can be used for picking. 
 * Any methods with distance computations have been overridden.
 * 
 */
public class PickShapePie extends PickShape implements ProcessShapePie
{
	protected PieData pieData = null;

	public PickShapePie(Picker picker)
	{
		// Neither series nor marker picking is on, so only fills record a distance.
		super(picker, false, false);
	}

	/**
	* Get the pie data.
	*
	* @return Pie data
	*/
	public PieData getPieData()
	{
		return pieData;
	}

	/**
	* Set the pie data.
	*
	* @param pd Pie data
	*/
	public void setPieData(PieData pd)
	{
		pieData = pd;
	}

  	/**
	*  In pick mode lines are ignored.
	*
	* @param x1 Line point
	* @param y1 Line point
	* @param x2 Line point
	* @param y2 Line point
	*/
	public void drawLine(double x1, double y1, double x2, double y2){}
	
	public void drawArc(double x, double y, double width, double height, double startAngle, double arcAngle) {}
	
	public void drawCircle(double xCenter, double yCenter, double r){}
	
}
