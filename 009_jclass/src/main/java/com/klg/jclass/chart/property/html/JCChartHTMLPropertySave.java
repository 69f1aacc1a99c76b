/*
 * Saves chart-level settings as HTML parameters, overriding the base saver's header, data view,
 * chart label and event trigger steps. Data views and labels get numbered names that are also
 * listed as "dataName" and "labelName" parameters, so a loader can find each one by its index. The
 * header step writes nothing in this format.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;

import java.util.ListIterator;

public class JCChartHTMLPropertySave extends JCChartPropertySave {

    protected void saveHeader(PropertyPersistorModel prop,int tab) {
    }

    protected void saveDataView(ChartDataView view, ChartDataView defaultView, String numString,
                                                PropertyPersistorModel prop, String name, int tab) {
        // With numString "2" this gives name + "data2". An empty numString writes no dataName
        // entry.
        String dvName = name + "data" + numString;
        if ((numString != null) && (numString.length() > 0)) {
            prop.writeProperty(name,"dataName" + numString,tab,dvName);
        }
        super.saveDataView(view,defaultView,numString,prop,name,tab);
    }

    protected void saveChartLabels(PropertyPersistorModel prop,String name,int tab) {
        int indexNum = 1;

        JCChartLabelManager mn = chart.getChartLabelManager();
        if ((mn == null) || (mn.getChartLabels() == null)) {
            return;
        }

        JCChartLabel dflt = new JCChartLabel();
        for (ListIterator li = mn.getChartLabels().listIterator(); li.hasNext();) {
            JCChartLabel lbl = (JCChartLabel) li.next();
            // PropertySaveFactory.refresh runs only for the first label, before any label
            // properties are written.
            if (indexNum == 1) {
                PropertySaveFactory.refresh(prop,lbl,dflt,"label" + indexNum + ".");
            }
            // Labels are numbered from 1 as "label1", "label2" and so on, and each label's
            // properties are saved under "label<n>." against a fresh default JCChartLabel.
            prop.writeProperty(name, "labelName" + indexNum, tab,"label" + indexNum);
            PropertySaveFactory.save(prop,lbl,dflt,"label" + indexNum + ".",tab);
            indexNum++;
        }
        // indexNum ends one past the last label, so three labels give lastLabelIndex 3 and no
        // labels give 0.
        prop.writeProperty(name, "lastLabelIndex",tab, ""+(indexNum - 1));
    }

    protected void saveEventTriggers(PropertyPersistorModel prop,String name,int tab) {

        if (chart == null) {
            return;
        }

        for (int i = 0; i < chart.getNumTriggers(); i++) {
            EventTrigger et = chart.getTrigger(i);
            if (et == null) {
                continue;
            }

            String[] strings = JCChartEnumMappings.trigger_strings;

            int[] values = JCChartEnumMappings.trigger_values;

            // The action and the modifiers are each turned into strings through parallel string
            // and value tables. A trigger named T with modifiers M is written as "TTrigger" = M.
            String triggerName = JCTypeConverter.fromEnum(et.getAction(), strings, values);

            strings = JCChartEnumMappings.eventMod_strings;

            values = JCChartEnumMappings.eventMod_values;

            String modName = JCTypeConverter.fromEnum(et.getModifiers(), strings, values);

            prop.writeProperty(name, triggerName + "Trigger", tab, modName);
        }

        // Each key is written only when it differs from the default chart's key.
        if (chart.getResetKey() != defaultChart.getResetKey()) {
            prop.writeProperty(name, "resetKey", tab, new Integer(chart.getResetKey()));
        }

        if (chart.getCancelKey() != defaultChart.getCancelKey()) {
            prop.writeProperty(name, "cancelKey", tab, new Integer(chart.getCancelKey()));
        }

    }

}
