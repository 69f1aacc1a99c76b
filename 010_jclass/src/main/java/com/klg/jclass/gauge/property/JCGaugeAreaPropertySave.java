/*
 * Writes a gauge area as a "gauge-area" block, and does nothing unless both setSource and
 * setDefault have received a JCGaugeArea. Base component properties are written inside the opening
 * element at the new tab. Font, border, a non-empty image map, layout hints and any fill style
 * follow one tab step deeper before the block is closed. Layout hints need the JCGauge that the
 * gauge saver places on the persistor as its helper object before it saves the gauge area, because
 * the hints are held by the gauge rather than by the area.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGauge;
import com.klg.jclass.gauge.JCGaugeArea;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

public class JCGaugeAreaPropertySave extends ComponentPropertySave {
    protected JCGaugeArea gaugeArea = null;
    protected JCGaugeArea defaultGaugeArea = null;

    public JCGaugeAreaPropertySave() {
    }

    public void setSource(Object o) {
	super.setSource(o);
	if (o instanceof JCGaugeArea) {
	    gaugeArea = (JCGaugeArea) o;
	}
    }

    public void setDefault(Object def) {
	super.setDefault(def);
	if (def instanceof JCGaugeArea) {
	    defaultGaugeArea = (JCGaugeArea) def;
	}
    }

    public boolean checkProperties(PropertyPersistorModel prop) {
	return true;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
	// checkProperties always returns true here, so only the two null checks can stop the save.
	if (gaugeArea != null && defaultGaugeArea != null && checkProperties(prop)) {
	    int newTab = prop.writeBegin("gauge-area", tab);
	    super.saveProperties(prop, name, newTab);
	    prop.writeEnd(null, tab, true, true);

	    int tabIncrement = PropertySaveFactory.tabIncrement;

	    writeFont(prop, gaugeArea.getFont(), tab + tabIncrement, true);

	    writeBorder(prop, name, tab + tabIncrement);

	    ImageMapInfo info = gaugeArea.getImageMapInfo();
	    if (info != null && !info.isEmpty()) {
		PropertySaveFactory.save(prop, info, new ImageMapInfo(), name + "image-map-info.", tab + tabIncrement);
	    }

	    // When saving we need to know about the JCGauge container.
	    Object helper = prop.getHelperObject();
	    // Without a gauge helper the area is saved without layout hints, and the rest of the block
	    // is still written.
	    if (helper != null && helper instanceof JCGauge) {
		writeLayoutHints(prop, (JCGauge) helper, gaugeArea, name, tab + tabIncrement);
	    }

	    JCFillStyle fillstyle = gaugeArea.getFillStyle();
	    if (fillstyle != null) {
		// must pick "safe" value for def fillstyle (like get foreground)
		PropertySaveFactory.save(prop, fillstyle, new JCFillStyle(gaugeArea.getForeground(),1),
					 name + "fill.", tab + tabIncrement);

		// For HTML output, this marker lets the loader know to build a fill style before reading
		// the "fill." keys.
		if (prop.getType().equals("HTML")) {
		    prop.writeProperty(name, "hasFillStyle", tab, Boolean.TRUE);
		}
	    }

	    prop.writeEnd("gauge-area", tab, true, false);
	}
    }
}
