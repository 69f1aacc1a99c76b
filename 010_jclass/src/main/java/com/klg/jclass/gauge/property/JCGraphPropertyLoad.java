/*
 * Loads a graph's saved settings. It first normalises the property prefix and lets the inherited
 * component properties load. It then applies anti-aliasing, the background image, an optional fill
 * style, direction, pixels per value, the value range, data values and line styling, in that
 * order. Anti-aliasing and the background image are set on every call, whether or not their keys
 * exist. The other settings change only when their key is present, and the graph's current value
 * is passed as the converter's fallback. The line stroke is rebuilt from a default BasicStroke.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.graph.JCGraph;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.style.JCStyleEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.BasicStroke;
import java.awt.Color;

public class JCGraphPropertyLoad extends ComponentPropertyLoad {
    protected JCGraph graph = null;
    
    public JCGraphPropertyLoad() {
    }
    
    public void setSource(Object o) {
	super.setSource(o);
	if (o instanceof JCGraph) {
	    graph = (JCGraph) o;
	}
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {

	// A given name gets a trailing dot, so "gauge" becomes the prefix "gauge."; a null or empty
	// name falls back to "graph.".
	if (name != null && !name.equals("")) {
	    name = name + ".";
	}
	else {
	    name = "graph.";
	}
	super.loadProperties(prop, name);
	
	String[] strings;
	int val;
	String pval;
	int[] values;

	strings = JCGaugeEnumMappings.anti_aliasing_strings;
	values = JCGaugeEnumMappings.anti_aliasing_values;
	pval = prop.getProperty(name + "antiAliasing");
	// The converter gets 0 as its fallback, and the result is always passed to setAntiAliasing,
	// even when the key is absent.
	val = JCTypeConverter.toEnum(pval, "antiAliasing", strings, values, 0);
	graph.setAntiAliasing(val);

	PortableImage pImage = loadImageFileProperties(prop, name + "back.");
	graph.setPortableImage(pImage);

	pval = prop.getProperty(name + "hasFillStyle");
	if (pval != null) {
	    // need to initialize fill style if intention to apply one
	    // initial values should be overridden by loadProperties
	    JCFillStyle fs = new JCFillStyle(Color.black, 1);
	    PropertyLoadFactory.load(prop, fs, name + "fill.");
	    graph.setFillStyle(fs);
	}

	pval = prop.getProperty(name + "direction");
	if (pval != null) {
	    strings = JCGaugeEnumMappings.graphDirection_xml_strings;
	    values = JCGaugeEnumMappings.graphDirection_values;
	    // Direction is matched against the XML spellings, with 0 as the fallback.
	    graph.setDirection(JCTypeConverter.toEnum(pval, strings, values, 0));
	}

	pval = prop.getProperty(name + "pixelsPerValue");
	if (pval != null) {
	    int pixelsPerValue = graph.getPixelsPerValue();
	    graph.setPixelsPerValue(JCTypeConverter.toInt(pval, pixelsPerValue));
	}

	pval = prop.getProperty(name + "minValue");
	if (pval != null) {
	    double minValue = graph.getMinValue();
	    graph.setMinValue(JCTypeConverter.toDouble(pval, minValue));
	}

	pval = prop.getProperty(name + "maxValue");
	if (pval != null) {
	    double maxValue = graph.getMaxValue();
	    graph.setMaxValue(JCTypeConverter.toDouble(pval, maxValue));
	}

	double[] vals;
	pval = prop.getProperty(name + "values");
	if (pval != null) {
	    // Comma-separated text such as "10,20,30" is parsed into three doubles, which are handed
	    // to setValues.
	    vals = JCTypeConverter.toPrimitiveDoubleList(pval, ',');
	    graph.setValues(vals);
	}
	
	pval = prop.getProperty(name + "line-style.color");
	if (pval != null) {
	    graph.setLineColor(JCSwingTypeConverter.toColor(pval));
	}

	// Each stroke part starts from the BasicStroke defaults, so a file giving only width 2
	// produces a 2-wide solid line with square caps and mitre joins.
	BasicStroke defaultStroke = new BasicStroke();
	double width = defaultStroke.getLineWidth();
	int join = defaultStroke.getLineJoin();
	int cap = defaultStroke.getEndCap();
	float[] dashArray = defaultStroke.getDashArray();

	pval = prop.getProperty(name + "line-style.width");
	if (pval != null) {
	    // Width is kept as a double here and cast to float only when the stroke is built.
	    width = JCTypeConverter.toDouble(pval, width);
	}
	pval = prop.getProperty(name + "line-style.join");
	if (pval != null) {
	    strings = JCStyleEnumMappings.lineJoin_xml_strings;
	    values = JCStyleEnumMappings.lineJoin_values;
	    // The current join is passed as the fallback for a name that does not match the table.
	    join = JCTypeConverter.toEnum(pval, strings, values, join);
	}
	pval = prop.getProperty(name + "line-style.cap");
	if (pval != null) {
	    strings = JCStyleEnumMappings.lineCap_xml_strings;
	    values = JCStyleEnumMappings.lineCap_values;
	    cap = JCTypeConverter.toEnum(pval, strings, values, cap);
	}
	pval = prop.getProperty(name + "line-style.dash-array");
	if (pval != null) {
	    // A dash list such as "4,2" becomes a float array, and a null array means a solid line.
	    dashArray = JCTypeConverter.toPrimitiveFloatList(pval, ',');
	}

	// miterLimit and dashPhase keep their defaults
	graph.setLineStroke(new BasicStroke((float)width, cap, join,
	    defaultStroke.getMiterLimit(), dashArray, defaultStroke.getDashPhase()));
    }
	
    /**
     * Every image passed through this hook becomes the graph's background image, whatever the
     * value of isBackground.
     */
    protected void setTargetImage(PortableImage portableImage, boolean isBackground) {
	graph.setPortableImage(portableImage);
    }
}
