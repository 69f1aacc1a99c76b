/*
 * Creates automatic labels as the default manager does, then turns off dwell on each one and makes
 * its component opaque. JCServerChart loads this class by name as its label manager.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDefaultChartLabelManager;

public class JCServerChartLabelManager extends JCDefaultChartLabelManager {

protected JCChartLabel createAutoLabel (String name, ChartDataViewSeries cdr, int point){
	JCChartLabel label = super.createAutoLabel (name, cdr, point);
	label.setDwellLabel (false);
	label.getComponent().setOpaque(true);
	return label;
}
}
