/*
 * Rewrites the numbers inside a label's text so they follow a locale's number format. localize
 * sets the formatter's grouping and, for an axis, its fraction digits. It runs parse over the text
 * when number localization is on, then restores the fraction-digit settings it changed. parse
 * splits the text on whitespace, brackets and parentheses and reformats each numeric token,
 * treating the part after an 'E' as a separate token.
 */
package com.klg.jclass.chart;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

public class JCChartNumberFormat
{
    // Reformats every numeric token of s with the locale formatter,
    // keeping delimiters, non-numeric tokens and exponent markers as they are.

    private String parse(String s)
    {
        int	maxi_fraction_digits_old;
        String	num_b4_E;
        String	spc4;
        Double	d;

        boolean done;

        String temp_s = new String();
        String delim = " \t\n\r[]()";
        StringTokenizer st = new StringTokenizer(s, delim, true);

        String tk = null;

        // The loop also runs while tk holds the exponent split off the previous token, so 1.5E-3
        // becomes the mantissa 1.5, then 'E', then -3 formatted on the next pass.
        while (st.hasMoreTokens() || tk != null) {

            int j = -1;
            if (tk != null) {
                num_b4_E = tk;
                tk = null;
            } else {
                num_b4_E = st.nextToken();
            }

            // A delimiter token is copied as it is.
            if (delim.indexOf(num_b4_E) >= 0) {
                temp_s += num_b4_E;
                continue;
            }

            try {
                if ((j = num_b4_E.indexOf('E')) >= 0) {
                    tk = num_b4_E.substring(j + 1);
                    num_b4_E = num_b4_E.substring(0, j);
                }

                d = Double.valueOf(num_b4_E);
                maxi_fraction_digits_old = formatter.getMaximumFractionDigits();

                // A mantissa before an E is formatted with up to MAX_COUNT fraction digits so its
                // precision is not cut.
                if (j >= 0) {
                    // this number is in scientific notation -> E
                    formatter.setMaximumFractionDigits(MAX_COUNT);
                }

                done = true;
                spc4 = formatter.format(d);

                // a non-zero value formatted as zero: raise the precision until it shows
                while ((spc4.compareTo("-0") == 0 || spc4.compareTo("0") == 0) && d.doubleValue() != 0) {
                    // Each pass adds one fraction digit; e.g. 0.0001 with a maximum of 1 shows 0
                    // until the maximum reaches 4. On reaching MAX_COUNT the loop gives up and the
                    // raw token is kept.
                    int max = formatter.getMaximumFractionDigits();
                    if (max > MAX_COUNT) {
                        max = MAX_COUNT;
                    } else {
                        max = max + 1;
                    }

                    formatter.setMaximumFractionDigits(max);

                    if (max == MAX_COUNT) {
                        done = false;
                        break;
                    }

                    spc4 = formatter.format(d);
                }
                if (done) {
                    temp_s += spc4;
                } else {
                    temp_s += num_b4_E;
                }

                if (j >= 0) {
                    temp_s += 'E';
                }

                formatter.setMaximumFractionDigits(maxi_fraction_digits_old);
            } catch (NumberFormatException e) {
                temp_s += num_b4_E;
                if (j >= 0) {
                    temp_s += 'E';
                }
            }
        }

        return temp_s;
    }

    public JCChartNumberFormat(ChartInteriorRegion parent)
    {
	parentRegion = parent;
	formatter = defaultFormatter;
    }

    public String localize(String s)
    {
        String	temp_str = null;
        int maxi_fraction_digits_old, mini_fraction_digits_old;

        maxi_fraction_digits_old = formatter.getMaximumFractionDigits();
        mini_fraction_digits_old = formatter.getMinimumFractionDigits();

        // When the java.vendor property contains the vendor name checked here, the text is
        // returned without reformatting.
        final boolean microsoft_vm =
            System.getProperty("java.vendor").indexOf("Microsoft") >= 0;

        formatter.setGroupingUsed(parentRegion.getGroupingUsed());

	if (parentRegion instanceof JCAxis) {
	    int prec = ((JCAxis)parentRegion).getPrecision();

	    // A precision of zero or less still allows one fraction digit; decimal padding sets the
	    // minimum fraction digits to prec.
	    if (prec <= 0)
		formatter.setMaximumFractionDigits(1);
	    else
	        formatter.setMaximumFractionDigits(prec);

	    if (((JCAxis)parentRegion).isDecimalPadded())
	        formatter.setMinimumFractionDigits(prec);
	}
        if (microsoft_vm || !parentRegion.getNumberLocalization())
            temp_str = s;
        else
            temp_str = parse(s);

        formatter.setMaximumFractionDigits(maxi_fraction_digits_old);
        formatter.setMinimumFractionDigits(mini_fraction_digits_old);

        return temp_str;
    }


    public void setNumberFormatterLocale(Locale locale)
    {
   	// Replaces only this instance's formatter; other instances keep the shared default.
   	formatter = NumberFormat.getInstance(locale);
    }

    /**
     * Shared by every instance that has not set its own locale, so settings changed by localize
     * reach all of them until restored.
     */
    private static final NumberFormat defaultFormatter = 
		NumberFormat.getInstance(Locale.getDefault());

    private NumberFormat formatter = null;
    private ChartInteriorRegion parentRegion = null; 

    private static final int MAX_COUNT = 19;
}
