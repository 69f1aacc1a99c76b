/*
 * Writes an envelope's saved form, but only when both a source envelope and a default envelope
 * have been set; otherwise it prints a failure line and writes nothing. The opening "envelope"
 * element gets the inherited threshold properties and, when it differs from the default, the
 * drawnWithData flag. The point data follows as an "envelope-data" block: one x list, then one y
 * list per series. The chart style and the optional hole style are then saved through
 * PropertySaveFactory against a fresh default style. setSource and setDefault must both be called
 * with envelopes before saveProperties.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCEnvelope;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

/**
 * Keeps typed references to the envelope and its default alongside the superclass's own source and
 * default handling.
 */
public class JCEnvelopePropertySave extends JCAbstractThresholdPropertySave {
    /**
     * Indent step added for each nested level of the envelope-data block, taken from the factory's
     * shared tab increment.
     */
    protected int increment = PropertySaveFactory.tabIncrement;
    protected JCEnvelope envelope = null;
    protected JCEnvelope defaultEnvelope = null;

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCEnvelope)
            envelope = (JCEnvelope)o;
    }

    public void setDefault(Object def) {
        super.setDefault(def);
        if (def instanceof JCEnvelope)
            defaultEnvelope = (JCEnvelope)def;
    }

    public boolean checkProperties(PropertyPersistorModel prop) {
        return true;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        // Both the envelope and its default are needed, because each property is written only when
        // it differs from the default's value.
        if (envelope != null && defaultEnvelope != null) {
            int newTab = prop.writeBegin("envelope", tab);
            // Threshold properties from the superclass go at the indent that writeBegin returned,
            // so they nest inside the envelope element.
            super.saveProperties(prop, name, newTab);
            boolean drawnWithData = envelope.isDrawnWithData();
            if (drawnWithData != defaultEnvelope.isDrawnWithData())
                prop.writeProperty(name, "drawnWithData", newTab, drawnWithData);
            // Closes the opening part of the envelope element here so the data block and style
            // children can follow; the element itself is closed at the end.
            prop.writeEnd(null, tab, true, true);

            // The data block sits one indent step deeper than the envelope element.
            saveEnvelopeData(prop, name, tab + increment);

            JCChartStyle chartStyle = envelope.getChartStyle();
            if (chartStyle != null)
                PropertySaveFactory.save(prop, chartStyle, JCChartStyle.makeDefault(null), name, tab);
            JCChartStyle holeStyle = envelope.getHoleStyle();
            if (holeStyle != null) {
                // Only HTML output gets an explicit hasHoleStyle marker before the hole style
                // properties.
                if (prop.getType().equals("HTML"))
                    prop.writeProperty(name, "hasHoleStyle", tab, Boolean.TRUE);
                // The "hole." prefix keeps hole style property names apart from the main chart
                // style names written under the same name.
                PropertySaveFactory.save(prop, holeStyle, JCChartStyle.makeDefault(null), name + "hole.", tab);
            }
            prop.writeEnd("envelope", tab, true, false);
            return;
        }
        System.out.println("FAILURE: No envelope set");
    }

    public static String doubleToString(double d, double hole, boolean doHoles) {
        String doubleString;
        // The hole test comes first, so a value equal to the hole value is written as "hole" even
        // if it is also MAX_VALUE. Double.MIN_VALUE is the smallest positive double, so "min" is
        // written only for that exact value.
        if (doHoles && d == hole)
            doubleString = "hole";
        else if (d == Double.MAX_VALUE)
            doubleString = "max";
        else if (d == Double.MIN_VALUE)
            doubleString = "min";
        else
            doubleString = String.valueOf(d);
        return doubleString;
    }

    protected void saveEnvelopeData(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        // cvtHoles stays false, so doubleToString never returns "hole" here and only the "max" and
        // "min" tokens replace numbers.
        boolean cvtHoles = false;

        prop.writeBegin("envelope-data", tab);
        prop.writeEnd("", 0, true, true);
        tab += increment;
        prop.writeBegin("x-data-list", tab);
        prop.writeEnd("", 0, true, true);
        tab += increment;
        double[] xValues = envelope.getXValues();
        // Each x value becomes its own x-data element with the text written between its start and
        // end tags.
        for (int i = 0; i < xValues.length; i++) {
            prop.writeBegin("x-data", tab);
            prop.writeEnd("", 0, false, true);
            prop.writeString(doubleToString(xValues[i], envelope.getHoleValue(), cvtHoles), 0);
            prop.writeEnd("x-data", 0, true, false);
        }
        // With a starting indent t and step i, x-data items sit at t+2i. Stepping back to t+i
        // closes x-data-list and places each y-data-list at the same level.
        tab -= increment;
        prop.writeEnd("x-data-list", tab, true, false);

        double[][] yValues = envelope.getYValues();
        // Each row of the 2D y array is one series and gets its own y-data-list. The indent rises
        // by one step for its items and falls back before the list is closed.
        for (int j = 0; j < yValues.length; j++) {
            prop.writeBegin("y-data-list", tab);
            prop.writeEnd("", 0, true, true);
            tab += increment;
            for (int i = 0; i < yValues[j].length; i++) {
                prop.writeBegin("y-data", tab);
                prop.writeEnd("", 0, false, true);
                prop.writeString(doubleToString(yValues[j][i], envelope.getHoleValue(), cvtHoles), 0);
                prop.writeEnd("y-data", 0, true, false);
            }
            tab -= increment;
            prop.writeEnd("y-data-list", tab, true, false);
        }
        // Returns from t+i to t so envelope-data is closed at the indent it was opened with.
        tab -= increment;
        prop.writeEnd("envelope-data", tab, true, false);
    }
}
