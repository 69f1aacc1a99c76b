/*
 * Reads an indicator gauge panel's properties from a property source and applies them to the panel
 * given to setSource. Keys are read under a prefix, "indicator-gauge-panel." by default. Most keys
 * are applied only when present, so an absent key leaves the panel's current value in place. The
 * order is scalar settings, background image and fill style, then the embedded gauge through
 * PropertyLoadFactory, indicator ranges, and finally the base value and value.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.indicator.JCIndicatorGaugePanel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;

public class JCIndicatorGaugePanelPropertyLoad extends IconControllerPropertyLoad {
    /**
     * Panel being configured; it is null unless setSource received a JCIndicatorGaugePanel.
     */
    protected JCIndicatorGaugePanel gauge = null;

    public void setSource(Object o) {
	super.setSource(o);

	if(o instanceof JCIndicatorGaugePanel) {
	    gauge = (JCIndicatorGaugePanel)o;
	}
    }

    public void loadProperties(PropertyAccessModel prop,String indent) throws JCIOException {

	if(indent == null || indent.equals("")) {
	    indent = "indicator-gauge-panel.";
	} else {
	    indent += ".";
	}
	    
	// The superclass reads its shared properties under the same prefix before the panel-specific
	// keys.
	super.loadProperties(prop,indent);

	String pval = prop.getProperty(indent + "direction");
	if(pval != null) {
	    String[] strings = JCGaugeEnumMappings.indicatorDirection_xml_strings;
	    int[] values = JCGaugeEnumMappings.indicatorDirection_values;
	    // The last argument to toEnum is 0 here rather than the current direction, unlike
	    // valueType below, which passes the panel's current value.
	    int direction = 0;
	    gauge.setDirection(JCTypeConverter.toEnum(pval,strings,values,
							 direction));
	}
	pval = prop.getProperty(indent + "blinkInterval");
	if(pval != null) {
	    gauge.setBlinkInterval(JCTypeConverter.toInt(pval,0));
	}
	pval = prop.getProperty(indent + "orientation");
	if(pval != null) {
	    String[] strings = JCGaugeEnumMappings.indicatorOrientation_xml_strings;
	    int[] values = JCGaugeEnumMappings.indicatorOrientation_values;
	    int orientation = 0;
	    gauge.setOrientation(JCTypeConverter.toEnum(pval,strings,values,
							orientation));
	}
	pval = prop.getProperty(indent + "padding");
	if(pval != null) {
	    gauge.setPadding(JCTypeConverter.toInt(pval,gauge.getPadding()));
	}
	pval = prop.getProperty(indent + "valueType");
	if(pval != null) {
	    String[] strings = JCGaugeEnumMappings.indicatorValueType_xml_strings;
	    int[] values = JCGaugeEnumMappings.indicatorValueType_values;
	    gauge.setValueType(JCTypeConverter.toEnum(pval,strings,values,gauge.getValueType()));
	}
	String[] strings = JCGaugeEnumMappings.anti_aliasing_strings;
	int[] values = JCGaugeEnumMappings.anti_aliasing_values;
	pval = prop.getProperty(indent + "antiAliasing");
	// Unlike the keys above, anti-aliasing is set unconditionally with toEnum's result, even when
	// the key is absent.
	int antiAliasing = JCTypeConverter.toEnum(pval,"antiAliasing",
						  strings,values,0);
	gauge.setAntiAliasing(antiAliasing);

	// Load anything else
	PortableImage pImage = loadImageFileProperties(prop,indent + "back.");
	// The image is set unconditionally with whatever loadImageFileProperties returns for the
	// "back." prefix.
	gauge.setPortableImage(pImage);
	// A fill style is loaded only when the hasFillStyle marker exists; it starts as a black
	// JCFillStyle that the "fill." keys then configure.
	pval = prop.getProperty(indent + "hasFillStyle");
	if(pval != null) {
	    JCFillStyle fs = new JCFillStyle(Color.black,1);
	    PropertyLoadFactory.load(prop,fs,indent + "fill.");
	    gauge.setFillStyle(fs);
	}
	// The embedded gauge is read from keys under the "base-gauge" prefix.
	PropertyLoadFactory.load(prop,gauge.getGauge(),indent + "base-gauge");

	pval = prop.getProperty(indent + "indicatorRangeCount");
	if(pval != null) {
	    // Unparsable count text gives toInt's fallback of 99. loadIndicatorRange fills slot num of
	    // each parallel array, so a count of 3 loads ranges 0, 1 and 2.
	    int lastCount = JCTypeConverter.toInt(pval,99);
	    
	    // A count of zero or less leaves the panel's existing ranges untouched.
	    if(lastCount > 0) {
		// Because this is an Integer[], loadIndicatorRange can store only Integer values in it;
		// anything else throws ArrayStoreException.
		Object rangeValues[] = new Integer[lastCount];
		String rangeText[] = new String[lastCount];
		String rangeToolTips[] = new String[lastCount];
		Object rangeDisplays[] = new Object[lastCount];
		
		for(int num =0;num < lastCount;++num) {
		    loadIndicatorRange(prop,indent,num,rangeValues,rangeText,rangeToolTips,rangeDisplays);
		}
		// The four arrays are set together after the loop, so all of them share the length
		// lastCount.
		gauge.setRangeValues(rangeValues);
		gauge.setRangeText(rangeText);
		gauge.setRangeToolTips(rangeToolTips);
		gauge.setRangeDisplays(rangeDisplays);
	    }
	}
	pval = prop.getProperty(indent + "numGauges");
	if(pval != null) {
	    gauge.setNumGauges(JCTypeConverter.toInt(pval,gauge.getNumGauges()));
	}
	pval = prop.getProperty(indent + "textValueDisplayed");
	if(pval != null) {
	    gauge.setTextValueDisplayed(JCTypeConverter.toBoolean(pval,false));
	}
	// The text must be integer form; new Integer throws NumberFormatException for anything else.
	pval = prop.getProperty(indent + "baseValue");
	if(pval != null) {
	    if(gauge.getValueType() == JCIndicatorGaugePanel.VALUE_DECIMAL) {
		gauge.setBaseValue(new Integer(pval));
	    } else {
		gauge.setBaseValue(new Integer(pval));	    
	    }
	}
	// The value is applied last, after valueType, ranges and numGauges are set; the same integer
	// parsing rule holds.
	pval = prop.getProperty(indent + "value");
	if(pval != null) {
	    if(gauge.getValueType() == JCIndicatorGaugePanel.VALUE_DECIMAL) {
		gauge.setValue(new Integer(pval));
	    } else {
		gauge.setValue(new Integer(pval));
	    }
	}
    }

}
