/*
 * Writes an indicator gauge's settings to a property persistor, emitting most values only when
 * they differ from a default gauge. Both setSource and setDefault must have received indicator
 * gauges before saveProperties runs; otherwise it returns without writing anything. saveProperties
 * opens an outer "gauge" element and writes scalar properties inside an "indicator-gauge" element.
 * It then hands the icon, ranges, border, background image and fill style to helpers and the save
 * factory at deeper tab levels, and closes both elements. Subclasses supply saveHeader, which is
 * written before everything else.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.indicator.JCIndicatorGauge;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

public abstract class JCIndicatorGaugePropertySave
    extends IconControllerPropertySave
{

    /**
     * Gauge being saved; it stays null until setSource receives a JCIndicatorGauge, and
     * saveProperties writes nothing while it is null.
     */
    protected JCIndicatorGauge gauge = null;
    /**
     * Reference gauge: most scalar properties are written only when the source gauge's value
     * differs from this one's.
     */
    protected JCIndicatorGauge defaultGauge = null;

    public JCIndicatorGaugePropertySave()
    {
	super();
    }

    public void setSource(Object source)
    {
	super.setSource(source);
	// A source that is not an indicator gauge leaves the previously stored gauge in place rather
	// than clearing it.
	if (source instanceof JCIndicatorGauge) {
	    gauge = (JCIndicatorGauge)source;
	}
    }

    public void setDefault(Object def)
    { 
	super.setDefault(def);
	if (def instanceof JCIndicatorGauge) {
	    defaultGauge = (JCIndicatorGauge)def;
	}
    }

    /**
     * Always reports that saving is needed; per-property filtering happens inside saveProperties
     * instead.
     */
    public boolean checkProperties()
    {
	return true;
    }

    public void saveProperties(PropertyPersistorModel prop, String prefix, 
		int tab) throws JCIOException
    {
	if (gauge == null) { return; }
	if (defaultGauge == null) { return; }
	if (prop == null) { return; }
	
	// A non-empty prefix gets a trailing dot, so "g" produces keys such as "g.name", while null or
	// empty produces bare keys.
	if (prefix == null || prefix.equals("")) { prefix = ""; }
	else { prefix = prefix +"."; }

	// write wrapper for 'indicator-gauge'
	saveHeader(prop, tab);
	// The matching writeEnd("gauge", ...) at the end of this method closes this element, so every
	// section written in between belongs to it.
	prop.writeBegin("gauge", tab);	// fake wrapper
	prop.writeEnd(null, tab, true, true); // fake begins and ends

	int ntab = PropertySaveFactory.tabIncrement;
	// Nested sections go one tab increment deeper than the caller's level; with tab 0 and an
	// increment of 2, btab is 2 and stab below is 4.
	int btab = tab+ntab;

	// Start saving the 'indicator-gauge' section
	int itab = prop.writeBegin("indicator-gauge", btab);

	// The name is written whenever it is non-null, with no comparison against the default gauge.
	if (gauge.getName() != null) {
	    prop.writeProperty(prefix, "name", itab, gauge.getName());
	}

	if (gauge.getBlinkInterval() != defaultGauge.getBlinkInterval()) {
	    prop.writeProperty(prefix, "blinkInterval", itab, 
		gauge.getBlinkInterval() + "");
	}

	if (gauge.getPadding() != defaultGauge.getPadding()) {
	    prop.writeProperty(prefix, "padding", itab, 
		gauge.getPadding() + "");
	}

	if (gauge.getBaseValue() != defaultGauge.getBaseValue()) {
	    prop.writeProperty(prefix, "baseValue", itab, gauge.getBaseValue());
	}

	if (gauge.getValue() != defaultGauge.getValue()) {
	    prop.writeProperty(prefix, "value", itab, gauge.getValue());
	}

	if (gauge.isTextValueDisplayed() != defaultGauge.isTextValueDisplayed()) {
	    prop.writeProperty(prefix, "textValueDisplayed", itab, gauge.isTextValueDisplayed());
	}

	// Size, background/opacity and visibility are written by inherited helpers into the same
	// indicator-gauge section.
	writeWidthHeight(prop, prefix, itab);

	writeBackgroundAndOpaque(prop, prefix, itab);

	writeVisible(prop, prefix, itab);

	// Anti-aliasing is stored as the string paired with its int value in the two parallel mapping
	// arrays.
	if (gauge.getAntiAliasing() != defaultGauge.getAntiAliasing()) {
	    String [] strings = JCGaugeEnumMappings.anti_aliasing_strings;
	    int [] values = JCGaugeEnumMappings.anti_aliasing_values;
	    prop.writeProperty(prefix, "antiAliasing", itab, JCTypeConverter.fromEnum(gauge.getAntiAliasing(), strings, values));
	}

	// Closes the attribute part of the indicator-gauge element so the nested icon, range, border,
	// image and fill sections can follow inside it.
	prop.writeEnd(null, tab, true, true); // fake ends and begins

	// write 'icon'
	PropertySaveFactory.save(prop, gauge.getIcon(), 
				 defaultGauge.getIcon(), 
				 "indicator-gauge.icon", btab);

	// Ranges, border and background image go two increments below the caller's level.
	int stab = btab + ntab;

	// save indicator ranges
	writeIndicatorRanges(prop, prefix, stab);
	
	// save any Border for the whole gauge, write border properties
	writeBorder(prop, prefix, stab);

	// save background image properties
	writeImageFileProperties(gauge.getPortableImage(), prop, stab, 
				 prefix+"back.", true);

	// save fill style
	JCFillStyle fillstyle = gauge.getFillStyle();
	// The fill style is compared against one built from the gauge's current foreground, so a fill
	// matching that color counts as default.
	if (fillstyle != null)
	{
	    PropertySaveFactory.save(prop, fillstyle,
				     new JCFillStyle(gauge.getForeground(), 1), 
				     prefix+"fill.", btab);
	    // For HTML output an explicit hasFillStyle flag is also written, so a loader can tell that
	    // fill keys are present.
	    if (prop.getType().equals("HTML"))
	    {
		prop.writeProperty(prefix, "hasFillStyle", tab, Boolean.TRUE);
	    }
	}

	// End saving the 'indicator-gauge' section
	prop.writeEnd("indicator-gauge", btab, true, false);
    
	// Closes the outer wrapper opened right after saveHeader.
	prop.writeEnd("gauge", tab, true, false);
    }

    /**
     * Called first in saveProperties, before the gauge wrapper is opened.
     */
    protected abstract void saveHeader(PropertyPersistorModel prop, int tab);

}
