/*
 * Handles double fields through the BigDecimal validator and adds setters that take primitive
 * double bounds.
 */
package com.klg.jclass.field.validate;

import java.math.BigDecimal;
import java.util.Locale;

public class JCDoubleValidator extends JCBigDecimalValidator {
	// CONSTANTS
	private static final boolean TRACE = false;

	//CONSTRUCTORS
	public JCDoubleValidator() {
		super.setMax(new BigDecimal(Double.MAX_VALUE));
		super.setMin(new BigDecimal(-Double.MAX_VALUE));
	}

	public JCDoubleValidator(Locale locale,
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
	 * new BigDecimal(double) keeps the exact binary value, so 0.1 is stored as
	 * 0.1000000000000000055511151231257827021181583404541015625.
	 */
	public void setMax(double max){ setMax(new BigDecimal(max)); }
	public void setMin(double min){ setMin(new BigDecimal(min)); }
}
