package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 <font color="red"> Note: This class is for internal use by JClass and is not guaranteed to maintain its API.</font>
 <p>
 The JCChartLabelPropertyLoad is used to load JClassChart
 PropertyLoadModel information for the
 JCChartLabel.
 */

public class JCChartLabelPropertyLoad implements PropertyLoadModel {

	protected JCChartLabel label = null;

	/**
	 Set the JCChartLabel source for this property load.
	 */
	public void setSource(Object o) {
		if (o instanceof JCChartLabel)
			label = (JCChartLabel) o;
	}

	/**
	 Load property values from the given store into the JCChartLabel.
	 */
	public void loadProperties(PropertyAccessModel prop, String name) throws DataFileException {

		if (label == null) {
			System.out.println("FAILURE: No label set");
			return;
		}

		// The component properties are read under the same prefix as the label's own keys.
		PropertyLoadFactory.load(prop, label.getComponent(), name);

		String pval;

		pval = prop.getProperty(name + "text");
		// setText is always called. When the key is absent, the value passed is null.
		label.setText(pval);

		String[]strings;
		int[]values;

		// The anchor uses one string table for every store type. The attach method below has a
		// separate XML table.
		strings = JCChartEnumMappings.chartLabelAnchor_strings;
		values = JCChartEnumMappings.chartLabelAnchor_values;
		pval = prop.getProperty(name + "anchor");
		label.setAnchor(JCTypeConverter.toEnum(pval, "anchor", strings, values, label.getAnchor()));

		boolean isXML = prop.getType().equals("XML");

		strings = isXML ? JCChartEnumMappings.attachMethod_xml_strings : JCChartEnumMappings.attachMethod_strings;
		values = JCChartEnumMappings.attachMethod_values;
		pval = prop.getProperty(name + "attachMethod");
		label.setAttachMethod(JCTypeConverter.toEnum(pval, "AttachMethod", strings, values, label.getAttachMethod()));

		pval = prop.getProperty(name + "coord");
		label.setCoord(JCSwingTypeConverter.toPoint(pval, label.getCoord()));

		pval = prop.getProperty(name + "offset");
		label.setOffset(JCSwingTypeConverter.toPoint(pval, label.getOffset()));

		pval = prop.getProperty(name + "connected");
		label.setConnected(JCTypeConverter.toBoolean(pval, label.isConnected()));

		pval = prop.getProperty(name + "dwellLabel");
		label.setDwellLabel(JCTypeConverter.toBoolean(pval, label.isDwellLabel()));

		// The X and Y values each fall back to the current data coordinate, so a store that gives
		// only dataAttachX keeps the old Y. A new JCDataCoord is set on every load.
		JCDataCoord dc = label.getDataCoord();
		double x = dc.getX(), y = dc.getY();

		pval = prop.getProperty(name + "dataAttachX");
		x = JCTypeConverter.toDouble(pval, x);
		pval = prop.getProperty(name + "dataAttachY");
		y = JCTypeConverter.toDouble(pval, y);

		label.setDataCoord(new JCDataCoord(x, y));
	}
}
