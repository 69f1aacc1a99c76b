package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractIndicator;
import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.JCIndicatorStyle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;

/**
 * The <code>JCAbstractIndicatorPropertyLoad</code> class is responsible
 * for loading in property values using <code>PropertyAccessModel</code>.
 * The <code>JCAbstractIndicatorPropertyLoad</code> is used in the
 * event that indicators have them specified in the properties file.
 *
 * @see JCGaugeComponentPropertyAccess
 * @see ImageMapInfoPropertyLoad
 */
public abstract class JCAbstractIndicatorPropertyLoad extends ComponentPropertyLoad {
    protected JCAbstractIndicator indicator = null;

    /**
     * The information stored in the object that is passed in is loaded from
     * a persistent space and written into the object.
     *
     * @param	obj     the object to load information from a persistent store
     */
    public void setSource(Object obj) {
	super.setSource(obj);
	if (obj instanceof JCAbstractIndicator)
	    indicator = (JCAbstractIndicator) obj;
    }

    /**
     * Using the indicator-name and a PropertyAccessModel instance,
     * the corresponding JCAbstractIndicator instance will be loaded
     * with the specified properties.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
	// Without a target, prints a message and loads nothing instead of throwing.
	if (indicator == null) {
	    System.out.println("FAILURE: No JCAbstractIndicator set");
	    return;
	}

        String pval = prop.getProperty(name + "name");
        if (pval != null) {
	    indicator.setName(pval);
	}

	String value = prop.getProperty(name + "value");
	if (value != null) {
	    // The current value is the fallback, so unparsable text leaves it unchanged. The numeric
	    // and boolean keys below follow the same rule.
	    indicator.setValue(JCTypeConverter.toDouble(value, indicator.getValue()));
	}

	pval = prop.getProperty(name + "reversed");
	if (pval != null) {
	    boolean reversed = indicator.isReversed();
	    indicator.setReversed(JCTypeConverter.toBoolean(pval, reversed));
	}

	pval = prop.getProperty(name + "color");
	if (pval != null) {
	    // Color has no fallback; whatever toColor returns for the text is set.
	    indicator.setColor(JCSwingTypeConverter.toColor(pval));
	}

	pval = prop.getProperty(name + "width");
	if (pval != null) {
	    double indicatorWidth = indicator.getIndicatorWidth();
	    indicator.setIndicatorWidth(JCTypeConverter.toDouble(pval, indicatorWidth));
	}

	pval = prop.getProperty(name + "innerExtent");
	if (pval != null) {
	    double innerExtent = indicator.getInnerExtent();
	    indicator.setInnerExtent(JCTypeConverter.toDouble(pval, innerExtent));
	}

	pval = prop.getProperty(name + "outerExtent");
	if (pval != null) {
	    double outerExtent = indicator.getOuterExtent();
	    indicator.setOuterExtent(JCTypeConverter.toDouble(pval, outerExtent));
	}

	pval = prop.getProperty(name + "visible");
	if (pval != null) {
	    indicator.setVisible(JCTypeConverter.toBoolean(pval, indicator.isVisible()));
	}

	pval = prop.getProperty(name + "style");
	if (pval != null) {
	    String[] strings = JCGaugeEnumMappings.indicatorStyle_strings;
	    JCIndicatorStyle[] values = JCGaugeEnumMappings.indicatorStyles;
	    // The text is matched in indicatorStyle_strings and mapped to the indicatorStyles entry at
	    // the same index, so the two lists must stay aligned.
	    Object styleObject = JCTypeConverter.toMatchListObject(pval, strings, values);
	    indicator.setIndicatorStyle((JCIndicatorStyle) styleObject);
	}

	// Loads into a fresh object and sets it only if something was found, so existing map info is
	// kept when no keys are present.
	ImageMapInfo info = new ImageMapInfo();
	PropertyLoadFactory.load(prop, info, name + "image-map-info.");
        if (!info.isEmpty()) {
	    indicator.setImageMapInfo(info);
	}

	// The "hasFillStyle" marker, not the fill keys themselves, decides whether a fill is loaded.
	// The fill starts as JCFillStyle(Color.black, 1) before the "fill." keys are applied.
	pval = prop.getProperty(name + "hasFillStyle");
	if (pval != null) {
	    JCFillStyle fs = new JCFillStyle(Color.black, 1);
	    PropertyLoadFactory.load(prop, fs, name + "fill.");
	    indicator.setFillStyle(fs);
	}
    }
}
