package com.klg.jclass.field.validate;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

/**
 * The base of the number validators: range, increment, the display and edit
 * patterns and currency. Subclasses give the locale's patterns (setPatterns)
 * and the formats they are applied to.
 */
public abstract class JCNumberValidator extends AbstractValidator {

    protected Object min;
    protected Object max;
    /** The locale's symbols: minus sign, decimal separator. */
    protected DecimalFormatSymbols symbols;
    /** The exponent separator, such as "E". */
    protected String exponentialChar;
    protected String display_pattern;
    protected String edit_pattern;
    /** True once a display pattern was given; the locale's is used otherwise. */
    protected boolean display_pattern_set;
    protected DecimalFormat displayFormat;
    protected DecimalFormat editFormat;
    protected boolean isCurrency;
    protected boolean useIntlCurrencySymbol;
    protected Locale currencyLocale;

    public JCNumberValidator() {
        updateFormats();
    }

    /** Sets display_pattern and edit_pattern from the locale (li). */
    protected abstract void setPatterns();

    protected abstract DecimalFormat createDisplayFormat(Locale l);

    protected abstract DecimalFormat createEditFormat(Locale l);

    protected void localeChanged() {
        updateFormats();
    }

    /**
     * Rebuilds the symbols and formats from the locale, patterns and
     * currency settings.
     */
    protected void updateFormats() {
        symbols = new DecimalFormatSymbols(locale);
        exponentialChar = symbols.getExponentSeparator();
        String user_pattern = display_pattern;
        setPatterns();
        if (display_pattern_set) display_pattern = user_pattern;
        String pattern = display_pattern;
        if (useIntlCurrencySymbol && pattern.indexOf("\u00a4\u00a4") == -1) {
            pattern = pattern.replace("\u00a4", "\u00a4\u00a4");
        }
        displayFormat = createDisplayFormat(locale);
        displayFormat.applyPattern(pattern);
        editFormat = createEditFormat(locale);
        editFormat.applyPattern(edit_pattern);
        if (currencyLocale != null && currencyLocale.getCountry().length() > 0) {
            Currency currency = Currency.getInstance(currencyLocale);
            displayFormat.setCurrency(currency);
            editFormat.setCurrency(currency);
        }
    }

    /**
     * Returns the value in the display pattern; "" for null or a value of
     * another class.
     */
    public String format(Object value) {
        if (value == null || !isClassSupported(value.getClass())) return "";
        return displayFormat.format(value);
    }

    /** The lower limit; a Number. */
    public Object getMin() {
        return min;
    }

    /** Sets the lower limit; null leaves it as it is. */
    public void setMin(Number min) {
        if (min != null) this.min = min;
    }

    /** The upper limit; a Number. */
    public Object getMax() {
        return max;
    }

    /** Sets the upper limit; null leaves it as it is. */
    public void setMax(Number max) {
        if (max != null) this.max = max;
    }

    public String getDisplayPattern() {
        return display_pattern;
    }

    /** Sets the DecimalFormat pattern of the shown value. */
    public void setDisplayPattern(String pattern) {
        display_pattern = pattern;
        display_pattern_set = true;
        updateFormats();
    }

    public boolean isCurrency() {
        return isCurrency;
    }

    /** Shows the value as an amount of money (the locale's currency pattern). */
    public void setCurrency(boolean currency) {
        isCurrency = currency;
        updateFormats();
    }

    /** Shows the international currency symbol ("USD") rather than the national ("$"). */
    public void setUseIntlCurrencySymbol(boolean use) {
        useIntlCurrencySymbol = use;
        updateFormats();
    }

    /** Sets the locale whose currency is shown; null for the validator's locale. */
    public void setCurrencyLocale(Locale l) {
        currencyLocale = l;
        updateFormats();
    }
}
