package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * A data editor supporting a list of the series within
 * a chart data view.
 *
 */

public class ChartDataList extends OutlinedPropertyPage {
	private ChartDataView view = null;

	public String[] getOutlineDesc() {
		return seriesOutline;
	}

	public Object getObject(){ return view; }

	/**
	 * A chart is redirected to its first data view. A data view fills the tree. A series is
	 * ignored. Anything else refreshes the editor.
	 */
	public void setObject(Object source){
		// Handle a JCChart
		if (source instanceof JCChart) {
			setObject( ((JCChart)source).getDataView(0) );
		} else {
			// Set the new view and fill the tree
			if (source instanceof ChartDataView){
				view = (ChartDataView)source;
				if (view != null){
					int numSets = view.getNumSeries();
					// Setup the chart title
					String label = ""+
						numSets + " " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138") + ":";
					// For a view with 3 series the title reads "3 <bundle text>:".
					title.setText(label);
					// Set the tree
					int i;
					for (i = 0; i < numSets; i++){
						ChartDataViewSeries series = view.getSeries(i);
						label = series.getName();
						// An unnamed series is labelled with the bundle text plus its index, such
						// as the text followed by 2 for the third series.
						if (label == null || label.equals("")) label = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key138") + i;
						setNode(tree.getRoot(), label, i, series);
					}
					// After the loop i equals numSets, so one more node with no label and no data
					// follows the last series.
					setNode(tree.getRoot(), null, i, null);
				}
			// Handle a series value being passed in
			} else if (source instanceof ChartDataViewSeries){
				// Do nothing... we do not currently support this being passed in
			} else {
				// Pass the editor the view, then the selected data
				if (view != null && editor != null){
					editor.setObject(view);
					Object ud = getSelectedData();
					if (ud != null) editor.setObject(ud);
				}
			}

			// Runs for every non-chart source, including an ignored series.
			initSelection(true);
		}
	}

	/**
	 * The main method for testing the page.
	 *
	 * @param args this is not used
	 */
	public static void main(String[] args){
		JFrame frame;
		// Uses the custom frame class if it loads, otherwise a plain JFrame.
		try {
			Class newclass =
				Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)newclass.newInstance();
		} catch (Exception ex) {
			System.out.println(ex);
			frame = new JFrame();
		}
		frame.setTitle(getPageTitle());

		ChartDataList chartDataList = new ChartDataList();
		chartDataList.setBackground(Color.lightGray);
		chartDataList.init();
		chartDataList.setObject(new JCChart());
		frame.getContentPane().add(chartDataList);
		frame.pack();
		Dimension bigness = chartDataList.getPreferredSize();
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}
	/**
	 * Gets this property page title.
	 *
	 * @return the page title
	 */
	public static String getPageTitle(){
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key176");
	}

	public static String getPageName(){
		return "ChartDataList";
	}
}
