package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;

/**
 * Keeps the chart labels of a chart: the labels added by the application, the dwell labels shown
 * as the mouse moves, and the labels generated for the points of a data view.
 * JCDefaultChartLabelManager is the one a chart makes when none is set.
 */
public interface JCChartLabelManager
{
	public void setParentChart(JCChart chart);

	public JCChart getParentChart();

	/**
	 * Draws the lines that join labels to what they are attached to.
	 */
	public void paintConnectors(Graphics gc);

	public void addChartLabel(JCChartLabel label);

	public void removeChartLabel(JCChartLabel label);

	public int getNumChartLabels();

	public void removeAllChartLabels();

	public JCChartLabel getChartLabels(int index);

	public void setChartLabels(int index, JCChartLabel label);

	public List<JCChartLabel> getChartLabels();

	public void setChartLabels(List<JCChartLabel> labels);

	public void addToDwellLabels(JCChartLabel label);

	public void removeFromDwellLabels(JCChartLabel label);

	/**
	 * Finds the dwell label to show for the mouse at x, y; returns true if it changed.
	 */
	public boolean locateCurrentDwellLabel(int x, int y);

	public Point getCurrentDwellLabelAttachPoint();

	public JComponent getCurrentDwellLabelComponent();

	public JCChartLabel getCurrentDwellLabel();

	public void markAllChartLabelsForRecalc();

	public void recalcChangedChartLabels();

	public JCChartLabel[][] getAutoLabelList(ChartDataView cdv);

	public void generateAutoLabels(ChartDataView cdv);

	public String createAutoLabelText(ChartDataView cdv, int series, int point);

	public void setAutoLabelText(ChartDataView cdv, int series, int point);

	public void addAutoLabels(ChartDataView cdv, int series, int point);

	public void removeAutoLabels(ChartDataView cdv, int series, int point);

	public void removeAutoLabels(ChartDataView cdv);

	public void clearAutoLabels(ChartDataView cdv);

	/**
	 * Redraws or lays out the chart again as the change flags ask.
	 */
	public void updateParent(int changeFlags);

	/**
	 * Returns true if a label holds image map information.
	 */
	public boolean hasImageMapInfo();
}
