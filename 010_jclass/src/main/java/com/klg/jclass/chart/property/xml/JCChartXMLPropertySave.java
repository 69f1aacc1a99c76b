/*
 * Writes chart-level XML: the document header, chart labels, event triggers with the reset and
 * cancel keys, the locale, and series-point elements that other savers reuse. Each element is
 * opened with writeBegin, filled with writeProperty and closed with writeEnd. It uses the
 * inherited chart and defaultChart fields. Image map rules are deliberately not written in this
 * scheme.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;

import java.awt.Point;
import java.util.ListIterator;
import java.util.Locale;

/**
 * This class represents the property save method for JCChart.
 */
public class JCChartXMLPropertySave extends JCChartPropertySave {

    /**
     * The XML declaration and the DOCTYPE naming Chart.dtd are written as raw strings at the given
     * tab.
     */
    protected void saveHeader(PropertyPersistorModel prop, int tab) {
        prop.writeString("<?xml version=\"1.0\"?>\n", tab);
        prop.writeString("<!DOCTYPE chart SYSTEM \"Chart.dtd\">\n", tab);
    }

    protected void saveChartLabels(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
        // save labels
        JCChartLabelManager mn = chart.getChartLabelManager();
        // With no label manager or no label list, nothing is written.
        if (mn != null && mn.getChartLabels() != null) {
            // A single new JCChartLabel serves as the baseline for every label, and each label is
            // saved under the "label." prefix.
            JCChartLabel dflt = new JCChartLabel();
            ListIterator li = mn.getChartLabels().listIterator();
            JCChartLabel lbl;
            while (li.hasNext()) {
                lbl = (JCChartLabel)li.next();
                PropertySaveFactory.save(prop, lbl, dflt, "label.", tab);
            }
        }
    }

    /**
     * Key elements pass a null name, so their type and keyValue properties carry no prefix.
     */
    protected void writeKey(PropertyPersistorModel prop, int tab, String keyType, Object keyValue) {
        int newTab = prop.writeBegin("key", tab);
        prop.writeProperty(null, "type", newTab, keyType);
        prop.writeProperty(null, "keyValue", newTab, keyValue);
        prop.writeEnd(null, tab, true, false);
    }

    protected void saveEventTriggers(PropertyPersistorModel prop, String name, int tab) {
        if (chart == null) {
            return;
        }
        EventTrigger et;
        // Each non-null trigger becomes an event-trigger element. Its action and modifiers are
        // turned into names through the parallel trigger and eventMod mapping arrays.
        for (int i = 0; i < chart.getNumTriggers(); ++i) {
            et = chart.getTrigger(i);
            if (et != null) {
                int newTab = prop.writeBegin("event-trigger", tab);
                String[] strings = JCChartEnumMappings.trigger_strings;
                int[] values = JCChartEnumMappings.trigger_values;
                String triggerName = JCTypeConverter.fromEnum(et.getAction(), strings, values);
                prop.writeProperty(name, "trigger", newTab, triggerName);
                strings = JCChartEnumMappings.eventMod_strings;
                values = JCChartEnumMappings.eventMod_values;
                String modName = JCTypeConverter.fromEnum(et.getModifiers(), strings, values);
                prop.writeProperty(name, "modifier", newTab, modName);
                prop.writeEnd(null, tab, true, false);
            }
        }
        // Save the Reset and Cancel keys.
        if (chart.getResetKey() != defaultChart.getResetKey()) {
            // Each key is written only when it differs from the default chart's value.
            writeKey(prop, tab, "ResetKey", new Integer(chart.getResetKey()));
        }
        if (chart.getCancelKey() != defaultChart.getCancelKey()) {
            writeKey(prop, tab, "CancelKey", new Integer(chart.getCancelKey()));
        }
    }

    protected void saveLocale(PropertyPersistorModel prop, String name, int tab) {
        if (chart == null) {
            return;
        }
        // check to not write out the default
        Locale chartLocale = chart.getLocale();
        if(chartLocale == Locale.getDefault()) {
            return;
        }
        String localeLanguage = chartLocale.getLanguage();
        // language is always written, with null replaced by an empty string. country and variant
        // are written only when non-empty.
        if(localeLanguage == null) {
            localeLanguage = "";
        }
        String localeCountry = chartLocale.getCountry();
        String localeVariant = chartLocale.getVariant();
        int newTab = prop.writeBegin("locale", tab);
        prop.writeProperty(name, "language", newTab, localeLanguage);
        if (localeCountry != null && !localeCountry.equals("")) {
            prop.writeProperty(name, "country", newTab, localeCountry);
        }
        if (localeVariant != null && !localeVariant.equals("")) {
            prop.writeProperty(name, "variant", newTab, localeVariant);
        }
        prop.writeEnd(null, tab, true, false);
    }

    /**
     * p.y holds the series and p.x the point. -20 maps to the first data_format string for either
     * one, and -10 maps to the second string for the series only. Any other value is written as an
     * Integer. For example, Point(3, -20) writes series as data_format_strings[0] and point as 3.
     */
    public static void saveSeriesPoint(PropertyPersistorModel prop, Point p, String name, int tab) {
        String[] dataStrings = JCChartEnumMappings.data_format_strings;
        String allString = dataStrings[0];
        String otherString = dataStrings[1];
        Object value;
        int newTab = prop.writeBegin("series-point", tab);
        //////////////////////
        // Series information
        if (p.y == -20) {
            value = allString;
        } else if (p.y == -10) {
            value = otherString;
        } else {
            value = new Integer(p.y);
        }
        prop.writeProperty(name, "series", newTab, value);
        //////////////////////
        // Point information
        if (p.x == -20) {
            value = allString;
        } else {
            value = new Integer(p.x);
        }
        prop.writeProperty(name, "point", newTab, value);
        prop.writeEnd(null, tab, true, false);
    }

    /**
     * Image map rules are not saved in the XML PropertySave scheme.
     *
     * @param prop the property persistor model
     * @param name the name to be associated with this property
     * @param tab the indentation information
     */
    protected void saveImageMapRules(PropertyPersistorModel prop, String name, int tab) throws JCIOException {
    }
}
