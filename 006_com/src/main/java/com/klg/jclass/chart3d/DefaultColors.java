/*
 * Holds a fixed 100-entry RGB palette and hands out java.awt.Color objects by index. The
 * constructor records the table length, and getColor checks each index against that count before
 * building a Color from the row's three components.
 */
package com.klg.jclass.chart3d;

import java.awt.Color;
import java.io.Serializable;

/**
 * Default palette of 100 colors, running from blue through cyan and green
 * to yellow and finally red.
 */

public class DefaultColors implements Serializable
{

	/**
	 * Specifies the red color index number.
	 */
	public static final int RED = 0;
	/**
	 * Specifies the green color index number.
	 */
	public static final int GREEN = 1;
	/**
	 * Specifies the blue color index number.
	 */
	public static final int BLUE = 2;

	/**
	 * Each row is one palette entry as {red, green, blue} values from 0 to 255, read through the
	 * RED, GREEN and BLUE indexes; the row position is the index getColor takes.
	 */
	protected static final int colors[][] =
	{
		{ 0, 0, 255 }, { 0, 8, 255 }, { 0, 17, 255 }, { 0, 26, 255 },
		{ 0, 34, 255 }, { 0, 43, 255 }, { 0, 52, 255 }, { 0, 61, 255 },
		{ 0, 69, 255 }, { 0, 78, 255 }, { 0, 87, 255 }, { 0, 95, 255 },
		{ 0, 104, 255 }, { 0, 113, 255 }, { 0, 122, 255 }, { 0, 130, 255 },
		{ 0, 139, 255 }, { 0, 148, 255 }, { 0, 156, 255 }, { 0, 165, 255 },
		{ 0, 174, 255 }, { 0, 183, 255 }, { 0, 191, 255 }, { 0, 200, 255 },
		{ 0, 209, 255 }, { 0, 217, 255 }, { 0, 226, 255 }, { 0, 235, 255 },
		{ 0, 244, 255 }, { 0, 252, 255 }, { 0, 255, 255 }, { 0, 255, 233 },
		{ 0, 255, 210 }, { 0, 255, 188 }, { 0, 255, 166 }, { 0, 255, 143 },
		{ 0, 255, 121 }, { 0, 255, 98 }, { 0, 255, 76 }, { 0, 255, 53 },
		{ 0, 255, 31 }, { 0, 255, 9 },
		{ 8, 255, 9 }, { 17, 255, 9 }, { 25, 255, 9 }, { 34, 255, 9 },
		{ 42, 255, 9 }, { 51, 255, 9 }, { 59, 255, 9 }, { 68, 255, 9 },
		{ 77, 255, 9 }, { 85, 255, 9 }, { 94, 255, 9 }, { 102, 255, 9 },
		{ 111, 255, 9 }, { 119, 255, 9 }, { 128, 255, 9 }, { 136, 255, 9 },
		{ 145, 255, 9 }, { 154, 255, 9 }, { 162, 255, 9 }, { 171, 255, 9 }, 
		{ 179, 255, 9 }, { 188, 255, 9 }, { 196, 255, 9 }, { 205, 255, 9 },
		{ 213, 255, 9 }, { 222, 255, 9 }, { 230, 255, 9 }, { 239, 255, 9 },
		{ 248, 255, 9 }, { 255, 255, 9 }, { 255, 247, 9 }, { 255, 238, 9 }, 
		{ 255, 229, 9 }, { 255, 221, 9 }, { 255, 212, 9 }, { 255, 203, 9 },
		{ 255, 194, 9 }, { 255, 186, 9 }, { 255, 177, 9 }, { 255, 168, 9 },
		{ 255, 159, 9 }, { 255, 151, 9 }, { 255, 142, 9 }, { 255, 133, 9 },
		{ 255, 125, 9 }, { 255, 116, 9 }, { 255, 107, 9 }, { 255, 98, 9 }, 
		{ 255, 90, 9 }, { 255, 81, 9 }, { 255, 72, 9 }, { 255, 64, 9 },
		{ 255, 55, 9 }, { 255, 46, 9 }, { 255, 37, 9 }, { 255, 29, 9 },
		{ 255, 20, 9 }, { 255, 11, 9 }
	};

	/**
	 * Set from the table length in the constructor, so it is 100 unless a subclass changes it;
	 * getColor bounds indexes by this count rather than by the array itself.
	 */
	protected int numColors;

	DefaultColors()
	{
		numColors = colors.length;
	}

	/**
	 * Returns the number of colors.
	 */
	public int getNumColors()
	{
		return numColors;
	}

	/**
	 * Returns a (R,G,B) color at <i>colorNum</i>.
	 */
	protected Color getColor(int colorNum)
	{
		// Valid indexes run from 0 to numColors-1; for example, 100 or -1 returns null instead of
		// throwing, so callers must check the result.
		if(colorNum<0 || colorNum>numColors-1) return null;
		// A new Color is built on every call; index 30 gives red 0, green 255, blue 255.
		return new Color(colors[colorNum][RED], colors[colorNum][GREEN], 
			colors[colorNum][BLUE]);
	}

}
