/*
 * Fills the TimeLineState given through setSource with a label, two flags, an optional chart style
 * and any number of data ranges, all read from a property source under a key prefix. The chart
 * style and each data range are loaded by separate loaders found through PropertyLoadFactory: the
 * style under the same prefix, and each range under its own numbered prefix. The flags are passed
 * through toBoolean with their current values as fallback.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataRange;
import com.klg.jclass.chart.TimeLineState;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;

/**
 * Load TimeLineState object.
 */
public class TimeLineStatePropertyLoad implements PropertyLoadModel {
    protected TimeLineState timeLineState;

    /**
     * Load properties for the TimeLineState.
     * @param prop property access model.
     * @param name base name of the properties.
     */
    public void loadProperties(PropertyAccessModel prop, String name)
        throws JCIOException {
        if (timeLineState == null) {
            System.out.println("FAILURE: No timeline state set");
            return;
        }

        String pval;
        boolean boolVal;

        //
        // load the properties
        //

        // label
        pval = prop.getProperty(name + "label");
        // Set even when the key is absent, so a missing label replaces the current one with null.
        timeLineState.setLabel(pval);

        // clearState
        pval = prop.getProperty(name + "clearState");
        boolVal = JCTypeConverter.toBoolean(pval, timeLineState.isClearState());
        timeLineState.setClearState(boolVal);

        // visibleInLegend
        pval = prop.getProperty(name + "visibleInLegend");
        boolVal = JCTypeConverter.toBoolean(pval, timeLineState.isVisibleInLegend());
        timeLineState.setVisibleInLegend(boolVal);

        // hasChartStyle
        pval = prop.getProperty(name + "hasChartStyle");
        // Only presence matters: any value, including "false", creates a new style, and absence
        // clears the style to null.
        if (pval != null) {
            JCChartStyle chartStyle = new JCChartStyle();
            PropertyLoadFactory.load(prop, chartStyle, name);
            timeLineState.setChartStyle(chartStyle);
        } else {
            timeLineState.setChartStyle(null);
        }

        // dataRanges
        pval = prop.getProperty(name + "numDataRanges");
        if (pval != null) {
            int numDataRanges = new Integer(pval);
            // With prefix "s." and numDataRanges 2, ranges are loaded from "s.data-range0." and
            // "s.data-range1." and added to any ranges the state already holds.
            for (int i = 0; i < numDataRanges; ++i) {
                JCDataRange dataRange = new JCDataRange();
                timeLineState.addDataRange(dataRange);
                PropertyLoadFactory.load(prop, dataRange,
                    name + "data-range" + i + ".");
            }
        }
    }

    /** 
     * Set source object.
     */
    public void setSource(Object src) {
	if (src instanceof TimeLineState) {
	    timeLineState = (TimeLineState)src;
	}
    }
}
