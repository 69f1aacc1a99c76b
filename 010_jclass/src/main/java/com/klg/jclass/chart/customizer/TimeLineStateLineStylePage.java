/*
 * Line-style page bound to one TimeLineState. setObject loads the line style of the state's chart
 * style into the inherited editors, and updateChart stores lineStyle back there.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.TimeLineState;

public class TimeLineStateLineStylePage extends GeneralLineStylePage {
    protected void updateChart() {
        if (timeLineState != null) {
            timeLineState.getChartStyle().setLineStyle(lineStyle);
        }
    }

    public TimeLineStateLineStylePage() {
    }

    public Object getObject() {
        return timeLineState;
    }

    public void setObject(Object source) {
        // Other sources are ignored, so the previous state and editor values stay.
        if (source instanceof TimeLineState) {
            timeLineState = (TimeLineState) source;
            lineStyle = timeLineState.getChartStyle().getLineStyle();
            updatePropertyEditors(lineStyle);
        }
    }

    public static String getPageName() {
        return "TimeLineStateLineStylePage";
    }

    protected TimeLineState timeLineState = null;
}
