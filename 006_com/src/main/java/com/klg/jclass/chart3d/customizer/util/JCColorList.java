package com.klg.jclass.chart3d.customizer.util;

import java.awt.Color;

/**
 * The named colors that the color chooser offers, and the conversion of colors to and from their
 * hexadecimal RGB text. Entry i of the names belongs to entry i of the colors.
 */
public class JCColorList {

    private static final Color[] colors = {
        Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
        Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white,
        Color.yellow};

    private static final String[] colornames = {
        "black", "blue", "cyan", "darkGray", "gray", "green",
        "lightGray", "magenta", "orange", "pink", "red", "white",
        "yellow"};

    public static Object[] getColornames() {
        return colornames.clone();
    }

    public static Object[] getColors() {
        return colors.clone();
    }

    public static boolean isColorInList(Color color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i].equals(color))
                return true;
        }
        return false;
    }

    /**
     * Returns the RGB of the color as six hexadecimal digits, for example "ff8000".
     */
    public static String getHexRGBFromColor(Color color) {
        String hex = Integer.toHexString(color.getRGB() & 0xffffff);
        return "000000".substring(hex.length()) + hex;
    }

    /**
     * Returns the color of hexadecimal RGB text, with or without a leading '#'.
     * @throws NumberFormatException if the text is not a hexadecimal number
     */
    public static Color getColorFromHexRGB(String text) {
        text = text.trim();
        return new Color(Integer.parseInt(text.startsWith("#") ? text.substring(1) : text, 16));
    }
}
