package com.klg.jclass.chart;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;
import java.util.Hashtable;

/**
 * Rotates 90, 180 or 270 deegrees.
 */
public class RotateFilter extends ImageFilter
{
    /**
     * Rotated pixels are buffered in output orientation, one row per index; only the array
     * matching the color model depth is allocated.
     */
    private byte[][] byte_bits;
    private int[][] int_bits;

    private boolean use_byte;
    private int newWidth, newHeight;
    private boolean got_part = false;
    private ColorModel model;
    private int angle;

    /** Rotate 90 degrees counterclockwise */
    public static final int DEG_90 = 3;
    /** Rotate 180 degrees */
    public static final int DEG_180 = 2;
    /** Rotate 270 degrees counterclockwise */
    public static final int DEG_270 = 1;

    /**
     * Only DEG_90, DEG_180 and DEG_270 are accepted; any other value throws
     * IllegalArgumentException.
     */
    public RotateFilter(int rotation)
    {
	super();
	switch(rotation)
	    {
	    case DEG_270:
	    case DEG_180:
	    case DEG_90:
		this.angle = rotation;
		break;
	    default:
		throw new IllegalArgumentException(JCChartBundle.string("com.klg.jclass.chart.Key125"));

	    }
    }
 
    private void allocateArray()
    {
	// The buffer is allocated on the second of setColorModel and setDimensions, whichever comes
	// last, since it needs both use_byte and the new size.
	if ( got_part )
	    {
		if (use_byte)
		    byte_bits = new byte[newHeight][newWidth];
		else
		    int_bits = new int[newHeight][newWidth];

	    }
	got_part = true;
    }

    public void imageComplete(int status)
    {
	// Buffered rows are sent on only here, one row per call, and then the status is forwarded.
	for( int y=0; y < newHeight && (use_byte ? byte_bits != null : int_bits != null); y++ )
	    {
		if ( use_byte )
		    //x,y     starting point in actual output image.
		    //w,h     The W and H of the byte array.
		    //model, pixels, offset, scansize
		    super.setPixels(0, y, newWidth, (int)1,
				    model, byte_bits[y], 0, newWidth);
		else
		    super.setPixels(0, y, newWidth, (int)1,
				    model, int_bits[y], 0, newWidth);
	    }
	super.imageComplete(status);
    }

    public void setColorModel(ColorModel model)
    {
	// Pixel sizes up to 8 bits select the byte buffer; larger sizes select the int buffer.
	if ( model.getPixelSize() <=8 )
	    use_byte = true;
	else
	    use_byte = false;

	allocateArray();
	this.model = model;
	super.setColorModel(model);
    }

    // The width and height passed in to this method are the original
    // width and height of the image.  For 90 and 270 degree rotations
    // the X value now becomes Y and the Y value now has become X.
    public void setDimensions(int width, int height)
    {
	switch(angle)
	    {
	    case DEG_270:
	    case DEG_90:
		// Quarter turns swap the sides: a 40 by 10 source becomes 10 wide and 40 high.
		newHeight = width;
		newWidth = height;
		break;
	    case DEG_180:
		newHeight = height;
		newWidth = width;
		break;
	    }

	allocateArray();
	super.setDimensions(newWidth,newHeight);
    }

    public void setHints(int hints)
    {
	super.setHints(hints);
    }

    /**
     * Properties are dropped, not passed on to the consumer.
     */
    public void setProperties(Hashtable dict)
    {
    }

    // Called multiple times per byte array as the image is rotated
    public void setPixels(int x, int y, int w, int h, ColorModel model,
                          byte[] pixels, int off, int scansize)
    {
	// Each source pixel (x+i, y+j) is written to its rotated cell. With DEG_90 and a source 40 wide,
	// pixel (0, 5) lands at row 39, column 5.
	switch(angle)
	    {
	    case  DEG_270:
		for ( int j=0; j < h; j++ )
		for ( int i=0; i < w; i++ )
		    byte_bits[x+i][(newWidth-(y+j)-1)] = pixels[off+j*scansize+i];
		break;
	    case  DEG_180:
		for ( int j=0; j < h; j++ )
		for ( int i=0; i < w; i++ )
		    byte_bits[(newHeight-(y+j)-1)][(newWidth-(x+i)-1)] = pixels[off+j*scansize+i];
		break;
	    case DEG_90:
		for ( int j=0; j < h; j++ )
		for ( int i=0; i < w; i++ )
		    byte_bits[(newHeight-(x+i)-1)][y+j] = pixels[off+j*scansize+i];
		break;
	    }
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model,
                          int[] pixels, int off, int scansize)
    {
	switch(angle)
	    {
	    case  DEG_270:
		for ( int j=0; j < h; j++ )
		for ( int i=0; i < w; i++ )
		    int_bits[x+i][(newWidth-(y+j)-1)] = pixels[off+j*scansize+i];
		break;
	    case  DEG_180:
		for ( int j=0; j < h; j++ )
		for ( int i=0; i < w; i++ )
		    int_bits[(newHeight-(y+j)-1)][(newWidth-(x+i)-1)] = pixels[off+j*scansize+i];
		break;
	    case DEG_90:
		for ( int j=0; j < h; j++ )
		for ( int i=0; i < w; i++ )
		    int_bits[(newHeight-(x+i)-1)][y+j] = pixels[off+j*scansize+i];
		break;
	    }
    }
}
