package com.klg.jclass.util.swing.encode;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 *  This JPEG encoder takes the component of the JCEncodeComponent
 *  and encodes it using the jpeg Image Encoder in the com.sun.image.codec.jpeg
 *  classes.
 */
public class JPEGEncoder extends AbstractImageEncoder
{

	/**
	 * Range 0 to 1, where 1 is the highest quality. setQuality clamps values to this range; direct
	 * writes to the field are not clamped.
	 */
	public float quality;

	/**
	 *
	 *   Create an new JPEGEncoder with full quality
	 */
	public JPEGEncoder()
	{
		quality = 1.0f;
	}

	/**
	 *   Encode and save the image to the given stream.
	 *
	 *  @param           img          the image to be encoded
	 *  @param           ofile        the output stream
	 *
	 */
	public void saveImage(Image img, OutputStream ofile) throws IOException, EncoderException
	{
	    // error always throws, so a null image never reaches the drawing code below.
	    if (img == null) {
	        error("JPEG encoding error: Image is NULL.");
	    }

	    BufferedImage bi; //JPEG only does RGB
	    // Images with alpha are redrawn onto an RGB image, which drops the alpha channel.
	    // BufferedImages without alpha are passed through unchanged.
	    if(img instanceof BufferedImage && !((BufferedImage)img).getColorModel().hasAlpha()){
	        bi = (BufferedImage)img;
	    }else{
		    bi = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
		    Graphics2D biGC = bi.createGraphics();
		    biGC.drawImage(img, 0, 0, null);
	    }

		try{

			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(ofile);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bi);
			// false means baseline quantization tables are not forced.
			param.setQuality(quality, false);
			encoder.setJPEGEncodeParam(param);
			encoder.encode(bi);

		}
		catch (Exception e)
		{
			// Any failure, including an IOException from the stream, is rethrown as an
			// EncoderException.
			error("JPEG encoding error : " + e.getMessage());
			e.printStackTrace();
		}
	}

    public float getQuality() {
        return quality;
    }

    public void setQuality(float qlty) {
        if (qlty < 0f) qlty = 0f;
        else if (qlty > 1f) qlty = 1f;
        quality = qlty;
    }

}
