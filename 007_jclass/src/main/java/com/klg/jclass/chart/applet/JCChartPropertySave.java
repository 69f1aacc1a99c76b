/*
 * Writes a JCChart as key/value properties in the layout that JCChartPropertyLoad reads back,
 * comparing most values against a default chart; setSource and setDefault must both be given a
 * JCChart first. Triggers are always written. Layout hints are written whenever they are set, and
 * other settings only when they differ. Views are named data, data1, data2 and so on, with
 * "dataNameN" entries for every view after the first. Labels become label1, label2 and so on,
 * followed by a "lastLabelIndex" that bounds the loader's scan.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Rectangle;
import java.util.ListIterator;

import javax.swing.JComponent;

public class JCChartPropertySave
    extends ComponentPropertySave
{
    protected JCChart chart         = null;
    protected JCChart defaultChart = null;

    public JCChartPropertySave()
    {
    }

    protected void saveEventTriggers(PropertyPersistorModel source, String prefix)
    {
        // Returns early when no chart has been set; from this point defaultChart is also read.
        if (chart == null)
            return;
        // Every non-null trigger is written whatever the default holds. The key comes from the
        // action name and the value from the modifiers name.
        for (int i = 0; i < chart.getNumTriggers(); i++) {
            EventTrigger trigger = chart.getTrigger(i);
            if (trigger != null) {
                String key = prefix
                    + JCTypeConverter.fromEnum(trigger.getAction(), JCChartEnumMappings.trigger_strings,
                                               JCChartEnumMappings.trigger_values)
                    + "Trigger";
                String value = JCTypeConverter.fromEnum(trigger.getModifiers(), JCChartEnumMappings.eventMod_strings,
                                                        JCChartEnumMappings.eventMod_values);
                source.writeProperty(key, value);
            }
        }

        if (chart.getResetKey() != defaultChart.getResetKey())
            source.writeProperty(prefix + "resetKey", new Integer(chart.getResetKey()));

        if (chart.getCancelKey() != defaultChart.getCancelKey())
            source.writeProperty(prefix + "cancelKey", new Integer(chart.getCancelKey()));
    }

    /**
     * A field equal to Integer.MAX_VALUE is treated as unset and skipped; for example, (10, MAX,
     * 200, MAX) writes only x and width.
     */
    protected void saveLayoutHints(PropertyPersistorModel source, JCChart chart, JComponent component, String prefix)
    {
        Rectangle rectangle = chart.getLayoutHints(component);
        if (rectangle != null) {
            if (rectangle.x != java.lang.Integer.MAX_VALUE)
                source.writeProperty(prefix + "x", new Integer(rectangle.x));
            if (rectangle.y != java.lang.Integer.MAX_VALUE)
                source.writeProperty(prefix + "y", new Integer(rectangle.y));
            if (rectangle.width != java.lang.Integer.MAX_VALUE)
                source.writeProperty(prefix + "width", new Integer(rectangle.width));
            if (rectangle.height != java.lang.Integer.MAX_VALUE)
                source.writeProperty(prefix + "height", new Integer(rectangle.height));
        }
    }

    public void saveProperties(PropertyPersistorModel source, String prefix)
    {
        // Normalises the prefix in the same way the loader does, so the keys round-trip.
        if (prefix == null || prefix.equals(""))
            prefix = "";
        else
            prefix = prefix + ".";

        super.saveProperties(source, prefix);

        saveEventTriggers(source, prefix);

        if (chart.getAllowUserChanges() !=
            defaultChart.getAllowUserChanges())
            source.writeProperty(prefix + "allowUserChanges",
                                 new Boolean(chart.getAllowUserChanges()));

        saveLayoutHints(source, chart, chart.getFooter(), "footer.");
        PropertySaveFactory.save(source, chart.getFooter(), defaultChart.getFooter(), "footer.");

        saveLayoutHints(source, chart, chart.getHeader(), "header.");
        PropertySaveFactory.save(source, chart.getHeader(), defaultChart.getHeader(), "header.");

        saveLayoutHints(source, chart, chart.getLegend(), "legend.");
        PropertySaveFactory.save(source, chart.getLegend(), defaultChart.getLegend(), "legend.");

        saveLayoutHints(source, chart, chart.getChartArea(), "chartArea.");
        PropertySaveFactory.save(source, chart.getChartArea(), defaultChart.getChartArea(), "chartArea.");

        int i = 0;
        // Every view is compared against the default chart's first view.
        ChartDataView defaultView = defaultChart.getDataView(0);
        for (ListIterator li = chart.getDataView().listIterator(); li.hasNext(); ) {
            ChartDataView view = (ChartDataView)li.next();
            // View 0 is named "data" and gets no dataName entry; view 2 is named "data2" and
            // writes dataName2=data2, which the loader then uses as that view's key prefix.
            String viewName = (i == 0 ? "" : String.valueOf(i));
            String viewId = prefix + "data" + viewName;

            if (i > 0)
                source.writeProperty(prefix + "dataName" + viewName, viewId);
            PropertySaveFactory.save(source, view, defaultView, viewId + ".");
            i++;
        }

        int i2 = 1;
        JCChartLabel defaultLabel;
        JCChartLabelManager cdm = chart.getChartLabelManager();
        if (cdm != null && cdm.getChartLabels() != null) {
            // One new label serves as the baseline for every label.
            defaultLabel = new JCChartLabel();
            for (ListIterator li = cdm.getChartLabels().listIterator(); li.hasNext(); ) {
                JCChartLabel label = (JCChartLabel) li.next();
                // Refresh is requested once, before the first label, so the label saver's shared
                // attach-index numbering restarts for this chart rather than for each label.
                if (i2 == 1)
                  PropertySaveFactory.refresh(source, label, defaultLabel, "label" + i2 + ".");

                source.writeProperty(prefix + "labelName" + i2, "label" + i2);
                PropertySaveFactory.save(source, label, defaultLabel, "label" + i2 + ".");
                i2++;
            }
            // i2-1 is the number of labels written, so a chart with no labels writes "0".
            source.writeProperty(prefix + "lastLabelIndex", String.valueOf(i2 - 1));
        }
    }

    public void setDefault(Object param)
    {
        super.setDefault(param);
        if (param instanceof JCChart)
            defaultChart = (JCChart)param;
    }

    public void setSource(Object param)
    {
        super.setSource(param);
        if (param instanceof JCChart)
            chart = (JCChart)param;
    }

}
