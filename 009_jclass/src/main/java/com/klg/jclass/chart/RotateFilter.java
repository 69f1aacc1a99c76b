package com.klg.jclass.chart;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;
import java.util.Hashtable;

/** 
 * Does axis swap and left/right flip depending on angle
 */
public class RotateFilter
        extends ImageFilter
{
    /**
     * Only one of the two buffers is allocated, chosen by the color model's pixel size.
     */
    private byte byte_bits[][];
    private int int_bits[][];
    private boolean use_byte;
    private int newWidth, newHeight;

    private boolean got_part = false;
    private ColorModel model;
    
    private int angle; 

    /** 90 degrees rotation constant */
    public static final int		DEG_90 = 3;

    /** 180 degrees rotation constant */
    public static final int		DEG_180 = 2;

    /** 270 degrees rotation constant */
    public static final int		DEG_270 = 1;

    /** Class constructor, create a RotateFilter object for the given
	rotation angle. One of DEG_90, DEG_180 or DEG_270 constants.
    */
    public RotateFilter(int angle)
    {
        switch(angle) {
	case DEG_270:
	case DEG_180:
	case DEG_90:
	    this.angle = angle;
	    break;
	default:
	    // Any value other than the three rotation constants is rejected.
	    throw new	IllegalArgumentException(JCChartBundle.string("com.klg.jclass.chart.Key125"));
	}
    }

    public void imageComplete(int status)
    {
	int i;

        // Pixels are held back until the image is complete, and are then sent one rotated row at a
        // time.
        for (i=0;i<newHeight && (use_byte ? byte_bits != null : int_bits != null);i++) {
	    if (use_byte) {
	        super.setPixels(0,i,newWidth,1,model,byte_bits[i],0,newWidth);
	    }
	    else {
		super.setPixels(0,i,newWidth,1,model,int_bits[i],0,newWidth);
	    }
	}
        super.imageComplete(status);
    }

    // Allocates the buffer once both the color model and the dimensions are known.
    private void allocateArray()
    {
	// This is called from both setColorModel and setDimensions. It allocates only on the second
	// call, when both the buffer type and the rotated size are known, in either order.
	if (got_part) {
	    if (use_byte) {
		byte_bits = new byte[newHeight][newWidth];
	    }
	    else {
		int_bits = new int[newHeight][newWidth];
	    }
	}
	got_part = true;
    }

    public void setColorModel(ColorModel model)
    {
        // Pixel sizes of 8 bits or less fit the byte buffer.
        if (model.getPixelSize() <= 8) {
	    use_byte = true;
	} else {
	    use_byte = false;
	}
	allocateArray();
	this.model = model;
	super.setColorModel(model);
    }
    
    public void setDimensions(int width, int height)
    {
	// A quarter turn swaps the sides, so a 200x50 image becomes 50x200. A half turn keeps the
	// size.
	switch(angle) {
	case DEG_270:
	case DEG_90:
	    newWidth = height;
	    newHeight = width;
	    break;
	case DEG_180:
	    newWidth = width;
	    newHeight = height;
	    break;
	}
	    
	allocateArray();
	super.setDimensions(newWidth, newHeight);
    }

    public void setHints(int hintFlags)
    {
	super.setHints(hintFlags);
    }

    /**
     * Copies the w by h block at (x, y), row j starting at pixels[off + j*scansize]. At 180
     * degrees, source pixel (x+i, y+j) goes to row newHeight-(y+j)-1, column newWidth-(x+i)-1. At
     * 270 degrees, column x+i becomes row x+i and row y+j becomes column newWidth-(y+j)-1.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel model, byte pixels[], int off, int scansize)
    {
	int i;
	
        switch(angle) {
	case DEG_270:
	    for (int j=0;j<h;j++)
	    for (i=0;i<w;i++) {
		byte_bits[x+i][newWidth-(y+j)-1] = pixels[off + j*scansize + i];
	    }
	    break;
	case DEG_180:
	    for (int j=0;j<h;j++)
	    for (i=0;i<w;i++) {
		byte_bits[newHeight-(y+j)-1][newWidth-(x+i)-1] = pixels[off + j*scansize + i];
	    }
	    break;
	case DEG_90:
	    for (int j=0;j<h;j++)
	    for (i=0;i<w;i++) {
		byte_bits[newHeight-(x+i)-1][y+j] = pixels[off + j*scansize + i];
	    }
	    break;
	}
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, int pixels[], int off, int scansize)
    {
	int i;
	
        switch(angle) {
	case DEG_270:
	    for (int j=0;j<h;j++)
	    for (i=0;i<w;i++) {
		int_bits[x+i][newWidth-(y+j)-1] = pixels[off + j*scansize + i];
	    }
	    break;
	case DEG_180:
	    for (int j=0;j<h;j++)
	    for (i=0;i<w;i++) {
		int_bits[newHeight-(y+j)-1][newWidth-(x+i)-1] = pixels[off + j*scansize + i];
	    }
	    break;
	case DEG_90:
	    for (int j=0;j<h;j++)
	    for (i=0;i<w;i++) {
		int_bits[newHeight-(x+i)-1][y+j] = pixels[off + j*scansize + i];
	    }
	    break;
	}
    }

    /**
     * Properties are not passed on to the consumer.
     */
    public void setProperties(Hashtable props)
    {
    }
}
