package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCCenter;
import com.klg.jclass.gauge.JCGauge;
import com.klg.jclass.gauge.JCGaugeArea;
import com.klg.jclass.gauge.JCIndicator;
import com.klg.jclass.gauge.JCNeedle;
import com.klg.jclass.gauge.JCScale;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Saves a JCGauge by comparing it to a default gauge; subclasses supply the default needle,
 * indicator and center for their gauge type.
 */
public abstract class JCGaugePropertySave extends ComponentPropertySave {
    protected JCGauge gauge = null;
    protected JCGauge defaultGauge = null;

    public void setSource(Object o) {
	super.setSource(o);
	if (o instanceof JCGauge) {
	    gauge = (JCGauge) o;
	}
    }

    public void setDefault(Object def) {
	super.setDefault(def);
	if (def instanceof JCGauge) {
	    defaultGauge = (JCGauge) def;
	}
    }

    public boolean checkProperties() {
	return true;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {

	// Nothing is written unless source, default and persistor are all set.
	if (gauge != null && defaultGauge != null && prop != null) {
	    // JCGaugeAreaPropertySave needs the gauge as helper to write layout hints; it is cleared
	    // right after so the saves below do not see it.
	    prop.setHelperObject(gauge);

	    // Child components are saved individually
	    if (gauge.getHeader() instanceof JLabel) {
		PropertySaveFactory.save(prop, gauge.getHeader(), defaultGauge.getHeader(), "header.", tab);
	    }
	    if (gauge.getFooter() instanceof JLabel) {
		PropertySaveFactory.save(prop, gauge.getFooter(), defaultGauge.getFooter(), "footer.", tab);
	    }
	    PropertySaveFactory.save(prop, gauge.getLegend(), defaultGauge.getLegend(), "legend.", tab);

	    PropertySaveFactory.save(prop, gauge.getGaugeArea(), defaultGauge.getGaugeArea(), "gauge-area.", tab);

	    prop.setHelperObject(null);

	    int tabIncrement = PropertySaveFactory.tabIncrement;

	    writeFont(prop, gauge.getFont(), tab + tabIncrement, true);

	    writeBorder(prop, name, tab + tabIncrement);

	    // Make sure image maps are saved on objects.
	    ImageMapInfo info = gauge.getImageMapInfo();
	    if (info != null && !info.isEmpty()) {
		PropertySaveFactory.save(prop, info, new ImageMapInfo(), "image-map-info.", tab);
	    }

	    JCFillStyle fillstyle = gauge.getFillStyle();
	    if (fillstyle != null) {
		// must pick "safe" value for def fillstyle
		PropertySaveFactory.save(prop, fillstyle, new JCFillStyle(gauge.getForeground(),1),
					 name + "fill.", tab + tabIncrement);

		// The loader builds a fill style only when it finds the hasFillStyle marker, so HTML
		// output must write it.
		if (prop.getType().equals("HTML")) {
		    prop.writeProperty(name, "hasFillStyle", tab, Boolean.TRUE);
		}
	    }

	    // any image file
	    writeImageFileProperties(gauge.getPortableImage(), prop, tab + tabIncrement, name + "back.", true);
	}
    }


    /**
     * Save the header of the gauge.
     */
    protected abstract void saveHeader(PropertyPersistorModel prop, int tab);


    /**
     * Factory method used to return an appropriate JCIndicator.
     */
    protected abstract JCIndicator createIndicator();


    /**
     * Factory method used to return an appropriate JCNeedle.
     */
    protected abstract JCNeedle createNeedle();


    /**
     * Factory method used to return an appropriate JCCenter.
     */
    protected abstract JCCenter createCenter();


    /** save the components in the gauge (Scale, Needles, Indicators, Labels, Center)
     * no need to save Header or Footer here, they are saved in saveProperties
     */
    protected void saveComponents(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
	JCGaugeArea area = gauge.getGaugeArea();
	if (area == null) {
	    return;
	}

	int needleCount = 0;
	int indicatorCount = 0;
	int labelCount = 0;
	// Counters number each type from 0 in the reversed walk, e.g. the last needle in
	// getComponents() is saved as needle0.
	Component[] components = area.getComponents();

	// create default versions one per type
	Object def;
	// One default needle, indicator and label is created lazily and shared by all of that type; a
	// new default center is created each time.
	JCNeedle defNeedle = null;
	JCIndicator defIndicator = null;
	JLabel defLabel = null;
	boolean isLabel;

	// comps are being added in reverse order (see GaugeArea.add(comp))
	for (int i = components.length-1; i >= 0; i--) {
	    Component c = components[i];
	    isLabel = false;

	    String componentName;
	    if (c instanceof JCScale) {
		def = defaultGauge.getScale();
		componentName = "scale.";
	    }
	    else if (c instanceof JCNeedle) {
		if (defNeedle == null) {
		    defNeedle = createNeedle();
		}
		def = defNeedle;
		componentName = "needle" + (needleCount++) + ".";
	    }
	    else if (c instanceof JCIndicator) {
		if (defIndicator == null) {
		    defIndicator = createIndicator();
		}
		def = defIndicator;
		componentName = "indicator" + (indicatorCount++) + ".";
	    }
	    else if (c instanceof JCCenter) {
		def = createCenter();
		componentName = "center.";
	    }
	    else if (c instanceof JLabel) {
		isLabel = true;
		JLabel label = (JLabel) c;
		if (label.getText() == null) {
		    continue;// we'll ignore the label (image only)
		}
		if (defLabel == null) {
		    defLabel = new JLabel();
		}
		def = defLabel;
		componentName = "label" + (labelCount++) + ".";
	    }
	    // in case we add something not handled
	    else {
		continue;
	    }

	    if (isLabel) {
		// need to save instance, in case it is a VarLabel in GaugeArea
		prop.setHelperObject(gauge);
	    }

	    PropertySaveFactory.save(prop, c, def, name + componentName, tab);

	    // clear the helper object
	    if (isLabel) {
		prop.setHelperObject(null);
	    }
	}
    }
}
