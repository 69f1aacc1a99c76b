package com.klg.jclass.util.io;

/**
 * Encodes text for XML: the characters XML reserves, and those outside the displayable bounds,
 * are written as entities.
 */
public class XMLTextUtil {

    protected static int lowCharacterBound = 32;
    protected static int highCharacterBound = 126;

    /**
     * Sets the range of characters written as they are; others are written as numeric entities.
     */
    public static void setCharacterBounds(int low, int high) {
	lowCharacterBound = low;
	highCharacterBound = high;
    }

    public static int getLowCharacterBound() {
	return lowCharacterBound;
    }

    public static int getHighCharacterBound() {
	return highCharacterBound;
    }

    /**
     * Returns the text with &amp;, &lt;, &gt;, &quot;, &apos; and the characters outside the
     * bounds written as entities; null for null.
     */
    public static String expandReservedCharacters(String text) {
	return HTMLTextUtil.expand(text, lowCharacterBound, highCharacterBound, true);
    }
}
