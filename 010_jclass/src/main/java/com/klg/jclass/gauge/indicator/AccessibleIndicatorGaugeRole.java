package com.klg.jclass.gauge.indicator;

import com.klg.jclass.gauge.resources.LocaleBundle;

import java.util.Locale;

import javax.accessibility.AccessibleRole;

/**
 * AccessibleIndicatorGaugeRole is used to determine what component this object is.
 * For example if it is an IndicatorGauge or it is an IndicatorGaugePanel.
 */
class AccessibleIndicatorGaugeRole extends AccessibleRole {
    /**
     * The key string is also the LocaleBundle lookup key for the display name, so renaming it
     * changes the shown text.
     */
    public static final AccessibleIndicatorGaugeRole INDICATOR_GAUGE = 
        new AccessibleIndicatorGaugeRole("IndicatorGauge");
    public static final AccessibleIndicatorGaugeRole INDICATOR_GAUGE_PANEL = 
        new AccessibleIndicatorGaugeRole("IndicatorGaugePanel");
    
    protected AccessibleIndicatorGaugeRole(String key) {
        super(key);
    }

    /**
     * Get the locale-specific role display name. This method should only be called by
     * the Java Accessibility utilities.
     *
     * @param resourceBundleName  the resource bundle name
     * @param locale  the locale for which to localize
     */
    public String toDisplayString(String resourceBundleName, Locale locale) {
        // Both parameters are ignored. The text always comes from LocaleBundle for this role's
        // key, whatever locale is asked for.
        return LocaleBundle.string(key);
    }

}
