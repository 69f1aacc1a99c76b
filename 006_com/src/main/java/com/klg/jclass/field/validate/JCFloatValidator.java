/*
 * Handles float fields through the BigDecimal validator, with a default range of plus or minus
 * Float.MAX_VALUE and setters that take float bounds.
 */
package com.klg.jclass.field.validate;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Validator for floats.
 */
public class JCFloatValidator extends JCBigDecimalValidator {
    // CONSTANTS
    private static final boolean TRACE    = false;

    //CONSTRUCTORS
    public JCFloatValidator() {
        // Narrows the superclass default of plus or minus Double.MAX_VALUE to the float range,
        // about 3.4e38 each way.
        super.setMax(new BigDecimal(Float.MAX_VALUE));
        super.setMin(new BigDecimal(-Float.MAX_VALUE));
    }

    public JCFloatValidator(Locale locale,
                            Number min, Number max,
                            Number increment,
                            String display_pattern,
                            boolean allow_null,
                            boolean currency,
                            boolean use_intl_currency_symbol,
                            Locale currency_locale,
                            Object default_value) {
        super(locale, min, max, increment, display_pattern, allow_null, currency, use_intl_currency_symbol, currency_locale, default_value);
    }

    /**
     * Widening float to double is exact, so the bound keeps the float's binary value; 0.1f is
     * stored as 0.100000001490116119384765625.
     */
    public void setMax(float max){ setMax(new BigDecimal(new Float(max).doubleValue())); }
    public void setMin(float min){ setMin(new BigDecimal(new Float(min).doubleValue())); }
}
