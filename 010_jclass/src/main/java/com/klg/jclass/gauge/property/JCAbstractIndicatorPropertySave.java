package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractIndicator;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCIndicatorStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * The <code>JCAbstractIndicatorPropertySave</code> class is responsible
 * for saving out property values for indicators. The 
 * <code>JCAbstractIndicatorPropertySave</code> is used in the event that 
 * ImageMapInfo arguments need to be saved by the component, as well as
 * for common indicator arguments, such as value, orientation, and extents.
 *
 * @see JCGaugeComponentPropertyAccess
 * @see JCAbstractIndicator
 */
public abstract class JCAbstractIndicatorPropertySave extends ComponentPropertySave {

    protected JCAbstractIndicator indicator = null;
    protected JCAbstractIndicator defaultIndicator = null;

    /**
     * The object passed in is used as the source for the property save.
     * This routine should be the first one called.
     *
     * @param	obj    the object to use as the source for the property save
     */
    public void setSource(Object obj) {
	super.setSource(obj);
	if (obj instanceof JCAbstractIndicator)
	    indicator = (JCAbstractIndicator) obj;
    }

    /**
     * The object passed in is used to compare values and write out non-default
     * values to a persistent store. This routine should be the second one
     * called after <code>setSource</code>.
     *
     * @param	obj    the default object to compare with source object
     */
    public void setDefault(Object obj) {
	super.setDefault(obj);
	if (obj instanceof JCAbstractIndicator)
	    defaultIndicator = (JCAbstractIndicator) obj;
    }

    /**
     * Checks if the properties on the indicator will be written out.
     * Indicator properties are always written out.
     *
     * @param	prop	 the PropertyPersistorModel used to save the properties
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
	return true;
    }

    /**
     * Will persistor the given properties for the indicator.
     */
    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
	// Both objects are needed because most properties are written only when they differ from the
	// default.
	if (indicator == null || defaultIndicator == null) {
	    return;
	}
	int newTab = prop.writeBegin("indicator", tab);
	if (indicator.getName() != null) {
	    prop.writeProperty(name, "name", newTab, indicator.getName());
	}
	// Value and style are always written, whatever the default holds.
	prop.writeProperty(name, "value", newTab, new Double(indicator.getValue()));
	if (indicator.isReversed() != defaultIndicator.isReversed()) {
	    prop.writeProperty(name, "reversed", newTab, indicator.isReversed());
	}
	if (indicator.getIndicatorWidth() != defaultIndicator.getIndicatorWidth()) {
	    prop.writeProperty(name, "width", newTab, new Double(indicator.getIndicatorWidth()));
	}
	if (indicator.getInnerExtent() != defaultIndicator.getInnerExtent()) {
	    prop.writeProperty(name, "innerExtent", newTab, new Double(indicator.getInnerExtent()));
	}
	if (indicator.getOuterExtent() != defaultIndicator.getOuterExtent()) {
	    prop.writeProperty(name, "outerExtent", newTab, new Double(indicator.getOuterExtent()));
	}
	if (indicator.isVisible() != defaultIndicator.isVisible()) {
	    prop.writeProperty(name, "visible", newTab, indicator.isVisible());
	}
	// Color goes through writeUI rather than the default comparison.
	writeUI(prop, name, "color", newTab, JCSwingTypeConverter.fromColor(indicator.getColor()));
	JCIndicatorStyle style = indicator.getIndicatorStyle();
	String[] strings = JCGaugeEnumMappings.indicatorStyle_strings;
	JCIndicatorStyle[] values = JCGaugeEnumMappings.indicatorStyles;
	prop.writeProperty(name, "style", newTab, JCTypeConverter.fromMatchListObject(style, strings, values));
	// Set once the block has been reopened for nested entries; it must then be closed by the name
	// "indicator".
	boolean partial = false;
	ImageMapInfo info = indicator.getImageMapInfo();
	if (info != null && !info.isEmpty()) {
	    // Saved against a fresh ImageMapInfo, so any non-empty url or extra is written.
	    prop.writeEnd(null, tab, true, true);
	    PropertySaveFactory.save(prop, info, new ImageMapInfo(), "image-map-info.", tab);
	    partial = true;
	}
	int tabIncrement = PropertySaveFactory.tabIncrement;
	JCFillStyle fillstyle = indicator.getFillStyle();
	if (fillstyle != null) {
	    // The block is reopened only once, even when image map info has already done so.
	    if (!partial) {
		prop.writeEnd(null, tab, true, true);
	    }
	    // The default fill uses the indicator's foreground, so only fill values differing from it
	    // are written, one tab deeper.
	    PropertySaveFactory.save(prop, fillstyle, new JCFillStyle(indicator.getForeground(), 1), name + "fill.", tab + tabIncrement);
	    // The loader reads a fill only when hasFillStyle is present, and this marker is written
	    // only for HTML stores.
	    if (prop.getType().equals("HTML")) {
		prop.writeProperty(name, "hasFillStyle", tab, Boolean.TRUE);
	    }
	    partial = true;
	}
	if (partial) {
	    prop.writeEnd("indicator", tab, true, false);
	} else {
	    prop.writeEnd(null, tab, true, false);
	}
    }

}
