package com.klg.jclass.chart;

abstract class ActionHandler
{
	JCChartArea parent = null;

	/**
	  * Set the chart area this handler works on.
	  */
	protected void setParent(JCChartArea p)
	{
		parent = p;
	}

	abstract void start(int data, int series);

	abstract void animate(int data, int series);

	abstract void reanimate(int data, int series);

	abstract void end(int data, int series);

	/**
	  * Get the parent chart from our chartarea
	  */
	protected JCChart getChart()
	{
		if (parent == null)
		{
			return null;
		}
		// The chart area's container must be a JCChart, otherwise the cast throws.
		return (JCChart)parent.getParent();
	}

	static ActionHandler makeHandler(int triggerEnum, JCChartArea pr)
	{
		// triggers 6 and 4 have no handler class
		if (triggerEnum == 6 || triggerEnum == 4)
		{
			return null;
		}

		ActionHandler rval = null;
		try {
			// The class name is the package plus the table entry plus "Handler"; the table is
			// indexed one past the trigger value.
			String name = "com.klg.jclass.chart."+JCChartEnumMappings.trigger_strings[triggerEnum+1]+"Handler";
			rval = (ActionHandler)Class.forName(name).newInstance();
		}
		catch (Exception e) {
			// Any failure, such as a missing class or a wrong type, is printed and gives null, so
			// callers must handle a null handler.
			e.printStackTrace (System.out);
			return null;
		}
		rval.setParent(pr);

		return rval;
	}
}
