package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCDataThreshold;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

import java.util.List;

/**
 * Class to load the {@link com.klg.jclass.chart.ChartDataViewSeries}
 * properties from a persistent format.
 */
public class ChartDataViewSeriesPropertyLoad implements PropertyLoadModel {
	
	/**
	 * Null until setSource receives a ChartDataViewSeries. It must be set before loadProperties.
	 */
	protected ChartDataViewSeries series = null;
	
	/**
	* Method to set the source of the object.
	*/
	public void setSource(Object o) {
		if (o instanceof ChartDataViewSeries) {
			series = (ChartDataViewSeries)o;
		}
	}

	/**
	* Set all properties needed to restore the current configuration
	* @param prop interface to save and restore property
	* @param name name of the property
	*/
	public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
		String pval; // Property Value

		pval = prop.getProperty(name+"name");	 		
		if (pval!=null) {
			series.setName(pval);
		}
	 	pval = prop.getProperty(name+"visible");
	 	// The current value is passed as the fallback when the property is absent.
	 	series.setVisible(JCTypeConverter.toBoolean(pval, series.isVisible()));
	 	pval = prop.getProperty(name+"included");
	 	series.setIncluded(JCTypeConverter.toBoolean(pval, series.isIncluded()));
	 	pval = prop.getProperty(name+"visibleInLegend");
	 	boolean v = JCTypeConverter.toBoolean(pval, series.isVisibleInLegend());
	 	series.setVisibleInLegend(v);
	 	pval = prop.getProperty(name+"firstPoint");
	 	if (pval!=null) series.setFirstPoint(JCTypeConverter.toInt(pval, series.getFirstPoint()));	 		
	 	pval = prop.getProperty(name+"lastPoint");
	 	if (pval!=null) series.setLastPoint(JCTypeConverter.toInt(pval, series.getLastPoint()));	 		 			    
	 	pval = prop.getProperty(name+"label");
	 	// The label is set only when it differs from the current one.
	 	if (pval!=null && !pval.equals(series.getLabel())) {
	 		series.setLabel(pval);
	 	}	 		
	 	pval = prop.getProperty(name+"trackLabel");
	 	if (pval!=null && !pval.equals(series.getTrackLabel())) {
	 		series.setTrackLabel(pval);
	 	}
	 	// Loading the series data thresholds
		pval = prop.getProperty(name+"numThresholds");
		if (pval!=null) {
			// A non-numeric count throws NumberFormatException. A count of zero or less loads
			// nothing.
			int numThresholds = new Integer(pval).intValue();
			List<JCDataThreshold> thresholds = series.getDataThresholds();
			int thresholdCount = thresholds.size();
			// Existing thresholds are updated in place by index, and missing ones are appended.
			// Existing thresholds beyond the count are left untouched. Keys are zero-based, e.g.
			// "data-threshold0.".
			for (int i = 0; i < numThresholds; i++) {
				JCDataThreshold threshold;
				if (i < thresholdCount) {
					threshold = series.getDataThreshold(i);
				} else {
					threshold = new JCDataThreshold();
					series.addDataThreshold(threshold);
				}
				PropertyLoadFactory.load(prop, threshold, name + "data-threshold" + i + ".");
			}
		}
	}				
}
// End ChartDataViewSeriesPropertyLoad.java
