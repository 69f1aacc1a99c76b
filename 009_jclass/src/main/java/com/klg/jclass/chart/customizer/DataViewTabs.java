package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

/**
 * Tabbed pages that edit one data view. Given a chart, they edit its first data view.
 */
public class DataViewTabs extends TabbedPropertyPage
{
	protected ChartDataView view = null;

	public Object getObject()
	{
		return view;
	}

	/**
	 * Receives a ChartDataView or a JCChart; the current page is then shown the view.
	 */
	public void setObject(Object source)
	{
		if (source instanceof JCChart) {
			view = ((JCChart)source).getDataView(0);
		} else if (source instanceof ChartDataView) {
			view = (ChartDataView)source;
		}
		updateCurrentPage();
	}

	public static String getPageName()
	{
		return "DataViewTabs";
	}
}
