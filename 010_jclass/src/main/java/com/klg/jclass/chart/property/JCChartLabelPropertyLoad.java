/*
 * Applies chart-label settings from a property source to the label given to setSource, and only
 * prints a message when no label was set. The label's component is loaded first under the same
 * prefix. Then text, anchor, attach method, data-index mode, coordinates, connection settings,
 * dwell flag, data attachment point and image map are read in turn. Most values pass the label's
 * current setting as the fallback. The connected line style and the data coordinate are replaced
 * only when their keys are present.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.PropertyLoadModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Component;

public class JCChartLabelPropertyLoad implements PropertyLoadModel {
    protected JCChartLabel label = null;

    public JCChartLabelPropertyLoad() {}

    public void setSource(Object o) {
	if (o instanceof JCChartLabel) {
	    label = (JCChartLabel)o;
	}
    }

    public void loadProperties(PropertyAccessModel prop, String name)
	throws JCIOException
    {
	if (label == null) {
	    System.out.println("FAILURE: No label set");
	    return;
	}
	// The component shares the label's key prefix, so component keys and label keys sit side by
	// side.
	PropertyLoadFactory.load(prop, label.getComponent(), name);

	String pval;
	pval = prop.getProperty(name+"text");
	// The text is set from the raw value, with no fallback to the current text.
	label.setText(pval);

	int anchor, attachMethod, dataIndexMode, connectedAttachMode;
	String[] strings;
	int[] values;

	strings = JCChartEnumMappings.chartLabelAnchor_strings;
	values = JCChartEnumMappings.chartLabelAnchor_values;
	pval = prop.getProperty(name+"anchor");
	anchor = JCTypeConverter.toEnum(pval, "anchor", strings, values, label.getAnchor());
	label.setAnchor(anchor);

	// XML sources use their own attach-method names, and the value table is shared.
	boolean isXML = prop.getType().equals("XML");
	strings = isXML ? JCChartEnumMappings.attachMethod_xml_strings : JCChartEnumMappings.attachMethod_strings;
	values = JCChartEnumMappings.attachMethod_values;
	pval = prop.getProperty(name+"attachMethod");
	attachMethod = JCTypeConverter.toEnum(pval, "AttachMethod", strings, values, label.getAttachMethod());
	label.setAttachMethod(attachMethod);

	strings = JCChartEnumMappings.chartLabelDataIndexMode_strings;
	values = JCChartEnumMappings.chartLabelDataIndexMode_values;
	pval = prop.getProperty(name+"dataIndexMode");
	dataIndexMode = JCTypeConverter.toEnum(pval, "DataIndexMode", strings, values, label.getDataIndexMode());
	label.setDataIndexMode(dataIndexMode);

	pval = prop.getProperty(name+"coord");
	label.setCoord(JCSwingTypeConverter.toPoint(pval, label.getCoord()));

	pval = prop.getProperty(name+"offset");
	label.setOffset(JCSwingTypeConverter.toPoint(pval, label.getOffset()));

	pval = prop.getProperty(name+"connected");
	label.setConnected(JCTypeConverter.toBoolean(pval, label.isConnected()));

	pval = prop.getProperty(name+"hasLineStyle");
	if (pval != null) {
	    Component comp = label.getComponent();
	    // The new line style starts from the component's foreground, or black when there is no
	    // component, before the "line." keys are applied.
	    Color color = (comp == null ? Color.black : comp.getForeground());
	    JCLineStyle lineStyle = new JCLineStyle(1,
						    color, 1);
	    PropertyLoadFactory.load(prop, lineStyle, name+"line.");
	    label.setConnectedLineStyle(lineStyle);
	}

	strings = JCChartEnumMappings.chartLabelConnectedAttachMode_strings;
	values = JCChartEnumMappings.chartLabelConnectedAttachMode_values;

	pval = prop.getProperty(name+"connectedAttachMode");
	connectedAttachMode = JCTypeConverter.toEnum(pval, "ConnectedAttachMode", strings, values, label.getConnectedAttachMode());
	label.setConnectedAttachMode(connectedAttachMode);

	pval = prop.getProperty(name+"dwellLabel");
	label.setDwellLabel(JCTypeConverter.toBoolean(pval, label.isDwellLabel()));

	double x, y;
	String pvalX, pvalY;

	pvalX = prop.getProperty(name+"dataAttachX");
	pvalY = prop.getProperty(name+"dataAttachY");
	// Either coordinate may be given alone, and the missing one falls back to the current value.
	// For example, dataAttachX "2.5" on a label at (1, 7) gives (2.5, 7).
	if (pvalX != null || pvalY != null) {
	    JCDataCoord dc = label.getDataCoord();
	    x = JCTypeConverter.toDouble(pvalX, dc.getX());
	    y = JCTypeConverter.toDouble(pvalY, dc.getY());
	    label.setDataCoord(new JCDataCoord(x, y));
	}
	// Image map info is applied only when something was read, so otherwise the label keeps its
	// existing info.
	ImageMapInfo info = new ImageMapInfo();
	PropertyLoadFactory.load(prop, info, name+"imageMapInfo.");
	if (!info.isEmpty()) {
	    label.setImageMapInfo(info);
	}
    }

}
