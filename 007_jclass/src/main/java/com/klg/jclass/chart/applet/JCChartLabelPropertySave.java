/*
 * Writes one chart label's settings as key/value properties, emitting only values that differ from
 * a default label, so setSource and setDefault must both be given a JCChartLabel before
 * saveProperties. Component settings, anchor, attach method, offset and flags are written under
 * the caller's prefix, followed by the attach point that matches the current attach method. For
 * index-attached labels it also writes global "indexNameN" and "attachIndexN." entries, numbered
 * by a static counter shared by every instance, which refreshProperties resets to 1.
 */
package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Point;
import java.util.ListIterator;

public class JCChartLabelPropertySave
    implements PropertySaveModel, PropertyRefreshModel
{
    protected JCChartLabel label        = null;
    protected JCChartLabel defaultLabel = null;

    public JCChartLabelPropertySave()
    {
    }

    public void refreshProperties(PropertyPersistorModel handler, String prefix)
    {
        // Restarts the shared numbering, so the next index-attached label saved is written as
        // attachIndex1.
        dataIndex = 1;
    }

    public void saveProperties(PropertyPersistorModel handler, String prefix)
    {
        // Without both objects there is nothing to compare against, so a message is printed and no
        // property is written.
        if (label == null || defaultLabel == null) {
            System.out.println("FAILURE: No label set");
            return;
        }

        PropertySaveFactory.save(handler, label.getComponent(), defaultLabel.getComponent(), prefix);

        if (label.getAnchor() != defaultLabel.getAnchor())
            handler.writeProperty(prefix + "anchor",
                                  JCTypeConverter.fromEnum(label.getAnchor(),
                                                           JCChartEnumMappings.chartLabelAnchor_strings,
                                                           JCChartEnumMappings.chartLabelAnchor_values));

        if (label.getAttachMethod() != defaultLabel.getAttachMethod())
            handler.writeProperty(prefix + "attachMethod",
                                  JCTypeConverter.fromEnum(label.getAttachMethod(),
                                                           JCChartEnumMappings.attachMethod_strings,
                                                           JCChartEnumMappings.attachMethod_values));

        Point offset = label.getOffset();
        Point defaultOffset = defaultLabel.getOffset();
        // The offset is stored as one "x,y" string; for example, an offset of (5,-3) is written as
        // "5,-3".
        if (offset.x != defaultOffset.x || offset.y != defaultOffset.y)
            handler.writeProperty(prefix + "offset", offset.x + "," + offset.y);

        if (label.isConnected() != defaultLabel.isConnected())
            handler.writeProperty(prefix + "connected", new Boolean(label.isConnected()));

        if (label.isDwellLabel() != defaultLabel.isDwellLabel())
            handler.writeProperty(prefix + "dwellLabel", new Boolean(label.isDwellLabel()));

        // Only the attach point used by the current method is saved; the other coordinates are not
        // written at all.
        switch (label.getAttachMethod()) {
        case 1:
            // attached to a pixel coordinate
            Point coord = label.getCoord();
            Point defaultCoord = defaultLabel.getCoord();
            if (coord.x != defaultCoord.x || coord.y != defaultCoord.y)
                handler.writeProperty(prefix + "coord", coord.x + "," + coord.y);
            break;
        case 2:
            // attached to a data coordinate
            JCDataCoord dataCoord = label.getDataCoord();
            JCDataCoord defaultDataCoord = defaultLabel.getDataCoord();
            // If either axis differs, both X and Y are written, so a loader always receives a
            // complete pair.
            if (dataCoord.getX() != defaultDataCoord.getX() || dataCoord.getY() != defaultDataCoord.getY()) {
                handler.writeProperty(prefix + "dataAttachX", new Double(dataCoord.getX()));
                handler.writeProperty(prefix + "dataAttachY", new Double(dataCoord.getY()));
            }
            break;
        case 3:
            // attached to a data index
            handler.writeProperty("indexName" + dataIndex, "attachIndex" + dataIndex);

            JCChart parentChart = label.getParentChart();
            ChartDataView cdv = label.getDataView();
            String result = null;
            if (parentChart != null && cdv != null) {
                int i = 0;
                // The label's view is located by its position in the parent chart's view list:
                // position 0 gives "data" and position 2 gives "data2", which is the same scheme
                // the chart saver uses to name views.
                for (ListIterator li = parentChart.getDataView().listIterator(); li.hasNext();) {
                    ChartDataView cdv2 = (ChartDataView) li.next();
                    if (cdv2 == cdv) {
                        result = "data" + (i != 0 ? String.valueOf(i) : "");
                        break;
                    }
                    i++;
                }
            }

            // The label refers to its index by name, and the chart loader later resolves that name
            // through its index table.
            handler.writeProperty(prefix + "dataIndex", "attachIndex" + dataIndex);
            if (result != null) {
                handler.writeProperty(prefix + "dataView", result);
                handler.writeProperty("attachIndex" + dataIndex + ".dataView", result);
            }
            // Index fields are compared against a freshly constructed JCDataIndex and written
            // under the numbered name.
            PropertySaveFactory.save(handler,
                                     label.getDataIndex(),
                                     new JCDataIndex(),
                                     "attachIndex" + dataIndex + ".");

            // Each index-attached label consumes one number, so no two labels within a save share
            // an index name.
            dataIndex++;
            break;
        }
    }

    public void setDefault(Object param)
    {
        if (param instanceof JCChartLabel)
            defaultLabel = (JCChartLabel)param;
    }

    public void setSource(Object param)
    {
        if (param instanceof JCChartLabel)
            label = (JCChartLabel)param;
    }

    /**
     * Static, so the count spans every instance and every chart saved until the next refresh
     * resets it.
     */
    protected static int dataIndex = 1;
}
