package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertyRefreshModel;
import com.klg.jclass.util.property.PropertySaveModel;

import java.awt.Color;
import java.awt.Point;

/**
 * Writes one JCChartLabel as a "chart-label" block. Each simple property is written only when it
 * differs from the default label. Subclasses add the data-view and attach properties.
 */
public abstract class JCChartLabelPropertySave implements PropertySaveModel, PropertyRefreshModel {
    /** object to be saved */
    protected JCChartLabel label = null;
    /** object to compare against */
    protected JCChartLabel defaultLabel = null;
    /** shared data index, reset to 1 on each refresh */
    protected static int dataIndex = 1;

    /**
     * Set the source object used for saving.
     *
     * @param o the source object used for saving.
     */
    public void setSource(Object o) {
        // Objects of other types are ignored, and any earlier source stays in place.
        if (o instanceof JCChartLabel) {
            this.label = (JCChartLabel)o;
        }
    }

    /**
     * Set the default object to be used for comparisons.
     *
     * @param def the default object to be used for comparisons.
     */
    public void setDefault(Object def) {
        if (def instanceof JCChartLabel) {
            this.defaultLabel = (JCChartLabel)def;
        }
    }

    /**
     * Perform a check on the PropertyPersistorModel.
     * @param prop the PropertyPersistorModel
     * @return true if the check passes, false otherwise
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        return true;
    }

    /**
     * Refresh properties.
     * @param prop the PropertyPersistorModel
     * @param name the name of the properties file to save properties to.
     */
    public void refreshProperties(PropertyPersistorModel prop, String name) {
        // dataIndex is static, so this reset applies across all instances.
        dataIndex = 1;
    }

    /**
     * Save properties for the chart label.
     * @param prop the PropertyPersistorModel
     * @param name the name of the properties file to save properties to.
     * @param tab indent by this many spaces upon saving the properties 
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        int newTab;
        // Both objects are required, because every property is compared against the default before
        // it is written.
        if (label == null || defaultLabel == null) {
            System.out.println("FAILURE: No label set");
            return;
        }
        // A label that opts out of saving produces no output at all, not even an empty block.
        if (!label.isSaveLabel()) {
            return;
        }


        // writeBegin returns the indent for properties inside the block. Simple properties below
        // use newTab, while nested objects are saved at tab.
        newTab=prop.writeBegin("chart-label", tab);

        saveDataViewProperty (prop,name,newTab);

        String[] strings = JCChartEnumMappings.chartLabelAnchor_strings;
        int[] values = JCChartEnumMappings.chartLabelAnchor_values;
        if (label.getAnchor() != defaultLabel.getAnchor())
            prop.writeProperty(name, "anchor", newTab,
                    JCTypeConverter.fromEnum(label.getAnchor(), strings, values));

        // XML output uses its own string table for attach-method names. The numeric values are
        // shared, so one value maps to different text depending on the output type.
        boolean isXML = prop.getType().equals("XML");
        strings = (isXML ?
                   JCChartEnumMappings.attachMethod_xml_strings :
                   JCChartEnumMappings.attachMethod_strings);
        values = JCChartEnumMappings.attachMethod_values;
        if (label.getAttachMethod() != defaultLabel.getAttachMethod())
            prop.writeProperty(name, "attachMethod", newTab,
                    JCTypeConverter.fromEnum(label.getAttachMethod(), strings, values));

        strings = JCChartEnumMappings.chartLabelDataIndexMode_strings;
        values = JCChartEnumMappings.chartLabelDataIndexMode_values;
        int dataIndexMode = label.getDataIndexMode();
        if (dataIndexMode != defaultLabel.getDataIndexMode()) {
            prop.writeProperty(name, "dataIndexMode", newTab,
                    JCTypeConverter.fromEnum(dataIndexMode, strings, values));
        }

        if (label.isConnected() != defaultLabel.isConnected())
            prop.writeProperty(name, "connected", newTab, label.isConnected());

        strings = JCChartEnumMappings.chartLabelConnectedAttachMode_strings;
        values = JCChartEnumMappings.chartLabelConnectedAttachMode_values;
        int connectedAttachMode = label.getConnectedAttachMode();
        if (connectedAttachMode != defaultLabel.getConnectedAttachMode())
            prop.writeProperty(name, "connectedAttachMode", newTab,
                    JCTypeConverter.fromEnum(connectedAttachMode, strings, values));

        if (label.isDwellLabel() != defaultLabel.isDwellLabel())
            prop.writeProperty(name, "dwellLabel", newTab, label.isDwellLabel());

        // This writeEnd passes no tag. The block opened as "chart-label" is closed by the final
        // writeEnd that names it, so the component, offset, attach, line style and image map
        // output all fall inside that block.
        prop.writeEnd(null, tab, true, true);

        // The label is the helper object only while its component is saved. It is cleared
        // afterwards so later saves do not see it.
        prop.setHelperObject(label);
        PropertySaveFactory.save(prop, label.getComponent(), defaultLabel.getComponent(), name, tab);
        prop.setHelperObject(null);


        Point current = label.getOffset();
        Point def = defaultLabel.getOffset();

        if ((current.x != def.x) || (current.y != def.y)) {
            // HTML stores the offset as one "x,y" value, so offset (5,-3) is written as "5,-3".
            // Other types write a nested "offset" element with separate x and y properties.
            if (prop.getType().equals("HTML")) {
                prop.writeProperty(name, "offset", newTab, current.x + "," + current.y);
            } else {
                newTab = prop.writeBegin("offset", tab+PropertySaveFactory.tabIncrement);
                prop.writeProperty(name, "x", newTab, new Integer(current.x));
                prop.writeProperty(name, "y", newTab, new Integer(current.y));
                prop.writeEnd(null, tab, true, false);
            }
        }

        saveAttachProperties(prop, name, tab);

        // The connected line style may be null.
        JCLineStyle lineStyle = this.label.getConnectedLineStyle();
        if (lineStyle != null) {
            // The comparison default is built here from (1, Color.black, 1). Only fields differing
            // from it are written, under the "line." prefix.
            PropertySaveFactory.save(prop, lineStyle,
                                              new JCLineStyle(1, Color.black, 1),
                                              name + "line.", tab);
            // HTML output also records the presence of a line style with an explicit hasLineStyle
            // flag.
            if (prop.getType().equals("HTML")) 
                prop.writeProperty(name, "hasLineStyle", newTab, Boolean.TRUE);
        }

        // Compared against a fresh ImageMapInfo, so default settings produce no entries.
        PropertySaveFactory.save(prop, this.label.getImageMapInfo(),
                                          new ImageMapInfo(),
                                          name + "imageMapInfo.", tab);

        prop.writeEnd("chart-label", tab, true, false);
    }

    /**
     * Saves out additional properties specific to data view charts
     * @param prop the PropertyPersistorModel
     * @param name the name of the properties file to save properties to.
     * @param newTab indent by this many spaces upon saving the properties
     */
    public abstract void saveDataViewProperty (PropertyPersistorModel prop, String name, int newTab);

    /**
     * Save the attach properties.
     * @param prop the PropertyPersistorModel
     * @param name the name of the properties file to save properties to.
     * @param tab indent by this many spaces upon saving the properties
     */
    public abstract void saveAttachProperties(PropertyPersistorModel prop, String name, int tab)
                throws JCIOException;
}
