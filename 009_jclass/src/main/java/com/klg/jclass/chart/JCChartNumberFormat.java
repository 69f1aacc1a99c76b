package com.klg.jclass.chart;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

public class JCChartNumberFormat {
    /**
     * Shared by every instance until setNumberFormatterLocale replaces it. localize and parse
     * change its digit limits and put them back.
     */
    private static final NumberFormat defaultFormatter = NumberFormat.getInstance(Locale.getDefault());
    private NumberFormat formatter = null;
    private ChartInteriorRegion parentRegion = null;
    private static final int MAX_COUNT = 19;

    public JCChartNumberFormat(ChartInteriorRegion parent) {
        this.parentRegion = parent;
        formatter = defaultFormatter;
    }

    /** Parses / Localizes a string containing numbers, words, new lines and tab characters.
     * Numbers are converted into the formatter's local format.
     * Delimiters and tokens that are not numbers are copied unchanged.
     */
    private String parse(String s)
    {
        // Delimiters come back as tokens, so spacing and brackets are kept. Only an uppercase E
        // splits a number: 1.5E10 gives the formatted mantissa, then E, then 10 handled as the
        // next token.
        String localized = new String();
        String delimiters = " \t\n\r[]()";
        StringTokenizer tokenizer = new StringTokenizer(s, delimiters, true);
        String splitToken = null;
        while (tokenizer.hasMoreTokens() || splitToken != null)
        {
            String token;
            if (splitToken != null)
            {
                token = splitToken;
                splitToken = null;
            }
            else {
                token = tokenizer.nextToken();
            }
            if (delimiters.indexOf(token) >= 0) // while special character
                localized = localized + token; // not localize anything
            else // if "normal" character
            {
                try { // test if is number
                    // split a token with an exponent into mantissa and exponent
                    int ePos = -1;
                    if ((ePos = token.indexOf('E')) >= 0) {
                        splitToken = token.substring(ePos + 1);
                        token = token.substring(0, ePos);
                    }
                    Double d = Double.valueOf(token);
                    int currentPrecision = formatter.getMaximumFractionDigits();

		    // use the maximum number of decimal digits for the mantissa
		    // of a token with an exponent
		    if (ePos >= 0) {
			formatter.setMaximumFractionDigits(MAX_COUNT);
		    }

		    boolean localize = true;
		    String formattedValue = formatter.format(d);

                    // add decimal digits while a nonzero value still formats as zero
                    while ((formattedValue.compareTo("-0") == 0 || formattedValue.compareTo("0") == 0) && (d.doubleValue() != 0)) {
			int decimals;
	                decimals = formatter.getMaximumFractionDigits() <= MAX_COUNT
			    ? formatter.getMaximumFractionDigits() + 1
			    : MAX_COUNT;
                        formatter.setMaximumFractionDigits(decimals);
			// do not localize the number if number of shown decimal digits reaches
			// MAX_COUNT -> localize = false
			if (decimals == MAX_COUNT) {
			    localize = false;
			    break;
			}
			formattedValue = formatter.format(d);
                    }
		    
		    if (localize) {
			localized = localized + formattedValue;
		    } else {
			// do not localize
			localized = localized + token;
		    }

                    if (ePos >= 0)
                        localized = localized + "E";
                    // Restores the limit in force before this token, including after the mantissa
                    // case.
                    formatter.setMaximumFractionDigits(currentPrecision);
                }
                catch (NumberFormatException e) { // not a number but a "word", add without localization
                if (splitToken != null) {
                    token = token + "E" + splitToken;
                    splitToken = null;
                }
                localized = localized + token;
                }
            }
        }
        return localized;
    }

    /**
     * Method is used to localize a string containing numbers. The string is parsed, numbers identified,
     * and, for an axis, decimal number precision is set from the axis before converting with the formatter.
     * The string is returned unchanged if number localization is off.
     */
    public String localize(String s) {
        String localized = null;
        int oldPrec = formatter.getMaximumFractionDigits();
	int oldMinPrec = formatter.getMinimumFractionDigits();

        boolean isMicrosoftVM = System.getProperty("java.vendor").indexOf("Microsoft") >= 0;
        formatter.setGroupingUsed(parentRegion.getGroupingUsed());
        if (parentRegion instanceof JCAxis) {
            int thisPrec = ((JCAxis)parentRegion).getPrecision();
            // A precision of zero or less still allows one fraction digit. With decimal padding
            // the minimum equals the precision, so precision 2 shows 3 as 3.00.
            if (thisPrec <= 0) {
                formatter.setMaximumFractionDigits(1);
            }
            else {
		formatter.setMaximumFractionDigits(thisPrec);
	    }
	    // set exact # of decimal digits
	    if (((JCAxis)parentRegion).isDecimalPadded()) {
		formatter.setMinimumFractionDigits(thisPrec);
	    }
        }
        if (!isMicrosoftVM && parentRegion.getNumberLocalization()) {
            localized = parse(s);
        } else {
            localized = s;
        }
        // Both limits are put back so the shared formatter is left as found.
        formatter.setMaximumFractionDigits(oldPrec);
	formatter.setMinimumFractionDigits(oldMinPrec);
        return localized;
    }

    public void setNumberFormatterLocale(Locale l) {
        formatter = NumberFormat.getInstance(l);
    }
}
