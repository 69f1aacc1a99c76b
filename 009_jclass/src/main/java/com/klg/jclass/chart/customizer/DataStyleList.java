/*
 * Fills an outline tree with one node per series of a chart data view, each node carrying that
 * series' chart style, and then hands the view to the page's editor. setObject is the entry point:
 * it reduces a JCChart to its first data view, shows the series count in the title, and adds one
 * more node for the style of the other slice in pie charts. The selection is set up before the
 * editor receives the view.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCPieChartFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 * Customizer page that lists the chart styles of a data view in an outline
 * and edits the selected one.
 */

public class DataStyleList extends OutlinedPropertyPage {

	private ChartDataView view = null;

	public String[] getOutlineDesc() {
		return dataStyleOutline;
	}

	public Object getObject() {
		return view;
	}

	/**
	 * Receives a JCChart or ChartDataView object.
	 */
	public void setObject(Object source) {
		if (source instanceof JCChart) {
			// A chart is handled by the recursive call with its first data view.
			setObject(((JCChart) source).getDataView(0));
		} else if (source instanceof ChartDataView) {
			view = (ChartDataView) source;
			List series = view.getSeries();
			// The title uses one bundle string when there is exactly one series and another for
			// any other count, including zero, and then a colon.
			String label = "" + series.size() + " " + (series.size() == 1 ?
					JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key117") : JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key142")) + ":"; 
			title.setText(label);
			int i = 0;
			for(Iterator iter = series.iterator(); iter.hasNext();) {
				ChartDataViewSeries thisSeries = (ChartDataViewSeries) iter.next();
				JCChartStyle style = thisSeries.getStyle();
				String seriesLabel = thisSeries.getLabel();
				// Labelled series are shortened by reduceText; an unlabelled series gets a bundle
				// string followed by its index, such as index 2 for the third.
				if (seriesLabel != null) {
					setNode(tree.getRoot(), reduceText(seriesLabel), i, style);
				} else {
					setNode(tree.getRoot(), JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key117") + " " + i, i, style);
				}
				i++;
			}

			// pie charts get an extra node for the "other" slice style
			if (view.getChartType() == JCChart.PIE) {
				// Type PIE must carry a JCPieChartFormat, or this cast throws.
				JCPieChartFormat format = (JCPieChartFormat)view.getChartFormat();
				String seriesLabel = format.getOtherLabel();
				if (seriesLabel != null) {
					setNode(tree.getRoot(), reduceText(seriesLabel), i, format.getOtherStyle());
				} else {
					setNode(tree.getRoot(), JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key143"), i,	format.getOtherStyle());
				}
				// A node with null text and style follows the last real one. With three series in
				// a pie chart, nodes 0 to 2 hold the series, 3 holds the other slice and 4 is
				// null; without a pie, the null node is node 3.
				setNode(tree.getRoot(), null, i + 1, null);
			} else {
				setNode(tree.getRoot(), null, i, null);
			}
			initSelection(true);
			
			
			// Only a ChartDataView reaches this point, because a JCChart recurses above, so the
			// editor always gets the view.
			editor.setObject(source);
		}
	}

	public static void main(String[] args) {
		JFrame frame = null;
		try {
			// Uses the customizer frame class if it loads by name, and falls back to a plain
			// JFrame otherwise.
			Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)frameClass.newInstance();
		}
		catch(Exception ex) {
			System.out.println(ex);
			frame = new JFrame();
		}
		frame.setTitle(getPageTitle());

		DataStyleList dataStyleList = new DataStyleList();
		dataStyleList.setBackground(Color.lightGray);
		dataStyleList.init();
		dataStyleList.setObject(new JCChart());
		frame.getContentPane().add(dataStyleList);
		
		frame.pack();
		Dimension bigness = dataStyleList.getPreferredSize();
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}

	public static String getPageTitle() {
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key144");
	}

	public static String getPageName() {
		return "DataStyleList";
	}

}
