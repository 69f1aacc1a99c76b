package com.klg.jclass.util.legend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Draws the parts of legend items that the legend leaves to the component it belongs to.
 */
public interface JCLegendRenderer {

    /**
     * Draws a whole item whose draw type is CUSTOM_ALL.
     */
    public void drawLegendItem(Graphics gc, Font useFont, JCLegendItem item);

    /**
     * Draws the symbol of an item whose draw type is CUSTOM_SYMBOL.
     */
    public void drawLegendItemSymbol(Graphics gc, Font useFont, JCLegendItem item);

    /**
     * Draws text contents that are not a String.
     */
    public void drawLegendItemText(Graphics gc, Font useFont, JCLegendItem item);

    /**
     * Returns the color of the symbol's outline, or null for the legend's foreground.
     */
    public Color getOutlineColor(JCLegendItem item);

    /**
     * Sets the graphics up to fill or draw the item's symbol.
     */
    public void setFillGraphics(Graphics gc, JCLegendItem item);
}
