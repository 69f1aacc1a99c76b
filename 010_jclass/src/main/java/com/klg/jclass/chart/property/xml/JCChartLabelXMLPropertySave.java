/*
 * Writes a chart label's chosen data view and its attachment position as XML properties, picking
 * the position format from the label's attach method. Values are compared against the inherited
 * defaultLabel, so unchanged positions produce no element.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.property.JCChartLabelPropertySave;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.awt.Point;

public class JCChartLabelXMLPropertySave extends JCChartLabelPropertySave {
    public void saveDataViewProperty(PropertyPersistorModel prop, String name, int tab) {
        // dataView is written only when the label has an explicitly set data view; its name goes
        // through text expansion.
        ChartDataView userDataView = label.getSetDataView();
        if (userDataView != null) {
            prop.writeProperty(name, "dataView", tab, prop.expandText(userDataView.getName()));
        }
    }
    public void saveAttachProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        int increment = PropertySaveFactory.tabIncrement;
        int newTab;
        // Attach methods other than 1, 2 and 3 write nothing.
        switch(label.getAttachMethod()) {
        case 1: // attached to a point on the chart
            Point current = label.getCoord(), dflt = defaultLabel.getCoord();
            // When either coordinate differs, both are written. For example, a label at (10, 0)
            // against a default of (0, 0) writes x=10 and y=0.
            if (current.x != dflt.x || current.y != dflt.y) {
                newTab = prop.writeBegin("coord", tab + increment);
                if (current.x != dflt.x || current.y != dflt.y) {
                    prop.writeProperty(name, "x", newTab, new Integer(current.x));
                    prop.writeProperty(name, "y", newTab, new Integer(current.y));
                }
                prop.writeEnd(null, tab, true, false);
            }
            break;
        case 2: // attached to a data coordinate
            JCDataCoord currentDC = label.getDataCoord(), defaultDC = defaultLabel.getDataCoord();
            // Data coordinates follow the same rule as pixel points but are written as Doubles.
            if (currentDC.getX() != defaultDC.getX() || currentDC.getY() != defaultDC.getY()) {
                newTab = prop.writeBegin("data-coord", tab + increment);
                if (currentDC.getY() != defaultDC.getY() || currentDC.getX() != defaultDC.getX()) {
                    prop.writeProperty(name, "x", newTab, new Double(currentDC.getX()));
                    prop.writeProperty(name, "y", newTab, new Double(currentDC.getY()));
                }
                prop.writeEnd(null, tab, true, false);
            }
            break;
        case 3: // attached to a data index
            // The data index is delegated to the factory with a new JCDataIndex as its baseline,
            // at the same tab without extra indentation.
            PropertySaveFactory.save(prop, label.getDataIndex(), new JCDataIndex(), name, tab);
            break;
        }
    }
}
