/*
 * Fill-style page bound to one TimeLineState. setObject copies the fill style of the state's chart
 * style into the inherited fillStyle and editors. updateChart stores fillStyle back into that same
 * chart style. A source that is not a TimeLineState resets the editors but keeps the previous
 * state reference.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.TimeLineState;

public class TimeLineStateFillStylePage extends FillStylePage {
    public TimeLineStateFillStylePage() {
    }

    public Object getObject() {
        return timeLineState;
    }

    public void setObject(Object source) {
        if (source instanceof TimeLineState) {
            timeLineState = (TimeLineState) source;
            // Set initial GUI;
            fillStyle = timeLineState.getChartStyle().getFillStyle();
            // When the chart style has no fill style, the editors are left as they were.
            if (fillStyle != null) {
                timeLineState.getChartStyle().setFillStyle(fillStyle);
                fillColor.setValue(fillStyle.getColor());
                fillBackColor.setValue(fillStyle.getBackground());
                fillPattern.setValue(new Integer(fillStyle.getPattern()));
                // With no image set, the image editor is given the "*.gif" file pattern in place
                // of an image name.
                if (fillStyle.getImage() == null) {
                    fillImage.setValue("*.gif");
                } else {
                    setFillImageValue(fillStyle);
                }
            }
        } else {
            resetEditors();
        }
    }

    protected void updateChart() {
        // Nothing is written until setObject has supplied a state.
        if (timeLineState != null) {
            timeLineState.getChartStyle().setFillStyle(fillStyle);
        }
    }

    public static String getPageName() {
        return "TimeLineStateFillStylePage";
    }

    protected TimeLineState timeLineState = null;

}
