/*
 * Defines a custom accessible role whose display text comes from the gauge's locale bundle.
 */
package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;

import java.util.Locale;

import javax.accessibility.AccessibleRole;

class AccessibleGaugeRole extends AccessibleRole {
    public static final AccessibleGaugeRole GAUGE = new AccessibleGaugeRole("Gauge");

    protected AccessibleGaugeRole(String key) {
        super(key);
    }

    /**
     * Ignores both arguments and looks up the role's key in LocaleBundle.
     */
    public String toDisplayString(String resourceBundleName, Locale locale) {
        return LocaleBundle.string(key);
    }
}
