/*
 * Writes a data index as a "data-index" block that holds only the point and series values that
 * differ from a default index, plus the data view name for output that is not HTML. setSource and
 * setDefault must both have been given JCDataIndex objects first. saveProperties calls
 * checkProperties, so an index equal to its default writes nothing.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCDataIndex;

public class JCDataIndexPropertySave implements PropertySaveModel {

    /**
     * Index being saved; it stays null if setSource received an object of another type.
     */
    protected JCDataIndex index = null;
    protected JCDataIndex defaultIndex = null;

    public void setSource(Object o) {
        if (o instanceof JCDataIndex) {
            index = (JCDataIndex) o;
        }
    }

    public void setDefault(Object def) {
        if (def instanceof JCDataIndex) {
            defaultIndex = (JCDataIndex) def;
        }
    }

    /**
     * True only when both indexes are set and the point, distance or series index differs; a
     * difference in distance alone still opens and closes the block, with no point or series entry
     * inside it.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        if (index != null && defaultIndex != null) {
            return index.getPoint() != defaultIndex.getPoint()
                        || index.getDistance() != defaultIndex.getDistance()
                        || index.getSeriesIndex() != defaultIndex.getSeriesIndex();
        } else {
            return false;
        }
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
        if (index != null && defaultIndex != null) {
            if (!checkProperties(prop) ) {
                return;
            }
            int newTab = prop.writeBegin("data-index", tab);
            // HTML output skips the data view name; every other type writes it, expanded by the
            // persistor, when the index has a view.
            if (!prop.getType().equals("HTML")) {
                ChartDataView indexView = index.getDataView();
                if (indexView != null) {
                    prop.writeProperty(name, "dataView", newTab, prop.expandText(indexView.getName()));
                }
            }
            if (index.getPoint() != defaultIndex.getPoint()) {
                prop.writeProperty(name, "point", newTab, new Integer(index.getPoint()));
            }
            // XML output names the series entry "series", and every other type uses "seriesIndex".
            String seriesName = prop.getType().equals("XML") ? "series" : "seriesIndex";
            if (index.getSeriesIndex() != defaultIndex.getSeriesIndex()) {
                int seriesIndex = index.getSeriesIndex();
                // -10 marks the "other" pie slice
                if (seriesIndex != -10) {
                    prop.writeProperty(name, seriesName, newTab, new Integer(index.getSeriesIndex()));
                } else {
                    prop.writeProperty(name, seriesName, newTab, "Other_Slice");
                }
            }
            prop.writeEnd(null, /* dataIndex */ tab, true, false);
        } else {
            System.out.println("FAILURE: No index set");
        }
    }
}
