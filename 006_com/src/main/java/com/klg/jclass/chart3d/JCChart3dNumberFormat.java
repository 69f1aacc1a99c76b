package com.klg.jclass.chart3d;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * This class handles localized number formatting for the Chart3d component.
 * Localized number formatting refers to the locale-specific decimal and 
 * grouping characters which are used when displaying numbers. For example, the 
 * number one million in America is displayed as 1,000,000, with a comma 
 * separating each group of three digits. Some European countries, however, 
 * have a customary convention where the numeric characters normally used to 
 * separate thousands groups and decimal are reversed. In Italy, for example, 
 * this number would be formatted as 1.000.000; in Germany, as 1 000 000. 
 */
public class JCChart3dNumberFormat {
	/**
	 * Built once for the default locale at class load and shared by every instance until
	 * setNumberFormatterLocale gives one its own formatter.
	 */
	private final static NumberFormat defaultFormatter = NumberFormat.getInstance(Locale.getDefault());
    private NumberFormat formatter = null;
    private ParentFormatter parent = null;
    private static final int MAX_COUNT = 19;

	/**
	 * Constructor - creates a new JCChart3dNumberFormat instance.
	 */
    public JCChart3dNumberFormat(ParentFormatter localizer) {
	this.parent    = localizer;
	this.formatter = defaultFormatter;
    }
	
	/**
	 * Localizes numbers for the given string. This method performs locale-specific
	 * string parsing.
	 */
    public String localize (String number) {
	// Save the formatter's current maximum and minimum fraction digits; both are changed below and
	// restored before returning.
	int fracDigits = this.formatter.getMaximumFractionDigits();
	int intDigits  = this.formatter.getMinimumFractionDigits();
	String s = "Microsoft";

	// When the java.vendor property contains the tested vendor name, the string is passed through
	// unlocalized.
	boolean ms = System.getProperty("java.vendor").indexOf(s) < 0 ? false : true;

	this.formatter.setGroupingUsed (parent.getGroupingUsed());
	int frac_digits = parent.getNFrac();
	// A fraction count of zero or less still allows one fraction digit, so 2.5 is shown as 2.5,
	// not 2.
	if (frac_digits <= 0)
	    this.formatter.setMaximumFractionDigits(1);
	else
	    this.formatter.setMaximumFractionDigits(frac_digits);
	
	if (parent.isDecimalPadded()) {
	    // With padding, the minimum equals the fraction count, so 2.5 with three digits is shown
	    // as 2.500.
	    this.formatter.setMinimumFractionDigits(frac_digits);
	}

	String localizedNumber;
	if (ms || !parent.getNumberLocalization()) {
	    localizedNumber = number;
	} else {
            localizedNumber = parse(number);
	}
	
	// Restore the saved settings because the formatter may be the shared static one.
	this.formatter.setMaximumFractionDigits(fracDigits);
	this.formatter.setMinimumFractionDigits(intDigits);
	return localizedNumber;
    }

    private String parse(String s) {
	// localize each numeric token of the string
	String newS = new String();
	String delims = " \t\n\r[]()";
	StringTokenizer st = new StringTokenizer(s, delims, true);
	String token = null;
	boolean expPending = false;
	// The loop also runs while a split-off exponent is pending in token, even after the tokenizer
	// is empty.
	while (st.hasMoreTokens() || token != null) {
	    if (token == null) {
		token = st.nextToken();
	    } else {
		String tk = token;
		token = null;
		boolean isExp = expPending;
		expPending = false;
		// Delimiters are returned as tokens and are copied through unchanged.
		if (delims.indexOf(tk) >= 0) {
		    newS = new StringBuffer(newS).append(tk).toString();
		} else {
		    try {
			// split off the exponent; it is localized as
			// the next token
			int exp_pos = -1;
			// 69 is the character code of 'E'. For "1.5E3", "1.5" is formatted now and "3" becomes
			// the next token, with "E" written between them.
			if ((exp_pos = tk.indexOf(69)) >= 0) {
			    // found E
			    token = tk.substring(exp_pos + 1);
			    tk = tk.substring(0, exp_pos);
			}

			// ensure that it is in double format
			Double d = Double.valueOf(tk);

			// format the double for localization
                                int ol_fd = formatter.getMaximumFractionDigits();

                                // if exponent was defined, we need to be
                                // careful on how we truncate decimal values
                                if (exp_pos >= 0) {
                                    // Allow more digits on the mantissa so the exponent form is
                                    // not rounded.
                                    formatter.setMaximumFractionDigits(
                                    MAX_COUNT);
                                }

			    // determine if number is too small to localize,
			    // which will result in a value of 0; in this case
			    // it is best to display the number in its
			    // unlocalized form
			    boolean useFormatted = true;
			    int ol_min = formatter.getMinimumFractionDigits();
			    if (isExp) {
				formatter.setMinimumFractionDigits(0);
			    }
			    String localizedNum = formatter.format(d);

			    // check to see if the localized number is 0
			    // although the double is not an actual 0
			    while (((localizedNum.compareTo("-0") == 0) ||
				(localizedNum.compareTo("0") == 0)) &&
				(d.doubleValue() != 0.0)) {
				int max_fraction_digits;
				
				// try to add one more digit to the precision
				// first check and make sure that doing so
				// will not go outside the maximum amount of
				// digits
				if (formatter.getMaximumFractionDigits() <=
					MAX_COUNT) {
				    max_fraction_digits =
					formatter.getMaximumFractionDigits() + 1;
				} else {
				    max_fraction_digits = MAX_COUNT;
				}
				formatter.setMaximumFractionDigits(max_fraction_digits);
				if (max_fraction_digits == MAX_COUNT) {
				    useFormatted = false;
				    break;
				}
				localizedNum = formatter.format(d);
			    }

			    if (useFormatted) {
				// if the number was correctly formatted add
				// it to the string
				newS = new StringBuffer(newS).append(
				    localizedNum).toString();
			    }  else { 
				// if the localized number failed, display
				// the original number
				newS = new StringBuffer(newS).append(tk)
								.toString();
			    }

			    if (exp_pos >= 0) {
                                    newS = new StringBuffer(newS).append(
                                    "E").toString();
                                    expPending = true;
                            }

			    // restore the formatter max and min fraction values
			    formatter.setMaximumFractionDigits(ol_fd);
			    formatter.setMinimumFractionDigits(ol_min);
			} catch (NumberFormatException nfe) {
			    // If here then not a double, just add to string
			    if (token != null) {
				tk = tk + "E" + token;
				token = null;
			    }
			    newS = new StringBuffer(newS).append(tk).toString();
			}
		    } 
		}
	    }
	return newS;
    }
    
    /**
     * Specifies the Locale to use for number formatting.
     * @param l The locale to use for number formatting.
     */
    public void setNumberFormatterLocale (Locale l) {
	// Later localize calls change only this instance's formatter, not the shared default.
	this.formatter = NumberFormat.getInstance(l);
    }
}
