/*
 * Symbol-style page bound to one TimeLineState. setObject loads the symbol style of the state's
 * chart style into the inherited editors, and updateChart writes symbolStyle back to it.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.TimeLineState;

public class TimeLineStateSymbolStylePage extends GeneralSymbolStylePage {
    protected void updateChart() {
        if (timeLineState != null) {
            timeLineState.getChartStyle().setSymbolStyle(symbolStyle);
        }
    }

    public Object getObject() {
        return timeLineState;
    }

    public void setObject(Object source) {
        // Other sources leave the previous state and editors unchanged.
        if (source instanceof TimeLineState) {
            timeLineState = (TimeLineState) source;
            symbolStyle = timeLineState.getChartStyle().getSymbolStyle();
            updatePropertyEditors(symbolStyle);
        }
    }

    public static String getPageName() {
        return "TimeLineStateSymbolStylePage";
    }

    protected TimeLineState timeLineState;
}
