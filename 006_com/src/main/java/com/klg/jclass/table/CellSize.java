package com.klg.jclass.table;

import java.io.Serializable;

/**
  * A model defining the size characteristics of a row or column. Sizing
  * rows or columns is done by the number of characters to display, called
  * "char" sizing, or by the number of pixels to display, called "pixel" sizing.
  * In addition, a min and max size can be set.
  *
  */

public class CellSize implements Serializable, Cloneable {

    /** For internal use only.
     */
    protected int char_value = 0;

    /** For internal use only.
     */
    protected int min_value = 0;

    /** For internal use only.
     */
    protected int max_value = Integer.MAX_VALUE;

    /** For internal use only.
     */
    protected int pixel_value = -999;

    /** For internal use only.
     */
    protected boolean hidden = false;


    /**
     * Construct a CellSize object.
     * Use the default value.
     *
     * @param char_value The size based character.
     */
    public CellSize(int char_value)  {
        // Character sizing: min is 0, max is Integer.MAX_VALUE, pixel is -999, and the size is not
        // hidden.
        this(char_value, 0, Integer.MAX_VALUE, -999, false);
    }

    /**
     * Construct a CellSize object.
     *
     * @param min_value The minimum pixel value.
     * @param max_value The maximum pixel value.
     * @param pixel_value The pixel size.
     */
    public CellSize(int min_value, int max_value, int pixel_value)  {
        // Pixel sizing: the character value is 0.
        this(0, min_value, max_value, pixel_value, false);
    }

    /**
     * Construct a CellSize object.
     *
     * @param char_value The size based character.
     * @param min_value The minimum pixel value.
     * @param max_value The maximum pixel value.
     * @param pixel_value The pixel size.
     */
    public CellSize(int char_value, int min_value, int max_value, int pixel_value) {
        this(char_value, min_value, max_value, pixel_value, false);
    }

    /**
     * Construct a CellSize object.
     *
     * @param char_value The size based character.
     * @param min_value The minimum pixel value.
     * @param max_value The maximum pixel value.
     * @param pixel_value The pixel size.
     * @param hidden If <code>true</code>, the cell is hidden.
     */
    public CellSize(int char_value, int min_value, int max_value, int pixel_value, boolean hidden)  {
        // No validation is done: min may exceed max, and pixel_value is not clamped to either
        // bound.
        this.char_value = char_value;
        this.min_value = min_value;
        this.max_value = max_value;
        this.pixel_value = pixel_value;
        this.hidden = hidden;
    }

    /** Get the current character value
      * @see #setCharValue
      */

    public int getCharValue() {
        return char_value;
    }

    /** Set the character value.
      * @param value  The size based character.
      * @see #getCharValue
      */
    
    public void setCharValue(int value) {
        char_value = value;
    }

    /** 
      * Determine if this cell is hidden or not.
      * @see #setHidden
      */

    public boolean isHidden() {
        return hidden;
    }

    /** Hide the cell
      * @param value A <code>boolean </code>- <code>true</code> indicates that cell is hidden
      * @see #isHidden
      */
    public void setHidden(boolean value) {
        hidden = value;
    }

    /** Get the current minimum value
      * @see #setMinValue
      */
    public int getMinValue() {
        return min_value;
    }


    /** Set the minimum pixel value.
      * @param value The minimum pixel value.
      * @see #getMinValue
      */
    
    public void setMinValue(int value) {
        // Stored as given, with no check against the maximum or the pixel value.
        min_value = value;
    }

    /** Get the current maximum value
      * @see #setMaxValue
      */
    public int getMaxValue() {
        return max_value;
    }

    /** Set the maximum value
      * @param value The maximum pixel value.
      * @see #getMaxValue
      */
    public void setMaxValue(int value) {
        // Stored as given, with no check against the minimum or the pixel value.
        max_value = value;
    }

    /** Get the current pixel value
      * @see #setPixelValue
      */
    public int getPixelValue() {
        return pixel_value;
    }

    /** Set the pixel value
      * @param value  The pixel value.
      * @see #getPixelValue
      */
    
    public void setPixelValue(int value) {
        pixel_value = value;
    }

    /** Creates an exact copy of this cell size
     * @return an exact copy of this cell size
     */
    public Object clone() {
        // Built through the constructor rather than Object.clone, so a subclass that does not
        // override this gets a plain CellSize back.
        return new CellSize(char_value, min_value, max_value, pixel_value, hidden);
    }

    /** For information purposes only, the fully-qualified class name and extra info */
    public String toString() {
        // The bracketed part reads, for example,
        // "[char=10,min=0,max=2147483647,pixel=-999,hidden=false]".
        return super.toString() + " [char="+char_value+",min="+min_value+",max="+max_value+",pixel="+pixel_value+",hidden="+hidden+"]";
    }
}
