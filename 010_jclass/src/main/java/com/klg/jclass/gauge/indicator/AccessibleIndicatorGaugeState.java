package com.klg.jclass.gauge.indicator;

import com.klg.jclass.gauge.resources.LocaleBundle;

import java.util.Locale;

import javax.accessibility.AccessibleState;

/**
 * AccessibleIndicatorGaugeState is used to determine if the Indicator's direction is 
 * normal or reversed.
 */
public class AccessibleIndicatorGaugeState extends AccessibleState {
    
    /**
     * The key doubles as the LocaleBundle lookup key, so renaming it changes the displayed text
     * too.
     */
    public static final AccessibleIndicatorGaugeState BACKWARD = 
        new AccessibleIndicatorGaugeState("Backward");
    public static final AccessibleIndicatorGaugeState FORWARD = 
        new AccessibleIndicatorGaugeState("Forward");
    
    protected AccessibleIndicatorGaugeState(String key) {
        super(key);
    }

    /**
     * Get the locale-specific state display name. This method should only be called by
     * the Java Accessibility utilities.
     *
     * @param resourceBundleName  the resource bundle name
     * @param locale  the locale for which to localize
     */
    public String toDisplayString(String resourceBundleName, Locale locale) {
        // The bundle name and locale arguments are ignored; LocaleBundle alone decides the
        // localized text.
        return LocaleBundle.string(key);
    }

    /**
     * Get the localized display name of this state.
     */
    public String toDisplayString() {
        // Same lookup as the two-argument form, so both overloads always return the same string.
        return LocaleBundle.string(key);
    }
    
}
