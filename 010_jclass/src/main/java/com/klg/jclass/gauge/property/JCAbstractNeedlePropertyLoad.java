package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCAbstractNeedle;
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
 * The <code>JCAbstractNeedlePropertyLoad</code> class is responsible
 * for loading in property values using <code>PropertyAccessModel</code>.
 * The <code>JCAbstractNeedlePropertyLoad</code> is used in the
 * event that indicators have them specified in the properties file.
 *
 * @see JCGaugeComponentPropertyAccess
 * @see JCAbstractNeedle
 */
public class JCAbstractNeedlePropertyLoad extends JCAbstractIndicatorPropertyLoad {
    protected JCAbstractNeedle needle = null;

    /**
     * The information stored in the object that is passed in is loaded from
     * a persistent space and written into the object.
     *
     * @param	obj     the object to load information from a persistent store
     */
    public void setSource(Object obj) {
	super.setSource(obj);
	if (obj instanceof JCAbstractNeedle)
	    needle = (JCAbstractNeedle) obj;
    }

    /**
     * Using the indicator-name and a PropertyAccessModel instance,
     * the corresponding JCAbstractNeedle instance will be loaded
     * with the specified properties.
     */
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
	// Replaces the parent's loading instead of calling it, so every key handled there must be
	// repeated here. needle is set only for a JCAbstractNeedle; otherwise nothing is loaded.
	if (needle == null) {
	    System.out.println("FAILURE: No JCAbstractNeedle set");
	    return;
	}
	// ndl and needle refer to the same object.
	JCAbstractNeedle ndl = needle;

        String pval = prop.getProperty(name + "name");
        if (pval != null) {
	    ndl.setName(pval);
	}

	pval = prop.getProperty(name + "interactionType");
	if (pval != null) {
	    // Interaction types are matched against the xml string list, and the result is taken from
	    // the value at the same index.
	    String[] strings = JCGaugeEnumMappings.needleInteraction_xml_strings;
	    JCAbstractNeedle.InteractionType[] values = JCGaugeEnumMappings.needleInteraction;
	    ndl.setInteractionType((JCAbstractNeedle.InteractionType) JCTypeConverter.toMatchListObject(pval, strings, values));
	}

	pval = prop.getProperty(name + "style");
	if (pval != null) {
	    String[] strings = JCGaugeEnumMappings.indicatorStyle_strings;
	    JCIndicatorStyle[] values = JCGaugeEnumMappings.indicatorStyles;
	    // Style goes to setNeedleStyle, not setIndicatorStyle.
	    needle.setNeedleStyle((JCIndicatorStyle) JCTypeConverter.toMatchListObject(pval, strings, values));
	}

	pval = prop.getProperty(name + "value");
	if (pval != null) {
	    // The current value is the fallback, so unparsable text leaves it unchanged. The other
	    // numeric and boolean keys follow the same rule.
	    ndl.setValue(JCTypeConverter.toDouble(pval, needle.getValue()));
	}

	pval = prop.getProperty(name + "reversed");
	if (pval != null) {
	    ndl.setReversed(JCTypeConverter.toBoolean(pval, needle.isReversed()));
	}

	pval = prop.getProperty(name + "color");
	if (pval != null) {
	    ndl.setColor(JCSwingTypeConverter.toColor(pval));
	}

	pval = prop.getProperty(name + "width");
	if (pval != null) {
	    double indicatorWidth = needle.getIndicatorWidth();
	    ndl.setIndicatorWidth(JCTypeConverter.toDouble(pval, indicatorWidth));
	}

	pval = prop.getProperty(name + "innerExtent");
	if (pval != null) {
	    ndl.setInnerExtent(JCTypeConverter.toDouble(pval, needle.getInnerExtent()));
	}

	pval = prop.getProperty(name + "outerExtent");
	if (pval != null) {
	    ndl.setOuterExtent(JCTypeConverter.toDouble(pval, needle.getOuterExtent()));
	}

	pval = prop.getProperty(name + "visible");
	if (pval != null) {
	    ndl.setVisible(JCTypeConverter.toBoolean(pval, needle.isVisible()));
	}

	// Existing map info is kept unless at least one map key is present.
	ImageMapInfo info = new ImageMapInfo();
	PropertyLoadFactory.load(prop, info, name + "image-map-info.");
        if (!info.isEmpty()) {
	    needle.setImageMapInfo(info);
	}

	// A fill is loaded only when the "hasFillStyle" marker exists. It starts as
	// JCFillStyle(Color.black, 1) before the "fill." keys are applied.
	pval = prop.getProperty(name + "hasFillStyle");
	if (pval != null) {
	    JCFillStyle fs = new JCFillStyle(Color.black, 1);
	    PropertyLoadFactory.load(prop, fs, name + "fill.");
	    needle.setFillStyle(fs);
	}
    }
}
