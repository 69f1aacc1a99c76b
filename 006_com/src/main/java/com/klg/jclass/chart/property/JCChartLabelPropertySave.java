package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Point;

/**
 * Saves properties for JCChartLabel.
 * <p>
 * <b>Below is the list of properties saved by this class:</b>
 * <p>
 * Chart Label:<br>
 * <nl>
 *   <li> anchor (enum) </li>
 *   <li> attachMethod (enum) </li>
 *   <li> connected (boolean) </li>
 *   <li> dwellLabel (boolean) </li>
 *   <li> offset </li>
 * </nl>
 * <p>
 */

public abstract class JCChartLabelPropertySave
    implements PropertySaveModel, PropertyRefreshModel {
    /**
     * label holds the values that are written; defaultLabel is the baseline, and each property is
     * written only when the two differ.
     */
    protected JCChartLabel label = null;
    protected JCChartLabel defaultLabel = null;

    // running index, reset to 1 by refreshProperties
    protected static int dataIndex = 1;

    /**
     * @see com.klg.jclass.chart.property.PropertySaveModel#setSource
     */
    public void setSource(Object o) {
	// Arguments that are not a JCChartLabel are ignored, so the label set earlier stays in place.
	if (o instanceof JCChartLabel) {
	    label = (JCChartLabel)o;
	}
    }

    /**
     * @see com.klg.jclass.chart.property.PropertySaveModel#setDefault
     */
    public void setDefault(Object def) {
	if (def instanceof JCChartLabel) {
	    defaultLabel = (JCChartLabel)def;
	}
    }

    /**
     * Check if properties should be saved.
     *
     * @param prop The PropertyPersistorModel that holds the properties.
     *
     * @return true by default.
     *
     * @see com.klg.jclass.chart.property.PropertySaveModel#checkProperties
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        return true;
    }

    /**
     * @see com.klg.jclass.chart.property.PropertyRefreshModel#refreshProperties
     */
    public void refreshProperties(PropertyPersistorModel prop, String name) {
	// dataIndex is static, so this reset affects every instance of this class, not only this one.
	dataIndex = 1;
    }

    /**
     * Saves properties for a JCChartLabel object.
     *
     * @param prop The PropertyPersistorModel to hold the properties.
     * @param name The prefix each property gets when stored.
     * @param tab The tab stop to use when saving (only needed for certain formats).
     *
     * @see com.klg.jclass.chart.property.PropertySaveModel#saveProperties
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab) {

	// Every property is compared against the default, so both objects must be set before anything
	// is written.
	if (label == null || defaultLabel == null) {
	    System.out.println("FAILURE: No label set");
	    return;
	}

	// The tab stop returned here is used for the properties inside chart-label.
	int newTab = prop.writeBegin("chart-label", tab);

	// Let subclasses save xref to data view (if needed)
	saveDataViewProperty(prop, name, newTab);

	// anchor
	String[] strings = JCChartEnumMappings.chartLabelAnchor_strings;
 	int[] values = JCChartEnumMappings.chartLabelAnchor_values;

	if (label.getAnchor() != defaultLabel.getAnchor()) {
	    prop.writeProperty(name, "anchor", newTab,
	      JCTypeConverter.fromEnum(label.getAnchor(), strings, values));
	}

	// attachMethod
        boolean isXML = prop.getType().equals("XML");
	// The names written for attachMethod depend on the output format, while the numeric values are
	// the same for both.
	strings = (isXML) ? JCChartEnumMappings.attachMethod_xml_strings :
			    JCChartEnumMappings.attachMethod_strings;
 	values = JCChartEnumMappings.attachMethod_values;

	if (label.getAttachMethod() != defaultLabel.getAttachMethod()) {
	    prop.writeProperty(name, "attachMethod", newTab,
	    JCTypeConverter.fromEnum(label.getAttachMethod(), strings, values));
	}

	if (label.isConnected() != defaultLabel.isConnected()) {
	    prop.writeProperty(name, "connected", newTab,
		new Boolean(label.isConnected()));
	}

	if (label.isDwellLabel() != defaultLabel.isDwellLabel()) {
	    prop.writeProperty(name, "dwellLabel", newTab,
		new Boolean(label.isDwellLabel()));
	}

        // Called with a null name, unlike the final writeEnd for "chart-label", so the element
        // stays open for the component, offset and attach entries.
        prop.writeEnd(null, tab, true,  true);

	prop.setHelperObject(label);

	/*
	 * The label is the helper object while its component is saved.
	 * It is cleared again below.
	 */
	PropertySaveFactory.save(prop,
				 label.getComponent(),
				 defaultLabel.getComponent(),
				 name,
				 tab);

	// Cleared so that saves done after this one do not see this label as the helper object.
	prop.setHelperObject(null);

	Point current = label.getOffset();
	Point dflt = defaultLabel.getOffset();

	// The offset is written when either coordinate differs from the default.
	if (current.x != dflt.x || current.y != dflt.y) {
	    // HTML stores the offset as one "x,y" value, e.g. (5, -3) becomes "5,-3". Other formats
	    // write a nested offset element with separate x and y entries.
	    if (prop.getType().equals("HTML"))
		prop.writeProperty(name, "offset", newTab,
		    String.valueOf(current.x) + "," + String.valueOf(current.y));
	    else {
		// The nested offset element starts one tabIncrement past the outer tab, not at newTab.
		newTab = prop.writeBegin("offset", tab +
		    PropertySaveFactory.tabIncrement);
		prop.writeProperty(name, "x", newTab, new Integer(current.x));
		prop.writeProperty(name, "y", newTab, new Integer(current.y));
		prop.writeEnd(null, tab, true, false);
	    }
	}

	// Let subclasses save reference to attachment data (if needed)
	saveAttachProperties(prop, name, tab);

        prop.writeEnd("chart-label", tab, true, false);
    }

    /**
     * Set a reference to what label is being attached to.
     */
    public abstract void saveDataViewProperty(PropertyPersistorModel prop,
	String name, int tab);

    /**
     * Set the anchor dataIndex or anchorPoint as needed.
     */
    public abstract void saveAttachProperties(PropertyPersistorModel prop,
	String name, int tab);
}
