/*
 * Saves a chart label's data view reference and attachment position as HTML parameters. Data views
 * are named by their position in the chart's list. Labels attached by data index write a separate
 * numbered "attachIndex" parameter group that the label points to.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.property.JCChartLabelPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;

import java.awt.Point;
import java.util.ListIterator;

public class JCChartLabelHTMLPropertySave extends JCChartLabelPropertySave {

    /**
     * Finds the label's view by identity in the chart's list. Position 0 is "data" and position n
     * is "data<n>", so the third view gives "data2". The name falls back to "data" when the chart
     * or view is missing or not found.
     */
    protected String getDataViewName() {
        JCChart chart = label.getParentChart();
        ChartDataView labelDataView = label.getDataView();
        String dvname = null;

        if ((chart != null) && (labelDataView != null)) {
            int num = 0;
            for (ListIterator li = chart.getDataView().listIterator(); li.hasNext(); ) {
                ChartDataView view = (ChartDataView)li.next();
                if (view == labelDataView) {
                    dvname = "data" + ((num == 0) ? "" : "" + num);
                    break;
                }
                num++;
            }
        }
        return ((dvname == null) ? "data" : dvname);
    }

    public void saveDataViewProperty(PropertyPersistorModel prop,String name,int tab) {
            prop.writeProperty(name, "dataView", tab, getDataViewName());
    }


    public void saveAttachProperties(PropertyPersistorModel prop, String name, int tab) {

       // attach methods: 1 = pixel coordinate, 2 = data coordinate, 3 = data index
       switch (label.getAttachMethod()) {
            case 1:
                Point current = label.getCoord();
                Point dflt = defaultLabel.getCoord();
                // The pixel position is written as "x,y" only when it differs from the default
                // label's.
                if (current.x != dflt.x || current.y != dflt.y) {
                    prop.writeProperty(name, "coord", tab, current.x + "," + current.y);
                }
                break;
            case 2:
                JCDataCoord currentDC = label.getDataCoord();
                JCDataCoord defaultDC = defaultLabel.getDataCoord();

                // Both X and Y are written if either one differs.
                if (currentDC.getX() != defaultDC.getX() || currentDC.getY() != defaultDC.getY()) {
                    prop.writeProperty(name, "dataAttachX", tab, new Double(currentDC.getX()));
                    prop.writeProperty(name, "dataAttachY", tab, new Double(currentDC.getY()));
                }
                break;
            case 3:

                // With dataIndex 0 this writes indexName0 and attachIndex0.dataView at top level,
                // points the label's dataIndex at attachIndex0, and saves the JCDataIndex fields
                // under "attachIndex0.". dataIndex then advances, so each label attached by data
                // index gets its own group.
                String attachIndexName = "attachIndex" + dataIndex;

                prop.writeProperty("", "indexName" + dataIndex, tab, attachIndexName);
                prop.writeProperty(name, "dataIndex", tab, attachIndexName);
                prop.writeProperty("", attachIndexName + ".dataView", tab, getDataViewName());

                PropertySaveFactory.save(prop,label.getDataIndex(),new JCDataIndex(),attachIndexName + ".",tab);
                dataIndex++;
                break;
       }
    }


}
