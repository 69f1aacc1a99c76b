/*
 * Saves a TimeLineState to a PropertyPersistorModel, writing only the values that differ from a
 * default TimeLineState. setSource and setDefault must both receive TimeLineState objects before
 * saveProperties runs; if either is missing, saveProperties prints a message and writes nothing.
 * The label, clearState and visibleInLegend values go inside a "timeline-state" block. The chart
 * style and each data range are then handed to PropertySaveFactory, and HTML output also gets flag
 * and count properties.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataRange;
import com.klg.jclass.chart.TimeLineState;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

import java.util.List;

public class TimeLineStatePropertySave implements PropertySaveModel {
    protected TimeLineState state;
    protected TimeLineState defaultState;

    public TimeLineStatePropertySave() {
    }

    /**
     * Arguments that are not TimeLineState objects are ignored, so any earlier source stays in
     * place.
     */
    public void setSource(Object src) {
        if (src instanceof TimeLineState) {
            state = (TimeLineState)src;
        }
    }

    public void setDefault(Object def) {
        if (def instanceof TimeLineState) {
            defaultState = (TimeLineState)def;
        }
    }

    /**
     * Always returns true, so any persistor is accepted.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        return true;
    }

    public void saveProperties(PropertyPersistorModel prop,
                               String name,
                               int tab) throws JCIOException {
        // Both the source and the default are needed, because every property below is compared
        // against the default.
        if (state == null  || defaultState == null) {
			System.out.println("FAILURE: No timeline state set");
			return;
		}

		// writeBegin returns the indent level used for the properties nested inside the block.
		int newTab = prop.writeBegin("timeline-state", tab);

        String label = state.getLabel();
        String defLabel = defaultState.getLabel();
        // This is a null-safe inequality test. A label of "A" against a null default is written,
        // and two null labels are not.
        if (label != null ? !label.equals(defLabel) : defLabel != null) {
            prop.writeProperty(name, "label", newTab,
                               prop.expandText(state.getLabel()));
        }

        boolean clearState = state.isClearState();
        if (clearState != defaultState.isClearState()) {
            prop.writeProperty(name, "clearState", newTab, clearState);
        }

        boolean visibleInLegend = state.isVisibleInLegend();
        if (visibleInLegend != defaultState.isVisibleInLegend()) {
            prop.writeProperty(name, "visibleInLegend", newTab, visibleInLegend);
        }
		// Calls writeEnd with no tag at the outer tab once the simple properties are done; the
		// named block is closed at the very end.
		prop.writeEnd(null, tab, true, true);

        JCChartStyle chartStyle = state.getChartStyle();
        if (chartStyle != null) {
            // assume that default chart style is default value for chart, which is used to simplify output.
            JCChartStyle defStyle = new JCChartStyle();
            PropertySaveFactory.save(prop, chartStyle, defStyle, name, tab);
            if (prop.getType().equals("HTML")) {
                prop.writeProperty(name, "hasChartStyle", tab, "true");
            }
        }

        List<JCDataRange> dataRanges = state.getDataRanges();
        // getDataRanges must return a non-null list here, because size() is called on it directly.
        if (dataRanges.size() > 0)
        {
            int count = 0;
            for(JCDataRange dataRange : dataRanges) {
                // Ranges are prefixed from 0 and count is post-incremented. With name "tl." and
                // two ranges, the prefixes are "tl.data-range0." and "tl.data-range1.", and count
                // ends at 2.
                PropertySaveFactory.save(prop, dataRange, new JCDataRange(), name + "data-range" + count++ + ".", tab);
            }
            if (prop.getType().equals("HTML")) {
                prop.writeProperty(name, "numDataRanges", newTab, ""+count);
            }
        }
		// Closes the "timeline-state" block that was opened with writeBegin.
		prop.writeEnd("timeline-state", tab, true, false);
    }

}
