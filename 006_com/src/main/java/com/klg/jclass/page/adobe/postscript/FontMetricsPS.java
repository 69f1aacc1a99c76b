package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.JCUnit;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.LineMetrics;
import java.text.CharacterIterator;

/**
 * This class provides font metrics taken from Adobe Font Metrics data.
 * It provides access to information about heights, ascents, and widths.
 * 
 */
public class FontMetricsPS extends FontMetrics
{
	/**
	 * AFM metrics are expressed in thousandths of the point size.
	 */
	static public int AFM_DIVISOR		= 1000;

	/**
	 * @exclude
	 */
	public FontMetricsPS(FontPS font)
	{
		super(font);
		if(!(font instanceof FontPS))
			throw new IllegalArgumentException("font must be instance of FontPS");
	}
	//------------------------------------------------------
	
	public int getAscent()
	{
		// The cast truncates toward zero.
		return (int)this.getAscender(JCUnit.POINTS, this.font.getSize());
    }
	//----------------------------------------------------------------------
	/**
	 * Get the Descent information in points, as a positive value.
	 * @return the negated descender at the font's size
	 */
	public int getDescent()
	{
		// The AFM descender is negative, so negating it gives a positive descent. For example,
		// -212 at 10 pt gives 2.12, which becomes 2.
		return (int)(-1 * this.getDescender(JCUnit.POINTS, this.font.getSize()));
	}
	//------------------------------------------------------

	public int getMaxAscent()
	{
		return this.getAscent();
	}
	//------------------------------------------------------

	public int getMaxDescent()
	{
		return this.getDescent();
	}
	//------------------------------------------------------

/**
 * Get the width of a character based on the ascii table
 * @param ascii the ascii value of a character
 * @return the width of the character in points, rounded
 */
	public int charWidth(char ascii)
	{
		// Adding 0.5 before the cast rounds non-negative widths to the nearest point.
		return (int)(preciseCharWidth(ascii)+0.5);
	}
	//----------------------------------------------------------

	protected double preciseCharWidth(char ascii)
	{
		FontPS fPS = (FontPS)this.getFont();
		CharMetricPS metric = fPS.getCharMetric(ascii);
		int w;
		// A character missing from the font counts as zero width.
		if(metric == null)
			w = 0;
		else
			w = metric.getWx();
		return FontMetricsPS.asPoints(w, font.getSize());
	}

	/**
	 * Get the width of a given array of characters
	 * @param chars the array of characters to find the length of
	 * @param offset index of where in the array to start
	 * @param length length of the array
	 * @return sum of widths for every character in the array between offset
	 * and length.
	 */
public int charsWidth(char[] chars, int offset, int length) {
	// Unrounded widths are summed and rounded once, so rounding errors do not add up. Three widths
	// of 2.4 pt give 7.2, which becomes 7 rather than 6.
	double width = 0.0;
	for(int i = offset; i < offset + length; i++) {
		width += preciseCharWidth(chars[i]);
	}
	return (int)(width+0.5); 
}
	//----------------------------------------------------------------------

	/**
	 * Get the LineMetrics of a given string and its graphics context
	 * which contain the font for the LineMetrics.
	 * These are used to calculate the size of a given string.
	 * @param string the string to measure the LineMetrics of.
	 * @param context graphics containing font info about string.
	 * @return a LineMetrics object which contains detailed
	 * info about the size of string.
	 */
	public LineMetrics getLineMetrics(String string, Graphics context) 
	{
		return new LineMetricsPS(this, string);
	}
	//----------------------------------------------------------------------
	public LineMetrics getLineMetrics(String string,
							int beginIndex,
							int limit,
							Graphics context) 
	{
		return new LineMetricsPS(this, string.substring(beginIndex, limit));
	}

	public LineMetrics getLineMetrics(char[] chars,
							int beginIndex,
							int limit,
							Graphics context) 
	{
		return new LineMetricsPS(this, new String(chars, beginIndex, limit - beginIndex));
	}

	/**
	 * Walks the iterator from first(), which moves its position. The indices then apply to the
	 * collected text.
	 */
	public LineMetrics getLineMetrics(CharacterIterator iter,
							int beginIndex,
							int limit,
							Graphics context) 
	{
		StringBuffer string = new StringBuffer();
		for(char c = iter.first(); c != CharacterIterator.DONE; c = iter.next())
			string.append(c);
		String newString = string.toString().substring(beginIndex, limit);
		return new LineMetricsPS(this, newString);
	}

	/**
	 * Get the height of the font (ascender minus descender).
	 * @param units the units to return the height in
	 * @param pointSize the point size of the font
	 * @return height of the font in the given units
	 */
	public double getHeight(JCUnit units, int pointSize)
	{
		int asc = ((FontPS)this.font).getAscender();
		int dsc = ((FontPS)this.font).getDescender();
		
		// The descender is negative, so the subtraction adds its size. For example, 718 - (-207) =
		// 925, which at 12 pt gives 11.1 pt.
		double heightInPoints = FontMetricsPS.asPoints(asc - dsc, pointSize);
		return FontMetricsPS.convertFromPoints(units, heightInPoints);
	}
	//----------------------------------------------------------------------

	public double getXHeight(JCUnit units, int pointSize)
	{
		double xHeightInPoints = 
				FontMetricsPS.asPoints(((FontPS)this.font).getXHeight(), pointSize);
		return FontMetricsPS.convertFromPoints(units, xHeightInPoints);
	}
	//----------------------------------------------------------------------

	/**
	 * Get the Ascent information.
	 * @param units the units to return the ascender in
	 * @param pointSize the point size of the font
	 * @return the font's ascender in the given units.
	 */
	public double getAscender(JCUnit units, int pointSize)
	{
		double ascenderInPoints = 
				FontMetricsPS.asPoints(((FontPS)this.font).getAscender(), pointSize);
		return FontMetricsPS.convertFromPoints(units, ascenderInPoints);
	}
	//----------------------------------------------------------------------

	/**
	 * Get the Descent information.
	 * @param units the units to return the descender in
	 * @param pointSize the point size of the font
	 * @return the font's descender in the given units.
	 */
	public double getDescender(JCUnit units, int pointSize)
	{
		double descenderInPoints = 
				FontMetricsPS.asPoints(((FontPS)this.font).getDescender(), pointSize);
		return FontMetricsPS.convertFromPoints(units, descenderInPoints);
	}
	//----------------------------------------------------------------------

	public static double asPoints(double afmSize, int pointSize)
	{
		// For example, a width of 556 at 12 pt gives 6.672 pt.
		return (afmSize * pointSize)/AFM_DIVISOR;
	}
	//----------------------------------------------------------------------

	protected static double convertFromPoints(JCUnit units, double value)
	{
		// Only POINTS, INCHES and CM are supported, and any other unit throws.
		double converted = 0;
		if (units == JCUnit.POINTS)
			converted = value;
		else if (units == JCUnit.INCHES)
			converted = JCUnit.getAsInches(JCUnit.POINTS, value);
		else if (units == JCUnit.CM)
			converted = JCUnit.getAsCentimeters(JCUnit.POINTS, value);
		else
			throw new IllegalArgumentException("Unknown units " + units);

		return converted;
	}

	//----------------------------------------------------------------------
	/**
	 * Get the width of a character based on the ascii table.
	 * @param units the units to return the width in
	 * @param pointSize the point size of the font
	 * @param ascii  the ascii value of a character.
	 * @return the character width in the given units, or 0 if the
	 * character is not in the font.
	 */
	public double charWidth(JCUnit units, int pointSize, char ascii)
	{
		FontPS fPS = (FontPS)this.getFont();
		CharMetricPS metric = fPS.getCharMetric(ascii);

		double charWidth = 0.0;
		if(metric != null)
			charWidth = FontMetricsPS.asPoints(metric.getWx(), pointSize);
		return FontMetricsPS.convertFromPoints(units, charWidth);
	}
	//----------------------------------------------------------------------
	/**
	 * Get the width of a string using the width info, including pair kerning.
	 * @param units the units to return the width in
	 * @param pointSize the point size of the font
	 * @param string the string to take the width of
	 * @return the width of the given string in the given units
	 */
	public double stringWidth(JCUnit units, int pointSize, String string)
	{
		double width = 0.0;
		CharMetricPS currentChar;
		CharMetricPS previousChar = null;
		FontPS font4Char = (FontPS)this.getFont();

		for (int index = 0; index < string.length(); ++index)
		{
			// Widths and kern amounts are summed in AFM units and converted once at the end.
			currentChar = font4Char.getCharMetric(string.charAt(index));
			if (currentChar == null) { previousChar = null; continue; }
			width += currentChar.getWx();

			if (previousChar != null)
			{
				// A kern amount is looked up on the previous character, keyed by the current
				// character's name.
				PairKern kern = previousChar.getKernByName(currentChar.getName());
				if (kern != null) width += kern.xAmount;
			}

			previousChar = currentChar;
		}
		double widthInPoints = FontMetricsPS.asPoints(width, pointSize);
		return FontMetricsPS.convertFromPoints(units, widthInPoints);
	}
	//----------------------------------------------------------------------
	/**
	 * This method gets the width that must be removed
	 * from the start of the string (only returned if the first character bbox starts
	 * less than 0 from the X origin).
	 * 
	 */
	public double getLeadingSpace(JCUnit units, int pointSize, String string)
	{
		// Take width of first character - adjust by the b bbox position.
		FontPS font4Char = (FontPS)this.getFont();
		
		// The string must not be empty, because charAt(0) throws otherwise.
		CharMetricPS metric = font4Char.getCharMetric(string.charAt(0));
		double width = 0;
		// Only a negative left edge of the character box adds space. For example, llx -15 at 10 pt
		// gives 0.15 pt.
		if ( (metric != null) && (metric.getCharBBox().llx < 0) ) {
			width = -metric.getCharBBox().llx;
			width = FontMetricsPS.asPoints(width, pointSize);
		}

		return FontMetricsPS.convertFromPoints(units, width);
	}
	//----------------------------------------------------------------------

	/**
	 * This method gets the width taken from the last character of the string
	 * (only returned if that character's bbox starts less than 0 from the
	 * X origin).
	 * @param units the units to return the width in
	 * @param pointSize the point size of the font
	 * @param string the string whose last character is measured
	 * @return the width in the given units
	 */
	public double getTrailingSpace(JCUnit units, int pointSize, String string)
	{
		// The string must not be empty, because charAt(-1) throws.
		int end = string.length() - 1;
		FontPS font4Char = (FontPS)this.getFont();
		CharMetricPS metric = font4Char.getCharMetric(string.charAt(end));
		double width = 0;

		if ( (metric != null) && (metric.getCharBBox().llx < 0) ) {
			width = -metric.getCharBBox().llx;
			width = FontMetricsPS.asPoints(width, pointSize);
		}	
		
		return FontMetricsPS.convertFromPoints(units, width);
	}
	//----------------------------------------------------------------------
}
