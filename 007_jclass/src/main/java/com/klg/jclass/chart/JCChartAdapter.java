package com.klg.jclass.chart;

/**
* JCChartAdapter implements the JCChartListener interface.
* This adapter is provided for convenience.
* @see JCChart
* @see JCChartEvent
* @see JCChartListener
*/
public class JCChartAdapter
    implements JCChartListener
{

    /**
     * The bodies are empty so a subclass overrides only the callbacks it needs.
     */
    public void changeChart( JCChartEvent evt )
    {
    }

    public void paintChart( JCChart chart )
    {
    }
}
