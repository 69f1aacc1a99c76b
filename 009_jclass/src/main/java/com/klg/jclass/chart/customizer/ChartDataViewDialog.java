package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * A data editor for chart data.
 * 
 */

public class ChartDataViewDialog extends JAddRemoveDialog {
	private JCChart preview = null;
	private JCChart chart = null;
	private ChartDataView view = null;

	public ChartDataViewDialog() {
		super();
	}

	/**
	 * Null and anything other than a ChartDataView are ignored. The preview is updated only once
	 * it exists.
	 */
	public void setObject(Object source){
		if (source == null) return;
		// Handle the ChartDataView source objects
		if (source instanceof com.klg.jclass.chart.ChartDataView){
			view = (ChartDataView)source;
			editor.setObject(source);
			if (preview != null) preview.setDataView(0, view);
		}
	}
	/**
	 * The model is used only to copy 3D settings into the preview when the preview is first built.
	 */
	public void setModel( Object model ) {
		if ( model instanceof JCChart ) {
			chart = (JCChart)model;
		}
	}
	public Object getValue(){ return view; }

	/**
	 * This editor supports a preview.
	 */
	public boolean hasPreview(){ return true; }
	/**
	 * Show a preview chart for this data.
	 */
	public void showPreview(){
		// The preview is built once. Later calls only hand it the current view.
		if (preview == null){
			preview = new JCChart();
			// Set the preview to the same rotation as the chart we are customizing
			if ( chart != null ) {
				preview.getChartArea().setDepth(chart.getChartArea().getDepth());
				preview.getChartArea().setRotation(chart.getChartArea().getRotation());
				preview.getChartArea().setElevation(chart.getChartArea().getElevation());
			}
			// Add preview to dialog and resize so it will fit
			add("South", preview);
			// Resizes the dialog after adding the preview so the new South component fits.
			resizeFrame(this);
		}
		// Redraw the added preview
		preview.setDataView(0, view);
	}

	/**
	 * The main method for testing the page.
	 *
	 * @param args this is not used
	 */
	public static void main(String[] args){
		JFrame frame;
		try {
			Class newclass =
				Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)newclass.newInstance();
		} catch (Exception ex) {
			System.out.println(ex);
			frame = new JFrame();
		}
		frame.setTitle(getPageTitle());

		ChartDataViewDialog chartDataViewDialog = new ChartDataViewDialog();
		chartDataViewDialog.setBackground(Color.lightGray);
		chartDataViewDialog.init();
		frame.getContentPane().add(chartDataViewDialog);
		frame.pack();
		Dimension bigness = chartDataViewDialog.getPreferredSize();
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}
	/**
	 * Gets this property page title.
	 *
	 * @return the page title
	 */
	public static String getPageTitle(){
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key300");
	}

	public static String getPageName(){
		return "ChartDataViewDialog";
	}
}
