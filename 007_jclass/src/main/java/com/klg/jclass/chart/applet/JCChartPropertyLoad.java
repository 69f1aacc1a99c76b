/*
 * Rebuilds a JCChart from key/value properties while the chart is batched. An optional "paramFile"
 * is loaded first through the same method. The load then applies component properties, event
 * triggers, the footer, header, legend and chart area with their layout hints, the data views and
 * the axes. Named data indexes are loaded before labels, so a label's "dataIndex" name can be
 * resolved through indexHashtable. setSource must supply a JCChart before loading.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComponent;

public class JCChartPropertyLoad
    extends ComponentPropertyLoad
{
    /**
     * Maps an index name such as "attachIndex1" to the JCDataIndex built for it; the table is
     * recreated on every loadProperties call.
     */
    protected Hashtable indexHashtable = null;
    protected JCChart   chart          = null;

    public JCChartPropertyLoad()
    {
    }

    protected void loadEventTriggers(PropertyAccessModel source, String prefix)
    {
        // The loop starts at 1, so entry 0 of the trigger tables is never read; each
        // "<prefix><name>Trigger" key that is present adds one trigger.
        for (int i = 1; i < JCChartEnumMappings.trigger_values.length; i++) {
            String key = prefix + JCChartEnumMappings.trigger_strings[i] + "Trigger";
            int j = JCChartEnumMappings.trigger_values[i];
            loadTrigger(source, key, j);
        }

        // These keys are read without the prefix, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        if (source.getProperty("resetKey") != null)
            chart.setResetKey(Integer.parseInt(source.getProperty("resetKey")));

        if (source.getProperty("cancelKey") != null)
            chart.setCancelKey(Integer.parseInt(source.getProperty("cancelKey")));
    }

    /**
     * The chart's current hints are the starting point and only the fields present are
     * overwritten; for example, "footer.x"=10 alone changes just x, and when no field is present
     * the hints are left untouched.
     */
    protected void loadLayoutHints(PropertyAccessModel source, JCChart chart, JComponent component, String prefix)
    {
        Rectangle rectangle = chart.getLayoutHints(component);
        boolean found = false;
        String value;
        value = source.getProperty(prefix + "x");
        if (value != null) {
            rectangle.x = Integer.parseInt(value);
            found = true;
        }

        value = source.getProperty(prefix + "y");
        if (value != null) {
            rectangle.y = Integer.parseInt(value);
            found = true;
        }

        value = source.getProperty(prefix + "width");
        if (value != null) {
            rectangle.width = Integer.parseInt(value);
            found = true;
        }

        value = source.getProperty(prefix + "height");
        if (value != null) {
            rectangle.height = Integer.parseInt(value);
            found = true;
        }

        if (found)
            chart.setLayoutHints(component, rectangle);
    }

    public void loadProperties(PropertyAccessModel source, String prefix)
    {
        String content;
        // A fresh table is created so that names from an earlier load cannot resolve here.
        indexHashtable = new Hashtable();
        chart.setBatched(true);
        content = source.getProperty("paramFile");

        // The file's properties are applied first, so any matching values in source, applied
        // afterwards, override them.
        if (content != null)
            loadPropertiesFromFile(content, source, prefix);

        // Normalises the prefix: "chart" becomes "chart." and null becomes "". The footer, header
        // and other sub-objects use fixed prefixes without it.
        if (prefix == null || prefix.equals(""))
            prefix = "";
        else
            prefix = prefix + ".";

        super.loadProperties(source, prefix);
        loadEventTriggers(source, prefix);
        content = source.getProperty(prefix + "allowUserChanges");
        chart.setAllowUserChanges(JCTypeConverter.toBoolean(content, chart.getAllowUserChanges()));
        PropertyLoadFactory.load(source, chart.getFooter(), "footer.");
        loadLayoutHints(source, chart, chart.getFooter(), "footer.");
        PropertyLoadFactory.load(source, chart.getHeader(), "header.");
        loadLayoutHints(source, chart, chart.getHeader(), "header.");
        PropertyLoadFactory.load(source, chart.getLegend(), "legend.");
        loadLayoutHints(source, chart, chart.getLegend(), "legend.");
        PropertyLoadFactory.load(source, chart.getChartArea(), "chartArea.");
        loadLayoutHints(source, chart, chart.getChartArea(), "chartArea.");

        // Up to 100 views are tracked. Slot 0 is the chart's existing first view, named "data";
        // slot i is filled only when "dataName"+i exists, and its value becomes that view's key
        // prefix. Empty slots never match a name.
        String viewNames[] = new String[100];
        ChartDataView views[] = new ChartDataView[100];
        PropertyLoadFactory.load(source, chart.getDataView(0), "data.");
        viewNames[0] = "data";
        views[0] = chart.getDataView(0);

        for (int i = 1; i < 100; i++) {
            if ((content = source.getProperty(prefix + "dataName" + i)) != null) {
                // Each new view is appended at the current count, so views are added in key order.
                ChartDataView aView = chart.addDataView(chart.getNumData());
                viewNames[i] = content;
                views[i] = aView;
                PropertyLoadFactory.load(source, aView, content + ".");
            }
        }

        // Each axis reads keys prefixed by its own name.
        List xaxes = chart.getChartArea().getXAxes();
        for (int i = 0; i < xaxes.size(); i++) {
            JCAxis aAxis = (JCAxis)xaxes.get(i);
            PropertyLoadFactory.load(source, aAxis, aAxis.getName() + ".");
        }

        List yaxes = chart.getChartArea().getYAxes();
        for (int i = 0; i < yaxes.size(); i++) {
            JCAxis aAxis = (JCAxis)yaxes.get(i);
            PropertyLoadFactory.load(source, aAxis, aAxis.getName() + ".");
        }

        String lastLabelIndexString = null;
        // Without "lastLabelIndex" the index and label scans both run to 99; a non-numeric value
        // throws NumberFormatException.
        int i = 99;

        if ((lastLabelIndexString = source.getProperty(prefix + "lastLabelIndex")) != null)
            i = (new Integer(lastLabelIndexString)).intValue();

        for (int j = 1; j <= i; j++) {
            String indexName;
            // These keys are unprefixed, matching the keys the label saver writes.
            if ((indexName = source.getProperty("indexName" + j)) != null) {
                JCDataIndex dataIndex = new JCDataIndex();
                indexHashtable.put(indexName, dataIndex);

                PropertyLoadModel loader = PropertyLoadFactory.makeLoader(dataIndex);
                if (loader != null) {
                    // The view is matched by name against the loaded views; an unknown name leaves
                    // the index without a view.
                    content = source.getProperty(prefix + indexName + ".dataView");
                    ChartDataView cdv = null;
                    if (content != null) {
                        for (int i2 = 0; i2 < viewNames.length; i2++) {
                            if (content.equals(viewNames[i2])) {
                                cdv = views[i2];
                                dataIndex.setDataView(cdv);
                                break;
                            }
                        }
                    }
                    // The index's own properties are loaded after its view has been assigned.
                    loader.loadProperties(source, indexName + ".");
                }
            }
        }
        for (int j = 1; j <= i; j++) {
            String labelName;
            if ((labelName = source.getProperty("labelName" + j)) != null) {
                JCChartLabel label = new JCChartLabel();
                // The label joins the chart's label manager before any of its properties are
                // loaded.
                chart.getChartLabelManager().addChartLabel(label);

                PropertyLoadModel dataViewLoaderLabel = PropertyLoadFactory.makeLoader(label);
                if (dataViewLoaderLabel != null) {
                    dataViewLoaderLabel.loadProperties(source, labelName + ".");
                    // The view and index are applied after the label's own loader has run, so they
                    // override anything it set.
                    content = source.getProperty(prefix + labelName + ".dataView");
                    if (content != null) {
                        for (int i2 = 0; i2 < viewNames.length; i2++) {
                            if (content.equals(viewNames[i2])) {
                                label.setDataView(views[i2]);
                                break;
                            }
                        }
                    }
                    content = source.getProperty(prefix + labelName + ".dataIndex");
                    if (content != null) {
                        // The name resolves through indexHashtable; an unknown name keeps the
                        // label's current index.
                        JCDataIndex dataIndex = toDataIndex(content, label.getDataIndex());
                        if (dataIndex != null) {
                            label.setDataIndex(dataIndex);
                        }
                    }
                }
            }
        }

        // Batching is switched off first; because the fallback is then false, batching is
        // re-enabled only when "batched" is explicitly true.
        chart.setBatched(false);
        chart.setBatched(JCTypeConverter.toBoolean(source.getProperty("batched"), chart.isBatched()));
    }

    protected void loadPropertiesFromFile(String fileNameStr, PropertyAccessModel source, String prefix)
    {
      // Reads the named file through the chart and reuses the full load with the same prefix.
      loadProperties(new JCFileAccessor(fileNameStr, chart), prefix);
    }

    protected void loadTrigger(
        PropertyAccessModel source,
        String key,
        int trigger)
    {
        String triggerNameStr = source.getProperty(key);
        if ( triggerNameStr != null )
        {
            // A new trigger is added for each present key, with its modifiers parsed from the
            // value (0 is passed as the default) and its action taken from the table.
            EventTrigger trigger1 = chart.addTrigger();
            trigger1.setModifiers(JCTypeConverter.toEnum(triggerNameStr,
                                                         key,
                                                         JCChartEnumMappings.eventMod_strings,
                                                         JCChartEnumMappings.eventMod_values,
                                                         0));
            trigger1.setAction(trigger);
        }
    }

    public void setSource(Object param)
    {
        // The base class receives the object as well, so the component-level loading also targets
        // this chart.
        super.setSource(param);
        if (param instanceof JCChart)
            chart = (JCChart)param;
    }

    /**
     * Returns defaultValue for a null or unknown name; this is only meaningful after
     * loadProperties has built indexHashtable.
     */
    public JCDataIndex toDataIndex(String key, JCDataIndex defaultValue)
    {
        if (key == null)
            return defaultValue;
        if (indexHashtable.containsKey(key))
            return (JCDataIndex)indexHashtable.get(key);

        return defaultValue;
    }
}
