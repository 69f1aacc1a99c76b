package com.klg.jclass.chart;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Localizes the numbers found in chart strings using a NumberFormat.
 */
@SuppressWarnings({"unchecked", "serial"})
public class JCChartNumberFormat {

    private static final NumberFormat defaultFormatter = NumberFormat.getInstance(Locale.getDefault());	
    private NumberFormat formatter = null;
    private ChartInteriorRegion parentRegion = null;
	
    public JCChartNumberFormat(ChartInteriorRegion parent) {
	parentRegion = parent;
	formatter = defaultFormatter;
    }
		
    private String parse(String number) {
	String result = "";
	String delimiters = " \t\n\r[]()";
	StringTokenizer tok = new StringTokenizer(number, delimiters, true);
	String token = null;
	String exponent = null;
	
	// The loop also runs while an exponent is queued, so an exponent at the end of the input is
	// still handled after the tokenizer runs out.
	while (tok.hasMoreTokens() || exponent != null) {		

	    if (exponent != null) {
		token = exponent;
		exponent = null;
	    } else {
		token = tok.nextToken();
	    }
								
	    // Delimiters come back as their own tokens because the tokenizer returns them, and they
	    // are copied through unchanged.
	    if (delimiters.indexOf(token) >= 0) {
		result += token;
		continue;
	    }

	    String original = token;
	    try {
		int ePos = 0;
				
		// The mantissa and exponent are formatted separately. For example, "1.23456E-5" queues
		// "-5" for the next pass and formats "1.23456" with up to 19 fraction digits so it is not
		// rounded. Under a German locale this gives "1,23456E-5".
		if ((ePos = token.indexOf('E')) >= 0) {		
		    exponent = token.substring(ePos + 1);
		    token = token.substring(0, ePos);
		}
				
		Double d = Double.valueOf(token);
		int currentPrecision = formatter.getMaximumFractionDigits(); 
		if (ePos >= 0) {
		    formatter.setMaximumFractionDigits(19);
		}

		String localized;
		boolean localize = true;
		
		localized = formatter.format(d);
		
		// A nonzero value that rounds to "0" or "-0" gets one more fraction digit on each pass.
		// For example, 0.0004 with 3 digits gives "0", and with 4 digits gives "0.0004". Once the
		// count reaches MAX_COUNT, the raw token is kept.
		while ((localized.compareTo("-0") == 0 || localized.compareTo("0") == 0) 
				&& d.doubleValue() != 0) {
		    int decimals = formatter.getMaximumFractionDigits() <= MAX_COUNT ? 
				    			((formatter.getMaximumFractionDigits() + 1) ) : MAX_COUNT;			    		
		    formatter.setMaximumFractionDigits(decimals);
		    if (decimals == MAX_COUNT) {
			localize = false;
			break;
		    }
		    localized = formatter.format(d);		    		
		}

		if (localize) {
		    result += localized;
		} else {
		    result += token;
		}
		
		if (ePos >= 0) {
		    result += "E";
		}
		
		// This restores the precision so the next token starts from the same settings.
		formatter.setMaximumFractionDigits(currentPrecision); 		
		
	    } catch (NumberFormatException e) {
		result += original;
		exponent = null;
	    }
	}
		
	return result;
	
    }	
    
    /**
     * Localizes a number string, using the axis precision if the parent
     * region is an axis.
     * 
     * @param number The number under localization string.
     * @return The value of number parameter in localized string format. 
     */
    public String localize(String number) {
	// Outside an axis, the precision is not used.
	int prec = Integer.MAX_VALUE;
	if (parentRegion instanceof JCAxis) {
	    prec = ((JCAxis)parentRegion).getPrecision();
	}
	return localize (number, prec);
    }

    /**
     * Specified axis precision is used for number formatting/localization.
     * This functionality is set only for JCAxis region.
     *  
     * @param number The number under localization string.
     * @param prec Specified precision.
     * @return The value of number parameter in localized string format.
     */
    public String localize(String number, int prec) {
	String result;
	// The formatter may be the shared static default, so the fraction-digit settings are saved
	// here and restored before returning.
	int oldPrec = formatter.getMaximumFractionDigits();
	int oldMinPrec = formatter.getMinimumFractionDigits();
	
	final boolean isMicrosoftVM = System.getProperty("java.vendor").indexOf("Microsoft") >= 0;		

	formatter.setGroupingUsed(parentRegion.getGroupingUsed());
	
	if (parentRegion instanceof JCAxis) {
	    // An axis precision of zero or less still allows one fraction digit.
	    if (prec <= 0) {				
		formatter.setMaximumFractionDigits(1);
	    } else {
		formatter.setMaximumFractionDigits(prec);
	    }
	    if (((JCAxis)parentRegion).isDecimalPadded()) {
		formatter.setMinimumFractionDigits(prec);				
	    }
	}
	
	if (!isMicrosoftVM && parentRegion.getNumberLocalization()) {
	    result = parse(number);				
	} else {
	    result = number;
	}
	
	formatter.setMaximumFractionDigits(oldPrec);
	formatter.setMinimumFractionDigits(oldMinPrec);
	
	return result;
    }
	
    public void setNumberFormatterLocale(Locale l) {
	formatter = NumberFormat.getInstance(l);
    }	

    private static final int MAX_COUNT = 19;
    
}
