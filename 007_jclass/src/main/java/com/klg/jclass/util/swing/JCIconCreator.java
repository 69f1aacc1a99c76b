package com.klg.jclass.util.swing;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

import javax.swing.ImageIcon;

/**
 * This class enables cheap and easy text-based image icons.  Construct with a size
 *  and then assign character to color mapping.  Then use setPixels with Java arrays.
 */
public class JCIconCreator {

    protected ImageIcon icon = null;
    protected int curRow;
    protected int width;
    protected int height;
    /**
     * Indexed by character code, so only characters below 256 can be mapped; an unmapped character
     * gives 0.
     */
    protected int colorMap[] = new int[256];
    protected int pixels[];

    /**
     * The constructor will define the current char of ' ' to be transparent.
     */
    public JCIconCreator() {
        // 0 has zero alpha in the default ARGB model that MemoryImageSource uses, so a space is
        // transparent; every other unmapped character is 0 as well.
        colorMap[' '] = 0;
    }

    /**
     * This will call setSize.
     */
    public JCIconCreator(int width, int height) {

        setSize(width, height);
    }

    /**
     * Clear the pixels.
     */
    synchronized public void clear() {

        // With a zero dimension the pixel array is left as it is.
        if (width != 0 && height != 0)
            pixels = new int[width * height];

        icon = null;
        curRow = 0;
    }

    synchronized public ImageIcon getIcon() {

        if (pixels == null) {
            icon = null;

        } else if (icon == null) {
            // Built on demand and cached until a setter clears icon. The scan size equals width,
            // so row r starts at r*width; a 16x16 icon uses 256 ints.
            MemoryImageSource src = new MemoryImageSource(width, height, pixels, 0, width);
            Image img = Toolkit.getDefaultToolkit().createImage(src);
            icon = new ImageIcon(img);
        }

        return icon;
    }

    public static ImageIcon getIcon(byte data[]) {

        if (data == null) 
            return null;

        return new ImageIcon(data);
    }

    /**
     * Set the RGB value for a text character.
     */
    synchronized public void setColor(char ch, int rgb) {
        if (ch < 256) {
            // Pixels hold resolved RGB values, not characters, so a new color only affects rows
            // set after it.
            colorMap[ch] = rgb;
            icon = null;
        }
    }

    /**
     * Set the color for a text character.
     */
    synchronized public void setColor(char ch, Color color) {
        // A null color maps to 0, which is transparent.
        setColor(ch, color != null ? color.getRGB() : 0);
    }
    
    /**
     * You can reset the pixels on a rows basis or the entire graphic.  If you 
     * happen to reach the maximum number of lines then lines will be ignored.
     * There can be up to 256 different color values which each is defined
     * by a character in the String.
     */
    synchronized public void setPixels(int curRow, String row) {
        // resets image on each call
        icon = null;

        // Rows of the wrong length are skipped.
        if (row.length() != width || curRow >= height)
            return;

        for (int i = 0, index = curRow * width; i < width; i++) {
            int rgb = row.charAt(i) < 256 ? colorMap[row.charAt(i)] : 0;
            pixels[i + index] = rgb;
        }
    }

    /**
     * You can reset the pixels on a rows basis or the entire graphic.  If you 
     * happen to reach the maximum number of lines then lines will be ignored.
     * There can be up to 256 different color values which each is defined
     * by a character in the String.
     * @param rows rows to be intepreted
     */
    synchronized public void setPixels(String rows[]) {

        // Resets curRow to 0 and, when a size is set, all pixels to 0.
        clear();

        // curRow advances even for skipped rows, so each string keeps its own row; strings past
        // height are ignored.
        for (int i=0; i < rows.length && i < height; i++)
            setPixels(curRow++, rows[i]);

        icon = null;
    }

    /**
     * You will need to call this if you want control of the size of the
     * text icon.  If you resize an existing icon, then image content is 
     * lost. 
     * Default size is 0, 0 unless this instance was created with the
     * constructor that takes a width and height.
     * @param width in pixels of icon
     * @param height in pixels of icon
     */
    synchronized public void setSize(int width, int height) {

        if (width == this.width && height == this.height)
            return;

        this.width = width; 
        this.height = height;

        // Only 0x0 drops the array; a single zero dimension gives an empty array.
        if (width == 0 && height == 0) {
            pixels = null;

        } else
            pixels = new int[width * height];

        icon = null;
    }            
}
