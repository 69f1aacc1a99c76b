/*
 * Reads an indicator gauge's properties under a prefix, "indicator-gauge." by default, and applies
 * them to the gauge given to setSource. The sequence matches the panel loader: superclass
 * properties, scalar settings, anti-aliasing, background image and optional fill style, then the
 * icon under "icon.", indicator ranges, text display and value. Most keys change the gauge only
 * when present.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.indicator.JCIndicatorGauge;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;

public class JCIndicatorGaugePropertyLoad extends IconControllerPropertyLoad {

    /**
     * Gauge being configured; it is null unless setSource received a JCIndicatorGauge.
     */
    protected JCIndicatorGauge gauge = null;

    public void setSource(Object o) {
	super.setSource(o);

	if(o instanceof JCIndicatorGauge) {
	    gauge = (JCIndicatorGauge)o;
	}
    }

    public void loadProperties(PropertyAccessModel prop,String indent) throws JCIOException {

	// A caller prefix p becomes "p." so keys read as p.padding and so on.
	if(indent == null || indent.equals("")) {
	    indent = "indicator-gauge.";
	} else {
	    indent += ".";
	}
	    
	super.loadProperties(prop,indent);

	String pval = prop.getProperty(indent + "blinkInterval");
	if(pval != null) {
	    gauge.setBlinkInterval(JCTypeConverter.toInt(pval,0));
	}
	pval = prop.getProperty(indent + "padding");
	if(pval != null) {
	    // Unparsable padding falls back to 1, whereas blinkInterval falls back to 0.
	    gauge.setPadding(JCTypeConverter.toInt(pval,1));
	}
	pval = prop.getProperty(indent + "baseValue");
	if(pval != null) {
	    // The text must be integer form; new Integer throws NumberFormatException for anything
	    // else.
	    gauge.setBaseValue(new Integer(pval));
	}
	pval = prop.getProperty(indent + "blinkInterval");
	if(pval != null) {
	    gauge.setBlinkInterval(JCTypeConverter.toInt(pval,0));
	}

	String[] strings = JCGaugeEnumMappings.anti_aliasing_strings;
	int[] values = JCGaugeEnumMappings.anti_aliasing_values;
	pval = prop.getProperty(indent + "antiAliasing");
	// Anti-aliasing is set unconditionally with toEnum's result, even when the key is absent.
	int antiAliasing = JCTypeConverter.toEnum(pval,"antiAliasing",
						  strings,values,0);
	gauge.setAntiAliasing(antiAliasing);
	// Load anything else
	PortableImage pImage = loadImageFileProperties(prop,indent + "back.");
	gauge.setPortableImage(pImage);
	// The fill is loaded only when the hasFillStyle marker exists, starting from a black
	// JCFillStyle that the "fill." keys configure.
	pval = prop.getProperty(indent + "hasFillStyle");
	if(pval != null) {
	    JCFillStyle fs = new JCFillStyle(Color.black,1);
	    PropertyLoadFactory.load(prop,fs,indent + "fill.");
	    gauge.setFillStyle(fs);
	}
	// The icon's own properties are read under the "icon." prefix.
	PropertyLoadFactory.load(prop,gauge.getIcon(),indent + "icon.");

	pval = prop.getProperty(indent + "indicatorRangeCount");
	if(pval != null) {
	    // Unparsable count text gives 99. Each range num fills slot num of the four parallel
	    // arrays, and a count of zero or less leaves the existing ranges untouched.
	    int lastCount = JCTypeConverter.toInt(pval,99);
	    
	    if(lastCount > 0) {
		Object rangeValues[] = new Integer[lastCount];
		String rangeText[] = new String[lastCount];
		String rangeToolTips[] = new String[lastCount];
		Object rangeDisplays[] = new Object[lastCount];
		
		for(int num =0;num < lastCount;++num) {
		    loadIndicatorRange(prop,indent,num,rangeValues,rangeText,rangeToolTips,rangeDisplays);
		}
		gauge.setRangeValues(rangeValues);
		gauge.setRangeText(rangeText);
		gauge.setRangeToolTips(rangeToolTips);
		gauge.setRangeDisplays(rangeDisplays);
	    }
	}
	pval = prop.getProperty(indent + "textValueDisplayed");
	if(pval != null) {
	    gauge.setTextValueDisplayed(JCTypeConverter.toBoolean(pval,false));
	}
	pval = prop.getProperty(indent + "value");
	if(pval != null) {
	    // The value is parsed as an Integer and is applied after the ranges and the text-display
	    // flag.
	    gauge.setValue(new Integer(pval));
	}
    }
}
