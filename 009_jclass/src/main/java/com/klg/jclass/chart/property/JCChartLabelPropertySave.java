package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Point;

/**
<font color="red"> Note: This class is for internal use by JClass and is not guaranteed to maintain its API.</font>
<p>
The JCChartLabelPropertySave is used to save JClassChart
PropertySaveModel information for the
JCChartLabel.
*/

public abstract class JCChartLabelPropertySave implements PropertySaveModel, PropertyRefreshModel {

	protected JCChartLabel label = null;
	protected JCChartLabel defaultLabel = null;

	/**
	 * This value is static, so it is shared by every instance and subclass. Only refreshProperties
	 * resets it to 1.
	 */
	protected static int dataIndex = 1;

	/**
	Set the JCChartLabel source for this property save.
	*/
	public void setSource(Object o) {
		if (o instanceof JCChartLabel)
			label = (JCChartLabel)o;
	}

	/**
		Set the default JCChartLabel for this property save.
	*/
	public void setDefault(Object def) {
		if (def instanceof JCChartLabel)
			defaultLabel = (JCChartLabel)def;
	}

	/**
	@return Always returns true.
	*/
	public boolean checkProperties(PropertyPersistorModel prop) {
		return true;
	}

	/**
	Resets the data index.
	*/
	public void refreshProperties(PropertyPersistorModel prop, String name) {
		dataIndex = 1;
	}


	/**
	Save the properties of the JCChartLabel that differ from the default to the store.
	*/
	public void saveProperties(PropertyPersistorModel prop, String name, int tab) {
		if (label == null || defaultLabel == null) {
			System.out.println("FAILURE: No label set");
			return;
		}

		int newTab = prop.writeBegin("chart-label", tab);

		// The data-view hook runs first, inside the chart-label element, at the inner tab.
		saveDataViewProperty(prop, name, newTab);

		String[]strings;
		int[]values;

		strings = JCChartEnumMappings.chartLabelAnchor_strings;
		values = JCChartEnumMappings.chartLabelAnchor_values;
		if (label.getAnchor() != defaultLabel.getAnchor())
			prop.writeProperty(name, "anchor", newTab, JCTypeConverter.fromEnum(label.getAnchor(), strings, values));

		boolean isXML = prop.getType().equals("XML");

		strings = isXML ? JCChartEnumMappings.attachMethod_xml_strings : JCChartEnumMappings.attachMethod_strings;
		values = JCChartEnumMappings.attachMethod_values;
		if (label.getAttachMethod() != defaultLabel.getAttachMethod())
			prop.writeProperty(name, "attachMethod", newTab, JCTypeConverter.fromEnum(label.getAttachMethod(), strings, values));

		if (label.isConnected() != defaultLabel.isConnected())
			prop.writeProperty(name, "connected", newTab, new Boolean(label.isConnected()));

		if (label.isDwellLabel() != defaultLabel.isDwellLabel())
			prop.writeProperty(name, "dwellLabel", newTab, new Boolean(label.isDwellLabel()));

		prop.writeEnd(null, tab, true, true);

		// The component is saved after the first writeEnd, using the same name prefix as the label
		// keys.
		PropertySaveFactory.save(prop, label.getComponent(), defaultLabel.getComponent(), name, tab);

		Point current = label.getOffset();
		Point dflt = defaultLabel.getOffset();

		// The offset is written only when x or y differs from the default. HTML stores get a
		// single "x,y" value, so (3,-2) is written as "3,-2". Other stores get a nested offset
		// element with x and y children.
		if (current.x != dflt.x || current.y != dflt.y) {
			if (prop.getType().equals("HTML")) {
				prop.writeProperty(name, "offset", newTab, "" + current.x + "," + current.y);
			} else {
				// newTab is reused here for the offset element's level. It no longer refers to the
				// chart-label level.
				newTab = prop.writeBegin("offset", tab + PropertySaveFactory.tabIncrement);
				prop.writeProperty(name, "x", newTab, new Integer(current.x));
				prop.writeProperty(name, "y", newTab, new Integer(current.y));
				prop.writeEnd(null, tab, true, false);
			}
		}

		saveAttachProperties(prop, name, tab);

		prop.writeEnd("chart-label", tab, true, false);
	}

	/**
	 * Subclasses supply these two hooks. The data view is written near the start, and the attach
	 * properties near the end, before chart-label is closed.
	 */
	abstract public void saveDataViewProperty(PropertyPersistorModel prop, String name, int tab);
	abstract public void saveAttachProperties(PropertyPersistorModel prop, String name, int tab);
}
