package com.klg.jclass.chart.customizer;

import java.beans.Customizer;

/**
  * <code>JCChartCustomizer</code> is the customizer class for a JCChart.
  * It extends the ChartCustomizer class.
  */
public class JCChartCustomizer extends ChartCustomizer implements Customizer {
	public JCChartCustomizer() {
		super();
	}

	/**
	 * Delegates to ChartCustomizer with no added behaviour.
	 */
	public void setObject(Object _object) {
		super.setObject(_object);
	}
}
