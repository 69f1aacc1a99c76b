package com.klg.jclass.chart3d;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 *  This class converts a string containing floating point numbers from
 *  C float format to the current locale format.
 *  For example, the string "3.5" would become "3,5" in the German locale.
 */
public class JCChart3dNumberFormat
{
	/**
	 * One formatter for the default locale is shared by every instance until
	 * setNumberFormatterLocale gives an instance its own, so localize must put back any
	 * fraction-digit settings it changes.
	 */
	private static final NumberFormat defaultFormatter = NumberFormat.getInstance(java.util.Locale.getDefault());
	private NumberFormat formatter = null;
	private ParentFormatter parent = null;
	private static final int MAX_COUNT = 19;	// maximum number of fraction digits tried
	/**
	 * Constructor for a JCChart3dNumberFormat.
	 * @param par the parent of this JCChart3dNumberFormat (where to get the parent's settings).
	 */
	public JCChart3dNumberFormat(ParentFormatter par)
	{
		parent = par;
		formatter = defaultFormatter;
	}
	/**
	 * Splits on whitespace and brackets, keeping them as tokens, and rewrites each token that
	 * parses as a double in the formatter's locale; other tokens are copied unchanged. For
	 * example, "[3.5 2]" becomes "[3,5 2]" in the German locale.
	 */
	private String parse(String startstr)
	{
		String startnf = new String();
		// tokens that should not be parsed for strings
		String dontparse = " \t\n\r[]()";
		StringTokenizer stoken = new StringTokenizer(startstr, dontparse, true);
		String token, preservetoken = null;
		
		while (stoken.hasMoreTokens() || preservetoken != null)
		{
			if (preservetoken != null)
			{
				token = preservetoken;
				preservetoken = null;
			}
			else
			{
				token = stoken.nextToken();
			}
			if (dontparse.indexOf(token) >= 0) // token is a delimiter
			{
				startnf += token;
				continue;
			}
			// test for the letter E (exponents)
			try
			{
				int ePos = -1;
				// Only an uppercase E is split. The mantissa is formatted now and the exponent is
				// queued as the next token, so "1.5E-3" is emitted as mantissa, "E", then the
				// formatted exponent.
				if ( (ePos = token.indexOf('E')) >= 0) // E is a symbol for exponents in Java
				{
					preservetoken = token.substring(ePos + 1); // save the last part, parse the first half
					token = token.substring(0, ePos);
				}
				Double value = Double.valueOf(token);
				boolean one = true;
				int nsignchanges = formatter.getMaximumFractionDigits();
				if (ePos >= 0) // only do this for exponents
				{
					// A mantissa gets up to MAX_COUNT fraction digits so that it keeps its
					// precision.
					formatter.setMaximumFractionDigits(MAX_COUNT);
				}
				String temp = formatter.format(value);
				// a non-zero value formatted as zero: increase the precision
				while (temp.compareTo("-0") == 0 || temp.compareTo("0") == 0)
				{
					if (value.doubleValue() != 0.0)
					{
						if (formatter.getMaximumFractionDigits() > MAX_COUNT)
						{
							one = false;
							break;
						}
					}
					else
					{
						break;
					}
					if (formatter.getMaximumFractionDigits() <= MAX_COUNT)
					{
						formatter.setMaximumFractionDigits(formatter.getMaximumFractionDigits() + 1);
						if (formatter.getMaximumFractionDigits() == MAX_COUNT)
						{
							one = false;
							break;
						}
					}
					temp = formatter.format(value);
				}
				if (one)
				{
					startnf += temp;
				}
				else
				{
					startnf += token;
				}
				if (ePos >= 0)
				{
					startnf += "E";
				}
				// Restores the maximum changed by the exponent branch or the loop above.
				formatter.setMaximumFractionDigits(nsignchanges);
			}
			catch (NumberFormatException nfe)
			{
				// Tokens that are not numbers pass through unchanged.
				if (preservetoken != null)
				{
					token = token + "E" + preservetoken;
					preservetoken = null;
				}
				startnf += token;
			}
		}
		return startnf;
	}
	/**
	 * Converts from float to current locale format.
	 * PRECONDITION: the string should already conform to behaving the way we like, (eg. min/max tics not out of whack), and this step does nothing if
	 * it remains not locale sensitive.
	 * @param startstr the string to format.
	 * @return the string in the new locale format.
	 */
	public String localize(String startstr)
	{
		String startnf = null;
		// Make backups to change them temporarily
		// so they can be returned back to normal once the method call is complete
		int oldPrec = formatter.getMaximumFractionDigits();
		int oldMinPrec = formatter.getMinimumFractionDigits();
		// The input is returned unchanged when the java.vendor property contains the tested name
		// or the parent turns localization off.
		boolean isMicrosoftVM = (System.getProperty("java.vendor").indexOf("Microsoft") >= 0); 
	
		formatter.setGroupingUsed(parent.getGroupingUsed());

		// Takes precision from the parent; an nFrac of 0 or less still allows one fraction digit.
		int thisPrec = parent.getNFrac();
	
		if (thisPrec <= 0)
			formatter.setMaximumFractionDigits(1);
		else
			formatter.setMaximumFractionDigits(thisPrec);

		// Padding forces exactly nFrac fraction digits, e.g. 2.5 with nFrac 3 gives "2,500".
		if (parent.isDecimalPadded())
			formatter.setMinimumFractionDigits(thisPrec);

		if ((isMicrosoftVM) || !parent.getNumberLocalization())
			startnf = startstr;
		else
			startnf = parse(startstr);
	
		// Restore the settings, because the formatter may be shared with other instances.
		formatter.setMaximumFractionDigits(oldPrec);
		formatter.setMinimumFractionDigits(oldMinPrec);
		return startnf;
	}
	/**
	 * Convenience method to set the NumberFormatter used to do the actual formatting.
	 * @param locale the new Locale it will use from now on.
	 */
	public void setNumberFormatterLocale(Locale locale)
	{
		// Only this instance switches to the new formatter; the shared default is left as it was.
		formatter = NumberFormat.getInstance(locale);
	}
}
