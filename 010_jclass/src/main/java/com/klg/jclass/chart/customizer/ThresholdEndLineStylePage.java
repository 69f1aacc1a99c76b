package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCThreshold;

public class ThresholdEndLineStylePage extends GeneralLineStylePage {

    protected JCThreshold threshold = null;

    /**
     * Does nothing until setObject() has received a JCThreshold.
     */
    protected void updateChart() {
            if (threshold != null) {
                    threshold.setEndLineStyle(lineStyle);
            }
    }

    /**
     * Returns the object that this component is showing.
     */
    public Object getObject() {
            return threshold;
    }

    /**
     * Sets the object that this component is supposed to be showing.
     * @param source JCThreshold for this editor.
     */
    public void setObject(Object source) {
	    // Any other source is ignored, and the previously shown threshold and editors are kept.
	    if (source instanceof JCThreshold) {
		    threshold = (JCThreshold)source;
		    // The editors are filled from the threshold's current end line style, not from a new
		    // style.
		    lineStyle = threshold.getEndLineStyle();
		    updatePropertyEditors(lineStyle);
	    }
    }

    public static String getPageName() {
	return "ThresholdEndLineStylePage";
    }
}
