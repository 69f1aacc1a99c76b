/*
 * Reads saved properties into a gauge area once setSource has been given a JCGaugeArea, since
 * gaugeArea stays null otherwise. After the inherited component properties load, a fresh image-map
 * record is filled from the "image-map-info." keys, and a fill style is built from the "fill."
 * keys.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeArea;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;

public class JCGaugeAreaPropertyLoad extends ComponentPropertyLoad {
    protected JCGaugeArea gaugeArea = null;

    public JCGaugeAreaPropertyLoad() {
    }

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCGaugeArea) {
            gaugeArea = (JCGaugeArea) o;
        }
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        super.loadProperties(prop, name);

        ImageMapInfo info = new ImageMapInfo();
        PropertyLoadFactory.load(prop, info, name + "image-map-info.");
        // An empty record means no image-map keys were found, so the area's existing image-map
        // info is left as it was.
        if (!info.isEmpty()) {
            gaugeArea.setImageMapInfo(info);
        }

        // Only the presence of this key matters, and its value is never read; the HTML save path
        // writes it as a marker.
        String pval = prop.getProperty(name + "hasFillStyle");
        if (pval != null) {
            // need to initialize fill style if intention to apply one
            // initial values should be overridden by loadProperties
            JCFillStyle fs = new JCFillStyle(Color.black, 1);
            PropertyLoadFactory.load(prop, fs, name + "fill.");
            gaugeArea.setFillStyle(fs);
        }
    }
}
