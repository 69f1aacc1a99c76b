/*
 * Writes an indicator gauge panel's settings to a property persistor, and writes most attributes
 * only where they differ from a default panel. setSource and setDefault must supply both panels
 * before saveProperties; otherwise it returns without writing. The output is a "gauge" element
 * around an "indicator-gauge-panel" element. Scalar attributes come first, then the embedded gauge
 * through PropertySaveFactory, indicator ranges, border, background image and fill style, with
 * closing tags in reverse order. Subclasses supply the header through saveHeader.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.indicator.JCIndicatorGaugePanel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

public abstract class JCIndicatorGaugePanelPropertySave extends IconControllerPropertySave {

    /**
     * Panel being saved; it is null unless setSource received a JCIndicatorGaugePanel.
     */
    protected JCIndicatorGaugePanel gauge = null;
    /**
     * Reference panel; attributes equal to its values are left out.
     */
    protected JCIndicatorGaugePanel defaultGauge = null;

    public void setSource(Object o) {
	super.setSource(o);
	
	if(o instanceof JCIndicatorGaugePanel) {
	    gauge = (JCIndicatorGaugePanel) o;
	}
    }

    public void setDefault(Object o) {
	super.setDefault(o);
	
	if(o instanceof JCIndicatorGaugePanel) {
	    defaultGauge = (JCIndicatorGaugePanel) o;
	}
    }

    public boolean checkProperties() {
	return true;
    }

    public void saveProperties(PropertyPersistorModel prop,String indent,
			       int tab) throws JCIOException {
	if(gauge == null || defaultGauge == null || prop == null) {
	    return;
	}

	// A caller prefix p becomes "p."; a null prefix becomes empty.
	if(indent == null || indent.equals("")) {
	    indent = "";
	} else {
	    indent += ".";
	}


	saveHeader(prop,tab);

	prop.writeBegin("gauge",tab);
	prop.writeEnd(null,tab,true,true);

	int tabIncrement = PropertySaveFactory.tabIncrement;
	tab += tabIncrement;

	// The returned tab is used for every attribute of the panel element below.
	int newTab = prop.writeBegin("indicator-gauge-panel",tab);

	// The name is written whenever it is set, without comparing to the default panel.
	if(gauge.getName() != null) {
	    prop.writeProperty(indent,"name",newTab,gauge.getName());
	}
	if(gauge.getDirection() != defaultGauge.getDirection()) {
	    // Enums such as direction, orientation and valueType are written as names from their
	    // parallel strings and values arrays; the loader maps them back through the same arrays.
	    String[] strings = JCGaugeEnumMappings.indicatorDirection_xml_strings;
	    int[] values = JCGaugeEnumMappings.indicatorDirection_values;
	    prop.writeProperty(indent,"direction", newTab,
			       JCTypeConverter.fromEnum(gauge.getDirection(),strings,values));
	}
	if(gauge.getOrientation() != defaultGauge.getOrientation()) {
	    String[] strings = JCGaugeEnumMappings.indicatorOrientation_xml_strings;
	    int[] values = JCGaugeEnumMappings.indicatorOrientation_values;
	    prop.writeProperty(indent,"orientation",newTab,
			       JCTypeConverter.fromEnum(gauge.getOrientation(),strings,values));
	}
	if(gauge.getBlinkInterval() != defaultGauge.getBlinkInterval()) {
	    prop.writeProperty(indent,"blinkInterval",newTab,
			       gauge.getBlinkInterval() + "");
	}
	if(gauge.getPadding() != defaultGauge.getPadding()) {
	    prop.writeProperty(indent,"padding",newTab,
			       gauge.getPadding() + "");
	}
	if(gauge.getBaseValue() != defaultGauge.getBaseValue()) {
	    prop.writeProperty(indent,"baseValue",newTab,
			       gauge.getBaseValue());
	}
	if(gauge.getValue() != defaultGauge.getValue()) {
	    prop.writeProperty(indent,"value",newTab,gauge.getValue());
	}

	if(gauge.getValueType() != defaultGauge.getValueType()) {
	    String[] strings = JCGaugeEnumMappings.indicatorValueType_xml_strings;
	    int[] values = JCGaugeEnumMappings.indicatorValueType_values;
	    prop.writeProperty(indent,"valueType", newTab,
			       JCTypeConverter.fromEnum(gauge.getValueType(),strings,values));
	}
	if(gauge.isTextValueDisplayed() != defaultGauge.isTextValueDisplayed()) {
	    prop.writeProperty(indent,"textValueDisplayed",newTab,gauge.isTextValueDisplayed());
	}
	if(gauge.getNumGauges() != defaultGauge.getNumGauges()) {
	    prop.writeProperty(indent,"numGauges",newTab,
			       gauge.getNumGauges() + "");
	}

	// Size, background, opacity and visibility go through inherited helpers without the size check
	// that the graph saver makes first.
	writeWidthHeight(prop,indent,newTab);
	writeBackgroundAndOpaque(prop,indent,newTab);
	writeVisible(prop,indent,newTab);

	if(gauge.getAntiAliasing() != defaultGauge.getAntiAliasing()) {
	    String[] strings = JCGaugeEnumMappings.anti_aliasing_strings;
	    int[] values = JCGaugeEnumMappings.anti_aliasing_values;
	    prop.writeProperty(indent,"antiAliasing",newTab,
			       JCTypeConverter.fromEnum(gauge.getAntiAliasing(),strings,values));
	}

	// Ends the panel's start tag so the sections below can follow as children.
	prop.writeEnd(null,tab - tabIncrement,true,true);


	// The embedded gauge is saved against the default panel's gauge, under the
	// "indicator-gauge.gauge" prefix at the current tab.
	PropertySaveFactory.save(prop,gauge.getGauge(),defaultGauge.getGauge(),"indicator-gauge.gauge",tab);

	// Ranges, border, image and fill nest one increment deeper than the embedded gauge.
	tab += tabIncrement;

	writeIndicatorRanges(prop,indent,tab);

	writeBorder(prop,indent,tab);

	// The image is always passed on with the "back." prefix, which the panel loader reads back
	// under the same prefix.
	writeImageFileProperties(gauge.getPortableImage(),prop,tab,indent + "back.",true);

	JCFillStyle fillstyle = gauge.getFillStyle();
	if(fillstyle != null) {
	    
	    // The fill is compared with a JCFillStyle built from the panel's foreground and is written
	    // one increment shallower under "fill.". The loader reads "fill." keys only when
	    // hasFillStyle exists, and this code writes that marker only for the HTML persistor type.
	    PropertySaveFactory.save(prop,fillstyle,new JCFillStyle(gauge.getForeground(),1),indent+"fill.",tab - tabIncrement);
	    if(prop.getType().equals("HTML")) {
		prop.writeProperty(indent,"hasFillStyle",
				   tab - 2 * tabIncrement,Boolean.TRUE);
	    }
	}

	// Closing tags unwind in reverse: the panel one increment below the current tab, then gauge
	// two increments below.
	prop.writeEnd("indicator-gauge-panel",tab - tabIncrement,true,false);

	prop.writeEnd("gauge",tab - 2 * tabIncrement,true,false);
    }


    /**
     * Subclasses write whatever comes before the outer gauge element; saveProperties calls this
     * first.
     */
    protected abstract void saveHeader(PropertyPersistorModel prop,int tab);
}
