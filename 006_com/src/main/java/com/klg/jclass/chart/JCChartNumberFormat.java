/*
 * Turns numbers inside chart label text into locale-formatted numbers. localize first applies the
 * parent region's grouping setting to the formatter. For an axis it also applies the axis
 * precision and padding. It then runs parse over the text and restores the fraction-digit limits.
 * parse walks the tokens, reformats each one that reads as a double, and copies everything else
 * through. The formatter starts as one static instance shared by all objects until
 * setNumberFormatterLocale gives an object its own.
 */
package com.klg.jclass.chart;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * An internal maintenance class.
 */
public class JCChartNumberFormat
{
	/**
	 * Shared object: the grouping setting applied in localize is not restored, so it carries over
	 * to every instance still using this formatter.
	 */
	private static final NumberFormat defaultFormatter = NumberFormat.getInstance(Locale.getDefault());
	private NumberFormat formatter = null;
	private ChartInteriorRegion parentRegion = null;
	private static final int MAX_COUNT = 19;
	
public JCChartNumberFormat(ChartInteriorRegion parent)
{
	parentRegion = parent;
	formatter = defaultFormatter;
}

/**
 * Delimiter characters come back as their own tokens, so spacing and brackets are copied through
 * unchanged.
 */
private String parse(String s) {
        String localized = new String();
        String delimiters = " \t\n\r[]()";
        StringTokenizer tokenizer = new StringTokenizer(s, delimiters, true);
        String splitToken = null;
        // Keeps looping while an exponent split from the previous token is still pending, even
        // after the tokenizer is exhausted.
        while(tokenizer.hasMoreTokens() || splitToken != null) {
        	String token;
        	if (splitToken != null) {
        		token = splitToken;
        		splitToken = null;
        	}
        	else
        		token = tokenizer.nextToken();
                // An empty pending exponent, as from "5E", also lands here, because indexOf of an
                // empty string is 0.
                if (delimiters.indexOf(token) >= 0) {
                        localized += token;
                }
                else {
                        String original = token;
                        try {
                    		int ePos = -1;
                    		// For "1.5E3" the mantissa "1.5" is formatted now and "3" is queued as
                    		// the next token, so the output is the formatted mantissa, then "E",
                    		// then the formatted exponent.
                    		if ((ePos = token.indexOf('E')) >= 0) {
                    			splitToken = token.substring(ePos+1);
                    			token = token.substring(0, ePos);
                    		}
                                Double d = Double.valueOf(token);
                                int currentPrecision = formatter.getMaximumFractionDigits();
                                if (ePos >= 0)
                                		formatter.setMaximumFractionDigits(MAX_COUNT);
                                boolean localize = true;
                                String formattedValue = formatter.format(d);
                                /* avoid scientific reps */
                                while ((formattedValue.compareTo("-0") == 0 || formattedValue.compareTo("0") == 0) && d.doubleValue() != 0.0) {
                                	int decimals = formatter.getMaximumFractionDigits() <= MAX_COUNT ? formatter.getMaximumFractionDigits()+1 : MAX_COUNT;
                                	formatter.setMaximumFractionDigits(decimals);
                                	// Reaching 19 digits gives up and keeps the raw token instead
                                	// of a formatted one.
                                	if (decimals == MAX_COUNT) {
                                		localize = false;
                                		break;
                                	}
                                	formattedValue = formatter.format(d);
                                }
                                if (localize)
                                    localized += formattedValue;
                                else
                                	localized += token;
                    			if (ePos >= 0) /* add on E if necessary */
                    				localized += "E";
                                formatter.setMaximumFractionDigits(currentPrecision);
                        } catch(NumberFormatException e) {
                                // An unparsable token is copied whole, and its queued exponent is
                                // dropped because the original text already contains it.
                                localized += original;
                                splitToken = null;
                        }
                }
        }
        return localized;
}

/**
 * Returns the localized string version of the given String.
 */
public String localize(String s)
{
	String localized = null;
	// Saved so the axis precision applied below lasts only for this call.
	int oldPrec = formatter.getMaximumFractionDigits();
	int oldMinPrec = formatter.getMinimumFractionDigits();
	boolean isMicrosoftVM = System.getProperty("java.vendor").indexOf("Microsoft") >= 0;

	/* make sure locale reflects JCAxis properties */
	formatter.setGroupingUsed(parentRegion.getGroupingUsed());

	/* Calculate JCAxis properties */
	if (parentRegion instanceof JCAxis) {
		int thisPrec = ((JCAxis)parentRegion).getPrecision();
		// Zero or negative precision allows one fraction digit. Padding then sets the minimum to
		// that precision, which NumberFormat treats as zero when negative; with precision 3 and
		// padding, 2.5 prints as "2.500".
		if (thisPrec <= 0)
			formatter.setMaximumFractionDigits(1);
		else
			formatter.setMaximumFractionDigits(thisPrec);
		if (((JCAxis)parentRegion).isDecimalPadded())
			formatter.setMinimumFractionDigits(thisPrec);
	}

	// On a VM whose vendor string contains Microsoft, or with localization turned off, the text is
	// returned unchanged.
	if (!isMicrosoftVM && parentRegion.getNumberLocalization())
		localized = parse(s);
	else
		localized = s;

	formatter.setMaximumFractionDigits(oldPrec);  // restore to original values when done
	formatter.setMinimumFractionDigits(oldMinPrec);	
	return localized;
}

/**
 * Set the locale for the internal number format
 */
public void setNumberFormatterLocale(Locale l)
{
	// A new instance, so later changes made through this object no longer reach the shared
	// default.
	formatter = NumberFormat.getInstance(l);
}

}
